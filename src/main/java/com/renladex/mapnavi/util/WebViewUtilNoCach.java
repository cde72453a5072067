/*
 * Sets up a WebView to run JavaScript, keep DOM storage, skip the HTTP cache and allow mixed
 * content, then loads the given URL. The last step attaches a WebViewClient, so links the page
 * follows load inside the same view instead of being handed to another app.
 */
package com.renladex.mapnavi.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtilNoCach {


    /**
     * 传递url加载不缓存的webView
     *
     * @param webView
     * @param url
     */
    public static void loadUrlNoCache(WebView webView, String url, final Context context) {
        // Every setting is applied before loadUrl, so the first request already runs with no
        // cache, JavaScript on and the wide viewport in place.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js交互
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        //允许混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // This comes after setBuiltInZoomControls(true), so the page still cannot be zoomed even
        // though the built-in controls are turned on.
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setUseWideViewPort(true);//调整到适合webview大小.true:使用流行的wide viewport
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            // Both overrides only call super, so the client behaves like a plain WebViewClient.
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
    }
}
