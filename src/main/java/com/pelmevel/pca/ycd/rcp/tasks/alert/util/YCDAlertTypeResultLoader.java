/*
 * The constructor opens the alert editor at once. It lists the open alerts of the node's exception
 * type for the logged-in user, under a title made from the node's ExceptionTypeDescription passed
 * through getDBString.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/** Opens the alert editor listing the current user's open alerts of one alert type (a node of the alert tree). */
public class YCDAlertTypeResultLoader {

	YCDAlertTreeMonitor alertTreeMonitor;

	public YCDAlertTypeResultLoader(Element eInput, YCDAlertTreeMonitor alertTreeMonitor) {
		this.alertTreeMonitor = alertTreeMonitor;
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
				new YCDAlertEditorInput(getExceptionListInput(eInput), YCDAlertEditorInput.DIRECT_ALERT_LIST_FOR_ALERT_TYPE, YRCPlatformUI.getDBString(eInput.getAttribute("ExceptionTypeDescription"))));
	}

	private Element getExceptionListInput(Element eInput) {
		Element e = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		// StatusQryType NE against Status CLOSED limits the list to alerts that are not closed.
		// For a node with ExceptionType "T", the input is Inbox StatusQryType="NE" Status="CLOSED"
		// ExceptionType="T", with a User child whose Loginid is the current user id.
		e.setAttribute("StatusQryType", "NE");
		e.setAttribute("Status", "CLOSED");
		e.setAttribute("ExceptionType", eInput.getAttribute("ExceptionType"));
		YRCXmlUtils.createChild(e, "User").setAttribute("Loginid", YRCPlatformUI.getUserId());
		return e;
	}
}
