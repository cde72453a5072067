/** Stand-in for EasyHttp's base request exception (EasyHttp is not served by any registry here). */
package com.hjq.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
