package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * Builds an Inbox filter for one alert type and opens the alert editor with it as soon as the
 * loader is constructed.
 */
public class SOPAlertTypeResultLoader {

	SOPAlertTreeMonitor alertTreeMonitor = null;

	public SOPAlertTypeResultLoader(Element eInput,
			SOPAlertTreeMonitor alertTreeMonitor) {
		this.alertTreeMonitor = alertTreeMonitor;
		// Opening the editor is a side effect of construction, so creating an instance is enough
		// to show the results.
		loadAlertTypeResults(eInput);
	}

	/**
	 * Opens the alert editor with the results for the given alert type.
	 *
	 * @param inputElem
	 */
	private void loadAlertTypeResults(Element inputElem) {
		SOPAlertEditorInput alertEditorInput = getAlertEditorInput(inputElem);
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.editors.SOPAlertEditor",
				alertEditorInput);
	}

	/**
	 * This method returns the SOPAlertEditorInput
	 *
	 * @param inputElem
	 * @return SOPAlertEditorInput
	 */
	private SOPAlertEditorInput getAlertEditorInput(Element inputElem) {
		// The editor is created in mode 2 with the exception type description, looked up through
		// getDBString, as its title text.
		return new SOPAlertEditorInput(
				getExceptionListInput(inputElem),
				2, YRCPlatformUI
						.getDBString(inputElem
								.getAttribute("ExceptionTypeDescription")));
	}

	/**
	 * This method returns the inbox element
	 *
	 * @param inputElem
	 * @return
	 */
	private Element getExceptionListInput(Element inputElem) {
		Element e = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		// StatusQryType NE with Status CLOSED selects every alert whose status is not CLOSED.
		e.setAttribute("StatusQryType", "NE");
		e.setAttribute("Status", "CLOSED");
		e.setAttribute("ExceptionType",
				inputElem.getAttribute("ExceptionType"));
		// The User child carries the login id of the current user, so the results are limited to
		// that user.
		Element eUser = YRCXmlUtils.createChild(e, "User");
		eUser.setAttribute("Loginid", YRCPlatformUI.getUserId());
		return e;
	}

}
