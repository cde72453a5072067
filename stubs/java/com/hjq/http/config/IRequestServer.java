/** Stand-in for EasyHttp's server config (EasyHttp is not served by any registry here): host and cache mode. */
package com.hjq.http.config;

import com.hjq.http.model.CacheMode;

public interface IRequestServer {

    String getHost();

    CacheMode getCacheMode();
}
