/*
 * Builds a wizard page that shows one primary shipment's summary and address above a table of
 * further shipments, which the user checks to consolidate into a load while running totals of
 * weight and volume are shown. The constructor creates all SWT widgets first. It then attaches YRC
 * binding definitions to them through setData keys, tags them with names, and creates the behavior
 * object. Table rows are XML Shipment elements: clicking the check column flips their Checked
 * attribute and asks the behavior to recompute the totals and redraw the table. The Previous and
 * Next buttons fire wizard actions, and createCustomerAddress fills the address area later, once
 * the page exists.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPCommonAddressPanel;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Wizard page composite that owns the widgets and their binding data; data loading, selection and
 * totals are delegated to SOPConsolidateShipmentsForLoadBehavior.
 */
public class SOPConsolidateShipmentsForLoad extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;
	/**
	 * Passed to the behavior's constructor and returned by getFormId, so both sides identify the
	 * page by the same id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConsolidateShipmentsForLoad";
	/**
	 * Used both as the table binding's name and as the argument to refreshTable, so the two must
	 * stay equal or the refresh after a checkbox toggle targets nothing.
	 */
	public static final String ShipmentsForConsolidation_TableName = "ShipmentConsolidationTable";

	/**
	 * Stays null until setWizBehavior is called from outside; createCustomerAddress passes it to
	 * SOPUIUtil.updatePanelHeader, so it must be set before that call.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Assigned last in the constructor; the anonymous providers and listeners read this field when
	 * they run rather than when they are created, so they see the finished behavior.
	 */
	private SOPConsolidateShipmentsForLoadBehavior myBehavior;

	private Composite pnlShipmentsForConsolidation = null;
	private Composite pnlShipmentDetails = null;
	private Table tblShipmentsForConsolidation = null;
	private Composite pnlShipmentSummary = null;
	private Composite pnlShipmentAddress = null;
	private Label lblShipmentNo = null;
	private Text txtShipmentNo = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Label lblCustomerName = null;
	private Text txtCustomerName = null;
	private Label lblShipDate = null;
	private Text txtShipmentDate = null;
	private Text txtShipmentWeight = null;
	private Text txtShipmentVolume = null;
	private Label lblShipmentWeight = null;
	private Label lblShipmentVolume = null;
	private Composite pnlButtons = null;
	private Button btnPrevious = null;
	private Button btnNext = null;
	private SOPConsolidateShipmentsModifier shipmentConsolidationTblCellModifier;

	private Label lblPanelInstruction = null;

	private SOPCommonAddressPanel addressPanel;
	private Label lblLoadVolume = null;
	private Text txtLoadVolume = null;
	private Label lblLoadWeight = null;
	private Text txtLoadWeight = null;
	private Label lblTemp = null;
	private Button chkBoxSelectAll; // Selecting this check box selects
									// all rows in the table

	/**
	 * This is the default constructor
	 */
	public SOPConsolidateShipmentsForLoad(Composite parent, int style) {
		// Widgets must exist before binding and naming, since both steps call setData on fields
		// that stay null until initialize has run; the table must also already have its columns,
		// because the table binding sizes its column array from getColumnCount.
		super(parent, style);
		initialize();
		setBindingForComponents();
		setControlNames();
		myBehavior = new SOPConsolidateShipmentsForLoadBehavior(this,
				FORM_ID);
	}

	/**
	 * Tags labels and panels with a "name" key; the bound text fields, table and buttons get their
	 * names from their binding data instead, and chkBoxSelectAll is named where it is created.
	 */
	private void setControlNames() {
		lblCustomerName.setData("name",
				"lblCustomerName");
		lblLoadVolume.setData("name", "lblLoadVolume");
		lblLoadWeight.setData("name", "lblLoadWeight");
		lblOrderNo.setData("name", "lblOrderNo");
		lblPanelInstruction.setData("name",
				"lblPanelInstruction");
		lblShipDate.setData("name", "lblShipDate");
		lblShipmentNo.setData("name", "lblShipmentNo");
		lblShipmentVolume.setData("name",
				"lblShipmentVolume");
		lblShipmentWeight.setData("name",
				"lblShipmentWeight");
		pnlRoot.setData("name", "pnlRoot");
		pnlButtons.setData("name", "pnlButtons");
		pnlShipmentAddress.setData("name",
				"pnlShipmentAddress");
		pnlShipmentDetails.setData("name",
				"pnlShipmentDetails");
		pnlShipmentsForConsolidation.setData("name",
				"pnlShipmentsForConsolidation");
		pnlShipmentSummary.setData("name",
				"pnlShipmentSummary");
	}

	private void setBindingForComponents() {
		setBindingForShipmentConsolidationTbl();
		setBindingForControls();
		setBindingForButtons();
	}

	/**
	 * Each button gets its binding under the key "YRCButtonBindingDefination", which must keep
	 * this exact spelling to be found by that key; Next and Previous carry the same action ids
	 * their selection listeners fire.
	 */
	private void setBindingForButtons() {
		YRCButtonBindingData buttonBinding = new YRCButtonBindingData();
		buttonBinding.setName("btnNext");
		buttonBinding.setActionId("com.pelmevel.sop.SOPCreateLoadNextAction");
		btnNext.setData("YRCButtonBindingDefination", buttonBinding);
		
		// adding chkBoxBinding
		buttonBinding = new YRCButtonBindingData();
		// The select-all binding has no action id; its effect comes from the selection listener
		// added in createPnlShipmentsForConsolidation.
		buttonBinding.setName("chkBoxSelectAll");
		chkBoxSelectAll.setData("YRCButtonBindingDefination", buttonBinding);

		buttonBinding = new YRCButtonBindingData();
		buttonBinding
				.setActionId("com.pelmevel.sop.SOPCreateLoadPreviousAction");
		buttonBinding.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", buttonBinding);

	}

	/**
	 * Source bindings take the form "model:path": summary fields read the PrimaryShipment model,
	 * and the two consolidated fields read LoadWeightVolumeModel, whose values change each time a
	 * row is toggled.
	 */
	private void setBindingForControls() {
		// Text binding for text controls in Shipment Summary Panel.
		YRCTextBindingData textBindingData = null;
		String sInput = "PrimaryShipment";
		String sLoadInput = "LoadWeightVolumeModel";

		textBindingData = new YRCTextBindingData();
		// shp_no
		textBindingData.setSourceBinding(sInput + ":Shipment/@ShipmentNo");
		textBindingData.setName("txtShipmentNo");
		txtShipmentNo
				.setData("YRCTextBindingDefination", textBindingData);

		// order_no.
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding(sInput
						+ ":Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		textBindingData.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData);

		// Customer Name.
		textBindingData = new YRCTextBindingData();
		// Two source paths are joined with ";" and combined through the resource key
		// Shipout_Customer_Name, so first and last name show in a single field.
		textBindingData.setSourceBinding(sInput
				+ ":Shipment/BillToAddress/@FirstName" + ";" + sInput
				+ ":Shipment/BillToAddress/@LastName");
		textBindingData.setKey("Shipout_Customer_Name");
		textBindingData.setName("txtCustomerName");
		txtCustomerName.setData("YRCTextBindingDefination",
				textBindingData);

		// Shipment Date.
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(sInput
				+ ":Shipment/@RequestedShipmentDate");
		textBindingData.setName("txtShipmentDate");
		txtShipmentDate.setData("YRCTextBindingDefination",
				textBindingData);

		// Shipment Weight
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtShipmentWeight");
		textBindingData.setDynamic(true);
		textBindingData.setSourceBinding(sInput + ":Shipment/@TotalWeight");
		txtShipmentWeight.setData("YRCTextBindingDefination",
				textBindingData);

		// Shipment Volume.
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtShipmentVolume");
		textBindingData.setDynamic(true);
		textBindingData.setSourceBinding(sInput + ":Shipment/@TotalVolume");
		txtShipmentVolume.setData("YRCTextBindingDefination",
				textBindingData);

		// Consolidated Weight of the Load
		textBindingData = new YRCTextBindingData();
		// The binding name differs from the field it is attached to (txtLoadWeight); code looking
		// it up by name must use txtConsolidatedWeight, and likewise txtConsolidatedVolume below.
		textBindingData.setName("txtConsolidatedWeight");
		textBindingData.setDynamic(true);
		textBindingData.setSourceBinding(sLoadInput
				+ ":LoadWeightVolume/@ConsolidatedWeight");
		txtLoadWeight.setData("YRCTextBindingDefination",
				textBindingData);

		// Consolidated Volume of the Load.
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtConsolidatedVolume");
		textBindingData.setDynamic(true);
		textBindingData.setSourceBinding(sLoadInput
				+ ":LoadWeightVolume/@ConsolidatedVolume");
		txtLoadVolume.setData("YRCTextBindingDefination",
				textBindingData);

	}

	/**
	 * Sets the binding for shipment consolidation table.
	 * 
	 */
	private void setBindingForShipmentConsolidationTbl() {
		// Array slots 0 to 8 map one to one onto the nine columns built in
		// createTblShipmentsForConsolidation, so adding or reordering a column means changing both
		// methods and the column indexes used in the providers below.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData tableColBindingData[] = null;
		// Check Box | Shipment no | order no | weight | weight UOM | volume |
		// volume UOM | Requested shipment date | View Details.
		tableColBindingData = new YRCTblClmBindingData[tblShipmentsForConsolidation
				.getColumnCount()];

		// Check Box
		tableColBindingData[0] = new YRCTblClmBindingData();
		tableColBindingData[0].setAttributeBinding("Checked");
		tableColBindingData[0].setColumnBinding("clm_Checked");
		tableColBindingData[0].setName("clmChecked");
		tableColBindingData[0].setLinkReqd(true);

		// Shipment No
		tableColBindingData[1] = new YRCTblClmBindingData();
		tableColBindingData[1].setAttributeBinding("ShipmentNo");
		tableColBindingData[1].setColumnBinding("clm_ShipmentNo");
		tableColBindingData[1].setName("clmShipmentNo");
		tableColBindingData[1].setSortReqd(true);

		// Order No
		tableColBindingData[2] = new YRCTblClmBindingData();
		tableColBindingData[2]
				.setAttributeBinding("ShipmentLines/ShipmentLine/@OrderNo");
		tableColBindingData[2].setColumnBinding("clm_OrderNo");
		tableColBindingData[2].setName("clmOrderNo");
		tableColBindingData[2].setSortReqd(true);

		// Total Weight
		tableColBindingData[3] = new YRCTblClmBindingData();
		// The shown text is the row's TotalWeight converted from its own TotalWeightUOM to the
		// store unit by SOPDeliveryUtils, while the attribute binding still names the raw
		// TotalWeight.
		tableColBindingData[3]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					public String getColumnText(Element element) {
						return SOPDeliveryUtils.convertToStoreUom(element
								.getAttribute("TotalWeight"), element
								.getAttribute("TotalWeightUOM"), myBehavior);

					}
				});
		tableColBindingData[3].setColumnBinding("clm_TotalWeight");
		tableColBindingData[3].setName("clmTotalWeight");
		tableColBindingData[3].setAttributeBinding("TotalWeight");
		tableColBindingData[3].setSortReqd(true);

		// Total Weight UOM
		tableColBindingData[4] = new YRCTblClmBindingData();
		tableColBindingData[4].setColumnBinding("clm_TotalWeightUOM");
		tableColBindingData[4]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					public String getColumnText(Element element) {
						// Every row shows the store's weight unit, whatever its TotalWeightUOM
						// says, to match column 3, which converts each weight into that unit.
						return SOPApplicationContext.getInstance()
								.getStoreWeightUom();

					}
				});
		tableColBindingData[4].setName("clmTotalWeightUOM");
		tableColBindingData[4].setAttributeBinding("TotalWeightUOM");
		tableColBindingData[4].setSortReqd(true);

		// Total Volume
		tableColBindingData[5] = new YRCTblClmBindingData();
		tableColBindingData[5]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					// Same conversion as column 3, applied to TotalVolume and TotalVolumeUOM.
					public String getColumnText(Element element) {
						return SOPDeliveryUtils.convertToStoreUom(element
								.getAttribute("TotalVolume"), element
								.getAttribute("TotalVolumeUOM"), myBehavior);

					}
				});
		tableColBindingData[5].setColumnBinding("clm_TotalVolume");
		tableColBindingData[5].setName("clmTotalVolume");
		tableColBindingData[5].setAttributeBinding("TotalVolume");
		tableColBindingData[5].setSortReqd(true);

		// Total Volume UOM
		tableColBindingData[6] = new YRCTblClmBindingData();
		tableColBindingData[6].setColumnBinding("clm_TotalVolumeUOM");
		tableColBindingData[6]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					public String getColumnText(Element element) {
						return SOPApplicationContext.getInstance()
								.getStoreVolumeUom();

					}
				});
		tableColBindingData[6].setName("clmTotalVolumeUOM");
		tableColBindingData[6].setAttributeBinding("TotalVolumeUOM");
		tableColBindingData[6].setSortReqd(true);

		// Requested Shipment Date.
		tableColBindingData[7] = new YRCTblClmBindingData();
		tableColBindingData[7].setAttributeBinding("RequestedShipmentDate");
		tableColBindingData[7]
				.setColumnBinding("clm_RequestedShipmentDate");
		tableColBindingData[7].setName("clmRequestedShipmentDate");
		tableColBindingData[7].setSortReqd(true);

		// Column for View Details.
		tableColBindingData[8] = new YRCTblClmBindingData();
		tableColBindingData[8].setColumnBinding("clm_ViewDetails");
		tableColBindingData[8]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					// Fixed localized link text for every row; the click itself is handled in
					// linkSelected for column 8.
					public String getColumnText(Element element) {
						return YRCPlatformUI.getString("View_Details");
					}
				});
		tableColBindingData[8].setName("clmViewDetails");
		tableColBindingData[8].setLinkReqd(true);

		tableBindingData.setFilterReqd(true);
		tableBindingData.setSortRequired(true);
		String[] editor = new String[tblShipmentsForConsolidation
				.getColumnCount()];

		tableBindingData.setImageProvider(new IYRCTableImageProvider() {

			// Column 0 has no text binding; its check state is drawn as one of two icon themes,
			// chosen from the row's Checked attribute. Every other column gets no image.
			public String getImageThemeForColumn(Object element, int columnIndex) {
				if (columnIndex == 0) {
					Element rowElement = (Element) element;
					boolean checked = YRCXmlUtils.getBooleanAttribute(
							rowElement, "Checked");
					String icon = null;
					if (checked) {
						icon = "CheckBoxCheckedIcon";

					} else {
						icon = "CheckBoxUncheckedIcon";
					}
					return icon;
				}
				return null;
			}
		});

		// Provide Link themes
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {

			public String getLinkTheme(Object element, int columnIndex) {
				// Only columns 0 and 8 get the link theme, and they are the two columns
				// linkSelected acts on.
				if (columnIndex == 8 || columnIndex == 0)
					return "tableSelection";
				return null;
			}

			public void linkSelected(Object element, int columnIndex) {
				// Builds a ShipmentDetail element carrying the row's ShipmentNo, imports the whole
				// row element into it, and opens the shipment detail editor with ShipmentNo as the
				// key attribute.
				if (columnIndex == 8) {
					// Open the shipment detail editor for the selected Shipment.
					Document eReturnDoc = YRCXmlUtils
							.createDocument("ShipmentDetail");
					Element eleShipment = eReturnDoc.getDocumentElement();
					eleShipment.setAttribute("ShipmentNo",YRCXmlUtils.getAttribute((Element)element,"ShipmentNo"));
					Element shipInShipElem = (Element)element;
					// The whole ShipmentInfo.
					YRCXmlUtils.importElement(eleShipment, shipInShipElem);

					YRCPlatformUI
							.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors.SOPOBEShipmentSearchDetailEditor",
									new YRCEditorInput(
											eleShipment,
											new String[] { "ShipmentNo" },
											"SOP_OBE_SHIPMENT_SEARCH_RELATED_TASKS"));
				}
				// For Checkbox column
				if (columnIndex == 0) {
					// Flips Checked on the row element itself, so the bound model changes
					// directly; for example, an unchecked row becomes checked. The totals are
					// recomputed first and the table redrawn second, so the icon and the
					// consolidated weight and volume show the new state together.
					boolean checked = YRCXmlUtils.getBooleanAttribute(
							(Element) element, "Checked");
					checked = !checked;
					YRCXmlUtils.setAttribute((Element) element, "Checked",
							checked);
					myBehavior.refreshConsolidatedWeightAndVolume();
					myBehavior.refreshTable(ShipmentsForConsolidation_TableName);
				}
			}

		});

		// Provide Color Theme
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			// Every column except the check column (0) and the link column (8) is themed as
			// non-editable.
			public String getColorTheme(Object element, int columnIndex) {
				if (columnIndex == 0 || columnIndex == 8)
					return null;
				return "NonEditableCell";
			}
		});

		shipmentConsolidationTblCellModifier = new SOPConsolidateShipmentsModifier();
		tableBindingData.setCellModifier(shipmentConsolidationTblCellModifier);

		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setTblClmBindings(tableColBindingData);
		// One row per Shipments/Shipment element of the SecondaryShipmentList model.
		tableBindingData.setSourceBinding("SecondaryShipmentList:Shipments/Shipment");
		tableBindingData.setName(ShipmentsForConsolidation_TableName);
		tableBindingData.setKeyNavigationRequired(true);
		tblShipmentsForConsolidation.setData(
				"YRCTableBindingDefination", tableBindingData);

	}

	/**
	 * Cell modifier that allows changing any property and returns the entered value unchanged.
	 */
	class SOPConsolidateShipmentsModifier extends IYRCCellModifier {

		protected int allowModifiedValue(String property, String value,
				Element element) {
			return 0;
		}

		protected boolean allowModify(String property, String value,
				Element element) {
			return true;
		}

		protected String getModifiedValue(String property, String value,
				Element element) {
			return value;

		}
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The root panel is built before this composite gets its FillLayout; 708 by 462 is the
		// starting size.
		this.createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(708, 462));
	}

	/**
	 * Returns the form id of this panel.
	 * 
	 * @return String form id.
	 */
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

	/**
	 * The grid layout keeps its default single column, so children stack in creation order:
	 * shipment details, the consolidation panel, then the buttons.
	 */
	private void createRootPanel() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 1;
		gridLayout4.marginWidth = 2;
		gridLayout4.verticalSpacing = 2;
		gridLayout4.horizontalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		this.createPnlShipmentDetails();
		pnlRoot.setData("yrc:customType", "TaskComposite");
		this.createPnlShipmentsForConsolidation();
		pnlRoot.setLayout(gridLayout4);
		this.createPnlButtons();
	}

	/**
	 * Always false; moving on happens through the Next button's action, not through the wizard's
	 * own page flip.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns the help id of this panel.
	 */
	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlShipmentsForConsolidation
	 * 
	 */
	private void createPnlShipmentsForConsolidation() {
		// Four-column grid. The instruction label spans all four columns. Consolidated weight
		// label and text plus volume label and text fill the next row. The select-all checkbox
		// takes the first cell of the row after that, so the table, which spans four columns,
		// cannot fit beside it and wraps onto its own row.
		GridData gridData21 = new GridData();
		gridData21.widthHint = SWT.DEFAULT;
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.horizontalAlignment = GridData.BEGINNING;
		GridData gridData = new GridData();
		gridData.horizontalSpan = 4;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginHeight = 1;
		gridLayout5.verticalSpacing = 10;
		gridLayout5.horizontalSpacing = 10;
		gridLayout5.numColumns = 4;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		GridData gridData16 = new GridData();
		gridData16.horizontalIndent = 5;
		pnlShipmentsForConsolidation = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlShipmentsForConsolidation,
				"PanelHeader_ShipmentsForConsolidation",
				"PnlHdr_ShipmentsForConsolidation", null, 4);
		lblPanelInstruction = new Label(pnlShipmentsForConsolidation,
				SWT.NONE);
		lblPanelInstruction.setText("lbl_Instruction_Shipment_Consolidation");
		lblPanelInstruction.setLayoutData(gridData);
		lblLoadWeight = new Label(pnlShipmentsForConsolidation, SWT.NONE);
		lblLoadWeight.setText("lbl_ConsolidatedWeight");
		lblLoadWeight.setLayoutData(gridData21);
		txtLoadWeight = new Text(pnlShipmentsForConsolidation, SWT.READ_ONLY);
		lblLoadVolume = new Label(pnlShipmentsForConsolidation, SWT.NONE);
		lblLoadVolume.setText("lbl_ConsolidatedVolume");
		txtLoadVolume = new Text(pnlShipmentsForConsolidation, SWT.READ_ONLY);
		txtLoadVolume.setLayoutData(gridData12);

		chkBoxSelectAll = new Button(pnlShipmentsForConsolidation, SWT.CHECK);
		chkBoxSelectAll.setLayoutData(gridData16);
		chkBoxSelectAll.setText("SOP_Select_Option");
		chkBoxSelectAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Passes the checkbox's new state to the behavior, which marks all rows, then
				// relays out the whole tree so changed text and totals are resized.
				myBehavior.SelectAllRows(chkBoxSelectAll.getSelection());
				pnlRoot.layout(true, true);
			}
		});

		chkBoxSelectAll.setData("name",
				"chkBoxSelectAll");
		chkBoxSelectAll.setData("yrc:customType",
				"DisplayText");
		
		createTblShipmentsForConsolidation();
		pnlShipmentsForConsolidation.setLayout(gridLayout5);
		pnlShipmentsForConsolidation.setLayoutData(gridData1);
	}

	/**
	 * This method initializes pnlShipmentDetails
	 * 
	 */
	private void createPnlShipmentDetails() {
		// Two columns: the shipment summary goes to the left and the address container, created by
		// createComposite after the layout is set, goes to the right.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 1;
		gridLayout1.horizontalSpacing = 3;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalAlignment = GridData.FILL;
		pnlShipmentDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlShipmentDetails.setData("yrc:customType", "TaskComposite");
		this.createPnlShipmentSummary();
		pnlShipmentDetails.setLayoutData(gridData2);
		pnlShipmentDetails.setLayout(gridLayout1);
		this.createComposite();
	}

	/**
	 * This method initializes tblShipmentsForConsolidation
	 * 
	 */
	private void createTblShipmentsForConsolidation() {
		// Nine columns in the order the bindings expect. Column 0 is a fixed 20-pixel slot for the
		// check icon, column 8 is a fixed-width link column, and the weight, volume and date
		// columns are right-aligned.
		GridData gridData3 = new GridData();
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalSpan = 4;
		gridData3.horizontalAlignment = GridData.FILL;
		tblShipmentsForConsolidation = new Table(pnlShipmentsForConsolidation,
				SWT.FULL_SELECTION);
		tblShipmentsForConsolidation.setHeaderVisible(true);
		tblShipmentsForConsolidation.setLayoutData(gridData3);
		tblShipmentsForConsolidation.setLinesVisible(true);
		TableColumn tblCol1 = new TableColumn(tblShipmentsForConsolidation,
				SWT.NONE);
		tblCol1.setWidth(20);
		tblCol1.setResizable(false);
		TableColumn tblCol2 = new TableColumn(tblShipmentsForConsolidation,
				SWT.NONE);
		tblCol2.setWidth(120);
		tblCol2.setResizable(true);
		TableColumn tableColumn7 = new TableColumn(tblShipmentsForConsolidation,
				SWT.NONE);
		tableColumn7.setWidth(120);
		tableColumn7.setResizable(true);
		TableColumn tableColumn8 = new TableColumn(tblShipmentsForConsolidation,
				SWT.NONE);
		tableColumn8.setWidth(90);
		tableColumn8.setResizable(true);
		TableColumn tableColumn9 = new TableColumn(tblShipmentsForConsolidation,
				SWT.NONE);
		tableColumn9.setWidth(60);
		tableColumn9.setResizable(true);
		TableColumn tableColumn10 = new TableColumn(tblShipmentsForConsolidation,
				SWT.NONE);
		tableColumn10.setWidth(90);
		tableColumn10.setResizable(true);
		TableColumn tableColumn11 = new TableColumn(
				tblShipmentsForConsolidation, SWT.NONE);
		tableColumn11.setWidth(60);
		tableColumn11.setResizable(true);
		TableColumn tableColumn12 = new TableColumn(
				tblShipmentsForConsolidation, SWT.NONE);
		tableColumn12.setWidth(130);
		tableColumn12.setResizable(true);
		TableColumn tableColumn13 = new TableColumn(
				tblShipmentsForConsolidation, SWT.NONE);
		tableColumn13.setWidth(100);
		tableColumn13.setResizable(false);
		tableColumn8.setAlignment(SWT.RIGHT);
		tableColumn10.setAlignment(SWT.RIGHT);
		tableColumn12.setAlignment(SWT.RIGHT);
	}

	/**
	 * This method initializes pnlShipmentSummary
	 * 
	 */
	private void createPnlShipmentSummary() {
		// Six columns, so label and text pairs fill three per row: shipment number, order and
		// customer name on the first row; date, weight and volume on the second. lblTemp spans all
		// six columns with a 1-pixel height hint as a thin spacer row.
		GridData gridData15 = new GridData();
		gridData15.heightHint = 1;
		gridData15.horizontalSpan = 6;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.BEGINNING;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.BEGINNING;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.BEGINNING;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		gridData10.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 6;
		gridLayout2.marginHeight = 1;
		pnlShipmentSummary = new Composite(pnlShipmentDetails, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlShipmentSummary,
				"PanelHeader_ShipmentSummary", "PnlHdr_ShipmentSummary", null,
				6);
		pnlShipmentSummary.setLayout(gridLayout2);
		pnlShipmentSummary.setLayoutData(gridData10);
		lblShipmentNo = new Label(pnlShipmentSummary, SWT.NONE);
		lblShipmentNo.setText("lbl_ShipmentNo");
		lblShipmentNo.setLayoutData(gridData6);
		txtShipmentNo = new Text(pnlShipmentSummary, SWT.READ_ONLY);
		lblOrderNo = new Label(pnlShipmentSummary, SWT.NONE);
		lblOrderNo.setText("lbl_OrderNo");
		lblOrderNo.setLayoutData(gridData5);
		txtOrderNo = new Text(pnlShipmentSummary, SWT.READ_ONLY);
		lblCustomerName = new Label(pnlShipmentSummary, SWT.NONE);
		lblCustomerName.setText("lbl_CustomerName");
		lblCustomerName.setLayoutData(gridData13);
		txtCustomerName = new Text(pnlShipmentSummary, SWT.READ_ONLY);
		lblShipDate = new Label(pnlShipmentSummary, SWT.NONE);
		lblShipDate.setText("lbl_ShipmentDate");
		lblShipDate.setLayoutData(gridData7);
		txtShipmentDate = new Text(pnlShipmentSummary, SWT.READ_ONLY);
		lblShipmentWeight = new Label(pnlShipmentSummary, SWT.NONE);
		lblShipmentWeight.setText("lbl_ShipmentWeight");
		lblShipmentWeight.setLayoutData(gridData8);
		txtShipmentWeight = new Text(pnlShipmentSummary, SWT.READ_ONLY);
		lblShipmentVolume = new Label(pnlShipmentSummary, SWT.NONE);
		lblShipmentVolume.setText("lbl_ShipmentVolume");
		lblShipmentVolume.setLayoutData(gridData14);
		txtShipmentVolume = new Text(pnlShipmentSummary, SWT.READ_ONLY);
		lblTemp = new Label(pnlShipmentSummary, SWT.HORIZONTAL);
		lblTemp.setText("");
		lblTemp.setLayoutData(gridData15);
	}

	/**
	 * This method initializes pnlShipmentAddress
	 * 
	 */
	private void createComposite() {
		// Creates only the empty address container and its header; the actual address panel is
		// added later by createCustomerAddress.
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 1;
		gridLayout6.marginWidth = 1;
		pnlShipmentAddress = new Composite(pnlShipmentDetails, SWT.NONE);
		pnlShipmentAddress.setLayout(gridLayout6);
		pnlShipmentAddress.setLayoutData(gridData9);
		SOPUIUtil.addPanelHeader(pnlShipmentAddress,
				"PanelHeader_ShipmentAddress", "PnlHdr_ShipmentAddress", null,
				1);
	}

	public SOPConsolidateShipmentsForLoadBehavior getMyBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes pnlButtons
	 * 
	 */
	private void createPnlButtons() {
		// Right-aligned two-column panel holding Previous and Next.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.horizontalAlignment = GridData.END;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setLayoutData(gridData4);
		pnlButtons.setLayout(gridLayout3);
		btnPrevious = new Button(pnlButtons, SWT.NONE);
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnPrevious.setText("btn_Previous");
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.sop.SOPCreateLoadPreviousAction");
			}
		});
		btnNext = new Button(pnlButtons, SWT.NONE);
		btnNext.setData("yrc:customType", "TaskComposite");
		btnNext.setText("btn_Next");

		// Next fires the same action id that its button binding declares.
		SelectionAdapter adapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCreateLoadNextAction");
			}
		};

		btnNext.addSelectionListener(adapter);
		// The same adapter instance is also stored under "yrc:validationSet" on the Next button.
		btnNext.setData("yrc:validationSet", adapter);
	}

	/**
	 * Adds an SOPCommonAddressPanel for the given person info element to the address container,
	 * then renames that container's header to the localized addressTitle. It needs setWizBehavior
	 * to have been called first, because getWizardBehavior is passed to the header update.
	 */
	void createCustomerAddress(Element personInfoElem, String addressTitle) {

		// Sets the value for the Address Panel
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		addressPanel = new SOPCommonAddressPanel(pnlShipmentAddress, SWT.NONE,addressTitle,personInfoElem,false);
		addressPanel.setLayoutData(gridData9);
		SOPUIUtil.updatePanelHeader(YRCPlatformUI
				.getString(addressTitle),
				"PnlHdr_ShipmentAddress", getWizardBehavior());
		addressPanel.setLayoutData(gridData9);
		SOPUIUtil.addPanelBorder(addressPanel);
		// Relayout the form.
		pnlRoot.layout(true, true);

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;

	}
}
