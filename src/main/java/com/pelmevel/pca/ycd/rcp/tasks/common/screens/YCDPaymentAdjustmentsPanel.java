/*
 * Builds an SWT panel that shows adjustment details: a bordered summary with four amount rows and
 * a payment-method table, above a headed table of per-item adjustments. The constructor first
 * builds the widget tree, then stores YRC binding definitions on the value labels and both tables
 * with setData, and only then creates the behavior with FORM_ID and the input element. The binding
 * step uses widgets made by the first step, so swapping the two calls would throw a
 * NullPointerException. Every binding reads XPaths under AdjustmentDetails and takes its currency
 * from the same Currency attribute. The public hide and change methods reshape or relabel parts
 * after construction by changing the GridData objects created during layout.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDPaymentAdjustmentsPanel extends Composite implements
		IYRCComposite {
	private Composite pnlRoot = null;
	/**
	 * Holds the header and the per-item adjustment table; hideAmountAdjustmentTable shows or
	 * collapses it as one unit.
	 */
	private Composite composite13;
	private Table tblAmountAdjustment;
	private TableColumn tblClmItem;
	private TableColumn tblClmQuantityCancelled;
	private TableColumn tblClmAdjustedAmount;
	private Composite paymentDetailsPanel;
	private Composite payment;
	private Label lblAmountRefunded;
	/**
	 * Right-aligned value label paired with lblAmountRefunded; it gets its text only through the
	 * label binding set in setBindingForPayment.
	 */
	private Label txtAmountRefunded;
	private Label lblAmountReduced;
	private Label txtAmountReduced;
	private Label lblOriginalTotal;
	private Label txtOriginalTotal;
	private Label lblNewTotal;
	private Label txtNewTotal;
	private Composite paymentMethodPanel;
	private Label lblPaymentMethodStatement;
	/**
	 * Payment-method table inside paymentMethodPanel, bound to PaymentMethod elements; its header
	 * row is hidden.
	 */
	private Table table;
	private YCDPaymentAdjustmentsPanelBehavior myBehavior;
	private Composite compositeHeader;

	/**
	 * The inputObject element is not used here; it goes to the behavior, which is created after
	 * all widgets and bindings exist.
	 */
	public  YCDPaymentAdjustmentsPanel(Composite parent, int style,Element inputObject) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDPaymentAdjustmentsPanelBehavior(this,
				FORM_ID,
				inputObject);
		
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The outer composite fills its parent in both directions and has no margins or spacing,
		// so only pnlRoot's own spacing shows.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 0;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginHeight = 0;
		this.setLayoutData(gridData);
		this.setLayout(gridLayout2);
		this.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
		createRootPanel();
	}
	
	private void setBindingForComponents(){
		// Each step stores definitions on widget fields, so it needs initialize() to have run and
		// left none of those fields null.
		setBindingForPayment();
		setBindingForPaymentMethodTable();
		setBindingForAmountAdjustmentTable();
	}
	private void setBindingForPayment(){
		// Each value label gets its own YRCLabelBindingData under the key
		// "YRCLabelBindingDefinition", with its source attribute and the shared Currency
		// attribute.
		YRCLabelBindingData textBindingData = new YRCLabelBindingData();
		textBindingData.setName("text"); //$NON-NLS-1$
		textBindingData.setCurrencyXPath("AdjustmentDetails:AdjustmentDetails/@Currency"); //$NON-NLS-1$
		textBindingData.setSourceBinding("AdjustmentDetails:AdjustmentDetails/@AmountRefunded"); //$NON-NLS-1$
		this.txtAmountRefunded.setData(
				"YRCLabelBindingDefinition", textBindingData);
		
		YRCLabelBindingData textBindingData0 = new YRCLabelBindingData();
		textBindingData0.setName("text4"); //$NON-NLS-1$
		textBindingData0.setCurrencyXPath("AdjustmentDetails:AdjustmentDetails/@Currency"); //$NON-NLS-1$
		// This source binding lists two attribute paths separated by a semicolon, and the binding
		// also gets the key "Amount_Increased_Reduced"; it is the only label binding with a key.
		textBindingData0.setSourceBinding("AdjustmentDetails:AdjustmentDetails/@AmountReduced;AdjustmentDetails/@AmountIncreased"); //$NON-NLS-1$
		textBindingData0.setKey("Amount_Increased_Reduced");
		this.txtAmountReduced.setData(
				"YRCLabelBindingDefinition", textBindingData0);
		
		YRCLabelBindingData textBindingData1 = new YRCLabelBindingData();
		textBindingData1.setName("text1"); //$NON-NLS-1$
		textBindingData1.setCurrencyXPath("AdjustmentDetails:AdjustmentDetails/@Currency"); //$NON-NLS-1$
		textBindingData1.setSourceBinding("AdjustmentDetails:AdjustmentDetails/@OldTotal"); //$NON-NLS-1$
		this.txtOriginalTotal.setData(
				"YRCLabelBindingDefinition", textBindingData1);
		
		YRCLabelBindingData textBindingData2 = new YRCLabelBindingData();
		textBindingData2.setName("text2"); //$NON-NLS-1$
		textBindingData2.setCurrencyXPath("AdjustmentDetails:AdjustmentDetails/@Currency"); //$NON-NLS-1$
		textBindingData2.setSourceBinding("AdjustmentDetails:AdjustmentDetails/@NewTotal"); //$NON-NLS-1$
		this.txtNewTotal.setData(
				"YRCLabelBindingDefinition", textBindingData2);
	}
	private void setBindingForPaymentMethodTable() {

		YRCTableBindingData bindingData = new YRCTableBindingData();
		// Array order matters: clm[0] and clm[1] describe the two columns that createTable2
		// creates in the same order.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[2];
		
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("PaymentType");
		clm[0].setColumnBinding("Payment_Type");
		clm[0].setName("clmPaymentType"); //$NON-NLS-1$
		clm[0].setSortReqd(true);
		
		clm[1] = new YRCTblClmBindingData();
		clm[1].setColumnBinding("Adjusted_Amount");
		clm[1].setCurrencyXPath("AdjustmentDetails:AdjustmentDetails/@Currency"); //$NON-NLS-1$
		// The currency path is marked non-repeating, so the column uses the single document-level
		// Currency attribute rather than one per row.
		clm[1].setCurrencyXPathRepeating(false);
		clm[1].setAttributeBinding("AdjustedAmount");
		clm[1].setName("clmAdjustedAmt"); //$NON-NLS-1$
		clm[1].setSortReqd(true);
		

		bindingData.setSortRequired(true);
		// Each PaymentMethod element under PaymentMethodDetails becomes one row of the
		// payment-method table.
		bindingData.setSourceBinding("AdjustmentDetails:AdjustmentDetails/PaymentMethodDetails/PaymentMethod");
		bindingData.setName("PaymentInfoTable"); //$NON-NLS-1$
		bindingData.setTblClmBindings(clm);
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
			public String getColorTheme(Object object, int columnIndex) {
				if (columnIndex == 2) {
					return "Label"; //$NON-NLS-1$
				}
				return null;
			}
		};
		bindingData.setColorProvider(colorProvider);
		// The table key is spelled "YRCTableBindingDefination" here and in
		// setBindingForAmountAdjustmentTable; any change must match whatever reads it.
		this.table.setData("YRCTableBindingDefination",
				bindingData);

		
	}
	private void setBindingForAmountAdjustmentTable() {

		YRCTableBindingData bindingData = new YRCTableBindingData();
		// The three entries match, by index, the three columns built in createTable: Item,
		// Adjusted_Quantity and Adjusted_Amount.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[3];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Description");
		clm[0].setColumnBinding("Item");
		clm[0].setName("tblClmItem"); //$NON-NLS-1$
		clm[0].setSortReqd(true);
		clm[0].setFilterReqd(true);

		clm[1] = new YRCTblClmBindingData();
		// Unlike its neighbours, this column gets no column binding; its header text is set
		// directly in createTable.
		clm[1].setAttributeBinding("Quantity");
		clm[1].setName("tblClmQuantityCancelled"); //$NON-NLS-1$
		clm[1].setSortReqd(true);
		clm[1].setFilterReqd(true);


		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("AdjustedAmount");
		clm[2].setColumnBinding("Adjusted_Amount");
		clm[2].setName("tblClmAdjustedAmount"); //$NON-NLS-1$
		clm[2].setCurrencyXPath("AdjustmentDetails:AdjustmentDetails/@Currency"); //$NON-NLS-1$
		clm[2].setCurrencyXPathRepeating(false);
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);
		

		bindingData.setSortRequired(true);
		// Each Adjustment element under Adjustments becomes one row; sorting and filtering are on
		// for the table and for each of its columns.
		bindingData.setSourceBinding("AdjustmentDetails:AdjustmentDetails/Adjustments/Adjustment");
		bindingData.setName("tblAmountAdjustment"); //$NON-NLS-1$
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);
		// Negative adjusted amounts are shown as reductions, others as charges
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
			public String getColorTheme(Object object, int columnIndex) {
				// Index 2 is tblClmAdjustedAmount, the third column created in createTable.
				if (columnIndex == 2) {
					Element stEl = (Element) object;
					String amount = stEl.getAttribute("AdjustedAmount"); //$NON-NLS-1$
					if (amount != null) {
						// The test looks for a minus sign anywhere in the raw attribute text, not
						// for a parsed number: "-12.50" picks the reduced theme and "12.50" the
						// charged theme.
						if (amount.indexOf("-")!=-1) { //$NON-NLS-1$
							return "TableCellAdjustedAmountReduced"; //$NON-NLS-1$
						} else {
							return "TableCellAdjustedAmountCharged"; //$NON-NLS-1$
						}
					}
				}
				return null;
			}
		};
		bindingData.setColorProvider(colorProvider);
		this.tblAmountAdjustment.setData(
				"YRCTableBindingDefination", bindingData);

	}
	/**
	 * The same id is returned by getFormId and passed to the behavior in the constructor.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDPaymentAdjustmentsPanel"; //$NON-NLS-1$

	public String getFormId() {
		return FORM_ID;
	}
	/**
	 * @return Returns the pnlRoot.
	 */
	public Composite getRootPanel() {
		// Set by createRootPanel during initialize(), so it is null only before construction
		// finishes.
		return pnlRoot;
	}
	private void createRootPanel() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		// Two columns, but both children (the summary panel and composite13) span 2, so each fills
		// a full row, with 5 pixels between the rows.
		gridLayout3.numColumns = 2;
		gridLayout3.makeColumnsEqualWidth = false;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.verticalSpacing = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout3);
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
		pnlRoot.setLayoutData(gridData1);
		// GridLayout places children in creation order, so creating the summary before composite13
		// puts it above the adjustment table.
		createComposite5();
		createGroup12();
	}
	/**
	 * The panel supplies no panel holder and no help id to the YRC framework; both methods return
	 * null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	public String getHelpId() {
		return null;
	}
	/**
	 * This method initializes composite13
	 * 
	 */
	private void createGroup12() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalSpan = 1;
		gridData11.horizontalSpan = 2;
		// Of pnlRoot's two rows, only composite13 grabs extra vertical space, so it takes all the
		// height left after the fixed-height summary.
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		composite13 = new Composite(getRootPanel(), SWT.NONE);
		composite13.setLayoutData(gridData11);
		composite13.setLayout(gridLayout);
		// The header is created first so it sits above the table in composite13's single column.
		createCompositeHeader();
		createTable();
	}
	/**
	 * This method initializes compositeHeader	
	 *
	 */
	private void createCompositeHeader() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalSpan = 1;
		gridData11.horizontalSpan = 2;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// This overwrites the span of 2 set a few lines above, so the header's layout data ends
		// with a horizontal span of 3.
		gridData11.horizontalSpan = 3;
		compositeHeader = new Composite(composite13, SWT.NONE);
		compositeHeader.setData("name","compositeHeader");
		compositeHeader.setLayoutData(gridData11);
		compositeHeader.setLayout(gridLayout);
		// The header content comes from YCDScreenPanelUtils, which is given the compositeHeader
		// and the "Adjustment_Details" string.
		YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader, "Adjustment_Details");
	}	
	/**
	 * This method initializes tblAmountAdjustment
	 * 
	 */
	private void createTable() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.horizontalSpan = 1;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// Because the column order here is the binding order, reordering the columns needs
		// matching changes to the clm array and to the column index tested by the colour provider.
		tblAmountAdjustment = new Table(composite13, SWT.FULL_SELECTION);
		tblAmountAdjustment.setHeaderVisible(true);
		tblAmountAdjustment.setLayoutData(gridData3);
		tblAmountAdjustment.setLinesVisible(true);
		tblClmItem = new TableColumn(tblAmountAdjustment, SWT.NONE);
		// The three widths total 800 pixels (540 + 130 + 130); hideTblClmQuantity keeps that
		// total.
		tblClmItem.setWidth(540);
		tblClmItem.setAlignment(16134);
		tblClmItem.setText("Item"); //$NON-NLS-1$
		tblClmQuantityCancelled = new TableColumn(tblAmountAdjustment, SWT.NONE);
		tblClmQuantityCancelled.setWidth(130);
		tblClmQuantityCancelled.setAlignment(org.eclipse.swt.SWT.RIGHT);

		tblClmQuantityCancelled.setText("Adjusted_Quantity"); //$NON-NLS-1$
		
		tblClmAdjustedAmount = new TableColumn(tblAmountAdjustment, SWT.NONE);
		tblClmAdjustedAmount.setAlignment(org.eclipse.swt.SWT.RIGHT);
		tblClmAdjustedAmount.setText("Adjusted_Amount"); //$NON-NLS-1$
		tblClmAdjustedAmount.setWidth(130);
	}
	/**
	 * This method initializes composite5	
	 *
	 */
	private void createComposite5() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 0;
		gridLayout5.numColumns = 2;
		// Equal-width columns give the amount summary and the payment-method area half the width
		// each.
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 5;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalSpan = 2;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// A fixed 100-pixel height that the hide methods change to 80 and back.
		gridData5.heightHint = 100;
		paymentDetailsPanel = new Composite(getRootPanel(), SWT.NONE);
		paymentDetailsPanel.setLayoutData(gridData5);
		YCDScreenPanelUtils.addPanelBorder(paymentDetailsPanel);
		// The two children are created before the layout is set; layout(true) then lays them out
		// with the final GridLayout.
		createComposite2();
		createComposite3();
		paymentDetailsPanel.setLayout(gridLayout5);
		paymentDetailsPanel.layout(true);
		
	}
	/**
	 * This method initializes composite2	
	 *
	 */
	private void createComposite2() {
		// Every label gets its own GridData instance because the hide methods change the layout
		// data of single labels; a shared instance would collapse the other rows too.
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.grabExcessVerticalSpace = true;
		gridData17.verticalIndent = 5;
		gridData17.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalIndent = 5;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData14 = new GridData();
		gridData14.verticalSpan = 1;
		gridData14.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData14.grabExcessVerticalSpace = false;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.horizontalIndent = 5;
		gridData14.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;

		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = true;
		gridData15.verticalIndent = 5;
		gridData15.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.verticalIndent = 5;
		gridData13.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.verticalIndent = 5;
		gridData12.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalIndent = 5;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalIndent = 5;
		gridData9.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalSpan = 1;
		gridData6.verticalIndent = 5;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginWidth = 10;
		gridLayout1.marginHeight = 0;
		// Two columns make each label/value pair one row: the caption goes in the left cell and
		// the bound value, right-aligned, in the right cell.
		payment = new Composite(paymentDetailsPanel, SWT.NONE);
		payment.setLayout(gridLayout1);
		payment.setLayoutData(gridData14);
		lblAmountRefunded = new Label(payment, SWT.NONE);
		lblAmountRefunded.setText("Amount_Refunded"); //$NON-NLS-1$
		lblAmountRefunded.setLayoutData(gridData6);
		// Only the refunded and reduced rows are marked "BoldLabel"; the original and new total
		// rows keep the default style.
		lblAmountRefunded.setData("yrc:customType", "BoldLabel"); //$NON-NLS-1$
		txtAmountRefunded = new Label(payment, SWT.RIGHT);
		txtAmountRefunded.setData("yrc:customType", "BoldLabel"); //$NON-NLS-1$
		txtAmountRefunded.setLayoutData(gridData9);
		lblAmountReduced = new Label(payment, SWT.NONE);
		lblAmountReduced.setText("Amount_Reduced"); //$NON-NLS-1$
		lblAmountReduced.setLayoutData(gridData4);
		lblAmountReduced.setData("yrc:customType", "BoldLabel"); //$NON-NLS-1$
		txtAmountReduced = new Label(payment, SWT.RIGHT);
		txtAmountReduced.setLayoutData(gridData17);
		txtAmountReduced.setData("yrc:customType", "BoldLabel"); //$NON-NLS-1$
		lblOriginalTotal = new Label(payment, SWT.NONE);
		lblOriginalTotal.setText("Original_Total"); //$NON-NLS-1$
		lblOriginalTotal.setLayoutData(gridData11);
		txtOriginalTotal = new Label(payment, SWT.RIGHT);
		txtOriginalTotal.setLayoutData(gridData12);
		lblNewTotal = new Label(payment, SWT.NONE);
		lblNewTotal.setText("New_Total"); //$NON-NLS-1$
		lblNewTotal.setLayoutData(gridData13);
		txtNewTotal = new Label(payment, SWT.RIGHT);
		txtNewTotal.setLayoutData(gridData15);
	}
	/**
	 * This method initializes composite3	
	 *
	 */
	private void createComposite3() {
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.horizontalAlignment =GridData.FILL; 
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// numColumns keeps its default of one, so the statement label sits above the
		// payment-method table.
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 5;
		gridLayout7.marginWidth = 10;
		gridLayout7.verticalSpacing = 5;
		gridLayout7.marginHeight = 5;
		paymentMethodPanel = new Composite(paymentDetailsPanel, SWT.NONE);
		paymentMethodPanel.setLayout(gridLayout7);
		paymentMethodPanel.setLayoutData(gridData16);
		lblPaymentMethodStatement = new Label(paymentMethodPanel, SWT.NONE);
		// changeMsgPaymentMethodPanel later replaces this text with a formatted version of the
		// same key.
		lblPaymentMethodStatement.setText("This_Amount_will_be_refunded_in_the_following_way"); //$NON-NLS-1$
		lblPaymentMethodStatement.setLayoutData(gridData18);
		createTable2();
		
	}
	/**
	 * This method initializes table	
	 *
	 */
	private void createTable2() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		// With SWT.DEFAULT, the table's height comes from its content.
		gridData10.heightHint = SWT.DEFAULT;
		gridData10.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		table = new Table(paymentMethodPanel, SWT.FULL_SELECTION | SWT.BORDER);
		// Header row hidden; the column texts set below are not shown.
		table.setHeaderVisible(false);
		table.setLayoutData(gridData10);
		TableColumn tableColumn5 = new TableColumn(table, SWT.NONE);
		tableColumn5.setText("Payment_Type"); //$NON-NLS-1$
		// Widths 150 and 100 give the payment-method table 250 pixels of columns.
		tableColumn5.setWidth(150);
		TableColumn tableColumn7 = new TableColumn(table, SWT.RIGHT);
		tableColumn7.setText("Adjusted_Amount"); //$NON-NLS-1$
		tableColumn7.setWidth(100);
	}
	
	public void hidePaymentMethodPanel(boolean hidePanel) {
		if (hidePanel) {
			// Only visibility changes; the layout data is left as it is, so GridLayout still keeps
			// the panel's space in the summary.
			paymentMethodPanel.setVisible(false);
		} else {
			paymentMethodPanel.setVisible(true);
		}
	}
	public void hideAmountAdjustmentTable(boolean hideAmountAdjustmentTable) {
		if (hideAmountAdjustmentTable) {
			composite13.setVisible(false);
			// This is the same GridData instance created in createGroup12, changed in place and
			// set again so the layout sees it.
			GridData tempData = (GridData) composite13.getLayoutData();
			// A zero height and no vertical grab remove the composite's space, so the rows above
			// no longer leave a gap for it.
			tempData.heightHint = 0;
			tempData.grabExcessVerticalSpace = false;
			composite13.setLayoutData(tempData);
		} else {
			composite13.setVisible(true);
			GridData tempData = (GridData) composite13.getLayoutData();
			// With SWT.DEFAULT, the composite goes back to its natural height and takes extra
			// vertical space again.
			tempData.heightHint = SWT.DEFAULT;
			tempData.grabExcessVerticalSpace = true;
			composite13.setLayoutData(tempData);
		}	
		// Passing true twice marks every descendant as changed and lays out the whole tree, so the
		// new height hints take effect at once.
		this.layout(true, true);
	}
	public void hideAmountRefundedField(
			boolean hideAmountRefundedField){
		if(hideAmountRefundedField){
			lblAmountRefunded.setVisible(false);
			txtAmountRefunded.setVisible(false);
			// Both widgets of the row lose height, indent and vertical grab, so the row takes no
			// space in the payment grid.
			GridData tempData = (GridData) lblAmountRefunded.getLayoutData();
			tempData.heightHint = 0;
			tempData.verticalIndent = 0;
			tempData.grabExcessVerticalSpace = false;
			lblAmountRefunded.setLayoutData(tempData);
			tempData = (GridData) txtAmountRefunded.getLayoutData();
			tempData.heightHint = 0;
			tempData.verticalIndent = 0;
			tempData.grabExcessVerticalSpace = false;
			txtAmountRefunded.setLayoutData(tempData);
			GridData gridData5 = (GridData)paymentDetailsPanel.getLayoutData();
			// The summary drops from 100 to 80 pixels; hiding both the refunded and the reduced
			// rows still leaves 80, not 60.
			gridData5.heightHint = 80;
			paymentDetailsPanel.setLayoutData(gridData5);
			
		}else{
			// Passing false only sets the summary height back to 100; it leaves the row's
			// visibility and layout data as they are, and no layout() is called, so the change
			// shows at the next layout.
			GridData gridData5 = (GridData)paymentDetailsPanel.getLayoutData();
			gridData5.heightHint = 100;
			paymentDetailsPanel.setLayoutData(gridData5);

		}
	}
	public void hideAmountReducedField(
			boolean hideAmountReducedField) {
		if(hideAmountReducedField){
			lblAmountReduced.setVisible(false);
			txtAmountReduced.setVisible(false);
			// Same collapse as hideAmountRefundedField, applied to the reduced row's two labels.
			GridData tempData = (GridData) lblAmountReduced.getLayoutData();
			tempData.heightHint = 0;
			tempData.verticalIndent = 0;
			tempData.grabExcessVerticalSpace = false;
			lblAmountReduced.setLayoutData(tempData);
			tempData = (GridData) txtAmountReduced.getLayoutData();
			tempData.heightHint = 0;
			tempData.verticalIndent = 0;
			tempData.grabExcessVerticalSpace = false;
			txtAmountReduced.setLayoutData(tempData);
			GridData gridData5 = (GridData)paymentDetailsPanel.getLayoutData();
			gridData5.heightHint = 80;
			paymentDetailsPanel.setLayoutData(gridData5);
			
		}else{
			// As in hideAmountRefundedField, false restores only the 100-pixel summary height.
			GridData gridData5 = (GridData)paymentDetailsPanel.getLayoutData();
			gridData5.heightHint = 100;
			paymentDetailsPanel.setLayoutData(gridData5);

		}	
	}
	
	public void changeMsgPaymentMethodPanel(String text){
		// The same key used as the initial text is passed to YRCPlatformUI.getFormattedString with
		// text as its only argument.
		lblPaymentMethodStatement.setText(YRCPlatformUI.getFormattedString("This_Amount_will_be_refunded_in_the_following_way", new String[]{text})); //$NON-NLS-1$
	}
	public void changeAmountRefundedLabel(String text){
		// The argument is passed to YRCPlatformUI.getString, and the result becomes the caption;
		// the bound value label is unchanged.
		lblAmountRefunded.setText(YRCPlatformUI.getString(text));
	}
	public void changeAmountReducedLabel(String text){
		lblAmountReduced.setText(YRCPlatformUI.getString(text));
	}

	public void hideTblClmQuantity() {
		
		// Setting the width to 0 hides the quantity column visually, and the amount column doubles
		// from 130 to 260, so the total stays 540 + 0 + 260 = 800 pixels.
		tblClmQuantityCancelled.setWidth(0);
		tblClmAdjustedAmount.setWidth(260);
		
	}
}
