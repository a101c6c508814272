/*
 * Builds an SWT composite that shows shipment details, a bill-to panel, a gift-recipient panel
 * that starts hidden, a verification panel, an embedded notes screen and a row of Previous, Next
 * and Close buttons. The constructor runs in a fixed order: it creates the helper, builds the
 * whole widget tree through nested create methods, attaches binding data to the widgets, and
 * creates the behavior last. The helper is told about each stage, receives every paint event of
 * the bordered and header panels, and embeds three existing screens. The package-private field
 * methods find controls by name through the behavior, so they work only after construction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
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

public class YCDCustomerPickVerification extends Composite implements IYRCComposite {
	/**
	 * Null until the last steps of the constructor. Every package-private field method and
	 * getBehavior read it, so none of them may be used while the widget tree is being built.
	 */
	private YCDCustomerPickVerificationBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior at construction and returned by getFormId. It is
	 * public, static and not final, so assigning it changes the id that every later instance
	 * passes on.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickVerification";

	/**
	 * The constructor never sets this field. It stays null until setWizBehavior is called, and
	 * getWizardBehavior returns whatever was last stored.
	 */
	private YRCWizardBehavior wizBehavior;
	
	/**
	 * Created before initialize runs, because the create methods call helper.embedExistingScreen
	 * directly and register paint listeners that call helper.paintControl.
	 */
	private YCDCustomerPickVerificationHelper helper;
	/**
	 * Read-only text placed below the embedded gift-recipient screen. Its value comes from the
	 * DayPhone source binding set in setBindingForComponents, not from code in this class.
	 */
	Text txtPhoneNo;
	Button bttnPrevious;
	Button bttnNext;
	Button bttnClose;
	Label lblTitleShipmentDetails;
	Label lblOrderNo;
	Label lblDescription;
	Label ctrlDescription;
	Label lblRequestedShipmentDate;
	Label ctrlRequestedShipmentDate;
	Label lblShipmentNo;
	Label ctrlShipmentNo;
	Label lblTitleBillToAddress;
	Label lblTitleGiftRecipientDetails;
	Label lblTitleVerificationDetails;

	/**
	 * The create methods assign these composites while initialize runs. Each composite also
	 * carries its field name under the "name" data key, and the same string is passed to
	 * helper.paintControl for the panels that have paint listeners.
	 */
	Composite pnlRoot;
	Composite cmpstDetails;
	Composite cmpstShipmentDetails;
	Composite pnlTitleShipmentDetails;
	Composite pnlBodyShipmentDetails;
	Composite cmpstOrderNumberLinks;
	Composite cmpstCustomerDetails;
	Composite cmpstBillToAddress;
	Composite pnlTitleBillToAddress;
	Composite pnlBodyBillToAddress;
	Composite screenBillToAddress;
	Composite cmpstGiftRecipientDetails;
	Composite pnlTitleGiftRecipientDetails;
	Composite pnlBodyGiftRecipientDetails;
	Composite screenGiftRecipientDetails;
	Composite cmpstVerification;
	Composite cmpstVerificationDetails;
	Composite pnlTitleVerificationDetails;
	Composite pnlBodyVerificationDetails;
	Composite radioListVerification;
	Composite cmpstNotes;
	Composite screenNotes;
	Composite cmpstButtons;

	/**
	 * constructor
	 * @param parent
	 * @param style
	 */
	public YCDCustomerPickVerification(Composite parent, int style) {
		// Delegates with a null input, which is passed unchanged to both the helper and the
		// behavior.
		this(parent, style, null);
	}

	/**
	 * constructor
	 * @param parent
	 * @param style
	 * @param input
	 */
	public YCDCustomerPickVerification(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize, since the widget tree calls into it while being
		// built.
		helper = new YCDCustomerPickVerificationHelper(this, FORM_ID , input);
		initialize();
		// Called once every widget exists but before any binding data is attached, so the helper
		// sees a complete tree with no bindings yet.
		helper.screenInitialized();
		// Reads the label, text and button fields directly. Running it before initialize would
		// throw a NullPointerException on the first setData call.
		setBindingForComponents();
		// Called once every binding object has been attached and has passed through the helper's
		// setAdditional methods.
		helper.bindingRegistered();
		// The behavior is created last, so enableField, excludeField, showField, setEditable and
		// setText must not run until the constructor finishes. Each of them dereferences
		// myBehavior.
		myBehavior = new YCDCustomerPickVerificationBehavior(this, FORM_ID , input, helper);
		// The helper holds no behavior until this call. Any helper code reached from the earlier
		// constructor steps runs without one.
		helper.setBehavior(myBehavior);	
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Gives the outer composite a single equal-width column with zero spacing and margins, so
		// pnlRoot, its only child, fills the whole area.
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, true);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createPnlRoot() {
		// The single-column grid stacks pnlRoot's children in creation order. For example, details
		// first, then verification, notes and buttons from top to bottom.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 0;
		pnlRootlayout.verticalSpacing = 0;
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		// Reordering these four calls reorders the sections on screen, because each one adds the
		// next row of pnlRoot's one-column grid.
		createCmpstDetails();
		createCmpstVerification();
		createCmpstNotes();
		createCmpstButtons();
	}

	/**
	 * This method initializes cmpstDetails
	 */
	private void createCmpstDetails() {
		// Uses two columns, so the shipment panel, created first, sits on the left and the
		// customer panel sits on the right.
		cmpstDetails = new Composite(pnlRoot, SWT.NONE);
		cmpstDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstDetails.setData("name", "cmpstDetails");
		GridData cmpstDetailslayoutData = new GridData();
		cmpstDetailslayoutData.horizontalAlignment = GridData.FILL;
		// With CENTER alignment and no vertical grab, this row keeps its preferred height. Extra
		// height goes to cmpstVerification, the only child of pnlRoot that grabs vertical space.
		cmpstDetailslayoutData.verticalAlignment = SWT.CENTER;
		cmpstDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstDetails.setLayoutData(cmpstDetailslayoutData);
		cmpstDetails.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstDetailslayout = new GridLayout(2, false);
		cmpstDetailslayout.horizontalSpacing = 0;
		cmpstDetailslayout.verticalSpacing = 0;
		cmpstDetailslayout.marginHeight = 0;
		cmpstDetailslayout.marginWidth = 0;
		cmpstDetails.setLayout(cmpstDetailslayout);
		createCmpstShipmentDetails();
		createCmpstCustomerDetails();
	}

	/**
	 * This method initializes cmpstCustomerDetails 	
	 */
	private void createCmpstCustomerDetails() {
		// Uses two columns, so bill-to, created first, takes the left cell and gift recipient
		// takes the right cell.
		cmpstCustomerDetails = new Composite(cmpstDetails, SWT.NONE);
		cmpstCustomerDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstCustomerDetails.setData("name", "cmpstCustomerDetails");
		GridData cmpstCustomerDetailslayoutData = new GridData();
		cmpstCustomerDetailslayoutData.horizontalAlignment = GridData.FILL;
		cmpstCustomerDetailslayoutData.verticalAlignment = GridData.FILL;
		cmpstCustomerDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstCustomerDetails.setLayoutData(cmpstCustomerDetailslayoutData);
		cmpstCustomerDetails.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstCustomerDetailslayout = new GridLayout(2, false);
		cmpstCustomerDetailslayout.horizontalSpacing = 0;
		cmpstCustomerDetailslayout.verticalSpacing = 0;
		cmpstCustomerDetailslayout.marginHeight = 0;
		cmpstCustomerDetailslayout.marginWidth = 0;
		cmpstCustomerDetails.setLayout(cmpstCustomerDetailslayout);
		createCmpstBillToAddress();
		createCmpstGiftRecipientDetails();
	}

	/**
	 * This method initializes cmpstGiftRecipientDetails 	
	 */
	private void createCmpstGiftRecipientDetails() {
		// Starts both invisible and excluded from the layout, so it takes no space. Showing it
		// needs both flags cleared, which excludeField does when called with false. showField
		// alone would make it visible but leave it excluded from the layout.
		cmpstGiftRecipientDetails = new Composite(cmpstCustomerDetails, SWT.BORDER);
		cmpstGiftRecipientDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstGiftRecipientDetails.setVisible(false);
		cmpstGiftRecipientDetails.setData("name", "cmpstGiftRecipientDetails");
		GridData cmpstGiftRecipientDetailslayoutData = new GridData();
		cmpstGiftRecipientDetailslayoutData.horizontalAlignment = GridData.FILL;
		cmpstGiftRecipientDetailslayoutData.verticalAlignment = GridData.FILL;
		cmpstGiftRecipientDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstGiftRecipientDetailslayoutData.grabExcessVerticalSpace = true;
		cmpstGiftRecipientDetailslayoutData.exclude = true;
		cmpstGiftRecipientDetails.setLayoutData(cmpstGiftRecipientDetailslayoutData);
		cmpstGiftRecipientDetails.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstGiftRecipientDetailslayout = new GridLayout(1, false);
		cmpstGiftRecipientDetailslayout.horizontalSpacing = 0;
		cmpstGiftRecipientDetailslayout.verticalSpacing = 0;
		cmpstGiftRecipientDetailslayout.marginHeight = 0;
		cmpstGiftRecipientDetailslayout.marginWidth = 0;
		cmpstGiftRecipientDetails.setLayout(cmpstGiftRecipientDetailslayout);
		// Each paint event is forwarded with this panel's name. Any drawing is done by the helper,
		// not here.
		cmpstGiftRecipientDetails.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstGiftRecipientDetails");
			}
		});
		createPnlTitleGiftRecipientDetails();
		createPnlBodyGiftRecipientDetails();
	}

	/**
	 * This method initializes pnlBodyGiftRecipientDetails	
	 */
	private void createPnlBodyGiftRecipientDetails() {
		// Uses one column with 3-pixel spacing. The embedded screen is added first and the phone
		// text second, so the text appears below the screen.
		pnlBodyGiftRecipientDetails = new Composite(cmpstGiftRecipientDetails, SWT.NONE);
		pnlBodyGiftRecipientDetails.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBodyGiftRecipientDetails.setData("name", "pnlBodyGiftRecipientDetails");
		GridData pnlBodyGiftRecipientDetailslayoutData = new GridData();
		pnlBodyGiftRecipientDetailslayoutData.horizontalAlignment = GridData.FILL;
		pnlBodyGiftRecipientDetailslayoutData.verticalAlignment = GridData.FILL;
		pnlBodyGiftRecipientDetailslayoutData.grabExcessHorizontalSpace = true;
		pnlBodyGiftRecipientDetailslayoutData.grabExcessVerticalSpace = true;
		pnlBodyGiftRecipientDetails.setLayoutData(pnlBodyGiftRecipientDetailslayoutData);
		GridLayout pnlBodyGiftRecipientDetailslayout = new GridLayout(1, false);
		pnlBodyGiftRecipientDetailslayout.horizontalSpacing = 3;
		pnlBodyGiftRecipientDetailslayout.verticalSpacing = 3;
		pnlBodyGiftRecipientDetailslayout.marginHeight = 3;
		pnlBodyGiftRecipientDetailslayout.marginWidth = 3;
		pnlBodyGiftRecipientDetails.setLayout(pnlBodyGiftRecipientDetailslayout);
		createScreenGiftRecipientDetails();
		// Created after createScreenGiftRecipientDetails, which places it after the embedded
		// screen in this one-column body.
		txtPhoneNo = new Text(pnlBodyGiftRecipientDetails, SWT.READ_ONLY);
		GridData txtPhoneNolayoutData = new GridData();
		txtPhoneNolayoutData.verticalAlignment = SWT.CENTER;
		txtPhoneNolayoutData.grabExcessHorizontalSpace = true;
		// The text grabs horizontal space but keeps its default alignment, so its column widens
		// while the text keeps its preferred width at the left.
		txtPhoneNo.setLayoutData(txtPhoneNolayoutData);
	}

	/**
	 * This method initializes screenGiftRecipientDetails	
	 *
	 */
	private void createScreenGiftRecipientDetails() {
		// The helper receives the parent body panel and a screen name. Whatever it creates becomes
		// a child of pnlBodyGiftRecipientDetails ahead of txtPhoneNo.
		helper.embedExistingScreen(pnlBodyGiftRecipientDetails, "screenGiftRecipientDetails");
	}

	/**
	 * This method initializes pnlTitleGiftRecipientDetails	
	 */
	private void createPnlTitleGiftRecipientDetails() {
		pnlTitleGiftRecipientDetails = new Composite(cmpstGiftRecipientDetails, SWT.NONE);
		// INHERIT_DEFAULT lets children with a default background, such as the header label, take
		// this header panel's background. The body panels use INHERIT_NONE.
		pnlTitleGiftRecipientDetails.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitleGiftRecipientDetails.setData("name", "pnlTitleGiftRecipientDetails");
		GridData pnlTitleGiftRecipientDetailslayoutData = new GridData();
		pnlTitleGiftRecipientDetailslayoutData.horizontalAlignment = GridData.FILL;
		pnlTitleGiftRecipientDetailslayoutData.verticalAlignment = GridData.FILL;
		pnlTitleGiftRecipientDetailslayoutData.grabExcessHorizontalSpace = true;
		pnlTitleGiftRecipientDetails.setLayoutData(pnlTitleGiftRecipientDetailslayoutData);
		// The "yrc:customType" value is stored only as widget data. Nothing in this class reads it
		// back.
		pnlTitleGiftRecipientDetails.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitleGiftRecipientDetailslayout = new GridLayout(1, false);
		pnlTitleGiftRecipientDetailslayout.horizontalSpacing = 2;
		pnlTitleGiftRecipientDetailslayout.verticalSpacing = 2;
		pnlTitleGiftRecipientDetailslayout.marginHeight = 2;
		pnlTitleGiftRecipientDetailslayout.marginWidth = 2;
		pnlTitleGiftRecipientDetails.setLayout(pnlTitleGiftRecipientDetailslayout);
		pnlTitleGiftRecipientDetails.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitleGiftRecipientDetails");
			}
		});
		lblTitleGiftRecipientDetails = new Label(pnlTitleGiftRecipientDetails, SWT.LEFT);
		GridData lblTitleGiftRecipientDetailslayoutData = new GridData();
		lblTitleGiftRecipientDetailslayoutData.verticalAlignment = SWT.CENTER;
		lblTitleGiftRecipientDetails.setLayoutData(lblTitleGiftRecipientDetailslayoutData);
		lblTitleGiftRecipientDetails.setData("yrc:customType", "PanelHeader");
		// The literal text set here is the label's initial text. A YRCLabelBindingData with this
		// label's name is attached later in setBindingForComponents.
		lblTitleGiftRecipientDetails.setText("Gift_Recipient_Details");
	}

	/**
	 * This method initializes cmpstBillToAddress	
	 */
	private void createCmpstBillToAddress() {
		// Created before the gift-recipient panel, so it is the left child of
		// cmpstCustomerDetails. It is the only customer panel visible at start.
		cmpstBillToAddress = new Composite(cmpstCustomerDetails,  SWT.BORDER);
		cmpstBillToAddress.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBillToAddress.setData("name", "cmpstBillToAddress");
		GridData cmpstBillToAddresslayoutData = new GridData();
		cmpstBillToAddresslayoutData.horizontalAlignment = GridData.FILL;
		cmpstBillToAddresslayoutData.verticalAlignment = GridData.FILL;
		cmpstBillToAddresslayoutData.grabExcessHorizontalSpace = true;
		cmpstBillToAddresslayoutData.grabExcessVerticalSpace = true;
		cmpstBillToAddress.setLayoutData(cmpstBillToAddresslayoutData);
		cmpstBillToAddress.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstBillToAddresslayout = new GridLayout(1, false);
		cmpstBillToAddresslayout.horizontalSpacing = 0;
		cmpstBillToAddresslayout.verticalSpacing = 0;
		cmpstBillToAddresslayout.marginHeight = 0;
		cmpstBillToAddresslayout.marginWidth = 0;
		cmpstBillToAddress.setLayout(cmpstBillToAddresslayout);
		cmpstBillToAddress.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstBillToAddress");
			}
		});
		createPnlTitleBillToAddress();
		// The title is created before the body, so the one-column grid places the header above the
		// embedded address screen.
		createPnlBodyBillToAddress();
	}

	/**
	 * This method initializes pnlTitleBillToAddress	
	 */
	private void createPnlTitleBillToAddress() {
		pnlTitleBillToAddress = new Composite(cmpstBillToAddress, SWT.NONE);
		pnlTitleBillToAddress.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitleBillToAddress.setData("name", "pnlTitleBillToAddress");
		GridData pnlTitleBillToAddresslayoutData = new GridData();
		pnlTitleBillToAddresslayoutData.horizontalAlignment = GridData.FILL;
		pnlTitleBillToAddresslayoutData.verticalAlignment = GridData.FILL;
		pnlTitleBillToAddresslayoutData.grabExcessHorizontalSpace = true;
		pnlTitleBillToAddress.setLayoutData(pnlTitleBillToAddresslayoutData);
		pnlTitleBillToAddress.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitleBillToAddresslayout = new GridLayout(1, false);
		pnlTitleBillToAddresslayout.horizontalSpacing = 2;
		pnlTitleBillToAddresslayout.verticalSpacing = 2;
		pnlTitleBillToAddresslayout.marginHeight = 2;
		pnlTitleBillToAddresslayout.marginWidth = 2;
		pnlTitleBillToAddress.setLayout(pnlTitleBillToAddresslayout);
		pnlTitleBillToAddress.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitleBillToAddress");
			}
		});
		lblTitleBillToAddress = new Label(pnlTitleBillToAddress, SWT.LEFT);
		GridData lblTitleBillToAddresslayoutData = new GridData();
		lblTitleBillToAddresslayoutData.verticalAlignment = SWT.CENTER;
		lblTitleBillToAddress.setLayoutData(lblTitleBillToAddresslayoutData);
		lblTitleBillToAddress.setData("yrc:customType", "NoTheme");
		lblTitleBillToAddress.setText("Bill_To_Address");
	}

	/**
	 * This method initializes pnlBodyBillToAddress	
	 */
	private void createPnlBodyBillToAddress() {
		// The 3-pixel margin and spacing set the gap between the border and the embedded bill-to
		// screen.
		pnlBodyBillToAddress = new Composite(cmpstBillToAddress, SWT.NONE);
		pnlBodyBillToAddress.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBodyBillToAddress.setData("name", "pnlBodyBillToAddress");
		GridData pnlBodyBillToAddresslayoutData = new GridData();
		pnlBodyBillToAddresslayoutData.horizontalAlignment = GridData.FILL;
		pnlBodyBillToAddresslayoutData.verticalAlignment = GridData.FILL;
		pnlBodyBillToAddresslayoutData.grabExcessHorizontalSpace = true;
		pnlBodyBillToAddresslayoutData.grabExcessVerticalSpace = true;
		pnlBodyBillToAddress.setLayoutData(pnlBodyBillToAddresslayoutData);
		GridLayout pnlBodyBillToAddresslayout = new GridLayout(1, false);
		pnlBodyBillToAddresslayout.horizontalSpacing = 3;
		pnlBodyBillToAddresslayout.verticalSpacing = 3;
		pnlBodyBillToAddresslayout.marginHeight = 3;
		pnlBodyBillToAddresslayout.marginWidth = 3;
		pnlBodyBillToAddress.setLayout(pnlBodyBillToAddresslayout);
		createScreenBillToAddress();
	}

	/**
	 * This method initializes screenBillToAddress	
	 *
	 */
	private void createScreenBillToAddress() {
		// The embedded screen becomes the only child of the body panel that this class creates.
		helper.embedExistingScreen(pnlBodyBillToAddress, "screenBillToAddress");
	}

	/**
	 * This method initializes cmpstShipmentDetails	
	 */
	private void createCmpstShipmentDetails() {
		// One column: the title panel above and the two-column body below, in the order the two
		// create calls run.
		cmpstShipmentDetails = new Composite(cmpstDetails,SWT.BORDER);
		cmpstShipmentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipmentDetails.setData("name", "cmpstShipmentDetails");
		GridData cmpstShipmentDetailslayoutData = new GridData();
		cmpstShipmentDetailslayoutData.horizontalAlignment = GridData.FILL;
		cmpstShipmentDetailslayoutData.verticalAlignment = GridData.FILL;
		cmpstShipmentDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstShipmentDetails.setLayoutData(cmpstShipmentDetailslayoutData);
		cmpstShipmentDetails.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstShipmentDetailslayout = new GridLayout(1, false);
		cmpstShipmentDetailslayout.horizontalSpacing = 0;
		cmpstShipmentDetailslayout.verticalSpacing = 0;
		cmpstShipmentDetailslayout.marginHeight = 0;
		cmpstShipmentDetailslayout.marginWidth = 0;
		cmpstShipmentDetails.setLayout(cmpstShipmentDetailslayout);
		createPnlTitleShipmentDetails();
		createPnlBodyShipmentDetails();
	}

	/**
	 * This method initializes pnlBodyShipmentDetails	
	 */
	private void createPnlBodyShipmentDetails() {
		// The body grabs both directions, so extra space inside the bordered shipment panel goes
		// to the body rather than the title.
		pnlBodyShipmentDetails = new Composite(cmpstShipmentDetails, SWT.NONE);
		pnlBodyShipmentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBodyShipmentDetails.setData("name", "pnlBodyShipmentDetails");
		GridData pnlBodyShipmentDetailslayoutData = new GridData();
		pnlBodyShipmentDetailslayoutData.horizontalAlignment = GridData.FILL;
		pnlBodyShipmentDetailslayoutData.verticalAlignment = GridData.FILL;
		pnlBodyShipmentDetailslayoutData.grabExcessHorizontalSpace = true;
		pnlBodyShipmentDetailslayoutData.grabExcessVerticalSpace = true;
		pnlBodyShipmentDetails.setLayoutData(pnlBodyShipmentDetailslayoutData);
		// A two-column grid fills cells row by row, so widgets must be created in label-then-value
		// pairs. The Order row's value cell is cmpstOrderNumberLinks, which is why its create call
		// sits between lblOrderNo and lblDescription.
		GridLayout pnlBodyShipmentDetailslayout = new GridLayout(2, false);
		pnlBodyShipmentDetailslayout.horizontalSpacing = 2;
		pnlBodyShipmentDetailslayout.verticalSpacing = 2;
		pnlBodyShipmentDetailslayout.marginHeight = 2;
		pnlBodyShipmentDetailslayout.marginWidth = 2;
		pnlBodyShipmentDetails.setLayout(pnlBodyShipmentDetailslayout);
		lblOrderNo = new Label(pnlBodyShipmentDetails, SWT.LEFT);
		GridData lblOrderNolayoutData = new GridData();
		lblOrderNolayoutData.verticalAlignment = SWT.CENTER;
		// Every label and value in this body uses the same 3-pixel vertical indent, so the two
		// columns stay aligned row by row.
		lblOrderNolayoutData.verticalIndent = 3;
		lblOrderNo.setLayoutData(lblOrderNolayoutData);
		lblOrderNo.setData("yrc:customType", "Label");
		lblOrderNo.setText("Order_#");
		createCmpstOrderNumberLinks();
		// Starts the second row. It only lands in the first column because the first row already
		// holds exactly two widgets.
		lblDescription = new Label(pnlBodyShipmentDetails, SWT.LEFT);
		GridData lblDescriptionlayoutData = new GridData();
		lblDescriptionlayoutData.verticalAlignment = SWT.CENTER;
		lblDescriptionlayoutData.verticalIndent = 3;
		lblDescription.setLayoutData(lblDescriptionlayoutData);
		lblDescription.setData("yrc:customType", "Label");
		lblDescription.setText("CS_Status");
		// Value labels fill and grab horizontally with a 30-pixel left indent, which sets the gap
		// between each caption column and its value.
		ctrlDescription = new Label(pnlBodyShipmentDetails, SWT.LEFT);
		GridData ctrlDescriptionlayoutData = new GridData();
		ctrlDescriptionlayoutData.horizontalAlignment = GridData.FILL;
		ctrlDescriptionlayoutData.horizontalIndent = 30;
		ctrlDescriptionlayoutData.verticalAlignment = SWT.CENTER;
		ctrlDescriptionlayoutData.grabExcessHorizontalSpace = true;
		ctrlDescriptionlayoutData.verticalIndent = 3;
		ctrlDescription.setLayoutData(ctrlDescriptionlayoutData);
		ctrlDescription.setData("yrc:customType", "Text");
		// Third row: caption on the left, with the value label created next on the right.
		lblRequestedShipmentDate = new Label(pnlBodyShipmentDetails, SWT.LEFT);
		GridData lblRequestedShipmentDatelayoutData = new GridData();
		lblRequestedShipmentDatelayoutData.verticalAlignment = SWT.CENTER;
		lblRequestedShipmentDatelayoutData.verticalIndent = 3;
		lblRequestedShipmentDate.setLayoutData(lblRequestedShipmentDatelayoutData);
		lblRequestedShipmentDate.setData("yrc:customType", "Label");
		lblRequestedShipmentDate.setText("Requested_Pick_Date");
		ctrlRequestedShipmentDate = new Label(pnlBodyShipmentDetails, SWT.LEFT);
		GridData ctrlRequestedShipmentDatelayoutData = new GridData();
		ctrlRequestedShipmentDatelayoutData.horizontalAlignment = GridData.FILL;
		ctrlRequestedShipmentDatelayoutData.horizontalIndent = 30;
		ctrlRequestedShipmentDatelayoutData.verticalAlignment = SWT.CENTER;
		ctrlRequestedShipmentDatelayoutData.grabExcessHorizontalSpace = true;
		ctrlRequestedShipmentDatelayoutData.verticalIndent = 3;
		ctrlRequestedShipmentDate.setLayoutData(ctrlRequestedShipmentDatelayoutData);
		ctrlRequestedShipmentDate.setData("yrc:customType", "Text");
		// Fourth and last row. Adding a widget after ctrlShipmentNo would start a new row in the
		// left column.
		lblShipmentNo = new Label(pnlBodyShipmentDetails, SWT.LEFT);
		GridData lblShipmentNolayoutData = new GridData();
		lblShipmentNolayoutData.verticalAlignment = SWT.CENTER;
		lblShipmentNolayoutData.verticalIndent = 3;
		lblShipmentNo.setLayoutData(lblShipmentNolayoutData);
		lblShipmentNo.setData("yrc:customType", "Label");
		lblShipmentNo.setText("Shipment_No");
		ctrlShipmentNo = new Label(pnlBodyShipmentDetails, SWT.LEFT);
		GridData ctrlShipmentNolayoutData = new GridData();
		ctrlShipmentNolayoutData.horizontalAlignment = GridData.FILL;
		ctrlShipmentNolayoutData.horizontalIndent = 30;
		ctrlShipmentNolayoutData.verticalAlignment = SWT.CENTER;
		ctrlShipmentNolayoutData.grabExcessHorizontalSpace = true;
		ctrlShipmentNolayoutData.verticalIndent = 3;
		ctrlShipmentNo.setLayoutData(ctrlShipmentNolayoutData);
		ctrlShipmentNo.setData("yrc:customType", "Text");
	}

	/**
	 * This method initializes cmpstOrderNumberLinks	
	 */
	private void createCmpstOrderNumberLinks() {
		// Fills the value cell of the Order row. Nothing in this class adds children to it.
		cmpstOrderNumberLinks = new Composite(pnlBodyShipmentDetails, SWT.NONE);
		cmpstOrderNumberLinks.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOrderNumberLinks.setData("name", "cmpstOrderNumberLinks");
		GridData cmpstOrderNumberLinkslayoutData = new GridData();
		cmpstOrderNumberLinkslayoutData.horizontalAlignment = GridData.FILL;
		// Uses the same 30-pixel indent and 3-pixel vertical indent as the other value cells, so
		// the Order row lines up with the rows below it.
		cmpstOrderNumberLinkslayoutData.horizontalIndent = 30;
		cmpstOrderNumberLinkslayoutData.verticalAlignment = GridData.FILL;
		cmpstOrderNumberLinkslayoutData.grabExcessHorizontalSpace = true;
		cmpstOrderNumberLinkslayoutData.verticalIndent = 3;
		cmpstOrderNumberLinks.setLayoutData(cmpstOrderNumberLinkslayoutData);
		cmpstOrderNumberLinks.setData("yrc:customType", "Composite");
		GridLayout cmpstOrderNumberLinkslayout = new GridLayout(1, false);
		cmpstOrderNumberLinkslayout.horizontalSpacing = 0;
		cmpstOrderNumberLinkslayout.verticalSpacing = 0;
		cmpstOrderNumberLinkslayout.marginHeight = 0;
		cmpstOrderNumberLinkslayout.marginWidth = 0;
		cmpstOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);
	}

	/**
	 * This method initializes pnlTitleShipmentDetails	
	 */
	private void createPnlTitleShipmentDetails() {
		// Header panel of the shipment section. Its paint events go to the helper under the name
		// "pnlTitleShipmentDetails".
		pnlTitleShipmentDetails = new Composite(cmpstShipmentDetails, SWT.NONE);
		pnlTitleShipmentDetails.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitleShipmentDetails.setData("name", "pnlTitleShipmentDetails");
		GridData pnlTitleShipmentDetailslayoutData = new GridData();
		pnlTitleShipmentDetailslayoutData.horizontalAlignment = GridData.FILL;
		pnlTitleShipmentDetailslayoutData.verticalAlignment = GridData.FILL;
		pnlTitleShipmentDetailslayoutData.grabExcessHorizontalSpace = true;
		pnlTitleShipmentDetailslayoutData.horizontalSpan = 2;
		pnlTitleShipmentDetails.setLayoutData(pnlTitleShipmentDetailslayoutData);
		pnlTitleShipmentDetails.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitleShipmentDetailslayout = new GridLayout(1, false);
		pnlTitleShipmentDetailslayout.horizontalSpacing = 2;
		pnlTitleShipmentDetailslayout.verticalSpacing = 2;
		pnlTitleShipmentDetailslayout.marginHeight = 2;
		pnlTitleShipmentDetailslayout.marginWidth = 2;
		pnlTitleShipmentDetails.setLayout(pnlTitleShipmentDetailslayout);
		pnlTitleShipmentDetails.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitleShipmentDetails");
			}
		});
		// The label is the only child of the header's one-column grid. Its 2-pixel margin comes
		// from the header layout.
		lblTitleShipmentDetails = new Label(pnlTitleShipmentDetails, SWT.LEFT);
		GridData lblTitleShipmentDetailslayoutData = new GridData();
		lblTitleShipmentDetailslayoutData.verticalAlignment = SWT.CENTER;
		lblTitleShipmentDetails.setLayoutData(lblTitleShipmentDetailslayoutData);
		lblTitleShipmentDetails.setData("yrc:customType", "NoTheme");
		lblTitleShipmentDetails.setText("Shipment_Details");
	}

	/**
	 * This method initializes cmpstNotes	
	 */
	private void createCmpstNotes() {
		// Bordered container whose only content is the screen embedded by createScreenNotes. It
		// keeps its preferred height because it does not grab vertical space.
		cmpstNotes = new Composite(pnlRoot, SWT.BORDER);
		cmpstNotes.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNotes.setData("name", "cmpstNotes");
		GridData cmpstNoteslayoutData = new GridData();
		cmpstNoteslayoutData.horizontalAlignment = GridData.FILL;
		cmpstNoteslayoutData.verticalAlignment = SWT.CENTER;
		cmpstNoteslayoutData.grabExcessHorizontalSpace = true;
		cmpstNotes.setLayoutData(cmpstNoteslayoutData);
		cmpstNotes.setData("yrc:customType", "Composite");
		GridLayout cmpstNoteslayout = new GridLayout(1, false);
		cmpstNoteslayout.horizontalSpacing = 0;
		cmpstNoteslayout.verticalSpacing = 0;
		cmpstNoteslayout.marginHeight = 0;
		cmpstNoteslayout.marginWidth = 0;
		cmpstNotes.setLayout(cmpstNoteslayout);
		createScreenNotes();
	}

	/**
	 * This method initializes screenNotes	
	 *
	 */
	private void createScreenNotes() {
		// The notes screen is embedded straight into cmpstNotes, with no title or body panel in
		// between, unlike the other embedded screens.
		helper.embedExistingScreen(cmpstNotes, "screenNotes");
	}

	/**
	 * This method initializes cmpstButtons	
	 */
	private void createCmpstButtons() {
		// Last row of pnlRoot, so the buttons sit below the notes.
		cmpstButtons = new Composite(pnlRoot, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");
		GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = GridData.FILL;
		cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");
		// Three columns hold the three buttons in a single row, in creation order: Previous, Next,
		// Close.
		GridLayout cmpstButtonslayout = new GridLayout(3, false);
		cmpstButtonslayout.horizontalSpacing = 3;
		cmpstButtonslayout.verticalSpacing = 3;
		cmpstButtonslayout.marginHeight = 3;
		cmpstButtonslayout.marginWidth = 3;
		cmpstButtons.setLayout(cmpstButtonslayout);
		bttnPrevious = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnPreviouslayoutData = new GridData();
		bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
		// Only Previous grabs horizontal space, so its column takes the extra width. Previous
		// stays at the left edge, and Next and Close are pushed to the right.
		bttnPreviouslayoutData.grabExcessHorizontalSpace = true;
		// Each of the three buttons gets the same 25-pixel height hint, so the row height stays
		// fixed whatever the label font.
		bttnPreviouslayoutData.heightHint = 25;
		bttnPrevious.setLayoutData(bttnPreviouslayoutData);
		bttnPrevious.setData("yrc:customType", "Button");
		bttnPrevious.setText("Previous_Btn");
		bttnNext = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnNextlayoutData = new GridData();
		// CENTER applies only within the column's own width, which is not widened, so Next stays
		// beside Close.
		bttnNextlayoutData.horizontalAlignment = GridData.CENTER;
		bttnNextlayoutData.heightHint = 25;
		bttnNext.setLayoutData(bttnNextlayoutData);
		bttnNext.setData("yrc:customType", "Button");
		bttnNext.setText("Btn_Next");
		bttnClose = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Btn_Close");
	}

	/**
	 * This method initializes cmpstVerification	
	 */
	private void createCmpstVerification() {
		// The only child of pnlRoot that grabs vertical space, so when the window grows, the extra
		// height goes to the verification area.
		cmpstVerification = new Composite(pnlRoot, SWT.NONE);
		cmpstVerification.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstVerification.setData("name", "cmpstVerification");
		GridData cmpstVerificationlayoutData = new GridData();
		cmpstVerificationlayoutData.horizontalAlignment = GridData.FILL;
		cmpstVerificationlayoutData.verticalAlignment = GridData.FILL;
		cmpstVerificationlayoutData.grabExcessHorizontalSpace = true;
		cmpstVerificationlayoutData.grabExcessVerticalSpace = true;
		cmpstVerificationlayoutData.horizontalSpan = 2;
		cmpstVerification.setLayoutData(cmpstVerificationlayoutData);
		cmpstVerification.setData("yrc:customType", "Composite");
		GridLayout cmpstVerificationlayout = new GridLayout(2, false);
		cmpstVerificationlayout.horizontalSpacing = 0;
		cmpstVerificationlayout.verticalSpacing = 2;
		cmpstVerificationlayout.marginHeight = 0;
		cmpstVerificationlayout.marginWidth = 0;
		cmpstVerification.setLayout(cmpstVerificationlayout);
		createCmpstVerificationDetails();
	}

	/**
	 * This method initializes cmpstVerificationDetails	
	 */
	private void createCmpstVerificationDetails() {
		// Bordered frame for the verification section. Its paint events go to the helper under
		// this composite's name.
		cmpstVerificationDetails = new Composite(cmpstVerification, SWT.BORDER);
		cmpstVerificationDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstVerificationDetails.setData("name", "cmpstVerificationDetails");
		GridData cmpstVerificationDetailslayoutData = new GridData();
		cmpstVerificationDetailslayoutData.horizontalAlignment = GridData.FILL;
		cmpstVerificationDetailslayoutData.verticalAlignment = GridData.FILL;
		cmpstVerificationDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstVerificationDetailslayoutData.grabExcessVerticalSpace = true;
		cmpstVerificationDetails.setLayoutData(cmpstVerificationDetailslayoutData);
		GridLayout cmpstVerificationDetailslayout = new GridLayout(1, false);
		cmpstVerificationDetailslayout.horizontalSpacing = 0;
		cmpstVerificationDetailslayout.verticalSpacing = 0;
		cmpstVerificationDetailslayout.marginHeight = 0;
		cmpstVerificationDetailslayout.marginWidth = 0;
		cmpstVerificationDetails.setLayout(cmpstVerificationDetailslayout);
		cmpstVerificationDetails.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstVerificationDetails");
			}
		});
		// The title is created before the body so the header sits above the radio list area.
		createPnlTitleVerificationDetails();
		createPnlBodyVerificationDetails();
	}

	/**
	 * This method initializes pnlTitleVerificationDetails	
	 */
	private void createPnlTitleVerificationDetails() {
		// Built the same way as the other header panels: one column, 2-pixel margins, and a paint
		// listener that forwards to the helper.
		pnlTitleVerificationDetails = new Composite(cmpstVerificationDetails, SWT.NONE);
		pnlTitleVerificationDetails.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitleVerificationDetails.setData("name", "pnlTitleVerificationDetails");
		GridData pnlTitleVerificationDetailslayoutData = new GridData();
		pnlTitleVerificationDetailslayoutData.horizontalAlignment = GridData.FILL;
		pnlTitleVerificationDetailslayoutData.verticalAlignment = GridData.FILL;
		pnlTitleVerificationDetailslayoutData.grabExcessHorizontalSpace = true;
		pnlTitleVerificationDetails.setLayoutData(pnlTitleVerificationDetailslayoutData);
		pnlTitleVerificationDetails.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitleVerificationDetailslayout = new GridLayout(1, false);
		pnlTitleVerificationDetailslayout.horizontalSpacing = 2;
		pnlTitleVerificationDetailslayout.verticalSpacing = 2;
		pnlTitleVerificationDetailslayout.marginHeight = 2;
		pnlTitleVerificationDetailslayout.marginWidth = 2;
		pnlTitleVerificationDetails.setLayout(pnlTitleVerificationDetailslayout);
		pnlTitleVerificationDetails.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitleVerificationDetails");
			}
		});
		lblTitleVerificationDetails = new Label(pnlTitleVerificationDetails, SWT.LEFT);
		GridData lblTitleVerificationDetailslayoutData = new GridData();
		lblTitleVerificationDetailslayoutData.verticalAlignment = SWT.CENTER;
		lblTitleVerificationDetails.setLayoutData(lblTitleVerificationDetailslayoutData);
		lblTitleVerificationDetails.setData("yrc:customType", "NoTheme");
		lblTitleVerificationDetails.setText("Verification_Details");
	}

	/**
	 * This method initializes pnlBodyVerificationDetails	
	 */
	private void createPnlBodyVerificationDetails() {
		// Two-column body whose only child from this class is radioListVerification, so the second
		// column stays empty here.
		pnlBodyVerificationDetails = new Composite(cmpstVerificationDetails, SWT.NONE);
		pnlBodyVerificationDetails.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBodyVerificationDetails.setData("name", "pnlBodyVerificationDetails");
		GridData pnlBodyVerificationDetailslayoutData = new GridData();
		pnlBodyVerificationDetailslayoutData.horizontalAlignment = GridData.FILL;
		pnlBodyVerificationDetailslayoutData.verticalAlignment = GridData.FILL;
		pnlBodyVerificationDetailslayoutData.grabExcessHorizontalSpace = true;
		pnlBodyVerificationDetailslayoutData.grabExcessVerticalSpace = true;
		pnlBodyVerificationDetails.setLayoutData(pnlBodyVerificationDetailslayoutData);
		GridLayout pnlBodyVerificationDetailslayout = new GridLayout(2, false);
		pnlBodyVerificationDetailslayout.horizontalSpacing = 3;
		pnlBodyVerificationDetailslayout.verticalSpacing = 3;
		pnlBodyVerificationDetailslayout.marginHeight = 3;
		pnlBodyVerificationDetailslayout.marginWidth = 3;
		pnlBodyVerificationDetails.setLayout(pnlBodyVerificationDetailslayout);
		createRadioListVerification();
	}

	/**
	 * This method initializes radioListVerification	
	 */
	private void createRadioListVerification() {
		// Uses default GridLayout margins and no background mode, unlike its siblings. Nothing in
		// this class adds children to it.
		radioListVerification = new Composite(pnlBodyVerificationDetails, SWT.NONE);
		radioListVerification.setData("name","radioListVerification");
		GridLayout radioListVerificationlayout = new GridLayout(4,false);
		radioListVerification.setLayout(radioListVerificationlayout);
		GridData radioListVerificationlayoutData = new GridData();
		// BEGINNING keeps the list at the top of its cell when the body grows taller.
		radioListVerificationlayoutData.verticalAlignment = GridData.BEGINNING;
		radioListVerificationlayoutData.grabExcessHorizontalSpace = true;
		radioListVerification.setLayoutData(radioListVerificationlayoutData);
	}

	/**
	 * This method set binding for components
	 *
	 */
	public void setBindingForComponents() {
		// Each binding object is given the widget's field name, stored on the widget as data, then
		// passed to the helper with the same name. The data keys are exact strings and differ by
		// binding type, so each must stay spelled as it is here.
		YRCTextBindingData txtPhoneNobd = new YRCTextBindingData();
		txtPhoneNobd.setName("txtPhoneNo");
		// The path starts with the getShipmentDetails_output prefix and ends at the DayPhone
		// attribute. It is only stored here; this class never evaluates it.
		txtPhoneNobd.setSourceBinding("getShipmentDetails_output:/Shipment/ShipmentLines/ShipmentLine/OrderLine/PersonInfoMarkFor/@DayPhone");
		txtPhoneNo.setData("YRCTextBindingDefination", txtPhoneNobd);
		// Runs after setData, so anything the helper adds goes into the same object already
		// attached to the widget.
		helper.setAdditionalTextBindingAttributes(txtPhoneNobd,"txtPhoneNo");
		// Caption and title labels get a name only, with no source or target path.
		YRCLabelBindingData lblTitleGiftRecipientDetailsbd = new YRCLabelBindingData();
		lblTitleGiftRecipientDetailsbd.setName("lblTitleGiftRecipientDetails");
		lblTitleGiftRecipientDetails.setData("YRCLabelBindingDefinition", lblTitleGiftRecipientDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblTitleGiftRecipientDetailsbd,"lblTitleGiftRecipientDetails");
		YRCLabelBindingData lblTitleBillToAddressbd = new YRCLabelBindingData();
		lblTitleBillToAddressbd.setName("lblTitleBillToAddress");
		lblTitleBillToAddress.setData("YRCLabelBindingDefinition", lblTitleBillToAddressbd);
		helper.setAdditionalLabelBindingAttributes(lblTitleBillToAddressbd,"lblTitleBillToAddress");
		YRCLabelBindingData lblOrderNobd = new YRCLabelBindingData();
		lblOrderNobd.setName("lblOrderNo");
		lblOrderNo.setData("YRCLabelBindingDefinition", lblOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNobd,"lblOrderNo");
		YRCLabelBindingData lblDescriptionbd = new YRCLabelBindingData();
		lblDescriptionbd.setName("lblDescription");
		lblDescription.setData("YRCLabelBindingDefinition", lblDescriptionbd);
		helper.setAdditionalLabelBindingAttributes(lblDescriptionbd,"lblDescription");
		YRCLabelBindingData ctrlDescriptionbd = new YRCLabelBindingData();
		ctrlDescriptionbd.setName("ctrlDescription");
		// Source and target both point at the same Status Description path. This is the only
		// binding here that also sets DB localization.
		ctrlDescriptionbd.setTargetBinding("getShipmentDetails_output:/Shipment/Status/@Description");
		ctrlDescriptionbd.setDBLocalized(true);
		ctrlDescriptionbd.setSourceBinding("getShipmentDetails_output:/Shipment/Status/@Description");
		ctrlDescription.setData("YRCLabelBindingDefinition", ctrlDescriptionbd);
		helper.setAdditionalLabelBindingAttributes(ctrlDescriptionbd,"ctrlDescription");
		YRCLabelBindingData lblRequestedShipmentDatebd = new YRCLabelBindingData();
		lblRequestedShipmentDatebd.setName("lblRequestedShipmentDate");
		lblRequestedShipmentDate.setData("YRCLabelBindingDefinition", lblRequestedShipmentDatebd);
		helper.setAdditionalLabelBindingAttributes(lblRequestedShipmentDatebd,"lblRequestedShipmentDate");
		YRCLabelBindingData ctrlRequestedShipmentDatebd = new YRCLabelBindingData();
		ctrlRequestedShipmentDatebd.setName("ctrlRequestedShipmentDate");
		// The requested date uses the same path for source and target, with no localization flag.
		ctrlRequestedShipmentDatebd.setTargetBinding("getShipmentDetails_output:/Shipment/@RequestedShipmentDate");
		ctrlRequestedShipmentDatebd.setSourceBinding("getShipmentDetails_output:/Shipment/@RequestedShipmentDate");
		ctrlRequestedShipmentDate.setData("YRCLabelBindingDefinition", ctrlRequestedShipmentDatebd);
		helper.setAdditionalLabelBindingAttributes(ctrlRequestedShipmentDatebd,"ctrlRequestedShipmentDate");
		YRCLabelBindingData lblShipmentNobd = new YRCLabelBindingData();
		lblShipmentNobd.setName("lblShipmentNo");
		lblShipmentNo.setData("YRCLabelBindingDefinition", lblShipmentNobd);
		helper.setAdditionalLabelBindingAttributes(lblShipmentNobd,"lblShipmentNo");
		YRCLabelBindingData ctrlShipmentNobd = new YRCLabelBindingData();
		ctrlShipmentNobd.setName("ctrlShipmentNo");
		// The shipment number binding follows the same pattern: the same path for source and
		// target.
		ctrlShipmentNobd.setTargetBinding("getShipmentDetails_output:/Shipment/@ShipmentNo");
		ctrlShipmentNobd.setSourceBinding("getShipmentDetails_output:/Shipment/@ShipmentNo");
		ctrlShipmentNo.setData("YRCLabelBindingDefinition", ctrlShipmentNobd);
		helper.setAdditionalLabelBindingAttributes(ctrlShipmentNobd,"ctrlShipmentNo");
		YRCLabelBindingData lblTitleShipmentDetailsbd = new YRCLabelBindingData();
		lblTitleShipmentDetailsbd.setName("lblTitleShipmentDetails");
		lblTitleShipmentDetails.setData("YRCLabelBindingDefinition", lblTitleShipmentDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblTitleShipmentDetailsbd,"lblTitleShipmentDetails");
		YRCButtonBindingData bttnPreviousbd = new YRCButtonBindingData();
		bttnPreviousbd.setName("bttnPrevious");
		// Each button binding enables an action handler and names a distinct action id: Previous,
		// Next and Close each map to their own action.
		bttnPreviousbd.setActionHandlerEnabled(true);
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickPreviousAction");
		bttnPrevious.setData("YRCButtonBindingDefination", bttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd,"bttnPrevious");
		YRCButtonBindingData bttnNextbd = new YRCButtonBindingData();
		bttnNextbd.setName("bttnNext");
		bttnNextbd.setActionHandlerEnabled(true);
		bttnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickNextAction");
		bttnNext.setData("YRCButtonBindingDefination", bttnNextbd);
		helper.setAdditionalButtonBindingAttributes(bttnNextbd,"bttnNext");
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");
		// Last binding registered. After this method returns, the constructor calls
		// helper.bindingRegistered.
		YRCLabelBindingData lblTitleVerificationDetailsbd = new YRCLabelBindingData();
		lblTitleVerificationDetailsbd.setName("lblTitleVerificationDetails");
		lblTitleVerificationDetails.setData("YRCLabelBindingDefinition", lblTitleVerificationDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblTitleVerificationDetailsbd,"lblTitleVerificationDetails");
	}

	/**
	 * Looks up the control by name through the behavior. An unknown name gives a null control and
	 * the call does nothing. Calling this during construction fails, because myBehavior is still
	 * null.
	 */
	void enableField(String ctrlName,boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}
	/**
	 * Hides a control and removes its layout slot, or reverses both. Showing returns early when
	 * the behavior reports the control as a hidden extended control, so that control stays hidden.
	 * This method does not call layout, so the parent's space changes only on its next layout
	 * pass.
	 */
	void excludeField(String ctrlName,boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(ctrl != null) {
			if(!exclude && myBehavior.isExtendedControlHidden(ctrlName)){
				return;
			}
			// A control with no layout data gets a fresh GridData, so the exclude flag has an
			// object to hold it.
			Object obj = ctrl.getLayoutData();
			if(obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility is always changed. The exclude flag is set only for GridData or RowData,
			// so with any other layout data type the control is hidden but keeps its space.
			ctrl.setVisible(!exclude);
			if(obj instanceof GridData) {
				((GridData)obj).exclude = exclude;
			}
			else if(obj instanceof RowData) {
				((RowData)obj).exclude = exclude;
			}
		}
	}
	/**
	 * Hiding always goes ahead. Showing goes ahead only when the behavior does not report the
	 * control as a hidden extended control. Layout data is not touched, so a control hidden here
	 * keeps its space in the grid.
	 */
	void showField(String ctrlName,boolean toShow) {
		if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}
	/**
	 * Calls a public setEditable(boolean) found by reflection, so it works for any control class
	 * that has one, such as Text. For a Label, getMethod throws NoSuchMethodException and the
	 * result is false.
	 */
	boolean setEditable(String ctrlName,boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				Method method = (ctrl.getClass()).getMethod("setEditable", boolean.class);
				if(null == method) {
					return false;
				}
				// Any exception thrown inside the control's own setEditable arrives wrapped in
				// InvocationTargetException and is reported as false.
				method.invoke(ctrl, new Boolean(enable));
			}
			catch(SecurityException se) {
				return false;
			}
			catch(IllegalArgumentException ae) {
				return false;
			}
			catch(NoSuchMethodException ne) {
				return false;
			}
			catch(IllegalAccessException ie) {
				return false;
			}
			catch(InvocationTargetException te) {
				return false;
			}
			// True means the method was found and ran without throwing. False covers both an
			// unknown control name and a control with no usable setEditable.
			return true;
		}
		return false;
	}
	/**
	 * Calls a public setText(String) found by reflection, so Label, Text and Button controls all
	 * accept it. Failures from lookup, access or the call itself return false.
	 */
	boolean setText(String ctrlName,String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				Method method = (ctrl.getClass()).getMethod("setText", String.class);
				if(null == method) {
					return false;
				}
				// A null text throws NullPointerException from the String constructor before the
				// call. None of the catch clauses handle it, so it reaches the caller.
				method.invoke(ctrl, new String(text));
			}
			catch(SecurityException se) {
				return false;
			}
			catch(IllegalArgumentException ae) {
				return false;
			}
			catch(NoSuchMethodException ne) {
				return false;
			}
			catch(IllegalAccessException ie) {
				return false;
			}
			catch(InvocationTargetException te) {
				return false;
			}
			// Returns true only after the control's setText has run without throwing. An unknown
			// control name returns false.
			return true;
		}
		return false;
	}
	/**
	 * Returns the shared static id, so it reflects any assignment made to FORM_ID.
	 */
	public String getFormId() {
		return FORM_ID;
	}
	public String getHelpId() {
		return null;
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/**
	 * Returns this composite itself, not pnlRoot, which is its only child.
	 */
	public Composite getRootPanel() {
		return this;
	}
	/**
	 * Focus handling is handed to the helper, and its result is returned as the focus result.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}
	/**
	 * @return the myBehavior
	 */
	public YCDCustomerPickVerificationBehavior getBehavior() {
		// Null if called while the constructor is still running, before the behavior is created.
		return myBehavior;
	}
	/**
	 * @return the helper
	 */
	public YCDCustomerPickVerificationHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		// Null unless setWizBehavior has been called first. The constructor never sets it.
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Replaces any earlier value. No other method in this class reads the field except
		// getWizardBehavior.
		this.wizBehavior = wizBehavior;
	}
}
