/*
 * Drives the receive-containers wizard page of a store client. Here a user scans a container
 * barcode or tracking number, enters received and damaged quantities per item, and posts the
 * receipt. Each user action builds an XML input and calls a backend API asynchronously.
 * handleApiCompletion dispatches every response by API name and often issues the next call, so the
 * flow runs translateBarCode, getShipmentContainerDetails, getReturnDispositionList plus one
 * getReceivingPreference per container line, then receiveOrder with changeShipment,
 * getShipmentDetails and finally closeReceipt. Page state lives in named models such as
 * getShipmentContainerDetails_output, which several methods read and rewrite in place. Whether the
 * editor input carries a ShipmentKey switches between receiving all containers of one shipment and
 * receiving a single container scanned at the store.
 */
package com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizards.YCDReceiveContainersWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDReceiveContainersBehavior extends YCDReceiveContainersBaseBehavior {

	
	/**
	 * The editor input this page was opened with. It is cast to YRCEditorInput when the receive at
	 * store editor is closed, and when its input object is carried into the shipment details
	 * editor.
	 */
	private Object input;
	/**
	 * Number of receiveOrder calls completed on the receive shipment page. closeActionPerformed
	 * uses it, together with the dirty flag, to decide whether to offer closing the receipt.
	 */
	private int receivedCount=0;
	private int caseContentEntryNotReqdCount=0;
	private YCDReceiveContainersHelper helper;
	private String formId;
	/**
	 * XML of the editor input, taken once in the constructor. Whether it has a ShipmentKey decides
	 * the page mode for the life of the page.
	 */
	private Element shipmentElem;
	/**
	 * DoNotVerifyCaseContent from the last getShipmentDetails response. When it is "Y" on the
	 * receive shipment page, a scanned container's lines get their full quantity without any
	 * getReceivingPreference calls. It stays null until that response arrives or setVerify is
	 * called.
	 */
	private String doNotVerify;
	/**
	 * Value stored under TRIGGERED_ON when getShipmentDetails is re-called after a container is
	 * received. Only a response carrying this value may close the receipt.
	 */
	private static final String RECEIVE = "RECEIVE";
	private static final String TRIGGERED_ON = "TRIGGERED_ON";
	
	
	/**
	 * The input must be a YRCEditorInput, because its XML is taken here by a cast that throws
	 * ClassCastException otherwise.
	 */
	public YCDReceiveContainersBehavior(YCDReceiveContainers parent, String formId, Object input,
			YCDReceiveContainersHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.parent = parent;
		this.helper = helper;
		this.formId = formId;
		shipmentElem = ((YRCEditorInput) input).getXml();
	}
	
	@Override
	/**
	 * Initializes the page: loads the UOM list, prepares the page for display
	 * and clears the customer message.
	 */
	public void initPage() {	
		
		super.initPage();
		
		callUomList();
		
		// initPage runs the same setup as a page show, so on the receive shipment page
		// getShipmentDetails is already requested while the page is built.
		pageAboutToBeShown();
		
		// The customer message is reset to the blank message each time the page is initialised.
		if(getWizBehavior() instanceof IYCDMessage )
			((YCDReceiveContainersWizardBehavior) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		
	}
	
	@Override
	/**
	 * On the receive shipment page the containers-left label is shown and the
	 * shipment details are fetched; otherwise the shipment controls are hidden.
	 */
	public void pageAboutToBeShown() {
		
		YCDUIUtils.setFocusOnFirstEditableField(parent);
		
		if(isReceiveShipmentPage()){
			hideOrShowControl("lblContainersLeft", true);
			hideOrShowControl("lblShipmentNo", false);
			hideOrShowControl("lnkShipmentNo", false);
			// This fetch carries no TRIGGERED_ON data. Its response can update the containers-left
			// label, but it never closes the receipt, even if every container is already received.
			Element shipment = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
			shipment.setAttribute("ShipmentKey", YRCXmlUtils.getAttribute(shipmentElem, "ShipmentKey"));
			callApi("getShipmentDetails",shipment.getOwnerDocument());
		}
		else{
			hideOrShowControl("lblContainersLeft", false);
			// On the store scan page the shipment number link stays hidden until a scanned
			// container that is not yet received shows it in checkIfContainerIsReceived.
			hideOrShowControl(parent.lnkShipmentNo, false);
		}
		
	}
	/**
	 * 	The page is the receive shipment page when the editor input
	 * 	carries a shipment key.
	 */
	private boolean isReceiveShipmentPage(){
			// The answer depends only on shipmentElem, which is fixed in the constructor, so the
			// page mode never changes while the page is open.
			return(YRCXmlUtils.hasAttribute(shipmentElem, "ShipmentKey"));
	}
	
	/**
	 * 	Fetches the shipment details again after a container is received,
	 * 	marked as triggered on receive.
	 */
	private void callGetShipmentDetails() {
		Element shipment = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		shipment.setAttribute("ShipmentKey", YRCXmlUtils.getAttribute(shipmentElem, "ShipmentKey"));
		callApiWithUserData("getShipmentDetails",shipment.getOwnerDocument(),RECEIVE);
	}
	
	/**
	 * Works like callApi but tags the context with TRIGGERED_ON user data, so handleApiCompletion
	 * can tell this call apart from other calls of the same API. It posts under WIZARD_ID rather
	 * than this page's form id.
	 */
	void callApiWithUserData(String name, Document inputXml ,String userData) {
        YRCApiContext context = new YRCApiContext();
        context.setApiName(name);
        context.setFormId(WIZARD_ID);
        context.setUserData(TRIGGERED_ON,userData);
        context.setInputXml(inputXml);
        callApi(context);
    }
	
	@Override
	public String getContextOrganizationCode() {
		// Read from the application context singleton on every call rather than stored on the
		// page.
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	
	/**
	 * Single completion callback for every API this page calls. Single-API responses are matched
	 * by getApiName in the chain below. Contexts holding several APIs (receiveOrder with
	 * changeShipment, or the batch of getReceivingPreference calls) fall to the last branch, which
	 * walks getApiNames and reads each output by its position.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		String strMsg;
		// A status below 1 is only traced here; whether the failure is also reported depends on
		// the next check.
		if (ctx.getInvokeAPIStatus() < 1) {
			// trace the exception for debugging
			strMsg = "API exception in " + formId + " page, " + "ApiName " + ctx.getApiName() + ","+ "Exception : ";
			YRCPlatformUI.trace(strMsg, ctx.getException());
		}

		// A failed call whose context has error display turned off, as callReceiveApis sets, goes
		// to handleExceptions and stops there. A failed call with error display on falls through
		// to the branches below like a successful one.
		if (!ctx.isShowError() && ctx.getInvokeAPIStatus() <= 0) {
			// we got some error
			YCDBehaviorHelper.handleExceptions(ctx.getOutputXml().getDocumentElement(), ctx, true, null);
		} else if (parent.isDisposed()) {
			strMsg = formId + " page is disposed, " + "ApiName " + ctx.getApiName() + "," + "Exception : ";
			YRCPlatformUI.trace(strMsg);
		}

		else if (ctx.getApiName().equals("getItemUOMMasterList")) {
			
			Element uomElemn = ctx.getOutputXml().getDocumentElement();
			// The UOM list is kept on the helper as well as being handled on this page.
			helper.setUOMModel(uomElemn);
			handleUomData(uomElemn);			
		}

		else if (ctx.getApiName().equals("getShipmentDetails")) {
			Element shipmentDetails = ctx.getOutputXml().getDocumentElement();
			
			// Captured before the page-mode check, so the store scan page also picks up the
			// shipment's verify setting from its follow-up getShipmentDetails call.
			doNotVerify = YRCXmlUtils.getAttribute(shipmentDetails, "DoNotVerifyCaseContent");
			setModel("getShipmentDetails_output", shipmentDetails);
			if(isReceiveShipmentPage()){
				modifyEditorTitle(shipmentDetails.getAttribute("ShipmentNo"));

				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDContainerSearchAction",true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDReceiveContainerAction",true);

				Element containerDetails = YRCXmlUtils.getChildElement(shipmentDetails,"Containers");
				// The total comes from the TotalNumberOfRecords attribute, while the received
				// count comes from child elements with IsReceived "Y". With 5 total and 3
				// received, the label shows 2 containers left. With 5 and 5, the page switches to
				// the all-received state.
				int totalNoOfContainers = YRCXmlUtils.getIntAttribute(containerDetails,"TotalNumberOfRecords");
				if(!YRCPlatformUI.isVoid(containerDetails)){

					// This local count shadows the receivedCount field, which tracks receiveOrder
					// completions instead.
					int receivedCount = getNoOfReceivedContainers(containerDetails);
					
					if(YRCPlatformUI.equals(totalNoOfContainers, receivedCount)){
						showHideControls();
						
						/**
						 * All containers are received. The receipt is closed only when
						 * getShipmentDetails was triggered by receiving a container.
						 */

						if(YRCPlatformUI.equals((String)ctx.getUserData(TRIGGERED_ON), RECEIVE)){
							callCloseReceipt(shipmentDetails);
						}

					}
					else{
						paintScreenWithContainerDetails(totalNoOfContainers-receivedCount);

					}

				}

			}
		}else if (ctx.getApiName().equals("translateBarCode")) {

			Element barcodeDetails = ctx.getOutputXml().getDocumentElement();
			Element translations = YRCXmlUtils.getChildElement(barcodeDetails, "Translations");
			Element translation = YRCXmlUtils.getChildElement(translations, "Translation");
			
			// A missing Translation element means the barcode matched nothing. The page is then
			// marked clean, so the failed search does not count as unsaved work.
			if (!YRCPlatformUI.isVoid(translation)) {

				((YCDReceiveContainersWizardBehavior) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
				Element containerInfo = YRCXmlUtils.getChildElement(translation, "ContainerContextualInfo");
				
				validateTheContainer(containerInfo);
				
			} else {
				YRCPlatformUI.showError("Error", "CONTAINER_NOT_VALID");
				setDirty(false);
			}			
		}
		
		else if(ctx.getApiName().equals("getReturnDispositionList")){
			Element returnDispositionListOutput = ctx.getOutputXml().getDocumentElement();
		

			// Only the presence of a first ReturnDisposition child is checked; the loop then walks
			// every child of the output root.
			Element dispositionCodes = YRCXmlUtils.getChildElement(returnDispositionListOutput,"ReturnDisposition");
			Element returnDispositionList  =   YRCXmlUtils.createDocument("ReturnDispositionList").getDocumentElement();
			Element returnDamagedDispostionList = YRCXmlUtils.createDocument("ReturnDispositionList").getDocumentElement();
			
			if (!YRCPlatformUI.isVoid(dispositionCodes)) {
				for (Iterator dispositionCodesItr = YRCXmlUtils
						.getChildren(returnDispositionListOutput); dispositionCodesItr.hasNext();) {
					Element dispositionCode = (Element) dispositionCodesItr
							.next();
					String isDamaged = YRCXmlUtils.getAttribute(dispositionCode, "IsDamaged");
					// Codes are split by IsDamaged: "N" or empty goes to the regular list, "Y" to
					// the damaged list, and any other value is left out of both. For example,
					// codes A(N), B(Y) and C(empty) give regular A and C, and damaged B.
					if(YRCPlatformUI.equals(isDamaged, "N") || YRCPlatformUI.equals(isDamaged, "")){
					YRCXmlUtils.importElement(returnDispositionList, dispositionCode);
					}
					else if(YRCPlatformUI.equals(isDamaged, "Y")){
						YRCXmlUtils.importElement(returnDamagedDispostionList, dispositionCode);
					}
					
				}
			}
			
			if(!YRCPlatformUI.isVoid(returnDispositionList)){				
				setModel("getReturnDispositionList_output",returnDispositionList);
			}
			
			if(!YRCPlatformUI.isVoid(returnDamagedDispostionList)){				
				setModel("getReturnDamagedDispositionList_output",returnDamagedDispostionList);
			}		
			
			/**
			 * To retain focus for quick consecutive scans
			 */				
			parent.txtitemId.setFocus();
		}
		
		else if(ctx.getApiName().equals("getCompleteItemList")){
			Element itemList = ctx.getOutputXml().getDocumentElement();
			updatelastscannedItemId(itemList);
			parent.txtitemId.setFocus();
		}
		
		else if(ctx.getApiName().equals("closeReceipt")){
			
			if(isReceiveShipmentPage()){
				
				// The editor is closed first and the shipment details editor opened after it.
				// openShipmentDetails reads getShipmentDetails_output, which none of the resets
				// below clear.
				setCSRMessage("RECEIPT_CLOSED_SUCCESSFULLY");
				YRCPlatformUI.closeEditor((YRCEditorInput) input, "com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor", false);
				
				/**
				 *	After the receive at store editor is closed, the shipment details
				 *	editor is opened for the same shipment.
				 */
				openShipmentDetails();
				// Resets the search fields, the container table and the item barcode input by
				// binding empty models to them.
				setNullModel("BarCode", "Search_Container");				
				setNullModel("Container", "getShipmentContainerDetails_output");				
				setNullModel("BarCode", "translateBarCode_input");
				
			}
			/**
			 * CASE : After scanning the single container at store, we just have to close the receipt
			 * 
			 */
			else {
				// On the store scan page the editor stays open so the next container can be
				// scanned; only the models are reset.
				setCSRMessage("RECEIPT_CLOSED_SUCCESSFULLY_CONTAINER");
				
				setNullModel("BarCode", "Search_Container");				
				setNullModel("Container", "getShipmentContainerDetails_output");				
				setNullModel("BarCode", "translateBarCode_input");
				
			}
			
			
		}
		
		else if(ctx.getApiName().equals("getShipmentContainerDetails")){
			
			// Receiving is enabled as soon as container details arrive. checkIfContainerIsReceived
			// below disables it again if the container was already received.
			parent.bttnReceive.setEnabled(true);
			hideOrShowControl("grpscanItem", true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDReceiveContainerAction",true);			
			
			Element shipmentContainerDetailsOutput = ctx.getOutputXml().getDocumentElement();
			setModel("getShipmentContainerDetails_output",shipmentContainerDetailsOutput);
			
			/**
			 * CASE : Container is scanned at the store,
			 * show the shipment number and call getShipmentDetails for its shipment.
			 */
			if(!isReceiveShipmentPage()){
				Element shipmentElem = YRCXmlUtils.getChildElement(shipmentContainerDetailsOutput,"Shipment");
				parent.lnkShipmentNo.setToolTipText(shipmentElem.getAttribute("ShipmentNo"));
				
				Element shipment = YRCXmlUtils.createDocument("Shipment").getDocumentElement();				
				// The shipment key is read from the output root, while the tooltip uses ShipmentNo
				// of the Shipment child.
				shipment.setAttribute("ShipmentKey", YRCXmlUtils.getAttribute(shipmentContainerDetailsOutput, "ShipmentKey"));				
				callApi("getShipmentDetails" ,shipment.getOwnerDocument());
				
			}
			
			// Disposition codes are requested before the received check, so they load even for a
			// container that turns out to be received already.
			callGetDispositionCodes(shipmentContainerDetailsOutput);
			checkIfContainerIsReceived(shipmentContainerDetailsOutput);
		}else {
			// Reached for contexts built with several API names. Each name is handled in order, so
			// for receiveOrder followed by changeShipment the counter and clean flag are updated
			// before the refresh or close call starts.
			for (int i = 0; i < ctx.getApiNames().length; i++) 
			{
				if (ctx.getApiNames()[i].equals("receiveOrder"))
				{
					ctx.getOutputXml().getDocumentElement();
					setDirty(false);
					// Counted only on the receive shipment page, so on the store scan page
					// closeActionPerformed never offers to close a receipt.
					if(isReceiveShipmentPage())
						this.receivedCount = this.receivedCount +1;
				}
				
				/**
				 * After changeShipment marks the container as received, the shipment
				 * details are fetched again on the receive shipment page; otherwise
				 * the receipt is closed.
				 */
				else if(ctx.getApiNames()[i].equals("changeShipment")){
					if (isReceiveShipmentPage()) {
						setCSRMessage("CONTAINER_RECEIVED");
						// Clears the last scanned item before refreshing. The refresh is tagged
						// RECEIVE, so receiving the last container of the shipment closes the
						// receipt automatically.
						setNullModel("Item", "Item_Model");
						callGetShipmentDetails();
					}
					/**
					 * CASE : Container is scanned at the store, and is received via changeShipment
					 * 
					 */

					else {
						// A single container scanned at the store is closed right after receipt.
						// The Shipment child of the stored container details serves as the
						// closeReceipt source.
						Element shipContainerDetails =  YRCXmlUtils.getChildElement(getModel("getShipmentContainerDetails_output"),"Shipment");
						callCloseReceipt(shipContainerDetails);
					}
				}
				
				else if(ctx.getApiNames()[i].equals("getReceivingPreference")){
					Element receivingPreferenceOutput = ctx.getOutputXmls()[i].getDocumentElement();
					// Tags the response with its position in the batch, so validatePreferences can
					// match it to the ReceivingPreferenceKey assigned in
					// checkIfContentReceivingAllowed.
					receivingPreferenceOutput.setAttribute("Index", Integer.toString(i));
					setModel("getReceivingPreference_output", receivingPreferenceOutput);
					validatePreferences(receivingPreferenceOutput);
					// Runs after every preference response, so the scan panel hides as soon as
					// every line reads CaseContentEntryRequired "N".
					showOrHideScanItemsPanel();
				}

			}
		}
		
	}

	/**
	 * validate the each receivingprefernce of container and checks with ReceivingPreference_input model to update
	 * the container details
	 * @param receivingPreferenceOutput
	 */
	private void validatePreferences(Element receivingPreferenceOutput) {

		/**
		 * compare recivingPreferenceInput and receivedPreferenceOutput
		 * 
		 */

		Element recPrefsInput = this.getModel("ReceivingPreference_Input");

		// Matches the response's Index against each stored input's ReceivingPreferenceKey. Both
		// count from 0 in the same order, so the response at position 1 of the batch updates the
		// second container line. The match is then carried to the container detail with the same
		// ContainerDetailsKey.
		for (Iterator containerDetailsItr = YRCXmlUtils.getChildren(recPrefsInput); containerDetailsItr.hasNext();) {

			Element containerDetail = (Element) containerDetailsItr.next();
		
			if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(containerDetail, "ReceivingPreferenceKey"), receivingPreferenceOutput.getAttribute("Index"))){
			
				Element shipmentContainerDetailsOutput = this.getModel("getShipmentContainerDetails_output");

				Element contDetails = YRCXmlUtils.getChildElement(shipmentContainerDetailsOutput,"ContainerDetails");

				for (Iterator containerDetailsItr1 = YRCXmlUtils.getChildren(contDetails); containerDetailsItr1.hasNext();) {

					Element containerDetail1 = (Element) containerDetailsItr1.next();
					if (YRCPlatformUI.equals(containerDetail1.getAttribute("ContainerDetailsKey"),
							containerDetail.getAttribute("ContainerDetailsKey") )){
						String caseContent = YRCXmlUtils.getAttribute(receivingPreferenceOutput, "CaseContentEntryRequired");
						YRCXmlUtils.setAttribute(containerDetail1, "CaseContentEntryRequired", caseContent);
						String damagedQty = "0";
						YRCXmlUtils.setAttribute(containerDetail1, "DamagedQty", damagedQty);
						// A line that needs no case content entry is received in full:
						// ReceivingQty copies Quantity, so 12 stays 12. A line that needs entry
						// starts at 0 and grows by one per matching item scan in
						// updatelastscannedItemId. DamagedQty starts at 0 either way.
						if(YRCPlatformUI.equals(caseContent, "N")){
							String qtyToReceive = YRCXmlUtils.getAttribute(containerDetail1, "Quantity");
							YRCXmlUtils.setAttribute(containerDetail1, "ReceivingQty", qtyToReceive);
						} else {
							String receivedQty = "0";
							YRCXmlUtils.setAttribute(containerDetail1, "ReceivingQty", receivedQty);
						}
					}
				}
				
				// The element was changed in place; setting the model again pushes the new values
				// to the table.
				this.setModel("getShipmentContainerDetails_output", shipmentContainerDetailsOutput);
				
			}
		}


	}

	/**
	 * Hides the item scan panel only when the count of lines marked CaseContentEntryRequired "N"
	 * equals TotalNumberOfRecords. With 3 lines and 2 marked "N", the panel stays because one line
	 * still needs scanning. A line whose preference response has not been applied yet has no such
	 * attribute and is not counted.
	 */
	private void showOrHideScanItemsPanel() {
		
		int count = 0;
		Element shipmentContainerDetailsOutput = this.getModel("getShipmentContainerDetails_output");
		Element contDetails = YRCXmlUtils.getChildElement(shipmentContainerDetailsOutput,"ContainerDetails");
		int noOfLines = YRCXmlUtils.getIntAttribute(contDetails,"TotalNumberOfRecords");
		for (Iterator containerDetailsItr1 = YRCXmlUtils.getChildren(contDetails); containerDetailsItr1.hasNext();) {

			Element containerDetail1 = (Element) containerDetailsItr1.next();
			if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(containerDetail1, "CaseContentEntryRequired"), "N")){
				count++;
			}
	
		}
		
		if(YRCPlatformUI.equals(noOfLines, count)){
			hideOrShowControl("grpscanItem",false);
			setDirty(false);
			parent.layout(true, true);
		}
		
		
	}

	/**
	 *  If the scanned container is not received yet, its details are rendered
	 *  to the table; otherwise the receive controls are disabled and the
	 *  container models are cleared.
	 */
	private void checkIfContainerIsReceived(Element shipmentContainerDetailsOutput) {
		// if the container is not received, show it in table	
		
		if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(shipmentContainerDetailsOutput,"IsReceived"),"N")){
		   
			// A shipment flagged not to verify case content fills all quantities at once. The
			// store scan page always looks up receiving preferences, whatever doNotVerify holds.
			if(isReceiveShipmentPage()){
			   if(YRCPlatformUI.equals(doNotVerify, "Y")){
				   updateTableWithoutEditOption();
				}
				else {			  
					checkIfContentReceivingAllowed(shipmentContainerDetailsOutput);
				}
			}else{
				// Shows the shipment number link, whose tooltip was set when the container details
				// arrived.
				hideOrShowControl(parent.lnkShipmentNo, true);
				checkIfContentReceivingAllowed(shipmentContainerDetailsOutput);
			}
		}
		/**
		 * Case : If the container is already received.
		 */
		else {
			// Any IsReceived other than "N", including a missing attribute, is treated as already
			// received. Both page modes then do the same: the receive button, action and scan
			// panel are disabled, and the container and search models are cleared.
			if(isReceiveShipmentPage()){
				setCSRMessage("CONTAINER_HAS_BEEN_RECEIVED");
				parent.bttnReceive.setEnabled(false);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDReceiveContainerAction",false);			
				hideOrShowControl("grpscanItem", false);
				setDirty(false);
				
				setNullModel("Container", "getShipmentContainerDetails_output");				
				setNullModel("BarCode", "Search_Container");
			}
			else {
				setCSRMessage("CONTAINER_HAS_BEEN_RECEIVED");
				parent.bttnReceive.setEnabled(false);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDReceiveContainerAction",false);			
				hideOrShowControl("grpscanItem", false);
				setDirty(false);

				setNullModel("Container", "getShipmentContainerDetails_output");				
				setNullModel("BarCode", "Search_Container");
				
			}
		}
	}

	/**
	 * On the receive shipment page, a container from any other shipment is refused with an error
	 * and no further call. On the store scan page, any container found by the barcode is loaded.
	 */
	private void validateTheContainer(Element containerInfo)
	{
		String shipmentContainerKey = YRCXmlUtils.getAttribute(
				containerInfo, "ShipmentContainerKey");
		String shipmentKey = YRCXmlUtils.getAttribute(containerInfo, "ShipmentKey");
		if (isReceiveShipmentPage()) {
			if (YRCPlatformUI.equals(shipmentKey,shipmentElem.getAttribute("ShipmentKey"))) {
				callgetShipmentContainerDetails(shipmentContainerKey);
			}
			else{
				YRCPlatformUI.showError(YRCPlatformUI.getString("Error"),YRCPlatformUI.getString("CONTAINER_NOT_ASSOCIATED"));
			}
		}			
		else {
			callgetShipmentContainerDetails(shipmentContainerKey );
		}						
	}
	
	/**
	 * Resets the search and table models and sets the containers-left label. A value of 3 gives
	 * the plural text, 1 gives the singular text, and zero or a negative value leaves the label as
	 * it was.
	 */
	private void paintScreenWithContainerDetails(int noOfContainersLeftToBeReceived) {
		/**
		 *  paint the screen with container details after resetting the screen
		 */
		setNullModel("BarCode", "Search_Container");				
	  	setNullModel("BarCode", "translateBarCode_input");
		setNullModel("Container", "getShipmentContainerDetails_output");				
		

		if(noOfContainersLeftToBeReceived > 1){
			String containerNo = YRCPlatformUI.getFormattedString("Containers_To_Be_Received", new String[]{""+noOfContainersLeftToBeReceived});
			parent.setText("lblContainersLeft", containerNo);
		}
		else if(noOfContainersLeftToBeReceived == 1){
			String containerNo = YRCPlatformUI.getFormattedString("One_Container_To_Be_Received", new String[]{""+noOfContainersLeftToBeReceived});
			parent.setText("lblContainersLeft", containerNo);
		}
		// Relays out the page so the changed label text gets room.
		parent.layout(true,true);
	}
	
	/**
	 * Puts the page in the all-received state: the receive and search actions and the receive
	 * button are disabled and the scan composites hidden, leaving only the label.
	 */
	private void showHideControls(){
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDReceiveContainerAction", false);			
	 	parent.bttnReceive.setEnabled(false);
		hideOrShowControl("cmpstScanContainer", false);
		hideOrShowControl("cmpstReceiveItems", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDContainerSearchAction", false);
		String containerNo = YRCPlatformUI.getString("ALL_CONTAINERS_ARE_RECEIVED");
		parent.setText("lblContainersLeft", containerNo);
	
	}
	
	/**
	 * Counts child elements whose IsReceived is exactly "Y"; an element with no children gives 0.
	 */
	private int getNoOfReceivedContainers(Element containerDetails) {
		int receivedCount = 0 ;	
		for (Iterator containerDetailsItr = YRCXmlUtils
				.getChildren(containerDetails); containerDetailsItr.hasNext();) {

			Element containerDetail = (Element) containerDetailsItr.next();
			String isRecevied = YRCXmlUtils.getAttribute(containerDetail, "IsReceived");
			if(YRCPlatformUI.equals(isRecevied, "Y")){
				receivedCount++;
			}
		}
		return receivedCount;
	}
	
	/**
	 * Used when the shipment does not verify case content. Every line gets ReceivingQty equal to
	 * its Quantity and DamagedQty 0, and the item scan panel is hidden because nothing is left to
	 * scan per item.
	 */
	private void updateTableWithoutEditOption() {
		
		hideOrShowControl("grpscanItem", false);
		Element shipmentContainerDetailsOutput = this.getModel("getShipmentContainerDetails_output");			
		Element contDetails = YRCXmlUtils.getChildElement(shipmentContainerDetailsOutput,"ContainerDetails");
		for (Iterator containerDetailsItr = YRCXmlUtils.getChildren(contDetails); containerDetailsItr.hasNext();) {
				Element containerDetail = (Element) containerDetailsItr.next();
				String qtyToReceive = YRCXmlUtils.getAttribute(containerDetail, "Quantity");
				String damagedQty = "0";
				YRCXmlUtils.setAttribute(containerDetail, "DamagedQty", damagedQty);
				YRCXmlUtils.setAttribute(containerDetail, "ReceivingQty", qtyToReceive);
				setModel("getShipmentContainerDetails_output", shipmentContainerDetailsOutput);
				setDirty(false);
		}
		
	}

	/**
	 * Calls getReceivingPreference once per container detail to find out whether
	 * case content entry is required for it.
	 */
    private void checkIfContentReceivingAllowed(Element shipmentContainerDetailsOutput) {
		// Sequence number written as ReceivingPreferenceKey, starting at 0. It matches the
		// position of each call in the batch, which handleApiCompletion writes back as Index.
		int count = 0;
		ArrayList<String> apiNames = new ArrayList<String>();
		ArrayList<Document> receivingPreference = new ArrayList<Document>();	
		// A copy of every request is collected under this root and stored as
		// ReceivingPreference_Input. validatePreferences reads that model when the responses
		// arrive, so it is set before the calls go out.
		Element receivePrefInput = YRCXmlUtils.createDocument("ReceivingPrefrences").getDocumentElement();
		Element containerDetails = YRCXmlUtils.getChildElement(shipmentContainerDetailsOutput,"ContainerDetails");
		for (Iterator containerDetailsItr = YRCXmlUtils
				.getChildren(containerDetails); containerDetailsItr.hasNext();) {
			Element shipment = YRCXmlUtils.getChildElement(shipmentContainerDetailsOutput,"Shipment");    
			Element receivingPreferenceInput = YRCXmlUtils.createDocument("ReceivingPreference").getDocumentElement();
			receivingPreferenceInput.setAttribute("DocumentType", shipment.getAttribute("DocumentType"));
			receivingPreferenceInput.setAttribute("EnterpriseOrgCode", shipment.getAttribute("EnterpriseCode"));
			receivingPreferenceInput.setAttribute("BuyerOrganizationCode", shipment.getAttribute("BuyerOrganizationCode"));
			receivingPreferenceInput.setAttribute("SellerOrganizationCode", shipment.getAttribute("SellerOrganizationCode"));
			Element containerDetail = (Element) containerDetailsItr.next();
			String itemId = containerDetail.getAttribute("ItemID");
			receivingPreferenceInput.setAttribute("ReceivingPreferenceKey", Integer.toString(count++));
			receivingPreferenceInput.setAttribute("ContainerDetailsKey", containerDetail.getAttribute("ContainerDetailsKey"));
			receivingPreferenceInput.setAttribute("ItemID", itemId);
			receivingPreference.add(receivingPreferenceInput.getOwnerDocument());
			apiNames.add("getReceivingPreference");
			YRCXmlUtils.importElement(receivePrefInput, receivingPreferenceInput);
		}
		setModel("ReceivingPreference_Input",receivePrefInput);
		// All preference calls go out in one context. With no container lines, both arrays are
		// empty.
		callApis(apiNames.toArray(new String[apiNames.size()]), receivingPreference.toArray(new Document[receivingPreference.size()]), null);
	}

	/**
	 * Builds the closeReceipt input from the DocumentType, ReceivingNode and ShipmentKey of
	 * whichever element the caller passes: a getShipmentDetails output or the Shipment child of
	 * the container details.
	 */
	private void callCloseReceipt(Element model){
		Element receipt = YRCXmlUtils.createDocument("Receipt").getDocumentElement();
		receipt.setAttribute("DocumentType", model.getAttribute("DocumentType"));
		receipt.setAttribute("ReceivingNode", model.getAttribute("ReceivingNode"));
		receipt.setAttribute("ShipmentKey", model.getAttribute("ShipmentKey"));
		
		callApi("closeReceipt", receipt.getOwnerDocument());
	}

	/**
	 * Handles the item lookup for a scanned code by how many items matched. Exactly one match may
	 * update the table; none or several show an error and leave quantities unchanged.
	 */
	private void updatelastscannedItemId(Element output){
		
		int totalNoOfRecords = YRCXmlUtils.getIntAttribute(output, "TotalNumberOfRecords");
		
		if(totalNoOfRecords == 1){
			ArrayList<String> itemIdList = new ArrayList<String>();			
			Element itemElement = YRCXmlUtils.getChildElement(output, "Item");
			String itemIdEntered = itemElement.getAttribute("ItemID");
			Element shipmentContainerDetails = this.getModel("getShipmentContainerDetails_output");
			Element containerDetails = YRCXmlUtils.getChildElement(shipmentContainerDetails, "ContainerDetails");
			for (Iterator containerDetailsItr = YRCXmlUtils
					.getChildren(containerDetails); containerDetailsItr.hasNext();) {
					Element containerDetail = (Element) containerDetailsItr.next();
					String itemId = containerDetail.getAttribute("ItemID");
					itemIdList.add(itemId);
					// Only the first line with the scanned ItemID is considered, and the method
					// returns after it. If that line needs case content entry, its ReceivingQty
					// goes up by one (2.0 becomes 3.0) and the item model records the id as last
					// scanned with the input cleared. A line marked "N" is left unchanged.
					if(YRCPlatformUI.equals(itemIdEntered, itemId)){
						double receivingQty = YRCXmlUtils.getDoubleAttribute(containerDetail, "ReceivingQty");
						String caseContent = YRCXmlUtils.getAttribute(containerDetail, "CaseContentEntryRequired");
						if(YRCPlatformUI.equals(caseContent, "Y")){
							YRCXmlUtils.setAttribute(containerDetail, "ReceivingQty", Double.toString(receivingQty + 1));						
							this.setModel("getShipmentContainerDetails_output", shipmentContainerDetails);
							Element item = YRCXmlUtils.createDocument("Item").getDocumentElement();
							YRCXmlUtils.setAttribute(item, "LastScannedItemId", itemId);
							YRCXmlUtils.setAttribute(item, "ItemId", "");
							this.setModel("Item_Model", item);
						}
						return;
					} 			
			}
					// Reached only when no line matched. With no container model the user is told
					// to scan a container first; otherwise the item is reported as not in the
					// container. Both item fields are then cleared.
					if(!itemIdList.contains(itemIdEntered)){						
						if(YRCPlatformUI.isVoid(shipmentContainerDetails)){							
							YRCPlatformUI.showError("Warning", "FIRST_SCAN_CONTAINER");
						}
						else{
						YRCPlatformUI.showError("Invalid_Product", "WRONG_ITEM_ENTERED");
						}
						Element item = YRCXmlUtils.createDocument("Item").getDocumentElement();						
						YRCXmlUtils.setAttribute(item, "ItemId", "");
						YRCXmlUtils.setAttribute(item, "LastScannedItemId", "");
						this.setModel("Item_Model", item);
					} 
					/**
					 * To retain focus for quick consecutive scans
					 */				
					parent.txtitemId.setFocus();
	}
			else if(totalNoOfRecords == 0 ){
				// With no matching item, the same container-first check decides the message. The
				// item field is cleared and the page marked clean.
				Element shipmentContainerDetails = this.getModel("getShipmentContainerDetails_output");
				if(YRCPlatformUI.isVoid(shipmentContainerDetails)){
					YRCPlatformUI.showError("Warning", "FIRST_SCAN_CONTAINER");
				}
				else{
				YRCPlatformUI.showError(YRCPlatformUI.getString("No_Items_Found"),YRCPlatformUI.getString("INVALID_ITEM_SCANNED"));
				}
				Element item = YRCXmlUtils.createDocument("Item").getDocumentElement();						
				YRCXmlUtils.setAttribute(item, "ItemId", "");
				this.setModel("Item_Model", item);
				/**
				 * To retain focus for quick consecutive scans
				 */				
				parent.txtitemId.setFocus();
				setDirty(false);
			}
			else if(totalNoOfRecords > 1) {
				// With several matches, the item model and quantities are left untouched.
				YRCPlatformUI.showError("Multiple_Items_Found", "Multiple_Items_Found");
				/**
				 * To retain focus for quick consecutive scans
				 */				
				parent.txtitemId.setFocus();
			}
		}
	
	/**
	 * Binds an empty element with the given root name to the model namespace, which clears
	 * whatever the view shows for it.
	 */
	private void setNullModel(String rootElement, String nameSpace) {
		//Creating an empty document with rootElement
		Element ModelToSetNull = YRCXmlUtils.createDocument(rootElement).getDocumentElement();
		//Setting the model with the created empty element
		this.setModel(nameSpace, ModelToSetNull);
	}
	
	/**
	 * Requests dispositions for the EnterpriseCode and DocumentType of the container's shipment.
	 * handleApiCompletion splits the response into regular and damaged lists.
	 */
	private void callGetDispositionCodes(Element containerDetails){
		Element shipment = YRCXmlUtils.getChildElement(containerDetails, "Shipment");
		String enterpriseCode = shipment.getAttribute("EnterpriseCode");
		String docType = shipment.getAttribute("DocumentType");
		Document inputDoc = YCDInputXMLUtils.getReturnDispositionListInput(enterpriseCode, docType);
		callApi("getReturnDispositionList",inputDoc);
	}
	
	/**
	 * Looks a container up by the ShipmentContainerKey that translateBarCode returned.
	 */
	private void callgetShipmentContainerDetails(String shipmentContainerKey){
		Element container = YRCXmlUtils.createDocument("Container").getDocumentElement();
		YRCXmlUtils.setAttribute(container, "ShipmentContainerKey", shipmentContainerKey);
		callApi("getShipmentContainerDetails", container.getOwnerDocument());		
	}
	
	/**
	 * Chooses the close prompt from two facts: whether any container was received on this page and
	 * whether there are unsaved edits. Received and dirty offers close receipt, discard or cancel;
	 * received and clean asks whether to close the receipt; nothing received but dirty asks to
	 * discard; nothing received and clean closes at once.
	 */
	@Override
	public void closeActionPerformed(){
		if(this.receivedCount>0 && this.isDirty()){

			Element shipDetails = this.getModel("getShipmentDetails_output");
			String[] buttonTextKeys = { "Discard_And_Close_Receipt", "Discard_Changes",	"Cancel" };

			YCDOptionDialog option = new YCDOptionDialog("Warning","Rcpt_In_Prog_Unsaved_changes",buttonTextKeys,4, "Discard_And_Close_Receipt");

			int result = option.getSelectedIndex();

			// Index 0 only sends closeReceipt; the editor closes when that call completes in
			// handleApiCompletion. Index 1 closes without saving, and any other index, such as
			// Cancel, does nothing.
			if (result == 0) {				
				callCloseReceipt(shipDetails);
			}
			else if (result == 1) {
				YRCPlatformUI.closeEditor((YRCEditorInput) input,"com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor", false);
			}
		}
		else if(this.receivedCount>0 && !this.isDirty()){
			Element shipDetails= this.getModel("getShipmentDetails_output");
			String[] buttonTextKeys = { "Yes_Button_Popup", "No_Button_Popup"};
			YCDOptionDialog option = new YCDOptionDialog("Warning","Rcpt_In_Progress_Continue",buttonTextKeys,4, "Yes_Button_Popup");	
			int result = option.getSelectedIndex();
			if(result==0){		
				callCloseReceipt(shipDetails);
			}
			else if(result==1){
				YRCPlatformUI.closeEditor((YRCEditorInput) input,
						"com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor", false);
			}
		}
		else if(this.receivedCount==0 && this.isDirty()) {
			String[] buttonTextKeys = { "Yes_Button_Popup", "No_Button_Popup"};
			YCDOptionDialog dialog = new YCDOptionDialog("Warning","DISCARD_INFO",
					buttonTextKeys, 4,
					"Yes_Button_Popup");
			int result = dialog.getSelectedIndex();
			if(result==0){
				YRCPlatformUI.closeEditor((YRCEditorInput) input,
						"com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor", false);
			}
		}
		else if(this.receivedCount==0 && !this.isDirty()){
			YRCPlatformUI.closeEditor((YRCEditorInput) input,"com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor", false);
		}
	}


	/**
	 * Posts the scanned container. It validates the form, turns the table rows into receipt lines,
	 * splits off damaged quantities as separate lines with their disposition code, then sends
	 * receiveOrder and changeShipment together.
	 */
	@Override
	public void receiveContainer(){
		
		if(hasError()){
			showError();
		}
		else {

			Element receiveOrder =  getTargetModel("receiveOrder",true);
			Element receiptLines = YRCXmlUtils.getChildElement(receiveOrder, "ReceiptLines");
			// A table with no rows is reported as an error and nothing is sent.
			if(!receiptLines.hasChildNodes()){ 
				YRCPlatformUI.showError("Error", "SEARCH_ERROR");
			}
			else{
				
				Element receiveOrderInput = YRCXmlUtils.createDocument("Receipt").getDocumentElement();
				
				Element receiptLinesInput = YRCXmlUtils.createChild(receiveOrderInput, "ReceiptLines");
				
				Element shipmentContainerDetails = this.getModel("getShipmentContainerDetails_output");
				Element containerDetails = YRCXmlUtils.getChildElement(shipmentContainerDetails, "ContainerDetails");
				Iterator containerDetailsItr = YRCXmlUtils.getChildren(containerDetails); 
				Iterator receiptLinesItr = YRCXmlUtils.getChildren(receiptLines);
				
				// Receipt lines and container details are walked in step. The row at each position
				// takes its ShipmentLineKey from the container detail at the same position, so the
				// table order has to follow the container details order.
				while(receiptLinesItr.hasNext() ){
					while(containerDetailsItr.hasNext() ){
						
						Element receiptLine = (Element) receiptLinesItr.next();
						double receivingQuantity = YRCXmlUtils.getDoubleAttribute(receiptLine, "Quantity");
						double damagedQty =   YRCXmlUtils.getDoubleAttribute(receiptLine, "DamagedQty" );
												
						Element containerDetail = (Element)containerDetailsItr.next();
						// A damaged quantity needs a disposition. Without one, the user is sent to
						// that cell and the whole receipt is abandoned before any API call.
						if(damagedQty > 0.0){
							if(YRCPlatformUI.isVoid(receiptLine.getAttribute("DamagedDisposition"))){
								YRCPlatformUI.showError("Error","CHOOSE_DISPOSITION_CODE");
								helper.setFocusToDamagedDispositionCell(containerDetail);
								return;
							}
								
							// Damaged units become their own line, with the disposition as
							// DispositionCode. A row with Quantity 4, DamagedQty 1 and a
							// disposition gives a damaged line of 1 and a regular line of 4.
							Element damagedReceiptLine = YRCXmlUtils.createDocument("ReceiptLine").getDocumentElement();
							damagedReceiptLine.setAttribute("ItemID", receiptLine.getAttribute("ItemID"));
							damagedReceiptLine.setAttribute("Quantity", receiptLine.getAttribute("DamagedQty"));
							damagedReceiptLine.setAttribute("UnitOfMeasure", receiptLine.getAttribute("UnitOfMeasure"));
							damagedReceiptLine.setAttribute("DispositionCode", receiptLine.getAttribute("DamagedDisposition"));
							
							damagedReceiptLine.setAttribute("ShipmentLineKey", containerDetail.getAttribute("ShipmentLineKey"));	
							YRCXmlUtils.importElement(receiptLinesInput, damagedReceiptLine);
						}						
						
						// The damaged attributes are stripped so the regular line carries only
						// receivable fields.
						receiptLine.removeAttribute("DamagedDisposition");
						receiptLine.removeAttribute("DamagedQty");
						
						receiptLine.setAttribute("ShipmentLineKey", YRCXmlUtils.getAttribute(containerDetail, "ShipmentLineKey"));						
						// Rows with zero receiving quantity are left out, so a row with only
						// damaged units contributes just its damaged line.
						if(receivingQuantity > 0.0)
						YRCXmlUtils.importElement(receiptLinesInput, receiptLine);
											
					}
				}							
				
				/**
				 * 	Completes the receiveOrder input with the case id, document type,
				 * 	receiving node and shipment key.
				 */
				Element receiveinput = formReceiveOrderInput(shipmentContainerDetails,receiveOrderInput);
				
				/**
				 * 	The changeShipment input marks the scanned container as received.
				 */
				Element changeShipmentInput = formChangeShipmentInput(shipmentContainerDetails);
				
				// Both calls share one context with error display off. A failure of either goes to
				// handleExceptions; success is handled per name in the last branch of
				// handleApiCompletion.
				callReceiveApis(new String[] { "receiveOrder", "changeShipment"}, new Document[] { receiveinput.getOwnerDocument() , changeShipmentInput.getOwnerDocument()}, null);
			}
		}
	}
	
	
	/**
	 *  Calls the given APIs together on the receive containers wizard form
	 *  with error display turned off, so that errors are handled on completion.
	 */
    public void callReceiveApis(String[] names, Document[] inputXmls, HashMap userdata) {
        YRCApiContext context = new YRCApiContext();
        context.setApiNames(names);
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizards.YCDReceiveContainersWizard");
        context.setInputXmls(inputXmls);
        if(!YRCPlatformUI.isVoid(context))
        	context.setShowError(false);
        callApi(context);
    }
    
    /**
     * Builds the receiveOrder input from the scanned container's details.
     * @param shipmentContainerDetails
     * 			the getShipmentContainerDetails output
     * @param receiveOrderInput
     * 			the receipt element holding the receipt lines
     * @return the completed receipt element
     */
    private Element formReceiveOrderInput(Element shipmentContainerDetails,
			Element receiveOrderInput) {
		// CaseId and ShipmentKey come from the container details root, while DocumentType and
		// ReceivingNode come from its Shipment child. The given element is filled in place and
		// returned.
		Element shipmentElement = YRCXmlUtils.getChildElement(shipmentContainerDetails, "Shipment");
		receiveOrderInput.setAttribute("CaseId",shipmentContainerDetails.getAttribute("ContainerScm"));
		receiveOrderInput.setAttribute("DocumentType", shipmentElement.getAttribute("DocumentType"));
		receiveOrderInput.setAttribute("ReceivingNode", shipmentElement.getAttribute("ReceivingNode"));
		
		Element shipment = YRCXmlUtils.createChild(receiveOrderInput, "Shipment");
		shipment.setAttribute("ShipmentKey",shipmentContainerDetails.getAttribute("ShipmentKey"));
		
		return receiveOrderInput;
	}

	/**
     * Builds the changeShipment input that marks the scanned container as received.
     * @param shipmentContainerDetails
     * 			the getShipmentContainerDetails output
     * @return the shipment element
     */

	private Element formChangeShipmentInput(Element shipmentContainerDetails) {
		Element changeShipmentInput = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		changeShipmentInput.setAttribute("ShipmentKey", shipmentContainerDetails.getAttribute("ShipmentKey"));
		Element containers = YRCXmlUtils.createChild(changeShipmentInput, "Containers");
		Element container = YRCXmlUtils.createChild(containers, "Container");
		container.setAttribute("ShipmentContainerKey", shipmentContainerDetails.getAttribute("ShipmentContainerKey"));
		// Only the scanned container is listed and marked received; other containers of the
		// shipment are not part of the input.
		container.setAttribute("IsReceived","Y");
		return changeShipmentInput;
	}
    
	@Override
	public void searchActionPerformed() { 
	
		// Exactly one of the container barcode and the tracking number must be filled. Both or
		// neither gives the same search error, and only the empty case also marks the page clean.
		// The filled field decides BarCodeType.
		Element searchDetails = getTargetModel("Search_Container");
		Element barcodeData = YRCXmlUtils.createDocument("BarCode").getDocumentElement();
		
		if(!YRCPlatformUI.isVoid(searchDetails.getAttribute("BarCodeDataContainer")) && (!YRCPlatformUI.isVoid(searchDetails.getAttribute("BarCodeDataTrackingNo")))){   
			YRCPlatformUI.showError("Error", "SEARCH_ERROR");
		}
		else if(YRCPlatformUI.isVoid(searchDetails.getAttribute("BarCodeDataContainer")) &&  
				YRCPlatformUI.isVoid(searchDetails.getAttribute("BarCodeDataTrackingNo"))){
			YRCPlatformUI.showError("Error", "SEARCH_ERROR");
			setDirty(false);
		}			
		else {
			if(!YRCPlatformUI.isVoid(searchDetails.getAttribute("BarCodeDataContainer"))) {
					barcodeData.setAttribute("BarCodeData",searchDetails.getAttribute("BarCodeDataContainer"));
					barcodeData.setAttribute("BarCodeType", "ShippingContainer");
			}
			else if(!YRCPlatformUI.isVoid(searchDetails.getAttribute("BarCodeDataTrackingNo"))) {
				barcodeData.setAttribute("BarCodeData", searchDetails.getAttribute("BarCodeDataTrackingNo"));
				barcodeData.setAttribute("BarCodeType", "TrackingNo");
			}
				
		Element contextualInfo = YRCXmlUtils.createChild(barcodeData,"ContextualInfo");
		// Barcodes are translated in the context of the current store.
		contextualInfo.setAttribute("OrganizationCode", YCDApplicationContext.getInstance().getStore());
		callApi("translateBarCode", barcodeData.getOwnerDocument());
		}
	}
	
	/**
	 * Opens the shipment details editor on the last getShipmentDetails response, carrying over the
	 * input object of this editor's input.
	 */
	public void openShipmentDetails(){
		Element shipDetails= this.getModel("getShipmentDetails_output");
		YRCEditorInput newInput = new YRCEditorInput(shipDetails,YCDEditorStore.getShipmentEditorComparisonAttrs() ,"YCD_TASK_SHIPMENT_DETAILS");
		newInput.setInputObject(((YRCEditorInput)input).getInputObject());
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", newInput);
	}
	
	/**
	 * Translates the tracking number as entered, without the one-field check that
	 * searchActionPerformed applies.
	 */
	public void validateTrackingNo(){
		Element searchDetails = getTargetModel("Search_Container");
		Element barcodeData = YRCXmlUtils.createDocument("BarCode").getDocumentElement();
		barcodeData.setAttribute("BarCodeData", searchDetails.getAttribute("BarCodeDataTrackingNo"));
		barcodeData.setAttribute("BarCodeType", "TrackingNo");
		Element contextualInfo = YRCXmlUtils.createChild(barcodeData,"ContextualInfo");
		contextualInfo.setAttribute("OrganizationCode", YCDApplicationContext.getInstance().getStore());
		callApi("translateBarCode", barcodeData.getOwnerDocument());
	}
	
	/**
	 * Translates the container barcode as entered, without the one-field check that
	 * searchActionPerformed applies.
	 */
	public void validateContainerSCM(){
		Element searchDetails = getTargetModel("Search_Container");
		Element barcodeData = YRCXmlUtils.createDocument("BarCode").getDocumentElement();
		barcodeData.setAttribute("BarCodeData", searchDetails.getAttribute("BarCodeDataContainer"));
		barcodeData.setAttribute("BarCodeType", "ShippingContainer");
		Element contextualInfo = YRCXmlUtils.createChild(barcodeData,"ContextualInfo");
		contextualInfo.setAttribute("OrganizationCode", YCDApplicationContext.getInstance().getStore());
		callApi("translateBarCode", barcodeData.getOwnerDocument());
	}
	
	public void validateItemId(){
		Element item = YRCXmlUtils.createDocument("Item").getDocumentElement();
		// When prepareTranslateBarcodeInput returns null nothing is sent; otherwise the lookup
		// result arrives as getCompleteItemList.
		Element translateBarCode_input = YCDStoreUtils.prepareTranslateBarcodeInput(getTargetModel("translateBarCode_input"));
		if(translateBarCode_input!=null){
		YRCXmlUtils.importElement(item, translateBarCode_input);
		callApi("getCompleteItemList", item.getOwnerDocument());
		}
	}
	
	/**
	 * Here we change the container model after the case content of container is
	 * scanned.
	 */
	public boolean setContainerDetailsModel(String value,
			Element containerDetail) {
		// Searches the stored container details for a line with the same ShipmentLineKey as the
		// given element. On the first match it writes the value as ReceivingQty on the given
		// element and returns true. With no match, or no container details, it returns false and
		// nothing changes.
		Element containerDetailsModel = this.getModel("getShipmentContainerDetails_output");
		Element contDetails = YRCXmlUtils.getChildElement(containerDetailsModel,
				"ContainerDetails");
		for (Iterator containerDetailsItr = YRCXmlUtils
				.getChildren(contDetails); containerDetailsItr.hasNext();) {
			Element containerDtl = (Element) containerDetailsItr.next();
			String shipLineKey = containerDtl
					.getAttribute("ShipmentLineKey");
			if (YRCPlatformUI.equals(shipLineKey,containerDetail.getAttribute("ShipmentLineKey"))) {
				YRCXmlUtils.setAttribute(containerDetail,"ReceivingQty", value);
				return true;
			}
		}
		return false;
	}	
	
	/***
	 * If the current part is the receive at store editor,
	 * its title is updated with the shipment no.
	 */
	public void modifyEditorTitle(String shipmentNo) {
		
		// The title is formatted whatever the current part is, but it is applied only when the
		// receive at store editor is the active part.
		String editorTitle = YRCPlatformUI.getFormattedString("YCDShipmentEditor_title", shipmentNo);
		
		WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
			
		if (workbenchPart instanceof YCDReceiveAtStoreEditor) {
			((YCDReceiveAtStoreEditor) YRCDesktopUI.getCurrentPart())
					.setEditorTitle(editorTitle);
		}
	}

	/**
	 * Returns the DoNotVerifyCaseContent value, which is null before any getShipmentDetails
	 * response or setVerify call.
	 */
	public String getVerify() {
		return doNotVerify;
	}

	public void setVerify(String verify) {
		this.doNotVerify = verify;
	}
	
	/**
	 * Returns true when the element has no damaged units or has a disposition for them. DamagedQty
	 * 2 with an empty DamagedDisposition returns false, while DamagedQty 0 returns true whatever
	 * the disposition holds.
	 */
	public boolean checkForDamagedDispostionCode(Element element){
		double damagedQty = YRCXmlUtils.getDoubleAttribute(element, "DamagedQty");
		if(damagedQty>0.0){
			if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(element, "DamagedDisposition")))
				return false;
			else return true;
		}
		return true;
	}
	
}
