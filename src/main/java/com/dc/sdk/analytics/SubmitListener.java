package com.dc.sdk.analytics;

interface SubmitListener
{
  public abstract void run();
}
