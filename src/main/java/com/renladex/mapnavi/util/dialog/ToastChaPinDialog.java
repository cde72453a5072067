/*
 * Undimmed, centred notice dialog built on BaseDialog around a progress bar, which closes itself
 * after 5 seconds.
 */
package com.renladex.mapnavi.util.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import com.renladex.mapnavi.R;

public class ToastChaPinDialog extends BaseDialog {

    public ToastChaPinDialog(Context context) {
        super(context);
        // Repeats the base constructor's settings.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_toast_chapin_dialog;
    }

    @Override
    public int getDialogWidth() {
        // 0 keeps the layout's width; the same holds for the height below.
        return 0;
    }

    @Override
    public int getDialogHeight() {
        return 0;
    }
    ProgressBar progress;

    @Override
    public float getDimAmount() {
        // 0 removes the dimming behind the dialog.
        return 0f;
    }

    @Override
    public void initViews() {
        progress = findViewById(R.id.progress);

        // 5秒钟之后消失
        progress.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips dismissing if the user's code already closed it within the 5000
                // ms.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 5000);

    }
}
