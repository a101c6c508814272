package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * Opens the alert editor for one queue when constructed, showing that queue's alerts that are not
 * closed.
 */
public class SOPQueueResultLoader {

	SOPAlertTreeMonitor alertTreeMonitor = null;

	/**
	 * SOPQueueResultLoader Constructor
	 * 
	 */
	public SOPQueueResultLoader(Element eInput,
			SOPAlertTreeMonitor alertTreeMonitor) {
		this.alertTreeMonitor = alertTreeMonitor;
		loadQueueResults(eInput);
	}

	/**
	 * This method opens the Alert Queue editor
	 * 
	 * @param eInput
	 */
	private void loadQueueResults(Element eInput) {
		SOPAlertEditorInput alertEditorInput = getAlertEditorInput(eInput);
		YRCPlatformUI
				.openEditor("com.pelmevel.pca.sop.rcp.editors.SOPAlertEditor",
						alertEditorInput);
	}

	/**
	 * This method returns the SOPAlertEditorInput
	 * 
	 * @param eInput
	 * @return SOPAlertEditorInput
	 */
	private SOPAlertEditorInput getAlertEditorInput(Element eInput) {
		// Mode 3 is used, with the queue description run through getDBString as the title text.
		return new SOPAlertEditorInput(
				getExceptionListInput(eInput),
				3, YRCPlatformUI
						.getDBString(eInput.getAttribute("QueueDescription")));
	}

	/**
	 * This method returns the inbox element
	 * 
	 * @param eInput
	 * @return
	 */
	private Element getExceptionListInput(Element eInput) {
		Element e = YRCXmlUtils.createDocument("Inbox")
		.getDocumentElement();
		e.setAttribute("StatusQryType", "NE");
		e.setAttribute("Status", "CLOSED");
		// Only QueueKey and QueueDescription are copied from the input element. No User child is
		// added, so this filter is not limited to the current user.
		e.setAttribute("QueueKey", eInput
				.getAttribute("QueueKey"));
		e.setAttribute("QueueDescription", eInput
				.getAttribute("QueueDescription"));
		return e;
	}

}
