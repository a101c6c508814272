/*
 * Drives a service item's availability screen through a chain of asynchronous API replies. The
 * constructor requests the UOM list. handleApiCompletion then routes the UOM list reply to the
 * item search, the item reply to the page display and the country list request, and the country
 * reply to the Information model. Later user actions call refreshAvailability, which builds a
 * findInventory request from the Information target model. A findInventory reply either updates
 * the servicability label and calendar or, when marked ForPS, is sent to the appointment dialog
 * that showAvailability opens. notify and handleTaskCompletion run the same findInventory path
 * again with new dates.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.ibm.icu.util.Calendar;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDCalendarHandler;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogue;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDSCalendarHandler;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCSharedTaskCallbackHandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements the shared-task callback so that handleTaskCompletion can receive a work-order result
 * and query inventory again.
 */
public class YCDServiceItemAvailabilityBehavior extends YCDBehavior implements
		IYRCSharedTaskCallbackHandler {

	/**
	 * Starts as the constructor input and is replaced by the first Item of the item-list reply in
	 * setTheModel; refreshAvailability reads ItemID, OrganizationCode and UnitOfMeasure from
	 * whichever element is current.
	 */
	private Element eItemDetails;
	private String selectedItemID;
	private String sCallingOrganizationCode;
	private YCDServiceItemAvailability parent;
	/**
	 * True when the application context has no store.
	 */
	private boolean callCentreMode;
	private String currentOrganizationCode = "";
	private Element eUomList;
	private boolean isDefaultInvPictureAvialable = false;
	/**
	 * Set by each findInventory reply that is not marked ForPS; it is still false during the first
	 * page display.
	 */
	private boolean showCalender = false;
	/**
	 * Created by showAvailability; ForPS findInventory replies are passed to it, so they need
	 * showAvailability to have run first.
	 */
	private YCDChangeDeliveryAppointmentDialogue appointmentDialog;
	private String getUnpublishedItem;
	/**
	 * ownerComposite must be a YCDServiceItemAvailability and inputObject must be non-null,
	 * because both are cast or read at once; the final UOM request starts the load chain.
	 */
	public YCDServiceItemAvailabilityBehavior(Composite ownerComposite,
			String formId, Element inputObject) {

		super(ownerComposite, formId);
		parent = (YCDServiceItemAvailability) ownerComposite;
		eItemDetails = inputObject;
		currentOrganizationCode = eItemDetails
				.getAttribute("CallingOrganizationCode");
		if(YRCPlatformUI.isTraceEnabled()){
			YRCPlatformUI.trace("eItemDetails:"+YRCXmlUtils.getString(eItemDetails));
		}
		selectedItemID = eItemDetails.getAttribute("ItemID");
		sCallingOrganizationCode = eItemDetails
				.getAttribute("CallingOrganizationCode");
		getUnpublishedItem = eItemDetails.getAttribute("GetUnpublishedItems");
		// With a store configured, item searches are limited to that store as the only ship node.
		if (!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance()
				.getStore())) {
			callCentreMode = false;
		} else {
			callCentreMode = true;
		}
		parent.hideCountryFields(!IsCountryAllowed());
		determineTheUOM();
	}

	
	private void callGetItemListForOrdering() {
		String sItemId = eItemDetails.getAttribute("ItemID");
		String sOrganizationCode = sCallingOrganizationCode;
		String isIndependentService = eItemDetails.getAttribute("isStandAloneService");
		String buyerUserId = eItemDetails.getAttribute("BuyerUserId");
		Document doc = null ;
		// BuyerUserId is sent only when the YCD_CUSTOMER_SEARCH rule is "N"; otherwise an empty
		// buyer is passed and no CustomerInformation element is added.
		if (YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"), "N")) {
			doc = getInputForServiceItemSearchOnItemDetailsPage(
					sOrganizationCode, sItemId, callCentreMode,
					isIndependentService, buyerUserId);
		}
		else {
			doc = getInputForServiceItemSearchOnItemDetailsPage(
					sOrganizationCode, sItemId, callCentreMode,
					isIndependentService);
		}

		YRCApiContext context = new YRCApiContext();
		context.setInputXml(doc);
		// handleApiCompletion routes both API names to setTheModel.
		if (checkAvailabilityForItemInquiry()) {
			context.setApiName("getItemListForOrderingItemDetails");
		} else {
			context.setApiName("getItemListForOrderingItemDetailsNoAvail");
		}
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
		callApi(context);

	}

	/**
	 * Returns true unless the rule is "Y"; "Y" means availability is not fetched up front and the
	 * page shows a prompt to check it instead.
	 */
	private boolean checkAvailabilityForItemInquiry() {
		return !YRCPlatformUI.equals(getRule("YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY"), "Y");
	}

	private Document getInputForServiceItemSearchOnItemDetailsPage(
			String organizationCode, String itemId, boolean callCentreModeValue,
			String isIndependentService) {
		return getInputForServiceItemSearchOnItemDetailsPage(organizationCode, itemId, callCentreModeValue, isIndependentService, "");
    }
	/**
	 * ItemID always comes from the selectedItemID field, not from itemId; in store mode
	 * organizationCode is used, otherwise the field of the same value read at construction.
	 */
	private Document getInputForServiceItemSearchOnItemDetailsPage(
			String organizationCode, String itemId, boolean callCentreModeValue,
			String isIndependentService, String buyerUserId) {

	
        Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
        if(!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getStore())){
        	e.setAttribute("CallingOrganizationCode", organizationCode);
            Element eleShipNodes = YRCXmlUtils.createChild(e, "ShipNodes");
            Element eleShipNode = YRCXmlUtils.createChild(eleShipNodes, "ShipNode");
            YRCXmlUtils.setAttribute(eleShipNode, "Node", YCDApplicationContext.getInstance().getStore());
        }
        else
        {
            e.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
        }
        if(!YRCPlatformUI.isVoid(buyerUserId)){
        	Element customerInfo = YRCXmlUtils.getChildElement(e, "CustomerInformation", true);
        	customerInfo.setAttribute("BuyerUserId", buyerUserId);
        }
        e.setAttribute("ItemID", selectedItemID);
        e.setAttribute("IgnoreOrdering", "Y");
        e.setAttribute("InheritAttributesFromClassification", "Y");
        e.setAttribute("ItemGroupCode", "PS");
        e.setAttribute("PurposeForDisplayClassification", "SPECIFICATION");
        e.setAttribute("ExecuteQueries", "Y");
        e.setAttribute("IgnoreInvalidItems", "N");

		return e.getOwnerDocument();
	}

	private void determineTheUOM() {

		callUomList();

	}

	private void initializingItemDetailsPage1(String selectedItemID,
			Element eItemDetails) {

		initializingServiceItemDetailsPage(selectedItemID,eItemDetails);

	}

	public String getContextOrganizationCode() {
		return currentOrganizationCode;
	}

	/**
	 * Stores the formatted quantity text on the element as quantityUOM before it becomes the
	 * Results model, then requests the country list with this behavior as the callback.
	 */
	private void initializingServiceItemDetailsPage(String selectedItemID,
			Element eItemDetails) {

	
		parent.showCalendar(showCalender);
		String quantityUOM = getQuantityUOM(eItemDetails, false);
 		eItemDetails.setAttribute("quantityUOM", quantityUOM);
		if (parent.isDisposed() || null == parent) {
			return;
		}

		setModel("Results", eItemDetails);
		YCDApplicationContext.getInstance().getCacheManager()
		.getCountryList("getCommonCodeList",
				getCommonCodeInput(), this);
	}
	
	private Document getCommonCodeInput() {
		Element eCountry = YRCXmlUtils.createDocument(
				"CommonCode").getDocumentElement();
		eCountry.setAttribute("CodeType", "COUNTRY");
		return eCountry.getOwnerDocument();
	}
	

	/**
	 * Seeds a new Information model whose Country is the calling organization's default country
	 * code.
	 */
	private void setCountryData(YRCApiContext ctx) {
		
		setModel("Country", ctx.getOutputXml()
						.getDocumentElement());
		Element infoModel = YRCXmlUtils.createDocument("Information").getDocumentElement();
		infoModel.setAttribute("Country", YCDApplicationContext
				.getInstance().getDefaultCountryCode(sCallingOrganizationCode));
		setModel("Information", infoModel);
	}

	/**
	 * Dispatches successful replies by API name; a status of zero or below is dropped.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(),"getItemUOMMasterList")) {
				setUomList(ctx.getOutputXml().getDocumentElement(),
						currentOrganizationCode);
			} 
			else if (ctx.getApiName().equals("getCommonCodeList")) {
				setCountryData(ctx);
			}
			else if (ctx.getApiName().equals("findInventory")) {
				// ForPS is set by refreshAvailability for the appointment flow; those replies go
				// to the dialog instead of the servicability label.
				String userData = (String) ctx.getUserData("ForPS");
				if (!YRCPlatformUI.equals("Y", userData)) {
					setNewAvailability(ctx);
				} else {
					notifyAvailabiltyCalendar(ctx.getOutputXml());
				}
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(),"getItemListForOrderingItemDetails")|| YRCPlatformUI.equals(ctx.getApiName(),"getItemListForOrderingItemDetailsNoAvail")) {
				setTheModel(ctx);
			}
		}
	}



	private void notifyAvailabiltyCalendar(Document outputXml) {
		appointmentDialog.setApiOutput(outputXml.getDocumentElement());
	}

	

	/**
	 * Chains to the item search, so the item lookup always waits for the UOM list.
	 */
	private void setUomList(Element eUomList, String sOrganizationCode) {
		this.eUomList = eUomList;
		setModel("getItemUOMMasterList", eUomList);
		callGetItemListForOrdering();
	}

	/**
	 * Takes the first Item anywhere under the reply root and copies the root's Currency onto it;
	 * with no Item, nothing is displayed.
	 */
	public void setTheModel(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		Element eItem = (Element) e.getElementsByTagName("Item").item(0);
		eItemDetails = eItem;	
		if (!YRCPlatformUI.isVoid(eItemDetails)) {
			eItemDetails.setAttribute("Currency", e.getAttribute("Currency"));
			initializingItemDetailsPage1(selectedItemID, eItemDetails);
		}
	}

	/**
	 * Only the first Option is read: HasAnyUnavailableQty "Y" hides the calendar and shows the
	 * not-servicable label, and any other value shows the calendar.
	 */
	private void setNewAvailability(YRCApiContext ctx) {

		Element eMoreDetails = ctx.getOutputXml().getDocumentElement();
		Element availabilityNew = (Element) eMoreDetails
				.getElementsByTagName("Option").item(0);
		if (YRCPlatformUI.equals("Y", availabilityNew.getAttribute("HasAnyUnavailableQty"))) {
			showCalender = false;
			parent
					.setLabelLocationServicable(YRCPlatformUI.getString("The_Location_is_not_servicable"));
		} else {
			showCalender = true;
			parent
					.setLabelLocationServicable(YRCPlatformUI.getString("The_location_is_servicable"));
			
		}
		parent.showCalendar(showCalender);
		setModel("Results", availabilityNew);
		
	}

	
	/**
	 * Reads quantity and unit by path below the given element; when the up-front check is off and
	 * this is not a refresh, a prompt string is returned instead.
	 */
	public String getQuantityUOM(Element eItemDetails, boolean isRefresh) {
		
		String quantity = YRCXmlUtils.getAttributeValue(eItemDetails,
				"Item/Availability/@CurrentAvailableQty");
		String uom = YRCXmlUtils.getAttributeValue(eItemDetails,
				"Item/@UnitOfMeasure");
		if (!checkAvailabilityForItemInquiry() && !isRefresh) {

			return YRCPlatformUI.getString("Click_Check_Availability");

		}
		return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom, getModel(

				"getItemUOMMasterList"));
		}

	public boolean checkErrors() {
		if (hasError()) {
			return true;
		} else {
			return false;
		}
	}

	public void refreshAvailability() {
		refreshAvailability("", "", false);
		
	}

	public void refreshAvailability(boolean forPS) {
		refreshAvailability("", "", forPS);
		
	}

	/**
	 * Builds a Promise request for one unit of the PS item, shipped to the address in the
	 * Information target model; both shorter overloads pass empty start and end dates.
	 */
	public void refreshAvailability(String reqStartDate, String reqEndDate, boolean forPS) {
		String ssItemID = null;
		String ssOrganizationCode = null;
		String ssZipCode = null;

		String ssCountry= null;
		String ssCity= null;
		String ssState= null;
		ssItemID = eItemDetails.getAttribute("ItemID");
		ssOrganizationCode = eItemDetails
				.getAttribute("OrganizationCode");
		ssZipCode = getTargetModel("Information").getAttribute("ZipCode");
		ssCountry = getTargetModel("Information").getAttribute("Country");
		ssCity = getTargetModel("Information").getAttribute("City");
		ssState = getTargetModel("Information").getAttribute("State");
		Element inputForFindInventory = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		inputForFindInventory.setAttribute("CheckInventory", "Y");
		inputForFindInventory.setAttribute("OrganizationCode", ssOrganizationCode);
		inputForFindInventory.setAttribute("ReturnMultipleSrvcSlots", "Y");
		inputForFindInventory.setAttribute("ReturnSlotsWithUnavailbleCapacity", "Y");
		inputForFindInventory.setAttribute("ReqStartDate", reqStartDate);
		inputForFindInventory.setAttribute("ReqEndDate", reqEndDate);
		Element inputPromiseLines = YRCXmlUtils.getChildElement(inputForFindInventory, "PromiseServiceLines", true);
		Element inputPromiseLine = YRCXmlUtils.getChildElement(inputPromiseLines, "PromiseServiceLine", true);
		inputPromiseLine.setAttribute("ItemID", ssItemID);
		inputPromiseLine.setAttribute("ItemGroupCode", "PS");
		inputPromiseLine.setAttribute("RequiredQty", "1");
		inputPromiseLine.setAttribute(
				"UnitOfMeasure",
				eItemDetails
						.getAttribute("UnitOfMeasure"));
		
		Element shipToElement= YRCXmlUtils.getChildElement(inputPromiseLine, "ShipToAddress", true);

		shipToElement.setAttribute("ZipCode", ssZipCode);

		shipToElement.setAttribute("City", ssCity);

		shipToElement.setAttribute("State", ssState);

		shipToElement.setAttribute("Country",
				ssCountry);

		
			// This document only gates the call: findInventory is sent with the Promise input, not
			// with this result.
			Document zipCodeAvailability = YCDInputXMLUtils
				.getzipCodeAvailability(ssZipCode, ssItemID, ssOrganizationCode,ssCountry,ssCity,ssState, getUnpublishedItem);
		if (!YRCPlatformUI.isVoid(zipCodeAvailability)) {
			
			// When required fields are missing, the error is shown and no request is sent.
			if(haveRequiredFieldsBeenMet()){
			YRCApiContext context = new YRCApiContext();
			Document inputForApi = inputForFindInventory.getOwnerDocument();
			context.setInputXml(inputForApi);
			// Marks the reply for the appointment dialog; see handleApiCompletion.
			if (forPS) {
				context.setUserData("ForPS", "Y");
			}
			context.setApiName("findInventory");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDServiceItemAvailability");
			callApi(context);
			}
		}
			}


	// Either country with zip code, or country with city and state, must be entered.
	private boolean haveRequiredFieldsBeenMet() {
		// Passes with country plus zip code, or with country, city and either state field; city
		// and state without a country fail.
		if(!YRCPlatformUI.isVoid(getFieldValue("comboCountry"))&& !YRCPlatformUI.isVoid(getFieldValue("textZipCode"))|| (!YRCPlatformUI.isVoid(getFieldValue("comboCountry"))&& !YRCPlatformUI.isVoid(getFieldValue("txtCity")) && (!YRCPlatformUI.isVoid(getFieldValue("cmbState")) || !YRCPlatformUI.isVoid(getFieldValue("txtState")))) )
			return true;
			
		else{
		
			YRCPlatformUI.showError(
					YRCPlatformUI
							.getString("Item_Availability_Blank_Search_Error_Title"),
					YRCPlatformUI
							.getString("Item_Availability_Blank_Search_Error_Message"));
			
		}	
		return false;
	}


	/**
	 * Uses the same test as checkErrors but also displays the error.
	 */
	public boolean checkForErrors() {
		if (hasError()) {
			showError();

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Creates the dialog before the field check, so appointmentDialog is replaced even when the
	 * check fails and no search or dialog follows.
	 */
	public void showAvailability() {

		Element elemInfo = getTargetModel("Information");
		Element elemWorkOrder = YRCXmlUtils
				.createDocument("WorkOrder").getDocumentElement();
		elemWorkOrder.setAttribute("UseDefaultApi", "N");
		elemWorkOrder.setAttribute("ViewMode", "Y");

		elemWorkOrder.setAttribute("ReqStartDate", elemInfo
				.getAttribute("ReqStartDate"));
		elemWorkOrder.setAttribute("EnterpriseCode",
				sCallingOrganizationCode);
		YCDCalendarHandler handler = new YCDDSCalendarHandler();
		appointmentDialog = new YCDChangeDeliveryAppointmentDialogue(YRCPlatformUI.getShell(),
				0, elemWorkOrder, handler);
		appointmentDialog.addChangeListener(parent);
		// The search from now over the delay window is sent before the dialog opens, and its ForPS
		// reply is forwarded to the dialog.
		if(haveRequiredFieldsBeenMet()){

			int delayWindow = getDelayWindow(YCDDateTimeUtils.getCalendarInstance(
					YCDDateTimeUtils.getInstallTimeZone())
					.getTime());
			String reqDeliveryDate = YCDDateTimeUtils
			.getDeformattedDateTimeZone(YCDDateTimeUtils
					.getCalendarInstance(YCDDateTimeUtils.getInstallTimeZone())
					.getTime());
			callFindInventory(reqDeliveryDate, String.valueOf(delayWindow));
			YRCDialog dialog = new YRCDialog(appointmentDialog, 821, 565,
					"Select_Appointment", "ApplicationTitleImage");
			dialog.open();	
		}
		
	}
	
	/**
	 * Monthly view takes its window from YCDDeliveryUtils; otherwise the window is weeks times
	 * seven, capped by a positive maximum day count. Example: 3 weeks gives 21 days, which a
	 * maximum of 14 cuts to 14, while a maximum of 0 leaves 21.
	 */
	private int getDelayWindow(Date date) {
		boolean isMonthlyView = YCDApplicationContext.getInstance()
				.isMonthlyView(sCallingOrganizationCode);
		int noOfWeeks = YCDApplicationContext.getInstance()
				.getNumberOfWeeksForCalendar(sCallingOrganizationCode);
		int maxNoOfDays = YCDApplicationContext.getInstance()
				.getMaxNumberOfDaysToBeDisplayed(sCallingOrganizationCode);
		int delayWindow = 0;
		if (isMonthlyView) {
			delayWindow = YCDDeliveryUtils.getDelayWindowForMonthlyView(date,
					YCDDateTimeUtils.getInstallTimeZone());
		}else {
			delayWindow = noOfWeeks * 7;
			
		}
		if (maxNoOfDays > 0 && maxNoOfDays < delayWindow) {
			delayWindow = maxNoOfDays;
		}
		return delayWindow;
	}

	public boolean canShowCalendar() {
		return showCalender;
	}

	

	public void handleTaskCompletion(YRCSharedTaskOutput output) {
		Element elemWorkOrder = output.getOutput();
		if (!YRCPlatformUI.isVoid(elemWorkOrder)) {
			Element elemInput = YRCXmlUtils.getChildElement(elemWorkOrder,
					"Input");
			if (!YRCPlatformUI.isVoid(elemInput)) {
				// While this flag is false, the task output's dates are ignored and the search is
				// sent with empty dates.
				if(!isDefaultInvPictureAvialable)
					callFindInventory("",
						"");
				else
					callFindInventory(
							elemInput
									.getAttribute("RequestedDeliveryDate"),
							elemInput.getAttribute("DelayWindow"));
			}
		}

	}


	/**
	 * With a start date, the end date is start plus delayWindow days in the install time zone, so
	 * a start of 1 March with window 21 ends on 22 March; delayWindow must then parse as an
	 * integer. Without a date, both ends stay empty.
	 */
	private void callFindInventory(String reqDelDate, String delayWindow){
		if(!YRCPlatformUI.isVoid(reqDelDate)){

			Date startDate = YCDDateTimeUtils.getDateFromXml(reqDelDate);
			Calendar cal = YCDDateTimeUtils.getCalendarInstance(YCDDateTimeUtils.getInstallTimeZone());
			cal.setTime(startDate);
			cal.add(Calendar.DAY_OF_YEAR, Integer.valueOf(delayWindow));
			Date endDate = cal.getTime();
			String reqStartDate = reqDelDate;	
			String reqEndDate =YCDDateTimeUtils.getDeformattedDate(endDate);
			refreshAvailability(reqStartDate,reqEndDate, true);
		} else {
			refreshAvailability(true);
		}

	}


	/**
	 * Only Input elements start a new search; this reads ReqDeliveryDate, while
	 * handleTaskCompletion reads RequestedDeliveryDate.
	 */
	public void notify(Element elem) {
		if (elem.getNodeName().equals("Input")) {
			callFindInventory(elem.getAttribute("ReqDeliveryDate"), elem.getAttribute("DelayWindow"));
		}	
	}

}
