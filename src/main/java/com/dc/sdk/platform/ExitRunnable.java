/*
 * Carries out the exit on the main thread. A channel that supports "exit" handles it itself.
 * Otherwise the game's DCExitListener gets onGameExit directly. With a null listener on an
 * unsupported channel, nothing happens.
 */
package com.dc.sdk.platform;

import android.util.Log;

import com.dc.sdk.plugin.DCUser;
import com.dc.sdk.utils.LogUtils;

class ExitRunnable implements Runnable {

    final DCPlatform platform;

    final DCExitListener callback;

    ExitRunnable(DCPlatform platform, DCExitListener callback) {
        this.platform = platform;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (DCUser.getInstance().isSupport("exit")) {
            Log.e("DCSDK", "DCUser ----exit:执行了");
            LogUtils.e("DCUser ----exit:执行了");
            DCUser.getInstance().exit();
        } else {
            if (null != callback)
                callback.onGameExit();
        }
    }

}
