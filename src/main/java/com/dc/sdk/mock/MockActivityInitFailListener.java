/*
 * Handles the failure button of the init dialog raised from activity creation, reporting code 2 to
 * the SDK and ignoring the button index and the owner.
 */
package com.dc.sdk.mock;

import android.content.DialogInterface;

import com.dc.sdk.DCSDK;

class MockActivityInitFailListener implements DialogInterface.OnClickListener {
    final MockActivityCallback owner;

    MockActivityInitFailListener(MockActivityCallback owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // 2: init failed result code
        DCSDK.getInstance().onResult(2, "模拟初始化失败");
    }
}
