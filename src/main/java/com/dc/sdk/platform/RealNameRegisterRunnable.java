/*
 * Opens the channel's real-name registration on the main thread. It does nothing when
 * "realNameRegister" is unsupported, the same check isRealName reports.
 */
package com.dc.sdk.platform;

import com.dc.sdk.plugin.DCUser;

class RealNameRegisterRunnable implements Runnable {

    final DCPlatform platform;

    RealNameRegisterRunnable(DCPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        //打开实名认证
        if (DCUser.getInstance().isSupport("realNameRegister")) {
            DCUser.getInstance().realNameRegister();
        }
    }
}
