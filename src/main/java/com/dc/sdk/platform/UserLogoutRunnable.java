/*
 * When "logout" is supported, clears platform.loginState and then logs out through DCUser;
 * otherwise neither the flag nor the channel changes.
 */
package com.dc.sdk.platform;

import com.dc.sdk.plugin.DCUser;

class UserLogoutRunnable implements Runnable {

    final DCPlatform platform;

    UserLogoutRunnable(DCPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        //支持时调用登出
        if (DCUser.getInstance().isSupport("logout")) {
            platform.loginState = false;
            DCUser.getInstance().logout();
        }
    }
}
