/*
 * Reprints the count sheet for the batch shown on a task details page, under a temporary superuser
 * login. execute returns the static ruleReturnString of SOPSelectCountSheetForPrintingBehavior as
 * the transition, and reads it before any work, so the print outcome never changes where the
 * wizard goes. doProceedAction takes the batch number from the TaskReferences child of the
 * "GetTaskListModel" element, wraps it in a RaiseEvent request and calls
 * CountSheetPrintCycleCountWorkSheet. handleApiCompletion records the outcome in the static
 * transitionValue, which setStatusMessage turns into a message on that same element.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountSheetForPrintingBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Wizard Class: Reprint From Details Page Wizard.
 */
public class SOPRePrintCountFromDetailsPageWizardRule implements IYRCWizardRule {

	/**
	 * Wizard Identifier. To be used while launching APIs to denote the
	 * originating wizard.
	 */
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizard";

	/** The transition value to indicate the outcome of the operation. */

	private static String transitionValue = "Failure";

	private HashMap namespaceModelMap = null;
	/**
	 * Batch number set by CreateInputForReprint and shown in the success message.
	 */
	private String sBatchNumber = null;
	private Element elemBatch = null;


	public SOPRePrintCountFromDetailsPageWizardRule() {	// $codepro.audit.disable emptyMethod
	}

	/** The rule execution entry point */
	public String execute(HashMap namespaceModelMap) {
		String str;

		str = SOPSelectCountSheetForPrintingBehavior.ruleReturnString;
		this.namespaceModelMap = namespaceModelMap;
		doProceedAction();
		// transitionValue is reset at the start of each run, so a refused login sets no message
		// from an earlier run.
		setStatusMessage();

		return str;
	}

	private void setStatusMessage() {
		// On success the message is formatted with the batch number, so the model names the batch
		// that was reprinted; "Failure" writes no message at all.
		if (transitionValue.equals("Success")) {
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("GetTaskListModel"), "StatusMessage", YRCPlatformUI.getFormattedString("Status_Manual_Count_Items_Put_On_CountSheet", new String[] {sBatchNumber}));
		} else if (transitionValue.equals("Error")){
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("GetTaskListModel"), "Error", YRCPlatformUI.getString("Could_not_Print"));
		} else if (transitionValue.equals("Alert")){
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("GetTaskListModel"), "Alert", YRCPlatformUI.getString("Please_select_a_count"));
		}
	}

	/**
	 * Superuser wrapper around all proceed actions, if any.
	 *
	 */
	private void doProceedAction() {

		transitionValue = "Failure";
		// The same superuser code, SOPRCPCCPA202, is logged off on both paths that follow a
		// successful login.
		if (!SOPPermissionHandler.getInstance().logInSuperuser("SOPRCPCCPA202")) {
			return;
		}
		// A missing "GetTaskListModel" element gives an "Alert". The superuser session is
		// logged off in both branches.
		elemBatch = (Element)namespaceModelMap.get("GetTaskListModel");
		if (YRCPlatformUI.isVoid(elemBatch)) {
			transitionValue = "Alert";
			SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPCCPA202");
			return;
		} else {
			doPrintCountSheets();
			SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPCCPA202");
		}
	}

	public void doPrintCountSheets() {
		Document doc;
		Element inele;
		Document docDataType;
		Document docCData;
		YRCApiContext ctx;

		// Builds the RaiseEvent request for the callPrintCCWorksheetService event at the current
		// store; the Batch document goes into the CDATA section of XMLData, so the service
		// receives it as text.
		doc = YRCXmlUtils.createDocument("RaiseEvent");
		inele = doc.getDocumentElement();

		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintCCWorksheetService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");

		docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());

		docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ " + YRCXmlUtils.getString(CreateInputForReprint()) + " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());

		ctx = new YRCApiContext();
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(doc);
		ctx.setApiName("CountSheetPrintCycleCountWorkSheet");
		// No handler is passed; handleApiCompletion reads the status from the same context right
		// after the call.
		YRCPlatformUI.callApi(ctx,null);
		handleApiCompletion(ctx);
	}

	private Document CreateInputForReprint(){

		// The batch number comes from the TaskReferences child, not from the model element itself,
		// and is kept in sBatchNumber for the success message.
		sBatchNumber = YRCXmlUtils.getChildElement(elemBatch, "TaskReferences").getAttribute("BatchNo");
		Document inDoc = YRCXmlUtils.createDocument("Batch");
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(),"BatchNo",sBatchNumber );
		// OrganizationCode is given the store number, the same value used as ShipNode in the event
		// request.
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(),"OrganizationCode",SOPApplicationContext.getInstance().getStoreNo() );
		return inDoc;
	}


	public void handleApiCompletion(YRCApiContext ctx) {
		// Any negative status gives "Error", shown as "Could_not_Print"; a status of zero or more
		// gives "Success" only when the API name matches.
		if (ctx.getInvokeAPIStatus() < 0) {
			transitionValue = "Error";
		}else {
			if (ctx.getApiName().equals("CountSheetPrintCycleCountWorkSheet")) {
				transitionValue = "Success";
			}
		}
	}
}
