/*
 * Reads the channel data that Walle stores in the installed APK. Each public method finds the APK
 * through ApplicationInfo.sourceDir and passes that file to ChannelReader, returning null when the
 * path is empty or unavailable.
 */
package com.dc.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dc.sdk.utils.walle.ChannelInfo;
import com.dc.sdk.utils.walle.ChannelReader;

import java.io.File;
import java.util.Map;

/**
 * 读取 Walle 渠道包信息的工具类
 */
public class WalleUtils {

    private WalleUtils() {
    }

    @Nullable
    public static String get(@NonNull Context context, @NonNull final String key) {
        // Null both when no map can be read and when the key is absent.
        Map<String, String> map = getChannelInfoMap(context);
        return map == null ? null : map.get(key);
    }

    @Nullable
    private static String getApkPath(@NonNull Context context) {
        String path;
        // Any Throwable, not only exceptions, turns into a null path.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            path = applicationInfo == null ? null : applicationInfo.sourceDir;
        } catch (Throwable e) {
            path = null;
        }
        return path;
    }

    @Nullable
    public static String getChannel(@NonNull Context context) {
        // Passes null as the default, so a missing channel gives null.
        return getChannel(context, null);
    }

    @Nullable
    public static String getChannel(@NonNull Context context, @NonNull String defaultChannel) {
        ChannelInfo channelInfo = getChannelInfo(context);
        return channelInfo != null ? channelInfo.getChannel() : defaultChannel;
    }

    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        return TextUtils.isEmpty(apkPath) ? null : ChannelReader.get(new File(apkPath));
    }

    @Nullable
    public static Map<String, String> getChannelInfoMap(@NonNull Context context) {
        String apkPath = getApkPath(context);
        return TextUtils.isEmpty(apkPath) ? null : ChannelReader.getMap(new File(apkPath));
    }
}
