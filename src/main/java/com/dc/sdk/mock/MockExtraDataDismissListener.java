/*
 * Handles the button of the extra-data review dialog: a click closes the dialog and reports
 * nothing to the SDK.
 */
package com.dc.sdk.mock;

import android.content.DialogInterface;

class MockExtraDataDismissListener implements DialogInterface.OnClickListener {
    final MockUser owner;

    MockExtraDataDismissListener(MockUser owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
