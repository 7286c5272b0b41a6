/*
 * Pay contract: callers ask isSupportMethod by name before handing the order to pay.
 */
package com.dc.sdk;

/**
 * Pay plugin, type 2 in the plugin list.
 */
public interface IPay {

    boolean isSupportMethod(String methodName);

    void pay(PayParams params);
}
