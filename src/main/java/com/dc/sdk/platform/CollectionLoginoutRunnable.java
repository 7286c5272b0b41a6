/*
 * Sends a login/logout report bean to DCUser on the main thread, posted by
 * DCPlatform.collectionLoginout. The report is dropped without any callback when the channel does
 * not support "collectionLoginout".
 */
package com.dc.sdk.platform;

import com.dc.sdk.CollectionLoginoutBean;
import com.dc.sdk.plugin.DCUser;

class CollectionLoginoutRunnable implements Runnable {

    final DCPlatform platform;

    final CollectionLoginoutBean bean;

    CollectionLoginoutRunnable(DCPlatform platform, CollectionLoginoutBean bean) {
        this.platform = platform;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (DCUser.getInstance().isSupport("collectionLoginout")) {
            DCUser.getInstance().collectionLoginout(bean);
        }
    }
}
