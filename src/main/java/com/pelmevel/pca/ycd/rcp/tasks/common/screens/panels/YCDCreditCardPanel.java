/*
 * Builds an SWT composite that shows one stored credit card: a title row with edit and delete
 * links, and below it a two-column body of labelled read-only fields plus a default-payment
 * checkbox. The constructor creates the helper, lays out the widgets, then attaches a binding
 * definition to each widget through setData. These definitions read from the "paymentmethod"
 * model, and the checkbox also writes to "output". The helper is notified after each of these
 * stages. The behavior is created last and handed to the helper. The package-private field methods
 * look controls up by name through it, and the behavior reaches the package-private widget fields
 * directly to hide or show them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

public class YCDCreditCardPanel extends Composite implements IYRCComposite {

	private YCDCreditCardPanelBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior and returned by getFormId; it holds this class's
	 * fully qualified name.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDCreditCardPanel";
	private YCDCreditCardPanelHelper helper;

	/**
	 * Package-private so YCDCreditCardPanelBehavior, in the same package, can read these widgets
	 * directly in hideOrShowControl and setDefaultFlag.
	 */
	Link lnkModify;
	Link lnkDelete;
	Composite pnlCreditCartTitle;
	Composite pnlCreditCardBody;
	Text txtCreditCardType;
	Text txtCardHolder;
	Text txtCreditCardNo;
	Text txtExpirationDate;
	Label lblCreditCardTitle;
	Label lblType;
	Label lblCardHolder;
	Label lblCreditCardNo;
	Label lblExpirationDate;
	Button chkIsDefaultMethod;

	/**
	 * Same as the three-argument constructor with a null input.
	 */
	public YCDCreditCardPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * Order matters: the helper is created before initialize because the paint and selection
	 * listeners, and the binding code, call it. screenInitialized runs once the widgets exist, and
	 * bindingRegistered runs once every binding definition is attached.
	 */
	public YCDCreditCardPanel(Composite parent, int style, Object input) {

		super(parent, style);
		this.helper = new YCDCreditCardPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// Until this line myBehavior is null, so enableField, excludeField, showField, setEditable
		// and setText must not be called during construction.
		this.myBehavior = new YCDCreditCardPanelBehavior(this, FORM_ID, input,
				helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// The name "this" matches the name the paint listener passes to helper.paintControl, so
		// the helper can identify the root panel.
		this.setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 1;
		thislayout.verticalSpacing = 1;
		thislayout.marginHeight = 1;
		thislayout.marginWidth = 1;
		this.setLayout(thislayout);
		this.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "this");
			}
		});
		// The root GridLayout has one column, so creating the title first places it above the
		// body.
		createPnlCreditCartTitle();
		createPnlCreditCardBody();
	}

	private void createPnlCreditCardBody() {
		// The body grabs excess space in both directions and so takes whatever height is left,
		// while the title only grabs horizontal space and keeps its preferred height.
		pnlCreditCardBody = new Composite(this, SWT.NONE);
		pnlCreditCardBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCreditCardBody.setData("name", "pnlCreditCardBody");
		GridData pnlCreditCardBodylayoutData = new GridData();
		pnlCreditCardBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlCreditCardBodylayoutData.verticalAlignment = SWT.FILL;
		pnlCreditCardBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCreditCardBodylayoutData.grabExcessVerticalSpace = true;
		pnlCreditCardBody.setLayoutData(pnlCreditCardBodylayoutData);
		// Two columns: each label is followed by its value text in the same row, and the checkbox
		// spans both columns.
		GridLayout pnlCreditCardBodylayout = new GridLayout(2, false);
		pnlCreditCardBody.setLayout(pnlCreditCardBodylayout);
		lblType = new Label(pnlCreditCardBody, SWT.LEFT);
		GridData lblTypelayoutData = new GridData();
		lblTypelayoutData.verticalAlignment = SWT.CENTER;
		lblType.setLayoutData(lblTypelayoutData);
		lblType.setText("DS_Credit_Card_Type");
		// Each value field is READ_ONLY, so the user cannot type into it; values arrive only
		// through the bindings set up in setBindingForComponents.
		txtCreditCardType = new Text(pnlCreditCardBody, SWT.READ_ONLY);
		GridData txtCreditCardTypelayoutData = new GridData();
		txtCreditCardTypelayoutData.horizontalAlignment = SWT.FILL;
		txtCreditCardTypelayoutData.grabExcessHorizontalSpace = true;
		txtCreditCardType.setLayoutData(txtCreditCardTypelayoutData);
		txtCreditCardType.setData("yrc:customType", "Text");
		lblCardHolder = new Label(pnlCreditCardBody, SWT.LEFT);
		GridData lblCardHolderlayoutData = new GridData();
		lblCardHolderlayoutData.verticalAlignment = SWT.CENTER;
		lblCardHolder.setLayoutData(lblCardHolderlayoutData);
		lblCardHolder.setText("Card_Holder");
		txtCardHolder = new Text(pnlCreditCardBody, SWT.READ_ONLY);
		GridData txtCardHolderlayoutData = new GridData();
		txtCardHolderlayoutData.horizontalAlignment = SWT.FILL;
		txtCardHolderlayoutData.grabExcessHorizontalSpace = true;
		txtCardHolder.setLayoutData(txtCardHolderlayoutData);
		txtCardHolder.setData("yrc:customType", "Text");
		lblCreditCardNo = new Label(pnlCreditCardBody, SWT.LEFT);
		GridData lblCreditCardNolayoutData = new GridData();
		lblCreditCardNolayoutData.verticalAlignment = SWT.CENTER;
		lblCreditCardNo.setLayoutData(lblCreditCardNolayoutData);
		lblCreditCardNo.setText("Credit_Card_Number");
		txtCreditCardNo = new Text(pnlCreditCardBody, SWT.READ_ONLY);
		GridData txtCreditCardNolayoutData = new GridData();
		txtCreditCardNolayoutData.horizontalAlignment = SWT.FILL;
		txtCreditCardNolayoutData.grabExcessHorizontalSpace = true;
		txtCreditCardNo.setLayoutData(txtCreditCardNolayoutData);
		txtCreditCardNo.setData("yrc:customType", "Text");
		lblExpirationDate = new Label(pnlCreditCardBody, SWT.LEFT);
		GridData lblExpirationDatelayoutData = new GridData();
		lblExpirationDatelayoutData.verticalAlignment = SWT.CENTER;
		lblExpirationDate.setLayoutData(lblExpirationDatelayoutData);
		lblExpirationDate.setText("DS_Expiration_Date");
		txtExpirationDate = new Text(pnlCreditCardBody, SWT.READ_ONLY);
		GridData txtExpirationDatelayoutData = new GridData();
		txtExpirationDatelayoutData.horizontalAlignment = SWT.FILL;
		txtExpirationDatelayoutData.grabExcessHorizontalSpace = true;
		txtExpirationDate.setLayoutData(txtExpirationDatelayoutData);
		txtExpirationDate.setData("yrc:customType", "Text");
		// The checkbox starts invisible and with GridData.exclude set, so it takes no space until
		// the behavior's showDefaultFlag shows it. END alignment with vertical grab pushes it to
		// the bottom of the body.
		chkIsDefaultMethod = new Button(pnlCreditCardBody, SWT.CHECK);
		GridData chkIsDefaultMethodlayoutData = new GridData();
		chkIsDefaultMethodlayoutData.horizontalIndent = 5;
		chkIsDefaultMethodlayoutData.verticalAlignment = SWT.END;
		chkIsDefaultMethodlayoutData.grabExcessVerticalSpace = true;
		chkIsDefaultMethodlayoutData.horizontalSpan = 2;
		chkIsDefaultMethodlayoutData.exclude = true;
		chkIsDefaultMethod.setLayoutData(chkIsDefaultMethodlayoutData);
		chkIsDefaultMethod.setData("yrc:customType", "Label");
		chkIsDefaultMethod.setVisible(false);
		chkIsDefaultMethod.setText("Default_Payment_Method");
		// Both selection callbacks only forward the event to the helper, tagged with the control's
		// name.
		chkIsDefaultMethod.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "chkIsDefaultMethod");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "chkIsDefaultMethod");
			}
		});
	}

	/**
	 * Three columns: the title label fills the spare width, so the two links are pushed to the
	 * right end of the row.
	 */
	private void createPnlCreditCartTitle() {
		pnlCreditCartTitle = new Composite(this, SWT.NONE);
		pnlCreditCartTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCreditCartTitle.setData("name", "pnlCreditCartTitle");
		GridData pnlCreditCartTitlelayoutData = new GridData();
		pnlCreditCartTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlCreditCartTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlCreditCartTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCreditCartTitle.setLayoutData(pnlCreditCartTitlelayoutData);
		GridLayout pnlCreditCartTitlelayout = new GridLayout(3, false);
		pnlCreditCartTitlelayout.horizontalSpacing = 2;
		pnlCreditCartTitlelayout.verticalSpacing = 2;
		pnlCreditCartTitlelayout.marginHeight = 2;
		pnlCreditCartTitlelayout.marginWidth = 2;
		pnlCreditCartTitle.setLayout(pnlCreditCartTitlelayout);
		lblCreditCardTitle = new Label(pnlCreditCartTitle, SWT.LEFT);
		GridData lblCreditCardTitlelayoutData = new GridData();
		lblCreditCardTitlelayoutData.horizontalAlignment = SWT.FILL;
		lblCreditCardTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblCreditCardTitlelayoutData.grabExcessHorizontalSpace = true;
		lblCreditCardTitle.setLayoutData(lblCreditCardTitlelayoutData);
		lblCreditCardTitle.setData("yrc:customType", "NoTheme");
		lblCreditCardTitle.setText("Credit_Card_Title");
		// The modify link starts hidden and excluded, while the delete link starts visible. The
		// behavior's showDeleteOption later sets both to the same state.
		lnkModify = new Link(pnlCreditCartTitle, SWT.NONE);
		GridData lnkModifylayoutData = new GridData();
		lnkModifylayoutData.horizontalAlignment = SWT.END;
		lnkModifylayoutData.verticalAlignment = SWT.CENTER;
		lnkModifylayoutData.exclude = true;
		lnkModify.setLayoutData(lnkModifylayoutData);
		lnkModify.setData("yrc:customType", "NoTheme");
		lnkModify.setVisible(false);
		lnkModify.setText("Link_Edit");
		lnkDelete = new Link(pnlCreditCartTitle, SWT.NONE);
		GridData lnkDeletelayoutData = new GridData();
		lnkDeletelayoutData.horizontalAlignment = SWT.END;
		// The 5-pixel indent separates the delete link from the modify link when both are shown.
		lnkDeletelayoutData.horizontalIndent = 5;
		lnkDeletelayoutData.verticalAlignment = SWT.CENTER;
		lnkDelete.setLayoutData(lnkDeletelayoutData);
		lnkDelete.setData("yrc:customType", "NoTheme");
		lnkDelete.setText("Link_Delete");
	}

	/**
	 * Builds one binding object per widget, stores it under a key specific to the widget kind, and
	 * then lets the helper add further attributes to it. Controls are named here with the same
	 * strings that enableField, excludeField and the behavior use for lookup.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblTypebd = new YRCLabelBindingData();
		lblTypebd.setName("lblType");
		lblType.setData("YRCLabelBindingDefinition", lblTypebd);
		helper.setAdditionalLabelBindingAttributes(lblTypebd, "lblType");
		YRCTextBindingData txtCreditCardTypebd = new YRCTextBindingData();
		txtCreditCardTypebd.setName("txtCreditCardType");
		// The behavior's evaluateDynamicBinding has a branch for each of the four dynamic text
		// controls, keyed by these same names.
		txtCreditCardTypebd.setDynamic(true);
		txtCreditCardTypebd
				.setSourceBinding("paymentmethod:/CustomerPaymentMethod/@CreditCardType");
		txtCreditCardType.setData("YRCTextBindingDefination",
				txtCreditCardTypebd);
		helper.setAdditionalTextBindingAttributes(txtCreditCardTypebd,
				"txtCreditCardType");
		YRCLabelBindingData lblCardHolderbd = new YRCLabelBindingData();
		lblCardHolderbd.setName("lblCardHolder");
		lblCardHolder.setData("YRCLabelBindingDefinition", lblCardHolderbd);
		helper.setAdditionalLabelBindingAttributes(lblCardHolderbd,
				"lblCardHolder");
		YRCTextBindingData txtCardHolderbd = new YRCTextBindingData();
		txtCardHolderbd.setName("txtCardHolder");
		txtCardHolderbd.setDynamic(true);
		// The four attributes are the ones evaluateDynamicBinding reads for the holder:
		// CreditCardName if present, else a name built from FirstName, MiddleName and LastName.
		txtCardHolderbd
				.setSourceBinding("paymentmethod:/CustomerPaymentMethod@CreditCardName;paymentmethod:/CustomerPaymentMethod@FirstName;paymentmethod:/CustomerPaymentMethod@MiddleName;paymentmethod:/CustomerPaymentMethod@LastName");
		txtCardHolder.setData("YRCTextBindingDefination", txtCardHolderbd);
		helper.setAdditionalTextBindingAttributes(txtCardHolderbd,
				"txtCardHolder");
		YRCLabelBindingData lblCreditCardNobd = new YRCLabelBindingData();
		lblCreditCardNobd.setName("lblCreditCardNo");
		// This label is marked dynamic, but evaluateDynamicBinding has no branch for
		// "lblCreditCardNo" and returns null for it.
		lblCreditCardNobd.setDynamic(true);
		lblCreditCardNo.setData("YRCLabelBindingDefinition", lblCreditCardNobd);
		helper.setAdditionalLabelBindingAttributes(lblCreditCardNobd,
				"lblCreditCardNo");
		YRCTextBindingData txtCreditCardNobd = new YRCTextBindingData();
		txtCreditCardNobd.setName("txtCreditCardNo");
		txtCreditCardNobd.setDynamic(true);
		txtCreditCardNobd
				.setSourceBinding("paymentmethod:/CustomerPaymentMethod@DisplayCreditCardNo");
		txtCreditCardNo.setData("YRCTextBindingDefination", txtCreditCardNobd);
		helper.setAdditionalTextBindingAttributes(txtCreditCardNobd,
				"txtCreditCardNo");
		YRCLabelBindingData lblExpirationDatebd = new YRCLabelBindingData();
		lblExpirationDatebd.setName("lblExpirationDate");
		lblExpirationDate.setData("YRCLabelBindingDefinition",
				lblExpirationDatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationDatebd,
				"lblExpirationDate");
		YRCTextBindingData txtExpirationDatebd = new YRCTextBindingData();
		txtExpirationDatebd.setName("txtExpirationDate");
		txtExpirationDatebd.setDynamic(true);
		txtExpirationDatebd
				.setSourceBinding("paymentmethod:/CustomerPaymentMethod@CreditCardExpDate");
		txtExpirationDate.setData("YRCTextBindingDefination",
				txtExpirationDatebd);
		helper.setAdditionalTextBindingAttributes(txtExpirationDatebd,
				"txtExpirationDate");
		YRCButtonBindingData chkIsDefaultMethodbd = new YRCButtonBindingData();
		chkIsDefaultMethodbd.setName("chkIsDefaultMethod");
		// The checkbox both reads and writes IsDefaultMethod. A source value of "Y" shows it
		// checked, and unchecking writes "N" to the output model.
		chkIsDefaultMethodbd
				.setSourceBinding("paymentmethod:/CustomerPaymentMethod/@IsDefaultMethod");
		chkIsDefaultMethodbd
				.setTargetBinding("output:/CustomerPaymentMethod/@IsDefaultMethod");
		chkIsDefaultMethodbd.setCheckedBinding("Y");
		chkIsDefaultMethodbd.setUnCheckedBinding("N");
		chkIsDefaultMethod
				.setData("YRCButtonBindingDefination", chkIsDefaultMethodbd);
		helper.setAdditionalButtonBindingAttributes(chkIsDefaultMethodbd,
				"chkIsDefaultMethod");
		YRCLabelBindingData lblCreditCardTitlebd = new YRCLabelBindingData();
		lblCreditCardTitlebd.setName("lblCreditCardTitle");
		lblCreditCardTitle.setData("YRCLabelBindingDefinition",
				lblCreditCardTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCreditCardTitlebd,
				"lblCreditCardTitle");
		YRCLinkBindingData lnkModifybd = new YRCLinkBindingData();
		lnkModifybd.setName("lnkModify");
		// Each link runs its own action by id: modify and delete point to different action
		// classes.
		lnkModifybd.setActionHandlerEnabled(true);
		lnkModifybd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions.YCDPaymentMethodModifyAction");
		lnkModify.setData("YRCLinkBindingDefination", lnkModifybd);
		helper.setAdditionalLinkBindingAttributes(lnkModifybd, "lnkModify");
		YRCLinkBindingData lnkDeletebd = new YRCLinkBindingData();
		lnkDeletebd.setName("lnkDelete");
		lnkDeletebd.setActionHandlerEnabled(true);
		lnkDeletebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions.YCDCreditCardDeleteAction");
		lnkDelete.setData("YRCLinkBindingDefination", lnkDeletebd);
		helper.setAdditionalLinkBindingAttributes(lnkDeletebd, "lnkDelete");
	}

	/**
	 * When no control has this name, the call does nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hiding always applies. Showing applies only when the behavior does not report the control as
	 * a hidden extended control, so a hidden extension field stays hidden. A missing layout data
	 * gets a new GridData. For layout data that is neither GridData nor RowData, only visibility
	 * changes. The exclude flag takes effect on the parent's next layout pass.
	 */
	void excludeField(String ctrlName, boolean exclude) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility and exclude are set together so a hidden control also gives up its
				// space. For example, excludeField("lnkModify", false) makes the link visible and
				// sets exclude to false.
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}

	/**
	 * Unlike excludeField, this changes only visibility, so a hidden control still occupies its
	 * layout cell.
	 */
	void showField(String ctrlName, boolean visible) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Control has no setEditable, so it is looked up by reflection. It works for Text, while a
	 * control without a public setEditable(boolean) hits NoSuchMethodException. True is returned
	 * only after the call succeeds, and any lookup or invocation failure, or an unknown name,
	 * gives false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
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
	 * Looks up a public setText(String) by reflection so any control kind that has one (Label,
	 * Text, Button, Link) can be set by name. It returns true only after a successful call and
	 * false for an unknown name or any reflection failure.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method) {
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

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id and no panel holder are supplied. Both return null.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The panel itself is the root composite.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus handling is left entirely to the helper.
	 */
	@Override
	public boolean setFocus() {
		return this.helper.setFocus();
	}

	/**
	 * Returns null if called before the constructor has finished.
	 */
	public YCDCreditCardPanelBehavior getBehavior() {
		return this.myBehavior;
	}

	public YCDCreditCardPanelHelper getHelper() {
		return helper;
	}
}
