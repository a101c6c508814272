/*
 * Picks the wizard page that follows the shipment search page. It checks that some search criteria
 * were entered and calls GetShipmentList. It then drops shipments already on a load and branches
 * on how many remain: several go to a selection page, none shows an error, and a single one
 * continues. For that single shipment it may ask on the UI thread whether to accept an inapt
 * delivery method. It then either creates a load directly or fetches the customer's other
 * shipments and loads in one batched call to decide between consolidation, load choice and
 * confirmation. nextPage starts as the search page, so any error or declined confirmation keeps
 * the user there.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.rules;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPLoadShipmentSearchNextRule extends YRCWizardRule2 {
	
	/**
	 * init passes this to nextPage as its starting value, so returning it unchanged means the
	 * wizard stays on the search page.
	 */
	public static String PREVIOUS_PAGE = "SEARCH_SHIPMENT";

	private HashMap modelMap;
	private String nextPage;
	/**
	 * Written by the UI-thread callback in confirmDelivery; false stops
	 * getShipmentsAndLoadsForConsolidation before any further API call.
	 */
	private boolean deliveryOk = true;
	
	/**
	 * init runs first on every call, so nextPage and deliveryOk left from an earlier run never
	 * carry into this one; processSearch may then overwrite nextPage.
	 */
	public String execute() {
		init(getRuleContext().getNamespaceModelMap(), PREVIOUS_PAGE); 
		processSearch();
		return nextPage;
	}
	
	private void init(HashMap namespaceModelMap, String nextPage){
		modelMap  = namespaceModelMap;
		this.nextPage = nextPage;
		this.deliveryOk = true;
	}
	
	private void processSearch() {
		Element shipmentListInputElem = null;
		Object shipmentListInputObj = SOPDeliveryUtils.getModel("PrimaryShipmentSearchTarget",modelMap);
		// An input model with no attributes counts as no criteria entered; the error is shown and
		// nextPage stays SEARCH_SHIPMENT.
		if(!SOPDeliveryUtils.doesElementHaveAnyAttrs(shipmentListInputObj)){
			SOPDeliveryUtils.showError("Status_Please_Enter_Any_Search_Criteria");
		}else{
			shipmentListInputElem = (Element)shipmentListInputObj;
			Element eleShipmentLines = YRCXmlUtils.getChildElement(shipmentListInputElem, "ShipmentLines");
			String strOrderNo = (String)YRCXPathUtils.evaluate(shipmentListInputElem, "ShipmentLines/ShipmentLine/@OrderNo", XPathConstants.STRING);
			// Without an order number the whole ShipmentLines element is removed from the model
			// element in place, so an empty line filter is not sent with the query.
			if(YRCPlatformUI.isVoid(strOrderNo))
				shipmentListInputElem.removeChild(eleShipmentLines);
			SOPDeliveryUtils.setBasicShipmentListInputs(shipmentListInputElem);
			//Call getShipmentList Api with the formed input
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("GetShipmentList");
			// The Status filter is written into the same model element, so it stays on the search
			// model after this call.
			YRCXmlUtils.setAttribute(shipmentListInputElem,"Status","2000");
			ctx.setInputXml(shipmentListInputElem.getOwnerDocument());
			ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
			callApi(ctx);
			// A negative status means the call failed; nothing more happens and the search page is
			// kept.
			if (ctx.getInvokeAPIStatus() > -1){
				processShipmentListOutput(ctx.getOutputXml());
			}
		}
	}
	
	private void processShipmentListOutput(Document outDoc) {
		if(YRCPlatformUI.isVoid(outDoc)){
			SOPDeliveryUtils.setStatusMessage("Status_Invalid_Input_XML_For_GetShipmentList_Command");
			YRCPlatformUI.trace("Output of GetShipmentList is void");
		}else{
			Element shipmentListElem=outDoc.getDocumentElement();
			// getElementsByTagName counts Shipment elements at any depth under the root, not only
			// direct children.
			int totalNumberOfShipments = shipmentListElem.getElementsByTagName("Shipment").getLength();
			if (totalNumberOfShipments == 0) {
				SOPDeliveryUtils.showError("Status_No_Shipments_Found");
				return;
			}else{
				SOPDeliveryUtils.filterShipmentsWithLoad(shipmentListElem);
				// The count is taken again after filtering. For example, 3 found with 2 already on
				// a load leaves 1, which takes the single-shipment path; 3 found with all 3 on
				// loads leaves 0, which gives the already-added error.
				totalNumberOfShipments = shipmentListElem.getElementsByTagName("Shipment").getLength();
				if(totalNumberOfShipments > 1){
					SOPDeliveryUtils.setModel("PrimaryShipmentList",shipmentListElem, modelMap);
					nextPage = "SELECT_SHIPMENT";
				}else if (totalNumberOfShipments == 0){
					SOPDeliveryUtils.showError("Shipment_is_already_added_to_load");
				}else {
					// totalNumberOfShipments == 1
					Element shipmentElem = YRCXmlUtils.getChildElement(shipmentListElem,"Shipment");
					// Stored here because processConsolidationOpportunities later reads the
					// shipment back from the model map instead of getting it as a parameter.
					SOPDeliveryUtils.setModel("PrimaryShipment",shipmentElem, modelMap);
					getShipmentsAndLoadsForConsolidation(shipmentElem);
				}
			}
		}
	}
		
	private void getShipmentsAndLoadsForConsolidation(Element selectedShipmentElem) {
		
		// This may block on a UI confirmation; a decline holds only for this run.
		deliveryMethodCheck(selectedShipmentElem);
		if (!deliveryOk) {
			YRCPlatformUI.trace("Delivery method inapt, and user chose not to proceed");
			return;
		}
		// DOM getAttribute returns an empty string for a missing attribute, which isVoid treats as
		// no customer.
		String billToCustomerId = selectedShipmentElem.getAttribute("BillToCustomerId");
		String billToAddressKey = selectedShipmentElem.getAttribute("BillToAddressKey");
		String toAddressKey = selectedShipmentElem.getAttribute("ToAddressKey");
		String shipmentKey = selectedShipmentElem.getAttribute("ShipmentKey");

		//If Bill To Customer is empty, go directly to confirm load page
		if (YRCPlatformUI.isVoid(billToCustomerId)) {
			// With no bill-to customer no consolidation lookup is possible, so the load is created
			// for this shipment alone.
			Element createLoadInput = SOPDeliveryUtils.getCreateLoadInputForShipment(selectedShipmentElem);
			if (createLoad(createLoadInput)) {
				nextPage = "CONFIRM_LOAD";
			}
		}

		else {
			Document shipmentListInput = SOPDeliveryUtils.getShipmentListInputForCustomer(billToCustomerId,
					billToAddressKey, toAddressKey);

			// Setting shipment key not to be self
			shipmentListInput.getDocumentElement().setAttribute("ShipmentKey", shipmentKey);
			shipmentListInput.getDocumentElement().setAttribute("ShipmentKeyQryType", "NE");

			Document loadListInput = SOPDeliveryUtils.getLoadListInputForCustomer(billToCustomerId,
					billToAddressKey, toAddressKey);

			// The names and input documents are parallel arrays. processConsolidationOpportunities
			// relies on outputs coming back in this order, shipments at index 0 and loads at index
			// 1.
			String[] apiNames = { "GetShipmentListForConsolidation", "GetLoadList" };
			Document[] apiDocs = { shipmentListInput, loadListInput };

			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiNames(apiNames);
			ctx.setInputXmls(apiDocs);
			ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
			callApi(ctx);

			if (ctx.getInvokeAPIStatus() > -1) {
				processConsolidationOpportunities(ctx.getOutputXmls());
			}

		}

	}

	private void processConsolidationOpportunities(Document[] outDocs) {

		Element shipmentListElem = outDocs[0].getDocumentElement();
		Element loadListElem = outDocs[1].getDocumentElement();

		// Both filters run before counting, so candidates already on a load or in an unsuitable
		// status cannot send the user to the consolidation page.
		SOPDeliveryUtils.filterShipmentsWithLoad(shipmentListElem);
		SOPDeliveryUtils.filterShipmentsWithInvalidStatus(shipmentListElem);

		int totalNoOfShipments = shipmentListElem.getElementsByTagName("Shipment").getLength();
		int totalNoOfLoads = loadListElem.getElementsByTagName("Load").getLength();

		// Routing by remaining counts: 0 shipments and 0 loads creates a load; any shipments go to
		// CONSOLIDATE_SHIPMENT, and loads are stored too if present; 0 shipments with 2 loads go
		// to CREATE_LOAD.
		if (totalNoOfShipments == 0 && totalNoOfLoads == 0) {
			//When no consolidations available, then directly call Create Load
			Element primaryShipmentElem = SOPDeliveryUtils.getModel("PrimaryShipment", modelMap);
			Element createLoadInput = SOPDeliveryUtils.getCreateLoadInputForShipment(primaryShipmentElem);
			// CONFIRM_LOAD is set only when CreateLoad succeeds.
			if (createLoad(createLoadInput)) {
				nextPage = "CONFIRM_LOAD";
			}
		} else {
			
			//If Consolidation shipments are available, go to Consolidation Page
			if (totalNoOfShipments > 0) {
				SOPDeliveryUtils.setModel("SecondaryShipmentList", shipmentListElem, modelMap);
				nextPage = "CONSOLIDATE_SHIPMENT";
			}
			if (totalNoOfLoads > 0) {
				SOPDeliveryUtils.setModel("LoadList", loadListElem, modelMap);
				if (totalNoOfShipments == 0)
					nextPage = "CREATE_LOAD";
			}

		}

	}

	/**
	 * Returns true only when CreateLoad reports a non-negative status. The output is then handed,
	 * with the wizard's input object from the model map, to processCreateLoadForShipmentOutput. On
	 * failure it returns false and callers keep the current page.
	 */
	private boolean createLoad(Element loadInputElem) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("CreateLoad");
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
		ctx.setInputXml(loadInputElem.getOwnerDocument());
		callApi(ctx);
		if (ctx.getInvokeAPIStatus() > -1) {
			SOPDeliveryUtils.processCreateLoadForShipmentOutput(ctx, ((Element)modelMap.get("YRCWizardInputObjectForRule")));
			return true;
		}
		return false;
	}
	
	private void deliveryMethodCheck(Element selectedShipmentElem) {
		
		boolean isDeliveryMethodApt = SOPDeliveryUtils.isDeliveryMethodApt(selectedShipmentElem);
		if (!isDeliveryMethodApt) {
			confirmDelivery();
		}

	}
	
	/**
	 * syncExec blocks this thread until the dialog is answered, so deliveryOk is already set when
	 * getShipmentsAndLoadsForConsolidation reads it.
	 */
	private void confirmDelivery() {
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				deliveryOk = YRCPlatformUI.getConfirmation("Wrong_Delivery_Method", "Inappropriate_Delivery_Message");
			}
		});
	}

	/**
	 * Publishes the four entries from the namespace map as wizard models; keys this run did not
	 * fill pass on whatever the map already holds.
	 */
	public void handleCompletion() {
		setModel("PrimaryShipmentList", (Element) modelMap.get("PrimaryShipmentList"));
		
		setModel("PrimaryShipment", (Element) modelMap.get("PrimaryShipment"));
		
		setModel("SecondaryShipmentList", (Element) modelMap.get("SecondaryShipmentList"));
		
		setModel("LoadList", (Element) modelMap.get("LoadList"));
	}
	
}
