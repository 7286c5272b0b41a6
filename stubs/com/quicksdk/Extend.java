/*
 * Stand-in for the quick channel SDK (not shipped in the SDK jar): only the members QuickGameSDK
 * and DCApplication use.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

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

    /**
     * Answers on the main thread after the call has returned, as a channel asking its server does.
     */
    public void callFunctionWithParamsCallBack(Activity activity, final int funcType, final BaseCallBack callBack) {
        final boolean supported = isFunctionSupported(funcType);
        final JSONObject realNameInfo = User.getInstance().realNameInfo;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (supported) {
                    callBack.onSuccess(realNameInfo);
                } else {
                    callBack.onFailed("function " + funcType + " not supported");
                }
            }
        });
    }
}
