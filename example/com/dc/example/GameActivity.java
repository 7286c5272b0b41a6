/*
 * Runs the game's side of the DC SDK on an Android Activity. onCreate starts DCPlatform with a
 * single listener. Each lifecycle and result callback calls super first and then passes the event
 * to DCSDK. Each public method makes one DCPlatform call. Results arrive later through
 * initListener or exitListener, and both go through print, so the console and the callbacks list
 * get the same text in arrival order. Nothing here enforces an order of calls, so a caller that
 * depends on a result should wait for its entry in callbacks.
 */
package com.dc.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.platform.DCExitListener;
import com.dc.sdk.platform.DCInitListener;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.verify.DCToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's part: init in onCreate, the lifecycle forwarded to DCSDK, and one method per
 * DCPlatform call. Every callback is printed and kept in callbacks.
 */
public class GameActivity extends Activity {

    /**
     * Another thread reads this list while callbacks add to it, so it is copy-on-write: each
     * iteration sees a snapshot and never throws ConcurrentModificationException. Nothing removes
     * entries, so the list grows for the Activity's whole life.
     */
    public final List<String> callbacks = new CopyOnWriteArrayList<>();

    private final DCInitListener initListener = new DCInitListener() {
        @Override
        public void onInitResult(int code, String msg) {
            print("onInitResult(" + code + ", " + msg + ")");
        }

        @Override
        public void onLoginResult(int code, DCToken token) {
            // A missing token prints as the word null, so a code c with no token records
            // onLoginResult(c, null).
            print("onLoginResult(" + code + ", " + (token == null ? null : token.getUserID()) + ")");
        }

        @Override
        public void onSwitchAccount(DCToken token) {
            print("onSwitchAccount(" + token.getUserID() + ")");
        }

        @Override
        public void onPayResult(int code, String msg) {
            print("onPayResult(" + code + ", " + msg + ")");
        }

        @Override
        public void onLogout() {
            print("onLogout()");
        }

        @Override
        public void exitSuc() {
            print("exitSuc()");
        }
    };

    private final DCExitListener exitListener = new DCExitListener() {
        @Override
        public void onGameExit() {
            print("onGameExit()");
        }
    };

    /**
     * Writes the same string to stdout with a [game] tag and to callbacks without the tag, so
     * prefix matches against callbacks must leave the tag out.
     */
    private void print(String callback) {
        System.out.println("[game] " + callback);
        callbacks.add(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init starts once for each creation. Its outcome arrives later through onInitResult, not
        // as a return value.
        DCPlatform.getInstance().init(this, initListener);
    }

    /**
     * Each lifecycle override calls super first and forwards afterwards, so DCSDK sees the event
     * after the framework has handled it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        DCSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DCSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DCSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DCSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DCSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DCSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DCSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are passed on unchanged, so whoever started the activity can
        // match its own request code.
        DCSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DCSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void login() {
        DCPlatform.getInstance().login(this);
    }

    public void logout() {
        DCPlatform.getInstance().logout();
    }

    /**
     * dataType 2 reports a new role.
     */
    public void submitRoleData(int dataType, String serverId, String roleId, String roleName) {
        // Only the four arguments vary. The server name is built from the id (serverId 1 gives
        // server 1), and the level is fixed at 1 and vip at 0, both as text.
        UserExtraData data = new UserExtraData();
        data.setDataType(dataType);
        data.setServerID(serverId);
        data.setServerName("server " + serverId);
        data.setRoleID(roleId);
        data.setRoleName(roleName);
        data.setRoleLevel("1");
        data.setVip("0");
        // Seconds, by integer division of milliseconds: 12345678 ms gives 12345.
        data.setRoleCreateTime(System.currentTimeMillis() / 1000);
        DCPlatform.getInstance().submitExtraData(data);
    }

    /**
     * price is in fen (cents); signType is required by the DC order.
     */
    public void pay(int price, String productId, String roleId) {
        // Product and role names are built from the ids (p1 gives product p1, r1 gives role r1).
        // The server id is fixed at 1 whatever submitRoleData reported.
        PayParams params = new PayParams();
        params.setPrice(price);
        params.setProductId(productId);
        params.setProductName("product " + productId);
        params.setRoleId(roleId);
        params.setRoleName("role " + roleId);
        params.setServerId("1");
        params.setSignType("md5");
        // Pay receives this Activity, and its outcome comes back later through onPayResult.
        DCPlatform.getInstance().pay(this, params);
    }

    public void showAccountCenter() {
        DCPlatform.getInstance().showAccountCenter();
    }

    public void realNameRegister() {
        DCPlatform.getInstance().realNameRegister();
    }

    public void exit() {
        // Exit reports through exitListener, not initListener, so its completion shows up as
        // onGameExit().
        DCPlatform.getInstance().exitSDK(exitListener);
    }
}
