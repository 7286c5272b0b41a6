/*
 * onResult carries the answer as a string; onCancel carries no data.
 */
package com.dc.sdk.base;

/**
 * Answer of the real-name dialog or of a status query.
 */
public interface IdCardCallBack {

    void onResult(String result);

    void onCancel();
}
