/*
 * Runs the change-delivery-appointment dialog. It reads the work order and any existing
 * appointment from the input, then calls getWorkOrderAppointmentOptions once per month. Each
 * response is cached in modelMap, keyed by month offset, and used to theme a month grid of day
 * composites as past, non-working, available, unavailable, today or selected. The shared calendar
 * cal, the offset position and the highlight fields (lastDay, lastSlot, lastMonth) tie month
 * navigation, grid rebuilding and selection together. A chosen day plus the slot timing becomes
 * the CurrentAppointment model, which confirm raises as a WorkOrder event.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeDeliveryAppointmentDialogueBehavior2 extends
		YRCBehavior {

	/**
	 * The dialog composite that owns the grid, radio buttons and theme names; set from the
	 * constructor's owner argument.
	 */
	private YCDChangeDeliveryAppointmentDialogue2 owner;
	/**
	 * Day composite currently highlighted blue, reset to the available theme when another day is
	 * picked or the month changes.
	 */
	private YCDCalendarDay lastDay = null;

	private Element inputForWorkOrderApptOptions;
	private boolean isCalendarCreated = false;
	private String timezone;

	private Calendar cal;
	private Date today;
	private int firstDayOfWeek;

	private TimeZone tz;

	/**
	 * Month offset of the displayed grid from the starting month: 0 at start, moved by the month
	 * handlers.
	 */
	private int position = 0;
	private String currentApptTime;
	private int currentRadioButton = 0;
	private int lastSlot;
	/**
	 * Stores the position at highlight time, not a calendar month; createCalendar's local variable
	 * of the same name shadows it.
	 */
	private int lastMonth;
	private String[] slotTimings = null;
	private String currentApptDate;

	/**
	 * ISO date strings of non-working days for the displayed month, cleared on every month change
	 * so they are gathered again.
	 */
	private ArrayList alNonWorkingDays = new ArrayList();
	private HashMap mapForAvailableDays = new HashMap();

	/**
	 * API responses keyed by Integer month offset: the first response goes under 0, later ones
	 * under position + 1, so a month's data is fetched one step ahead.
	 */
	private HashMap modelMap = new HashMap();

	public YCDChangeDeliveryAppointmentDialogueBehavior2(Composite owner,
			String form_id, Object inputObject) {
		super(owner, form_id, inputObject);
		this.owner = (YCDChangeDeliveryAppointmentDialogue2) owner;
	}

	public boolean isCalendarCreated() {
		return isCalendarCreated;
	}

	public String getCurrentApptTime() {
		return currentApptTime;
	}

	/**
	 * Both navigation buttons start hidden; validateMonthModel shows them once a response proves
	 * there is a month to move to.
	 */
	public void init() {
		showNextMonth(false);
		showPreviousMonth(false);
		Object inputObject = getInputObject();
		Element inputElement = null;
		Element elemAppt = null;

		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput input = (YRCEditorInput) inputObject;
			inputElement = input.getXml();
			elemAppt = (Element) input.getInputObject();
		} else {
			inputElement = (Element) inputObject;
		}

		setModel("WorkOrder", inputElement);
		setDefaults(elemAppt, inputElement);
		inputForWorkOrderApptOptions = YCDDeliveryUtils
				.getInputXmlForApptDialog(inputElement, elemAppt);

		callWorkOrderAppointmentOptions("");
		initializeCalendar();
	}

	/**
	 * A WorkOrderAppointment input is also kept as the Appointment model and its suggestion is
	 * looked up under its WorkOrder child. Without a suggestion carrying a start timestamp, an
	 * empty SuggestedAppointment becomes the current model and the displayed time and date come
	 * from the promised dates instead.
	 */
	private void setDefaults(Element elemAppt, Element inputElement) {

		Element elemSuggestedAppt = null;
		if (!YRCPlatformUI.isVoid(elemAppt)) {
			if (elemAppt.getNodeName().equals("WorkOrderAppointment")) {
				setModel("Appointment", elemAppt);
				elemSuggestedAppt = (Element) YRCXPathUtils.evaluate(elemAppt,
						"WorkOrder/SuggestedAppointment",
						XPathConstants.NODE);
			} else if (elemAppt.getNodeName().equals("WorkOrder")) {
				elemSuggestedAppt = (Element) YRCXPathUtils.evaluate(elemAppt,
						"SuggestedAppointment", XPathConstants.NODE);
			}

		}

		if (!YRCPlatformUI.isVoid(elemSuggestedAppt)
				&& elemSuggestedAppt.hasAttribute("ApptStartTimestamp")) {
			setModel("CurrentAppointment", elemSuggestedAppt);
			currentApptTime = YCDDeliveryUtils
					.getServiceTime(elemSuggestedAppt
							.getAttribute("ApptStartTimestamp"),
							elemSuggestedAppt
									.getAttribute("ApptEndTimestamp"),
							inputElement.getAttribute("Timezone"));
			currentApptDate = YCDDeliveryUtils.getFormattedServiceDate(
					elemSuggestedAppt.getAttribute("ApptStartTimestamp"),
					inputElement.getAttribute("Timezone"));

		} else {

			setModel("CurrentAppointment", YRCXmlUtils.createDocument(
					"SuggestedAppointment").getDocumentElement());
			if (elemAppt != null) {
			currentApptTime = YCDDeliveryUtils.getServiceTime(elemAppt
					.getAttribute("PromisedApptStartDate"), elemAppt
					.getAttribute("PromisedApptEndDate"), inputElement
					.getAttribute("Timezone"));
			currentApptDate = YCDDeliveryUtils.getFormattedServiceDate(
					elemAppt.getAttribute("PromisedApptStartDate"),
					inputElement.getAttribute("Timezone"));
			}
		}

		timezone = inputElement.getAttribute("Timezone");
		tz = TimeZone.getTimeZone(timezone);
	}

	/**
	 * An empty date sends the prepared input unchanged; otherwise ReqDeliveryDate is written into
	 * its Overrides child, and because the same element is reused, that override stays in later
	 * requests.
	 */
	void callWorkOrderAppointmentOptions(String reqDeliveryDate) {
		if (!YRCPlatformUI.isVoid(reqDeliveryDate)) {
			Element eOverrides = YRCXmlUtils.getChildElement(
					inputForWorkOrderApptOptions, "Overrides", true);
			eOverrides.setAttribute("ReqDeliveryDate", reqDeliveryDate);
		}
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getWorkOrderAppointmentOptions");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogue");
		context
				.setInputXml(inputForWorkOrderApptOptions.getOwnerDocument());
		callApi(context);

	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// On a failed call the previous-month button is shown again, so the user can step back
		// from a month whose data never arrived.
		if (ctx.getInvokeAPIStatus() < 0) {
			YRCPlatformUI.trace("API call failed");
			showPreviousMonth(true);
			return;
		}

		if (ctx.getApiName().equals("getWorkOrderAppointmentOptions")) {
			setModelForWorkOrderAppointmentOptions(ctx);
		}
	}

	private void setModelForWorkOrderAppointmentOptions(YRCApiContext ctx) {

		Element elemWorkOrderApptOptions = ctx.getOutputXml()
				.getDocumentElement();
		// The first response builds the slot radio buttons and the grid, and is stored under
		// offset 0. Later responses only adjust the navigation buttons and fill the cache for the
		// month ahead.
		if (!isCalendarCreated) {
			setModel(elemWorkOrderApptOptions, 0);
			createControls(elemWorkOrderApptOptions);
			createCalendar();
			isCalendarCreated = true;
		} else {
			validateMonthModel(elemWorkOrderApptOptions);
			setModel(elemWorkOrderApptOptions);
		}

	}

	public void setModel(Element documentElement, int num) {
		modelMap.put(new Integer(num), documentElement);

	}

	public void setModel(Element documentElement) {
		modelMap.put(new Integer(position + 1), documentElement);

	}

	/**
	 * The next button is shown only if the response holds at least one Slot, and the previous
	 * button only when not on the starting month.
	 */
	public void validateMonthModel(Element e) {
		NodeList nlSlots = e.getElementsByTagName("Slot");
		if (nlSlots.getLength() > 0) {
			showNextMonth(true);
		}

		if (position > 0) {
			showPreviousMonth(true);
		}
	}

	private void showNextMonth(boolean setVisible) {
		getControl("btnNextMonth").setVisible(setVisible);
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueNextMonthAction",
						setVisible);
	}

	private void showPreviousMonth(boolean setVisible) {
		getControl("btnPreviousMonth").setVisible(setVisible);
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialoguePreviousMonthAction",
						setVisible);
	}

	/**
	 * Returns null for other controls, and for a suggested appointment missing either timestamp.
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		if (controlName.equals("lblCurrentApptSlot")) {
			String timezone = getModel("WorkOrder").getAttribute("Timezone");
			return YCDDeliveryUtils.getServiceSlot(modelElem
					.getAttribute("PromisedApptStartDate"), modelElem
					.getAttribute("PromisedApptEndDate"), timezone);
		} else if (controlName.equals("lblSuggestedApptSlot")) {

			String timezone = getModel("WorkOrder").getAttribute("Timezone");

			if (modelElem.hasAttribute("ApptStartTimestamp")
					&& modelElem.hasAttribute("ApptEndTimestamp")) {
				return YCDDeliveryUtils.getServiceSlot(modelElem
						.getAttribute("ApptStartTimestamp"), modelElem
						.getAttribute("ApptEndTimestamp"), timezone);
			}
		}

		return null;
	}

	public void setAppointmentModel(String date, String time) {

		// The decoded array holds the start timestamp at index 0 and the end at index 1; the
		// resulting model is what raiseEvent later sends.
		String[] appts = YCDDeliveryUtils.decodeServiceSlot(date, time,
				timezone);
		Element eSuggestedAppt = YRCXmlUtils.createDocument(
				"SuggestedAppointment").getDocumentElement();
		eSuggestedAppt.setAttribute("ApptStartTimestamp", appts[0]);
		eSuggestedAppt.setAttribute("ApptEndTimestamp", appts[1]);
		setModel("CurrentAppointment", eSuggestedAppt);

	}

	public void createControls(Element elemRoot) {
		// Takes only the first Slots element, so the response must contain one.
		Element elemSlots = (Element) elemRoot.getElementsByTagName("Slots")
				.item(0);
		NodeList nlSlot = elemSlots.getElementsByTagName("Slot");
		owner.createRadioButtons(nlSlot);
	}

	private void initializeCalendar() {
		// Leaves cal on day 1 of the current month in the work order's time zone, which
		// createCalendar's grid walk starts from.
		cal = YCDDateTimeUtils.getCalendarInstance(tz);
		today = cal.getTime();
		firstDayOfWeek = cal.getFirstDayOfWeek();
		cal.set(Calendar.DATE, 1);

	}

	public void createCalendar() {

		Composite[][] calendarDayLabels = owner.getCalendar();
		owner.setCalendarHeader(YCDDateTimeUtils.getMonthDisplay(cal.getTime(),
				tz));

		getListOfAvailableDates();

		int firstWeekDayOfMonth = cal.get(Calendar.DAY_OF_WEEK);
		int lastMonth = cal.get(Calendar.MONTH);

		String text = null;
		Date currentDate = null;

		YCDCalendarDay currentComposite = null;
		for (int i = 0; i < owner.getNoOfWeeks(); i++) {
			for (int j = 0; j < 7; j++) {
				int currentMonth = cal.get(Calendar.MONTH);
				currentDate = cal.getTime();
				currentComposite = ((YCDCalendarDay) calendarDayLabels[i][j]);
				// Leading blank cells number (firstWeekDayOfMonth - firstDayOfWeek + 7) % 7. For a
				// month starting on Wednesday (4) with weeks starting Sunday (1) that is 3; with
				// Monday (2) first it is 2.
				if (i == 0 && (j < (firstWeekDayOfMonth - firstDayOfWeek + 7) % 7)) {

					currentComposite.setDate("");
					owner.cleanUpComposite(currentComposite);
					applyThemeForChildControls(currentComposite,
							owner.THEME_AVAILABLE);
				} else {
					// The local lastMonth follows the previous cell, so only the first day that
					// crosses into the next month shows month and day; later days show just the
					// number.
					if (currentMonth != lastMonth) {
						text = YCDDateTimeUtils.getMonthAndDay(currentDate, tz);
					} else {
						text = String.valueOf(cal.get(Calendar.DATE));
					}
					currentComposite.setDate(text);
					currentComposite.setDateData(currentDate);
					applyThemeForCurrentDay(currentComposite);
					// Each filled cell advances cal by one day, so after the loop cal sits past
					// the displayed month.
					cal.add(Calendar.DATE, 1);

				}
				lastMonth = currentMonth;
			}
		}

		// Once the walk has entered the following month, this gives its first day, which is sent
		// as the requested date when that month is not cached yet.
		cal.set(Calendar.DATE, 1);
		Element elem = (Element) modelMap.get(new Integer(position + 1));
		if (position >= 0 && (YRCPlatformUI.isVoid(elem))) {
			String nextReqDate = YCDDateTimeUtils.getDeformattedDate(cal
					.getTime(), timezone);
			callWorkOrderAppointmentOptions(nextReqDate);

		} else if (!YRCPlatformUI.isVoid(elem)) {
			validateMonthModel(elem);
		}

		if (position <= 0) {
			showPreviousMonth(false);
		} else {

			Integer integ = new Integer(position + 1);
			Element e = (Element) modelMap.get(integ);
			if (!YRCPlatformUI.isVoid(e)) {
				validateMonthModel(e);
			}
		}
		highlightSelectedComposite();

		owner.getRootPanel().layout(true, true);

		// Steps cal back to the first of the displayed month, so the month handlers can move from
		// there.
		cal.add(Calendar.MONTH, -1);

	}

	/**
	 * Reads the response cached for the current offset and uses only its first Option. Non-working
	 * days are gathered only while the list is empty, which means once per month. Available dates
	 * come from the Slot at the selected radio index and are keyed by their Date attribute,
	 * matched later against ISO-formatted cell dates.
	 */
	private void getListOfAvailableDates() {

		mapForAvailableDays.clear();
		Integer pos = new Integer(position);
		Element ePromise;
		if (!YRCPlatformUI.isVoid(modelMap.get(pos))) {
			ePromise = (Element) modelMap.get(pos);
			Element eOption = (Element) ePromise.getElementsByTagName("Option")
					.item(0);

			if (alNonWorkingDays.isEmpty()) {
				Element eInteraction = (Element) eOption
						.getElementsByTagName("Interaction").item(0);
				if (!YRCPlatformUI.isVoid(eInteraction)) {
					NodeList nlNonWorkingDays = eInteraction
							.getElementsByTagName("NonWorkingDay");
					Element elemNonWorkingDay = null;
					for (int i = 0; i < nlNonWorkingDays.getLength(); i++) {
						elemNonWorkingDay = (Element) nlNonWorkingDays.item(i);
						alNonWorkingDays
								.add(elemNonWorkingDay.getAttribute("Date"));
					}
				}
			}

			NodeList nlSlot = eOption.getElementsByTagName("Slot");

			if (nlSlot.getLength() > 0) {
				Element currentSlot = (Element) nlSlot
						.item(getCurrentSlot());
				NodeList nlAvaialbleDays = currentSlot
						.getElementsByTagName("AvailableDate");
				Element elemAvailableDay = null;
				for (int i = 0; i < nlAvaialbleDays.getLength(); i++) {
					elemAvailableDay = (Element) nlAvaialbleDays.item(i);
					mapForAvailableDays.put(elemAvailableDay
							.getAttribute("Date"), elemAvailableDay);
				}
			}
		}

	}

	public int getCurrentSlot() {
		return currentRadioButton;
	}

	/**
	 * Keeps the Today suffix when the composite already shows a today theme. The chosen theme is
	 * stored in yrc:customType, so later calls can compare against it.
	 */
	private void applyThemeForChildControls(YCDCalendarDay currentComposite,
			String themeToBeApplied) {
		String currentTheme = (String) currentComposite
				.getData("yrc:customType");
		if (currentTheme != null && currentTheme.endsWith("Today")
				&& !(themeToBeApplied.endsWith("Today"))) {
			themeToBeApplied = themeToBeApplied + "Today";
		}
		currentComposite.setData("yrc:customType", themeToBeApplied);
		applyTheme(currentComposite.getRootPanel(), themeToBeApplied);
		applyTheme(currentComposite.getDateLink(), themeToBeApplied);
		applyTheme(currentComposite.getLabelAvailability(), themeToBeApplied);

	}

	private void applyThemeForCurrentDay(YCDCalendarDay currentComposite) {
		Date currentDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(cal
				.getTime(), tz);
		Date todayWithoutTime = YCDDateTimeUtils.getDateWithoutTime(today, tz);
		String currentDateStr = YCDDateTimeUtils.getFormattedDate(
				currentDateWithoutTime, tz,
				YRCDateTimeUtils.ISO_DATE_FORMAT);

		Element dateElement = null;
		String themeToBeApplied = null;
		String currentThemeForComposite = (String) currentComposite
				.getData("yrc:customType");

		owner.cleanUpComposite(currentComposite);

		// Checks run in order: past, then the non-working list, then the available map. A serviced
		// day with capacity becomes a selectable link; a serviced day without capacity is
		// unavailable; an unserviced day counts as non-working; a day missing from the map is
		// unavailable.
		if (currentDateWithoutTime.before(todayWithoutTime)) {
			themeToBeApplied = owner.THEME_PAST;
		} else {

			if (alNonWorkingDays.contains(currentDateStr)) {
				themeToBeApplied = owner.THEME_NON_WORKING_DAY;
			} else if (mapForAvailableDays.containsKey(currentDateStr)) {
				dateElement = (Element) mapForAvailableDays.get(currentDateStr);

				if (dateElement.getAttribute("RegionServiced").equals("Y")) {
					themeToBeApplied = owner.THEME_AVAILABLE;
					if (dateElement.getAttribute("CapacityAvailable").equals("Y")) {
						currentComposite.setDate("<a>"
								+ currentComposite.getDate() + "</a>");
						currentComposite.setSelectable(true);
						// Only while the first grid is being built is the existing appointment
						// date preselected.
						if (!isCalendarCreated()
								&& currentDateStr.equals(currentApptDate)) {
							setBlueBackground(currentComposite);
						}
					} else {
						currentComposite.handleUnavailability();
						themeToBeApplied = owner.THEME_UNAVAILABLE;
					}

				} else {
					themeToBeApplied = owner.THEME_NON_WORKING_DAY;
				}

			} else {
				themeToBeApplied = owner.THEME_UNAVAILABLE;
				currentComposite.handleUnavailability();

			}
			if (dateElement != null
					&& dateElement.hasAttribute("Preferred")
					&& dateElement.getAttribute("Preferred").equals("Y")) {
				currentComposite.handleCustomerPreference();
			}
		}

		if (currentDateWithoutTime.equals(todayWithoutTime)) {
			themeToBeApplied = themeToBeApplied + "Today";
		}

		// Themes are reapplied only when the stored theme differs, which avoids restyling
		// unchanged cells.
		if (currentThemeForComposite != null) {
			if (!currentThemeForComposite.equals(themeToBeApplied)) {
				applyThemeForChildControls(currentComposite, themeToBeApplied);
			}
		} else {
			applyThemeForChildControls(currentComposite, themeToBeApplied);
		}
	}

	public void setBlueBackground(YCDCalendarDay currentComposite) {

		// Only one day stays blue: the previous one goes back to the available theme before the
		// new one is marked.
		if (lastDay != null && !lastDay.equals(currentComposite)) {
			setWhiteBackground(lastDay);
		}
		String themeName = (String) currentComposite
				.getData("yrc:customType");
		if (YRCPlatformUI.isVoid(themeName)
				|| !themeName.endsWith("Today")) {
			applyThemeForChildControls(currentComposite, owner.THEME_BLUE);
		} else {
			applyThemeForChildControls(currentComposite, owner.THEME_BLUE
					+ "Today");
		}
		saveHighlight(currentComposite);

	}

	private void saveHighlight(YCDCalendarDay currentComposite) {
		lastDay = currentComposite;
		lastSlot = currentRadioButton;
		lastMonth = position;
	}

	private void setWhiteBackground(YCDCalendarDay lastDay) {
		applyThemeForChildControls(lastDay, owner.THEME_AVAILABLE);
	}

	/**
	 * slotTimings must already hold an entry for the selected radio index.
	 */
	public void updateDaySelection(YCDCalendarDay currentComposite) {
		setBlueBackground(currentComposite);
		String dateStr = YCDDateTimeUtils.getFormattedDate((Date)(currentComposite.getDateData()), tz);
		setAppointmentModel(dateStr, slotTimings[currentRadioButton]);
	}

	/**
	 * The highlight is restored only when returning to the same slot and month offset in which it
	 * was made.
	 */
	public void highlightSelectedComposite() {
		if (!YRCPlatformUI.isVoid(lastDay) && lastDay.isSelectable()
				&& lastSlot == currentRadioButton && lastMonth == position) {
			setBlueBackground(lastDay);
		}
	}

	/**
	 * cal moves before position so createCalendar sees both in step.
	 */
	public void handlePreviousMonth() {
		cal.add(Calendar.MONTH, -1);
		handleChangeMonth();
		position--;
		createCalendar();
	}

	public void handleNextMonth() {
		cal.add(Calendar.MONTH, 1);
		handleChangeMonth();
		position++;
		createCalendar();
	}

	/**
	 * Clearing the list makes getListOfAvailableDates read the new month's non-working days. Both
	 * buttons stay hidden until the new month's response is checked.
	 */
	private void handleChangeMonth() {
		alNonWorkingDays.clear();
		if (lastDay != null) {
			setWhiteBackground(lastDay);
		}
		showNextMonth(false);
		showPreviousMonth(false);
	}

	public void confirm() {
		raiseEvent();
		owner.closeDialog();
	}

	private void raiseEvent() {

		Element eSuggestedAppt = getModel("CurrentAppointment");

		// Without both timestamps no event is raised, so confirming with no selection just closes
		// the dialog.
		if (eSuggestedAppt.hasAttribute("ApptStartTimestamp")
				&& eSuggestedAppt.hasAttribute("ApptEndTimestamp")) {
			Element elemWorkOrder = YRCXmlUtils.createDocument("WorkOrder")
					.getDocumentElement();
			YRCXmlUtils.importElement(elemWorkOrder, eSuggestedAppt);
			owner.raiseEvent(elemWorkOrder);
		}
	}

	public void cancel() {
		owner.closeDialog();

	}

	public void updateSlotTimings(int i, String timing) {
		slotTimings[i] = timing;
	}

	/**
	 * The first timing equal to the current appointment time selects that index; if none match,
	 * the selection is unchanged. Every entry must be set first, since equals is called on it.
	 */
	public void setCurrentSlot() {
		for (int i = 0; i < slotTimings.length; i++) {
			if (slotTimings[i].equals(getCurrentApptTime())) {
				this.currentRadioButton = i;
				break;
			}
		}
	}

	public void setCurrentSlot(int i) {
		this.currentRadioButton = i;
	}

	/**
	 * Must run before updateSlotTimings and setCurrentSlot, which index into this array.
	 */
	public void initializeSlotTimings(int noOfSlots) {
		slotTimings = new String[noOfSlots];
	}
}
