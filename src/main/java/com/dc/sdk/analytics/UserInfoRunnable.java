/*
 * Listener that, when a SubmitTask runs it, passes the stored activity and user event to
 * DeviceReporter's submitUserInfo with DCSDK's user-info URL, which is read at run time.
 */
package com.dc.sdk.analytics;

import android.app.Activity;

import com.dc.sdk.DCSDK;
import com.dc.sdk.UserExtraData;

class UserInfoRunnable implements SubmitListener
{
  final AnalyticsManager agent;
  final Activity activity;
  final UserExtraData user;

  UserInfoRunnable(AnalyticsManager analyticsManager, Activity activity, UserExtraData user)
  {
    this.agent = analyticsManager;
    this.activity = activity;
    this.user = user;
  }

  @Override
  public void run() {
    DeviceReporter.getInstance().submitUserInfo(this.activity,
    		DCSDK.getInstance().getSubmitUserInfoURL(), this.user);
  }
}
