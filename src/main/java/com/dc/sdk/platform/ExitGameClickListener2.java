package com.dc.sdk.platform;

import android.view.View;

import com.dc.sdk.DCSDK;
import com.dc.sdk.plugin.DCIdCard;

class ExitGameClickListener2 implements View.OnClickListener {
    final FcmStatusCallback statusCallback;

    ExitGameClickListener2(FcmStatusCallback fcmStatusCallback) {
        this.statusCallback = fcmStatusCallback;
    }

    @Override
    public void onClick(View v) {
        DCIdCard.getInstance().userCollectUserActiveData(0);
        DCSDK.getInstance().getContext().finish();
        // System.exit after finish ends the whole process, not just the activity; no result 36 is
        // sent here.
        System.exit(1);
    }
}
