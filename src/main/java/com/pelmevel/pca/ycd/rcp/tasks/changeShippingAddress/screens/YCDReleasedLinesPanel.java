package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Panel to display order lines whose addresses can not be modified
 * Non Editable orderlines are shown in this panel
 *           
 */
public class YCDReleasedLinesPanel extends Composite implements
		IYRCComposite {
	
	private Composite pnlRoot = null;

	private YCDReleasedLinesPanelBehavior myBehavior;

	private Composite pnlButtons = null;

	private Composite pnlTop = null;

	private Button btnOK = null;
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.screens.YCDReleasedLinesPanel";
	
	private Table tableOrderLines = null;
	
	private Composite compositeHeader = null;
	
	private Label labelHeader = null;
	
	private Element orderModel, itemUomMasterList;
	
	/**
	 * Creates the composite
	 * 
	 * @param parent
	 *            Composite
	 * @param style
	 *            int
	 */
	public YCDReleasedLinesPanel(Composite parent, int style, Element orderModel, Element itemUomMasterList) {

		super(parent, style);
		// initialize() must run first so that btnOK and tableOrderLines exist before
		// setBindingForComponents() attaches binding data to them.
		initialize();
		this.orderModel = orderModel;
		this.itemUomMasterList = itemUomMasterList;
		// Bindings are set after orderModel and itemUomMasterList are assigned; the label
		// providers read these fields when the table renders.
		setBindingForComponents();
		// The behavior is created last, after every widget carries its binding data, so it sees
		// the finished panel.
		myBehavior = new YCDReleasedLinesPanelBehavior(this, FORM_ID, orderModel);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
	
		this.createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
		
	}

	/**
	 * This method sets YRC Bindings for the components on this panel
	 */
	private void setBindingForComponents() {
		// Setting YRC Bindings for Table
		
		setBindingForOrderLines();
		
		// Setting YRC Bindings for Button
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
        buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDReleasedLinesCancelAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("btnOK");
        btnOK.setData("YRCButtonBindingDefination", buttonBindingData);
	}
	
	/**
	 * This method Implemented to return the FormId to the IYRCComposite interface.
	 * 
	 * @return The form id of the yrc. Will never return null.
	 */
	public String getFormId() {
		return FORM_ID;
	}
	
	/**
	 * Returns the root panel of this composite.
	 * 
	 * @return the root panel
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}	

	/**
	 * This method initializes the pnlRoot
	 * 
	 */
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(new GridLayout());
		
		// pnlTop is created before pnlButtons, so in the single-column grid the table sits above
		// the close button.
		this.createPnlTop();
		this.createPnlButtons();
	}

	/**
	 * Returns the YRCPanelHolder.Panels that implement IYRCComposite should
	 * return the YRCPanelHolder instance .YRCPanelHolder acts as a bridge
	 * between the panel and the host.If this panel is the topmost panel of a
	 * form i.e. if it is the only panel in the form then this method need not be
	 * overridden, in that case this method returns null. This is because the
	 * YRCEditor already has an associated YRCPanelHolder.
	 * 
	 * @return IYRCPanelHolder null if this is the only panel in the form.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	/**
	 * Returns help id for the panel if any custom help is to be provided by the
	 * panels. If the implementing is unable to implement this method then it
	 * must append from the help id passed to it through
	 * YRCEditor.setIDForHelp(...).
	 * 
	 * @return String help id or null
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * Called by the platform to get the configured Behaviour for this panel.
	 * 
	 * @return com.pelmevel.yfc.rcp.YRCBehavior
	 */
	public YCDReleasedLinesPanelBehavior getBehavior() {
		return myBehavior;
	}
	
	/**
	 * This method initializes pnlTop	
	 *
	 */
	private void createPnlTop() {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		pnlTop = new Composite(this.getRootPanel(), SWT.NONE);
		pnlTop.setData("name", "pnlTop");
		pnlTop.setLayout(new GridLayout());
		
		this.createCompositeHeader();
		
		this.createTableOrderLines();
		
		// pnlTop grabs spare space in both directions, while pnlButtons stays at its preferred
		// size and is aligned to the right.
		pnlTop.setLayoutData(gridData);
	}
	
	/**
	 * This method initializes pnlButtons	
	 *
	 */
	private void createPnlButtons() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("name", "pnlButtons");
		pnlButtons.setLayout(gridLayout);
		pnlButtons.setLayoutData(gridData1);
		
		btnOK = new Button(pnlButtons, SWT.NONE);
		btnOK.setData("name", "btnOK");
		// The text is a resource key rather than display text.
		btnOK.setText("Btn_Close");
	}

	/**
	 * This method initializes tableOrderLines	
	 *
	 */
	private void createTableOrderLines() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		tableOrderLines = new Table(pnlTop, SWT.FULL_SELECTION);
		tableOrderLines.setData("name", "tableOrderLines");
		tableOrderLines.setHeaderVisible(true);
		tableOrderLines.setLayoutData(gridData2);
		tableOrderLines.setLinesVisible(true);
		TableColumn col;
		// Five columns are created here, and setBindingForOrderLines fills the clm array by the
		// same index, so adding, removing or reordering a column must be done in both places.
		col=new TableColumn(tableOrderLines,SWT.NONE);col.setAlignment(SWT.CENTER);col.setWidth(40);
		col=new TableColumn(tableOrderLines,SWT.NONE);col.setAlignment(SWT.LEFT);col.setWidth(175);
		// This column is right-aligned through its style bit rather than setAlignment; it holds
		// the quantity.
		col=new TableColumn(tableOrderLines,SWT.RIGHT);col.setWidth(80);
		col=new TableColumn(tableOrderLines,SWT.NONE);col.setAlignment(SWT.LEFT);col.setWidth(70);
		col=new TableColumn(tableOrderLines,SWT.NONE);col.setAlignment(SWT.LEFT);col.setWidth(200);
	}
	
	
	private void setBindingForOrderLines() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[5];
		clm[0] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();
		clm[0].setAttributeBinding("Item/@ItemID");
		clm[0].setFilterReqd(false);
		clm[0].setIgnoreText(true);
		// The first column shows a small server image of the item, and setIgnoreText keeps the
		// ItemID from being printed as well.
		clm[0].setServerImageConfiguration("IMAGE_SMALL");//String
		
		clm[1] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();
		// Two attributes separated by ';' are bound, while sorting uses ItemID alone.
		clm[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");//String
		clm[1].setColumnBinding("Item");//String//Name of the corresponding column
		clm[1].setName("clmItemDesc");//String
		clm[1].setSortReqd(true);
		clm[1].setSortBinding("Item/@ItemID");
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {	
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element,"DISPLAY");
			}
		});
		
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("OrderedQty");//String
		clm[2].setColumnBinding("Qty");//String//Name of the corresponding column
		clm[2].setName("clmOrderedQty");//String
		clm[2].setSortReqd(true);
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// The quantity is formatted using the unit-of-measure list given to the
				// constructor.
				return YCDUnitOfMeasureUtils.getQuantityUom(element, itemUomMasterList);
			}	
		});
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("Status");//String
		clm[3].setColumnBinding("Status");//String//Name of the corresponding column
		clm[3].setName("clmStatus");//String
		clm[3].setSortReqd(true);
		
		clm[4] = new YRCTblClmBindingData();
		clm[4].setColumnBinding("Address");
		// The address column binds no attribute; its text comes only from the label provider
		// below.
		clm[4].setSourceBinding("Status");
		clm[4].setName("clmAddress");
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				String address =  YCDAddressUtils.getOrderLineDeliveryMethodAddress(element,false);
				// Fall back to the order header address when the line has none
				if(address.equals(" ")){
					address =  YCDAddressUtils.getOrderHeaderDeliveryMethodAddress(orderModel,element,false);
				}
				return address;
			}	
		});
		clm[4].setSortReqd(true);

		bindingData.setKeyNavigationRequired(true);
		bindingData.setSortRequired(true);
		bindingData.setFilterReqd(true);
		// The "Order:" prefix binds rows to the "Order" model namespace, which the behavior's
		// init() sets; each OrderLine becomes one row.
		bindingData.setSourceBinding("Order:Order/OrderLines/OrderLine");//String
		bindingData.setName("tblSearchResults");//String
		bindingData.setTblClmBindings(clm);//YRCTblClmBindingData[]
		// The key must be spelled "Defination", exactly as the button binding spells it.
		tableOrderLines.setData("YRCTableBindingDefination", bindingData);
	}

	/**
	 * This method initializes compositeHeader	
	 *
	 */
	private void createCompositeHeader() {
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		compositeHeader = new Composite(pnlTop, SWT.NONE);
		compositeHeader.setData("name", "compositeHeader");
		compositeHeader.setLayout(new GridLayout());
		compositeHeader.setLayoutData(gridData3);
		labelHeader = new Label(compositeHeader, SWT.NONE);
		labelHeader.setData("name", "labelHeader");
		// The custom type selects the bold, large text styling for the header label.
		labelHeader.setData("yrc:customType", "BoldLargeText");
		labelHeader.setText("Message_The_Addresses_Of_The_Following_Items_Can_Not_Be_Modified");
	}
}
