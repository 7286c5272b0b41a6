/*
 * Drives GameActivity end to end in one JUnit test on Robolectric. A DCServerStub listens on the
 * port of DCSDK's server URL, the User singleton gets the account before the Activity exists, and
 * each step waits for an entry in GameActivity.callbacks before the next one starts. await is the
 * only sync point with the asynchronous SDK. It pumps the main looper so that callbacks posted
 * there run on this thread. The server stops in finally whether the run passes or fails.
 */
package com.dc.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dc.sdk.DCSDK;
import com.dc.stubs.DCServerStub;
import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;
import java.security.Permission;

/**
 * Starts GameActivity under Robolectric with the DC server and channel stand-ins and plays it
 * through: init, login of -Daccount (default u77), role data, pay of -Dprice fen (default 1200),
 * exit. Every callback is printed as it comes.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    /**
     * These permissions are granted on the shadow application and also in the forwarded result
     * call, so permission checks and onRequestPermissionsResult agree.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 s in all, and idles the main looper each
     * round so posted callbacks are delivered. It returns on the first entry that starts with the
     * prefix, including entries recorded by earlier steps.
     */
    private static void await(GameActivity game, String callbackPrefix) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String callback : game.callbacks) {
                if (callback.startsWith(callbackPrefix)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + callbackPrefix + " in 10 s");
    }

    @SuppressWarnings("removal")
    @Test
    public void play() throws Exception {
        String account = System.getProperty("account", "u77");
        int price = Integer.parseInt(System.getProperty("price", "1200"));
        DCServerStub server = new DCServerStub();
        // Only the port of the configured URL is used. The stub starts before the Activity is
        // built, because building it runs onCreate and so init.
        server.start(URI.create(DCSDK.getInstance().getDCServerURL()).getPort());
        // Set before setup so the channel login that follows already has an account. The second
        // argument is null.
        User.getInstance().setAccount(account, null);
        try {
            // setup() runs onCreate through onResume, so init and the forwarded lifecycle calls
            // all happen here.
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
            game.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                    PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // The prefix onInitResult(1 matches only codes whose first digit is 1; any other init
            // code times out after about 10 s.
            await(game, "onInitResult(1");
            // Waits on the flag that a successful device report sets, which channel plugins also
            // wait for. Unlike await, this loop has no time limit.
            while (!com.dc.sdk.analytics.DeviceReporter.getInstance().deviceInfoSent) {
                Thread.sleep(20);
            }
            game.login();
            await(game, "onLoginResult(");
            // Uses dataType 2 with server 1 and role r1. pay below reuses r1, so both reports name
            // the same role.
            game.submitRoleData(2, "1", "r1", "hero");
            game.pay(price, "p1", "r1");
            await(game, "onPayResult(");

            game.exit();
            // Runs the posted exit work so its dialog exists before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // Turns System.exit into a SecurityException, so an exit that would end the process
            // unwinds into the catch below instead of stopping the test JVM. checkPermission is
            // left empty so no other check is blocked.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }

                @Override
                public void checkPermission(Permission perm) {
                }
            });
            try {
                // Clicks the positive button of the latest dialog shown. That click, or the looper
                // idle after it, can reach System.exit.
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (SecurityException e) {
                System.out.println("[example] the channel's exit ended the process (" + e.getMessage() + ")");
            } finally {
                // Removed in finally so the JVM can exit normally afterwards.
                System.setSecurityManager(null);
            }
            // Still awaited after an intercepted exit, so the run passes only if onGameExit() was
            // recorded.
            await(game, "onGameExit()");
        } finally {
            server.stop();
        }
    }
}
