/*
 * Drives a backroom-pick wizard page where the user gives a shortage resolution to shipment lines
 * that were not fully picked, then submits the result as one multi-API call. initPage picks the
 * working shipment model, either the current target model or the one saved by performPrevious. It
 * recomputes bundle-parent pick quantities, derives ShortageQty per line and publishes a two-entry
 * resolution list. performConfirm fills the parallel lists apiNameList and inputDocList with
 * changeShipment at index 0, invokeUE, one changeOrder per order header and optionally
 * changeShipmentStatus. handleApiCompletion then uses the user data set by performConfirm to
 * choose a CSR message and a navigation target. The fields fromprevious, modelFromBackroomPick and
 * deliveryMethod carry state between initialisation, confirmation and completion.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizards.YCDBackroompickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDBackroomPickShortageReasonsBehavior extends YCDBackroomPickShortageReasonsBaseBehavior {

	/**
	 * Editor input whose XML is either a Shipment element or an element with a Shipment child;
	 * every use casts it to YRCEditorInput.
	 */
	private Object input;
	private YCDBackroomPickShortageReasonsHelper helper;
	private String formId;
	/**
	 * Assigned only on initPage's first-entry path. The bundle helpers, refreshTable,
	 * setDefaultLineShortageReason and getShipmentElement read it, so they depend on that path
	 * having run at least once.
	 */
	private Element modelFromBackroomPick;
	/**
	 * Set at the start of getChangeOrderInputDocuments and read by getNoteDescription to find
	 * bundle component lines, so getNoteDescription must only run after that assignment.
	 */
	private Element elemChangeOrderModel = null;
	/**
	 * Paired by position with inputDocList: the name at index i is called with the document at
	 * index i. Both lists are rebuilt on every performConfirm.
	 */
	private ArrayList<String> apiNameList = null;
	private ArrayList<Document> inputDocList = null;
	/**
	 * Filled as a side effect of getNoteDescription from the resolution list before the note text
	 * is formatted.
	 */
	private String strInventoryshortage = null;
	private String strWillPickLater = null;
	private String shipmentKey;
	/**
	 * Replaced by a fresh list each time getDocument builds the changeShipment input.
	 */
	private ArrayList<Element> parentItemList = null;
	/**
	 * Set true only by isbackOrderingRequiredOnThisbundle; while true, performConfirm asks the
	 * user before calling the APIs.
	 */
	private boolean isInventoryShortage = false;
	/**
	 * True once initPage has restored the model saved by performPrevious with the per-line option.
	 * It decides which model setDefaultLineShortageReason and refreshTable work on.
	 */
	private boolean fromprevious = false;
	/**
	 * Set by isStatusChangeRequired when the changeShipment input is turned into a cancel. It
	 * selects the cancel message instead of the success message in handleApiCompletion.
	 */
	private boolean shipmentcanceled = false;
	/**
	 * Snapshot of the per-line table model, taken by setModelForShrtgRsn2Selection and restored by
	 * getModelForShrtgRsn2Selection.
	 */
	private Element eShipmentElementForShortageReasons = null;
	/**
	 * First read from the editor input in initPage, then overwritten by every getDocument call
	 * from getShipmentDetails_output. Values "PICK" and "SHP" choose the drop status and the
	 * completion message.
	 */
	private String deliveryMethod = null;

	
	
	/**
	 * Keeps its own references to input, helper and formId because the methods below use them
	 * directly.
	 */
	public YCDBackroomPickShortageReasonsBehavior(YCDBackroomPickShortageReasons parent, String formId, Object input, YCDBackroomPickShortageReasonsHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public void initPage() {
		// ShipmentKey comes from the Shipment element, which is the root itself or its Shipment
		// child. DeliveryMethod is read from the root element in both cases.
		Element shipmentElement = (Element) ((YRCEditorInput) input).getXml();
		String elemshipment = shipmentElement.getTagName();
		if (YRCPlatformUI.equals(elemshipment, "Shipment")) {
			shipmentKey = shipmentElement.getAttribute("ShipmentKey");
			deliveryMethod = YRCXmlUtils.getAttribute(shipmentElement, "DeliveryMethod");
		} 
		else {
			Element elemShipmentFromOrder = YRCXmlUtils.getChildElement(shipmentElement,"Shipment");
			shipmentKey = YRCXmlUtils.getAttribute(elemShipmentFromOrder,"ShipmentKey");
			deliveryMethod = YRCXmlUtils.getAttribute(shipmentElement, "DeliveryMethod");
		}
        // performPrevious stores this model, setting RadioButton2selected to "Y" only when the
        // per-line option was selected. That flag is what makes this page restore the user's line
        // choices on re-entry.
        Element emodelToCheckReasons = getModel("changeShipment_input_Previous");
		if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(emodelToCheckReasons, "RadioButton2selected"), "Y")) {
			fromprevious = true;
			// Order matters here. NoteTexts are merged first, then bundle parents get their
			// PickQuantity, and only then is ShortageQty computed, because ShortageQty subtracts
			// the adjusted PickQuantity.
			Element eNewShipment = setpreviousModel();
			adjustBundleparentQuantity(eNewShipment);
			Element elemForShortageReasons = getShortageReasonsBehavior();
			updateModelFromBackroomPickWithShortgaeQty(eNewShipment);
			helper.overrideSelection();
			setModel("getResolutionList_output", elemForShortageReasons);
			setModel("ShortageResolution_input", eNewShipment);
		} 
		else {
			// First entry: the page works directly on the target model handed over by the pick
			// page, so later edits mutate that same element.
			modelFromBackroomPick = (Element) getTargetModel("changeShipment_input");
			adjustBundleparentQuantity(modelFromBackroomPick);
			Element elemForShortageReasons = getShortageReasonsBehavior();
			updateModelFromBackroomPickWithShortgaeQty(modelFromBackroomPick);
			setModel("getResolutionList_output", elemForShortageReasons);
			setModel("ShortageResolution_input", modelFromBackroomPick);
		}
	}

	/**
	 * Copies each saved line's NoteText onto the line with the same ShipmentLineKey in the current
	 * target model, stopping at the first match. Any line still without a NoteText, including
	 * lines absent from the saved model, defaults to BP_Inventory_Shortage. The target model is
	 * mutated in place and returned.
	 */
	private Element setpreviousModel() {
		Element eShipmentModel = getModel("changeShipment_input_Previous");
		Element eNewShipmentModel = (Element) getTargetModel("changeShipment_input");
		NodeList ndShipmentModel = eShipmentModel.getElementsByTagName("ShipmentLine");
		NodeList ndnewShipmentModel = eNewShipmentModel.getElementsByTagName("ShipmentLine");
		for(int i=0 ; i < ndShipmentModel.getLength();i++)
		{
			Element eShipmentLine = (Element)ndShipmentModel.item(i);
			String strShipmentLinekey = YRCXmlUtils.getAttribute(eShipmentLine, "ShipmentLineKey");
			for(int j=0;j< ndnewShipmentModel.getLength();j++)
			{
				Element  eNewShipmentLine = (Element)ndnewShipmentModel.item(j);
				String StrnewShipmentLineKey = YRCXmlUtils.getAttribute(eNewShipmentLine,"ShipmentLineKey"); 
				if(YRCPlatformUI.equals(strShipmentLinekey, StrnewShipmentLineKey))
				{
					String strShortageResolution = eShipmentLine.getAttribute("NoteText");
					YRCXmlUtils.setAttribute(eNewShipmentLine,"NoteText",strShortageResolution);
					break;
				}
	  	    }
		}
		// Default pass so that every line enters the table with a resolution code.
		for(int k=0; k < ndnewShipmentModel.getLength();k++)
		{
			Element  eShipmentLine = (Element)ndnewShipmentModel.item(k);
			if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eShipmentLine,"NoteText")))
			{
				YRCXmlUtils.setAttribute(eShipmentLine, "NoteText", "BP_Inventory_Shortage");
			}
		}
		return eNewShipmentModel;
	}
	
	/**
	 * The argument is the shipment root; every ShipmentLine under it whose OrderLine is a bundle
	 * parent has PickQuantity set to the number of complete kits minus the kits already picked.
	 * Example: kits possible 2 and BackroomPickedQuantity 1 give PickQuantity 1. Non-parent lines
	 * are left unchanged.
	 */
	private void adjustBundleparentQuantity(Element shipmentLine) {
		NodeList ndShipmentList = shipmentLine.getElementsByTagName("ShipmentLine");
		for(int i = 0 ; i < ndShipmentList.getLength() ; i++)
		{
			Element eShipmentLine = (Element)ndShipmentList.item(i);
			Element eOrderLine = YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine");
			if(YCDBundleUtil.isBundleParent(eOrderLine))
			{
				// Component shipment lines are looked up from the parent's OrderLine within the
				// whole shipment, while the kit definition comes from the parent's
				// ItemDetails/Component elements.
				NodeList ndChildComponentsInShipment = YCDBundleUtil.getComponentsNodeList(YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine"), shipmentLine);
				Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails"); 
				NodeList ndComponents = eItemDetails.getElementsByTagName("Component");
				double dbQtytoIncrese = increaseTheParentQtyBy(ndComponents,ndChildComponentsInShipment,eShipmentLine);
				YRCXmlUtils.setAttribute(eShipmentLine, "PickQuantity", dbQtytoIncrese
						- YRCXmlUtils.getDoubleAttribute(eShipmentLine, "BackroomPickedQuantity"));
			}
		}	
	}

	/**
	 * Starts from the parent line's Quantity and lowers it to the smallest number of whole kits
	 * any matched component can fill. For each Component, the shipment line with the same ItemID
	 * is found, and KitQuantity is subtracted from its PickQuantity plus BackroomPickedQuantity
	 * while the result stays non-negative. The loop runs at most (int)(component Quantity /
	 * KitQuantity * 2) times. Components with no matching line never lower the result.
	 */
	private double increaseTheParentQtyBy(NodeList ndComponents,
			NodeList ndChildComponentsInShipment, Element eShipmentLine) {
		double dbPickedQty=0.0;
		double dbQtyToIncrese=YRCXmlUtils.getDoubleAttribute(eShipmentLine,"Quantity");
		for(int i = 0 ; i < ndComponents.getLength(); i++)
		{
			Element eComponentsForQuantity = (Element)ndComponents.item(i);
			String strComponentItemID = eComponentsForQuantity.getAttribute("ComponentItemID");
			for(int j = 0 ; j < ndChildComponentsInShipment.getLength() ; j++)
			{
				Element eChildComponentShipmentLine = (Element)ndChildComponentsInShipment.item(j);
				String strComponentItemIdInShipmentLine  = eChildComponentShipmentLine.getAttribute("ItemID");
				if(YRCPlatformUI.equals(strComponentItemIdInShipmentLine, strComponentItemID))
				{
					double dbPickQuantityOfComponent =   YRCXmlUtils.getDoubleAttribute(eChildComponentShipmentLine,"PickQuantity")
					+YRCXmlUtils.getDoubleAttribute(eChildComponentShipmentLine,"BackroomPickedQuantity");
					double dbComponentKitQuantity = YRCXmlUtils.getDoubleAttribute(eComponentsForQuantity,"KitQuantity");
					double dbQuantityOfComponent = YRCXmlUtils.getDoubleAttribute(eChildComponentShipmentLine,"Quantity");
					double dbQtyToIncreseBasedOnComponent=0.0;
					double dbIntToLoop;
					// Example: component Quantity 6, KitQuantity 2, picked total 5. The loop may
					// run 6 times: 5-2=3 counts 1, 3-2=1 counts 2, 1-2=-1 stops, so this component
					// allows 2 kits.
					dbIntToLoop=(dbQuantityOfComponent/dbComponentKitQuantity)*2;
					dbPickedQty=dbPickQuantityOfComponent;
					for(int k=0;k<(int)dbIntToLoop;k++)
					{
						dbPickedQty=dbPickedQty-dbComponentKitQuantity;
					    if(dbPickedQty>=0.0)
						{
						    dbQtyToIncreseBasedOnComponent=dbQtyToIncreseBasedOnComponent+1.0;
					    }
					    else
					    {
					       break;
					    }
					}
					// Only ever lowers the value, so with a parent Quantity of 3 and components
					// allowing 2 and 3 kits the result is 2.
					if(dbQtyToIncreseBasedOnComponent<dbQtyToIncrese)
						dbQtyToIncrese = dbQtyToIncreseBasedOnComponent;
				}
			}
		}
		
		return dbQtyToIncrese;
	}

	/**
	 * Builds a CommonCodeList with two CommonCode entries of type YCD_BP_SHRTG_RSLTN, in order
	 * inventory shortage then will-pick-later. CodeShortDescription holds the localized text and
	 * CodeValue holds the raw key, which the rest of the class compares against.
	 */
	private Element getShortageReasonsBehavior() {
		Document reasonsDoc = YRCXmlUtils.createDocument("CommonCodeList");
		Element elemReasonsList = reasonsDoc.getDocumentElement();
		String strInventoryShortage = YRCPlatformUI
				.getString("BP_Inventory_Shortage");
		String strWillPickLater = YRCPlatformUI
				.getString("BP_Will_Pick_Later");
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				Element elemReason1 = YRCXmlUtils.createChild(elemReasonsList,
						"CommonCode");
				YRCXmlUtils.setAttribute(elemReason1, "CodeShortDescription",
						strInventoryShortage);
				YRCXmlUtils
						.setAttribute(elemReason1, "CodeType",
								"YCD_BP_SHRTG_RSLTN");
				YRCXmlUtils.setAttribute(elemReason1, "CodeValue",
						"BP_Inventory_Shortage");
			}
			if (i == 1) {
				Element elemReason2 = YRCXmlUtils.createChild(elemReasonsList,
						"CommonCode");
				YRCXmlUtils.setAttribute(elemReason2, "CodeShortDescription",
						strWillPickLater);
				YRCXmlUtils
						.setAttribute(elemReason2, "CodeType",
								"YCD_BP_SHRTG_RSLTN");
				YRCXmlUtils.setAttribute(elemReason2, "CodeValue",
						"BP_Will_Pick_Later");
			}

		}
		return reasonsDoc.getDocumentElement();
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Any status below 1 counts as a failure and is only traced; no message is shown and no
		// navigation happens.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : "
					, ctx.getException());
		} 
		else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} 
		else {
			// performConfirm puts exactly one of "mutliApi"="3" (no status change) or
			// "changeShipmentCalled"="y" into the user data, so only one of these two branches
			// runs per completion.
			if (YRCPlatformUI.equals(ctx.getUserData("mutliApi"), "3")) {
				// shipmentcanceled was set during the same confirm by isStatusChangeRequired when
				// every line was backordered to zero.
				if (!shipmentcanceled) 
				{
					if (parent.getWizardBehavior() instanceof IYCDMessage) 
					{
						IYCDMessage message = (IYCDMessage) (parent.getWizardBehavior());
						message.setCurrentCsrMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CSR_BACKROOM_PICK_SUCESSS"));
					}
				}
				else
				{
					if (parent.getWizardBehavior() instanceof IYCDMessage) {
						IYCDMessage message = (IYCDMessage) (parent
								.getWizardBehavior());
						message.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CSR_BACKROOM_PICK_CANCEl"));
					}
				}
				// Returns to the shipment details editor when the wizard was opened from it,
				// otherwise goes back to the shipment search page.
				Element shipmentElement = (Element) ((YRCEditorInput) input)
						.getXml();
				if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(
						shipmentElement, "FromShipmentDetails"), "Y")) {
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
							new YRCEditorInput((Element) ((YRCEditorInput) input)
									.getXml(), YCDEditorStore
									.getShipmentEditorComparisonAttrs(),
									"YCD_TASK_SHIPMENT_DETAILS"));
				} 
				else 
				{
					showPreviousPage(YCDBackroomPickShipmentSearch.FORM_ID);
				}
			}
			// Status-change path; the message names backordered lines for pickup or for shipping,
			// and any other delivery method gets no message.
			if (YRCPlatformUI.equals(ctx.getUserData("changeShipmentCalled"),"y")) {
				if (parent.getWizardBehavior() instanceof IYCDMessage) {
					IYCDMessage message = (IYCDMessage) (parent
							.getWizardBehavior());
					if (YRCPlatformUI.equals(deliveryMethod, "PICK"))
					{
					  message	.setCurrentCsrMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CSR_BACKROOM_PICK_SUCESSS_LINES_WITH_INVENTORY_SHORTAGE_HAS_BEEN_BACKORDERED"));
					}
					else if (YRCPlatformUI.equals(deliveryMethod, "SHP"))
					{
						message.setCurrentCsrMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CSR_BACKROOM_PICK_SUCESSS_LINES_FOR_SHIPPING_WITH_INVENTORY_SHORTAGE_HAS_BEEN_BACKORDERED"));
					}

				}
				Element shipmentElement = (Element) ((YRCEditorInput) input)
						.getXml();
				if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(
						shipmentElement, "FromShipmentDetails"), "Y")) {
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
							new YRCEditorInput((Element) ((YRCEditorInput) input)
									.getXml(), YCDEditorStore
									.getShipmentEditorComparisonAttrs(),
									"YCD_TASK_SHIPMENT_DETAILS"));
				} else {
					showPreviousPage(YCDBackroomPickShipmentSearch.FORM_ID);
				}
			}
		}
	}

	/**
	 * ShortageQty = Quantity - PickQuantity - BackroomPickedQuantity for each line. Example: 5 - 2
	 * - 1 = 2. Nothing clamps the result, so an over-picked line gets a negative value.
	 */
	private void updateModelFromBackroomPickWithShortgaeQty(Element shipment) {
		NodeList ndShipmentLines = shipment
				.getElementsByTagName("ShipmentLine");
		int noOFShipmentLines = ndShipmentLines.getLength();
		for (int i = 0; i < noOFShipmentLines; i++) {
			Element elemShipmentLine = (Element) ndShipmentLines.item(i);
			double dbShortage = YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "Quantity")
					- YRCXmlUtils.getDoubleAttribute(elemShipmentLine,
							"PickQuantity")
					- YRCXmlUtils.getDoubleAttribute(elemShipmentLine,
							"BackroomPickedQuantity");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ShortageQty", 0.0
					+ dbShortage);
		}
	}

	@Override
	public void performConfirm() {
		// On validation errors nothing is built or called.
		if (hasError()) {
			showError();
		
		} else {
			apiNameList = new ArrayList<String>();
			HashMap userData = new HashMap();
			inputDocList = new ArrayList<Document>();
			// changeShipment must stay at index 0 because isStatusChangeRequired reads
			// inputDocList.get(0).
			apiNameList.add(0, "changeShipment");
			inputDocList.add(0, getDocument("changeShipment"));
			apiNameList.add("invokeUE");
			inputDocList.add(getDocument("invokeUE"));
			// Appends the changeOrder names and documents; it must follow the two entries above so
			// the index pairing holds.
			getChangeOrderInputDocuments();
			// The && short-circuits, so isStatusChangeRequired, which can turn the changeShipment
			// input into a cancel, only runs when the chosen reasons call for a status change.
			if (changeShipmentStatusRequired()&& isStatusChangeRequired()) {
				apiNameList.add("changeShipmentStatus");
				inputDocList.add(getDocument("changeShipmentStatus"));
				userData.put("changeShipmentCalled", "y");

			} else {
				userData.put("mutliApi", "3");
			}
			// When a bundle needs backordering the user must confirm in a dialog; Cancel ends the
			// confirm without calling any API.
			if (isInventoryShortage) {
				if (UserPreferedBackorder()) {
					String[] apiNames = apiNameList
							.toArray(new String[0]);
					Document[] inputDocuments = inputDocList
							.toArray(new Document[0]);
					callApis(apiNames, inputDocuments, userData);
				}
			} else {
				String[] apiNames = apiNameList
						.toArray(new String[0]);
				Document[] inputDocuments = inputDocList
						.toArray(new Document[0]);
				callApis(apiNames, inputDocuments, userData);
			}
		}
	}

	/**
	 * Counts the lines in the changeShipment input whose Quantity is 0 while the root carries
	 * BackOrderRemovedQuantity. If that count equals the number of lines, including the case of no
	 * lines at all, the same document already queued is marked Action="Cancel", shipmentcanceled
	 * is set and false is returned. Otherwise true is returned.
	 */
	private boolean isStatusChangeRequired() {
		int intStatusChangeCount = 0;
		Document tempDoc = inputDocList.get(0);
		Element eShipment = tempDoc.getDocumentElement();
		NodeList ndChangeShipment = eShipment.getElementsByTagName("ShipmentLine");
		int noOfLines = ndChangeShipment.getLength();
		for(int i = 0 ; i < noOfLines ; i++)
		{
			Element eShipmentLine = (Element) ndChangeShipment.item(i);
			YRCXmlUtils.getDoubleAttribute(eShipmentLine, "ShortageQty");
			double dbQuantity=YRCXmlUtils.getDoubleAttribute(eShipmentLine, "Quantity");
			if((dbQuantity==0.0)&&(eShipment.hasAttribute("BackOrderRemovedQuantity")))
			   intStatusChangeCount++;
		}
		if(intStatusChangeCount==noOfLines)
		{
			YRCXmlUtils.setAttribute(eShipment, "Action","Cancel");
		    shipmentcanceled = true;
			return false;
		}
		return true;
	}

	/**
	 * First refreshes strInventoryshortage and strWillPickLater from the resolution list. For a
	 * bundle parent, the text is inventory shortage if any component line in elemChangeOrderModel
	 * carries that code, else will-pick-later. For other lines the given code is mapped directly,
	 * and any unknown code returns null.
	 */
	private String getNoteDescription(String string,	Element element) {
		Element elemCommonCode = getModel("getResolutionList_output");
		NodeList noONcommonCodes = elemCommonCode.getElementsByTagName("CommonCode");
		Element eOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
		int intnoOFCodes = noONcommonCodes.getLength();
		for (int i = 0; i < intnoOFCodes; i++) {
			Element codeLine = (Element) noONcommonCodes.item(i);
			if (YRCXmlUtils.getAttribute(codeLine, "CodeValue").equals(
					"BP_Inventory_Shortage")) {
				strInventoryshortage = YRCXmlUtils.getAttribute(codeLine,
						"CodeShortDescription");
				strInventoryshortage = YRCPlatformUI
						.getString(strInventoryshortage);
			} else {
				// Every entry other than inventory shortage is treated as will-pick-later, with
				// its text looked up from the CodeValue key.
				strWillPickLater = YRCXmlUtils.getAttribute(codeLine,
						"CodeValue");
				strWillPickLater = YRCPlatformUI.getString(strWillPickLater);
			}
		}
		if (YCDBundleUtil.isBundleParent(eOrderLine)) {
			NodeList ndComponents = YCDBundleUtil.getComponentsNodeList(eOrderLine, elemChangeOrderModel);
			for (int k = 0; k < ndComponents.getLength(); k++) {
				Element eShipmentLine = (Element) ndComponents.item(k);
				String  strReasonCode = YRCXmlUtils.getAttribute(eShipmentLine,
						"NoteText");
				if (YRCPlatformUI
						.equals(strReasonCode, "BP_Inventory_Shortage")) 
				{

					return YRCPlatformUI.getFormattedString("Backroom_Pick_Shortage_Note_Text",strInventoryshortage);
				}
			}
			return YRCPlatformUI.getFormattedString("Backroom_Pick_Shortage_Note_Text",strWillPickLater);
		}		
		else
		{
			if (string.equals("BP_Inventory_Shortage"))
			{
				
				return YRCPlatformUI.getFormattedString("Backroom_Pick_Shortage_Note_Text",strInventoryshortage);
			} 
		    else if (string.equals("BP_Will_Pick_Later")) 
			{
				return YRCPlatformUI.getFormattedString("Backroom_Pick_Shortage_Note_Text",strWillPickLater);
			}
		}
		return null;
	}

	
	/**
	 * With the all-lines option, the result is true only when the chosen code is inventory
	 * shortage. With the per-line option, it is false as soon as any line is marked
	 * BP_Will_Pick_Later and true otherwise, including when there are no lines.
	 */
	private boolean changeShipmentStatusRequired() 
	{
		if (parent.bttnShrtgRsn1.getSelection()) 
		{
			Element elemCodeList = (Element) getTargetModel("SelectedAllLinesOption");
			String strCodeValue = YRCXmlUtils.getAttribute(elemCodeList,
					"CodeValue");
			if (YRCPlatformUI.equals(strCodeValue, "BP_Inventory_Shortage")) 
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		 else
		 {
			 Element targetLines = (Element) getTargetModel("changeShipment_input_SRS");
			 NodeList shipmentLines = targetLines.getElementsByTagName("ShipmentLine");
			 int noOfShipmentLine = shipmentLines.getLength();
			 for (int i = 0; i < noOfShipmentLine; i++) 
			 {
				 Element shipmentLine = (Element) shipmentLines.item(i);
				 if (YRCPlatformUI.equals("BP_Will_Pick_Later",YRCXmlUtils.getAttribute(shipmentLine, "NoteText")))
					  return false;
			}
		 }
			return true;
		 }

	/**
	 * Groups every line with ShortageQty > 0 by OrderHeaderKey into one Order document, each
	 * holding one MODIFY OrderLine with a Note per distinct OrderLineKey. Example: short lines on
	 * orders A, A and B give two documents and two "changeOrder" names. Lines with ShortageQty of
	 * zero or less add nothing.
	 */
	private void getChangeOrderInputDocuments(){
		elemChangeOrderModel = (Element) getTargetModel("changeShipment_input_SRS");
		Element elemCodeList = (Element) getTargetModel("SelectedAllLinesOption");
		String strCodeValue = YRCXmlUtils
				.getAttribute(elemCodeList, "CodeValue");
		NodeList noOfShipmentLinesInTable = elemChangeOrderModel.getElementsByTagName("ShipmentLine");
		int noOfShipmentLine = noOfShipmentLinesInTable.getLength();
		Document tempDoc = null;
		HashMap<String,Document> changeOrderMultiDoc = new HashMap<String, Document>();
		for (int i = 0; i < noOfShipmentLine; i++) {
			Document docOrderChange = null;
			Element ShipmentLine = (Element) noOfShipmentLinesInTable.item(i);
			String strOrderHeaderKey =  YRCXmlUtils.getAttribute(ShipmentLine,"OrderHeaderKey");
			if (YRCXmlUtils.getDoubleAttribute(ShipmentLine,"ShortageQty") > 0.0) { 
				String strOrderLineKey =  YRCXmlUtils.getAttribute(ShipmentLine,"OrderLineKey");
                // An existing document for this order gets a new OrderLine only if the
                // OrderLineKey is not already present, so duplicate lines produce one note.
                if(changeOrderMultiDoc.containsKey(strOrderHeaderKey)){
                	tempDoc=changeOrderMultiDoc.get(strOrderHeaderKey);
                	Element elemtempOrder = tempDoc.getDocumentElement();
                	Element elemtempOrderlines = YRCXmlUtils.getChildElement(elemtempOrder,"OrderLines");
                	NodeList ndListOfOrderLines = elemtempOrder.getElementsByTagName("OrderLine");
                	boolean blnHasThisKey = orderLineCheck(ndListOfOrderLines,strOrderLineKey);
                	if(!blnHasThisKey){
					Element elemNewOrderLine;
					elemNewOrderLine = YRCXmlUtils.createChild(elemtempOrderlines, "OrderLine");
					Element elemNotes = YRCXmlUtils.createChild(elemNewOrderLine, "Notes");
					Element elemNote = YRCXmlUtils.createChild(elemNotes, "Note");
					YRCXmlUtils.setAttribute(elemNewOrderLine, "Action","MODIFY");
					YRCXmlUtils.setAttribute(elemNewOrderLine, "OrderLineKey",YRCXmlUtils.getAttribute(ShipmentLine,"OrderLineKey"));
					YRCXmlUtils.setAttribute(elemNote,"ReasonCode",YCDNoteUtils.getNoteTypeForTask("YCD_TASK_BACKROOM_PICK"));
					// The note text comes from the single all-lines code, or from this line's own
					// NoteText when the per-line option is active.
					if (parent.bttnShrtgRsn1.getSelection()) {
						YRCXmlUtils.setAttribute(elemNote, "NoteText",
								getNoteDescription(strCodeValue, ShipmentLine));
					}
					else
					{
						YRCXmlUtils
								.setAttribute(elemNote, "NoteText",
										getNoteDescription(YRCXmlUtils
												.getAttribute(ShipmentLine,
														"NoteText"),
												ShipmentLine));
					}
                	}
				}else{
					docOrderChange = YRCXmlUtils.createDocument("Order");
					Element elemChangeOrder = docOrderChange.getDocumentElement();
					Element elemChangeOrderLines = YRCXmlUtils.createChild(elemChangeOrder, "OrderLines");
					Element elemChangeOrderLine = YRCXmlUtils.createChild(elemChangeOrderLines, "OrderLine");
					Element elemNotes = YRCXmlUtils.createChild(elemChangeOrderLine, "Notes");
					Element elemNote = YRCXmlUtils.createChild(elemNotes, "Note");
					YRCXmlUtils.setAttribute(elemChangeOrder, "OrderHeaderKey",strOrderHeaderKey);
					YRCXmlUtils.setAttribute(elemChangeOrderLine, "Action","MODIFY");
					YRCXmlUtils.setAttribute(elemChangeOrderLine, "OrderLineKey",YRCXmlUtils.getAttribute(ShipmentLine,"OrderLineKey"));
					YRCXmlUtils.setAttribute(elemNote, "ReasonCode",YCDNoteUtils.getNoteTypeForTask("YCD_TASK_BACKROOM_PICK"));
					if (parent.bttnShrtgRsn1.getSelection()) {
						YRCXmlUtils.setAttribute(elemNote, "NoteText",
								getNoteDescription(strCodeValue, ShipmentLine));
					}
					else
					{
						YRCXmlUtils
								.setAttribute(elemNote, "NoteText",
										getNoteDescription(YRCXmlUtils
												.getAttribute(ShipmentLine,
														"NoteText"),
												ShipmentLine));
					}
					changeOrderMultiDoc.put(strOrderHeaderKey, docOrderChange);
					// One name per new header keeps the name count equal to the document count
					// added below.
					apiNameList.add("changeOrder");
				}
			}
		}
		// HashMap order is unspecified, but every name appended for these documents is
		// "changeOrder", so the positional pairing still holds.
		inputDocList.addAll(changeOrderMultiDoc.values());
	}

	/**
	 * Linear search for an OrderLine whose OrderLineKey equals the given key.
	 */
	public boolean orderLineCheck(NodeList ndList, String strorderLineKey){
		int intNoOFOrderLines = ndList.getLength();		
		for(int j =0;j<intNoOFOrderLines;j++){
			Element elemNewOrderLine = (Element) ndList.item(j);
			String strNewOrderLineKey = YRCXmlUtils.getAttribute(elemNewOrderLine, "OrderLineKey");
			if(YRCPlatformUI.equals(strNewOrderLineKey, strorderLineKey)){
				return true;
			}
		}
		return false;
	}
	
	
	
	
	@Override
	public void performPrevious() 
	{
		// Saves the current line choices so that initPage takes its restore path when this page is
		// shown again.
		Element eShipment = (Element)getTargetModel("changeShipment_input_SRS");
		if (parent.bttnShrtgRsn2.getSelection()) 
		{
			YRCXmlUtils.setAttribute(eShipment,"RadioButton2selected","Y" );		
		}
		setModel("changeShipment_input_Previous", eShipment);
		showPreviousPage();
	}

	
	
	/**
	 * True when the order line is either a bundle component or a bundle parent.
	 */
	private boolean isBundleItem(Element e) {
		// Check if it a bundle component
		if (YCDBundleUtil.isBundleComponent(e)) {
			return true;
		}

		// Check if it is a bundle parent.
		if (YCDBundleUtil.isBundleParent(e)) {
			return true;
		}
		return false;
	}

	/**
	 * Builds the input for the named API from getShipmentDetails_output and the table's target
	 * model. It also refreshes deliveryMethod, which handleApiCompletion later reads. The
	 * ShipmentKey falls back to the one stored by initPage when the output has none.
	 */
	public Document getDocument(String apiName) {
		Element targetLines;
		Element elemShipmentFromOutPut = getModel("getShipmentDetails_output");
		deliveryMethod=YRCXmlUtils.getAttribute(elemShipmentFromOutPut, "DeliveryMethod");
		String SellerOrganisationCode = elemShipmentFromOutPut.getAttribute("SellerOrganizationCode");
		Document docmultiApiInput = YRCXmlUtils.createDocument("Shipment");
		Element elemMutliApiInput = docmultiApiInput.getDocumentElement();
		String strShipmentkey = YRCXmlUtils.getAttribute(elemShipmentFromOutPut, "ShipmentKey");
		if(YRCPlatformUI.isVoid(strShipmentkey))
			strShipmentkey = shipmentKey;
		YRCXmlUtils.setAttribute(elemMutliApiInput, "ShipmentKey",strShipmentkey);
		Element elemShipmentLines = YRCXmlUtils.createChild(elemMutliApiInput, "ShipmentLines");
		Element elemCodeList = (Element) getTargetModel("SelectedAllLinesOption");
		String strCodeValue = YRCXmlUtils.getAttribute(elemCodeList,
		"CodeValue");
		NodeList shipmentLinesInSource = elemShipmentFromOutPut
		.getElementsByTagName("ShipmentLine");
		int noOfShipmentLineInSource = shipmentLinesInSource.getLength();
		targetLines = (Element) getTargetModel("changeShipment_input_SRS");

		/*
		 * Making changeShipmentStatus Call
		 */
		if (YRCPlatformUI.equals(apiName, "changeShipmentStatus")) {
			// The drop status depends on the delivery method; any other method leaves
			// BaseDropStatus unset.
			if(YRCPlatformUI.equals(deliveryMethod, "SHP")){
				YRCXmlUtils.setAttribute(elemMutliApiInput, "BaseDropStatus", "1100.70.06.50");
			}else if(YRCPlatformUI.equals(deliveryMethod, "PICK")){
				YRCXmlUtils.setAttribute(elemMutliApiInput, "BaseDropStatus", "1100.70.06.30");
			}
			YRCXmlUtils.setAttribute(elemMutliApiInput, "TransactionId", "YCD_BACKROOM_PICK");
			YRCXmlUtils.setAttribute(elemMutliApiInput, "SellerOrganizationCode", SellerOrganisationCode);
			YRCXmlUtils.setAttribute(elemMutliApiInput, "ShipNode",
					YCDApplicationContext.getInstance().getStore());
			return docmultiApiInput;
		} 
		else if (YRCPlatformUI.equals(apiName, "changeShipment")) {
			// Bundle parents in the source are skipped. Each other source line is matched to a
			// target line by ShipmentLineKey. A match writes BackroomPickedQuantity = PickQuantity
			// + BackroomPickedQuantity and ShortageQty = Quantity minus both.
			parentItemList = new ArrayList<Element>();
			YRCXmlUtils.setAttribute(elemMutliApiInput, "EnterpriseCode",elemShipmentFromOutPut.getAttribute("EnterpriseCode"));
			YRCXmlUtils.setAttribute(elemMutliApiInput, "SellerOrganizationCode", SellerOrganisationCode);
			YRCXmlUtils.setAttribute(elemMutliApiInput, "ShipNode",
					YCDApplicationContext.getInstance().getStore());
			NodeList shipmentLines = targetLines
					.getElementsByTagName("ShipmentLine");
			int noOfShipmentLine = shipmentLines.getLength();
			for (int i = 0; i < noOfShipmentLineInSource; i++) {
				boolean bFoundInTarget=false;
				Element shipmentLineInSource = (Element) shipmentLinesInSource
						.item(i);
				if(YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(shipmentLineInSource, "OrderLine")))
				continue;
				String strShipmentLineKeyInSourceModel = YRCXmlUtils
						.getAttribute(shipmentLineInSource,
								"ShipmentLineKey");
				int j=0;
				for (; j < noOfShipmentLine; j++) {
					Element shipmentLine = (Element) shipmentLines.item(j);
					String strShipmentLineKeyInTarget = YRCXmlUtils
							.getAttribute(shipmentLine,
									"ShipmentLineKey");
		            if (!YRCPlatformUI.equals(strShipmentLineKeyInSourceModel,
							strShipmentLineKeyInTarget))
			            continue;
		            
		            bFoundInTarget=true;
                    if (YCDBundleUtil
							.isBundleParent(YRCXmlUtils.getChildElement(
									shipmentLine, "OrderLine")))
						break;

					Element elemShipmentLine = YRCXmlUtils.createChild(
							elemShipmentLines, "ShipmentLine");
					YRCXmlUtils.setAttribute(elemShipmentLine,
							"ShipmentLineKey", YRCXmlUtils
									.getAttribute(shipmentLine,
											"ShipmentLineKey"));
					YRCXmlUtils.setAttribute(elemShipmentLine,
							"BackroomPickedQuantity", YRCXmlUtils
									.getDoubleAttribute(shipmentLine,
											"PickQuantity")
									+ YRCXmlUtils
											.getDoubleAttribute(
													shipmentLine,
													"BackroomPickedQuantity"));
					YRCXmlUtils.setAttribute(elemShipmentLine,
							"ShortageQty", YRCXmlUtils
									.getDoubleAttribute(shipmentLine,
											"Quantity")
									- YRCXmlUtils
											.getDoubleAttribute(
													shipmentLine,
													"BackroomPickedQuantity")
											- YRCXmlUtils.getDoubleAttribute(
													shipmentLine, 
													"PickQuantity")); 
					// Inventory shortage applies when the per-line option marks this line with
					// that code, or when the all-lines option chose it. Example: Quantity 5,
					// PickQuantity 2, BackroomPickedQuantity 1 give Quantity 3 on shortage and
					// Quantity 5 otherwise.
					if (((parent.bttnShrtgRsn2.getSelection()) && (YRCPlatformUI
							.equals("BP_Inventory_Shortage", YRCXmlUtils
							.getAttribute(shipmentLine, "NoteText"))))
							|| ((parent.bttnShrtgRsn1.getSelection()) && (YRCPlatformUI
							.equals("BP_Inventory_Shortage", strCodeValue)))) 
					{
						YRCXmlUtils.setAttribute(elemShipmentLine,
								"Quantity", YRCXmlUtils
										.getDoubleAttribute(shipmentLine,
												"PickQuantity")
										+ YRCXmlUtils.getDoubleAttribute(
												shipmentLine,
												"BackroomPickedQuantity"));
						// This root flag is what isStatusChangeRequired later checks before
						// counting zero-quantity lines.
						YRCXmlUtils.setAttribute(elemMutliApiInput,
						"BackOrderRemovedQuantity", "Y");
					} 
					else {
						YRCXmlUtils.setAttribute(elemShipmentLine,
								"Quantity", YRCXmlUtils
										.getDoubleAttribute(shipmentLine,
												"Quantity"));

					}
					break;
					
				}
				// Source lines missing from the table that are not bundle items are still sent,
				// with their full Quantity and their picked total.
				if (!bFoundInTarget && !isBundleItem(YRCXmlUtils.getChildElement(shipmentLineInSource, "OrderLine"))) {
					Element elemShipmentLine = YRCXmlUtils.createChild(
							elemShipmentLines, "ShipmentLine");
					YRCXmlUtils.setAttribute(
							elemShipmentLine,
							"ShipmentLineKey",
							YRCXmlUtils
									.getAttribute(
											shipmentLineInSource,
											"ShipmentLineKey"));
					YRCXmlUtils
							.setAttribute(
									elemShipmentLine,
									"BackroomPickedQuantity",
									YRCXmlUtils
											.getDoubleAttribute(
													shipmentLineInSource,
													"PickQuantity")
											+ YRCXmlUtils
													.getDoubleAttribute(
															shipmentLineInSource,
															"BackroomPickedQuantity"));
					YRCXmlUtils.setAttribute(elemShipmentLine,
							"Quantity", YRCXmlUtils
									.getDoubleAttribute(shipmentLineInSource,
											"Quantity"));

				}
			}
			return docmultiApiInput;
		
		} else if (YRCPlatformUI.equals(apiName, "invokeUE")) {
			Document updateLocationUE = YRCXmlUtils
					.createDocument("UpdateLocationInventory");
			Element updateLocationUEElem = updateLocationUE
					.getDocumentElement();
			YRCXmlUtils.setAttribute(updateLocationUEElem, "EnterpriseCode",
					elemShipmentFromOutPut.getAttribute("EnterpriseCode"));
			YRCXmlUtils.setAttribute(updateLocationUEElem, "Node",
					YCDApplicationContext.getInstance().getStore());
			Element inventoryList = YRCXmlUtils.createChild(updateLocationUEElem, "InventoryList");
			for (int i = 0; i < noOfShipmentLineInSource; i++) {
				Element shipmentLineInSource = (Element) shipmentLinesInSource.item(i);
				double quantityBeingPicked = YRCXmlUtils.getDoubleAttribute(shipmentLineInSource, "PickQuantity");
				if (quantityBeingPicked > 0.0) {
					Element elemInventory = YRCXmlUtils.createChild(inventoryList,
							"Inventory");
					YRCXmlUtils.setAttribute(elemInventory, "Quantity",
							quantityBeingPicked);
					Element elemInventoryItem = YRCXmlUtils.createChild(
							elemInventory, "InventoryItem");
					Element OrderLine = YRCXmlUtils.getChildElement(
							shipmentLineInSource, "OrderLine");
					Element elemItem = YRCXmlUtils.getChildElement(OrderLine,
							"Item");
					YRCXmlUtils.setAttribute(elemInventoryItem, "ItemID",
							YRCXmlUtils.getAttribute(elemItem, "ItemID"));
					YRCXmlUtils.setAttribute(elemInventoryItem, "ProductClass",
							YRCXmlUtils
									.getAttribute(elemItem, "ProductClass"));
					YRCXmlUtils.setAttribute(elemInventoryItem, "UnitOfMeasure",
									YRCXmlUtils.getAttribute(elemItem,
											"UnitOfMeasure"));

				}
			}
			return YCDInputXMLUtils.createUserExitInput(
					"COM_PCA_USER_EXIT",
					"com.pelmevel.pca.ycd.japi.ue.YCDUpdateLocationInventoryUE",
					elemShipmentFromOutPut.getAttribute("EnterpriseCode"),
					updateLocationUE);
		}
		else if (YRCPlatformUI.equals(apiName, "Shipment")) {
			YRCXmlUtils.setAttribute(elemMutliApiInput, "SellerOrganizationCode", SellerOrganisationCode);
			YRCXmlUtils.setAttribute(elemMutliApiInput, "ShipNode",
					YCDApplicationContext.getInstance().getStore());
			return docmultiApiInput;		
		}
      // Any other name gets the base document holding only ShipmentKey and an empty ShipmentLines.
      return docmultiApiInput;
	}

	/**
	 * Chooses between the backorder quantities and the plain pick quantities for one bundle,
	 * depending on whether any of its components is marked as an inventory shortage.
	 */
	private void processBundleParent(Element parentLine,
			NodeList listComponents, Element elemShipmentLines,
			NodeList shipmentLinesInTarget, String strCodeValue, Element shipmentLineInSource) {
		//for loop check if it is required to back order any of the componet in the bundle.
		if (isbackOrderingRequiredOnThisbundle(listComponents,
				shipmentLinesInTarget, strCodeValue)) {
			setbackOrderedQuantityForBundle(listComponents, elemShipmentLines,parentLine,shipmentLineInSource);

		} else {
			setPickQuantityForBundle(listComponents, elemShipmentLines,parentLine,shipmentLineInSource);
		}
	}

	/**
	 * Prompting User for backordering the shipmntlines of the backordering the
	 * bundle
	 */
	private boolean UserPreferedBackorder() {
		String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
		YCDOptionDialog dialog = new YCDOptionDialog("Warning",
				"There_Is_Inventory_Shortage_in_Bundle_Which_Will_Be_Backordereed", buttonTextKeys,
				2, "Ok_Button");
		int result = dialog.getSelectedIndex();
		if (result == 0) {
			return true;
		}
		return false;
	}

	/**
	 * This method sets the picked quntity for the components which maynot have
	 * any shortage quantity.
	 */
	private void setPickedQuantityForBundle(NodeList shipmentLinesInSource,
			Element elemShipmentLinesinApiInput, Element parentLine) {
		// The ShipmentLines child of the given element receives one line per source line, with
		// BackroomPickedQuantity = PickQuantity + BackroomPickedQuantity and ShortageQty =
		// Quantity minus both.
		Element eShipmentLines = YRCXmlUtils.getChildElement(
				elemShipmentLinesinApiInput, "ShipmentLines");
		for (int i = 0; i < shipmentLinesInSource.getLength(); i++) {
			Element eShipmentLine = YRCXmlUtils.createChild(eShipmentLines,
					"ShipmentLine");
			Element elemShipmentLineInSource = (Element) shipmentLinesInSource
					.item(i);
			YRCXmlUtils
					.setAttribute(
							eShipmentLine,
							"BackroomPickedQuantity",
							YRCXmlUtils
									.getDoubleAttribute(
											elemShipmentLineInSource,
											"PickQuantity")
									+ YRCXmlUtils
											.getDoubleAttribute(
													elemShipmentLineInSource,
													"BackroomPickedQuantity"));
			YRCXmlUtils.setAttribute(eShipmentLine,
					"ShipmentLineKey", YRCXmlUtils
							.getAttribute(elemShipmentLineInSource,
									"ShipmentLineKey"));
			double dbShortageQty = YRCXmlUtils.getDoubleAttribute(
					elemShipmentLineInSource, "Quantity")
					- YRCXmlUtils.getDoubleAttribute(
							elemShipmentLineInSource,
							"PickQuantity")
					- YRCXmlUtils.getDoubleAttribute(
							elemShipmentLineInSource,
							"BackroomPickedQuantity");
			YRCXmlUtils.setAttribute(eShipmentLine,
					"ShortageQty", dbShortageQty);
		}
	}

	/**
	 * This method checks if it is required to backorder any of the components
	 * of a bundle, and flags an inventory shortage if so.
	 */
	private boolean isbackOrderingRequiredOnThisbundle(NodeList listComponents,
			NodeList shipmentLinesInTarget, String strCodeValue) {
		// Pairs target lines whose OrderLine is a bundle item with list entries by OrderLineKey.
		// It returns true at the first pair meeting the same shortage rule used in getDocument,
		// and sets isInventoryShortage as it does so.
		for(int i =0;i<shipmentLinesInTarget.getLength();i++){
			Element elemShipmentLineInTarget = (Element)shipmentLinesInTarget.item(i);
			Element elemOrderLineInTarget = YRCXmlUtils.getChildElement(elemShipmentLineInTarget, "OrderLine");
			String strorderLinekeyInTarget = elemOrderLineInTarget.getAttribute("OrderLineKey");
			//check if it is bundle item
            if (isBundleItem(elemOrderLineInTarget))  
            {
          		for (int j = 0; j < listComponents.getLength(); j++) 
				{
         			Element elemShipmentLineInList = (Element)listComponents.item(j);
         			Element elemOrderLineInList= YRCXmlUtils.getChildElement(elemShipmentLineInList,"OrderLine");
         			if(YRCPlatformUI.equals(strorderLinekeyInTarget, elemOrderLineInList.getAttribute("OrderLineKey")))
         			{
         				if (((parent.bttnShrtgRsn2.getSelection()) && (YRCPlatformUI.equals("BP_Inventory_Shortage",
         						YRCXmlUtils.getAttribute(elemShipmentLineInTarget, "NoteText"))))								
   								|| ((parent.bttnShrtgRsn1.getSelection()) && (YRCPlatformUI
   								.equals("BP_Inventory_Shortage", strCodeValue))))
         				{
         					isInventoryShortage = true;	
   						    return true;
         				}
         				
   	  				}
   	      		}
            }
		}
		return false;
	}

	/**
	 * This method sets the quantity on the bundle parent and its components
	 * for backordering the whole bundle.
	 */
	private void setbackOrderedQuantityForBundle(
			NodeList shipmentLinesInSource, Element elemShipmentLinesinApiInput, Element parentLine,Element shipmentLineInSource) {
		// Looks up the parent's line in modelFromBackroomPick by ShipmentLineKey and uses its
		// PickQuantity as the kit count for the parent's Quantity and BackroomPickedQuantity. Each
		// component whose ItemID matches a Component gets KitQuantity times that count. Example: 2
		// kits with KitQuantity 3 give 6. The root is also flagged with BackOrderRemovedQuantity.
		Element  eShipmentLines = YRCXmlUtils.getChildElement(elemShipmentLinesinApiInput, "ShipmentLines");
		YRCXmlUtils.setAttribute(elemShipmentLinesinApiInput,"BackOrderRemovedQuantity", "Y");
		String strShipmentLineKey = shipmentLineInSource.getAttribute("ShipmentLineKey");
		NodeList ndShipmentFrombackroomPick = modelFromBackroomPick.getElementsByTagName("ShipmentLine");
		for(int l=0;l<ndShipmentFrombackroomPick.getLength();l++)
		{
		  Element	eShipmentLineToGetPickQty = (Element)ndShipmentFrombackroomPick.item(l);
		  String ShipmentLineKey = eShipmentLineToGetPickQty.getAttribute("ShipmentLineKey");
			if(YRCPlatformUI.equals(ShipmentLineKey, strShipmentLineKey))
			{
				double	dbquantity = YRCXmlUtils.getDoubleAttribute(eShipmentLineToGetPickQty, "PickQuantity");
				Element eItemDetails = YRCXmlUtils.getChildElement(parentLine, "ItemDetails");
				Element eparentShipmentLine = YRCXmlUtils.createChild(eShipmentLines,
						"ShipmentLine");
				YRCXmlUtils.setAttribute(eparentShipmentLine,
						"Quantity", dbquantity);
				YRCXmlUtils.setAttribute(eparentShipmentLine,
						"BackroomPickedQuantity", dbquantity);
				YRCXmlUtils.setAttribute(eparentShipmentLine,
						"ShipmentLineKey", YRCXmlUtils
								.getAttribute(shipmentLineInSource,
										"ShipmentLineKey"));
				NodeList ndComponents = eItemDetails.getElementsByTagName("Component");
				for(int k=0;k<shipmentLinesInSource.getLength();k++)
				{
					Element eComponentShipmentLine = (Element)shipmentLinesInSource.item(k);
					String itemID = eComponentShipmentLine.getAttribute("ItemID");
					
					for(int m=0;m<ndComponents.getLength();m++)
					{
						Element eComponent = (Element)ndComponents.item(m);
						String strComponentItemID = eComponent.getAttribute("ComponentItemID");
						double dbUpdatedPickedQty=0.0;
						if(YRCPlatformUI.equals(strComponentItemID, itemID))
						{
							int j=1;
							// The (int) cast drops any fraction, so a PickQuantity of 2.5 adds
							// KitQuantity only twice.
							for(;j<(int)dbquantity+1;j++)
							{
								 dbUpdatedPickedQty=dbUpdatedPickedQty+YRCXmlUtils.getDoubleAttribute(eComponent, "KitQuantity");
							}
						Element eCompShipmentLine = YRCXmlUtils.createChild(eShipmentLines,
								"ShipmentLine");
						YRCXmlUtils.setAttribute(eCompShipmentLine,
								"Quantity", dbUpdatedPickedQty);
						YRCXmlUtils.setAttribute(eCompShipmentLine,
								"BackroomPickedQuantity", dbUpdatedPickedQty);
						YRCXmlUtils.setAttribute(eCompShipmentLine,
								"ShipmentLineKey", YRCXmlUtils
										.getAttribute(eComponentShipmentLine,
												"ShipmentLineKey"));
						}
					}
				}
			}
		}
	}
	/**
	 * This methods sets the picked quantity to each of the bundle components
	 * and its parent.
	 */
	private void setPickQuantityForBundle(NodeList shipmentLinesInSource, Element elemShipmentLinesinApiInput, Element parentLine,Element shipmentLineInSource) {
		// The parent line keeps its full Quantity, gets BackroomPickedQuantity from
		// modelFromBackroomPick's PickQuantity, and gets ShortaegQty as their difference. Every
		// line in the list is then copied the same way from its own Quantity and PickQuantity.
		Element  eShipmentLines = YRCXmlUtils.getChildElement(elemShipmentLinesinApiInput, "ShipmentLines");
		String strShipmentLineKey = shipmentLineInSource.getAttribute("ShipmentLineKey");
		NodeList ndShipmentFrombackroomPick = modelFromBackroomPick.getElementsByTagName("ShipmentLine");
		for(int l=0;l<ndShipmentFrombackroomPick.getLength();l++)
		{
		  Element	eShipmentLineToGetPickQty = (Element)ndShipmentFrombackroomPick.item(l);
		  String ShipmentLineKey = eShipmentLineToGetPickQty.getAttribute("ShipmentLineKey");
			if(YRCPlatformUI.equals(ShipmentLineKey, strShipmentLineKey))
			{
				double	dbquantity = YRCXmlUtils.getDoubleAttribute(eShipmentLineToGetPickQty, "PickQuantity");
				Element eparentShipmentLine = YRCXmlUtils.createChild(eShipmentLines,
						"ShipmentLine");
				YRCXmlUtils.setAttribute(eparentShipmentLine,
						"Quantity", YRCXmlUtils.getDoubleAttribute(eShipmentLineToGetPickQty, "Quantity"));
				YRCXmlUtils.setAttribute(eparentShipmentLine,
						"BackroomPickedQuantity", dbquantity);
				YRCXmlUtils.setAttribute(	eparentShipmentLine,"ShortaegQty",YRCXmlUtils.getDoubleAttribute(eShipmentLineToGetPickQty, "Quantity")-dbquantity); 
				YRCXmlUtils.setAttribute(eparentShipmentLine,
						"ShipmentLineKey", YRCXmlUtils
								.getAttribute(shipmentLineInSource,
										"ShipmentLineKey"));
					for(int k=0;k<shipmentLinesInSource.getLength();k++)
					{
						Element eComponentShipmentLine = (Element)shipmentLinesInSource.item(k);
							Element eCompShipmentLine = YRCXmlUtils.createChild(eShipmentLines,
									"ShipmentLine");
							YRCXmlUtils.setAttribute(eCompShipmentLine,
									"Quantity", YRCXmlUtils.getDoubleAttribute(eComponentShipmentLine,"Quantity"));
							YRCXmlUtils.setAttribute(eCompShipmentLine,
									"BackroomPickedQuantity", YRCXmlUtils.getDoubleAttribute(eComponentShipmentLine, "PickQuantity"));
							YRCXmlUtils.setAttribute(eCompShipmentLine,
									"ShortaegQty",YRCXmlUtils.getDoubleAttribute(eComponentShipmentLine,"Quantity")-YRCXmlUtils.getDoubleAttribute(eComponentShipmentLine, "PickQuantity")); 
							YRCXmlUtils.setAttribute(eCompShipmentLine,
									"ShipmentLineKey", YRCXmlUtils
											.getAttribute(eComponentShipmentLine,
													"ShipmentLineKey"));
						
					}
				}
			}
		}

	/**
	 * Formats Quantity and joins it with the PickQtyUOM unit, resolved through the
	 * getItemUOMMasterList model.
	 */
	public String getOrderQtyWithUOM(Element element) {
		return YCDUnitOfMeasureUtils.getQuantityUom(YRCFormatUtils.getFormattedValue(
				"@Quantity", element.getAttribute("Quantity")), element
				.getAttribute("PickQtyUOM"), getModel("getItemUOMMasterList"));
	}

	/**
	 * Localizes the element's UnitOfMeasure through the same UOM master list.
	 */
	public String getLocalisedUOM(Element element, String string) {
		return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(YRCXmlUtils
				.getAttribute(element, "UnitOfMeasure"), getModel("getItemUOMMasterList"));
	}

	/**
	 * Shows the ShortageQty computed during initPage with the PickQtyUOM unit.
	 */
	public String getShortageQtyWithUOM(Element element) {
		String sToPick = YRCFormatUtils.getFormattedValue("Quantity", String
				.valueOf(element.getAttribute("ShortageQty")));
		return YCDUnitOfMeasureUtils.getQuantityUom(sToPick, element
				.getAttribute("PickQtyUOM"), getModel("getItemUOMMasterList"));
	}

	
	@Override
	public void performClose() 
	{
		// The editor closes only when the wizard's dirty check allows it; otherwise focus goes
		// back to the reason radio buttons and the page stays open.
		if (((YCDBackroompickWizardBehavior) getWizBehavior()).checkDirtyBeforeClose()) 
		{
			YRCPlatformUI.closeEditor((YRCEditorInput) input,"com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", false);
		  }
		else {
			parent.cmpstShortageReasonRadioButtons.setFocus();
		}
	
	}

	/**
	 * Applies a reason to every line of the model chosen by fromprevious. Non-parent lines always
	 * take the given reason. Bundle parents take it only under the all-lines option, otherwise the
	 * localized "N_A" text, since getNoteDescription derives their reason from their components.
	 */
	public void setDefaultLineShortageReason(String defaultShortageRsn) {
		Element eShipment = null;
		if(!fromprevious)
		{
		  eShipment = modelFromBackroomPick;
		}
		else
		{
			eShipment = getModel("changeShipment_input_Previous");
		}
		NodeList shipmentLineNodeList = eShipment.getElementsByTagName("ShipmentLine");
		int noOfShipmentLines = shipmentLineNodeList.getLength();
		for (int i = 0; i < noOfShipmentLines; i++) {
			Element shipmentLine = (Element) shipmentLineNodeList.item(i);
			if(!YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(shipmentLine, "OrderLine")))
			    YRCXmlUtils.setAttribute(shipmentLine, "NoteText", defaultShortageRsn);
			else if(YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(shipmentLine, "OrderLine"))){
				if(parent.bttnShrtgRsn1.getSelection()){
					YRCXmlUtils.setAttribute(shipmentLine, "NoteText", defaultShortageRsn);
				}else{
					YRCXmlUtils.setAttribute(shipmentLine, "NoteText", YRCPlatformUI.getString("N_A"));
				}
			}
		}
	}

public Element setComboValues(	Element element, String property)
{
	// Only the @ShortageReasolution column gets a list, the two-entry resolution list; every other
	// property returns null.
	if (property
			.equals("@ShortageReasolution")) {
		return getModel("getResolutionList_output");

	}
	return null;

}
	public void refreshTable() 
	{
		// Rebinds the table to the same model that setDefaultLineShortageReason edits, so its
		// changes become visible.
		if(fromprevious)
			setModel("ShortageResolution_input",getModel("changeShipment_input_Previous"));
		else
           setModel("ShortageResolution_input",modelFromBackroomPick);
    }

/**
 * Returns whatever the last first-entry initPage stored, or null if none has run.
 */
public Element getShipmentElement(){
	return modelFromBackroomPick;
}

public void setModelForShrtgRsn2Selection() {
	// Called before switching options so the per-line choices can be brought back later.
	eShipmentElementForShortageReasons =(Element) getTargetModel("changeShipment_input_SRS");
}

public void getModelForShrtgRsn2Selection() {
	// With a snapshot, the table is rebound to it; otherwise every line is reset to inventory
	// shortage and the table is refreshed.
	if(!YRCPlatformUI.isVoid(eShipmentElementForShortageReasons ))
		setModel("ShortageResolution_input", eShipmentElementForShortageReasons );
	else{
		setDefaultLineShortageReason("BP_Inventory_Shortage");
		refreshTable();
	}
}	

}
