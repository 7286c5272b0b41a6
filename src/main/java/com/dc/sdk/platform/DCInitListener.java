/*
 * Game-side callback set: login and account switches hand over a DCToken, while init and pay
 * report an int code with a message.
 */
package com.dc.sdk.platform;

import com.dc.sdk.verify.DCToken;

/**
 * The game's callback for init, login, pay, logout and exit results.
 */
public interface DCInitListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, DCToken token);

    void onSwitchAccount(DCToken token);

    void onPayResult(int code, String msg);

    void onLogout();

    void exitSuc();
}
