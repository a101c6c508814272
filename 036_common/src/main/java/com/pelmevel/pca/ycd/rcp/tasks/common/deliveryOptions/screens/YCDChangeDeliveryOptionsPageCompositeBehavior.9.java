package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxItemInputXML;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Page behavior for changing delivery options. It tracks which order lines are selected and keeps
 * per-line error flags for the table, and it also acts as the address and ship node observer for
 * the wizards it opens.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class YCDChangeDeliveryOptionsPageCompositeBehavior extends YCDBehavior
		implements YCDAddressCaptureWizard.AddressObserver, YCDChangeDeliveryOptionsConflicts.ShipNodeObserver {

	private YCDChangeDeliveryOptionsPageComposite owner;
	private String enterpriseCode;

	// Selected lines, keyed by OrderLineKey and mapped to the line element. changesApplied becomes
	// true again only when this map empties.
	private HashMap hSelectedLines;
	private boolean checkForAvailability;
	private Element elemOriginalOrder;
	private String customerContactID = null;
	private String buyerUserId = null;
	// Keyed by work order key. A line whose CurrentWorkOrderKey maps to a non-void entry counts as
	// having an appointment.
	private HashMap workOrderMap = new HashMap();
	// Until this is true, isServiceLineAvailable reports every line as available.
	private boolean isScreenLoaded = false;
	
	/**
	 * False while the selected lines have changes that are not yet applied.
	 */
	public boolean changesApplied = true; 

	// Maps a bundle parent's OrderLineKey to the list of its component OrderLineKeys, filled by
	// setBundleMap.
	private HashMap bundleChildListMap = new HashMap(); 
	private HashMap bundleChildElemListMap = new HashMap();

	// Maps OrderLineKey to an OrderLine element holding the per-line flag attributes. It is
	// rebuilt each time getSalesOrderDetails is set.
	HashMap olErrorMap = new HashMap();
	private boolean goToServiceGrouping = false;

	// problem delivery lines, keyed by order line key
	private HashMap mapProblemDelLines = null;

	/**
	 * This method selects the specified related line sets related line Checked
	 * value as 'Y' and adds this related line in hselectedlines
	 * @param orderLineElement
	 * @param orderEle Pass the order element from which you want to select the
	 *        related line, if you are not passing this value from where ever
	 *        you are calling this method then get the order element from model
	 *        set with latest changes (getModel("getSalesOrderDetails"))
	 * @param checked
	 * @param cellModifier
	 * @param properties
	 */
	public void selectRelatedItems(Element orderLineElement, Element orderEle,
			String checked, IYRCCellModifier cellModifier, String[] properties) {
		// Only a non-related line passes its check state on; a related line passed in here changes
		// nothing.
		if (YCDRelatedLineController.isRelatedLine(orderLineElement)) {
			return;
		}
		String oParentKey = orderLineElement
				.getAttribute("OrderLineKey");
		Element orderElement = null;
		// With no order element passed, the live getSalesOrderDetails model is used, and only in
		// that case is the table cell refreshed further down.
		if (YRCPlatformUI.isVoid(orderEle)) {
			orderElement = (Element) getModel("getSalesOrderDetails");
		} else {
			orderElement = orderEle;
		}
		
		NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
		int orderLineSize = nodeList.getLength();

		for (int i = 0; i < orderLineSize; i++) {
			Element oLine = (Element) nodeList.item(i);
			if (YCDRelatedLineController.isRelatedLine(oLine)) {
				Element parentOrderLineRelationships = YRCXmlUtils
						.getChildElement(oLine,"ParentOrderLineRelationships");
				Element orderLineRelationship = YRCXmlUtils.getChildElement(
						parentOrderLineRelationships,
						"OrderLineRelationship");
				String parentOrderLineKey = orderLineRelationship
						.getAttribute("ParentOrderLineKey");

				// Only lines whose ParentOrderLineRelationships/OrderLineRelationship points back
				// at this line are changed.
				if (YRCPlatformUI.equals(oParentKey, parentOrderLineKey)) {
					if (YRCPlatformUI.equals(checked, "true")) {
						// Checking is gated on the matching line from the OriginalOrder model
						// being modifiable under both post-release settings. Unchecking is never
						// gated.
						if(YCDChangeDeliveryOptionUtils.canOrderLineBeModified(
								getOriginalOrderLine(oLine), isPostReleaseModificationsAllowed(),
								isPostReleaseDeliveryLinesModificationsAllowed())){
							oLine.setAttribute("Checked", "Y");
							hSelectedLines.put(
									oLine.getAttribute("OrderLineKey"),
									oLine);
							changesApplied = false;
						}
					} else {
						oLine.setAttribute("Checked", "N");
						hSelectedLines.remove(oLine
								.getAttribute("OrderLineKey"));
						if (hSelectedLines.isEmpty()) {
							changesApplied = true;
						}
					}					
					if (YRCPlatformUI.isVoid(orderEle)) {
						cellModifier.update(oLine, properties); // force check the box in the table
					}
				}
			}
		}
	}
	
	/** 
	 *     Selecting component line on selecting parent line which comes as bundle 
	 *
	 * @param orderLineElement
	 * @param checked
	 * @param cellModifier
	 * @param properties
	 */
	public void selectComponentLines(Element orderLineElement, 
				String checked, IYRCCellModifier cellModifier, String[] properties){
		/* fetching orderLineKey for key for hashtable bundleChildList  */
		String selectedOrderLineKey = orderLineElement.getAttribute("OrderLineKey");
		boolean isParentFound = false;
		isParentFound = bundleChildListMap.containsKey(selectedOrderLineKey);
		if(isParentFound){
			ArrayList childComponent = (ArrayList)bundleChildListMap.get(selectedOrderLineKey);
			Element orderElement = (Element) getModel("getSalesOrderDetails");	
			NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
			int orderLineSize = nodeList.getLength();
			for (int i = 0; i < orderLineSize; i++) {
				Element oLine = (Element) nodeList.item(i);
				String orderLineKey = oLine.getAttribute("OrderLineKey");
				if (childComponent.contains(orderLineKey)){
					// PS (service) components are skipped, so they keep their own check state when
					// the bundle parent is toggled.
					if (YRCPlatformUI.equals(oLine.getAttribute("ItemGroupCode"),"PS")){
						continue;
					}
					if (YRCPlatformUI.equals(checked, "true")) {
						if(YCDChangeDeliveryOptionUtils.canOrderLineBeModified(
								getOriginalOrderLine(oLine), isPostReleaseModificationsAllowed(),
								isPostReleaseDeliveryLinesModificationsAllowed())){
							oLine.setAttribute("Checked", "Y");
							// A checked component is locked with AllowInUI N. Unchecking sets it
							// back to Y.
							oLine.setAttribute("AllowInUI", "N");
							changesApplied = false;
						}
					} else {
						oLine.setAttribute("Checked", "N");
						oLine.setAttribute("AllowInUI", "Y");
						hSelectedLines.remove(oLine.getAttribute("OrderLineKey"));
						if (hSelectedLines.isEmpty()) {
							changesApplied = true;
						}
					}					
					cellModifier.update(oLine, properties);
				}
			}
			
		}
	}

	private Element getOriginalOrderLine(Element line) {
		if (!YRCPlatformUI.isVoid(line)) {
			String orderLineKey = line.getAttribute("OrderLineKey");
			Element elemOriginalOrder = (Element)getModel("OriginalOrder");		
			return YCDChangeDeliveryOptionUtils.getOrderLine(elemOriginalOrder, orderLineKey);
		}
		return null;
	}

	@SuppressWarnings({ "unused", "deprecation" })
	private void callUserExit(Element e) {		
		String store="";
		Element orderLines = YRCXmlUtils.getChildElement(e, "OrderLines");		

		if(YCDApplicationContext.getInstance().isStoreApplication())
				store=YCDApplicationContext.getInstance().getStore();
		
			Document inDoc = YCDInputXMLUtils.getOrderInputForOverrideDeliveryMethodUE(e,store);

			final Document inUEDoc = YCDOpenBoxItemInputXML.inputElementForOpenBoxItem(inDoc,
					YCDApplicationContext.getInstance().isOpenBoxPickOnly(enterpriseCode), enterpriseCode);			
			
			Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE", 
					enterpriseCode , inUEDoc);
			
			YRCApiContext context = new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
			context.setApiName("invokeUE");
			context.setInputXml(UIUEInput);
			

			callApi(context);
	}

	// Expands a single panel only for a one-kind selection: PS only opens service options, PROD
	// only opens delivery options. With both kinds selected, neither is expanded and both stay
	// enabled. With neither kind selected, both panels are enabled.
	public void showOptionPanels() {
		Iterator it = hSelectedLines.keySet().iterator();
		boolean hasPS = false;
		boolean hasPROD = false;
		while (it.hasNext()) {
			Element elemOrderLine = (Element) hSelectedLines.get(it.next());
			if (!hasPS
					&& YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"),
							"PS")) {
				hasPS = true;
			}
			if (!hasPROD
					&& YRCPlatformUI.equals(elemOrderLine
							.getAttribute("ItemGroupCode"), "PROD")) {
				hasPROD = true;
			}
			// No further lines can change the outcome once both kinds are found.
			if (hasPS && hasPROD) {
				break;
			}
		}
		if (hasPS || hasPROD) {
			if (hasPS && !hasPROD) {
				owner.expandServiceOptionsPanel();
			} else if (!hasPS && hasPROD) {
				owner.expandDeliveryOptionsPanel();
			}
			owner.enableComponents((Composite) getControl("pnlServiceOptions"),
					hasPS);
			owner.enableComponents((Composite) getControl("pnlDeliveryOptions"),
					hasPROD);

		} else {
			owner.enableComponents((Composite) getControl("pnlServiceOptions"), true);
			owner.enableComponents((Composite) getControl("pnlDeliveryOptions"), true);

		}

	}	

	public String getEnterpriseCode() {
		return enterpriseCode;
	}

	// A line counts as available before the screen loads, when there is no getPossibleSchedule
	// model, or when it already has an appointment. Otherwise it is available only if its
	// PromiseServiceLine in the suggested option has an ApptDate. A line with no matching
	// PromiseServiceLine is unavailable.
	public boolean isServiceLineAvailable(Element e) {
		if(!isScreenLoaded) {
			return true;
		}
		
		String orderLineKey = e
				.getAttribute("OrderLineKey");
		Element elemPossibleSchedules = (Element) getModel("getPossibleSchedule");
		if (!YRCPlatformUI.isVoid(elemPossibleSchedules)) {
			if (hasAppointment(e)) {
				return true;
			}
			Element elemSuggestedOption = YRCXmlUtils.getChildElement(
					elemPossibleSchedules, "SuggestedOption", true);
			Element elemOption = YRCXmlUtils.getChildElement(
					elemSuggestedOption, "Option", true);
			Element elemPSLines = YRCXmlUtils.getChildElement(elemOption,
					"PromiseServiceLines", true);
			NodeList nlPSLines = elemPSLines
					.getElementsByTagName("PromiseServiceLine");
			if (nlPSLines.getLength() > 0) {
				for (int i = 0; i < nlPSLines.getLength(); i++) {
					Element elemPSLine = (Element) nlPSLines.item(i);
					if (YRCPlatformUI.equals(orderLineKey, elemPSLine
							.getAttribute("OrderLineKey"))) {
						Element elemAssignments = YRCXmlUtils
								.getChildElement(elemPSLine,
										"Assignments", true);
						Element elemAssignment = YRCXmlUtils.getChildElement(
								elemAssignments, "Assignment",
								true);
						if (!YRCPlatformUI.isVoid(elemAssignment
								.getAttribute("ApptDate"))) {
							return true;
						}
					}
				}
			}
			return false;
		}
		return true;
	}

	private boolean hasAppointment(Element e) {
		String currentWorkOrderKey = e
				.getAttribute("CurrentWorkOrderKey");

		if (!YRCPlatformUI.isVoid(currentWorkOrderKey)
				&& !YRCPlatformUI.isVoid(workOrderMap.get(currentWorkOrderKey))) {
			return true;
		}
		return false;
	}

	// The flag is written on the line of the same OrderLineKey in getSalesOrderDetails, not on the
	// element passed in.
	public void setServiceLineUnavailable(Element e, boolean unavailable) {
		String orderLineKey = e
				.getAttribute("OrderLineKey");
		Element elemOrder = (Element) getModel("getSalesOrderDetails");
		Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder,
				orderLineKey);
		if (unavailable) {
			elemOrderLine.setAttribute("IsServiceLineUnavailable",
					"Y");
		} else {
			elemOrderLine.setAttribute("IsServiceLineUnavailable",
					"N");
		}
	}

	// Needs HasLocalShipment true and at least one ShipmentLine with Quantity above 0. For
	// example, quantities 0 and 0 give false.
	public boolean hasLocalShipment(Element orderline) {
		boolean hasLocalShipment = YRCXmlUtils.getBooleanAttribute(orderline, "HasLocalShipment");
		if (!hasLocalShipment) {
			return false;
		}
		Element elemShipmentLines = YRCXmlUtils.getChildElement(orderline, "ShipmentLines",true);		
		Iterator it = YRCXmlUtils.getChildren(elemShipmentLines);
		while(it.hasNext()) {
			Element elemShipmentLine = (Element)it.next();
			double quantity = YRCXmlUtils.getDoubleAttribute(elemShipmentLine,"Quantity");
			if(quantity>0) return true;
		}
		return false;
	}	

	// A line is drop ship when any line in ChainedOrderLineList chained from it belongs to an
	// Order with ChainType DROP_SHIP.
	public boolean isDropShipLine(Element elemOrderLine) {
		Element elemChainedOLList = (Element) getModel("ChainedOrderLineList");
		Iterator it = YRCXmlUtils.getChildren(elemChainedOLList);
		String sOrderLineKey = elemOrderLine
				.getAttribute("OrderLineKey");
		while (it.hasNext()) {
			Element elemOL = (Element) it.next();
			if (YRCPlatformUI.equals(elemOL
					.getAttribute("ChainedFromOrderLineKey"),
					sOrderLineKey)) {
				Element elemOrder = YRCXmlUtils.getChildElement(elemOL, "Order");
				if (!YRCPlatformUI.isVoid(elemOrder)) {
					String chainType = elemOrder
							.getAttribute("ChainType");
					if (YRCPlatformUI.equals("DROP_SHIP",
							chainType)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean checkForAvailability() {
		return checkForAvailability;
	}

	public boolean setDummyCheckIfNoLineSelected() {
		Element eleOrderLines = getTargetModel("OrderLines");
		// Evaluated as a string, the XPath yields the first match's text, and an empty node-set
		// yields "". So the method returns true when no OrderLine has Checked='Y'.
		String checked = (String) YRCXPathUtils.evaluate(eleOrderLines,
				"//OrderLine[@Checked='Y']", XPathConstants.STRING);
		if("".equals(checked)){
			return true;
		}
		return false;
	}
	
	// Component keys are added under their BundleParentLine key in the order they arrive. The list
	// is created on the first component.
	private void setBundleMap(Element orderLineElement){
		/* Key Parent orderLine key  */
		Element parentLine = YRCXmlUtils.getChildElement(orderLineElement,
				"BundleParentLine");
		String orderLineKey = parentLine.getAttribute("OrderLineKey");
		ArrayList childList = (ArrayList)
			bundleChildListMap.get(orderLineKey);
		if(YRCPlatformUI.isVoid(childList)){
			childList = new ArrayList();
			/*Value component orderLineKey*/
			childList.add(orderLineElement.getAttribute("OrderLineKey"));
			bundleChildListMap.put(orderLineKey, childList);
		}
		else{
			childList.add(orderLineElement.getAttribute("OrderLineKey"));
		}
	}

	// =============================================
	// AddressObserver Interface

	@Override
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}	

	// Ship-to addresses come from customerContactID when it is set. Otherwise they come from the
	// contact that belongs to buyerUserId.
	private void setCustomerAddressModel(Element eCustomer) {
		setModel("getCustomerDetails", eCustomer);

		if (!YRCPlatformUI.isVoid(customerContactID)) { // CustomerContactID present
			setModel("customerAddressList", YCDCustomerUtils.getCombinedPersonInfoAddressList(eCustomer, customerContactID, "IsShipTo"));
		} else {
			setModel("customerAddressList", YCDCustomerUtils.getCombinedPersonInfoAddressList(eCustomer, YCDCustomerUtils.getCustomerContactID(eCustomer, buyerUserId), "IsShipTo"));
		} 
	}


	// The new addresses must be collected before the prefixes are stripped below. After stripping,
	// no "t_" keys remain to be found. manageCustomer is only added when at least one such address
	// exists.
	private void saveAddressesToCustomer(YRCApiContext ctx) {
		Element eAddressList = getNewAddressList();
		if(!YRCPlatformUI.isVoid(eAddressList)) {
			YCDChangeDeliveryOptionUtils.addApiToContext(ctx, "manageCustomer", YCDCustomerUtils.getManageCustomerInput((Element)getModel("getCustomerDetails"), (String)getModel("getSalesOrderDetails").getAttribute("CustomerContactID"), eAddressList));
		}

		clearNewAddressesModels("AddressList");
		clearNewAddressesModels("customerAddressList");
	}

	private void clearNewAddressesModels(String modelName) {
		Element newAddressModel = null;
		Element existingAddressModel = getModel(modelName);				
		if(!YRCPlatformUI.isVoid(existingAddressModel)) {
			boolean found = false; 
			for(Iterator I=YRCXmlUtils.getChildren(existingAddressModel);I.hasNext();) {
				Element ePersonInfo = (Element)I.next();
				String personInfoKey = ePersonInfo.getAttribute("PersonInfoKey");
				// A "t_" prefix marks an address that has not been saved yet. It is removed here,
				// so "t_123" becomes "123".
				if(!YRCPlatformUI.isVoid(personInfoKey) && personInfoKey.startsWith("t_")) {
					personInfoKey = personInfoKey.substring(2);
					ePersonInfo.setAttribute("PersonInfoKey", personInfoKey);
					found = true;
				}
				YRCXmlUtils.importElement(newAddressModel, ePersonInfo);
			}
			
			if(found) {
				setModel(modelName, newAddressModel);
			}
		}
	}
	
	// Returns null rather than an empty list when no key starts with "t_", which lets the caller
	// skip manageCustomer.
	private Element getNewAddressList() {
		Element eAddressList = getModel("AddressList");
		
		if(!YRCPlatformUI.isVoid(eAddressList)) {
			Element eNewAddressList = YRCXmlUtils.createDocument("PersonInfoList").getDocumentElement();

			boolean found = false;
			for(Iterator I=YRCXmlUtils.getChildren(eAddressList);I.hasNext();) {
				Element ePersonInfo = (Element)I.next();
				if(!YRCPlatformUI.isVoid(ePersonInfo.getAttribute("PersonInfoKey")) && ePersonInfo.getAttribute("PersonInfoKey").startsWith("t_")) {
					YRCXmlUtils.importElement(eNewAddressList, ePersonInfo);
					found=true;
				}
			}
			
			if(found) { return eNewAddressList; }
		}
		return null;
	}

	// A bundle parent is allowed only when no component is drop ship and every component can be
	// modified.
	public boolean isBundleParentAllow(Element bundleParentElem) {
		String parentLineKey = bundleParentElem
		.getAttribute("OrderLineKey");
		ArrayList childElemList = (ArrayList)bundleChildElemListMap.get(parentLineKey);
		Element childElem;
		int size = childElemList.size();
		for(int i=0;i<size;i++){
			childElem = (Element)childElemList.get(i);
			if(isDropShipLine(childElem) || !YCDChangeDeliveryOptionUtils.canOrderLineBeModified(
					childElem, isPostReleaseModificationsAllowed(),
					isPostReleaseDeliveryLinesModificationsAllowed())){
				return false;
			}
		}
		return true;
	}
	
	@Override
	protected void setModel(String namespace, Element inputElem, boolean layout) {
		// Per-line flags are computed from the incoming order before super stores it. The map is
		// cleared first so keys from a previous order do not linger. owner.resetFlags runs only
		// after the map is complete.
		if(namespace.equals("getSalesOrderDetails")) {
			olErrorMap.clear();
			Element elemOrderLines = YRCXmlUtils.getChildElement(inputElem,
					"OrderLines", true);
			Iterator it = YRCXmlUtils.getChildren(elemOrderLines);
			mapProblemDelLines = YCDChangeDeliveryOptionUtils.getProblemDeliveryLines(inputElem);
			while(it.hasNext()) {
				Element currentElement = (Element)it.next();
				Element elemErrorOrderLine = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
				boolean isPostRelModAllowedForDel = isPostReleaseDeliveryLinesModificationsAllowed();
				boolean isPostRelModAllowed = isPostReleaseModificationsAllowed();
				boolean canOrderLineBeModified = YCDChangeDeliveryOptionUtils.canOrderLineBeModified(
						currentElement, isPostRelModAllowed,
						isPostRelModAllowedForDel);
				boolean isDropShipLine = isDropShipLine(currentElement);
				boolean isServiceLineUnavailable = isServiceLineUnavailable(currentElement);
				boolean hasCompleteFulfillmentInfo = YCDChangeDeliveryOptionUtils.hasCompleteFulfillmentInformation(currentElement,
						isPostRelModAllowed, isPostRelModAllowedForDel,
						canOrderLineBeModified);

				elemErrorOrderLine.setAttribute("CanOrderLineBeModified", String.valueOf(canOrderLineBeModified));
				elemErrorOrderLine.setAttribute("IsDropShipLine", String.valueOf(isDropShipLine));
				elemErrorOrderLine.setAttribute("IsServiceLineUnavailable", String.valueOf(isServiceLineUnavailable));
				elemErrorOrderLine.setAttribute("HasCompleteFulfillmentInfo", String.valueOf(hasCompleteFulfillmentInfo));

				// HasProblemDelLines is set only when true and is left absent otherwise, never set
				// to N.
				if(mapProblemDelLines.containsKey(currentElement.getAttribute("OrderLineKey"))){
					elemErrorOrderLine.setAttribute("HasProblemDelLines", "Y");
				}
				olErrorMap.put(currentElement.getAttribute("OrderLineKey"), elemErrorOrderLine);
			}
			
			owner.resetFlags();
		}
		
		super.setModel(namespace, inputElem, layout);
	}
	
	// Returns null for a key that is not in the last loaded getSalesOrderDetails.
	public Element getOrderLineForError(String orderLineKey) {
		return (Element)olErrorMap.get(orderLineKey);
	}
	
	public void setGoToServiceGrouping(boolean val) {
		goToServiceGrouping = val;
	}
	
	@Override
	public boolean genericCloseTask() {
		if (!(YRCPlatformUI.isVoid(owner)) && !(YRCPlatformUI.isVoid(owner.getWizardPageBehavior()))){
			if (owner.getWizardPageBehavior() instanceof IYCDBehavior){
				return ((IYCDBehavior)owner.getWizardPageBehavior()).genericCloseTask();
			} else{
				YRCPlatformUI.showError("Missing genericCloseTask Code",
						"The genericCloseTask() method must be implemented in "+owner.getWizardPageBehavior().getClass().getName());
			}
		} else {
			YRCPlatformUI.showError("Missing genericCloseTask Code",
					"The genericCloseTask() method must be implemented in "+this.getClass().getName());
		}
		return false;
	}
	public boolean isChangesApplied() {
		return changesApplied;
	}

	public void setChangesApplied(boolean changesApplied) {
		this.changesApplied = changesApplied;
	}
}
