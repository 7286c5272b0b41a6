/*
 * Handles the RZZXZ tip from RealNameTipTask. It calls userCollectUserActiveData(0), reports code
 * 36 through DCSDK, then finishes the context activity, while the process itself keeps running.
 */
package com.dc.sdk.platform;

import android.view.View;

import com.dc.sdk.DCSDK;
import com.dc.sdk.plugin.DCIdCard;

/**
 * "我知道了"的点击监听器
 */
class TipExitClickListener implements View.OnClickListener {
    final RealNameTipTask tipTask;

    TipExitClickListener(RealNameTipTask realNameTipTask) {
        this.tipTask = realNameTipTask;
    }

    @Override
    public void onClick(View v) {
        DCIdCard.getInstance().userCollectUserActiveData(0);
        DCSDK.getInstance().onResult(36, "退出游戏");
        DCSDK.getInstance().getContext().finish();
    }
}
