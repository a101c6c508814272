/*
 * Builds and exposes an SWT screen that shows one invoice: an enterprise address block, a bill-to
 * address block, read-only invoice number, date and reference fields, a title, a four-column
 * heading row, a line-details grid, and a Close button below the scrolled area. The constructor
 * first builds the whole widget tree, then attaches binding data to the three text fields, and
 * only then creates the behavior object, passing it the two address composites. Widgets nest as
 * this, pnlRoot, scrolledComposite, containerComposite, then containerHeaderComposite, which holds
 * every invoice widget; the button panel sits under pnlRoot beside the scrolled area.
 * setAddressmodel hands an address element to one of the two address controls, and
 * getCompositeLineDetails gives access to the line grid.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Screen composite: its public getters for form id, root panel, panel holder and help id identify
 * it to callers, and getPageBehavior gives access to its behavior object.
 */
public class YCDInvoiceDetails extends Composite
		implements
			IYRCComposite {

	/**
	 * Sole child of this screen; because the screen uses a FillLayout, this panel always covers
	 * the screen's whole area.
	 */
	Composite pnlRoot = null;
	/**
	 * This is the behavior class for this screen
	 */
	private YCDInvoiceDetailsBehavior myBehavior;
	/**
	 * Form id of this screen.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDInvoiceDetails";

	/**
	 * Holds the enterprise address control; it is created before the behavior object so the
	 * constructor can pass a non-null reference.
	 */
	private Composite enterpriseComposite = null;

	Composite pnlHeader = null;

	/**
	 * Holds the bill-to address control; like enterpriseComposite, it must exist before the
	 * behavior object is built.
	 */
	private Composite billToComposite = null;

	/**
	 * Two-column grid of label and read-only text pairs for invoice number, date and reference.
	 */
	private Composite invoieComposite = null;

	/**
	 * Three-column grid holding all invoice content; child cells are filled in creation order.
	 */
	private Composite containerHeaderComposite = null;
	Label lblInvoice = null;
	private Label lblInvoiceNo = null;
	private Label lblInvoiceDate = null;
	private Label lblReference = null;
	/**
	 * Read-only; its text comes from the binding set in setBindingForComponents, not from user
	 * input.
	 */
	private Text txtInvoiceNo = null;
	private Text txtInvoiceDate = null;
	private Text txtReference = null;

	/**
	 * Four equal-width columns under the heading row, exposed through getCompositeLineDetails.
	 */
	private Composite compositeLineDetails = null;
	/**
	 * Keeps the constructor input cast to YRCEditorInput.
	 */
	private YRCEditorInput editorInput;

	private Label lblItem = null;
	private Label lblQuantity = null;
	private Label lblUnitPrice = null;
	private Label lblAmount = null;

	public Composite composite = null;
	/**
	 * Only a vertical scroll bar is requested for this area; the button panel stays outside it.
	 */
	public ScrolledComposite scrolledComposite = null;
	public Composite containerComposite = null;
	/**
	 * Address control that setAddressmodel fills when its flag is true.
	 */
	private YCDCommonAddress invoiceAddressDetail;
	/**
	 * Address control that setAddressmodel fills when its flag is false.
	 */
	private YCDCommonAddress invoicebillToAddressDetail;
	/**
	 * The four heading labels, one per header cell, in the same order as the columns of
	 * compositeLineDetails.
	 */
	private Label labelHeaderItem = null;
	private Label labelHeaderQty = null;
	private Label labelHeaderUp = null;
	private Label labelHeaderTot = null;

	/**
	 *  Constructor for this class
	 *
	 **/

	public YCDInvoiceDetails(Composite parent , Object input , int style) {
		// The widget tree must exist before the next two steps: setBindingForComponents
		// dereferences txtInvoiceNo, txtInvoiceDate and txtReference, which would still be null if
		// initialize ran later.
		super(parent , style);
		initialize();
		setBindingForComponents();
		// Throws ClassCastException if input is not a YRCEditorInput; the behavior below still
		// receives the uncast input.
		editorInput=(YRCEditorInput) input;	
		// instantiate the behavior class and pass the namespace and composite for this 
		// screen...	
		myBehavior = new YCDInvoiceDetailsBehavior(this , FORM_ID, input ,enterpriseComposite,  billToComposite);
	}
	/**
	 * This method is used to load the UI defaults. These defaults include
	 * the widget properties, used fonts, used colors etc.
	 * Note: You should not remove this method else GUI builder will not 
	 * function any more.
	 * @param 
	 * @return void
	 **/

	private void initialize() {
		// With FillLayout, pnlRoot, the single child, is stretched to the screen's full size.
		this.setLayout(new FillLayout());
		this.setData("name","this");
		createRootPanel();		
		// Initial size in pixels, applied after the children exist.
		this.setSize(new Point(622, 359));
	}
	/**
	 * Added for binding the components
	 * 
	 * 
	 */
	private void setBindingForComponents(){
		// Each text field gets binding data stored under the key "YRCTextBindingDefination"; the
		// source path names the Invoice model, the InvoiceDetail/InvoiceHeader element, and the
		// attribute after @.
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		txtBindingData.setSourceBinding("Invoice:InvoiceDetail/InvoiceHeader@InvoiceNo");
		txtBindingData.setName("txtInvoiceNo");
		this.txtInvoiceNo.setData("YRCTextBindingDefination",txtBindingData);
		
		// A fresh object is needed here: setData stored a reference to the previous one, so
		// reusing and changing it would also rebind txtInvoiceNo.
		txtBindingData = new YRCTextBindingData();
		txtBindingData.setSourceBinding("Invoice:InvoiceDetail/InvoiceHeader@DateInvoiced");
		txtBindingData.setName("txtDateInvoiced");
		this.txtInvoiceDate.setData("YRCTextBindingDefination",txtBindingData);
		
		txtBindingData = new YRCTextBindingData();
		txtBindingData.setSourceBinding("Invoice:InvoiceDetail/InvoiceHeader@Reference1");
		txtBindingData.setName("txtReference");
		this.txtReference.setData("YRCTextBindingDefination",txtBindingData);
		
	}
	
	
	/**
	 * This method returns the form id defined for this screen.
	 * @param 
	 * @return String screen form id
	 **/
	public String getFormId() {
		return FORM_ID;
	}
	/**
	 * This method returns the root panel for this screen.
	 * @param 
	 * @return Composite root panel
	 **/
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method creates the pnlRoot panel.
	 * @param 
	 * @return void
	 **/
	private void createRootPanel() {
		// A single column stacks the scrolled area above the button panel, one pixel apart
		// vertically.
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 1;
		gridLayout.marginHeight = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType","TaskComposite");
		pnlRoot.setData("name","pnlRoot");		
		// Order decides position in the one-column grid: the scrolled area is created first so it
		// lands above the button panel built by createComposite.
		createScrolledComposite();
		createComposite();
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	
	/**
	 * This method initializes enterpriseComposite
	 *
	 */
	private void createEnterpriseComposite() {
		// Spans seven rows of the three-column header grid and fills horizontally, taking extra
		// width without growing vertically.
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.grabExcessVerticalSpace = false;
		gridData31.verticalSpan = 7;
		gridData31.verticalAlignment = GridData.FILL;
		
		GridLayout gridLayout101 = new GridLayout();
		gridLayout101.numColumns = 1;
		gridLayout101.horizontalSpacing = 5;
		gridLayout101.makeColumnsEqualWidth = true;
		enterpriseComposite = new Composite(containerHeaderComposite, SWT.NONE);
		enterpriseComposite.setLayout(gridLayout101);
		enterpriseComposite.setLayoutData(gridData31);
		enterpriseComposite.setData("name", "enterpriseComposite");
		// The address control is the only child of enterpriseComposite.
		invoiceAddressDetail = new YCDCommonAddress(enterpriseComposite, SWT.NONE);
		
		invoiceAddressDetail.setData("name", "invoiceAddressDetail");
	}

	/**
	 * This method initializes billToComposite
	 *
	 */
	private void createBillToComposite() {
		
		  // Same placement as the enterprise block (fill, grab width, seven-row span), so the two
		  // address blocks share the first two columns.
		  GridData gridData = new GridData();

		  gridData.horizontalAlignment = GridData.FILL;
		  gridData.grabExcessHorizontalSpace = true;

		  gridData.verticalSpan = 7;

		  gridData.verticalAlignment = GridData.FILL;
		  GridLayout gridLayout101 = new GridLayout();

		  gridLayout101.numColumns = 1;

		  gridLayout101.horizontalSpacing = 5;

		  gridLayout101.makeColumnsEqualWidth = false;

		  billToComposite = new Composite(containerHeaderComposite, SWT.NONE);

		  billToComposite.setLayout(gridLayout101);

		  billToComposite.setLayoutData(gridData);

		  billToComposite.setData("name", "billToComposite");
		  invoicebillToAddressDetail = new YCDCommonAddress(billToComposite, SWT.NONE);
		  
		  invoicebillToAddressDetail.setData("name", "invoicebillToAddressDetail");

		}

	/**
	 * This method initializes invoieComposite	
	 *
	 */
	private void createInvoieComposite() {
		
		// gridData12 places the date text; gridData7, gridData8 and gridData9 place the three
		// labels at the top-left of their cells.
		GridData gridData12 = new GridData();

		gridData12.horizontalAlignment = GridData.BEGINNING;
		gridData12.verticalAlignment = GridData.CENTER;
		
		GridData gridData9 = new GridData();

		gridData9.horizontalAlignment = GridData.BEGINNING;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.verticalAlignment = GridData.BEGINNING;
		
		GridData gridData8 = new GridData();

		gridData8.horizontalAlignment = GridData.BEGINNING;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.verticalAlignment = GridData.BEGINNING;
		
		GridData gridData7 = new GridData();

		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.verticalAlignment = GridData.BEGINNING;
		
		// Places invoieComposite in the third column, centered in both directions, spanning four
		// rows and grabbing spare space.
		GridData gridData = new GridData();

		gridData.horizontalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalSpan = 4;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout101 = new GridLayout();

		gridLayout101.numColumns = 2;

		gridLayout101.horizontalSpacing = 5;

		gridLayout101.makeColumnsEqualWidth = false;

		invoieComposite = new Composite(containerHeaderComposite, SWT.NONE);

		invoieComposite.setLayout(gridLayout101);

		invoieComposite.setLayoutData(gridData);

		invoieComposite.setData("name", "invoieComposite");	
		
		// Creation order, not the order of setText or setLayoutData calls, fixes cell placement:
		// each label is created just before its text, so every row of the two-column grid reads
		// label then value.
		lblInvoiceNo = new Label(invoieComposite, SWT.NONE);
		lblInvoiceNo.setData("name", "lblInvoiceNo");
		txtInvoiceNo = new Text(invoieComposite, SWT.NONE);
		txtInvoiceNo.setEditable(false);
		lblInvoiceNo.setText("InvoiceNo");
		lblInvoiceNo.setLayoutData(gridData7);
		
		lblInvoiceDate = new Label(invoieComposite, SWT.NONE);
		lblInvoiceDate.setData("name", "lblInvoiceDate");
		txtInvoiceDate = new Text(invoieComposite, SWT.NONE);
		txtInvoiceDate.setEditable(false);
		txtInvoiceDate.setLayoutData(gridData12);
		lblInvoiceDate.setText("InvoiceDate");
		lblInvoiceDate.setLayoutData(gridData8);
		
		lblReference = new Label(invoieComposite, SWT.NONE);
		lblReference.setData("name", "lblReference");
		lblReference.setText("Reference");
		lblReference.setLayoutData(gridData9);
		// Created after its label, so it fills the second cell of the last row.
		txtReference = new Text(invoieComposite, SWT.NONE);
		txtReference.setEditable(false);

	}

	public String getHelpId() {
		// Fixed help id for this screen.
		return "ycdRCP0077";
	}

	/**
	 * This method initializes containerHeaderComposite	
	 *
	 */
	private void createContainerHeaderComposite() {
		// gridData6 centers the title across all three columns; gridData2 lets the header grid
		// fill containerComposite's width.
		GridData gridData6 = new GridData();
		gridData6.horizontalSpan = 3;
		gridData6.verticalAlignment = GridData.BEGINNING;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.horizontalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		gridLayout1.marginHeight = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.horizontalSpan = 1;
		gridData2.verticalAlignment = GridData.CENTER;
		// Must exist before the create methods below, since each one uses it as parent.
		containerHeaderComposite = new Composite(containerComposite, SWT.NONE);
		containerHeaderComposite.setData("name", "containerHeaderComposite");
		createEnterpriseComposite();
		createBillToComposite();
		// Setting the layout after two children already exist is harmless, because SWT computes
		// positions only when layout runs.
		containerHeaderComposite.setLayout(gridLayout1);
		createInvoieComposite();
		containerHeaderComposite.setLayoutData(gridData2);
		// Created after the three column composites and spanning three columns, so it follows them
		// in the grid and occupies a row of its own.
		lblInvoice = new Label(containerHeaderComposite, SWT.NONE);
		lblInvoice.setText("PI_INVOICE");
		lblInvoice.setData("name", "lblInvoice");
		lblInvoice.setData("yrc:customType","WeekDayLabel");
		lblInvoice.setLayoutData(gridData6);
		// Heading row before line details, so the headings sit above the line labels.
		createHeaderPanel();
		createCompositeLineDetails();
	}
	/**
	 * This method initializes header panel	
	 *
	 */
	private void createHeaderPanel() {
		// Spans all three header columns and splits into four equal, gapless columns, matching the
		// four equal columns of compositeLineDetails.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		
		gridData.horizontalSpan=3;
		gridData.grabExcessVerticalSpace = false;

		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		gridLayout.marginHeight = 0;
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		
		pnlHeader = new Composite(containerHeaderComposite, SWT.NONE);
		pnlHeader.setLayout(gridLayout);
		pnlHeader.setLayoutData(gridData);		
		pnlHeader.setData("name", "pnlHeader");
		
		//Created the panel for each field of the header
		Composite pnlItem = new Composite(pnlHeader, SWT.NONE);

		final GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginHeight = 0;
		gridLayout1.makeColumnsEqualWidth = true;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginWidth = 0;
		
		pnlItem.setLayout(gridLayout1);
		
		// Fills and grabs space in both directions; the four cells and their labels share this
		// object.
		final GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 1;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalIndent = 0;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;

		pnlItem.setLayoutData(gridData1);
		pnlItem.setData("name", "pnlItem");
		labelHeaderItem = new Label(pnlItem, SWT.CENTER);
		labelHeaderItem.setText("Item");
		labelHeaderItem.setLayoutData(gridData1);
		// Background image looked up by the key "PanelHeaderImage".
		labelHeaderItem.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		labelHeaderItem.setData("yrc:customType","PanelHeader");
		labelHeaderItem.setData("name", "labelHeaderItem");
		
		Composite pnlQuantity = new Composite(pnlHeader, SWT.NONE);
		pnlQuantity.setLayout(gridLayout1);
		
		pnlQuantity.setLayoutData(gridData1);
		pnlQuantity.setData("name", "pnlQuantity");
		labelHeaderQty = new Label(pnlQuantity, SWT.CENTER);
		labelHeaderQty.setText("Quantity");
		labelHeaderQty.setLayoutData(gridData1);
		labelHeaderQty.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		labelHeaderQty.setData("yrc:customType","PanelHeader");		
		labelHeaderQty.setData("name", "labelHeaderQty");

		Composite pnlUnitPrice = new Composite(pnlHeader, SWT.NONE);
		pnlUnitPrice.setLayout(gridLayout1);
		
		pnlUnitPrice.setLayoutData(gridData1);
		pnlUnitPrice.setData("name", " pnlUnitPrice");
		// Unit price and amount headings are right-aligned, while item and quantity headings are
		// centered.
		labelHeaderUp = new Label(pnlUnitPrice, SWT.RIGHT);
		labelHeaderUp.setText("Unit_Price");
		labelHeaderUp.setLayoutData(gridData1);
		labelHeaderUp.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		labelHeaderUp.setData("yrc:customType","PanelHeader");
		labelHeaderUp.setData("name", "labelHeaderUp");

		Composite pnlAmount = new Composite(pnlHeader, SWT.NONE);
		pnlAmount.setLayout(gridLayout1);
		
		pnlAmount.setLayoutData(gridData1);
		pnlAmount.setData("name", " pnlAmount");
		labelHeaderTot = new Label(pnlAmount, SWT.RIGHT);
		labelHeaderTot.setText("Amount");
		labelHeaderTot.setLayoutData(gridData1);
		labelHeaderTot.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		labelHeaderTot.setData("yrc:customType","PanelHeader");
		labelHeaderTot.setData("name", "labelHeaderTot");
	
	
	}

	/**
	 * Each call returns a new GridData that fills horizontally and takes extra width.
	 */
	public GridData createLayout() {
		final GridData gridData120 = new GridData();
		gridData120.horizontalAlignment = GridData.FILL;
		gridData120.grabExcessHorizontalSpace = true;
		return gridData120;
	}


	/**
	 * This method initializes compositeLineDetails	
	 *
	 */
	private void createCompositeLineDetails() {	
	
	// gridData10 and gridData11 push unit price and amount to the cell's right edge, gridData4
	// centers quantity, and gridData3 keeps item at the left while taking spare space.
	GridData gridData11 = new GridData();
	gridData11.horizontalAlignment = GridData.END;
	gridData11.verticalAlignment = GridData.BEGINNING;
	GridData gridData10 = new GridData();
	gridData10.horizontalAlignment = GridData.END;
	gridData10.verticalAlignment = GridData.BEGINNING;			
	GridData gridData4 = new GridData();
	gridData4.horizontalAlignment = GridData.CENTER;
	gridData4.verticalAlignment = GridData.BEGINNING;		
	GridData gridData3 = new GridData();
	gridData3.horizontalAlignment = GridData.BEGINNING;
	gridData3.grabExcessHorizontalSpace =true;
	gridData3.grabExcessVerticalSpace = true;
	gridData3.verticalAlignment = GridData.BEGINNING;
	GridLayout gridLayout2 = new GridLayout();
	gridLayout2.numColumns = 4;
	gridLayout2.marginHeight = 0;
	gridLayout2.verticalSpacing = 0;
	gridLayout2.makeColumnsEqualWidth = true;
	// gridData5 makes the line grid span all three header columns and fill their width.
	GridData gridData5 = new GridData();
	gridData5.horizontalAlignment = GridData.FILL;
	gridData5.grabExcessHorizontalSpace =true;
	gridData5.horizontalSpan=3;
	gridData5.grabExcessVerticalSpace = false;
	gridData5.verticalAlignment = GridData.BEGINNING;
		compositeLineDetails = new Composite(containerHeaderComposite,SWT.NONE);	
		compositeLineDetails.setData("name", "compositeLineDetails");	
		// Four labels created in order fill one row of the four-column grid: item, quantity, unit
		// price, amount.
		lblItem = new Label(compositeLineDetails, SWT.NONE);
		lblItem.setText("PI_Item");
		lblItem.setLayoutData(gridData3);
		lblItem.setData("name", "lblItem");		
		lblQuantity = new Label(compositeLineDetails, SWT.NONE);
		lblQuantity.setText("Quantity");
		lblQuantity.setLayoutData(gridData4);
		lblQuantity.setData("name", "lblQuantity");	
		lblUnitPrice = new Label(compositeLineDetails, SWT.NONE);
		lblUnitPrice.setText("Unit_Price");
		lblUnitPrice.setLayoutData(gridData10);
		lblUnitPrice.setData("name", "lblUnitPrice");		
		lblAmount = new Label(compositeLineDetails, SWT.NONE);
		lblAmount.setText("Amount");
		lblAmount.setLayoutData(gridData11);
		lblAmount.setData("name", "lblAmount");		
		// Layout data and layout are set after the children; as with containerHeaderComposite,
		// this order does not change placement.
		compositeLineDetails.setLayoutData(gridData5);
		compositeLineDetails.setLayout(gridLayout2);
	}
	/**
	 * This method initializes scrolledComposite
	 *
	 */
	private void createScrolledComposite() {
		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.grabExcessVerticalSpace = true;
		// Lets the scrolled area take all spare space in pnlRoot, leaving the button panel only
		// the height it needs.
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.horizontalSpan = 1;
		gridData9.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		scrolledComposite = new ScrolledComposite(pnlRoot, SWT.V_SCROLL
				| SWT.WRAP);
		scrolledComposite.setData("name", "scrolledComposite");
		// Expanding both ways stretches the content to the scrolled area's visible size, and
		// scroll bars are always shown.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setAlwaysShowScrollBars(true);
		scrolledComposite.setLayoutData(gridData9);
		
		// The content composite must be created with scrolledComposite as parent before setContent
		// can attach it.
		createContainerComposite();
		scrolledComposite.setLayout(gridLayout3);
		scrolledComposite.setContent(containerComposite);
	}

	/**
	 * This method initializes containerComposite	
	 *
	 */
	private void createContainerComposite() {
		// Default single column with no margins and no horizontal spacing, so the header grid sits
		// flush inside the scrolled area.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 1;
		gridLayout5.marginWidth = 0;
		containerComposite = new Composite(scrolledComposite, SWT.NONE);
		containerComposite.setData("name", "containerComposite");
		containerComposite.setLayout(gridLayout5);
		containerComposite.setData("yrc:customType","TaskComposite");
		createContainerHeaderComposite();	
	}
	/**
	 * Creates the button panel with the close button.
	 *
	 */
	public void createComposite() {
		Composite panelHolder = null;
		Button btnClose = null;
		// A fixed 100 by 25 size hint, END alignment and grabbed width keep the Close button at
		// the panel's right edge.
		GridData gridData2 = new GridData();
		gridData2.heightHint = 25;
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.widthHint = 100;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.horizontalAlignment = GridData.FILL;
		// Created after the scrolled area, so it falls below it in pnlRoot's one-column grid.
		panelHolder = new Composite(pnlRoot, SWT.NONE);
		panelHolder.setLayout(new GridLayout());
		panelHolder.setLayoutData(gridData1);
		panelHolder.setData("name", "buttonComposite");
		panelHolder.setData("yrc:customType","TaskComposite");

		btnClose = new Button(panelHolder, SWT.NONE);
		btnClose.setText("CloseInvoiceDetails");
		btnClose.setLayoutData(gridData2);
		btnClose.setData("name", "buttonClose");

		// Lays out the panel and all its descendants right away, so the button has its size before
		// the screen is shown.
		panelHolder.layout(true, true);
		// The button is tied to the close action by its action id, with the action handler
		// enabled, and the binding data is stored under the key "YRCButtonBindingDefination".
		YRCButtonBindingData btnBindingData = new YRCButtonBindingData();
		btnBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDInvoiceDetailsCloseAction");
		btnBindingData.setActionHandlerEnabled(true);
		btnBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination",btnBindingData);
	}

	/**
	 * This method exposes the behavior class of the screen to the external members.
	 */
	public YCDInvoiceDetailsBehavior getPageBehavior(){
		// Null until the constructor's last step has run.
		return myBehavior;
	}






	/**
	 * This method would be used to set Address model tom AdressControl .
	 *@param Element
	 * @param boolean 
	 * @return void
	 */
	
	public void setAddressmodel(final Element enterpriseAddress,
			final boolean modelForEnterpriseAddress) {
		// The flag picks the target control and is also passed through: for example,
		// setAddressmodel(element, false) sends the element to invoicebillToAddressDetail with
		// false, and invoiceAddressDetail is left unchanged.
		if(modelForEnterpriseAddress){
		invoiceAddressDetail.setModelForAddress(enterpriseAddress, modelForEnterpriseAddress);
		} else {
			invoicebillToAddressDetail.setModelForAddress(enterpriseAddress, modelForEnterpriseAddress);	
		}
	}
	/**
	 * Returns the composite holding the invoice line details.
	 */
	public Composite getCompositeLineDetails() {
		// Returns the four-column line grid built in createCompositeLineDetails; it is non-null
		// once the constructor has finished.
		return compositeLineDetails;
	}


}
