package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;

import java.util.HashMap;

import org.w3c.dom.Element;

public interface IYCDQuoteApproval extends IYCDBehavior {
	
	/**
	 * Based on the rule set , decide if approval is required for the order. true if approval is required
	 */
	public boolean isApprovalRequired(Element orderElement);
	/**
	 * Same decision as the Element overload, looked up by order key.
	 */
	public boolean isApprovalRequired(String orderKey);
	
	/**
	 * Holds the required order to perform the different methods for different orders.
	 */
	public HashMap<String, String> getApprovalOrders();
	
	/**
	 * Clean up order to be executed
	 */
	public void resetApprovalOrder();
}
