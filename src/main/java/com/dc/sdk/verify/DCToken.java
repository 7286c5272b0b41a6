/*
 * Holds the result of a login check. The no-argument constructor gives a failed token, which
 * DCProxy returns on any error, and the two-argument constructor marks success with only an ID and
 * a sign. DCProxy.parseAuthResult fills the other fields from the server's data object, using an
 * empty string for each missing or null key. It sets suc last, so isSuc separates a usable token
 * from a default one.
 */
package com.dc.sdk.verify;

public class DCToken {
	/* 登录成功时的userID */
	private String userID;
	private String bindId;
	private boolean suc;
	private String sign;
	private String realNameInfo;
	private String exInfo;
    private String userName;

	public DCToken() {
		suc = false;
	}

	public DCToken(String userID, String sign) {
		this.userID = userID;
		this.sign = sign;
		this.suc = true;
	}

	public String getBindId() {
		return bindId;
	}

	public String getExInfo() {
		return exInfo;
	}

	public String getRealNameInfo() {
		return realNameInfo;
	}

	public String getSign() {
		return sign;
	}

	public String getUserID() {
		return userID;
	}

    public String getUserName() {
        return userName;
    }

	public boolean isSuc() {
		return suc;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

	public void setExInfo(String exInfo) {
		this.exInfo = exInfo;
	}

	public void setRealNameInfo(String realNameInfo) {
		this.realNameInfo = realNameInfo;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
	public String toString() {
		return "DCToken [suc=" + suc + ", userID=" + userID + ", sign=" + sign + ", realNameInfo="
				+ realNameInfo + ", exInfo=" + exInfo + "]";
	}

}
