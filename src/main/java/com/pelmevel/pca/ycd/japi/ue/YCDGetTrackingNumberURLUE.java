package com.pelmevel.pca.ycd.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface YCDGetTrackingNumberURLUE {

	/**
	 * A custom implementation can be plugged in so that the 
	 * URL for a tracking number can be retrieved. 
	 * 
	 */
	public Document getTrackingNumberURL(YFSEnvironment env, Document inDoc) throws YFSUserExitException;

}
