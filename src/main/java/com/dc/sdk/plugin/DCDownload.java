/*
 * Shows an update prompt on the main thread and sends the user to the url through an ACTION_VIEW
 * intent. download posts all its work to the main thread because it may build a dialog, reads
 * DCSDK's current activity there, and only logs when none is set. Singleton with an empty init,
 * matching the other plugin fronts.
 */
package com.dc.sdk.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dc.sdk.DCSDK;
import com.dc.sdk.log.Log;

/**
 * Offers the update that device/init hands back. It has no plugin: the download page opens in the
 * browser.
 */
public class DCDownload {
    private static DCDownload instance;

    public static DCDownload getInstance() {
        if (instance == null) {
            instance = new DCDownload();
        }
        return instance;
    }

    private DCDownload() {

    }

    /**
     * Nothing to load: the update needs no plugin.
     */
    public void init() {
    }

    /**
     * With showTip a dialog asks first, and a forced update cannot be dismissed; without it the
     * url opens at once.
     */
    public void download(final String url, final boolean showTip, final boolean force) {
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Read when the task runs, not when download is called, so it is the activity
                // current at that moment.
                final Activity activity = DCSDK.getInstance().getContext();
                if (activity == null) {
                    Log.e("DCSDK", "no activity to download " + url);
                    return;
                }
                if (!showTip) {
                    openUrl(activity, url);
                    return;
                }
                // With force true back presses and outside taps cannot close the dialog; its
                // single button opens the url.
                new AlertDialog.Builder(activity).setTitle("版本更新")
                        .setMessage("发现新版本，请更新后继续游戏").setCancelable(!force)
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openUrl(activity, url);
                            }
                        }).create().show();
            }
        });
    }

    private void openUrl(Activity activity, String url) {
        // Throws ActivityNotFoundException when no app handles the url.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
