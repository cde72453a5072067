package com.renladex.mapnavi.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.base.app.BaseTitleActivity;
import com.renladex.mapnavi.http.api.ReviewRecordApi;
import com.renladex.mapnavi.http.model.HttpData;
import com.renladex.mapnavi.util.CommonDataCacheUtils;
import com.renladex.mapnavi.util.WebViewUtilNoCach;

/**
 * Shows a page whose title and URL come from Intent extras "title" and "url".
 */
public class CommonWebTitleActivity extends BaseTitleActivity {

    private String title;
    private String url;
    private WebView web;

    @Override
    public Integer getContentLayoutId() {
        return R.layout.activity_common_web;
    }

    /**
     * A missing extra leaves that field null.
     */
    @Override
    public void initView() {
        web = findViewById(R.id.web );
        Intent intent = getIntent();
        if (intent.hasExtra("title") ) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("url") ) {
            url = intent.getStringExtra("url");
        }
        setTitle(title);
        WebViewUtilNoCach.loadUrlNoCache(web, url,mContext);
        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Every time this page opens, it records that the agreement was viewed.
        submitReviewRecord();
    }

    @Override
    public void initData() {

    }


    @Override
    public void initListener() {

    }

    /**
     * Sets the local viewed flag before the network call and whether or not that call succeeds.
     * The server is contacted only when a cached OAID exists. The response is only logged.
     */
    public final void submitReviewRecord() {

        CommonDataCacheUtils.putBoolean("is_look_xieyi", true);
        if (!TextUtils.isEmpty(CommonDataCacheUtils.getString("local_oaid",""))){
            ReviewRecordApi api = new ReviewRecordApi();
            api.setOaid(CommonDataCacheUtils.getString("local_oaid",""));
            EasyHttp.post(ApplicationLifecycle.getInstance())
                    .api(api)
                    .request(new OnHttpListener<HttpData<Void>>() {

                        @Override
                        public void onSucceed(HttpData<Void> result) {
                            Log.e("111111","doReviewRecord "+"success");
                        }

                        @Override
                        public void onFail(Exception e) {
                            Log.e("111111","doReviewRecord Exception="+e.getMessage());
                        }
                    });
        }
    }
}
