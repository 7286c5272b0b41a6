/*
 * Handles the neutral button of the mock login dialog, reporting code 5 to the SDK and leaving any
 * floating icon untouched.
 */
package com.dc.sdk.mock;

import android.content.DialogInterface;

import com.dc.sdk.DCSDK;

class MockLoginFailListener implements DialogInterface.OnClickListener {
    final MockUser owner;

    MockLoginFailListener(MockUser owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // 5: login failed result code
        DCSDK.getInstance().onResult(5, "模拟登录失败");
    }
}
