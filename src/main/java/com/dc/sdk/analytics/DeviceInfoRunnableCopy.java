package com.dc.sdk.analytics;

import com.dc.sdk.DCSDK;

class DeviceInfoRunnableCopy implements SubmitListener {

	final AnalyticsManager agent;
	final DCDevice device;

	DeviceInfoRunnableCopy(AnalyticsManager analyticsManager, DCDevice dcd) {
		agent = analyticsManager;
		device = dcd;
	}

	@Override
	public void run() {
		DeviceReporter.getInstance().submitDeviceInfo(DCSDK.getInstance().getAnalyticsURL(),
				DCSDK.getInstance().getAppKey(), device);
	}
}
