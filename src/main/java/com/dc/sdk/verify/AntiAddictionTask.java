/*
 * Runnable for the main thread that shows the message in the anti-addiction dialog, whose button
 * exits through ExitClickListener.
 */
package com.dc.sdk.verify;

import com.dc.sdk.plugin.DCIdCard;

final class AntiAddictionTask implements Runnable {
    final String message;
    AntiAddictionTask(String message) {
        this.message = message;
    }
    @Override
    public void run() {
        DCIdCard.getInstance().showAntiAddiction(true, false, message, "我知道了", new ExitClickListener(this));
    }
}
