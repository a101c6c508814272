/*
 * An SWT wizard page where the user types an item ID, submits it with Go or a key press, and sees
 * the order lines entered so far in a six-column table. Construction first builds the widget tree
 * and then stores binding definitions on the widgets with setData, which tie buttons and the link
 * to action IDs, the text box to the item ID and the table to
 * MasterModel:/Order/OrderLines/OrderLine. The key listener, the column label providers and both
 * row-removal paths all call myBehavior, which only the three-argument constructor assigns. The
 * wizard-level behavior is injected separately through setWizBehavior and stays null until then.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Page which helps user to enter items to be added as lines to an order.
 *
 */
public class YCDAddLineAddItemPage extends Composite implements IYRCComposite {

	/**
	 * Top-level container under this page, created in createRootPanel. The add-item row, the table
	 * section and the navigation buttons all hang from it.
	 */
	private Composite pnlRoot = null;
	/**
	 * Handed to the page behavior through getFormId when the three-argument constructor creates
	 * it.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPage"; //$NON-NLS-1$
	/**
	 * Null until setWizBehavior is called, so getWizardBehavior returns null before that.
	 */
	private YCDAddLineWizardBehavior wizBehavior;
	/**
	 * Delegate for key handling, column text, delivery method text and line removal. It is
	 * assigned only by the three-argument constructor.
	 */
	private YCDAddLineAddItemPageBehavior myBehavior;
	private Composite compositeAddNewItem = null;
	private Label labelAddNewItem = null;
	private Text textNewItem = null;
	private Link linkAdvancedItemSearch = null;
	private Composite compositeNavigation = null;
	private Button buttonNext = null;
	private Composite compositeForTable = null;
	private Table tableItemsEntered = null;
	/**
	 * Public and hidden at creation, so any code that shows or hides the warning goes straight
	 * through this field.
	 */
	public Label labelWarningImage= null;
	private Button buttonGo = null;
	public Label labelWarningText;
	private Button buttonClose = null;
	private Composite compositeFindItem = null;
	/**
	 * This is the default constructor
	 */
	public YCDAddLineAddItemPage(Composite parent, int style) {
		super(parent, style);
		// Builds the widgets and their bindings but creates no behavior, so myBehavior stays null
		// with this constructor.
		initialize();
	}
	public YCDAddLineAddItemPage(Composite parent, int style,Object inputObject) {
		super(parent, style);
		initialize();
		// Runs after initialize, so the widgets and their binding data already exist when the
		// behavior receives this page.
		myBehavior = new YCDAddLineAddItemPageBehavior(this,getFormId(),inputObject);
	}

	/**
	 * Returns page behavior associated with the current page. 
	 * @return behavior
	 */
	public YCDAddLineAddItemPageBehavior getPageBehavior() {
		return myBehavior;
	}
	/**
	 * Binds UI elements in the page to information in the model.
	 */
	private void setBindingForComponents() {
		// Ties the advanced-search link to the find-item action; the name given here matches the
		// widget field name.
		YRCLinkBindingData linkBindingData =  new YRCLinkBindingData();
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineFindItemAction"); //$NON-NLS-1$
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("linkAdvancedItemSearch"); //$NON-NLS-1$
		// The data key is spelled exactly as written here, and the other bindings below follow the
		// same pattern with their own keys.
		linkAdvancedItemSearch.setData("YRCLinkBindingDefination", linkBindingData); //$NON-NLS-1$
		
		YRCButtonBindingData buttonBindingData =  new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineGoAction"); //$NON-NLS-1$
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonGo"); //$NON-NLS-1$
		buttonGo.setData("YRCButtonBindingDefination", buttonBindingData); //$NON-NLS-1$
		
		buttonBindingData =  new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineCancelAction"); //$NON-NLS-1$
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonClose"); //$NON-NLS-1$
		buttonClose.setData("YRCButtonBindingDefination", buttonBindingData); //$NON-NLS-1$
		
		buttonBindingData =  new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineNextAction"); //$NON-NLS-1$
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonNext"); //$NON-NLS-1$
		buttonNext.setData("YRCButtonBindingDefination", buttonBindingData); //$NON-NLS-1$
		
		// Binds the entry box to /Item/@ItemID, is filled from the ItemDetails model's item ID,
		// and is marked mandatory.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Item/@ItemID"); //$NON-NLS-1$
		textBindingData.setSourceBinding("ItemDetails:/Item/@ItemID"); //$NON-NLS-1$
		textBindingData.setName("textNewItem"); //$NON-NLS-1$
		textBindingData.setMandatory(true);
		textBindingData.setDataType("ItemDesc"); //$NON-NLS-1$
		textNewItem.setData("YRCTextBindingDefination", textBindingData); //$NON-NLS-1$
		
		YRCTableBindingData bindingData = new YRCTableBindingData();
		// The six column bindings are in the same index order as the six TableColumns made in
		// createTableItemsEntered. The image provider relies on index 0 and the link provider on
		// index 5.
		YRCTblClmBindingData[] clm =  new YRCTblClmBindingData[6];
		clm[0] =  new YRCTblClmBindingData(); 
    	clm[0].setAttributeBinding("Item/@ItemID"); //$NON-NLS-1$
    	// Column 0 shows only an image for the item, so its text is ignored.
    	clm[0].setIgnoreText(true);
    	clm[0].setName("itemImage"); //$NON-NLS-1$
    	clm[0].setServerImageConfiguration("IMAGE_SMALL"); //$NON-NLS-1$
    	clm[1] =  new YRCTblClmBindingData(); 
    	// Two attributes are listed, separated by semicolons, while the label provider builds the
    	// displayed text. Sorting uses only the short description.
    	clm[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID;"); //$NON-NLS-1$
    	clm[1].setColumnBinding("Item"); //$NON-NLS-1$
    	clm[1].setName("clmItem"); //$NON-NLS-1$
    	clm[1].setSortReqd(true);
    	clm[1].setSortBinding("Item/@ItemShortDesc"); //$NON-NLS-1$
    	clm[1].setFilterReqd(true);
    	//Extracting Item ID and Description from Item element
    	clm[1].setLabelProvider(new IYRCTableColumnTextProvider(){

    		public String getColumnText(Element element) {
    			return YCDItemUtils.getItemDisplay(element,"DISPLAY"); //$NON-NLS-1$
    		}
    	
    	});
    	clm[2] = new YRCTblClmBindingData();
    	clm[2].setAttributeBinding("LinePriceInfo/@UnitPrice"); //$NON-NLS-1$
    	clm[2].setColumnBinding("Unit_Price"); //$NON-NLS-1$
    	clm[2].setCurrencyXPath("InitialOrderDetails:/Order/PriceInfo/@Currency"); //$NON-NLS-1$
    	clm[2].setCurrencyXPathRepeating(false); // currency is taken from the order header
    	clm[2].setName("clmUnitPrice"); //$NON-NLS-1$
    	clm[2].setSortReqd(true);
    	clm[2].setFilterReqd(true);
    	clm[3] = new YRCTblClmBindingData();
    	clm[3].setAttributeBinding("OrderedQty"); //$NON-NLS-1$
    	clm[3].setColumnBinding("Order_Quantity"); //$NON-NLS-1$
    	clm[3].setName("clmOrderQuantity"); //$NON-NLS-1$
    	clm[3].setSortReqd(true);
    	clm[3].setFilterReqd(true);
    	
    	//Showing the ordered quantity with its unit of measure
    	clm[3].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) { 
				// Combines the line's ordered quantity with its unit of measure, using the UOM
				// master list held by the behavior.
				return YCDUnitOfMeasureUtils.getQuantityUom(element, myBehavior.getUOMMasterList());
			}
        	
        }); 
    	clm[4] = new YRCTblClmBindingData();
    	clm[4].setAttributeBinding("DeliveryMethod"); //$NON-NLS-1$
    	clm[4].setColumnBinding("Delivery_Method"); //$NON-NLS-1$
    	clm[4].setName("clmDeliveryMethod"); //$NON-NLS-1$
    	clm[4].setSortReqd(true);
    	clm[4].setFilterReqd(true);
    	clm[4].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) {
				// Turns the line's delivery method into a description through the behavior, so
				// this column needs myBehavior to be set.
				return myBehavior.getDeliveryMethodDescription(element);
			}
        	
        });
    	clm[5] = new YRCTblClmBindingData();
    	// Column 5 is a link column bound to CancelLink; selecting it reaches linkSelected below.
    	clm[5].setLinkReqd(true);
    	clm[5].setAttributeBinding("CancelLink"); //$NON-NLS-1$
    	clm[5].setName("clmCancel"); //$NON-NLS-1$
    
      	//Figuring out the image to be shown against each Item ID
    	bindingData.setImageProvider(new IYRCTableImageProvider(){
			/**
			 * Returns the image theme held in the line's Image attribute
			 * for the image column, and null for all other columns.
		     */ 
			public String getImageThemeForColumn(Object element, int columnIndex) {
				// For example, a call for column 0 returns the row's Image attribute, while a call
				// for column 3 returns null.
				if(columnIndex==0)
				{
					Element e=(Element)element;
					String sImageTheme= e.getAttribute("Image");	 //$NON-NLS-1$
    				return sImageTheme;
				}
				else
					return null;
			}
    		
    	});
    bindingData.setLinkProvider(new IYRCTableLinkProvider(){

		/* (non-Javadoc)
		 * @see com.pelmevel.yfc.rcp.IYRCTableLinkProvider#getLinkTheme(java.lang.Object, int)
		 */
		public String getLinkTheme(Object element, int columnIndex) {
			 // Only the cancel column, index 5, gets the TableLink theme; every other index gets
			 // null.
			 if ((columnIndex == 5))
		         {
		         return "TableLink"; //$NON-NLS-1$
		         }
		         return null;
		}

		/**
	     * Removes the line whose cancel link was selected.
	     * 
	     * @param element
	     * @param columnIndex
	     */
		public void linkSelected(Object element, int columnIndex) {
			// Relays out the table's composite first, then hands the row's element to the
			// behavior, which does the actual removal.
			compositeForTable.layout(true);	
			myBehavior.cancelLinkSelected((Element) element);
		
			
		}
	});
    
    	bindingData.setSortRequired(true );
    	bindingData.setFilterReqd(true );
    	// One table row per OrderLine under the order held in MasterModel.
    	bindingData.setSourceBinding("MasterModel:/Order/OrderLines/OrderLine"); //$NON-NLS-1$
    	
    	bindingData.setName("tableItemsEntered"); //$NON-NLS-1$
    	bindingData.setTblClmBindings(clm);
    	// Reads the column array back from bindingData, so this is the same object as clm[0]. It
    	// gets an image URL provider for column 0 of this table.
    	bindingData.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, tableItemsEntered));
    	// Stored only after every column, provider and source setting above is in place.
    	tableItemsEntered.setData("YRCTableBindingDefination", bindingData);
    	
	}
	/**
	 * Sets the header title to the localized page title, then moves focus to the item entry box.
	 * It returns true regardless of whether the text box actually took focus.
	 */
	@Override
	public boolean setFocus() {
		 // set the header
		YCDHeaderUtil.setHeaderTitle(getTitle());
		
		// set focus
		textNewItem.setFocus();
		
		return true;
	}
	/**
	 * This method initializes the composite
	 */
	private void initialize() {
		// The widgets must exist before setBindingForComponents runs, because that method calls
		// setData on each of them.
		createRootPanel();
		setLayout(new FillLayout());
		// Initial size of 536 by 410 pixels; the FillLayout makes pnlRoot fill whatever size the
		// page ends up with.
		setSize(new Point(536, 410));
		setBindingForComponents();

	}
	public String getFormId() {
		return FORM_ID;
	}
	public Composite getRootPanel() {
		return this.pnlRoot;
	}
	
	  public YCDAddLineWizardBehavior getWizardBehavior()
	    {
	        return this.wizBehavior;
	    }

	    public void setWizBehavior(YCDAddLineWizardBehavior wizBehavior){

    	this.wizBehavior = wizBehavior;
	}
	
	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		// The default GridLayout has one column, so the three sections stack vertically in the
		// order they are created below.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// This call order fixes the screen order: add-item row on top, then the table, then the
		// Next and Close buttons.
		createCompositeAddNewItem();
		createCompositeForTable();
		createCompositeButton();
		
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage()	{
		
		// Always returns false, regardless of how many lines have been entered.
		return false;
		
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder()	{	
		return null;
	}
	/**
	 * This method initializes compositeAddNewItem	
	 *
	 */
	private void createCompositeAddNewItem() {
		// gridData31 gives the Go button a 25-pixel height, gridData3 indents the label, gridData2
		// lets the text box take the spare width, and gridData fixes the row's height at 70.
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = false;
		gridData31.heightHint = 25;
		gridData31.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.horizontalIndent = 5;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.heightHint = 70;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.makeColumnsEqualWidth = false;
		gridLayout.horizontalSpacing = 10;
		// Six columns hold the six children in creation order: label, text box, find-item
		// composite, warning image, warning text and the Go button.
		gridLayout.numColumns = 6;
		compositeAddNewItem = new Composite(getRootPanel(), SWT.NONE);
		compositeAddNewItem.setLayout(gridLayout);
		compositeAddNewItem.setLayoutData(gridData);
		compositeAddNewItem.setData("name", "compositeAddNewItem");
		labelAddNewItem = new Label(compositeAddNewItem, SWT.NONE);
		labelAddNewItem.setText("Add_New_Item");
		labelAddNewItem.setLayoutData(gridData3);
		labelAddNewItem.setData("yrc:customType", "BoldLargeBlackText");
		labelAddNewItem.setData("name", "labelAddNewItem");
		textNewItem = new Text(compositeAddNewItem, SWT.BORDER);
		textNewItem.setLayoutData(gridData2);
		// Called at this point so the find-item composite takes the third grid cell, right after
		// the text box.
		createCompositeFindItem();
		textNewItem.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
							
				// Every key press in the entry box goes to the behavior, which decides what to do
				// with it.
				myBehavior.handleNewItemKeyPressed(e);
			}
		});
		labelWarningImage = new Label(compositeAddNewItem, SWT.NONE);
		labelWarningImage.setImage(YRCPlatformUI.getImage("WarningImage")); //$NON-NLS-1$
		// Hidden at start, but an invisible control still keeps its GridLayout cell, so the row
		// does not shift when the warning appears.
		labelWarningImage.setVisible(false);
		labelWarningText = new Label(compositeAddNewItem, SWT.NONE);
		labelWarningText.setText("Invalid Item");
		labelWarningText.setVisible(false);
		buttonGo = new Button(compositeAddNewItem, SWT.NONE);
		buttonGo.setText("Go");
		buttonGo.setLayoutData(gridData31);
	}
	/**
	 * This method initializes compositeButton
	 *
	 */
	private void createCompositeButton() {
		// gridData4 and gridData6 give both buttons a 25-pixel height. gridData5 pushes the
		// two-column button bar to the right edge, with Next in the first column and Close in the
		// second.
		GridData gridData4 = new GridData();
		gridData4.heightHint = 25;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.heightHint = 25;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.makeColumnsEqualWidth = false;
		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setLayout(gridLayout1);
		compositeNavigation.setLayoutData(gridData5);
		compositeNavigation.setData("yrc:customType", "TaskComposite");
		compositeNavigation.setData("name", "compositeNavigation");
		buttonNext = new Button(compositeNavigation, SWT.NONE);
		buttonNext.setText("Btn_Next");
		buttonNext.setLayoutData(gridData6);
		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Btn_Close");
		buttonClose.setLayoutData(gridData4);
	}
	/**
	 * This method initializes compositeForTable
	 *
	 */
	private void createCompositeForTable() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		compositeForTable = new Composite(pnlRoot, SWT.NONE);
		// Called before the table is created, so anything it adds to compositeForTable comes
		// before the table in that composite.
		YCDScreenPanelUtils.addPanelHeader(compositeForTable, "Items_Entered", "", 1, false); //$NON-NLS-1$ //$NON-NLS-2$
		createTableItemsEntered();
		
		// The layout and layout data are set after the children are created; SWT applies them at
		// the next layout pass.
		compositeForTable.setLayout(gridLayout2);
		compositeForTable.setLayoutData(gridData);
		compositeForTable.setData("name", "compositeForTable");
	}
	
	/**
	 * This method initializes tableItemsEntered	
	 *
	 */
	private void createTableItemsEntered() {
		GridData gridData2 = new GridData();
		gridData2.horizontalIndent = 0;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalAlignment = GridData.BEGINNING;
		// getCompositeForTable must already return the composite, which holds because
		// createCompositeForTable assigns it before calling this method. The style has no
		// SWT.MULTI, so at most one row can be selected.
		tableItemsEntered = new Table(getCompositeForTable(), SWT.BORDER
				| SWT.FULL_SELECTION);
		tableItemsEntered.setHeaderVisible(true);
		tableItemsEntered.setLayoutData(gridData2);
		tableItemsEntered.setLinesVisible(true);
		// Column widths are 40, 330, 100, 100, 100 and 100 pixels, and the column order matches
		// the column bindings. Price and quantity are right-aligned.
		TableColumn tableColumnImage = new TableColumn(tableItemsEntered,
				SWT.NONE);
		tableColumnImage.setWidth(40);
		TableColumn tableColumnItem = new TableColumn(tableItemsEntered,
				SWT.NONE);
		tableColumnItem.setWidth(330);
		TableColumn tableColumnUnitPrice = new TableColumn(tableItemsEntered,
				SWT.NONE);
		tableColumnUnitPrice.setWidth(100);
		tableColumnUnitPrice.setAlignment(SWT.RIGHT);
		TableColumn tableColumnOrderQuantity = new TableColumn(
				tableItemsEntered, SWT.NONE);
		tableColumnOrderQuantity.setWidth(100);
		tableColumnOrderQuantity.setAlignment(SWT.RIGHT);
		TableColumn tableColumnService = new TableColumn(tableItemsEntered,
				SWT.NONE);
		tableColumnService.setWidth(100);
		TableColumn tableColumnRemoveLink = new TableColumn(tableItemsEntered, SWT.NONE);
		tableColumnRemoveLink.setWidth(100);

		// A context menu offers the same removal as the cancel link, applied to the selected row.
		Menu tableMenu = new Menu(tableItemsEntered);
		MenuItem shipmentTrackingItem = new MenuItem(tableMenu,SWT.NONE);
		shipmentTrackingItem.setText(YRCPlatformUI.getString("AddLine_Remove_Item"));
		shipmentTrackingItem.addSelectionListener(new SelectionAdapter() {
			  public void widgetSelected(SelectionEvent e) {
				compositeForTable.layout(true);
				TableItem [] selection = tableItemsEntered.getSelection();
				// nothing to remove when no row is selected
				if (selection.length == 0) {
					return;
				}
				// The row's data is cast to Element and sent down the same removal path that the
				// cancel link uses.
				Element selectedItem=(Element)selection[0].getData();
				myBehavior.cancelLinkSelected(selectedItem);
				
			  }
			});
			
		tableItemsEntered.setMenu(tableMenu);
	}
	/**
	 * Returns null, so the page supplies no help ID.
	 */
	public String getHelpId() {
		
		return null;
	}
	
	  
 
	/**
	 * This method initializes compositeFindItem	
	 *
	 */
	private void createCompositeFindItem() {
		GridLayout gridLayout3 = new GridLayout();
		// A single column holding only the advanced-search link.
		gridLayout3.numColumns = 1;
		gridLayout3.horizontalSpacing = 3;
		compositeFindItem = new Composite(compositeAddNewItem, SWT.NONE);
		compositeFindItem.setLayout(gridLayout3);
		compositeFindItem.setData("name", "compositeFindItem");
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		linkAdvancedItemSearch = new Link(compositeFindItem, SWT.NONE);
		linkAdvancedItemSearch.setText("Find_Item_Link");
		linkAdvancedItemSearch.setLayoutData(gridData1);
	}
	/**
	 * This method returns the title for the AddLineAddItemPage 
	 * @return title for the AddLineAddItemPage
	 */
	private String getTitle() {
		// The localized title string for the key Add_Item_Title; setFocus uses it for the header.
		return YRCPlatformUI.getString("Add_Item_Title");
	}
	/**
	 * This method returns the composite where "add new item" panel is displayed.
	 * @return panel containing UI elements for adding new items 
	 */
	public Composite getCompositeAddNewItem() {
		return compositeAddNewItem;
	}
	
	/**
	 * This method returns the "Enter Item" text box
	 * @return text box for entering new items
	 */
	public Text getTextNewItem() {
		return textNewItem;
	}
	public Button getButtonNext() {
		return buttonNext;
	}
	public Composite getCompositeForTable() {
		return compositeForTable;
	}

	/**
	 * Used when creating the table itself, and gives outside code access to it.
	 */
	public Table getTableItemsEntered() {
		return tableItemsEntered;
	}
	/**
	 * This method returns 'Cancel' button
	 * @return Cancel button
	 */
	public Button getButtonClose() {
		return buttonClose;
	}
	/**
	 * This method returns the button for "Go". User clicks this button
	 * when he is adding any new item.
	 * @return 'Go' button.  
	 */
	public Button getButtonGo()
	{
		return this.buttonGo;
	}
}  //  @jve:decl-index=0:visual-constraint="10,10"
