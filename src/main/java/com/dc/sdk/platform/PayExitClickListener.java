/*
 * Handles the confirm button of the RZZXZ tip raised by PayLimitTipTask. It calls
 * userCollectUserActiveData(0), reports code 36 through DCSDK and finishes the context activity,
 * leaving the process running.
 */
package com.dc.sdk.platform;

import android.view.View;

import com.dc.sdk.DCSDK;
import com.dc.sdk.plugin.DCIdCard;

class PayExitClickListener implements View.OnClickListener {
    final PayLimitTipTask tipTask;

    PayExitClickListener(PayLimitTipTask limitTipTask) {
        this.tipTask = limitTipTask;
    }

    @Override
    public void onClick(View v) {
        DCIdCard.getInstance().userCollectUserActiveData(0);
        DCSDK.getInstance().onResult(36, "退出游戏");
        DCSDK.getInstance().getContext().finish();
    }
}
