/*
 * Implements the delete-carton user exit as a pass-through: DeleteCarton logs the carton XML and
 * returns the same string unchanged, while DeleteCartonContinue returns false for every input.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycs.japi.ue.YCSdeleteCartonUserExit;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSUserExitException;

public class YCDSampleDeleteCartonUEImpl implements YCSdeleteCartonUserExit{

	private static YFCLogCategory logger = YFCLogCategory
			.instance(YCDSampleDeleteCartonUEImpl.class.getName());

	@Override
	public String DeleteCarton(YFSContext context, String cartonXml) throws YFSUserExitException {	
		logger.verbose("YCSdeleteCartonUserExit DeleteCarton returning " + cartonXml);
		return cartonXml;
	}

	@Override
	public boolean DeleteCartonContinue(YFSContext context, String cartonXml) throws YFSUserExitException {	
		logger.verbose("YCSdeleteCartonUserExit DeleteCartonContinue returning false");
		// Neither the context nor the carton XML has any effect on this answer.
		return false;
	}
}
