/*
 * Background task that invokes one SubmitListener off the calling thread, and does nothing when
 * that listener is null.
 */
package com.dc.sdk.analytics;

import android.os.AsyncTask;

class SubmitTask extends AsyncTask<Void, Void, Void>
{
  final AnalyticsManager agent;
  private SubmitListener runListener;

  public SubmitTask(AnalyticsManager analyticsManager, SubmitListener runListener)
  {
    this.agent = analyticsManager;
    this.runListener = runListener;
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    if (this.runListener != null) {
      this.runListener.run();
    }
    return null;
  }
}
