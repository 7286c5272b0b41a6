/*
 * When run, starts a DCPay payment with the PayParams captured at construction; it does not reread
 * DCPlatform.payParams.
 */
package com.dc.sdk.platform;

import com.dc.sdk.PayParams;
import com.dc.sdk.plugin.DCPay;

class PayRunnable implements Runnable {

    final DCPlatform platform;

    final PayParams data;

    PayRunnable(DCPlatform platform, PayParams data) {
        this.platform = platform;
        this.data = data;
    }

    @Override
    public void run() {
        //调用支付
        DCPay.getInstance().pay(data);
    }
}
