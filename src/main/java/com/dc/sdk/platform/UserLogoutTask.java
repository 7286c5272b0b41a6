package com.dc.sdk.platform;

import com.dc.sdk.plugin.DCUser;

class UserLogoutTask implements Runnable {
    final DCPlatform platform;

    UserLogoutTask(DCPlatform dCPlatform) {
        this.platform = dCPlatform;
    }

    public void run() {
        // loginState stays true when logout is unsupported, since both steps sit behind this
        // check.
        if (DCUser.getInstance().isSupport("logout")) {
            platform.loginState = false;
            DCUser.getInstance().logout();
        }
    }
}
