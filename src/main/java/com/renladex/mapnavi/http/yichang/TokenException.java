package com.renladex.mapnavi.http.yichang;

import com.hjq.http.exception.HttpException;

/**
 *    desc   : Token 异常
 */
public final class TokenException extends HttpException {

    /**
     * A separate HttpException subtype so handlers can tell token failures apart from other
     * request errors.
     */
    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
