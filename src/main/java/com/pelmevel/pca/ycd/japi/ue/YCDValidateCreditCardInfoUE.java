package com.pelmevel.pca.ycd.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

/**
 * A custom implementation can be plugged in that provides credit card validation messages. 
 * The input document is returned with a Validation node added that holds the validation result. 
 * 
 */
public interface YCDValidateCreditCardInfoUE {

	/**
	 * The demo implementation returns the input with Validation IsValid set to "Y", "N" or empty,
	 * plus a Message.
	 */
	public Document validateCreditCardInfo(YFSEnvironment env, Document inDoc)  throws YFSUserExitException;
}
