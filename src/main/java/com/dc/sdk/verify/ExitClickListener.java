/*
 * Click handler that finishes the SDK's current context and then ends the process with exit status
 * 0.
 */
package com.dc.sdk.verify;

import android.view.View;

import com.dc.sdk.DCSDK;

class ExitClickListener implements View.OnClickListener {

    final AntiAddictionTask task;

    ExitClickListener(AntiAddictionTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        DCSDK.getInstance().getContext().finish();
        System.exit(0);

    }
}
