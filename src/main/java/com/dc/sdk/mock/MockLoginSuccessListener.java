/*
 * Handles the success button of the mock login dialog: it reads the typed user id, builds an MD5
 * signature from that id and the app key, hands both to the SDK as a token, then shows the
 * floating icon.
 */
package com.dc.sdk.mock;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dc.sdk.DCSDK;
import com.dc.sdk.log.Log;
import com.dc.sdk.utils.ToastUtils;
import com.dc.sdk.verify.DCToken;

class MockLoginSuccessListener implements DialogInterface.OnClickListener {
    final MockUser owner;
    final EditText input;

    MockLoginSuccessListener(MockUser owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int which) {
        String userId = input.getText().toString().trim();
        // Whitespace-only input counts as empty: it shows a prompt toast and returns before any
        // token or icon is created.
        if (userId == null || userId.length() == 0) {
            ToastUtils.showToast("请输入账号");
            return;
        }
        Log.d("dcsdk", "appSecret=***");
        // Example: user id 42 with app key k hashes the text userId=42&appSecret=k into 32
        // lowercase hex digits.
        String sign = MockUser.md5Hex("userId=" + userId + "&appSecret=" + DCSDK.getInstance().getAppKey());
        android.util.Log.e("DC_SDK", sign);
        DCToken token = new DCToken(userId, sign);
        DCSDK.getInstance().onAuthResult(token);
        // showFloat adds at most one icon per activity, so repeated logins on the same activity
        // still leave one icon.
        this.owner.showFloat(DCSDK.getInstance().getContext());
    }
}
