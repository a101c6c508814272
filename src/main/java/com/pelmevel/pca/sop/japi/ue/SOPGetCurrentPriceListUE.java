/*
 * User exit contract mapping an input document to a current price list document, failing with
 * YFSUserExitException.
 */
package com.pelmevel.pca.sop.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface SOPGetCurrentPriceListUE {

	public abstract Document getCurrentPriceListUE(YFSEnvironment env,
			Document inputDoc) throws YFSUserExitException;

}
