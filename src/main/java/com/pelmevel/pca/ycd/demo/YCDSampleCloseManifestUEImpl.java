/*
 * Implements the close-manifest user exit as a pass-through: closeManifest logs the manifest XML
 * and hands the same string back unchanged, and closeManifestContinue answers false.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycs.japi.ue.YCScloseManifestUserExit;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSUserExitException;

public class YCDSampleCloseManifestUEImpl implements YCScloseManifestUserExit{

	private static YFCLogCategory logger = YFCLogCategory
			.instance(YCDSampleCloseManifestUEImpl.class.getName());

	@Override
	public String closeManifest(YFSContext context, String manifestXml) throws YFSUserExitException {	
		logger.verbose("YCScloseManifestUserExit closeManifest returning " + manifestXml);
		return manifestXml;
	}

	@Override
	public boolean closeManifestContinue(YFSContext context, String manifestXml)
			throws YFSUserExitException {
		logger.verbose("YCScloseManifestUserExit closeManifestContinue returning false");
		// The false result is fixed and depends on neither the context nor the manifest XML passed
		// in.
		return false;
	}

}
