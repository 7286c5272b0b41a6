/*
 * Handles the logout button of the user-center dialog: it tells the SDK the user logged out, then
 * removes the floating icon from the activity that opened the dialog.
 */
package com.dc.sdk.mock;

import android.app.Activity;
import android.content.DialogInterface;

import com.dc.sdk.DCSDK;

class MockLogoutListener implements DialogInterface.OnClickListener {
    final MockUser owner;
    final Activity activity;

    MockLogoutListener(MockUser owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        DCSDK.getInstance().onLogout();
        this.owner.hideFloat(this.activity);
    }
}
