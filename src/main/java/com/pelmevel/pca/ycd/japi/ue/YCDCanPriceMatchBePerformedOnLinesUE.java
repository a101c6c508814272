/*
 * One callback taking the environment and an input Document; it returns a Document and may raise
 * YFSUserExitException.
 */
package com.pelmevel.pca.ycd.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface YCDCanPriceMatchBePerformedOnLinesUE {
	public Document canPriceMatchBePerformedOnLines(YFSEnvironment env, Document inDoc) throws YFSUserExitException;
}
