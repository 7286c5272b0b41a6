/*
 * Holds two string values, bt and si, with plain getters and setters and no other logic.
 */
package com.dc.sdk;

public class CollectionLoginoutBean {
    private String bt;
    private String si;

    public String getBt() {
        return bt;
    }

    public String getSi() {
        return si;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public void setSi(String si) {
        this.si = si;
    }
}
