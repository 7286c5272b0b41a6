/*
 * Runnable for the main thread that shows the given message in the anti-addiction dialog, with no
 * click listener.
 */
package com.dc.sdk.verify;

import com.dc.sdk.plugin.DCIdCard;

final class AntiAddictionNoticeTask implements Runnable {
    final String message;

    AntiAddictionNoticeTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        DCIdCard.getInstance().showAntiAddiction(true, false, message, "我知道了", null);
    }
}
