/*
 * Builds the wizard page for recording a receipt with no expected document, and binds its widgets
 * to XML model paths. The page has a Source section with three radio choices (another store,
 * vendor, DC or plant), each with its own input. It also has a Receipt Info section with BOL and
 * trailer fields, an editable table of receipt lines, and a Confirm button. The constructor builds
 * the widgets, attaches binding definitions to them through setData, and then creates the page
 * behavior. Radio listeners enable or disable the matching inputs and clear error marks. The
 * table's cell modifier and link provider call the behavior to load item UOM lists, append a blank
 * row and delete rows.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.actions.SOPRecordBlindNext;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPVendorLookup;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The IYRCComposite methods near the end return the form ID, the root panel, the page behavior, a
 * null panel holder and an empty help ID.
 */
public class SOPRCVRecordBlindReceipt extends Composite implements	IYRCComposite {

	/**
	 * Theme key stored under "yrc:customType" on the panels and on the Confirm button.
	 */
	private static final String PANEL_BLUE_BG_THEME = "TaskComposite"; //$NON-NLS-N$
	/**
	 * Theme key stored under "yrc:customType" on the three source radio buttons.
	 */
	private static final String DISPLAY_TEXT_THEME = "DisplayText"; //$NON-NLS-N$
	/** Form ID */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizardpages.SOPRCVRecordBlindReceipt"; //$NON-NLS-N$

	/** Root panel */
	private Composite pnlRoot = null;
	/**
	 * Two-column container that places the Source panel and the Receipt Info panel side by side.
	 */
	private Composite pnlOtherInfo = null;
	/** Panel for the Table */
	private Composite pnlItemTables = null;
	
	/** Panel for the Button */
	private Composite pnlButtonHolder = null;
	
	
	
	/**
	 * Three-column grid in which each source option takes one row: radio button, input field, then
	 * lookup button or nothing.
	 */
	private Composite pnlFromStore = null;

	/** Panel "Bol Order" */
	private Composite pnlBolOrder = null;

	/** Table for the products*/
	private Table tblItems = null;
	/** Button for "Another Store"  */
	private Button  rdbtnAnotherStore = null;
	/** Text for "Another Store"  */
	protected Text txtAnotherStore = null;
	/** Button "Lookup" for another store*/
	private Button btnAnotherStore = null;
	/** Radio button for Vendor */
	private Button rdbtnVendor = null;
	/** Text field for vendor */
	protected Text txtVendor = null;
	/** Button lookup for vendor */
	private Button btnVendorLookup = null;
	/** For RDC or plant*/
	private Button rdbtnRDCorPlant = null;	
	/** Combo for the replenishment DC */
	private Combo cmbReplenishmentDC = null;
	/** Text field for bol no*/
	private Text txtBolNo = null;
	
	/** Label for Trailer No */
	private Label lblTrailerNo= null;	
	/** text for trailer No */
	private Text txtTrailerNo= null;
	
	
	/** Label for bol No */
	private Label lblBolNo = null;
	/** Button Confirm */
	private Button btnConfirm = null;	
		
	/** Behavior of the form */
	private SOPRCVRecordBlindReceiptBehavior myBehavior;
	/** Behavior of the wizard */
	private YRCWizardBehavior wizBehavior;
	
	protected boolean todayOrBefore = false;
	/**
	 * Mirrors the DC radio's selection as of its last selection event.
	 */
	private boolean isDcChosen = false;	
	/**
	 * Starts true to match the store radio, which is selected when it is created; setRadioSetting
	 * reads it.
	 */
	private boolean isStoreTransfers= true;
	private boolean isVendorShipments = false;
	/**
	 * Kept in a field so the link provider can push an ItemID picked from the lookup through the
	 * same modifier that handles typed edits.
	 */
	public RecordBlindReceiptCellModifier myCellModifier;
	
	/**
	 * The store radio listener sets this false, the vendor listener sets it true, and the DC
	 * listener sets it true.
	 */
	protected boolean rdbtnAnotherStoreSelected = false;	
	/**
	 * The store radio listener sets this true, the vendor listener sets it false, and the DC
	 * listener sets it true.
	 */
	public boolean rdbtnVendorSelected = false;	
	
	
	/**
	 * Creates the page and its behavior.
	 * @param parent
	 * @param style
	 */
	public SOPRCVRecordBlindReceipt(Composite parent, int style) {
		// Widgets must exist before setBindingForComponents runs, because it dereferences every
		// bound field.
		super(parent, style);
		initialize();
		setBindingForComponents();
		// The behavior is created last and receives this composite and FORM_ID. The listeners and
		// cell modifier reach myBehavior only when events fire, after construction has finished.
		this.myBehavior = new SOPRCVRecordBlindReceiptBehavior(this, FORM_ID);
	}
	
	/**
	 * Sets the binding data for all the bindable components on this screen
	 * 
	 */
	private void setBindingForComponents() {
		// All three radio buttons write to the same target attribute, radioSelection, each with
		// its own checked value, so the attribute records which source is chosen.
		YRCButtonBindingData radioBindingData = new YRCButtonBindingData();
		radioBindingData
				.setTargetBinding("ConfirmShipment:Shipment/@radioSelection"); //$NON-NLS-N$
		radioBindingData.setCheckedBinding("ShipFromStore"); //$NON-NLS-N$
		radioBindingData.setName("rdbtnAnotherStore"); //$NON-NLS-N$
		this.rdbtnAnotherStore.setData("YRCButtonBindingDefination", radioBindingData); //$NON-NLS-N$
				
		//for Vendor radio button
		radioBindingData = new YRCButtonBindingData();
		radioBindingData
				.setTargetBinding("ConfirmShipment:Shipment/@radioSelection"); //$NON-NLS-N$
		radioBindingData.setCheckedBinding("ShipFromVendor"); //$NON-NLS-N$
		radioBindingData.setName("rdbtnVendor"); //$NON-NLS-N$
		this.rdbtnVendor.setData("YRCButtonBindingDefination", radioBindingData); //$NON-NLS-N$
		
		
		
		//radio button for RDC or plant
		radioBindingData = new YRCButtonBindingData();
		radioBindingData
				.setTargetBinding("ConfirmShipment:Shipment/@radioSelection"); //$NON-NLS-N$
		radioBindingData.setCheckedBinding("ShipFromDC"); //$NON-NLS-N$
		radioBindingData.setName("rdbtnRDCorPlant"); //$NON-NLS-N$
		this.rdbtnRDCorPlant.setData("YRCButtonBindingDefination", radioBindingData); //$NON-NLS-N$
		

				
		//for bol No
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Source and target are the same path, so the BOL number is read from and written back to
		// the same Shipment attribute.
		textBindingData
				.setSourceBinding("ConfirmShipment:Shipment/@BolNo"); //$NON-NLS-N$
		textBindingData
				.setTargetBinding("ConfirmShipment:Shipment/@BolNo"); //$NON-NLS-N$
		textBindingData.setName("txtBolNo"); //$NON-NLS-N$
		this.txtBolNo.setData("YRCTextBindingDefination", textBindingData); //$NON-NLS-N$

		//for another Store
		textBindingData = new YRCTextBindingData();
		textBindingData
			.setSourceBinding("ConfirmShipment:Shipment/@ShipFromStore"); //$NON-NLS-N$
		textBindingData
			.setTargetBinding("ConfirmShipment:Shipment/@ShipFromStore"); //$NON-NLS-N$
		textBindingData.setName("txtAnotherStore"); //$NON-NLS-N$
		this.txtAnotherStore.setData("YRCTextBindingDefination", textBindingData); //$NON-NLS-N$
		
		//for vendor
		textBindingData = new YRCTextBindingData();
		textBindingData
			.setSourceBinding("ConfirmShipment:Shipment/@ShipFromVendor"); //$NON-NLS-N$
		textBindingData
			.setTargetBinding("ConfirmShipment:Shipment/@ShipFromVendor"); //$NON-NLS-N$
		textBindingData.setName("txtVendor"); //$NON-NLS-N$
		this.txtVendor.setData("YRCTextBindingDefination", textBindingData); //$NON-NLS-N$
		
		//Trailer Number
		textBindingData = new YRCTextBindingData();
		textBindingData
			.setSourceBinding("ConfirmShipment:Shipment/@TrailerNo"); //$NON-NLS-N$
		textBindingData
			.setTargetBinding("ConfirmShipment:Shipment/@TrailerNo"); //$NON-NLS-N$
		textBindingData.setName("txtTrailerNo"); //$NON-NLS-N$
		this.txtTrailerNo.setData("YRCTextBindingDefination", textBindingData); //$NON-NLS-N$



		//for Replenishment DC
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		// Organization nodes fill the DC combo, which shows @Description and stores @NodeOrgCode
		// into ShipFromDC. The DC radio listener calls callApi("GetOrganizationList"), whose name
		// matches this output.
		comboBindingData.setListBinding("GetOrganizationList_Output:OrganizationList/Organization/Node");
		comboBindingData.setDescriptionBinding("@Description");
		comboBindingData.setCodeBinding("@NodeOrgCode");
		comboBindingData.setTargetBinding("ConfirmShipment:Shipment/@ShipFromDC");
		comboBindingData.setLocalized(true);
		
		comboBindingData.setName("cmbReplenishmentDC"); //$NON-NLS-N$
		cmbReplenishmentDC.setData("YRCComboBindingDefination", comboBindingData); //$NON-NLS-N$
		
		

		//buttons

				YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
				buttonBindingData.setActionId(SOPRecordBlindNext.ACTION_ID);
				buttonBindingData.setName("btnConfirm"); //$NON-NLS-N$
				btnConfirm.setData("YRCButtonBindingDefination",buttonBindingData);
		
				//ProductTable
				
				YRCTableBindingData tableBindingData = new YRCTableBindingData();
				// The array is sized from the table's real column count, so the eight columns
				// built in createTblExpctdReceiptFrShipments must already exist. With fewer than
				// eight, the assignments below would throw ArrayIndexOutOfBoundsException.
				YRCTblClmBindingData[] columns  = new YRCTblClmBindingData[tblItems.getColumnCount()];
				
				// Column 0 carries no data attribute and no header text; it is a link cell that
				// shows the trash icon and deletes its row.
				columns[0] = new YRCTblClmBindingData();
				columns[0].setAttributeBinding("Trash");
				columns[0].setColumnBinding("");
				columns[0].setSortReqd(false);
				columns[0].setName("clmTrash");
				columns[0].setLinkReqd(true);
				
				columns[1] = new YRCTblClmBindingData();
				columns[1].setAttributeBinding("@ItemID");
				columns[1].setColumnBinding("RCV_REC_BLIND_ItemID");
				columns[1].setSortReqd(false);
				columns[1].setName("clmItemID");
				
				columns[2] = new YRCTblClmBindingData();
				// Column 2 is a link cell with no header that opens the item search dialog.
				columns[2].setAttributeBinding("ItemIDlookup");
				columns[2].setColumnBinding("");
				columns[2].setSortReqd(false);
				columns[2].setName("clmItemIDlookup");
				columns[2].setLinkReqd(true);
				
				columns[3] = new YRCTblClmBindingData();
				columns[3].setAttributeBinding("@Description");
				columns[3].setColumnBinding("RCV_REC_BLIND_Description");
				columns[3].setSortReqd(false);
				columns[3].setName("clmDescription");
				
				columns[4] = new YRCTblClmBindingData();
				columns[4].setAttributeBinding("@ReceivedQty");
				columns[4].setColumnBinding("Received");
				columns[4].setDataType("Quantity");
				columns[4].setSortReqd(false);
				columns[4].setName("clmReceivedQty");
				
				columns[5] = new YRCTblClmBindingData();
				columns[5].setAttributeBinding("@ReceivedUOM");
				columns[5].setColumnBinding("RCV_REC_BLIND_UOM");
				columns[5].setSortReqd(false);
				columns[5].setName("clmReceivedUOM");
				// Shows the UOM description looked up by SOPDomUtils instead of the raw
				// ReceivedUOM code.
				columns[5].setLabelProvider(new IYRCTableColumnTextProvider() {
                    public String getColumnText(Element ele) {
						return SOPDomUtils.getInstance().getUomDescription(ele, "ReceivedUOM");
                    }
				});
				
				
				// The base quantity column has an empty header key and, like column 4, is typed as
				// Quantity.
				columns[6] = new YRCTblClmBindingData();
				columns[6].setAttributeBinding("@ReceivedBaseQty");
				columns[6].setColumnBinding("");
				columns[6].setDataType("Quantity");
				columns[6].setSortReqd(false);
				columns[6].setName("clmReceivedBaseQty");
				
				columns[7] = new YRCTblClmBindingData();
				columns[7].setAttributeBinding("@ReceivedBaseUOM");
				columns[7].setColumnBinding("RCV_REC_BLIND_UOM");
				columns[7].setSortReqd(false);
				columns[7].setName("clmReceivedBaseUOM");
				columns[7].setLabelProvider(new IYRCTableColumnTextProvider() {
                    public String getColumnText(Element ele) {
						return SOPDomUtils.getInstance().getUomDescription(ele, "ReceivedBaseUOM");
                    }
				});
				
				
				
				// Column 3 (description) is themed as non-editable and columns 4 to 7 as editable;
				// columns 0 to 2 get an empty theme.
				tableBindingData.setColorProvider(new IYRCTableColorProvider() {
                    public String getColorTheme(Object element, int index) {
                    	if (index == 3) 
                    		return "NonEditableCell"; 
                    	else if (index == 5 || index == 6 
								|| index == 7 || index == 4) {
							return "EditableColumn"; 
						} else {
							return "";
                    	}
						
                    }
				});
				
				
				//combo for received UOM
				YRCComboBindingData myBindingData = new YRCComboBindingData();
				// Each UOM cell offers the row's ItemUOM entries, storing UnitOfMeasure and
				// showing the nested master description. The list name matches the
				// callGetItemUomList calls made when an ItemID is entered.
				myBindingData.setListBinding("GetItemUOMList_Output:ItemUOMList/ItemUOM");
				myBindingData.setMandatory(true);
				myBindingData.setCodeBinding("UnitOfMeasure");
				myBindingData.setDescriptionBinding("/ItemUOMMaster/@Description");
				myBindingData.setTargetBinding("UnitOfMeasure");
				myBindingData.setLocalized(true);
				myBindingData.setMandatory(true);			
				columns[5].setBindingData(myBindingData);
				
				
				//	combo for received base UOM
				myBindingData = new YRCComboBindingData();
				myBindingData.setListBinding("GetItemUOMList_Output:ItemUOMList/ItemUOM");
				myBindingData.setMandatory(true);
				myBindingData.setCodeBinding("UnitOfMeasure");
				myBindingData.setDescriptionBinding("/ItemUOMMaster/@Description");
				myBindingData.setTargetBinding("UnitOfMeasure");
				myBindingData.setLocalized(true);
				myBindingData.setMandatory(true);			
				columns[7].setBindingData(myBindingData);				

				// Icons are drawn only for the trash column 0 and the lookup column 2; null means
				// no image elsewhere.
				tableBindingData.setImageProvider(new IYRCTableImageProvider() {
					public String getImageThemeForColumn(Object targetBindingPath,
							int columnIndex) {
						if (columnIndex == 0)
							return "TrashIcon"; 
						else if (columnIndex == 2)
							return "Lookup"; 
						else
							return null;
					}
				});
				
				
		// Created before setCellModifier so the table and the link provider share this one
		// instance.
		this.myCellModifier = new RecordBlindReceiptCellModifier();
       			
				tableBindingData.setCellModifier(this.myCellModifier);	
				

		  
				tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
				public void linkSelected(Object element, int columnIndex) {
					// Lookup click: opens the inventory search wizard in a 750x500 dialog and
					// reads its selection after open and close have run.
					if (columnIndex == 2) {
						SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard", pnlRoot, true, 0);
						YRCDialog dialog = new YRCDialog(itmSearchList, 750, 500, "ITMLKPTITLE", "");
						dialog.open();
						dialog.close(); 
						Element eleSelectedItem = itmSearchList.getElemSelectedItem();
						// A blank ItemID from the selection leaves the row unchanged.
						if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleSelectedItem, "ItemID"))) {
							String value = YRCXmlUtils.getAttribute(eleSelectedItem, "ItemID");
							YRCXmlUtils.setAttribute((Element) element, "ItemID", value);
							// The modifier is told that ItemID changed, and the behavior is asked
							// for the item's UOM list so the UOM combos can be filled.
							myCellModifier.update((Element) element, new String[]{"ItemID"});
							myBehavior.callGetItemUomList(value, (Element) element);
							
							//create a new table row to input next line data
							if(tblItems.getItem(tblItems.getItemCount()-1).getData().equals(element)){
								myBehavior.addTableRows("tblItems", 1);
							}
						}
					}	
					
					// The trash column removes the clicked row through the behavior.
					if (columnIndex == 0){
						myBehavior.deleteSelectedItem((Element)element);
					}					
				}
				
					// Gives the link cells the same themes as the image provider: Lookup for
					// column 2, TrashIcon for column 0.
					public String getLinkTheme(Object element, int columnIndex) {
						if(columnIndex == 2){
							return "Lookup";
						}	
						if(columnIndex==0)
						{
							return "TrashIcon";
						}
						return "";
					}
				});
				tableBindingData.setCellModifierRequired(true);
				
				
				// Editors are set for columns 1 and 4 to 7. Entries 0, 2 and 3 stay null: the
				// first two are link cells and the third is the description.
				String[] protoTypes = new String[tblItems.getColumnCount()];
				protoTypes[1] = "YRCTextBoxCellEditor";
				protoTypes[4] = "YRCTextBoxCellEditor";
				protoTypes[5] = "YRCComboBoxCellEditor";
				protoTypes[6] = "YRCTextBoxCellEditor";
				protoTypes[7] = "YRCComboBoxCellEditor";
				
				
				
				tableBindingData.setCellTypes(protoTypes);				
				tableBindingData.setTblClmBindings(columns);
				tableBindingData.setKeyNavigationRequired(true);
				
				
				// Rows are read from the RecordBlind model's receipt lines and written under
				// /Receipt/ReceiptLines/ReceiptLine.
				tableBindingData.setTargetBinding("/Receipt/ReceiptLines/ReceiptLine");
				tableBindingData.setSourceBinding("RecordBlind:Receipt/ReceiptLines/ReceiptLine");
				tableBindingData.setTblClmBindings(columns);
				tableBindingData.setName("tblItems"); //$NON-NLS-N$
				this.tblItems.setData("YRCTableBindingDefination", tableBindingData); //$NON-NLS-N$
		
		
		
	}
	
	
	
	
	
	/** Table Cell Modifier for the receipt lines table */
	public class RecordBlindReceiptCellModifier extends IYRCCellModifier {


		public RecordBlindReceiptCellModifier() {
			super();			
		}

		
		/**
		 * For any UOM property, the behavior sets the combo model from this row before editing, so
		 * the combo lists this row's item units. Every property may be edited, since this always
		 * returns true.
		 */
		protected boolean allowModify(String property, String value, Element element) {
			if (property.equals("@ReceivedUOM") || property.equals("@ReceivedBaseUOM") || property.equals("@DamagedUOM") || property.equals("@DamagedBaseUOM")) {
				myBehavior.setModelForCombo(element);
			}
			return true;	
		}

		/**
		 * allowModifiedValue
		 * @param property
		 * @param value
		 * @param element
		 * @return int
		 */
		protected int allowModifiedValue(String property, String value, Element element) {

			// Return codes: 1 goes with each refusal (a blank ItemID, or an invalid or negative
			// quantity), and 0 accepts.
			if ("@ItemID".equals(property)) { 
				if(!YRCPlatformUI.isVoid(value)){
					// A non-blank ItemID loads that item's UOM list, and editing the last row
					// appends a new blank row.
					myBehavior.callGetItemUomList(value, element);
					if (tblItems.getItem(tblItems.getItemCount()-1).getData().equals(element)){
						myBehavior.addTableRows("tblItems", 1);
					}
				} else {
					return 1;
				}
			} else if (property.equalsIgnoreCase("@ReceivedUOM")) {
				double receivedQty = 0;
				String strReceivedQty = element.getAttribute("ReceivedQty");
				
				try {
					if (YRCPlatformUI.isVoid(strReceivedQty))
						return 0;
					else {
						receivedQty = Double.parseDouble(strReceivedQty);
					}
				} catch (java.lang.Exception ex) {
					YRCPlatformUI.showError("ERROR", "Invalid_Received_Qty");
					return 1;
				}
				if (receivedQty < 0.0) {
					YRCPlatformUI.showError("ERROR", "Negative_Received_Qty");
					return 1;
				}
			} else
			// Received Base Quantity field
			if (property.equalsIgnoreCase("@ReceivedBaseUOM")) {
				double receivedBaseQty = 0;
				String strReceivedBaseQty = element.getAttribute("ReceivedBaseQty");

				try {
					// A blank base quantity is accepted. On the last row it also appends a row and
					// resets the item UOM model; for example, 2 rows become 3.
					if (YRCPlatformUI.isVoid(strReceivedBaseQty)) {
						if (tblItems.getItem(tblItems.getItemCount()-1).getData().equals(element)){						
							myBehavior.addTableRows("tblItems", 1);
							myBehavior.setItemUOMModel();
							return 0;
						} else {
							return 0;
						}
					}					
					else {
						receivedBaseQty = Double.parseDouble(strReceivedBaseQty);
					}
				} catch (java.lang.Exception ex) {
					YRCPlatformUI.showError("ERROR", "Invalid_Received_Qty");
					return 1;
				}
				if (receivedBaseQty < 0.0) {
					YRCPlatformUI.showError("ERROR", "Negative_Received_Qty");
					return 1;
				}
				// A valid base quantity on the last row is accepted here.
				if (tblItems.getItem(tblItems.getItemCount()-1).getData().equals(element))
					return 0;
			} 
			if (property.equalsIgnoreCase("@ReceivedBaseUOM")) {
				if (tblItems.getItem(tblItems.getItemCount()-1).getData().equals(element)){
					myBehavior.addTableRows("tblItems", 1);
					myBehavior.setItemUOMModel();
					return 0;
				}
			}
			return 0;
		}
			
			

		/**
		 * Values are stored exactly as entered or selected.
		 */
		protected String getModifiedValue(String property, String value, Element element) {
			return value;
		}
		
	} 
		
		
	
	
	
	
	
	
	

	
	
	
	/**
	 * Set up the composite
	 */
	private void initialize() {
		// FillLayout makes pnlRoot fill this composite; 800x600 is the initial size.
		this.setLayout(new FillLayout());
		createPnlRoot();
		this.setSize(new Point(800, 600));

	}

	/**
	 * createPnlRoot This is main panel on which all the other panels as well as
	 * controls are contained.
	 */
	private void createPnlRoot() {
		// Single-column grid that stacks the three sections top to bottom, in the order of the
		// calls below.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-N$
		pnlRoot.setData("yrc:customType", PANEL_BLUE_BG_THEME);

		createPnlSearchCriteria();
		createPnlSearchResults();
		createPnlButtonHolder();
	}
	

	/**
	 * Display the panel holding the source and receipt info sections
	 */
	private void createPnlSearchCriteria() {

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;

		
		// Holds the Source and Receipt Info panels; it fills the width but does not take extra
		// height.
		pnlOtherInfo = new Composite(pnlRoot, SWT.NONE);
		pnlOtherInfo.setLayoutData(gridData);
		pnlOtherInfo.setData("name", "pnlOtherInfo"); //$NON-NLS-N$
		pnlOtherInfo.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		createPnlSearchFor();
		pnlOtherInfo.setLayout(gridLayout);
		createPnlExpectedBtw();
		
		
	}
	
	
	/**
	 * createPnlSearchResults
	 * This is the panel on which the items table is placed
	 */
	private void createPnlSearchResults() {
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// Only this panel grabs extra vertical space, so the table takes the height the other
		// sections leave.
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		
		pnlItemTables = new Composite(pnlRoot, SWT.NONE);
		pnlItemTables.setData("name", "pnlSearchResults"); //$NON-NLS-N$
		pnlItemTables.setLayoutData(gridData);
		pnlItemTables.setLayout(gridLayout);
		pnlItemTables.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		
		createTblExpctdReceiptFrShipments();
		
		
	}

	
	/** 
	 * 
	 * Displays panel for the button.
	 */
	private void createPnlButtonHolder() {
		GridData buttonHolderGridData = new GridData();
		// END alignment pushes the Confirm button to the right edge of the full-width holder.
		buttonHolderGridData.horizontalAlignment = GridData.END;
		buttonHolderGridData.grabExcessHorizontalSpace = true;
		buttonHolderGridData.verticalAlignment = GridData.CENTER;
		GridLayout buttonHolderLayout = new GridLayout();
		buttonHolderLayout.numColumns = 1;
		buttonHolderLayout.marginWidth = 5;
		buttonHolderLayout.marginHeight = 5;
		GridData buttonHolderData = new GridData();
		buttonHolderData.horizontalAlignment = GridData.FILL;
		buttonHolderData.grabExcessHorizontalSpace = true;
		buttonHolderData.grabExcessVerticalSpace = false;
		buttonHolderData.verticalAlignment = GridData.CENTER;
		
		pnlButtonHolder = new Composite(pnlRoot, SWT.NONE);
		pnlButtonHolder.setLayoutData(buttonHolderData);
		pnlButtonHolder.setLayout(buttonHolderLayout);
		btnConfirm = new Button(pnlButtonHolder, SWT.NONE);
		btnConfirm.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnConfirm.setText("REC_BLIND_Confirm");
		btnConfirm.setLayoutData(buttonHolderGridData);
		btnConfirm.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnConfirm.setData("name", "btnConfirm");		
				
		pnlButtonHolder.setData("name", "pnlButtonHolder"); //$NON-NLS-N$
		pnlButtonHolder.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		
		/** Add the necessary event listener */
		btnConfirm.addSelectionListener(new SelectionAdapter() {
			/** Triggers the action */
			public void widgetSelected(SelectionEvent arg0) {
				// Fires the same action ID that is bound to btnConfirm in setBindingForComponents.
				YRCPlatformUI.fireAction(SOPRecordBlindNext.ACTION_ID);
			}
		});		
		
	}	
	
	/** 
	 * Button confirm. action
	 * 
	 */
	public void doConfirmAction() {
			// Requires setWizBehavior to have been called first, because getWizardBehavior returns
			// the stored field as is.
			getWizardBehavior().showNextPage();
	}	
	
	
	
	/**
	 * Display the panel for the "Source" section
	 */
	private void createPnlSearchFor() {
		
		GridLayout gridLayout = new GridLayout();
		// Three columns per row (radio, input, lookup button), and the section header spans all
		// three.
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 5;
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.BEGINNING;
		
	    GridData spinnerTextData = new GridData();
	    spinnerTextData.widthHint = 100;
	    
	    GridData spinnerTextVendorData = new GridData();
	    spinnerTextVendorData.widthHint = 100;

	    GridData gdStoreRadio = new GridData();
	    gdStoreRadio.horizontalSpan = 1;
	    gdStoreRadio.horizontalIndent = 5;
	    
	    GridData gdCmbData = new GridData();
	    gdCmbData.widthHint = SWT.DEFAULT;
	    gdCmbData.verticalAlignment = GridData.CENTER;
	    gdCmbData.horizontalAlignment = GridData.FILL;
	    
		GridData gdRdcRadio = new GridData();
	    gdRdcRadio.horizontalIndent = 5;
	    
		GridData gdVendorRadio = new GridData();
	    gdVendorRadio.horizontalIndent = 5;
	    
	    GridData gdStoreText = new GridData();
	    gdStoreText.horizontalIndent = 0;
	    
	    
	    pnlFromStore = new Composite(pnlOtherInfo, SWT.NONE);
	    
	    pnlFromStore.setLayoutData(gridData);
	    pnlFromStore.setLayout(gridLayout);
	    pnlFromStore.setData("name", "pnlSearchFor");
	    SOPUIUtil.addPanelHeader(pnlFromStore, "Source", "pnlFromStore", "", 3);
	    
	    
	    
	    
	    rdbtnAnotherStore = new Button(pnlFromStore, SWT.RADIO);
	    rdbtnAnotherStore.setText("RCV_REC_BLIND_Another_Store");
	    // The store option is selected at start, matching isStoreTransfers = true.
	    rdbtnAnotherStore.setSelection(true);
	    rdbtnAnotherStore.setLayoutData(gdStoreRadio);
	    rdbtnAnotherStore.addSelectionListener(new SelectionAdapter() {

	        public void widgetSelected(SelectionEvent e){

	        	// In SWT, radio buttons in one parent are exclusive, and both the button being
	        	// cleared and the one being set get a selection event. getSelection therefore
	        	// tells setRadioSetting whether to enable or clear the store inputs.
	        	isStoreTransfers = rdbtnAnotherStore.getSelection();
	        	setRadioSetting();
	            rdbtnAnotherStoreSelected=false;
	            rdbtnVendorSelected=true;
	            removeFromError();
	            
	        }

	    }); 

	    rdbtnAnotherStore.setData("name", "rdbtnStoreTransfers"); //$NON-NLS-N$
	    rdbtnAnotherStore.setData("yrc:customType", DISPLAY_TEXT_THEME); //$NON-NLS-N$

	 
	    
	    txtAnotherStore = new Text(pnlFromStore, SWT.BORDER);
	    txtAnotherStore.setLayoutData(spinnerTextData);
		this.txtAnotherStore.addFocusListener(new FocusListener() 
		{
			public void focusGained(FocusEvent e) 
			{
				
			}
			
			public void focusLost(final FocusEvent e) 
			{
				// getActiveShell returns null when no shell of this display is active, so
				// validation is skipped when focus leaves the application.
				if(Display.getCurrent().getActiveShell() != null)
				{
					// The braces below are a plain block, not an else, so store validation runs
					// whether or not the text is empty; an empty text also has its error mark
					// cleared.
					if ("".equals(txtAnotherStore.getText()))
						myBehavior.removeFieldInError(txtAnotherStore);
					
					{
						doStoreValidation();
					}			
				}
			}
		});	
	    
	    
	    
		GridData gdStore = new GridData();
		gdStore.heightHint = 20;
		gdStore.widthHint = 20;
		btnAnotherStore = new Button(pnlFromStore,SWT.NONE);
		btnAnotherStore.setLayoutData(gdStore);
		btnAnotherStore.setLayoutData(gdStore);
		btnAnotherStore.setData("name", "lblAnotherStore");
		btnAnotherStore.setImage(new Image(Display.getCurrent(), getClass().getResourceAsStream("/icons/lookup.gif")));
		btnAnotherStore.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// The lookup fills the store text, and its error mark is cleared afterward.
				getStoreFromLookup();
				myBehavior.removeFieldInError(txtAnotherStore);
			}
		});				
		
		
	    
	    rdbtnVendor = new Button(pnlFromStore, SWT.RADIO);
		rdbtnVendor.setText("RCV_REC_BLIND_Vendor");
		rdbtnVendor.setLayoutData(gdVendorRadio);

		rdbtnVendor.addSelectionListener(new SelectionAdapter() {
	        public void widgetSelected(SelectionEvent e){
	            
	        	// This listener also runs when the vendor radio is cleared. In that case the
	        	// vendor field is emptied and disabled; when the radio is set, the vendor inputs
	        	// are enabled and the store and DC inputs are disabled.
	        	isVendorShipments = rdbtnVendor.getSelection();
	        	if(isVendorShipments==false)
	        	{
	        		txtVendor.setText("");
	        		txtVendor.setEnabled(false);
	        		btnVendorLookup.setEnabled(false);
	        		removeFromError();	        		
	        	}
	        	else
	        	{
	        		txtVendor.setEnabled(true);
	        		btnVendorLookup.setEnabled(true);
	        		rdbtnAnotherStoreSelected=true;
	        		rdbtnVendorSelected=false;
	        		txtAnotherStore.setEnabled(false);
	        		cmbReplenishmentDC.setEnabled(false);
	    			btnAnotherStore.setEnabled(false);
	    			removeFromError();
	    			
	        	}	            
	        }
	    }); 
		
		rdbtnVendor.setData("yrc:customType", DISPLAY_TEXT_THEME);
		rdbtnVendor.setData("name", "rdbtnVendor");

		txtVendor = new Text(pnlFromStore, SWT.BORDER);
        txtVendor.setEditable(true);
        txtVendor.setLayoutData(spinnerTextVendorData);
        txtVendor.setData("name", "txtVendor");
        
        
		this.txtVendor.addFocusListener(new FocusListener() 
		{
			public void focusGained(FocusEvent e) 
			{
				
			}
			
			public void focusLost(final FocusEvent e) 
			{
				if(Display.getCurrent().getActiveShell() != null)
				{
					// As with the store field, the braces are a plain block, so vendor validation
					// runs whether or not the text is empty.
					if ("".equals(txtVendor.getText()))
						myBehavior.removeFieldInError(txtVendor);
					{
						doVendorValidation();
					}			
				}
			}
		});			 

		
		GridData gdVendor = new GridData();
		gdVendor.heightHint = 20;
		gdVendor.widthHint = 20;
		btnVendorLookup = new Button(pnlFromStore,SWT.NONE);
		btnVendorLookup.setLayoutData(gdVendor);
		// Starts disabled because the store option is selected at start.
		btnVendorLookup.setEnabled(false);
		btnVendorLookup.setLayoutData(gdStore);
		btnVendorLookup.setImage(new Image(Display.getCurrent(), getClass().getResourceAsStream("/icons/search.gif")));
		btnVendorLookup.setData("name", "btnVendorLookup");
		btnVendorLookup.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent arg0) {
				
				// Shows the vendor lookup in a 750x500 dialog and copies the chosen
				// SellerOrganizationCode into the vendor field.
				SOPVendorLookup vendorLookUp = new SOPVendorLookup(pnlRoot,SWT.NONE);
				
				YRCDialog dialog = new YRCDialog(vendorLookUp, 750, 500, "VENDORLKPTITLE", "");
				dialog.open();
				dialog.close(); 
				Element eleSelectedVendor = vendorLookUp.getElemSelectedVendor(); 
				txtVendor.setText(YRCXmlUtils.getAttribute(eleSelectedVendor, "SellerOrganizationCode"));
				myBehavior.removeFieldInError(txtVendor);				
			}
		});


		//Button for Replenishment DC or Plant
		rdbtnRDCorPlant = new Button(pnlFromStore, SWT.RADIO );
		rdbtnRDCorPlant.setText("RCV_REC_BLIND_RDC_Plant");
		rdbtnRDCorPlant.setLayoutData(gdRdcRadio);
 		rdbtnRDCorPlant.addSelectionListener(new SelectionListener() 
 		{    
        	public void widgetSelected(SelectionEvent e){
				// When selected, the DC radio enables only the combo, disables the store and
				// vendor inputs, and loads the organization list. When cleared, it disables the
				// combo and resets it to index 0.
				isDcChosen = rdbtnRDCorPlant.getSelection();
				if (isDcChosen){               
            			cmbReplenishmentDC.setEnabled(true);	
						txtVendor.setEnabled(false);
						btnVendorLookup.setEnabled(false);
						txtAnotherStore.setEnabled(false);
    					btnAnotherStore.setEnabled(false);
    					rdbtnAnotherStoreSelected=true;
    					rdbtnVendorSelected=true;
        				myBehavior.callApi("GetOrganizationList");
        	            removeFromError();
				} else {

    					cmbReplenishmentDC.setEnabled(false);                        		 
    					cmbReplenishmentDC.select(0);
    					removeFromError();
				}             
        	}                                                                   

			// SelectionListener requires this method; default selection is ignored.
			public void widgetDefaultSelected(SelectionEvent e) {}    
		});		 


		rdbtnRDCorPlant.setData("name", "rdbtnReplenishmentDC"); //$NON-NLS-N$
		rdbtnRDCorPlant.setData("yrc:customType", DISPLAY_TEXT_THEME); //$NON-NLS-N$


		  	
		// Read-only and disabled until the DC radio is selected; its items come from the combo
		// binding.
		cmbReplenishmentDC = new Combo( pnlFromStore, SWT.READ_ONLY);
		cmbReplenishmentDC.setEnabled(false);
		cmbReplenishmentDC.setLayoutData(gdCmbData);
		cmbReplenishmentDC.setData("name", "cmbReplenishmentDC"); //$NON-NLS-N$
		
		
	}
	
	
	
	/**
	 * removeFromError
	 */
	private void removeFromError() {
		//All three are controls in this app to remove from the error list
		myBehavior.removeFieldInError(txtVendor);
		myBehavior.removeFieldInError(txtAnotherStore);
		myBehavior.removeFieldInError(cmbReplenishmentDC);
		
	}
	
	/**
	 * To get a store from the store lookup page
	 */
	private void getStoreFromLookup(){
		// Opens the store lookup in a 750x500 dialog and copies the chosen OrganizationCode into
		// the store field.
		SOPStoreLookup storeLookUp = new SOPStoreLookup(pnlRoot,SWT.NONE);
		YRCDialog dlgBox = new YRCDialog(storeLookUp, 750, 500, "STORELKPTITLE", "" );
		dlgBox.open();
		dlgBox.close();
		Element eleStoreOrg = storeLookUp.getElemSelectedOrganization();
		txtAnotherStore.setText(YRCXmlUtils.getAttribute(eleStoreOrg, "OrganizationCode"));
	}
	
	
	/**
	 * 
	 * Display the panel for the "Receipt Info" section (BOL and trailer numbers)
	 */
	private void createPnlExpectedBtw() {
		
	    GridData gdTrailertext = new GridData();
	    gdTrailertext.horizontalIndent = 5;
	    
	    GridData gdBolLabel = new GridData();
	    gdBolLabel.horizontalIndent = 5;
	    
	    GridData gdTrailertxt = new GridData();
	    gdTrailertxt.widthHint = 100;
	    gdTrailertxt.horizontalIndent = 0;
	    
		GridData gdBoltxt = new GridData();
	    gdBoltxt.widthHint = 100;
	    gdBoltxt.horizontalIndent = 0;		
		
		GridLayout gridLayout = new GridLayout();
		// Two columns, so the label, text, label, text creation order below yields a BOL row and
		// then a trailer row.
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 5;
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		
		
		
		
		pnlBolOrder = new Composite(pnlOtherInfo , SWT.NONE);
		pnlBolOrder.setLayoutData(gridData);
		pnlBolOrder.setLayout(gridLayout);
		pnlBolOrder.setData("name", "pnlBolOrder"); //$NON-NLS-N$
		SOPUIUtil.addPanelHeader(pnlBolOrder, "Receipt_Info", "pnlBolOrder", "", 3);
		
		lblBolNo= new Label(pnlBolOrder, SWT.NONE);
		
		
		txtBolNo = new Text( pnlBolOrder, SWT.BORDER);
		txtBolNo.setLayoutData(gdBoltxt);
		
		lblTrailerNo = new Label(pnlBolOrder, SWT.NONE);
		
		txtBolNo.setData("name", "txtBolNo"); 
		lblTrailerNo.setData("name", "lblTrailerNo"); 
		
				
		txtTrailerNo = new Text(pnlBolOrder, SWT.BORDER);			
		txtTrailerNo.setLayoutData(gdTrailertxt);
		txtTrailerNo.setData("name", "txtToDate"); 
		
		lblBolNo.setText("RCV_REC_BLIND_BolNo");
		lblBolNo.setLayoutData(gdBolLabel);
		
		lblTrailerNo.setText("RCV_REC_BLIND_TrailerNo");
		lblTrailerNo.setLayoutData(gdTrailertext);
	
		lblBolNo.setData("name", "lblBolNo"); 
		
	}	
	
	

	/**
	 * 
	 * Display the table for the receipt lines
	 */
	private void createTblExpctdReceiptFrShipments() {
		GridData tableGridData = new GridData();
		tableGridData.horizontalAlignment = GridData.FILL;
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.grabExcessVerticalSpace = true;
		tableGridData.verticalAlignment = GridData.FILL;
		
		// Columns are created in the same order as the binding indices 0 to 7: trash, item ID,
		// lookup, description, quantity, UOM, base quantity, base UOM.
		tblItems = new Table(pnlItemTables, SWT.FULL_SELECTION);
		tblItems.setHeaderVisible(true);
		tblItems.setLayoutData(tableGridData);
		tblItems.setLinesVisible(true);
		
		// Table Columns
		TableColumn clmTrashIcon =  new TableColumn(tblItems, SWT.NONE);
		clmTrashIcon.setWidth(25);
		clmTrashIcon.setResizable(false);
		
		TableColumn clmItemID =  new TableColumn(tblItems, SWT.NONE);
		clmItemID.setWidth(150);
		clmItemID.setResizable(true);
		TableColumn clmItemIDLookUp =  new TableColumn(tblItems, SWT.RIGHT);
		clmItemIDLookUp.setWidth(20);
		clmItemIDLookUp.setResizable(false);		
		TableColumn clmDescription= new TableColumn(tblItems, SWT.NONE);
		clmDescription.setWidth(200);
		clmDescription.setResizable(true);
		
		TableColumn clmQty =  new TableColumn(tblItems, SWT.RIGHT);
		clmQty.setWidth(120);
		clmQty.setResizable(true);		
	
		
		
		TableColumn clmUOM=  new TableColumn(tblItems, SWT.NONE);
		clmUOM.setWidth(50);
		clmUOM.setResizable(true);			
		
		
		TableColumn baseQtyColumn = new TableColumn(tblItems, SWT.RIGHT);
		baseQtyColumn.setWidth(120);
		baseQtyColumn.setResizable(true);		
	
		
		TableColumn baseUomColumn = new TableColumn(tblItems, SWT.NONE);
		baseUomColumn.setWidth(50);
		baseUomColumn.setResizable(true);		
		
	}	
	
	

	/**
	 * Setter for wizardBehavior
	 * 
	 * @param wizBehavior the wizard behavior
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Must be called before Confirm is used, because doConfirmAction goes through this field.
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Returns the wizard behavior for this page
	 * 
	 * @return YRCWizardBehavior
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Returns the Behavior for this page
	 * 
	 * @return the page behavior
	 */

	public SOPRCVRecordBlindReceiptBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * This method returns the form ID
	 * 
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the root panel
	 * 
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method returns the panel holder
	 * 
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied for this page.
		return null;
	}

	/**
	 * This method returns the help Id
	 * 
	 */
	public String getHelpId() {
		// No help ID is set, so an empty string is returned.
		return "";
	}
	/**
	 * Do store validation
	 * 
	 */
	private void doStoreValidation(){
			// Validation of the typed store code is delegated to the behavior.
			myBehavior.callGetrganizationForStoreValidation();
		}
	
	/**
	 * Do vendor validation
	 * 
	 */
		private void doVendorValidation(){
			// Validation of the typed vendor code is delegated to the behavior.
			myBehavior.callGetVendorList();
		}
	
		
	/**
	 * setRadioSetting
	 */
		public void setRadioSetting() {
		// When the store radio is cleared, its text is emptied and the text and lookup are
		// disabled. When it is set, the store inputs are enabled and the vendor and DC inputs are
		// disabled.
		if (isStoreTransfers==false)
		{
			txtAnotherStore.setText("");

			txtAnotherStore.setEnabled(false); 
			btnAnotherStore.setEnabled(false);
		}
		else{

			btnAnotherStore.setEnabled(true); 
			txtAnotherStore.setEnabled(true); 
			btnVendorLookup.setEnabled(false);
			txtVendor.setEnabled(false);
			cmbReplenishmentDC.setEnabled(false);
		}
	}	


	
}
