package com.dc.sdk.platform;

import com.dc.sdk.CollectionLoginoutBean;
import com.dc.sdk.plugin.DCUser;

class CollectionLoginoutTask implements Runnable {
    final DCPlatform platform;
    final CollectionLoginoutBean bean;

    CollectionLoginoutTask(DCPlatform dCPlatform, CollectionLoginoutBean collectionLoginoutBean) {
        this.platform = dCPlatform;
        this.bean = collectionLoginoutBean;
    }

    public void run() {
        // The bean is passed only if the user plugin supports collectionLoginout; otherwise it is
        // dropped without notice.
        if (DCUser.getInstance().isSupport("collectionLoginout")) {
            DCUser.getInstance().collectionLoginout(this.bean);
        }
    }
}
