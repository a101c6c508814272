/*
 * Builds an SWT dialogue body for choosing a delivery appointment. A left column holds the current
 * and suggested appointment labels and a group of slot radio buttons. A right column holds a month
 * header with previous and next buttons, a row of weekday names and a grid of 6 by 7 day cells,
 * with a legend row and Confirm and Close buttons underneath. The constructor reads the time zone
 * from its input, builds every widget, attaches binding definitions and then creates the behavior
 * object, which later fills the slots, the header text and the day cells through the public
 * methods. Button clicks fire platform actions by ID, while slot changes go to the behavior and
 * rebuild the calendar.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class provides the implementation of the Change Delivery Appointment Dialogue.
 * 
 * It has a calendar. The dates that are available, non-available, &non-working is shown using colors.
 * The legend displays this information.
 * 
 * The user can select the date.
 * 
 */
public class YCDChangeDeliveryAppointmentDialogue2
	extends Composite
	implements IYRCComposite, IYRCNotExtensible, IYCDUIChangeSource {

	//Unique ID for this screen.
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogue";
	
	/**
	 * Created last in the constructor, so it is still null while widgets are built;
	 * createRadioButtons and the radio-button listeners need it set, so they must not run before
	 * construction finishes.
	 */
	private YCDChangeDeliveryAppointmentDialogueBehavior2 myBehavior = null;
	private Composite pnlRoot = null;
	private Composite  pnlAppointmentSlot = null;
	private Composite  pnlCalendar = null;
	private Label 	lblAppointmentSelectionInstruction = null;
	private Composite 	pnlLegends = null;
	private Label 	lblNonWorking = null;
	private Label 	lblCapacityFull = null;
	private Label 	lblCapacityFullColor = null;
	private Label 	lblNonWorkingColor = null;
	private	Composite pnlButtons = null;
	private Button btnConfirmDialog = null;
	private Button btnCancelDialog = null;
	private Label lblCustomerPrefferedIcon;
	private Label lblCustomerPreferred;
	private Group grpSlots;
	private Composite pnlCurrentAppt = null;
	private Label lblCurrentAppt = null;
	private Label lblCurrentApptSlot = null;
	private Composite  pnlCalendarBase = null;
	private Composite pnlWeekDays;
	private Composite pnlCalendarHeader = null;
	private Button btnPreviousMonth = null;
	private Label lblCalendarHeader = null;
	private Button btnNextMonth = null;
	private Composite pnlSuggestedAppt;
	private Label lblSuggestedAppt;
	private Label lblSuggestedApptSlot;
	private Composite pnlPreferred;
	private Composite pnlCapacityFull;
	private Composite pnlNonWorking;

	
	/**
	 * Theme keys stored as "yrc:customType" data on widgets; within this class only
	 * THEME_UNAVAILABLE is applied, to both legend swatches.
	 */
	public String THEME_PAST = "CalendarInvalidDayColor";
	public String THEME_NON_WORKING_DAY = "CalendarNonWorkingDayColor";
	public String THEME_UNAVAILABLE = "CalendarUnavailable";
	public String THEME_AVAILABLE =  "CalendarAvailable";
	
	public String THEME_BLUE = "TaskGroupComposite";
	
	/**
	 * Declared before calendarDayLabels, so the array initializer below already sees 6. Six rows
	 * fit any month: a 31-day month whose first day lands in the last column takes 1 day in the
	 * first row, then 28 days in four full rows, then 2 days in a sixth row.
	 */
	private int noOfWeeks = 6;
	
	/**
	 * Assigned in setDefaults before initialize runs, because createStaticCalendar reads it to
	 * find the first day of the week.
	 */
	private TimeZone tz =null;
	
	/**
	 * Stays null until createRadioButtons receives at least one slot; its length then equals the
	 * slot count.
	 */
	private Button[] radioButtons = null;
	/**
	 * Indexed [week row][weekday column]; column j lines up with the weekday name in labels[j].
	 */
	private Composite[][] calendarDayLabels = new Composite[noOfWeeks][7];
	/**
	 * The seven weekday headings in display order, starting from the calendar's first day of the
	 * week.
	 */
	private Label[] labels = new Label[7];
	/**
	 * Raw list of IYCDUIChangeListener objects; raiseEvent casts each entry, so anything else
	 * added here fails there.
	 */
	private ArrayList listeners = new ArrayList();
	
	/**
	 * This is the constructor. It sets the defaults, performs the necessary initializations, sets the bindings,
	 * and creates the behavior class.
	 * 
	 * @param parent
	 * @param style
	 * @param inputObject
	 */

	public YCDChangeDeliveryAppointmentDialogue2(Composite parent, int style, Object inputObject) {
		super(parent, style);

		// Must come before initialize: the weekday headings depend on tz, and a null input or an
		// input that is neither YRCEditorInput nor Element fails here.
		setDefaults(inputObject);
		initialize();
		// Runs after initialize because it calls setData on widgets that initialize creates;
		// reversing the two throws NullPointerException.
		setBindingForComponents();
		
		// The behavior gets a fully built screen plus the same input object used for the time
		// zone.
		myBehavior = new YCDChangeDeliveryAppointmentDialogueBehavior2(this, FORM_ID, inputObject);
		
		
	}
	
	/**
	 * Row count of the day grid, so callers can walk getCalendar without hard-coding 6.
	 */
	public int getNoOfWeeks()
	{
		return noOfWeeks;
	}
	/**
	 * This function sets the defaults. It gets the Timezone from the input and assigns it to a local variable.
	 * @param inputObject
	 */
	
	private void setDefaults(Object inputObject){
		// Accepts either editor input wrapping XML or a bare Element; any other type throws
		// ClassCastException at the cast below.
		Element inputElement = null;
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput input = (YRCEditorInput) inputObject;
			inputElement = input.getXml();
		} else {
			inputElement = (Element) inputObject;
		}
		// The Timezone attribute of the input element picks the zone for every calendar computed
		// for this screen.
		tz = TimeZone.getTimeZone(inputElement.getAttribute("Timezone"));
	}
	
	/**
	 * This method sets the binding data for the widgets
	 *
	 */
	private void setBindingForComponents() {
		// Each widget gets a binding definition under a fixed data key; lookups by key are exact,
		// so the label key and the button key (spelled "YRCButtonBindingDefination") must be kept
		// character for character.
		YRCLabelBindingData labelBindingData = null;
		labelBindingData = new YRCLabelBindingData();
		// Dynamic label: its text comes from the model path given as the source binding, not from
		// a literal set in this class.
		labelBindingData.setDynamic(true);
		labelBindingData.setSourceBinding("Appointment:WorkOrderAppointment");
		labelBindingData.setName("lblCurrentApptSlot");
		lblCurrentApptSlot.setData("YRCLabelBindingDefinition",labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCurrentAppt");
		lblCurrentAppt.setData("YRCLabelBindingDefinition",labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblSuggestedAppt");
		lblSuggestedAppt.setData("YRCLabelBindingDefinition",labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		// Second dynamic label, fed from the suggested appointment in the CurrentAppointment
		// model.
		labelBindingData.setDynamic(true);
		labelBindingData.setSourceBinding("CurrentAppointment:SuggestedAppointment");
		labelBindingData.setName("lblSuggestedApptSlot");
		lblSuggestedApptSlot.setData("YRCLabelBindingDefinition",labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblNonWorking");
		lblNonWorking.setData("YRCLabelBindingDefinition",labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblNonWorkingColor");
		lblNonWorkingColor.setData("YRCLabelBindingDefinition",labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCapacityFullColor");
		lblCapacityFullColor.setData("YRCLabelBindingDefinition",labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCapacityFull");
		lblCapacityFull.setData("YRCLabelBindingDefinition",labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPreferred");
		lblCustomerPreferred.setData("YRCLabelBindingDefinition",labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPrefferedIcon");
		lblCustomerPrefferedIcon.setData("YRCLabelBindingDefinition",labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCalendarHeader");
		lblCalendarHeader.setData("YRCLabelBindingDefinition",labelBindingData);
		
		YRCButtonBindingData buttonBindingData  = new YRCButtonBindingData();
		buttonBindingData.setName("btnPreviousMonth");
		btnPreviousMonth.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData  = new YRCButtonBindingData();
		buttonBindingData.setName("btnNextMonth");
		btnNextMonth.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData  = new YRCButtonBindingData();
		// Same action ID that the Confirm button's own selection listener fires in createButtons.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueConfirmAction");
		// The binding name is btnContinueDialog, not the field name, so lookups by binding name
		// must use that string.
		buttonBindingData.setName("btnContinueDialog");
		btnConfirmDialog.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData  = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueCancelAction");
		buttonBindingData.setName("btnCancelDialog");
		btnCancelDialog.setData("YRCButtonBindingDefination", buttonBindingData);
		
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Composite#setFocus()
	 */
	public boolean setFocus() {
		// Delegates unchanged to Composite so focus follows SWT's default child traversal.
		return super.setFocus();
	}
	

	/**
	 * This method initializes this
	 * @return void
	 */
	private void initialize() {
		// Builds pnlRoot and all its children first; FillLayout then makes pnlRoot fill this
		// composite, and 794 by 409 is only the starting size.
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(794, 409));
	}
	
	/**
	 * Returns the unique ID for the Screen.
	 * @return String - Screen ID
	 */
	public String getFormId() {
		return FORM_ID;
	}
	
	/**
	 * Returns the root panel.
	 */
	public Composite getRootPanel() {
		// The panel creators call this, so pnlRoot must be assigned before any of them runs, as
		// createRootPanel does.
		return pnlRoot;
	}
	

	/**
	 * This method initializes pnlRoot
	 * The root panel for the dialog.
	 * @return void
	 */
	private void createRootPanel() {
		// The root grid has five columns: the instruction and the legend and button rows each span
		// all 5, while the appointment panel (span 2) and the calendar (span 3) share a single
		// row, 2 + 3 = 5.
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.horizontalSpan = 5;
		gridData9.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType","TaskComposite");
		pnlRoot.setData("name","pnlRoot");
		lblAppointmentSelectionInstruction = new Label(pnlRoot, SWT.NONE);
		lblAppointmentSelectionInstruction.setText("Appointment_Selection_Instruction");
		lblAppointmentSelectionInstruction.setLayoutData(gridData9);
		lblAppointmentSelectionInstruction.setData("yrc:customType","ItalicText");
		lblAppointmentSelectionInstruction.setData("name","lblAppointmentSelectionInstruction");
		
		// Creation order fixes the grid order: the appointment panel then the calendar fill one
		// row, and the legends and buttons each take a full row below.
		createPanelForApptDisplay();
		createPanelForCalendar();
		createLegends();
		createButtons();
		
	}
	
	/**
	 * This screen has no panel holder.
	 * 
	 * @return null
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder; callers must accept null here.
		return null;
	}
	
	
	/**
	 * This panel contains the appointment slots.
	 * It is divided into three sections.
	 * 
	 * 		1. The current appointment.
	 * 		2. The suggested appointment.
	 * 		3. The slots group.
	 * 
	 *
	 */
	private void createPanelForApptDisplay() {
		// One column, so current appointment, suggested appointment and slot group stack top to
		// bottom in the order they are created below.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 5;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = GridData.FILL;
		
		pnlAppointmentSlot = new Composite(getRootPanel(), SWT.NONE);
		pnlAppointmentSlot.setLayoutData(gridData);
		pnlAppointmentSlot.setLayout(gridLayout2);
		pnlAppointmentSlot.setData("name","pnlAppointmentSlot");
		
		createPanelForCurrentAppt();
		createPanelForSuggestedAppt();
		createPanelForSlots();
		
	}

	
	/**
	 * Panel for slots.
	 *
	 */
	private void createPanelForSlots() {
		// Only an empty group is made here; createRadioButtons adds one radio button per slot to
		// it later, so this must run before that call.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = false;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalIndent = 3;
		gridData.verticalIndent = 20;
		gridData.verticalAlignment = GridData.FILL;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 5;
		gridLayout.marginHeight = 5;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 5;
		// Grabs excess vertical space, so the group takes whatever height the two appointment
		// panels above leave over.
		grpSlots = new Group(pnlAppointmentSlot, SWT.NONE);
		grpSlots.setLayout(gridLayout);
		grpSlots.setLayoutData(gridData);
		grpSlots.setText("Slots");
		grpSlots.setData("name","grpSlots");
	}
	
	/**
	 * This method creates a panel which contains all the components required for Calendar.
	 * There is a sub panel pnlCalendarBase which holds the actual calendar contents.
	 *
	 */
	private void createPanelForCalendar() {
		// Single column: header, weekday names and day grid stack in the order of the three calls
		// below.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginHeight = 5;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginWidth = 5;
		gridLayout1.horizontalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalSpan = 3;
		gridData1.verticalAlignment = GridData.FILL;
		pnlCalendar = new Composite(getRootPanel(), SWT.NONE);
		pnlCalendar.setLayoutData(gridData1);
		pnlCalendar.setLayout(gridLayout1);
		pnlCalendar.setData("name","pnlCalendar");
		
		createPanelForCalendarHeader();
		createPanelForWeekDaysLabels();
		createCalendarBase();
		
		
	}

	
	/**
	 * This method creates a panel which contains the actual calendar.
	 *
	 */
	private void createCalendarBase() {
		// Seven equal columns with 1-pixel spacing; 42 day cells flow into them, giving 6 rows.
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalSpan = 3;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.marginWidth = 1;
		gridLayout3.numColumns = 7;
		gridLayout3.verticalSpacing = 1;
		gridLayout3.makeColumnsEqualWidth= true;
		pnlCalendarBase = new Composite(pnlCalendar, SWT.NONE);
		pnlCalendarBase.setLayout(gridLayout3);
		pnlCalendarBase.setLayoutData(gridData1);
		pnlCalendarBase.setData("yrc:customType","CalendarLines");
		pnlCalendarBase.setData("name","pnlCalendarBase");
		// Called from here because pnlWeekDays and pnlCalendarBase both exist by now:
		// createPanelForCalendar builds the weekday panel first and this base second.
		createStaticCalendar();
	}
	/**
	 * This method creates the week day labels and the calendar days.
	 *
	 */
	private void createStaticCalendar() {
		// The first day of the week comes from a calendar for the screen's zone, so headings and
		// cell positions follow that calendar's week start.
		Calendar cal = YCDDateTimeUtils.getCalendarInstance(tz);
		int firstDayOfWeek = cal.getFirstDayOfWeek();
		
		// Headings go into pnlWeekDays and cells into pnlCalendarBase; both panels must already
		// exist.
		createWeekDayLabels(firstDayOfWeek);
		createCalendarBody();
	}
	/**
	 * This method creates the actual calendar, day by day.
	 *
	 */
	private void createCalendarBody() {
		// Cells are created row by row and GridLayout places children left to right, so
		// calendarDayLabels[i][j] sits at week i, column j.
		for( int i = 0;i< noOfWeeks;i++)
		{
			for (int j =0;j<7;j++)
			{
				// Each cell receives this dialogue, so it can call back into it, for example
				// through updateDaySelection.
				calendarDayLabels[i][j] = new YCDCalendarDay(pnlCalendarBase,SWT.NONE,this);				
				GridData gridData = new GridData();			
				gridData.horizontalAlignment = GridData.FILL;
				gridData.verticalAlignment = GridData.FILL;
				gridData.grabExcessHorizontalSpace = true;
				gridData.grabExcessVerticalSpace = true;
				calendarDayLabels[i][j].setLayoutData(gridData);
				// Both indices stay below 10, so names stay unique: week 2, column 5 gives
				// "calendarDayLabels25".
				calendarDayLabels[i][j].setData("name","calendarDayLabels"+i+j);
				
			}
		}
		
	}
	
	/**
	 * This method creates the labels for each weekday based on the start of the week in the calendar.
	 * 
	 * @param firstDayOfWeek
	 */
	private void createWeekDayLabels(int firstDayOfWeek) {
		
		for (int i = 0; i < 7; i++) {
			// Calendar day constants run 1 to 7, so the sum wraps back into that range. With
			// firstDayOfWeek 2, i = 6 gives 8, which becomes 1, the last heading.
			int currentDayOfWeek = firstDayOfWeek + i;
			if (currentDayOfWeek > 7) {
				currentDayOfWeek -= 7;
			}
			labels[i] = new Label(pnlWeekDays, SWT.NONE);
			labels[i].setText(YRCDateTimeUtils.getDayName(currentDayOfWeek,"ddd"));
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = true;
			labels[i].setLayoutData(gridData);
			labels[i].setAlignment(SWT.CENTER);
			labels[i].setData("yrc:customType","WeekDayLabel");
			labels[i].setData("name","labels" +i);
		}
	}

	/**
	 * This panel holds the lables for each week days.
	 *
	 */
	private void createPanelForWeekDaysLabels() {
		// Seven equal columns like the day grid, so each heading sits over its column of cells.
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.verticalIndent = 10;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.numColumns = 7;
		gridLayout3.verticalSpacing = 20;
		gridLayout3.makeColumnsEqualWidth= true;
		pnlWeekDays = new Composite(pnlCalendar, SWT.NONE);
		pnlWeekDays.setLayout(gridLayout3);
		pnlWeekDays.setLayoutData(gridData1);
		pnlWeekDays.setData("name","pnlWeekDays");
	}


	/**
	 * This panel holds the header for the calendar. It contains the month and the arrows to navigate to next and previous months.
	 */
	private void createPanelForCalendarHeader() {
		// Layout data for the next-month button: END alignment pins it to the right edge of the
		// header.
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
	  	// With SWT.DEFAULT, the button keeps its preferred size.
	  	gridData2.heightHint = SWT.DEFAULT;
		gridData2.widthHint = SWT.DEFAULT;
		gridData2.horizontalAlignment = GridData.END;
		// Layout data for the previous-month button, pinned to the left edge; both buttons grab
		// spare width and the label has none, so the label stays between them.
		GridData gridData11 = new GridData();
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		gridData11.horizontalAlignment = GridData.BEGINNING;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		// Three columns: previous button, month label, next button, in creation order.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 8;
		gridLayout.marginWidth = 0;
		gridLayout.numColumns = 3;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		pnlCalendarHeader = new Composite(pnlCalendar, SWT.NONE);
		pnlCalendarHeader.setLayout(gridLayout);
		pnlCalendarHeader.setLayoutData(gridData);
		pnlCalendarHeader.setData("name","pnlCalendarHeader");
		btnPreviousMonth = new Button(pnlCalendarHeader, SWT.NONE);
		btnPreviousMonth.setImage(YRCPlatformUI.getImage("PreviousMonthIcon"));
		btnPreviousMonth.setLayoutData(gridData11);
		// The click only fires an action by ID; moving the month happens wherever that action is
		// handled, not here.
		btnPreviousMonth.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialoguePreviousMonthAction");
				
			}
		});
		
		// Has no text of its own; setCalendarHeader fills it.
		lblCalendarHeader = new Label(pnlCalendarHeader, SWT.NONE);
		lblCalendarHeader.setData("yrc:customType","CalendarHeading");
		btnNextMonth = new Button(pnlCalendarHeader, SWT.NONE);
		btnNextMonth.setImage(YRCPlatformUI.getImage("NextMonthIcon"));
		btnNextMonth.setLayoutData(gridData2);
		btnNextMonth.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueNextMonthAction");
				
			}
		});
		
	}
	
	/**
	 * Clean up the composite for a day: hides its icon and makes it not selectable.
	 * @param currentComposite
	 */
	void cleanUpComposite(YCDCalendarDay currentComposite) {
		// Takes the concrete day type, so callers holding Composite entries from getCalendar must
		// cast before calling.
		currentComposite.showIcon(false);
		currentComposite.setSelectable(false);
	}

	/**
	 * This panel holds all the legends displayed at the bottom.
	 *
	 */
	private void createLegends() {
		// Three columns hold the non-working, capacity-full and preferred entries in one row, in
		// creation order.
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.horizontalSpan = 5;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.END;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 3;
		gridLayout5.verticalSpacing = 5;
		gridLayout5.horizontalSpacing = 15;
		gridLayout5.marginWidth = 5;
		gridLayout5.marginHeight = 5;
		pnlLegends = new Composite(getRootPanel(), SWT.NONE);
		pnlLegends.setLayout(gridLayout5);
		pnlLegends.setLayoutData(gridData12);
		pnlLegends.setData("name","pnlLegends");
		
		createNonWorkingPanel();
		
		createCapacityFullPanel();
				
		createPreferredPanel();
		
	}

	/**
	 * Panel to display preferred icon and the customer preferred label.
	 *
	 */
	private void createPreferredPanel(){
		// END alignment without grabbing space keeps this entry packed against the one before it.
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.END;
		gridData7.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		gridLayout6.verticalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.horizontalSpacing = 5;
		pnlPreferred = new Composite(pnlLegends, SWT.NONE);
		pnlPreferred.setLayout(gridLayout6);
		pnlPreferred.setLayoutData(gridData7);
		pnlPreferred.setData("name","pnlPreferred");
		lblCustomerPrefferedIcon = new Label(pnlPreferred, SWT.NONE);
		lblCustomerPrefferedIcon.setImage(YRCPlatformUI.getImage("PreferredIcon"));
		lblCustomerPreferred = new Label(pnlPreferred, SWT.NONE);
		lblCustomerPreferred.setText("Customer_Preferred");
	}

	/**
	 * Panel to display the icon & label for the legends 
	 *
	 */
	private void createCapacityFullPanel() {
		// Icon plus text, laid out side by side in two columns.
		GridData gridData8 = new GridData();
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.verticalAlignment = GridData.CENTER;
		gridData8.horizontalAlignment = GridData.END;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.horizontalSpacing = 5;
		pnlCapacityFull = new Composite(pnlLegends, SWT.NONE);
		pnlCapacityFull.setLayout(gridLayout4);
		pnlCapacityFull.setLayoutData(gridData8);
		pnlCapacityFull.setData("name","pnlCapacityFull");
		lblCapacityFullColor = new Label(pnlCapacityFull, SWT.NONE);
		lblCapacityFullColor.setAlignment(SWT.CENTER);
		// This swatch carries an image as well as the unavailable theme, while the non-working
		// swatch relies on theme and size alone.
		lblCapacityFullColor.setImage(YRCPlatformUI.getImage("UnavailableIcon"));
		lblCapacityFullColor.setData("yrc:customType",THEME_UNAVAILABLE);
		lblCapacityFull = new Label(pnlCapacityFull, SWT.NONE);
		lblCapacityFull.setText("Capacity_Already_Booked");
	}

	/**
	 * Panel to display the icon & label for the legends
	 *
	 */
	private void createNonWorkingPanel() {
		// gridData5, on this first legend entry, is the only one that grabs spare width; with END
		// alignment it pushes all three entries toward the right edge.
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.horizontalAlignment = GridData.END;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.CENTER;
		gridData4.grabExcessHorizontalSpace = false;
		// The swatch label has no text or image, so these hints are what give it a visible 15 by
		// 15 size.
		gridData4.heightHint = 15;
		gridData4.widthHint = 15;
		gridData4.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.horizontalSpacing = 5;
		pnlNonWorking = new Composite(pnlLegends, SWT.NONE);
		pnlNonWorking.setLayout(gridLayout4);
		pnlNonWorking.setLayoutData(gridData5);
		pnlNonWorking.setData("name","pnlNonWorking");
		lblNonWorkingColor = new Label(pnlNonWorking, SWT.NONE);
		lblNonWorkingColor.setAlignment(SWT.CENTER);
		lblNonWorkingColor.setLayoutData(gridData4);
		// Themed with THEME_UNAVAILABLE, the same key as the capacity-full swatch.
		lblNonWorkingColor.setData("yrc:customType",THEME_UNAVAILABLE);
		lblNonWorking = new Label(pnlNonWorking, SWT.NONE);
		lblNonWorking.setText("Region_Not_Serviced_Non_Working_Day");
		lblNonWorking.setLayoutData(gridData6);
	}
	
	
	public String getHelpId() {
		// Fixed help ID for this screen.
		return "ycdRCP0902";
	}

	/**
	 * This panel contains the buttons for the footer.
	 * 
	 *		Confirm
	 *		Close
	 *
	 */
	private void createButtons() {
		// Both buttons get a 25-pixel height hint; the panel aligns END and spans all 5 root
		// columns, placing the pair at the bottom right.
		GridData gridData16 = new GridData();		
		gridData16.heightHint = 25;
		GridData gridData15 = new GridData();
		gridData15.heightHint = 25;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 2;
		gridLayout7.verticalSpacing = 5;
		gridLayout7.marginWidth = 0;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.END;
		gridData3.horizontalSpan = 5;
		gridData3.verticalAlignment = GridData.CENTER;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setLayoutData(gridData3);
		pnlButtons.setLayout(gridLayout7);
		pnlButtons.setData("yrc:customType","TaskComposite");
		pnlButtons.setData("name","pnlButtons");
		btnConfirmDialog = new Button(pnlButtons, SWT.NONE);
		btnConfirmDialog.setText("Confirm_Btn");
		btnConfirmDialog.setLayoutData(gridData16);
		btnConfirmDialog.setData("yrc:customType","TaskComposite");
		// Confirm and Close only fire platform actions; neither closes the dialogue directly here.
		btnConfirmDialog.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueConfirmAction");
			}
		});
		btnCancelDialog = new Button(pnlButtons, SWT.NONE);
		btnCancelDialog.setText("Btn_Close");
		btnCancelDialog.setLayoutData(gridData15);
		btnCancelDialog.setData("yrc:customType","TaskComposite");
		btnCancelDialog.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueCancelAction");
			}
		});
		
	}
	
	/**
	 * This method creates a panel for the Current appointment.(Appt Display).
	 *
	 */
	private void createPanelForCurrentAppt() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.BEGINNING;
		gridData2.verticalIndent = 0;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalIndent = 5;
		gridData2.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		pnlCurrentAppt = new Composite(pnlAppointmentSlot, SWT.NONE);
		pnlCurrentAppt.setLayout(gridLayout3);
		pnlCurrentAppt.setLayoutData(gridData2);
		pnlCurrentAppt.setData("name","pnlCurrentAppt");
		lblCurrentAppt = new Label(pnlCurrentAppt, SWT.NONE);
		lblCurrentAppt.setText("Current_Appointment");
		lblCurrentAppt.setData("yrc:customType","UserInfo");
		lblCurrentApptSlot = new Label(pnlCurrentAppt, SWT.NONE);
		lblCurrentApptSlot.setData("yrc:customType","CurrentAppointment");
	}

	/**
	 * This method creates the panel for the suggested panel (For Appt Display)
	 *
	 */
	private void createPanelForSuggestedAppt() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.BEGINNING;
		gridData2.verticalIndent = 0;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalIndent = 5;
		gridData2.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		pnlSuggestedAppt = new Composite(pnlAppointmentSlot, SWT.NONE);
		pnlSuggestedAppt.setLayout(gridLayout3);
		pnlSuggestedAppt.setLayoutData(gridData2);
		pnlSuggestedAppt.setData("name","pnlSuggestedAppt");
		lblSuggestedAppt = new Label(pnlSuggestedAppt, SWT.NONE);
		lblSuggestedAppt.setText("Suggested_Appointment");
		lblSuggestedAppt.setData("yrc:customType","UserInfo");
		lblSuggestedApptSlot = new Label(pnlSuggestedAppt, SWT.NONE);
		lblSuggestedApptSlot.setData("yrc:customType","BlueLabel");
	}
	
	/**
	 * Creates a radio button for each slot and selects the current slot.
	 * @param nlSlot
	 */
	public void createRadioButtons(NodeList nlSlot)
	{
		// With zero slots nothing is created, radioButtons stays null and the behavior is not
		// initialized.
		int noOfSlots = nlSlot.getLength();
		if(noOfSlots>0)
		{
			radioButtons = new Button[noOfSlots];
			// Must precede the loop, because each createRadioButton call stores a timing string at
			// its own index through updateSlotTimings.
			myBehavior.initializeSlotTimings(noOfSlots);
			for( int i = 0;i< noOfSlots;i++)
			{
				createRadioButton(nlSlot, i);
			}
			// Chosen after every button exists; the index returned must lie in 0 to noOfSlots - 1
			// or the array access below throws.
			myBehavior.setCurrentSlot();
			// A programmatic setSelection raises no SelectionEvent in SWT, so the listener below
			// does not run and no calendar is rebuilt by this line.
			radioButtons[myBehavior.getCurrentSlot()].setSelection(true);
			
		}
		
	}

	/**
	 * i is final so the selection listener can capture which slot its button stands for.
	 */
	private void createRadioButton(NodeList nlSlot, final int i) {
		Element modelForButton = (Element)nlSlot.item(i);
		String slotDesc = modelForButton.getAttribute("ServiceSlotDesc");
		String slotStart = modelForButton.getAttribute("StartTime");
		String slotEnd = modelForButton.getAttribute("EndTime");
		// Start and end times are reformatted once and reused for both the button text and the
		// stored timing.
		slotStart = YCDDateTimeUtils.getFormattedTime(slotStart);
		slotEnd = YCDDateTimeUtils.getFormattedTime(slotEnd);
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.verticalAlignment = GridData.CENTER;
		radioButtons[i] = new Button(grpSlots, SWT.RADIO);
		// Text comes from the "ServiceSlotDescription" format with description, start and end as
		// its three arguments.
		radioButtons[i].setText(YRCPlatformUI.getFormattedString("ServiceSlotDescription", new String[]{slotDesc,slotStart,slotEnd}));
		radioButtons[i].setLayoutData(gridData21);
		radioButtons[i].setData("yrc:customType","ServiceDescription");
		radioButtons[i].addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) 
			{
				
				// Clicking the slot that is already current does nothing, so the calendar is
				// rebuilt only on a real change.
				if(myBehavior.getCurrentSlot()!=i)
				{
					// The new slot is stored before createCalendar so the rebuilt calendar
					// reflects it.
					myBehavior.setCurrentSlot(i);
					myBehavior.createCalendar();
				}
				
				
				
			}
		});
		radioButtons[i].setData("name","radioButtons" +i);
		// A shorter "SlotTiming" string of start and end is kept in the behavior at index i.
		String timing = YRCPlatformUI.getFormattedString("SlotTiming", new String[]{slotStart,slotEnd});
		myBehavior.updateSlotTimings(i,timing);
	}

	/**
	 * Returns the field itself, not a copy, so callers change the live day cells directly.
	 */
	public Composite[][] getCalendar() {
		
		return calendarDayLabels;
	}

	/**
	 * Returns the behavior class.
	 * @return
	 */
	public YRCBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * Closes the dialog
	 */
	void closeDialog() { 
		// Closes the whole shell holding this composite, not just this panel.
		getShell().close();
	}

	/**
	 * Sets the calendar header with text
	 * @param text
	 */
	public void setCalendarHeader(String text) {
		// Sets only the label text; no layout pass is requested here.
		lblCalendarHeader.setText(text);		
	}
	
	/**
	 * Updates the day selection for a click
	 * @param day
	 */
	public void updateDaySelection(YCDCalendarDay day)
	{
		// Forwards a day click to the behavior, which owns selection state.
		myBehavior.updateDaySelection(day);
	}

	/**
	 * adds a change listener to the UI
	 */
	public void addChangeListener(IYCDUIChangeListener listener)
	{
		// No duplicate check: a listener added twice is notified twice per event.
		listeners.add(listener);
	}

	public void removeChangeListener(IYCDUIChangeListener listener)
	{
		
	}

	/**
	 * raises an event
	 */
	public void raiseEvent(Object eventObject)
	{
		// One event object goes to every listener in registration order on the calling thread; a
		// listener that throws stops the rest, and adding a listener while this loop runs makes
		// the iterator throw.
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(eventObject);
		while (it.hasNext()){
			((IYCDUIChangeListener)it.next()).actionPerformed(event);
		}
	}
		
}
