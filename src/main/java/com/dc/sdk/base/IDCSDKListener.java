/*
 * Result sink for DCSDK: a code with a message, login and account-switch data, logout, and the
 * token given to onAuthResult.
 */
package com.dc.sdk.base;

import com.dc.sdk.UserParams;
import com.dc.sdk.verify.DCToken;

/**
 * Receives the results that DCSDK raises for channel and server events.
 */
public interface IDCSDKListener {

    void onResult(int code, String msg);

    void onLoginResult(UserParams userParams);

    void onSwitchAccount();

    void onSwitchAccount(UserParams userParams);

    void onLogout();

    void onAuthResult(DCToken token);
}
