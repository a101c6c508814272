/*
 * Builds a read-only panel of label and text pairs for a customer-account payment method, then
 * attaches bindings so the text fields show attributes of the "paymentmethod" model. The
 * constructor runs a fixed sequence: helper, widgets, helper.screenInitialized, bindings,
 * helper.bindingRegistered, and finally the behaviour, which the helper is then given. The
 * behaviour fills the fields later by setting the same "paymentmethod" namespace that the bindings
 * name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/** Read-only panel showing a customer-account payment method: account number and available balance. */
public class YCDCustomerAccountDisplayPanel extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDCustomerAccountDisplayPanel";

	private final YCDCustomerAccountDisplayPanelHelper helper;
	private final YCDCustomerAccountDisplayPanelBehavior myBehavior;

	Group grpPaymentDetails;
	Label lblCustomerAccountNo;
	Text txtCustomerAccountNo;
	Label lblAccountBalance;
	Text txtAccountBalance;

	/**
	 * Same as the three-argument constructor, with a null input.
	 */
	public YCDCustomerAccountDisplayPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDCustomerAccountDisplayPanel(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize runs, because text() asks it for each field's
		// extra style.
		helper = new YCDCustomerAccountDisplayPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Bindings are stored on the widgets with setData, so they can only be attached once
		// initialize has created every widget.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behaviour comes last, after every binding is registered, and is then handed to the
		// helper.
		myBehavior = new YCDCustomerAccountDisplayPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		// One column with no margins lets the group fill the panel edge to edge; the group's two
		// columns put each label on the same row as its text field.
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);
		grpPaymentDetails = new Group(this, SWT.NONE);
		grpPaymentDetails.setText("Payment_Details_Title");
		grpPaymentDetails.setData("name", "grpPaymentDetails");
		grpPaymentDetails.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grpPaymentDetails.setLayout(new GridLayout(2, false));
		lblCustomerAccountNo = label("lblCustomerAccountNo", "Customer_Account_No");
		txtCustomerAccountNo = text("txtCustomerAccountNo");
		lblAccountBalance = label("lblAccountBalance", "Account_Balance");
		txtAccountBalance = text("txtAccountBalance");
	}

	private Label label(String name, String key) {
		Label l = new Label(grpPaymentDetails, SWT.LEFT);
		l.setData("name", name);
		l.setText(key);
		return l;
	}

	private Text text(String name) {
		// The field is always read-only; OR can only add whatever bits helper.getStyle returns for
		// this name, never remove READ_ONLY.
		Text t = new Text(grpPaymentDetails, SWT.READ_ONLY | helper.getStyle(name));
		t.setData("name", name);
		// The field stretches horizontally but keeps its natural height.
		t.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return t;
	}

	private void setBindingForComponents() {
		bindLabel(lblCustomerAccountNo, "lblCustomerAccountNo");
		bindLabel(lblAccountBalance, "lblAccountBalance");
		// The "paymentmethod:" prefix matches the namespace the behaviour sets; the path after it
		// selects the PaymentMethod attribute each field shows.
		bindText(txtCustomerAccountNo, "txtCustomerAccountNo", "paymentmethod:/PaymentMethod/@DisplayCustomerAccountNo");
		bindText(txtAccountBalance, "txtAccountBalance", "paymentmethod:/PaymentMethod/@AvailableAccountBalance");
	}

	/**
	 * Each binding is stored on its widget under a fixed data key and then passed to the helper,
	 * which may add attributes by widget name.
	 */
	private void bindLabel(Label l, String name) {
		YRCLabelBindingData bd = new YRCLabelBindingData();
		bd.setName(name);
		l.setData("YRCLabelBindingDefinition", bd);
		helper.setAdditionalLabelBindingAttributes(bd, name);
	}

	private void bindText(Text t, String name, String source) {
		YRCTextBindingData bd = new YRCTextBindingData();
		bd.setName(name);
		bd.setSourceBinding(source);
		t.setData("YRCTextBindingDefination", bd);
		helper.setAdditionalTextBindingAttributes(bd, name);
	}

	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public boolean setFocus() {
		// Focus handling is left entirely to the helper.
		return helper.setFocus();
	}

	public YCDCustomerAccountDisplayPanelBehavior getBehavior() {
		return myBehavior;
	}
}
