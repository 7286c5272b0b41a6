/*
 * Receives the outcome of the identity dialog opened from the time-limit tip's button. Cancelling
 * reports code 5 with a failure message through DCSDK and logs the platform out, so the login is
 * abandoned. A result instead stores any non-empty real-name info on the token, requests a status
 * refresh and completes login.
 */
package com.dc.sdk.platform;

import android.text.TextUtils;

import com.dc.sdk.DCSDK;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.plugin.DCIdCard;

class ExitOnCancelCallback implements IdCardCallBack {
    final LimitTimeClickListener clickListener;

    ExitOnCancelCallback(LimitTimeClickListener limitTimeClickListener) {
        this.clickListener = limitTimeClickListener;
    }

    @Override
    public void onCancel() {
        DCSDK.getInstance().onResult(5, "实名认证失败");
        this.clickListener.statusCallback.authTask.holder.platform.logout();
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            this.clickListener.statusCallback.authTask.token.setRealNameInfo(result);
        }
        DCIdCard.getInstance().getUserFcmStatusInfo(null);//已实名通知去登录，后续需要刷新一下防沉迷数据
        this.clickListener.statusCallback.authTask.holder.platform.loginSuccess(this.clickListener.statusCallback.authTask.token, this.clickListener.statusCallback.authTask.holder.listener);
    }
}
