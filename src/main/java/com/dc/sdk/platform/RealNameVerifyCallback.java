/*
 * Receives the identity dialog outcome for an unverified account with nonzero used time and a
 * threshold of -1. Cancel and result both end in loginSuccess. Only a non-empty result is written
 * to the token, and the status refresh is requested without a callback.
 */
package com.dc.sdk.platform;

import android.text.TextUtils;

import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.plugin.DCIdCard;

class RealNameVerifyCallback implements IdCardCallBack {
    final FcmStatusCallback statusCallback;

    RealNameVerifyCallback(FcmStatusCallback fcmStatusCallback) {
        this.statusCallback = fcmStatusCallback;
    }

    @Override
    public void onCancel() {
        statusCallback.authTask.holder.platform.loginSuccess(this.statusCallback.authTask.token, this.statusCallback.authTask.holder.listener);
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            statusCallback.authTask.token.setRealNameInfo(result);
        }
        DCIdCard.getInstance().getUserFcmStatusInfo(null);//刷新防沉迷状态
        statusCallback.authTask.holder.platform.loginSuccess(this.statusCallback.authTask.token, statusCallback.authTask.holder.listener);
    }
}
