/*
 * Posted to the main thread when FcmStatusCallback finds a verified minor under limits. The tip's
 * single button leaves the game, so this path never calls loginSuccess.
 */
package com.dc.sdk.platform;

import com.dc.sdk.DCSDK;
import com.dc.sdk.TipTemplate;
import com.dc.sdk.plugin.DCIdCard;

/**
 * 显示 RZZXZ 提示,确认后退出游戏
 */
class MinorTipTask implements Runnable {
    final FcmStatusCallback statusCallback;

    MinorTipTask(FcmStatusCallback fcmStatusCallback) {
        this.statusCallback = fcmStatusCallback;
    }

    @Override
    public void run() {
        TipTemplate forceCertifiedTip = DCSDK.getInstance().getTipTemplateMap().get("RZZXZ");
        // If the RZZXZ template is missing, nothing is shown and the flow stops here.
        if (forceCertifiedTip != null) {
            DCIdCard.getInstance().showAntiAddiction(true, false, forceCertifiedTip.getTipMessage(), "我知道了", new MinorExitClickListener(this));
        }
    }
}
