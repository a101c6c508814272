/*
 * Picks the next page after the user chooses one shipment on the selection page, reading it from
 * the PrimaryShipment model. If the delivery method is inapt, it asks for confirmation on the UI
 * thread, and a decline stops the run. With no bill-to customer it creates a load directly.
 * Otherwise it fetches other shipments and loads for the same customer and addresses in one
 * batched call and routes to CONSOLIDATE_SHIPMENT, CREATE_LOAD or CONFIRM_LOAD. nextPage starts as
 * SELECT_SHIPMENT, so errors and a declined confirmation keep the user on the selection page.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.rules;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import java.util.HashMap;

import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPShipmentSelectorNextRule extends YRCWizardRule2 {
	/**
	 * Set from the UI-thread callback in confirmDelivery and reset to true by init on every run.
	 */
	public boolean deliveryOk = true;
	public static String PREVIOUS_PAGE = "SELECT_SHIPMENT";

	private HashMap modelMap = null;
	private String nextPage = null;

	public String execute() {
		init(getRuleContext().getNamespaceModelMap(), PREVIOUS_PAGE); 
		// Expects the selection page to have stored the chosen shipment under PrimaryShipment; the
		// element is used unchecked.
		Element selectedShipment = 
			SOPDeliveryUtils.getModel("PrimaryShipment", modelMap);
		getShipmentsAndLoadsForConsolidation(selectedShipment);
		return nextPage;
	}

	private void init(HashMap namespaceModelMap, String nextPage){
		modelMap  = namespaceModelMap;
		this.nextPage = nextPage;
		this.deliveryOk = true;
	}

	private void getShipmentsAndLoadsForConsolidation(
			Element selectedShipmentElem) {

		deliveryMethodCheck(selectedShipmentElem);
		if (!deliveryOk) {
			YRCPlatformUI.trace("Delivery method inapt, and user chose not to proceed");
			return;
		}		
		String billToCustomerId = selectedShipmentElem
				.getAttribute("BillToCustomerId");
		String billToAddressKey = selectedShipmentElem
				.getAttribute("BillToAddressKey");
		String toAddressKey = selectedShipmentElem.getAttribute("ToAddressKey");
		String shipmentKey = selectedShipmentElem.getAttribute("ShipmentKey");

		//If Bill To Customer is empty, go directly to confirm load page
		if (YRCPlatformUI.isVoid(billToCustomerId)) {
			Element createLoadInput = SOPDeliveryUtils
					.getCreateLoadInputForShipment(selectedShipmentElem);
			// nextPage moves to CONFIRM_LOAD only when CreateLoad succeeds; otherwise the
			// selection page is kept.
			if (createLoad(createLoadInput))
				nextPage = "CONFIRM_LOAD";
		}

		else {
			Document shipmentListInput = SOPDeliveryUtils
					.getShipmentListInputForCustomer(billToCustomerId,
							billToAddressKey, toAddressKey);

			// Setting shipment key not to be self
			shipmentListInput.getDocumentElement().setAttribute("ShipmentKey",
					shipmentKey);
			shipmentListInput.getDocumentElement().setAttribute(
					"ShipmentKeyQryType", "NE");

			Document loadListInput = SOPDeliveryUtils
					.getLoadListInputForCustomer(billToCustomerId,
							billToAddressKey, toAddressKey);

			// Parallel arrays; processConsolidationOpportunities reads shipment output at index 0
			// and load output at index 1.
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
		
		// Filtering comes before counting, so shipments already on a load or in an unsuitable
		// status are not offered for consolidation.
		SOPDeliveryUtils.filterShipmentsWithLoad(shipmentListElem);
		SOPDeliveryUtils.filterShipmentsWithInvalidStatus(shipmentListElem);

		int totalNoOfShipments = shipmentListElem.getElementsByTagName(
				"Shipment").getLength();
		int totalNoOfLoads = loadListElem.getElementsByTagName("Load")
				.getLength();

		// Routing by remaining counts: 0 and 0 creates a load; 1 or more shipments go to
		// CONSOLIDATE_SHIPMENT; 0 shipments with loads go to CREATE_LOAD. Loads are stored
		// whenever any exist.
		if (totalNoOfShipments == 0 && totalNoOfLoads == 0) {
			//When no consolidations available, then directly call Create Load
			Element primaryShipmentElem = SOPDeliveryUtils
					.getModel("PrimaryShipment", modelMap);
			Element createLoadInput = SOPDeliveryUtils
					.getCreateLoadInputForShipment(primaryShipmentElem);
			// CONFIRM_LOAD is set only when CreateLoad succeeds.
			if (createLoad(createLoadInput))
				nextPage = "CONFIRM_LOAD";
		}
		else {
			
			//If Consolidation shipments are available, go to Consolidation Page
			if (totalNoOfShipments > 0) {
				SOPDeliveryUtils.setModel("SecondaryShipmentList",
						shipmentListElem, modelMap);
				nextPage = "CONSOLIDATE_SHIPMENT";
			}
			if (totalNoOfLoads > 0) {
				SOPDeliveryUtils.setModel("LoadList", loadListElem,
						modelMap);
				if (totalNoOfShipments == 0)
					nextPage = "CREATE_LOAD";
			}

		}

	}

	/**
	 * Returns true only for a non-negative CreateLoad status, after passing the output and the
	 * wizard input object to processCreateLoadForShipmentOutput.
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
	
	private void deliveryMethodCheck (Element selectedShipmentElem) {
		boolean isDeliveryMethodApt = 
			SOPDeliveryUtils.isDeliveryMethodApt(selectedShipmentElem);	
		if (!isDeliveryMethodApt)
			confirmDelivery();
	}
	
	private void confirmDelivery() {
		// syncExec blocks until the dialog closes, so deliveryOk is set before
		// getShipmentsAndLoadsForConsolidation reads it.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				deliveryOk = YRCPlatformUI.getConfirmation(
						"Wrong_Delivery_Method",
						"Inappropriate_Delivery_Message");
			}
		});
	}

	@Override
	public void handleCompletion() {
		// Only the consolidation candidates are published here; PrimaryShipment is not
		// republished.
		setModel("SecondaryShipmentList", (Element) modelMap.get("SecondaryShipmentList"));
		
		setModel("LoadList", (Element) modelMap.get("LoadList"));
		
	}

}
