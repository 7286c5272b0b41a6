/*
 * Handles the failure button of the payment confirmation dialog, reporting code 11 to the SDK and
 * ignoring the owning payment object.
 */
package com.dc.sdk.mock;

import android.content.DialogInterface;

import com.dc.sdk.DCSDK;

class MockPayFailListener implements DialogInterface.OnClickListener {
    final MockPay owner;

    MockPayFailListener(MockPay owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // 11: pay failed result code
        DCSDK.getInstance().onResult(11, "模拟支付失败");
    }
}
