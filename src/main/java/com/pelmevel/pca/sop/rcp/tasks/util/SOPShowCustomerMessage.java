/*
 * Thin static wrappers that resolve a localized message by key through YRCPlatformUI. The
 * overloads take no substitution arguments, one, two, or an array of them. clearCustomerMessage
 * returns an empty string.
 */
package com.pelmevel.pca.sop.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

public class SOPShowCustomerMessage {
	
	public static String showCustomerMessage(String inMessageConstant){
		return YRCPlatformUI.getString(inMessageConstant);
	}
	
	public static String showCustomerMessage(String inMessageConstant , String arg1){
		return YRCPlatformUI.getFormattedString(inMessageConstant, new String[]{arg1});
	}
	
	public static String showCustomerMessage(String inMessageConstant , String arg1 , String arg2){
		return YRCPlatformUI.getFormattedString(inMessageConstant, new String[]{arg1 , arg2});
	}
	
	public static String showCustomerMessage(String inMessageConstant , String[] args){
		return YRCPlatformUI.getFormattedString(inMessageConstant, args);
	}
	
	public static String clearCustomerMessage(){
		return "";
	}
	
	

}
