/*
 * Lets any thread show a toast by handing the message to a ToastRunnable on the main thread.
 */
package com.dc.sdk.utils;

import com.dc.sdk.DCSDK;

public class ToastUtils {
    public static void showToast(String message) {
        // Toasts must be shown on the main thread, so the call is posted there.
        DCSDK.getInstance().runOnMainThread(new ToastRunnable(message));
    }
}
