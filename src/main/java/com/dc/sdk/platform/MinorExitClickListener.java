/*
 * Handles the confirm button of the RZZXZ tip shown to verified minors. It calls
 * userCollectUserActiveData(0), reports code 36 through DCSDK, then finishes the context activity
 * without exiting the process.
 */
package com.dc.sdk.platform;

import android.view.View;

import com.dc.sdk.DCSDK;
import com.dc.sdk.plugin.DCIdCard;

class MinorExitClickListener implements View.OnClickListener {
    final MinorTipTask tipTask;

    MinorExitClickListener(MinorTipTask minorTipTask) {
        this.tipTask = minorTipTask;
    }

    @Override
    public void onClick(View v) {
        DCIdCard.getInstance().userCollectUserActiveData(0);
        DCSDK.getInstance().onResult(36, "退出游戏");
        DCSDK.getInstance().getContext().finish();
    }
}
