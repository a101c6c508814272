/*
 * Builds an SWT wizard page that lists physical-count variance results in one of three tables
 * (missing items, newly found items, items with variance), picked with radio buttons in a search
 * panel that can be collapsed. Construction runs in a fixed order: the input string decides
 * whether the missing-items option exists, the widgets are created, binding definitions are
 * attached to them with setData, and the page behavior is built last. Each method that reads
 * radioOption1 first tests sHideOptionForMissingItems, because that radio is never created when
 * the option is hidden. chooseTable keeps the StackLayout's topControl, the panels' visibility and
 * tblActiveTable in step, and getSelectedItem and doPagination read rows from tblActiveTable. The
 * buttons fire framework actions by ID, and public methods such as setDefaultRadio, chooseTable,
 * enableNextButton and reset let outside callers drive the page state.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPAcceptVarianceReportResetAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCCountsSearch;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCPreviousPageAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPRectifyCount;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite so the framework can ask the page for its form ID, root panel, panel
 * holder and help ID; the panel holder is null and the help ID is empty.
 */
public class SOPPCVarianceReportDetail extends Composite implements IYRCComposite
{

	/**
	 * The single child of this composite, stretched over all of it by the FillLayout set in
	 * initialize(); layout(true, true) calls on it relay the whole page.
	 */
	private Composite pnlRoot = null;
	private Composite pnlSearch = null;
	private Composite pnlSearchControl = null;
	private Composite pnlVariance = null;
	private Composite pnlScreenControl = null;
	private Composite pnlLeft = null;
	private Composite pnlRight = null;
	private Composite pnlButtons = null;
	private Button btnReset = null;
	/**
	 * True while the search panel is collapsed. changeLayoutforpnlSearch flips it and the Next
	 * button sets it back to false.
	 */
	private boolean bHideSearchPanel = false;
	/**
	 * Null until setWizBehavior is called; getWizardBehavior returns whatever was stored last.
	 */
	private YRCWizardBehavior wizBehavior = null;
	/**
	 * Assigned as the last step of the constructor. The label providers, chooseTable, search and
	 * reset all call into it, so none of them may run before construction finishes.
	 */
	private SOPPCVarianceReportDetailBehavior myBehavior;

	/**
	 * Passed to the behavior's constructor and returned by getFormId, so both sides use the same
	 * identifier.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail";

	private Composite pnlViewVarOptions = null;

	/**
	 * Stays null when the missing-items option is hidden; every use of it is guarded by a test of
	 * sHideOptionForMissingItems.
	 */
	private Button radioOption1 = null;
	private Label lblOption1 = null;

	private Button radioOption2 = null;
	private Label lblOption2 = null;

	private Button radioOption3 = null;
	private Label lblOption3 = null;

	private Button btnSearch = null;
	private Composite pnlCountResults = null;

	private Table tblCountResultsDetail = null;
	private Button btnRectifyCount = null;
	private Button btnCriteria = null;
	private Composite pnlPagination = null;
	private Button btnNext = null;
	private Composite pnlVarianceOptions = null;
	private Label lblItem = null;
	private Text txtItem = null;
	private Label lblVarianceValue = null;
	private Text txtFromVariance = null;
	private Label lblTo1 = null;
	private Text txtToVariance = null;
	private Combo cmbVariance = null;
	private Label labelbet = null;
	/**
	 * Holds only null or "HideMissingItems". isVoid on it being true means the missing-items
	 * radio, its label and its binding exist.
	 */
	private String sHideOptionForMissingItems = null;
	private Composite pnlCountTables = null;
	private Composite pnlMissingItems = null;
	private Table tblMissingItems = null;
	private Composite pnlNewItems = null;
	private Table tblNewItems = null;
	private Button btnPreviousScreen = null;
	/**
	 * Null until chooseTable picks a table. While it is null, getSelectedItem and doPagination
	 * fall into their new-items branch.
	 */
	private Table tblActiveTable = null;

	/**
	 * Builds the variance report page with three result tables (missing, newly found and with
	 * variance) stacked so only one shows at a time, a search panel and the rectify and paging
	 * buttons.
	 */
	public SOPPCVarianceReportDetail(Composite parent, int style,Object inputObject)
	{
		// The parent composite and style go straight to SWT; the third argument is used only by
		// hideMissingItems below.
		super(parent, style);
		// This must run before initialize(), because building the option radios and binding the
		// buttons both read sHideOptionForMissingItems to decide whether the missing-items radio
		// exists.
		hideMissingItems(inputObject);
		initialize();
		// Bindings are attached only after initialize() has created every widget, since each
		// binding is stored on a widget through setData.
		setBindingForComponents();
		// The behavior is created last so that it finds the binding definitions already attached
		// to the widgets.
		this.myBehavior = new SOPPCVarianceReportDetailBehavior(this,
				SOPPCVarianceReportDetail.FORM_ID);
		// First full layout pass, done once every widget, binding and the behavior exist.
		pnlRoot.layout(true, true);
	}

	/**
	 * The input is cast to String, so any other non-null type fails here. Only the text
	 * "HideMissingItems", in any letter case, hides the missing-items option; null, empty or any
	 * other text keeps it.
	 */
	private void hideMissingItems(Object oInput) {
		String sInput = (String)oInput;
		if(!YRCPlatformUI.isVoid(sInput) && sInput.equalsIgnoreCase("HideMissingItems"))
			sHideOptionForMissingItems = "HideMissingItems";
		else
			sHideOptionForMissingItems = null;
	}

	/**
	 * The button, text and table bindings are independent of one another; the only ordering rule
	 * is that all of them run after initialize() has built the widgets they attach to.
	 */
	private void setBindingForComponents()
	{
		setBindingForButtons();
		setTargetBindingForTexts();
		senBindingForTable();
	}

	/**
	 * Each table binding sizes its column array from the table's column count, so this needs the
	 * tables and their columns to exist already.
	 */
	private void senBindingForTable() {
		setBindingForMissingItems();
		setBindingForNewItems();
		setBindingForVarianceTable();
	}

	private void setBindingForButtons() {
		// Without this guard radioOption1 would be null when the missing-items option is hidden,
		// and setData on it would throw.
		if(YRCPlatformUI.isVoid(sHideOptionForMissingItems))
		{
			YRCButtonBindingData bbdRadio1 = new YRCButtonBindingData(); 
			// All three radios write to the same attribute, /CountResults/@VarianceType. The
			// checked radio supplies MISSING, NEW or VARIANCEFOUND and an unchecked one supplies
			// an empty value.
			bbdRadio1.setCheckedBinding("MISSING");
			bbdRadio1.setUnCheckedBinding("");
			bbdRadio1.setTargetBinding("/CountResults/@VarianceType");
			bbdRadio1.setActionId("");
			radioOption1.setData("YRCButtonBindingDefination", bbdRadio1);
			// The name is set after setData, but SWT stores the binding object by reference, so
			// the name still reaches the stored definition.
			bbdRadio1.setName("rdbMissing");
		}
		YRCButtonBindingData bbdRadio2 = new YRCButtonBindingData(); 
		bbdRadio2.setCheckedBinding("NEW");
		bbdRadio2.setUnCheckedBinding("");
		bbdRadio2.setTargetBinding("/CountResults/@VarianceType");
		bbdRadio2.setActionId("");
		bbdRadio2.setName("rdbNew");
		radioOption2.setData("YRCButtonBindingDefination", bbdRadio2);

		YRCButtonBindingData bbdRadio3 = new YRCButtonBindingData(); 
		bbdRadio3.setCheckedBinding("VARIANCEFOUND");
		bbdRadio3.setUnCheckedBinding("");
		bbdRadio3.setTargetBinding("/CountResults/@VarianceType");
		bbdRadio3.setActionId("");
		radioOption3.setData("YRCButtonBindingDefination", bbdRadio3);
		bbdRadio3.setName("rdVarianceFound");

		// The search, reset, rectify and previous buttons carry only an action ID and a name.
		// Their selection listeners also fire the same action IDs directly.
		YRCButtonBindingData btnSearchData = new YRCButtonBindingData();
		btnSearchData.setActionId(SOPPCCountsSearch.ACTION_ID);
		btnSearch.setData("YRCButtonBindingDefination", btnSearchData);
		btnSearchData.setName("btnSearch");


		YRCButtonBindingData btnResetData = new YRCButtonBindingData();
		btnResetData.setActionId(SOPAcceptVarianceReportResetAction.ACTION_ID);
		btnReset.setData("YRCButtonBindingDefination", btnResetData);
		btnResetData.setName("btnReset");

		YRCButtonBindingData btnRectifyCountData = new YRCButtonBindingData();
		btnRectifyCountData.setActionId(SOPRectifyCount.ACTION_ID);
		btnRectifyCount.setData("YRCButtonBindingDefination", btnRectifyCountData);
		btnRectifyCountData.setName("btnRectify");


		YRCButtonBindingData btnPreviousPageData = new YRCButtonBindingData();
		btnPreviousPageData.setActionId(SOPPCPreviousPageAction.ACTION_ID);
		btnPreviousScreen.setData("YRCButtonBindingDefination", btnPreviousPageData);
		btnPreviousPageData.setName("btnPrevious");
	}

	/*
	 *  Binds the item and variance search fields to the count results input
	 */

	private void setTargetBindingForTexts()
	{
		// The typed item text is written to /CountResults/@ItemID. The empty source binding means
		// nothing fills the field from the model.
		YRCTextBindingData tbdItem = new YRCTextBindingData();
		tbdItem.setName("tbdItem");
		tbdItem.setTargetBinding("/CountResults/@ItemID");
		tbdItem.setSourceBinding("");
		txtItem.setData("YRCTextBindingDefination", tbdItem);
		
		YRCComboBindingData cbdVarianceValueQryType = new YRCComboBindingData();
		cbdVarianceValueQryType.setName("cbdVarianceValueQryType");
		cbdVarianceValueQryType.setTargetBinding("/CountResults/@IsAbsoluteVariance");
		cbdVarianceValueQryType.setLocalized(true);
		YRCComboBindingData cbdVarianceValueQryType1 = new YRCComboBindingData();
		
		// The combo's entries come from the VarianceAttrs model: each Attribute element supplies
		// its Value as the code and its Name as the text shown, and the chosen code is written to
		// /CountResults/@VarianceAttr.
		YRCComboBindingData cbdVariance = new YRCComboBindingData();
		cbdVariance.setName("cbdVariance");
		cbdVariance.setListBinding("VarianceAttrs:VarianceAttrs/Attribute");
		cbdVariance.setCodeBinding("Value");
		cbdVariance.setDescriptionBinding("Name");
		cbdVariance.setTargetBinding("/CountResults/@VarianceAttr");
		cbdVariance.setLocalized(true);
		cmbVariance.setData("YRCComboBindingDefination", cbdVariance);

		// The from and to range fields write /CountResults/@FromVariance and
		// /CountResults/@ToVariance. Both use the VarianceValue data type, set after setData on
		// the same stored object.
		YRCTextBindingData tbdFromVariance = new YRCTextBindingData();
		tbdFromVariance.setName("tbdFromVarianceValue");
		tbdFromVariance.setTargetBinding("/CountResults/@FromVariance");
		tbdFromVariance.setSourceBinding("");
		txtFromVariance.setData("YRCTextBindingDefination", tbdFromVariance);
		tbdFromVariance.setDataType("VarianceValue");

		YRCTextBindingData tbdToVariance = new YRCTextBindingData();
		tbdToVariance.setName("tbdToVarianceValue");
		tbdToVariance.setTargetBinding("/CountResults/@ToVariance");
		tbdToVariance.setSourceBinding("");
		txtToVariance.setData("YRCTextBindingDefination", tbdToVariance);
		tbdToVariance.setDataType("VarianceValue");
	}

	/**
	 * The binding array is sized from the table's column count, and each index must match the
	 * order in which createTblCountResults adds its 11 columns. A column added there without a
	 * binding here leaves a null entry.
	 */
	private void setBindingForVarianceTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);

		// For this table the array has 11 entries, one for each column added in
		// createTblCountResults.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[this.tblCountResultsDetail.getColumnCount()];

		// In this table the item ID and description are read from a nested Item element, unlike
		// the missing-items table, which reads them straight from the row.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Item/@ItemID");
		clm[0].setColumnBinding("ItemID");
		// Only the item ID column carries a target attribute binding, CountResults/@ItemID. The
		// same pattern is repeated in the other two tables.
		clm[0].setTargetAttributeBinding("CountResults/@ItemID");
		clm[0].setName("tbcItemID");
		clm[0].setSortReqd(true);

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@Description");
		clm[1].setColumnBinding("Item_Description");
		clm[1].setName("tbcItemDesc");
		clm[1].setSortReqd(true);

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("LocationId");
		clm[2].setColumnBinding("LocationId");
		clm[2].setName("tbcLocationId");
		clm[2].setSortReqd(true);

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("SystemQuantity");
		clm[3].setColumnBinding("SystemQuantity");
		clm[3].setDataType("Quanity");
		clm[3].setName("tbcSystemQuantity");
		clm[3].setSortReqd(true);

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("UnitOfMeasure");
		clm[4].setColumnBinding("UnitOfMeasure");
		clm[4].setName("tbcSysUOM");
		clm[4].setSortReqd(true);
		// The three UOM columns all bind UnitOfMeasure and show the behavior's description of it
		// rather than the raw code.
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element ele) {
				return myBehavior.getUomDescription(ele);
			}
		});

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("CountQuantity");
		clm[5].setColumnBinding("CountQuantity");
		clm[5].setDataType("Quanity");
		clm[5].setName("tbcCountQuantity");
		clm[5].setSortReqd(true);

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("UnitOfMeasure");
		clm[6].setColumnBinding("UnitOfMeasure");
		clm[6].setName("tbcCountUOM");
		clm[6].setSortReqd(true);
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element ele) {
				return myBehavior.getUomDescription(ele);
			}
		});

		clm[7] = new YRCTblClmBindingData();
		// The attribute VarianceQuantity is mapped to a column binding with a different name,
		// VarianceQty, so the two strings must not be aligned by name when edited.
		clm[7].setAttributeBinding("VarianceQuantity");
		clm[7].setColumnBinding("VarianceQty");
		clm[7].setDataType("Quantity");
		clm[7].setName("tbcVarianceQuantity");
		clm[7].setSortReqd(true);

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("UnitOfMeasure");
		clm[8].setColumnBinding("UnitOfMeasure");
		clm[8].setName("tbcVarianceUOM");
		clm[8].setSortReqd(true);
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element ele) {
				return myBehavior.getUomDescription(ele);
			}
		});

		// The column shows the VarianceValue attribute, but the label provider replaces the raw
		// number with the text the behavior's setCurrencyForVarianceValue returns for the row.
		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("VarianceValue");
		clm[9].setColumnBinding("VarianceCost");
		clm[9].setDataType("LinePrice");
		clm[9].setName("tbcVarianceValue");
		clm[9].setSortReqd(true);
		clm[9].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element ele) {
				return myBehavior.setCurrencyForVarianceValue(ele);
			}
		});



		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("VariancePercentage");
		clm[10].setColumnBinding("VariancePercentage");
		clm[10].setDataType("AccuracyValue");
		clm[10].setName("tbcVariancePercentage");
		clm[10].setSortReqd(true);
		// Every cell in this table gets the same non-editable theme, whatever the row or column.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object obj, int colIndex) {
				return "NonEditableCell";
			}
		});

		// Key navigation and sorting are turned on for the table as a whole, in addition to the
		// per-column sort flags set above.
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);
		// The variance and new-items tables read the SummaryResultList rows, while the
		// missing-items table reads CountResult directly under CountResultList.
		tableBindingData.setSourceBinding("CountResultListDetail:CountResultList/SummaryResultList/CountResult");
		// All three tables use the same target, /RectifyCount/CountRequests, so whichever table is
		// active feeds the same request shape.
		tableBindingData.setTargetBinding("/RectifyCount/CountRequests");
		tableBindingData.setName("tblDetailCountResults");
		this.tblCountResultsDetail.setData("YRCTableBindingDefination",
				tableBindingData);
	}


	/**
	 * Indices 0 to 5 must match the six columns created in createTable(), in the same order.
	 */
	private void setBindingForMissingItems() {
		// This binding has the same structure as the variance table's but covers only six columns,
		// and it reads ItemID and Description straight from each CountResult.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);

		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[this.tblMissingItems.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("ItemID");
		clm[0].setColumnBinding("ItemID");
		clm[0].setTargetAttributeBinding("CountResults/@ItemID");
		clm[0].setName("tbcItemID");
		clm[0].setSortReqd(true);

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Description");
		clm[1].setColumnBinding("Item_Description");
		clm[1].setName("tbcItemDesc");
		clm[1].setSortReqd(true);

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("LocationId");
		clm[2].setColumnBinding("LocationId");
		clm[2].setName("tbcLocationId");
		clm[2].setSortReqd(true);

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("SystemQuantity");
		clm[3].setColumnBinding("SystemQuantity");
		// The system quantity here uses the Quantity data type for its number formatting.
		clm[3].setDataType("Quantity");
		clm[3].setName("tbcSystemQuantity");
		clm[3].setSortReqd(true);

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("UnitOfMeasure");
		clm[4].setColumnBinding("UnitOfMeasure");
		clm[4].setName("tbcSysUOM");
		clm[4].setSortReqd(true);
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element ele) {
				return myBehavior.getUomDescription(ele);
			}
		});

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("VarianceValue");
		clm[5].setColumnBinding("VarianceCost");
		clm[5].setDataType("LinePrice");
		clm[5].setName("tbcVarianceValue");
		clm[5].setSortReqd(true);
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element ele) {
				return myBehavior.setCurrencyForVarianceValue(ele);
			}
		});

		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object obj, int colIndex) {
				return "NonEditableCell";
			}
		});

		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);
		// Unlike the other two tables, these rows come straight from CountResultList/CountResult,
		// without the SummaryResultList level.
		tableBindingData.setSourceBinding("CountResultListDetail:CountResultList/CountResult");
		tableBindingData.setTargetBinding("/RectifyCount/CountRequests");
		tableBindingData.setName("tblMissingCountResults");
		this.tblMissingItems.setData("YRCTableBindingDefination",
				tableBindingData);
	}

	/**
	 * Indices 0 to 5 must match the six columns created in createTable1(), in the same order.
	 */
	private void setBindingForNewItems() {
		// This mirrors the missing-items binding, except that column 3 shows the counted quantity
		// instead of the system quantity.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);

		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[this.tblNewItems.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("ItemID");
		clm[0].setColumnBinding("ItemID");
		clm[0].setTargetAttributeBinding("CountResults/@ItemID");
		clm[0].setName("tbcItemID");
		clm[0].setSortReqd(true);

		clm[1] = new YRCTblClmBindingData();
		// The item ID is read from the row itself, while the description is read from the nested
		// Item element.
		clm[1].setAttributeBinding("Item/@Description");
		clm[1].setColumnBinding("Item_Description");
		clm[1].setName("tbcItemDesc");
		clm[1].setSortReqd(true);

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("LocationId");
		clm[2].setColumnBinding("LocationId");
		clm[2].setName("tbcLocationId");
		clm[2].setSortReqd(true);

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("CountQuantity");
		clm[3].setColumnBinding("CountQuantity");
		clm[3].setName("tbcCountQuantity");
		clm[3].setDataType("Quantity");
		clm[3].setSortReqd(true);

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("UnitOfMeasure");
		clm[4].setColumnBinding("UnitOfMeasure");
		clm[4].setName("tbcSysUOM");
		clm[4].setSortReqd(true);
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element ele) {
				return myBehavior.getUomDescription(ele);
			}
		});

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("VarianceValue");
		clm[5].setColumnBinding("VarianceCost");
		clm[5].setDataType("LinePrice");
		clm[5].setName("tbcVarianceValue");
		clm[5].setSortReqd(true);
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element ele) {
				return myBehavior.setCurrencyForVarianceValue(ele);
			}
		});

		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object obj, int colIndex) {
				return "NonEditableCell";
			}
		});

		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);
		// Same source path as the variance table, so the newly found and variance views are both
		// filled from SummaryResultList.
		tableBindingData.setSourceBinding("CountResultListDetail:CountResultList/SummaryResultList/CountResult");
		tableBindingData.setTargetBinding("/RectifyCount/CountRequests");
		tableBindingData.setName("tblNewCountResults");
		this.tblNewItems.setData("YRCTableBindingDefination",
				tableBindingData);
	}

	/**
	 * The active table must have a selected row when this is called; with no selection the index
	 * is -1, which SWT rejects in getItem.
	 */
	public void setInputForNextPage()
	{
		// Which table is read depends on tblActiveTable, so chooseTable must have run for the
		// intended table to be used.
		TableItem item = getSelectedItem();
		// The row data is cast to Element, so each row must carry the DOM element that produced
		// it. Any other object type throws a ClassCastException.
		Element elemSelectedResult = (Element)item.getData();
		myBehavior.setInputForResearchNextPage(elemSelectedResult);
	}

	/**
	 * Reads the selection from whichever table chooseTable() last made active. Any value other
	 * than the variance or missing table falls through to the new-items table.
	 */
	private TableItem getSelectedItem()
	{
		// Rows are compared by object identity against the three table fields, not by content.
		TableItem item = null;
		if( tblActiveTable == tblCountResultsDetail)
			item = tblCountResultsDetail.getItem(tblCountResultsDetail.getSelectionIndex());
		else if(tblActiveTable == tblMissingItems)
			item = tblMissingItems.getItem(tblMissingItems.getSelectionIndex());
		else
			item = tblNewItems.getItem(tblNewItems.getSelectionIndex());

		return item;
	}



	public String getFormId()
	{
		return FORM_ID;
	}

	public Composite getRootPanel()
	{
		return this.pnlRoot;
	}

	/**
	 * No panel holder is supplied for this page.
	 */
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

	/**
	 * An empty help ID means no help topic is given.
	 */
	public String getHelpId()
	{
		return "";
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior)
	{
		this.wizBehavior = wizBehavior;
	}

	public SOPPCVarianceReportDetailBehavior getPageBehavior()
	{
		return myBehavior;
	}

	public YRCWizardBehavior getWizardBehavior()
	{
		return wizBehavior;
	}

	/**
	 *           This method initializes this
	 *
	 */
	private void initialize()
	{
		// FillLayout makes pnlRoot take up the whole composite.
		setLayout(new FillLayout());
		createPnlRoot();
		// The initial size is 300 by 200 pixels; a layout of the parent can resize it.
		this.setSize(new Point(300, 200));
	}

	/**
	 *           This method initializes pnlRoot
	 *
	 */
	private void createPnlRoot()
	{
		this.pnlRoot = new Composite(this, SWT.NONE);
		this.pnlRoot.setData("name", "pnlRoot");
		this.pnlRoot.setData("yrc:customType", "TaskComposite");
		// A one-column grid, so the four sections created next stack from top to bottom.
		this.pnlRoot.setLayout(new GridLayout());
		// The order of these calls sets the vertical order of the root grid: search, buttons,
		// tables, then screen controls.
		createPnlSearch();
		createButtonComposite();
		createPnlVariance();
		createPnlScreenControl();
	}

	/**
	 *           This method initializes pnlSearch
	 *
	 */
	private void createPnlSearch()
	{
		// Two columns place the view options and the variance options side by side.
		GridLayout gridLayout3 = new GridLayout();
		// Narrow one-pixel margins keep the search panel close to its border.
		gridLayout3.marginWidth = 1;
		gridLayout3.numColumns = 2;
		gridLayout3.marginHeight = 1;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.horizontalAlignment = GridData.FILL;
		this.pnlSearch = new Composite(pnlRoot, SWT.NONE);
		// The header is given a span of 2 so it covers both columns of the grid set up for
		// pnlSearch.
		SOPUIUtil.addPanelHeader(this.pnlSearch, "View_Variance" ,"pnlSearchHdr" ,"",2);
		this.pnlSearch.setData("name", "pnlSearch");
		this.pnlSearch.setLayoutData(gridData3);
		this.pnlSearch.setLayout(gridLayout3);
		// The view options are added before the variance options, so they take the left cell and
		// the range fields take the right one.
		createPnlViewVarOptions();

		createPnlVarianceOptions();
	}

	/*
	 * Creates the item and variance range search options, hidden until the variance option is selected
	 */

	private void createPnlVarianceOptions() {

		// In this seven-column grid, row one is lblItem (span 2) plus txtItem (span 5), which
		// makes 7. Row two is the Variance label (span 2), then the combo, "between", the from
		// field, "and" and the to field at one cell each, which also makes 7.
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.horizontalSpan = 2;
		gridData21.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalSpan = 2;
		GridData gridData11 = new GridData();
		gridData11.horizontalSpan = 1;
		gridData11.verticalAlignment = GridData.CENTER;
		// The from field is indented 5 pixels and given a width hint of 70, the same width as the
		// to field.
		gridData11.horizontalIndent = 5;
		gridData11.widthHint = 70;
		gridData11.horizontalAlignment = GridData.BEGINNING;
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.horizontalAlignment = GridData.END;
		GridData gridData17 = new GridData();
		gridData17.horizontalSpan = 1;
		gridData17.widthHint = 70;
		GridData gridData16 = new GridData();
		gridData16.horizontalSpan = 2;
		gridData16.horizontalIndent = 0;
		GridData gridData5 = new GridData();
		gridData5.horizontalSpan = 5;
		gridData5.widthHint = 130;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 7;
		gridLayout5.verticalSpacing = 2;
		gridLayout5.marginWidth = 5;
		gridLayout5.marginHeight = 2;
		gridLayout5.horizontalSpacing = 5;
		this.pnlVarianceOptions = new Composite(this.pnlSearch, SWT.NONE);
		// END alignment with grabbed horizontal space pushes this panel to the right edge of
		// pnlSearch.
		this.pnlVarianceOptions.setLayoutData(gridData6);
		this.pnlVarianceOptions.setLayout(gridLayout5);
		this.pnlVarianceOptions.setData("name", "pnlVarianceOptions");
		this.lblItem = new Label(pnlVarianceOptions, SWT.NONE);
		this.lblItem.setData("name", "lblItem");
		this.lblItem.setData("yrc:customType", "LabelBlackFg");
		this.lblItem.setText("Item_Id_Containing");
		this.lblItem.setLayoutData(gridData16);
		this.txtItem = new Text(pnlVarianceOptions, SWT.BORDER);
		this.txtItem.setData("name", "txtItem");
		this.txtItem.setLayoutData(gridData5);
		this.lblVarianceValue = new Label(pnlVarianceOptions, SWT.NONE);
		this.lblVarianceValue.setData("name", "lblVarianceValue");
		this.lblVarianceValue.setData("yrc:customType", "LabelBlackFg");
		this.lblVarianceValue.setText("Variance");
		this.lblVarianceValue.setLayoutData(gridData21);
		createCmbVariance();
		this.labelbet = new Label(pnlVarianceOptions, SWT.NONE);
		this.labelbet.setData("name", "labelbet");
		this.labelbet.setData("yrc:customType", "LabelBlackFg");
		this.labelbet.setText("between");


		this.txtFromVariance = new Text(pnlVarianceOptions, SWT.BORDER);
		this.txtFromVariance.setLayoutData(gridData11);
		this.lblTo1 = new Label(pnlVarianceOptions, SWT.NONE);
		this.lblTo1.setData("name", "lblTo1");
		this.lblTo1.setData("yrc:customType", "LabelBlackFg");
		this.lblTo1.setText("and");
		this.txtToVariance = new Text(pnlVarianceOptions, SWT.BORDER);
		this.txtToVariance.setLayoutData(gridData17);

		// This panel starts hidden. It is shown only when the variance-found radio is selected
		// (see showOrHidepnlVarianceOptions).
		this.pnlVarianceOptions.setVisible(false);
	}

	/*
	 *  Creates the variance attribute combo
	 */

	private void createCmbVariance() {
		// READ_ONLY lets the user pick only from the listed entries. It has no layout data, so it
		// takes one default cell in the seven-column grid.
		this.cmbVariance  = new Combo(pnlVarianceOptions,SWT.READ_ONLY);
	}

	/**
	 *           This method initializes pnlButtons
	 *
	 */
	private void createButtonComposite()
	{
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.END;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout btnPanelLayout = new GridLayout();
		GridData btnPanelLayoutData = new GridData();
		this.pnlButtons = new Composite(this.pnlRoot, SWT.NONE);
		btnPanelLayoutData.grabExcessHorizontalSpace = false;
		btnPanelLayoutData.verticalAlignment = GridData.CENTER;
		btnPanelLayoutData.horizontalAlignment = GridData.FILL;
		// The button bar fills the root's width horizontally without grabbing extra space.
		this.pnlButtons.setLayoutData(btnPanelLayoutData);
		this.pnlButtons.setLayout(btnPanelLayout);
		this.pnlButtons.setData("yrc:customType", "TaskComposite");
		this.pnlButtons.setData("name", "pnlButtons");
		// The column settings are made after setLayout, but they take effect because the layout
		// runs later.
		btnPanelLayout.numColumns = 2;
		// Two equal-width columns: the criteria toggle goes on the left and the search and reset
		// buttons on the right.
		btnPanelLayout.makeColumnsEqualWidth = true;
		btnPanelLayout.verticalSpacing = 0;
		btnPanelLayout.horizontalSpacing = 0;
		btnPanelLayout.marginHeight = 0;
		btnPanelLayout.marginWidth = 0;
		createLeftPanel();
		createPnlRight();
	}

	/**
	 *           This method initializes pnlLeft
	 *
	 */
	private void createLeftPanel()
	{
		GridData gridData18 = new GridData();
		// The left panel grabs horizontal space so the toggle button stays at the far left.
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.horizontalIndent = 0;
		gridData18.grabExcessVerticalSpace = false;
		gridData18.heightHint = SWT.DEFAULT;
		gridData18.horizontalAlignment = GridData.FILL;

		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginWidth = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.makeColumnsEqualWidth = false;
		gridLayout3.horizontalSpacing = 0;

		this.pnlLeft = new Composite(this.pnlButtons, SWT.NONE);
		this.pnlLeft.setLayout(gridLayout3);
		this.pnlLeft.setLayoutData(gridData18);
		this.pnlLeft.setData("yrc:customType", "TaskComposite");
		this.pnlLeft.setData("name", "pnlLeft");
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.horizontalAlignment = GridData.BEGINNING;
		// SWT.CENTER only centers the button's text; its position comes from gridData13, which
		// keeps it at the start of the cell.
		this.btnCriteria = new Button(this.pnlLeft, SWT.CENTER);
		this.btnCriteria.setLayoutData(gridData13);
		this.btnCriteria.setData("yrc:customType", "TaskComposite");
		// Each press toggles the search panel between shown and collapsed.
		btnCriteria.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e)
			{
				changeLayoutforpnlSearch();
			}
		});
		// The button starts reading Hide_Criteria because the search panel starts visible.
		this.btnCriteria.setText("Hide_Criteria");
		this.btnCriteria.setData("name", "btnHide");
	}

	/**
	 *           This method initializes pnlRight
	 *
	 */
	private void createPnlRight()
	{
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalIndent = 8;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		// Four columns, of which search and reset fill the first two cells, side by side.
		gridLayout2.numColumns = 4;
		gridLayout2.marginHeight = 0;
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.makeColumnsEqualWidth = false;
		gridLayout2.marginWidth = 0;
		GridData gridData17 = new GridData();
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = GridData.CENTER;
		gridData17.horizontalAlignment = GridData.END;
		// Right-aligned within its half of the button bar.
		this.pnlRight = new Composite(this.pnlButtons, SWT.NONE);
		this.pnlRight.setLayoutData(gridData17);
		this.pnlRight.setLayout(gridLayout2);
		this.pnlRight.setData("yrc:customType", "TaskComposite");
		this.pnlRight.setData("name", "pnlRight");
		GridData gridData53 = new GridData();
		gridData53.horizontalAlignment = GridData.BEGINNING;
		gridData53.grabExcessHorizontalSpace = true;
		gridData53.horizontalSpan = 1;
		gridData53.verticalSpan = 1;
		gridData53.horizontalIndent = 8;
		gridData53.verticalAlignment = GridData.CENTER;
		this.btnSearch = new Button(this.pnlRight, SWT.NONE);
		this.btnSearch.setData("yrc:customType", "TaskComposite");
		this.btnSearch.setText("PC_Btn_Search");
		this.btnSearch.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Fires the search action by ID rather than calling search() on this page.
				YRCPlatformUI.fireAction(SOPPCCountsSearch.ACTION_ID);

			}
		});
		this.btnReset = new Button(this.pnlRight, SWT.NONE);
		this.btnReset.setText("ItLkup_Reset");
		this.btnReset.setLayoutData(gridData53);
		this.btnReset.setData("yrc:customType", "TaskComposite");
		btnReset.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Fires the reset action by ID. The reset() method below is the page-side clearing
				// that callers can use.
				YRCPlatformUI.fireAction(SOPAcceptVarianceReportResetAction.ACTION_ID);
			}
		});
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalIndent = 8;
		gridData.horizontalAlignment = GridData.CENTER;
		// The search button's layout data is set only here, after the reset button was created;
		// the order does not matter, since no layout has run yet.
		this.btnSearch.setLayoutData(gridData);
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.END;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.horizontalIndent = 8;
		gridData31.verticalAlignment = GridData.CENTER;
		// This layout data is not attached to any control, so the exclude flag has no effect.
		gridData31.exclude = true;
	}

	/**
	 *           This method is called when the "Show_Criteria" button or
	 *            "Hide_Criteria" button is pressed to alter
	 *            display of the search panel
	 */
	protected void changeLayoutforpnlSearch()
	{
		// An invisible control still takes space in a GridLayout, so a zero height hint is used as
		// well to collapse the search row. The search and reset buttons hide with the panel
		// because they act only on its criteria.
		if (!bHideSearchPanel)
		{
			btnCriteria.setText(YRCPlatformUI.getString("Show_Criteria"));
			GridData tmpGridData1 = new GridData();
			tmpGridData1.heightHint = 0;
			tmpGridData1.grabExcessVerticalSpace = false;
			pnlSearch.setLayoutData(tmpGridData1);
			pnlSearch.setVisible(false);
			btnSearch.setVisible(false);
			btnReset.setVisible(false);
			bHideSearchPanel = true;
		}
		else
		{
			btnCriteria.setText(YRCPlatformUI.getString("Hide_Criteria"));
			GridData tmpgridData2 = new GridData();
			tmpgridData2.grabExcessHorizontalSpace = true;
			tmpgridData2.verticalAlignment = GridData.CENTER;
			tmpgridData2.grabExcessVerticalSpace = false;
			tmpgridData2.horizontalSpan = 1;
			tmpgridData2.horizontalAlignment = GridData.FILL;
			pnlSearch.setLayoutData(tmpgridData2);
			pnlSearch.setVisible(true);
			btnSearch.setVisible(true);
			btnReset.setVisible(true);
			bHideSearchPanel = false;
		}
		// Focus moves to the variance table even when another table is on top of the stack.
		tblCountResultsDetail.setFocus();
		// A deep relayout is needed for the swapped layout data on pnlSearch to change the root
		// grid's row heights.
		pnlRoot.layout(true, true);
	}

	/**
	 * Delegates straight to the behavior; this page keeps no search state of its own.
	 */
	public void search()
	{
		myBehavior.search();

	}

	/**
	 *           This method initializes pnlVariance
	 *
	 */
	private void createPnlVariance()
	{
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.verticalSpacing = 1;
		gridLayout2.marginHeight = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = SWT.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		this.pnlVariance = new Composite(this.pnlRoot, SWT.NONE);
		this.pnlVariance.setData("name", "pnlVariance");
		// The header is added first so it sits above the pagination bar and the tables in this
		// one-column panel.
		SOPUIUtil.addPanelHeader(this.pnlVariance, "Items_with_variance" ,"pnlLocnVarianceHdr" ,"", 1);
		// Pagination is created before the table stack, so the More button appears above the
		// tables.
		createPnlPagination();
		createPnlCountTables();
		// Setting the layout after the children is fine, because no layout pass runs until later.
		this.pnlVariance.setLayout(gridLayout2);
		this.pnlVariance.setLayoutData(gridData);
	}

	/**
	 *           This method initializes pnlScreenControl
	 *
	 */
	private void createPnlScreenControl()
	{
		// A RowLayout places the buttons left to right in creation order, so Previous comes before
		// Rectify.
		RowLayout rowLayout = new RowLayout();
		rowLayout.marginRight = 3;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.END;
		gridData8.verticalAlignment = GridData.CENTER;
		this.pnlScreenControl = new Composite(this.pnlRoot, SWT.NONE);
		this.pnlScreenControl.setData("name", "pnlScreenControl");
		this.pnlScreenControl.setData("yrc:customType", "TaskComposite");
		this.pnlScreenControl.setLayoutData(gridData8);
		this.pnlScreenControl.setLayout(rowLayout);

		// The selection listener fires the previous-page action by ID.
		this.btnPreviousScreen = new Button(this.pnlScreenControl, SWT.NONE);
		this.btnPreviousScreen.setText("Btn_PC_Previous");
		this.btnPreviousScreen.setData("yrc:customType", "TaskComposite");
		this.btnPreviousScreen.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				YRCPlatformUI.fireAction(SOPPCPreviousPageAction.ACTION_ID);
			}
		});
		// RowLayout still reserves space for an invisible control, so the hidden button keeps its
		// slot until showPreviousPageButton makes it visible.
		this.btnPreviousScreen.setVisible(false);
		this.btnRectifyCount = new Button(this.pnlScreenControl, SWT.NONE);
		this.btnRectifyCount.setText("Btn_Rectify_Count");
		this.btnRectifyCount.setData("yrc:customType", "TaskComposite");
		// The rectify action can also be fired by double-clicking or pressing Enter on a row of
		// the variance or new-items table.
		this.btnRectifyCount.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				YRCPlatformUI.fireAction(SOPRectifyCount.ACTION_ID);
			}
		});
		// Rectify stays disabled until enableDetailsButton() runs.
		this.btnRectifyCount.setEnabled(false);
	}

	
		

	/**
	 *           This method initializes pnlViewVarOptions
	 *
	 */
	private void createPnlViewVarOptions()
	{
		GridData gridData4 = new GridData();
		// With five columns, each radio (1 cell) plus its label (span 4) fills exactly one row, so
		// the options stack vertically: 1 + 4 = 5.
		gridData4.horizontalSpan = 4;
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 4;
		GridData gridData1 = new GridData();
		// Grabs horizontal space and aligns to the top, so it shares the width with the variance
		// options panel.
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = SWT.BEGINNING;
		gridData1.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		this.pnlViewVarOptions = new Composite(this.pnlSearch, SWT.NONE);
		this.pnlViewVarOptions.setLayout(gridLayout);
		this.pnlViewVarOptions.setLayoutData(gridData1);
		this.pnlViewVarOptions.setData("name","pnlViewVarOptions");

		// The missing-items radio and its label are created only when the option is not hidden, so
		// radioOption1 and lblOption1 stay null otherwise.
		if(YRCPlatformUI.isVoid(sHideOptionForMissingItems))
		{
			this.radioOption1 = new Button(this.pnlViewVarOptions, SWT.RADIO);
			// SWT sends a selection event to a radio both when it gains and when it loses
			// selection, so this can run twice per click. Each run reads the current state, so the
			// result is the same.
			radioOption1.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					setControlsForScreen();
				}
			});
			this.radioOption1.setData("yrc:customType", "LabelBlackFg");
			this.radioOption1.setData("name", "radioOption1");
			this.lblOption1 = new Label(this.pnlViewVarOptions, SWT.NONE);
			this.lblOption1.setData("name", "lblOption1");
			this.lblOption1.setData("yrc:customType", "LabelBlackFg");
			this.lblOption1.setText("Show_all_missing_items");
			this.lblOption1.setLayoutData(gridData2);
		}
		// The newly found and variance radios are always created, so code can use them without a
		// null check.
		this.radioOption2 = new Button(this.pnlViewVarOptions, SWT.RADIO);
		radioOption2.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				setControlsForScreen();
			}
		});
		this.radioOption2.setData("yrc:customType", "LabelBlackFg");
		this.radioOption2.setData("name", "radioOption2");
		this.lblOption2 = new Label(this.pnlViewVarOptions, SWT.NONE);
		this.lblOption2.setData("name", "lblOption2");
		this.lblOption2.setData("yrc:customType", "LabelBlackFg");
		this.lblOption2.setText("Show_all_newly_found_items");
		this.lblOption2.setLayoutData(gridData4);
		this.radioOption3 = new Button(this.pnlViewVarOptions, SWT.RADIO);
		radioOption3.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				setControlsForScreen();
			}
		});
		this.radioOption3.setData("yrc:customType", "LabelBlackFg");
		this.radioOption3.setData("name", "radioOption3");
		this.lblOption3 = new Label(this.pnlViewVarOptions, SWT.NONE);
		this.lblOption3.setData("name", "lblOption3");
		this.lblOption3.setData("yrc:customType", "LabelBlackFg");
		// lblOption3 has no span layout data, so it takes one cell and the rest of its row stays
		// empty.
		this.lblOption3.setText("Show_items_with_variance");
	}

	

	


	// This method set layout controls for screen 
	protected void setControlsForScreen()
	{
		// Only toggles the range fields; switching the table shown is done separately through
		// chooseTable.
		showOrHidepnlVarianceOptions();
	}

	/*
	 * 	This method will show \ Hide pnlVarianceOptions based on selection of 
	 * any radio button on pnlViewVarOptions.
	 */
	public void showOrHidepnlVarianceOptions()
	{
		// The isVoid check guards radioOption1, which does not exist when the missing-items option
		// is hidden. If no radio is selected, the panel's visibility is left unchanged.
		if(YRCPlatformUI.isVoid(sHideOptionForMissingItems) && radioOption1.getSelection())
		{
			this.pnlVarianceOptions.setVisible(false);
		}
		// The newly found view hides the range fields, just as the missing-items view does.
		if(radioOption2.getSelection())
		{
			this.pnlVarianceOptions.setVisible(false);
		}
		// Only the variance view shows the item and range fields, because they filter variance
		// results.
		if(radioOption3.getSelection())
		{
			this.pnlVarianceOptions.setVisible(true);
		}
		// A deep relayout lets the right half of the search panel reflow after its visibility
		// changes.
		pnlRoot.layout(true, true);
	}

	/**
	 *           This method initializes pnlCountResults
	 *
	 */
	private void createPnlCountResults()
	{
		GridLayout gridLayout1 = new GridLayout();
		// Zero spacing and margins let the table fill its stack panel exactly.
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 0;
		this.pnlCountResults = new Composite(this.pnlCountTables, SWT.NONE);
		this.pnlCountResults.setLayout(gridLayout1);
		createTblCountResults();
	}

	/**
	 *           This method initializes tblCountResultsDetail
	 *
	 */
	private void createTblCountResults()
	{
		GridData gridData10 = new GridData();
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = SWT.FILL;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.horizontalAlignment = GridData.FILL;

		TableColumn tbcPercentageVariance;
		// FULL_SELECTION highlights the whole row. No header text is set on these columns here,
		// unlike the other two tables.
		tblCountResultsDetail = new Table(this.pnlCountResults, SWT.FULL_SELECTION);
		tblCountResultsDetail.setHeaderVisible(true);
		tblCountResultsDetail.setLayoutData(gridData10);
		tblCountResultsDetail.setLinesVisible(true);
		tblCountResultsDetail.addSelectionListener(new SelectionAdapter(){
			// widgetDefaultSelected is fired on a double-click or on Enter, and it starts the
			// rectify action for the chosen row.
			public void widgetDefaultSelected(SelectionEvent e)
			{
				YRCPlatformUI.fireAction(SOPRectifyCount.ACTION_ID);
			}
		});
		// The columns must be created in the order of the binding indices in
		// setBindingForVarianceTable: ItemID, description, location, system quantity and UOM,
		// count quantity and UOM, variance quantity and UOM, variance cost, and percentage.
		TableColumn tbcItemID = new TableColumn(tblCountResultsDetail, SWT.NONE);
		tbcItemID.setWidth(150);
		tbcItemID.setResizable(true);

		TableColumn tbcItemDesc = new TableColumn(tblCountResultsDetail, SWT.NONE);
		tbcItemDesc.setWidth(100);
		tbcItemDesc.setResizable(true);

		TableColumn tbcLocation = new TableColumn(tblCountResultsDetail, SWT.NONE);
		tbcLocation.setWidth(60);
		tbcLocation.setResizable(true);

		// The numeric columns (quantities, cost and percentage) are right-aligned.
		TableColumn tbcSysQty = new TableColumn(tblCountResultsDetail, SWT.NONE);
		tbcSysQty.setWidth(80);
		tbcSysQty.setResizable(true);
		tbcSysQty.setAlignment(SWT.RIGHT);

		TableColumn tbcSysUOM = new TableColumn(tblCountResultsDetail, SWT.NONE);
		tbcSysUOM.setWidth(40);
		tbcSysUOM.setResizable(true);

		TableColumn tbcCountQty = new TableColumn(tblCountResultsDetail, SWT.NONE);
		tbcCountQty.setWidth(65);
		tbcCountQty.setResizable(true);
		tbcCountQty.setAlignment(SWT.RIGHT);

		TableColumn tbcCountUOM = new TableColumn(tblCountResultsDetail, SWT.NONE);
		tbcCountUOM.setWidth(40);
		tbcCountUOM.setResizable(true);


		TableColumn tbcVarianceQty = new TableColumn(tblCountResultsDetail, SWT.NONE);
		tbcVarianceQty.setWidth(80);
		tbcVarianceQty.setResizable(true);
		tbcVarianceQty.setAlignment(SWT.RIGHT);

		TableColumn tbcVarianceUOM = new TableColumn(tblCountResultsDetail, SWT.NONE);
		tbcVarianceUOM.setWidth(40);
		tbcVarianceUOM.setResizable(true);

		TableColumn tbcVarianceCost = new TableColumn(tblCountResultsDetail, SWT.NONE);
		tbcVarianceCost.setWidth(80);
		tbcVarianceCost.setResizable(true);
		tbcVarianceCost.setAlignment(SWT.RIGHT);

		tbcPercentageVariance = new TableColumn(tblCountResultsDetail, SWT.NONE);
		tbcPercentageVariance.setWidth(90);
		tbcPercentageVariance.setResizable(true);
		tbcPercentageVariance.setAlignment(SWT.RIGHT);
	}

	/*
	 *  Display the selected table to the user
	 */
	public void chooseTable()
	{
		// The StackLayout shows only its topControl; the setVisible calls and the active table are
		// kept in step with it, so that getSelectedItem and doPagination read the table on screen.
		// The cast holds because createPnlCountTables installs a StackLayout.
		if(YRCPlatformUI.isVoid(sHideOptionForMissingItems) && radioOption1.getSelection())
		{
			// Missing-items view: its panel becomes the stack's top and visible child, and the
			// other two are hidden.
			this.pnlMissingItems.setVisible(true);
			this.pnlNewItems.setVisible(false);
			this.pnlCountResults.setVisible(false);      	    	
			((StackLayout)pnlCountTables.getLayout()).topControl = pnlMissingItems; 
			// redraw only repaints; the actual switch of the stack's children happens in the
			// layout call at the end.
			pnlCountTables.redraw(); 
			setActiveTable(tblMissingItems);
			// The shared panel header's text is swapped to the title of the view now shown.
			SOPUIUtil.updatePanelHeader(YRCPlatformUI.getString("Items_missing"), "pnlLocnVarianceHdr", this.myBehavior);

		}


		// Separate if blocks rather than else-if. Since the radios are exclusive, at most one of
		// them runs; with none selected, the stack, header and active table stay as they were.
		if(radioOption2.getSelection())
		{
			this.pnlMissingItems.setVisible(false);
			this.pnlNewItems.setVisible(true);
			this.pnlCountResults.setVisible(false);  
			((StackLayout)pnlCountTables.getLayout()).topControl = pnlNewItems;
			pnlCountTables.redraw(); 
			setActiveTable(tblNewItems);
			SOPUIUtil.updatePanelHeader(YRCPlatformUI.getString("Items_newly_found"),"pnlLocnVarianceHdr", this.myBehavior);
		}

		if(radioOption3.getSelection())
		{
			this.pnlMissingItems.setVisible(false);
			this.pnlNewItems.setVisible(false);
			this.pnlCountResults.setVisible(true);  
			((StackLayout)pnlCountTables.getLayout()).topControl = pnlCountResults;
			pnlCountTables.redraw(); 
			setActiveTable(tblCountResultsDetail); 
			SOPUIUtil.updatePanelHeader(YRCPlatformUI.getString("Items_with_variance"),"pnlLocnVarianceHdr", this.myBehavior);
		}
		// Relays the stack so that the new topControl takes effect.
		pnlRoot.layout(true, true); 
	}

	private void setActiveTable(Table tblActive)
	{
		// Records which table getSelectedItem and doPagination should read from.
		tblActiveTable = tblActive;
	}

	/**
	 * Selects the first row of the table on top. The missing-items case checks the radio rather
	 * than the stack's topControl.
	 */
	public void setTableFocus()
	{
		if(YRCPlatformUI.isVoid(sHideOptionForMissingItems) && radioOption1.getSelection())
			tblMissingItems.setSelection(0);  
		// The other two cases compare against the stack's current topControl, so they need
		// chooseTable to have run.
		if(((StackLayout)pnlCountTables.getLayout()).topControl == pnlNewItems )
			tblNewItems.setSelection(0);
		if(((StackLayout)pnlCountTables.getLayout()).topControl == pnlCountResults )
			tblCountResultsDetail.setSelection(0);
	}

	/**
	 *           This method initializes pnlPagination
	 *
	 */
	private void createPnlPagination()
	{
		GridData gridData15 = new GridData();
		// The pagination bar is right-aligned above the tables.
		gridData15.horizontalAlignment = GridData.END;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.verticalAlignment = GridData.CENTER;
		this.pnlPagination = new Composite(this.pnlVariance, SWT.NONE);
		this.pnlPagination.setLayout(new RowLayout());
		this.pnlPagination.setData("name", "pnlPagination");
		this.pnlPagination.setLayoutData(gridData15);
		this.btnNext = new Button(this.pnlPagination, SWT.NONE);
		// The More button loads the next page, anchored on the last row of the active table.
		this.btnNext.setText("SOP_IA_Btn_More");
		this.btnNext.setData("name", "btnNext");
		btnNext.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Paging clears the hidden-search flag, so the next Hide/Show press hides the
				// panel again without changing the button text first.
				bHideSearchPanel = false;
				// Always asks for the next page; nothing on this page passes false.
				doPagination(true);
			}
		});
	}

	/**
	 * The last row shown is passed as the anchor for the next page, so the active table must hold
	 * at least one row; with an empty table the index is -1 and getItem rejects it.
	 */
	protected void doPagination(boolean bNext)
	{
		TableItem item = null;
		// The same identity checks as getSelectedItem: a null or unknown active table falls
		// through to the new-items table.
		if( tblActiveTable == tblCountResultsDetail)
			item = tblCountResultsDetail.getItem(tblCountResultsDetail.getItemCount()-1);
		else if(tblActiveTable == tblMissingItems)
			item = tblMissingItems.getItem(tblMissingItems.getItemCount()-1);
		else
			item = tblNewItems.getItem(tblNewItems.getItemCount()-1);
		Element elemLastDisplay = (Element)item.getData();
		// The behavior gets the direction and the last row's element, and fetches the following
		// page from that anchor.
		myBehavior.doPagination(bNext, elemLastDisplay);
	}

	/**
	 * selectedRadio takes the values 1 to 3. When the missing-items option is hidden, 1 selects
	 * the newly found radio instead; other values select nothing.
	 */
	public void setDefaultRadio(int selectedRadio)
	{
		// Example: setDefaultRadio(1) with the option hidden selects radioOption2; with it shown,
		// it selects radioOption1.
		if(YRCPlatformUI.isVoid(sHideOptionForMissingItems))
		{
			if(selectedRadio == 1)
				radioOption1.setSelection(true);
		}
		else if(selectedRadio == 1)
			radioOption2.setSelection(true);
		if(selectedRadio == 2)
			radioOption2.setSelection(true);
		if(selectedRadio == 3)
			radioOption3.setSelection(true);
		// Updates the range panel to match the radio just selected. The table shown does not
		// change until chooseTable runs.
		showOrHidepnlVarianceOptions();

	}

	/**
	 * Enable and disable are separate calls that the caller makes once it knows whether more
	 * results exist.
	 */
	public void enableNextButton()
	{
		btnNext.setEnabled(true);     
	}

	public void disableNextButton()
	{
		btnNext.setEnabled(false);
	}

	/**
	 *           This method initializes pnlCountTables
	 */

	private void createPnlCountTables() {
		// The stack panel fills all the space left below the pagination bar.
		GridData gridData9 = new GridData();
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = SWT.FILL;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.horizontalAlignment = GridData.FILL;
		pnlCountTables = new Composite(this.pnlVariance, SWT.NONE);
		// StackLayout shows only its topControl. Until chooseTable sets one it is null, so the
		// first layout hides all three table panels.
		pnlCountTables.setLayout(new StackLayout());
		pnlCountTables.setLayoutData(gridData9);

		// The creation order does not decide which table shows; only topControl does.
		createPnlMissingItems();
		createPnlNewItems();
		createPnlCountResults();
	}

	/**
	 * The table is created before the layout is set; both are done before the first layout pass,
	 * so the order does not matter.
	 */
	private void createPnlMissingItems()
	{
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 0;
		this.pnlMissingItems = new Composite(this.pnlCountTables, SWT.NONE);
		createTable();
		this.pnlMissingItems.setLayout(gridLayout7);
	}

	private void createTable() 
	{
		GridData gridData19 = new GridData();
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.verticalAlignment = SWT.FILL;
		gridData19.grabExcessVerticalSpace = true;
		gridData19.horizontalAlignment = GridData.FILL;
		// No double-click listener is added here, so the missing-items table never fires rectify,
		// which matches rectify being disabled in that view.
		tblMissingItems = new Table(this.pnlMissingItems, SWT.FULL_SELECTION );
		tblMissingItems.setHeaderVisible(true); 
		tblMissingItems.setLayoutData(gridData19);
		tblMissingItems.setLinesVisible(true); 

		// These six columns must stay in the order of the indices in setBindingForMissingItems.
		TableColumn tableColumn = new TableColumn(tblMissingItems, SWT.NONE);
		tableColumn.setWidth(150);
		tableColumn.setResizable(true);		
		tableColumn.setText("ItemID");

		TableColumn tableColumn1 = new TableColumn(tblMissingItems, SWT.NONE);
		tableColumn1.setWidth(200);
		tableColumn1.setResizable(true);		
		tableColumn1.setText("Description");

		TableColumn tableColumn2 = new TableColumn(tblMissingItems, SWT.NONE);
		tableColumn2.setWidth(150);
		tableColumn2.setResizable(true);		
		tableColumn2.setText("Location");

		// The header reads OnhandQty, but the bound attribute is SystemQuantity.
		TableColumn tableColumn3 = new TableColumn(tblMissingItems, SWT.NONE);
		tableColumn3.setAlignment(SWT.RIGHT);
		tableColumn3.setText("OnhandQty");
		tableColumn3.setResizable(true);
		tableColumn3.setWidth(150);

		TableColumn tableColumn4 = new TableColumn(tblMissingItems, SWT.NONE);
		tableColumn4.setWidth(50);
		tableColumn4.setResizable(true);		
		tableColumn4.setText("UOM");

		TableColumn tableColumn5 = new TableColumn(tblMissingItems, SWT.NONE);
		tableColumn5.setAlignment(SWT.RIGHT);
		tableColumn5.setText("VarianceCost");
		tableColumn5.setResizable(true);
		tableColumn5.setWidth(100);
	}

	private void createPnlNewItems() {
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.marginWidth = 0;
		gridLayout8.marginHeight = 0;
		gridLayout8.verticalSpacing = 0;
		this.pnlNewItems = new Composite(this.pnlCountTables, SWT.NONE);
		// As with missing items, the table is built before the panel's layout is set, which is
		// harmless before the first layout pass.
		createTable1();
		this.pnlNewItems.setLayout(gridLayout8);
	}

	/**
	 * This method initializes tblNewItems
	 */
	private void createTable1()
	{
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.verticalAlignment = SWT.FILL;
		gridData18.grabExcessVerticalSpace = true;
		gridData18.horizontalAlignment = GridData.FILL;
		tblNewItems = new Table(this.pnlNewItems, SWT.FULL_SELECTION );
		tblNewItems.setHeaderVisible(true); 
		tblNewItems.setLayoutData(gridData18);
		tblNewItems.setLinesVisible(true);
		// Double-click or Enter on a new-items row fires the rectify action, just as in the
		// variance table.
		tblNewItems.addSelectionListener(new SelectionAdapter(){
			public void widgetDefaultSelected(SelectionEvent e)
			{
				YRCPlatformUI.fireAction(SOPRectifyCount.ACTION_ID);
			}
		});
		// These six columns must stay in the order of the indices in setBindingForNewItems.
		TableColumn tbcNewItemID = new TableColumn(tblNewItems, SWT.NONE);
		tbcNewItemID.setWidth(150);
		tbcNewItemID.setResizable(true);
		tbcNewItemID.setText("ItemID");

		TableColumn tbcNewItemDesc = new TableColumn(tblNewItems, SWT.NONE);
		tbcNewItemDesc.setWidth(200);
		tbcNewItemDesc.setResizable(true);
		tbcNewItemDesc.setText("Description");

		TableColumn tbcNewLocation = new TableColumn(tblNewItems, SWT.NONE);
		tbcNewLocation.setWidth(150);
		tbcNewLocation.setResizable(true);
		tbcNewLocation.setText("Location"); 

		TableColumn tbcNewCountQty = new TableColumn(tblNewItems, SWT.NONE);
		tbcNewCountQty.setAlignment(SWT.RIGHT);
		tbcNewCountQty.setText("CountQty");
		tbcNewCountQty.setResizable(true);
		tbcNewCountQty.setWidth(150);

		TableColumn tbcNewUOM = new TableColumn(tblNewItems, SWT.NONE);
		tbcNewUOM.setWidth(50);
		tbcNewUOM.setResizable(true);
		tbcNewUOM.setText("UOM");

		TableColumn tbcNewVarianceCost = new TableColumn(tblNewItems, SWT.NONE);
		tbcNewVarianceCost.setAlignment(SWT.RIGHT);
		tbcNewVarianceCost.setText("VarianceCost");
		tbcNewVarianceCost.setResizable(true);
		tbcNewVarianceCost.setWidth(100);
	}

	public void showPreviousPageButton()
	{
		// Makes visible the slot that createPnlScreenControl reserved in the row.
		btnPreviousScreen.setVisible(true);
	}

	/**
	 * Rectify is enabled unless the missing-items option exists and is selected. When that option
	 * is hidden, rectify is always enabled.
	 */
	public void enableDetailsButton()
	{
		if(YRCPlatformUI.isVoid(sHideOptionForMissingItems) && !radioOption1.getSelection())
			btnRectifyCount.setEnabled(true);
		else if(!YRCPlatformUI.isVoid(sHideOptionForMissingItems))
			btnRectifyCount.setEnabled(true);
		else
			btnRectifyCount.setEnabled(false);
	}


	public boolean isRectifyEnabled()
	{
		// Reports the button's own enabled flag, as last set by enableDetailsButton or
		// changeButtonText.
		return btnRectifyCount.getEnabled();
	}

	/**
	 * The argument is ignored; this only disables rectify.
	 */
	public void changeButtonText(boolean b)
	{
		btnRectifyCount.setEnabled(false);
	}

	/**
	 * Error marks on the range fields are cleared before their text is emptied, then the behavior
	 * resets its own state.
	 */
	public void reset()
	{
		if(myBehavior.hasError())
		{
			myBehavior.removeFieldInError(txtToVariance);
			myBehavior.removeFieldInError(txtFromVariance);
		}
		// The item text and both range fields are emptied, along with the combo's text.
		txtItem.setText("");
		cmbVariance.setText("");
		txtFromVariance.setText("");
		txtToVariance.setText("");
		// Runs last, after the widgets are cleared, so the behavior resets its own state last.
		myBehavior.reset(); 
	}
}
