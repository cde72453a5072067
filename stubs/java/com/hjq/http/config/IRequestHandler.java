/** Stand-in for EasyHttp's response handler (EasyHttp is not served here): parses responses, maps errors. */
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    Object requestSucceed(Response response, Type type) throws Exception;

    Exception requestFail(Exception e);
}
