/*
 * Describes the switch-list request; it supplies only the path, so the call carries no body.
 */
package com.renladex.mapnavi.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * GET: the list of switch names that are on. Sends no parameters.
 */
public final class SwitchJieKo implements IRequestApi {

    @Override
    public String getApi() {
        return "switch/list";
    }
}
