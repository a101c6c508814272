/*
 * Builds the contact step of a business customer creation wizard as an SWT composite. It holds a
 * scrolling area with contact name and phone fields, a login user panel with a locale combo and a
 * user group table, three embedded address screens, and a fixed button row. The constructor
 * creates the helper, runs the nested create methods, attaches the bindings and creates the
 * behavior, in that order, notifying the helper between steps. Each label, text, combo, table and
 * button carries a binding definition that reads from namespaces such as customer and
 * defaultLocale and writes to manageCustomer_input and createUserHierarchy_input. The name-based
 * methods near the end find controls through the behavior and change their state.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Silences unused, raw-type and hiding warnings for the whole class. The hiding case covers
 * setWizBehavior, whose parameter has the same name as the wizBehavior field.
 */
@SuppressWarnings({"unused", "rawtypes", "hiding"})
public class YCDBusinessCustomerContactWizardPage  extends Composite implements IYRCComposite  {
	
	// Finds controls by name and reports whether an extension hid a control. enableField,
	// excludeField, showField, setEditable and setText all go through it for their lookups.
	private YCDBusinessCustomerContactWizardPageBehavior myBehavior;
	// Passed to both the helper and the behavior at construction and returned by getFormId, so all
	// three refer to this page by one string. Its value equals this class's fully qualified name.
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerContactWizardPage";	
	// Supplied by the hosting wizard through setWizBehavior. This class only stores it and hands
	// it back.
	private YRCWizardBehavior wizBehavior;
	// Created before any widget, because the build steps already call it to embed the address
	// screens and to paint the bordered holders. Later it adds binding attributes, receives the
	// lifecycle notices and handles focus.
	private YCDBusinessCustomerContactWizardPageHelper helper;		
	
	

 
//	Declare Fields
	Text YCDBusinessContacttxtFirstName;
	Text YCDBusinessContacttxtMiddleName;
	Text YCDBusinessContacttxtLastName;
	Text YCDBusinessContacttxtEmailID;
	Text txtJobTitle;
	Text txtDepartment;
	Text YCDBusinessContacttxtEveningPhone;
	Text YCDBusinessContacttxtEveningFaxNo;
	Text YCDBusinessContacttxtDayPhone;
	Text YCDBusinessContacttxtDayFaxNo;
	Text YCDBusinessContacttxtMobilePhone;
	Text YCDBusinessContacttxtLoginid;
	ScrolledComposite YCDBusinessContactpnlPanelDivider;
	Button YCDBusinessContactbttnPrevious;
	Button YCDBusinessContactbtnConfirm;
	Button YCDBusinessContactbtnNext;
	Button YCDBusinessContactbtnClose;
	// First column of tblUserGroups, holding each row's check box. The column binding entry in
	// setBindingForComponents refers to it by this exact name string.
	TableColumn YCDEnterpriseUserEntryWizardPagetblClmnCheckBox;
	TableColumn tblclmUsergroupDescription;
	TableColumn tblclmUsergroupKey;
	Label YCDBusinessContactlblCustomerAccountTitle;
	Label YCDBusinessContactlblFirstName;
	Label YCDBusinessContactlblMiddleName;
	Label YCDBusinessContactlblLastName;
	Label YCDBusinessContactlblTitle;
	Label YCDBusinessContactlblEmailID;
	Label lblJobTitle;
	Label lblDepartment;
	Label YCDBusinessContactlblCustomerContactTitle;
	Label YCDBusinessContactlblEveningPhone;
	Label YCDBusinessContactlblEveningFaxNo;
	Label YCDBusinessContactlblDayPhone;
	Label YCDBusinessContactlblDayFaxNo;
	Label YCDBusinessContactlblMobilePhone;
	Label YCDBusinessContactlblUserTitle;
	Label YCDBusinessContactlblLoginID;
	Label YCDBusinessContactlblLocale;
	Table tblUserGroups;
	Combo YCDBusinessContactcmbTitle;
	Combo YCDBusinessContactcmbLocale;
	Group YCDBusinessContactgrpUserRoles;
	Composite YCDBusinessContactpnlRoot;
	Composite YCDBusinessContactpnlScrollHolder;
	Composite pnlTopAlignmentHolder;
	Composite YCDBusinessContactcmpstContactHolder;
	Composite YCDBusinessContactpnlCustomerAccountHolder;
	Composite YCDBusinessContactpnlCustomerAccountTitle;
	Composite YCDBusinessContactpnlCustomerAccountBody;
	Composite YCDBusinessContactpnlCustomerContactHolder;
	Composite YCDBusinessContactpnlCustomerContactTitle;
	Composite YCDBusinessContactpnlCustomerContactBody;
	Composite YCDBusinessContactpnlUserHolder;
	Composite YCDBusinessContactpnlUserTitle;
	Composite YCDBusinessContactpnlUserBody;
	Composite YCDBusinessContactpnlLeftSide;
	Composite YCDBusinessContactpnlShippingAddressContainer;
	// The ShippingAddress, BillingAddressEntry and SoldToAddress composites are never assigned in
	// this class. The helper embeds those screens into their containers and receives these same
	// names as strings.
	Composite YCDBusinessContactpnlShippingAddress;
	Composite YCDBusinessContactpnlRightSide;
	Composite YCDBusinessContactpnlBillingAddressContainer;
	Composite YCDBusinessContactpnlBillingAddressEntry;
	Composite YCDBusinessContactpnlSoldToContainer;
	Composite YCDBusinessContactpnlSoldToAddress;
	Composite YCDBusinessContactpnlButtons;
	
	// Constructor for callers without an input object. It delegates with a null input, which the
	// helper and the behavior then receive as given.
	public YCDBusinessCustomerContactWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}


	// Order matters: the helper must exist before initialize(), because the embedded address
	// screens and paint listeners call it, and the bindings are attached only after every widget
	// exists. The behavior is created last, so enableField, excludeField, showField, setEditable
	// and setText cannot be used until this constructor has returned.
	public YCDBusinessCustomerContactWizardPage(Composite parent, int style, Object input) {		
		// Must run first, so that the helper is handed a composite that already exists.
		super(parent, style);			
		// The helper receives the input object here, and the behavior receives the same object
		// later, so both see one input.
		helper = new YCDBusinessCustomerContactWizardPageHelper(this, FORM_ID, input);				 	
		initialize();
		// Tells the helper that the full widget tree now exists, embedded address screens
		// included. No binding definition has been attached to any control yet at this point.
		helper.screenInitialized();		
		setBindingForComponents();
		// Sent only after each label, text, combo, table and button carries its binding
		// definition, so the helper can find all of them on the controls.
		helper.bindingRegistered();
		myBehavior = new YCDBusinessCustomerContactWizardPageBehavior(this, FORM_ID, input, helper);
		// Closes the loop: the behavior was built with the helper, and now the helper gets the
		// behavior, so each can reach the other.
		helper.setBehavior(myBehavior);
	}
	
	
	// Puts a single-column grid with zero spacing and zero margins on the page, so the root panel
	// sits flush against the page edges. It then builds the whole widget tree below the root.
	private void initialize() {
		// Tags the page with the name 'this'. Each composite created below gets a 'name' data
		// entry equal to its own field name, and that is the same string later passed to the
		// helper for it.
		setData("name", "this");
		final GridLayout thislayout = new GridLayout(1,false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createYCDBusinessContactpnlRoot();	  	  		
	}
	
	// The root has two rows in one column: first the scroll area, which grabs all spare height,
	// then the button row. The order of the two calls at the end fixes that top-to-bottom order.
	private void createYCDBusinessContactpnlRoot() {
			YCDBusinessContactpnlRoot = new Composite(this, SWT.NONE);
			// INHERIT_NONE, set on each composite in this page, keeps children from taking on
			// their parent's background, so each panel draws with its own background.
			YCDBusinessContactpnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlRoot.setData("name", "YCDBusinessContactpnlRoot");
			final GridData YCDBusinessContactpnlRootlayoutData = new GridData();
			YCDBusinessContactpnlRootlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlRootlayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlRootlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlRootlayoutData.grabExcessVerticalSpace = true;
			YCDBusinessContactpnlRoot.setLayoutData(YCDBusinessContactpnlRootlayoutData);
			// Tags structural composites with the custom type 'TaskComposite'. The holders that
			// have paint listeners, the title panels and the body panels do not get this tag.
			YCDBusinessContactpnlRoot.setData("yrc:customType", "TaskComposite");
			final GridLayout YCDBusinessContactpnlRootlayout = new GridLayout(1,false);
			YCDBusinessContactpnlRoot.setLayout(YCDBusinessContactpnlRootlayout);
			createYCDBusinessContactpnlPanelDivider();
			createYCDBusinessContactpnlButtons();
			
	}
	
	// The scroll area is the only part of the page that scrolls. The button row is its sibling in
	// the root, so the buttons stay where they are while the fields move.
	private void createYCDBusinessContactpnlPanelDivider() {
			// The scroll area expands its content to match the grab flags set just below, so the
			// content fills the visible area and scrolls vertically only when it is taller than
			// that area.
			YCDBusinessContactpnlPanelDivider = new ScrolledComposite(YCDBusinessContactpnlRoot, SWT.V_SCROLL);
			YCDBusinessContactpnlPanelDivider.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlPanelDivider.setData("name", "YCDBusinessContactpnlPanelDivider");
			final GridData YCDBusinessContactpnlPanelDividerlayoutData = new GridData();
			YCDBusinessContactpnlPanelDividerlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlPanelDividerlayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlPanelDividerlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlPanelDividerlayoutData.grabExcessVerticalSpace = true;
			YCDBusinessContactpnlPanelDivider.setExpandHorizontal(YCDBusinessContactpnlPanelDividerlayoutData.grabExcessHorizontalSpace);
			YCDBusinessContactpnlPanelDivider.setExpandVertical(YCDBusinessContactpnlPanelDividerlayoutData.grabExcessVerticalSpace);
			YCDBusinessContactpnlPanelDivider.setLayoutData(YCDBusinessContactpnlPanelDividerlayoutData);
			YCDBusinessContactpnlPanelDivider.setData("yrc:customType", "TaskComposite");
			final GridLayout YCDBusinessContactpnlPanelDividerlayout = new GridLayout(1,true);
			YCDBusinessContactpnlPanelDividerlayout.marginHeight = 0;
			YCDBusinessContactpnlPanelDividerlayout.marginWidth = 0;
			YCDBusinessContactpnlPanelDivider.setLayout(YCDBusinessContactpnlPanelDividerlayout);
			createYCDBusinessContactpnlScrollHolder();			
	}
	
	// The only child of the scroll area, and the parent of everything else that scrolls: the top
	// band, the left column and the right column.
	private void createYCDBusinessContactpnlScrollHolder() {
			YCDBusinessContactpnlScrollHolder = new Composite(YCDBusinessContactpnlPanelDivider, SWT.NONE);
			YCDBusinessContactpnlScrollHolder.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlScrollHolder.setData("name", "YCDBusinessContactpnlScrollHolder");
			final GridData YCDBusinessContactpnlScrollHolderlayoutData = new GridData();
			YCDBusinessContactpnlScrollHolderlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlScrollHolderlayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlScrollHolderlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlScrollHolderlayoutData.grabExcessVerticalSpace = true;
			YCDBusinessContactpnlScrollHolder.setLayoutData(YCDBusinessContactpnlScrollHolderlayoutData);
			YCDBusinessContactpnlScrollHolder.setData("yrc:customType", "TaskComposite");
			// Two equal-width columns: the top holder spans both, and the left and right sides
			// fill the row below it.
			final GridLayout YCDBusinessContactpnlScrollHolderlayout = new GridLayout(2,true);
			YCDBusinessContactpnlScrollHolderlayout.marginHeight = 0;
			YCDBusinessContactpnlScrollHolderlayout.marginWidth = 0;
			YCDBusinessContactpnlScrollHolder.setLayout(YCDBusinessContactpnlScrollHolderlayout);
			// The call order fixes the grid cells. The top band takes row one across both columns.
			// Swapping the next two calls would put billing and sold-to on the left and shipping
			// on the right.
			createPnlTopAlignmentHolder();
			createYCDBusinessContactpnlLeftSide();
			createYCDBusinessContactpnlRightSide();
			
	}
	
	// The right column stacks the billing container above the sold-to container, in call order. It
	// grabs spare height, so it stretches to the full height of its row.
	private void createYCDBusinessContactpnlRightSide() {
			YCDBusinessContactpnlRightSide = new Composite(YCDBusinessContactpnlScrollHolder, SWT.NONE);
			YCDBusinessContactpnlRightSide.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlRightSide.setData("name", "YCDBusinessContactpnlRightSide");
			final GridData YCDBusinessContactpnlRightSidelayoutData = new GridData();
			YCDBusinessContactpnlRightSidelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlRightSidelayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlRightSidelayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlRightSidelayoutData.grabExcessVerticalSpace = true;
			YCDBusinessContactpnlRightSide.setLayoutData(YCDBusinessContactpnlRightSidelayoutData);
			YCDBusinessContactpnlRightSide.setData("yrc:customType", "TaskComposite");
			final GridLayout YCDBusinessContactpnlRightSidelayout = new GridLayout(1,false);
			YCDBusinessContactpnlRightSidelayout.marginHeight = 0;
			YCDBusinessContactpnlRightSidelayout.marginWidth = 0;
			YCDBusinessContactpnlRightSide.setLayout(YCDBusinessContactpnlRightSidelayout);
			createYCDBusinessContactpnlBillingAddressContainer();
			createYCDBusinessContactpnlSoldToContainer();
			
	}
	
	// Takes the full width but no spare height, so its height is whatever the embedded sold-to
	// screen asks for. Its children sit 2 pixels apart, with no margins.
	private void createYCDBusinessContactpnlSoldToContainer() {
			YCDBusinessContactpnlSoldToContainer = new Composite(YCDBusinessContactpnlRightSide, SWT.NONE);
			YCDBusinessContactpnlSoldToContainer.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlSoldToContainer.setData("name", "YCDBusinessContactpnlSoldToContainer");
			final GridData YCDBusinessContactpnlSoldToContainerlayoutData = new GridData();
			YCDBusinessContactpnlSoldToContainerlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlSoldToContainerlayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlSoldToContainerlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlSoldToContainer.setLayoutData(YCDBusinessContactpnlSoldToContainerlayoutData);
			YCDBusinessContactpnlSoldToContainer.setData("yrc:customType", "TaskComposite");
			final GridLayout YCDBusinessContactpnlSoldToContainerlayout = new GridLayout(1,false);
			YCDBusinessContactpnlSoldToContainerlayout.horizontalSpacing = 2;
			YCDBusinessContactpnlSoldToContainerlayout.verticalSpacing = 2;
			YCDBusinessContactpnlSoldToContainerlayout.marginHeight = 0;
			YCDBusinessContactpnlSoldToContainerlayout.marginWidth = 0;
			YCDBusinessContactpnlSoldToContainer.setLayout(YCDBusinessContactpnlSoldToContainerlayout);
			createYCDBusinessContactpnlSoldToAddress();
			
	}
	
	private void createYCDBusinessContactpnlSoldToAddress() {
			// The sold-to address is an existing screen placed into its container by the helper,
			// not built here. The same holds for the billing and shipping entries.
			helper.embedExistingScreen(YCDBusinessContactpnlSoldToContainer, 
				"YCDBusinessContactpnlSoldToAddress");
			
						
	}
	
	// Created first in the right column, so billing appears above sold-to. It is sized like the
	// sold-to container: full width, natural height, 2-pixel spacing and no margins.
	private void createYCDBusinessContactpnlBillingAddressContainer() {
			YCDBusinessContactpnlBillingAddressContainer = new Composite(YCDBusinessContactpnlRightSide, SWT.NONE);
			YCDBusinessContactpnlBillingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlBillingAddressContainer.setData("name", "YCDBusinessContactpnlBillingAddressContainer");
			final GridData YCDBusinessContactpnlBillingAddressContainerlayoutData = new GridData();
			YCDBusinessContactpnlBillingAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlBillingAddressContainerlayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlBillingAddressContainerlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlBillingAddressContainer.setLayoutData(YCDBusinessContactpnlBillingAddressContainerlayoutData);
			YCDBusinessContactpnlBillingAddressContainer.setData("yrc:customType", "TaskComposite");
			final GridLayout YCDBusinessContactpnlBillingAddressContainerlayout = new GridLayout(1,false);
			YCDBusinessContactpnlBillingAddressContainerlayout.horizontalSpacing = 2;
			YCDBusinessContactpnlBillingAddressContainerlayout.verticalSpacing = 2;
			YCDBusinessContactpnlBillingAddressContainerlayout.marginHeight = 0;
			YCDBusinessContactpnlBillingAddressContainerlayout.marginWidth = 0;
			YCDBusinessContactpnlBillingAddressContainer.setLayout(YCDBusinessContactpnlBillingAddressContainerlayout);
			createYCDBusinessContactpnlBillingAddressEntry();
			
	}
	
	private void createYCDBusinessContactpnlBillingAddressEntry() {
			helper.embedExistingScreen(YCDBusinessContactpnlBillingAddressContainer, 
				"YCDBusinessContactpnlBillingAddressEntry");
			
						
	}
	
	// The left column holds only the shipping container. It grabs spare height like the right
	// column, so both columns run to the same row height.
	private void createYCDBusinessContactpnlLeftSide() {
			YCDBusinessContactpnlLeftSide = new Composite(YCDBusinessContactpnlScrollHolder, SWT.NONE);
			YCDBusinessContactpnlLeftSide.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlLeftSide.setData("name", "YCDBusinessContactpnlLeftSide");
			final GridData YCDBusinessContactpnlLeftSidelayoutData = new GridData();
			YCDBusinessContactpnlLeftSidelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlLeftSidelayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlLeftSidelayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlLeftSidelayoutData.grabExcessVerticalSpace = true;
			YCDBusinessContactpnlLeftSide.setLayoutData(YCDBusinessContactpnlLeftSidelayoutData);
			YCDBusinessContactpnlLeftSide.setData("yrc:customType", "TaskComposite");
			final GridLayout YCDBusinessContactpnlLeftSidelayout = new GridLayout(1,true);
			YCDBusinessContactpnlLeftSidelayout.marginHeight = 0;
			YCDBusinessContactpnlLeftSidelayout.marginWidth = 0;
			YCDBusinessContactpnlLeftSide.setLayout(YCDBusinessContactpnlLeftSidelayout);
			createYCDBusinessContactpnlShippingAddressContainer();
			
	}
	
	// Like the billing and sold-to containers, the shipping container fills the width, keeps its
	// natural height and has no margins. Its one child is the embedded shipping screen.
	private void createYCDBusinessContactpnlShippingAddressContainer() {
			YCDBusinessContactpnlShippingAddressContainer = new Composite(YCDBusinessContactpnlLeftSide, SWT.NONE);
			YCDBusinessContactpnlShippingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlShippingAddressContainer.setData("name", "YCDBusinessContactpnlShippingAddressContainer");
			final GridData YCDBusinessContactpnlShippingAddressContainerlayoutData = new GridData();
			YCDBusinessContactpnlShippingAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlShippingAddressContainerlayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlShippingAddressContainerlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlShippingAddressContainer.setLayoutData(YCDBusinessContactpnlShippingAddressContainerlayoutData);
			YCDBusinessContactpnlShippingAddressContainer.setData("yrc:customType", "TaskComposite");
			final GridLayout YCDBusinessContactpnlShippingAddressContainerlayout = new GridLayout(1,false);
			YCDBusinessContactpnlShippingAddressContainerlayout.horizontalSpacing = 2;
			YCDBusinessContactpnlShippingAddressContainerlayout.verticalSpacing = 2;
			YCDBusinessContactpnlShippingAddressContainerlayout.marginHeight = 0;
			YCDBusinessContactpnlShippingAddressContainerlayout.marginWidth = 0;
			YCDBusinessContactpnlShippingAddressContainer.setLayout(YCDBusinessContactpnlShippingAddressContainerlayout);
			createYCDBusinessContactpnlShippingAddress();
			
	}
	
	private void createYCDBusinessContactpnlShippingAddress() {
			helper.embedExistingScreen(YCDBusinessContactpnlShippingAddressContainer, 
				"YCDBusinessContactpnlShippingAddress");
			
						
	}
	
	// Top band of the scrolling content: a two-column, equal-width grid. The order of the two
	// calls below puts the contact details on the left and the user panel on the right.
	private void createPnlTopAlignmentHolder() {
			pnlTopAlignmentHolder = new Composite(YCDBusinessContactpnlScrollHolder, SWT.NONE);
			pnlTopAlignmentHolder.setBackgroundMode(SWT.INHERIT_NONE);
			pnlTopAlignmentHolder.setData("name", "pnlTopAlignmentHolder");
			final GridData pnlTopAlignmentHolderlayoutData = new GridData();
			pnlTopAlignmentHolderlayoutData.horizontalAlignment = GridData.FILL;
			pnlTopAlignmentHolderlayoutData.verticalAlignment = GridData.FILL;
			pnlTopAlignmentHolderlayoutData.grabExcessHorizontalSpace = true;
			// Spans both columns of the scroll holder, above the shipping, billing and sold-to
			// areas.
			pnlTopAlignmentHolderlayoutData.horizontalSpan = 2;
			pnlTopAlignmentHolder.setLayoutData(pnlTopAlignmentHolderlayoutData);
			pnlTopAlignmentHolder.setData("yrc:customType", "TaskComposite");
			final GridLayout pnlTopAlignmentHolderlayout = new GridLayout(2,true);
			pnlTopAlignmentHolderlayout.marginHeight = 0;
			pnlTopAlignmentHolderlayout.marginWidth = 0;
			pnlTopAlignmentHolder.setLayout(pnlTopAlignmentHolderlayout);
			createYCDBusinessContactcmpstContactHolder();
			createYCDBusinessContactpnlUserHolder();
			
	}
	
	// Bordered user panel with 1-pixel margins and spacing around a title strip and a body. The
	// helper does its drawing through the paint listener below. It grabs spare height so it
	// matches the contact column beside it.
	private void createYCDBusinessContactpnlUserHolder() {
			YCDBusinessContactpnlUserHolder = new Composite(pnlTopAlignmentHolder, SWT.NONE);
			YCDBusinessContactpnlUserHolder.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlUserHolder.setData("name", "YCDBusinessContactpnlUserHolder");
			final GridData YCDBusinessContactpnlUserHolderlayoutData = new GridData();
			YCDBusinessContactpnlUserHolderlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlUserHolderlayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlUserHolderlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlUserHolderlayoutData.grabExcessVerticalSpace = true;
			YCDBusinessContactpnlUserHolder.setLayoutData(YCDBusinessContactpnlUserHolderlayoutData);
			final GridLayout YCDBusinessContactpnlUserHolderlayout = new GridLayout(1,false);
			YCDBusinessContactpnlUserHolderlayout.horizontalSpacing = 1;
			YCDBusinessContactpnlUserHolderlayout.verticalSpacing = 1;
			YCDBusinessContactpnlUserHolderlayout.marginHeight = 1;
			YCDBusinessContactpnlUserHolderlayout.marginWidth = 1;
			YCDBusinessContactpnlUserHolder.setLayout(YCDBusinessContactpnlUserHolderlayout);
			YCDBusinessContactpnlUserHolder.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					// Painting of this holder is left to the helper, keyed by the control's name.
					// The same holds for the other holders with paint listeners.
					helper.paintControl(e,"YCDBusinessContactpnlUserHolder");
				}			
			});
			
			// Title first, then body: the one-column grid stacks them in this order.
			createYCDBusinessContactpnlUserTitle();
			createYCDBusinessContactpnlUserBody();
			
	}
	
	// Title strip with 2-pixel margins around one left-aligned label. The label text is set here
	// as a plain string, and its label binding is attached later in setBindingForComponents.
	private void createYCDBusinessContactpnlUserTitle() {
			YCDBusinessContactpnlUserTitle = new Composite(YCDBusinessContactpnlUserHolder, SWT.NONE);
			YCDBusinessContactpnlUserTitle.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlUserTitle.setData("name", "YCDBusinessContactpnlUserTitle");
			final GridData YCDBusinessContactpnlUserTitlelayoutData = new GridData();
			YCDBusinessContactpnlUserTitlelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlUserTitlelayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlUserTitlelayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlUserTitle.setLayoutData(YCDBusinessContactpnlUserTitlelayoutData);
			final GridLayout YCDBusinessContactpnlUserTitlelayout = new GridLayout(1,false);
			YCDBusinessContactpnlUserTitlelayout.horizontalSpacing = 2;
			YCDBusinessContactpnlUserTitlelayout.verticalSpacing = 2;
			YCDBusinessContactpnlUserTitlelayout.marginHeight = 2;
			YCDBusinessContactpnlUserTitlelayout.marginWidth = 2;
			YCDBusinessContactpnlUserTitle.setLayout(YCDBusinessContactpnlUserTitlelayout);
			YCDBusinessContactlblUserTitle = new Label(YCDBusinessContactpnlUserTitle, SWT.LEFT);
			final GridData YCDBusinessContactlblUserTitlelayoutData = new GridData();
			YCDBusinessContactlblUserTitlelayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblUserTitle.setLayoutData(YCDBusinessContactlblUserTitlelayoutData);
			YCDBusinessContactlblUserTitle.setText("Customer_Account");
			
			
	}
	
	// Two-column grid. The Login label and field form row one, and the Locale label and combo form
	// row two. The roles group then spans both columns as row three.
	private void createYCDBusinessContactpnlUserBody() {
			YCDBusinessContactpnlUserBody = new Composite(YCDBusinessContactpnlUserHolder, SWT.NONE);
			YCDBusinessContactpnlUserBody.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlUserBody.setData("name", "YCDBusinessContactpnlUserBody");
			final GridData YCDBusinessContactpnlUserBodylayoutData = new GridData();
			YCDBusinessContactpnlUserBodylayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlUserBodylayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlUserBodylayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlUserBodylayoutData.grabExcessVerticalSpace = true;
			YCDBusinessContactpnlUserBody.setLayoutData(YCDBusinessContactpnlUserBodylayoutData);
			final GridLayout YCDBusinessContactpnlUserBodylayout = new GridLayout(2,false);
			YCDBusinessContactpnlUserBody.setLayout(YCDBusinessContactpnlUserBodylayout);
			YCDBusinessContactlblLoginID = new Label(YCDBusinessContactpnlUserBody, SWT.LEFT);
			final GridData YCDBusinessContactlblLoginIDlayoutData = new GridData();
			YCDBusinessContactlblLoginIDlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactlblLoginIDlayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblLoginID.setLayoutData(YCDBusinessContactlblLoginIDlayoutData);
			YCDBusinessContactlblLoginID.setText("Login");
			YCDBusinessContacttxtLoginid = new Text(YCDBusinessContactpnlUserBody, SWT.BORDER);
			final GridData YCDBusinessContacttxtLoginidlayoutData = new GridData();
			YCDBusinessContacttxtLoginidlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContacttxtLoginidlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContacttxtLoginid.setLayoutData(YCDBusinessContacttxtLoginidlayoutData);
			YCDBusinessContactlblLocale = new Label(YCDBusinessContactpnlUserBody, SWT.LEFT);
			final GridData YCDBusinessContactlblLocalelayoutData = new GridData();
			YCDBusinessContactlblLocalelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactlblLocalelayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblLocale.setLayoutData(YCDBusinessContactlblLocalelayoutData);
			YCDBusinessContactlblLocale.setText("Locale");
			// Read-only, so the user can only pick a locale from the bound list and cannot type
			// one.
			YCDBusinessContactcmbLocale = new Combo(YCDBusinessContactpnlUserBody, SWT.READ_ONLY);
			final GridData YCDBusinessContactcmbLocalelayoutData = new GridData();
			YCDBusinessContactcmbLocalelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactcmbLocalelayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactcmbLocale.setLayoutData(YCDBusinessContactcmbLocalelayoutData);
			createYCDBusinessContactgrpUserRoles();
			
	}
	
	// Group titled with the User_Roles string, holding only the user group table. It grabs spare
	// width and height so the table can grow with the panel.
	private void createYCDBusinessContactgrpUserRoles() {
			YCDBusinessContactgrpUserRoles = new Group(YCDBusinessContactpnlUserBody, SWT.V_SCROLL);
			YCDBusinessContactgrpUserRoles.setText("User_Roles");
			YCDBusinessContactgrpUserRoles.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactgrpUserRoles.setData("name", "YCDBusinessContactgrpUserRoles");
			final GridData YCDBusinessContactgrpUserRoleslayoutData = new GridData();
			YCDBusinessContactgrpUserRoleslayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactgrpUserRoleslayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactgrpUserRoleslayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactgrpUserRoleslayoutData.grabExcessVerticalSpace = true;
			// Spans both columns of the login/locale grid, so the roles group takes a full row
			// under them.
			YCDBusinessContactgrpUserRoleslayoutData.horizontalSpan = 2;
			YCDBusinessContactgrpUserRoles.setLayoutData(YCDBusinessContactgrpUserRoleslayoutData);
			final GridLayout YCDBusinessContactgrpUserRoleslayout = new GridLayout(1,false);
			YCDBusinessContactgrpUserRoles.setLayout(YCDBusinessContactgrpUserRoleslayout);
			createTblUserGroups();
			
			
	}
	
	// The table is created with style SWT.NONE. The per-row check box is declared in
	// setBindingForComponents, through the first column's checked binding and its check-box cell
	// editor.
	private void createTblUserGroups() {
			tblUserGroups = new Table(YCDBusinessContactgrpUserRoles, SWT.NONE);
			tblUserGroups.setData("name", "tblUserGroups");
			final GridData tblUserGroupslayoutData = new GridData();
			tblUserGroupslayoutData.horizontalAlignment = GridData.FILL;
			tblUserGroupslayoutData.verticalAlignment = GridData.FILL;
			tblUserGroupslayoutData.grabExcessHorizontalSpace = true;
			tblUserGroupslayoutData.grabExcessVerticalSpace = true;
			// Keeps the user group table at 100 pixels of preferred height. Longer lists scroll
			// inside it.
			tblUserGroupslayoutData.heightHint = 100;
			tblUserGroups.setLayoutData(tblUserGroupslayoutData);
			YCDEnterpriseUserEntryWizardPagetblClmnCheckBox = new TableColumn(tblUserGroups, SWT.CENTER);
			// A narrow fixed width of 19 pixels, enough for the check box alone.
			YCDEnterpriseUserEntryWizardPagetblClmnCheckBox.setWidth(19);
			YCDEnterpriseUserEntryWizardPagetblClmnCheckBox.setResizable(false);
			YCDEnterpriseUserEntryWizardPagetblClmnCheckBox.setMoveable(false);
			tblclmUsergroupDescription = new TableColumn(tblUserGroups, SWT.LEFT);
			// A fixed 147-pixel description column. This column and the key column can be dragged
			// to new positions, but the check-box column itself cannot be dragged.
			tblclmUsergroupDescription.setWidth(147);
			tblclmUsergroupDescription.setResizable(false);
			tblclmUsergroupDescription.setMoveable(true);
			tblclmUsergroupKey = new TableColumn(tblUserGroups, SWT.CENTER);
			// The key column has zero width, so the visible columns add up to 19 + 147 = 166
			// pixels.
			tblclmUsergroupKey.setWidth(0);
			tblclmUsergroupKey.setResizable(false);
			tblclmUsergroupKey.setMoveable(true);
			
	}
	
	// Left cell of the top band. It stacks the account panel above the contact panel, with no
	// margins, and grabs spare height to match the user panel beside it.
	private void createYCDBusinessContactcmpstContactHolder() {
			YCDBusinessContactcmpstContactHolder = new Composite(pnlTopAlignmentHolder, SWT.NONE);
			YCDBusinessContactcmpstContactHolder.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactcmpstContactHolder.setData("name", "YCDBusinessContactcmpstContactHolder");
			final GridData YCDBusinessContactcmpstContactHolderlayoutData = new GridData();
			YCDBusinessContactcmpstContactHolderlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactcmpstContactHolderlayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactcmpstContactHolderlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactcmpstContactHolderlayoutData.grabExcessVerticalSpace = true;
			YCDBusinessContactcmpstContactHolder.setLayoutData(YCDBusinessContactcmpstContactHolderlayoutData);
			YCDBusinessContactcmpstContactHolder.setData("yrc:customType", "TaskComposite");
			final GridLayout YCDBusinessContactcmpstContactHolderlayout = new GridLayout(1,false);
			YCDBusinessContactcmpstContactHolderlayout.marginHeight = 0;
			YCDBusinessContactcmpstContactHolderlayout.marginWidth = 0;
			YCDBusinessContactcmpstContactHolder.setLayout(YCDBusinessContactcmpstContactHolderlayout);
			createYCDBusinessContactpnlCustomerAccountHolder();
			createYCDBusinessContactpnlCustomerContactHolder();
			
	}
	
	// Bordered account panel with 1-pixel margins and spacing, drawn by the helper. It grabs width
	// only, so it keeps its natural height and the contact panel sits directly below it.
	private void createYCDBusinessContactpnlCustomerAccountHolder() {
			YCDBusinessContactpnlCustomerAccountHolder = new Composite(YCDBusinessContactcmpstContactHolder, SWT.NONE);
			YCDBusinessContactpnlCustomerAccountHolder.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlCustomerAccountHolder.setData("name", "YCDBusinessContactpnlCustomerAccountHolder");
			final GridData YCDBusinessContactpnlCustomerAccountHolderlayoutData = new GridData();
			YCDBusinessContactpnlCustomerAccountHolderlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerAccountHolderlayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerAccountHolderlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlCustomerAccountHolder.setLayoutData(YCDBusinessContactpnlCustomerAccountHolderlayoutData);
			final GridLayout YCDBusinessContactpnlCustomerAccountHolderlayout = new GridLayout(1,false);
			YCDBusinessContactpnlCustomerAccountHolderlayout.horizontalSpacing = 1;
			YCDBusinessContactpnlCustomerAccountHolderlayout.verticalSpacing = 1;
			YCDBusinessContactpnlCustomerAccountHolderlayout.marginHeight = 1;
			YCDBusinessContactpnlCustomerAccountHolderlayout.marginWidth = 1;
			YCDBusinessContactpnlCustomerAccountHolder.setLayout(YCDBusinessContactpnlCustomerAccountHolderlayout);
			YCDBusinessContactpnlCustomerAccountHolder.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					helper.paintControl(e,"YCDBusinessContactpnlCustomerAccountHolder");
				}			
			});
			
			createYCDBusinessContactpnlCustomerAccountTitle();
			createYCDBusinessContactpnlCustomerAccountBody();
			
	}
	
	// Title strip with 2-pixel margins and a single label. Unlike the contact title, it has a
	// one-column grid and no paint listener.
	private void createYCDBusinessContactpnlCustomerAccountTitle() {
			YCDBusinessContactpnlCustomerAccountTitle = new Composite(YCDBusinessContactpnlCustomerAccountHolder, SWT.NONE);
			YCDBusinessContactpnlCustomerAccountTitle.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlCustomerAccountTitle.setData("name", "YCDBusinessContactpnlCustomerAccountTitle");
			final GridData YCDBusinessContactpnlCustomerAccountTitlelayoutData = new GridData();
			YCDBusinessContactpnlCustomerAccountTitlelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerAccountTitlelayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerAccountTitlelayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlCustomerAccountTitle.setLayoutData(YCDBusinessContactpnlCustomerAccountTitlelayoutData);
			final GridLayout YCDBusinessContactpnlCustomerAccountTitlelayout = new GridLayout(1,false);
			YCDBusinessContactpnlCustomerAccountTitlelayout.horizontalSpacing = 2;
			YCDBusinessContactpnlCustomerAccountTitlelayout.verticalSpacing = 2;
			YCDBusinessContactpnlCustomerAccountTitlelayout.marginHeight = 2;
			YCDBusinessContactpnlCustomerAccountTitlelayout.marginWidth = 2;
			YCDBusinessContactpnlCustomerAccountTitle.setLayout(YCDBusinessContactpnlCustomerAccountTitlelayout);
			YCDBusinessContactlblCustomerAccountTitle = new Label(YCDBusinessContactpnlCustomerAccountTitle, SWT.LEFT);
			final GridData YCDBusinessContactlblCustomerAccountTitlelayoutData = new GridData();
			YCDBusinessContactlblCustomerAccountTitlelayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblCustomerAccountTitle.setLayoutData(YCDBusinessContactlblCustomerAccountTitlelayoutData);
			YCDBusinessContactlblCustomerAccountTitle.setText("Customer_Account");
			
			
	}
	
	private void createYCDBusinessContactpnlCustomerAccountBody() {
			YCDBusinessContactpnlCustomerAccountBody = new Composite(YCDBusinessContactpnlCustomerAccountHolder, SWT.NONE);
			YCDBusinessContactpnlCustomerAccountBody.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlCustomerAccountBody.setData("name", "YCDBusinessContactpnlCustomerAccountBody");
			final GridData YCDBusinessContactpnlCustomerAccountBodylayoutData = new GridData();
			YCDBusinessContactpnlCustomerAccountBodylayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerAccountBodylayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerAccountBodylayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlCustomerAccountBodylayoutData.grabExcessVerticalSpace = true;
			YCDBusinessContactpnlCustomerAccountBody.setLayoutData(YCDBusinessContactpnlCustomerAccountBodylayoutData);
			// Four columns hold two label/field pairs per row. First and middle name share the
			// first row. Each later field spans 3 cells, so it fills its row after its label.
			final GridLayout YCDBusinessContactpnlCustomerAccountBodylayout = new GridLayout(4,false);
			YCDBusinessContactpnlCustomerAccountBody.setLayout(YCDBusinessContactpnlCustomerAccountBodylayout);
			YCDBusinessContactlblFirstName = new Label(YCDBusinessContactpnlCustomerAccountBody, SWT.LEFT);
			final GridData YCDBusinessContactlblFirstNamelayoutData = new GridData();
			YCDBusinessContactlblFirstNamelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactlblFirstNamelayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblFirstName.setLayoutData(YCDBusinessContactlblFirstNamelayoutData);
			YCDBusinessContactlblFirstName.setText("First_Name");
			YCDBusinessContacttxtFirstName = new Text(YCDBusinessContactpnlCustomerAccountBody, SWT.BORDER);
			final GridData YCDBusinessContacttxtFirstNamelayoutData = new GridData();
			YCDBusinessContacttxtFirstNamelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContacttxtFirstNamelayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContacttxtFirstName.setLayoutData(YCDBusinessContacttxtFirstNamelayoutData);
			YCDBusinessContactlblMiddleName = new Label(YCDBusinessContactpnlCustomerAccountBody, SWT.LEFT);
			final GridData YCDBusinessContactlblMiddleNamelayoutData = new GridData();
			YCDBusinessContactlblMiddleNamelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactlblMiddleNamelayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblMiddleName.setLayoutData(YCDBusinessContactlblMiddleNamelayoutData);
			YCDBusinessContactlblMiddleName.setText("CS_Middle_Name");
			YCDBusinessContacttxtMiddleName = new Text(YCDBusinessContactpnlCustomerAccountBody, SWT.BORDER);
			final GridData YCDBusinessContacttxtMiddleNamelayoutData = new GridData();
			YCDBusinessContacttxtMiddleNamelayoutData.horizontalAlignment = GridData.FILL;
			// A width hint of 40 keeps the middle-name field narrow, since it does not grab spare
			// width.
			YCDBusinessContacttxtMiddleNamelayoutData.widthHint = 40;
			YCDBusinessContacttxtMiddleName.setLayoutData(YCDBusinessContacttxtMiddleNamelayoutData);
			// Worked placement: row one holds the First_Name label, the first-name field, the
			// middle-name label and the middle-name field, filling columns one to four. This label
			// therefore starts row two in column one, and the last-name field spans columns two to
			// four.
			YCDBusinessContactlblLastName = new Label(YCDBusinessContactpnlCustomerAccountBody, SWT.LEFT);
			final GridData YCDBusinessContactlblLastNamelayoutData = new GridData();
			YCDBusinessContactlblLastNamelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactlblLastNamelayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblLastName.setLayoutData(YCDBusinessContactlblLastNamelayoutData);
			YCDBusinessContactlblLastName.setText("Last_Name");
			YCDBusinessContacttxtLastName = new Text(YCDBusinessContactpnlCustomerAccountBody, SWT.BORDER);
			final GridData YCDBusinessContacttxtLastNamelayoutData = new GridData();
			YCDBusinessContacttxtLastNamelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContacttxtLastNamelayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContacttxtLastNamelayoutData.horizontalSpan = 3;
			YCDBusinessContacttxtLastName.setLayoutData(YCDBusinessContacttxtLastNamelayoutData);
			// The Title, Job_Title and Department labels have no horizontal FILL. Column one still
			// takes the width of its widest label, so these labels simply sit left-aligned in it.
			YCDBusinessContactlblTitle = new Label(YCDBusinessContactpnlCustomerAccountBody, SWT.LEFT);
			final GridData YCDBusinessContactlblTitlelayoutData = new GridData();
			YCDBusinessContactlblTitlelayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblTitle.setLayoutData(YCDBusinessContactlblTitlelayoutData);
			YCDBusinessContactlblTitle.setText("Title");
			// Spans three columns and fills them without grabbing spare width itself. The text
			// fields in those same columns grab that width, so the combo still widens along with
			// them.
			YCDBusinessContactcmbTitle = new Combo(YCDBusinessContactpnlCustomerAccountBody, SWT.READ_ONLY);
			final GridData YCDBusinessContactcmbTitlelayoutData = new GridData();
			YCDBusinessContactcmbTitlelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactcmbTitlelayoutData.horizontalSpan = 3;
			YCDBusinessContactcmbTitle.setLayoutData(YCDBusinessContactcmbTitlelayoutData);
			YCDBusinessContactlblEmailID = new Label(YCDBusinessContactpnlCustomerAccountBody, SWT.LEFT);
			final GridData YCDBusinessContactlblEmailIDlayoutData = new GridData();
			YCDBusinessContactlblEmailIDlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactlblEmailIDlayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblEmailID.setLayoutData(YCDBusinessContactlblEmailIDlayoutData);
			YCDBusinessContactlblEmailID.setText("Email_Address");
			YCDBusinessContacttxtEmailID = new Text(YCDBusinessContactpnlCustomerAccountBody, SWT.BORDER);
			final GridData YCDBusinessContacttxtEmailIDlayoutData = new GridData();
			YCDBusinessContacttxtEmailIDlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContacttxtEmailIDlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContacttxtEmailIDlayoutData.horizontalSpan = 3;
			YCDBusinessContacttxtEmailID.setLayoutData(YCDBusinessContacttxtEmailIDlayoutData);
			lblJobTitle = new Label(YCDBusinessContactpnlCustomerAccountBody, SWT.LEFT);
			final GridData lblJobTitlelayoutData = new GridData();
			lblJobTitlelayoutData.verticalAlignment = SWT.CENTER;
			lblJobTitle.setLayoutData(lblJobTitlelayoutData);
			lblJobTitle.setText("Job_Title");
			txtJobTitle = new Text(YCDBusinessContactpnlCustomerAccountBody, SWT.BORDER);
			final GridData txtJobTitlelayoutData = new GridData();
			txtJobTitlelayoutData.horizontalAlignment = GridData.FILL;
			txtJobTitlelayoutData.grabExcessHorizontalSpace = true;
			txtJobTitlelayoutData.horizontalSpan = 3;
			txtJobTitle.setLayoutData(txtJobTitlelayoutData);
			lblDepartment = new Label(YCDBusinessContactpnlCustomerAccountBody, SWT.LEFT);
			final GridData lblDepartmentlayoutData = new GridData();
			lblDepartmentlayoutData.verticalAlignment = SWT.CENTER;
			lblDepartment.setLayoutData(lblDepartmentlayoutData);
			lblDepartment.setText("CE_Department");
			txtDepartment = new Text(YCDBusinessContactpnlCustomerAccountBody, SWT.BORDER);
			final GridData txtDepartmentlayoutData = new GridData();
			txtDepartmentlayoutData.horizontalAlignment = GridData.FILL;
			txtDepartmentlayoutData.grabExcessHorizontalSpace = true;
			txtDepartmentlayoutData.horizontalSpan = 3;
			txtDepartment.setLayoutData(txtDepartmentlayoutData);
						
	}
	
	// Bordered contact panel with 1-pixel margins and spacing, drawn by the helper, with its title
	// first and then its body. It grabs width but not spare height.
	private void createYCDBusinessContactpnlCustomerContactHolder() {
			YCDBusinessContactpnlCustomerContactHolder = new Composite(YCDBusinessContactcmpstContactHolder, SWT.NONE);
			YCDBusinessContactpnlCustomerContactHolder.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlCustomerContactHolder.setData("name", "YCDBusinessContactpnlCustomerContactHolder");
			final GridData YCDBusinessContactpnlCustomerContactHolderlayoutData = new GridData();
			YCDBusinessContactpnlCustomerContactHolderlayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerContactHolderlayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerContactHolderlayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlCustomerContactHolder.setLayoutData(YCDBusinessContactpnlCustomerContactHolderlayoutData);
			final GridLayout YCDBusinessContactpnlCustomerContactHolderlayout = new GridLayout(1,false);
			YCDBusinessContactpnlCustomerContactHolderlayout.horizontalSpacing = 1;
			YCDBusinessContactpnlCustomerContactHolderlayout.verticalSpacing = 1;
			YCDBusinessContactpnlCustomerContactHolderlayout.marginHeight = 1;
			YCDBusinessContactpnlCustomerContactHolderlayout.marginWidth = 1;
			YCDBusinessContactpnlCustomerContactHolder.setLayout(YCDBusinessContactpnlCustomerContactHolderlayout);
			YCDBusinessContactpnlCustomerContactHolder.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					helper.paintControl(e,"YCDBusinessContactpnlCustomerContactHolder");
				}			
			});
			
			createYCDBusinessContactpnlCustomerContactTitle();
			createYCDBusinessContactpnlCustomerContactBody();
			
	}
	
	private void createYCDBusinessContactpnlCustomerContactBody() {
			YCDBusinessContactpnlCustomerContactBody = new Composite(YCDBusinessContactpnlCustomerContactHolder, SWT.NONE);
			YCDBusinessContactpnlCustomerContactBody.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlCustomerContactBody.setData("name", "YCDBusinessContactpnlCustomerContactBody");
			final GridData YCDBusinessContactpnlCustomerContactBodylayoutData = new GridData();
			YCDBusinessContactpnlCustomerContactBodylayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerContactBodylayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerContactBodylayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlCustomerContactBodylayoutData.grabExcessVerticalSpace = true;
			YCDBusinessContactpnlCustomerContactBody.setLayoutData(YCDBusinessContactpnlCustomerContactBodylayoutData);
			// Four columns give two phone or fax pairs per row. The mobile pair is left alone on
			// the third row.
			final GridLayout YCDBusinessContactpnlCustomerContactBodylayout = new GridLayout(4,false);
			YCDBusinessContactpnlCustomerContactBody.setLayout(YCDBusinessContactpnlCustomerContactBodylayout);
			YCDBusinessContactlblEveningPhone = new Label(YCDBusinessContactpnlCustomerContactBody, SWT.LEFT);
			final GridData YCDBusinessContactlblEveningPhonelayoutData = new GridData();
			YCDBusinessContactlblEveningPhonelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactlblEveningPhonelayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblEveningPhone.setLayoutData(YCDBusinessContactlblEveningPhonelayoutData);
			// Worked placement: row one holds the evening phone and fax fields, under the
			// Home_Phone and Home_Fax strings. Row two holds the day fields, under Work_Phone and
			// Work_Fax. Row three holds the mobile pair in columns one and two.
			YCDBusinessContactlblEveningPhone.setText("Home_Phone");
			YCDBusinessContacttxtEveningPhone = new Text(YCDBusinessContactpnlCustomerContactBody, SWT.BORDER);
			final GridData YCDBusinessContacttxtEveningPhonelayoutData = new GridData();
			YCDBusinessContacttxtEveningPhonelayoutData.horizontalAlignment = GridData.FILL;
			// Both field columns, two and four, grab spare width, so each phone or fax field gets
			// an equal share of the extra space.
			YCDBusinessContacttxtEveningPhonelayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContacttxtEveningPhone.setLayoutData(YCDBusinessContacttxtEveningPhonelayoutData);
			YCDBusinessContactlblEveningFaxNo = new Label(YCDBusinessContactpnlCustomerContactBody, SWT.LEFT);
			final GridData YCDBusinessContactlblEveningFaxNolayoutData = new GridData();
			YCDBusinessContactlblEveningFaxNolayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactlblEveningFaxNolayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblEveningFaxNo.setLayoutData(YCDBusinessContactlblEveningFaxNolayoutData);
			YCDBusinessContactlblEveningFaxNo.setText("Home_Fax");
			YCDBusinessContacttxtEveningFaxNo = new Text(YCDBusinessContactpnlCustomerContactBody, SWT.BORDER);
			final GridData YCDBusinessContacttxtEveningFaxNolayoutData = new GridData();
			YCDBusinessContacttxtEveningFaxNolayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContacttxtEveningFaxNolayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContacttxtEveningFaxNo.setLayoutData(YCDBusinessContacttxtEveningFaxNolayoutData);
			YCDBusinessContactlblDayPhone = new Label(YCDBusinessContactpnlCustomerContactBody, SWT.LEFT);
			final GridData YCDBusinessContactlblDayPhonelayoutData = new GridData();
			YCDBusinessContactlblDayPhonelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactlblDayPhonelayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblDayPhone.setLayoutData(YCDBusinessContactlblDayPhonelayoutData);
			YCDBusinessContactlblDayPhone.setText("Work_Phone");
			YCDBusinessContacttxtDayPhone = new Text(YCDBusinessContactpnlCustomerContactBody, SWT.BORDER);
			final GridData YCDBusinessContacttxtDayPhonelayoutData = new GridData();
			YCDBusinessContacttxtDayPhonelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContacttxtDayPhonelayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContacttxtDayPhone.setLayoutData(YCDBusinessContacttxtDayPhonelayoutData);
			YCDBusinessContactlblDayFaxNo = new Label(YCDBusinessContactpnlCustomerContactBody, SWT.LEFT);
			final GridData YCDBusinessContactlblDayFaxNolayoutData = new GridData();
			YCDBusinessContactlblDayFaxNolayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactlblDayFaxNolayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblDayFaxNo.setLayoutData(YCDBusinessContactlblDayFaxNolayoutData);
			YCDBusinessContactlblDayFaxNo.setText("Work_Fax");
			YCDBusinessContacttxtDayFaxNo = new Text(YCDBusinessContactpnlCustomerContactBody, SWT.BORDER);
			final GridData YCDBusinessContacttxtDayFaxNolayoutData = new GridData();
			YCDBusinessContacttxtDayFaxNolayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContacttxtDayFaxNolayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContacttxtDayFaxNo.setLayoutData(YCDBusinessContacttxtDayFaxNolayoutData);
			YCDBusinessContactlblMobilePhone = new Label(YCDBusinessContactpnlCustomerContactBody, SWT.LEFT);
			final GridData YCDBusinessContactlblMobilePhonelayoutData = new GridData();
			YCDBusinessContactlblMobilePhonelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactlblMobilePhonelayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblMobilePhone.setLayoutData(YCDBusinessContactlblMobilePhonelayoutData);
			YCDBusinessContactlblMobilePhone.setText("CS_Mobile_Phone");
			YCDBusinessContacttxtMobilePhone = new Text(YCDBusinessContactpnlCustomerContactBody, SWT.BORDER);
			final GridData YCDBusinessContacttxtMobilePhonelayoutData = new GridData();
			YCDBusinessContacttxtMobilePhonelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContacttxtMobilePhonelayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContacttxtMobilePhone.setLayoutData(YCDBusinessContacttxtMobilePhonelayoutData);
						
	}
	
	// Contact title strip with 2-pixel margins, a two-column grid holding a single label, and its
	// own paint listener drawn by the helper. The account title strip has no such listener.
	private void createYCDBusinessContactpnlCustomerContactTitle() {
			YCDBusinessContactpnlCustomerContactTitle = new Composite(YCDBusinessContactpnlCustomerContactHolder, SWT.NONE);
			YCDBusinessContactpnlCustomerContactTitle.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlCustomerContactTitle.setData("name", "YCDBusinessContactpnlCustomerContactTitle");
			final GridData YCDBusinessContactpnlCustomerContactTitlelayoutData = new GridData();
			YCDBusinessContactpnlCustomerContactTitlelayoutData.horizontalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerContactTitlelayoutData.verticalAlignment = GridData.FILL;
			YCDBusinessContactpnlCustomerContactTitlelayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlCustomerContactTitle.setLayoutData(YCDBusinessContactpnlCustomerContactTitlelayoutData);
			final GridLayout YCDBusinessContactpnlCustomerContactTitlelayout = new GridLayout(2,false);
			YCDBusinessContactpnlCustomerContactTitlelayout.horizontalSpacing = 2;
			YCDBusinessContactpnlCustomerContactTitlelayout.verticalSpacing = 2;
			YCDBusinessContactpnlCustomerContactTitlelayout.marginHeight = 2;
			YCDBusinessContactpnlCustomerContactTitlelayout.marginWidth = 2;
			YCDBusinessContactpnlCustomerContactTitle.setLayout(YCDBusinessContactpnlCustomerContactTitlelayout);
			YCDBusinessContactpnlCustomerContactTitle.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					helper.paintControl(e,"YCDBusinessContactpnlCustomerContactTitle");
				}			
			});
			
			YCDBusinessContactlblCustomerContactTitle = new Label(YCDBusinessContactpnlCustomerContactTitle, SWT.LEFT);
			final GridData YCDBusinessContactlblCustomerContactTitlelayoutData = new GridData();
			YCDBusinessContactlblCustomerContactTitlelayoutData.verticalAlignment = SWT.CENTER;
			YCDBusinessContactlblCustomerContactTitle.setLayoutData(YCDBusinessContactlblCustomerContactTitlelayoutData);
			YCDBusinessContactlblCustomerContactTitle.setText("Customer_Contact");
			
			
	}
	
	// Button row outside the scroll area. The creation order Previous, Confirm, Next, Close sets
	// the cell order. Because Confirm is excluded, Previous takes column one, Next column two and
	// Close column three.
	private void createYCDBusinessContactpnlButtons() {
			YCDBusinessContactpnlButtons = new Composite(YCDBusinessContactpnlRoot, SWT.NONE);
			YCDBusinessContactpnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
			YCDBusinessContactpnlButtons.setData("name", "YCDBusinessContactpnlButtons");
			final GridData YCDBusinessContactpnlButtonslayoutData = new GridData();
			YCDBusinessContactpnlButtonslayoutData.horizontalAlignment = GridData.FILL;
			// Keeps the button row at the bottom of the root panel, below the scrolling area,
			// which takes all the spare height.
			YCDBusinessContactpnlButtonslayoutData.verticalAlignment = SWT.END;
			YCDBusinessContactpnlButtonslayoutData.grabExcessHorizontalSpace = true;
			YCDBusinessContactpnlButtons.setLayoutData(YCDBusinessContactpnlButtonslayoutData);
			YCDBusinessContactpnlButtons.setData("yrc:customType", "TaskComposite");
			final GridLayout YCDBusinessContactpnlButtonslayout = new GridLayout(3,false);
			YCDBusinessContactpnlButtonslayout.marginHeight = 0;
			YCDBusinessContactpnlButtonslayout.marginWidth = 0;
			YCDBusinessContactpnlButtons.setLayout(YCDBusinessContactpnlButtonslayout);
			YCDBusinessContactbttnPrevious = new Button(YCDBusinessContactpnlButtons, SWT.PUSH);
			final GridData YCDBusinessContactbttnPreviouslayoutData = new GridData();
			YCDBusinessContactbttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
			// Only Previous grabs spare width, which pushes Next and Close to the right end of the
			// row.
			YCDBusinessContactbttnPreviouslayoutData.grabExcessHorizontalSpace = true;
			// Previous, Next and Close each get a 25-pixel height hint, so the visible buttons
			// share one height.
			YCDBusinessContactbttnPreviouslayoutData.heightHint = 25;
			YCDBusinessContactbttnPrevious.setLayoutData(YCDBusinessContactbttnPreviouslayoutData);
			YCDBusinessContactbttnPrevious.setText("Btn_Previous");
			YCDBusinessContactbtnConfirm = new Button(YCDBusinessContactpnlButtons, SWT.PUSH);
			final GridData YCDBusinessContactbtnConfirmlayoutData = new GridData();
			YCDBusinessContactbtnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
			YCDBusinessContactbtnConfirmlayoutData.heightHint = 25;
			// The confirm button is both invisible and excluded from the grid. The 3-column button
			// row therefore holds only Previous, Next and Close.
			YCDBusinessContactbtnConfirmlayoutData.exclude = true;
			YCDBusinessContactbtnConfirm.setLayoutData(YCDBusinessContactbtnConfirmlayoutData);
			YCDBusinessContactbtnConfirm.setVisible(false);
			YCDBusinessContactbtnConfirm.setText("Btn_Confirm");
			YCDBusinessContactbtnNext = new Button(YCDBusinessContactpnlButtons, SWT.PUSH);
			final GridData YCDBusinessContactbtnNextlayoutData = new GridData();
			YCDBusinessContactbtnNextlayoutData.horizontalAlignment = GridData.CENTER;
			YCDBusinessContactbtnNextlayoutData.heightHint = 25;
			YCDBusinessContactbtnNext.setLayoutData(YCDBusinessContactbtnNextlayoutData);
			YCDBusinessContactbtnNext.setText("Btn_Next");
			YCDBusinessContactbtnClose = new Button(YCDBusinessContactpnlButtons, SWT.PUSH);
			final GridData YCDBusinessContactbtnCloselayoutData = new GridData();
			YCDBusinessContactbtnCloselayoutData.horizontalAlignment = GridData.CENTER;
			YCDBusinessContactbtnCloselayoutData.heightHint = 25;
			YCDBusinessContactbtnClose.setLayoutData(YCDBusinessContactbtnCloselayoutData);
			YCDBusinessContactbtnClose.setText("Btn_Close");
			
			
	}
	
	// For each label, text, combo, table and button, builds a binding object named after the
	// control and stores it on the control through setData. It then passes that object and the
	// same name to the matching helper method for extra attributes. Each binding path has the form
	// namespace:path: the part before the colon names the model, and the rest is an XPath-style
	// path into it.
	public void setBindingForComponents() {
	
		YRCLabelBindingData YCDBusinessContactlblUserTitlebd = new YRCLabelBindingData();
		YCDBusinessContactlblUserTitlebd.setName("YCDBusinessContactlblUserTitle");			
		// Label bindings are stored under the key "YRCLabelBindingDefinition", while text, combo,
		// table and button bindings use "...Defination". Each key must stay spelled exactly as
		// written here.
		YCDBusinessContactlblUserTitle.setData("YRCLabelBindingDefinition", YCDBusinessContactlblUserTitlebd);	  
		// The helper receives the same object the label already holds, so whatever it adds is seen
		// through the label's data entry.
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblUserTitlebd,"YCDBusinessContactlblUserTitle");
		   	 
		YRCLabelBindingData YCDBusinessContactlblLoginIDbd = new YRCLabelBindingData();
		YCDBusinessContactlblLoginIDbd.setName("YCDBusinessContactlblLoginID");			
		YCDBusinessContactlblLoginID.setData("YRCLabelBindingDefinition", YCDBusinessContactlblLoginIDbd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblLoginIDbd,"YCDBusinessContactlblLoginID");
		   	 
		// The login binding has no setMandatory call, so the login field is not flagged mandatory
		// by its binding, unlike the first and last names.
		YRCTextBindingData YCDBusinessContacttxtLoginidbd = new YRCTextBindingData();
		YCDBusinessContacttxtLoginidbd.setName("YCDBusinessContacttxtLoginid");	
		// A target binding can list several paths separated by ';'. This one writes the login into
		// both the user input and the customer contact input. The source reads only from the user
		// input.
		YCDBusinessContacttxtLoginidbd.setTargetBinding("createUserHierarchy_input:/User/@DisplayUserID;manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@UserID");
		YCDBusinessContacttxtLoginidbd.setSourceBinding("createUserHierarchy_input:/User/@DisplayUserID");
		YCDBusinessContacttxtLoginid.setData("YRCTextBindingDefination", YCDBusinessContacttxtLoginidbd);
		helper.setAdditionalTextBindingAttributes(YCDBusinessContacttxtLoginidbd,"YCDBusinessContacttxtLoginid");
		 
		YRCLabelBindingData YCDBusinessContactlblLocalebd = new YRCLabelBindingData();
		YCDBusinessContactlblLocalebd.setName("YCDBusinessContactlblLocale");			
		YCDBusinessContactlblLocale.setData("YRCLabelBindingDefinition", YCDBusinessContactlblLocalebd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblLocalebd,"YCDBusinessContactlblLocale");
		   	 
		YRCComboBindingData YCDBusinessContactcmbLocalebd = new YRCComboBindingData();
		YCDBusinessContactcmbLocalebd.setName("YCDBusinessContactcmbLocale");
		// The locale is read from defaultLocale, but written to createUserHierarchy_input only,
		// never to the customer input. Entries come from getLocaleList: @Localecode is stored, and
		// @LocaleDescription is shown.
		YCDBusinessContactcmbLocalebd.setSourceBinding("defaultLocale:/Locale/@Localecode");	
		YCDBusinessContactcmbLocalebd.setTargetBinding("createUserHierarchy_input:/User/@Localecode");
		YCDBusinessContactcmbLocalebd.setCodeBinding("@Localecode");
		YCDBusinessContactcmbLocalebd.setListBinding("getLocaleList:/LocaleList/Locale");
		YCDBusinessContactcmbLocalebd.setDescriptionBinding("@LocaleDescription");
		YCDBusinessContactcmbLocalebd.setLocalized(true);
		YCDBusinessContactcmbLocale.setData("YRCComboBindingDefination", YCDBusinessContactcmbLocalebd);
		helper.setAdditionalComboBindingAttributes(YCDBusinessContactcmbLocalebd,"YCDBusinessContactcmbLocale");
		
		// The table reads one row per UserGroup element of getUserGroupList_output. It writes the
		// chosen groups under createUserHierarchy_input at /User/UserGroupLists.
		YRCTableBindingData tblUserGroupsbd = new YRCTableBindingData();	
			tblUserGroupsbd.setName("tblUserGroups");
			
			
			tblUserGroupsbd.setSourceBinding("getUserGroupList_output:/UserGroupList/UserGroup");
			tblUserGroupsbd.setTargetBinding("createUserHierarchy_input:/User/UserGroupLists");
			
				
			
			// Both arrays hold exactly 3 entries, one per TableColumn made in createTblUserGroups.
			// The counter fills them in the same order the columns were created, so adding,
			// removing or reordering a column means changing both places together.
			YRCTblClmBindingData [] tblUserGroupsClmBd = new YRCTblClmBindingData[3];	
			String [] tblUserGroupsEditors =new String[3];
			int tblUserGroupsCounter=0;
				
			tblUserGroupsClmBd[tblUserGroupsCounter] = new YRCTblClmBindingData();
			// Slot 0 is the check-box column, named with that column field's exact string.
			tblUserGroupsClmBd[tblUserGroupsCounter].setName("YCDEnterpriseUserEntryWizardPagetblClmnCheckBox");
			
			
			// Rows from the source list and the target input are matched on @UsergroupKey. That is
			// why the key is also bound to the hidden third column.
			tblUserGroupsClmBd[tblUserGroupsCounter].setKeyMatchBinding("@UsergroupKey","@UsergroupKey");
			
				
			// A ticked box writes Y to the row's Checked attribute and an unticked box writes N.
			// The check-box cell editor is set only for this column. The other two editor slots
			// stay null, so those columns are not editable.
			tblUserGroupsClmBd[tblUserGroupsCounter].setAttributeBinding("Checked");				
			tblUserGroupsClmBd[tblUserGroupsCounter].setCheckedBinding("Y");
			tblUserGroupsClmBd[tblUserGroupsCounter].setUnCheckedBinding("N");
			tblUserGroupsEditors[tblUserGroupsCounter] = "YRCCheckBoxCellEditor";
			tblUserGroupsClmBd[tblUserGroupsCounter].setDataType("Active");
			// The ticked state also has a target of its own under createUserHierarchy_input, at
			// /UserGroupList/@Checked.
			tblUserGroupsClmBd[tblUserGroupsCounter].setTargetAttributeBinding("createUserHierarchy_input:/UserGroupList/@Checked");
			// The counter moves from 0 to 1. The description entry below fills slot 1 and the key
			// entry fills slot 2, which leaves the counter at 3.
			tblUserGroupsCounter++;
			
			
			tblUserGroupsClmBd[tblUserGroupsCounter] = new YRCTblClmBindingData();
			tblUserGroupsClmBd[tblUserGroupsCounter].setName("tblclmUsergroupDescription");
			
			
			
				
			// Each row shows its @UsergroupName in this column. Group_Name is the column binding
			// string set for it.
			tblUserGroupsClmBd[tblUserGroupsCounter].setAttributeBinding("@UsergroupName");				
			tblUserGroupsClmBd[tblUserGroupsCounter].setFilterReqd(true);
			tblUserGroupsClmBd[tblUserGroupsCounter].setColumnBinding("Group_Name");
			tblUserGroupsCounter++;
			
			
			tblUserGroupsClmBd[tblUserGroupsCounter] = new YRCTblClmBindingData();
			// Slot 2 is the key column, named with that column field's exact string.
			tblUserGroupsClmBd[tblUserGroupsCounter].setName("tblclmUsergroupKey");
			
			
			
				
			// This column is created with width 0 and cannot be resized, so the key travels with
			// each row without being shown.
			tblUserGroupsClmBd[tblUserGroupsCounter].setAttributeBinding("@UsergroupKey");				
			tblUserGroupsClmBd[tblUserGroupsCounter].setFilterReqd(true);
			tblUserGroupsClmBd[tblUserGroupsCounter].setColumnBinding("UsergroupKey");
			tblUserGroupsCounter++;
			
			
			// At this point the counter is 3, equal to the length of both arrays, so every slot of
			// the bindings array is filled before it is handed over.
			tblUserGroupsbd.setTblClmBindings(tblUserGroupsClmBd);
			tblUserGroupsbd.setCellTypes(tblUserGroupsEditors);
			tblUserGroupsbd.setDefaultSort(false);
			// Copies the source rows' other attributes into the target model, not only the bound
			// columns.
			tblUserGroupsbd.setCopySourceModelAttributes(true);
			tblUserGroups.setData("YRCTableBindingDefination", tblUserGroupsbd);
			helper.setAdditionalTableBindingAttributes(tblUserGroupsbd,"tblUserGroups");
		 
		YRCLabelBindingData YCDBusinessContactlblCustomerAccountTitlebd = new YRCLabelBindingData();
		YCDBusinessContactlblCustomerAccountTitlebd.setName("YCDBusinessContactlblCustomerAccountTitle");			
		YCDBusinessContactlblCustomerAccountTitle.setData("YRCLabelBindingDefinition", YCDBusinessContactlblCustomerAccountTitlebd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblCustomerAccountTitlebd,"YCDBusinessContactlblCustomerAccountTitle");
		   	 
		YRCLabelBindingData YCDBusinessContactlblFirstNamebd = new YRCLabelBindingData();
		YCDBusinessContactlblFirstNamebd.setName("YCDBusinessContactlblFirstName");			
		YCDBusinessContactlblFirstName.setData("YRCLabelBindingDefinition", YCDBusinessContactlblFirstNamebd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblFirstNamebd,"YCDBusinessContactlblFirstName");
		   	 
		YRCTextBindingData YCDBusinessContacttxtFirstNamebd = new YRCTextBindingData();
		YCDBusinessContacttxtFirstNamebd.setName("YCDBusinessContacttxtFirstName");	
		// First and last name are the two mandatory fields on this page. Each is written to both
		// the customer contact input and the user's contact person info.
		YCDBusinessContacttxtFirstNamebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@FirstName;createUserHierarchy_input:/User/ContactPersonInfo/@FirstName");
		YCDBusinessContacttxtFirstNamebd.setMandatory(true);
		// The value is read from the customer namespace, so a customer that already has contact
		// data shows its first name here. Edits are written to the two input namespaces instead.
		YCDBusinessContacttxtFirstNamebd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@FirstName");
		YCDBusinessContacttxtFirstName.setData("YRCTextBindingDefination", YCDBusinessContacttxtFirstNamebd);
		helper.setAdditionalTextBindingAttributes(YCDBusinessContacttxtFirstNamebd,"YCDBusinessContacttxtFirstName");
		 
		YRCLabelBindingData YCDBusinessContactlblMiddleNamebd = new YRCLabelBindingData();
		YCDBusinessContactlblMiddleNamebd.setName("YCDBusinessContactlblMiddleName");			
		YCDBusinessContactlblMiddleName.setData("YRCLabelBindingDefinition", YCDBusinessContactlblMiddleNamebd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblMiddleNamebd,"YCDBusinessContactlblMiddleName");
		   	 
		YRCTextBindingData YCDBusinessContacttxtMiddleNamebd = new YRCTextBindingData();
		YCDBusinessContacttxtMiddleNamebd.setName("YCDBusinessContacttxtMiddleName");	
		// Uses the same two targets as the first and last names, but has no setMandatory call, so
		// the middle name may be left empty.
		YCDBusinessContacttxtMiddleNamebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@MiddleName;createUserHierarchy_input:/User/ContactPersonInfo/@MiddleName");
		YCDBusinessContacttxtMiddleNamebd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@MiddleName");
		YCDBusinessContacttxtMiddleName.setData("YRCTextBindingDefination", YCDBusinessContacttxtMiddleNamebd);
		helper.setAdditionalTextBindingAttributes(YCDBusinessContacttxtMiddleNamebd,"YCDBusinessContacttxtMiddleName");
		 
		YRCLabelBindingData YCDBusinessContactlblLastNamebd = new YRCLabelBindingData();
		YCDBusinessContactlblLastNamebd.setName("YCDBusinessContactlblLastName");			
		YCDBusinessContactlblLastName.setData("YRCLabelBindingDefinition", YCDBusinessContactlblLastNamebd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblLastNamebd,"YCDBusinessContactlblLastName");
		   	 
		YRCTextBindingData YCDBusinessContacttxtLastNamebd = new YRCTextBindingData();
		YCDBusinessContacttxtLastNamebd.setName("YCDBusinessContacttxtLastName");	
		YCDBusinessContacttxtLastNamebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@LastName;createUserHierarchy_input:/User/ContactPersonInfo/@LastName");
		YCDBusinessContacttxtLastNamebd.setMandatory(true);
		YCDBusinessContacttxtLastNamebd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@LastName");
		YCDBusinessContacttxtLastName.setData("YRCTextBindingDefination", YCDBusinessContacttxtLastNamebd);
		helper.setAdditionalTextBindingAttributes(YCDBusinessContacttxtLastNamebd,"YCDBusinessContacttxtLastName");
		 
		YRCLabelBindingData YCDBusinessContactlblTitlebd = new YRCLabelBindingData();
		YCDBusinessContactlblTitlebd.setName("YCDBusinessContactlblTitle");			
		YCDBusinessContactlblTitle.setData("YRCLabelBindingDefinition", YCDBusinessContactlblTitlebd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblTitlebd,"YCDBusinessContactlblTitle");
		   	 
		YRCComboBindingData YCDBusinessContactcmbTitlebd = new YRCComboBindingData();
		YCDBusinessContactcmbTitlebd.setName("YCDBusinessContactcmbTitle");
		// The title list comes from getTitleList common codes. @CodeValue is stored and
		// @CodeShortDescription is shown.
		YCDBusinessContactcmbTitlebd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@Title");	
		// The title is written to the user's contact person info and to the customer contact, the
		// same two places the name fields use.
		YCDBusinessContactcmbTitlebd.setTargetBinding("createUserHierarchy_input:/User/ContactPersonInfo/@Title;manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@Title");
		YCDBusinessContactcmbTitlebd.setCodeBinding("@CodeValue");
		YCDBusinessContactcmbTitlebd.setListBinding("getTitleList:/CommonCodeList/CommonCode");
		YCDBusinessContactcmbTitlebd.setDescriptionBinding("@CodeShortDescription");
		YCDBusinessContactcmbTitlebd.setLocalized(true);
		YCDBusinessContactcmbTitle.setData("YRCComboBindingDefination", YCDBusinessContactcmbTitlebd);
		helper.setAdditionalComboBindingAttributes(YCDBusinessContactcmbTitlebd,"YCDBusinessContactcmbTitle");
		
		YRCLabelBindingData YCDBusinessContactlblEmailIDbd = new YRCLabelBindingData();
		YCDBusinessContactlblEmailIDbd.setName("YCDBusinessContactlblEmailID");			
		YCDBusinessContactlblEmailID.setData("YRCLabelBindingDefinition", YCDBusinessContactlblEmailIDbd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblEmailIDbd,"YCDBusinessContactlblEmailID");
		   	 
		YRCTextBindingData YCDBusinessContacttxtEmailIDbd = new YRCTextBindingData();
		YCDBusinessContacttxtEmailIDbd.setName("YCDBusinessContacttxtEmailID");	
		// The two targets use different attribute spellings, EMailID for the user and EmailID for
		// the customer. Each must match its own input.
		YCDBusinessContacttxtEmailIDbd.setTargetBinding("createUserHierarchy_input:/User/ContactPersonInfo/@EMailID;manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EmailID");
		YCDBusinessContacttxtEmailIDbd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@EmailID");
		YCDBusinessContacttxtEmailID.setData("YRCTextBindingDefination", YCDBusinessContacttxtEmailIDbd);
		helper.setAdditionalTextBindingAttributes(YCDBusinessContacttxtEmailIDbd,"YCDBusinessContacttxtEmailID");
		 
		YRCLabelBindingData lblJobTitlebd = new YRCLabelBindingData();
		lblJobTitlebd.setName("lblJobTitle");			
		lblJobTitle.setData("YRCLabelBindingDefinition", lblJobTitlebd);	  
		helper.setAdditionalLabelBindingAttributes(lblJobTitlebd,"lblJobTitle");
		   	 
		YRCTextBindingData txtJobTitlebd = new YRCTextBindingData();
		txtJobTitlebd.setName("txtJobTitle");	
		// Job title and department go to the customer input only. The user record never receives
		// them.
		txtJobTitlebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@JobTitle");
		txtJobTitlebd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@JobTitle");
		txtJobTitle.setData("YRCTextBindingDefination", txtJobTitlebd);
		helper.setAdditionalTextBindingAttributes(txtJobTitlebd,"txtJobTitle");
		 
		YRCLabelBindingData lblDepartmentbd = new YRCLabelBindingData();
		lblDepartmentbd.setName("lblDepartment");			
		lblDepartment.setData("YRCLabelBindingDefinition", lblDepartmentbd);	  
		helper.setAdditionalLabelBindingAttributes(lblDepartmentbd,"lblDepartment");
		   	 
		YRCTextBindingData txtDepartmentbd = new YRCTextBindingData();
		txtDepartmentbd.setName("txtDepartment");	
		txtDepartmentbd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@Department");
		txtDepartmentbd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@Department");
		txtDepartment.setData("YRCTextBindingDefination", txtDepartmentbd);
		helper.setAdditionalTextBindingAttributes(txtDepartmentbd,"txtDepartment");
		 
		YRCLabelBindingData YCDBusinessContactlblEveningPhonebd = new YRCLabelBindingData();
		YCDBusinessContactlblEveningPhonebd.setName("YCDBusinessContactlblEveningPhone");			
		YCDBusinessContactlblEveningPhone.setData("YRCLabelBindingDefinition", YCDBusinessContactlblEveningPhonebd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblEveningPhonebd,"YCDBusinessContactlblEveningPhone");
		   	 
		YRCTextBindingData YCDBusinessContacttxtEveningPhonebd = new YRCTextBindingData();
		YCDBusinessContacttxtEveningPhonebd.setName("YCDBusinessContacttxtEveningPhone");	
		// Each phone and fax field follows one pattern. It is read from the customer contact and
		// written to both the customer contact and the user's contact person info, under the same
		// attribute name. None of them is marked mandatory.
		YCDBusinessContacttxtEveningPhonebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EveningPhone;createUserHierarchy_input:/User/ContactPersonInfo/@EveningPhone");
		YCDBusinessContacttxtEveningPhonebd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@EveningPhone");
		YCDBusinessContacttxtEveningPhone.setData("YRCTextBindingDefination", YCDBusinessContacttxtEveningPhonebd);
		helper.setAdditionalTextBindingAttributes(YCDBusinessContacttxtEveningPhonebd,"YCDBusinessContacttxtEveningPhone");
		 
		YRCLabelBindingData YCDBusinessContactlblEveningFaxNobd = new YRCLabelBindingData();
		YCDBusinessContactlblEveningFaxNobd.setName("YCDBusinessContactlblEveningFaxNo");			
		YCDBusinessContactlblEveningFaxNo.setData("YRCLabelBindingDefinition", YCDBusinessContactlblEveningFaxNobd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblEveningFaxNobd,"YCDBusinessContactlblEveningFaxNo");
		   	 
		YRCTextBindingData YCDBusinessContacttxtEveningFaxNobd = new YRCTextBindingData();
		YCDBusinessContacttxtEveningFaxNobd.setName("YCDBusinessContacttxtEveningFaxNo");	
		YCDBusinessContacttxtEveningFaxNobd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@EveningFaxNo;createUserHierarchy_input:/User/ContactPersonInfo/@EveningFaxNo");
		YCDBusinessContacttxtEveningFaxNobd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@EveningFaxNo");
		YCDBusinessContacttxtEveningFaxNo.setData("YRCTextBindingDefination", YCDBusinessContacttxtEveningFaxNobd);
		helper.setAdditionalTextBindingAttributes(YCDBusinessContacttxtEveningFaxNobd,"YCDBusinessContacttxtEveningFaxNo");
		 
		YRCLabelBindingData YCDBusinessContactlblDayPhonebd = new YRCLabelBindingData();
		YCDBusinessContactlblDayPhonebd.setName("YCDBusinessContactlblDayPhone");			
		YCDBusinessContactlblDayPhone.setData("YRCLabelBindingDefinition", YCDBusinessContactlblDayPhonebd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblDayPhonebd,"YCDBusinessContactlblDayPhone");
		   	 
		YRCTextBindingData YCDBusinessContacttxtDayPhonebd = new YRCTextBindingData();
		YCDBusinessContacttxtDayPhonebd.setName("YCDBusinessContacttxtDayPhone");	
		YCDBusinessContacttxtDayPhonebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DayPhone;createUserHierarchy_input:/User/ContactPersonInfo/@DayPhone");
		YCDBusinessContacttxtDayPhonebd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@DayPhone");
		YCDBusinessContacttxtDayPhone.setData("YRCTextBindingDefination", YCDBusinessContacttxtDayPhonebd);
		helper.setAdditionalTextBindingAttributes(YCDBusinessContacttxtDayPhonebd,"YCDBusinessContacttxtDayPhone");
		 
		YRCLabelBindingData YCDBusinessContactlblDayFaxNobd = new YRCLabelBindingData();
		YCDBusinessContactlblDayFaxNobd.setName("YCDBusinessContactlblDayFaxNo");			
		YCDBusinessContactlblDayFaxNo.setData("YRCLabelBindingDefinition", YCDBusinessContactlblDayFaxNobd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblDayFaxNobd,"YCDBusinessContactlblDayFaxNo");
		   	 
		YRCTextBindingData YCDBusinessContacttxtDayFaxNobd = new YRCTextBindingData();
		YCDBusinessContacttxtDayFaxNobd.setName("YCDBusinessContacttxtDayFaxNo");	
		YCDBusinessContacttxtDayFaxNobd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@DayFaxNo;createUserHierarchy_input:/User/ContactPersonInfo/@DayFaxNo");
		YCDBusinessContacttxtDayFaxNobd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@DayFaxNo");
		YCDBusinessContacttxtDayFaxNo.setData("YRCTextBindingDefination", YCDBusinessContacttxtDayFaxNobd);
		helper.setAdditionalTextBindingAttributes(YCDBusinessContacttxtDayFaxNobd,"YCDBusinessContacttxtDayFaxNo");
		 
		YRCLabelBindingData YCDBusinessContactlblMobilePhonebd = new YRCLabelBindingData();
		YCDBusinessContactlblMobilePhonebd.setName("YCDBusinessContactlblMobilePhone");			
		YCDBusinessContactlblMobilePhone.setData("YRCLabelBindingDefinition", YCDBusinessContactlblMobilePhonebd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblMobilePhonebd,"YCDBusinessContactlblMobilePhone");
		   	 
		YRCTextBindingData YCDBusinessContacttxtMobilePhonebd = new YRCTextBindingData();
		YCDBusinessContacttxtMobilePhonebd.setName("YCDBusinessContacttxtMobilePhone");	
		YCDBusinessContacttxtMobilePhonebd.setTargetBinding("manageCustomer_input:/Customer/CustomerContactList/CustomerContact/@MobilePhone;createUserHierarchy_input:/User/ContactPersonInfo/@MobilePhone");
		YCDBusinessContacttxtMobilePhonebd.setSourceBinding("customer:/Customer/CustomerContactList/CustomerContact/@MobilePhone");
		YCDBusinessContacttxtMobilePhone.setData("YRCTextBindingDefination", YCDBusinessContacttxtMobilePhonebd);
		helper.setAdditionalTextBindingAttributes(YCDBusinessContacttxtMobilePhonebd,"YCDBusinessContacttxtMobilePhone");
		 
		YRCLabelBindingData YCDBusinessContactlblCustomerContactTitlebd = new YRCLabelBindingData();
		YCDBusinessContactlblCustomerContactTitlebd.setName("YCDBusinessContactlblCustomerContactTitle");			
		YCDBusinessContactlblCustomerContactTitle.setData("YRCLabelBindingDefinition", YCDBusinessContactlblCustomerContactTitlebd);	  
		helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblCustomerContactTitlebd,"YCDBusinessContactlblCustomerContactTitle");
		   	 
		YRCButtonBindingData YCDBusinessContactbttnPreviousbd = new YRCButtonBindingData();
		YCDBusinessContactbttnPreviousbd.setName("YCDBusinessContactbttnPrevious");	
		// Each button runs the action named by its action id through the action handler, so this
		// page holds no click listener code.
		YCDBusinessContactbttnPreviousbd.setActionHandlerEnabled(true);
		// Action ids are full class-style names under the businessCustomerCreation actions
		// package. Nothing links this string to a class at compile time, so renaming an action
		// means editing the string as well.
		YCDBusinessContactbttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryPreviousAction");
		YCDBusinessContactbttnPrevious.setData("YRCButtonBindingDefination", YCDBusinessContactbttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(YCDBusinessContactbttnPreviousbd,"YCDBusinessContactbttnPrevious");
		 
		YRCButtonBindingData YCDBusinessContactbtnConfirmbd = new YRCButtonBindingData();
		YCDBusinessContactbtnConfirmbd.setName("YCDBusinessContactbtnConfirm");	
		// The confirm button keeps its action binding even though it starts hidden and excluded.
		// Restoring it through excludeField with false, if the behavior resolves its name, would
		// make that action reachable.
		YCDBusinessContactbtnConfirmbd.setActionHandlerEnabled(true);
		YCDBusinessContactbtnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction");
		YCDBusinessContactbtnConfirm.setData("YRCButtonBindingDefination", YCDBusinessContactbtnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(YCDBusinessContactbtnConfirmbd,"YCDBusinessContactbtnConfirm");
		 
		YRCButtonBindingData YCDBusinessContactbtnNextbd = new YRCButtonBindingData();
		YCDBusinessContactbtnNextbd.setName("YCDBusinessContactbtnNext");	
		YCDBusinessContactbtnNextbd.setActionHandlerEnabled(true);
		YCDBusinessContactbtnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction");
		YCDBusinessContactbtnNext.setData("YRCButtonBindingDefination", YCDBusinessContactbtnNextbd);
		helper.setAdditionalButtonBindingAttributes(YCDBusinessContactbtnNextbd,"YCDBusinessContactbtnNext");
		 
		YRCButtonBindingData YCDBusinessContactbtnClosebd = new YRCButtonBindingData();
		YCDBusinessContactbtnClosebd.setName("YCDBusinessContactbtnClose");	
		YCDBusinessContactbtnClosebd.setActionHandlerEnabled(true);
		YCDBusinessContactbtnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryCloseAction");
		YCDBusinessContactbtnClose.setData("YRCButtonBindingDefination", YCDBusinessContactbtnClosebd);
		helper.setAdditionalButtonBindingAttributes(YCDBusinessContactbtnClosebd,"YCDBusinessContactbtnClose");
		 
	}
  
	// Enables or disables the named control. An unknown name does nothing.
	void enableField(String ctrlName,boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			ctrl.setEnabled(enable);
		}		
	}
	
	
	// Shows or hides a control and also takes it out of, or puts it back into, the grid. With
	// exclude set, the layout gives it no space instead of leaving a blank gap. A control the
	// behavior reports as hidden by an extension is never shown again here. The parent is not laid
	// out again, so the caller must call layout() to see the change.
	void excludeField(String ctrlName,boolean exclude) {	
		// The name is resolved through the behavior, like in every method that follows.
		Control ctrl = myBehavior.getControl(ctrlName);
		// Hiding always goes ahead. Showing goes ahead only when the control is not hidden by an
		// extension. An unknown name does nothing.
		if(ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
			// Worked case: if the behavior resolves YCDBusinessContactbtnConfirm, excludeField
			// with false makes it visible and clears its GridData.exclude. After layout(), the
			// three-column button row then holds four buttons, and Close wraps onto a second row.
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData, so the exclude flag has
			// somewhere to live.
			if(obj == null ) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible((exclude?false:true));
			// Only GridData and RowData carry an exclude flag. With any other layout data, only
			// visibility changes.
			if(obj instanceof GridData) {
				((GridData)obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData)obj).exclude = exclude;
			}
		}		
	}
	
	// Toggles visibility only. Unlike excludeField, the control keeps its space in the layout.
	// Showing is skipped for controls hidden by an extension.
	void showField(String ctrlName,boolean toShow) {
		// A control hidden with excludeField still has exclude set in its layout data. showField
		// with true makes it visible, but the grid still gives it no space, so only excludeField
		// with false restores it fully.
		if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {			
			// The control is looked up only after the extension check, and an unknown name does
			// nothing.
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	// Calls setEditable(boolean) by reflection, so any control type that has such a method works.
	// Returns false when the name is unknown, the control has no such method, or the call throws.
	// Returns true only when the call went through.
	boolean setEditable(String ctrlName,boolean enable) {		
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			Method method = null;
			try {
				// getMethod finds public methods only, inherited ones included. For the Text
				// fields it finds setEditable, and the call returns true. A Label has no such
				// method, so NoSuchMethodException is thrown and the result is false.
				method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if(null == method) {
					return false;
				}
				// invoke unboxes the Boolean to match the boolean parameter of setEditable.
				method.invoke(ctrl, new Boolean(enable));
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
	
	// Sets text by reflection on any control with setText(String). Returns false for an unknown
	// name or a control without that method. text must not be null: new String(null) throws before
	// the try can turn it into false.
	boolean setText(String ctrlName,String text) {		
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			Method method = null;
			try {
				// Label, Text, Button, Combo and Group all have a public setText(String), so for
				// those the call returns true. tblUserGroups is a Table, which has none, so
				// setText on it returns false.
				method = ctrl.getClass().getMethod("setText", String.class);
				if(null == method) {
					return false;
				}
				method.invoke(ctrl, new String(text));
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
		
	// Returns the current value of the static FORM_ID, the same string handed to the helper and
	// the behavior.
	public String getFormId() {
        return FORM_ID;
  }
	
	// No help id is provided for this page.
	public String getHelpId() {
        return null;
  }
  
	// This page has no panel holder, and it returns itself as the root panel.
	public IYRCPanelHolder getPanelHolder() {
		   return null;
	}
 
	// Returns the page itself, the composite on which all content was built.
	public Composite getRootPanel() {
		   return this;
	}
  
	@Override
	public boolean setFocus() {
        return helper.setFocus();
  }
	
	// Returns the behavior built in the constructor. The helper holds the same object, set through
	// setBehavior.
	public YCDBusinessCustomerContactWizardPageBehavior getBehavior() {
		return myBehavior;
	}
	// Returns the helper, the first object the constructor creates.
	public YCDBusinessCustomerContactWizardPageHelper getHelper() {
		return helper;
	}
	
	// Null until setWizBehavior is called, since the constructor never sets it.
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	// Stores the given value as is, null included. Within this class it is read only by
	// getWizardBehavior.
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
