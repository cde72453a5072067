/*
 * Implements a Runnable that replaces a BaseTitleActivity's loading dialog: any existing dialog is
 * dismissed first, then a new one with the given message and cancelable setting is created from
 * the owner's context and shown.
 */
package com.renladex.mapnavi.base.app;

import com.renladex.mapnavi.util.dialog.CommonProgressDialogUtil;

class ShowProgressDialogTask implements Runnable {

    BaseTitleActivity owner;
    String message;

    boolean cancelable;

    public ShowProgressDialogTask(BaseTitleActivity owner, String message, boolean cancelable) {
        this.owner = owner;
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        if (owner.mProgressDialog != null) {
            owner.dismissProgressDialog();
        }
        // Overwrites the field even when the previous dialog was not showing and so was not
        // dismissed or cleared.
        owner.mProgressDialog = CommonProgressDialogUtil.createLoadingDialog(owner.mContext, message);
        owner.mProgressDialog.setCancelable(cancelable);
        owner.mProgressDialog.show();
    }
}
