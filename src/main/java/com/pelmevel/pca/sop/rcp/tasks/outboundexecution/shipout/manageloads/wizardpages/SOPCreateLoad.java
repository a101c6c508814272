/*
 * Builds a wizard page where the user picks between creating a new load and merging into an
 * existing one. It holds a table of existing loads and Previous/Next buttons. All widgets are
 * created first, then framework binding data is attached to them as widget data, so the binding
 * setup depends on the columns and buttons already existing. Both radio buttons write the
 * CreateMode attribute of LoadCreationSelectionModel, which SOPCreateLoadBehavior reads when the
 * Next action runs. Table rows come from the LoadList model, and the weight and volume cells are
 * converted to the store's units through that behavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class SOPCreateLoad extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	/**
	 * Passed to the behavior's constructor and returned by getFormId, so both sides identify the
	 * page by the same id.
	 */
	public static final String FORM_ID="com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPCreateLoad";
	public static final String LoadList_TableName = "LoadListTable";
	/**
	 * Stays null until setWizBehavior is called from outside; getWizardBehavior returns whatever
	 * was last set.
	 */
	private YRCWizardBehavior wizBehavior;
	private SOPCreateLoadBehavior myBehavior;
	private Composite pnlRadioButtons = null;
	private Composite pnlLoadList = null;
	private Composite pnlButtons = null;
	private Button btnPrevious = null;
	private Button btnNext = null;
	/**
	 * Public and also exposed by getTblLoadList; the behavior reads its selection when validating
	 * a merge.
	 */
	public Table tblLoadList = null;
	public Button rbnCreateNew = null;
	public Button rbnMerge = null;
	private Label lblInstruction = null;

    /**
     * The order matters: widgets must exist before bindings are attached to them, and the merge
     * default is applied before the behavior is created.
     */
    public SOPCreateLoad(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		setControlNames();
		setDefaults();
		// Created last, but the weight and volume label providers read this field only when a cell
		// is drawn, so it only has to be set before the table is filled.
		myBehavior = new SOPCreateLoadBehavior(this, FORM_ID);
		addListenerToComponents();
	}

	private void addListenerToComponents() {
		tblLoadList.addSelectionListener(new SelectionAdapter() {
			// Double-clicking or pressing Enter on a row fires the same action as the Next button,
			// so a load can be picked and the page advanced in one step.
			public void widgetDefaultSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCreateLoadNextAction");
			}
		});
		
	}

	private void setControlNames() {
		pnlRoot.setData("name", "pnlRoot");
		pnlRadioButtons.setData("name", "pnlRadioButtons");
		pnlLoadList.setData("name", "pnlLoadList");
		pnlButtons.setData("name", "pnlButtons");
		lblInstruction.setData("name", "lblInstruction");
		
	}

	private void setDefaults(){
		// SWT does not raise a selection event for a programmatic setSelection, so the list panel
		// keeps its default visible state. That matches merge mode; defaulting to create-new would
		// not hide the list on its own.
		rbnMerge.setSelection(true);
	}

	private void setBindingForComponents(){
		setBindingForLoadListTbl();
		setBindingForButtons();
	}

	private void setBindingForButtons(){
		YRCButtonBindingData btnNextData = new YRCButtonBindingData();
		btnNextData.setActionId("com.pelmevel.sop.SOPCreateLoadNextAction");
		btnNextData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", btnNextData);
		
		YRCButtonBindingData btnPreviousData = new YRCButtonBindingData();
		btnPreviousData.setActionId("com.pelmevel.sop.SOPCreateLoadPreviousAction");
		btnPreviousData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", btnPreviousData);
		
		YRCButtonBindingData btnCreateNewData = new YRCButtonBindingData();
		btnCreateNewData.setName("btnCreateNew");
		// Both radio buttons target the same attribute; the checked one writes its checked value,
		// NEW here or MERGE below, which processLoadCreation compares against.
		btnCreateNewData.setTargetBinding("LoadCreationSelectionModel:/Load/@CreateMode");
		btnCreateNewData.setCheckedBinding("NEW");
		rbnCreateNew.setData("YRCButtonBindingDefination", btnCreateNewData);
		
		YRCButtonBindingData btnMergeData = new YRCButtonBindingData();
		btnMergeData.setName("btnMerge");
		btnMergeData.setTargetBinding("LoadCreationSelectionModel:/Load/@CreateMode");
		btnMergeData.setCheckedBinding("MERGE");
		rbnMerge.setData("YRCButtonBindingDefination", btnMergeData);
		
		
	}

	private void setBindingForLoadListTbl(){
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The array length comes from the table's column count, so createTblLoadList must create
		// exactly seven columns, in the same order as the indices used below. Fewer columns throw
		// on assignment; more leave null entries.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblLoadList.getColumnCount()];

		    clm[0] = new YRCTblClmBindingData();
		    clm[0].setAttributeBinding("LoadNo");
		    clm[0].setColumnBinding("clm_LoadNo");
		    clm[0].setName("clmLoadNo");
		    clm[0].setSortReqd(true);
		    
		    clm[1] = new YRCTblClmBindingData();
		    clm[1].setColumnBinding("clm_DestinationAddress");
		    clm[1].setName("clmDestinationAddress");
		    clm[1].setAttributeBinding("DestinationAddress/@AddressLine1");
		    clm[1].setSortReqd(true);
		    
		    clm[2] = new YRCTblClmBindingData();
		    clm[2].setAttributeBinding("ScacAndService/@ScacAndServiceDesc");
		    clm[2].setColumnBinding("clm_CarrierService");
		    clm[2].setName("clmCarrierServiceCode");
		    clm[2].setDbLocaliseReqd(true);
		    clm[2].setSortReqd(true);
		    
		    clm[3] = new YRCTblClmBindingData();
		    clm[3].setColumnBinding("clm_TotalWeight");
		    clm[3].setAttributeBinding("TotalWeight");
		    clm[3].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {
					// Passes the row's raw weight and the row's own UOM, together with the
					// behavior, to be rendered in the store's weight unit.
					return SOPDeliveryUtils.convertToStoreUom(element.getAttribute("TotalWeight"), element.getAttribute("TotalWeightUOM"), myBehavior);
				}
		    });
		    clm[3].setName("clmTotalWeight");
		    clm[3].setSortReqd(true);
		    
		    clm[4] = new YRCTblClmBindingData();
		    clm[4].setColumnBinding("clm_TotalWeightUOM");
		    clm[4].setAttributeBinding("TotalWeightUOM");
		    clm[4].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {
					// Always shows the store's weight UOM rather than the row's TotalWeightUOM, so
					// this cell matches the converted weight beside it.
					return SOPApplicationContext.getInstance().getStoreWeightUom();
				}
		    });
		    clm[4].setName("clmTotalWeightUOM");
		    clm[4].setSortReqd(true);
		    
		    clm[5] = new YRCTblClmBindingData();
		    clm[5].setColumnBinding("clm_TotalVolume");
		    clm[5].setAttributeBinding("TotalVolume");
		    clm[5].setLabelProvider(new IYRCTableColumnTextProvider(){
		    	public String getColumnText(Element element) {
		    		// Same conversion as the weight column, applied to the row's volume and its
		    		// own volume UOM.
		    		return SOPDeliveryUtils.convertToStoreUom(element.getAttribute("TotalVolume"), element.getAttribute("TotalVolumeUOM"), myBehavior);	
		    	}
		    });
		    clm[5].setName("clmTotalVolume");
		    clm[5].setSortReqd(true);
		    
		    clm[6] = new YRCTblClmBindingData();
		    clm[6].setColumnBinding("clm_TotalVolumeUOM");
		    clm[6].setAttributeBinding("TotalVolumeUOM");
		    clm[6].setLabelProvider(new IYRCTableColumnTextProvider(){
		    	public String getColumnText(Element element) {
		    		// Like the weight UOM column, this ignores the row's own value and always
		    		// shows the store's volume UOM.
		    		return SOPApplicationContext.getInstance().getStoreVolumeUom();
		    	}
		    });
		    clm[6].setName("clmTotalVolumeUOM");
		    clm[6].setSortReqd(true);

		    tableBindingData.setColorProvider(new IYRCTableColorProvider(){
				public String getColorTheme(Object element, int columnIndex) {
					// Every cell, whatever the row or column, gets the NonEditableCell theme.
					return "NonEditableCell";
				}
		    });
		    tableBindingData.setFilterReqd(true);
		    tableBindingData.setSortRequired(true);
		    tableBindingData.setTblClmBindings(clm);
		    // Each Load child of Loads in the LoadList model becomes one row; the behavior sets
		    // LoadList again after unit conversion.
		    tableBindingData.setSourceBinding("LoadList:Loads/Load");
		    tableBindingData.setName(LoadList_TableName);
			tableBindingData.setKeyNavigationRequired(true);
		    tblLoadList.setData("YRCTableBindingDefination", tableBindingData);
	}

	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// The initial size is fixed at 575 by 370; FillLayout makes the root panel take the whole
		// area.
		this.setSize(new Point(575, 370));
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();
		rootLayout.marginHeight =3;
		rootLayout.marginWidth = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType","TaskComposite");
	
		createPnlRadioButtons();
		createPnlLoadList();
		
		// The layout is set after the children exist. GridLayout's default single column stacks
		// the radio, list and button panels top to bottom in creation order.
		pnlRoot.setLayout(rootLayout);
		createPnlButtons();
	}

	public boolean canFlipToNextPage() {
		// Always reports false; moving forward is left to the Next action.
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	public SOPCreateLoadBehavior getMyBehavior() {
		return myBehavior;
	}
	
	private void createPnlRadioButtons() {
		GridLayout radioLayout = new GridLayout();
		radioLayout.marginHeight = 1;
		GridData radioData = new GridData();
		radioData.horizontalAlignment = GridData.FILL;
		radioData.grabExcessHorizontalSpace = true;
		// The radio panel takes only its natural height, leaving the remaining height to the load
		// list panel, which grabs vertical space.
		radioData.grabExcessVerticalSpace = false;
		radioData.verticalAlignment = GridData.FILL;
		pnlRadioButtons = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlRadioButtons, "PanelHeader_Create_Load", "PnlHdr_pnlRadioButtons", null, 1);
		pnlRadioButtons.setLayoutData(radioData);
		pnlRadioButtons.setLayout(radioLayout);
		
		lblInstruction = new Label(pnlRadioButtons, SWT.NONE);
		lblInstruction.setText("lbl_Create_Load_Instruction");
		
		rbnCreateNew = new Button(pnlRadioButtons, SWT.RADIO);	
		rbnCreateNew.setData("yrc:customType", "DisplayText");
		rbnCreateNew.setText("rbn_Create_New_Load");
		rbnCreateNew.addSelectionListener(new SelectionAdapter(){
			// Creating a new load needs no existing load, so the list is hidden. Its rows and
			// selection are kept and reappear if merge is chosen again.
			public void widgetSelected(SelectionEvent e) {
				pnlLoadList.setVisible(false);
			}
		});
		
		rbnMerge = new Button(pnlRadioButtons, SWT.RADIO);
		rbnMerge.setData("yrc:customType", "DisplayText");
		rbnMerge.setText("rbn_Merge_Into_Existing_Load");
		rbnMerge.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				pnlLoadList.setVisible(true);
			}
		});
	}
	
	private void createPnlLoadList() {
		GridLayout loadListLayout = new GridLayout();
		loadListLayout.marginHeight = 1;
		loadListLayout.verticalSpacing = 2;
		GridData loadListData = new GridData();
		loadListData.horizontalAlignment = GridData.FILL;
		loadListData.grabExcessHorizontalSpace = true;
		loadListData.grabExcessVerticalSpace = true;
		loadListData.verticalAlignment = GridData.FILL;
		pnlLoadList = new Composite(getRootPanel(), SWT.NONE);
		// The header is added before the table so that it sits above it inside the panel.
		SOPUIUtil.addPanelHeader(pnlLoadList, "PanelHeader_Load_List", "PnlHdr_PnlLoadList", null, 1);
		createTblLoadList();
		pnlLoadList.setLayout(loadListLayout);
		pnlLoadList.setLayoutData(loadListData);
	}

	private void createPnlButtons() {
		GridLayout buttonsLayout = new GridLayout();
		// Two columns put Previous and Next side by side, and END alignment pushes the pair to the
		// right edge.
		buttonsLayout.numColumns = 2;
		GridData buttonsData = new GridData();
		buttonsData.horizontalAlignment = GridData.END;
		buttonsData.grabExcessHorizontalSpace = true;
		buttonsData.verticalAlignment = GridData.CENTER;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setLayoutData(buttonsData);
		pnlButtons.setLayout(buttonsLayout);
		btnPrevious = new Button(pnlButtons, SWT.NONE);
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnPrevious.setText("btn_Previous");
		btnPrevious.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCreateLoadPreviousAction");
			}
		});
		btnNext = new Button(pnlButtons, SWT.NONE);
		btnNext.setData("yrc:customType", "TaskComposite");
		btnNext.setText("btn_Next");
		SelectionAdapter nextAdapter = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCreateLoadNextAction");
			}
		};
		btnNext.addSelectionListener(nextAdapter);
		btnNext.setData("yrc:validationSet", nextAdapter);
	}
	
	private void createTblLoadList() {
		GridData tblData = new GridData();
		tblData.horizontalAlignment = GridData.FILL;
		tblData.grabExcessHorizontalSpace = true;
		tblData.grabExcessVerticalSpace = true;
		tblData.verticalAlignment = GridData.FILL;
		// Without SWT.MULTI only one row can be selected, so getSelectionIndex gives the single
		// load to merge into; FULL_SELECTION highlights the whole row.
		tblLoadList = new Table(pnlLoadList, SWT.FULL_SELECTION);
		tblLoadList.setHeaderVisible(true);
		tblLoadList.setLayoutData(tblData);
		tblLoadList.setLinesVisible(true);
		final TableColumn loadNoColumn;
		final TableColumn destinationColumn;
		final TableColumn carrierServiceColumn;
		final TableColumn totalWeightColumn;
		final TableColumn totalWeightUomColumn;
		final TableColumn totalVolumeColumn;
		final TableColumn totalVolumeUomColumn;
		
		// Creation order fixes the column indices 0 to 6 that setBindingForLoadListTbl binds to
		// LoadNo, address, carrier service, weight, weight UOM, volume and volume UOM.
		loadNoColumn = new TableColumn(tblLoadList, SWT.NONE);
		loadNoColumn.setWidth(100);
		loadNoColumn.setResizable(true);
		
		destinationColumn = new TableColumn(tblLoadList, SWT.NONE);
		destinationColumn.setWidth(230);
		destinationColumn.setResizable(true);
		
		carrierServiceColumn = new TableColumn(tblLoadList, SWT.NONE);
		carrierServiceColumn.setWidth(200);
		carrierServiceColumn.setResizable(true);
		
		totalWeightColumn = new TableColumn(tblLoadList, SWT.NONE);
		totalWeightColumn.setWidth(80);
		totalWeightColumn.setResizable(true);
		
		totalWeightUomColumn = new TableColumn(tblLoadList, SWT.NONE);
		totalWeightUomColumn.setWidth(50);
		totalWeightUomColumn.setResizable(true);
		
		totalVolumeColumn = new TableColumn(getTblLoadList(), SWT.NONE);
		totalVolumeColumn.setAlignment(SWT.RIGHT);
		totalVolumeColumn.setWidth(80);
		totalVolumeColumn.setResizable(true);
		
		totalVolumeUomColumn = new TableColumn(getTblLoadList(), SWT.NONE);
		totalVolumeUomColumn.setAlignment(SWT.RIGHT);
		totalVolumeUomColumn.setWidth(50);
		totalVolumeUomColumn.setResizable(true);
		
		// The numeric columns are right-aligned.
		loadNoColumn.setAlignment(SWT.RIGHT);
		totalWeightColumn.setAlignment(SWT.RIGHT);
		totalVolumeColumn.setAlignment(SWT.RIGHT);
	}

	public Button getRbnCreateNew() {
		return rbnCreateNew;
	}

	public Button getRbnMerge() {
		return rbnMerge;
	}

	public Table getTblLoadList() {
		return tblLoadList;
	}

}
