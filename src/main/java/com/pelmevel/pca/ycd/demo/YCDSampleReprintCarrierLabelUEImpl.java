/*
 * Adds label locations read from configuration to the carrier-label reprint input. The XML string
 * is parsed, and the root element gets the shipping label URL. A new ContainerReturnTrackingList
 * child gets one ContainerReturnTracking entry with the return label URL. The modified root is
 * then serialised back as the result. Both properties are read again on every call.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycs.japi.ue.YCSreprintCarrierLabelUserExit;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCConfigurator;
import com.pelmevel.yfs.japi.YFSUserExitException;

/**
 * 
 * The user exit class implementation to set pierbridge labels path The label
 * path is read from the YFCConfigurator properties
 */
public class YCDSampleReprintCarrierLabelUEImpl implements
		YCSreprintCarrierLabelUserExit {

	private static YFCLogCategory logger = YFCLogCategory
			.instance(YCDSampleReprintCarrierLabelUEImpl.class.getName());

	@Override
	public String reprintCarrierLabel(YFSContext context, String inputXml)
			throws YFSUserExitException {

		YFCElement input = YFCDocument.getDocumentFor(inputXml)
				.getDocumentElement();

		// The input is turned into a string for the log only when verbose logging is enabled.
		if (logger.isVerboseEnabled())
			logger.verbose("YCSreprintCarrierLabelUserExit reprintCarrierLabel: input: "
					+ input.toString());

		String shippingLabelPath = YFCConfigurator.getInstance().getProperty(
				"sample.pierbridge.shippinglabel.url");
		String returnLabelPath = YFCConfigurator.getInstance().getProperty(
				"sample.pierbridge.returnlabel.url");

		input.setAttribute("PierbridgeLabelURL", shippingLabelPath);

		YFCElement eleReturnTrackingList = input
				.createChild("ContainerReturnTrackingList");
		YFCElement eleReturnTracking = eleReturnTrackingList
				.createChild("ContainerReturnTracking");
		// The return entry reuses the root's TrackingNumber rather than taking a separate return
		// number.
		eleReturnTracking.setAttribute("ReturnTrackingNumber",
				input.getAttribute("TrackingNumber"));
		eleReturnTracking.setAttribute("PierbridgeReturnLabelURL",
				returnLabelPath);

		if (logger.isVerboseEnabled())
			logger.verbose("YCSreprintCarrierLabelUserExit reprintCarrierLabel: output: "
					+ input.toString());

		return input.toString();

	}
}
