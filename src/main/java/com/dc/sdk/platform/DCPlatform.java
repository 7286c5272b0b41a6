/*
 * Singleton facade the game calls for init, login, logout, payment, exit and data submission. Most
 * public calls wrap the work in a runnable for DCSDK.runOnMainThread, so they return before the
 * work runs. init installs a PlatformHolder as the SDK listener. The flags loginState and
 * switchingAccount and the exitListener field are shared with the runnables and listeners of this
 * package. Payment is a chain: pay stores payParams and asks DCIdCard for the real-name status.
 * The callback classes then read payParams back from here to decide whether to pay, show the
 * real-name dialog or refuse.
 */
package com.dc.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dc.sdk.CollectionLoginoutBean;
import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.plugin.DCIdCard;
import com.dc.sdk.plugin.DCUser;
import com.dc.sdk.utils.GUtils;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.verify.DCToken;

public class DCPlatform {

    /**
     * Created lazily by getInstance; nothing in this class resets it.
     */
    private static DCPlatform instance;

    /**
     * Last order passed to pay, stored even when the context turns out null; PayFcmStatusCallback
     * and PayRealNameCallback pay with this value, not with a copy.
     */
    PayParams payParams;

    /**
     * Set by exitSDK; when non-null, InitSdkListener's result code 36 calls it instead of
     * callback.exitSuc.
     */
    DCExitListener exitListener;

    /**
     * When true, loginSuccess reports onSwitchAccount instead of onLoginResult.
     */
    boolean switchingAccount = false;

    /**
     * Set true on a successful auth and false on logout by InitSdkListener and UserLogoutRunnable;
     * exposed through isLoginState.
     */
    boolean loginState = false;

    /**
     * Both init overloads skip all setup while this is true.
     */
    boolean sdkInitialized = false;

    private DCPlatform() {

    }

    /**
     * 获取 DCPlatform 实例
     *
     * @return DCPlatform
     */
    public static DCPlatform getInstance() {
        Log.d("DCSDK", "DCPlatform getInstance.");
        if (null == instance) {
            instance = new DCPlatform();
        }
        return instance;
    }

    /**
     * 登录成功操作，区分登录与切换账号
     *
     * @param callback 回调
     */
    final void loginSuccess(final DCToken token, DCInitListener callback) {
        // The game gets code 4 on the login path only from this method. When bindId is non-empty,
        // a new token is built whose userId is the bindId, and only realNameInfo, exInfo, sign and
        // userName are carried over.
        if (switchingAccount) {
            callback.onSwitchAccount(token);
        } else {
            // 存在 bindId 时，以 bindId 作为 userId 回调给游戏
            String bindId = token.getBindId();
            if(!TextUtils.isEmpty(bindId)) {
                DCToken dcToken = new DCToken();
                dcToken.setUserID(token.getBindId());
                dcToken.setRealNameInfo(token.getRealNameInfo());
                dcToken.setExInfo(token.getExInfo());
                dcToken.setSign(token.getSign());
                dcToken.setUserName(token.getUserName());
                Log.d("DCSDK", "bindId---------给到游戏登录回调");
                callback.onLoginResult(4, dcToken);
                return;
            }
            Log.d("DCSDK", "---------给到游戏登录回调");
            callback.onLoginResult(4, token);

        }

    }

    /**
     * 支付获取实名信息
     */
    final void payGetUserFcmStatusInfo() {
        // The answer lands in PayFcmStatusCallback, which runs the status decision again;
        // PayRealNameCallback uses this to loop back after the dialog closes.
        DCIdCard.getInstance().getUserFcmStatusInfo(new PayFcmStatusCallback(this));
    }

    /**
     * 支付前启动实名
     *
     * @param authControl =1 必须实名， =2 可跳过实名
     */
    final void realName(int authControl) {
        // The dialog is shown when authControl > 0, and the second flag is false only for 2. So 1
        // means shown and required, 2 means shown and skippable, and 0 means not shown.
        DCIdCard.getInstance().show(authControl > 0, authControl != 2, new PayRealNameCallback(this));
    }

    /**
     * 登入登出信息上报
     */
    public void collectionLoginout(final CollectionLoginoutBean collectionLoginoutBean) {
        DCSDK.getInstance().runOnMainThread(new CollectionLoginoutRunnable(this, collectionLoginoutBean));
    }

    /**
     * 退出游戏
     */
    public void exitSDK(final DCExitListener listener) {
        // Stored before posting, so that a later code-36 result in InitSdkListener is routed to
        // this listener.
        exitListener = listener;
        DCSDK.getInstance().runOnMainThread(new ExitRunnable(this, listener));
    }

    /**
     * 使用 Activity 初始化
     */
    public void init(Activity context, DCInitListener callback) {
        // Both null checks only log and return, so the game receives no onInitResult in these
        // cases.
        if (callback == null) {
            Log.d("DCSDK", "DCInitListener must be not null.");
            LogUtils.e("DCInitListener must be not null.");
            return;
        }
        if (context == null) {
            Log.d("DCSDK", "context must be not null.");
            LogUtils.e("context must be not null.");
            return;
        }
        // Unlike the Context overload, this one also sets up the supplier device id and calls
        // DCSDK.onCreate. The listener is set before DCSDK.init, so results raised by init already
        // have somewhere to go.
        if (!sdkInitialized) {
            GUtils.initSupplierDeviceId(context);
            initSDK(callback);
            DCSDK.getInstance().init(context);
            DCSDK.getInstance().onCreate();
        }

    }

    /**
     * 初始化
     */
    public void init(Context context, DCInitListener callback) {
        if (callback == null) {
            Log.d("DCSDK", "DCInitListener must be not null.");
            LogUtils.e("DCInitListener must be not null.");
            return;
        }
        if (context == null) {
            Log.d("DCSDK", "context must be not null.");
            LogUtils.e("context must be not null.");
            return;
        }

        if(!sdkInitialized) {
            initSDK(callback);
            DCSDK.getInstance().init(context);
        }

    }

    /**
     * 初始化
     */
    public void initSDK(DCInitListener callback) {
        // Only setSDKListener is guarded; on an exception the game gets onInitResult(2, message),
        // and that message may be null.
        try {
            //游戏监听
            DCSDK.getInstance().setSDKListener(new PlatformHolder(this, callback));
        } catch (Exception e) {
            // 初始化失败
            callback.onInitResult(2, e.getMessage());
            Log.e("DCSDK", "init failed.", e);
            LogUtils.e("init failed." + e);
            e.printStackTrace();
        }
    }

    public boolean isLoginState() {
        return loginState;
    }

    /**
     * Reports whether the channel supports real-name registration, not whether the current user is
     * verified.
     */
    public boolean isRealName() {
        return DCUser.getInstance().isSupport("realNameRegister");
    }

    /**
     * 登录
     */
    public void login(Activity context) {
        Log.e("DCSDK", "acme login----context:" + context);
        LogUtils.e("acme login----context:" + context);
        if (context == null) {
            return;
        }

        // The activity is set before the login is posted, so the login runs against this context.
        DCSDK.getInstance().setContext(context);

        //异步主线程调用
        DCSDK.getInstance().runOnMainThread(new UserLoginRunnable(this));

    }

    /**
     * 退出登录，切换账户
     */
    public void logout() {

        //异步主线程调用
        DCSDK.getInstance().runOnMainThread(new UserLogoutRunnable(this));

    }

    /**
     * 支付接口
     */
    public void pay(Activity context, PayParams payParams) {
        // A non-empty userId from the current token overrides payParams' userId; otherwise the
        // caller's value stays. With a null context the params are stored but no payment starts
        // and no result is reported.
        DCToken token = DCSDK.getInstance().getUToken();
        if (token != null) {
            String userId = token.getUserID();
            if(!TextUtils.isEmpty(userId)) {
                payParams.setUserId(userId);
            }
        }
        this.payParams = payParams;
        if (context == null) {
            return;
        }
        DCSDK.getInstance().setContext(context);
        // Payment does not start here. PayCheckCallback continues it once the real-name status
        // arrives.
        DCIdCard.getInstance().getUserFcmStatusInfo(new PayCheckCallback(this, payParams));
    }

    /**
     * 打开实名认证
     */
    public void realNameRegister() {
        //异步主线程调用
        DCSDK.getInstance().runOnMainThread(new RealNameRegisterRunnable(this));
    }

    /**
     * 显示游戏帐号中心
     */
    public void showAccountCenter() {

        //异步主线程调用
        DCSDK.getInstance().runOnMainThread(new AccountCenterRunnable(this));

    }

    /**
     * 提交角色等数据
     */
    public void submitExtraData(final UserExtraData data) {
        // Same rule as pay: a non-empty token userId overwrites data's userId before the data is
        // submitted.
        DCToken token = DCSDK.getInstance().getUToken();
        if (token != null) {
            String userId = token.getUserID();
            if(!TextUtils.isEmpty(userId)) {
                data.setUserId(userId);
            }
        }
        //异步主线程调用
        DCSDK.getInstance().runOnMainThread(new SubmitExtraDataRunnable(this, data));

    }

}
