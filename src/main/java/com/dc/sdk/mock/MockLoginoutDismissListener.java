/*
 * Handles the button of the session-data review dialog from collectionLoginout; a click only
 * closes the dialog.
 */
package com.dc.sdk.mock;

import android.content.DialogInterface;

class MockLoginoutDismissListener implements DialogInterface.OnClickListener {
    final MockUser owner;

    MockLoginoutDismissListener(MockUser owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
