/*
 * Stand-in for the quick channel SDK (not shipped in the SDK jar): only the members QuickGameSDK
 * and DCApplication use.
 */
package com.quicksdk;

import android.app.Activity;

/**
 * Function 105 answers the real-name data set with the signed-in account.
 */
public class Extend {
    private static final int FUNC_REAL_NAME_INFO = 105;
    private static Extend instance;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public boolean isFunctionSupported(int funcType) {
        return funcType == FUNC_REAL_NAME_INFO && User.getInstance().realNameInfo != null;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        if (isFunctionSupported(funcType)) {
            callBack.onSuccess(User.getInstance().realNameInfo);
        } else {
            callBack.onFailed("function " + funcType + " not supported");
        }
    }
}
