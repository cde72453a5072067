/** Stand-in for EasyHttp's result listener (EasyHttp is not served here); its type argument is the result type. */
package com.hjq.http.listener;

public interface OnHttpListener<T> {

    void onSucceed(T result);

    void onFail(Exception e);
}
