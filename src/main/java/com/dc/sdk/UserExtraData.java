/*
 * Carries a role report as plain fields with matching getters and setters, and toString prints
 * them in declaration order. Setters store values as given and getters return them unchanged.
 * Before sending, AnalyticsManager.submitExtraData writes userId and userName from the current
 * token, which overwrites anything the game set.
 */
package com.dc.sdk;

/**
 * Role data the game hands to DCPlatform.submitExtraData. dataType 2 marks a new role.
 */
public class UserExtraData {

    /**
     * int and long fields default to 0, so an unset dataType reads 0, the same as a set 0.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * roleLevel and vip are text; GameActivity passes "1" and "0".
     */
    private String roleLevel;
    private String serverID;
    private String serverName;
    private int moneyNum;
    /**
     * No unit is enforced. GameActivity fills it with seconds, milliseconds divided by 1000.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String vip;
    private int roleGender;
    private String professionID;
    private String professionName;
    private String power;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    /**
     * AnalyticsManager replaces both user fields from the token just before sending.
     */
    private String userId;
    private String userName;
    /**
     * These last three numbers are boxed, unlike moneyNum and roleGender, so they can be null and
     * print as null when unset.
     */
    private Integer gameCoins;
    private Integer os_type;
    private Integer payAmount;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getGameCoins() {
        return gameCoins;
    }

    public void setGameCoins(Integer gameCoins) {
        this.gameCoins = gameCoins;
    }

    public Integer getOs_type() {
        return os_type;
    }

    public void setOs_type(Integer os_type) {
        this.os_type = os_type;
    }

    public Integer getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }

    @Override
    public String toString() {
        // With only dataType 2 and roleID r1 set, the text reads UserExtraData [dataType=2,
        // roleID=r1, roleName=null, ... moneyNum=0, roleCreateTime=0, ...], because primitives
        // default to 0 and unset objects print null.
        return "UserExtraData ["
                + "dataType=" + dataType
                + ", roleID=" + roleID
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", serverID=" + serverID
                + ", serverName=" + serverName
                + ", moneyNum=" + moneyNum
                + ", roleCreateTime=" + roleCreateTime
                + ", roleLevelUpTime=" + roleLevelUpTime
                + ", vip=" + vip
                + ", roleGender=" + roleGender
                + ", professionID=" + professionID
                + ", professionName=" + professionName
                + ", power=" + power
                + ", partyID=" + partyID
                + ", partyName=" + partyName
                + ", partyMasterID=" + partyMasterID
                + ", partyMasterName=" + partyMasterName
                + ", userId=" + userId
                + ", userName=" + userName
                + ", gameCoins=" + gameCoins
                + ", os_type=" + os_type
                + ", payAmount=" + payAmount
                + "]";
    }
}
