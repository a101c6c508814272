/*
 * Builds and runs the shipment details screen: header fields bound to a "Shipment" model, two
 * address panels, a scrolling area with the shipment lines and one panel per container, a close
 * button and a reship link. Each constructor builds the widgets first (initialize), then sets the
 * reship link's visibility from permissions, then attaches binding data. It creates the
 * YCDShipmentDetailsBehavior last, passing this screen and FORM_ID. The behavior then fills the
 * screen through the public and package methods here: the address models, the lines, the
 * containers, the status and the ship node. refreshLayout and refreshandResizeContainer then show
 * or hide fields by document type and delivery method, and size the scrolling area.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This class contains method for Shipment Details Screen
 * This class is used to display the details of a shipment in the system.
 * The screen shows all the information about the shipment and its related objects including shipped lines and packages. 
 */
public class YCDShipmentDetails extends Composite implements
		IYRCComposite {

	private Text txtShipmentNo = null;
	private Text txtStatus = null;
	private Text txtService = null;
	private Text txtRequestedShipDate = null;
	private Text txtSeller = null;
	private Text txtNoContainers = null;
	/**
	 * One GridData object shared by every container panel that createContainer adds. Its
	 * heightHint of 100 also serves as the unit height in refreshandResizeContainer's clamping
	 * arithmetic.
	 */
	private GridData dynGridData;
	private Button button = null;
	private Composite pnlRoot = null;
	/**
	 * Created last in each constructor. Until then excludeField(String) finds it void and does
	 * nothing.
	 */
	private YCDShipmentDetailsBehavior myBehavior;
	/**
	 * Passed to every behavior constructor and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetails"; //$NON-NLS-1$
	/**
	 * composite holds the four-column header row. composite1 and composite2 hold the shipment
	 * details. composite22 holds the label and value grid. composite4 holds the bill-to or
	 * ship-from address, and composite3 holds the ship-to address. composite7 wraps
	 * scrolledComposite, whose content is composite5. composite6 holds the close button.
	 */
	private Composite composite = null;
	private Composite composite1 = null;
	private Composite composite2 = null;
	private Composite composite22 = null;
	private Composite composite3 = null;
	public Composite composite4 = null;
	public ScrolledComposite scrolledComposite = null;
	public Composite composite5 = null;
	private Composite composite6 = null;
	private Composite composite7 = null;
	private YCDCommonAddress pnlBillToAddress = null;
	private Composite dynContainer;
	private Label lblShipmentNo = null;
	private Label lblStatus = null;
	private Label lblService = null;
	private Label lblRequestedShipDate = null;
	private Label lblSeller = null;
	public Label lblShipNode = null;
	private Label lblNoContainers = null;
	private Link lnkShipNode = null;
	protected Link lnkReShip = null;
	/**
	 * Set only by reship(). getReshipElem returns a value only while this is true.
	 */
	protected boolean isReshipNeeded = false;
	private YCDShipmentDetailsShipmentLines ShipmentLineComp;
	private YCDCommonAddress addressPnl;
	/**
	 * Read by createShipmentLinesComposite during initialize(), so a constructor must assign it
	 * before calling initialize() for the lines component to receive it.
	 */
	public String enterpriseCode;
	public Label lblCarrier = null;
	public Text txtCarrier = null;
	public Label lblETA = null;
	public Text txtETA = null;
	/**
	 * Assigned only by the editor-input constructor, before initialize(). createComposite3 reads
	 * it to choose the address header title.
	 */
	private String documentType;

	/**
	 * This is the constructor that creates object of the current class.
	 * 
	 * @param parent
	 * @param style
	 *            This parameter define the way the current form will be
	 *            shown.
	 */
	public YCDShipmentDetails(Composite parent, int style) {
		// Builds all widgets, shows the reship link only with either permission, attaches
		// bindings, and creates the behavior without input data.
		super(parent, style);
		initialize();
		if (YRCPlatformUI.hasPermission("ycdRCP0002") || YRCPlatformUI.hasPermission("SOPSOM0413")){
			excludeField(lnkReShip, false);
		}
		setBindingForComponents();
		myBehavior = new YCDShipmentDetailsBehavior(this,
				FORM_ID);

	}

	/**
	 * This is the constructor that creates object of the current class.
	 * 
	 * @param parent
	 * @param style
	 *            This parameter define the way the current form will be
	 *            shown.
	 */
	public YCDShipmentDetails(Composite parent, int style, Object inputObject) {
		// Reads EnterpriseCode and DocumentType from the editor input's XML before initialize().
		// createComposite3 and createShipmentLinesComposite use them while the widgets are built,
		// so moving these reads later would give both null.
		super(parent, style);
		enterpriseCode = ((YRCEditorInput) inputObject).getXml()
				.getAttribute("EnterpriseCode");
		this.documentType = ((YRCEditorInput) inputObject).getXml().getAttribute("DocumentType");

		initialize();
		if (YRCPlatformUI.hasPermission("ycdRCP0002") || YRCPlatformUI.hasPermission("SOPSOM0413")){
			excludeField(lnkReShip, false);
		}
		setBindingForComponents();
		myBehavior = new YCDShipmentDetailsBehavior(this,
				FORM_ID, inputObject);

	}



	/**
	 * Stores the given enterprise code before initialize(), so the shipment lines component is
	 * created with it. The behavior also receives the shipment key, unit of measure element and
	 * order header key.
	 */
	public YCDShipmentDetails(Composite parent, int style, String shipmentKey,
			Element uomElem, String orderHeaderKey, String sEnterpriseCode) {
		super(parent, style);
		this.enterpriseCode = sEnterpriseCode;

		initialize();
		if (YRCPlatformUI.hasPermission("ycdRCP0002") || YRCPlatformUI.hasPermission("SOPSOM0413")){
			excludeField(lnkReShip, false);
		}
		setBindingForComponents();
		myBehavior = new YCDShipmentDetailsBehavior(this,
				FORM_ID, shipmentKey,
				uomElem, orderHeaderKey, sEnterpriseCode);

	}

	/**
	 * This is the constructor that creates object of the current class.
	 * 
	 * @param parent
	 * @param style
	 *            This parameter define the way the current form will be
	 *            shown.
	 */
	public YCDShipmentDetails(Composite parent, int style, String shipmentKey,
			Element uomElem, String orderHeaderKey, boolean isReturnOrder) {
		// Same flow as the other constructors, except that the reship link stays hidden for a
		// return order even when the user holds a reship permission. enterpriseCode is not set
		// here, so the lines component is created with null.
		super(parent, style);

		initialize();
		if ((YRCPlatformUI.hasPermission("ycdRCP0002") ||YRCPlatformUI.hasPermission("SOPSOM0413"))&& !isReturnOrder)
			excludeField(lnkReShip, false);

		setBindingForComponents();
		myBehavior = new YCDShipmentDetailsBehavior(this,
				FORM_ID, shipmentKey,
				uomElem, orderHeaderKey);

	}

	/**
	 * Does nothing but relayout while the behavior has no shipment. Otherwise it adjusts the lines
	 * table and header fields. If no uncompleted order line carries a gift flag, column 2 is
	 * hidden; otherwise the gift column is shown. Inbound and transfer shipments show carrier, ETA
	 * and container count, hide seller and service, relabel the ship node as the source, add the
	 * receiving quantity column and hide the reship link. All other shipments hide column 6. They
	 * show the container count unless DeliveryMethod is "PICK", in which case the pick up date
	 * shows instead and service and container count are hidden.
	 */
	public void refreshLayout() {

		if (myBehavior.shipment != null) {
			if (!ShipmentLineComp.hasUncompletedOrderLinesGiftFlagIndicator) {
				ShipmentLineComp.hideTableColumn(2);
			} else {
				if (ShipmentLineComp.hasUncompletedOrderLinesGiftFlagIndicator) {
					ShipmentLineComp.showGiftColumn();
				}
			}
			String docType = myBehavior.shipment.getAttribute("DocumentType");
			if (YRCPlatformUI.equals(docType, YCDApplicationContext
					.getInstance().getInboundOrderDocumentType())
					|| YRCPlatformUI.equals(docType,
							YCDApplicationContext.getInstance()
									.getTransferOrderDocumentType())) {
				// Each name here matches a name assigned in setBindingForComponents or
				// createComposite2, and excludeField(String) resolves the control through the
				// behavior by that name.
				excludeField("lblCarrier", false);
				excludeField("txtCarrier", false);
				excludeField("lblSeller", true);
				excludeField("txtSeller", true);
				excludeField("lblService", true);
				excludeField("txtService", true);
				excludeField("lblETA", false);
				excludeField("txtETA", false);
				excludeField("lblNoContainers", false);
				excludeField("txtNoContainers", false);
				lblShipNode.setText(YRCPlatformUI.getString("Shipped_From"));
				ShipmentLineComp.showReceivingQtyClm();
				hideReshipLink();
			} else {
				ShipmentLineComp.hideTableColumn(6);
				String delivery = (myBehavior.shipment)
						.getAttribute("DeliveryMethod");
				if (!YRCPlatformUI.equals(delivery, "PICK")) {
					excludeField("lblNoContainers", false);
					excludeField("txtNoContainers", false);
					excludeField("lblRequestedShipDate", true);
					excludeField("txtRequestedShipDate", true);
				} else {
					excludeField("lblService", true);
					excludeField("txtService", true);
					excludeField("lblNoContainers", true);
					excludeField("txtNoContainers", true);
					excludeField("lblRequestedShipDate", false);
					excludeField("txtRequestedShipDate", false);
				}
			}
		}
		// Lays out all descendants with the changed flag, so that exclusions deep in composite22
		// and composite2 are recomputed.
		pnlRoot.layout(true, true);
	}

	/**
	 * Attaches the action, name and source binding data that the platform reads from each widget's
	 * data keys. It must run after initialize(), because every widget it touches must already
	 * exist.
	 */
	private void setBindingForComponents() {

		// The reship link runs the reship action. The close button, named btnNext here, runs the
		// close action.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions.YCDShipmentDetailsReshipAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("lnkReShip");
		lnkReShip.setData("YRCLinkBindingDefination",
				linkBindingData);

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions.YCDShipmentDetailsCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");
		button.setData("YRCButtonBindingDefination",
				buttonBindingData);
		
		
		// These "name" values are the strings the string form of excludeField and refreshLayout
		// use to address controls.
		pnlRoot.setData("name", "pnlRoot");
		composite.setData("name", "composite");
		composite1.setData("name", "composite1");
		composite2.setData("name", "composite2");
		composite22.setData("name", "composite22");
		composite3.setData("name", "composite3");
		composite4.setData("name", "composite4");
		composite5.setData("name", "composite5");
		composite6.setData("name", "composite6");
		composite7.setData("name", "composite7");
		scrolledComposite.setData("name",
				"scrolledComposite");
		lblShipmentNo.setData("name", "lblShipmentNo");
		lblStatus.setData("name", "lblStatus");
		lblService.setData("name", "lblService");
		lblSeller.setData("name", "lblSeller");
		lblShipNode.setData("name", "lblShipNode");
		lblNoContainers.setData("name",
				"lblNoContainers");
		lblCarrier.setData("name", "lblCarrier");
		lblETA.setData("name", "lblETA");
		button.setData("name",
				"button");
		
		// Each text binding reads one attribute of the "Shipment" model. Status shows the
		// database-localized description, service is marked dynamic, and ETA is formatted as a
		// Date.
		YRCTextBindingData textbd = new YRCTextBindingData();
		textbd
				.setSourceBinding("Shipment:Shipment/@ShipmentNo");
		textbd.setName("txtShipmentNo");

		txtShipmentNo.setData(
				"YRCTextBindingDefination", textbd);

		YRCTextBindingData textbd1 = new YRCTextBindingData();
		textbd1
				.setSourceBinding("Shipment:Shipment/Status/@Description");
		textbd1.setName("txtStatus");
		textbd1.setDBLocalized(true);

		txtStatus.setData(
				"YRCTextBindingDefination",
				textbd1);

		YRCTextBindingData textbd3 = new YRCTextBindingData();
		textbd3
				.setSourceBinding("Shipment:Shipment/@ScacAndService");
		textbd3.setName("txtService");
		textbd3.setDynamic(true);

		txtService.setData(
				"YRCTextBindingDefination", textbd3);

		YRCTextBindingData textbd4 = new YRCTextBindingData();
		textbd4
				.setSourceBinding("Shipment:Shipment/@SellerOrganizationCode");
		textbd4.setName("txtSeller");

		txtSeller.setData(
				"YRCTextBindingDefination", textbd4);

		// The ship node link runs its action only when setStore has wrapped the text in an anchor.
		YRCLinkBindingData LnkBndData = new YRCLinkBindingData();
		LnkBndData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions.YCDShipmentDetailsShipNodeAction");
		LnkBndData.setActionHandlerEnabled(true);
		LnkBndData.setName("lnkShipNode");

		lnkShipNode.setData(
				"YRCLinkBindingDefination", LnkBndData);

		YRCTextBindingData textbd6 = new YRCTextBindingData();
		textbd6
				.setSourceBinding("Shipment:Shipment/Containers/@TotalNumberOfRecords");
		textbd6.setName("txtNoContainers");

		txtNoContainers.setData(
				"YRCTextBindingDefination", textbd6);

		YRCTextBindingData textbd7 = new YRCTextBindingData();
		textbd7
				.setSourceBinding("Shipment:Shipment/@RequestedShipmentDate");
		textbd7.setName("txtRequestedShipDate");

		txtRequestedShipDate.setData(
				"YRCTextBindingDefination", textbd7);

		YRCTextBindingData textbd2 = new YRCTextBindingData();
		textbd2
				.setSourceBinding("Shipment:Shipment/@SCAC");
		textbd2.setName("txtCarrier");

		txtCarrier.setData(
				"YRCTextBindingDefination", textbd2);

		YRCTextBindingData textbd8 = new YRCTextBindingData();
		textbd8
				.setSourceBinding("Shipment:Shipment/@ExpectedDeliveryDate");
		textbd8.setName("txtETA");
		textbd8.setDataType("Date");

		txtETA.setData(
				"YRCTextBindingDefination", textbd8);
	}

	/**
	 * Builds the root panel before setting this composite's zero-margin layout and fixed initial
	 * size. dynGridData is created only afterwards, so nothing that runs during widget creation
	 * may use it.
	 */
	private void initialize() {
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.marginWidth = 0;
		gridLayout8.marginHeight = 0;
		gridLayout8.verticalSpacing = 0;
		createRootPanel();
		this.setLayout(gridLayout8);
		this.setSize(new Point(669, 561));
		setGridDataforDynamicPanel();

	}

	private void setGridDataforDynamicPanel() {
		dynGridData = new GridData();
		dynGridData.horizontalAlignment = GridData.FILL;
		dynGridData.grabExcessHorizontalSpace = true;
		dynGridData.heightHint = 100;
		dynGridData.verticalAlignment = GridData.FILL;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * pnlRoot is a single-column grid, so creation order fixes the vertical order: header row,
	 * then the scrolling lines area, then the close button row.
	 */
	private void createRootPanel() {
		GridData gridData23 = new GridData();
		gridData23.grabExcessVerticalSpace = true;
		gridData23.horizontalAlignment = GridData.FILL;
		gridData23.verticalAlignment = GridData.FILL;
		gridData23.grabExcessHorizontalSpace = true;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setLayoutData(gridData23);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createComposite();
		createComposite7();
		createComposite6();

	}

	/**
	 * Returns null, so this screen provides no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "ycdRCP0907";
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		// Four equal-width columns. composite1 spans two of them, and each address panel takes
		// one.
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.FILL;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.grabExcessVerticalSpace = false;
		gridData24.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.numColumns = 4;
		gridLayout.verticalSpacing = 0;
		gridLayout.makeColumnsEqualWidth = true;
		composite = new Composite(getRootPanel(), SWT.NONE);
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData24);
		createComposite1();
		createComposite3();
		createComposite4();
	}

	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1() {

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginHeight = 0;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = GridData.FILL;
		// The gradient header is added before composite2 so the title sits above the detail
		// fields.
		composite1 = new Composite(composite, SWT.BORDER);
		composite1.setLayoutData(gridData);
		composite1.setLayout(gridLayout1);

		YCDScreenPanelUtils.addGradientPanelHeader(composite1,
				"Shipment_Details");

		createComposite2();

	}

	/**
	 * This method initializes composite2
	 * 
	 */
	private void createComposite2() {
		// composite22 spans all four columns, so the pick up date label, its value and the reship
		// link share the row below it.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 4;
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 5;
		gridLayout2.horizontalSpacing = 5;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		composite2 = new Composite(composite1, SWT.NONE);
		composite2.setLayoutData(gridData1);
		composite2.setLayout(gridLayout2);

		createComposite22();

		GridData gridData6 = new GridData();
		GridLayout gridLayout6 = new GridLayout();
		gridData6.horizontalAlignment = GridData.FILL;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridData6.verticalAlignment = GridData.FILL;

		GridData gridData111 = new GridData();
		gridData111.horizontalIndent = 0;
		gridData111.verticalAlignment = GridData.CENTER;
		GridData gridData101 = new GridData();
		gridData101.horizontalAlignment = GridData.FILL;
		gridData101.verticalAlignment = GridData.CENTER;

		lblRequestedShipDate = new Label(composite2, SWT.WRAP);
		lblRequestedShipDate.setText("Pick_Up_Date");
		lblRequestedShipDate.setLayoutData(gridData101);
		lblRequestedShipDate.setData("name", "lblRequestedShipDate");
		// The pick up date starts hidden. refreshLayout shows it only for PICK delivery.
		excludeField(lblRequestedShipDate, true);
		txtRequestedShipDate = new Text(composite2, SWT.NONE);
		txtRequestedShipDate.setEditable(false);
		excludeField(txtRequestedShipDate, true);
		txtRequestedShipDate.setLayoutData(gridData111);
		lnkReShip = new Link(composite2, SWT.NONE);
		lnkReShip.setText("Reship_Shipment");
		lnkReShip.setToolTipText(YRCPlatformUI.getString("Reship_Shipment"));
		// Hidden by default. The constructors re-show the link when the user holds either reship
		// permission.
		excludeField(lnkReShip, true);
		lnkReShip.setLayoutData(gridData6);

	}

	/**
	 * This method initializes composite22
	 * 
	 */
	private void createComposite22() {
		// Four columns, so the label and value pairs below flow two per row in creation order.
		// Excluding a pair moves every later pair up one slot, so changing the order here changes
		// which fields share a row.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 4;
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 5;
		gridLayout2.horizontalSpacing = 5;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.horizontalSpan = 4;
		composite22 = new Composite(composite2, SWT.NONE);
		composite22.setLayoutData(gridData1);
		composite22.setLayout(gridLayout2);

		GridData gridData5 = new GridData();
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.widthHint = 100;
		GridData gridData4 = new GridData();
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.widthHint = 80;
		GridData gridData2 = new GridData();
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 0;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData16 = new GridData();
		gridData16.horizontalIndent = 0;
		gridData16.verticalAlignment = GridData.CENTER;
		gridData16.widthHint = 80;
		GridData gridData17 = new GridData();
		gridData17.horizontalIndent = 0;
		gridData17.verticalAlignment = GridData.CENTER;
		gridData17.widthHint = 80;
		GridData gridData18 = new GridData();
		gridData18.verticalAlignment = GridData.CENTER;
		GridData gridData19 = new GridData();
		gridData19.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalIndent = 0;
		gridData9.verticalAlignment = GridData.CENTER;
		gridData9.widthHint = 80;
		GridData gridData8 = new GridData();
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData15 = new GridData();
		gridData15.verticalAlignment = GridData.CENTER;
		GridData gridData14 = new GridData();
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.verticalAlignment = GridData.CENTER;

		lblShipmentNo = new Label(composite22, SWT.NONE);
		lblShipmentNo.setText("Shipment_Num");
		lblShipmentNo.setLayoutData(gridData2);
		txtShipmentNo = new Text(composite22, SWT.WRAP);
		txtShipmentNo.setEditable(false);
		txtShipmentNo.setLayoutData(gridData3);
		lblStatus = new Label(composite22, SWT.NONE);
		lblStatus.setText("Status");
		lblStatus.setLayoutData(gridData4);
		txtStatus = new Text(composite22, SWT.WRAP);
		txtStatus.setEditable(false);
		txtStatus.setLayoutData(gridData5);
		lblCarrier = new Label(composite22, SWT.NONE);
		lblCarrier.setText("Carrier_Name");
		lblCarrier.setLayoutData(gridData18);
		// Carrier, ETA and the container count start hidden. refreshLayout reveals them for
		// inbound and transfer shipments, and the container count also for non-PICK deliveries.
		excludeField(lblCarrier, true);
		txtCarrier = new Text(composite22, SWT.WRAP);
		txtCarrier.setEditable(false);
		txtCarrier.setText("");
		txtCarrier.setLayoutData(gridData16);
		excludeField(txtCarrier, true);
		lblSeller = new Label(composite22, SWT.NONE);
		lblSeller.setText("Seller");
		lblSeller.setLayoutData(gridData10);
		txtSeller = new Text(composite22, SWT.NONE);
		txtSeller.setEditable(false);
		txtSeller.setText("");
		txtSeller.setLayoutData(gridData17);
		lblShipNode = new Label(composite22, SWT.NONE);
		lblShipNode.setText("Ship_node");
		lblShipNode.setLayoutData(gridData12);
		lnkShipNode = new Link(composite22, SWT.WRAP);
		lnkShipNode.setText("");

		lnkShipNode.setLayoutData(gridData13);
		lblETA = new Label(composite22, SWT.NONE);
		lblETA.setText("ETA");
		lblETA.setLayoutData(gridData19);
		excludeField(lblETA, true);
		txtETA = new Text(composite22, SWT.NONE);
		txtETA.setEditable(false);
		txtETA.setText("");
		txtETA.setLayoutData(gridData11);
		excludeField(txtETA, true);
		lblService = new Label(composite22, SWT.NONE);
		lblService.setText("Service");
		lblService.setLayoutData(gridData8);
		txtService = new Text(composite22, SWT.WRAP);
		txtService.setEditable(false);
		txtService.setLayoutData(gridData9);
		lblNoContainers = new Label(composite22, SWT.NONE);
		lblNoContainers.setText("No_Containers");
		lblNoContainers.setLayoutData(gridData14);
		excludeField(lblNoContainers, true);
		txtNoContainers = new Text(composite22, SWT.NONE);
		txtNoContainers.setEditable(false);
		txtNoContainers.setLayoutData(gridData15);
		excludeField(txtNoContainers, true);

	}

	/**
	 * Checks the same permissions as the constructors again before acting. It records the request
	 * and closes the shell, after which getReshipElem returns the behavior's reship element.
	 */
	public void reship() {
		if (YRCPlatformUI.hasPermission("ycdRCP0002") || YRCPlatformUI.hasPermission("SOPSOM0413")){
			isReshipNeeded = true;
			getRootPanel().getShell().close();
		}
	}

	/**
	 * This method initializes composite4
	 * 
	 */
	private void createComposite3() {

		// Builds the first address panel, composite4. It is titled Ship_From_Address for inbound
		// and transfer document types and Bill_To_Address otherwise. Only the editor-input
		// constructor sets documentType before this runs.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.marginHeight = 0;

		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.horizontalSpan = 1;
		gridData16.verticalAlignment = GridData.FILL;
		composite4 = new Composite(composite, SWT.BORDER);

		composite4.setLayoutData(gridData16);
		composite4.setLayout(gridLayout4);
		if (YRCPlatformUI.equals(documentType, YCDApplicationContext
				.getInstance().getInboundOrderDocumentType())
				|| YRCPlatformUI.equals(documentType,
						YCDApplicationContext.getInstance()
								.getTransferOrderDocumentType())) {
			YCDScreenPanelUtils.addGradientPanelHeader(composite4,
					"Ship_From_Address");
		} else {
			YCDScreenPanelUtils.addGradientPanelHeader(composite4,
					"Bill_To_Address");
		}
		createPnlBillToAddress();
	}

	/**
	 * This method initializes composite3
	 * 
	 */
	private void createComposite4() {

		// Builds the ship-to address panel, composite3, which takes the last header column.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;

		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.horizontalSpan = 1;
		gridData16.verticalAlignment = GridData.FILL;
		composite3 = new Composite(composite, SWT.BORDER);

		composite3.setLayoutData(gridData16);
		composite3.setLayout(gridLayout3);

		YCDScreenPanelUtils.addGradientPanelHeader(composite3, "Ship_To_Address");

		createAddressPanel();
	}

	private void createPnlBillToAddress() {

		GridLayout gridLayout19 = new GridLayout();
		gridLayout19.numColumns = 1;
		gridLayout19.horizontalSpacing = 0;
		gridLayout19.marginWidth = 0;
		gridLayout19.verticalSpacing = 0;
		gridLayout19.marginHeight = 0;

		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.grabExcessVerticalSpace = true;
		gridData19.verticalAlignment = GridData.FILL;
		pnlBillToAddress = new YCDCommonAddress(composite4, SWT.NONE);
		pnlBillToAddress.setLayoutData(gridData19);
		pnlBillToAddress.setLayout(gridLayout19);
		pnlBillToAddress.setData("name", "pnlBillToAddress");

	}

	Composite getPnlBillToAddress() {
		return pnlBillToAddress;
	}

	/**
	 * Loads the address element into the bill-to or ship-from panel, then relayouts the whole
	 * screen because the panel's height may change.
	 */
	public void setmodelForBillToAddress(Element billToAddressElem) {

		pnlBillToAddress.setModelForAddress(billToAddressElem, false);
		pnlRoot.layout(true, true);
		return;
	}

	private void createAddressPanel() {
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.numColumns = 1;
		gridLayout9.horizontalSpacing = 0;
		gridLayout9.marginWidth = 0;
		gridLayout9.verticalSpacing = 0;
		gridLayout9.marginHeight = 0;

		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.grabExcessVerticalSpace = true;
		gridData19.verticalAlignment = GridData.FILL;
		addressPnl = new YCDCommonAddress(composite3, SWT.NONE);
		addressPnl.setLayoutData(gridData19);
		addressPnl.setLayout(gridLayout9);
		addressPnl.setData("name", "addressPnl");
	}

	/**
	 * This method initializes scrolledComposite
	 * 
	 */
	private void createScrolledComposite() {
		// Both expand flags make composite5 fill the viewport. Scrollbars appear only once
		// refreshandResizeContainer sets a minimum size larger than the visible area.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 1;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.grabExcessVerticalSpace = true;
		gridData22.horizontalSpan = 3;
		gridData22.verticalAlignment = GridData.FILL;
		scrolledComposite = new ScrolledComposite(composite7,
				SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setLayoutData(gridData22);

		// composite5 has to exist before it can be set as the scrolled content.
		createComposite5();
		scrolledComposite.setLayout(gridLayout4);
		scrolledComposite.setContent(composite5);

	}

	/**
	 * This method initializes composite5
	 * 
	 */
	private void createComposite5() {
		// composite5 stacks its children in one column. The shipment lines component is always its
		// first child, and container panels are appended after it.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginHeight = 0;
		gridLayout5.numColumns = 1;
		gridLayout5.verticalSpacing = 0;
		gridLayout5.marginWidth = 0;
		composite5 = new Composite(scrolledComposite, SWT.LEFT);
		composite5.setLayout(gridLayout5);

		createShipmentLinesComposite();

	}

	/**
	 * This method initializes composite6
	 * 
	 */
	private void createComposite6() {
		// Right-aligns the close button row under the root panel. The button is fixed at 25 pixels
		// high.
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = GridData.END;
		gridData26.grabExcessHorizontalSpace = true;
		gridData26.verticalAlignment = GridData.FILL;
		GridData gridData25 = new GridData();
		gridData25.heightHint = 25;

		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 0;
		gridLayout6.numColumns = 2;
		gridLayout6.marginWidth = 0;

		composite6 = new Composite(getRootPanel(), SWT.NONE);
		composite6.setLayout(gridLayout6);
		composite6.setLayoutData(gridData26);
		composite6.setData("yrc:customType", "TaskComposite");
		button = new Button(composite6, SWT.NONE);
		button.setText("Btn_Close");
		button.setLayoutData(gridData25);
	}

	/**
	 * This method initializes composite7
	 * 
	 */
	private void createComposite7() {
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.verticalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.horizontalSpacing = 0;
		GridData gridData31 = new GridData();
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.verticalAlignment = GridData.FILL;
		gridData31.horizontalSpan = 1;
		gridData31.grabExcessVerticalSpace = true;
		composite7 = new Composite(getRootPanel(), SWT.NONE);
		composite7.setLayoutData(gridData31);
		composite7.setLayout(gridLayout7);
		createScrolledComposite();
	}

	/**
	 * Each call appends a new container panel below the existing children of composite5, all
	 * sharing dynGridData. dynContainer keeps only the most recent panel. Call
	 * refreshandResizeContainer afterwards to resize the scrolling area.
	 */
	public void createContainer(Element containerElem,Element orderElement,Element uomElem) {
		dynContainer = new YCDShipmentDetailsContainerPnl(composite5,
				SWT.NONE, containerElem, uomElem, orderElement);
		dynContainer.setLayoutData(dynGridData);
		dynContainer.setData("name", "dynContainer");
	}

	/**
	 * Sizes the lines component against the container panels, then sets the scroll minimum. With n
	 * children, the lines height becomes the current height minus 100 times (n - 1), clamped to
	 * between 100 and 400. For example, a height of 600 with 3 children gives 600 - 200 = 400 and
	 * stays 400. A height of 250 with 3 children gives 50, which is raised to 100. A height of 900
	 * with 2 children gives 800, which is cut to 400.
	 */
	public void refreshandResizeContainer() {

		// Lays out first so that getBounds reflects the current content before the arithmetic.
		composite5.layout(true, true);
		Control[] childIterator = composite5.getChildren();
		int noOfChildren = childIterator.length;
		Rectangle rect = ShipmentLineComp.getBounds();
		int dynamicHeight = dynGridData.heightHint;
		int shipmentLineDetailsHeight = rect.height
				- (dynamicHeight * (noOfChildren - 1));
		if (shipmentLineDetailsHeight < dynamicHeight) { // Minimum Size only
															// if container
															// details or
															// shipment lines
															// table is not more
															// than one
			shipmentLineDetailsHeight = dynamicHeight;
		} else if (shipmentLineDetailsHeight > 4 * dynamicHeight) { // Maximum
																	// Size, if
																	// there more
																	// than 4
																	// containers
																	// or
																	// packages
			shipmentLineDetailsHeight = 4 * dynamicHeight;
		}
		ShipmentLineComp.setBounds(rect.x, rect.y, rect.width,
				shipmentLineDetailsHeight);

		// Sums the child heights after the lines component is resized, adding a 5 pixel gap for
		// each child. For example, lines at 400 plus two containers at 100 gives 405 + 105 + 105 =
		// 615, the scroll minimum height. The width minimum is fixed at 500.
		int H = 0;
		for (int k = 0; k < noOfChildren; k++) {
			H = H + childIterator[k].getBounds().height + 5;
		}
		scrolledComposite.setMinSize(500, H);
		scrolledComposite.getParent().layout(true, true);

	}

	/**
	 * Hides the link and relayouts only its parent row, so the pick up date fields close the gap.
	 */
	public void hideReshipLink() {
		excludeField(lnkReShip, true);
		lnkReShip.getParent().layout(true, true);

	}

	/**
	 * Returns null unless reship() ran, so a plain close yields no reship request.
	 */
	public Element getReshipElem() {

		if (isReshipNeeded)
			return myBehavior.getReshipElem();

		return null;
	}

	/**
	 * Shows the database-localized status and relayouts only composite22, which is enough for a
	 * changed text width.
	 */
	public void showShipmentStatus(String status) {
		txtStatus.setText(YRCPlatformUI.getDBString(status));
		txtStatus.getParent().layout(true);
	}

	/**
	 * Forwards only the shipment, unit of measure and order elements to the lines component.
	 */
	public void showshipmentLines(Element shipmentElem,
			Object inputObject, String shipmentKey,Element orderElement,Element uomElem) {
	
		ShipmentLineComp.setShipmentLines(shipmentElem,
				uomElem,orderElement);
	}

	/**
	 * This method initializes ShipmentLineComp
	 * 
	 */
	private void createShipmentLinesComposite() {
		// Fills and grabs both directions inside composite5. refreshandResizeContainer later
		// overrides its height with explicit bounds.
		GridData gridData31 = new GridData();
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.verticalAlignment = GridData.FILL;
		gridData31.grabExcessVerticalSpace = true;
		ShipmentLineComp = new YCDShipmentDetailsShipmentLines(composite5,
				SWT.NONE, enterpriseCode);
		ShipmentLineComp.setLayoutData(gridData31);
		ShipmentLineComp.setData("name", "ShipmentLineComp");
	}

	/**
	 * Wrapping the store in an anchor makes the link clickable, so it triggers the ship node
	 * action bound in setBindingForComponents. The tooltip shows the store without the anchor
	 * markup.
	 */
	void setStore(String store) {
		lnkShipNode.setText(" <a>" + store + "</a>");

		lnkShipNode.setToolTipText(store);
	}

	// Showing only the Shipnode
	void setShipNode(String shipNode) {
		// No anchor is added, so nothing can be clicked. The leading space matches setStore's
		// spacing.
		lnkShipNode.setText(" " + shipNode);
		lnkShipNode.setData("yrc:customType", "Text");
	}

	Composite getPrimaryInfoContainer() {
		return composite2;
	}

	public void setmodelForAddress(Element addressElem) {

		addressPnl.setModelForAddress(addressElem, false);
		pnlRoot.layout(true, true);
	}

	public YCDShipmentDetailsBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Name-based variant used by refreshLayout. It returns without change when the behavior is
	 * void, or when the behavior reports the named control as an extended control that is hidden.
	 * In the second case a call to show the control cannot bring it back.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		if (YRCPlatformUI.isVoid(myBehavior))
			return;
		if (myBehavior.isExtendedControlHidden(ctrlName))
			return;

		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			// A control without layout data gets a new GridData, so the exclude flag has somewhere
			// to live.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);

			// Setting exclude on GridData or RowData makes the layout reserve no space. For any
			// other layout data type only visibility changes, and the control keeps its cell.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = (exclude);
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = (exclude);
			}
			// Setting the layout data again after changing it marks the control's layout as
			// changed for the next layout pass.
			ctrl.setLayoutData(obj);
		}
	}

	/**
	 * Same rules as the name-based variant, applied directly to a control. It needs no behavior,
	 * so the constructors and widget builders can call it before myBehavior exists. A null control
	 * is ignored.
	 */
	void excludeField(Control ctrl, boolean exclude) {
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = (exclude);
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = (exclude);
			}
			ctrl.setLayoutData(obj);
		}
	}

}
