package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.ibm.icu.util.TimeZone;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCalendarInputObj;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.Iterator;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Composite for the appointment page; it also acts as a UI change source for one listener, which
 * is held in the listener field.
 */
@SuppressWarnings("unused")
public class YCDAppointmentPageComposite extends Composite implements
		IYRCComposite,IYCDWizardPageComposite, IYCDUIChangeSource {
	
	/**
	 * Root of the whole screen, returned by getRootPanel; it is hidden without exclusion when
	 * created, so it keeps its space.
	 */
	private Composite pnlRoot = null;
	/**
	 * Created last in the constructor, so any code that runs during widget construction sees it as
	 * null and must guard against that.
	 */
	private YCDAppointmentPageCompositeBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite";
	/**
	 * One panel per WorkOrder element, indexed from 0 in document order; setWorkOrders replaces
	 * the whole array each time it runs.
	 */
	private YCDWorkOrderApptPanel[] workOrderPanels; 
	private Composite pnlWorkOrderBorder = null;
	private Composite pnlWorkOrderInfo = null;
	/**
	 * This table lists all service line information
	 */
	private Table tblServiceLines = null;
	/**
	 * track the last workorder panel selected
	 */
	private int lastSelectedWorkOrder = 0;
	
	private Composite pnlSuggestedAppt;
	private Composite pnlCalendar;
	private Composite pnlSlots;
	private Label lblSuggestedAppt;
	private Label lblStartDate;
	private Label lblFollowUpDate = null;
	private Button btnFollowUpDateLookup = null;
	
	private Button btnGo = null;
	private Label lblSuggestedApptVal;
	private Label lblAddress;
	private Composite pnlCalendarBase;
	private Composite grpSlots;
	private ScrolledComposite pnlScrollForSlots;
	private Composite pnlWeekDays;
	private Composite pnlCalendarHeader;
	private Label lblPreviousMonth;
	private Label lblCalendarHeader;
	private Label lblNextMonth;
	/**
	 * Day cells as [weekRow][dayColumn], rebuilt by createCalendarBody; the array can still hold
	 * disposed cells after showBlankCalendar, which isCalendarDisposed checks for.
	 */
	private Composite[][] calendarDayLabels;
	/**
	 * Fixed at seven entries, one per week-day header label, refilled by createWeekDayLabels.
	 */
	private Label[] labels = new Label[7];
	/**
	 * Parallel to customerIcons: index i holds the radio button for slot i and customerIcons[i]
	 * its preferred-day icon; both are replaced only when at least one slot exists.
	 */
	private Button[] radioButtons = null;
	private Label[] customerIcons = null;
	private Composite pnlSlotsAndInstructions;
	private Composite pnlInstructions;
	private Text txtInstructions;
	private Composite pnlLegends ;
	private Composite pnlPreferred ;
	private Composite pnlCapacityFull ;
	private Label lblCapacityFullColor ;
	private Label lblCapacityFull ;
	private Composite pnlNonWorking;
	private Label lblNonWorkingColor ;
	private Label lblNonWorking ;
	private Label lblCustomerPrefferedIcon ;
	private Label lblCustomerPreferred ;
	
	/**
	 * Theme keys used as "yrc:customType" values; they are public static and not final, so other
	 * code can reassign them.
	 */
	public static String THEME_PAST = "CalendarInvalidDayColor";
	public static String THEME_NON_WORKING_DAY ="CalendarNonWorkingDayColor";
	public static String THEME_UNAVAILABLE = "CalendarUnavailable";
	public static String THEME_AVAILABLE = "CalendarAvailable";
	public static String THEME_BLUE = "TaskGroupComposite";

	
	private Button btnSaveAppt = null;
	
	private Label lblAddressValue ;
	private Composite pnlServiceLines;
	private Label lblOrderLines;
	private Button lnkActions;
	private Link lnkSwitchToDay;
	private Composite pnlBorder;
	private Label lblSlots;
	private Composite pnlStatic;
	private Composite pnlInnerBorder;
	/**
	 * Defaults to an empty string and is replaced by the EnterpriseCode from the constructor
	 * input; it is passed to UOM, open-box, related-line and max-days lookups.
	 */
	String enterpriseCode = "";
	private IYCDWizardPageBehavior wizPageBehavior;
	private ScrolledComposite pnlScroll;
	private Composite pnlInfo;
	private Composite pnlError;
	private Label lblError;
	private Composite pnlCalendarAndSlots;
	private Composite pnlForScroll;
	private Label lblErrorMessage;
	private Composite pnlWOError;
	private Label lblErrorIcon;
	private Composite pnlCalendarInfo;
	/**
	 * The four flags below are set to true only by the service-table image provider when a
	 * rendered row yields an icon, and hideEmptyColumns reads them to collapse or reopen columns.
	 */
	private boolean showGiftColumn = false;
	private boolean showOpenBoxColumn = false;
	private boolean hasNewLines = false;
	private Link lnkSwitchToSlot;
	private Composite pnlWorkOrders;
	private Button btnPreviousWO;
	private Button btnNextWO;
	/**
	 * Index of the first work-order panel in the visible window; showWorkOrdersFrom sets it and
	 * showNextWorkOrder moves it.
	 */
	private int startWO = 0;
	/**
	 * Day-cell height in pixels; -1 means not yet computed, and setCalendarHeight computes it once
	 * and then keeps reusing it.
	 */
	public int hDay =-1;
	private Composite pnlAppt = null;
	private Composite pnlAddress = null;
	private IYCDUIChangeListener listener;
	private Label lblInstructions;
	private boolean hasProblemLines = false;
	/**
	 * True when the day view is active; setLinkText keeps it as the opposite of the slot view, and
	 * slotfocus moves focus only while it is true.
	 */
	private boolean dayview = true;
	private Composite pnlCalendarBlank;
	private Label lblError1;
	private Label lblNoSlots;
	private Composite pnlReturnServiceLines;
	private Table tblReturnServiceLines;
	protected boolean showReturnGiftColumn;
	protected boolean showReturnOpenBoxColumn;
	protected boolean hasReturnNewLines;
	protected boolean hasReturnProblemLines;
	private Label lblReturnOrderLines;
	private Composite pnlReturnServiceLinesHeader;
	private Composite pnlReturnServiceLinesBody;
	private Composite pnlServiceLinesHeader;
	private Composite pnlServiceLinesBody;
	private Label lblReturnExpandCollapseIcon;
	private Label lblExpandCollapseIcon;
	/**
	 * Compared with the return order document type to choose the header text of the main line
	 * table.
	 */
	private String documentType;
	/**
	 * Text for the main line table header, chosen by setVariables; it must be set before addHeader
	 * runs, which is why setVariables precedes initialize.
	 */
	private String exchangeAndSalesOrderHeader;
	private String hideResolveProblemLines;
	private Composite pnlForAllTables;
	private Link lnkTakeApptLater;
	private Link lnkRemoveAppt;
	/**
	 * Records which skip link showWorkOrderError last enabled, so handleInvErrorForSkipApptLinks
	 * disables that same one.
	 */
	private boolean isRemoveApptVisible = false;
	private Composite pnlCalendarNav;
	private Composite pnlCalendarDateSelection;
	/**
	 * Created by the table binding methods and handed myBehavior at the end of the constructor,
	 * once the behavior exists.
	 */
	private YCDUnitPriceDisplayHandler unitServicePriceHandler;
	private YCDUnitPriceDisplayHandler unitReturnPriceHandler;
	/**
	 * Created only when the user holds one of the two permissions checked in
	 * createSlotsAndInstructions; otherwise it stays null.
	 */
	private Link linkManageDSO;

	/**
	 * Reads order attributes from either an editor input (XPath lookups) or a raw Order element,
	 * then builds, binds and wires the widgets before creating the behavior.
	 */
	public YCDAppointmentPageComposite(Composite parent, int style, Object inputObject) {
		super(parent, style);
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput editorInput = (YRCEditorInput) inputObject;
			enterpriseCode = editorInput
					.getAttributeValue("Order/@EnterpriseCode");
			// needed to check for return order
			documentType = editorInput
			.getAttributeValue("Order/@DocumentType");
			// decides whether the resolve problem lines action is hidden
			hideResolveProblemLines = editorInput
			.getAttributeValue("Order/@HideResolveProblemLines");
		} else if(inputObject instanceof Element){
			// For an Element input only these two attributes are read; hideResolveProblemLines
			// stays null.
			enterpriseCode= ((Element)inputObject).getAttribute("EnterpriseCode"); 
			documentType= ((Element)inputObject).getAttribute("DocumentType");
		}
		// Must precede initialize because addHeader, run inside initialize, uses
		// exchangeAndSalesOrderHeader as the header text.
		setVariables();
		initialize();
		// Binding data is attached to widget fields, so widget creation in initialize must come
		// first or these calls would hit null fields.
		setBindingForComponents();
		addActionListener();
		// The behavior receives this composite after every widget and binding exists, so from here
		// on hideOrShowControl delegates to it.
		myBehavior = new YCDAppointmentPageCompositeBehavior(this,	FORM_ID, inputObject);
		// The price handlers are built during setBindingForTable and setBindingForReturnTable and
		// only now get the behavior.
		if (!(YRCPlatformUI.isVoid(unitServicePriceHandler))) {
			unitServicePriceHandler.setBehavior(myBehavior);
		}
		if (!(YRCPlatformUI.isVoid(unitReturnPriceHandler))) {
			unitReturnPriceHandler.setBehavior(myBehavior);
		}
	}
	/**
	 * To set variable to be set on the form.
	 */
	private void setVariables() {
		// A return document type means the main table holds exchange lines, so its header key
		// changes from "Order_Lines" to "Exchange_Order_Lines".
		if (isReturnAndExchangePresent()) {
			exchangeAndSalesOrderHeader = "Exchange_Order_Lines";
		} else {
			exchangeAndSalesOrderHeader = "Order_Lines";
		}
	}
	/**
	 * This method will check if order is of return type.
	 * @return true if the document type is the return order document type
	 */
	private boolean isReturnAndExchangePresent() {
		// Compares with the return document type from the application context; a null documentType
		// is passed to YRCPlatformUI.equals as is.
		if (YRCPlatformUI.equals(documentType,YCDApplicationContext.getInstance().getReturnOrderDocumentType())) { 			
			return true;
		}
		return false;
	}
	/**
	 * Initializes This
	 */
	private void initialize() {
		// Builds the whole widget tree under pnlRoot before the fill layout and size are applied
		// to this composite.
		createRootPanel();
		this.setLayout(new FillLayout());
		// set the minimum and default size of the composite
		this.setSize(new Point(928, 481));
	}
	
	/**
	 * Set the Binder for the Components
	 */
	private void setBindingForComponents() {
		// Each widget gets its binding object under a fixed data key; dynamic label bindings also
		// name a model source, while the others only register the widget by name.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		// The selected appointment text follows the SuggestedAppointment model.
		labelBindingData.setSourceBinding("SuggestedAppointment:SuggestedAppointment");
		labelBindingData.setName("lblSuggestedApptVal");
		lblSuggestedApptVal.setData("YRCLabelBindingDefinition",  labelBindingData);  
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblSuggestedAppt");
		lblSuggestedAppt.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAddress");
		lblAddress.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		// The address label reads from the current work order model.
		labelBindingData.setSourceBinding("CurrentWorkOrder:/WorkOrder");
		labelBindingData.setName("lblAddressValue");
		lblAddressValue.setData("YRCLabelBindingDefinition",  labelBindingData);  
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblSlots");
		lblSlots.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblStartDate");
		lblStartDate.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblPreviousMonth");
		lblPreviousMonth.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblNextMonth");
		lblNextMonth.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCalendarHeader");
		lblCalendarHeader.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblError");
		lblError.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblNonWorking");
		lblNonWorking.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblNonWorkingColor");
		lblNonWorkingColor.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCapacityFull");
		lblCapacityFull.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCapacityFullColor");
		lblCapacityFullColor.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPreferred");
		lblCustomerPreferred.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPrefferedIcon");
		lblCustomerPrefferedIcon.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblOrderLines");
		lblOrderLines.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblErrorIcon");
		lblErrorIcon.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblInstructions");
		lblInstructions.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblErrorMessage");
		// The error message label also follows the current work order, so it updates when another
		// work order is loaded.
		labelBindingData.setSourceBinding("CurrentWorkOrder:WorkOrder");
		labelBindingData.setDynamic(true);
		lblErrorMessage.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Reads the DELIVERY instruction text of the current work order and writes edits back into
		// the reservation input model.
		textBindingData.setSourceBinding("CurrentWorkOrder:/WorkOrder/Instructions/Instruction[@InstructionType = 'DELIVERY']/@InstructionText");
		textBindingData.setTargetBinding("ReserveOrderInput:/Order/WorkOrder/Instructions/Instruction/@InstructionText");
		textBindingData.setName("txtInstructions");
		txtInstructions.setData("YRCTextBindingDefination", textBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		// Target-only binding, so the chosen calendar start date is written to
		// CalendarStartDate/@ProductShipDate.
		labelBindingData.setTargetBinding("/CalendarStartDate/@ProductShipDate");
		labelBindingData.setName("lblFollowUpDate");
		lblFollowUpDate.setData("YRCLabelBindingDefinition",  labelBindingData);
		
		
		// Both switch links fire the same switch action; setLinkText decides which of the two is
		// visible.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkSwitchToDay");
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeSwitchAction");
		linkBindingData.setActionHandlerEnabled(true);
		lnkSwitchToDay.setData("YRCLinkBindingDefination", linkBindingData);
		
		// binding for the manage DSO link, only created with the needed permission
		if (YRCPlatformUI.hasPermission("SOPSOM0071")|| YRCPlatformUI.hasPermission("ycdRCP0051")) {
			linkBindingData = new YRCLinkBindingData();
			linkBindingData.setName("linkManageDSO");
			linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageOpenDSOAction");
			linkBindingData.setActionHandlerEnabled(true);
			linkManageDSO.setData("YRCLinkBindingDefination", linkBindingData);
		}
		
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkSwitchToSlot");
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeSwitchAction");
		linkBindingData.setActionHandlerEnabled(true);
		lnkSwitchToSlot.setData("YRCLinkBindingDefination", linkBindingData);
		
		// The skip links exist only when createPnlForWOError saw this same permission, so both
		// bindings are guarded by the same check.
		if(YCDDeliveryUtils.hasPermissionForSkipAppt())
		{
			linkBindingData = new YRCLinkBindingData();
			linkBindingData.setName("lnkTakeApptLater");
			linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeTakeApptLaterAction");
			linkBindingData.setActionHandlerEnabled(true);
			lnkTakeApptLater.setData("YRCLinkBindingDefination", linkBindingData);
			
			linkBindingData = new YRCLinkBindingData();
			linkBindingData.setName("lnkRemoveAppt");
			linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeRemoveApptAction");
			linkBindingData.setActionHandlerEnabled(true);
			lnkRemoveAppt.setData("YRCLinkBindingDefination", linkBindingData);
		}
		
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnSaveAppt");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeSaveAction");
		btnSaveAppt.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnGo");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeGoAction");
		btnGo.setData("YRCButtonBindingDefination", buttonBindingData);
		
		// The work-order navigation buttons get names only; their clicks are handled by the
		// selection listeners added in createPnlWorkOrderBorder.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnPreviousWO");
		btnPreviousWO.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnNextWO");
		btnNextWO.setData("YRCButtonBindingDefination", buttonBindingData);
		
		
		// lnkActions is a Button, so it uses button binding data even though it is named like a
		// link.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("lnkActions");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeLineAction");
		lnkActions.setData("YRCButtonBindingDefination", buttonBindingData);
		
		// Both tables must already exist, because the return binding sizes its column array from
		// the created column count.
		setBindingForTable();
		setBindingForReturnTable();
	}
	


	/**
	 * Set the Binder for the Service Lines Table
	 */
	private void setBindingForTable() {
		// Binding for the ten-column main table; the column indexes here must match the column
		// creation order in createTableForServiceLines and the indexes used by the image provider,
		// the color provider, hideEmptyColumns and setDefaultColumnWidths.
		YRCTableBindingData tableBindingData1 = new YRCTableBindingData();
		YRCTblClmBindingData[] clmBindingData1 = new YRCTblClmBindingData[10];

		// Hidden sort key column (width 0 and not visible), so rows can be sorted by SortSequence
		// without showing it.
		clmBindingData1[0] = new YRCTblClmBindingData();
		clmBindingData1[0].setAttributeBinding("OrderLine/@SortSequence");
		clmBindingData1[0].setColumnBinding("SortSequence");
		clmBindingData1[0].setName("clmSortSequence");
		clmBindingData1[0].setSortReqd(true);
		clmBindingData1[0].setFilterReqd(false);
		clmBindingData1[0].setVisible(false);
		clmBindingData1[0].setDataType("SequenceOrder");

		clmBindingData1[1] = new YRCTblClmBindingData();
		clmBindingData1[1].setName("clmImageDelivery1");
		clmBindingData1[1].setAttributeBinding("OrderLine/Item/@ItemID");
		clmBindingData1[1].setTargetAttributeBinding("Item/ItemID");
		clmBindingData1[1].setFilterReqd(false);
		clmBindingData1[1].setIgnoreText(true);
		clmBindingData1[1].setServerImageConfiguration("IMAGE_SMALL");
		// Fallback image theme for the item picture: provided-service lines (ItemGroupCode "PS")
		// get the service icon, all others get none.
		clmBindingData1[1].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			
			@Override
			public String getImageTheme(Object object) {
				if (object instanceof Element) {
					Element element = (Element) object;
					Element elemOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
					if (YRCPlatformUI.equals("PS", elemOrderLine.getAttribute("ItemGroupCode"))) {
						return "ProvidedServiceSmall";
					}
				}
				return null;
			}
		});


		clmBindingData1[2] = new YRCTblClmBindingData();
		clmBindingData1[2].setFilterReqd(false);
		// Icon-only columns 2 to 4 ignore their text; their images come from the table image
		// provider below.
		clmBindingData1[2].setAttributeBinding("GiftFlag");
		clmBindingData1[2].setColumnBinding("Gift_Flag_Column_Title");
		clmBindingData1[2].setIgnoreText(true);
		clmBindingData1[2].setSortReqd(false);
		clmBindingData1[2].setName("giftIcon");

		
		clmBindingData1[3] = new YRCTblClmBindingData();
		clmBindingData1[3].setFilterReqd(false);
		clmBindingData1[3].setColumnBinding("Open_Box_Column_Title");
		clmBindingData1[3].setAttributeBinding("Item/@OpenBox");
		clmBindingData1[3].setIgnoreText(true);
		clmBindingData1[3].setSortReqd(false);
		clmBindingData1[3].setName("openBoxIcon");
		
		clmBindingData1[4] = new YRCTblClmBindingData();
		clmBindingData1[4].setAttributeBinding("@NewLine");
		clmBindingData1[4].setName("clmNewLine");
		clmBindingData1[4].setSortReqd(false);
		clmBindingData1[4].setFilterReqd(false);
		clmBindingData1[4].setIgnoreText(true);

		clmBindingData1[5] = new YRCTblClmBindingData();
		clmBindingData1[5].setAttributeBinding("OrderLine/Item/@ItemShortDesc;OrderLine/Item/@ItemID");
		clmBindingData1[5].setColumnBinding("Item");
		// Text comes from the OrderLine child through YCDItemUtils in DISPLAY form, while sorting
		// uses the plain ItemID.
		clmBindingData1[5].setLabelProvider(new IYRCTableColumnTextProvider() {

			@Override
			public String getColumnText(Element item) {
				return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(item,
						"OrderLine", true), "DISPLAY");
			}
		});
		clmBindingData1[5].setName("clmItemDesc");
		clmBindingData1[5].setSortReqd(true);
		clmBindingData1[5].setSortBinding("OrderLine/Item/@ItemID");

		clmBindingData1[6] = new YRCTblClmBindingData();
		clmBindingData1[6].setAttributeBinding("QuantityRequired");
		clmBindingData1[6].setColumnBinding("Quantity");
		clmBindingData1[6].setName("clmQuantityDelivery1");
		clmBindingData1[6].setSortReqd(true);
		// Quantity with unit of measure needs the organization's UOM list, which is only reachable
		// once myBehavior exists; before that the cell text is null.
		clmBindingData1[6].setLabelProvider(new IYRCTableColumnTextProvider() {

			@Override
			public String getColumnText(Element item) {
				if (!YRCPlatformUI.isVoid(myBehavior)) {
					Element elemUOMMasterList = myBehavior.getOrganizationUomList(enterpriseCode);
					return YCDUnitOfMeasureUtils.getQuantityUom(item, elemUOMMasterList);
				}
				return null;
			}
		});
		

		clmBindingData1[7] = new YRCTblClmBindingData();
		clmBindingData1[7].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		// Currency comes from the Order model once, not from each row.
		clmBindingData1[7].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		clmBindingData1[7].setCurrencyXPathRepeating(false);
		clmBindingData1[7].setColumnBinding("Unit_Price");
		clmBindingData1[7].setName("tblClmUnitPrice");
		clmBindingData1[7].setSortReqd(true);
		clmBindingData1[7].setFilterReqd(false);
		
		clmBindingData1[8] = new YRCTblClmBindingData();
		clmBindingData1[8].setAttributeBinding("CauseAppointmentChange");
		clmBindingData1[8].setColumnBinding("Problem_Line");
		clmBindingData1[8].setIgnoreText(true);
		clmBindingData1[8].setName("clmProblemLine");

		
		clmBindingData1[9] = new YRCTblClmBindingData();
		clmBindingData1[9].setAttributeBinding("OrderLine/@ProductShipDate");
		clmBindingData1[9].setColumnBinding("Next_Available_Date");
		clmBindingData1[9].setName("clmAvailableDate");
		clmBindingData1[9].setSortReqd(true);
		// Shows the formatted ProductShipDate; a PROD line that is not a bundle parent and has no
		// date shows the unavailable text, and any other line without a date shows nothing.
		clmBindingData1[9].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element item) {
				Element elemOrderLine = YRCXmlUtils.getChildElement(item,
						"OrderLine", true);
				String availableDate = elemOrderLine.getAttribute("ProductShipDate"); 
				if (!YRCPlatformUI.isVoid(availableDate)) {
					return YCDFulfillmentSummaryUtils.getAvailableDateFromDate(availableDate);
				} else if (YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"), "PROD") && !YCDBundleUtil.isBundleParent(elemOrderLine)) {
					return YRCPlatformUI.getString("FS_Unavailable");
				}
				return null;
			}
		});

		// Besides returning icon themes, this provider records whether any row produced a gift,
		// open-box, new-line or problem icon, which hideEmptyColumns uses afterwards.
		tableBindingData1.setImageProvider(new IYRCTableImageProvider(){

			@Override
			public String getImageThemeForColumn(Object object, int column) {
				if (column == 2) {
					Element eOrderLine = YRCXmlUtils.getChildElement(
							(Element) object, "OrderLine");
					String giftFlagIndicatorImageTheme = YCDGiftUtils
							.getGiftFlagIndicatorImage(eOrderLine);
					if (!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme)) {
						showGiftColumn = true;
					}
					return giftFlagIndicatorImageTheme;
				}  else if (column == 3) {
					Element eOrderLine = YRCXmlUtils.getChildElement(
							(Element) object, "OrderLine");
					String openBoxTheme = YCDOpenBoxUtils.getImageThemeforOrderLine(eOrderLine, enterpriseCode);
					if (!YRCPlatformUI.isVoid(openBoxTheme)) {
						showOpenBoxColumn = true;
					}
					return openBoxTheme;
				}  else if (column == 4) {
					// Without the behavior, column 4 falls through to the final null.
					if (!YRCPlatformUI.isVoid(myBehavior)) {
						Element eOrderLine = YRCXmlUtils.getChildElement(
								(Element) object, "OrderLine");
						String newLineTheme = myBehavior.getThemeForNewLine(eOrderLine);
						if (!YRCPlatformUI.isVoid(newLineTheme)) {
							hasNewLines = true;
						}
						return newLineTheme;
					}
				}

				
				else if (column == 5) {
					Element eOrderLine = YRCXmlUtils.getChildElement(
							(Element) object, "OrderLine");
					// A related-line icon takes precedence over a bundle-component icon.
					if (YCDRelatedLineController.isRelatedLine(eOrderLine)) {
						return YCDRelatedLineController.getThemeForRelatedIcon(eOrderLine, enterpriseCode);
					} else if (YCDBundleUtil.isBundleComponent(eOrderLine)) {
						return YCDBundleUtil.getThemeForBundleIcon();
					}
				} else if (column == 8) {
					// Row elements sit two levels under the WorkOrder
					// (WorkOrderProdDeliveries/WorkOrderProdDelivery or
					// WorkOrderServiceLines/WorkOrderServiceLine), so the grandparent is the work
					// order.
					Element elem = (Element) object;
					Element elemWorkOrder = (Element) ((Element) elem
							.getParentNode()).getParentNode();
					boolean isValidAppt = !YRCPlatformUI.isVoid(YCDDeliveryUtils
							.getValidAppointment(elemWorkOrder));
					// The warning shows only when the line caused an appointment change and the
					// work order still has a valid appointment.
					if(YRCXmlUtils.getBooleanAttribute(elem, "CauseAppointmentChange") && isValidAppt) {
						hasProblemLines = true;
						return "WarningImageLarge";
					}
				}
				
				
				return null;
			}});
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {


			@Override
			public String getColorTheme(Object object, int column) {
				// The unavailable-date color is checked first, so in column 9 it wins over the
				// grey text of a closed work order.
				Element elemOrderLine = YRCXmlUtils.getChildElement((Element) object, "OrderLine", true);
				String availableDate = elemOrderLine.getAttribute("ProductShipDate");
				if(column == 9 && 
						YRCPlatformUI.isVoid(availableDate) && YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"), "PROD") && !YCDBundleUtil.isBundleParent(elemOrderLine)){
					return YRCPlatformUI.getString("FS_Unavailable_Theme");
				}
				
				Element elem = (Element) object;
				Element workOrderProdDeliveriesElement = (Element) elem.getParentNode();
				Element workOrderElement = (Element)workOrderProdDeliveriesElement.getParentNode();
				String openFlag = YRCXmlUtils.getAttribute(workOrderElement, "OpenWorkOrderFlag");
				// Every cell of a work order whose OpenWorkOrderFlag is "N" is drawn grey.
				if ("N".equals(openFlag)) {
					return "GreyText";
				}
				return null;
			}
		};
		tableBindingData1.setColorProvider(colorProvider);
		tableBindingData1.setTooltipTextProvider(new YCDToolTipProvider() {
		
			@Override
			public String getText(Element element, String property) {
				// Tooltips are read from the OrderLine child when there is one, so property paths
				// resolve against the order line.
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(element, "OrderLine")))
					element = YRCXmlUtils.getChildElement(element, "OrderLine");
				String text = super.getText(element, property);
				// With no default tooltip on the new-line column, a line the behavior reports as
				// new is labelled as modified when showAffectedWO is set, and as new otherwise.
				if (YRCPlatformUI.isVoid(text) && property.equals("@NewLine")) {
					Element elemNewLine = myBehavior.getNewLine(element);
					if (!YRCPlatformUI.isVoid(elemNewLine)) {
						if (myBehavior.showAffectedWO) {
							text = YRCPlatformUI.getString("Tool_Tip_Modified_Line");
						} else {
							text = YRCPlatformUI.getString("Tool_Tip_New_Line");
						}
					}
				}
				return text;
			}
		});

		tableBindingData1.setKeyNavigationRequired(true);
		// One cell type slot per column, all left null.
		tableBindingData1.setCellTypes(new String[10]);
		tableBindingData1.setDefaultSort(false);
		tableBindingData1.setSortRequired(true);
		// Rows are the union of product deliveries with positive quantity that are not return
		// lines and are not components of a bundle whose parent has fulfillment mode '01', plus
		// provided-service lines with positive quantity that are not return lines.
		tableBindingData1
		.setSourceBinding("CurrentWorkOrder:WorkOrder/WorkOrderProdDeliveries/WorkOrderProdDelivery[@QuantityRequired > 0 and not(@IsReturnOrder) and ( not(./OrderLine/BundleParentLine/@BundleFulfillmentMode) or ./OrderLine/BundleParentLine/@BundleFulfillmentMode!='01')] | DeliveryLineDetails:WorkOrder/WorkOrderServiceLines/WorkOrderServiceLine[./OrderLine/@ItemGroupCode = 'PS' and @QuantityRequired > 0 and not(@IsReturnOrder)] ");
		tableBindingData1.setName("tblServiceLines");
		tableBindingData1.setTblClmBindings(clmBindingData1);
		// The item image column reads image URLs through a provider tied to column 1 of this
		// table.
		tableBindingData1.getTblClmBindings()[1]
				.setImageUrlProvider(new YCDTableImageProvider(1,
						tblServiceLines));
		tblServiceLines.setData("YRCTableBindingDefination", tableBindingData1);
		// Unit price is at column 7 of this table.
		unitServicePriceHandler = new YCDUnitPriceDisplayHandler(7, tblServiceLines);

	}
	
	/**
	 * Collapses each optional icon column that no rendered row used, and reopens it at 35 pixels
	 * if rows now use it but it was collapsed earlier.
	 */
	public void hideEmptyColumns() {
		if (!showGiftColumn) {
			myBehavior.hideTableClm(tblServiceLines, 2, 5, true);
		} else if (tblServiceLines.getColumn(2).getWidth() == 0) {
			myBehavior.showTableClm(tblServiceLines, 2, 5, 35, true);
		}
		if (!showOpenBoxColumn) {
			myBehavior.hideTableClm(tblServiceLines, 3, 5, true);
		} else if (tblServiceLines.getColumn(3).getWidth() == 0) {
			myBehavior.showTableClm(tblServiceLines, 3, 5, 35, true);
		}
		if (!hasNewLines) {
			myBehavior.hideTableClm(tblServiceLines, 4, 5, true);
		} else if (tblServiceLines.getColumn(4).getWidth() == 0) {
			myBehavior.showTableClm(tblServiceLines, 4, 5, 35, true);
		}
		if (!hasProblemLines) {
			myBehavior.hideTableClm(tblServiceLines, 8, 5, true);
		} else if (tblServiceLines.getColumn(8).getWidth() == 0) {
			myBehavior.showTableClm(tblServiceLines, 8, 5, 35, true);
		}
	
	}

	/**
	 * Must run before the rows are rendered again, because the image provider only ever sets these
	 * flags to true.
	 */
	public void cleanVariables() {
		showGiftColumn = false;
		showOpenBoxColumn = false;
		hasNewLines = false;
		hasProblemLines = false;
	}


	/**
	 * Set the Binder for the Return Service Lines Table
	 * 
	 */
	private void setBindingForReturnTable() {
		// Binding for the eight-column return table; the indexes are one less than in the main
		// table because there is no hidden sort column.
		YRCTableBindingData tableBindingData1 = new YRCTableBindingData();
		// Sized from the columns created in createTableForReturnServiceLines (eight), so that
		// table must exist first.
		YRCTblClmBindingData[] clmBindingData1 = new YRCTblClmBindingData[tblReturnServiceLines
				.getColumnCount()];
		

		clmBindingData1[0] = new YRCTblClmBindingData();
		
		clmBindingData1[0].setName("clmImageReturnDelivery1");
		clmBindingData1[0].setAttributeBinding("OrderLine/Item/@ItemID");
		clmBindingData1[0].setTargetAttributeBinding("Item/ItemID");
		clmBindingData1[0].setFilterReqd(false);
		clmBindingData1[0].setIgnoreText(true);
		clmBindingData1[0].setServerImageConfiguration("IMAGE_SMALL");
		// Same provided-service fallback image as the main table.
		clmBindingData1[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			
			@Override
			public String getImageTheme(Object object) {
				if (object instanceof Element) {
					Element element = (Element) object;
					Element elemOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
					if (YRCPlatformUI.equals("PS", elemOrderLine.getAttribute("ItemGroupCode"))) {
						return "ProvidedServiceSmall";
					}
				}
				return null;
			}
		});

		clmBindingData1[1] = new YRCTblClmBindingData();
		clmBindingData1[1].setFilterReqd(false);
		clmBindingData1[1].setAttributeBinding("GiftFlag");
		clmBindingData1[1].setColumnBinding("Gift_Flag_Column_Title");
		clmBindingData1[1].setIgnoreText(true);
		clmBindingData1[1].setSortReqd(false);
		clmBindingData1[1].setName("reutrnGiftIcon");

		
		clmBindingData1[2] = new YRCTblClmBindingData();
		clmBindingData1[2].setFilterReqd(false);
		clmBindingData1[2].setColumnBinding("Open_Box_Column_Title");
		clmBindingData1[2].setAttributeBinding("Item/@OpenBox");
		clmBindingData1[2].setIgnoreText(true);
		clmBindingData1[2].setSortReqd(false);
		clmBindingData1[2].setName("returnOpenBoxIcon");

		clmBindingData1[3] = new YRCTblClmBindingData();
		clmBindingData1[3].setAttributeBinding("@NewLine");
		clmBindingData1[3].setName("clmReturnNewLine");
		clmBindingData1[3].setSortReqd(false);
		clmBindingData1[3].setFilterReqd(false);
		clmBindingData1[3].setIgnoreText(true);

		clmBindingData1[4] = new YRCTblClmBindingData();
		clmBindingData1[4].setAttributeBinding("OrderLine/Item/@ItemShortDesc;OrderLine/Item/@ItemID");
		clmBindingData1[4].setColumnBinding("Item");
		clmBindingData1[4].setLabelProvider(new IYRCTableColumnTextProvider() {

			@Override
			public String getColumnText(Element item) {
				return YCDItemUtils
						.getItemDisplay(YRCXmlUtils.getChildElement(item,
								"OrderLine", true), "DISPLAY");
			}
		});
		clmBindingData1[4].setName("clmReturnItemDesc");
		clmBindingData1[4].setSortReqd(true);
		clmBindingData1[4].setSortBinding("OrderLine/Item/@ItemID");

		clmBindingData1[5] = new YRCTblClmBindingData();
		clmBindingData1[5].setAttributeBinding("QuantityRequired");
		clmBindingData1[5].setColumnBinding("Quantity");
		clmBindingData1[5].setName("clmReturnQuantityDelivery1");
		clmBindingData1[5].setSortReqd(true);
		clmBindingData1[5].setLabelProvider(new IYRCTableColumnTextProvider() {

			@Override
			public String getColumnText(Element item) {
				if (!YRCPlatformUI.isVoid(myBehavior)) {
					Element elemUOMMasterList = myBehavior.getOrganizationUomList(enterpriseCode);
					return YCDUnitOfMeasureUtils.getQuantityUom(item, elemUOMMasterList);
				}
				return null;
			}
		});
		

		clmBindingData1[6] = new YRCTblClmBindingData();
		clmBindingData1[6].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		clmBindingData1[6].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		clmBindingData1[6].setCurrencyXPathRepeating(false);
		clmBindingData1[6].setColumnBinding("Unit_Price");
		clmBindingData1[6].setName("tblClmReturnUnitPrice");
		clmBindingData1[6].setSortReqd(true);
		clmBindingData1[6].setFilterReqd(false);
		
		clmBindingData1[7] = new YRCTblClmBindingData();
		clmBindingData1[7].setAttributeBinding("CauseAppointmentChange");
		clmBindingData1[7].setColumnBinding("Problem_Line");
		clmBindingData1[7].setIgnoreText(true);
		clmBindingData1[7].setName("clmReturnProblemLine");

		tableBindingData1.setImageProvider(new IYRCTableImageProvider(){

			@Override
			public String getImageThemeForColumn(Object object, int column) {
				// Mirrors the main table provider with shifted indexes and sets the return-table
				// flags instead.
				if (column == 1) {
					Element eOrderLine = YRCXmlUtils.getChildElement(
							(Element) object, "OrderLine");
					String giftFlagIndicatorImageTheme = YCDGiftUtils
							.getGiftFlagIndicatorImage(eOrderLine);
					if (!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme)) {
						showReturnGiftColumn = true;
					}
					return giftFlagIndicatorImageTheme;
				} else if (column == 2) {
					Element eOrderLine = YRCXmlUtils.getChildElement(
							(Element) object, "OrderLine");
					String openBoxTheme = YCDOpenBoxUtils.getImageThemeforOrderLine(eOrderLine, enterpriseCode);
					if (!YRCPlatformUI.isVoid(openBoxTheme)) {
						showReturnOpenBoxColumn = true;
					}
					return openBoxTheme;
				} else if (column == 3) {
					if (!YRCPlatformUI.isVoid(myBehavior)) {
						Element eOrderLine = YRCXmlUtils.getChildElement(
								(Element) object, "OrderLine");
						String newLineTheme = myBehavior.getThemeForNewLine(eOrderLine);
						if (!YRCPlatformUI.isVoid(newLineTheme)) {
							hasReturnNewLines = true;
						}
						return newLineTheme;
					}
				}

				
				else if (column == 4) {
					Element eOrderLine = YRCXmlUtils.getChildElement(
							(Element) object, "OrderLine");
					if (YCDRelatedLineController.isRelatedLine(eOrderLine)) {
						return YCDRelatedLineController.getThemeForRelatedIcon(eOrderLine, enterpriseCode);
					} else if (YCDBundleUtil.isBundleComponent(eOrderLine)) {
						return YCDBundleUtil.getThemeForBundleIcon();
					}
				} else if (column == 7) {
					Element elem = (Element) object;
					Element elemWorkOrder = (Element) ((Element) elem
							.getParentNode()).getParentNode();
					boolean isValidAppt = !YRCPlatformUI.isVoid(YCDDeliveryUtils
							.getValidAppointment(elemWorkOrder));
					if(YRCXmlUtils.getBooleanAttribute(elem, "CauseAppointmentChange") && isValidAppt) {
						hasReturnProblemLines = true;
						return "WarningImageLarge";
					}
				}
				
				
				return null;
			}});
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {


			@Override
			public String getColorTheme(Object object, int column) {
				
				Element elem = (Element) object;
				Element workOrderProdDeliveriesElement = (Element) elem.getParentNode();
				Element workOrderElement = (Element)workOrderProdDeliveriesElement.getParentNode();
				String openFlag = YRCXmlUtils.getAttribute(workOrderElement, "OpenWorkOrderFlag");
				if ("N".equals(openFlag)) {
					return "GreyText";
				}
				return null;
			}
		};
		tableBindingData1.setColorProvider(colorProvider);
		tableBindingData1.setTooltipTextProvider(new YCDToolTipProvider() {
		
			@Override
			public String getText(Element element, String property) {
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(element, "OrderLine")))
					element = YRCXmlUtils.getChildElement(element, "OrderLine");
				String text = super.getText(element, property);
				// The return table always labels such lines as new, without the modified variant.
				if (YRCPlatformUI.isVoid(text) && property.equals("@NewLine")) {
					Element elemNewLine = myBehavior.getNewLine(element);
					if (!YRCPlatformUI.isVoid(elemNewLine)) {
						text = YRCPlatformUI.getString("Tool_Tip_New_Line");
					}
				}
				return text;
			}
		});
		tableBindingData1.setKeyNavigationRequired(true);
		tableBindingData1.setSortRequired(true);
		tableBindingData1.setDefaultSort(false);
		// Same row selection as the main table, but only lines with IsReturnOrder = 'Y'.
		tableBindingData1
		.setSourceBinding("CurrentWorkOrder:WorkOrder/WorkOrderProdDeliveries/WorkOrderProdDelivery[@QuantityRequired > 0 and @IsReturnOrder = 'Y'  and ( not(./OrderLine/BundleParentLine/@BundleFulfillmentMode) or ./OrderLine/BundleParentLine/@BundleFulfillmentMode!='01')] | DeliveryLineDetails:WorkOrder/WorkOrderServiceLines/WorkOrderServiceLine[./OrderLine/@ItemGroupCode = 'PS' and @QuantityRequired > 0 and @IsReturnOrder = 'Y'] ");
		tableBindingData1.setName("tblReturnServiceLines");

		tableBindingData1.setTblClmBindings(clmBindingData1);
		tableBindingData1
				.getTblClmBindings()[0]
				.setImageUrlProvider(new YCDTableImageProvider(0,
						tblReturnServiceLines));

		tblReturnServiceLines.setData("YRCTableBindingDefination",	tableBindingData1);
		// Unit price is at column 6 of the return table.
		unitReturnPriceHandler = new YCDUnitPriceDisplayHandler(6, tblReturnServiceLines);
	}
	
	/**
	 * Return-table counterpart of hideEmptyColumns, for icon columns 1, 2, 3 and problem column 7.
	 */
	public void hideEmptyColumnsForReturn() {
		if (!showReturnGiftColumn) {
			myBehavior.hideTableClm(tblReturnServiceLines, 1, 4, true);
		} else if (tblReturnServiceLines.getColumn(1).getWidth() == 0) {
			myBehavior.showTableClm(tblReturnServiceLines, 1, 4, 35, true);
		}
		if (!showReturnOpenBoxColumn) {
			myBehavior.hideTableClm(tblReturnServiceLines, 2, 4, true);
		} else if (tblReturnServiceLines.getColumn(2).getWidth() == 0) {
			myBehavior.showTableClm(tblReturnServiceLines, 2, 4, 35, true);
		}
		if (!hasReturnNewLines) {
			myBehavior.hideTableClm(tblReturnServiceLines, 3, 4, true);
		} else if (tblReturnServiceLines.getColumn(3).getWidth() == 0) {
			myBehavior.showTableClm(tblReturnServiceLines, 3, 4, 35, true);
		}
		if (!hasReturnProblemLines) {
			myBehavior.hideTableClm(tblReturnServiceLines, 7, 4, true);
		} else if (tblReturnServiceLines.getColumn(7).getWidth() == 0) {
			myBehavior.showTableClm(tblReturnServiceLines, 7, 4, 35, true);
		}

	}

	/**
	 * Clears the return-table flags; like cleanVariables it has to precede a new render.
	 */
	public void cleanVariablesForReturn() {
		showReturnGiftColumn = false;
		showReturnOpenBoxColumn = false;
		hasReturnNewLines = false;
		hasReturnProblemLines = false;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot.
	 */
	private void createRootPanel() {
		// The root grid has one column, so the work-order strip sits above the bordered main area.
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 2;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout);
		// Hidden without excluding, so the root keeps its layout space until something shows it.
		hideOrShowControlWithoutExcluding(pnlRoot, false);
		createPnlWorkOrderBorder();
		createPnlBorder();
	}
	
	/**
	 * This method initializes pnlBorder.
	 */
	private void createPnlBorder() {
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = SWT.FILL;
		gridData26.grabExcessHorizontalSpace = true;
		gridData26.grabExcessVerticalSpace = true;
		gridData26.verticalAlignment = GridData.FILL;
		gridData26.verticalIndent = -2;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.verticalSpacing = 2;
		gridLayout5.marginWidth = 2;
		gridLayout5.marginHeight = 2;
		gridLayout5.horizontalSpacing = 5;
		// pnlBorder fills the space left under the work-order strip; the negative vertical indent
		// pulls it 2 pixels up.
		pnlBorder = new Composite(getRootPanel(), SWT.NONE);
		pnlBorder.setData("name", "pnlBorder");
		pnlBorder.setData("yrc:customType", "PanelHeader");
		pnlBorder.setLayout(gridLayout5);
		pnlBorder.setLayoutData(gridData26);
		createPnlInnerBorder();
	}

	/**
	 * This method initializes pnlInnerBorder	
	 * 	
	 */
	private void createPnlInnerBorder() {
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = SWT.FILL;
		gridData26.grabExcessHorizontalSpace = true;
		gridData26.grabExcessVerticalSpace = true;
		gridData26.verticalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.verticalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.horizontalSpacing = 0;
		pnlInnerBorder = new Composite(pnlBorder, SWT.NONE);
		pnlInnerBorder.setData("name", "pnlInnerBorder");
		pnlInnerBorder.setLayout(gridLayout5);
		pnlInnerBorder.setLayoutData(gridData26);
		createPnlInfo();
	}

	/**
	 * Scrolled wrapper around the calendar and slots; expands both ways to fill its parent.
	 */
	private void createScrollPanel() {
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = SWT.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.grabExcessVerticalSpace = true;
		gridData20.verticalAlignment = SWT.FILL;
		pnlScroll = new ScrolledComposite(pnlForScroll, SWT.V_SCROLL | SWT.H_SCROLL);
		pnlScroll.setLayoutData(gridData20);
		pnlScroll.setExpandHorizontal(true);
		// The inner composites must exist before setContent is called.
		createPnlCalendarSlots();
		pnlScroll.setExpandVertical(true);
		// setSizeForScroll later replaces this content with pnlCalendarAndSlots.
		pnlScroll.setContent(pnlSlots);
		pnlScroll.setData("name", "pnlScroll");
		ScrollBar verticalScrollBar = pnlScroll.getVerticalBar();
		// Vertical scrolling moves 100 pixels per step and per page, horizontal scrolling 7.
		verticalScrollBar.setPageIncrement(100);
		verticalScrollBar.setIncrement(100);
		ScrollBar horizontalScrollBar = pnlScroll.getHorizontalBar();
		horizontalScrollBar.setPageIncrement(7);
		horizontalScrollBar.setIncrement(7);
	}

	/**
	 * This method initializes pnlCalendarAndSlots	
	 * 	
	 */
	private void createPnlCalendarSlots() {
		GridData gridData109 = new GridData();
		gridData109.grabExcessHorizontalSpace = true;
		gridData109.verticalAlignment = GridData.CENTER;
		gridData109.horizontalAlignment = GridData.CENTER;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = SWT.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessVerticalSpace = true;
		gridData14.verticalAlignment = SWT.FILL;
		gridData14.horizontalSpan=2;
		GridLayout gridLayout24 = new GridLayout();
		gridLayout24.verticalSpacing = 0;
		gridLayout24.marginWidth = 0;
		gridLayout24.marginHeight = 0;
		gridLayout24.horizontalSpacing = 0;
		// Two columns: the slots and instructions column is created first and the calendar second;
		// moveCalendarRight and moveCalendarLeft swap them.
		gridLayout24.numColumns = 2;
		pnlCalendarAndSlots = new Composite(pnlScroll, SWT.NONE);
		pnlCalendarAndSlots.setData("name", "pnlCalendarAndSlots");
		pnlCalendarAndSlots.setLayout(gridLayout24);
		pnlCalendarAndSlots.setLayoutData(gridData14);
		createSlotsAndInstructions();
		createPanelForCalendar();
	}

	/**
	 * This method initializes pnlInfo
	 */
	private void createPnlInfo() {
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = SWT.FILL;
		gridData26.grabExcessHorizontalSpace = true;
		gridData26.grabExcessVerticalSpace = true;
		gridData26.verticalAlignment = SWT.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.verticalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.horizontalSpacing = 0;
		pnlInfo = new Composite(pnlInnerBorder, SWT.NONE);
		pnlInfo.setData("name", "pnlInfo");
		pnlInfo.setLayout(gridLayout5);
		pnlInfo.setLayoutData(gridData26);
		// The info area starts hidden without exclusion and is shown through setInfoVisible.
		setInfoVisible(false);
		createPnlWorkOrderInfo();
		createPnlForAllTables();
	}
	/**
	 * This method creates Composite on which the service- return order Lines table will 
	 *  be put.
	 */
	private void createPnlForAllTables() {
		GridData gridData25 = new GridData();
		gridData25.horizontalAlignment = GridData.FILL;
		gridData25.grabExcessHorizontalSpace = true;
		gridData25.heightHint = SWT.DEFAULT;
		// Keeps the tables area at least 50 pixels tall.
		gridData25.minimumHeight = 50;
		gridData25.grabExcessVerticalSpace = false;
		gridData25.verticalAlignment = GridData.FILL;
		GridLayout gridLayout28 = new GridLayout();
		gridLayout28.numColumns = 1;
		gridLayout28.horizontalSpacing = 0;
		gridLayout28.marginWidth = 0;
		gridLayout28.marginHeight = 5;
		gridLayout28.verticalSpacing = 5;
		pnlForAllTables = new Composite(pnlInfo, SWT.NONE);
		pnlForAllTables.setLayout(gridLayout28);
		pnlForAllTables.setLayoutData(gridData25);
		pnlForAllTables.setData("name", "pnlForAllTables");
		// The return lines panel is created first, so it appears above the main lines panel.
		createPnlForReturnServiceLines();
		createPnlForServiceLines();
	}

	/**
	 * This method initializes Items grouping panel on the Info panel
	 * 
	 */
	private void createPnlForReturnServiceLines() {
		GridData gridData25 = new GridData();
		gridData25.horizontalAlignment = GridData.FILL;
		gridData25.grabExcessHorizontalSpace = true;
		gridData25.heightHint = SWT.DEFAULT;
		gridData25.grabExcessVerticalSpace = false;
		gridData25.verticalAlignment = GridData.FILL;
		GridLayout gridLayout28 = new GridLayout();
		gridLayout28.numColumns = 2;
		gridLayout28.horizontalSpacing = 0;
		gridLayout28.marginWidth = 0;
		gridLayout28.marginHeight = 0;
		gridLayout28.verticalSpacing = 0;
		pnlReturnServiceLines = new Composite(pnlForAllTables, SWT.BORDER);
		pnlReturnServiceLines.setLayout(gridLayout28);
		pnlReturnServiceLines.setLayoutData(gridData25);
		pnlReturnServiceLines.setData("name", "pnlReturnServiceLines");
		addReturnHeader(pnlReturnServiceLines);
		createTableForReturnServiceLines();
		// The table body starts hidden and excluded; myBehavior is still null here, so the
		// fallback in hideOrShowControl sets GridData.exclude directly.
		hideOrShowControl(pnlReturnServiceLinesBody, false);
	}

	/**
	 * This method initializes tblReturnServiceLines	
	 * 	
	 */
	private void createTableForReturnServiceLines() {
		GridData gridData40 = new GridData();
		gridData40.grabExcessHorizontalSpace = true;
		gridData40.verticalAlignment = GridData.FILL;
		gridData40.horizontalAlignment = GridData.FILL;
		gridData40.grabExcessVerticalSpace = true;
		// The table asks for 70 pixels of height by default.
		gridData40.heightHint = 70;
		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessVerticalSpace = true;
		gridData14.horizontalSpan=2;
		GridLayout gridLayout29 = new GridLayout();
		gridLayout29.numColumns = 1;
		gridLayout29.horizontalSpacing = 0;
		gridLayout29.marginWidth = 0;
		gridLayout29.marginHeight = 0;
		gridLayout29.verticalSpacing = 0;
		pnlReturnServiceLinesBody = new Composite(pnlReturnServiceLines, SWT.NONE);
		pnlReturnServiceLinesBody.setLayout(gridLayout29);
		pnlReturnServiceLinesBody.setLayoutData(gridData14);
		pnlReturnServiceLinesBody.setData("name",
				"pnlReturnServiceLinesBody");
		tblReturnServiceLines  = new Table(pnlReturnServiceLinesBody, SWT.FULL_SELECTION);
		tblReturnServiceLines.setHeaderVisible(true);
		tblReturnServiceLines.setLayoutData(gridData40);
		tblReturnServiceLines.setLinesVisible(true);
		// Column order and count here must match the eight bindings in setBindingForReturnTable.
		TableColumn clmReturnImage = new TableColumn(tblReturnServiceLines, SWT.NONE);
		clmReturnImage.setWidth(40);
		TableColumn tblClmReturnGift = new TableColumn(tblReturnServiceLines, SWT.NONE);
		// The three icon columns are 35 pixels wide and cannot be resized, the same width that
		// showTableClm restores.
		tblClmReturnGift.setWidth(35);
		tblClmReturnGift.setResizable(false);
		TableColumn tblClmReturnOpenBox = new TableColumn(tblReturnServiceLines, SWT.NONE);
		tblClmReturnOpenBox.setWidth(35);
		tblClmReturnOpenBox.setResizable(false);
		TableColumn tblClmReturnNewLine = new TableColumn(tblReturnServiceLines, SWT.NONE);
		tblClmReturnNewLine.setWidth(35);
		tblClmReturnNewLine.setResizable(false);
		TableColumn clmReturnItem = new TableColumn(tblReturnServiceLines, SWT.NONE);
		clmReturnItem.setWidth(380);
		TableColumn clmReturnQuantity = new TableColumn(tblReturnServiceLines, SWT.RIGHT);		
		clmReturnQuantity.setWidth(85);
		TableColumn clmReturnUnitPrice = new TableColumn(tblReturnServiceLines, SWT.RIGHT);		
		clmReturnUnitPrice.setWidth(75);
		TableColumn clmReturnProblemLine = new TableColumn(tblReturnServiceLines, SWT.NONE);
		clmReturnProblemLine.setAlignment(SWT.CENTER);		
		clmReturnProblemLine.setWidth(80);

	}
	/**
	 * This method is used to add Header (Return Order Lines) to the return order lines table
	 * @param parent
	 *            Composite
	 */
	void addReturnHeader(Composite parent) {
		// Header row: the title label takes one cell and the collapse icon the other, right
		// aligned.
		GridData gridData192 = new GridData();
		gridData192.heightHint = 20;
		gridData192.horizontalAlignment = GridData.FILL;
		gridData192.verticalAlignment = GridData.FILL;
		gridData192.horizontalSpan = 1;
		gridData192.grabExcessHorizontalSpace = true;
		gridData192.grabExcessVerticalSpace = false;
		GridData gridData15 = new GridData();
		gridData15.heightHint = 20;
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.verticalAlignment = GridData.FILL;
		gridData15.horizontalSpan = 2;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = false;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 2;
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 0;
		pnlReturnServiceLinesHeader = new Composite(parent, SWT.NONE);
		pnlReturnServiceLinesHeader.setLayout(gridLayout7);
		pnlReturnServiceLinesHeader.setLayoutData(gridData15);
		pnlReturnServiceLinesHeader.setData(
				"yrc:customType", "PanelHeader");
		pnlReturnServiceLinesHeader.setData("name", "pnlReturnServiceLinesHeader");
		pnlReturnServiceLinesHeader.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));
		lblReturnOrderLines = new Label(pnlReturnServiceLinesHeader, SWT.NONE);
		lblReturnOrderLines.setData("yrc:customType", "NoTheme");
		// The text is set to a resource key string as is.
		lblReturnOrderLines.setText("Return_Order_Lines");
		lblReturnOrderLines.setLayoutData(gridData192);
		lblReturnOrderLines.setData("name", "lblReturnOrderLines");
		lblReturnOrderLines.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = SWT.END;
		gridData31.verticalAlignment = SWT.CENTER;
		gridData31.grabExcessHorizontalSpace = true;
		lblReturnExpandCollapseIcon = new Label(pnlReturnServiceLinesHeader,
				SWT.LEFT);
		lblReturnExpandCollapseIcon.setImage(YRCPlatformUI
				.getImage("CollapseUp"));
		lblReturnExpandCollapseIcon.setLayoutData(gridData31);
		lblReturnExpandCollapseIcon.setData("yrc:customType",
		"PanelHeader");
		lblReturnExpandCollapseIcon.setData("name",
				"lblReturnExpandCollapseIcon");
		lblReturnExpandCollapseIcon.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));
	}

	/**
	 * This method initializes Items grouping panel on the Info panel
	 * 
	 */
	private void createPnlForServiceLines() {
		// Panel for the sales or exchange lines; its body starts hidden, like the return panel.
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.heightHint = SWT.DEFAULT;
		gridData21.grabExcessVerticalSpace = false;
		gridData21.verticalAlignment = GridData.FILL;
		GridLayout gridLayout25 = new GridLayout();
		gridLayout25.numColumns = 2;
		gridLayout25.horizontalSpacing = 0;
		gridLayout25.marginWidth = 0;
		gridLayout25.marginHeight = 0;
		gridLayout25.verticalSpacing = 0;
		pnlServiceLines = new Composite(pnlForAllTables, SWT.BORDER);
		pnlServiceLines.setLayout(gridLayout25);
		pnlServiceLines.setLayoutData(gridData21);
		pnlServiceLines.setData("name", "pnlServiceLines");
		addHeader(pnlServiceLines);
		createTableForServiceLines();
		hideOrShowControl(pnlServiceLinesBody, false);

	}

	/**
	 * This method initializes tblServiceLines	
	 * 	
	 */
	private void createTableForServiceLines() {
		GridData gridData30 = new GridData();
		gridData30.grabExcessHorizontalSpace = true;
		gridData30.verticalAlignment = GridData.FILL;
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.grabExcessVerticalSpace = true;
		gridData30.heightHint = 70;
		GridLayout gridLayout29 = new GridLayout();
		GridData gridData15 = new GridData();
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.verticalAlignment = GridData.FILL;
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessVerticalSpace = true;
		gridData15.horizontalSpan=2;
		gridLayout29.numColumns = 1;
		gridLayout29.horizontalSpacing = 0;
		gridLayout29.marginWidth = 0;
		gridLayout29.marginHeight = 0;
		gridLayout29.verticalSpacing = 0;
		pnlServiceLinesBody = new Composite(pnlServiceLines, SWT.NONE);
		pnlServiceLinesBody.setLayout(gridLayout29);
		pnlServiceLinesBody.setLayoutData(gridData15);
		pnlServiceLinesBody.setData("name", "pnlServiceLinesBody");
		tblServiceLines  = new Table(pnlServiceLinesBody, SWT.FULL_SELECTION);
		tblServiceLines.setHeaderVisible(true);
		tblServiceLines.setLayoutData(gridData30);
		tblServiceLines.setLinesVisible(true);
		// Ten columns in the order that setBindingForTable indexes them; the sort column is 0
		// pixels wide.
		TableColumn clmSortSequence = new TableColumn(tblServiceLines, SWT.NONE);
		clmSortSequence.setWidth(0);
		TableColumn clmImage = new TableColumn(tblServiceLines, SWT.NONE);
		clmImage.setWidth(40);
		TableColumn tblClmGift = new TableColumn(tblServiceLines, SWT.NONE);
		tblClmGift.setWidth(35);
		tblClmGift.setResizable(false);
		TableColumn tblClmOpenBox = new TableColumn(tblServiceLines, SWT.NONE);
		tblClmOpenBox.setWidth(35);
		tblClmOpenBox.setResizable(false);
		TableColumn tblClmNewLine = new TableColumn(tblServiceLines, SWT.NONE);
		tblClmNewLine.setWidth(35);
		tblClmNewLine.setResizable(false);
		TableColumn clmItem = new TableColumn(tblServiceLines, SWT.NONE);
		clmItem.setWidth(275);
		TableColumn clmQuantity = new TableColumn(tblServiceLines, SWT.RIGHT);		
		clmQuantity.setWidth(85);
		TableColumn clmUnitPrice = new TableColumn(tblServiceLines, SWT.RIGHT);		
		clmUnitPrice.setWidth(70);
		TableColumn clmProblemLine = new TableColumn(tblServiceLines, SWT.NONE);
		clmProblemLine.setAlignment(SWT.CENTER);
		clmProblemLine.setWidth(80);
		TableColumn clmAvailableDate = new TableColumn(tblServiceLines, SWT.NONE);
		clmAvailableDate.setAlignment(SWT.LEFT);
		clmAvailableDate.setWidth(100);
	}

	/**
	 * This method is used to add Header (Order Lines) to the order lines table
	 * 
	 * @param parent
	 *            Composite
	 */
	void addHeader(Composite parent) {
		// Three-cell header: title, the line actions button, and the collapse icon.
		GridData gridData15 = new GridData();
		gridData15.heightHint = 20;
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.verticalAlignment = GridData.FILL;
		gridData15.horizontalSpan = 2;
		gridData15.grabExcessHorizontalSpace = true;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 3;
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 0;
		pnlServiceLinesHeader = new Composite(parent, SWT.NONE);
		pnlServiceLinesHeader.setLayout(gridLayout7);
		pnlServiceLinesHeader.setLayoutData(gridData15);
		pnlServiceLinesHeader.setData(
				"yrc:customType", "PanelHeader");
		pnlServiceLinesHeader.setData("name", "pnlServiceLinesHeader");
		pnlServiceLinesHeader.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));
		GridData gridData14 = new GridData();
		gridData14.heightHint = 20;
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.horizontalSpan = 1;
		gridData14.grabExcessHorizontalSpace = true;
		lblOrderLines  = new Label(pnlServiceLinesHeader, SWT.NONE);
		lblOrderLines.setData("yrc:customType", "NoTheme");
		// Text comes from setVariables, chosen by document type.
		lblOrderLines.setText(exchangeAndSalesOrderHeader);
		lblOrderLines.setLayoutData(gridData14);
		lblOrderLines.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));
		GridData gridData35 = new GridData();
		gridData35.heightHint = 20;
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.verticalAlignment = GridData.FILL;
		gridData35.horizontalSpan = 1;
		gridData35.grabExcessHorizontalSpace = false;
		lnkActions = new Button(pnlServiceLinesHeader, SWT.NONE);
		lnkActions.setText("Line_Actions");
		lnkActions.setLayoutData(gridData35);
		// The button gets a different custom theme on the win32 windowing system than on others.
		if (YRCPlatformUI.equals(Platform.getWS(), "win32")) {
			lnkActions.setData(
					"yrc:customType", "NoTheme");
		} else {
			lnkActions.setData(
					"yrc:customType", "NoTheme7");
		}
		// The line action is enabled first, and hideActions then turns it off again when
		// problem-line resolution is hidden.
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeLineAction",
				true);
		if (YRCPlatformUI.equals(hideResolveProblemLines, "Y")) {
			hideActions(true);
		} else {
			hideActions(false);
		}
		lnkActions.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));
		GridData gridData34 = new GridData();
		gridData34.horizontalAlignment = SWT.END;
		gridData34.verticalAlignment = SWT.CENTER;
		gridData34.grabExcessHorizontalSpace = false;
		lblExpandCollapseIcon = new Label(pnlServiceLinesHeader, SWT.LEFT);
		lblExpandCollapseIcon.setImage(YRCPlatformUI
				.getImage("CollapseUp"));
		lblExpandCollapseIcon.setLayoutData(gridData34);
		lblExpandCollapseIcon.setData("yrc:customType",
				"NoTheme");
		lblExpandCollapseIcon.setData("name", "lblExpandCollapseIcon");
		lblExpandCollapseIcon.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));

	}
	
	/**
	 * Hides the button with exclusion, relayouts its header so the icon shifts over, and turns the
	 * line action off or on to match.
	 */
	public void hideActions(boolean disable) {
		hideOrShowControl(lnkActions, !disable);
		lnkActions.getParent().layout(true, true);
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeLineAction",
						!disable);
	}

	@Override
	public void callApi() {
		
	}
	/**
	 * Reopens any collapsed icon columns before new fulfillment details load, so the next render
	 * can decide the widths again, then clears the dirty flag.
	 */
	@Override
	public void refreshComposite() {
		setDefaultColumnWidths();
		myBehavior.getOrderFulfillmentDetails();
		myBehavior.setScreenDirty(false);
	}


	/**
	 * Only widths of exactly 0 are reset; the indexes are the optional icon and problem columns of
	 * each table.
	 */
	private void setDefaultColumnWidths() {
		TableColumn[] tblOrderLinesColumns = tblServiceLines.getColumns();
		if (tblOrderLinesColumns[2].getWidth() == 0) {
			myBehavior.showTableClm(tblServiceLines, 2, 5, 35, true);
		}
		if (tblOrderLinesColumns[3].getWidth() == 0) {
			myBehavior.showTableClm(tblServiceLines, 3, 5, 35, true);
		}
		if (tblOrderLinesColumns[4].getWidth() == 0) {
			myBehavior.showTableClm(tblServiceLines, 4, 5, 35, true);
		}
		if (tblOrderLinesColumns[8].getWidth() == 0) {
			myBehavior.showTableClm(tblServiceLines, 8, 5, 35, true);
		}
		
		TableColumn[] tblReturnLinesColumns = tblReturnServiceLines.getColumns();
		if (tblReturnLinesColumns[1].getWidth() == 0) {
			myBehavior.showTableClm(tblReturnServiceLines, 1, 4, 35, true);
		}
		if (tblReturnLinesColumns[2].getWidth() == 0) {
			myBehavior.showTableClm(tblReturnServiceLines, 2, 4, 35, true);
		}
		if (tblReturnLinesColumns[3].getWidth() == 0) {
			myBehavior.showTableClm(tblReturnServiceLines, 3, 4, 35, true);
		}
		if (tblReturnLinesColumns[7].getWidth() == 0) {
			myBehavior.showTableClm(tblReturnServiceLines, 7, 4, 35, true);
		}
		
	}

	@Override
	public void setModel(String binding, Element modelElement) {
		myBehavior.setModel(binding, modelElement);
	}

	@Override
	public void setWizardPageBehavior(IYCDWizardPageBehavior pageBehavior) {
		wizPageBehavior = pageBehavior;
		
	}

	public IYCDWizardPageBehavior getWizPageBehavior() {
		return wizPageBehavior;
	}

	/**
	 * Rebuilds the work-order strip: old panels are disposed, one panel is made per child element,
	 * the last is marked, and the strip is laid out to fit.
	 */
	public void setWorkOrders(Element elemWorkOrderList) { 
		disposeChildren(pnlWorkOrders);
		// Array length comes from all WorkOrder descendants, while panels are created from the
		// direct children, so both counts must match for the array to be filled.
		NodeList nlWorkOrders = elemWorkOrderList.getElementsByTagName("WorkOrder");	//Total number of workorders
		workOrderPanels = new  YCDWorkOrderApptPanel[nlWorkOrders.getLength()];
		// With no work orders the array is empty and the old panels are simply gone;
		// getCapacityOfWorkOrdersPanel then returns 1.
		if(nlWorkOrders.getLength()>0){
			Iterator it = YRCXmlUtils.getChildren(elemWorkOrderList);
			int i = 0;
			while (it.hasNext()) { 
				Element elemWorkOrder = (Element) it.next();
				createWorkOrderPanel(elemWorkOrder,i);
				i++;
			}
			// i is now the number of panels created, so i-1 is the last one.
			workOrderPanels[i-1].setLast(true);
			myBehavior.addAndBindNewControl(pnlWorkOrders);
			pnlWorkOrders.layout(true, true);
			// Runs after layout so the panel widths used by setNoOfWorkOrders are real.
			setNoOfWorkOrders(nlWorkOrders.getLength());
		}
	}
		
	/**
	 * Builds the panel for work order i with a 125-pixel width hint, which setNoOfWorkOrders and
	 * the resize listener adjust later.
	 */
	private void createWorkOrderPanel(Element elemWorkOrder, int i) {
		GridLayout gridLayout20 = new GridLayout();
		gridLayout20.numColumns = 3; 
		gridLayout20.marginWidth = 2;
		gridLayout20.marginHeight = 1;
		gridLayout20.horizontalSpacing = 5;
		gridLayout20.verticalSpacing = 1;
		GridData gridData24 = new GridData();
		gridData24.widthHint = 125; 
		// Writes a 1-based sequence number into the work order element itself, so the first work
		// order gets "1".
		elemWorkOrder.setAttribute("SeqNo",String.valueOf(i+1));
		workOrderPanels[i] = new YCDWorkOrderApptPanel(pnlWorkOrders, SWT.NONE,elemWorkOrder,this);
		// The new marker follows the behavior's shouldShowWO for this work order.
		workOrderPanels[i].setNew(myBehavior.shouldShowWO(elemWorkOrder));
		workOrderPanels[i].setLayoutData(gridData24);
		workOrderPanels[i].setData("name", "workOrderPanels"+i);
	}

	/**
	 * This method can be called to change the current WO to the WO represented by index i
	 * @param i
	 */
	void changeWorkOrder(int i) {
		// Nothing happens when i is already the loaded work order.
		if(myBehavior.numOfWorkOrder != i){
			boolean looseData = true;
			// The behavior decides whether unsaved changes may be dropped; the initial true is
			// always overwritten.
			looseData = myBehavior.checkDirtyBeforeClose();
			if (looseData) {	
				// Clears the dirty flag before loading, so loading the next work order does not
				// ask again.
				myBehavior.setDirty(false);
				unselectWorkOrder(lastSelectedWorkOrder); //unselect the needed workorder
				selectWorkOrder(i); //select a workorder number i
				if (!YRCPlatformUI.isVoid(myBehavior)) {
					myBehavior.loadWorkOrder(i);
				}
				pnlWorkOrders.layout(true, true);
			}
		}
	}

	/**
	 * This method can be called to select a workorder which is at  index for the given index
	 * @param i
	 */
	void selectWorkOrder(int i){
		int capacity=getCapacityOfWorkOrdersPanel();
		// Example with 8 panels and a capacity of 5: selecting 6 starts the window at 6; selecting
		// 4 gives 8-4=4, which is at most 5, so the window starts at 8-5=3; selecting 1 leaves 7
		// panels from it, so the current startWO is kept.
		if(i>=capacity){
			showWorkOrdersFrom(i);
		}
		else {
			if(workOrderPanels.length-i<=capacity){
				int j = workOrderPanels.length-capacity; 
				// Fewer panels than the capacity would give a negative start, so it is clamped to
				// 0.
				if (j<0){
					j = 0;
				}
				showWorkOrdersFrom(j);
			}				
			else {
				if (startWO>=0){
					showWorkOrdersFrom(startWO);
				}
			}
			
		}
		for(int j=0;j<workOrderPanels.length;j++){
			if(j==i){
				workOrderPanels[j].handleSelection();
			} else{
				workOrderPanels[j].handleDeselection();
			}
		}
		// Remembered so changeWorkOrder can deselect it and the resize listener can reselect it.
		lastSelectedWorkOrder = i;
	}
	
	
	/**
	 * This method can be called to unselect a workorder which is at  index for the given index
	 * @param i
	 */
	private void unselectWorkOrder(int i) {
		// Precondition: i is a valid index into the current workOrderPanels.
		workOrderPanels[i].handleDeselection();
	}

	/**
	 * This method initializes pnlWorkOrderBorder
	 */
	private void createPnlWorkOrderBorder() {
		GridData gridData41 = new GridData();
		gridData41.grabExcessVerticalSpace = true;
		gridData41.verticalAlignment = GridData.FILL;
		gridData41.widthHint = 20; 
		gridData41.horizontalAlignment = GridData.BEGINNING;
		GridData gridData16 = new GridData();
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		gridData16.widthHint = 20;
		gridData16.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout13 = new GridLayout();
		gridLayout13.horizontalSpacing = 0;
		gridLayout13.marginWidth = 0;
		gridLayout13.marginHeight = 0;
		gridLayout13.verticalSpacing = 0;
		// Three cells: previous button, work-order panels, next button.
		gridLayout13.numColumns = 3;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = SWT.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = false;
		gridData15.horizontalIndent = 5;
		gridData15.verticalAlignment = GridData.CENTER;
		pnlWorkOrderBorder = new Composite(getRootPanel(), SWT.NONE);
		pnlWorkOrderBorder.setLayoutData(gridData15);
		pnlWorkOrderBorder.setLayout(gridLayout13);
		pnlWorkOrderBorder.setData("name", "pnlWorkOrderBorder");
		btnPreviousWO = new Button(pnlWorkOrderBorder, SWT.NONE);
		btnPreviousWO.setImage(YRCPlatformUI.getImage("PreviousMonth"));
		btnPreviousWO.setLayoutData(gridData16);
		// Disabled at first, since the window starts at the first work order.
		showPreviousWOButton(false);
		btnPreviousWO.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Navigation goes through the behavior, with -1 for back and 1 for forward.
				myBehavior.showNextWorkOrder(-1);
			}
		});
		createPnlWorkOrders();
		btnNextWO = new Button(pnlWorkOrderBorder, SWT.NONE);
		btnNextWO.setImage(YRCPlatformUI.getImage("RightArrow"));
		btnNextWO.setLayoutData(gridData41);
		btnNextWO.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				myBehavior.showNextWorkOrder(1);
			}
		});
	}
	
	/**
	 * This method initializes pnlWorkOrders
	 * 
	 */
	private void createPnlWorkOrders() {
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = SWT.FILL;
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.grabExcessVerticalSpace = false;
		gridData23.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout12 = new GridLayout();
		gridLayout12.verticalSpacing = 0;
		gridLayout12.marginWidth = 0;
		gridLayout12.marginHeight = 0;
		gridLayout12.horizontalSpacing = 0;
		pnlWorkOrders = new Composite(pnlWorkOrderBorder, SWT.NONE);
		pnlWorkOrders.setData("name", "pnlWorkOrders");
		pnlWorkOrders.setLayout(gridLayout12);
		pnlWorkOrders.setLayoutData(gridData23);
		pnlWorkOrders.addPaintListener(new PaintListener(){

			public void paintControl(PaintEvent e) {

			}

		});

		// On resize the panels are reset to 125 pixels before setNoOfWorkOrders measures the first
		// one, so the fit is computed from the base width and not from an earlier stretched width.
		pnlWorkOrders.addControlListener(new ControlListener() {

				public void controlResized(ControlEvent e) {
					// Skips resizes before any panel exists, after the panels are disposed, or
					// while the first panel still has no width.
					if (!YRCPlatformUI.isVoid(workOrderPanels) && workOrderPanels.length > 0 && !workOrderPanels[0].isDisposed() && workOrderPanels[0].getClientArea().width >0){
						setWidthForWOPanel(125);
						setNoOfWorkOrders(workOrderPanels.length);
						// Reselecting repositions the visible window for the new capacity.
						selectWorkOrder(lastSelectedWorkOrder); 
						pnlWorkOrders.getParent().layout(true, true);
					}

				}
			public void controlMoved(ControlEvent e) {
				
			}
		});
	}
	
	/**
	 * Stretches the panels to fill the strip exactly and puts them all in one row of equal
	 * columns; the arrow buttons are hidden when every panel fits.
	 */
	private void setNoOfWorkOrders(int noOfWos){ 
		int containerWidth = pnlWorkOrders.getClientArea().width;
		int woWidth = workOrderPanels[0].getClientArea().width;
		// Example: a 600-pixel strip with 125-pixel panels gives 4.8, rounded to 5, so each panel
		// gets a width hint of 600/5=120.
		double tt = ((double)containerWidth)/woWidth; 
		int fit = (int)Math.round(tt);
		if (fit > 0) {
			setWidthForWOPanel(containerWidth/fit);
		}
		int capacity = getCapacityOfWorkOrdersPanel();
		GridLayout gd = (GridLayout)pnlWorkOrders.getLayout();
		// One column per work order keeps every panel in a single row; panels before startWO are
		// excluded by showWorkOrdersFrom.
		gd.numColumns = noOfWos;
		gd.makeColumnsEqualWidth=true;
		hideWOButtons(noOfWos<=capacity);
	}
	
	
	/**
	 * Applies the same width hint to every panel; each panel's layout data must be a GridData.
	 */
	private void setWidthForWOPanel(int widthHint){
		for (int i = 0; i < workOrderPanels.length; i++) {
			((GridData)workOrderPanels[i].getLayoutData()).widthHint = widthHint;
		}
		pnlWorkOrders.layout(true,true);
	}

	/**
	 * This method can be called to hide and show the buttons for navigating between 
	 * the work order panels 
	 * @param hide
	 */
	private void hideWOButtons(boolean hide) {
		// The two buttons are hidden or shown together, with exclusion.
		hideOrShowControl(btnNextWO,!hide );
		hideOrShowControl(btnPreviousWO,!hide );

	}
	/**
	 * This method initializes pnlWorkOrderInfo	
	 * 	
	 */
	private void createPnlWorkOrderInfo() {
		GridData gridData109 = new GridData();
		gridData109.horizontalAlignment = SWT.FILL;
		gridData109.grabExcessHorizontalSpace = true;
		gridData109.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true; 
		gridData.horizontalAlignment = SWT.FILL;			 
		pnlWorkOrderInfo = new Composite(pnlInfo, SWT.NONE);
		GridLayout gridLayout = new GridLayout(); 
		// Two columns: the error bar and the suggested appointment span both, and the calendar
		// info sits below them.
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth=0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 7;
		pnlWorkOrderInfo.setLayout(gridLayout);			 
		pnlWorkOrderInfo.setLayoutData(gridData);		
		pnlWorkOrderInfo.setData("name", "pnlWorkOrderInfo");
		createPnlForWOError();
		createPnlForSuggestedAppt();
		createPnlForCalendarInfo();
	}

	/**
	 * This method initializes pnlCalendarInfo	
	 * 	
	 */
	private void createPnlForCalendarInfo() {
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = SWT.FILL;
		gridData26.grabExcessHorizontalSpace = true;
		gridData26.grabExcessVerticalSpace = true;
		// 190 pixels tall by default; setCalendarHeight raises it to 220 at normal display
		// resolution.
		gridData26.heightHint=190;
		gridData26.verticalAlignment = GridData.FILL;
		gridData26.verticalIndent=2;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.verticalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.horizontalSpacing = 0;
		pnlCalendarInfo = new Composite(pnlWorkOrderInfo, SWT.NONE);
		pnlCalendarInfo.setData("name", "pnlCalendarInfo");
		pnlCalendarInfo.setLayout(gridLayout5);
		pnlCalendarInfo.setLayoutData(gridData26);
		// Scroll area, error panel and legend are stacked in one column; showError swaps the first
		// two.
		createPnlForScroll();
		createPnlForErrorMessage();
		createPanelForLegend();
	}

	/**
	 * This method initializes the pnlWOError	
	 * 	
	 */
	private void createPnlForWOError() {
		GridData gridData104 = new GridData();
		gridData104.heightHint=16;
		gridData104.horizontalAlignment = SWT.FILL;
		gridData104.grabExcessHorizontalSpace = true;
		gridData104.grabExcessVerticalSpace = false;
		gridData104.horizontalIndent = 5;
		gridData104.verticalAlignment = GridData.CENTER; 
		GridLayout gridLayout19 = new GridLayout();
		gridLayout19.verticalSpacing = 0;
		gridLayout19.marginWidth = 2;
		gridLayout19.marginHeight = 2;
		gridLayout19.horizontalSpacing = 5;
		// Four cells: error icon, message, and the two skip links when they exist.
		gridLayout19.numColumns=4;
		pnlWOError = new Composite(pnlWorkOrderInfo, SWT.NONE);
		pnlWOError.setData("name", "pnlWOError");
		pnlWOError.setLayout(gridLayout19);
		pnlWOError.setLayoutData(gridData104);
		lblErrorIcon = new Label(pnlWOError, SWT.NONE);
		lblErrorMessage = new Label(pnlWOError, SWT.NONE);
		lblErrorMessage.setText("lblErrorMessage");
		lblErrorMessage.setData("yrc:customType", "BoldText");
		// The skip links are only created with this permission, and all later code that touches
		// them outside handleInvErrorForSkipApptLinks checks the same permission.
		if(YCDDeliveryUtils.hasPermissionForSkipAppt())
		{
			GridData gridData107 = new GridData();
			gridData107.horizontalIndent = 20;
			gridData107.horizontalAlignment = GridData.BEGINNING;
			gridData107.verticalAlignment = GridData.BEGINNING;

			GridData gridData108 = new GridData();
			gridData108.horizontalIndent = 20;
			gridData108.horizontalAlignment = GridData.BEGINNING;
			gridData108.verticalAlignment = GridData.BEGINNING;
			lnkTakeApptLater = new Link(pnlWOError, SWT.NONE);
			lnkTakeApptLater.setText("Take_Appointment_Later");
			lnkTakeApptLater.setLayoutData(gridData107);
			lnkRemoveAppt = new Link(pnlWOError, SWT.NONE);
			lnkRemoveAppt.setText("Remove_Appointment");
			lnkRemoveAppt.setLayoutData(gridData108);
		}
	}

	/**
	 * This method initializes pnlForScroll	
	 * 	
	 */
	private void createPnlForScroll() {
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = SWT.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessVerticalSpace = true;
		gridData14.heightHint=SWT.DEFAULT;
		gridData14.horizontalIndent = 5;
		gridData14.verticalAlignment = SWT.FILL;
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.verticalSpacing = 0;
		gridLayout10.marginWidth = 0;
		gridLayout10.marginHeight = 0;
		gridLayout10.horizontalSpacing = 0;
		// Bordered frame around the scrolled calendar and slots.
		pnlForScroll = new Composite(pnlCalendarInfo, SWT.BORDER);
		pnlForScroll.setData("name", "pnlForScroll");
		pnlForScroll.setLayout(gridLayout10);
		pnlForScroll.setLayoutData(gridData14);
		createScrollPanel();

	}

	/**
	 * This method initializes pnlError	
	 * 	
	 */
	private void createPnlForErrorMessage() {
		GridData gridData108 = new GridData();
		gridData108.grabExcessHorizontalSpace = true;
		gridData108.horizontalAlignment = GridData.CENTER;
		gridData108.verticalAlignment = GridData.CENTER;
		gridData108.grabExcessVerticalSpace = true;
		
		GridData gridData106 = new GridData();
		gridData106.horizontalAlignment = SWT.FILL;
		gridData106.grabExcessHorizontalSpace = true;
		gridData106.grabExcessVerticalSpace = true;
		gridData106.heightHint=190;
		gridData106.verticalAlignment = GridData.FILL;
		GridLayout gridLayout18 = new GridLayout();
		gridLayout18.verticalSpacing = 0;
		gridLayout18.marginWidth = 0;
		gridLayout18.marginHeight = 0;
		gridLayout18.horizontalSpacing = 0;
		pnlError = new Composite(pnlCalendarInfo, SWT.NONE);
		pnlError.setData("name", "pnlError");
		pnlError.setLayout(gridLayout18);
		pnlError.setLayoutData(gridData106);
		lblError  = new Label(pnlError, SWT.NONE);
		// Default error text; showError replaces it with the message it is given.
		lblError.setText("Inventory_not_available");
		lblError.setLayoutData(gridData108);
	}

	/**
	 * This method creates the legends and the day/slot view switch links
	 */
	private void createPanelForLegend() {
		GridData gridData103 = new GridData();
		gridData103.horizontalIndent = 5;
		gridData103.horizontalAlignment = GridData.END;
		gridData103.verticalAlignment = GridData.BEGINNING;
		gridData103.grabExcessHorizontalSpace = true;
		gridData103.grabExcessVerticalSpace = true;
		GridData gridData102 = new GridData();
		gridData102.horizontalIndent = 5;
		gridData102.horizontalAlignment = GridData.END;
		gridData102.verticalAlignment = GridData.BEGINNING;
		gridData102.grabExcessHorizontalSpace = true;
		gridData102.grabExcessVerticalSpace = true;
		GridData gridData13 = new GridData();
		gridData13.horizontalIndent = 10;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.END; 
		gridData.horizontalSpan=1;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 10;
		gridLayout.marginWidth = 8;
		gridLayout.marginHeight = 0;
		gridLayout.makeColumnsEqualWidth=false;
		gridLayout.verticalSpacing = 0;
		GridData gridData8 = new GridData();
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.verticalAlignment = GridData.CENTER;
		gridData8.horizontalIndent = 20;
		gridData8.horizontalAlignment = GridData.END;			
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 1; 
		gridData2.horizontalAlignment = GridData.BEGINNING;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalIndent = 10;
		gridData2.grabExcessHorizontalSpace = true;
		// Two columns: the legends panel, then the two switch links; setLinkText shows one of the
		// links at a time.
		pnlStatic  = new Composite(pnlCalendarInfo, SWT.NONE);
		pnlStatic.setLayout(gridLayout);
		pnlStatic.setLayoutData(gridData);
		pnlStatic.setData("name", "pnlStatic");
		createLegends();
		lnkSwitchToDay = new Link(pnlStatic, SWT.NONE);
		lnkSwitchToDay.setText("Switch_To_Day_View");
		lnkSwitchToDay.setLayoutData(gridData103);
		lnkSwitchToSlot = new Link(pnlStatic, SWT.NONE);
		lnkSwitchToSlot.setText("Switch_To_Slot_View");
		lnkSwitchToSlot.setLayoutData(gridData102);
	}
	
	/**
	 * In slot view the link back to the day view is shown and the other one hidden, and dayview
	 * becomes false.
	 */
	public void setLinkText(boolean slotView){
		dayview = !slotView;
		hideOrShowControl(lnkSwitchToDay, slotView);
		hideOrShowControl(lnkSwitchToSlot, !slotView);
		pnlStatic.layout(true,true);
	}

/**
 * This method creates Composite on which the Slots and Instructions are created
 */
	private void createSlotsAndInstructions() {
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = GridData.CENTER;
		gridData26.grabExcessHorizontalSpace = true;
		gridData26.grabExcessVerticalSpace = false;
		gridData26.horizontalIndent = 0;
		gridData26.heightHint=SWT.DEFAULT;
		// On low-resolution displays the slots column is limited to 220 pixels wide.
		if(YRCPlatformUI.isDisplayResolutionLow()){
			gridData26.widthHint = 220;
		}
		gridData26.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 1;
		gridLayout6.verticalSpacing = 5;
		gridLayout6.marginHeight=2;
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 2;
		pnlSlotsAndInstructions = new Composite(pnlCalendarAndSlots, SWT.NONE);
		pnlSlotsAndInstructions.setLayoutData(gridData26);
		pnlSlotsAndInstructions.setLayout(gridLayout6);
		pnlSlotsAndInstructions.setData("name", "pnlSlotsAndInstructions");
		GridData gridData100 = new GridData();
		gridData100.horizontalAlignment = SWT.FILL;
		gridData100.grabExcessHorizontalSpace = true;
		gridData100.verticalAlignment = GridData.CENTER;
		lblSlots  = new Label(pnlSlotsAndInstructions, SWT.NONE);
		lblSlots.setText("Slots");
		lblSlots.setLayoutData(gridData100);
		lblSlots.setData("yrc:customType", "NoTheme");
		lblSlots.setAlignment(SWT.CENTER);
		lblSlots.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));
		createPanelForSlots();
		createPanelForInstructions();
		
		
		
		
		GridData gridData37 = new GridData();
		gridData37.heightHint=25;
		gridData37.grabExcessHorizontalSpace = false;
		gridData37.horizontalAlignment = GridData.END;
		gridData37.verticalAlignment = SWT.BEGINNING;
		gridData37.grabExcessVerticalSpace = true;
		gridData37.verticalIndent = 2;
		gridData37.horizontalSpan=2;
		
		
		GridData gridData12 = new GridData();
		gridData12.horizontalIndent=15;
		gridData12.horizontalAlignment = GridData.END;
		gridData12.verticalAlignment = SWT.BEGINNING;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		// Same permission pair that guards the DSO link binding in setBindingForComponents.
		if (YRCPlatformUI.hasPermission("SOPSOM0071")
				|| YRCPlatformUI.hasPermission("ycdRCP0051")) {
			linkManageDSO = new Link(pnlSlotsAndInstructions, SWT.NONE);
			linkManageDSO.setText("Link_Manage_ServiceOPT");
			linkManageDSO.setData("name", "linkManageDSO");
			linkManageDSO.setLayoutData(gridData12);
		}
		
		
		// Created last so it sits below the slots, instructions and optional DSO link.
		btnSaveAppt = new Button(pnlSlotsAndInstructions, SWT.NONE);
		btnSaveAppt.setText("Save_Appointment");
		btnSaveAppt.setLayoutData(gridData37);

	}

	/**
	 * Either hides or shows the appointment panel and disables or enables the save appointment button
	 * @param disable
	 */
	public void disableSave(boolean disable) {
		// Hides the selected appointment panel and disables both the button and its action, so the
		// save action cannot run while the button is hidden or off.
		hideOrShowControl(pnlAppt, !disable);
		btnSaveAppt.setEnabled(!disable);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeSaveAction", !disable);
	}


	/**
	 * This method creats the Composite for Instruction
	 * 
	 */
	private void createPanelForInstructions() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = SWT.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalIndent = 0;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = SWT.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.grabExcessVerticalSpace = true;
		// Instructions box is 150 by 60 pixels by default; setCalendarHeight raises the height to
		// 95 at normal resolution.
		gridData3.widthHint = 150;
		gridData3.heightHint = 60;
		gridData3.verticalSpan = 1;
		gridData3.verticalIndent = 2;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.heightHint=SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.horizontalSpacing = 0;
		gridLayout10.marginWidth = 0;
		gridLayout10.verticalSpacing = 0;
		gridLayout10.marginHeight=0;
		pnlInstructions = new Composite(pnlSlotsAndInstructions, SWT.NONE);
		pnlInstructions.setData("name", "pnlInstructions");
		pnlInstructions.setLayout(gridLayout10);
		pnlInstructions.setLayoutData(gridData3);
		GridData gridData101 = new GridData();
		gridData101.horizontalAlignment = SWT.FILL;
		gridData101.grabExcessHorizontalSpace = true;
		gridData101.verticalAlignment = GridData.CENTER;
		lblInstructions  = new Label(pnlInstructions, SWT.NONE);
		lblInstructions.setText("Delivery_Instructions");
		lblInstructions.setLayoutData(gridData101);
		lblInstructions.setData("yrc:customType", "NoTheme");
		lblInstructions.setAlignment(SWT.CENTER);
		lblInstructions.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));
		txtInstructions = new Text(pnlInstructions, SWT.V_SCROLL | SWT.WRAP | SWT.MULTI | SWT.BORDER);
		txtInstructions.setLayoutData(gridData1);
		// The only effect of this listener is to reset the "isCalledFromSetModel" marker from "Y"
		// to "N" after a change made by the model.
		txtInstructions.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				String temp = (String) txtInstructions.getData("isCalledFromSetModel");
				if ("Y".equalsIgnoreCase(temp)) {
					txtInstructions.setData("isCalledFromSetModel", "N");
					return;
				}
			}
		});
	}

	/**
	 * This method creates the panel for calendar. It is the main container.
	 * 
	 */
	private void createPanelForCalendar() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 2;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginWidth = 2;
		gridLayout2.horizontalSpacing = 0;
		GridData gridData25 = new GridData();
		gridData25.grabExcessHorizontalSpace = true;
		gridData25.grabExcessVerticalSpace = false; 
		// The calendar column is 523 pixels wide.
		gridData25.widthHint=523;
		gridData25.horizontalIndent = 0;
		gridData25.horizontalAlignment = GridData.CENTER;
		gridData25.verticalAlignment = GridData.BEGINNING;
		pnlCalendar = new Composite(pnlCalendarAndSlots, SWT.NONE);
		pnlCalendar.setLayoutData(gridData25);
		pnlCalendar.setLayout(gridLayout2);
		pnlCalendar.setData("name", "pnlCalendar");
		// Order matters: the header and week-day panels take the first rows, then the day grid and
		// the blank panel, which share the space below.
		createPanelForCalendarHeader();
		createPanelForWeekDaysLabels();
		createCalendarBase();
		createCalendarBlank();
	}
	
	/**
	 * Three legends in one row: non-working day, capacity full and customer preferred.
	 */
	private void createLegends() {
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.CENTER;
		gridData21.grabExcessVerticalSpace = true; 
		gridData21.horizontalSpan=1;
		gridData21.grabExcessHorizontalSpace = false;
		gridData21.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.numColumns = 3;
		gridLayout9.verticalSpacing=5;
		gridLayout9.horizontalSpacing=12;
		gridLayout9.marginWidth=2;
		gridLayout9.marginHeight=1;
		pnlLegends  = new Composite(pnlStatic, SWT.NONE);
		pnlLegends.setLayout(gridLayout9);
		pnlLegends.setLayoutData(gridData21);
		pnlLegends.setData("name", "pnlLegends");
		createNonWorkingPanel();
		createCapacityFullPanel();
		createPreferredPanel();
	}

	private void createPreferredPanel() {
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.BEGINNING;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout11  = new GridLayout();
		gridLayout11.numColumns=2;
		gridLayout11.verticalSpacing = 0;
		gridLayout11.marginWidth = 0;
		gridLayout11.marginHeight=1;
		gridLayout11.horizontalSpacing = 5;
		pnlPreferred  = new Composite(pnlLegends, SWT.NONE);
		pnlPreferred.setLayout(gridLayout11);
		pnlPreferred.setLayoutData(gridData15);
		pnlPreferred.setData("name", "pnlPreferred");
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.horizontalAlignment =  GridData.END;
		gridData12.widthHint=170;
		lblCustomerPrefferedIcon = new Label(pnlPreferred, SWT.NONE);
		lblCustomerPrefferedIcon.setImage(YRCPlatformUI.getImage("PreferredIcon"));
		lblCustomerPreferred  = new Label(pnlPreferred,SWT.WRAP);
		lblCustomerPreferred.setText("Customer_Preferred");
		lblCustomerPreferred.setLayoutData(gridData12);
	}

	private void createCapacityFullPanel() {
		GridData gridData16 = new GridData();
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.verticalAlignment = GridData.CENTER;
		gridData16.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.numColumns = 2;
		gridLayout8.verticalSpacing = 0;
		gridLayout8.marginWidth = 0;
		gridLayout8.marginHeight=1;
		gridLayout8.horizontalSpacing = 5;
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.horizontalAlignment = GridData.END;
		gridData12.widthHint=170;
		pnlCapacityFull  = new Composite(pnlLegends, SWT.NONE);
		pnlCapacityFull.setLayout(gridLayout8);
		pnlCapacityFull.setLayoutData(gridData16);
		pnlCapacityFull.setData("name", "pnlCapacityFull");
		lblCapacityFullColor = new Label(pnlCapacityFull, SWT.NONE);
		lblCapacityFullColor.setAlignment(SWT.CENTER);
		lblCapacityFullColor.setImage(YRCPlatformUI.getImage("UnavailableIcon"));
		// The capacity-full sample uses the unavailable theme with an icon.
		lblCapacityFullColor.setData("yrc:customType", THEME_UNAVAILABLE);
		lblCapacityFull  = new Label(pnlCapacityFull, SWT.WRAP);
		lblCapacityFull.setText("Capacity_Already_Booked");
		lblCapacityFull.setLayoutData(gridData12);
	}

	private void createNonWorkingPanel() {
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.horizontalAlignment = GridData.END;
		gridData12.widthHint=170;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		gridData7.horizontalSpan = 1;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.CENTER;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.heightHint=15;
		gridData6.widthHint=15;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 2;
		gridLayout7.verticalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight=1;
		gridLayout7.horizontalSpacing = 5;
		pnlNonWorking  = new Composite(pnlLegends, SWT.NONE);
		pnlNonWorking.setLayout(gridLayout7);
		pnlNonWorking.setLayoutData(gridData7);
		pnlNonWorking.setData("name", "pnlNonWorking");
		lblNonWorkingColor = new Label(pnlNonWorking, SWT.NONE);
		lblNonWorkingColor.setAlignment(SWT.CENTER);
		lblNonWorkingColor.setLayoutData(gridData6);
		// The non-working sample is a 15 by 15 label that also uses the unavailable theme.
		lblNonWorkingColor.setData("yrc:customType", THEME_UNAVAILABLE);
		lblNonWorking  = new Label(pnlNonWorking, SWT.WRAP);
		lblNonWorking.setText("Region_Not_Serviced_Non_Working_Day");
		lblNonWorking.setLayoutData(gridData12);
	}

	/**
	 * This method creates empty panel for labels which display the week day
	 * e.g. Sun, Mon , Tue, Wed, Thu ,Fri Sat 
	 */
	private void createPanelForWeekDaysLabels() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = SWT.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.verticalIndent = 2;
		gridData2.horizontalSpan=2;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.numColumns = 7;
		gridLayout3.verticalSpacing = 20;
		// Seven equal columns so the week-day labels line up with the day cells in
		// pnlCalendarBase.
		gridLayout3.makeColumnsEqualWidth  = true;
		pnlWeekDays = new Composite(pnlCalendar, SWT.NONE);
		pnlWeekDays.setLayout(gridLayout3);
		pnlWeekDays.setLayoutData(gridData2);
		pnlWeekDays.setData("name", "pnlWeekDays");
	}

	/**
	 * This method creates the panel for Calender Header which will display Calendar Month
	 * e.g . Jan 2010
	 */
	private void createPanelForCalendarHeader() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalSpan=1; 
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 5; 
		gridLayout.numColumns=2;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		pnlCalendarHeader = new Composite(pnlCalendar, SWT.NONE);
		pnlCalendarHeader.setLayout(gridLayout);
		pnlCalendarHeader.setLayoutData(gridData);
		pnlCalendarHeader.setData("name", "pnlCalendarHeader");
		pnlCalendarHeader.setData("yrc:customType", "NoTheme");
		pnlCalendarHeader.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));
		// Two cells in the header: month navigation on the left, start-date selection on the
		// right.
		createPanelCalendarNavigation();
		createPanelDateSelection();
	}
	
	private void createPanelCalendarNavigation() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = SWT.FILL;
		gridData.horizontalSpan=1; 
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 5; 
		gridLayout.numColumns=3;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		GridData gridData1 = new GridData();
		gridData1.verticalAlignment = GridData.END;
		gridData1.heightHint=SWT.DEFAULT;
		gridData1.widthHint=SWT.DEFAULT;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.verticalAlignment = GridData.END;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.horizontalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.verticalAlignment = GridData.END;	
		pnlCalendarNav  = new Composite(pnlCalendarHeader, SWT.NONE);
		pnlCalendarNav.setLayout(gridLayout);
		pnlCalendarNav.setLayoutData(gridData);
		pnlCalendarNav.setData("name", "pnlCalendarNav");
		pnlCalendarNav.setData("yrc:customType", "NoTheme");
		pnlCalendarNav.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblPreviousMonth = new Label(pnlCalendarNav, SWT.NONE);
		lblPreviousMonth.setImage(YRCPlatformUI.getImage("PreviousMonthIcon"));
		lblPreviousMonth.setData("yrc:customType", "NoTheme");
		lblPreviousMonth.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblPreviousMonth.setLayoutData(gridData8);
		// One hand cursor is shared by both month arrows.
		Cursor handCursor = new Cursor(lblPreviousMonth.getDisplay(),SWT.CURSOR_HAND); 
		lblPreviousMonth.setCursor(handCursor);
		lblPreviousMonth.setToolTipText(YRCPlatformUI.getString("Previous_Window"));
		// Clicking the arrow label fires the previous-window action; showPreviousMonth hides the
		// label and disables that action at the edges.
		lblPreviousMonth.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDDeliveryAppointmentPreviousAction");
			}
		});
		lblCalendarHeader  = new Label(pnlCalendarNav, SWT.NONE);
		lblCalendarHeader.setData("yrc:customType", "NoTheme");
		lblCalendarHeader.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblNextMonth  = new Label(pnlCalendarNav, SWT.NONE);
		lblNextMonth.setImage(YRCPlatformUI.getImage("NextMonthIcon"));
		lblNextMonth.setLayoutData(gridData1);
		lblNextMonth.setData("yrc:customType", "NoTheme");
		lblNextMonth.setCursor(handCursor);
		lblNextMonth.setToolTipText(YRCPlatformUI.getString("Next_Window"));
		lblNextMonth.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblNextMonth.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDDeliveryAppointmentNextAction");
			}
		});
	}
	
	private void createPanelDateSelection() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.END;
		gridData.verticalAlignment = SWT.FILL;
		gridData.horizontalSpan=1; 
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 5;
		// Four cells: caption, chosen date, lookup button and Go button.
		gridLayout.numColumns=4;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		pnlCalendarDateSelection  = new Composite(pnlCalendarHeader, SWT.NONE);
		pnlCalendarDateSelection.setLayout(gridLayout);
		pnlCalendarDateSelection.setLayoutData(gridData);
		pnlCalendarDateSelection.setData("name", "pnlCalendarDateSelection");
		pnlCalendarDateSelection.setData("yrc:customType", "NoTheme"); 
		pnlCalendarDateSelection.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		GridData gridData20 = new GridData();
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.horizontalAlignment = SWT.RIGHT;
		gridData20.verticalAlignment = GridData.FILL;
		gridData20.verticalIndent=1;
		lblStartDate = new Label(pnlCalendarDateSelection, SWT.NONE); 
		lblStartDate.setData("yrc:customType", "NoTheme");
		lblStartDate.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblStartDate.setText(YRCPlatformUI.getString("Calendar_Start_Date"));
		lblStartDate.setData("name", "lblStartDate");
		lblStartDate.setLayoutData(gridData20);

		GridData gridData217 = new GridData();
		gridData217.horizontalAlignment = SWT.RIGHT;
		gridData217.grabExcessVerticalSpace = true;
		gridData217.heightHint = 12;
		// Holds the chosen start date text; the lookup popup writes into it, and
		// getStartDateForCalendar reads it back.
		lblFollowUpDate = new Label(pnlCalendarDateSelection, SWT.BORDER | SWT.SHADOW_IN);
		lblFollowUpDate.setData("yrc:customType", "CalendarSmallHeading");
		lblFollowUpDate.setData("name", "lblFollowUpDate");
		GridData gridData21 = new GridData();
		gridData21.heightHint = 18;
		gridData21.widthHint = 18;
		gridData21.horizontalAlignment = SWT.RIGHT;
		gridData21.verticalAlignment=GridData.BEGINNING;
		gridData21.grabExcessVerticalSpace = true;
		btnFollowUpDateLookup = new Button(pnlCalendarDateSelection,SWT.NONE);
		btnFollowUpDateLookup.setText("");
		btnFollowUpDateLookup.setImage(YRCPlatformUI.getImage("DateLookup"));
		btnFollowUpDateLookup.setCursor(new Cursor(btnFollowUpDateLookup.getDisplay(),
				SWT.CURSOR_HAND));
		btnFollowUpDateLookup.setData("name", "btnFollowUpDateLookup");
		btnFollowUpDateLookup.setLayoutData(gridData21);
		btnFollowUpDateLookup.setData("yrc:customType", "NoTheme");
		btnFollowUpDateLookup.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		GridData gridData23 = new GridData();
		gridData23.heightHint = 19;
		gridData23.horizontalAlignment = SWT.RIGHT;
		gridData23.verticalAlignment = GridData.BEGINNING;	
		// Go runs its bound action, configured in setBindingForComponents.
		btnGo = new Button(pnlCalendarDateSelection,SWT.NONE);
		btnGo.setText(YRCPlatformUI.getString("Calendar_Go"));
		btnGo.setLayoutData(gridData23);
		btnGo.setData("name", "btnGo");
		btnGo.setData("yrc:customType", "NoTheme");
		btnGo.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
	}

	private void createCalendarBase() {
		GridData gridData47 = new GridData();
		gridData47.horizontalAlignment = SWT.FILL;
		gridData47.grabExcessHorizontalSpace = true;
		gridData47.grabExcessVerticalSpace = false;
		gridData47.verticalAlignment = GridData.BEGINNING;
		// The 200-pixel height hint is replaced by setCalendarHeight once the number of week rows
		// is known.
		gridData47.verticalSpan=3;
		gridData47.horizontalSpan=2; 
		gridData47.heightHint=200;
		gridData47.verticalIndent = 3;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		// Seven equal columns with 1-pixel gaps; the day cells fill row by row.
		gridLayout1.numColumns = 7;
		gridLayout1.verticalSpacing = 1;
		gridLayout1.makeColumnsEqualWidth  = true;
		pnlCalendarBase = new Composite(pnlCalendar, SWT.NONE);
		pnlCalendarBase.setLayout(gridLayout1);
		pnlCalendarBase.setLayoutData(gridData47);
		pnlCalendarBase.setData("yrc:customType", "CalendarLines");
		pnlCalendarBase.setData("name", "pnlCalendarBase");
	}

	/**
	 * This method creates the labels on the WeekDays Panel which display
	 * e.g. Sun, Mon , Tue, Wed, Thu ,Fri Sat 
	 * @param i the first day of the week
	 */
	 void createWeekDayLabels(int i) {
		disposeChildren(pnlWeekDays);
		int sunday = 1;
		int currentDayOfWeek = 0;
		for(int ii=0; ii<7; ii++){
			currentDayOfWeek = i + ii;
			// Subtracting sunday + 6 subtracts 7; for example i=2 gives days 2, 3, 4, 5, 6, 7 and
			// then 8-7=1.
			if (currentDayOfWeek > 7) {
				currentDayOfWeek = currentDayOfWeek - sunday - 6;
			}			
			labels[ii] = new Label(pnlWeekDays, SWT.NONE);
			labels[ii].setText(YRCDateTimeUtils.getDayName(currentDayOfWeek, "ddd"));
			GridData gridData21 = new GridData();
			gridData21.horizontalAlignment = SWT.FILL;
			gridData21.verticalAlignment = SWT.FILL;
			gridData21.grabExcessHorizontalSpace = true;
			gridData21.grabExcessVerticalSpace = true;
			labels[ii].setLayoutData(gridData21);
			labels[ii].setAlignment(SWT.CENTER);
			labels[ii].setData("yrc:customType", "WeekDayLabel");
			labels[ii].setData("name", "labels" + ii);				
		}
		// New labels are handed to the behavior for binding.
		myBehavior.addAndBindNewControl(pnlWeekDays);
	}
	/**
	 * This method is called to create a composite which has a label to indicate no slot available for the month. 
	 */
	void createCalendarBlank(){
		GridData gridData21 = new GridData();
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.horizontalAlignment = SWT.FILL;
		gridData21.verticalAlignment = SWT.FILL;
		gridData21.horizontalSpan=2;
		gridData21.verticalSpan=3;
		gridData21.grabExcessVerticalSpace = true;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.CENTER;
		gridData23.grabExcessHorizontalSpace = false; 
		gridData23.grabExcessVerticalSpace = false;
		gridData23.verticalAlignment = GridData.CENTER;
		gridData23.verticalSpan=3;
		gridData23.horizontalSpan=2;
		// Same footprint as the day grid, so switching between the two does not shift the layout.
		gridData23.widthHint=515;
		gridData23.heightHint=200;
		gridData23.verticalIndent = 3;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.marginWidth = 1; 
		gridLayout4.numColumns=2;
		gridLayout4.verticalSpacing = 1;
		gridLayout4.makeColumnsEqualWidth  = true;
		pnlCalendarBlank = new Composite(pnlCalendar,SWT.BORDER);
		pnlCalendarBlank.setLayout(gridLayout4);
		pnlCalendarBlank.setLayoutData(gridData23);
		pnlCalendarBlank.setData("name", "pnlCalendarBlank");
		lblError1 = new Label(pnlCalendarBlank,SWT.NONE); 
		lblError1.setText(YRCPlatformUI.getString("calendar_not_available"));
		lblError1.setLayoutData(gridData21);
		lblError1.setData("name", "lblError1");
		lblError1.setAlignment(SWT.CENTER);
		// Hidden and excluded until showBlankCalendar shows it.
		hideOrShowControl(pnlCalendarBlank, false);
	}
	
	/**
	 * With showMsg the day cells are disposed and the week days and grid are replaced by the
	 * message; without it the grid returns but stays empty until createCalendarBody runs.
	 */
	public void showBlankCalendar(boolean showMsg){
		hideOrShowControl(pnlWeekDays, !showMsg);
		if(showMsg){
			disposeChildren(pnlCalendarBase);
		}
		hideOrShowControl(pnlCalendarBase, !showMsg);
		hideOrShowControl(pnlCalendarBlank, showMsg);
		layout(true, true);
	}
	
	/**
	 * This method creates empty composite which will adjust its height based on height available so far.
	 * @param i number of weeks to paint
	 */
	void createCalendarBody(int i) {
		disposeChildren(pnlCalendarBase);
		// This local hDay hides the field and holds the height returned by setCalendarHeight.
		int hDay = setCalendarHeight(i);
		calendarDayLabels = new Composite[i][7];
		for (int row = 0; row < i; row++) {
			for(int col=0; col<7; col++){
				calendarDayLabels[row][col] = new YCDApptCalendarDay(pnlCalendarBase, SWT.NONE,this);
				GridData gridData23 = new GridData();
				gridData23.horizontalAlignment = SWT.FILL;
				gridData23.grabExcessHorizontalSpace = true;
				gridData23.grabExcessVerticalSpace = false;
				gridData23.verticalAlignment = SWT.FILL;
				gridData23.heightHint = hDay;
				gridData23.widthHint = 63;
				calendarDayLabels[row][col].setLayoutData(gridData23);
				calendarDayLabels[row][col].setData("name", "calendarDayLabels"+row+col);
			}
		}
		// The behavior binds and fills the new cells; until then they are blank.
		myBehavior.addAndBindNewControl(pnlCalendarBase);
	}

	/**
	 * Computes the day cell height once, sets the grid height to fit weekRows rows plus 1-pixel
	 * gaps, and, on normal resolution, enlarges the surrounding panels.
	 */
	public int setCalendarHeight(int weekRows) {
		if(hDay<0){
			// Example: 5 rows give 250/5=50, within the range of 35 to 64, so 50; 3 rows give 83,
			// capped at 64; 8 rows give 31, raised to 35; low resolution always uses 35.
			hDay= 250 / weekRows;
			if (hDay>64){
				hDay = 64;
			} else if (hDay<35) {
				hDay = 35;
			}
			//Applying minimum height for low display resolutions
			if(YRCPlatformUI.isDisplayResolutionLow()){
				hDay =35;
			}
		}
		GridData gd2 = (GridData)pnlCalendarBase.getLayoutData();
		// Each row takes its height plus a 1-pixel gap, plus 1 for the margin; for 5 rows of 50
		// that is 51*5+1=256.
		gd2.heightHint=(hDay+1)*(weekRows)+1;
		if(!YRCPlatformUI.isDisplayResolutionLow()){
			//Assigning vertical alignment as SWT.FILL for panel pnlServiceLines
			GridData gridDataPnlServiceLines = (GridData) pnlServiceLines.getLayoutData();
			gridDataPnlServiceLines.verticalAlignment = SWT.FILL;
			gridDataPnlServiceLines.grabExcessVerticalSpace = true;
			//Assigning vertical alignment as SWT.FILL for table tblServiceLines
			GridData gridDatatblServiceLines = (GridData) tblServiceLines.getLayoutData();
			gridDatatblServiceLines.verticalAlignment = SWT.FILL;
			gridDatatblServiceLines.grabExcessVerticalSpace = true;
			//Assigning new height for calendar info panel
			GridData gridDataPnlCalendarInfo = (GridData) pnlCalendarInfo.getLayoutData();
			gridDataPnlCalendarInfo.verticalAlignment = SWT.FILL;
			gridDataPnlCalendarInfo.grabExcessVerticalSpace = true;
			gridDataPnlCalendarInfo.heightHint = 220;
			//Assigning vertical alignment for the scroll panel
			GridData gridDataPnlForScroll = (GridData) pnlForScroll.getLayoutData();
			gridDataPnlForScroll.grabExcessVerticalSpace = true;
			gridDataPnlForScroll.verticalAlignment = GridData.CENTER;
			//Assigning new height for slots panel
			GridData gridDataGrpSlots = (GridData) grpSlots.getLayoutData();
			gridDataGrpSlots.heightHint = 100;
			//Creating a new vertical spacing for the WO info panel
			GridLayout gridDataLayout= (GridLayout) pnlWorkOrderInfo.getLayout();
			gridDataLayout.verticalSpacing=5;
			//Assigning new height for instructions panel
			GridData gridDataInstructions = (GridData) pnlInstructions.getLayoutData();
			gridDataInstructions.heightHint=95;
		}else{
			//Assigning vertical alignment for tables to accomodate the other displays
			GridData gridDataPnlServiceLines = (GridData) pnlServiceLines.getLayoutData();
			gridDataPnlServiceLines.verticalAlignment = SWT.FILL;
			gridDataPnlServiceLines.grabExcessVerticalSpace = true;
			GridData gridDatatblServiceLines = (GridData) tblServiceLines.getLayoutData(); 
			gridDatatblServiceLines.verticalAlignment = SWT.FILL;
			gridDatatblServiceLines.grabExcessVerticalSpace = true;
		}		
		// Because the field is only computed while negative, later calls with a different row
		// count reuse the first height.
		return hDay;
	}
	
	
	/**
	 * This method initializes grpSlots	
	 * 	
	 */
	private void createPanelForSlots() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		// Slots box starts 45 pixels tall; setCalendarHeight raises it to 100 on normal
		// resolution.
		gridData.heightHint=45;
		gridData.horizontalIndent = 0;
		gridData.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginHeight=2;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 2;
		grpSlots = new Composite(pnlSlotsAndInstructions, SWT.BORDER);
		grpSlots.setLayout(gridLayout);
		grpSlots.setLayoutData(gridData);
		grpSlots.setData("name", "grpSlots");
		createScrollPanelForSlots();
	}

	/**
	 * This method initializes scroll	
	 * 	
	 */
	private void createScrollPanelForSlots() {
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = SWT.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.grabExcessVerticalSpace = true;
		gridData20.verticalAlignment = SWT.FILL;
		gridData20.horizontalSpan=5;
		pnlScrollForSlots = new ScrolledComposite(grpSlots, SWT.V_SCROLL | SWT.H_SCROLL);
		pnlScrollForSlots.setLayoutData(gridData20);
		pnlScrollForSlots.setExpandHorizontal(true);
		createCompositeForSlots();
		pnlScrollForSlots.setExpandVertical(true);
		pnlScrollForSlots.setContent(pnlSlots);
		pnlScrollForSlots.setData("name", "pnlScrollForSlots");
		ScrollBar verticalScrollBar = pnlScrollForSlots.getVerticalBar();
		// Vertical scrolling moves 20 pixels per step and per page.
		verticalScrollBar.setPageIncrement(20);
		verticalScrollBar.setIncrement(20);
	}

	/**
	 * This method initializes pnlSlots	
	 * 	
	 */
	private void createCompositeForSlots() {
		GridData gridData18 = new GridData();
		GridLayout gridLayout17 = new GridLayout();
		gridLayout17.horizontalSpacing = 0;
		gridLayout17.marginWidth = 0;
		gridLayout17.marginHeight = 0;
		// Two columns per slot row: the radio button and its preferred icon.
		gridLayout17.numColumns = 2;
		gridLayout17.verticalSpacing = 0;
		pnlSlots  = new Composite(pnlScrollForSlots, SWT.NONE);
		pnlSlots.setLayout(gridLayout17);
		pnlSlots.setLayoutData(gridData18);
		pnlSlots.setData("name", "pnlSlots");
		createLblNoSlots();
	}
	/**
	 * This method initialises the label for displaying that no slots are available
	 */
	private void createLblNoSlots() {
		GridData gridData22 = new GridData();
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.horizontalAlignment = SWT.FILL;
		gridData22.verticalAlignment = SWT.FILL;
		gridData22.horizontalSpan=2;
		gridData22.verticalSpan=3;
		gridData22.grabExcessVerticalSpace = true;
		lblNoSlots  = new Label(pnlSlots,SWT.NONE);
		lblNoSlots.setText(YRCPlatformUI.getString("Slots_not_available"));
		lblNoSlots.setLayoutData(gridData22);
		lblNoSlots.setData("name", "lblNoSlots");
		lblNoSlots.setData("yrc:customType", "Label");
		lblNoSlots.setAlignment(SWT.CENTER);
	}

	/**
	 * This method resets the size for the scroll panel of slots
	 */
	public void setSizeForSlotsScroll() {
		// The minimum size is the slots' preferred size, so scrollbars appear only when the slot
		// list is larger than the visible box.
		pnlScrollForSlots.setContent(pnlSlots);
		pnlScrollForSlots.setMinSize(pnlSlots.computeSize(SWT.DEFAULT, SWT.DEFAULT,true));
		pnlScrollForSlots.setExpandHorizontal(true);
		pnlScrollForSlots.setExpandVertical(true);
		pnlScrollForSlots.layout(true,true);
	}

	/**
	 * This method creates the suggested appointnment panel
	 * 
	 */
	private void createPnlForSuggestedAppt() {
		GridData gridData109 = new GridData();
		gridData109.horizontalAlignment = SWT.FILL;
		gridData109.grabExcessHorizontalSpace = true;
		gridData109.grabExcessVerticalSpace = false;
		gridData109.verticalAlignment = GridData.CENTER;
		gridData109.horizontalSpan=2;
		// Two columns: selected appointment on the left and address on the right.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginWidth = 8;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 5;			 
		pnlSuggestedAppt = new Composite(pnlWorkOrderInfo, SWT.NONE);
		pnlSuggestedAppt.setLayout(gridLayout);
		pnlSuggestedAppt.setLayoutData(gridData109);
		pnlSuggestedAppt.setData("name", "pnlSuggestedAppt");
		createPnlAppt();
		createPnlAddress();
	}
	
	/**
	 * This method is called on selecting a particular day on the calendar
	 * @param currentComposite
	 */
	public void updateDaySelection(YCDApptCalendarDay currentComposite) {
		
		myBehavior.updateDaySelection(currentComposite);
	}
	

	/**
	 * @return the composites of the calendar days
	 */
	public Composite[][] getCalendar() {
		return calendarDayLabels;
	}
	
	/**
	 * Sets the grid height to 54 pixels per row plus 1, so 4 rows give 217, regardless of hDay.
	 */
	public void hideRows(int rowCount){
		GridData gd = (GridData) pnlCalendarBase.getLayoutData();
		gd.heightHint=(54*(rowCount)+1);
	}

	/**
	 * This method cleans up the composite 
	 * @param currentComposite
	 */
	void cleanUpComposite(YCDApptCalendarDay currentComposite) {
		currentComposite.showIcon(false);
		currentComposite.setSelectable(false);		
	}

	
	
	/**
	 * This method sets the Header for the current calendar
	 * 	e.g. Jan 2010 
	 * @param headerText
	 */
	public void setCalendarHeader(String headerText) {
		lblCalendarHeader.setText(headerText);
	}

	/**
	 *  This method creates the radio buttons for the Calender based on the slots availability
	 * @param slots
	 */
	public void createRadioButtons(NodeList slots) {
		disposeChildren(pnlSlots);
		myBehavior.cleanSlotTimings();
		int noOfSlots = slots.getLength();
		// With no slots the arrays keep their old, now disposed, widgets, which is what hasSlots
		// checks for.
		if(noOfSlots>0){
			radioButtons = new Button[noOfSlots];
			customerIcons = new Label[noOfSlots];
			for (int i=0; i<noOfSlots; i++) {
				createRadioButton(slots, i);
			}
		}
		// Binding is done on grpSlots, which holds pnlSlots through the scrolled composite.
		myBehavior.addAndBindNewControl(grpSlots);
		grpSlots.layout(true,true);
		grpSlots.redraw();
		setSizeForSlotsScroll();
	}

	/**
	 * Precondition: at least one slot button exists.
	 */
	public void slotfocus() {
		if(dayview) {
		radioButtons[0].setFocus();
		}
	}

	/**
	 * Builds the radio button and preferred icon for slot i and records the slot's timings with
	 * the behavior under the same index.
	 */
	private void createRadioButton(NodeList slots, final int i) {
		Element modelForButton = (Element) slots.item(i);
		String slotDesc = modelForButton.getAttribute("ServiceSlotDesc");
		// The slot description is turned into display text before it goes into the "slotString"
		// format with the formatted start and end times.
		slotDesc = YRCPlatformUI.getDBString(slotDesc);
		String slotStart = myBehavior.getFormattedServiceTime(modelForButton.getAttribute("StartTime")) ;
		String slotEnd = myBehavior.getFormattedServiceTime(modelForButton.getAttribute("EndTime"));
		GridData gridData21 = new GridData();
		gridData21.horizontalSpan = 1; 
		gridData21.horizontalAlignment = GridData.BEGINNING;
		gridData21.grabExcessHorizontalSpace = false;
		gridData21.verticalAlignment = GridData.CENTER;

		GridData gridData2 = new GridData();
		gridData2.horizontalIndent=0;
		gridData2.horizontalAlignment = SWT.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;

		myBehavior.updateSlotTimings(i, modelForButton);
		radioButtons[i] = new Button(pnlSlots,SWT.RADIO);
		radioButtons[i].setText(YRCPlatformUI.getFormattedString("slotString", new String[] {slotDesc,slotStart,slotEnd}));
		radioButtons[i].setLayoutData(gridData21);
		radioButtons[i].setData("yrc:customType", "BoldText");
		radioButtons[i].setData("name", "radioButtons"+i);
		radioButtons[i].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Reselecting the current slot does nothing; otherwise the previous button is
				// cleared, since each button was created separately.
				if(myBehavior.getCurrentSlot()!=i) {
					deselctLastSlot(myBehavior.getCurrentSlot());
				myBehavior.setCurrentSlot(i);
				// The slot list is scrolled so the chosen button is at the top; for example,
				// buttons 22 pixels high and slot 3 give an origin of 66.
				int radioButtonHeight = radioButtons[i].getBounds().height;
				// In slot-first view the calendar changes with the slot; in date-first view only
				// the selected appointment changes.
				if(myBehavior.isSlotFirstView()){ //Changing right pane for slot first view
			        myBehavior.changeSlot();
			        pnlCalendar.layout(true, true);
			        pnlScrollForSlots.setOrigin(0, radioButtonHeight*myBehavior.getCurrentSlot());
				} else {  //Changing data for date first view
			       myBehavior.setAppointment();
			       pnlSuggestedAppt.layout(true,true);
			       pnlScrollForSlots.setOrigin(0, radioButtonHeight*myBehavior.getCurrentSlot());
				}
				}
			}
		});

		customerIcons[i] = new Label(pnlSlots, SWT.NONE);
		customerIcons[i].setLayoutData(gridData2);
		customerIcons[i].setImage(YRCPlatformUI.getImage("PreferredIcon"));
		customerIcons[i].setData("name", "customerIcons"+i);
		// Hidden without exclusion, so the icon cell keeps its space and the rows stay aligned.
		hideOrShowControlWithoutExcluding(customerIcons[i], false);
		// The icon only shows in date-first view, when the slot's AvailableDate child is marked
		// Preferred.
		if (!myBehavior.isSlotFirstView() && !YRCPlatformUI.isVoid(modelForButton)) {
			Element elemAvailableDate = YRCXmlUtils.getChildElement(modelForButton,
					"AvailableDate");
			if (!YRCPlatformUI.isVoid(elemAvailableDate)
					&& YRCXmlUtils.getBooleanAttribute(elemAvailableDate, "Preferred")) {
				hideOrShowControlWithoutExcluding(customerIcons[i], true);
			}
		}
	}

	/**
	 * This method disposes all children for the composite	
	 * @param composite
	 */
	private void disposeChildren(Composite composite){
		// Does nothing for a disposed composite.
		if (!composite.isDisposed()){
			Control[] children  
			=  composite.getChildren();
			for( int i =0; i < children.length; i++ ) {
				children[i].dispose();
			}
		}		
	}

	/**
	 * GridLayout places children in sibling order, so moving the calendar below the slots puts it
	 * in the right-hand column.
	 */
	public void moveCalendarRight() {
		pnlCalendar.moveBelow(pnlSlotsAndInstructions);
		pnlCalendar.getParent().layout(true,true);
	}
	
	public void moveCalendarLeft() {
		pnlCalendar.moveAbove(pnlSlotsAndInstructions);
		pnlCalendar.getParent().layout(true,true);
	}

	/**
	 * This method either shows or hides the info composite on the screen	
	 * @param visible
	 */
	public void setInfoVisible(boolean visible) {
		hideOrShowControlWithoutExcluding(pnlInfo, visible);
	}
	
	/**
	 * This method is used to make only the selected slot selected
	 * @param currentSlot
	 */
	public void setCurrentSlot(int currentSlot){
		// Clears every slot button, then selects only currentSlot; a negative value leaves all
		// unselected.
		if(!YRCPlatformUI.isVoid(radioButtons)){
			for(int i=0;i<radioButtons.length;i++){
				radioButtons[i].setSelection(false);
			}
			if(currentSlot>=0){
				radioButtons[currentSlot].setSelection(true);
			}
		}
	}

	/**
	 * This methods deselects the last slot selected	
	 * @param lastSlot
	 */
	public void deselctLastSlot(int lastSlot) {
		// A negative index means no slot was selected.
		if(lastSlot>=0) {
			radioButtons[lastSlot].setSelection(false);
		}
	}

	/**
	 * This method refreshes the scroll bar on the WO panel
	 */
	public void setSizeForScroll() {
		// Points the outer scroll area at the calendar and slots panel, lays it out, and sets the
		// minimum size from its preferred size.
		pnlScroll.setContent(pnlCalendarAndSlots);
			pnlCalendarAndSlots.getParent().layout(true,true);
		pnlScroll.setMinSize(pnlCalendarAndSlots.computeSize(SWT.DEFAULT, SWT.DEFAULT,true));
		pnlScroll.layout(true,true);
	}

	public void redrawTable() {
		tblServiceLines.redraw();
		
	}

	/**
	 * Uses the inventory-not-available text as the message.
	 */
	public void showError(boolean show) {
		showError(show, YRCPlatformUI.getString("Inventory_not_available"));
	}
	
	/**
	 * This method either hides or shows the Error panel for the info composite.
	 * This is required e.g. if Inventory is not available.
	 * @param isForError
	 */
	public void showError(boolean isForError, String errorMsg) {
		// The error panel and the scroll area swap places through exclusion, while the legends are
		// only hidden, so their row keeps its height.
		hideOrShowControl(pnlError, isForError);
		lblError.setText(errorMsg);
		hideOrShowControl(pnlForScroll, !isForError);
		hideOrShowControlWithoutExcluding(pnlStatic, !isForError);
	}

	/**
	 * The height of the table should preset on error screen to look alright
	 */
	private void setTableheightOnError() {
		// On low-resolution displays the table height is left as it is.
		if(!YRCPlatformUI.isDisplayResolutionLow()){
			GridData gd = (GridData)pnlServiceLines.getLayoutData();
			gd.heightHint=135;
		}
	}

	/**
	 * This method either hides or shows the work order error panel, or updates
	 * the skip appointment links when the user has the permission for them.
	 * @param elemProbWorkOrder
	 */
	public void showWorkOrderError(Element elemProbWorkOrder) {
		// An error exists when the work order has a non-empty ErrorMessage.
		boolean isForError = !YRCPlatformUI.isVoid(elemProbWorkOrder.getAttribute("ErrorMessage"));
		// Without the skip permission the error bar just follows the error state; with it, the
		// panel's visibility is left as it is and only the links are updated.
		if(!YCDDeliveryUtils.hasPermissionForSkipAppt())
			hideOrShowControl(pnlWOError, isForError);
		else{
			// Both links and actions start disabled, so exactly one link is enabled at most after
			// this.
			initSkipApptLinks();
			boolean skipValidation = false;
			Element elemAppt = YCDDeliveryUtils.getCurrentAppointmentForWorkOrder(elemProbWorkOrder);
			// A current appointment with a promised start date that is not CANCELED offers Remove
			// Appointment.
			if(!YRCPlatformUI.isVoid(elemAppt) && !YRCPlatformUI.isVoid(elemAppt.getAttribute("PromisedApptStartDate"))
					&& !YRCPlatformUI.equals("CANCELED", elemAppt.getAttribute("ApptStatus")))
			{
				lnkRemoveAppt.setEnabled(true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeRemoveApptAction", true);
				isRemoveApptVisible = true;
				skipValidation=true;
			}
			else if(!YRCPlatformUI.equals("Y", elemProbWorkOrder.getAttribute("DelayAppointmentTaking")))
			{
				lnkTakeApptLater.setEnabled(true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeTakeApptLaterAction", true);
				isRemoveApptVisible = false;
			}
			handleSkipApptLnks(skipValidation);
			pnlWOError.layout(true, true);
			}
	}
	
	private void initSkipApptLinks(){
		lnkTakeApptLater.setEnabled(false);
		lnkRemoveAppt.setEnabled(false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeRemoveApptAction", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeTakeApptLaterAction", false);
	}
	
	/**
	 * Shows exactly one of the two links: Remove when skipValidation is true, Take Later
	 * otherwise.
	 */
	private void handleSkipApptLnks(boolean skipValidation){
		hideOrShowControl(lnkRemoveAppt, skipValidation);
		hideOrShowControl(lnkTakeApptLater, !skipValidation);
		pnlWOError.layout(true, true);
	}
	
	/**
	 * Disables whichever link the last showWorkOrderError enabled, using isRemoveApptVisible to
	 * tell them apart.
	 */
	public void handleInvErrorForSkipApptLinks(){
		//Need to disable the appropriate link on Inventory error
		if(isRemoveApptVisible){
			lnkRemoveAppt.setEnabled(false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeRemoveApptAction", false);
		}
		else
		{
			lnkTakeApptLater.setEnabled(false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeTakeApptLaterAction", false);
		}
	}
	
	/**
	 * This Message is to be shown if all the work orders are completed.
	 */
	public void hanldeWOCompletion(boolean handle){
		// When every work order is complete, the calendar area is hidden without exclusion and the
		// heading switches to the completed text; the save button is made visible either way.
		hideOrShowControlWithoutExcluding(pnlCalendarInfo, !handle);
		hideOrShowControlWithoutExcluding(btnSaveAppt, true);
		if(handle){
			setTableheightOnError();
			lblSuggestedAppt.setText(YRCPlatformUI.getString("Appointment_Completed_On"));
		}else{
			lblSuggestedAppt.setText(YRCPlatformUI.getString("Suggested_Appt"));
		}
	}
	/**
	 * This is used to hide and show the previous month label
	 * @param visible
	 */
	public void showPreviousMonth(boolean visible) {
		// The three-argument behavior call is used here, the same one
		// hideOrShowControlWithoutExcluding uses, and the previous action is turned off or on to
		// match the label.
		myBehavior.hideOrShowControl(lblPreviousMonth, visible, false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDDeliveryAppointmentPreviousAction", visible);
	}
	/**
	 * This is used to hide and show the Next month label
	 * @param visible
	 */
	public void showNextMonth(boolean visible) {
		myBehavior.hideOrShowControl(lblNextMonth, visible, false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDDeliveryAppointmentNextAction", visible);
	}
	
	public YCDAppointmentPageCompositeBehavior getBehavior(){
		return myBehavior;
	}

	/**
	 * Moves the visible window of work-order panels by i and either just scrolls or, if the
	 * selected work order leaves the window, loads the first visible one.
	 */
	public void showNextWorkOrder(int i) { 
		// Going back from the first position does nothing.
		if(i==-1 && startWO==0){
			return;
		}
		if(startWO<0 || startWO>workOrderPanels.length){
			return;
		}
		
		// Example with 8 panels and a capacity of 5, startWO 0 and work order 0 selected: forward
		// gives startWO 1, and since 0 is outside 1..5, work order 1 is loaded.
		startWO+=i;
		if(startWO<0){
			startWO=0;
		}
		else if(startWO>workOrderPanels.length-getCapacityOfWorkOrdersPanel()){
			startWO = workOrderPanels.length-getCapacityOfWorkOrdersPanel();			
		}
		
		if(lastSelectedWorkOrder>=startWO && lastSelectedWorkOrder<=startWO+getCapacityOfWorkOrdersPanel()-1){
			showWorkOrdersFrom(startWO);
		}else{
			changeWorkOrder(startWO);
		}
	}
	/**
	 * Hides, with exclusion, every panel before from; the later panels stay visible, and the arrow
	 * buttons are enabled only when there is more to scroll.
	 */
	private void showWorkOrdersFrom(int from){
		startWO = from; 
		for(int i=0;i<workOrderPanels.length;i++){
			boolean visible = true;
			if (i<from){
				visible = false;
			}else
				visible=true;
			hideOrShowControl(workOrderPanels[i],visible);
		}
		showPreviousWOButton(from!=0);
		// Example: 8 panels, a capacity of 5 and from=3 leave 5 panels, which is not more than 5,
		// so the next button is disabled.
		showNextWorkorderButton(workOrderPanels.length-from>getCapacityOfWorkOrdersPanel());
		pnlWorkOrders.layout(true,true);
	} 
	private void showPreviousWOButton(boolean visible){
		btnPreviousWO.setEnabled(visible);
	}
	
	private void showNextWorkorderButton(boolean visible){
		btnNextWO.setEnabled(visible);
	}
	
	/**
	 * Number of panels that fit, rounded to nearest; for example 600 pixels over 125-pixel panels
	 * gives 4.8, rounded to 5; with no panels it returns 1.
	 */
	private int getCapacityOfWorkOrdersPanel(){ 
		if (workOrderPanels.length == 0) {
			return 1;
		}
		int containerWidth = pnlWorkOrders.getClientArea().width;
		int woWidth = workOrderPanels[0].getClientArea().width;

		return (int) Math.round(((((double)containerWidth)/woWidth))); 
	}
	

		
	/**
	 * This method initializes pnlAppt	
	 * 	
	 */
	private void createPnlAppt() {		
		GridLayout gridLayout8 = new GridLayout();  
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.marginWidth = 0;
		gridLayout8.marginHeight = 0;
		gridLayout8.numColumns = 2;
		gridLayout8.verticalSpacing = 0;
		pnlAppt = new Composite(pnlSuggestedAppt, SWT.NONE);
		pnlAppt.setLayout(gridLayout8);
		pnlAppt.setLayoutData(new GridData());
		pnlAppt.setData("name", "pnlAppt");
		GridData gridData17 = new GridData();
		gridData17.horizontalIndent = 10;
		// The heading text is switched between the suggested and completed captions by
		// hanldeWOCompletion.
		lblSuggestedAppt = new Label(pnlAppt, SWT.NONE);
		lblSuggestedAppt.setText("Selected_Appointment");
		lblSuggestedApptVal = new Label(pnlAppt, SWT.NONE);
		lblSuggestedApptVal.setLayoutData(gridData17);
		lblSuggestedApptVal.setData("yrc:customType", "BoldText");
	}
	
	/**
	 * This method initializes pnlAddress	
	 * 	
	 */
	private void createPnlAddress() {			
		GridData gridData111 = new GridData();
		gridData111.grabExcessHorizontalSpace = false;
		gridData111.verticalAlignment = GridData.CENTER;
		gridData111.horizontalAlignment =  GridData.END;
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.horizontalIndent = 20;
		gridData6.horizontalAlignment =  GridData.END;	
		GridData gridData5 = new GridData();
		gridData5.horizontalSpan = 1; 
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.horizontalIndent = 10;
		gridData5.grabExcessHorizontalSpace = true;
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.horizontalSpacing = 0;
		gridLayout9.marginWidth = 0;
		gridLayout9.marginHeight = 0;
		gridLayout9.numColumns = 2;
		gridLayout9.verticalSpacing = 0;
		pnlAddress = new Composite(pnlSuggestedAppt, SWT.NONE);
		pnlAddress.setLayout(gridLayout9);
		pnlAddress.setLayoutData(gridData111);
		pnlAddress.setData("name", "pnlAddress");
		GridData gridData11 = new GridData();
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		gridData11.horizontalAlignment =  GridData.END;
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.horizontalAlignment =  GridData.END;
		lblAddress = new Label(pnlAddress, SWT.NONE);
		lblAddress.setText("Address");
		lblAddress.setLayoutData(gridData11);
		// The second setLayoutData replaces gridData11, so the label ends up with gridData6 and
		// its 20-pixel indent.
		lblAddress.setLayoutData(gridData6);
		lblAddressValue = new Label(pnlAddress, SWT.NONE);
		lblAddressValue.setLayoutData(gridData12);
		// Here too gridData5 replaces gridData12, so the value is left aligned with a 10-pixel
		// indent.
		lblAddressValue.setLayoutData(gridData5);
		lblAddressValue.setData("yrc:customType", "BoldText");
	}

	public void showSuggestedApptPanel(boolean show) {
		hideOrShowControlWithoutExcluding(pnlSuggestedAppt, show);
	}
	@Override
	public void addChangeListener(IYCDUIChangeListener changeListener) {
		listener = changeListener;		
	}
	@Override
	public void raiseEvent(Object object) {
		// Wraps the object in a change event for the registered listener; addChangeListener must
		// have been called first.
		YCDUIChangeEvent  changeEvent 	
				= new YCDUIChangeEvent(object);  
		listener.actionPerformed(changeEvent);
	}
	@Override
	public void removeChangeListener(IYCDUIChangeListener changeListener) {
				
	}
	public boolean isSaveAppointmentEnabled() {
		return btnSaveAppt.isEnabled();
	}
	public void enableChangeInstruction(boolean isChecked) {
	}

	/**
	 * Makes the scroll area fill its cell, then shows or hides the calendar, slot caption, slot
	 * box and legends together.
	 */
	public void enableChangeAppointment(boolean isChecked) {
		GridData gdPnlScroll = (GridData)pnlForScroll.getLayoutData();
		gdPnlScroll.grabExcessVerticalSpace = true;
		gdPnlScroll.verticalAlignment=GridData.FILL;
		
		hideOrShowControl(pnlCalendar, isChecked);
		hideOrShowControl(lblSlots, isChecked);
		hideOrShowControl(grpSlots, isChecked);
		hideOrShowControl(pnlStatic, isChecked);
	}

	public Label getLblError() {
		return lblError;
	}

	public void setLblError(Label lblError) {
		this.lblError = lblError;
	}

	/**
	 * The following method is used to show/hide the
	 * Return order and exchange order tables
	 */
	public void showTables(boolean isReturnOrderPresent, boolean isExchangeOrderPresent) {
		// Each table panel is shown only when its order type is present, and is excluded
		// otherwise.
		hideOrShowControl(pnlReturnServiceLines, isReturnOrderPresent);
		hideOrShowControl(pnlServiceLines, isExchangeOrderPresent);
		
	}


	/**
	 * This method is to show that no slots are available for this WO
	 */
	public void showNoSlotsLabel(boolean showMsg) {
		// Showing the message disposes the slot buttons, which also disposes lblNoSlots, so the
		// label is created again before it is shown.
		if (showMsg) {
			disposeChildren(pnlSlots);
		}
		if(lblNoSlots.isDisposed()){
			createLblNoSlots();
		}
		hideOrShowControl(lblNoSlots, showMsg);
		myBehavior.addAndBindNewControl(pnlSlots);
		pnlSlots.layout( true, true);
		pnlSlots.redraw();
		// The calendar follows the same state: no slots means the blank calendar message.
		showBlankCalendar(showMsg);
	}
	
	public boolean hasSlots(){
		// False when no slots were ever built or when the last set was disposed by
		// showNoSlotsLabel.
		if(YRCPlatformUI.isVoid(radioButtons) || radioButtons[0].isDisposed()){
			return false;
		}
		return true;
	}
	
	public boolean isCalendarDisposed(){
		// True when no grid was ever built or when showBlankCalendar disposed the cells.
		if(YRCPlatformUI.isVoid(calendarDayLabels) || calendarDayLabels[0][0].isDisposed()){
			return true;
		}
		return false;
	}

	public String getStartDateForCalendar() {
		return lblFollowUpDate.getText();
	}

	public void setStartDateForCalendar(String startDate) {
		lblFollowUpDate.setText(startDate);
	}
	/**
	 * The lookup button opens a calendar popup that writes into lblFollowUpDate.
	 */
	private void addActionListener() {
		btnFollowUpDateLookup.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				if (lblFollowUpDate != null) {			
					TimeZone tz = myBehavior.getCurrentTimeZone();
					Date calendarStartDate = null;
					// The start date is parsed from the behavior's calendar start date in the
					// current time zone.
					calendarStartDate = YCDDateTimeUtils.getDateFromXml(
							myBehavior.getStartDateForCalendar(), tz);
					Date calendarEndDate = null;
					int maxNumberOfDays = YCDApplicationContext.getInstance().getMaxNumberOfDaysToBeDisplayed(enterpriseCode);
					// A maximum of 0 leaves the end date null; otherwise, for example, 60 days
					// gives an end date 60 days after the start.
					if(maxNumberOfDays!=0){
						calendarEndDate = YCDDateTimeUtils.addDays(calendarStartDate,tz,maxNumberOfDays);
					}
					YRCPlatformUI.showCalendar(new YRCCalendarInputObj(
							lblFollowUpDate, calendarStartDate,
							calendarEndDate, "",
							null));
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	public void setFocusForFirstControl() {
		// A negative index means no work order is loaded, so focus is not moved.
		if (myBehavior.numOfWorkOrder >= 0) {
			workOrderPanels[myBehavior.numOfWorkOrder].setFocus();
		}
	}
	public void enableResolveLineProblems(Element elemProbWorkOrder){
		// Line actions are available only for an open work order, and the button and action are
		// kept in step.
		lnkActions.setEnabled(YRCXmlUtils.getBooleanAttribute(elemProbWorkOrder,"OpenWorkOrderFlag"));
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeLineAction",YRCXmlUtils.getBooleanAttribute(elemProbWorkOrder,"OpenWorkOrderFlag"));
	}
	public void showCalendar(boolean isVisible) {
		hideOrShowControlWithoutExcluding(pnlCalendarInfo, isVisible);
	}
	/**
	 * With the behavior present it decides; before it exists (during construction) the control is
	 * hidden and excluded by setting GridData.exclude, adding a GridData when the control has
	 * none.
	 */
	public void hideOrShowControl(Control control,boolean isVisible) {
		if(!YRCPlatformUI.isVoid(myBehavior))
			myBehavior.hideOrShowControl(control, isVisible);
		else{
			control.setVisible(isVisible);
			GridData gridData = (GridData)control.getLayoutData();
			if(YRCPlatformUI.isVoid(gridData)){
				gridData = new GridData();
				control.setLayoutData(gridData);
			}
			// An excluded control takes no grid space, so its neighbours move into the gap.
			gridData.exclude = !isVisible;
		}
	}
	/**
	 * 
	 * @param control
	 * @param isVisible
	 * Visibility of controls does not depend on whether the parent is visible on not.
	 * It is used for controls, which are children of controls which are visible on save appointment,
	 * but are not by default.
	 */
	public void hideOrShowControlWithoutExcluding(Control control,boolean isVisible) {
		// Before the behavior exists only visibility changes, so the control keeps its grid space.
		if(!YRCPlatformUI.isVoid(myBehavior))
			myBehavior.hideOrShowControl(control, isVisible, false);
		else{
			control.setVisible(isVisible);
		}
	}
	/**
	 * Return the current appointment panel which is selected for making an appointment
	 */
	public int getLastSelectedAppointment() {
		// Returns the index of the selected work order, not of an appointment.
		return lastSelectedWorkOrder;
	}

}
