package com.dc.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dc.example.GameActivity;
import com.dc.stubs.DCServerStub;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Starts the DC server stand-in on the port of the settings asset for each test, and clears the
 * SDK's singletons afterwards so the next test starts as a new process would.
 */
public abstract class SdkTestSupport {

    private static final String[] SINGLETONS = {
            "com.dc.sdk.DCSDK", "com.dc.sdk.QuickGameSDK", "com.dc.sdk.ApkIdCardSDK",
            "com.dc.sdk.platform.DCPlatform", "com.dc.sdk.base.PluginFactory",
            "com.dc.sdk.plugin.DCUser", "com.dc.sdk.plugin.DCPay", "com.dc.sdk.plugin.DCIdCard",
            "com.dc.sdk.plugin.DCTrackingIO", "com.dc.sdk.plugin.DCPush", "com.dc.sdk.plugin.DCShare",
            "com.dc.sdk.plugin.DCAnalytics", "com.dc.sdk.plugin.DCDownload",
            "com.dc.sdk.network.NetworkManager", "com.dc.sdk.analytics.DeviceReporter",
            "com.dc.sdk.analytics.AnalyticsManager", "com.dc.sdk.analytics.DCDAgent",
            "com.dc.sdk.analytics.DCDManager",
            "com.quicksdk.QuickSDK", "com.quicksdk.Sdk", "com.quicksdk.User", "com.quicksdk.Payment",
            "com.quicksdk.Extend"};

    protected static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    protected DCServerStub server;

    /**
     * The SDK ends the process on some buttons; here System.exit throws "exit N" instead.
     */
    @SuppressWarnings("removal")
    @Before
    public void startServer() throws Exception {
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }

                @Override
                public void checkPermission(java.security.Permission perm) {
                }
            });
        }
        server = new DCServerStub();
        server.start(URI.create(DCSDK.getInstance().getDCServerURL()).getPort());
    }

    @SuppressWarnings("removal")
    @AfterClass
    public static void allowExit() {
        System.setSecurityManager(null);
    }

    @After
    public void stopServerAndReset() throws Exception {
        server.stop();
        // the old heartbeat timer keeps running: silence it before its instance is dropped
        com.dc.sdk.network.NetworkManager.getInstance().setHeartBeatOn(false);
        ApkIdCardSDK.dismissIdCardDialog();
        for (String name : SINGLETONS) {
            Class<?> cls = Class.forName(name);
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Field uuid = com.dc.sdk.utils.GUtils.class.getDeclaredField("uuid");
        uuid.setAccessible(true);
        uuid.set(null, null);
    }

    /**
     * The game as a player starts it: its Activity created, the permissions granted and the
     * answer forwarded, the device report and channel init done.
     */
    protected GameActivity startGame() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        game.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> game.callbacks.contains("onInitResult(1, init success)")
                && com.dc.sdk.analytics.DeviceReporter.getInstance().deviceInfoSent
                && DCSDK.getInstance().getTipTemplateMap() != null);
        return game;
    }

    /**
     * The id of a view in the SDK's layouts, looked up by name as the SDK does.
     */
    protected static int id(String name) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * The game started and signed in with this channel account.
     */
    protected GameActivity loggedIn(String account) {
        GameActivity game = startGame();
        com.quicksdk.User.getInstance().setAccount(account, null);
        game.login();
        waitFor(() -> game.callbacks.contains("onLoginResult(4, 1_" + account + ")"));
        return game;
    }

    /**
     * The game started with real name required (1) or skippable (2) by the server, its login
     * stopped at the real-name dialog.
     */
    protected GameActivity loginToRealNameDialog(String account, String controlAuthentication) {
        server.set("fcm.needFcm", "true");
        server.set("fcm.controlAuthentication", controlAuthentication);
        GameActivity game = startGame();
        com.quicksdk.User.getInstance().setAccount(account, null);
        game.login();
        waitForDialog();
        return game;
    }

    protected static void waitForDialog() {
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * What the channel stand-in was asked, in order.
     */
    protected static java.util.List<String> channelCalls() {
        java.util.List<String> calls = new java.util.ArrayList<>();
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("QuickSDK")) {
            calls.add(item.msg);
        }
        return calls;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    protected static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in " + millis + " ms");
    }
}
