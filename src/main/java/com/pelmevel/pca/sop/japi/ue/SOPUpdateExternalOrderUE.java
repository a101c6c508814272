/*
 * User exit contract for updating external orders: takes an environment and document and returns a
 * result document.
 */
package com.pelmevel.pca.sop.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface SOPUpdateExternalOrderUE {

	public Document updateExternalOrders(YFSEnvironment env, Document inputDoc)
			throws YFSUserExitException;
	
}
