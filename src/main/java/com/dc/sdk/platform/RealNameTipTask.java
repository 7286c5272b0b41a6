/*
 * Works like MinorTipTask, but holds a PayFcmStatusCallback and wires the RZZXZ tip's button to
 * TipExitClickListener, which leaves the game.
 */
package com.dc.sdk.platform;

import com.dc.sdk.DCSDK;
import com.dc.sdk.TipTemplate;
import com.dc.sdk.plugin.DCIdCard;

/**
 * 显示 RZZXZ 提示,确认后退出游戏
 */
class RealNameTipTask implements Runnable {
    final PayFcmStatusCallback payCallback;

    RealNameTipTask(PayFcmStatusCallback payFcmStatusCallback) {
        this.payCallback = payFcmStatusCallback;
    }

    @Override
    public void run() {
        TipTemplate forceCertifiedTip = DCSDK.getInstance().getTipTemplateMap().get("RZZXZ");
        // Without that template no tip appears and nothing else happens.
        if (forceCertifiedTip != null) {
            DCIdCard.getInstance().showAntiAddiction(true, false, forceCertifiedTip.getTipMessage(), "我知道了", new TipExitClickListener(this));
        }
    }
}
