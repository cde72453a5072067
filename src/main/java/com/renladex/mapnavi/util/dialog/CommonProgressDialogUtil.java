/*
 * Builds a loading dialog with a spinning image and a message. It loads the loading_dialog layout,
 * starts the animation on its image and sets the text. It then wraps the dialog_view container in
 * a Dialog that uses the loading_dialog style. The dialog is only returned, not shown, so the
 * caller decides when to show and dismiss it.
 */
package com.renladex.mapnavi.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renladex.mapnavi.R;

public class CommonProgressDialogUtil {

    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @param msg
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the dialog's content view gives it its size.
        View v = inflater.inflate(R.layout.loading_dialog, null);
        // 加载布局
        LinearLayout layout = v.findViewById(R.id.dialog_view);
        // 显示动画的ImageView
        ImageView spaceshipImage = v.findViewById(R.id.img);
        TextView tipTextView = v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context,
                R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // The message is set as given; a null or empty msg leaves the text view blank.
        tipTextView.setText(msg);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);


        // The back key can't close it, so the caller must dismiss it once the work ends.
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // The content view is the inner dialog_view container found by id, not the root view v.
        loadingDialog.setContentView(layout);// 设置布局
        return loadingDialog;
    }

}
