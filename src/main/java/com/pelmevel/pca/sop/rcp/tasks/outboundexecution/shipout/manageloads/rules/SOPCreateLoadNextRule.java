package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.rules;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXPathUtils;

import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPCreateLoadNextRule extends YRCWizardRule2 {
	
	public static String PREVIOUS_PAGE = "CREATE_LOAD";
	private HashMap modelMap;
	private String nextPage;
		
	/**
	 * Nothing to be done on completion.
	 */
	public void handleCompletion() {
	}

	/**
	 * Creates or merges the load and returns the next page.
	 */
	public String execute() {
		init(getRuleContext().getNamespaceModelMap(), PREVIOUS_PAGE);
			
		createLoad();

		return nextPage;
	}

	/**
	 * Consolidate the Primary Shipment and the checked-shipments from the list
	 * of shipments returned from this wizard page, into a new load or into the
	 * selected load.
	 */
	private void createLoad() {
		Element primaryShipment = SOPDeliveryUtils.getModel(
				"PrimaryShipment", modelMap);
		Element consolidationShipmentList = SOPDeliveryUtils.getModel(
				"SecondaryShipmentList", modelMap);
		Element screenTargetModel = SOPDeliveryUtils.getModel(
				"LoadCreationSelectionModel", modelMap);
		String mode = screenTargetModel.getAttribute("CreateMode");

		NodeList selectedShipments = null;

		// The list model may be missing, so selectedShipments can stay null; the checks below
		// handle both null and empty.
		if (!YRCPlatformUI.isVoid(consolidationShipmentList))
			selectedShipments = (NodeList) YRCXPathUtils.evaluate(
					consolidationShipmentList, "./Shipment[@Checked='Y']",
					XPathConstants.NODESET);
		// Any CreateMode other than "NEW", blank included, is treated as a merge into
		// SelectedLoad.
		if ("NEW".equals(mode)) {
			// To Create a new load
			if (YRCPlatformUI.isVoid(selectedShipments)
					|| selectedShipments.getLength() == 0) { // Only primary
				// needed to be
				// consolidated
				Element createLoadInput = SOPDeliveryUtils
						.getCreateLoadInputForShipment(primaryShipment);
				createLoad(createLoadInput);
			} else {
				Element createLoadInput = SOPDeliveryUtils
						.getCreateLoadInputForShipments(primaryShipment,
								selectedShipments);
				createLoad(createLoadInput);
			}
		} else { // Merge to an existing load
			Element selectedLoad = SOPDeliveryUtils.getModel(
					"SelectedLoad", modelMap);
			if (YRCPlatformUI.isVoid(selectedShipments)
					|| selectedShipments.getLength() == 0) { // Only primary
																// shipment
				Element createLoadInput = SOPDeliveryUtils
						.getMergeLoadInputForShipment(selectedLoad,
								primaryShipment);
				mergeLoad(createLoadInput);
			} else {
				Element createLoadInput = SOPDeliveryUtils
						.getMergeLoadInputForShipments(selectedLoad,
								primaryShipment, selectedShipments);
				mergeLoad(createLoadInput);
			}
		}
	}

	/**
	 * Private method to set the modelMap and NextPageID for this rule
	 */
	private void init(HashMap namespaceModelMap, String nextPage) {
		this.modelMap = namespaceModelMap;
		this.nextPage = nextPage;
	}

	/**
	 * Private method to call the Create Load API with the input passed
	 * @param loadInputElem
	 */
	private void createLoad(Element loadInputElem){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("CreateLoad");
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
		ctx.setInputXml(loadInputElem.getOwnerDocument());
						
		callApi(ctx);
		
		// The test is "> -1" here, as in the other rules, so a status of 0 counts as success.
		if (ctx.getInvokeAPIStatus()>-1){
			SOPDeliveryUtils.processCreateLoadForShipmentOutput(ctx,(Element)modelMap.get("YRCWizardInputObjectForRule"));
			nextPage = "CONFIRM_LOAD";	
		}
	}

	/**
	 * Private method to call the Merge Load API with the input passed
	 * @param loadInputElem
	 */
	private void mergeLoad(Element loadInputElem){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("MergeLoad");
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
		ctx.setInputXml(loadInputElem.getOwnerDocument());
						
		callApi(ctx);
		
		// The merge call tests for "> -1" too.
		if (ctx.getInvokeAPIStatus()>-1){
			SOPDeliveryUtils.processMergeLoadForShipmentOutput(ctx,(Element)modelMap.get("YRCWizardInputObjectForRule"));
			nextPage = "CONFIRM_LOAD";	
		}
	}
}
