/*
 * Builds a scrollable business-customer entry form whose text fields all bind to attributes under
 * one manageCustomer_input model, with a button bar of Next and Close below the scrolled area. The
 * scrolled area stacks a full-width buyer organization section and a full-width parent customer
 * section above a row with two columns: customer account names and the shipping address on the
 * left, and contact numbers, the billing address and the sold-to address on the right. The three
 * address areas are screens that the helper embeds into empty containers. The parent customer ID
 * is carried by a hidden text field and shown by a dynamic label, both on the same model
 * attribute. After construction, callers enable, exclude, show, relabel or lock controls by name:
 * each request asks the behavior for the control, and text and editability are set through
 * reflection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * SWT page for business customer entry: the constructor builds the widget tree, attaches binding
 * definitions and only then creates the behavior. Layout, binding and behavior lookups all
 * identify controls by the string names set here, so renaming a field means changing its
 * setData("name"), its binding setName and every helper or behavior call that uses the string.
 */
public class YCDBusinessCustomerEntryWizardPage extends Composite implements IYRCComposite {
	/**
	 * Source of every lookup by name in the methods after setBindingForComponents: getControl
	 * resolves the control, and isExtendedControlHidden decides whether a show request in
	 * excludeField or showField is honored.
	 */
	private YCDBusinessCustomerEntryWizardPageBehavior myBehavior;
	/**
	 * Shared by every instance of the page. It is passed to both the helper and the behavior in
	 * the constructor and returned by getFormId, so all three report the same id.
	 */
	public static String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDBusinessCustomerEntryWizardPage";
	/**
	 * Created before initialize runs, because the paint listeners and the three
	 * embedExistingScreen calls made while the widget tree is built all call into it.
	 */
	private YCDBusinessCustomerEntryWizardPageHelper helper;
	//Button______________________________________________________
	Button btnConfirm;
	/**
	 * Next and Close are the only buttons visible by default. Each one, like the hidden Confirm
	 * and the Search button, gets a button binding with an action id in setBindingForComponents.
	 */
	Button btnNext;
	Button btnClose;
	/**
	 * Lives in the parent customer body, not in the bottom button bar. Its binding points at the
	 * parent customer search action.
	 */
	Button bttnCustomerSearch;
	//Label_______________________________________________________
	Label lblEveningPhone;
	Label lblEveningFaxNo;
	Label lblDayPhone;
	Label lblDayFaxNo;
	Label lblMobilePhone;
	Label lblCustomerContactTitle;
	Label lblOrganizationCode;
	Label lblOrganizationName;
	Label lblBuyerOrganizationTitle;
	Label lblFirstName;
	Label lblMiddleName;
	Label lblLastName;
	Label lblEmailID;
	Label lblCustomerID;
	Label txtCustomerDisplay;
	Label lblParentCustomerTitle;
	Label lblCustomerAccountTitle;
	//Text__________________________________________________
	Text txtEveningPhone;
	Text txtEveningFaxNo;
	Text txtDayPhone;
	Text txtDayFaxNo;
	Text txtMobilePhone;
	Text txtOrganizationCode;
	Text txtOrganizationName;
	Text txtFirstName;
	Text txtMiddleName;
	Text txtLastName;
	Text txtEmailID;
	Text txtCustomerID;
	//Composite_____________________________________________
	Composite pnlRoot;
	Composite pnlButtons;
	//ScrollComposite_______________________________________
	ScrolledComposite pnlPanelDivider;
	Composite pnlScrollHolder;
	Composite pnlBuyerOrganizationHolder;
	Composite pnlBuyerOrganizationTitle;
	Composite pnlBuyerOrganizationBody;
	Composite pnlParentCustomerHolder;
	Composite pnlParentCustomerTitle;
	Composite pnlParentCustomerBody;
	Composite pnlLeftSide;
	Composite pnlCustomerAccountHolder;
	Composite pnlCustomerAccountTitle;
	Composite pnlCustomerAccountBody;
	Composite pnlShippingAddressContainer;
	Composite pnlShippingAddress;
	Composite pnlRightSide;
	Composite pnlCustomerContactHolder;
	Composite pnlCustomerContactTitle;
	Composite pnlBody;
	Composite pnlBillingAddressContainer;
	Composite pnlBillingAddressEntry;
	Composite pnlSoldToContainer;
	Composite pnlSoldToAddress;

	/**
	 * Filled in by the hosting wizard through setWizBehavior. Within this class it is only stored
	 * and returned.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Convenience form that passes a null input on to the helper and the behavior.
	 */
	public YCDBusinessCustomerEntryWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}
	/**
	 * Order matters: controls must exist before binding data is attached to them, and the helper
	 * is told after each stage. The behavior is created last and handed to the helper, so helper
	 * callbacks that fire during initialize or binding have no behavior yet, and neither do
	 * enableField, excludeField, showField, setEditable and setText until construction ends.
	 */
	public YCDBusinessCustomerEntryWizardPage(Composite parent, int style, Object input) {
		// The native composite must exist under parent before any child widget can be created with
		// this as its parent.
		super(parent, style);
		// Built before initialize for the same reason the helper field needs it early: paint
		// listeners and embedded screens are wired up while the widgets are created.
		this.helper=new YCDBusinessCustomerEntryWizardPageHelper(this, FORM_ID, input);
		initialize();
		// At this point every widget field is assigned, apart from the three address panel fields,
		// and no binding data is attached yet.
		helper.screenInitialized();
		// Reads every control field, so it needs initialize to have finished: setData on a field
		// that is still null would throw NullPointerException.
		setBindingForComponents();
		// Runs once every control carries its binding definition and the helper's per-control
		// hooks have run.
		helper.bindingRegistered();
		// myBehavior is null until this line, so any method here that dereferences it must not run
		// earlier in construction.
		myBehavior=new YCDBusinessCustomerEntryWizardPageBehavior(this,FORM_ID,input,helper);
		// Only from here on does the helper hold a behavior. Anything the helper does in
		// screenInitialized or bindingRegistered cannot go through it.
		helper.setBehavior(myBehavior);
	}

	/**
	 * Gives the page a single-column grid with no spacing and no margins, so pnlRoot, its only
	 * child, fills the page edge to edge.
	 */
	private void initialize() {
		// Name tag used by the framework to identify controls, here the page itself.
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0; 
		thislayout.verticalSpacing = 0; 
		thislayout.marginHeight = 0; 
		thislayout.marginWidth = 0; 
		this.setLayout(thislayout);
		createPnlRoot();
	}
	/**
	 * Root panel: one column, with the scroll area above the button bar. Creation order fixes the
	 * row order, so calling createPnlButtons first would put the buttons on top.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// Tags the panel with the TaskComposite custom type, which the framework reads. The
		// holder, title and body panels of the four sections carry no such tag. The root, buttons,
		// scroll, side and address container panels do.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout);
		createPnlPanelDivider();
		createPnlButtons();
	}
	/**
	 * Bottom-right button bar. END alignment with no grab keeps the bar at its preferred size,
	 * pushed to the right and bottom of its cell while the scroll area above takes the spare
	 * height.
	 */
	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = SWT.END;
		pnlButtonslayoutData.verticalAlignment = SWT.END;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		GridLayout pnlButtonslayout = new GridLayout(2, false);
		pnlButtons.setLayout(pnlButtonslayout);
		btnConfirm = new Button(pnlButtons, SWT.PUSH);
		GridData btnConfirmlayoutData = new GridData();
		btnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
		// All three buttons share a fixed height hint of 25 pixels, and each button's width
		// follows its text.
		btnConfirmlayoutData.heightHint = 25;
		// Excluded and invisible, so the two-column button bar holds only Next and Close. If
		// Confirm is shown, its exclude flag must be cleared too, or it will draw over its
		// neighbors.
		btnConfirmlayoutData.exclude=true;
		btnConfirm.setLayoutData(btnConfirmlayoutData);
		btnConfirm.setVisible(false);
		// Button and label texts are resource keys, not what the user sees.
		btnConfirm.setText("Btn_Confirm");
		// Creation order is also the order from left to right, so Next appears before Close.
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
	/**
	 * Builds the scroll area that takes all the vertical space left in pnlRoot once the button bar
	 * has its preferred height.
	 */
	private void createPnlPanelDivider() {
		// Vertical scrolling only. Expanding in both directions makes the content follow the
		// viewport size. No min size is set here, so scrollbars appear only if one is set later.
		pnlPanelDivider = new ScrolledComposite(pnlRoot, SWT.V_SCROLL);
		pnlPanelDivider.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPanelDivider.setData("name", "pnlPanelDivider");
		GridData pnlPanelDividerlayoutData = new GridData();
		pnlPanelDividerlayoutData.horizontalAlignment = GridData.FILL;
		pnlPanelDividerlayoutData.verticalAlignment = GridData.FILL;
		pnlPanelDividerlayoutData.grabExcessHorizontalSpace = true;
		pnlPanelDividerlayoutData.grabExcessVerticalSpace = true;
		// Expand flags mirror the grab flags so the scrolled content fills the visible area.
		pnlPanelDivider.setExpandHorizontal(pnlPanelDividerlayoutData.grabExcessHorizontalSpace);
		pnlPanelDivider.setExpandVertical(pnlPanelDividerlayoutData.grabExcessVerticalSpace);
		pnlPanelDivider.setLayoutData(pnlPanelDividerlayoutData);
		pnlPanelDivider.setData("yrc:customType", "TaskComposite");
		// One equal-width column with zero margins, so the scroll holder sits flush against the
		// edges of the scroll area.
		GridLayout pnlPanelDividerlayout = new GridLayout(1, true);
		pnlPanelDividerlayout.marginHeight = 0; 
		pnlPanelDividerlayout.marginWidth = 0; 
		pnlPanelDivider.setLayout(pnlPanelDividerlayout);
		// The whole scrollable content hangs off pnlScrollHolder, which is created here as the
		// only child of the divider.
		createPnlScrollHolder();
	}
	
	/**
	 * Parent of the four section panels. The order of the create calls below fixes where each one
	 * lands in its two-column grid.
	 */
	private void createPnlScrollHolder() {
		pnlScrollHolder = new Composite(pnlPanelDivider, SWT.NONE);
		pnlScrollHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlScrollHolder.setData("name", "pnlScrollHolder");
		GridData pnlScrollHolderlayoutData = new GridData();
		pnlScrollHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlScrollHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlScrollHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlScrollHolderlayoutData.grabExcessVerticalSpace = true;
		pnlScrollHolder.setLayoutData(pnlScrollHolderlayoutData);
		pnlScrollHolder.setData("yrc:customType", "TaskComposite");
		// Two columns: the buyer organization and parent customer holders each span both, then the
		// left and right side panels share one row.
		GridLayout pnlScrollHolderlayout = new GridLayout(2, false);
		pnlScrollHolderlayout.marginHeight = 0; 
		pnlScrollHolderlayout.marginWidth = 0; 
		pnlScrollHolder.setLayout(pnlScrollHolderlayout);
		createPnlBuyerOrganizationHolder();
		createPnlParentCustomerHolder();
		// The left side is created first, so it takes column one of the shared row. Swapping this
		// call with createPnlRightSide would swap the two columns on screen.
		createPnlLeftSide();
		createPnlRightSide();
	}
	/**
	 * Right column: the contact holder, then the billing address container, then the sold-to
	 * container, stacked in one column in that order.
	 */
	private void createPnlRightSide() {
		pnlRightSide = new Composite(pnlScrollHolder, SWT.NONE);
		pnlRightSide.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRightSide.setData("name", "pnlRightSide");
		GridData pnlRightSidelayoutData = new GridData();
		pnlRightSidelayoutData.horizontalAlignment = GridData.FILL;
		pnlRightSidelayoutData.verticalAlignment = GridData.FILL;
		pnlRightSidelayoutData.grabExcessHorizontalSpace = true;
		pnlRightSidelayoutData.grabExcessVerticalSpace = true;
		pnlRightSide.setLayoutData(pnlRightSidelayoutData);
		pnlRightSide.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRightSidelayout = new GridLayout(1, false);
		pnlRightSidelayout.marginHeight = 0; 
		pnlRightSidelayout.marginWidth = 0; 
		pnlRightSide.setLayout(pnlRightSidelayout);
		createPnlCustomerContactHolder();
		createPnlBillingAddressContainer();
		createPnlSoldToContainer();
	}
	/**
	 * Bordered contact section: a title strip above a four-column body of phone and fax fields,
	 * with painting sent to the helper under this panel's name.
	 */
	private void createPnlCustomerContactHolder() {
		pnlCustomerContactHolder = new Composite(pnlRightSide, SWT.NONE);
		pnlCustomerContactHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerContactHolder.setData("name", "pnlCustomerContactHolder");
		GridData pnlCustomerContactHolderlayoutData = new GridData();
		pnlCustomerContactHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerContactHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerContactHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerContactHolder.setLayoutData(pnlCustomerContactHolderlayoutData);
		GridLayout pnlCustomerContactHolderlayout = new GridLayout(1, false);
		// The holders use 1-pixel spacing and margins, while the title strips and address
		// containers use 2.
		pnlCustomerContactHolderlayout.horizontalSpacing = 1; 
		pnlCustomerContactHolderlayout.verticalSpacing = 1; 
		pnlCustomerContactHolderlayout.marginHeight = 1; 
		pnlCustomerContactHolderlayout.marginWidth = 1; 
		pnlCustomerContactHolder.setLayout(pnlCustomerContactHolderlayout);
		// Holder borders are drawn by the helper, keyed by panel name. The name string must match
		// what the helper expects.
		pnlCustomerContactHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlCustomerContactHolder");
			}
		});
		// The title must be created before the body so that it lands above the body in the
		// holder's single column.
		createPnlCustomerContactTitle();
		createPnlBody();
	}
	/**
	 * Contact number fields. Each label fills its cell and is centered vertically, and each
	 * bordered text grabs spare width, so in a two-pair row both texts share the extra width.
	 */
	private void createPnlBody() {
		pnlBody = new Composite(pnlCustomerContactHolder, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		// Four columns hold label/text pairs two to a row. The fifth pair (mobile) sits alone on a
		// third row.
		GridLayout pnlBodylayout = new GridLayout(4, false);
		pnlBody.setLayout(pnlBodylayout);
		// Field names and label keys differ: the evening fields show Home_ keys and the day fields
		// show Work_ keys. Search by both when renaming either.
		lblEveningPhone = new Label(pnlBody, SWT.LEFT);
		GridData lblEveningPhonelayoutData = new GridData();
		lblEveningPhonelayoutData.horizontalAlignment = GridData.FILL;
		lblEveningPhonelayoutData.verticalAlignment = SWT.CENTER;
		lblEveningPhone.setLayoutData(lblEveningPhonelayoutData);
		lblEveningPhone.setText("Home_Phone");
		txtEveningPhone = new Text(pnlBody, SWT.BORDER);
		GridData txtEveningPhonelayoutData = new GridData();
		txtEveningPhonelayoutData.horizontalAlignment = GridData.FILL;
		txtEveningPhonelayoutData.grabExcessHorizontalSpace = true;
		txtEveningPhone.setLayoutData(txtEveningPhonelayoutData);
		lblEveningFaxNo = new Label(pnlBody, SWT.LEFT);
		GridData lblEveningFaxNolayoutData = new GridData();
		lblEveningFaxNolayoutData.horizontalAlignment = GridData.FILL;
		lblEveningFaxNolayoutData.verticalAlignment = SWT.CENTER;
		lblEveningFaxNo.setLayoutData(lblEveningFaxNolayoutData);
		lblEveningFaxNo.setText("Home_Fax");
		txtEveningFaxNo = new Text(pnlBody, SWT.BORDER);
		GridData txtEveningFaxNolayoutData = new GridData();
		txtEveningFaxNolayoutData.horizontalAlignment = GridData.FILL;
		txtEveningFaxNolayoutData.grabExcessHorizontalSpace = true;
		txtEveningFaxNo.setLayoutData(txtEveningFaxNolayoutData);
		// The second row starts here, because the four evening controls filled all four columns of
		// the first row.
		lblDayPhone = new Label(pnlBody, SWT.LEFT);
		GridData lblDayPhonelayoutData = new GridData();
		lblDayPhonelayoutData.horizontalAlignment = GridData.FILL;
		lblDayPhonelayoutData.verticalAlignment = SWT.CENTER;
		lblDayPhone.setLayoutData(lblDayPhonelayoutData);
		lblDayPhone.setText("Work_Phone");
		txtDayPhone = new Text(pnlBody, SWT.BORDER);
		GridData txtDayPhonelayoutData = new GridData();
		txtDayPhonelayoutData.horizontalAlignment = GridData.FILL;
		txtDayPhonelayoutData.grabExcessHorizontalSpace = true;
		txtDayPhone.setLayoutData(txtDayPhonelayoutData);
		lblDayFaxNo = new Label(pnlBody, SWT.LEFT);
		GridData lblDayFaxNolayoutData = new GridData();
		lblDayFaxNolayoutData.horizontalAlignment = GridData.FILL;
		lblDayFaxNolayoutData.verticalAlignment = SWT.CENTER;
		lblDayFaxNo.setLayoutData(lblDayFaxNolayoutData);
		lblDayFaxNo.setText("Work_Fax");
		txtDayFaxNo = new Text(pnlBody, SWT.BORDER);
		GridData txtDayFaxNolayoutData = new GridData();
		txtDayFaxNolayoutData.horizontalAlignment = GridData.FILL;
		txtDayFaxNolayoutData.grabExcessHorizontalSpace = true;
		txtDayFaxNo.setLayoutData(txtDayFaxNolayoutData);
		lblMobilePhone = new Label(pnlBody, SWT.LEFT);
		GridData lblMobilePhonelayoutData = new GridData();
		lblMobilePhonelayoutData.horizontalAlignment = GridData.FILL;
		lblMobilePhonelayoutData.verticalAlignment = SWT.CENTER;
		lblMobilePhone.setLayoutData(lblMobilePhonelayoutData);
		lblMobilePhone.setText("Mobile_Phone");
		txtMobilePhone = new Text(pnlBody, SWT.BORDER);
		GridData txtMobilePhonelayoutData = new GridData();
		txtMobilePhonelayoutData.horizontalAlignment = GridData.FILL;
		txtMobilePhonelayoutData.grabExcessHorizontalSpace = true;
		txtMobilePhone.setLayoutData(txtMobilePhonelayoutData);
	}
	/**
	 * Title strip for the contact section. Unlike the other three title strips, it has a
	 * two-column layout, though it holds only one label, and it has a paint listener of its own.
	 */
	private void createPnlCustomerContactTitle() {
		pnlCustomerContactTitle = new Composite(pnlCustomerContactHolder, SWT.NONE);
		pnlCustomerContactTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerContactTitle.setData("name", "pnlCustomerContactTitle");
		GridData pnlCustomerContactTitlelayoutData = new GridData();
		pnlCustomerContactTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerContactTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerContactTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerContactTitle.setLayoutData(pnlCustomerContactTitlelayoutData);
		GridLayout pnlCustomerContactTitlelayout = new GridLayout(2, false);
		pnlCustomerContactTitlelayout.horizontalSpacing = 2; 
		pnlCustomerContactTitlelayout.verticalSpacing = 2; 
		pnlCustomerContactTitlelayout.marginHeight = 2; 
		pnlCustomerContactTitlelayout.marginWidth = 2; 
		pnlCustomerContactTitle.setLayout(pnlCustomerContactTitlelayout);
		pnlCustomerContactTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlCustomerContactTitle");
			}
		});
		// Title labels get no horizontal alignment, so they keep the default BEGINNING alignment
		// and their preferred width at the left of the strip.
		lblCustomerContactTitle = new Label(pnlCustomerContactTitle, SWT.LEFT);
		GridData lblCustomerContactTitlelayoutData = new GridData();
		lblCustomerContactTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerContactTitle.setLayoutData(lblCustomerContactTitlelayoutData);
		lblCustomerContactTitle.setText("Customer_Contact");
	}
	/**
	 * Container for the embedded sold-to address screen, last in the right column. It grabs spare
	 * width but not spare height.
	 */
	private void createPnlSoldToContainer() {
		pnlSoldToContainer = new Composite(pnlRightSide, SWT.NONE);
		pnlSoldToContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSoldToContainer.setData("name", "pnlSoldToContainer");
		GridData pnlSoldToContainerlayoutData = new GridData();
		pnlSoldToContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlSoldToContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlSoldToContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlSoldToContainer.setLayoutData(pnlSoldToContainerlayoutData);
		pnlSoldToContainer.setData("yrc:customType", "TaskComposite");
		GridLayout pnlSoldToContainerlayout = new GridLayout(1, false);
		pnlSoldToContainerlayout.horizontalSpacing = 2; 
		pnlSoldToContainerlayout.verticalSpacing = 2; 
		pnlSoldToContainerlayout.marginHeight = 2; 
		pnlSoldToContainerlayout.marginWidth = 2; 
		pnlSoldToContainer.setLayout(pnlSoldToContainerlayout);
		createPnlSoldToAddress();
	}
	private void createPnlSoldToAddress() {
		// The sold-to address UI is a separate screen put into this container by the helper. The
		// field pnlSoldToAddress is never assigned here. The same holds for the billing and
		// shipping panels.
		helper.embedExistingScreen(pnlSoldToContainer, "pnlSoldToAddress");
	}
	/**
	 * Laid out exactly like the sold-to and shipping containers. It sits between the contact
	 * holder and the sold-to container because of the call order in createPnlRightSide.
	 */
	private void createPnlBillingAddressContainer() {
		pnlBillingAddressContainer = new Composite(pnlRightSide, SWT.NONE);
		pnlBillingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBillingAddressContainer.setData("name", "pnlBillingAddressContainer");
		GridData pnlBillingAddressContainerlayoutData = new GridData();
		pnlBillingAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlBillingAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlBillingAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlBillingAddressContainer.setLayoutData(pnlBillingAddressContainerlayoutData);
		pnlBillingAddressContainer.setData("yrc:customType", "TaskComposite");
		GridLayout pnlBillingAddressContainerlayout = new GridLayout(1, false);
		pnlBillingAddressContainerlayout.horizontalSpacing = 2; 
		pnlBillingAddressContainerlayout.verticalSpacing = 2; 
		pnlBillingAddressContainerlayout.marginHeight = 2; 
		pnlBillingAddressContainerlayout.marginWidth = 2; 
		pnlBillingAddressContainer.setLayout(pnlBillingAddressContainerlayout);
		createPnlBillingAddressEntry();
	}
	/**
	 * Only the container and the name string differ between the three embedding calls for billing,
	 * shipping and sold-to.
	 */
	private void createPnlBillingAddressEntry() {
		helper.embedExistingScreen(pnlBillingAddressContainer, "pnlBillingAddressEntry");
	}
	/**
	 * Top full-width section of the scroll area, holding the organization code and name, with
	 * painting sent to the helper under this holder's name.
	 */
	private void createPnlBuyerOrganizationHolder() {
		pnlBuyerOrganizationHolder = new Composite(pnlScrollHolder, SWT.NONE);
		pnlBuyerOrganizationHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBuyerOrganizationHolder.setData("name", "pnlBuyerOrganizationHolder");
		GridData pnlBuyerOrganizationHolderlayoutData = new GridData();
		pnlBuyerOrganizationHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlBuyerOrganizationHolderlayoutData.verticalAlignment = GridData.FILL;
		// Spans both columns of pnlScrollHolder so it sits above the left and right side panels.
		// The parent customer holder does the same.
		pnlBuyerOrganizationHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlBuyerOrganizationHolderlayoutData.horizontalSpan = 2; 
		pnlBuyerOrganizationHolder.setLayoutData(pnlBuyerOrganizationHolderlayoutData);
		GridLayout pnlBuyerOrganizationHolderlayout = new GridLayout(1, false);
		pnlBuyerOrganizationHolderlayout.horizontalSpacing = 1; 
		pnlBuyerOrganizationHolderlayout.verticalSpacing = 1; 
		pnlBuyerOrganizationHolderlayout.marginHeight = 1; 
		pnlBuyerOrganizationHolderlayout.marginWidth = 1; 
		pnlBuyerOrganizationHolder.setLayout(pnlBuyerOrganizationHolderlayout);
		pnlBuyerOrganizationHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlBuyerOrganizationHolder");
			}
		});
		createPnlBuyerOrganizationTitle();
		createPnlBuyerOrganizationBody();
	}
	/**
	 * Four columns hold all four controls in a single row: code label, code text, name label, name
	 * text. Both texts grab spare width and split it.
	 */
	private void createPnlBuyerOrganizationBody() {
		pnlBuyerOrganizationBody = new Composite(pnlBuyerOrganizationHolder, SWT.NONE);
		pnlBuyerOrganizationBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBuyerOrganizationBody.setData("name", "pnlBuyerOrganizationBody");
		GridData pnlBuyerOrganizationBodylayoutData = new GridData();
		pnlBuyerOrganizationBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBuyerOrganizationBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBuyerOrganizationBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBuyerOrganizationBodylayoutData.grabExcessVerticalSpace = true;
		pnlBuyerOrganizationBody.setLayoutData(pnlBuyerOrganizationBodylayoutData);
		GridLayout pnlBuyerOrganizationBodylayout = new GridLayout(4, false);
		pnlBuyerOrganizationBody.setLayout(pnlBuyerOrganizationBodylayout);
		lblOrganizationCode = new Label(pnlBuyerOrganizationBody, SWT.LEFT);
		GridData lblOrganizationCodelayoutData = new GridData();
		// Labels in this section and lblCustomerID align to the END of their cells. The contact
		// and account labels FILL their cells instead.
		lblOrganizationCodelayoutData.horizontalAlignment = SWT.END;
		lblOrganizationCodelayoutData.verticalAlignment = SWT.CENTER;
		lblOrganizationCode.setLayoutData(lblOrganizationCodelayoutData);
		lblOrganizationCode.setText("CE_Business_Code");
		txtOrganizationCode = new Text(pnlBuyerOrganizationBody, SWT.BORDER);
		GridData txtOrganizationCodelayoutData = new GridData();
		txtOrganizationCodelayoutData.horizontalAlignment = GridData.FILL;
		txtOrganizationCodelayoutData.grabExcessHorizontalSpace = true;
		txtOrganizationCode.setLayoutData(txtOrganizationCodelayoutData);
		lblOrganizationName = new Label(pnlBuyerOrganizationBody, SWT.LEFT);
		GridData lblOrganizationNamelayoutData = new GridData();
		lblOrganizationNamelayoutData.horizontalAlignment = SWT.END;
		lblOrganizationNamelayoutData.verticalAlignment = SWT.CENTER;
		lblOrganizationName.setLayoutData(lblOrganizationNamelayoutData);
		lblOrganizationName.setText("CE_Business_Name");
		txtOrganizationName = new Text(pnlBuyerOrganizationBody, SWT.BORDER);
		GridData txtOrganizationNamelayoutData = new GridData();
		txtOrganizationNamelayoutData.horizontalAlignment = GridData.FILL;
		txtOrganizationNamelayoutData.grabExcessHorizontalSpace = true;
		txtOrganizationName.setLayoutData(txtOrganizationNamelayoutData);
	}
	/**
	 * Unlike the contact title, this strip has a one-column layout and no paint listener.
	 */
	private void createPnlBuyerOrganizationTitle() {
		pnlBuyerOrganizationTitle = new Composite(pnlBuyerOrganizationHolder, SWT.NONE);
		pnlBuyerOrganizationTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBuyerOrganizationTitle.setData("name", "pnlBuyerOrganizationTitle");
		GridData pnlBuyerOrganizationTitlelayoutData = new GridData();
		pnlBuyerOrganizationTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlBuyerOrganizationTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlBuyerOrganizationTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlBuyerOrganizationTitle.setLayoutData(pnlBuyerOrganizationTitlelayoutData);
		GridLayout pnlBuyerOrganizationTitlelayout = new GridLayout(1, false);
		pnlBuyerOrganizationTitlelayout.horizontalSpacing = 2; 
		pnlBuyerOrganizationTitlelayout.verticalSpacing = 2; 
		pnlBuyerOrganizationTitlelayout.marginHeight = 2; 
		pnlBuyerOrganizationTitlelayout.marginWidth = 2; 
		pnlBuyerOrganizationTitle.setLayout(pnlBuyerOrganizationTitlelayout);
		lblBuyerOrganizationTitle = new Label(pnlBuyerOrganizationTitle, SWT.LEFT);
		GridData lblBuyerOrganizationTitlelayoutData = new GridData();
		lblBuyerOrganizationTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblBuyerOrganizationTitle.setLayoutData(lblBuyerOrganizationTitlelayoutData);
		lblBuyerOrganizationTitle.setText("Buyer_Organization");
	}
	/**
	 * Left column of the shared row: customer account names above the shipping address container.
	 * Its single column is marked equal-width, which has no effect with only one column.
	 */
	private void createPnlLeftSide() {
		pnlLeftSide = new Composite(pnlScrollHolder, SWT.NONE);
		pnlLeftSide.setBackgroundMode(SWT.INHERIT_NONE);
		pnlLeftSide.setData("name", "pnlLeftSide");
		GridData pnlLeftSidelayoutData = new GridData();
		pnlLeftSidelayoutData.horizontalAlignment = GridData.FILL;
		pnlLeftSidelayoutData.verticalAlignment = GridData.FILL;
		pnlLeftSidelayoutData.grabExcessHorizontalSpace = true;
		pnlLeftSidelayoutData.grabExcessVerticalSpace = true;
		pnlLeftSide.setLayoutData(pnlLeftSidelayoutData);
		pnlLeftSide.setData("yrc:customType", "TaskComposite");
		GridLayout pnlLeftSidelayout = new GridLayout(1, true);
		pnlLeftSidelayout.marginHeight = 0; 
		pnlLeftSidelayout.marginWidth = 0; 
		pnlLeftSide.setLayout(pnlLeftSidelayout);
		createPnlCustomerAccountHolder();
		createPnlShippingAddressContainer();
	}
	/**
	 * Container for the embedded shipping screen, with the same 2-pixel spacing and margins as the
	 * billing and sold-to containers. It grabs width but not height.
	 */
	private void createPnlShippingAddressContainer() {
		pnlShippingAddressContainer = new Composite(pnlLeftSide, SWT.NONE);
		pnlShippingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShippingAddressContainer.setData("name", "pnlShippingAddressContainer");
		GridData pnlShippingAddressContainerlayoutData = new GridData();
		pnlShippingAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlShippingAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlShippingAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlShippingAddressContainer.setLayoutData(pnlShippingAddressContainerlayoutData);
		pnlShippingAddressContainer.setData("yrc:customType", "TaskComposite");
		GridLayout pnlShippingAddressContainerlayout = new GridLayout(1, false);
		pnlShippingAddressContainerlayout.horizontalSpacing = 2; 
		pnlShippingAddressContainerlayout.verticalSpacing = 2; 
		pnlShippingAddressContainerlayout.marginHeight = 2; 
		pnlShippingAddressContainerlayout.marginWidth = 2; 
		pnlShippingAddressContainer.setLayout(pnlShippingAddressContainerlayout);
		createPnlShippingAddress();
	}
	private void createPnlShippingAddress() {
		helper.embedExistingScreen(pnlShippingAddressContainer, "pnlShippingAddress");
	}
	/**
	 * Bordered section for first, middle and last name and email, with painting sent to the helper
	 * under this holder's name.
	 */
	private void createPnlCustomerAccountHolder() {
		pnlCustomerAccountHolder = new Composite(pnlLeftSide, SWT.NONE);
		pnlCustomerAccountHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerAccountHolder.setData("name", "pnlCustomerAccountHolder");
		GridData pnlCustomerAccountHolderlayoutData = new GridData();
		pnlCustomerAccountHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerAccountHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerAccountHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerAccountHolder.setLayoutData(pnlCustomerAccountHolderlayoutData);
		GridLayout pnlCustomerAccountHolderlayout = new GridLayout(1, false);
		pnlCustomerAccountHolderlayout.horizontalSpacing = 1; 
		pnlCustomerAccountHolderlayout.verticalSpacing = 1; 
		pnlCustomerAccountHolderlayout.marginHeight = 1; 
		pnlCustomerAccountHolderlayout.marginWidth = 1; 
		pnlCustomerAccountHolder.setLayout(pnlCustomerAccountHolderlayout);
		pnlCustomerAccountHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlCustomerAccountHolder");
			}
		});
		createPnlCustomerAccountTitle();
		createPnlCustomerAccountBody();
	}
	private void createPnlCustomerAccountTitle() {
		pnlCustomerAccountTitle = new Composite(pnlCustomerAccountHolder, SWT.NONE);
		pnlCustomerAccountTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerAccountTitle.setData("name", "pnlCustomerAccountTitle");
		GridData pnlCustomerAccountTitlelayoutData = new GridData();
		pnlCustomerAccountTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerAccountTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerAccountTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerAccountTitle.setLayoutData(pnlCustomerAccountTitlelayoutData);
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
	/**
	 * Fields of the customer account section. All four texts bind to attributes of the same
	 * CustomerContact element as the contact number fields.
	 */
	private void createPnlCustomerAccountBody() {
		pnlCustomerAccountBody = new Composite(pnlCustomerAccountHolder, SWT.NONE);
		pnlCustomerAccountBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerAccountBody.setData("name", "pnlCustomerAccountBody");
		GridData pnlCustomerAccountBodylayoutData = new GridData();
		pnlCustomerAccountBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerAccountBodylayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerAccountBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerAccountBodylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerAccountBody.setLayoutData(pnlCustomerAccountBodylayoutData);
		GridLayout pnlCustomerAccountBodylayout = new GridLayout(4, false);
		pnlCustomerAccountBody.setLayout(pnlCustomerAccountBodylayout);
		// First name grabs spare width and middle name does not, so widening the page makes only
		// the first name text grow on row 1. The last name and email texts grow across their
		// spans.
		lblFirstName = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblFirstNamelayoutData = new GridData();
		lblFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		lblFirstNamelayoutData.verticalAlignment = SWT.CENTER;
		lblFirstName.setLayoutData(lblFirstNamelayoutData);
		lblFirstName.setText("First_Name");
		txtFirstName = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtFirstNamelayoutData = new GridData();
		txtFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		txtFirstNamelayoutData.grabExcessHorizontalSpace = true;
		txtFirstName.setLayoutData(txtFirstNamelayoutData);
		lblMiddleName = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblMiddleNamelayoutData = new GridData();
		lblMiddleNamelayoutData.horizontalAlignment = GridData.FILL;
		lblMiddleNamelayoutData.verticalAlignment = SWT.CENTER;
		lblMiddleName.setLayoutData(lblMiddleNamelayoutData);
		lblMiddleName.setText("CS_Middle_Name");
		txtMiddleName = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtMiddleNamelayoutData = new GridData();
		txtMiddleNamelayoutData.horizontalAlignment = GridData.FILL;
		txtMiddleNamelayoutData.widthHint = 40;
		txtMiddleName.setLayoutData(txtMiddleNamelayoutData);
		// Middle name takes the last two columns of the first row with a fixed width hint of 40.
		// Last name and email then span 3 columns each, so every row pairs one label with three
		// columns of input.
		lblLastName = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblLastNamelayoutData = new GridData();
		lblLastNamelayoutData.horizontalAlignment = GridData.FILL;
		lblLastNamelayoutData.verticalAlignment = SWT.CENTER;
		lblLastName.setLayoutData(lblLastNamelayoutData);
		lblLastName.setText("Last_Name");
		txtLastName = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtLastNamelayoutData = new GridData();
		txtLastNamelayoutData.horizontalAlignment = GridData.FILL;
		txtLastNamelayoutData.grabExcessHorizontalSpace = true;
		// Span 3 plus the label fills the 4-column grid exactly; more would wrap onto a new row.
		txtLastNamelayoutData.horizontalSpan = 3; 
		txtLastName.setLayoutData(txtLastNamelayoutData);
		lblEmailID = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblEmailIDlayoutData = new GridData();
		lblEmailIDlayoutData.horizontalAlignment = GridData.FILL;
		lblEmailIDlayoutData.verticalAlignment = SWT.CENTER;
		lblEmailID.setLayoutData(lblEmailIDlayoutData);
		lblEmailID.setText("Email_Address");
		txtEmailID = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtEmailIDlayoutData = new GridData();
		txtEmailIDlayoutData.horizontalAlignment = GridData.FILL;
		txtEmailIDlayoutData.grabExcessHorizontalSpace = true;
		txtEmailIDlayoutData.horizontalSpan = 3; 
		txtEmailID.setLayoutData(txtEmailIDlayoutData);
	}
	/**
	 * Second full-width section, placed between buyer organization and the row with two columns,
	 * with painting sent to the helper under this holder's name.
	 */
	private void createPnlParentCustomerHolder() {
		pnlParentCustomerHolder = new Composite(pnlScrollHolder, SWT.NONE);
		pnlParentCustomerHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlParentCustomerHolder.setData("name", "pnlParentCustomerHolder");
		GridData pnlParentCustomerHolderlayoutData = new GridData();
		pnlParentCustomerHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlParentCustomerHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlParentCustomerHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlParentCustomerHolderlayoutData.horizontalSpan = 2; 
		pnlParentCustomerHolder.setLayoutData(pnlParentCustomerHolderlayoutData);
		GridLayout pnlParentCustomerHolderlayout = new GridLayout(1, false);
		pnlParentCustomerHolderlayout.horizontalSpacing = 1; 
		pnlParentCustomerHolderlayout.verticalSpacing = 1; 
		pnlParentCustomerHolderlayout.marginHeight = 1; 
		pnlParentCustomerHolderlayout.marginWidth = 1; 
		pnlParentCustomerHolder.setLayout(pnlParentCustomerHolderlayout);
		pnlParentCustomerHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlParentCustomerHolder");
			}
		});
		createPnlParentCustomerTitle();
		createPnlParentCustomerBody();
	}
	/**
	 * Shows the chosen parent customer ID next to a Search button. A hidden text field on the same
	 * model attribute carries the ID into the model.
	 */
	private void createPnlParentCustomerBody() {
		pnlParentCustomerBody = new Composite(pnlParentCustomerHolder, SWT.NONE);
		pnlParentCustomerBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlParentCustomerBody.setData("name", "pnlParentCustomerBody");
		GridData pnlParentCustomerBodylayoutData = new GridData();
		pnlParentCustomerBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlParentCustomerBodylayoutData.verticalAlignment = GridData.FILL;
		pnlParentCustomerBodylayoutData.grabExcessHorizontalSpace = true;
		pnlParentCustomerBodylayoutData.grabExcessVerticalSpace = true;
		pnlParentCustomerBody.setLayoutData(pnlParentCustomerBodylayoutData);
		// Three columns, filled by the search button and the two visible controls before it. The
		// hidden txtCustomerID is excluded and takes no cell.
		GridLayout pnlParentCustomerBodylayout = new GridLayout(3, false);
		pnlParentCustomerBody.setLayout(pnlParentCustomerBodylayout);
		lblCustomerID = new Label(pnlParentCustomerBody, SWT.LEFT);
		GridData lblCustomerIDlayoutData = new GridData();
		lblCustomerIDlayoutData.horizontalAlignment = SWT.END;
		lblCustomerIDlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerID.setLayoutData(lblCustomerIDlayoutData);
		lblCustomerID.setText("CE_Parent_Customer");
		// A Label named txt and tagged with customType "Text" so the framework styles it as a text
		// field. Its binding is a label binding with a source only, so it never writes into the
		// model.
		txtCustomerDisplay = new Label(pnlParentCustomerBody, SWT.LEFT);
		GridData txtCustomerDisplaylayoutData = new GridData();
		txtCustomerDisplaylayoutData.horizontalAlignment = GridData.FILL;
		txtCustomerDisplay.setLayoutData(txtCustomerDisplaylayoutData);
		txtCustomerDisplay.setData("yrc:customType", "Text");
		// Hidden field that carries the parent customer ID for binding
		txtCustomerID = new Text(pnlParentCustomerBody, SWT.READ_ONLY);
		GridData txtCustomerIDlayoutData = new GridData();
		// CENTER alignment has no visible effect while exclude keeps the field out of layout. It
		// only matters if the field is later shown with its exclude flag cleared.
		txtCustomerIDlayoutData.horizontalAlignment = SWT.CENTER;
		txtCustomerIDlayoutData.exclude = true;
		txtCustomerID.setLayoutData(txtCustomerIDlayoutData);
		txtCustomerID.setVisible(false);
		bttnCustomerSearch = new Button(pnlParentCustomerBody, SWT.PUSH);
		GridData bttnCustomerSearchlayoutData = new GridData();
		bttnCustomerSearchlayoutData.horizontalAlignment = GridData.CENTER;
		bttnCustomerSearch.setLayoutData(bttnCustomerSearchlayoutData);
		bttnCustomerSearch.setText("Btn_Search");
	}
	/**
	 * One-column title strip holding the Parent_Customer label key, with no paint listener of its
	 * own.
	 */
	private void createPnlParentCustomerTitle() {
		pnlParentCustomerTitle = new Composite(pnlParentCustomerHolder, SWT.NONE);
		pnlParentCustomerTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlParentCustomerTitle.setData("name", "pnlParentCustomerTitle");
		GridData pnlParentCustomerTitlelayoutData = new GridData();
		pnlParentCustomerTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlParentCustomerTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlParentCustomerTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlParentCustomerTitle.setLayoutData(pnlParentCustomerTitlelayoutData);
		GridLayout pnlParentCustomerTitlelayout = new GridLayout(1, false);
		pnlParentCustomerTitlelayout.horizontalSpacing = 2; 
		pnlParentCustomerTitlelayout.verticalSpacing = 2; 
		pnlParentCustomerTitlelayout.marginHeight = 2; 
		pnlParentCustomerTitlelayout.marginWidth = 2; 
		pnlParentCustomerTitle.setLayout(pnlParentCustomerTitlelayout);
		lblParentCustomerTitle = new Label(pnlParentCustomerTitle, SWT.LEFT);
		GridData lblParentCustomerTitlelayoutData = new GridData();
		lblParentCustomerTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblParentCustomerTitle.setLayoutData(lblParentCustomerTitlelayoutData);
		lblParentCustomerTitle.setText("Parent_Customer");
	}
	/**
	 * Attaches binding definitions under the fixed keys the framework reads:
	 * "YRCButtonBindingDefination" and "YRCTextBindingDefination" as spelled, and
	 * "YRCLabelBindingDefinition". A misspelled key would go unnoticed because the binding would
	 * just be missing. Every text field reads from and writes to the same path in the
	 * manageCustomer_input model, and the helper can add more attributes to each definition.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData btnConfirmbd=new YRCButtonBindingData();
		btnConfirmbd.setName("btnConfirm");
		// With action handling on, a click is routed to the action class named by the id on the
		// next line, not to a listener in this class.
		btnConfirmbd.setActionHandlerEnabled(true);
		// Confirm gets a full binding even though it starts hidden and excluded, so showing it
		// later needs no binding work, only the visibility and exclude changes.
		btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryConfirmAction");
		btnConfirm.setData("YRCButtonBindingDefination",btnConfirmbd);
		// The helper gets the same object that was just stored with setData, so any attribute it
		// sets is seen by whoever reads the binding from the control.
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd,"btnConfirm");
		YRCButtonBindingData btnNextbd=new YRCButtonBindingData();
		btnNextbd.setName("btnNext");
		btnNextbd.setActionHandlerEnabled(true);
		btnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryNextAction");
		btnNext.setData("YRCButtonBindingDefination",btnNextbd);
		helper.setAdditionalButtonBindingAttributes(btnNextbd,"btnNext");
		YRCButtonBindingData btnClosebd=new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryCloseAction");
		btnClose.setData("YRCButtonBindingDefination",btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd,"btnClose");
		// Labels get a binding with a name only, with no source or target, so their text stays the
		// key set in the create methods unless the helper adds more.
		YRCLabelBindingData lblEveningPhonebd=new YRCLabelBindingData();
		lblEveningPhonebd.setName("lblEveningPhone");
		lblEveningPhone.setData("YRCLabelBindingDefinition",lblEveningPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblEveningPhonebd, "lblEveningPhone");
		// The contact fields bind under /Customer/CustomerContactList/CustomerContact, the same
		// element used by the first, middle and last name and email fields.
		YRCTextBindingData txtEveningPhonebd=new YRCTextBindingData();
		txtEveningPhonebd.setName("txtEveningPhone");
		txtEveningPhonebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EveningPhone");
		txtEveningPhonebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EveningPhone");
		txtEveningPhone.setData("YRCTextBindingDefination",txtEveningPhonebd);
		helper.setAdditionalTextBindingAttributes(txtEveningPhonebd, "txtEveningPhone");
		YRCLabelBindingData lblEveningFaxNobd=new YRCLabelBindingData();
		lblEveningFaxNobd.setName("lblEveningFaxNo");
		lblEveningFaxNo.setData("YRCLabelBindingDefinition",lblEveningFaxNobd);
		helper.setAdditionalLabelBindingAttributes(lblEveningFaxNobd, "lblEveningFaxNo");
		YRCTextBindingData txtEveningFaxNobd=new YRCTextBindingData();
		txtEveningFaxNobd.setName("txtEveningFaxNo");
		txtEveningFaxNobd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EveningFaxNo");
		txtEveningFaxNobd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EveningFaxNo");
		txtEveningFaxNo.setData("YRCTextBindingDefination",txtEveningFaxNobd);
		helper.setAdditionalTextBindingAttributes(txtEveningFaxNobd, "txtEveningFaxNo");
		YRCLabelBindingData lblDayPhonebd=new YRCLabelBindingData();
		lblDayPhonebd.setName("lblDayPhone");
		lblDayPhone.setData("YRCLabelBindingDefinition",lblDayPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblDayPhonebd, "lblDayPhone");
		YRCTextBindingData txtDayPhonebd=new YRCTextBindingData();
		txtDayPhonebd.setName("txtDayPhone");
		txtDayPhonebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DayPhone");
		txtDayPhonebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DayPhone");
		txtDayPhone.setData("YRCTextBindingDefination",txtDayPhonebd);
		helper.setAdditionalTextBindingAttributes(txtDayPhonebd, "txtDayPhone");
		YRCLabelBindingData lblDayFaxNobd=new YRCLabelBindingData();
		lblDayFaxNobd.setName("lblDayFaxNo");
		lblDayFaxNo.setData("YRCLabelBindingDefinition",lblDayFaxNobd);
		helper.setAdditionalLabelBindingAttributes(lblDayFaxNobd, "lblDayFaxNo");
		YRCTextBindingData txtDayFaxNobd=new YRCTextBindingData();
		txtDayFaxNobd.setName("txtDayFaxNo");
		txtDayFaxNobd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DayFaxNo");
		txtDayFaxNobd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DayFaxNo");
		txtDayFaxNo.setData("YRCTextBindingDefination",txtDayFaxNobd);
		helper.setAdditionalTextBindingAttributes(txtDayFaxNobd, "txtDayFaxNo");
		YRCLabelBindingData lblMobilePhonebd=new YRCLabelBindingData();
		lblMobilePhonebd.setName("lblMobilePhone");
		lblMobilePhone.setData("YRCLabelBindingDefinition",lblMobilePhonebd);
		helper.setAdditionalLabelBindingAttributes(lblMobilePhonebd, "lblMobilePhone");
		YRCTextBindingData txtMobilePhonebd=new YRCTextBindingData();
		txtMobilePhonebd.setName("txtMobilePhone");
		txtMobilePhonebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@MobilePhone");
		txtMobilePhonebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@MobilePhone");
		txtMobilePhone.setData("YRCTextBindingDefination",txtMobilePhonebd);
		helper.setAdditionalTextBindingAttributes(txtMobilePhonebd, "txtMobilePhone");
		YRCLabelBindingData lblCustomerContactTitlebd=new YRCLabelBindingData();
		lblCustomerContactTitlebd.setName("lblCustomerContactTitle");
		lblCustomerContactTitle.setData("YRCLabelBindingDefinition",lblCustomerContactTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerContactTitlebd, "lblCustomerContactTitle");
		YRCLabelBindingData lblOrganizationCodebd=new YRCLabelBindingData();
		lblOrganizationCodebd.setName("lblOrganizationCode");
		lblOrganizationCode.setData("YRCLabelBindingDefinition",lblOrganizationCodebd);
		helper.setAdditionalLabelBindingAttributes(lblOrganizationCodebd, "lblOrganizationCode");
		YRCTextBindingData txtOrganizationCodebd=new YRCTextBindingData();
		txtOrganizationCodebd.setName("txtOrganizationCode");
		// Organization code and name write to the BuyerOrganization element rather than to
		// CustomerContact.
		txtOrganizationCodebd.setTargetBinding("manageCustomer_input:/Customer/BuyerOrganization/@OrganizationCode");
		// Organization code, first name and last name are the only fields marked mandatory.
		txtOrganizationCodebd.setMandatory(true);
		txtOrganizationCodebd.setSourceBinding("manageCustomer_input:/Customer/BuyerOrganization/@OrganizationCode");
		txtOrganizationCode.setData("YRCTextBindingDefination",txtOrganizationCodebd);
		helper.setAdditionalTextBindingAttributes(txtOrganizationCodebd, "txtOrganizationCode");
		YRCLabelBindingData lblOrganizationNamebd=new YRCLabelBindingData();
		lblOrganizationNamebd.setName("lblOrganizationName");
		lblOrganizationName.setData("YRCLabelBindingDefinition",lblOrganizationNamebd);
		helper.setAdditionalLabelBindingAttributes(lblOrganizationNamebd, "lblOrganizationName");
		YRCTextBindingData txtOrganizationNamebd=new YRCTextBindingData();
		txtOrganizationNamebd.setName("txtOrganizationName");
		txtOrganizationNamebd.setTargetBinding("manageCustomer_input:/Customer/BuyerOrganization/@OrganizationName");
		txtOrganizationNamebd.setSourceBinding("manageCustomer_input:/Customer/BuyerOrganization/@OrganizationName");
		txtOrganizationName.setData("YRCTextBindingDefination",txtOrganizationNamebd);
		helper.setAdditionalTextBindingAttributes(txtOrganizationNamebd, "txtOrganizationName");
		YRCLabelBindingData lblBuyerOrganizationTitlebd=new YRCLabelBindingData();
		lblBuyerOrganizationTitlebd.setName("lblBuyerOrganizationTitle");
		lblBuyerOrganizationTitle.setData("YRCLabelBindingDefinition",lblBuyerOrganizationTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblBuyerOrganizationTitlebd, "lblBuyerOrganizationTitle");
		YRCLabelBindingData lblCustomerAccountTitlebd=new YRCLabelBindingData();
		lblCustomerAccountTitlebd.setName("lblCustomerAccountTitle");
		lblCustomerAccountTitle.setData("YRCLabelBindingDefinition",lblCustomerAccountTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerAccountTitlebd, "lblCustomerAccountTitle");
		YRCLabelBindingData lblFirstNamebd=new YRCLabelBindingData();
		lblFirstNamebd.setName("lblFirstName");
		lblFirstName.setData("YRCLabelBindingDefinition",lblFirstNamebd);
		helper.setAdditionalLabelBindingAttributes(lblFirstNamebd, "lblFirstName");
		YRCTextBindingData txtFirstNamebd=new YRCTextBindingData();
		txtFirstNamebd.setName("txtFirstName");
		txtFirstNamebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@FirstName");
		txtFirstNamebd.setMandatory(true);
		txtFirstNamebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@FirstName");
		txtFirstName.setData("YRCTextBindingDefination",txtFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtFirstNamebd, "txtFirstName");
		YRCLabelBindingData lblMiddleNamebd=new YRCLabelBindingData();
		lblMiddleNamebd.setName("lblMiddleName");
		lblMiddleName.setData("YRCLabelBindingDefinition",lblMiddleNamebd);
		helper.setAdditionalLabelBindingAttributes(lblMiddleNamebd, "lblMiddleName");
		YRCTextBindingData txtMiddleNamebd=new YRCTextBindingData();
		txtMiddleNamebd.setName("txtMiddleName");
		txtMiddleNamebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@MiddleName");
		txtMiddleNamebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@MiddleName");
		txtMiddleName.setData("YRCTextBindingDefination",txtMiddleNamebd);
		helper.setAdditionalTextBindingAttributes(txtMiddleNamebd, "txtMiddleName");
		YRCLabelBindingData lblLastNamebd=new YRCLabelBindingData();
		lblLastNamebd.setName("lblLastName");
		lblLastName.setData("YRCLabelBindingDefinition",lblLastNamebd);
		helper.setAdditionalLabelBindingAttributes(lblLastNamebd, "lblLastName");
		YRCTextBindingData txtLastNamebd=new YRCTextBindingData();
		txtLastNamebd.setName("txtLastName");
		txtLastNamebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@LastName");
		txtLastNamebd.setMandatory(true);
		txtLastNamebd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@LastName");
		txtLastName.setData("YRCTextBindingDefination",txtLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtLastNamebd, "txtLastName");
		YRCLabelBindingData lblEmailIDbd=new YRCLabelBindingData();
		lblEmailIDbd.setName("lblEmailID");
		lblEmailID.setData("YRCLabelBindingDefinition",lblEmailIDbd);
		helper.setAdditionalLabelBindingAttributes(lblEmailIDbd, "lblEmailID");
		YRCTextBindingData txtEmailIDbd=new YRCTextBindingData();
		txtEmailIDbd.setName("txtEmailID");
		txtEmailIDbd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EmailID");
		txtEmailIDbd.setSourceBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EmailID");
		txtEmailID.setData("YRCTextBindingDefination",txtEmailIDbd);
		helper.setAdditionalTextBindingAttributes(txtEmailIDbd, "txtEmailID");
		YRCLabelBindingData lblCustomerIDbd=new YRCLabelBindingData();
		lblCustomerIDbd.setName("lblCustomerID");
		lblCustomerID.setData("YRCLabelBindingDefinition",lblCustomerIDbd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerIDbd, "lblCustomerID");
		// The display is a Label, so it gets a label binding, which has a source path but no
		// target.
		YRCLabelBindingData txtCustomerDisplaybd=new YRCLabelBindingData();
		txtCustomerDisplaybd.setName("txtCustomerDisplay");
		// Dynamic, so the label updates when the parent customer ID in the model changes, for
		// example after a search.
		txtCustomerDisplaybd.setDynamic(true);
		txtCustomerDisplaybd.setSourceBinding("manageCustomer_input:/Customer/ParentCustomer/@CustomerID");
		txtCustomerDisplay.setData("YRCLabelBindingDefinition",txtCustomerDisplaybd);
		helper.setAdditionalLabelBindingAttributes(txtCustomerDisplaybd, "txtCustomerDisplay");
		
		// Reads and writes ParentCustomer/@CustomerID, the same attribute the dynamic display
		// label reads. A value written through this field is the one the label then shows.
		YRCTextBindingData txtCustomerIDbd=new YRCTextBindingData();
		txtCustomerIDbd.setName("txtCustomerID");
		txtCustomerIDbd.setTargetBinding("manageCustomer_input:/Customer/ParentCustomer/@CustomerID");
		txtCustomerIDbd.setSourceBinding("manageCustomer_input:/Customer/ParentCustomer/@CustomerID");
		txtCustomerID.setData("YRCTextBindingDefination",txtCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(txtCustomerIDbd, "txtCustomerID");
		YRCButtonBindingData bttnCustomerSearchbd=new YRCButtonBindingData();
		bttnCustomerSearchbd.setName("bttnCustomerSearch");
		bttnCustomerSearchbd.setActionHandlerEnabled(true);
		// The Search button's action id names the parent customer search action, which is in the
		// same actions package as the Next, Close and Confirm actions.
		bttnCustomerSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDParentCustomerSearch");
		bttnCustomerSearch.setData("YRCButtonBindingDefination",bttnCustomerSearchbd);
		helper.setAdditionalButtonBindingAttributes(bttnCustomerSearchbd,"bttnCustomerSearch");
		YRCLabelBindingData lblParentCustomerTitlebd=new YRCLabelBindingData();
		lblParentCustomerTitlebd.setName("lblParentCustomerTitle");
		lblParentCustomerTitle.setData("YRCLabelBindingDefinition",lblParentCustomerTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblParentCustomerTitlebd, "lblParentCustomerTitle");
	}
	/**
	 * Does nothing when the behavior has no control under the given name.
	 */
	void enableField(String ctrlName, boolean enable) {
		// Enablement is set directly. Unlike excludeField and showField, no extension-hidden check
		// applies, so an extension-hidden control can still be enabled or disabled.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}
	/**
	 * Hides or shows a control and takes it out of or puts it back into layout. Showing is skipped
	 * when the behavior reports the control as hidden by extension, so an extension's hide
	 * outlives a later show. Hiding is always applied. An unknown name does nothing.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if ((ctrl != null)
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			// A control with no layout data gets a fresh GridData so the exclude flag has
			// somewhere to live. This assumes the parent uses a GridLayout. Layout data of any
			// other type than GridData or RowData only has its visibility changed.
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// SWT layouts only leave out a control when both visibility and the exclude flag are
			// set. Callers still need to re-layout the parent for the space to close up.
			ctrl.setVisible(!exclude);
			// Example: excluding txtMiddleName in the account body makes the grid skip it after
			// the parent re-lays out. lblLastName then moves into the fourth cell of row 1, and
			// txtLastName, which spans 3, wraps to row 2. Later controls shift the same way.
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}

	/**
	 * Toggles visibility only, so layout space stays reserved. As in excludeField, a show request
	 * is dropped for controls an extension has hidden, while a hide always goes through.
	 */
	void showField(String ctrlName, boolean toShow) {
		// Reads as (!toShow || !hidden); the extra toShow test is redundant.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			// The control is looked up only after the check passes, so a blocked show request
			// never touches the control at all.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}
	
	/**
	 * Returns true only when the control exists, exposes a public setEditable(boolean) and the
	 * call returns normally. Reflection errors, and an exception thrown inside setEditable, all
	 * end in false with nothing logged.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		// A null behavior, during construction, throws NullPointerException here, and the try
		// below does not catch it.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			// Looked up reflectively since not every Control type has setEditable
			try {
				// getMethod throws NoSuchMethodException instead of returning null, so the null
				// test that follows never fires. A Label, for example, reaches the
				// NoSuchMethodException catch.
				Method method = ctrl.getClass().getMethod("setEditable",new Class[] {boolean.class});
				if(null == method)
					return false;
				// The boolean is autoboxed into the Object array that invoke needs.
				method.invoke(ctrl,new Object[] {enable});
				// True means the reflective call returned normally. For example,
				// setEditable("txtFirstName", false) resolves Text.setEditable(boolean) and
				// returns true.
				return true;
			
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		
		// Reached for an unknown name and after every caught reflection failure, so a false result
		// does not say which of the two happened.
		return false;
	}
	
	/**
	 * Sets text on any control with a public setText(String), such as Label, Text or Button. It
	 * returns false for an unknown name, a missing method or an exception during the call.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			try {
				// getMethod finds only public methods, inherited ones included. Label, Text and
				// Button all declare a public setText(String), so all three resolve here.
				Method method = ctrl.getClass().getMethod("setText",new Class[] {String.class});
				if(null == method)
					return false;
				// A null text makes new String(text) throw NullPointerException. That is not among
				// the caught exceptions, so it reaches the caller.
				method.invoke(ctrl,new Object[] {new String(text)});
				// The control receives a new String object with the same characters as text. True
				// only means the call returned normally.
				return true;
			
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the static FORM_ID, the same value that was handed to the helper and the behavior in
	 * the constructor.
	 */
	public String getFormId() {
		return FORM_ID;
	}
	/**
	 * No help context and no panel holder for this page.
	 */
	public String getHelpId() {
		return null;
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	/**
	 * The page itself is the root panel, and pnlRoot is its single child.
	 */
	public Composite getRootPanel() {

		return this;
	}
	
	/**
	 * Focus choice is left to the helper.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDBusinessCustomerEntryWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Never null once the constructor has passed super, so it is already usable from code that
	 * runs during initialize and binding.
	 */
	public YCDBusinessCustomerEntryWizardPageHelper getHelper() {
		return helper;
	}

	/**
	 * Stays null until setWizBehavior is called by the wizard that hosts this page.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	
	/**
	 * No null check: passing null clears what getWizardBehavior returns.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
