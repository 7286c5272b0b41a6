/*
 * Receives the identity dialog outcome for an unverified account with zero used time and a
 * threshold of -1. Cancelling still completes login. A result stores any non-empty real-name info
 * on the token, requests a status refresh with no callback, then completes login.
 */
package com.dc.sdk.platform;

import android.text.TextUtils;

import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.plugin.DCIdCard;

class RealNameLoginCallback implements IdCardCallBack {
    final FcmStatusCallback statusCallback;

    RealNameLoginCallback(FcmStatusCallback fcmStatusCallback) {
        this.statusCallback = fcmStatusCallback;
    }

    @Override
    public void onCancel() {
        this.statusCallback.authTask.holder.platform.loginSuccess(this.statusCallback.authTask.token, statusCallback.authTask.holder.listener);
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result))
            statusCallback.authTask.token.setRealNameInfo(result);
        DCIdCard.getInstance().getUserFcmStatusInfo(null);
        this.statusCallback.authTask.holder.platform.loginSuccess(this.statusCallback.authTask.token, statusCallback.authTask.holder.listener);
    }
}
