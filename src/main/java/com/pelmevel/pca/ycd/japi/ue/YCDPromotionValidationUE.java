package com.pelmevel.pca.ycd.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

/**
 * A custom implementation can be plugged in to verify whether a promotion code 
 * is valid or not. 
 */
public interface YCDPromotionValidationUE {
	
	/**
	 * Takes the environment and an input document, and returns a document stating whether the
	 * promotion is valid.
	 */
	public Document getPromotionValidity (YFSEnvironment env, Document inDoc)
		    throws YFSUserExitException;

}
