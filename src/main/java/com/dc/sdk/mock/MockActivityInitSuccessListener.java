/*
 * Handles the success button of the init dialog raised from activity creation.
 */
package com.dc.sdk.mock;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.dc.sdk.DCSDK;

class MockActivityInitSuccessListener implements DialogInterface.OnClickListener {
    final MockActivityCallback owner;

    MockActivityInitSuccessListener(MockActivityCallback owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // 1: init success, 2: init failed
        if (!TextUtils.isEmpty(DCSDK.getInstance().getAppKey())) {
            DCSDK.getInstance().onResult(1, "模拟初始化成功");
        } else {
            DCSDK.getInstance().onResult(2, "模拟初始化失败_Application异常");
        }
    }
}
