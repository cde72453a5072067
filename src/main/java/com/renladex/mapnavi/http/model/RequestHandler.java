/*
 * Checks each raw OkHttp response for the HTTP library, reads the body once, and parses it with
 * Gson into the type the listener asked for. It then rejects an envelope whose code is not 200.
 * Errors from any stage, including ones raised before a response exists, reach listeners through
 * requestFail as one exception family.
 */
package com.renladex.mapnavi.http.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;
import com.renladex.mapnavi.http.yichang.ResultException;
import com.renladex.mapnavi.http.yichang.TokenException;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns response bodies into the listener's type with Gson and every failure into an HttpException:
 * HTTP 401 is a TokenException, an HttpData whose code is not 200 a ResultException.
 */
public final class RequestHandler implements IRequestHandler {

    private final Gson mGson = new Gson();

    /** MyApplication hands in the application; the handler does not use it. */
    public RequestHandler(Application application) {
    }

    @Override
    public Object requestSucceed(Response response, Type type) throws Exception {
        // 401 is tested before isSuccessful because a 401 is also unsuccessful and would otherwise
        // become a plain HttpException.
        if (response.code() == 401) {
            throw new TokenException("Token invalid (HTTP 401)");
        }
        if (!response.isSuccessful()) {
            throw new HttpException("HTTP " + response.code() + " " + response.message());
        }
        // OkHttp lets the body be read only once, and string() consumes it.
        String text = response.body().string();
        Object result;
        try {
            // The full generic type is used, so HttpData<T> payloads come out typed.
            result = mGson.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new HttpException("Response is not valid JSON", e);
        }
        // Gson returns null for empty text, so a blank 200 body ends here.
        if (result == null) {
            throw new HttpException("Empty response body");
        }
        // Only envelopes are checked. For example, code 500 with message "x" throws
        // ResultException("x") carrying the envelope, while other result types pass unchecked.
        if (result instanceof HttpData && ((HttpData<?>) result).getCode() != 200) {
            HttpData<?> data = (HttpData<?>) result;
            throw new ResultException(data.getMessage(), data);
        }
        return result;
    }

    @Override
    public Exception requestFail(Exception e) {
        // Exceptions thrown above keep their own type, so a TokenException reaches the listener
        // unchanged.
        if (e instanceof HttpException) {
            return e;
        }
        return new HttpException(e.getMessage(), e);
    }
}
