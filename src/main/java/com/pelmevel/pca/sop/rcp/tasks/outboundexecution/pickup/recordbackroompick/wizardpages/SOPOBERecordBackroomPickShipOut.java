/*
 * Builds a wizard page that shows one shipment's header fields and an editable table of its
 * shipment lines, where backroom pick quantities and units of measure are recorded. The
 * constructor first creates every widget, then attaches binding data to labels, buttons and the
 * table, and only then creates the page behavior that loads data and validates edits. The table's
 * column set depends on whether the store layout type is MULTI_LOC, which adds a location column,
 * and both createTable and setBindingDataForTable must agree on it. Cell edits pass through
 * RecordBackRoomPickModifier to the behavior, while the Next and Previous buttons fire actions
 * that reach doProceedAction and doPreviousAction.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPNextRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPPreviousRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

public class SOPOBERecordBackroomPickShipOut extends Composite implements
		IYRCComposite {
	/**
	 * Identifier passed to the page behavior on construction and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPOBERecordBackroomPickShipOut";
	/**
	 * Set from outside through setWizBehavior and null until then, yet doSearchAction,
	 * doProceedAction and doPreviousAction all dereference it.
	 */
	private YRCWizardBehavior wizBehavior = null;
	/**
	 * Created last in the constructor; the table's label providers and the cell modifier read this
	 * field only when they run, so it is set by the time the table is populated.
	 */
	private SOPOBERecordBackroomPickShipOutBehavior recordBackroomPickBehavior;
	/**
	 * Created in setBindingDataForTable and handed to the table binding as its cell modifier.
	 */
	RecordBackRoomPickModifier myCellModifier = null;
	private Composite pnlRoot = null;
	private Composite cmpHolder = null;
	private Composite cmpTblHolder = null;
	private Table tblSearchResults = null;
	private Composite cmpNextHolder = null;
	private Button btnNext = null;
	private Composite cmpShipmentDetail = null;
	private Label lblOrderNo = null;
	private Label txtOrderNo = null;
	private Label lblCreateTs = null;
	private Label txtCreateTS = null;
	private Label lblCustomerName = null;
	private Label txtCustomerName = null;
	private Label lblShipmentNo = null;
	private Label txtShipmentNo = null;
	private Button btnPrevious = null;

	/**
	 * Builds the page, its bindings and its behavior.
	 * 
	 * @param parent
	 * @param style
	 * 
	 */
	public SOPOBERecordBackroomPickShipOut(Composite parent, int style) {
		// The order of these calls matters: both binding methods store data on widget fields that
		// stay null until initialize has created them.
		super(parent, style);
		initialize();
		setBindingForComponents();
		setBindingDataForTable();
		// Built after the bindings are attached to the widgets.
		recordBackroomPickBehavior = new SOPOBERecordBackroomPickShipOutBehavior(
				this, FORM_ID);
	}

	private void setBindingForComponents() {

		// Binds Previous to its action id; the selection listener in createComposite4 fires the
		// same id directly.
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPPreviousRecordBackroomAction.ACTION_ID);
		btnData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", btnData);

		// Shipment No
		YRCLabelBindingData textBindingData = new YRCLabelBindingData();
		textBindingData
				.setSourceBinding("ShipmentDetails:Shipment/@ShipmentNo");
		textBindingData.setName("txtShipmentNo");
		txtShipmentNo.setData("YRCLabelBindingDefinition",
				textBindingData);

		// Order No
		YRCLabelBindingData textBindingData1 = new YRCLabelBindingData();
		textBindingData1.setSourceBinding("ShipmentDetails:Shipment/@OrderNo");
		textBindingData1.setName("txtOrderNo");
		txtOrderNo.setData("YRCLabelBindingDefinition",
				textBindingData1);

		// Create TS
		YRCLabelBindingData textBindingData2 = new YRCLabelBindingData();
		textBindingData2
				.setSourceBinding("ShipmentDetails:Shipment/@Createts");
		textBindingData2.setName("txtCreateTS");
		txtCreateTS.setData("YRCLabelBindingDefinition",
				textBindingData2);

		// Customer Name
		YRCLabelBindingData textBindingData3 = new YRCLabelBindingData();
		// Two source paths joined by a semicolon, with a key set, so the customer name text comes
		// from the ship-to last and first name under that key rather than from a single attribute.
		textBindingData3
				.setSourceBinding("ShipmentDetails:Shipment/ToAddress/@LastName;"
						+ "ShipmentDetails:Shipment/ToAddress/@FirstName");
		textBindingData3.setKey("CustomerName");
		textBindingData3.setName("txtCustomerName");
		txtCustomerName.setData("YRCLabelBindingDefinition",
				textBindingData3);

		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setActionId(SOPNextRecordBackroomAction.ACTION_ID);
		btnData2.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", btnData2);

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Children are created under pnlRoot first; the FillLayout then makes that one child fill
		// this composite.
		createPnlRoot();
		this.setLayout(new FillLayout());
		// Initial size only; the parent's layout can change it.
		this.setSize(new Point(800, 600));

	}

	/**
	 * Must be given a SOPOBERecordBackroomShipOutWizardBehavior, because doSearchAction casts the
	 * stored value to that type.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {

		return wizBehavior;
	}

	public SOPOBERecordBackroomPickShipOutBehavior getPageBehavior() {

		return recordBackroomPickBehavior;
	}

	public String getFormId() {

		return FORM_ID;
	}

	/**
	 * Returns null instead of pnlRoot.
	 */
	public Composite getRootPanel() {
		return null;
	}

	/**
	 * Returns null; this page supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createPnlRoot() {
		// One column, so the three child panels stack vertically in the order they are created
		// below.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		// Creation order sets the on-screen order: shipment details on top, the line table in the
		// middle, the Previous/Next buttons at the bottom.
		createComposite5();
		createComposite2();
		createComposite4();
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * Fetches details only when the shipment number label holds text. Otherwise it sets the status
	 * key, shows an error and clears the shipment details held by the behavior. Either way the
	 * wizard behavior is cast to SOPOBERecordBackroomShipOutWizardBehavior, so a different
	 * behavior type, or none, fails here.
	 */
	public void doSearchAction() {
		if (!YRCPlatformUI.isVoid(txtShipmentNo.getText())) {
			((SOPOBERecordBackroomShipOutWizardBehavior) getWizardBehavior())
					.setStatusMessageKey("");
			recordBackroomPickBehavior.callGetShipmentDetails();
		} else {
			((SOPOBERecordBackroomShipOutWizardBehavior) getWizardBehavior())
					.setStatusMessageKey("OBE_Record_Backroom_NoShipment_Entered_Msg");

			YRCPlatformUI
					.showError("ERROR",
							"OBE_Record_Backroom_NoShipment_Entered_Msg");
			recordBackroomPickBehavior.setShipmentDetailsNull();
		}
	}

	/**
	 * Builds one column binding per table column, so the array length comes from the already
	 * created table: 13 columns under MULTI_LOC and 12 otherwise. Indices 0 to 4 are the same in
	 * both layouts; from index 5 on, MULTI_LOC shifts every column right by one to make room for
	 * the picked location. Each layout also sets its own editor types, image provider and color
	 * provider, whose hard-coded indices must follow that shift.
	 */
	public void setBindingDataForTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// Sized from the table, so createTable must already have run and added the same MULTI_LOC
		// location column this method expects; otherwise the indexed assignments below run past
		// the array.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblSearchResults.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@OrderNo");
		clm[0].setColumnBinding("OBE_Record_BP_OrderNo");
		clm[0].setSortReqd(false);
		clm[0].setName("clmOrderNo");
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@ItemID");
		clm[1].setColumnBinding("OBE_Record_BP_ItemID");
		clm[1].setSortReqd(false);
		clm[1].setName("clmItemID");
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@ItemDesc");
		clm[2].setColumnBinding("OBE_Record_BP_ItemDesc");
		clm[2].setSortReqd(false);
		clm[2].setName("clmDescription");
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@Quantity");
		clm[3].setColumnBinding("SOP_OBE_Record_OrderedQty");
		clm[3].setSortReqd(false);
		clm[3].setName("clmOrderQty");
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@UnitOfMeasure");
		clm[4].setColumnBinding("OBE_Record_BP_UOM");
		clm[4].setSortReqd(false);
		clm[4].setName("clmOrderUOM");
		// The order UOM column shows a description produced by the behavior from the row element
		// instead of the raw @UnitOfMeasure code.
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return recordBackroomPickBehavior.getUomDescription(element);
			}
		});

		// Same layout test as in createTable and doInsertAction, so all three see the same column
		// set.
		if (SOPApplicationContext.getInstance().getStoreLayoutType()
				.equalsIgnoreCase("MULTI_LOC")) {
			clm[5] = new YRCTblClmBindingData();
			clm[5].setAttributeBinding("PickedLocation");
			clm[5].setColumnBinding("OBE_Record_BP_Location");
			clm[5].setSortReqd(false);
			clm[5].setName("clmPickedLocation");
			clm[6] = new YRCTblClmBindingData();
			clm[6].setAttributeBinding("PickedQuantity1");
			clm[6].setColumnBinding("OBE_Record_BP_PickQty");
			clm[6].setSortReqd(false);
			clm[6].setDataType("Quantity");
			clm[6].setName("clmPickedQuantity1");
			clm[7] = new YRCTblClmBindingData();
			clm[7].setAttributeBinding("PickedUOM1");
			clm[7].setColumnBinding("OBE_Record_BP_UOM");
			clm[7].setSortReqd(false);
			clm[7].setName("clmPickedUOM1");
			clm[8] = new YRCTblClmBindingData();
			clm[8].setAttributeBinding("PickedQuantity2");
			// Empty column header: the second pick quantity sits beside the first under the shared
			// pick-quantity heading.
			clm[8].setColumnBinding("");
			clm[8].setSortReqd(false);
			clm[8].setDataType("Quantity");
			clm[8].setName("clmPickedQuantity2");
			clm[9] = new YRCTblClmBindingData();
			clm[9].setAttributeBinding("PickedUOM2");
			clm[9].setColumnBinding("OBE_Record_BP_UOM");
			clm[9].setSortReqd(false);
			clm[9].setName("clmPickedUOM2");

			clm[10] = new YRCTblClmBindingData();
			clm[10].setAttributeBinding("@BackroomPickedQuantity");
			clm[10].setColumnBinding("OBE_Record_BP_PickedQty");
			clm[10].setSortReqd(false);
			clm[10].setName("clmPickedQty");
			clm[11] = new YRCTblClmBindingData();
			clm[11].setAttributeBinding("@UnitOfMeasure");
			clm[11].setColumnBinding("OBE_Record_BP_UOM");
			clm[11].setSortReqd(false);
			clm[11].setName("clmPickedUOM");
			clm[12] = new YRCTblClmBindingData();
			// Last column (index 12 in this layout) shows a trash icon and is marked as a link.
			clm[12].setAttributeBinding("DeleteIcon");
			clm[12].setLinkReqd(true);
			clm[12].setColumnBinding("");
			clm[12].setName("clmIcon");
			tableBindingData.setImageProvider(new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					// Must equal the index of the DeleteIcon column in this layout; in the other
					// layout that index is 11.
					if (columnIndex == 12)
						return "TrashIcon";
					return null;
				}
			});

			tableBindingData.setColorProvider(new IYRCTableColorProvider() {

				public String getColorTheme(Object element, int columnIndex) {
					// Greys out the order fields (0 to 4) and the backroom picked quantity and UOM
					// (10, 11); columns 5 to 9 stay editable, matching the editor types set below.
					if (columnIndex == 0 || columnIndex == 1
							|| columnIndex == 2 || columnIndex == 3
							|| columnIndex == 4 || columnIndex == 10
							|| columnIndex == 11) {
						return "NonEditableCell";
					}
					return null;
				}

			});

			// In this layout the combo uses the UOM code as both value and description.
			YRCComboBindingData cbd2 = new YRCComboBindingData();
			cbd2.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
			cbd2.setMandatory(true);
			cbd2.setCodeBinding("UnitOfMeasure");
			cbd2.setDescriptionBinding("UnitOfMeasure");
			cbd2.setTargetBinding("UnitOfMeasure");
			cbd2.setLocalized(true);
			cbd2.setMandatory(true);
			// Attached to PickedUOM1 at index 7, which is a combo editor below.
			clm[7].setBindingData(cbd2);

			YRCComboBindingData cbd1 = new YRCComboBindingData();
			cbd1.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
			cbd1.setMandatory(true);
			cbd1.setCodeBinding("UnitOfMeasure");
			cbd1.setDescriptionBinding("UnitOfMeasure");
			cbd1.setTargetBinding("UnitOfMeasure");
			cbd1.setLocalized(true);
			cbd1.setMandatory(true);
			// Attached to PickedUOM2 at index 9.
			clm[9].setBindingData(cbd1);

			// Entries not assigned stay null, so only columns 5 to 9 get editors: location and the
			// two quantities as text boxes, the two UOMs as combos.
			String[] editors = new String[tblSearchResults.getColumnCount()];
			editors[5] = "YRCTextBoxCellEditor";
			editors[6] = "YRCTextBoxCellEditor";
			editors[7] = "YRCComboBoxCellEditor";
			editors[8] = "YRCTextBoxCellEditor";
			editors[9] = "YRCComboBoxCellEditor";

			tableBindingData.setCellTypes(editors);

		} else {
			// Without the location column, the first pick quantity moves to index 5 and every
			// later index is one lower than in the MULTI_LOC branch.
			clm[5] = new YRCTblClmBindingData();
			clm[5].setAttributeBinding("PickedQuantity1");
			clm[5].setColumnBinding("OBE_Record_BP_PickQty");
			clm[5].setSortReqd(false);
			clm[5].setDataType("Quantity");
			clm[5].setName("clmPickedQuantity1");
			clm[6] = new YRCTblClmBindingData();
			clm[6].setAttributeBinding("PickedUOM1");
			clm[6].setColumnBinding("OBE_Record_BP_UOM");
			clm[6].setSortReqd(false);
			clm[6].setName("clmPickedUOM1");
			// Shows the description for the PickedUOM1 code instead of the code itself.
			clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {

				public String getColumnText(Element element) {

					return SOPDomUtils.getInstance().getUomDescription(element,
							"PickedUOM1");

				}

			});
			YRCComboBindingData cbd2 = new YRCComboBindingData();
			cbd2.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
			cbd2.setMandatory(true);
			cbd2.setCodeBinding("UnitOfMeasure");
			// Unlike the MULTI_LOC branch, the combo lists each UOM's description from the UOM
			// master while still storing the code.
			cbd2.setDescriptionBinding("/ItemUOMMaster/@Description");
			cbd2.setTargetBinding("UnitOfMeasure");
			cbd2.setLocalized(true);
			cbd2.setMandatory(true);
			clm[6].setBindingData(cbd2);

			clm[7] = new YRCTblClmBindingData();
			clm[7].setAttributeBinding("PickedQuantity2");
			clm[7].setColumnBinding("");
			clm[7].setSortReqd(false);
			clm[7].setDataType("Quantity");
			clm[7].setName("clmPickedQuantity2");
			clm[8] = new YRCTblClmBindingData();
			clm[8].setAttributeBinding("PickedUOM2");
			clm[8].setColumnBinding("OBE_Record_BP_UOM");
			clm[8].setSortReqd(false);
			clm[8].setName("clmPickedUOM2");
			clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {

				public String getColumnText(Element element) {

					return SOPDomUtils.getInstance().getUomDescription(element,
							"PickedUOM2");

				}

			});
			clm[9] = new YRCTblClmBindingData();
			clm[9].setAttributeBinding("@BackroomPickedQuantity");
			clm[9].setColumnBinding("OBE_Record_BP_PickedQty");
			clm[9].setSortReqd(false);
			clm[9].setName("clmPickedQty");
			clm[10] = new YRCTblClmBindingData();
			clm[10].setAttributeBinding("@UnitOfMeasure");
			clm[10].setColumnBinding("OBE_Record_BP_UOM");
			clm[10].setSortReqd(false);
			clm[10].setName("clmPickedUOM");
			// The backroom picked UOM (index 10) goes through the behavior, the same way as the
			// order UOM at index 4.
			clm[10].setLabelProvider(new IYRCTableColumnTextProvider() {
				public String getColumnText(Element element) {
					return recordBackroomPickBehavior.getUomDescription(element);
				}
			});
			clm[11] = new YRCTblClmBindingData();
			clm[11].setAttributeBinding("DeleteIcon");
			clm[11].setLinkReqd(true);
			clm[11].setColumnBinding("");
			clm[11].setName("clmIcon");
			tableBindingData.setImageProvider(new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					// DeleteIcon is index 11 in this layout.
					if (columnIndex == 11)
						return "TrashIcon";
					return null;
				}
			});

			tableBindingData.setColorProvider(new IYRCTableColorProvider() {

				public String getColorTheme(Object element, int columnIndex) {
					// Non-editable columns are 0 to 4 plus the backroom picked quantity and UOM at
					// 9 and 10.
					if (columnIndex == 0 || columnIndex == 1
							|| columnIndex == 2 || columnIndex == 3
							|| columnIndex == 4 || columnIndex == 9
							|| columnIndex == 10) {
						return "NonEditableCell";
					}
					return null;
				}

			});

			YRCComboBindingData cbd1 = new YRCComboBindingData();
			cbd1.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
			cbd1.setMandatory(true);
			cbd1.setCodeBinding("UnitOfMeasure");
			cbd1.setDescriptionBinding("/ItemUOMMaster/@Description");
			cbd1.setTargetBinding("UnitOfMeasure");
			cbd1.setLocalized(true);
			cbd1.setMandatory(true);
			clm[8].setBindingData(cbd1);

			// Editors cover indices 5 to 8 only: two quantity text boxes and two UOM combos.
			String[] editors = new String[tblSearchResults.getColumnCount()];
			editors[5] = "YRCTextBoxCellEditor";
			editors[6] = "YRCComboBoxCellEditor";
			editors[7] = "YRCTextBoxCellEditor";
			editors[8] = "YRCComboBoxCellEditor";

			tableBindingData.setCellTypes(editors);
		}
		// Without a modifier marked as required, edits in the editable columns would bypass the
		// validation in RecordBackRoomPickModifier.
		tableBindingData.setCellModifierRequired(true);
		myCellModifier = new RecordBackRoomPickModifier();
		tableBindingData.setCellModifier(myCellModifier);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// Rows are read from the ShipmentLine elements of the ShipmentDetails model; edits are
		// written under the /Shipment/ShipmentLines/ShipmentLine target path.
		tableBindingData.setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine");

		tableBindingData.setTargetBinding("/Shipment/ShipmentLines/ShipmentLine");
		tableBindingData.setName("tblSearchResults");
		tblSearchResults.setData("YRCTableBindingDefination",
				tableBindingData);
	}

	/**
	 * Sends edits of the two pick quantities and the two pick UOMs to the page behavior; edits to
	 * any other property are accepted unchanged.
	 */
	public class RecordBackRoomPickModifier extends IYRCCellModifier {
		protected boolean allowModify(String property, String value,
				Element element) {
			// Before a UOM combo opens, the behavior loads the combo model for this row, and the
			// edit is then allowed.
			if (property.equals("@PickedUOM1")
					|| property.equals("@PickedUOM2")) {
				recordBackroomPickBehavior.setModelForCombo(element);
			} else if (property.equals("@PickedQuantity1")
					|| property.equals("@PickedQuantity2")) {
				// Whether a quantity cell can be edited is decided entirely by the behavior.
				return recordBackroomPickBehavior.allowModify(property, value,
						element);
			}
			return true;

		}

		/**
		 * Runs after a value is entered. For the four pick properties it clears any earlier error
		 * on that cell and re-adds one only if the behavior rejects the new value, so a corrected
		 * value removes the old error. It returns 0 for every property.
		 */
		protected int allowModifiedValue(String property, String value,
				Element element) {
			if (property.equals("@PickedUOM1")
					|| property.equals("@PickedQuantity1")
					|| property.equals("@PickedQuantity2")
					|| property.equals("@PickedUOM2")) {
				// Clearing before re-checking keeps at most one error for each cell and property.
				removeFromError(element, property);

				// 2 means the entered quantity was rejected
				if (recordBackroomPickBehavior.allowModifiedValue(property,
						value, element) == 2) {
					addToError(element, property,
							"SOP_OBE_Entered_Qty_Greater_Msg");
				}

			}
			return 0;
		}

		/**
		 * Passes the entered value through unchanged.
		 */
		protected String getModifiedValue(String property, String value,
				Element element) {
			return value;
		}

	}

	/**
	 * Delegates focus to the superclass but reports success whatever that call returns.
	 */
	@Override
	public boolean setFocus() {

		super.setFocus();
		return true;
	}

	/**
	 * Wired to the Next action: the wizard moves on only when the behavior reports no pending
	 * errors, such as those left on cells by the modifier; otherwise the errors are shown and the
	 * page stays.
	 */
	public void doProceedAction() {
		if (recordBackroomPickBehavior.hasError()) {
			recordBackroomPickBehavior.showError();
		} else {
			getWizardBehavior().showNextPage();
		}
	}

	/**
	 * Middle panel: a panel header above a holder that fills the leftover space, so the table
	 * grows with the page.
	 */
	private void createComposite2() {

		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.makeColumnsEqualWidth = true;
		gridLayout3.marginHeight = 1;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		cmpHolder = new Composite(pnlRoot, SWT.NONE);
		cmpHolder.setLayoutData(gridData3);
		cmpHolder.setLayout(gridLayout3);
		cmpHolder.setData("name", "cmpHolder");
		SOPUIUtil.addPanelHeader(cmpHolder,
				"OBE_Record_BP_Items_Available", "lblPanelHeader", "", 1);
		createComposite3();
	}

	/**
	 * This method initializes composite3
	 * 
	 */
	private void createComposite3() {
		// Inner holder for the table that grabs both directions of extra space, so the table takes
		// all the room the middle panel gets.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 1;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		cmpTblHolder = new Composite(cmpHolder, SWT.NONE);
		cmpTblHolder.setLayoutData(gridData6);
		cmpTblHolder.setLayout(gridLayout5);
		cmpTblHolder.setData("name", "cmpTblHolder");
		createTable();
	}

	/**
	 * This method initializes table
	 * 
	 */
	private void createTable() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		// FULL_SELECTION selects a whole row, which doInsertAction reads by selection index.
		tblSearchResults = new Table(cmpTblHolder, SWT.FULL_SELECTION);
		tblSearchResults.setHeaderVisible(true);
		tblSearchResults.setLayoutData(gridData7);
		tblSearchResults.setLinesVisible(true);
		TableColumn clmOrderNo = new TableColumn(tblSearchResults, SWT.NONE);
		clmOrderNo.setWidth(100);
		clmOrderNo.setResizable(true);
		TableColumn clmItemID = new TableColumn(tblSearchResults, SWT.NONE);
		clmItemID.setWidth(150);
		clmItemID.setResizable(true);
		TableColumn clmDescription = new TableColumn(tblSearchResults,
				SWT.NONE);
		clmDescription.setWidth(120);
		clmDescription.setResizable(true);
		TableColumn clmOrderQty = new TableColumn(tblSearchResults,
				SWT.RIGHT);
		clmOrderQty.setWidth(100);
		clmOrderQty.setResizable(true);
		TableColumn clmOrderUOM = new TableColumn(tblSearchResults, SWT.NONE);
		clmOrderUOM.setWidth(50);
		clmOrderUOM.setResizable(true);
		// Adds the location column at index 5 only under MULTI_LOC; setBindingDataForTable depends
		// on this same test when it sizes and fills its binding array.
		if (SOPApplicationContext.getInstance().getStoreLayoutType()
				.equalsIgnoreCase("MULTI_LOC")) {
			TableColumn clmPickLocation = new TableColumn(tblSearchResults,
					SWT.NONE);
			clmPickLocation.setWidth(100);
			clmPickLocation.setResizable(true);
		}
		TableColumn clmPickBaseQty = new TableColumn(tblSearchResults,
				SWT.RIGHT);
		clmPickBaseQty.setWidth(60);
		clmPickBaseQty.setResizable(true);
		TableColumn clmPickBaseUOM = new TableColumn(tblSearchResults,
				SWT.NONE);
		clmPickBaseUOM.setWidth(60);
		clmPickBaseUOM.setResizable(true);
		TableColumn clmPickQty = new TableColumn(tblSearchResults,
				SWT.RIGHT);
		clmPickQty.setWidth(60);
		clmPickQty.setResizable(true);
		TableColumn clmPickUOM = new TableColumn(tblSearchResults, SWT.NONE);
		clmPickUOM.setWidth(60);
		clmPickUOM.setResizable(true);
		TableColumn clmPickedQty = new TableColumn(tblSearchResults,
				SWT.RIGHT);
		clmPickedQty.setWidth(100);
		clmPickedQty.setResizable(true);
		TableColumn clmPickedUOM = new TableColumn(tblSearchResults,
				SWT.NONE);
		clmPickedUOM.setWidth(60);
		clmPickedUOM.setResizable(true);
		// Holds the delete icon at 1 pixel wide and cannot be resized.
		TableColumn clmIamge = new TableColumn(tblSearchResults, SWT.NONE);
		clmIamge.setWidth(1);
		clmIamge.setResizable(false);

	}

	/**
	 * Bottom-right button bar with two columns, so Previous and Next sit side by side in the order
	 * they are created.
	 */
	private void createComposite4() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 0;
		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;
		cmpNextHolder = new Composite(pnlRoot, SWT.NONE);
		cmpNextHolder.setLayoutData(gridData2);
		cmpNextHolder.setLayout(gridLayout4);
		cmpNextHolder.setData("yrc:customType", "TaskComposite");
		cmpNextHolder.setData("name", "cmpNextHolder");
		btnPrevious = new Button(cmpNextHolder, SWT.NONE);
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnPrevious.setText("SOP_OBE_RecordBackroom_Previous");
		// Clicking fires the previous-page action, which leads back to doPreviousAction.
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction(SOPPreviousRecordBackroomAction.ACTION_ID);
			}

		});

		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnNext = new Button(cmpNextHolder, SWT.NONE);
		btnNext.setText("OBE_PrintPickTicket_btnNext");
		btnNext.setEnabled(true);
		// Clicking fires the next action, which leads to doProceedAction's error check.
		btnNext.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPNextRecordBackroomAction.ACTION_ID);
			}
		});
		btnNext.setData("name", "btnNext");
		btnNext.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes composite5
	 * 
	 */
	private void createComposite5() {
		// Top panel in two columns, one label and one value per row; the shared GridData objects
		// indent the captions by 5 pixels.
		GridData gridData = new GridData();
		gridData.horizontalIndent = 5;

		GridData gridData11 = new GridData();
		gridData11.verticalSpan = 2;

		GridData gridData10 = new GridData();
		gridData10.horizontalIndent = 5;
		gridData10.verticalSpan = 2;

		GridData gridData9 = new GridData();
		gridData9.horizontalIndent = 5;

		GridData gridData8 = new GridData();
		gridData8.horizontalIndent = 5;

		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		gridLayout6.marginHeight = 1;
		gridLayout6.marginWidth = 1;
		cmpShipmentDetail = new Composite(pnlRoot, SWT.NONE);
		cmpShipmentDetail.setLayout(gridLayout6);
		cmpShipmentDetail.setLayoutData(gridData4);
		cmpShipmentDetail.setData("name", "pnlParent");

		SOPUIUtil
				.addPanelHeader(cmpShipmentDetail,
						"OBE_Record_BP_ShipmentDetail",
						"lblPanelHeader", "", 2);

		lblShipmentNo = new Label(cmpShipmentDetail, SWT.NONE);
		lblShipmentNo.setText("OBE_Record_BP_ShipmentNo");
		lblShipmentNo.setLayoutData(gridData);
		lblShipmentNo.setData("name", "lblShipmentNo");
		// Value labels carry no names here; setBindingForComponents binds each one to a Shipment
		// attribute.
		txtShipmentNo = new Label(cmpShipmentDetail, SWT.NONE);
		txtShipmentNo.setEnabled(true);
		txtShipmentNo.setData("yrc:customType", "Text");

		lblOrderNo = new Label(cmpShipmentDetail, SWT.NONE);
		lblOrderNo.setText("OBE_Record_BP_OrderNo");
		lblOrderNo.setLayoutData(gridData8);
		lblOrderNo.setData("name", "lblOrderNo");
		txtOrderNo = new Label(cmpShipmentDetail, SWT.NONE);
		txtOrderNo.setEnabled(true);
		txtOrderNo.setData("yrc:customType", "Text");

		lblCreateTs = new Label(cmpShipmentDetail, SWT.NONE);
		lblCreateTs.setText("OBE_Record_BP_CreateTS");
		lblCreateTs.setLayoutData(gridData9);
		lblCreateTs.setData("name", "lblCreateTs");
		txtCreateTS = new Label(cmpShipmentDetail, SWT.NONE);
		txtCreateTS.setEnabled(true);
		txtCreateTS.setData("yrc:customType", "Text");

		lblCustomerName = new Label(cmpShipmentDetail, SWT.NONE);
		lblCustomerName.setText("SOP_OBE_Search_Customer_Name");

		// The customer-name caption and value each span two rows, so this last pair is taller than
		// the rows above it.
		lblCustomerName.setLayoutData(gridData10);
		lblCustomerName.setData("name",
				"lblCustomerName");
		txtCustomerName = new Label(cmpShipmentDetail, SWT.NONE);
		txtCustomerName.setEnabled(true);
		txtCustomerName.setData("yrc:customType", "Text");

		txtCustomerName.setLayoutData(gridData11);

	}

	/**
	 * With no row selected, getSelectionIndex returns -1 and an error is shown. A line is inserted
	 * only under MULTI_LOC, copied from the selected row's element; in other layouts a selected
	 * row produces no change and no message.
	 */
	public void doInsertAction() {
		if (0 > tblSearchResults.getSelectionIndex()) {
			YRCPlatformUI.showError("ERROR",
					"OBE_BP_SELECT_SHIPMENT_LINE_MSG");
		} else if (SOPApplicationContext.getInstance().getStoreLayoutType()
				.equalsIgnoreCase("MULTI_LOC")) {
			TableItem item = tblSearchResults.getItem(tblSearchResults
					.getSelectionIndex());
			// Expects each row's data to be the bound ShipmentLine element.
			Element eleSelectedShipment = (Element) item.getData();
			recordBackroomPickBehavior
					.insertShipmentLine(eleSelectedShipment);
		}
	}

	public String getShipmentKey() {
		return txtShipmentNo.getText();
	}

	public void setFocusOnTable() {
	}

	/**
	 * Goes back one wizard page with no error check, unlike doProceedAction.
	 */
	public void doPreviousAction() {
		getWizardBehavior().showPreviousPage();

	}

	/**
	 * Hides the Previous button without disabling it or removing its listener.
	 */
	public void doPreviousInactive() {
		btnPrevious.setVisible(false);
	}
}
