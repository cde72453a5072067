/*
 * Describes the ad-event report request to the HTTP library, which builds the body from these
 * fields and posts it to the path getApi returns.
 */
package com.renladex.mapnavi.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * POST: reports an ad event (id, ad type, free-form data) for the device's OAID.
 */
public final class AdReportApi implements IRequestApi {

    /**
     * Field names are the JSON keys; the start test expects the body in the order oaid, id,
     * adType, data.
     */
    private String oaid;
    private int id;
    private int adType;
    private String data;

    @Override
    public String getApi() {
        return "record/adEvent";
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setData(String data) {
        this.data = data;
    }
}
