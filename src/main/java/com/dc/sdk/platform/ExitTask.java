package com.dc.sdk.platform;

import android.util.Log;

import com.dc.sdk.plugin.DCUser;
import com.dc.sdk.utils.LogUtils;

class ExitTask implements Runnable {
    final DCExitListener exitListener;
    final DCPlatform platform;

    ExitTask(DCPlatform dCPlatform, DCExitListener dCExitListener) {
        this.platform = dCPlatform;
        this.exitListener = dCExitListener;
    }

    public void run() {
        // A plugin exit takes priority; the game's exit listener is called directly only when the
        // plugin has no exit, and may be null.
        if (DCUser.getInstance().isSupport("exit")) {
            Log.e("DCSDK", "DCUser ----exit:执行了");
            LogUtils.e("DCUser ----exit:执行了");
            DCUser.getInstance().exit();
        } else if (this.exitListener != null) {
            this.exitListener.onGameExit();
        }
    }
}
