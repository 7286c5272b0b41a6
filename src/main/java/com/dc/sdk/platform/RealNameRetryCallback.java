/*
 * Receives the identity dialog outcome for an unverified account with zero used time, a zero
 * threshold and positive control. Both paths complete login with the pending token. A result first
 * saves any non-empty real-name info and asks DCIdCard to refresh the status.
 */
package com.dc.sdk.platform;

import android.text.TextUtils;

import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.plugin.DCIdCard;

class RealNameRetryCallback implements IdCardCallBack {
    final FcmStatusCallback statusCallback;

    RealNameRetryCallback(FcmStatusCallback fcmStatusCallback) {
        this.statusCallback = fcmStatusCallback;
    }

    @Override
    public void onCancel() {
        this.statusCallback.authTask.holder.platform.loginSuccess(this.statusCallback.authTask.token, this.statusCallback.authTask.holder.listener);
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result))
            this.statusCallback.authTask.token.setRealNameInfo(result);
        DCIdCard.getInstance().getUserFcmStatusInfo(null);
        this.statusCallback.authTask.holder.platform.loginSuccess(this.statusCallback.authTask.token, this.statusCallback.authTask.holder.listener);
    }
}
