/*
 * Handles the switch-account button of the user-center dialog by forwarding the request to the
 * SDK; unlike logout, it leaves the floating icon in place.
 */
package com.dc.sdk.mock;

import android.content.DialogInterface;

import com.dc.sdk.DCSDK;

class MockSwitchAccountListener implements DialogInterface.OnClickListener {
    final MockUser owner;

    MockSwitchAccountListener(MockUser owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        DCSDK.getInstance().onSwitchAccount();
    }
}
