/*
 * Maps wizard page class names to page text keys through one shared, lazily created instance. The
 * constructor fills the map once.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils;

import java.util.HashMap;

public class YCDOrderEntryNavigationPanelMetaData {
	
	// Singleton
	private static YCDOrderEntryNavigationPanelMetaData _instance = null;
	
	// Page class name to page text key
	private HashMap pageText = null;
	
	private YCDOrderEntryNavigationPanelMetaData() {
		pageText = new HashMap();
		
		pageText.put("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage", "Customer_Identification");
		pageText.put("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage", "Customer_Identification");
		
		pageText.put("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage", "Add_Items");
		pageText.put("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage", "Choose_Fulfillment");
		pageText.put("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage", "Schedule_Appointment");

	}
		
	/**
	 * The first call creates the instance; later calls return the same object.
	 */
	public static YCDOrderEntryNavigationPanelMetaData getInstance() {
		if (_instance == null) {
			_instance = new YCDOrderEntryNavigationPanelMetaData();
		}
		
		return _instance;
	}
	
	public String getPageText(String pageID) {
			// Returns null for a page class that is not in the map; both customer pages share one
			// key.
			return (String)pageText.get(pageID);
	}
}
