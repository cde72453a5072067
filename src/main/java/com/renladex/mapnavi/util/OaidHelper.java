/*
 * Loads the named native library and installs the certificate, then starts the SDK with this
 * object as listener. The OAID arrives through onSupport and is passed to the updater. If init is
 * refused, the updater gets "" at once instead.
 */
package com.renladex.mapnavi.util;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Reads the device's OAID through the MSA SDK, with the certificate from the saved ad config.
 */
public class OaidHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    private final AppIdsUpdater appIdsUpdater;
    private final String libName;

    public OaidHelper(AppIdsUpdater appIdsUpdater, String libName) {
        this.appIdsUpdater = appIdsUpdater;
        this.libName = libName;
    }

    /**
     * Calls onIdsValid once: with the OAID, or "" when the SDK refuses or the device gives none.
     * The flags for which ids to read are kept from the callers; the SDK takes no options for them.
     */
    public void getDeviceIds(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        // Must run before any SDK call; if the library is missing, UnsatisfiedLinkError is thrown
        // here.
        System.loadLibrary(libName);
        // The certificate comes from the cached ad config, so that config must be saved first.
        MdidSdkHelper.InitCert(context, AdUnitUtils.getAdConfig().getOaidcertificate());
        int code = MdidSdkHelper.InitSdk(context, this);
        if (code != MdidSdkHelper.INIT_OK) {
            LogUtil.log("OAID SDK refused, code " + code);
            appIdsUpdater.onIdsValid("");
        }
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        // An unsupported device gives "", the same value as a refused init, so callers handle both
        // alike.
        appIdsUpdater.onIdsValid(supplier.isSupported() ? supplier.getOAID() : "");
    }
}
