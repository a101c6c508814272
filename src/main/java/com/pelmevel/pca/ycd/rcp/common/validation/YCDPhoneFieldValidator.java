/*
 * Converts phone input between a digits-only stored form and the displayed (NNN)NNN-NNNN form for
 * the framework's data formatter. Both directions first strip every non-digit character, and an
 * 11-digit number is accepted only when it starts with 1. getDeformattedValue returns the bare
 * digits only when isValidDeformattedValue accepts them, and otherwise returns the input as typed.
 * The instance getFormattedValue wraps its result in a success or error response, while the static
 * overload returns the input unchanged when the digit count does not fit.
 */
package com.pelmevel.pca.ycd.rcp.common.validation;

import com.pelmevel.yfc.rcp.YRCDataFormatter;
import com.pelmevel.yfc.rcp.YRCFormatResponse;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.regex.Pattern;

/*
 * Formats phone numbers as (NNN)NNN-NNNN and strips formatting on the way back.
 */
public class YCDPhoneFieldValidator extends YRCDataFormatter {

	public YCDPhoneFieldValidator() {
		super();

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCDataFormatter#getDeformattedValue(java.lang.String, java.lang.String)
	 */
	public String getDeformattedValue(String attributBinding, String value){
		if (YRCPlatformUI.isVoid(value)){
			return value;
		}
		String tempValue=value;
		// Example: "(555)123-4567" becomes "5551234567", which passes the length check and is
		// returned.
		tempValue = removeNonDigitCharacters(value);
		if(isValidDeformattedValue(tempValue)){
			return tempValue;
		}
		// When the digits fail the check, the caller gets back the original text rather than a
		// partial digit string.
		return value;
	}


	/**
	 * Accepts 10 digits, or 11 digits with a leading 1.
	 */
	private boolean isValidDeformattedValue(String tempValue) {
		if (YRCPlatformUI.isVoid(tempValue)) {
			return false;
		}
		int length=tempValue.length();
		char leadingChar=tempValue.charAt(0);
		// Accepts 10 digits with any first digit, or 11 digits starting with '1', and keeps that
		// leading 1. For example, "15551234567" passes and "25551234567" fails.
		if (length !=10 && (length !=11 || leadingChar !='1')){
			return false;
		}
		return true;
	}

	/**
	 * Formats the value if it holds a 10 digit number (optionally prefixed by 1);
	 * otherwise returns it unchanged.
	 */
	public static String getFormattedValue(String value){
		String temp=removeNonDigitCharacters(value);
		// Drops a leading 1 from an 11-digit number. For example, "1-555-123-4567" gives
		// "15551234567" and then "5551234567", which is built into "(555)123-4567". Any other
		// digit count leaves the caller's value as it was.
		if (temp.length() == 11 && String.valueOf(temp.charAt(0)).equals("1"))
		{
			temp = temp.substring(1);			
		}
		if (temp.length() == 10) {
			value = "(";
	        value = value.concat(temp.substring(0, 3));
	        value = value.concat(")");
	        value = value.concat(temp.substring(3, 6));
	        value = value.concat("-");
	        value = value.concat(temp.substring(6, 10));
		}
		return value;

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCDataFormatter#getFormattedValue(java.lang.String, java.lang.String)
	 */
	public YRCFormatResponse getFormattedValue(String attributBinding, String value){
		String temp=removeNonDigitCharacters(value);
		// Unlike the static overload, an 11-digit value that does not start with 1 is an error
		// here rather than being passed through.
		if (temp.length()==11){
			if (!String.valueOf(temp.charAt(0)).equals("1")){
				return getErrorResponse(null);
			}
			temp=temp.substring(1);
		}
		// After the optional leading 1 is removed, exactly 10 digits must remain. Anything else,
		// including an input with no digits, gets the error response.
		if (temp.length()!=10){
			return getErrorResponse(null);
		}
		// eg, (NNN)NNN-NNNN
        value = "(";
        value = value.concat(temp.substring(0, 3));
        value = value.concat(")");
        value = value.concat(temp.substring(3, 6));
        value = value.concat("-");
        value = value.concat(temp.substring(6, 10));

        return getOkResponse(value);
	}

	private static String removeNonDigitCharacters(String value) {
		StringBuffer pattern=new StringBuffer();
	    // replaceAll with [^\d]* deletes every run of non-digit characters. Its empty matches
	    // remove nothing, so the digits keep their order.
	    pattern.append("[^\\d]*");
	    String regExPattern=Pattern.compile(pattern.toString()).pattern();
	    return value.replaceAll(regExPattern, "");

	}

	private YRCFormatResponse getErrorResponse(String value) {
		final YRCFormatResponse response = new YRCFormatResponse();
        // Error response: status 3, the "Phone_Format" message key and a null value.
        response.setStatusCode(3);
        response.setStatusMessage("Phone_Format");
        response.setValue(value);
        return response;

	}

	private YRCFormatResponse getOkResponse(String value) {
		final YRCFormatResponse response = new YRCFormatResponse();
        // Success response: status 1, an empty message and the formatted value.
        response.setStatusCode(1);
        response.setStatusMessage("");
        response.setValue(value);
        return response;
	}

}
