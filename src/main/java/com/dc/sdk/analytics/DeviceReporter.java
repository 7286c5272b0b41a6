/*
 * Builds device and user records from SDK state and Android build properties, then posts them as
 * JSON to a server URL given by the caller and reads an integer code field from the reply, where
 * 200 means success. The single shared instance keeps one flag, deviceInfoSent, which only
 * submitDeviceInfo changes. A device report can also start a download through DCDownload when the
 * success reply carries a data object. Every public method catches its own exceptions and only
 * logs them, so callers never see a failure thrown.
 */
package com.dc.sdk.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dc.sdk.DCSDK;
import com.dc.sdk.MintUserData;
import com.dc.sdk.SdkUtils;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.log.Log;
import com.dc.sdk.plugin.DCDownload;
import com.dc.sdk.utils.DCHttpUtils;
import com.dc.sdk.utils.GUtils;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.utils.SignUtils;
import com.dc.sdk.utils.SpUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class DeviceReporter {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static DeviceReporter inst;
	/**
	 * Becomes true only after a code-200 reply with no download data. It turns false on any other
	 * non-empty reply or on an exception, and stays unchanged when the reply is empty.
	 */
	public boolean deviceInfoSent = false;

	private DeviceReporter() {
	}

	public static DeviceReporter getInstance() {
		if (inst == null)
			inst = new DeviceReporter();
		return inst;
	}

	/**
	 * The subChannelId argument is not used; the value comes from
	 * DCSDK.getInstance().getSubChannel() instead.
	 */
	public DCDevice buildDevice(Activity activity, Integer sdkId, Integer appId,
			Integer channelId, Integer subChannelId) {
		DCDevice device = null;
		try {
			device = new DCDevice();
			device.setSdkId(sdkId);
			device.setAppId(appId);
			device.setChannelId(channelId);
			device.setSubChannelId(DCSDK.getInstance().getSubChannel());
			device.setDeviceId(GUtils.getDeviceID(activity));
			device.setDeviceMac(GUtils.getMacAddress(activity));
			device.setDeviceModel(Build.MODEL); // 手机型号
			device.setDeviceOs(1); // android系统固定为1
			device.setDeviceFactory(Build.BRAND); // 手机制造商
			device.setOsVersion("android" + Build.VERSION.RELEASE); // 系统版本
			device.setDeviceDpi(GUtils.getScreenDpi(activity)); // 手机的分辨率
			device.setVersionNo(GUtils.getVersionNo(activity)); // 渠道包版本
			
			// SdkUtils returns -1 when a value is absent, so the dc channel and product ids are
			// set only for other values and otherwise keep DCDevice's defaults.
			int dcChannelId=SdkUtils.getChannelId(activity);
			int dcProductId = SdkUtils.getSdkProductId(activity);
			Log.e("DCSDK", "dcChannelId:"+dcChannelId+"-----dcProductId:"+dcProductId);
			LogUtils.e("dcChannelId:"+dcChannelId+"-----dcProductId:"+dcProductId);
			if(dcChannelId != -1) {
				device.setDcChannelId(dcChannelId);
			}
			if(dcProductId != -1) {
				device.setDcProductId(dcProductId);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DCSDK", e.getMessage());
			LogUtils.e(e.getMessage());
			// Any exception while filling the record yields null rather than a half-built device,
			// so callers must check for null before submitting.
			return null;
		}
		return device;
	}

	/**
	 * Same as the Activity overload, but the device id and MAC are withheld on the first run and
	 * the screen dpi is read without a context.
	 */
	public DCDevice buildDevice(Context context, Integer sdkId, Integer appId,
			Integer channelId, Integer subChannelId) {
		DCDevice device = null;
		try {
			device = new DCDevice();
			device.setSdkId(sdkId);
			device.setAppId(appId);
			device.setChannelId(channelId);
			device.setSubChannelId(DCSDK.getInstance().getSubChannel());
			// 首次启动时不上报设备id和mac
			boolean isFirstRun = SpUtils.getBoolean(context, "isFirstStart", true);
			// The flag defaults to true, so the first call ever sends empty device id and MAC and
			// stores false. Every later call, including a second call in the same run, reports the
			// real values.
			if(isFirstRun) {
				device.setDeviceId("");
				device.setDeviceMac("");
				SpUtils.putBoolean(context, "isFirstStart", false);
			}else {
				device.setDeviceId(GUtils.getDeviceID(context));
				device.setDeviceMac(GUtils.getMacAddress(context));
			}
			device.setDeviceModel(Build.MODEL); // 手机型号
			device.setDeviceOs(1); // android系统固定为1
			device.setDeviceFactory(Build.BRAND); // 手机制造商
			device.setOsVersion("android" + Build.VERSION.RELEASE); // 系统版本
			device.setDeviceDpi(GUtils.getScreenDpi()); // 手机的分辨率
			device.setVersionNo(GUtils.getVersionNo(context)); // 渠道包版本
			
			int dcChannelId=SdkUtils.getChannelId(context);
			int dcProductId = SdkUtils.getSdkProductId(context);
			Log.e("DCSDK", "dcChannelId:"+dcChannelId+"-----dcProductId:"+dcProductId);
			LogUtils.e("dcChannelId:"+dcChannelId+"-----dcProductId:"+dcProductId);
			if(dcChannelId != -1) {
				device.setDcChannelId(dcChannelId);
			}
			if(dcProductId != -1) {
				device.setDcProductId(dcProductId);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("DCSDK", e.getMessage());
			LogUtils.e(e.getMessage());
			return null;
		}
		return device;
	}

	/**
	 * 提交用户信息到服务器，
	 * 
	 * @param activity
	 * @param url
	 * @param extraData
	 */
	public void submitUserInfo(Activity activity, String url, UserExtraData extraData) {
		MintUserData userData=null;
		try {
			userData=new MintUserData();
			userData.setAppId(DCSDK.getInstance().getAppID()); // 游戏ID
			userData.setSdkId(DCSDK.getInstance().getCurrSdkIdToGame());
			userData.setChannelId(DCSDK.getInstance().getCurrChannel());
			userData.setSubChannelId(DCSDK.getInstance().getSubChannel());
			userData.setDeviceId(GUtils.getDeviceID(activity));
			userData.setGameCoin(extraData.getGameCoins());
			userData.setOpType(extraData.getDataType());
			try {
				// A vip value that is not an integer, such as "gold" or null, falls back to 0.
				userData.setVipLevel(Integer.parseInt(extraData.getVip()));
			} catch (Exception e) {
				userData.setVipLevel(0);
			}
			userData.setOsType(extraData.getOs_type());
			userData.setUserName(extraData.getUserName());
			userData.setUserId(extraData.getUserId() + "");
			userData.setRoleName(extraData.getRoleName());
			userData.setRoleId(extraData.getRoleID());
			try {
				// A role level that is not an integer falls back to 1, so "abc" is sent as level
				// 1.
				userData.setRoleLevel(Integer.parseInt(extraData.getRoleLevel()));
			} catch (Exception e) {
				userData.setRoleLevel(1);
			}
			userData.setServerId(extraData.getServerID() + "");
			userData.setServerName(extraData.getServerName());
			userData.setPartyId(extraData.getPartyID());
			userData.setPartyMasterId(extraData.getPartyMasterID());
			userData.setPartyMasterName(extraData.getPartyMasterName());
			userData.setPartyName(extraData.getPartyName());
			userData.setPayAmount(extraData.getPayAmount());
			userData.setPower(extraData.getPower() + "");
			userData.setProfessionId(extraData.getProfessionID()+"");
			userData.setProfessionName(extraData.getProfessionName());
			
			String mJsonString = "";
			// The sign is computed over every non-null field except sign itself, because setSign
			// runs only after the query is built.
			Map<String, String> params = SignUtils.objectToMap(userData);
			SignUtils.removeNullValues(params);
			String query = SignUtils.buildQuery(params, true, false);
			
			// The sign is the MD5 hex of the query string with the app key appended; the request
			// is then posted with the sign included.
			userData.setSign(SignUtils.md5Hex(query + DCSDK.getInstance().getAppKey()));
			
			Log.d("DCSDK", "url = " + url + "The device is "
					+ userData.toString());
			LogUtils.e("url = " + url + "The device is "
					+ userData.toString());
			String result = DCHttpUtils.httpPost(url,
					userData != null ? new JSONObject(
							SignUtils.objectToMap(userData)).toString()
							: mJsonString);
			Log.d("DCSDK",
					"url = " + url + " The result is " + result
							+ "The device is " + userData.toString());
			LogUtils.e("url = " + url + " The result is " + result
					+ "The device is " + userData.toString());
			// An empty or blank reply is neither success nor failure and is not logged as either.
			if (result == null || result.trim().length() <= 0) {
			} else {
				JSONObject resultObj = new JSONObject(result);
				// getInt throws if code is missing or not numeric, and the outer catch then logs
				// the reply as a failure.
				int state = resultObj.getInt("code");
				if (state != 200) {
					Log.d("DCSDK", "submit user info failed. the state is "
							+ state);
					LogUtils.e("submit user info failed. the state is "
							+ state);
				} else {
					Log.d("DCSDK", "submit user info success");
					LogUtils.e("submit user info success");
				}
			}
		} catch (Exception e) {
			Log.e("DCSDK", "submit user info failed.\n" + e.getMessage());
			LogUtils.e("submit user info failed.\n" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 提交设备信息到服务器，
	 * 
	 * @param url
	 * @param key
	 * @param device
	 */
	public void submitDeviceInfo(String url, String key, DCDevice device) {
		try {
			Log.d("DCSDK", "begin submit device info to dcserver");
			LogUtils.e("begin submit device info to dcserver");
			String mJsonString = "";
			Map<String, Object> map = new HashMap<String, Object>();
			// Reflection copies every field DCDevice declares, private ones included, so a field
			// added to DCDevice is posted without any change here. Inherited fields are not
			// copied.
			Field[] fields = device.getClass().getDeclaredFields();
			for (Field f : fields) {
				f.setAccessible(true);
				map.put(f.getName(), f.get(device));
			}
			String result = DCHttpUtils.httpPost(url,
					device != null ? new JSONObject(map).toString()
							: mJsonString);
			Log.d("DCSDK", "The device is " + device.toString()
					+ " The result is " + result);
			LogUtils.e("The device is " + device.toString()
			+ " The result is " + result);
			if (result == null || result.trim().length() <= 0) {
			} else {
				JSONObject resultObj = new JSONObject(result);
				int state = resultObj.getInt("code");
				if (state != 200) {
					deviceInfoSent = false;
					Log.d("DCSDK", "submit device info failed. the state is "
							+ state);
					LogUtils.e("submit device info failed. the state is "
							+ state);
				} else {
					deviceInfoSent = true;
					Log.d("DCSDK", "submit device info success");
					LogUtils.e("submit device info success");
					
					// 服务器返回下载信息时触发下载
					String dataString = "";
					// A missing or JSON-null data field leaves dataString empty, and the success
					// path ends with deviceInfoSent true.
					if(!resultObj.isNull("data")) {
						dataString = resultObj.getString("data");
					}
					if(!TextUtils.isEmpty(dataString)) {
						// Returned download data resets the flag to false even though the server
						// reported code 200.
						deviceInfoSent = false;
						JSONObject dataObj = new JSONObject(dataString);
						String downloadUrl = "";
						int status = 0;
						if(!dataObj.isNull("url")) {
							downloadUrl = dataObj.getString("url");
						}
						if(!dataObj.isNull("status")) {
							status = dataObj.getInt("status");
						}
				
						Log.d("DCSDK", "downloadUrl:"
								+ downloadUrl + "-------status:" + status);
						LogUtils.e("downloadUrl:" + downloadUrl
								+ "-------status:" + status);
						// A reply of {"code":200,"data":{"url":"u","status":1}} calls
						// download("u", true, true). Any status other than 1, or a missing status
						// (which stays 0), passes false as the third argument. A missing url
						// passes an empty string.
						DCDownload.getInstance().download(downloadUrl, true,
								status == 1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A network, JSON or reflection failure leaves the device marked as not sent.
			deviceInfoSent = false;
			Log.e("DCSDK", "submit device info failed.\n" + e.getMessage());
			LogUtils.e("submit device info failed.\n" + e.getMessage());
		}
	}

}
