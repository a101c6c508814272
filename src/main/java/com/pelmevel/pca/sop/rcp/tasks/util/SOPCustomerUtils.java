/*
 * Formats a customer's display name from the CustomerFirstName and CustomerLastName attributes of
 * an element, passed first name first into the Customer_Name_Display_Format localized pattern.
 */
package com.pelmevel.pca.sop.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.w3c.dom.Element;

public class SOPCustomerUtils {
	
	
	public static String getCustomerName(Element e){
		String sCustomerName = "";
		String firstName = e.getAttribute("CustomerFirstName");
		String lastName = e.getAttribute("CustomerLastName");		
		sCustomerName = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String[]{firstName,lastName});
		return sCustomerName;
	}
}
