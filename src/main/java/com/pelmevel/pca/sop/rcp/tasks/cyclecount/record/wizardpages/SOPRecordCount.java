/*
 * Builds a wizard page for recording cycle-count results. It has a count-sheet search bar, an
 * editable table of counted inventory rows, an editable table of item and location pairs entered
 * by hand, and a Confirm button. The constructor first creates every widget, then stores binding
 * definitions on them under framework keys, then creates SOPRecordCountBehavior. The column label,
 * image, link and cell-modifier callbacks all call back into that behavior when a row is drawn or
 * edited. Search and Confirm only fire action ids, and the result panels stay hidden until
 * showResultsPanels is called. Each table's binding indices must stay in step with the column
 * order built for that table.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.actions.SOPRecordCountConfirmAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.actions.SOPRecordCountSearchAction;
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
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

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
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPRecordCount extends Composite implements IYRCComposite {

	/**
	 * Parent of all four panels. It is also passed to the behavior's audit dialogs and laid out
	 * again after checkbox toggles and table resizing.
	 */
	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizardpages.SOPRecordCount";

	/**
	 * Stays null until the hosting wizard calls setWizBehavior.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Assigned only after all bindings are set up. The anonymous providers and modifiers read this
	 * field when they are called, not when they are created, so they see the instance once
	 * rendering starts.
	 */
	private SOPRecordCountBehavior myBehavior;

	private Composite pnlSearch = null;

	private Composite pnlCountResults = null;

	private Composite pnlNewLocations = null;

	private Label lblCountSheetNo = null;

	private Text txtCountSheetNo = null;

	private Button btnSearch = null;

	private Table tblCountResults = null;

	private Table tblNewLocations = null;

	/**
	 * Cell modifier of the count results table. It writes each edit into the row element and has
	 * the behavior recalculate.
	 */
	private SOPCountResultsModifier countResultTblCellModifier;

	private Composite pnlButtons = null;

	private Button btnConfirm = null;

	/**
	 * Binding name of the new locations table. It is also passed to calculateVariance so the
	 * behavior knows which table a row belongs to.
	 */
	public static String NewLocations_TableName = "newLocationsTable";

	public static String CountResults_TableName = "countResultsTable";

	/**
	 * Cell modifier of the new locations table. The link provider also uses it to clear a row's
	 * item error before deleting the row.
	 */
	public YRCCellModifier2 newLocationsTblCellModifier = null;

	public SOPRecordCount(Composite parent, int style) {
		super(parent, style);
		// initialize must run before the binding setup, because the bindings size their column
		// arrays from the tables' column counts and store data on the widgets it creates.
		initialize();
		setBindingForComponents();
		// The form id string passed here is the same as FORM_ID.
		myBehavior = new SOPRecordCountBehavior(this,
				"com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizardpages.SOPRecordCount");
		//NewLocations are not allowed in No Layout and One location stores
		if (SOPApplicationContext.getInstance().getStoreLayoutType().equals(
				"NO_LOC")
				|| SOPApplicationContext.getInstance().getStoreLayoutType()
						.equals("ONE_LOC")) {
			// showResultsPanels applies the same layout-type rule when results appear, so for
			// these two store types this panel is never shown.
			pnlNewLocations.setVisible(false);
		}
	}

	private void setBindingForComponents() {
		setBindingForControls();
		setBindingForCountResultTbl();
		setBindingForNewLocationsTbl();
		setBindingForButtons();
	}

	/**
	 * Exposes the new locations modifier through the interface type.
	 */
	public IYRCCellModifier getNewLocationCellModifier() {
		return newLocationsTblCellModifier;
	}

	private void setBindingForButtons() {
		YRCButtonBindingData btnConfirmData = new YRCButtonBindingData();
		btnConfirmData.setActionId(SOPRecordCountConfirmAction.ACTION_ID);
		// The binding data is stored by reference under this key, so setting its name on the next
		// line still reaches the stored object.
		btnConfirm.setData("YRCButtonBindingDefination", btnConfirmData);
		btnConfirmData.setName("btnConfirm");

		YRCButtonBindingData btnSearchData = new YRCButtonBindingData();
		btnSearchData.setActionId(SOPRecordCountSearchAction.ACTION_ID);
		btnSearch.setData("YRCButtonBindingDefination", btnSearchData);
		btnSearchData.setName("btnSearch");
	}

	private void setBindingForCountResultTbl() {

		YRCTableBindingData tableBindingData = new YRCTableBindingData();

		// One binding slot per column. The 13 columns built in createTblCountResults give indices
		// 0 to 12, and each index below must match that column's position.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblCountResults
				.getColumnCount()];
		// Column 0 is the zero-width, fixed-size column and is bound to no attribute.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setColumnBinding("");// For blank columns use setColumnBinding
		// only

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("ItemId");
		clm[2].setColumnBinding("clm_ItemId");
		// The displayed ItemId is also written to ItemID of the target model's CountResult
		// element.
		clm[2].setTargetAttributeBinding("/RecordCountResult/CountResult/@ItemID");
		clm[2].setName("clmItemID2");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("Item/PrimaryInformation/@Description");
		clm[3].setColumnBinding("clm_Description");
		clm[3].setName("clmDescription1");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setSourceBinding("CountResultModel:TaskList/Task");
		clm[4].setColumnBinding("clm_Location");
		clm[4].setName("clmLocationID1");
		// Location text comes from the behavior's doProcess on the row element rather than from a
		// plain attribute.
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.doProcess(element);
			}
		});

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("CountQty1");
		clm[5].setColumnBinding("clm_CountQty");
		clm[5].setDataType("Quantity");
		clm[5].setName("clmCountQty11");

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("UnitOfMeasure1");
		clm[6].setColumnBinding("UOM");
		clm[6].setName("clmUOM11");
		// The two count UOM columns show a description looked up from the row's UnitOfMeasure1 or
		// UnitOfMeasure2 code.
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element,
						"UnitOfMeasure1");
			}
		});

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("CountQty2");
		clm[7].setColumnBinding("clm_CountQty");
		clm[7].setDataType("Quantity");
		clm[7].setName("clmCountQty21");

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("UnitOfMeasure2");
		clm[8].setColumnBinding("UOM");
		clm[8].setName("clmUOM21");
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element,
						"UnitOfMeasure2");
			}
		});

		clm[9] = new YRCTblClmBindingData();
		clm[9].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Rows are Inventory elements under a Task, so the on-hand figure is the parent
				// Task's SystemQuantity, and every row of that task shows the same figure.
				return (String) YRCXPathUtils.evaluate(element,
						"../@SystemQuantity", XPathConstants.STRING);
			}
		});
		clm[9].setColumnBinding("clm_OnhandQty");
		clm[9].setName("clmOnHandQty1");

		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("VarianceQty");
		clm[10].setColumnBinding("clm_VarianceQty");
		clm[10].setName("clmVarianceQty1");

		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("UnitOfMeasure");
		clm[11].setColumnBinding("UOM");
		clm[11].setName("clmOnHandUOM1");
		clm[11].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.getUomDescription(element);
			}
		});

		clm[12] = new YRCTblClmBindingData();
		clm[12].setColumnBinding("clm_MismatchFound");
		clm[12].setAttributeBinding("WarningIcon");
		clm[12].setName("clmMismatch1");
		clm[12].setLinkReqd(true);
		clm[12].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Text appears only when the behavior reports a mismatch; otherwise the link cell
				// is left blank.
				if (myBehavior.hasMismatch(element))
					return YRCPlatformUI.getString("Record_Count_Mismatch_Found");
				return "";
			}
		});

		// Column 1 shows the Exclude checkbox. It has no attribute binding: the image provider
		// draws it and the link provider toggles it.
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("");
		clm[1].setColumnBinding("Exclude");
		clm[1].setLinkReqd(true);
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object _element, int columnIndex) {
				Element element = (Element) _element;
				// Only column 1 gets an image; every other column gets an empty theme.
				if (columnIndex == 1) {
					String sAlreadyChecked = element.getAttribute("Exclude");
					if (sAlreadyChecked.equalsIgnoreCase("Y")) {
						return "CheckBoxCheckedIcon";
					} else if (sAlreadyChecked.equalsIgnoreCase("N")) {
						return "CheckBoxUncheckedIcon";
					} else {
						// Rows without an Exclude flag default to not excluded
						element.setAttribute("Exclude", "N");
						return "CheckBoxUncheckedIcon";
					}
				} else {
					return "";
				}
			}
		});

		// One combo binding object serves both count UOM columns, 6 and 8. Its options come from
		// the ItemUOMList model, shown by localized description, with the UnitOfMeasure code as
		// the value.
		YRCComboBindingData uomComboBindingData = new YRCComboBindingData();
		uomComboBindingData.setCodeBinding("UnitOfMeasure");
		uomComboBindingData.setDescriptionBinding("/ItemUOMMaster/@Description");
		uomComboBindingData.setLocalized(true);

		uomComboBindingData.setListBinding("ItemUOMList:/ItemUOMList/ItemUOM");
		clm[6].setBindingData(uomComboBindingData);
		clm[8].setBindingData(uomComboBindingData);

		// Enabling of cells.

		String editors[] = new String[tblCountResults.getColumnCount()];
		// Editor slots left null (0 to 4 and 9 to 12) give those cells no in-place editor. Only
		// the two quantity text boxes and the two UOM combos can be edited.
		editors[5] = "YRCTextBoxCellEditor";
		editors[7] = "YRCTextBoxCellEditor";
		editors[6] = "YRCComboBoxCellEditor";
		editors[8] = "YRCComboBoxCellEditor";

		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// Shades the read-only bound columns. Columns 0, 1 and 5 to 8 return null and keep
				// the default look.
				if (columnIndex == 2 || columnIndex == 3 || columnIndex == 4
						|| columnIndex == 9 || columnIndex == 10
						|| columnIndex == 11 || columnIndex == 12) {
					return "NonEditableCell";
				} else {
					return null;
				}
			}
		});

		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public void linkSelected(Object _element, int columnIndex) {
				// For column 12 the audit opens only if the row's MisMatch attribute is exactly Y.
				// The row's parent Task element is what gets passed to the behavior.
				if (columnIndex == 12) {
					boolean open = false;
					if (_element instanceof Element) {
						String match = ((Element) _element)
								.getAttribute("MisMatch");
						open = !YRCPlatformUI.isVoid(match) && match.equals("Y");
					}
					if (open) {
						Element elemParent = (Element) ((Element) _element)
								.getParentNode();
						myBehavior.showInventoryAuditForMismatch(elemParent,
								pnlRoot);
					}
				} else if (columnIndex == 1) {
					// Column 1 toggles on the current Exclude flag: N calls checkSameItem and Y
					// calls uncheckSameItem. The layouts that follow let the panels reflect the
					// changed rows.
					Element element = (Element) _element;
					String sAlreadyChecked = element.getAttribute("Exclude");
					if (sAlreadyChecked.equalsIgnoreCase("N")) {
						myBehavior.checkSameItem(element);
						pnlCountResults.layout(true);
						pnlRoot.layout(true, true);
					} else if (sAlreadyChecked.equalsIgnoreCase("Y")) {

						myBehavior.uncheckSameItem(element);
						pnlCountResults.layout(true);
						pnlRoot.layout(true, true);
					}
				}
			}

			public String getLinkTheme(Object element, int columnIndex) {
				// Columns 1 and 12 are the only ones flagged with setLinkReqd, and only they get
				// the link theme.
				if (columnIndex == 12 || columnIndex == 1) {
					return "tableSelection";
				}
				return "";
			}
		});

		countResultTblCellModifier = new SOPCountResultsModifier();
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(false);
		tableBindingData.setCellTypes(editors);
		// Each row is one Inventory element of a Task in CountResultModel, and edits go to
		// CountResultTargetModel.
		tableBindingData.setSourceBinding("CountResultModel:TaskList/Task/Inventory");
		tableBindingData.setTargetBinding("CountResultTargetModel:TempList/TempList1");
		tableBindingData.setName(CountResults_TableName);

		tableBindingData.setKeyNavigationRequired(true);

		// Setting Cell Modifier
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setCellModifier(countResultTblCellModifier);

		tblCountResults.setData("YRCTableBindingDefination",
				tableBindingData);
	}

	private void setBindingForNewLocationsTbl() {

		// Binding Setup
		YRCTableBindingData tableBindingData = new YRCTableBindingData();

		// Setting table column bindings
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblNewLocations
				.getColumnCount()];
		// The 11 columns built in createTblNewLocations give indices 0 to 10. Column 0 is the
		// trash link that deletes a row.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("TrashIcon");
		clm[0].setColumnBinding("");
		clm[0].setLinkReqd(true);
		clm[0].setName("clmTrash");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("ItemId");
		clm[1].setColumnBinding("clm_ItemId");
		// ItemId is also written to the target's Location/@ItemId.
		clm[1].setTargetAttributeBinding("/Location/@ItemId");
		clm[1].setName("clmItemID");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("LocationId");
		clm[2].setColumnBinding("clm_Location");
		clm[2].setName("clmLocationID");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("CountQty1");
		clm[3].setColumnBinding("clm_CountQty");
		clm[3].setDataType("Quantity");
		clm[3].setName("clmCountQty1");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("UnitOfMeasure1");
		clm[4].setColumnBinding("UOM");
		clm[4].setName("clmUOM1");
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element,
						"UnitOfMeasure1");
			}
		});

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("CountQty2");
		clm[5].setColumnBinding("clm_CountQty");
		clm[5].setDataType("Quantity");
		clm[5].setName("clmCountQty2");

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("UnitOfMeasure2");
		clm[6].setColumnBinding("UOM");
		clm[6].setName("clmUOM2");
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element,
						"UnitOfMeasure2");
			}
		});

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("Quantity");
		clm[7].setColumnBinding("clm_OnhandQty");
		// On-hand quantity is joined from the inventory model, not read from the row. It takes
		// Quantity of the LocationInventory whose InventoryItem ItemID and whose LocationId equal
		// the row's ItemId and LocationId.
		clm[7]
				.setSourceBinding("NewLocationInventoryModel:/NodeInventoryList/NodeInventory/LocationInventoryList/LocationInventory");
		clm[7].setKeyMatchBinding("@ItemId", "InventoryItem/@ItemID");
		clm[7].setKeyMatchBinding("@LocationId", "@LocationId");
		clm[7].setName("clmOnHandQty");

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("VarianceQty");
		clm[8].setColumnBinding("clm_VarianceQty");
		clm[8].setName("clmVarianceQty");

		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("UnitOfMeasure");
		clm[9].setColumnBinding("UOM");
		// Same join one level lower, at InventoryItem, so the location key is read from the parent
		// with ../@LocationId.
		clm[9]
				.setSourceBinding("NewLocationInventoryModel:/NodeInventoryList/NodeInventory/LocationInventoryList/LocationInventory/InventoryItem");
		clm[9].setKeyMatchBinding("@ItemId", "@ItemID");
		clm[9].setKeyMatchBinding("@LocationId", "../@LocationId");
		clm[9].setName("clmOnHandUOM");

		clm[10] = new YRCTblClmBindingData();
		// Column 10 is the link to the inventory audit for the row.
		clm[10].setAttributeBinding("InventoryAudit");
		clm[10].setColumnBinding("clm_InventoryAudit");
		clm[10].setName("clmInventoryAudit");
		clm[10].setLinkReqd(true);

		YRCComboBindingData uomComboBindingData = new YRCComboBindingData();
		uomComboBindingData.setCodeBinding("UnitOfMeasure");
		uomComboBindingData.setDescriptionBinding("/ItemUOMMaster/@Description");
		uomComboBindingData.setLocalized(true);

		uomComboBindingData.setListBinding("ItemUOMList:/ItemUOMList/ItemUOM");
		// As in the count results table, both count UOM columns share one combo binding.
		clm[4].setBindingData(uomComboBindingData);
		clm[6].setBindingData(uomComboBindingData);

		// Enabling of cells.
		String editors[] = new String[tblNewLocations.getColumnCount()];
		// Columns 1 to 6 are editable here, item and location included, unlike the count results
		// table. Columns 0 and 7 to 10 have no editor.
		editors[1] = "YRCTextBoxCellEditor";
		editors[2] = "YRCTextBoxCellEditor";
		editors[3] = "YRCTextBoxCellEditor";
		editors[5] = "YRCTextBoxCellEditor";
		editors[4] = "YRCComboBoxCellEditor";
		editors[6] = "YRCComboBoxCellEditor";

		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// Only the three joined or derived columns are shaded read-only: on-hand, variance
				// and on-hand UOM.
				if (columnIndex == 7 || columnIndex == 8 || columnIndex == 9) {
					return "NonEditableCell";
				} else {
					return null;
				}
			}
		});

		// Setting custom image provider
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				// Column 0 always shows the trash icon; the other columns have none.
				if (columnIndex == 0) {
					return "TrashIcon";
				} else {
					return null;
				}
			}
		});

		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public void linkSelected(Object element, int columnIndex) {
				// Only columns 0 and 10 are link columns, so any click that is not on column 10 is
				// a trash click.
				if (columnIndex == 10) {
					myBehavior.showInventoryAuditForNewItem((Element) element,
							pnlRoot);

				} else {

					// Clears the item-id error recorded for the row before the behavior deletes
					// it.
					newLocationsTblCellModifier.removeFromError((Element) element,
							"@ItemId");
					myBehavior.deleteTableRow((Element) element);
				}
			}

			public String getLinkTheme(Object element, int columnIndex) {
				if (columnIndex == 10) {
					return "tableSelection";
				} else if (columnIndex == 0) {
					return "TrashIcon";
				}
				return "";
			}
		});

		// A local class, so it can reach myBehavior and the table name. It decides which
		// new-location cells accept edits and validates each edit.
		class SOPNewLocationModifier extends YRCCellModifier2 {
			@Override
			protected boolean allowModify(String property, String value,
					Element element) {

				// A UOM edit first lets the behavior set the combo model for this row and is then
				// allowed. The four listed text properties are allowed as they are, and any other
				// property is refused.
				if (property.equals("@UnitOfMeasure1")
						|| property.equals("@UnitOfMeasure2")) {
					myBehavior.setModelForCombo(element);
					return true;
				} else if (property.equals("@ItemId")
						|| property.equals("@LocationId")
						|| property.equals("@CountQty1")
						|| property.equals("@CountQty2")) {
					return true;
				}
				return false;
			}

			@Override
			protected YRCValidationResponse validateModifiedValue(
					String property, String value, Element element) {
				// Starts as status 1 with no message, and is returned unchanged when no check
				// fails.
				YRCValidationResponse response = new YRCValidationResponse(
						1, "");
				// Clears any earlier error on this cell and the status message, so a corrected
				// value is checked afresh.
				removeFromError(element, property);
				SOPApplicationContext.getInstance().getInstructionWindow()
						.setStatusMessage("");

				// A non-blank item id must pass two checks in order: it must not be excluded in
				// the count results, and it must then be present in the on-hand inventory model.
				if (property.equals("@ItemId") && !YRCPlatformUI.isVoid(value)) {
					Element onHandInventoryModel = myBehavior
							.getOnHandInventoryModel("OnHandInventoryList");
					Element countResultModel = myBehavior
							.countResultModel("CountResultModel");
					// Any count-result Inventory row with Exclude Y for the same ItemId rejects
					// the entry. For example, if item A was excluded in the upper table, typing A
					// here gives status 3.
					NodeList nlExcluded = (NodeList) YRCXPathUtils.evaluate(
							countResultModel,
							"//Inventory[@Exclude='Y' and @ItemId='" + value + "']",
							XPathConstants.NODESET);
					if (nlExcluded.getLength() != 0) {
						response.setStatusCode(3);
						String strmess = YRCPlatformUI
								.getString("Error_RC_Item_Excluded_1");
						// The message is the first localized part, a space, the item id, a space,
						// and the second localized part.
						strmess = strmess.concat(" " + value + " "
								+ YRCPlatformUI
										.getString("Error_RC_Item_Excluded_2"));
						response.setStatusMessage(strmess);
						return response;
					}
					NodeList nodeList = (NodeList) YRCXPathUtils
							.evaluate(
									onHandInventoryModel,
									"/NodeInventoryList/NodeInventory/LocationInventoryList/LocationInventory/InventoryItem[@ItemID='"
											+ value + "']", XPathConstants.NODESET);
					SOPApplicationContext.getInstance().getInstructionWindow()
							.setStatusMessage("");
					// An item found nowhere in on-hand inventory gives status 3. Otherwise the
					// instruction window asks for a location next.
					if (YRCPlatformUI.isVoid(nodeList)
							|| nodeList.getLength() == 0) {
						response
								.setStatusCode(3);
						response
								.setStatusMessage("Error_Record_Count_Item_Not_Found_In_Task_List");
						return response;
					} else
						SOPApplicationContext.getInstance()
								.getInstructionWindow().setStatusMessage(
										"Please Enter a valid Location");

				}
				// A location edit is validated by the behavior against the row's item id, and that
				// response is returned as it is.
				if (property.equals("@LocationId")) {
					return myBehavior.validateItemIdAndLocationCombo(element,
							value);
				} else if (property.equals("@CountQty1")
						|| property.equals("@UnitOfMeasure1")
						|| property.equals("@CountQty2")
						|| property.equals("@UnitOfMeasure2")) {
					// Property names carry a leading @, so @CountQty1 becomes the attribute name
					// CountQty1. The value is written before calculateVariance, so the
					// recalculation sees it.
					YRCXmlUtils.setAttribute(element, property.substring(1),
							value);
					myBehavior.calculateVariance(NewLocations_TableName, element,
							value, property);
				}
				return response;
			}

			@Override
			protected String getModifiedValue(String property, String value,
					Element element) {
				// The value is passed through unchanged.
				return value;
			}
		}
		// Created after the link provider above, which reads this field only when a link is
		// clicked.
		newLocationsTblCellModifier = new SOPNewLocationModifier();

		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(false);
		tableBindingData.setCellTypes(editors);
		tableBindingData
				.setSourceBinding("NewLocationsModel:LocationInventory/NewLocations/NewLocation");
		tableBindingData.setTargetBinding("TESTMODEL:LocationList/Locations");
		tableBindingData.setName(NewLocations_TableName);
		tableBindingData.setKeyNavigationRequired(true);

		// Setting Cell Modifier
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setCellModifier(newLocationsTblCellModifier);

		tblNewLocations.setData("YRCTableBindingDefination",
				tableBindingData);

	}

	/**
	 * Cell modifier of the count results table. Every cell is allowed to edit, and the table is
	 * refreshed after every accepted value.
	 */
	class SOPCountResultsModifier extends IYRCCellModifier {

		protected boolean allowModify(String property, String value,
				Element element) {
			// For UOM cells the behavior sets the combo model for the row before editing. The
			// method returns true for all properties.
			if (property.equals("@UnitOfMeasure1")
					|| property.equals("@UnitOfMeasure2")) {
				myBehavior.setModelForCombo(element);
			}
			return true;
		}

		protected int allowModifiedValue(String property, String value,
				Element element) {
			// Quantity and UOM edits are written to the row, with the @ stripped from the property
			// name, and the variance is then recalculated for this table.
			if (property.equals("@CountQty1") || property.equals("@CountQty2")
					|| property.equals("@UnitOfMeasure1")
					|| property.equals("@UnitOfMeasure2")) {
				YRCXmlUtils.setAttribute(element, property.substring(1), value);
				myBehavior.calculateVariance(CountResults_TableName, element,
						value, property);
			}
			// A Checked value of Y or N is stored on the row and then applied by the behavior to
			// every location of the same item. Any other Checked value changes nothing.
			if (property.equals("Checked") && value.equals("Y")) {
				element.setAttribute("Checked", "Y");
				myBehavior.checkAllLocationsForItem(element);
			}
			if (property.equals("Checked") && value.equals("N")) {
				element.setAttribute("Checked", "N");
				myBehavior.uncheckAllLocationsForItem(element);
			}
			// Runs after every edit, whatever the property.
			myBehavior.refreshTable(tblCountResults);
			return 0;
		}

		protected String getModifiedValue(String property, String value,
				Element element) {
			return value;
		}
	}

	private void setBindingForControls() {

		// Control Bindings
		YRCTextBindingData countSheetBindingData = new YRCTextBindingData();
		// Source and target are the same attribute, so the text field shows and writes back the
		// count-sheet batch number in one place.
		countSheetBindingData
				.setSourceBinding("GetTaskListModel:/Task/TaskReferences/@BatchNo");
		countSheetBindingData
				.setTargetBinding("GetTaskListModel:/Task/TaskReferences/@BatchNo");
		txtCountSheetNo.setData("YRCTextBindingDefination",
				countSheetBindingData);
		countSheetBindingData.setName("txtCountSheetNo");
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The widgets must exist before hideResultsPanels touches them. Results, new locations and
		// buttons stay hidden until showResultsPanels is called.
		createRootPanel();
		hideResultsPanels();
		this.setLayout(new FillLayout());
		// Initial size only; FillLayout makes pnlRoot fill this composite.
		this.setSize(new Point(682, 291));

	}

	public void hideResultsPanels() {
		pnlCountResults.setVisible(false);
		pnlNewLocations.setVisible(false);
		pnlButtons.setVisible(false);
	}

	public void showResultsPanels() {
		pnlCountResults.setVisible(true);
		//NewLocations are not allowed in No Layout and One location stores
		String layoutType = SOPApplicationContext.getInstance().getStoreLayoutType();
		// Comparing with the constants first means a null layout type shows the panel instead of
		// throwing.
		pnlNewLocations.setVisible(!"NO_LOC".equals(layoutType)
				&& !"ONE_LOC".equals(layoutType));
		pnlButtons.setVisible(true);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method gets the WizardBehavior for this form
	 * 
	 * @return Returns the wizardBehavior associated with this form
	 */
	public com.pelmevel.yfc.rcp.YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * This method sets the WizardBehavior for this form
	 * 
	 * @param wizBehavior
	 *            YRCWizardBehavior
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");

		// A single-column grid, so the panels below stack top to bottom in the order they are
		// created.
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");

		// Creation order sets the on-screen order: search bar, count results, new locations,
		// buttons.
		createPnlSearch();
		createComposite();
		createComposite1();
		createPnlButtons();

	}

	public boolean canFlipToNextPage() {
		// Always false, so this page never offers the wizard's next page.
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlSearch
	 * 
	 */
	private void createPnlSearch() {
		GridData gridData11 = new GridData();
		gridData11.widthHint = 120;
		GridLayout gridLayout = new GridLayout();
		// Three columns: the label, the text field and the Search button, matching the span of 3
		// given to the panel header.
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 5;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalIndent = 0;
		gridData.verticalAlignment = GridData.FILL;

		pnlSearch = new Composite(getRootPanel(), SWT.NONE);
		
		SOPUIUtil.addPanelHeader(pnlSearch, "PanelHeader_Record_Count_Search",
        		"lblTablePanelHeader", "", 3);
	
		pnlSearch.setLayoutData(gridData);

		pnlSearch.setLayout(gridLayout);
		pnlSearch.setData("name", "pnlSearch");
		lblCountSheetNo = new Label(pnlSearch, SWT.NONE);
		lblCountSheetNo.setText("lbl_CountSheet_No");
		lblCountSheetNo.setData("name", "lblCountSheetNo");
		txtCountSheetNo = new Text(pnlSearch, SWT.BORDER);
		txtCountSheetNo.setData("name", "txtCountSheetNo"); 
		txtCountSheetNo.setLayoutData(gridData11);
		btnSearch = new Button(pnlSearch, SWT.NONE);
		btnSearch.setText("Btn_Search_SOP");
		btnSearch.setData("name", "btnSearch");
		// Fires the search action by the same id that is set on the button's binding data.
		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction(SOPRecordCountSearchAction.ACTION_ID);
			}
		});
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		GridLayout gridLayout1 = new org.eclipse.swt.layout.GridLayout();
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 1;
		GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		// This panel does not take spare height. Its table's height comes from
		// setCountResultsTableRows, while the new locations panel below takes the extra.
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		pnlCountResults = new Composite(getRootPanel(), SWT.NONE);

		SOPUIUtil.addPanelHeader(pnlCountResults, "PanelHeader_Record_Count_Count_Results",
				"lblTablePanelHeader", "", 1);

		// The table is created inside the panel here, which must happen before the binding setup
		// reads its column count.
		createTblCountResults();
		pnlCountResults.setLayout(gridLayout1);
		pnlCountResults.setLayoutData(gridData2);
		pnlCountResults.setData("name",
				"pnlCountResults");

	}

	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1() {
		GridLayout gridLayout2 = new org.eclipse.swt.layout.GridLayout();
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 1;
		GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		// This panel grabs spare vertical space, so it grows with the page.
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		pnlNewLocations = new Composite(getRootPanel(), SWT.NONE);

		SOPUIUtil.addPanelHeader(pnlNewLocations, "PanelHeader_Record_Count_NewLocations",
				"lblTablePanelHeader", "", 1);
		
		createTblNewLocations();
		pnlNewLocations.setLayout(gridLayout2);
		pnlNewLocations.setLayoutData(gridData1);
		pnlNewLocations.setData("name", "pnlNewLocations");
	}

	/**
	 * The height is the rows' height plus the header's, capped at 250 px. The page is laid out
	 * again, so that the table takes that height.
	 */
	public void setCountResultsTableRows(int rows) {
		// Relies on the layout data set in createTblCountResults being a GridData. For example, 5
		// rows of 20 px plus a 25 px header give 125; 20 rows would give 425, which is cut to 250;
		// zero rows leave room for the header only.
		GridData gridData = (GridData) tblCountResults.getLayoutData();
		int height = rows * tblCountResults.getItemHeight() + tblCountResults.getHeaderHeight();
		if (height > 250)
			height = 250;
		gridData.heightHint = height;
		pnlRoot.layout(true, true);
	}

	/**
	 * This method initializes tblCountResults
	 * 
	 */
	private void createTblCountResults() {
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.FILL;
		// A width hint of 0 keeps the table's preferred width from widening the page, while fill
		// and grab give it the available width.
		gridData3.widthHint = 0;
		gridData3.grabExcessVerticalSpace = true;
		tblCountResults = new Table(pnlCountResults,
				SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		tblCountResults.setHeaderVisible(true);
		tblCountResults.setLayoutData(gridData3);
		tblCountResults.setLinesVisible(true);

		TableColumn clmBlank;
		// Column order fixes the binding indices: 0 blank, 1 Exclude checkbox, 2 item, 3
		// description, 4 location, 5 and 6 first count and UOM, 7 and 8 second count and UOM, 9
		// on-hand, 10 variance, 11 on-hand UOM, 12 mismatch link.
		clmBlank = new TableColumn(tblCountResults, SWT.NONE);
		// Zero width and a fixed size keep column 0 out of sight.
		clmBlank.setWidth(0);
		clmBlank.setResizable(false);
		clmBlank.setAlignment(SWT.CENTER);

		TableColumn tableColumn22 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn22.setWidth(52);
		tableColumn22.setResizable(false);
		tableColumn22.setAlignment(SWT.CENTER);

		TableColumn tableColumn = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn.setWidth(150);
		tableColumn.setResizable(true);

		TableColumn tableColumn1 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn1.setWidth(75);
		tableColumn1.setResizable(true);

		TableColumn tableColumn2 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn2.setWidth(100);
		tableColumn2.setResizable(true);

		TableColumn tableColumn3 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn3.setWidth(70);
		tableColumn3.setResizable(true);
		tableColumn3.setAlignment(SWT.RIGHT);

		TableColumn tableColumn4 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn4.setWidth(50);
		tableColumn4.setResizable(true);

		TableColumn tableColumn5 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn5.setWidth(70);
		tableColumn5.setResizable(true);
		tableColumn5.setAlignment(SWT.RIGHT);

		TableColumn tableColumn6 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn6.setWidth(45);
		tableColumn6.setResizable(true);

		TableColumn tableColumn7 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn7.setWidth(75);
		tableColumn7.setResizable(true);
		tableColumn7.setAlignment(SWT.RIGHT);

		TableColumn tableColumn8 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn8.setWidth(80);
		tableColumn8.setResizable(true);
		tableColumn8.setAlignment(SWT.RIGHT);

		TableColumn tableColumn9 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn9.setWidth(40);
		tableColumn9.setResizable(true);

		TableColumn tableColumn10 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn10.setWidth(95);
		tableColumn10.setResizable(true);

	}

	/**
	 * This method initializes tblNewLocations
	 * 
	 */
	private void createTblNewLocations() {
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = true;
		tblNewLocations = new Table(pnlNewLocations, SWT.FULL_SELECTION
				| SWT.HIDE_SELECTION);
		tblNewLocations.setHeaderVisible(true);
		tblNewLocations.setLayoutData(gridData4);
		tblNewLocations.setLinesVisible(true);

		// Column order fixes the binding indices: 0 trash, 1 item, 2 location, 3 and 4 first count
		// and UOM, 5 and 6 second count and UOM, 7 on-hand, 8 variance, 9 on-hand UOM, 10
		// inventory audit.
		TableColumn tableColumn11 = new TableColumn(tblNewLocations, SWT.NONE);
		tableColumn11.setWidth(15);
		tableColumn11.setResizable(false);

		TableColumn tableColumn13 = new TableColumn(tblNewLocations, SWT.NONE);
		tableColumn13.setWidth(150);
		tableColumn13.setResizable(true);

		TableColumn tableColumn14 = new TableColumn(tblNewLocations, SWT.NONE);
		tableColumn14.setWidth(100);
		tableColumn14.setResizable(true);

		TableColumn tableColumn15 = new TableColumn(tblNewLocations, SWT.NONE);
		tableColumn15.setWidth(70);
		tableColumn15.setResizable(true);
		tableColumn15.setAlignment(SWT.RIGHT);

		TableColumn tableColumn16 = new TableColumn(tblNewLocations, SWT.NONE);
		tableColumn16.setWidth(50);
		tableColumn16.setResizable(true);

		TableColumn tableColumn17 = new TableColumn(tblNewLocations, SWT.NONE);
		tableColumn17.setWidth(70);
		tableColumn17.setResizable(true);
		tableColumn17.setAlignment(SWT.RIGHT);

		TableColumn tableColumn18 = new TableColumn(tblNewLocations, SWT.NONE);
		tableColumn18.setWidth(50);
		tableColumn18.setResizable(true);

		TableColumn tableColumn19 = new TableColumn(tblNewLocations, SWT.NONE);
		tableColumn19.setWidth(80);
		tableColumn19.setResizable(true);
		tableColumn19.setAlignment(SWT.RIGHT);

		TableColumn tableColumn20 = new TableColumn(tblNewLocations, SWT.NONE);
		tableColumn20.setWidth(80);
		tableColumn20.setResizable(true);
		tableColumn20.setAlignment(SWT.RIGHT);

		TableColumn tableColumn21 = new TableColumn(tblNewLocations, SWT.NONE);
		tableColumn21.setWidth(45);
		tableColumn21.setResizable(true);

		TableColumn tableColumn22 = new TableColumn(tblNewLocations, SWT.NONE);
		tableColumn22.setWidth(95);
		tableColumn22.setResizable(true);
	}

	public SOPRecordCountBehavior getMyBehavior() {
		return myBehavior;
	}

	public void setMyBehavior(SOPRecordCountBehavior myBehavior) {
		// Replaces the behavior the providers call. They read the field when called, so the new
		// one takes effect on the next render or edit.
		this.myBehavior = myBehavior;
	}

	/**
	 * This method initializes pnlButtons
	 * 
	 */
	private void createPnlButtons() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		// END alignment with horizontal grab pushes the button panel to the right edge.
		gridData5.horizontalAlignment = GridData.END;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setLayout(new GridLayout());
		pnlButtons.setLayoutData(gridData5);
		pnlButtons.setData("name", "pnlButtons");
		btnConfirm = new Button(pnlButtons, SWT.NONE);
		btnConfirm.setText("btn_Confirm");
		btnConfirm.setLayoutData(gridData6);
		btnConfirm.setData("name", "btnConfirm");
		btnConfirm.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fires the confirm action by the same id that is set on the button's binding
				// data.
				YRCPlatformUI.fireAction(SOPRecordCountConfirmAction.ACTION_ID);
			}
		});
		btnConfirm.setData("yrc:customType", "TaskComposite");
	}

	public void setFocusOnTable() {
		// Moves keyboard focus to the count results table; setFocusOnTextBox does the same for the
		// count-sheet field.
		tblCountResults.forceFocus();
	}

	public void setFocusOnTextBox() {
		txtCountSheetNo.forceFocus();
	}

}
