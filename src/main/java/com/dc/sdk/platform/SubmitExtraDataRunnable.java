/*
 * Passes role and other extra data to DCUser on the main thread, after DCPlatform has filled in
 * userId from the current token; no support check is made.
 */
package com.dc.sdk.platform;

import com.dc.sdk.UserExtraData;
import com.dc.sdk.plugin.DCUser;

class SubmitExtraDataRunnable implements Runnable {

    final DCPlatform platform;

    final UserExtraData data;

    SubmitExtraDataRunnable(DCPlatform platform, UserExtraData data) {
        this.platform = platform;
        this.data = data;
    }

    @Override
    public void run() {
        //角色等其他数据提交
        DCUser.getInstance().submitExtraData(data);
    }
}
