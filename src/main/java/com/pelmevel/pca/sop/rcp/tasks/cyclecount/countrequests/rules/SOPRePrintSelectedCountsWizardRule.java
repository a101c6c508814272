/*
 * Reprints the count sheet for a batch chosen in the wizard, but only when the wizard's
 * "RuleReturnStringModel" carries the value "ReprintCount". In that case it logs in a superuser
 * and sends the BatchNo of the "SelectedBatch" element to the
 * SelectCountSheetPrintCycleCountWorkSheet API inside a RaiseEvent request. The outcome goes into
 * the static transitionValue, which setStatusMessage writes onto "SelectedBatch". Whatever the
 * outcome, execute returns the Value string it read, so the print result shows up only as a
 * message.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Wizard Class: Reprint Selected Wizard.
 */
public class SOPRePrintSelectedCountsWizardRule implements IYRCWizardRule {

	/**
	 * Wizard Identifier. To be used while launching APIs to denote the
	 * originating wizard.
	 */
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizard";

	/** The transition value to indicate the outcome of the operation. */

	private static String transitionValue = "Failure";

	private HashMap namespaceModelMap = null;
	/**
	 * Set from "SelectedBatch" by CreateInputForReprint and used in the success message.
	 */
	private String sBatchNumber = null;
	private Element elemBatch = null;


	public SOPRePrintSelectedCountsWizardRule() {	// $codepro.audit.disable emptyMethod
	}

	/** The rule execution entry point */
	public String execute(HashMap namespaceModelMap) {

		String str;
		Element elemRuleString = (Element)namespaceModelMap.get("RuleReturnStringModel");
		// The Value attribute is both the switch for printing and the transition that execute
		// returns.
		str = elemRuleString.getAttribute("Value");

		this.namespaceModelMap = namespaceModelMap;
		// An empty value or any value other than "ReprintCount" skips printing and messages and is
		// returned as it is.
		if(!YRCPlatformUI.isVoid(str) && str.equals("ReprintCount")){
			doProceedAction();
			setStatusMessage();
		}
		return str;
	}

	private void setStatusMessage() {
		if (transitionValue.equals("Success")) {
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("SelectedBatch"), "StatusMessage", YRCPlatformUI.getFormattedString("Reprint_Status_Manual_Count_Items_Put_On_CountSheet", new String[] {sBatchNumber}));
		} else if (transitionValue.equals("Error")){
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("SelectedBatch"), "Error", YRCPlatformUI.getString("Could_not_Print"));
		} else if (transitionValue.equals("Alert")){
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("SelectedBatch"), "Alert", YRCPlatformUI.getString("Please_select_a_count"));
		}
	}

	/**
	 * Superuser wrapper around all proceed actions, if any.
	 *
	 */
	private void doProceedAction() {

		// Reset on each run, so a refused login returns with "Failure", for which setStatusMessage
		// writes nothing.
		transitionValue = "Failure";
		if (!SOPPermissionHandler.getInstance().logInSuperuser("SOPRCPCCPA202")) {
			return;
		}
		elemBatch = (Element)namespaceModelMap.get("SelectedBatch");
		// A missing "SelectedBatch" gives an "Alert". This path also logs the superuser off.
		if (YRCPlatformUI.isVoid(elemBatch)) {
			transitionValue = "Alert";
			SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPCCPA202");
			return;
		} else {
			callPrintService();
			SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPCCPA202");
		}
	}

	private Document CreateInputForReprint(){

		// BatchNo is read directly from the selected batch element, with no child lookup.
		sBatchNumber = elemBatch.getAttribute("BatchNo");
		Document inDoc = YRCXmlUtils.createDocument("Batch");
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(),"BatchNo",sBatchNumber );
		// OrganizationCode gets the store number, matching the ShipNode sent in the event request.
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(),"OrganizationCode",SOPApplicationContext.getInstance().getStoreNo() );
		return inDoc;
	}

	private void callPrintService()
    {
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();

		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintCCWorksheetService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");

		Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());

		// The Batch document is turned into a string and carried as text inside a CDATA section of
		// XMLData.
		Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ " + YRCXmlUtils.getString(CreateInputForReprint()) + " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());

		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(doc);
		ctx.setApiName("SelectCountSheetPrintCycleCountWorkSheet");
		// The call has no handler; handleApiCompletion reads the result from the same context
		// immediately after.
		YRCPlatformUI.callApi(ctx,null);
		handleApiCompletion(ctx);
    }

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status means "Error" and the "Could_not_Print" message; otherwise only this
		// API name sets "Success".
		if (ctx.getInvokeAPIStatus() < 0) {
			transitionValue = "Error";
		}else {
			if (ctx.getApiName().equals("SelectCountSheetPrintCycleCountWorkSheet")) {
				transitionValue = "Success";
			}
		}
	}
}
