/*
 * Drives one work-order panel of the delivery fulfillment summary. It takes an Order element with
 * WorkOrders/WorkOrder children and, in initialize, decides which appointment images, links, gift
 * controls and columns the owning panel shows, hides or disables. Those decisions come from the
 * document type, the work order Status and the Modifications entries. On request it calls
 * getWorkOrderAppointmentOptions and caches the returned PromiseLine elements by order line key,
 * which later answers availability questions from the panel's table. Gift changes flow from
 * giftButtonAction through a popup to a changeOrderGift call whose completion re-initializes the
 * whole summary screen. The constructor must run before initialize, because it captures the
 * enterprise code, document type, order header key and gift setting from the editor input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDCOMConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDGiftShipPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior half of the work-order panel. The panel arrives as the owner composite and receives
 * every show, hide and enable call, while this class keeps the XML models and issues the API
 * calls. It also serves as observer for the gift popup.
 */
public class YCDDeliveryFulfillmentSummaryWorkOrderPanelBehavior extends
		YCDBehavior implements IYCDObserver {

	/**
	 * The Order element handed to the constructor. Most methods read it directly and take its
	 * first WorkOrders/WorkOrder child as the work order being shown.
	 */
	private Object inputObject;
	private YCDDeliveryFulfillmentSummaryWorkOrderPanel ownerPanel;
	/**
	 * Filled only in handleApiCompletion after getWorkOrderAppointmentOptions returns. It is null
	 * before that, which getProductAvailDate and isInventoryAvailable guard against with isVoid.
	 */
	private HashMap promiseLineMap;
	/**
	 * Set at the start of callInventoryAPI before any status check or call, so it records that a
	 * load was attempted, not that a response arrived.
	 */
	private boolean isInventoryAPICalledOnce;
	private Object editorInput;
	private String enterpriseCode;
	private boolean enableGift;
	/**
	 * Last instructions popup opened from this panel. It is kept so closeTaskAction can remove the
	 * panel from that popup's change listeners.
	 */
	private YCDDeliveryFulfillmentSummaryInstructionsPopup changeInstructionsPopup;
	/**
	 * Maps child order line keys to ship-together bundle parent keys. An empty map means
	 * createPromiseLineList stores promise lines only under their own keys.
	 */
	private HashMap orderLineMap = new HashMap();
	private String documentType;
	/**
	 * Order element that the changeOrder completion branch puts back as the Order model, and from
	 * which getTargetModel builds its request.
	 */
	private Element cloneGiftOrder;
	/**
	 * Gift choices returned by the gift popup in openGiftOptions. Its GiftFlag and GiftWrap
	 * attributes are copied onto each order line kept in getChangeOrderModel.
	 */
	private Element giftElement;
	/**
	 * Read from ShowGiftAtLineLevel in initialize. When true, gift is chosen per checked line, and
	 * header-level gift state is not derived from the lines.
	 */
	private boolean giftAtLineLevel;
	/**
	 * Becomes true once any PROD line allows CHANGE_GIFT_FLAG in line-level gift mode. Nothing in
	 * this class sets it back to false.
	 */
	private boolean enableGiftButton;
	private String orderHeaderKey;
	
	/**
	 * ownerComposite must be a YCDDeliveryFulfillmentSummaryWorkOrderPanel and editorInput a
	 * YRCEditorInput, or the casts throw ClassCastException. appointmentNumber is not read here.
	 * ownerPanel and enterpriseCode are assigned before the calls at the end, which use them.
	 */
	public YCDDeliveryFulfillmentSummaryWorkOrderPanelBehavior(
			Composite ownerComposite, String formId, int appointmentNumber,
			Object inputObject, Object editorInput) {
		super(ownerComposite, formId);
		this.setInputObject(inputObject);
		this.ownerPanel = (YCDDeliveryFulfillmentSummaryWorkOrderPanel) ownerComposite;
		this.inputObject = inputObject;
		this.editorInput = editorInput;
		this.enterpriseCode = ((YRCEditorInput) editorInput)
				.getAttributeValue("Order/@EnterpriseCode");
		this.documentType = ((YRCEditorInput) editorInput)
				.getAttributeValue("Order/@DocumentType");
		this.orderHeaderKey = ((YRCEditorInput) editorInput)
		.getAttributeValue("Order/@OrderHeaderKey");

		// Gift support is looked up per enterprise, so it depends on enterpriseCode having been
		// read just above.
		this.enableGift = YCDApplicationContext.getInstance()
				.isEnableDelGiftOption(enterpriseCode);
		callUomList();
		enableChangeAppointment(editorInput);
		addDisposeListener();
	}

	private void addDisposeListener() {
		// The anonymous listener passes itself, so closeTaskAction removes exactly this instance
		// from the panel.
		DisposeListener disposeListener = new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				closeTaskAction(this);
			}
		};
		ownerPanel.addDisposeListener(disposeListener);
	}

	/**
	 * Runs when the panel is disposed. If an instructions popup was opened, the panel is detached
	 * from its change listeners; if none was ever opened the field is null and that step is
	 * skipped.
	 */
	protected void closeTaskAction(DisposeListener listener) {

		if (!YRCPlatformUI.isVoid(changeInstructionsPopup)) {
			changeInstructionsPopup.removeChangeListener(ownerPanel);
		}
		ownerPanel.removeDisposeListener(listener);

	}

	public boolean isGiftEnabled() {
		return enableGift;
	}

	/**
	 * Change appointment is disabled only when the editor task name equals
	 * YCD_CHANGE_GIFT_OPTIONS. A null task name would make equals throw here.
	 */
	private void enableChangeAppointment(Object editorInput) {
		YRCEditorInput input = (YRCEditorInput) editorInput;
		ownerPanel.disableChangeAppointment((input.getTaskName()
				.equals("YCD_CHANGE_GIFT_OPTIONS")));
	}

	/**
	 * Order matters: giftAtLineLevel is set first because setGiftOptions,
	 * setDisabledBasedOnModificationRules and hideUnhideColumnsForGift read it. The Order model is
	 * set before setNewOrderLines, since areNewLinesPresent reads getModel("Order"). Only the
	 * first WorkOrder child is examined.
	 */
	public void initialize() {
		Element orderElement = (Element) inputObject;
		setBooleanIfGiftAtLineLevel(orderElement);
		setAppointmentImage(orderElement);
		Element workOrdersElement = YRCXmlUtils
				.getChildElement(orderElement,
						"WorkOrders", true);
		Element workOrderElement = YRCXmlUtils.getChildElement(workOrdersElement,
				"WorkOrder", true);
		setGiftOptions(workOrderElement);
		hideUnhideComponentsBasedOnOrderType(workOrderElement);
		setDisabledForCompletedWorkOrder(workOrderElement);
		setDisabledBasedOnModificationRules(workOrderElement);
		boolean isBundleParentPresent = YCDFulfillmentSummaryUtils.isBundleParentPresent(workOrdersElement);
    	// For return documents that contain a bundle parent, the bundle parents' fulfillment mode
    	// is applied to the work order list before the bundle map below is built from it.
    	if(isBundleParentPresent && YRCPlatformUI.equals(documentType,YCDApplicationContext.getInstance().getReturnOrderDocumentType()))
    	{
    		Element bundleParentElem = YCDFulfillmentSummaryUtils.getBundleParentLinesForWorkOrders(workOrdersElement);
    		YCDBundleUtil.setFulfillmentModeOnWorkOrderList(workOrdersElement, bundleParentElem);
    	}
        // Rebuilt on every initialize; createPromiseLineList uses it to also file promise lines
        // under their bundle parent key.
        orderLineMap =  YCDBundleUtil.getShipTogetherBundleParentMap(workOrdersElement);
		setModel("Order", orderElement, false);
		hideUnhideColumnsForGift(orderElement);
		setNewOrderLines((YRCEditorInput) editorInput);
		// Runs after the gift steps above, so a disabled enterprise setting hides the gift options
		// whatever those steps decided.
		if (!enableGift)
			ownerPanel.hideGiftOptions();
        checkInstructionsLink(workOrderElement);
	}

	private void setBooleanIfGiftAtLineLevel(Element orderElement) {
		giftAtLineLevel = YRCXmlUtils.getBooleanAttribute(orderElement, "ShowGiftAtLineLevel");
	}
	
	public boolean getBooleanIfGiftAtLineLevel() {
		return giftAtLineLevel;
	}
	
	private void hideUnhideColumnsForGift(Element orderElement) {
		if (giftAtLineLevel) {
				ownerPanel.hideUnhideComponentsAndColumnsForGift();
		}
	}

	/*
	 * Displays or hides controls based on the document type of the order
	 */
	private void hideUnhideComponentsBasedOnOrderType(Element workOrderElement) {
		// Return documents scan product deliveries, then service lines, for what kinds of lines
		// exist. A line lacking an IsReturnOrder attribute counts as exchange, IsReturnOrder=Y
		// counts as return, and IsExchangeOrder=Y also counts as exchange. For example, deliveries
		// [IsReturnOrder=Y] and [no attribute] give return=true from the first and exchange=true
		// from the second, so the loop breaks and service lines are not scanned.
		if (YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance()
				.getReturnOrderDocumentType())) {
			Element workOrderProdDeliveries = YRCXmlUtils
					.getChildElement(
							workOrderElement,
							"WorkOrderProdDeliveries",
							true);
			Iterator<Element> workOrderProdDeliveryItr = YRCXmlUtils
					.getChildren(workOrderProdDeliveries);
			boolean isReturnOrderPresent = false;
			boolean isExchangeOrderPresent = false;
			while (workOrderProdDeliveryItr.hasNext()) {
				Element workOrderProdDeliveryElement = workOrderProdDeliveryItr
						.next();
				// The attribute's absence is tested before its value is read, so a line with no
				// IsReturnOrder is classed as exchange even though getBooleanAttribute would read
				// it as not-return.
				if (!isExchangeOrderPresent) {
					if (!workOrderProdDeliveryElement
							.hasAttribute("IsReturnOrder")) {
						isExchangeOrderPresent = true;
					}
				}
				if (!isReturnOrderPresent) {
					isReturnOrderPresent = YRCXmlUtils.getBooleanAttribute(
							workOrderProdDeliveryElement,
							"IsReturnOrder");
				}
				if (!isExchangeOrderPresent) {
					isExchangeOrderPresent = YRCXmlUtils.getBooleanAttribute(
							workOrderProdDeliveryElement,
							"IsExchangeOrder");
				}
				if (isReturnOrderPresent && isExchangeOrderPresent) {
					break;
				}
			}
			// Service lines are scanned only if the product deliveries left at least one of the
			// two flags false.
			if (!isReturnOrderPresent || !isExchangeOrderPresent) {
				Element workOrderServiceLines = YRCXmlUtils.getChildElement(
						workOrderElement,
						"WorkOrderServiceLines", true);
				Iterator<Element> workOrderServiceLineItr = YRCXmlUtils.getChildren(workOrderServiceLines);
				while (workOrderServiceLineItr.hasNext()) {
					Element workOrderServiceLineElement = workOrderServiceLineItr
							.next();
					if (!isExchangeOrderPresent) {
						if (!workOrderServiceLineElement
								.hasAttribute("IsReturnOrder")) {
							isExchangeOrderPresent = true;
						}
					}
					if (!isReturnOrderPresent) {
						isReturnOrderPresent = YRCXmlUtils.getBooleanAttribute(
								workOrderServiceLineElement,
								"IsReturnOrder");
					}
					if (!isExchangeOrderPresent) {
						isExchangeOrderPresent = YRCXmlUtils.getBooleanAttribute(
								workOrderServiceLineElement,
								"IsExchangeOrder");
					}
					if (isReturnOrderPresent && isExchangeOrderPresent) {
						break;
					}
				}
			}
			ownerPanel.hideUnhideComponents(isReturnOrderPresent,
					isExchangeOrderPresent);

		} else if (YRCPlatformUI.equals(documentType, YCDApplicationContext
				.getInstance().getSalesOrderDocumentType())) {
			ownerPanel.hideUnhideComponents(false, true);
		}

	}

	
	/*
	 * Sets the gift options if any of the order line is gift item
	 */
	private void setGiftOptions(Element workOrderElement) {
		// With line-level gift, the header state is always passed as false/false. Otherwise the
		// first gift line decides: hasGift returning GiftWrap yields setGift(true, true), Gift
		// yields (true, false), and "" yields (false, false).
		boolean isGift = false;
		boolean isGiftWrap = false;
		if (!giftAtLineLevel) {
			String giftState = hasGift(workOrderElement);
			if (YRCPlatformUI.equals(giftState,"GiftWrap")) {
				isGift = true;
				isGiftWrap = true;
			} else if (YRCPlatformUI.equals(giftState,"Gift")) {
				isGift = true;
			}
		}
		ownerPanel.setGift(isGift, isGiftWrap);
	}
	
	/**
	 * Returns at the first line with GiftFlag=Y, checking product deliveries before service lines.
	 * It answers GiftWrap if that line also has GiftWrap=Y and Gift otherwise, so later gift lines
	 * are never looked at. It returns "" when no line is a gift.
	 */
	private String hasGift(Element workOrderElement) {
		Element elemWOProdDels = YRCXmlUtils.getChildElement(workOrderElement, "WorkOrderProdDeliveries", true);
		Iterator itWOProdDel = YRCXmlUtils.getChildren(elemWOProdDels);
		while (itWOProdDel.hasNext()) {
			Element elemOrderLine = YRCXmlUtils.getChildElement( (Element) itWOProdDel.next(), "OrderLine", true);
			if (YRCXmlUtils.getBooleanAttribute(elemOrderLine, "GiftFlag")) {
				if (YRCXmlUtils.getBooleanAttribute(elemOrderLine, "GiftWrap")) {
					return "GiftWrap";
				}
				return "Gift";
			}
		}
		Element elemWOServiceLines = YRCXmlUtils.getChildElement(workOrderElement, "WorkOrderServiceLines", true);
		Iterator itWOServiceLines = YRCXmlUtils.getChildren(elemWOServiceLines);
		while (itWOServiceLines.hasNext()) {
			Element elemOrderLine = YRCXmlUtils.getChildElement( (Element) itWOServiceLines.next(), "OrderLine", true);
			if (YRCXmlUtils.getBooleanAttribute(elemOrderLine, "GiftFlag")) {
				if (YRCXmlUtils.getBooleanAttribute(elemOrderLine, "GiftWrap")) {
					return "GiftWrap";
				}
				return "Gift";
			}
		}
		return "";
	}

	/*
	 * If any of the modification rules are not satisfied for the selected
	 * controls, then the respective controls are disabled
	 */
	private void setDisabledBasedOnModificationRules(Element workOrderElement) {
		// Work-order Modifications drive the instruction link and whether appointment changes are
		// possible at all. Line-level rules are read only when the work-order CHANGE_APPOINTMENT
		// entry allows changes. In line-level gift mode the button is enabled if any PROD line
		// allows CHANGE_GIFT_FLAG. Otherwise gift stays enabled only while no line's
		// CHANGE_GIFT_FLAG entry refuses it and at least one PROD line is found.
		boolean isModificationAllowedForChangeAppointment = false;
		Element modificationsElement = YRCXmlUtils.getChildElement(
				workOrderElement, "Modifications");
		Iterator itr = YRCXmlUtils.getChildren(modificationsElement);
		boolean hasProdLines = false;
        // Assume gift is enabled intially
        boolean isGiftEnabled = true;
		while (itr.hasNext()) {
			Element modificationElement = (Element) itr.next();
			String orderLineStatusModificationType = modificationElement
					.getAttribute("StatusModificationType");
			if (YRCPlatformUI.equals(orderLineStatusModificationType,
					"CHANGE_INSTRUCTION")) {
				ownerPanel
						.enableChangeInstruction(YRCXmlUtils
								.getBooleanAttribute(
										modificationElement,
										"ModificationAllowed"));
			} else if (YRCPlatformUI.equals(orderLineStatusModificationType,
					"CHANGE_APPOINTMENT")) {
				// If several CHANGE_APPOINTMENT entries exist, the last one decides whether the
				// line-level pass below runs.
				isModificationAllowedForChangeAppointment = YRCXmlUtils
						.getBooleanAttribute(
								modificationElement,
								"ModificationAllowed");
				// Only a refusal is pushed to the panel here; enabling is left to the line-level
				// entries examined below.
				if (!isModificationAllowedForChangeAppointment) {
					ownerPanel
							.enableChangeAppointment(isModificationAllowedForChangeAppointment);
				}
			}
		}
		if (isModificationAllowedForChangeAppointment) {
			// getElementsByTagName searches all descendants of the work order, not only the
			// WorkOrderProdDeliveries children.
			NodeList nodeList = workOrderElement.getElementsByTagName("WorkOrderProdDelivery");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element workOrderProdDelivery = (Element) nodeList.item(i);
				Element orderLineElement = YRCXmlUtils.getChildElement(
						workOrderProdDelivery, "OrderLine");
				String orderLineKey = YRCXmlUtils.getAttribute(orderLineElement,
						"OrderLineKey");
				String itemGroupCode = YRCXmlUtils.getAttribute(
						orderLineElement, "ItemGroupCode");
				if (!hasProdLines
						&& (YRCPlatformUI.equals(itemGroupCode,
								"PROD"))) {
					hasProdLines = true;
				}
				// When an exchange order line exists for this key, its Modifications are read
				// instead of the shown line's. itemGroupCode, however, stays the one read from the
				// shown line.
				Element exchangeOrderLineElement = YCDFulfillmentSummaryUtils
						.getExchangeOrderLine(orderLineKey);
				if (!YRCPlatformUI.isVoid(exchangeOrderLineElement)) {
					orderLineElement = exchangeOrderLineElement;
				}
				Element olModificationsElement = YRCXmlUtils.getChildElement(
						orderLineElement, "Modifications");
				Iterator modificationItr = YRCXmlUtils
						.getChildren(olModificationsElement);
				while (modificationItr.hasNext()) {
					Element modificationElement = (Element) modificationItr
							.next();
					String orderLineStatusModificationType = modificationElement
							.getAttribute("StatusModificationType");
					if (YRCPlatformUI
							.equals(
									orderLineStatusModificationType,
									"CHANGE_APPOINTMENT")) {
						// Each line's CHANGE_APPOINTMENT entry overwrites the panel state, so the
						// last line processed decides the final enablement.
						ownerPanel
								.enableChangeAppointment(YRCXmlUtils
										.getBooleanAttribute(
												modificationElement,
												"ModificationAllowed"));
					} else if (enableGift && YRCPlatformUI.equals(itemGroupCode, "PROD")
							&& giftAtLineLevel && !enableGiftButton && YRCPlatformUI.equals(orderLineStatusModificationType,
									"CHANGE_GIFT_FLAG")
							&& YRCXmlUtils.getBooleanAttribute(modificationElement,
									"ModificationAllowed")) {
						enableGiftButton = true;
					} else if (enableGift && isGiftEnabled
							&& YRCPlatformUI.equals(orderLineStatusModificationType,
									"CHANGE_GIFT_FLAG")) {
						// If gift modification is not allowed on any one of
						// the order lines then gift should be disabled
						isGiftEnabled = YRCXmlUtils
								.getBooleanAttribute(
										modificationElement,
										"ModificationAllowed");
					}
				}
			}
		} 
		// hasProdLines is only computed in the line pass above. So when the work-order
		// CHANGE_APPOINTMENT entry is missing or refused, header-level gift options end up
		// disabled here.
		if (giftAtLineLevel) {
			if (!enableGiftButton) {
				ownerPanel.disableGiftOptions();
			} else {
				ownerPanel.setHeaderText();
			}
		} else if (!isGiftEnabled || !hasProdLines) {
			ownerPanel.disableGiftOptions();
		}
	}

	/*
	 * If the work order has progressed to 1400 or beyond, then the
	 * links are disabled
	 */
	private void setDisabledForCompletedWorkOrder(Element workOrderElement) {
		// Status is compared as a string, so "1400", "1400.100" and "1500" all count as reached
		// while "1300" does not. An empty status leaves the links enabled.
		String workOrderStatus = workOrderElement
				.getAttribute("Status");

		if (!YRCPlatformUI.isVoid(workOrderStatus)
				&& (workOrderStatus.compareTo("1400") >= 0)) {
			ownerPanel.resetCurrentAppointmentLiteral();
			ownerPanel.disableLinks();
		}
	}

	/**
	 * The editor input object holds the newly added lines. It is stored as the NewOrderLines model
	 * whether or not any line qualifies, so getNewLine can look lines up later. A null input
	 * object leaves that model unset.
	 */
	private void setNewOrderLines(YRCEditorInput input) {
		Element elem = (Element) input.getInputObject();
		if (!YRCPlatformUI.isVoid(elem)) {
			Element elemOrder = getModel("Order");
			boolean areNewLinesPresent = areNewLinesPresent(elem, elemOrder);
			if (areNewLinesPresent) {
				ownerPanel.showHeaderNewLineIndicator();
			}
			setModel("NewOrderLines", elem, false);
		}
	}

	/**
	 * A line counts as new when it is a PROD or PS line of the input order, also appears in the
	 * editor's new-lines element, and has a MinLineStatus that is empty or does not start with
	 * 9000. Without an Order model, any such line returns true. Otherwise its key must also appear
	 * under a WorkOrderProdDelivery or WorkOrderServiceLine of that model. Example: key K1, PROD,
	 * status 1100, present in both, found under a product delivery, so the result is true.
	 */
	private boolean areNewLinesPresent(Element newLinesOrderElement, Element elemOrder) {
		Element orderElement = (Element) inputObject;
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
		ArrayList newlines = new ArrayList();
		for (int i = 0; i < orderLineList.getLength(); i++) {
			Element orderLineElement = (Element) orderLineList.item(i);
			String orderLineKey = orderLineElement
					.getAttribute("OrderLineKey");
			String itemGroupCode = orderLineElement
					.getAttribute("ItemGroupCode");
			if ((YRCPlatformUI.equals(itemGroupCode, "PROD") || 
			YRCPlatformUI.equals(itemGroupCode, "PS"))) {
				Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(
						newLinesOrderElement, orderLineKey);
				if (!YRCPlatformUI.isVoid(elemOrderLine)) {
					String minLineStatus = orderLineElement
							.getAttribute("MinLineStatus");
					if (YRCPlatformUI.isVoid(minLineStatus) || !minLineStatus.startsWith("9000")) {
						newlines.add(elemOrderLine.getAttribute("OrderLineKey"));
					}
				}
			}
		}
		if (YRCPlatformUI.isVoid(elemOrder)) {
			if (!newlines.isEmpty()) {
				return true;
			}
		} else {
			Element elemWorkOrders = YRCXmlUtils.getChildElement(elemOrder, "WorkOrders", true);
			NodeList nlWP = elemWorkOrders.getElementsByTagName("WorkOrderProdDelivery");
			for (int i = 0; i < nlWP.getLength(); i++) {
				Element elemWP = (Element) nlWP.item(i);
				Element elemOrderLine = YRCXmlUtils.getChildElement(elemWP, "OrderLine", true);
				if (newlines.contains(elemOrderLine.getAttribute("OrderLineKey"))) {
					return true;
				}
			}
			NodeList nlWS = elemWorkOrders.getElementsByTagName("WorkOrderServiceLine");
			for (int i = 0; i < nlWS.getLength(); i++) {
				Element elemWS = (Element) nlWS.item(i);
				Element elemOrderLine = YRCXmlUtils.getChildElement(elemWS, "OrderLine", true);
				if (newlines.contains(elemOrderLine.getAttribute("OrderLineKey"))) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the Asterisk theme only for lines found in NewOrderLines on non-return documents,
	 * and null otherwise, including whenever the line is not new.
	 */
	public String getThemeForNewLine(Element orderline) {
		Element elemOrderLine = getNewLine(orderline);
		if (!YRCPlatformUI.isVoid(elemOrderLine)) {
			if (!YRCPlatformUI.equals(documentType, YCDApplicationContext
					.getInstance().getReturnOrderDocumentType())) {
				return "Asterisk";
			}
		}
		return null;
	}

	/**
	 * Depends on the NewOrderLines model set in setNewOrderLines; the lookup is by the line's
	 * OrderLineKey.
	 */
	private Element getNewLine(Element orderline) {
		Element elemNewOrderLines = getModel("NewOrderLines");
		String sOrderLineKey = orderline.getAttribute("OrderLineKey");
		return YCDChangeDeliveryOptionUtils.getOrderLine(elemNewOrderLines, sOrderLineKey);
	}
	
	/*
	 * Displays the appointment image based on the error message and appointment
	 * status
	 */
	private void setAppointmentImage(Element orderElement) {
		Element workOrdersElement = YRCXmlUtils.getChildElement(orderElement,
				"WorkOrders", true);
		Element workOrderElement = YRCXmlUtils.getChildElement(workOrdersElement,
				"WorkOrder", true);
		// A non-empty ErrorMessage on the work order takes precedence over appointment statuses.
		// Four known codes map to fixed icon pairs, and any other message is passed as both image
		// keys and the text.
		String errorMessage = workOrderElement
				.getAttribute("ErrorMessage");
		if (!YRCPlatformUI.isVoid(errorMessage)) {
			if (YRCPlatformUI.equals(errorMessage, "APPOINTMENT_NOT_TAKEN")) {
				ownerPanel.setErrorInformation("AppointmentNotTakenIcon",
						"AppointmentProblemIcon", errorMessage);
			} else if (YRCPlatformUI.equals(errorMessage, "APPOINTMENT_OPEN_PAST_DUE")) {
				ownerPanel.setErrorInformation("AppointmentPastDueIcon",
						"AppointmentProblemIcon", errorMessage);
			} else if (YRCPlatformUI.equals(errorMessage, "APPOINTMENT_TO_BE_RETAKEN")) {
				ownerPanel.setErrorInformation("AppointmentNotTakenIcon",
						"AppointmentProblemIcon", errorMessage);
			} else if (YRCPlatformUI.equals(errorMessage, "APPOINTMENT_FAILED")) {
				ownerPanel.setErrorInformation("AppointmentFailedIcon",
						"AppointmentProblemIcon", errorMessage);
			} else if (!YRCPlatformUI.isVoid(errorMessage)) {
				ownerPanel.setErrorInformation(errorMessage, errorMessage,
						errorMessage);
			}
		} else {
			// Without an error, each WorkOrderAppointment with status OPEN or COMPLETE sets the
			// image, so the last match wins. For example, OPEN followed by COMPLETE shows
			// AppointmentCompletedIcon. Any other statuses leave the image untouched.
			Element workOrderAppointmentsElement = YRCXmlUtils
					.getChildElement(
							workOrderElement,
							"WorkOrderAppointments");
			if (!YRCPlatformUI.isVoid(workOrderAppointmentsElement)) {
				NodeList appointmentList = workOrderAppointmentsElement
						.getElementsByTagName("WorkOrderAppointment");
				int appointmentSize = appointmentList.getLength();
				for (int i = 0; i < appointmentSize; i++) {
					Element workOrderAppointmentElement = (Element) appointmentList
							.item(i);
					String apptStatus = workOrderAppointmentElement
							.getAttribute("ApptStatus");
					if (YRCPlatformUI.equals(apptStatus, "OPEN")) {
						ownerPanel.setAppointmentImage("AppointmentTakenIcon");
					} else if (YRCPlatformUI.equals(apptStatus, "COMPLETE")) {
						ownerPanel.setAppointmentImage("AppointmentCompletedIcon");
					}
				}
			}
		}
	}

	/*
	 * API to get the promise details
	 */
	public void callInventoryAPI() {
		// The flag is set before the status check, so completed work orders also report the API as
		// called. Status below 1400 with a WorkOrderKey triggers the asynchronous call. An empty
		// or reached status just sets the table header directly. A missing WorkOrderKey on an open
		// work order does nothing further.
		isInventoryAPICalledOnce = true;
		Element orderElement = (Element) inputObject;
		Element workOrdersElement = YRCXmlUtils.getChildElement(orderElement,
				"WorkOrders", true);
		Element workOrderElement = YRCXmlUtils.getChildElement(workOrdersElement,
				"WorkOrder", true);
		String workOrderStatus = workOrderElement
				.getAttribute("Status");
		if (!YRCPlatformUI.isVoid(workOrderStatus)
				&& (workOrderStatus.compareTo("1400") < 0)) {
			String workOrderKey = workOrderElement
					.getAttribute("WorkOrderKey");
			if (!YRCPlatformUI.isVoid(workOrderKey)) {
				Document inDoc = YCDInputXMLUtils
						.getWorkOrderAppointmentOptionsWithoutCapacity(workOrderKey);
				callApis(
						new String[] { "getWorkOrderAppointmentOptions" },
						new Document[] { inDoc });
			}
		} else {
			ownerPanel
					.setTableHeaderInformation(
							"CollapseUp",
							ownerPanel.exchangeAndSalesCollapseKey,
							"", "");
			ownerPanel.resize();
		}
	}

	/**
	 * Uses the summary screen's class name as the form id, the same value callChangeOrder sets as
	 * a literal string.
	 */
	private void callApis(String[] apiNames, Document[] inputDocuments) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(YCDDeliveryFulfillmentSummaryScreen.class.getName());
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(inputDocuments);
		callApi(ctx);
	}

	/**
	 * Result handling runs only when the base handler does not claim the response and the invoke
	 * status is positive. Otherwise the API name is traced, and the exception is traced too when
	 * tracing is on.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (!handleBaseApiCompletion(ctx, true)
				&& (ctx.getInvokeAPIStatus() > 0)) {
			if (YRCPlatformUI.equals(ctx.getApiName(),
					"getWorkOrderAppointmentOptions")) {
				Element promiseElement = ctx.getOutputXml()
						.getDocumentElement();
				// Replaces any earlier map, so a repeated call refreshes availability from the
				// latest response.
				promiseLineMap = createPromiseLineList(promiseElement);
				ownerPanel
						.setTableHeaderInformation(
								"CollapseUp",
								ownerPanel.exchangeAndSalesCollapseKey,
								"", "");
				ownerPanel.resize();
			} else if (YRCPlatformUI.equals(ctx.getApiName(),
					"changeOrder")) {
				// Puts cloneGiftOrder back as the Order model and refreshes the header gift state
				// from giftElement's GiftFlag and GiftWrap.
				setModel("Order", cloneGiftOrder);
				ownerPanel.setGift(YRCXmlUtils.getBooleanAttribute(giftElement, "GiftFlag"), 
						YRCXmlUtils.getBooleanAttribute(giftElement, "GiftWrap"));
			} else if (YRCPlatformUI.equals(ctx.getApiName(),"changeOrderGift")) {
				// After a gift save, the whole summary screen is rebuilt: the root panel is
				// hidden, the address panels are disposed, the screen behavior is initialized
				// again, and a confirmation message is set.
				hideOrShowControl(ownerPanel.getDeliveryFulfillmentSummaryScreen().getRootPanel(), false);
				ownerPanel.getDeliveryFulfillmentSummaryScreen().disposeAddressPanels();
				ownerPanel.getDeliveryFulfillmentSummaryScreen().getBehavior().initialize();
				ownerPanel.getDeliveryFulfillmentSummaryScreen().getWizPageBehavior()
				.setCSRMessage("Gift_Options_were_saved_on_the_order_delivery");
			}
		} else {
			YRCPlatformUI.trace("Error in API" + ctx.getApiName());
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace(ctx.getException());
			}
		}
	}

	/**
	 * Each PromiseLine is filed under its own OrderLineKey, and also under its ship-together
	 * bundle parent key when orderLineMap has one. For example, a promise line for C1 whose parent
	 * is P gives {P: line, C1: line}. When several children share a parent, or a key repeats, the
	 * last one in document order wins.
	 */
	private HashMap createPromiseLineList(Element promiseElement) {
		HashMap promiseLineMap = new HashMap();
		NodeList nodeList = promiseElement
				.getElementsByTagName("PromiseLine");
		int promiseLineSize = nodeList.getLength();
		String bundleParentKey;
		if(!orderLineMap.isEmpty())
		{}
		for (int i = 0; i < promiseLineSize; i++) {
			Element promiseLineElement = (Element) nodeList.item(i);
			String orderLineKey = promiseLineElement
					.getAttribute("OrderLineKey");
			if(!orderLineMap.isEmpty()){
				bundleParentKey = (String)orderLineMap.get(orderLineKey);
				if(!YRCPlatformUI.isVoid(bundleParentKey)){
					promiseLineMap.put(bundleParentKey, promiseLineElement);
				}
			}
			promiseLineMap.put(orderLineKey, promiseLineElement);
		}
		return promiseLineMap;
	}

	/*
	 * The result of this function will be used to display the product
	 * availability column data.
	 */
	public String getProductAvailDate(Element element) {
		// Answers only for WorkOrderProdDelivery elements once the promise map exists; anything
		// else gets "". The date is computed first, but bundle parents that ship independently or
		// deliver together always show "". A found date is formatted. With no date, a
		// MinLineStatus below 3700, an empty one included, shows the localized unavailable text;
		// otherwise "" is returned.
		String availableDate = "";
		String elementName = element.getNodeName();
		if (YRCPlatformUI
				.equals(elementName, YCDCOMConstants.YCD_WORK_ORDER_PROD_DELIVERY)
				&& !YRCPlatformUI.isVoid(promiseLineMap)) {
			Element orderLineElement = YRCXmlUtils.getChildElement(element,
					"OrderLine");
			String orderLineKey = orderLineElement
					.getAttribute("OrderLineKey");
			Element promiseLineElement = (Element) promiseLineMap
					.get(orderLineKey);
			availableDate = getProductShipDate(promiseLineElement,
					orderLineElement);
			String minLineStatus = orderLineElement
					.getAttribute("MinLineStatus");
			if (YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement) || 
					YCDBundleUtil.isBundleParentWithDeliverTogether(orderLineElement))
				return "";
			else	if (!YRCPlatformUI.isVoid(availableDate)) {
				return YCDFulfillmentSummaryUtils.getAvailableDateFromDate(availableDate);
			} else if (minLineStatus.compareTo("3700") < 0) {
				return YRCPlatformUI.getString("FS_Unavailable");
			}
		}
		return availableDate;
	}

	/*
	 * Gets the latest ship date from the promise line, or else the latest
	 * expected shipment date of the order line
	 */
	private String getProductShipDate(Element promiseLineElement,
			Element orderLineElement) {
		// A promise line, when present, is the only source. Without one, lines whose MinLineStatus
		// is 1500 or higher use the latest expected shipment date, and lower statuses yield "".
		String availableDate = "";
		if (!YRCPlatformUI.isVoid(promiseLineElement)) {
			availableDate = getHighestShipDate(promiseLineElement);
		} else {
			String minLineStatus = orderLineElement
					.getAttribute("MinLineStatus");
			if (minLineStatus.compareTo("1500") >= 0) {
				availableDate = getExpectedShipDate(orderLineElement);
			}
		}
		return availableDate;
	}

	private String getHighestShipDate(Element promiseLineElement) {
		// Keeps the latest ShipDate among all Assignment descendants. Dates are compared after
		// parsing, but the original string is returned. For example, dates D1 then a later D2
		// return D2. Empty ShipDate values are skipped, and if all are empty the result is "".
		String strDate = "";
		String strShipDate = "";
		NodeList assignmentList = promiseLineElement.getElementsByTagName("Assignment");
		for (int i = 0; i < assignmentList.getLength(); i++) {
			Element assignmentElement = (Element) assignmentList.item(i);
			strDate = assignmentElement.getAttribute("ShipDate");
			if (!YRCPlatformUI.isVoid(strDate)) {
				if (YRCPlatformUI.isVoid(strShipDate)) {
					strShipDate = strDate;
				} else if (!YRCPlatformUI.isVoid(strShipDate)) {
					Date date = YCDDateTimeUtils.getDateFromXml(strDate);
					Date shipDate = YCDDateTimeUtils.getDateFromXml(strShipDate);
					if (date.after(shipDate)) {
						strShipDate = strDate;
					}
				}
			}
		}
		return strShipDate;
	}

	private String getExpectedShipDate(Element orderLineElement) {
		// Same latest-date scan as getHighestShipDate, applied to the Details ExpectedShipmentDate
		// of every OrderStatus under the line.
		String strDate = "";
		String strExpectedShipmentDate = "";
		NodeList orderStatusList = orderLineElement
				.getElementsByTagName("OrderStatus");
		for (int i = 0; i < orderStatusList.getLength(); i++) {
			Element orderStatus = (Element) orderStatusList.item(i);
			Element detailsElement = YRCXmlUtils.getChildElement(orderStatus,
					"Details", true);
			strDate = detailsElement
					.getAttribute("ExpectedShipmentDate");
			if (!YRCPlatformUI.isVoid(strDate)) {
				if (YRCPlatformUI.isVoid(strExpectedShipmentDate)) {
					strExpectedShipmentDate = strDate;
				} else if (!YRCPlatformUI.isVoid(strExpectedShipmentDate)) {
					Date date = YCDDateTimeUtils.getDateFromXml(strDate);
					Date expectedShipmentDate = YCDDateTimeUtils
							.getDateFromXml(strExpectedShipmentDate);
					if (date.after(expectedShipmentDate)) {
						strExpectedShipmentDate = strDate;
					}
				}
			}
		}
		return strExpectedShipmentDate;
	}

	/*
	 * Tells whether the promise API has been called
	 */
	public boolean isInventoryApiCalledOnce() {
		return isInventoryAPICalledOnce;
	}

	/**
	 * The panel is registered as change listener, and the popup is kept in a field so
	 * closeTaskAction can detach the panel when it is disposed.
	 */
	public void openInstructionsPopup() {
		changeInstructionsPopup = new YCDDeliveryFulfillmentSummaryInstructionsPopup(
				YRCPlatformUI.getShell(), 0, inputObject);
		changeInstructionsPopup.addChangeListener(ownerPanel);
		YRCDialog dialog = new YRCDialog(changeInstructionsPopup, 350, 250,
				YRCPlatformUI.getString("Change_Instructions"), "ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Same as the no-argument version, but it also sets read-only mode and picks the View or
	 * Change title to match.
	 */
	public void openInstructionsPopup(boolean isReadOnly) {
		changeInstructionsPopup = new YCDDeliveryFulfillmentSummaryInstructionsPopup(
				YRCPlatformUI.getShell(), 11,
				inputObject);
		changeInstructionsPopup.addChangeListener(ownerPanel);
		changeInstructionsPopup.setReadOnlyMode(isReadOnly);
		String title = null;
		if (isReadOnly) {
			title = YRCPlatformUI.getString("View_Instructions");
		} else {
			title = YRCPlatformUI.getString("Change_Instructions");
		}
		YRCDialog dialog = new YRCDialog(changeInstructionsPopup, 350, 250,
				title, "ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Only txtCurrentAppointment is computed here; every other control gets null. The text is the
	 * service slot built from the current appointment's promised start and end in the work order's
	 * Timezone. With skip permission, DelayAppointmentTaking=Y shows Intentionally_Skipped before
	 * any appointment is checked. A CANCELED appointment yields null.
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		if (YRCPlatformUI.equals(controlName, "txtCurrentAppointment")) {
			Element workOrdersElement = YRCXmlUtils.getChildElement(modelElem,
					"WorkOrders");
			if (!YRCPlatformUI.isVoid(workOrdersElement)) {
				Element workOrderElement = YRCXmlUtils.getChildElement(workOrdersElement, "WorkOrder");
				if (!YRCPlatformUI.isVoid(workOrderElement)) {
					Element elemAppt = YCDDeliveryUtils.getCurrentAppointmentForWorkOrder(workOrderElement);
					if (YCDDeliveryUtils.hasPermissionForSkipAppt()) {
						if (YRCPlatformUI.equals("Y", workOrderElement.getAttribute("DelayAppointmentTaking"))) {
							return YRCPlatformUI.getString("Intentionally_Skipped");
						}
						if (!YRCPlatformUI.isVoid(elemAppt)) {
							if (elemAppt.hasAttribute("ApptStatus")
							  && YRCPlatformUI.equals("CANCELED", elemAppt.getAttribute("ApptStatus"))) {
								return null;
							}
							return YCDDeliveryUtils
									.getServiceSlotForAppt(
											elemAppt.getAttribute("PromisedApptStartDate"),
											elemAppt.getAttribute("PromisedApptEndDate"),
											workOrderElement.getAttribute("Timezone"));
						}
					} else {
						if (!YRCPlatformUI.isVoid(elemAppt)) {
							if (elemAppt.hasAttribute("ApptStatus")
							  && YRCPlatformUI.equals("CANCELED", elemAppt.getAttribute("ApptStatus"))) {
								return null;
							}
							return YCDDeliveryUtils
									.getServiceSlotForAppt(
											elemAppt.getAttribute("PromisedApptStartDate"),
											elemAppt.getAttribute("PromisedApptEndDate"),
											workOrderElement.getAttribute("Timezone"));
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Builds a standalone WorkOrder document carrying only the WorkOrderKey of the first work
	 * order, for the change-appointment flow.
	 */
	public Element getElementForChangeAppointment() {
		Element orderElement = (Element) inputObject;
		Element workOrdersElement = YRCXmlUtils.getChildElement(orderElement,
				"WorkOrders");
		Element workOrderElement = YRCXmlUtils.getChildElement(workOrdersElement,
				"WorkOrder");
		Element newWorkOrderElement = YRCXmlUtils.createDocument(
				"WorkOrder").getDocumentElement();
		newWorkOrderElement.setAttribute("WorkOrderKey",
				workOrderElement.getAttribute("WorkOrderKey"));
		return newWorkOrderElement;
	}

	public boolean isInventoryAvailable(Element prodDeliveryElement) {
		Element elemWorkOrder = (Element) prodDeliveryElement.getParentNode()
				.getParentNode();
		Element orderLineElement = YRCXmlUtils.getChildElement(
				prodDeliveryElement, "OrderLine");
		String workOrderStatus = elemWorkOrder
				.getAttribute("Status");
		String minLineStatus = orderLineElement
				.getAttribute("MinLineStatus");
		if ((!YRCPlatformUI.isVoid(workOrderStatus) && workOrderStatus
				.compareTo("1400") >= 0)
				|| (!YRCPlatformUI.isVoid(minLineStatus) && minLineStatus
						.compareTo("3700") >= 0)) {
			return true;
		} else {
			String orderLineKey = orderLineElement
					.getAttribute("OrderLineKey");
			String deliveryMethod = orderLineElement
					.getAttribute("DeliveryMethod");
			if (YRCPlatformUI.isVoid(deliveryMethod)) {
				return true;
			}
			Element promiseLineElement = null;
			// Before callInventoryAPI completes the map is null, so only expected shipment dates
			// from OrderStatus can make the line available.
			if (!YRCPlatformUI.isVoid(promiseLineMap)) {
				promiseLineElement = (Element) promiseLineMap.get(orderLineKey);
			}
			if (YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement) || 
					YCDBundleUtil.isBundleParentWithDeliverTogether(orderLineElement)) {
				return true;
			}
			if (!YRCPlatformUI.isVoid(getProductShipDate(promiseLineElement,
					orderLineElement))) {
				return true;
			}
			return false;
		}
	}

	/**
	 * True when any direct child of WorkOrderAppointments has ApptStatus OPEN. It is false when
	 * there are no appointments or the element is absent.
	 */
	public boolean isValidAppointment(Element elemWorkOrder) {
		Element elemWorkOrderAppts = YRCXmlUtils.getChildElement(elemWorkOrder, "WorkOrderAppointments");
		if (!YRCPlatformUI.isVoid(elemWorkOrderAppts)) {
			Iterator it = YRCXmlUtils.getChildren(elemWorkOrderAppts);
			while (it.hasNext()) {
				Element elemWorkOrderAppt = (Element) it.next();
				if(YRCPlatformUI.equals(elemWorkOrderAppt.getAttribute("ApptStatus"),
						"OPEN")){
					return true;
				}
			}
		}
		return false;
	}
	
	public void openGiftOptions() {
		// The popup receives the trimmed order built from the panel's target model, with this
		// class as its observer. After the dialog closes, giftElement is read; when the popup
		// returns no gift model, no changeOrderGift call is made.
		Element order = getModifiedTargetModel(getTargetModel("Order"));
		YCDGiftShipPopup giftPopup = new YCDGiftShipPopup(
				YRCPlatformUI.getShell(), 0, order);
		giftPopup.setObserver(this);
		YRCDialog dialog = new YRCDialog(giftPopup, 400, 275,
				"Gift_Options_Title_Delivery", "ApplicationTitleImage");
		dialog.open();
		giftElement = giftPopup.getGiftItemsModel();
		if (!YRCPlatformUI.isVoid(giftElement)) {
			getRule("YCD_ALLOW_GIFT_WRAP");
			callChangeOrderAndRefreshPage(order);
		}
	}

	private Element getChangeOrderModel(Element order) {
		// The header key is the editor's ExchangeOrderHeaderKey when present, else this order's
		// key. Non-PROD lines are removed, and in line-level mode unchecked lines are too. The
		// rest get giftElement's GiftFlag and GiftWrap. The same element is changed in place and
		// passed to the relation and gift-wrap utilities before being returned.
		String exchangeOrderHeaderKey = ((YRCEditorInput) editorInput).getAttributeValue("Order/@ExchangeOrderHeaderKey");
		if(YRCPlatformUI.isVoid(exchangeOrderHeaderKey))
			YRCXmlUtils.setAttribute(order, "OrderHeaderKey", orderHeaderKey);
		else
			YRCXmlUtils.setAttribute(order, "OrderHeaderKey", exchangeOrderHeaderKey);
		YRCXmlUtils.setAttribute(order, "EnterpriseCode", enterpriseCode);
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
		while (orderLineItr.hasNext()) {

			Element orderline = (Element) orderLineItr.next();
			if(!YRCPlatformUI.equals("PROD",orderline.getAttribute("ItemGroupCode"))){
				
				orderLines.removeChild(orderline);
				continue;
			}
			if(giftAtLineLevel && !YRCXmlUtils.getBooleanAttribute(orderline, "Checked")){
				orderLines.removeChild(orderline);
				continue;
			}
			orderline.setAttribute("GiftFlag", giftElement
					.getAttribute("GiftFlag"));
			orderline.setAttribute("GiftWrap", giftElement
					.getAttribute("GiftWrap"));
		}
		YCDRelatedLineController.removeRelations(order, true);
		YCDFulfillmentSummaryUtils.removeGiftWrap(order);
		return order;
	}

	private void callChangeOrderAndRefreshPage(Element order) {
		order = getChangeOrderModel(order);
		callChangeOrder(order);
	}

	private void callChangeOrder(Element changeOrderModel) {
		YRCApiContext ctx = new YRCApiContext();
		// The whole owning document is sent, so the Order must be the root of its own document, as
		// getModifiedTargetModel creates it.
		ctx.setInputXml(changeOrderModel.getOwnerDocument());
		// This API name is the one handleApiCompletion answers by rebuilding the screen.
		ctx.setApiName("changeOrderGift");
		// Errors are shown by the API layer; failures also reach handleApiCompletion and are
		// traced.
		ctx.setShowError(true);
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreen");
		callApi(ctx);
	}
	
	private void updateGiftOptions() {
		// Works on a deep clone of the Order model, created on first use, so the displayed model
		// is unchanged until the changeOrder completion branch sets the clone back.
		Element elemOrder;
		if (!YRCPlatformUI.isVoid(cloneGiftOrder)) {
			elemOrder = cloneGiftOrder;
		} else {
			cloneGiftOrder = (Element) getModel("Order").cloneNode(true);
			elemOrder = cloneGiftOrder;
		}
		Element elemWorkOrder = YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(elemOrder, "WorkOrders"),
				"WorkOrder");
		Element elemWOProdDels = YRCXmlUtils.getChildElement(elemWorkOrder,
				"WorkOrderProdDeliveries", true);
		Iterator itWOProdDel = YRCXmlUtils.getChildren(elemWOProdDels);
		while (itWOProdDel.hasNext()) {
			Element workOrderProdDelivery = (Element) itWOProdDel.next();
			boolean isReturnOrder = YRCXmlUtils.getBooleanAttribute(workOrderProdDelivery, "IsReturnOrder");
			if(!isReturnOrder){ 
				Element elemOrderLine = YRCXmlUtils.getChildElement(workOrderProdDelivery, "OrderLine", true);
				// The condition reads !giftAtLineLevel || (giftAtLineLevel && Checked=Y): every
				// non-return line in header mode, only checked ones in line mode.
				if(!giftAtLineLevel || giftAtLineLevel && elemOrderLine.getAttribute("Checked").equals("Y")){
					String gift = YRCXmlUtils.getAttribute(giftElement, "GiftFlag");
					elemOrderLine.setAttribute("GiftFlag", gift);
					Element instructions = YRCXmlUtils.getChildElement(giftElement, "Instructions");
					String orderLineGiftMessage = YCDGiftUtils.getGiftMessage(elemOrderLine);
					if (YRCPlatformUI.equals(gift, "Y")) {
						orderLineGiftMessage = YRCXmlUtils
								.getAttribute(YRCXmlUtils
										.getChildElement(instructions,
												"Instruction"),
										"InstructionText");
					} else {
						orderLineGiftMessage = "";
					}
				}
			}
		}
		Element elemWOServiceLines = YRCXmlUtils.getChildElement(elemWorkOrder,
				"WorkOrderServiceLines", true);
		Iterator itWOServiceLines = YRCXmlUtils.getChildren(elemWOServiceLines);
		while (itWOServiceLines.hasNext()) {
			Element workOrderServiceLine = (Element) itWOServiceLines.next();			
			boolean isReturnOrder = YRCXmlUtils.getBooleanAttribute(workOrderServiceLine,"IsReturnOrder");
			if(!isReturnOrder)
			{
				Element elemOrderLine = YRCXmlUtils.getChildElement(workOrderServiceLine, "OrderLine", true);
				// Service lines follow the same selection but skip DS lines, and they receive the
				// gift instructions merged into their own Instructions child.
				if ((!giftAtLineLevel || (giftAtLineLevel && elemOrderLine.getAttribute("Checked").equals("Y"))) && !YRCPlatformUI.equals("DS", 
						elemOrderLine.getAttribute("ItemGroupCode"))) {
				elemOrderLine.setAttribute("GiftFlag", giftElement.getAttribute("GiftFlag"));
				//Add Instructions
				Element instructions = YRCXmlUtils.getChildElement(giftElement,
						"Instructions");
				if (!YRCPlatformUI.isVoid(instructions) && !YRCPlatformUI.isVoid(instructions)) {
					Element orderLineInstructions = YRCXmlUtils.getChildElement(
							elemOrderLine, "Instructions", true);
					YRCXmlUtils.mergeElement(instructions, orderLineInstructions,
							false);
				}
				}
			}
		}
		// Rebuilt from the product deliveries of the clone so bundle parent lookups match the
		// updated lines.
		orderLineMap = YCDBundleUtil.getShipTogetherBundleParentMap(elemWOProdDels);		
	}
	
	public Element getTargetModel() {
		// Builds a minimal Order from cloneGiftOrder. Return documents use the editor's
		// ExchangeOrderHeaderKey, others the clone's own key. One OrderLine with key and GiftFlag
		// is added per non-return product delivery and per non-return, non-DS service line.
		Element elemWorkOrder = YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(cloneGiftOrder, "WorkOrders"),
				"WorkOrder");
		Element elemNewOrder = YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
		
		if(YRCPlatformUI.equals(documentType, YCDApplicationContext
				.getInstance().getReturnOrderDocumentType())){
			elemNewOrder.setAttribute("OrderHeaderKey",
					((YRCEditorInput) editorInput).getAttributeValue("Order/@ExchangeOrderHeaderKey"));
		} else {
			elemNewOrder.setAttribute("OrderHeaderKey",
					cloneGiftOrder.getAttribute("OrderHeaderKey"));
		}

		Element elemOrderLines = YRCXmlUtils.createChild(elemNewOrder, "OrderLines");
		Element elemWOProdDels = YRCXmlUtils.getChildElement(elemWorkOrder,
				"WorkOrderProdDeliveries", true);
		Iterator itWOProdDel = YRCXmlUtils.getChildren(elemWOProdDels);
		while (itWOProdDel.hasNext()) {
			Element itWOProdDelElement = (Element) itWOProdDel.next();
			String isReturnOrder = YRCXmlUtils.getAttribute(itWOProdDelElement, "IsReturnOrder");
			if(!YRCPlatformUI.equals(isReturnOrder, "Y"))
			{
				Element elemOrderLine = YRCXmlUtils.getChildElement(
						itWOProdDelElement, "OrderLine", true);
				Element elemNewOrderLine = YRCXmlUtils.createChild(elemOrderLines,
						"OrderLine");
				elemNewOrderLine.setAttribute(
						"OrderLineKey", elemOrderLine
								.getAttribute("OrderLineKey"));
				elemNewOrderLine.setAttribute("GiftFlag", elemOrderLine
						.getAttribute("GiftFlag"));
			}
		}
		Element elemWOServiceLines = YRCXmlUtils.getChildElement(elemWorkOrder,
				"WorkOrderServiceLines", true);
		Iterator itWOServiceLines = YRCXmlUtils.getChildren(elemWOServiceLines);
		while (itWOServiceLines.hasNext()) {
			Element itWOServiceLinesElement = (Element) itWOServiceLines.next();
			String isReturnOrder = YRCXmlUtils.getAttribute(itWOServiceLinesElement, "IsReturnOrder");
			if(!YRCPlatformUI.equals(isReturnOrder, "Y"))
			{
			Element elemOrderLine = YRCXmlUtils.getChildElement(
					itWOServiceLinesElement, "OrderLine", true);
			if (!YRCPlatformUI.equals("DS", elemOrderLine
					.getAttribute("ItemGroupCode"))) {
				Element elemNewOrderLine = YRCXmlUtils.createChild(elemOrderLines,
						"OrderLine");
				elemNewOrderLine.setAttribute(
						"OrderLineKey", elemOrderLine
								.getAttribute("OrderLineKey"));
				elemNewOrderLine.setAttribute("GiftFlag", elemOrderLine
						.getAttribute("GiftFlag"));
			}
		}
		}
		return elemNewOrder;
	}
	
	/**
	 * The observer callback does nothing; gift popup results are read through getGiftItemsModel
	 * after the dialog closes.
	 */
	@Override
	public void setElement(Element element) {
	}

	@Override
	public String getContextOrganizationCode() {
		// Returns the enterprise code captured in the constructor as the organization context.
		return enterpriseCode;
	}

	public Element getOrganizationUomList(String organizationCode) {
		// The organizationCode argument is not used; it always returns the getItemUOMMasterList
		// model.
		return getModel("getItemUOMMasterList");
	}
	
	public void giftButtonAction() {
		// At least one line with Checked=Y is required before the gift popup opens; otherwise an
		// error message is shown and nothing else happens.
		Element target = getModifiedTargetModel(getTargetModel("Order"));
		if (areOrderLinesSelected(target)) {
			openGiftOptions();
		} else {
			YRCPlatformUI.showError("Error", "Error_Message_Select_Atleast_One_Item");
		}
	}

	private Element getModifiedTargetModel(Element target) {	
		// Each child of the target's OrderLines wraps an OrderLine, and the inner one is imported.
		// For example, Order/OrderLines/X/OrderLine becomes Order/OrderLines/OrderLine.
		// GiftShownWorkOrderLevel=Y is added only in header-level gift mode.
		Element newOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		YRCXmlUtils.setAttribute(newOrder, "OrderHeaderKey", orderHeaderKey);
		YRCXmlUtils.setAttribute(newOrder, "EnterpriseCode", enterpriseCode);
		if(!giftAtLineLevel)
			YRCXmlUtils.setAttribute(newOrder, "GiftShownWorkOrderLevel", "Y");
		Element newOrderLines = YRCXmlUtils.createChild(newOrder, "OrderLines");
		Element oldOrderLines = YRCXmlUtils.getChildElement(target, "OrderLines");
		Iterator orderLinesItr = YRCXmlUtils.getChildren(oldOrderLines);
		while (orderLinesItr.hasNext()) {
			Element orderLine = (Element) orderLinesItr.next();
			orderLine = YRCXmlUtils.getChildElement(orderLine, "OrderLine");
			YRCXmlUtils.importElement(newOrderLines, orderLine);
		}
		return newOrder;
	}
	
	private boolean areOrderLinesSelected(Element orderElement) {
		NodeList nodeList = getSelectedOrderLines(orderElement);
		if (nodeList.getLength() > 0) {
		  return true;
		}
		return false;
	}
	
	private NodeList getSelectedOrderLines(Element orderElement) {
		// The XPath is absolute from the document root, which works because getModifiedTargetModel
		// makes the Order the document element of a fresh document.
		return (NodeList) YRCXPathUtils.evaluate(
				orderElement, "/Order/OrderLines/OrderLine[@Checked='Y']",
				XPathConstants.NODESET);
	}
	
	public boolean isGiftBtnEnabled() {
		return enableGiftButton;
	}
	
	public boolean isGiftAllowedForOrderLine(Element workOrderLine) {
		// If an exchange order line exists for the key, its Modifications decide. The result is
		// true on the first CHANGE_GIFT_FLAG entry that allows modification, and false when none
		// does.
		Element orderLine = YRCXmlUtils.getChildElement(workOrderLine, "OrderLine");
		String orderLineKey = YRCXmlUtils.getAttribute(orderLine, "OrderLineKey");		
		Element exchangeOrderLine = YCDFulfillmentSummaryUtils.getExchangeOrderLine(orderLineKey);
		if (!YRCPlatformUI.isVoid(exchangeOrderLine)) {
			orderLine = exchangeOrderLine;
		}
		Element olModificationsElement = YRCXmlUtils.getChildElement(
				orderLine, "Modifications");
		Iterator modificationItr = YRCXmlUtils
				.getChildren(olModificationsElement);
		while (modificationItr.hasNext()) {
			Element modificationElement = (Element) modificationItr
					.next();
			String orderLineStatusModificationType = modificationElement
					.getAttribute("StatusModificationType");
			if (YRCPlatformUI.equals(orderLineStatusModificationType,
					"CHANGE_GIFT_FLAG") && YRCXmlUtils
					.getBooleanAttribute(
							modificationElement,
							"ModificationAllowed")) {
				return true;
			}
		}
		return false;
	}

	
	@Override
	public boolean genericCloseTask() {
		// Closes the editor identified by getEditorID and always reports the task as closed.
		YRCPlatformUI.closeEditor(((YRCEditorInput) editorInput), getEditorID(), false);
		return true;
	}
	
	public String getEditorID() {
		// Falls back to the order editor id when there is no editor input or it has no id.
		if (!YRCPlatformUI.isVoid(editorInput) && !YRCPlatformUI.isVoid(((YRCEditorInput) editorInput).getId()))
			return ((YRCEditorInput) editorInput).getId();
		else
			return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}
	
	public void openDeliveryOptions() {
		// Before the popup opens, the appointment number and a Mode are written into the editor
		// XML. EDIT is chosen when the change appointment link is enabled, READ_ONLY otherwise.
		if (editorInput instanceof YRCEditorInput) {
			((YRCEditorInput) editorInput).getXml().setAttribute("AppointmentNo",
					((Text) getControl("txtAppointmentNumber")).getText());
			if (((Link) getControl("lnkChangeAppointment")).isEnabled()) {
				((YRCEditorInput) editorInput).getXml().setAttribute("Mode", "EDIT");
	        }  else {
	        	((YRCEditorInput) editorInput).getXml().setAttribute("Mode", "READ_ONLY");
	        }
		}
		Element inputOrderToDSO = (Element)inputObject;
		// The popup gets a deep clone of the input order, so its edits do not touch inputObject.
		// The panel refreshes after the dialog returns.
		YCDDSOScreen dsoptPopup = new YCDDSOScreen(YRCPlatformUI.getShell(), 0, editorInput, (Element)inputOrderToDSO.cloneNode(true));
		YCDDialog dialog = new YCDDialog(dsoptPopup, 630, 350, YRCPlatformUI.getString("Manage_Service_Options"), "ApplicationTitleImage");
		dialog.open();
		ownerPanel.refreshDFS();
	}
	

	private void checkInstructionsLink(Element workOrderElement) {
		Element modificationsElement = YRCXmlUtils.getChildElement(
				workOrderElement, "Modifications");
		Iterator itr = YRCXmlUtils.getChildren(modificationsElement);
		// View instructions is offered only for work orders at status 1400 or beyond whose
		// CHANGE_INSTRUCTION entries do not allow changes. For example, status 1500 with
		// ModificationAllowed=N enables the view link, while ModificationAllowed=Y turns it off.
		boolean bShowViewInstructions = false;
		String workOrderStatus = workOrderElement.getAttribute("Status");
		if (!YRCPlatformUI.isVoid(workOrderStatus)
				&& (workOrderStatus.compareTo("1400") >= 0)) {
          bShowViewInstructions = true;
		}
		while (itr.hasNext()) {
			Element modificationElement = (Element) itr.next();
			String orderLineStatusModificationType = modificationElement
					.getAttribute("StatusModificationType");
			if (YRCPlatformUI.equals(orderLineStatusModificationType,
					"CHANGE_INSTRUCTION")) {
				// Once false the value stays false, so any later entry cannot switch the view link
				// back on.
				bShowViewInstructions = bShowViewInstructions? !YRCXmlUtils
								.getBooleanAttribute(modificationElement,
										"ModificationAllowed"): bShowViewInstructions;
			} 
		}
		if (bShowViewInstructions) {
			ownerPanel.enableViewInstruction();
		}
	}
}
