/*
 * Builds one SWT wizard page that shows a delivery-options composite above three navigation areas:
 * a full bar with Previous, Next, Close, a steps label and breadcrumbs; a simple bar that the
 * buttons can be moved into; and a return-entry panel that starts excluded. The constructor lays
 * out the widgets, then binds the buttons to actions, and only then creates the page behavior. The
 * inner delivery-options panel is not built there: createPanelForDeliveryOptions must be called
 * afterwards, because it hands the behavior to that panel and later calls use the panel. refresh
 * asks the wizard behavior to repaint navigation, resets the panel's model, shows the full
 * navigation bar and updates the header title.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageCompositeBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

public class YCDOrderEntryChangeDeliveryOptionsPage extends Composite implements
		IYRCComposite,IYRCRefreshable {

	/**
	 * Returned by getFormId; getTitle uses it as the key for the page-title lookup, with
	 * "Exchange" appended when the current page is a return-entry wizard.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage";
	private YCDWizardBehavior wizBehavior;
	private Composite pnlRoot = null;
	public String sOrderNo;
	/**
	 * Stays null until the constructor's last statement, so nothing called from initialize or
	 * setBindingForComponents can use it.
	 */
	public YCDOrderEntryChangeDeliveryOptionsPageBehavior myBehavior;
	/**
	 * Null until createPanelForDeliveryOptions runs; refreshPage, setModelForPageComposite and
	 * getCommonCompositeBehavior dereference it without a check.
	 */
	private YCDChangeDeliveryOptionsPageComposite pnlDeliveryOpts;

	private Composite compositeNavigation;

	private Button buttonPrevious;
	private Button buttonNext;
	private Label labelSteps;
	private Button buttonClose;

	private Composite compositeBreadCrumbs;
	private Composite compositeSimpleNavigation;
	private Composite compositeForDeliveryOptions;
	/**
	 * Excluded from layout when created; enableReturnFields switches it in and the two other
	 * navigation composites out.
	 */
	private YCDReturnEntryNavigationPanel compositeReturnNavigation;
	
	public YCDOrderEntryChangeDeliveryOptionsPage(Composite parent, int style,
			Object inputObject) {
		super(parent, style);

		// Must run before setBindingForComponents, which calls setData on the buttons created
		// here; in the other order those fields would still be null.
		initialize();

		// Setting the Binding for the Buttons.
		setBindingForComponents();
		// Built last so the behavior receives a page whose widgets and button bindings already
		// exist.
		myBehavior = new YCDOrderEntryChangeDeliveryOptionsPageBehavior(this,
				inputObject);
	}
	
	/**
	 * Fails with a NullPointerException if createPanelForDeliveryOptions has not been called yet.
	 */
	public void refreshPage(){
		((IYCDWizardPageComposite)pnlDeliveryOpts).refreshComposite();
	}

	/**
	 * Sets the "YRCButtonBindingDefination" data on the Previous, Next and
	 * Close buttons, linking each to its action.
	 */
	private void setBindingForComponents() {

		// Button Previous
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// Each binding pairs a button name with an action id; the same key,
		// "YRCButtonBindingDefination", is used on all three buttons.
		buttonBindingData.setName("buttonPrevious");
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		this.buttonPrevious
				.setData("YRCButtonBindingDefination", buttonBindingData);

		// Button Next
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonNext");
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		this.buttonNext
				.setData("YRCButtonBindingDefination", buttonBindingData);

		// Button Close
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonClose");
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		this.buttonClose
				.setData("YRCButtonBindingDefination", buttonBindingData);
	}

	private void initialize() {

		// FillLayout makes pnlRoot, the only child, take this composite's whole area; 600 by 400
		// is only the starting size.
		FillLayout fillLayout1 = new FillLayout();
		this.setLayout(fillLayout1);
		this.setSize(new Point(600, 400));
		createRootPanel();

	}

	public String getFormId() {

		return FORM_ID;

	}

	public Composite getRootPanel() {

		return pnlRoot;

	}

	public YCDWizardBehavior getWizardBehavior() {

		return this.wizBehavior;

	}

	public void setWizBehavior(YCDWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	private void createRootPanel() {

		GridLayout gridLayoutRoot = new GridLayout();
		gridLayoutRoot.marginHeight = 0;
		gridLayoutRoot.marginWidth = 0;
		gridLayoutRoot.verticalSpacing = 2;

		// The root GridLayout keeps the default single column, so children stack top to bottom in
		// the order they are created below.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayoutRoot);

		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");

		// Resulting order: delivery options on top, then the full navigation bar, the simple
		// navigation bar and the return-entry panel at the bottom.
		this.createCompositeForDeliveryOptions();
		this.createCompositeNavigation();
		this.createCompositeSimpleNavigation();	
		this.createCompositeReturnNavigation();
	}


	public void createPanelForDeliveryOptions(Object inputObject) {

		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		// The panel goes into compositeForDeliveryOptions and fills it in both directions, so it
		// takes the space the navigation bars leave.
		pnlDeliveryOpts = new YCDChangeDeliveryOptionsPageComposite(
				compositeForDeliveryOptions, SWT.NONE, inputObject);
		pnlDeliveryOpts.setLayoutData(gridData13);

		pnlDeliveryOpts.setData("name", "pnlDeliveryOpts");
		pnlDeliveryOpts.setData("yrc:customType", "TaskComposite");
		// Passing myBehavior here is why this method must be called only after the constructor has
		// returned; earlier the field is null.
		pnlDeliveryOpts.hideStatusColumn();
		((IYCDWizardPageComposite) pnlDeliveryOpts)
				.setWizardPageBehavior(myBehavior);
	}

	public boolean canFlipToNextPage() {

		// Allow this composite to flip to the next page of the wizard
		return true;

	}

	public IYRCPanelHolder getPanelHolder() {

		return null;

	}

	public String getHelpId() {

		return null;

	}

	public YCDOrderEntryChangeDeliveryOptionsPageBehavior getPageBehavior() {

		return myBehavior;

	}

	public YCDChangeDeliveryOptionsPageCompositeBehavior getCommonCompositeBehavior() {

		// The cast goes through Object, so a panel behavior of another type only fails at run time
		// with a ClassCastException.
		return (YCDChangeDeliveryOptionsPageCompositeBehavior)(Object)this.pnlDeliveryOpts.getPageBehavior();
	}

	/**This method initializes compositeNavigation	
	 *
	 */
	private void createCompositeNavigation() {
		// With three columns, children fill cells in creation order: Previous in column 0,
		// breadcrumbs in column 1 spanning two rows, Next in column 2; on the second row column 1
		// is taken, so the Steps label lands in column 0 and Close in column 2.
		GridData gridData36 = new GridData();
		gridData36.heightHint = 25;
		
		GridData gridData35 = new GridData();
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.verticalAlignment = GridData.FILL;
		
		GridData gridData11 = new GridData();
		gridData11.heightHint = 25;
		gridData11.horizontalAlignment = GridData.END;
		gridData11.verticalAlignment = GridData.CENTER;
		
		GridData gridData10 = new GridData();
		gridData10.heightHint = 25;
		gridData10.grabExcessHorizontalSpace = true;
		gridData11.horizontalAlignment = GridData.BEGINNING;
		
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		gridLayout3.marginHeight = 5;
		gridLayout3.marginWidth = 5;
		
		
		
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.CENTER;
		// The bar stretches across the page but keeps its natural height, since it grabs no
		// vertical space.
		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setData("name", "compositeNavigation");
		compositeNavigation.setLayoutData(gridData1);
		compositeNavigation
				.setData("yrc:customType", "PanelHeader");
		compositeNavigation.setLayout(gridLayout3);
		
		buttonPrevious = new Button(compositeNavigation, SWT.NONE);
		buttonPrevious.setText("Previous_Btn");
		buttonPrevious.setLayoutData(gridData10);
		
		
		
		// Created between Previous and Next so that it takes the middle column of the first row.
		createCompositeBreadCrumbs();
		buttonNext = new Button(compositeNavigation, SWT.NONE);
		buttonNext.setText("Next");
		buttonNext.setLayoutData(gridData11);
		
		labelSteps = new Label(compositeNavigation, SWT.LEFT);
		labelSteps.setText("Steps");
		labelSteps.setLayoutData(gridData35);
		labelSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
		labelSteps.setData("name", "labelSteps");
		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Close");
		buttonClose.setLayoutData(gridData36);
	}

	/**This method initializes compositeReturnNavigation, hidden by default.
	 *
	 */
	private void createCompositeReturnNavigation() {
		
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint  = SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.CENTER;
		
		// Fills the width with its natural height, like the full navigation bar.
		compositeReturnNavigation = new YCDReturnEntryNavigationPanel(getRootPanel(), SWT.NONE);
		compositeReturnNavigation.setData("name", "compositeReturnNavigation");
		compositeReturnNavigation.setLayoutData(gridData1);
		compositeReturnNavigation
				.setData("yrc:customType", "PanelHeader");
		compositeReturnNavigation.setLayout(gridLayout3);
		
		// Excluded at creation so that the order-entry navigation shows by default;
		// enableReturnFields(true) brings it in.
		YCDUIUtils.excludeField(compositeReturnNavigation, true);
	}

	/**
	 * This method initializes compositeBreadCrumbs
	 * 
	 */
	private void createCompositeBreadCrumbs() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.CENTER;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		// Spanning two rows keeps the middle column free, which pushes the Steps label and Close
		// onto the outer columns of the second row.
		gridData12.verticalSpan = 2;
		gridData12.verticalAlignment = GridData.FILL;
		compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
		compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
		compositeBreadCrumbs
				.setData("yrc:customType", "PanelHeader");
		compositeBreadCrumbs.setLayoutData(gridData12);

		GridLayout gridBreadCrumbs = new GridLayout();
		// A default GridLayout is enough here; breadcrumb widgets are added later by code that
		// gets this composite through getCompositeBreadCrumbs.
		compositeBreadCrumbs.setLayout(gridBreadCrumbs);
	}

	public Composite getCompositeBreadCrumbs() {
		// In return entry the breadcrumbs live in the return-entry panel's helper, not in this
		// page's own composite, so callers must not keep the result across a mode change.
		if(myBehavior.isReturnEntry())
			return this.compositeReturnNavigation.getHelper().getBreadCrumbsComposite();
		else
			return this.compositeBreadCrumbs;
	}	
	
	public void setFocusOnNextButton() {
		this.buttonNext.setFocus();
	}

	public void setFocusOnPreviousButton() {
		this.buttonPrevious.setFocus();
	}

	public YCDChangeDeliveryOptionsPageComposite getPnlDeliveryOpts()
	{
		return this.pnlDeliveryOpts;
	}

	/**
	 * Overridden to set the header title instead of moving keyboard focus, and it always reports
	 * success; refresh calls it as its last step.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}

	private String getTitle()
	{
		// Throws a NullPointerException through getWizardBehavior if setWizBehavior has not been
		// called before the page gets focus.
		Composite comp = YRCDesktopUI.getCurrentPage();
		
		// The check is on the desktop's current page rather than on this page's own wizard
		// behavior, so the title key becomes FORM_ID + "Exchange" only while a return-entry wizard
		// is showing.
		if((Object)comp instanceof YCDReturnEntryWizard)
			return YCDOrderEntryUtils.getPageTitle(this.getWizardBehavior().getInputObject(),getFormId()+"Exchange");
		
		return YCDOrderEntryUtils.getPageTitle(this.getWizardBehavior().getInputObject(),getFormId());
	}
 
	/**
	 * This method initializes compositeForDeliveryOptions
	 * 
	 */
	private void createCompositeForDeliveryOptions() {
		GridLayout gridLayou3 = new GridLayout();
		// Two columns with zero margins; the delivery-options panel is its only child in the shown
		// code and occupies the first cell.
		gridLayou3.numColumns = 2;
		gridLayou3.marginHeight = 0;
		gridLayou3.marginWidth = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		// This is the only root child that grabs vertical space, so it absorbs any extra height of
		// the page.
		gridData1.grabExcessVerticalSpace = true;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.widthHint = SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.FILL;
		compositeForDeliveryOptions = new Composite(getRootPanel(), SWT.NONE);
		compositeForDeliveryOptions.setData("name",
				"compositeForDeliveryOptions");
		compositeForDeliveryOptions.setLayoutData(gridData1);
		compositeForDeliveryOptions.setData("yrc:customType",
				"TaskComposite");
		compositeForDeliveryOptions.setLayout(gridLayou3);
	}

	/**This method initializes compositeSimpleNavigation	
	 *
	 */
	private void createCompositeSimpleNavigation() {
		GridData gridData36 = new GridData();
		gridData36.heightHint = 25;
		
		GridData gridData35 = new GridData();
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.verticalAlignment = GridData.FILL;
		
		GridData gridData11 = new GridData();
		gridData11.heightHint = 25;
		gridData11.horizontalAlignment = GridData.BEGINNING;
		gridData11.verticalAlignment = GridData.CENTER;
		
		GridData gridData10 = new GridData();
		gridData10.heightHint = 25;
		
		
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		gridLayout3.marginHeight = 2;
		gridLayout3.marginWidth = 5;
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		// Zero width and height hints mean the bar takes no room when laid out, until
		// repaintNavigatonPanelWithoutBreadCrumbs shows it and moves the buttons into it.
		gridData1.heightHint = 0;
		gridData1.widthHint=0;
		gridData1.verticalAlignment = GridData.CENTER;
		compositeSimpleNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeSimpleNavigation.setData("name", "compositeSimpleNavigation");
		compositeSimpleNavigation.setLayoutData(gridData1);
		compositeSimpleNavigation
				.setData("yrc:customType", "TaskComposite");
		compositeSimpleNavigation.setLayout(gridLayout3);
	}

	
	/**
	 * This Function repaints the Navigation Panel replacing the Bread crumbs
	 * by the Next and Previous buttons.
	 */
	public void repaintNavigatonPanelWithoutBreadCrumbs() {
		YCDOrderEntryUtils.showWidget(this.compositeSimpleNavigation);
		// Button.setParent moves each existing widget with its binding data into the simple bar;
		// the Steps label and the breadcrumbs stay behind in compositeNavigation, which is then
		// hidden.
		this.buttonPrevious.setParent(this.compositeSimpleNavigation);
		this.buttonNext.setParent(this.compositeSimpleNavigation);
		this.buttonClose.setParent(this.compositeSimpleNavigation);
		YCDOrderEntryUtils.hideWidget(this.compositeNavigation);
	}
	
	/**
	 * Sets the model on the page composite.
	 */
	public void setModelForPageComposite(String bindingNameSpace, Element dummyElem)
	{
		((IYCDWizardPageComposite)this.pnlDeliveryOpts).setModel(bindingNameSpace, dummyElem);
	}
	
	public void enableReturnFields(boolean flag)
	{
		// true includes the return-entry panel and excludes both order-entry bars; false does the
		// reverse. Only the three navigation composites are switched.
		YCDUIUtils.excludeField(compositeReturnNavigation, !flag);
		YCDUIUtils.excludeField(compositeNavigation, flag);
		YCDUIUtils.excludeField(compositeSimpleNavigation, flag);
	}
	
	public void refresh()
	{
		// Only these two wizard behavior types are asked to repaint the navigation panel; for any
		// other type this step is skipped and the rest of refresh still runs.
		if(getWizardBehavior() instanceof YCDOrderEntryWizardBehavior)
			((YCDOrderEntryWizardBehavior)getWizardBehavior()).repaintNavigationPanelOnMovingToPreviousPage(getFormId());
		else if((Object)getWizardBehavior() instanceof YCDMultiAddLineWizardBehavior)
			((YCDMultiAddLineWizardBehavior)(Object)getWizardBehavior()).repaintNavigationPanelOnMovingToPreviousPage(getFormId());
		
		
		// Resets the panel's model under the binding "OrderLinesForPreSelection" with a new, empty
		// Order element before the panel is refreshed.
		this.setModelForPageComposite("OrderLinesForPreSelection", YRCXmlUtils.createDocument("Order").getDocumentElement());
		
		refreshPage();
		
		// Shows the full navigation bar again, which repaintNavigatonPanelWithoutBreadCrumbs
		// hides.
		YCDOrderEntryUtils.showWidget(this.compositeNavigation);
		// Clears any customer message left over from an earlier visit to this page.
		this.myBehavior.setCustomerMessage(null);
		
		// Called for its side effect of setting the header title, not to move focus.
		setFocus();
	}

}
