/*
 * Builds the payloads for device registration and user events, posts them as JSON over HTTP, and
 * reads the reply's code field to decide success. collectDeviceInfo produces a device record,
 * which is turned into JSON by reflecting over its declared fields. submitDeviceInfo records the
 * outcome in isInit and may start a download that the server requests. User events are either
 * converted to a MintUserData signed with an MD5 over its non-null fields plus the app key, or
 * sent as a DCUserLog stamped with app and channel IDs. Each method catches, logs and swallows its
 * own exceptions.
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

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class DCDManager {

	private static DCDManager instance = null;
	/**
	 * True only after a 200 reply with an empty data field. It is reset to false on any other
	 * code, on an exception, or when the reply carries download data. A blank reply leaves the
	 * previous value.
	 */
	public boolean isInit = false;

	private DCDManager() {

	}

	public static DCDManager getInstance() {
		if (instance == null) {
			instance = new DCDManager();
		}
		return instance;
	}

	/**
	 * Fills a DCDevice from the given IDs, the Build fields and package info. Returns null if any
	 * lookup throws, which callers treat as a failed collection.
	 */
	public DCDevice collectDeviceInfo(Activity activity, Integer sdkId,Integer appId,Integer channelId, Integer subChannelId) {
		DCDevice device = null;
		try {
			device = new DCDevice();
			device.setSdkId(sdkId);
			device.setAppId(appId);
			device.setChannelId(channelId);
			device.setSubChannelId(DCSDK.getInstance().getSubChannel());
			device.setDeviceId(GUtils.getDeviceID(activity));
			device.setDeviceMac(GUtils.getMacAddress(activity));
			device.setDeviceModel(Build.MODEL);
			device.setDeviceOs(1);
			device.setDeviceFactory(Build.BRAND);
			// For a release string "13" this produces "android13".
			device.setOsVersion("android" + Build.VERSION.RELEASE);
			device.setDeviceDpi(GUtils.getScreenDpi(activity));
			device.setVersionNo(GUtils.getVersionNo(activity));
			int dcChannelId= SdkUtils.getChannelId(activity);
			int dcProductId= SdkUtils.getSdkProductId(activity);
			Log.e("DCSDK", "dcChannelId:"+dcChannelId+"-----dcProductId:"+dcProductId);
			LogUtils.e("dcChannelId:"+dcChannelId+"-----dcProductId:"+dcProductId); 
			// A value of -1 counts as not set, so that field stays at its default instead of
			// carrying -1.
			if(dcChannelId!=-1)
				device.setDcChannelId(dcChannelId); 
			if(dcProductId!=-1)
				device.setDcProductId(dcProductId); 
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DCSDK", e.getMessage());
			LogUtils.e(e.getMessage());
			device = null;
		}
		return device;
	}

	/**
	 * Same as the Activity overload, except that screen DPI comes from the no-argument
	 * GUtils.getScreenDpi.
	 */
	public DCDevice collectDeviceInfo(Context context,Integer sdkId,Integer appId, Integer channelId, Integer subChannelId) {
		DCDevice device = null;
		try {
			device = new DCDevice();
			device.setSdkId(sdkId);
			device.setAppId(appId);
			device.setChannelId(channelId);
			device.setSubChannelId(DCSDK.getInstance().getSubChannel());
			device.setDeviceId(GUtils.getDeviceID(context));
			device.setDeviceMac(GUtils.getMacAddress(context));
			device.setDeviceModel(Build.MODEL);
			device.setDeviceOs(1);
			device.setDeviceFactory(Build.BRAND);
			device.setOsVersion("android" + Build.VERSION.RELEASE);
			device.setDeviceDpi(GUtils.getScreenDpi());
			device.setVersionNo(GUtils.getVersionNo(context));
			int dcChannelId= SdkUtils.getChannelId(context);
			int dcProductId= SdkUtils.getSdkProductId(context); 
			Log.e("DCSDK", "dcChannelId:"+dcChannelId+"-----dcProductId:"+dcProductId);
			LogUtils.e("dcChannelId:"+dcChannelId+"-----dcProductId:"+dcProductId); 
			if(dcChannelId!=-1)
				device.setDcChannelId(dcChannelId); 
			if(dcProductId!=-1) 
				device.setDcProductId(dcProductId); 
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DCSDK", e.getMessage());
			LogUtils.e(e.getMessage());
			device = null;
		}
		return device;
	}

	public void submitDeviceInfo(String url, String appKey, DCDevice device) {
		try {
			Log.d("DCSDK", "begin submit device info to dcserver");
			LogUtils.e("begin submit device info to dcserver");
			// A null or empty URL falls back to the built-in device-init endpoint.
			if (TextUtils.isEmpty(url)) {
				url = "http://203.0.113.200:8083/device/init";
			}

			String deviceInfoJson = "";
			Map<String, Object> map = new HashMap<String, Object>();
			// getDeclaredFields returns only the fields DCDevice declares itself, not inherited
			// ones. setAccessible lets private fields be read, and each field name becomes a JSON
			// key.
			Field[] fields = device.getClass().getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				map.put(field.getName(), field.get(device));
			}

			if (device != null) {
				deviceInfoJson = new JSONObject(map).toString();
			}

			String result = DCHttpUtils.httpPost(url, deviceInfoJson);
			Log.d("DCSDK","The device is "+device.toString()+" The result is " + result);
			LogUtils.e("The device is "+device.toString()+" The result is " + result);
			// An empty reply is not treated as a failure here: the method returns without touching
			// isInit.
			if ((result == null) || (result.trim().length() <= 0))
				return;

			JSONObject jsonObj = new JSONObject(result);

			// A reply with no integer code throws JSONException, which goes to the catch and
			// clears isInit.
			int state = jsonObj.getInt("code");
			if (state == 200) {
				this.isInit = true;
				Log.d("DCSDK", "submit device info success");
				LogUtils.e("submit device info success");
				
				String dataString = "";
				// A non-empty data field carries a download instruction. Its url defaults to empty
				// and its status to 0 when either is missing or null.
				if (!jsonObj.isNull("data")){
					dataString = jsonObj.getString("data");
				}
				if (!TextUtils.isEmpty(dataString)) {
					// isInit is cleared again here, so it stays true only when the server sends
					// nothing to download.
					this.isInit = false;
					JSONObject dataObj = new JSONObject(dataString);
					String downloadUrl = "";
					if(!dataObj.isNull("url")){
						downloadUrl = dataObj.getString("url");
					}
					int status = 0;
					if(!dataObj.isNull("status")){
						status = dataObj.getInt("status");
					}
                    Log.d("DCSDK","downloadUrl:"+downloadUrl+"-------status:"+status);
                    LogUtils.e("downloadUrl:"+downloadUrl+"-------status:"+status);
                    // A status of 1 passes true as the third download argument. Any other value,
                    // including the default 0, passes false.
                    DCDownload.getInstance().download(downloadUrl, true, status == 1);
				}
			} else {
				this.isInit = false;
				Log.d("DCSDK", "submit device info failed. the state is "+ state);
				LogUtils.e("submit device info failed. the state is "+ state);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.isInit = false;
			Log.e("DCSDK", "submit device info failed.\n" + e.getMessage());
			LogUtils.e("submit device info failed.\n" + e.getMessage());
		}
	}

	/** 提交带签名的Mint用户数据 **/
	public void submitUserInfo(Activity context, String url, UserExtraData user) {
		// Runs on the background task thread. The user object is expected to already carry the
		// token's user ID and name, which DCDAgent sets.
		try {
			MintUserData mintData=new MintUserData();
			mintData.setAppId(DCSDK.getInstance().getAppID());
			mintData.setSdkId(DCSDK.getInstance().getCurrSdkIdToGame());
			mintData.setChannelId(DCSDK.getInstance().getCurrChannel());
			mintData.setSubChannelId(DCSDK.getInstance().getSubChannel());
			mintData.setDeviceId(GUtils.getDeviceID(context));
			mintData.setGameCoin(user.getGameCoins());
			// The raw data type is sent as the op type here, not the remapped value DCDAgent
			// computes.
			mintData.setOpType(user.getDataType());
			// Keeps only the digits of the VIP text: "VIP12" gives 12 and "VIP" gives 0. A digit
			// run too long for int makes parseInt throw, and the outer catch then skips the whole
			// submission.
			if(!TextUtils.isEmpty(user.getVip()))
				{Pattern p = Pattern.compile("[^0-9]"); 
				Matcher m = p.matcher(user.getVip()); 
				String result= m.replaceAll("").trim();
			    mintData.setVipLevel(result.isEmpty() ? 0 : Integer.parseInt(result));}
			else
				mintData.setVipLevel(0);
			mintData.setOsType(user.getOs_type());
			mintData.setUserName(user.getUserName());
			mintData.setUserId(user.getUserId()+"");
			mintData.setRoleName(user.getRoleName());
			mintData.setRoleId(user.getRoleID());
			// Role level uses the same digit extraction, so "Lv.35" becomes 35 and a null or empty
			// level becomes 0.
			if(!TextUtils.isEmpty(user.getRoleLevel()))
			{
				Pattern p = Pattern.compile("[^0-9]"); 
				Matcher m = p.matcher(user.getRoleLevel()); 
				String levelStr= m.replaceAll("").trim();
				mintData.setRoleLevel(levelStr.isEmpty() ? 0 : Integer.parseInt(levelStr));
			}
			else
				mintData.setRoleLevel(0);
			mintData.setServerId(user.getServerID()+"");
			mintData.setServerName(user.getServerName());
			mintData.setPartyId(user.getPartyID());
			mintData.setPartyMasterId(user.getPartyMasterID());
			mintData.setPartyMasterName(user.getPartyMasterName());
			mintData.setPartyName(user.getPartyName());
			mintData.setPayAmount(user.getPayAmount());
			mintData.setPower(user.getPower());
			mintData.setProfessionId(user.getProfessionID());
			mintData.setProfessionName(user.getProfessionName());

			// The sign is computed before setSign, so it covers only the other fields. The object
			// is flattened to a string map, null values are dropped, the rest are joined into a
			// query, and the app key is appended before hashing.
			Map<String, String> maps = SignUtils.objectToMap(mintData);
			SignUtils.removeNullValues(maps);
			String query=SignUtils.buildQuery(maps, true, false);
			mintData.setSign(SignUtils.md5Hex(query+DCSDK.getInstance().getAppKey()));

			Log.d("DCSDK", "url = "+url+"The device is "+mintData.toString());
			LogUtils.e("url = "+url+"The device is "+mintData.toString());

			String deviceInfoJson = "";
			if (mintData != null) {
				// The map is rebuilt after signing so the posted JSON includes the sign.
				deviceInfoJson = new JSONObject(SignUtils.objectToMap(mintData)).toString();
			}

			String result = DCHttpUtils.httpPost(url, deviceInfoJson);
			Log.d("DCSDK","url = "+url + " The result is " + result+"The device is "+mintData.toString());
			LogUtils.e("url = "+url + " The result is " + result+"The device is "+mintData.toString());
			if ((result == null) || (result.trim().length() <= 0))
				return;

			JSONObject jsonObj = new JSONObject(result);
			int state = jsonObj.getInt("code");

			// The outcome is only logged. No state is kept for user submissions.
			if (state == 200) {
				Log.d("DCSDK", "submit user info success");
				LogUtils.e("submit user info success");
			} else {
				Log.d("DCSDK", "submit user info failed. the state is "+ state);
				LogUtils.e("submit user info failed. the state is "+ state);
			}

		} catch (Exception e) {
			Log.e("DCSDK", "submit user info failed.\n" + e.getMessage());
			LogUtils.e("submit user info failed.\n" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Posts a DCUserLog after stamping it with the current app, SDK, main channel and sub-channel
	 * IDs from DCSDK. Its JSON keys are the class's own declared field names, in HashMap order.
	 */
	public void submitUserInfo(Activity context,String url, String deviceID, DCUserLog obj) {
		try {
			Log.d("DCSDK", "begin submit user info to dcserver:"+ obj.getOpType());
			LogUtils.e("begin submit user info to dcserver:"+ obj.getOpType());
		
				obj.setAppId(DCSDK.getInstance().getAppID());
				obj.setSdkId(DCSDK.getInstance().getCurrSdkIdToGame());
				obj.setChannelId(DCSDK.getInstance().getCurrChannel());
				obj.setSubChannelId(DCSDK.getInstance().getSubChannel());
		

			Map<String, Object> map = new HashMap<String, Object>();
			Field[] fields = obj.getClass().getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				map.put(field.getName(), field.get(obj));
			}

			String deviceInfoJson = "";
			if (obj != null) {
				deviceInfoJson = new JSONObject(map).toString();
			}

			String result = DCHttpUtils.httpPost(url, deviceInfoJson);
			Log.d("DCSDK","url = "+url + " The result is " + result+"The device is "+obj.toString());
			LogUtils.e("url = "+url + " The result is " + result+"The device is "+obj.toString());
			if ((result == null) || (result.trim().length() <= 0))
				return;

			JSONObject jsonObj = new JSONObject(result);
			int state = jsonObj.getInt("code");

			if (state == 200) {
				Log.d("DCSDK", "submit user info success");
				LogUtils.e("submit user info success");
			} else {
				Log.d("DCSDK", "submit user info failed. the state is "+ state);
				LogUtils.e("submit user info failed. the state is "+ state);
			}

		} catch (Exception e) {
			Log.e("DCSDK", "submit user info failed.\n" + e.getMessage());
			LogUtils.e("submit user info failed.\n" + e.getMessage());
			e.printStackTrace();
		}
	}

}
