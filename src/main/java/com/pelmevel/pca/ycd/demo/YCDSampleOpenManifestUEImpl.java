/*
 * Implements the open-manifest user exit as a pass-through: openManifest logs the manifest XML and
 * returns it unchanged, and openManifestContinue returns false for every call.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycs.japi.ue.YCSopenManifestUserExit;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSUserExitException;

public class YCDSampleOpenManifestUEImpl implements YCSopenManifestUserExit {
	private static YFCLogCategory logger = YFCLogCategory
			.instance(YCDSampleOpenManifestUEImpl.class.getName());

	@Override
	public String openManifest(YFSContext context, String manifestXml) throws YFSUserExitException {
		logger.verbose("YCSopenManifestUserExit openManifest returning " + manifestXml);
		return manifestXml;
	}

	@Override
	public boolean openManifestContinue(YFSContext context, String manifestXml) throws YFSUserExitException {	
		logger.verbose("YCSopenManifestUserExit openManifestContinue returning false");
		// The answer stays false whatever context or manifest XML arrives.
		return false;
	}
}
