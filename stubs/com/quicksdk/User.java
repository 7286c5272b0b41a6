/*
 * Stand-in for the quick channel SDK (not shipped in the SDK jar): only the members QuickGameSDK
 * and DCApplication use.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Signs in the account that a run or test set with setAccount, as the channel's login page
 * would; with none set the login fails.
 */
public class User {
    private static User instance;

    private String account;
    JSONObject realNameInfo;
    private UserInfo signedIn;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    /**
     * The account the next login signs in, with the real-name data function 105 answers (age,
     * realName, resumeGame), or null when the channel has none for it.
     */
    public void setAccount(String uid, JSONObject realNameInfo) {
        this.account = uid;
        this.realNameInfo = realNameInfo;
    }

    public void login(Activity activity) {
        if (QuickSDK.getInstance().loginNotifier == null) {
            return;
        }
        if (account == null) {
            QuickSDK.getInstance().loginNotifier.onFailed("no account", "");
            return;
        }
        // Signs in at once with the preset account and a random token, calling onSuccess before
        // login returns; the real User shows the channel's login page and answers later.
        signedIn = newSession(account);
        QuickSDK.getInstance().loginNotifier.onSuccess(signedIn);
    }

    /**
     * What the channel's own account menu does on a switch: the other account signs in.
     */
    public void switchAccount(String uid, JSONObject realNameInfo) {
        setAccount(uid, realNameInfo);
        signedIn = newSession(uid);
        if (QuickSDK.getInstance().switchAccountNotifier != null) {
            QuickSDK.getInstance().switchAccountNotifier.onSuccess(signedIn);
        }
    }

    public void logout(Activity activity) {
        signedIn = null;
        if (QuickSDK.getInstance().logoutNotifier != null) {
            QuickSDK.getInstance().logoutNotifier.onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.d(Sdk.TAG, "setGameRoleInfo create=" + isCreateRole + " " + roleInfo);
    }

    private UserInfo newSession(String uid) {
        return new UserInfo(uid, "qk_" + uid, UUID.randomUUID().toString());
    }
}
