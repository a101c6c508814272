/*
 * Handles the replies to DataLoader's two getExceptionList calls. When the call status is zero or
 * more, massageXml tags each child of the first reply with IsAlert and each child of the second
 * with IsFollowupAlert, and imports the second reply's children into the first reply's root.
 * handleApiCompletion then passes the root's first child element to SquareShell.show.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SquareShell;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Element;

class DataReceiver implements IYRCApiCallbackhandler, ISOPAlertConstants {
	
	public DataReceiver() {
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() >= 0) {
			Element inputElem = massageXml(ctx.getOutputXmls()[0].getDocumentElement(),
					ctx.getOutputXmls()[1].getDocumentElement());
			// The popup opens only when isVoid rejects the merged element.
			if (!YRCPlatformUI.isVoid(inputElem)) {
				SquareShell.show(inputElem);
			}
		}
	}
	
	public Element massageXml(Element outputElem1, Element outputElem2) {		
		Iterator itrFst = YRCXmlUtils.getChildren(outputElem1);
		while (itrFst.hasNext()) {
			((Element)itrFst.next()).setAttribute("IsAlert", "Y");
		}
		
		itrFst = YRCXmlUtils.getChildren(outputElem2);
		while (itrFst.hasNext()) {
			Element elem = (Element)itrFst.next();
			elem.setAttribute("IsFollowupAlert", "Y");
			YRCXmlUtils.importElement(outputElem1, elem);
		}
		// Only the first child of the merged root is returned, so each reply produces one popup
		// however many inboxes arrive.
		return YRCXmlUtils.getFirstChildElement(outputElem1);
	}

}
