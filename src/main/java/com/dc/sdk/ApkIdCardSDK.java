/*
 * Shows two modal dialogs for an Activity: a real-name verification form whose input handling is
 * handed to IdCardHolder, and an anti-addiction notice with an explain text, an optional button
 * and an optional close icon. Both are centered, non-cancelable, sized as a fraction of the screen
 * width and recorded in the static sDialogs list, so dismissIdCardDialog can close every dialog
 * this class has shown. When the caller passes isShow false, no dialog appears and the callback or
 * listener is invoked at once instead. The anti-addiction dialog is cached per Activity, while a
 * fresh verification dialog is built on every call.
 */
package com.dc.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.holder.IdCardHolder;
import com.dc.sdk.log.Log;
import com.dc.sdk.ui.CommonDialog;
import com.dc.sdk.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class ApkIdCardSDK {
    private static ApkIdCardSDK mInstance;
    /**
     * Every dialog shown by either method is appended here; the list is static, so it spans all
     * callers and is emptied only by dismissIdCardDialog.
     */
    private static ArrayList<CommonDialog> sDialogs = new ArrayList<>();
    /**
     * Last anti-addiction dialog built, reused while calls come from the Activity it was built
     * for.
     */
    private CommonDialog mAntiAddictionDialog;

    private ApkIdCardSDK() {

    }

    /**
     * Dismisses every recorded dialog, verification and anti-addiction alike, then empties the
     * list so a later call does not touch them again.
     */
    public static void dismissIdCardDialog() {
        if (sDialogs != null) {
            Iterator<CommonDialog> iterator = sDialogs.iterator();
            while (iterator.hasNext()) {
                Dialog dialog = iterator.next();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            // Clearing after the loop keeps the iterator valid; changing the list during iteration
            // would make the iterator throw ConcurrentModificationException.
            sDialogs.clear();
        }
    }


    /**
     * Lazily creates the single instance on first call; every caller shares it, and with it the
     * cached anti-addiction dialog.
     */
    public static ApkIdCardSDK getInstance() {
        if (mInstance == null) {
            mInstance = new ApkIdCardSDK();
        }
        return mInstance;
    }

    /**
     * 展示实名认证界面
     *  @param mActivity
     * @param isShow //若为true,则弹出实名认证页面,否则默认返回成功
     * @param isForced //若为true,则必须实名，不显示关闭按钮，反之在用户实名前可以点击关闭
     * @param mIdCardCallBack
     */
    public void showIdCard(Activity mActivity, boolean isShow, boolean isForced, IdCardCallBack mIdCardCallBack) {
        Log.d("DCSDK", "实名认证接口调用----------isShow:" + isShow + "---isForced:" + isForced);
        if (isShow) {
            int width;
            // Landscape uses half the screen width and portrait 80%; e.g. a 2340 px landscape
            // width gives 1170 and a 1080 px portrait width gives 864, with the int cast dropping
            // any fraction.
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.5);
            } else {
                width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8);
            }
            int height = WindowManager.LayoutParams.WRAP_CONTENT;

            CommonDialog idCardDialog = new CommonDialog.Builder(mActivity)
                    .setView(ResourceHelper.getIdentifier(mActivity, "R.layout.dc_dialog_id_card"))
                    .setGravity(Gravity.CENTER)
                    .setCancelable(false)
                    .create();
            // The holder receives the dialog's root view together with the Activity, isForced and
            // the callback; no reference to it is kept here.
            new IdCardHolder(idCardDialog.getView(ResourceHelper.getIdentifier(mActivity, "R.id.dc_rl_id_card")),
                    mActivity, isForced, mIdCardCallBack);

            // A finishing Activity skips show(), but the dialog is still sized and recorded in
            // sDialogs below.
            if (!mActivity.isFinishing() && !idCardDialog.isShowing()) {
                idCardDialog.show();
            }
            // The computed width and WRAP_CONTENT height are written into the window's attributes
            // and passed to setWidthAndHeight after the show call.
            Window dialogWindow = idCardDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            lp.height = height;
            idCardDialog.setWidthAndHeight(lp, dialogWindow);
            sDialogs.add(idCardDialog);

        } else {
            // Skipping verification reports an empty string as the result.
            mIdCardCallBack.onResult("");
        }
    }

    /**
     * 展示防沉迷提示界面
     *
     * @param mActivity
     * @param isShow           //若为true,则弹出提示页面,否则直接回调点击监听
     * @param isClose          //若为true,则显示关闭按钮,否则隐藏
     * @param explain
     * @param btnName
     * @param mOnClickListener
     */
    public void showAntiAddiction(Activity mActivity, boolean isShow, boolean isClose, String explain, String btnName, View.OnClickListener mOnClickListener) {
        showAntiAddiction(mActivity, isShow, isClose, true, explain,btnName,mOnClickListener);
    }
    /**
     * 展示防沉迷提示界面
     *
     * @param mActivity
     * @param isShow           //若为true,则弹出提示页面,否则直接回调点击监听
     * @param isClose          //若为true,则显示关闭按钮,否则隐藏
     * @param isBtnShow     //若为true,则显示按钮,否则就隐藏
     * @param explain
     * @param btnName
     * @param mOnClickListener
     */
    public void showAntiAddiction(final Activity mActivity, boolean isShow, boolean isClose, boolean isBtnShow, String explain, String btnName, final View.OnClickListener mOnClickListener) {
        Log.d("DCSDK", "实名认证接口调用----------isShow:" + isShow + "---explain:" + explain);
        if (isShow) {
            int width;
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape width is 46% here, so 2340 px becomes 1076 (1076.4 truncated);
                // portrait stays at 80%.
                width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.46);
            } else {
                width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8);
            }
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The dialog is kept for the Activity that made it; another Activity gets its own.
            if (mAntiAddictionDialog == null || mAntiAddictionDialog.getOwnerActivity() != mActivity) {
                mAntiAddictionDialog = new CommonDialog.Builder(mActivity)
                        .setView(ResourceHelper.getIdentifier(mActivity, "R.layout.dc_dialog_anti_addiction"))
                        .setGravity(Gravity.CENTER)
                        .setCancelable(false)
                        .create();
                // The previous cached dialog is replaced without being dismissed here; it stays in
                // sDialogs until dismissIdCardDialog runs.
                mAntiAddictionDialog.setOwnerActivity(mActivity);
            }
            // All three views are looked up under the same root view on every call, so a reused
            // dialog yields the same widgets with whatever state earlier calls left on them.
            ImageView mCloseView = mAntiAddictionDialog.getView(ResourceHelper.getIdentifier(mActivity, "R.id.dc_rl_anti_addiction")).findViewById(ResourceHelper.getIdentifier(mActivity, "R.id.dc_anti_addiction_iv_close"));
            TextView mExplainView = mAntiAddictionDialog.getView(ResourceHelper.getIdentifier(mActivity, "R.id.dc_rl_anti_addiction")).findViewById(ResourceHelper.getIdentifier(mActivity, "R.id.dc_anti_addiction_tv_explain"));
            TextView mSubmitView = mAntiAddictionDialog.getView(ResourceHelper.getIdentifier(mActivity, "R.id.dc_rl_anti_addiction")).findViewById(ResourceHelper.getIdentifier(mActivity, "R.id.dc_anti_addiction_tv_submit"));
            mSubmitView.setVisibility(isBtnShow?View.VISIBLE:View.GONE);
            mCloseView.setVisibility(isClose ? View.VISIBLE : View.GONE);
            // Null or empty text leaves the current content: the layout default on a new dialog,
            // or the previous call's text on a reused one.
            if (!TextUtils.isEmpty(explain)) {
                mExplainView.setText(explain);
            }
            if (!TextUtils.isEmpty(btnName)) {
                mSubmitView.setText(btnName);
            }
            // Listeners are set again on every call, replacing earlier ones, so only the latest
            // mOnClickListener is notified.
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAntiAddictionDialog.dismiss();
                    if (mOnClickListener != null) {
                        // The close icon passes a null view while the submit button passes itself,
                        // which lets the caller tell the two apart.
                        mOnClickListener.onClick(null);
                    }
                }
            });
            mSubmitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAntiAddictionDialog.dismiss();
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }
            });
            if (!mActivity.isFinishing() && !mAntiAddictionDialog.isShowing()) {
                mAntiAddictionDialog.show();
            }
            Window dialogWindow = mAntiAddictionDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            lp.height = height;
            mAntiAddictionDialog.setWidthAndHeight(lp, dialogWindow);
            // The cached dialog is appended on every call, so a reused dialog can appear in
            // sDialogs more than once.
            sDialogs.add(mAntiAddictionDialog);
        } else {
            // With isShow false the listener gets null, the same as pressing the close icon.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(null);
            }
        }
    }
}
