/*
 * Listener that passes the stored device record to DeviceReporter's submitDeviceInfo, together
 * with the analytics URL and app key DCSDK holds when run is called.
 */
package com.dc.sdk.analytics;

import com.dc.sdk.DCSDK;

class DeviceInfoRunnable implements SubmitListener {

	final AnalyticsManager agent;
	final DCDevice device;

	DeviceInfoRunnable(AnalyticsManager analyticsManager, DCDevice device) {
		agent = analyticsManager;
		this.device = device;
	}

	@Override
	public void run() {
		DeviceReporter.getInstance().submitDeviceInfo(DCSDK.getInstance().getAnalyticsURL(),
				DCSDK.getInstance().getAppKey(), device);
	}
}
