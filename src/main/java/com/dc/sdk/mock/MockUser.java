/*
 * Simulates a user channel: each entry point either shows a dialog on the SDK's current activity
 * or a long toast, and dialog buttons report results back through small listener classes. Init
 * runs at once when a context exists, or else on the first activity creation, guarded by the
 * initialized flag. Login success adds a floating icon per activity, tracked in floatViews, and
 * tapping it opens a user center whose logout removes the icon again. Extra data and session data
 * are only displayed for checking.
 */
package com.dc.sdk.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dc.sdk.CollectionLoginoutBean;
import com.dc.sdk.DCSDK;
import com.dc.sdk.IUser;
import com.dc.sdk.UserExtraData;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class MockUser implements IUser {
    /**
     * Holds one floating window per activity; entries are added only after addView succeeds and
     * are removed by hideFloat, so a lookup miss means that activity shows no icon.
     */
    private HashMap<Activity, MockFloatWindow> floatViews = new HashMap<>();
    /**
     * Set by MockActivityCallback before its first prompt so later activity creations do not
     * prompt again; package access lets that class change it.
     */
    boolean initialized = false;

    /**
     * Package-level entry used for the login signature; it delegates to computeMd5Hex and so
     * yields an empty string if MD5 is unavailable.
     */
    static String md5Hex(String string) {
        return computeMd5Hex(string);
    }

    /**
     * Lists every extra-data field on its own line for visual checking; the single button only
     * closes the dialog, and nothing is forwarded to the SDK.
     */
    private void showExtraDataDialog(Activity activity, UserExtraData extraData) {
        String dataTypeStr = "dataType:" + extraData.getDataType();
        String roleIdStr = "\nroleId:" + extraData.getRoleID();
        String roleNameStr = "\nroleName:" + extraData.getRoleName();
        String roleLevelStr = "\nroleLevel:" + extraData.getRoleLevel();
        String serverIdStr = "\nserverId:" + extraData.getServerID();
        String serverNameStr = "\nserverName:" + extraData.getServerName();
        String moneyNumStr = "\nmoneyNum:" + extraData.getMoneyNum();
        String roleCreateTimeStr = "\nroleCreateTime:" + extraData.getRoleCreateTime();
        String roleLevelUpTimeStr = "\nroleLevelUpTime:" + extraData.getRoleLevelUpTime();
        String vipStr = "\nvip:" + extraData.getVip();
        String roleGenderStr = "\nroleGender:" + extraData.getRoleGender();
        String professionIDStr = "\nprofessionID:" + extraData.getProfessionID();
        String professionNameStr = "\nprofessionName:" + extraData.getProfessionName();
        String powerStr = "\npower:" + extraData.getPower();
        String partyIDStr = "\npartyID:" + extraData.getPartyID();
        String partyNameStr = "\npartyName:" + extraData.getPartyName();
        String partyMasterIDStr = "\npartyMasterID:" + extraData.getPartyMasterID();
        String partyMasterNameStr = "\npartyMasterName:" + extraData.getPartyMasterName();
        new AlertDialog.Builder(activity).setTitle("请检查数据正确性").setCancelable(false)
                .setMessage(dataTypeStr + roleIdStr + roleNameStr + roleLevelStr + serverIdStr
                        + serverNameStr + moneyNumStr + roleCreateTimeStr + roleLevelUpTimeStr + vipStr
                        + roleGenderStr + professionIDStr + professionNameStr + powerStr + partyIDStr
                        + partyNameStr + partyMasterIDStr + partyMasterNameStr)
                .setNegativeButton("确定", new MockExtraDataDismissListener(this)).create().show();
    }

    /**
     * Shows a long toast on the SDK context; entry points that this mock only acknowledges use it.
     */
    private void showToast(String msg) {
        Toast.makeText(DCSDK.getInstance().getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Hashes the bytes of value in the platform default charset and renders the 16 digest bytes as
     * 32 lowercase hex digits.
     */
    private static String computeMd5Hex(String value) {
        String result = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(value.getBytes());
            StringBuilder buffer = new StringBuilder(40);

            for (byte b : bytes) {
                // Masking turns a signed byte into 0..255, so byte -1 becomes 255 and prints as ff
                // rather than ffffffff.
                int v = b & 0xFF;
                // pad single hex digits with a leading zero
                if (v >> 4 == 0) {
                    // Example: v = 10 shifts to 0, so 0 is written before a, giving 0a.
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(v));
            }

            result = buffer.toString();
        } catch (NoSuchAlgorithmException ex) {
            // If MD5 is missing, result stays empty and the login token carries an empty
            // signature.
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Reads float_demo.png from the application assets; any exception while opening or decoding is
     * printed and yields null, as does a stream the decoder cannot read.
     */
    private Bitmap loadFloatIcon(Activity activity) {
        Bitmap bitmap = null;
        try {
            AssetManager assets = activity.getApplication().getAssets();
            try (InputStream in = assets.open("float_demo.png")) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            // Rescales to the bitmap's own width and height with filtering, so the pixel size is
            // unchanged here; the on-screen window size is set separately in showFloat.
            return Bitmap.createScaledBitmap(bitmap,
                    bitmap.getWidth(), bitmap.getHeight(), true);
        }
        return null;
    }

    /**
     * With a context present, the prompt shows at once; otherwise a registered activity callback
     * shows it in the first activity's onCreate.
     */
    public void initMock() {
        if (DCSDK.getInstance().getContext() != null) {
            new AlertDialog.Builder(DCSDK.getInstance().getContext()).setTitle("模拟用户初始化").setCancelable(false)
                    .setMessage("模拟初始化成功?").setPositiveButton("成功", new MockInitListener(this))
                    .setNegativeButton("失败", new MockInitFailListener(this)).create().show();
        } else {
            DCSDK.getInstance().setActivityCallback(new MockActivityCallback(this));
        }
    }

    public void switchLogin() {
        showToast("调用[切换帐号]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    /**
     * The EditText is handed to the success listener, which reads its text only when the button is
     * clicked; since the dialog is cancelable, back dismisses it without reporting any result.
     */
    public void login() {
        final EditText et = new EditText(DCSDK.getInstance().getContext());
        et.setSingleLine();
        et.setHint("请输入用户UID");
        et.setFocusable(true);
        et.requestFocus();

        new AlertDialog.Builder(DCSDK.getInstance().getContext()).setTitle("模拟登录").setCancelable(true)
                .setView(et).setMessage("模拟登录成功?")
                .setPositiveButton("成功", new MockLoginSuccessListener(this, et))
                .setNeutralButton("失败", new MockLoginFailListener(this)).create().show();
    }

    @Override
    public void loginCustom(String token) {

    }

    /**
     * The icon is removed only if it was added for the SDK's current activity, since floatViews is
     * keyed by activity.
     */
    public void logout() {
        DCSDK.getInstance().onLogout();
        this.hideFloat(DCSDK.getInstance().getContext());
    }

    public void exit() {
        showToast("调用[退出游戏确认]接口成功，还需要经过打包工具来打出最终的渠道包");
    }


    /**
     * Adds at most one icon per activity; if the asset cannot be loaded, nothing is recorded, so a
     * later call tries again.
     */
    public void showFloat(Activity activity) {
        if (!this.floatViews.containsKey(activity)) {
            Bitmap bitmap = this.loadFloatIcon(activity);
            if (bitmap != null) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageBitmap(bitmap);
                imageView.setOnClickListener(new MockFloatClickListener(this, activity));
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // Sets a 100 by 100 pixel application window that is neither focusable nor touch
                // modal, so key input stays with the activity and touches outside the icon reach
                // it.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(100, 100,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);
                // Pins the icon to the start edge, vertically centered.
                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                wm.addView(imageView, params);
                // Recorded only after addView returns, so a throwing addView leaves no map entry.
                this.floatViews.put(activity, new MockFloatWindow(this, wm, imageView));
            }
        }
    }

    /**
     * Does nothing when the activity has no icon; otherwise the view leaves its window manager and
     * the entry is dropped so showFloat can add a new one.
     */
    public void hideFloat(Activity activity) {
        MockFloatWindow floatWindow = this.floatViews.get(activity);
        if (floatWindow != null) {
            floatWindow.removeFromWindow();
            this.floatViews.remove(activity);
        }
    }

    /**
     * Because the dialog is cancelable, dismissing it without a button reports nothing; logout
     * also removes this activity's icon, while switch account keeps it.
     */
    public void showCenterDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("模拟渠道用户中心")
                .setPositiveButton("注销", new MockLogoutListener(this, activity))
                .setNegativeButton("切换账号", new MockSwitchAccountListener(this))
                .setCancelable(true).create().show();
    }

    /**
     * Shows the data for checking on the SDK's current activity; nothing else is done with it.
     */
    public void submitExtraData(UserExtraData extraData) {
        this.showExtraDataDialog(DCSDK.getInstance().getContext(), extraData);
    }

    @Override
    public void postGiftCode(String giftCode) {
        showToast("调用[上传礼包兑换码]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    /**
     * Shows the session id and behavior type for checking; the single button only closes the
     * dialog.
     */
    @Override
    public void collectionLoginout(CollectionLoginoutBean bean) {
        String siStr = "\n游戏内部会话标识si:" + bean.getSi();
        String btStr = "\n用户行为类型bt:" + bean.getBt();
        new AlertDialog.Builder(DCSDK.getInstance().getContext()).setTitle("请检查数据正确性").setCancelable(false)
                .setMessage(siStr + btStr)
                .setNegativeButton("确定", new MockLoginoutDismissListener(this)).create().show();
    }

    public void realNameRegister() {
        showToast("游戏中暂时不需要调用该接口");
    }

    public void queryAntiAddiction() {
        showToast("游戏中暂时不需要调用该接口");
    }

    @Override
    public boolean showAccountCenter() {
        showToast("调用[个人中心]接口成功，还需要经过打包工具来打出最终的渠道包");
        return true;
    }

    /**
     * Claims support for every method name.
     */
    public boolean isSupportMethod(String method) {
        return true;
    }

    /**
     * Returns 0 on every call.
     */
    public int getCurSDKId() {
        return 0;
    }
}
