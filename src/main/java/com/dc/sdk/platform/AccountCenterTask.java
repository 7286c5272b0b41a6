package com.dc.sdk.platform;

import com.dc.sdk.plugin.DCUser;

class AccountCenterTask implements Runnable {
    final DCPlatform platform;

    AccountCenterTask(DCPlatform dCPlatform) {
        this.platform = dCPlatform;
    }

    public void run() {
        // Ignored without notice when the plugin lacks showAccountCenter support.
        if (DCUser.getInstance().isSupport("showAccountCenter"))
            DCUser.getInstance().showAccountCenter();
    }
}
