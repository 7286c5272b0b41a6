/*
 * Runnable holding a PayCheckCallback that shows the RZZXZ tip with one button wired to
 * PayExitClickListener. When that template is absent from DCSDK's map, run does nothing.
 */
package com.dc.sdk.platform;

import com.dc.sdk.DCSDK;
import com.dc.sdk.TipTemplate;
import com.dc.sdk.plugin.DCIdCard;

class PayLimitTipTask implements Runnable {
    final PayCheckCallback payCallback;

    PayLimitTipTask(PayCheckCallback payCheckCallback) {
        this.payCallback = payCheckCallback;
    }

    @Override
    public void run() {
        TipTemplate forceCertifiedTip = DCSDK.getInstance().getTipTemplateMap().get("RZZXZ");
        if (forceCertifiedTip != null) {
            DCIdCard.getInstance().showAntiAddiction(true, false, forceCertifiedTip.getTipMessage(), "我知道了", new PayExitClickListener(this));
        }
    }
}
