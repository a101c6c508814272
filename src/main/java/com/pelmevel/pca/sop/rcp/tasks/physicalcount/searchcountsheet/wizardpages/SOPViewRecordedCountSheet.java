/*
 * Builds a read-only view of one count sheet: a header, the count sheet number and an eight-column
 * table of counted records, wired to data through binding definitions stored on the widgets with
 * setData. The text field reads BatchDetails:Batch/@BatchNo, and the table rows come from each
 * Count under CountRecord:CountList. The constructor lays out the widgets, then attaches the
 * bindings, which need the text field and table to exist, and only then creates
 * SOPViewRecordedCountSheetBehavior for FORM_ID. The wizard behavior is supplied separately
 * through setWizBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPViewRecordedCountSheet extends Composite implements IYRCComposite{
/**
 * Form id passed to the page behavior and returned by getFormId.
 */
public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPViewRecordedCountSheet";
	
	private YRCWizardBehavior wizBehavior = null;
	private Composite pnlRoot = null;
	private SOPViewRecordedCountSheetBehavior  myBehavior;
	private Composite pnlRecordCount = null;
	private Composite pnlUpper = null;
	private Composite pnlMiddle = null;
	private Table tblRecordCount = null;
	private Label lblCountSheetNo = null;
	private Text txtCountSheetNo = null;
	
	private Composite pnlButtonHolder = null;


	protected Element previousElement = null;
	protected Element previousModel;
	
	public SOPViewRecordedCountSheet(Composite parent, int style) {
		super(parent, style);
		// initialize must run first, because setBindingForComponents dereferences txtCountSheetNo
		// and tblRecordCount, which stay null until then.
		initialize();
		setBindingForComponents();
		myBehavior = new SOPViewRecordedCountSheetBehavior(this, FORM_ID);
	}

	private void setBindingForComponents() {
		YRCTextBindingData textBindingData;
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("BatchDetails:Batch/@BatchNo");
		textBindingData.setName("txtCountSheetNo");
		// The definition is stored under a fixed property key on the widget, while setName
		// identifies the field within that definition.
		txtCountSheetNo.setData("YRCTextBindingDefination", textBindingData);
		
		setBindingForFirstTable();
	}

	private void setBindingForFirstTable() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		bindingData.setFilterReqd(true);

		// The array is sized from the columns created in createTblRecordCount, eight in all, and
		// each block below fills one slot, with the i++ on setName advancing to the next. Adding a
		// binding without adding a column would overrun the array, and slot order must match
		// column order, so slot 0 is the sequence number and slot 7 the second UOM.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblRecordCount.getColumnCount()];
		int i =0;
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@SequenceNumber");
		clm[i].setColumnBinding("Rectify_Count_SequenceNo");
		clm[i].setSortReqd(true);
		clm[i++].setName("clmSequenceNumber");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@LocationId");
		clm[i].setColumnBinding("Rectify_Count_LocationId");
		clm[i].setSortReqd(true);
		clm[i++].setName("clmLocationId");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@ItemID");
		clm[i].setColumnBinding("Rectify_Count_Item_ID");
		clm[i].setSortReqd(true);
		clm[i++].setName("clmItemID");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@Description");
		clm[i].setColumnBinding("Rectify_Count_Description");
		clm[i].setSortReqd(true);
		clm[i++].setName("clmDescription");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@Quantity1");
		clm[i].setColumnBinding("Rectify_Count_Qty");
		clm[i].setSortReqd(true);
		clm[i++].setName("clmQuantity1");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@UOM1");
		clm[i].setColumnBinding("Rectify_Count_UOM");
		clm[i].setSortReqd(true);
		clm[i++].setName("clmUOM1");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@Quantity2");
		// Both quantity columns share the Rectify_Count_Qty header key and both UOM columns share
		// Rectify_Count_UOM, so only the attribute binding tells each pair apart.
		clm[i].setColumnBinding("Rectify_Count_Qty");
		clm[i].setSortReqd(true);
		clm[i++].setName("clmQuantity2");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@UOM2");
		clm[i].setColumnBinding("Rectify_Count_UOM");
		clm[i].setSortReqd(true);
		clm[i++].setName("clmUOM2");
		// Every cell, whatever its row or column, gets the NonEditableCell theme.
		bindingData.setColorProvider(new IYRCTableColorProvider()
		{
			public String getColorTheme(Object element, int columnIndex) 
			{
				return "NonEditableCell";
			}
		});
		

		bindingData.setTblClmBindings(clm);
		bindingData.setSortRequired(true);
		// Each Count element under CountList in the CountRecord model becomes one table row.
		bindingData.setSourceBinding("CountRecord:CountList/Count");
		bindingData.setName("tblRecordCount");
		bindingData.setKeyNavigationRequired(true);
		bindingData.setCellModifierRequired(true);

		tblRecordCount.setData("YRCTableBindingDefination", bindingData);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// FillLayout makes the single root panel fill this composite.
		setLayout(new FillLayout());
		
		// create composite
		createPnlRoot();
		this.setSize(new Point(300, 200));
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
				
		// The record count panel is created before the button holder, so it comes first in the
		// root's single-column grid.
		createPnlRecordCount();
		createPnlButtonHolder();

		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * return the formId of the composite
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * returns the root composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * this will return panel holder for this composite,
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	
	public SOPViewRecordedCountSheetBehavior getPageBehavior(){
		return  myBehavior;
	}



	/**
	 * This method initializes pnlRecordCount	
	 *
	 */
	private void createPnlRecordCount() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// The panel fills and grabs spare space in both directions, so the table inside can grow
		// with the window.
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlRecordCount = new Composite(getRootPanel(), SWT.NONE);
		pnlRecordCount.setData("name","pnlRecordCount");
		GridLayout gridLayout41 = new GridLayout();
		gridLayout41.marginHeight = 1;
		pnlRecordCount.setLayout(gridLayout41);
		// The header is added before the upper and middle panels, so it sits at the top of this
		// one-column grid.
		SOPUIUtil.addPanelHeader(pnlRecordCount, 
				"PanelHeader_ViewCountSheetAuditInquiry", 
				"lblTablePanelHeader", "",1);

		createPnlUpper();
		pnlRecordCount.setLayoutData(gridData);
		createPnlMIddle();
	}

	/**
	 * This method initializes pnlUpper	
	 *
	 */
	private void createPnlUpper() {
		GridData gridData8 = new GridData();
		gridData8.widthHint = 100;
		GridLayout gridLayout1 = new GridLayout();
		// Four columns are declared but only the label and the text field are added, so they take
		// the first two cells.
		gridLayout1.numColumns = 4;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		pnlUpper = new Composite(pnlRecordCount, SWT.NONE);
		pnlUpper.setLayoutData(gridData1);
		pnlUpper.setLayout(gridLayout1);
		pnlUpper.setData("name","pnlUpper");
		lblCountSheetNo = new Label(pnlUpper, SWT.NONE);
		lblCountSheetNo.setText("Rectify_Count_CountSheet_no");
		lblCountSheetNo.setData("name", "lblCountSheetNo");
		// SWT.READ_ONLY keeps the bound count sheet number from being edited, and gridData8 fixes
		// its width hint at 100.
		txtCountSheetNo = new Text(pnlUpper, SWT.READ_ONLY);
		txtCountSheetNo.setLayoutData(gridData8);
	}

	/**
	 * This method initializes pnlMIddle	
	 *
	 */
	private void createPnlMIddle() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gdl;
		gdl = new GridLayout();
		gdl.marginWidth = 0;
		pnlMiddle = new Composite(pnlRecordCount, SWT.NONE);
		pnlMiddle.setLayout(gdl);
		pnlMiddle.setData("name","pnlMiddle");
		createTblRecordCount();
		pnlMiddle.setLayoutData(gridData2);
	}

	/**
	 * This method initializes tblRecordCount	
	 *
	 */
	private void createTblRecordCount() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row when a record is selected.
		tblRecordCount = new Table(pnlMiddle, SWT.FULL_SELECTION);
		tblRecordCount.setHeaderVisible(true);
		tblRecordCount.setLayoutData(gridData4);
		tblRecordCount.setLinesVisible(true);
		// Columns are created in the same order as the bindings in setBindingForFirstTable:
		// sequence, location, item, description, quantity, UOM, quantity, UOM.
		TableColumn clmSeqNo = new TableColumn(tblRecordCount, SWT.NONE);
		clmSeqNo.setWidth(80);
		clmSeqNo.setResizable(true);
		TableColumn clmLocation = new TableColumn(tblRecordCount, SWT.NONE);
		clmLocation.setWidth(90);
		clmLocation.setResizable(true);
		TableColumn clmItemID = new TableColumn(tblRecordCount, SWT.NONE);
		clmItemID.setWidth(90);
		clmItemID.setResizable(true);
		TableColumn clmDesc = new TableColumn(tblRecordCount, SWT.NONE);
		clmDesc.setWidth(100);
		clmDesc.setResizable(true);
		// Quantity columns are right-aligned and UOM columns left-aligned.
		TableColumn clmQty = new TableColumn(tblRecordCount, SWT.RIGHT);
		clmQty.setWidth(90);
		clmQty.setResizable(true);
		TableColumn clmUOM = new TableColumn(tblRecordCount, SWT.LEFT);
		clmUOM.setWidth(80);
		clmUOM.setResizable(true);
		TableColumn clmQty1 = new TableColumn(tblRecordCount, SWT.RIGHT);
		clmQty1.setWidth(90);
		clmQty1.setResizable(true);
		TableColumn clmUOM1 = new TableColumn(tblRecordCount, SWT.LEFT);
		clmUOM1.setWidth(80);
		clmUOM1.setResizable(true);
	}

	/**
	 * This method initializes pnlButtonHolder	
	 *
	 */
	private void createPnlButtonHolder() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		// exclude makes the root's GridLayout skip this panel when sizing and placing children, so
		// it takes no space there.
		gridData6.exclude=true;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		// Two-column grid, created here without any children.
		pnlButtonHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlButtonHolder.setLayoutData(gridData6);
		pnlButtonHolder.setLayout(gridLayout2);
		pnlButtonHolder.setData("name","pnlButtonHolder");
		pnlButtonHolder.setData("yrc:customType","TaskComposite");
		
	}
}
