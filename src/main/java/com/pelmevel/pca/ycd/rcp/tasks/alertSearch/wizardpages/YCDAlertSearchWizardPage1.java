/*
 * Builds the first page of an alert search wizard as an SWT composite. The page holds a criteria
 * panel with basic and advanced filters, a row of action buttons, and an embedded alert list
 * beneath them. The constructor runs a fixed sequence: it creates a helper, builds the widget
 * tree, attaches a binding descriptor to each control through setData, and only then creates a
 * behavior object and hands it to the helper. No widget event is handled in this class; every
 * listener forwards the event, tagged with the control's name string, to the helper. The
 * package-level methods near the end let same-package code enable, hide, exclude, or retext
 * controls by name, resolving each name through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertList;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Implements IYRCComposite through the getters at the end of the class. The widget and panel
 * fields have no access modifier, so any class in the same package can read and change them
 * directly.
 */
public class YCDAlertSearchWizardPage1 extends Composite implements IYRCComposite {

	/**
	 * Used by enableField, excludeField, showField, setEditable and setText to turn a control name
	 * into a Control. It is assigned only in the constructor's second-to-last statement.
	 */
	private YCDAlertSearchWizardPage1Behavior myBehavior;
	/**
	 * Passed to both the helper and the behavior, and returned by getFormId. The field is public
	 * and static but not final, so assigning it anywhere changes the value that every instance
	 * built afterwards passes on.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages.YCDAlertSearchWizardPage1"; //$NON-NLS-1$	
	/**
	 * Nothing in this class assigns this field except setWizBehavior, so getWizardBehavior returns
	 * null until outside code calls that setter.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created first in the constructor. setBindingForComponents calls it once per control, and
	 * every paint and selection listener calls it at event time, passing the literal name of the
	 * panel or control that raised the event.
	 */
	private YCDAlertSearchWizardPage1Helper helper;

	/**
	 * Each Text below gets a YRCTextBindingData in setBindingForComponents. That descriptor has
	 * the same name as the field and the same name that the Text's listener sends to the helper,
	 * so the field name, descriptor name and listener tag must be changed together.
	 */
	Text txtOrderNo;
	Text txtPriority;
	Text txtAssignToUser;
	Text txtLastRaisedOnStart;
	Text txtLastRaisedEnd;
	Text txtFollowupDateFrom;
	Text txtFollowupDateTo;
	Text txtOrderTotal;
	Text txtRaisedCount;
	/**
	 * The Button fields cover five check boxes (three status options, subscribed queues and none
	 * other), four date-lookup push buttons whose names start with lbl, and three push buttons in
	 * the bottom row.
	 */
	Button btnOpen;
	Button btnWIP;
	Button btnClosed;
	Button lblRaisedStartCalendar;
	Button lblLastRaisedEndCalendar;
	Button lblFollowupDateFromCalendar;
	Button lblFollowupDateToCalendar;
	Button bttnSubscribedQueue;
	Button btnHideCriteria;
	Button btnReset;
	Button btnSearch;
	Label lblAlertSearch;
	Label lblExpandCollapseIcon;
	Label lblBasicSearchCriteriaTitle;
	Label lblAlertType;
	Label lblQueue;
	Label lblOrderNo;
	Label lblPriority;
	Label lblAlertStatus;
	Label lblAdvancedSearchCriteriaTitle;
	Label lblAssignToUser;
	Label lblLastRaisedOn;
	Label lblTo;
	Label lblFollowupDate;
	Label lblFollowupTo;
	Label lblOrderTotal;
	Label lblShipnode;
	Label lblRaiseCount;
	/**
	 * Every Combo is created SWT.READ_ONLY, so the user can only choose from the entries that the
	 * list binding supplies. The QryType combos draw their entries from the string or numeric
	 * query-type lists named in setBindingForComponents.
	 */
	Combo cmbAlertType;
	Combo cmbQueue;
	Combo cmbOrderNoQryType;
	Combo cmbPriorityQryType;
	Combo cmbAssignToUserQryType;
	Combo cmbOrderTotalQryType;
	Combo cmbShipnode;
	Combo cmbRaisedCount;
    
    /**
     * The panels nest as follows: this contains pnlRoot; pnlRoot contains
     * pnlSearchCriterionHolder, pnlButtonHolder and alertList; the criterion holder contains
     * pnlTitle and pnlBody; pnlBody holds the basic and advanced criteria panels side by side.
     */
    Composite pnlRoot;
    Composite pnlSearchCriterionHolder;
    Composite pnlTitle;
    Composite pnlBody;
    Composite pnlBasicSearchCriteria;
    Composite pnlBasicSearchCriteriaTitle;
    Composite pnlBasicSearchCriteriaBody;
    Composite pnlStatusOptionsHolder;
    Composite pnlAdvancedSearchCriteria;
    Composite pnlAdvancedSearchCriteriaTitle;
    Composite pnlAdvancedSearchCriteriaBody;
    Composite pnlLastRaisedOnHolder;
    Composite pnlFollowupDateHolder;
    Composite pnlButtonHolder;
    /**
     * Declared as Composite but always created as a YCDAlertList in createAlertList, and returned
     * as is by getAlertList.
     */
    Composite alertList;
    
	/**
	 * Delegates with a null input object, which the helper and the behavior then receive
	 * unchanged.
	 */
	public YCDAlertSearchWizardPage1(Composite parent, int style) {
		this(parent, style, null);
	}
	
	/**
	 * The order of the calls below matters. The helper must exist before initialize and
	 * setBindingForComponents, because setBindingForComponents calls it directly on every control.
	 * screenInitialized runs once all widgets exist but before any descriptor is attached, and
	 * bindingRegistered runs only after every descriptor is attached.
	 */
	public YCDAlertSearchWizardPage1(Composite parent, int style, Object inputObject)
	{
		// The Composite constructor must run before initialize, because every widget created there
		// uses this composite, directly or through pnlRoot, as its parent.
		super(parent, style);
		helper = new YCDAlertSearchWizardPage1Helper(this, FORM_ID, inputObject);
		initialize();
		// At this point the whole widget tree exists, but no control carries binding data yet;
		// getData with any binding key still returns null.
		helper.screenInitialized();
		// Each call creates new descriptor objects and stores them under the same keys. A second
		// call would therefore replace the stored descriptors and call the helper for every
		// control again.
		setBindingForComponents();
		// Runs after the last setData call in setBindingForComponents, so every named control
		// already holds its descriptor when the helper is told.
		helper.bindingRegistered();
		// Until this line myBehavior is null, so enableField, excludeField, showField, setEditable
		// and setText must not be called while the page is still being constructed.
		myBehavior = new YCDAlertSearchWizardPage1Behavior(this,FORM_ID, inputObject, helper);
		// The behavior's constructor takes the helper as an argument, so the helper cannot receive
		// the behavior when it is itself constructed. This setter closes that loop once both
		// objects exist.
		helper.setBehavior(myBehavior);

	}
	
	/**
	 * The outer composite uses a one-column grid with zero margins, so pnlRoot, its single child,
	 * sits flush against the page edges.
	 */
	private void initialize() {
		// Every panel below is tagged under the same "name" key. getData("name") on this composite
		// returns "this", and on each panel returns that panel's field name.
		this.setData("name", "this"); //$NON-NLS-1$
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createPnlRoot();
	}

	
	/**
	 * pnlRoot fills and grabs space in both directions. Its single-column grid then gives the
	 * leftover height to whichever child also grabs vertically, which is only the alert list.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// The "yrc:customType" key carries a style name. This file uses the values TaskComposite,
		// PanelHeader, TaskWhiteComposite and Button under that key.
		pnlRoot.setData("yrc:customType","TaskComposite"); //$NON-NLS-1$
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRoot.setLayout(pnlRootlayout);
		// A one-column grid stacks children top to bottom in creation order. The criteria holder
		// therefore comes first, the button row second and the alert list last, and reordering
		// these three calls reorders the screen.
		createPnlSearchCriterionHolder();
		createPnlButtonHolder(); 
		createAlertList();
	}

	/**
	 * The criteria holder grabs horizontal space only. Its height stays at its preferred size, and
	 * the alert list below takes the remaining height.
	 */
	private void createPnlSearchCriterionHolder() {
		pnlSearchCriterionHolder = new Composite(pnlRoot, SWT.NONE);
		pnlSearchCriterionHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriterionHolder.setData("name", "pnlSearchCriterionHolder");
		GridData pnlSearchCriterionHolderlayoutData = new GridData();
		pnlSearchCriterionHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlSearchCriterionHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlSearchCriterionHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriterionHolder.setLayoutData(pnlSearchCriterionHolderlayoutData);
		GridLayout pnlSearchCriterionHolderlayout = new GridLayout(1, false);
		pnlSearchCriterionHolderlayout.horizontalSpacing = 0;
		pnlSearchCriterionHolderlayout.verticalSpacing = 0;
		// Zero spacing with a one-pixel margin leaves a thin strip between the holder's edge and
		// its title and body. That strip is part of the area passed to the helper's paint
		// callback.
		pnlSearchCriterionHolderlayout.marginHeight = 1;
		pnlSearchCriterionHolderlayout.marginWidth = 1;
		pnlSearchCriterionHolder.setLayout(pnlSearchCriterionHolderlayout);
		// Each paint event goes to the helper with the literal string "pnlSearchCriterionHolder".
		// That string is the only identifier the helper receives, so renaming the field without
		// changing it keeps the old name in the callback.
		pnlSearchCriterionHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlSearchCriterionHolder");
			}
		});
		createPnlTitle();
		createPnlBody();
	}

	/**
	 * The title row declares three columns but adds only two controls: the heading label, which
	 * grabs horizontal space, and the icon label aligned to the END of its cell. The third cell of
	 * the row stays empty.
	 */
	private void createPnlTitle() {
		pnlTitle = new Composite(pnlSearchCriterionHolder, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType","PanelHeader");
		GridLayout pnlTitlelayout = new GridLayout(3, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);
		pnlTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitle");
			}
		});
		lblAlertSearch = new Label(pnlTitle, SWT.LEFT);
		GridData lblAlertSearchlayoutData = new GridData();
		lblAlertSearchlayoutData.verticalAlignment = SWT.CENTER;
		lblAlertSearchlayoutData.grabExcessHorizontalSpace = true;
		lblAlertSearch.setLayoutData(lblAlertSearchlayoutData);
		lblAlertSearch.setData("yrc:customType","PanelHeader"); //$NON-NLS-1$
		lblAlertSearch.setText("Alert_Search_Criteria");
		lblExpandCollapseIcon = new Label(pnlTitle, SWT.LEFT);
		// The image is looked up by the key "CollapseUp" through YRCPlatformUI. Only the image is
		// set here; this class attaches no listener to the icon label.
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType","PanelHeader"); //$NON-NLS-1$
	}

	/**
	 * The body uses a two-column grid, so its two child panels share one row. Only the basic panel
	 * grabs horizontal space, so the advanced panel keeps its preferred width and any extra width
	 * goes to the basic panel.
	 */
	private void createPnlBody() {
		pnlBody = new Composite(pnlSearchCriterionHolder, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		GridLayout pnlBodylayout = new GridLayout(2, false);
		pnlBody.setLayout(pnlBodylayout);
		// The basic panel is created first and so takes the left cell; the advanced panel takes
		// the right one. Swapping the two calls would swap the columns on screen.
		createPnlBasicSearchCriteria();
		createPnlAdvancedSearchCriteria();
	}

	/**
	 * Aligned to BEGINNING vertically, so if the basic panel is taller, the advanced panel stays
	 * at the top of its cell rather than stretching.
	 */
	private void createPnlAdvancedSearchCriteria() {
		pnlAdvancedSearchCriteria = new Composite(pnlBody, SWT.NONE);
		pnlAdvancedSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteria.setData("name", "pnlAdvancedSearchCriteria");
		GridData pnlAdvancedSearchCriterialayoutData = new GridData();
		pnlAdvancedSearchCriterialayoutData.horizontalAlignment = SWT.FILL;
		pnlAdvancedSearchCriterialayoutData.verticalAlignment = SWT.BEGINNING;
		pnlAdvancedSearchCriteria.setLayoutData(pnlAdvancedSearchCriterialayoutData);
		GridLayout pnlAdvancedSearchCriterialayout = new GridLayout(1, false);
		pnlAdvancedSearchCriterialayout.verticalSpacing = 1;
		pnlAdvancedSearchCriterialayout.marginHeight = 1;
		pnlAdvancedSearchCriterialayout.marginWidth = 1;
		pnlAdvancedSearchCriteria.setLayout(pnlAdvancedSearchCriterialayout);
		pnlAdvancedSearchCriteria.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlAdvancedSearchCriteria");
			}
		});
		createPnlAdvancedSearchCriteriaTitle();
		createPnlAdvancedSearchCriteriaBody();
	}

	/**
	 * The title strip holds a single label in a one-column grid. Its two-pixel margins match those
	 * of pnlTitle.
	 */
	private void createPnlAdvancedSearchCriteriaTitle() {
		pnlAdvancedSearchCriteriaTitle = new Composite(pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaTitle.setData("name", "pnlAdvancedSearchCriteriaTitle");
		GridData pnlAdvancedSearchCriteriaTitlelayoutData = new GridData();
		pnlAdvancedSearchCriteriaTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteriaTitle.setLayoutData(pnlAdvancedSearchCriteriaTitlelayoutData);
		pnlAdvancedSearchCriteriaTitle.setData("yrc:customType","PanelHeader");
		GridLayout pnlAdvancedSearchCriteriaTitlelayout = new GridLayout(1, false);
		pnlAdvancedSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlAdvancedSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlAdvancedSearchCriteriaTitlelayout.marginHeight = 2;
		pnlAdvancedSearchCriteriaTitlelayout.marginWidth = 2;
		pnlAdvancedSearchCriteriaTitle.setLayout(pnlAdvancedSearchCriteriaTitlelayout);
		lblAdvancedSearchCriteriaTitle = new Label(pnlAdvancedSearchCriteriaTitle, SWT.LEFT);
		GridData lblAdvancedSearchCriteriaTitlelayoutData = new GridData();
		lblAdvancedSearchCriteriaTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblAdvancedSearchCriteriaTitle.setLayoutData(lblAdvancedSearchCriteriaTitlelayoutData);
		lblAdvancedSearchCriteriaTitle.setData("yrc:customType","PanelHeader"); //$NON-NLS-1$
		lblAdvancedSearchCriteriaTitle.setText("Advanced_Search_Criteria");
	}

	private void createPnlAdvancedSearchCriteriaBody() {
		pnlAdvancedSearchCriteriaBody = new Composite(pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaBody.setData("name", "pnlAdvancedSearchCriteriaBody");
		GridData pnlAdvancedSearchCriteriaBodylayoutData = new GridData();
		pnlAdvancedSearchCriteriaBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.verticalAlignment = SWT.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlAdvancedSearchCriteriaBody.setLayoutData(pnlAdvancedSearchCriteriaBodylayoutData);
		// Each row takes three cells. The user, order total and raised count rows use a label, a
		// query-type combo and a text field. The two date holders and cmbShipnode span two cells
		// after their label, and the subscribed-queue check box spans all three, so every row sums
		// to three. Adding a control without matching spans shifts every later control into the
		// wrong cell.
		GridLayout pnlAdvancedSearchCriteriaBodylayout = new GridLayout(3, false);
		pnlAdvancedSearchCriteriaBody.setLayout(pnlAdvancedSearchCriteriaBodylayout);
		lblAssignToUser = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblAssignToUserlayoutData = new GridData();
		lblAssignToUserlayoutData.verticalAlignment = SWT.CENTER;
		lblAssignToUser.setLayoutData(lblAssignToUserlayoutData);
		lblAssignToUser.setText("Assigned_To_User");
		cmbAssignToUserQryType = new Combo(pnlAdvancedSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbAssignToUserQryTypelayoutData = new GridData();
		cmbAssignToUserQryTypelayoutData.horizontalAlignment = SWT.FILL;
		cmbAssignToUserQryTypelayoutData.verticalAlignment = SWT.CENTER;
		cmbAssignToUserQryType.setLayoutData(cmbAssignToUserQryTypelayoutData);
		// Only default selection is forwarded, tagged "cmbAssignToUserQryType". widgetSelected is
		// left empty, so choosing an item from the list does not reach the helper from this
		// listener.
		SelectionListener cmbAssignToUserQryTypeSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbAssignToUserQryType");
			}
		};
		cmbAssignToUserQryType.addSelectionListener(cmbAssignToUserQryTypeSelectionListener);
		txtAssignToUser = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		GridData txtAssignToUserlayoutData = new GridData();
		txtAssignToUserlayoutData.horizontalAlignment = SWT.FILL;
		txtAssignToUserlayoutData.verticalAlignment = SWT.CENTER;
		txtAssignToUserlayoutData.grabExcessHorizontalSpace = true;
		txtAssignToUser.setLayoutData(txtAssignToUserlayoutData);
		// For a Text, default selection fires when the user presses Enter in the field. That is
		// the only event forwarded from each text field on this page.
		SelectionListener txtAssignToUserSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtAssignToUser");
			}
		};
		txtAssignToUser.addSelectionListener(txtAssignToUserSelectionListener);
		lblLastRaisedOn = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblLastRaisedOnlayoutData = new GridData();
		lblLastRaisedOnlayoutData.verticalAlignment = SWT.CENTER;
		lblLastRaisedOn.setLayoutData(lblLastRaisedOnlayoutData);
		lblLastRaisedOn.setText("Created_On_From");
		// The holder is created between lblLastRaisedOn and lblFollowupDate, so it takes the two
		// cells to the right of its label. Moving the call would misalign the grid.
		createPnlLastRaisedOnHolder(); 
		lblFollowupDate = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblFollowupDatelayoutData = new GridData();
		lblFollowupDatelayoutData.verticalAlignment = SWT.CENTER;
		lblFollowupDate.setLayoutData(lblFollowupDatelayoutData);
		lblFollowupDate.setText("Follow-up_Date_From");
		// Fills the two cells to the right of lblFollowupDate, in the same way as the created-on
		// holder above.
		createPnlFollowupDateHolder();
		lblOrderTotal = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblOrderTotallayoutData = new GridData();
		lblOrderTotallayoutData.verticalAlignment = SWT.CENTER;
		lblOrderTotal.setLayoutData(lblOrderTotallayoutData);
		lblOrderTotal.setText("Order_Total_For_Alert");
		cmbOrderTotalQryType = new Combo(pnlAdvancedSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbOrderTotalQryTypelayoutData = new GridData();
		cmbOrderTotalQryTypelayoutData.horizontalAlignment = SWT.FILL;
		cmbOrderTotalQryTypelayoutData.verticalAlignment = SWT.CENTER;
		cmbOrderTotalQryType.setLayoutData(cmbOrderTotalQryTypelayoutData);
		SelectionListener cmbOrderTotalQryTypeSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbOrderTotalQryType");
			}
		};
		cmbOrderTotalQryType.addSelectionListener(cmbOrderTotalQryTypeSelectionListener);
		// Like the other criterion fields, the order total field is a plain bordered Text. The
		// value entered here is paired with cmbOrderTotalQryType through the shared PriceInfo path
		// in the bindings.
		txtOrderTotal = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		GridData txtOrderTotallayoutData = new GridData();
		txtOrderTotallayoutData.horizontalAlignment = SWT.FILL;
		txtOrderTotallayoutData.grabExcessHorizontalSpace = true;
		txtOrderTotal.setLayoutData(txtOrderTotallayoutData);
		SelectionListener txtOrderTotalSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtOrderTotal");
			}
		};
		txtOrderTotal.addSelectionListener(txtOrderTotalSelectionListener);
		lblShipnode = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblShipnodelayoutData = new GridData();
		lblShipnodelayoutData.verticalAlignment = SWT.CENTER;
		lblShipnode.setLayoutData(lblShipnodelayoutData);
		lblShipnode.setText("Node");
		cmbShipnode = new Combo(pnlAdvancedSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbShipnodelayoutData = new GridData();
		cmbShipnodelayoutData.horizontalAlignment = SWT.FILL;
		cmbShipnodelayoutData.grabExcessHorizontalSpace = true;
		// There is no query-type combo for node, so the combo spans two cells to complete the row
		// of three.
		cmbShipnodelayoutData.horizontalSpan = 2;
		cmbShipnode.setLayoutData(cmbShipnodelayoutData);
		SelectionListener cmbShipnodeSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbShipnode");
			}
		};
		cmbShipnode.addSelectionListener(cmbShipnodeSelectionListener);
		lblRaiseCount = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblRaiseCountlayoutData = new GridData();
		lblRaiseCountlayoutData.verticalAlignment = SWT.CENTER;
		lblRaiseCount.setLayoutData(lblRaiseCountlayoutData);
		lblRaiseCount.setText("Raised_Count");
		// The raised-count combo and the text field after it form one row. In the bindings they
		// use the ConsolidationCount attribute and its QryType companion.
		cmbRaisedCount = new Combo(pnlAdvancedSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbRaisedCountlayoutData = new GridData();
		cmbRaisedCountlayoutData.horizontalAlignment = SWT.FILL;
		cmbRaisedCountlayoutData.verticalAlignment = SWT.CENTER;
		cmbRaisedCount.setLayoutData(cmbRaisedCountlayoutData);
		SelectionListener cmbRaisedCountSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbRaisedCount");
			}
		};
		cmbRaisedCount.addSelectionListener(cmbRaisedCountSelectionListener);
		txtRaisedCount = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		GridData txtRaisedCountlayoutData = new GridData();
		txtRaisedCountlayoutData.horizontalAlignment = SWT.FILL;
		txtRaisedCountlayoutData.grabExcessHorizontalSpace = true;
		txtRaisedCount.setLayoutData(txtRaisedCountlayoutData);
		SelectionListener txtRaisedCountSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtRaisedCount");
			}
		};
		txtRaisedCount.addSelectionListener(txtRaisedCountSelectionListener);
		// The check box spans the full row and gets no selection listener. Its value is tied to
		// the Inbox SubscribedQueues attribute in setBindingForComponents.
		bttnSubscribedQueue = new Button(pnlAdvancedSearchCriteriaBody, SWT.CHECK);
		GridData bttnSubscribedQueuelayoutData = new GridData();
		bttnSubscribedQueuelayoutData.horizontalSpan = 3;
		bttnSubscribedQueue.setLayoutData(bttnSubscribedQueuelayoutData);
		bttnSubscribedQueue.setData("yrc:customType", "TaskWhiteComposite");
		bttnSubscribedQueue.setText("Show_alerts_in_your_subscribed_queues_only");
	}
	
	/**
	 * The holder uses five columns: from-text, calendar button, "To" label, to-text, calendar
	 * button. Zero margins keep it aligned with the combo and text cells in the neighbouring rows,
	 * and it spans the two cells after its label.
	 */
	private void createPnlLastRaisedOnHolder() {
		pnlLastRaisedOnHolder = new Composite(pnlAdvancedSearchCriteriaBody, SWT.NONE);
		pnlLastRaisedOnHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlLastRaisedOnHolder.setData("name", "pnlLastRaisedOnHolder");
		GridData pnlLastRaisedOnHolderlayoutData = new GridData();
		pnlLastRaisedOnHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlLastRaisedOnHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlLastRaisedOnHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlLastRaisedOnHolderlayoutData.horizontalSpan = 2;
		pnlLastRaisedOnHolder.setLayoutData(pnlLastRaisedOnHolderlayoutData);
		GridLayout pnlLastRaisedOnHolderlayout = new GridLayout(5, false);
		pnlLastRaisedOnHolderlayout.marginHeight = 0;
		pnlLastRaisedOnHolderlayout.marginWidth = 0;
		pnlLastRaisedOnHolder.setLayout(pnlLastRaisedOnHolderlayout);
		txtLastRaisedOnStart = new Text(pnlLastRaisedOnHolder, SWT.BORDER);
		GridData txtLastRaisedOnStartlayoutData = new GridData();
		txtLastRaisedOnStartlayoutData.horizontalAlignment = SWT.FILL;
		// Both text fields in the holder grab horizontal space, so extra width is split between
		// the start and end fields while the buttons and "To" keep their size.
		txtLastRaisedOnStartlayoutData.grabExcessHorizontalSpace = true;
		txtLastRaisedOnStart.setLayoutData(txtLastRaisedOnStartlayoutData);
		SelectionListener txtLastRaisedOnStartSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtLastRaisedOnStart");
			}
		};
		txtLastRaisedOnStart.addSelectionListener(txtLastRaisedOnStartSelectionListener);
		lblRaisedStartCalendar = new Button(pnlLastRaisedOnHolder, SWT.PUSH);
		lblRaisedStartCalendar.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData lblRaisedStartCalendarlayoutData = new GridData();
		lblRaisedStartCalendarlayoutData.horizontalAlignment = GridData.CENTER;
		// The hints fix the calendar button at 17 pixels wide by 19 high, whatever the size of the
		// DateLookup image.
		lblRaisedStartCalendarlayoutData.heightHint = 19;
		lblRaisedStartCalendarlayoutData.widthHint = 17;
		lblRaisedStartCalendar.setLayoutData(lblRaisedStartCalendarlayoutData);
		// The calendar buttons forward widgetSelected, which fires on a click, whereas the text
		// fields forward only widgetDefaultSelected.
		SelectionListener lblRaisedStartCalendarSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "lblRaisedStartCalendar");
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		};
		lblRaisedStartCalendar.addSelectionListener(lblRaisedStartCalendarSelectionListener);
		// The same listener instance is also stored under "yrc:validationSet". getData with that
		// key on the button returns this object, whose widgetSelected calls the helper with
		// "lblRaisedStartCalendar".
		lblRaisedStartCalendar.setData("yrc:validationSet", lblRaisedStartCalendarSelectionListener);//$NON-NLS-1$
		lblTo = new Label(pnlLastRaisedOnHolder, SWT.LEFT);
		GridData lblTolayoutData = new GridData();
		lblTolayoutData.horizontalAlignment = SWT.END;
		lblTolayoutData.verticalAlignment = SWT.CENTER;
		lblTo.setLayoutData(lblTolayoutData);
		lblTo.setText("To");
		txtLastRaisedEnd = new Text(pnlLastRaisedOnHolder, SWT.BORDER);
		GridData txtLastRaisedEndlayoutData = new GridData();
		txtLastRaisedEndlayoutData.horizontalAlignment = SWT.FILL;
		txtLastRaisedEndlayoutData.grabExcessHorizontalSpace = true;
		txtLastRaisedEnd.setLayoutData(txtLastRaisedEndlayoutData);
		SelectionListener txtLastRaisedEndSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtLastRaisedEnd");
			}
		};
		txtLastRaisedEnd.addSelectionListener(txtLastRaisedEndSelectionListener);
		// Mirrors the start-date button, except that it reports "lblLastRaisedEndCalendar" and is
		// stored under the same two data keys.
		lblLastRaisedEndCalendar = new Button(pnlLastRaisedOnHolder, SWT.PUSH);
		lblLastRaisedEndCalendar.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData lblLastRaisedEndCalendarlayoutData = new GridData();
		lblLastRaisedEndCalendarlayoutData.horizontalAlignment = GridData.CENTER;
		lblLastRaisedEndCalendarlayoutData.heightHint = 19;
		lblLastRaisedEndCalendarlayoutData.widthHint = 17;
		lblLastRaisedEndCalendar.setLayoutData(lblLastRaisedEndCalendarlayoutData);
		SelectionListener lblLastRaisedEndCalendarSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "lblLastRaisedEndCalendar");
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		};
		lblLastRaisedEndCalendar.addSelectionListener(lblLastRaisedEndCalendarSelectionListener);
		lblLastRaisedEndCalendar.setData("yrc:validationSet", lblLastRaisedEndCalendarSelectionListener);//$NON-NLS-1$
	}

	/**
	 * Uses the same five-column layout as createPnlLastRaisedOnHolder, for the follow-up date
	 * range. Only the field names and the names sent to the helper differ.
	 */
	private void createPnlFollowupDateHolder() {
		pnlFollowupDateHolder = new Composite(pnlAdvancedSearchCriteriaBody, SWT.NONE);
		pnlFollowupDateHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlFollowupDateHolder.setData("name", "pnlFollowupDateHolder");
		GridData pnlFollowupDateHolderlayoutData = new GridData();
		pnlFollowupDateHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlFollowupDateHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlFollowupDateHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlFollowupDateHolderlayoutData.horizontalSpan = 2;
		pnlFollowupDateHolder.setLayoutData(pnlFollowupDateHolderlayoutData);
		GridLayout pnlFollowupDateHolderlayout = new GridLayout(5, false);
		pnlFollowupDateHolderlayout.marginHeight = 0;
		pnlFollowupDateHolderlayout.marginWidth = 0;
		pnlFollowupDateHolder.setLayout(pnlFollowupDateHolderlayout);
		txtFollowupDateFrom = new Text(pnlFollowupDateHolder, SWT.BORDER);
		GridData txtFollowupDateFromlayoutData = new GridData();
		txtFollowupDateFromlayoutData.horizontalAlignment = SWT.FILL;
		txtFollowupDateFromlayoutData.grabExcessHorizontalSpace = true;
		txtFollowupDateFrom.setLayoutData(txtFollowupDateFromlayoutData);
		SelectionListener txtFollowupDateFromSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtFollowupDateFrom");
			}
		};
		txtFollowupDateFrom.addSelectionListener(txtFollowupDateFromSelectionListener);
		lblFollowupDateFromCalendar = new Button(pnlFollowupDateHolder, SWT.PUSH);
		lblFollowupDateFromCalendar.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData lblFollowupDateFromCalendarlayoutData = new GridData();
		lblFollowupDateFromCalendarlayoutData.horizontalAlignment = GridData.CENTER;
		lblFollowupDateFromCalendarlayoutData.heightHint = 19;
		lblFollowupDateFromCalendarlayoutData.widthHint = 17;
		lblFollowupDateFromCalendar.setLayoutData(lblFollowupDateFromCalendarlayoutData);
		// Forwards clicks with the name "lblFollowupDateFromCalendar". The listener is stored
		// under "yrc:validationSet" below, as with the other three calendar buttons.
		SelectionListener lblFollowupDateFromCalendarSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "lblFollowupDateFromCalendar");
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		};
		lblFollowupDateFromCalendar.addSelectionListener(lblFollowupDateFromCalendarSelectionListener);
		lblFollowupDateFromCalendar.setData("yrc:validationSet", lblFollowupDateFromCalendarSelectionListener);//$NON-NLS-1$
		lblFollowupTo = new Label(pnlFollowupDateHolder, SWT.LEFT);
		GridData lblFollowupTolayoutData = new GridData();
		lblFollowupTolayoutData.horizontalAlignment = SWT.END;
		lblFollowupTolayoutData.verticalAlignment = SWT.CENTER;
		lblFollowupTo.setLayoutData(lblFollowupTolayoutData);
		lblFollowupTo.setText("To");
		txtFollowupDateTo = new Text(pnlFollowupDateHolder, SWT.BORDER);
		GridData txtFollowupDateTolayoutData = new GridData();
		txtFollowupDateTolayoutData.horizontalAlignment = SWT.FILL;
		txtFollowupDateTolayoutData.grabExcessHorizontalSpace = true;
		txtFollowupDateTo.setLayoutData(txtFollowupDateTolayoutData);
		SelectionListener txtFollowupDateToSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtFollowupDateTo");
			}
		};
		txtFollowupDateTo.addSelectionListener(txtFollowupDateToSelectionListener);
		lblFollowupDateToCalendar = new Button(pnlFollowupDateHolder, SWT.PUSH);
		lblFollowupDateToCalendar.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData lblFollowupDateToCalendarlayoutData = new GridData();
		lblFollowupDateToCalendarlayoutData.horizontalAlignment = GridData.CENTER;
		lblFollowupDateToCalendarlayoutData.heightHint = 19;
		lblFollowupDateToCalendarlayoutData.widthHint = 17;
		lblFollowupDateToCalendar.setLayoutData(lblFollowupDateToCalendarlayoutData);
		SelectionListener lblFollowupDateToCalendarSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "lblFollowupDateToCalendar");
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		};
		lblFollowupDateToCalendar.addSelectionListener(lblFollowupDateToCalendarSelectionListener);
		lblFollowupDateToCalendar.setData("yrc:validationSet", lblFollowupDateToCalendarSelectionListener);//$NON-NLS-1$
	}

	/**
	 * The basic panel grabs horizontal space and is aligned to BEGINNING vertically, so it stays
	 * at the top of its cell, matching the advanced panel.
	 */
	private void createPnlBasicSearchCriteria() {
		pnlBasicSearchCriteria = new Composite(pnlBody, SWT.NONE);
		pnlBasicSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteria.setData("name", "pnlBasicSearchCriteria");
		GridData pnlBasicSearchCriterialayoutData = new GridData();
		pnlBasicSearchCriterialayoutData.horizontalAlignment = SWT.FILL;
		pnlBasicSearchCriterialayoutData.verticalAlignment = SWT.BEGINNING;
		pnlBasicSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteria.setLayoutData(pnlBasicSearchCriterialayoutData);
		GridLayout pnlBasicSearchCriterialayout = new GridLayout(1, false);
		pnlBasicSearchCriterialayout.verticalSpacing = 1;
		pnlBasicSearchCriterialayout.marginHeight = 1;
		pnlBasicSearchCriterialayout.marginWidth = 1;
		pnlBasicSearchCriteria.setLayout(pnlBasicSearchCriterialayout);
		// Paint events are forwarded with the literal "pnlBasicSearchCriteria", as for the other
		// bordered panels.
		pnlBasicSearchCriteria.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlBasicSearchCriteria");
			}
		});
		createPnlBasicSearchCriteriaTitle();
		createPnlBasicSearchCriteriaBody();
	}

	private void createPnlBasicSearchCriteriaTitle() {
		pnlBasicSearchCriteriaTitle = new Composite(pnlBasicSearchCriteria, SWT.NONE);
		pnlBasicSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaTitle.setData("name", "pnlBasicSearchCriteriaTitle");
		GridData pnlBasicSearchCriteriaTitlelayoutData = new GridData();
		pnlBasicSearchCriteriaTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaTitle.setLayoutData(pnlBasicSearchCriteriaTitlelayoutData);
		pnlBasicSearchCriteriaTitle.setData("yrc:customType","PanelHeader"); //$NON-NLS-1$
		GridLayout pnlBasicSearchCriteriaTitlelayout = new GridLayout(1, false);
		pnlBasicSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlBasicSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlBasicSearchCriteriaTitlelayout.marginHeight = 2;
		pnlBasicSearchCriteriaTitlelayout.marginWidth = 2;
		pnlBasicSearchCriteriaTitle.setLayout(pnlBasicSearchCriteriaTitlelayout);
		lblBasicSearchCriteriaTitle = new Label(pnlBasicSearchCriteriaTitle, SWT.LEFT);
		GridData lblBasicSearchCriteriaTitlelayoutData = new GridData();
		lblBasicSearchCriteriaTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblBasicSearchCriteriaTitle.setLayoutData(lblBasicSearchCriteriaTitlelayoutData);
		lblBasicSearchCriteriaTitle.setData("yrc:customType","PanelHeader");
		lblBasicSearchCriteriaTitle.setText("Basic_Search_Criteria");
	}

	private void createPnlBasicSearchCriteriaBody() {
		pnlBasicSearchCriteriaBody = new Composite(pnlBasicSearchCriteria, SWT.NONE);
		pnlBasicSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaBody.setData("name", "pnlBasicSearchCriteriaBody");
		GridData pnlBasicSearchCriteriaBodylayoutData = new GridData();
		pnlBasicSearchCriteriaBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaBody.setLayoutData(pnlBasicSearchCriteriaBodylayoutData);
		// Each row takes three cells. Alert type and queue use a label plus a combo spanning two.
		// Order number and priority use a label, a query-type combo and a text field. The status
		// row uses a label plus the status holder spanning two.
		GridLayout pnlBasicSearchCriteriaBodylayout = new GridLayout(3, false);
		pnlBasicSearchCriteriaBody.setLayout(pnlBasicSearchCriteriaBodylayout);
		lblAlertType = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblAlertTypelayoutData = new GridData();
		lblAlertTypelayoutData.verticalAlignment = SWT.CENTER;
		lblAlertType.setLayoutData(lblAlertTypelayoutData);
		lblAlertType.setText("Alert_Type");
		cmbAlertType = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbAlertTypelayoutData = new GridData();
		cmbAlertTypelayoutData.horizontalAlignment = SWT.FILL;
		cmbAlertTypelayoutData.grabExcessHorizontalSpace = true;
		cmbAlertTypelayoutData.horizontalSpan = 2;
		cmbAlertType.setLayoutData(cmbAlertTypelayoutData);
		SelectionListener cmbAlertTypeSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbAlertType");
			}
		};
		cmbAlertType.addSelectionListener(cmbAlertTypeSelectionListener);
		lblQueue = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblQueuelayoutData = new GridData();
		lblQueuelayoutData.verticalAlignment = SWT.CENTER;
		lblQueue.setLayoutData(lblQueuelayoutData);
		lblQueue.setText("Queue");
		cmbQueue = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbQueuelayoutData = new GridData();
		cmbQueuelayoutData.horizontalAlignment = SWT.FILL;
		cmbQueuelayoutData.grabExcessHorizontalSpace = true;
		cmbQueuelayoutData.horizontalSpan = 2;
		cmbQueue.setLayoutData(cmbQueuelayoutData);
		SelectionListener cmbQueueSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbQueue");
			}
		};
		cmbQueue.addSelectionListener(cmbQueueSelectionListener);
		lblOrderNo = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblOrderNolayoutData = new GridData();
		lblOrderNolayoutData.verticalAlignment = SWT.CENTER;
		lblOrderNo.setLayoutData(lblOrderNolayoutData);
		lblOrderNo.setText("OS_Order_#");
		// The query-type combo takes only its preferred width, with no grab, so the text field
		// beside it receives the extra width of the row.
		cmbOrderNoQryType = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbOrderNoQryTypelayoutData = new GridData();
		cmbOrderNoQryTypelayoutData.horizontalAlignment = SWT.FILL;
		cmbOrderNoQryType.setLayoutData(cmbOrderNoQryTypelayoutData);
		SelectionListener cmbOrderNoQryTypeSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbOrderNoQryType");
			}
		};
		cmbOrderNoQryType.addSelectionListener(cmbOrderNoQryTypeSelectionListener);
		txtOrderNo = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtOrderNolayoutData = new GridData();
		txtOrderNolayoutData.horizontalAlignment = SWT.FILL;
		txtOrderNolayoutData.grabExcessHorizontalSpace = true;
		txtOrderNo.setLayoutData(txtOrderNolayoutData);
		SelectionListener txtOrderNoSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtOrderNo");
			}
		};
		txtOrderNo.addSelectionListener(txtOrderNoSelectionListener);
		lblPriority = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblPrioritylayoutData = new GridData();
		lblPrioritylayoutData.verticalAlignment = SWT.CENTER;
		lblPriority.setLayoutData(lblPrioritylayoutData);
		lblPriority.setText("Priority");
		cmbPriorityQryType = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbPriorityQryTypelayoutData = new GridData();
		cmbPriorityQryTypelayoutData.horizontalAlignment = SWT.FILL;
		cmbPriorityQryType.setLayoutData(cmbPriorityQryTypelayoutData);
		SelectionListener cmbPriorityQryTypeSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbPriorityQryType");
			}
		};
		cmbPriorityQryType.addSelectionListener(cmbPriorityQryTypeSelectionListener);
		txtPriority = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtPrioritylayoutData = new GridData();
		txtPrioritylayoutData.horizontalAlignment = SWT.FILL;
		txtPrioritylayoutData.grabExcessHorizontalSpace = true;
		txtPriority.setLayoutData(txtPrioritylayoutData);
		SelectionListener txtPrioritySelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtPriority");
			}
		};
		txtPriority.addSelectionListener(txtPrioritySelectionListener);
		lblAlertStatus = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblAlertStatuslayoutData = new GridData();
		lblAlertStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblAlertStatus.setLayoutData(lblAlertStatuslayoutData);
		lblAlertStatus.setText("Alert_Status");
		// Created last, so the status holder fills the two remaining cells to the right of
		// lblAlertStatus.
		createPnlStatusOptionsHolder();
	}

	/**
	 * The three check boxes sit in one three-column row. Only btnClosed grabs horizontal space, so
	 * any extra width ends up after it and the boxes stay packed to the left.
	 */
	private void createPnlStatusOptionsHolder() {
		pnlStatusOptionsHolder = new Composite(pnlBasicSearchCriteriaBody, SWT.NONE);
		pnlStatusOptionsHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlStatusOptionsHolder.setData("name", "pnlStatusOptionsHolder");
		GridData pnlStatusOptionsHolderlayoutData = new GridData();
		pnlStatusOptionsHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlStatusOptionsHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlStatusOptionsHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlStatusOptionsHolderlayoutData.horizontalSpan = 2;
		pnlStatusOptionsHolder.setLayoutData(pnlStatusOptionsHolderlayoutData);
		GridLayout pnlStatusOptionsHolderlayout = new GridLayout(3, false);
		pnlStatusOptionsHolder.setLayout(pnlStatusOptionsHolderlayout);
		btnOpen = new Button(pnlStatusOptionsHolder, SWT.CHECK);
		GridData btnOpenlayoutData = new GridData();
		btnOpenlayoutData.verticalAlignment = SWT.CENTER;
		btnOpen.setLayoutData(btnOpenlayoutData);
		btnOpen.setData("yrc:customType", "TaskWhiteComposite");
		btnOpen.setText("ALERT_STATUS_OPEN");
		// Only widgetDefaultSelected is forwarded here. A mouse toggle of a check box raises
		// widgetSelected, which this listener leaves empty.
		SelectionListener btnOpenSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "btnOpen");
			}
		};
		btnOpen.addSelectionListener(btnOpenSelectionListener);
		// The same listener is also stored under "yrc:validationSet", so a lookup by that key on
		// btnOpen returns it.
		btnOpen.setData("yrc:validationSet", btnOpenSelectionListener);//$NON-NLS-1$
		btnWIP = new Button(pnlStatusOptionsHolder, SWT.CHECK);
		GridData btnWIPlayoutData = new GridData();
		btnWIPlayoutData.verticalAlignment = SWT.CENTER;
		btnWIP.setLayoutData(btnWIPlayoutData);
		btnWIP.setData("yrc:customType", "TaskWhiteComposite");
		btnWIP.setText("ALERT_STATUS_WIP");
		SelectionListener btnWIPSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "btnWIP");
			}
		};
		btnWIP.addSelectionListener(btnWIPSelectionListener);
		btnWIP.setData("yrc:validationSet", btnWIPSelectionListener);//$NON-NLS-1$
		btnClosed = new Button(pnlStatusOptionsHolder, SWT.CHECK);
		GridData btnClosedlayoutData = new GridData();
		btnClosedlayoutData.verticalAlignment = SWT.CENTER;
		btnClosedlayoutData.grabExcessHorizontalSpace = true;
		btnClosed.setLayoutData(btnClosedlayoutData);
		btnClosed.setData("yrc:customType", "TaskWhiteComposite");
		btnClosed.setText("ALERT_STATUS_CLOSED");
		SelectionListener btnClosedSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "btnClosed");
			}
		};
		btnClosed.addSelectionListener(btnClosedSelectionListener);
		btnClosed.setData("yrc:validationSet", btnClosedSelectionListener);//$NON-NLS-1$
	}
	
	/**
	 * The alert list is created last in pnlRoot and is the only child that grabs vertical space,
	 * so it takes all the height left over by the criteria and button rows.
	 */
	private void createAlertList() {
		alertList = new YCDAlertList(pnlRoot,SWT.NONE);
		alertList.setData("name","alertList");
		GridData alertListlayoutData = new GridData();
		alertListlayoutData.horizontalAlignment = SWT.FILL;
		alertListlayoutData.verticalAlignment = SWT.FILL;
		alertListlayoutData.grabExcessHorizontalSpace = true;
		alertListlayoutData.grabExcessVerticalSpace = true;
		alertList.setLayoutData(alertListlayoutData);
	}
	
	/**
	 * Package-private accessor for the embedded list, returned with its declared Composite type.
	 */
	Composite getAlertList(){
		return alertList;
	}

	/**
	 * The bottom row has three columns: hide/show, reset and search. btnHideCriteria grabs
	 * horizontal space, so its cell absorbs extra width and the other two buttons sit at the right
	 * end.
	 */
	private void createPnlButtonHolder() {
		pnlButtonHolder = new Composite(pnlRoot, SWT.NONE);
		pnlButtonHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtonHolder.setData("name", "pnlButtonHolder");
		GridData pnlButtonHolderlayoutData = new GridData();
		pnlButtonHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlButtonHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlButtonHolderlayoutData.grabExcessHorizontalSpace = true;
		// pnlRoot has one column, and GridLayout caps a span at the column count, so this span of
		// 2 is laid out as 1.
		pnlButtonHolderlayoutData.horizontalSpan = 2;
		pnlButtonHolder.setLayoutData(pnlButtonHolderlayoutData);
		pnlButtonHolder.setData("yrc:customType","TaskComposite"); //$NON-NLS-1$
		GridLayout pnlButtonHolderlayout = new GridLayout(3, false);
		pnlButtonHolderlayout.marginHeight = 0;
		pnlButtonHolderlayout.marginWidth = 0;
		pnlButtonHolder.setLayout(pnlButtonHolderlayout);	
		btnHideCriteria = new Button(pnlButtonHolder, SWT.PUSH);
		GridData btnHideCriterialayoutData = new GridData();
		btnHideCriterialayoutData.verticalAlignment = SWT.CENTER;
		btnHideCriterialayoutData.grabExcessHorizontalSpace = true;
		btnHideCriteria.setLayoutData(btnHideCriterialayoutData);
		// setVisible(false) hides the button, but without exclude it still takes its grid cell.
		// Its grab therefore still pushes Reset and Search to the right while it is invisible.
		btnHideCriteria.setVisible(false);
		btnHideCriteria.setText("Hide_Show"); //$NON-NLS-1$
		btnReset = new Button(pnlButtonHolder, SWT.PUSH);
		GridData btnResetlayoutData = new GridData();
		btnResetlayoutData.horizontalAlignment = SWT.END;
		btnResetlayoutData.verticalAlignment = SWT.CENTER;
		btnResetlayoutData.heightHint = 25;
		btnReset.setLayoutData(btnResetlayoutData);
		// Reset is hidden in the same way and keeps its 25-pixel-high cell. Its descriptor below
		// carries only a name.
		btnReset.setVisible(false);
		btnReset.setText("Btn_Reset"); 
		btnSearch = new Button(pnlButtonHolder, SWT.PUSH);
		GridData btnSearchlayoutData = new GridData();
		btnSearchlayoutData.horizontalAlignment = SWT.END;
		btnSearchlayoutData.verticalAlignment = SWT.CENTER;
		btnSearchlayoutData.heightHint = 25;
		btnSearch.setLayoutData(btnSearchlayoutData);
		btnSearch.setData("yrc:customType", "Button"); //$NON-NLS-1$
		btnSearch.setText("Btn_Search");
	}
	
	/**
	 * For each control this method builds a descriptor named after the field, stores it with
	 * setData, and then passes the same object to the helper. Because setData keeps a reference,
	 * anything the helper adds to the descriptor is visible through getData. Labels use the key
	 * "YRCLabelBindingDefinition"; combos, texts and buttons use keys spelled "...Defination".
	 * getData matches keys by exact string, so each spelling must stay as it is.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblAlertSearchbd = new YRCLabelBindingData();
        lblAlertSearchbd.setName("lblAlertSearch");
    	lblAlertSearch.setData("YRCLabelBindingDefinition", lblAlertSearchbd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblAlertSearchbd,"lblAlertSearch"); //$NON-NLS-1$
    	YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
        lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
    	lblExpandCollapseIcon.setData("YRCLabelBindingDefinition", lblExpandCollapseIconbd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd,"lblExpandCollapseIcon"); //$NON-NLS-1$
    	YRCLabelBindingData lblAdvancedSearchCriteriaTitlebd = new YRCLabelBindingData();
        lblAdvancedSearchCriteriaTitlebd.setName("lblAdvancedSearchCriteriaTitle");
    	lblAdvancedSearchCriteriaTitle.setData("YRCLabelBindingDefinition", lblAdvancedSearchCriteriaTitlebd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblAdvancedSearchCriteriaTitlebd,"lblAdvancedSearchCriteriaTitle"); //$NON-NLS-1$
    	YRCLabelBindingData lblAssignToUserbd = new YRCLabelBindingData();
        lblAssignToUserbd.setName("lblAssignToUser");
    	lblAssignToUser.setData("YRCLabelBindingDefinition", lblAssignToUserbd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblAssignToUserbd,"lblAssignToUser"); //$NON-NLS-1$
    	YRCComboBindingData cmbAssignToUserQryTypebd = new YRCComboBindingData();
        cmbAssignToUserQryTypebd.setName("cmbAssignToUserQryType");
		// A source binding pairs a model name before the colon with a path into that model. A
		// target binding is a path alone. A list binding uses the same model:path form for the
		// entries, and the code and description bindings name attributes of each entry.
		cmbAssignToUserQryTypebd.setSourceBinding("Inbox:/Inbox/User/@LoginidQryType");
		cmbAssignToUserQryTypebd.setTargetBinding("/Inbox/User/@LoginidQryType");
		cmbAssignToUserQryTypebd.setCodeBinding("QueryType");
		cmbAssignToUserQryTypebd.setListBinding("QueryTypeList:QueryTypeList/StringQueryTypes/QueryType");
		cmbAssignToUserQryTypebd.setDescriptionBinding("QueryTypeDesc");
		// The query-type combos set bundleDriven. The alert type, queue and node combos set
		// localized instead, and no combo sets both.
		cmbAssignToUserQryTypebd.setBundleDriven(true);

    	cmbAssignToUserQryType.setData("YRCComboBindingDefination", cmbAssignToUserQryTypebd); //$NON-NLS-1$
    	helper.setAdditionalComboBindingAttributes(cmbAssignToUserQryTypebd,"cmbAssignToUserQryType"); //$NON-NLS-1$
    	YRCTextBindingData txtAssignToUserbd = new YRCTextBindingData();
        txtAssignToUserbd.setName("txtAssignToUser");
		// The text field reads from and writes to the same Loginid attribute; only the source path
		// carries the "Inbox:" model prefix.
		txtAssignToUserbd.setTargetBinding("/Inbox/User/@Loginid");

		txtAssignToUserbd.setSourceBinding("Inbox:/Inbox/User/@Loginid");
    	txtAssignToUser.setData("YRCTextBindingDefination", txtAssignToUserbd); //$NON-NLS-1$
    	helper.setAdditionalTextBindingAttributes(txtAssignToUserbd,"txtAssignToUser"); //$NON-NLS-1$
    	YRCLabelBindingData lblLastRaisedOnbd = new YRCLabelBindingData();
        lblLastRaisedOnbd.setName("lblLastRaisedOn");
    	lblLastRaisedOn.setData("YRCLabelBindingDefinition", lblLastRaisedOnbd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblLastRaisedOnbd,"lblLastRaisedOn"); //$NON-NLS-1$
    	YRCLabelBindingData lblFollowupDatebd = new YRCLabelBindingData();
        lblFollowupDatebd.setName("lblFollowupDate");
    	lblFollowupDate.setData("YRCLabelBindingDefinition", lblFollowupDatebd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblFollowupDatebd,"lblFollowupDate"); //$NON-NLS-1$
    	YRCLabelBindingData lblOrderTotalbd = new YRCLabelBindingData();
        lblOrderTotalbd.setName("lblOrderTotal");
    	lblOrderTotal.setData("YRCLabelBindingDefinition", lblOrderTotalbd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblOrderTotalbd,"lblOrderTotal"); //$NON-NLS-1$
    	YRCComboBindingData cmbOrderTotalQryTypebd = new YRCComboBindingData();
        cmbOrderTotalQryTypebd.setName("cmbOrderTotalQryType");
		// This source is written "Inbox:Inbox/..." without a slash after the colon, while others
		// use "Inbox:/Inbox/..."; both forms appear throughout this method.
		cmbOrderTotalQryTypebd.setSourceBinding("Inbox:Inbox/Order/PriceInfo/@TotalAmountQryType");
		cmbOrderTotalQryTypebd.setTargetBinding("/Inbox/Order/PriceInfo/@TotalAmountQryType");
		cmbOrderTotalQryTypebd.setCodeBinding("QueryType");
		// Order total, raised count and priority draw from the numeric query-type list; assigned
		// user and order number draw from the string list.
		cmbOrderTotalQryTypebd.setListBinding("QueryTypeList:QueryTypeList/NumericQueryTypes/QueryType");
		cmbOrderTotalQryTypebd.setDescriptionBinding("QueryTypeDesc");
		cmbOrderTotalQryTypebd.setBundleDriven(true);

    	cmbOrderTotalQryType.setData("YRCComboBindingDefination", cmbOrderTotalQryTypebd); //$NON-NLS-1$
    	helper.setAdditionalComboBindingAttributes(cmbOrderTotalQryTypebd,"cmbOrderTotalQryType"); //$NON-NLS-1$
    	YRCTextBindingData txtOrderTotalbd = new YRCTextBindingData();
        txtOrderTotalbd.setName("txtOrderTotal");
		txtOrderTotalbd.setTargetBinding("/Inbox/Order/PriceInfo/@TotalAmount");

		txtOrderTotalbd.setSourceBinding("Inbox:Inbox/Order/PriceInfo/@TotalAmount");
    	txtOrderTotal.setData("YRCTextBindingDefination", txtOrderTotalbd); //$NON-NLS-1$
    	helper.setAdditionalTextBindingAttributes(txtOrderTotalbd,"txtOrderTotal"); //$NON-NLS-1$
    	YRCLabelBindingData lblShipnodebd = new YRCLabelBindingData();
        lblShipnodebd.setName("lblShipnode");
    	lblShipnode.setData("YRCLabelBindingDefinition", lblShipnodebd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblShipnodebd,"lblShipnode"); //$NON-NLS-1$
    	YRCComboBindingData cmbShipnodebd = new YRCComboBindingData();
        cmbShipnodebd.setName("cmbShipnode");
		cmbShipnodebd.setSourceBinding("Inbox:Inbox/@ShipnodeKey");
		cmbShipnodebd.setTargetBinding("/Inbox/@ShipnodeKey");
		// The node combo stores the entry's ShipnodeKey and shows its ShipNode attribute, reading
		// entries from the ShipNodeList model.
		cmbShipnodebd.setCodeBinding("ShipnodeKey");
		cmbShipnodebd.setListBinding("ShipNodeList:ShipNodeList/ShipNode");
		cmbShipnodebd.setDescriptionBinding("ShipNode");
		cmbShipnodebd.setLocalized(true);

    	cmbShipnode.setData("YRCComboBindingDefination", cmbShipnodebd); //$NON-NLS-1$
    	helper.setAdditionalComboBindingAttributes(cmbShipnodebd,"cmbShipnode"); //$NON-NLS-1$
    	YRCLabelBindingData lblRaiseCountbd = new YRCLabelBindingData();
        lblRaiseCountbd.setName("lblRaiseCount");
    	lblRaiseCount.setData("YRCLabelBindingDefinition", lblRaiseCountbd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblRaiseCountbd,"lblRaiseCount"); //$NON-NLS-1$
    	YRCComboBindingData cmbRaisedCountbd = new YRCComboBindingData();
        cmbRaisedCountbd.setName("cmbRaisedCount");
		// Raised count binds to the Inbox ConsolidationCount attribute, and its combo binds to the
		// matching ConsolidationCountQryType.
		cmbRaisedCountbd.setSourceBinding("Inbox:/Inbox/@ConsolidationCountQryType");
		cmbRaisedCountbd.setTargetBinding("/Inbox/@ConsolidationCountQryType");
		cmbRaisedCountbd.setCodeBinding("QueryType");
		cmbRaisedCountbd.setListBinding("QueryTypeList:QueryTypeList/NumericQueryTypes/QueryType");
		cmbRaisedCountbd.setDescriptionBinding("QueryTypeDesc");
		cmbRaisedCountbd.setBundleDriven(true);

    	cmbRaisedCount.setData("YRCComboBindingDefination", cmbRaisedCountbd); //$NON-NLS-1$
    	helper.setAdditionalComboBindingAttributes(cmbRaisedCountbd,"cmbRaisedCount"); //$NON-NLS-1$
    	YRCTextBindingData txtRaisedCountbd = new YRCTextBindingData();
        txtRaisedCountbd.setName("txtRaisedCount");
		txtRaisedCountbd.setTargetBinding("/Inbox/@ConsolidationCount");

		txtRaisedCountbd.setSourceBinding("Inbox:/Inbox/@ConsolidationCount");
    	txtRaisedCount.setData("YRCTextBindingDefination", txtRaisedCountbd); //$NON-NLS-1$
    	helper.setAdditionalTextBindingAttributes(txtRaisedCountbd,"txtRaisedCount"); //$NON-NLS-1$
    	YRCButtonBindingData bttnSubscribedQueuebd = new YRCButtonBindingData();
        bttnSubscribedQueuebd.setName("bttnSubscribedQueue");
		// The subscribed-queue box has source and target paths on SubscribedQueues, but no checked
		// or unchecked values are set, unlike btnOpen and btnWIP.
		bttnSubscribedQueuebd.setSourceBinding("Inbox:Inbox/@SubscribedQueues");
		bttnSubscribedQueuebd.setTargetBinding("/Inbox/@SubscribedQueues");

    	bttnSubscribedQueue.setData("YRCButtonBindingDefination", bttnSubscribedQueuebd); //$NON-NLS-1$
    	helper.setAdditionalButtonBindingAttributes(bttnSubscribedQueuebd,"bttnSubscribedQueue"); //$NON-NLS-1$
    	YRCTextBindingData txtLastRaisedOnStartbd = new YRCTextBindingData();
        txtLastRaisedOnStartbd.setName("txtLastRaisedOnStart");
		txtLastRaisedOnStartbd.setTargetBinding("/Inbox/@FromGeneratedOn");
		// All four date fields, both the created-on range and the follow-up range, use the data
		// type "FollowupDate".
		txtLastRaisedOnStartbd.setDataType("FollowupDate");
		txtLastRaisedOnStartbd.setSourceBinding("Inbox:Inbox/@FromGeneratedOn");
    	txtLastRaisedOnStart.setData("YRCTextBindingDefination", txtLastRaisedOnStartbd); //$NON-NLS-1$
    	helper.setAdditionalTextBindingAttributes(txtLastRaisedOnStartbd,"txtLastRaisedOnStart"); //$NON-NLS-1$
    	// Each calendar button's descriptor carries only a name; the button's behavior comes from
    	// its selection listener.
    	YRCButtonBindingData lblRaisedStartCalendarbd = new YRCButtonBindingData();
        lblRaisedStartCalendarbd.setName("lblRaisedStartCalendar");
    	lblRaisedStartCalendar.setData("YRCButtonBindingDefination", lblRaisedStartCalendarbd); //$NON-NLS-1$
    	helper.setAdditionalButtonBindingAttributes(lblRaisedStartCalendarbd,"lblRaisedStartCalendar"); //$NON-NLS-1$
    	YRCLabelBindingData lblTobd = new YRCLabelBindingData();
        lblTobd.setName("lblTo");
    	lblTo.setData("YRCLabelBindingDefinition", lblTobd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblTobd,"lblTo"); //$NON-NLS-1$
    	YRCTextBindingData txtLastRaisedEndbd = new YRCTextBindingData();
        txtLastRaisedEndbd.setName("txtLastRaisedEnd");
		txtLastRaisedEndbd.setTargetBinding("/Inbox/@ToGeneratedOn");
		txtLastRaisedEndbd.setDataType("FollowupDate");
		txtLastRaisedEndbd.setSourceBinding("Inbox:Inbox/@ToGeneratedOn");
    	txtLastRaisedEnd.setData("YRCTextBindingDefination", txtLastRaisedEndbd); //$NON-NLS-1$
    	helper.setAdditionalTextBindingAttributes(txtLastRaisedEndbd,"txtLastRaisedEnd"); //$NON-NLS-1$
    	YRCButtonBindingData lblLastRaisedEndCalendarbd = new YRCButtonBindingData();
        lblLastRaisedEndCalendarbd.setName("lblLastRaisedEndCalendar");
    	lblLastRaisedEndCalendar.setData("YRCButtonBindingDefination", lblLastRaisedEndCalendarbd); //$NON-NLS-1$
    	helper.setAdditionalButtonBindingAttributes(lblLastRaisedEndCalendarbd,"lblLastRaisedEndCalendar"); //$NON-NLS-1$
    	YRCTextBindingData txtFollowupDateFrombd = new YRCTextBindingData();
        txtFollowupDateFrombd.setName("txtFollowupDateFrom");
		txtFollowupDateFrombd.setTargetBinding("/Inbox/@FromFollowupDate");
		txtFollowupDateFrombd.setDataType("FollowupDate");
		txtFollowupDateFrombd.setSourceBinding("Inbox:Inbox/@FromFollowupDate");
    	txtFollowupDateFrom.setData("YRCTextBindingDefination", txtFollowupDateFrombd); //$NON-NLS-1$
    	helper.setAdditionalTextBindingAttributes(txtFollowupDateFrombd,"txtFollowupDateFrom"); //$NON-NLS-1$
    	YRCButtonBindingData lblFollowupDateFromCalendarbd = new YRCButtonBindingData();
        lblFollowupDateFromCalendarbd.setName("lblFollowupDateFromCalendar");
    	lblFollowupDateFromCalendar.setData("YRCButtonBindingDefination", lblFollowupDateFromCalendarbd); //$NON-NLS-1$
    	helper.setAdditionalButtonBindingAttributes(lblFollowupDateFromCalendarbd,"lblFollowupDateFromCalendar"); //$NON-NLS-1$
    	YRCLabelBindingData lblFollowupTobd = new YRCLabelBindingData();
        lblFollowupTobd.setName("lblFollowupTo");
    	lblFollowupTo.setData("YRCLabelBindingDefinition", lblFollowupTobd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblFollowupTobd,"lblFollowupTo"); //$NON-NLS-1$
    	YRCTextBindingData txtFollowupDateTobd = new YRCTextBindingData();
        txtFollowupDateTobd.setName("txtFollowupDateTo");
		txtFollowupDateTobd.setTargetBinding("/Inbox/@ToFollowupDate");
		txtFollowupDateTobd.setDataType("FollowupDate");
		txtFollowupDateTobd.setSourceBinding("Inbox:Inbox/@ToFollowupDate");
    	txtFollowupDateTo.setData("YRCTextBindingDefination", txtFollowupDateTobd); //$NON-NLS-1$
    	helper.setAdditionalTextBindingAttributes(txtFollowupDateTobd,"txtFollowupDateTo"); //$NON-NLS-1$
    	YRCButtonBindingData lblFollowupDateToCalendarbd = new YRCButtonBindingData();
        lblFollowupDateToCalendarbd.setName("lblFollowupDateToCalendar");
    	lblFollowupDateToCalendar.setData("YRCButtonBindingDefination", lblFollowupDateToCalendarbd); //$NON-NLS-1$
    	helper.setAdditionalButtonBindingAttributes(lblFollowupDateToCalendarbd,"lblFollowupDateToCalendar"); //$NON-NLS-1$
    	YRCLabelBindingData lblBasicSearchCriteriaTitlebd = new YRCLabelBindingData();
        lblBasicSearchCriteriaTitlebd.setName("lblBasicSearchCriteriaTitle");
    	lblBasicSearchCriteriaTitle.setData("YRCLabelBindingDefinition", lblBasicSearchCriteriaTitlebd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblBasicSearchCriteriaTitlebd,"lblBasicSearchCriteriaTitle"); //$NON-NLS-1$
    	YRCLabelBindingData lblAlertTypebd = new YRCLabelBindingData();
        lblAlertTypebd.setName("lblAlertType");
    	lblAlertType.setData("YRCLabelBindingDefinition", lblAlertTypebd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblAlertTypebd,"lblAlertType"); //$NON-NLS-1$
    	YRCComboBindingData cmbAlertTypebd = new YRCComboBindingData();
        cmbAlertTypebd.setName("cmbAlertType");
		// The alert type combo binds the Inbox ExceptionType attribute and lists entries from the
		// AlertTypeList model, showing ExceptionTypeDescription.
		cmbAlertTypebd.setSourceBinding("Inbox:Inbox/@ExceptionType");
		cmbAlertTypebd.setTargetBinding("/Inbox/@ExceptionType");
		cmbAlertTypebd.setCodeBinding("ExceptionType");
		cmbAlertTypebd.setListBinding("AlertTypeList:ExceptionTypeList/ExceptionType");
		cmbAlertTypebd.setDescriptionBinding("ExceptionTypeDescription");
		cmbAlertTypebd.setLocalized(true);

    	cmbAlertType.setData("YRCComboBindingDefination", cmbAlertTypebd); //$NON-NLS-1$
    	helper.setAdditionalComboBindingAttributes(cmbAlertTypebd,"cmbAlertType"); //$NON-NLS-1$
    	YRCLabelBindingData lblQueuebd = new YRCLabelBindingData();
        lblQueuebd.setName("lblQueue");
    	lblQueue.setData("YRCLabelBindingDefinition", lblQueuebd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblQueuebd,"lblQueue"); //$NON-NLS-1$
    	YRCComboBindingData cmbQueuebd = new YRCComboBindingData();
        cmbQueuebd.setName("cmbQueue");
		// The queue source path starts at /InboxList/Inbox, while the target path is
		// /Inbox/@QueueKey.
		cmbQueuebd.setSourceBinding("Inbox:/InboxList/Inbox/@QueueKey");
		cmbQueuebd.setTargetBinding("/Inbox/@QueueKey");
		cmbQueuebd.setCodeBinding("QueueKey");
		cmbQueuebd.setListBinding("QueueList:QueueList/Queue");
		cmbQueuebd.setDescriptionBinding("QueueName");
		cmbQueuebd.setLocalized(true);

    	cmbQueue.setData("YRCComboBindingDefination", cmbQueuebd); //$NON-NLS-1$
    	helper.setAdditionalComboBindingAttributes(cmbQueuebd,"cmbQueue"); //$NON-NLS-1$
    	YRCLabelBindingData lblOrderNobd = new YRCLabelBindingData();
        lblOrderNobd.setName("lblOrderNo");
    	lblOrderNo.setData("YRCLabelBindingDefinition", lblOrderNobd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblOrderNobd,"lblOrderNo"); //$NON-NLS-1$
    	YRCComboBindingData cmbOrderNoQryTypebd = new YRCComboBindingData();
        cmbOrderNoQryTypebd.setName("cmbOrderNoQryType");
		cmbOrderNoQryTypebd.setSourceBinding("Inbox:Inbox/@OrderNoQryType");
		cmbOrderNoQryTypebd.setTargetBinding("/Inbox/@OrderNoQryType");
		cmbOrderNoQryTypebd.setCodeBinding("QueryType");
		cmbOrderNoQryTypebd.setListBinding("QueryTypeList:QueryTypeList/StringQueryTypes/QueryType");
		cmbOrderNoQryTypebd.setDescriptionBinding("QueryTypeDesc");
		cmbOrderNoQryTypebd.setBundleDriven(true);

    	cmbOrderNoQryType.setData("YRCComboBindingDefination", cmbOrderNoQryTypebd); //$NON-NLS-1$
    	helper.setAdditionalComboBindingAttributes(cmbOrderNoQryTypebd,"cmbOrderNoQryType"); //$NON-NLS-1$
    	YRCTextBindingData txtOrderNobd = new YRCTextBindingData();
        txtOrderNobd.setName("txtOrderNo");
		txtOrderNobd.setTargetBinding("/Inbox/@OrderNo");

		txtOrderNobd.setSourceBinding("Inbox:/Inbox/@OrderNo");
    	txtOrderNo.setData("YRCTextBindingDefination", txtOrderNobd); //$NON-NLS-1$
    	helper.setAdditionalTextBindingAttributes(txtOrderNobd,"txtOrderNo"); //$NON-NLS-1$
    	YRCLabelBindingData lblPrioritybd = new YRCLabelBindingData();
        lblPrioritybd.setName("lblPriority");
    	lblPriority.setData("YRCLabelBindingDefinition", lblPrioritybd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblPrioritybd,"lblPriority"); //$NON-NLS-1$
    	YRCComboBindingData cmbPriorityQryTypebd = new YRCComboBindingData();
        cmbPriorityQryTypebd.setName("cmbPriorityQryType");
		cmbPriorityQryTypebd.setSourceBinding("Inbox:/Inbox/@PriorityQryType");
		cmbPriorityQryTypebd.setTargetBinding("/Inbox/@PriorityQryType");
		cmbPriorityQryTypebd.setCodeBinding("QueryType");
		cmbPriorityQryTypebd.setListBinding("QueryTypeList:QueryTypeList/NumericQueryTypes/QueryType");
		cmbPriorityQryTypebd.setDescriptionBinding("QueryTypeDesc");
		cmbPriorityQryTypebd.setBundleDriven(true);

    	cmbPriorityQryType.setData("YRCComboBindingDefination", cmbPriorityQryTypebd); //$NON-NLS-1$
    	helper.setAdditionalComboBindingAttributes(cmbPriorityQryTypebd,"cmbPriorityQryType"); //$NON-NLS-1$
    	YRCTextBindingData txtPrioritybd = new YRCTextBindingData();
        txtPrioritybd.setName("txtPriority");
		txtPrioritybd.setTargetBinding("/Inbox/@Priority");

		txtPrioritybd.setSourceBinding("Inbox:/Inbox/@Priority");
    	txtPriority.setData("YRCTextBindingDefination", txtPrioritybd); //$NON-NLS-1$
    	helper.setAdditionalTextBindingAttributes(txtPrioritybd,"txtPriority"); //$NON-NLS-1$
    	YRCLabelBindingData lblAlertStatusbd = new YRCLabelBindingData();
        lblAlertStatusbd.setName("lblAlertStatus");
    	lblAlertStatus.setData("YRCLabelBindingDefinition", lblAlertStatusbd); //$NON-NLS-1$
    	helper.setAdditionalLabelBindingAttributes(lblAlertStatusbd,"lblAlertStatus"); //$NON-NLS-1$
    	YRCButtonBindingData btnOpenbd = new YRCButtonBindingData();
        btnOpenbd.setName("btnOpen");
		// btnOpen has only a target binding, and it includes the "Inbox:" model prefix. A checked
		// box maps to "Y" and an unchecked box to "N"; btnWIP below uses the same pair.
		btnOpenbd.setTargetBinding("Inbox:/Inbox/@SearchOpenAlerts");
		btnOpenbd.setCheckedBinding("Y");
		btnOpenbd.setUnCheckedBinding("N");

    	btnOpen.setData("YRCButtonBindingDefination", btnOpenbd); //$NON-NLS-1$
    	helper.setAdditionalButtonBindingAttributes(btnOpenbd,"btnOpen"); //$NON-NLS-1$
    	YRCButtonBindingData btnWIPbd = new YRCButtonBindingData();
        btnWIPbd.setName("btnWIP");
		btnWIPbd.setTargetBinding("Inbox:/Inbox/@SearchWIPAlerts");
		btnWIPbd.setCheckedBinding("Y");
		btnWIPbd.setUnCheckedBinding("N");

    	btnWIP.setData("YRCButtonBindingDefination", btnWIPbd); //$NON-NLS-1$
    	helper.setAdditionalButtonBindingAttributes(btnWIPbd,"btnWIP"); //$NON-NLS-1$
    	YRCButtonBindingData btnClosedbd = new YRCButtonBindingData();
        btnClosedbd.setName("btnClosed");
		// btnClosed sets only a target binding, with no checked or unchecked values.
		btnClosedbd.setTargetBinding("Inbox:/Inbox/@SearchClosedAlerts");

    	btnClosed.setData("YRCButtonBindingDefination", btnClosedbd); //$NON-NLS-1$
    	helper.setAdditionalButtonBindingAttributes(btnClosedbd,"btnClosed"); //$NON-NLS-1$
    	YRCButtonBindingData btnHideCriteriabd = new YRCButtonBindingData();
        btnHideCriteriabd.setName("btnHideCriteria");
		// Only the hide/show and search buttons are given an action id with the action handler
		// enabled; the reset descriptor below has a name and nothing else.
		btnHideCriteriabd.setActionHandlerEnabled(true);
		btnHideCriteriabd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alertSearch.actions.YCDAlertSearchShowHidePane");

    	btnHideCriteria.setData("YRCButtonBindingDefination", btnHideCriteriabd); //$NON-NLS-1$
    	helper.setAdditionalButtonBindingAttributes(btnHideCriteriabd,"btnHideCriteria"); //$NON-NLS-1$
    	YRCButtonBindingData btnResetbd = new YRCButtonBindingData();
        btnResetbd.setName("btnReset");
    	btnReset.setData("YRCButtonBindingDefination", btnResetbd); //$NON-NLS-1$
    	helper.setAdditionalButtonBindingAttributes(btnResetbd,"btnReset"); //$NON-NLS-1$
    	YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
        btnSearchbd.setName("btnSearch");
		btnSearchbd.setActionHandlerEnabled(true);
		btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alertSearch.actions.YCDAlertSearchNext");

    	btnSearch.setData("YRCButtonBindingDefination", btnSearchbd); //$NON-NLS-1$
    	helper.setAdditionalButtonBindingAttributes(btnSearchbd,"btnSearch"); //$NON-NLS-1$
	}
	
	
	  /**
     * This will enable or disable the field specified.
     */
    void enableField(String ctrlName, boolean enable) {
        // Resolves the name through the behavior. A name that resolves to null is ignored without
        // error, and calling this before the constructor finishes fails because myBehavior is
        // still null.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl)
            ctrl.setEnabled(enable);
    }
    
    
    void excludeField(String ctrlName, boolean exclude) {
        Control ctrl = myBehavior.getControl(ctrlName);
        // Hiding goes ahead for any control that resolves. Showing goes ahead only if the behavior
        // does not report the control as extended-hidden. For example, excludeField("btnReset",
        // false) with isExtendedControlHidden returning true changes nothing, so the control stays
        // hidden and excluded.
        if(ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))){
	        Object obj = ctrl.getLayoutData();
	        if (obj == null)
	        {
	            // A control without layout data gets a fresh GridData, so the exclude flag has
	            // somewhere to be recorded; existing layout data is kept.
	            obj = new GridData();
	            ctrl.setLayoutData(obj);
	        }
	        // Visibility and exclude are set together. Exclude drops the control from layout
	        // calculations, while visibility alone would leave an empty gap. The parent is not
	        // laid out again here, so the space changes only at the parent's next layout.
	        ctrl.setVisible(!exclude);
	        // Layout data of any type other than GridData or RowData receives only the visibility
	        // change.
	        if (obj instanceof GridData)
	            ((GridData) obj).exclude = exclude;
	        else if (obj instanceof RowData)
	            ((RowData) obj).exclude = exclude;
    	}
    }
    
    /**
     * This will hide the field specified, if toShow is false.
     */
    void showField(String ctrlName, boolean toShow) {
        // Uses the same gating as excludeField. Only visibility changes, so a hidden control keeps
        // its grid cell and leaves a gap, unlike excludeField.
        if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
	    	Control ctrl = myBehavior.getControl(ctrlName);
	        if (null != ctrl)
	            ctrl.setVisible(toShow);
        }
    }
        
    /**
     * This will change setEditable attribute for documented controls.
     */
    boolean setEditable(String ctrlName, boolean enable) {
        // Calls setEditable(boolean) by reflection on whatever control the name resolves to. In
        // SWT, Text has that method, so text fields return true. Combo, Label and Button do not,
        // so those lead to NoSuchMethodException and false.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl){
        	try{
        		// getMethod finds only public methods, including inherited ones, declared on the
        		// control's runtime class or its supertypes.
        		Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
        		if( null == method)
        			return false;
        		// Any exception thrown inside setEditable itself arrives wrapped in
        		// InvocationTargetException and is turned into false below.
        		method.invoke(ctrl,enable);
        		return true;
        	}
        	catch (SecurityException e){
        	    return false;
        	}  
        	catch (IllegalArgumentException e){
        		return false;
        	}
        	catch (NoSuchMethodException e){
        		return false;
        	}
        	catch (IllegalAccessException e){
        	    return false;
        	}
        	catch (InvocationTargetException e){
        		return false;
        	} 
        }
        // Reached when the name resolves to no control, so an unknown name also yields false.
        return false;
    }
    
    /**
     * This will change setText attribute for documented controls.
     */
    boolean setText(String ctrlName, String text) {
        // SWT Text, Combo, Label and Button each have a public setText(String), so for any named
        // control on this page the call normally succeeds. A Composite panel has no such method
        // and yields false.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl){
        	try{
        		Method method = ctrl.getClass().getMethod("setText", String.class);
        		if( null == method)
        			return false;
        		// new String(text) throws NullPointerException when text is null. None of the
        		// catch clauses below handle that type, so a null text propagates to the caller
        		// instead of returning false.
        		method.invoke(ctrl,new String(text));
        		return true;
        	}
        	catch (SecurityException e){
        	    return false;
        	}  
        	catch (IllegalArgumentException e){
        		return false;
        	}
        	catch (NoSuchMethodException e){
        		return false;
        	}
        	catch (IllegalAccessException e){
        	    return false;
        	}
        	catch (InvocationTargetException e){
        		return false;
        	} 
        }
        // An unresolved name returns false without any reflection.
        return false;
    }
   
	/**
	 * Returns the static FORM_ID, the same value passed to the helper and the behavior at
	 * construction.
	 */
	public String getFormId() {
		return FORM_ID;
	}
	/**
	 * No help identifier is provided for this page.
	 */
	public String getHelpId() {
		return null;
	}
	/**
	 * This page reports no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/**
	 * The page composite itself is the root panel, not pnlRoot inside it.
	 */
	public Composite getRootPanel() {
		return this;
	}
	/**
	 * Focus handling is delegated entirely to the helper, and its boolean result is returned
	 * unchanged.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}
	/**
	 * Returns null while the constructor is still running, up to the statement that creates the
	 * behavior.
	 */
	public YCDAlertSearchWizardPage1Behavior getBehavior() {
		return myBehavior;
	}
	public YCDAlertSearchWizardPage1Helper getHelper() {
		return helper;
	}
	/**
	 * Returns whatever setWizBehavior last stored, or null if it has never been called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	/**
	 * Outside code supplies the wizard behavior here; this class only stores it for
	 * getWizardBehavior.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
}
