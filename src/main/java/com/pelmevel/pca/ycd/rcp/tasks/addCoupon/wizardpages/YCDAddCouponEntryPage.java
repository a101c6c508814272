/*
 * Builds the coupon-entry page of a wizard as three stacked rows in one root panel: an empty main
 * area, a notes panel of fixed height, and a right-aligned strip of buttons. The constructor reads
 * the order XML and lookup mode from the editor input, builds the widgets, binds each button to an
 * action ID, and only then creates the behavior object. That behavior later calls
 * createCompositeAddCoupon once order details arrive, and shows or hides buttons by name through
 * excludeField. The lookup mode also decides whether setFocus updates the header title.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAddCouponComposite;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;

/**
 * Wizard page for adding coupons to an order
 *
 */
public class YCDAddCouponEntryPage extends Composite implements IYRCComposite {

	/**
	 * Single child of this page and parent of every other panel. It is filled by the page's
	 * FillLayout and set in createRootPanel.
	 */
	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizardpages.YCDAddCouponEntryPage"; //$NON-NLS-N$

	private YCDAddCouponWizardBehavior wizBehavior;

	private YCDAddCouponEntryPageBehavior myBehavior;

	private Composite compositeMain = null;
	/**
	 * Package-private because the behavior reads it directly in handleNextButtonSelected to
	 * collect the notes to save.
	 */
	YCDNoteComposite pnlOrderNotes = null;

	private Composite compositeConfirmCancel = null;;
	private Button btnConfirm = null;
	private Button btnCancel = null;

	/**
	 * Stays null until the behavior calls createCompositeAddCoupon after
	 * getInitialSalesOrderDetails completes.
	 */
	private YCDAddCouponComposite compositeAddCoupon;

	/**
	 * Must be a YRCEditorInput, because the constructor and createComposite4 cast it; any other
	 * type throws ClassCastException.
	 */
	private Object inputObject;

	/**
	 * When equal to "Y", setFocus leaves the header alone, and the behavior shows the
	 * confirm-for-payment button in place of Next.
	 */
	private String lookupMode;

	/**
	 * Root Panel Constructor
	 *
	 * @param parent
	 * @param style
	 */
	public YCDAddCouponEntryPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		// Assigned before initialize runs, because createComposite4 passes it to the notes panel.
		inputElement = ((YRCEditorInput) inputObject).getXml();
		lookupMode = ((YRCEditorInput) inputObject).getAttributeValue("/Order/@LookupMode"); //$NON-NLS-N$//$NON-NLS-N$
		// Widgets are built while myBehavior is still null, so nothing reached from initialize may
		// call excludeField(String), which needs the behavior.
		initialize();
		myBehavior = new YCDAddCouponEntryPageBehavior(this, getFormId(), inputObject);
	}

	public YCDAddCouponWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * set the Behavior for this Page
	 *
	 * @param wizBehavior
	 */
	public void setWizBehavior(YCDAddCouponWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Always true, so this page never blocks moving forward.
	 */
	public boolean canFlipToNextPage() {
		return true;
	}

	private Element inputElement = null;

	/**
	 * Bound to the confirm action, and shown only in lookup mode by the behavior's initPage.
	 */
	private Button buttonConfirmForPayment = null;

	/**
	 * Creates the root panel and sets a layout. It also sets bindings for the
	 * components.
	 */
	private void initialize() {

		// Must come before setBindingForComponents, which writes binding data onto the buttons and
		// panels created here; reversing the order would throw NullPointerException.
		createRootPanel();
		/* Set Layouts */
		setLayout(new FillLayout());

		setBindingForComponents();

	}

	@Override
	public boolean setFocus() {
		// In lookup mode the header title is left unchanged, but focus handling still reports
		// success.
		if (YRCPlatformUI.equals(lookupMode, "Y")) { //$NON-NLS-N$//$NON-NLS-N$
			return true;
		}
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Add_Coupon_Entry_Page_Title"); //$NON-NLS-N$
	}

	/**
	 * Set binding for the components.
	 */
	private void setBindingForComponents() {
		// Each button gets its own binding object under the "YRCButtonBindingDefination" key:
		// btnConfirm runs the Next action, btnCancel the Close action, and buttonConfirmForPayment
		// the Confirm action. The names match the strings initPage passes to excludeField.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponNextAction"); //$NON-NLS-N$//$NON-NLS-N$ //$NON-NLS-N$//$NON-NLS-N$
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm"); //$NON-NLS-N$

		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData); //$NON-NLS-N$ //$NON-NLS-N$

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponCloseAction"); //$NON-NLS-N$//$NON-NLS-N$ //$NON-NLS-N$//$NON-NLS-N$
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnCancel"); //$NON-NLS-N$

		btnCancel.setData("YRCButtonBindingDefination", buttonBindingData); //$NON-NLS-N$ //$NON-NLS-N$

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponConfirmAction"); //$NON-NLS-N$//$NON-NLS-N$ //$NON-NLS-N$//$NON-NLS-N$ //$NON-NLS-N$//$NON-NLS-N$ //$NON-NLS-N$//$NON-NLS-N$
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonConfirmForPayment"); //$NON-NLS-N$

		buttonConfirmForPayment.setData("YRCButtonBindingDefination", buttonBindingData); //$NON-NLS-N$ //$NON-NLS-N$

		compositeConfirmCancel.setData("name", "compositeConfirmCancel"); //$NON-NLS-N$//$NON-NLS-N$

		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-N$//$NON-NLS-N$

		compositeMain.setData("name", "compositeMain"); //$NON-NLS-N$//$NON-NLS-N$

	}

	/**
	 * This method initializes pnlRoot
	 *
	 */
	private void createRootPanel() {
		// One column with 5-pixel margins and a 2-pixel vertical gap. Children stack in the order
		// they are created.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.makeColumnsEqualWidth = true;
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 5;
		gridLayout1.verticalSpacing = 2;
		gridLayout1.horizontalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);

		pnlRoot.setLayout(gridLayout1);
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-N$//$NON-NLS-N$

		// Call order fixes row order: main area on top, notes in the middle, buttons at the
		// bottom.
		createCompositeMain();
		createComposite4();
		createCompositeConfirmCancel();
	}

	/**
	 * Adds the coupon composite to compositeMain, which grabs spare height, so the coupon area
	 * takes the space the notes and buttons do not use. The new composite replaces the value in
	 * the field and is returned so the caller can wire it up.
	 */
	public YCDAddCouponComposite createCompositeAddCoupon(Element orderDetails) {
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		GridData gdCompositeAddCoupon = new GridData();

		gdCompositeAddCoupon.horizontalAlignment = GridData.FILL;
		gdCompositeAddCoupon.grabExcessHorizontalSpace = true;
		gdCompositeAddCoupon.grabExcessVerticalSpace = true;
		// With SWT.FILL, the coupon area fills its cell vertically.
		gdCompositeAddCoupon.verticalAlignment = SWT.FILL;

		compositeAddCoupon = new YCDAddCouponComposite(compositeMain, SWT.NONE, inputObject, orderDetails);
		compositeAddCoupon.setLayoutData(gdCompositeAddCoupon);
		compositeAddCoupon.setLayout(layout);
		compositeAddCoupon.setData("name", "compositeAddCoupon"); //$NON-NLS-N$ //$NON-NLS-N$

		// Relayout with changed and all both true, so a child added after the page is already on
		// screen gets sized and the sizes of its ancestors are recomputed.
		pnlRoot.layout(true, true);
		return compositeAddCoupon;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Delegates to the notes panel, which exists once the constructor has run.
	 */
	public Element getNotesModel() {
		return pnlOrderNotes.getTargetModelForNotes();
	}

	public void setDefaultNotes(String defaultNotes) {
		pnlOrderNotes.setNoteTextWithoutLayout(defaultNotes);
	}

	/**
	 * Builds the notes row: full width, a preferred height of 80 pixels, and no share of spare
	 * vertical space, so extra height goes to the main area instead.
	 */
	private void createComposite4() {
		GridData gridData12 = new GridData();

		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.heightHint = 80;

		pnlOrderNotes = new YCDNoteComposite(pnlRoot, SWT.NONE, inputElement, ((YRCEditorInput) inputObject).getTaskName());
		pnlOrderNotes.setLayout(new FillLayout());
		pnlOrderNotes.setLayoutData(gridData12);
		pnlOrderNotes.setData("name", "pnlOrderNotes"); //$NON-NLS-N$ //$NON-NLS-N$

	}

	/**
	 * This method initializes compositeMain
	 *
	 */
	private void createCompositeMain() {
		GridData gdCompositeMain = new GridData();
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		gdCompositeMain.horizontalAlignment = GridData.FILL;
		gdCompositeMain.grabExcessHorizontalSpace = true;
		gdCompositeMain.grabExcessVerticalSpace = true;
		gdCompositeMain.verticalAlignment = SWT.FILL;

		compositeMain = new Composite(pnlRoot, SWT.NONE);
		compositeMain.setLayoutData(gdCompositeMain);
		compositeMain.setLayout(layout);
		compositeMain.setData("yrc:customType", "TaskComposite"); //$NON-NLS-N$//$NON-NLS-N$
	}

	/**
	 * This method initializes compositeConfirmCancel
	 *
	 */
	private void createCompositeConfirmCancel() {

		// Every button gets its own GridData, because SWT layout data must not be shared between
		// controls. The 25-pixel height hint keeps the button row uniform.
		GridData gridData13 = new GridData();
		gridData13.heightHint = 25;

		GridData gridData14 = new GridData();
		gridData14.heightHint = 25;

		GridData gridData = new GridData();
		gridData.heightHint = 25;

		// The Next button starts out excluded from the layout but still visible. initPage later
		// settles both its layout and its visibility through excludeField.
		gridData.exclude = true;

		// Grabbing width while aligned to END pushes the whole strip to the right edge.
		GridData gdCompositeConfirmCancel = new GridData();
		gdCompositeConfirmCancel.grabExcessHorizontalSpace = true;
		gdCompositeConfirmCancel.horizontalAlignment = GridData.END;

		gdCompositeConfirmCancel.verticalAlignment = GridData.CENTER;

		GridLayout layout = new GridLayout();
		layout.numColumns = 4;
		layout.marginHeight = 2;
		compositeConfirmCancel = new Composite(pnlRoot, SWT.NONE);
		compositeConfirmCancel.setData("yrc:customType", "TaskComposite"); //$NON-NLS-N$//$NON-NLS-N$
		compositeConfirmCancel.setLayout(layout);
		compositeConfirmCancel.setLayoutData(gdCompositeConfirmCancel);

		// From left to right the buttons are confirm-for-payment, Next, then Close.
		buttonConfirmForPayment = new Button(compositeConfirmCancel, SWT.NONE);
		buttonConfirmForPayment.setText("Btn_Confirm"); //$NON-NLS-N$
		buttonConfirmForPayment.setLayoutData(gridData13);

		btnConfirm = new Button(compositeConfirmCancel, SWT.NONE);
		btnConfirm.setText("Btn_Next"); //$NON-NLS-N$
		btnConfirm.setLayoutData(gridData);

		btnCancel = new Button(compositeConfirmCancel, SWT.NONE);
		btnCancel.setText("Btn_Close"); //$NON-NLS-N$
		btnCancel.setLayoutData(gridData14);

	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	public YCDAddCouponEntryPageBehavior getPageBehavior() {
		return myBehavior;
	}

	public Button getBtnConfirm() {
		return btnConfirm;
	}

	public YCDAddCouponComposite getCompositeAddCoupon() {
		return compositeAddCoupon;
	}

	/**
	 * Hides the control and removes it from layout together, or restores both. A null control is
	 * ignored, and a control with no layout data gets a new GridData. For layout data other than
	 * GridData or RowData, only visibility changes. The parent is not laid out again here.
	 */
	void excludeField(Control ctrl, boolean exclude) {
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			//If a control has no layout data, add it now
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Looks the control up by name through the behavior, so this works only after the constructor
	 * has set myBehavior.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		excludeField(ctrl, exclude);
	}

}
