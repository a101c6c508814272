/*
 * Wizard rule that turns the user's adjustment rows into one batched inventory update. execute
 * takes the namespace model map, resets the transition to "Failure" and runs performConfirmAction.
 * That method drops incomplete rows from the "adjustInventoryTarget" model. It then builds a
 * MultiApi document with one adjustLocationInventory call per remaining row and invokes
 * "MultiApi_Adjust". The API status picks the "Success" or "Failure" transition and writes a
 * status message key onto the "adjustInventory" model. The other public methods read
 * namespaceModelMap, so execute must run first.
 */
package com.pelmevel.pca.sop.rcp.tasks.adjustinventory.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * This rule collects the adjustment records with reason code, reason text and quantity to be adjusted
 * and calls MultiApi to adjust the location inventory.
 */

public class SOPAdjInventoryWizardRule extends YRCWizardRule2 {

	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizards.SOPAdjustInventoryWizard";

	private static String transitionValue = "Failure";

	private HashMap namespaceModelMap = null;

	@Override
	public String execute() {
		namespaceModelMap = getRuleContext().getNamespaceModelMap();
		// The reset means a transition left over from an earlier run is never returned when no API
		// call happens this time.
		transitionValue = "Failure";
		performConfirmAction();
		return transitionValue;
	}

	public void performConfirmAction() {
		// This pruning changes the shared target model itself. getAdjLocationInvInput prunes again
		// and sees the same rows.
		Element ele = selectValidRecords();
		if (ele.hasChildNodes())
			callAdjustLocationInventory();
		else {
			YRCPlatformUI.showError("ERROR", "No_data_to_update_press_ok_to_close");
		}
	}

	public void callAdjustLocationInventory() {

		Element reasonModel = (Element) namespaceModelMap.get("adjustInventoryReasonNotes");
		// One reason-notes string from the "adjustInventoryReasonNotes" model is shared as
		// ReasonText by every row in the batch.
		String strReasonNotes = (String) YRCXPathUtils.evaluate(reasonModel, "/AdjustInventory/Audit/@ReasonNotes", XPathConstants.STRING);
		Document inDoc = getAdjLocationInvInput(strReasonNotes);

		// When no input is built (no rows), the API is skipped and the transition stays "Failure".
		if (!YRCPlatformUI.isVoid(inDoc)) {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("MultiApi_Adjust");
			ctx.setFormId(Wizard_ID);
			ctx.setInputXml(inDoc);
			callApi(ctx);
			handleApiCompletion(ctx);
		}

	}

	/*
	 * This method sets the transition value from the API status and updates the status message
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// Only a negative status counts as failure. Zero or any positive status gives "Success".
		if (ctx.getInvokeAPIStatus() < 0) {
			transitionValue = "Failure";
		} else {
			transitionValue = "Success";
		}
		setStatusMessage();
	}

	@Override
	public void handleCompletion() {
	}

	/*
	 * This creates an input for the MultiAPI to be called
	 */
	private Document getAdjLocationInvInput(String strReasonNotes) {
		Element rootEl = selectValidRecords();
		Element multiEl = YRCXmlUtils.createDocument("MultiApi").getDocumentElement();
		NodeList itmList = rootEl.getChildNodes();
		// Showing the error and returning null here makes the caller skip the API call.
		if(itmList.getLength() == 0){
			YRCPlatformUI.showError("ERROR", "ENTER_VALID_RECORDS");
			return null;
		}
		for (int i = 0; i < itmList.getLength(); i++) {
			Node n = itmList.item(i);
			// Whitespace or text children of the target element are skipped, so only element rows
			// become API calls.
			if (Node.ELEMENT_NODE == n.getNodeType()) {
				Element itemEl = (Element) n;
				String strProductClass = itemEl.getAttribute("ProductClass");
				// Each row yields API/Input/AdjustLocationInventory with
				// Source/Inventory/InventoryItem and Audit. For example, two valid rows give a
				// MultiApi with two API children, both named adjustLocationInventory.
				Element apiEl = YRCXmlUtils.createChild(multiEl, "API");
				Element inputEl = YRCXmlUtils.createChild(apiEl, "Input");
				Element adjLocEl = YRCXmlUtils.createChild(inputEl, "AdjustLocationInventory");
				Element sourceEl = YRCXmlUtils.createChild(adjLocEl, "Source");
				Element invEl = YRCXmlUtils.createChild(sourceEl, "Inventory");
				Element invItmEl = YRCXmlUtils.createChild(invEl, "InventoryItem");
				Element auditEl = YRCXmlUtils.createChild(adjLocEl, "Audit");
				apiEl.setAttribute("Name", "adjustLocationInventory");
				// The enterprise code and node come from the application context, so every call
				// targets the current store.
				adjLocEl.setAttribute("EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
				adjLocEl.setAttribute("Node", SOPApplicationContext.getInstance().getStoreNo());
				sourceEl.setAttribute("LocationId", itemEl.getAttribute("LocationId"));
				invEl.setAttribute("Quantity", itemEl.getAttribute("QtyToBeAdjusted"));
				invEl.setAttribute("InventoryStatus", itemEl.getAttribute("InventoryStatus"));
				invItmEl.setAttribute("ItemID", itemEl.getAttribute("ItemID"));
				invItmEl.setAttribute("ProductClass", strProductClass);
				invItmEl.setAttribute("UnitOfMeasure", itemEl.getAttribute("UnitOfMeasure"));
				auditEl.setAttribute("ReasonCode", itemEl.getAttribute("ReasonCode"));
				auditEl.setAttribute("ReasonText", strReasonNotes);
			}
		}
		return multiEl.getOwnerDocument();
	}

	/*
	 * This method checks the input records in the table to check if all the
	 * mandatory values are provided.
	 */
	public Element selectValidRecords() {
		Element rootEl = (Element) namespaceModelMap.get("adjustInventoryTarget");
		Iterator itrItem = YRCXmlUtils.getChildren(rootEl);
		while (itrItem.hasNext()) {
			Node itemNode = (Node) itrItem.next();
			Element itemEl = (Element) itemNode;
			// A row is removed if any one of the four attributes is void. A row missing only
			// LocationId is dropped even when its quantity is set.
			if (YRCPlatformUI.isVoid(itemEl.getAttribute("Uom")) || YRCPlatformUI.isVoid(itemEl.getAttribute("ItemID"))
					|| YRCPlatformUI.isVoid(itemEl.getAttribute("LocationId"))
					|| YRCPlatformUI.isVoid(itemEl.getAttribute("AdjustQuantity"))) {
				rootEl.removeChild(itemNode);
			}
		}
		return rootEl;
	}

	private void setStatusMessage() {
		// The message keys are written as an attribute on the "adjustInventory" model so the
		// screen can pick up the result.
		Element elemCancelCountRequest = (Element) namespaceModelMap.get("adjustInventory");

		if (transitionValue.equals("Success")) {
			elemCancelCountRequest.setAttribute("StatusMessage", "Inventory_Adjusted");
		} else {
			elemCancelCountRequest.setAttribute("StatusMessage", "Inventory_Not_Adjusted");
		}
	}

}
