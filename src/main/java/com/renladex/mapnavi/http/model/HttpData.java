/*
 * Gson fills this from the response JSON, and RequestHandler reads code and message to decide
 * whether the call failed.
 */
package com.renladex.mapnavi.http.model;

/**
 * The server's response envelope: a status code (200 is success), a message and the payload.
 */
public class HttpData<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
