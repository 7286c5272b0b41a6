package com.dc.sdk.analytics;

import android.os.AsyncTask;

class SubmitTask extends AsyncTask<Void, Void, Void>
{
  final AnalyticsManager agent;
  private SubmitListener runListener;

  public SubmitTask(AnalyticsManager analyticsManager, SubmitListener listen)
  {
    this.agent = analyticsManager;
    this.runListener = listen;
  }

  @Override
  protected Void doInBackground(Void... arrayOfVoid)
  {
    if (this.runListener != null) {
      this.runListener.run();
    }
    return null;
  }
}
