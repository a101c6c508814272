/*
 * Builds a display name for a customer from a first and last name, or from an element that carries
 * FirstName and LastName attributes. Blank parts are dropped.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.w3c.dom.Element;

public class SOPOutboundUtil {
	public static String getFormattedCustomerName(String firstName, String lastName) {
		String fullName=null;
		
		// When both names are given, they are combined through the localized pattern
		// "Shipout_Customer_Name". For example, "Ann" with a void last name yields just "Ann", and
		// two void names yield "".
		if(YRCPlatformUI.isVoid(firstName) && YRCPlatformUI.isVoid(lastName)){
			fullName="";
		} else if(YRCPlatformUI.isVoid(firstName)){
			fullName=lastName;
		} else if(YRCPlatformUI.isVoid(lastName)){
			fullName=firstName;
		} else {
			fullName=YRCPlatformUI.getFormattedString("Shipout_Customer_Name", new String[] { firstName, lastName });
		}
		
		return fullName;
	}
	public static String getFormattedCustomerName(Element address) {
		String fullName = "";
		// A void address skips the lookup and returns "" rather than null.
		if (!YRCPlatformUI.isVoid(address)) {
			String firstName = address.getAttribute("FirstName");
			String lastName = address.getAttribute("LastName");
			fullName = getFormattedCustomerName(firstName, lastName);
		}	
		return fullName;
	}	
}
