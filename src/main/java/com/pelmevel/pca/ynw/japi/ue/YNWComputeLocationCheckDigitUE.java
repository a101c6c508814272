/*
 * Declares a user exit hook that takes the environment and an input document and returns a
 * document.
 */
package com.pelmevel.pca.ynw.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface YNWComputeLocationCheckDigitUE {
	public Document computeLocationCheckDigit(YFSEnvironment env, Document inDoc) throws YFSUserExitException;
}
