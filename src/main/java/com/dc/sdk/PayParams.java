/*
 * Mutable holder for one purchase request: product, price, role, server and order fields that the
 * payment flow fills and reads. Several accessor pairs share one field: getOrderID/getOrderId use
 * orderId, getPayNotifyUrl/getNotifyUrl use notifyUrl, and getPrice/getMoney use money, so setting
 * through either name changes both. buyNum starts at 1 and serverId at "1"; the id fields are
 * Integer and stay null until set, while the int fields default to 0. toString lists every field.
 */
package com.dc.sdk;

public class PayParams {
    /**
     * Defaults to 1 so a request that never sets a quantity counts as one item.
     */
    private int buyNum = 1;
    private int coinNum;
    /**
     * Defaults to "1" rather than null, so an unset server still sends a value.
     */
    private String serverId = "1";
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevelStr;
    private String yxRoleLevel;
    private String roleLevel;
    private String notifyUrl;
    private String orderId;
    private String exInfo;
    /**
     * Integer ids stay null when unset, so callers can tell "not given" from 0; money, ratio and
     * coinNum cannot.
     */
    private Integer appId;
    private Integer sdkId;
    private Integer channelId;
    private Integer subChannelId;
    private String userId;//dc user_id
    private String userName;//dc用户名
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Shared by the money and price accessor pairs, so setPrice(600) makes getMoney() return 600.
     */
    private int money;
    private String currency;
    private int ratio;
    private String extension;
    private String sign;
    private String signType;
    private String cpOrderId;
    private String vip;


    public Integer getAppId() {
        return appId;
    }
    public int getBuyNum() {
        return buyNum;
    }
    public Integer getChannelId() {
        return channelId;
    }
    public int getCoinNum() {
        return coinNum;
    }
    public String getCpOrderId(){return cpOrderId;}
    public String getCurrency() {
        return currency;
    }
    public String getExInfo(){ return exInfo;}
    public String getExtension() {
        return extension;
    }
    public int getMoney() {
        return money;
    }
    public String getNotifyUrl() {
        return notifyUrl;
    }
    /**
     * Alias of getOrderId; both return the same orderId field.
     */
    public String getOrderID(){
        return orderId;
    }
    public String getOrderId() {
        return orderId;
    }
    /**
     * Alias of getNotifyUrl; both read notifyUrl.
     */
    public String getPayNotifyUrl() {
        return notifyUrl;
    }
    /**
     * Alias of getMoney; both read the money field.
     */
    public int getPrice() {
        return money;
    }
    public String getProductDesc() {
        return productDesc;
    }
    public String getProductId() {
        return productId;
    }
    public String getProductName() {
        return productName;
    }
    public int getRatio() {
        return ratio;
    }
    public String getRoleId() {
        return roleId;
    }
    public String getRoleLevel() {
        return roleLevel;
    }
    public String getRoleLevelStr() {
        return roleLevelStr;
    }
    public String getRoleName() {
        return roleName;
    }
    public Integer getSdkId() {
        return sdkId;
    }
    public String getServerId() {
        return serverId;
    }
    public String getServerName() {
        return serverName;
    }
    public String getSign() {
        return sign;
    }

    public String getSignType() { return signType;}

    public Integer getSubChannelId() {
        return subChannelId;
    }
    public String getUserId() {
        return userId;
    }

    public String getUserName(){return userName;}

    public String getVip() {
        return vip;
    }

    public String getYxRoleLevel() {
        return yxRoleLevel;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }
    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }
    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }
    public void setCpOrderId(String cpOrderId) {this.cpOrderId = cpOrderId;}
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public void setExInfo(String exInfo){ this.exInfo = exInfo;}
    public void setExtension(String extension) {
        this.extension = extension;
    }
    public void setMoney(int money) {
        this.money = money;
    }
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
    /**
     * Writes the same orderId field as setOrderId, so whichever runs last wins.
     */
    public void setOrderID(String orderID){
        this.orderId = orderID;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    /**
     * Writes the same notifyUrl field as setNotifyUrl, so whichever runs last wins.
     */
    public void setPayNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
    /**
     * Writes money. A later setMoney call overwrites this value, and the reverse holds too.
     */
    public void setPrice(int price) {
        this.money = price;
    }
    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
    public void setRoleLevelStr(String roleLevelStr) {
        this.roleLevelStr = roleLevelStr;
    }
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
    public void setSdkId(Integer sdkId) {
        this.sdkId = sdkId;
    }
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) { this.signType = signType;}

    public void setSubChannelId(Integer subChannelId) {
        this.subChannelId = subChannelId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setUserName(String userName) {this.userName = userName;}

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setYxRoleLevel(String yxRoleLevel) {
        this.yxRoleLevel = yxRoleLevel;
    }

    /**
     * Includes every field, sign and userId among them, so any text logged from this carries the
     * full request.
     */
    @Override
    public String toString() {
        return "PayParams [cpOrderId=" + this.cpOrderId
                + ", signType=" + this.signType
                + ", productId=" + this.productId
                + ", productName=" + this.productName
                + ", productDesc=" + this.productDesc
                + ", money=" + this.money
                + ", currency=" + this.currency
                + ", ratio=" + this.ratio
                + ", buyNum=" + this.buyNum
                + ", coinNum=" + this.coinNum
                + ", serverId=" + this.serverId
                + ", serverName=" + this.serverName
                + ", roleId=" + this.roleId
                + ", roleName=" + this.roleName
                + ", roleLevelStr=" + this.roleLevelStr
                + ", yxRoleLevel=" + this.yxRoleLevel
                + ", roleLevel=" + this.roleLevel
                + ", notifyUrl=" + this.notifyUrl
                + ", vip=" + this.vip
                + ", orderId=" + this.orderId
                + ", extension=" + this.extension
                + ", exInfo=" + this.exInfo
                + ", sign=" + this.sign
                + ", appId=" + this.appId
                + ", sdkId=" + this.sdkId
                + ", channelId=" + this.channelId
                + ", subChannelId=" + this.subChannelId
                + ", userId=" + this.userId
                + ", userName=" + this.userName + "]";
    }
}
