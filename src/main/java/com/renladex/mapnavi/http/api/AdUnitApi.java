/*
 * Describes the ad-unit config request; it supplies only the path, so nothing else is sent.
 */
package com.renladex.mapnavi.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * GET: the ad-unit config list. Sends no parameters.
 */
public final class AdUnitApi implements IRequestApi {

    @Override
    public String getApi() {
        return "adUnit/list";
    }
}
