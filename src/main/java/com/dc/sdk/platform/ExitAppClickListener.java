/*
 * Handles the button on the tip shown when an unverified account has no playable time. It calls
 * userCollectUserActiveData(0), finishes the SDK's context activity, then ends the process with
 * exit status 1.
 */
package com.dc.sdk.platform;

import android.view.View;

import com.dc.sdk.DCSDK;
import com.dc.sdk.plugin.DCIdCard;

class ExitAppClickListener implements View.OnClickListener {
    final FcmStatusCallback statusCallback;

    ExitAppClickListener(FcmStatusCallback fcmStatusCallback) {
        this.statusCallback = fcmStatusCallback;
    }

    @Override
    public void onClick(View v) {
        DCIdCard.getInstance().userCollectUserActiveData(0);
        DCSDK.getInstance().getContext().finish();
        System.exit(1);
    }
}
