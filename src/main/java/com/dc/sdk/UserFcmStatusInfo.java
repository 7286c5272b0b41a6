/*
 * Mutable holder for a user's status fields, each read and written through a plain getter and
 * setter with no validation or derived values. Unset fields keep Java defaults: 0 for numbers,
 * false for flags and null for controlDateDetails. Boolean fields named with an is prefix expose
 * accessors without it, so a bean-based mapper sees properties such as needFcm, while a
 * field-based one sees isNeedFcm.
 */
package com.dc.sdk;

public class UserFcmStatusInfo {

    /**
     * 实名制认证状态
     */
    private int authenticationStatus;

    /**
     * 是否触控防控
     */
    private int controlAuthentication;

    /**
     * 是否小于最小年龄
     */
    private boolean isLtMinimumAge;

    /**
     * 防控规则日期
     */
    private String controlDateDetails;

    /**
     * 防控生效时段
     */
    private int controlEffect;

    /**
     * Stored as given together with controlEndTime; nothing here checks that the start comes
     * before the end.
     */
    private long controlStartTime;

    private long controlEndTime;

    /**
     * 真实年龄
     */
    private int realAge;

    /**
     * 当前日期是否可玩
     */
    private int isPlayableOnTheDay;

    /**
     * 单次充值限额
     */
    private int singlePaymentLimit;

    /**
     * 月充值限额
     */
    private int monthlyPaymentLimit;

    /**
     * 游戏在线时长提示阈值
     */
    private int durationThreshold;

    /**
     * 是否需要接入防沉迷
     */
    private boolean isNeedFcm;

    /**
     * 是否需要收集用户活跃数据
     */
    private boolean isNeedCollectUserActiveData;

    /**
     * 用户已经使用的游戏时长
     */
    private int usedDuration;

    /**
     * 是否使用防控功能
     */
    private boolean isLimitInAuthentication;

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public int getControlAuthentication() {
        return controlAuthentication;
    }

    public String getControlDateDetails() {
        return controlDateDetails;
    }

    public int getControlEffect() {
        return controlEffect;
    }

    public long getControlEndTime() {
        return controlEndTime;
    }

    public long getControlStartTime() {
        return controlStartTime;
    }

    public int getDurationThreshold() {
        return durationThreshold;
    }

    /**
     * Returned as an int, unlike the boolean flags, so callers compare numbers rather than test a
     * flag.
     */
    public int getIsPlayableOnTheDay() {
        return isPlayableOnTheDay;
    }

    /**
     * The monthly and single limits are independent ints; nothing checks that the single limit
     * stays within the monthly one.
     */
    public int getMonthlyPaymentLimit() {
        return monthlyPaymentLimit;
    }

    public int getRealAge() {
        return realAge;
    }

    public int getSinglePaymentLimit() {
        return singlePaymentLimit;
    }

    public int getUsedDuration() {
        return usedDuration;
    }

    /**
     * The accessor drops the field's is prefix: isLimitInAuthentication is read here and written
     * by setLimitInAuthentication.
     */
    public boolean isLimitInAuthentication() {
        return isLimitInAuthentication;
    }

    public boolean isLtMinimumAge() {
        return isLtMinimumAge;
    }

    public boolean isNeedCollectUserActiveData() {
        return isNeedCollectUserActiveData;
    }

    public boolean isNeedFcm() {
        return isNeedFcm;
    }

    /**
     * Setters store values exactly as given, so a negative or zero limit, age or duration is kept
     * unchanged.
     */
    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public void setControlAuthentication(int controlAuthentication) {
        this.controlAuthentication = controlAuthentication;
    }

    public void setControlDateDetails(String controlDateDetails) {
        this.controlDateDetails = controlDateDetails;
    }

    public void setControlEffect(int controlEffect) {
        this.controlEffect = controlEffect;
    }

    public void setControlEndTime(long controlEndTime) {
        this.controlEndTime = controlEndTime;
    }

    public void setControlStartTime(long controlStartTime) {
        this.controlStartTime = controlStartTime;
    }

    public void setDurationThreshold(int durationThreshold) {
        this.durationThreshold = durationThreshold;
    }

    public void setIsPlayableOnTheDay(int isPlayableOnTheDay) {
        this.isPlayableOnTheDay = isPlayableOnTheDay;
    }

    /**
     * Writes the isLimitInAuthentication field under a property name without the prefix; the same
     * naming holds for the other boolean setters below.
     */
    public void setLimitInAuthentication(boolean limitInAuthentication) {
        isLimitInAuthentication = limitInAuthentication;
    }

    public void setLtMinimumAge(boolean ltMinimumAge) {
        isLtMinimumAge = ltMinimumAge;
    }

    public void setMonthlyPaymentLimit(int monthlyPaymentLimit) {
        this.monthlyPaymentLimit = monthlyPaymentLimit;
    }

    public void setNeedCollectUserActiveData(boolean needCollectUserActiveData) {
        isNeedCollectUserActiveData = needCollectUserActiveData;
    }

    public void setNeedFcm(boolean needFcm) {
        isNeedFcm = needFcm;
    }

    public void setRealAge(int realAge) {
        this.realAge = realAge;
    }

    public void setSinglePaymentLimit(int singlePaymentLimit) {
        this.singlePaymentLimit = singlePaymentLimit;
    }

    public void setUsedDuration(int usedDuration) {
        this.usedDuration = usedDuration;
    }
}
