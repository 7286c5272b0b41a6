/*
 * Holds one shared SDK instance with the configuration loaded when the application attaches, and
 * relays lifecycle and result events to registered listeners. onAppAttachBaseContext must run
 * first: it loads sdkParams and metaData through PluginFactory and builds the application proxy
 * listeners that onAppCreate, onAppConfigurationChanged and onTerminate later call. Each URL
 * getter prefers its own key in sdkParams and otherwise appends a fixed path to the trimmed
 * DCSERVER_URL, returning null when neither is set. Login and account-switch results start an
 * AuthTask when an auth URL resolves, and onAuthResult keeps only successful tokens.
 */
package com.dc.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.dc.sdk.analytics.AnalyticsManager;
import com.dc.sdk.base.IActivityCallback;
import com.dc.sdk.base.IDCSDKListener;
import com.dc.sdk.base.PluginFactory;
import com.dc.sdk.base.ResultCallback;
import com.dc.sdk.log.Log;
import com.dc.sdk.plugin.DCAnalytics;
import com.dc.sdk.plugin.DCDownload;
import com.dc.sdk.plugin.DCIdCard;
import com.dc.sdk.plugin.DCPay;
import com.dc.sdk.plugin.DCPush;
import com.dc.sdk.plugin.DCShare;
import com.dc.sdk.plugin.DCTrackingIO;
import com.dc.sdk.plugin.DCUser;
import com.dc.sdk.utils.GUtils;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.utils.SpUtils;
import com.dc.sdk.verify.DCToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class DCSDK {

    public  String tag;

    /**
     * Set by init(Activity) or setContext. getCurrSdkId reads saved values through it, and
     * runOnMainThread falls back to it.
     */
    private Activity context;
    private Application application;
    /**
     * Game-facing listeners for login, logout, switch, auth and generic results. setSDKListener
     * keeps nulls and duplicates out.
     */
    private List<IDCSDKListener> sdkListeners;
    /**
     * Per-activity callbacks. Every activity lifecycle method below loops over this list, so an
     * empty list makes those methods do nothing.
     */
    private List<IActivityCallback> activityCallbacks;
    /**
     * Rebuilt on each onAppAttachBaseContext from the metaData class names. It is read by the
     * application-level forwarding methods.
     */
    private List<IApplicationListener> applicationListeners;

    /**
     * Bound to the main looper in the constructor, so runnables posted to it run on the UI thread
     * whatever thread posts them.
     */
    private Handler mainHandler;
    /**
     * Replaced only by a successful auth result or by setUToken, so a failed re-auth leaves the
     * previous token in place.
     */
    private DCToken dcToken = null;
    private static DCSDK instance;
    private SDKParams sdkParams;
    private Bundle metaData;
    private UserFcmStatusInfo userFcmStatusInfo = null;
    private Map<String,TipTemplate> tipTemplateMap = null;

    /**充值回调**/
    ResultCallback payCallback = null;


    /**
     * The list capacities 1 and 2 are only initial sizes; ArrayList grows past them as more
     * entries are added.
     */
    private DCSDK() {
        mainHandler = new Handler(Looper.getMainLooper());
        sdkListeners = new ArrayList<IDCSDKListener>();
        activityCallbacks = new ArrayList<IActivityCallback>(1);
        applicationListeners = new ArrayList<IApplicationListener>(2);
    }

    /**
     * Creates the instance lazily on first call; every later call returns that same object.
     */
    public static DCSDK getInstance() {
        if (instance == null) {
            instance = new DCSDK();
        }
        return instance;
    }

    /**
     * On Honeycomb and later, AsyncTask.execute uses a serial executor. The thread-pool executor
     * lets this auth request run alongside other tasks instead of queuing behind them.
     */
    private void startAuthTask(UserParams userParams) {
        AuthTask task = new AuthTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userParams);
        else
            task.execute(userParams);
    }

    /**
     * A name starting with "." is resolved under com.dc.sdk, so ".MyApp" becomes
     * "com.dc.sdk.MyApp". The class needs an accessible no-argument constructor. Lookup or
     * instantiation failures are printed and give null, which the caller skips.
     */
    private IApplicationListener newApplicationInstance(Application application, String name) {
        if (name != null) {
            if (SdkUtils.isEmpty(name)) return null;
            if (name.startsWith(".")) {
                name = "com.dc.sdk" + name;
            }
            try {
                Class<?> clazz = Class.forName(name);
                return (IApplicationListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns DC_ANALYTICS_URL if present; otherwise the server URL plus "/device/init". Example:
     * DCSERVER_URL "host/" gives "host/device/init".
     */
    public String getAnalyticsURL() {
        if(sdkParams == null ) {
            return null;
        }
        if(sdkParams.contains("DC_ANALYTICS_URL")) {
            return sdkParams.getString("DC_ANALYTICS_URL");
        }

        String dcserverURL = this.getDCServerURL();
        if(dcserverURL == null) {
            return null;
        }
        return dcserverURL + "/device/init";
    }

    /**
     * Returns 0 when params are not loaded or DC_APPID is absent, so 0 also means "not
     * configured".
     */
    public int getAppID() {
        if(sdkParams == null || !sdkParams.contains("DC_APPID")) {

            return 0;
        }
        return sdkParams.getInt("DC_APPID");

    }

    public String getAppKey() {
        if(sdkParams == null || !sdkParams.contains("DC_APPKEY")) {
            return "";
        }

        return sdkParams.getString("DC_APPKEY");

    }

    public Application getApplication() {
        return application;
    }

    public String getAuthURL() {
        if(sdkParams == null ) {
            return null;
        }
        if(sdkParams.contains("DC_AUTH_URL")) {
            return sdkParams.getString("DC_AUTH_URL");
        }

        String dcserverURL = this.getDCServerURL();
        if(dcserverURL == null) {
            return null;
        }
        return dcserverURL + "/user/verify";
    }

    public Activity getContext() {
        return context;
    }

    public int getCurrChannel() {
        if(sdkParams == null || !sdkParams.contains("DC_CHANNEL")) {
            return 0;
        }

        return sdkParams.getInt("DC_CHANNEL");

    }

    /**
     * Reads the locally saved SDKID through context, so with DC_SDKID present this should run
     * after init(Activity) or setContext.
     */
    public int getCurrSdkId() {
        if(sdkParams == null || !sdkParams.contains("DC_SDKID")) {
            return 0;
        }
        int sdkId = sdkParams.getInt("DC_SDKID");
        int savedSdkId = SpUtils.getInt(context, "SDKID");

        /** SDKID 为 75 时，用本地保存的 SDKID 补齐 */
        if(sdkId == 75 && savedSdkId > 0){
            // With DC_SDKID 75 and a positive saved SDKID, the saved value is appended under 75000,
            // e.g. saved 12 gives 75012. Nothing stored reads as -1, and 75 is then returned as
            // is.
            return savedSdkId + 75000;
        }

        return sdkId;
    }
    /**
     * Returns DC_SDKID exactly as configured, without the saved-SDKID substitution that
     * getCurrSdkId applies for 75.
     */
    public int getCurrSdkIdToGame() {
        /*
        不做任何修改，直接用原始值
         */
        if(sdkParams == null || !sdkParams.contains("DC_SDKID")) {
            return 0;
        }else{
            return sdkParams.getInt("DC_SDKID");
        }
    }

    /**
     * Returns null for a missing, null or whitespace-only value. Trailing slashes are stripped one
     * at a time so the appended paths start cleanly: "host/api//" becomes "host/api".
     */
    public String getDCServerURL() {
        if(sdkParams == null) {
            return null;
        }
        if(!sdkParams.contains("DCSERVER_URL")) {
            return null;
        }
        String dcURL = sdkParams.getString("DCSERVER_URL");
        if(dcURL == null) {
            return null;
        }
        if(dcURL.trim().length() == 0) {
            return null;
        }
        while(dcURL.endsWith("/")) {
            dcURL = dcURL.substring(0, dcURL.length() - 1);
        }
        return dcURL;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * Stores the callback before starting the task. Like startAuthTask, it uses the thread-pool
     * executor when available.
     */
    public void getOrderBillPoint(PayParams payParams,ResultCallback payCallback) {
        this.payCallback = payCallback;

        BillPointTask task = new BillPointTask(this, payParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * Returns the bill-point endpoint, not a bill point. Same fallback rule:
     * DC_ORDER_BILL_POINT_URL, else the server URL plus "/order/billPoint".
     */
    public String getOrderBillPoint() {
        if(sdkParams == null ) {
            return null;
        }
        if(sdkParams.contains("DC_ORDER_BILL_POINT_URL")) {
            return sdkParams.getString("DC_ORDER_BILL_POINT_URL");
        }

        String dcserverURL = this.getDCServerURL();
        if(dcserverURL == null) {
            return null;
        }
        return dcserverURL + "/order/billPoint";
    }

    public String getOrderInfoURL() {
        if(sdkParams == null ) {
            return null;
        }
        if(sdkParams.contains("DC_ORDER_INFO_URL")) {
            return sdkParams.getString("DC_ORDER_INFO_URL");
        }

        String dcserverURL = this.getDCServerURL();
        if(dcserverURL == null) {
            return null;
        }
        return dcserverURL + "/order/getOrderInfo";
    }

    /**
     * Unlike the other getters, the fallback path depends on runtime state, so the result can
     * change once the ID card plugin finishes initialising.
     */
    public String getOrderURL() {
        if(sdkParams == null ) {
            return null;
        }
        if(sdkParams.contains("DC_ORDER_URL")) {
            return sdkParams.getString("DC_ORDER_URL");
        }

        String dcserverURL = this.getDCServerURL();
        if(dcserverURL == null) {
            return null;
        }

        // With the ID card plugin initialised, orders go to the "/order/create/1.3" path;
        // otherwise to "/order/create".
        if( DCIdCard.getInstance().isPluginInited() ) {
            return dcserverURL + "/order/create/1.3";
        }else{
            return dcserverURL + "/order/create";
        }
    }

    public String getRealNameAuthenticationURL() {
        if (sdkParams == null) {
            return null;
        }
        if (sdkParams.contains("DC_REAL_NAME_URL")) {
            return sdkParams.getString("DC_REAL_NAME_URL");
        }

        String dcserverURL = this.getDCServerURL();
        if (dcserverURL == null) {
            return null;
        }
        return dcserverURL + "/user/fcmRealNameAuthentication";
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public String getSDKVersionCode() {
        if(sdkParams == null || !sdkParams.contains("DC_SDK_VERSION_CODE")) {
            return "";
        }

        return sdkParams.getString("DC_SDK_VERSION_CODE");
    }

    public int getSubChannel() {
        if(sdkParams == null || !sdkParams.contains("DC_Sub_Channel")) {
            return 0;
        }

        return sdkParams.getInt("DC_Sub_Channel");
    }

    public String getSubmitUserInfoURL() {
        if(sdkParams == null ) {
            return null;
        }
        if(sdkParams.contains("DC_SUBMIT_USER_INFO_URL")) {
            return sdkParams.getString("DC_SUBMIT_USER_INFO_URL");
        }

        String dcserverURL = this.getDCServerURL();
        if(dcserverURL == null) {
            return null;
        }
        return dcserverURL + "/data/submit";
    }

    public Map<String,TipTemplate> getTipTemplateMap(){
        return tipTemplateMap;
    }
    public DCToken getUToken() {
        return dcToken;
    }
    public UserFcmStatusInfo getUserFcmStatusInfo(){
        return userFcmStatusInfo;
    }

    /** 核心类初始化 */
    public void init(Activity activity) {
        Log.d("DCSDK", "init...........1");
        LogUtils.e("init...........1");

        // 初始化设备标识符
        GUtils.initSupplierDeviceId( activity );

        this.context = activity;

        try {
            if (this.isUseDCAnalytics()) {
                Log.d("DCSDK", "init...........2");
                LogUtils.e("init...........2");
                // Analytics runs only when DC_ANALYTICS is "true" in any letter case; see
                // isUseDCAnalytics.
                AnalyticsManager.getInstance().init(activity);
            }

            DCPush.getInstance().init();
            DCShare.getInstance().init();
            DCAnalytics.getInstance().init();
            DCDownload.getInstance().init();
            DCUser.getInstance().init();
            DCPay.getInstance().init();
            DCTrackingIO.getInstance().init();
            DCIdCard.getInstance().init();

        } catch (Exception e) {
            e.printStackTrace();

            Log.d("DCSDK", "init...........3");
            LogUtils.e("init...........3");
        }
    }

    /**
     * Unlike init(Activity), this does not store a context or set up the device identifier. It
     * also skips DCTrackingIO, so getCurrSdkId and the runOnMainThread fallback have no activity
     * to use.
     */
    public void init(Context context) {
        Log.d("DCSDK", "init...........1");
        LogUtils.e("init...........1");

        try {
            if (this.isUseDCAnalytics()) {
                Log.d("DCSDK", "init...........2");
                LogUtils.e("init...........2");
                AnalyticsManager.getInstance().init(context);
            }

            DCPush.getInstance().init();
            DCShare.getInstance().init();
            DCAnalytics.getInstance().init();
            DCDownload.getInstance().init();
            DCUser.getInstance().init();

            DCPay.getInstance().init();
            DCIdCard.getInstance().init();

        } catch (Exception e) {
            e.printStackTrace();

            Log.d("DCSDK", "init...........3");
            LogUtils.e("init...........3");
        }
    }

    /**
     * True whenever DC_AUTH_URL or a non-blank DCSERVER_URL is configured. This decides whether
     * login results trigger server verification.
     */
    public boolean isAuth() {
        return this.getAuthURL() != null;
    }

    public boolean isGetOrder() {
        return this.getOrderURL() != null;
    }


    /**
     * Any value other than "true" (ignoring case), including "1" or "yes", counts as false.
     */
    public boolean isUseDCAnalytics() {
        if(sdkParams == null || !sdkParams.contains("DC_ANALYTICS")) {
            return false;
        }

        return "true".equalsIgnoreCase(sdkParams.getString("DC_ANALYTICS"));
    }

    public boolean isUseDCRealName() {
        if (sdkParams == null || !sdkParams.contains("DC_REALNAME")) {
            return false;
        }

        return "true".equalsIgnoreCase(sdkParams.getString("DC_REALNAME"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Must run before the other application methods, since it loads sdkParams and metaData and
     * fills applicationListeners. Clearing first keeps a repeated attach from registering the same
     * proxies twice.
     */
    public void onAppAttachBaseContext(Application application, Context context) {
        this.application = application;

        MultiDex.install(application);
        Log.init(context);
        applicationListeners.clear();// 先清空，避免重复添加
        PluginFactory.getInstance().loadPluginInfo(context);
        sdkParams = PluginFactory.getInstance().getSDKParams(context);
        metaData = PluginFactory.getInstance().getMetaData(context);
        if(metaData.containsKey("DC_APPLICATION_PROXY_NAME")) {
            String names = metaData.getString("DC_APPLICATION_PROXY_NAME");
            // DC_APPLICATION_PROXY_NAME is comma-separated. "A,,.B" yields "A" and ".B", with the
            // empty entry skipped.
            String[] nameArray = names.split(",");
            for(String name : nameArray) {
                if(!TextUtils.isEmpty(name)) {
                    Log.d("DCSDK", "add a new application listener:" + name);
                    LogUtils.d("add a new application listener:" + name );
                    IApplicationListener listener = this.newApplicationInstance(application, name);
                    if(listener != null) {
                        applicationListeners.add(listener);
                    }
                }
            }
        }

        /***
         *
         * 支持游戏自定义 ApplicationListener
         *
         * */
        if(metaData.containsKey("DC_Game_Application")) {
            String gameApplication = metaData.getString("DC_Game_Application");

            IApplicationListener listener = this.newApplicationInstance(application, gameApplication);
            if(listener != null) {
                Log.e("DCSDK", "add a game application listener:" + gameApplication);

                applicationListeners.add(listener);
            }
        }

        // Forwarding happens only after the full list is built, so every listener, including the
        // game's, gets the attach call.
        for(IApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(context);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for(IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Re-stores the application in case attach was given a different instance, then forwards
     * creation in registration order.
     */
    public void onAppCreate(Application application) {
        this.application = application;
        for(IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }
    /**
     * A failed token is still passed to every listener but does not replace the stored one.
     */
    public void onAuthResult(DCToken dataToken) {
        if(dataToken.isSuc()) {
            dcToken = dataToken;
        }
        for(IDCSDKListener listener : sdkListeners) {
            listener.onAuthResult(dataToken);
        }
    }

    public void onBackPressed() {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Unlike the other lifecycle methods, this posts each callback to the main thread, so the
     * callbacks run after this method has returned.
     */
    public void onCreate() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                runOnMainThread(new CreateCallbackRunner(this, callback));
            }
        }
    }

    public void onCreate(Activity activity) {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onCreate(activity);
            }
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onCreate(activity, savedInstanceState);
            }
        }
    }

    /**
     * The active-data report runs once per registered callback, before that callback's onDestroy.
     * With no callbacks it does not run.
     */
    public void onDestroy() {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                DCIdCard.getInstance().userCollectUserActiveData(0);

                callback.onDestroy();
            }
        }
    }

    /**
     * Listeners hear the login before auth starts. The AuthTask result later arrives through
     * onAuthResult.
     */
    public void onLoginResult(UserParams userParams) {
        for(IDCSDKListener listener : sdkListeners) {
            listener.onLoginResult(userParams);
        }

        if(isAuth()) {
            startAuthTask(userParams);
        }
    }

    public void onLogout() {
        for(IDCSDKListener listener : sdkListeners) {
            listener.onLogout();
        }
    }

    public void onNewIntent(Intent intent) {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    public void onPause() {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onRestart() {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onResult(int statusCode, String msg) {
        for(IDCSDKListener listener : sdkListeners) {
            listener.onResult(statusCode, msg);
        }
    }

    public void onResume() {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onResume();
            }
        }
    }

    /**
     * The heartbeat is switched on once per callback. With no callbacks registered, onStart leaves
     * it unchanged.
     */
    public void onStart() {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onStart();
                android.util.Log.d("dcsdk", "--------------：onStart");
                DCIdCard.getInstance().setHeartBeatOn( true );
            }
        }
    }

    /**
     * Mirrors onStart: the heartbeat is switched off for each callback, and left unchanged when
     * the list is empty.
     */
    public void onStop() {
        if (this.activityCallbacks != null) {
            for(IActivityCallback callback : this.activityCallbacks) {
                callback.onStop();
                android.util.Log.d("dcsdk", "--------------：onStop");
                DCIdCard.getInstance().setHeartBeatOn( false );
            }
        }
    }


    public void onSwitchAccount() {
        for(IDCSDKListener listener : sdkListeners) {
            listener.onSwitchAccount();
        }
    }

    /**
     * Same order as onLoginResult: listeners are notified first, then the new account is verified
     * when an auth URL resolves.
     */
    public void onSwitchAccount(UserParams userParams) {
        for(IDCSDKListener listener : sdkListeners) {
            listener.onSwitchAccount(userParams);
        }

        if(isAuth()) {
            startAuthTask(userParams);
        }
    }

    /**
     * Log is destroyed only after every listener has handled termination, so listeners can still
     * log while they shut down.
     */
    public void onTerminate() {
        for(IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
        Log.destroy();
    }

    /**
     * mainHandler is set in the constructor and never reassigned, so posting to it is the path
     * taken. The action runs later even when called from the main thread.
     */
    public void runOnMainThread(Runnable action) {
        if(this.mainHandler != null) {
            this.mainHandler.post(action);
        } else if(this.context != null) {
            this.context.runOnUiThread(action);
        }
    }

    /**
     * Duplicates are judged by equals, so registering the same callback twice still delivers each
     * event once.
     */
    public void setActivityCallback(IActivityCallback callback) {
        if(!this.activityCallbacks.contains(callback) && callback != null) {
            this.activityCallbacks.add(callback);
        }
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setSDKListener(IDCSDKListener listener) {
        if(!this.sdkListeners.contains(listener) && listener != null) {
            this.sdkListeners.add(listener);
        }
    }

    public void setTipTemplateMap(Map<String,TipTemplate> templateMap) {
        tipTemplateMap = templateMap;
    }

    public void setUToken(DCToken utoken) {
        this.dcToken = utoken;
    }

    public void setUserFcmStatusInfo(UserFcmStatusInfo info) {
        userFcmStatusInfo = info;
    }
}
