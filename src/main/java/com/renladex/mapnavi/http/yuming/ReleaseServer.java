package com.renladex.mapnavi.http.yuming;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.CacheMode;

/**
 * Base address that request paths are appended to; the system property "mapnavi.server" overrides it
 * (e.g. to point the app at the local backend stand-in).
 */
public class ReleaseServer implements IRequestServer {

    @Override
    public String getHost() {
        return System.getProperty("mapnavi.server", "http://api.example/resource-api/api/");
    }

    /**
     * Tries the network first and falls back to a cached response only when the request fails.
     */
    @Override
    public CacheMode getCacheMode() {

        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }
}
