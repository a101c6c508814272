/*
 * Builds the SWT page for a wizard's billing address step. It has a root panel stacking three
 * parts: a billing address area (header label and a read-only combo of existing addresses), a
 * navigation row (Previous, breadcrumbs, Next, steps label, Close) and a return entry navigation
 * panel. The constructor creates the page behavior first, then builds every widget, then attaches
 * binding definitions to the buttons, combo and label through setData, so the order of these three
 * steps matters. The address capture wizard is not built at construction: createAddressPage
 * creates it inside the billing address area on its first call and only resets its model on later
 * calls. Choosing a combo entry hands control to the behavior's handleAddressSelected, and
 * enableReturnFields or repaintNavigatonPanelWithoutBreadCrumbs later switch which navigation
 * controls are shown.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

/**
 * The billing address page composite displays
 * the address capture wizard. Here we create a
 * address capture wizard as well as add a drop down
 * to allow selecting the existing billing address
 * for this customer.
 */ 
public class YCDOrderEntryBillingAddressSelectionPage extends Composite implements IYRCComposite {

	/**
	 * Root Panel 
	 */
	private Composite pnlRoot = null;

	/**
	 * Behavior class object
	 */
	private YCDOrderEntryBillingAddressSelectionPageBehavior myBehavior;

	/**
	 * Billing address composite
	 */
	private Composite compositeBillingAddress = null;
	/**
	 * Billing address header composite
	 */
	private Composite compositeBillingAddressHeader = null;

	/**
	 * Billing address header label
	 */
	private Label labelCustomerBillTo = null;

	/**
	 * Address capture wizard object
	 */
	private YCDAddressCaptureWizard addressPage = null;

	/**
	 * Navigation panel
	 */
	private Composite compositeNavigation = null;

	/**
	 * Breadcrumbs panel
	 */
	private Composite compositeBreadCrumbs = null;

	/**
	 * Previous button
	 */
	private Button buttonPrevious = null;

	/**
	 * Next button
	 */
	private Button buttonNext = null;

	/**
	 * Wizard Behaviour for this Page
	 */
	private YCDWizardBehavior wizBehavior;

	/**
	 * Reference to CLose Button
	 */
	private Button buttonClose = null;

	/**
	 * Label Steps
	 */
	private Label labelSteps = null;

	/**
	 * Reference to the input Object
	 */
	private Object inputObject = null;
	
	/**
	 * Simple navigation page composite
	 */
	private Composite compositeSimpleNavigation = null;
	
	/**
	 * FORM ID
	 */
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressSelectionPage"; //$NON-NLS-1$

	/**
	 * Composite to select the existing address
	 */
	private Composite compositeSelectAddress = null;
	
	/**
	 * Label to add select address message
	 */
	private Label labelSelectAddress = null;
	
	/**
	 * Combo to select the existing address
	 */
	private Combo comboAddresses = null;	
	
	/**
	 * Return entry navigation panel
	 */
	private YCDReturnEntryNavigationPanel compositeReturnNavigation = null;


	/**
	 * Creates the page, its behavior and the bindings of its controls
	 */
	public YCDOrderEntryBillingAddressSelectionPage(Composite parent,
			int style, Object pageInputObj) {
		super(parent, style);
		// Kept only so getTitle can build the page title from it together with FORM_ID.
		this.inputObject = pageInputObj;
		// The behavior exists before any widget is built, because the combo listener,
		// getCompositeBreadCrumbs and createAddressPage all call into myBehavior.
		myBehavior=new YCDOrderEntryBillingAddressSelectionPageBehavior(this,FORM_ID, pageInputObj);
		initialize();
		// Must run after initialize(), since it dereferences buttonPrevious, buttonNext,
		// buttonClose, comboAddresses and labelSelectAddress, which stay null until the create
		// methods have run.
		setBindingForComponents();		
	}



	/**
	 * This method initializes this
	 */
	private void initialize() {
		createRootPanel();
		// FillLayout stretches the single child pnlRoot over the whole page.
		this.setLayout(new FillLayout());
	}

	/**
	 * Bindings on components
	 */
	private void setBindingForComponents() {
		// Each button gets a binding object stored under the data key the framework reads, and the
		// action id ties a click to the named action class with its action handler enabled.
		YRCButtonBindingData buttonBindingData=new YRCButtonBindingData();
		buttonBindingData.setName("buttonPrevious");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonPrevious.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData=new YRCButtonBindingData();
		buttonBindingData.setName("buttonNext");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonNext.setData("YRCButtonBindingDefination", buttonBindingData);		

		buttonBindingData=new YRCButtonBindingData();
		buttonBindingData.setName("buttonClose");		
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");	
		buttonBindingData.setActionHandlerEnabled(true);
		buttonClose.setData("YRCButtonBindingDefination", buttonBindingData);

		YRCComboBindingData comboBindingData=new YRCComboBindingData();
		// The list entries come from PersonInfo elements under PersonInfoList in the Addresses
		// model, each entry's code is its PersonInfoKey, and the chosen key is written to
		// SelectedAddress/@PersonInfoKey.
		comboBindingData.setListBinding("Addresses:PersonInfoList/PersonInfo");
		comboBindingData.setCodeBinding("PersonInfoKey");
		// The displayed text of each entry is built from the attribute list supplied by
		// YCDAddressUtils, so changing that list changes what every combo entry shows.
		comboBindingData.setDescriptionBinding(YCDAddressUtils.getAddressAttributeList());
		comboBindingData.setName("comboAddresses");
		// Bundle driven with the Common_Binding_Address key, which pairs the description
		// attributes with that bundle key.
		comboBindingData.setBundleDriven(true);
		comboBindingData.setKey("Common_Binding_Address");
		comboBindingData.setTargetBinding("SelectedAddress/@PersonInfoKey");		
		comboAddresses.setData("YRCComboBindingDefination", comboBindingData);


		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("labelSelectAddress"); //$NON-NLS-1$
		// The label gets only a name in its binding, with no source or target path.
		labelSelectAddress.setData("YRCLabelBindingDefinition", labelBindingData);

	}

	/**
	 * Getter for form id
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Child panels use this as their parent; it is null until createRootPanel has run, so it must
	 * not be called earlier in construction.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot.	 
	 */
	private void createRootPanel() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.verticalSpacing = 2;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		// Children are added in this order: billing address area, navigation row, return
		// navigation panel; with the default single column of gridLayout3 they stack top to bottom
		// in that order, 2 pixels apart.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
		// Row order comes from creation order, not from when the layout is set, so moving this
		// call after createCompositeNavigation would put the address area below the navigation
		// row.
		createCompositeBillingAddress();
		pnlRoot.setLayout(gridLayout3);
		createCompositeNavigation();
		// Return entry navigation panel
		createCompositeReturnNavigation();
	}

	/**
	 * This method initializes compositeReturnNavigation.	
	 */
	private void createCompositeReturnNavigation() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		gridLayout2.marginHeight = 0;
		gridLayout2.marginWidth = 0;
		// Panel data
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = false;
		// A hint of SWT.DEFAULT lets the panel take its preferred height.
		gridData13.heightHint = SWT.DEFAULT;
		gridData13.verticalAlignment = GridData.CENTER;
		// Created last, so it sits below the navigation row and fills the full width at its
		// preferred height.
		compositeReturnNavigation = new YCDReturnEntryNavigationPanel(
				getRootPanel(), SWT.NONE);
		compositeReturnNavigation.setData("name", "compositeReturnNavigation"); //$NON-NLS-1$
		compositeReturnNavigation.setLayoutData(gridData13);
		compositeReturnNavigation.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$
		compositeReturnNavigation.setLayout(gridLayout2);
	}

	/**
	 * This method initializes compositeBillingAddress
	 */
	private void createCompositeBillingAddress() {
		GridLayout layOutComBillingAddress = new GridLayout();
		layOutComBillingAddress.marginHeight = 0;
		layOutComBillingAddress.marginWidth = 0;
		layOutComBillingAddress.numColumns = 1;
		layOutComBillingAddress.verticalSpacing = 5;		
		GridData gdComBillingAddress = new GridData();
		gdComBillingAddress.horizontalAlignment = GridData.FILL;
		gdComBillingAddress.grabExcessHorizontalSpace = false;
		// Only this area grabs spare vertical space, so it takes the free height and pushes both
		// navigation panels to the bottom.
		gdComBillingAddress.grabExcessVerticalSpace = true;
		gdComBillingAddress.heightHint = SWT.DEFAULT;
		gdComBillingAddress.verticalAlignment = GridData.FILL;
		compositeBillingAddress = new Composite(pnlRoot, SWT.NONE);
		compositeBillingAddress.setData("name", "compositeBillingAddress"); //$NON-NLS-1$
		compositeBillingAddress.setLayoutData(gdComBillingAddress);	
		compositeBillingAddress.setLayout(layOutComBillingAddress);
		// The header and select-address row fill the first two rows; createAddressPage later adds
		// the address capture wizard as a further child of this same composite, below them.
		createCompositeBillingAddressHeader();
		createCompositeSelectAddress();
	}

	/**
	 * This method initializes compositeBillingAddressHeader
	 */
	private void createCompositeBillingAddressHeader() {
		GridData gridData1 = new GridData();
		gridData1.horizontalIndent = 5;
		// Both the header strip and its label are fixed at 20 pixels high, and the label is
		// indented 5 pixels from the left edge.
		gridData1.heightHint = 20;
		GridData gridData05 = new GridData();
		gridData05.horizontalAlignment = GridData.FILL;
		gridData05.grabExcessVerticalSpace = false;
		gridData05.grabExcessHorizontalSpace = true;
		gridData05.heightHint = 20;
		gridData05.verticalAlignment = GridData.CENTER;
		GridLayout gridlLayout = new GridLayout();
		gridlLayout.numColumns = 1;
		gridlLayout.marginHeight = 0;
		gridlLayout.marginWidth = 0;
		compositeBillingAddressHeader = new Composite(compositeBillingAddress, SWT.NONE);
		// The same header image goes on the composite and the label, so the label's background
		// matches the strip behind it.
		compositeBillingAddressHeader.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage")); //$NON-NLS-1$
		compositeBillingAddressHeader.setData("name", "compositeBillingAddressHeader"); //$NON-NLS-1$
		compositeBillingAddressHeader.setLayout(gridlLayout);
		compositeBillingAddressHeader.setLayoutData(gridData05);
		labelCustomerBillTo = new Label(compositeBillingAddressHeader, SWT.NONE);
		labelCustomerBillTo.setText("CustomerBillTo_Mn"); //$NON-NLS-1$
		labelCustomerBillTo.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage")); //$NON-NLS-1$
		labelCustomerBillTo.setData("name", "labelCustomerBillTo"); //$NON-NLS-1$
		labelCustomerBillTo.setLayoutData(gridData1);
		compositeBillingAddressHeader.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$
		labelCustomerBillTo.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$
	}

	/**
	 * Returns null, so this page supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Add help ID if any
	 */
	public String getHelpId() {
		// No help id is supplied for this page.
		return null;
	}

	/**
	 * Creates the address capture wizard on first call,
	 * afterwards resets its model to the given address
	 * 
	 * @param personInfoBillToElement the bill to address
	 * @param observer the page behavior observing the wizard
	 */
	public void createAddressPage(Element personInfoBillToElement, YCDOrderEntryBillingAddressSelectionPageBehavior observer) {
		// The null check alone decides between building and resetting: a first call with address A
		// builds the wizard showing A, and a second call with address B only calls
		// resetAddressModel(B) on that same widget.
		if (YRCPlatformUI.isVoid(addressPage)) {
			addressPage = new YCDAddressCaptureWizard(compositeBillingAddress, SWT.NONE, observer.getContextOrganizationCode(), personInfoBillToElement, observer, false);
			
			// Description fields depend on whether the wizard behavior reports a created customer
			// context; order entry and return entry behaviors are checked separately, and any
			// other behavior type leaves the wizard's default.
			if (getPageBehavior().getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
				addressPage.showAddressDescriptionFields(((YCDOrderEntryWizardBehavior)getPageBehavior().getWizBehavior()).isCustomerContextCreated());
			} else if ((Object) getPageBehavior().getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
				addressPage.showAddressDescriptionFields(((YCDReturnEntryWizardBehavior)(Object) getPageBehavior().getWizBehavior()).isCustomerContextCreated());
			}
			
			// Grabs vertical space so the wizard fills the height left in the billing address area
			// under the header and combo rows.
			GridData gridData=new GridData();
			gridData.verticalAlignment=GridData.FILL;
			gridData.grabExcessVerticalSpace=true;
			addressPage.setLayoutData(gridData);
			addressPage.setData("name", "addressPage"); //$NON-NLS-1$
			addressPage.hidebtns();
			addressPage.isitpopup(false);			
			// The wizard is created after the page's bindings were set in the constructor, so it
			// is handed to the behavior through addAndBindNewControl.
			myBehavior.addAndBindNewControl(addressPage);
		} else {
			addressPage.resetAddressModel(personInfoBillToElement);
		}
		// Lays out pnlRoot and all its descendants so a newly added or reset wizard gets its size
		// and position.
		pnlRoot.layout(true, true);
	}

	/**
	 * Creates the bread crumbs
	 */
	private void createCompositeBreadCrumbs() {
		GridData gridData40 = new GridData();
		gridData40.horizontalAlignment = GridData.CENTER;
		gridData40.grabExcessHorizontalSpace = true;
		gridData40.grabExcessVerticalSpace = true;
		// In the three-column navigation grid the breadcrumbs span two rows: row one holds
		// Previous, breadcrumbs and Next, and row two holds the steps label, the breadcrumb span
		// and Close.
		gridData40.verticalSpan = 2;
		gridData40.verticalAlignment = GridData.FILL;
		compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
		compositeBreadCrumbs.setData("name", "compositeBreadCrumbs"); //$NON-NLS-1$
		compositeBreadCrumbs.setData("yrc:customType",
		"PanelHeader"); //$NON-NLS-1$
		compositeBreadCrumbs.setLayoutData(gridData40);
		GridLayout breadCrumbsLayout = new GridLayout();
		compositeBreadCrumbs.setLayout(breadCrumbsLayout);
	}

	/**
	 * @return the addressPage
	 */
	public YCDAddressCaptureWizard getAddressPage() {
		// Null until createAddressPage has been called once.
		return addressPage;
	}

	/**
	 * This method initializes compositeNavigation
	 */
	private void createCompositeNavigation() {
		GridData gridData30 = new GridData();
		gridData30.heightHint = 25;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.verticalAlignment = GridData.FILL;
		GridData gridData12 = new GridData();
		gridData12.heightHint = 25;
		gridData12.horizontalAlignment = GridData.BEGINNING;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.heightHint = 25;
		GridLayout gridLayout = new GridLayout();
		// Three columns with controls created in order Previous, breadcrumbs, Next, steps label,
		// Close; the spanned breadcrumb cell pushes Close into the third column of row two.
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;		
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.heightHint = SWT.DEFAULT;
		gridData3.verticalAlignment = GridData.CENTER;
		// The navigation row is the second child of pnlRoot and fills the full width at its
		// preferred height.
		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setData("name", "compositeNavigation"); //$NON-NLS-1$
		compositeNavigation.setLayoutData(gridData3);
		compositeNavigation.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$
		compositeNavigation.setLayout(gridLayout);
		// Previous, Next and Close are all 25 pixels high; Next is aligned to the start of its
		// cell.
		buttonPrevious = new Button(compositeNavigation, SWT.NONE);
		buttonPrevious.setText("Previous_Btn"); //$NON-NLS-1$
		buttonPrevious.setLayoutData(gridData7);
		createCompositeBreadCrumbs();
		buttonNext = new Button(compositeNavigation, SWT.NONE);
		buttonNext.setText("Next"); //$NON-NLS-1$
		buttonNext.setLayoutData(gridData12);
		labelSteps = new Label(compositeNavigation, SWT.LEFT);
		labelSteps.setText("Steps"); //$NON-NLS-1$
		labelSteps.setLayoutData(gridData20);
		labelSteps.setData("yrc:customType", "NavigationPanelStepsLabel"); //$NON-NLS-1$
		labelSteps.setData("name", "labelSteps"); //$NON-NLS-1$
		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Close"); //$NON-NLS-1$
		buttonClose.setLayoutData(gridData30);
	}

	/**
	 * @param wizBehaviour the wizBehavior to set
	 */
	public void setWizBehavior(YCDWizardBehavior wizBehaviour) {
		// Only stored and returned here; createAddressPage reads the wizard behavior from the page
		// behavior, not from this field.
		this.wizBehavior = wizBehaviour;
	}

	/**
	 * @return the wizBehavior
	 */
	public YCDWizardBehavior getWizBehavior() {
		return wizBehavior;
	}
	
	/**
	 * Getter for the composite breadcrumb.
	 * 
	 * @return the compositeBreadCrumbs
	 */
	public Composite getCompositeBreadCrumbs() {

		// In return entry mode callers get the return navigation panel, otherwise the breadcrumb
		// composite inside the navigation row.
		if (myBehavior.isReturnEntry()) {

			return compositeReturnNavigation;

		}
		return compositeBreadCrumbs;
	}

	/**
	 * Methods to set focus
	 */
	public void setFocusOnNextButton() {
		buttonNext.setFocus();
	}

	public void setFocusOnPreviousButton() {
		buttonPrevious.setFocus();
	}

	/**
	 * @return the pageBehavior
	 */
	public YCDOrderEntryBillingAddressSelectionPageBehavior getPageBehavior() {
		return myBehavior;
	}
	
	/**
	 * Form getting focus
	 */
	public boolean setFocus() {
		// Updates the shared header title every time the page is asked to take focus, and returns
		// true without moving keyboard focus to any child control.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}
	
	
	/**
	 * @return the page title for the input object and this form
	 */
	private String getTitle() {
		
			// The title depends on both the input object and this page's form id.
			return YCDOrderEntryUtils.getPageTitle(inputObject, getFormId());
			
	}
	
	/** 
	 * Create the simple navigation composite
	 */
	private void createCompositeSimpleNavigation() {		
		
		GridData gridData43 = new GridData();
		gridData43.heightHint = 25;
		GridData gridData41 = new GridData();
		gridData41.horizontalAlignment = GridData.FILL;
		gridData41.verticalAlignment = GridData.FILL;
		GridData gridData42 = new GridData();
		gridData42.heightHint = 25;
		gridData42.horizontalAlignment = GridData.BEGINNING;
		gridData42.verticalAlignment = GridData.CENTER;
		GridData gridData51 = new GridData();
		gridData51.heightHint = 25;
		GridLayout gridLayout50 = new GridLayout();
		// Two columns so the reparented Next and Close buttons sit side by side; END alignment
		// with grabbed horizontal space pushes the composite to the right edge.
		gridLayout50.numColumns = 2;
		gridLayout50.marginHeight = 2;
		gridLayout50.marginWidth = 5;
		GridData gridData53 = new GridData();
		gridData53.horizontalAlignment = GridData.END;
		gridData53.grabExcessHorizontalSpace = true;
		gridData53.grabExcessVerticalSpace = false;
		gridData53.heightHint = SWT.DEFAULT;
		gridData53.widthHint = SWT.DEFAULT;
		gridData53.verticalAlignment = GridData.CENTER;		
		// Created lazily as the last child of pnlRoot, so it appears below the return navigation
		// panel; its layout data objects other than gridData53 are built but not applied.
		compositeSimpleNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeSimpleNavigation.setData("name", "compositeSimpleNavigation"); //$NON-NLS-1$
		compositeSimpleNavigation.setLayoutData(gridData53);
		compositeSimpleNavigation.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$	
		compositeSimpleNavigation.setLayout(gridLayout50);
	}
	
	/**
	 * Moves the Next and Close buttons to the simple navigation panel and hides the navigation panel. 
	 */
	public void repaintNavigatonPanelWithoutBreadCrumbs(){
		// compositeSimpleNavigation is built first if it does not exist yet.
		if (YRCPlatformUI.isVoid(compositeSimpleNavigation))
			createCompositeSimpleNavigation();
		// Only Next and Close are reparented; Previous, the breadcrumbs and the steps label stay
		// in compositeNavigation, which is then hidden with them.
		buttonNext.setParent(compositeSimpleNavigation);
		buttonClose.setParent(compositeSimpleNavigation);
		compositeNavigation.setVisible(false);	
		// Besides making the navigation row invisible, the row is also handed to hideWidget from
		// YCDOrderEntryUtils.
		YCDOrderEntryUtils.hideWidget(compositeNavigation);
	}
	
	/**
	* This method initializes compositeSelectAddress	
	*/
	private void createCompositeSelectAddress() {
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = false;
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.FILL;
		gridData33.grabExcessHorizontalSpace = false;
		gridData33.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout26 = new GridLayout();
		// Two columns put the Select_Address label and the combo on one line, 5 pixels apart, each
		// column sized to its own content.
		gridLayout26.numColumns = 2;
		gridLayout26.horizontalSpacing = 5;
		gridLayout26.makeColumnsEqualWidth = false;
		compositeSelectAddress = new Composite(compositeBillingAddress, SWT.NONE);
		compositeSelectAddress.setLayout(gridLayout26);
		compositeSelectAddress.setLayoutData(gridData33);
		compositeSelectAddress.setData("name", "compositeSelectAddress"); //$NON-NLS-1$
		labelSelectAddress = new Label(compositeSelectAddress, SWT.NONE);
		labelSelectAddress.setText("Select_Address"); //$NON-NLS-1$
		labelSelectAddress.setLayoutData(gridData1);		
		createComboAddresses();
	}

	/**
	 * This method initializes comboAddresses	
	 */
	private void createComboAddresses() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = false;
		gridData.heightHint = SWT.DEFAULT;
		gridData.verticalAlignment = GridData.CENTER;
		// READ_ONLY limits the user to entries from the bound address list; no free text can be
		// typed.
		comboAddresses = new Combo(compositeSelectAddress, SWT.READ_ONLY);
		comboAddresses.setLayoutData(gridData);
		comboAddresses.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			// Only a plain selection reaches the behavior; default selection is ignored.
			public void widgetSelected(SelectionEvent e) {
				myBehavior.handleAddressSelected();
			}
		});
	}


	public void enableReturnFields(boolean status) {
		// The two panels always get opposite flags: with status true compositeReturnNavigation is
		// passed false and compositeNavigation true, and with status false the other way round.
		YCDUIUtils.excludeField(compositeReturnNavigation, !status);
		YCDUIUtils.excludeField(compositeNavigation, status);

	}	
	
}
