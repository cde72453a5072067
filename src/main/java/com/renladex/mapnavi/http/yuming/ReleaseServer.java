package com.renladex.mapnavi.http.yuming;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.CacheMode;

/**
 * Base address that request paths are appended to.
 */
public class ReleaseServer implements IRequestServer {

    @Override
    public String getHost() {
        return "http://api.example/resource-api/api/";
    }

    /**
     * Tries the network first and falls back to a cached response only when the request fails.
     */
    @Override
    public CacheMode getCacheMode() {

        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }
}
