/*
 * Drives a calendar dialogue for choosing a delivery appointment, working from a work order XML
 * passed in as input. init reads that input, derives the current or suggested appointment and a
 * requested start date, and asks for appointment options and the slot-first rule. The options come
 * either from the default API or from the caller through setApiOuput. Each period's options are
 * stored in modelMap under its period index (position), and initialize runs once both answers are
 * in, building the slot radio buttons and the day grid. After that, next and previous navigation
 * moves the shared Calendar cal and redraws through createCalendar, which prefetches or fetches
 * periods as configured. Day and slot selection lives in lastDay, lastHighlight,
 * currentRadioButton and slotTimings, and ends in the CurrentAppointment model, which confirm
 * raises to the caller.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeDeliveryAppointmentDialogueBehavior extends YRCBehavior {

	/**
	 * The dialogue composite, cast from the constructor argument; every widget change goes through
	 * it.
	 */
	private YCDChangeDeliveryAppointmentDialogue owner;
	/**
	 * Day composite most recently highlighted, set by saveHighlight; it is reset to the available
	 * theme when another day is highlighted or the period changes.
	 */
	private YCDCalendarDay lastDay = null;
	/**
	 * Shared helper that receives tz, the calendar and the slot-first flag; its
	 * mapForAvailableDays is refilled in createCalendar and read in createDynamicSlots.
	 */
	private YCDCalendarHandler handler = null;

	/**
	 * Built once in init and then changed in place on every request, so Overrides/ReqDeliveryDate
	 * and DelayWindow keep their last values unless overwritten.
	 */
	private Element inputForWorkOrderApptOptions;
	/**
	 * Decides where API output goes: before creation it lands at position 0 and triggers
	 * initialize; afterwards it feeds navigation.
	 */
	private boolean isCalendarCreated = false;

	/**
	 * Cursor date of the grid; createCalendar moves it one day per drawn cell and then rewinds it,
	 * so between calls it sits on the first day of the displayed period.
	 */
	private Calendar cal;
	/**
	 * Captured once in initializeCalendar and not refreshed while the dialogue stays open.
	 */
	private Date today;
	TimeZone tz;
	int firstDayOfWeek;
	/**
	 * Index of the displayed period; 0 is the first, and it is the key into modelMap.
	 */
	private int position = 0;
	/**
	 * Index into slotTimings of the selected slot radio button; -1 means none.
	 */
	private int currentRadioButton  	= -1;
	/**
	 * Rows per period: 6 in monthly view, otherwise the configured week count; -1 until
	 * setCalendarParameters runs.
	 */
	int noOfWeeks = -1;
	/**
	 * Slot remembered by setAppointment in slot-first view, and restored by setCurrentSlot when no
	 * slot text matches.
	 */
	private int currentRadioButtonForSlotView = 0;
	/**
	 * Date and time text of the existing or suggested appointment, set by setDefaults and matched
	 * against days and slots in handleTheme and setCurrentSlot.
	 */
	private String currentApptDate;
	private String currentApptTime;
	/**
	 * Slot labels in radio-button order, sized by initializeSlotTimings and filled by
	 * updateSlotTimings; currentRadioButton indexes this array.
	 */
	private String[] slotTimings = null;
	/**
	 * Element 0 is the comparison date string of the highlighted day and element 1 is the radio
	 * index at that moment, as a string; redraws use it to turn the same day blue again.
	 */
	private String[] lastHighlight = new String[2];
	private String sEnterpriseCode;
	/**
	 * Anchor for the first period and for the maxNumberOfDays limit; init fills it with today when
	 * the input has none.
	 */
	private String reqStartDate;
	/**
	 * Maps an Integer period position to the getWorkOrderAppointmentOptions output for that
	 * period.
	 */
	private HashMap modelMap = new HashMap();
	/**
	 * Rule field name to value, from getRuleDetails responses; only YCD_CALENDAR_SLOT_FIRST is
	 * read.
	 */
	private HashMap lstRules = new HashMap();

	/**
	 * Stays true until the initial appointment day, or the first selectable day, has been
	 * highlighted once, so later redraws do not select it again.
	 */
	private boolean showCurrentAppt = true;
	private boolean slotFirst = true;
	private boolean monthlyView;
	/**
	 * When the caller supplies the options, initialize needs both the rules response and the
	 * caller's output; these two flags let whichever arrives second call it.
	 */
	private boolean multiApiCallFinished = false;
	private boolean nonDefaultApiCallFinished = false;
	/**
	 * True unless the input says UseDefaultApi="N", so a missing attribute means the default API
	 * is used.
	 */
	private boolean useDefaultApi;
	/**
	 * Set after the first successful completion, so the rule request is added only to the first
	 * call.
	 */
	private boolean areRulesFecthed = false;
	private boolean isViewMode;
	/**
	 * Limit on the days that can be shown, counted from the start; zero or negative means no
	 * limit.
	 */
	private int maxNumberOfDays;
	/**
	 * True when there is no day limit; then the following period is prefetched after each draw,
	 * and the next link depends on that prefetched data.
	 */
	private boolean getCapacityUpfront;



	int apparent_noOfWeeks;

	/**
	 * The Constructor.
	 */
	public YCDChangeDeliveryAppointmentDialogueBehavior(Composite owner, String form_id,
			Object inputObject, YCDCalendarHandler handler) {
		super(owner, form_id, inputObject);
		// The composite must be a YCDChangeDeliveryAppointmentDialogue, or this cast throws
		// ClassCastException.
		this.owner = (YCDChangeDeliveryAppointmentDialogue) owner;
		this.handler = handler;
	}
	/**
	 * Returns true if calendar has been created
	 */
	public boolean isCalendarCreated() {
		return isCalendarCreated;
	}
	/**
	 * Returns the time for current appointment
	 */
	public String getCurrentApptTime() {
		return currentApptTime;
	}


	/**
	 * Returns true if calendar is in monthly view
	 */
	public boolean isMonthlyView() {
		return monthlyView;
	}
	/**
	 * Returns true if calendar is in slot first view
	 */
	public boolean isSlotFirstView() { 
		return slotFirst;
	}

	/**
	 * Sets the view for calendar to be slot first view
	 */
	public void setSlotFirstView(boolean slotView) {
		slotFirst = slotView;
		// Mirrors the flag into the handler so both sides agree on the view mode.
		handler.isSlotFirstView = slotView;
	}

	/**
	 * Intializes the behavior
	 */
	public void init() {
		// The input is either an editor input wrapping the XML or the element itself.
		Object inputObject = getInputObject();
		Element inputElement = null;
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput input = (YRCEditorInput) inputObject;
			inputElement = input.getXml();
		}
		else {
			inputElement = (Element) inputObject;
		}
		// The enterprise code keys every configuration lookup below, so it must be read before
		// getDelayWindowForFirstCall and setCalendarParameters run.
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");

		setModel("WorkOrder", inputElement);
		setDefaults(inputElement);
		inputForWorkOrderApptOptions = YCDDeliveryUtils.getInputXmlForApptDialog(inputElement);
		String useDefaultApiStr = inputElement.getAttribute("UseDefaultApi");
		String isViewModeStr = inputElement.getAttribute("ViewMode");

		// Only an exact "Y" turns on view mode.
		if(YRCPlatformUI.equals(isViewModeStr,"Y")) {
			isViewMode = true;
		}
		else {
			isViewMode = false;
		}

		if(YRCPlatformUI.equals("N", useDefaultApiStr)) {
			useDefaultApi = false;
		}
		else{
			useDefaultApi = true;		
		}

		// The local tz below is used only for the start date and the first delay window; the field
		// tz is set later in initialize, from the TimeZone of the first response's Slots.
		reqStartDate = inputElement.getAttribute("ReqStartDate");
		String timeZone = inputElement.getAttribute("Timezone");

		// Create timezone without setting time
		TimeZone tz = null;
		if(!YRCPlatformUI.isVoid(timeZone))
			tz = YCDDateTimeUtils.getTimeZoneFromString(timeZone);
		else
			tz = YCDDateTimeUtils.getInstallTimeZone();

		// Without a requested date, today in that timezone is used, converted to the XML date
		// form.
		if(YRCPlatformUI.isVoid(reqStartDate)) {
			reqStartDate = YCDDateTimeUtils.getDeformattedDate(YCDDateTimeUtils.getCalendarInstance(tz).getTime(), tz.getID());
		}
		int delayWindow = getDelayWindowForFirstCall(reqStartDate, tz);

		// When useDefaultApi is false this call may request only the rules; the options then
		// arrive from the caller through setApiOuput.
		callWorkOrderAppointmentOptions(reqStartDate, String.valueOf(delayWindow));
	}

	/**
	 * Returns the delay window for first api call ,on open of calendar, to the getWorkOrderAppointmentOptions. Delay window is computed on the 
	 * basis of "number of Days to be Displayed on calendar" rule.
	 */
	private int getDelayWindowForFirstCall(String reqStartDate, TimeZone tz){
		// Example: weekly view with 2 configured weeks gives 14 days; a limit of 10 cuts that to
		// 10, while a limit of 0 leaves 14.
		int noOfWeeks = YCDApplicationContext.getInstance().getNumberOfWeeksForCalendar(sEnterpriseCode);
		int maxNumberOfDays = YCDApplicationContext.getInstance().getMaxNumberOfDaysToBeDisplayed(sEnterpriseCode);
		boolean isMonthlyView = YCDApplicationContext.getInstance().isMonthlyView(sEnterpriseCode);

		int delayWindow = 0;
		if(isMonthlyView)
			delayWindow = YCDDeliveryUtils.getDelayWindowForMonthlyView(YCDDateTimeUtils.getDateFromXml(reqStartDate), tz);
		else
			delayWindow = noOfWeeks*7;

		if(maxNumberOfDays>0 && maxNumberOfDays < (delayWindow)){
			delayWindow = maxNumberOfDays;
		}
		return delayWindow;
	}

	/**
	 * Set the calendar parameters from configuration
	 */
	private void setCalendarParameters(){
		// Must run before initializeCalendar and createCalendar, which read monthlyView, noOfWeeks
		// and maxNumberOfDays.
		monthlyView = YCDApplicationContext.getInstance().isMonthlyView(sEnterpriseCode);
		if(monthlyView)
			noOfWeeks = 6;
		else
			noOfWeeks = YCDApplicationContext.getInstance().getNumberOfWeeksForCalendar(sEnterpriseCode);

		/*
		 * apparent_noOfWeeks == noOfWeeks+1 because if the day doesn't start from the same day as configure day of week
		 * then there might be a scenario where we need an additional week to display the calendar.
		 */
		apparent_noOfWeeks = isMonthlyView()?noOfWeeks : noOfWeeks+1;

		// Any positive limit switches to on-demand fetching, one period at a time.
		maxNumberOfDays = YCDApplicationContext.getInstance().getMaxNumberOfDaysToBeDisplayed(sEnterpriseCode);
		if(maxNumberOfDays>0)
			getCapacityUpfront = false;
		else
			getCapacityUpfront = true;
	}

	/**
	 * Sets the default model ,if any CurrentAppt and suggestedAppt attribute is present and is greater then currect time
	 * CurrentAppt otherwise none
	 */
	private void setDefaults(Element inputElement) {

		// Prefers the existing WorkOrderAppointment when its start is not in the past, and
		// otherwise uses a SuggestedAppointment that has ApptStartTimestamp.
		if (!YRCPlatformUI.isVoid(inputElement)) {

			Element elemWorkOrderAppts = YRCXmlUtils.getChildElement(inputElement, "WorkOrderAppointments", true);
			Element elemWorkOrderAppt = YRCXmlUtils.getChildElement(elemWorkOrderAppts,
					"WorkOrderAppointment");
			// The Appointment model is set whenever the element exists, even when the appointment
			// is already past.
			if (!YRCPlatformUI.isVoid(elemWorkOrderAppt))
				setModel("Appointment", elemWorkOrderAppt,false);

			Element elemSuggestedAppt = YRCXmlUtils.getChildElement(inputElement,
					"SuggestedAppointment");

			if(!YRCPlatformUI.isVoid(elemWorkOrderAppt) && isValidAppt(elemWorkOrderAppt, inputElement.getAttribute("Timezone"))) {
				// A fresh, empty SuggestedAppointment becomes CurrentAppointment, so raiseEvent
				// sends nothing on confirm until a slot is picked; the existing appointment
				// survives only as currentApptDate/currentApptTime.
				setModel("CurrentAppointment", 
						YRCXmlUtils.createDocument("SuggestedAppointment").getDocumentElement(),false);
				currentApptTime = YCDDeliveryUtils.getServiceTime(elemWorkOrderAppt.getAttribute("PromisedApptStartDate"), elemWorkOrderAppt.getAttribute("PromisedApptEndDate"), 
						inputElement.getAttribute("Timezone"));
				currentApptDate =YCDDeliveryUtils.getFormattedServiceDate(
						elemWorkOrderAppt.getAttribute("PromisedApptStartDate"),
						inputElement.getAttribute("Timezone"));
			}	
			else if (!YRCPlatformUI.isVoid(elemSuggestedAppt)) {
				if(elemSuggestedAppt.hasAttribute("ApptStartTimestamp")) {
					// A zero-length suggestion (start equals end) is not put in the model, but its
					// date and time text are still recorded below.
					if(!YRCPlatformUI.equals(elemSuggestedAppt.getAttribute("ApptStartTimestamp"), elemSuggestedAppt.getAttribute("ApptEndTimestamp")))
						setModel("CurrentAppointment",elemSuggestedAppt,false);

					currentApptTime = 
						YCDDeliveryUtils.getServiceTime(elemSuggestedAppt.getAttribute("ApptStartTimestamp"), 
								elemSuggestedAppt.getAttribute("ApptEndTimestamp"),inputElement.getAttribute("Timezone")); 

					currentApptDate =  YCDDeliveryUtils.getFormattedServiceDate(
							elemSuggestedAppt.getAttribute("ApptStartTimestamp"),
							inputElement.getAttribute("Timezone"));
				}

			}
		}
	}
	/**
	 * Check if appoint does not fall in past
	 * @param elemWorkOrderAppt
	 * @return
	 */
	private boolean isValidAppt(Element elemWorkOrderAppt, String timeZone) {
		String apptStart = elemWorkOrderAppt.getAttribute("PromisedApptStartDate");
		Date date = YCDDateTimeUtils.getDateFromXml(apptStart);
		// Compares against the current instant in the given timezone; a start exactly equal to now
		// still counts as valid.
		if(date.before(YCDDateTimeUtils.getCalendarInstance(YCDDateTimeUtils.getTimeZoneFromString(timeZone)).getTime())) {
			return false;
		}
		return true;
	}
	/**
	 * calls the getWorkOrderAppointmentOptions api with the passed in req del date and delay window 
	 * @param reqDeliveryDate
	 * @param delayWindow
	 */
	void callWorkOrderAppointmentOptions(String reqDeliveryDate, String delayWindow) {
		// An empty argument leaves the value from the previous request on the shared input.
		if (!YRCPlatformUI.isVoid(reqDeliveryDate)) {
			Element eOverrides = YRCXmlUtils.getChildElement(inputForWorkOrderApptOptions,
			"Overrides", true);
			eOverrides.setAttribute("ReqDeliveryDate", reqDeliveryDate);
		}
		if (!YRCPlatformUI.isVoid(delayWindow)) {
			inputForWorkOrderApptOptions.setAttribute("DelayWindow",delayWindow);
		}

		HashMap apiMap = new HashMap();
		
		// The map key is the input Document and the value is the API name.
		if(useDefaultApi)
			apiMap.put(inputForWorkOrderApptOptions.getOwnerDocument(), "getWorkOrderAppointmentOptions");
		if(!areRulesFecthed)
			apiMap.put(YCDInputXMLUtils.getRulesInputXML("YCD_CALENDAR_SLOT_FIRST", 
					sEnterpriseCode), "getRuleDetails"); 
		// values() and keySet() of the same unchanged HashMap iterate in the same entry order, so
		// names[i] pairs with docs[i].
		String[] names = new String[apiMap.size()];
		Document[] docs = new Document[apiMap.size()];
		apiMap.values().toArray(names);
		apiMap.keySet().toArray(docs);
		callMultipleApis(names,docs);
	}
	/**
	 * calls the descriptors in inputXmls in sequence given in names
	 * @param names
	 * @param docs
	 */
	private void callMultipleApis(String[] names, Document[] docs){
		// The form id ties the call to this dialogue; results come back through
		// handleApiCompletion.
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogue");
		context.setInputXmls(docs);
		callApi(context);
	}
	/**
	 * Raises the evenet containing input for getWorkOrderAppointmentOptions api to the caller
	 * @param reqDeliveryDate
	 * @param delayWindow
	 */
	void informCaller(String reqDeliveryDate, String delayWindow) {
		// Sends the same request values to the caller, who supplies the options output through
		// setApiOuput.
		Element elemInput = YRCXmlUtils.createDocument("Input").getDocumentElement();
		elemInput.setAttribute("DelayWindow", delayWindow);
		elemInput.setAttribute("ReqDeliveryDate", reqDeliveryDate);
		raiseEvent(elemInput);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or less counts as failure; the previous link is still shown so the user
		// can step back.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API call failed");	
			showPreviousMonth(true);
		} else {
			setMultiApi(ctx);			
		}
	}
	/**
	 * Sets the output of the multiple api 
	 * 
	 */
	private void setMultiApi(YRCApiContext ctx){
		Document[] outputDocuments = ctx.getOutputXmls();
		Element elemWOApptOpts = null;
		// Outputs are matched to API names by index, in the order the context holds them.
		for(int i = 0; i< outputDocuments.length; i++){
			if (!YRCPlatformUI.isVoid(outputDocuments[i])) {
				Element outElem = outputDocuments[i].getDocumentElement();
				if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getWorkOrderAppointmentOptions"))
					elemWOApptOpts = outElem;
				else if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getRuleDetails"))
					setRuleDetailsModel(outElem);
			}
		}
		// Set after any successful completion, even when no getRuleDetails output was present.
		areRulesFecthed = true;
		if(!isCalendarCreated){
			if(useDefaultApi)
				setApiOuput(elemWOApptOpts);
			else{
				if(nonDefaultApiCallFinished){
					initialize();
				}	
				multiApiCallFinished = true;
			}	
		}
		else if(!YRCPlatformUI.isVoid(elemWOApptOpts))
				setApiOuput(elemWOApptOpts);
	}

	/**
	 * Sets the rule details to be fetched by the initialize method
	 * @param ruleDetailsOutput
	 */
	private void setRuleDetailsModel(Element ruleDetailsOutput){
		String ruleSetFieldName = ruleDetailsOutput.getAttribute("RuleSetFieldName");
		String ruleSetValue = ruleDetailsOutput.getAttribute("RuleSetValue");
		// Each response adds one field/value pair, and a repeated field name overwrites the
		// earlier value.
		lstRules.put(ruleSetFieldName, ruleSetValue); 
	}

	/**
	 * Sets the output of the getWorkOrderAppointmentOptions or the output passed by caller in case if isCalendarCreated is false
	 * @param elem
	 * 
	 */
	public void setApiOuput(Element elem){
		// Before creation the output always goes to position 0.
		if(!isCalendarCreated){
			setModel(elem, 0);
			if(!useDefaultApi){
				if(multiApiCallFinished)
					initialize();
				nonDefaultApiCallFinished = true;
			}
			else
				initialize();	
		}
		else if(getCapacityUpfront){
			// In upfront mode this output is the prefetch for the next period, so it is stored at
			// position+1 and only decides whether the next link is shown.
			validateMonthModel(elem);
			setModel(elem);
		}
		else {
			// In on-demand mode handleNextMonth has already incremented position, so the output
			// belongs to the period being shown and is drawn at once.
			setModel(elem, position);
			createCalendar();
		}	 
	}

	/**
	 * Initalizes the calendar and creates the "Weeks/Slots from first" link
	 */
	private void initialize(){
		// Everything below depends on the first response, whose first Slots TimeZone sets tz for
		// all later date arithmetic.
		Element elem = (Element)modelMap.get(new Integer(0));
		String timeZone = ((Element)elem.getElementsByTagName("Slots").item(0)).getAttribute("TimeZone");
		tz = YCDDateTimeUtils.getTimeZoneFromString(timeZone);
		handler.tz = tz;
		setTimeZoneModel(tz);

		// Set current model here
		setModel("CurrentAppointment", getModel("CurrentAppointment"));
		setModel("Appointment", getModel("Appointment"));		
		// Slot-first view only when the rule value is exactly "Y"; a missing rule gives day-first.
		setSlotFirstView(YRCPlatformUI.equals(lstRules.get("YCD_CALENDAR_SLOT_FIRST"), "Y"));
		handler.calendar = owner;
		// setCalendarParameters must come before initializeCalendar, which reads isMonthlyView.
		setCalendarParameters();
		initializeCalendar();
		// Both links start hidden; validateMonthModel and createCalendar show them again when data
		// allows.
		showNextMonth(false);
		showPreviousMonth(false);
		// Radio buttons for the first period's slots are built before any day is drawn.
		createControls(elem);
		owner.createStaticCalendar();

		createCalendar();
		setInstruction();
		if(!slotFirst)
			owner.moveCalendarLeft();
		if(isViewMode)
			owner.handleViewMode();

		owner.showCalendar(true);
		// Set last, so that from here on API output is routed to navigation instead of to
		// initialize.
		isCalendarCreated = true;
	}

	/**
	 * Sets the timezone in model so that the timezone can be displayed on page
	 * @param tz2
	 */
	private void setTimeZoneModel(TimeZone tz2) {
		Element elemWorkOrder = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
		// Uses the field tz, which initialize has just set.
		elemWorkOrder.setAttribute("Timezone", tz.getID());
		setModel("TimeZone", elemWorkOrder);		
	}
	/**
	 * Sets the model for the corresponding position
	 * @param documentElement
	 * @param num
	 */
	public void setModel(Element documentElement,int num) {
		modelMap.put(new Integer(num), documentElement);
	}
	/**
	 * Sets the model for the next length days
	 * @param documentElement
	 */
	public void setModel(Element documentElement) {
		// Stores at position+1, the period after the one displayed.
		modelMap.put(new Integer(position+1), documentElement);
	}
	/**
	 * Validates the input to display links of next period or previous period
	 *@param e
	 */
	public void validateMonthModel(Element e){
		if(getCapacityUpfront){
			// Upfront: the next link is shown only if the prefetched period has at least one
			// AvailableDate; this branch never hides it.
			NodeList nlSlots = e.getElementsByTagName("AvailableDate");
			if(nlSlots.getLength()>0){
				showNextMonth(true);
			}
		}
		else{
			Element elemOverrides = YRCXmlUtils.getChildElement(e, "Overrides", true);
			String reqDeliveryDate = elemOverrides.getAttribute("ReqDeliveryDate");
			Date reqStartDate = null;
			// On-demand: the period starts at the request date of this output, or else at cal, but
			// never before today.
			if(!YRCPlatformUI.isVoid(reqDeliveryDate))
				reqStartDate =YCDDateTimeUtils.getDateFromXml(reqDeliveryDate,tz);
			if(YRCPlatformUI.isVoid(reqStartDate)){
				Date currentDate = cal.getTime();
				if(currentDate.before(today))
					reqStartDate = today;
				else
					reqStartDate = currentDate;
			}
			int delayWindow = 0;
			if(isMonthlyView())
				delayWindow = YCDDeliveryUtils.getDelayWindowForMonthlyView(reqStartDate, tz);
			else
				delayWindow = noOfWeeks*7;
			Date reqEndDate = YCDDateTimeUtils.addDays(reqStartDate, tz, delayWindow - 1);
			Date reqEndDateWithoutTime =YCDDateTimeUtils.getDateWithoutTime(reqEndDate, tz);
			// Example: limit 21, weekly 2 weeks, start today: end is today+13 and the last allowed
			// day is today+20, so next is shown; for the next period the end is today+27, which is
			// past today+20, so next is hidden.
			Date lastDate = YCDDateTimeUtils.addDays(today, tz, maxNumberOfDays - 1);
			Date lastDateWithoutTime =YCDDateTimeUtils.getDateWithoutTime(lastDate, tz);
			if(lastDateWithoutTime.after(reqEndDateWithoutTime)){
				showNextMonth(true);
			}
			else
				showNextMonth(false);

		}
		// Any period after the first has a previous period to return to.
		if(position>0){
			showPreviousMonth(true);
		}
	}
	/**
	 * Displays/Hides link for next month depending on the value of input
	 * @param setVisible
	 */
	private void showNextMonth(boolean setVisible) {
		Control btnNextMonth = getControl("btnNextMonth");
		// The button is changed only if not disposed, but the action's enabled state is always
		// updated.
		if(!btnNextMonth.isDisposed())
			btnNextMonth.setVisible(setVisible);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueNextMonthAction", 
				setVisible);
	}
	/**
	 * Displays/Hides link for previous month depending on the value of input
	 * @param setVisible
	 */
	private void showPreviousMonth(boolean setVisible) {
		Control btnPreviousMonth = getControl("btnPreviousMonth");
		if(!btnPreviousMonth.isDisposed())
			btnPreviousMonth.setVisible(setVisible);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialoguePreviousMonthAction", 
				setVisible);
	}

	/**
	 * returns the value for the control being binded to model
	 * @param controlName
	 * @param modelElem
	 * @return
	 */
	public String evaluateDynamicBinding(String controlName,
			Element modelElem) {
		// Returns null for other controls, and for both slot labels while tz is still void.
		if (YRCPlatformUI.equals(controlName, "lblCurrentApptSlot")) {
			if(!YRCPlatformUI.isVoid(tz)) {
				String timezone = tz.getID();
				return YCDDeliveryUtils.getServiceSlot(modelElem.getAttribute("PromisedApptStartDate"),
						modelElem.getAttribute("PromisedApptEndDate"),
						timezone
				);
			}

		} else if (YRCPlatformUI.equals(controlName, "lblSuggestedApptSlot")) {
			if(!YRCPlatformUI.isVoid(tz)) {
				String timezone = tz.getID();
				// The suggested slot is shown only when both timestamps exist.
				if (modelElem.hasAttribute("ApptStartTimestamp") && modelElem.hasAttribute("ApptEndTimestamp"))	
					return YCDDeliveryUtils.getServiceSlot(modelElem.getAttribute("ApptStartTimestamp"),
							modelElem.getAttribute("ApptEndTimestamp"),
							timezone
					);
			}

		}
		else if(YRCPlatformUI.equals(controlName, "lblTimeZone")) {
			TimeZone tz = YCDDateTimeUtils.getTimeZoneFromString(modelElem.getAttribute("Timezone"));
			return tz.getDisplayName();
		}
		return null;		
	}

	/**
	 * Sets the current appointment model with the selected slot time and date
	 * @param date
	 * @param time
	 */
	public void setAppointmentModel(String date, String time) {
		String timezone = tz.getID();
		// Turns the display date and slot text into start and end timestamps, elements 0 and 1,
		// and replaces CurrentAppointment, which confirm then raises.
		String[] appts = YCDDeliveryUtils.decodeServiceSlot(date, time, timezone);
		Element eSuggestedAppt = YRCXmlUtils.createDocument("SuggestedAppointment").getDocumentElement();
		eSuggestedAppt.setAttribute("ApptStartTimestamp", appts[0]);
		eSuggestedAppt.setAttribute("ApptEndTimestamp", appts[1]);
		setModel("CurrentAppointment", eSuggestedAppt);
	}

	/**
	 * Creates the radioButtons with appropriate data binding
	 * @param elemRoot
	 */
	public void createControls(Element elemRoot) {

		// Uses the Slot children of the first Slots element only.
		Element elemSlots = (Element) elemRoot.getElementsByTagName("Slots").item(0);
		NodeList nlSlot = elemSlots.getElementsByTagName("Slot");
		owner.createRadioButtons(nlSlot);
	}

	private void initializeCalendar(){
		// Initialize calendar
		cal = YCDDateTimeUtils.getCalendarInstance(tz);
		// today is taken at the current instant, before cal is moved.
		today = cal.getTime();
		firstDayOfWeek = cal.getFirstDayOfWeek();

		if(!YRCPlatformUI.isVoid(reqStartDate))
			cal.setTime(YCDDateTimeUtils.getDateFromXml(reqStartDate, tz));
		// Monthly view moves to day 1; weekly view moves back to the configured first weekday
		// within the same week, e.g. a Wednesday becomes the preceding Sunday when weeks start on
		// Sunday.
		if(isMonthlyView())
			cal.set(Calendar.DAY_OF_MONTH, 1);
		else
			cal.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

	}

	public void createCalendar() {

		// Grid cells indexed [row][weekday column].
		Composite[][] calendarDayLabels = owner.getCalendar();
		String title = "";
		if(isMonthlyView())	
			title = YCDDateTimeUtils.getMonthDisplay(cal.getTime(),tz);

		// Cleared and refilled from this period's output, so available days never carry over from
		// another period.
		handler.mapForAvailableDays.clear();
		Element ePromise = (Element)modelMap.get(new Integer(position));
		if(!YRCPlatformUI.isVoid(ePromise)) {
			setModel("WorkOrderAppointmentOptions", ePromise, false);
			// In on-demand mode, link visibility comes from the period being drawn.
			if(!getCapacityUpfront)
				validateMonthModel(ePromise);
			handler.getListOfAvailableDates(ePromise, getCurrentSlot());
		}

		// Weekday on which cal starts; in monthly view it sets how many leading cells are blank.
		int firstWeekDayOfMonth = cal.get(Calendar.DAY_OF_WEEK);
		int lastMonth = cal.get(Calendar.MONTH);
		String text = null;
		Date currentDate = null;
		YCDCalendarDay currentComposite = null;

		Date startDate = YCDDateTimeUtils.getDateFromXml(reqStartDate,tz);

		// Last day of a full weekly period counted from the requested day itself; used only to
		// blank the extra row in the first period.
		Date reqEndDate = YCDDateTimeUtils.addDays(startDate, tz, (noOfWeeks*7) - 1);
		Date reqEndDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(reqEndDate, tz);

		Calendar calTemp = YCDDateTimeUtils.getCalendarInstance(tz);
		calTemp.setTime(startDate);

		// Example: a limit of 10 days gives start+9 as the last drawable day.
		Date maxEndDate = YCDDateTimeUtils.addDays(startDate, tz, maxNumberOfDays -1);
		Date maxEndDateWithOutTime = YCDDateTimeUtils.getDateWithoutTime(maxEndDate, tz);

		// First weekly period whose requested day is not the week's first day: cal starts earlier,
		// so one extra row is needed. Example: 2 weeks from a Wednesday with Sunday-start weeks
		// span three rows, blanking the days before Wednesday and after the Tuesday two weeks
		// later.
		boolean check = (position == 0 && !isMonthlyView()) && calTemp.get(Calendar.DAY_OF_WEEK)!=firstDayOfWeek;
		int noOfWeeksToIterate = check?apparent_noOfWeeks:noOfWeeks;

		owner.hideRows(noOfWeeksToIterate);

		// Rows to keep, set at the first out-of-range cell; if that cell is in column 0 the whole
		// row is empty and dropped. A first blank at row 2, column 0 keeps 2 rows; at row 2,
		// column 3 it keeps 3.
		int noOfRowsToBeShown = -1;

		for(int i=0;i<noOfWeeksToIterate;i++) {
			for (int j=0;j<7;j++) {

				int currentMonth = cal.get(Calendar.MONTH);
				currentDate = cal.getTime();

				currentComposite = (YCDCalendarDay)calendarDayLabels[i][j];


				Date currentDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(currentDate, tz);

				// Leading blanks count (firstWeekDayOfMonth - firstDayOfWeek + 7) % 7; a month
				// starting on Wednesday (4) with Sunday first (1) gets 3 blanks, and cal is not
				// advanced for them.
				if (isMonthlyView() && i==0 && j < (firstWeekDayOfMonth - firstDayOfWeek + 7) % 7) {

					currentComposite.setDate("");

					owner.cleanUpComposite(currentComposite);

					applyThemeForChildControls(currentComposite, YCDChangeDeliveryAppointmentDialogue.THEME_AVAILABLE);
				}
				else {
					boolean currentDateWTAfterReqEndDateWT =currentDateWithoutTime.after(reqEndDateWithoutTime); 

					// In upfront mode only the extra-row case is limited by the period end; in
					// on-demand mode the day must also not pass the day limit.
					if((getCapacityUpfront && (!check || !currentDateWTAfterReqEndDateWT)) 
							|| (!getCapacityUpfront && !currentDateWithoutTime.after(maxEndDateWithOutTime) && (!check || !currentDateWTAfterReqEndDateWT))) {
						// A cell in a new month shows month and day; the first cell matches
						// lastMonth, so it shows a plain day number.
						if (currentMonth != lastMonth){
							text = YCDDateTimeUtils.getMonthAndDay(currentDate,tz);

						}
						else {
							if(!isMonthlyView() && currentDateWithoutTime.before(startDate))
								text = "";
							else
								text = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
						}

					} 
					else{
						text = "";
						if(noOfRowsToBeShown < 0){
							noOfRowsToBeShown = i+1;
							if (j==0)
								noOfRowsToBeShown -= 1;
						}
					}
					if(YRCPlatformUI.isVoid(text)){
						owner.cleanUpComposite(currentComposite);
					}
					else if(!isMonthlyView() && YRCPlatformUI.isVoid(title))
						title = YCDDateTimeUtils.getMonthDisplay(cal.getTime(),tz);
					currentComposite.setDate(text);
					currentComposite.setDateData(currentDate);
					if(YRCPlatformUI.isVoid(text)){
						applyThemeForChildControls(currentComposite, YCDChangeDeliveryAppointmentDialogue.THEME_AVAILABLE);
					}
					else {
						handler.applyThemeForCurrentDay(currentComposite, currentDate);
					}
					// cal advances only for real dates, which keeps it aligned with the cells.
					cal.add(Calendar.DAY_OF_YEAR, 1);

				}
				// Updated on every cell, blanks included, so month changes are noticed per cell.
				lastMonth = currentMonth;
			}

		}	
		// The day before cal is the last drawn day; if its month differs, the title is widened to
		// show both months.
		if(!isMonthlyView()){
			calTemp = YCDDateTimeUtils.getCalendarInstance(tz);
			calTemp.setTime(cal.getTime());
			calTemp.add(Calendar.DAY_OF_YEAR, -1);
			String nextMonthDisplay = YCDDateTimeUtils.getMonthDisplay(calTemp.getTime(),tz);
			if(!YRCPlatformUI.equals(nextMonthDisplay, title))
				title = YRCPlatformUI.getFormattedString("CalendarTitleDisplay", new String[] {title, nextMonthDisplay});
		}
		owner.setCalendarHeader(title);
		// After the loop cal lies past the period: monthly view resets it to the 1st of the next
		// month, and the extra-row case steps back one week so cal is one normal period after the
		// displayed start.
		if(isMonthlyView())
			cal.set(Calendar.DAY_OF_MONTH, 1);
		else if(check)
			cal.add(Calendar.WEEK_OF_YEAR, -1);

		Element elem = (Element)modelMap.get(new Integer(position+1));
		// In upfront mode a missing next period is requested now, starting from cal with a full
		// period length.
		if(getCapacityUpfront && position>=0 && YRCPlatformUI.isVoid(elem)){
			String nextReqDate = YCDDateTimeUtils.getDeformattedDate(cal.getTime(), tz.getID());
			if(useDefaultApi)
				callWorkOrderAppointmentOptions(nextReqDate, String.valueOf(noOfWeeks*7));
			else
				informCaller(nextReqDate,String.valueOf(noOfWeeks*7)); 
		}
		if(position <= 0)
			showPreviousMonth(false);
		// An already cached next period decides the next link straight away.
		if(!YRCPlatformUI.isVoid(elem) && getCapacityUpfront)			
			validateMonthModel(elem);

		// Hides the trailing rows that lie wholly past the limit.
		if(noOfRowsToBeShown>0)
			owner.hideRows(noOfRowsToBeShown);

		owner.showCalendar(true);

		// Rewinds cal to the start of the displayed period, which handleNextMonth and
		// handlePreviousMonth then move from.
		if(isMonthlyView())
			cal.add(Calendar.MONTH, -1);	
		else
			cal.add(Calendar.DAY_OF_YEAR, -(noOfWeeks*7));
	}

	/**
	 * Applies current theme to the composite
	 * @param currentComposite
	 * @param themeToBeApplied
	 */
	public  void handleTheme(YCDCalendarDay currentComposite, String themeToBeApplied) {
		// Takes the day from cal, so the result is only meaningful while cal points at the day of
		// currentComposite, as during the createCalendar loop.
		Date currentDate = cal.getTime();
		Date currentDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(currentDate, tz);
		String currentDateStr = (YCDDeliveryUtils.getComparisionDateStr(currentDateWithoutTime,tz));
		Date todayWithoutTime = YCDDateTimeUtils.getDateWithoutTime(today, tz);
		String currentDateStrDateFormat = YCDDateTimeUtils.getFormattedDate(currentDateWithoutTime, tz, YCDDateTimeUtils.getIsoDateFormat());
		String[] appt = null;
		// Rebuilds the appointment's start and end timestamps from the stored date and time text.
		if(!YRCPlatformUI.isVoid(currentApptDate))
			appt = YCDDeliveryUtils.decodeServiceSlot(YCDDateTimeUtils.getFormattedDate(YCDDateTimeUtils.getDateFromXml(currentApptDate,tz),tz),
					currentApptTime, tz.getID());
		Date apptDate = null; 
		if(!YRCPlatformUI.isVoid(appt)){
			if(!YRCPlatformUI.isVoid(appt[0]))
				apptDate = YCDDateTimeUtils.getDateWithoutTime(YCDDateTimeUtils.getDateFromXml(appt[0], tz), tz);
		}
		if(showCurrentAppt){ 
			// With a future appointment, days before it are skipped; its own day is selected when
			// it matches, and in slot-first view the slot must also match the selected radio,
			// unless the slot is zero-length.
			if(!YRCPlatformUI.isVoid(appt) && !YRCPlatformUI.isVoid(appt[0])
					&& !YCDDateTimeUtils.getDateFromXml(appt[0],tz).before(today) && !currentDateWithoutTime.after(apptDate)){
				if(isSlotFirstView()) {
					if(showCurrentAppt && YRCPlatformUI.equals(currentDateStrDateFormat, currentApptDate) &&
							(!isSlotValid(currentApptTime) || YRCPlatformUI.equals(currentApptTime, slotTimings[currentRadioButton])
							) && currentComposite.isSelectable()){
						// Call this method only once to handle scenarios such as if Current Appt is negative
						// Show the day with the negative appt as blue and 
						// enter code on day selection

						updateDaySelection(currentComposite,false);
						// Don't allow currect Appt comparision to happen once it is entered once
						showCurrentAppt = false;
					}
				} else {
					if(showCurrentAppt && YRCPlatformUI.equals(currentDateStrDateFormat, currentApptDate) 
							&& currentComposite.isSelectable()){
						setBlueBackground(currentComposite);
						setAppointment();
						showCurrentAppt = false;
					}
				}
			}
			else {
				// With no future appointment, or once past its day, the first selectable day drawn
				// is selected.
				if(currentComposite.isSelectable() && showCurrentAppt){
					if(isSlotFirstView()) {
						updateDaySelection(currentComposite,false);
					} else{
						setBlueBackground(currentComposite);
						setAppointment();
					}

					showCurrentAppt = false;
				}
			}
		}
		// Check if the last highlight is set on the day and it should be in blue
		if(!YRCPlatformUI.isVoid(lastHighlight[0]) && ((currentComposite.isSelectable() && isSlotFirstView() && YRCPlatformUI.equals(currentDateStr, lastHighlight[0]) &&
				(Integer.valueOf(lastHighlight[1])<0 || (currentRadioButton==Integer.valueOf(lastHighlight[1]))))
		|| (!isSlotFirstView() && YRCPlatformUI.equals(currentDateStr, lastHighlight[0])))){
			themeToBeApplied = YCDChangeDeliveryAppointmentDialogue.THEME_BLUE;
			saveHighlight(currentComposite);
		}

		// Today gets the "Today" variant of whichever theme applies.
		if(YRCPlatformUI.equals(currentDateWithoutTime, todayWithoutTime))
			themeToBeApplied = themeToBeApplied+"Today";

		String currentThemeForComposite = (String)currentComposite.getData("yrc:customType");
		// The theme is reapplied only when it differs from the name stored on the composite.
		if(!YRCPlatformUI.equals(currentThemeForComposite, themeToBeApplied))
			applyThemeForChildControls(currentComposite,themeToBeApplied);
	} 
	private boolean isSlotValid(String apptTime){
		// Start is the text between "(" and the first space, end is the text between the last
		// space and ")"; "(8 - 8)" gives start 8 and end 8, so the slot counts as invalid.
		String startTime = apptTime.substring(apptTime.indexOf("(")+1, apptTime.indexOf(" "));
		String endTime = apptTime.substring(apptTime.lastIndexOf(" ")+1, apptTime.indexOf(")"));
		if(YRCPlatformUI.equals(startTime, endTime))
			return false;
		return true;
	}
	public int getCurrentSlot(){
		return currentRadioButton;
	}
	/**
	 * Applies current theme to all the children of the composite
	 * @param currentComposite
	 * @param themeToBeApplied
	 */
	void applyThemeForChildControls(YCDCalendarDay currentComposite, String themeToBeApplied) {

		String currentTheme = (String)currentComposite.getData("yrc:customType");
		// Keeps the Today variant when the composite's date is still today, so dropping a
		// highlight does not lose the today styling.
		if(!YRCPlatformUI.isVoid(currentTheme) && currentTheme.endsWith("Today") && !themeToBeApplied.endsWith("Today")){
			Date dateData = (Date)currentComposite.getDateData();
			Date currentDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(dateData, tz);
			Date todayWithoutTime = YCDDateTimeUtils.getDateWithoutTime(today, tz);
			if(YRCPlatformUI.equals(currentDateWithoutTime, todayWithoutTime))
				themeToBeApplied = themeToBeApplied+"Today";

		}
		// Records the theme name so handleTheme can skip reapplying the same theme.
		currentComposite.setData("yrc:customType", themeToBeApplied);
		applyTheme(currentComposite.getRootPanel(),themeToBeApplied);
		applyTheme(currentComposite.getDateLink(), themeToBeApplied);
		applyTheme(currentComposite.getLabelAvailability(), themeToBeApplied);

	}
	/**
	 * Applies the Blue Theme to the composite
	 * @param currentComposite
	 */
	public void setBlueBackground(YCDCalendarDay currentComposite) {
		if(currentComposite.isSelectable()){

			// Only one day is highlighted at a time; the previous one returns to the available
			// theme.
			if(lastDay!= null && !YRCPlatformUI.equals(lastDay, currentComposite))
				setWhiteBackground(lastDay);

			// In day-first view the radio buttons are rebuilt for this day's slots; this must run
			// before saveHighlight, because createDynamicSlots compares against the old
			// lastHighlight.
			if(!isSlotFirstView())
				createDynamicSlots(currentComposite,false);
			String themeName = (String) currentComposite.getData("yrc:customType");
			if(!YRCPlatformUI.isVoid(themeName) && themeName.endsWith("Today"))
				applyThemeForChildControls(currentComposite,YCDChangeDeliveryAppointmentDialogue.THEME_BLUE+"Today");
			else
				applyThemeForChildControls(currentComposite,YCDChangeDeliveryAppointmentDialogue.THEME_BLUE);
			saveHighlight(currentComposite);		
		}
	}
	/**
	 * Creates the dynamic slots with themes according to the data binding
	 */

	public void createDynamicSlots(){
		// Forces a rebuild for the last highlighted day, even if it has not changed.
		createDynamicSlots(lastDay,true);
	}
	/**
	 * Creates the dynamic slots with themes according to the data binding
	 */
	private void createDynamicSlots(YCDCalendarDay currentComposite,boolean force){

		Date date = (Date) currentComposite.getDateData();
		Date currentDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(date, tz);
		String dateStr = YCDDeliveryUtils.getComparisionDateStr(currentDateWithoutTime, tz);
		// The day must have an entry in the handler's map of available days for this period.
		Element elemSlots = (Element) handler.mapForAvailableDays.get(dateStr);
		NodeList nlSlot = elemSlots.getElementsByTagName("Slot"); 

		// Rebuilds only when the day differs from the recorded highlight, unless forced.
		if(force || !YRCPlatformUI.equals(lastHighlight[0], dateStr))
			owner.createRadioButtons(nlSlot);
	}

	/**
	 * Saves the last day that is highlighted 
	 * @param currentComposite
	 */
	private void saveHighlight(YCDCalendarDay currentComposite) {
		Date currentDate = (Date)currentComposite.getDateData();
		currentDate = YCDDateTimeUtils.getDateWithoutTime(currentDate, tz);
		lastHighlight[0] = YCDDeliveryUtils.getComparisionDateStr(currentDate, tz);
		// Snapshot of the radio index at the time of highlighting, compared in later redraws.
		lastHighlight[1] = String.valueOf(currentRadioButton);
		lastDay = currentComposite;
	}

	/**
	 * Sets the White theme to the composite that is provided in the input to the method
	 * @param lastDay
	 */
	private void setWhiteBackground(YCDCalendarDay lastDay) {
		// Unselectable days keep their own theme.
		if(!YRCPlatformUI.isVoid(lastDay) && lastDay.isSelectable()){
			applyThemeForChildControls(lastDay,YCDChangeDeliveryAppointmentDialogue.THEME_AVAILABLE);
		}
	}
	/**
	 * Updates the model based on the selected day and slot
	 * @param currentComposite
	 * @param isRootPanelLayoutRequired
	 */
	public void updateDaySelection(YCDCalendarDay currentComposite,boolean isRootPanelLayoutRequired) {
		// A user selection ends the automatic first-time selection in handleTheme.
		if(showCurrentAppt)
			showCurrentAppt = false;
		setBlueBackground(currentComposite);
		// In slot-first view a day click sets the appointment at once with the current radio; in
		// day-first view the model is not changed here.
		if(isSlotFirstView())
			setAppointment();
		if(isRootPanelLayoutRequired) 
			owner.getRootPanel().layout(true, true);	
	}
	/**
	 * Set the appointment model according to on the date and slot selected 
	 */
	void setAppointment() {
		// Does nothing without a highlighted day, and leaves the model unchanged when no radio is
		// selected.
		if(!YRCPlatformUI.isVoid(lastDay)){
			String dateStr = YCDDateTimeUtils.getFormattedDate((Date)lastDay.getDateData(),tz);
			if(isSlotFirstView())
				currentRadioButtonForSlotView = currentRadioButton;
			if(currentRadioButton >=0 )
				setAppointmentModel(dateStr, slotTimings[currentRadioButton]);
		}
	}

	/**
	 * Handle selection of show previous month link
	 */
	public void handlePreviousMonth() {
		// cal is at the displayed start, so this steps back exactly one period.
		if (isMonthlyView())
			cal.add(Calendar.MONTH, -1);
		else
			cal.add(Calendar.DAY_OF_YEAR, -(noOfWeeks*7));

		// Cleanup runs before position changes; createCalendar then reads the model for the new
		// position.
		handleChangeMonth();
		position--;	
		createCalendar();
	}
	/**
	 * Handle selection of show next month link
	 */
	public void handleNextMonth() {
		if (isMonthlyView())
			cal.add(Calendar.MONTH, 1);
		else
			cal.add(Calendar.DAY_OF_YEAR, noOfWeeks*7);
		// The links stay hidden until the redraw decides.
		handleChangeMonth();
		position++;
		// Upfront: the period has been prefetched, or its output will arrive through setApiOuput.
		if(getCapacityUpfront)
			createCalendar();
		else{
			Element elem = (Element)modelMap.get(new Integer(position) );
			// On-demand: an uncached period is fetched, and setApiOuput draws it when the output
			// comes back.
			if(YRCPlatformUI.isVoid(elem))
				getCapacityForNextPeriod();
			else
				createCalendar();
		}

	}
	/**
	 * Calls the api or informs the caller to populate the calendar for next period of time 
	 */
	private void getCapacityForNextPeriod(){

		Date nextDate = cal.getTime();
		Date nextDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(nextDate, tz);
		String nextReqDate = YCDDateTimeUtils.getDeformattedDate(nextDateWithoutTime, tz.getID());

		Date nextEndDateWithoutTime = YCDDateTimeUtils.addDays(nextDateWithoutTime, tz, (noOfWeeks*7)-1);
		int noOfDays = 0;
		Date startDate = YCDDateTimeUtils.getDateFromXml(reqStartDate,tz);
		Date maxEndDate = YCDDateTimeUtils.addDays(startDate, tz, maxNumberOfDays -1);
		Date maxEndDateWithOutTime = YCDDateTimeUtils.getDateWithoutTime(maxEndDate, tz);
		// Upfront asks for a full period; on-demand trims the request to the remaining days up to
		// the limit.
		if(getCapacityUpfront){
			noOfDays = noOfWeeks*7;
		}
		else{
			if(maxEndDateWithOutTime.before(nextEndDateWithoutTime))
				noOfDays = (int)(YCDDateTimeUtils.getDateDifference(maxEndDateWithOutTime,nextDateWithoutTime)) + 1;
			else
				noOfDays = noOfWeeks*7;
		}
		if(useDefaultApi)
			callWorkOrderAppointmentOptions(nextReqDate, String.valueOf(noOfDays));
		else
			informCaller(nextReqDate,  String.valueOf(noOfDays));
	}

	/**
	 * Utility method for handling/cleanup to perform on change/show of next/previous month <code>
	 * btnPreviousMonth
	 * btnNextMonth
	 * </code>
	 */
	private void handleChangeMonth() {
		// Clears the handler's non-working days, unhighlights the day, and hides links and
		// calendar until the next draw.
		handler.alNonWorkingDays.clear();
		if(lastDay!=null) 
			setWhiteBackground(lastDay);
		showNextMonth(false);
		showPreviousMonth(false);
		owner.showCalendar(false);
	}

	/**
	 * Confirm button is pressed 
	 * raises an event
	 */
	public void confirm() {
		// The event is raised before the dialogue closes.
		raiseEvent();
		owner.closeDialog();
	}
	/**
	 * Raises the event with the current appointment input
	 */
	private void raiseEvent() {
		Element eSuggestedAppt = getModel("CurrentAppointment");
		// Raises nothing until a slot has filled both timestamps; the appointment is copied under
		// a new WorkOrder element.
		if(eSuggestedAppt.hasAttribute("ApptStartTimestamp") && eSuggestedAppt.hasAttribute("ApptEndTimestamp")){
			Element elemWorkOrder = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
			YRCXmlUtils.importElement(elemWorkOrder, eSuggestedAppt);
			raiseEvent(elemWorkOrder);
		} 
	}
	/**
	 * Raises the event with the input passed into it
	 * @param elem
	 */
	private void raiseEvent(Element elem){
		owner.raiseEvent(elem);
	}
	/**
	 * Closes the window on cancel
	 */
	public void cancel() {
		owner.closeDialog();
	}
	/**
	 * Updates the timing for the slot provided in the input XML
	 * @param i
	 * @param timing
	 */
	public void updateSlotTimings(int i, String timing) {
		// i must be within the size given to initializeSlotTimings.
		slotTimings[i] = timing;		 
	}

	/**
	 * Sets the current appt slot and the currentapptTime  is found in input XML
	 */
	public void setCurrentSlot() {
		boolean foundSlot = false;
		String slotDesc = "";
		// Slot text comes from CurrentAppointment when it has a start, and otherwise from the
		// initial appointment's time.
		Element elemCurrentAppt = getModel("CurrentAppointment");

		if(!YRCPlatformUI.isVoid(elemCurrentAppt)){
			String apptStartTimestamp = elemCurrentAppt.getAttribute("ApptStartTimestamp");
			if(!YRCPlatformUI.isVoid(apptStartTimestamp)) 
				slotDesc= YCDDeliveryUtils.getServiceTime(apptStartTimestamp, elemCurrentAppt.getAttribute("ApptEndTimestamp"), tz.getID());
		}
		if(YRCPlatformUI.isVoid(slotDesc))
			slotDesc = getCurrentApptTime();


		// Searches when in slot-first view or when no day is highlighted yet, taking the first
		// matching label.
		if(isSlotFirstView() || YRCPlatformUI.isVoid(lastHighlight[0]) ){
			int slotTimingsLength = slotTimings.length;
			for(int i=0;i<slotTimingsLength;i++){
				if(YRCPlatformUI.equals(slotTimings[i], slotDesc)){
					currentRadioButton = i;
					foundSlot = true;
					break;
				}		
			}
		}
		else
			currentRadioButton = -1;

		// Day-first with no match: first slot when nothing is highlighted, otherwise no selection.
		if(!foundSlot && !isSlotFirstView()){
			if(YRCPlatformUI.isVoid(lastHighlight[0]))
				currentRadioButton = 0;
			else
				currentRadioButton = -1;
		}
		// Slot-first with no match falls back to the slot last used in setAppointment.
		if(!foundSlot && isSlotFirstView())
			currentRadioButton = currentRadioButtonForSlotView;
	}

	/**
	 * Sets the current slot to the given index
	 */
	public void setCurrentSlot(int i) {
		currentRadioButton = i;
	}
	/**
	 * Initializes the slot timings array to the number of slots
	 * @param noOfSlots
	 */
	public void initializeSlotTimings(int noOfSlots) {
		// Replaces the array, dropping all earlier labels.
		slotTimings = new String[noOfSlots];		
	} 
	public void changeView() {
		setCalendarView();	
	} 
	/**
	 * Shifts the calendar left or right 
	 * depending on the value of slotFirstValue
	 */	
	private void setCalendarView(){

		// Toggles the view and updates the handler flag and instruction text before redrawing.
		slotFirst = !slotFirst;
		setSlotFirstView(slotFirst);
		setInstruction();
		if(slotFirst){
			// Slot-first: rebuilds the highlight from CurrentAppointment and radio buttons for the
			// whole period, then redraws.
			setBackLastHighlight();

			owner.moveCalendarRight();
			createControls((Element) modelMap.get(new Integer(position)));
			createCalendar();
		}
		else {
			// Day-first: redraws, then builds slots for the highlighted day; createDynamicSlots
			// needs lastDay set.
			createCalendar();
			owner.moveCalendarLeft();
			createDynamicSlots();
		}
	}  
	/**
	 * Sets the last highlighted date and time slot
	 *
	 */
	private void setBackLastHighlight(){
		Element elemSuggestedAppt = getModel("CurrentAppointment");
		if (!YRCPlatformUI.isVoid(elemSuggestedAppt) && !YRCPlatformUI.isVoid(elemSuggestedAppt.getAttribute("ApptStartTimestamp"))){
			String apptDate = YCDDeliveryUtils.getComparisionDateStr(YCDDateTimeUtils.getDateFromXml(elemSuggestedAppt.getAttribute("ApptStartTimestamp"),tz),
					tz);
			// The stored highlight follows the chosen appointment, so the redraw turns that day
			// blue.
			lastHighlight[0] = apptDate;
			String apptTime = YCDDeliveryUtils.getServiceTime(elemSuggestedAppt.getAttribute("ApptStartTimestamp"),
					elemSuggestedAppt.getAttribute("ApptEndTimestamp"), tz.getID());
			Element currentModel = (Element) modelMap.get(new Integer(position));
			int slot = getSlotFromModel(apptTime,currentModel);
			lastHighlight[1] = String.valueOf(slot);

		}
		// lastDay is whitened so the redraw reapplies blue only through lastHighlight.
		setWhiteBackground(lastDay); 

	}
	private int getSlotFromModel(String apptTime,Element currentModel){
		NodeList nlSlots = currentModel.getElementsByTagName("Slot");
		for(int i=0;i<nlSlots.getLength();i++) {
			Element elemSlot = (Element)nlSlots.item(i);
			// Compares using the same SlotTiming format as the appointment time; the first match
			// wins, and 0 is returned when nothing matches.
			String slotDesc = YRCPlatformUI.getFormattedString("SlotTiming", new String[] {
					elemSlot.getAttribute("StartTime"),
					elemSlot.getAttribute("EndTime")
			});
			if(YRCPlatformUI.equals(apptTime, slotDesc))
				return i;			
		}
		return 0;
	}
	/**
	 * Sets the instruction text for calendar depending on the mode
	 */
	public void setInstruction(){
		String bundle = "";
		if(isSlotFirstView())
			bundle = "Appointment_Selection_Instruction";
		else 
			bundle = "Appointment_Selection_Instruction_Day_First_View";
		// View mode uses the matching "_View_Mode" variant of either instruction key.
		if(isViewMode)
			bundle = bundle + "_View_Mode";
		owner.setInstruction(YRCPlatformUI.getString(bundle));
		owner.setLinkText(isSlotFirstView());
		owner.setAppointmentLabelText(isViewMode);
	}
}
