/*
 * Routes an SDK result code and message to the matching listener method. Codes 1 and 2 go to
 * onInitResult, 5 and 6 go to onLoginResult with a null message, and 10, 11 and 33 to 35 go to
 * onPayResult. Code 36 handles exit, and any other code does nothing.
 */
package com.dc.sdk.platform;

import android.util.Log;

import com.dc.sdk.plugin.DCIdCard;
import com.dc.sdk.utils.LogUtils;

class ResultDispatchTask implements Runnable {
    final int resultCode;
    final String message;
    final PlatformHolder holder;

    ResultDispatchTask(PlatformHolder platformHolder, int code, String msg) {
        this.holder = platformHolder;
        this.resultCode = code;
        this.message = msg;
    }

    public void run() {
        switch (this.resultCode) {
            case 1:
                // Marks the platform initialized and issues the tip template request before the
                // listener hears of success.
                this.holder.platform.sdkInitialized = true;
                DCIdCard.getInstance().getListFcmTipTemplate();
                this.holder.listener.onInitResult(1, this.message);
                break;
            case 2:
                this.holder.listener.onInitResult(2, this.message);
                break;
            case 5:
                this.holder.listener.onLoginResult(5, null);
                break;
            case 6:
                this.holder.listener.onLoginResult(6, null);
                break;
            case 36:
                // For exit, userCollectUserActiveData(0) runs first. If the platform has an
                // exitListener, its onGameExit takes over; without one, the listener's exitSuc is
                // called instead.
                DCIdCard.getInstance().userCollectUserActiveData(0);
                if (this.holder.platform.exitListener == null) {
                    Log.e("DCSDK", "DCUser ----exitSuc:执行了");
                    LogUtils.e("DCUser ----exitSuc:执行了");
                    this.holder.listener.exitSuc();
                    return;
                }
                Log.e("DCSDK", "DCUser ----onGameExit:执行了");
                LogUtils.e("DCUser ----onGameExit:执行了");
                this.holder.platform.exitListener.onGameExit();
                break;
            case 10:
                this.holder.listener.onPayResult(10, this.message);
                break;
            case 11:
                this.holder.listener.onPayResult(11, this.message);
                break;
            case 33:
                this.holder.listener.onPayResult(33, this.message);
                break;
            case 34:
                this.holder.listener.onPayResult(34, this.message);
                break;
            case 35:
                this.holder.listener.onPayResult(35, this.message);
                break;
        }
    }
}
