/*
 * Holds one role or user report as flat fields, written through setters and read back only as the
 * toString text. Each setter stores its argument as given, with no check or conversion, so null
 * clears a field and repeated calls keep only the last value. Ids such as roleId, serverId and
 * userId are text, while appId, channelId and the counts are boxed numbers.
 */
package com.dc.sdk;

import java.util.Date;

/**
 * Report record filled only through setters. There are no getters, so values leave this class only
 * through toString.
 */
public class MintUserData {

    /**
     * Numbers are boxed, so null marks a value never set, which is different from 0.
     */
    private Integer appId;
    private String deviceId;
    private Integer channelId;
    private String partyId;
    private Integer gameCoin;
    private String partyMasterId;
    /**
     * channelName and ip have no setter in this class, so unless filled some other way they print
     * as null.
     */
    private String channelName;
    private Integer osType;
    private String partyMasterName;
    private String ip;
    private Integer payAmount;
    private String partyName;
    private Integer roleLevel;
    /**
     * power is text, while roleLevel is a boxed number. UserExtraData keeps its level as text, so
     * copying a level between the two classes needs a parse.
     */
    private String power;
    private Integer sdkId;
    private String professionId;
    private Integer subChannelId;
    private String professionName;
    private Integer vipLevel;
    private String roleId;
    private Integer opType;
    private String roleName;
    private String serverId;
    private String serverName;
    private String userId;
    private String userName;
    /**
     * Nothing here computes sign; it holds exactly what setSign was given and prints like any
     * other field.
     */
    private String sign;
    /**
     * None of the fields from here down has a setter in this class, so unless filled some other
     * way they print as null.
     */
    private Date insertDatetime;
    private Date updateDatetime;
    private Date loginDatetime;
    private Integer loginCount;
    private Integer rechargeCount;

    private Integer roleGender;
    /**
     * These time fields are Integer, so a count above 2147483647 cannot be stored in them.
     */
    private Integer roleLevelUpTime;
    private Integer thisRoleLevelUpTime;
    private Integer lastRoleLevelUpTime;
    private Integer startGameTime;
    private Integer exitGameTime;
    private Integer opTime;
    private Integer amountPayable;
    /**
     * The only Long field, so it alone can hold values above Integer's 2147483647 limit.
     */
    private Long totalGameTime;

    /**
     * Passing null prints appId=null in toString, the same as never calling the setter.
     */
    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setGameCoin(Integer gameCoin) {
        this.gameCoin = gameCoin;
    }

    public void setPartyMasterId(String partyMasterId) {
        this.partyMasterId = partyMasterId;
    }

    public void setOsType(Integer osType) {
        this.osType = osType;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setSdkId(Integer sdkId) {
        this.sdkId = sdkId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setSubChannelId(Integer subChannelId) {
        this.subChannelId = subChannelId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setOpType(Integer opType) {
        this.opType = opType;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Prints every field in a different order from the declarations.
     */
    @Override
    public String toString() {
        // Concatenation applies String.valueOf to each field, so nulls print as the word null and
        // Dates in Date's default form. With only setAppId(7) called, the text begins MintUserData
        // [amountPayable=null, appId=7, channelId=null.
        return "MintUserData [amountPayable=" + amountPayable + ", appId=" + appId + ", channelId=" + channelId + ", channelName=" + channelName
                + ", deviceId=" + deviceId + ", exitGameTime=" + exitGameTime + ", gameCoin=" + gameCoin + ", ip=" + ip + ", lastRoleLevelUpTime="
                + lastRoleLevelUpTime + ", opTime=" + opTime + ", osType=" + osType + ", partyId=" + partyId + ", partyMasterId=" + partyMasterId
                + ", partyMasterName=" + partyMasterName + ", partyName=" + partyName + ", payAmount=" + payAmount + ", power=" + power
                + ", professionId=" + professionId + ", professionName=" + professionName + ", roleGender=" + roleGender + ", roleId=" + roleId
                + ", roleLevel=" + roleLevel + ", roleLevelUpTime=" + roleLevelUpTime + ", roleName=" + roleName + ", sdkId=" + sdkId + ", serverId=" + serverId
                + ", serverName=" + serverName + ", startGameTime=" + startGameTime + ", subChannelId=" + subChannelId + ", thisRoleLevelUpTime=" + thisRoleLevelUpTime
                + ", totalGameTime=" + totalGameTime + ", userId=" + userId + ", userName=" + userName + ", vipLevel=" + vipLevel + ", insertDatetime=" + insertDatetime
                + ", updateDatetime=" + updateDatetime + ", sign=" + sign + ", opType=" + opType + ", loginDatetime=" + loginDatetime + ", rechargeCount=" + rechargeCount
                + ", loginCount=" + loginCount + "]";
    }

}
