/*
 * Talks to the SDK's backend over HTTP for login verification, real-name verification, order
 * creation and price-point lookup. Each request method fills its params from DCSDK's current
 * channel and user state. Where a sign is needed, it sorts key=value pairs, joins them with &,
 * appends the app key and takes an MD5 hex digest. The request is then sent as JSON POST or GET,
 * and the reply goes to a parse method. Replies carry an integer code where 200 means success.
 * Other codes make the parsers return null or a failed DCToken, and some codes post a dialog task
 * to the main thread.
 */
package com.dc.sdk.verify;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserParams;
import com.dc.sdk.log.Log;
import com.dc.sdk.utils.DCHttpUtils;
import com.dc.sdk.utils.GUtils;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.utils.SignUtils;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class DCProxy {

    /*登录认证*/
	@SuppressLint({ "DefaultLocale", "NewApi" })
	public static DCToken auth(UserParams params) {

		// Sets channel, sub-channel, device ID and newPackage=1 before signing, because createSign
		// reads those fields; the sign is then stored on params so it is sent in the body too.
		try {
			params.setChannelId(DCSDK.getInstance().getCurrChannel());
			params.setSubChannelId(DCSDK.getInstance().getSubChannel());
			params.setDeviceId(GUtils.getDeviceID(DCSDK.getInstance().getContext()));
            params.setNewPackage(1);
			String sign = createSign(params);
			params.setSign(sign);

			// Serializes each field declared by the params' runtime class through reflection,
			// private ones included, so the JSON keys are the Java field names; fields inherited
			// from a superclass are not included.
			Map<String, Object> maps = new HashMap<String, Object>();
			for (Field field : params.getClass().getDeclaredFields()) {
				field.setAccessible(true); // 设置些属性是可以访问的
				Object val = field.get(params);// 得到此属性的值
				maps.put(field.getName(), val);// 设置键值
			}
			JSONObject json = new JSONObject(maps);
			String resultStr = DCHttpUtils.httpPost(DCSDK.getInstance().getAuthURL(), json.toString());
			Log.d("DCSDK", "The sign is " + sign + " The auth result is " + resultStr);
			LogUtils.e("The sign is " + sign + " The auth result is " + resultStr);
			return parseAuthResult(resultStr);
		} catch (Exception e) {
			Log.e("DCSDK", "dcserver auth exception.", e);
			LogUtils.e("dcserver auth exception."+e);
			e.printStackTrace();
			// Any failure, including reflection or network errors, gives a default DCToken whose
			// isSuc is false, never null.
			return new DCToken();
		}
	}

	/**
	 * Builds key=value pairs joined by & with no trailing separator, optionally sorting keys in
	 * String order and wrapping values in double quotes; null values become empty strings and
	 * nothing is URL-encoded. For example {b:2, a:1} sorted gives a=1&b=2, or a="1"&b="2" with
	 * quoting.
	 */
	private static String createLinkString(Map<String, String> maps, boolean sortKeys, boolean valueWithQuote) {
        List<String> keys = new ArrayList<String>(maps.keySet());
        if (sortKeys) {
        	Collections.sort(keys);
		}
        StringBuilder sb = new StringBuilder();
        for (int i = 0 ; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = "";
            if (maps.get(key) != null) {
				value = maps.get(key);
            }
            if (valueWithQuote) {
            	sb.append(String.format("%s=\"%s\"", key, value));
			} else {
				sb.append(String.format("%s=%s", key, value));
			}
            
            if (i != keys.size() - 1) {
            	sb.append("&");
            }
        }
		return sb.toString();
    }
	
	/**
	 * Signs only channelId and orderId. It passes them to SignUtils.buildQuery, appends the app
	 * key directly after the query with no separator, and hashes the result with SignUtils.md5Hex.
	 */
	private static String createPaySign(PayParams params) {
		String key = DCSDK.getInstance().getAppKey();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("channelId", params.getChannelId()+"");
		map.put("orderId", params.getOrderID());
        String linkStr = SignUtils.buildQuery(map, true, false);
        Log.d("DCSDK", "createLinkString the sign is " + linkStr);
        LogUtils.d("createLinkString the sign is " + linkStr);
        linkStr += key;
		return SignUtils.md5Hex(linkStr);
	}
	
    /**
     * The server must rebuild the same string: sorted keys, null-valued keys dropped, the app key
     * appended without a separator, then a lowercase hex MD5. Concatenating the numeric fields
     * with "" makes strings that are never null, so those keys always take part.
     */
    private static String createSign(UserParams params) {
    	String key = DCSDK.getInstance().getAppKey();

		Map<String, String> map = new HashMap<String, String>();
		map.put("channelId", params.getChannelId()+"");
		map.put("subChannelId", params.getSubChannelId()+"");
		map.put("deviceId", params.getDeviceId());
		map.put("userName", params.getUserName());
		map.put("userId", params.getUserId());
		map.put("token", params.getToken());
		map.put("exInfo", params.getExInfo());
		map.put("realUserInfo", params.getRealUserInfo());
		map.put("phone", params.getPhone());
        map.put("newPackage", params.getNewPackage()+"");

		// Must run before createLinkString, which would otherwise emit a missing field as key=
		// with an empty value and so change the signature.
		removeMapEmptyKey(map);
        String linkStr = createLinkString(map, true, false);
        Log.d("DCSDK", "createLinkString the sign is " + linkStr);
        LogUtils.d("createLinkString the sign is " + linkStr);
        linkStr += key;
        return getMd5(linkStr);
    }

	/*实名认证通道*/
	public static String fcmRealNameAuthentication(String name, String idNum) {
    	// Returns null without a request when no user is logged in. Otherwise it posts userId,
    	// channelId, name and idNum as unsigned JSON and returns the raw reply for the caller to
    	// parse.
    	Map<String, String> map = new HashMap<String, String>();
    	if (DCSDK.getInstance().getUToken() == null) {
    		Log.e("DCSDK", "The user not logined. the token is null");
         	LogUtils.d("The user not logined. the token is null");
    		return null;
    	}
		map.put("userId", DCSDK.getInstance().getUToken().getUserID());
		map.put("channelId", DCSDK.getInstance().getCurrChannel()+"");
		map.put("name", name);
		map.put("idNum", idNum);
		
    	JSONObject json = new JSONObject(map);
    	String urlStr = DCSDK.getInstance().getRealNameAuthenticationURL();
    	return DCHttpUtils.httpPost(urlStr, json.toString());
    }
	
    //md5加密
    private static String getMd5(String value) {
    	// Produces a 32-character lowercase hex MD5 of the string's default-charset bytes; the
    	// empty string is returned only when MD5 is unavailable.
    	try {
    		StringBuilder buf = new StringBuilder();
	        MessageDigest md5 = MessageDigest.getInstance("MD5");
	        md5.update(value.getBytes());
	        byte[] encryption = md5.digest();

	        for (int i = 0; i < encryption.length; i++) {
	        	int val = encryption[i] & 0xff;
	        	// Pads bytes below 16 with a leading zero so each byte gives exactly two digits;
	        	// e.g. 0x0a becomes 0a, not a.
	        	if (val >> 4 == 0) {
	        		buf.append("0");
	        		buf.append(Integer.toHexString(val));
				} else {
					buf.append(Integer.toHexString(val));
				}
	        }
	        return buf.toString();
	    } catch(NoSuchAlgorithmException e) {
	    	e.printStackTrace();
	    }
    	return "";
    }
    
	public static DCOrder getOrder(PayParams params) {
		// Returns null when no user is logged in, when roleId is empty (after reporting code 11
		// through onResult), or on any exception; otherwise returns the order parsed from the
		// server reply.
		try {
			if (DCSDK.getInstance().getUToken() == null) {
				Log.e("DCSDK", "The user not logined. the token is null");
	        	LogUtils.e("The user not logined. the token is null");
	    		return null;
	    	}
			params.setAppId(DCSDK.getInstance().getAppID());
			params.setSdkId(DCSDK.getInstance().getCurrSdkIdToGame());
			params.setChannelId(DCSDK.getInstance().getCurrChannel());
			params.setSubChannelId(DCSDK.getInstance().getSubChannel());
			String userId = null;
			DCToken token = DCSDK.getInstance().getUToken();
			// The token's user ID replaces params' userId, and the token's user name fills
			// userName only when the caller left it empty.
			if (token != null) {//检查token是否为空，不为空，使用token中的数据
			    if(TextUtils.isEmpty(params.getUserName())){
                    params.setUserName(token.getUserName());
                }
                userId = token.getUserID();
            }else{
			    userId = params.getUserId();
            }
			params.setUserId(userId);

			// Strips every non-digit from the level text before parsing, so "Lv.35" becomes 35;
			// text with no digits, or with too many digits to fit an int, falls back to level 1.
			if (!TextUtils.isEmpty(params.getYxRoleLevel())) {
				int level = 0;
				try {
					level = Integer.parseInt(Pattern.compile("[^0-9]").matcher(params.getYxRoleLevel()).replaceAll("").trim());
				} catch (Exception e) {
					level = 1;
				}
				params.setRoleLevel(level+"");
			}
			if (TextUtils.isEmpty(params.getRoleId())) {
				DCSDK.getInstance().onResult(11, "角色id为空");
				return null;
				
			}
			// signType must be set, since a null value makes this call throw and the method return
			// null through the catch.
			params.setSignType(params.getSignType().toUpperCase());
        	// Unlike auth, no sign is computed here; every declared field of params is posted as
        	// JSON.
        	Map<String, Object> maps = new HashMap<String, Object>();
        	for (Field field : params.getClass().getDeclaredFields()) {
        		field.setAccessible(true); // 设置些属性是可以访问的
        		Object val = field.get(params);// 得到此属性的值
        		maps.put(field.getName(), val);// 设置键值
        	}
        	JSONObject json = new JSONObject(maps);

			String resultStr = DCHttpUtils.httpPost(DCSDK.getInstance().getOrderURL(), json.toString());
			Log.d("DCSDK", "The order result is " + resultStr);
			LogUtils.d("The order result is " + resultStr);
			return parseOrderResult(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
	}

    public static String getOrderBillPoint(String channelId,String productId) {
        // Signs channelId and productId with the same scheme as createSign, adds the digest as the
        // sign parameter and sends the map as a GET; only a reply with code 200 returns its data
        // string, anything else gives null.
        try {
            String urlStr = DCSDK.getInstance().getOrderInfoURL();
            LogUtils.d("urlStr:"+urlStr+"- The jsonStr is ");

           Map<String, String> maps = new HashMap<String, String>();
            maps.put("channelId", channelId);
            maps.put("productId", productId);
            String sign = createLinkString(maps, true, false);
            Log.d("DCSDK", "createLinkString the sign is " + sign);
            String key = DCSDK.getInstance().getAppKey();
            sign += key;
            String signMD5 = getMd5(sign);
            // The sign key is added only after the link string is built, so it is not part of its
            // own signature.
            maps.put("sign", signMD5);
            Log.d("DCSDK", " getMd5 the sign is " + signMD5);
            String resultStr = DCHttpUtils.httpGet(DCSDK.getInstance().getOrderBillPoint(), maps);
            Log.d("DCSDK", "The order result is " + resultStr);
            LogUtils.d("The order result is " + resultStr);
            JSONObject json = new JSONObject(resultStr);
            if (json.getInt("code") == 200) {
               return json.getString("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	public static DCOrder getYiXinOrder(PayParams params) {
		// Unlike getOrder, this sends params as GET query values signed by createPaySign, and the
		// reply's data field is taken directly as the order number.
		try {
			if (DCSDK.getInstance().getUToken() == null) {
				Log.e("DCSDK", "The user not logined. the token is null");
	        	LogUtils.d("The user not logined. the token is null");
	    		return null;
	    	}
	    	
			params.setChannelId(DCSDK.getInstance().getCurrChannel());
			String sign = createPaySign(params);
			params.setSign(sign);


            String urlStr = DCSDK.getInstance().getOrderInfoURL();
            Log.d("DCSDK", "urlStr:"+urlStr+"- The jsonStr is ");
            LogUtils.d("urlStr:"+urlStr+"- The jsonStr is ");

           Map<String, String> maps = new HashMap<String, String>();
           for(Field field: params.getClass().getDeclaredFields()) {
           	field.setAccessible(true);
	            // Drops fields that are null or whose string form is exactly "0", so zero-valued
	            // numeric fields are not sent; sign is included because it was set above.
	            if (field.get(params)!=null && !(field.get(params)).toString().equals("0")) {
	            	maps.put(field.getName(), field.get(params).toString());
				}
           }
           Log.d("DCSDK", "size---:"+maps.size());
           LogUtils.d("size---:"+maps.size());
            String resultStr = DCHttpUtils.httpGet(DCSDK.getInstance().getOrderInfoURL(), maps);
            Log.d("DCSDK", "The order result is " + resultStr);
            LogUtils.d("The order result is " + resultStr);
            return parseYiXinOrderResult(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
	}
    
	private static DCToken parseAuthResult(String resultStr) {

		// Returns the default failed token for an empty reply, for any code other than 200, or for
		// malformed JSON.
		DCToken result = new DCToken();
		if(resultStr == null || TextUtils.isEmpty(resultStr)) {
			return result;
		}

		try {
			JSONObject resultJson = new JSONObject(resultStr);

			int code = resultJson.getInt("code");
			// Code 326 carries a message in data that is shown on the main thread through
			// AntiAddictionTask, whose button exits the app; the token still reports failure.
			if (code == 326) {
				Log.d("DCSDK", "auth failed. the code is " + code);
				LogUtils.d("auth failed. the code is " + code);
				String msg = resultJson.getString("data");
				if (!TextUtils.isEmpty(msg)) {
                    DCSDK.getInstance().runOnMainThread(new AntiAddictionTask(msg));
                }
				return result;
			} else if (code != 200) {
				Log.d("DCSDK", "auth failed. the code is " + code);
				LogUtils.d("auth failed. the code is " + code);
				return result;
			}

            // Each field defaults to an empty string when it is missing or JSON null, so a
            // successful token holds no null strings; suc is set only after all reads succeed.
            JSONObject dataJson = resultJson.getJSONObject("data");
            result.setRealNameInfo(!dataJson.isNull("realUserInfo") ? dataJson.getString("realUserInfo") : "");
            result.setUserID(!dataJson.isNull("userId") ? dataJson.getString("userId") : "");
            result.setBindId(!dataJson.isNull("bindId") ? dataJson.getString("bindId") : "");
            result.setExInfo(!dataJson.isNull("exInfo") ? dataJson.getString("exInfo") : "");
            result.setUserName(!dataJson.isNull("userName") ? dataJson.getString("userName") : "");
            result.setSign(!dataJson.isNull("sign") ? dataJson.getString("sign") : "");
			result.setSuc(true);
			LogUtils.d("auth success. the info is :"+result);
		} catch (JSONException e) {
			Log.d("DCSDK", "auth failed. the code is " + e.toString());
			LogUtils.d("auth failed. the code is " + e.toString());
			e.printStackTrace();
			return new DCToken();
		}
		return result;
	}

	private static DCOrder parseOrderResult(String resultStr) {
		// A null or unparsable reply returns null through the catch. On a code other than 200, a
		// non-empty data string is shown through AntiAddictionNoticeTask, whose dialog only
		// informs. On 200 the whole data string goes to DCOrder.
		try {
			JSONObject resultJson = new JSONObject(resultStr);
			int code = resultJson.getInt("code");
			String data = resultJson.getString("data");
			if (code != 200) {
				Log.d("DCSDK", "get order failed. the code is " + code);
				LogUtils.d("get order failed. the code is " + code);
                if (!TextUtils.isEmpty(data)) {
                    DCSDK.getInstance().runOnMainThread(new AntiAddictionNoticeTask(data));
                }
				return null;
			}
			return new DCOrder(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
	}

	private static DCOrder parseYiXinOrderResult(String resultStr) {
		try {
			// Needs a message key even on success, since getString throws when it is missing;
			// codes other than 200 report that message to the game through onResult with code 11.
			JSONObject resultJson = new JSONObject(resultStr);
			int code = resultJson.getInt("code");
			String message = resultJson.getString("message");
			if (code == 200) {
				String orderNo = resultJson.getString("data");
				return new DCOrder(orderNo);
			} else {
				Log.d("DCSDK", "get order failed. the code is " + code);
				LogUtils.d("get order failed. the code is " + code);
				DCSDK.getInstance().onResult(11, message);
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
	}
	 /**
     * 将map中没有value的key移除，用于生成签名
     * @param paraFilter
     */
    private static void removeMapEmptyKey(Map<String, String> paraFilter){
    	// Iterates over a copy of the key set, so removing entries does not disturb the loop;
    	// empty strings are kept.
    	List<String> keys = new ArrayList<String>(paraFilter.keySet());
        for(String key : keys) {
            if(paraFilter.get(key) == null)
            	paraFilter.remove(key);
        }
    }
}
