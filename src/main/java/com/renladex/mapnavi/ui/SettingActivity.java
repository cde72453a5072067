/*
 * Settings screen. Four rows each open the shared web-page activity, passing a title and an
 * address as the "title" and "url" extras. A fifth row asks for confirmation and then wipes the
 * app's user data, which ends the app. The confirmation dialog is kept in a field so onDestroy can
 * cancel it if the screen closes while it is still up.
 */
package com.renladex.mapnavi.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renladex.mapnavi.R;
import com.renladex.mapnavi.base.app.BaseTitleActivity;
import com.renladex.mapnavi.util.dialog.CommonHintDialog;

public class SettingActivity extends BaseTitleActivity {
    /**
     * Holds only the most recent clear-cache dialog, because each tap on that row builds a new one
     * and overwrites this reference. It stays null until the row is first tapped.
     */
    private CommonHintDialog dialog;

    @Override
    public Integer getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setTitle("设置");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The four web rows differ only in the two extras they pass. The target activity receives
        // the page through the "title" and "url" keys, so these keys must match on both sides.
        findViewById(R.id.layout_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人信息清单
                Intent intent = new Intent(mContext, CommonWebTitleActivity.class);
                intent.putExtra("title", "个人信息清单");
                intent.putExtra("url", "http://info.example/permission/list/map.html");
                startActivity(intent);
            }
        });

        findViewById(R.id.layout_sdk_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //SDK共享清单
                Intent intent = new Intent(mContext, CommonWebTitleActivity.class);
                intent.putExtra("title", "SDK共享清单");
                intent.putExtra("url", "http://info.example/SDKsharelist/map.html");
                startActivity(intent);
            }
        });

        findViewById(R.id.layout_privacy_info).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //隐私政策
                Intent intent = new Intent(mContext, CommonWebTitleActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://policy.example/privacy/com.example.mapapp/oppo.html");
                startActivity(intent);
            }
        });

        findViewById(R.id.layout_user_protocol).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //用户协议
                Intent intent = new Intent(mContext, CommonWebTitleActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://policy.example/agreement/com.example.mapapp/oppo.html");
                startActivity(intent);
            }
        });

        // The clear action is not run directly on tap; it waits for the user to confirm, because
        // the dialog text warns that the app will exit once its data is cleared.
        findViewById(R.id.layout_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除缓存
                dialog = new CommonHintDialog(mContext, "提示", "清除缓存数据后应用将退出", "取消", "确定", new CommonHintDialog.onCommonHintDialog() {
                    @Override
                    public void onAgree() {
                        // ActivityManager.clearApplicationUserData erases all of this app's data,
                        // including its preferences and files, and the system then stops the app.
                        // Nothing after this call should be relied on to run. The null check
                        // covers getSystemService handing back no service.
                        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        if (am != null) {
                            am.clearApplicationUserData();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the clear-cache row was never tapped. Cancelling
        // here closes a dialog still showing when the screen is destroyed.
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
