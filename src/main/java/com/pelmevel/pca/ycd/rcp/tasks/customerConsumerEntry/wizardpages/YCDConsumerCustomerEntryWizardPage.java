/*
 * Builds a customer entry page as an SWT composite made of nested GridLayout panels: text fields,
 * two read-only combos, three date fields with calendar buttons, two address areas filled through
 * the helper, and a row of action buttons. The constructor sets a strict order: it creates the
 * helper, builds every widget in initialize, attaches binding data to the controls in
 * setBindingForComponents, and only then creates the behavior and hands it to the helper. While
 * the widgets are built, the helper is called back to embed the address screens, paint the titled
 * panels and add binding attributes. The package-private field methods at the end let the helper
 * enable, show, exclude, edit or relabel a control by name, looked up through the behavior.
 * Widgets are kept in package-private fields, so code in the same package can reach them directly.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizardpages;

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
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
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
 * Extends Composite, so the page itself is the SWT parent of everything it builds; its own layout
 * is a one-column, zero-margin GridLayout whose only child is pnlRoot.
 */
public class YCDConsumerCustomerEntryWizardPage extends Composite implements IYRCComposite {

	/*!
	 * The behavior associated with this wizard
	 */
	private YCDConsumerCustomerEntryWizardPageBehavior myBehavior;
	
	/*! 
	* The ID Associated to this company specific Screen
	*/      
	public static String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizardpages.YCDConsumerCustomerEntryWizardPage";
	/**
	 * Supplied from outside through setWizBehavior and never assigned anywhere else in this class,
	 * so getWizardBehavior returns null until that setter has run.
	 */
	private YRCWizardBehavior wizBehavior;
	
	/**
	* The Helper which this class is associated to.
	*/
	private YCDConsumerCustomerEntryWizardPageHelper helper;
	
	/**
	 * Each input field is created once by its create method during initialize and is null before
	 * that; setBindingForComponents relies on all of them being non-null.
	 */
	Text txtFirstName;
	Text txtMiddleName;
	Text txtLastName;
	Text txtEmailID;
	Text txtJobTitle;
	Text txtDepartment;
	Text YCDBusinessContacttxtLoginid;
	Text txtEveningPhone;
	Text txtEveningFaxNo;
	Text txtDayPhone;
	Text txtDayFaxNo;
	Text txtMobilePhone;
	/**
	 * Each of these three date texts sits in its own two-column composite next to a calendar
	 * button, and is bound to a date attribute of the customer contact in manageCustomer_input.
	 */
	Text txtCstmDateOfBirth;
	Text txtCstmSpouseDateOfBirth;
	Text txtCstmWeddingAnniversaryDate;
	/**
	 * The vertically scrolling panel that holds every section except the button row.
	 */
	ScrolledComposite pnlPanelDivider;
	Button btnCstmDateOfBirth;
	Button btnCstmSpouseDateOfBirth;
	Button btnCstmWeddingAnniversaryDate;
	/**
	 * btnConfirm is built hidden and excluded from layout, so only btnNext and btnClose take up
	 * space in pnlButtons.
	 */
	Button btnConfirm;
	Button btnNext;
	Button btnClose;
	Label lblCustomerAccountTitle;
	Label lblFirstName;
	Label lblMiddleName;
	Label lblLastName;
	Label lblTitle;
	Label lblEmailID;
	Label lblJobTitle;
	Label lblDepartment;
	Label YCDBusinessContactlblUserTitle;
	Label YCDBusinessContactlblLoginID;
	Label YCDBusinessContactlblLocale;
	Label lblCustomerContactTitle;
	Label lblEveningPhone;
	Label lblEveningFaxNo;
	Label lblDayPhone;
	Label lblDayFaxNo;
	Label lblMobilePhone;
	Label lblPersonalInfoTitle;
	Label lblDateOfBirth;
	Label lblSpouseDateOfBirth;
	Label lblWeddingAnniversaryDate;
	/**
	 * No items are added to either combo in this class; each gets a list binding, a code binding
	 * and a description binding in setBindingForComponents.
	 */
	Combo cmbTitle;
	Combo YCDBusinessContactcmbLocale;
	/**
	 * pnlRoot is the page's only direct child and stacks the scrolling panel above the button row.
	 */
	Composite pnlRoot;
	Composite pnlScrollHolder;
	Composite pnlTopHolder;
	Composite pnlTopLeftHolder;
	Composite pnlCustomerAccountHolder;
	Composite pnlCustomerAccountTitle;
	Composite pnlCustomerAccountBody;
	Composite pnlTopRightHolder;
	Composite YCDBusinessContactpnlUserHolder;
	Composite YCDBusinessContactpnlUserTitle;
	Composite YCDBusinessContactpnlUserBody;
	Composite pnlContactPersonInfoHolder;
	Composite pnlCustomerContactHolder;
	Composite pnlCustomerContactTitle;
	Composite pnlCustomerContactBody;
	Composite pnlPersonalInfoHolder;
	Composite pnlPersonalInfoTitle;
	Composite pnlPersonalInfoBody;
	Composite cstmDateOfBirth;
	Composite cstmSpouseDateOfBirth;
	Composite cstmWeddingAnniversaryDate;
	Composite pnlLeftSide;
	/**
	 * No widgets are created inside the two address containers here; helper.embedExistingScreen is
	 * called with each container as the parent, under the names pnlShippingAddress and
	 * pnlBillingAddressEntry.
	 */
	Composite pnlShippingAddressContainer;
	Composite pnlShippingAddress;
	Composite pnlRightSide;
	Composite pnlBillingAddressContainer;
	Composite pnlBillingAddressEntry;
	Composite pnlButtons;

	/**
	 * Builds a page with no input: null is passed on as the input that the helper and the behavior
	 * receive.
	 */
	public YCDConsumerCustomerEntryWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}
	
	/**
	* Constructor.	
	*
	* @param parent
	* @param style
	* @param input
	*/
	public YCDConsumerCustomerEntryWizardPage(Composite parent, int style, Object input) {
		// After super, each step depends on the one before it. initialize needs helper for
		// embedExistingScreen and for the paint listeners. setBindingForComponents needs both the
		// widgets and helper. helper.screenInitialized runs before any control carries binding
		// data, and bindingRegistered runs after. myBehavior is assigned only at the very end, so
		// enableField, showField and the other name-based methods would throw NullPointerException
		// if they were reached during either helper callback.
		super(parent, style);
		//Create an instance of the helper.
		helper = new YCDConsumerCustomerEntryWizardPageHelper(this, FORM_ID, input);
		
		//Initialize the screen.
		initialize();
		//Initialization complete execute any logic after initialize.
		helper.screenInitialized();
		//Create all the bindings
		setBindingForComponents();
		//Any logic that needs to be done after the bindings are registered.
		helper.bindingRegistered();
		//Create an instance of the behavior
		myBehavior = new YCDConsumerCustomerEntryWizardPageBehavior(this, FORM_ID, input, helper);
		//Set the behavior on the helper.
		helper.setBehavior(myBehavior);
	}

	/**
	 *	Creates the complete screen.
	 *
	 */
	private void initialize(){
		// Tags the page with the name 'this'. Each panel built below gets a 'name' data entry that
		// repeats its own field name.
		setData("name", "this");
		// One column with zero spacing and margins, so pnlRoot fills the page edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		
		createPnlRoot();
	}
	
	private void createPnlRoot(){
		// pnlRoot fills and grabs in both directions and holds a single column. The two calls at
		// the end of this method decide the stacking order: the scrolling panel first, then the
		// button row beneath it.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// Created hidden, so the whole page shows nothing until something makes pnlRoot visible;
		// initialize itself never does so.
		pnlRoot.setVisible(false);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// The 'yrc:customType' tag 'TaskComposite' is set on pnlRoot and on the plain layout
		// panels down to the address containers and the button row. It is not set on the titled
		// holder, title and body panels or on the date composites.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout);
		createPnlPanelDivider();
		createPnlButtons();
	}
	
	private void createPnlPanelDivider(){
		// SWT.V_SCROLL provides a vertical scroll bar only.
		pnlPanelDivider = new ScrolledComposite(pnlRoot, SWT.V_SCROLL);
		pnlPanelDivider.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPanelDivider.setData("name", "pnlPanelDivider");
		GridData pnlPanelDividerlayoutData = new GridData();
		pnlPanelDividerlayoutData.horizontalAlignment = SWT.FILL;
		pnlPanelDividerlayoutData.verticalAlignment = SWT.FILL;
		pnlPanelDividerlayoutData.grabExcessHorizontalSpace = true;
		pnlPanelDividerlayoutData.grabExcessVerticalSpace = true;
		// The expand flags are copied from the grab flags set just above, both true, so the two
		// settings stay in step if either is changed on the grid data.
		pnlPanelDivider.setExpandHorizontal(pnlPanelDividerlayoutData.grabExcessHorizontalSpace);
		pnlPanelDivider.setExpandVertical(pnlPanelDividerlayoutData.grabExcessVerticalSpace);
		pnlPanelDivider.setLayoutData(pnlPanelDividerlayoutData);
		pnlPanelDivider.setData("yrc:customType", "TaskComposite");
		// One equal-width column with no margins; its only child is pnlScrollHolder.
		GridLayout pnlPanelDividerlayout = new GridLayout(1, true);
		pnlPanelDividerlayout.marginHeight = 0;
		pnlPanelDividerlayout.marginWidth = 0;
		pnlPanelDivider.setLayout(pnlPanelDividerlayout);
		createPnlScrollHolder();
	}
	
	private void createPnlScrollHolder(){
		pnlScrollHolder = new Composite(pnlPanelDivider, SWT.NONE);
		pnlScrollHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlScrollHolder.setData("name", "pnlScrollHolder");
		GridData pnlScrollHolderlayoutData = new GridData();
		pnlScrollHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlScrollHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlScrollHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlScrollHolderlayoutData.grabExcessVerticalSpace = true;
		pnlScrollHolder.setLayoutData(pnlScrollHolderlayoutData);
		pnlScrollHolder.setData("yrc:customType", "TaskComposite");
		// Two equal-width columns. The four create calls below run in grid order. pnlTopHolder and
		// pnlContactPersonInfoHolder each span both columns, so they take rows one and two.
		// pnlLeftSide and pnlRightSide then share row three, with shipping on the left and billing
		// on the right. Reordering the calls moves the sections around.
		GridLayout pnlScrollHolderlayout = new GridLayout(2, true);
		pnlScrollHolderlayout.marginHeight = 0;
		pnlScrollHolderlayout.marginWidth = 0;
		pnlScrollHolder.setLayout(pnlScrollHolderlayout);
		createPnlTopHolder();
		createPnlContactPersonInfoHolder();
		createPnlLeftSide();
		createPnlRightSide();
	}
	
	private void createPnlLeftSide(){
		// Left cell of the third row in pnlScrollHolder. It fills its cell in both directions and
		// wraps only the shipping address container.
		pnlLeftSide = new Composite(pnlScrollHolder, SWT.NONE);
		pnlLeftSide.setBackgroundMode(SWT.INHERIT_NONE);
		pnlLeftSide.setData("name", "pnlLeftSide");
		GridData pnlLeftSidelayoutData = new GridData();
		pnlLeftSidelayoutData.horizontalAlignment = SWT.FILL;
		pnlLeftSidelayoutData.verticalAlignment = SWT.FILL;
		pnlLeftSidelayoutData.grabExcessHorizontalSpace = true;
		pnlLeftSidelayoutData.grabExcessVerticalSpace = true;
		pnlLeftSide.setLayoutData(pnlLeftSidelayoutData);
		pnlLeftSide.setData("yrc:customType", "TaskComposite");
		GridLayout pnlLeftSidelayout = new GridLayout(1, true);
		pnlLeftSidelayout.marginHeight = 0;
		pnlLeftSidelayout.marginWidth = 0;
		pnlLeftSide.setLayout(pnlLeftSidelayout);
		createPnlShippingAddressContainer();
	}
	
	private void createPnlShippingAddressContainer(){
		// Zero margins and spacing give the embedded screen the container's whole area. Unlike its
		// parent, this container grabs only horizontal space.
		pnlShippingAddressContainer = new Composite(pnlLeftSide, SWT.NONE);
		pnlShippingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShippingAddressContainer.setData("name", "pnlShippingAddressContainer");
		GridData pnlShippingAddressContainerlayoutData = new GridData();
		pnlShippingAddressContainerlayoutData.horizontalAlignment = SWT.FILL;
		pnlShippingAddressContainerlayoutData.verticalAlignment = SWT.FILL;
		pnlShippingAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlShippingAddressContainer.setLayoutData(pnlShippingAddressContainerlayoutData);
		pnlShippingAddressContainer.setData("yrc:customType", "TaskComposite");
		GridLayout pnlShippingAddressContainerlayout = new GridLayout(1, false);
		pnlShippingAddressContainerlayout.horizontalSpacing = 0;
		pnlShippingAddressContainerlayout.verticalSpacing = 0;
		pnlShippingAddressContainerlayout.marginHeight = 0;
		pnlShippingAddressContainerlayout.marginWidth = 0;
		pnlShippingAddressContainer.setLayout(pnlShippingAddressContainerlayout);
		createPnlShippingAddress();
	}
	
	private void createPnlShippingAddress(){
		// Creates no widgets itself: it passes the container and the name 'pnlShippingAddress' to
		// the helper. This is why helper must be assigned before initialize runs. Whatever ends up
		// here is arranged by the container's one-column GridLayout.
		helper.embedExistingScreen(pnlShippingAddressContainer, "pnlShippingAddress");
	}
	
	private void createPnlContactPersonInfoHolder(){
		// Spans both columns of pnlScrollHolder and splits itself into two equal columns: customer
		// contact on the left and personal info on the right, following the order of the two calls
		// at the end.
		pnlContactPersonInfoHolder = new Composite(pnlScrollHolder, SWT.NONE);
		pnlContactPersonInfoHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactPersonInfoHolder.setData("name", "pnlContactPersonInfoHolder");
		GridData pnlContactPersonInfoHolderlayoutData = new GridData();
		pnlContactPersonInfoHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlContactPersonInfoHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlContactPersonInfoHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlContactPersonInfoHolderlayoutData.horizontalSpan = 2;
		pnlContactPersonInfoHolder.setLayoutData(pnlContactPersonInfoHolderlayoutData);
		pnlContactPersonInfoHolder.setData("yrc:customType", "TaskComposite");
		GridLayout pnlContactPersonInfoHolderlayout = new GridLayout(2, true);
		pnlContactPersonInfoHolderlayout.marginHeight = 0;
		pnlContactPersonInfoHolderlayout.marginWidth = 0;
		pnlContactPersonInfoHolder.setLayout(pnlContactPersonInfoHolderlayout);
		createPnlCustomerContactHolder();
		createPnlPersonalInfoHolder();
	}
	
	private void createPnlPersonalInfoHolder(){
		// One column with 1-pixel margins and spacing: the title sits above the body with a
		// one-pixel band around and between them.
		pnlPersonalInfoHolder = new Composite(pnlContactPersonInfoHolder, SWT.NONE);
		pnlPersonalInfoHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPersonalInfoHolder.setData("name", "pnlPersonalInfoHolder");
		GridData pnlPersonalInfoHolderlayoutData = new GridData();
		pnlPersonalInfoHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlPersonalInfoHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlPersonalInfoHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlPersonalInfoHolder.setLayoutData(pnlPersonalInfoHolderlayoutData);
		GridLayout pnlPersonalInfoHolderlayout = new GridLayout(1, false);
		pnlPersonalInfoHolderlayout.horizontalSpacing = 1;
		pnlPersonalInfoHolderlayout.verticalSpacing = 1;
		pnlPersonalInfoHolderlayout.marginHeight = 1;
		pnlPersonalInfoHolderlayout.marginWidth = 1;
		pnlPersonalInfoHolder.setLayout(pnlPersonalInfoHolderlayout);
		// Each paint event is passed to helper.paintControl together with this panel's name. The
		// same helper method serves all four titled holders, so that string is the only thing that
		// tells them apart.
		pnlPersonalInfoHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlPersonalInfoHolder");
			}
		});
		createPnlPersonalInfoTitle();
		createPnlPersonalInfoBody();
	}
	
	private void createPnlPersonalInfoBody(){
		// Right cell of pnlContactPersonInfoHolder. It grabs both ways, so it takes any spare
		// height in the personal info holder below the title.
		pnlPersonalInfoBody = new Composite(pnlPersonalInfoHolder, SWT.NONE);
		pnlPersonalInfoBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPersonalInfoBody.setData("name", "pnlPersonalInfoBody");
		GridData pnlPersonalInfoBodylayoutData = new GridData();
		pnlPersonalInfoBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlPersonalInfoBodylayoutData.verticalAlignment = SWT.FILL;
		pnlPersonalInfoBodylayoutData.grabExcessHorizontalSpace = true;
		pnlPersonalInfoBodylayoutData.grabExcessVerticalSpace = true;
		pnlPersonalInfoBody.setLayoutData(pnlPersonalInfoBodylayoutData);
		// Two columns: label, then field. Each label is created just before its create method
		// runs, so the label lands in column one and the date composite in column two of the same
		// row. That gives three rows: date of birth, spouse date of birth, wedding anniversary.
		GridLayout pnlPersonalInfoBodylayout = new GridLayout(2, false);
		pnlPersonalInfoBody.setLayout(pnlPersonalInfoBodylayout);
		lblDateOfBirth = new Label(pnlPersonalInfoBody, SWT.LEFT);
		GridData lblDateOfBirthlayoutData = new GridData();
		lblDateOfBirthlayoutData.horizontalAlignment = SWT.FILL;
		lblDateOfBirthlayoutData.verticalAlignment = SWT.CENTER;
		lblDateOfBirth.setLayoutData(lblDateOfBirthlayoutData);
		lblDateOfBirth.setText("Date_Of_Birth");
		createCstmDateOfBirth();
		lblSpouseDateOfBirth = new Label(pnlPersonalInfoBody, SWT.LEFT);
		GridData lblSpouseDateOfBirthlayoutData = new GridData();
		lblSpouseDateOfBirthlayoutData.horizontalAlignment = SWT.FILL;
		lblSpouseDateOfBirthlayoutData.verticalAlignment = SWT.CENTER;
		lblSpouseDateOfBirth.setLayoutData(lblSpouseDateOfBirthlayoutData);
		lblSpouseDateOfBirth.setText("Spouse_Date_Of_Birth");
		createCstmSpouseDateOfBirth();
		lblWeddingAnniversaryDate = new Label(pnlPersonalInfoBody, SWT.LEFT);
		GridData lblWeddingAnniversaryDatelayoutData = new GridData();
		lblWeddingAnniversaryDatelayoutData.horizontalAlignment = SWT.FILL;
		lblWeddingAnniversaryDatelayoutData.verticalAlignment = SWT.CENTER;
		lblWeddingAnniversaryDate.setLayoutData(lblWeddingAnniversaryDatelayoutData);
		lblWeddingAnniversaryDate.setText("Wedding_Anniversary");
		createCstmWeddingAnniversaryDate();
	}
	
	private void createCstmWeddingAnniversaryDate(){
		// Adds exactly one cell to pnlPersonalInfoBody. Adding a second child here would shift
		// every later label into the wrong column.
		cstmWeddingAnniversaryDate  = new Composite(pnlPersonalInfoBody,
				SWT.NONE);
		cstmWeddingAnniversaryDate.setData("name",
				"cstmWeddingAnniversaryDate");
		// Two columns with no margins: the text, then the calendar button, 5 pixels apart.
		GridLayout cstmWeddingAnniversaryDateLayout = new GridLayout(2, false);
		cstmWeddingAnniversaryDateLayout.marginWidth = 0;
		cstmWeddingAnniversaryDateLayout.marginHeight = 0;
		cstmWeddingAnniversaryDateLayout.horizontalSpacing = 5;
		cstmWeddingAnniversaryDateLayout.verticalSpacing = 0;
		cstmWeddingAnniversaryDate.setLayout(cstmWeddingAnniversaryDateLayout);
		GridData cstmWeddingAnniversaryDatelayoutData = new GridData();
		// The composite is centred in its cell instead of filling it, so it keeps its preferred
		// width however wide the column becomes.
		cstmWeddingAnniversaryDatelayoutData.horizontalAlignment = GridData.CENTER;
		cstmWeddingAnniversaryDate.setLayoutData(cstmWeddingAnniversaryDatelayoutData);
		GridData lblGridData = new GridData();
		lblGridData.horizontalAlignment = GridData.END;

		GridData txtGridData = new GridData();
		// The text fills its own column, but nothing in this inner grid grabs extra width, so the
		// field stays at its preferred size.
		txtGridData.horizontalAlignment = SWT.FILL;
		txtCstmWeddingAnniversaryDate = new Text(cstmWeddingAnniversaryDate, SWT.BORDER);
		txtCstmWeddingAnniversaryDate.setLayoutData(txtGridData);
		
		btnCstmWeddingAnniversaryDate = new Button(cstmWeddingAnniversaryDate, SWT.NONE);
		// Uses the 'DateLookup' image from YRCPlatformUI. A click passes
		// txtCstmWeddingAnniversaryDate to YRCPlatformUI.showCalendar; the listener reads the
		// field at click time.
		btnCstmWeddingAnniversaryDate.setImage(YRCPlatformUI.getImage("DateLookup"));
		btnCstmWeddingAnniversaryDate.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				YRCPlatformUI.showCalendar(txtCstmWeddingAnniversaryDate);				
			}

		});
		// The calendar button gets plain grid data with no hints, so it takes its preferred size.
		btnCstmWeddingAnniversaryDate.setLayoutData(new GridData());
		btnCstmWeddingAnniversaryDate.setData("name",	"btnCstmWeddingAnniversaryDate");
	}
	
	private void createCstmSpouseDateOfBirth(){
		// Same structure as createCstmWeddingAnniversaryDate, tied to txtCstmSpouseDateOfBirth. It
		// must also add exactly one composite so the rows of pnlPersonalInfoBody stay aligned.
		cstmSpouseDateOfBirth  = new Composite(pnlPersonalInfoBody,
				SWT.NONE);
		cstmSpouseDateOfBirth.setData("name",
				"cstmSpouseDateOfBirth");
		GridLayout cstmSpouseDateOfBirthLayout = new GridLayout(2, false);
		cstmSpouseDateOfBirthLayout.marginWidth = 0;
		cstmSpouseDateOfBirthLayout.marginHeight = 0;
		cstmSpouseDateOfBirthLayout.horizontalSpacing = 5;
		cstmSpouseDateOfBirthLayout.verticalSpacing = 0;
		cstmSpouseDateOfBirth.setLayout(cstmSpouseDateOfBirthLayout);
		GridData cstmSpouseDateOfBirthlayoutData = new GridData();
		cstmSpouseDateOfBirthlayoutData.horizontalAlignment = GridData.CENTER;
		cstmSpouseDateOfBirth.setLayoutData(cstmSpouseDateOfBirthlayoutData);
		GridData lblGridData = new GridData();
		lblGridData.horizontalAlignment = GridData.END;

		GridData txtGridData = new GridData();
		txtGridData.horizontalAlignment = SWT.FILL;
		txtCstmSpouseDateOfBirth = new Text(cstmSpouseDateOfBirth,
				SWT.BORDER);
		txtCstmSpouseDateOfBirth.setLayoutData(txtGridData);
		
		// Unlike btnConfirm, btnNext and btnClose, this button gets no binding data; its only
		// action is the calendar listener below.
		btnCstmSpouseDateOfBirth = new Button(cstmSpouseDateOfBirth, SWT.NONE);
		btnCstmSpouseDateOfBirth.setImage(YRCPlatformUI
				.getImage("DateLookup"));
		btnCstmSpouseDateOfBirth
				.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						YRCPlatformUI.showCalendar(txtCstmSpouseDateOfBirth);
					}

				});
		btnCstmSpouseDateOfBirth.setLayoutData(new GridData());
		btnCstmSpouseDateOfBirth.setData("name",
				"btnCstmSpouseDateOfBirth");
	}
	
	private void createCstmDateOfBirth(){
		// Third copy of the date-and-button pattern. Its composite is the second cell of the first
		// row in pnlPersonalInfoBody, to the right of the Date_Of_Birth label.
		cstmDateOfBirth  = new Composite(pnlPersonalInfoBody,
				SWT.NONE);
		cstmDateOfBirth.setData("name",
				"cstmDateOfBirth");
		GridLayout cstmDateOfBirthLayout = new GridLayout(2, false);
		cstmDateOfBirthLayout.marginWidth = 0;
		cstmDateOfBirthLayout.marginHeight = 0;
		cstmDateOfBirthLayout.horizontalSpacing = 5;
		cstmDateOfBirthLayout.verticalSpacing = 0;
		cstmDateOfBirth.setLayout(cstmDateOfBirthLayout);
		GridData cstmDateOfBirthlayoutData = new GridData();
		cstmDateOfBirthlayoutData.horizontalAlignment = GridData.CENTER;
		cstmDateOfBirth.setLayoutData(cstmDateOfBirthlayoutData);
		GridData lblGridData = new GridData();
		lblGridData.horizontalAlignment = GridData.END;

		GridData txtGridData = new GridData();
		txtGridData.horizontalAlignment = SWT.FILL;
		txtCstmDateOfBirth = new Text(cstmDateOfBirth,
				SWT.BORDER);
		txtCstmDateOfBirth.setLayoutData(txtGridData);
		
		// Created after the text, so it takes the second column of the inner grid, to the right of
		// the field.
		btnCstmDateOfBirth = new Button(cstmDateOfBirth, SWT.NONE);
		btnCstmDateOfBirth.setImage(YRCPlatformUI
				.getImage("DateLookup"));
		btnCstmDateOfBirth
				.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						YRCPlatformUI.showCalendar(txtCstmDateOfBirth);
					}

				});
		btnCstmDateOfBirth.setLayoutData(new GridData());
		btnCstmDateOfBirth.setData("name",
				"btnCstmDateOfBirth");
	}
	
	private void createPnlPersonalInfoTitle(){
		// Title strip placed above the personal info body because createPnlPersonalInfoHolder
		// calls this first.
		pnlPersonalInfoTitle = new Composite(pnlPersonalInfoHolder, SWT.NONE);
		pnlPersonalInfoTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPersonalInfoTitle.setData("name", "pnlPersonalInfoTitle");
		GridData pnlPersonalInfoTitlelayoutData = new GridData();
		pnlPersonalInfoTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlPersonalInfoTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlPersonalInfoTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlPersonalInfoTitle.setLayoutData(pnlPersonalInfoTitlelayoutData);
		// Two columns with 2-pixel margins and spacing, but only one label is added, so the second
		// column stays empty.
		GridLayout pnlPersonalInfoTitlelayout = new GridLayout(2, false);
		pnlPersonalInfoTitlelayout.horizontalSpacing = 2;
		pnlPersonalInfoTitlelayout.verticalSpacing = 2;
		pnlPersonalInfoTitlelayout.marginHeight = 2;
		pnlPersonalInfoTitlelayout.marginWidth = 2;
		pnlPersonalInfoTitle.setLayout(pnlPersonalInfoTitlelayout);
		// The label gets the text 'Personal_Info' here. setBindingForComponents later attaches a
		// label binding to it named lblPersonalInfoTitle.
		lblPersonalInfoTitle = new Label(pnlPersonalInfoTitle, SWT.LEFT);
		GridData lblPersonalInfoTitlelayoutData = new GridData();
		lblPersonalInfoTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblPersonalInfoTitle.setLayoutData(lblPersonalInfoTitlelayoutData);
		lblPersonalInfoTitle.setText("Personal_Info");
	}
	
	private void createPnlCustomerContactHolder(){
		// Left cell of pnlContactPersonInfoHolder, built with the same titled-holder pattern as
		// pnlPersonalInfoHolder.
		pnlCustomerContactHolder = new Composite(pnlContactPersonInfoHolder, SWT.NONE);
		pnlCustomerContactHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerContactHolder.setData("name", "pnlCustomerContactHolder");
		GridData pnlCustomerContactHolderlayoutData = new GridData();
		pnlCustomerContactHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerContactHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerContactHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerContactHolder.setLayoutData(pnlCustomerContactHolderlayoutData);
		GridLayout pnlCustomerContactHolderlayout = new GridLayout(1, false);
		pnlCustomerContactHolderlayout.horizontalSpacing = 1;
		pnlCustomerContactHolderlayout.verticalSpacing = 1;
		pnlCustomerContactHolderlayout.marginHeight = 1;
		pnlCustomerContactHolderlayout.marginWidth = 1;
		pnlCustomerContactHolder.setLayout(pnlCustomerContactHolderlayout);
		// Paint events go to helper.paintControl under the name 'pnlCustomerContactHolder'.
		pnlCustomerContactHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlCustomerContactHolder");
			}
		});
		createPnlCustomerContactTitle();
		createPnlCustomerContactBody();
	}
	
	private void createPnlCustomerContactTitle(){
		// Like the personal info title, this uses a two-column grid that holds a single label.
		pnlCustomerContactTitle = new Composite(pnlCustomerContactHolder, SWT.NONE);
		pnlCustomerContactTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerContactTitle.setData("name", "pnlCustomerContactTitle");
		GridData pnlCustomerContactTitlelayoutData = new GridData();
		pnlCustomerContactTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerContactTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerContactTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerContactTitle.setLayoutData(pnlCustomerContactTitlelayoutData);
		GridLayout pnlCustomerContactTitlelayout = new GridLayout(2, false);
		pnlCustomerContactTitlelayout.horizontalSpacing = 2;
		pnlCustomerContactTitlelayout.verticalSpacing = 2;
		pnlCustomerContactTitlelayout.marginHeight = 2;
		pnlCustomerContactTitlelayout.marginWidth = 2;
		pnlCustomerContactTitle.setLayout(pnlCustomerContactTitlelayout);
		lblCustomerContactTitle = new Label(pnlCustomerContactTitle, SWT.LEFT);
		GridData lblCustomerContactTitlelayoutData = new GridData();
		lblCustomerContactTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerContactTitle.setLayoutData(lblCustomerContactTitlelayoutData);
		lblCustomerContactTitle.setText("Customer_Contact");
	}
	
	private void createPnlCustomerContactBody(){
		// Grabs in both directions, so it takes the spare height of the customer contact holder
		// below its title.
		pnlCustomerContactBody = new Composite(pnlCustomerContactHolder, SWT.NONE);
		pnlCustomerContactBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerContactBody.setData("name", "pnlCustomerContactBody");
		GridData pnlCustomerContactBodylayoutData = new GridData();
		pnlCustomerContactBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerContactBodylayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerContactBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerContactBodylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerContactBody.setLayoutData(pnlCustomerContactBodylayoutData);
		// Four columns hold two label-and-text pairs per row, filled in creation order. Row one:
		// Home_Phone and Home_Fax. Row two: Work_Phone and Work_Fax. Row three: CS_Mobile_Phone
		// alone, leaving the last two cells empty.
		GridLayout pnlCustomerContactBodylayout = new GridLayout(4, false);
		pnlCustomerContactBody.setLayout(pnlCustomerContactBodylayout);
		lblEveningPhone = new Label(pnlCustomerContactBody, SWT.LEFT);
		GridData lblEveningPhonelayoutData = new GridData();
		lblEveningPhonelayoutData.horizontalAlignment = SWT.FILL;
		lblEveningPhonelayoutData.verticalAlignment = SWT.CENTER;
		lblEveningPhone.setLayoutData(lblEveningPhonelayoutData);
		lblEveningPhone.setText("Home_Phone");
		// Each text column grabs extra width, so spare width goes to the fields while the labels
		// keep their preferred width.
		txtEveningPhone = new Text(pnlCustomerContactBody, SWT.BORDER);
		GridData txtEveningPhonelayoutData = new GridData();
		txtEveningPhonelayoutData.horizontalAlignment = SWT.FILL;
		txtEveningPhonelayoutData.grabExcessHorizontalSpace = true;
		txtEveningPhone.setLayoutData(txtEveningPhonelayoutData);
		lblEveningFaxNo = new Label(pnlCustomerContactBody, SWT.LEFT);
		GridData lblEveningFaxNolayoutData = new GridData();
		lblEveningFaxNolayoutData.horizontalAlignment = SWT.FILL;
		lblEveningFaxNolayoutData.verticalAlignment = SWT.CENTER;
		lblEveningFaxNo.setLayoutData(lblEveningFaxNolayoutData);
		lblEveningFaxNo.setText("Home_Fax");
		txtEveningFaxNo = new Text(pnlCustomerContactBody, SWT.BORDER);
		GridData txtEveningFaxNolayoutData = new GridData();
		txtEveningFaxNolayoutData.horizontalAlignment = SWT.FILL;
		txtEveningFaxNolayoutData.grabExcessHorizontalSpace = true;
		txtEveningFaxNo.setLayoutData(txtEveningFaxNolayoutData);
		lblDayPhone = new Label(pnlCustomerContactBody, SWT.LEFT);
		GridData lblDayPhonelayoutData = new GridData();
		lblDayPhonelayoutData.horizontalAlignment = SWT.FILL;
		lblDayPhonelayoutData.verticalAlignment = SWT.CENTER;
		lblDayPhone.setLayoutData(lblDayPhonelayoutData);
		lblDayPhone.setText("Work_Phone");
		txtDayPhone = new Text(pnlCustomerContactBody, SWT.BORDER);
		GridData txtDayPhonelayoutData = new GridData();
		txtDayPhonelayoutData.horizontalAlignment = SWT.FILL;
		txtDayPhonelayoutData.grabExcessHorizontalSpace = true;
		txtDayPhone.setLayoutData(txtDayPhonelayoutData);
		lblDayFaxNo = new Label(pnlCustomerContactBody, SWT.LEFT);
		GridData lblDayFaxNolayoutData = new GridData();
		lblDayFaxNolayoutData.horizontalAlignment = SWT.FILL;
		lblDayFaxNolayoutData.verticalAlignment = SWT.CENTER;
		lblDayFaxNo.setLayoutData(lblDayFaxNolayoutData);
		lblDayFaxNo.setText("Work_Fax");
		txtDayFaxNo = new Text(pnlCustomerContactBody, SWT.BORDER);
		GridData txtDayFaxNolayoutData = new GridData();
		txtDayFaxNolayoutData.horizontalAlignment = SWT.FILL;
		txtDayFaxNolayoutData.grabExcessHorizontalSpace = true;
		txtDayFaxNo.setLayoutData(txtDayFaxNolayoutData);
		lblMobilePhone = new Label(pnlCustomerContactBody, SWT.LEFT);
		GridData lblMobilePhonelayoutData = new GridData();
		lblMobilePhonelayoutData.horizontalAlignment = SWT.FILL;
		lblMobilePhonelayoutData.verticalAlignment = SWT.CENTER;
		lblMobilePhone.setLayoutData(lblMobilePhonelayoutData);
		lblMobilePhone.setText("CS_Mobile_Phone");
		txtMobilePhone = new Text(pnlCustomerContactBody, SWT.BORDER);
		GridData txtMobilePhonelayoutData = new GridData();
		txtMobilePhonelayoutData.horizontalAlignment = SWT.FILL;
		txtMobilePhonelayoutData.grabExcessHorizontalSpace = true;
		txtMobilePhone.setLayoutData(txtMobilePhonelayoutData);
	}
	
	private void createPnlTopHolder(){
		// Spans both columns of pnlScrollHolder, which makes it the first row of the scrolling
		// area.
		pnlTopHolder = new Composite(pnlScrollHolder, SWT.NONE);
		pnlTopHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTopHolder.setData("name", "pnlTopHolder");
		GridData pnlTopHolderlayoutData = new GridData();
		pnlTopHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlTopHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlTopHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlTopHolderlayoutData.horizontalSpan = 2;
		pnlTopHolder.setLayoutData(pnlTopHolderlayoutData);
		pnlTopHolder.setData("yrc:customType", "TaskComposite");
		// Two equal columns: customer account on the left and the web user block on the right,
		// following the order of the two calls at the end. This panel does not grab vertical
		// space.
		GridLayout pnlTopHolderlayout = new GridLayout(2, true);
		pnlTopHolderlayout.marginHeight = 0;
		pnlTopHolderlayout.marginWidth = 0;
		pnlTopHolder.setLayout(pnlTopHolderlayout);
		createPnlTopLeftHolder();
		createPnlTopRightHolder();
	}
	
	private void createPnlTopRightHolder(){
		// Right cell of pnlTopHolder. It grabs vertical space, which pnlTopLeftHolder does not.
		pnlTopRightHolder = new Composite(pnlTopHolder, SWT.NONE);
		pnlTopRightHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTopRightHolder.setData("name", "pnlTopRightHolder");
		GridData pnlTopRightHolderlayoutData = new GridData();
		pnlTopRightHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlTopRightHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlTopRightHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlTopRightHolderlayoutData.grabExcessVerticalSpace = true;
		pnlTopRightHolder.setLayoutData(pnlTopRightHolderlayoutData);
		pnlTopRightHolder.setData("yrc:customType", "TaskComposite");
		// One column with no margins that wraps only the web user holder.
		GridLayout pnlTopRightHolderlayout = new GridLayout(1, false);
		pnlTopRightHolderlayout.marginHeight = 0;
		pnlTopRightHolderlayout.marginWidth = 0;
		pnlTopRightHolder.setLayout(pnlTopRightHolderlayout);
		createYCDBusinessContactpnlUserHolder();
	}
	
	private void createYCDBusinessContactpnlUserHolder(){
		// Third titled holder. Unlike the other three, it also grabs vertical space.
		YCDBusinessContactpnlUserHolder = new Composite(pnlTopRightHolder, SWT.NONE);
		YCDBusinessContactpnlUserHolder.setBackgroundMode(SWT.INHERIT_NONE);
		YCDBusinessContactpnlUserHolder.setData("name", "YCDBusinessContactpnlUserHolder");
		GridData YCDBusinessContactpnlUserHolderlayoutData = new GridData();
		YCDBusinessContactpnlUserHolderlayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserHolderlayoutData.verticalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserHolderlayoutData.grabExcessHorizontalSpace = true;
		YCDBusinessContactpnlUserHolderlayoutData.grabExcessVerticalSpace = true;
		YCDBusinessContactpnlUserHolder.setLayoutData(YCDBusinessContactpnlUserHolderlayoutData);
		GridLayout YCDBusinessContactpnlUserHolderlayout = new GridLayout(1, false);
		YCDBusinessContactpnlUserHolderlayout.horizontalSpacing = 1;
		YCDBusinessContactpnlUserHolderlayout.verticalSpacing = 1;
		YCDBusinessContactpnlUserHolderlayout.marginHeight = 1;
		YCDBusinessContactpnlUserHolderlayout.marginWidth = 1;
		YCDBusinessContactpnlUserHolder.setLayout(YCDBusinessContactpnlUserHolderlayout);
		// Paint events go to helper.paintControl under the name 'YCDBusinessContactpnlUserHolder'.
		YCDBusinessContactpnlUserHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "YCDBusinessContactpnlUserHolder");
			}
		});
		createYCDBusinessContactpnlUserTitle();
		createYCDBusinessContactpnlUserBody();
	}
	
	private void createYCDBusinessContactpnlUserTitle(){
		// Like pnlCustomerAccountTitle, this title strip has a single column for its single label,
		// 'Web_User'.
		YCDBusinessContactpnlUserTitle = new Composite(YCDBusinessContactpnlUserHolder, SWT.NONE);
		YCDBusinessContactpnlUserTitle.setBackgroundMode(SWT.INHERIT_NONE);
		YCDBusinessContactpnlUserTitle.setData("name", "YCDBusinessContactpnlUserTitle");
		GridData YCDBusinessContactpnlUserTitlelayoutData = new GridData();
		YCDBusinessContactpnlUserTitlelayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserTitlelayoutData.verticalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserTitlelayoutData.grabExcessHorizontalSpace = true;
		YCDBusinessContactpnlUserTitle.setLayoutData(YCDBusinessContactpnlUserTitlelayoutData);
		GridLayout YCDBusinessContactpnlUserTitlelayout = new GridLayout(1, false);
		YCDBusinessContactpnlUserTitlelayout.horizontalSpacing = 2;
		YCDBusinessContactpnlUserTitlelayout.verticalSpacing = 2;
		YCDBusinessContactpnlUserTitlelayout.marginHeight = 2;
		YCDBusinessContactpnlUserTitlelayout.marginWidth = 2;
		YCDBusinessContactpnlUserTitle.setLayout(YCDBusinessContactpnlUserTitlelayout);
		YCDBusinessContactlblUserTitle = new Label(YCDBusinessContactpnlUserTitle, SWT.LEFT);
		GridData YCDBusinessContactlblUserTitlelayoutData = new GridData();
		YCDBusinessContactlblUserTitlelayoutData.verticalAlignment = SWT.CENTER;
		YCDBusinessContactlblUserTitle.setLayoutData(YCDBusinessContactlblUserTitlelayoutData);
		YCDBusinessContactlblUserTitle.setText("Web_User");
	}
	
	private void createYCDBusinessContactpnlUserBody(){
		// Body of the web user block, placed below its title by the call order in
		// createYCDBusinessContactpnlUserHolder.
		YCDBusinessContactpnlUserBody = new Composite(YCDBusinessContactpnlUserHolder, SWT.NONE);
		YCDBusinessContactpnlUserBody.setBackgroundMode(SWT.INHERIT_NONE);
		YCDBusinessContactpnlUserBody.setData("name", "YCDBusinessContactpnlUserBody");
		GridData YCDBusinessContactpnlUserBodylayoutData = new GridData();
		YCDBusinessContactpnlUserBodylayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserBodylayoutData.verticalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserBodylayoutData.grabExcessHorizontalSpace = true;
		YCDBusinessContactpnlUserBodylayoutData.grabExcessVerticalSpace = true;
		YCDBusinessContactpnlUserBody.setLayoutData(YCDBusinessContactpnlUserBodylayoutData);
		// Two columns: the 'Login' label with its text in row one, the 'Locale' label with its
		// combo in row two. Both inputs grab the spare width.
		GridLayout YCDBusinessContactpnlUserBodylayout = new GridLayout(2, false);
		YCDBusinessContactpnlUserBody.setLayout(YCDBusinessContactpnlUserBodylayout);
		YCDBusinessContactlblLoginID = new Label(YCDBusinessContactpnlUserBody, SWT.LEFT);
		GridData YCDBusinessContactlblLoginIDlayoutData = new GridData();
		YCDBusinessContactlblLoginIDlayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContactlblLoginIDlayoutData.verticalAlignment = SWT.CENTER;
		YCDBusinessContactlblLoginID.setLayoutData(YCDBusinessContactlblLoginIDlayoutData);
		YCDBusinessContactlblLoginID.setText("Login");
		YCDBusinessContacttxtLoginid = new Text(YCDBusinessContactpnlUserBody, SWT.BORDER);
		GridData YCDBusinessContacttxtLoginidlayoutData = new GridData();
		YCDBusinessContacttxtLoginidlayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContacttxtLoginidlayoutData.grabExcessHorizontalSpace = true;
		YCDBusinessContacttxtLoginid.setLayoutData(YCDBusinessContacttxtLoginidlayoutData);
		YCDBusinessContactlblLocale = new Label(YCDBusinessContactpnlUserBody, SWT.LEFT);
		GridData YCDBusinessContactlblLocalelayoutData = new GridData();
		YCDBusinessContactlblLocalelayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContactlblLocalelayoutData.verticalAlignment = SWT.CENTER;
		YCDBusinessContactlblLocale.setLayoutData(YCDBusinessContactlblLocalelayoutData);
		YCDBusinessContactlblLocale.setText("Locale");
		// Read-only, so the user can only pick from the entries supplied by the getLocaleList
		// binding.
		YCDBusinessContactcmbLocale = new Combo(YCDBusinessContactpnlUserBody, SWT.READ_ONLY);
		GridData YCDBusinessContactcmbLocalelayoutData = new GridData();
		YCDBusinessContactcmbLocalelayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContactcmbLocalelayoutData.grabExcessHorizontalSpace = true;
		YCDBusinessContactcmbLocale.setLayoutData(YCDBusinessContactcmbLocalelayoutData);
	}
	
	private void createPnlTopLeftHolder(){
		// Left cell of pnlTopHolder; it grabs only horizontal space and wraps the customer account
		// holder.
		pnlTopLeftHolder = new Composite(pnlTopHolder, SWT.NONE);
		pnlTopLeftHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTopLeftHolder.setData("name", "pnlTopLeftHolder");
		GridData pnlTopLeftHolderlayoutData = new GridData();
		pnlTopLeftHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlTopLeftHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlTopLeftHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlTopLeftHolder.setLayoutData(pnlTopLeftHolderlayoutData);
		pnlTopLeftHolder.setData("yrc:customType", "TaskComposite");
		GridLayout pnlTopLeftHolderlayout = new GridLayout(1, false);
		pnlTopLeftHolderlayout.marginHeight = 0;
		pnlTopLeftHolderlayout.marginWidth = 0;
		pnlTopLeftHolder.setLayout(pnlTopLeftHolderlayout);
		createPnlCustomerAccountHolder();
	}
	
	private void createPnlCustomerAccountHolder(){
		// Fourth titled holder, with the same one-column, 1-pixel pattern as the others.
		pnlCustomerAccountHolder = new Composite(pnlTopLeftHolder, SWT.NONE);
		pnlCustomerAccountHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerAccountHolder.setData("name", "pnlCustomerAccountHolder");
		GridData pnlCustomerAccountHolderlayoutData = new GridData();
		pnlCustomerAccountHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerAccountHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerAccountHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerAccountHolder.setLayoutData(pnlCustomerAccountHolderlayoutData);
		GridLayout pnlCustomerAccountHolderlayout = new GridLayout(1, false);
		pnlCustomerAccountHolderlayout.horizontalSpacing = 1;
		pnlCustomerAccountHolderlayout.verticalSpacing = 1;
		pnlCustomerAccountHolderlayout.marginHeight = 1;
		pnlCustomerAccountHolderlayout.marginWidth = 1;
		pnlCustomerAccountHolder.setLayout(pnlCustomerAccountHolderlayout);
		// Paint events go to helper.paintControl under the name 'pnlCustomerAccountHolder'.
		pnlCustomerAccountHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlCustomerAccountHolder");
			}
		});
		createPnlCustomerAccountTitle();
		createPnlCustomerAccountBody();
	}
	
	private void createPnlCustomerAccountTitle(){
		// Placed above the account body because createPnlCustomerAccountHolder calls this first.
		pnlCustomerAccountTitle = new Composite(pnlCustomerAccountHolder, SWT.NONE);
		pnlCustomerAccountTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerAccountTitle.setData("name", "pnlCustomerAccountTitle");
		GridData pnlCustomerAccountTitlelayoutData = new GridData();
		pnlCustomerAccountTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerAccountTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerAccountTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerAccountTitle.setLayoutData(pnlCustomerAccountTitlelayoutData);
		// One column holding the single label 'Customer_Account'.
		GridLayout pnlCustomerAccountTitlelayout = new GridLayout(1, false);
		pnlCustomerAccountTitlelayout.horizontalSpacing = 2;
		pnlCustomerAccountTitlelayout.verticalSpacing = 2;
		pnlCustomerAccountTitlelayout.marginHeight = 2;
		pnlCustomerAccountTitlelayout.marginWidth = 2;
		pnlCustomerAccountTitle.setLayout(pnlCustomerAccountTitlelayout);
		lblCustomerAccountTitle = new Label(pnlCustomerAccountTitle, SWT.LEFT);
		GridData lblCustomerAccountTitlelayoutData = new GridData();
		lblCustomerAccountTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerAccountTitle.setLayoutData(lblCustomerAccountTitlelayoutData);
		lblCustomerAccountTitle.setText("Customer_Account");
	}
	
	private void createPnlCustomerAccountBody(){
		// Grabs in both directions, so it takes any spare height of the account holder below its
		// title.
		pnlCustomerAccountBody = new Composite(pnlCustomerAccountHolder, SWT.NONE);
		pnlCustomerAccountBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerAccountBody.setData("name", "pnlCustomerAccountBody");
		GridData pnlCustomerAccountBodylayoutData = new GridData();
		pnlCustomerAccountBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerAccountBodylayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerAccountBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerAccountBodylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerAccountBody.setLayoutData(pnlCustomerAccountBodylayoutData);
		// Four columns, filled in creation order. Row one: First_Name, its text, CS_Middle_Name,
		// and a narrow middle-name text. Every later row is a label followed by a control spanning
		// three columns: Last_Name, the Title combo, Email_Address, Job_Title and CE_Department.
		// The wide fields therefore line up under the first-name text.
		GridLayout pnlCustomerAccountBodylayout = new GridLayout(4, false);
		pnlCustomerAccountBody.setLayout(pnlCustomerAccountBodylayout);
		lblFirstName = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblFirstNamelayoutData = new GridData();
		lblFirstNamelayoutData.horizontalAlignment = SWT.FILL;
		lblFirstNamelayoutData.verticalAlignment = SWT.CENTER;
		lblFirstName.setLayoutData(lblFirstNamelayoutData);
		lblFirstName.setText("First_Name");
		txtFirstName = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtFirstNamelayoutData = new GridData();
		txtFirstNamelayoutData.horizontalAlignment = SWT.FILL;
		txtFirstNamelayoutData.grabExcessHorizontalSpace = true;
		txtFirstName.setLayoutData(txtFirstNamelayoutData);
		lblMiddleName = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblMiddleNamelayoutData = new GridData();
		lblMiddleNamelayoutData.horizontalAlignment = SWT.FILL;
		lblMiddleNamelayoutData.verticalAlignment = SWT.CENTER;
		lblMiddleName.setLayoutData(lblMiddleNamelayoutData);
		lblMiddleName.setText("CS_Middle_Name");
		txtMiddleName = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtMiddleNamelayoutData = new GridData();
		txtMiddleNamelayoutData.horizontalAlignment = SWT.FILL;
		// A 40-pixel width hint with no grab keeps the middle-name field narrow next to the
		// first-name field.
		txtMiddleNamelayoutData.widthHint = 40;
		txtMiddleName.setLayoutData(txtMiddleNamelayoutData);
		lblLastName = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblLastNamelayoutData = new GridData();
		lblLastNamelayoutData.horizontalAlignment = SWT.FILL;
		lblLastNamelayoutData.verticalAlignment = SWT.CENTER;
		lblLastName.setLayoutData(lblLastNamelayoutData);
		lblLastName.setText("Last_Name");
		txtLastName = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtLastNamelayoutData = new GridData();
		txtLastNamelayoutData.horizontalAlignment = SWT.FILL;
		txtLastNamelayoutData.grabExcessHorizontalSpace = true;
		// Spans columns two to four, filling the rest of the row after its label.
		txtLastNamelayoutData.horizontalSpan = 3;
		txtLastName.setLayoutData(txtLastNamelayoutData);
		lblTitle = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setText("Title");
		// Read-only; its entries come from the getTitleList binding set up in
		// setBindingForComponents.
		cmbTitle = new Combo(pnlCustomerAccountBody, SWT.READ_ONLY);
		GridData cmbTitlelayoutData = new GridData();
		cmbTitlelayoutData.horizontalAlignment = SWT.FILL;
		cmbTitlelayoutData.horizontalSpan = 3;
		cmbTitle.setLayoutData(cmbTitlelayoutData);
		lblEmailID = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblEmailIDlayoutData = new GridData();
		lblEmailIDlayoutData.horizontalAlignment = SWT.FILL;
		lblEmailIDlayoutData.verticalAlignment = SWT.CENTER;
		lblEmailID.setLayoutData(lblEmailIDlayoutData);
		lblEmailID.setText("Email_Address");
		txtEmailID = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtEmailIDlayoutData = new GridData();
		txtEmailIDlayoutData.horizontalAlignment = SWT.FILL;
		txtEmailIDlayoutData.grabExcessHorizontalSpace = true;
		txtEmailIDlayoutData.horizontalSpan = 3;
		txtEmailID.setLayoutData(txtEmailIDlayoutData);
		lblJobTitle = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblJobTitlelayoutData = new GridData();
		lblJobTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblJobTitle.setLayoutData(lblJobTitlelayoutData);
		lblJobTitle.setText("Job_Title");
		txtJobTitle = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtJobTitlelayoutData = new GridData();
		txtJobTitlelayoutData.horizontalAlignment = SWT.FILL;
		txtJobTitlelayoutData.grabExcessHorizontalSpace = true;
		txtJobTitlelayoutData.horizontalSpan = 3;
		txtJobTitle.setLayoutData(txtJobTitlelayoutData);
		lblDepartment = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblDepartmentlayoutData = new GridData();
		lblDepartmentlayoutData.verticalAlignment = SWT.CENTER;
		lblDepartment.setLayoutData(lblDepartmentlayoutData);
		lblDepartment.setText("CE_Department");
		txtDepartment = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtDepartmentlayoutData = new GridData();
		txtDepartmentlayoutData.horizontalAlignment = SWT.FILL;
		txtDepartmentlayoutData.grabExcessHorizontalSpace = true;
		txtDepartmentlayoutData.horizontalSpan = 3;
		txtDepartment.setLayoutData(txtDepartmentlayoutData);
	}
	
	private void createPnlRightSide(){
		// Right cell of the third row in pnlScrollHolder, mirroring pnlLeftSide for the billing
		// address.
		pnlRightSide = new Composite(pnlScrollHolder, SWT.NONE);
		pnlRightSide.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRightSide.setData("name", "pnlRightSide");
		GridData pnlRightSidelayoutData = new GridData();
		pnlRightSidelayoutData.horizontalAlignment = SWT.FILL;
		pnlRightSidelayoutData.verticalAlignment = SWT.FILL;
		pnlRightSidelayoutData.grabExcessHorizontalSpace = true;
		pnlRightSidelayoutData.grabExcessVerticalSpace = true;
		pnlRightSide.setLayoutData(pnlRightSidelayoutData);
		pnlRightSide.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRightSidelayout = new GridLayout(1, false);
		pnlRightSidelayout.marginHeight = 0;
		pnlRightSidelayout.marginWidth = 0;
		pnlRightSide.setLayout(pnlRightSidelayout);
		createPnlBillingAddressContainer();
	}
	
	private void createPnlBillingAddressContainer(){
		pnlBillingAddressContainer = new Composite(pnlRightSide, SWT.NONE);
		pnlBillingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBillingAddressContainer.setData("name", "pnlBillingAddressContainer");
		GridData pnlBillingAddressContainerlayoutData = new GridData();
		pnlBillingAddressContainerlayoutData.horizontalAlignment = SWT.FILL;
		pnlBillingAddressContainerlayoutData.verticalAlignment = SWT.FILL;
		pnlBillingAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlBillingAddressContainer.setLayoutData(pnlBillingAddressContainerlayoutData);
		pnlBillingAddressContainer.setData("yrc:customType", "TaskComposite");
		// Zero margins and spacing, as for the shipping container, so the embedded screen gets the
		// full area.
		GridLayout pnlBillingAddressContainerlayout = new GridLayout(1, false);
		pnlBillingAddressContainerlayout.horizontalSpacing = 0;
		pnlBillingAddressContainerlayout.verticalSpacing = 0;
		pnlBillingAddressContainerlayout.marginHeight = 0;
		pnlBillingAddressContainerlayout.marginWidth = 0;
		pnlBillingAddressContainer.setLayout(pnlBillingAddressContainerlayout);
		createPnlBillingAddressEntry();
	}
	
	private void createPnlBillingAddressEntry(){
		// Like createPnlShippingAddress, but passes the name 'pnlBillingAddressEntry'; the content
		// comes from this helper call only.
		helper.embedExistingScreen(pnlBillingAddressContainer, "pnlBillingAddressEntry");
	}
	
	private void createPnlButtons(){
		// Sits under the scrolling panel in pnlRoot and is aligned to the end in both directions,
		// without grabbing, so the buttons gather at the bottom right.
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = SWT.END;
		pnlButtonslayoutData.verticalAlignment = SWT.END;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		// Two columns for three buttons. btnConfirm is excluded from layout, so btnNext and
		// btnClose fill columns one and two. If btnConfirm were laid out again, btnClose would
		// move to a second row unless the column count became three.
		GridLayout pnlButtonslayout = new GridLayout(2, false);
		pnlButtonslayout.marginHeight = 0;
		pnlButtonslayout.marginWidth = 0;
		pnlButtons.setLayout(pnlButtonslayout);
		btnConfirm = new Button(pnlButtons, SWT.PUSH);
		GridData btnConfirmlayoutData = new GridData();
		btnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
		// Every action button is given a height of 25 pixels.
		btnConfirmlayoutData.heightHint = 25;
		// Excluded and made invisible together, so the hidden button reserves no space.
		btnConfirmlayoutData.exclude = true;
		btnConfirm.setLayoutData(btnConfirmlayoutData);
		btnConfirm.setVisible(false);
		btnConfirm.setText("Btn_Confirm");
		btnNext = new Button(pnlButtons, SWT.PUSH);
		GridData btnNextlayoutData = new GridData();
		btnNextlayoutData.horizontalAlignment = GridData.CENTER;
		btnNextlayoutData.heightHint = 25;
		btnNext.setLayoutData(btnNextlayoutData);
		btnNext.setText("Btn_Next");
		btnClose = new Button(pnlButtons, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = GridData.CENTER;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");
	}
		
	public void setBindingForComponents(){
		// Label bindings carry only a name. It matches the field name used in initialize, and the
		// same string is passed to the helper.
		YRCLabelBindingData lblDateOfBirthbd = new YRCLabelBindingData();
		lblDateOfBirthbd.setName("lblDateOfBirth");
		lblDateOfBirth.setData("YRCLabelBindingDefinition", lblDateOfBirthbd);
		helper.setAdditionalLabelBindingAttributes(lblDateOfBirthbd, "lblDateOfBirth");
		YRCLabelBindingData lblSpouseDateOfBirthbd = new YRCLabelBindingData();
		lblSpouseDateOfBirthbd.setName("lblSpouseDateOfBirth");
		lblSpouseDateOfBirth.setData("YRCLabelBindingDefinition", lblSpouseDateOfBirthbd);
		helper.setAdditionalLabelBindingAttributes(lblSpouseDateOfBirthbd, "lblSpouseDateOfBirth");
		YRCLabelBindingData lblWeddingAnniversaryDatebd = new YRCLabelBindingData();
		lblWeddingAnniversaryDatebd.setName("lblWeddingAnniversaryDate");
		lblWeddingAnniversaryDate.setData("YRCLabelBindingDefinition", lblWeddingAnniversaryDatebd);
		helper.setAdditionalLabelBindingAttributes(lblWeddingAnniversaryDatebd, "lblWeddingAnniversaryDate");
		// The three date texts use the same path for source and target and write only to
		// manageCustomer_input. Unlike every other text binding here, they are not passed to
		// helper.setAdditionalTextBindingAttributes.
		YRCTextBindingData cstmWeddingAnniversaryDatebd = new YRCTextBindingData();
		cstmWeddingAnniversaryDatebd.setName("txtcstmWeddingAnniversaryDate");
		cstmWeddingAnniversaryDatebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@WeddingAnniversaryDate");
		cstmWeddingAnniversaryDatebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@WeddingAnniversaryDate");
		txtCstmWeddingAnniversaryDate.setData("YRCTextBindingDefination", cstmWeddingAnniversaryDatebd);
		YRCTextBindingData cstmSpouseDateOfBirthbd = new YRCTextBindingData();
		cstmSpouseDateOfBirthbd.setName("txtcstmSpouseDateOfBirth");
		cstmSpouseDateOfBirthbd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@SpouseDateOfBirth");
		cstmSpouseDateOfBirthbd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@SpouseDateOfBirth");
		txtCstmSpouseDateOfBirth.setData("YRCTextBindingDefination", cstmSpouseDateOfBirthbd);
		YRCTextBindingData cstmDateOfBirthbd = new YRCTextBindingData();
		cstmDateOfBirthbd.setName("txtcstmDateOfBirth");
		cstmDateOfBirthbd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DateOfBirth");
		cstmDateOfBirthbd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DateOfBirth");
		txtCstmDateOfBirth.setData("YRCTextBindingDefination", cstmDateOfBirthbd);
		YRCLabelBindingData lblPersonalInfoTitlebd = new YRCLabelBindingData();
		lblPersonalInfoTitlebd.setName("lblPersonalInfoTitle");
		lblPersonalInfoTitle.setData("YRCLabelBindingDefinition", lblPersonalInfoTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblPersonalInfoTitlebd, "lblPersonalInfoTitle");
		YRCLabelBindingData lblCustomerContactTitlebd = new YRCLabelBindingData();
		lblCustomerContactTitlebd.setName("lblCustomerContactTitle");
		lblCustomerContactTitle.setData("YRCLabelBindingDefinition", lblCustomerContactTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerContactTitlebd, "lblCustomerContactTitle");
		YRCLabelBindingData lblEveningPhonebd = new YRCLabelBindingData();
		lblEveningPhonebd.setName("lblEveningPhone");
		lblEveningPhone.setData("YRCLabelBindingDefinition", lblEveningPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblEveningPhonebd, "lblEveningPhone");
		YRCTextBindingData txtEveningPhonebd = new YRCTextBindingData();
		txtEveningPhonebd.setName("txtEveningPhone");
		// The target string holds two paths separated by ';': the customer contact in
		// manageCustomer_input and ContactPersonInfo in createUserHierarchy_input. The source
		// names only the customer contact path. The other phone, fax, name, job and department
		// texts follow the same pattern.
		txtEveningPhonebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EveningPhone;createUserHierarchy_input:/User/ContactPersonInfo/@EveningPhone");
		txtEveningPhonebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EveningPhone");
		txtEveningPhone.setData("YRCTextBindingDefination", txtEveningPhonebd);
		helper.setAdditionalTextBindingAttributes(txtEveningPhonebd, "txtEveningPhone");
		YRCLabelBindingData lblEveningFaxNobd = new YRCLabelBindingData();
		lblEveningFaxNobd.setName("lblEveningFaxNo");
		lblEveningFaxNo.setData("YRCLabelBindingDefinition", lblEveningFaxNobd);
		helper.setAdditionalLabelBindingAttributes(lblEveningFaxNobd, "lblEveningFaxNo");
		YRCTextBindingData txtEveningFaxNobd = new YRCTextBindingData();
		txtEveningFaxNobd.setName("txtEveningFaxNo");
		txtEveningFaxNobd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EveningFaxNo;createUserHierarchy_input:/User/ContactPersonInfo/@EveningFaxNo");
		txtEveningFaxNobd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EveningFaxNo");
		txtEveningFaxNo.setData("YRCTextBindingDefination", txtEveningFaxNobd);
		helper.setAdditionalTextBindingAttributes(txtEveningFaxNobd, "txtEveningFaxNo");
		YRCLabelBindingData lblDayPhonebd = new YRCLabelBindingData();
		lblDayPhonebd.setName("lblDayPhone");
		lblDayPhone.setData("YRCLabelBindingDefinition", lblDayPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblDayPhonebd, "lblDayPhone");
		YRCTextBindingData txtDayPhonebd = new YRCTextBindingData();
		txtDayPhonebd.setName("txtDayPhone");
		// Same two-target pattern as the evening phone, for the DayPhone attribute.
		txtDayPhonebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DayPhone;createUserHierarchy_input:/User/ContactPersonInfo/@DayPhone");
		txtDayPhonebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DayPhone");
		txtDayPhone.setData("YRCTextBindingDefination", txtDayPhonebd);
		helper.setAdditionalTextBindingAttributes(txtDayPhonebd, "txtDayPhone");
		YRCLabelBindingData lblDayFaxNobd = new YRCLabelBindingData();
		lblDayFaxNobd.setName("lblDayFaxNo");
		lblDayFaxNo.setData("YRCLabelBindingDefinition", lblDayFaxNobd);
		helper.setAdditionalLabelBindingAttributes(lblDayFaxNobd, "lblDayFaxNo");
		YRCTextBindingData txtDayFaxNobd = new YRCTextBindingData();
		txtDayFaxNobd.setName("txtDayFaxNo");
		txtDayFaxNobd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DayFaxNo;createUserHierarchy_input:/User/ContactPersonInfo/@DayFaxNo");
		txtDayFaxNobd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DayFaxNo");
		txtDayFaxNo.setData("YRCTextBindingDefination", txtDayFaxNobd);
		helper.setAdditionalTextBindingAttributes(txtDayFaxNobd, "txtDayFaxNo");
		YRCLabelBindingData lblMobilePhonebd = new YRCLabelBindingData();
		lblMobilePhonebd.setName("lblMobilePhone");
		lblMobilePhone.setData("YRCLabelBindingDefinition", lblMobilePhonebd);
		helper.setAdditionalLabelBindingAttributes(lblMobilePhonebd, "lblMobilePhone");
		YRCTextBindingData txtMobilePhonebd = new YRCTextBindingData();
		txtMobilePhonebd.setName("txtMobilePhone");
		// Same two-target pattern as the evening phone, for the MobilePhone attribute.
		txtMobilePhonebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@MobilePhone;createUserHierarchy_input:/User/ContactPersonInfo/@MobilePhone");
		txtMobilePhonebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@MobilePhone");
		txtMobilePhone.setData("YRCTextBindingDefination", txtMobilePhonebd);
		helper.setAdditionalTextBindingAttributes(txtMobilePhonebd, "txtMobilePhone");
		YRCLabelBindingData YCDBusinessContactlblUserTitlebd = new YRCLabelBindingData();
		YCDBusinessContactlblUserTitlebd.setName("YCDBusinessContactlblUserTitle");
		YCDBusinessContactlblUserTitle.setData("YRCLabelBindingDefinition", YCDBusinessContactlblUserTitlebd);
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblUserTitlebd, "YCDBusinessContactlblUserTitle");
		YRCLabelBindingData YCDBusinessContactlblLoginIDbd = new YRCLabelBindingData();
		YCDBusinessContactlblLoginIDbd.setName("YCDBusinessContactlblLoginID");
		YCDBusinessContactlblLoginID.setData("YRCLabelBindingDefinition", YCDBusinessContactlblLoginIDbd);
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblLoginIDbd, "YCDBusinessContactlblLoginID");
		YRCTextBindingData YCDBusinessContacttxtLoginidbd = new YRCTextBindingData();
		YCDBusinessContacttxtLoginidbd.setName("YCDBusinessContacttxtLoginid");
		// The order is reversed here: the source is the user's DisplayUserID in
		// createUserHierarchy_input, and the target writes DisplayUserID there as well as UserID
		// on the customer contact.
		YCDBusinessContacttxtLoginidbd.setTargetBinding("createUserHierarchy_input:/User/@DisplayUserID;manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@UserID");
		YCDBusinessContacttxtLoginidbd.setSourceBinding("createUserHierarchy_input:/User/@DisplayUserID");
		YCDBusinessContacttxtLoginid.setData("YRCTextBindingDefination", YCDBusinessContacttxtLoginidbd);
		helper.setAdditionalTextBindingAttributes(YCDBusinessContacttxtLoginidbd, "YCDBusinessContacttxtLoginid");
		YRCLabelBindingData YCDBusinessContactlblLocalebd = new YRCLabelBindingData();
		YCDBusinessContactlblLocalebd.setName("YCDBusinessContactlblLocale");
		YCDBusinessContactlblLocale.setData("YRCLabelBindingDefinition", YCDBusinessContactlblLocalebd);
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblLocalebd, "YCDBusinessContactlblLocale");
		YRCComboBindingData YCDBusinessContactcmbLocalebd = new YRCComboBindingData();
		YCDBusinessContactcmbLocalebd.setName("YCDBusinessContactcmbLocale");
		// The source is defaultLocale, and the single target is
		// createUserHierarchy_input:/User/@Localecode; nothing is written to manageCustomer_input.
		YCDBusinessContactcmbLocalebd.setSourceBinding("defaultLocale:/Locale/@Localecode");
		YCDBusinessContactcmbLocalebd.setTargetBinding("createUserHierarchy_input:/User/@Localecode");
		YCDBusinessContactcmbLocalebd.setCodeBinding("@Localecode");
		// The list comes from getLocaleList:/LocaleList/Locale. Each entry has the code binding
		// @Localecode and the description binding @LocaleDescription, and the binding is marked
		// localized.
		YCDBusinessContactcmbLocalebd.setListBinding("getLocaleList:/LocaleList/Locale");
		YCDBusinessContactcmbLocalebd.setDescriptionBinding("@LocaleDescription");
		YCDBusinessContactcmbLocalebd.setLocalized(true);		
		YCDBusinessContactcmbLocale.setData("YRCComboBindingDefination", YCDBusinessContactcmbLocalebd);
		helper.setAdditionalComboBindingAttributes(YCDBusinessContactcmbLocalebd, "YCDBusinessContactcmbLocale");
		YRCLabelBindingData lblCustomerAccountTitlebd = new YRCLabelBindingData();
		lblCustomerAccountTitlebd.setName("lblCustomerAccountTitle");
		lblCustomerAccountTitle.setData("YRCLabelBindingDefinition", lblCustomerAccountTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerAccountTitlebd, "lblCustomerAccountTitle");
		YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
		lblFirstNamebd.setName("lblFirstName");
		lblFirstName.setData("YRCLabelBindingDefinition", lblFirstNamebd);
		helper.setAdditionalLabelBindingAttributes(lblFirstNamebd, "lblFirstName");
		YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();
		txtFirstNamebd.setName("txtFirstName");
		txtFirstNamebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@FirstName;createUserHierarchy_input:/User/ContactPersonInfo/@FirstName");
		// First name and last name are the only bindings marked mandatory in this page.
		txtFirstNamebd.setMandatory(true);
		txtFirstNamebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@FirstName");
		txtFirstName.setData("YRCTextBindingDefination", txtFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtFirstNamebd, "txtFirstName");
		YRCLabelBindingData lblMiddleNamebd = new YRCLabelBindingData();
		lblMiddleNamebd.setName("lblMiddleName");
		lblMiddleName.setData("YRCLabelBindingDefinition", lblMiddleNamebd);
		helper.setAdditionalLabelBindingAttributes(lblMiddleNamebd, "lblMiddleName");
		YRCTextBindingData txtMiddleNamebd = new YRCTextBindingData();
		txtMiddleNamebd.setName("txtMiddleName");
		txtMiddleNamebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@MiddleName;createUserHierarchy_input:/User/ContactPersonInfo/@MiddleName");
		txtMiddleNamebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@MiddleName");
		txtMiddleName.setData("YRCTextBindingDefination", txtMiddleNamebd);
		helper.setAdditionalTextBindingAttributes(txtMiddleNamebd, "txtMiddleName");
		YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
		lblLastNamebd.setName("lblLastName");
		lblLastName.setData("YRCLabelBindingDefinition", lblLastNamebd);
		helper.setAdditionalLabelBindingAttributes(lblLastNamebd, "lblLastName");
		YRCTextBindingData txtLastNamebd = new YRCTextBindingData();
		txtLastNamebd.setName("txtLastName");
		txtLastNamebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@LastName;createUserHierarchy_input:/User/ContactPersonInfo/@LastName");
		txtLastNamebd.setMandatory(true);
		txtLastNamebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@LastName");
		txtLastName.setData("YRCTextBindingDefination", txtLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtLastNamebd, "txtLastName");
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
		YRCComboBindingData cmbTitlebd = new YRCComboBindingData();
		cmbTitlebd.setName("cmbTitle");
		cmbTitlebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@Title");
		// The title goes to both models, like the texts. Its list comes from
		// getTitleList:/CommonCodeList/CommonCode, with @CodeValue as the code and
		// @CodeShortDescription as the description.
		cmbTitlebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@Title;createUserHierarchy_input:/User/ContactPersonInfo/@Title");
		cmbTitlebd.setCodeBinding("@CodeValue");
		cmbTitlebd.setListBinding("getTitleList:/CommonCodeList/CommonCode");
		cmbTitlebd.setDescriptionBinding("@CodeShortDescription");
		cmbTitlebd.setLocalized(true);
		cmbTitle.setData("YRCComboBindingDefination", cmbTitlebd);
		helper.setAdditionalComboBindingAttributes(cmbTitlebd, "cmbTitle");
		YRCLabelBindingData lblEmailIDbd = new YRCLabelBindingData();
		lblEmailIDbd.setName("lblEmailID");
		lblEmailID.setData("YRCLabelBindingDefinition", lblEmailIDbd);
		helper.setAdditionalLabelBindingAttributes(lblEmailIDbd, "lblEmailID");
		YRCTextBindingData txtEmailIDbd = new YRCTextBindingData();
		txtEmailIDbd.setName("txtEmailID");
		// The two target paths use differently cased attribute names, @EmailID on the customer
		// contact and @EMailID on ContactPersonInfo; keep each exactly as written.
		txtEmailIDbd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EmailID;createUserHierarchy_input:/User/ContactPersonInfo/@EMailID");
		txtEmailIDbd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EmailID");
		txtEmailID.setData("YRCTextBindingDefination", txtEmailIDbd);
		helper.setAdditionalTextBindingAttributes(txtEmailIDbd, "txtEmailID");
		YRCLabelBindingData lblJobTitlebd = new YRCLabelBindingData();
		lblJobTitlebd.setName("lblJobTitle");
		lblJobTitle.setData("YRCLabelBindingDefinition", lblJobTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblJobTitlebd, "lblJobTitle");
		YRCTextBindingData txtJobTitlebd = new YRCTextBindingData();
		txtJobTitlebd.setName("txtJobTitle");
		txtJobTitlebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@JobTitle;createUserHierarchy_input:/User/ContactPersonInfo/@JobTitle");
		txtJobTitlebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@JobTitle");
		txtJobTitle.setData("YRCTextBindingDefination", txtJobTitlebd);
		helper.setAdditionalTextBindingAttributes(txtJobTitlebd, "txtJobTitle");
		YRCLabelBindingData lblDepartmentbd = new YRCLabelBindingData();
		lblDepartmentbd.setName("lblDepartment");
		lblDepartment.setData("YRCLabelBindingDefinition", lblDepartmentbd);
		helper.setAdditionalLabelBindingAttributes(lblDepartmentbd, "lblDepartment");
		YRCTextBindingData txtDepartmentbd = new YRCTextBindingData();
		txtDepartmentbd.setName("txtDepartment");
		txtDepartmentbd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@Department;createUserHierarchy_input:/User/ContactPersonInfo/@Department");
		txtDepartmentbd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@Department");
		txtDepartment.setData("YRCTextBindingDefination", txtDepartmentbd);
		helper.setAdditionalTextBindingAttributes(txtDepartmentbd, "txtDepartment");
		// Each action button gets setActionHandlerEnabled(true) and an action id naming a class in
		// the customerConsumerEntry.actions package; this class adds no selection listener to
		// them. btnConfirm is bound like the others, even though it starts hidden and excluded.
		YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
		btnConfirmbd.setName("btnConfirm");
		btnConfirmbd.setActionHandlerEnabled(true);
		btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.actions.YCDConsumerCustomerEntryConfirmAction");
		btnConfirm.setData("YRCButtonBindingDefination", btnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd, "btnConfirm");
		YRCButtonBindingData btnNextbd = new YRCButtonBindingData();
		btnNextbd.setName("btnNext");
		btnNextbd.setActionHandlerEnabled(true);
		btnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.actions.YCDConsumerCustomerEntryNextAction");
		btnNext.setData("YRCButtonBindingDefination", btnNextbd);
		helper.setAdditionalButtonBindingAttributes(btnNextbd, "btnNext");
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.actions.YCDConsumerCustomerEntryCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
	}
	
	// The helper calls the following functions to enable, hide or exclude a field,
	// or to set its text or editability by control name.
	void enableField(String ctrlName, boolean enable){
		// Looks the control up by name through myBehavior; an unknown name returns null and the
		// call does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}
	void excludeField(String ctrlName, boolean exclude){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// Excluding always goes ahead. Re-including goes ahead only when
			// myBehavior.isExtendedControlHidden returns false for the name, so for a control
			// hidden that way, excludeField(name, false) changes nothing.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control without layout data gets a new GridData, so the exclude flag has
				// somewhere to be stored.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility and the exclude flag change together: a control that is invisible but
				// not excluded would still reserve its space in a GridLayout or RowLayout. Layout
				// data of any other type only has its visibility changed. No layout() is called
				// here, so the parent shows the change on its next layout pass.
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData) {
					((GridData)obj).exclude = exclude;
				} else if (obj instanceof RowData){
					((RowData)obj).exclude = exclude;
				}
			}
		}
	}
	void showField(String ctrlName, boolean toShow) {
		// Hiding always goes ahead; showing is skipped when myBehavior.isExtendedControlHidden is
		// true for the name. Only visibility changes, so a hidden control still keeps its space in
		// a GridLayout; excludeField is the way to collapse it.
		if  (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}
	/**
	 * Finds a public setEditable(boolean) by reflection, so it works on any control class that
	 * declares one; SWT Text does, Label does not. Returns true only if the call completed. An
	 * unknown name, a class without the method, or an exception thrown inside the setter all give
	 * false instead of propagating.
	 */
	boolean setEditable(String ctrlName, boolean enable){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable", new Class[]{boolean.class});
				if (null == method) {
					return false;
				}
				
				// An exception thrown by setEditable itself arrives wrapped in
				// InvocationTargetException and becomes false below.
				method.invoke(ctrl, new Object[]{new Boolean(enable)});
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
			
		}
		return false;
	}

	/**
	 * Same reflection pattern for setText(String), which SWT Label, Text, Button and Combo all
	 * declare; a Composite has no such method and gives false.
	 */
	boolean setText(String ctrlName, String text){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", new Class[]{String.class});
				if (null == method) {
					return false;
				}

				// text must not be null: new String(text) throws NullPointerException, which none
				// of the catch clauses handle, so it reaches the caller.
				method.invoke(ctrl, new Object[]{new String(text)});
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}

		}
		return false;
	}
	
	/**
	 * Returns the static FORM_ID, the same value the constructor passes to the helper and the
	 * behavior.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// No help id is provided; this always returns null.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
			// No panel holder is provided; this always returns null.
			return null;
	}

	/**
	* If we want to embed this screen in something later, we have to return the
	* rootComposite. The behaviors should all refer to the root using
	* <code>getRootPanel</code>.
	*/
	public Composite getRootPanel() {
		// Returns the page itself rather than pnlRoot, so a caller gets the outer composite with
		// its one-column layout.
		return this;
	}

	/**
	* Delegates focus handling to the helper.
	*/
	@Override
	public boolean setFocus() {
		// The result is exactly what helper.setFocus returns; Composite's own focus handling is
		// not called.
		return helper.setFocus();
	}
	
	public YCDConsumerCustomerEntryWizardPageBehavior getBehavior() {
		// Null only while the constructor is still running, before the behavior is created at its
		// end.
		return myBehavior;
	}
	
	public YCDConsumerCustomerEntryWizardPageHelper getHelper() {
		// Assigned right after super in the constructor, so it is non-null for any fully built
		// page.
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		// Returns whatever setWizBehavior last stored, or null if it was never called.
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Stores the reference as given; the page itself only hands it back through
		// getWizardBehavior.
		this.wizBehavior = wizBehavior;
	}
}
