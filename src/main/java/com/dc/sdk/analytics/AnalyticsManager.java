/*
 * Builds the two reports sent to the DC server and starts each on a new SubmitTask. Device reports
 * come from DeviceReporter, using ids read from DCSDK. Role reports take the game's UserExtraData
 * plus the user from DCSDK's current token. On both paths, missing input is logged and the method
 * returns, so the caller gets no error back.
 */
package com.dc.sdk.analytics;

import android.app.Activity;
import android.content.Context;

import com.dc.sdk.DCSDK;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.log.Log;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.verify.DCToken;

/**
 * Sends the device report and the role data to the DC server, each off the main thread through
 * SubmitTask.
 */
public class AnalyticsManager {

	private static AnalyticsManager instance;

	private AnalyticsManager() {
	}

	/**
	 * Created lazily on the first call; every later call returns the same instance.
	 */
	public static AnalyticsManager getInstance() {
		if (instance == null) {
			instance = new AnalyticsManager();
		}
		return instance;
	}

	/**
	 * A successful report sets DeviceReporter.deviceInfoSent, which channel plugins wait for.
	 */
	public void init(Activity activity) {
		DCDevice device = DeviceReporter.getInstance().buildDevice(activity, DCSDK.getInstance().getCurrSdkId(),
				DCSDK.getInstance().getAppID(), DCSDK.getInstance().getCurrChannel(), DCSDK.getInstance().getSubChannel());
		// A null device means collection failed: nothing is sent and deviceInfoSent stays as it
		// was.
		if (device == null) {
			Log.e("DCSDK", "collect device info failed");
			LogUtils.e("collect device info failed");
			return;
		}
		new SubmitTask(this, new DeviceInfoRunnable(this, device)).execute();
	}

	/**
	 * No Activity is stored on this path, so the raw DC_SDKID is reported, as DCDAgent does.
	 */
	public void init(Context context) {
		// Differs from the Activity path only in the sdk id, which comes from getCurrSdkIdToGame
		// instead of getCurrSdkId.
		DCDevice device = DeviceReporter.getInstance().buildDevice(context, DCSDK.getInstance().getCurrSdkIdToGame(),
				DCSDK.getInstance().getAppID(), DCSDK.getInstance().getCurrChannel(), DCSDK.getInstance().getSubChannel());
		if (device == null) {
			Log.e("DCSDK", "collect device info failed");
			LogUtils.e("collect device info failed");
			return;
		}
		new SubmitTask(this, new DeviceInfoRunnable(this, device)).execute();
	}

	/**
	 * Without a token nothing is sent; otherwise the user id and name come from the token.
	 */
	public void submitExtraData(Activity activity, UserExtraData extraData) {
		DCToken token = DCSDK.getInstance().getUToken();
		if (token == null) {
			Log.e("DCSDK", "utoken is null. submit user info failed.");
			LogUtils.e("utoken is null. submit user info failed.");
			return;
		}
		// Writes the token's user into the object passed in, replacing any userId or userName the
		// game set.
		extraData.setUserId(token.getUserID());
		extraData.setUserName(token.getUserName());
		new SubmitTask(this, new UserInfoRunnable(this, activity, extraData)).execute();
	}
}
