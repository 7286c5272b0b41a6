/*
 * Starts the example game and checks the init path: the permission request, the device report sent
 * to the test server, the init result and loading of tip templates. It also checks that activity
 * lifecycle calls and Application events reach the channel and the listeners named in manifest
 * meta-data. It uses startGame, waitFor, PERMISSIONS and channelCalls from SdkTestSupport.
 */
package com.dc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dc.example.GameActivity;
import com.dc.sdk.analytics.DeviceReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkTestSupport {

    @Test
    public void gameInitRequestsPermissionsReportsDeviceAndInitsChannel() throws Exception {
        GameActivity game = startGame();
        // The permission request is made with request code 1, which is also the code
        // oneDeniedPermissionFailsInit answers with.
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
        assertTrue(game.callbacks.contains("onInitResult(1, init success)"));
        JSONObject device = server.accepted("/device/init").get(0);
        // The device report carries the app id, channel id and SDK id configured for the tests.
        assertEquals(1001, device.getInt("appId"));
        assertEquals(1, device.getInt("channelId"));
        assertEquals(75, device.getInt("sdkId"));
        // A successful init also loads tip templates, including the one under "SMRZ".
        assertTrue(DCSDK.getInstance().getTipTemplateMap().containsKey("SMRZ"));
    }

    @Test
    public void oneDeniedPermissionFailsInit() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Two of three grants are not enough: a single denial is expected to produce init result 2
        // with "permission fail".
        game.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> game.callbacks.contains("onInitResult(2, permission fail)"));
    }

    @Test
    public void lifecycleReachesChannel() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        waitFor(() -> controller.get().callbacks.contains("onInitResult(1, init success)"));
        // The log is cleared so channelCalls lists only the lifecycle calls below and none made
        // during init.
        ShadowLog.clear();
        // restart produces both onRestart and onStart before onResume, which is why the expected
        // list holds both.
        controller.pause().stop().restart().resume().newIntent(new android.content.Intent());
        // onActivityResult is forwarded to the channel with its request code, 7 here.
        DCSDK.getInstance().onActivityResult(7, 0, null);
        controller.pause().stop().destroy();
        assertEquals("[onPause, onStop, onRestart, onStart, onResume, onNewIntent, onActivityResult 7, onPause, onStop, onDestroy]",
                channelCalls().toString());
    }

    /**
     * Records each proxied Application event; the list is static because the SDK creates the
     * listener from its class name.
     */
    public static class GameApplicationListener implements IApplicationListener {
        static final List<String> calls = new ArrayList<>();

        public void onProxyAttachBaseContext(Context base) {
            calls.add("attach");
        }

        public void onProxyConfigurationChanged(Configuration config) {
            calls.add("configuration");
        }

        public void onProxyCreate() {
            calls.add("create");
        }

        public void onProxyTerminate() {
            calls.add("terminate");
        }
    }

    @Test
    public void applicationListenerNamedByGameGetsApplicationEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("DC_Game_Application", GameApplicationListener.class.getName());
        // The leading empty name and the missing class are expected to be skipped without stopping
        // the others. The same class is also named in DC_Game_Application, so it is loaded twice.
        metaData.putString("DC_APPLICATION_PROXY_NAME", "," + GameApplicationListener.class.getName() + ",com.example.Missing");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // Calls are cleared because the list is static and shared across tests.
        GameApplicationListener.calls.clear();

        DCSDK.getInstance().onAppAttachBaseContext(app, app);
        DCSDK.getInstance().onAppCreate(app);
        DCSDK.getInstance().onAppConfigurationChanged(app, new Configuration());
        DCSDK.getInstance().onTerminate();
        // Each event is expected exactly twice, once per naming of the listener, and in the order
        // the SDK calls were made.
        assertEquals("[attach, attach, create, create, configuration, configuration, terminate, terminate]",
                GameApplicationListener.calls.toString());
    }
}
