/*
 * Builds the SWT wizard page for an order's payment methods and attaches YRC binding definitions
 * to its widgets through setData keys. The page shows a read-only totals panel, an address panel,
 * a seven-column payment methods table, and Add Payment, Confirm and Close buttons. The
 * constructor runs in a fixed order: initialize builds the whole widget tree, a permission check
 * shows or keeps hidden the add button, setBindingForComponents attaches bindings, and only then
 * is YCDPaymentMethodsBehavior created from this composite and the input object. Table label
 * providers, the cell modifier, the link provider, the context menu and excludeField all call into
 * that behavior after construction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Layout, binding and permission handling for the page; data loading, address display and payment
 * method edits go through the mybehavior object.
 */
public class YCDPaymentMethods extends Composite implements IYRCComposite {

	/**
	 * Two-column grid holding composite1, pnlUpperParent, pnlAddress, pnlTbl and pnlButtons, in
	 * that creation order.
	 */
	private Composite pnlRoot = null;

	/**
	 * Returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethods";

	/**
	 * Set only through setWizBehavior, so getWizardBehavior returns null until then.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Assigned as the constructor's last step; every callback registered in setBindingfortbl
	 * dereferences it when it runs.
	 */
	private YCDPaymentMethodsBehavior mybehavior;

	private Label lblGT = null;

	private Label lblST = null;

	private Label lblCharges = null;

	private Label lblTaxes = null;

	private Label lblDiscounts = null;

	private Text txtST = null;

	private Text txtGT = null;

	private Text txtCharges = null;

	private Text txtTaxes = null;

	private Text txtDiscounts = null;

	/**
	 * Gets seven columns in createTable; indexes 0 to 6 must line up with the cbData, cellTypes
	 * and link provider indexes in setBindingfortbl.
	 */
	public Table tblPaymentMethods = null;

	/**
	 * Created hidden; the constructor makes it visible only when the user holds a permission.
	 */
	private Button btn_addPayment = null;

	private Button btn_confirm = null;

	private Button btn_close = null;

	private Composite pnlTbl = null;

	YCDAddressPanel pnlAddress = null;

	private Composite pnlUpper = null;

	private Composite pnlTblParent = null;

	private Composite pnlButtons = null;

	/**
	 * Right-aligned two-column holder for btn_confirm and btn_close.
	 */
	private Composite composite = null;

	private Composite pnlAddbtnsPArent = null;
	private Composite pnlUpperParent = null;

	/**
	 * Holds the order status label; its GridData starts with exclude set, so it gets no grid cell
	 * until excludeField changes that.
	 */
	private Composite composite1 = null;

	private Label label = null;

	/**
	 * This is the default constructor
	 * 
	 * @param parent
	 *            Composite
	 * @param style
	 *            int
	 * @param inputObject
	 *            Object
	 */

	public YCDPaymentMethods(Composite parent, int style, Object inputObject) {
		super(parent, style);
		// Must run before the lines below, because the permission branch and
		// setBindingForComponents dereference fields that initialize creates.
		initialize();

		// the Add_Payment_Method button stays hidden and its action disabled if the user doesn't have permission
		if (!YRCPlatformUI.hasPermission("ycdRCP0092") && !YRCPlatformUI.hasPermission("SOPSOM0031")) {
			// Neither permission is held, so the button keeps the hidden state from
			// createPnlAddbtnsParent and the action is disabled. Either permission alone is enough
			// for the else branch.
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction", false);
		} else {
			btn_addPayment.setVisible(true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction", true);
		}

		// Bindings are stored on the widgets before the behavior object exists, and the behavior
		// is built from this composite once they are in place.
		setBindingForComponents();

		mybehavior = new YCDPaymentMethodsBehavior(this, inputObject);
	}

	/**
	 * Tags panels and labels with their "name" data, gives each of the three buttons a binding
	 * under "YRCButtonBindingDefination" with its action id, then adds the table and text
	 * bindings.
	 */
	private void setBindingForComponents() {

		// Each "name" value is the widget's field name.
		pnlTbl.setData("name", "pnlTbl");
		pnlUpper.setData("name", "pnlUpper");
		pnlTblParent.setData("name", "pnlTblParent");
		pnlButtons.setData("name", "pnlButtons");
		composite.setData("name", "composite");
		pnlAddbtnsPArent.setData("name", "pnlAddbtnsPArent");
		pnlUpperParent.setData("name", "pnlUpperParent");
		lblGT.setData("name", "lblGT");
		lblST.setData("name", "lblST");

		lblCharges.setData("name", "lblCharges");

		lblTaxes.setData("name", "lblTaxes");

		lblDiscounts.setData("name", "lblDiscounts");

		pnlRoot.setData("name", "pnlRoot");

		// Manage Buttons
		YRCButtonBindingData bbd = new YRCButtonBindingData();
		// The Confirm button is tied to the confirm action id here. The Add Payment button below
		// uses the same action id that the constructor enables or disables.
		bbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction");
		bbd.setActionHandlerEnabled(true);
		bbd.setName("btn_confirm");
		btn_confirm.setData("YRCButtonBindingDefination", bbd);
		YRCButtonBindingData bbd1 = new YRCButtonBindingData();
		bbd1.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction");
		bbd1.setActionHandlerEnabled(true);
		bbd1.setName("btn_addPayment");
		bbd1.setActionHandlerEnabled(true);
		btn_addPayment.setData("YRCButtonBindingDefination", bbd1);
		YRCButtonBindingData bbd2 = new YRCButtonBindingData();
		bbd2.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodCloseAction");
		bbd2.setActionHandlerEnabled(true);
		bbd2.setName("btn_close");
		btn_close.setData("YRCButtonBindingDefination", bbd2);
		setBindingfortbl();
		setBindingforTxts();

	}

	/**
	 * Sets up the table binding: two combo editors, one binding per column, a cell modifier that
	 * limits edits, a link provider for columns 0 and 6, and the source and target XML paths.
	 */
	private void setBindingfortbl() {

		// comboBox in tables
		YRCComboBindingData cbd = new YRCComboBindingData();
		// Options come from the Action common code list; each shows CodeShortDescription, and the
		// chosen CodeValue is written to SuspendAnyMoreCharges in the PaymentMethods target.
		cbd.setListBinding("Action:CommonCodeList/CommonCode");
		cbd.setDescriptionBinding("CodeShortDescription");
		cbd.setCodeBinding("CodeValue");
		cbd.setLocalized(true);
		cbd.setTargetBinding("PaymentMethods:Order/PaymentMethods/@SuspendAnyMoreCharges");
		// combo box for unlimited charges
		YRCComboBindingData cbd1 = new YRCComboBindingData();
		// Same pattern for the Unlimited column: shows CodeDescription and writes CodeValue to
		// UnlimitedCharges.
		cbd1.setListBinding("UnlimitedCharges:CommonCodeList/CommonCode");
		cbd1.setDescriptionBinding("CodeDescription");
		cbd1.setCodeBinding("CodeValue");
		cbd1.setLocalized(true);
		cbd1.setTargetBinding("PaymentMethods:Order/PaymentMethods/@UnlimitedCharges");

		YRCTableBindingData tbd = new YRCTableBindingData();
		// Sized from the live column count, which is seven after createTable. Indexes 0 to 6 below
		// fill every slot; with fewer columns these assignments would throw
		// ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] cbData = new YRCTblClmBindingData[tblPaymentMethods.getColumnCount()];
		cbData[0] = new YRCTblClmBindingData();
		cbData[0].setAttributeBinding("PaymentType");
		cbData[0].setColumnBinding("Payment_Type");
		cbData[0].setName("tableColumn0");
		cbData[0].setSortReqd(true);
		// The cell text comes from mybehavior.setTblClmPaymentValue for the row, not from the raw
		// PaymentType attribute.
		cbData[0].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element row) {

				return mybehavior.setTblClmPaymentValue(row);
			}
		});
		// Column 0 is a link; clicking it goes to the link provider with index 0.
		cbData[0].setLinkReqd(true);
		cbData[1] = new YRCTblClmBindingData();
		cbData[1].setAttributeBinding("TotalCharged");
		// Amounts are formatted in the order's PriceInfo currency.
		cbData[1].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		cbData[1].setColumnBinding("Total_Charged");
		cbData[1].setName("tableColumn1");
		cbData[1].setSortReqd(true);
		cbData[2] = new YRCTblClmBindingData();
		cbData[2].setAttributeBinding("TotalRefundedAmount");
		cbData[2].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		cbData[2].setColumnBinding("Total_Refunded");
		cbData[2].setName("tableColumn2");
		cbData[2].setSortReqd(true);

		cbData[3] = new YRCTblClmBindingData();
		// Shows the CodeShortDescription of the common code whose CodeValue equals the row's
		// SuspendAnyMoreCharges. For example, a row with "N" shows the description of the code
		// whose value is "N". The cell is edited with the cbd combo.
		cbData[3].setAttributeBinding("CodeShortDescription");
		cbData[3].setKeyMatchBinding("@SuspendAnyMoreCharges", "@CodeValue");
		cbData[3].setSourceBinding("Action:CommonCodeList/CommonCode");
		cbData[3].setColumnBinding("Action");
		cbData[3].setName("tableColumn3");
		cbData[3].setSortReqd(true);
		cbData[3].setBindingData(cbd);

		// max charge limit column
		cbData[4] = new YRCTblClmBindingData();
		// Column 4 is edited as a text box (cellTypes[4]), and the value is written to the row's
		// MaxChargeLimit attribute.
		cbData[4].setAttributeBinding("@MaxChargeLimit");
		cbData[4].setColumnBinding("Max_Charge");
		cbData[4].setTargetAttributeBinding("/PaymentMethod/@MaxChargeLimit");
		cbData[4].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		cbData[4].setCurrencyXPathRepeating(false);
		cbData[4].setName("clmMaxChargLimit");
		cbData[4].setSortReqd(true);

		// unlimited charge
		cbData[5] = new YRCTblClmBindingData();
		// Same key-match lookup as column 3, on UnlimitedCharges, edited with the cbd1 combo.
		cbData[5].setAttributeBinding("CodeDescription");
		cbData[5].setKeyMatchBinding("@UnlimitedCharges", "@CodeValue");
		cbData[5].setSourceBinding("UnlimitedCharges:CommonCodeList/CommonCode");
		cbData[5].setColumnBinding("Unlimited");
		cbData[5].setName("tableColumn5");
		cbData[5].setSortReqd(true);
		cbData[5].setBindingData(cbd1);

		cbData[6] = new YRCTblClmBindingData();
		// The cell shows mybehavior.getAddressDisplay for the row; the column is a link but cannot
		// be filtered.
		cbData[6].setAttributeBinding("PersonInfoKey");
		cbData[6].setColumnBinding("Address");
		cbData[6].setSourceBinding("Status");
		cbData[6].setName("clmAddress");
		cbData[6].setLinkReqd(true);
		cbData[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element row) {

				return mybehavior.getAddressDisplay(row);

			}
		});
		cbData[6].setSortReqd(true);
		cbData[6].setFilterReqd(false);
		// allowModify decides per column whether a cell may be edited. getModifiedValue and
		// allowModifiedValue handle the value once it has been chosen.
		tbd.setCellModifier(new IYRCCellModifier() {
			protected boolean allowModify(String column, String oldValue, Element eleRow) {

				// Max charge is editable only when the behavior allows modification, the type is
				// SVC or CREDIT_CARD, and charges are not suspended. For example, a CREDIT_CARD
				// row with SuspendAnyMoreCharges "Y" returns false. DOM getAttribute returns an
				// empty string for a missing attribute, so such rows return false rather than
				// failing.
				if (column.equals("@MaxChargeLimit")) {
					// If the order is not in a modifiable status, we shouldn't allow this column to be modified
					if (!mybehavior.modificationAllowed()) {
						return false;
					}
					if ((eleRow.getAttribute("PaymentType").equals("SVC")
							|| eleRow.getAttribute("PaymentType").equals("CREDIT_CARD"))
							&& eleRow.getAttribute("SuspendAnyMoreCharges").equals("N")) {
						return true;
					}
					return false;

				} else if (column.equals("@CodeDescription") && !mybehavior.modificationAllowed()) {
					// If the order is not in a modifiable status, we shouldn't allow this column to be modified
					return false;
				} else if (column.equals("@CodeShortDescription") && !mybehavior.modificationAllowed()) {
					// If the order is not in a modifiable status, we shouldn't allow this column to be modified
					return false;
				}

				// Every column not matched above stays editable as far as this modifier is
				// concerned.
				return true;
			}

			protected String getModifiedValue(String column, String oldValue, Element eleRow) {
				// The value is passed through unchanged.
				return oldValue;
			}

			protected int allowModifiedValue(String column, String oldValue, Element eleRow) {

				// Copies the value into the key attribute that the column's key match reads, so
				// the Action or Unlimited cell shows the new code's description. Because
				// allowModify reads SuspendAnyMoreCharges, a change in the Action column also
				// changes whether Max Charge can be edited.
				if ("@CodeShortDescription".equalsIgnoreCase(column)) {
					eleRow.setAttribute("SuspendAnyMoreCharges", oldValue);
				} else if ("@CodeDescription".equalsIgnoreCase(column)) {
					eleRow.setAttribute("UnlimitedCharges", oldValue);
				}
				return 0;
			}
		});
		tbd.setCellModifierRequired(true);

		tbd.setLinkProvider(new IYRCTableLinkProvider() {

			public void linkSelected(Object selectedObject, int columnIndex) {

				// A Payment Type link always opens modifyPaymentMethod. An Address link does so
				// only when getAddressDisplay returns non-void text, so clicking an empty address
				// cell does nothing.
				if (columnIndex == 0) {
					mybehavior.modifyPaymentMethod((Element) selectedObject);
				} else if (columnIndex == 6) {
					if (!YRCPlatformUI.isVoid(mybehavior.getAddressDisplay((Element) selectedObject))) {
						mybehavior.modifyPaymentMethod((Element) selectedObject);
					}
				}

			}

			public String getLinkTheme(Object selectedobject, int columnIndex) {
				// Only the two link columns get a theme; the others return null.
				if (columnIndex == 0) {
					return "Link10";
				} else if (columnIndex == 6) {
					return "Link10";
				}
				return null;
			}
		});
		tbd.setKeyNavigationRequired(true);
		// Slots 0, 1, 2 and 6 stay null, so only the Action, Max Charge and Unlimited columns get
		// a cell editor type.
		int columnCount = tblPaymentMethods.getColumnCount();
		String cellTypes[] = new String[columnCount];
		cellTypes[4] = "YRCTextBoxCellEditor";
		cellTypes[3] = "YRCComboBoxCellEditor";
		cellTypes[5] = "YRCComboBoxCellEditor";
		tbd.setCellTypes(cellTypes);
		tbd.setSortRequired(true);
		// Rows are read from the Order namespace, and edits go to the PaymentMethods namespace,
		// the same one the combos' target bindings write to.
		tbd.setSourceBinding("Order:Order/PaymentMethods/PaymentMethod");
		tbd.setTargetBinding("PaymentMethods:Order/PaymentMethods/");
		tbd.setName("tblPaymentMethods");
		tbd.setTblClmBindings(cbData);
		tbd.setFilterReqd(true);
		tblPaymentMethods.setData("YRCTableBindingDefination", tbd);
		tblPaymentMethods.setData("yrc:customType", "TableRowHeight10");
	}

	private void setBindingforTxts() {

		YRCTextBindingData tbd = new YRCTextBindingData();
		// Each totals field shows one OverallTotals attribute of the order, formatted in the
		// PriceInfo currency.
		tbd.setSourceBinding("Order:Order/OverallTotals@GrandTotal");
		tbd.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		tbd.setName("txtGT");
		txtGT.setData("YRCTextBindingDefination", tbd);

		YRCTextBindingData tbd1 = new YRCTextBindingData();
		tbd1.setSourceBinding("Order:Order/OverallTotals@LineSubTotal");
		tbd1.setName("txtST");
		tbd1.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		txtST.setData("YRCTextBindingDefination", tbd1);

		YRCTextBindingData tbd2 = new YRCTextBindingData();
		tbd2.setSourceBinding("Order:Order/OverallTotals/@GrandCharges");
		tbd2.setName("txtCharges");
		tbd2.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		txtCharges.setData("YRCTextBindingDefination", tbd2);

		YRCTextBindingData tbd3 = new YRCTextBindingData();
		tbd3.setName("txtTaxes");
		tbd3.setSourceBinding("Order:Order/OverallTotals@GrandTax");
		tbd3.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		txtTaxes.setData("YRCTextBindingDefination", tbd3);

		YRCTextBindingData tbd4 = new YRCTextBindingData();
		tbd4.setSourceBinding("Order:Order/OverallTotals@GrandDiscount");
		tbd4.setName("txtDiscounts");
		// Only the discounts binding is marked dynamic.
		tbd4.setDynamic(true);
		tbd4.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		txtDiscounts.setData("YRCTextBindingDefination", tbd4);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {

		// Zero margins and spacing let pnlRoot fill this composite edge to edge.
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 0;
		// Builds every child widget; the constructor depends on these fields being non-null
		// afterward.
		createRootPanel();
		this.setLayout(gridLayout7);
		// Initial size only; the parent's layout can resize it.
		this.setSize(new Point(637, 411));
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {

		return FORM_ID;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {

		return pnlRoot;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getWizardBehavior()
	 */
	public YRCWizardBehavior getWizardBehavior() {

		return wizBehavior;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getWizardPageBehavior()
	 */
	public YRCWizardPageBehavior getWizardPageBehavior() {

		return mybehavior;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#
	 *      setWizBehavior(YRCWizardBehavior yrcWizBehavior)
	 * 
	 * @param wizBehavior
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {

		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 * @return void
	 */
	private void createRootPanel() {
		// Two columns: composite1 spans both but is excluded, pnlUpperParent and pnlAddress share
		// the first row, and pnlTbl and pnlButtons each span both columns.
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.numColumns = 2;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayoutData(gridData);
		// The order of these calls fixes which grid cell each panel takes; reordering them moves
		// the panels.
		createComposite1();
		// pnlUppper
		createPnlUpperParent();
		// pnlbillingaddress
		createBillingAddress();
		createPnlTbl();
		pnlRoot.setLayout(gridLayout8);
		createPnlButtons();
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage() {
		// The page never blocks moving to the next wizard page.
		return true;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes pnlBillingAddress in new pattern.
	 * 
	 */
	private void createBillingAddress() {

		// Takes the second cell of the first row; it grabs extra width but not extra height, so
		// the table row gets the spare height.
		pnlAddress = new YCDAddressPanel(pnlRoot, SWT.NONE);
		pnlAddress.setData("name", "pnlAddress");
		GridData pnlBillingAddresslayoutData = new GridData();
		pnlBillingAddresslayoutData.horizontalAlignment = GridData.FILL;
		pnlBillingAddresslayoutData.verticalAlignment = GridData.FILL;
		pnlBillingAddresslayoutData.grabExcessHorizontalSpace = true;
		pnlBillingAddresslayoutData.grabExcessVerticalSpace = false;
		pnlAddress.setLayoutData(pnlBillingAddresslayoutData);

	}

	/**
	 * This method initializes pnlUpper
	 * 
	 * @return void
	 */
	private void createPnlUpper() {
		// Each control gets its own GridData instance, because SWT layout data must not be shared
		// between controls.
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.verticalAlignment = GridData.CENTER;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		GridLayout gridLayout = new GridLayout();
		// Two equal-width columns, so each label sits beside its value field, giving five rows:
		// total, sub-total, charges, taxes and discounts.
		gridLayout.numColumns = 2;
		gridLayout.makeColumnsEqualWidth = true;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		pnlUpper = new Composite(pnlUpperParent, SWT.NONE);
		pnlUpper.setLayoutData(gridData1);
		pnlUpper.setLayout(gridLayout);
		lblGT = new Label(pnlUpper, SWT.NONE);
		lblGT.setText("lbl_Order_total");
		lblGT.setLayoutData(gridData4);
		// Right-aligned and read-only; its value comes from the bindings in setBindingforTxts.
		txtGT = new Text(pnlUpper, SWT.RIGHT);
		txtGT.setEditable(false);
		txtGT.setLayoutData(gridData5);
		lblST = new Label(pnlUpper, SWT.NONE);
		lblST.setText("Sub-Total");
		lblST.setLayoutData(gridData6);
		txtST = new Text(pnlUpper, SWT.RIGHT);
		txtST.setEditable(false);
		txtST.setLayoutData(gridData7);
		lblCharges = new Label(pnlUpper, SWT.NONE);
		lblCharges.setText("Charges");
		lblCharges.setLayoutData(gridData8);
		txtCharges = new Text(pnlUpper, SWT.RIGHT);
		txtCharges.setEditable(false);
		txtCharges.setLayoutData(gridData9);
		lblTaxes = new Label(pnlUpper, SWT.NONE);
		lblTaxes.setText("Taxes");
		lblTaxes.setLayoutData(gridData10);
		txtTaxes = new Text(pnlUpper, SWT.RIGHT);
		txtTaxes.setEditable(false);
		txtTaxes.setLayoutData(gridData11);
		lblDiscounts = new Label(pnlUpper, SWT.NONE);
		lblDiscounts.setText("Discounts");
		lblDiscounts.setLayoutData(gridData12);
		txtDiscounts = new Text(pnlUpper, SWT.RIGHT);
		txtDiscounts.setEditable(false);
		txtDiscounts.setLayoutData(gridData13);
	}

	/**
	 * This method initializes pnlTbl
	 * 
	 * @return void
	 */
	private void createPnlTbl() {
		// Spans both root columns and grabs vertical space, so the table area takes the page's
		// extra height.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		// getRootPanel returns pnlRoot, which createRootPanel has already created at this point.
		pnlTbl = new Composite(getRootPanel(), SWT.NONE);
		pnlTbl.setLayoutData(gridData);
		pnlTbl.setLayout(gridLayout5);
		createPnlTblParent();
	}

	/**
	 * This method initializes tblPaymentMethods
	 */
	private void createTable() {
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row, and the context menu reads that selected row.
		tblPaymentMethods = new Table(pnlTblParent, SWT.BORDER | SWT.FULL_SELECTION);
		tblPaymentMethods.setHeaderVisible(true);
		tblPaymentMethods.setLayoutData(gridData16);
		tblPaymentMethods.setLinesVisible(true);

		// The selection and double-click listeners only write trace messages; row actions go
		// through the link provider and the menu.
		tblPaymentMethods.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent event) {
				YRCPlatformUI.trace("widgetDefaultSelected()");
			}

			public void widgetSelected(SelectionEvent event) {
				YRCPlatformUI.trace("widgetSelected()");
			}
		});
		tblPaymentMethods.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent event) {
				YRCPlatformUI.trace("mouseDoubleClick()");
			}
		});
		// The context menu's View Address item opens the address panel for the first selected row.
		// If no row is selected, it shows an error instead.
		Menu menu2 = new Menu(tblPaymentMethods);
		MenuItem mntmOpen = new MenuItem(menu2, SWT.NONE);
		mntmOpen.setText(YRCPlatformUI.getString("View_Address"));
		mntmOpen.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The count check guards the getSelection()[0] access.
				if (tblPaymentMethods.getSelectionCount() != 0) {
					mybehavior.openAddressPanel((Element) tblPaymentMethods.getSelection()[0].getData());
				} else {
					YRCPlatformUI.showError("Error", "Address_not_available");
				}
			}
		});
		tblPaymentMethods.setMenu(menu2);
		// Seven columns in binding order: Payment Type, Total Charged, Total Refunded, Action, Max
		// Charge, Unlimited, Address. Widths are in pixels, and the money columns are
		// right-aligned.
		TableColumn tableColumn_Payment_Type = new TableColumn(tblPaymentMethods, SWT.NONE);
		tableColumn_Payment_Type.setWidth(130);
		TableColumn tableColumn_Total_Charged = new TableColumn(tblPaymentMethods, SWT.RIGHT);
		tableColumn_Total_Charged.setWidth(80);
		TableColumn tableColumn_Total_Refunded = new TableColumn(tblPaymentMethods, SWT.RIGHT);
		tableColumn_Total_Refunded.setWidth(80);
		TableColumn tableColumn_Action = new TableColumn(tblPaymentMethods, SWT.NONE);
		tableColumn_Action.setWidth(150);
		TableColumn tableColumn_Max_Charge = new TableColumn(tblPaymentMethods, SWT.RIGHT);
		tableColumn_Max_Charge.setWidth(100);
		TableColumn tableColumn_Unlimited = new TableColumn(tblPaymentMethods, SWT.NONE);
		tableColumn_Unlimited.setWidth(75);
		TableColumn tableColumn_Address = new TableColumn(tblPaymentMethods, SWT.NONE);
		tableColumn_Address.setWidth(175);

	}

	/**
	 * This method initializes pnlTblParent
	 * 
	 * @return void
	 */
	private void createPnlTblParent() {
		GridData gridData17 = new GridData();
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.verticalAlignment = GridData.FILL;
		gridData17.grabExcessVerticalSpace = true;
		pnlTblParent = new Composite(pnlTbl, SWT.NONE);
		pnlTblParent.setLayoutData(gridData17);
		pnlTblParent.setLayout(gridLayout4);
		// The gradient header is added before the table, so it sits above it in the single-column
		// layout.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlTblParent, "Details");
		createTable();

	}

	/**
	 * This method initializes pnlButtons
	 * 
	 * @return void
	 */
	private void createPnlButtons() {
		// One column: the add button holder sits above the confirm and close holder.
		GridData gridData18 = new GridData();
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.verticalAlignment = GridData.FILL;
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.horizontalSpan = 2;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setLayoutData(gridData18);
		pnlButtons.setLayout(gridLayout1);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		createPnlAddbtnsParent();
		createComposite();
	}

	/**
	 * This method initializes composite
	 * 
	 * @return void
	 */
	private void createComposite() {
		// Both buttons have a 25-pixel height hint, and the holder aligns to the END of its row.
		GridData gridData22 = new GridData();
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.heightHint = 25;
		GridData gridData21 = new GridData();
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.heightHint = 25;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalAlignment = GridData.END;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		composite = new Composite(pnlButtons, SWT.NONE);
		composite.setLayout(gridLayout2);
		composite.setLayoutData(gridData2);
		composite.setData("yrc:customType", "TaskComposite");
		btn_confirm = new Button(composite, SWT.NONE);
		btn_confirm.setText("Confirm_Btn");
		btn_confirm.setLayoutData(gridData21);

		btn_close = new Button(composite, SWT.NONE);
		btn_close.setText("Btn_Close");
		btn_close.setLayoutData(gridData22);
	}

	/**
	 * This method initializes pnlAddbtnsPArent
	 * 
	 * @return void
	 */
	private void createPnlAddbtnsParent() {
		// Aligned to the END of its row, holding only the add payment button.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 5;
		GridData gridData20 = new GridData();
		gridData20.heightHint = 25;
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.verticalAlignment = GridData.CENTER;
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.verticalAlignment = GridData.CENTER;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.END;
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.verticalAlignment = GridData.FILL;
		pnlAddbtnsPArent = new Composite(pnlButtons, SWT.NONE);
		pnlAddbtnsPArent.setLayoutData(gridData23);
		pnlAddbtnsPArent.setLayout(gridLayout3);
		pnlAddbtnsPArent.setData("yrc:customType", "TaskComposite");

		btn_addPayment = new Button(pnlAddbtnsPArent, SWT.NONE);
		btn_addPayment.setText("Add_Payment_Method");
		btn_addPayment.setLayoutData(gridData20);
		// Hidden but not excluded, so the button's cell keeps its space even while invisible.
		btn_addPayment.setVisible(false);

	}

	/**
	 * This method initializes pnlUpperParent
	 * 
	 * @return void
	 */
	private void createPnlUpperParent() {
		// First cell of the root's first row, beside pnlAddress.
		GridData gridData24 = new GridData();
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 1;
		gridLayout6.makeColumnsEqualWidth = true;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.verticalAlignment = GridData.FILL;
		gridData24.horizontalAlignment = GridData.FILL;
		pnlUpperParent = new Composite(getRootPanel(), SWT.NONE);
		pnlUpperParent.setLayoutData(gridData24);
		pnlUpperParent.setLayout(gridLayout6);
		createPnlUpper();
	}

	/**
	 * Returns the same object as getWizardPageBehavior, typed as the concrete behavior.
	 */
	public YCDPaymentMethodsBehavior getPageBehavior() {

		return mybehavior;
	}

	public void addPayment() {
		// Delegates to the behavior; it needs the constructor to have finished.
		mybehavior.addPaymentMethodAction();
	}

	public boolean setFocus() {
		// Sets the header title from the YCD_PAYMENT_METHODS_TITLE string and returns true without
		// giving keyboard focus to any child.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCD_PAYMENT_METHODS_TITLE"));
		return true;
	}

	public void setFocusonAddPaymentButton() {
		btn_addPayment.setFocus();
		// Lays out the button's parent and all its descendants again, with cache flushing, after
		// the focus change.
		btn_addPayment.getParent().layout(true, true);

	}

	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1() {
		// Both composite1 and its label start excluded, so the status message gets no cell until
		// excludeField clears exclude on the control the behavior returns.
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = GridData.FILL;
		gridData26.grabExcessHorizontalSpace = true;
		gridData26.verticalAlignment = GridData.CENTER;
		GridData gridData25 = new GridData();
		gridData25.horizontalAlignment = GridData.FILL;
		gridData25.grabExcessHorizontalSpace = true;
		gridData25.verticalAlignment = GridData.CENTER;
		gridData25.horizontalSpan = 2;
		gridData25.exclude = true;
		composite1 = new Composite(getRootPanel(), SWT.NONE);
		composite1.setLayout(new GridLayout());
		composite1.setLayoutData(gridData25);
		composite1.setData("name", "composite1");
		label = new Label(composite1, SWT.NONE);
		label.setText("The_Order_Cannot_Be_Modified_In_The_Current_Status");
		label.setLayoutData(gridData26);
		// Still takes effect after setLayoutData, because the label holds this same GridData
		// instance.
		gridData26.exclude = true;

		label.setData("name", "label");
		label.setData("yrc:customType", "BigBoldTextBlackOnWhite");

	}

	void excludeField(String sType, boolean flag) {
		// With flag true the control is hidden and excluded from layout; with flag false it is
		// shown and included. A null control from the behavior leaves everything unchanged. The
		// method does not call layout itself, so the space change shows at the parent's next
		// layout.
		Control ctrl = mybehavior.getControl(sType);

		if (ctrl != null) {
			// Hide the control and exclude it from the layout
			try {
				Object objLayoutData = ctrl.getLayoutData();
				if (objLayoutData == null) {
					// Creates a GridData when the control has none, so exclude can still be set.
					objLayoutData = new GridData();
					ctrl.setLayoutData(objLayoutData);
				}
				ctrl.setVisible(!flag);

				// GridData and RowData are the only layout data types whose exclude flag is set;
				// for any other type, only visibility changes.
				if (objLayoutData instanceof GridData) {
					((GridData) objLayoutData).exclude = flag;
				} else if (objLayoutData instanceof RowData) {
					((RowData) objLayoutData).exclude = flag;
				}
			} catch (Exception e) {

			}

		}
	}

}
