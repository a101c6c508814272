/*
 * Builds an SWT composite that shows stored credit card details: a group holding a two-column
 * details panel with four caption/value label rows, plus a billing address panel that starts
 * excluded from layout. The constructor runs in a fixed order: helper, widgets, helper
 * notification, bindings, then the behavior, which is handed back to the helper. Each value label
 * is bound to an attribute of the "paymentmethod" model through a YRCLabelBindingData stored under
 * the "YRCLabelBindingDefinition" key. The field utilities find controls by name through the
 * behavior and toggle their state, or call setEditable and setText by reflection, reporting
 * failure as false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class YCDCreditCardDisplayPanel extends Composite implements
		IYRCComposite {

	/**
	 * Assigned only at the end of the constructor; enableField, excludeField, showField,
	 * setEditable and setText all dereference it, so they need a fully constructed panel.
	 */
	private YCDCreditCardDisplayPanelBehavior myBehavior;

	/** FORM_ID keeps the form id of the screen being generated. **/

	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDCreditCardDisplayPanel";

	/**
	 * Created before any widget, because setBindingForComponents calls into it while the panel is
	 * still being built.
	 */
	private YCDCreditCardDisplayPanelHelper helper;

	/**
	 * Composite declarations goes in this section. Also any composite level
	 * variables should declare here.
	 **/

	Composite pnlPaymentDetails;

	Composite pnlBillingAddress;

	Label lblType;

	Label txtCreditCardType;

	Label lblCardHolder;

	Label txtCardHolder;

	Label lblCreditCardNo;

	Label txtCreditCardNo;

	Label lblExpirationDate;

	Label txtExpirationDate;

	Group grpPaymentMethod;

	/**
	 * The constructor.
	 * 
	 * @param parent
	 * @param style
	 */
	public YCDCreditCardDisplayPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDCreditCardDisplayPanel(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before setBindingForComponents runs a few lines below.
		helper = new YCDCreditCardDisplayPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created only after all widgets and their binding definitions are in
		// place.
		myBehavior = new YCDCreditCardDisplayPanelBehavior(this, FORM_ID, input,
				helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * This method initializes the UI for this class.
	 **/
	private void initialize() {

		this.setData("name", "this");
		// One column with no margins or spacing lets the group fill the panel edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createGrpPaymentMethod();
	}

	/**
	 * This method initializes grpPaymentMethod
	 * 
	 */
	private void createGrpPaymentMethod() {
		grpPaymentMethod = new Group(this, SWT.NONE);
		grpPaymentMethod.setText("Payment_Details_Title");
		grpPaymentMethod.setBackgroundMode(SWT.INHERIT_NONE);
		grpPaymentMethod.setData("name", "grpPaymentMethod");
		GridData grpPaymentMethodlayoutData = new GridData();
		grpPaymentMethodlayoutData.horizontalAlignment = GridData.FILL;
		grpPaymentMethodlayoutData.verticalAlignment = GridData.FILL;
		grpPaymentMethodlayoutData.grabExcessHorizontalSpace = true;
		grpPaymentMethodlayoutData.grabExcessVerticalSpace = true;
		grpPaymentMethod.setLayoutData(grpPaymentMethodlayoutData);
		// Two columns place the details panel and the billing address panel side by side, but the
		// billing panel's exclude flag leaves only the details panel laid out.
		GridLayout grpPaymentMethodlayout = new GridLayout(2, false);
		grpPaymentMethodlayout.verticalSpacing = 0;
		grpPaymentMethodlayout.marginHeight = 0;
		grpPaymentMethodlayout.marginWidth = 0;
		grpPaymentMethod.setLayout(grpPaymentMethodlayout);
		createPnlPaymentDetails();
		createPnlBillingAddress();
	}

	/**
	 * This method initializes pnlPaymentDetails
	 * 
	 */
	private void createPnlPaymentDetails() {
		pnlPaymentDetails = new Composite(grpPaymentMethod, SWT.NONE);
		pnlPaymentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentDetails.setData("name", "pnlPaymentDetails");
		GridData pnlPaymentDetailslayoutData = new GridData();
		pnlPaymentDetailslayoutData.horizontalAlignment = GridData.FILL;
		pnlPaymentDetailslayoutData.verticalAlignment = GridData.FILL;
		pnlPaymentDetailslayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentDetailslayoutData.grabExcessVerticalSpace = true;
		pnlPaymentDetails.setLayoutData(pnlPaymentDetailslayoutData);
		// Two columns pair each caption with its value, so rows follow creation order: type,
		// holder, number, expiration date.
		GridLayout pnlPaymentDetailslayout = new GridLayout(2, false);
		pnlPaymentDetailslayout.verticalSpacing = 2;
		pnlPaymentDetails.setLayout(pnlPaymentDetailslayout);
		lblType = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData lblTypelayoutData = new GridData();
		lblTypelayoutData.verticalAlignment = SWT.CENTER;
		lblType.setLayoutData(lblTypelayoutData);

		lblType.setText("DS_Credit_Card_Type");
		txtCreditCardType = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData txtCreditCardTypelayoutData = new GridData();
		txtCreditCardTypelayoutData.horizontalAlignment = GridData.FILL;
		txtCreditCardTypelayoutData.grabExcessHorizontalSpace = true;
		txtCreditCardType.setLayoutData(txtCreditCardTypelayoutData);
		// Only the value labels carry this custom type tag; the caption labels do not.
		txtCreditCardType.setData("yrc:customType", "Text");
		lblCardHolder = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData lblCardHolderlayoutData = new GridData();
		lblCardHolderlayoutData.verticalAlignment = SWT.CENTER;
		lblCardHolder.setLayoutData(lblCardHolderlayoutData);

		lblCardHolder.setText("Card_Holder");
		txtCardHolder = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData txtCardHolderlayoutData = new GridData();
		txtCardHolderlayoutData.horizontalAlignment = GridData.FILL;
		txtCardHolderlayoutData.grabExcessHorizontalSpace = true;
		txtCardHolder.setLayoutData(txtCardHolderlayoutData);
		txtCardHolder.setData("yrc:customType", "Text");
		lblCreditCardNo = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData lblCreditCardNolayoutData = new GridData();
		lblCreditCardNolayoutData.verticalAlignment = SWT.CENTER;
		lblCreditCardNo.setLayoutData(lblCreditCardNolayoutData);

		lblCreditCardNo.setText("Credit_Card_Number");
		txtCreditCardNo = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData txtCreditCardNolayoutData = new GridData();
		txtCreditCardNolayoutData.horizontalAlignment = GridData.FILL;
		txtCreditCardNolayoutData.grabExcessHorizontalSpace = true;
		txtCreditCardNo.setLayoutData(txtCreditCardNolayoutData);
		txtCreditCardNo.setData("yrc:customType", "Text");
		lblExpirationDate = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData lblExpirationDatelayoutData = new GridData();
		lblExpirationDatelayoutData.verticalAlignment = SWT.CENTER;
		lblExpirationDate.setLayoutData(lblExpirationDatelayoutData);

		lblExpirationDate.setText("DS_Expiration_Date");
		txtExpirationDate = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData txtExpirationDatelayoutData = new GridData();
		txtExpirationDatelayoutData.horizontalAlignment = GridData.FILL;
		txtExpirationDatelayoutData.grabExcessHorizontalSpace = true;
		txtExpirationDate.setLayoutData(txtExpirationDatelayoutData);
		txtExpirationDate.setData("yrc:customType", "Text");
	}

	/**
	 * This method initializes pnlBillingAddress
	 * 
	 */
	private void createPnlBillingAddress() {
		pnlBillingAddress = new Composite(grpPaymentMethod, SWT.NONE);
		pnlBillingAddress.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBillingAddress.setData("name", "pnlBillingAddress");
		GridData pnlBillingAddresslayoutData = new GridData();
		pnlBillingAddresslayoutData.horizontalAlignment = GridData.FILL;
		pnlBillingAddresslayoutData.verticalAlignment = GridData.FILL;
		pnlBillingAddresslayoutData.grabExcessHorizontalSpace = true;
		pnlBillingAddresslayoutData.grabExcessVerticalSpace = true;
		// Excluded controls get no size or position from GridLayout, but exclude does not change
		// visibility, so the panel stays visible while taking no space.
		pnlBillingAddresslayoutData.exclude = true;
		pnlBillingAddress.setLayoutData(pnlBillingAddresslayoutData);
		GridLayout pnlBillingAddresslayout = new GridLayout(1, false);
		pnlBillingAddresslayout.verticalSpacing = 2;
		pnlBillingAddresslayout.marginHeight = 0;
		pnlBillingAddresslayout.marginWidth = 0;
		pnlBillingAddress.setLayout(pnlBillingAddresslayout);
	}

	/* all the default bindings for the controls */
	public void setBindingForComponents() {

		// Each binding is stored on its control before the helper adds attributes to the same
		// object, so any changes the helper makes land on the registered definition. Caption
		// labels get a name only, while value labels are dynamic and carry a "paymentmethod:"
		// source path.
		YRCLabelBindingData lblTypebd = new YRCLabelBindingData();
		lblTypebd.setName("lblType");
		lblType.setData("YRCLabelBindingDefinition", lblTypebd);
		helper.setAdditionalLabelBindingAttributes(lblTypebd, "lblType");

		YRCLabelBindingData txtCreditCardTypebd = new YRCLabelBindingData();
		txtCreditCardTypebd.setName("txtCreditCardType");
		txtCreditCardTypebd.setDynamic(true);
		txtCreditCardTypebd
				.setSourceBinding("paymentmethod:/CustomerPaymentMethod/@CreditCardType");
		txtCreditCardType.setData("YRCLabelBindingDefinition",
				txtCreditCardTypebd);
		helper.setAdditionalLabelBindingAttributes(txtCreditCardTypebd,
				"txtCreditCardType");

		YRCLabelBindingData lblCardHolderbd = new YRCLabelBindingData();
		lblCardHolderbd.setName("lblCardHolder");
		lblCardHolder.setData("YRCLabelBindingDefinition", lblCardHolderbd);
		helper.setAdditionalLabelBindingAttributes(lblCardHolderbd,
				"lblCardHolder");

		YRCLabelBindingData txtCardHolderbd = new YRCLabelBindingData();
		txtCardHolderbd.setName("txtCardHolder");
		txtCardHolderbd.setDynamic(true);
		// Four attribute paths are listed here, separated by semicolons.
		txtCardHolderbd
				.setSourceBinding("paymentmethod:/CustomerPaymentMethod@CreditCardName;paymentmethod:/CustomerPaymentMethod@FirstName;paymentmethod:/CustomerPaymentMethod@MiddleName;paymentmethod:/CustomerPaymentMethod@LastName");
		txtCardHolder.setData("YRCLabelBindingDefinition", txtCardHolderbd);
		helper
				.setAdditionalLabelBindingAttributes(txtCardHolderbd,
						"txtCardHolder");

		YRCLabelBindingData lblCreditCardNobd = new YRCLabelBindingData();
		lblCreditCardNobd.setName("lblCreditCardNo");
		lblCreditCardNobd.setDynamic(true);
		lblCreditCardNo.setData("YRCLabelBindingDefinition", lblCreditCardNobd);
		helper.setAdditionalLabelBindingAttributes(lblCreditCardNobd,
				"lblCreditCardNo");

		YRCLabelBindingData txtCreditCardNobd = new YRCLabelBindingData();
		txtCreditCardNobd.setName("txtCreditCardNo");
		txtCreditCardNobd.setDynamic(true);
		txtCreditCardNobd
				.setSourceBinding("paymentmethod:/CustomerPaymentMethod@DisplayCreditCardNo");
		txtCreditCardNo.setData("YRCLabelBindingDefinition", txtCreditCardNobd);
		helper.setAdditionalLabelBindingAttributes(txtCreditCardNobd,
				"txtCreditCardNo");

		YRCLabelBindingData lblExpirationDatebd = new YRCLabelBindingData();
		lblExpirationDatebd.setName("lblExpirationDate");
		lblExpirationDate.setData("YRCLabelBindingDefinition",
				lblExpirationDatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationDatebd,
				"lblExpirationDate");

		YRCLabelBindingData txtExpirationDatebd = new YRCLabelBindingData();
		txtExpirationDatebd.setName("txtExpirationDate");
		txtExpirationDatebd.setDynamic(true);
		txtExpirationDatebd
				.setSourceBinding("paymentmethod:/CustomerPaymentMethod@CreditCardExpDate");
		txtExpirationDate.setData("YRCLabelBindingDefinition",
				txtExpirationDatebd);
		helper.setAdditionalLabelBindingAttributes(txtExpirationDatebd,
				"txtExpirationDate");

	}

	/**
	 * An unknown control name does nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// This reduces to exclude or not hidden: excluding always applies, while re-including is
		// skipped when the behavior reports the control as a hidden extended control.
		if ((ctrl != null)
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// Layout data is created when none exists, so the exclude flag has a place to be
			// stored.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility is set along with the flag because exclude alone only removes the space.
			// For example, excludeField("txtCardHolder", true) hides the label and sets its
			// GridData.exclude to true. The parent is not relaid out here, so the gap closes only
			// on the next layout.
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Changes visibility only; the control keeps its space in the layout.
	 */
	void showField(String ctrlName, boolean visible) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	boolean setEditable(String ctrlName, boolean enable) {
		Method method;
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// The method is looked up on the runtime class of the control. The Label, Group
				// and Composite controls built here have no public setEditable(boolean), so for
				// them the lookup throws NoSuchMethodException and the method returns false.
				method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method)
					return false;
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
		} else {
			return false;
		}
	}

	boolean setText(String ctrlName, String text) {
		Method method;
		Control ctrl = myBehavior.getControl(ctrlName);

		if (null != ctrl) {
			try {
				// Label and Group have a public setText(String), so it succeeds for them;
				// Composite has none, so it returns false.
				method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
				// A null text throws NullPointerException when it is copied into a new String, and
				// that exception is not caught by the handlers below.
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
		} else {
			return false;
		}
	}

	/**
	 * This method will return the form id.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Return the help context id you want to associate with your form.
	 * 
	 * @return
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * Method to return YRCPanelHolder associated with this panel.
	 * 
	 * @return YRCPanelHolder
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns the panel that contains all the UI elements for the screen.
	 * 
	 * @return Composite
	 */
	public Composite getRootPanel() {
		// All widgets are created directly on this composite, so the panel is its own root.
		return this;
	}

	@Override
	public boolean setFocus() {
		// Returns whatever the helper reports, rather than moving focus itself.
		return helper.setFocus();
	}

	public YCDCreditCardDisplayPanelBehavior getBehavior() {
		return myBehavior;
	}

	public YCDCreditCardDisplayPanelHelper getHelper() {
		return this.helper;
	}
}
