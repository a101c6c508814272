package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.SquareShell;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;

/**
 * This class is responsible to receive data from the loader 
 * , do the massage of fetched xml and pass the xml to the Square Shell
 * 
 *
 */

class DataReceiver implements IYRCApiCallbackhandler, IYCDAlertConstants {

	private Control focusControl;

	public void handleApiCompletion(YRCApiContext ctx) {
		// On a failed call nothing is shown and focus is left alone.
		if (ctx.getInvokeAPIStatus() > 0) {
			// Index 0 holds the new alerts and index 1 the follow-ups, the order DataLoader.load
			// sets.
			Element inputElem = massageXml(ctx.getOutputXmls()[0].getDocumentElement(),ctx.getOutputXmls()[1].getDocumentElement());
			// If there is no alert, focus goes back to the control that held it before the poll.
			if(!YRCPlatformUI.isVoid(inputElem))
				SquareShell.show(inputElem,focusControl);
			else if(!YRCPlatformUI.isVoid(focusControl))
				focusControl.setFocus();
		}
	}
	
	public void setFocusControl(Control focusControl) {
		this.focusControl = focusControl;
	}
	
	/**
	 * Changes outputElem1 in place: it marks its children as alerts, then copies the marked
	 * follow-ups into it.
	 */
	public Element massageXml(Element outputElem1, Element outputElem2) {
		Element elem;
		//First Iteration. To set 'IsAlert'
		Iterator itrFst = YRCXmlUtils.getChildren(outputElem1);
		while (itrFst.hasNext()) {
			elem = (Element) itrFst.next();
			elem.setAttribute("IsAlert", "Y");
		}
		//Second Iteration. To set 'IsFollowupAlert' in the returned elements.
		itrFst = YRCXmlUtils.getChildren(outputElem2);
		while (itrFst.hasNext()) {
			elem = (Element) itrFst.next();
			elem.setAttribute("IsFollowupAlert", "Y");
			// A follow-up that is also a new alert is added a second time, carrying only
			// IsFollowupAlert.
			YRCXmlUtils.importElement(outputElem1, elem);
		}
		// The first child is returned, or null when both lists were empty.
		return YRCXmlUtils.getFirstChildElement(outputElem1);
	}
}
