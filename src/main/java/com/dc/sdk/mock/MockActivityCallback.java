/*
 * Defers the mock init prompt until an activity exists: when an activity is created, it shows a
 * non-cancelable dialog whose two buttons report init success or failure to the SDK.
 */
package com.dc.sdk.mock;

import android.app.Activity;
import android.app.AlertDialog;

import com.dc.sdk.ActivityCallbackAdapter;

class MockActivityCallback extends ActivityCallbackAdapter {
    final MockUser owner;

    MockActivityCallback(MockUser owner) {
        this.owner = owner;
    }

    public void onCreate(Activity activity) {
        // The shared owner flag means only the first created activity shows the prompt, and later
        // onCreate calls do nothing.
        if (!this.owner.initialized) {
            this.owner.initialized = true;
            new AlertDialog.Builder(activity).setTitle("模拟用户初始化").setCancelable(false)
                    .setMessage("模拟初始化成功?")
                    .setPositiveButton("成功", new MockActivityInitSuccessListener(this))
                    .setNegativeButton("失败", new MockActivityInitFailListener(this)).create().show();
        }

    }
}
