package com.dc.sdk.platform;

import com.dc.sdk.plugin.DCUser;

class RealNameRegisterTask implements Runnable {
    final DCPlatform platform;

    RealNameRegisterTask(DCPlatform dCPlatform) {
        this.platform = dCPlatform;
    }

    public void run() {
        // Does nothing when the user plugin lacks realNameRegister support.
        if (DCUser.getInstance().isSupport("realNameRegister"))
            DCUser.getInstance().realNameRegister();
    }
}
