/*
 * Implementers supply one method that reads an XML input document and returns an XML reply.
 */
package com.pelmevel.pca.ycd.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface YCDGetPriceMatchCompetitorsUE {

	public Document getPriceMatchCompetitors(YFSEnvironment env,
			Document inDoc) throws YFSUserExitException;

}
