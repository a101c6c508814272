/*
 * Handles the result of an alert-list API call and opens the alert editor. If the call failed, it
 * traces the output and fires the exit-application action. Otherwise it counts the child records
 * of the output root. With exactly one record, that record opens in the alert editor. With any
 * other count, the editor opens on a search panel built from the API input and output. Before each
 * open, an editor with the same input is closed, so a fresh editor replaces it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertPopUp;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEventHandler;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDAlertEventHandler extends YRCEventHandler implements IYRCApiCallbackhandler {

	
	public YCDAlertEventHandler(){
	}

	/**
	 * Method to handle API completion
	 * @param context YRCApiContext
	 */
	public void handleApiCompletion(YRCApiContext context) {

		// A status of zero or below counts as failure, and the application exit action is fired
		// instead of showing anything.
		if (context.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("API failed" + context.getApiName(), context.getOutputXml());
			}
			YRCPlatformUI.fireAction("com.pelmevel.yfc.rcp.internal.YRCExitApplicationAction");
		}
		else {
			Element e = context.getOutputXml().getDocumentElement();
			displayAlerts(e,context);
		}
	}

	/**
	 * Method to display Alerts
	 * @param getExceptionDetailsElement
	 */
	private void displayAlerts(Element getExceptionDetailsElement,YRCApiContext context) {
		// A void root element shows an information box rather than opening an editor.
		if (!YRCPlatformUI.isVoid(getExceptionDetailsElement)) {
			// The iterator only provides the number of children, since a count is needed to choose
			// between a single record and the search panel.
			Iterator itr = YRCXmlUtils.getChildren(getExceptionDetailsElement);
			int length = 0;
			while (itr.hasNext()) {
				itr.next();
				length++;
			}
			// Only exactly one child opens a single alert. A count of zero also falls through to
			// the search panel.
			if (length == 1) {
				Element eFirstChild = YRCXmlUtils.getFirstChildElement(getExceptionDetailsElement);
				// The editor gets a copy of the record, so editor changes do not touch the API
				// output; the InboxKey attribute serves as the editor key.
				YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(
						YRCXmlUtils.getCopy(eFirstChild), 4,
						eFirstChild.getAttribute("InboxKey"));
				// Any editor already open on this input is closed first, so the open below shows
				// fresh data.
				YRCPlatformUI.closeEditor(alertEditorInput,
						"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
						alertEditorInput);
			}
			else {
				// If multiple records, show Alert search panel.
				Element input = YCDInputXMLUtils.createInputXmlForGetExceptionListForUser();
				Element alertSearchInput = getInputForAlertSearchPanel(input, getExceptionDetailsElement,context);
				YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(alertSearchInput,
						1, YRCPlatformUI
								.getString("Alert_Search"));
				YRCPlatformUI.closeEditor(alertEditorInput,
						"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
						alertEditorInput);
			}
		}
		else {
			YRCPlatformUI.showInformation("Alert Pop Up", "Output is null");
		}
	}
	/**
	 * getInputForAlertSearchPanel
	 * @return Element
	 */
	public Element getInputForAlertSearchPanel(Element input,Element output,YRCApiContext context){
		Element e = null;
		if(YRCPlatformUI.equals(context.getFormId(), "com.pelmevel.pca.ycd.rcp.registry.YCDPostWindowOpenInitializer")){
			e = YRCXmlUtils.createDocument("AlertsLink").getDocumentElement();
		} else {
			e = YRCXmlUtils.createDocument("AlertsPanel").getDocumentElement();
		}
		Element inputElement = YRCXmlUtils.createChild(e, "Input");
		Element inputAPIElement = context.getInputXml().getDocumentElement();
		// This changes the caller's API input element in place. For example, FollowupDate="D" also
		// gains ToFollowupDate="D" before being imported under Input.
		inputAPIElement.setAttribute("ToFollowupDate",inputAPIElement.getAttribute("FollowupDate"));
		YRCXmlUtils.importElement(inputElement, inputAPIElement);
		Element outputElement= YRCXmlUtils.createChild(e, "Output");
		YRCXmlUtils.importElement(outputElement, output);
		return e;
	}

}
