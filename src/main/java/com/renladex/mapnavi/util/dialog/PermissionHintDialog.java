/*
 * Permission explanation dialog anchored at the top of the screen, built at construction from the
 * dialog_permission_hint layout. Agree doesn't close the dialog: it hides the button row and calls
 * onAgree, which leaves the text on screen while the caller goes on, presumably to the system
 * permission request. Cancel only closes the dialog. The caller must dismiss the dialog itself
 * after an agree.
 */
package com.renladex.mapnavi.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renladex.mapnavi.R;

/**
 * 权限说明提示弹窗
 */
public class PermissionHintDialog extends Dialog {
    private Context context;

    public PermissionHintDialog(Context context, onPrivacyDialog privacyDialog) {
        super(context);
        this.context = context;
        mPrivacyDialog = privacyDialog;
        initView();
    }

    private onPrivacyDialog mPrivacyDialog;

    public final void initView() {
        setCancelable(false);
        //设置是否能通过点击外面取消
        setCanceledOnTouchOutside(false);

        LayoutInflater lay = LayoutInflater.from(context);
        View v = lay.inflate(R.layout.dialog_permission_hint, null);
        setContentView(v);

        LinearLayout layoutButton = findViewById(R.id.layout_button);
        Button btn_agree = findViewById(R.id.btn_agree_permission);
        TextView tvRefuse = findViewById(R.id.tv_cancel);

        btn_agree.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback, agree does nothing at all and the buttons stay visible.
                if (mPrivacyDialog != null) {
                    // Hiding the row stops a second tap on agree from calling onAgree again.
                    layoutButton.setVisibility(View.GONE);
                    mPrivacyDialog.onAgree();
                }
            }
        });

        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        // TOP gravity keeps the explanation at the top of the screen.
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

    }

    public interface onPrivacyDialog {
        void onAgree();
    }
}
