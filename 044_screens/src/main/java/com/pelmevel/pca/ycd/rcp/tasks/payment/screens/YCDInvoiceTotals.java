/*
 * Builds a read-only invoice totals panel of labels and right-aligned, non-editable text fields,
 * then hands it to YCDInvoiceTotalsBehavior. The constructor runs in a fixed order. It first
 * builds the widgets, then stores a binding definition on each total field under the key
 * "YRCTextBindingDefination". Last it creates the behavior, which registers the "PriceInfo" and
 * "InvoiceTotal" models that those bindings read from. The outer panels use grid layouts, while
 * widgets inside composite3 are placed with absolute pixel bounds.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDInvoiceTotals extends Composite implements IYRCComposite {

	/**
	 * Four-column container spanning the form; all other widgets are created inside it, so
	 * createRootPanel assigns it before calling the createComposite methods, which use
	 * getRootPanel as parent.
	 */
	private Composite pnlRoot = null;


	/**
	 * Assigned last in the constructor, so it is still null while initialize and
	 * setBindingForComponents run.
	 */
	private YCDInvoiceTotalsBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.screens.YCDInvoiceTotals"; //$NON-NLS-1$
	private Composite composite = null;
	private Composite composite1 = null;

	private Composite composite2 = null;
	/**
	 * The only child panel given no layout, so its labels and groups keep the pixel rectangles
	 * passed to setBounds.
	 */
	private Composite composite3 = null;
	private Label lblSubTotal = null;
	private Text txtSubTotal = null;
	private Group group = null;
	private Label lblTotalDiscount = null;
	private Text txtTotalDiscount = null;
	private Label lblTotalTax = null;
	private Text txtTotalTax = null;
	private Label lblTotalCharges = null;
	private Text txtTotalCharges = null;
	private Group group1 = null;
	private Label lblTotal = null;
	private Text txtTotal = null;
	private Label lblTotalCollected = null;
	private Text txtTotalCollected = null;
	private Label lblBalance = null;
	private Text txtBalance = null;

	/**
	 * setBindingForComponents dereferences text fields that initialize creates, and the behavior
	 * hides txtSubTotal through its getter, so both must come after initialize. The three data
	 * arguments are passed straight to the behavior; this class never reads them.
	 */
	public YCDInvoiceTotals(Composite parent, int style,Element invoiceTotalElement, Element priceInfo , String sInvoiceType) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		
		// Initialize and Set Data to the Screen
		myBehavior = new YCDInvoiceTotalsBehavior(this, FORM_ID,invoiceTotalElement,priceInfo,sInvoiceType);
		
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Outer grid of four equal columns; pnlRoot spans all four, so it takes the full width.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 5;
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.numColumns = 4;
		createRootPanel();
		this.setLayout(gridLayout);
		// Inside composite3, the groups reach x 578 (375 + 203) and y 211 (119 + 92).
		this.setSize(new Point(869, 260));
		this.setData("name","this");
	}
	
	
	private void setBindingForComponents(){
		// Each of the seven text fields gets a fresh YRCTextBindingData, so no two fields share a
		// definition. The part before the colon in "InvoiceTotal:InvoiceTotal@Attr" names the
		// model the behavior registers as "InvoiceTotal". Every currency path reads the
		// "PriceInfo" model, and all seven use data type "UnitPrice".
		YRCTextBindingData bindingData = new YRCTextBindingData();
		
		bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@SubTotal");
		bindingData.setName("SubTotal");
		bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");

		bindingData.setDataType("UnitPrice");
		txtSubTotal.setData("YRCTextBindingDefination",bindingData);
		
		bindingData = new YRCTextBindingData();		
		bindingData.setDataType("UnitPrice");
		bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@Total");
		bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
		bindingData.setName("Total");
		txtTotal.setData("YRCTextBindingDefination",bindingData);		
		
		bindingData = new YRCTextBindingData();
		bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@TotalCollected");
		bindingData.setName("TotalCollected");
		bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
		bindingData.setDataType("UnitPrice");
		txtTotalCollected.setData("YRCTextBindingDefination",bindingData);				

		bindingData = new YRCTextBindingData();
		bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@Balance");
		bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
		bindingData.setName("Balance");
		bindingData.setDataType("UnitPrice");
		txtBalance.setData("YRCTextBindingDefination",bindingData);				
		
		bindingData = new YRCTextBindingData();
		bindingData.setName("TotalDiscount");
		bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@TotalDiscount");		
		bindingData.setDataType("UnitPrice");
		bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
		// Only this field is marked dynamic; the behavior's evaluateDynamicBinding formats a value
		// only for the control name "TotalDiscount", so this name and that check must stay equal.
		bindingData.setDynamic(true);
		txtTotalDiscount.setData("YRCTextBindingDefination",bindingData);				
		
		bindingData = new YRCTextBindingData();
		bindingData.setName("TotalTax");
		bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@TotalTax");
		bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
		bindingData.setDataType("UnitPrice");
		txtTotalTax.setData("YRCTextBindingDefination",bindingData);						
		
		bindingData = new YRCTextBindingData();
		bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@TotalCharges");
		bindingData.setName("TotalCharges");
		bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
		bindingData.setDataType("UnitPrice");
		txtTotalCharges.setData("YRCTextBindingDefination",bindingData);								
		
	}
	/**
	 * @return the formId
	 * 
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @return the rootPanel
	 * 
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}


	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createRootPanel() {
		// pnlRoot spans all four outer columns and grabs spare space in both directions, so it
		// fills the form.
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.horizontalSpan = 4;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		// Four unequal columns with no margins or spacing; the child composites take them in
		// creation order: composite, composite1, composite2, composite3.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.numColumns = 4;
		gridLayout2.makeColumnsEqualWidth = false;
		gridLayout2.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout2);
		pnlRoot.setData("name","pnlRoot");
		createComposite();
		pnlRoot.setLayoutData(gridData10);
		createComposite1();
		GridData gridData = new GridData();
		pnlRoot.setData(gridData);
		createComposite2();
		createComposite3();
	}

	/**
	 * @return the panelHolder
	 * 
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * @return the helpId
	 * 
	 */
	public String getHelpId() {
		return null;
	}
	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite() {
		// Grabs spare width together with composite3, so the two split any extra width while
		// composite1 and composite2 keep their preferred width.
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		composite = new Composite(getRootPanel(), SWT.NONE);
		composite.setData("name","composite");
		composite.setLayoutData(gridData1);
	}

	/**
	 * This method initializes composite1	
	 *
	 */
	private void createComposite1() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		composite1 = new Composite(getRootPanel(), SWT.NONE);
		composite1.setLayoutData(gridData2);
		composite1.setData("name","composite1");
	}


	/**
	 * This method initializes composite2	
	 *
	 */
	private void createComposite2() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.FILL;
		composite2 = new Composite(getRootPanel(), SWT.NONE);
		composite2.setLayoutData(gridData3);
		composite2.setData("name","composite2");
	}

	/**
	 * This method initializes composite3	
	 *
	 */
	private void createComposite3() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		composite3 = new Composite(getRootPanel(), SWT.NONE);
		composite3.setLayoutData(gridData4);
		composite3.setData("name","composite3");
		// Sub total sits directly in composite3 above both groups; the behavior hides this label
		// and its text field for memo invoices.
		lblSubTotal = new Label(composite3, SWT.NONE);
		lblSubTotal.setData("name","lblSubTotal");
		lblSubTotal.setBounds(new Rectangle(386, 13, 60, 13));
		lblSubTotal.setText("Sub_Total");
		txtSubTotal = new Text(composite3, SWT.RIGHT);
		txtSubTotal.setBounds(new Rectangle(483, 12, 76, 19));
		txtSubTotal.setEditable(false);
		// group1 is created before group, but placement comes from setBounds, putting group1 below
		// group (y 119 versus y 34); creation order only sets their sibling order.
		createGroup1();
		createGroup();
	}

	/**
	 * This method initializes group	
	 *
	 */
	private void createGroup() {
		// Coordinates of the children are relative to the group; the discount, tax and charges
		// text fields are stacked at y 9, 29 and 53.
		group = new Group(composite3, SWT.NONE);
		group.setData("name","group");
		group.setBounds(new Rectangle(375, 34, 203, 85));
		lblTotalDiscount = new Label(group, SWT.NONE);
		lblTotalDiscount.setData("name","lblTotalDiscount");
		lblTotalDiscount.setBounds(new Rectangle(8, 13, 82, 13));
		lblTotalDiscount.setText("Total_Discount");
		txtTotalDiscount = new Text(group, SWT.RIGHT);
		txtTotalDiscount.setBounds(new Rectangle(108, 9, 76, 19));
		txtTotalDiscount.setEditable(false);
		lblTotalTax = new Label(group, SWT.NONE);
		lblTotalTax.setBounds(new Rectangle(9, 33, 55, 13));
		lblTotalTax.setData("name","lblTotalTax");
		lblTotalTax.setText("Total_Tax");
		txtTotalTax = new Text(group, SWT.RIGHT);
		txtTotalTax.setBounds(new Rectangle(107, 29, 76, 19));
		txtTotalTax.setEditable(false);
		lblTotalCharges = new Label(group, SWT.NONE);
		lblTotalCharges.setData("name","lblTotalCharges");
		lblTotalCharges.setBounds(new Rectangle(9, 55, 77, 13));
		lblTotalCharges.setText("Total_Charges");
		txtTotalCharges = new Text(group, SWT.RIGHT);
		txtTotalCharges.setBounds(new Rectangle(106, 53, 76, 19));
		txtTotalCharges.setEditable(false);
	}

	/**
	 * This method initializes group1	
	 *
	 */
	private void createGroup1() {
		// Holds the total, collected and balance rows; its top at y 119 equals the bottom of group
		// (34 + 85).
		group1 = new Group(composite3, SWT.NONE);
		group1.setData("name","group1");
		group1.setBounds(new Rectangle(376, 119, 202, 92));
		lblTotal = new Label(group1, SWT.NONE);
		lblTotal.setBounds(new Rectangle(9, 17, 65, 13));
		lblTotal.setText("Totals");
		lblTotal.setData("name","lblTotal");
		txtTotal = new Text(group1, SWT.RIGHT);
		txtTotal.setBounds(new Rectangle(106, 14, 76, 19));
		txtTotal.setEditable(false);
		txtTotal.setData("name","txtTotal");
		lblTotalCollected = new Label(group1, SWT.NONE);
		lblTotalCollected.setData("name","lblTotalCollected");
		lblTotalCollected.setBounds(new Rectangle(8, 39, 92, 13));
		lblTotalCollected.setText("Total_Collected");
		txtTotalCollected = new Text(group1, SWT.RIGHT);
		txtTotalCollected.setData("name","txtTotalCollected");
		txtTotalCollected.setBounds(new Rectangle(105, 38, 76, 19));
		txtTotalCollected.setEditable(false);
		lblBalance = new Label(group1, SWT.NONE);
		lblBalance.setData("name","lblBalance");
		lblBalance.setBounds(new Rectangle(8, 61, 70, 13));
		lblBalance.setText("Balance");
		txtBalance = new Text(group1, SWT.RIGHT);
		txtBalance.setData("name","txtBalance");
		txtBalance.setBounds(new Rectangle(105, 61, 76, 19));
		txtBalance.setEditable(false);
	}
	/**
	 * Returns the behavior created at the end of the constructor.
	 */
	public YCDInvoiceTotalsBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * @return the lblSubTotal
	 */
	public Label getLblSubTotal() {
		// Used by the behavior, with getTxtSubTotal, to hide the sub total row for credit and
		// debit memos.
		return lblSubTotal;
	}

	/**
	 * @return the txtSubTotal
	 */
	public Text getTxtSubTotal() {
		return txtSubTotal;
	}


}
