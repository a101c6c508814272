/*
 * Builds an SWT credit card entry form and binds its controls to a PaymentMethod record. The form
 * is a grid of labels, text fields and combos, a browser widget in the card number row, two
 * address radio buttons and an embedded billing address screen. Binding definitions map each
 * control to attributes of PaymentMethod in the input and output documents. The constructor runs
 * in a fixed order: the helper first, so listeners and the embedded screen can reach it; then the
 * widgets; then the bindings; and last the behavior, which is handed to the helper. Widget events
 * go to the helper tagged with the control's name. The field utilities look controls up by name
 * through the behavior, so they work only after construction finishes.
 */
package com.obbenor.ssdcs;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.browser.TitleListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
 * Screen composite that is also its own root panel for the framework interface; it owns the
 * widgets, sends events to the helper and relies on the behavior to find controls by name.
 */
public class YCDCreditCardDetails extends Composite implements IYRCComposite {
	/**
	 * Assigned last in the constructor, so it is null while initialize and setBindingForComponents
	 * run; any method below that calls getControl through it throws NullPointerException if
	 * reached before then.
	 */
	private YCDCreditCardDetailsBehavior myBehavior;
	/**
	 * Form id passed to both the helper and the behavior and returned by getFormId; as a static it
	 * is shared by every instance.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDCreditCardDetails";
	/**
	 * Created before any widget, because the listeners attached in createComposite and the
	 * embedded billing screen call into it.
	 */
	private YCDCreditCardDetailsHelper helper;
	Combo cmbCreditCardType;
	Combo cmbCreditCardExpMonth;
	Combo cmbCreditCardExpYear;
	Composite pnlRoot;
	Composite composite;
	Composite pnlExpirationDate;
	Composite pnlAddressEntry;
	Composite pnlCreditCardBillingAddress;
	Composite pnlBrowserHolder;
	Text txtNameOnCard;
	Text txtDisplayName;
	Text txtCreditCardFirstName;
	Text txtDisplayFirstName;
	Text txtCreditCardMiddleName;
	Text txtDisplayMiddleName;
	Text txtCreditCardLastName;
	Text txtDisplayLastName;
	Text txtCreditCardNo;

	Text txtDisplayCreditCardNo;
	Text txtExpire;
	Text txtCreditCardMaxChargLmt;
	Label lblCreditCardType;
	Label lblNameOnCard;
	Label lblCreditCardFirstName;
	Label lblCreditCardMiddleName;
	Label lblCreditCardLastName;
	Label lblCreditCardNo;
	Label lblDisplayCreditCardNo;
	Label lblExpire;
	Label lblCreditCardMaxChargLmt;
	Button radUseBillToAddress;
	Button radEnterNewAddress;
	/**
	 * Browser placed in the card number row in place of txtCreditCardNo, which is created hidden
	 * and excluded just before it.
	 */
	Browser padssCreditCardNo;
	/**
	 * Hidden, excluded field whose binding reads the card number attribute and writes the
	 * tokenized card number attribute.
	 */
	Text txtTokenizedCreditCardNo;

	/**
	 * Convenience form that passes a null input to the full constructor.
	 */
	public YCDCreditCardDetails(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order of steps is required: initialize needs the helper, setBindingForComponents needs
	 * the widgets that initialize creates, and the behavior is built only after the helper has
	 * been told about the screen and the bindings.
	 */
	public YCDCreditCardDetails(Composite parent, int style, Object input) {
		super(parent, style);
		// The same input object goes to the helper here and to the behavior below.
		helper = new YCDCreditCardDetailsHelper(this, FORM_ID, input);
		initialize();
		// Runs after every widget exists and before any binding data is attached.
		helper.screenInitialized();
		setBindingForComponents();
		// Runs once every control carries its binding definition.
		helper.bindingRegistered();
		myBehavior = new YCDCreditCardDetailsBehavior(this, FORM_ID, input,
				helper);
		// The helper gets its behavior only now, so the helper calls made earlier in this
		// constructor happen before it has one.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// Stores a name under the "name" data key, as each panel below does, so the framework can
		// identify the control.
		setData("name", "this");

		// One column, so pnlRoot can fill the whole width and height of this composite.
		GridLayout thislayout = new GridLayout(1, false);
		setLayout(thislayout);
		createPnlRoot();
	}

	private void createPnlRoot() {
		// Outer panel holding everything else; it is created invisible and nothing in this class
		// makes it visible.
		pnlRoot = new Composite(this, SWT.NONE);
		// INHERIT_NONE stops child controls from taking on this panel's background.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setVisible(false);
		pnlRoot.setData("name", "pnlRoot");

		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;

		pnlRoot.setLayoutData(pnlRootlayoutData);

		// Zero margins keep the inner composite flush with the panel edges.
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		createComposite();
	}

	private void createComposite() {
		composite = new Composite(pnlRoot, SWT.NONE);
		composite.setBackgroundMode(SWT.INHERIT_NONE);
		composite.setData("name", "composite");

		GridData compositelayoutData = new GridData();
		compositelayoutData.horizontalAlignment = SWT.FILL;
		compositelayoutData.verticalAlignment = SWT.FILL;
		compositelayoutData.grabExcessHorizontalSpace = true;
		compositelayoutData.grabExcessVerticalSpace = true;

		composite.setLayoutData(compositelayoutData);

		// Four columns: each label takes one cell and its field usually spans the other three. The
		// first and middle name row is the exception: label, first name field, label, middle name
		// field, one cell each.
		GridLayout compositelayout = new GridLayout(4, false);
		compositelayout.marginHeight = 0;
		compositelayout.marginWidth = 0;
		composite.setLayout(compositelayout);

		lblCreditCardType = new Label(composite, SWT.LEFT);

		GridData lblCreditCardTypelayoutData = new GridData();
		lblCreditCardTypelayoutData.verticalAlignment = SWT.CENTER;
		lblCreditCardType.setLayoutData(lblCreditCardTypelayoutData);
		lblCreditCardType.setText("Credit_Card_Type");

		// Read-only, so the user can only pick from the list that the binding fills from the
		// credit card type codes.
		cmbCreditCardType = new Combo(composite, SWT.READ_ONLY);

		GridData cmbCreditCardTypelayoutData = new GridData();
		cmbCreditCardTypelayoutData.horizontalAlignment = SWT.FILL;
		cmbCreditCardTypelayoutData.horizontalSpan = 3;
		cmbCreditCardTypelayoutData.widthHint = 125;
		cmbCreditCardType.setLayoutData(cmbCreditCardTypelayoutData);
		lblNameOnCard = new Label(composite, SWT.LEFT);

		GridData lblNameOnCardlayoutData = new GridData();
		lblNameOnCardlayoutData.verticalAlignment = SWT.CENTER;
		lblNameOnCard.setLayoutData(lblNameOnCardlayoutData);
		lblNameOnCard.setText("Name_On_Card");

		txtNameOnCard = new Text(composite, SWT.BORDER);

		GridData txtNameOnCardlayoutData = new GridData();
		txtNameOnCardlayoutData.horizontalAlignment = SWT.FILL;
		txtNameOnCardlayoutData.horizontalSpan = 3;
		txtNameOnCardlayoutData.widthHint = 125;
		txtNameOnCard.setLayoutData(txtNameOnCardlayoutData);
		// Tags the field with the MandatoryTheme custom type; the first and last name fields,
		// txtCreditCardNo and the browser holder carry the same tag.
		txtNameOnCard.setData("yrc:customType", "MandatoryTheme");
		// Companion of txtNameOnCard. It is hidden and excluded, so it takes no grid cell until
		// something includes it. Its binding reads the same name attribute but writes nothing.
		txtDisplayName = new Text(composite, SWT.BORDER);

		GridData txtDisplayNamelayoutData = new GridData();
		txtDisplayNamelayoutData.horizontalAlignment = SWT.FILL;
		txtDisplayNamelayoutData.grabExcessHorizontalSpace = true;
		txtDisplayNamelayoutData.horizontalSpan = 3;
		// With exclude set, GridLayout skips the control entirely, so its neighbours line up as if
		// it were absent; setVisible(false) alone would leave an empty cell.
		txtDisplayNamelayoutData.exclude = true;

		txtDisplayName.setLayoutData(txtDisplayNamelayoutData);
		txtDisplayName.setVisible(false);
		txtDisplayName.setText("Ten_Stars");
		lblCreditCardFirstName = new Label(composite, SWT.LEFT);

		GridData lblCreditCardFirstNamelayoutData = new GridData();
		lblCreditCardFirstNamelayoutData.verticalAlignment = SWT.CENTER;
		lblCreditCardFirstName.setLayoutData(lblCreditCardFirstNamelayoutData);
		lblCreditCardFirstName.setText("First_Name");

		// Spans a single column, unlike most fields, so the middle name label and field fit on the
		// same row.
		txtCreditCardFirstName = new Text(composite, SWT.BORDER);

		GridData txtCreditCardFirstNamelayoutData = new GridData();
		txtCreditCardFirstNamelayoutData.horizontalAlignment = SWT.FILL;
		txtCreditCardFirstNamelayoutData.grabExcessHorizontalSpace = true;
		txtCreditCardFirstNamelayoutData.widthHint = 125;
		txtCreditCardFirstName.setLayoutData(txtCreditCardFirstNamelayoutData);
		txtCreditCardFirstName.setData("yrc:customType", "MandatoryTheme");

		txtDisplayFirstName = new Text(composite, SWT.BORDER);

		GridData txtDisplayFirstNamelayoutData = new GridData();
		txtDisplayFirstNamelayoutData.horizontalAlignment = SWT.FILL;
		txtDisplayFirstNamelayoutData.grabExcessHorizontalSpace = true;
		txtDisplayFirstNamelayoutData.widthHint = 125;
		txtDisplayFirstNamelayoutData.exclude = true;

		txtDisplayFirstName.setLayoutData(txtDisplayFirstNamelayoutData);
		txtDisplayFirstName.setVisible(false);
		txtDisplayFirstName.setText("Seven_Stars");
		lblCreditCardMiddleName = new Label(composite, SWT.LEFT);

		GridData lblCreditCardMiddleNamelayoutData = new GridData();
		lblCreditCardMiddleNamelayoutData.verticalAlignment = SWT.CENTER;
		lblCreditCardMiddleName
				.setLayoutData(lblCreditCardMiddleNamelayoutData);
		lblCreditCardMiddleName.setText("CS_Middle_Name");

		// Narrower than the other name fields and, unlike first and last name, not tagged
		// MandatoryTheme.
		txtCreditCardMiddleName = new Text(composite, SWT.BORDER);

		GridData txtCreditCardMiddleNamelayoutData = new GridData();
		txtCreditCardMiddleNamelayoutData.horizontalAlignment = SWT.FILL;
		txtCreditCardMiddleNamelayoutData.widthHint = 50;
		txtCreditCardMiddleName
				.setLayoutData(txtCreditCardMiddleNamelayoutData);

		txtDisplayMiddleName = new Text(composite, SWT.BORDER);

		GridData txtDisplayMiddleNamelayoutData = new GridData();
		txtDisplayMiddleNamelayoutData.horizontalAlignment = SWT.FILL;
		txtDisplayMiddleNamelayoutData.widthHint = 50;
		txtDisplayMiddleNamelayoutData.exclude = true;

		txtDisplayMiddleName.setLayoutData(txtDisplayMiddleNamelayoutData);
		txtDisplayMiddleName.setVisible(false);
		txtDisplayMiddleName.setText("Two_Stars");
		lblCreditCardLastName = new Label(composite, SWT.LEFT);

		GridData lblCreditCardLastNamelayoutData = new GridData();
		lblCreditCardLastNamelayoutData.verticalAlignment = SWT.CENTER;
		lblCreditCardLastName.setLayoutData(lblCreditCardLastNamelayoutData);
		lblCreditCardLastName.setText("Last_Name");

		txtCreditCardLastName = new Text(composite, SWT.BORDER);

		GridData txtCreditCardLastNamelayoutData = new GridData();
		txtCreditCardLastNamelayoutData.horizontalAlignment = SWT.FILL;
		// Spans three columns, so the last name row is just this label and field.
		txtCreditCardLastNamelayoutData.horizontalSpan = 3;
		txtCreditCardLastNamelayoutData.widthHint = 125;
		txtCreditCardLastName.setLayoutData(txtCreditCardLastNamelayoutData);
		txtCreditCardLastName.setData("yrc:customType", "MandatoryTheme");

		txtDisplayLastName = new Text(composite, SWT.BORDER);

		GridData txtDisplayLastNamelayoutData = new GridData();
		txtDisplayLastNamelayoutData.horizontalAlignment = SWT.FILL;
		txtDisplayLastNamelayoutData.grabExcessHorizontalSpace = true;
		txtDisplayLastNamelayoutData.horizontalSpan = 3;
		txtDisplayLastNamelayoutData.widthHint = 125;
		txtDisplayLastNamelayoutData.exclude = true;

		txtDisplayLastName.setLayoutData(txtDisplayLastNamelayoutData);
		txtDisplayLastName.setVisible(false);
		txtDisplayLastName.setText("Seven_Stars");
		lblCreditCardNo = new Label(composite, SWT.LEFT);

		GridData lblCreditCardNolayoutData = new GridData();
		lblCreditCardNolayoutData.verticalAlignment = SWT.CENTER;
		lblCreditCardNo.setLayoutData(lblCreditCardNolayoutData);
		lblCreditCardNo.setText("Credit_Card_No");

		// Plain card number field created hidden and excluded; the browser holder below takes its
		// row. Its modify events still reach the helper under the name txtCreditCardNo.
		txtCreditCardNo = new Text(composite, SWT.BORDER);

		GridData txtCreditCardNolayoutData = new GridData();
		txtCreditCardNolayoutData.horizontalAlignment = SWT.FILL;
		txtCreditCardNolayoutData.grabExcessHorizontalSpace = true;
		txtCreditCardNolayoutData.horizontalSpan = 3;
		txtCreditCardNolayoutData.widthHint = 125;
		txtCreditCardNolayoutData.exclude = true;

		txtCreditCardNo.setLayoutData(txtCreditCardNolayoutData);
		txtCreditCardNo.setVisible(false);
		txtCreditCardNo.setData("yrc:customType", "MandatoryTheme");
		// Every text change goes to the helper together with the field name, so one helper method
		// can serve several fields.
		txtCreditCardNo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				helper.modifyText(e, "txtCreditCardNo");
			}
		});
		// Bordered panel spanning the three field columns that carries the browser. The height
		// hint of 16 keeps it about one text line tall. The browser fills it because the holder
		// has a single-column layout with zero margins.
		pnlBrowserHolder = new Composite(composite, SWT.BORDER);

		GridData tempcompositelayoutData = new GridData();
		tempcompositelayoutData.horizontalAlignment = SWT.FILL;
		tempcompositelayoutData.grabExcessHorizontalSpace = true;
		tempcompositelayoutData.horizontalSpan = 3;
		tempcompositelayoutData.widthHint = 125;
		tempcompositelayoutData.heightHint = 16;
		// Carries the MandatoryTheme tag that txtCreditCardNo also has; the holder is what
		// actually occupies the card number row.
		pnlBrowserHolder.setData("yrc:customType", "MandatoryTheme");
		pnlBrowserHolder.setData("name", "pnlBrowserHolder");

		pnlBrowserHolder.setLayoutData(tempcompositelayoutData);

		GridLayout tempcompositelayout = new GridLayout(1, false);
		tempcompositelayout.marginHeight = 0;
		tempcompositelayout.marginWidth = 0;
		pnlBrowserHolder.setLayout(tempcompositelayout);
		padssCreditCardNo = new Browser(pnlBrowserHolder, SWT.NONE);

		GridData padssCreditCardNolayoutData = new GridData();
		padssCreditCardNolayoutData.horizontalAlignment = SWT.FILL;
		padssCreditCardNolayoutData.verticalAlignment = SWT.FILL;
		padssCreditCardNolayoutData.grabExcessHorizontalSpace = true;
		padssCreditCardNolayoutData.grabExcessVerticalSpace = true;
		padssCreditCardNo.setLayoutData(padssCreditCardNolayoutData);
		// Browser events go to the helper, each tagged with the name padssCreditCardNo.
		padssCreditCardNo.addTitleListener(new TitleListener() {
			public void changed(TitleEvent e) {
				helper.titleChanged(e, "padssCreditCardNo");
			}
		});
		// Only changing is forwarded, which fires before the browser moves to a new location;
		// changed is left empty.
		padssCreditCardNo.addLocationListener(new LocationListener() {
			public void changed(LocationEvent event) {

			}

			public void changing(LocationEvent event) {
				helper.locationChanging(event, "padssCreditCardNo");
			}
		});
		// Only completed is forwarded, once a page load finishes; intermediate progress is
		// ignored.
		padssCreditCardNo.addProgressListener(new ProgressListener() {
			public void changed(ProgressEvent event) {
			}

			public void completed(ProgressEvent event) {
				helper.progressComplete(event, "padssCreditCardNo");
			}
		});
		// Label and field for the displayed card number, both hidden and excluded; the field's
		// binding reads DisplayCreditCardNo and writes nothing.
		lblDisplayCreditCardNo = new Label(composite, SWT.LEFT);

		GridData lblDisplayCreditCardNolayoutData = new GridData();
		lblDisplayCreditCardNolayoutData.verticalAlignment = SWT.CENTER;
		lblDisplayCreditCardNolayoutData.exclude = true;

		lblDisplayCreditCardNo.setLayoutData(lblDisplayCreditCardNolayoutData);
		lblDisplayCreditCardNo.setVisible(false);
		lblDisplayCreditCardNo.setText("Display_Credit_Card_No");

		txtDisplayCreditCardNo = new Text(composite, SWT.BORDER);

		GridData txtDisplayCreditCardNolayoutData = new GridData();
		txtDisplayCreditCardNolayoutData.horizontalAlignment = SWT.FILL;
		txtDisplayCreditCardNolayoutData.grabExcessHorizontalSpace = true;
		txtDisplayCreditCardNolayoutData.horizontalSpan = 3;
		txtDisplayCreditCardNolayoutData.widthHint = 125;
		txtDisplayCreditCardNolayoutData.exclude = true;

		txtDisplayCreditCardNo.setLayoutData(txtDisplayCreditCardNolayoutData);
		txtDisplayCreditCardNo.setVisible(false);
		lblExpire = new Label(composite, SWT.LEFT);

		GridData lblExpirelayoutData = new GridData();
		lblExpirelayoutData.verticalAlignment = SWT.CENTER;
		lblExpire.setLayoutData(lblExpirelayoutData);
		lblExpire.setText("Expiration_Date");
		// Must be called at this point, between lblExpire and txtExpire, because grid cells follow
		// creation order; the expiry panel has to take the three cells to the right of its label.
		createPnlExpirationDate();
		// Hidden field spanning all four columns; its binding below has a name but no source or
		// target path.
		txtExpire = new Text(composite, SWT.BORDER);

		GridData txtExpirelayoutData = new GridData();
		txtExpirelayoutData.horizontalAlignment = SWT.FILL;
		txtExpirelayoutData.horizontalSpan = 4;
		txtExpirelayoutData.exclude = true;

		txtExpire.setLayoutData(txtExpirelayoutData);
		txtExpire.setVisible(false);
		// Maximum charge limit label and field start hidden and excluded, so they take no space
		// until excludeField is called for them with exclude false.
		lblCreditCardMaxChargLmt = new Label(composite, SWT.RIGHT);

		GridData lblCreditCardMaxChargLmtlayoutData = new GridData();
		lblCreditCardMaxChargLmtlayoutData.horizontalAlignment = SWT.FILL;
		lblCreditCardMaxChargLmtlayoutData.verticalAlignment = SWT.CENTER;
		lblCreditCardMaxChargLmtlayoutData.exclude = true;

		lblCreditCardMaxChargLmt
				.setLayoutData(lblCreditCardMaxChargLmtlayoutData);
		lblCreditCardMaxChargLmt.setVisible(false);
		lblCreditCardMaxChargLmt.setText("Max_Charge_Limit");

		txtCreditCardMaxChargLmt = new Text(composite, SWT.BORDER);

		GridData txtCreditCardMaxChargLmtlayoutData = new GridData();
		txtCreditCardMaxChargLmtlayoutData.horizontalAlignment = SWT.FILL;
		txtCreditCardMaxChargLmtlayoutData.horizontalSpan = 3;
		txtCreditCardMaxChargLmtlayoutData.widthHint = 125;
		txtCreditCardMaxChargLmtlayoutData.exclude = true;

		txtCreditCardMaxChargLmt
				.setLayoutData(txtCreditCardMaxChargLmtlayoutData);
		txtCreditCardMaxChargLmt.setVisible(false);

		// Spans one column when included, with no width hint, unlike the other card fields.
		txtTokenizedCreditCardNo = new Text(composite, SWT.BORDER);

		GridData txtTokenizedCreditCardNolayoutData = new GridData();
		txtTokenizedCreditCardNolayoutData.horizontalAlignment = SWT.FILL;
		txtTokenizedCreditCardNolayoutData.grabExcessHorizontalSpace = true;
		txtTokenizedCreditCardNolayoutData.exclude = true;

		txtTokenizedCreditCardNo
				.setLayoutData(txtTokenizedCreditCardNolayoutData);
		txtTokenizedCreditCardNo.setVisible(false);
		// The address choice panel and then the embedded billing screen come last, so they sit
		// below all the card fields.
		createPnlAddressEntry();
		createPnlCreditCardBillingAddress();
	}

	/**
	 * Builds the hidden, excluded panel with the two address radio buttons. Both share one parent,
	 * so SWT lets only one of them be selected at a time.
	 */
	private void createPnlAddressEntry() {
		pnlAddressEntry = new Composite(composite, SWT.NONE);
		pnlAddressEntry.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAddressEntry.setVisible(false);
		pnlAddressEntry.setData("name", "pnlAddressEntry");

		GridData pnlAddressEntrylayoutData = new GridData();
		pnlAddressEntrylayoutData.horizontalAlignment = SWT.FILL;
		pnlAddressEntrylayoutData.verticalAlignment = SWT.CENTER;
		pnlAddressEntrylayoutData.grabExcessHorizontalSpace = true;
		// Spans all four columns of composite when it is included.
		pnlAddressEntrylayoutData.horizontalSpan = 4;
		pnlAddressEntrylayoutData.exclude = true;

		pnlAddressEntry.setLayoutData(pnlAddressEntrylayoutData);

		GridLayout pnlAddressEntrylayout = new GridLayout(2, false);
		pnlAddressEntry.setLayout(pnlAddressEntrylayout);
		radUseBillToAddress = new Button(pnlAddressEntry, SWT.RADIO);

		GridData radUseBillToAddresslayoutData = new GridData();
		radUseBillToAddresslayoutData.horizontalAlignment = SWT.END;
		radUseBillToAddresslayoutData.verticalAlignment = SWT.CENTER;

		radUseBillToAddress.setLayoutData(radUseBillToAddresslayoutData);
		radUseBillToAddress.setData("yrc:customType", "Text");
		radUseBillToAddress.setText("Use_Bill_To_Address");
		// For this button only widgetSelected is forwarded; its widgetDefaultSelected is empty.
		radUseBillToAddress.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "radUseBillToAddress");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		radEnterNewAddress = new Button(pnlAddressEntry, SWT.RADIO);

		GridData radEnterNewAddresslayoutData = new GridData();
		radEnterNewAddresslayoutData.horizontalAlignment = SWT.END;
		radEnterNewAddresslayoutData.verticalAlignment = SWT.CENTER;

		radEnterNewAddress.setLayoutData(radEnterNewAddresslayoutData);
		radEnterNewAddress.setData("yrc:customType", "Text");
		radEnterNewAddress.setText("Use_Another_Address");
		// Both selection kinds are forwarded to the helper for this button.
		radEnterNewAddress.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "radEnterNewAddress");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "radEnterNewAddress");
			}
		});
	}

	/**
	 * Two-column panel holding the month and year combos side by side. It has no margins or
	 * vertical spacing, so its height matches one combo. It must be created while composite is
	 * being filled, right after lblExpire.
	 */
	private void createPnlExpirationDate() {
		pnlExpirationDate = new Composite(composite, SWT.NONE);
		pnlExpirationDate.setBackgroundMode(SWT.INHERIT_NONE);
		pnlExpirationDate.setData("name", "pnlExpirationDate");

		GridData pnlExpirationDatelayoutData = new GridData();
		pnlExpirationDatelayoutData.horizontalAlignment = SWT.FILL;
		pnlExpirationDatelayoutData.verticalAlignment = SWT.CENTER;
		pnlExpirationDatelayoutData.horizontalSpan = 3;

		pnlExpirationDate.setLayoutData(pnlExpirationDatelayoutData);

		GridLayout pnlExpirationDatelayout = new GridLayout(2, false);
		pnlExpirationDatelayout.verticalSpacing = 0;
		pnlExpirationDatelayout.marginHeight = 0;
		pnlExpirationDatelayout.marginWidth = 0;
		pnlExpirationDate.setLayout(pnlExpirationDatelayout);
		cmbCreditCardExpMonth = new Combo(pnlExpirationDate, SWT.READ_ONLY);

		GridData cmbCreditCardExpMonthlayoutData = new GridData();
		cmbCreditCardExpMonthlayoutData.horizontalAlignment = SWT.FILL;
		// The month combo takes any extra width, while the year combo stays at its width hint of
		// 65.
		cmbCreditCardExpMonthlayoutData.grabExcessHorizontalSpace = true;
		cmbCreditCardExpMonthlayoutData.widthHint = 75;
		cmbCreditCardExpMonth.setLayoutData(cmbCreditCardExpMonthlayoutData);
		cmbCreditCardExpYear = new Combo(pnlExpirationDate, SWT.READ_ONLY);

		GridData cmbCreditCardExpYearlayoutData = new GridData();
		cmbCreditCardExpYearlayoutData.horizontalAlignment = SWT.FILL;
		cmbCreditCardExpYearlayoutData.widthHint = 65;
		cmbCreditCardExpYear.setLayoutData(cmbCreditCardExpYearlayoutData);
	}

	private void createPnlCreditCardBillingAddress() {
		// The billing address section comes from another screen, which the helper places into
		// composite under the name pnlCreditCardBillingAddress.
		helper.embedExistingScreen(composite, "pnlCreditCardBillingAddress");
	}

	/**
	 * Attaches a binding definition to each control, stored under a data key that depends on the
	 * control type, then lets the helper add attributes to the same object. Source paths read from
	 * the input document and target paths write to the output document, both under PaymentMethod.
	 * A binding with only a source, as on the display fields, shows data without writing any back.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblCreditCardTypebd = new YRCLabelBindingData();
		lblCreditCardTypebd.setName("lblCreditCardType");
		lblCreditCardType.setData("YRCLabelBindingDefinition",
				lblCreditCardTypebd);
		helper.setAdditionalLabelBindingAttributes(lblCreditCardTypebd,
				"lblCreditCardType");
		YRCComboBindingData cmbCreditCardTypebd = new YRCComboBindingData();
		cmbCreditCardTypebd.setName("cmbCreditCardType");
		// The selected code is read from and written to CreditCardType. The list comes from the
		// CommonCode entries of getCreditCardTypes_output, with CodeValue as the stored code and
		// CodeShortDescription as the shown text.
		cmbCreditCardTypebd
				.setSourceBinding("input:/PaymentMethod/@CreditCardType");
		cmbCreditCardTypebd
				.setTargetBinding("output:/PaymentMethod/@CreditCardType");
		cmbCreditCardTypebd.setCodeBinding("CodeValue");
		cmbCreditCardTypebd
				.setListBinding("getCreditCardTypes_output:/CommonCodeList/CommonCode");
		cmbCreditCardTypebd.setDescriptionBinding("CodeShortDescription");
		// Mandatory, as are the month and year combos below.
		cmbCreditCardTypebd.setMandatory(true);
		// The data key is a plain string, so this exact spelling is what the binding is stored
		// under.
		cmbCreditCardType.setData("YRCComboBindingDefination",
				cmbCreditCardTypebd);
		helper.setAdditionalComboBindingAttributes(cmbCreditCardTypebd,
				"cmbCreditCardType");
		YRCLabelBindingData lblNameOnCardbd = new YRCLabelBindingData();
		lblNameOnCardbd.setName("lblNameOnCard");
		lblNameOnCard.setData("YRCLabelBindingDefinition", lblNameOnCardbd);
		helper.setAdditionalLabelBindingAttributes(lblNameOnCardbd,
				"lblNameOnCard");
		YRCTextBindingData txtNameOnCardbd = new YRCTextBindingData();
		txtNameOnCardbd.setName("txtNameOnCard");
		txtNameOnCardbd.setTargetBinding("output:/PaymentMethod/@CreditCardName");
		txtNameOnCardbd.setSourceBinding("input:/PaymentMethod/@CreditCardName");
		txtNameOnCard.setData("YRCTextBindingDefination", txtNameOnCardbd);
		helper.setAdditionalTextBindingAttributes(txtNameOnCardbd,
				"txtNameOnCard");
		YRCTextBindingData txtDisplayNamebd = new YRCTextBindingData();
		txtDisplayNamebd.setName("txtDisplayName");
		// Marked dynamic and given only a source, the same CreditCardName attribute that
		// txtNameOnCard reads and writes.
		txtDisplayNamebd.setDynamic(true);
		txtDisplayNamebd.setSourceBinding("input:/PaymentMethod/@CreditCardName");
		txtDisplayName.setData("YRCTextBindingDefination", txtDisplayNamebd);
		helper.setAdditionalTextBindingAttributes(txtDisplayNamebd,
				"txtDisplayName");
		YRCLabelBindingData lblCreditCardFirstNamebd = new YRCLabelBindingData();
		lblCreditCardFirstNamebd.setName("lblCreditCardFirstName");
		lblCreditCardFirstName.setData("YRCLabelBindingDefinition",
				lblCreditCardFirstNamebd);
		helper.setAdditionalLabelBindingAttributes(lblCreditCardFirstNamebd,
				"lblCreditCardFirstName");
		YRCTextBindingData txtCreditCardFirstNamebd = new YRCTextBindingData();
		txtCreditCardFirstNamebd.setName("txtCreditCardFirstName");
		txtCreditCardFirstNamebd.setTargetBinding("output:/PaymentMethod/@FirstName");
		txtCreditCardFirstNamebd.setSourceBinding("input:/PaymentMethod/@FirstName");
		txtCreditCardFirstName.setData("YRCTextBindingDefination",
				txtCreditCardFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtCreditCardFirstNamebd,
				"txtCreditCardFirstName");
		YRCTextBindingData txtDisplayFirstNamebd = new YRCTextBindingData();
		txtDisplayFirstNamebd.setName("txtDisplayFirstName");
		txtDisplayFirstNamebd.setDynamic(true);
		txtDisplayFirstNamebd.setSourceBinding("input:/PaymentMethod/@FirstName");
		txtDisplayFirstName.setData("YRCTextBindingDefination",
				txtDisplayFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtDisplayFirstNamebd,
				"txtDisplayFirstName");
		YRCLabelBindingData lblCreditCardMiddleNamebd = new YRCLabelBindingData();
		lblCreditCardMiddleNamebd.setName("lblCreditCardMiddleName");
		lblCreditCardMiddleName.setData("YRCLabelBindingDefinition",
				lblCreditCardMiddleNamebd);
		helper.setAdditionalLabelBindingAttributes(lblCreditCardMiddleNamebd,
				"lblCreditCardMiddleName");
		YRCTextBindingData txtCreditCardMiddleNamebd = new YRCTextBindingData();
		txtCreditCardMiddleNamebd.setName("txtCreditCardMiddleName");
		txtCreditCardMiddleNamebd.setTargetBinding("output:/PaymentMethod/@MiddleName");
		txtCreditCardMiddleNamebd.setSourceBinding("input:/PaymentMethod/@MiddleName");
		txtCreditCardMiddleName.setData("YRCTextBindingDefination",
				txtCreditCardMiddleNamebd);
		helper.setAdditionalTextBindingAttributes(txtCreditCardMiddleNamebd,
				"txtCreditCardMiddleName");
		YRCTextBindingData txtDisplayMiddleNamebd = new YRCTextBindingData();
		txtDisplayMiddleNamebd.setName("txtDisplayMiddleName");
		txtDisplayMiddleNamebd.setDynamic(true);
		txtDisplayMiddleNamebd.setSourceBinding("input:/PaymentMethod/@MiddleName");
		txtDisplayMiddleName.setData("YRCTextBindingDefination",
				txtDisplayMiddleNamebd);
		helper.setAdditionalTextBindingAttributes(txtDisplayMiddleNamebd,
				"txtDisplayMiddleName");
		YRCLabelBindingData lblCreditCardLastNamebd = new YRCLabelBindingData();
		lblCreditCardLastNamebd.setName("lblCreditCardLastName");
		lblCreditCardLastName.setData("YRCLabelBindingDefinition",
				lblCreditCardLastNamebd);
		helper.setAdditionalLabelBindingAttributes(lblCreditCardLastNamebd,
				"lblCreditCardLastName");
		YRCTextBindingData txtCreditCardLastNamebd = new YRCTextBindingData();
		txtCreditCardLastNamebd.setName("txtCreditCardLastName");
		txtCreditCardLastNamebd.setTargetBinding("output:/PaymentMethod/@LastName");
		txtCreditCardLastNamebd.setSourceBinding("input:/PaymentMethod/@LastName");
		txtCreditCardLastName.setData("YRCTextBindingDefination",
				txtCreditCardLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtCreditCardLastNamebd,
				"txtCreditCardLastName");
		YRCTextBindingData txtDisplayLastNamebd = new YRCTextBindingData();
		txtDisplayLastNamebd.setName("txtDisplayLastName");
		txtDisplayLastNamebd.setDynamic(true);
		txtDisplayLastNamebd.setSourceBinding("input:/PaymentMethod/@LastName");
		txtDisplayLastName.setData("YRCTextBindingDefination",
				txtDisplayLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtDisplayLastNamebd,
				"txtDisplayLastName");
		YRCLabelBindingData lblCreditCardNobd = new YRCLabelBindingData();
		lblCreditCardNobd.setName("lblCreditCardNo");
		lblCreditCardNo.setData("YRCLabelBindingDefinition", lblCreditCardNobd);
		helper.setAdditionalLabelBindingAttributes(lblCreditCardNobd,
				"lblCreditCardNo");
		YRCTextBindingData txtCreditCardNobd = new YRCTextBindingData();
		txtCreditCardNobd.setName("txtCreditCardNo");
		txtCreditCardNobd
				.setTargetBinding("output:/PaymentMethod/@CreditCardNo");
		// Not mandatory in its binding, although the widget itself carries the MandatoryTheme tag.
		txtCreditCardNobd.setMandatory(false);
		txtCreditCardNobd
				.setSourceBinding("input:/PaymentMethod/@CreditCardNo");
		txtCreditCardNo
				.setData("YRCTextBindingDefination", txtCreditCardNobd);
		helper.setAdditionalTextBindingAttributes(txtCreditCardNobd,
				"txtCreditCardNo");
		YRCLabelBindingData lblDisplayCreditCardNobd = new YRCLabelBindingData();
		lblDisplayCreditCardNobd.setName("lblDisplayCreditCardNo");
		lblDisplayCreditCardNo.setData("YRCLabelBindingDefinition",
				lblDisplayCreditCardNobd);
		helper.setAdditionalLabelBindingAttributes(lblDisplayCreditCardNobd,
				"lblDisplayCreditCardNo");
		YRCTextBindingData txtDisplayCreditCardNobd = new YRCTextBindingData();
		txtDisplayCreditCardNobd.setName("txtDisplayCreditCardNo");
		txtDisplayCreditCardNobd
				.setSourceBinding("input:/PaymentMethod/@DisplayCreditCardNo");
		txtDisplayCreditCardNo.setData("YRCTextBindingDefination",
				txtDisplayCreditCardNobd);
		helper.setAdditionalTextBindingAttributes(txtDisplayCreditCardNobd,
				"txtDisplayCreditCardNo");
		YRCLabelBindingData lblExpirebd = new YRCLabelBindingData();
		lblExpirebd.setName("lblExpire");
		lblExpire.setData("YRCLabelBindingDefinition", lblExpirebd);
		helper.setAdditionalLabelBindingAttributes(lblExpirebd, "lblExpire");
		// txtExpire gets a named binding with no source or target path; the expiry value travels
		// through the month and year combos instead.
		YRCTextBindingData txtExpirebd = new YRCTextBindingData();
		txtExpirebd.setName("txtExpire");
		txtExpire.setData("YRCTextBindingDefination", txtExpirebd);
		helper.setAdditionalTextBindingAttributes(txtExpirebd, "txtExpire");
		YRCLabelBindingData lblCreditCardMaxChargLmtbd = new YRCLabelBindingData();
		lblCreditCardMaxChargLmtbd.setName("lblCreditCardMaxChargLmt");
		lblCreditCardMaxChargLmt.setData("YRCLabelBindingDefinition",
				lblCreditCardMaxChargLmtbd);
		helper.setAdditionalLabelBindingAttributes(
				lblCreditCardMaxChargLmtbd, "lblCreditCardMaxChargLmt");
		YRCTextBindingData txtCreditCardMaxChargLmtbd = new YRCTextBindingData();
		txtCreditCardMaxChargLmtbd.setName("txtCreditCardMaxChargLmt");
		txtCreditCardMaxChargLmtbd.setTargetBinding("output:/PaymentMethod/@MaxChargeLimit");
		txtCreditCardMaxChargLmtbd.setSourceBinding("input:/PaymentMethod/@MaxChargeLimit");
		txtCreditCardMaxChargLmt.setData("YRCTextBindingDefination",
				txtCreditCardMaxChargLmtbd);
		helper.setAdditionalTextBindingAttributes(txtCreditCardMaxChargLmtbd,
				"txtCreditCardMaxChargLmt");
		// Both radio buttons bind to the same UseDefaultAddress attribute with different checked
		// values: Y for radUseBillToAddress and N for radEnterNewAddress. Each button is tied to
		// one value of that attribute.
		YRCButtonBindingData radUseBillToAddressbd = new YRCButtonBindingData();
		radUseBillToAddressbd.setName("radUseBillToAddress");
		radUseBillToAddressbd.setSourceBinding("input:/PaymentMethod/@UseDefaultAddress");
		radUseBillToAddressbd.setTargetBinding("output:/PaymentMethod/@UseDefaultAddress");
		radUseBillToAddressbd.setCheckedBinding("Y");
		radUseBillToAddress.setData("YRCButtonBindingDefination",
				radUseBillToAddressbd);
		helper.setAdditionalButtonBindingAttributes(radUseBillToAddressbd,
				"radUseBillToAddress");
		YRCButtonBindingData radEnterNewAddressbd = new YRCButtonBindingData();
		radEnterNewAddressbd.setName("radEnterNewAddress");
		radEnterNewAddressbd.setSourceBinding("input:/PaymentMethod/@UseDefaultAddress");
		radEnterNewAddressbd.setTargetBinding("output:/PaymentMethod/@UseDefaultAddress");
		radEnterNewAddressbd.setCheckedBinding("N");
		radEnterNewAddress.setData("YRCButtonBindingDefination",
				radEnterNewAddressbd);
		helper.setAdditionalButtonBindingAttributes(radEnterNewAddressbd,
				"radEnterNewAddress");
		YRCComboBindingData cmbCreditCardExpMonthbd = new YRCComboBindingData();
		cmbCreditCardExpMonthbd.setName("cmbCreditCardExpMonth");
		cmbCreditCardExpMonthbd.setSourceBinding("input:/PaymentMethod/@CreditCardExpMonth");
		cmbCreditCardExpMonthbd
				.setTargetBinding("output:/PaymentMethod/@CreditCardExpMonth");
		cmbCreditCardExpMonthbd.setCodeBinding("CodeValue");
		cmbCreditCardExpMonthbd
				.setListBinding("getMonths_output:/CommonCodeList/CommonCode");
		cmbCreditCardExpMonthbd.setDescriptionBinding("CodeShortDescription");
		// Month descriptions are marked localized, unlike the card type and year lists.
		cmbCreditCardExpMonthbd.setLocalized(true);
		cmbCreditCardExpMonthbd.setMandatory(true);
		cmbCreditCardExpMonth.setData("YRCComboBindingDefination",
				cmbCreditCardExpMonthbd);
		helper.setAdditionalComboBindingAttributes(cmbCreditCardExpMonthbd,
				"cmbCreditCardExpMonth");
		YRCComboBindingData cmbCreditCardExpYearbd = new YRCComboBindingData();
		cmbCreditCardExpYearbd.setName("cmbCreditCardExpYear");
		cmbCreditCardExpYearbd.setSourceBinding("input:/PaymentMethod/@CreditCardExpYear");
		cmbCreditCardExpYearbd
				.setTargetBinding("output:/PaymentMethod/@CreditCardExpYear");
		// Years come from getYears:/YearList/Year, with YearValue as the code and YearName as the
		// shown text, in place of the common code fields.
		cmbCreditCardExpYearbd.setCodeBinding("YearValue");
		cmbCreditCardExpYearbd.setListBinding("getYears:/YearList/Year");
		cmbCreditCardExpYearbd.setDescriptionBinding("YearName");
		cmbCreditCardExpYearbd.setMandatory(true);
		cmbCreditCardExpYear.setData("YRCComboBindingDefination",
				cmbCreditCardExpYearbd);
		helper.setAdditionalComboBindingAttributes(cmbCreditCardExpYearbd,
				"cmbCreditCardExpYear");
		YRCTextBindingData txtTokenizedCreditCardNobd = new YRCTextBindingData();
		txtTokenizedCreditCardNobd.setName("txtTokenizedCreditCardNo");
		txtTokenizedCreditCardNobd
				.setTargetBinding("output:/PaymentMethod/@TokenizedCreditCardNo");
		// Reads CreditCardNo from the input but targets TokenizedCreditCardNo in the output, so
		// the value leaves under a different attribute name than it arrived with.
		txtTokenizedCreditCardNobd.setDynamic(true);
		txtTokenizedCreditCardNobd
				.setSourceBinding("input:/PaymentMethod/@CreditCardNo");
		txtTokenizedCreditCardNo.setData("YRCTextBindingDefination",
				txtTokenizedCreditCardNobd);
		helper.setAdditionalTextBindingAttributes(txtTokenizedCreditCardNobd,
				"txtTokenizedCreditCardNo");
	}

	/**
	 * Finds the control by name through the behavior and enables or disables it; an unknown name
	 * does nothing. Because it needs the behavior, it can be used only after the constructor ends.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides and excludes, or shows and includes, a named control. Hiding always goes ahead.
	 * Showing is skipped when the behavior reports the control as a hidden extended control. For
	 * example, excludeField("txtExpire", false) shows txtExpire and brings it into the grid,
	 * unless isExtendedControlHidden("txtExpire") is true, in which case nothing changes.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if ((ctrl != null)
				&& (((exclude) || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName))))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a new GridData, so the exclude flag has somewhere
			// to go.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag; for other layout data only
			// visibility changes. No layout pass runs here, so the space does not change until the
			// parent is laid out again.
			if ((obj instanceof GridData)) {
				((GridData) obj).exclude = exclude;
			} else if ((obj instanceof RowData)) {
				((RowData) obj).exclude = exclude;
			}

		}
	}

	/**
	 * Changes visibility only; unlike excludeField, the control keeps its grid cell.
	 */
	void showField(String ctrlName, boolean visible) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Calls setEditable(boolean) by reflection on the control's runtime class and returns true
	 * once the call completes. An unknown name gives false. So does a class with no public
	 * setEditable, such as Button, or an exception thrown inside the call; none of these raise an
	 * error.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
				// The flag is boxed because Method.invoke takes an Object array.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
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
	 * Same reflective pattern for setText(String). It works for any control class with a public
	 * setText, such as Text, Label, Combo or Button. It returns false for a plain Composite, which
	 * has none. A null text throws NullPointerException from the String constructor, which none of
	 * the catch clauses handle.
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
				method.invoke(ctrl, new Object[] { new String(text) });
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
	 * Returns the shared static form id.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns null; this screen supplies no help id.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * Returns null; no panel holder is supplied.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The composite itself is the root panel, not pnlRoot.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * The helper decides where focus goes, in place of SWT's own search of the children.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Returns null if called before the constructor has finished.
	 */
	public YCDCreditCardDetailsBehavior getBehavior() {
		return myBehavior;
	}

	public YCDCreditCardDetailsHelper getHelper() {
		return helper;
	}
}
