/*
 * Static helpers for the SDK. They read the product and channel ids from manifest meta-data or
 * from entry names inside the installed APK, load asset text and properties files, and show or
 * dismiss progress dialogs. getChannelId builds on readMetaData and prefers the APK entry name
 * over the manifest value. Failures are printed and turned into a fallback value (-1, null or "")
 * rather than thrown.
 */
package com.dc.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SdkUtils {

    public static int getSdkProductId(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing meta-data bundle throws and yields -1, while a bundle without
            // SDK_PRODUCT_ID returns Bundle.getInt's default of 0.
            return appInfo.metaData.getInt("SDK_PRODUCT_ID");
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Shows the dialog before returning; it stays indeterminate and can be cancelled with the back
     * key. The caller keeps the reference so it can close the dialog later with dismissDialog.
     */
    public static ProgressDialog createProgressDialog(Activity activity, String info) {
        ProgressDialog loadingDialog = new ProgressDialog(activity);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage(info);
        loadingDialog.setOnCancelListener(new DialogCancelListener());
        loadingDialog.show();
        return loadingDialog;
    }

    public static String readAssetText(Context context, String fileName) {
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;
        try {
            //获取输入流
            streamReader = new InputStreamReader(context.getAssets().open(fileName));
            bufferedReader = new BufferedReader(streamReader);
            StringBuilder sb = new StringBuilder();
            String lineTxt;
            // Line breaks are dropped while joining, so asset lines ab and cd come back as abcd;
            // any read error returns null instead.
            while ((lineTxt = bufferedReader.readLine()) != null) {
                sb.append(lineTxt);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void dismissDialog(ProgressDialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Unlike TextUtils.isEmpty, this also treats whitespace-only strings as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static int getChannelId(Context context) {
        String channel = SdkUtils.readMetaData(context, "channel");
        // readMetaData never returns null, so equals is safe here; a value of "0" skips parsing
        // and goes straight to the manifest SDK_CHANNEL_ID.
        if (!channel.equals("0")) {
            try {
                if (!TextUtils.isEmpty(channel)) {
                    // Example: an APK entry META-INF/channel_1005 gives "1005" and returns 1005;
                    // an empty or non-numeric value falls through to the manifest lookup.
                    return Integer.parseInt(channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo;
            try {
                appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                return appInfo.metaData.getInt("SDK_CHANNEL_ID");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return appInfo.metaData.getInt("SDK_CHANNEL_ID");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // -1 is returned only when the manifest meta-data cannot be read; a missing SDK_CHANNEL_ID
        // key gives 0.
        return -1;
    }

    public static Map<String, String> readProperties(Context context, String fileName) {
        Properties props;
        try {
            props = new Properties();
            try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
                props.load(reader);
            }
            Map<String, String> map = new HashMap<String, String>();
            for (Map.Entry<Object, Object> entry : props.entrySet()) {
                // Keys and values are trimmed. When two keys trim to the same text, only the first
                // one met in Properties iteration order is kept.
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                if (!map.containsKey(key)) {
                    map.put(key, value);
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or decode failure returns null, not an empty map, so callers must check for
            // null.
            return null;
        }
    }

    /**
     * 从安装包 META-INF 下以该键开头的条目名中取出第一个 "_" 之后的部分，找不到时返回空串。
     */
    @SuppressLint({"NewApi"})
    public static String readMetaData(Context context, String pidKey) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String key = "META-INF/" + pidKey;
        String channel = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> emu = zipFile.entries();
            while (emu.hasMoreElements()) {
                String entryName = emu.nextElement().getName();
                // Entries are scanned in zip order and the first name starting with the key wins,
                // so META-INF/channel2_9 also matches the key channel.
                if (entryName.startsWith(key)) {
                    channel = entryName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(channel)) {
                String[] split = channel.split("_");
                if (split != null && split.length >= 2) {
                    // The entry name is cut after its first underscore. For
                    // META-INF/channel_1005_a, split[0] is 16 characters long, so the substring
                    // from index 17 is "1005_a".
                    return channel.substring(split[0].length() + 1);
                }
            }
            // A matching name without an underscore, or one ending in it such as
            // META-INF/channel_, splits into one part and also yields "".
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
