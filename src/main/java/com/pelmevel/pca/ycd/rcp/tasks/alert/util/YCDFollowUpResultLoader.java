/*
 * The constructor opens the alert editor in follow-up mode with an empty title. It queries Inbox
 * with the tree node's attributes plus the current user.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/** Opens the alert editor listing the current user's follow-up alerts matching the tree node's Inbox filter. */
public class YCDFollowUpResultLoader {

	YCDAlertTreeMonitor alertTreeMonitor;

	public YCDFollowUpResultLoader(Element eInput, YCDAlertTreeMonitor alertTreeMonitor) {
		this.alertTreeMonitor = alertTreeMonitor;
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
				new YCDAlertEditorInput(getExceptionListInput(eInput), YCDAlertEditorInput.DIRECT_ALERT_LIST_FOR_FOLLOW_UP, ""));
	}

	private Element getExceptionListInput(Element eInput) {
		Element e = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		// The node's attributes are set on the new Inbox element. No status filter is added here,
		// unlike the queue and alert-type loaders, so any filter comes from the node itself.
		YRCXmlUtils.setAttributes(eInput, e);
		// The User child with the current login id limits the list to that user's alerts.
		YRCXmlUtils.createChild(e, "User").setAttribute("Loginid", YRCPlatformUI.getUserId());
		return e;
	}
}
