/*
 * Builds one wizard page for adding a shipment to a manifest. It shows a shipment header, a
 * summary with two carrier and freight combos, a ship-to address area, an editable container
 * table, manifest options and Previous/Save buttons. Widgets are tied to XML model paths by
 * binding objects stored on each widget with setData, and the YRC framework reads those objects.
 * The constructor builds the widgets before attaching bindings and only then creates
 * SOPManifestDetailsBehavior. The container table, its cell modifier and the SCAC combo call into
 * that behavior object. Previous and Save fire named platform actions.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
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
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * An SWT Composite that is also an IYRCComposite, so the framework can ask it for its form id,
 * root panel and wizard behavior. Every widget field is assigned by a create* method, and each
 * must be non-null before setBindingForComponents and setControlNames touch it.
 */
public class SOPManifestDetails extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	/**
	 * Passed to the behavior constructor and returned by getFormId, so the page and its behavior
	 * share one identifier.
	 */
	public final static String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestDetails";
	/**
	 * Becomes the name of the container table's binding data in setBindingForContainerDetailsTbl.
	 */
	public final static String ContainerDetails_TableName = "ContainerDetailsTableName";
	/**
	 * Stays null until setWizBehavior is called, and createCustomerAddress passes it to
	 * SOPUIUtil.updatePanelHeader.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created last in the constructor, so every listener that calls it relies on construction
	 * having finished.
	 */
	private SOPManifestDetailsBehavior myBehavior;
	private Composite pnlHeader = null;
	private Label lblShipmentNo = null;
	private Text txtShipmentNo = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Composite pnlShipmentSummary = null;
	/**
	 * Public, and also returned by getPnlManifestInfo; createPnlManifestInfo adds its children
	 * through that getter.
	 */
	public Composite pnlManifestInfo = null;
	private Composite pnlButtons = null;
	private Button btnPrevious = null;
	private Button btnSave = null;
	private Label lblCustomerName = null;
	private Text txtCustomerName = null;
	private Label lblShipDate = null;
	private Text txtShipmentDate = null;
	private Composite pnlShipAddress = null;
	private Composite pnlShipmentDetails = null;
	/**
	 * Public; its modify listener calls myBehavior.refreshManifestPanel.
	 */
	public Combo cmbScacAndService = null;
	private Label lblScacAndService = null;
	private Label lblFreightTerms = null;
	private Combo cmbFreightTerms = null;
	private Composite pnlContainerDetails = null;
	private Table tblContainerDetails = null;
	private Composite pnlFiller = null;
	/**
	 * The only child of the hidden filler panel in the header, with empty text.
	 */
	private Button button = null;
	private Label lblManifestInstruction = null;
	private Text txtManifestNo = null;
	private Button rbnKeepManifestOpen = null;
	private Button rbnCloseManifest = null;
	/**
	 * Set by each call to createCustomerAddress, so it refers to the panel built by the latest
	 * call.
	 */
	private SOPCommonAddressPanel addressPanel;

	/**
	 * This is the default constructor
	 */
	public SOPManifestDetails(Composite parent, int style) {
		// The superclass must be built first because every panel created below uses this composite
		// as an ancestor.
		super(parent, style);
		// Widgets must exist before the next two calls, which call setData on them.
		initialize();
		setBindingForComponents();
		setControlNames();
		// Created after widgets and bindings, so the behavior finds the widgets already built and
		// their binding definitions already attached.
		myBehavior = new SOPManifestDetailsBehavior(this,
				FORM_ID);
	}

	/**
	 * Tags seven labels and nine panels with a "name" data value. The text fields, combos, buttons
	 * and table get their names from their binding objects instead.
	 */
	private void setControlNames() {
		lblCustomerName.setData("name", "lblCustomerName");//$NON-NLS-1$ //$NON-NLS-2$
		lblManifestInstruction.setData("name", "lblManifestInstruction");//$NON-NLS-1$ //$NON-NLS-2$
		lblOrderNo.setData("name", "lblOrderNo");//$NON-NLS-1$ //$NON-NLS-2$
		lblScacAndService.setData("name", "lblScacAndService");//$NON-NLS-1$ //$NON-NLS-2$
		lblShipDate.setData("name", "lblShipDate");//$NON-NLS-1$ //$NON-NLS-2$
		lblShipmentNo.setData("name", "lblShipmentNo");//$NON-NLS-1$ //$NON-NLS-2$
		lblFreightTerms.setData("name", "lblFreightTerms");//$NON-NLS-1$ //$NON-NLS-2$
		pnlButtons.setData("name", "pnlButtons");//$NON-NLS-1$ //$NON-NLS-2$
		pnlContainerDetails.setData("name", "pnlContainerDetails");//$NON-NLS-1$ //$NON-NLS-2$
		pnlFiller.setData("name", "pnlFiller");//$NON-NLS-1$ //$NON-NLS-2$
		pnlHeader.setData("name", "pnlHeader");//$NON-NLS-1$ //$NON-NLS-2$
		pnlManifestInfo.setData("name", "pnlManifestInfo");//$NON-NLS-1$ //$NON-NLS-2$
		pnlRoot.setData("name", "pnlRoot");//$NON-NLS-1$ //$NON-NLS-2$
		pnlShipAddress.setData("name", "pnlShipAddress");//$NON-NLS-1$ //$NON-NLS-2$
		pnlShipmentDetails.setData("name", "pnlShipmentDetails");//$NON-NLS-1$ //$NON-NLS-2$
		pnlShipmentSummary.setData("name", "pnlShipmentSummary");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Each of the three steps stores a binding object on widgets that initialize has already
	 * created.
	 */
	private void setBindingForComponents() {
		setBindingForControls();
		setBindingForContainerDetailsTbl();
		setBindingForButtons();
	}

	/**
	 * The action ids on Save and Previous are the same ids their selection listeners fire in
	 * createPnlButtons.
	 */
	private void setBindingForButtons() {
		YRCButtonBindingData btnNextData = new YRCButtonBindingData();
		btnNextData
				.setActionId("com.pelmevel.sop.SOPAddShipmentToManifestNextAction");//$NON-NLS-1$
		btnNextData.setName("btnSave");//$NON-NLS-1$
		btnSave.setData("YRCButtonBindingDefination", btnNextData);//$NON-NLS-1$

		YRCButtonBindingData btnPreviousData = new YRCButtonBindingData();
		btnPreviousData
				.setActionId("com.pelmevel.sop.SOPAddShipmentToManifestPreviousAction");//$NON-NLS-1$
		btnPreviousData.setName("btnPrevious");//$NON-NLS-1$
		btnPrevious.setData("YRCButtonBindingDefination", btnPreviousData);//$NON-NLS-1$

		// Both radio bindings target the same OpenCloseOption attribute. Each one's checked value,
		// OPEN or CLOSE, is what that radio stands for in the attribute.
		YRCButtonBindingData rbnManifestOpenData = new YRCButtonBindingData();
		rbnManifestOpenData
				.setTargetBinding("CurrentManifestTarget:/Manifest/@OpenCloseOption");//$NON-NLS-1$
		rbnManifestOpenData.setName("rbnManifestOpen");//$NON-NLS-1$
		rbnManifestOpenData.setCheckedBinding("OPEN");//$NON-NLS-1$
		YRCButtonBindingData rbnManifestCloseData = new YRCButtonBindingData();
		rbnManifestCloseData
				.setTargetBinding("CurrentManifestTarget:/Manifest/@OpenCloseOption");//$NON-NLS-1$
		rbnManifestCloseData.setCheckedBinding("CLOSE");//$NON-NLS-1$
		rbnManifestCloseData.setName("rbnManifestClose");//$NON-NLS-1$
		rbnKeepManifestOpen.setData("YRCButtonBindingDefination", rbnManifestOpenData);//$NON-NLS-1$
		rbnCloseManifest.setData("YRCButtonBindingDefination", rbnManifestCloseData);//$NON-NLS-1$

	}

	/**
	 * The binding arrays are sized from the table's column count, five from
	 * createTblContainerDetails, and indexes 0 to 4 are filled here. Adding or removing a
	 * TableColumn therefore means changing these indexes too.
	 */
	private void setBindingForContainerDetailsTbl() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblContainerDetails
				.getColumnCount()];
		// Column 0 has an empty column binding and is a link; it holds the trash icon that deletes
		// its row.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("TrashIcon");//$NON-NLS-1$
		clm[0].setColumnBinding("");//$NON-NLS-1$
		clm[0].setLinkReqd(true);
		clm[0].setName("clmTrash");//$NON-NLS-1$

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("TrackingNo");//$NON-NLS-1$
		clm[1].setColumnBinding("clm_TrackingNo");//$NON-NLS-1$
		clm[1].setTargetAttributeBinding("/Container/@TrackingNo");//$NON-NLS-1$
		clm[1].setName("clmTrackingNo");//$NON-NLS-1$

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("ContainerNetWeight");//$NON-NLS-1$
		clm[2].setTargetAttributeBinding("/Container/@ContainerNetWeight");//$NON-NLS-1$
		clm[2].setColumnBinding("clm_ContainerNetWeight");//$NON-NLS-1$
		clm[2].setName("clmContainerNetWeight");//$NON-NLS-1$

		clm[3] = new YRCTblClmBindingData();
		clm[3].setColumnBinding("clm_ContainerNetWeightUOM");//$NON-NLS-1$
		clm[3].setAttributeBinding("TempValue");//$NON-NLS-1$
		// Every row shows the store weight unit from SOPApplicationContext, whatever the row's
		// element holds.
		clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPApplicationContext.getInstance()
						.getStoreWeightUom();
			}
		});
		clm[3].setTargetAttributeBinding("/Container/@ContainerNetWeightUOM");//$NON-NLS-1$
		clm[3].setName("clmContainerNetWeightUOM");//$NON-NLS-1$

		// Column 4 carries ShipmentContainerKey into the target but is hidden, both here and by
		// its zero width.
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("ShipmentContainerKey");//$NON-NLS-1$
		clm[4].setTargetAttributeBinding("/Container/@ShipmentContainerKey");//$NON-NLS-1$
		clm[4].setColumnBinding("clm_ShipmentContainerKey");//$NON-NLS-1$
		clm[4].setName("clmShipmentContainerKey");//$NON-NLS-1$
		clm[4].setVisible(false);

		// Only indexes 1 and 2 (tracking number and net weight) get a text box editor; the null
		// entries at 0, 3 and 4 get none.
		String[] editors = new String[tblContainerDetails.getColumnCount()];
		editors[1] = "YRCTextBoxCellEditor";//$NON-NLS-1$
		editors[2] = "YRCTextBoxCellEditor";//$NON-NLS-1$

		// Gives column 0 the TrashIcon image theme and every other column no image.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element,
					int columnIndex) {
				if (columnIndex == 0)
					return "TrashIcon";//$NON-NLS-1$
				return null;
			}
		});
		// Column 0 gets the TrashIcon link theme and other columns an empty theme, so only column
		// 0 acts as a link.
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public String getLinkTheme(Object element, int columnIndex) {
				if (columnIndex == 0)
					return "TrashIcon";//$NON-NLS-1$
				return "";
			}

			// Clicking the trash link passes that row's Container element to
			// myBehavior.deleteContainer; clicks on any other column do nothing.
			public void linkSelected(Object element, int columnIndex) {
				if (columnIndex == 0)
					myBehavior.deleteContainer((Element) element);
			}
		});
		// Column 3, the weight unit, is colored as a non-editable cell, which matches its having
		// no editor.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				if (columnIndex == 3)
					return "NonEditableCell";//$NON-NLS-1$
				return null;
			}
		});
		SOPContainerDetailsModifier containerDetailsTblCellModifier = new SOPContainerDetailsModifier();
		tableBindingData.setCellModifier(containerDetailsTblCellModifier);
		tableBindingData.setCellTypes(editors);
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setCopySourceModelAttributes(false);
		// Rows are read from Shipment/Containers/Container in ShipmentModel, and edits go to
		// Containers in ShipmentContainerModel through the columns' target attribute paths.
		tableBindingData.setSourceBinding("ShipmentModel:Shipment/Containers/Container");//$NON-NLS-1$
		tableBindingData.setTargetBinding("ShipmentContainerModel:Containers");//$NON-NLS-1$
		tableBindingData.setName(ContainerDetails_TableName);

		tblContainerDetails.setData("YRCTableBindingDefination", tableBindingData);//$NON-NLS-1$
	}

	/**
	 * Cell modifier for the container table; it approves every edit unchanged and may add a row
	 * after one.
	 */
	class SOPContainerDetailsModifier extends IYRCCellModifier {
		/**
		 * Every cell of the table can be modified.
		 */
		protected boolean allowModify(String property, String value,
				Element element) {
			return true;
		}

		/**
		 * Returns the entered value unchanged.
		 */
		protected String getModifiedValue(String property, String value,
				Element element) {
			return value;
		}

		protected int allowModifiedValue(String property, String value, Element element) {
			// editing the last editable column appends a new empty row
			if (property.equals(getLastEditablePropertyForTable())) {
				myBehavior.addMyTableRows(1);
			}
			// Returns 0 for every edit, whether or not a row was added.
			return 0;
		}
	};

	/**
	 * The header and summary text fields only read from ShipmentModel. The manifest number field
	 * only writes to CurrentManifestTarget, the same model as the radios. Each combo reads its
	 * starting value from ShipmentModel and writes to ShipmentTargetModel.
	 */
	private void setBindingForControls() {
		String shipmentModel = "ShipmentModel";//$NON-NLS-1$
		String shipmentTargetModel = "ShipmentTargetModel";//$NON-NLS-1$
		YRCTextBindingData shipmentNoBindingData = new YRCTextBindingData();
		shipmentNoBindingData.setSourceBinding(shipmentModel+":/Shipment/@ShipmentNo");//$NON-NLS-1$
		shipmentNoBindingData.setName("txtShipmentNo");//$NON-NLS-1$
		txtShipmentNo.setData("YRCTextBindingDefination", shipmentNoBindingData);//$NON-NLS-1$

		YRCTextBindingData orderNoBindingData = new YRCTextBindingData();
		orderNoBindingData
				.setSourceBinding(shipmentModel+":/Shipment/ShipmentLines/ShipmentLine/@OrderNo");//$NON-NLS-1$
		orderNoBindingData.setName("txtOrderNo");//$NON-NLS-1$
		txtOrderNo.setData("YRCTextBindingDefination", orderNoBindingData);//$NON-NLS-1$

		YRCTextBindingData custNameBinding = new YRCTextBindingData();
		// Two source paths joined by ";" feed one field, and the key Shipout_Customer_Name
		// controls how first and last name are combined.
		custNameBinding.setSourceBinding(shipmentModel
				+ ":Shipment/BillToAddress/@FirstName"//$NON-NLS-1$
				+ ";"//$NON-NLS-1$
				+ shipmentModel + ":Shipment/BillToAddress/@LastName");//$NON-NLS-1$
		custNameBinding.setKey("Shipout_Customer_Name");//$NON-NLS-1$
		custNameBinding.setName("txtCustomerName");//$NON-NLS-1$
		txtCustomerName.setData("YRCTextBindingDefination", custNameBinding);//$NON-NLS-1$

		YRCTextBindingData shipmentDateBinding = new YRCTextBindingData();
		shipmentDateBinding
				.setSourceBinding(shipmentModel+":/Shipment/@RequestedShipmentDate");//$NON-NLS-1$
		shipmentDateBinding.setName("txtShipmentDate");//$NON-NLS-1$
		txtShipmentDate.setData("YRCTextBindingDefination", shipmentDateBinding);//$NON-NLS-1$

		YRCTextBindingData manifestBinding = new YRCTextBindingData();
		manifestBinding.setName("txtManifestNo");//$NON-NLS-1$
		manifestBinding.setTargetBinding("CurrentManifestTarget:/Manifest/@ManifestNo");//$NON-NLS-1$
		txtManifestNo.setData("YRCTextBindingDefination", manifestBinding);//$NON-NLS-1$
		
		// The options list comes from ScacAndServiceModel. Each entry's ScacAndServiceKey is the
		// stored code and ScacAndServiceDesc is the text shown.
		YRCComboBindingData scacBinding = new YRCComboBindingData();
		scacBinding.setCodeBinding("ScacAndServiceKey");//$NON-NLS-1$
		scacBinding.setDescriptionBinding("ScacAndServiceDesc");//$NON-NLS-1$
		scacBinding.setName("cmbScacAndService");//$NON-NLS-1$
		scacBinding.setListBinding("ScacAndServiceModel:ScacAndServiceList/ScacAndService");//$NON-NLS-1$
		scacBinding.setSourceBinding(shipmentModel+":Shipment/ScacAndService/@ScacAndServiceKey");//$NON-NLS-1$
		scacBinding.setTargetBinding(shipmentTargetModel+":Shipment/ScacAndService/@ScacAndServiceKey");//$NON-NLS-1$	
		scacBinding.setLocalized(true);
		cmbScacAndService.setData("YRCComboBindingDefination", scacBinding);//$NON-NLS-1$
		
		// Built like the SCAC combo: options from FreightTermsModel, with FreightTerms as the code
		// and ShortDescription as the text.
		YRCComboBindingData freightTermsBinding = new YRCComboBindingData();
		freightTermsBinding.setCodeBinding("FreightTerms");//$NON-NLS-1$
		freightTermsBinding.setName("cmbFreightTerms");//$NON-NLS-1$
		freightTermsBinding.setDescriptionBinding("ShortDescription");//$NON-NLS-1$
		freightTermsBinding.setListBinding("FreightTermsModel:FreightTermsList/FreightTerms");//$NON-NLS-1$
		freightTermsBinding.setSourceBinding(shipmentModel+":Shipment/@FreightTerms");//$NON-NLS-1$
		freightTermsBinding.setTargetBinding(shipmentTargetModel+":Shipment/@FreightTerms");//$NON-NLS-1$
		freightTermsBinding.setLocalized(true);

        cmbFreightTerms.setData("YRCComboBindingDefination", freightTermsBinding);//$NON-NLS-1$
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Builds the whole widget tree under pnlRoot. FillLayout then makes pnlRoot fill this
		// composite, which starts at 601 by 293 pixels.
		createRootPanel();

		this.setLayout(new FillLayout());
		this.setSize(new Point(601, 293));
	}

	/**
	 * Returns the same constant the behavior was built with.
	 */
	public String getFormId() {
		return FORM_ID;

	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// A default GridLayout has one column, so the five panels stack top to bottom in call
		// order: header, shipment details, container details, manifest info, buttons.
		GridLayout gridLayout = new GridLayout();
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");//$NON-NLS-1$ //$NON-NLS-2$
		pnlRoot.setLayout(gridLayout);
		createComposite();
		createPnlShipmentDetails();
		createPnlContainerDetails();
		createPnlManifestInfo();
		createPnlButtons();
	}

	/**
	 * Returns false unconditionally.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * Always null: this page supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Always the empty string.
	 */
	public String getHelpId() {
		return "";//$NON-NLS-1$
	}

	/**
	 * This method initializes pnlHeader
	 * 
	 */
	private void createComposite() {
		// The header uses a five-column grid. Its cells are filled in creation order: shipment
		// number label and field, order number label and field, and the hidden filler panel from
		// createComposite2 as the fifth cell. Both read-only fields get a width hint of 100.
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.heightHint = SWT.DEFAULT;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.verticalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.widthHint = 100;
		GridData gridData2 = new GridData();
		gridData2.horizontalIndent = 0;
		GridData gridData1 = new GridData();
		gridData1.widthHint = 100;
		GridData gridData = new GridData();
		gridData.horizontalIndent = 0;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginHeight = 1;
		gridLayout1.numColumns = 5;
		gridLayout1.marginWidth = 5;
		pnlHeader = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlHeader, "PanelHeader_Shipment_Header",
				"PnlHdr_Shipment_Header", null,5);
		pnlHeader.setLayout(gridLayout1);
		pnlHeader.setLayoutData(gridData11);
		lblShipmentNo = new Label(pnlHeader, SWT.NONE);
		lblShipmentNo.setText("lbl_ShipmentNo");//$NON-NLS-1$
		lblShipmentNo.setLayoutData(gridData);
		txtShipmentNo = new Text(pnlHeader, SWT.READ_ONLY);
		txtShipmentNo.setLayoutData(gridData1);
		lblOrderNo = new Label(pnlHeader, SWT.NONE);
		lblOrderNo.setText("lbl_OrderNo");//$NON-NLS-1$
		lblOrderNo.setLayoutData(gridData2);
		txtOrderNo = new Text(pnlHeader, SWT.READ_ONLY);
		txtOrderNo.setLayoutData(gridData3);
		createComposite2();
	}

	/**
	 * This method initializes pnlShipmentSummary
	 * 
	 */
	private void createPnlShipmentSummary() {
		// A two-column grid of label and value pairs, placed in creation order. Each value widget
		// must be created right after its label: SCAC and service combo, freight terms combo,
		// customer name and ship date. Calling the combo creators out of order would pair labels
		// with the wrong values.
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 1;
		pnlShipmentSummary = new Composite(pnlShipmentDetails, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlShipmentSummary,
				"PanelHeader_ShipmentSummary", "PnlHdr_ShipmentSummary", null,4);
		pnlShipmentSummary.setLayout(gridLayout2);
		lblScacAndService = new Label(pnlShipmentSummary, SWT.NONE);
		lblScacAndService.setText("lbl_ScacAndService");//$NON-NLS-1$
		createCmbScacAndService();
		pnlShipmentSummary.setLayoutData(gridData5);
		lblFreightTerms = new Label(pnlShipmentSummary, SWT.NONE);
		lblFreightTerms.setText("lbl_FreightTerms");//$NON-NLS-1$
		createCombo();
		lblCustomerName = new Label(pnlShipmentSummary, SWT.NONE);
		lblCustomerName.setText("lbl_CustomerName");//$NON-NLS-1$
		txtCustomerName = new Text(pnlShipmentSummary, SWT.READ_ONLY);
		lblShipDate = new Label(pnlShipmentSummary, SWT.NONE);
		lblShipDate.setText("lbl_ShipmentDate");//$NON-NLS-1$
		txtShipmentDate = new Text(pnlShipmentSummary, SWT.READ_ONLY);

	}

	/**
	 * This method initializes pnlManifestInfo
	 * 
	 */
	private void createPnlManifestInfo() {
		// A two-column grid. The wrapping instruction label (width 450) sits beside the manifest
		// number field (width 120), and each radio spans both columns on its own row.
		GridData gridData17 = new GridData();
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = GridData.CENTER;
		gridData17.widthHint = 120;
		gridData17.horizontalAlignment = GridData.BEGINNING;
		GridData gridData16 = new GridData();
		gridData16.widthHint = 450;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.horizontalAlignment = GridData.BEGINNING;
		gridData16.verticalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = false;
		GridData gridData15 = new GridData();
		gridData15.horizontalSpan = 2;
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.verticalAlignment = GridData.CENTER;
		gridData15.grabExcessHorizontalSpace = true;
		GridData gridData14 = new GridData();
		gridData14.horizontalSpan = 2;
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.verticalAlignment = GridData.CENTER;
		gridData14.grabExcessHorizontalSpace = true;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.marginHeight = 1;
		gridLayout7.numColumns = 2;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.FILL;

		pnlManifestInfo = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlManifestInfo,
				"PanelHeader_Manifest_Information",
				"PnlHdr_Manifest_Information", null,2);
		
		pnlManifestInfo.setLayoutData(gridData4);
		pnlManifestInfo.setLayout(gridLayout7);

		lblManifestInstruction = new Label(getPnlManifestInfo(), SWT.WRAP);
		lblManifestInstruction
				.setText("lbl_Manifest_Instruction");//$NON-NLS-1$
		lblManifestInstruction.setLayoutData(gridData16);
		txtManifestNo = new Text(getPnlManifestInfo(), SWT.BORDER);
		// The field starts hidden. setManifestLabel can show it, and screenHasError only checks it
		// while it is visible.
		txtManifestNo.setVisible(false);
		
		txtManifestNo.setLayoutData(gridData17);
		rbnKeepManifestOpen = new Button(getPnlManifestInfo(), SWT.RADIO);
		rbnKeepManifestOpen.setData("yrc:customType", "DisplayText");//$NON-NLS-1$ //$NON-NLS-2$
		rbnKeepManifestOpen.setText("rbn_keep_manifest_open");//$NON-NLS-1$
		// Keep-open starts selected; SWT groups radio buttons that share a parent, so close starts
		// cleared.
		rbnKeepManifestOpen.setSelection(true);
		rbnKeepManifestOpen.setLayoutData(gridData14);
		rbnCloseManifest = new Button(getPnlManifestInfo(), SWT.RADIO);
		rbnCloseManifest.setData("yrc:customType", "DisplayText");//$NON-NLS-1$ //$NON-NLS-2$
		rbnCloseManifest.setText("rbn_close_manifest");//$NON-NLS-1$
		rbnCloseManifest.setLayoutData(gridData15);
	}

	/**
	 * The button row is aligned to the end of the root grid. Previous comes first and Save second
	 * in its two columns.
	 */
	private void createPnlButtons() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;

		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlButtons.setLayout(gridLayout1);
		pnlButtons.setLayoutData(gridData6);
		btnPrevious = new Button(pnlButtons, SWT.NONE);
		btnPrevious.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnPrevious.setText("btn_Previous");//$NON-NLS-1$
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.sop.SOPAddShipmentToManifestPreviousAction");//$NON-NLS-1$
			}
		});

		btnSave = new Button(pnlButtons, SWT.NONE);
		btnSave.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnSave.setText("btn_Save");//$NON-NLS-1$
		SelectionAdapter saveAdapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.sop.SOPAddShipmentToManifestNextAction");//$NON-NLS-1$
			}
		};
		btnSave.addSelectionListener(saveAdapter);
		// The save listener is also stored under the yrc:validationSet key.
		btnSave.setData("yrc:validationSet", saveAdapter);//$NON-NLS-1$
	}

	/**
	 * This method initializes pnlShipAddress
	 * 
	 */
	private void createPnlShipAddress() {
		// The panel starts with only its header. createCustomerAddress later adds the address
		// panel inside it.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginHeight = 1;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		pnlShipAddress = new Composite(pnlShipmentDetails, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlShipAddress, "PanelHeader_ShipmentAddress",
				"PnlHdr_Shipment_Address", null,1);
		pnlShipAddress.setLayoutData(gridData7);
		pnlShipAddress.setLayout(gridLayout5);

	}

	/**
	 * This method initializes pnlShipmentDetails
	 * 
	 */
	private void createPnlShipmentDetails() {
		// Two columns: the summary panel on the left and the ship-address panel on the right, in
		// creation order. The layout is set after both children are added.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.horizontalSpacing = 5;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = false;
		gridData8.verticalAlignment = GridData.FILL;
		pnlShipmentDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlShipmentDetails.setData("yrc:customType", "TaskComposite");//$NON-NLS-1$ //$NON-NLS-2$
		createPnlShipmentSummary();
		pnlShipmentDetails.setLayoutData(gridData8);
		createPnlShipAddress();
		pnlShipmentDetails.setLayout(gridLayout3);
	}

	/**
	 * This method initializes cmbScacAndService
	 * 
	 */
	private void createCmbScacAndService() {
		GridData gridData9 = new GridData();
		gridData9.grabExcessHorizontalSpace = true;
		cmbScacAndService = new Combo(pnlShipmentSummary, SWT.READ_ONLY);
		cmbScacAndService.setLayoutData(gridData9);
		// Each change to the combo's text calls myBehavior.refreshManifestPanel.
		cmbScacAndService.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				myBehavior.refreshManifestPanel();
			}
		});
	}

	/**
	 * This method initializes cmbFreightTerms
	 * 
	 */
	private void createCombo() {
		GridData gridData10 = new GridData();
		gridData10.grabExcessHorizontalSpace = true;
		// Read-only, so the user can only pick from the bound list; unlike the SCAC combo it has
		// no listener.
		cmbFreightTerms = new Combo(pnlShipmentSummary, SWT.READ_ONLY);
		cmbFreightTerms.setLayoutData(gridData10);
	}

	/**
	 * This method initializes pnlContainerDetails
	 * 
	 */
	private void createPnlContainerDetails() {
		// The container table fills the panel and grabs extra space both ways, so it takes up
		// whatever height the root grid leaves.
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 1;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.verticalAlignment = GridData.FILL;
		pnlContainerDetails = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlContainerDetails,
				"PanelHeader_Container_Details", "pnlHdr_Container_Details",
				null,1);
		createTblContainerDetails();
		pnlContainerDetails.setLayout(gridLayout6);
		pnlContainerDetails.setLayoutData(gridData12);
	}

	/**
	 * This method initializes tblContainerDetails
	 * 
	 */
	private void createTblContainerDetails() {
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.heightHint = SWT.DEFAULT;
		gridData13.verticalAlignment = GridData.FILL;
		// FULL_SELECTION selects whole rows and HIDE_SELECTION hides the highlight when the table
		// loses focus.
		tblContainerDetails = new Table(pnlContainerDetails, SWT.FULL_SELECTION
				| SWT.HIDE_SELECTION);
		tblContainerDetails.setHeaderVisible(true);
		tblContainerDetails.setLayoutData(gridData13);
		tblContainerDetails.setLinesVisible(true);

		// Widths of 20, 300, 120, 80 and 0 serve the trash icon, tracking number, net weight,
		// weight unit and hidden key. The first column cannot be resized.
		TableColumn tableColumn = new TableColumn(tblContainerDetails,
				SWT.NONE);
		tableColumn.setWidth(20);
		tableColumn.setResizable(false);

		TableColumn tableColumn1 = new TableColumn(tblContainerDetails,
				SWT.NONE);
		tableColumn1.setWidth(300);
		tableColumn1.setResizable(true);

		TableColumn tableColumn2 = new TableColumn(tblContainerDetails,
				SWT.NONE);
		tableColumn2.setWidth(120);
		tableColumn2.setResizable(true);

		TableColumn tableColumn3 = new TableColumn(tblContainerDetails,
				SWT.NONE);
		tableColumn3.setWidth(80);
		tableColumn3.setResizable(true);

		TableColumn tableColumn4 = new TableColumn(tblContainerDetails,
				SWT.NONE);
		tableColumn4.setWidth(0);
		tableColumn4.setResizable(true);
	}

	public SOPManifestDetailsBehavior getMyBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes pnlFiller
	 * 
	 */
	private void createComposite2() {
		// A hidden two-column panel holding one empty button, which fills the header's fifth grid
		// cell.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		pnlFiller = new Composite(pnlHeader, SWT.NONE);
		pnlFiller.setVisible(false);
		pnlFiller.setLayout(gridLayout4);
		button = new Button(pnlFiller, SWT.NONE);
		button.setText("");//$NON-NLS-1$
	}

	public Composite getPnlManifestInfo() {
		return pnlManifestInfo;
	}

	/**
	 * Replaces the instruction text and shows or hides the manifest number field. The field's
	 * visibility decides whether screenHasError demands a value.
	 */
	public void setManifestLabel(String manifestInstruction, boolean showManifestTextbox) {
		lblManifestInstruction
		.setText(manifestInstruction);
		txtManifestNo.setVisible(showManifestTextbox);
	}
	/**
	 * Shows an error and returns true when the manifest number is
	 * required but has not been entered.
	 */
	public boolean screenHasError() {
		// Fails only when the field is visible and its text is void. While hidden it never blocks,
		// even if empty.
		if(txtManifestNo.getVisible() && YRCPlatformUI.isVoid(txtManifestNo.getText())){
			YRCPlatformUI.showError("ERROR","Status_Manifest_Enter_Manifest_No" ); 
			return true;
		}
		return false;
	}
	/**
	 * Returns true when the close manifest option is selected.
	 */
	public boolean shouldCloseManifest() {
		// The two radios share a parent and so exclude each other, which means false here means
		// keep-open is selected.
		return rbnCloseManifest.getSelection();
	}
	
	/**
	 * This method creates shipping address panel
	 */
	void createCustomerAddress(Element personInfoElem, String addressTitle)
	{
		// Builds a new SOPCommonAddressPanel from personInfoElem inside pnlShipAddress. It sets
		// the address panel header to the localized title through the wizard behavior, so
		// setWizBehavior should already have been called. layout(true, true) on pnlRoot then sizes
		// the added child and every descendant.
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		addressPanel = new SOPCommonAddressPanel(pnlShipAddress, SWT.NONE, addressTitle, personInfoElem, false);
		SOPUIUtil.updatePanelHeader(YRCPlatformUI.getString(addressTitle), "PnlHdr_Shipment_Address", getWizardBehavior()); //$NON-NLS-1$
		addressPanel.setLayoutData(gridData9);
		SOPUIUtil.addPanelBorder(addressPanel);
		pnlRoot.layout(true, true);
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
	}

}
