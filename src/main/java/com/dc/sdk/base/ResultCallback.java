/*
 * Receives one String result from an asynchronous operation through onResult.
 */
package com.dc.sdk.base;

public interface ResultCallback {
	public void onResult(String result);
}
