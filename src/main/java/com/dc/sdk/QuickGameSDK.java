/*
 * Connects the host framework (DCSDK) to the QuickSDK channel library. initSDK registers an
 * activity callback that forwards lifecycle events to Sdk, and its no-argument onCreate installs
 * the init, login, logout, account-switch, pay and exit notifiers, which report most outcomes to
 * DCSDK as numeric result codes. initSDK(SDKParams) has to run first so that the product code, key
 * and orientation are set before onCreate reads them. Login results go through verifyRealName
 * before reaching DCSDK.onLoginResult. pay and submitExtraData copy game data into QuickSDK role
 * and order objects, filling in defaults for empty fields.
 */
package com.dc.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dc.sdk.utils.ToastUtils;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickGameSDK {
    /**
     * Singleton created on the first getInstance call and shared by every caller afterwards.
     */
    private static QuickGameSDK instance;
    /**
     * Permissions found missing on the last checkPermissions call; reused from call to call rather
     * than rebuilt.
     */
    private List<String> permissionList = new ArrayList<>();
    /**
     * Every permission checked on API 23 and above; only the ones not yet granted are requested.
     */
    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Filled by parseSDKParams; each stays null until initSDK(SDKParams) runs or if its key is
     * absent from the params.
     */
    private String quick_game_productCode;
    private String quick_game_productKey;
    private String quick_game_orientation;

    public static QuickGameSDK getInstance() {
        if (instance == null) {
            instance = new QuickGameSDK();
        }
        return instance;
    }

    private QuickGameSDK() {

    }

    /**
     * getString returns null for a missing key, and onCreate calls equals on the orientation, so
     * "quick_game_orientation" must be present before the activity's onCreate is forwarded.
     */
    private void parseSDKParams(SDKParams sdkParams) {
        quick_game_productCode = sdkParams.getString("quick_game_productCode");
        quick_game_productKey = sdkParams.getString("quick_game_productKey");
        quick_game_orientation = sdkParams.getString("quick_game_orientation");
    }

    //android版本23及以上，需要动态申请权限
    public boolean checkPermissions(Activity activity) {
        // Below API 23, permissions are granted at install time, so init can go ahead at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Cleared so that permissions missing on an earlier call, and granted since, are not
        // requested again.
        permissionList.clear();
        for (String permission : PERMISSIONS_STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
            // Request code 1 is the case that onRequestPermissionsResult handles by calling init.
            // Returning false tells initSDK to leave init to that callback.
            ActivityCompat.requestPermissions(activity, permissions, 1);
            return false;
        }
        return true;
    }

    /**
     * Parses the params before registering the callback, because the onCreate overrides and init
     * read the fields this sets.
     */
    public void initSDK(SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        initSDK();
    }

    /**
     * Posts to the main thread, starts Sdk with the product code and key, then reports code 1 at
     * once without waiting for the InitNotifier. That notifier also reports code 1 on success, so
     * the host can receive code 1 more than once.
     */
    private void init() {
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().init(DCSDK.getInstance().getContext(), quick_game_productCode, quick_game_productKey);
                DCSDK.getInstance().onResult(1, "init success");
                Log.e("DCSDK", "init直接状态成功");
            }
        });
    }

    /**
     * Registers the lifecycle callback and then checks permissions. If all are granted, init runs
     * now; otherwise the system dialog appears and init waits for onRequestPermissionsResult with
     * request code 1.
     */
    public void initSDK() {
        Log.e("DCSDK", "init start");
        try {
            DCSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

                @Override
                public void onCreate(Activity mActivity, Bundle savedInstanceState) {
                    super.onCreate(mActivity, savedInstanceState);
                    Sdk.getInstance().onCreate(DCSDK.getInstance().getContext());

                    // "0" selects landscape; any other non-null value selects portrait.
                    if (quick_game_orientation.equals("0")) {
                        //横屏
                        QuickSDK.getInstance().setIsLandScape(true);
                    } else {
                        //竖屏
                        QuickSDK.getInstance().setIsLandScape(false);
                    }
                    QuickGameSDK.this.init();
                }
                @Override
                public void onCreate() {
                    super.onCreate();
                    Log.e("DCSDK", "onCreate");
                    Sdk.getInstance().onCreate(DCSDK.getInstance().getContext());
                    if (quick_game_orientation.equals("0")) {
                        //横屏
                        QuickSDK.getInstance().setIsLandScape(true);
                    } else {
                        //竖屏
                        QuickSDK.getInstance().setIsLandScape(false);
                    }
                    QuickGameSDK.this.init();

                    // Notifiers are installed only here, so channel init, login, pay and exit
                    // results reach DCSDK only after this onCreate has run. Init success maps to
                    // code 1 and failure to code 2.
                    QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
                        @Override
                        public void onSuccess() {
                            Log.e("DCSDK", "init回调获取状态成功");
                            DCSDK.getInstance().onResult(1, "init success");
                        }

                        @Override
                        public void onFailed(String message, String trace) {
                            Log.e("DCSDK", "quick init fail");
                            DCSDK.getInstance().onResult(2, "init fail");
                        }
                    });
                    QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            Log.e("DCSDK", "quick login success");
                            UserParams userParams = new UserParams();
                            userParams.setToken(userInfo.getToken());
                            userParams.setUserId(userInfo.getUID());
                            userParams.setUserName(userInfo.getUserName());
                            QuickGameSDK.this.verifyRealName(userParams);
                        }

                        @Override
                        public void onFailed(String message, String trace) {
                            Log.e("DCSDK", "quick login fail");
                            // Login failure is code 5, the same code verifyRealName reports for a
                            // refused user; cancel is code 6.
                            DCSDK.getInstance().onResult(5, "登录失败");
                        }

                        @Override
                        public void onCancel() {
                            Log.e("DCSDK", "quick login cancel");
                            DCSDK.getInstance().onResult(6, "登录取消");
                        }
                    });
                    QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
                        @Override
                        public void onSuccess() {
                            Log.e("DCSDK", "quick logout success");
                            // Only a successful logout reaches the host; a failed one is just
                            // logged.
                            DCSDK.getInstance().onLogout();
                        }

                        @Override
                        public void onFailed(String message, String trace) {
                            Log.e("DCSDK", "quick logout fail");
                        }
                    });
                    QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            // The old session is cleared through onLogout before the new account
                            // goes through the same real-name check as a normal login. Failed or
                            // cancelled switches report nothing.
                            DCSDK.getInstance().onLogout();

                            Log.e("DCSDK", "quick switchLogin success");
                            UserParams userParams = new UserParams();
                            userParams.setToken(userInfo.getToken());
                            userParams.setUserId(userInfo.getUID());
                            userParams.setUserName(userInfo.getUserName());
                            QuickGameSDK.this.verifyRealName(userParams);
                        }

                        @Override
                        public void onFailed(String message, String trace) {

                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
                        @Override
                        public void onSuccess(String sdkOrderID, String cpOrderID, String extraParams) {
                            // Pay success is code 10 with the channel's order id appended to the
                            // message, failure is 11 with the channel message, and cancel is 33.
                            DCSDK.getInstance().onResult(10, "pay success" + sdkOrderID);
                        }

                        @Override
                        public void onFailed(String cpOrderID, String message, String trace) {
                            DCSDK.getInstance().onResult(11, "pay fail" + message);
                        }

                        @Override
                        public void onCancel(String cpOrderID) {
                            DCSDK.getInstance().onResult(33, "pay cancel");
                        }
                    });
                    QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
                        @Override
                        public void onSuccess() {
                            // Reports code 36, finishes the activity and then ends the process; a
                            // failed exit reports nothing.
                            DCSDK.getInstance().onResult(36, "exit success");
                            DCSDK.getInstance().getContext().finish();
                            System.exit(0);
                        }

                        @Override
                        public void onFailed(String message, String trace) {
                        }
                    });
                }

                @Override
                public void onStart() {
                    // onStart, onRestart, onStop and onDestroy are forwarded only while DCSDK has
                    // a context; onPause and onResume are forwarded without this check.
                    if (DCSDK.getInstance().getContext() != null) {
                        super.onStart();
                        Log.e("DCSDK", "onStart");
                        Sdk.getInstance().onStart(DCSDK.getInstance().getContext());
                    }
                }

                @Override
                public void onRestart() {
                    if (DCSDK.getInstance().getContext() != null) {
                        super.onRestart();
                        Log.e("DCSDK", "onRestart");
                        Sdk.getInstance().onRestart(DCSDK.getInstance().getContext());
                    }
                }

                @Override
                public void onPause() {
                    super.onPause();
                    Sdk.getInstance().onPause(DCSDK.getInstance().getContext());
                }

                @Override
                public void onResume() {
                    super.onResume();
                    Log.e("DCSDK", "onResume");
                    Sdk.getInstance().onResume(DCSDK.getInstance().getContext());
                }

                @Override
                public void onStop() {
                    if (DCSDK.getInstance().getContext() != null) {
                        super.onStop();
                        Log.e("DCSDK", "onStop");
                        Sdk.getInstance().onStop(DCSDK.getInstance().getContext());
                    }
                }

                @Override
                public void onDestroy() {
                    if (DCSDK.getInstance().getContext() != null) {
                        super.onDestroy();
                        Log.e("DCSDK", "onDestroy");
                        Sdk.getInstance().onDestroy(DCSDK.getInstance().getContext());
                    }
                }

                @Override
                public void onNewIntent(Intent intent) {
                    super.onNewIntent(intent);
                    Log.e("DCSDK", "onNewIntent");
                    Sdk.getInstance().onNewIntent(intent);
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    Log.e("DCSDK", "onActivityResult");
                    // Passes results through so that channel screens started for a result get
                    // their answers.
                    Sdk.getInstance().onActivityResult(DCSDK.getInstance().getContext(), requestCode, resultCode, data);
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    switch (requestCode) {
                        case 1: {
                            // granted stays true unless some entry is denied, so an empty
                            // grantResults array also counts as granted and leads to init.
                            boolean granted = true;
                            for (int grant : grantResults) {
                                if (grant != PackageManager.PERMISSION_GRANTED) {
                                    granted = false;
                                    break;
                                }
                            }
                            if (granted) {
                                QuickGameSDK.this.init();
                                Log.e("DCSDK", "quick init call");
                            } else {
                                Log.e("DCSDK", "quick init permission fail");
                                // Denied permissions are reported with code 2, the same code as a
                                // failed channel init.
                                DCSDK.getInstance().onResult(2, "permission fail");
                            }
                        }
                        break;

                        default: {
                            break;
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The context passed here must be an Activity, because checkPermissions and
            // requestPermissions need one.
            if (checkPermissions(DCSDK.getInstance().getContext())) {
                Log.e("DCSDK", "quick init call");
                init();
            }
        } catch (Exception e) {
            Log.e("DCSDK", "quick init permission again");
            // If the check throws, two of the three permissions are requested directly under code
            // 1, so the same result handler still decides whether init runs.
            ActivityCompat.requestPermissions(DCSDK.getInstance().getContext(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * 验证用户是否实名
     */
    private void verifyRealName(final UserParams userParams) {
        // The channel is queried only when it supports function 105, and the user parameters are
        // passed on once it answers. Without that support, they are passed on at once with no
        // real-name data. A user the channel refuses is not passed on at all.
        if (Extend.getInstance().isFunctionSupported(105)) {
            // The channel answers asynchronously through this callback; the login reaches the host
            // only from inside it.
            Extend.getInstance().callFunctionWithParamsCallBack(DCSDK.getInstance().getContext(), 105, new BaseCallBack() {
                @Override
                public void onSuccess(Object... obj) {
                    if (obj != null && obj.length > 0) {
                        // The first element is cast to JSONObject and must carry boolean
                        // "resumeGame", boolean "realName" and int "age".
                        JSONObject res = (JSONObject) obj[0];
                        Log.e("DCSDK", "channel raleName" + res.toString());
                        try {
                            boolean resumeGame = res.getBoolean("resumeGame");
                            boolean realName = res.getBoolean("realName");
                            int age = res.getInt("age");
                            // The user is refused only when both flags are false. With realName
                            // false and resumeGame true, login goes on and realUserInfo becomes
                            // {"age":…,"realName":false,"resumeGame":true}.
                            if (!realName && !resumeGame) {
                                Log.e("DCSDK", "channel is not realName, not can game");
                                ToastUtils.showToast("当前用户未实名,渠道限制登录");
                                DCSDK.getInstance().onResult(5, "未实名用户,渠道限制登录");
                                return;
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("age", age);
                            jsonObject.put("realName", realName);
                            jsonObject.put("resumeGame", resumeGame);
                            userParams.setRealUserInfo(jsonObject.toString());
                        } catch (JSONException e) {
                            // A missing or mistyped key lands here: realUserInfo stays unset and
                            // login still goes on.
                            Log.e("DCSDK", "channel realName exception, can game");
                        }
                    }
                    Log.e("DCSDK", "quick raleName callEd realName=, " + userParams.getRealUserInfo());
                    DCSDK.getInstance().onLoginResult(userParams);
                }

                @Override
                public void onFailed(Object... obj) {
                    // A failed query does not block login; the user params go on with no real-name
                    // data.
                    Log.e("DCSDK", "channel is not realName, can game");
                    DCSDK.getInstance().onLoginResult(userParams);
                }
            });
        } else {
            DCSDK.getInstance().onLoginResult(userParams);
        }
    }

    /**
     * The outcome arrives through the LoginNotifier installed in the no-argument onCreate, not as
     * a return value.
     */
    public void login() {
        User.getInstance().login(DCSDK.getInstance().getContext());
    }

    public void pay(final PayParams mPayParams) {
        // Builds the role and order objects from PayParams, putting placeholder values in place of
        // empty strings so that no field sent to the channel is empty.
        final GameRoleInfo gameRoleInfo = new GameRoleInfo();
        //String serverID	区服ID
        if (TextUtils.isEmpty(mPayParams.getServerId())) {
            // An empty or null server id becomes "1"; role id, level and VIP level follow the same
            // rule below.
            gameRoleInfo.setServerID("1");
        } else {
            try {
                gameRoleInfo.setServerID(mPayParams.getServerId());
            } catch (Exception e) {
                Log.e("DCSDK", "区服id");
                gameRoleInfo.setServerID("1");
            }
        }
        //String serverName	区服名称
        if (TextUtils.isEmpty(mPayParams.getServerName())) {
            gameRoleInfo.setServerName("server_quick");
        } else {
            Log.e("DCSDK", "区服名称");
            gameRoleInfo.setServerName(mPayParams.getServerName());
        }
        //String gameRoleName	游戏角色名
        if (TextUtils.isEmpty(mPayParams.getRoleName())) {
            gameRoleInfo.setGameRoleName("role_quick");
        } else {
            Log.e("DCSDK", "角色名称");
            gameRoleInfo.setGameRoleName(mPayParams.getRoleName());
        }
        //String gameRoleID	游戏角色ID
        if (TextUtils.isEmpty(mPayParams.getRoleId())) {
            gameRoleInfo.setGameRoleID("1");
        } else {
            try {
                gameRoleInfo.setGameRoleID(mPayParams.getRoleId());
            } catch (Exception e) {
                Log.e("DCSDK", "角色id");
                gameRoleInfo.setGameRoleID("1");
            }
        }
        //String gameUserLevel	游戏角色等级
        if (TextUtils.isEmpty(mPayParams.getRoleLevel())) {
            gameRoleInfo.setGameUserLevel("1");
        } else {
            try {
                gameRoleInfo.setGameUserLevel(mPayParams.getRoleLevel());
            } catch (Exception e) {
                Log.e("DCSDK", "角色等级");
                gameRoleInfo.setGameUserLevel("1");
            }
        }
        //String vipLevel	vip级别
        if (TextUtils.isEmpty(mPayParams.getVip())) {
            gameRoleInfo.setVipLevel("1");
        } else {
            try {
                gameRoleInfo.setVipLevel(mPayParams.getVip());
            } catch (Exception e) {
                Log.e("DCSDK", "vip等级");
                gameRoleInfo.setVipLevel("1");
            }
        }
        //String gameBalance	游戏币余额
        gameRoleInfo.setGameBalance(mPayParams.getCoinNum() + "");
        //String partyName	所属帮派
        gameRoleInfo.setPartyName("");
        //String partyId	帮派ID
        gameRoleInfo.setPartyId("0");
        //String gameRolePower	游戏角色战力
        gameRoleInfo.setGameRolePower("10");
        //String roleCreateTime	游戏角色创建时间
        gameRoleInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000));

        //设置订单信息
        final OrderInfo orderInfo = new OrderInfo();
        //String cpOrderID	订单号
        orderInfo.setCpOrderID(mPayParams.getOrderID());
        Log.e("DCSDK", "订单ID");
        //int count	购买数量
        orderInfo.setCount(Math.max(mPayParams.getBuyNum(), 1));
        Log.e("DCSDK", "购买数量");
        //double amount	金额
        orderInfo.setAmount(mPayParams.getPrice() / 100.0);
        Log.e("DCSDK", "金额");
        //String goodsName	商品名称
        if (TextUtils.isEmpty(mPayParams.getProductName())) {
            orderInfo.setGoodsName("goods_quick");
        } else {
            Log.e("DCSDK", "产品名称");
            orderInfo.setGoodsName(mPayParams.getProductName());
        }
        //String goodsDesc	商品介绍
        if (TextUtils.isEmpty(mPayParams.getProductDesc())) {
            orderInfo.setGoodsDesc("goods_desc_quick");
        } else {
            Log.d("DCSDK", "产品介绍");
            orderInfo.setGoodsDesc(mPayParams.getProductDesc());
        }
        //String goodsID	商品ID
        if (TextUtils.isEmpty(mPayParams.getProductId())) {
            orderInfo.setGoodsID("product_quick");
        } else {
            Log.d("DCSDK", "产品id");
            orderInfo.setGoodsID(mPayParams.getProductId());
        }
        //String extrasParams	商品扩展信息
        if (TextUtils.isEmpty(mPayParams.getExtension())) {
            orderInfo.setExtrasParams("extras_quick");
        } else {
            Log.d("DCSDK", "拓展信息");
            orderInfo.setExtrasParams(mPayParams.getExtension());
        }

        // The role is sent with flag false just before paying; submitExtraData passes true only
        // for data type 2.
        User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), gameRoleInfo, false);
        // The result comes back through the PayNotifier set in onCreate, as codes 10, 11 or 33.
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Payment.getInstance().pay(DCSDK.getInstance().getContext(), orderInfo, gameRoleInfo);
            }
        });
    }

    /**
     * Runs on the main thread; a successful logout comes back through the LogoutNotifier as
     * DCSDK.onLogout.
     */
    public void logout() {
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(DCSDK.getInstance().getContext());
            }
        });

    }

    public void exit() {
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // When the channel shows its own exit dialog, Sdk.exit is called directly so that
                // two dialogs are never shown.
                boolean isShowExitDialog = QuickSDK.getInstance().isShowExitDialog();
                if (isShowExitDialog) {
                    // 渠道有退出弹窗，直接调用渠道退出
                    Sdk.getInstance().exit(DCSDK.getInstance().getContext());
                } else {
                    // 渠道没有退出弹窗，弹出自己的退出弹窗
                    new AlertDialog.Builder(DCSDK.getInstance().getContext()).setTitle("退出").setMessage("是否退出游戏?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Sdk.getInstance().exit(DCSDK.getInstance().getContext());
                                }
                            })
                            .setNegativeButton("取消", null).show();
                }
            }
        });
    }

    public void submitExtraData(UserExtraData userExtraData) {
        // Copies UserExtraData into a GameRoleInfo, using placeholders for empty fields, and
        // pushes it to the channel.
        GameRoleInfo mGameRoleInfo = new GameRoleInfo();
        //String serverID	区服ID
        mGameRoleInfo.setServerID(userExtraData.getServerID());
        //String serverName	区服名称
        if (TextUtils.isEmpty(userExtraData.getServerID())) {
            mGameRoleInfo.setServerName("1");
        } else {
            try {
                mGameRoleInfo.setServerName(userExtraData.getServerID());
            } catch (Exception e) {
                mGameRoleInfo.setServerName("1");
            }
        }
        if (TextUtils.isEmpty(userExtraData.getServerName())) {
            mGameRoleInfo.setServerName("server_quick");
        } else {
            mGameRoleInfo.setServerName(userExtraData.getServerName());
        }
        //String gameRoleName	游戏角色名
        if (TextUtils.isEmpty(userExtraData.getRoleName())) {
            mGameRoleInfo.setGameRoleName("role_quick");
        } else {
            mGameRoleInfo.setGameRoleName(userExtraData.getRoleName());
        }
        //String gameRoleID	游戏角色ID
        if (TextUtils.isEmpty(userExtraData.getRoleID())) {
            mGameRoleInfo.setGameRoleID("1");
        } else {
            try {
                mGameRoleInfo.setGameRoleID(userExtraData.getRoleID());
            } catch (Exception e) {
                mGameRoleInfo.setGameRoleID("1");
            }
        }
        // The money amount becomes a string by concatenation, whatever its value.
        mGameRoleInfo.setGameBalance(userExtraData.getMoneyNum() + "");
        if (TextUtils.isEmpty(userExtraData.getVip())) {
            mGameRoleInfo.setVipLevel("1");
        } else {
            try {
                mGameRoleInfo.setVipLevel(userExtraData.getVip());
            } catch (Exception e) {
                mGameRoleInfo.setVipLevel("1");
            }
        }
        if (TextUtils.isEmpty(userExtraData.getRoleLevel())) {
            mGameRoleInfo.setGameUserLevel("1");
        } else {
            try {
                mGameRoleInfo.setGameUserLevel(userExtraData.getRoleLevel());
            } catch (Exception e) {
                mGameRoleInfo.setGameUserLevel("1");
            }
        }
        if (TextUtils.isEmpty(userExtraData.getPartyName())) {
            mGameRoleInfo.setPartyName("party_quick");
        } else {
            mGameRoleInfo.setPartyName(userExtraData.getPartyName());
        }
        if (TextUtils.isEmpty(userExtraData.getPartyID())) {
            mGameRoleInfo.setPartyId("1");
        } else {
            try {
                mGameRoleInfo.setPartyId(userExtraData.getPartyID());
            } catch (Exception e) {
                mGameRoleInfo.setPartyId("1");
            }
        }
        // Gender and the friend list below are fixed values.
        mGameRoleInfo.setGameRoleGender("无");
        mGameRoleInfo.setGameRolePower(userExtraData.getPower());
        // The party role id reuses the role id, and the party role name below reuses the party
        // name.
        if (TextUtils.isEmpty(userExtraData.getRoleID())) {
            mGameRoleInfo.setPartyRoleId("1");
        } else {
            try {
                mGameRoleInfo.setPartyRoleId(userExtraData.getRoleID());
            } catch (Exception e) {
                mGameRoleInfo.setPartyRoleId("1");
            }
        }
        if (TextUtils.isEmpty(userExtraData.getPartyName())) {
            mGameRoleInfo.setPartyRoleName("partyName_quick");
        } else {
            mGameRoleInfo.setPartyRoleName(userExtraData.getPartyName());
        }
        if (TextUtils.isEmpty(userExtraData.getProfessionID())) {
            mGameRoleInfo.setProfessionId("1");
        } else {
            mGameRoleInfo.setProfessionId(userExtraData.getProfessionID());
        }
        if (TextUtils.isEmpty(userExtraData.getProfessionName())) {
            mGameRoleInfo.setProfession("professionName_quick");
        } else {
            mGameRoleInfo.setProfession(userExtraData.getProfessionName());
        }
        mGameRoleInfo.setFriendlist("无");
        // Creation time is brought to 10 digits of seconds. "1234567890123" is cut to
        // "1234567890"; anything shorter than 10 characters is replaced with the current time in
        // seconds.
        String roleCreateTime = String.valueOf(userExtraData.getRoleCreateTime());
        if (!TextUtils.isEmpty(roleCreateTime)) {
            if (roleCreateTime.length() != 10) {
                if (roleCreateTime.length() > 10) {
                    roleCreateTime = roleCreateTime.substring(0, 10);
                } else {
                    roleCreateTime = String.valueOf(System.currentTimeMillis() / 1000);
                }
            }
        } else {
            roleCreateTime = String.valueOf(System.currentTimeMillis() / 1000);
        }
        mGameRoleInfo.setRoleCreateTime(roleCreateTime);

        // The flag is true only for data type 2; every other type sends false.
        if (userExtraData.getDataType() == 2) {
            User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), mGameRoleInfo, true);
        } else {
            User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), mGameRoleInfo, false);
        }
    }
}
