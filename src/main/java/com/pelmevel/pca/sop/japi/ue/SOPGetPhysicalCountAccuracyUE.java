/*
 * User exit contract returning physical count accuracy data as a document for the given input
 * document.
 */
package com.pelmevel.pca.sop.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface SOPGetPhysicalCountAccuracyUE {

	public Document getPhysicalCountAccuracy(YFSEnvironment env, Document inputDoc)
			throws YFSUserExitException;
	
}
