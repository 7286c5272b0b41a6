package com.dc.sdk.platform;

import com.dc.sdk.plugin.DCUser;

class LoginTask implements Runnable {
    final DCPlatform platform;

    LoginTask(DCPlatform dCPlatform) {
        this.platform = dCPlatform;
    }

    @Override
    public void run() {
        // Calls login unconditionally, with no isSupport check unlike the other user tasks.
        DCUser.getInstance().login();
    }
}
