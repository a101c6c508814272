/*
 * Builds a read-only shipment details page for a wizard. The page has a header block of label and
 * value pairs, a five-column table of shipment lines, and a print button next to a hidden previous
 * button. The constructor first creates every widget. It then attaches binding definitions that
 * tie each value label and table column to paths in the ShipmentDetails model. Only after that
 * does it create the SOPShipmentDetailsBehavior that sets that model and handles printing. Button
 * clicks fire action ids through YRCPlatformUI; doPrintAction hands printing to the behavior, and
 * doPreviousAction opens the console editor with a new, empty input.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.actions.SOPShipmentConsolePreviousAction;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.actions.SOPShipmentConsolePrintAction;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.actions.SOPShipmentConsoleSearchAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite so the framework can ask the page for its form id, root panel, wizard
 * behavior, panel holder and help id.
 */
public class SOPShipmentDetails extends Composite implements IYRCComposite {

	/**
	 * Theme keys stored as "yrc:customType" widget data; the blue panel theme is shared by this
	 * composite, the root panel, the button panel and both buttons.
	 */
	private static final String HEADER_LABEL_THEME = "HeaderLabel"; //$NON-NLS-1$
	private static final String PANEL_BLUE_BG_THEME = "TaskComposite"; //$NON-NLS-1$
	/**
	 * Keys handed to SOPUIUtil.addPanelHeader as the titles of the details panel and the shipment
	 * line panel.
	 */
	private static final String DETAILS_PANEL_HEADER_TITLE = "SOP_Shipment_Console_Details_Panel_Header_Title"; //$NON-NLS-1$
	private static final String DETAIL_RESULTLIST_PANEL_HEADER_TITLE = "SOP_Shipment_Console_Details_ItemList_Panel_Header_Title"; //$NON-NLS-1$

	private Composite pnlRoot = null;
	/**
	 * Identifies this form; returned by getFormId and passed to the behavior's constructor.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentDetails"; //$NON-NLS-1$
	/**
	 * Stays null until setWizBehavior is called, and getWizardBehavior returns whatever was last
	 * set.
	 */
	private YRCWizardBehavior wizBehavior;
	private Composite pnlDetails = null;
	private Composite pnlTableDetails = null;
	private Composite pnlBtnHolder = null;

	private Button btnPrevious = null;

	private Label lblBOLNo = null;
	private Label fldBOLNo = null;
	private Label lblShipNo = null;
	private Label fldShipNo = null;
	private Label lblETA = null;
	private Label fldETA = null;
	private Label lblShipFrom = null;
	private Label fldShipFrom = null;
	private Label lblShipType = null;
	private Label fldShipType = null;
	private Label lblCarrier = null;
	private Label fldCarrier = null;
	private Label lblStatus = null;
	private Label fldStatus = null;
	private Table tblShipmentDetails = null;
	/**
	 * Created in the constructor after the bindings are attached; the UOM column's label provider
	 * reads this field each time a cell is drawn, so it must be set before the table renders rows.
	 */
	private SOPShipmentDetailsBehavior myBehavior;
	private Button btnPrint = null;

	
	/**
	 * Order matters here: initialize creates every widget that setBindingForComponents writes
	 * binding data onto, so swapping these two calls would hit null fields.
	 */
	public SOPShipmentDetails(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPShipmentDetailsBehavior(this,FORM_ID);
		// Looks up the key assigned to the search action within the console wizard and formats it
		// into the instruction text shown in the workbench's instruction window.
		String keyValue = YRCPlatformUI.getKey(
				SOPShipmentConsoleSearchAction.ACTION_ID,
				"com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards.SOPShipmentConsoleWizard"); //$NON-NLS-1$
	    String customerMessage =YRCPlatformUI.getFormattedString("SOP_Shipment_Console_Search_Instruction_Message",
	    		new String[] {keyValue});
         SOPWorkbenchAdvisor.getInstructionWindow().setCustomerMessage(customerMessage);
	}

	/**
	 * Stores binding definitions as widget data. Button bindings tie each button to an action id,
	 * label bindings map each value label to an attribute of the ShipmentDetails model, and the
	 * table binding maps each shipment line to five columns. Every widget used here is created in
	 * initialize, so this must run after it.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData btnData1 = new YRCButtonBindingData();
		btnData1.setActionId(SOPShipmentConsolePrintAction.ACTION_ID);
		btnData1.setName("btnPrint"); //$NON-NLS-1$
		btnPrint.setData("YRCButtonBindingDefination",btnData1); //$NON-NLS-1$

		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPShipmentConsolePreviousAction.ACTION_ID);
		btnData.setName("btnPrevious"); //$NON-NLS-1$
		btnPrevious.setData("YRCButtonBindingDefination",btnData); //$NON-NLS-1$
		// Label data binding values
		YRCLabelBindingData bdBOLNo = new YRCLabelBindingData();
		// Binds to the ShipmentDetails model, the same name the behavior reads and sets in
		// initPage, at the BolNo attribute of its Shipment element.
		bdBOLNo.setSourceBinding("ShipmentDetails:Shipment/@BolNo"); //$NON-NLS-1$
		bdBOLNo.setName("fldBOLNo"); //$NON-NLS-1$
		fldBOLNo.setData("YRCLabelBindingDefinition",bdBOLNo); //$NON-NLS-1$
		fldBOLNo.setData("yrc:customType", //$NON-NLS-1$
				"Text"); //$NON-NLS-1$
		YRCLabelBindingData bdShipNo = new YRCLabelBindingData();
		bdShipNo.setSourceBinding("ShipmentDetails:Shipment/@ShipmentNo"); //$NON-NLS-1$
		bdShipNo.setName("fldShipNo"); //$NON-NLS-1$
		fldShipNo.setData("YRCLabelBindingDefinition",bdShipNo); //$NON-NLS-1$
		fldShipNo.setData("yrc:customType", //$NON-NLS-1$
				"Text"); //$NON-NLS-1$
		YRCLabelBindingData bdETA = new YRCLabelBindingData();
		bdETA
				.setSourceBinding("ShipmentDetails:Shipment/@ExpectedDeliveryDate"); //$NON-NLS-1$
		bdETA.setName("fldETA"); //$NON-NLS-1$
		fldETA.setData("YRCLabelBindingDefinition",bdETA); //$NON-NLS-1$
		fldETA.setData("yrc:customType", //$NON-NLS-1$
				"Text"); //$NON-NLS-1$
		YRCLabelBindingData bdShipFrom = new YRCLabelBindingData();
		bdShipFrom.setSourceBinding("ShipmentDetails:Shipment/@ShipNode"); //$NON-NLS-1$
		bdShipFrom.setName("fldShipFrom"); //$NON-NLS-1$
		fldShipFrom.setData("YRCLabelBindingDefinition",bdShipFrom); //$NON-NLS-1$
		fldShipFrom.setData("yrc:customType", //$NON-NLS-1$
				"Text"); //$NON-NLS-1$
		YRCLabelBindingData bdShipType = new YRCLabelBindingData();
		bdShipType
				.setSourceBinding("ShipmentDetails:Shipment/@ShipmentType"); //$NON-NLS-1$
		bdShipType.setName("fldShipType"); //$NON-NLS-1$
		fldShipType.setData("YRCLabelBindingDefinition", //$NON-NLS-1$
				bdShipType);
		fldShipType.setData("yrc:customType", //$NON-NLS-1$
						"Text"); //$NON-NLS-1$
		YRCLabelBindingData bdCarrier = new YRCLabelBindingData();
		bdCarrier.setSourceBinding("ShipmentDetails:Shipment/@SCAC"); //$NON-NLS-1$
		bdCarrier.setName("fldCarrier"); //$NON-NLS-1$
		fldCarrier
				.setData("YRCLabelBindingDefinition", bdCarrier); //$NON-NLS-1$
		fldCarrier.setData("yrc:customType", //$NON-NLS-1$
				"Text"); //$NON-NLS-1$
		YRCLabelBindingData bdStatus = new YRCLabelBindingData();
		bdStatus
				.setSourceBinding("ShipmentDetails:Shipment/Status/@Description"); //$NON-NLS-1$
		bdStatus.setName("fldStatus"); //$NON-NLS-1$
		fldStatus
				.setData("YRCLabelBindingDefinition", bdStatus); //$NON-NLS-1$
		fldStatus.setData("yrc:customType", //$NON-NLS-1$
				"Text"); //$NON-NLS-1$
		// Table data binding values
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
	    // Sized by the table's column count, which createTblShipmentDetails fixes at five. Indexes
	    // 0 to 4 below must line up with the order in which the columns are created there, and
	    // each binding name matches that column's "name" data.
	    YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblShipmentDetails.getColumnCount()];
		  
	   	clm[0] = new YRCTblClmBindingData();
	    clm[0].setAttributeBinding("@OrderNo"); //$NON-NLS-1$
	    clm[0].setColumnBinding("SC_SD_OrderNo"); //$NON-NLS-1$
	    clm[0].setSortReqd(true);
	    clm[0].setName("tblClmOrderNo"); //$NON-NLS-1$
	    clm[1] = new YRCTblClmBindingData();
	    clm[1].setAttributeBinding("@ItemID"); //$NON-NLS-1$
	    clm[1].setColumnBinding("SC_SD_ItemID"); //$NON-NLS-1$
	    clm[1].setSortReqd(true);
	    clm[1].setName("tblClmItemID"); //$NON-NLS-1$
	    clm[2] = new YRCTblClmBindingData();
	    clm[2].setAttributeBinding("@Quantity"); //$NON-NLS-1$
	    clm[2].setColumnBinding("SC_SD_EXPQty"); //$NON-NLS-1$
	    clm[2].setSortReqd(true);
	    clm[2].setName("clmExpectedQty"); //$NON-NLS-1$
	    clm[3] = new YRCTblClmBindingData();
	    clm[3].setAttributeBinding("@UnitOfMeasure"); //$NON-NLS-1$
	    clm[3].setColumnBinding("SC_SD_UOM"); //$NON-NLS-1$
	    clm[3].setSortReqd(true);
	    clm[3].setName("clmExpectedUOM"); //$NON-NLS-1$
	    
	   // The UOM column shows a description instead of the raw code: each line element goes to the
	   // behavior's getUomDescription, which reads its UnitOfMeasure attribute and looks up the
	   // description.
	   clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {
			     
			 public String getColumnText(Element element) {
				 return  myBehavior.getUomDescription(element);
			 }
		  }); 
	    
	    clm[4] = new YRCTblClmBindingData();
	    clm[4].setAttributeBinding("@ReceivedQuantity"); //$NON-NLS-1$
	    clm[4].setColumnBinding("SC_SD_RCVQty"); //$NON-NLS-1$
	    clm[4].setSortReqd(true);
	    clm[4].setName("clmReceivedQty"); //$NON-NLS-1$
	    
	    // Every cell, whatever its row or column, gets the same NonEditableCell theme.
	    tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell"; //$NON-NLS-1$
			}
		});
	    tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);
		tableBindingData.setFilterReqd(true);
	    tableBindingData.setKeyNavigationRequired(true);
		// Each ShipmentLine under Shipment/ShipmentLines becomes one row, and column bindings such
		// as @OrderNo name attributes of that line element.
		tableBindingData.setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine"); //$NON-NLS-1$
		tableBindingData.setName("tblShipmentDetails"); //$NON-NLS-1$
		tblShipmentDetails.setData("YRCTableBindingDefination",tableBindingData); //$NON-NLS-1$
	}

	/**
	 * Builds the widget tree, then gives this composite a grid with zero margins and spacing so
	 * the root panel meets its edges, and sets an initial size of 800 by 600.
	 */
	private void initialize() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		createRootPanel();
		setLayout(gridLayout2);
		setData("yrc:customType",PANEL_BLUE_BG_THEME); //$NON-NLS-1$
		setSize(new Point(800, 600));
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

	/**
	 * @param wizBehavior
	 *            The wizBehavior to set.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * The root panel has a one-column grid, so its children stack in creation order: details on
	 * top, the line table in the middle taking the spare height, and buttons at the bottom.
	 */
	private void createRootPanel() {
		// Layout information for pnlRoot
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		// Create pnlRoot
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlRoot.setData("yrc:customType", //$NON-NLS-1$
				PANEL_BLUE_BG_THEME);
		pnlRoot.setLayout(new GridLayout());
		createPnlDetails();
		pnlRoot.setLayoutData(gridData);
		createPnlTableDetails();
		createPnlBtnHolder();
	}
	/**
	 * Always false, so this page never enables moving forward in the wizard.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/**
	 * This method initializes pnlDetails
	 *  
	 */
	private void createPnlDetails() {
		// Layout information for pnlDetails
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.horizontalAlignment = GridData.BEGINNING;
		// Six equal-width columns; widgets fill cells left to right, so each label is followed by
		// its value and rows wrap after every six widgets.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 6;
		gridLayout.marginWidth = 2;
		gridLayout.marginHeight = 1;
		gridLayout.makeColumnsEqualWidth = true;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.BEGINNING;
		gridData1.horizontalAlignment = GridData.FILL;
		pnlDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlDetails.setData("name", "pnlDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlDetails.setLayoutData(gridData1);
		pnlDetails.setLayout(gridLayout);
		// The header is added before any label, so it comes first in the grid; 6 is passed, the
		// same as numColumns.
		SOPUIUtil.addPanelHeader(pnlDetails,DETAILS_PANEL_HEADER_TITLE,"pnlDetails","SC_Search_Shipments",6);//$NON-NLS-1$ //$NON-NLS-2$
		lblBOLNo = new Label(pnlDetails, SWT.NONE);
		lblBOLNo.setData("name", "lblBOLNo"); //$NON-NLS-1$ //$NON-NLS-2$
		lblBOLNo.setText("SC_SD_lblBOLNo"); //$NON-NLS-1$
		// gridData4 is applied only to this first label; every other label and value keeps default
		// layout data.
		lblBOLNo.setLayoutData(gridData4);
		// Value labels carry no text of their own; what they show comes from the label bindings
		// set in setBindingForComponents.
		fldBOLNo = new Label(pnlDetails, SWT.READ_ONLY);
		fldBOLNo.setData("name", "fldBOLNo"); //$NON-NLS-1$ //$NON-NLS-2$
		lblShipNo = new Label(pnlDetails, SWT.NONE);
		lblShipNo.setData("name", "lblShipNo"); //$NON-NLS-1$ //$NON-NLS-2$
		lblShipNo.setText("SC_SD_lblShNo"); //$NON-NLS-1$
		fldShipNo = new Label(pnlDetails, SWT.READ_ONLY);
		fldShipNo.setData("name", "fldShipNo"); //$NON-NLS-1$ //$NON-NLS-2$
		fldShipNo.setEnabled(true);
		lblETA = new Label(pnlDetails, SWT.NONE);
		lblETA.setData("name", "lblETA"); //$NON-NLS-1$ //$NON-NLS-2$
		lblETA.setText("SC_SD_lblETA"); //$NON-NLS-1$
		fldETA = new Label(pnlDetails, SWT.READ_ONLY);
		fldETA.setData("name", "fldETA"); //$NON-NLS-1$ //$NON-NLS-2$
		lblShipFrom = new Label(pnlDetails, SWT.NONE);
		lblShipFrom.setData("name", "lblShipFrom"); //$NON-NLS-1$ //$NON-NLS-2$
		lblShipFrom.setText("SC_SD_lblShipFrom"); //$NON-NLS-1$
		fldShipFrom = new Label(pnlDetails, SWT.READ_ONLY);
		fldShipFrom.setData("name", "fldShipFrom"); //$NON-NLS-1$ //$NON-NLS-2$
		lblShipType = new Label(pnlDetails, SWT.NONE);
		lblShipType.setData("name", "lblShipType"); //$NON-NLS-1$ //$NON-NLS-2$
		lblShipType.setText("SC_SD_lblShType"); //$NON-NLS-1$
		fldShipType = new Label(pnlDetails, SWT.READ_ONLY);
		fldShipType.setData("name", "fldShipType"); //$NON-NLS-1$ //$NON-NLS-2$
		lblCarrier = new Label(pnlDetails, SWT.NONE);
		lblCarrier.setData("name", "lblCarrier"); //$NON-NLS-1$ //$NON-NLS-2$
		lblCarrier.setText("SC_SD_lblCarrier"); //$NON-NLS-1$
		fldCarrier = new Label(pnlDetails, SWT.READ_ONLY);
		fldCarrier.setData("name", "fldCarrier"); //$NON-NLS-1$ //$NON-NLS-2$
		lblStatus = new Label(pnlDetails, SWT.NONE);
		lblStatus.setData("name", "lblStatus"); //$NON-NLS-1$ //$NON-NLS-2$
		lblStatus.setText("SC_SD_lblShStatus"); //$NON-NLS-1$
		fldStatus = new Label(pnlDetails, SWT.READ_ONLY);
		fldStatus.setData("name", "fldStatus"); //$NON-NLS-1$ //$NON-NLS-2$

	}

	private void createPnlTableDetails() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		// The header is added before the table is created, so it sits above the table within this
		// panel.
		pnlTableDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlTableDetails.setData("name", "pnlTableDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		SOPUIUtil.addPanelHeader(pnlTableDetails,DETAIL_RESULTLIST_PANEL_HEADER_TITLE,"pnlTableDetails","SC_Search_Shipments",1);//$NON-NLS-1$ //$NON-NLS-2$
		createTblShipmentDetails();
		pnlTableDetails.setLayout(gridLayout1);
		pnlTableDetails.setLayoutData(gridData2);
	}

	/**
	 * This method initializes pnlBtnHolder
	 * 
	 */
	private void createPnlBtnHolder() {
		// A single column stacks the buttons vertically, and END alignment pushes the whole button
		// panel to the right edge of the root panel.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 0;
		gridLayout3.numColumns = 1;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.END;
		pnlBtnHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlBtnHolder.setData("name", "pnlBtnHolder"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlBtnHolder.setData("yrc:customType",PANEL_BLUE_BG_THEME); //$NON-NLS-1$
		pnlBtnHolder.setLayoutData(gridData3);
		pnlBtnHolder.setLayout(gridLayout3);
		btnPrint = new Button(pnlBtnHolder, SWT.NONE);
		btnPrint.setText("SC_Print"); //$NON-NLS-1$
		btnPrint.setData("yrc:customType",PANEL_BLUE_BG_THEME); //$NON-NLS-1$
		// Clicking fires the print action id, the same id bound to this button in
		// setBindingForComponents.
		btnPrint.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPShipmentConsolePrintAction.ACTION_ID);
			}
		});
		
		btnPrevious = new Button(pnlBtnHolder, SWT.NONE);
		btnPrevious.setData("name", "btnPrevious"); //$NON-NLS-1$ //$NON-NLS-2$
		btnPrevious.setData("yrc:customType", //$NON-NLS-1$
				PANEL_BLUE_BG_THEME);
		btnPrevious.setText("SC_SD_lblPrevious"); //$NON-NLS-1$
		// exclude takes the button out of the grid layout and setVisible(false) hides it, so it
		// uses no space and cannot be clicked unless both settings are changed.
		GridData gd = new GridData(23);
		gd.exclude = true;
		btnPrevious.setLayoutData(gd);
		btnPrevious.setVisible(false);
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPShipmentConsolePreviousAction.ACTION_ID);
	        	}
		});
	}

	/**
	 * Opens the shipment console editor with a newly built, empty ShipmentConsole element as
	 * input; nothing from this page's model is passed along.
	 */
	public void doPreviousAction(){
	Element inputele = YRCXmlUtils.createFromString("<ShipmentConsole></ShipmentConsole>").getDocumentElement(); //$NON-NLS-1$
	YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.findshipment.editors.SOPShipmentDetailConsoleEditor", //$NON-NLS-1$
			new YRCEditorInput(inputele, new String[] { "" }, "ShipmentConsole")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private void createTblShipmentDetails() {
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.grabExcessVerticalSpace = true;
		// FULL_SELECTION highlights whole rows. The columns are created in the same order the
		// bindings index them: order number, item id, expected quantity, unit of measure and
		// received quantity.
		tblShipmentDetails = new Table(pnlTableDetails, SWT.FULL_SELECTION);
		tblShipmentDetails.setData("name","tblShipmentDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		tblShipmentDetails.setHeaderVisible(true);
		tblShipmentDetails.setLayoutData(gridData5);
		tblShipmentDetails.setLinesVisible(true);
		TableColumn tblClmOrderNo = new TableColumn(tblShipmentDetails,SWT.NONE);
		tblClmOrderNo.setData("name","tblClmOrderNo"); //$NON-NLS-1$ //$NON-NLS-2$
		tblClmOrderNo.setWidth(140);
		tblClmOrderNo.setResizable(true);
		TableColumn tblClmItemID = new TableColumn(tblShipmentDetails,SWT.NONE);
		tblClmItemID.setData("name", "tblClmItemID"); //$NON-NLS-1$ //$NON-NLS-2$
		tblClmItemID.setWidth(110);
		tblClmItemID.setResizable(true);
		TableColumn clmExpectedQty = new TableColumn(tblShipmentDetails,SWT.NONE);
		clmExpectedQty.setData("name","clmExpectedQty"); //$NON-NLS-1$ //$NON-NLS-2$
		clmExpectedQty.setWidth(70);
		clmExpectedQty.setResizable(true);
		// Both quantity columns are right-aligned so the numbers line up by digit.
		clmExpectedQty.setAlignment(SWT.RIGHT);
		TableColumn clmExpectedUOM = new TableColumn(tblShipmentDetails,SWT.NONE);
		clmExpectedUOM.setData("name","clmExpectedUOM"); //$NON-NLS-1$ //$NON-NLS-2$
		clmExpectedUOM.setWidth(70);
		clmExpectedUOM.setResizable(true);
		TableColumn clmReceivedQty = new TableColumn(tblShipmentDetails,SWT.NONE);
		clmReceivedQty.setData("name", "clmReceivedQty"); //$NON-NLS-1$ //$NON-NLS-2$
		clmReceivedQty.setWidth(70);
		clmReceivedQty.setResizable(true);
		clmReceivedQty.setAlignment(SWT.RIGHT);

	}
	public String getHelpId() {
		return ""; //$NON-NLS-1$
	}
	/**
	 * Delegates to the behavior, which builds the print event input from the ShipmentDetails model
	 * and calls the print API.
	 */
	public void doPrintAction() {
		myBehavior.callPrintService();

	}
}
