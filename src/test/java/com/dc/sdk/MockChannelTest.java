/*
 * Removes the user and pay plugins from PluginFactory so the SDK falls back to its mock channel,
 * then drives that channel through its alert dialogs. Each dialog is found by title with latest
 * and answered with click. mockLoggedIn chains the init dialog and the login dialog, and the
 * remaining tests build on it for the float icon, pay, role data and the account center. Results
 * are read from the game's callbacks, the test server and toasts.
 */
package com.dc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;

import com.dc.example.GameActivity;
import com.dc.sdk.base.PluginFactory;
import com.dc.sdk.platform.DCInitListener;
import com.dc.sdk.platform.DCPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * With no user or pay plugin listed, the mock channel answers through its dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MockChannelTest extends SdkTestSupport {

    /**
     * Waits until the newest alert dialog has the wanted title. String.valueOf keeps a dialog with
     * no title from causing a null comparison.
     */
    private static AlertDialog latest(String title) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks the button, then idles so listeners and the work they post run before the caller
     * checks callbacks.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * No user or pay plugin listed.
     */
    @SuppressWarnings("unchecked")
    private static void mockChannel() throws Exception {
        // supportedPlugins maps plugin keys to class names; removing keys 1 and 2 leaves no user
        // or pay plugin listed.
        Field plugins = PluginFactory.class.getDeclaredField("supportedPlugins");
        plugins.setAccessible(true);
        Map<Integer, String> listed = (Map<Integer, String>) plugins.get(PluginFactory.getInstance());
        listed.remove(1);
        listed.remove(2);
    }

    private static void mockLogin(Activity activity, String uid) {
        DCPlatform.getInstance().login(activity);
        AlertDialog login = latest("模拟登录");
        ((EditText) shadowOf(login).getView()).setText(uid);
        click(login, DialogInterface.BUTTON_POSITIVE);
    }

    private GameActivity mockLoggedIn(String uid) throws Exception {
        mockChannel();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        click(latest("模拟用户初始化"), DialogInterface.BUTTON_POSITIVE);
        // The mock init result is reported only after the init dialog is confirmed.
        waitFor(() -> game.callbacks.contains("onInitResult(1, 模拟初始化成功)"));

        mockLogin(game, uid);
        // In the mock channel, the user id is passed to the game unprefixed.
        waitFor(() -> game.callbacks.contains("onLoginResult(4, " + uid + ")"));
        return game;
    }

    @Test
    public void contextInitReportsDeviceThenPromptsOnFirstActivityAndLogsIn() throws Exception {
        mockChannel();
        List<String> heard = new CopyOnWriteArrayList<>();
        // The proxy records each listener call as its name plus its first argument, and returns
        // null for every call, which suits the listener's void methods.
        DCPlatform.getInstance().init(RuntimeEnvironment.getApplication(), (DCInitListener) Proxy.newProxyInstance(
                DCInitListener.class.getClassLoader(), new Class<?>[]{DCInitListener.class},
                (proxy, method, args) -> heard.add(method.getName() + "(" + args[0] + ")") ? null : null));
        // Init with the application context sends the device report at once, before any activity
        // exists.
        waitFor(() -> server.accepted("/device/init").size() == 1);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The init prompt appears only once an activity is passed to onCreate.
        DCSDK.getInstance().onCreate(activity);
        click(latest("模拟用户初始化"), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> heard.contains("onInitResult(1)"));
        mockLogin(activity, "42");
        waitFor(() -> heard.contains("onLoginResult(4)"));
    }

    @Test
    public void mockLoginFloatIconAndUserCenterLogoutAndSwitch() throws Exception {
        GameActivity game = mockLoggedIn("42");
        View floatIcon = null;
        // The float icon is taken to be the last ImageView among the window views.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof ImageView) {
                floatIcon = view;
            }
        }
        floatIcon.performClick();
        // The negative button of the user center dialog logs the game out.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> game.callbacks.contains("onLogout()"));

        game.callbacks.clear();
        floatIcon.performClick();
        // The positive button also ends in onLogout, after which the SDK no longer reports a
        // logged-in state.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> game.callbacks.contains("onLogout()"));
        assertTrue(!DCPlatform.getInstance().isLoginState());
    }

    @Test
    public void mockPayDialogGivesTenOrEleven() throws Exception {
        GameActivity game = mockLoggedIn("42");
        game.pay(650, "p1", "r1");
        AlertDialog pay = latest("请核对商品信息");
        // The confirmation dialog shows the amount as given to pay, 650, with no conversion.
        assertTrue(shadowOf(pay).getMessage().toString().contains("money:650"));
        click(pay, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> game.callbacks.contains("onPayResult(10, 模拟支付成功)"));

        // The reset stops latest from matching the earlier dialog with the same title.
        ShadowAlertDialog.reset();
        game.pay(650, "p1", "r1");
        click(latest("请核对商品信息"), DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> game.callbacks.contains("onPayResult(11, 模拟支付失败)"));
    }

    @Test
    public void mockShowsRoleDataAccountCenterAndRealNameAnswers() throws Exception {
        GameActivity game = mockLoggedIn("42");
        game.submitRoleData(2, "s1", "r1", "hero");
        assertTrue(shadowOf(latest("请检查数据正确性")).getMessage().toString().contains("roleId:r1"));
        // Besides the dialog, the role data is still posted to the server.
        waitFor(() -> server.accepted("/data/submit").size() == 1);

        game.showAccountCenter();
        idle();
        assertEquals("调用[个人中心]接口成功，还需要经过打包工具来打出最终的渠道包", ShadowToast.getTextOfLatestToast());
        game.realNameRegister();
        idle();
        assertEquals("游戏中暂时不需要调用该接口", ShadowToast.getTextOfLatestToast());

        // The role data dialog had the same title, so it is cleared before the logout collection
        // dialog is awaited.
        ShadowAlertDialog.reset();
        CollectionLoginoutBean bean = new CollectionLoginoutBean();
        bean.setSi("s9");
        bean.setBt("1");
        DCPlatform.getInstance().collectionLoginout(bean);
        assertTrue(shadowOf(latest("请检查数据正确性")).getMessage().toString().contains("bt:1"));
    }
}
