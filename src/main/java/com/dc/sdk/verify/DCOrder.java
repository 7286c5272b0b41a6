/*
 * Plain holder for one order string, read by DCPay after the order request.
 */
package com.dc.sdk.verify;

/**
 * The order number the DC server gave for a payment.
 */
public class DCOrder {

	private String order;

	public DCOrder(String order) {
		this.order = order;
	}

	public String getOrder() {
		return order;
	}
}
