/*
 * Builds a wizard page that shows cycle count variance results. At the top is a summary of the net
 * and absolute variance values; below it is a checkbox table of count result rows; at the bottom
 * are Recount and Previous buttons. The constructor creates all widgets first. It then attaches
 * binding definitions to them through setData keys, and only then creates the page behavior, which
 * works from those widgets and bindings. The table's label provider and cell modifier call back
 * into that behavior. They read the myBehavior field when they run, not when they are created.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions.SOPRecountAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions.SOPViewVariancePreviousAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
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

/**
 * SWT composite acting as a wizard page; the IYRCComposite methods expose its form id, root panel,
 * panel holder and help id.
 */
public class SOPVarianceReport extends Composite implements IYRCComposite{
	/**
	 * Stays null until setWizBehavior is called from outside this class.
	 */
	private YRCWizardBehavior wizBehavior = null;
	private org.eclipse.swt.widgets.Composite pnlRoot = null;
	private SOPVarianceReportBehavior myBehavior ;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPVarianceReport";
	private Composite pnlCountResults = null;
	private Composite pnlControl = null;
	private Table tblCountResults = null;
	private Button btnRecount = null;
		private Composite pnlVarianceSummary = null;
	private Label lblTotalVarCost = null;
	/**
	 * A read-only Text, not a Label, despite the field name; the text binding fills it.
	 */
	private Text lblTotalVarCostValue = null;
	private Label lblAbsVarCost = null;
	private Text lblAbsVarCostValue = null;
	private Button btnPrevious = null;
		
	/**
	 * The order matters: the binding methods read widget fields and the table's column count, so
	 * initialize must run first. The behavior is created last, after every binding definition is
	 * in place.
	 */
	public SOPVarianceReport(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		setBindingForButtons();
		myBehavior = new SOPVarianceReportBehavior(this,FORM_ID);
		// The two true flags re-lay out every descendant, not just the root panel.
		pnlRoot.layout(true, true);
	}

	/**
	 * Only Previous gets an action id here. The Recount binding carries just a name, and its click
	 * is handled by the selection listener added in createPnlControl.
	 */
	private void setBindingForButtons() {
		YRCButtonBindingData btnPreviousData = new YRCButtonBindingData();
		btnPreviousData.setActionId(SOPViewVariancePreviousAction.ACTION_ID);
		btnPrevious.setData("YRCButtonBindingDefination",btnPreviousData);
		// setData stores this object by reference, so naming it after the call still reaches the
		// stored binding.
		btnPreviousData.setName("btnPrevious");
				
		YRCButtonBindingData btnRecountData = new YRCButtonBindingData();
		btnRecount.setData("YRCButtonBindingDefination",btnRecountData);
		btnRecountData.setName("btnRecount");

	}

	/**
	 * This method defines attribute bindings for all the components 
	 * in Count Sheet List panel.
	 */
	private void setBindingForComponents() {
			
		//text
		YRCTextBindingData tbdVarinaceValue = new YRCTextBindingData();
		tbdVarinaceValue.setName("tbdVarinaceValue");

		// The source binding uses the form "model:path". This one reads the NetVarianceValue
		// attribute from the CountResultList model.
		tbdVarinaceValue.setSourceBinding("CountResultList:CountRequest/CountResultList/@NetVarianceValue");
		lblTotalVarCostValue.setData("YRCTextBindingDefination",tbdVarinaceValue);
		tbdVarinaceValue.setDynamic(true);
		tbdVarinaceValue.setName("VarianceValue");
		
		// The variable is reused for a second, separate binding object, which reads
		// AbsVarianceValue for the absolute cost field.
		tbdVarinaceValue = new YRCTextBindingData();
		tbdVarinaceValue.setName("tbdVarinaceValue");
		tbdVarinaceValue.setSourceBinding("CountResultList:CountRequest/CountResultList/@AbsVarianceValue");
		lblAbsVarCostValue.setData("YRCTextBindingDefination",tbdVarinaceValue);
		tbdVarinaceValue.setDynamic(true);	
		tbdVarinaceValue.setName("AbsVarianceValue");
		

		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);
		
		//table
		YRCTblClmBindingData	clm[] = new YRCTblClmBindingData[tblCountResults.getColumnCount()];
		// Column 0 is the selection checkbox. It is bound to the row's Checked attribute, with "Y"
		// for checked and "N" for unchecked, and has no column binding.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Checked");
		clm[0].setCheckedBinding("Y");
		clm[0].setUnCheckedBinding("N");
		clm[0].setColumnBinding("");
		clm[1] = new YRCTblClmBindingData();
			
		clm[1].setAttributeBinding("Item/@ItemID");
		clm[1].setColumnBinding("ItemID");
		// Besides display, the item id is also written to CountRequest/@ItemID in the target
		// document set by setTargetBinding below.
		clm[1].setTargetAttributeBinding("CountRequest/@ItemID");
		clm[1].setName("tbcItemID");
		clm[1].setSortReqd(true);					
		clm[1].setFilterReqd(true);
	
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("Item/@Description");
		clm[2].setColumnBinding("Description");
		clm[2].setName("tbcDecription");
		clm[2].setSortReqd(true);

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("LocationId");
		clm[3].setColumnBinding("LocationId");
		clm[3].setName("tbcLocationId");
		clm[3].setSortReqd(true);
		
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("VarianceQuantity");
		clm[4].setColumnBinding("VarianceQuantity");
		clm[4].setName("tbcQtyAdjusted");
		clm[4].setSortReqd(true);
		
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("UnitOfMeasure");
		clm[5].setColumnBinding("UnitOfMeasure");
		clm[5].setName("tbcUOM");
		clm[5].setSortReqd(true);
		// The UOM column shows the text the behavior returns for the row element rather than the
		// raw UnitOfMeasure value.
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.getUomDescription(element);
			}
		});
		
		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("VarianceValue");
		clm[6].setColumnBinding("VarianceValue");
		clm[6].setName("tbcVarianceCost");
		clm[6].setSortReqd(true);
		
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("Modifyuserid");
		clm[7].setColumnBinding("Modifyuserid");
		clm[7].setName("tbcModBy");
		clm[7].setSortReqd(true);
		
			
	
			
		// Every column except the checkbox column gets the NonEditableCell theme. Returning null
		// for column 0 leaves it with the default look.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				if (columnIndex != 0) {
					return "NonEditableCell";
				} 
				return null;
			}
		});
			
		// Only column 0 gets an image, picked from the row's Checked attribute; the other columns
		// return null.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				Element elemCountSheet = (Element)element;
				if (columnIndex == 0) {
					/*
					 * Get the Checked bound attribute from element 
					 * and compare it with the checked binding "Y".
					 * If equal return the checked icon theme,
					 * else return the unchecked icon theme.
					 */
					String sAlreadyChecked = elemCountSheet.getAttribute("Checked");
					// DOM getAttribute returns an empty string when the attribute is absent, so a
					// row with no Checked attribute shows the unchecked icon rather than failing.
					if( sAlreadyChecked.equalsIgnoreCase("Y") ){
						return "CheckBoxCheckedIcon";
					} 
					return "CheckBoxUncheckedIcon";		
				} 
				return null;
			}
		});
		
	// allowModify returns true for every property and row, and allowModifiedValue returns 0 in all
	// cases. Only the Checked property with a value of "Y" or "N" is written back to the element.
	// Every call then refreshes the table through the behavior and returns the value unchanged.
	IYRCCellModifier            cellModifier            = new IYRCCellModifier() {
			protected boolean allowModify(String property, String value,
					Element element) {
				return true;
			}
			protected int allowModifiedValue(String property, String value,
					Element element) {
				return 0;
			}
			protected String getModifiedValue(String property, String value,
					Element element) {
				if (property.equals("Checked") && value.equals("Y"))
					element.setAttribute("Checked", "Y");
				if (property.equals("Checked") && value.equals("N"))
					element.setAttribute("Checked", "N");
				// The refresh runs after the attribute is set, so the image provider redraws the
				// checkbox from the new value.
				myBehavior.refreshTable(tblCountResults);
				return value;
			}
		};
		
		tableBindingData.setCellModifier(cellModifier);
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setKeyNavigationRequired(true);
		// Only index 0 gets an editor, the checkbox editor; the other entries stay null.
		String[] editors = new String[tblCountResults.getColumnCount()];
		editors[0] = "YRCCheckBoxCellEditor";
				
		
				// Both calls pass the same array.
				tableBindingData.setCellTypes(editors);		
		tableBindingData.setCellTypes(editors);
		
		
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);
		// Each row is a CountResult element under CountResultList/SummaryResultList in the
		// CountResultList model.
		tableBindingData.setSourceBinding("CountResultList:CountResultList/SummaryResultList/CountResult");
		tableBindingData.setTargetBinding("/ManageCountSheet/CountRequests");
		
		
			tableBindingData.setName("tblCountResults");
		tblCountResults.setData(
			"YRCTableBindingDefination", tableBindingData);
		
	}
	
    public String getFormId() {
        return FORM_ID;
    }

    public Composite getRootPanel() {
        return pnlRoot;
    }

    /**
     * No panel holder is provided; callers get null.
     */
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public String getHelpId() {
        return "";
    }

	/**
	 * FillLayout makes pnlRoot fill this composite; the 300 by 200 size is only the starting size.
	 */
	private void initialize() {
		setLayout(new FillLayout());
		createPnlRoot();
        this.setSize(new org.eclipse.swt.graphics.Point(300,200));		
	}
	
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	public SOPVarianceReportBehavior getPageBehavior(){
		return myBehavior;		
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

/**
 * The root uses a one-column grid, so the results panel is stacked above the control panel in
 * creation order.
 */
private void createPnlRoot() {
		pnlRoot = new Composite(this,SWT.NONE);
		pnlRoot.setData("name","pnlRoot");
		pnlRoot.setData("yrc:customType","TaskComposite");
		pnlRoot.setLayout(new org.eclipse.swt.layout.GridLayout());
		createPnlCountSheetList();
		createPnlControl();
	}
	
	private void createPnlCountSheetList(){
		org.eclipse.swt.layout.GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.marginHeight = 1;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		
		// The children are created in this order: header, variance summary, then table. With the
		// default single-column grid set just below, that is also their top-to-bottom order.
		pnlCountResults = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlCountResults,"Todays_Count_Variance","pnlCountResultsHdr","",1);
		pnlCountResults.setLayoutData(gridData1);
		createPnlSelectAll();
		createTblCountSheetList();
		pnlCountResults.setLayout(gridLayout2);
		pnlCountResults.setData("name","pnlCountRequestList");
	}

	/**
	 * The END alignment right-aligns the button row under the results panel, and RowLayout places
	 * the two buttons side by side.
	 */
	private void createPnlControl(){
		org.eclipse.swt.layout.RowLayout rowLayout = new org.eclipse.swt.layout.RowLayout();
		rowLayout.marginRight = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
				
		pnlControl = new Composite(getRootPanel(), SWT.NONE);
		pnlControl.setData("name","pnlControl");
		pnlControl.setData("yrc:customType","TaskComposite");
		pnlControl.setLayoutData(gridData);
		pnlControl.setLayout(rowLayout);
		
		btnRecount = new Button(pnlControl, SWT.NONE);
		btnRecount.setData("name","btnRecount");		
		btnRecount.setData("yrc:customType","TaskComposite");
		btnRecount.setText("CC_Btn_Recount");
		btnRecount.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
				// Recount is triggered only here, since its button binding has no action id.
				YRCPlatformUI.fireAction(SOPRecountAction.ACTION_ID);
			}
		});
		
		
		// Previous fires its action from this listener, and its button binding also carries the
		// same action id.
		btnPrevious = new Button(pnlControl, SWT.NONE);		
		btnPrevious.setText("CC_Btn_Previous");	
		btnPrevious.setData("yrc:customType","TaskComposite");
		btnPrevious.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPViewVariancePreviousAction.ACTION_ID);
			}
		});
		
	
	}
	
	private void createTblCountSheetList(){
			GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		
		// FULL_SELECTION selects whole rows, and HIDE_SELECTION hides the highlight when the table
		// loses focus.
		tblCountResults = new Table(pnlCountResults, SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		tblCountResults.setData("name","tblCountResults");
		tblCountResults.setHeaderVisible(true);		
		tblCountResults.setLayoutData(gridData2);
		tblCountResults.setLinesVisible(true);		
	
		// The columns must be created in the same order as the clm indices in
		// setBindingForComponents. Index 0 is the fixed-width checkbox column, which cannot be
		// resized.
		TableColumn tbcCheckBox = new TableColumn(tblCountResults, SWT.NONE);
		tbcCheckBox.setData("name","tbcCheckBox");
		tbcCheckBox.setWidth(20);
		tbcCheckBox.setResizable(false);
		

		TableColumn tbcItemID = new TableColumn(tblCountResults, SWT.NONE);
		tbcItemID.setData("name","tbcItemID");
		tbcItemID.setAlignment(SWT.LEFT);
		tbcItemID.setResizable(true);		
		tbcItemID.setWidth(150);
	
		
		TableColumn          tbcDescription = new TableColumn(tblCountResults, SWT.NONE);
		tbcDescription.setData("name","tbcDescription");
		tbcDescription.setAlignment(SWT.LEFT);	
		tbcDescription.setWidth(140);
		tbcDescription.setResizable(true);
		
			TableColumn tbcLocation = new TableColumn(tblCountResults, SWT.NONE);
		tbcLocation.setData("name","tbcLocation");
		tbcLocation.setAlignment(SWT.LEFT);
		tbcLocation.setResizable(true);		
		tbcLocation.setWidth(110);
	
		TableColumn          tbcQtyAdjusted = new TableColumn(tblCountResults, SWT.NONE);
		tbcQtyAdjusted.setData("name","tbcQtyAdjusted");
		tbcQtyAdjusted.setAlignment(SWT.RIGHT);	
		tbcQtyAdjusted.setResizable(true);
		tbcQtyAdjusted.setWidth(120);
			
		TableColumn          tbcUOM = new TableColumn(tblCountResults, SWT.NONE);
		tbcUOM.setData("name","tbcUOM");
		tbcUOM.setAlignment(SWT.LEFT);	
		tbcUOM.setResizable(true);
		tbcUOM.setWidth(50);
		
		TableColumn          tbcVarianceCost = new TableColumn(tblCountResults,SWT.NONE);
		tbcVarianceCost.setData("name","tbcVarianceCost");
		tbcVarianceCost.setAlignment(SWT.RIGHT);	
		tbcVarianceCost.setResizable(true);
		tbcVarianceCost.setWidth(100);
		
		TableColumn          tbcModBy = new TableColumn(tblCountResults,SWT.NONE);
		tbcModBy.setData("name","tbcModBy");
		tbcModBy.setAlignment(SWT.LEFT);	
		tbcModBy.setResizable(true);
		tbcModBy.setWidth(100);
		

	}
	
		
	/**
	 * Builds the variance summary panel, not a select-all control. Its two-column grid puts each
	 * label beside its value field: total variance in the first row and absolute variance in the
	 * second. Each widget gets its own GridData, because SWT layout data must not be shared
	 * between controls.
	 */
	private void createPnlSelectAll(){
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.horizontalIndent = 5;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.horizontalIndent = 5;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalIndent = 15;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.horizontalAlignment = GridData.FILL;
		GridData gridData4 = new GridData();
		gridData4.horizontalIndent = 15;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.horizontalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.horizontalSpacing = 0;
		
		pnlVarianceSummary = new Composite(pnlCountResults, SWT.NONE);
		pnlVarianceSummary.setLayout(gridLayout1);
		pnlVarianceSummary.setData("name","pnlVarianceSummary");
		pnlVarianceSummary.setLayoutData(gridData3);
		
			lblTotalVarCost = new Label(pnlVarianceSummary, SWT.NONE);
		lblTotalVarCost.setText("Total_Variance_Cost");
		lblTotalVarCost.setData("name","lblTotalVarCost");
		lblTotalVarCost.setLayoutData(gridData6);
		
		lblTotalVarCostValue = new Text(pnlVarianceSummary, SWT.NONE);
		lblTotalVarCostValue.setEditable(false);
		lblTotalVarCostValue.setData("yrc:customType","LabelBlackFg");
		lblTotalVarCostValue.setText("");
		lblTotalVarCostValue.setData("name","lblTotalVarCostValue");
		lblTotalVarCostValue.setLayoutData(gridData4);
		
		lblAbsVarCost = new Label(pnlVarianceSummary, SWT.NONE);
		lblAbsVarCost.setText("Absolute_Variance_Cost");
		lblAbsVarCost.setData("name","lblAbsVarCost");
		lblAbsVarCost.setLayoutData(gridData7);
		
		lblAbsVarCostValue = new Text(pnlVarianceSummary, SWT.NONE);
		lblAbsVarCostValue.setEditable(false);
		lblAbsVarCostValue.setData("yrc:customType","LabelBlackFg");
		lblAbsVarCostValue.setText("");
		// The widget name differs from the field name, so any lookup by name must use
		// "txtAbsVarCostValue".
		lblAbsVarCostValue.setData("name","txtAbsVarCostValue");
		lblAbsVarCostValue.setLayoutData(gridData5);
		
		
	}

	/**
	 * Package-private. Nothing in this class enables the button again once this has run.
	 */
	void disableRecountButton() {
		btnRecount.setEnabled(false);
	}
}
