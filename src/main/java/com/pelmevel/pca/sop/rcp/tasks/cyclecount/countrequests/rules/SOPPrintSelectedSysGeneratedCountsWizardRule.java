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
* Wizard rule: creates and prints count sheets for the selected number of items.
*/
public class SOPPrintSelectedSysGeneratedCountsWizardRule implements IYRCWizardRule {

	/**
	 * Wizard Identifier. To be used while launching APIs to denote the
	 * originating wizard.
	 */
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizard";

	/** The transition value to indicate the outcome of the operation. */

	private static String transitionValue = "Failure";

	/**
	 * The fields hold only the state of the current run; execute reassigns the model map, and
	 * validateParameter refills the others before they are read.
	 */
	private HashMap namespaceModelMap = null;
	private String sPrintAll = null;
	private String sItemCount = null;
	private String sTotalItems = null;
	private String sBatchNumber = null;
	private Element elemPendingItems = null;
	private Element elemNumberOfItems = null;

	public SOPPrintSelectedSysGeneratedCountsWizardRule() {	// $codepro.audit.disable emptyMethod
	}

	/** The rule execution entry point */
	public String execute(HashMap namespaceModelMap) {
		// The map is stored before validateParameter, because every later step reads it through
		// this field.
		this.namespaceModelMap = namespaceModelMap;
		// Runs before the superuser login, so a missing "pendingItems" element fails before any
		// login is attempted.
		validateParameter();
		doProceedAction();
		// The status attribute is written after the superuser session has been closed. It depends
		// only on transitionValue.
		setStatusMessage();
		return transitionValue;
	}

	private void setStatusMessage() {
		// transitionValue is static, but every run assigns it before it is read here, including
		// when the superuser login is refused. The "Alert" and "Failure"
		// outcomes add no message here, because printCountRequests has already written its own
		// "Alert" attribute.
		if (transitionValue.equals("Success")) {
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"), "StatusMessage", YRCPlatformUI.getString("Count_sheets_has_been_printed_successfully"));
		} else if (transitionValue.equals("Error")){
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"), "Error", YRCPlatformUI.getString("Could_not_Print"));
		}
	}

	/**
	 * Superuser wrapper around all proceed actions, if any.
	 *
	 */
	private void doProceedAction() {

		// If the login is refused, nothing is printed and transitionValue is set to "Failure".
		if (!SOPPermissionHandler.getInstance().logInSuperuser("SOPRCPCCPA201")) {
			transitionValue = "Failure";
			return;
		}
		printCountRequests();
		SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPCCPA201");
	}

	/**
	 * Reads the total number of items and the requested item count from the model.
	 */

	public void validateParameter(){

		elemPendingItems = (Element)namespaceModelMap.get("pendingItems");
		elemNumberOfItems = (Element)namespaceModelMap.get("SelectedParams");
		sTotalItems = elemPendingItems.getAttribute("TotalNumberOfRecords");
		// "SelectedParams" may be absent. In that case sItemCount stays null and
		// printCountRequests raises the "Alert" outcome.
		if(!YRCPlatformUI.isVoid(elemNumberOfItems))
			sItemCount = elemNumberOfItems.getAttribute("NumberOfItems");
	}

	public void printCountRequests() {

		if(!YRCPlatformUI.isVoid(sItemCount)){
			// The raw text, not the parsed number, is later sent as NoOfItemsToCount.
			sPrintAll = sItemCount;
			int iItemCountPassed = 0;
			try{
				iItemCountPassed = Integer.parseInt(sItemCount);
				// The accepted range is 1 to TotalNumberOfRecords inclusive. For example, with 40
				// records, 0 and 41 are rejected and 40 is accepted. If sTotalItems is not
				// numeric, the parse fails and the catch below reports it as an integer alert.
				if(iItemCountPassed <= 0 || iItemCountPassed > Integer.parseInt(sTotalItems)){
					YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"), "Alert", YRCPlatformUI.getFormattedString("Pass_a_value_between_0_and_", new String[] {sTotalItems}));
					transitionValue = "Alert";
					return;
				}
				else{
					CallManageCountSheet();
				}
			}
			catch(Exception ex){
				YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"), "Alert", YRCPlatformUI.getFormattedString("Pass_an_integer_value_between_0_and_", new String[] {sTotalItems}));
				transitionValue = "Alert";
				return;
			}
		}
		else{
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"), "Alert", YRCPlatformUI.getFormattedString("Pass_a_value_between_0_and_", new String[] {sTotalItems}));
			transitionValue = "Alert";
		}
	}

	private void CallManageCountSheet(){

		final YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("ManageCountSheet");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(createBaseInputForAPI("manageCountSheet","<ManageCountSheet/>"));
		// handleApiCompletion is called straight after callApi and reads the result from the same
		// context.
		YRCPlatformUI.callApi(ctx,null);
		handleApiCompletion(ctx);

	}

	private void handleApiCompletion(YRCApiContext ctx) {

		// A negative invoke status counts as failure for both API calls.
		if (ctx.getInvokeAPIStatus() < 0) {	// $codepro.audit.disable numericLiterals
			transitionValue = "Failure";
			return;
		} else {
			if (ctx.getApiName().equals("ManageCountSheet")) {
				// This starts the nested print call, which sets transitionValue to "Success"
				// itself. The assignment below keeps any "Failure" from the print call.
				sBatchNumber = printCountRequests(ctx.getOutputXml());
				// This logs off a different permission ("SOPRCPCCPA200") from the one
				// doProceedAction logs in with.
				SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPCCPA200");
				if (!transitionValue.equals("Failure"))
					transitionValue = "Success";
			} else if (ctx.getApiName().equals("PrintCycleCountWorkSheet")) {
				transitionValue = "Success";
			}
		}// $codepro.audit.enable numericLiterals
	}

	private String printCountRequests(Document outDoc) {
		String sBatchnumber = outDoc.getDocumentElement().getAttribute("BatchNo");
		callPrintService(outDoc);
		return sBatchnumber;
	}


	private void callPrintService(Document inputDoc)
    {
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();

		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintCCWorksheetService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");

		Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());

		// The whole ManageCountSheet output is wrapped as text inside CDATA. It would break if
		// that output itself contained "]]>".
		Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ " + YRCXmlUtils.getString(inputDoc) + " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("PrintCycleCountWorkSheet");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(doc);
		YRCPlatformUI.callApi(ctx,null);
		handleApiCompletion(ctx);
    }

	/**
	 * sAPIName is not used. The root element comes only from sRootNode.
	 */
	private Document createBaseInputForAPI(String sAPIName, String sRootNode){

		Document inDoc = YRCXmlUtils.createFromString(sRootNode);
		Element elemInDoc = inDoc.getDocumentElement();

		YRCXmlUtils.setAttribute(elemInDoc,"Node",SOPApplicationContext.getInstance().getStoreNo() );
		YRCXmlUtils.setAttribute(elemInDoc,"OrganizationCode",SOPApplicationContext.getInstance().getEnterpriseCode() );
		// sPrintAll must already be set by printCountRequests before this is built.
		YRCXmlUtils.setAttribute(elemInDoc,"NoOfItemsToCount",sPrintAll );
		YRCXmlUtils.setAttribute(elemInDoc,"RequestType",SOPApplicationContext.getInstance().getCycleCountRequestType() );

		return elemInDoc.getOwnerDocument();
	}
}
