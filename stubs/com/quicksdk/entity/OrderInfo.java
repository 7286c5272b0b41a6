/*
 * Stand-in for the quick channel SDK (not shipped in the SDK jar): only the members QuickGameSDK
 * and DCApplication use.
 */
package com.quicksdk.entity;

/**
 * A payment order handed to the channel; amount is in yuan.
 */
public class OrderInfo {
    private String cpOrderID;
    private int count;
    private double amount;
    private String goodsName;
    private String goodsDesc;
    private String goodsID;
    private String extrasParams;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    @Override
    public String toString() {
        return "OrderInfo ["
                + "cpOrderID=" + cpOrderID
                + ", count=" + count
                + ", amount=" + amount
                + ", goodsName=" + goodsName
                + ", goodsDesc=" + goodsDesc
                + ", goodsID=" + goodsID
                + ", extrasParams=" + extrasParams
                + "]";
    }
}
