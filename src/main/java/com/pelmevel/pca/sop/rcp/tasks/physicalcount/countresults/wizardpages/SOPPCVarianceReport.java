/*
 * Builds one wizard page that shows physical-count results as a variance table, with search
 * criteria above it and action buttons below. The constructor first reads the input flag, then
 * creates the widget tree, then attaches binding definitions to the widgets with setData, and
 * creates the page behavior last. The three radio buttons pick a view (missing, newly found, or
 * items with variance); showOrHidepnlVarianceOptions and modifyTable adjust the filter panel and
 * the visible table columns to match. Buttons fire platform actions by id, while search,
 * pagination, reset and the hand-off of the selected row go through the behavior object. The
 * shared field sHideOptionForMissingItems decides whether the first radio exists at all, so every
 * method that touches radioOption1 checks it first.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPAcceptVarianceReportResetAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCCountsSearch;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCPreviousPageAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCPrintAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPRectifyCount;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPViewLoclevelVariance;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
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
 * The composite owns all widgets and layout, and defers data work to SOPPCVarianceReportBehavior.
 * Actions and the behavior call back into its public methods to enable buttons, read the selection
 * and reset fields.
 */
public class SOPPCVarianceReport extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	private Composite pnlSearch = null;
	private Composite pnlSearchControl = null;
	private Composite pnlVariance = null;
	private Composite pnlScreenControl = null;
	/**
	 * True while the search panel is collapsed. changeLayoutforpnlSearch flips it and uses it to
	 * pick its branch, and the More button sets it back to false.
	 */
	boolean bHideSearchPanel = false;	
	private YRCWizardBehavior wizBehavior = null;
	private SOPPCVarianceReportBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport";
	private Composite pnlViewVarOptions = null;
	private Button radioOption1 = null;
	private Label lblOption1 = null;
	private Button radioOption2 = null;
	private Label lblOption2 = null;
	private Button radioOption3 = null;
	private Label lblOption3 = null;
	private Button btnSearch = null;
	private Button btnReset = null;
	private Composite pnlCountResults = null;
	private Table tblCountResults = null;
	private Button btnViewDetails = null;
	/**
	 * Public, unlike the other buttons, so code outside this class can reach the rectify button
	 * directly.
	 */
	public Button btnRectifyCount = null;
	private Button btnCriteria = null;

	private Composite pnlPagination = null;
	private Button btnNext = null;
	private Composite pnlVarianceOptions = null;
	private Label lblItem = null;
	private Text txtItem = null;
	private Combo cmbVarianceValueQryType = null;
	private Label lblVarianceValue = null;
	private Text txtFromVariance = null;
	private Label lblTo1 = null;
	private Text txtToVariance = null;
	private Label label = null;
	private Combo cmbVariance = null;
	private Label labelbet = null;
	/**
	 * Holds either "HideMissingItems" or null. When it is non-null, radioOption1 and lblOption1
	 * are never created and stay null.
	 */
	private String sHideOptionForMissingItems=null;
	private Button btnPreviousPage = null;
	private Button btnPrint = null;
	private Composite pnlButtons = null;
	private Composite pnlLeft = null;
	private Composite pnlRight = null;
	

	/**
	 * The order matters. hideMissingItems must run before initialize because
	 * createPnlViewVarOptions reads the flag, and bindings can only be attached once the widgets
	 * exist. The label providers read myBehavior only when a cell is drawn, so it can be assigned
	 * after they are registered.
	 */
	public SOPPCVarianceReport(Composite parent, int style, Object inputObject)  {
		super(parent, style);
		hideMissingItems(inputObject);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPPCVarianceReportBehavior(this, FORM_ID);
		pnlRoot.layout(true, true);	
	}
	
	/**
	 * The cast needs a String or null input; any other type throws ClassCastException. Matching
	 * ignores case and stores the canonical spelling, so "hidemissingitems" becomes
	 * "HideMissingItems", while any other text, empty or null becomes null.
	 */
	private void hideMissingItems(Object oInput){
		String sInput = (String) oInput;
		if(!YRCPlatformUI.isVoid(sInput) && sInput.equalsIgnoreCase("HideMissingItems"))
			sHideOptionForMissingItems = "HideMissingItems";
		else 
			sHideOptionForMissingItems = null;
	}

	/**
	 * Buttons, then text and combo fields, then the table. Each step only stores definitions on
	 * widgets that initialize already created.
	 */
	private void setBindingForComponents() {
		setBindingForButtons();
		setTargetBindingForTexts();
		setBindingForTable();
	}

	private void setBindingForButtons() {
		if(YRCPlatformUI.isVoid(sHideOptionForMissingItems)){
			YRCButtonBindingData bbdRadio1 = new YRCButtonBindingData();
			bbdRadio1.setCheckedBinding("MISSING");
			bbdRadio1.setUnCheckedBinding("");
			bbdRadio1.setTargetBinding("/CountResult/@VarianceType");
			bbdRadio1.setActionId("");
			// setData keeps a reference to this object, so the setName call that follows still
			// applies to the stored definition.
			radioOption1.setData("YRCButtonBindingDefination", bbdRadio1);
			bbdRadio1.setName("rdbMisisng");
		}
		YRCButtonBindingData bbdRadio2 = new YRCButtonBindingData();
		bbdRadio2.setCheckedBinding("NEW");
		bbdRadio2.setUnCheckedBinding("");
		bbdRadio2.setTargetBinding("/CountResult/@VarianceType");
		bbdRadio2.setActionId("");
		radioOption2.setData("YRCButtonBindingDefination", bbdRadio2);
		bbdRadio2.setName("rbdNew");
		
		YRCButtonBindingData bbdRadio3 = new YRCButtonBindingData();
		bbdRadio3.setCheckedBinding("VARIANCEFOUND");
		bbdRadio3.setUnCheckedBinding("");
		bbdRadio3.setTargetBinding("/CountResult/@VarianceType");
		bbdRadio3.setActionId("");
		radioOption3.setData("YRCButtonBindingDefination", bbdRadio3);
		bbdRadio3.setName("rdbVarianceFound");
		
		// The action buttons carry only an action id and a name. Their selection listeners, set up
		// during widget creation, fire the same ids.
		YRCButtonBindingData btnSearchData = new YRCButtonBindingData();
		btnSearchData.setActionId(SOPPCCountsSearch.ACTION_ID);
		btnSearch.setData("YRCButtonBindingDefination",btnSearchData);
		btnSearchData.setName("btnSearch");
		
		YRCButtonBindingData btnViewDetailsData = new YRCButtonBindingData();
		btnViewDetailsData.setActionId(SOPViewLoclevelVariance.ACTION_ID);
		btnViewDetails.setData("YRCButtonBindingDefination",btnViewDetailsData);
		btnViewDetailsData.setName("btnViewDetail");
		
		YRCButtonBindingData btnRectifyCountData = new YRCButtonBindingData();
		btnRectifyCountData.setActionId(SOPRectifyCount.ACTION_ID);
		btnRectifyCount.setData("YRCButtonBindingDefination",btnRectifyCountData);
		btnRectifyCountData.setName("btnRectify");
		
		YRCButtonBindingData btnPreviousPageData = new YRCButtonBindingData();
		btnPreviousPageData.setActionId(SOPPCPreviousPageAction.ACTION_ID);
		btnPreviousPage.setData("YRCButtonBindingDefination",btnPreviousPageData);
		btnPreviousPageData.setName("btnPrevuious");
		
		YRCButtonBindingData btnResetData = new YRCButtonBindingData();
		btnResetData.setActionId(SOPAcceptVarianceReportResetAction.ACTION_ID);
		btnReset.setData("YRCButtonBindingDefination",btnResetData);
		btnResetData.setName("btnReset");	
		
		YRCButtonBindingData btnPrintData = new YRCButtonBindingData();
		btnPrintData.setActionId(SOPPCPrintAction.ACTION_ID);
		btnPrint.setData("YRCButtonBindingDefination",btnPrintData);
		btnPrintData.setName("btnPrint");
		
	}

	/**
	 * Binds the filter inputs to attributes under /CountResult. These are the item-id substring,
	 * Net/Abs mode, the variance attribute, and the from/to range values.
	 */
	private void setTargetBindingForTexts() {
		
		YRCTextBindingData tbdItem = new YRCTextBindingData();
	    tbdItem.setName("tbdItem");
	    tbdItem.setTargetBinding("/CountResult/@ItemID");
	    tbdItem.setSourceBinding("");
	    txtItem.setData("YRCTextBindingDefination", tbdItem);
	    
	    // The combo entries "Net" and "Abs" are added in createCmbVarianceValueQryType. The
	    // binding is marked localized and targets the IsAbsoluteVariance attribute.
	    YRCComboBindingData cbdVarianceValueQryType = new YRCComboBindingData();
		cbdVarianceValueQryType.setName("cbdVarianceValueQryType");
		cbdVarianceValueQryType.setTargetBinding("/CountResult/@IsAbsoluteVariance");
		cbdVarianceValueQryType.setLocalized(true);
		cmbVarianceValueQryType.setData("YRCComboBindingDefination", cbdVarianceValueQryType);
		
		// cmbVariance is created empty. Its entries come from the VarianceAttrs model, using each
		// Attribute's Value as the code and Name as the shown text.
		YRCComboBindingData cbdVariance = new YRCComboBindingData();
		cbdVariance.setName("cbdVariance");
		cbdVariance.setListBinding("VarianceAttrs:VarianceAttrs/Attribute");
		cbdVariance.setCodeBinding("Value");
		cbdVariance.setDescriptionBinding("Name");
		cbdVariance.setTargetBinding("/CountResult/@VarianceAttr");
		cbdVariance.setLocalized(true);
		
		cmbVariance.setData("YRCComboBindingDefination",cbdVariance);
		
		// The from and to fields share the VarianceValue data type, so both bounds go through the
		// same formatting and parsing rules.
		YRCTextBindingData tbdFromVariance = new YRCTextBindingData();
	    tbdFromVariance.setName("tbdFromVarianceValue");
	    tbdFromVariance.setTargetBinding("/CountResult/@FromVariance");
	    tbdFromVariance.setSourceBinding("");
	    tbdFromVariance.setDataType("VarianceValue");
	    txtFromVariance.setData("YRCTextBindingDefination", tbdFromVariance);
	    
	    YRCTextBindingData tbdToVariance = new YRCTextBindingData();
	    tbdToVariance.setName("tbdToVarianceValue");
	    tbdToVariance.setTargetBinding("/CountResult/@ToVariance");
	    tbdToVariance.setSourceBinding("");
	    tbdToVariance.setDataType("VarianceValue");
	    txtToVariance.setData("YRCTextBindingDefination", tbdToVariance);
	    
	}

	
	/**
	 * Builds one column binding per table column. The array is sized from the column count, so
	 * createTblCountResults must have created its 14 columns first: indices 0 to 13 are filled
	 * here, and a shorter table would make these assignments throw. Adding a column means adding
	 * both a TableColumn and a binding at the matching index.
	 */
	private void setBindingForTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		
		tableBindingData.setFilterReqd(true);
		
		// Entry i of clm is paired with the table column at position i, so keep the creation order
		// in createTblCountResults and this index order aligned.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblCountResults.getColumnCount()];
		
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("ItemID");
		clm[0].setColumnBinding("ItemID");
		clm[0].setTargetAttributeBinding("CountResult/@ItemID");
		clm[0].setName("tbcItemID");
		clm[0].setSortReqd(true);
		
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Description");
		clm[1].setColumnBinding("Item_Description");
		clm[1].setName("tbcItemDesc");
		clm[1].setSortReqd(true);
		
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("SystemQuantity");
		clm[2].setColumnBinding("SystemQuantity");
		clm[2].setDataType("Quantity");
		clm[2].setName("tbcSystemQuantity");
		clm[2].setSortReqd(true);
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("UnitOfMeasure");
		clm[3].setColumnBinding("UnitOfMeasure");
		clm[3].setName("tbcSysUOM");
		clm[3].setSortReqd(true);
		// Columns 3, 5 and 7 all bind UnitOfMeasure. Each gets its shown text from the behavior's
		// getUomDescription rather than the raw attribute.
		clm[3].setLabelProvider(new IYRCTableColumnTextProvider()
		{
				public String getColumnText(Element element){			
				return myBehavior.getUomDescription(element);
			}			
		});
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("CountQuantity");
		clm[4].setColumnBinding("CountQuantity");
		clm[4].setDataType("Quantity");
		clm[4].setName("tbcCountQuantity");
		clm[4].setSortReqd(true);
		
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("UnitOfMeasure");
		clm[5].setColumnBinding("UnitOfMeasure");
		clm[5].setName("tbcCountUOM");
		clm[5].setSortReqd(true);
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider()
		{
				public String getColumnText(Element element){			
				return myBehavior.getUomDescription(element);
			}			
		});
		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("VarianceQuantity");
		clm[6].setColumnBinding("VarianceQty");
		clm[6].setDataType("LinePrice");
		clm[6].setName("tbcVarianceQuantity");
		clm[6].setSortReqd(true);
		
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("UnitOfMeasure");
		clm[7].setColumnBinding("UnitOfMeasure");
		clm[7].setName("tbcVarianceUOM");
		clm[7].setSortReqd(true);
		clm[7].setLabelProvider(new IYRCTableColumnTextProvider()
		{
				public String getColumnText(Element element){			
				return myBehavior.getUomDescription(element);
			}			
		});
		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("VarianceValue");
		clm[8].setColumnBinding("VarianceCost");
		clm[8].setDataType("LinePrice");
		clm[8].setName("tbcVarianceValue");
		clm[8].setSortReqd(true);
		// Columns 8, 9 and 10 are cost values. Their text comes from behavior methods that format
		// each row element with its currency.
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
	
				return myBehavior.setCurrencyForVarianceValue(element);

			}
		});
		
		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("NetVarianceValue");
		clm[9].setColumnBinding("NetVarianceCost");
		clm[9].setDataType("LinePrice");
		clm[9].setName("tbcNetVarianceValue");
		clm[9].setSortReqd(true);
		clm[9].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
	
				return myBehavior.setCurrencyForNetVarianceValue(element);

			}
		});
		
		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("AbsVarianceValue");
		clm[10].setColumnBinding("AbsVarianceCost");
		clm[10].setDataType("LinePrice");
		clm[10].setName("tbcAbsVarianceValue");
		clm[10].setSortReqd(true);
		clm[10].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
	
				return myBehavior.setCurrencyForAbsVarianceValue(element);

			}
		});
		
		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("VariancePercentage");
		clm[11].setColumnBinding("VariancePercentage");
		clm[11].setDataType("LinePrice");
		clm[11].setName("tbcVariancePercentage");
		clm[11].setSortReqd(true);
		
		clm[12] = new YRCTblClmBindingData();
		clm[12].setAttributeBinding("AbsVariancePercentage");
		clm[12].setColumnBinding("AbsVariancePercentage");
		clm[12].setDataType("AccuracyValue");
		clm[12].setName("tbcAbsVariancePercentage");
		clm[12].setSortReqd(true);
		
		clm[13] = new YRCTblClmBindingData();
		clm[13].setAttributeBinding("NetVariancePercentage");
		clm[13].setColumnBinding("NetVariancePercentage");
		clm[13].setDataType("AccuracyValue");
		clm[13].setName("tbcNetPercentageVariance");
		clm[13].setSortReqd(true);
		
		// Returns the same theme for every row and column, so no cell is styled differently from
		// another.
		tableBindingData.setColorProvider( new IYRCTableColorProvider() { 
			public String getColorTheme( Object element, int columnIndex ) {
				return "NonEditableCell";
			}
		});
		 
		
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);
		// Rows come from each CountResult under the CountResultList model, and table data is
		// written back under /RectifyCount/CountRequests.
		tableBindingData.setSourceBinding("CountResultList:CountResultList/CountResult");
		tableBindingData.setTargetBinding("/RectifyCount/CountRequests");
		tableBindingData.setName("tblCountResults");
		tblCountResults.setData("YRCTableBindingDefination", tableBindingData);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * No panel holder is provided for this page.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * An empty help id is returned.
	 */
	public String getHelpId() {
		return "";
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * The behavior is created at the end of the constructor, so this returns null if it is called
	 * during construction.
	 */
	public SOPPCVarianceReportBehavior getPageBehavior(){
		 return myBehavior; 	 
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}


	/**
	 * FillLayout makes pnlRoot fill this composite. The 300x200 size is only a starting size until
	 * the parent lays the page out.
	 */
	private void initialize() {

		setLayout(new FillLayout());
		createPnlRoot();
		setSize(new Point(300, 200));
	}
	
	/**
	 * pnlRoot has a single-column GridLayout, so the creation order here is the top-to-bottom
	 * order on screen: criteria, toggle and search bar, results, then bottom buttons.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		createPnlSearch();
		createButtonComposite();
		createPnlVariance();
		createPnlScreenControl();	
	}
	
	/**
	 * The header is added with a span of 2 to match the two columns. The view options and the
	 * variance filter panel then sit side by side on the row below it.
	 */
	private void createPnlSearch() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.numColumns = 2;
		gridLayout3.marginHeight = 1;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.horizontalAlignment = GridData.FILL;
		pnlSearch = new Composite(pnlRoot, SWT.NONE);
		pnlSearch.setLayoutData(gridData3);
		pnlSearch.setData("name", "pnlSearch");
		SOPUIUtil.addPanelHeader(pnlSearch, 
				"View_Variance", "lblSearchPnlHdr", "",2);
		pnlSearch.setLayout(gridLayout3);
		createPnlViewVarOptions();
		createPnlVarianceOptions();
	}
	/**
	 * Collapses or restores the criteria. Collapsing sets a zero-height GridData and hides the
	 * panel plus the Search and Reset buttons. Restoring applies layout data like the one set in
	 * createPnlSearch. For example, the first click (flag false) hides the panel, relabels the
	 * toggle to Show_Criteria, and sets the flag to true.
	 */
	protected void changeLayoutforpnlSearch() {
		if(!bHideSearchPanel){
			GridData tmpGridData1 = new GridData();
			btnCriteria.setText(YRCPlatformUI.getString("Show_Criteria"));
			tmpGridData1.heightHint = 0 ;
			tmpGridData1.grabExcessVerticalSpace = false;
			pnlSearch.setLayoutData(tmpGridData1);	
			pnlSearch.setVisible(false);
			btnSearch.setVisible(false);
			btnReset.setVisible(false);
			bHideSearchPanel = true;
		} else {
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
		
		tblCountResults.setFocus();
		// A deep relayout is needed because the layout data changed. Without it, the old space
		// would stay reserved until the next resize.
		pnlRoot.layout(true, true);		
	}
	
	
	
	/**
	 * Public entry point that hands the search to the behavior.
	 */
	public void search(){
		myBehavior.search();
	}
	
	/**
	 * Grabs the remaining vertical space, so the results table stretches with the page. The
	 * pagination row is created before the table so that it appears above it.
	 */
	private void createPnlVariance() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.verticalSpacing = 1;
		gridLayout2.marginHeight = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		pnlVariance = new Composite(pnlRoot, SWT.NONE);		
		SOPUIUtil.addPanelHeader(pnlVariance, 
						"Items_with_variance", "pnlVarianceHdr", "",1);
		pnlVariance.setData("name", "pnlVariance");
		createPnlPagination();		
		createPnlCountResults();
		pnlVariance.setLayout(gridLayout2);
		
		pnlVariance.setLayoutData(gridData);
	}
	
	/**
	 * Right-aligned row of page-level buttons. Previous starts hidden until showPreviousButton is
	 * called, and View Details and Rectify start disabled until the behavior enables them.
	 */
	private void createPnlScreenControl() {
		RowLayout rowLayout = new RowLayout();
		rowLayout.marginRight = 0;
		rowLayout.marginLeft = 3;
		rowLayout.marginTop = 3;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.END;
		gridData8.verticalAlignment = GridData.CENTER;
		pnlScreenControl = new Composite(pnlRoot, SWT.NONE);
		pnlScreenControl.setData("name", "pnlScreenControl");
		pnlScreenControl.setData("yrc:customType", "TaskComposite");
		pnlScreenControl.setLayoutData(gridData8);
		pnlScreenControl.setLayout(rowLayout);
		btnPreviousPage= new Button(pnlScreenControl,SWT.NONE);
		btnPreviousPage.setData("yrc:customType", "TaskComposite");
		btnPreviousPage.setText("Btn_PC_Previous");
		btnPreviousPage.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				((ISOPMessage) myBehavior.getWizBehavior()).setStatusMessageKey("DUMMY");
				YRCPlatformUI.fireAction(SOPPCPreviousPageAction.ACTION_ID);	
				}
			});	
		btnPreviousPage.setVisible(false);
		btnViewDetails = new Button(pnlScreenControl, SWT.NONE);
		btnViewDetails.setText("Btn_View_Loclevel_Variance");
		btnViewDetails.setData("yrc:customType", "TaskComposite");
		btnViewDetails.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				YRCPlatformUI.fireAction(SOPViewLoclevelVariance.ACTION_ID);			
			}
		});
		btnViewDetails.setEnabled(false);
		
		btnRectifyCount = new Button(pnlScreenControl, SWT.NONE);
		btnRectifyCount.setText("Btn_Rectify_Count");
		btnRectifyCount.setData("yrc:customType", "TaskComposite");
		btnRectifyCount.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				YRCPlatformUI.fireAction(SOPRectifyCount.ACTION_ID);
			}
		});
		btnRectifyCount.setEnabled(false);
		
		btnPrint = new Button(pnlScreenControl, SWT.NONE);
		btnPrint.setText("VR_PRINT");
		btnPrint.setData("name", "btnPrint");
		btnPrint.setData("yrc:customType", "TaskComposite");
		btnPrint.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				YRCPlatformUI.fireAction(SOPPCPrintAction.ACTION_ID);
			}
		});
	}
	
	/**
	 * Two equal-width columns with no margins or spacing: the criteria toggle goes on the left and
	 * Search/Reset on the right.
	 */
	private void createButtonComposite() {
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
		
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		btnPanelLayoutData.grabExcessHorizontalSpace = false;
		btnPanelLayoutData.verticalAlignment = GridData.CENTER;
		btnPanelLayoutData.horizontalAlignment = GridData.FILL;
		pnlButtons.setLayoutData(btnPanelLayoutData);
		pnlButtons.setLayout(btnPanelLayout);
	    pnlButtons.setData("yrc:customType", "TaskComposite");
	    pnlButtons.setData("name", "pnlButtons");
	    btnPanelLayout.numColumns = 2;
	    btnPanelLayout.makeColumnsEqualWidth = true;
	    btnPanelLayout.verticalSpacing = 0;
	    btnPanelLayout.horizontalSpacing = 0;
	    btnPanelLayout.marginHeight = 0;
	    btnPanelLayout.marginWidth = 0;	    
	    
	    createLeftPanel();
	    createPnlRight();
	}
	/**
	 * The left cell fills its half and holds only the criteria toggle, kept at its natural size at
	 * the start.
	 */
	private void createLeftPanel() {
	    GridData gridData18 = new GridData();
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

		pnlLeft = new Composite(pnlButtons, SWT.NONE);
		pnlLeft.setLayout(gridLayout3);
		pnlLeft.setLayoutData(gridData18);
		pnlLeft.setData("yrc:customType", "TaskComposite");
		pnlLeft.setData("name", "pnlLeft");
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.horizontalAlignment = GridData.BEGINNING;
		btnCriteria = new Button(pnlLeft, SWT.CENTER);
		btnCriteria.setLayoutData(gridData13);
		btnCriteria.setData("yrc:customType", "TaskComposite");
		btnCriteria.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				changeLayoutforpnlSearch();
			}
		});
		// The starting text matches the expanded state, because bHideSearchPanel starts false.
		btnCriteria.setText("Hide_Criteria");
		btnCriteria.setData("name", "btnHide");
    }
	

	/**
	 * The right cell aligns to the end of the bar. Search is centered in its own cell and Reset is
	 * indented 8 pixels, both using four-column layout settings.
	 */
	private void createPnlRight() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalIndent = 8;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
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

		pnlRight = new Composite(pnlButtons, SWT.NONE);
		pnlRight.setLayoutData(gridData17);
		pnlRight.setLayout(gridLayout2);
	    pnlRight.setData("yrc:customType", "TaskComposite");
	    pnlRight.setData("name", "pnlRight");
		
	    GridData gridData53 = new GridData();
	    gridData53.horizontalAlignment = GridData.BEGINNING;
	    gridData53.grabExcessHorizontalSpace = true;
	    gridData53.horizontalSpan = 1;
	    gridData53.verticalSpan = 1;
	    gridData53.horizontalIndent = 8;
	    gridData53.verticalAlignment = GridData.CENTER;
	    
	    btnSearch = new Button(pnlRight, SWT.NONE);
	    btnSearch.setData("name", "btnHide");
	    btnSearch.setData("yrc:customType", "TaskComposite");
	    
	    btnSearch.setText("PC_Btn_Search");
	    btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPPCCountsSearch.ACTION_ID);
			}
		});
	    btnReset = new Button(pnlRight, SWT.NONE);
	    btnReset.setText("ItLkup_Reset");
	    btnReset.setLayoutData(gridData53);
	    btnReset.setData("yrc:customType", "TaskComposite");
	    btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPAcceptVarianceReportResetAction.ACTION_ID);
			}
		});
	    GridData gridData = new GridData();
	    gridData.grabExcessHorizontalSpace = true;
	    gridData.verticalAlignment = GridData.CENTER;
	    gridData.horizontalIndent = 8;
	    gridData.horizontalAlignment = GridData.CENTER;
	    
	
	    btnSearch.setLayoutData(gridData);
	
	    GridData gridData31 = new GridData();
	    gridData31.horizontalAlignment = GridData.END;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.horizontalIndent = 8;
		gridData31.verticalAlignment = GridData.CENTER;
		gridData31.exclude = true;
		
    }	
	
	
	/**
	 * A five-column grid in which each radio is followed by a label spanning four columns. That
	 * puts each of the first two options on its own row.
	 */
	private void createPnlViewVarOptions() {
		GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 4;
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 4;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.BEGINNING;
		gridData1.horizontalAlignment = GridData.FILL;	
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;	
		
		pnlViewVarOptions = new Composite(pnlSearch,SWT.NONE);			
		pnlViewVarOptions.setLayout(gridLayout);
		pnlViewVarOptions.setLayoutData(gridData1);		
		pnlViewVarOptions.setData("name", "pnlViewVarOptions");
		
		// The "missing items" option is only offered when it is not hidden by the input
		if(YRCPlatformUI.isVoid(sHideOptionForMissingItems)){
			radioOption1 = new Button(pnlViewVarOptions, SWT.RADIO);	
			// All three radios share one handler. SWT radios in the same parent are mutually
			// exclusive, so the handler only needs to check which one is selected.
			radioOption1.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					showOrHidepnlVarianceOptions();
				}
			});
			radioOption1.setData("yrc:customType", "LabelBlackFg");
			radioOption1.setData("name", "radioOption1");		
			lblOption1 = new Label(pnlViewVarOptions,SWT.NONE);
			lblOption1.setData("name", "lblOption1");
			lblOption1.setData("yrc:customType", "LabelBlackFg");			
			lblOption1.setText("Show_all_missing_items");
			
			lblOption1.setLayoutData(gridData2);
			
		}
		radioOption2 = new Button(pnlViewVarOptions, SWT.RADIO);
		radioOption2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showOrHidepnlVarianceOptions();
			}
		});
		radioOption2.setData("yrc:customType", "LabelBlackFg");
		radioOption2.setData("name", "radioOption2");
		lblOption2 = new Label(pnlViewVarOptions,SWT.NONE);
		lblOption2.setData("name", "lblOption2");
		lblOption2.setData("yrc:customType", "LabelBlackFg");
		lblOption2.setText("Show_all_newly_found_items");
		lblOption2.setLayoutData(gridData4);
		
		radioOption3 = new Button(pnlViewVarOptions, SWT.RADIO);
		radioOption3.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showOrHidepnlVarianceOptions();
			}
		});
		radioOption3.setData("yrc:customType", "LabelBlackFg");
		radioOption3.setData("name", "radioOption3");
		lblOption3 = new Label(pnlViewVarOptions,SWT.NONE);
		lblOption3.setData("name", "lblOption3");
		lblOption3.setData("yrc:customType", "LabelBlackFg");	
		lblOption3.setText("Show_items_with_variance");
	}
	
	
	/**
	 * A container with zero margins and spacing, so the table's edges line up with the variance
	 * panel.
	 */
	private void createPnlCountResults() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 0;
		GridData gridData9 = new GridData();
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.horizontalAlignment = GridData.FILL;	
		pnlCountResults = new Composite(pnlVariance, SWT.NONE);
		pnlCountResults.setLayoutData(gridData9);
		pnlCountResults.setLayout(gridLayout1);
		pnlCountResults.setData("name", "pnlCountResults");
		createTblCountResults();
	}

	
	/**
	 * Creates the 14 columns in the order the bindings expect, with fixed starting widths,
	 * resizing off, and numeric columns right-aligned. modifyTable later sets the real widths for
	 * each view.
	 */
	private void createTblCountResults() {
		GridData gridData10 = new GridData();
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.horizontalAlignment = GridData.FILL;
		tblCountResults = new Table(pnlCountResults, SWT.FULL_SELECTION);
		tblCountResults.setHeaderVisible(true);
		tblCountResults.setLayoutData(gridData10);
		tblCountResults.setLinesVisible(true);
		// A default selection (a double-click or Enter on a row) fires the same action as the View
		// Details button.
		tblCountResults.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPViewLoclevelVariance.ACTION_ID);
			}
		});
		TableColumn tbcItemID = new TableColumn(tblCountResults, SWT.NONE);
		tbcItemID.setWidth(150);
		tbcItemID.setResizable(false);
		TableColumn tbcItemDesc = new TableColumn(tblCountResults, SWT.NONE);
		tbcItemDesc.setWidth(60);
		tbcItemDesc.setResizable(false);
		TableColumn tbcSysQty = new TableColumn(tblCountResults, SWT.NONE);
		tbcSysQty.setWidth(60);
		tbcSysQty.setResizable(false);
		tbcSysQty.setAlignment(SWT.RIGHT);
		
		TableColumn tbcSysUOM = new TableColumn(tblCountResults, SWT.NONE);
		tbcSysUOM.setWidth(60);
		tbcSysUOM.setResizable(false);
		TableColumn tbcCountQty = new TableColumn(tblCountResults, SWT.NONE);
		tbcCountQty.setWidth(60);
		tbcCountQty.setResizable(false);
		tbcCountQty.setAlignment(SWT.RIGHT);
		TableColumn tbcCountUOM = new TableColumn(tblCountResults, SWT.NONE);
		tbcCountUOM.setWidth(60);
		tbcCountUOM.setResizable(false);
		TableColumn tbcVarianceQty = new TableColumn(tblCountResults, SWT.NONE);
		tbcVarianceQty.setWidth(60);
		tbcVarianceQty.setResizable(false);
		
		tbcVarianceQty.setAlignment(SWT.RIGHT);
		TableColumn tbcVarianceUOM = new TableColumn(tblCountResults, SWT.NONE);
		tbcVarianceUOM.setWidth(60);
		tbcVarianceUOM.setResizable(false);
		TableColumn tbcVarianceCost = new TableColumn(tblCountResults, SWT.NONE);
		tbcVarianceCost.setWidth(60);
		tbcVarianceCost.setResizable(false);
		tbcVarianceCost.setAlignment(SWT.RIGHT);
		TableColumn tbcAbsVarianceCost = new TableColumn(tblCountResults, SWT.NONE);
		tbcAbsVarianceCost.setWidth(60);
		tbcAbsVarianceCost.setResizable(false);
		tbcAbsVarianceCost.setAlignment(SWT.RIGHT);
		
		TableColumn tbcNetVarianceCost = new TableColumn(tblCountResults, SWT.NONE);
		tbcNetVarianceCost.setWidth(60);
		tbcNetVarianceCost.setResizable(false);
		tbcNetVarianceCost.setAlignment(SWT.RIGHT);
		
		TableColumn tbcVariancePercentage = new TableColumn(tblCountResults, SWT.NONE);
		tbcVariancePercentage.setWidth(60);
		tbcVariancePercentage.setResizable(false);
		tbcVariancePercentage.setAlignment(SWT.RIGHT);
		
		TableColumn tbcAbsVariancePercentage = new TableColumn(tblCountResults, SWT.NONE);
		tbcAbsVariancePercentage.setWidth(60);
		tbcAbsVariancePercentage.setResizable(false);
		tbcAbsVariancePercentage.setAlignment(SWT.RIGHT);
		
		TableColumn tbcNetPercentageVariance = new TableColumn(tblCountResults, SWT.NONE);
		tbcNetPercentageVariance.setWidth(60);
		tbcNetPercentageVariance.setResizable(false);
		tbcNetPercentageVariance.setAlignment(SWT.RIGHT);

	}
	
	/**
	 * Picks the starting view. When the missing option is hidden, radioOption1 does not exist, so
	 * "newly found" is selected instead. Setting a selection from code does not fire the radio
	 * listener in SWT, so the filter panel keeps its current visibility.
	 */
	public void setInitialFocus() {
		if(!YRCPlatformUI.isVoid(sHideOptionForMissingItems))
			radioOption2.setSelection(true);			
		else
			radioOption1.setSelection(true);
		setFocus();
		pnlRoot.layout(true, true);	
		
	}

	// Shows only the columns relevant to the selected variance view; the others get zero width
	public void modifyTable(){
		for(int i=0; i< tblCountResults.getColumns().length; i++)
			tblCountResults.getColumn(i).setResizable(false);	
		// Missing view: shows item, description, system quantity, system UOM and variance cost
		// (columns 0, 1, 2, 3, 8), and sets the header to Items_missing.
		if(YRCPlatformUI.isVoid(sHideOptionForMissingItems) && radioOption1.getSelection()){
			tblCountResults.getColumn(0).setWidth(150);
	    	tblCountResults.getColumn(1).setWidth(250);
	    	tblCountResults.getColumn(2).setWidth(150);
	    	tblCountResults.getColumn(3).setWidth(50);  
	    	tblCountResults.getColumn(8).setWidth(200);

	    	tblCountResults.getColumn(0).setResizable(true);
	    	tblCountResults.getColumn(1).setResizable(true);
	    	tblCountResults.getColumn(2).setResizable(true);
	    	tblCountResults.getColumn(3).setResizable(true);
	    	tblCountResults.getColumn(8).setResizable(true);
	    	
	    	tblCountResults.getColumn(4).setWidth(0);
	    	tblCountResults.getColumn(5).setWidth(0);
	    	tblCountResults.getColumn(6).setWidth(0);
	    	tblCountResults.getColumn(7).setWidth(0);
	    	tblCountResults.getColumn(9).setWidth(0);
	    	tblCountResults.getColumn(10).setWidth(0);
	    	tblCountResults.getColumn(11).setWidth(0);
	    	tblCountResults.getColumn(12).setWidth(0);
	    	tblCountResults.getColumn(13).setWidth(0);
	    	
	    	tblCountResults.getColumn(4).setResizable(false);
	    	tblCountResults.getColumn(5).setResizable(false);
	    	tblCountResults.getColumn(6).setResizable(false);
	    	tblCountResults.getColumn(7).setResizable(false);
	    	tblCountResults.getColumn(9).setResizable(false);
	    	tblCountResults.getColumn(10).setResizable(false);
	    	tblCountResults.getColumn(11).setResizable(false);
	    	tblCountResults.getColumn(12).setResizable(false);
	    	tblCountResults.getColumn(13).setResizable(false);
	    	
			SOPUIUtil.updatePanelHeader(YRCPlatformUI.getString("Items_missing"), "pnlVarianceHdr", myBehavior);
		}
		// Newly found view: shows item, description, count quantity, count UOM and variance cost
		// (columns 0, 1, 4, 5, 8), and hides the system-side columns.
		if(radioOption2.getSelection()){
			tblCountResults.getColumn(0).setWidth(150);
	    	tblCountResults.getColumn(1).setWidth(250);
	    	tblCountResults.getColumn(4).setWidth(150);
	    	tblCountResults.getColumn(5).setWidth(50);
	    	tblCountResults.getColumn(8).setWidth(150);
	    	
	    	tblCountResults.getColumn(0).setResizable(true);
	    	tblCountResults.getColumn(1).setResizable(true);
	    	tblCountResults.getColumn(4).setResizable(true);
	    	tblCountResults.getColumn(5).setResizable(true);
	    	tblCountResults.getColumn(8).setResizable(true);
	    	
	    	tblCountResults.getColumn(6).setWidth(0);
	    	tblCountResults.getColumn(2).setWidth(0);
	    	tblCountResults.getColumn(3).setWidth(0);
	    	tblCountResults.getColumn(7).setWidth(0);
	    	tblCountResults.getColumn(9).setWidth(0);
	    	tblCountResults.getColumn(10).setWidth(0);
	    	tblCountResults.getColumn(11).setWidth(0);
	    	tblCountResults.getColumn(12).setWidth(0);
	    	tblCountResults.getColumn(13).setWidth(0);
	    	
	    	tblCountResults.getColumn(6).setResizable(false);
	    	tblCountResults.getColumn(2).setResizable(false);
	    	tblCountResults.getColumn(3).setResizable(false);
	    	tblCountResults.getColumn(7).setResizable(false);
	    	tblCountResults.getColumn(9).setResizable(false);
	    	tblCountResults.getColumn(10).setResizable(false);
	    	tblCountResults.getColumn(11).setResizable(false);
	    	tblCountResults.getColumn(12).setResizable(false);
	    	tblCountResults.getColumn(13).setResizable(false);
	    	
			SOPUIUtil.updatePanelHeader(YRCPlatformUI.getString("Items_newly_found"), "pnlVarianceHdr", myBehavior);
		}		
		// Variance view: shows every column except 8 and 11, for example item 150, description
		// 120, system quantity 80, and both percentage columns at 100.
		if(radioOption3.getSelection()){
			tblCountResults.getColumn(0).setWidth(150);
	    	tblCountResults.getColumn(1).setWidth(120);
	    	tblCountResults.getColumn(2).setWidth(80);
	    	tblCountResults.getColumn(3).setWidth(40);
	    	tblCountResults.getColumn(4).setWidth(70);
	    	tblCountResults.getColumn(5).setWidth(40);
	    	tblCountResults.getColumn(6).setWidth(80);
	    	tblCountResults.getColumn(7).setWidth(40);
	    	tblCountResults.getColumn(9).setWidth(80);
	    	tblCountResults.getColumn(12).setWidth(100);
			tblCountResults.getColumn(13).setWidth(100);
	    	tblCountResults.getColumn(10).setWidth(80);
	    	tblCountResults.getColumn(0).setResizable(true);
	    	tblCountResults.getColumn(1).setResizable(true);
	    	tblCountResults.getColumn(2).setResizable(true);
	    	tblCountResults.getColumn(3).setResizable(true);
	    	tblCountResults.getColumn(4).setResizable(true);
	    	tblCountResults.getColumn(5).setResizable(true);
	    	tblCountResults.getColumn(6).setResizable(true);
	    	tblCountResults.getColumn(7).setResizable(true);
	    	tblCountResults.getColumn(9).setResizable(true);
	    	tblCountResults.getColumn(12).setResizable(true);
	    	tblCountResults.getColumn(13).setResizable(true);
	    	tblCountResults.getColumn(10).setResizable(true);
	    	
	    	tblCountResults.getColumn(11).setWidth(0);
	    	tblCountResults.getColumn(8).setWidth(0);
	    	tblCountResults.getColumn(8).setResizable(false);
	    	tblCountResults.getColumn(11).setResizable(false);
	    	SOPUIUtil.updatePanelHeader(YRCPlatformUI.getString("Items_with_variance"), "pnlVarianceHdr", myBehavior);
		}	 
	}
	
	/**
	 * The item and variance filter panel is only visible in the variance view. The missing check
	 * is guarded the same way as in modifyTable, and the deep layout makes the panel's space
	 * appear or disappear.
	 */
	public void showOrHidepnlVarianceOptions() {		
		if(YRCPlatformUI.isVoid(sHideOptionForMissingItems) && radioOption1.getSelection())
				pnlVarianceOptions.setVisible(false);
		if(radioOption2.getSelection()) 
				pnlVarianceOptions.setVisible(false);
		if(radioOption3.getSelection()) 
				pnlVarianceOptions.setVisible(true);
		pnlRoot.layout(true, true);
		
	}
	
	/**
	 * Selects the first row. On an empty table SWT ignores the out-of-range index.
	 */
	public void setTableFocus() {
		tblCountResults.setSelection(0); 
	}
	
	/**
	 * The More button starts disabled and is turned on through enableNextButton. A click clears
	 * bHideSearchPanel before asking the behavior for the next page.
	 */
	private void createPnlPagination() {
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.END;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.verticalAlignment = GridData.CENTER;
		pnlPagination = new Composite(pnlVariance, SWT.NONE);
		pnlPagination.setLayout(new RowLayout());
		pnlPagination.setData("name", "pnlPagination");
		pnlPagination.setLayoutData(gridData15);
		btnNext = new Button(pnlPagination, SWT.NONE);
		btnNext.setText("SOP_IA_Btn_More");
		btnNext.setData("name", "btnNext");
		btnNext.setEnabled(false);
		btnNext.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				bHideSearchPanel = false;
				myBehavior.doPagination();
			}
		});
	}
	
	/**
	 * Returns the selected row index, or -1 when no row is selected, in which case the behavior is
	 * not called. Each row's data is expected to be a DOM Element.
	 */
	public int setInputForNextPage() {
		int iSelectedRow = -1;
		iSelectedRow = tblCountResults.getSelectionIndex();
		
		TableItem item = null;		
		if (iSelectedRow != -1) {
			item = tblCountResults.getItem(iSelectedRow);
			Element elemSelectedResult = (Element) item.getData();
			myBehavior.setInputForLocationlevelPage(elemSelectedResult);	
		}
		return iSelectedRow;
	}

	/**
	 * A row must be selected before calling this. With no selection the index is -1, and
	 * getItem(-1) throws in SWT.
	 */
	public void setInputForResearchPage() {
		TableItem item = tblCountResults.getItem(tblCountResults.getSelectionIndex());
		Element elemSelectedResult = (Element)item.getData();
		myBehavior.setInputForResearchNextPage(elemSelectedResult);
	}

	/**
	 * A seven-column grid. Row one has the item label spanning 2 cells and the item text spanning
	 * 5. Row two holds seven single cells: Net/Abs combo, Variance label, attribute combo,
	 * "between", from text, "and", to text. The panel starts hidden and only the variance view
	 * shows it.
	 */
	private void createPnlVarianceOptions() {
	    GridData gridData11 = new GridData();
	    gridData11.widthHint = 70;
	    GridData gridData6 = new GridData();
	    gridData6.grabExcessHorizontalSpace = true;
	    gridData6.verticalAlignment = GridData.CENTER;
	    gridData6.horizontalAlignment = GridData.END;
	    GridData gridData17 = new GridData();
	    gridData17.horizontalSpan = 1;
	    gridData17.widthHint = 70;
	    GridData gridData16 = new GridData();
	    gridData16.horizontalSpan = 2;
	    gridData16.horizontalIndent = 5;
	    GridData gridData5 = new GridData();
	    gridData5.horizontalSpan = 5;
	    gridData5.widthHint = 130;
	    GridLayout gridLayout5 = new GridLayout();
	    gridLayout5.numColumns = 7;
	    gridLayout5.verticalSpacing = 2;
	    gridLayout5.marginWidth = 5;
	    gridLayout5.marginHeight = 2;
	    gridLayout5.horizontalSpacing = 5;

		pnlVarianceOptions = new Composite(pnlSearch, SWT.NONE);
		pnlVarianceOptions.setLayoutData(gridData6);
		pnlVarianceOptions.setLayout(gridLayout5);
	    pnlVarianceOptions.setData("name", "pnlVarianceOptions");
	    
	    lblItem = new Label(pnlVarianceOptions,SWT.NONE);
	    lblItem.setData("name", "lblItem");
	    lblItem.setData("yrc:customType", "LabelBlackFg");
		lblItem.setText("Item_Id_Containing");
		lblItem.setLayoutData(gridData16);
	
		txtItem = new Text(pnlVarianceOptions, SWT.BORDER);
		txtItem.setData("name", "txtItem");
	   	txtItem.setLayoutData(gridData5);
		createCmbVarianceValueQryType();
	
	    lblVarianceValue = new Label(pnlVarianceOptions,SWT.NONE);
		lblVarianceValue.setData("name", "lblVarianceValue");
		lblVarianceValue.setData("yrc:customType", "LabelBlackFg");
		lblVarianceValue.setText("Variance");
		createCmbVariance();
		labelbet = new Label(pnlVarianceOptions,SWT.NONE);
		labelbet.setData("name", "labelbet");
		labelbet.setData("yrc:customType", "LabelBlackFg");
		labelbet.setText("between");
		txtFromVariance = new Text(pnlVarianceOptions, SWT.BORDER);
		txtFromVariance.setLayoutData(gridData11);
		
		lblTo1 = new Label(pnlVarianceOptions,SWT.NONE);
		lblTo1.setData("name", "lblTo1");
		lblTo1.setData("yrc:customType", "LabelBlackFg");		
		lblTo1.setText("and");
		
		txtToVariance = new Text(pnlVarianceOptions, SWT.BORDER);
		txtToVariance.setLayoutData(gridData17);
		pnlVarianceOptions.setVisible(false); 
	}
	
	/**
	 * A read-only combo, so users can only pick Net or Abs. The binding maps the choice to
	 * IsAbsoluteVariance.
	 */
	private void createCmbVarianceValueQryType() {
		GridData gridData21 = new GridData();
		gridData21.horizontalIndent = 5;
		
		cmbVarianceValueQryType = new Combo(pnlVarianceOptions, SWT.READ_ONLY);		
		cmbVarianceValueQryType.setLayoutData(gridData21);
		cmbVarianceValueQryType.add("Net");
		cmbVarianceValueQryType.add("Abs");
	}
	
	
	/**
	 * Called to allow fetching another page of results.
	 */
	public void enableNextButton() {
		btnNext.setEnabled(true);
	}
	
	public void disableNextButton(){
		btnNext.setEnabled(false);
	}

	/**
	 * Enables Rectify except when the missing-items view is selected. With the option hidden it
	 * always enables. With the option shown and radio 1 not selected it enables. With radio 1
	 * selected the button is left unchanged.
	 */
	public void enableDetailsButton() {
		if (YRCPlatformUI.isVoid(sHideOptionForMissingItems)
				&& !radioOption1.getSelection())
			btnRectifyCount.setEnabled(true);
		else if(!YRCPlatformUI.isVoid(sHideOptionForMissingItems))
			btnRectifyCount.setEnabled(true);		
	}

	/**
	 * Disables only the rectify button, despite what the name suggests.
	 */
	public void disableDetailsButton() {
		btnRectifyCount.setEnabled(false);
	}

	/**
	 * Read-only with no entries here; its list is filled from the VarianceAttrs binding.
	 */
	private void createCmbVariance() {
		cmbVariance = new Combo(pnlVarianceOptions, SWT.READ_ONLY );
	}		
	
	public void showPreviousButton(){	
		btnPreviousPage.setVisible(true);
	}
	
	/**
	 * Lets callers check whether a rectify is currently allowed, using the button's enabled state.
	 */
	public boolean isRectifyEnabled() {
		return btnRectifyCount.getEnabled();
	}
	
	/**
	 * The boolean is not read; every call just disables Rectify.
	 */
	public void changeButtonText(boolean b) {
		btnRectifyCount.setEnabled(false);
	}
	/**
	 * Error markers on the range fields are cleared first, but only when the behavior reports an
	 * error. Then both detail buttons are disabled and each filter input is emptied. The
	 * behavior's own reset runs last, after the widgets are cleared.
	 */
	public void reset() {
		if(myBehavior.hasError()){
			myBehavior.removeFieldInError(txtToVariance);
			myBehavior.removeFieldInError(txtFromVariance);
		}
		disableDetailsButton();
		disableViewDetailsBtn();
		txtItem.setText("");
		cmbVarianceValueQryType.deselectAll();
		cmbVariance.setText("");
		txtFromVariance.setText("");
		txtToVariance .setText("");
		this.myBehavior.reset();
	}
	
	/**
	 * Called once a row can be opened at location level.
	 */
	public void enableViewDetailsBtn(){
		btnViewDetails.setEnabled(true);
	}
	public void disableViewDetailsBtn(){
		btnViewDetails.setEnabled(false);
	}
}
