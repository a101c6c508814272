/*
 * Builds a read-only, four-column row for one invoice line, showing the item description,
 * quantity, unit price and extended amount, with optional tax and charge tables stacked under the
 * amount. The constructor lays out the widgets and attaches binding definitions to the text
 * controls. It then creates YCDInvoiceLineDetailsBehavior, which sets the PriceInfo and Order
 * models and asks this composite to add a tax or charge table when the line has any. The behavior
 * later sets the LineDetails model that every binding here reads. Charge rows are rendered through
 * populateValuesDymanically, which formats amounts itself and hands charge names back to the
 * behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDInvoiceLineDetails extends Composite implements IYRCComposite {

	/**
	 * Four-column grid that holds the description, quantity, unit price and amount panels;
	 * getRootPanel returns it as the parent for each of them.
	 */
	private Composite pnlRoot = null;

	private YCDInvoiceLineDetailsBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.screens.YCDInvoiceLineDetails";

	private Composite pnlDescriptionHolder = null;

	private Composite pnlQuantityHolder = null;

	private Composite pnlUnitPriceHolder = null;

	/**
	 * Kept from the constructor and read directly by populateValuesDymanically for the charge
	 * currency, so it must be non-null once charge amounts are rendered.
	 */
	private Element priceInfo = null;

	/**
	 * Public because the behavior adds the tax and charge tables to it and lays it out again; its
	 * single column stacks the amount text above those tables.
	 */
	public Composite pnlamount = null;
	
	private Text txtItemDesc = null;
	private Text txtQuantity = null;
	private Text txtUnitPrice = null;
	private Text txtAmount = null;
	/**
	 * Created only on demand by createTblCharges and createTblTaxes, so both stay null for a line
	 * with no charges or taxes.
	 */
	private Table TblCharges = null;
	private Table TblTaxes = null;
	
	/**
	 * Order matters here: initialize creates the Text controls that setBindingForComponents
	 * dereferences, and the behavior is built last because its constructor may call createTblTaxes
	 * and createTblCharges, which need pnlamount. myBehavior itself stays null until that
	 * constructor returns.
	 */
	public YCDInvoiceLineDetails(Composite parent, int style,Element lineDetail, Element priceInfo,Element order) {
		super(parent, style);
		this.priceInfo = priceInfo;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDInvoiceLineDetailsBehavior(this, FORM_ID,lineDetail,priceInfo,order);
		
		// Only when tracing is on, logs the PriceInfo model the behavior has just set, which is
		// where the currency bindings read the currency from.
		if(YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace("The model for currency is ["+YRCXmlUtils.getString(myBehavior.getModel("PriceInfo"))+"]");
		}
	}

	private void initialize() {
		this.setLocation(new Point(0, 0));
		this.setSize(new Point(870, 327));
		this.setData("name", "this");
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginHeight = 0;
		createRootPanel();
		this.setLayout(gridLayout1);
	}

	/**
	 * This Method is used to Bind The Values in Binding Definition to The Controls.
	 */	
	private void setBindingForComponents(){				
		
		//The Data for The Text Control is Bound Here

		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		// Two paths joined by a semicolon, item ID and short description; with setDynamic(true)
		// the shown text is matched by control name in the behavior's evaluateDynamicBinding,
		// which builds the item display and indents bundle components.
		txtBindingData.setSourceBinding("LineDetails:LineDetail/OrderLine/Item/@ItemID;LineDetail/OrderLine/Item/@ItemShortDesc");
		txtBindingData.setName("txtItemDesc");
		
		txtBindingData.setDynamic(true);
		txtItemDesc.setData("YRCTextBindingDefination", txtBindingData);
		
		//The Data for The Text Control is Bound Here

		txtBindingData = new YRCTextBindingData();
		// The LineDetails namespace is set by the behavior only after the item UOM list call
		// completes, so these controls stay empty until then; the quantity is dynamic and
		// evaluateDynamicBinding resolves it together with the UOM list.
		txtBindingData.setSourceBinding("LineDetails:LineDetail/@Quantity");
		txtBindingData.setName("txtQuantity");
		
		txtBindingData.setDynamic(true);
		txtQuantity.setData("YRCTextBindingDefination", txtBindingData);
		
		//The Data for The Text Control is Bound Here

		txtBindingData = new YRCTextBindingData();
		txtBindingData.setSourceBinding("LineDetails:LineDetail/@UnitPrice");
		// Unit price and amount are not dynamic; their value is formatted with the currency read
		// from the PriceInfo model, which the behavior sets in its constructor.
		txtBindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
		txtBindingData.setName("txtUnitPrice");	
		txtUnitPrice.setData("YRCTextBindingDefination", txtBindingData);
		
		//The Data for The Text Control is Bound Here

		txtBindingData = new YRCTextBindingData();
		txtBindingData.setSourceBinding("LineDetails:LineDetail/@ExtendedPrice");
		txtBindingData.setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
		txtBindingData.setName("txtAmount");	
		txtAmount.setData("YRCTextBindingDefination", txtBindingData);
	}
	
	
	/**
	 * Called only from createTblCharges, after the table and its two columns exist, so the column
	 * binding names clmChargeName and clmChargeAmt match the names stored on those TableColumns.
	 */
	private void setBindingForTableCharges(){

		//The Data for The Table Control is Bound Here

		YRCTableBindingData tblBindingData = new YRCTableBindingData();

		YRCTblClmBindingData[] tblClmBindingData = new YRCTblClmBindingData[2];

		//The Data for The Table Column's Control is Bound Here

		tblClmBindingData[0] = new YRCTblClmBindingData();
		tblClmBindingData[0].setAttributeBinding("@ChargeName");
		tblClmBindingData[0].setName("clmChargeName");
		tblClmBindingData[0].setSortReqd(true);

		// Text for this column comes from the behavior's getChargeDescription through
		// populateValuesDymanically rather than from the raw ChargeName attribute.
		tblClmBindingData[0].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return populateValuesDymanically(element, "clmChargeName");
			}
		});
		
		//The Data for The Table Column's Control is Bound Here

		tblClmBindingData[1] = new YRCTblClmBindingData();
		tblClmBindingData[1].setAttributeBinding("@ChargeAmount");
		tblClmBindingData[1].setName("clmChargeAmt");
		tblClmBindingData[1].setKey("discount");
		
		// Amount text is formatted in populateValuesDymanically, which picks a different currency
		// formatter for rows whose IsDiscount is Y.
		tblClmBindingData[1].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return populateValuesDymanically(element, "clmChargeAmt");
			}
		});
		
		tblClmBindingData[1].setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
		tblClmBindingData[1].setCurrencyXPathRepeating(false);
		tblClmBindingData[1].setSortReqd(true);
		
		if(tblClmBindingData[0].getAttributeBinding().equalsIgnoreCase("DISCOUNT")){
			tblClmBindingData[1].setCellEditorTheme("RedText");
			tblClmBindingData[1].setKey("Discount");
		}
		tblBindingData.setSortRequired(true);
		tblBindingData.setDefaultSort(false);
		// One row per LineCharge child of LineCharges; callLineDetail creates this table only when
		// that list is non-empty.
		tblBindingData.setSourceBinding("LineDetails:LineDetail/LineCharges/LineCharge");
		tblBindingData.setName("TblCharges");
		tblBindingData.setTblClmBindings(tblClmBindingData);
		TblCharges.setData("YRCTableBindingDefination", tblBindingData);

	}
	
	private void setBindingForTableTaxes(){

		//The Data for The Table Control is Bound Here

		YRCTableBindingData tblBindingData = new YRCTableBindingData();

		YRCTblClmBindingData[] tblClmBindingData = new YRCTblClmBindingData[2];

		//The Data for The Table Column's Control is Bound Here

		tblClmBindingData[0] = new YRCTblClmBindingData();
		tblClmBindingData[0].setAttributeBinding("@TaxName");
		tblClmBindingData[0].setName("clmTaxName");
		tblClmBindingData[0].setSortReqd(true);

		//The Data for The Table Column's Control is Bound Here

		tblClmBindingData[1] = new YRCTblClmBindingData();
		tblClmBindingData[1].setAttributeBinding("@Tax");
		tblClmBindingData[1].setName("clmTaxAmt");

		tblClmBindingData[1].setCurrencyXPath("PriceInfo:PriceInfo/@Currency");
		tblClmBindingData[1].setCurrencyXPathRepeating(false);
		tblClmBindingData[1].setSortReqd(true);
		
		tblBindingData.setSortRequired(true);
		tblBindingData.setSourceBinding("LineDetails:LineDetail/LineTaxes/LineTax");
		tblBindingData.setName("TblTaxes");
		tblBindingData.setTblClmBindings(tblClmBindingData);
		TblTaxes.setData("YRCTableBindingDefination", tblBindingData);

	}

	public String getFormId() {
		return FORM_ID;
	}
	public Composite getRootPanel() {
		return pnlRoot;
	}
	/**
	 * The four panels are added in this order to a grid of four equal columns, so description,
	 * quantity, unit price and amount each take one column from left to right.
	 */
	private void createRootPanel()
	{
		//Construct the Grid Data
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalSpan = 1;
		gridData.grabExcessVerticalSpace = true;

		//Construct the Layout
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		gridLayout.marginHeight = 0;
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 5;
		gridLayout.numColumns = 4;

		//Construct the Panel
		pnlRoot = new Composite(this, SWT.NONE);

		//Setting The Layout
		pnlRoot.setLayout(gridLayout);
		
		// Child panels fetch pnlRoot through getRootPanel, so they can only be created after
		// pnlRoot is assigned above.
		createPnlDescriptionHolder();

		//Setting The Layout Data
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot");

		createPnlquantityHolder();
		createPnlUnitPriceHolder();
		
		createPnlamount();
	}
	/**
	 * This screen supplies no panel holder and, below, no help id.
	 */
	public IYRCPanelHolder getPanelHolder() 
	{
		return null;
	}
	public String getHelpId() 
	{
		return null;
	}
	
	private void createPnlDescriptionHolder(){
		
				//Create The GridData
				GridLayout gridLayout2 = new GridLayout();
				gridLayout2.marginHeight = 2;
				gridLayout2.marginWidth = 0;
				
				GridData gridData1 = new GridData();
				gridData1.horizontalAlignment = GridData.FILL;
				gridData1.grabExcessHorizontalSpace = true;
				gridData1.grabExcessVerticalSpace = false;
				gridData1.horizontalSpan = 1;
				gridData1.verticalAlignment = GridData.FILL;
				
				GridData gridData8 = new GridData();
				gridData8.horizontalAlignment = GridData.FILL;
				gridData8.grabExcessHorizontalSpace = true;
				gridData8.grabExcessVerticalSpace = false;
				gridData8.verticalAlignment = GridData.BEGINNING;
				
				//Create The Panel
				pnlDescriptionHolder = new Composite(getRootPanel(), SWT.NONE);
				pnlDescriptionHolder.setData("name", "pnlDescriptionHolder");
				pnlDescriptionHolder.setLayoutData(gridData1);
				pnlDescriptionHolder.setLayout(gridLayout2);
				
				//Create The Control
				txtItemDesc = new Text(pnlDescriptionHolder,SWT.NONE);
				txtItemDesc.setEditable(false);
				txtItemDesc.setEnabled(true);
				txtItemDesc.setLayoutData(gridData8);
				// Show the full item description as a tooltip on hover
				txtItemDesc.addMouseTrackListener(new MouseTrackListener() {
					
					// The tooltip is refreshed on each hover from the current text, so it follows
					// whatever the binding has put in the field, including the indent added for
					// bundle components.
					public void mouseHover(MouseEvent e) {
						txtItemDesc.setToolTipText(txtItemDesc.getText());
						
					}
					
					// Left empty; MouseTrackListener requires all three methods.
					public void mouseExit(MouseEvent e) {
					
					}
					
					public void mouseEnter(MouseEvent e) {
					
					}
			});
				
	}
	
	/**
	 * The panel does not grab extra width, while the quantity text is centered inside it both by
	 * SWT.CENTER and by its grid data.
	 */
	private void createPnlquantityHolder(){
		
		//Create The GridData
		
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginHeight = 2;
		
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.horizontalAlignment = GridData.FILL;
		
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.CENTER;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		
		//Create The Panel
		pnlQuantityHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlQuantityHolder.setLayoutData(gridData2);
		pnlQuantityHolder.setData("name", "pnlQuantityHolder");
		pnlQuantityHolder.setLayout(gridLayout3);
		
		//Create The Control
		txtQuantity = new Text(pnlQuantityHolder,SWT.CENTER);
		txtQuantity.setEditable(false);
		txtQuantity.setEnabled(true);
		txtQuantity.setLayoutData(gridData9);
	}
	
	/**
	 * Right-aligns the unit price: SWT.RIGHT aligns the text inside the control and GridData.END
	 * pushes the control to the right edge of its panel.
	 */
	private void createPnlUnitPriceHolder(){
		
		//Create The GridData
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 2;
		
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.horizontalSpan = 1;
		gridData3.verticalAlignment = GridData.FILL;
		
		
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		
		
		//Create The Panel
		pnlUnitPriceHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlUnitPriceHolder.setData("name", "pnlUnitPriceHolder");
		pnlUnitPriceHolder.setLayoutData(gridData3);
		pnlUnitPriceHolder.setLayout(gridLayout4);

		//Create The Control
		txtUnitPrice = new Text(pnlUnitPriceHolder,SWT.RIGHT);
		txtUnitPrice.setEditable(false);
		txtUnitPrice.setEnabled(true);
		txtUnitPrice.setLayoutData(gridData10);
	}
	
	/**
	 * Single column with no horizontal margin or spacing, so txtAmount sits at the right edge and
	 * any tax or charge table added later falls beneath it.
	 */
	private void createPnlamount() {
		
		GridLayout amountGridLayout = new GridLayout();
		amountGridLayout.numColumns = 1;
		amountGridLayout.horizontalSpacing = 0;
		amountGridLayout.marginWidth = 0;
		
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;

		//Construct the Panel
		pnlamount = new Composite(getRootPanel(), SWT.NONE);
		pnlamount.setData("name", "pnlamount");
		pnlamount.setLayout(amountGridLayout);

		//Setting The Layout Data
		pnlamount.setLayoutData(gridData4);
		
		GridData amountGridData = new GridData();
		amountGridData.horizontalAlignment = GridData.END;
		amountGridData.grabExcessVerticalSpace = false;
		amountGridData.verticalAlignment = GridData.CENTER;
		amountGridData.grabExcessHorizontalSpace = true;
				
		//Creating The Control
		txtAmount = new Text(pnlamount, SWT.NONE);
		txtAmount.setEditable(false);
		txtAmount.setEnabled(true);
		txtAmount.setLayoutData(amountGridData);
	}

	/**
	 * Called by the behavior only when the line has at least one LineTax, and it must run after
	 * createPnlamount because the table is a child of pnlamount. Headers and grid lines are hidden
	 * and the columns total 203 pixels, so the table reads as right-aligned name and amount pairs.
	 */
	public void createTblTaxes(){
		//Create The GridData
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		gridData10.heightHint = 20;
		
		
		//Create The Control
		TblTaxes = new Table(pnlamount, SWT.NONE);
		TblTaxes.setData("name", "TblTaxes");
		TblTaxes.setHeaderVisible(false);
		TblTaxes.setLayoutData(gridData10);
		TblTaxes.setLinesVisible(false);
		TblTaxes.setSize(new Point(208, 150));
		
		//Creating The Table Column for The Table
		TableColumn clmTaxName = new TableColumn(TblTaxes, SWT.RIGHT);
		clmTaxName.setWidth(110);
		clmTaxName.setData("name", "clmTaxName");
		
		TableColumn clmTaxAmt = new TableColumn(TblTaxes, SWT.RIGHT);
		clmTaxAmt.setWidth(93);
		clmTaxAmt.setData("name", "clmTaxAmt");
		
		// The binding is attached after the columns exist so that its column names clmTaxName and
		// clmTaxAmt match the names set on them.
		setBindingForTableTaxes();
	}
	
	/**
	 * Same as createTblTaxes but for LineCharge rows; because callLineDetail creates the tax table
	 * first, this table sits below it inside pnlamount.
	 */
	public void createTblCharges(){
		//Create The GridData
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		gridData10.heightHint = 20;
		
		
		//Create The Control
		TblCharges = new Table(pnlamount, SWT.RIGHT | SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		TblCharges.setData("name", "TblCharges");
		TblCharges.setHeaderVisible(false);
		TblCharges.setLayoutData(gridData10);
		TblCharges.setLinesVisible(false);
		
		//Creating The Table Column for The Table
		TableColumn clmChargeName = new TableColumn(TblCharges, SWT.RIGHT);
		clmChargeName.setWidth(90);
		clmChargeName.setData("name", "clmChargeName");
		
		TableColumn clmChargeAmt = new TableColumn(TblCharges, SWT.RIGHT);
		clmChargeAmt.setWidth(93);
		clmChargeAmt.setData("name", "clmChargeAmt");
		
		setBindingForTableCharges();
	}
	
	/**
	 * This Method is used for populating the Values Dynamically to the Table Column's.
	 * @param element
	 * @param columnName
	 */
	
	public String populateValuesDymanically (Element element, String columnName)
	{
		// Label provider for the two charge columns; any other column name yields null.
		// ChargeAmount is first formatted with the UnitPrice format and then given the currency of
		// the constructor's priceInfo element. Rows with IsDiscount Y go through YCDFormatUtils
		// with a null third argument, and all other rows go through the platform currency
		// formatter.
		if (YRCPlatformUI.equals(columnName,"clmChargeAmt")){ 
			
			String currency = priceInfo.getAttribute("Currency");
			String isDiscount = element.getAttribute("IsDiscount");
			String amount = YRCFormatUtils.getFormattedValue("UnitPrice", element.getAttribute("ChargeAmount"));
			if(YRCPlatformUI.equals(isDiscount, "Y"))
				return YCDFormatUtils.getFormattedCurrency(amount, currency, null);
			else
				return YRCPlatformUI.getFormattedCurrency(amount, currency);
			
		}
		else if (YRCPlatformUI.equals(columnName,"clmChargeName")){ 
			
			// Charge names are resolved against the behavior's chargeNameList model, so this needs
			// myBehavior to be set and, for descriptions to appear, that list to be loaded.
			return myBehavior.getChargeDescription(element);
			
		}
		
		return null;
	}
	
	
	
}
