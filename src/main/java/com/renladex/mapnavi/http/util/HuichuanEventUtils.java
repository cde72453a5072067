package com.renladex.mapnavi.http.util;

import android.util.Log;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.renladex.mapnavi.http.api.AdReportApi;
import com.renladex.mapnavi.http.model.HttpData;
import com.renladex.mapnavi.util.CommonDataCacheUtils;

/**
 * Sends ad events to the server and only logs the outcome; callers get no result back.
 */
public class HuichuanEventUtils {
    public static  int INVALIDDATA = -1;
    /**
     * The request is bound to the application lifecycle, so leaving a screen does not cancel it. A
     * missing cached OAID is sent as "".
     */
    public static void reportAdEvent(int id, int adType, String data){
        AdReportApi api = new AdReportApi();
        api.setOaid(CommonDataCacheUtils.getString("local_oaid",""));
        api.setId(id);
        api.setAdType(adType);
        api.setData(data);
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(api)
                .request(new OnHttpListener<HttpData<Void>>() {

                    // The response is only logged. A failure is not retried or reported to the
                    // caller.
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        Log.e("111111","doAdReport result "+" adType="+adType+"   result="+result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e("111111","doAdReport Exception="+e.getMessage());
                    }
                });
    }

}
