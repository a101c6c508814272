/*
 * Wizard step rule that either voids a count sheet or records a corrected physical count through
 * the "RecordPhysicalCount" API. The outcome is passed back as the string "True" or "False".
 * execute reads the shared namespace model map, which holds "WizardModel", "BatchDetails" and
 * "CountRecord", and branches on the batch's Void flag. Both branches build the API input, call
 * the API and run handleApiCompletion, which sets transitionValue and a status key on
 * BatchDetails. setStatusMessage runs last and can overwrite that key.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPConfirmRectifyCountWizardRule implements IYRCWizardRule{

	private HashMap namespaceModelMap= null;
	private String formid=null;
	/**
	 * Holds the result that execute returns. Every path either leaves it at "False" or sets it to
	 * "True" only after a successful API call.
	 */
	private String transitionValue = "False";
	public String execute(HashMap namespaceModelMap) {
		// The value is reset on each run, so a rule instance that is reused does not carry over a
		// "True" from an earlier step. Early returns in the rectify path therefore leave it at
		// "False".
		transitionValue="False";
		this.namespaceModelMap=namespaceModelMap;
		Element element = (Element) namespaceModelMap.get("WizardModel");
		this.formid = element.getAttribute("WizardId");
		Element eleBatch = (Element) namespaceModelMap.get("BatchDetails");
		boolean isVoid = YRCXmlUtils.getBooleanAttribute(eleBatch, "Void");
		
		if(isVoid){
			voidCountSheet();
		}
		else{
			rectifyPhysicalCount();
		}
		
		// isVoid was read before the API call because handleApiCompletion removes the Void
		// attribute. When the run succeeds, the key set here replaces the one handleApiCompletion
		// stored. In the non-void case the stored value is the localized text, not the key.
		setStatusMessage(isVoid);
		return transitionValue;
	}

	private void setStatusMessage(boolean isVoid) {

		Element ele = (Element) namespaceModelMap.get("BatchDetails");

		if(transitionValue.equals("True"))
		{
			if(isVoid){
				ele.setAttribute("StatusMessageKey", "Void_Physical_Count_Status_Msg");
			}
			else{
				YRCXmlUtils.setAttribute(ele,"StatusMessageKey",YRCPlatformUI
						.getString("Record_Physical_Count_Status_Msg"));
			}
		}
		else if (transitionValue.equals("False")) {
			YRCXmlUtils.setAttribute(ele, "StatusMessageKey","");
		}
	}

	/**
	 * Builds a RecordPhysicalCount document from the batch details and the cleaned count rows,
	 * checks each row, converts quantities to base units and calls the API.
	 */
	private void rectifyPhysicalCount(){
		
		boolean hasError=false;
		Element countRecordModel = (Element)namespaceModelMap.get("CountRecord");	
		// The UOMQty attributes are added to the model before it is cloned, so the clone carries
		// them into the conversion below.
		getUOMQty(countRecordModel);
		Element eleCountRecordModel = (Element)countRecordModel.cloneNode(true);
		
		// Count elements with no ItemID or a void ItemID are removed from the clone, so blank grid
		// rows never reach the API. The CountRecord model itself keeps them.
		NodeList nlCounts=(NodeList)YRCXPathUtils.evaluate(eleCountRecordModel, "//Count",XPathConstants.NODESET);
		int length=nlCounts.getLength();
		for(int j=0;j<length;j++){            
			Element ele=(Element)nlCounts.item(j);
			if(!ele.hasAttribute("ItemID"))
				eleCountRecordModel.removeChild(ele);
			else if(YRCPlatformUI.isVoid(ele.getAttribute("ItemID"))){
				eleCountRecordModel.removeChild(ele);
			}
				
		}
		YRCPlatformUI.trace("After deleting",eleCountRecordModel);
		// When no item rows remain, the user is told to void the count sheet instead, and the step
		// does not advance.
		if(eleCountRecordModel.getElementsByTagName("Count").getLength() == 0)
		{
			YRCPlatformUI.showError("Error", "RC_Use_VoidCountSheet");	
			return;
		}
			
		Element eleBatch = (Element) namespaceModelMap.get("BatchDetails");			

		// The inventory status, request key and node are taken from the first remaining Count and
		// applied to the whole request.
		Element eleCount=YRCXmlUtils.getChildElement(eleCountRecordModel, "Count");
		String sInventoryStatus=YRCXmlUtils.getAttribute(eleCount, "InventoryStatus");
		String sCountRequestKey=YRCXmlUtils.getAttribute(eleCount, "CountRequestKey");
		String sNode=YRCXmlUtils.getAttribute(eleCount,"Node");
				
		
		Element eleRecordPCInput= YRCXmlUtils.createDocument(
				"RecordPhysicalCount").getDocumentElement();

		YRCXmlUtils.importElement(eleRecordPCInput, eleBatch);

		YRCXmlUtils.setAttribute(eleRecordPCInput,"UserId",YRCPlatformUI.getUserId());
		YRCXmlUtils.setAttribute(eleRecordPCInput,  "BatchCreationRequired", "N");
			YRCXmlUtils.setAttribute(eleRecordPCInput,  
					"InventoryStatus", sInventoryStatus);

				
			YRCXmlUtils.setAttribute(eleRecordPCInput,  
					"CountRequestNo",YRCXmlUtils.
					getAttribute(eleBatch, "CountRequestNo"));
			YRCXmlUtils.setAttribute(eleRecordPCInput,  
					"CountRequestKey", sCountRequestKey);
			YRCXmlUtils.setAttribute(eleRecordPCInput,  
					"Node", sNode);
		
		Iterator itrCount=YRCXmlUtils.getChildren(eleCountRecordModel);
		while(itrCount.hasNext() && !hasError)
		{
			Element eleCount1 = (Element) itrCount.next();
			
			hasError = validateEntries(eleCount1);
			if(hasError)
				return;
			
			// A DeleteInventory child is copied unchanged. Every other child gets a CountQuantity
			// and is imported under an Inventory element.
			if(!"DeleteInventory".equals(eleCount1.getNodeName()))
			{
				hasError = quantityUOMConversionforItem(eleCount1);
				YRCXmlUtils.importUnderTargetElement(eleRecordPCInput,eleCount1,
						"Inventory", true);
			}
			else
			{
				YRCXmlUtils.importElement(eleRecordPCInput, eleCount1);
			}
		}
			
		if(!hasError){
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("RecordPhysicalCount");
			ctx.setFormId(formid);
			
			YRCPlatformUI.trace("Before calling Api:",YRCXmlUtils.getString(eleRecordPCInput));
			ctx.setInputXml(eleRecordPCInput.getOwnerDocument());
			
			// handleApiCompletion is called directly after this and reads the invoke status from
			// ctx.
			YRCPlatformUI.callApi(ctx, null);
			
			handleApiCompletion(ctx);
		}
		else{
			transitionValue = "False";
		}			
	}
	private void checkForRecords(Element eleCountRecordModel)
	{
		if(eleCountRecordModel.getElementsByTagName("Count").getLength() == 0)
			{
			}
				
	}

	/**
	 * A negative invoke status counts as failure: the step stays put and the status key is
	 * cleared. Otherwise the step moves on. In both cases the Void attribute is removed from
	 * BatchDetails.
	 */
	public void handleApiCompletion(YRCApiContext ctx) { 
		
		// if the API call fails, don't proceed to the next screen.
		if(ctx.getInvokeAPIStatus() < 0){		
			transitionValue = "False";	
			((Element) namespaceModelMap.get("BatchDetails")).setAttribute("StatusMessageKey", "");			
		}
		else{
			Element eleBatch = (Element) namespaceModelMap.get("BatchDetails");
			if(YRCXmlUtils.getBooleanAttribute(eleBatch, "Void"))
			{
				transitionValue = "True";
				eleBatch.setAttribute("StatusMessageKey", "Void_Physical_Count_Status_Msg");
			}
			else{
			eleBatch.setAttribute("StatusMessageKey", "Rectify_Physical_Count_Status_Msg");
			transitionValue = "True";
			}
		}	
		((Element) namespaceModelMap.get("BatchDetails")).removeAttribute("Void");
	}

	/**
	 * Returns true when a row has an item but no location, or a location but no item. The second
	 * case is allowed when the store type is "ONE_LOC". A row with neither value passes.
	 */
	private boolean validateEntries(Element eleInventory) {

		
		String[] item={YRCPlatformUI.getString("Record_Physical_Count_Item_ID")};
		String[] location={YRCPlatformUI.getString("Record_Physical_Count_LocationId")};
		
		if(!YRCPlatformUI.isVoid(
				YRCXmlUtils.getAttribute(eleInventory,"ItemID")))
		{
			if(YRCPlatformUI.isVoid(
					YRCXmlUtils.getAttribute(eleInventory,"LocationId")))
			{
				YRCPlatformUI.showError( "ERROR", "Mandatory_Error_Msg", location);
				transitionValue = "False";
				return true;
			}
		}
		else if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleInventory,"LocationId")))
		{
				String sStoreType = SOPApplicationContext.getInstance().getTypeOfStore();
				if (!"ONE_LOC".equals(sStoreType))
				{
					YRCPlatformUI.showError( "ERROR", "Mandatory_Error_Msg", item);
					return true;
				}
			
		}
		return false;
	}

	
	/**
	 * Converts the two-column count to base units. For example, Quantity1=2 at UOMQty1=12 plus
	 * Quantity2=3 at UOMQty2=1 gives CountQuantity 27. ItemID is also copied to ItemId.
	 */
	private boolean quantityUOMConversionforItem(Element ele) {
		double actualQty = 0;

		double countQty1 = YRCXmlUtils.getDoubleAttribute(ele, "Quantity1");
		double uom1 = YRCXmlUtils.getDoubleAttribute(ele, "UOMQty1");
		double countQty2 = YRCXmlUtils.getDoubleAttribute(ele, "Quantity2");
		double uom2 = YRCXmlUtils.getDoubleAttribute(ele, "UOMQty2");

		String unitUOM1 = ele.getAttribute("UOM1");
		
		actualQty = countQty1 * uom1 + countQty2 * uom2;

		// Both quantities at or near zero means nothing was counted, so the row is rejected with
		// an error.
		if ((countQty1 <= 0.0000001) && (countQty2 <= 0.00000001)) {
			YRCPlatformUI.showError("ERROR", "PC_Enter_Qty");
			return true;
		}
		YRCXmlUtils.setAttribute(ele, "CountQuantity", actualQty);
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(ele,"ItemID")))
			YRCXmlUtils.setAttribute(ele, "ItemId", YRCXmlUtils.getAttribute(ele,"ItemID"));
		return false;
	}

	
	/**
	 * Voids the whole count request. The input carries only header attributes plus the imported
	 * batch details, with no inventory rows.
	 */
	public void voidCountSheet() {
		

		Element eleRecordPCInput = voidCountSheetInputXml();

		// intiate invoke API
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("RecordPhysicalCount");
		ctx.setFormId(formid);
		Element eleBatch = (Element) namespaceModelMap.get("BatchDetails");
		YRCXmlUtils.importElement(eleRecordPCInput, eleBatch);
		
		ctx.setInputXml(eleRecordPCInput.getOwnerDocument());

		YRCPlatformUI.callApi(ctx, null);
		
		
		// set the status in model for confirm page
		handleApiCompletion(ctx);

	}

	private Element voidCountSheetInputXml() {
		
		
		Element eleRecordPCInput = YRCXmlUtils.createDocument(
									"RecordPhysicalCount").getDocumentElement();		
		Element eleBatch = (Element) namespaceModelMap.get("BatchDetails");	
		YRCXmlUtils.setAttribute(eleRecordPCInput,  "Void", "Y");	
		// For a void, the node is the current store number from the application context and not a
		// value from the count rows.
		YRCXmlUtils.setAttribute(eleRecordPCInput,  "Node",
				SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(eleRecordPCInput,  
				"CountRequestNo",YRCXmlUtils.
				getAttribute(eleBatch, "CountRequestNo"));
		YRCXmlUtils.setAttribute(eleRecordPCInput,  
				"CountRequestKey",YRCXmlUtils.
				getAttribute(eleBatch, "CountRequestKey"));		
		
		YRCXmlUtils.setAttribute(eleRecordPCInput,"UserId",YRCPlatformUI.getUserId());
		
		YRCPlatformUI.trace("Void Input ::", eleRecordPCInput);
		
		return  eleRecordPCInput;
	}
	/**
	 * The totals must match the entered totals exactly. Only the first mismatch is reported.
	 */
	private boolean isTotalOK(Element totals) {
		boolean isOk = true;

		double currTotal = YRCXmlUtils.getDoubleAttribute(totals, "CurrTotal");
		double currTotal1 = YRCXmlUtils.getDoubleAttribute(totals, "CurrTotal1");

		double enteredTotal = YRCXmlUtils.getDoubleAttribute(totals, "Total");
		double enteredTotal1 = YRCXmlUtils.getDoubleAttribute(totals, "Total1");

		if (Double.compare(currTotal, enteredTotal) != 0) {
			YRCPlatformUI.showError("ERROR", "Total_for_first_quantity_column_is_incorrect");
			isOk = false;
		} else if (Double.compare(currTotal1, enteredTotal1) != 0) {
			YRCPlatformUI.showError("ERROR", "Total_for_second_quantity_column_is_incorrect");
			isOk = false;
		}

		return isOk;
	}
	/**
	 * For each Count row, looks up the per-unit quantities of UOM1 and UOM2 among the children of
	 * the row's first child node. It stores them as UOMQty1 and UOMQty2.
	 */
	private void getUOMQty(Element CountRecord){

		Iterator nl=YRCXmlUtils.getChildren(CountRecord);
		while(nl.hasNext())
		{
			
			Element eleCount=(Element) nl.next();
			String UOM1=YRCXmlUtils.getAttribute(eleCount, "UOM1");
			
			if(UOM1.equals("CASE"))
			{
				
				
			}
		
		
		String UOM2=YRCXmlUtils.getAttribute(eleCount, "UOM2");
		String  UOMQty1=null;
		String  UOMQty2=null;
		// Uses the first child node of the Count row, so that node must be an element holding the
		// unit of measure list.
		Iterator it= YRCXmlUtils.getChildren((Element)eleCount.getChildNodes().item(0));
		while(it.hasNext())
		{
			Element elemUOM=(Element)it.next();
			if(YRCPlatformUI.equals(UOM1,elemUOM.getAttribute("UnitOfMeasure")))
			{
				
				UOMQty1=elemUOM.getAttribute("Quantity");
			}
			else if(YRCPlatformUI.equals(UOM2,elemUOM.getAttribute("UnitOfMeasure")))
			{
				UOMQty2=elemUOM.getAttribute("Quantity");
			}
		}
		
		
		
		YRCXmlUtils.setAttribute(eleCount,"UOMQty1",UOMQty1);
		
		YRCXmlUtils.setAttribute(eleCount,"UOMQty2",UOMQty2);
		}
		return;
		
	}
}
