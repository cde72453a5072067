/*
 * Template for app dialogs: the constructor makes the dialog impossible to cancel, and onCreate
 * inflates the layout a subclass names, centres it, applies any size the subclass gives and then
 * calls the subclass's initViews. Subclasses only supply the layout id, size and view setup, and
 * may override the dim level. Dismissing always hides the soft keyboard first.
 */
package com.renladex.mapnavi.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.renladex.mapnavi.R;

public abstract class BaseDialog extends Dialog {

    /**
     * Neither this field nor the empty callback interface is used by the shown subclasses.
     */
    protected DialogCallBack dialogCallBack;

    public interface DialogCallBack {
    }

    /**
     * Neither the back key nor a touch outside closes these dialogs, so code must call dismiss
     * itself.
     */
    public BaseDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    /**
     * The default dims the screen behind to 40%; the toast subclasses override this with 0 so
     * nothing is dimmed.
     */
    public float getDimAmount() {
        return 0.4f;
    }

    //获取dialog的样式布局
    public abstract int getLayoutId();

    //设置弹窗的宽度
    public abstract int getDialogWidth();

    //设置弹窗的高度
    public abstract int getDialogHeight();

    //设置dialog上的view,在这里面初始化dialog的view
    public abstract void initViews();

    @Override
    public void dismiss() {
        // Runs before super.dismiss(), while the decor view and its window token still exist for
        // InputMethodManager to use.
        hideSoftInput();
        super.dismiss();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // peekDecorView returns null if the window was never shown, and in that case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_bg);
        dialogWindow.setGravity(Gravity.CENTER);
        //软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //指定dialog的尺寸和位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // A width or height of 0 means "keep the size from the layout and theme"; only non-zero
        // values replace the window parameters.
        if (getDialogWidth() != 0) {
            lp.width = getDialogWidth(); //设置dialog的宽
        }
        if (getDialogHeight() != 0) {
            lp.height = getDialogHeight(); //设置dialog的高
        }
        lp.dimAmount = getDimAmount();

        // Called last, after setContentView, so subclasses can findViewById on the inflated
        // layout.
        initViews();
    }

}
