/*
 * Builds and drives the Adjust Inventory record page: an editable table of item rows, a
 * reason-notes text area and a Confirm button, all declared through YRC binding data that the
 * framework reads from widget data keys. The constructor creates the widgets first, then attaches
 * bindings, then creates SOPAdjRecordBehavior, which owns the models and the server calls. Row
 * edits flow through the inner cell modifier, which clears dependent attributes, copies locations
 * between rows, adds a new trailing row when the last row gets an item, and recomputes final
 * quantities. Behaviour forks on the store layout type, with "ONE_LOC" stores locking the location
 * column.
 */
package com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.adjustinventory.action.SOPAdjRecordConfirm;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPLocationLookup;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComboContentProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCDynamicComboBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is used to build UI components  for Adjust Inventory Page
 */
public class SOPAdjRecord extends Composite implements IYRCComposite{
	
	/**
	 * Wizard behavior handed in by the owning wizard through setWizBehavior; nothing in this class
	 * sets it otherwise.
	 */
	private YRCWizardBehavior wizBehavior = null;
	private Composite pnlRoot = null;
	private SOPAdjRecordBehavior myBehavior;
	/**
	 * Form id passed to the behavior and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizardpages.SOPAdjRecord";
	private Composite compReason = null;
	private Composite compRecordTable = null;
	private Table tblRecord = null;
	private Composite compNotes = null;
	private Text textAreaNotes = null;
	/**
	 * Store layout type read once in initialize; the value "ONE_LOC" hides the location lookup,
	 * greys and locks the location cell and makes row code fill in the store's first location.
	 */
	private String sStoreType;
	/**
	 * Fallback row returned by getSelectedItem when the table has no selection; only changed
	 * through setSelectedTableItem.
	 */
	private Element selectedTableItem = null;
	/**
	 * Created inside setBindingForTable and shared by the link provider, performConfirmAction,
	 * editElement and setTableFocus, so those must only run after the constructor finishes.
	 */
	SOPAdjRecordCellModifier myCellModifier = null;
	private Composite compButtons = null;
	private Button btnConfirm = null;
	/**
	 * Holds the result of the latest behavior.validateQty call made from computeQtyActions.
	 */
	private boolean qtyValidationFlag = false;
	boolean valueModified = false;
	/**
	 * Creates the adjust inventory record page.
	 * @param parent
	 * @param style
	 */
	public SOPAdjRecord(Composite parent, int style) {
		super(parent, style);
		// Widgets must exist before binding: setBindingForTable sizes its column array from the
		// table's column count and attaches data to tblRecord and textAreaNotes.
		initialize();
		setBindingForComponents();
		// The behavior is created last, so myBehavior is still null while bindings are built; the
		// providers that use it only dereference it later, when the table renders or a cell or
		// link fires.
		myBehavior = new SOPAdjRecordBehavior(this,FORM_ID);
	}
	
	/**
	 * Reads the store layout type and builds the page controls.
	 */
	private void initialize() {
		// Must be read before createRootPanel and setBindingForTable, which both test it.
		sStoreType = SOPApplicationContext.getInstance().getStoreLayoutType();
		createRootPanel();
		
		// FillLayout makes pnlRoot, the only direct child, fill this composite.
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}
	
	private void setBindingForComponents(){
		setBindingForTable();
		setBindingForReasonNotes();
		
	}
	
	/**
	 * Clears the notes text; its binding writes the ReasonNotes attribute of the Audit element in
	 * the adjustInventoryReasonNotes target model.
	 */
	public void resetReasonNotes(){
		textAreaNotes.setText("");
	}
	
	/**
	 * 
	 * @category Bindings
	 */
	private void setBindingForReasonNotes()
	{
		YRCTextBindingData bindingText=new YRCTextBindingData();
		// The notes text is bound only as a target, so it is written out but never filled from a
		// source model here.
		bindingText.setTargetBinding("adjustInventoryReasonNotes:/AdjustInventory/Audit/@ReasonNotes");
		bindingText.setName("textAreaNotes");
		bindingText.setDataType("ReasonText");
		textAreaNotes.setData("YRCTextBindingDefination", bindingText);
	}
	
	/**
	 * This method is used to set bindings for Table
	 * @category Bindings
	 */
		private void setBindingForTable()
		{
			YRCTableBindingData tableBindingData=new YRCTableBindingData();
			// The array length comes from the 14 columns createTblRecord makes; slot indexes below
			// are creation indexes, not the display order set at the end of this method.
			YRCTblClmBindingData[] clmBindingData =new YRCTblClmBindingData[tblRecord.getColumnCount()];
			
			// Columns 0, 2 and 4 are icon link columns with no column binding and no target
			// attribute, so they are never written to the target model.
			clmBindingData[0] = new YRCTblClmBindingData();
			clmBindingData[0].setAttributeBinding("DeleteIcon");
			clmBindingData[0].setLinkReqd(true);
			clmBindingData[0].setColumnBinding("");
			clmBindingData[0].setName("clmDeleteRow");
			
			clmBindingData[1]=new YRCTblClmBindingData();
			clmBindingData[1].setAttributeBinding("ItemID");
			clmBindingData[1].setColumnBinding("Item_ID");
			clmBindingData[1].setDataType("ItemID");
			clmBindingData[1].setName("tblClmItemID");
			
			clmBindingData[2] = new YRCTblClmBindingData();
			clmBindingData[2].setAttributeBinding("ItemLookup");
			clmBindingData[2].setColumnBinding("");
			clmBindingData[2].setName("tblClmItmLookup");
			clmBindingData[2].setLinkReqd(true);
			
			// Description is creation index 13 but is moved next to the item lookup by the column
			// order array set at the end of this method.
			clmBindingData[13]=new YRCTblClmBindingData();
			clmBindingData[13].setAttributeBinding("Description");
			clmBindingData[13].setColumnBinding("Item_Description");
			clmBindingData[13].setName("tblClmItmDesc"); 
			
			clmBindingData[3]=new YRCTblClmBindingData();
			clmBindingData[3].setColumnBinding("Location");
			clmBindingData[3].setAttributeBinding("LocationId");
			clmBindingData[3].setDataType("LocationId");
			clmBindingData[3].setName("tblClmLocation");
			
			clmBindingData[4] = new YRCTblClmBindingData();
			clmBindingData[4].setAttributeBinding("LocLookUp");
			clmBindingData[4].setColumnBinding("");
			clmBindingData[4].setName("tblClmLocationLookup");
			clmBindingData[4].setLinkReqd(true);
			// In single-location stores the location lookup link is hidden; the location cell
			// itself is also made non-editable by allowModify and greyed by the color provider.
			if(sStoreType.equals("ONE_LOC"))
			{
				clmBindingData[4].setVisible(false);
			}
			
			clmBindingData[5]=new YRCTblClmBindingData();
			clmBindingData[5].setAttributeBinding("InitialQuantity");
			clmBindingData[5].setColumnBinding("Current_Quantity");
			clmBindingData[5].setName("tblClmCurrentQty");
			
			clmBindingData[6]=new YRCTblClmBindingData();
			clmBindingData[6].setAttributeBinding("UnitOfMeasure");
			clmBindingData[6].setColumnBinding("Base_UOM");
			clmBindingData[6].setName("UOM");
			// Base UOM text comes from the behavior rather than the raw attribute; column 12 uses
			// the same provider.
			clmBindingData[6].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element ele) {
				
					return myBehavior.getUomDescription(ele);
				}
			});
				
			clmBindingData[7]=new YRCTblClmBindingData();
			clmBindingData[7].setAttributeBinding("ReasonCode");
			clmBindingData[7].setColumnBinding("Adjustment_Reason_Code");
			clmBindingData[7].setName("tblClmAdjType");
			
			clmBindingData[8]=new YRCTblClmBindingData();
			clmBindingData[8].setAttributeBinding("AdjustType");
			clmBindingData[8].setColumnBinding("Adjust_Type");
			clmBindingData[8].setName("tblClmAdjType");
			
			clmBindingData[9]=new YRCTblClmBindingData();
			clmBindingData[9].setAttributeBinding("AdjustQuantity");
			clmBindingData[9].setColumnBinding("Adjust_Qty");
			clmBindingData[9].setDataType("Quantity");
			clmBindingData[9].setName("tblClmAdjustQty");
			
			clmBindingData[10]=new YRCTblClmBindingData();
			clmBindingData[10].setAttributeBinding("Uom");
			clmBindingData[10].setColumnBinding("Adjust_UOM");
        	clmBindingData[10].setName("tblClmUOM2");
			
			clmBindingData[11]=new YRCTblClmBindingData();
			clmBindingData[11].setAttributeBinding("FinalQty");
			clmBindingData[11].setColumnBinding("Final_Qty");
			clmBindingData[11].setDataType("Quantity");
			clmBindingData[11].setName("tblClmFinalQty");
			
			clmBindingData[12]=new YRCTblClmBindingData();
			clmBindingData[12].setAttributeBinding("AdjustedUOM");
			clmBindingData[12].setColumnBinding("INV_UOM");
			clmBindingData[12].setName("tblClmUOM3");
			clmBindingData[12].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element ele) {
				
					return myBehavior.getUomDescription(ele);
				}
			});
			
			// Icons: column 0 shows the trash icon, columns 2 and 4 the lookup icon, every other
			// column none. getLinkTheme below keeps the same mapping.
			tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			
				public String getImageThemeForColumn(Object obj, int colIndex) {
					//Based on the columnIndex, return the appropriate image
					if(colIndex==0)
						return "TrashIcon";
					if(colIndex==2||colIndex==4)
						return "Lookup";
					
					return null;
				}});
			// Handles clicks on the three link columns, keyed by creation index: 4 opens the
			// location lookup, 2 the item search, 0 deletes the row.
			tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
				
				public void linkSelected(Object element, int index) {
				Element ele = (Element)element;
				// Location lookup: a chosen location is copied into the row, its error is cleared
				// and the cell refreshed.
				if (index == 4) 
				{
					SOPLocationLookup frmlocationLookup = new SOPLocationLookup(pnlRoot, SWT.NONE);
					YRCDialog frmLocationdialog = new YRCDialog(frmlocationLookup, 400, 300,"LOCATIONLKPTITLE", "AppIcon");
					frmLocationdialog.open();
					frmLocationdialog.close();
					
					// The selection is read only after the dialog has been opened and closed; a
					// void result leaves the row's location as it was.
					if(!YRCPlatformUI.isVoid(frmlocationLookup.getElemSelectedLocation()))
					{
						Element eleSelectedfrmLocation = frmlocationLookup.getElemSelectedLocation ();
						String frmLocationId = YRCXmlUtils.getAttribute(eleSelectedfrmLocation,"LocationId");
						YRCXmlUtils.setAttribute(ele,"LocationId",frmLocationId);
						myCellModifier.removeFromError(ele, "@LocationId");
						myCellModifier.update(ele, new String[] { "LocationId" });
					}
					// Inventory is fetched whenever both item and location are filled, even if the
					// lookup returned nothing and the location did not change.
					if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute((Element) element, "LocationId")) && !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute((Element) element, "ItemID")))
					{
						myBehavior.callGetNodeInventory((Element) element,
								YRCXmlUtils.getAttribute((Element) element,
										"ItemID"), YRCXmlUtils.getAttribute(
										(Element) element, "LocationId"));
					}
				}
						
				// Item lookup: the search wizard runs in a dialog on a new shell, and the row is
				// updated only when the returned item has a non-blank ItemID.
				if (index == 2) 
				{
					SOPInventorySearchWizard itmSearchList =new SOPInventorySearchWizard("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",new Shell(Display.getDefault()), true, 0);
		        	
		        	YRCDialog dialog = new YRCDialog(itmSearchList, 750, 500,"ITMLKPTITLE", "AppIcon");
		        		dialog.open();
		        	Element eleSelectedItem = itmSearchList.getElemSelectedItem();
		        	// Getting the UOM list right after setting ItemID keeps the Adjust UOM combo,
		        	// which reads the row's ItemUOMList child, in step with the new item.
		        	if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleSelectedItem,"ItemID")))
		        	{
			        	YRCXmlUtils.setAttribute(ele, "ItemID", YRCXmlUtils.getAttribute(eleSelectedItem, "ItemID")); 
			        	myCellModifier.removeFromError(ele, "@ItemID");
				
						myCellModifier.update(ele, new String[] { "ItemID"});
						myBehavior.callGetItemUomList(ele, YRCXmlUtils.getAttribute((Element)element, "ItemID"));
						// Finds the last and second-to-last rows; with a single row both refer to
						// it, so the location copy below then reads the row itself. At least one
						// row must exist, or getItem throws.
						Element eleLastRow = null;
						Element secondEleLastRow = null;
						if( tblRecord.getItemCount() >= 2)
						{
							eleLastRow = (Element) tblRecord.getItem(tblRecord.getItemCount()-1).getData();
							secondEleLastRow = (Element) tblRecord.getItem(tblRecord.getItemCount()-2).getData();
						}
						else
						{
							eleLastRow = (Element) tblRecord.getItem(tblRecord.getItemCount()-1).getData();
							secondEleLastRow = (Element) tblRecord.getItem(tblRecord.getItemCount()-1).getData();
						}
						// Filling an item into the last row appends a fresh empty row, so the
						// table always keeps one blank trailing row for entry.
						if(ele == eleLastRow)
						{
							myBehavior.addTableRows();
							Element elemLocationList = null;
							// A blank location is defaulted from the row above when that location
							// still exists in the store, for example a row above at location A1
							// makes this row A1 and triggers an inventory fetch.
							if(YRCPlatformUI.isVoid(ele.getAttribute("LocationId")))
							{
					 			// When the previous location is not valid, only "ONE_LOC" stores
					 			// fall back to the first Location element of the store list; other
					 			// stores leave the location blank.
					 			if(SOPApplicationContext.getInstance().ifLocationExists(secondEleLastRow.getAttribute("LocationId")))
					 			{
					 				YRCXmlUtils.setAttribute(ele,"LocationId",secondEleLastRow.getAttribute("LocationId"));
					 				myCellModifier.update(ele, new String[] { "LocationId" });
									myBehavior.callGetNodeInventory(ele, YRCXmlUtils.getAttribute(ele, "ItemID"), YRCXmlUtils.getAttribute(ele, "LocationId"));
								}
					 			else
								{	
									// Otherwise, in "ONE_LOC" stores only, the first location of
									// the store is used.
									if(sStoreType.equals("ONE_LOC"))
									{
						 				elemLocationList = SOPApplicationContext.getInstance().getListOfLocationsInStore();
						 				NodeList nlLocation = elemLocationList.getElementsByTagName("Location");
						 				ele.setAttribute("LocationId", ((Element)nlLocation.item(0)).getAttribute("LocationId"));
						 			}
								}
							}
						}
						
						// Refreshes the location cell for every path, including the "ONE_LOC"
						// fallback, which sets the attribute without its own refresh.
						myCellModifier.update(ele, new String[] { "LocationId" });
						dialog.getShell().close();
						
		        	}
				}
						
				// The trash column hands the clicked row element to the behavior for removal.
				if (index == 0) 
				{
					myBehavior.deleteSelectedRecords((Element)element);
				}
			}

				// Must agree with the image provider above: 2 and 4 are lookups, 0 is the trash
				// link, other columns return an empty theme.
				public String getLinkTheme(Object obj, int colIndex) {
					if(colIndex==2||colIndex==4)
						return "Lookup";
					if(colIndex==0)
						return "TrashIcon";
					
					return "";
				}

		});
			
			tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			    public String getColorTheme(Object element, int columnIndex) {
			    	// Greys current quantity, base UOM, final quantity, adjusted UOM and
			    	// description, all filled by code, plus the location column in single-location
			    	// stores.
			    	if (columnIndex == 5 || columnIndex == 6 || columnIndex == 11 || columnIndex == 12 || columnIndex == 13 || (sStoreType.equals("ONE_LOC") && columnIndex==3)) 
			            return "NonEditableCell";
			        else
			            return null;
			    }
			});
			
			// Editor names per creation index: text boxes for item, location and adjust quantity,
			// combos for reason, adjust type and adjust UOM; every other slot stays null and gets
			// no editor.
			String[] editors = new String[tblRecord.getColumnCount()];
			editors[1]="YRCTextBoxCellEditor";
			editors[3]="YRCTextBoxCellEditor";
			editors[7]="YRCComboBoxCellEditor";
			editors[8]="YRCComboBoxCellEditor";
			editors[9]="YRCTextBoxCellEditor";
			editors[10]="YRCComboBoxCellEditor";
						
			// The reason combo lists every AdjustmentReason from the AdjustmentReasonList model,
			// storing ReasonCode and showing the localized Description.
			YRCComboBindingData cData = new YRCComboBindingData();
			cData.setLocalized(true);
			cData.setListBinding("AdjustmentReasonList:/AdjustmentReasonList/AdjustmentReason");
			cData.setSourceBinding("AdjustmentReasonList:/AdjustmentReasonList/AdjustmentReason/@ReasonCode");
			cData.setCodeBinding("ReasonCode");
			cData.setDescriptionBinding("Description");
			clmBindingData[7].setBindingData(cData);
			
			// The adjust type list is per row: the content provider asks the behavior for the
			// operation model matching that row's ReasonCode, so changing the reason changes the
			// choices.
			YRCDynamicComboBindingData cbData=new YRCDynamicComboBindingData();
			cbData.setLocalized(true);
			cbData.setMandatory(true);
			cbData.setDescriptionBinding("Description");
			cbData.setListBinding("SelectedReason:/SelectedReason/Adjustment");
			cbData.setCodeBinding("Adjustment");
			cbData.setComboContentProvider(new IYRCComboContentProvider() {
				public Element getModel(Element pageInput, String namespace) {
					String strReasonCode = pageInput.getAttribute("ReasonCode");
					return myBehavior.getOperationModel(strReasonCode);
				}
					});
					clmBindingData[8].setBindingData(cbData);
					
					// The adjust UOM list is per row, taken from the ItemUOMList child element of
					// the row itself.
					YRCDynamicComboBindingData comboData=new YRCDynamicComboBindingData();
					comboData.setDescriptionBinding("/ItemUOMMaster/@Description");
					comboData.setListBinding("UomList:ItemUOMList/ItemUOM");
					comboData.setCodeBinding("UnitOfMeasure");
					comboData.setMandatory(true);
					comboData.setLocalized(true);
					comboData.setComboContentProvider(new IYRCComboContentProvider() {
						public Element getModel(Element eleItem,String strUOMType) {
							return YRCXmlUtils.getChildElement(eleItem,"ItemUOMList");
						}});
					clmBindingData[10].setBindingData(comboData);
					
					// Cell types and column bindings are attached before the target attribute
					// bindings are filled in below; those later setters act on the same objects
					// already stored in tableBindingData.
					tableBindingData.setCellTypes(editors);
					tableBindingData.setTblClmBindings(clmBindingData);
					
					// Each Item element under AdjustInventory in the adjustInventory model becomes
					// one row; edited rows are written as Item elements under Items in
					// adjustInventoryTarget.
					tableBindingData.setSourceBinding("adjustInventory:AdjustInventory/Item");
					tableBindingData.setTargetBinding("adjustInventoryTarget:Items");
				
					clmBindingData[1].setTargetAttributeBinding("Item/@ItemID");
					clmBindingData[3].setTargetAttributeBinding("Item/@LocationId");
					clmBindingData[5].setTargetAttributeBinding("Item/@InitialQuantity");
					clmBindingData[6].setTargetAttributeBinding("Item/@UnitOfMeasure");
					clmBindingData[7].setTargetAttributeBinding("Item/@ReasonCode");
					clmBindingData[8].setTargetAttributeBinding("Item/@AdjustType");
					clmBindingData[9].setTargetAttributeBinding("Item/@AdjustQuantity");
					clmBindingData[10].setTargetAttributeBinding("Item/@Uom");
					clmBindingData[11].setTargetAttributeBinding("Item/@FinalQty");
					clmBindingData[12].setTargetAttributeBinding("Item/@AdjustedUOM");
					clmBindingData[13].setTargetAttributeBinding("Item/@Description");
		
					tableBindingData.setKeyNavigationRequired(true);
					// Created here rather than in the constructor because the binding must hold it
					// before tblRecord receives the binding definition.
					myCellModifier = new SOPAdjRecordCellModifier();
					tableBindingData.setCellModifier(myCellModifier);
					
					tableBindingData.setCellModifierRequired(true);
					tableBindingData.setName("tblRecord");
					tblRecord.setData("YRCTableBindingDefination", tableBindingData);
					
					// Display order by creation index: trash, item, item lookup, description,
					// location, location lookup, then the quantity and UOM columns in creation
					// order.
					int[] order = {0,1,2,13,3,4,5,6,7,8,9,10,11,12};
					tblRecord.setColumnOrder(order);
				}
			
		public class SOPAdjRecordCellModifier extends IYRCCellModifier
		{
			/**
			 * Editing is refused only for the location in "ONE_LOC" stores, where code fills the
			 * location; every other cell is editable.
			 */
			protected boolean allowModify(String sBinding, String value,Element currentRowElement) 
			{
				if("@LocationId".equals(sBinding) && sStoreType.equals("ONE_LOC"))
				{
					return false;
				}
				
				return true;
			}	

			/**
			 * Returns 0 on success and 2 when the typed location is unknown; each branch may
			 * update other attributes of the row and call the behavior.
			 */
			@Override
		        protected int allowModifiedValue(String property, String value,
		                        Element currentRowElement) {
				String strItemID = currentRowElement.getAttribute("ItemID");
				String strLocationID = currentRowElement.getAttribute("LocationId");
				int retVal = 0;
		        	// Any earlier error for this property and any status message are cleared
		        	// first, so only the new value's problems remain shown.
		        	removeFromError(currentRowElement, property);
		        	SOPApplicationContext.getInstance().getInstructionWindow().clearStatusMessage();
		        	// Item branch: the row's location is captured before this branch runs, in
		        	// strLocationID, but the branch reads the live attribute again.
		        	if("@ItemID".equals(property)){
		        		// Clearing the item blanks every dependent attribute of the row and stops,
		        		// so no UOM or inventory call is made for an empty item.
		        		if(YRCPlatformUI.isVoid(value)){
		        			currentRowElement.setAttribute("LocationId", "");
		        			currentRowElement.setAttribute("InitialQuantity", "");
		        			currentRowElement.setAttribute("ReasonCode", "");
		        			currentRowElement.setAttribute("AdjustQuantity","");
		        			currentRowElement.setAttribute("AdjustType", "");
		        			currentRowElement.setAttribute("AdjustedUOM", "");
		        			currentRowElement.setAttribute("Description", "");
		        			currentRowElement.setAttribute("AdjustType", "");
		        			currentRowElement.setAttribute("FinalQty", "");
		        			currentRowElement.setAttribute("UnitOfMeasure", "");
		        			currentRowElement.setAttribute("Uom", "");

		        			return 0 ;
		        		}
		        		// UOM list is fetched before the last-row checks so the new item's units
		        		// are available to the Adjust UOM combo.
		        		myBehavior.callGetItemUomList(currentRowElement, value);
		        		Element eleLastRow = null;
						Element secondEleLastRow = null;
						// With one row, last and second-to-last both point at that row. The table
						// must hold at least one row here, which the edited row guarantees.
						if( tblRecord.getItemCount() >= 2)
						{
							eleLastRow = (Element) tblRecord.getItem(tblRecord.getItemCount()-1).getData();
							secondEleLastRow = (Element) tblRecord.getItem(tblRecord.getItemCount()-2).getData();
						}
						else
						{
							eleLastRow = (Element) tblRecord.getItem(tblRecord.getItemCount()-1).getData();
							secondEleLastRow = (Element) tblRecord.getItem(tblRecord.getItemCount()-1).getData();
						}
						
						
						
						// Entering an item on the last row appends a new blank row. In "ONE_LOC"
						// stores the row gets the store's first location and an inventory fetch at
						// once.
						if(currentRowElement == eleLastRow)
						{
							myBehavior.addTableRows();
							if(sStoreType.equals("ONE_LOC"))
							{
								Element elemLocationList = SOPApplicationContext.getInstance().getListOfLocationsInStore();
								NodeList nlLocation = elemLocationList.getElementsByTagName("Location");
								currentRowElement.setAttribute("LocationId", ((Element)nlLocation.item(0)).getAttribute("LocationId"));
								myBehavior.callGetNodeInventory(currentRowElement, value,currentRowElement.getAttribute("LocationId") );
							}
								// Otherwise a blank location is filled from the row above if that
								// location exists; if not, inventory is still fetched with the
								// blank location.
								if(YRCPlatformUI.isVoid(currentRowElement.getAttribute("LocationId")))
								{
									if(SOPApplicationContext.getInstance().ifLocationExists(secondEleLastRow.getAttribute("LocationId")))
									{
										currentRowElement.setAttribute("LocationId",secondEleLastRow.getAttribute("LocationId"));
										myBehavior.callGetNodeInventory(currentRowElement, value,currentRowElement.getAttribute("LocationId") );
									}
									else
									{
										myBehavior.callGetNodeInventory(currentRowElement, value,currentRowElement.getAttribute("LocationId") );
									}
								}
							
						}
						else
						{
							// For any row other than the last, the location is overwritten with
							// the second-to-last row's location before inventory is fetched.
							currentRowElement.setAttribute("LocationId",secondEleLastRow.getAttribute("LocationId"));
							myBehavior.callGetNodeInventory(currentRowElement, value,currentRowElement.getAttribute("LocationId") );
						}
					}
		        	// Location branch: an unknown location marks the cell in error and zeroes the
		        	// current quantity.
		        	if ("@LocationId".equals(property)) {
					if (!SOPApplicationContext.getInstance()
							.ifLocationExists(value)) {
						addToError(currentRowElement, property,
								"ENTER_VALID_LOCATIONID");
						currentRowElement.setAttribute("InitialQuantity",
								"0.0");
						// The status message is posted with asyncExec so it is shown after this
						// edit finishes, instead of being wiped by the clearStatusMessage call
						// made at the start of the next handling.
						Display.getCurrent().asyncExec(new Runnable() {
							public void run() {
								SOPApplicationContext
										.getInstance()
										.getInstructionWindow()
										.setStatusMessage(
												"ENTER_VALID_LOCATIONID");
							}
						});

						// Returns 2 only in this error case; with a valid location but no item,
						// the method falls through and returns 0 without fetching inventory.
						return 2;
					}

					if (!YRCPlatformUI.isVoid(strItemID)) {
						myBehavior.callGetNodeInventory(currentRowElement,
								strItemID, value);
						return 0;
					}
				}
						
				// The adjust type choices depend on the reason code, so a new reason blanks the
				// old adjust type.
				if("@ReasonCode".equals(property)){
					currentRowElement.setAttribute("AdjustType", "");
				}
				// The quantity error is dropped when the adjust type changes; the final quantity
				// is recomputed only once an adjust UOM is chosen.
				if("@AdjustType".equals(property)){
					removeFromError(currentRowElement, "@AdjustQuantity");
					if(!YRCPlatformUI.isVoid(currentRowElement.getAttribute("Uom"))) {
						computeQtyActions(property, currentRowElement, value);
					}
				}
		        	// A zero or unreadable quantity is rejected with ENTER_POSITIVE_QTY; otherwise
		        	// the final quantity is recomputed once a UOM is set.
		        	if("@AdjustQuantity".equals(property)){
					if(validateQtyFilled(property, currentRowElement, value)){
						String uom = currentRowElement.getAttribute("Uom");
						if(!YRCPlatformUI.isVoid(uom)) {
							computeQtyActions(property, currentRowElement, value);
						}
					}
				}
				// A new adjust UOM always recomputes, since the conversion factor changes even if
				// the quantity does not.
				if("@Uom".equals(property)){
					computeQtyActions(property, currentRowElement, value);
				}
				return retVal;
			}
			private double getAdjustQty(String property, Element currentRowElement, String value ){
				double adjustQty = 0.0;
				// substring(1) drops the leading "@" of the binding to get the attribute name.
				YRCXmlUtils.setAttribute(currentRowElement, property.substring(1), value);
				try{
					// The formatted quantity is deformatted before parsing; blank or unparsable
					// text raises and yields 0.0.
					adjustQty  = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity", YRCXmlUtils.getAttribute(currentRowElement, "AdjustQuantity")));
				} catch(Exception e) {
					adjustQty = 0.0;
				}
				return adjustQty;
			}
			/**
			 * Recomputes the final quantity from the row: adjust quantity, AdjustType as an int,
			 * and the conversion factor of the row's Uom.
			 */
			private void computeQtyActions(String property, Element currentRowElement, String value ){
				double adjustQty = getAdjustQty(property, currentRowElement, value);
				// Read after getAdjustQty has written the edited value, so an adjust type edit
				// takes effect in this same call.
				int inAdjustType = YRCXmlUtils.getIntAttribute(currentRowElement, "AdjustType");
				double uomValue = getUOMConvFactor(YRCXmlUtils.getAttribute(currentRowElement, "Uom"));
				// The validation result is stored on the page and the final quantity is calculated
				// whatever that result is.
				qtyValidationFlag = myBehavior.validateQty(currentRowElement, adjustQty, uomValue);
				myBehavior.calculateFinalQty(currentRowElement, uomValue, adjustQty, inAdjustType);
			}
			/**
			 * Returns false only when the parsed quantity is exactly 0.0, which also covers blank
			 * or unparsable input.
			 */
			private boolean validateQtyFilled(String property, Element currentRowElement, String value ){
				double adjustQty = getAdjustQty(property, currentRowElement, value);
				if(adjustQty == 0.0){
					addToError(currentRowElement, "@AdjustQuantity", "ENTER_POSITIVE_QTY");
					SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("ENTER_POSITIVE_QTY");
					return false;
				}else {
					return true;
				}
			}
			/**
			 * Copies inventory details from selectedElement into the row and resets the adjustment
			 * fields, then refreshes the listed cells.
			 */
			public void updateTableRow(Element currentRowElement, Element selectedElement) {
				String[] properties = new String[] { "InitialQuantity",
						"UnitOfMeasure", "ProductClass", "FinalQty",
						"AdjustedUOM", "LocationId" };
				double strInitialQty = YRCXmlUtils.getDoubleAttribute(
						selectedElement, "InitialQuantity");
				String strProductClass = selectedElement
						.getAttribute("ProductClass");
				// Current quantity is taken from selectedElement only when the row has a location;
				// otherwise it is "0.0".
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
						currentRowElement, "LocationId"))) {
					YRCXmlUtils.setAttribute(currentRowElement,
							"InitialQuantity", strInitialQty);
				} else {
					YRCXmlUtils.setAttribute(currentRowElement,
							"InitialQuantity", "0.0");
				}
				currentRowElement.setAttribute("UnitOfMeasure", selectedElement
						.getAttribute("UnitOfMeasure"));
				// Product class is copied only when present, so a blank value never clears one
				// already on the row.
				if (!YRCPlatformUI.isVoid(strProductClass))
					currentRowElement.setAttribute("ProductClass",
							selectedElement.getAttribute("ProductClass"));
				// Clearing final quantity, adjust quantity and adjusted UOM forces the user to
				// re-enter the adjustment against the new figures.
				currentRowElement.setAttribute("FinalQty", "");
				currentRowElement.setAttribute("AdjustQuantity", "");
				currentRowElement.setAttribute("AdjustedUOM", "");
				myCellModifier.update(currentRowElement, properties);
			}

			/**
			 * Every modified value, whatever the property, is handed to setAdjustmentTypeModel
			 * with the row before it is stored unchanged.
			 */
			protected String getModifiedValue(String property, String value, Element currentRowElement) {
				myBehavior.setAdjustmentTypeModel(currentRowElement,value);
				return value;
			}
		}
		
		public String getFormId() {
			return FORM_ID;
		}
		
		/**
		 * Parent for the reason, table and button sections; the behavior and child builders use
		 * it.
		 */
		public Composite getRootPanel() {
			return pnlRoot;
		}
		
		/**
		 * This method initializes pnlRoot	
		 * 	
		 */
		private void createRootPanel() {
			// Sections are built top to bottom in the root grid: reason notes, record table, then
			// buttons.
			pnlRoot = new Composite(this,SWT.NONE);
			pnlRoot.setLayout(new GridLayout());
			pnlRoot.setData("name","pnlRoot");
			SOPUIUtil.fillPanel(pnlRoot);
			createComposite();
			createCompRecordTable();
			createCompButtons();	
		}
		
		public IYRCPanelHolder getPanelHolder() {
			return null;
		}
		
		public String getHelpId() {
			return "";
		}

		/**
		 * This method initializes compReason	
		 * 	
		 */
		private void createComposite() {
			GridData gridData = new GridData();
			gridData.grabExcessHorizontalSpace = true;
			gridData.verticalAlignment = GridData.CENTER;
			gridData.horizontalAlignment = GridData.FILL;
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 2;
			gridLayout.marginHeight = 1;
			gridLayout.verticalSpacing = 0;
			gridLayout.marginWidth = 0;
			// The reason section has two columns; its notes panel spans both.
			compReason = new Composite(getRootPanel(), SWT.NONE);
			SOPUIUtil.fillPanel(compReason);
			compReason.setLayout(gridLayout);
			compReason.setData("name","compReason");
			compReason.setLayoutData(gridData);
			createCompNotes();
		}

		public void setWizBehavior(YRCWizardBehavior wizBehavior) {
			this.wizBehavior = wizBehavior;
		}
		
		public SOPAdjRecordBehavior getPageBehavior(){
			return myBehavior;
		}
		
		public YRCWizardBehavior getWizardBehavior(){
			return wizBehavior;
		}
		
		/**
		 * This method initializes compRecordTable	
		 * 	
		 */
		private void createCompRecordTable() {
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.marginWidth = 1;
			gridLayout1.numColumns = 3;
			gridLayout1.verticalSpacing = 0;
			gridLayout1.marginHeight = 1;
			GridData gridData1 = new GridData();
			gridData1.horizontalAlignment = GridData.FILL;
			gridData1.grabExcessHorizontalSpace = true;
			gridData1.grabExcessVerticalSpace = true;
			gridData1.verticalAlignment = GridData.FILL;
			// The table section is the one part that grabs extra vertical space, so it grows with
			// the page.
			compRecordTable = new Composite(getRootPanel(), SWT.NONE);
			SOPUIUtil.addPanelHeader(compRecordTable, "Adjust_Inventory_List", "pnl_comp_record_table", "", 3);
			compRecordTable.setLayoutData(gridData1);
			compRecordTable.setLayout(gridLayout1);
			compRecordTable.setData("name","compRecordTable");
			createTblRecord();
		}

		/**
		 * This method initializes tblRecord	
		 * 	
		 */
		private void createTblRecord() {
			// Height hint 225 sets the table's preferred height while still filling spare space.
			GridData gridData13 = new GridData();
			gridData13.horizontalSpan = 3;
			gridData13.verticalAlignment = GridData.FILL;
			gridData13.grabExcessHorizontalSpace = true;
			gridData13.heightHint = 225;
			gridData13.grabExcessVerticalSpace = true;
			gridData13.horizontalAlignment = GridData.FILL;
			GridData gridData6 = new GridData();
			gridData6.heightHint = 150;
			gridData6.verticalAlignment = GridData.FILL;
			gridData6.grabExcessHorizontalSpace = true;
			gridData6.grabExcessVerticalSpace = true;
			gridData6.horizontalSpan = 3;
			gridData6.horizontalIndent = 5;
			gridData6.horizontalAlignment = GridData.FILL;
			// FULL_SELECTION selects whole rows; HIDE_SELECTION hides the selection when the table
			// loses focus.
			tblRecord = new Table(compRecordTable, SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
			tblRecord.setHeaderVisible(true);
			tblRecord.setLayoutData(gridData13);
			tblRecord.setLinesVisible(true);
			// Creation order defines the column indexes used by every binding, editor, color and
			// link rule in this class; adding or moving a column shifts them all.
			TableColumn tblClmTrash = new TableColumn(tblRecord, SWT.NONE);
			TableColumn tblClmItemID = new TableColumn(tblRecord, SWT.NONE);
			tblClmItemID.setWidth(150);
			tblClmItemID.setResizable(true);
			TableColumn tblClmItmLookup = new TableColumn(tblRecord, SWT.NONE);
			tblClmItmLookup.setWidth(18);
			tblClmItmLookup.setResizable(false);
			TableColumn tblClmLocation = new TableColumn(tblRecord, SWT.NONE);
			TableColumn tblClmLocationLookup = new TableColumn(tblRecord, SWT.NONE);
			TableColumn tblClmCurrentQty = new TableColumn(tblRecord, SWT.NONE);
			tblClmCurrentQty.setAlignment(SWT.RIGHT);
			tblClmCurrentQty.setResizable(true);
			TableColumn tblClmUOM1 = new TableColumn(tblRecord, SWT.NONE);
			TableColumn tblClmReasonCode = new TableColumn(tblRecord, SWT.NONE);
			TableColumn tblClmAdjType = new TableColumn(tblRecord, SWT.NONE);
			TableColumn tblClmAdjustQty = new TableColumn(tblRecord, SWT.NONE);
			tblClmAdjustQty.setAlignment(SWT.RIGHT);
			tblClmAdjustQty.setResizable(true);
			TableColumn tblClmUOM2 = new TableColumn(tblRecord, SWT.NONE);
			TableColumn tblClmFinalQty = new TableColumn(tblRecord, SWT.NONE);
			tblClmFinalQty.setAlignment(SWT.RIGHT);
			tblClmFinalQty.setResizable(true);
			TableColumn tblClmUOM3 = new TableColumn(tblRecord, SWT.NONE);
			TableColumn tblClmDescription = new TableColumn(tblRecord, SWT.NONE);
			tblClmDescription.setWidth(100);
			tblClmDescription.setResizable(true);
			
			tblClmTrash.setWidth(18);
			tblClmTrash.setResizable(false);
			tblClmLocation.setWidth(80);
			tblClmLocation.setResizable(true);
			tblClmLocationLookup.setWidth(18);
			tblClmLocationLookup.setResizable(false);
			tblClmCurrentQty.setWidth(80);
			tblClmUOM1.setWidth(57);
			tblClmUOM1.setResizable(true);
			tblClmReasonCode.setWidth(78);
			tblClmReasonCode.setResizable(true);
			tblClmAdjType.setWidth(80);
			tblClmAdjType.setResizable(true);
			tblClmAdjustQty.setWidth(85);
			tblClmUOM2.setWidth(61);
			tblClmUOM2.setResizable(true);
			tblClmFinalQty.setWidth(80);
			tblClmUOM3.setWidth(65);
			tblClmUOM3.setResizable(true);
		}

		
		/**
		 * This method initializes compNotes	
		 * 	
		 */
		private void createCompNotes() {
			GridData gridData4 = new GridData();
			gridData4.horizontalAlignment = GridData.FILL;
			gridData4.grabExcessHorizontalSpace = true;
			gridData4.grabExcessVerticalSpace = true;
			gridData4.horizontalSpan = 2;
			gridData4.verticalAlignment = GridData.FILL;
			GridData gridData2 = new GridData();
			gridData2.grabExcessVerticalSpace = true;
			gridData2.verticalAlignment = GridData.FILL;
			gridData2.grabExcessHorizontalSpace = true;
			gridData2.heightHint = 60;
			gridData2.horizontalAlignment = GridData.FILL;
			GridLayout gridLayout2 = new GridLayout();
			gridLayout2.marginWidth = 1;
			gridLayout2.verticalSpacing = 0;
			gridLayout2.marginHeight = 1;
			compNotes = new Composite(compReason, SWT.NONE);
			SOPUIUtil.addPanelHeader(compNotes, "Reason_Notes", "pnl_comp_notes", "", 1);
			compNotes.setLayout(gridLayout2);
			compNotes.setLayoutData(gridData4);
			compNotes.setData("YRCLabelBindingDefinition","sadfasf");
			textAreaNotes = new Text(compNotes, SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY | SWT.MULTI);
			// setEditable(true) after creation makes the text editable even though it was created
			// with the READ_ONLY style.
			textAreaNotes.setEditable(true);
			textAreaNotes.setLayoutData(gridData2);
			// The tooltip text is loaded from the localized string on each hover.
			textAreaNotes.addMouseTrackListener(new MouseTrackAdapter() {
				public void mouseHover(MouseEvent e) {
					textAreaNotes.setToolTipText(YRCPlatformUI.getString("ENTER_REASON_NOTES"));
				}
			});
		}
		
		public boolean setFocus() {
			return super.setFocus();
		}

		/**
		 * Prefers the table's current selection; with no selected row it falls back to the stored
		 * selectedTableItem, which may be null.
		 */
		public Element getSelectedItem() {
			if(tblRecord.getSelectionIndex()>-1){
				TableItem tblItem = tblRecord.getItem(tblRecord.getSelectionIndex());
				return (Element) tblItem.getData();
			}
			return getSelectedTableItem();
		}
		
		public Element getSelectedTableItem()
		{
			return selectedTableItem;
		}	
		public void setSelectedTableItem(Element selectedTableItem) 
		{
			this.selectedTableItem = selectedTableItem;
		}
		
		/**
		 * This method initializes compButtons	
		 * 	
		 */
		private void createCompButtons() {
			GridData gridData8 = new GridData();
			gridData8.horizontalAlignment = GridData.END;
			gridData8.grabExcessHorizontalSpace = false;
			gridData8.horizontalSpan = 2;
			gridData8.verticalAlignment = GridData.CENTER;
			GridLayout gridLayout4 = new GridLayout();
			gridLayout4.numColumns = 2;
			gridLayout4.marginHeight = 0;
			gridLayout4.marginWidth = 0;
			GridData gridData12 = new GridData();
			gridData12.horizontalAlignment = GridData.END;
			gridData12.verticalAlignment = GridData.CENTER;
			// The buttons panel is aligned to the end of the root grid so Confirm sits at the
			// right.
			compButtons= new Composite(getRootPanel(), SWT.NONE);
			compButtons.setData("name","compButtons");
			compButtons.setLayoutData(gridData12);
			compButtons.setLayout(gridLayout4);
			SOPUIUtil.fillPanel(compButtons);
			btnConfirm = new Button(compButtons, SWT.NONE);
			btnConfirm.setText("btn_Confirm");
			btnConfirm.setData("yrc:customType","TaskComposite");
			btnConfirm.setData("name","btnConfirm");
			// The Confirm action id is stored both in the button binding and fired directly from
			// the listener below.
			YRCButtonBindingData btnData=new YRCButtonBindingData();
			btnData.setActionId(SOPAdjRecordConfirm.ACTION_ID);
			btnConfirm.setData("YRCButtonBindingDefination",btnData);
			btnData.setName("btnConfirm");
			btnConfirm.setLayoutData(gridData8);
			
			btnConfirm.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					// Confirm needs a superuser login for this permission code; if the login fails
					// nothing is fired.
					if(!SOPPermissionHandler.getInstance().logInSuperuser("SOPRCPRIAA100")){
						return;
					}
					
					// The superuser is logged off with the same code after fireAction returns.
					YRCPlatformUI.fireAction(SOPAdjRecordConfirm.ACTION_ID);
					SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPRIAA100");
				}
			});
		}
		
		public SOPAdjRecordBehavior getMyBehavior()
		{
			return myBehavior;
		}
	
		/**
		 * Returns true only when there are no errors, every record passes validation and at least
		 * one valid record is selected.
		 */
		public boolean performConfirmAction() 
		{
			// Existing cell errors block confirmation and are shown to the user.
			if(myBehavior.hasError())
			{
				myBehavior.showError();
				return false;
			}
			
			if(myBehavior.ValidRecordValidation())
			{
				Element ele = myBehavior.selectValidRecords();
				// With no valid records left the user is told there is nothing to update and the
				// editor is closed without a save prompt.
				if(ele.hasChildNodes())
				{	
					return true;
				}
				else
				{
					YRCPlatformUI.showError("ERROR", "No_data_to_update_press_ok_to_close");
					YRCPlatformUI.closeEditor("com.pelmevel.pca.sop.rcp.tasks.adjustinventory.editors.SOPAdjustInventoryEditor", false);
				}
			}
			else
			{	
				// On failed validation the cursor is moved to the cell the behavior recorded in
				// tmpele and tmpstring.
				myCellModifier.editCell(myBehavior.tmpele, myBehavior.tmpstring);
			}
			return false;
		}
		public String getStoreType() {
			return sStoreType;
		}

		/**
		 * @param currentCell
		 * @param columnprop
		 */
		public void editElement(Element currentCell, String columnprop) {
			// Puts the given row and column into edit mode through the cell modifier.
			myCellModifier.editCell(currentCell, columnprop);
		}
	
		/**
		 * Looks up the ItemUOM in the UomList model whose UnitOfMeasure equals value and returns
		 * its Quantity; for example an ItemUOM with Quantity="12" gives 12.0.
		 */
		private double getUOMConvFactor(String value) {
			Element uommodel = myBehavior.getModel("UomList");

			// The UOM code is placed inside double quotes in the XPath, so the match is on the
			// exact code.
			Element convfactor = (Element) YRCXPathUtils.evaluate(uommodel,
					"/ItemUOMList/ItemUOM[@UnitOfMeasure=\"" + value + "\"]",
					XPathConstants.NODE);

			return YRCXmlUtils.getDoubleAttribute(convfactor, "Quantity");
		}
		
		/**
		 * this method is used to set focus the item of first row in table.
		 */
		
		public void setTableFocus()
	 	{
			// Needs at least one row; getItem(0) throws on an empty table.
			TableItem item = tblRecord.getItem(0);
	                Element eleSelectedLocation = (Element)item.getData();
	                // Starts editing on the first row, refreshes its item cell, then moves the
	                // cursor on to the next editable cell.
	                myCellModifier.editCell(eleSelectedLocation, "");
                    myCellModifier.update(eleSelectedLocation, new String[] { "@ItemID"});
	                myCellModifier.moveToNextEditableCell();
       }
}
