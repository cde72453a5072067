/** Stand-in for EasyHttp's cache modes (EasyHttp is not served by any registry here). */
package com.hjq.http.model;

public enum CacheMode {
    /** Keep each successful body; answer from it when the network still fails after the retries. */
    USE_CACHE_AFTER_FAILURE
}
