package com.renladex.mapnavi.http.yuming;

/**
 * Overrides only the host, so the cache mode comes from ReleaseServer.
 */
public class TestServer extends ReleaseServer {
    @Override
    public String getHost() {
        return "http://api.example/resource-api/api/";
    }
}
