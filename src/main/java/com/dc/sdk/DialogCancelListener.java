/*
 * Cancel listener with an empty body, so cancelling a progress dialog from SdkUtils triggers no
 * extra work.
 */
package com.dc.sdk;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    DialogCancelListener() {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
