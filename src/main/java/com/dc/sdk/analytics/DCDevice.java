/*
 * Holds the ids and hardware facts of one device report. Setters store values without checks, and
 * the fields are read only by serialization and toString. Ids and counts are boxed Integers, so an
 * unset one stays null and differs from 0. Descriptive values such as model, factory, OS version
 * and dpi are text.
 */
package com.dc.sdk.analytics;

/**
 * Device report posted to device/init. It is serialized from its declared fields, so it holds
 * nothing but them.
 */
public class DCDevice {

	private Integer sdkId;
	private Integer appId;
	private Integer channelId;
	private Integer subChannelId;
	private String deviceId;
	private String deviceMac;
	private String deviceModel;
	/**
	 * deviceOs is a number while osVersion is text, so the OS kind and its version are stored
	 * apart.
	 */
	private Integer deviceOs;
	private String deviceFactory;
	private String osVersion;
	private String deviceDpi;
	private Integer versionNo;
	/**
	 * dcChannelId and dcProductId have their own setters, separate from channelId; filling one
	 * leaves the others as they were.
	 */
	private Integer dcChannelId;
	private Integer dcProductId;

	public void setSdkId(Integer sdkId) {
		this.sdkId = sdkId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	public void setSubChannelId(Integer subChannelId) {
		this.subChannelId = subChannelId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setDeviceOs(Integer deviceOs) {
		this.deviceOs = deviceOs;
	}

	public void setDeviceFactory(String deviceFactory) {
		this.deviceFactory = deviceFactory;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setDeviceDpi(String deviceDpi) {
		this.deviceDpi = deviceDpi;
	}

	public void setVersionNo(Integer versionNo) {
		this.versionNo = versionNo;
	}

	public void setDcChannelId(Integer dcChannelId) {
		this.dcChannelId = dcChannelId;
	}

	public void setDcProductId(Integer dcProductId) {
		this.dcProductId = dcProductId;
	}

	@Override
	public String toString() {
		// Prints in declaration order, with null for unset fields. With only sdkId 3 set it reads
		// DCDevice [sdkId=3, appId=null, ... dcProductId=null].
		return "DCDevice ["
				+ "sdkId=" + sdkId
				+ ", appId=" + appId
				+ ", channelId=" + channelId
				+ ", subChannelId=" + subChannelId
				+ ", deviceId=" + deviceId
				+ ", deviceMac=" + deviceMac
				+ ", deviceModel=" + deviceModel
				+ ", deviceOs=" + deviceOs
				+ ", deviceFactory=" + deviceFactory
				+ ", osVersion=" + osVersion
				+ ", deviceDpi=" + deviceDpi
				+ ", versionNo=" + versionNo
				+ ", dcChannelId=" + dcChannelId
				+ ", dcProductId=" + dcProductId
				+ "]";
	}
}
