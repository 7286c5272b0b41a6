/*
 * Clears the platform's loginState before notifying the listener, so the flag is already false
 * when onLogout runs.
 */
package com.dc.sdk.platform;

class PlatformLogoutTask implements Runnable {
    final PlatformHolder holder;

    PlatformLogoutTask(PlatformHolder platformHolder) {
        this.holder = platformHolder;
    }

    public void run() {
        this.holder.platform.loginState = false;
        this.holder.listener.onLogout();
    }
}
