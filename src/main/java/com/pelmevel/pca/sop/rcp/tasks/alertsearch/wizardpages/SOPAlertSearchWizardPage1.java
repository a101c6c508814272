/*
 * Builds an SWT alert-search page with a criteria area on top and a results area below, inside a
 * root panel that fills this composite. The constructors create every widget first, then attach
 * binding definitions that map each combo and text to a path under an Inbox element, then create
 * the behavior object, the alert list and the calendar listeners; each step relies on the one
 * before it. The Search and Reset buttons fire framework actions by id. The More button and the
 * public search method both call the behavior's search, with different record limits. Results come
 * back through loadResults into the embedded alert list. The hideSearchCriteria flag is shared by
 * the Hide/Show toggle and its handlers.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages;

import java.io.IOException;
import java.io.InputStream;

import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertList;
import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertListBehavior;
import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPFindUser;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.IObserver;
import com.pelmevel.pca.sop.rcp.tasks.util.SOPScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Search page composite that supplies the IYRCComposite contract: a form id, a root panel, a panel
 * holder and a help id.
 */
public class SOPAlertSearchWizardPage1 extends Composite implements
		IYRCComposite {

	/**
	 * Single child of this composite; every other panel hangs below it, and re-laying it out
	 * refreshes the whole page.
	 */
	private Composite pnlRoot = null;

	/**
	 * Created in the constructors only after all widgets and bindings exist; the More button
	 * listener and search() both read it.
	 */
	private SOPAlertSearchWizardPage1Behavior myBehavior;

	/**
	 * The constructors pass this same literal to the behavior, so a change here must be made there
	 * too.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages.SOPAlertSearchWizardPage1";

	private Composite pnlTop = null;

	private Composite pnlBottom = null;

	private Composite pnlSearchCriterionHolder = null;

	private Composite pnlButtonHolder = null;

	private Button btnHideCriteria = null;

	private Composite pnlButtonHolderFiller = null;

	private Button btnSearch = null;

	private Button btnReset = null;

	private Label lblAlertType = null;

	private Combo cmbAlertType = null;

	private Label lblAlertStatus = null;

	private Composite pnlStatusOptionsHolder = null;

	private Composite pnlSearchCriteriaFiller = null;

	private Label lblQueue = null;

	protected Combo cmbQueue = null;

	private Button btnOpen = null;

	private Button btnWIP = null;

	private Button btnClosed = null;

	private Label lblOrderNo = null;

	private Combo cmbOrderQryType = null;

	private Text txtOrderNo = null;

	private Label lblAssignToUser = null;

	private Combo cmbAssignToUserQryType = null;

	private Text txtAssignToUser = null;

	private Label lblOrderTotal = null;

	private Combo cmbOrderTotalQryType = null;

	private Text txtOrderTotal = null;

	private Label lblRaisedOn = null;

	private Composite pnlLastRaisedOnHolder = null;

	private Composite pnlLastRaisedOnToHolder = null;

	private Text txtRaisedOnStart = null;

	private Button btnRaisedStartCalendar = null;

	private Text txtRaisedOnEnd = null;

	private Button btnRaisedEndCalendar = null;

	private Label lblCarrierService = null;

	private Combo cmbCarrierService = null;

	private Label lblRaiseCount = null;

	private Combo cmbRaisedCount = null;

	private Text txtRaisedCount = null;

	private Label lblPaymentStatus = null;

	private Combo cmbPaymentStatus = null;

	private Label lblPriority = null;

	private Label lblShipnode = null;

	private Combo cmbPriorityQryType = null;

	private Combo cmbShipnode = null;

	private Text txtPriority = null;

	private Label lblTo = null;

	private Composite pnlVerticalFiller = null;

	private Composite pnlAlertResultsHolder = null;

	/**
	 * True while the criteria panel is shown, so true means "can hide". The Hide/Show button flips
	 * it through hideSearchCriteria and showSearchCriteria.
	 */
	private boolean hideSearchCriteria = true;

	private Composite pnlTitleHolder = null;

	private Label lblFollowUpDate = null;

	private Composite pnlBottomTitleHolder = null;

	/**
	 * Namespace prefix for every source binding below, so each field's initial value is read from
	 * "Inbox:Inbox/..." paths.
	 */
	public static String GET_EXCEPTION_LIST_INPUT = "Inbox";

	/**
	 * These namespace names prefix the list bindings of the combos, for example
	 * "QueueList:QueueList/Queue" for the queue choices.
	 */
	public static String QUEUE_NAME_SPACE = "QueueList";

	public static String ALERT_TYPE_NAME_SPACE = "AlertTypeList";

	public static String QUERY_TYPE_NAME_SPACE = "QueryTypeList";

	public static String CARRIER_SERVICE_NAME_SPACE = "CarrierServiceList";

	public static String PAYMENT_STATUS_NAME_SPACE = "PaymentStatusList";

	/**
	 * Results table placed in pnlAlertResultsHolder by createAlertList; setExceptionModel,
	 * loadResults and getAlertListBehavior all delegate to it.
	 */
	private SOPAlertList alertList = null;

	private Composite pnlFollowupDateHolder = null;

	private Text txtFollowupDateFrom = null;

	private Button btnFollowupDateFromCalendar = null;

	private Label lblFollowupTo = null;

	private Text txtFollowupDateTo = null;

	private Button btnFollowupDateToCalendar = null;

	/**
	 * This is the constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public SOPAlertSearchWizardPage1(Composite parent, int style) {
		// initialize must run first, because it builds every widget that setBindingForComponents
		// and addListener dereference.
		super(parent, style);
		initialize();
		// Attaches binding definitions to widgets that already exist; running it before initialize
		// would fail on null fields.
		setBindingForComponents();
		// The behavior is built only after the bindings are attached to the widgets.
		myBehavior = new SOPAlertSearchWizardPage1Behavior(this,
				"com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages.SOPAlertSearchWizardPage1");
		// Needs pnlAlertResultsHolder, which initialize has already created.
		createAlertList();

		// Uses gdForCalendar and the calendar buttons, both created inside initialize.
		addListener();

		// The forced layout sizes the panels once everything, including the alert list, has been
		// added.
		pnlRoot.layout(true);
	}
	
	/**
	 * Same build order as the other constructor, with the input element also kept and handed to
	 * the behavior.
	 */
	public SOPAlertSearchWizardPage1(Composite parent, int style, Element input) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		// Stored before the behavior is constructed, so the field holds the element by the time
		// the behavior exists.
		this.input = input;
		myBehavior = new SOPAlertSearchWizardPage1Behavior(this,
				"com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages.SOPAlertSearchWizardPage1", input);
		createAlertList();

		addListener();

		pnlRoot.layout(true);
	}

	void addListener() {
		Control[] contrls = pnlTop.getChildren();
		if (contrls != null) {
			for (int i = 0; i < contrls.length; i++) {
				if (contrls[i] instanceof Text) {
					((Text) contrls[i]).addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent e) {
							if (e.keyCode == SWT.CR) {
							// Enter key: no action
							}
						}
					});

				}
			}
		}
		
		// Each calendar button opens a calendar for the text beside it and gets the fixed 20x20
		// layout data made in createPnlSearchCriterionHolder.
		addListener(btnRaisedEndCalendar, txtRaisedOnEnd);
		btnRaisedEndCalendar.setLayoutData(gdForCalendar);
		addListener(btnRaisedStartCalendar, txtRaisedOnStart);
		btnRaisedStartCalendar.setLayoutData(gdForCalendar);
		addListener(btnFollowupDateFromCalendar, txtFollowupDateFrom);
		btnFollowupDateFromCalendar.setLayoutData(gdForCalendar);
		addListener(btnFollowupDateToCalendar, txtFollowupDateTo);
		btnFollowupDateToCalendar.setLayoutData(gdForCalendar);
	}
	
	/**
	 * Loads a classpath image for the button and disposes it together with the button.
	 */
	private Image loadButtonImage(Button button, String path) {
		// Resolved against this class's classpath, so a leading "/" means the classpath root, e.g.
		// "/icons/calendar.gif".
		InputStream in = this.getClass().getResourceAsStream(path);
		try {
			final Image image = new Image(Display.getCurrent(), in);
			// The image holds a native resource; tying its disposal to the button frees it when
			// the button goes away.
			button.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					image.dispose();
				}
			});
			return image;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing to do
				}
			}
		}
	}

	/**
	 * Gives the framework and actions access to the behavior created in the constructor.
	 */
	public SOPAlertSearchWizardPage1Behavior getPageBehavior() {
		return myBehavior;
	}

	void addListener(Button button, final Text text) {
		// The text is captured final so the listener can use it later; a null text makes the
		// button do nothing.
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (text != null)
					YRCPlatformUI.showCalendar(text);
			}
		});
	}

	/**
	 * Restores the initial state of Open and WIP checked. Closed is not touched here.
	 */
	void defaultStatusSelection() {
		btnOpen.setSelection(true);
		btnWIP.setSelection(true);
	}

	/**
	 * Set model for the exception list
	 * 
	 * @param elemAlertList
	 */
	void setExceptionModel(Element elemAlertList) {
		// Passes the alert-type list element to the alert list's behavior, which owns that model.
		alertList.getBehavior().setExceptionTypeListModel(elemAlertList);
	}

	void loadResults(Element inputElem) {
		// Hands a result element to the embedded alert list for display.
		alertList.updateAlerts(inputElem);
	}

	public void disableNext() {
		// The More button is disabled at creation, so a caller must call enableNext before it can
		// be clicked.
		btnMoreResults.setEnabled(false);
	}

	public void enableNext() {
		btnMoreResults.setEnabled(true);
	}

	/**
	 * Exposes the alert list's own behavior, not this page's behavior.
	 */
	public SOPAlertListBehavior getAlertListBehavior() {
		return alertList.getBehavior();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The root panel is created before this composite gets its FillLayout, and the FillLayout
		// makes pnlRoot take the whole 800x400 area.
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 400));

	}

	/**
	 * Each widget gets a binding object under a fixed setData key, spelled exactly as written.
	 * Labels get a name only; combos get list, code, description, target and source paths; texts
	 * get target and source paths; buttons get a name and optionally an action id.
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAlertType");
		lblAlertType.setData("YRCLabelBindingDefinition",
				labelBindingData);

		// Choices come from ExceptionType elements in the AlertTypeList namespace. ExceptionType
		// supplies the stored code and ExceptionTypeDescription supplies the shown text.
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbAlertType");
		comboBindingData.setListBinding(ALERT_TYPE_NAME_SPACE
				+ ":ExceptionTypeList/ExceptionType");
		comboBindingData.setCodeBinding("ExceptionType");
		comboBindingData.setDescriptionBinding("ExceptionTypeDescription");
		// The target path names where the selection is written in the outgoing Inbox element. The
		// source path, under the Inbox namespace, names where it is read from.
		comboBindingData.setTargetBinding("/Inbox/@ExceptionType");
		comboBindingData.setSourceBinding(GET_EXCEPTION_LIST_INPUT
				+ ":Inbox/@ExceptionType");
		comboBindingData.setLocalized(true);
		cmbAlertType.setData("YRCComboBindingDefination",
				comboBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAlertStatus");
		lblAlertStatus.setData("YRCLabelBindingDefinition",
				labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblQueue");
		lblQueue.setData("YRCLabelBindingDefinition",
				labelBindingData);

		// Queue choices use QueueKey as the code and QueueDescription as the shown text, and write
		// to /Inbox/@QueueKey.
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbQueue");
		comboBindingData.setListBinding(QUEUE_NAME_SPACE + ":QueueList/Queue");
		comboBindingData.setCodeBinding("QueueKey");
		comboBindingData.setDescriptionBinding("QueueDescription");
		comboBindingData.setTargetBinding("/Inbox/@QueueKey");
		comboBindingData.setSourceBinding(GET_EXCEPTION_LIST_INPUT
				+ ":Inbox/@QueueKey");
		comboBindingData.setLocalized(true);
		cmbQueue.setData("YRCComboBindingDefination",
				comboBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblOrderNo");
		lblOrderNo.setData("YRCLabelBindingDefinition",
				labelBindingData);

		// The string query types (StringQueryTypes) feed this operator combo. The selected
		// operator goes to OrderNoQryType and the typed value goes to OrderNo.
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbOrderNoQryType");
		comboBindingData.setListBinding(QUERY_TYPE_NAME_SPACE
				+ ":QueryTypeList/StringQueryTypes/QueryType");
		comboBindingData.setCodeBinding("QueryType");
		comboBindingData.setDescriptionBinding("QueryTypeDesc");
		comboBindingData.setTargetBinding("/Inbox/@OrderNoQryType");
		comboBindingData.setBundleDriven(true);
		comboBindingData.setSourceBinding(GET_EXCEPTION_LIST_INPUT
				+ ":Inbox/@OrderNoQryType");

		cmbOrderQryType.setData("YRCComboBindingDefination",
				comboBindingData);
		comboBindingData.setBundleDriven(true);
		// Pairs with the operator combo above, so a search holds both the order number and how to
		// match it.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Inbox/@OrderNo");
		textBindingData
				.setSourceBinding(GET_EXCEPTION_LIST_INPUT + ":Inbox/@OrderNo");
		textBindingData.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination",
				textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAssignToUser");
		lblAssignToUser.setData("YRCLabelBindingDefinition",
				labelBindingData);

		// The target writes LoginidQryType under an Inbox/User child, while the source reads it
		// directly from Inbox.
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbAssignToUserQryType");
		comboBindingData.setListBinding(QUERY_TYPE_NAME_SPACE
				+ ":QueryTypeList/StringQueryTypes/QueryType");
		comboBindingData.setCodeBinding("QueryType");
		comboBindingData.setDescriptionBinding("QueryTypeDesc");
		comboBindingData.setBundleDriven(true);
		comboBindingData.setTargetBinding("/Inbox/User/@LoginidQryType");
		comboBindingData.setSourceBinding(GET_EXCEPTION_LIST_INPUT
				+ ":Inbox/@LoginidQryType");
		cmbAssignToUserQryType.setData(
				"YRCComboBindingDefination", comboBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Inbox/User/@Loginid");
		textBindingData
				.setSourceBinding(GET_EXCEPTION_LIST_INPUT + ":Inbox/User/@Loginid");
		textBindingData.setName("txtAssignToUser");
		txtAssignToUser.setData("YRCTextBindingDefination",
				textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblOrderTotal");
		lblOrderTotal.setData("YRCLabelBindingDefinition",
				labelBindingData);

		// Numeric operators (NumericQueryTypes) are used here rather than string ones, because the
		// paired text holds an amount written to Order/PriceInfo/@TotalAmount.
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbOrderTotalQryType");
		comboBindingData.setListBinding(QUERY_TYPE_NAME_SPACE
				+ ":QueryTypeList/NumericQueryTypes/QueryType");
		comboBindingData.setCodeBinding("QueryType");
		comboBindingData.setDescriptionBinding("QueryTypeDesc");
		comboBindingData.setBundleDriven(true);
		comboBindingData
				.setTargetBinding("/Inbox/Order/PriceInfo/@TotalAmountQryType");
		comboBindingData.setSourceBinding(GET_EXCEPTION_LIST_INPUT
				+ ":Inbox/Order/PriceInfo/@TotalAmountQryType");
		cmbOrderTotalQryType.setData(
				"YRCComboBindingDefination", comboBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Inbox/Order/PriceInfo/@TotalAmount");
		textBindingData.setName("txtOrderTotal");
		textBindingData
				.setSourceBinding(GET_EXCEPTION_LIST_INPUT
						+ ":Inbox/Order/PriceInfo/@TotalAmount");
		txtOrderTotal.setData("YRCTextBindingDefination",
				textBindingData);

		// Carries the same action id that the Search button's selection listener fires in
		// createPnlButtonHolder.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.sop.rcp.tasks.alertsearch.actions.SOPAlertSearchNext");
		buttonBindingData.setName("btnSearch");
		btnSearch.setData("YRCButtonBindingDefination",
				buttonBindingData);

		// Gets a name but no action id; clicks are handled only by the listener added in
		// createTableButtonHolder.
		YRCButtonBindingData btnbd = new YRCButtonBindingData();
		btnbd.setName("btnMoreResults");
		btnMoreResults.setData("YRCButtonBindingDefination",
				btnbd);
		
		// Carries the same action id that the Reset button's selection listener fires.
		YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
		buttonBindingData1
				.setActionId("com.pelmevel.pca.sop.rcp.tasks.alertsearch.actions.SOPAlertSearchResetPageAction");
		buttonBindingData1.setName("btnReset");
		btnReset.setData("YRCButtonBindingDefination",
				buttonBindingData1);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblLastRaisedOn");
		lblRaisedOn.setData("YRCLabelBindingDefinition",
				labelBindingData);

		// Both "raised on" texts use the Createts data type and fill FromGeneratedOn and
		// ToGeneratedOn, the two ends of a date range.
		textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Inbox/@FromGeneratedOn");
		textBindingData.setName("txtLastRaisedStart");
		textBindingData.setDataType("Createts");
		textBindingData.setSourceBinding(GET_EXCEPTION_LIST_INPUT
				+ ":Inbox/@FromGeneratedOn");
		txtRaisedOnStart.setData("YRCTextBindingDefination",
				textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblTo");
		lblTo.setData("YRCLabelBindingDefinition",
				labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Inbox/@ToGeneratedOn");

		textBindingData.setDataType("Createts");
		textBindingData.setName("txtLastRaisedEnd");
		textBindingData.setSourceBinding(GET_EXCEPTION_LIST_INPUT
				+ ":Inbox/@ToGeneratedOn");
		txtRaisedOnEnd.setData("YRCTextBindingDefination",
				textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCarrierService");
		lblCarrierService.setData("YRCLabelBindingDefinition",
				labelBindingData);

		// The carrier service code comes from CarrierServiceCode and is written one level down, at
		// Order/OrderLine.
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbCarrierService");
		comboBindingData.setListBinding(CARRIER_SERVICE_NAME_SPACE
				+ ":CarrierServiceList/CarrierService");
		comboBindingData.setCodeBinding("CarrierServiceCode");
		comboBindingData.setDescriptionBinding("CarrierServiceDesc");
		comboBindingData
				.setTargetBinding("/Inbox/Order/OrderLine/@CarrierServiceCode");
		comboBindingData
				.setSourceBinding(GET_EXCEPTION_LIST_INPUT
						+ ":Inbox/Order/OrderLine/@CarrierServiceCode");
		cmbCarrierService.setData("YRCComboBindingDefination",
				comboBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblRaiseCount");
		lblRaiseCount.setData("YRCLabelBindingDefinition",
				labelBindingData);

		// Numeric operator plus a count text; together they fill ConsolidationCountQryType and
		// ConsolidationCount.
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbRaisedCount");
		comboBindingData.setBundleDriven(true);
		comboBindingData.setListBinding(QUERY_TYPE_NAME_SPACE
				+ ":QueryTypeList/NumericQueryTypes/QueryType");
		comboBindingData.setCodeBinding("QueryType");
		comboBindingData.setDescriptionBinding("QueryTypeDesc");
		comboBindingData.setTargetBinding("/Inbox/@ConsolidationCountQryType");
		comboBindingData.setSourceBinding(GET_EXCEPTION_LIST_INPUT
				+ ":Inbox/@ConsolidationCountQryType");
		cmbRaisedCount.setData("YRCComboBindingDefination",
				comboBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Inbox/@ConsolidationCount");
		textBindingData.setName("txtRaisedCount");
		textBindingData
				.setSourceBinding(GET_EXCEPTION_LIST_INPUT
						+ ":Inbox/@ConsolidationCount");
		txtRaisedCount.setData("YRCTextBindingDefination",
				textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblPaymentStatus");
		lblPaymentStatus.setData("YRCLabelBindingDefinition",
				labelBindingData);

		// This list uses CodeType for the code and Description for the text, not the QueryType
		// pattern the operator combos use.
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbPaymentStatus");
		comboBindingData
				.setListBinding(PAYMENT_STATUS_NAME_SPACE
						+ ":PaymentStatusList/PaymentStatus");
		comboBindingData.setCodeBinding("CodeType");
		comboBindingData.setDescriptionBinding("Description");
		comboBindingData.setTargetBinding("/Inbox/Order/@PaymentStatus");
		comboBindingData.setLocalized(true);
		comboBindingData
				.setSourceBinding(GET_EXCEPTION_LIST_INPUT
						+ ":Inbox/Order/@PaymentStatus");
		cmbPaymentStatus.setData("YRCComboBindingDefination",
				comboBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblPriority");
		lblPriority.setData("YRCLabelBindingDefinition",
				labelBindingData);

		// Numeric operator combo for the priority value typed in txtPriority.
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbPriorityQryType");
		comboBindingData.setListBinding(QUERY_TYPE_NAME_SPACE
				+ ":QueryTypeList/NumericQueryTypes/QueryType");
		comboBindingData.setCodeBinding("QueryType");
		comboBindingData.setBundleDriven(true);
		comboBindingData.setDescriptionBinding("QueryTypeDesc");
		comboBindingData.setTargetBinding("/Inbox/@PriorityQryType");
		comboBindingData.setSourceBinding(GET_EXCEPTION_LIST_INPUT
				+ ":Inbox/@PriorityQryType");
		cmbPriorityQryType.setData("YRCComboBindingDefination",
				comboBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Inbox/@Priority");
		textBindingData.setName("txtPriority");
		textBindingData
				.setSourceBinding(GET_EXCEPTION_LIST_INPUT + ":Inbox/@Priority");
		txtPriority.setData("YRCTextBindingDefination",
				textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblFollowupDate");
		lblFollowUpDate.setData("YRCLabelBindingDefinition",
				labelBindingData);

		// The follow-up calendar buttons get label-style binding data under the label key, holding
		// only a name.
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("btnFollowupDateFromCalendar");
		btnFollowupDateFromCalendar.setData(
				"YRCLabelBindingDefinition", labelBindingData);

		// Follow-up range, from and to, written to FromFollowupDate and ToFollowupDate with the
		// same Createts data type as the created-on range.
		textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Inbox/@FromFollowupDate");
		textBindingData.setName("txtFollowupDateFrom");
		textBindingData.setDataType("Createts");
		textBindingData.setSourceBinding(GET_EXCEPTION_LIST_INPUT
				+ ":Inbox/@FromFollowupDate");
		txtFollowupDateFrom.setData("YRCTextBindingDefination",
				textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("btnFollowupDateToCalendar");
		btnFollowupDateToCalendar.setData(
				"YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Inbox/@ToFollowupDate");
		textBindingData.setName("txtFollowupDateTo");
		textBindingData.setDataType("Createts");
		textBindingData.setSourceBinding(GET_EXCEPTION_LIST_INPUT
				+ ":Inbox/@ToFollowupDate");
		txtFollowupDateTo.setData("YRCTextBindingDefination",
				textBindingData);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 * @return void
	 */
	private void createRootPanel() {

		// Zero margins and zero vertical spacing, so the panels stacked in pnlRoot sit flush
		// against each other.
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.marginWidth = 0;
		gridLayout8.verticalSpacing = 0;
		gridLayout8.marginHeight = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// pnlTop is built as pnlRoot's first child, so it is laid out at the top of the page.
		createPnlTop();
		pnlRoot.setLayout(gridLayout8);
		// Adds the lower panels after pnlTop, keeping the criteria area above the results.
		createPnlBottom();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlTop
	 * 
	 * @return void
	 */
	private void createPnlTop() {
		// pnlTop has a one-column grid, so the title, criteria holder and button bar stack
		// vertically in creation order.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginHeight = 5;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 5;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		pnlTop = new Composite(getRootPanel(), SWT.NONE);
		pnlTop.setData("name", "pnlTop");
		pnlTop.setLayoutData(gridData);
		pnlTop.setLayout(gridLayout);
		pnlTop.setData("yrc:customType", "TaskComposite");

		// The title must come first to appear above the criteria. The button bar is created last
		// so it sits below them.
		createPnlSearchCriteriaTitle();
		createPnlSearchCriterionHolder();
		createPnlButtonHolder();

	}

	/**
	 * This method initializes pnlBottom
	 * 
	 * @return void
	 */
	private void createPnlBottom() {
		// Bottom panel with 5-pixel margins; the results panels created next are children of
		// pnlRoot, not of this panel.
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginWidth = 5;
		gridLayout6.verticalSpacing = 0;
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginHeight = 5;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setData("name", "pnlBottom");
		pnlBottom.setLayout(gridLayout6);
		pnlBottom.setLayoutData(gridData1);
		pnlBottom.setData("yrc:customType", "TaskComposite");
		// The title holder must exist first, because createPnlAlertResultsHolder adds the
		// "Alert_List" header into it.
		createPnlBottomTitleHolder();
		createPnlAlertResultsHolder();
		createTableButtonHolder();

	}

	/**
	 * This method initializes tblButtonHolder with the "More" button
	 * 
	 * 
	 */
	private void createTableButtonHolder() {
		// The holder is a child of pnlAlertResultsHolder, so it must run after
		// createPnlAlertResultsHolder. The alert list is added to the same one-column grid later,
		// so this button row sits above the list.
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.BEGINNING;
		gridData33.grabExcessHorizontalSpace = true;
		gridData33.verticalAlignment = GridData.CENTER;

		GridData gridData64 = new GridData();
		gridData64.horizontalAlignment = GridData.END;

		GridData gridData66 = new GridData();
		gridData66.horizontalAlignment = GridData.END;

		GridData gridData65 = new GridData();
		gridData65.horizontalAlignment = GridData.END;
		gridData65.horizontalSpan = 2;
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.numColumns = 1;
		gridLayout10.verticalSpacing = 5;
		gridLayout10.marginWidth = 1;
		gridLayout10.marginHeight = 5;
		gridLayout10.horizontalSpacing = 5;
		// gridData64 right-aligns the holder, and gridData33 then places the button at the start
		// of the holder's single column.
		tblButtonHolder = new Composite(pnlAlertResultsHolder, SWT.NONE);
		tblButtonHolder.setLayout(gridLayout10);
		tblButtonHolder.setLayoutData(gridData64);
		tblButtonHolder.setData("name",
				"audit_table_button_holder");
		btnMoreResults = new Button(tblButtonHolder, SWT.NONE);
		btnMoreResults.setData("name", "btnNext");
		btnMoreResults.setText("SOP_IA_Btn_More");
		btnMoreResults.setLayoutData(gridData33);
		// Starts disabled; enableNext and disableNext toggle it later.
		btnMoreResults.setEnabled(false);

		// Asks for TOTAL_RECORDS_TO_FETCH records, whereas search() asks for MAX_RECORDS_ON_PAGE.
		btnMoreResults.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.search(myBehavior.TOTAL_RECORDS_TO_FETCH);
			}
		});
	}

	/**
	 * Created in createTableButtonHolder; setBindingForComponents, enableNext and disableNext all
	 * use it afterwards.
	 */
	private Button btnMoreResults;

	/**
	 * One 20x20 GridData, built when the criteria panel is created and given to all four calendar
	 * buttons in addListener.
	 */
	private GridData gdForCalendar;

	private Button btnUserLookUp;

	private Composite tblButtonHolder;

	/**
	 * Set only by the three-argument constructor and left null otherwise.
	 */
	private Element input;

	/**
	 * This method initializes pnlSearchCriterionHolder
	 * 
	 * 
	 */
	private void createPnlSearchCriterionHolder() {
		// The calendar layout data is created here, so addListener can only run after this method.
		gdForCalendar = new GridData();
		gdForCalendar.heightHint = 20;
		gdForCalendar.widthHint = 20; 
		GridData gridData39 = new GridData();
		gridData39.heightHint = SWT.DEFAULT;
		GridData gridData27 = new GridData();
		gridData27.horizontalAlignment = GridData.FILL;
		gridData27.verticalAlignment = GridData.CENTER;
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.FILL;
		gridData24.horizontalSpan = 2;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.verticalAlignment = GridData.CENTER;
		GridData gridData241 = new GridData();
		gridData241.horizontalAlignment = GridData.FILL;
		gridData241.horizontalSpan = 1;
		gridData241.grabExcessHorizontalSpace = false;
		gridData241.verticalAlignment = GridData.CENTER;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.FILL;
		gridData23.verticalAlignment = GridData.CENTER;
		GridData gridData21 = new GridData();
		gridData21.horizontalSpan = 2;
		gridData21.verticalAlignment = GridData.CENTER;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.horizontalAlignment = GridData.FILL;
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.horizontalSpan = 2;
		gridData16.verticalAlignment = GridData.CENTER;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.horizontalSpan = 1;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.verticalAlignment = GridData.CENTER;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.horizontalSpan = 2;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.marginHeight = 5;
		// Nine columns. Row one is alert-type label (1), combo (3), vertical filler (1), status
		// label (1) and check boxes (3). The filler spans six rows, so rows two to six each have 8
		// free cells: queue 1+3, then order number 1+1+2 = 8.
		gridLayout1.numColumns = 9;
		gridLayout1.marginWidth = 5;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		// Grabs vertical space so the criteria area stretches. hideSearchCriteria and
		// showSearchCriteria later change this same GridData.
		gridData2.verticalAlignment = GridData.FILL;

		GridData gridData41 = new GridData();
		gridData41.horizontalSpan = 1;
 		gridData41.heightHint = 20;
 		gridData41.widthHint = 20;
		
		// Controls below are added in row order; moving one shifts every later cell, because
		// GridLayout places children strictly in creation order.
		pnlSearchCriterionHolder = new Composite(pnlTop, SWT.NONE);
		pnlSearchCriterionHolder.setData("name",
				"pnlSearchCriterionHolder");
		pnlSearchCriterionHolder.setLayoutData(gridData2);
		pnlSearchCriterionHolder.setLayout(gridLayout1);
		lblAlertType = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblAlertType.setText("Alert_Type");
		lblAlertType.setLayoutData(gridData7);
		createCmbAlertType();
		// Created right after the alert-type combo, so it takes column five of row one and, with
		// its vertical span, of the next five rows.
		createPnlVerticalFiller();
		lblAlertStatus = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblAlertStatus.setText("Alert_Status");
		lblAlertStatus.setLayoutData(gridData9);
		createPnlStatusOptionsHolder();
		lblQueue = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblQueue.setText("Queue");
		lblQueue.setLayoutData(gridData10);
		createCmbQueue();
		lblOrderNo = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblOrderNo.setText("Order_No");
		// Hidden controls still take their grid cells, since no exclude flag is set, so the
		// nine-column count stays aligned.
		lblOrderNo.setVisible(false);
		lblOrderNo.setLayoutData(gridData13);
		createCmbOrderQryType();
		txtOrderNo = new Text(pnlSearchCriterionHolder, SWT.BORDER);
		txtOrderNo.setVisible(false);
		txtOrderNo.setLayoutData(gridData14);
		lblAssignToUser = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblAssignToUser.setText("Assigned_To_User");
		createCmbAssignToUserQryType();
		txtAssignToUser = new Text(pnlSearchCriterionHolder, SWT.BORDER);
		txtAssignToUser.setLayoutData(gridData15);
		
		// Sits in the fourth cell of the assigned-user row, after its label, operator combo and
		// text.
		btnUserLookUp = new Button(pnlSearchCriterionHolder, SWT.NONE);
		btnUserLookUp.setData("name","lblLookUpIcon");
		btnUserLookUp.setImage(loadButtonImage(btnUserLookUp, "/icons/lookup.gif"));
		
		btnUserLookUp.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// The observer writes the chosen user's Loginid into the text, and clears the text
				// when the dialog reports null.
				SOPFindUser findUser = new SOPFindUser(getDisplay().getActiveShell(), SWT.NONE,  new IObserver() {
						public void update(Element elem) {
							if (elem != null) {
								txtAssignToUser.setText(elem
										.getAttribute("Loginid"));
							} else {
								txtAssignToUser.setText("");
							}
						}
					});
				// The dialog receives the finder composite, 638 and 400, and the "Find_User" key,
				// and is opened right away.
				YRCDialog dialog = new YRCDialog(findUser, 638, 400,
						"Find_User", "");
				dialog.open();
				
			}
		});
		
		btnUserLookUp.setLayoutData(gridData41);
		lblOrderTotal = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblOrderTotal.setText("Order_Total");
		lblOrderTotal.setVisible(false);
		createCmbOrderTotalQryType();
		txtOrderTotal = new Text(pnlSearchCriterionHolder, SWT.BORDER);
		txtOrderTotal.setVisible(false);
		txtOrderTotal.setLayoutData(gridData16);
		lblRaisedOn = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblRaisedOn.setText("Created_On_From");
		lblRaisedOn.setLayoutData(gridData27);
		// The from panel takes one cell and the to panel spans two, filling four cells on the left
		// side of this row.
		createPnlLastRaisedOnHolder();
		createPnlLastRaisedOnToHolder();

		// Follows the created-on range, and its holder spans the three cells left of the nine.
		lblFollowUpDate = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblFollowUpDate.setText("Follow-up_Date_From");
		createPnlFollowupDateHolder();

		lblCarrierService = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblCarrierService.setText("Carrier_/_Service");
		lblCarrierService.setVisible(false);
		createCmbCarrierService();
		
		// Row five: carrier label (1) and hidden combo (3) on the left; raised-count label,
		// operator and a two-column text on the right.
		lblRaiseCount = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblRaiseCount.setText("Raised_Count");
		createCmbRaisedCount();
		txtRaisedCount = new Text(pnlSearchCriterionHolder, SWT.BORDER
				| SWT.RIGHT);
		txtRaisedCount.setLayoutData(gridData21);

		lblPaymentStatus = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblPaymentStatus.setText("Payment_Status");
		lblPaymentStatus.setLayoutData(gridData39);
		lblPaymentStatus.setVisible(false);
		createCmbPaymentStatus();
		lblPriority = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblPriority.setText("Priority");
		lblPriority.setLayoutData(gridData23);
		createCmbPriorityQryType();

		txtPriority = new Text(pnlSearchCriterionHolder, SWT.BORDER
				| SWT.RIGHT);
		txtPriority.setLayoutData(gridData24);

		// Starts a new row on its own; it stays hidden.
		lblShipnode = new Label(pnlSearchCriterionHolder, SWT.NONE);
		lblShipnode.setText("Node");
		lblShipnode.setVisible(false);
		lblShipnode.setLayoutData(gridData241);

	}

	/**
	 * Builds a hidden, read-only combo spanning three columns in the criteria grid.
	 */
	private void createCmbShipmentNode() {
		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.grabExcessHorizontalSpace = true;
		gridData30.horizontalSpan = 3;
		gridData30.verticalAlignment = GridData.CENTER;
		cmbShipnode = new Combo(pnlSearchCriterionHolder, SWT.READ_ONLY);
		cmbShipnode.setVisible(false);
		cmbShipnode.setLayoutData(gridData30);
	}

	/**
	 * This method initializes pnlButtonHolder
	 * 
	 * 
	 */
	private void createPnlButtonHolder() {
		// Four columns in this order: Hide/Show, a stretching filler, Search and Reset, so the
		// last two are pushed to the right edge.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 0;
		gridLayout2.numColumns = 4;
		gridLayout2.marginHeight = 5;
		gridLayout2.verticalSpacing = 0;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = GridData.CENTER;
		pnlButtonHolder = new Composite(pnlTop, SWT.NONE);
		pnlButtonHolder.setData("yrc:customType",
				"TaskComposite");
		pnlButtonHolder.setLayoutData(gridData3);
		pnlButtonHolder.setLayout(gridLayout2);
		pnlButtonHolder.setData("name",
				"pnlButtonHolder");
		btnHideCriteria = new Button(pnlButtonHolder, SWT.NONE);
		btnHideCriteria.setText("Hide_Criteria");
		btnHideCriteria.setData("yrc:customType",
				"TaskComposite");
		btnHideCriteria.setData("name",
				"btnHideCriteria");
		// Reads the flag to decide direction: when shown, hide; when hidden, show.
		btnHideCriteria.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (canHideSearchCriteria()) {
					hideSearchCriteria();
				} else {
					showSearchCriteria();
				}
			}
		});

		createPnlButtonHolderFiller();

		btnSearch = new Button(pnlButtonHolder, SWT.NONE);
		btnSearch.setText("AC_Search_Btn");
		btnSearch.setData("yrc:customType",
				"TaskComposite");
		// The action is fired by id, so what a search does is decided by the action registered
		// under that id.
		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.sop.rcp.tasks.alertsearch.actions.SOPAlertSearchNext");
			}
		});

		btnReset = new Button(pnlButtonHolder, SWT.NONE);
		btnReset.setText("AC_Reset_Btn");
		btnReset.setData("yrc:customType", "TaskComposite");
		btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.sop.rcp.tasks.alertsearch.actions.SOPAlertSearchResetPageAction");
			}
		});

	}

	/**
	 * Shrinks the criteria panel to a 1-pixel height hint and stops it grabbing space. The results
	 * area gets the room, and the flag is set false so the next click shows the panel again.
	 */
	void hideSearchCriteria() {
		GridData tmpGridData = (GridData) pnlSearchCriterionHolder
				.getLayoutData();
		tmpGridData.heightHint = 1;
		tmpGridData.grabExcessVerticalSpace = false;
		pnlSearchCriterionHolder.setLayoutData(tmpGridData);
		// The button label is fetched through YRCPlatformUI.getString rather than given as a raw
		// key.
		btnHideCriteria.setText(YRCPlatformUI.getString("Show_Criteria"));
		setHideSearchCriteria(false);
		pnlSearchCriterionHolder.setVisible(false);
		// Search and Reset are hidden too, leaving only the Show button in the bar.
		btnSearch.setVisible(false);
		btnReset.setVisible(false);
		// Without this relayout, the changed layout data would not take effect until the next
		// resize.
		pnlRoot.layout(true);
	}

	/**
	 * Reverses hideSearchCriteria. It uses a fixed 195-pixel height hint instead of the natural
	 * height, so showing it once sets that height even though it began without one.
	 */
	private void showSearchCriteria() {
		GridData tmpGridData = (GridData) pnlSearchCriterionHolder.getLayoutData();
		tmpGridData.heightHint = 195;
		tmpGridData.grabExcessVerticalSpace = true;
		tmpGridData.verticalAlignment = GridData.FILL;
		pnlSearchCriterionHolder.setLayoutData(tmpGridData);
		btnHideCriteria.setText(YRCPlatformUI.getString("Hide_Criteria"));
		setHideSearchCriteria(true);
		pnlSearchCriterionHolder.setVisible(true);
		btnSearch.setVisible(true);
		btnReset.setVisible(true);
		pnlRoot.layout(true);
		
	}

	/**
	 * This method initializes pnlButtonHolderFiller
	 * 
	 * 
	 */
	private void createPnlButtonHolderFiller() {
		// Grabs all extra width, which pushes Search and Reset to the right of the Hide button.
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		pnlButtonHolderFiller = new Composite(pnlButtonHolder, SWT.NONE);
		pnlButtonHolderFiller.setLayout(new GridLayout());
		pnlButtonHolderFiller.setLayoutData(gridData4);
		pnlButtonHolderFiller.setData("yrc:customType",
				"TaskComposite");
		pnlButtonHolderFiller.setData("name",
				"pnlButtonHolderFiller");
	}

	/**
	 * This method initializes cmbAlertType
	 * 
	 * 
	 */
	private void createCmbAlertType() {
		// Spans three columns and grabs width, filling the cells between the label and the
		// vertical filler.
		GridData gridData5 = new GridData();
		gridData5.horizontalSpan = 3;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;
		cmbAlertType = new Combo(pnlSearchCriterionHolder, SWT.READ_ONLY);
		cmbAlertType.setLayoutData(gridData5);

	}

	/**
	 * This method initializes pnlStatusOptionsHolder
	 * 
	 * 
	 */
	private void createPnlStatusOptionsHolder() {
		// Three equal-width columns with no spacing, one for each status check box.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.numColumns = 3;
		gridLayout3.makeColumnsEqualWidth = true;
		gridLayout3.verticalSpacing = 0;
		GridData gridData6 = new GridData();
		gridData6.horizontalSpan = 3;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalAlignment = GridData.FILL;
		pnlStatusOptionsHolder = new Composite(pnlSearchCriterionHolder,
				SWT.NONE);
		pnlStatusOptionsHolder.setLayoutData(gridData6);
		pnlStatusOptionsHolder.setLayout(gridLayout3);
		pnlStatusOptionsHolder.setData("name",
				"pnlStatusOptionsHolder");
		btnOpen = new Button(pnlStatusOptionsHolder, SWT.CHECK);
		btnOpen.setText("ALERT_STATUS_OPEN");
		// Open and WIP start checked, Closed unchecked; defaultStatusSelection restores the first
		// two.
		btnOpen.setSelection(true);
		btnOpen.setData("name", "btnOpen");
		btnOpen.setData("yrc:customType","DisplayText");
		// Each check box gets its own white Color made on the current display.
		btnOpen.setBackground(new Color(Display.getCurrent(), 255, 255, 255));

		btnWIP = new Button(pnlStatusOptionsHolder, SWT.CHECK);
		btnWIP.setText("ALERT_STATUS_WIP");
		btnWIP.setSelection(true);
		btnWIP.setData("name", "btnWIP");
		btnWIP.setData("yrc:customType","DisplayText");

		btnWIP.setBackground(new Color(Display.getCurrent(), 255, 255, 255));

		btnClosed = new Button(pnlStatusOptionsHolder, SWT.CHECK);
		btnClosed.setText("ALERT_STATUS_CLOSED");
		btnClosed.setData("name", "btnClosed");
		btnClosed.setData("yrc:customType","DisplayText");

		btnClosed.setBackground(new Color(Display.getCurrent(), 255, 255, 255));

	}

	/**
	 * This method initializes pnlSearchCriteriaFiller
	 * 
	 * 
	 */
	private void createPnlSearchCriteriaFiller() {
		// Spans all nine columns and grabs both directions, so it would take a full row of its
		// own.
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.horizontalSpan = 9;
		gridData8.verticalAlignment = GridData.FILL;
		pnlSearchCriteriaFiller = new Composite(pnlSearchCriterionHolder,
				SWT.NONE);
		pnlSearchCriteriaFiller.setLayout(new GridLayout());
		pnlSearchCriteriaFiller.setLayoutData(gridData8);
		pnlSearchCriteriaFiller.setData("name",
				"pnlSearchCriteriaFiller");
	}

	/**
	 * This method initializes cmbQueue
	 * 
	 * 
	 */
	private void createCmbQueue() {
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.horizontalSpan = 3;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		// Read-only, so the user can only pick from the bound queue list.
		cmbQueue = new Combo(pnlSearchCriterionHolder, SWT.READ_ONLY);
		cmbQueue.setLayoutData(gridData11);
	}

	/**
	 * This method initializes cmbOrderQryType
	 * 
	 * 
	 */
	private void createCmbOrderQryType() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		cmbOrderQryType = new Combo(pnlSearchCriterionHolder, SWT.READ_ONLY);
		// Hidden along with its label and text, but still holding its cell.
		cmbOrderQryType.setVisible(false);
		cmbOrderQryType.setLayoutData(gridData12);
	}

	/**
	 * This method initializes cmbAssignToUserQryType
	 * 
	 * 
	 */
	private void createCmbAssignToUserQryType() {
		GridData gridData28 = new GridData();
		gridData28.horizontalAlignment = GridData.FILL;
		gridData28.verticalAlignment = GridData.CENTER;
		cmbAssignToUserQryType = new Combo(pnlSearchCriterionHolder, SWT.READ_ONLY);
		cmbAssignToUserQryType.setLayoutData(gridData28);



	}

	/**
	 * This method initializes cmbOrderTotalQryType
	 * 
	 * 
	 */
	private void createCmbOrderTotalQryType() {
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.verticalAlignment = GridData.CENTER;
		cmbOrderTotalQryType = new Combo(pnlSearchCriterionHolder, SWT.READ_ONLY);
		cmbOrderTotalQryType.setVisible(false);
		cmbOrderTotalQryType.setLayoutData(gridData19);
	}

	/**
	 * This method initializes pnlLastRaisedOnHolder
	 * 
	 * 
	 */
	private void createPnlLastRaisedOnHolder() {
		// Three columns: start text, its calendar button, then the "To" label that introduces the
		// end date.
		GridData gridData25 = new GridData();
		gridData25.horizontalSpan = 1;
		gridData25.verticalAlignment = GridData.CENTER;
		gridData25.grabExcessHorizontalSpace = true;
		gridData25.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 3;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.horizontalSpan = 1;
		gridData17.verticalAlignment = GridData.CENTER;
		pnlLastRaisedOnHolder = new Composite(pnlSearchCriterionHolder,
				SWT.NONE);
		pnlLastRaisedOnHolder.setLayoutData(gridData17);
		pnlLastRaisedOnHolder.setLayout(gridLayout4);
		txtRaisedOnStart = new Text(pnlLastRaisedOnHolder, SWT.BORDER);
		txtRaisedOnStart.setLayoutData(gridData25);
		btnRaisedStartCalendar = new Button(pnlLastRaisedOnHolder, SWT.NONE);
		btnRaisedStartCalendar.setData("name", "lblRaisedStartCalendar");
		btnRaisedStartCalendar.setText("");
		btnRaisedStartCalendar.setImage(loadButtonImage(btnRaisedStartCalendar, "/icons/calendar.gif"));

		pnlLastRaisedOnHolder.setData("name",
				"pnlLastRaisedOnHolder");
		
		lblTo = new Label(pnlLastRaisedOnHolder, SWT.NONE);
		lblTo.setText("To");
	}

	/**
	 * This method initializes pnlLastRaisedOnToHolder
	 * 
	 * 
	 */
	private void createPnlLastRaisedOnToHolder() {
		// Two columns, for the end text and its calendar; the holder itself spans two cells of the
		// criteria grid.
		GridData gridData26 = new GridData();
		gridData26.horizontalSpan = 1;
		gridData26.verticalAlignment = GridData.CENTER;
		gridData26.grabExcessHorizontalSpace = true;
		gridData26.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 0;
		gridLayout5.numColumns = 2;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = false;
		gridData18.horizontalSpan = 2;
		gridData18.verticalAlignment = GridData.CENTER;
		pnlLastRaisedOnToHolder = new Composite(pnlSearchCriterionHolder,
				SWT.NONE);
		pnlLastRaisedOnToHolder.setLayoutData(gridData18);
		pnlLastRaisedOnToHolder.setLayout(gridLayout5);
		pnlLastRaisedOnToHolder.setData("name",
				"pnlLastRaisedOnToHolder");
		txtRaisedOnEnd = new Text(pnlLastRaisedOnToHolder, SWT.BORDER);
		txtRaisedOnEnd.setLayoutData(gridData26);
		txtRaisedOnEnd.setData("name",
				"txtRaisedOnEnd");
		btnRaisedEndCalendar = new Button(pnlLastRaisedOnToHolder, SWT.NONE);
		btnRaisedEndCalendar.setText("");
		btnRaisedEndCalendar.setImage(loadButtonImage(btnRaisedEndCalendar, "/icons/calendar.gif"));
	}

	/**
	 * This method initializes cmbCarrierService
	 * 
	 * 
	 */
	private void createCmbCarrierService() {
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.horizontalSpan = 3;
		gridData20.verticalAlignment = GridData.CENTER;
		cmbCarrierService = new Combo(pnlSearchCriterionHolder, SWT.READ_ONLY);
		cmbCarrierService.setVisible(false);
		cmbCarrierService.setLayoutData(gridData20);
	}

	/**
	 * This method initializes cmbRaisedCount
	 * 
	 * 
	 */
	private void createCmbRaisedCount() {
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = GridData.FILL;
		gridData29.verticalAlignment = GridData.CENTER;
		cmbRaisedCount = new Combo(pnlSearchCriterionHolder, SWT.READ_ONLY);
		cmbRaisedCount.setLayoutData(gridData29);
	}

	/**
	 * This method initializes cmbPaymentStatus
	 * 
	 * 
	 */
	private void createCmbPaymentStatus() {
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.horizontalSpan = 3;
		gridData22.heightHint = SWT.DEFAULT;
		gridData22.verticalAlignment = GridData.CENTER;
		cmbPaymentStatus = new Combo(pnlSearchCriterionHolder, SWT.READ_ONLY);
		cmbPaymentStatus.setVisible(false);
		cmbPaymentStatus.setLayoutData(gridData22);
	}

	/**
	 * This method initializes cmbPriorityQryType
	 * 
	 * 
	 */
	private void createCmbPriorityQryType() {
		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.verticalAlignment = GridData.CENTER;
		cmbPriorityQryType = new Combo(pnlSearchCriterionHolder, SWT.READ_ONLY);
		cmbPriorityQryType.setLayoutData(gridData30);
	}

	/**
	 * This method initializes pnlVerticalFiller
	 * 
	 * 
	 */
	private void createPnlVerticalFiller() {
		// Ten pixels wide and six rows tall; it keeps the left and right halves of the criteria
		// grid apart.
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.BEGINNING;
		gridData31.grabExcessVerticalSpace = true;
		gridData31.verticalSpan = 6;
		gridData31.widthHint = 10;
		gridData31.verticalAlignment = GridData.FILL;
		pnlVerticalFiller = new Composite(pnlSearchCriterionHolder, SWT.NONE);
		pnlVerticalFiller.setLayout(new GridLayout());
		pnlVerticalFiller.setLayoutData(gridData31);
		pnlVerticalFiller.setData("name",
				"pnlVerticalFiller");
	}

	/**
	 * This method initializes pnlAlertResultsHolder
	 * 
	 * 
	 */
	private void createPnlAlertResultsHolder() {
		// Parented to pnlRoot, and the same call adds the list header into pnlBottomTitleHolder,
		// so that holder must already exist.
		GridData gridData32 = new GridData();
		gridData32.horizontalAlignment = GridData.FILL;
		gridData32.grabExcessHorizontalSpace = true;
		gridData32.grabExcessVerticalSpace = true;
		gridData32.verticalAlignment = GridData.FILL;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 0;
		pnlAlertResultsHolder = new Composite(pnlRoot, SWT.NONE);
		pnlAlertResultsHolder.setData("name",
				"pnlAlertResultsHolder");
		SOPScreenPanelUtils.addPanelHeader(pnlBottomTitleHolder, "Alert_List", "", 1, false);
		pnlAlertResultsHolder.setLayout(gridLayout7);
		pnlAlertResultsHolder.setLayoutData(gridData32);

	}

	/**
	 * Returns the shared flag; true means the criteria are currently visible.
	 */
	public boolean canHideSearchCriteria() {
		return hideSearchCriteria;
	}

	public void setHideSearchCriteria(boolean hideSearchCriteria) {
		this.hideSearchCriteria = hideSearchCriteria;
	}

	/**
	 * This method initializes pnlTitleHolder
	 * 
	 * 
	 */
	private void createPnlTitleHolder() {
		// Only delegates to createPnlSearchCriteriaTitle.
		createPnlSearchCriteriaTitle();
	}

	/**
	 * This method initializes pnlTitleHolder
	 * 
	 * 
	 */
	private void createPnlSearchCriteriaTitle() {
		// The header is given 9, matching the nine columns of the criteria grid.
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.horizontalSpacing = 0;
		gridLayout9.marginWidth = 0;
		gridLayout9.marginHeight = 0;
		gridLayout9.verticalSpacing = 0;
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.FILL;
		gridData33.grabExcessHorizontalSpace = true;
		gridData33.verticalAlignment = GridData.CENTER;
		pnlTitleHolder = new Composite(pnlTop, SWT.NONE);
		pnlTitleHolder.setLayoutData(gridData33);
		pnlTitleHolder.setLayout(gridLayout9);
		pnlTitleHolder.setData("name", "pnlTitleHolder");
		SOPScreenPanelUtils.addPanelHeader(pnlTitleHolder, "Alert_Search_Criteria", "", 9, false);

	}

	/**
	 * Focus always goes to the alert-type combo, and the method returns true whatever that call
	 * does.
	 */
	@Override
	public boolean setFocus() {
		cmbAlertType.setFocus();
		return true;
	}

	/**
	 * This method initializes pnlBottomTitleHolder
	 * 
	 * 
	 */
	private void createPnlBottomTitleHolder() {
		// One-pixel margins and 3-pixel vertical spacing for the header row above the results.
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.horizontalSpacing = 0;
		gridLayout10.marginHeight = 1;
		gridLayout10.verticalSpacing = 3;
		gridLayout10.marginWidth = 1;
		GridData gridData37 = new GridData();
		gridData37.horizontalAlignment = GridData.FILL;
		gridData37.grabExcessHorizontalSpace = true;
		gridData37.verticalAlignment = GridData.CENTER;
		pnlBottomTitleHolder = new Composite(pnlRoot, SWT.NONE);
		pnlBottomTitleHolder.setLayoutData(gridData37);
		pnlBottomTitleHolder.setLayout(gridLayout10);
		pnlBottomTitleHolder.setData("name",
				"pnlBottomTitleHolder");
		pnlBottomTitleHolder.setData("name", "pnlBottomTitleHolder");
	}

	/**
	 * This method initializes alertList
	 * 
	 * 
	 */
	private void createAlertList() {

		// Fills and grabs both directions, so the list takes all spare space in
		// pnlAlertResultsHolder.
		GridData gridData36 = new GridData();
		gridData36.horizontalAlignment = GridData.FILL;
		gridData36.grabExcessHorizontalSpace = true;
		gridData36.grabExcessVerticalSpace = true;
		gridData36.verticalAlignment = GridData.FILL;
		// The list is constructed with null, 0 and 0, and only afterwards given its layout data
		// and name.
		alertList = new SOPAlertList(pnlAlertResultsHolder, SWT.NONE, null,
				0, 0);
		alertList.setLayoutData(gridData36);
		alertList.setData("name", "alertList");
	}

	/**
	 * Getter for open status
	 * 
	 * @return
	 */
	public boolean isOpenStatusSelected() {
		// Reads the live check-box state at call time, so no copy is kept.
		return btnOpen.getSelection();
	}

	/**
	 * Getter for WIP status
	 * 
	 * @return
	 */
	public boolean isWIPStatusSelected() {
		return btnWIP.getSelection();
	}

	/**
	 * Getter for closed status
	 * 
	 * @return
	 */
	public boolean isCloseStatusSelected() {
		return btnClosed.getSelection();
	}

	/**
	 * This method initializes pnlFollowupDateHolder
	 * 
	 * 
	 */
	private void createPnlFollowupDateHolder() {
		// Seven columns; five children fill them in order: from text, from calendar, "To" label,
		// to text, to calendar. Both texts grab extra width.
		GridData gridData38 = new GridData();
		gridData38.horizontalAlignment = GridData.FILL;
		gridData38.grabExcessHorizontalSpace = true;
		gridData38.verticalAlignment = GridData.CENTER;
		GridData gridData35 = new GridData();
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.grabExcessHorizontalSpace = true;
		gridData35.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.numColumns = 7;
		gridLayout11.marginWidth = 0;
		GridData gridData34 = new GridData();
		gridData34.horizontalSpan = 3;
		gridData34.verticalAlignment = GridData.CENTER;
		gridData34.grabExcessHorizontalSpace = true;
		gridData34.horizontalAlignment = GridData.FILL;
		pnlFollowupDateHolder = new Composite(pnlSearchCriterionHolder,
				SWT.NONE);
		pnlFollowupDateHolder.setLayoutData(gridData34);
		pnlFollowupDateHolder.setLayout(gridLayout11);
		pnlFollowupDateHolder.setData("name",
				"pnlFollowupDateHolder");
		txtFollowupDateFrom = new Text(pnlFollowupDateHolder, SWT.BORDER);
		txtFollowupDateFrom.setLayoutData(gridData35);
		btnFollowupDateFromCalendar = new Button(pnlFollowupDateHolder,
				SWT.NONE);
		btnFollowupDateFromCalendar.setText("");
		btnFollowupDateFromCalendar.setImage(loadButtonImage(btnFollowupDateFromCalendar, "/icons/calendar.gif"));
		btnFollowupDateFromCalendar.setData(
				"name",
				"lblFollowupDateFromCalendar");
		lblFollowupTo = new Label(pnlFollowupDateHolder, SWT.NONE);
		// The text comes from YRCPlatformUI.getString("To") here, while the created-on "To" label
		// is given the raw "To".
		lblFollowupTo.setText(YRCPlatformUI.getString("To"));
		lblFollowupTo.setData("name",
				"lblFollowupTo");
		txtFollowupDateTo = new Text(pnlFollowupDateHolder, SWT.BORDER);
		txtFollowupDateTo.setLayoutData(gridData38);
		txtFollowupDateTo.setData("name",
				"txtFollowupDateTo");
		btnFollowupDateToCalendar = new Button(pnlFollowupDateHolder, SWT.NONE);
		btnFollowupDateToCalendar.setText("");
		btnFollowupDateToCalendar.setImage(loadButtonImage(btnFollowupDateToCalendar, "/icons/calendar.gif"));
	}

	/**
	 * Returns the alertType selected in the UI
	 * 
	 * @return
	 */
	public String getAlertType() {
		// Returns the combo's current display text, not a value taken from the binding model.
		return cmbAlertType.getText();
	}

	/**
	 * Executes the behavior search
	 * 
	 */
	public void search() {
		// Runs a search limited to MAX_RECORDS_ON_PAGE, the first-page size, unlike the More
		// button.
		myBehavior.search(myBehavior.MAX_RECORDS_ON_PAGE);
	}

	/**
	 * The date-range texts are exposed so other code can read or set them directly.
	 */
	public Text getFollowupFromText() {
		return txtFollowupDateFrom;
	}

	public Text getFollowupToText() {
		return txtFollowupDateTo;
	}

	public Text getCreatedFromText() {
		return txtRaisedOnStart;
	}

	public Text getCreatedToText() {
		return txtRaisedOnEnd;
	}

}
