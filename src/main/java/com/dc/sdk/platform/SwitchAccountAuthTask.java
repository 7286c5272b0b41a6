/*
 * Runs once a switch-account token arrives. A failed token logs the platform out. Otherwise
 * loginState is set and the anti-addiction status is requested with an FcmStatusCallback, which
 * finishes the login.
 */
package com.dc.sdk.platform;

import android.util.Log;

import com.dc.sdk.plugin.DCIdCard;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.verify.DCToken;

class SwitchAccountAuthTask implements Runnable {
    final DCToken token;
    final PlatformHolder holder;

    SwitchAccountAuthTask(PlatformHolder platformHolder, DCToken token) {
        this.holder = platformHolder;
        this.token = token;
    }

    public void run() {
        if (!token.isSuc()) {
            this.holder.platform.logout();
            Log.e("DCSDK", "switch account auth failed.");
            LogUtils.e("switch account auth failed.");
            return;
        }
        this.holder.platform.loginState = true;
        DCIdCard.getInstance().getUserFcmStatusInfo(new FcmStatusCallback(this));
    }
}
