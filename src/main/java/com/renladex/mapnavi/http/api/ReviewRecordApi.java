/*
 * Describes the agreement-view record request; its one oaid field becomes the posted body, as
 * {"oaid":...}, whichever setter filled it last.
 */
package com.renladex.mapnavi.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * POST: records that the agreement was viewed on this device, identified by its OAID.
 */
public final class ReviewRecordApi implements IRequestApi {

    private String oaid;

    @Override
    public String getApi() {
        return "record/review";
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /** Same field as setOaid: the server reads one OAID. */
    public void setLocalOaid(String oaid) {
        this.oaid = oaid;
    }
}
