/*
 * Click handler that reports user active data with 0, sends SDK result 36 with the exit text, and
 * then finishes the SDK's current activity, in that order.
 */
package com.dc.sdk.platform;

import android.view.View;

import com.dc.sdk.DCSDK;
import com.dc.sdk.plugin.DCIdCard;

class ExitGameClickListener implements View.OnClickListener {

    final PayCheckCallback payCheck;

    ExitGameClickListener(PayCheckCallback payCheck) {
        this.payCheck = payCheck;
    }

    @Override
    public void onClick(View v) {
        DCIdCard.getInstance().userCollectUserActiveData(0);
        DCSDK.getInstance().onResult(36, "退出游戏");
        DCSDK.getInstance().getContext().finish();
    }
}
