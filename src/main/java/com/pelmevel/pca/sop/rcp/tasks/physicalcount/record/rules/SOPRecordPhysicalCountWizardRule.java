package com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.rules;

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

/**
 * This class checks which transition point should be taken on the RecordPhysicalCount Wizard.
 */
public class SOPRecordPhysicalCountWizardRule implements IYRCWizardRule {
	
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizards.SOPRecordPhysicalCountWizard";
	/**
	 * This field is static, so its value carries over between executions and instances. Any path
	 * that sets no value returns whatever the last run left.
	 */
	private static String transitionValue = "Failure";
	
	private HashMap namespaceModelMap = null;
	
	/**
	 * This method decides the transition point in the Wizard in which
	 * the Wizard should be transferred to.
	 */
	public String execute(final HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		doProceedAction();
		setStatusMessage();
		// Callers get Success, Error, Failure or False; only Success and Error change the status
		// message.
		return transitionValue;
	}
	
	/**
	 * This method sets the status message on the Record Physical Count Page. 
	 */
	private void setStatusMessage() {
		if (transitionValue.equals("Success")) {
			YRCXmlUtils.setAttribute(((Element)namespaceModelMap.get("StatusMessage")), "StatusMessage",YRCPlatformUI.getString("Record_Physical_Count_Status_Msg"));
		} else if (transitionValue.equals("Error")) {
			YRCXmlUtils.setAttribute(((Element)namespaceModelMap.get("StatusMessage")), "StatusMessage","");
		}
	}

	/**
	 * This method checks that a batch number was entered. If no batch is entered
	 * , it gives error message and prompts you to enter batch; otherwise it records the count.
	 * 
	 */
	private void doProceedAction(){
		// This assumes the input model always has a Batch child; a missing one throws
		// NullPointerException on the next line.
		Element batch= YRCXmlUtils.getChildElement(((Element)namespaceModelMap.get("RecordPhysicalCount_Input")), "Batch");
		if(YRCPlatformUI.isVoid(batch.getAttribute("BatchNo"))){
			YRCPlatformUI.showError("ERROR", "No_batch_No_Entered");
			transitionValue="Error";
			return;
		}
		callRecordPhysicalCount(batch);
		
	}
	
	/**
	 * This method validates the entries made on the RecordPhysicalCount Wizard. This
	 * then calls the API RecordPhysicalCount to record the count of the countrequest lines.
	 * @param elemBatch 
	 */
	private void callRecordPhysicalCount(final Element elemBatch){
		Element eleRecordPCInput,eleCountRequest,totals;
		String strBatchNo;
		boolean hasError=false;
		Element tblModel=(Element)namespaceModelMap.get("RecordPhysicalCount_Input");

		// have to find out all inventory objects scanned and entered and remove the rest of the inventory items from the table model
		NodeList inventoryWithItemId= (NodeList)YRCXPathUtils.evaluate(tblModel, "//Inventory[@ItemId]", XPathConstants.NODESET);
		
		// The live list shrinks with each removal, so item(0) always takes the next remaining
		// Inventory. This loop empties the model of all Inventory children.
		NodeList inventoryNodes = tblModel.getElementsByTagName("Inventory");
		int length = inventoryNodes.getLength();
		for(int i=0; i<length; i++) {
			Element eleInv = (Element) inventoryNodes.item(0);
			tblModel.removeChild(eleInv);
		}
		
		
		// The XPath result was captured before the removal, so only rows that had an ItemId are
		// appended back.
		length = inventoryWithItemId.getLength();
		for (int i =0 ;i<length;i++){
			Element eleInv = (Element) inventoryWithItemId.item(i);
			if (!YRCPlatformUI.isVoid(eleInv.getAttribute("ItemId")))
			tblModel.appendChild(eleInv);
		}
		
		eleCountRequest=(Element)namespaceModelMap.get("GetCountRequestList_Output");
		
		strBatchNo=(String) YRCXPathUtils.evaluate(tblModel, "Batch/@BatchNo", XPathConstants.STRING);
		if(YRCPlatformUI.isVoid(strBatchNo)){
			YRCPlatformUI.showError("ERROR", "No_batch_No_Entered");
			transitionValue="Error";
			return;
		}
		// The live list now holds only the re-appended rows, so zero means nothing was scanned or
		// entered.
		if(inventoryNodes.getLength()==0){
			YRCPlatformUI.showError("ERROR", "PC_No_Lines_To_Record");
			transitionValue="Error";
			return;
		}
		eleRecordPCInput=YRCXmlUtils.createDocument("RecordPhysicalCount").getDocumentElement();
		YRCXmlUtils.setAttribute(eleRecordPCInput, "UserId", YRCPlatformUI.getUserId());
		YRCXmlUtils.setAttribute(eleRecordPCInput, "InventoryStatus","N");
		YRCXmlUtils.setAttribute(eleRecordPCInput, "CountRequestNo",(String)YRCXPathUtils.evaluate(eleCountRequest, "CountRequest/@CountRequestNo", XPathConstants.STRING));
		YRCXmlUtils.setAttribute(eleRecordPCInput, "CountRequestKey",(String)YRCXPathUtils.evaluate(eleCountRequest, "CountRequest/@CountRequestKey", XPathConstants.STRING));
		YRCXmlUtils.setAttribute(eleRecordPCInput, "BatchCreationRequired", "Y");
		YRCXmlUtils.setAttribute(eleRecordPCInput, "Node", SOPApplicationContext.getInstance().getStoreNo());
		// The store number is written into the batch before the import, so the imported copy
		// carries it too.
		YRCXmlUtils.setAttribute(elemBatch, "OrganizationCode", SOPApplicationContext.getInstance().getStoreNo());
		
		YRCXmlUtils.importElement(eleRecordPCInput, elemBatch);
		totals=(Element)namespaceModelMap.get("RecordPhysicalCountTotals");
		Element eleInventory, eleNew;
		String eleName;
		final Iterator iter = YRCXmlUtils.getChildren(tblModel);
		// The loop stops at the first bad row, and that row has already shown its own error.
		while(iter.hasNext() && !hasError){
		      eleInventory = (Element)iter.next();
		      YRCPlatformUI.trace("Before calling Record Physical Count");
		      eleName = eleInventory.getTagName();
		      // Batch is the only non-Inventory child; it gets no quantity or entry checks.
		      if (!eleName.equals("Batch")){
		          hasError=quantityUOMConversionforItem(eleInventory, totals);
		          if(!hasError)
		            hasError=validateEntries(eleInventory);
		      }
		      if(!hasError && !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleInventory, "ItemId"))){
			      eleNew=YRCXmlUtils.importElement(eleRecordPCInput, eleInventory);
			      // ItemUOMList is used only for UOM conversion on the client, so it is taken out
			      // of the API input.
			      eleNew.removeChild(YRCXmlUtils.getChildElement(eleNew, "ItemUOMList"));
		      }
		// loop over the table entries and construct the input to the record physical count api
		      YRCPlatformUI.trace("Before Calling::::::::::::::::::   ",eleRecordPCInput);
		  }
		
		// Any validation error skips the API call; this branch also sets Error, overriding the
		// False set by validateEntries.
		if(!hasError && tblModel.hasChildNodes()){
			final YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("RecordPhysicalCount");
			ctx.setFormId(Wizard_ID);
			ctx.setInputXml(eleRecordPCInput.getOwnerDocument());
			YRCPlatformUI.callApi(ctx,null);
			handleApiCompletion(ctx);
		}
		else
			transitionValue="Error";
	}
	
	/**
	 * Checks that an entered item has a location and an entered location has an item.
	 * @param eleInventory
	 * @return true if an error was shown
	 */
	private boolean validateEntries(final Element eleInventory){
		boolean hasError = false;
		final String[] item = {YRCPlatformUI.getString("Record_Physical_Count_Item_ID")};
		final String[] location = {YRCPlatformUI.getString("Record_Physical_Count_LocationId")};
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleInventory, "ItemId"))){
			if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleInventory, "LocationId"))){
				hasError=true;
				YRCPlatformUI.showError("ERROR", "Mandatory_Error_Msg",location);
				// This sets the odd value False, but callRecordPhysicalCount then overwrites it
				// with Error.
				transitionValue="False";
			}
		}
		else
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleInventory, "LocationId"))){
				final String sStoreType = SOPApplicationContext.getInstance().getTypeOfStore();
				// In a ONE_LOC store a location with no item is allowed.
				if(!"ONE_LOC".equals(sStoreType)){
					hasError=true;
					YRCPlatformUI.showError("ERROR","Mandatory_Error_Msg", item);
					transitionValue="False";
				}
				
			}	
		return hasError;
	}

	/**
	 * Updates the running totals and converts the two entered quantities into the count quantity.
	 * @param ele
	 * @param totals
	 * @return true if no quantity was entered
	 */
	private boolean quantityUOMConversionforItem(final Element ele, Element totals) {
		double Quantity1,CurrQty1,Quantity2,CurrQty2,actualQty=0.0;
		Element itemUOM1Quantity,itemUOM2Quantity;
		String strQuantity1,strQuantity2,UOM1,UOM2;
		Quantity1=YRCXmlUtils.getDoubleAttribute(ele, "Quantity1");
		strQuantity1 = YRCXmlUtils.getAttribute(ele, "Quantity1");
		CurrQty1=YRCXmlUtils.getDoubleAttribute(totals, "CurrTotal");
		CurrQty2=YRCXmlUtils.getDoubleAttribute(totals, "CurrTotal1");
		// CurrTotal is added to before the blank check, so a row rejected as blank still counts in
		// the running total.
		YRCXmlUtils.setAttribute(totals, "CurrTotal", CurrQty1+Quantity1);
		UOM1=YRCXmlUtils.getAttribute(ele, "UOM1");
		itemUOM1Quantity=(Element)YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='"+UOM1+"']", XPathConstants.NODE);
		double UOMQty1=YRCXmlUtils.getDoubleAttribute(itemUOM1Quantity, "Quantity");
		Quantity2=YRCXmlUtils.getDoubleAttribute(ele, "Quantity2");
		strQuantity2 = YRCXmlUtils.getAttribute(ele, "Quantity2");
		final double MINIMUM_QUANTITY_1=0.0000001;
		final double MINIMUM_QUANTITY_2=0.00000001;
		
		// these are null cases; below block gets executed when both quantities are blank 
    	if (Quantity1<=MINIMUM_QUANTITY_1 & !strQuantity1.equals("0.0") & Quantity2<=MINIMUM_QUANTITY_2 & !"0.0".equals(strQuantity2)){
    		YRCPlatformUI.showError("ERROR", "PC_Enter_Qty");
  			transitionValue = "Error";
    		return true;
    	}
		YRCXmlUtils.setAttribute(totals, "CurrTotal1", CurrQty2+Quantity2);		
		UOM2=YRCXmlUtils.getAttribute(ele, "UOM2");
	
		itemUOM2Quantity=(Element)YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='"+UOM2+"']", XPathConstants.NODE);
		double UOMQty2=YRCXmlUtils.getDoubleAttribute(itemUOM2Quantity, "Quantity");
	    // Each quantity is scaled by its UOM conversion factor, so Quantity1=2 at 12 plus
	    // Quantity2=3 at 1 gives CountQuantity 27.
	    actualQty=(Quantity1*UOMQty1)+(Quantity2*UOMQty2);
	    YRCXmlUtils.setAttribute(ele, "CountQuantity", actualQty);
		return false;
		}
	
	
	/**
	 * This method executes after the RecordPhysicalCount API is executed. Once the API is executed
	 * successfully, success transition point is looked in the wizard.
	 */
	public void handleApiCompletion(final YRCApiContext ctx){
		// A negative invoke status is treated as failure; any other API name leaves the previous
		// transition value in place.
		if (ctx.getInvokeAPIStatus() < 0) {
			transitionValue="Failure";
		}
		else if(ctx.getApiName().equals("RecordPhysicalCount")) {
			transitionValue="Success";
		}
	}

}
