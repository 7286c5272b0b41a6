/*
 * Static helpers for three jobs: judging age and adulthood from an ID number or a yyyyMMdd
 * birthday, finding a device identifier, and reading the screen size. The age methods share one
 * path: subDateIdCard cuts out an eight-digit birthday, strToDate parses it, and the result is
 * compared with the current Calendar fields. Device identity runs through the static uuid. Once
 * the stored permission flag is true, initSupplierDeviceId fills it from the IMEI below Android Q,
 * or starts OaidHelper with an OaidResultListener from Q on. getDeviceID later returns uuid or
 * falls back to DeviceIdHelper. The screen methods need DCSDK's application to be set.
 */
package com.dc.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.dc.sdk.DCSDK;
import com.dc.sdk.utils.oaid.OaidHelper;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GUtils {

    /**
     * Set to true by OaidResultListener whenever the OAID callback arrives, even when OAID is
     * unsupported or its id is empty; nothing here sets it back to false.
     */
    public static boolean isOaidSuccess = false;
    /**
     * （非正常身份证）计算用户年龄
     *
     * @param idCard
     * @return
     */
    public static boolean checkAdult(String idCard) {
        boolean adult = false;
        if (TextUtils.isEmpty(idCard)) {
            adult = false;
        } else {
            // Fewer than 15 characters cannot hold a birthday, so the answer is false; from 15
            // characters on, the substrings taken by subDateIdCard stay within the string.
            if (idCard != null && idCard.length() < 15) {
                adult = false;
            } else {
                final Calendar cd = Calendar.getInstance();

                final Calendar bir = Calendar.getInstance();

                // A 15-char number has "19" prefixed to its yyMMdd. Longer numbers use chars
                // 6..13. Digits that do not read as a date give false.
                Date date = strToDate(subDateIdCard(idCard));
                if (date == null) {
                    return false;
                }

                bir.setTime(date);

                // 取出系统当前时间的年、月、日部分

                int yearNow = cd.get(Calendar.YEAR);

                int monthNow = cd.get(Calendar.MONTH);

                int dayOfMonthNow = cd.get(Calendar.DAY_OF_MONTH);

                // 取出出生日期的年、月、日部分

                int yearBirth = bir.get(Calendar.YEAR);

                int monthBirth = bir.get(Calendar.MONTH);

                int dayOfMonthBirth = bir.get(Calendar.DAY_OF_MONTH);

                // 当前年份与出生年份相减，初步计算年龄

                int age = yearNow - yearBirth;

                Log.d("dcsdk", "year = " + age);

                // age is only the difference of calendar years, so in the year someone turns 18 it
                // reads 18 both before and after the birthday; the month and day steps below
                // settle that case.
                if (age > 18) {
                    adult = true;
                } else if (age < 18) {
                    adult = false;
                } else {
                    // 当前月份与出生日期的月份相减

                    int monthMinus = monthNow - monthBirth;

                    Log.d("dcsdk", "month = " + monthMinus);

                    // Calendar.MONTH counts from 0 on both sides, so the difference is still
                    // right; a positive value means the birth month has already passed this year.
                    if (monthMinus > 0) {
                        adult = true;
                    } else if (monthMinus < 0) {
                        adult = false;
                    } else {
                        //月份相等则进一步比较
                        int dayOfMonthMinus = dayOfMonthNow - dayOfMonthBirth;

                        Log.d("dcsdk", "day = " + dayOfMonthMinus);

                        // Zero means today is the 18th birthday, which counts as adult; if today
                        // is day 10 and the birthday is day 12 of the same month, the difference
                        // is -2 and the result is false.
                        if (dayOfMonthMinus >= 0) {
                            adult = true;
                        } else {
                            adult = false;
                        }
                    }
                }
            }
        }
        return adult;
    }

    /**
     * Returns the plain year difference without checking whether this year's birthday has passed,
     * so it can be one above the completed years; 0 is returned for empty, short or unreadable
     * input, the same value that a birth in the current year gives.
     */
    public static int getIdCardAge(String idCard) {
        int age = 0;
        if (TextUtils.isEmpty(idCard)) {
            age = 0;
        } else {
            if (idCard != null && idCard.length() < 15) {
                age = 0;
            } else {
                final Calendar cd = Calendar.getInstance();

                final Calendar bir = Calendar.getInstance();

                Date date = strToDate(subDateIdCard(idCard));
                if (date == null) {
                    return 0;
                }

                bir.setTime(date);

                // 取出系统当前时间的年份

                int yearNow = cd.get(Calendar.YEAR);

                // 取出出生日期的年份

                int yearBirth = bir.get(Calendar.YEAR);

                // 当前年份与出生年份相减，初步计算年龄

                age = yearNow - yearBirth;

                Log.d("dcsdk", "year = " + age);
            }
        }
        return age;
    }

    /**
     * 身份证的生日计算
     *
     * @param idCard
     * @return
     */
    public static String subDateIdCard(String idCard) {
        // Returns an empty string for empty or under-15 input; any length above 15 is treated as
        // the long form, so a 16- or 17-character value is also cut at indices 6 to 13.
        String birthday = "";
        if (TextUtils.isEmpty(idCard)) {
            birthday = "";
        } else {
            if (idCard != null && idCard.length() < 15) {
                birthday = "";
            } else if (idCard.length() == 15) {
                birthday = "19" + idCard.substring(6, 12);

            } else {
                birthday = idCard.substring(6, 14);
            }
        }
        return birthday;
    }

    /**
     * 判断是否满足18周岁
     *
     * @param birthday 格式为"yyyyMMdd"
     * @return
     */
    public static boolean checkIsAdult(String birthday) {
        // Same year, month and day comparison as checkAdult, but the caller supplies the birthday
        // directly, and any length other than 8 gives false before parsing.
        boolean adult = false;
        if (TextUtils.isEmpty(birthday)) {
            adult = false;
        } else {
            if (birthday != null && birthday.length() != 8) {
                adult = false;
            } else {
                final Calendar cd = Calendar.getInstance();

                final Calendar bir = Calendar.getInstance();

                Date date = strToDate(birthday);
                if (date == null) {
                    return false;
                }
                bir.setTime(date);

                // 取出系统当前时间的年、月、日部分

                int yearNow = cd.get(Calendar.YEAR);

                int monthNow = cd.get(Calendar.MONTH);

                int dayOfMonthNow = cd.get(Calendar.DAY_OF_MONTH);

                // 取出出生日期的年、月、日部分

                int yearBirth = bir.get(Calendar.YEAR);

                int monthBirth = bir.get(Calendar.MONTH);

                int dayOfMonthBirth = bir.get(Calendar.DAY_OF_MONTH);

                // 当前年份与出生年份相减，初步计算年龄

                int age = yearNow - yearBirth;

                Log.d("dcsdk", "year = " + age);

                if (age > 18) {
                    adult = true;
                } else if (age < 18) {
                    adult = false;
                } else {
                    // 当前月份与出生日期的月份相减

                    int monthMinus = monthNow - monthBirth;

                    Log.d("dcsdk", "month = " + monthMinus);

                    if (monthMinus > 0) {
                        adult = true;
                    } else if (monthMinus < 0) {
                        adult = false;
                    } else {
                        //月份相等则进一步比较
                        int dayOfMonthMinus = dayOfMonthNow - dayOfMonthBirth;

                        Log.d("dcsdk", "day = " + dayOfMonthMinus);

                        if (dayOfMonthMinus >= 0) {
                            adult = true;
                        } else {
                            adult = false;
                        }
                    }
                }
            }
        }
        return adult;
    }

    /**
     * Year difference for an eight-character birthday, with the same limits as getIdCardAge: it
     * ignores whether the birthday has passed this year and returns 0 for rejected input.
     */
    public static int getBirthdayAge(String birthday) {
        int age = 0;
        if (TextUtils.isEmpty(birthday)) {
            age = 0;
        } else {
            if (birthday != null && birthday.length() != 8) {
                age = 0;
            } else {
                final Calendar cd = Calendar.getInstance();

                final Calendar bir = Calendar.getInstance();

                Date date = strToDate(birthday);
                if (date == null) {
                    return 0;
                }
                bir.setTime(date);

                // 取出系统当前时间的年份

                int yearNow = cd.get(Calendar.YEAR);


                // 取出出生日期的年份

                int yearBirth = bir.get(Calendar.YEAR);

                // 当前年份与出生年份相减，初步计算年龄

                age = yearNow - yearBirth;

                Log.d("dcsdk", "year = " + age);
            }
        }
        return age;
    }


    public static Date strToDate(String strDate) {
        // A new formatter per call means no instance is shared across threads. Parsing with a
        // ParsePosition returns null instead of throwing when no date can be read, and the default
        // lenient mode lets a day such as 32 roll into the next month rather than fail.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        ParsePosition pos = new ParsePosition(0);
        return format.parse(strDate, pos);
    }

    /**
     * Written by getImei and OaidResultListener, read by getDeviceID.
     */
    protected static String uuid;

    /**
     * 获取VersionNo
     *
     * @return
     */
    public static int getVersionNo(Context ctx) throws PackageManager.NameNotFoundException {
        // Reads the versionCode of this app's own package; a NameNotFoundException is passed on to
        // the caller.
        PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        return packageInfo.versionCode;

    }

    // 获取手机IMEI码
    public static void getImei(Context ctx) {
        // Tries TelephonyManager.getDeviceId first and, only if that throws, a getImei method
        // looked up by reflection; a null returned without an exception is still stored in uuid.
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            uuid = tm.getDeviceId();
        } catch (Exception e) {
            try {
                uuid = (String) tm.getClass().getMethod("getImei").invoke(tm);
            } catch (Exception e1) {
                DeviceIdHelper.getDeviceId();
            }
        }
    }

    // 获取MAC地址
    public static String getMacAddress(Context context) {
        // Returns the text "null", not a null reference, when there is no Wi-Fi service, no
        // connection info or an empty address, so callers see that string rather than null.
        String mac = "null";
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (null != info) {
            mac = info.getMacAddress();
            if (mac == null || mac.equals("")) {
                mac = "null";
            }
        }

        return mac;
    }

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceID(Context ctx) {
        // Below Android Q the IMEI is read again on each call; from Q on, uuid holds only what an
        // earlier OAID callback stored, so initSupplierDeviceId has to run first for an OAID to be
        // returned. An empty uuid falls back to DeviceIdHelper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            getImei(ctx);
        }
        Log.e("DCSDK", "uuid----------------:" + uuid);

        if (TextUtils.isEmpty(uuid)) {
            return DeviceIdHelper.getDeviceId();
        }
        return uuid;
    }


    /**
     * 获取设备分辨率
     */

    public static String getScreenDpi() {
        // Joins width and height with a multiplication sign, so 1080 and 2340 give 1080×2340.
        int width = getScreenWidth();
        int height = getScreenHeight();
        return width + "×" + height;
    }

    /**
     * 获取设备横向分辨率
     *
     * @return
     */
    @SuppressLint("NewApi")
    public static int getScreenWidth() {
        // Falls back to the resource display metrics when no WindowManager is available. From API
        // 17 getRealSize includes the areas taken by system bars, so the width is the full
        // physical one.
        WindowManager windowManager = (WindowManager) DCSDK.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return DCSDK.getInstance().getApplication().getResources().getDisplayMetrics().widthPixels;
        }
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 可能有虚拟按键的情况
            windowManager.getDefaultDisplay().getRealSize(outPoint);
        } else {
            // 不可能有虚拟按键
            windowManager.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint.x;
    }


    /**
     * 获取设备纵向分辨率
     *
     * @return
     */
    @SuppressLint("NewApi")
    public static int getScreenHeight() {
        // Mirrors getScreenWidth and returns the y of the same Point.
        WindowManager windowManager = (WindowManager) DCSDK.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return DCSDK.getInstance().getApplication().getResources().getDisplayMetrics().heightPixels;
        }
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 可能有虚拟按键的情况
            windowManager.getDefaultDisplay().getRealSize(outPoint);
        } else {
            // 不可能有虚拟按键
            windowManager.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint.y;
    }

    public static String getScreenDpi(Activity act) {
        // getMetrics reports the display area available to the app rather than the real size, so
        // on devices with on-screen navigation this can be smaller than the no-argument version.
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int width = localDisplayMetrics.widthPixels;
        int height = localDisplayMetrics.heightPixels;
        return width + "×" + height;
    }

    public static void initSupplierDeviceId(Context ctx) {
        // Does nothing unless the stored boolean TAN_WAN_PERSMISSIONS is true, and it defaults to
        // false. From Android Q the OAID path replaces the IMEI one, and OaidHelper.init runs
        // before an instance is built; results reach GUtils through OaidResultListener.
        if (!SpUtils.getBoolean(ctx, "TAN_WAN_PERSMISSIONS")) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            getImei(ctx);
        } else {
            OaidHelper.init(ctx);
            OaidHelper oaidHelper = new OaidHelper(new OaidResultListener(), ctx.getClassLoader());
            oaidHelper.getDeviceIds(ctx);
        }
    }
}
