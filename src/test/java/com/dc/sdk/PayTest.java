/*
 * Checks the pay path through the quick channel: creating the order on the test server, converting
 * the price, the real-name and minor rules that block payment, and the answers sent back to the
 * game. It also checks bill points, order lookup, role data, exit, the missing channel features
 * and the update prompt. Each test logs in with loggedIn or startGame from SdkTestSupport, drives
 * the game, then reads the game's callbacks, the server's accepted requests and the channel calls
 * recorded in the log.
 */
package com.dc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dc.example.GameActivity;
import com.dc.sdk.base.ResultCallback;
import com.dc.sdk.plugin.DCIdCard;
import com.dc.sdk.verify.DCOrder;
import com.dc.sdk.verify.DCProxy;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkTestSupport {

    /**
     * Returns the last channel call that starts with "pay ", or null when the channel was never
     * asked to pay.
     */
    private static String lastChannelPay() {
        String pay = null;
        for (String call : channelCalls()) {
            if (call.startsWith("pay ")) {
                pay = call;
            }
        }
        return pay;
    }

    @Test
    public void payCreatesDCOrderAndPaysPriceInYuanThroughChannel() {
        GameActivity game = loggedIn("u1001");
        // The price is in fen, so 650 reaches the channel as amount 6.5. The channel payment is
        // not marked paid, so the game gets 11.
        game.pay(650, "p1", "r1");
        waitFor(() -> game.callbacks.contains("onPayResult(11, pay failunpaid)"));
        assertTrue(lastChannelPay(), lastChannelPay().startsWith("pay OrderInfo [cpOrderID=DC1001000001, count=1, amount=6.5,"));
        assertEquals(1, server.accepted("/order/create/1.3").size());
    }

    @Test
    public void paidChannelPaymentGivesTen() {
        GameActivity game = loggedIn("u1001");
        // Once the channel payment is marked paid, the result becomes 10.
        Payment.getInstance().setPaid(true);
        game.pay(100, "p1", "r1");
        waitFor(() -> game.callbacks.stream().anyMatch(c -> c.startsWith("onPayResult(10, pay success")));
    }

    @Test
    public void statusReplyThatIsNotJsonStillEndsThePayment() throws Exception {
        GameActivity game = loggedIn("u1001");
        // A server that answers every path with HTML takes over the test server's port, so the
        // order step gets a reply that is not JSON.
        int port = URI.create(DCSDK.getInstance().getDCServerURL()).getPort();
        server.stop();
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        busy.createContext("/", exchange -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        busy.start();
        try {
            game.pay(650, "p1", "r1");
            // The HTML reply must still end the payment with 11 instead of leaving it hanging.
            waitFor(() -> game.callbacks.contains("onPayResult(11, 获取订单失败)"));
        } finally {
            // The server is stopped in finally so the port is freed even when the wait fails.
            busy.stop(0);
        }
    }

    @Test
    public void payWithoutRoleIdFailsWithoutChannelCall() {
        GameActivity game = loggedIn("u1001");
        // A null role id fails before the channel is reached.
        game.pay(650, "p1", null);
        waitFor(() -> game.callbacks.contains("onPayResult(11, 角色id为空)"));
        assertEquals(null, lastChannelPay());
    }

    @Test
    public void unverifiedUserIsRefusedPayWhenRealNameIsNotRequired() {
        // needFcm is on and the user is not verified, so payment is refused with a toast and the
        // channel is never called.
        server.set("fcm.needFcm", "true");
        GameActivity game = loggedIn("u1001");
        game.pay(650, "p1", "r1");
        waitFor(() -> game.callbacks.contains("onPayResult(11, 未实名认证导致支付失败，请联系客服~)"));
        assertEquals("未实名认证导致支付失败，请联系客服~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, lastChannelPay());
    }

    @Test
    public void unverifiedUserGetsRealNameDialogWhenRequired() {
        // In mode "2" the real-name dialog can be closed, and closing it still completes login.
        GameActivity game = loginToRealNameDialog("u1001", "2");
        View close = ShadowDialog.getLatestDialog().findViewById(id("dc_id_card_iv_close"));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        waitFor(() -> game.callbacks.contains("onLoginResult(4, 1_u1001)"));
        ShadowDialog.reset();

        // controlAuthentication "1" makes pay open a dialog that cannot be closed and holds the
        // channel call until an ID is accepted.
        server.set("fcm.controlAuthentication", "1");
        game.pay(650, "p1", "r1");
        waitForDialog();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(id("dc_id_card_et_card")));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(id("dc_id_card_iv_close")).getVisibility());
        assertEquals(null, lastChannelPay());

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(id("dc_id_card_et_name"))).setText("张三");
        ((EditText) dialog.findViewById(id("dc_id_card_et_card"))).setText(idOfAge(12));
        // A valid ID of a 12-year-old is accepted, and payment resumes with the first order
        // number.
        dialog.findViewById(id("dc_id_card_submit")).performClick();
        waitFor(() -> game.callbacks.contains("onPayResult(11, pay failunpaid)"));
        assertTrue(lastChannelPay().startsWith("pay OrderInfo [cpOrderID=DC1001000001,"));
    }

    /**
     * A valid ID number of someone born on 7 March, age years ago.
     */
    private static String idOfAge(int age) {
        // The body is 17 digits: a six-digit area, the four-digit year, 0307 and 123. Because the
        // year is taken from the current year, the ID stays exactly age years old relative to 7
        // March.
        String body = "110105" + (java.time.Year.now().getValue() - age) + "0307123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // The check character is the weighted sum mod 11 looked up in this table. For body
        // 11010519900307123 the sum is 190, 190 % 11 = 3, and index 3 gives '9', producing
        // 110105199003071239 as used in the tests.
        return body + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void childBelowMinimumAgeGetsTipAndExitsInsteadOfPaying() throws Exception {
        server.set("fcm.needFcm", "true");
        // minorDuration -1 and an unset DYXXZF tip set up a minor whose payment is blocked but who
        // has no tip text to show yet.
        server.set("fcm.minorDuration", "-1");
        server.set("tip.DYXXZF", null);
        GameActivity game = startGame();
        User.getInstance().setAccount("u7", new JSONObject("{\"age\":7,\"realName\":true,\"resumeGame\":true}"));
        game.login();
        waitFor(() -> game.callbacks.contains("onLoginResult(4, 1_u7)"));
        int statusReplies = server.accepted("/user/getUserFcmStatusInfo").size();
        game.pay(650, "p1", "r1");
        // Pay still queries the status, but without the tip no dialog is shown. The sleep and idle
        // give a late dialog time to appear before asserting none did.
        waitFor(() -> server.accepted("/user/getUserFcmStatusInfo").size() == statusReplies + 1);
        Thread.sleep(200);
        idle();
        assertEquals(null, ShadowDialog.getLatestDialog());

        server.set("tip.DYXXZF", "您的年龄暂时无法在游戏中充值。");
        // The templates are reloaded so the DYXXZF text becomes available to the next pay.
        DCIdCard.getInstance().getListFcmTipTemplate();
        waitFor(() -> DCSDK.getInstance().getTipTemplateMap().containsKey("DYXXZF"));
        game.pay(650, "p1", "r1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(id("dc_anti_addiction_tv_explain")))
                .getText().toString().contains("无法在游戏中充值"));
        // Confirming the anti-addiction dialog exits the game instead of paying, and the channel
        // is never called.
        ShadowDialog.getLatestDialog().findViewById(id("dc_anti_addiction_tv_submit")).performClick();
        waitFor(() -> game.callbacks.contains("exitSuc()"));
        assertTrue(game.isFinishing());
        assertEquals(null, lastChannelPay());
    }

    @Test
    public void billPointReachesCallbackOrFailsWithEleven() {
        GameActivity game = loggedIn("u1001");
        List<String> billPoints = new ArrayList<>();
        ResultCallback callback = billPoints::add;
        PayParams known = new PayParams();
        known.setProductId("p1");
        // A known product's bill point goes to the callback.
        DCSDK.getInstance().getOrderBillPoint(known, callback);
        waitFor(() -> billPoints.contains("bp_p1"));

        PayParams unknown = new PayParams();
        unknown.setProductId("p404");
        // An unknown product reports 11 through the game's pay callback instead.
        DCSDK.getInstance().getOrderBillPoint(unknown, callback);
        waitFor(() -> game.callbacks.contains("onPayResult(11, 计费点参数获取失败)"));
    }

    @Test
    public void orderInfoIsFoundForKnownOrderOnly() {
        GameActivity game = loggedIn("u1001");
        // The order URL points at the test server, so the lookup below can fetch the order just
        // created.
        DCSDK.getInstance().getSDKParams().put("DC_ORDER_URL", DCSDK.getInstance().getDCServerURL() + "/order/create/1.3");
        game.pay(650, "p1", "r1");
        waitFor(() -> lastChannelPay() != null);
        PayParams params = new PayParams();
        params.setOrderID("DC1001000001");
        // The first order, DC1001000001, is found; an unknown number gives null.
        DCOrder order = DCProxy.getYiXinOrder(params);
        assertEquals("DC1001000001", order.getOrder());
        params.setOrderID("DC1001999999");
        assertEquals(null, DCProxy.getYiXinOrder(params));
    }

    @Test
    public void newRoleDataIsPostedSignedAndReachesChannel() throws Exception {
        GameActivity game = loggedIn("u1001");
        DCSDK.getInstance().getSDKParams().put("DC_ANALYTICS_URL", DCSDK.getInstance().getDCServerURL() + "/device/init");
        // The log is cleared so the first recorded channel call is the one for this role data.
        ShadowLog.clear();
        game.submitRoleData(2, "s1", "r1", "hero");
        waitFor(() -> server.accepted("/data/submit").size() == 1);
        JSONObject report = server.accepted("/data/submit").get(0);
        assertEquals("1_u1001", report.getString("userId"));
        assertEquals("2", report.getString("opType"));
        assertEquals("1", report.getString("roleLevel"));
        // The channel receives the role with create=true for data type 2, together with fixed
        // profession values.
        assertTrue(channelCalls().get(0).startsWith("setGameRoleInfo create=true"));
        assertTrue(channelCalls().get(0).contains("professionId=1, profession=professionName_quick,"));

        // A role with no id is not posted; the idle and sleep give a stray request time to arrive
        // before the count is checked.
        game.submitRoleData(3, "s1", null, "hero");
        idle();
        Thread.sleep(200);
        assertEquals(1, server.accepted("/data/submit").size());
    }

    @Test
    public void exitConfirmedInSdkDialogEndsInGameExit() {
        GameActivity game = loggedIn("u1001");
        game.exit();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        try {
            // Confirming runs the channel's exit, which ends the process. Here that is expected to
            // surface as a SecurityException with the message "exit 0".
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            fail("the channel's exit did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        }
        // Even so, the game still receives onGameExit and is finishing.
        waitFor(() -> game.callbacks.contains("onGameExit()"));
        assertTrue(game.isFinishing());
    }

    /**
     * A user plugin that claims no methods, so exit has no channel support.
     */
    public static class UserWithoutExit extends QuickGameUser {
        @Override
        public boolean isSupportMethod(String methodName) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void withoutExitCapablePluginGameExitsAtOnce() throws Exception {
        java.lang.reflect.Field plugins = com.dc.sdk.base.PluginFactory.class.getDeclaredField("supportedPlugins");
        plugins.setAccessible(true);
        ((java.util.Map<Integer, String>) plugins.get(com.dc.sdk.base.PluginFactory.getInstance()))
                .put(1, UserWithoutExit.class.getName());
        GameActivity game = startGame();
        game.exit();
        idle();
        // With no exit support, exit ends at once in onGameExit without showing a dialog.
        assertEquals("onGameExit()", game.callbacks.get(game.callbacks.size() - 1));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void quickChannelHasNoAccountCenterOrRealNameRegister() {
        GameActivity game = loggedIn("u1001");
        ShadowToast.reset();
        game.showAccountCenter();
        game.realNameRegister();
        com.dc.sdk.platform.DCPlatform.getInstance().collectionLoginout(new CollectionLoginoutBean());
        idle();
        // On the quick channel, these calls show no toast and no dialog.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateFromDeviceReportOpensDownloadPage() {
        server.set("update.url", "http://127.0.0.1/game.apk");
        // The device report reply carries an update URL and a force flag, which is expected to
        // produce an update dialog that cannot be cancelled.
        server.set("update.force", "true");
        GameActivity game = org.robolectric.Robolectric.buildActivity(GameActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().equals("版本更新"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Other activities may have started first, so the queue is drained until the view intent
        // carrying the download URL is found.
        while (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            intent = shadowOf(game).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/game.apk", intent.getDataString());
    }
}
