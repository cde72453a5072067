/*
 * Generic confirm dialog showing a title, a message and two buttons whose texts the caller
 * supplies. The constructor stores the texts and callback and builds the whole view at once.
 * Tapping agree closes the dialog and then calls onAgree. Tapping cancel only closes it and tells
 * the caller nothing. Because it can't be cancelled, these two buttons are the only normal ways
 * out.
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
import android.widget.TextView;

import com.renladex.mapnavi.R;

/**
 * 通用提示弹窗
 */
public class CommonHintDialog extends Dialog {
    private boolean isAdvancePay;
    private boolean isRoute;
    private Context context;

    private String title;
    private String content;
    private String cancelStr;
    private String agreeStr;


    /**
     * The callback may be null, and then agree only closes the dialog.
     */
    public CommonHintDialog(Context context, String title, String content, String cancelStr, String agreeStr, onCommonHintDialog commonHintDialog) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelStr = cancelStr;
        this.agreeStr = agreeStr;
        // Assigned before initView(), so the listeners built there read the callback that was just
        // set.
        mCommonHintDialog = commonHintDialog;
        initView();
    }

    private onCommonHintDialog mCommonHintDialog;

    public final void initView() {
        setCancelable(false);
        //设置是否能通过点击外面取消
        setCanceledOnTouchOutside(false);

        LayoutInflater lay = LayoutInflater.from(context);
        View v = lay.inflate(R.layout.dialog_common_hint, null);
        setContentView(v);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        Button btn_agree = findViewById(R.id.btn_agree_permission);
        TextView tvRefuse = findViewById(R.id.tv_cancel);
        tv_title.setText(title);
        tvContent.setText(content);
        tvRefuse.setText(cancelStr);
        btn_agree.setText(agreeStr);
        btn_agree.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before onAgree runs, so the callback can open another
                // dialog or screen without this one staying on top.
                dismiss();
                if (mCommonHintDialog != null) {
                    mCommonHintDialog.onAgree();
                }
            }
        });

        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A transparent window background lets the layout's own drawable decide the visible shape.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);



    }

    public interface onCommonHintDialog {
        void onAgree();
    }
}
