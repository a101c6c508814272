/*
 * Builds a wizard page where the user records inventory moves as rows of a twelve-column table.
 * Each row is an XML element holding the item, the from location, quantities, units and the to
 * location. The constructor lays out the widgets, then attaches binding definitions for the table
 * and the Confirm button, then creates the page behavior that serves lookups, row additions and
 * server calls. Edits arrive either as typed cell values, checked in the inner cell modifier, or
 * through the lookup and trash links handled by the table's link provider. Both paths share the
 * rule that completing the item on the last row appends a fresh row.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.inventorymoves.actions.SOPConfirmRecordInventoryMovesAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPLocationLookup;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComboContentProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCDynamicComboBindingData;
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
 * Page composite; the pnlRoot child holds all visible content and is what getRootPanel hands to
 * the framework.
 */
public class SOPRecordInventoryMoves extends Composite implements IYRCComposite {
	/**
	 * Created in setBindingForComponents and shared by the link provider, addItemDescription and
	 * setTableFocus, so those must not run before the constructor has finished binding.
	 */
	SOPRecordMovesCellModifier recordMovesCellModifier = null;
	/**
	 * Stays null until the owning wizard calls setWizBehavior.
	 */
	private YRCWizardBehavior wizBehavior = null;
	private Composite pnlRoot = null;
	/**
	 * Created last in the constructor; the table callbacks only dereference it when they fire,
	 * which is after construction.
	 */
	public SOPRecordInventoryMovesBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizardpages.SOPRecordInventoryMoves";
	private Composite basiccomposite = null;
	private Composite tablecomposite = null;
	public Table recordmovestable = null;
	private Button Confirmbutton = null;

	/**
	 * Order matters: initialize builds the table that setBindingForComponents sizes its column
	 * arrays from, and the binding definitions are attached to the widgets before the behavior is
	 * created.
	 */
	public SOPRecordInventoryMoves(Composite parent, int style) {
		super(parent, style);
		this.initialize();
		this.setBindingForComponents();

		this.myBehavior = new SOPRecordInventoryMovesBehavior(this,
				FORM_ID);
	}

	private void initialize() {

		this.createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}

	/**
	 * Describes every table column to the binding framework: source attribute, header key, link
	 * and sort flags, editor type, image and color themes, link handling and target attribute.
	 * Array indexes must match the column order built in createTable, because the providers below
	 * test columnIndex numbers directly.
	 */
	private void setBindingForComponents() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// One binding slot per created column, twelve in all; any column added in createTable
		// needs a matching entry here.
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[recordmovestable
				.getColumnCount()];

		// DeleteIcon
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("DeleteIcon");
		clm[0].setLinkReqd(true);
		clm[0].setColumnBinding("");
		clm[0].setName("clmDeleteRow");

		// ItemID
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@ItemID");
		clm[1].setColumnBinding("Item_ID");
		clm[1].setSortReqd(false);
		clm[1].setName("clmitemID");

		// Item Lookup
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("Itemlookup");
		clm[2].setColumnBinding("");
		clm[2].setSortReqd(false);
		clm[2].setLinkReqd(true);
		clm[2].setName("clmItemIDLookup");
		// Item Description
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("ItemDescription");
		clm[3].setColumnBinding("Item_Description");
		clm[3].setSortReqd(false);
		clm[3].setName("clmItemDescription");
		// FromLocation
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("FromLocation");
		clm[4].setColumnBinding("From_Location");
		clm[4].setSortReqd(false);
		clm[4].setName("clmFromLocation");
		// FromLocation Lookup
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("FromLocationlookup");
		clm[5].setColumnBinding("");
		clm[5].setSortReqd(false);
		clm[5].setLinkReqd(true);
		clm[5].setName("clmFromLocationLookup");
		// CurrentQty
		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("CurrentQty");
		clm[6].setColumnBinding("Quantity");
		clm[6].setSortReqd(false);
		clm[6].setName("clmCurrentQty");
		// UOM
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("UOM");
		clm[7].setColumnBinding("UOM_");
		clm[7].setSortReqd(false);
		clm[7].setName("clmInventoryUOM");
		// The inventory UOM column shows a description looked up by the behavior rather than the
		// raw attribute value.
		clm[7].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return myBehavior.getUomDescription(element);
			}
		});
		// MoveQty
		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("MoveQty");
		clm[8].setColumnBinding("Move_Qty");
		clm[8].setSortReqd(false);
		clm[8].setDataType("Quantity");
		clm[8].setName("clmMoveQty");
		// UnitOfmeasure
		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("UnitOfMeasure");
		clm[9].setColumnBinding("UOM_");
		clm[9].setSortReqd(false);
		clm[9].setName("clmMoveQtyUOM");
		// ToLocation
		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("ToLocation");
		clm[10].setColumnBinding("To_Location");
		clm[10].setSortReqd(false);
		clm[10].setName("clmToLocation");
		// ToLocation Lookup
		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("ToLocationlookup");
		clm[11].setColumnBinding("");
		clm[11].setSortReqd(false);
		clm[11].setLinkReqd(true);
		clm[11].setName("clmToLocationLookup");

		// Trash image on column 0 and lookup image on the three lookup columns 2, 5 and 11; null
		// leaves other cells without an image.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {

			public String getImageThemeForColumn(Object element, int columnIndex) {

				if (columnIndex == 0)
					return "TrashIcon";
				else if (columnIndex == 5 || columnIndex == 2 || columnIndex == 11 )
					return "Lookup";
				return null;
			}
		});
		// Columns 3, 6 and 7 (description, current quantity, inventory UOM) are painted as
		// read-only; they also get no cell editor below.
		tableBindingData.setColorProvider((new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				if (columnIndex == 3 || columnIndex == 6 || columnIndex == 7)
					return "NonEditableCell";

				return null;
			}
		}));
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(false);
		tableBindingData.setKeyNavigationRequired(true);

		// The move UOM combo in column 9 stores the UnitOfMeasure code, shows the localized
		// ItemUOMMaster description and is mandatory.
		YRCDynamicComboBindingData cbd = new YRCDynamicComboBindingData();
		cbd.setListBinding("ModelForUOM:ItemUOMList/ItemUOM");
		cbd.setMandatory(true);
		cbd.setCodeBinding("UnitOfMeasure");
		cbd.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd.setLocalized(true);
		// Each row's combo is filled from that row's own ItemUOMList child, so different items can
		// offer different units.
		cbd.setComboContentProvider(new IYRCComboContentProvider() {
			public Element getModel(Element inputElement, String codeValue) {
				return YRCXmlUtils.getChildElement(inputElement,
						"ItemUOMList");
			}
		});
		clm[9].setBindingData(cbd);

		// Unset slots stay null, leaving columns 0, 2, 3, 5, 6, 7 and 11 without an editor; only
		// item ID, from location, move quantity, move UOM and to location can be typed into.
		String editors[] = new String[recordmovestable.getColumnCount()];
		editors[4] = "YRCTextBoxCellEditor";
		editors[1] = "YRCTextBoxCellEditor";
		editors[8] = "YRCTextBoxCellEditor";
		editors[9] = "YRCComboBoxCellEditor";
		editors[10] = "YRCTextBoxCellEditor";

		// Handles clicks on the link columns: 2 item lookup, 5 from-location lookup, 11
		// to-location lookup, 0 delete row. Each lookup branch opens a modal dialog, reads the
		// selection once it closes, writes it into the row element and refreshes the changed
		// cells.
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {

			public void linkSelected(Object itemObject, int columnIndex) {

				Element ele = (Element) itemObject;
				if (columnIndex == 2) {
					// The search wizard gets its own new shell on the default display; open blocks
					// until the user finishes.
					SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard(
							"com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",
							new Shell(Display.getDefault()),true,0);
					YRCDialog dialog = new YRCDialog(itmSearchList, 750, 500,
							"ITMLKPTITLE", "AppIcon");
					dialog.open();

					Element eleSelectedItem = itmSearchList
							.getElemSelectedItem();

					// The ItemID attribute is written from the selection before the emptiness test
					// below.
					YRCXmlUtils.setAttribute((Element) itemObject, "ItemID",
							YRCXmlUtils.getAttribute(eleSelectedItem, "ItemID"));
					if (!(YRCPlatformUI.isVoid((eleSelectedItem
							.getAttribute("ItemID"))))) {
						
						Element eleLastRow = null;
						Element secondEleLastRow = null;
						// With two or more rows the locations are copied from the row above the
						// last; with a single row both references point to that row, so the copy
						// reads the row's own values. Example: rows A and B, B last; picking an
						// item on B appends row C and fills B's empty FromLocation from A.
						if (recordmovestable.getItemCount() >= 2){
							 eleLastRow = (Element) recordmovestable
									.getItem(
											recordmovestable.getItemCount() - 1)
									.getData();
							 secondEleLastRow = (Element) recordmovestable
										.getItem(
												recordmovestable.getItemCount() - 2)
										.getData();
						}
						else {
							 eleLastRow = (Element) recordmovestable
										.getItem(
												recordmovestable.getItemCount() - 1)
										.getData();
							 secondEleLastRow = (Element) recordmovestable
										.getItem(
												recordmovestable.getItemCount() - 1)
										.getData();
						}
							
						// Filling the last row adds a new empty row and copies the locations of the row above
						if ((Element) itemObject == eleLastRow) {
							myBehavior.addTableRows(
									"recordmovestable", 1);
							if (YRCPlatformUI.isVoid(((Element) itemObject)
									.getAttribute("FromLocation")))
								((Element) itemObject).setAttribute(
										"FromLocation",
										secondEleLastRow.getAttribute("FromLocation"));
							if (YRCPlatformUI.isVoid(((Element) itemObject)
									.getAttribute("ToLocation")))
								((Element) itemObject).setAttribute(
										"ToLocation",
										secondEleLastRow.getAttribute("ToLocation"));
						}
						// Clears any earlier item ID error on the row, refreshes the three
						// attributes that may have changed, then requests the unit list for the
						// chosen item from the behavior.
						recordMovesCellModifier.removeFromError(ele,
								"@ItemID");
						recordMovesCellModifier.update((Element) (itemObject),
								new String[] { "ItemID",
										"FromLocation", "ToLocation" });

						myBehavior.callGetItemUOMList(eleSelectedItem
								.getAttribute("ItemID"),
								(Element) itemObject);
					}
						// The dialog shell is closed whether or not an item was chosen.
						dialog.getShell().close();

				}
				
				// From-location lookup; the selection is used only when a location was picked and
				// the row already has an item ID.
				if (columnIndex == 5) {

					SOPLocationLookup frmlocationLookup = new SOPLocationLookup(
							pnlRoot, SWT.NONE);
					YRCDialog frmLocationdialog = new YRCDialog(
							frmlocationLookup, 400, 300, "LOCATIONLKPTITLE",
							"");
					frmLocationdialog.open();
					Element eleSelectedfrmLocation = frmlocationLookup
							.getElemSelectedLocation();
					String frmLocationId = YRCXmlUtils.getAttribute(
							eleSelectedfrmLocation, "LocationId");
					if (!YRCPlatformUI.isVoid(frmLocationId)
							&& !((Element) itemObject).getAttribute("ItemID").equalsIgnoreCase(""))

					{

						// An unknown location leaves the row's location unchanged, marks the item
						// ID cell and shows the status message; a known one is written, triggers
						// the inventory fetch for that location and clears the from-location
						// error.
						if (!SOPApplicationContext.getInstance()										
										.ifLocationExists(frmLocationId)) {
							 recordMovesCellModifier.addToError((Element) itemObject, "@ItemID", "Loc_does_not_exist");
							 SOPApplicationContext.getInstance()
								.getInstructionWindow().setStatusMessage("Loc_does_not_exist");
							 
							} else {
								YRCXmlUtils.setAttribute((Element) itemObject, "FromLocation" ,frmLocationId);
								myBehavior.callGetNodeInventory(frmLocationId, (Element) itemObject);
							// This will remove the Error Icon,if present.
							recordMovesCellModifier.removeFromError(ele,
									"@FromLocation");
							recordMovesCellModifier
								.update((Element) (itemObject),
										new String[] { "FromLocation" });
					}
					}
				}

				// To-location lookup: the previous to-location error is cleared first so each pick
				// is judged afresh. A pick equal to the current FromLocation, compared
				// case-sensitively here, is flagged but still written into the row.
				if (columnIndex == 11) {
					SOPLocationLookup tolocationLookup = new SOPLocationLookup(
							pnlRoot, SWT.NONE);
					YRCDialog todialog = new YRCDialog(tolocationLookup, 400,
							300, "LOCATIONLKPTITLE", "");
					todialog.open();
					Element eleSelectedLocation = tolocationLookup
							.getElemSelectedLocation();
					String toLocationId = YRCXmlUtils.getAttribute(eleSelectedLocation,
							"LocationId");
					
					recordMovesCellModifier.removeFromError(ele,
					"@ToLocation");

					if (!YRCPlatformUI.isVoid (toLocationId)) {
						if(ele.getAttribute("FromLocation").equals(toLocationId)){
							recordMovesCellModifier.addToError(ele, "@ToLocation", "Loc_cannot_be_same_as_from_loc");
						}
						YRCXmlUtils.setAttribute((Element) itemObject, "ToLocation" ,toLocationId);
						recordMovesCellModifier.update((Element) (itemObject), new String[] {"ToLocation"});
					}
				}

				// Delete link; removal of the row is left to the behavior.
				if (columnIndex == 0) {
					myBehavior.deleteSelectedItem((Element) (itemObject));
				}
			}

			// Link theme for the same columns the link handler serves; an empty string marks a
			// column as not a link.
			public String getLinkTheme(Object element, int columnIndex) {
				if (columnIndex == 2 || columnIndex == 5 || columnIndex == 11) {
					return "Lookup";
				}
				if (columnIndex == 0) {
					return"TrashIcon";
				}
				return "";
			}

			});
		tableBindingData.setCellTypes(editors);
		this.recordMovesCellModifier = new SOPRecordMovesCellModifier();
		// Rows are read from RecordMovesEntry/Moves/Items in RecordsEntryModel and written as Item
		// children under RecordMovesEntry/Moves in RecordsEntryModelTarget; only columns given a
		// target attribute below are written back.
		tableBindingData
				.setSourceBinding("RecordsEntryModel:RecordMovesEntry/Moves/Items");
		tableBindingData
				.setTargetBinding("RecordsEntryModelTarget:RecordMovesEntry/Moves");
		// Columns 0, 2, 5 and 11 get no target attribute, so the lookup and delete columns
		// contribute nothing to the target. The description is sent as Item/@Description although
		// the row holds ItemDescription.
		clm[1].setTargetAttributeBinding("Item/@ItemID");
		clm[3].setTargetAttributeBinding("Item/@Description");
		clm[4].setTargetAttributeBinding("Item/@FromLocation");

		clm[6].setTargetAttributeBinding("Item/@CurrentQty");
		clm[7].setTargetAttributeBinding("Item/@UOM");
		clm[8].setTargetAttributeBinding("Item/@MoveQty");
		clm[9].setTargetAttributeBinding("Item/@UnitOfMeasure");
		clm[10].setTargetAttributeBinding("Item/@ToLocation");
		tableBindingData.setName("recordmovestable");
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setCellModifier(recordMovesCellModifier);
		// The framework finds table and button definitions by these data keys, spelled exactly as
		// shown.
		recordmovestable.setData(
				"YRCTableBindingDefination",
				tableBindingData);
		
		// Binds the Confirm button to the confirm action under the name btnConfirm; this setData
		// replaces the unnamed definition stored by createRootPanel under the same key.
		YRCButtonBindingData btnData1 = new YRCButtonBindingData();
		btnData1.setActionId(SOPConfirmRecordInventoryMovesAction.ACTION_ID);
		btnData1.setName("btnConfirm");
		Confirmbutton.setData(
				"YRCButtonBindingDefination",
				btnData1);

	}

	/**
	 * Edit hook for table cells: allows every edit, passes typed values through unchanged and
	 * validates them per column, returning a response that the table framework applies to the
	 * cell. It also refreshes whole rows on request.
	 */
	public class SOPRecordMovesCellModifier extends YRCCellModifier2 {


		/**
		 * Before the move UOM combo is edited, the behavior prepares the row's model so the combo
		 * list matches the row's item; every edit is allowed.
		 */
		protected boolean allowModify(String property, String value,
				Element itemObject) {
			if(property.equals("@UnitOfMeasure")){
				myBehavior.getModelForThisItem(itemObject);
			}
			return true;
		}
		
		/**
		 * Copies eight attributes, including ProductClass and InventoryStatus that no column
		 * shows, from selectedElement onto the row, then refreshes the same eight properties.
		 */
		public void updateTableRow(Element element, Element selectedElement){
				 String[] properties =
				 		{ "FromLocation", "ItemID","ItemDescription",
					 "CurrentQty","UOM","ToLocation",
					 "ProductClass","InventoryStatus"};
				element.setAttribute("FromLocation", selectedElement.getAttribute("FromLocation"));
				element.setAttribute("ItemID", selectedElement.getAttribute("ItemID"));
				element.setAttribute("ItemDescription", selectedElement.getAttribute("ItemDescription"));
				element.setAttribute("CurrentQty", selectedElement.getAttribute("CurrentQty"));
				element.setAttribute("UOM", selectedElement.getAttribute("UOM"));
				element.setAttribute("ToLocation", selectedElement.getAttribute("ToLocation"));
				element.setAttribute("ProductClass", selectedElement.getAttribute("ProductClass"));
				element.setAttribute("InventoryStatus", selectedElement.getAttribute("InventoryStatus"));
				
				recordMovesCellModifier.update(element,properties);
			}
				 
			

		protected String getModifiedValue(String property, String value,
				Element itemObject) {
			return value;
		}

		/**
		 * Validates one typed cell value. The response starts as status 1 with no message and is
		 * returned unchanged when no check fails; a failing check returns status 3 with a message
		 * key at once, skipping later checks. Property names carry the leading @ of the attribute
		 * binding.
		 */
		protected YRCValidationResponse validateModifiedValue(
				String property, String value, Element itemObject) {
			YRCValidationResponse response = new YRCValidationResponse(
					1,
					"");

			
			
			// Clears this cell's earlier error and the status line so a stale message never
			// outlives a corrected value.
			removeFromError(itemObject, property);
			SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");
			if ("@MoveQty".equalsIgnoreCase(property)) {

				// Move quantity is refused whenever the behavior's comparison returns a positive
				// number.
				if(myBehavior.compareQtyOnQtyExit(property,value,itemObject)>0){
					response.setStatusCode(3);
					response.setStatusMessage("Enter_Valid_Quantity_Inv_Moves");
					return response;
				}
			}
			
			// A UOM change is handed to the behavior, but its result never changes the response.
			if ("@UnitOfMeasure".equalsIgnoreCase(property))
			myBehavior.compareQtyUOMExit(property,value,itemObject);
			
			// Typed item IDs follow the same last-row rule as the item lookup link: typing into
			// the last row appends an empty row and fills blank locations from the row above, then
			// the unit list is requested. An empty value skips all of this and is accepted.
			if (property.equals("@ItemID")) 
			{
				if (!YRCPlatformUI.isVoid(value)) {
					Element eleLastRow = null;
					Element secondEleLastRow = null;
					
					if (recordmovestable.getItemCount() >= 2){
						 eleLastRow = (Element) recordmovestable
								.getItem(
										recordmovestable.getItemCount() - 1)
								.getData();
						 secondEleLastRow = (Element) recordmovestable
									.getItem(
											recordmovestable.getItemCount() - 2)
									.getData();
					}
					else {
						 eleLastRow = (Element) recordmovestable
									.getItem(
											recordmovestable.getItemCount() - 1)
									.getData();
						 secondEleLastRow = (Element) recordmovestable
									.getItem(
											recordmovestable.getItemCount() - 1)
									.getData();
					}
					if (itemObject == eleLastRow) {
						myBehavior.addTableRows(
								"recordmovestable", 1);
						if (YRCPlatformUI.isVoid(itemObject
								.getAttribute("FromLocation")))
							itemObject.setAttribute(
									"FromLocation",
									secondEleLastRow.getAttribute("FromLocation"));
						if (YRCPlatformUI.isVoid(itemObject
								.getAttribute("ToLocation")))
							itemObject.setAttribute(
									"ToLocation",
									secondEleLastRow.getAttribute("ToLocation"));
					}
					myBehavior.callGetItemUOMList(value, itemObject);
				} 
				}
			
			// A typed to-location must exist and must differ from FromLocation ignoring case; for
			// example FromLocation "a1" with value "A1" is refused.
			if (property.equalsIgnoreCase("@ToLocation")) {
				if (!YRCPlatformUI.isVoid(value)) {
					 removeFromError(itemObject, property);

					if(!SOPApplicationContext.getInstance()						
							.ifLocationExists(value)) {
						response.setStatusMessage("Loc_does_not_exist");
						response.setStatusCode(3);
						 return response;
					}
					else {
						if(itemObject.getAttribute("FromLocation").equalsIgnoreCase(value)){
							response.setStatusCode(3);
							response.setStatusMessage("Loc_cannot_be_same_as_from_loc");
							return response;
						}	
					}
				}
			}

			// From-location is checked only once the row has an item ID; a known location is
			// written at once, substring(1) turning "@FromLocation" into "FromLocation", and the
			// inventory for it is fetched.
			if (property.equalsIgnoreCase("@FromLocation") ) {
				if(!YRCPlatformUI.isVoid(value) && !itemObject.getAttribute("ItemID").equalsIgnoreCase("")){

							
						if (!SOPApplicationContext.getInstance()										
										.ifLocationExists(value)) {
							response.setStatusCode(3);
							 response.setStatusMessage("Loc_does_not_exist");
							 return response;
							}else {
							YRCXmlUtils.setAttribute(itemObject, property.substring(1), value);
							myBehavior.callGetNodeInventory(value, itemObject);
							}
						}
					}
			return response;
		}

}

	public String getFormId() {

		return SOPRecordInventoryMoves.FORM_ID;
	}

	public Composite getRootPanel() {

		return pnlRoot;
	}

	/**
	 * Builds pnlRoot with the header-and-table area above a right-aligned Confirm button; the
	 * table area is created first, so it sits first in the grid's single column.
	 */
	private void createRootPanel() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 5;
		gridLayout3.horizontalSpacing = 1;
		gridLayout3.verticalSpacing = 3;
		gridLayout3.marginHeight = 5;
		gridLayout3.verticalSpacing = 0;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.END;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		SOPUIUtil.fillPanel(pnlRoot);

		this.createComposite();
		pnlRoot.setLayout(gridLayout3);
		Confirmbutton = new Button(this.getRootPanel(), SWT.NONE);
		Confirmbutton.setData("name", "Confirmbutton");
		Confirmbutton.setText("Confirm");
		Confirmbutton.setLayoutData(gridData4);
		Confirmbutton.setData("yrc:customType",
				"TaskComposite");

		// Clicking Confirm fires the confirm action by its id.
		Confirmbutton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPConfirmRecordInventoryMovesAction.ACTION_ID);
			}
		});
		
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPConfirmRecordInventoryMovesAction.ACTION_ID);
		Confirmbutton.setData(
				"YRCButtonBindingDefination",
				btnData);
	
	}

	/**
	 * This page supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Header panel that grabs free space in both directions so the table grows with the page;
	 * createComposite2 nests the table inside it.
	 */
	private void createComposite() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 1;
		gridLayout2.horizontalSpacing = 1;
		gridLayout2.verticalSpacing = 1;
		gridLayout2.marginHeight = 1;
		gridLayout2.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		basiccomposite = new Composite(this.getRootPanel(), SWT.NONE);
		basiccomposite.setData("name", "basiccomposite");
		SOPUIUtil.addPanelHeader(basiccomposite, YRCPlatformUI.getString("Record_Inventory_Moves"), "lblPanelHeader", "",
				1);
		basiccomposite.setLayoutData(gridData);
		this.createComposite2();
		basiccomposite.setLayout(gridLayout2);
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * Margin-free container for the table that also fills its parent.
	 */
	private void createComposite2() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		tablecomposite = new Composite(basiccomposite, SWT.NONE);
		tablecomposite.setData("name", "tablecomposite");
		this.createTable();
		tablecomposite.setLayout(gridLayout);
		tablecomposite.setLayoutData(gridData2);
	}

	/**
	 * Creates the twelve columns in the order the binding indexes assume; the narrow fixed-width
	 * columns hold the delete and lookup icons, and the quantity columns are right aligned.
	 */
	private void createTable() {
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.grabExcessVerticalSpace = true;
		// Full-row selection with the selection highlight hidden.
		recordmovestable = new Table(tablecomposite, SWT.HIDE_SELECTION
				| SWT.FULL_SELECTION);
		recordmovestable.setData("name", "recordmovestable");
		recordmovestable.setHeaderVisible(true);
		recordmovestable.setLayoutData(gridData5);
		recordmovestable.setLinesVisible(true);
		TableColumn clmCheckBox = new TableColumn(recordmovestable, SWT.NONE);
		clmCheckBox.setWidth(16);
		clmCheckBox.setResizable(false);
		
		
		
		
		TableColumn clmItemId = new TableColumn(recordmovestable, SWT.NONE);
		clmItemId.setWidth(150);
		clmItemId.setResizable(true);
		clmItemId.setText("");
		
		TableColumn clmitemIdLookup = new TableColumn(recordmovestable, SWT.NONE);
		clmitemIdLookup.setWidth(15);
		clmitemIdLookup.setResizable(false);
		
		
		TableColumn clmItemdescripton = new TableColumn(recordmovestable, SWT.NONE);
		clmItemdescripton.setWidth(100);
		clmItemdescripton.setResizable(true);
		clmItemdescripton.setText("");
		
		TableColumn clmFromlocation = new TableColumn(recordmovestable, SWT.NONE);
		clmFromlocation.setWidth(90);
		clmFromlocation.setResizable(true);
		
		TableColumn clmFromlocationLookup = new TableColumn(recordmovestable, SWT.NONE);
		clmFromlocationLookup.setWidth(16);
		clmFromlocationLookup.setResizable(false);
		
		
		
		TableColumn clmCurrenQty = new TableColumn(recordmovestable, SWT.NONE);
		clmCurrenQty.setWidth(90);
		clmCurrenQty.setResizable(true);
		clmCurrenQty.setAlignment(SWT.RIGHT);
		
		TableColumn clmInventoryUOM = new TableColumn(recordmovestable, SWT.NONE);
		clmInventoryUOM.setWidth(60);
		clmInventoryUOM.setResizable(true);
		
		TableColumn clmMoveQty = new TableColumn(recordmovestable, SWT.NONE);
		clmMoveQty.setWidth(80);
		clmMoveQty.setAlignment(SWT.RIGHT);
		clmMoveQty.setResizable(true);
		
		TableColumn clmMoveQtyUOM = new TableColumn(recordmovestable, SWT.NONE);
		clmMoveQtyUOM.setWidth(60);
		clmMoveQtyUOM.setResizable(true);
		
		
		TableColumn clmToLocation = new TableColumn(recordmovestable, SWT.NONE);
		clmToLocation.setWidth(90);
		clmToLocation.setText("");
		clmToLocation.setResizable(true);
		
		TableColumn clmTolocationLookup = new TableColumn(recordmovestable, SWT.NONE);
		clmTolocationLookup.setWidth(16);
		clmTolocationLookup.setResizable(false);
		
		

	}


	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public SOPRecordInventoryMovesBehavior getPageBehavior() {
		return myBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Sets the row's description and refreshes only that cell.
	 */
	public void addItemDescription(String strItemDescription,
			Element elemToUpdate) {

		elemToUpdate.setAttribute("ItemDescription", strItemDescription);
		String[] properties = { "ItemDescription" };
		recordMovesCellModifier.update(elemToUpdate, properties);
	}
	
	public SOPRecordMovesCellModifier getmyCellModifier (){
		return this.recordMovesCellModifier;
	}
	
	public void setfocusTobutton(){
		this.Confirmbutton.setFocus();
	}
	/**
	 * Needs at least one row; starts editing on row 0, refreshes its item ID cell and then moves
	 * the editor to the next editable cell.
	 */
	public void setTableFocus() {
		TableItem item  = recordmovestable.getItem(0);
		Element eleSelectedLocation = (Element) item.getData();
		recordMovesCellModifier.editCell(eleSelectedLocation,
				"temID");
		recordMovesCellModifier.update(eleSelectedLocation,
				new String[] {"@ItemID"});

		recordMovesCellModifier.moveToNextEditableCell();
	}
	}
