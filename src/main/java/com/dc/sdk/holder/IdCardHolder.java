/*
 * Runs a real-name verification form. It reads a name and an ID number from views in the supplied
 * root, checks them locally, sends them off the main thread for a server check, and acts on the
 * JSON reply. The click handler, the background task and the countdown timer share isAuthing and
 * isCountingDown, which keep out a second submission while a check runs or during the 60-second
 * lockout after a failure. On success the dialog is closed, the user status is refreshed and the
 * callback gets the reply's data string; the close icon reports an empty string instead.
 */
package com.dc.sdk.holder;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dc.sdk.ApkIdCardSDK;
import com.dc.sdk.DCSDK;
import com.dc.sdk.TipTemplate;
import com.dc.sdk.UserFcmStatusInfo;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.log.Log;
import com.dc.sdk.network.NetworkManager;
import com.dc.sdk.utils.IDCardUtil;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.utils.ResourceHelper;
import com.dc.sdk.verify.DCProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardHolder {

    /**
     * 根视图
     */
    View mRoot;
    Activity mActivity;
    /**
     * When true the close icon is hidden.
     */
    boolean isForced;
    /**
     * On success it gets the data JSON string; the close icon passes an empty string.
     */
    IdCardCallBack mIdCardCallBack;
    /**
     * 填写的姓名和身份证号
     */
    EditText etName, etIdCard;
    TextView explain;
    String realNameExplain = "为响应国家《网络游戏管理暂行办法》，以及更好保护您的账号安全，请使用有效身份信息进行实名认证。";
    /**
     * The %s takes the remaining seconds; this sentence is appended to realNameExplain and
     * coloured red as a unit.
     */
    String timeExplain = "（请确认信息填写无误后在提交，如果信息有误将有%s秒等待时间才能再次提交。）";
    /**
     * The last trimmed values the click handler accepted; the task receives its own copies as
     * parameters.
     */
    String name,idCard;

    /**
     * The views are looked up at once, so root must already hold the layout. The timer is created
     * here but is not started.
     */
    public IdCardHolder(View root, Activity activity, boolean isForced, IdCardCallBack mIdCardCallBack) {
        this.mRoot = root;
        this.mActivity = activity;
        this.isForced = isForced;
        this.mIdCardCallBack = mIdCardCallBack;

        // 60 * 1000 = 60,000 ms in total with 1,000 ms steps, so the lockout gives about one tick
        // per second for a minute.
        timeCount = new TimeCount(60 * 1000, 1000);
        init();
    }


    private void init() {
        // IDs are resolved by name at runtime, so the layout must define each of these names or
        // findViewById gets an unknown id.
        ImageView ivClose = mRoot.findViewById(ResourceHelper.getIdentifier(mActivity, "R.id.dc_id_card_iv_close"));
        etName = mRoot.findViewById(ResourceHelper.getIdentifier(mActivity, "R.id.dc_id_card_et_name"));
        explain = mRoot.findViewById(ResourceHelper.getIdentifier(mActivity, "R.id.dc_id_card_tv_explain"));
        etIdCard = mRoot.findViewById(ResourceHelper.getIdentifier(mActivity, "R.id.dc_id_card_et_card"));
        TextView submit = mRoot.findViewById(ResourceHelper.getIdentifier(mActivity, "R.id.dc_id_card_submit"));

        ivClose.setVisibility(isForced ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIdCardCallBack.onResult("");
                ApkIdCardSDK.dismissIdCardDialog();
            }
        });

        // The span starts at realNameExplain.length(), so only the appended wait sentence turns
        // red. It shows 60 here, and onFinish rebuilds the same text.
        String text = realNameExplain + String.format(timeExplain, 60);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(Color.RED),
                realNameExplain.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        explain.setText(ssb);

        submit.setOnClickListener(onClickListener);
    }

    /**
     * Set by every onTick and cleared only in onFinish.
     */
    private boolean isCountingDown = false;
    /**
     * Set before the task starts and cleared first thing in onPostExecute, so any reply, even one
     * that does not parse, allows a new submission.
     */
    private boolean isAuthing = false;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Submissions are refused while a check is on its way and while the post-failure
            // cooldown runs. isCountingDown becomes true on the first tick after realNameFail()
            // starts the timer and false again in onFinish.
            if (isCountingDown || isAuthing) {
                return;
            }

            // Trimming makes input of only spaces count as empty.
            name = etName.getText().toString().trim();
            idCard = etIdCard.getText().toString().trim();
            // Checks run in order: empty name, empty ID, name format, ID format. The first one
            // that fails shows its toast and stops, so one message appears per tap.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(mActivity, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(idCard)) {
                Toast.makeText(mActivity, "真实身份证不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!IDCardUtil.validateName(name)) {
                Toast.makeText(mActivity, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                return;
            }

            if(!IDCardUtil.validateCard(idCard)){
                Toast.makeText(mActivity, "请输入真实身份证号码", Toast.LENGTH_SHORT).show();
                return;
            }

            startAuthTask(name,idCard);
        }
    };

    /**
     * The flag is set before the task runs, so a quick second tap is already refused. From API 11
     * the thread-pool executor lets the task run in parallel instead of queuing behind other
     * serial AsyncTasks.
     */
    private void startAuthTask(String name,String idNum){
        RealNameAuthTask authTask=new RealNameAuthTask();
        isAuthing = true;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,name,idNum);
        } else {
            authTask.execute(name,idNum);
        }
    }

    /**
     * Starts the 60 s lockout; submissions are refused from the first tick onward.
     */
    private void realNameFail(){
        timeCount.start();

        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DCSDK.getInstance().getContext(), "实名认证失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class RealNameAuthTask extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... params) {
            // Parameter order matches startAuthTask: name first, then ID number.
            String name=params[0];
            String idNum=params[1];

            Log.d("DCSDK","begin to auth...");
            LogUtils.e("begin to auth...");

            // The raw reply string goes to onPostExecute; a null reply is handled there.
            return DCProxy.fcmRealNameAuthentication(name, idNum);
        }

        @Override
        protected void onPostExecute(String result) {
            android.util.Log.d("dcsdk", "实名认证结果--------------：" + result);
            isAuthing = false;

            try {
                // No reply at all (null) fails the same way as a reply that does not parse.
                final JSONObject jsonObject=new JSONObject(result == null ? "" : result);
                // Only code 200 leads on. Its "data" field is itself a JSON string, so it is
                // parsed a second time. Any other code, or a parse failure, ends in realNameFail()
                // and its 60 s lockout.
                if(jsonObject.getInt("code")==200){

                    String realNameInfo=jsonObject.getString("data");
                    JSONObject jsonObjectData=new JSONObject(realNameInfo);
                    // A missing or non-integer isRealUser throws JSONException, which also ends in
                    // realNameFail().
                    final int isRealUser=jsonObjectData.getInt("isRealUser");

                    // Value 1: show a toast, close the dialog, refresh the status with no
                    // callback, then hand the data string to the caller.
                    if(isRealUser==1){

                        DCSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DCSDK.getInstance().getContext(), "实名认证成功", Toast.LENGTH_SHORT).show();
                            }
                        });

                        ApkIdCardSDK.dismissIdCardDialog();
                        NetworkManager.getInstance().getUserFcmStatusInfo(null);

                        if(mIdCardCallBack!=null){
                            mIdCardCallBack.onResult(realNameInfo);
                        }
                    }else if(isRealUser==2){
                        ApkIdCardSDK.dismissIdCardDialog();

                        NetworkManager.getInstance().getUserFcmStatusInfo(new IdCardCallBack() {
                            @Override
                            public void onResult(String result) {
                                if(!TextUtils.isEmpty(result)){
                                    UserFcmStatusInfo userFcmStatusInfo=DCSDK.getInstance().getUserFcmStatusInfo();
                                    // The refreshed status is read from the shared SDK instance,
                                    // not from the result string, which only tells whether the
                                    // request returned something.
                                    if (userFcmStatusInfo != null && userFcmStatusInfo.isLimitInAuthentication()) {

                                        DCSDK.getInstance().runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The notice appears only when the template map
                                                // holds the "RZZXZ" key. Without it nothing is shown
                                                // and the callback is not called on this path.
                                                TipTemplate tipTemplate=DCSDK.getInstance().getTipTemplateMap().get("RZZXZ");
                                                if (tipTemplate != null) {

                                                    ApkIdCardSDK.getInstance().showAntiAddiction(
                                                            DCSDK.getInstance().getContext(),
                                                            true,
                                                            false,
                                                            tipTemplate.getTipMessage(),
                                                            "我知道了",
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // The notice's button only reports activity data
                                                                    // with these arguments; the callback is not called.
                                                                    NetworkManager.getInstance().userCollectUserActiveData(0,true);
                                                                }
                                                            });
                                                }
                                            }
                                        });

                                    } else {
                                        if(mIdCardCallBack!=null){
                                            mIdCardCallBack.onResult(realNameInfo);
                                        }
                                    }
                                } else {
                                    if(mIdCardCallBack!=null){
                                        mIdCardCallBack.onResult(realNameInfo);
                                    }
                                }
                            }

                            // Cancelling the status request does nothing, so the callback stays
                            // uncalled.
                            @Override
                            public void onCancel() {

                            }
                        });

                    }else{
                        realNameFail();
                    }
                }else{
                    realNameFail();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure gets the same toast and lockout as a rejected identity.
                realNameFail();
            }

        }

    }

    /**
     * Drives the lockout. It sets the flag that blocks submissions and rewrites the red countdown
     * text every second.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            isCountingDown = false;

            // Restores the default 60-second wording shown at init.
            String text = realNameExplain + String.format(timeExplain, 60);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.setSpan(new ForegroundColorSpan(Color.RED),
                    realNameExplain.length(), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            explain.setText(ssb);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            isCountingDown = true;

            // Integer division rounds down: 59,980 ms left shows 59, so the countdown mostly shows
            // 59 to 1.
            String text = realNameExplain + String.format(timeExplain, millisUntilFinished / 1000);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.setSpan(new ForegroundColorSpan(Color.RED),
                    realNameExplain.length(), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            explain.setText(ssb);
        }

    }

    /**
     * Created in the constructor and started only by realNameFail().
     */
    private TimeCount timeCount;

}
