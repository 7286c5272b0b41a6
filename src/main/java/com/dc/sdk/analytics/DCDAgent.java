/*
 * Sends analytics data: it collects a device record, or turns a game event into a user record, and
 * hands the HTTP post to a background task so the caller's thread does not block. The init
 * overloads build the device record through DCDManager and queue submitDeviceInfo. submitUserInfo
 * needs a login token from DCSDK and forwards only some event types. Both paths share one lazily
 * created instance and read the DCSDK settings (app ID, channels, URLs, app key) at call time.
 * Every failure is logged and swallowed, so callers never see an exception.
 */
package com.dc.sdk.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dc.sdk.DCSDK;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.utils.GUtils;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.verify.DCToken;

/**
 * 埋点上传接口类
 *
 */
@SuppressLint("NewApi")
public class DCDAgent {

	/**
	 * Created lazily by getInstance and held in a static field from then on.
	 */
	private static DCDAgent instance = null;

	private DCDAgent() {
	}

	public static DCDAgent getInstance() {
		if (instance == null) {
			instance = new DCDAgent();
		}

		return instance;
	}

	/**
	 * 初始化SDK
	 */
	public void init(Activity activity) {
	    // Device collection runs on the calling thread. Only the network submission is deferred to
	    // the background task.
	    try {
	        final DCDevice device = DCDManager.getInstance().collectDeviceInfo(activity, DCSDK.getInstance().getCurrSdkIdToGame(), DCSDK.getInstance().getAppID(), DCSDK.getInstance().getCurrChannel(),DCSDK.getInstance().getSubChannel());
	        // collectDeviceInfo returns null when any of its steps threw, so nothing is queued in
	        // that case.
	        if (device == null) {
	            Log.e("DCSDK", "collect device info failed");
	            LogUtils.e("collect device info failed");
	            return;
	        }
	        SubmitTask task = new SubmitTask(
	                new ISubmitListener() {
	                    public void run() {
	                        DCDManager.getInstance().submitDeviceInfo(DCSDK.getInstance().getAnalyticsURL(),DCSDK.getInstance().getAppKey(), device);
	                    }
	                });
	        // The empty array fills the varargs. The task ignores its parameters and only invokes
	        // the listener.
	        task.execute(new Void[0]);
	    } catch (Exception e) {
	        Log.e("DCSDK", "submit device info failed.\n" + e.getMessage());
	        LogUtils.e("submit device info failed.\n" + e.getMessage());
	        e.printStackTrace();
	    }
	}

	/**
	 * Same flow as the Activity overload, for callers that hold only a Context. DCDManager's
	 * Context overload reads screen DPI without using the context.
	 */
	public void init(final Context context) {
		try {
			final DCDevice device = DCDManager.getInstance().collectDeviceInfo(context, DCSDK.getInstance().getCurrSdkIdToGame(), DCSDK.getInstance().getAppID(), DCSDK.getInstance().getCurrChannel(),DCSDK.getInstance().getSubChannel());
			if (device == null) {
				Log.e("DCSDK", "collect device info failed");
				LogUtils.e("collect device info failed");
				return;
			}

			SubmitTask task = new SubmitTask(
					new ISubmitListener() {
						public void run() {
							DCDManager.getInstance().submitDeviceInfo(
									DCSDK.getInstance().getAnalyticsURL(),
									DCSDK.getInstance().getAppKey(),
									device);
						}
					});

			task.execute(new Void[0]);
		} catch (Exception e) {
			Log.e("DCSDK", "submit device info failed.\n" + e.getMessage());
			LogUtils.e("submit device info failed.\n" + e.getMessage());
			e.printStackTrace();
		}
	}

	/** 提交用户事件信息 **/
	public void submitUserInfo(final Activity context, final UserExtraData user) {
		Log.e("DCSDK", "submitUserInfo." + user.toString());
		LogUtils.e("submitUserInfo." + user.toString());
		try{
		// A missing token means no logged-in user, so the event is dropped instead of being sent
		// without a user ID.
		DCToken utoken = DCSDK.getInstance().getUToken();
		if (utoken == null) {
			Log.e("DCSDK", "utoken is null. submit user info failed.");
			LogUtils.e("utoken is null. submit user info failed.");
			return;
		}

		Log.e("DCSDK", "submitUserData.." + user.toString());
		LogUtils.e("submitUserData.." + user.toString());

		DCUserLog obj = new DCUserLog();
		boolean flag = false;
		// 将数据类型映射为操作类型，其余类型不上报
		switch (user.getDataType()) {
		// Mapping: data type 2 to op 1, 3 to 2, 4 to 3, 5 to 4, 8 to 5, 10 to 6. For example, a
		// type 8 event gets op type 5, while a type 1 event leaves flag false and nothing is
		// queued.
		case 2:
			obj.setOpType(1);
			flag = true;
			break;
		case 3:
			flag = true;
			obj.setOpType(2);
			break;
		case 4:
			flag = true;
			obj.setOpType(3);
			break;
		
		case 5:
			flag = true;
			obj.setOpType(4);
			break;
		case 8:
			flag = true;
			obj.setOpType(5);
			break;
		case 10:
			flag = true;
			 obj.setOpType(6);
			break;
		
		}
		Log.e("DCSDK", "submitUserInfo.--" + flag);
		LogUtils.e("submitUserInfo.--" + flag);
		if (flag) {
			// The token's user ID and name are copied onto the UserExtraData because the
			// background submission builds its signed payload from that object.
			user.setUserId(utoken.getUserID());
			user.setUserName(utoken.getUserName());

			obj.setUserId(utoken.getUserID());
			obj.setAppId(DCSDK.getInstance().getAppID());
			obj.setChannelId(DCSDK.getInstance().getCurrChannel());
			obj.setServerId(user.getServerID() + "");
			obj.setServerName(user.getServerName());
			obj.setRoleId(user.getRoleID());
			obj.setRoleName(user.getRoleName());
			obj.setRoleLevel(user.getRoleLevel());
			obj.setDeviceId(GUtils.getDeviceID(context));
			SubmitTask task = new SubmitTask(
					new ISubmitListener() {
						public void run() {
							DCDManager.getInstance().submitUserInfo(
									context, DCSDK.getInstance().getSubmitUserInfoURL(),user);
						}
					});

			task.execute(new Void[0]);
		}
		}catch(Exception e){
			Log.e("DCSDK", "submit user info failed.\n" + e.getMessage());
			LogUtils.e("submit user info failed.\n" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Callback the task invokes on its worker thread, where the blocking network call is made.
	 */
	interface ISubmitListener {
		void run();
	}

	/**
	 * Runs one listener off the calling thread. It defines no onPostExecute, so outcomes show only
	 * in the logs that DCDManager writes.
	 */
	class SubmitTask extends AsyncTask<Void, Void, Void> {
		private ISubmitListener runListener;

		public SubmitTask(ISubmitListener runListener) {
			this.runListener = runListener;
		}

		protected Void doInBackground(Void... arg0) {
			// A null listener makes the task do nothing.
			if (this.runListener != null) {
				this.runListener.run();
			}
			return null;
		}
	}
}
