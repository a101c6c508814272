/*
 * Builds an SWT panel for one payment method. It has a bordered holder with a title row, then a
 * body row with three action buttons, an empty fixed-width area, a group of authorized, charged
 * and refunded amounts, and a read-only maximum-charge field, and below them a hidden table of
 * charge transactions. The constructor creates the helper, builds the widget tree, attaches
 * binding definitions that map widgets to paths under paymentMethod, and finally creates the
 * behavior. Paint events, button and link selections and the date column's text are all forwarded
 * to the helper together with the widget's name string. enableField, excludeField, showField,
 * setEditable, setText and the search, hide and reset calls look controls up or delegate through
 * the behavior, so they work only once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The deprecation suppression covers the boxed Boolean constructor used in setEditable; nls
 * silences Eclipse warnings about the many literal strings used as texts and data keys.
 */
@SuppressWarnings({"unused","nls","deprecation"})
public class YCDChangePaymentMethodPanel extends Composite implements IYRCPaginatedSearchAndListComposite {

	// Assigned as the constructor's last step; every by-name control operation and the search,
	// hide and reset calls dereference it.
	private YCDChangePaymentMethodPanelBehavior myBehavior;
	
	// Passed to both the helper and the behavior at construction and returned by getFormId. It is
	// a public static field and not final, so any reassignment changes the id for panels built
	// afterwards.
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDChangePaymentMethodPanel";

			
	// Created before any widget exists. Paint listeners, selection listeners, the date column's
	// label provider and the binding setup all call into it with a widget name string.
	private YCDChangePaymentMethodPanelHelper helper;
	// These widget fields are package-private and are filled only by the create methods that
	// initialize runs. They stay null until the constructor has called initialize.
	Text txtMaxChargeLimit;
	Button bttnEdit;
	Button btnAction;
	Button btnAdjustCharges;
	TableColumn tblClmnDate;
	TableColumn tblClmnTransactionType;
	TableColumn tblClmnAuthorized;
	TableColumn tblClmnCollected;
	TableColumn tblClmnPendingExecution;
	TableColumn tblClmnStatus;
	Link lnkPaymentTransactions;
	Label lblPaymentTitle;
	Label lblAuthorized;
	Label txtAuthorized;
	Label lblCharged;
	Label txtCharged;
	Label lblRefunded;
	Label txtRefund;
	Label lblMaxChargeLimit;
	Table tblChargeTransactions;
	Group grpPaymentDetails;
	Group grpPaymentInfo;
	Composite pnlPaymentHolder;
	Composite pnlPaymentTitle;
	Composite pnlPaymentBody;
	Composite pnlButtons;
	Composite pnlPaymentMethodDetails;
	Composite pnlPaymentChargesBody;

	// Delegates with a null input, which is then passed unchanged to the helper and the behavior.
	public YCDChangePaymentMethodPanel(Composite parent, int style) {
		this(parent, style, null);
	}
	public YCDChangePaymentMethodPanel(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before setBindingForComponents runs, because that method calls
		// helper.setAdditional…Attributes directly. The listeners created in initialize read the
		// helper field only when an event fires.
		helper = new YCDChangePaymentMethodPanelHelper(this, FORM_ID, input);
		initialize();
		// Called after the whole widget tree exists but before any binding definition is attached,
		// so the helper sees widgets without their binding data at this point.
		helper.screenInitialized();
		// Bindings are attached after initialize, because every setData call here needs the widget
		// fields to be non-null.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created last, after widgets and bindings exist. Until this line
		// myBehavior is null, so enableField, excludeField, showField, setEditable and setText
		// must not be reached during construction.
		myBehavior = new YCDChangePaymentMethodPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	// Lays out this composite as a single column with a 4-pixel margin and no spacing. Its only
	// child is the holder, which in turn creates everything else.
	private void initialize() {
		
		// Each container stores its own field name under the "name" key. The same string is passed
		// to helper.paintControl from its paint listener.
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 4;
		thislayout.marginWidth = 4;
		setLayout(thislayout);

		createPnlPaymentHolder();
		
	}

	
	// The holder uses a one-column grid, so the title panel and then the body panel stack
	// vertically in the order they are created below.
	private void createPnlPaymentHolder() {
		
		pnlPaymentHolder = new Composite(this, SWT.BORDER);
		// INHERIT_NONE stops children from taking the holder's background. The title panel below
		// uses INHERIT_DEFAULT instead, so its label and link can show the title's background.
		pnlPaymentHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentHolder.setData("name", "pnlPaymentHolder");
		GridData pnlPaymentHolderlayoutData = new GridData();
		// With SWT.FILL and the grab flags set, the bordered holder stretches to the full
		// size of this composite.
		pnlPaymentHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentHolderlayoutData.grabExcessVerticalSpace = true;
		pnlPaymentHolder.setLayoutData(pnlPaymentHolderlayoutData);
		GridLayout pnlPaymentHolderlayout = new GridLayout(1, false);
		pnlPaymentHolderlayout.verticalSpacing = 1;
		pnlPaymentHolderlayout.marginHeight = 0;
		pnlPaymentHolderlayout.marginWidth = 0;
		pnlPaymentHolder.setLayout(pnlPaymentHolderlayout);
		// The anonymous listener reads helper when each paint event arrives and tags the event
		// with "pnlPaymentHolder", so one helper method can serve every panel.
		pnlPaymentHolder.addPaintListener (new PaintListener () {
			public void paintControl (PaintEvent e) {
				helper.paintControl(e, "pnlPaymentHolder");
			}
		});

		createPnlPaymentTitle();
		createPnlPaymentBody();
		
	}
	
	// Builds a two-column header row: the label showing the payment type description sits in the
	// first cell, and the link fills the rest of the row. Because the link grabs the excess width
	// and aligns to END, it is pushed to the right edge.
	private void createPnlPaymentTitle() {
		
		pnlPaymentTitle = new Composite(pnlPaymentHolder, SWT.NONE);
		// In SWT, INHERIT_DEFAULT lets children that have a default background draw with this
		// panel's background.
		pnlPaymentTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlPaymentTitle.setData("name", "pnlPaymentTitle");
		GridData pnlPaymentTitlelayoutData = new GridData();
		pnlPaymentTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentTitlelayoutData.verticalAlignment = SWT.CENTER;
		pnlPaymentTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentTitle.setLayoutData(pnlPaymentTitlelayoutData);
		pnlPaymentTitle.setData("yrc:customType", "PanelHeader");
		// The extra right margin of 3 pixels keeps the link from touching the holder's border.
		GridLayout pnlPaymentTitlelayout = new GridLayout(2, false);
		pnlPaymentTitlelayout.horizontalSpacing = 2;
		pnlPaymentTitlelayout.verticalSpacing = 2;
		pnlPaymentTitlelayout.marginHeight = 2;
		pnlPaymentTitlelayout.marginWidth = 2;
		pnlPaymentTitlelayout.marginRight = 3;
		pnlPaymentTitle.setLayout(pnlPaymentTitlelayout);
		pnlPaymentTitle.addPaintListener (new PaintListener () {
			public void paintControl (PaintEvent e) {
				helper.paintControl(e, "pnlPaymentTitle");
			}
		});
		// The label has no text here. Its binding definition in setBindingForComponents names
		// @PaymentTypeDescription as its source.
		lblPaymentTitle = new Label(pnlPaymentTitle, SWT.NONE);
		GridData lblPaymentTitlelayoutData = new GridData();
		lblPaymentTitlelayoutData.horizontalAlignment = SWT.END;
		lblPaymentTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblPaymentTitle.setLayoutData(lblPaymentTitlelayoutData);
		lblPaymentTitle.setData("yrc:customType", "NoTheme");
		lnkPaymentTransactions = new Link(pnlPaymentTitle, SWT.NONE);
		GridData lnkPaymentTransactionslayoutData = new GridData();
		lnkPaymentTransactionslayoutData.horizontalAlignment = SWT.END;
		lnkPaymentTransactionslayoutData.verticalAlignment = SWT.CENTER;
		lnkPaymentTransactionslayoutData.grabExcessHorizontalSpace = true;
		lnkPaymentTransactions.setLayoutData(lnkPaymentTransactionslayoutData);
		lnkPaymentTransactions.setData("yrc:customType", "NoTheme");
		lnkPaymentTransactions.setText("Show_Payment_Transactions");
		// Only widgetSelected is forwarded, so default-selection events on the link are ignored.
		// The buttons use the same pattern.
		SelectionListener lnkPaymentTransactionsSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "lnkPaymentTransactions");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		lnkPaymentTransactions.addSelectionListener(lnkPaymentTransactionsSelectionListener);
		// The same listener instance is both registered and stored under "yrc:validationSet", so
		// code reading that key gets the listener that handles real clicks.
		lnkPaymentTransactions.setData("yrc:validationSet",lnkPaymentTransactionsSelectionListener);

	}
	
	// The body uses a four-column grid, and GridLayout places children in creation order, left to
	// right. The first four children below fill row one: buttons, method details, payment details
	// group and charges panel. The fifth child, the transactions group, spans all four columns and
	// so takes row two by itself. Reordering the calls below moves widgets between cells.
	private void createPnlPaymentBody() {
		
		pnlPaymentBody = new Composite(pnlPaymentHolder, SWT.NONE);
		pnlPaymentBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentBody.setData("name", "pnlPaymentBody");
		GridData pnlPaymentBodylayoutData = new GridData();
		pnlPaymentBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentBodylayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentBodylayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentBodylayoutData.grabExcessVerticalSpace = true;
		pnlPaymentBody.setLayoutData(pnlPaymentBodylayoutData);
		// The column count of 4 must stay equal to the horizontalSpan of the transactions group,
		// or that group will no longer take a full row.
		GridLayout pnlPaymentBodylayout = new GridLayout(4, false);
		pnlPaymentBodylayout.verticalSpacing = 0;
		pnlPaymentBodylayout.marginHeight = 1;
		pnlPaymentBodylayout.marginWidth = 1;
		pnlPaymentBody.setLayout(pnlPaymentBodylayout);

		createPnlButtons();
		createPnlPaymentMethodDetails();
		createGrpPaymentDetails();
		createPnlPaymentChargesBody();
		createGrpPaymentInfo();
		
	}
	
	// No children are created here. The 320-pixel widthHint still makes column two at least that
	// wide, and the vertical grab lets it stretch to the row height.
	private void createPnlPaymentMethodDetails() {
		
		pnlPaymentMethodDetails = new Composite(pnlPaymentBody, SWT.NONE);
		pnlPaymentMethodDetails.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodDetails.setData("name", "pnlPaymentMethodDetails");
		GridData pnlPaymentMethodDetailslayoutData = new GridData();
		pnlPaymentMethodDetailslayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentMethodDetailslayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentMethodDetailslayoutData.grabExcessVerticalSpace = true;
		pnlPaymentMethodDetailslayoutData.widthHint = 320;
		pnlPaymentMethodDetails.setLayoutData(pnlPaymentMethodDetailslayoutData);
		GridLayout pnlPaymentMethodDetailslayout = new GridLayout(1, false);
		pnlPaymentMethodDetailslayout.horizontalSpacing = 0;
		pnlPaymentMethodDetailslayout.verticalSpacing = 0;
		pnlPaymentMethodDetailslayout.marginHeight = 0;
		pnlPaymentMethodDetailslayout.marginWidth = 0;
		pnlPaymentMethodDetails.setLayout(pnlPaymentMethodDetailslayout);

	}
	
	// Stacks three push buttons in one column. Each fills horizontally, so all take the width of
	// the widest, and each has a 25-pixel height hint. Clicks reach helper.widgetSelected with
	// "bttnEdit", "btnAction" or "btnAdjustCharges".
	private void createPnlButtons() {
		
		pnlButtons = new Composite(pnlPaymentBody, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.verticalAlignment = SWT.CENTER;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		GridLayout pnlButtonslayout = new GridLayout(1, false);
		pnlButtonslayout.verticalSpacing = 1;
		pnlButtonslayout.marginHeight = 2;
		pnlButtonslayout.marginWidth = 2;
		pnlButtons.setLayout(pnlButtonslayout);
		bttnEdit = new Button(pnlButtons, SWT.PUSH);
		GridData bttnEditlayoutData = new GridData();
		bttnEditlayoutData.horizontalAlignment = SWT.FILL;
		bttnEditlayoutData.heightHint = 25;
		bttnEdit.setLayoutData(bttnEditlayoutData);
		bttnEdit.setText("Edit");
		SelectionListener bttnEditSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnEdit");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnEdit.addSelectionListener(bttnEditSelectionListener);
		bttnEdit.setData("yrc:validationSet",bttnEditSelectionListener);
		btnAction = new Button(pnlButtons, SWT.PUSH);
		GridData btnActionlayoutData = new GridData();
		btnActionlayoutData.horizontalAlignment = SWT.FILL;
		btnActionlayoutData.heightHint = 25;
		btnAction.setLayoutData(btnActionlayoutData);
		btnAction.setText("Action_Label");
		SelectionListener btnActionSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "btnAction");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		btnAction.addSelectionListener(btnActionSelectionListener);
		btnAction.setData("yrc:validationSet",btnActionSelectionListener);
		btnAdjustCharges = new Button(pnlButtons, SWT.PUSH);
		GridData btnAdjustChargeslayoutData = new GridData();
		btnAdjustChargeslayoutData.horizontalAlignment = SWT.FILL;
		btnAdjustChargeslayoutData.heightHint = 25;
		btnAdjustCharges.setLayoutData(btnAdjustChargeslayoutData);
		btnAdjustCharges.setText("Adjust_Charges");
		SelectionListener btnAdjustChargesSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "btnAdjustCharges");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		btnAdjustCharges.addSelectionListener(btnAdjustChargesSelectionListener);
		btnAdjustCharges.setData("yrc:validationSet",btnAdjustChargesSelectionListener);

	}
	
	// Builds a two-column grid of caption and value pairs for Authorized, Charged and Refunded,
	// three rows in all. The value widgets are Labels even though their names start with txt.
	private void createGrpPaymentDetails() {
		
		grpPaymentDetails = new Group(pnlPaymentBody, SWT.NONE);
		grpPaymentDetails.setText("Payment_Activity");
		grpPaymentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		// The group's background is the image that YRCPlatformUI returns for the "TaskHeader" key;
		// INHERIT_NONE keeps the child labels from drawing it.
		grpPaymentDetails.setBackgroundImage(YRCPlatformUI.getImage("TaskHeader"));
		grpPaymentDetails.setData("name", "grpPaymentDetails");
		GridData grpPaymentDetailslayoutData = new GridData();
		grpPaymentDetailslayoutData.horizontalAlignment = SWT.FILL;
		grpPaymentDetailslayoutData.verticalAlignment = SWT.FILL;
		grpPaymentDetailslayoutData.grabExcessHorizontalSpace = true;
		grpPaymentDetails.setLayoutData(grpPaymentDetailslayoutData);
		GridLayout grpPaymentDetailslayout = new GridLayout(2, false);
		grpPaymentDetailslayout.verticalSpacing = 2;
		grpPaymentDetails.setLayout(grpPaymentDetailslayout);
		lblAuthorized = new Label(grpPaymentDetails, SWT.LEFT);
		GridData lblAuthorizedlayoutData = new GridData();
		lblAuthorizedlayoutData.verticalAlignment = SWT.CENTER;
		lblAuthorized.setLayoutData(lblAuthorizedlayoutData);
		lblAuthorized.setText("Authorized");
		// The initial text is the field name. The binding definition attached later names
		// @TotalAuthorized as its source and @Currency as its currency path; the same holds for
		// the charged and refunded values.
		txtAuthorized = new Label(grpPaymentDetails, SWT.LEFT);
		GridData txtAuthorizedlayoutData = new GridData();
		txtAuthorizedlayoutData.horizontalAlignment = SWT.FILL;
		txtAuthorizedlayoutData.grabExcessHorizontalSpace = true;
		txtAuthorized.setLayoutData(txtAuthorizedlayoutData);
		txtAuthorized.setData("yrc:customType", "Text");
		txtAuthorized.setText("txtAuthorized");
		lblCharged = new Label(grpPaymentDetails, SWT.LEFT);
		GridData lblChargedlayoutData = new GridData();
		lblChargedlayoutData.verticalAlignment = SWT.CENTER;
		lblCharged.setLayoutData(lblChargedlayoutData);
		lblCharged.setText("Charged");
		txtCharged = new Label(grpPaymentDetails, SWT.LEFT);
		GridData txtChargedlayoutData = new GridData();
		txtChargedlayoutData.horizontalAlignment = SWT.FILL;
		txtChargedlayoutData.grabExcessHorizontalSpace = true;
		txtCharged.setLayoutData(txtChargedlayoutData);
		txtCharged.setData("yrc:customType", "Text");
		txtCharged.setText("txtCharged");
		lblRefunded = new Label(grpPaymentDetails, SWT.LEFT);
		GridData lblRefundedlayoutData = new GridData();
		lblRefundedlayoutData.verticalAlignment = SWT.CENTER;
		lblRefunded.setLayoutData(lblRefundedlayoutData);
		lblRefunded.setText("Refunded");
		txtRefund = new Label(grpPaymentDetails, SWT.LEFT);
		GridData txtRefundlayoutData = new GridData();
		txtRefundlayoutData.horizontalAlignment = SWT.FILL;
		txtRefundlayoutData.grabExcessHorizontalSpace = true;
		txtRefund.setLayoutData(txtRefundlayoutData);
		txtRefund.setData("yrc:customType", "Text");
		txtRefund.setText("txtRefund");

	}
	
	// Right-aligns a caption and a value in the fourth column of the first body row. The grab
	// flags let this panel take any excess width and height the row offers.
	private void createPnlPaymentChargesBody() {
		
		pnlPaymentChargesBody = new Composite(pnlPaymentBody, SWT.NONE);
		pnlPaymentChargesBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentChargesBody.setData("name", "pnlPaymentChargesBody");
		GridData pnlPaymentChargesBodylayoutData = new GridData();
		pnlPaymentChargesBodylayoutData.horizontalAlignment = SWT.END;
		pnlPaymentChargesBodylayoutData.verticalAlignment = SWT.CENTER;
		pnlPaymentChargesBodylayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentChargesBodylayoutData.grabExcessVerticalSpace = true;
		pnlPaymentChargesBody.setLayoutData(pnlPaymentChargesBodylayoutData);
		GridLayout pnlPaymentChargesBodylayout = new GridLayout(2, false);
		pnlPaymentChargesBodylayout.verticalSpacing = 1;
		pnlPaymentChargesBodylayout.marginHeight = 2;
		pnlPaymentChargesBodylayout.marginWidth = 2;
		pnlPaymentChargesBody.setLayout(pnlPaymentChargesBodylayout);
		lblMaxChargeLimit = new Label(pnlPaymentChargesBody, SWT.LEFT);
		GridData lblMaxChargeLimitlayoutData = new GridData();
		lblMaxChargeLimitlayoutData.verticalAlignment = SWT.CENTER;
		lblMaxChargeLimit.setLayoutData(lblMaxChargeLimitlayoutData);
		lblMaxChargeLimit.setText("Maximum_Charge");
		// READ_ONLY makes the field uneditable from the start. Text has a public
		// setEditable(boolean), so setEditable("txtMaxChargeLimit", true) can switch this on if
		// the behavior resolves that name to this widget.
		txtMaxChargeLimit = new Text(pnlPaymentChargesBody, SWT.READ_ONLY);
		GridData txtMaxChargeLimitlayoutData = new GridData();
		txtMaxChargeLimitlayoutData.horizontalAlignment = SWT.END;
		txtMaxChargeLimitlayoutData.verticalAlignment = SWT.CENTER;
		txtMaxChargeLimitlayoutData.grabExcessHorizontalSpace = true;
		txtMaxChargeLimit.setLayoutData(txtMaxChargeLimitlayoutData);
		txtMaxChargeLimit.setData("yrc:customType", "Text");

	}
	
	// Holds the transaction table in the second body row. The "Payment_Transactions" text and the
	// title link's "Show_Payment_Transactions" text both refer to this table.
	private void createGrpPaymentInfo() {
		
		grpPaymentInfo = new Group(pnlPaymentBody, SWT.NONE);
		grpPaymentInfo.setText("Payment_Transactions");
		grpPaymentInfo.setBackgroundMode(SWT.INHERIT_NONE);
		// The group is made invisible, but its GridData.exclude stays false, so in SWT its row
		// still reserves layout space. excludeField is the method here that can set the exclude
		// flag.
		grpPaymentInfo.setVisible(false);
		grpPaymentInfo.setData("name", "grpPaymentInfo");
		GridData grpPaymentInfolayoutData = new GridData();
		grpPaymentInfolayoutData.horizontalAlignment = SWT.FILL;
		grpPaymentInfolayoutData.verticalAlignment = SWT.BEGINNING;
		grpPaymentInfolayoutData.grabExcessHorizontalSpace = true;
		grpPaymentInfolayoutData.grabExcessVerticalSpace = true;
		// A span of 4 covers every column of the body grid, so this group starts its own row, as
		// traced at createPnlPaymentBody.
		grpPaymentInfolayoutData.horizontalSpan = 4;
		grpPaymentInfo.setLayoutData(grpPaymentInfolayoutData);
		// The grid has four columns but the group gets only one child, so the table takes the
		// first cell and its grab flags let it claim the excess space.
		GridLayout grpPaymentInfolayout = new GridLayout(4, false);
		grpPaymentInfolayout.verticalSpacing = 0;
		grpPaymentInfolayout.marginHeight = 1;
		grpPaymentInfolayout.marginWidth = 1;
		grpPaymentInfo.setLayout(grpPaymentInfolayout);

		createTblChargeTransactions();
		
	}
	
	// Creates six columns whose creation order must match the binding array built in
	// setBindingForComponents: index 0 date, 1 transaction type, 2 authorized, 3 collected, 4
	// pending execution, 5 status.
	private void createTblChargeTransactions() {
		
		// SINGLE allows one selected row at a time, and FULL_SELECTION highlights the whole row
		// instead of just the first cell.
		tblChargeTransactions = new Table(grpPaymentInfo, SWT.SINGLE|SWT.FULL_SELECTION);
		tblChargeTransactions.setHeaderVisible(true);
		tblChargeTransactions.setLinesVisible(true);
		tblChargeTransactions.setData("name", "tblChargeTransactions");
		GridData tblChargeTransactionslayoutData = new GridData();
		tblChargeTransactionslayoutData.horizontalAlignment = SWT.FILL;
		tblChargeTransactionslayoutData.verticalAlignment = SWT.FILL;
		tblChargeTransactionslayoutData.grabExcessHorizontalSpace = true;
		tblChargeTransactionslayoutData.grabExcessVerticalSpace = true;
		tblChargeTransactionslayoutData.widthHint = 300;
		tblChargeTransactions.setLayoutData(tblChargeTransactionslayoutData);
		// The initial widths add up to 121+104+78+78+111+207 = 699 pixels, more than the table's
		// 300-pixel widthHint. Unless the grid gives the table more room, the later columns start
		// outside the visible area.
		tblClmnDate = new TableColumn(tblChargeTransactions, SWT.LEFT);
		tblClmnDate.setWidth(121);
		tblClmnDate.setResizable(true);
		tblClmnDate.setMoveable(true);
		tblClmnTransactionType = new TableColumn(tblChargeTransactions, SWT.LEFT);
		tblClmnTransactionType.setWidth(104);
		tblClmnTransactionType.setResizable(true);
		tblClmnTransactionType.setMoveable(true);
		tblClmnAuthorized = new TableColumn(tblChargeTransactions, SWT.RIGHT);
		tblClmnAuthorized.setWidth(78);
		tblClmnAuthorized.setResizable(true);
		tblClmnAuthorized.setMoveable(true);
		tblClmnCollected = new TableColumn(tblChargeTransactions, SWT.RIGHT);
		tblClmnCollected.setWidth(78);
		tblClmnCollected.setResizable(true);
		tblClmnCollected.setMoveable(true);
		tblClmnPendingExecution = new TableColumn(tblChargeTransactions, SWT.RIGHT);
		tblClmnPendingExecution.setWidth(111);
		tblClmnPendingExecution.setResizable(true);
		tblClmnPendingExecution.setMoveable(true);
		tblClmnStatus = new TableColumn(tblChargeTransactions, SWT.LEFT);
		tblClmnStatus.setWidth(207);
		tblClmnStatus.setResizable(true);
		tblClmnStatus.setMoveable(true);

	}
	
	// Each widget gets a binding data object carrying its field name as the binding name. The
	// object is stored on the widget with setData and then passed to the helper with the same name
	// to add attributes.
	public void setBindingForComponents(){

		YRCLabelBindingData lblPaymentTitlebd = new YRCLabelBindingData();
		lblPaymentTitlebd.setName("lblPaymentTitle");					
		lblPaymentTitlebd.setDataType("NoteText");
		// Source paths take the form prefix:/XPath. Here the prefix is paymentMethod and the XPath
		// selects an attribute of the PaymentMethod root element.
		lblPaymentTitlebd.setSourceBinding("paymentMethod:/PaymentMethod/@PaymentTypeDescription");
		lblPaymentTitle.setData("YRCLabelBindingDefinition", lblPaymentTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentTitlebd, "lblPaymentTitle");
		YRCLinkBindingData lnkPaymentTransactionsbd = new YRCLinkBindingData();
		lnkPaymentTransactionsbd.setName("lnkPaymentTransactions");					
		// The setData keys differ by widget type and are matched as exact strings by getData. The
		// Link, Button, Text and Table keys end in "Defination" and the Label key ends in
		// "Definition"; any key changed here must also change wherever it is read.
		lnkPaymentTransactions.setData("YRCLinkBindingDefination", lnkPaymentTransactionsbd);
		helper.setAdditionalLinkBindingAttributes(lnkPaymentTransactionsbd, "lnkPaymentTransactions");
		YRCButtonBindingData bttnEditbd = new YRCButtonBindingData();
		bttnEditbd.setName("bttnEdit");							
		bttnEdit.setData("YRCButtonBindingDefination", bttnEditbd);
		helper.setAdditionalButtonBindingAttributes(bttnEditbd, "bttnEdit");
		YRCButtonBindingData btnActionbd = new YRCButtonBindingData();
		btnActionbd.setName("btnAction");							
		btnAction.setData("YRCButtonBindingDefination", btnActionbd);
		helper.setAdditionalButtonBindingAttributes(btnActionbd, "btnAction");
		YRCButtonBindingData btnAdjustChargesbd = new YRCButtonBindingData();
		btnAdjustChargesbd.setName("btnAdjustCharges");							
		btnAdjustCharges.setData("YRCButtonBindingDefination", btnAdjustChargesbd);
		helper.setAdditionalButtonBindingAttributes(btnAdjustChargesbd, "btnAdjustCharges");
		YRCLabelBindingData lblAuthorizedbd = new YRCLabelBindingData();
		lblAuthorizedbd.setName("lblAuthorized");					
		lblAuthorized.setData("YRCLabelBindingDefinition", lblAuthorizedbd);
		helper.setAdditionalLabelBindingAttributes(lblAuthorizedbd, "lblAuthorized");
		YRCLabelBindingData txtAuthorizedbd = new YRCLabelBindingData();
		txtAuthorizedbd.setName("txtAuthorized");					
		// The three amount labels share the currency path @Currency, so each amount is tied to the
		// payment method's currency.
		txtAuthorizedbd.setCurrencyXPath("paymentMethod:/PaymentMethod/@Currency");
		txtAuthorizedbd.setSourceBinding("paymentMethod:/PaymentMethod/@TotalAuthorized");
		txtAuthorized.setData("YRCLabelBindingDefinition", txtAuthorizedbd);
		helper.setAdditionalLabelBindingAttributes(txtAuthorizedbd, "txtAuthorized");
		YRCLabelBindingData lblChargedbd = new YRCLabelBindingData();
		lblChargedbd.setName("lblCharged");					
		lblCharged.setData("YRCLabelBindingDefinition", lblChargedbd);
		helper.setAdditionalLabelBindingAttributes(lblChargedbd, "lblCharged");
		YRCLabelBindingData txtChargedbd = new YRCLabelBindingData();
		txtChargedbd.setName("txtCharged");					
		txtChargedbd.setCurrencyXPath("paymentMethod:/PaymentMethod/@Currency");
		txtChargedbd.setSourceBinding("paymentMethod:/PaymentMethod/@TotalCharged");
		txtCharged.setData("YRCLabelBindingDefinition", txtChargedbd);
		helper.setAdditionalLabelBindingAttributes(txtChargedbd, "txtCharged");
		YRCLabelBindingData lblRefundedbd = new YRCLabelBindingData();
		lblRefundedbd.setName("lblRefunded");					
		lblRefunded.setData("YRCLabelBindingDefinition", lblRefundedbd);
		helper.setAdditionalLabelBindingAttributes(lblRefundedbd, "lblRefunded");
		YRCLabelBindingData txtRefundbd = new YRCLabelBindingData();
		txtRefundbd.setName("txtRefund");					
		txtRefundbd.setCurrencyXPath("paymentMethod:/PaymentMethod/@Currency");
		txtRefundbd.setSourceBinding("paymentMethod:/PaymentMethod/@TotalRefundedAmount");
		txtRefund.setData("YRCLabelBindingDefinition", txtRefundbd);
		helper.setAdditionalLabelBindingAttributes(txtRefundbd, "txtRefund");
		YRCLabelBindingData lblMaxChargeLimitbd = new YRCLabelBindingData();
		lblMaxChargeLimitbd.setName("lblMaxChargeLimit");					
		lblMaxChargeLimit.setData("YRCLabelBindingDefinition", lblMaxChargeLimitbd);
		helper.setAdditionalLabelBindingAttributes(lblMaxChargeLimitbd, "lblMaxChargeLimit");
		// Unlike the labels, this text binding has a target path in PaymentMethod_Output besides
		// its source path. Its currency path uses the prefix PaymentMethod where the other
		// bindings use paymentMethod; both are kept exactly as written.
		YRCTextBindingData txtMaxChargeLimitbd = new YRCTextBindingData();
		txtMaxChargeLimitbd.setName("txtMaxChargeLimit");							
		txtMaxChargeLimitbd.setTargetBinding("PaymentMethod_Output:/PaymentMethod/@MaxChargeLimit");
		txtMaxChargeLimitbd.setCurrencyXPath("PaymentMethod:/PaymentMethod/@Currency");
		txtMaxChargeLimitbd.setSourceBinding("paymentMethod:/PaymentMethod/@MaxChargeLimit");
		txtMaxChargeLimit.setData("YRCTextBindingDefination", txtMaxChargeLimitbd);
		helper.setAdditionalTextBindingAttributes(txtMaxChargeLimitbd, "txtMaxChargeLimit");
		// Each table row binds to one ChargeTransactionDetail element. Each column's attribute
		// binding is relative to that row element, for example TransactionDate or ChargeType.
		YRCTableBindingData tblChargeTransactionsbd = new YRCTableBindingData();
		tblChargeTransactionsbd.setName("tblChargeTransactions");					
		tblChargeTransactionsbd.setSourceBinding("paymentMethod:/PaymentMethod/ChargeTransactionDetails/ChargeTransactionDetail");
		// Both arrays hold exactly six entries, one for each TableColumn. The counter starts at 0,
		// is used as the index for six columns and ends at 6. Adding a seventh column without
		// enlarging these arrays would throw ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] tblChargeTransactionsClmBd = new YRCTblClmBindingData[6];
		// No cell type is stored in this array, so all six entries stay null when it is passed to
		// setCellTypes.
		String[] tblChargeTransactionsEditors = new String[6];
		int tblChargeTransactionsCounter = 0;
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter] = new YRCTblClmBindingData();
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setName("tblClmnDate");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setAttributeBinding("TransactionDate");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setFilterReqd(true);
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setDataType("ExpectedDeliveryDate");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setColumnBinding("Date");
		// Only the date column has a label provider. For each row element it returns
		// helper.getColumnText(element, "tblClmnDate"); the other five columns have only their
		// attribute bindings.
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element){
				return helper.getColumnText(element, "tblClmnDate");
			}
		});
		// Each increment moves to the next array slot. Without it, the next column's binding would
		// overwrite this one.
		tblChargeTransactionsCounter++;
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter] = new YRCTblClmBindingData();
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setName("tblClmnTransactionType");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setAttributeBinding("ChargeType");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setFilterReqd(true);
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setDataType("TransactionType");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setColumnBinding("Transaction_Type");
		tblChargeTransactionsCounter++;
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter] = new YRCTblClmBindingData();
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setName("tblClmnAuthorized");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setAttributeBinding("OpenAuthorizedAmount");
		// Three amount columns (authorized, collected and pending execution) carry the @Currency
		// path, the same one used by the totals labels; the date, type and status columns have
		// none.
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setCurrencyXPath("paymentMethod:/PaymentMethod/@Currency");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setFilterReqd(true);
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setDataType("AuthorizedAmount");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setColumnBinding("Authorized");
		tblChargeTransactionsCounter++;
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter] = new YRCTblClmBindingData();
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setName("tblClmnCollected");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setAttributeBinding("CreditAmount");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setCurrencyXPath("paymentMethod:/PaymentMethod/@Currency");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setFilterReqd(true);
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setDataType("CollectedAmount");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setColumnBinding("Collected");
		tblChargeTransactionsCounter++;
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter] = new YRCTblClmBindingData();
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setName("tblClmnPendingExecution");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setAttributeBinding("BookAmount");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setCurrencyXPath("paymentMethod:/PaymentMethod/@Currency");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setFilterReqd(true);
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setDataType("BookAmount");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setColumnBinding("Pending_Execution");
		tblChargeTransactionsCounter++;
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter] = new YRCTblClmBindingData();
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setName("tblClmnStatus");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setAttributeBinding("Status");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setFilterReqd(true);
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setDataType("Status");
		tblChargeTransactionsClmBd[tblChargeTransactionsCounter].setColumnBinding("Status");
		tblChargeTransactionsCounter++;
		// Hands over the six-entry column array in the same order as the TableColumns created in
		// createTblChargeTransactions.
		tblChargeTransactionsbd.setTblClmBindings(tblChargeTransactionsClmBd);
		tblChargeTransactionsbd.setCellTypes(tblChargeTransactionsEditors);
		// Default sorting is turned on, and source-model attributes are copied for the table
		// binding.
		tblChargeTransactionsbd.setDefaultSort(true);
		tblChargeTransactionsbd.setCopySourceModelAttributes(true);
		tblChargeTransactions.setData("YRCTableBindingDefination",tblChargeTransactionsbd);
		helper.setAdditionalTableBindingAttributes(tblChargeTransactionsbd, "tblChargeTransactions");

	}

	// Looks the control up by name through the behavior and toggles it. An unknown name gives null
	// and the call does nothing.
	void enableField(String ctrlName, boolean enable){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}
	// Hides or shows a control and also sets the exclude flag of its GridData or RowData, so that
	// in SWT a layout pass either skips the control or gives it space again. Setting the flag does
	// not start a layout, so the parent must be laid out again for the change to show.
	void excludeField(String ctrlName, boolean exclude){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null) return;
		
		// This reduces to: excluding always proceeds, while including proceeds only if the
		// behavior does not report the control as an extended hidden control. Example:
		// excludeField(name, false) on such a control changes nothing, so it stays invisible and
		// excluded.
		if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
			Object obj = ctrl.getLayoutData();
			// A control without layout data gets a fresh GridData, so the exclude flag below
			// always has an object to land on.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Layout data of any other type gets no exclude flag, but the control's visibility has
			// already been changed on the line above.
			if(obj instanceof GridData)
				((GridData)obj).exclude = exclude;
			else if(obj instanceof RowData)
				((RowData)obj).exclude = exclude;
		}
	}


    // Changes visibility only and leaves the exclude flag alone, so in SWT a control hidden this
    // way keeps its place in the grid.
    void showField(String ctrlName, boolean toShow) {

		// As in excludeField, hiding always proceeds. Showing is skipped when the behavior reports
		// the control as an extended hidden control.
		if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){ 
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	// Calls a public setEditable(boolean) through reflection, so one method covers any control
	// class that has one. It returns true only when the call completes. A null control, a class
	// without the method such as Label or Button, or an exception thrown inside the call each
	// gives false.
	boolean setEditable(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try
			{
				// getMethod searches public methods, inherited ones included, and boolean.class
				// matches the primitive parameter of Text.setEditable.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if (null == method)
					return false;
				// invoke unboxes the Boolean to the primitive parameter. An exception thrown
				// inside setEditable comes back wrapped in InvocationTargetException and results
				// in false.
				method.invoke(ctrl, new Boolean(enable));
				return true;
			} 
			catch (SecurityException e)
			{
				return false;
			} 
			catch (IllegalArgumentException e)
			{
				return false;
			} 
			catch (NoSuchMethodException e)
			{
				return false;
			} 
			catch (IllegalAccessException e)
			{
				return false;
			} 
			catch (InvocationTargetException e){
				return false;
			}
		}
		else{
			return false;
		}
	}

	// Same reflective pattern as setEditable, using setText(String). Label, Text, Button, Link and
	// Group all have that public method, so a name that resolves to any of them returns true once
	// the text is set.
	boolean setText(String ctrlName, String text)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try
			{
				// A control class without a public setText(String) throws NoSuchMethodException
				// here, and the method returns false.
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if (null == method)
					return false;
				method.invoke(ctrl, new String(text));
				return true;
			} 
			catch (SecurityException e)
			{
				return false;
			} 
			catch (IllegalArgumentException e)
			{
				return false;
			} 
			catch (NoSuchMethodException e)
			{
				return false;
			} 
			catch (IllegalAccessException e)
			{
				return false;
			} 
			catch (InvocationTargetException e){
				return false;
			}
		}
		else{
			return false;
		}
	}
	
	public String getFormId(){
		return FORM_ID;
	}
	
	// No help id and no panel holder are supplied, so callers get null from both methods.
	public String getHelpId(){
		return null;
	}
	
	public IYRCPanelHolder getPanelHolder(){
		return null;
	}


	// The panel itself is the root, so callers treat this composite as the top of the widget tree
	// built in initialize.
	public Composite getRootPanel(){
		return this;
	}

	// Replaces Composite's default focus handling: the helper decides which control gets focus and
	// what is returned.
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDChangePaymentMethodPanelBehavior getBehavior() {
		return myBehavior;
	}

	public YCDChangePaymentMethodPanelHelper getHelper() {
		return this.helper;
	}


	// These three calls delegate straight to the behavior, so they must not be made before the
	// constructor has assigned myBehavior.
	public boolean resetSearchCriteria(){
		return myBehavior.resetSearchCriteria();
	}

	public boolean search(){
		return myBehavior.search();
	}

	public boolean hide(){
		return myBehavior.hide();
	}

	// The helper builds the pagination data from the charge transactions table and the fixed
	// argument 3.
	public YRCPaginationData getPaginationData(){
		return helper.getPaginationData(3, tblChargeTransactions);
	}
}
