/**
 * Stand-in for EasyHttp's global config (EasyHttp is not served by any registry here): the OkHttpClient,
 * server, handler, retry count and log switch that EasyHttp requests use, plus the in-memory response cache.
 */
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    final OkHttpClient client;
    IRequestServer server;
    IRequestHandler handler;
    boolean logEnabled;
    int retryCount;
    /** Successful bodies by method + URL + body, for CacheMode.USE_CACHE_AFTER_FAILURE. */
    final Map<String, String> cache = new ConcurrentHashMap<>();

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.into() has not been called");
        }
        return sConfig;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public EasyConfig setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    /** Makes this the config every later request uses. */
    public void into() {
        // No check on client, server or handler here, so a missing one shows up as a
        // NullPointerException at the first request; EasyHttp's into() rejects a null client,
        // server or handler at once.
        sConfig = this;
    }
}
