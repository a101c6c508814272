package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

/**
 * Utility class to display the customer messages
 *
 */
public class YCDShowCustomerMessage {
	
	/**
	 * This method displays the message for the message constant DB String
	 * @param inMessageConstant
	 * @return
	 */
	public static String showCustomerMessage(String inMessageConstant){
		// This blank constant maps to the literal "None" rather than to a resource lookup.
		if("YCD_CSRM_BLANK".equals(inMessageConstant)){
			return "None";
		}
		return (YRCPlatformUI.getString(inMessageConstant));
	}
	
	/**
	 * This method displays the formatted message for the message constant DB String.
	 * It replaces the variables placed in message constant with passed in string values
	 *  
	 * @param inMessageConstant
	 * @param arg1
	 * @return
	 */
	public static String showCustomerMessage(String inMessageConstant, String arg1){
		// The single argument is wrapped in a one-element array for the formatter.
		return (YRCPlatformUI.getFormattedString(inMessageConstant, new String[]{arg1}));
	}
	
	/**
	 * This method displays the formatted message for the message constant DB String.
	 * It replaces the variables placed in message constant with passed in string values
	 *  
	 * @param inMessageConstant
	 * @param arg1
	 * @param arg2
	 * @return
	 */	
	public static String showCustomerMessage(String inMessageConstant, String arg1, String arg2){
		return (YRCPlatformUI.getFormattedString(inMessageConstant,new String[]{arg1,arg2}));
	}
	
	/**
	 * This method displays the formatted message for the message constant DB String.
	 * It replaces the variables placed in message constant with passed in string values
	 *  
	 * @param inMessageConstant
	 * @param args
	 * @return
	 */		
	public static String showCustomerMessage(String inMessageConstant, String[] args){
		return (YRCPlatformUI.getFormattedString(inMessageConstant,args));
	}
	
	/**
	 * To clear any message
	 * @return
	 */
	public static String clearCustomerMessage(){
		// Returns an empty string so callers can assign it to a message field to clear it.
		return "";
	}

}
