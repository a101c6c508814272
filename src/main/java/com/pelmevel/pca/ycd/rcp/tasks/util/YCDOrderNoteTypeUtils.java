/*
 * Maps task names to order note type codes through a fixed table filled when an instance is built.
 * getInstance creates one shared instance on first use and returns it afterwards.
 * getNoteTypeForTask is a plain lookup, returning null for any task name not in the table.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import java.util.HashMap;

/**
 * 
 * Utilities used for the Order Note UI
 * 
 */
public class YCDOrderNoteTypeUtils {
	private HashMap<String, String> mOrderNoteTypes = new HashMap<String, String>();

	private static YCDOrderNoteTypeUtils _instance;

	/**
	 * The constructor is public as well, so an instance made directly builds its own copy of the
	 * table, apart from the shared one.
	 */
	public YCDOrderNoteTypeUtils() {
		// initialize the order note types map
		this.initializeNoteTypeMap();
	}

	public static YCDOrderNoteTypeUtils getInstance() {

		if (_instance == null) {
			_instance = new YCDOrderNoteTypeUtils();
		}
		return _instance;
	}

	private void initializeNoteTypeMap() {
		mOrderNoteTypes.put("YCD_TASK_ADD_COUPON_PROMOTION_CODE",
				"YCD_NEW_PROMOTION");
		mOrderNoteTypes.put("YCD_TASK_ADD_AN_ITEM",
				"YCD_NEW_ITEM_INFO");
		mOrderNoteTypes.put("YCD_TASK_CHANGE_SHIPPING_ADDRESS",
				"YCD_SHIPPING_ADDRESS");
		mOrderNoteTypes.put(
				"YCD_TASK_CHANGE_DELIVERY_APPOINTMENT",
				"YCD_DELIVERY_APPT");
		mOrderNoteTypes.put(
				"YCD_TASK_CHANGE_DELIVERY_INSTRUCTIONS",
				"YCD_DELIVERY_INSTR");
		mOrderNoteTypes.put(
				"YCD_TASK_CHANGE_DELIVERY_OPTIONS",
				"YCD_DELIVERY_OPTIONS");
		mOrderNoteTypes.put("YCD_TASK_PRICE_MATCH_AN_ITEM",
				"YCD_PRICE_MATCH");
		mOrderNoteTypes.put("ReshipItem",
				"YCD_RESHIP_INFO");
		mOrderNoteTypes.put("YCD_TASK_ORDER_CANCEL",
				"YCD_CANCEL_INFO");
		mOrderNoteTypes.put("YCD_TASK_CUSTOMER_APPEASEMENT",
				"YCD_CUSTOMER_APPEASE");
		mOrderNoteTypes.put("YCD_TASK_RETURN_ENTRY",
				"YCD_RETURN_INFO");
		mOrderNoteTypes.put("YCD_TASK_CHANGE_PAYMENT_METHOD",
				"YCD_PAYMENT_CHANGE");

		// Both this task and YCD_TASK_CHANGE_PAYMENT_METHOD map to YCD_PAYMENT_CHANGE, so the
		// table is not one-to-one and cannot be reversed to recover a task.
		mOrderNoteTypes.put("YCD_ORDER_PAYMENT_CONFIRMATION",
				"YCD_PAYMENT_CHANGE");

		
		mOrderNoteTypes.put("YCD_TASK_ORDER_ENTRY",
				"YCD_ORDER_ENTRY");
	}

	public String getNoteTypeForTask(String sTaskName) {
		return mOrderNoteTypes.get(sTaskName);
	}
}
