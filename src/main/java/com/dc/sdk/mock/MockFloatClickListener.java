/*
 * Handles taps on the floating icon by opening the owner's user-center dialog on the same activity
 * the icon was added to.
 */
package com.dc.sdk.mock;

import android.app.Activity;
import android.view.View;

class MockFloatClickListener implements View.OnClickListener {
    final MockUser owner;
    final Activity activity;

    MockFloatClickListener(MockUser owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onClick(View v) {
        this.owner.showCenterDialog(this.activity);
    }
}
