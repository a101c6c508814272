/*
 * Drives the shipments step of the change-delivery-options wizard. On entry it fetches the
 * shipment list, sales order details, delivery methods and the store-enabled rule in one multi-API
 * call. It stores each result as a page model and gives the models to the owning page, which
 * builds its shipment panels. handleApiCompletion uses the "ApiNumber" user data to tell that load
 * ("0") apart from the confirm batch ("1"). confirmAction sends one changeShipment per target
 * document from the page, followed by a changeOrder that carries the notes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeDeliveryOptionsViewShipmentsPageBehavior extends YCDWizardPageBehavior {


	private String enterpriseCode;

	private YCDChangeDeliveryOptionsViewShipmentsPage owner = null;

	private String orderHeaderKey;

	/**
	 * Maps a rule's RuleSetFieldName to its RuleSetValue, filled from the getRuleDetails output;
	 * isStoreEnabled reads it later.
	 */
	private HashMap lstRules = new HashMap();
	
	
    
	/**
	 * Enterprise code and order header key are read only from a YRCEditorInput; with any other
	 * input they stay null and the API inputs are built with null. The owner composite must be the
	 * shipments page, or the cast throws.
	 */
	public YCDChangeDeliveryOptionsViewShipmentsPageBehavior(
			Composite ownerComposite, String formId, Object inputObject) 
	{
		super(ownerComposite);
		
		if(inputObject instanceof YRCEditorInput)
		{

			YRCEditorInput editorInput = (YRCEditorInput) inputObject;
			enterpriseCode = editorInput.getAttributeValue("Order/@EnterpriseCode");
			orderHeaderKey = editorInput.getAttributeValue("Order/@OrderHeaderKey");

		}

		owner = (YCDChangeDeliveryOptionsViewShipmentsPage)ownerComposite;
	}

	public void initPage() 
	{

		addAndBindNewControl((Composite) getControl("pnlDeliveryOptions"));
		
		setCSRMessage("YCD_CSRM_CHANGE_DELIVERY_OPTIONS_SHIPMENTS_CHANGE_REFLECTION");
		
		callUomList();
		// false keeps getItemUOMMasterList out of this batch.
		getApis(false);

		String customerName = ((YCDChangeDeliveryOptionsWizardBehavior)getWizBehavior()).getCustomerName();

		owner.setNoteText(YRCPlatformUI.getFormattedString("DELIVERY_OPTIONS_DEFAULT_NOTE", new String[] 
		{customerName}));

		//Set an empty model for order status when the page is entered. This denotes the wizard 
		//is entered newly and not after a next from View shipments
		Element eOrderStatus = YRCXmlUtils.createDocument("OrderStatus").getDocumentElement();
		setModel("OrderStatus", eOrderStatus);
		
	}

	/**
	 * Keys are input documents and values are API names. Names and documents are both copied from
	 * the same HashMap, so names[i] pairs with docs[i], but the order of the APIs is not fixed,
	 * which is why setMultiApi matches results by name and not by position.
	 */
	private void getApis(boolean callUomList) {
		HashMap apiMap = new HashMap();

		apiMap.put(YCDInputXMLUtils.getShipmentListForOrder(orderHeaderKey),"getShipmentListForOrder");
		apiMap.put(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey),"getSalesOrderDetails");
		apiMap.put(YCDInputXMLUtils.getCommonCodeListInput("DELIVERY_METHOD",
				enterpriseCode,YCDApplicationContext.getInstance().getSalesOrderDocumentType()),"getDeliveryMethods");
		apiMap.put(YCDInputXMLUtils.getRulesInputXML("YCD_STORE_ENABLED",enterpriseCode),"getRuleDetails");
		 
		if(callUomList)
		{ apiMap .put(YCDInputXMLUtils.getItemUOMMasterList(enterpriseCode),"getItemUOMMasterList"); }
		

		String names[] = new String[apiMap.size()];
		Document[] docs = new Document[apiMap.size()];
		apiMap.values().toArray(names);
		apiMap.keySet().toArray(docs);
		callMultipleApis(names,docs);
	}

	private void callMultipleApis(String names[],Document[] docs) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard");
		context.setInputXmls(docs);
		// "0" routes the completion to setMultiApi.
		context.setUserData("ApiNumber", "0");
		callApi(context);
	}

	public void handleApiCompletion(YRCApiContext ctx) 
	{
		// The page handles the result only when the base handler has not consumed it and the
		// status is positive.
		if (!handleBaseApiCompletion(ctx,true) && ctx.getInvokeAPIStatus() > 0) 
		{
			if (YRCPlatformUI.isVoid(ctx.getUserData("ApiNumber")) == false) 
				
			{
				if(((String) ctx.getUserData("ApiNumber")).equals("0"))
				{
					setMultiApi(ctx);		
				}

				else if(ctx.getUserData("ApiNumber").equals("1"))
				{
					setCSRMessage("YCD_CSRM_CHANGE_DELIVERY_OPTIONS_SHIPMENTS_CHANGE_SUCCESS");
					showNextPage();
				}

			}
			
			// Clears the dirty flag after either a successful load or a successful confirm.
			setDirty(false);

		} 
		else
		{
			YRCPlatformUI.trace("Api Call failed "+ctx.getApiName());
			// Only a failed confirm batch ("1") shows the failure message; a failed load is only
			// traced.
			if(ctx.getUserData("ApiNumber").equals("1"))
			{
				setCSRMessage("YCD_CSRM_CHANGE_DELIVERY_OPTIONS_SHIPMENTS_CHANGE_FAIL");
			}
		}

	}

	/**
	 * Output documents are matched to API names by index, and each result is stored under its own
	 * model name. Item details are merged into the shipment lines only after all models are set,
	 * and then the page builds its shipments.
	 */
	private void setMultiApi(YRCApiContext ctx) {
		Document[] outputDocuments = ctx.getOutputXmls();
		for (int i=0;i<outputDocuments.length;i++)
		{
			Element outElem= outputDocuments[i].getDocumentElement();
			if(ctx.getApiNames()[i].equals("getDeliveryMethods"))
			{
				setModel("DeliveryMethodList",outElem);

			}else if(ctx.getApiNames()[i].equals("getShipmentListForOrder"))
			{
				setModel("ShipmentList",outElem);
			}
			else if(ctx.getApiNames()[i].equals("getSalesOrderDetails"))
			{
				setModel("getSalesOrderDetails",outElem);
			}			
			else if(ctx.getApiNames()[i].equals("getRuleDetails"))
			{
				setRuleDetailsModel(outElem);
			}
		}
		Element elemShipmentList  = getModel("ShipmentList");

		// Must run before createShipments, so the shipment order lines already carry their
		// ItemDetails.
		prepareOrderLines(elemShipmentList,getModel("getSalesOrderDetails"));

		owner.createShipments(getModel("DeliveryMethodList"),getModel("getItemUOMMasterList"),getModel("ShipmentList"));
	}

	/**
	 * Only the YCD_STORE_ENABLED rule toggles pickup: it is hidden unless the value is exactly
	 * "Y".
	 */
	private void setRuleDetailsModel(Element ruleDetailsOutput) {

		String ruleSetFieldName = ruleDetailsOutput.getAttribute("RuleSetFieldName");		
		String ruleSetValue = ruleDetailsOutput.getAttribute("RuleSetValue");
		lstRules.put(ruleSetFieldName,ruleSetValue);
		if(ruleSetFieldName.equals("YCD_STORE_ENABLED"))
		{
			owner.hidePickup(!isStoreEnabled());
		}


	}


	public boolean isStoreEnabled() 
	{
		// Requires setRuleDetailsModel to have stored the rule first.
		return lstRules.get("YCD_STORE_ENABLED").equals("Y");
	}


	/**
	 * For each OrderLine in the shipment list, this finds the sales order line with the same
	 * OrderLineKey and copies that line's ItemDetails into the shipment line. Lines with no match
	 * are left as they are.
	 */
	private void prepareOrderLines(Element elemShipmentList, Element elemOrder) 
	{
		NodeList nlOrderLine=elemShipmentList.getElementsByTagName("OrderLine");
		for(int i=0;i<nlOrderLine.getLength();i++)
		{
			Element elemOrderLine=(Element)nlOrderLine.item(i);
			String orderLineKey=elemOrderLine.getAttribute("OrderLineKey");

			Element elemOthOrderLine=YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder,orderLineKey);
			if(!YRCPlatformUI.isVoid(elemOthOrderLine))
			{
				Element elemItemDetails=YRCXmlUtils.getChildElement(elemOthOrderLine,"ItemDetails", true);
				YRCXmlUtils.importElement(elemOrderLine, elemItemDetails);
			}
		}


	}

	/**
	 * Zero records gives an error. Otherwise a two-button dialog asks for verification, and index
	 * 0, the "Verified" button, raises the change on the page and resizes its scroll area.
	 */
	public void setShipmentChanges(Element elemChangeShipment, int size)
	{
		if(size==0)
		{
			YRCPlatformUI.showError("","ERROR_ATLEAST_ONE_RECORD");
		}
		else
		{
			String[] buttonTextKeys = { "Warning_Btn_Verified", "Warning_Btn_cancel" };
			YCDOptionDialog dialog = new YCDOptionDialog("Validate_Fulfillment_Modification_Changes",
					"Change_Delivery_Options_Warning_Verification", buttonTextKeys, 2, "Warning_Btn_Verified");
			int result = dialog.getSelectedIndex();
			if (result == 0)
			{
				owner.raiseEvent(elemChangeShipment);
				owner.setScrollCompositeSize();
			}
		}
	}


	/**
	 * Example: two target documents give an array of 3, where slots 0 and 1 call changeShipment
	 * and slot 2 calls changeOrder with the notes document. setShowError(false) leaves failures to
	 * the CSR fail message in handleApiCompletion.
	 */
	public void confirmAction() {
		
		ArrayList docList = owner.getTargetXmls();
		int sizeOfArray = docList.size() + 1;

		Document[] docs = new Document[sizeOfArray];
		// The array is one longer than the list, so the list fills slots 0 to size-1 and the last
		// slot is then set to the notes.
		docList.toArray(docs);
		docs[sizeOfArray - 1] = owner.getNotes().getOwnerDocument();

		String[] apiNames = new String[sizeOfArray];
		for (int i = 0; i < sizeOfArray - 1; i++)
			apiNames[i] = "changeShipment";
		apiNames[sizeOfArray - 1] = "changeOrder";

		
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard");
		context.setUserData("ApiNumber", "1");
		context.setShowError(false);
		context.setInputXmls(docs);
		callApi(context);
		
		
	}

	public void cancelAction() 
	{
		((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior()).setConfirmSelected(false);
		getWizBehavior().handleTaskCompletion();
	}

	public void applyDeliveryMethod() {
		owner.applyDeliveryMethod();		
	}

	public void editAddress() 
	{
		owner.editAddress();
	}

	
	public void showAllOrderLines() 
	{
		// Moves on only if the wizard's dirty check allows closing this page.
		if(checkForModificationsBeforeClosing())
		{
			// ViewOrderLines="Y" marks this navigation; initPage sets an empty OrderStatus model
			// on a fresh entry.
			Element elemOrderStatus = YRCXmlUtils.createDocument("Order").getDocumentElement();
			elemOrderStatus.setAttribute("ViewOrderLines", "Y");
			setModel("OrderStatus", elemOrderStatus);
			showNextPage();
			setDirty(false);		
		}
	}
	
	
	private boolean checkForModificationsBeforeClosing() 
	{
		return ((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior()).checkDirtyBeforeClose();
	}
	
	public String getContextOrganizationCode()
	{
		return enterpriseCode;
	}
	
	public String getEditorID()
	{
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

}
