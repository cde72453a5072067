/*
 * Application base class that installs multidex support when the base context is attached and
 * creates, on request, a context wrapper for showing loading dialogs and toasts.
 */
package com.renladex.mapnavi.base.framework.context;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class FrameworkApplication extends MultiDexApplication {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 创建FrameContext
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public FrameworkContext createFrameworkContext(Context context) {
        // Each call builds a new wrapper, so dialog and toast state is not shared between returned
        // instances.
        return new FrameworkContextTwyWrapper(context);
    }

    @Override
    public void attachBaseContext(Context base){
        // Runs before delegating to super so classes outside the main dex can load from the start.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

}
