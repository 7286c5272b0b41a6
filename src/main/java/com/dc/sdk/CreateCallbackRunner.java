/*
 * Wraps an IActivityCallback as a Runnable, so its onCreate runs on whatever thread or handler
 * later executes this runner.
 */
package com.dc.sdk;

import com.dc.sdk.base.IActivityCallback;

class CreateCallbackRunner implements Runnable {

    final DCSDK sdk;
    final IActivityCallback callback;

    CreateCallbackRunner(DCSDK dcsdk, IActivityCallback iActivityCallback) {
        sdk = dcsdk;
        callback = iActivityCallback;
    }

    @Override
    public void run() {
        callback.onCreate();
    }

}
