/*
 * Runnable that only forwards a logout notice to the holder's listener, leaving loginState
 * untouched.
 */
package com.dc.sdk.platform;

class LogoutNotifyTask implements Runnable {
    final PlatformHolder holder;

    LogoutNotifyTask(PlatformHolder platformHolder) {
        this.holder = platformHolder;
    }

    public void run() {
        this.holder.listener.onLogout();
    }
}
