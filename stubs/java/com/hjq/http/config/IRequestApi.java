/** Stand-in for EasyHttp's request API (EasyHttp is not served here): the path; its fields are the parameters. */
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
