/*
 * The constructor opens the alert editor in queue mode. It queries alerts of the node's QueueKey
 * whose status is not CLOSED, under a title made from the QueueDescription passed through
 * getDBString.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/** Opens the alert editor listing the open alerts of one queue (a node of the alert tree). */
public class YCDQueueResultLoader {

	YCDAlertTreeMonitor alertTreeMonitor;

	public YCDQueueResultLoader(Element eInput, YCDAlertTreeMonitor alertTreeMonitor) {
		this.alertTreeMonitor = alertTreeMonitor;
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
				new YCDAlertEditorInput(getExceptionListInput(eInput), YCDAlertEditorInput.DIRECT_ALERT_LIST_FOR_QUEUE, YRCPlatformUI.getDBString(eInput.getAttribute("QueueDescription"))));
	}

	private Element getExceptionListInput(Element eInput) {
		Element e = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		e.setAttribute("StatusQryType", "NE");
		e.setAttribute("Status", "CLOSED");
		// No User child is added, unlike the alert-type and follow-up loaders, so the list is not
		// limited to the current user.
		e.setAttribute("QueueKey", eInput.getAttribute("QueueKey"));
		// QueueDescription goes into the query input as well as into the editor title.
		e.setAttribute("QueueDescription", eInput.getAttribute("QueueDescription"));
		return e;
	}
}
