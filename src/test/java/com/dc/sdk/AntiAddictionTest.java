/*
 * Robolectric tests of the anti-addiction flow: each test sets the fake server's fcm and tip
 * values, starts GameActivity, gives User an account with or without an age, logs in, then waits
 * for the expected dialog, callback or server report. Dialogs are found through ShadowDialog and
 * their views by resource name, and results are polled with waitFor instead of asserted at once.
 */
package com.dc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import com.dc.example.GameActivity;
import com.dc.sdk.plugin.DCIdCard;
import com.dc.sdk.ui.CommonDialog;
import com.quicksdk.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest extends SdkTestSupport {

    /**
     * As the tests use it, a null age gives an account without real-name data; otherwise the
     * account carries age, realName and resumeGame.
     */
    private GameActivity loginAs(String account, Integer age) throws Exception {
        server.set("fcm.needFcm", "true");
        GameActivity game = startGame();
        User.getInstance().setAccount(account, age == null ? null
                : new JSONObject().put("age", age).put("realName", true).put("resumeGame", true));
        game.login();
        return game;
    }

    /**
     * Returns the newest dialog once it is showing and its explain text contains the fragment.
     */
    private static Dialog tip(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && explain().contains(text));
        return ShadowDialog.getLatestDialog();
    }

    private static String explain() {
        TextView explain = ShadowDialog.getLatestDialog().findViewById(id("dc_anti_addiction_tv_explain"));
        // Empty text for a dialog without the explain view, so tip keeps waiting instead of
        // failing.
        return explain == null ? "" : explain.getText().toString();
    }

    /**
     * The tip's button ends the process, on the main thread or after the offline report.
     */
    private static void clickToExit(GameActivity game, Dialog dialog) {
        // The exit may surface as a SecurityException carrying "exit 1"; any other message fails
        // the test.
        try {
            dialog.findViewById(id("dc_anti_addiction_tv_submit")).performClick();
            idle();
        } catch (SecurityException e) {
            assertEquals("exit 1", e.getMessage());
        }
        waitFor(game::isFinishing);
    }

    private List<String> activeReports() {
        List<String> bts = new ArrayList<>();
        for (JSONObject report : server.accepted("/user/collectUserActiveData")) {
            bts.add(report.optString("bt"));
        }
        return bts;
    }

    @Test
    public void unverifiedUserWithNoPlayTimeLeftIsShownOut() throws Exception {
        // Guest duration 0 leaves no play time, so the game must never get a login result.
        server.set("fcm.guestDuration", "0");
        GameActivity game = loginAs("u1001", null);
        Dialog dialog = tip("当前无可用游戏时间");
        clickToExit(game, dialog);
        assertFalse(game.callbacks.contains("onLoginResult(4, 1_u1001)"));
    }

    @Test
    public void unverifiedUserWithTimeLimitIsOfferedRealNameBeforeLogin() throws Exception {
        server.set("fcm.guestDuration", "3600");
        // With controlAuthentication 2 the real-name form shows its close button, and closing it
        // lets the login through.
        server.set("fcm.controlAuthentication", "2");
        GameActivity game = loginAs("u1001", null);
        tip("每日可体验60分钟").findViewById(id("dc_anti_addiction_tv_submit")).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(id("dc_id_card_et_card")) != null);
        View close = ShadowDialog.getLatestDialog().findViewById(id("dc_id_card_iv_close"));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        waitFor(() -> game.callbacks.contains("onLoginResult(4, 1_u1001)"));
    }

    @Test
    public void guestWithoutTimeTipLogsInAndIsAskedForRealNameOnceHeartbeatStepsOverLimit() throws Exception {
        server.set("fcm.needFcm", "true");
        server.set("fcm.guestDuration", "5");
        server.set("fcm.controlAuthentication", "2");
        // Without the SMRZ tip the guest logs in with no time dialog and the real-name form comes
        // after heartbeats pass 5 seconds.
        server.set("tip.SMRZ", null);
        GameActivity game = startGame();
        User.getInstance().setAccount("u1001", null);
        game.login();
        waitFor(() -> game.callbacks.contains("onLoginResult(4, 1_u1001)"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id("dc_id_card_et_card")) != null, 15000);
        // The first heartbeat already reports 10 seconds, over the 5 allowed.
        assertEquals(10, server.accepted("/user/heartbeatTimekeeping").get(0).getInt("duration"));
    }

    @Test
    public void tipShowsInTheActivityThatAsksForIt() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // The second tip must attach to the second activity even though the first was used and
        // then finished.
        ApkIdCardSDK.getInstance().showAntiAddiction(first, true, false, "一", "我知道了", null);
        ShadowDialog.getLatestDialog().findViewById(id("dc_anti_addiction_tv_submit")).performClick();
        first.finish();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ApkIdCardSDK.getInstance().showAntiAddiction(second, true, false, "二", "我知道了", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(second, ((ContextWrapper) dialog.getContext()).getBaseContext());

        TextView given = new TextView(second);
        given.setId(View.generateViewId());
        CommonDialog withView = new CommonDialog.Builder(second).setView(given).create();
        assertSame(given, withView.getView(given.getId()));
    }

    @Test
    public void limitedMinorIsShownOutAtLogin() throws Exception {
        // limitMinors turns a 12-year-old away before any login result; the tip's button ends with
        // exitSuc and a finishing activity.
        server.set("fcm.limitMinors", "true");
        GameActivity game = loginAs("u12", 12);
        tip("未成年人当前不可进入游戏").findViewById(id("dc_anti_addiction_tv_submit")).performClick();
        waitFor(() -> game.callbacks.contains("exitSuc()"));
        assertTrue(game.isFinishing());
        assertFalse(game.callbacks.contains("onLoginResult(4, 1_u12)"));
    }

    @Test
    public void heartbeatsWarnMinorFiveMinutesBeforeLimitAndReportOnlineOfflineOnce() throws Exception {
        // 310 seconds minus the first 10-second heartbeat leaves 300, the five minutes the tip
        // names.
        server.set("fcm.minorDuration", "310");
        GameActivity game = loginAs("u12", 12);
        waitFor(() -> game.callbacks.contains("onLoginResult(4, 1_u12)"));
        tip("还剩5分钟");
        assertEquals(10, server.accepted("/user/heartbeatTimekeeping").get(0).getInt("duration"));
        waitFor(() -> activeReports().contains("1"));

        // Destroy sends the offline report; a second explicit offline call must add none, so after
        // the pause the list stays [1, 0].
        DCSDK.getInstance().onDestroy();
        waitFor(() -> activeReports().contains("0"));
        DCIdCard.getInstance().userCollectUserActiveData(0);
        Thread.sleep(200);
        assertEquals("[1, 0]", activeReports().toString());
    }

    @Test
    public void minorReachingLimitIsSentOffline() throws Exception {
        // The first 10-second heartbeat uses the whole allowance, so the tip's button reports
        // offline and finishes the game.
        server.set("fcm.minorDuration", "10");
        GameActivity game = loginAs("u12", 12);
        tip("今日的游戏时间已达").findViewById(id("dc_anti_addiction_tv_submit")).performClick();
        waitFor(() -> activeReports().contains("0") && game.isFinishing());
    }
}
