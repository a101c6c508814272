/*
 * Backs a pickup panel that shows an order's lines and the store where they are picked up. The
 * order XML element passed in is kept as the "Order" model. The behavior answers per-line display
 * questions: ship-date text, calendar date, override-availability theme and tooltip, actions,
 * new-line marker and store address. It also writes user edits back into line attributes and marks
 * the screen dirty. The constructor must run before initialize, which needs the editor input, and
 * refreshModel unchecks the components of ship-independent bundle parents before republishing the
 * model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDPickupPanelBehavior extends YCDBehavior {

	/**
	 * The same object as orderElement; several methods cast this field to Element again rather
	 * than using orderElement.
	 */
	private Object inputObject;
	private Element orderElement;
	/**
	 * The composite given to the constructor, which must be a YCDPickupPanel or the cast there
	 * throws ClassCastException.
	 */
	private YCDPickupPanel owner;
	/**
	 * Recomputed by setGiftIcon during initialize and on every setScreenModel call.
	 */
	private boolean isGiftIconPresent = false;

	
	/**
	 * Cast to YRCEditorInput wherever it is used, so a different type fails at that point with
	 * ClassCastException.
	 */
	private Object editorInput;

	/**
	 * Read once from the order in the constructor and returned by getContextOrganizationCode.
	 */
	private String enterpriseCode;

	public YCDPickupPanelBehavior(Composite ownerComposite, String formId,
			Object inputObject,Object editorInput) {
		super(ownerComposite, formId);
		setInputObject(inputObject);
		this.inputObject=inputObject;
		this.editorInput = editorInput;

		
		owner = (YCDPickupPanel) ownerComposite;
		
		orderElement = (Element) inputObject;
		// enterpriseCode is set before callUomList runs, so getContextOrganizationCode already
		// returns the order's enterprise during that call.
		enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		
		callUomList();
	}

	/**
	 * Sets the bundle fulfillment mode, computes the gift flag from the current order, then
	 * publishes the editor input's element as the NewOrderLines model.
	 */
	public void initialize() {
		YCDBundleUtil.setBundleFulfillmentMode(orderElement);
		setGiftIcon(orderElement);
		setNewOrderLines((YRCEditorInput) editorInput);
		
	}

	

    /**
     * The owner's defaults are reset and component checkboxes cleared before the order is
     * published again, so the table shows the cleaned state.
     */
    public void refreshModel()
    {
    	owner.setDefaults();
    	unSelectComponentsForShipIndependentItem(orderElement);
        setModel("Order", orderElement, true);
    }
	
	/**
	 * For each ship-independent bundle parent, scans every line under the same OrderLines and sets
	 * Checked to N on lines whose bundle parent key equals the parent's OrderLineKey. For example,
	 * parent P1 with components C1 (Checked Y) and C2 (Checked N) leaves both at N. Lines of other
	 * bundles are untouched, and the scan is quadratic in the number of lines.
	 */
	private void unSelectComponentsForShipIndependentItem(Element orderElement) {
		Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		Iterator it=YRCXmlUtils.getChildren(orderLines);
		while(it.hasNext()){
			Element orderLine=(Element)it.next();
			if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLine)){
				String parentLineKey=orderLine.getAttribute("OrderLineKey");
				Iterator componentIt=YRCXmlUtils.getChildren(orderLines);
				while(componentIt.hasNext()){
					Element componentLine=(Element)componentIt.next();
					if(!YRCPlatformUI.equals(parentLineKey, YCDBundleUtil.getBundleParentLineKey(componentLine)))
						continue;
					String checked=componentLine.getAttribute("Checked");
					if(YRCPlatformUI.equals(checked, "Y")) componentLine.setAttribute("Checked", "N");
				}
			}
		}
	}

	/**
	 * The flag becomes true when at least one OrderLine under /Order/OrderLines has GiftFlag
	 * exactly Y; otherwise it is reset to false.
	 */
	public void setGiftIcon(Element orderElement) {

		NodeList nodeList = (NodeList) YRCXPathUtils.evaluate(orderElement,
				"/Order/OrderLines/OrderLine[@GiftFlag='Y']",
				XPathConstants.NODESET);

		if (nodeList.getLength() > 0) {
			isGiftIconPresent = true;
		} else {
			isGiftIconPresent = false;

		}

	}

	public boolean isGiftIconPresent() {
		return this.isGiftIconPresent;
	}
	
	
	
	
	@Override
    public void handleApiCompletion(YRCApiContext ctx)
    {

        // Delegates all API results to the base handler, passing true.
        handleBaseApiCompletion(ctx,true);

    }
    
        @Override
    public Element getModel(String namespace)
    {
		return super.getModel(namespace);

	}

	/**
	 * Returns null when override is not possible for the line. Returns
	 * "ButtonOverriddenAvailability" only when the line's sourcing control carries a non-empty
	 * InventoryCheckCode. A missing controls element, control element or code yields
	 * "ButtonOverrideAvailability".
	 */
	public String getOverrideAvailabilityImageTheme(Element orderLineElement) {

		if (isOverrideAvailabilityPossible(orderLineElement)) {
			Element sourcingControlsElement = YRCXmlUtils.getChildElement(
					orderLineElement, "OrderLineSourcingControls");
			if (!YRCPlatformUI.isVoid(sourcingControlsElement)) {
				Element sourcingCntrlElement = YRCXmlUtils.getChildElement(
						sourcingControlsElement, "OrderLineSourcingCntrl");
				if (!YRCPlatformUI.isVoid(sourcingCntrlElement)) {
					String inventoryCheckCode = sourcingCntrlElement
							.getAttribute("InventoryCheckCode");
					if (!YRCPlatformUI.isVoid(inventoryCheckCode)) {
						return "ButtonOverriddenAvailability";
					} else {
						return "ButtonOverrideAvailability";
					}
				} else {
					return "ButtonOverrideAvailability";
				}
			} else {
				return "ButtonOverrideAvailability";
			}
		} else {
			return null;
		}
	}

	/**
	 * Mutates each AvailableAction child by adding ActionDesc, the localized string looked up with
	 * the Action value as key, then returns the AvailableActions element itself.
	 */
	public Element getActionList(Element orderLineElement) {
		Element availableActionsElement = YRCXmlUtils.getChildElement(
				orderLineElement, "AvailableActions");
		if (!YRCPlatformUI.isVoid(availableActionsElement)) {
			Iterator itr = YRCXmlUtils.getChildren(availableActionsElement);
			while (itr.hasNext()) {
				Element availableActionElement = (Element) itr.next();
				String action = availableActionElement.getAttribute("Action");
				String customActionDesc = YRCPlatformUI.getString(action);
				availableActionElement
						.setAttribute("ActionDesc", customActionDesc);
			}
		}
		return availableActionsElement;
	}

	public boolean isActionModifiable(Element orderLineElement) {
		// getElementsByTagName searches all descendants, so an AvailableAction at any depth under
		// the line makes this true.
		NodeList actionList = orderLineElement
				.getElementsByTagName("AvailableAction");
		if (actionList.getLength() > 0)
			return true;
		return false;
	}

	/**
	 * Only one line is ever used: the loop returns on the first line that is not a
	 * ship-independent bundle parent. FS_Store_Address is filled with the ship node description,
	 * city and state, with empty strings for city and state when no ShipNodePersonInfo exists.
	 * Returns null when there are no lines or all are skipped.
	 */
	public String getAddress() {

		Element orderElement = (Element) inputObject;
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,
				"OrderLines");
		Iterator<Element> itr = YRCXmlUtils.getChildren(orderLinesElement);
		while (itr.hasNext()) {
			// the address is taken from the first line that is not a ship-independent bundle parent
			Element orderLineElement = itr.next();
			if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)) continue;
			Element shipNodeElement = YRCXmlUtils.getChildElement(orderLineElement, "Shipnode");
			String shipNodeDescription = shipNodeElement.getAttribute("Description");
			Element shipNodePersonInfoElement = YRCXmlUtils.getChildElement(shipNodeElement, "ShipNodePersonInfo");
			if(!YRCPlatformUI.isVoid(shipNodePersonInfoElement))
			{
				String city = shipNodePersonInfoElement.getAttribute("City");
				String state = shipNodePersonInfoElement.getAttribute("State");
				return YRCPlatformUI.getFormattedString("FS_Store_Address",new String[]{shipNodeDescription,city, state});
			}
			else
				return YRCPlatformUI.getFormattedString("FS_Store_Address", new String[]{shipNodeDescription, "", ""});
		}
		return null;
	}

	public void updatePreferredDate(Element orderLineElement,
			String strSelectedDate) {
		// Converts the displayed value back to its XML form using the @ReqShipDate binding before
		// any comparison.
		strSelectedDate = YRCFormatUtils.getDeformattedValue("@ReqShipDate",
				strSelectedDate);
		String strProductShipDate = orderLineElement
				.getAttribute("EarliestProductShipDate");
		// A ship-independent parent keeps its own ReqShipDate unchanged; the date goes to its
		// components instead, using the parent's EarliestProductShipDate as the lower bound.
		if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement))
		{
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			updateShipDateForComponents(orderLineKey, strSelectedDate , strProductShipDate);
			setDirty(true);
			return;
		}
		String shipDate = getShipDateToStamp(strSelectedDate,
				strProductShipDate);

		orderLineElement.setAttribute("ReqShipDate", shipDate);
		setDirty(true);
	}

	/**
	 * Returns the selected date unless it lies before the earliest product ship date.
	 */
	private String getShipDateToStamp(String strSelectedDate,
			String strProductShipDate) {
		Date selectedDate = YCDDateTimeUtils.getDateFromXml(strSelectedDate,
				false);
		Date productShipDate = YCDDateTimeUtils.getDateFromXml(
				strProductShipDate, false);
		// An unparsable or empty selection falls back to the product date, and a missing product
		// date accepts the selection. Equal dates keep the selection, because before() is false
		// for them; a selection one day earlier than the product date returns the product date.
		if (YRCPlatformUI.isVoid(selectedDate))
			return strProductShipDate;
		if (YRCPlatformUI.isVoid(productShipDate))
			return strSelectedDate;
		if (selectedDate.before(productShipDate))
			return strProductShipDate;
		return strSelectedDate;

	}

	/**
	 * Walks the lines of the orderElement field, not the current model. Each component whose
	 * bundle parent key matches gets the clamped date, and the owner's cell modifier is told so
	 * its ReqShipDate cell is updated.
	 */
	private void updateShipDateForComponents(String orderLineKey,
			String strSelectedDate, String strProductShipDate) {

		Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		Iterator it=YRCXmlUtils.getChildren(orderLines);
		while(it.hasNext()){
			Element orderLine=(Element)it.next();
			String bundleParentLineKey = YCDBundleUtil.getBundleParentLineKey(orderLine);
			if(YRCPlatformUI.equals(orderLineKey, bundleParentLineKey))
			{
				String shipDate = getShipDateToStamp(strSelectedDate,
						strProductShipDate);
				orderLine.setAttribute("ReqShipDate", shipDate);
				owner.getCellModifier().update(orderLine, new String[]{"@ReqShipDate"});
			}
		}

	}
	
	public void showOverrideAvailabilityPopup(Element orderLineElement) {

		// ProductShipDate is used here, while the calendar and the display text use
		// EarliestProductShipDate.
		String productShipDate = orderLineElement.getAttribute("ProductShipDate");
		String inventoryChceckCode = getInventoryCheckCode(orderLineElement);
		boolean showAvailablePopup = false;

		// NOINV opens the available popup and INFINV the unavailable one. Any other code opens the
		// available popup only when ProductShipDate is today. An empty ship date falls through
		// with the flag still false and opens the unavailable popup.
		if ( YRCPlatformUI.equals(inventoryChceckCode, "NOINV")) {
			showAvailablePopup = true;
		} else if ( YRCPlatformUI.equals(inventoryChceckCode, "INFINV")) {
			showAvailablePopup = false;
		}else if (!YRCPlatformUI.isVoid(productShipDate)) {

			if (YCDFulfillmentSummaryUtils.isItCurrentDate(productShipDate))
				showAvailablePopup = true;
			else
				showAvailablePopup = false;
		} 

		if (showAvailablePopup) {
			YCDOverrideAvailablePopup overrideAvailable = new YCDOverrideAvailablePopup(
					YRCPlatformUI.getShell(), 0, orderLineElement, inputObject);
			YRCDialog dialog = new YRCDialog(overrideAvailable, 650, 175,
					YRCPlatformUI.getString("FS_Override_Availability"),
					"ApplicationTitleImage");
			dialog.open();
			

			// After the dialog returns, the sourcing control is read again. If it is now NOINV,
			// the line has no unavailable quantity and a ProductShipDate exists, that date is
			// copied into ReqShipDate.
			Element orderLineSourcingControls = YRCXmlUtils.getChildElement(
					orderLineElement, "OrderLineSourcingControls");
			if (!YRCPlatformUI.isVoid(orderLineSourcingControls)) {
				Element orderLineSourcingCntrl = YRCXmlUtils.getChildElement(
						orderLineSourcingControls, "OrderLineSourcingCntrl");
				String inventoryCheckCode = YRCXmlUtils.getAttribute(
						orderLineSourcingCntrl, "InventoryCheckCode");
				if ("NOINV".equals(inventoryCheckCode)) {
					String newProductShipDate = YRCXmlUtils.getAttribute(
							orderLineElement, "ProductShipDate");
					String hasAnyUnavailableQty = YRCXmlUtils.getAttribute(
							orderLineElement, "HasAnyUnavailableQty");
					if (!"Y".equals(hasAnyUnavailableQty)
							&& !YRCPlatformUI.isVoid(newProductShipDate))
						YRCXmlUtils.setAttribute(orderLineElement, "ReqShipDate",
								newProductShipDate);
				}
			}
		} else {
			YCDOverrideUnavailablePopup overrideUnavailable = new YCDOverrideUnavailablePopup(
					YRCPlatformUI.getShell(), 0, orderLineElement, inputObject);
			YRCDialog dialog = new YRCDialog(overrideUnavailable, 650, 175,
					YRCPlatformUI.getString("FS_Override_Availability"),
					"ApplicationTitleImage");
			dialog.open();
			
			// In this branch an INFINV code with HasAnyUnavailableQty not Y copies ProductShipDate
			// into ReqShipDate even when it is empty.
			Element orderLineSourcingControls = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
			if (!YRCPlatformUI.isVoid(orderLineSourcingControls)) {
				Element orderLineSourcingCntrl = YRCXmlUtils.getChildElement(orderLineSourcingControls, "OrderLineSourcingCntrl");
				String inventoryCheckCode = YRCXmlUtils.getAttribute(orderLineSourcingCntrl, "InventoryCheckCode");
				String newProductShipDate = YRCXmlUtils.getAttribute(orderLineElement, "ProductShipDate");
				String hasAnyUnavailableQty = YRCXmlUtils.getAttribute(orderLineElement, "HasAnyUnavailableQty");
				if ("INFINV".equals(inventoryCheckCode)) {
					
					if(!"Y".equals(hasAnyUnavailableQty))
						YRCXmlUtils.setAttribute(orderLineElement, "ReqShipDate", newProductShipDate);
			}
			}
		}

		// The screen is marked dirty whichever popup ran, whether or not the user changed anything
		// in it.
		setDirty(true);
	}

	/**
	 * Prefers the parsed EarliestProductShipDate, and a parse failure is swallowed, leaving it
	 * null. Without that date, a line whose HasAnyUnavailableQty is exactly N uses its requested
	 * ship date. Any other flag value, or a parse failure, returns null.
	 */
	public Date getDateForCalendar(Element orderLineElement) {

		Date productShipDate = null;

		try {
			productShipDate = YCDDateTimeUtils.getDateFromXml(orderLineElement
					.getAttribute("EarliestProductShipDate"), true);

		} catch (Exception e) {

		}

		String hasAnyUnavailableQty = orderLineElement
				.getAttribute("HasAnyUnavailableQty");

		if (YRCPlatformUI.isVoid(productShipDate))

		{

			if (YRCPlatformUI.equals(hasAnyUnavailableQty, "N")) {

				try {

					String reqShipDate = YRCXmlUtils.getAttribute(
							orderLineElement, "ReqShipDate");
					
					String tempReqShipDate = YRCXmlUtils.getAttribute(
							orderLineElement, "TempReqShipDate");
					
					// The first call caches ReqShipDate in TempReqShipDate, and later calls read
					// the cache. The calendar therefore keeps returning the originally requested
					// date even after updatePreferredDate rewrites ReqShipDate.
					if (YRCPlatformUI.isVoid(tempReqShipDate))
						YRCXmlUtils.setAttribute(orderLineElement, "TempReqShipDate", reqShipDate);
					else
						reqShipDate = tempReqShipDate;
					

					return YCDDateTimeUtils
							.getDateFromXml(reqShipDate, true);

				} catch (Exception e) {
					return null;
				}

			}

		}

		else

		{

			return productShipDate;
		}

		return null;

	}
	
	
	public Element getScreenModel()
	{
		return getModel("Order");
	}

	public void setScreenModel(Element inputElement) 
	{
		// The gift flag is recomputed from the new element before the owner updates, so the screen
		// reads the new value.
		setGiftIcon(inputElement);
		owner.updateScreen();
		setModel("Order", inputElement);
	}

	/**
	 * Ship-independent parents always get an empty string. A date equal to today, compared as
	 * formatted date strings, gets the FS_Today text, and other dates get their formatted value.
	 * With no date, a line flagged HasAnyUnavailableQty Y gets FS_Unavailable; otherwise the
	 * result is null, also on any exception.
	 */
	public String getProductShipDate(Element orderLineElement) {

		String productShipDate = orderLineElement.getAttribute("EarliestProductShipDate");
		String hasAnyUnavailableQty = orderLineElement.getAttribute("HasAnyUnavailableQty");
		
		if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)) return "";

		if (!YRCPlatformUI.isVoid(productShipDate)) {
			try {
				String strShipDate = "";
				// A value containing T carries a time, so it is parsed and reformatted as a date
				// string before comparing with today; a value without T is compared as given.
				if (productShipDate.indexOf("T") != -1) {
					strShipDate = YRCDateTimeUtils
							.getString(YRCXmlUtils.getDateTimeAttribute(
									orderLineElement,
									"EarliestProductShipDate", false), true);

				} else {
					strShipDate = productShipDate;
				}
				String strCurrentDate = YRCDateTimeUtils
						.getString((Date) YRCDateTimeUtils.newDate(), true);
				if (YRCPlatformUI.equals(strShipDate, strCurrentDate))
					return YRCPlatformUI.getString("FS_Today");
				else
					return YRCFormatUtils.getFormattedValue("@ProductShipDate",
							productShipDate);
			} catch (Exception e) {
				if (YRCPlatformUI.isTraceEnabled()) {
					YRCPlatformUI
							.trace(e.getClass().getName()
									+ " Exception while getting ProductShipDate in Pickup Panel.");
				}
				return null;
			}

		}

		else if (YRCPlatformUI.equals(hasAnyUnavailableQty, "Y")) {
			return YRCPlatformUI.getString("FS_Unavailable");
		}

		return null;

	}

	

	/**
	 * The editor input's element becomes NewOrderLines only when it is not void; otherwise that
	 * model is never set here.
	 */
	private void setNewOrderLines(YRCEditorInput input){
		Element elem = (Element)input.getInputObject();
		if(!YRCPlatformUI.isVoid(elem))
		setModel("NewOrderLines", elem);
	}
	
	
	/**
	 * A line is marked with the Asterisk theme when its OrderLineKey is found in the NewOrderLines
	 * model.
	 */
	public String getThemeForNewLine(Element orderline) {
		Element elemOrderLine = getNewLine(orderline);
		if(!YRCPlatformUI.isVoid(elemOrderLine)){
			return "Asterisk";
		}
		return null;
	}

	private Element getNewLine(Element orderline) {
		Element elemNewOrderLines = getModel("NewOrderLines");
		String sOrderLineKey= orderline.getAttribute("OrderLineKey");
		return YCDChangeDeliveryOptionUtils.getOrderLine(elemNewOrderLines,sOrderLineKey);
	}
	
	
	public String getTooltipForOverrideAvailability(Element orderLineElement) {
		String inventoryCheckCode = getInventoryCheckCode(orderLineElement);
		// An empty check code means no override has been recorded yet, so the tooltip offers one;
		// any value shows the overridden text.
		if(YRCPlatformUI.isVoid(inventoryCheckCode))
			return YRCPlatformUI.getString("FS_Override_Availability");
		else
			return YRCPlatformUI.getString("FS_Overridden_Availability");
	}

	/**
	 * DOM getAttribute returns an empty string for a missing attribute, so this returns an empty
	 * string rather than null whenever any level is absent.
	 */
	public String getInventoryCheckCode(Element orderLineElement) {
		String inventoryChceckCode = "";
		
		Element sourcingControlsElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
		if (!YRCPlatformUI.isVoid(sourcingControlsElement)) {
			Element sourcingCntrlElement = YRCXmlUtils.getChildElement(sourcingControlsElement, "OrderLineSourcingCntrl");
			if (!YRCPlatformUI.isVoid(sourcingCntrlElement)) {
			    inventoryChceckCode = sourcingCntrlElement.getAttribute("InventoryCheckCode");
			}
		}
		return inventoryChceckCode;
	}
	
	
	
	/**
	 * False in the gift options task and in the call center application. In the store application
	 * it is true only when the first line's ship node equals the logged-in store, resource
	 * SOPSOM0047 is permitted and at least one line allows override. Any other application also
	 * gets false.
	 */
	public boolean canOverrideAvailabilityShown()
	{
		
		boolean isCallCenterApplication = YCDApplicationContext.getInstance().isCallCenterApplication();
		boolean isStoreApplication = YCDApplicationContext.getInstance().isStoreApplication();
		
		if(YRCPlatformUI.equals(((YRCEditorInput) editorInput).getTaskName(), "YCD_CHANGE_GIFT_OPTIONS"))
		{
			return false;
		}
		if (isCallCenterApplication) {
			return false;
		} else if(isStoreApplication){
			String loggedInUserStore = YCDApplicationContext.getInstance().getStore();
			String pickupPanelStore = getPickupPanelStore();
			if (YRCPlatformUI.equals(pickupPanelStore, loggedInUserStore)) {
				boolean isResourceAllowed = YCDFulfillmentSummaryUtils.isPermissionAllowed("ycdRCP", "SOPSOM0047");
				boolean isOverrideAvailabilityPossibleForEntireOrder = isOverrideAvailabilityPossibleForEntireOrder();
				return (isResourceAllowed && isOverrideAvailabilityPossibleForEntireOrder);		
			} else
				return false;
		}
		return false;
	}
	
	
	private boolean isOverrideAvailabilityPossibleForEntireOrder()
	{
		Element orderElement = (Element)inputObject;
			// getElementsByTagName matches OrderLine elements at any depth, and the loop stops at
			// the first line allowing override.
			NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
			for (int i = 0; i < orderLineList.getLength(); i++) {
				Element orderLineElement = (Element) orderLineList.item(i);
				if(isOverrideAvailabilityPossible(orderLineElement))
					return true;
			}
		return false;	
	}
	
	/**
	 * Ship-independent bundle parents never allow override. For other lines the first Modification
	 * with StatusModificationType SRC_CNTRL decides through its ModificationAllowed flag, and
	 * later matches are ignored. With no such modification the result is false.
	 */
	public boolean isOverrideAvailabilityPossible(Element orderLineElement){
	
			String isBundleParent=orderLineElement.getAttribute("IsBundleParent");
		if(YRCPlatformUI.equals(isBundleParent, "Y")) {
			if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement))
				return false;
		}

		Element modificationsElement = YRCXmlUtils.getChildElement(orderLineElement, "Modifications");
		Iterator itr = YRCXmlUtils.getChildren(modificationsElement);
		while(itr.hasNext())
		{
			Element modificationElement = (Element)itr.next();
			String orderLineStatusModificationType =  modificationElement.getAttribute("StatusModificationType");
			if(YRCPlatformUI.equals(orderLineStatusModificationType, "SRC_CNTRL"))
			{
				return (YRCXmlUtils.getBooleanAttribute(modificationElement, "ModificationAllowed"));
			}
		}
		return false;
	}
	
	/**
	 * The ShipNode attribute of the first OrderLine in document order, or null when the order has
	 * no lines.
	 */
	private String getPickupPanelStore()
	{
		Element orderElement = (Element)inputObject;
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
		Element orderLineElement = (Element) orderLineList.item(0);
		if(!YRCPlatformUI.isVoid(orderLineElement))
			return orderLineElement.getAttribute("ShipNode");
		return null;
	}
	
	public boolean canCalendarShown()
	{
		// The calendar is hidden only in the gift options task.
		if(YRCPlatformUI.equals(((YRCEditorInput) editorInput).getTaskName(), "YCD_CHANGE_GIFT_OPTIONS"))
		{
			return false;
		}
		return true;
	}
	
	public boolean canActionColumnBeShown()
	{
		// The action column follows the same single-task rule as the calendar.
		if(YRCPlatformUI.equals(((YRCEditorInput) editorInput).getTaskName(), "YCD_CHANGE_GIFT_OPTIONS"))
		{
			return false;
		}
		return true;
	}
	

    public void selectRelatedItems(Element orderLineElement,String checked,IYRCCellModifier cellModifier,String[] properties)
    {
    	Element orderElement = getScreenModel();
    	// Selection spreads to related lines of the current screen model; the last argument passed
    	// is false.
    	YCDRelatedLineController.selectRelatedItems(orderLineElement, orderElement, checked, cellModifier, properties, false);
    }
    
    
    public void selectAll(boolean selectAll) {
		Element orderElement = getModel("Order");
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");

		if (!YRCPlatformUI.isVoid(orderLinesElement)) {
			Iterator<Element> orderLinesItr = YRCXmlUtils.getChildren(orderLinesElement);
			while (orderLinesItr.hasNext()) {
				Element orderLineElement = orderLinesItr.next();
				// A line that can be disabled keeps its Checked value while any bundle parent in
				// the screen model is selected. Every other line is set to Y or N according to the
				// argument.
				if (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(orderLineElement)) {
				    if (YCDFulfillmentSummaryUtils.isBundleParentSelected(getScreenModel())) {
                        continue;
				    }
				}
				if (selectAll) {
					orderLineElement.setAttribute("Checked", "Y");
				} else {
					orderLineElement.setAttribute("Checked", "N");
				}
			}
		}
		// Republished with false, unlike refreshModel, which passes true.
		setModel("Order", orderElement, false);
	}
    
    
    @Override
    public String getContextOrganizationCode() {
    	return enterpriseCode;
    }
    
    /**
     * The enterpriseCode parameter is ignored; the result is whatever model is stored under
     * getItemUOMMasterList.
     */
    public Element getOrganizationUomList(String enterpriseCode)
    {
    	
    	return getModel("getItemUOMMasterList");
    	
    }
    
    public boolean isDraftOrder() {

		String draftOrderFlag =orderElement.getAttribute("DraftOrderFlag");

		// Only the exact value Y counts as a draft; an empty or absent flag yields false.
		if (YRCPlatformUI.equals(draftOrderFlag, "Y")) {
			return true;
		} else
			return false;
	}
    
	public void selectComponents(Element element, String[] property,
			String value, IYRCCellModifier cellModifier) {
		// The clicked element's OrderLineKey serves as the bundle parent key. Components are
		// searched under the OrderLines of the current Order model, and an empty string is passed
		// as the last argument.
		String parentOrderLineKey=element.getAttribute("OrderLineKey");
		Element orderElem=getModel("Order");
		Element orderLines = YRCXmlUtils.getChildElement(orderElem, "OrderLines");

		YCDFulfillmentSummaryUtils.updateBundleComponents(parentOrderLineKey,
				orderLines, value, cellModifier, property,"");
		
	}
	
	public void updateCells(String value, String[] properties, IYRCCellModifier cellModifier,Element element){
		// Like selectComponents, this uses the element's OrderLineKey as parent key but hands over
		// the whole Order model rather than its OrderLines.
		String parentOrderLineKey=element.getAttribute("OrderLineKey");
		Element orderElement=getModel("Order");
		YCDFulfillmentSummaryUtils.updateCells(orderElement, properties, value, cellModifier, parentOrderLineKey);
	}
	
	

}
