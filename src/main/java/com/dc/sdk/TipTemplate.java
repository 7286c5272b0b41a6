/*
 * Plain data holder pairing a tip code with its message text; both fields stay null until their
 * setters are called.
 */
package com.dc.sdk;

public class TipTemplate {
	/**
	 * 提示编号
	 */
	private String tipCode;
	/**
	 * 提示内容
	 */
	private String tipMessage;

	public TipTemplate() {
	}

	public String getTipCode() {
		return tipCode;
	}

	public String getTipMessage() {
		return tipMessage;
	}

	public void setTipCode(String tipCode) {
		this.tipCode = tipCode;
	}

	public void setTipMessage(String tipMessage) {
		this.tipMessage = tipMessage;
	}
}
