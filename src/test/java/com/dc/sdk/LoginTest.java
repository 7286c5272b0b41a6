/*
 * Checks login through the quick channel against the test server: verification, the real-name
 * rules and the ID card dialog, switching accounts and logout. Each test sets up the channel
 * account with User.setAccount or switchAccount before it logs in, then waits for the game's
 * recorded callbacks. Helpers such as loggedIn, loginToRealNameDialog, id and idle come from
 * SdkTestSupport.
 */
package com.dc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dc.example.GameActivity;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.utils.GUtils;
import com.quicksdk.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkTestSupport {

    @Test
    public void loginSignsInChannelAccountAuthorizedByDCServer() throws Exception {
        loggedIn("u1001");
        assertTrue(DCPlatform.getInstance().isLoginState());
        JSONObject auth = server.accepted("/user/verify").get(0);
        // The verify request carries the channel's raw user id, while the SDK token holds the
        // prefixed id "1_u1001".
        assertEquals("u1001", auth.getString("userId"));
        assertEquals("1_u1001", DCSDK.getInstance().getUToken().getUserID());
    }

    @Test
    public void channelLoginFailureGivesFive() {
        GameActivity game = startGame();
        // No channel account was set, so the channel login fails and the game receives code 5.
        game.login();
        waitFor(() -> game.callbacks.contains("onLoginResult(5, null)"));
    }

    @Test
    public void channelRefusesUnverifiedUserUnlessResumeGameIsSet() throws Exception {
        GameActivity game = startGame();
        // An account that is not real-name verified and lacks resumeGame is refused by the channel
        // with a toast and never reaches the server.
        User.getInstance().setAccount("m3", new JSONObject("{\"age\":0,\"realName\":false,\"resumeGame\":false}"));
        game.login();
        waitFor(() -> game.callbacks.contains("onLoginResult(5, null)"));
        assertEquals("当前用户未实名,渠道限制登录", ShadowToast.getTextOfLatestToast());

        // With resumeGame set, the unverified adult logs in. The server then sees only this one
        // verify request, which also confirms m3 was never sent.
        User.getInstance().setAccount("m4", new JSONObject("{\"age\":20,\"realName\":false,\"resumeGame\":true}"));
        game.login();
        waitFor(() -> game.callbacks.contains("onLoginResult(4, 1_m4)"));
        assertEquals(1, server.accepted("/user/verify").size());
        // realUserInfo is sent as a JSON string inside the request, so it is parsed a second time
        // here.
        JSONObject realUserInfo = new JSONObject(server.accepted("/user/verify").get(0).getString("realUserInfo"));
        assertEquals(20, realUserInfo.getInt("age"));
        assertFalse(realUserInfo.getBoolean("realName"));
        assertTrue(realUserInfo.getBoolean("resumeGame"));
        assertFalse(game.callbacks.contains("onLoginResult(4, 1_m3)"));
    }

    @Test
    public void refusedAuthLogsOut() {
        GameActivity game = startGame();
        // The server now uses a different appKey, so the verify request is refused and the SDK
        // logs out and clears the token.
        server.set("appKey", "another key");
        User.getInstance().setAccount("u1001", null);
        game.login();
        waitFor(() -> game.callbacks.contains("onLogout()"));
        assertFalse(game.callbacks.contains("onLoginResult(4, 1_u1001)"));
        assertNull(DCSDK.getInstance().getUToken());
    }

    @Test
    public void loginBeforeDeviceReportFailsInit() {
        // With a different appId on the server the device report is not accepted, although the
        // channel still reports init success.
        server.set("appId", "9999");
        GameActivity game = org.robolectric.Robolectric.buildActivity(GameActivity.class).setup().get();
        waitFor(() -> game.callbacks.contains("onInitResult(1, init success)"));
        User.getInstance().setAccount("u1001", null);
        game.login();
        // Login is then turned into an init failure, and no verify request is sent.
        waitFor(() -> game.callbacks.contains("onInitResult(2, 初始化失败)"));
        assertTrue(server.accepted("/user/verify").isEmpty());
    }

    @Test
    public void channelSwitchLogsOutThenSignsInNewAccount() {
        GameActivity game = loggedIn("u1001");
        game.callbacks.clear();
        User.getInstance().switchAccount("u2002", null);
        waitFor(() -> game.callbacks.contains("onLoginResult(4, 1_u2002)"));
        // The switch must log the old account out before the new login result arrives.
        assertEquals("onLogout()", game.callbacks.get(0));
    }

    @Test
    public void pluginSwitchEndsInGameOnSwitchAccount() {
        GameActivity game = loggedIn("u1001");
        UserParams params = new UserParams();
        params.setUserId("u3003");
        params.setToken("t3003");
        // A switch started from the plugin is verified and reported to the game as onSwitchAccount
        // with the prefixed id.
        DCSDK.getInstance().onSwitchAccount(params);
        waitFor(() -> game.callbacks.contains("onSwitchAccount(1_u3003)"));
    }

    @Test
    public void logoutReachesGame() {
        GameActivity game = loggedIn("u1001");
        game.logout();
        waitFor(() -> game.callbacks.contains("onLogout()"));
        assertFalse(DCPlatform.getInstance().isLoginState());
    }

    /**
     * Fills the two ID card fields, clicks submit, then idles so the resulting toast or request is
     * processed before the caller asserts.
     */
    private static void fillIdCard(Dialog dialog, String name, String idNum) {
        ((EditText) dialog.findViewById(id("dc_id_card_et_name"))).setText(name);
        ((EditText) dialog.findViewById(id("dc_id_card_et_card"))).setText(idNum);
        dialog.findViewById(id("dc_id_card_submit")).performClick();
        idle();
    }

    @Test
    public void realNameDialogChecksInputAndCompletesLoginWithValidAdultId() {
        // With mode "1" the dialog has no close button, and login stays pending until a valid ID
        // is accepted.
        GameActivity game = loginToRealNameDialog("u1001", "1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(id("dc_id_card_iv_close")).getVisibility());
        assertFalse(game.callbacks.contains("onLoginResult(4, 1_u1001)"));

        // Checks run in order: empty name, empty ID, a name that is not in Chinese characters,
        // then the check digit. The last ID differs from the valid one only in that digit.
        fillIdCard(dialog, "", "110105199003071239");
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        fillIdCard(dialog, "张三", "");
        assertEquals("真实身份证不能为空", ShadowToast.getTextOfLatestToast());
        fillIdCard(dialog, "Zhang San", "110105199003071239");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        fillIdCard(dialog, "张三", "110105199003071230");
        assertEquals("请输入真实身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(id("dc_id_card_et_card"))).setText("110105199003071239");
        View submit = dialog.findViewById(id("dc_id_card_submit"));
        // Submit is clicked twice, yet only one real-name request may reach the server.
        submit.performClick();
        submit.performClick();
        waitFor(() -> game.callbacks.contains("onLoginResult(4, 1_u1001)"));
        assertFalse(dialog.isShowing());
        assertEquals(1, server.accepted("/user/fcmRealNameAuthentication").size());
    }

    @Test
    public void refusedRealNameLocksSubmitForAMinute() {
        server.set("realName.refused", "110105199003074560");
        loginToRealNameDialog("u1001", "1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server refuses this ID, so the submit attempt ends with the failure toast.
        fillIdCard(dialog, "张三", "110105199003074560");
        waitFor(() -> "实名认证失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal, submit is locked: even empty fields do not trigger the empty-name
        // toast, and the failure toast remains the latest.
        fillIdCard(dialog, "", "");
        assertEquals("实名认证失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameCheckWithNoServerReplyFails() {
        loginToRealNameDialog("u1001", "1");
        // With the server stopped, the real-name request gets no reply and must end in the same
        // failure toast.
        server.stop();
        fillIdCard(ShadowDialog.getLatestDialog(), "张三", "110105199003071239");
        waitFor(() -> "实名认证失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ageChecksGiveNoAgeForBirthDateThatIsNotADate() {
        assertTrue(GUtils.checkAdult("110105199003071239"));
        // A birth date containing letters is not a date, so the result is "not adult" and age 0
        // rather than an exception. This holds for both the 18-character ID and the bare
        // 8-character birthday.
        assertFalse(GUtils.checkAdult("1101051990AB071239"));
        assertEquals(0, GUtils.getIdCardAge("1101051990AB071239"));
        assertFalse(GUtils.checkIsAdult("1990AB07"));
        assertEquals(0, GUtils.getBirthdayAge("1990AB07"));
    }
}
