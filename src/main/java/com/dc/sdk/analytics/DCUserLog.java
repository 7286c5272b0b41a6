/*
 * Holds one user record (account, app, channel, server, role and device identifiers plus an
 * operation type), filled through setters and rendered by toString. Only opType has a getter, so
 * the other fields can be read back only through the toString text.
 */
package com.dc.sdk.analytics;

public class DCUserLog {

	private String userId;
	private Integer appId;
	private Integer sdkId;
	private Integer channelId;
	private Integer subChannelId;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String deviceId; //设备id

	/**
	 * Boxed Integer, so it stays null until setOpType is called, and getOpType can return null.
	 */
	private Integer opType; // 操作类型

	public DCUserLog() {
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}
	

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public Integer getOpType() {
		return opType;
	}

	public void setOpType(Integer opType) {
		this.opType = opType;
	}

	public void setSdkId(Integer sdkId) {
		this.sdkId = sdkId;
	}

	public void setSubChannelId(Integer subChannelId) {
		this.subChannelId = subChannelId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public String toString() {
		// Fields are concatenated directly, so any unset field prints as the text null, for
		// example roleLevel=null when setRoleLevel was never called.
		return "DCUserLog [userId=" + userId + ", appId=" + appId + ", sdkId="
				+ sdkId + ", channelId=" + channelId + ", subChannelId="
				+ subChannelId + ", serverId=" + serverId + ", serverName="
				+ serverName + ", roleId=" + roleId + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", deviceId=" + deviceId
				+ ", opType=" + opType + "]";
	}

}
