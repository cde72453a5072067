/*
 * Sets the status bar's appearance through system UI visibility flags on the window's decor view.
 */
package com.renladex.mapnavi.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look: a transparent bar over the content, with light or dark text to suit the page.
 */
public class StatusBarUtil {

    public static void initStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with this flag set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN draws content under the status bar, and LAYOUT_STABLE keeps the insets
        // steady. This replaces all earlier flags, including the text colour, so call
        // setStatusBarDarkText afterwards.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Dark text (icons) suits a light page, light text a dark one such as the satellite map.
     */
    public static void setStatusBarDarkText(Activity activity, boolean darkText) {
        View decorView = activity.getWindow().getDecorView();
        // Read-modify-write keeps the layout flags set by initStatusBar.
        int flags = decorView.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears only this bit; for example, flags 0x2500 become 0x500.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Same effect as setStatusBarDarkText.
     */
    public static void setStatusBarMode(Activity activity, boolean darkText) {
        setStatusBarDarkText(activity, darkText);
    }

    /**
     * Light mode is a light status bar, that is dark text.
     */
    public static void setLightMode(Activity activity, boolean lightMode) {
        // lightMode true sets dark text.
        setStatusBarDarkText(activity, lightMode);
    }
}
