/*
 * Runs the anti-addiction flow for a logged-in user. A fixed-rate heartbeat reports play time and
 * reads back the accumulated duration and the server time. On the main thread it then picks which
 * dialog to show, using the status and the tip-template map stored in DCSDK. getUserFcmStatusInfo
 * and getListFcmTipTemplate fill that status and map: without a status no heartbeat is sent, and
 * without templates no dialog is chosen. Every dialog that clears isHeartBeatOn, and the ID card
 * dialog's cancel, calls userCollectUserActiveData(0, true), which posts an offline report and
 * then exits. Requests run on worker or timer threads, and callbacks and dialogs go through
 * runOnMainThread.
 */
package com.dc.sdk.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dc.sdk.ApkIdCardSDK;
import com.dc.sdk.DCSDK;
import com.dc.sdk.TipTemplate;
import com.dc.sdk.UserFcmStatusInfo;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.utils.DCHttpUtils;
import com.dc.sdk.utils.RxTimerUtil;
import com.dc.sdk.utils.SignUtils;
import com.dc.sdk.verify.DCToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送请求
 */
public class NetworkManager {
    /**
     * Shared instance that getInstance creates on its first call.
     */
    static NetworkManager mNetworkManager;
    /**
     * Read before each heartbeat request; the code here only ever sets it to false, so heartbeats
     * stay paused until a caller uses setHeartBeatOn(true).
     */
    private boolean isHeartBeatOn = true;//防沉迷弹窗时停止请求
    /**
     * Set to a new value only when bt is 1, then sent as "si" with every later report, so an
     * offline report carries the id of the last online report.
     */
    private String sessionId;//用户生产的会话ID 登录游戏时生成
    /**
     * Seconds, since it is compared with the threshold, which the code divides by 60 for minutes
     * and offsets by 5 * 60; it holds the value from the last successful heartbeat and becomes 0
     * when the server sends null.
     */
    private int usedDuration;//防沉迷累积时长
    /**
     * Used both as the schedule period in seconds and as the duration sent with each heartbeat, so
     * each tick claims 10 seconds of play; the ID card window test also depends on it.
     */
    private int periodTime = 10;//防沉迷上报时间间隔
    /**
     * Compared directly with the status's control start and end times, so all three must share one
     * unit; 0 when the server sends null.
     */
    private int currentTimeSeconds;//当前服务器时间
    /**
     * timer() schedules a task only while this is false; it becomes true when the first tick runs
     * on the pool thread.
     */
    private boolean isInitTimer = false;//是否初始化计时器
    /**
     * Starts at -1, which matches neither 0 nor 1, so the first report of either type passes the
     * duplicate filter.
     */
    private int lastBt = -1;//保存上次上报类型

    public static NetworkManager getInstance() {
        if (mNetworkManager == null) {
            synchronized (NetworkManager.class) {
                mNetworkManager = new NetworkManager();
            }
        }
        return mNetworkManager;
    }

    /**
     * 计时器
     */
    public void timer() {
        // Check made before scheduling so that repeated calls after the first tick add no new
        // heartbeat task.
        if (!isInitTimer) {
            ScheduledThreadPoolExecutor heartBeatTimer = RxTimerUtil.getInstance().newScheduledThreadPool(3);
            // Initial delay 0, so the first heartbeat runs at once, then every periodTime seconds;
            // with fixed-rate scheduling a slow run delays the next one instead of overlapping it.
            HeartBeatTask task = new HeartBeatTask();//创建心跳计时任务
            //按固定周期执行心跳计时任务
            heartBeatTimer.scheduleAtFixedRate(task, 0, periodTime, TimeUnit.SECONDS);
        }
    }

    /**
     * 定时任务
     */
    private class HeartBeatTask implements Runnable {
        @Override
        public void run() {
            // Flag set from the pool thread at the first tick, not in timer() itself.
            isInitTimer = true;
            UserFcmStatusInfo userFcmStatusInfo = DCSDK.getInstance().getUserFcmStatusInfo();
            // Status stays null until getUserFcmStatusInfo has stored one; a threshold of -1 sends
            // no heartbeat at all.
            if (userFcmStatusInfo != null && userFcmStatusInfo.isNeedFcm()) {
                if (userFcmStatusInfo.getDurationThreshold() != -1) {
                    heartBeatTimekeeping();
                }
            }
        }
    }

    /**
     * 防沉迷累计在线时长上报
     */
    private void heartBeatTimekeeping() {
        // Each blocking dialog below sets this flag to false, so the timer keeps ticking but sends
        // nothing until setHeartBeatOn(true) is called.
        if (!isHeartBeatOn) {
            Log.d("dcsdk", "当前应用在后台或已处于下线状态--------------isHeartBeatOn：" + isHeartBeatOn);
            return;
        }
        // Without a token or login state the tick is dropped silently and the next tick tries
        // again.
        final DCToken uToken = DCSDK.getInstance().getUToken();
        if (uToken == null || !DCPlatform.getInstance().isLoginState()) {
            Log.d("dcsdk", "当前用户未登录--------------：heartBeatTimekeeping");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("channelId", DCSDK.getInstance().getCurrChannel() + "");
        map.put("userId", uToken.getUserID());
        // The duration sent is always the fixed period, not measured elapsed time.
        map.put("duration", periodTime + "");
        // Synchronous GET on the timer thread; under fixed-rate scheduling the next tick waits
        // until this returns.
        final String heartBeatResult = DCHttpUtils.httpGet(DCSDK.getInstance().getDCServerURL() + "/user/heartbeatTimekeeping", map);
        Log.d("dcsdk", "心跳结果--------------：" + heartBeatResult);
        // A null or empty reply skips the tick and leaves usedDuration and currentTimeSeconds
        // unchanged.
        if (!TextUtils.isEmpty(heartBeatResult)) {
            try {
                JSONObject heartBeatJson = new JSONObject(heartBeatResult);
                // A missing code or data field throws JSONException, which the catch below turns
                // into a skipped tick; any code other than 200 also keeps the old values.
                int code = heartBeatJson.getInt("code");
                if (code == 200) {
                    JSONObject jsonData = heartBeatJson.getJSONObject("data");
                    usedDuration = jsonData.isNull("usedDuration") ? 0 : jsonData.getInt("usedDuration");
                    currentTimeSeconds = !jsonData.isNull("currentTimeSeconds") ? jsonData.getInt("currentTimeSeconds") : 0;
                    // The status is read again after the request, and its threshold is captured as
                    // a final so the main-thread block below can use it.
                    final UserFcmStatusInfo userFcmStatusInfo = DCSDK.getInstance().getUserFcmStatusInfo();
                    final int durationThreshold = userFcmStatusInfo.getDurationThreshold();
                    final Map<String, TipTemplate> tipTemplateMap = DCSDK.getInstance().getTipTemplateMap();
                    // With no templates the fields above are still updated, but no dialog decision
                    // is made on this tick.
                    if (tipTemplateMap == null) {
                        return;
                    }
                    // Dialogs must be opened on the main thread, while this method runs on the
                    // timer thread.
                    DCSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status 0 takes the unverified path: an immediate block when both
                            // controlAuthentication and the threshold are 0, otherwise the
                            // one-time ID card prompt.
                            if (userFcmStatusInfo.getAuthenticationStatus() == 0) {
                                //实名信息校验（未知 / 待完善）
                                if (userFcmStatusInfo.getControlAuthentication() == 0) {
                                    // A threshold of 0 under controlAuthentication 0 blocks at
                                    // once with DYXXDL; the return also stops the ID card prompt
                                    // below, even if that template is missing.
                                    if (durationThreshold == 0) {
                                        TipTemplate dyxxdlTipTemplate = tipTemplateMap.get("DYXXDL");
                                        if (dyxxdlTipTemplate != null) {
                                            isHeartBeatOn = false;
                                            ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, dyxxdlTipTemplate.getTipMessage(), "我知道了", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    //上报下线并退出
                                                    NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                                }
                                            });
                                        }
                                        return;
                                    }
                                }
                                // The check on durationThreshold >= 0 keeps out -1. The ID card
                                // dialog opens once, on the tick whose periodTime reaches or steps
                                // over the threshold, and heartbeats keep running while it is open.
                                if (usedDuration >= durationThreshold && usedDuration - periodTime < durationThreshold && durationThreshold >= 0) {
                                    // Example with threshold 300: ticks reporting 290, 300 and 310
                                    // give 290 < 300 (no), 300 >= 300 with 290 < 300 (open), then
                                    // 300 < 300 false (no). The second argument is true when
                                    // controlAuthentication is not 0, and the third is true unless
                                    // it is 2.
                                    ApkIdCardSDK.getInstance().showIdCard(DCSDK.getInstance().getContext(), userFcmStatusInfo.getControlAuthentication() != 0, userFcmStatusInfo.getControlAuthentication() != 2, new IdCardCallBack() {

                                        @Override
                                        public void onResult(String realNameInfo) {
                                            // On success the real-name info is stored on the token
                                            // and saved. The status is then fetched again with no
                                            // callback, so later ticks use the updated status.
                                            uToken.setRealNameInfo(realNameInfo);
                                            DCSDK.getInstance().setUToken(uToken);
                                            getUserFcmStatusInfo(null);
                                        }

                                        // Cancelling the ID card dialog reports offline and exits,
                                        // through the same path as the blocking dialogs.
                                        @Override
                                        public void onCancel() {
                                            //实名信息退出（下线）
                                            NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                        }
                                    });
                                }
                            } else {
                                // Non-zero authentication status: when isLtMinimumAge is true,
                                // DYXXDL blocks regardless of duration or time.
                                if (userFcmStatusInfo.isLtMinimumAge()) {// 未成年人校验
                                    TipTemplate dyxxdlTipTemplate = tipTemplateMap.get("DYXXDL");
                                    if (dyxxdlTipTemplate != null) {
                                        isHeartBeatOn = false;
                                        ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, dyxxdlTipTemplate.getTipMessage(), "我知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //上报下线并退出
                                                NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                            }
                                        });
                                    }
                                } else {
                                    // With controlEffect 1, the duration checks apply only while
                                    // the day is playable and the current time lies inside the
                                    // control window, both ends inclusive; otherwise NGKSD blocks
                                    // with "允许".
                                    if (userFcmStatusInfo.getControlEffect() == 1) {// 判断当前是否在未成年人用户限制时间段内
                                        if (userFcmStatusInfo.getIsPlayableOnTheDay() == 1 && currentTimeSeconds <= userFcmStatusInfo.getControlEndTime() && currentTimeSeconds >= userFcmStatusInfo.getControlStartTime()) {
                                            // 判断当前是否在今日累计时长限制时间段内
                                            if (usedDuration == durationThreshold - 5 * 60) {
                                                // Exact equality, so with a 3600 threshold the XXTS
                                                // notice shows only on a tick that reports exactly
                                                // 3300. It neither clears the heartbeat flag nor has
                                                // a click action, so play continues.
                                                TipTemplate xxtsTipTemplate = tipTemplateMap.get("XXTS");
                                                if (xxtsTipTemplate != null) {
                                                    ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, xxtsTipTemplate.getTipMessage(), "我知道了", null);
                                                }
                                            }
                                            if (usedDuration >= durationThreshold) {
                                                // CCSC blocks at or past the threshold; the message
                                                // gets the threshold in whole minutes by integer
                                                // division, e.g. 3600 or 3630 both give "60分钟".
                                                TipTemplate ccscTipTemplate = tipTemplateMap.get("CCSC");
                                                if (ccscTipTemplate != null) {
                                                    isHeartBeatOn = false;
                                                    ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, String.format(ccscTipTemplate.getTipMessage(), durationThreshold / 60 + "分钟"), "下线休息", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            // The NGKSD message is formatted with the date
                                            // details, the window start and end as HH:mm, and "允许"
                                            // as its last argument.
                                            TipTemplate ngksdTipTemplate = tipTemplateMap.get("NGKSD");
                                            if (ngksdTipTemplate != null) {
                                                isHeartBeatOn = false;
                                                String format = String.format(ngksdTipTemplate.getTipMessage(), userFcmStatusInfo.getControlDateDetails(), getTime(userFcmStatusInfo.getControlStartTime()), getTime(userFcmStatusInfo.getControlEndTime()), "允许");
                                                ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, format, "下线休息", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        // The -1 check is made again on the status as read on the
                                        // main thread, since a refetch may have replaced it after
                                        // the tick started.
                                        if (userFcmStatusInfo.getDurationThreshold() != -1) {
                                            // 判断当前是否在未成年人用户限制时间段内
                                            if (userFcmStatusInfo.getIsPlayableOnTheDay() == 0 && currentTimeSeconds <= userFcmStatusInfo.getControlEndTime() && currentTimeSeconds >= userFcmStatusInfo.getControlStartTime()) {
                                                TipTemplate ngksdTipTemplate = tipTemplateMap.get("NGKSD");
                                                if (ngksdTipTemplate != null) {
                                                    // 判断当前时间内是否可以继续游戏
                                                    isHeartBeatOn = false;
                                                    String format = String.format(ngksdTipTemplate.getTipMessage(), userFcmStatusInfo.getControlDateDetails(), getTime(userFcmStatusInfo.getControlStartTime()), getTime(userFcmStatusInfo.getControlEndTime()), "不允许");
                                                    ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, format, "下线休息", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                                        }
                                                    });
                                                }
                                            } else {
                                                // 判断当前是否在今日累计时长限制时间段内
                                                if (usedDuration == durationThreshold - 5 * 60) {
                                                    // Same XXTS notice and CCSC block as the
                                                    // controlEffect 1 branch, reached when the window
                                                    // test above does not block.
                                                    TipTemplate xxtsTipTemplate = tipTemplateMap.get("XXTS");
                                                    if (xxtsTipTemplate != null) {
                                                        ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, xxtsTipTemplate.getTipMessage(), "我知道了", null);
                                                    }
                                                }
                                                if (usedDuration >= durationThreshold) {
                                                    TipTemplate ccscTipTemplate = tipTemplateMap.get("CCSC");
                                                    if (ccscTipTemplate != null) {
                                                        isHeartBeatOn = false;
                                                        ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, String.format(ccscTipTemplate.getTipMessage(), durationThreshold / 60 + "分钟"), "下线休息", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                // A malformed reply drops this tick only; the schedule keeps running.
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getTime(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(second * 1000);
    }

    public boolean isHeartBeatOn() {
        return isHeartBeatOn;
    }

    /**
     * The only way shown here to resume heartbeats after a blocking dialog cleared the flag.
     */
    public void setHeartBeatOn(boolean heartBeatOn) {
        isHeartBeatOn = heartBeatOn;
    }

    /**
     * 玩家行为数据上报
     */
    public void userCollectUserActiveData(final int bt, final boolean isFinish) {
        // Only 1 is logged as online; any other value is logged as offline.
        Log.d("dcsdk", "当前行为数据上报类型为--------------bt：" + bt + "---" + (bt == 1 ? "上线" : "下线"));
        // A report with the same bt as the last one posted is dropped whole, isFinish included, so
        // a second (0, true) call returns without exiting.
        if (bt == lastBt) {
            Log.d("dcsdk", "过滤行为数据重复上报--------------");
            return;
        }
        // With no token the method returns without reporting or exiting.
        if (DCSDK.getInstance().getUToken() == null) {
            Log.d("dcsdk", "当前用户未登录--------------：userCollectUserActiveData");
            return;
        }
        final UserFcmStatusInfo userFcmStatusInfo = DCSDK.getInstance().getUserFcmStatusInfo();
        // When anti-addiction or activity collection is off, nothing is posted, but a requested
        // exit still happens.
        if (userFcmStatusInfo == null || !userFcmStatusInfo.isNeedFcm() || !userFcmStatusInfo.isNeedCollectUserActiveData()) {
            Log.d("dcsdk", "防沉迷功能关闭--------------：userCollectUserActiveData");
            exit(isFinish);
            return;
        }
        if (bt == 1) {
            // The session id is the MD5 of user id plus current millis; a bt of 0 reuses whatever
            // the last online report set.
            sessionId = SignUtils.md5Hex(DCSDK.getInstance().getUToken().getUserID() + System.currentTimeMillis());
        }
        Map<String, String> map = new HashMap<>();
        map.put("channelId", DCSDK.getInstance().getCurrChannel() + "");
        map.put("userId", DCSDK.getInstance().getUToken().getUserID());
        map.put("si", sessionId);
        map.put("bt", bt + "");
        // All values are strings, so the body looks like {"bt":"1",...}.
        final String jsonStr = new JSONObject(map).toString();
        Log.d("dcsdk", "行为数据上报参数--------------：" + jsonStr);
        // The POST runs on its own thread so the main thread is not blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String collectUserResult = DCHttpUtils.httpBodyPost(DCSDK.getInstance().getDCServerURL() + "/user/collectUserActiveData", jsonStr);
                Log.d("dcsdk", "行为数据上报结果--------------：" + collectUserResult);
                // Recorded once the POST returns, whatever its result, so even a failed report
                // counts for the duplicate filter.
                lastBt = bt;
                // Exit waits until after the POST so the offline report is sent before the process
                // ends.
                exit(isFinish);
            }
        }).start();
    }

    /**
     * Finishes the SDK's activity and then ends the process with status 1; does nothing when
     * isFinish is false.
     */
    private void exit(boolean isFinish) {
        if (isFinish) {
            DCSDK.getInstance().getContext().finish();
            System.exit(1);
        }

    }

    /**
     * 获取防沉迷状态
     */
    public void getUserFcmStatusInfo(final IdCardCallBack mIdCardCallBack) {
        // With no token the callback is never called, so callers get neither success nor failure.
        if (DCSDK.getInstance().getUToken() == null) {
            Log.d("dcsdk", "当前用户未登录--------------：getUserFcmStatusInfo");
            return;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("channelId", DCSDK.getInstance().getCurrChannel() + "");
        map.put("userId", DCSDK.getInstance().getUToken().getUserID());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String userFcmStatusInfoResult = DCHttpUtils.httpGet(DCSDK.getInstance().getDCServerURL() + "/user/getUserFcmStatusInfo", map);
                Log.d("dcsdk", "获取防沉迷信息接口--------------：" + userFcmStatusInfoResult);
                // Each failure path reports "" through getUserFcmStatusInfoFail, and success
                // reports "成功", so callers tell them apart by that string.
                if (TextUtils.isEmpty(userFcmStatusInfoResult)) {
                    Log.d("dcsdk", "-------------获取防沉迷信息接口出错");
                    getUserFcmStatusInfoFail(mIdCardCallBack);
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(userFcmStatusInfoResult);
                    int code = resultJson.getInt("code");
                    if (code == 200) {
                        // getString also returns an object value as its JSON text, which Gson then
                        // parses into the status.
                        String data = resultJson.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            // The date format covers any date fields in the status JSON.
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            UserFcmStatusInfo userFcmStatusInfo = gson.fromJson(data, new TypeToken<UserFcmStatusInfo>() {
                            }.getType());
                            if (userFcmStatusInfo != null) {
                                // Stored before the callback, so code run from onResult and the
                                // next heartbeat see the new status.
                                DCSDK.getInstance().setUserFcmStatusInfo(userFcmStatusInfo);
                                DCSDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mIdCardCallBack != null) {
                                            mIdCardCallBack.onResult("成功");
                                        }
                                    }
                                });
                            } else {
                                getUserFcmStatusInfoFail(mIdCardCallBack);
                            }
                        } else {
                            getUserFcmStatusInfoFail(mIdCardCallBack);
                        }
                    } else {
                        getUserFcmStatusInfoFail(mIdCardCallBack);
                    }
                } catch (JSONException | JsonSyntaxException e) {
                    // A body that is not valid JSON, lacks code or data, or whose data is not a
                    // status fails like any other bad reply.
                    e.printStackTrace();
                    getUserFcmStatusInfoFail(mIdCardCallBack);
                }
            }
        }).start();
    }

    /**
     * Posts "" to the callback on the main thread; a null callback makes this a no-op.
     */
    private void getUserFcmStatusInfoFail(final IdCardCallBack mIdCardCallBack) {
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mIdCardCallBack != null) {
                    mIdCardCallBack.onResult("");
                }
            }
        });
    }

    /**
     * 防沉迷提示模板列表查询
     */
    public void getListFcmTipTemplate() {
        // Sent with no parameters and no login check, so it can run before a user signs in.
        final Map<String, String> map = new HashMap<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String listFcmTipTemplateResult = DCHttpUtils.httpGet(DCSDK.getInstance().getDCServerURL() + "/user/listFcmTipTemplate", map);
                Log.d("dcsdk", "获取防沉迷提示模板列表--------------：" + listFcmTipTemplateResult);
                if (TextUtils.isEmpty(listFcmTipTemplateResult)) {
                    Log.d("dcsdk", "-------------获取防沉迷提示模板列表出错");
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(listFcmTipTemplateResult);
                    int code = resultJson.getInt("code");
                    if (code == 200) {
                        // The data is read as a JSON array of templates.
                        String data = resultJson.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            List<TipTemplate> listFcmTipTemplateList = gson.fromJson(data, new TypeToken<List<TipTemplate>>() {
                            }.getType());

                            // Keyed by tip code, so a repeated code keeps the later template. An
                            // empty list stores an empty map, so no dialog can be shown, and a
                            // failed or non-200 reply keeps the previous map.
                            HashMap<String, TipTemplate> tipTemplateHashMap = new HashMap<>();
                            if (listFcmTipTemplateList != null) {
                                for (TipTemplate tipTemplate : listFcmTipTemplateList) {
                                    tipTemplateHashMap.put(tipTemplate.getTipCode(), tipTemplate);
                                }
                                DCSDK.getInstance().setTipTemplateMap(tipTemplateHashMap);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply leaves the previously stored map in place.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
