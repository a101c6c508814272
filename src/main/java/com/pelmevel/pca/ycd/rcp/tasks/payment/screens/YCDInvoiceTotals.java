/*
 * Builds a read-only invoice totals panel in SWT and ties each amount field to an XML model
 * through text binding data. The constructor runs three steps in a fixed order: it creates the
 * widgets, sets up the bindings, and then builds the behavior. The binding step writes onto text
 * fields that exist only after creation, and the behavior reads the sub-total widgets in order to
 * hide them. The widgets sit in a nested grid: a root panel spans the outer four columns and holds
 * four cells, and the last cell stacks the sub-total, a totals group and a discount, tax and
 * charges group. Amounts come from the InvoiceTotal model and carry the currency path of the
 * PriceInfo model, and the behavior registers both models.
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
   * Returned by getRootPanel and used as the parent of the four cell composites, so it must exist
   * before any createComposite method runs.
   */
  private Composite          pnlRoot = null;

  private YCDInvoiceTotalsBehavior myBehavior;

  /**
   * Passed to the behavior and returned by getFormId, so both sides name this panel with the same
   * identifier.
   */
  public static final String FORM_ID  = "com.pelmevel.pca.ycd.rcp.tasks.screens.YCDInvoiceTotals";

  /**
   * Builds the invoice totals panel and attaches its behavior
   */
  public YCDInvoiceTotals(Composite parent, int style,Element invoiceTotalElement, Element priceInfo,String sInvoiceType) {
    super(parent, style);
    initialize();
    // Must follow initialize, because it stores binding data on text fields that stay null until
    // the groups are created.
    setBindingForComponents();
    // Created last so that the behavior's constructor, which may hide the sub-total label and
    // field, finds those widgets already built.
    myBehavior = new YCDInvoiceTotalsBehavior(this, FORM_ID, invoiceTotalElement,priceInfo,sInvoiceType);
  
  }

  /**
   * This method initializes this
   */
  private void initialize() {
  	GridLayout gridLayout = new GridLayout();
  	gridLayout.marginHeight = 5;
  	gridLayout.makeColumnsEqualWidth = true;
  	// Four equal columns, and the root panel below spans all four, so the root alone takes the
  	// full width.
  	gridLayout.numColumns = 4;
  	createRootPanel();
  	this.setLayout(gridLayout);
  	this.setSize(new Point(869, 260));
  	this.setData("name", "this");
  }
  
  private void setBindingForComponents() {
  // Each binding reads one InvoiceTotal attribute, uses the UnitPrice data type and points its
  // currency at the PriceInfo model. The InvoiceTotal and PriceInfo prefixes must match the model
  // names the behavior registers.
  YRCTextBindingData bindingData = new YRCTextBindingData();
  bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@SubTotal");
  bindingData.setName("SubTotal");
  bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
  bindingData.setDataType("UnitPrice");
  txtSubTotal.setData("YRCTextBindingDefination", bindingData);
  
  bindingData = new YRCTextBindingData();
  bindingData.setDataType("UnitPrice");
  bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@Total");
  bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
  bindingData.setName("Total");
  txtTotal.setData("YRCTextBindingDefination", bindingData);
  
  bindingData = new YRCTextBindingData();
  bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@TotalCollected");
  bindingData.setName("TotalCollected");
  bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
  bindingData.setDataType("UnitPrice");
  txtTotalCollected.setData("YRCTextBindingDefination", bindingData);
  
  
  bindingData = new YRCTextBindingData();
  bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@Balance");
  bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
  bindingData.setName("Balance");
  bindingData.setDataType("UnitPrice");
  txtBalance.setData("YRCTextBindingDefination", bindingData);
  
  bindingData = new YRCTextBindingData();
  bindingData.setName("TotalDiscount");
  bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@TotalDiscount");
  bindingData.setDataType("UnitPrice");
  bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
  // TotalDiscount is the only binding marked dynamic, and it is also the one control name that
  // evaluateDynamicBinding in the behavior formats, so renaming it on either side breaks that
  // match.
  bindingData.setDynamic(true);
  txtTotalDiscount.setData("YRCTextBindingDefination", bindingData);

  bindingData = new YRCTextBindingData();
  bindingData.setName("TotalTax");
  bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@TotalTax");
  bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
  bindingData.setDataType("UnitPrice");
  txtTotalTax.setData("YRCTextBindingDefination", bindingData);

  bindingData = new YRCTextBindingData();
  bindingData.setSourceBinding("InvoiceTotal:InvoiceTotal@TotalCharges");
  bindingData.setName("TotalCharges");
  bindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
  bindingData.setDataType("UnitPrice");
  txtTotalCharges.setData("YRCTextBindingDefination", bindingData);


  }

  @Override
  public String getFormId() {
  	return FORM_ID;
  }

  @Override
  public Composite getRootPanel() {
  	return pnlRoot;
  }

  private void createRootPanel() {
  	GridData gridData10 = new GridData();
  	gridData10.horizontalAlignment = GridData.FILL;
  	gridData10.horizontalSpan = 4;
  	gridData10.grabExcessHorizontalSpace = true;
  	gridData10.grabExcessVerticalSpace = true;
  	gridData10.verticalAlignment = GridData.FILL;
  	GridLayout gridLayout2 = new GridLayout();
  	gridLayout2.horizontalSpacing = 0;
  	gridLayout2.marginWidth = 0;
  	gridLayout2.marginHeight = 0;
  	// Four columns with no margins or spacing, so the four cell composites sit side by side in one
  	// row and run edge to edge.
  	gridLayout2.numColumns = 4;
  	gridLayout2.makeColumnsEqualWidth = false;
  	gridLayout2.verticalSpacing = 0;
  	pnlRoot = new Composite(this, SWT.NONE);
  	pnlRoot.setLayout(gridLayout2);
  	pnlRoot.setData("name", "pnlRoot");
  	// Creation order sets column order: composite, composite1, composite2, then composite3 from
  	// left to right.
  	createComposite();
  	pnlRoot.setLayoutData(gridData10);
  	createComposite1();
  	GridData gridData = new GridData();
  	pnlRoot.setData(gridData);
  	createComposite2();
  	createComposite3();
  }

  @Override
  public IYRCPanelHolder getPanelHolder() {
  	return null;
  }

  @Override
  public String getHelpId() {
  	return null;
  }

  private void createComposite() {
  	GridData gridData1 = new GridData();
  	gridData1.horizontalAlignment = GridData.FILL;
  	gridData1.grabExcessHorizontalSpace = true;
  	gridData1.grabExcessVerticalSpace = true;
  	gridData1.verticalAlignment = GridData.FILL;
  	// Empty cell that grabs extra width and height and so absorbs spare space to the left of the
  	// totals.
  	composite = new Composite(getRootPanel(), SWT.NONE);
  	composite.setData("name", "composite");
  	composite.setLayoutData(gridData1);
  }

  private void createComposite1() {
  	GridData gridData2 = new GridData();
  	gridData2.horizontalAlignment = GridData.FILL;
  	gridData2.grabExcessVerticalSpace = true;
  	gridData2.verticalAlignment = GridData.FILL;
  	composite1 = new Composite(getRootPanel(), SWT.NONE);
  	composite1.setLayoutData(gridData2);
  	composite1.setData("name", "composite1");
  	
  }

  private void createComposite2() {
  	GridData gridData3 = new GridData();
  	gridData3.horizontalAlignment = GridData.FILL;
  	gridData3.verticalAlignment = GridData.FILL;
  	composite2 = new Composite(getRootPanel(), SWT.NONE);
  	composite2.setLayoutData(gridData3);
  	composite2.setData("name", "composite2");
  }

  private void createComposite3() {
  	GridData gridData4 = new GridData();
  	// Shares spare width with the first cell but aligns to the end of its cell, which pushes the
  	// totals column to the right edge.
  	gridData4.horizontalAlignment = GridData.END;
  	gridData4.grabExcessHorizontalSpace = true;
  	gridData4.verticalAlignment = GridData.FILL;
    
  	composite3 = new Composite(getRootPanel(), SWT.NONE);
  	composite3.setLayoutData(gridData4);
  	composite3.setData("name", "composite3");
    // Default single-column layout, so children stack vertically in creation order: sub-total
    // label, sub-total field, totals group, then discount group.
    GridLayout gl = new GridLayout();
    
    
    
    
    composite3.setLayout(gl);
    lblSubTotal = new Label(composite3, SWT.NONE);
    lblSubTotal.setData("name", "lblSubTotal");
    lblSubTotal.setBounds(new Rectangle(386, 13, 60, 13));
    lblSubTotal.setText("Sub_Total");
    txtSubTotal = new Text(composite3, SWT.RIGHT);
  	txtSubTotal.setBounds(new Rectangle(483, 12, 76, 19));
	txtSubTotal.setEditable(false);
  	// group1 (total, collected, balance) is created before group, so it appears above the
  	// discount, tax and charges group.
  	createGroup1();
  	createGroup();
  }

	/**
	 * These widget fields stay null until initialize runs, and both setBindingForComponents and
	 * the behavior depend on that having happened first.
	 */
	private Composite composite = null;
	private Composite composite1 = null;
	private Composite composite2 = null;
	private Composite  composite3 = null;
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
	 * This method initializes group	
	 *
	 */
	private void createGroup() {
		group = new Group(composite3, SWT.NONE);
		group.setData("name", "group");
		GridLayout gl = new GridLayout();
		// Two columns pair each label with the field created right after it, giving one amount per
		// row.
		gl.numColumns = 2;
		group.setLayout(gl);
		
		
	    lblTotalDiscount = new Label(group, SWT.NONE);
		lblTotalDiscount.setData("name", "lblTotalDiscount");
		lblTotalDiscount.setText("Total_Discount");
		txtTotalDiscount = new Text(group, SWT.RIGHT);
		// Fields are read-only; their values arrive only through the bindings.
		txtTotalDiscount.setEditable(false);
	    lblTotalTax = new Label(group, SWT.NONE);
		lblTotalTax.setData("name", "lblTotalTax");
		lblTotalTax.setText("Total_Tax");
		txtTotalTax = new Text(group, SWT.RIGHT);
		txtTotalTax.setEditable(false);
	    lblTotalCharges = new Label(group, SWT.NONE);
		lblTotalCharges.setData("name", "lblTotalCharges");
		lblTotalCharges.setText("Total_Charges");
		txtTotalCharges = new Text(group, SWT.RIGHT);
		txtTotalCharges.setEditable(false);

		
		
	}

	/**
	 * This method initializes group1	
	 *
	 */
	private void createGroup1() {
		group1 = new Group(composite3, SWT.NONE);
		group1.setData("name", "group1");
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		group1.setLayout(gl);
	    
		// Same label-then-field pairing in two columns as the discount group.
		lblTotal = new Label(group1, SWT.NONE);
		lblTotal.setText("Totals");
		lblTotal.setData("name", "lblTotal");
		
		txtTotal = new Text(group1, SWT.RIGHT);
		txtTotal.setEditable(false);
		txtTotal.setData("name", "txtTotal");
		
		lblTotalCollected = new Label(group1, SWT.NONE);
		lblTotalCollected.setData("name", "lblTotalCollected");
		lblTotalCollected.setText("Total_Collected");
		
		txtTotalCollected = new Text(group1, SWT.RIGHT);
		txtTotalCollected.setData("name", "txtTotalCollected");
		txtTotalCollected.setEditable(false);
		
	    lblBalance = new Label(group1, SWT.NONE);
		lblBalance.setData("name", "lblBalance");
		lblBalance.setText("Balance");
		
		txtBalance = new Text(group1, SWT.RIGHT);
		txtBalance.setData("name", "txtBalance");
		txtBalance.setEditable(false);
		
	}
	public YCDInvoiceTotalsBehavior getPageBehavior() {
		return myBehavior;
	}
	/**
	 * Exposed with getTxtSubTotal so the behavior can hide the sub-total row for memo and in-store
	 * invoices.
	 */
	public Label getLblSubTotal() {
		return lblSubTotal;
	}
	public Text getTxtSubTotal() {
		return txtSubTotal;
	}
}
