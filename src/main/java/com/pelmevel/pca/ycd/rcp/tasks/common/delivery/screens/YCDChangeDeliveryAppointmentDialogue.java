/*
 * Builds an SWT panel for choosing a delivery appointment. It stacks an instruction line, a
 * scrolled area, a row of view-switch links and legends, and Confirm and Close buttons. The
 * scrolled area puts the appointment side (current and suggested appointment, time zone, slot
 * radio buttons) beside a month calendar. The constructor builds every widget, attaches binding
 * data, and only then creates the behavior object. Methods that read myBehavior, such as
 * createStaticCalendar, createRadioButtons and the delegating ones, therefore work only after
 * construction. The behavior drives later updates through the methods here, and raiseEvent passes
 * objects on to registered change listeners.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Acts both as the screen content (IYRCComposite) and as a source of UI change events; the widget
 * fields below stay null until initialize builds them.
 */
public class  YCDChangeDeliveryAppointmentDialogue extends Composite implements IYRCComposite,IYCDUIChangeSource {

	/**
	 * The same string literal is handed to the behavior in the constructor and returned by
	 * getFormId.
	 */
	public static final java.lang.String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogue";

	/**
	 * Null while initialize and setBindingForComponents run; assigned as the last step of the
	 * constructor.
	 */
	private YCDChangeDeliveryAppointmentDialogueBehavior myBehavior = null;

	private Composite pnlRoot = null;

	private Composite pnlAppointmentSlot = null;

	private Composite pnlCalendar = null;

	private Label lblAppointmentSelectionInstruction = null;

	private Composite pnlLegends = null;

	private Label lblNonWorking = null;

	private Label lblCapacityFull = null;

	private Label lblCapacityFullColor = null;

	private Label lblNonWorkingColor = null;

	private Composite pnlButtons = null;

	private Button btnConfirmDialog = null;

	private Button btnCancelDialog = null;
	
	private Label lblCustomerPrefferedIcon;

	private Label lblCustomerPreferred;

	private Group grpSlots;

	private Composite pnlCurrentAppt = null;

	private Label lblCurrentAppt = null;

	private Label lblCurrentApptSlot = null;

	private Composite pnlCalendarBase = null;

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
	 * Theme names used as yrc:customType values; inside this composite only THEME_UNAVAILABLE is
	 * applied, to both legend swatches.
	 */
	public static String THEME_PAST = "CalendarInvalidDayColor";

	public static String THEME_NON_WORKING_DAY = "CalendarNonWorkingDayColor";
	
	public static String THEME_UNAVAILABLE = "CalendarUnavailable";	
	
	public static String THEME_AVAILABLE = "CalendarAvailable";
	
	public static String THEME_BLUE = "TaskGroupComposite";	

	/**
	 * Parallel arrays indexed by slot position in the NodeList given to createRadioButtons;
	 * reallocated on each call that has at least one slot.
	 */
	private Button[] radioButtons = null;
	
	private Label[] customerIcons = null;
	
	private Label[] slotLabels = null;
	
	/**
	 * Day cells as [week][weekday], sized apparent_noOfWeeks by 7 in createCalendarBody; null
	 * until createStaticCalendar runs.
	 */
	private Composite calendarDayLabels[][];
	
	/**
	 * Seven weekday header labels; index 0 holds the behavior's first day of the week.
	 */
	private Label[] labels = new Label[7];
	
	/**
	 * Change listeners in registration order; a listener added twice stays in twice and is called
	 * twice per event.
	 */
	private ArrayList listeners = new ArrayList();
	/**
	 * Scrolls the whole appointment-plus-calendar holder; its minimum size is set in
	 * showCalendar(true).
	 */
	private ScrolledComposite pnlScrolledComposite;
	private Composite pnlHolder;
	private Link lnkSwitchToDay;
	protected Shell shell;
	private Composite pnlChangeView;
	private Link lnkSwitchToSlot;
	private Label lblSelectedAppt;
	/**
	 * Scrolls the slot list inside the Slots group; its minimum size is set in
	 * setSizeForSlotsScroll.
	 */
	private ScrolledComposite pnlScrollForSlots;
	private Composite pnlSlots;
	private Composite pnlTimeZone;
	private Label lblTimeZoneLabel;
	private Label lblTimeZone;

	/**
	 * @param parent -
	 *			  Composite as parent
	 * @param style -
	 *			  SWT Style constant
	 * @param inputObject -
	 *			  input passed to the behavior
	 * @param handler -
	 *			  calendar handler passed to the behavior
	 */
	public YCDChangeDeliveryAppointmentDialogue(
			Composite parent,
			int style, Object inputObject, YCDCalendarHandler handler) {
		super(parent, style);
		
		// Widgets must exist before setBindingForComponents stores binding data on them.
		initialize();
		setBindingForComponents();
		
		// Created last, after every widget is built and bound, and given this composite and the
		// same form id as FORM_ID.
		myBehavior = new YCDChangeDeliveryAppointmentDialogueBehavior(
				this, 
				"com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogue", 
				inputObject, handler);
	}

    /**
     * Stores a fresh binding descriptor on each static legend label and on the two dialog buttons,
     * then adds the remaining bindings through setOtherBindings.
     */
    private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblNonWorking");
		lblNonWorking.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblNonWorkingColor");
		lblNonWorkingColor.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCapacityFullColor");
		lblCapacityFullColor.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCapacityFull");
		lblCapacityFull.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPreferred");
		lblCustomerPreferred.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPrefferedIcon");
		lblCustomerPrefferedIcon.setData("YRCLabelBindingDefinition", labelBindingData);

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		
		buttonBindingData = new YRCButtonBindingData();
		// Unlike the month buttons, which fire their actions from selection listeners, Confirm and
		// Close carry their action ids in the binding data with the action handler flag on.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnContinueDialog");
		btnConfirmDialog.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnCancelDialog");
		btnCancelDialog.setData("YRCButtonBindingDefination", buttonBindingData);

		setOtherBindings();

	}

	public void setOtherBindings() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		
		//Current appointment slot is bound dynamically
		labelBindingData.setDynamic(true);
		labelBindingData.setSourceBinding("Appointment:WorkOrderAppointment");
		labelBindingData.setName("lblCurrentApptSlot");
		lblCurrentApptSlot.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCurrentAppt");
		lblCurrentAppt.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblSuggestedAppt");
		lblSuggestedAppt.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblSelectedAppt");
		lblSelectedAppt.setData("YRCLabelBindingDefinition", labelBindingData);
		
		//Suggested appointment slot is bound dynamically
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		labelBindingData.setSourceBinding("CurrentAppointment:SuggestedAppointment");
		labelBindingData.setName("lblSuggestedApptSlot");
		lblSuggestedApptSlot.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCalendarHeader");
		lblCalendarHeader.setData("YRCLabelBindingDefinition", labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblTimeZoneLabel");
		lblTimeZoneLabel.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		labelBindingData.setSourceBinding("TimeZone:WorkOrder/@Timezone");
		labelBindingData.setName("lblTimeZone");
		lblTimeZone.setData("YRCLabelBindingDefinition", labelBindingData);

		// Month buttons get names only; their actions are fired by the listeners added in
		// createPanelForCalendarHeader.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnPreviousMonth");
		btnPreviousMonth.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnNextMonth");
		btnNextMonth.setData("YRCButtonBindingDefination", buttonBindingData);
		
		// Both links carry the same action id; setLinkText decides which one is shown.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkSwitchToDay");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDChangeCalendarViewAction");		
		lnkSwitchToDay.setData("YRCLinkBindingDefination", linkBindingData);
		
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkSwitchToSlot");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDChangeCalendarViewAction");		
		lnkSwitchToSlot.setData("YRCLinkBindingDefination", linkBindingData);
		
	}

	public boolean setFocus() {
		return super.setFocus();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		createRootPanel();
		
		// FillLayout makes pnlRoot, the only child, fill this composite; 794 by 409 is the
		// starting size before any parent layout.
		this.setLayout(new FillLayout());
		Point size = new Point(794, 409);
		this.setSize(size);
		
		// Disposal turns the confirm action back on, undoing the disable in handleViewMode, so it
		// is not left off once this composite is gone.
		addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueConfirmAction", true);
			}
		});
		
		// Pressing ALT while this composite has focus redraws the slot group and re-lays out all
		// of its descendants.
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int key = e.keyCode;
				if(key == SWT.ALT){
					YCDDeliveryUtils.redrawComponents(grpSlots);
					grpSlots.layout(true, true);
				}
			}
		});
	}

	/**
	 *
	 * @return the Id of this form
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the global composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method creates the Composite
	 */
	private void createRootPanel() {

		GridData gridData9 = new org.eclipse.swt.layout.GridData();
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.horizontalSpan = 5;
		gridData9.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		// Root grid: every child spans all 5 columns, so the children stack vertically in creation
		// order (instruction, scrolled area, links and legends, buttons).
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);

		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");

		lblAppointmentSelectionInstruction = new Label(pnlRoot, SWT.NONE);
		lblAppointmentSelectionInstruction.setText("Appointment_Selection_Instruction");

		lblAppointmentSelectionInstruction.setLayoutData(gridData9);
		lblAppointmentSelectionInstruction.setData("yrc:customType", "ItalicText");
		lblAppointmentSelectionInstruction.setData("name", "lblAppointmentSelectionInstruction");
		// Hides the root until the behavior calls showCalendar(true); with false only pnlRoot is
		// touched, so this call works before the scrolled area exists.
		showCalendar(false);
		createScrollerCompositeForCalendar();
		createPanelForChangeViewLink();		
		createButtons();	
		}

	/**
	 * Two-column row holding the day link, the slot link and the legends. Once setLinkText
	 * excludes one link, the remaining link and the legends share one row; while both links are
	 * still laid out, the legends wrap onto a second row.
	 */
	private void createPanelForChangeViewLink() {
		GridData gridData20 = new GridData();
		gridData20.horizontalSpan = 5;
		gridData20.grabExcessVerticalSpace = false;
		gridData20.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData20.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData20.grabExcessHorizontalSpace = true;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 5;
		pnlChangeView = new Composite(getRootPanel(), SWT.NONE);
		pnlChangeView.setLayout(gridLayout);
		pnlChangeView.setLayoutData(gridData20);
		pnlChangeView.setData("name", "pnlChangeView");
		
		lnkSwitchToDay = new Link(pnlChangeView, SWT.NONE);
		// Each link gets its own GridData because setLinkText casts getLayoutData and sets exclude
		// on it.
		GridData gridData = new GridData();
		gridData.horizontalSpan = 1;
		lnkSwitchToDay.setLayoutData(gridData);
		lnkSwitchToDay.setText("Switch_To_Day_View");
		
		lnkSwitchToSlot = new Link(pnlChangeView, SWT.NONE);
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 1;
		lnkSwitchToSlot.setLayoutData(gridData2);
		lnkSwitchToSlot.setText("Switch_To_Slot_View");
		
		createLegends();
	}


	/**
	 * Scrolled area around pnlHolder. With both expand flags on, the content stretches to the
	 * visible area, and scroll bars appear only when that area is smaller than the minimum size
	 * set in showCalendar(true).
	 */
	private void createScrollerCompositeForCalendar() {
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.grabExcessVerticalSpace = true;
		gridData20.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData20.horizontalSpan = 5;
		pnlScrolledComposite = new ScrolledComposite(getRootPanel(), SWT.H_SCROLL | SWT.V_SCROLL);
		pnlScrolledComposite.setLayoutData(gridData20);
		pnlScrolledComposite.setExpandHorizontal(true);
		createPnlHolder();
		pnlScrolledComposite.setExpandVertical(true);
		// pnlHolder must already exist as a child of the scroller, which is why createPnlHolder
		// runs before setContent.
		pnlScrolledComposite.setContent(pnlHolder);
		pnlScrolledComposite.setData("name", "pnlScrolledComposite");
		
	}

	/**
	 * Five-column holder: the appointment panel spans 2 columns and the calendar spans 3, so they
	 * share one row. Their child order decides which side each takes (see moveCalendarLeft).
	 */
	private void createPnlHolder() {
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.numColumns = 5;
		gridLayout11.makeColumnsEqualWidth = false;
		gridLayout11.marginHeight = 5;
		gridLayout11.marginWidth = 5;
		gridLayout11.verticalSpacing = 0;
		gridLayout11.horizontalSpacing = 5;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlHolder = new Composite(pnlScrolledComposite, SWT.NONE);
		pnlHolder.setLayout(gridLayout11);
		pnlHolder.setLayoutData(gridData3);
		pnlHolder.setData("name", "pnlHolder");
		
		createPanelForApptDisplay();
		createPanelForCalendar();
	}

	/**
	 * No panel holder is provided; callers always get null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * One-column stack, top to bottom: current appointment, suggested or selected appointment,
	 * time zone, then the slot group.
	 */
	void createPanelForApptDisplay() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		
		pnlAppointmentSlot = new Composite(pnlHolder, SWT.NONE);
		pnlAppointmentSlot.setLayoutData(gridData);
		pnlAppointmentSlot.setLayout(gridLayout2);
		pnlAppointmentSlot.setData("name", "pnlAppointmentSlot");
		
		createPanelForCurrentAppt();
		createPanelForSuggestedAppt();
		createPanelForTimezone();
		createPanelForSlots();
	}

	private void createPanelForTimezone() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData2.verticalIndent = 0;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalIndent = 5;
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		pnlTimeZone = new Composite(pnlAppointmentSlot, SWT.NONE);
		pnlTimeZone.setLayout(gridLayout3);
		pnlTimeZone.setLayoutData(gridData2);
		pnlTimeZone.setData("name", "pnlTimeZone");
		lblTimeZoneLabel = new Label(pnlTimeZone, SWT.NONE);
		
		lblTimeZoneLabel.setText("TimeZone_Label");
		lblTimeZoneLabel.setData("yrc:customType", "UserInfo");
		
		lblTimeZone = new Label(pnlTimeZone, SWT.NONE);
		lblTimeZone.setData("yrc:customType", "CurrentAppointment");
		
	}

	/**
	 * Slot group with a 250-pixel height hint that also grabs spare vertical space; the slot list
	 * scrolls inside it.
	 */
	private void createPanelForSlots() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalIndent = 3;
		gridData.heightHint = 250;
		gridData.verticalIndent = 10;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginHeight = 2;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 5;
		grpSlots = new Group(pnlAppointmentSlot, SWT.NONE);
		grpSlots.setLayout(gridLayout);
		grpSlots.setLayoutData(gridData);
		grpSlots.setText("Slots");
		grpSlots.setData("name", "grpSlots");
		
		createScrollPanelForSlots();
	}
	/**
	 * As with the calendar scroller, the content is created before setContent; the minimum size is
	 * set only after slots are added.
	 */
	private void createScrollPanelForSlots() {
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.grabExcessVerticalSpace = true;
		gridData20.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData20.horizontalSpan = 5;
		pnlScrollForSlots = new ScrolledComposite(grpSlots, SWT.H_SCROLL | SWT.V_SCROLL);
		pnlScrollForSlots.setLayoutData(gridData20);
		pnlScrollForSlots.setExpandHorizontal(true);
		createCompositeForSlots();
		pnlScrollForSlots.setExpandVertical(true);
		pnlScrollForSlots.setContent(pnlSlots);
		pnlScrollForSlots.setData("name", "pnlScrollForSlots");
		
	}

	/**
	 * Two columns: each slot's radio button spans both, and its timing label and preferred icon
	 * share the row below, so each slot takes two rows.
	 */
	private void createCompositeForSlots() {
		GridData gridData = new GridData();
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 5;
		pnlSlots = new Composite(pnlScrollForSlots, SWT.NONE);
		pnlSlots.setLayout(gridLayout);
		pnlSlots.setLayoutData(gridData);
		pnlSlots.setData("name", "pnlSlots");
	}

	/**
	 * Calendar column, 550 pixels wide by hint, stacking the month header, weekday labels and day
	 * grid in that order.
	 */
	void createPanelForCalendar() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginHeight = 2;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginWidth = 2;
		gridLayout1.horizontalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.horizontalSpan = 3;
		gridData1.widthHint = 550;
		gridData1.horizontalIndent = 2;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		pnlCalendar = new Composite(pnlHolder, SWT.NONE);

		pnlCalendar.setLayoutData(gridData1);
		pnlCalendar.setLayout(gridLayout1);
		pnlCalendar.setData("name", "pnlCalendar");

		createPanelForCalendarHeader();
		createPanelForWeekDaysLabels();
		createCalendarBase();
	}
	/**
	 * Seven equal columns with 1-pixel margins and spacing. Cells are added by createCalendarBody,
	 * and the height hint is set later by hideRows or hideUnneccessaryRows.
	 */
	private void createCalendarBase() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalSpan = 3;
		gridData1.widthHint = 550;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.marginWidth = 1;
		gridLayout3.numColumns = 7;
		gridLayout3.verticalSpacing = 1;		
		gridLayout3.makeColumnsEqualWidth = true;
		pnlCalendarBase = new Composite(pnlCalendar, SWT.NONE);
		pnlCalendarBase.setLayout(gridLayout3);
		pnlCalendarBase.setLayoutData(gridData1);
		pnlCalendarBase.setData("yrc:customType", "CalendarLines");	
		pnlCalendarBase.setData("name", "pnlCalendarBase");
		
		
	}
	/**
	 * Must run after construction because it reads the behavior's first day of week and week
	 * count; each call adds new labels and cells to the existing panels.
	 */
	void createStaticCalendar() {
		this.createWeekDayLabels(myBehavior.firstDayOfWeek);		
		this.createCalendarBody();
	}

	/**
	 * Cells are created week by week, left to right, so the 7-column grid places
	 * calendarDayLabels[i][j] at row i, column j. Each cell is given this composite as its owner.
	 * Names join both indexes, e.g. week 2, day 3 gives calendarDayLabels23.
	 */
	private void createCalendarBody() {
		calendarDayLabels = new Composite[myBehavior.apparent_noOfWeeks][7];
		int noOfWeeks = myBehavior.apparent_noOfWeeks; 
		for (int i = 0; i < noOfWeeks; i++) {			
			for (int j = 0; j < 7; j++) {
				calendarDayLabels[i][j] = new YCDCalendarDay(pnlCalendarBase, SWT.NONE, this);	
				GridData gridData = new GridData();
				gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
				gridData.grabExcessHorizontalSpace = true;	
				// 53-pixel cells plus 1 pixel of row spacing give the 54 pixels per row assumed by
				// hideRows.
				gridData.heightHint = 53;
				gridData.widthHint = 75;
				calendarDayLabels[i][j].setLayoutData(gridData);
				calendarDayLabels[i][j].setData("name", "calendarDayLabels" + i + j);				
			} // for day
		} // for Week
	}

	/**
	 * Day numbers start at firstDayOfWeek and wrap past 7, so they stay in 1 to 7 when the start
	 * is in that range. Example: a start of 2 gives 2, 3, 4, 5, 6, 7, then 8 becomes 1.
	 */
	private void createWeekDayLabels(int firstDayOfWeek) {

		for (int i = 0; i < 7; i++) {

			int currentDayOfWeek = firstDayOfWeek + i;
			if (currentDayOfWeek > 7)
				currentDayOfWeek -= 7;

			labels[i] = new Label(pnlWeekDays, SWT.NONE);
			labels[i].setText(YRCDateTimeUtils.getDayName(currentDayOfWeek, "ddd"));
			GridData gridData = new GridData();
			gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
			gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = true;
			labels[i].setLayoutData(gridData);
			labels[i].setAlignment(SWT.CENTER);
			labels[i].setData("yrc:customType", "WeekDayLabel");
			labels[i].setData("name", "labels" + i);
		}
	}

	/**
	 * Seven equal columns, like the day grid below, with one day name per column.
	 */
	private void createPanelForWeekDaysLabels() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData1.verticalIndent = 10;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.numColumns = 7;
		gridLayout3.verticalSpacing = 20;		
		gridLayout3.makeColumnsEqualWidth = true;
		pnlWeekDays = new Composite(pnlCalendar, SWT.NONE);
		pnlWeekDays.setLayout(gridLayout3);
		pnlWeekDays.setLayoutData(gridData1);
		pnlWeekDays.setData("name", "pnlWeekDays");
	}

	/**
	 * Three columns: previous button, month label, next button. Both buttons grab spare width,
	 * previous aligned to the start and next to the end, so they sit at the outer edges with the
	 * label between them.
	 */
	private void createPanelForCalendarHeader() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData2.heightHint = SWT.DEFAULT;
		gridData2.widthHint = SWT.DEFAULT;
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		GridData gridData11 = new GridData();
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 8;
		gridLayout.marginWidth = 5;
		gridLayout.numColumns = 3;
		gridLayout.verticalSpacing = 0;		
		gridLayout.marginHeight = 0;
		pnlCalendarHeader = new Composite(pnlCalendar, SWT.NONE);
		pnlCalendarHeader.setLayout(gridLayout);
		pnlCalendarHeader.setLayoutData(gridData);
		pnlCalendarHeader.setData("name", "pnlCalendarHeader");

		btnPreviousMonth = new Button(pnlCalendarHeader, SWT.NONE);
		btnPreviousMonth.setImage(YRCPlatformUI.getImage("PreviousMonthIcon"));
		btnPreviousMonth.setLayoutData(gridData11);
		btnPreviousMonth.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fires the previous-month action directly, since this button's binding carries no
				// action id.
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialoguePreviousMonthAction");
				
			}
		});

		lblCalendarHeader = new Label(pnlCalendarHeader, SWT.NONE);		
		lblCalendarHeader.setData("yrc:customType", "CalendarHeading");

		btnNextMonth = new Button(pnlCalendarHeader, SWT.NONE);
		btnNextMonth.setImage(YRCPlatformUI.getImage("NextMonthIcon"));
		btnNextMonth.setLayoutData(gridData2);
		btnNextMonth.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueNextMonthAction");
			}
		});
	}
	
	/**
	 * Resets a day cell to show no icon and to be not selectable.
	 */
	void cleanUpComposite(YCDCalendarDay currentComposite){
	    currentComposite.showIcon(false);
		currentComposite.setSelectable(false);
	}

	/**
	 * Three-column legend strip (non-working, capacity full, customer preferred, in that order)
	 * that takes the spare width of the link row.
	 */
	private void createLegends(){
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.horizontalSpan = 1;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 3;
		gridLayout5.verticalSpacing = 5;
		gridLayout5.horizontalSpacing = 15;
		gridLayout5.marginWidth = 5;
		gridLayout5.marginHeight = 5;
		pnlLegends = new Composite(pnlChangeView, SWT.NONE);
		pnlLegends.setLayout(gridLayout5);
		pnlLegends.setLayoutData(gridData12);
		pnlLegends.setData("name", "pnlLegends");
		
		createNonWorkingPanel();
		createCapacityFullPanel();
		createPreferredPanel();
		
	}

	/**
	 * The preferred legend keeps its own GridData so handleViewMode can exclude it from layout.
	 */
	private void createPreferredPanel() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		gridLayout6.verticalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.horizontalSpacing = 5;
		pnlPreferred = new Composite(pnlLegends, SWT.NONE);
		pnlPreferred.setLayout(gridLayout6);
		pnlPreferred.setLayoutData(gridData7);
		pnlPreferred.setData("name", "pnlPreferred");
		lblCustomerPrefferedIcon = new Label(pnlPreferred, SWT.NONE);
		lblCustomerPrefferedIcon.setImage(YRCPlatformUI.getImage("PreferredIcon"));
		
		lblCustomerPreferred = new Label(pnlPreferred, SWT.NONE);
		lblCustomerPreferred.setText("Customer_Preferred");
		
	}

	/**
	 * The capacity-full swatch shows an icon and uses the same THEME_UNAVAILABLE custom type as
	 * the non-working swatch; only the non-working swatch has a fixed 15 by 15 size.
	 */
	private void createCapacityFullPanel() {
		GridData gridData8 = new GridData();
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.horizontalSpacing = 5;
		pnlCapacityFull = new Composite(pnlLegends, SWT.NONE);
		pnlCapacityFull.setLayout(gridLayout4);
		pnlCapacityFull.setLayoutData(gridData8);
		pnlCapacityFull.setData("name", "pnlCapacityFull");
		lblCapacityFullColor = new Label(pnlCapacityFull,SWT.NONE);		
		lblCapacityFullColor.setAlignment(SWT.CENTER);
		lblCapacityFullColor.setImage(YRCPlatformUI.getImage("UnavailableIcon"));
		lblCapacityFullColor.setData("yrc:customType", THEME_UNAVAILABLE);
		
		lblCapacityFull = new Label(pnlCapacityFull, SWT.NONE);
		lblCapacityFull.setText("Capacity_Already_Booked");
	}

	/**
	 * Non-working legend: a 15 by 15 label with no text or image, styled only by its custom type,
	 * followed by its caption.
	 */
	private void createNonWorkingPanel() {
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.END;		
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;		
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.heightHint = 15;
		gridData4.widthHint = 15;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.horizontalSpacing = 5;
		
		pnlNonWorking = new Composite(pnlLegends, SWT.NONE);
		pnlNonWorking.setLayout(gridLayout4);
		pnlNonWorking.setLayoutData(gridData5);
		pnlNonWorking.setData("name", "pnlNonWorking");
		
		lblNonWorkingColor = new Label(pnlNonWorking, SWT.NONE);		
		lblNonWorkingColor.setAlignment(SWT.CENTER);
		lblNonWorkingColor.setLayoutData(gridData4);
		lblNonWorkingColor.setData("yrc:customType", THEME_UNAVAILABLE);
		
		lblNonWorking = new Label(pnlNonWorking, SWT.NONE);		
		lblNonWorking.setText("Region_Not_Serviced_Non_Working_Day");
		lblNonWorking.setLayoutData(gridData6);
	}

	/**
	 * Fixed help id for this screen.
	 */
	public String getHelpId() {
		return "ycdRCP0902";
	}

	/**
	 * Right-aligned two-column button row spanning the root, with each button 25 pixels high;
	 * their actions come from setBindingForComponents.
	 */
	private void createButtons() {
		GridData gridData16 = new GridData();
		gridData16.heightHint = 25;
		GridData gridData15 = new GridData();
		gridData15.heightHint = 25;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 2;
		gridLayout7.verticalSpacing = 5;
		gridLayout7.marginWidth = 0;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData3.horizontalSpan = 5;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setLayoutData(gridData3);
		pnlButtons.setLayout(gridLayout7);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setData("name", "pnlButtons");

		btnConfirmDialog = new Button(pnlButtons, SWT.NONE);

		btnConfirmDialog.setText("Confirm_Btn");
		btnConfirmDialog.setLayoutData(gridData16);

		btnCancelDialog = new Button(pnlButtons, SWT.NONE);
		btnCancelDialog.setText("Btn_Close");
		btnCancelDialog.setLayoutData(gridData15);
	}

	/**
	 * Puts the current appointment caption above the slot label that the dynamic binding fills;
	 * handleViewMode later marks this panel's GridData as excluded.
	 */
	private void createPanelForCurrentAppt() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData2.verticalIndent = 0;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalIndent = 5;
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;		
		pnlCurrentAppt = new Composite(pnlAppointmentSlot, SWT.NONE);		
		pnlCurrentAppt.setLayout(gridLayout3);
		pnlCurrentAppt.setLayoutData(gridData2);
		pnlCurrentAppt.setData("name", "pnlCurrentAppt");
		
		lblCurrentAppt = new Label(pnlCurrentAppt, SWT.NONE);		
		lblCurrentAppt.setText("Current_Appointment");
		lblCurrentAppt.setData("yrc:customType", "UserInfo");

		lblCurrentApptSlot = new Label(pnlCurrentAppt, SWT.NONE);		
		lblCurrentApptSlot.setData("yrc:customType", "CurrentAppointment");
		
	}
	
	/**
	 * Stacks the suggested and selected captions above one slot label, and setAppointmentLabelText
	 * keeps only one caption laid out. Both captions get an explicit GridData because that method
	 * casts getLayoutData and sets exclude on it.
	 */
	private void createPanelForSuggestedAppt() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData2.verticalIndent = 0;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalIndent = 5;
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;		
		pnlSuggestedAppt = new Composite(pnlAppointmentSlot, SWT.NONE);		
		pnlSuggestedAppt.setLayout(gridLayout3);
		pnlSuggestedAppt.setLayoutData(gridData2);
		pnlSuggestedAppt.setData("name", "pnlSuggestedAppt");
		
		lblSuggestedAppt = new Label(pnlSuggestedAppt, SWT.NONE);		
		lblSuggestedAppt.setText("Suggested_Appointment");
		lblSuggestedAppt.setLayoutData(new GridData());
		lblSuggestedAppt.setData("yrc:customType", "UserInfo");	
		
		lblSelectedAppt = new Label(pnlSuggestedAppt, SWT.NONE);
		lblSelectedAppt.setText("Selected_Appointment");
		lblSelectedAppt.setLayoutData(new GridData());
		lblSelectedAppt.setData("yrc:customType", "UserInfo");	

		lblSuggestedApptSlot = new Label(pnlSuggestedAppt, SWT.NONE);
		lblSuggestedApptSlot.setData("yrc:customType", "BlueLabel");
		
	}
	
	/**
	 * Rebuilds the slot list from slot elements. It disposes the old children, then for a
	 * non-empty list allocates arrays sized to the count, prepares the behavior's timing store,
	 * builds each slot and selects the behavior's current slot. With an empty list the arrays keep
	 * their old contents and nothing is selected. In both cases the group is re-bound, laid out,
	 * redrawn and its scroll size recomputed.
	 */
	public void createRadioButtons(NodeList nlSlot){
		disposeChildren(pnlSlots);
		int noOfSlots = nlSlot.getLength();
		if( noOfSlots > 0 ){
			radioButtons = new Button[noOfSlots];
			slotLabels = new Label[noOfSlots];
			customerIcons = new Label[noOfSlots];
			// Must come before the per-slot calls, because createRadioButton stores each slot's
			// timing by index.
			myBehavior.initializeSlotTimings(noOfSlots);
			
			for (int i = 0; i < noOfSlots; i++){
				createRadioButton(nlSlot, i);
			}
			
			myBehavior.setCurrentSlot();
			// A negative current slot leaves every button unselected.
			if(myBehavior.getCurrentSlot()>=0)
				radioButtons[myBehavior.getCurrentSlot()].setSelection(true);
		}
		// Handed to the behavior only after the new children exist.
		myBehavior.addAndBindNewControl(grpSlots);
		grpSlots.layout(true, true);		
		grpSlots.redraw();
		
		setSizeForSlotsScroll();		
	}

	/**
	 * The minimum scroll size is the slot list's natural size, computed with cache flushing
	 * because the children just changed; the scroller shows bars when its area is smaller.
	 */
	private void setSizeForSlotsScroll() {
		pnlScrollForSlots.setContent(pnlSlots);
		pnlScrollForSlots.setMinSize(pnlSlots.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		pnlRoot.layout(true, true);
	}
	
	/**
	 * Disposes every child of a panel that is still alive; a disposed panel is skipped.
	 * getChildren returns a copy, so disposing inside the loop does not skip entries.
	 */
	private void disposeChildren(Composite panel){
		if(!panel.isDisposed()){
			Control[] controls = panel.getChildren();
			for (int i = 0; i < controls.length; i++) {
				controls[i].dispose();
			}
		}
	}

	/**
	 * Builds one slot's radio button, timing label and hidden preferred icon from element i. DOM
	 * getAttribute returns an empty string for a missing attribute, before formatting. The timing
	 * text comes from the SlotTiming pattern filled with the formatted start and end, and it is
	 * shown and also stored in the behavior at index i.
	 */
	private void createRadioButton(NodeList nlSlot, final int i) {
		String slotDesc = "";
		String slotStart = "";
		String slotEnd = "";
		String timing;
		final Element modelForButton  = (Element)nlSlot.item(i);
		slotDesc = modelForButton.getAttribute("ServiceSlotDesc");
		slotStart = modelForButton.getAttribute("StartTime");
		slotEnd = modelForButton.getAttribute("EndTime");
		slotStart = YCDDateTimeUtils.getFormattedTime(slotStart);
		slotEnd = YCDDateTimeUtils.getFormattedTime(slotEnd);
		
		GridData gridData21 = new GridData();
		gridData21.horizontalSpan = 2;
		gridData21.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalIndent = 5;
		GridData gridData3 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		
		radioButtons[i] = new Button(pnlSlots, SWT.RADIO);
	
		radioButtons[i].setText(slotDesc);
		radioButtons[i].setLayoutData(gridData21);
		radioButtons[i].setData("yrc:customType", "ServiceDescription");
		// Picking a different slot makes it current. In slot-first view this calls createCalendar;
		// otherwise it calls setAppointment. Events for the slot that is already current do
		// nothing.
		radioButtons[i].addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				if (myBehavior.getCurrentSlot() != i){
					myBehavior.setCurrentSlot(i);
					if(myBehavior.isSlotFirstView()){
						myBehavior.createCalendar();
					}
					else {
						myBehavior.setAppointment();
					}
				}
			}
		});
		radioButtons[i].setData("name", "radioButtons" + i);
		timing = YRCPlatformUI.getFormattedString("SlotTiming", new String[]{slotStart, slotEnd});
		myBehavior.updateSlotTimings(i, timing);
		slotLabels[i] = new Label(pnlSlots, SWT.NONE);
		slotLabels[i].setText(timing);
		slotLabels[i].setLayoutData(gridData3);
		slotLabels[i].setData("name", "slotLabels" + i);
		
		customerIcons[i] = new Label(pnlSlots, SWT.NONE); 		
		customerIcons[i].setLayoutData(gridData2);
		customerIcons[i].setImage(YRCPlatformUI.getImage("PreferredIcon"));
		customerIcons[i].setData("name", "customerIcons" + i);
		customerIcons[i].setVisible(false);
		
		// The preferred icon is shown only outside slot-first view, and only when the slot element
		// has an AvailableDate child whose Preferred attribute is true. Otherwise it stays hidden
		// but still holds its grid cell.
		if(!myBehavior.isSlotFirstView() && !YRCPlatformUI.isVoid(modelForButton)){
		    Element elemAvailableDate = YRCXmlUtils.getChildElement(modelForButton, "AvailableDate");
			if(!YRCPlatformUI.isVoid(elemAvailableDate)){
			    boolean preferred = YRCXmlUtils.getBooleanAttribute(elemAvailableDate, "Preferred");
				if(preferred){
					customerIcons[i].setVisible(true);
				}
			}
		}
	}

	/**
	 * Returns the live array, not a copy; null before createStaticCalendar.
	 */
	public Composite[][] getCalendar() {
		return calendarDayLabels;
	}
	
	/**
	 * Null until the constructor has finished.
	 */
	public YRCBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * Turns the confirm action back on before closing the shell.
	 */
	void closeDialog() {
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueConfirmAction", true);
		this.getShell().close();		
	}

	/**
	 * Sets the month label text; the header re-lays out only on the next layout pass.
	 */
	public void setCalendarHeader(String text){
		lblCalendarHeader.setText(text);
		
	}

	/**
	 * Forwards a day click to the behavior with true as the second argument.
	 */
	public void updateDaySelection(YCDCalendarDay day) {
		myBehavior.updateDaySelection(day, true);	
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);
		
	}

	/**
	 * Wraps obj in one event object shared by every listener, which are called in registration
	 * order.
	 */
	public void raiseEvent(Object obj) {
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while(it.hasNext()){
			((IYCDUIChangeListener)it.next()).actionPerformed(event);
		}	
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
	}

	/**
	 * With true, it sets the scroller's minimum size from pnlHolder's natural size and lays out
	 * the whole tree before showing, so the scroll bars match the current content. With false, it
	 * only hides the root.
	 */
	public void showCalendar(boolean show) {
		if(show){
			pnlScrolledComposite.setMinSize(pnlHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
			pnlRoot.layout(true, true);
		}
		pnlRoot.setVisible(show);		
	}

	/**
	 * Moving the calendar above the appointment panel in child order makes GridLayout put it in
	 * the first three columns and the appointment panel in the last two. The hide, relayout and
	 * showCalendar(true) sequence then recomputes the scroll size.
	 */
	public void moveCalendarLeft() {
		pnlCalendar.moveAbove(pnlAppointmentSlot);
		showCalendar(false);
		getRootPanel().layout(true, true);
		showCalendar(true);
	}

	/**
	 * Puts the calendar back after the appointment panel, to its right, with the same hide,
	 * relayout and show sequence.
	 */
	public void moveCalendarRight() {
		pnlCalendar.moveBelow(pnlAppointmentSlot);
		showCalendar(false);
		getRootPanel().layout(true, true);
		showCalendar(true);
	}

	/**
	 * Choosing and applying the theme for the cell's children is left entirely to the behavior.
	 */
	public void applyThemeForChildControls(YCDCalendarDay currentComposite,
			String themeToBeApplied) {
		myBehavior.handleTheme(currentComposite, themeToBeApplied);		
	}

	public void setApiOutput(Element elem) {
		myBehavior.setApiOuput(elem);
	}

	/**
	 * View-only mode disables the confirm action and hides the Confirm button, which is not
	 * excluded, so its cell still takes space. The current appointment panel and the preferred
	 * legend are both hidden and excluded, which takes effect at the next layout.
	 */
	public void handleViewMode() {
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueConfirmAction", false);
		btnConfirmDialog.setVisible(false);
		((GridData)pnlCurrentAppt.getLayoutData()).exclude = true;
		pnlCurrentAppt.setVisible(false);
		((GridData)pnlCurrentAppt.getLayoutData()).exclude= true;
		pnlPreferred.setVisible(false);
		((GridData)pnlPreferred.getLayoutData()).exclude = true;		
	}

	/**
	 * Does nothing once the label is disposed.
	 */
	public void setInstruction(String txt) {
		if (!lblAppointmentSelectionInstruction.isDisposed())
			lblAppointmentSelectionInstruction.setText(txt);
	}

	/**
	 * With slotView true, only the switch-to-day link is shown and laid out; with false, only the
	 * switch-to-slot link. The change appears at the next layout.
	 */
	public void setLinkText(boolean slotView) {		
		lnkSwitchToDay.setVisible(slotView);	
		((GridData)lnkSwitchToDay.getLayoutData()).exclude = !slotView;
		lnkSwitchToSlot.setVisible(!slotView);
		((GridData)lnkSwitchToSlot.getLayoutData()).exclude = slotView;
	}

	/**
	 * With isViewMode true, only the Selected caption stays; with false, only the Suggested
	 * caption.
	 */
	public void setAppointmentLabelText(boolean isViewMode) {
		lblSelectedAppt.setVisible(isViewMode);	
		((GridData)lblSelectedAppt.getLayoutData()).exclude = !isViewMode;
		lblSuggestedAppt.setVisible(!isViewMode);
		((GridData)lblSuggestedAppt.getLayoutData()).exclude = isViewMode;
		
	}

	/**
	 * Uses noOfWeeks when hiding and apparent_noOfWeeks, the number of rows actually built,
	 * otherwise; a smaller row count gives a smaller hint that clips the trailing rows.
	 */
	public void hideUnneccessaryRows(boolean hide) {
		int noOfWeeks = hide?myBehavior.noOfWeeks:myBehavior.apparent_noOfWeeks;
		
		GridData gridData = (GridData)pnlCalendarBase.getLayoutData();
		// The grid's natural height for n rows is 2 margin pixels + 53n + (n-1) spacing pixels =
		// 54n + 1, so 6 rows give 325 and 5 rows give 271. The hint therefore shows exactly n
		// rows. No layout is done here.
		gridData.heightHint = 54 * noOfWeeks + 1; // 54 : Height for one row	
	}
	
	/**
	 * Same sizing as hideUnneccessaryRows with an explicit row count; for example, 4 rows give 217
	 * pixels.
	 */
	public void hideRows(int remainingRows) {
		GridData gridData = (GridData)pnlCalendarBase.getLayoutData();
		gridData.heightHint = 54 * remainingRows + 1; // 54 : Height for one row
	}
	
}
