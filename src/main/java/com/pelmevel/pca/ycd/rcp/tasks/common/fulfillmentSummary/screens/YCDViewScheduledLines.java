/*
 * Builds an SWT screen that lists an order's scheduled lines in a table, with a close button below
 * it. The constructor builds the widget tree: this composite holds pnlRoot, pnlRoot holds a
 * scrolled area and the button, and the scrolled area holds cmpstMain, which holds the table. It
 * then attaches binding definitions to the button and the table as widget data, and only after
 * that creates the behavior. The package-level methods enableField, excludeField, showField,
 * setEditable and setText look up controls by name through that behavior and change their state,
 * using reflection for editability and text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Serves as its own root panel for the IYRCComposite contract, so callers get this instance from
 * getRootPanel.
 */
public class YCDViewScheduledLines extends Composite implements
		IYRCComposite {

	/**
	 * Null until the last steps of the three-argument constructor; every field-manipulation method
	 * below dereferences it.
	 */
	private YCDViewScheduledLinesBehavior myBehavior;

	/**
	 * Passed to both the helper and the behavior and returned from getFormId; it is public and not
	 * final, so a reassignment affects only objects created afterwards.
	 */
	public static String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDViewScheduledLines";

	private YCDViewScheduledLinesHelper helper;

	ScrolledComposite scrllCmpst;

	Button bttnClose;

	/**
	 * Columns are created in the same order as the nine column bindings in
	 * setBindingForComponents: image, gift, open box, item, quantity, unit price, expected date,
	 * carrier service, address. Keep both lists in step when adding or reordering a column.
	 */
	TableColumn tblClmnImage;
	TableColumn tblClmnGift;
	TableColumn tblClmnOpenBox;
	TableColumn tblClmnItem;
	TableColumn tblClmnQuantity;
	TableColumn tblClmnUnitPrice;
	TableColumn tblClmnExpectedDate;
	TableColumn tblClmnCarrierService;
	TableColumn tblClmnAddress;
	Table tblScheduledLines;
	
	Composite pnlRoot;
	Composite cmpstMain;
	
	/**
	* Constructor for the Layout composite java class.
	* This class is required for holding the panels (Layouts) and its elements
	* @param parent - Composite in which this is going to be placed
	* @param style - Style to be used
	*/
	public YCDViewScheduledLines(Composite parent, int style)
	{
		// Delegates with a null input, which the helper and the behavior receive unchanged.
		this(parent, style, null);
	}
	
	public YCDViewScheduledLines(Composite parent, int style, Object input)
	{
		// The order below matters: controls must exist before bindings are set, the helper is told
		// after each stage, and the behavior is created last. Until it exists, myBehavior is null,
		// so enableField, excludeField, showField, setEditable and setText must not be called from
		// the helper during construction.
		super(parent, style);
		// The helper must exist before setBindingForComponents runs, because that method calls it
		// directly and the anonymous column providers read the helper field whenever a cell is
		// rendered.
		helper= new YCDViewScheduledLinesHelper(this,FORM_ID,input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior receives the same helper and input, and the helper gets a back-reference
		// only afterwards, so the helper cannot use the behavior inside its construction
		// callbacks.
		myBehavior = new YCDViewScheduledLinesBehavior(this,FORM_ID,input,helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * Method sets the layout of this composite and creates the root panel
	 * with all its components.
	 */
	private void initialize() {
		// Each composite is tagged with a "name" data value equal to its field name; the binding
		// definitions use the same strings.
		setData("name", "this");
		// A one-column grid with zero margins lets pnlRoot fill this composite edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		
		createPnlRoot();
		
	}

	/**
	 * Method to create panel pnlRoot, its controls and place it in its parent.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");

		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");

		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 0;

		pnlRoot.setLayout(pnlRootlayout);
		
		// The scrolled area is created before the button, so in the one-column grid it is laid out
		// above the button. Because it grabs vertical space, it takes all the leftover height and
		// the button row stays a fixed height.
		createScrllCmpst() ;

		bttnClose=new Button(pnlRoot,SWT.NONE);

		GridData bttnCloselayoutData= new GridData();
		// END alignment puts the button at the right edge. It only works because
		// grabExcessHorizontalSpace widens the cell to the full row; without the grab the cell
		// shrinks to the button.
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnCloselayoutData.grabExcessHorizontalSpace = true;
		bttnCloselayoutData.heightHint = 25; 


		bttnClose.setLayoutData(bttnCloselayoutData);

		bttnClose.setText("btn_Gift_Close");


	}

	/**
	 * Method to create panel scrllCmpst, its controls and place it in its parent.
	 */
	private void createScrllCmpst() {
		// This is the scrolled viewport; cmpstMain, created inside it, is the content that
		// scrolls.
		scrllCmpst = new ScrolledComposite(pnlRoot, SWT.NONE);
		scrllCmpst.setBackgroundMode(SWT.NONE);
		scrllCmpst.setData("name", "scrllCmpst");

		GridData scrllCmpstlayoutData = new GridData();
		scrllCmpstlayoutData.horizontalAlignment = SWT.FILL;
		scrllCmpstlayoutData.verticalAlignment = SWT.FILL;
		scrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		scrllCmpstlayoutData.grabExcessVerticalSpace = true;


		// The expand flags are copied from the grab flags, so the content is stretched to the
		// viewport in both directions instead of keeping its preferred size.
		scrllCmpst.setExpandHorizontal(scrllCmpstlayoutData.grabExcessHorizontalSpace);
		scrllCmpst.setExpandVertical(scrllCmpstlayoutData.grabExcessVerticalSpace);
		scrllCmpst.setLayoutData(scrllCmpstlayoutData);

		GridLayout scrllCmpstlayout = new GridLayout(1, false);
		scrllCmpstlayout.marginHeight = 0;
		scrllCmpstlayout.marginWidth = 0;

		scrllCmpst.setLayout(scrllCmpstlayout);
		
		createCmpstMain() ;

	}

	/**
	 * Method to create panel cmpstMain, its controls and place it in its parent.
	 */
	private void createCmpstMain() {
		cmpstMain = new Composite(scrllCmpst, SWT.NONE);
		cmpstMain.setBackgroundMode(SWT.NONE);
		cmpstMain.setData("name", "cmpstMain");

		GridData cmpstMainlayoutData = new GridData();
		cmpstMainlayoutData.horizontalAlignment = SWT.FILL;
		cmpstMainlayoutData.verticalAlignment = SWT.FILL;
		cmpstMainlayoutData.grabExcessHorizontalSpace = true;
		cmpstMainlayoutData.grabExcessVerticalSpace = true;


		cmpstMain.setLayoutData(cmpstMainlayoutData);

		// Zero spacing and margins make the table fill cmpstMain with no gap.
		GridLayout cmpstMainlayout = new GridLayout(1, false);
		cmpstMainlayout.horizontalSpacing = 0;
		cmpstMainlayout.verticalSpacing = 0;
		cmpstMainlayout.marginHeight = 0;
		cmpstMainlayout.marginWidth = 0;

		cmpstMain.setLayout(cmpstMainlayout);
		
		createTblScheduledLines() ;

	}

	private void createTblScheduledLines() {
		// FULL_SELECTION highlights the entire row rather than just the first cell, and BORDER
		// draws a frame around the table.
		tblScheduledLines = new Table(cmpstMain, SWT.FULL_SELECTION | SWT.BORDER);
		tblScheduledLines.setHeaderVisible(true);
		tblScheduledLines.setLinesVisible(true);
		tblScheduledLines.setData("name", "tblScheduledLines");

		GridData tblScheduledLineslayoutData = new GridData();
		tblScheduledLineslayoutData.horizontalAlignment = SWT.FILL;
		tblScheduledLineslayoutData.verticalAlignment = SWT.FILL;
		tblScheduledLineslayoutData.grabExcessHorizontalSpace = true;
		tblScheduledLineslayoutData.grabExcessVerticalSpace = true;
		// A height hint of 100 pixels sets the preferred height; the FILL and grab settings can
		// still make the table taller.
		tblScheduledLineslayoutData.heightHint = 100;


		tblScheduledLines.setLayoutData(tblScheduledLineslayoutData);

		// The image column is fixed at 35 pixels and cannot be moved, so it stays first at a
		// constant width while the other columns can be reordered.
		tblClmnImage=new TableColumn(tblScheduledLines, SWT.NONE);
		tblClmnImage.setWidth(35);
		tblClmnImage.setResizable(false);
		tblClmnImage.setMoveable(false);

		tblClmnGift=new TableColumn(tblScheduledLines, SWT.CENTER);
		// A width of 0 with resizing off keeps this column invisible to the user. Its binding is
		// also marked not visible, and the open-box column below is set up the same way.
		tblClmnGift.setWidth(0);
		tblClmnGift.setResizable(false);
		tblClmnGift.setMoveable(true);

		tblClmnOpenBox=new TableColumn(tblScheduledLines, SWT.CENTER);
		tblClmnOpenBox.setWidth(0);
		tblClmnOpenBox.setResizable(false);
		tblClmnOpenBox.setMoveable(true);

		tblClmnItem=new TableColumn(tblScheduledLines, SWT.NONE);
		tblClmnItem.setWidth(150);
		tblClmnItem.setResizable(false);
		tblClmnItem.setMoveable(true);

		tblClmnQuantity=new TableColumn(tblScheduledLines, SWT.RIGHT);
		tblClmnQuantity.setWidth(70);
		tblClmnQuantity.setResizable(true);
		tblClmnQuantity.setMoveable(true);

		tblClmnUnitPrice=new TableColumn(tblScheduledLines, SWT.RIGHT);
		tblClmnUnitPrice.setWidth(70);
		tblClmnUnitPrice.setResizable(true);
		tblClmnUnitPrice.setMoveable(true);

		tblClmnExpectedDate=new TableColumn(tblScheduledLines, SWT.NONE);
		tblClmnExpectedDate.setWidth(160);
		tblClmnExpectedDate.setResizable(true);
		tblClmnExpectedDate.setMoveable(true);

		tblClmnCarrierService=new TableColumn(tblScheduledLines, SWT.NONE);
		tblClmnCarrierService.setWidth(110);
		tblClmnCarrierService.setResizable(true);
		tblClmnCarrierService.setMoveable(true);

		tblClmnAddress=new TableColumn(tblScheduledLines, SWT.NONE);
		tblClmnAddress.setWidth(160);
		tblClmnAddress.setResizable(true);
		tblClmnAddress.setMoveable(true);

	}

	/**
	 * Builds one button binding and one table binding, attaches each to its widget under a data
	 * key, and then passes each to the helper for extra attributes. The data key strings,
	 * including their spelling, must match what the consumer of that data looks up.
	 */
	public void setBindingForComponents()
	{
		YRCButtonBindingData bttnClosebd= new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		// The binding records the action ID string for this button; the helper may change the
		// definition after it is attached, because setData stores the object and not a copy.
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDViewScheduledLinesCloseAction");
		bttnClose.setData("YRCButtonBindingDefination",bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");

		YRCTableBindingData tblScheduledLinesbd = new YRCTableBindingData();	
		tblScheduledLinesbd .setName("tblScheduledLines");
		// The rows are the OrderLine elements under Order in the model named
		// getOrderFulfillmentDetails. By XPath rules, a line with ItemGroupCode="DS" is dropped, a
		// line with any other value is kept, and a line without the attribute is also dropped,
		// because a comparison against an empty node-set is false.
		tblScheduledLinesbd .setSourceBinding("getOrderFulfillmentDetails:Order/OrderLines/OrderLine[@ItemGroupCode!='DS']");

		// Both arrays must have one slot per column (nine). The editors array is never filled, so
		// setCellTypes receives nine null entries.
		YRCTblClmBindingData[] tblScheduledLinesClmBd = new YRCTblClmBindingData[9];
		String[] tblScheduledLinesEditors = new String[9];
		int tblScheduledLinesCounter =0;

		tblScheduledLinesClmBd [tblScheduledLinesCounter] = new  YRCTblClmBindingData();

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setName("tblClmnImage");

		// The column binds ItemID but suppresses text; the cell shows a server image whose theme
		// the helper picks for each row.
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setAttributeBinding("Item/@ItemID");
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setIgnoreText(true);
		
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			public String getImageTheme(Object element){
				return helper.getImageTheme(element, "tblClmnImage");
			}
		});			
		
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setServerImageConfiguration("IMAGE_SMALL");

		// Every column block ends with this increment, so after the ninth block the counter is 9,
		// equal to the array length. An extra block without enlarging both arrays would throw
		// ArrayIndexOutOfBoundsException.
		tblScheduledLinesCounter = tblScheduledLinesCounter + 1;

		tblScheduledLinesClmBd [tblScheduledLinesCounter] = new  YRCTblClmBindingData();

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setName("tblClmnGift");

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setAttributeBinding("GiftFlag");
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setIgnoreText(true);

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setVisible(false);

		// The column binding names a title key for the header, even though this column starts
		// hidden.
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setColumnBinding("Gift_Flag_Column_Title");

		tblScheduledLinesCounter = tblScheduledLinesCounter + 1;

		tblScheduledLinesClmBd [tblScheduledLinesCounter] = new  YRCTblClmBindingData();

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setName("tblClmnOpenBox");

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setAttributeBinding("Item/@OpenBox");
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setIgnoreText(true);
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setVisible(false);

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setColumnBinding("Open_Box_Column_Title");

		tblScheduledLinesCounter = tblScheduledLinesCounter + 1;

		tblScheduledLinesClmBd [tblScheduledLinesCounter] = new  YRCTblClmBindingData();

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setName("tblClmnItem");

		// Two attribute paths separated by a semicolon, the short description and then the ID. The
		// displayed text comes from the helper's label provider, and the column also allows
		// database localisation, sorting and filtering.
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setDbLocaliseReqd(true);
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setSortReqd(true);
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setFilterReqd(true);

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setColumnBinding("Item");
		
		// Each label provider forwards the row element together with its column name, so one
		// helper method produces the text for every column that has a provider.
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element){
					return helper.getColumnText(element, "tblClmnItem");
			}
		});

		tblScheduledLinesCounter = tblScheduledLinesCounter + 1;

		tblScheduledLinesClmBd [tblScheduledLinesCounter] = new  YRCTblClmBindingData();

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setName("tblClmnQuantity");

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setAttributeBinding("OrderedQty");
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setSortReqd(true);
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setFilterReqd(true);

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setColumnBinding("Quantity");
		
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element){
					return helper.getColumnText(element, "tblClmnQuantity");
			}
		});

		tblScheduledLinesCounter = tblScheduledLinesCounter + 1;

		tblScheduledLinesClmBd [tblScheduledLinesCounter] = new  YRCTblClmBindingData();

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setName("tblClmnUnitPrice");

		// This column has no label provider; its value is the line's display unit price, formatted
		// with the currency found by the XPath below.
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");
		
		// The currency path starts at the model root rather than the row, so every line uses the
		// single order-level currency.
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setCurrencyXPath("getOrderFulfillmentDetails:Order/PriceInfo/@Currency");

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setSortReqd(true);
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setFilterReqd(true);

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setColumnBinding("Unit_Price");

		tblScheduledLinesCounter = tblScheduledLinesCounter + 1;

		tblScheduledLinesClmBd [tblScheduledLinesCounter] = new  YRCTblClmBindingData();

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setName("tblClmnExpectedDate");

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setAttributeBinding("ExpectedDate");
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setSortReqd(true);
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setFilterReqd(true);


		tblScheduledLinesClmBd [tblScheduledLinesCounter].setColumnBinding("Expected_Delivery");
		
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element){
					return helper.getColumnText(element, "tblClmnExpectedDate");
			}
		});

		tblScheduledLinesCounter = tblScheduledLinesCounter + 1;

		tblScheduledLinesClmBd [tblScheduledLinesCounter] = new  YRCTblClmBindingData();

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setName("tblClmnCarrierService");

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setAttributeBinding("CarrierServiceCode");
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setSortReqd(true);
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setFilterReqd(true);

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setColumnBinding("FS_Level_of_Service");
		
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element){
					return helper.getColumnText(element, "tblClmnCarrierService");
			}
		});

		tblScheduledLinesCounter = tblScheduledLinesCounter + 1;

		tblScheduledLinesClmBd [tblScheduledLinesCounter] = new  YRCTblClmBindingData();

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setName("tblClmnAddress");

		// Binds the line's PersonInfoKey; the helper's label provider turns it into the address
		// text that is shown.
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setAttributeBinding("PersonInfoKey");
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setSortReqd(true);
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setFilterReqd(true);

		tblScheduledLinesClmBd [tblScheduledLinesCounter].setColumnBinding("Address");
		
		tblScheduledLinesClmBd [tblScheduledLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element){
					return helper.getColumnText(element, "tblClmnAddress");
			}
		});

		tblScheduledLinesCounter = tblScheduledLinesCounter + 1;

		tblScheduledLinesbd .setTblClmBindings(tblScheduledLinesClmBd);
		tblScheduledLinesbd .setCellTypes(tblScheduledLinesEditors);
		// Sorting and filtering are enabled for the table, and each column binding above also opts
		// in individually. With default sort off, rows keep their source order until the user
		// sorts.
		tblScheduledLinesbd .setSortRequired(true);
		tblScheduledLinesbd .setFilterReqd(true);
		tblScheduledLinesbd .setDefaultSort(false);
		tblScheduledLinesbd .setCopySourceModelAttributes(false);

		// Attached before the helper call, so the helper adjusts the definition that is already
		// stored on the table.
		tblScheduledLines.setData("YRCTableBindingDefination",tblScheduledLinesbd );
		helper.setAdditionalTableBindingAttributes(tblScheduledLinesbd,"tblScheduledLines");

	}


	/**
	 * This method is to enable the control and it is called from
	 * behavior class
	 * @param ctrlName - Control Name which is bean property.
	 * @param enable - Enable/Disable control
	 */
	void enableField(String ctrlName,boolean enable)
	{
		// An unknown control name yields null and the call is silently ignored.
		Control ctrl=myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * This method is to hide or exclude control and it is called from
	 * behavior class.  Hide' is visibility false, 'exclude' is visibile
	 * false + if that control is parent of similarly created controls
	 * then it can be adjusted by enclosing layout too.
	 * @param ctrlName - Control Name which is bean property.
	 * @param exclude - Hide or exclude field
	 */
	void excludeField(String ctrlName,boolean exclude)
	{
		Control ctrl=myBehavior.getControl(ctrlName);
		// Hiding always proceeds. Showing proceeds only if the behavior does not report the
		// control as extended-hidden: with exclude=false and isExtendedControlHidden true, nothing
		// changes.
		if (ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))){
			Object obj = ctrl.getLayoutData();
			//For composite we are using grid layout, so the below is good for all cases
			if(obj == null){
				// A control without layout data gets a new GridData, so the exclude flag can be
				// recorded; it only affects the layout if the parent uses a GridLayout.
				obj = new GridData();
				ctrl.setLayoutData(obj);				
			}
			// Setting visibility alone leaves an empty cell. Setting the layout data's exclude
			// flag as well lets the parent layout close the gap, although that takes effect only
			// on the parent's next layout pass. Layout data other than GridData or RowData gets
			// only the visibility change.
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData)
				((GridData)obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData)obj).exclude = exclude;
		}
	}

	/**
	 * This method is to hide or show control and it is called from
	 * behavior class 
	 * @param ctrlName - Control Name which is bean property.
	 * @param toShow - Hide or show control
	 */
	void showField(String ctrlName,boolean toShow)
	{
		// Same rule as excludeField: hiding always happens, and showing is skipped for
		// extended-hidden controls. Only visibility changes here, so the layout still reserves the
		// space.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
			Control ctrl=myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * This will make the control editable. 
	 * @param ctrlName
	 * @param enable
	 * @return - false, if any error is there while making it
	 * editable, else true.
	 */
	boolean setEditable(String ctrlName, boolean enable) {

		Control ctrl=myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
			// Control has no setEditable, so the method is found by reflection. A control without
			// a public setEditable(boolean), such as a Button, makes getMethod throw
			// NoSuchMethodException, and the result is false.
			Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
			if (null == method) 
				return false;
			// The boxed Boolean is unboxed by reflection to match the primitive parameter.
			method.invoke(ctrl, new Boolean(enable));
			return true;
			} catch(SecurityException e) {
				return false;
			} catch(IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				// InvocationTargetException wraps any exception thrown inside the control's own
				// setEditable; runtime exceptions of other kinds are not caught and propagate.
				return false;
			}
		}
		// Also the result when no control has the given name.
		return false;
	}

	/**
	 * This will make the control display the text which is passed.  
	 * @param ctrlName
	 * @param text
	 * @return - false, if any error is there while setting the
	 * text, else true.
	 */
	@SuppressWarnings("unchecked")
	boolean setText(String ctrlName, String text) {
		Control ctrl=myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
			// Works for any control class with a public setText(String), such as Button, Label or
			// Text; others return false.
			Method method = ctrl.getClass().getMethod("setText", String.class);
			if (null == method) 
				return false;
			// text must be non-null: new String(null) throws NullPointerException, which none of
			// these catch clauses handle.
			method.invoke(ctrl, new String(text));
			return true;
			} catch(SecurityException e) {
				return false;
			} catch(IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		// No help context is provided for this screen.
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() 
	{
		// This screen provides no panel holder.
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * @see org.eclipse.swt.widgets.Control#setFocus()
	 */
	@Override
	public boolean setFocus()
	{
		// Focus placement is decided by the helper, and its result is returned as this control's
		// result.
		return helper.setFocus();
	}
	
	/**
	 * Null if called while the three-argument constructor is still running, before the behavior is
	 * created.
	 */
	public YCDViewScheduledLinesBehavior getBehavior() {
        return myBehavior;
	}

	public YCDViewScheduledLinesHelper getHelper() {
        return helper;
	}

}
