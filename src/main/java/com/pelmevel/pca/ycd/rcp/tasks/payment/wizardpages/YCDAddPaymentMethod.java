/*
 * Builds a wizard page where the user picks a payment type from a combo and then fills in a detail
 * panel chosen for that type. Construction lays out a content area (type label and combo, an empty
 * holder for the detail panel, spacer rows) and a button row (Back and Next/Confirm). It then
 * attaches naming and binding metadata to the widgets. Whether the grandparent of the parent is an
 * order-entry or multi-add-line wizard decides which action ids the buttons carry. Each combo
 * selection disposes the old detail panel, asks the page behavior for the type's payment group,
 * builds and binds a new panel, and relabels and rebinds the Next button.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.obbenor.ssdcs.YCDCreditCardDetails;
import com.obbenor.ssdcs.YCDSVCDetails;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.IYCDPaymentMethodPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDCheckDetails;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDCustomerAccountDetails;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDOtherPaymentMethodDetails;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPrePaidDetails;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Page composite; getters at the end expose the chosen type, its group and the current detail
 * panel with its behavior to the rest of the wizard.
 */
public class YCDAddPaymentMethod extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;

	/**
	 * Returned by getFormId; the value is this class's fully qualified name.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod";

	/**
	 * Created only by the three-argument constructor, after all widgets exist; the combo listener
	 * reads field values, payment groups and bindings through it.
	 */
	private YCDAddPaymentMethodBehavior mybehavior;

	private YRCWizardBehavior wizBehavior;

	private Composite pnlPaymentMethod = null;

	private Composite composite = null;

	private Composite composite1 = null;

	private Composite composite6 = null;

	private Composite composite7 = null;

	private Composite pnl0 = null;

	private Composite btnPnl = null;

	private Composite nextbtnParentpnl = null;

	/**
	 * Replaced each time a detail panel is built, so it always belongs to the most recently built
	 * panel; getPanelBehavior returns it.
	 */
	private IYCDPaymentMethodPanelBehavior pnlPaymentMethodBehavior = null;

	private Label label = null;

	private Label label18 = null;

	private Label label19 = null;;

	private Button btn_Next = null;

	private Button Back_btn = null;

	private Combo combo = null;

	/**
	 * Kept as a field because the combo listener reuses this same layout data for each newly built
	 * detail panel.
	 */
	private GridData gridData3;

	/**
	 * Passed unchanged to every detail panel constructor; stays null when the two-argument
	 * constructor is used.
	 */
	private Object input = null;

	/**
	 * Code of the selected payment type, read from the behavior under the binding name
	 * "cmbPaymnetType"; null until the first selection.
	 */
	protected String cmbFieldValue;
	
    protected Element ePaymentMethod;

	/**
	 * Starts empty, so getPaymentGroup returns "" rather than null before any selection.
	 */
	protected String paymentGroupValue = "";
	
	/**
	 * True unless the page sits inside an order-entry or multi-add-line wizard; it selects between
	 * payment and order-entry action ids.
	 */
	private boolean isPaymentWizard = true;

	/**
	 * This is the default constructor
	 */
	public YCDAddPaymentMethod(Composite parent, int style) {
		super(parent, style);
		// The wizard test looks at the parent's parent, not the direct parent, and must run before
		// setBindingForComponents, which reads the flag.
		if((Object) parent.getParent() instanceof YCDOrderEntryWizard || (Object) parent.getParent() instanceof YCDMultiAddLineWizard){
			isPaymentWizard = false;
		}
		// initialize creates every widget; setBindingForComponents calls setData on those fields,
		// so swapping the two calls would hit null fields.
		initialize();
		setBindingForComponents();
	}

	/**
	 * Same setup as the other constructor, plus it keeps the input object and creates the page
	 * behavior last, once all widgets and their binding data exist.
	 */
	public YCDAddPaymentMethod(Composite parent, int style, Object inputObject) {
		super(parent, style);
		this.input = inputObject;
		if((Object) parent.getParent() instanceof YCDOrderEntryWizard || (Object) parent.getParent() instanceof YCDMultiAddLineWizard){
			isPaymentWizard = false;
		}
		initialize();
		setBindingForComponents();
		mybehavior = new YCDAddPaymentMethodBehavior(this, 0, inputObject);
	}

	/**
	 * Names the static panels and sets the first button and combo bindings. For example, in the
	 * payment wizard Next is bound to the payment confirm action and Back to the payment back
	 * action; inside an order-entry wizard they get the order-entry confirm and previous actions
	 * instead.
	 */
	private void setBindingForComponents() {
		composite.setData("name", "composite");
		composite1.setData("name", "composite1");
		composite6.setData("name", "composite6");

		composite7.setData("name", "composite7");
		pnl0.setData("name", "pnl0");
		btnPnl.setData("name", "btnPnl");
		nextbtnParentpnl.setData("name", "nextbtnParentpnl");
		label.setData("name", "label");
		label18.setData("name", "label18");
		label19.setData("name", "label19");
		pnlRoot.setData("name", "pnlRoot");

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		if(isPaymentWizard)
			buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction");
		else
			buttonBindingData
			.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btn_Next.setData("YRCButtonBindingDefination", buttonBindingData);

		YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
		
		if(isPaymentWizard)
			buttonBindingData1
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodBackAction");
		else
			buttonBindingData1
			.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		
		buttonBindingData1.setActionHandlerEnabled(true);
		buttonBindingData1.setName("btnBack");
		Back_btn.setData("YRCButtonBindingDefination", buttonBindingData1);

		// The combo's entries come from the PaymentList model at PaymentTypeList/PaymentType. Each
		// shows PaymentTypeDescription and uses PaymentType as its code, and the chosen code is
		// written to /PaymentMethod/@PaymentType with localized descriptions.
		YRCComboBindingData comboBd = new YRCComboBindingData();
		comboBd.setCodeBinding("PaymentType");
		comboBd.setDescriptionBinding("PaymentTypeDescription");
		comboBd
				.setListBinding("PaymentList:PaymentTypeList/PaymentType");
		comboBd.setTargetBinding("/PaymentMethod/@PaymentType");
		comboBd.setName("cmbPaymnetType");
		comboBd.setLocalized(true);
		combo.setData("YRCComboBindingDefination", comboBd);

	}

	/**
	 * The page itself uses a one-column grid with no margins or spacing, so the root panel fills
	 * it edge to edge; the fixed size is only the starting size.
	 */
	private void initialize() {

		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 0;
		this.createRootPanel();
		this.setLayout(gridLayout3);

		this.setSize(new org.eclipse.swt.graphics.Point(603, 437));
	}

	public String getFormId() {

		return FORM_ID;
	}

	public Composite getRootPanel() {

		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {

		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior behavior) {
		wizBehavior = behavior;

	}

	/**
	 * This method initializes root panel
	 * 
	 */
	private void createRootPanel() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.makeColumnsEqualWidth = false;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout2);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("yrc:customType",
				"TaskComposite");
		// add Panel 0
		createPnl0();
		// add Button Panel
		createBtnPnl();

	}


	/**
	 * Always allows moving on, whatever has been selected.
	 */
	public boolean canFlipToNextPage() {
		return true;
	}

	/**
	 * Neither a panel holder nor a help id is supplied; both getters return null.
	 */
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
		// The content column spans two of pnl0's four equal columns. Its children are created in
		// display order (type row, detail holder, spacer row, empty label), because GridLayout
		// places children in creation order.
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalSpan = 2;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData32 = new GridData();
		gridData32.horizontalAlignment = GridData.BEGINNING;
		gridData32.widthHint = 50;
		gridData32.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.makeColumnsEqualWidth = false;
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 5;
		composite = new Composite(pnl0, SWT.NONE);
		composite.setLayout(gridLayout);
		// add Composite 1 
		createComposite1(); 
		// add composite6
		createComposite6();
		composite.setLayoutData(gridData4);
		// add composite 7
		createComposite7();
		label19 = new Label(composite,SWT.NONE);
		label19.setText("");
		label19.setLayoutData(gridData32);

	}

	/**
	 * This method initializes composite1	
	 *
	 */
	private void createComposite1() {
		// Two-column row: the label goes in the first cell and the combo created afterwards in the
		// second.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.widthHint = 130;
		gridData2.horizontalIndent = 22;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = SWT.CENTER;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.marginHeight = 5;
		gridLayout1.marginWidth = 10;
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.makeColumnsEqualWidth = false;

		GridData gridData1 = new GridData(GridData.FILL, GridData.FILL, true,
				false, 2, 1);
		gridData1.verticalSpan = 25;

		composite1 = new Composite(composite, SWT.NONE);
		composite1.setLayoutData(gridData1);
		composite1.setLayout(gridLayout1);

		label = new Label(composite1, SWT.NONE);
		label.setText("Payment_Type");
		label.setLayoutData(gridData2);

		// Must follow the label so the combo lands in the second grid column.
		this.createCombo();
	}


	/**
	 * This method initializes combo	
	 *
	 */
	private void createCombo() {
		// The combo and, later, each detail panel share this one layout data object: fill
		// horizontally with a 17-pixel indent and a 245-pixel width hint.
		gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.horizontalIndent = 17;
		gridData3.widthHint = 245;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		// Read-only, so only listed payment types can be chosen; seven entries are visible before
		// scrolling.
		combo = new Combo(composite1, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.V_SCROLL);
		combo.setVisibleItemCount(7);
		combo.setLayoutData(gridData3);
		combo.addSelectionListener(new SelectionListener() {

				// Rebuilds the detail area for the newly chosen payment type; only one detail
				// panel exists in composite6 at a time.
				public void widgetSelected(SelectionEvent e) {
				
					cmbFieldValue = mybehavior.getFieldValue("cmbPaymnetType");
					YRCPlatformUI.trace("sss   "+cmbFieldValue);
					// Disposes every child of the holder first; without this, panels from earlier
					// selections would stack inside composite6.
					Control[] childIterator = composite6.getChildren();
					int noOfChildren = childIterator.length;
					for (int k = 0; k < noOfChildren; k++) {
						childIterator[k].dispose();
					}
					// The dirty flag is reset only in the standalone payment wizard.
					if(isPaymentWizard)
						mybehavior.setDirty(false);
					// The behavior maps the type code to its group, which picks the kind of detail
					// panel.
					paymentGroupValue = mybehavior.getPaymentGroup(cmbFieldValue);
					mybehavior.getCreditCardElem();
					// A void group builds nothing: the holder stays empty and the Next button
					// keeps its previous state.
					if (!YRCPlatformUI.isVoid(paymentGroupValue)) {
						// Dispatch on group, then on code. For example, group "OTHER" with code
						// "check" or "Refund_Check" (compared ignoring case) gets the check panel,
						// "PRE_PAID" gets the prepaid panel, and any other OTHER code gets the
						// generic panel.
						if(YRCPlatformUI.equals(paymentGroupValue, "CREDIT_CARD"))
						{
							pnlPaymentMethod = new YCDCreditCardDetails(composite6, SWT.NONE,input);
							pnlPaymentMethodBehavior = ((YCDCreditCardDetails) pnlPaymentMethod).getBehavior();
							
						}
						else if(YRCPlatformUI.equals(paymentGroupValue, "STORED_VALUE_CARD"))
						
						{
							pnlPaymentMethod = new YCDSVCDetails(composite6, SWT.NONE, input);
							pnlPaymentMethodBehavior = ((YCDSVCDetails) pnlPaymentMethod).getBehavior();							
							// The stored-value-card panel is the only one that is told the
							// selected type code.
							pnlPaymentMethodBehavior.setPaymentType(cmbFieldValue);
						}
						else if(YRCPlatformUI.equals(paymentGroupValue, "CUSTOMER_ACCOUNT"))
						{
							pnlPaymentMethod = new YCDCustomerAccountDetails(composite6, SWT.NONE, input);
							pnlPaymentMethodBehavior = ((YCDCustomerAccountDetails) pnlPaymentMethod).getBehavior();							
						}
						else if(YRCPlatformUI.equals(paymentGroupValue, "OTHER"))
						{
							if(cmbFieldValue.equalsIgnoreCase("CHECK") || cmbFieldValue.equalsIgnoreCase("REFUND_CHECK") ){
								pnlPaymentMethod = new YCDCheckDetails(composite6, SWT.NONE, input);
								pnlPaymentMethodBehavior = ((YCDCheckDetails) pnlPaymentMethod).getBehavior();							
							}else
								if(cmbFieldValue.equalsIgnoreCase("PRE_PAID") ){
									pnlPaymentMethod = new YCDPrePaidDetails(composite6, SWT.NONE, input);
									pnlPaymentMethodBehavior = ((YCDPrePaidDetails) pnlPaymentMethod).getBehavior();							
								}else{
									pnlPaymentMethod = new YCDOtherPaymentMethodDetails(composite6, SWT.NONE, input);
									pnlPaymentMethodBehavior = ((YCDOtherPaymentMethodDetails) pnlPaymentMethod).getBehavior();							
								}
								
						}
						// Each new panel gets a fresh empty PaymentMethod root element, so values
						// entered for a previously chosen type are not carried over.
						Document PaymentMethod = YRCXmlUtils.createDocument("PaymentMethod");
						Element eNewPaymentMethod = PaymentMethod .getDocumentElement();
						pnlPaymentMethodBehavior.setInputModel(eNewPaymentMethod);
						pnlPaymentMethod.setData("name", "pnlPaymentMethod");
						/*
						 * This is the only place we make a call to bind the
						 * dynamic child of this form. The rest of the sub-panels
						 * are static and are bound at the form load time. You
						 * need to add this panel only to the root panel. Also
						 * you need to remove them whenever you destroy them and
						 * remove their mapping from the binding manager, if you
						 * need to.
						 */
						mybehavior.addAndBindNewControl(pnlPaymentMethod);
						// Border first, then a zero-margin, zero-spacing grid so the panel's
						// contents sit flush against the border.
						YCDScreenPanelUtils.addPanelBorder(pnlPaymentMethod);
						GridLayout gridLayout1 = new GridLayout();
						gridLayout1.horizontalSpacing = 0;
						gridLayout1.marginHeight = 0;
						gridLayout1.marginWidth = 0;
						gridLayout1.verticalSpacing = 0;
						pnlPaymentMethod.setLayout(gridLayout1);
						// An empty code disables Next. Otherwise the exact, case-sensitive code
						// "CREDIT_CARD" turns the button into "Btn_Next", and every other code
						// into "Confirm_Btn". The text must be set before setBindingForButton,
						// which chooses the action from it.
						if (YRCPlatformUI.isVoid(cmbFieldValue)) {
							btn_Next.setEnabled(false);
						} else {
							btn_Next.setEnabled(true);
							if(cmbFieldValue.equals(
											"CREDIT_CARD")){
								btn_Next.setText("Btn_Next");
								// have to bind next action
								setBindingForButton(btn_Next);
							}
							else{
								btn_Next.setText("Confirm_Btn");
								setBindingForButton(btn_Next);
							}
							// The holder of the button is bound again after its binding data was
							// replaced.
							mybehavior.addAndBindNewControl(nextbtnParentpnl);
						}
						// layout(true, true) recomputes sizes for composite6 and all its
						// descendants so the newly created panel is measured and shown.
						if(!YRCPlatformUI.isVoid(cmbFieldValue)){
							YCDScreenPanelUtils
									.addPanelBorder(pnlPaymentMethod);
							pnlPaymentMethod
									.setLayoutData(gridData3);
							composite6
									.layout(true, true);
						}
					}
					
				}

				// Default selection (for example Enter in the combo) does nothing extra.
				public void widgetDefaultSelected(SelectionEvent e) {	

				}
				
		});

	}

	/**
	 * Picks one of four action ids from the wizard kind and the button's current text. For
	 * example, inside an order-entry wizard the text "Btn_Next" selects the order-entry next
	 * action, and any other text the order-entry confirm action. The binding is always named
	 * "btnConfirm" and stored on btn_Next.
	 */
	protected void setBindingForButton(Button nextButton) {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		String buttonText = nextButton.getText();
		if(isPaymentWizard){
			if(buttonText.equals("Btn_Next")){
				
				buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodNextAction");
				buttonBindingData.setActionHandlerEnabled(true);
							
			}
			else{
				buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction");
				buttonBindingData.setActionHandlerEnabled(true);
			}
		}
		else{
			if(buttonText.equals("Btn_Next")){
				
				buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
				buttonBindingData.setActionHandlerEnabled(true);
			}
			else{
				buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfirmAction");
				buttonBindingData.setActionHandlerEnabled(true);
			}	
			
		}
		buttonBindingData.setName("btnConfirm");
		btn_Next.setData("YRCButtonBindingDefination", buttonBindingData);
		
		
	}

	/**
	 * This method initializes composite6	
	 *
	 */
	private void createComposite6() {
		// Zero height hint, so the empty holder adds no preferred height but still grabs spare
		// vertical space for the detail panel built later.
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.verticalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.horizontalSpacing = 0;
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.heightHint = 0;
		gridData29.grabExcessVerticalSpace = true;
		gridData29.horizontalIndent = 2;
		gridData29.verticalIndent = 10;
		gridData29.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		composite6 = new Composite(composite, SWT.NONE);
		composite6.setLayoutData(gridData29);
		composite6.setLayout(gridLayout6);
	}

	/**
	 * This method initializes composite7	
	 *
	 */
	private void createComposite7() {
		// Spacer row: an empty label that fills horizontally inside a composite spanning two
		// columns.
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.grabExcessVerticalSpace = false;
		gridData31.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData30.grabExcessHorizontalSpace = true;
		gridData30.grabExcessVerticalSpace = false;
		gridData30.horizontalSpan = 2;
		gridData30.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		composite7 = new Composite(composite, SWT.NONE);
		composite7.setLayout(new GridLayout());
		composite7.setLayoutData(gridData30);

		label18 = new Label(composite7, SWT.NONE);
		label18.setText("");
		label18.setLayoutData(gridData31);
	}

	/**
	 * This method initializes pnl0	
	 *
	 */
	private void createPnl0() {
		// Four equal-width columns; the content column created in createComposite spans two of
		// them.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 4;
		gridLayout4.makeColumnsEqualWidth = true;
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData6.grabExcessVerticalSpace = true;
		// getRootPanel returns pnlRoot, which createRootPanel assigns before calling this method.
		pnl0 = new Composite(getRootPanel(), SWT.NONE);
		pnl0.setLayoutData(gridData6);
		pnl0.setLayout(gridLayout4);
		
		// add composite
		createComposite();
	}

	/**
	 * This method returns the behavior.
	 * @return the behavior
	 */
	public YCDAddPaymentMethodBehavior getPageBehavior() {

		return mybehavior;
	}

	/**
	 * This method initializes btnPnl
	 * 
	 */
	private void createBtnPnl() {
		// Four-column row aligned to the right end; the Back button spans two columns and the
		// holder for Next follows it.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 4;

		GridData gridData12 = new GridData();
		gridData12.horizontalSpan = 2;
		gridData12.horizontalAlignment = GridData.END;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.heightHint = 25;
		gridData12.widthHint = 160;
		gridData12.grabExcessHorizontalSpace = true;

		GridData gridData10 = new GridData();
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		gridData10.horizontalAlignment = GridData.END;

		btnPnl = new Composite(getRootPanel(), SWT.NONE);
		btnPnl.setLayout(gridLayout4);
		btnPnl.setLayoutData(gridData10);
		btnPnl.setData("yrc:customType",
				"TaskComposite");

		Back_btn = new Button(btnPnl, SWT.NONE);
		Back_btn.setText("Add_Payment_Back");
		Back_btn.setLayoutData(gridData12);

		createNextbtnParentpnl();
	}


	/**
	 * This method initializes nextbtnParentpnl	
	 *
	 */
	private void createNextbtnParentpnl() {
		GridData gridData11 = new GridData();
		gridData11.horizontalSpan = 2;
		gridData11.horizontalAlignment = GridData.END;
		gridData11.verticalAlignment = GridData.CENTER;
		gridData11.heightHint = 25;
		gridData11.grabExcessHorizontalSpace = true;

		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;

		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData13.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		// Separate holder for Next so the combo listener can bind it again with the behavior after
		// changing its action.
		nextbtnParentpnl = new Composite(btnPnl, SWT.NONE);
		nextbtnParentpnl.setLayoutData(gridData13);
		nextbtnParentpnl.setLayout(gridLayout5);
		nextbtnParentpnl
				.setData(
						"yrc:customType",
						"TaskComposite");
		
		btn_Next = new Button(nextbtnParentpnl,SWT.NONE);
		btn_Next.setLayoutData(gridData11);
		// Initial text matches the initial confirm binding made in setBindingForComponents.
		btn_Next.setText("Confirm_Btn");
	}
    @Override
    public boolean setFocus() {
		// Focusing the page sets the shared header title from the localized key and reports
		// success without moving focus to any child widget.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCD_ADD_PAYMENT_METHOD_TITLE"));
		return true;
	}
	/**
	 * Null until the first selection that builds a detail panel.
	 */
	public Composite getPnlPaymentMethod() {
		return pnlPaymentMethod;
	}
	public IYCDPaymentMethodPanelBehavior getPanelBehavior() {
		return pnlPaymentMethodBehavior;
	}
	public String getPaymentType() {
		return cmbFieldValue;
	}
	/**
	 * Empty until the first selection, then the group last reported by the behavior.
	 */
	public String getPaymentGroup() {
		return paymentGroupValue;
	}
	/**
	 * Moves keyboard focus to the payment type combo.
	 */
	public void setfocusonDropDown() {
		combo.setFocus();
	}
}
