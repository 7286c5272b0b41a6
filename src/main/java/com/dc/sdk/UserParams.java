/*
 * Plain mutable set of user login fields, filled in one by one and then passed as the argument to
 * AuthTask. Only toString does anything beyond reading or writing a field.
 */
package com.dc.sdk;

public class UserParams {

    /**
     * channelId and subChannelId are boxed Integers that stay null until set, so unboxing them to
     * int before a setter call throws NullPointerException.
     */
    private Integer channelId;
    private String deviceId;
    private Integer subChannelId;
    private String userId;
    private String token;
    private String exInfo;
    private String sign;
    private String userName;
    /**
     * newPackage is a primitive and stays 0 when never set.
     */
    private int newPackage;
    private String realUserInfo;
    private String phone;

    public Integer getChannelId() {
        return channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExInfo() {
        return exInfo;
    }

    public int getNewPackage() {
        return newPackage;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealUserInfo() {
        return realUserInfo;
    }

    public String getSign() {
        return sign;
    }

    public Integer getSubChannelId() {
        return subChannelId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public void setNewPackage(int newPackage) {
        this.newPackage = newPackage;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealUserInfo(String realUserInfo) {
        this.realUserInfo = realUserInfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSubChannelId(Integer subChannelId) {
        this.subChannelId = subChannelId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Lists ten of the eleven fields, leaving out newPackage, and prints null for any field not
     * yet set, including token, sign and phone.
     */
    @Override
    public String toString() {
        return "UserParams [channelId=" + channelId + ", subChannelId=" + subChannelId + ", deviceId=" + deviceId + ", userId=" + userId
                + ", token=" + token + ", exInfo=" + exInfo + ", sign=" + sign + ", userName=" + userName
                + ", realUserInfo=" + realUserInfo + ", phone=" + phone + "]";
    }

}
