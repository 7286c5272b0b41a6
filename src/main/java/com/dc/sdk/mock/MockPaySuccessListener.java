/*
 * Handles the success button of the payment confirmation dialog, reporting code 10 to the SDK
 * whatever button index arrives.
 */
package com.dc.sdk.mock;

import android.content.DialogInterface;

import com.dc.sdk.DCSDK;

class MockPaySuccessListener implements DialogInterface.OnClickListener {
    final MockPay owner;

    MockPaySuccessListener(MockPay owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // 10: pay success result code
        DCSDK.getInstance().onResult(10, "模拟支付成功");
    }
}
