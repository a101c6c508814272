/*
 * Builds a read-only payment inquiry wizard page for an order and binds its widgets to order
 * collection data held in the page behavior. The constructor first lays out the widget tree, then
 * attaches binding definitions to the widgets under fixed keys, and only then creates the
 * behavior, which receives the page and its input. The page shows a totals block at the top, then
 * three tables: charges and refunds, credit transferred to exchange orders, and credit received
 * from returns. Each table section starts hidden and out of the layout. After data arrives,
 * initializeLayout shows only the sections the behavior reports as having rows. Link clicks in the
 * tables are handed to the behavior together with the current table selection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A composite that acts as a wizard page; the framework finds its widgets through the "name" data
 * set on each control and its bindings through the binding definition data keys.
 */
public class YCDPaymentCollectionDetailsWizardPage extends Composite
		implements IYRCComposite {

	/**
	 * Identifies this form to the behavior and is returned by getFormId; it must stay equal to the
	 * fully qualified class name it spells out.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentCollectionDetailsWizardPage";

	/**
	 * Stays null until the owning wizard calls setWizBehavior; nothing in this class sets it
	 * otherwise.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Created last in the constructor, so it is still null while widgets and bindings are built;
	 * the anonymous providers read it only when the table asks for text or link handling, which is
	 * after construction.
	 */
	private YCDPaymentCollectionDetailsWizardPageBehavior myBehavior = null;

	private Composite pnlRoot = null;
	private Composite totalsComposite = null;
	private Composite chargesAndRefundsComposite = null;
	private Composite creditTowardsExchangeComposite = null;
	private Composite CreditFromReturnsComposite = null;
	/**
	 * Holds the error label; it is created hidden and excluded from the layout, and nothing in
	 * this class shows it.
	 */
	private Composite errorMsg = null;
	private Composite pnlPmtStatus;
	private Composite pnlButtons;

	private Label lblOrderTotal = null;
	private Label lblPendingTotal = null;
	/**
	 * Protected so that code outside this class can set error text; it lives inside errorMsg and
	 * is only seen if that composite is made visible and included.
	 */
	protected Label error = null;
	private Label lblPmtStatus;
	/**
	 * Public, like txtPendingShipmentTotal, so other classes can reach the totals text directly;
	 * both are read-only.
	 */
	public Text txtOrderTotal = null;
	public Text txtPendingShipmentTotal = null;
	private Text txtPmtStatus;
	private Table tblChargesAndRefunds = null;
	private Table tblCreditTowardsExchange = null;
	private Table tblCreditFromReturns = null;
	private Link lnkReturnPaymentDetails = null;
	private Button btnBack = null;

	public YCDPaymentCollectionDetailsWizardPage(Composite parent, int style,
			Object input) {
		// Widgets must exist before setBindingForComponents runs, because each binding is stored
		// on a widget field with setData and a null field would throw NullPointerException.
		super(parent, style);
		initialize();
		setBindingForComponents();
		// Creating the behavior after the bindings means the behavior starts with every widget
		// already carrying its binding definition.
		myBehavior = new YCDPaymentCollectionDetailsWizardPageBehavior(this,
				FORM_ID, input);
	}

	/**
	 * The three table and totals binding methods run first; the back button binding is attached
	 * last because btnBack is only created inside createButtonComposite.
	 */
	private void setBindingForComponents() {
		setBindingForChargesAndRefunds();
		setBindingForCreditTowardsExchanges();
		setBindingForCreditFromReturns();
		YRCButtonBindingData bdButtonBack = new YRCButtonBindingData();
		bdButtonBack
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentInquiryBackAction");
		// With the action handler enabled, a press of btnBack runs the action whose ID is set
		// above.
		bdButtonBack.setActionHandlerEnabled(true);
		bdButtonBack.setName("btnBack");
		btnBack.setData("YRCButtonBindingDefination", bdButtonBack);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// A fill layout makes pnlRoot, the only direct child, take up the whole page; marginWidth
		// 0 stops extra space at the sides.
		FillLayout fillLayout = new FillLayout();
		fillLayout.marginWidth = 0;
		// The root panel is built before this composite's own layout is set; SWT applies a layout
		// only when it runs, so this order has no effect on the result.
		createRootPanel();
		this.setLayout(fillLayout);
		// An initial size of 661 by 406 pixels, which the enclosing container may override.
		this.setSize(new Point(661, 406));
	}

	/**
	 * 
	 * @return java.lang.String
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the root panel for this form.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Returns whatever setWizBehavior last stored, or null if it was never called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior aWizBehavior) {
		this.wizBehavior = aWizBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// A single-column grid, so each child of pnlRoot sits on its own row in the order it is
		// created.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		gridLayout.verticalSpacing = 5;
		gridLayout.horizontalSpacing = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// Vertical order of the page: totals, error message, charges and refunds, credit towards
		// exchange, credit from returns, then the buttons at the bottom.
		createTotalsComposite();
		createErrorMsg();
		createChargesAndRefundsComposite();
		createCreditTowardsExchangeComposite();
		createComposite();
		createButtonComposite();
	}

	/**
	 * Always false, so this page never allows moving forward to another wizard page.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	public Composite getTotalPanel() {
		return this.totalsComposite;
	}

	/**
	 * This page supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method initializes totalsComposite
	 * 
	 */
	private void createTotalsComposite() {
		GridData gridData41 = new GridData();
		// Spans two columns so the pending total value fills the rest of its row in the
		// three-column totals grid.
		gridData41.horizontalSpan = 2;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.BEGINNING;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalSpan = 1;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = GridData.FILL;
		GridData gridData20 = new GridData();
		gridData20.horizontalIndent = 0;
		gridData20.verticalAlignment = GridData.END;
		gridData20.horizontalAlignment = GridData.BEGINNING;
		// A three-column grid: row one holds the order total label, its value and the payment
		// status panel; row two holds the pending label and a value spanning two columns; row
		// three holds the return payment details link.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;

		totalsComposite = new Composite(getRootPanel(), SWT.NONE);
		totalsComposite.setLayoutData(gridData);
		totalsComposite.setLayout(gridLayout);
		totalsComposite.setData("name", "totalsComposite");
		// Starts hidden and out of the layout; nothing in this class includes it again, so it is
		// only shown if other code calls excludeField with false.
		excludeField(this.totalsComposite, true);
		lblOrderTotal = new Label(totalsComposite, SWT.NONE);
		lblOrderTotal.setText("Order_Total");
		lblOrderTotal.setLayoutData(gridData3);
		lblOrderTotal.setData("yrc:customType", "BoldLargeLabel");
		lblOrderTotal.setData("name", "lblOrderTotal");
		txtOrderTotal = new Text(totalsComposite, SWT.NONE);
		txtOrderTotal.setData("name", "txtOrderTotal");
		// Read-only but left enabled so the value stays at full contrast and can still be
		// selected.
		txtOrderTotal.setEditable(false);
		txtOrderTotal.setEnabled(true);
		txtOrderTotal.setData("yrc:customType", "BoldLargeText");
		txtOrderTotal.setLayoutData(gridData2);
		// Must be called at this point so the status panel takes the third cell of the first row;
		// creating it later would move it to another cell.
		createPnlForStatus();
		lblPendingTotal = new Label(totalsComposite, SWT.NONE);
		lblPendingTotal.setText("PI_Pending_Charges");
		lblPendingTotal.setLayoutData(gridData1);
		lblPendingTotal.setData("name", "lblPendingTotal");
		txtPendingShipmentTotal = new Text(totalsComposite, SWT.NONE);
		txtPendingShipmentTotal.setEditable(false);
		// Uses the two-column span data, which closes row two so the link starts a new row.
		txtPendingShipmentTotal.setLayoutData(gridData41);
		txtPendingShipmentTotal.setEnabled(true);
		lnkReturnPaymentDetails = new Link(totalsComposite, SWT.NONE);
		lnkReturnPaymentDetails.setText("View_Order_Payment_Details");
		// Anchored to the bottom and left of its cell, in the first column of the third row.
		lnkReturnPaymentDetails.setLayoutData(gridData20);
		lnkReturnPaymentDetails.setData("name",
				"lnkReturnPaymentDetails");
	}

	/**
	 * Nests a two-column grid with zero margins inside one cell of the totals grid, so the status
	 * label and its value sit side by side with 10 pixels between them.
	 */
	private void createPnlForStatus() {
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 10;
		GridData layoutData = new GridData();
		layoutData.horizontalSpan = 1;
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.verticalAlignment = GridData.CENTER;
		layoutData.grabExcessHorizontalSpace = true;
		// Grabs the spare width of the totals grid, so the status panel takes up room left over on
		// the first row.
		pnlPmtStatus = new Composite(totalsComposite, SWT.NONE);
		pnlPmtStatus.setLayout(layout);
		pnlPmtStatus.setLayoutData(layoutData);
		pnlPmtStatus.setData("name", "pnlPmtStatus");

		// Both status widgets use default grid data and keep their preferred sizes.
		GridData gridData3 = new GridData();
		lblPmtStatus = new Label(pnlPmtStatus, SWT.NONE);
		lblPmtStatus.setText("Payment_Status");
		lblPmtStatus.setLayoutData(gridData3);
		lblPmtStatus.setData("yrc:customType", "BoldLargeLabel");
		lblPmtStatus.setData("name", "lblPmtStatus");

		GridData gridData2 = new GridData();
		txtPmtStatus = new Text(pnlPmtStatus, SWT.NONE);
		txtPmtStatus.setData("name", "txtPmtStatus");
		txtPmtStatus.setEditable(false);
		txtPmtStatus.setData("yrc:customType", "BoldLargeText");
		txtPmtStatus.setLayoutData(gridData2);

	}

	/**
	 * This method initializes chargesAndRefundsComposite
	 * 
	 */
	private void createChargesAndRefundsComposite() {
		// Zero margins and spacing let the gradient header and the table sit flush against each
		// other.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.horizontalSpacing = 0;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		chargesAndRefundsComposite = new Composite(getRootPanel(), SWT.NONE);
		chargesAndRefundsComposite.setEnabled(true);
		chargesAndRefundsComposite.setLayoutData(gridData4);
		chargesAndRefundsComposite.setLayout(gridLayout2);
		chargesAndRefundsComposite.setData("name",
				"chargesAndRefundsComposite");
		// Hidden until initializeLayout finds charges or refunds for the order.
		excludeField(this.chargesAndRefundsComposite, true);
		// The header is added before the table, so it appears above the table in the single-column
		// layout.
		YCDScreenPanelUtils.addGradientPanelHeader(chargesAndRefundsComposite,
				"Charges_And_Refunds");
		createTblChargesAndRefunds();
	}

	/**
	 * This method initializes tblChargesAndRefunds
	 * 
	 */
	private void createTblChargesAndRefunds() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = false;
		// A fixed height hint of 72 pixels keeps the table a few rows tall; it does not grow to
		// fill vertical space.
		gridData7.heightHint = 72;
		gridData7.horizontalIndent = 0;
		gridData7.verticalAlignment = GridData.CENTER;

		// Full-row selection matters because the link handlers act on getSelection of the whole
		// table, not on the clicked cell.
		tblChargesAndRefunds = new Table(chargesAndRefundsComposite, SWT.FULL_SELECTION);
		tblChargesAndRefunds.setHeaderVisible(true);
		tblChargesAndRefunds.setEnabled(true);
		tblChargesAndRefunds.setLayoutData(gridData7);
		tblChargesAndRefunds.setLinesVisible(true);
		tblChargesAndRefunds.setData("name",
				"tblChargesAndRefunds");
		// Column order 0 date, 1 amount, 2 payment reference, 3 related invoices must match the
		// indices of the column binding array and the columnId checks in the link provider.
		TableColumn tableColumnDate = new TableColumn(tblChargesAndRefunds,
				SWT.NONE);
		tableColumnDate.setWidth(100);
		tableColumnDate.setText("Charge_Refund_Date");
		tableColumnDate.setData("name", "tableColumnDate");
		// Right-aligned so amounts line up on their last digit.
		TableColumn tableColumnAmount = new TableColumn(tblChargesAndRefunds,
				SWT.RIGHT);
		tableColumnAmount.setWidth(100);
		tableColumnAmount.setText("Amount");
		tableColumnAmount.setData("name", "tableColumnAmount");
		TableColumn tableColumnPaymentMethod = new TableColumn(
				tblChargesAndRefunds, SWT.NONE);
		tableColumnPaymentMethod.setWidth(380);
		tableColumnPaymentMethod.setText("Payment_Reference");
		tableColumnPaymentMethod.setData("name",
				"tableColumnPaymentMethod");
		// Unlike the other columns, it has no name data; its binding is named
		// tableColumnInvoiceLink.
		TableColumn tableColumnInvoiceLink = new TableColumn(
				tblChargesAndRefunds, SWT.NONE);
		tableColumnInvoiceLink.setText("Related_Invoices");
		tableColumnInvoiceLink.setWidth(142);
	}

	/**
	 * This method initializes creditTowardsExchangeComposite
	 * 
	 */
	private void createCreditTowardsExchangeComposite() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 0;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		creditTowardsExchangeComposite = new Composite(getRootPanel(), SWT.NONE);
		creditTowardsExchangeComposite.setLayoutData(gridData5);
		creditTowardsExchangeComposite.setLayout(gridLayout3);
		creditTowardsExchangeComposite.setData("name",
				"creditTowardsExchangeComposite");
		// Hidden until initializeLayout finds credit that was transferred to an exchange order.
		excludeField(this.creditTowardsExchangeComposite, true);
		YCDScreenPanelUtils.addGradientPanelHeader(
				creditTowardsExchangeComposite, "Credit_Towards_Exchange");
		createTblCreditTowardsExchange();
	}

	/**
	 * This method initializes tblCreditTowardsExchange
	 * 
	 */
	private void createTblCreditTowardsExchange() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		// At 45 pixels this table is shorter than the charges table.
		gridData8.heightHint = 45;
		gridData8.verticalAlignment = GridData.CENTER;

		tblCreditTowardsExchange = new Table(creditTowardsExchangeComposite,
				SWT.FULL_SELECTION);
		tblCreditTowardsExchange.setHeaderVisible(true);
		tblCreditTowardsExchange.setEnabled(true);
		tblCreditTowardsExchange.setLayoutData(gridData8);
		tblCreditTowardsExchange.setLinesVisible(true);
		tblCreditTowardsExchange.setData("name",
				"tblCreditTowardsExchange");
		// Three columns, transfer date, amount and reference; the reference column at index 2 is
		// the only one given a link theme.
		TableColumn tableColumnCollectionDate = new TableColumn(
				tblCreditTowardsExchange, SWT.NONE);
		tableColumnCollectionDate.setText("Transfer_Date");
		tableColumnCollectionDate.setWidth(96);
		tableColumnCollectionDate.setData("name",
				"tableColumnCollectionDate");
		TableColumn tableColumnAmountExchanged = new TableColumn(
				tblCreditTowardsExchange, SWT.RIGHT);
		tableColumnAmountExchanged.setText("Amount");
		tableColumnAmountExchanged.setWidth(96);
		tableColumnAmountExchanged.setData("name",
				"tableColumnAmountExchanged");
		TableColumn tblColumnExchgOrdNo = new TableColumn(
				tblCreditTowardsExchange, SWT.NONE);
		tblColumnExchgOrdNo.setText("Reference");
		tblColumnExchgOrdNo.setWidth(530);
		tblColumnExchgOrdNo.setData("name",
				"tblColumnExchgOrdNo");
	}

	/**
	 * This method initializes CreditFromReturnsComposite
	 * 
	 */
	private void createComposite() {
		// Builds the credit from returns section; it differs from the other two sections in that
		// the header and table are created before the layout data and layout are set.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		CreditFromReturnsComposite = new Composite(getRootPanel(), SWT.NONE);
		YCDScreenPanelUtils.addGradientPanelHeader(
				CreditFromReturnsComposite, "Credit_From_Returns");
		// The table must be created after the header so it sits below it, and after the composite
		// exists because the table is created inside it.
		createTable();
		// Setting the layout after the children exist still works, because SWT arranges children
		// only when the layout runs.
		CreditFromReturnsComposite.setLayoutData(gridData6);
		CreditFromReturnsComposite.setLayout(gridLayout4);
		CreditFromReturnsComposite.setData("name",
				"CreditFromReturnsComposite");
		// Hidden until initializeLayout finds credit received from returns.
		excludeField(this.CreditFromReturnsComposite, true);
	}

	/**
	 * This method initializes pnlButtons
	 * 
	 */
	private void createButtonComposite() {
		GridLayout pnlButtonsGridLayout = new GridLayout();
		pnlButtonsGridLayout.horizontalSpacing = 0;
		pnlButtonsGridLayout.marginWidth = 0;
		pnlButtonsGridLayout.marginHeight = 0;
		pnlButtonsGridLayout.verticalSpacing = 0;
		// Fills spare vertical space and aligns to the end on both axes, which pushes the button
		// panel to the bottom right of the page.
		GridData pnlButtonsGridData = new GridData();
		pnlButtonsGridData.horizontalAlignment = GridData.END;
		pnlButtonsGridData.grabExcessHorizontalSpace = true;
		pnlButtonsGridData.verticalAlignment = GridData.END;
		pnlButtonsGridData.grabExcessVerticalSpace = true;
		GridData btnBackGridData10 = new GridData();
		btnBackGridData10.horizontalAlignment = GridData.END;
		// A fixed height of 25 pixels for the button.
		btnBackGridData10.heightHint = 25;
		btnBackGridData10.verticalAlignment = GridData.CENTER;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setLayoutData(pnlButtonsGridData);
		pnlButtons.setLayout(pnlButtonsGridLayout);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setData("name", "pnlButtons");
		btnBack = new Button(pnlButtons, SWT.NONE);
		btnBack.setLayoutData(btnBackGridData10);
		btnBack.setText("Btn_Close");
		// The button is created hidden and excluded; its binding is still attached in
		// setBindingForComponents.
		excludeField(btnBack, true);
	}

	/**
	 * This method initializes tblCreditFromReturns
	 * 
	 */

	private void createTable() {
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		// Unlike the other two tables, this one does not grab spare width, so its width comes from
		// the sum of its column widths (96 + 96 + 530).
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.heightHint = 45;
		gridData9.verticalSpan = 1;
		gridData9.verticalAlignment = GridData.CENTER;
		// Full-row selection gives orderDetailsReturnLink a whole row as the current selection.
		tblCreditFromReturns = new Table(CreditFromReturnsComposite, SWT.FULL_SELECTION);
		tblCreditFromReturns.setHeaderVisible(true);
		tblCreditFromReturns.setLayoutData(gridData9);
		tblCreditFromReturns.setLinesVisible(true);
		tblCreditFromReturns.setData("name",
				"tblCreditFromReturns");
		TableColumn tableColumnCollectionDate = new TableColumn(
				tblCreditFromReturns, SWT.NONE);
		tableColumnCollectionDate.setWidth(96);
		tableColumnCollectionDate.setText("Transfer_Date");
		tableColumnCollectionDate.setData("name",
				"tblCreditFromReturns");
		TableColumn tableColumnAmount = new TableColumn(tblCreditFromReturns,
				SWT.RIGHT);
		tableColumnAmount.setWidth(96);
		tableColumnAmount.setText("Amount");
		tableColumnAmount.setData("name", "tableColumnAmount");
		TableColumn tableColumnLink = new TableColumn(tblCreditFromReturns,
				SWT.NONE);
		tableColumnLink.setText("Reference");
		tableColumnLink.setWidth(530);
		tableColumnLink.setData("name", "tableColumnLink");
	}

	@Override
	public boolean setFocus() {
		// Updates the shared header title before giving focus, so the header always matches the
		// page that has focus.
		YCDHeaderUtil.setHeaderTitle(getTitle());

		return super.setFocus();
	}

	public String getTitle() {
		// Looks up the page title text by its resource key through the platform.
		return YRCPlatformUI.getString("YCDPaymentInquiry_title");
	}

	/**
	 * Must run after the behavior has loaded its data; the three checks are independent, so any
	 * mix of sections can appear, and sections with no data stay hidden.
	 */
	public void initializeLayout() {
		if (myBehavior.hasCreditFromReturnOrders()) {
			excludeField(this.CreditFromReturnsComposite, false);
		}
		if (myBehavior.hasCreditTowardsExchange()) {
			excludeField(this.creditTowardsExchangeComposite, false);
		}
		if (myBehavior.hasChargesAndRefunds()) {
			excludeField(this.chargesAndRefundsComposite, false);
		}
		// Relayout with changed set to true and all set to true recomputes sizes for every
		// descendant, so sections included above take their space at once.
		pnlRoot.layout(true, true);

	}

	/**
	 * Public, although only the constructor calls it; besides the charges table it also binds the
	 * three totals widgets and the return payment details link.
	 */
	public void setBindingForChargesAndRefunds() {

		YRCTextBindingData txtOrderTotalBindingData = new YRCTextBindingData();
		txtOrderTotalBindingData
				.setSourceBinding("OrderCollectionDetails:Order/OverallTotals/@GrandTotal");
		txtOrderTotalBindingData
				.setCurrencyXPath("OrderCommon:Order/PriceInfo/@Currency");
		txtOrderTotalBindingData.setName("txtOrderTotal");
		this.txtOrderTotal.setData("YRCTextBindingDefination",
				txtOrderTotalBindingData);

		// The variable is reused, but each widget gets its own new binding object, so the three
		// text bindings share no state.
		txtOrderTotalBindingData = new YRCTextBindingData();
		// Marked dynamic, unlike the two totals bindings, and given no currency because it holds a
		// status rather than an amount.
		txtOrderTotalBindingData.setDynamic(true);
		txtOrderTotalBindingData
				.setSourceBinding("OrderCollectionDetails:Order/@PaymentStatus");
		txtOrderTotalBindingData.setName("txtPmtStatus");
		this.txtPmtStatus.setData("YRCTextBindingDefination",
				txtOrderTotalBindingData);

		txtOrderTotalBindingData = new YRCTextBindingData();
		// The pending total comes from OpenBookAmount, using the collection details currency.
		txtOrderTotalBindingData
				.setSourceBinding("OrderCollectionDetails:Order/@OpenBookAmount");
		txtOrderTotalBindingData
				.setCurrencyXPath("OrderCollectionDetails:Order/PriceInfo/@Currency");
		txtOrderTotalBindingData.setName("txtPendingShipmentTotal");
		this.txtPendingShipmentTotal.setData("YRCTextBindingDefination",
				txtOrderTotalBindingData);

		// The link runs its action through the action handler, so clicking it is handled by the
		// action whose ID is set below.
		YRCLinkBindingData lnkReturnPaymentDetailsBindingData = new YRCLinkBindingData();
		lnkReturnPaymentDetailsBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDInitiateReturnViewReturnPriceDetailsAction");
		lnkReturnPaymentDetailsBindingData.setActionHandlerEnabled(true);
		lnkReturnPaymentDetailsBindingData.setName("lnkReturnPaymentDetails");

		this.lnkReturnPaymentDetails.setData("YRCLinkBindingDefination",
				lnkReturnPaymentDetailsBindingData);

		// Rows are the ChargeTransactionDetail elements under ChargeDetails; each column below
		// reads from one such row element.
		YRCTableBindingData tblChargesAndRefundsBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clmChargesAndRefundsBindingData = new YRCTblClmBindingData[4];

		// Charge/refund Date column
		clmChargesAndRefundsBindingData[0] = new YRCTblClmBindingData();
		clmChargesAndRefundsBindingData[0]
				.setAttributeBinding("/CreditCardTransactions/CreditCardTransaction/@TranRequestTime");
		clmChargesAndRefundsBindingData[0].setName("tableColumnDate");
		clmChargesAndRefundsBindingData[0].setSortReqd(true);
		// Prefers the request time of the first CreditCardTransaction under the row and falls back
		// to the row's CollectionDate. For example, a row with no card transaction but
		// CollectionDate set shows the formatted CollectionDate, and a row with neither shows an
		// empty string.
		clmChargesAndRefundsBindingData[0]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element inputElement) {

						// getElementsByTagName searches all descendants, so a
						// CreditCardTransaction at any depth under the row counts, and only the
						// first match is used.
						NodeList nl = inputElement
								.getElementsByTagName("CreditCardTransaction");
						String str = "";
						// Checks for null and for an empty list before calling item(0).
						if (!YRCPlatformUI.isVoid(nl) && nl.getLength() > 0) {
							Element creditCardTransactions = (Element) nl
									.item(0);
							str = creditCardTransactions
									.getAttribute("TranRequestTime");
						}
						// A present but empty TranRequestTime also falls through to
						// CollectionDate.
						if (!(YRCPlatformUI.isVoid(str))) {
							return YCDDateTimeUtils.getFormattedDate(str);
						}
						
						if (!(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(inputElement,"CollectionDate")))) {
							return YCDDateTimeUtils.getFormattedDate( YRCXmlUtils.getAttribute(inputElement,"CollectionDate"));
						}

						return "";
					}
				});

		// -- Refund amount
		clmChargesAndRefundsBindingData[1] = new YRCTblClmBindingData();
		// Setting currency repeating to false reads one currency value from the order for every
		// row rather than per row.
		clmChargesAndRefundsBindingData[1].setAttributeBinding("@CreditAmount");
		clmChargesAndRefundsBindingData[1]
				.setCurrencyXPath("OrderCollectionDetails:Order/PriceInfo/@Currency");
		clmChargesAndRefundsBindingData[1].setCurrencyXPathRepeating(false);
		clmChargesAndRefundsBindingData[1].setName("tableColumnAmount");
		clmChargesAndRefundsBindingData[1].setSortReqd(true);

		// --- Payment Reference
		clmChargesAndRefundsBindingData[2] = new YRCTblClmBindingData();
		// The shown text comes from the label provider below, which builds it either from the
		// PaymentMethod element or from transfer details.
		clmChargesAndRefundsBindingData[2]
				.setAttributeBinding("PaymentMethod/@PaymentType;PaymentMethod/@CreditCardType;"
						+ "PaymentMethod/@DisplayCreditCardNo;PaymentMethod/@DisplaySvcNo;PaymentMethod/@DisplayPaymentReference1;PaymentMethod/@DisplayCustomerAccountNo");
		clmChargesAndRefundsBindingData[2]
				.setName("tableColumnPaymentMethod");
		clmChargesAndRefundsBindingData[2].setSortReqd(true);
		// Marked as a link column; whether a cell is actually styled as a link is decided per row
		// by getLinkTheme.
		clmChargesAndRefundsBindingData[2].setLinkReqd(true);
		clmChargesAndRefundsBindingData[2]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					@Override
					public String getColumnText(Element inputElement) {

						// A row with a PaymentMethod child gets its text from the behavior. A row
						// without one but with a TransferToOrder that has an OrderHeaderKey shows
						// the Transfer_Out string. Every other row shows an empty string.
						if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
								inputElement, "PaymentMethod"))) {
							return myBehavior
									.setTblClmPaymentValue(YRCXmlUtils
											.getChildElement(inputElement,
													"PaymentMethod"));
						} else if (!YRCPlatformUI.isVoid(YRCXmlUtils
								.getChildElement(inputElement, "TransferToOrder"))) {
							Element transferToElem = YRCXmlUtils
									.getChildElement(inputElement,
											"TransferToOrder");
							String orderHeaderKey = YRCXmlUtils.getAttribute(
									transferToElem, "OrderHeaderKey");
							// A TransferToOrder element with an empty or missing OrderHeaderKey
							// does not count as a transfer and falls through to an empty string.
							if (!(YRCPlatformUI.isVoid(orderHeaderKey))) {
								return YRCPlatformUI.getString("Transfer_Out");
							}
						}

						return "";
					}

				});

		// --- Related Invoices
		clmChargesAndRefundsBindingData[3] = new YRCTblClmBindingData();
		// Has no attribute binding; the cell text comes only from the behavior's invoice lookup
		// for the row element.
		clmChargesAndRefundsBindingData[3].setName("tableColumnInvoiceLink");
		clmChargesAndRefundsBindingData[3].setSortReqd(true);
		clmChargesAndRefundsBindingData[3].setLinkReqd(true);
		clmChargesAndRefundsBindingData[3]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					@Override
					public String getColumnText(Element inputElement) {

						return myBehavior
								.getInvoiceNumber(inputElement);

					}

				});

		tblChargesAndRefundsBindingData
				.setLinkProvider(new IYRCTableLinkProvider() {
					public void linkSelected(Object element, int columnId) {
						// Column 3 opens shipment or invoice details and column 2 opens order
						// details; both pass the table's current selection rather than the clicked
						// element, which works because the table selects full rows.
						if (columnId == 3) {
							myBehavior
									.shipmentDetailsLink(tblChargesAndRefunds
											.getSelection());
						}else if (columnId == 2) {
							myBehavior
							.orderDetailsLink(tblChargesAndRefunds
									.getSelection());
						}

					}

					public String getLinkTheme(Object element, int columnId) {
						// The invoice column is always styled as a link.
						if (columnId == 3) {
							return "TableLink";
						}else if (columnId == 2) {
							// In column 2, only transfer-out rows are styled as links: no
							// PaymentMethod child, a TransferToOrder child, and a non-empty
							// OrderHeaderKey on it. Rows with a payment method return null and get
							// no link style.
							Element inputElem = (Element) element;
							if(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(inputElem, "PaymentMethod")) && !YRCPlatformUI.isVoid(YRCXmlUtils
									.getChildElement(inputElem, "TransferToOrder"))){
								Element transferToElem = YRCXmlUtils
										.getChildElement(inputElem,
												"TransferToOrder");
								String orderHeaderKey = YRCXmlUtils.getAttribute(
										transferToElem, "OrderHeaderKey");
								if (!(YRCPlatformUI.isVoid(orderHeaderKey))) {
									return "TableLink";
								}
							
							}
							
						}
						// Null for every other column and for column 2 rows that fail the transfer
						// test.
						return null;
					}
				});

		tblChargesAndRefundsBindingData.setSortRequired(true);
		// Binds only the ChargeDetails list; transfers are shown in the two credit tables, which
		// use TransferDetails.
		tblChargesAndRefundsBindingData
				.setSourceBinding("OrderCollectionDetails:Order/ChargeDetails/ChargeTransactionDetail");
		tblChargesAndRefundsBindingData.setName("tblChargesAndRefunds");
		tblChargesAndRefundsBindingData
				.setTblClmBindings(clmChargesAndRefundsBindingData);
		this.tblChargesAndRefunds.setData("YRCTableBindingDefination",
				tblChargesAndRefundsBindingData);
	}

	public void setBindingForCreditTowardsExchanges() {
		YRCTableBindingData tblCreditTowardsExchangeBindingData = new YRCTableBindingData();
		// Three columns, matching the three columns created in createTblCreditTowardsExchange.
		YRCTblClmBindingData[] clmCreditTowardsExchangeBindingData = new YRCTblClmBindingData[3];

		// Collection Date column
		clmCreditTowardsExchangeBindingData[0] = new YRCTblClmBindingData();
		clmCreditTowardsExchangeBindingData[0]
				.setAttributeBinding("@CollectionDate");
		clmCreditTowardsExchangeBindingData[0]
				.setName("tableColumnCollectionDate");
		clmCreditTowardsExchangeBindingData[0].setSortReqd(true);

		// -- Transferred amount
		clmCreditTowardsExchangeBindingData[1] = new YRCTblClmBindingData();
		clmCreditTowardsExchangeBindingData[1]
				.setAttributeBinding("@DistributedAmount");
		clmCreditTowardsExchangeBindingData[1]
				.setCurrencyXPath("OrderCollectionDetails:Order/PriceInfo/@Currency");
		clmCreditTowardsExchangeBindingData[1].setCurrencyXPathRepeating(false);
		clmCreditTowardsExchangeBindingData[1]
				.setName("tableColumnExchangeAmount");
		clmCreditTowardsExchangeBindingData[1].setSortReqd(true);

		// --- Exchange Order Number
		clmCreditTowardsExchangeBindingData[2] = new YRCTblClmBindingData();
		// The reference column shows the order number of the exchange order the credit went to.
		clmCreditTowardsExchangeBindingData[2]
				.setAttributeBinding("TransferToOrder/@OrderNo");
		clmCreditTowardsExchangeBindingData[2]
				.setName("tblCoulumnExchgOrdNo");
		clmCreditTowardsExchangeBindingData[2].setSortReqd(true);
		clmCreditTowardsExchangeBindingData[2].setKey("Credit_Exchange");
		clmCreditTowardsExchangeBindingData[2].setLinkReqd(true);

		tblCreditTowardsExchangeBindingData
				.setLinkProvider(new IYRCTableLinkProvider() {
					// Ignores columnId and always opens order details for the selected row; only
					// column 2 is styled as a link by getLinkTheme.
					public void linkSelected(Object element, int columnId) {
						myBehavior
								.orderDetailsLink(tblCreditTowardsExchange
										.getSelection());

					}

					public String getLinkTheme(Object element, int columnId) {
						if (columnId == 2) {
							return "TableLink";
						}
						return null;
					}
				});

		tblCreditTowardsExchangeBindingData.setSortRequired(true);
		// Keeps only transfer details whose TransferToOrder has a non-empty OrderNo, so transfers
		// with no target order number produce no row here.
		tblCreditTowardsExchangeBindingData
				.setSourceBinding("OrderCollectionDetails:Order/TransferDetails/ChargeTransactionDetail[TransferToOrder/@OrderNo != '']");
		tblCreditTowardsExchangeBindingData.setName("tblCreditTowardsExchange");
		tblCreditTowardsExchangeBindingData
				.setTblClmBindings(clmCreditTowardsExchangeBindingData);
		this.tblCreditTowardsExchange.setData("YRCTableBindingDefination",
				tblCreditTowardsExchangeBindingData);
	}

	/**
	 * Same structure as the exchange table, but it shows credit that came in from return orders
	 * and opens return order details on click.
	 */
	public void setBindingForCreditFromReturns() {
		YRCTableBindingData tblCreditFromReturnsBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clmCreditFromReturnsBindingData = new YRCTblClmBindingData[3];

		// Collection Date column
		clmCreditFromReturnsBindingData[0] = new YRCTblClmBindingData();
		clmCreditFromReturnsBindingData[0]
				.setAttributeBinding("@CollectionDate");
		clmCreditFromReturnsBindingData[0]
				.setName("tableColumnCollectionDate");
		clmCreditFromReturnsBindingData[0].setSortReqd(true);

		// -- Credited amount
		clmCreditFromReturnsBindingData[1] = new YRCTblClmBindingData();
		clmCreditFromReturnsBindingData[1]
				.setAttributeBinding("@CreditAmount");
		clmCreditFromReturnsBindingData[1]
				.setCurrencyXPath("OrderCollectionDetails:Order/PriceInfo/@Currency");
		clmCreditFromReturnsBindingData[1].setCurrencyXPathRepeating(false);
		clmCreditFromReturnsBindingData[1].setName("tableColumnAmount");
		clmCreditFromReturnsBindingData[1].setSortReqd(true);

		// --- Return Number
		clmCreditFromReturnsBindingData[2] = new YRCTblClmBindingData();
		// Shows the order number of the return order the credit came from.
		clmCreditFromReturnsBindingData[2]
				.setAttributeBinding("TransferFromOrder/@OrderNo");
		clmCreditFromReturnsBindingData[2].setName("tableColumnLink");
		clmCreditFromReturnsBindingData[2].setSortReqd(true);
		clmCreditFromReturnsBindingData[2].setKey("Credit_Return");
		clmCreditFromReturnsBindingData[2].setLinkReqd(true);

		tblCreditFromReturnsBindingData
				.setLinkProvider(new IYRCTableLinkProvider() {
					// Like the exchange table, ignores columnId and passes the current selection,
					// here to the behavior's return order handler.
					public void linkSelected(Object element, int columnId) {
						myBehavior
								.orderDetailsReturnLink(tblCreditFromReturns
										.getSelection());
					}

					public String getLinkTheme(Object element, int columnId) {
						if (columnId == 2) {
							return "TableLink";
						}
						return null;
					}
				});

		tblCreditFromReturnsBindingData.setSortRequired(true);
		// Keeps only transfers that have a non-empty TransferFromOrder/@OrderNo and whose own
		// OrderHeaderKey equals the enclosing Order's key. For example, a transfer from return R1
		// recorded with this order's key appears, while one recorded against another order's key
		// is left out.
		tblCreditFromReturnsBindingData
				.setSourceBinding("OrderCollectionDetails:Order/TransferDetails/ChargeTransactionDetail[TransferFromOrder/@OrderNo != '' and @OrderHeaderKey = ancestor::Order/@OrderHeaderKey]");
		tblCreditFromReturnsBindingData.setName("tblCreditFromReturns");
		tblCreditFromReturnsBindingData
				.setTblClmBindings(clmCreditFromReturnsBindingData);
		this.tblCreditFromReturns.setData("YRCTableBindingDefination",
				tblCreditFromReturnsBindingData);
	}

	/**
	 * 
	 * @return String
	 */
	public String getHelpId() {
		// No help ID is provided for this page.
		return null;
	}

	public YCDPaymentCollectionDetailsWizardPageBehavior getPageBehavior() {

		// Exposes the behavior so other code can reach it; it is null only while the constructor
		// is still running.
		return myBehavior;
	}

	private void createErrorMsg() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.verticalSpacing = 0;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		// Exclude is set directly on this grid data, so the error area takes no space from the
		// start and needs no excludeField call.
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		gridData11.exclude = true;
		errorMsg = new Composite(getRootPanel(), SWT.NONE);
		errorMsg.setLayoutData(gridData11);
		errorMsg.setLayout(gridLayout5);
		// Hidden as well as excluded; showing it needs both setVisible(true) and exclude set to
		// false, followed by a relayout of pnlRoot.
		errorMsg.setVisible(false);
		errorMsg.setData("name", "errorMsg");
		error = new Label(errorMsg, SWT.NONE);
		// Fills the width of the error area, so longer messages are not cut short by the label's
		// first preferred size.
		error.setLayoutData(gridData12);
		error.setData("name", "error");
	}

	/*
	 * Hides or shows the control and excludes it from, or includes it in,
	 * the layout of its parent.
	 */
	void excludeField(Control ctrl, boolean exclude) {
		// A null control is ignored, so a name lookup that finds nothing is harmless.
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data is given a new GridData so it can be excluded; this
			// assumes the parent uses a GridLayout, which holds for every call in this class.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility and exclusion must change together: a hidden control that is not excluded
			// still takes up space, and an excluded control that stays visible can be drawn on top
			// of its neighbors.
			ctrl.setVisible(!exclude);
			// Only GridData and RowData support exclusion; with any other layout data, only
			// visibility changes. The change takes effect at the parent's next layout.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	void excludeField(String ctrlName, boolean exclude) {
		// Finds the control by its "name" through the behavior, so the name must match one set
		// with setData("name", ...) on a control.
		Control ctrl = myBehavior.getControl(ctrlName);
		excludeField(ctrl, exclude);
	}

}
