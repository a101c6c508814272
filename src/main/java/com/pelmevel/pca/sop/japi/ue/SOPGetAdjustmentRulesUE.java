/*
 * User exit contract that turns an environment and input document into an adjustment rules
 * document.
 */
package com.pelmevel.pca.sop.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface SOPGetAdjustmentRulesUE {

	public Document getAdjustmentRules(YFSEnvironment env, Document inXML)
			throws YFSUserExitException;

}
