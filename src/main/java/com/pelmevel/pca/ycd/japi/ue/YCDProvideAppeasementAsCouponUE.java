/*
 * Interface with a single Document-in, Document-out method that also receives the environment and
 * may throw YFSUserExitException.
 */
package com.pelmevel.pca.ycd.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface YCDProvideAppeasementAsCouponUE {
	public Document provideAppeasementAsCoupon(YFSEnvironment env, Document inDoc) throws YFSUserExitException;
}
