/*
 * Walks the first start inside Robolectric and prints each screen rather than asserting, to show
 * what a user would see.
 */
package com.renladex.mapnavi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): Robolectric is the host. It starts the backend stand-in, opens the launcher
 * activity the manifest declares, agrees to the consent dialog and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Prints the backend address the app talks to during this run.
        System.out.println("backend stand-in: " + TestSupport.backend().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest through the package manager, so the run
        // follows the real entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = TestSupport.launch(launcher);
        System.out.println("screen: " + splash.getClass().getName() + ", consent dialog showing: "
                + ShadowDialog.getLatestDialog().isShowing());
        // Agreeing lets the splash move on; the activity it starts next is launched and printed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree_privacy).performClick();
        Activity next = TestSupport.launch(TestSupport.nextStarted(splash));
        System.out.println("screen after consent: " + next.getClass().getName());
    }
}
