/*
 * Creates a count sheet for every pending item and sends it to printing, under a temporary
 * superuser login. execute reads the record total from the "pendingItems" element, logs in, and
 * passes that total as NoOfItemsToCount to the ManageCountSheet API. Each API call is made with no
 * handler, and handleApiCompletion reads its result right after. A successful ManageCountSheet
 * therefore leads, inside that same method, to the PrintCycleCountWorkSheet call and a second,
 * nested pass through handleApiCompletion. The static transitionValue carries the outcome back to
 * execute, which writes a status or error message onto "pendingItems" and returns the outcome as
 * the wizard transition.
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
* Wizard rule: creates and prints count sheets for all pending items.
*/
public class SOPPrintSysGeneratedCountsWizardRule implements IYRCWizardRule {

	/**
	 * Wizard Identifier. To be used while launching APIs to denote the
	 * originating wizard.
	 */
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizard";

	/** The transition value to indicate the outcome of the operation. */

	private static String transitionValue = "Failure";

	/**
	 * The model map passed to execute; every message this rule writes goes onto its "pendingItems"
	 * element.
	 */
	private HashMap namespaceModelMap = null;
	/**
	 * Item count sent as NoOfItemsToCount; printCountRequests copies it from sTotalItems just
	 * before the ManageCountSheet input is built.
	 */
	private String sPrintAll = null;
	private String sItemCount = null;
	/**
	 * TotalNumberOfRecords from "pendingItems", kept as text, for example "25".
	 */
	private String sTotalItems = null;
	private String sBatchNumber = null;
	private Element elemPendingItems = null;
	private Element elemNumberOfItems = null;

	public SOPPrintSysGeneratedCountsWizardRule() {	// $codepro.audit.disable emptyMethod
	}

	/** The rule execution entry point */
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		// The order matters: the total must be read before doProceedAction builds the API input,
		// and setStatusMessage must run last so it sees the final transitionValue.
		validateParameter();
		doProceedAction();
		setStatusMessage();
		return transitionValue;
	}

	private void setStatusMessage() {
		// Every outcome other than "Success" writes the error message. This includes a refused
		// superuser login.
		if (transitionValue.equals("Success")) {
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"), "StatusMessage", YRCPlatformUI.getString("Count_sheets_has_been_printed_successfully"));
		} else {
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"), "Error", YRCPlatformUI.getString("Could_not_Print"));
		}
	}

	/**
	 * Superuser wrapper around all proceed actions, if any.
	 *
	 */
	private void doProceedAction() {

		if (!SOPPermissionHandler.getInstance().logInSuperuser("SOPRCPCCPA201")) {
			transitionValue = "Failure";
			return;
		}
		printCountRequests();
		SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPCCPA201");
	}

	/**
	 * Reads the total number of items from the model.
	 */

	public void validateParameter(){

		elemPendingItems = (Element)namespaceModelMap.get("pendingItems");
		// getAttribute returns the value as text, so a total of 25 records becomes "25" and is
		// later sent unchanged as NoOfItemsToCount.
		sTotalItems = elemPendingItems.getAttribute("TotalNumberOfRecords");
		if(!YRCPlatformUI.isVoid(elemNumberOfItems))
			sItemCount = elemNumberOfItems.getAttribute("NumberOfItems");
	}

	public void printCountRequests() {
			// All pending items are counted: with TotalNumberOfRecords "25", the ManageCountSheet
			// input carries NoOfItemsToCount="25".
			sPrintAll = sTotalItems;
			CallManageCountSheet();
	}

	private void CallManageCountSheet(){

		final YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("ManageCountSheet");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(createBaseInputForAPI("manageCountSheet","<ManageCountSheet/>"));
		// callApi is given no handler, and handleApiCompletion is called directly afterwards to
		// read the status and output from the same context.
		YRCPlatformUI.callApi(ctx,null);
		handleApiCompletion(ctx);

	}

	private void handleApiCompletion(YRCApiContext ctx) {

		// A negative status from either call gives "Failure", which setStatusMessage turns into
		// the "Could_not_Print" error.
		if (ctx.getInvokeAPIStatus() < 0) {	// $codepro.audit.disable numericLiterals
			transitionValue = "Failure";
			return;
		} else {
			if (ctx.getApiName().equals("ManageCountSheet")) {
				// The print call started from here comes back through this same method under the
				// PrintCycleCountWorkSheet name.
				sBatchNumber = printCountRequests(ctx.getOutputXml());
			} else if (ctx.getApiName().equals("PrintCycleCountWorkSheet")) {
				// Only a successful print call sets "Success"; a successful ManageCountSheet on
				// its own does not.
				transitionValue = "Success";
			}
		}// $codepro.audit.enable numericLiterals
	}

	private String printCountRequests(Document outDoc) {
		// The batch number is read before printing, but callPrintService sends the whole
		// ManageCountSheet output, not just this number.
		String sBatchnumber = outDoc.getDocumentElement().getAttribute("BatchNo");
		callPrintService(outDoc);
		return sBatchnumber;
	}


	private void callPrintService(Document inputDoc)
    {
		// Wraps the ManageCountSheet output in a RaiseEvent request for the
		// callPrintCCWorksheetService event, with the current store as ShipNode.
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();

		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintCCWorksheetService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");

		Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());

		// The output document is turned into a string and placed in a CDATA section, so it reaches
		// the print service as text inside XMLData rather than as child elements.
		Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ " + YRCXmlUtils.getString(inputDoc) + " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("PrintCycleCountWorkSheet");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(doc);
		YRCPlatformUI.callApi(ctx,null);
		handleApiCompletion(ctx);
    }

	private Document createBaseInputForAPI(String sAPIName, String sRootNode){

		// Builds the ManageCountSheet root with the store as Node, the enterprise as
		// OrganizationCode, sPrintAll as NoOfItemsToCount and the configured cycle count request
		// type.
		Document inDoc = YRCXmlUtils.createFromString(sRootNode);
		Element elemInDoc = inDoc.getDocumentElement();

		YRCXmlUtils.setAttribute(elemInDoc,"Node",SOPApplicationContext.getInstance().getStoreNo() );
		YRCXmlUtils.setAttribute(elemInDoc,"OrganizationCode",SOPApplicationContext.getInstance().getEnterpriseCode() );
		YRCXmlUtils.setAttribute(elemInDoc,"NoOfItemsToCount",sPrintAll );
		YRCXmlUtils.setAttribute(elemInDoc,"RequestType",SOPApplicationContext.getInstance().getCycleCountRequestType() );

		return elemInDoc.getOwnerDocument();
	}
}
