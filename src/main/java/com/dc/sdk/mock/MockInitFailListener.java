/*
 * Handles the failure button of the init dialog shown directly by initMock when a context is
 * available, reporting code 2 to the SDK.
 */
package com.dc.sdk.mock;

import android.content.DialogInterface;

import com.dc.sdk.DCSDK;

class MockInitFailListener implements DialogInterface.OnClickListener {
    final MockUser owner;

    MockInitFailListener(MockUser owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // 2: init failed result code
        DCSDK.getInstance().onResult(2, "模拟初始化失败");
    }
}
