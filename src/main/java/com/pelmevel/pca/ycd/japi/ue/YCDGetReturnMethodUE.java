package com.pelmevel.pca.ycd.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface YCDGetReturnMethodUE {

	/**
	 * @param env YFSEnvironment object 
	 * @param inDoc Input Document 
	 * @throws YFSUserExitException 
	 */
	public Document getReturnMethodUE(YFSEnvironment env, Document inDoc) throws YFSUserExitException;
}
