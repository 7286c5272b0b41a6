/*
 * Shows the stored message as a short toast with DCSDK's context, so it must run on a Looper
 * thread such as the main one.
 */
package com.dc.sdk.utils;

import android.widget.Toast;

import com.dc.sdk.DCSDK;

final class ToastRunnable implements Runnable {

    final String message;

    ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(DCSDK.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
