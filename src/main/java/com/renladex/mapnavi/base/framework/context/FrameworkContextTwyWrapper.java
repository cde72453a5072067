/*
 * Wraps a Context to show a loading dialog and toasts from any thread. Calls made off the main
 * looper are re-posted through a shared Handler, and calls made on it run directly. The wrapper
 * keeps at most one dialog in mLoadDialog and one toast in mToast, and each new one replaces the
 * previous one. showLoadDialog and showToast are shorthands that pass default arguments to the
 * fuller methods.
 */
package com.renladex.mapnavi.base.framework.context;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renladex.mapnavi.util.LogUtil;
import com.renladex.mapnavi.util.dialog.CommonProgressDialogUtil;

public class FrameworkContextTwyWrapper implements FrameworkContext{

    protected Context mContext;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this wrapper.
     * Posted work reaches the main thread only if the wrapper was built there.
     */
    protected Handler mHandler = new Handler();
    /**
     * Holds the currently shown loading dialog, or null once it has been dismissed.
     */
    private Dialog mLoadDialog = null;
    public FrameworkContextTwyWrapper(Context context){
        this.mContext = context;
    }

    public Context getContext(){
        return this.mContext;
    }

    /**
     * Does nothing unless a dialog exists and is showing. When called off the main looper, the
     * posted runnable checks the field again, because a show or dismiss may have replaced or
     * cleared it before the runnable runs.
     */
    public void dismissLoadDialog(){
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((FrameworkContextTwyWrapper.this.mLoadDialog != null)) {
                            FrameworkContextTwyWrapper.this.mLoadDialog.dismiss();
                            FrameworkContextTwyWrapper.this.mLoadDialog = null;
                        }
                    }
                });
            } else {
                FrameworkContextTwyWrapper.this.mLoadDialog.dismiss();
                FrameworkContextTwyWrapper.this.mLoadDialog = null;
            }
        }
    }

    public void showLoadDialog(final String msg){
        showLoadDialogWithCallbacks(msg,null,null);
    }

    /**
     * Replaces any current dialog with a new one. The dialog is cancelable only when a cancel
     * listener is given, and back or outside cancellation then calls that listener.
     * showDialogRunnable runs right after show() on the same thread, so it can rely on the dialog
     * being visible.
     */
    public void showLoadDialogWithCallbacks(final String msg,
                                            final DialogInterface.OnCancelListener dismissListener,
                                            final Runnable showDialogRunnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.info("mainhandler--->"+msg);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (FrameworkContextTwyWrapper.this.mLoadDialog != null) {
                        dismissLoadDialog();
                    }
                    FrameworkContextTwyWrapper.this.mLoadDialog = createLoadDialog(msg);
                    if (dismissListener != null) {
                        FrameworkContextTwyWrapper.this.mLoadDialog.setCancelable(true);
                        FrameworkContextTwyWrapper.this.mLoadDialog.setOnCancelListener(dismissListener);
                    } else {
                        FrameworkContextTwyWrapper.this.mLoadDialog.setCancelable(false);
                    }
                    FrameworkContextTwyWrapper.this.mLoadDialog.show();
                    if (showDialogRunnable != null) {
                        showDialogRunnable.run();
                    }
                }
            });
        } else {
            LogUtil.info(msg);
            // dismissLoadDialog clears the field only for a showing dialog. A dialog that was not
            // showing is simply overwritten by the next line.
            if (mLoadDialog != null) {
                dismissLoadDialog();
            }
            mLoadDialog = createLoadDialog(msg);
            if (dismissListener != null) {
                mLoadDialog.setCancelable(true);
                mLoadDialog.setOnCancelListener(dismissListener);
            } else {
                mLoadDialog.setCancelable(false);
            }
            mLoadDialog.show();
            if (showDialogRunnable != null) {
                showDialogRunnable.run();
            }
        }
    }

    public Dialog createLoadDialog(String msg) {
        return CommonProgressDialogUtil.createLoadingDialog(mContext, msg);
    }

    /**
     * Keeps the last toast so the next call can cancel it and avoid a queue of stacked messages.
     */
    private Toast mToast;
    /**
     * Cancels any pending toast before creating and showing the new one, so only the latest
     * message is visible.
     */
    public final void showToastWithContext(Context context,String msg,int Length){
        if(mToast==null){
            mToast = Toast.makeText(context,msg,Length);
        }else {
            mToast.cancel();
            mToast = Toast.makeText(context,msg,Length);
        }
        mToast.show();
    }

    public void showToast(String msg) {
        showToastWithDuration(msg, Toast.LENGTH_SHORT);
    }

    /**
     * The duration goes straight to Toast.makeText. Off the main looper, the call is posted
     * through the Handler before the toast is created.
     */
    public void showToastWithDuration(final String msg, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    FrameworkContextTwyWrapper.this.showToastWithContext(mContext,msg,duration);
                }
            });
        }
        else {
            FrameworkContextTwyWrapper.this.showToastWithContext(mContext,msg,duration);
        }
    }
}
