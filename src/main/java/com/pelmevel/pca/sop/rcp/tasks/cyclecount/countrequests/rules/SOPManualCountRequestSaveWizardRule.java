/*
 * Turns the items of a manual count table into one ManageCountSheet request without batching, and
 * saves it with SaveCountSheet under a superuser login. No print step follows. Control runs from
 * execute to processCountRequest to callManageCount to handleApiCompletion. A successful save
 * writes a status message to the Decision model and sets the transition to "true". transitionValue
 * is static and shared by all instances, and execute resets it to "false" on each run.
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

public class SOPManualCountRequestSaveWizardRule implements IYRCWizardRule
{

	/************************************************************************/
	/*							Class Constants   							*/
	/************************************************************************/
	private HashMap namespaceModelMap = null;
	/**
	 * Form id sent with the SaveCountSheet call.
	 */
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateManualRequestWizard";
	private final String DecisionModel = "Decision";
	/**
	 * Key of the model holding a CountSheet element with Items children, one per table row.
	 */
	public static final String ManualCountTableModel = "RuleModel";
	private final String SaveCountSheetCommand = "SaveCountSheet";

	/**
	 * Static, and reset to "false" at the start of every execute.
	 */
	private static String transitionValue= "false";

	private boolean validationrequired = true;

	// The 'execute' method will be invoked generically from within the YRC Framework

	public String execute(HashMap namespaceModelMap)
	{
		this.namespaceModelMap = namespaceModelMap;
		transitionValue = "false";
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
			// Cleared to "N" on every run, and set to "Y" in handleApiCompletion when the save
			// returns a negative status.
			countRequestList.setAttribute("ErrorsEncountered","N");
		}
		if(itemsElem !=null){
		itemList = itemsElem.getChildNodes();}
		// Text nodes are counted as well, so a single child ends the run. For example, one Item
		// with no surrounding whitespace has length 1 and is never saved.
		if(itemList!=null && itemList.getLength() <=1 ){
			return;
		}
		// Covers a missing RuleModel or a missing /CountSheet/Items; the transition stays "false".
		if(itemList == null){
			return;
		}
		
		Element manageCountSheetRoot = getInputForManageCountSheet();
		Element countRequestsElem = YRCXmlUtils.getXPathElement(manageCountSheetRoot, "/ManageCountSheet/CountRequests");
		// Skips non-element nodes and items with an empty ItemID. Each remaining item becomes one
		// CountRequest.
		for (int itemCount = 0; itemCount < itemList.getLength(); itemCount++) {
			if( itemList.item(itemCount) instanceof Element){
			Element itemElem = (Element)itemList.item(itemCount);
			
				if(!(YRCPlatformUI.isVoid(itemElem.getAttribute("ItemID")))){
					Element countRequestElem = YRCXmlUtils.createChild(countRequestsElem, "CountRequest");
					countRequestElem.setAttribute("Node",SOPApplicationContext.getInstance().getStoreNo());
					countRequestElem.setAttribute("TaskGenerationLevel","ALL_LOCATIONS");
					countRequestElem.setAttribute("UnitOfMeasure",itemElem.getAttribute("UnitOfMeasure"));
					countRequestElem.setAttribute("ProductClass",itemElem.getAttribute("ProductClass"));
					// Copies the item's own attributes onto the CountRequest after the node,
					// level, unit and product class fields are set.
					YRCXmlUtils.setAttributes(itemElem, countRequestElem);
				}
						}
		}
		
		// The save call is made only when at least one CountRequest was built.
		if(countRequestsElem.getChildNodes().getLength() > 0){
		callManageCount(manageCountSheetRoot.getOwnerDocument());
		}
	}

	/**
	 * If the superuser login is refused, the method returns without calling anything, so execute
	 * returns "false".
	 */
	private void callManageCount(Document apiXML){
		
		//Display Superuser login popup and validate the superuser login.
		if(!SOPPermissionHandler.getInstance().logInSuperuser("SOPCCMC003")){
			return;
		}
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(SaveCountSheetCommand);
		ctx.setInputXml(apiXML);
		YRCPlatformUI.trace("Input for Manage:::::", apiXML);
		
		ctx.setFormId(Wizard_ID);
		YRCPlatformUI.callApi(ctx, null);
		// The result is read from ctx as soon as callApi returns, and before the superuser logoff
		// below.
		handleApiCompletion(ctx);
		
		//Roll Back Superuser
		SOPPermissionHandler.getInstance().logOffSuperuser("SOPCCMC003");
	}
	/**
	 * Builds the ManageCountSheet root with an empty CountRequests child, using store, enterprise
	 * and request type from SOPApplicationContext.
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
		// Batch mode is off here, which differs from the print rule. No batch number is used
		// afterwards.
		YRCXmlUtils.setAttribute(inputXML, "BatchRequired", false);
		return inputXML;
	}
	/**
	 * A negative status only flags errors and leaves the transition at "false". A successful save
	 * sets isPrintRecquired to "False", so the decision rule takes the no-print path.
	 */
	private void handleApiCompletion(YRCApiContext ctx){
		if(ctx.getInvokeAPIStatus() < 0 ){
			Element countRequestList = (Element) namespaceModelMap.get(ManualCountTableModel);
			if(countRequestList!= null)
			countRequestList.setAttribute("ErrorsEncountered","Y");
		}
		else if(ctx.getApiName().equals(SaveCountSheetCommand)){
			validationrequired = false;
			// Requires the Decision element to be present in the map.
			Element itemElem = (Element)namespaceModelMap.get(DecisionModel);
			if(ctx.getInvokeAPIStatus() >= 0 ){
				itemElem.setAttribute("isPrintRecquired", "False");
				itemElem.setAttribute("StatusMessage", "Status_Manual_Count_Items_Put_On_Count");
				namespaceModelMap.put(DecisionModel,itemElem);
			}
			else{
				itemElem.setAttribute("isPrintRecquired", "False");
				itemElem.setAttribute("StatusMessage", "");
				namespaceModelMap.put(DecisionModel,itemElem);
			}
			validationrequired =true;
			transitionValue = "true";
		}
	}

}
