/*
 * Builds an SWT wizard page for entering a billing address, or a refund address when the page
 * opens inside a return-entry wizard. The page has a bordered address area whose header holds a
 * label and a "same as" checkbox. Below it are a three-column navigation bar and a
 * return-navigation panel that starts hidden. The constructor creates the page behavior, fixes the
 * return-entry mode from the current desktop page, builds the widgets, and then attaches action
 * bindings to the buttons. The address capture child is built on the first call to
 * createAddressPage, and later calls only reset its model. Navigation can later switch to the
 * return panel, or to a smaller bar that holds only Next and Close.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

/**
 * Serves as both the SWT control and the IYRCComposite form; getRootPanel exposes pnlRoot rather
 * than this composite.
 */
public class YCDOrderEntryBillingAddressPage extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;
	/**
	 * Receives checkbox selections and show/hide requests, and supplies the wizard behavior used
	 * when the address child is built.
	 */
	private YCDOrderEntryBillingAddressPageBehavior myBehavior;
	private Composite compositeBillingAddress;
	private Composite compositeBillingAddressHeader;
	private Label labelCustomerBillTo;
	/**
	 * Null until the first createAddressPage call, which builds it; later calls reuse it through
	 * resetAddressModel.
	 */
	private YCDAddressCaptureWizard addressPage;
	private Composite compositeNavigation;
	private Composite compositeBreadCrumbs;
	private Button buttonPrevious;
	private Button buttonNext;
	/**
	 * Only stored and returned here; createAddressPage reads the wizard behavior through
	 * getPageBehavior() instead of this field.
	 */
	private YCDWizardBehavior wizBehavior;
	private Button buttonClose;
	private Label labelSteps;
	private Button checkBoxBillToSameAsShipTo;
	private Object inputObject;
	private Composite compositeSimpleNavigation;
	YCDReturnEntryNavigationPanel compositeReturnNavigation;
	/**
	 * Read while the header is built, so it must be set before initialize runs.
	 */
	private boolean isReturnEntry = false;
	private Composite pnlTitle;
	private Label lblTitle;
	private Composite pnlIdentityContainer;
	private Composite pnlIdentityContainerInner;

	/**
	 * Serves as the form id, the behavior's form id and the page-title key; return mode appends
	 * "Return" to the title key.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage";

	public YCDOrderEntryBillingAddressPage(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		// The behavior gets this page, the form id and the same input object that is kept for
		// title lookup.
		myBehavior = new YCDOrderEntryBillingAddressPageBehavior(this,
				FORM_ID, inputObject);
		// The mode is taken from whichever page the desktop currently shows, so it must be decided
		// before the header texts are chosen in initialize.
		if (YRCDesktopUI.getCurrentPage() instanceof YCDReturnEntryWizard) {
			isReturnEntry = true;
		}
		initialize();
		// Must come after initialize, because it dereferences the buttons created there; called
		// earlier it would throw NullPointerException.
		setBindingForComponents();
	}

	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
	}

	/**
	 * Attaches binding data under the key "YRCButtonBindingDefination". Previous, Next and Close
	 * each get an action id with the handler enabled. The checkbox gets only a name, because its
	 * reaction comes from the selection listener added when the header is built.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonPrevious");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonPrevious.setData("YRCButtonBindingDefination",
				buttonBindingData);
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonNext");
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonNext.setData("YRCButtonBindingDefination",
				buttonBindingData);
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonClose");
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonClose.setData("YRCButtonBindingDefination",
				buttonBindingData);
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("checkBoxBillToSameAsShipTo");
		checkBoxBillToSameAsShipTo.setData(
				"YRCButtonBindingDefination", buttonBindingData);
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		final GridLayout rootLayout = new GridLayout();
		rootLayout.verticalSpacing = 2;
		rootLayout.marginHeight = 0;
		rootLayout.marginWidth = 0;
		// The root is a child of this page, and FillLayout on the page stretches it over the whole
		// area.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// GridLayout stacks children in creation order, so the address area sits on top, then the
		// navigation bar, then the return panel. Setting the layout after the first child is added
		// still takes effect, because layout runs later.
		createCompositeBillingAddress();
		pnlRoot.setLayout(rootLayout);
		createCompositeNavigation();
		createCompositeReturnNavigation();
	}

	/**
	 * Holds the alternate navigation used in return mode; getCompositeBreadCrumbs takes its
	 * breadcrumb area from this panel's helper.
	 */
	private void createCompositeReturnNavigation() {
		final GridLayout returnLayout = new GridLayout();
		returnLayout.numColumns = 1;
		returnLayout.marginHeight = 0;
		returnLayout.marginWidth = 0;
		final GridData returnData = new GridData();
		returnData.horizontalAlignment = GridData.FILL;
		returnData.grabExcessHorizontalSpace = true;
		returnData.grabExcessVerticalSpace = false;
		returnData.heightHint = SWT.DEFAULT;
		// Together with setVisible(false), exclude keeps the panel from taking any space until
		// displayReturnNavigationPanel shows it.
		returnData.exclude = true;
		returnData.verticalAlignment = GridData.CENTER;
		compositeReturnNavigation = new YCDReturnEntryNavigationPanel(
				getRootPanel(), SWT.NONE);
		compositeReturnNavigation.setData("name", "compositeReturnNavigation");
		compositeReturnNavigation.setLayoutData(returnData);
		compositeReturnNavigation.setData("yrc:customType", "PanelHeader");
		compositeReturnNavigation.setLayout(returnLayout);
		compositeReturnNavigation.setVisible(false);
	}

	/**
	 * Creates the bordered area that holds the header and, later, the address capture child.
	 */
	private void createCompositeBillingAddress() {
		final GridLayout billingLayout = new GridLayout();
		billingLayout.marginHeight = 0;
		billingLayout.marginWidth = 0;
		billingLayout.numColumns = 1;
		billingLayout.verticalSpacing = 5;
		final GridData billingData = new GridData();
		billingData.horizontalAlignment = GridData.FILL;
		billingData.grabExcessHorizontalSpace = true;
		// Grabbing vertical space lets this area take all the height left by the navigation rows;
		// heightHint 20 is only its preferred height.
		billingData.grabExcessVerticalSpace = true;
		billingData.heightHint = 20;
		billingData.verticalAlignment = GridData.FILL;
		compositeBillingAddress = new Composite(getRootPanel(), SWT.BORDER);
		compositeBillingAddress.setData("name", "compositeBillingAddress");
		compositeBillingAddress.setLayoutData(billingData);
		compositeBillingAddress.setLayout(billingLayout);
		createCompositeBillingAddressHeader();
	}

	/**
	 * The header is a two-column row with the label in column one and the checkbox in column two.
	 * Because the checkbox is END-aligned and grabs horizontal space, it is pushed to the right
	 * edge.
	 */
	private void createCompositeBillingAddressHeader() {
		final GridData labelData = new GridData();
		labelData.horizontalIndent = 5;
		labelData.horizontalAlignment = GridData.CENTER;
		labelData.verticalAlignment = GridData.CENTER;
		labelData.heightHint = 20;
		final GridData headerData = new GridData();
		headerData.horizontalAlignment = GridData.FILL;
		headerData.grabExcessVerticalSpace = false;
		headerData.grabExcessHorizontalSpace = false;
		headerData.heightHint = 20;
		headerData.verticalAlignment = GridData.CENTER;
		final GridData checkBoxData = new GridData();
		checkBoxData.horizontalAlignment = GridData.END;
		checkBoxData.grabExcessHorizontalSpace = true;
		checkBoxData.verticalAlignment = GridData.CENTER;
		final GridLayout headerLayout = new GridLayout();
		headerLayout.numColumns = 2;
		headerLayout.marginHeight = 0;
		headerLayout.marginWidth = 0;
		compositeBillingAddressHeader = new Composite(
				compositeBillingAddress, SWT.NONE);
		compositeBillingAddressHeader.setData("name",
				"compositeBillingAddressHeader");
		compositeBillingAddressHeader.setLayout(headerLayout);
		compositeBillingAddressHeader.setLayoutData(headerData);
		labelCustomerBillTo = new Label(compositeBillingAddressHeader,
				SWT.NONE);
		// Label and checkbox texts are picked once, at build time, from the return-entry flag.
		if (!isReturnEntry)
			labelCustomerBillTo.setText("CustomerBillTo_Mn");
		else
			labelCustomerBillTo.setText("Refund_To");
		labelCustomerBillTo.setData("name", "labelCustomerBillTo");
		labelCustomerBillTo.setLayoutData(labelData);
		checkBoxBillToSameAsShipTo = new Button(compositeBillingAddressHeader,
				SWT.CHECK);
		if (!isReturnEntry)
			checkBoxBillToSameAsShipTo.setText("UseShipTo_Mn");
		else
			checkBoxBillToSameAsShipTo.setText("UseReturnFrom_Mn");
		checkBoxBillToSameAsShipTo.setLayoutData(checkBoxData);
		// The checkbox only forwards selection to the behavior; the page itself holds no same-as
		// state.
		checkBoxBillToSameAsShipTo
				.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						myBehavior.handleCheckBoxSelected();
					}
				});
		checkBoxBillToSameAsShipTo.setData("name",
				"checkBoxBillToSameAsShipTo");
		// The header, its label and the checkbox each get the PanelHeader type and the same
		// background image, so the row looks uniform.
		compositeBillingAddressHeader.setData(
				"yrc:customType",
				"PanelHeader");
		compositeBillingAddressHeader
				.setBackgroundImage(YRCPlatformUI
						.getImage("PanelHeaderImage"));
		labelCustomerBillTo.setData("yrc:customType",
				"PanelHeader");
		labelCustomerBillTo.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));
		checkBoxBillToSameAsShipTo.setData(
				"yrc:customType",
				"PanelHeader");
		checkBoxBillToSameAsShipTo
				.setBackgroundImage(YRCPlatformUI
						.getImage("PanelHeaderImage"));
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public String getHelpId() {
		return null;
	}

	/**
	 * On the first call, builds the address capture child inside the billing area, using the
	 * observer's organization code and the given bill-to element. On later calls, it only resets
	 * that child's model with the new element. Either way, the billing area is laid out again at
	 * the end.
	 */
	public void createAddressPage(Element personInfoBillToElement,
			YCDOrderEntryBillingAddressPageBehavior observer) {
		if (YRCPlatformUI.isVoid(addressPage)) {
			addressPage = new YCDAddressCaptureWizard(compositeBillingAddress,
					SWT.NONE, observer.getContextOrganizationCode(),
					personInfoBillToElement, observer, false);
			// Whether description fields appear depends on isCustomerContextCreated of an
			// order-entry or return-entry wizard behavior; with any other behavior type,
			// showAddressDescriptionFields is not called.
			if (this.getPageBehavior().getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
				addressPage
						.showAddressDescriptionFields(((YCDOrderEntryWizardBehavior) this
								.getPageBehavior().getWizBehavior())
								.isCustomerContextCreated());
			} else if (this.getPageBehavior().getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
				addressPage
						.showAddressDescriptionFields(((YCDReturnEntryWizardBehavior) this
								.getPageBehavior().getWizBehavior())
								.isCustomerContextCreated());
			}
			final GridData addressData = new GridData();
			addressData.verticalAlignment = GridData.FILL;
			addressData.grabExcessVerticalSpace = true;
			addressPage.setLayoutData(addressData);
			addressPage.setData("name", "addressPage");
			// Hides the child's own buttons and marks it as not a popup, since this page supplies
			// navigation; it is then registered with the behavior for binding.
			addressPage.hidebtns();
			addressPage.isitpopup(false);
			myBehavior.addAndBindNewControl(addressPage);
		} else {
			addressPage.resetAddressModel(personInfoBillToElement);
		}
		// layout(true, true) re-lays out all descendants, so a newly added or reset child gets
		// sized without waiting for a resize.
		compositeBillingAddress.layout(true, true);
	}

	/**
	 * verticalSpan 2 makes the breadcrumbs fill the middle column of both navigation rows.
	 */
	private void createCompositeBreadCrumbs() {
		final GridData breadCrumbsData = new GridData();
		breadCrumbsData.horizontalAlignment = GridData.CENTER;
		breadCrumbsData.grabExcessHorizontalSpace = true;
		breadCrumbsData.grabExcessVerticalSpace = false;
		breadCrumbsData.verticalSpan = 2;
		breadCrumbsData.verticalAlignment = GridData.FILL;
		compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
		compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
		compositeBreadCrumbs.setData("yrc:customType",
				"PanelHeader");
		compositeBreadCrumbs.setLayoutData(breadCrumbsData);
		final GridLayout breadCrumbsLayout = new GridLayout();
		compositeBreadCrumbs.setLayout(breadCrumbsLayout);
	}

	public YCDAddressCaptureWizard getAddressPage() {
		return addressPage;
	}

	/**
	 * In the three-column grid, creation order gives Previous, breadcrumbs and Next in row one.
	 * Row two holds Steps, then Close, because the middle cell is already taken by the spanning
	 * breadcrumbs. So Previous sits over Steps on the left, and Next sits over Close on the right.
	 */
	private void createCompositeNavigation() {
		final GridData closeData = new GridData();
		closeData.heightHint = 25;
		final GridData stepsData = new GridData();
		stepsData.horizontalAlignment = GridData.FILL;
		stepsData.verticalAlignment = GridData.FILL;
		final GridData nextData = new GridData();
		nextData.heightHint = 25;
		nextData.horizontalAlignment = GridData.BEGINNING;
		nextData.verticalAlignment = GridData.CENTER;
		final GridData previousData = new GridData();
		previousData.heightHint = 25;
		final GridLayout navigationLayout = new GridLayout();
		navigationLayout.numColumns = 3;
		navigationLayout.marginHeight = 5;
		navigationLayout.marginWidth = 5;
		final GridData navigationData = new GridData();
		navigationData.horizontalAlignment = GridData.FILL;
		navigationData.grabExcessHorizontalSpace = true;
		navigationData.grabExcessVerticalSpace = false;
		navigationData.heightHint = SWT.DEFAULT;
		navigationData.verticalAlignment = GridData.CENTER;
		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setData("name", "compositeNavigation");
		compositeNavigation.setLayoutData(navigationData);
		compositeNavigation.setData("yrc:customType",
				"PanelHeader");
		compositeNavigation.setLayout(navigationLayout);
		buttonPrevious = new Button(compositeNavigation, SWT.NONE);
		buttonPrevious.setText("Previous_Btn");
		buttonPrevious.setLayoutData(previousData);
		// Called between Previous and Next so the breadcrumbs land in the middle column.
		createCompositeBreadCrumbs();
		buttonNext = new Button(compositeNavigation, SWT.NONE);
		buttonNext.setText("Next");
		buttonNext.setLayoutData(nextData);
		labelSteps = new Label(compositeNavigation, SWT.LEFT);
		labelSteps.setText("Steps");
		labelSteps.setLayoutData(stepsData);
		labelSteps.setData("yrc:customType",
				"NavigationPanelStepsLabel");
		labelSteps.setData("name", "labelSteps");
		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Close");
		buttonClose.setLayoutData(closeData);
	}

	public void setWizBehavior(YCDWizardBehavior behavior) {
		this.wizBehavior = behavior;
	}

	public YCDWizardBehavior getWizBehavior() {
		return wizBehavior;
	}

	/**
	 * Uses the behavior's return-entry flag, not this page's field; in return mode it yields the
	 * return panel's breadcrumb area.
	 */
	public Composite getCompositeBreadCrumbs() {
		if (myBehavior.isReturnEntry())
			return compositeReturnNavigation.getHelper()
					.getBreadCrumbsComposite();
		else
			return compositeBreadCrumbs;
	}

	public void setFocusOnNextButton() {
		buttonNext.setFocus();
	}

	public void setFocusOnPreviousButton() {
		buttonPrevious.setFocus();
	}

	public Button getCheckBoxBillToSameAsShipTo() {
		return checkBoxBillToSameAsShipTo;
	}

	public YCDOrderEntryBillingAddressPageBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * Moves no keyboard focus; it only pushes the page title into the header and always reports
	 * success.
	 */
	@Override
	public boolean setFocus() {
		String title = "";
		title = getTitle();
		YCDHeaderUtil.setHeaderTitle(title);
		return true;
	}

	/**
	 * Looks up the title by form id, or by form id plus "Return" in return mode.
	 */
	private String getTitle() {
		String title;
		if (!isReturnEntry) {
			title = YCDOrderEntryUtils
					.getPageTitle(inputObject, getFormId());
		} else {
			title = YCDOrderEntryUtils.getPageTitle(inputObject, getFormId()
					+ "Return");
		}
		return title;
	}

	/**
	 * Created empty and only on demand; Next and Close are moved into it later, which fills its
	 * two columns. Aligning it at END places the pair at the right edge.
	 */
	private void createCompositeSimpleNavigation() {
		final GridData closeData = new GridData();
		closeData.heightHint = 25;
		final GridData stepsData = new GridData();
		stepsData.horizontalAlignment = GridData.FILL;
		stepsData.verticalAlignment = GridData.FILL;
		final GridData nextData = new GridData();
		nextData.heightHint = 25;
		nextData.horizontalAlignment = GridData.BEGINNING;
		nextData.verticalAlignment = GridData.CENTER;
		final GridData previousData = new GridData();
		previousData.heightHint = 25;
		final GridLayout simpleLayout = new GridLayout();
		simpleLayout.numColumns = 2;
		simpleLayout.marginHeight = 2;
		simpleLayout.marginWidth = 5;
		final GridData simpleData = new GridData();
		simpleData.horizontalAlignment = GridData.END;
		simpleData.grabExcessHorizontalSpace = true;
		simpleData.grabExcessVerticalSpace = false;
		simpleData.heightHint = SWT.DEFAULT;
		simpleData.widthHint = SWT.DEFAULT;
		simpleData.verticalAlignment = GridData.CENTER;
		compositeSimpleNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeSimpleNavigation.setData("name", "compositeSimpleNavigation");
		compositeSimpleNavigation.setLayoutData(simpleData);
		compositeSimpleNavigation.setData("yrc:customType",
				"TaskComposite");
		compositeSimpleNavigation.setLayout(simpleLayout);
	}

	/**
	 * Shows the return panel and hides the full navigation bar. The simple bar is hidden only if
	 * it was ever created.
	 */
	void displayReturnNavigationPanel() {
		myBehavior.hideOrShowControl(compositeReturnNavigation, true);
		myBehavior.hideOrShowControl(compositeNavigation, false);
		if (!YRCPlatformUI.isVoid(compositeSimpleNavigation))
			myBehavior.hideOrShowControl(compositeSimpleNavigation, false);
	}

	/**
	 * Reparents Next and Close out of the full bar before hiding it, so they stay visible;
	 * compositeSimpleNavigation is built first if it does not exist yet.
	 */
	public void repaintNavigatonPanelWithoutBreadCrumbs() {
		if (YRCPlatformUI.isVoid(compositeSimpleNavigation))
			createCompositeSimpleNavigation();
		// setParent moves each button together with its GridData. Previous stays behind in the bar
		// that is being hidden, so it is no longer shown.
		buttonNext.setParent(compositeSimpleNavigation);
		buttonClose.setParent(compositeSimpleNavigation);
		compositeNavigation.setVisible(false);
		// The bar is both made invisible and handed to the shared hide helper.
		YCDOrderEntryUtils.hideWidget(compositeNavigation);
	}

	/**
	 * Delegates saving to the behavior under the given page name.
	 */
	public void savePage(String pageName) {
		myBehavior.savePage(pageName);
	}

	public YCDReturnEntryNavigationPanel getCompositeReturnNavigation() {
		return compositeReturnNavigation;
	}

}
