/*
 * Declares one accessor through which framework code obtains an Android Context.
 */
package com.renladex.mapnavi.base.framework;

import android.content.Context;

public interface FrameworkContext {
    public Context getContext();
}
