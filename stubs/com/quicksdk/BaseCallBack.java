/*
 * Stand-in for the quick channel SDK (not shipped in the SDK jar): only the members QuickGameSDK
 * and DCApplication use.
 */
package com.quicksdk;

public interface BaseCallBack {

    void onSuccess(Object... obj);

    void onFailed(Object... obj);
}
