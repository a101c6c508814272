package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDFulfillmentSummaryScreenBehavior extends YCDBehavior implements IYCDObserver,
		IYCDCollapsibleCompositeListener {

	private static final String OPT_FULFILLMENT_SUMMARY_YES = "FS_YES";
	private static final String OPT_FULFILLMENT_SUMMARY_NO = "FS_NO";
	YCDFulfillmentSummaryScreen ownerPage;
	private String enterpriseCode;
	private String orderHeaderKey;
	private boolean isB2BScreen = false;
	private String YCD_SHIPMENT_OPTIMIZATION_RULE = null;
	private HashMap<String, Element> mapForOrderLines = new HashMap<String, Element>();
	private Element modelBeforSaveAndrefresh;
	private boolean dirtyBeforeSaveAndRefresh;

	public void applyShippingOption(boolean isDirty) {
		Element elemTargetModel = getTargetModel("ShippingOptionsTarget", false);
		Element elemSource = getModel("ShippingOptions");
		// Proceeds only when there is no stored source model or the target differs on one of the
		// source's attributes; attributes present only on the target are not compared.
		if (YRCPlatformUI.isVoid(elemSource) || !doElementsHaveSameAttributes(elemSource, elemTargetModel)) {
			String selectedOption = OPT_FULFILLMENT_SUMMARY_NO;

			// A dirty screen means applying the option also saves the pending edits, so the user
			// must confirm first; a clean screen applies without asking.
			if (isDirty) {
				final YCDOptionDialog opt = new YCDOptionDialog(YRCPlatformUI.getString("Title_Confirm"),
						YRCPlatformUI.getString("Changing_optimization_type_saves_the_Order"),
						YCDOptionDialog.YCD_OPTIONS_YES_NO, OPT_FULFILLMENT_SUMMARY_YES, false, null, 4, false, null);
				selectedOption = opt.getActualSelectedOption();
			} else {
				selectedOption = OPT_FULFILLMENT_SUMMARY_YES;
			}
			if (YRCPlatformUI.equals(selectedOption, OPT_FULFILLMENT_SUMMARY_YES)) {
				// If Optimization Rule Id value is "Y", change value to
				// YCD_SHIPMENT_OPTIMIZATION_RULE
				if (YRCPlatformUI.equals("Y", elemTargetModel.getAttribute("AllocationRuleID"))) {
					elemTargetModel.setAttribute("AllocationRuleID", YCD_SHIPMENT_OPTIMIZATION_RULE);
					elemTargetModel.setAttribute("OptimizationType", "");
				} else {
					elemTargetModel.setAttribute("AllocationRuleID", "");
				}
				// Call changeOrder
				elemTargetModel.setAttribute("OrderHeaderKey", orderHeaderKey);
				// The target attributes are merged into the full order so the unsaved line edits
				// go out in the same save.
				if (isDirty) {
					Element elemOrder = getModelForNextPage(true);
					YRCXmlUtils.mergeElement(elemTargetModel, elemOrder, false);
					saveAndRefresh("ApplyingShippingOptions", elemOrder);
				} else {
					YRCApiContext ctx = getchangeOrderAndRefreshContext(elemTargetModel);
					ctx.setUserData("ApplyingShippingOptions", "Y");
					ctx.setUserData("SaveAndRefresh", "Y");
					callApi(ctx);
				}
			}
		}
	}

	private boolean doElementsHaveSameAttributes(Element elemSource, Element elemTargetModel) {
		NamedNodeMap nmpSource = elemSource.getAttributes();
		for (int i = 0; i < nmpSource.getLength(); i++) {
			Node n = nmpSource.item(i);
			String attributeName = n.getNodeName();
			if (!YRCPlatformUI.equals(n.getNodeValue(), elemTargetModel.getAttribute(attributeName))) {
				return false;
			}
		}
		return true;
	}

	private YRCApiContext getchangeOrderAndRefreshContext(Element elemTargetModel) {
		// This mutates the caller's element, so the Override flag stays on it after the call.
		elemTargetModel.setAttribute("Override", "Y");
		String store = null;
		// The store is sent only when running as the store application; otherwise it stays null.
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			store = YCDApplicationContext.getInstance().getStore();
		}
		Document fulfillmentDtls = YCDInputXMLUtils.getOrderFulfillmentDetails(orderHeaderKey, null, enterpriseCode,
				null, "ITEM", store);

		YRCApiContext ctx = new YRCApiContext();
		// For a REMOVE action only changeOrder runs and the call is flagged CloseOrder. Any other
		// action also refetches the B2B fulfillment details in the same call.
		if (YRCPlatformUI.equals("REMOVE", elemTargetModel.getAttribute("Action"))) {
			ctx.setApiNames(new String[] { "changeOrder" });
			ctx.setInputXmls(new Document[] { elemTargetModel.getOwnerDocument() });
			ctx.setUserData("CloseOrder", "Y");
		} else {
			ctx.setApiNames(new String[] { "changeOrder", "getOrderFulfillmentDetailsForB2B" });
			ctx.setInputXmls(new Document[] { elemTargetModel.getOwnerDocument(), fulfillmentDtls });
		}
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");
		// The framework's own error display is turned off for this call.
		ctx.setShowError(false);
		ctx.setUserData("salesOrder", "Y");
		return ctx;
	}

	public boolean updateShippingLine(String orderLineKey, Element elemChangedLine, String shipmentNo) {
		return updateShippingLine(orderLineKey, elemChangedLine, true, true, shipmentNo);
	}

	/**
	 * Returns false and records nothing when the key or line is empty. A later change for the same
	 * order line key replaces the earlier one in the map.
	 */
	public boolean updateShippingLine(String orderLineKey, Element elemChangedLine, boolean updateOtherPanels,
			boolean makeScreenDirty, String shipmentNo) {
		if (YRCPlatformUI.isVoid(orderLineKey) || YRCPlatformUI.isVoid(elemChangedLine)) {
			return false;
		}
		mapForOrderLines.put(orderLineKey, elemChangedLine);

		if (makeScreenDirty) {
			ownerPage.makeShipmentSummaryDirty(true);
		}
		if (isB2BScreen && updateOtherPanels) {
			// Representing changedlines as an order to Shipment panel
			Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			Element elemOrderLines = YRCXmlUtils.createChild(elemOrder, "OrderLines");
			YRCXmlUtils.importElement(elemOrderLines, elemChangedLine);
			// call update function on all the shipment panels
			ArrayList<Composite> shipmentPanels = ownerPage.getShipmentPanels();
			for (int i = 0; i < shipmentPanels.size(); i++) {
				YCDShipmentPanel shipmentPanel = (YCDShipmentPanel) shipmentPanels.get(i);
				// The panel whose shipment number matches the originator is skipped, so its own
				// change is not pushed back into it. An empty shipmentNo updates every panel.
				if (!YRCPlatformUI.isVoid(shipmentNo) && YRCPlatformUI.equals(shipmentPanel.shipmentNo, shipmentNo)) {
					continue;
				}
				shipmentPanel.setScreenModel(elemOrder);
			}
		}
		return true;
	}

	public boolean updateShippingLines(Element elemChangedLines, boolean updateOtherPanels, boolean makeScreenDirty,
			String shipmentNo) {
		// Returns false for an empty element; no panel is touched and the screen is not marked
		// dirty.
		if (!YRCPlatformUI.isVoid(elemChangedLines)) {
			if (makeScreenDirty) {
				ownerPage.makeShipmentSummaryDirty(true);
			}
			if (isB2BScreen && updateOtherPanels) {
				// call update function on all the shipment panels
				ArrayList<Composite> shipmentPanels = ownerPage.getShipmentPanels();
				for (int i = 0; i < shipmentPanels.size(); i++) {
					YCDShipmentPanel shipmentPanel = (YCDShipmentPanel) shipmentPanels.get(i);
					if (!YRCPlatformUI.isVoid(shipmentNo) && YRCPlatformUI.equals(shipmentPanel.shipmentNo, shipmentNo)) {
						continue;
					}
					shipmentPanel.setScreenModel(elemChangedLines);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param comp
	 * @return true if other panels are dirty
	 */
	private boolean areOtherPanelsAreDirty(Composite comp) {

		// find other panels
		if (comp instanceof YCDPickupPanel) {
			YCDPickupPanel pickupPanel = (YCDPickupPanel) comp;
			if (pickupPanel.getBehavior().isDirty())
				return true;
		} else if (comp instanceof YCDReturnFulfillmentPanel) {
			YCDReturnFulfillmentPanel returnFulfillmentPanel = (YCDReturnFulfillmentPanel) comp;
			if (returnFulfillmentPanel.getBehavior().isDirty())
				return true;
		} else if (comp instanceof Composite) {
			Control[] controls = comp.getChildren();
			for (int i = 0; i < controls.length; i++) {
				if (controls[i] instanceof Composite) {
					if (areOtherPanelsAreDirty((Composite) controls[i])) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void saveAndRefresh() {
		saveAndRefresh("", null);
	}

	public void saveAndRefresh(String userdata, Element elemTargetModel) {
		// Captured before the save, since the refresh that follows resets the panels.
		dirtyBeforeSaveAndRefresh = areOtherPanelsAreDirty(ownerPage.getRootPanel());
		// Save the data
		Element elemOrder = elemTargetModel;
		if (YRCPlatformUI.isVoid(elemOrder)) {
			elemOrder = getModelForNextPage(true);
		}
		// Relationships and reservations are stripped from the lines before the changeOrder input
		// is built. This changes elemOrder in place, including an element passed in by the caller.
		Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true));
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			removeRelations(elemOrderLine);
		}
		removeReservations(elemOrder);
		// The snapshot is taken after stripping, so it holds neither relationships nor
		// reservations.
		modelBeforSaveAndrefresh = YRCXmlUtils.getCopy(elemOrder, true);
		Element elemSourceModel = YRCXmlUtils.getCopy(getModel("OriginalOrder"), true);
		elemOrder = YCDFulfillmentSummaryUtils.getChangeOrderInput(elemSourceModel, elemOrder);
		YRCApiContext ctx = getchangeOrderAndRefreshContext(elemOrder);
		ctx.setUserData("SaveAndRefresh", "Y");
		if (!YRCPlatformUI.isVoid(userdata)) {
			ctx.setUserData(userdata, "Y");
		}

		callApi(ctx);

	}

	private void removeReservations(Element elemOrder) {
		Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true));
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			Element elemReservations = YRCXmlUtils.getChildElement(elemOrderLine, "OrderLineReservations");
			if (!YRCPlatformUI.isVoid(elemReservations)) {
				elemOrderLine.removeChild(elemReservations);
			}
		}

	}

	private void removeRelations(Element orderLine) {
		Element parentOrderLineRelationships = YRCXmlUtils.getChildElement(orderLine, "ParentOrderLineRelationships");
		Element childOrderLineRelationships = YRCXmlUtils.getChildElement(orderLine, "ChildOrderLineRelationships");
		if (!YRCPlatformUI.isVoid(parentOrderLineRelationships)) {
			orderLine.removeChild(parentOrderLineRelationships);
		}
		if (!YRCPlatformUI.isVoid(childOrderLineRelationships)) {
			orderLine.removeChild(childOrderLineRelationships);
		}

	}

	public void openPostScheduledLines() {
		YCDViewScheduledLines sc = new YCDViewScheduledLines(YRCPlatformUI.getShell(), 0,
				getModel("getOrderFulfillmentDetails"));
		YRCDialog dialog = new YRCDialog(sc, 800, 300, "Post_Scheduled_Lines",
				"ApplicationTitleImage");
		dialog.open();

	}

	public boolean hasPostScheduledShipLines() {
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);

		Iterator it = YRCXmlUtils.getChildren(elemOrderLines);
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			if (YRCPlatformUI.equals("SHP", elemOrderLine.getAttribute("DeliveryMethod"))) {
				// MaxLineStatus is compared as a string, not as a number: "3200" and "1500.100"
				// fall in the range ["1500", "9000"), and an empty status sorts before "1500" and
				// is excluded.
				if (elemOrderLine.getAttribute("MaxLineStatus").compareTo("1500") >= 0
						&& elemOrderLine.getAttribute("MaxLineStatus").compareTo("9000") < 0) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean hasOnlyPostScheduledShipLines() {
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		NodeList nlInteraction = (NodeList) YRCXPathUtils.evaluate(elemOrder,
				"Interactions/Interaction[@DeliveryMethod = 'SHP']", XPathConstants.NODESET);
		// True only when there are no SHP interactions and at least one SHP line is in the
		// post-scheduled range.
		if (nlInteraction.getLength() == 0) {
			if (hasPostScheduledShipLines())
				return true;
		}
		return false;
	}

	public boolean hasOnlyCancelledShipLines() {
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
		Iterator it = YRCXmlUtils.getChildren(elemOrderLines);
		NodeList nlShippingLines = (NodeList) YRCXPathUtils.evaluate(elemOrderLines,
				"OrderLine[@DeliveryMethod = 'SHP']", XPathConstants.NODESET);
		// An order with no SHP lines is not treated as "only cancelled".
		if (nlShippingLines.getLength() == 0)
			return false;
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			if (YRCPlatformUI.equals("SHP", elemOrderLine.getAttribute("DeliveryMethod"))) {
				// Any SHP line with a status below "9000" makes the result false; the result is
				// true only when every SHP line is at or above it.
				if (elemOrderLine.getAttribute("MaxLineStatus").compareTo("9000") < 0) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean canShowShippingOptions() {
		// Shipping options are shown only on the B2B screen, and only when some RULE_ID
		// modification is allowed.
		if (!isB2BScreen)
			return false;
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		Element elemModifications = YRCXmlUtils.getChildElement(elemOrder, "Modifications", true);
		Iterator it = YRCXmlUtils.getChildren(elemModifications, "Modification").iterator();
		while (it.hasNext()) {
			Element elemModification = (Element) it.next();
			if (YRCPlatformUI.equals("RULE_ID", elemModification.getAttribute("ModificationType"))
					&& YRCXmlUtils.getBooleanAttribute(elemModification, "ModificationAllowed")) {
				return true;
			}
		}
		return false;
	}

	public boolean shouldDisableLineOptions() {
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
		Iterator it = YRCXmlUtils.getChildren(elemOrderLines, "OrderLine").iterator();
		while (it.hasNext()) {

			Element elemOrderLine = (Element) it.next();
			if (YRCPlatformUI.equals("SHP", elemOrderLine.getAttribute("DeliveryMethod"))) {

				// Bundle parents that ship independently are ignored when deciding.
				if (YCDBundleUtil.isBundleParentWithShipIndependent(elemOrderLine)) {
					continue;
				}
				Element elemModifications = YRCXmlUtils.getChildElement(elemOrderLine, "Modifications", true);
				Element elemReqShipDate = (Element) YRCXPathUtils.evaluate(elemModifications,
						"Modification[./@StatusModificationType = 'REQ_SHIP_DATE']",
						XPathConstants.NODE);
				Element elemCS = (Element) YRCXPathUtils.evaluate(elemModifications,
						"Modification[./@StatusModificationType = 'CARRIER_SERVICE_CODE']",
						XPathConstants.NODE);

				// One SHP line that allows both carrier service and requested ship date changes is
				// enough to enable the options. With no qualifying line, including no SHP lines at
				// all, the options stay disabled.
				if (!YRCPlatformUI.isVoid(elemCS) && !YRCPlatformUI.isVoid(elemReqShipDate)
						&& YRCXmlUtils.getBooleanAttribute(elemCS, "ModificationAllowed")
						&& YRCXmlUtils.getBooleanAttribute(elemReqShipDate, "ModificationAllowed")) {
					{
						return false;
					}
				}
			}
		}

		return true;
	}

	public void updateActionsForComponents(String value, String ycdAction, Element screenModel, Element parentElem) {
		Element orderElem = null;
		String parentOrderLineKey = null;
		// parentElem is either an Assignment wrapping an OrderLine or an order line itself.
		if (parentElem.getNodeName().equals("Assignment")) {

			Element orderLine = YRCXmlUtils.getChildElement(parentElem, "OrderLine");
			parentOrderLineKey = orderLine.getAttribute("OrderLineKey");
		} else {

			parentOrderLineKey = parentElem.getAttribute("OrderLineKey");
		}
		if (YRCPlatformUI.isVoid(screenModel)) {
			orderElem = getModelFromPanels();
		} else {
			orderElem = screenModel;
		}
		// For an Interaction model, every assigned line is updated regardless of the parent key.
		// Otherwise only bundle components whose BundleParentLine key matches the parent are
		// updated.
		if (YRCPlatformUI.equals(orderElem.getNodeName(), "Interaction")) {

			Element assignments = YRCXmlUtils.getChildElement(orderElem, "Assignments");
			Iterator it = YRCXmlUtils.getChildren(assignments);
			while (it.hasNext()) {
				Element assignment = (Element) it.next();

				Element orderLine = YRCXmlUtils.getChildElement(assignment, "OrderLine");
				updateActionInOrderLine(orderLine, value, ycdAction);
			}
		} else {

			Element orderLines = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();
				Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
				if (!YRCPlatformUI.isVoid(bundleParentLine)) {
					String orderLineKey = bundleParentLine.getAttribute("OrderLineKey");
					if (YRCPlatformUI.equals(orderLineKey, parentOrderLineKey)) {
						updateActionInOrderLine(orderLine, value, ycdAction);
					}
				}
			}
		}
	}

	/**
	 * The attribute named by ycdAction is set only when value is one of the line's
	 * AvailableActions. Otherwise the line is left unchanged.
	 */
	private void updateActionInOrderLine(Element orderLine, String value, String ycdAction) {
		Element availableActions = YRCXmlUtils.getChildElement(orderLine, "AvailableActions");

		Iterator it = YRCXmlUtils.getChildren(availableActions);
		while (it.hasNext()) {
			Element actionElem = (Element) it.next();
			String action = actionElem.getAttribute("Action");
			if (YRCPlatformUI.equals(action, value)) {
				orderLine.setAttribute(ycdAction, value);
			}
		}
	}

}
