/*
 * Drives one shipment panel of a fulfillment summary screen, backed either by an Order element or,
 * for B2B enterprises, by an Interaction element holding Assignments plus a separate
 * fulfillment-details element. The constructor chooses which element serves as orderElement, and
 * initialize must run next: it loads the UOM list, reads the currency, copies each line's carrier
 * service code, flags gift lines, registers new lines and, for B2B, sorts assignments and binds
 * the Interaction model. Selection, fill-quantity and select-all handlers change the bound
 * Interaction or Order model in place and push affected lines to the owner's fulfillment summary
 * behavior. Read-only helpers build delivery date ranges, addresses, shipping-option icons and
 * dirty-column flags from the same models.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDShipmentPanelBehavior extends YCDBehavior {

	/**
	 * Raw input of the panel: an Interaction element on B2B screens and the Order element
	 * otherwise; getAddress and hasRequestedDates read it directly instead of the bound models.
	 */
	private Object inputObject;
	/**
	 * Set in the constructor to the fulfillment details on B2B screens and to the input object
	 * otherwise, so currency, carrier-service copying and the draft flag come from whichever
	 * element was chosen there.
	 */
	private Element orderElement;
	private String enterpriseCode;
	private String currency;
	private YCDShipmentPanel owner;
	private boolean isGiftIconPresent = false;
	private Object editorInput;
	/**
	 * Cached in initialize; until then it is false, which makes getExpectedDeliveryDates return
	 * null and isLevelOfServiceModifiable ignore the CHANGE_ORDER_DATE flag.
	 */
	private boolean canUseCommittedDates;
	private boolean isB2BScreen = false;
	/**
	 * Keyed by OrderLineKey, then by the column index as a string; each value is a pair of
	 * original and changed text that isColumnDirty compares.
	 */
	private HashMap<String, HashMap<String, String[]>> dirtyMap = new HashMap<String, HashMap<String, String[]>>();

	/**
	 * editorInput must be a YRCXmlEditorInput and ownerComposite a YCDShipmentPanel, because both
	 * are cast without checks.
	 */
	public YCDShipmentPanelBehavior(Composite ownerComposite, String formId, Object inputObject, Object editorInput,
			Element orderFulfillmentDetails) {
		super(ownerComposite, formId);
		setInputObject(inputObject);
		this.inputObject = inputObject;
		this.editorInput = editorInput;
		this.owner = (YCDShipmentPanel) ownerComposite;
		enterpriseCode = ((YRCXmlEditorInput) editorInput).getAttributeValue("/Order/@EnterpriseCode");
		isB2BScreen = YCDApplicationContext.getInstance().showB2BScreen(enterpriseCode);

		// The gift-options task uses the non-B2B layout even for B2B enterprises, so the input
		// object becomes orderElement.
		if (YRCPlatformUI.equals(((YRCEditorInput) editorInput).getTaskName(),
				"YCD_CHANGE_GIFT_OPTIONS"))
			isB2BScreen = false;

		if (isB2BScreen)
			orderElement = orderFulfillmentDetails;
		else
			orderElement = (Element) inputObject;
	}

	public String getCurrency() {
		return currency;
	}

	/**
	 * Initialize data model.
	 */
	public void initialize() {
		YRCTimer.start("initialize - YCDShipmentPanel");
		YRCTimer.start("initialize - UOM");
		callUomList();
		canUseCommittedDates = canUseCommittedDates();
		// On B2B screens the currency comes from the fulfillment details, not from the
		// Interaction.
		currency = YRCXmlUtils.getChildElement(orderElement, "PriceInfo", true).getAttribute("Currency");
		callUomList();
		YRCTimer.end("initialize - UOM", " ");

		/**
		 * Store original carrier service.
		 */
		storePreviousCarrierService(orderElement);

		/**
		 * Set fulfillment mode for bundle lines.
		 */
		YCDBundleUtil.setBundleFulfillmentMode(orderElement);

		/**
		 * Calculate attribute for showing gift icon.
		 */
		Element elemInteraction = (Element) inputObject;

		// The Interaction model is not bound yet at this point, so on B2B screens setGiftIcon
		// relies on its fallback to the element passed in when getModel returns nothing.
		if (isB2BScreen)
			setGiftIcon(elemInteraction);
		else
			setGiftIcon(orderElement);

		/**
		 * Setting New Order Lines
		 */
		setNewOrderLines((YRCEditorInput) editorInput);

		// Assignments are sorted before the models are bound, so the table sees them in
		// SortSequence order; the B2B columns are toggled only after both models exist.
		if (isB2BScreen) {
			YRCTimer.start("Set model for Interactions");
			YRCTimer.start("Sorting Assignments");
			sortAssignments(elemInteraction);
			YRCTimer.end("Sorting Assignments", "YCDShipmentPanelBehavior");

			setModel("getOrderFulfillmentDetails", orderElement, false);
			setModel("Interaction", elemInteraction, false);

			owner.showOrHideB2BCols();
			YRCTimer.end("Set model for Interactions", " ");
		}

		YRCTimer.end("initialize - YCDShipmentPanel", owner.getFormId());
	}

	/**
	 * Sorts the assignments of the input element by the sort sequence of their order lines.
	 * 
	 * @param inputElem
	 */
	private void sortAssignments(Element inputElem) {
		// Orders assignments by the numeric SortSequence of their OrderLine, so "2" sorts before
		// "10" (2.0 < 10.0), which string comparison would not do; a missing value on either side
		// makes the pair compare equal.
		Comparator<Element> c = new Comparator<Element>() {

			public int compare(Element o1, Element o2) {
				String attr1 = YRCXmlUtils.getChildElement(o1, "OrderLine", true).getAttribute("SortSequence");
				String attr2 = YRCXmlUtils.getChildElement(o2, "OrderLine", true).getAttribute("SortSequence");

				if (!YRCPlatformUI.isVoid(attr1) && !YRCPlatformUI.isVoid(attr2)) {
					Double d1 = Double.valueOf(attr1);
					Double d2 = Double.valueOf(attr2);
					return d1.compareTo(d2);
				}
				return 0;
			}
		};

		Element elemAssignments = YRCXmlUtils.getChildElement(inputElem, "Assignments", true);
		ArrayList<Element> children = new ArrayList<Element>();
		Iterator<?> itr = YRCXmlUtils.getChildren(elemAssignments);
		while (itr.hasNext()) {
			children.add((Element) itr.next());
		}
		// Collections.sort is stable, so assignments that compare equal keep their original
		// relative order.
		Collections.sort(children, c);

		// The Assignments element is replaced with a fresh one under the same parent, and the
		// sorted children are moved into it; only the child elements carry over, not the old
		// element's attributes.
		Element elemParent = (Element) elemAssignments.getParentNode();
		elemParent.removeChild(elemAssignments);

		elemAssignments = YRCXmlUtils.createChild(elemParent, "Assignments");

		for (int i = 0; i < children.size(); i++) {
			elemAssignments.appendChild(children.get(i));
		}
	}

	protected void setModel(String namespace, Element inputElem, boolean layout) {
		if (namespace.equals("Interaction")) {

		}
		super.setModel(namespace, inputElem, layout);
	}

	/**
	 * Resets the owner's defaults, then rebinds the Order model only on non-B2B screens; B2B
	 * models are bound once in initialize.
	 */
	public void refreshModel() {
		YRCTimer.start("setModel(\"Order\")");
		owner.setDefaults();
		if (!isB2BScreen)
			setModel("Order", orderElement, false);
		YRCTimer.end("setModel(\"Order\")", " ");
	}

	/**
	 * Stores previous carrier service code in a temporary attribute of the order line
	 * 
	 * @param orderElement
	 */
	private void storePreviousCarrierService(Element orderElement) {
		YRCTimer.start("storePreviousCarrierService");
		// getElementsByTagName matches OrderLine at any depth, so nested order lines also get
		// TempCarrierServiceCode, holding the code as it stood at initialization.
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
		for (int i = 0; i < orderLineList.getLength(); i++) {
			Element orderLineElement = (Element) orderLineList.item(i);
			String existingCarrierServiceCode = YRCXmlUtils.getAttribute(orderLineElement,
					"CarrierServiceCode");
			YRCXmlUtils.setAttribute(orderLineElement, "TempCarrierServiceCode", existingCarrierServiceCode);
		}
		YRCTimer.end("storePreviousCarrierService", " ");
	}

	/**
	 * Sets the "isGiftIconPresent" flag, indicating whether any order line has
	 * attribute "GiftFlag" set to "Y", indictaing this is a gift order.
	 * 
	 * @param orderElement
	 */
	private void setGiftIcon(Element orderElement) {
		// The B2B path is relative to the Interaction, taken from the bound model when present;
		// the non-B2B path starts at the document root and matches only when that root is Order.
		// Any line with GiftFlag Y sets the flag, and none clears it.
		NodeList nodeList = null;
		if (isB2BScreen) {
			Element elemInteraction = getModel("Interaction");
			if (YRCPlatformUI.isVoid(elemInteraction))
				elemInteraction = orderElement;
			nodeList = (NodeList) YRCXPathUtils.evaluate(elemInteraction,
					"Assignments/Assignment/OrderLine[@GiftFlag = 'Y']", XPathConstants.NODESET);
		} else
			nodeList = (NodeList) YRCXPathUtils.evaluate(orderElement, "/Order/OrderLines/OrderLine[@GiftFlag='Y']",
					XPathConstants.NODESET);
		if (nodeList.getLength() > 0)
			isGiftIconPresent = true;
		else
			isGiftIconPresent = false;
	}

	public boolean isGiftIconPresent() {
		return isGiftIconPresent;
	}

	/**
	 * Handling process after api call is done
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Base completion handling runs first, then the order lines table is redrawn.
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() <= 0);
		refreshTable("tblOrderLines");
	}

	/**
	 * Returns the contextual organization code to be used for this screen
	 */
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	/**
	 * Obtains the model for the specified namespace.
	 * 
	 * @param namespace
	 *            the input namespace
	 * 
	 * @return the data model for the specified namespace or <code>null</code> if the input namespace is <code>null</code>
	 *         or is an invalid/unknown namespace.
	 */
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}

	/**
	 * This method is used to determine if Level of Service can be modified.
	 * 
	 * @param orderLineElement
	 *            orderline element.
	 * 
	 * @return <code>true<code> if Level of Service is modifiable,
	 *         <code>false<code> otherwise.
	 */
	public boolean isLevelOfServiceModifiable(Element orderLineElement) {
		// Level of service is editable only if the carrier-service modification is allowed, the
		// order-date modification is allowed, and the line is not cancelled. With no Modifications
		// element both flags stay false, so the result is false. If committed dates are off, a
		// CHANGE_ORDER_DATE entry only has to be present. Example: CARRIER_SERVICE_CODE allowed Y,
		// CHANGE_ORDER_DATE allowed N, committed dates off, OrderedQty 3 gives true. Later entries
		// of the same type override earlier ones.
		YRCTimer.start("isLevelOfServiceModifiable");
		boolean isCarrierServiceAllowed = false;
		boolean isOrderDateAllowed = false;
		boolean isCancelledLine = false;
		if (YCDFulfillmentSummaryUtils.isInventoryUnavailable(orderLineElement)) {
			YRCTimer.end("isLevelOfServiceModifiable", " ");
			return false;
		}
		double orderedQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "OrderedQty");
		// A line with OrderedQty 0 counts as cancelled and is never editable.
		if (orderedQty == 0.0)
			isCancelledLine = true;
		else
			isCancelledLine = false;

		Element modificationsElement = YRCXmlUtils.getChildElement(orderLineElement, "Modifications");
		if (!YRCPlatformUI.isVoid(modificationsElement)) {
			Iterator<?> itr = YRCXmlUtils.getChildren(modificationsElement);
			while (itr.hasNext()) {
				Element modificationElement = (Element) itr.next();
				String modificationType = modificationElement.getAttribute("StatusModificationType");
				boolean modificationAllowed = YRCXmlUtils.getBooleanAttribute(modificationElement, "ModificationAllowed");
				if (YRCPlatformUI.equals(modificationType, "CARRIER_SERVICE_CODE"))
					isCarrierServiceAllowed = modificationAllowed;
				else if (YRCPlatformUI.equals(modificationType, "CHANGE_ORDER_DATE")) {
					if (canUseCommittedDates)
						isOrderDateAllowed = modificationAllowed;
					else
						isOrderDateAllowed = true;
				}
			}
		}
		YRCTimer.end("isLevelOfServiceModifiable", " ");
		return (isCarrierServiceAllowed && isOrderDateAllowed && !isCancelledLine);
	}

	/**
	 * Returns the expected delivery date range of the interaction, or <code>null</code> if it cannot be determined.
	 */
	public String getExpectedDeliveryDates() {
		// Only B2B screens with committed dates get a range; any other case returns null.
		if (isB2BScreen && canUseCommittedDates) {
			Element elemInteraction = getModel("Interaction");
			if (!YRCPlatformUI.isVoid(elemInteraction)) {
				Element elemAssignments = YRCXmlUtils.getChildElement(elemInteraction, "Assignments",
						true);

				Iterator it = YRCXmlUtils.getChildren(elemAssignments);

				String deliveryStartDate = null;
				String deliveryEndDate = null;
				while (it.hasNext()) {
					Element elemAssignment = (Element) it.next();
					Element elemOrderLine = YRCXmlUtils.getChildElement(elemAssignment, "OrderLine", true);

					// Bundle parents that ship independently carry no dates of their own and are
					// skipped; any unavailable assignment makes the whole range unknown.
					if (YCDBundleUtil.isBundleParentWithShipIndependent(elemOrderLine))
						continue;

					if (YCDFulfillmentSummaryUtils.isAssignmentUnavailable(elemAssignment)) {
						return null;
					}

					// When an assignment has a carrier service list, the dates of the entry
					// matching the Interaction's CarrierServiceCode replace whatever start and end
					// were collected so far. That assignment's order dates are then not read.
					Element elemCarrierServiceList = YRCXmlUtils.getChildElement(elemAssignment, "CarrierServiceList");
					if (!YRCPlatformUI.isVoid(elemCarrierServiceList)) {
						String tempCarrierServiceCode = YRCXmlUtils.getAttribute(elemInteraction, "CarrierServiceCode");

						Iterator itCS = YRCXmlUtils.getChildren(elemCarrierServiceList);
						while (itCS.hasNext()) {
							Element elemCarrierService = (Element) itCS.next();
							if (YRCPlatformUI.equals(tempCarrierServiceCode,
									elemCarrierService.getAttribute("CarrierServiceCode"))) {
								deliveryStartDate = elemCarrierService.getAttribute("DeliveryStartDate");
								deliveryEndDate = elemCarrierService.getAttribute("DeliveryEndDate");
								break;
							}
						}
						continue;
					}

					Element orderDatesElement = YRCXmlUtils.getChildElement(elemOrderLine, "OrderDates");
					Iterator orderDateItr = YRCXmlUtils.getChildren(orderDatesElement);
					while (orderDateItr.hasNext()) {
						Element orderDateElement = (Element) orderDateItr.next();
						String dateTypeId = orderDateElement.getAttribute("DateTypeId");

						// Start and end each keep the latest committed date seen. Example: minimum
						// delivery dates on day 3 and day 5 give a start of day 5, so the range
						// reflects the slowest line.
						if (dateTypeId.equals("MIN_DELIVERY")) {
							String currentDate = orderDateElement.getAttribute("CommittedDate");
							if (YRCPlatformUI.isVoid(deliveryStartDate))
								deliveryStartDate = currentDate;
							else if (!YRCPlatformUI.isVoid(currentDate)
									&& (YCDDateTimeUtils.getDateFromXml(currentDate)).after(YCDDateTimeUtils
											.getDateFromXml(deliveryStartDate))) {
								deliveryStartDate = currentDate;
							}
						}
						if (dateTypeId.equals("MAX_DELIVERY")) {
							String currentDate = orderDateElement.getAttribute("CommittedDate");
							if (YRCPlatformUI.isVoid(deliveryEndDate))
								deliveryEndDate = currentDate;
							else if (!YRCPlatformUI.isVoid(currentDate)
									&& (YCDDateTimeUtils.getDateFromXml(currentDate)).after(YCDDateTimeUtils
											.getDateFromXml(deliveryEndDate)))
								deliveryEndDate = currentDate;
						}
					}
				}
				// If no range can be formed, dates are derived from the first OrderLine in the
				// Interaction (document order) and the Interaction's carrier service code.
				String dateStringFromOrderDates = YCDFulfillmentSummaryUtils.getDateRangeString(deliveryStartDate,
						deliveryEndDate);
				if (YRCPlatformUI.isVoid(dateStringFromOrderDates)) {
					Element elemOrderLine = (Element) elemInteraction
							.getElementsByTagName("OrderLine").item(0);
					String tempCarrierServiceCode = YRCXmlUtils.getAttribute(elemInteraction, "CarrierServiceCode");
					return YCDFulfillmentSummaryUtils.getExpectedDatesFromCarrierService(
							elemOrderLine, tempCarrierServiceCode);
				}
				return dateStringFromOrderDates;
			}
		}
		return null;
	}

	/**
	 * On B2B screens the Interaction's ship-to is used only when that element has attributes.
	 * Otherwise the first order line that is not an independently shipped bundle parent supplies
	 * the address. null means none was found.
	 */
	public String getAddress() {
		if (isB2BScreen) {
			Element elemInteraction = (Element) inputObject;
			if (!YRCPlatformUI.isVoid(elemInteraction)) {
				Element elemPersonInfo = YRCXmlUtils.getChildElement(elemInteraction, "PersonInfoShipTo");
				if (!YRCPlatformUI.isVoid(elemPersonInfo) && elemPersonInfo.hasAttributes()) {
					return YCDAddressUtils.getShortAddress(elemPersonInfo);
				}
			}
		} else {
			Element orderElement = (Element) inputObject;
			Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
			Iterator<Element> itr = YRCXmlUtils.getChildren(orderLinesElement);
			while (itr.hasNext()) {
				Element orderLineElement = itr.next();
				if (!YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)) {
					Element personInfoShipTo = YRCXmlUtils.getChildElement(orderLineElement, "PersonInfoShipTo");
					return YCDAddressUtils.getShortAddress(personInfoShipTo);
				}
			}
		}
		return null;
	}

	public Element getScreenModel() {
		if (isB2BScreen) {
			return getModel("Interaction");
		} else {
			return getModel("Order");
		}
	}

	/**
	 * B2B screens merge the input's lines into the existing Interaction; others replace the Order
	 * model. On B2B screens the gift recheck reads the bound Interaction, not the input, unless
	 * that model is void.
	 */
	public void setScreenModel(Element inputElement) {
		if (isB2BScreen) {
			updateInteractionModel(inputElement);
		} else
			setModel("Order", inputElement);

		setGiftIcon(inputElement);
		owner.updateScreen();
	}

	/**
	 * Each Interaction OrderLine with a counterpart of the same OrderLineKey in the input is
	 * swapped for an imported copy under the same parent. Lines without a counterpart stay
	 * unchanged, and the Interaction is rebound afterwards.
	 */
	private void updateInteractionModel(Element inputElement) {
		Element elemInteraction = getModel("Interaction");
		NodeList orderlines = elemInteraction.getElementsByTagName("OrderLine");
		for (int i = 0; i < orderlines.getLength(); i++) {
			Element elemOrderLine = (Element) orderlines.item(i);
			String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");

			Element fromOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(inputElement, orderLineKey);
			if (!YRCPlatformUI.isVoid(fromOrderLine)) {
				YRCXmlUtils.importElement((Element) elemOrderLine.getParentNode(), fromOrderLine);
				elemOrderLine.getParentNode().removeChild(elemOrderLine);
			}
		}
		setModel("Interaction", elemInteraction);
	}

	/**
	 * The editor input's own input object becomes the NewOrderLines model that getNewLine
	 * searches.
	 */
	private void setNewOrderLines(YRCEditorInput input) {
		Element elem = (Element) input.getInputObject();
		if (!YRCPlatformUI.isVoid(elem))
			setModel("NewOrderLines", elem);
	}

	/**
	 * A line gets the Asterisk theme only when its OrderLineKey is found among NewOrderLines.
	 */
	public String getThemeForNewLine(Element orderline) {
		Element elemOrderLine = getNewLine(orderline);
		if (!YRCPlatformUI.isVoid(elemOrderLine)) {
			return "Asterisk";
		}
		return null;
	}

	private Element getNewLine(Element orderline) {
		Element elemNewOrderLines = getModel("NewOrderLines");

		String sOrderLineKey = orderline.getAttribute("OrderLineKey");
		return YCDChangeDeliveryOptionUtils.getOrderLine(elemNewOrderLines, sOrderLineKey);
	}

	public boolean canUseCommittedDates() {
		return YCDApplicationContext.getInstance().canUseCommittedDates(enterpriseCode);
	}

	/**
	 * The action column is hidden only for the gift-options task.
	 */
	public boolean canActionColumnBeShown() {
		return !YRCPlatformUI.equals(((YRCEditorInput) editorInput).getTaskName(),
				"YCD_CHANGE_GIFT_OPTIONS");
	}

	public void selectRelatedItems(Element orderLineElement, String checked, IYRCCellModifier cellModifier,
			String[] properties) {
		YRCTimer.start("Updating checkbox on Related Items");
		Element orderElement = getScreenModel();
		// The controller edits the screen model in place, so the table refresh and the deferred
		// step below both see the new check states.
		YCDRelatedLineController.selectRelatedItems(orderLineElement, orderElement, checked, cellModifier, properties,
				false); // orderElement will be updated with changes

		refreshTable("tblForB2B");

		// Deferred to the UI thread, after the current event. On B2B screens it marks the clicked
		// line Checked Y or N from checked == "true", then copies every OrderLine of the model
		// into a new Order. That Order goes to the fulfillment summary only if at least one line
		// was copied.
		Display.getDefault().asyncExec(new Runnable() {

			public void run() {
				if (isB2BScreen) {
					Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
					Element elemOrderLines = YRCXmlUtils.createChild(elemOrder, "OrderLines");
					NodeList nl = orderElement.getElementsByTagName("OrderLine");
					for (int i = 0; i < nl.getLength(); i++) {
						Element elemOrderLine = (Element) nl.item(i);

						if (YRCPlatformUI.equals(orderLineElement.getAttribute("OrderLineKey"),
								elemOrderLine.getAttribute("OrderLineKey"))) {
							if (YRCPlatformUI.equals(checked, "true"))
								elemOrderLine.setAttribute("Checked", "Y");
							else
								elemOrderLine.setAttribute("Checked", "N");
						}
						YRCXmlUtils.importElement(elemOrderLines, elemOrderLine);
					}
					if (YRCXmlUtils.getChildren(elemOrderLines, "OrderLine").size() > 0)
						owner.fulfillmentSummaryScreen.getBehavior().updateShippingLines(elemOrder, true, false,
								owner.shipmentNo);
				}
			}
		});
		YRCTimer.end("Updating checkbox on Related Items", "");

	}

	/**
	 * Lines that can be disabled are left untouched while a bundle parent is selected; every other
	 * line gets Checked Y or N.
	 */
	public void selectAll(boolean selectAll) {
		if (isB2BScreen) {
			Element elemInteraction = getModel("Interaction");
			if (!YRCPlatformUI.isVoid(elemInteraction)) {

				// Collect the lines with multiple assignments so the fulfillment summary
				// can update its shipping lines.
				Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
				Element elemOrderLines = YRCXmlUtils.createChild(elemOrder, "OrderLines");

				Iterator itAssignments = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemInteraction,
						"Assignments", true));
				while (itAssignments.hasNext()) {
					Element elemAssignment = (Element) itAssignments.next();
					Element orderLineElement = YRCXmlUtils.getChildElement(elemAssignment, "OrderLine", true);
					if (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(orderLineElement)
							&& YCDFulfillmentSummaryUtils.isBundleParentSelected(getScreenModel()))
						continue;
					if (selectAll)
						orderLineElement.setAttribute("Checked", "Y");
					else
						orderLineElement.setAttribute("Checked", "N");

					// On B2B screens only lines with more than one assignment are copied into a
					// new Order and sent to the fulfillment summary. With NoOfAssignments 1,
					// nothing is sent for that line.
					if (YRCXmlUtils.getDoubleAttribute(orderLineElement, "NoOfAssignments") > 1)
						YRCXmlUtils.importElement(elemOrderLines, orderLineElement);
				}
				if (YRCXmlUtils.getChildren(elemOrderLines, "OrderLine").size() > 0)
					owner.fulfillmentSummaryScreen.getBehavior().updateShippingLines(elemOrder, true, false,
							owner.shipmentNo);
			}
			setModel("Interaction", elemInteraction, false);
		} else {
			Element orderElement = getModel("Order");
			Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
			if (!YRCPlatformUI.isVoid(orderLinesElement)) {
				Iterator<Element> orderLinesItr = YRCXmlUtils.getChildren(orderLinesElement);
				while (orderLinesItr.hasNext()) {
					Element orderLineElement = orderLinesItr.next();
					if (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(orderLineElement)
							&& YCDFulfillmentSummaryUtils.isBundleParentSelected(getScreenModel()))
						continue;
					if (selectAll)
						orderLineElement.setAttribute("Checked", "Y");
					else
						orderLineElement.setAttribute("Checked", "N");
				}
			}
			// Rebinding the model after the in-place edits lets the table show the new check
			// states.
			setModel("Order", orderElement, false);
		}
	}

	/**
	 * The organization code is ignored; the model stored under getItemUOMMasterList is returned
	 * for every code.
	 */
	public Element getOrganizationUomList(String organizationCode) {
		return getModel("getItemUOMMasterList");
	}

	/**
	 * Returns true if order has ReqDeliveryDate on any of the assignments
	 */
	public boolean hasRequestedDates() {
		// Only B2B screens can report requested dates: true if any assignment's order line has a
		// non-empty ReqDeliveryDate; non-B2B screens get false.
		if (isB2BScreen) {
			Element elemInteraction = (Element) inputObject;
			if (!YRCPlatformUI.isVoid(elemInteraction)) {
				NodeList nl = (NodeList) YRCXPathUtils.evaluate(elemInteraction,
						"Assignments/Assignment/OrderLine[@ReqDeliveryDate and not(@ReqDeliveryDate = '')]",
						XPathConstants.NODESET);

				if (nl.getLength() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks if inventory is available for all the assignments
	 */
	public boolean isInteractionAvailable() {
		// No bound Interaction counts as available; otherwise one unavailable assignment is enough
		// to return false.
		Element elemInteraction = getModel("Interaction");
		if (!YRCPlatformUI.isVoid(elemInteraction)) {
			Element elemAssignments = YRCXmlUtils.getChildElement(elemInteraction, "Assignments",
					true);

			Iterator it = YRCXmlUtils.getChildren(elemAssignments);
			while (it.hasNext()) {
				Element elemAssignment = (Element) it.next();
				if (YCDFulfillmentSummaryUtils.isAssignmentUnavailable(elemAssignment))
					return false;
			}
		}
		return true;
	}

	/**
	 * Sets the fill quantity when selection is done in the shipment panel.
	 */
	public void setFillQuantity(Element element) {
		// checked is read before any change. The line found by OrderLineKey in the Interaction
		// decides the new FillQuantity, and the element's first FillQuantity is kept once as
		// OriginalFillQuantity.
		boolean checked = YRCXmlUtils.getBooleanAttribute(element, "Checked");
		String orderLineKey = element.getAttribute("OrderLineKey");
		Element elemInteraction = getModel("Interaction");

		Element elemOrderLineFromModel = getOrderLine(elemInteraction, orderLineKey);
		if (!YRCPlatformUI.isVoid(elemOrderLineFromModel)) {
			if (!element.hasAttribute("OriginalFillQuantity"))
				element.setAttribute("OriginalFillQuantity", element
						.getAttribute("FillQuantity"));

			// Fill Quantity is set to the ordered quantity if it is currently zero,
			// and cleared otherwise
			if (getFillQuantity(elemOrderLineFromModel) == 0) {
				element.setAttribute("FillQuantity", elemOrderLineFromModel
						.getAttribute("OrderedQty"));
			} else {
				element.setAttribute("FillQuantity", "");
			}
		}
		// A deep copy goes to the fulfillment summary, so later edits to this row do not reach the
		// copy it keeps.
		owner.fulfillmentSummaryScreen.getBehavior().updateShippingLine(orderLineKey, (Element) element.cloneNode(true),
				"");

		setSelection(orderLineKey, checked);
	}

	/**
	 * Writes Checked Y only when checked is true and never writes N here, then rebinds the
	 * Interaction model.
	 */
	private void setSelection(String orderLineKey, boolean checked) {
		Element elemInteraction = getModel("Interaction");
		Element elemOrderLineFromModel = getOrderLine(elemInteraction, orderLineKey);

		if (checked){
			elemOrderLineFromModel.setAttribute("Checked", "Y");
		}
		setModel("Interaction", elemInteraction);
	}

	/**
	 * Returns the first OrderLine at any depth whose OrderLineKey matches, or null.
	 */
	private Element getOrderLine(Element elemInteraction, String orderLineKey) {
		NodeList nlOrderLines = elemInteraction.getElementsByTagName("OrderLine");
		for (int i = 0; i < nlOrderLines.getLength(); i++) {
			Element elemOrderLine = (Element) nlOrderLines.item(i);
			if (YRCPlatformUI.equals(elemOrderLine.getAttribute("OrderLineKey"), orderLineKey)) {
				return elemOrderLine;
			}
		}
		return null;
	}

	/**
	 * Decision order: a fill quantity above zero gives ShipWhenAvailable. With zero fill, a
	 * ProductShipDate plus more than one assignment, or an OriginalFillQuantity above zero, gives
	 * ShipTogether. Otherwise the result is null. Example: fill blank, OriginalFillQuantity 2, one
	 * assignment gives ShipTogether.
	 */
	public String getShippingOptionIcon(Element elemAssignment) {
		Element orderLineElement = YRCXmlUtils.getChildElement(elemAssignment, "OrderLine", true);
		if (getFillQuantity(orderLineElement) == 0) {
			/**
			 * Ship Together---> when product Ship Date!=blank and no of
			 * assignments >1.
			 */
			if ((!YRCPlatformUI.isVoid(orderLineElement.getAttribute("ProductShipDate"))
					&& (YRCXmlUtils.getIntAttribute(orderLineElement, "NoOfAssignments") > 1))) {
				return "ButtonShipTogether";
			}

			/**
			 * Ship complete order scenario-->if originalFillquantity>0 then Ship
			 * Together
			 */
			double originalFillQuantity = 0.0;
			if (!YRCPlatformUI.isVoid(orderLineElement.getAttribute("OriginalFillQuantity"))) {
				originalFillQuantity = YRCXmlUtils.getDoubleAttribute(orderLineElement, "OriginalFillQuantity");
			}
			if (originalFillQuantity > 0) {
				return "ButtonShipTogether";
			}
			return null;
		} else
			// Ship When Available when a fill quantity is set.
			return "ButtonShipWhenAvailable";
	}

	/**
	 * Maps the icon to its localized legend text; no icon means no tooltip.
	 */
	public String getShippingOptionTooltip(Element elemAssignment) {
		String image = getShippingOptionIcon(elemAssignment);
		if (YRCPlatformUI.equals(image, "ButtonShipTogether")) {
			return YRCPlatformUI.getString("Legend_Ship_Together");
		} else if (YRCPlatformUI.equals(image, "ButtonShipWhenAvailable")) {
			return YRCPlatformUI.getString("Legend_Ship_When_Available");
		}
		return null;
	}

	/**
	 * Obtains the fill quantity attribute of the input orderLine element.
	 * 
	 * @param elemOrderLine
	 *            order line element
	 * @return double orderLine fill quantity element; zero if attribute does
	 *         not exist.
	 */
	private double getFillQuantity(Element elemOrderLine) {
		double fillQuantity = 0.0;
		if (!YRCPlatformUI.isVoid(elemOrderLine.getAttribute("FillQuantity")))
			fillQuantity = YRCXmlUtils.getDoubleAttribute(elemOrderLine, "FillQuantity");
		return fillQuantity;
	}

	/**
	 * Returns true if atleast one line has carrier service
	 */
	public boolean showLOS() {
		// True as soon as one assignment's order line has a CarrierServiceCode; false when no
		// Interaction model is bound.
		Element elemInteraction = getModel("Interaction");
		if (!YRCPlatformUI.isVoid(elemInteraction)) {

			Element elemAssignments = YRCXmlUtils.getChildElement(elemInteraction, "Assignments",
					true);

			Iterator it = YRCXmlUtils.getChildren(elemAssignments);
			while (it.hasNext()) {
				Element elemAssignment = (Element) it.next();
				Element elemOrderLine = YRCXmlUtils.getChildElement(elemAssignment, "OrderLine", true);
				if (!YRCPlatformUI.isVoid(elemOrderLine.getAttribute("CarrierServiceCode"))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Compares values of the specified column to determine if it has changed.
	 * 
	 * @param orderLineKey
	 * @param columnIndex
	 * @return boolean value to indicate if the column should be highlighted based on a successful comparison.
	 */
	public boolean isColumnDirty(String orderLineKey, int columnIndex) {
		// The column binding at columnIndex must exist in the table's binding definition. Column 0
		// never counts as dirty.
		Table tbl = owner.tblForB2B;
		YRCTableBindingData bindingData = (YRCTableBindingData) tbl.getData("YRCTableBindingDefination");
		YRCTblClmBindingData[] clmBindings = bindingData.getTblClmBindings();
		HashMap<String, String[]> map = dirtyMap.get(orderLineKey);
		if (!YRCPlatformUI.isVoid(map) && !map.isEmpty()) {
			String[] strs = map.get(String.valueOf(columnIndex));
			if (columnIndex != 0 && !YRCPlatformUI.isVoid(strs)) {
				String orig = strs[0];
				// An original stored as "BLANK" counts as changed whenever a changed value is
				// present.
				if (YRCPlatformUI.equals(orig, "BLANK") && !YRCPlatformUI.isVoid(strs[1]))
					return true;
				String attributeBinding = clmBindings[columnIndex].getAttributeBinding();
				// Columns bound to an attribute ending in Date compare parsed dates, so two
				// strings for the same instant are not dirty; other columns compare the raw text.
				if (attributeBinding.endsWith("Date")) {
					String changed = strs[1];
					if (!YRCPlatformUI.isVoid(changed) && !YRCPlatformUI.equals(changed, orig)) {
						Date original = YCDDateTimeUtils.getDateFromXml(orig);
						Date changedDate = YCDDateTimeUtils.getDateFromXml(changed);
						if (!YRCPlatformUI.isVoid(original) && !YRCPlatformUI.isVoid(changedDate)
								&& !original.equals(changedDate)) {
							return true;
						}
					}
				} else if (!YRCPlatformUI.isVoid(strs[1]) && !YRCPlatformUI.equals(strs[0], strs[1]))
					return true;

			}
		}
		return false;
	}

	/**
	 * Deferred to the UI thread; the warning appears when the line's PromiseLine holds more than
	 * one Assignment at any depth.
	 */
	public void checkMultipleAssignments(final Element elemOrderLine) {
		Display.getDefault().asyncExec(new Runnable() {

			public void run() {
				if ((YRCXmlUtils.getChildElement(elemOrderLine, "PromiseLine", true))
						.getElementsByTagName("Assignment").getLength() > 1) {
					YRCPlatformUI.showWarning("Information",
							"Selected_Lines_Contain_Multiple_Assignments");
				}
			}
		});
	}

	public boolean isDraftOrder() {
		// On B2B screens the draft flag comes from the fulfillment details chosen in the
		// constructor.
		String draftOrderFlag = orderElement.getAttribute("DraftOrderFlag");
		if (YRCPlatformUI.equals(draftOrderFlag, "Y")) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * selectComponents()-- passing parent's OrderLineKey to get selected.
	 * components.
	 * 
	 */
	public void selectComponents(Element element, String[] property, String value, IYRCCellModifier cellModifier) {
		// Accepts either an Assignment wrapping an OrderLine or an OrderLine itself, and needs a
		// PersonInfoShipTo child to get the ship-to key. The bundle update then runs over
		// Assignments when the screen model is an Interaction and over OrderLines otherwise.
		String parentOrderLineKey = "";
		String personInfoKey = "";
		if (YRCPlatformUI.equals(element.getNodeName(), "Assignment")) {
			Element orderLineElem = YRCXmlUtils.getChildElement(element, "OrderLine");
			Element personInfo = YRCXmlUtils.getChildElement(orderLineElem, "PersonInfoShipTo");
			personInfoKey = personInfo.getAttribute("PersonInfoKey");
			parentOrderLineKey = orderLineElem.getAttribute("OrderLineKey");

		} else {
			parentOrderLineKey = element.getAttribute("OrderLineKey");
			Element personInfo = YRCXmlUtils.getChildElement(element, "PersonInfoShipTo");
			personInfoKey = personInfo.getAttribute("PersonInfoKey");
		}

		Element orderElem = getScreenModel();

		if (YRCPlatformUI.equals(orderElem.getNodeName(), "Interaction")) {
			Element assignments = YRCXmlUtils.getChildElement(orderElem, "Assignments");
			YCDFulfillmentSummaryUtils.updateBundleComponents(parentOrderLineKey, assignments, value, cellModifier,
					property, personInfoKey);
		} else {
			Element orderLines = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
			YCDFulfillmentSummaryUtils.updateBundleComponents(parentOrderLineKey, orderLines, value, cellModifier,
					property, personInfoKey);
		}
	}

	/**
	 * 
	 * updateCells() -- updates the cells of the lines belonging to the parent
	 * order line.
	 * 
	 */

	public void updateCells(String value, String[] properties, IYRCCellModifier cellModifier, Element element) {
		// Takes the parent key from the nested OrderLine of an Assignment or from the element
		// itself, then hands the whole screen model to the shared cell update.
		String parentOrderLineKey = null;
		if (element.getNodeName().equals("Assignment")) {
			Element orderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
			parentOrderLineKey = orderLine.getAttribute("OrderLineKey");
		} else {
			parentOrderLineKey = element.getAttribute("OrderLineKey");
		}

		Element orderElement = getScreenModel();

		YCDFulfillmentSummaryUtils.updateCells(orderElement, properties, value, cellModifier, parentOrderLineKey);
	}

	/**
	 * 
	 * updateCarrierServiceForComponents() - updates carrier service for
	 * component items whenever it is changed for the parent.item.
	 * 
	 */
	public void updateCarrierServiceForComponents(String value, String[] properties, IYRCCellModifier cellModifier,
			Element element) {

		// Only direct children of the screen model's OrderLines are scanned. Each line whose
		// BundleParentLine key equals the element's key gets the new CarrierServiceCode, and the
		// cell modifier then redraws it.
		String parentOrderLineKey = element.getAttribute("OrderLineKey");
		Element orderModel = getScreenModel();
		Element orderLines = YRCXmlUtils.getChildElement(orderModel, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLines);
		while (it.hasNext()) {
			Element orderLine = (Element) it.next();
			Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
			if (!YRCPlatformUI.isVoid(bundleParentLine)) {
				String orderLineKey = bundleParentLine.getAttribute("OrderLineKey");
				if (YRCPlatformUI.equals(orderLineKey, parentOrderLineKey)) {
					orderLine.setAttribute("CarrierServiceCode", value);
					cellModifier.update(orderLine, properties);
				}

			}
		}

	}
}
