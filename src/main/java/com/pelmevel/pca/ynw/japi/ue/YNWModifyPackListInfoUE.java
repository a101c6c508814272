/*
 * Declares a user exit hook that takes the environment and input document, returning a document.
 */
package com.pelmevel.pca.ynw.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface YNWModifyPackListInfoUE {
	public Document modifyPackListInfo(YFSEnvironment env, Document inDoc) throws YFSUserExitException;
}
