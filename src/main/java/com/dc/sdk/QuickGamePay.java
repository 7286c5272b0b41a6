/*
 * Hands pay to the QuickGameSDK singleton. It reports pay as its only supported method name,
 * matched case-sensitively.
 */
package com.dc.sdk;

/**
 * Pay plugin of the quick channel, type 2 in the plugin list.
 */
public class QuickGamePay implements IPay {

    @Override
    public boolean isSupportMethod(String methodName) {
        return "pay".equals(methodName);
    }

    @Override
    public void pay(PayParams params) {
        QuickGameSDK.getInstance().pay(params);
    }
}
