package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the MSA OAID SDK: the real one asks the phone maker's id service, which is not here.
 * The device's ANDROID_ID stands for the OAID; a device without one is unsupported (OAID "").
 */
public final class MdidSdkHelper {

    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_CERT = 1;

    private static String sCert;

    private MdidSdkHelper() {
    }

    public static void InitCert(Context context, String cert) {
        sCert = cert;
    }

    /**
     * Refuses (INIT_ERROR_CERT, no callback) without a certificate; otherwise returns INIT_OK and
     * answers the listener once on the main thread.
     */
    public static int InitSdk(Context context, IIdentifierListener listener) {
        // Any non-empty string counts as a certificate here, while the MSA SDK checks the
        // certificate itself.
        if (TextUtils.isEmpty(sCert)) {
            return INIT_ERROR_CERT;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final boolean supported = !TextUtils.isEmpty(androidId);
        final String oaid = supported ? androidId : "";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSupport(new IdSupplier() {
                    @Override
                    public boolean isSupported() {
                        return supported;
                    }

                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        });
        return INIT_OK;
    }
}
