/*
 * Opens the channel's account center on the main thread, posted by DCPlatform.showAccountCenter,
 * and does nothing when "showAccountCenter" is unsupported.
 */
package com.dc.sdk.platform;

import com.dc.sdk.plugin.DCUser;

class AccountCenterRunnable implements Runnable {

    final DCPlatform platform;

    AccountCenterRunnable(DCPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        //支持时显示账号中心
        if (DCUser.getInstance().isSupport("showAccountCenter")) {
            DCUser.getInstance().showAccountCenter();
        }
    }
}
