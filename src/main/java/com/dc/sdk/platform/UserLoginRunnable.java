/*
 * Calls DCUser.login on the main thread; unlike most runnables here, it checks no feature support.
 */
package com.dc.sdk.platform;

import com.dc.sdk.plugin.DCUser;

class UserLoginRunnable implements Runnable {

    final DCPlatform platform;

    UserLoginRunnable(DCPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        //调用登录
        DCUser.getInstance().login();
    }
}
