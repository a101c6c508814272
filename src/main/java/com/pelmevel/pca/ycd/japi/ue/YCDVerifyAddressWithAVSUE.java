package com.pelmevel.pca.ycd.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

/**
 * This interface needs to be implemented to query against an address verification service. 
 * 
 */
public interface YCDVerifyAddressWithAVSUE {

	/**
	 * The demo implementation returns a PersonInfoList document whose TotalNumberOfRecords counts
	 * the returned addresses.
	 */
	public Document verifyAddressWithAVS(YFSEnvironment env, Document addressVerificationInput ) throws YFSUserExitException;
}
