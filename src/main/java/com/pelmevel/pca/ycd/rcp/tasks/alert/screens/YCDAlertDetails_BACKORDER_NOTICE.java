/*
 * Builds the SWT detail screen for a back-order alert: a read-only description box at the top,
 * then the customer phone and name, and a table of order lines with an image column and an item
 * column. The constructor first builds the widget tree. It then stores a binding definition on
 * each control with setData, tying it to a path in the "Order" model. It creates the behavior
 * object last, and that object loads or sets the model. The controls must exist before the
 * bindings are attached, because setBindingForComponents dereferences every field. The behavior
 * calls repaintScreen after each model change so the resized text is laid out again.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDAlertDetails_BACKORDER_NOTICE extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	private YCDAlertDetails_BACKORDER_NOTICEBehavior myBehavior;
	/**
	 * Identifier returned by getFormId and passed both to the behavior and to its API context, so
	 * the screen and its server call share one id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_BACKORDER_NOTICE"; //$NON-NLS-1$
	private Group grpTop = null;
	private Composite pnlBottom = null;
	private Text txtDescription = null;
	private Composite pnlAttrsHolder = null;
	private Composite pnlOrderTableHolder = null;
	private Label lblCustomerPhoneNo = null;
	private Label lblFiller1 = null;
	private Text txtPhoneNo = null;
	private Label lblCustomerName = null;
	private Label lblFiller2 = null;
	private Text txtCustomerName = null;
	private Label lblCancelledItem = null;
	private Table tblItems = null;

	/**
	 * Builds the screen, its bindings and its behavior.
	 * 
	 */
	public YCDAlertDetails_BACKORDER_NOTICE(Composite parent, int style, Object inputElem) {
		super(parent, style);

		// Must run before setBindingForComponents, which calls setData on every control field and
		// would fail on a null one.
		initialize();
		setBindingForComponents();

		// Created last because its constructor can call repaintScreen, which needs grpTop and
		// pnlRoot to exist; inputElem must be a DOM Element or this cast throws
		// ClassCastException.
		myBehavior = new YCDAlertDetails_BACKORDER_NOTICEBehavior(this, YCDAlertDetails_BACKORDER_NOTICE.FORM_ID,(Element)inputElem);

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Intialize the root panel
		createRootPanel();
		// pnlRoot is the only direct child, so FillLayout stretches it over the whole composite.
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}
	/**
	 * Sets up the data bindings of the controls.
	 * 
	 */
	private void setBindingForComponents() {

		YRCLabelBindingData labelBindingData = new  YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPhoneNo");
		lblCustomerPhoneNo.setData("YRCLabelBindingDefinition", labelBindingData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The text before the colon names the "Order" model that the behavior sets, and the rest
		// is the attribute path read from it.
		textBindingData.setSourceBinding("Order:Order/@CustomerPhoneNo");
		textBindingData.setName("txtCustomerPhoneNo");
		txtPhoneNo.setData("YRCTextBindingDefination", textBindingData);

		labelBindingData = new  YRCLabelBindingData();
		labelBindingData.setName("lblCustomerName");
		lblCustomerName.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		// Two attribute paths separated by a semicolon, combined for display through the
		// Customer_Name_Display_Format key.
		textBindingData.setSourceBinding("Order:Order/@CustomerFirstName;Order/@CustomerLastName");
		textBindingData.setName("txtCustomerName");
		textBindingData.setKey("Customer_Name_Display_Format");
		txtCustomerName.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		// DisplayValue is filled by the behavior with either the formatted back-order message or
		// the raw detail description.
		textBindingData.setSourceBinding("Order:Order/@DisplayValue");
		textBindingData.setName("txtDescription");
		txtDescription.setData("YRCTextBindingDefination", textBindingData);

		YRCTableBindingData bindingData = new YRCTableBindingData();
		// Two column bindings, in the same order as the two TableColumns made in createTblItem:
		// index 0 is the image column and index 1 is the item column.
		YRCTblClmBindingData [] clm = new YRCTblClmBindingData[2]; 

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Item/@ItemID");
		clm[0].setFilterReqd(false);
		// The image column shows no text; its picture comes from the IMAGE_SMALL server image
		// configuration keyed by ItemID.
		clm[0].setIgnoreText(true);
		clm[0].setName("imageColumn");
		clm[0].setServerImageConfiguration("IMAGE_SMALL");
		clm[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			public String getImageTheme(Object object) {
				// Returns the theme "ProvidedServiceSmall" only for a row element whose
				// ItemGroupCode is "PS"; any other row, or a non-Element, gets null.
				if (object instanceof Element) {
					Element element = (Element) object;
					String strItemGroupCode = element.getAttribute("ItemGroupCode");
					if (YRCPlatformUI.equals("PS", strItemGroupCode)) {
						return "ProvidedServiceSmall";
					}
				}
				return null;
			}
		});

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemDesc;Item/@ItemID");
		clm[1].setColumnBinding("Item");
		clm[1].setName("tableColumn");
		// The displayed text comes from the label provider below, but sorting uses ItemID, so rows
		// order by item id and not by the shown text.
		clm[1].setSortReqd(true);
		clm[1].setSortBinding("Item/@ItemID");
		
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element elem) {
				return YCDItemUtils.getItemDisplay (elem, "DISPLAY");
			}
		});

		// Rows are the OrderLine elements whose ItemGroupCode is not 'DS'; for lines grouped PS,
		// PROD and DS, only the first two appear.
		bindingData.setSourceBinding("Order:/Order/OrderLines/OrderLine[@ItemGroupCode!='DS']");
		bindingData.setName("OrderLineTable");
		bindingData.setSortRequired(true);

		bindingData.setTblClmBindings(clm);

		tblItems.setData("YRCTableBindingDefination",bindingData);

		// Attaches an image URL provider for column 0 of tblItems, matching the image column's
		// index.
		bindingData.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, tblItems));

		pnlRoot.setData( "name", "pnlRoot" );
		grpTop.setData( "name", "grpTop" );
		pnlBottom.setData( "name", "pnlBottom" );
		txtDescription.setData( "name", "txtDescription" );
		pnlAttrsHolder.setData( "name", "pnlAttrsHolder" );
		pnlOrderTableHolder.setData( "name", "pnlOrderTableHolder" );
		lblCustomerPhoneNo.setData( "name", "lblCustomerPhoneNo" );
		lblFiller1.setData( "name", "lblFiller1" );
		txtPhoneNo.setData( "name", "txtPhoneNo" );
		lblCustomerName.setData( "name", "lblCustomerName" );
		lblFiller2.setData( "name", "lblFiller2" );
		txtCustomerName.setData( "name", "txtCustomerName" );
		lblCancelledItem.setData( "name", "lblCancelledItem" );
		tblItems.setData( "name", "tblItems" );
		pnlRoot.setData( "name", "pnlRoot" );
	}
	/**
	 *  This method returns the form ID, which is used by the 
	 *  framework to uniquely identify a screen
	 */

	public String getFormId() {
		return YCDAlertDetails_BACKORDER_NOTICE.FORM_ID;
	}

	/**
	 *  This method is used by the framework to determine the root
	 *  composite of the screen. It should always return the
	 *  top level composite which is available on the form
	 */

	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createRootPanel() {
		// Default single column, so the top group and the bottom panel stack vertically, 10 px
		// apart, with no top or bottom margin.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 10;
		// pnlRoot must be assigned before createPnlTop and createPnlBottom, because both parent
		// their widgets through getRootPanel().
		pnlRoot = new Composite(this, SWT.NONE);
		createPnlTop();
		pnlRoot.setLayout(gridLayout);
		createPnlBottom();

	}
	public com.pelmevel.yfc.rcp.IYRCPanelHolder getPanelHolder(){
		return null;
	}
	public String getHelpId(){
		return null;
	}
	/**
	 * This method initializes pnlTop	
	 *
	 */
	private void createPnlTop() {
		GridLayout topLayout = new GridLayout();
		topLayout.horizontalSpacing = 0;
		topLayout.marginWidth = 5;
		topLayout.marginHeight = 5;
		topLayout.verticalSpacing = 0;
		// The description fills the group's width with a preferred height of 30 px; longer text
		// wraps and scrolls because of the MULTI, WRAP and V_SCROLL styles.
		GridData descriptionData = new GridData();
		descriptionData.horizontalAlignment = GridData.FILL;
		descriptionData.grabExcessHorizontalSpace = true;
		descriptionData.grabExcessVerticalSpace = true;
		descriptionData.heightHint = 30;
		descriptionData.verticalAlignment = GridData.FILL;
		GridData topData = new GridData();
		topData.horizontalAlignment = GridData.FILL;
		topData.grabExcessHorizontalSpace = true;
		// The group grabs width but not height, so extra vertical space goes to the bottom panel,
		// which grabs both.
		topData.verticalAlignment = GridData.CENTER;
		grpTop = new Group(getRootPanel(), SWT.NONE);
		grpTop.setLayoutData(topData);
		grpTop.setLayout(topLayout);
		grpTop.setData("yrc:customType","ChildTable");
		txtDescription = new Text(grpTop,SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		txtDescription.setLayoutData(descriptionData);
		// Starts empty; the DisplayValue binding supplies the text once the behavior sets the
		// model.
		txtDescription.setText("");
	}
	/**
	 * This method initializes pnlBottom	
	 *
	 */
	private void createPnlBottom() {
		GridData bottomData = new GridData();
		bottomData.horizontalAlignment = GridData.FILL;
		bottomData.grabExcessHorizontalSpace = true;
		bottomData.grabExcessVerticalSpace = true;
		bottomData.verticalAlignment = GridData.FILL;
		
		GridLayout bottomLayout = new GridLayout();
		bottomLayout.marginWidth = 5;
		// Two columns: the customer attributes go in the first cell and the order table holder in
		// the second.
		bottomLayout.numColumns =2;
		
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setLayout(bottomLayout);
		// Created before createPnlFiller so the attributes panel takes the left cell and the table
		// holder the right.
		createPnlAttrsHolder();
		
		pnlBottom.setLayoutData(bottomData);
		createPnlFiller();
	}
	/**
	 * This method initializes pnlAttrsHolder	
	 *
	 */
	private void createPnlAttrsHolder() {
		// Each label spans both columns of the attributes grid, and the next row pairs a 25 px
		// filler with the value field, so each value sits indented under its label.
		GridData fillerSecondData = new GridData();
		fillerSecondData.horizontalAlignment = GridData.FILL;
		fillerSecondData.widthHint = 25;
		fillerSecondData.verticalAlignment = GridData.CENTER;
		GridData customerNameLabelData = new GridData();
		customerNameLabelData.horizontalAlignment = GridData.FILL;
		customerNameLabelData.grabExcessHorizontalSpace = false;
		customerNameLabelData.horizontalSpan = 2;
		customerNameLabelData.verticalAlignment = GridData.CENTER;
		GridData fillerFirstData = new GridData();
		fillerFirstData.horizontalAlignment = GridData.BEGINNING;
		fillerFirstData.widthHint = 25;
		fillerFirstData.verticalAlignment = GridData.CENTER;	
		GridData phoneLabelData = new GridData();
		phoneLabelData.horizontalAlignment = GridData.FILL;
		phoneLabelData.horizontalSpan = 2;
		phoneLabelData.verticalAlignment = GridData.CENTER;		
		GridLayout attrsLayout = new GridLayout();
		
		attrsLayout.numColumns = 2;
		GridData attrsHolderData = new GridData();
		attrsHolderData.horizontalAlignment = GridData.FILL;
		// BEGINNING keeps the attributes block pinned to the top of its cell instead of stretching
		// with the table beside it.
		attrsHolderData.verticalAlignment = GridData.BEGINNING;
		pnlAttrsHolder = new Composite(pnlBottom, SWT.NONE);
		pnlAttrsHolder.setLayoutData(attrsHolderData);
		pnlAttrsHolder.setLayout(attrsLayout);
		lblCustomerPhoneNo = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerPhoneNo.setText("Customer_Phone_#");
		lblCustomerPhoneNo.setLayoutData(phoneLabelData);
		lblFiller1 = new Label(pnlAttrsHolder, SWT.NONE);
		lblFiller1.setText("");
		lblFiller1.setLayoutData(fillerFirstData);
		txtPhoneNo = new Text(pnlAttrsHolder, SWT.READ_ONLY);
		txtPhoneNo.setEditable(false);
		lblCustomerName = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerName.setText("Customer_Name");
		lblCustomerName.setLayoutData(customerNameLabelData);
		lblFiller2 = new Label(pnlAttrsHolder, SWT.NONE);
		lblFiller2.setText("");
		lblFiller2.setLayoutData(fillerSecondData);
		txtCustomerName = new Text(pnlAttrsHolder, SWT.NONE);
		txtCustomerName.setEditable(false);
	}
	/**
	 * This method initializes pnlFiller	
	 *
	 */
	private void createPnlFiller() {
		GridData cancelledLabelData = new GridData();
		// The heading spans both columns so the table starts on the row below it; marginWidth 25
		// indents the heading and the table.
		cancelledLabelData.horizontalSpan = 2;
		GridLayout orderTableLayout = new GridLayout();
		orderTableLayout.numColumns = 2;
		orderTableLayout.marginWidth = 25;
		GridData orderTableHolderData = new GridData();
		orderTableHolderData.horizontalAlignment = GridData.FILL;
		orderTableHolderData.grabExcessHorizontalSpace = true;
		orderTableHolderData.grabExcessVerticalSpace = true;
		orderTableHolderData.verticalAlignment = GridData.FILL;
		pnlOrderTableHolder = new Composite(pnlBottom, SWT.NONE);
		pnlOrderTableHolder.setLayoutData(orderTableHolderData);
		pnlOrderTableHolder.setLayout(orderTableLayout);
		lblCancelledItem = new Label(pnlOrderTableHolder, SWT.NONE);
		lblCancelledItem.setText("BackOrdered_Items");
		lblCancelledItem.setLayoutData(cancelledLabelData);
		createTblItem();
		
	}
	/**
	 * This method initializes tblItems	
	 *
	 */
	private void createTblItem() {
		GridData tableData = new GridData();
		tableData.horizontalAlignment = GridData.FILL;
		tableData.grabExcessVerticalSpace = true;
		// The table grabs vertical space from a 60 px preferred height but does not grab width, so
		// its width comes from its columns, 60 + 400 px.
		tableData.heightHint = 60;
		tableData.verticalAlignment = GridData.FILL;
		tblItems = new Table(pnlOrderTableHolder, SWT.FULL_SELECTION| SWT.BORDER);
		tblItems.setHeaderVisible(true);
		tblItems.setLayoutData(tableData);
		tblItems.setLinesVisible(true);
		// Column order must stay image first, then item, to match clm[0] and clm[1] in
		// setBindingForComponents.
		TableColumn clmForItemImage = new TableColumn(tblItems, SWT.NONE);
		clmForItemImage.setWidth(60);
		TableColumn clmItem = new TableColumn(tblItems, SWT.NONE);
		clmItem.setWidth(400);
	}
	/**
	 * Packs the top group to its preferred size after new text is bound, repaints it at once, then
	 * re-lays out the group and the root together with all their descendants.
	 */
	public void repaintScreen() {
		grpTop.pack(true);
		grpTop.redraw();
		grpTop.update();
		grpTop.layout(true, true);
		pnlRoot.layout(true, true);
	}

}
