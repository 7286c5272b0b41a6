/*
 * Callback that a SubmitTask invokes on its background thread.
 */
package com.dc.sdk.analytics;

interface SubmitListener
{
  void run();
}
