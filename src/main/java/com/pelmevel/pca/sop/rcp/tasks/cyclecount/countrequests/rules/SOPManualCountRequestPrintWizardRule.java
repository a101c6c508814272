/*
 * Turns the items of a manual count table into one ManageCountSheet request with BatchRequired
 * set, and saves it with SavePrintCountSheet under a superuser login. It then raises a print event
 * that wraps the save output, and records the outcome in the Decision model. Control runs from
 * execute to processCountRequest to callManageCount, and then into handleApiCompletion. After a
 * save, that method calls callPrintService, which calls the API again and re-enters
 * handleApiCompletion for the print result. transitionValue starts as "false" for each instance
 * and is only ever set to "true", in the print branch.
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
import org.w3c.dom.NodeList;

public class SOPManualCountRequestPrintWizardRule implements IYRCWizardRule
{

	/************************************************************************/
	/*							Class Constants   							*/
	/************************************************************************/
	private HashMap namespaceModelMap = null;
	/**
	 * Form id attached to both the save call and the print call.
	 */
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateManualRequestWizard";
	private final String DecisionModel = "Decision";
	/**
	 * Key of the model holding a CountSheet element with Items children, one per table row.
	 */
	public static final String ManualCountTableModel = "RuleModel";
	private final String SaveCountSheetCommand = "SavePrintCountSheet";
	private final String PrintCountSheetCommand = "PrintCycleCountWorkSheet";

	private String transitionValue= "false";

	private boolean validationrequired = true;
	
	/**
	 * BatchNo taken from the save output in callPrintService. It is copied into the Decision model
	 * once the print call succeeds.
	 */
	private String batchNo = null;

	// The 'execute' method will be invoked generically from within the YRC Framework

	public String execute(HashMap namespaceModelMap)
	{
		this.namespaceModelMap = namespaceModelMap;
		processCountRequest();
		return transitionValue;
	}

	//==========================================================================
	/**
	 * This method processes the Count Request
	 */
	//==========================================================================
	public void processCountRequest()
	{
		Element countRequestList = (Element) namespaceModelMap.get(ManualCountTableModel); 
		Element itemsElem= null;
		NodeList itemList = null;
		if(countRequestList != null){
			itemsElem = YRCXmlUtils.getXPathElement(countRequestList, "/CountSheet/Items");
			// Cleared to "N" on every run. handleApiCompletion sets it to "Y" when either API call
			// returns a negative status.
			countRequestList.setAttribute("ErrorsEncountered","N");
		}
		if(itemsElem !=null){
		itemList = itemsElem.getChildNodes();}
		// getChildNodes counts text nodes too, so a single child of any kind ends the run. For
		// example, one Item element alone, or one whitespace node, gives a length of 1 and returns
		// here.
		if(itemList!=null && itemList.getLength() <=1 ){
			return;
		}
		// Covers a missing RuleModel or a missing /CountSheet/Items; nothing is sent in either
		// case.
		if(itemList == null){
			return;
		}
		
		Element manageCountSheetRoot = getInputForManageCountSheet();
		Element countRequestsElem = YRCXmlUtils.getXPathElement(manageCountSheetRoot, "/ManageCountSheet/CountRequests");
		// Skips whitespace text nodes and items whose ItemID is empty, so blank table rows add no
		// CountRequest.
		for (int itemCount = 0; itemCount < itemList.getLength(); itemCount++) {
			if( itemList.item(itemCount) instanceof Element){
			Element itemElem = (Element)itemList.item(itemCount);
			
				if(!(YRCPlatformUI.isVoid(itemElem.getAttribute("ItemID")))){
					Element countRequestElem = YRCXmlUtils.createChild(countRequestsElem, "CountRequest");
					countRequestElem.setAttribute("Node",SOPApplicationContext.getInstance().getStoreNo());
					countRequestElem.setAttribute("TaskGenerationLevel","ALL_LOCATIONS");
					countRequestElem.setAttribute("UnitOfMeasure",itemElem.getAttribute("UnitOfMeasure"));
					// Copies the item's own attributes onto the new CountRequest after the node,
					// level and unit fields are set.
					YRCXmlUtils.setAttributes(itemElem, countRequestElem);
				}
						}
		}
		
		// The save call is made only when at least one CountRequest was added.
		if(countRequestsElem.getChildNodes().getLength() > 0){
		callManageCount(manageCountSheetRoot.getOwnerDocument());
		}
	}

	/**
	 * If the superuser login is refused, no API is called and execute returns the current
	 * transitionValue.
	 */
	private void callManageCount(Document apiXML){
		 
		//Display Superuser login popup and validate the superuser login.
		if(!SOPPermissionHandler.getInstance().logInSuperuser("SOPCCMC003")){
			return;
		}
		
		YRCApiContext ctx = new YRCApiContext();
		YRCPlatformUI.trace("Print Input:::::", apiXML);

		ctx.setApiName(SaveCountSheetCommand);
		ctx.setInputXml(apiXML);
		ctx.setFormId(Wizard_ID);
		YRCPlatformUI.callApi(ctx, null);
		// The result is read from ctx as soon as callApi returns. The print call therefore also
		// happens inside the superuser session, before the logoff below.
		handleApiCompletion(ctx);		
		//Roll Back Superuser
		SOPPermissionHandler.getInstance().logOffSuperuser("SOPCCMC003");
	}
	/**
	 * Builds the ManageCountSheet root with an empty CountRequests child, filled in by
	 * processCountRequest. Store, enterprise and request type come from SOPApplicationContext.
	 */
	private Element getInputForManageCountSheet(){
		
		Element inputXML = YRCXmlUtils.createFromString(
				"<ManageCountSheet RequestType=\"" + SOPApplicationContext.getInstance().getCycleCountRequestType()+
				"\" TaskGranularity=\"REQUEST\"" +
				" " +
				" TransactionId=\"CREATE_COUNT_TASKS_79\" " +
				" Node=\"" + SOPApplicationContext.getInstance().getStoreNo() +
				"\" OrganizationCode=\"" + SOPApplicationContext.getInstance().getEnterpriseCode() + "\"" +
				"><CountRequests>" +
				"</CountRequests></ManageCountSheet>").getDocumentElement();
		// Batch mode is requested here, and callPrintService later reads BatchNo from the save
		// output.
		YRCXmlUtils.setAttribute(inputXML, "BatchRequired", true);
		return inputXML;
	}
	/**
	 * Chooses its branch from the call's status and API name. A negative status flags RuleModel
	 * with ErrorsEncountered="Y". A successful save starts the print. A completed print fills in
	 * the Decision model.
	 */
	private void handleApiCompletion(YRCApiContext ctx){
		if(ctx.getInvokeAPIStatus() < 0 ){
			Element countRequestList = (Element) namespaceModelMap.get(ManualCountTableModel);
			if(countRequestList!= null)
			countRequestList.setAttribute("ErrorsEncountered","Y");
		}
		else if(ctx.getApiName().equals(SaveCountSheetCommand)){
			// The print starts from inside the save's completion handling, so this
			// handleApiCompletion call re-enters the method for the print result.
			callPrintService(ctx.getOutputXml());
			
			//Roll Back Superuser
			SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPCCPA202");
		}
		else if(ctx.getApiName().equals(PrintCountSheetCommand)){
			validationrequired = false;
			// Requires the Decision element to be present in the map. The values written here are
			// what the decision rule returns next.
			Element itemElem = (Element)namespaceModelMap.get(DecisionModel);
			if(ctx.getInvokeAPIStatus() >= 0 ){
				itemElem.setAttribute("isPrintRecquired", "True");
				itemElem.setAttribute("StatusMessage", "Status_Manual_Count_Items_Put_On_CountSheet");
				itemElem.setAttribute("BatchNo", batchNo);
				namespaceModelMap.put(DecisionModel,itemElem);
			}
			else {
				itemElem.setAttribute("isPrintRecquired", "False");
				itemElem.setAttribute("StatusMessage", "");
				namespaceModelMap.put(DecisionModel,itemElem);
			}
			validationrequired =true;
			transitionValue = "true";
			
		}
	}
	private void callPrintService(Document inputDoc){
		
		// Reads the batch number from the save output before that output is serialized into the
		// print event.
		batchNo = inputDoc.getDocumentElement().getAttribute("BatchNo");
		

		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintCCWorksheetService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");

		Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());

		// The whole save output is serialized as text inside a CDATA section of XMLData. The event
		// then carries DataType and XMLData as children of RaiseEvent.
		Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ " + YRCXmlUtils.getString(inputDoc) + " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(PrintCountSheetCommand);
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(doc);
		YRCPlatformUI.callApi(ctx, null);
		handleApiCompletion(ctx);
	}
}
