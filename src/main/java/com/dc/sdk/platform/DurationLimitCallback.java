/*
 * Receives the outcome of the identity dialog shown when an unverified account's used time exceeds
 * its threshold. Whether it is cancelled or answered, the switch-account login is completed
 * through loginSuccess with the pending token.
 */
package com.dc.sdk.platform;

import android.text.TextUtils;

import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.plugin.DCIdCard;

class DurationLimitCallback implements IdCardCallBack {
    final FcmStatusCallback statusCallback;

    DurationLimitCallback(FcmStatusCallback fcmStatusCallback) {
        this.statusCallback = fcmStatusCallback;

    }

    @Override
    public void onCancel() {
        this.statusCallback.authTask.holder.platform.loginSuccess(this.statusCallback.authTask.token, statusCallback.authTask.holder.listener);
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result))
            this.statusCallback.authTask.token.setRealNameInfo(result);
        // No callback is passed, so nothing here reacts to the refreshed status.
        DCIdCard.getInstance().getUserFcmStatusInfo(null);
        this.statusCallback.authTask.holder.platform.loginSuccess(this.statusCallback.authTask.token, statusCallback.authTask.holder.listener);
    }
}
