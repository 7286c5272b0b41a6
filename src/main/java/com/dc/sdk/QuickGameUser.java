/*
 * Adapts IUser onto the QuickGameSDK singleton: login, logout, submitExtraData and exit forward to
 * it, and the other methods do nothing. The constructor starts the channel with the value
 * DCSDK.getSDKParams returns at that moment, so every new instance starts it again.
 */
package com.dc.sdk;

import com.dc.sdk.utils.Arrays;

/**
 * User plugin of the quick channel, type 1 in the plugin list. Creating it starts the channel.
 */
public class QuickGameUser implements IUser {

    /**
     * Exactly the four forwarding methods, so callers that check isSupportMethod skip the empty
     * ones.
     */
    private final String[] supportedMethods = {"login", "logout", "submitExtraData", "exit"};

    public QuickGameUser() {
        QuickGameSDK.getInstance().initSDK(DCSDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        QuickGameSDK.getInstance().login();
    }

    @Override
    public void loginCustom(String customData) {
    }

    @Override
    public void logout() {
        QuickGameSDK.getInstance().logout();
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        QuickGameSDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void collectionLoginout(CollectionLoginoutBean bean) {
    }

    @Override
    public void exit() {
        QuickGameSDK.getInstance().exit();
    }

    @Override
    public void postGiftCode(String giftCode) {
    }

    @Override
    public boolean showAccountCenter() {
        // Always returns false with nothing shown; showAccountCenter is not in supportedMethods.
        return false;
    }
}
