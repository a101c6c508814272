/*
 * Mirrors the two names for the backroom picked quantity on an input element so that either one
 * the caller sends ends up set to the same value under both names.
 */
package com.pelmevel.pca.ycd.business.extensions.impl;

import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEPReadXMLContent;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;

public class YCDShipmentLineBeforeReadXMLEP implements YCPExtension {

	/**
	 * Logger
	 */
	private static YFCLogCategory logger = YFCLogCategory
			.instance(YCDShipmentLineBeforeReadXMLEP.class.getName());

	/**
	 * @see com.pelmevel.shared.ycp.YCPExtension#contribute(com.pelmevel.shared.ycp.YFSContext, java.lang.String,
	 *      java.lang.Object)
	 */
	public void contribute(YFSContext oEnv,String extensionPoint, Object epdata) {
		logger.beginTimer("contribute");
		YFCEPReadXMLContent epReadXml = (YFCEPReadXMLContent) epdata;
		YFCElement element = epReadXml.element;
		
		// This copy runs first, so when both attributes are present the value of
		// BackroomPickedQuantity wins: Quantity=3 and Qty=5 leave both at 3.
		if (element.hasAttribute("BackroomPickedQuantity")) {
			logger.verbose("BackroomPickedQuantity is passed in the input. " +
					"Setting BackroomPickedQty same as BackroomPickedQuantity");
			element.setAttribute("BackroomPickedQty", element.getAttribute("BackroomPickedQuantity"));
		}
		// Always true after the block above has run, so here it mainly matters when only
		// BackroomPickedQty was passed; its value is then copied into BackroomPickedQuantity.
		if (element.hasAttribute("BackroomPickedQty")) {
			logger.verbose("BackroomPickedQty is passed in the input. " +
					"Setting BackroomPickedQuantity same as BackroomPickedQty");
			element.setAttribute("BackroomPickedQuantity", element.getAttribute("BackroomPickedQty"));
		}
		logger.endTimer("contribute");
	}

	
}
