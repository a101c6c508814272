/*
 * Builds an SWT wizard page for a credit card's bill-to address, with a checkbox across the top, a
 * container that later holds an address capture panel, and a Back/Confirm button bar. The
 * constructors check whether the page's grandparent is an order-entry or multi-add-line wizard,
 * and that choice decides which action IDs are bound to the buttons. The three-argument
 * constructor creates the behavior last, and the behavior's initPage then calls createAddress to
 * embed and register the address panel. The checkbox switches between loading the order's bill-to
 * address read-only and re-enabling editing, and records the choice in
 * isAddressDifferentFromOrder, which the behavior reads when saving.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

@SuppressWarnings("serial")
public class YCDAddBillToAddressforCreditCard extends Composite implements
		IYRCComposite {

	private  Composite         	pnlRoot    = null;
	private YCDAddBillToAddressforCreditCardBehavior mybehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard";
	private YRCWizardBehavior wizBehavior;


	private org.eclipse.swt.widgets.Composite composite = null;
	private Button confirm_btn = null;
	private Button Btn_Back;
	private Composite composite4 = null;

	private YCDAddressCaptureWizard addressPage = null;
	private Button checkBox;
	/**
	 * Starts true and is set false only while the checkbox is checked; the behavior reads it
	 * through isAddressDifferent to decide whether to attach a separate bill-to to the payment
	 * method or strip one.
	 */
	protected boolean isAddressDifferentFromOrder = true;
	private Composite adress = null;
	/**
	 * Defaults to true and is cleared only when the grandparent is an order-entry or
	 * multi-add-line wizard; setBindingsforBtns reads it to pick the button actions.
	 */
	private boolean isPaymentWizard = true;

	/**
	 * Creates the bill-to address page without a behavior.
	 * 
	 * @param aParentComp
	 * @param aStyle
	 */
	public YCDAddBillToAddressforCreditCard(Composite aParentComp, int aStyle) {
		super(aParentComp, aStyle);
		// The wizard is looked up on the grandparent of this page, not the direct parent.
		if ((aParentComp.getParent() instanceof YCDOrderEntryWizard) || aParentComp.getParent() instanceof YCDMultiAddLineWizard)
			isPaymentWizard = false;
		
		initialize();
		setBindingForComponents();
	}
	
	/**
	 * Order matters here: initialize creates the widgets the bindings attach to, isPaymentWizard
	 * must already be set for setBindingsforBtns, and the behavior is created last so it receives
	 * a fully built page.
	 */
	public YCDAddBillToAddressforCreditCard(Composite aParentComp, int aStyle,
			Object inputObject) {
		super(aParentComp, aStyle);
		if ((aParentComp.getParent() instanceof YCDOrderEntryWizard) || aParentComp.getParent() instanceof YCDMultiAddLineWizard) {
			isPaymentWizard = false;
		}
		
		initialize();
		setBindingForComponents();
		setBindingsforBtns();
		mybehavior  = new YCDAddBillToAddressforCreditCardBehavior(this, SWT.NONE, inputObject);
	}
	
	/**
	 * Requires createComposite4 to have run, since both buttons must exist; each gets binding data
	 * under the key "YRCButtonBindingDefination", with payment actions or order-entry actions
	 * depending on isPaymentWizard.
	 */
	private void setBindingsforBtns() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		if (isPaymentWizard)
			buttonBindingData
			.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction");
		else
			buttonBindingData
			.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		confirm_btn.setData("YRCButtonBindingDefination",
				buttonBindingData);
		
		YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
		if (isPaymentWizard)
		buttonBindingData1
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodBackAction");
		else
			buttonBindingData1
			.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		buttonBindingData1.setActionHandlerEnabled(true);
		buttonBindingData1.setName("btnBack");
		Btn_Back.setData("YRCButtonBindingDefination",
				buttonBindingData1);
	}
	
	
	private void setBindingForComponents() {
		
		// The checkbox binding carries only a name and no action ID; its behavior comes from the
		// selection listener added in createRootPanel.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("checkBox");
		checkBox.setData("YRCButtonBindingDefination",
				buttonBindingData);
	}

	/**
	 * This method initializes this composite: builds the root panel and sets
	 * the layout and size.
	 * 
	 */
	private void initialize() {
		// Create UI fields
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(520, 378));
	}

	/**
	 * @return the form id for this composite
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @return The root panel implemented by this composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * @return YRCWizardBehavior Implementation specific instance
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Sets the implementation specific wizardbehavior for this composite
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalIndent = 5;
		// Spanning all three columns puts the checkbox alone on the first row.
		gridData1.horizontalSpan = 3;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		// Three equal-width columns; the address container then takes two of them and the button
		// bar all three.
		gridLayout1.makeColumnsEqualWidth = true;
		gridLayout1.numColumns = 3;
		gridLayout1.marginHeight = 0;
		gridLayout1.marginWidth = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlroot");
		pnlRoot.setLayout(gridLayout1);
		checkBox = new Button(getRootPanel(), SWT.CHECK);
		checkBox.setLayoutData(gridData1);
		checkBox.setText("Use_Bill_To");
		checkBox.setData("yrc:customType",
				"TaskCompWithBoldLarge");
		checkBox.setData("name", "checkBox");
		// SWT does not raise selection events for programmatic setSelection calls, so this
		// listener runs only on user clicks and passes the new checked state on.
		checkBox.addSelectionListener(new SelectionAdapter() {				
					public void widgetSelected(SelectionEvent e) {				
						handleBillToAddressCheckBoxSelection(checkBox
								.getSelection());
					}
		});
		// Creation order fixes grid placement: the address container (span 2) goes on row two,
		// leaving the third cell empty, and the button bar (span 3) cannot fit there and wraps to
		// row three.
		createComposite();
		createComposite4();
	}

	/**
	 * This method initializes composite4
	 * 
	 */
	private void createComposite4() {
		GridData gridData1 = new GridData();
		// END right-aligns the button bar, and CENTER centres it vertically in its row.
		gridData1.horizontalAlignment = GridData.END;
		gridData1.horizontalSpan = 3;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		GridData gridData11 = new GridData();
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData9.heightHint = 25;
		gridData9.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.heightHint = 25;
		// Back is fixed at 160 by 25 pixels, while Confirm has only a height hint and takes its
		// natural width; the two-column layout is not equal width.
		gridData11.widthHint=160;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		composite4 = new Composite(getRootPanel(), SWT.NONE);
		composite4.setLayout(gridLayout4);
		composite4.setLayoutData(gridData1);
		composite4.setData("yrc:customType", "TaskComposite");
		composite4.setData("name", "composite4");
		Btn_Back = new Button(composite4, SWT.NONE);
		Btn_Back.setLayoutData(gridData11);
		Btn_Back.setText("Add_Payment_Back");
		
		confirm_btn = new Button(composite4, SWT.NONE);
		confirm_btn.setText("Confirm_Btn");
		confirm_btn.setLayoutData(gridData9);
		
	}

	public boolean canFlipToNextPage() {
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	public String getHelpId() {

		return null;
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		// Spans two columns and grabs excess space both ways, so the address panel added later
		// gets all remaining room.
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		// Zero margins and spacing let the embedded address panel fill this container edge to
		// edge.
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		composite = new org.eclipse.swt.widgets.Composite(getRootPanel(),
				SWT.NONE);
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		composite.setData("name", "composite");
	}
	
	public YCDAddBillToAddressforCreditCardBehavior getPageBehavior() {
		return mybehavior;
	}
	
	@Override
	public boolean setFocus() {
		// Each time the page takes focus, the header title is reset from a localized string; focus
		// is not passed to any child control.
		YCDHeaderUtil
				.setHeaderTitle(YRCPlatformUI.getString("YCD_ADD_PAYMENT_BILLTO_TITLE"));
		return true;
	}
	
	/**
	 * Needs mybehavior to exist, which is why the behavior's initPage calls it rather than the
	 * constructor; mybehavior is passed to the panel as the implementation of its AddressObserver.
	 */
	public void createAddress() {
		GridData gridData7 = new GridData();
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		addressPage = new YCDAddressCaptureWizard(composite,
				SWT.NONE, YCDApplicationContext.getInstance()
						.getEnterpriseCode(), null,mybehavior, false);
		addressPage.setLayoutData(gridData7);
		addressPage.setData("name", "adressadress");		
		addressPage.hidebtns();
		addressPage.isitpopup(false);
		// The panel is added after the first layout, so the whole tree is re-laid out; the
		// behavior then registers the new controls for binding.
		pnlRoot.layout(true, true);
		mybehavior.addAndBindNewControl(addressPage);

	}

	 public void setAddressNow( Element e ){
		// Takes Order/PersonInfoBillTo from the order, loads a PersonInfo copy into the panel,
		// locks all fields, and turns off address verification.
		Element ePersonInfoElement = getTheAddressElement(YRCXmlUtils
				.getXPathElement(e, "Order/PersonInfoBillTo"));
		addressPage.resetAddressModel(ePersonInfoElement);
		addressPage.disableAll();
		addressPage.setVerificationReqd(false);
	}
	/**
	 * Always returns a new, detached PersonInfo element; attributes are copied only when the
	 * source is non-null and not itself named PersonInfo, so an order with no bill-to yields an
	 * empty element.
	 */
	private Element getTheAddressElement(Element ePersonInfo) {
		Element pInfo = YRCXmlUtils.createDocument("PersonInfo")
				.getDocumentElement();
		if (ePersonInfo != null && !ePersonInfo.getNodeName().equals("PersonInfo")) {
			YRCXmlUtils.setAttributes(ePersonInfo, pInfo);
		}
		return pInfo;
	}

	protected void enableControls() {
		addressPage.enableCtrls();
	}

	public boolean isAddressDifferent() {
		return isAddressDifferentFromOrder;
	}
	
	public void handleBillToAddressCheckBoxSelection(boolean chkSelected) {
		// Checked loads the order's address through the behavior, which holds the order element;
		// unchecked re-enables the fields but keeps whatever values they already show.
		if (chkSelected) {
			mybehavior.setAddressNow();
			isAddressDifferentFromOrder = false;
		} else {
			isAddressDifferentFromOrder = true;
			enableControls();
		}
	}

	public YCDAddressCaptureWizard getAddressPage() {
		return addressPage;
	}

	public void selectBillToAddressCheckbox(boolean selectCheckBox) {
		// Programmatic selection fires no listener, so callers must also call
		// handleBillToAddressCheckBoxSelection.
		checkBox.setSelection(selectCheckBox);		
	}
	
}
