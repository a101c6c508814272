/*
 * Builds an SWT screen for editing the containers of one shipment: a read-only shipment summary
 * and an address area on top, an editable container table in the middle and a save button at the
 * bottom. The constructor creates every widget first, then attaches YRC binding definitions to
 * them through setData, and only then creates the behavior with the form id and shipment key. The
 * text fields and the table read from ShipmentDetailsModel, and table edits are written back under
 * Shipment/Containers. Row deletion and row appending go through myBehavior when table callbacks
 * fire. The address panel is added later by createCustomerAddress, once the caller supplies the
 * address element and document type.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPCommonAddressPanel;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPModifyShipmentContainerDetails extends Composite implements
		IYRCComposite {

	/**
	 * Root grid panel holding the three stacked sections; returned by getRootPanel and laid out
	 * again after the address panel is added.
	 */
	private Composite pnlRoot = null;

	private SOPModifyShipmentContainerDetailsBehavior myBehavior;
	
	/**
	 * Set only through setWizBehavior; createCustomerAddress passes it to the header update, so it
	 * should be set before that call.
	 */
	private YRCWizardBehavior wizBehavior = null;

	/**
	 * Passed to the behavior and returned from getFormId, so the screen and its behavior identify
	 * the form by the same string.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.screens.SOPModifyShipmentContainerDetails";

	/**
	 * Name given to the container table's binding definition in setBindingForContainerDetailsTbl.
	 */
	public static final String ContainerDetails_TableName = "ContainerDetailsTableName";

	private Composite pnlShipmentDetails = null;

	private Composite pnlContainerDetails = null;

	private Table tblContainerDetails = null;

	private Composite pnlButtons = null;

	private Button btnSaveAndClose = null;

	private Composite pnlShowInfo = null;

	private Label label = null;

	private Text txtShipNo = null;

	private Label label1 = null;

	private Text txtOrderNo = null;

	private Label label7 = null;

	private Text txtShipStatus = null;

	private Label label11 = null;

	private Text txtDelDate = null;

	private Label label13 = null;

	private Text txtScacAndService = null;

	/**
	 * Stays null until createCustomerAddress runs, and is reassigned on each call whose document
	 * type matches one of its two branches.
	 */
	private SOPCommonAddressPanel addressPanel = null;
	
	private Composite pnlAddress = null;

	/**
	 * This is the constructor
	 * 
	 * @param parent
	 * @param style
	 * @param shipmentKey
	 */
	public SOPModifyShipmentContainerDetails(Composite parent, int style,
			String shipmentKey) {
		// Order matters: setBindingForComponents dereferences the widget fields that initialize
		// creates, so it must run after it. Building the bindings never calls myBehavior; the
		// table callbacks read it only when they fire.
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPModifyShipmentContainerDetailsBehavior(this,
				FORM_ID, shipmentKey);
	}

	private void initialize() {
		createRootPanel();
		// FillLayout makes the single child, pnlRoot, cover this whole composite; 505 by 277 is
		// only the starting size.
		this.setLayout(new FillLayout());
		this.setSize(new Point(505, 277));

	}

	private void setBindingForComponents() {
		setBindingForControls();
		setBindingForContainerDetailsTbl();
		setBindingForButtons();
	}

	private void setBindingForButtons() {
		YRCButtonBindingData btnSaveAndCloseData = new YRCButtonBindingData();
		btnSaveAndCloseData.setName("btnSaveAndClose");
		btnSaveAndCloseData
				.setActionId("com.pelmevel.sop.SOPModifyContainersModifyAction");
		// The YRC framework looks the button's binding up under this key, so the key string has to
		// stay exactly as written.
		btnSaveAndClose.setData("YRCButtonBindingDefination",
				btnSaveAndCloseData);
	}
	
	/**
	 * Adds the address panel for eleInfoElem inside pnlAddress. strDocType must not be null, since
	 * equalsIgnoreCase is called on it. The values "0001" and "0006" each pick their own header
	 * key, used both for the new panel and for the wizard header label lblPanelHeader that
	 * createPnlAddress added. The header update takes getWizardBehavior(), so setWizBehavior
	 * should be called first.
	 */
	public void createCustomerAddress(Element eleInfoElem,String strDocType) {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 1;
		gridLayout5.marginHeight = 0;
		gridLayout5.marginWidth = 0;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;		

		if(strDocType.equalsIgnoreCase("0001")){
			addressPanel = new SOPCommonAddressPanel(pnlAddress, SWT.NONE, 
					"OSC_Details_Panel_Header_CustomerAddress", eleInfoElem, false);
			SOPUIUtil.updatePanelHeader(YRCPlatformUI.getString("OSC_Details_Panel_Header_CustomerAddress"), "lblPanelHeader",getWizardBehavior());
		}
		else  if(strDocType.equalsIgnoreCase("0006")){
			addressPanel = new SOPCommonAddressPanel(pnlAddress, SWT.NONE, 
					"OSC_Details_Panel_Header_ReceivingNode", eleInfoElem, false);
			SOPUIUtil.updatePanelHeader(YRCPlatformUI.getString("OSC_Details_Panel_Header_ReceivingNode"), "lblPanelHeader",getWizardBehavior());
		}
		addressPanel.setLayout(gridLayout5);
		addressPanel.setLayoutData(gridData9);
		// The panel is added after the screen was first laid out, so the whole tree under pnlRoot
		// is laid out again to give it a size and show it.
		pnlRoot.layout(true, true);
	}

	private void setBindingForContainerDetailsTbl() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// One binding per table column. Indices 0 to 4 below assume createTable made exactly five
		// columns, so adding or removing a column there means changing this array too.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblContainerDetails
				.getColumnCount()];

		SOPContainerDetailsModifier containerDetailsTblCellModifier = new SOPContainerDetailsModifier();

		// Column 0 has an empty column binding; it only carries the trash icon and its link.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("TrashIcon");
		clm[0].setColumnBinding("");
		clm[0].setLinkReqd(true);
		clm[0].setName("clmTrash");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("TrackingNo");
		clm[1].setColumnBinding("clm_TrackingNo");
		clm[1].setTargetAttributeBinding("/Container/@TrackingNo");
		clm[1].setName("clmTrackingNo");
	
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("ContainerNetWeight");
		clm[2].setTargetAttributeBinding("/Container/@ContainerNetWeight");
		clm[2].setColumnBinding("clm_ContainerNetWeight");
		clm[2].setName("clmContainerNetWeight");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("ContainerNetWeightUOM");
		clm[3].setTargetAttributeBinding("/Container/@ContainerNetWeightUOM");
		clm[3].setColumnBinding("clm_ContainerNetWeightUOM");
		clm[3].setName("clmContainerNetWeightUOM");

		// Column 4 holds the container key and is bound to the target like the other columns, but
		// setVisible(false) keeps it from being shown.
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("ShipmentContainerKey");
		clm[4].setTargetAttributeBinding("/Container/@ShipmentContainerKey");
		clm[4].setColumnBinding("clm_ShipmentContainerKey");
		clm[4].setName("clmShipmentContainerKey");
		clm[4].setVisible(false);

		// Only tracking number (index 1) and net weight (index 2) get text box editors; the
		// entries for the trash, unit and key columns are left null.
		String[] editors = new String[tblContainerDetails.getColumnCount()];
		editors[1] = "YRCTextBoxCellEditor";
		editors[2] = "YRCTextBoxCellEditor";

		tableBindingData.setCellTypes(editors);
		// The trash image theme is returned for column 0 only; every other column gets null and
		// shows no image.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {

			public String getImageThemeForColumn(Object element, int columnIndex) {
                  if(columnIndex == 0)
                	  return "TrashIcon";
                  
				return null;

			}
		});
		
		// Column 0 is the only column with a link theme; the others return an empty string.
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public String getLinkTheme(Object element, int columnIndex) {
				if(columnIndex == 0)
              	  return "TrashIcon";

              return "";
			}

			public void linkSelected(Object element, int columnIndex) {
				if(columnIndex == 0){
					// Each row object is a Container element picked by the source binding, hence
					// the cast. Clicking the trash link hands that row to the behavior for
					// deletion.
					myBehavior.deleteContainer((Element)element);
				}
				
			}
		});
		
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// Column 3 shows the weight unit, which the cell modifier fills in, so it is
				// coloured as a non-editable cell.
				if(columnIndex == 3)		
				 return "NonEditableCell";		
				return null;
			}
		});
		
		tableBindingData.setCellModifier(containerDetailsTblCellModifier);
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setCopySourceModelAttributes(false);
		// Rows come from each Container under Shipment/Containers in ShipmentDetailsModel. Edited
		// values are written to the target under Shipment/Containers, at the /Container/@...
		// attribute paths set on each column.
		tableBindingData
				.setSourceBinding("ShipmentDetailsModel:Shipment/Containers/Container");
		tableBindingData.setTargetBinding("ShipmentDetailsModel:Shipment/Containers");
		tableBindingData.setName(ContainerDetails_TableName);
		tblContainerDetails.setData("YRCTableBindingDefination",
				tableBindingData);

	}
	
	/**
	 * Cell modifier for the container table. Every edit is allowed and the typed value is stored
	 * unchanged; allowModifiedValue adds two side effects.
	 */
	class SOPContainerDetailsModifier extends
	IYRCCellModifier {


	protected boolean allowModify(String property, String value, Element element) {
		return true;
	}

	protected int allowModifiedValue(String property, String value, Element element) {
		// Each accepted value in the table's last editable column makes the behavior append one
		// more row.
		if (property.equals(getLastEditablePropertyForTable())) {
			myBehavior.addMyTableRows(1);
		}
		
		// Entering a net weight overwrites the row's ContainerNetWeightUOM with the store weight
		// unit from the application context. Column 3 then shows that unit, whatever it held
		// before.
		if(property.equals("@ContainerNetWeight")){
			YRCXmlUtils.setAttribute(element, "ContainerNetWeightUOM", SOPApplicationContext.getInstance().getStoreWeightUom());
		}
		return 0;
	}

	protected String getModifiedValue(String property, String value, Element element) {
		return value;
	}

}	

	/**
	 * Each text box gets its own new YRCTextBindingData with a source path in
	 * ShipmentDetailsModel. None of them has a target binding, and createComposite3 makes all of
	 * them read-only, so they only display data.
	 */
	private void setBindingForControls() {
		String shipmentModel = "ShipmentDetailsModel";
		YRCTextBindingData txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtShipNo");
		txtBinding.setSourceBinding(shipmentModel + ":/Shipment/@ShipmentNo");
		txtShipNo.setData("YRCTextBindingDefination", txtBinding);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtOrderNo");
		txtBinding.setSourceBinding(shipmentModel
				+ ":/Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", txtBinding);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtShipStatus");
		txtBinding.setSourceBinding(shipmentModel
				+ ":/Shipment/Status/@Description");
		txtShipStatus.setData("YRCTextBindingDefination", txtBinding);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtDelDate");
		txtBinding.setSourceBinding(shipmentModel
				+ ":/Shipment/@RequestedShipmentDate");
		// Declares the requested ship date's data type as Date for the binding.
		txtBinding.setDataType("Date");
		txtDelDate.setData("YRCTextBindingDefination", txtBinding);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtScacAndService");
		txtBinding.setSourceBinding(shipmentModel
				+ ":/Shipment/@ScacAndService");
		txtScacAndService.setData("YRCTextBindingDefination", txtBinding);

	}

	/*
	 * The below method just gives the Form Id. This is used by YRC to
	 * internally work.
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method return the root panel of the editor.
	 * 
	 * @return Composite containing the root panel of the editor.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method is call from the intialize method. We will construct the root
	 * panel here
	 */
	private void createRootPanel() {
		// The yrc:customType and name data keys are not read anywhere in this class; they are set
		// for the YRC framework.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(new GridLayout());

		// Creation order sets the vertical order in the one-column grid: shipment details,
		// container table, buttons.
		createPnlManifest();
		createComposite2();
		createPnlButtons();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public SOPModifyShipmentContainerDetailsBehavior getPageBehavior() {
		return myBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	private void createPnlManifest() {
		GridLayout gridLayout = new GridLayout();
		// Two equal-width columns. pnlShowInfo, created first in createComposite3, goes on the
		// left and pnlAddress, created next, goes on the right.
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.horizontalSpacing = 5;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// This section does not grab extra height, so spare vertical space goes to the container
		// panel, whose layout data does grab it.
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;

		pnlShipmentDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlShipmentDetails.setData("name", "pnlShipmentDetails");
		pnlShipmentDetails.setData("yrc:customType", "TaskComposite");
		pnlShipmentDetails.setLayoutData(gridData);
		createComposite3();
		// The layout is set after the children are created; SWT applies it only when layout runs,
		// so this order still works.
		pnlShipmentDetails.setLayout(gridLayout);
		createPnlAddress();

	}

	private void createComposite2() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginHeight = 1;
		gridLayout3.verticalSpacing = 1;
		pnlContainerDetails = new Composite(getRootPanel(), SWT.NONE);
		// Adds the container section header above the table, before the table itself is created.
		SOPUIUtil.addPanelHeader(pnlContainerDetails,
				"SOP_Modify_Containers_Panel_Header_Title", "lblHeader2", "",
				1);
		pnlContainerDetails.setData("name", "pnlContainerDetails");
		pnlContainerDetails.setLayout(gridLayout3);
		pnlContainerDetails.setLayoutData(gridData3);
		createTable();
	}

	private void createTable() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		// A height hint of SWT.DEFAULT leaves the table height to the layout, which lets it grow
		// with the panel.
		gridData2.heightHint = SWT.DEFAULT;
		gridData2.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row. HIDE_SELECTION hides the highlight when the
		// table loses focus.
		tblContainerDetails = new Table(pnlContainerDetails, SWT.FULL_SELECTION
				| SWT.HIDE_SELECTION);
		tblContainerDetails.setHeaderVisible(true);
		tblContainerDetails.setLinesVisible(true);
		tblContainerDetails.setLayoutData(gridData2);
		// The narrow, fixed-width column 0 holds the trash icon. Columns 1 to 4 match the binding
		// indices: tracking number, net weight, weight unit and container key.
		TableColumn tableColumn = new TableColumn(tblContainerDetails, SWT.NONE);
		tableColumn.setWidth(20);
		tableColumn.setResizable(false);
		
		TableColumn tableColumn1 = new TableColumn(tblContainerDetails, SWT.NONE);
		tableColumn1.setWidth(200);
		tableColumn1.setResizable(true);
		
		TableColumn tableColumn2 = new TableColumn(tblContainerDetails, SWT.NONE);
		tableColumn2.setWidth(200);
		tableColumn2.setResizable(true);
		
		TableColumn tableColumn3 = new TableColumn(tblContainerDetails, SWT.NONE);
		tableColumn3.setWidth(200);
		tableColumn3.setResizable(true);
		
		TableColumn tableColumn4 = new TableColumn(tblContainerDetails, SWT.NONE);
		tableColumn4.setWidth(200);
		tableColumn4.setResizable(true);
	}

	private void createPnlButtons() {
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.horizontalAlignment = GridData.END;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setData("name", "pnlButtons");
		pnlButtons.setLayout(new GridLayout());
		pnlButtons.setLayoutData(gridData4);

		btnSaveAndClose = new Button(pnlButtons, SWT.NONE);
		btnSaveAndClose.setText("btn_Save");

		// Clicking fires the same action id that the binding definition carries; the action is
		// resolved by that id outside this class.
		btnSaveAndClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.sop.SOPModifyContainersModifyAction");
			}
		});

		btnSaveAndClose.setData("yrc:customType", "TaskComposite");
	}

	private void createComposite3() {
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.END;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.END;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.END;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.verticalAlignment = GridData.CENTER;

		GridData gridData15 = new GridData();
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.verticalAlignment = GridData.FILL;
		gridData15.grabExcessVerticalSpace = true;
		gridData15.horizontalAlignment = GridData.FILL;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 10;
		gridLayout4.marginHeight = 1;
		gridLayout4.marginWidth = 5;
		gridLayout4.numColumns = 2;
		gridLayout4.makeColumnsEqualWidth = false;
		// Labels and read-only text boxes alternate in the two columns, so each row holds one
		// label and its value. Labels align to the end; values fill the remaining width.
		pnlShowInfo = new Composite(pnlShipmentDetails, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlShowInfo,
				"SOP_Shipment_Console_Details_Panel_Header_Title", "lblHeader1",
				"", 4);
		pnlShowInfo.setData("name", "pnlShowInfo");
		pnlShowInfo.setLayout(gridLayout4);
		pnlShowInfo.setLayoutData(gridData15);
		label = new Label(pnlShowInfo, SWT.NONE);
		label.setData("name", "label");
		label.setText("Shipment #");
		label.setLayoutData(gridData1);
		txtShipNo = new Text(pnlShowInfo, SWT.NONE);
		// Read-only, so the only way these fields get a value is through the text bindings from
		// setBindingForControls.
		txtShipNo.setEditable(false);
		txtShipNo.setLayoutData(gridData5);
		label1 = new Label(pnlShowInfo, SWT.NONE);
		label1.setText("Order #");
		label1.setLayoutData(gridData7);
		label1.setData("name", "label1");
		txtOrderNo = new Text(pnlShowInfo, SWT.NONE);
		txtOrderNo.setEditable(false);
		txtOrderNo.setLayoutData(gridData6);
		label7 = new Label(pnlShowInfo, SWT.NONE);
		label7.setText("Shipment Status");
		label7.setLayoutData(gridData10);
		txtShipStatus = new Text(pnlShowInfo, SWT.NONE);
		txtShipStatus.setEditable(false);
		txtShipStatus.setLayoutData(gridData8);
		label11 = new Label(pnlShowInfo, SWT.NONE);
		label11.setText("Req Ship Date");
		label11.setLayoutData(gridData11);
		txtDelDate = new Text(pnlShowInfo, SWT.NONE);
		txtDelDate.setEditable(false);
		txtDelDate.setLayoutData(gridData12);
		label7.setData("name", "label7");
		label13 = new Label(pnlShowInfo, SWT.NONE);
		label13.setText("SCAC And Service");
		label13.setLayoutData(gridData13);
		label11.setData("name", "label11");
		label13.setData("name", "label13");
		txtScacAndService = new Text(pnlShowInfo, SWT.NONE);
		txtScacAndService.setEditable(false);
		txtScacAndService.setLayoutData(gridData14);
	}

	private void createPnlAddress() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.verticalSpacing = 0;
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		pnlAddress = new Composite(pnlShipmentDetails,
				SWT.NONE);
		pnlAddress.setLayoutData(gridData16);
		pnlAddress.setLayout(gridLayout1);
		pnlAddress.setData("name", "pnlAddress");
		// Creates the header label lblPanelHeader with the customer-address key.
		// createCustomerAddress later updates the wizard header through that same label name.
		SOPUIUtil.addPanelHeader(pnlAddress,
				"OSC_Details_Panel_Header_CustomerAddress", "lblPanelHeader",
				"", 1);
	
	}

}
