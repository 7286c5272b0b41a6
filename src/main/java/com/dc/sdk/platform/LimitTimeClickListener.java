/*
 * Handles the time-limit tip's action and keeps the status snapshot taken when the tip was built.
 * A non-null view opens the identity dialog with flags from that snapshot's control value, while a
 * null view completes login directly.
 */
package com.dc.sdk.platform;

import android.view.View;

import com.dc.sdk.UserFcmStatusInfo;
import com.dc.sdk.plugin.DCIdCard;

class LimitTimeClickListener implements View.OnClickListener {
    final UserFcmStatusInfo statusInfo;
    final FcmStatusCallback statusCallback;

    LimitTimeClickListener(FcmStatusCallback fcmStatusCallback, UserFcmStatusInfo userFcmStatusInfo) {
        this.statusCallback = fcmStatusCallback;
        this.statusInfo = userFcmStatusInfo;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            boolean forcedAuth = this.statusInfo.getControlAuthentication() > 0;
            DCIdCard.getInstance().show(forcedAuth, this.statusInfo.getControlAuthentication() != 2, new ExitOnCancelCallback(this));
        } else {
            this.statusCallback.authTask.holder.platform.loginSuccess(this.statusCallback.authTask.token, statusCallback.authTask.holder.listener);
        }
    }
}
