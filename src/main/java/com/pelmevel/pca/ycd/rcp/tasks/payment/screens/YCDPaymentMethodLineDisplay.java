/*
 * Builds one SWT row for a single payment method: a check box with a description link or label,
 * optional CVV entry, funds available, existing charges, an amount-to-charge entry between
 * currency labels, and an optional warning line with an override check box. The constructor runs
 * in a fixed order: create the helper, build the widgets, tell the helper the screen is ready,
 * attach binding data to each widget with setData, tell the helper bindings are registered, and
 * only then create the behavior and hand it to the helper. Widget events are forwarded to the
 * helper together with the control's field name as a string. The package-private field methods
 * find controls by name through the behavior, so they need the constructor to have finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

public class YCDPaymentMethodLineDisplay extends Composite implements IYRCComposite {

	/**
	 * Assigned last in the constructor, so until then it is null, and enableField, excludeField,
	 * showField, setEditable and setText would throw NullPointerException if called.
	 */
	private YCDPaymentMethodLineDisplayBehavior myBehavior;

	// Begin Screen Controls
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentMethodLineDisplay";
	/**
	 * Created first in the constructor because createPnlChargeAmount calls helper.getStyle while
	 * building widgets, and every event listener calls into it.
	 */
	private YCDPaymentMethodLineDisplayHelper helper;
	/**
	 * Widget fields are package-private, so other classes in this package can reach them directly;
	 * each widget's binding name in setBindingForComponents matches its field name.
	 */
	Text txtCVV;
	Text txtFundsAvailable;
	Text txtExistingCharges;
	Text txtChargeAmount;
	Text txtErrorMessage;
	Button chkPaymentMethod;
	Button chkOverride;
	Link lnkPaymentMethodDescription;
	Label lblPaymentMethodDescription;
	Label lblCVV;
	Label lblFundsAvailable;
	Label lblExistingCharges;
	Label lblChargeAmount;
	Label lblCurrency;
	Label lblPostfixCurrency;
	Label lblWarningIcon;
	/**
	 * Panels are the direct children of this composite and are laid out in the order initialize
	 * creates them.
	 */
	Composite pnlPaymentMethodDisplay;
	Composite pnlCVVEntry;
	Composite pnlFundAvailable;
	Composite pnlExistingCharges;
	Composite pnlChargeAmount;
	Composite pnlErrorMessage;

	// End Screen Controls

	/**
	 * @wbp.parser.constructor
	 */
	public YCDPaymentMethodLineDisplay(Composite parent, int style) {
		// Passes a null xmlInput, which reaches both the helper and the behavior unchanged.
		this(parent, style, null);
	}

	public YCDPaymentMethodLineDisplay(Composite parent, int style,
			Object xmlInput) {
		super(parent, style);
		// Must come before initialize, since widget creation reads styles from the helper.
		helper = new YCDPaymentMethodLineDisplayHelper(this, FORM_ID,
				xmlInput);
		// Widgets must exist before the helper is told the screen is initialized and before
		// bindings are attached to them.
		initialize();
		helper.screenInitialized();
		// Binding data is stored on widgets already built, so this call depends on initialize
		// having run.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is built after bindings are registered and receives the same FORM_ID,
		// xmlInput and helper.
		myBehavior = new YCDPaymentMethodLineDisplayBehavior(this, FORM_ID,
				xmlInput, helper);
		// Closes the cycle so the helper can reach the behavior when events arrive after
		// construction.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// Every container gets a "name" data entry; the root uses "this".
		setData("name", "this");
		// Seven columns with no horizontal gap; a child marked exclude takes no cell, so at first
		// only the payment method panel and the charge amount panel occupy cells.
		GridLayout thislayout = new GridLayout(7, false);
		thislayout.horizontalSpacing = 0;
		thislayout.marginHeight = 2;
		thislayout.marginWidth = 2;
		this.setLayout(thislayout);
		// Call order is column order, because GridLayout places children in the order they were
		// created.
		createPnlPaymentMethodDisplay();
		createPnlCVVEntry();
		createPnlFundAvailable();
		createPnlExistingCharges();
		createPnlChargeAmount();
		createPnlErrorMessage();
	}

	/**
	 * Panel with a CVV label and a bordered text field; it starts hidden and excluded, so both
	 * flags must be cleared together, as excludeField does, for it to appear and take a cell.
	 */
	private void createPnlCVVEntry() {
		pnlCVVEntry = new Composite(this, SWT.NONE);
		pnlCVVEntry.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCVVEntry.setVisible(false);
		pnlCVVEntry.setData("name", "pnlCVVEntry");
		GridData pnlCVVEntrylayoutData = new GridData();
		pnlCVVEntrylayoutData.horizontalAlignment = SWT.CENTER;
		pnlCVVEntrylayoutData.verticalAlignment = SWT.CENTER;
		pnlCVVEntrylayoutData.widthHint = 122;
		// Without exclude, a hidden panel would still reserve its 122-pixel-wide cell as blank
		// space.
		pnlCVVEntrylayoutData.exclude = true;
		pnlCVVEntry.setLayoutData(pnlCVVEntrylayoutData);
		GridLayout pnlCVVEntrylayout = new GridLayout(2, false);
		pnlCVVEntrylayout.verticalSpacing = 0;
		pnlCVVEntrylayout.marginHeight = 0;
		pnlCVVEntrylayout.marginWidth = 0;
		// Two columns hold the label and the text field side by side with no margins.
		pnlCVVEntry.setLayout(pnlCVVEntrylayout);

		lblCVV = new Label(pnlCVVEntry, SWT.LEFT);
		GridData lblCVVlayoutData = new GridData();
		lblCVVlayoutData.verticalAlignment = SWT.CENTER;
		lblCVV.setLayoutData(lblCVVlayoutData);
		lblCVV.setData("yrc:customType", "Label");
		lblCVV.setText("lbl_CVV");

		txtCVV = new Text(pnlCVVEntry, SWT.BORDER);
		GridData txtCVVlayoutData = new GridData();
		txtCVVlayoutData.horizontalAlignment = GridData.FILL;
		txtCVVlayoutData.verticalAlignment = SWT.CENTER;
		// The field takes whatever width is left in the panel after the label.
		txtCVVlayoutData.grabExcessHorizontalSpace = true;
		txtCVV.setLayoutData(txtCVVlayoutData);
		// Focus loss and focus gain are forwarded through two separate adapters, each passing the
		// string "txtCVV", so a renamed field needs its string changed too.
		FocusAdapter txtCVVFocusAdapter = new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				helper.focusLost(e, "txtCVV");
			}
		};
		txtCVV.addFocusListener(txtCVVFocusAdapter);
		txtCVV.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				helper.focusGained(e, "txtCVV");
			}
		});

	}

	/**
	 * Read-only funds display, hidden and excluded at start like the CVV panel, 132 pixels wide.
	 */
	private void createPnlFundAvailable() {
		pnlFundAvailable = new Composite(this, SWT.NONE);
		pnlFundAvailable.setBackgroundMode(SWT.INHERIT_NONE);
		pnlFundAvailable.setVisible(false);
		pnlFundAvailable.setData("name", "pnlFundAvailable");
		GridData pnlFundAvailablelayoutData = new GridData();
		pnlFundAvailablelayoutData.verticalAlignment = SWT.CENTER;
		pnlFundAvailablelayoutData.widthHint = 132;
		pnlFundAvailablelayoutData.exclude = true;
		pnlFundAvailable.setLayoutData(pnlFundAvailablelayoutData);
		GridLayout pnlFundAvailablelayout = new GridLayout(2, false);
		pnlFundAvailablelayout.verticalSpacing = 0;
		pnlFundAvailablelayout.marginHeight = 0;
		pnlFundAvailablelayout.marginWidth = 0;
		pnlFundAvailable.setLayout(pnlFundAvailablelayout);

		lblFundsAvailable = new Label(pnlFundAvailable, SWT.LEFT);
		GridData lblFundsAvailablelayoutData = new GridData();
		lblFundsAvailablelayoutData.verticalAlignment = SWT.CENTER;
		lblFundsAvailable.setLayoutData(lblFundsAvailablelayoutData);
		lblFundsAvailable.setData("yrc:customType", "Label");
		lblFundsAvailable.setText("Funds");
		// READ_ONLY keeps the user from typing while the value is still set from the binding.
		txtFundsAvailable = new Text(pnlFundAvailable, SWT.READ_ONLY);
		GridData txtFundsAvailablelayoutData = new GridData();
		txtFundsAvailablelayoutData.horizontalAlignment = SWT.CENTER;
		txtFundsAvailablelayoutData.grabExcessHorizontalSpace = true;
		txtFundsAvailablelayoutData.widthHint = 75;
		txtFundsAvailable.setLayoutData(txtFundsAvailablelayoutData);
		// The "yrc:customType" entry names a style for the widget; other widgets here use "Label",
		// "RedText10" and "BoldBlueLink".
		txtFundsAvailable.setData("yrc:customType", "Text");
	}

	/**
	 * Existing charges panel, 150 pixels wide; it is marked exclude but not setVisible(false),
	 * unlike the other optional panels, so excludeField must be called to set both flags
	 * consistently.
	 */
	private void createPnlExistingCharges() {
		pnlExistingCharges = new Composite(this, SWT.NONE);
		pnlExistingCharges.setBackgroundMode(SWT.INHERIT_NONE);
		pnlExistingCharges.setData("name", "pnlExistingCharges");
		GridData pnlExistingChargeslayoutData = new GridData();
		pnlExistingChargeslayoutData.horizontalAlignment = SWT.CENTER;
		pnlExistingChargeslayoutData.verticalAlignment = SWT.CENTER;
		pnlExistingChargeslayoutData.widthHint = 150;
		pnlExistingChargeslayoutData.exclude = true;
		pnlExistingCharges.setLayoutData(pnlExistingChargeslayoutData);
		GridLayout pnlExistingChargeslayout = new GridLayout(2, false);
		pnlExistingChargeslayout.marginHeight = 0;
		pnlExistingChargeslayout.marginWidth = 0;
		pnlExistingCharges.setLayout(pnlExistingChargeslayout);

		lblExistingCharges = new Label(pnlExistingCharges, SWT.LEFT);
		GridData lblExistingChargeslayoutData = new GridData();
		lblExistingChargeslayoutData.verticalAlignment = SWT.CENTER;
		lblExistingCharges.setLayoutData(lblExistingChargeslayoutData);
		lblExistingCharges.setData("yrc:customType", "Label");
		lblExistingCharges.setText("Amount_Charged");
		// Read-only text filling the rest of the panel beside its label, with a width hint of 75.
		txtExistingCharges = new Text(pnlExistingCharges, SWT.READ_ONLY);
		GridData txtExistingChargeslayoutData = new GridData();
		txtExistingChargeslayoutData.horizontalAlignment = GridData.FILL;
		txtExistingChargeslayoutData.grabExcessHorizontalSpace = true;
		txtExistingChargeslayoutData.widthHint = 75;
		txtExistingCharges.setLayoutData(txtExistingChargeslayoutData);
		txtExistingCharges.setData("yrc:customType", "Text");
	}

	/**
	 * Amount-to-charge panel, aligned to the end of its cell and grabbing spare width, so it sits
	 * at the right of the row.
	 */
	private void createPnlChargeAmount() {
		pnlChargeAmount = new Composite(this, SWT.NONE);
		pnlChargeAmount.setBackgroundMode(SWT.INHERIT_NONE);
		pnlChargeAmount.setData("name", "pnlChargeAmount");
		GridData pnlChargeAmountlayoutData = new GridData();
		pnlChargeAmountlayoutData.horizontalAlignment = SWT.END;
		pnlChargeAmountlayoutData.verticalAlignment = SWT.CENTER;
		pnlChargeAmountlayoutData.grabExcessHorizontalSpace = true;
		pnlChargeAmount.setLayoutData(pnlChargeAmountlayoutData);
		// Four columns in creation order: caption, prefix currency symbol, amount text, postfix
		// currency symbol.
		GridLayout pnlChargeAmountlayout = new GridLayout(4, false);
		pnlChargeAmountlayout.horizontalSpacing = 0;
		pnlChargeAmountlayout.marginHeight = 0;
		pnlChargeAmountlayout.marginWidth = 0;
		pnlChargeAmount.setLayout(pnlChargeAmountlayout);

		lblChargeAmount = new Label(pnlChargeAmount, SWT.RIGHT);
		GridData lblChargeAmountlayoutData = new GridData();
		lblChargeAmountlayoutData.verticalAlignment = SWT.CENTER;
		lblChargeAmount.setLayoutData(lblChargeAmountlayoutData);
		lblChargeAmount.setText("Amount_To_Charge");
		lblCurrency = new Label(pnlChargeAmount, SWT.RIGHT);
		GridData lblCurrencylayoutData = new GridData();
		lblCurrencylayoutData.horizontalAlignment = SWT.END;
		lblCurrencylayoutData.verticalAlignment = SWT.CENTER;
		lblCurrencylayoutData.grabExcessHorizontalSpace = true;
		// Narrow fixed width hint of 20 pixels for the prefix symbol; its text comes from the
		// CurrencyString binding.
		lblCurrencylayoutData.widthHint = 20;
		lblCurrency.setLayoutData(lblCurrencylayoutData);
		// Style bits come from the helper rather than a constant, which is why the helper must
		// exist before initialize.
		txtChargeAmount = new Text(pnlChargeAmount,
				helper.getStyle("txtChargeAmount"));
		GridData txtChargeAmountlayoutData = new GridData();
		txtChargeAmountlayoutData.horizontalAlignment = SWT.END;
		txtChargeAmountlayoutData.verticalAlignment = SWT.CENTER;
		txtChargeAmountlayoutData.grabExcessHorizontalSpace = true;
		txtChargeAmountlayoutData.widthHint = 75;
		txtChargeAmount.setLayoutData(txtChargeAmountlayoutData);
		// Same focus forwarding as the CVV field, keyed by the string "txtChargeAmount".
		FocusAdapter txtChargeAmountFocusAdapter = new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				helper.focusLost(e, "txtChargeAmount");
			}
		};
		txtChargeAmount.addFocusListener(txtChargeAmountFocusAdapter);
		txtChargeAmount.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				helper.focusGained(e, "txtChargeAmount");
			}
		});

		// Postfix symbol sits after the amount with a width hint of 25; its text comes from the
		// PostfixCurrencySymbol binding.
		lblPostfixCurrency = new Label(pnlChargeAmount, SWT.LEFT);
		GridData lblPostfixCurrencylayoutData = new GridData();
		lblPostfixCurrencylayoutData.horizontalAlignment = SWT.END;
		lblPostfixCurrencylayoutData.verticalAlignment = SWT.CENTER;
		lblPostfixCurrencylayoutData.grabExcessHorizontalSpace = true;
		lblPostfixCurrencylayoutData.widthHint = 25;
		lblPostfixCurrency.setLayoutData(lblPostfixCurrencylayoutData);

	}

	/**
	 * Warning line, hidden and excluded at start; with every panel in the grid, the first five
	 * take five of the seven columns, and this one, spanning five, cannot fit in the two left, so
	 * GridLayout starts it on a new row.
	 */
	private void createPnlErrorMessage() {
		pnlErrorMessage = new Composite(this, SWT.NONE);
		pnlErrorMessage.setBackgroundMode(SWT.INHERIT_NONE);
		pnlErrorMessage.setVisible(false);
		pnlErrorMessage.setData("name", "pnlErrorMessage");
		GridData pnlErrorMessagelayoutData = new GridData();
		pnlErrorMessagelayoutData.horizontalAlignment = GridData.FILL;
		// Indented 10 pixels from the start of its cell.
		pnlErrorMessagelayoutData.horizontalIndent = 10;
		pnlErrorMessagelayoutData.verticalAlignment = SWT.CENTER;
		pnlErrorMessagelayoutData.grabExcessHorizontalSpace = true;
		pnlErrorMessagelayoutData.horizontalSpan = 5;
		pnlErrorMessagelayoutData.exclude = true;
		pnlErrorMessage.setLayoutData(pnlErrorMessagelayoutData);
		// Four columns: icon, message text, and the override check box spanning the last two.
		GridLayout pnlErrorMessagelayout = new GridLayout(4, false);
		pnlErrorMessagelayout.verticalSpacing = 0;
		pnlErrorMessagelayout.marginHeight = 0;
		pnlErrorMessagelayout.marginWidth = 0;
		pnlErrorMessage.setLayout(pnlErrorMessagelayout);

		lblWarningIcon = new Label(pnlErrorMessage, SWT.LEFT);
		// Image is looked up by the key "Warning" once, at creation.
		lblWarningIcon.setImage(YRCPlatformUI.getImage("Warning"));
		GridData lblWarningIconlayoutData = new GridData();
		lblWarningIconlayoutData.verticalAlignment = SWT.CENTER;
		lblWarningIcon.setLayoutData(lblWarningIconlayoutData);
		txtErrorMessage = new Text(pnlErrorMessage, SWT.READ_ONLY);
		GridData txtErrorMessagelayoutData = new GridData();
		txtErrorMessagelayoutData.horizontalAlignment = GridData.FILL;
		txtErrorMessage.setLayoutData(txtErrorMessagelayoutData);
		txtErrorMessage.setData("yrc:customType", "RedText10");
		// Check box bound to OverridePayment; its selection is forwarded to the helper as
		// "chkOverride".
		chkOverride = new Button(pnlErrorMessage, SWT.CHECK);
		GridData chkOverridelayoutData = new GridData();
		chkOverridelayoutData.horizontalAlignment = SWT.END;
		chkOverridelayoutData.verticalAlignment = SWT.CENTER;
		chkOverridelayoutData.grabExcessHorizontalSpace = true;
		chkOverridelayoutData.horizontalSpan = 2;
		chkOverride.setLayoutData(chkOverridelayoutData);
		chkOverride.setData("yrc:customType", "RedText10");
		chkOverride.setText("Override_And_Continue");
		SelectionListener chkOverrideSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "chkOverride");
			}

			// Default selection is ignored; only widgetSelected reaches the helper.
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		chkOverride.addSelectionListener(chkOverrideSelectionListener);
		// The same listener object is also stored under "yrc:validationSet", so replacing the
		// listener means updating both places.
		chkOverride.setData("yrc:validationSet", chkOverrideSelectionListener);
	}

	/**
	 * First column of the row: selection check box, description link and description label, 325
	 * pixels wide.
	 */
	private void createPnlPaymentMethodDisplay() {
		pnlPaymentMethodDisplay = new Composite(this, SWT.NONE);
		pnlPaymentMethodDisplay.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodDisplay.setData("name", "pnlPaymentMethodDisplay");
		GridData pnlPaymentMethodDisplaylayoutData = new GridData();
		pnlPaymentMethodDisplaylayoutData.horizontalAlignment = SWT.CENTER;
		pnlPaymentMethodDisplaylayoutData.verticalAlignment = SWT.CENTER;
		pnlPaymentMethodDisplaylayoutData.widthHint = 325;
		pnlPaymentMethodDisplay.setLayoutData(pnlPaymentMethodDisplaylayoutData);
		// Three columns; the label takes no cell while excluded, so at first only the check box
		// and the link are laid out.
		GridLayout pnlPaymentMethodDisplaylayout = new GridLayout(3, false);
		pnlPaymentMethodDisplaylayout.verticalSpacing = 0;
		pnlPaymentMethodDisplaylayout.marginHeight = 0;
		pnlPaymentMethodDisplaylayout.marginWidth = 0;
		pnlPaymentMethodDisplay.setLayout(pnlPaymentMethodDisplaylayout);

		// Check box bound to UsePaymentMethod; selection goes to the helper as "chkPaymentMethod",
		// and the listener is also stored under "yrc:validationSet".
		chkPaymentMethod = new Button(pnlPaymentMethodDisplay, SWT.CHECK);
		GridData chkPaymentMethodlayoutData = new GridData();
		chkPaymentMethod.setLayoutData(chkPaymentMethodlayoutData);
		SelectionListener chkPaymentMethodSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "chkPaymentMethod");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		chkPaymentMethod.addSelectionListener(chkPaymentMethodSelectionListener);
		chkPaymentMethod.setData("yrc:validationSet",
				chkPaymentMethodSelectionListener);
		// Link styled "BoldBlueLink"; clicking it forwards a selection event named
		// "lnkPaymentMethodDescription" to the helper.
		lnkPaymentMethodDescription = new Link(pnlPaymentMethodDisplay,
				SWT.NONE);
		GridData lnkPaymentMethodDescriptionlayoutData = new GridData();
		lnkPaymentMethodDescriptionlayoutData.horizontalAlignment = GridData.FILL;
		lnkPaymentMethodDescriptionlayoutData.verticalAlignment = SWT.CENTER;
		lnkPaymentMethodDescription
				.setLayoutData(lnkPaymentMethodDescriptionlayoutData);
		lnkPaymentMethodDescription.setData("yrc:customType", "BoldBlueLink");
		SelectionListener lnkPaymentMethodDescriptionSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "lnkPaymentMethodDescription");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		lnkPaymentMethodDescription
				.addSelectionListener(lnkPaymentMethodDescriptionSelectionListener);
		lnkPaymentMethodDescription.setData("yrc:validationSet",
				lnkPaymentMethodDescriptionSelectionListener);
		// The label binds to the same PaymentType attribute as the link but starts hidden and
		// excluded, so only the link shows until one of the field methods changes that.
		lblPaymentMethodDescription = new Label(pnlPaymentMethodDisplay,
				SWT.LEFT);
		GridData lblPaymentMethodDescriptionlayoutData = new GridData();
		lblPaymentMethodDescriptionlayoutData.verticalAlignment = SWT.CENTER;
		lblPaymentMethodDescriptionlayoutData.exclude = true;
		lblPaymentMethodDescription
				.setLayoutData(lblPaymentMethodDescriptionlayoutData);
		lblPaymentMethodDescription.setVisible(false);
	}

	/**
	 * Registers the binding definitions of the screen's components.
	 */
	public void setBindingForComponents() {

		// binding definition for lblCVV
		YRCLabelBindingData lblCVVbd = new YRCLabelBindingData();
		// Each block follows one pattern: create binding data, name it after the field, store it
		// on the widget under a fixed data key, then let the helper add attributes by that same
		// name.
		lblCVVbd.setName("lblCVV");
		lblCVV.setData("YRCLabelBindingDefinition", lblCVVbd);
		helper.setAdditionalLabelBindingAttributes(lblCVVbd, "lblCVV");
		// binding definition for txtCVV
		YRCTextBindingData txtCVVbd = new YRCTextBindingData();
		txtCVVbd.setName("txtCVV");
		// Source and target bindings point at different prefixed paths, paymentMethod: for the
		// value shown and results: for the value written back.
		txtCVVbd.setTargetBinding("results:/PaymentMethod/@PaymentReference1");
		txtCVVbd.setDataType("AuthorizationCode");
		// Marked mandatory; no other binding in this method is.
		txtCVVbd.setMandatory(true);
		txtCVVbd.setSourceBinding("paymentMethod:/PaymentMethod/@PaymentReference1");
		// Text, button and link bindings are stored under keys spelled "Defination", while label
		// bindings use "Definition"; the framework looks them up by these exact strings, so they
		// must stay as written.
		txtCVV.setData("YRCTextBindingDefination", txtCVVbd);
		helper.setAdditionalTextBindingAttributes(txtCVVbd, "txtCVV");
		// binding definition for lblFundsAvailable
		YRCLabelBindingData lblFundsAvailablebd = new YRCLabelBindingData();
		lblFundsAvailablebd.setName("lblFundsAvailable");
		lblFundsAvailable.setData("YRCLabelBindingDefinition", lblFundsAvailablebd);
		helper.setAdditionalLabelBindingAttributes(lblFundsAvailablebd,
				"lblFundsAvailable");
		// binding definition for txtFundsAvailable
		YRCTextBindingData txtFundsAvailablebd = new YRCTextBindingData();
		txtFundsAvailablebd.setName("txtFundsAvailable");
		// Shares the MaxChargeLimit data type with the amount-to-charge field and formats against
		// the currency found at the given path.
		txtFundsAvailablebd.setDataType("MaxChargeLimit");
		txtFundsAvailablebd.setCurrencyXPath("paymentMethod:/PaymentMethod/@Currency");
		txtFundsAvailablebd.setDynamic(true);
		// No target binding is set, so this field is display-only in the binding as well as in the
		// widget.
		txtFundsAvailablebd.setSourceBinding("paymentMethod:/PaymentMethod/@FundsAvailable");
		txtFundsAvailable.setData("YRCTextBindingDefination", txtFundsAvailablebd);
		helper.setAdditionalTextBindingAttributes(txtFundsAvailablebd,
				"txtFundsAvailable");
		// binding definition for lblExistingCharges
		YRCLabelBindingData lblExistingChargesbd = new YRCLabelBindingData();
		lblExistingChargesbd.setName("lblExistingCharges");
		lblExistingCharges.setData("YRCLabelBindingDefinition", lblExistingChargesbd);
		helper.setAdditionalLabelBindingAttributes(lblExistingChargesbd,
				"lblExistingCharges");
		// binding definition for txtExistingCharges
		YRCTextBindingData txtExistingChargesbd = new YRCTextBindingData();
		txtExistingChargesbd.setName("txtExistingCharges");
		txtExistingChargesbd.setCurrencyXPath("paymentMethod:/PaymentMethod/@Currency");
		// Reads TotalCharged and uses the same currency path as the funds field, but without the
		// dynamic flag.
		txtExistingChargesbd.setSourceBinding("paymentMethod:/PaymentMethod/@TotalCharged");
		txtExistingCharges.setData("YRCTextBindingDefination",
				txtExistingChargesbd);
		helper.setAdditionalTextBindingAttributes(txtExistingChargesbd,
				"txtExistingCharges");
		// binding definition for lblChargeAmount
		YRCLabelBindingData lblChargeAmountbd = new YRCLabelBindingData();
		lblChargeAmountbd.setName("lblChargeAmount");
		lblChargeAmount.setData("YRCLabelBindingDefinition", lblChargeAmountbd);
		helper.setAdditionalLabelBindingAttributes(lblChargeAmountbd,
				"lblChargeAmount");
		// binding definition for lblCurrency
		YRCLabelBindingData lblCurrencybd = new YRCLabelBindingData();
		lblCurrencybd.setName("lblCurrency");
		// Both currency labels read from a CurrencyString source rather than from paymentMethod.
		lblCurrencybd.setSourceBinding("CurrencyString:/Currency/@CurrencySymbol");
		lblCurrency.setData("YRCLabelBindingDefinition", lblCurrencybd);
		helper.setAdditionalLabelBindingAttributes(lblCurrencybd, "lblCurrency");
		// binding definition for txtChargeAmount
		YRCTextBindingData txtChargeAmountbd = new YRCTextBindingData();
		txtChargeAmountbd.setName("txtChargeAmount");
		// The user's amount is written to TransactionMaxChargeLimit in results after being read
		// from the same attribute in paymentMethod.
		txtChargeAmountbd.setTargetBinding("results:/PaymentMethod/@TransactionMaxChargeLimit");
		txtChargeAmountbd.setDataType("MaxChargeLimit");
		txtChargeAmountbd.setSourceBinding("paymentMethod:/PaymentMethod/@TransactionMaxChargeLimit");
		txtChargeAmount.setData("YRCTextBindingDefination", txtChargeAmountbd);
		helper.setAdditionalTextBindingAttributes(txtChargeAmountbd,
				"txtChargeAmount");
		// binding definition for lblPostfixCurrency
		YRCLabelBindingData lblPostfixCurrencybd = new YRCLabelBindingData();
		lblPostfixCurrencybd.setName("lblPostfixCurrency");
		lblPostfixCurrencybd.setSourceBinding("CurrencyString:/Currency/@PostfixCurrencySymbol");
		lblPostfixCurrency.setData("YRCLabelBindingDefinition", lblPostfixCurrencybd);
		helper.setAdditionalLabelBindingAttributes(lblPostfixCurrencybd,
				"lblPostfixCurrency");
		// binding definition for lblWarningIcon
		YRCLabelBindingData lblWarningIconbd = new YRCLabelBindingData();
		lblWarningIconbd.setName("lblWarningIcon");
		// The warning icon gets a binding with only a name; its image is set in
		// createPnlErrorMessage.
		lblWarningIcon.setData("YRCLabelBindingDefinition", lblWarningIconbd);
		helper.setAdditionalLabelBindingAttributes(lblWarningIconbd,
				"lblWarningIcon");
		// binding definition for txtErrorMessage
		YRCTextBindingData txtErrorMessagebd = new YRCTextBindingData();
		txtErrorMessagebd.setName("txtErrorMessage");
		txtErrorMessagebd.setDynamic(true);
		// The message text comes from the PaymentTransactionFailed attribute and has no target
		// binding.
		txtErrorMessagebd.setSourceBinding("paymentMethod:/PaymentMethod/@PaymentTransactionFailed");
		txtErrorMessage.setData("YRCTextBindingDefination", txtErrorMessagebd);
		helper.setAdditionalTextBindingAttributes(txtErrorMessagebd,
				"txtErrorMessage");
		// binding definition for chkOverride
		YRCButtonBindingData chkOverridebd = new YRCButtonBindingData();
		chkOverridebd.setName("chkOverride");
		chkOverridebd.setSourceBinding("paymentMethod:/PaymentMethod/@OverridePayment");
		chkOverridebd.setTargetBinding("results:/PaymentMethod/@OverridePayment");
		// Checked maps to "Y" and unchecked to "N"; ticking the box writes "Y" to
		// results:/PaymentMethod/@OverridePayment.
		chkOverridebd.setCheckedBinding("Y");
		chkOverridebd.setUnCheckedBinding("N");
		chkOverride.setData("YRCButtonBindingDefination", chkOverridebd);
		helper.setAdditionalButtonBindingAttributes(chkOverridebd,
				"chkOverride");
		// binding definition for chkPaymentMethod
		YRCButtonBindingData chkPaymentMethodbd = new YRCButtonBindingData();
		chkPaymentMethodbd.setName("chkPaymentMethod");
		chkPaymentMethodbd.setSourceBinding("paymentMethod:/PaymentMethod/@UsePaymentMethod");
		chkPaymentMethodbd.setTargetBinding("results:/PaymentMethod/@UsePaymentMethod");
		// Same Y/N mapping for UsePaymentMethod, read from paymentMethod and written to results.
		chkPaymentMethodbd.setCheckedBinding("Y");
		chkPaymentMethodbd.setUnCheckedBinding("N");
		chkPaymentMethod.setData("YRCButtonBindingDefination",
				chkPaymentMethodbd);
		helper.setAdditionalButtonBindingAttributes(chkPaymentMethodbd,
				"chkPaymentMethod");
		// binding definition for lnkPaymentMethodDescription
		YRCLinkBindingData lnkPaymentMethodDescriptionbd = new YRCLinkBindingData();
		lnkPaymentMethodDescriptionbd.setName("lnkPaymentMethodDescription");
		// Link and label both use PaymentType as their dynamic source.
		lnkPaymentMethodDescriptionbd.setDynamic(true);
		lnkPaymentMethodDescriptionbd.setSourceBinding("paymentMethod:/PaymentMethod/@PaymentType");
		lnkPaymentMethodDescription.setData("YRCLinkBindingDefination",
				lnkPaymentMethodDescriptionbd);
		helper.setAdditionalLinkBindingAttributes(lnkPaymentMethodDescriptionbd,
				"lnkPaymentMethodDescription");
		// binding definition for lblPaymentMethodDescription
		YRCLabelBindingData lblPaymentMethodDescriptionbd = new YRCLabelBindingData();
		lblPaymentMethodDescriptionbd.setName("lblPaymentMethodDescription");
		lblPaymentMethodDescriptionbd.setDynamic(true);
		lblPaymentMethodDescriptionbd.setSourceBinding("paymentMethod:/PaymentMethod/@PaymentType");
		lblPaymentMethodDescription.setData("YRCLabelBindingDefinition",
				lblPaymentMethodDescriptionbd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentMethodDescriptionbd,
				"lblPaymentMethodDescription");
	}

	/**
	 * Looks the control up by name through the behavior; an unknown name returns null and the call
	 * does nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Excluding always applies when the control is found; un-excluding applies only if the
	 * behavior says the control is not an extended hidden one. For example,
	 * excludeField("pnlCVVEntry", false) shows the panel and gives it a cell only when
	 * isExtendedControlHidden returns false for that name.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null
				&& (exclude || !exclude
						&& !myBehavior.isExtendedControlHidden(ctrlName))) {
			// A control with no layout data gets a new GridData first, so the exclude flag has
			// somewhere to live.
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility and the exclude flag change together; layout data that is neither
			// GridData nor RowData gets only the visibility change.
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}

	/**
	 * Hiding always goes through; showing is skipped for controls the behavior reports as extended
	 * hidden, and the control lookup happens only after that check.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (!toShow
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Finds a public setEditable(boolean) on the control's runtime class by reflection and calls
	 * it; returns true only after a successful invoke.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Text widgets have this method; for a Button or Label, getMethod throws
				// NoSuchMethodException and the result is false.
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { Boolean.TYPE });
				if (null == method) {
					return false;
				}
				// An exception thrown inside setEditable arrives wrapped as
				// InvocationTargetException and also yields false.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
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
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Same reflective pattern for setText(String), which Text, Label, Button and Link all provide;
	 * an unknown name or any of the caught exceptions gives false.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method) {
					return false;
				}
				// A null text throws NullPointerException from the String copy before invoke, and
				// that exception is not among the ones caught below.
				method.invoke(ctrl, new Object[] { new String(text) });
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
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Returns the same FORM_ID that was passed to the helper and the behavior.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is provided.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is provided.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The composite itself is the root panel.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus placement is left to the helper, and its result is returned as this widget's own.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Null if called before the constructor has finished.
	 */
	public YCDPaymentMethodLineDisplayBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Set before any widget is built, so it is non-null for the whole life of the composite.
	 */
	public YCDPaymentMethodLineDisplayHelper getHelper() {
		return helper;
	}
}
