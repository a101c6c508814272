/*
 * Builds and runs an SWT panel for one shipment. A check-box header sits above a left column with
 * the shipping address, fulfillment type and pickup date, and a table of shipment lines sits
 * beside that column. The constructor first creates every widget, then attaches binding
 * definitions to them as widget data, and only then creates the behavior object that receives this
 * composite, the form ID, the input object and the common-code element. Clicking the check box
 * calls the behavior's selectShipment. Incoming change events that carry an Element go to its
 * applyChanges, and raiseEvent sends outgoing events to the registered listeners.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Acts both as a listener for change events from other panels and as a source of change events for
 * its own registered listeners.
 */
public class YCDShipmentDetailsComposite extends Composite implements IYRCComposite, IYCDUIChangeListener, IYCDUIChangeSource {
	protected Composite pnlRoot = null;
	/**
	 * Assigned last in the constructor, so it is still null while the widgets and bindings are
	 * being built.
	 */
	private YCDShipmentDetailsCompositeBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens.YCDShipmentDetailsComposite";
	private Composite pnlShipmentDetails = null;
	protected Table tblShipmentLines = null;
	private Composite pnlShippingAddress = null;
	private Composite pnlFulfillmentType = null;
	private Label lblFulfillmentType = null;
	private Composite pnlPickupDate = null;
	private Label lblPickupDate = null;
	private Text txtFulfillmentTypeValue = null;
	private Text txtPickupDateValue = null;
	private Button chkShipment;
	/**
	 * Untyped list of listeners. Listeners are appended in registration order, and a listener
	 * registered twice is kept twice and notified twice.
	 */
	private ArrayList listeners = new ArrayList();
	/**
	 * Read by the quantity column's label provider each time a cell is rendered, so it pairs units
	 * of measure with the item UOM data given to the constructor.
	 */
	private Element elemItemUOM;
	
	
	/**
	 *  Creates the form.
	 */
	public YCDShipmentDetailsComposite(Composite parent, int style, Object inputObject, Element elemCommonCode,Element elemItemUOM) {
		
		super(parent, style);
		
		this.elemItemUOM = elemItemUOM;
		
		// Must run before setBindingForComponents, because the bindings call setData on
		// chkShipment, the labels, the texts and the table, which initialize creates; reversing
		// the order would throw a NullPointerException.
		initialize();
		
		this.setBindingForComponents();
		
		// Created only after the bindings are attached to the widgets.
		myBehavior = new YCDShipmentDetailsCompositeBehavior(this,FORM_ID, inputObject, elemCommonCode );
		
	}

	public YRCBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {

		createRootPanel();

		// FillLayout makes the single root panel fill this composite completely.
		this.setLayout(new FillLayout());

		this.setSize(new org.eclipse.swt.graphics.Point(860,220));

	}

	/**
	 * Attaches binding definitions to widgets through setData. The string keys are looked up by
	 * the framework, so they must be kept exactly as written, character for character.
	 */
	private void setBindingForComponents()
	{
		YRCButtonBindingData obj = new YRCButtonBindingData();
		// The check box writes "Y" or "N" into /Shipment/@Checked as it is checked or unchecked.
		obj.setCheckedBinding("Y");
		obj.setUnCheckedBinding("N");
		obj.setTargetBinding("/Shipment/@Checked");
		obj.setName("chkShipment"); 
		chkShipment.setData("YRCButtonBindingDefination", obj);
		YRCLabelBindingData yrcLabelBindingData = new YRCLabelBindingData();
		yrcLabelBindingData.setName("lblFulfillmentType");
		lblFulfillmentType.setData("YRCLabelBindingDefinition", yrcLabelBindingData);
		YRCTextBindingData yrctextbindingdata = new YRCTextBindingData();
		yrctextbindingdata.setName("txtFulfillmentTypeValue");
		yrctextbindingdata.setDynamic(true);
		yrctextbindingdata.setSourceBinding("ShipmentDetails:");
		txtFulfillmentTypeValue.setData("YRCTextBindingDefination", yrctextbindingdata);
		YRCLabelBindingData yrcLabelBindingData1 = new YRCLabelBindingData();
		yrcLabelBindingData1.setName("lblPickupDate");
		lblPickupDate.setData("YRCLabelBindingDefinition", yrcLabelBindingData1);
		YRCTextBindingData yrctextbindingdata1 = new YRCTextBindingData();
		yrctextbindingdata1.setName("txtPickupDateValue");
		yrctextbindingdata1.setDynamic(true);
		// The pickup date text shows RequestedShipmentDate from the Shipment element of the
		// ShipmentDetails model.
		yrctextbindingdata1.setSourceBinding("ShipmentDetails:/Shipment/@RequestedShipmentDate");
		txtPickupDateValue.setData("YRCTextBindingDefination", yrctextbindingdata1);
		setBindingForTable();
	}
	
	/**
	 * Builds four column bindings whose indexes match the four TableColumns created in
	 * createTblShipmentLines, so binding i describes table column i.
	 */
	private void setBindingForTable() {
		
		YRCTableBindingData yrcTableBindingData = new YRCTableBindingData();

		YRCTblClmBindingData[] columnBindings = new YRCTblClmBindingData[4];
		columnBindings[0] = new YRCTblClmBindingData();
		columnBindings[0].setAttributeBinding("OrderLine/Item/@ItemID");
		columnBindings[0].setFilterReqd(false);
		// Column 0 shows an image rather than text; its image URL provider is attached after the
		// bindings are set on the table data.
		columnBindings[0].setIgnoreText(true);
		columnBindings[0].setName("tableColumn1"); 
		columnBindings[0].setServerImageConfiguration("IMAGE_SMALL");
		columnBindings[0].setSortReqd(false);

		columnBindings[1] = new YRCTblClmBindingData();
		// The two semicolon-separated attributes are given as bindings, but the shown text comes
		// from the label provider below, while sorting uses Item/@ItemID.
		columnBindings[1].setAttributeBinding("OrderLine/Item/@ItemShortDesc;OrderLine/Item/@ItemID");
		columnBindings[1].setColumnBinding("Item");
		columnBindings[1].setName("tableColumn2"); 
		columnBindings[1].setLabelProvider(new IYRCTableColumnTextProvider () {
					
						public String getColumnText(Element element) {
							// Passes the OrderLine child of the row's ShipmentLine element to the
							// item display helper with the "DISPLAY" mode.
							return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(element, "OrderLine", true), "DISPLAY");
	
						}
					});
		columnBindings[1].setSortReqd(true);
		columnBindings[1].setSortBinding("Item/@ItemID");

		columnBindings[2] = new YRCTblClmBindingData();
		columnBindings[2].setAttributeBinding("ActualQuantity");
		columnBindings[2].setColumnBinding("Quantity");
		columnBindings[2].setName("tableColumn3"); 
		columnBindings[2].setSortReqd(true);
		columnBindings[2].setLabelProvider(new IYRCTableColumnTextProvider()
		{
			public String getColumnText(Element element)
			{
				// Formats the row's ActualQuantity as a Quantity value, then combines it with the
				// row's UnitOfMeasure and the item UOM element to produce the cell text.
				String sQty = YRCFormatUtils.getFormattedValue("Quantity",element.getAttribute("ActualQuantity"));
				String sUOM= element.getAttribute("UnitOfMeasure");
				return YCDUnitOfMeasureUtils.getQuantityUom(sQty,sUOM,elemItemUOM); 
			}
		});
		columnBindings[3] = new YRCTblClmBindingData();
		columnBindings[3].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		// Currency comes from the single Shipment/@Currency value rather than from each row, as
		// the non-repeating flag states.
		columnBindings[3].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
		columnBindings[3].setCurrencyXPathRepeating(false);
		columnBindings[3].setColumnBinding("Unit_Price");
		columnBindings[3].setName("tableColumn4"); 
		columnBindings[3].setSortReqd(true);



		// Each table row is one ShipmentLine element, and every column's attribute binding is
		// resolved relative to it; for example, column 0 reads OrderLine/Item/@ItemID from that
		// line.
		yrcTableBindingData.setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine");
		yrcTableBindingData.setName("tblShipmentLines");
		yrcTableBindingData.setTblClmBindings(columnBindings);
		((yrcTableBindingData.getTblClmBindings()[0]))
		.setImageUrlProvider(new YCDTableImageProvider(0, tblShipmentLines));
		tblShipmentLines.setData("YRCTableBindingDefination", yrcTableBindingData);
	}

	public String getFormId() {

		return FORM_ID;
	}

	public Composite getRootPanel() { return pnlRoot; }
	
	/**
	 * The root grid has three columns. The header check box spans all three, then the details
	 * panel takes one and the table takes two, so they sit side by side on the second row.
	 */
	private void createRootPanel() {
		GridLayout gridLayout;
		gridLayout = new GridLayout();

		gridLayout.numColumns = 3;
		gridLayout.marginWidth = 2;
		gridLayout.marginHeight = 2;
		gridLayout.verticalSpacing = 1;

		gridLayout.makeColumnsEqualWidth = false;
		gridLayout.horizontalSpacing = 2;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout);

		pnlRoot.setData("yrc:customType","TaskComposite");
		
		addHeaderWithCheckbox(pnlRoot);

		createPnlShipmentDetails();
		createTblShipmentLines();
	}
	
	/**
	 * Adds the header check box spanning the full grid width and a paint listener that draws a
	 * border and a header strip around the panel.
	 */
	void addHeaderWithCheckbox(final Composite panel) {
		GridData gridData = new GridData();
		gridData.heightHint = 17;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = 3;
		gridData.grabExcessHorizontalSpace = true;
		
		chkShipment = new Button(panel,SWT.CHECK);
		chkShipment.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Runs only on user clicks, which happen after the constructor has assigned
				// myBehavior.
				myBehavior.selectShipment();
			}
		});
		chkShipment.setData("name", "PanelHeaderLabel");
		chkShipment.setData("yrc:customType","PanelHeader");
		chkShipment.setLayoutData(gridData);
		// Paints the panel border and a header strip behind the check box
		panel.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				// A new GC is created on each paint and disposed at the end of the method, so no
				// graphics resource outlives a paint call.
				GC gc = new GC(panel);
				Rectangle r = panel.getClientArea();
				gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
				gc.drawRectangle(r.x, r.y, (r.width-1), (r.height-1));
				gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
				Rectangle chkBounds=chkShipment.getBounds();
				// Draws a gray separator along the bottom edge of the check box bounds.
				gc.drawLine(r.x, chkBounds.y + chkBounds.height, (r.x + r.width-2), (chkBounds.y + chkBounds.height));
				gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
				gc.setBackground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
				// Fills a header strip from the top of the client area down chkBounds.height + 1
				// rows. With the root margin of 2 and a 17-pixel check box, the strip covers rows
				// 0 to 17 and the separator at row 19 stays visible.
				gc.fillRectangle(r.x, r.y, r.width, chkBounds.height+1);
				gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
				// The edges are drawn after the strip fill so the fill cannot cover them: dark
				// gray on the right and bottom, gray on the top and left.
				gc.drawLine(r.x + r.width-1, r.y, r.x+r.width-1, r.y+r.height-1);
				gc.drawLine(r.x, r.y+r.height-1, r.x+r.width-1, r.y+r.height-1);
				gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
				gc.drawLine(r.x, r.y, r.x + r.width , r.y);
				gc.drawLine(r.x, r.y, r.x, r.y + r.height-1);
				gc.dispose();
			}
		});
	}
	
	/**
	 * The header text is the check box's own label, since the check box serves as the panel
	 * header.
	 */
	public void setHeaderForRootPanel(String s){
		chkShipment.setText(s);
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createPnlShipmentDetails() {
		GridLayout gridLayout1;
		gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 2;
		gridLayout1.marginWidth = 2;
		gridLayout1.marginHeight = 2;
		gridLayout1.verticalSpacing = 2;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.horizontalSpan = 1;
		// Fixes the details column at 270 pixels wide; the rest of the width goes to the table.
		gridData1.widthHint = 270;
		
		pnlShipmentDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlShipmentDetails.setLayoutData(gridData1);
		pnlShipmentDetails.setData("name", "pnlShipmentDetails");
		pnlShipmentDetails.setLayout(gridLayout1);

		createPnlShippingAddress();
		createPnlFulfillmentType();
		createPnlPickupDate();

	}

	private void createTblShipmentLines() {

		GridData gridData2;
		gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.horizontalSpan = 2;
		gridData2.verticalAlignment = GridData.FILL;
		// Fixes the table height at 143 pixels and lets it span the two remaining grid columns.
		gridData2.heightHint = 143;

		tblShipmentLines = new Table(getRootPanel(), SWT.FULL_SELECTION);
		tblShipmentLines.setHeaderVisible(true);
		tblShipmentLines.setLayoutData(gridData2);
		tblShipmentLines.setLinesVisible(true);
		// Column order and widths (50, 310, 60, 60) must stay aligned with the four column
		// bindings; quantity and unit price are right-aligned.
		TableColumn clmImage = new TableColumn(tblShipmentLines, SWT.NONE);
		clmImage.setWidth(50);
		clmImage.setAlignment(SWT.CENTER);

		TableColumn clmItem = new TableColumn(tblShipmentLines, SWT.NONE);
		clmItem.setWidth(310);

		TableColumn clmQuantity = new TableColumn(tblShipmentLines,
				SWT.RIGHT);
		clmQuantity.setWidth(60);

		TableColumn clmUnitPrice = new TableColumn(tblShipmentLines,
				SWT.RIGHT);
		clmUnitPrice.setWidth(60);

	}
	

	/**
	 * Setting exclude removes the panel from the GridLayout, so a hidden address takes no space.
	 * Relaying out the parent with both flags set recomputes sizes for the whole subtree.
	 */
	public void showShippingAddress(boolean bShow) {
		GridData gridData3 = (GridData) pnlShippingAddress.getLayoutData();
		gridData3.exclude = !bShow;
		pnlShippingAddress.setVisible(bShow);
		pnlShippingAddress.getParent().layout(true, true);
	}

	public void showPickupDate(boolean bShow) {
		GridData gridData9 = (GridData) pnlPickupDate.getLayoutData();
		gridData9.exclude = !bShow;
		pnlPickupDate.setVisible(bShow);
		pnlPickupDate.getParent().layout(true, true);		
	}
	
	private void createPnlShippingAddress() {
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.BEGINNING;

		GridLayout gridLayout3;
		gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 0;

		// The address panel is a YCDCommonAddress placed inside the details column. Its layout is
		// replaced after construction with one that has zero margins and zero spacing.
		pnlShippingAddress = new YCDCommonAddress(pnlShipmentDetails,SWT.WRAP);
		
		pnlShippingAddress.setLayout(gridLayout3);
		pnlShippingAddress.setLayoutData(gridData3);
	}
	
	/**
	 * Casts pnlShippingAddress to YCDCommonAddress, which createPnlShippingAddress guarantees, and
	 * passes the element on with the false flag.
	 */
	public void setShippingAddress(Element elemAddress) {		
		((YCDCommonAddress)pnlShippingAddress).setModelForAddress(elemAddress, false);
	}

	
	private void createPnlFulfillmentType() {
		GridLayout gridLayout5;
		gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 2;
		gridLayout5.marginWidth = 2;
		gridLayout5.marginHeight = 2;
		gridLayout5.verticalSpacing = 2;

		gridLayout5.numColumns = 2;

		GridData gridData7 = new GridData();
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.horizontalIndent = 5;

		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = false;
		gridData6.verticalAlignment = GridData.CENTER;
		pnlFulfillmentType = new Composite(pnlShipmentDetails, SWT.NONE);
		pnlFulfillmentType.setLayoutData(gridData6);
		pnlFulfillmentType.setLayout(gridLayout5);
		pnlFulfillmentType.setData("name", "pnlFulfillmentType");
		
		lblFulfillmentType = new Label(pnlFulfillmentType, SWT.NONE);
		lblFulfillmentType.setText("Fulfillment_Type");

		// The fulfillment type value is shown as read-only text next to its label in a two-column
		// grid.
		txtFulfillmentTypeValue = new Text(pnlFulfillmentType, SWT.READ_ONLY);
		txtFulfillmentTypeValue.setLayoutData(gridData7);
	}
	private void createPnlPickupDate() {
		GridLayout gridLayout5;
		gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 2;
		gridLayout5.marginWidth = 2;
		gridLayout5.marginHeight = 2;
		gridLayout5.verticalSpacing = 2;

		gridLayout5.numColumns = 2;

		GridData gridData7 = new GridData();
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.horizontalIndent = 5;

		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		pnlPickupDate = new Composite(pnlShipmentDetails, SWT.NONE);
		pnlPickupDate.setLayoutData(gridData6);
		
		pnlPickupDate.setLayout(gridLayout5);
		pnlPickupDate.setData("name", "pnlPickupDate");
		
		lblPickupDate = new Label(pnlPickupDate, SWT.NONE);
		lblPickupDate.setText("Pickup_Date");

		txtPickupDateValue = new Text(pnlPickupDate, SWT.NONE);
		txtPickupDateValue.setLayoutData(gridData7);
	}

	/**
	 * Only Element payloads are handed to the behavior; events carrying any other object are
	 * ignored.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if (obj instanceof Element) {
			Element elemShipment = (Element) obj;
			myBehavior.applyChanges(elemShipment);
		}
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);

	}

	public void removeChangeListener(IYCDUIChangeListener listener) {

	}

	/**
	 * Creates one event and passes the same instance to each listener in registration order. An
	 * exception thrown by a listener stops notification of the listeners after it.
	 */
	public void raiseEvent(Object obj) {
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while (it.hasNext()) {
			((IYCDUIChangeListener)(it.next())).actionPerformed(event);
		}

	}

	/**
	 * Recurses through the whole widget tree: each composite is enabled or disabled and then its
	 * children are visited. Passing true disables everything under comp, and false enables it
	 * again.
	 */
	public void disableComponents(Composite comp, boolean bDisable) {
		comp.setEnabled(!bDisable);
		Control[] control = comp.getChildren();
		for (int i = 0; i < control.length; i++)
		{
			if (control[i] instanceof Composite ) {
				disableComponents((Composite) control[i], bDisable);
			}
			else {
				control[i].setEnabled(!bDisable);
			}
		}
	}


}
