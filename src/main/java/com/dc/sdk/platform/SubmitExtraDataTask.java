package com.dc.sdk.platform;

import com.dc.sdk.UserExtraData;
import com.dc.sdk.plugin.DCUser;

class SubmitExtraDataTask implements Runnable {
    final DCPlatform platform;
    final UserExtraData extraData;

    SubmitExtraDataTask(DCPlatform dCPlatform, UserExtraData userExtraData) {
        this.platform = dCPlatform;
        this.extraData = userExtraData;
    }

    public void run() {
        // Submitted without an isSupport check, using the data object given at construction.
        DCUser.getInstance().submitExtraData(this.extraData);
    }
}
