/*
 * Decides which wizard page follows the shipment search when adding a shipment to a manifest. The
 * returned page name starts as SEARCH_SHIPMENT and changes only on success. execute resets state,
 * then processSearch checks the search model and calls GetShipmentList. processShipmentList routes
 * on how many shipments remain once those tied to a load are filtered out. Several matches are
 * stored as PrimaryShipmentList for a selection page, while a single match must allow
 * CONFIRM_SHIPMENT and pass the delivery-method check before its UOM conversions are fetched and
 * its ShipmentKey is written into the wizard input.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.rules;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Hashtable;

import javax.xml.xpath.XPathConstants;

import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("unchecked")
public class SOPManifestSearchNextRule implements IYRCWizardRule {

	/**
	 * Namespace model map passed to execute; it is read for the search criteria and the wizard
	 * input, and PrimaryShipmentList is written into it.
	 */
	private HashMap modelMap;
	private String nextPage;
	private static final String PREVIOUS_PAGE = "SEARCH_SHIPMENT";
	/**
	 * Set from the user's answer on the UI thread in confirmDelivery; init resets it to true so a
	 * refusal in an earlier run does not block the next one.
	 */
	private boolean deliveryOk = true;

	@Override
	public String execute(HashMap namespaceModelMap) {
		// Defaulting to the search page means every early return below leaves the wizard where it
		// is.
		init(namespaceModelMap, PREVIOUS_PAGE);
		processSearch();
		return nextPage;
	}

	private void init(HashMap namespaceModelMap, String nextPage) {
		this.modelMap = namespaceModelMap;
		this.nextPage = nextPage;
		this.deliveryOk = true;
	}

	private void processSearch() {
		Element shipmentListInputElem = null;
		Object shipmentListInputObj = SOPDeliveryUtils.getModel("PrimaryShipmentSearchTarget", this.modelMap);
		// An input with no attributes means the user entered no criteria, so the API is not
		// called.
		if (!SOPDeliveryUtils.doesElementHaveAnyAttrs(shipmentListInputObj)) {
			SOPDeliveryUtils.showError("Status_Please_Enter_Any_Search_Criteria");
			return;
		}
		
		shipmentListInputElem = (Element) shipmentListInputObj;
		SOPDeliveryUtils.setBasicShipmentListInputs(shipmentListInputElem);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentList");
		ctx.setInputXml(shipmentListInputElem.getOwnerDocument());
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout."
				+ "addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
		YRCPlatformUI.callApi(ctx, null);
		// Output is processed only when the call status is above -1; otherwise nextPage stays
		// SEARCH_SHIPMENT.
		if (ctx.getInvokeAPIStatus() > -1) {
			processShipmentList(ctx.getOutputXml());
		}
	}


	private void processShipmentList(Document outDoc) {
		if (YRCPlatformUI.isVoid(outDoc)) {
			SOPDeliveryUtils.setStatusMessage("Status_Invalid_Input_XML_For_GetShipmentList_Command");
			YRCPlatformUI.trace("Output of GetShipmentList is void");
			return;
		}

		Element shipmentListElem = outDoc.getDocumentElement();

		// getElementsByTagName counts Shipment elements at any depth under the root, not just
		// direct children.
		int totalNumberOfShipments = shipmentListElem.getElementsByTagName("Shipment").getLength();
		if (totalNumberOfShipments == 0) {
			SOPDeliveryUtils.showError("Status_No_Shipments_Found");
			return;
		}

		//Extract out the shipments linked with a load
		SOPDeliveryUtils.filterShipmentsWithLoad(shipmentListElem);

		// Recounted because the filter can shrink the list: 3 results with 2 on a load leave 1 and
		// take the single-shipment path, while 3 all on loads leave 0.
		totalNumberOfShipments = shipmentListElem.getElementsByTagName("Shipment").getLength();
		if (totalNumberOfShipments > 1) {
			SOPDeliveryUtils.setModel(
					"PrimaryShipmentList",
					shipmentListElem, modelMap);
			nextPage = "SELECT_SHIPMENT";
		} else if (totalNumberOfShipments == 0) {
			SOPDeliveryUtils.showError("Shipment_is_already_included_in_a_Load_Cannot_Add_To_Manifest");
			return;
		} else {
			// The path is absolute, so it resolves from the document root and matches only when
			// the root is Shipments; a void result means the lone shipment does not allow
			// confirming.
			String xPath = "/Shipments/Shipment/AllowedTransactions/Transaction[@BaseTransactionKey='"
					+ "CONFIRM_SHIPMENT" + "']";
			Element confirmShipTransactionElem = (Element) YRCXPathUtils
					.evaluate(shipmentListElem, 
							xPath, XPathConstants.NODE);
			if (YRCPlatformUI.isVoid(confirmShipTransactionElem)) {
				SOPDeliveryUtils.showError("Status_The_Shipment_Is_Not_Invalid_Status_To_Add_To_Manifest");
				return;
			} else {
				Element shipmentElem = YRCXmlUtils.getChildElement(shipmentListElem, "Shipment");
				deliveryMethodCheck(shipmentElem);
				// The user's answer is already in deliveryOk here because confirmDelivery blocks
				// on syncExec.
				if (!deliveryOk) {
					YRCPlatformUI.trace("Delivery method inapt, and user chose not to proceed");
					return;
				}

				//fetch the UOM conversions for the shipment.
				makeUOMConversionList(shipmentListElem);

				String shipmentKey = shipmentElem.getAttribute("ShipmentKey");
				// Writing the key into the rule's wizard input object is how the chosen shipment
				// is passed on with the MANIFEST_DETAILS page.
				Element wizardInput = (Element) this.modelMap.get("YRCWizardInputObjectForRule");
				wizardInput.setAttribute("ShipmentKey", shipmentKey);
				nextPage = "MANIFEST_DETAILS";
			}
		}
	}

	
	
	/**
	 * Builds UOM conversion calls for the Shipment children; the returned table pairs the arrays
	 * under APINames and APIDocs by index, and null means there is nothing to call.
	 */
	private void makeUOMConversionList(Element primaryShipmentListElem) {
		String shipmentPath = "./" + "Shipment";
		Hashtable apiValues = SOPDeliveryUtils.getUOMConversionInputForEntities(
				primaryShipmentListElem, shipmentPath, new Hashtable());
		if (apiValues != null) {
			String[] apiNames = (String[]) apiValues
					.get("APINames");
			Document[] apiInputs = (Document[]) apiValues
					.get("APIDocs");

			YRCApiContext ctx = new YRCApiContext();
			ctx.setFormId(
					"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads."
							+ "wizards.SOPCreateLoadWizard");

			ctx.setApiNames(apiNames);
			ctx.setInputXmls(apiInputs);
			YRCPlatformUI.callApi(ctx, null);

			if (ctx.getInvokeAPIStatus() > -1) {
				processConvertedUOMList(ctx.getOutputXmls());
			}
		}

	}

	private void processConvertedUOMList(Document[] outputXmls) {
		// asyncExec queues the cache update on the UI thread, so it can run after execute has
		// returned; the current page must be the add-shipment-to-manifest wizard for the cast to
		// succeed.
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				SOPAddShipmentToManifestWizard currentPage = (SOPAddShipmentToManifestWizard) YRCDesktopUI
						.getCurrentPage();
				SOPAddShipmentToManifestWizardBehavior wizBehavior = currentPage
						.getMyBehavior();
				Element uomConversionList = wizBehavior.getUomConversionList();
				SOPDeliveryUtils.appendToUOMCache(outputXmls, uomConversionList);
			}
		});

	}

	private void deliveryMethodCheck(Element selectedShipmentElem) {
		boolean isDeliveryMethodApt = SOPDeliveryUtils.isDeliveryMethodApt(selectedShipmentElem);
		if (!isDeliveryMethodApt) {
			confirmDelivery();
		}
	}

	private void confirmDelivery() {
		// syncExec blocks this thread until the user answers, so deliveryOk is set before
		// processShipmentList checks it.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				deliveryOk = YRCPlatformUI.getConfirmation("Wrong_Delivery_Method", "Inappropriate_Delivery_Message");
			}
		});
	}
}
