/*
 * Toast-style dialog on BaseDialog that, when it is first created, shows content if it is set and
 * closes itself after time milliseconds if time is non-zero.
 */
package com.renladex.mapnavi.util.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.renladex.mapnavi.R;

public class ToastDialog extends BaseDialog {
    private String content;
    /**
     * Delay in milliseconds before the dialog closes itself; 0 means it stays until dismissed.
     */
    private int time;

    public ToastDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_toast_dialog;
    }

    @Override
    public int getDialogWidth() {
        return 0;
    }

    @Override
    public int getDialogHeight() {
        return 0;
    }

    TextView tv_content;

    @Override
    public float getDimAmount() {
        return 0f;
    }

    @Override
    public void initViews() {
        tv_content = findViewById(R.id.tv_content);
        // With null or empty content the layout's own text is kept.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        if (time != 0) {
            // The timer starts in initViews, which BaseDialog calls from onCreate, so it counts
            // from the first show.
            tv_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, time);
        }

    }
}
