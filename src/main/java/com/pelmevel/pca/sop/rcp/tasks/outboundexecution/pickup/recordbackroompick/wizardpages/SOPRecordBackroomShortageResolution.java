/*
 * Builds a wizard page for resolving picking shortages: a radio group for choosing how to resolve
 * them, a table of shipment lines with a non-zero shortage, and Previous and Confirm buttons. The
 * constructor first creates all widgets, then attaches binding data to them through setData, and
 * last creates the page behavior. The table's label, link and cell-modifier callbacks call back
 * into that behavior. Ticking the last column flips the "Checked" attribute on the bound
 * ShipmentLine element and refreshes the table. Previous is handed to the behavior, and
 * doConfirmAction asks the wizard behavior for the next page.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPConfirmRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPPreviousRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class SOPRecordBackroomShortageResolution extends Composite
		implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomShortageResolution";

	/**
	 * Null until setWizBehavior is called, so it must be set before doConfirmAction runs.
	 */
	private YRCWizardBehavior wizBehavior = null;

	/**
	 * Assigned last in the constructor. The anonymous providers read this field only when they are
	 * invoked, not when they are built, so this works as long as no callback fires during
	 * construction.
	 */
	private SOPRecordBackroomShortageResolutionBehavior recordBackroomPickBehavior;

	RecordBackRoomPickModifier myCellModifier = null;

	public Composite pnlRoot = null;

	private Composite cmpRdbHolder = null;

	public Button rdbPickLater = null;

	public Button rdbItemLevel = null;

	private Composite cmpBtnHolder = null;

	private Button btnPrevious = null;

	private Button btnConfirm = null;

	public Composite composite3 = null;

	public Button rdbInvenShortage = null;

	private Composite cmpTblHolder = null;

	private Table tblShortage = null;

	/**
	 * The order matters. initialize creates the widgets that the two binding methods dereference,
	 * and setBindingDataForTable sizes its column array from the columns that createTable has
	 * already added.
	 */
	public SOPRecordBackroomShortageResolution(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		setBindingDataForTable();
		recordBackroomPickBehavior = new SOPRecordBackroomShortageResolutionBehavior(
				this, FORM_ID);
	}

	private void setBindingForComponents() {
		YRCButtonBindingData btnPreviousData = new YRCButtonBindingData();
		btnPreviousData.setActionId(SOPPreviousRecordBackroomAction.ACTION_ID);
		btnPreviousData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", btnPreviousData);

		YRCButtonBindingData btnConfirmData = new YRCButtonBindingData();
		btnConfirmData.setActionId(SOPConfirmRecordBackroomAction.ACTION_ID);
		btnConfirmData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", btnConfirmData);

		YRCButtonBindingData inventoryShortageData = new YRCButtonBindingData();
		inventoryShortageData
				.setTargetBinding("SelectedRadioButton:Shipment/@radioSelection");
		inventoryShortageData.setCheckedBinding("InventoryShortage");
		inventoryShortageData.setName("rdbAllShipments");
		rdbInvenShortage.setData("YRCButtonBindingDefination",
				inventoryShortageData);

		YRCButtonBindingData pickLaterData = new YRCButtonBindingData();
		pickLaterData
				.setTargetBinding("SelectedRadioButton:Shipment/@radioSelection");
		pickLaterData.setCheckedBinding("PickLater");
		pickLaterData.setName("rdbSearchOnOrder");
		rdbPickLater.setData("YRCButtonBindingDefination", pickLaterData);

		YRCButtonBindingData itemLevelData = new YRCButtonBindingData();
		itemLevelData
				.setTargetBinding("SelectedRadioButton:Shipment/@radioSelection");
		itemLevelData.setCheckedBinding("IndividualShortage");
		itemLevelData.setName("rdbShipmentSearch");
		rdbItemLevel.setData("YRCButtonBindingDefination", itemLevelData);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		createPnlRoot();
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public SOPRecordBackroomShortageResolutionBehavior getPageBehavior() {
		return recordBackroomPickBehavior;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * The three children are created in the order they stack in the one-column grid: radio group,
	 * then table, then buttons.
	 */
	private void createPnlRoot() {

		GridLayout gridLayoutRoot = new GridLayout();
		gridLayoutRoot.numColumns = 1;
		gridLayoutRoot.marginHeight = 5;
		gridLayoutRoot.marginWidth = 5;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayoutRoot);

		createComposite();
		createComposite1();
		createComposite2();

		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * Builds eight column bindings whose indices must match the eight TableColumns created in
	 * createTable. Adding a column to only one side would make the clm array the wrong length or
	 * leave an index unbound.
	 */
	public void setBindingDataForTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();

		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[tblShortage
				.getColumnCount()];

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
		clm[3].setDataType("Quantity");
		clm[3].setColumnBinding("OBE_Record_BP_OrderQty");
		clm[3].setSortReqd(false);
		clm[3].setName("clmOrderQty");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@UnitOfMeasure");
		clm[4].setColumnBinding("OBE_Record_BP_UOM");
		clm[4].setSortReqd(false);
		clm[4].setName("clmOrderUOM");
		// The UOM columns show a description instead of the raw code. The behavior looks this up
		// from the element's UnitOfMeasure attribute.
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return recordBackroomPickBehavior.getUomDescription(element);
			}
		});

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("@ShortageQuantity");
		clm[5].setDataType("Quantity");
		clm[5].setColumnBinding("OBE_Record_BP_ShortageQty");
		clm[5].setSortReqd(false);
		clm[5].setName("clmShortageQty");

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("@UnitOfMeasure");
		clm[6].setColumnBinding("OBE_Record_BP_UOM");
		clm[6].setSortReqd(false);
		clm[6].setName("clmShortageUOM");
		// The shortage UOM column reads the same UnitOfMeasure attribute as the order UOM column,
		// so both columns show the same text.
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return recordBackroomPickBehavior.getUomDescription(element);
			}
		});

		// The last column is bound to no attribute. It exists only to show the checkbox icon and
		// act as a link.
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("");
		clm[7].setColumnBinding("OBE_Record_BP_Inventory_Shortage");
		clm[7].setName("clmReason");
		clm[7].setLinkReqd(true);

		// Columns 0 to 6 are themed as non-editable. Column 7 returns null, so it keeps the
		// default theme.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				if (columnIndex == 0 || columnIndex == 1 || columnIndex == 2
						|| columnIndex == 3 || columnIndex == 4
						|| columnIndex == 5 || columnIndex == 6) {
					return "NonEditableCell";
				}
				return null;
			}
		});
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
		
			// Column 7 shows a checked icon only when Checked equals "Y", ignoring case. Any other
			// value, including the empty string DOM returns for a missing attribute, shows the
			// unchecked icon.
			public String getImageThemeForColumn(Object element, int columnIndex) {
				final Element elemCountSheet = (Element) element;
				if (columnIndex == 7) {
					String sAlreadyChecked = elemCountSheet
							.getAttribute("Checked");
					if (sAlreadyChecked.equalsIgnoreCase("Y")) {
						// CheckBoxChecked
						return "CheckBoxCheckedIcon";
					} else {
						// CheckBoxUnchecked
						return "CheckBoxUncheckedIcon";
					}

				}
				return null;
			}
		});

		// BEGIN - Data Navigation in Table
		tableBindingData.setCellModifierRequired(true);
		// Kept in a field so the modifier instance stays reachable from the page.
		myCellModifier = new RecordBackRoomPickModifier();
		tableBindingData.setCellModifier(myCellModifier);
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			// Only column 7 gets the "tableSelection" link theme. Every other column gets an empty
			// theme.
			public String getLinkTheme(Object element, int columnIndex) {
				if (columnIndex == 7) {
					// tableSelection is the name of Theme
					return "tableSelection";
				} else
					return "";
			}

			public void linkSelected(Object element, int columnIndex) {
				// Toggling takes effect only while the item-level radio is selected, so clicks in
				// any other resolution mode are ignored.
				if ((columnIndex == 7) & rdbItemLevel.getSelection()) {

					Element ele = (Element) element;
					ele.getOwnerDocument().getDocumentElement();
					String sAlreadyChecked = ele.getAttribute("Checked");
					// A value of "Y" becomes "N" and a value of "N" becomes "Y". Any other value,
					// such as a missing attribute, leaves the row unchanged.
					if (sAlreadyChecked.equalsIgnoreCase("Y")) {
						recordBackroomPickBehavior.UncheckSameItem(ele);
						// layout(true, true) re-lays out every descendant of the root panel after
						// the row changes.
						pnlRoot.layout(true, true);
					} else if (sAlreadyChecked.equalsIgnoreCase("N")) {
						recordBackroomPickBehavior.checkSameItem(ele);
						pnlRoot.layout(true, true);
					}
				}

			}
		});
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// Search Binding
		tableBindingData
				.setSourceBinding("ShipmentDetailsForResolution:Shipment/ShipmentLines/ShipmentLine[@ShortageQuantity != '0.0' and @ShortageQuantity != '0' and @ShortageQuantity != '0.00']");
		tableBindingData.setTargetBinding("/Shipment/ShipmentLines/ShipmentLine");
		tableBindingData.setName("tblSearchResults");
		tblShortage.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * Lets the table's cell editor set the Checked attribute directly and keeps the behavior and
	 * the table in step after each edit.
	 */
	public class RecordBackRoomPickModifier extends IYRCCellModifier {
		protected boolean allowModify(String property, String value,
				Element element) {

			// Every cell, property and value is accepted for editing.
			return true;
		}

		/**
		 * For property "Checked", the attribute is set here and then set again inside
		 * checkSameItem or UncheckSameItem, which also refresh the table by its binding name.
		 * Other properties only trigger the refresh. The method always returns 0.
		 */
		protected int allowModifiedValue(String property, String value,
				Element element) {
			if (property.equals("Checked") && value.equals("Y")) {
				Element e = element;
				e.setAttribute("Checked", "Y");
				recordBackroomPickBehavior.checkSameItem(e);
			}
			if (property.equals("Checked") && value.equals("N")) {
				Element e = element;
				e.setAttribute("Checked", "N");
				recordBackroomPickBehavior.UncheckSameItem(e);
			}
			recordBackroomPickBehavior.refreshTable(tblShortage);
			return 0;
		}

		protected String getModifiedValue(String property, String value,
				Element element) {
			if (property.equals("@Checked") && value.equals("Y")) {
				Element e = element;
				e.setAttribute("Checked", "Y");
			}
			if (property.equals("@Checked") && value.equals("N")) {
				Element e = element;
				e.setAttribute("Checked", "N");
			}
			recordBackroomPickBehavior.refreshTable(tblShortage);

			return value;
		}
	}

	/**
	 * Returns true whatever the superclass reports.
	 */
	public boolean setFocus() {
		super.setFocus();
		return true;
	}

	/**
	 * The three radios share cmpRdbHolder as their parent, so SWT makes them mutually exclusive.
	 * Inventory shortage starts out selected.
	 */
	private void createComposite() {
		GridData gridDataRdb = new GridData();
		gridDataRdb
				.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataRdb.grabExcessHorizontalSpace = true;
		gridDataRdb.grabExcessVerticalSpace = false;
		gridDataRdb.verticalSpan = 1;
		gridDataRdb
				.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		GridLayout gridLayoutRdb = new GridLayout();
		gridLayoutRdb.numColumns = 1;
		gridLayoutRdb.marginHeight = 1;
		gridLayoutRdb.makeColumnsEqualWidth = false;
		gridLayoutRdb.verticalSpacing = 5;
		gridLayoutRdb.marginWidth = 1;
		cmpRdbHolder = new Composite(pnlRoot, SWT.NONE);
		cmpRdbHolder.setLayoutData(gridDataRdb);
		cmpRdbHolder.setLayout(gridLayoutRdb);
		cmpRdbHolder.setData("name", "cmpRdbHolder");

		SOPUIUtil.addPanelHeader(cmpRdbHolder,
				"OBE_Record_BP_Shortage_Resolution", "lblPanelHeader", "", 1);

		rdbInvenShortage = new Button(cmpRdbHolder, SWT.RADIO);
		rdbInvenShortage.setSelection(true);
		rdbInvenShortage
				.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		// The button texts are keys, not display text. The same convention is used for the other
		// labels on this page.
		rdbInvenShortage.setText("OBE_SHORTAGE_RESOLUTION_INVEN_SHORTAGE");
		rdbInvenShortage.setData("name", "rdbInvenShortage");

		rdbPickLater = new Button(cmpRdbHolder, SWT.RADIO);
		rdbPickLater.setText("OBE_SHORTAGE_RESOLUTION_PICK_LATER");
		rdbPickLater.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		rdbPickLater.setSelection(false);
		rdbPickLater.setData("name", "rdbPickLater");

		rdbItemLevel = new Button(cmpRdbHolder, SWT.RADIO);
		rdbItemLevel.setText("OBE_SHORTAGE_RESOLUTION_ITEM_LEVEL");
		rdbItemLevel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));

		// This overwrites the "cmpRdbHolder" name set above, so the holder ends up named
		// "pnlParent".
		cmpRdbHolder.setData("name", "pnlParent");
		rdbItemLevel.setData("name", "rdbItemLevel");

	}

	/**
	 * The holder is aligned to the end on both axes, which pins the two buttons to the
	 * bottom-right. Two columns place Previous and Confirm side by side.
	 */
	private void createComposite2() {
		GridData gridDataBtn = new GridData();
		gridDataBtn.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridDataBtn.grabExcessHorizontalSpace = true;
		gridDataBtn.verticalAlignment = org.eclipse.swt.layout.GridData.END;
		GridLayout gridLayoutBtn = new GridLayout();
		gridLayoutBtn.numColumns = 2;
		cmpBtnHolder = new Composite(pnlRoot, SWT.NONE);
		cmpBtnHolder.setLayout(gridLayoutBtn);
		cmpBtnHolder.setLayoutData(gridDataBtn);
		cmpBtnHolder.setData("name", "cmpBtnHolder");
		cmpBtnHolder.setData("yrc:customType", "TaskComposite");

		btnPrevious = new Button(cmpBtnHolder, SWT.NONE);
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnPrevious.setText("SOP_OBE_RecordBackroom_Previous");
		btnPrevious.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// Only fires the action id. What runs next is decided by the action registered
				// under that id.
				YRCPlatformUI
						.fireAction(SOPPreviousRecordBackroomAction.ACTION_ID);
			}
		});
		btnPrevious.setData("name", "btnPrevious");
		btnConfirm = new Button(cmpBtnHolder, SWT.NONE);
		btnConfirm.setData("yrc:customType", "TaskComposite");
		btnConfirm.setText("SOP_OBE_RecordBackroom_Confirm");
		btnConfirm.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction(SOPConfirmRecordBackroomAction.ACTION_ID);
			}
		});
		btnConfirm.setData("name", "btnConfirm");
	}

	/**
	 * Called for the Previous action. It goes through the page behavior, which resets shortages
	 * before moving back.
	 */
	public void doPreviousAction() {
		recordBackroomPickBehavior.doPreviousAction();
	}

	public void doConfirmAction() {
		// Throws a NullPointerException if setWizBehavior has not been called.
		this.getWizardBehavior().showNextPage();
	}

	/**
	 * The holder grabs both excess width and height, so the table takes whatever space the radio
	 * group and buttons leave. createTable runs last because it needs cmpTblHolder to exist.
	 */
	private void createComposite1() {
		GridData gridDataTblHolder = new GridData();
		gridDataTblHolder
				.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataTblHolder.grabExcessHorizontalSpace = true;
		gridDataTblHolder.grabExcessVerticalSpace = true;
		gridDataTblHolder.verticalAlignment = GridData.FILL;
		GridLayout gridLayoutTblHolder = new GridLayout();
		gridLayoutTblHolder.marginWidth = 1;
		gridLayoutTblHolder.marginHeight = 1;
		cmpTblHolder = new Composite(pnlRoot, SWT.NONE);
		cmpTblHolder.setLayoutData(gridDataTblHolder);
		cmpTblHolder.setLayout(gridLayoutTblHolder);
		cmpTblHolder.setData("name", "cmpTblHolder");

		SOPUIUtil.addPanelHeader(cmpTblHolder,
				"OBE_Record_BP_Shortage_Resolution_ItemLevel", "lblPanelHeader",
				"", 1);
		createTable();
	}

	/**
	 * This method initializes tblShortage
	 * 
	 */
	private void createTable() {

		GridData gridDataTable = new GridData();
		gridDataTable
				.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataTable.grabExcessHorizontalSpace = true;
		gridDataTable.grabExcessVerticalSpace = true;
		gridDataTable.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		// FULL_SELECTION highlights the whole row rather than only the first cell.
		tblShortage = new Table(cmpTblHolder, SWT.FULL_SELECTION);
		tblShortage.setHeaderVisible(true);
		tblShortage.setLayoutData(gridDataTable);
		tblShortage.setLinesVisible(true);

		TableColumn clmOrderNo = new TableColumn(tblShortage, SWT.NONE);
		clmOrderNo.setWidth(100);
		clmOrderNo.setResizable(true);

		TableColumn clmItemID = new TableColumn(tblShortage, SWT.NONE);
		clmItemID.setWidth(150);
		clmItemID.setResizable(true);

		TableColumn clmDescription = new TableColumn(tblShortage, SWT.NONE);
		clmDescription.setWidth(120);
		clmDescription.setResizable(true);

		// The two quantity columns, at indices 3 and 5, are right-aligned. Their bindings also set
		// the data type to "Quantity".
		TableColumn clmOrderQty = new TableColumn(tblShortage, SWT.RIGHT);
		clmOrderQty.setWidth(90);
		clmOrderQty.setResizable(true);

		TableColumn clmOrderUOM = new TableColumn(tblShortage, SWT.NONE);
		clmOrderUOM.setWidth(40);
		clmOrderUOM.setResizable(true);

		TableColumn clmShortageQty = new TableColumn(tblShortage, SWT.RIGHT);
		clmShortageQty.setWidth(90);
		clmShortageQty.setResizable(true);

		TableColumn clmShortageUOM = new TableColumn(tblShortage, SWT.NONE);
		clmShortageUOM.setWidth(40);
		clmShortageUOM.setResizable(true);

		// Column 7 is the checkbox and link column that the image, link and color providers key
		// on. It is the only column that cannot be resized.
		TableColumn clmReason = new TableColumn(tblShortage, SWT.NONE);
		clmReason.setWidth(120);
		clmReason.setResizable(false);

	}

}
