/*
 * Providers report the support flag and three ids here. When there is no support, all three ids
 * are null.
 */
package com.dc.sdk.utils.oaid;

public interface OaidCallback {
    void onIdsAvailable(boolean isSupport, String oaid,String vaid, String aaid);
}
