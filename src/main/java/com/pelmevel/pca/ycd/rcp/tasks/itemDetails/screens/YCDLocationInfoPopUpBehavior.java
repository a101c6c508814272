/*
 * Drives the location inventory pop-up. On construction it asks for node inventory of the given
 * item at the current store and enterprise. When that answer holds at least one record, it keeps
 * it as the GetNodeInventory_Output model, which the pop-up's table binds to, and then chains a
 * GetATP request for the same store. Both replies come back through handleApiCompletion, which
 * dispatches on the API name; the ATP reply is kept as the GetATP_Output model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDLocationInfoPopUpBehavior extends YRCBehavior {

	YCDLocationInfoPopUp locationPopUpScreen = null;
	/**
	 * Item element handed in by the screen; only its ItemID attribute is read, to build the node
	 * inventory request.
	 */
	private Element itemDetails;

	public YCDLocationInfoPopUpBehavior(
			YCDLocationInfoPopUp locationPopUpScreen, String formId,Element itemDetails) {
		super(locationPopUpScreen, formId);
		// Set before the API call because callGetNodeInventoryApi reads itemDetails right away;
		// the screen reference is used later to close the pop-up.
		this.itemDetails = itemDetails;
		this.locationPopUpScreen = locationPopUpScreen;
		callGetNodeInventoryApi();

	}

	private void callGetNodeInventoryApi() {
		
		//<NodeInventory EnterpriseCode="" Node="" >
        //  <Inventory>
        //  	<InventoryItem  ItemID=""/>
        //  </Inventory>
		//</NodeInventory>

		//Create Input for GetNodeInventory API
		Document inputDoc = YRCXmlUtils.createDocument("NodeInventory");
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "EnterpriseCode",
				YCDApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "Node",
				YCDApplicationContext.getInstance().getStore());
		Element eleInventory = YRCXmlUtils.createChild(inputDoc.getDocumentElement(), "Inventory");
		Element eleInventoryItem = YRCXmlUtils.createChild(eleInventory, "InventoryItem");
		// Node is the current store, so the reply lists only that store's locations for this
		// ItemID.
		YRCXmlUtils.setAttribute(eleInventoryItem, "ItemID", 
				YRCXmlUtils.getAttribute(itemDetails, "ItemID"));
		//call GetNodeInventory API
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetNodeInventory");
		context.setInputXml(inputDoc);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
		callApi(context);		
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// A reply with a status of zero or less is ignored, so no model is set and no ATP call
		// follows.
		if (ctx.getInvokeAPIStatus() > 0) {
			if("GetATP".equals(ctx.getApiName())){
				handleSearchApiCompletion(ctx);
			}
			else if("GetNodeInventory".equals(ctx.getApiName())){
				Element outXml = ctx.getOutputXml().getDocumentElement();
				Element eleLoctnInventoryList = YRCXmlUtils.getChildElement(outXml, "LocationInventoryList");
				// With zero records the model is not set, the table stays empty and GetATP is not
				// called; for example TotalNumberOfRecords="3" stores the output and starts the
				// ATP call.
				if(YRCXmlUtils.getIntAttribute(eleLoctnInventoryList, "TotalNumberOfRecords") > 0){
					// Must run before callGetATPApi, which reads this model back under the same
					// name.
					setModel("GetNodeInventory_Output",outXml);
					callGetATPApi();	
				}
			}
		}
	}

	private void handleSearchApiCompletion(YRCApiContext ctx) {
		Element eleInventoryInfo =ctx.getOutputXml().getDocumentElement();
		setModel("GetATP_Output", eleInventoryInfo);
	}

	private void callGetATPApi() {
		
		//get Model for GetNodeInventory api call.
		Element eleNodeInventory = getModel("GetNodeInventory_Output");
		if(eleNodeInventory != null){
			//<NodeInventory Node="" EnterpriseCode="">
			//	<LocationInventoryList TotalNumberOfRecords="1">
			//		<LocationInventory>
			//			<InventoryItem ProductClass="" UnitOfMeasure="" ItemID="" />
			//	    </LocationInventory>
			//	</LocationInventoryList>
			//</NodeInventory>
			Element eleLocationInventoryList = YRCXmlUtils.getChildElement(eleNodeInventory,"LocationInventoryList");
			// Only the first LocationInventory is used; its InventoryItem supplies ItemID,
			// ProductClass and UnitOfMeasure for the ATP request.
			Element eleLocationInventory = YRCXmlUtils.getChildElement(eleLocationInventoryList,"LocationInventory");
			Element eleInventoryItem = YRCXmlUtils.getChildElement(eleLocationInventory,"InventoryItem");
			// Start ATP Call
			Document docInput = YRCXmlUtils.createDocument("GetATP");
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "ItemID", 
					YRCXmlUtils.getAttribute(eleInventoryItem, "ItemID"));
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "ProductClass", 
					YRCXmlUtils.getAttribute(eleInventoryItem, "ProductClass"));
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "UnitOfMeasure", 
					YRCXmlUtils.getAttribute(eleInventoryItem, "UnitOfMeasure"));
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "OrganizationCode", 
					YCDApplicationContext.getInstance().getEnterpriseCode());
			// With ConsiderAllNodes set to N and ShipNode set to the current store, availability
			// is asked for that store alone.
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "ConsiderAllNodes", "N");
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "ShipNode", 
					YCDApplicationContext.getInstance().getStore());
			//Call to getATP
			YRCApiContext context = new YRCApiContext();
			context.setApiName("GetATP");
			context.setInputXml(docInput);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
			callApi(context);		
		}
	}


	public void handleCloseButtonSelected(){
		// Closes the shell that contains the screen's parent, which takes down the whole pop-up
		// window.
		this.locationPopUpScreen.getParent().getShell().close();
	}

}
