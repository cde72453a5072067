package com.renladex.mapnavi.http.yichang;

import androidx.annotation.NonNull;

import com.hjq.http.exception.HttpException;
import com.renladex.mapnavi.http.model.HttpData;

/**
 *    desc   : 请求结果异常
 */
public final class ResultException extends HttpException {

    /** 数据 */
    private final HttpData<?> mData;

    /**
     * Keeps the parsed server response so handlers can read the returned data behind the error.
     */
    public ResultException(String message, HttpData<?> data) {
        super(message);
        mData = data;
    }

    public ResultException(String message, Throwable throwable, HttpData<?> data) {
        super(message, throwable);
        mData = data;
    }

    /**
     * Returns the response given to the constructor.
     */
    @NonNull
    public HttpData<?> getHttpData() {
        return mData;
    }
}
