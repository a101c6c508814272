/*
 * Builds a wizard page holding a five-column count-sheet table and Save and Print buttons, and
 * hooks them into the YRC framework by storing binding-data objects on the widgets. The
 * constructor first creates the widgets, then attaches bindings that read those widgets, then
 * creates the behavior object. Rows come from the "ManualCountSheet:CountSheet/Items/Item" source
 * binding and only the item ID cell is editable. Edits and the lookup link both pass the typed or
 * chosen ID to the behavior's processItem, and the trash link asks the behavior to delete the row.
 * The public focus helpers put the editor on the first or last row.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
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
import org.w3c.dom.Element;

/**
 * Wizard page for entering the items of a manual count request in an
 * editable count sheet table, with save and print actions.
 */
public class SOPCreateManualCountRequest extends Composite implements
		IYRCComposite 
{
	private Composite pnlRoot = null;
	private SOPCreateManualCountRequestBehavior myBehavior = null;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCreateManualCountRequest";
	private Composite pnlCountSheet = null;
	private Composite pnlButtons = null;
	private Button btnSave = null;
	private Button btnPrint = null;
	private Table tblCountSheet = null;
		/**
		 * Set and read only through its getter and setter here; nothing else on this page uses it.
		 */
		private YRCWizardBehavior wizBehavior=null;
	
	/**
	 * Name given to the table binding, so other code can refer to the count-sheet table by this
	 * key.
	 */
	public static final String Table_Name = "countSheetTable";
	private SOPManualRequestCellModifier tableCellModifier = null;

	
	/**
	 * Order matters: setBindingForCountTable sizes its arrays from the table's column count and
	 * setBindingForButtons uses both buttons, so the widgets must exist first. myBehavior is
	 * created last, but the link provider and cell modifier only read it when an event fires.
	 */
	public SOPCreateManualCountRequest(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPCreateManualCountRequestBehavior(this, SOPCreateManualCountRequest.FORM_ID);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() 
	{
		createRootPanel();
		// FillLayout makes the single child, pnlRoot, take all of this composite's area.
		setLayout(new FillLayout());
		setSize(new Point(570, 347));
		
	}
	

	private void setBindingForComponents() 
	{
		setBindingForCountTable();
		setBindingForButtons();
	}
	private void setBindingForButtons() 
	{
		
		// The same binding object is stored and then named; setName after setData still takes
		// effect because the widget keeps a reference to this object.
		YRCButtonBindingData btnPrintData = new YRCButtonBindingData();
		btnPrintData.setActionId("com.pelmevel.sop.SOPManualCountRequestPrint");
		btnPrint.setData("YRCButtonBindingDefination",btnPrintData);
		btnPrintData.setName("btnPrint");
		
		
		YRCButtonBindingData btnCountData = new YRCButtonBindingData();
		btnCountData.setActionId("com.pelmevel.sop.SOPManualCountRequestSave");
		btnSave.setData("YRCButtonBindingDefination",btnCountData);
		btnCountData.setName("btnSave");
		
	}
	private void setBindingForCountTable()
	{
		
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// One binding per column, so indices 0 to 4 depend on createTblCountSheet making exactly
		// five columns; a binding for a new index needs a new column first.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[this.tblCountSheet.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("DeleteIcon");
		clm[0].setLinkReqd(true);
		clm[0].setName("clmDeleteRow");
		
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("ItemID");
		clm[1].setColumnBinding("Item_ID");
		clm[1].setSortReqd(false);
		clm[1].setName("clmItemID");
		
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("Itemlookup");
		// The lookup column shows only an icon and link, so it has no column binding of its own.
		clm[2].setColumnBinding("");
		clm[2].setSortReqd(false);
		clm[2].setLinkReqd(true);
		clm[2].setName("clmItemIDLookup");
		clm[2].setDataType("ItemID");
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("ItemDescription");
		clm[3].setColumnBinding("Item_Description");
		clm[3].setSortReqd(false);
		clm[3].setName("clmItemDescription");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("LastCountedDate");
		clm[4].setColumnBinding("Last_Counted_Date");
		clm[4].setSortReqd(false);
		clm[4].setDataType("Date");
		clm[4].setName("clmLastCountedDate");	
		
		// Column 0 shows the trash icon and column 2 the lookup icon; every other column returns
		// null and gets no image.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				if(columnIndex == 0)
					return "TrashIcon";
				if(columnIndex == 2)
					return "Lookup";
				return null;
			}
		});
		
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// Description and last counted date are shaded as read-only, which matches
				// allowModify accepting only the item ID.
				if(columnIndex == 3 || columnIndex == 4)
					return "NonEditableCell";
				return null;
			}
		 });
		
     
		// Only column 1 gets a text editor; every other entry stays null.
		String[] editors = new String[this.tblCountSheet.getColumnCount()];
		editors[1] = "YRCTextBoxCellEditor";
		
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public void linkSelected(Object element, int columnIndex) {
                Element ele = (Element) element;
				// Lookup link: opens the inventory search, then reads the chosen item as soon as
				// open returns.
				if(columnIndex == 2)
				{		SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",new Shell(Display.getDefault()), true,0);
				        YRCDialog dialog = new YRCDialog(itmSearchList, 750, 500, "ITMLKPTITLE", "AppIcon");
                        dialog.open();
                        Element selectedItemElem = itmSearchList.getElemSelectedItem();
                        
                        // For a non-empty row, the old ItemID error mark is cleared, processItem
                        // fills the row from the chosen item's ItemID, and update redraws the
                        // ItemID cell; focus then moves on either way.
                        if(!YRCPlatformUI.isVoid(ele)){
                           
                                tableCellModifier.removeFromError(ele,"@" + "ItemID");
                                myBehavior.processItem(ele, YRCXmlUtils.getAttribute(selectedItemElem,"ItemID"));
                                tableCellModifier.update(ele,new String[]{"ItemID"});
                        }
                        
                           tableCellModifier.moveToNextEditableCell();
				}
				// Trash link: the behavior removes the row element that backs the clicked row.
				if(columnIndex == 0)
				{
					myBehavior.deleteTableRow((Element)element);
				}
				
			}
			// Mirrors the image provider so the link cursor appears only on the trash and lookup
			// columns; other columns return an empty theme.
			public String getLinkTheme(Object element, int columnIndex) {
				if(columnIndex == 2)
					return "Lookup";
				else if(columnIndex == 0)
					return "TrashIcon";
				else
					return "";
			}
			
		});
		
		// Created before it is handed to the binding; the link provider reaches it through this
		// field only at click time.
		tableCellModifier = new SOPManualRequestCellModifier();
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(false);
		tableBindingData.setCellTypes(editors);
		tableBindingData.setSourceBinding("ManualCountSheet:CountSheet/Items/Item");
		tableBindingData.setName(Table_Name);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setCellModifier(tableCellModifier);
		tblCountSheet.setData("YRCTableBindingDefination", tableBindingData);
		
	}
	
		/**
		 * Non-static so its validation can call the page's myBehavior.
		 */
		public class SOPManualRequestCellModifier extends YRCCellModifier2 {
			protected boolean allowModify(String property, String value,
					Element element) {
                // Properties arrive as attribute names prefixed with "@"; only "@ItemID" may be
                // edited, and every other property is refused.
                if (property.equals("@" + "ItemID"))
                {
				  return true;
                }
				return false;
			}

			protected String getModifiedValue(String property, String value,
					Element element) {
				// no specific modification in Value
				return value;
			}

			protected YRCValidationResponse validateModifiedValue(
					String property, String value, Element element) {
				// The response starts as status 1 with an empty message, and any earlier error on
				// this cell is cleared so that a corrected value does not keep its old mark.
				YRCValidationResponse response = new YRCValidationResponse(
						1, "");
				removeFromError(element, property);
				
				if(property.equals("@" + "ItemID"))
				{
					// an emptied item ID clears the row
					if (YRCPlatformUI.isVoid(value)){
                      // All three shown attributes are blanked, so the row becomes empty rather
                      // than being removed.
                      element.setAttribute("ItemID", "");
                      element.setAttribute("ItemDescription", "");  
                      element.setAttribute("LastCountedDate", "");
                      SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage(YRCPlatformUI.getString("SOP_Delete_Count_Item"));
                      return response;
					}
					else{
					int type = myBehavior.processItem(element, value);
					// 2 means the item is already on the count sheet
					if(type == 2)
					{
						// For example, processItem returning 2 gives status 3 with
						// "Duplicate_Count_Item"; any other return value gives status 1 and an
						// empty message.
						response.setStatusCode(3);
						response.setStatusMessage("Duplicate_Count_Item");
					}
					else
					{
						response.setStatusCode(1);
						response.setStatusMessage("");
					}
					return response;
				  }
				}
				// Reached for properties other than ItemID, returning the initial status 1
				// response.
				return response;
	  
	  }
	}

	/**
	 * This method returns the form Id of this form
	 * 
	 * @return
	 */
	public String getFormId() {
		return SOPCreateManualCountRequest.FORM_ID;
	}

	/**
	 * This method returns the root panel
	 * 
	 * @return
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}


	/**
	 * The root panel uses a one-column GridLayout, so the table panel, created first, sits above
	 * the button panel.
	 */
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		
		pnlRoot.setData("name", "pnlRoot");
		createPnlCountSheet();
		createComposite();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		// Return the HelpId
		return "";
	}

	/**
	 * This method initializes pnlCountSheet	
	 *
	 */
	private void createPnlCountSheet() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 1;
		gridLayout1.verticalSpacing = 1;
		gridLayout1.horizontalSpacing = 1;
		gridLayout1.marginHeight = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlCountSheet = new Composite(getRootPanel(), SWT.NONE);
		
		// The header is added before the table so it comes first in the panel's one-column grid;
		// the layout is set once both children exist.
		SOPUIUtil.addPanelHeader(pnlCountSheet, "SOP_Manual_Count_Table_Panel_Header_Title", "lblTablePanelHeader", "", 1);
		createTblCountSheet();
		pnlCountSheet.setLayout(gridLayout1);
		pnlCountSheet.setLayoutData(gridData);
		
	}

	/**
	 * This method initializes the button composite	
	 *
	 */
	private void createComposite() {
		GridLayout gridLayout = new GridLayout();
		// Two columns put Save and Print side by side, and END alignment pushes the pair to the
		// right edge.
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setLayoutData(gridData1);
		pnlButtons.setLayout(gridLayout);
		pnlButtons.setData("name", "pnlButtons");
		btnSave = new Button(pnlButtons, SWT.NONE);
		btnSave.setData("yrc:customType", "TaskComposite");
		btnSave.setText("btn_put_on_count");
		btnSave.setData("name", "btnSave");
		btnSave.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fires the same action id that setBindingForButtons stored on this button.
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPManualCountRequestSave");

			}
		});
		
	    btnPrint = new Button(pnlButtons, SWT.NONE);
	    btnPrint.setData("yrc:customType", "TaskComposite");
		btnPrint.setText("btn_put_on_count_sheet");
		btnPrint.setData("name", "btnPrint");
        btnPrint.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e) 
            {
            	// Fires the same action id that setBindingForButtons stored on this button.
            	YRCPlatformUI.fireAction("com.pelmevel.sop.SOPManualCountRequestPrint");
            }
        });
	}

	/**
	 * This method initializes table	
	 *
	 */
	private void createTblCountSheet() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		// FULL_SELECTION highlights the whole row, and HIDE_SELECTION hides the highlight when the
		// table loses focus.
		tblCountSheet = new Table(pnlCountSheet, SWT.HIDE_SELECTION | SWT.FULL_SELECTION);
		tblCountSheet.setHeaderVisible(true);
		tblCountSheet.setLayoutData(gridData2);
		tblCountSheet.setLinesVisible(true);
		TableColumn tableColumn = new TableColumn(tblCountSheet, SWT.NONE);
		// The 20-pixel fixed widths for columns 0 and 2 leave room only for the trash and lookup
		// icons.
		tableColumn.setWidth(20);
		tableColumn.setResizable(false);
		TableColumn tableColumn1 = new TableColumn(tblCountSheet, SWT.NONE);
		tableColumn1.setWidth(150);
		tableColumn1.setResizable(true);
		TableColumn tableColumn2 = new TableColumn(tblCountSheet, SWT.NONE);
		tableColumn2.setWidth(20);
		tableColumn2.setResizable(false);
		TableColumn tableColumn3 = new TableColumn(tblCountSheet, SWT.NONE);
		tableColumn3.setWidth(400);
		tableColumn3.setResizable(true);
		TableColumn tableColumn4 = new TableColumn(tblCountSheet, SWT.NONE);
		tableColumn4.setWidth(120);
		tableColumn4.setResizable(true);
		// The last counted date column is right-aligned.
		tableColumn4.setAlignment(SWT.RIGHT);
	}
 
	
		
	/**
	 * @param wizBehavior The wizBehavior to set.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * @return Returns the wizBehavior.
	 */
	public YRCWizardBehavior getWizBehavior() {
		return wizBehavior;
	}
public SOPCreateManualCountRequestBehavior getMyBehavior() {
		return myBehavior;
	}
	/**
	 * Swapping the behavior changes what later link clicks and cell validations call, since both
	 * read this field at event time.
	 */
	public void setMyBehavior(SOPCreateManualCountRequestBehavior myBehavior) {
		this.myBehavior = myBehavior;
	}
	/**
	 * Opens the cell editor for the given row element and "@"-prefixed property through the shared
	 * cell modifier.
	 */
	public void editElement(Element element,String property)
	{
		tableCellModifier.editCell(element,property);
	}
	public void setTableFocus()
	{
		Element eleSelectedItem;
		int nRowCount = tblCountSheet.getItemCount();
		// Targets the last row, so at least one row must exist; on an empty table getItem(-1)
		// throws.
		eleSelectedItem = (Element) tblCountSheet.getItem(nRowCount-1).getData();
		editElement(eleSelectedItem, "@" + "ItemID");
		
	}
	public SOPManualRequestCellModifier getmyCellModifier() {
		return tableCellModifier;
	}
	/**
	 * @return Returns the tblCountSheet.
	 */
	public Table getTblCountSheet() {
		return tblCountSheet;
	}
	/**
	 * @param tblCountSheet The tblCountSheet to set.
	 */
	public void setTblCountSheet(Table tblCountSheet) {
		// Only the field changes; the binding data and listeners stay on the table built in
		// createTblCountSheet.
		this.tblCountSheet = tblCountSheet;
	}
	public void initializeTableFocus()
	{
		
		// Needs at least one row; getItem(0) throws on an empty table.
		TableItem tableRow = tblCountSheet.getItem(0);
		Element eleSelectedLocation = null;
		eleSelectedLocation = (Element)tableRow.getData();
		// Starts editing the first row with an empty property, refreshes its ItemID cell, and then
		// lets the modifier move to the next editable cell.
		tableCellModifier.editCell(eleSelectedLocation, "");
		tableCellModifier.update(eleSelectedLocation,new String[]{"@" + "ItemID"});
		tableCellModifier.moveToNextEditableCell();
	}	
	
}
