/*
 * Privacy consent dialog that cannot be cancelled. It is built at construction from the
 * dialog_user_privacy layout. Two paragraphs carry tappable, blue links. The user-agreement link
 * and the privacy-policy link each open CommonWebTitleActivity with a title and a url extra. Both
 * buttons close the dialog and then report onAgree or onRefuse, so the caller must handle both
 * answers and decide, for example, whether to continue.
 */
package com.renladex.mapnavi.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renladex.mapnavi.R;
import com.renladex.mapnavi.ui.CommonWebTitleActivity;

/**
 * 隐私政策提示工具类
 */
public class UserPrivacyDialog extends Dialog {
    private boolean isAdvancePay;
    private boolean isRoute;
    private String type;
    private Context context;

    public UserPrivacyDialog(Context context, onPrivacyDialog privacyDialog) {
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
        View v = lay.inflate(R.layout.dialog_user_privacy, null);
        setContentView(v);
        TextView tv_content = findViewById(R.id.tv_privacy_content);
        TextView tv_content2 = findViewById(R.id.tv_privacy_content2);
        Button btn_agree = findViewById(R.id.btn_agree_privacy);
        TextView tv_refuse = findViewById(R.id.tv_refuse_privacy);

        SpannableString s1 = new SpannableString("感谢使用我们的产品！请在使用本产品前，仔细阅读《用户协议》与《隐私政策》，帮助您了解我们收集、使用您个人信息的情况。我们会遵循上述政策协议内容，经过您的授权同意后才会使用收集使用信息。");
        SpannableString s2 = new SpannableString("点击“同意并继续”，即代表您已阅读、理解并接受《用户协议》与《隐私政策》的全部内容。");

        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Starts the activity from the dialog's context; the activity takes the page
                // heading from "title" and its address from "url".
                Intent intent = new Intent(context, CommonWebTitleActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://policy.example/agreement/com.example.app/oppo.html");

                context.startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline so the link looks styled only by the blue colour
                // span.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, CommonWebTitleActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://policy.example/privacy/com.example.app/oppo.html");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_blue));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_blue));
        // Both strings share the same prefix position: 23 to 29 covers 《用户协议》 including its
        // brackets, and 30 to 36 covers 《隐私政策》. Editing either sentence before these words moves
        // the links off the right text.
        s1.setSpan(clickableSpan, 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(clickableSpan1, 30, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each colour span has the same range as its click span, so tinted text and tappable text
        // line up.
        s1.setSpan(colorSpan, 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(colorSpan1, 30, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(clickableSpan, 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(clickableSpan1, 30, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(colorSpan, 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(colorSpan1, 30, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.setText(s1);
        tv_content2.setText(s2);
        // Without LinkMovementMethod the TextViews ignore taps on ClickableSpan text.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content2.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the first paragraph from flashing a coloured background
        // when a link is pressed.
        tv_content.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));


        btn_agree.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes first and then reports, so the callback may show the next screen or
                // finish the activity.
                dismiss();
                if (mPrivacyDialog != null) {
                    mPrivacyDialog.onAgree();
                }
            }
        });
        tv_refuse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                // With a null callback both buttons only close the dialog.
                if (mPrivacyDialog != null) {
                    mPrivacyDialog.onRefuse();
                }

            }
        });
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Both methods are needed, because refusing also closes the dialog and the caller must react
     * to it.
     */
    public interface onPrivacyDialog {
        void onAgree();

        void onRefuse();
    }

}
