package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * Opens the alert editor for a follow-up search when constructed, using the caller's element as
 * the filter.
 */
public class SOPFollowUpResultLoader {
	SOPAlertTreeMonitor alertTreeMonitor = null;

	/**
	 * SOPFollowUpResultLoader Constructor
	 *
	 */
	public SOPFollowUpResultLoader(Element eInput,
			SOPAlertTreeMonitor alertTreeMonitor) {
		this.alertTreeMonitor = alertTreeMonitor;
		loadFollowupResults(eInput);
	}

	/**
	 * This method opens the Alert Follow up Search editor
	 * 
	 * @param eInput
	 */
	private void loadFollowupResults(Element eInput) {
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
		// Mode 6 is used with an empty title string.
		return new SOPAlertEditorInput(
				getExceptionListInput(eInput),
				6, "");
	}
/**
 * This method returns the inbox element
 * @param inputElem
 * @return
 */
	private Element getExceptionListInput(Element inputElem) {
		Element input = YRCXmlUtils.createDocument("Inbox")
				.getDocumentElement();
		// The attributes are copied onto a new Inbox element, but that element is not returned;
		// the User child is added to the caller's element, and the caller's element is what gets
		// returned.
		YRCXmlUtils.setAttributes(inputElem, input);
		Element eUser = YRCXmlUtils.createChild(inputElem,
				"User");
		eUser.setAttribute("Loginid", YRCPlatformUI.getUserId());
		return inputElem;
	}
	
}
