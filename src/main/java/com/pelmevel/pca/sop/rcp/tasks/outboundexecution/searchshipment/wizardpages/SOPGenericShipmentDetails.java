/*
 * Builds and binds a read-only shipment details page. The page shows header fields, bill-to and
 * customer or node address panels, a table of shipment lines with totals, and a Back button. The
 * constructor first builds the widget tree, then attaches binding definitions to the widgets, then
 * creates the behavior object, so every widget exists before a binding is stored on it. The
 * binding definitions map each widget to a path under the nmspShipmentDetails_Output namespace.
 * The address panels are added later by callers through createBillToAddress and
 * createCustomerAddress, once they have the address element.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions.SOPOBEShipmentSearchPreviousAction;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPCommonAddressPanel;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPCustomerInformation;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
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
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPGenericShipmentDetails extends Composite implements
		IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails"; //$NON-NLS-1$
	/**
	 * Set through setWizBehavior and read by createCustomerAddress when it updates the address
	 * panel header, so it must be set before that method runs.
	 */
	private YRCWizardBehavior wizBehavior;
	private String strHeader = null;
	/**
	 * Assigned last in the constructor; the line price label providers read this field each time
	 * they are asked for text, not when they are created.
	 */
	SOPGenericShipmentDetailsBehavior genericShipmentDetailsBehavior = null;
	private Label lblShipNo = null;
	private Text txtShipStatus = null;
	private Text txtDelDate = null;
	private Text txtScacAndService = null;
	private Label lblDelDate = null;
	private Text txtShipNo = null;
	private Label lblOrderNo = null;
	private Label lblShipStatus = null;
	private Text txtOrderNo = null;
	private Label lblSCAC = null;
	private Composite pnlRoot = null;
	private Composite pnlTableHolder = null;
	private Table tblItemDetails = null;
	private Composite pnlShowTotal = null;
	private Text txtTotalPrice = null;
	private Text txtTotalCharges = null;
	private Text txtTotalTaxes = null;
	private Label lblTotalCharges = null;
	private Label lblTotalTaxes = null;
	private Label lblTotalPrice = null;
	private Composite pnlBtnsHolder = null;
	private Button btnBack = null;
	private Composite pnlDetails = null;
	private Composite pnlDtls = null;
	private Composite pnlShipmentDtls = null;
	private Composite pnlShipToDtls = null;
	/**
	 * Holds whichever address panel was created most recently, by either createBillToAddress or
	 * createCustomerAddress.
	 */
	private SOPCommonAddressPanel addressPanel = null;
	private SOPCustomerInformation cstInfo = null;
	private Composite pnlShipNodeDtls = null;
	private Label lblBolNo = null;
	private Text txtBolNo = null;
	private Label lblManifestNo = null;
	private Text txtManifestNo = null;
	private Label lblDocType;
	private Text txtDocType;
	private Composite pnlShipmentDtlsHeader;

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {

		return pnlRoot;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied for this page.
		return null;
	}

	@Override
	public String getHelpId() {
		// No help id is supplied for this page.
		return null;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Order matters: initialize creates every Text, Table and Button that
	 * setBindingForSearchDetails calls setData on, so swapping these calls would throw a
	 * NullPointerException.
	 */
	public SOPGenericShipmentDetails(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		genericShipmentDetailsBehavior = new SOPGenericShipmentDetailsBehavior(
				this, FORM_ID);
	}

	private void initialize() {
		createRootComposite();
		// FillLayout makes pnlRoot, the only child, cover the whole composite.
		setLayout(new FillLayout());
		// Starting size in pixels; the table columns alone total 150+100+100+50+100+180 = 680
		// pixels, so the table can be wider than this starting width.
		this.setSize(new Point(627, 629));
	}

	/**
	 * Open the shipping search editor
	 * 
	 */
	public void openShipmentSearchPage() {

		// Build the editor input
		Element elemSelectedItem = YRCXmlUtils
				.createFromString(
						"<ShipmentSearch></ShipmentSearch>").getDocumentElement(); //$NON-NLS-1$
		// Opens the shipment search editor by its id, passing the empty ShipmentSearch element as
		// input with ShipmentNo as its key attribute.
		YRCPlatformUI
				.openEditor(
						"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors.SOPOBEShipmentSearchEditor", //$NON-NLS-1$
						new YRCEditorInput(elemSelectedItem, new String[] { "ShipmentNo" }, //$NON-NLS-1$
								"")); //$NON-NLS-1$
	}

	private void setBindingForComponents() {

		setBindingForSearchDetails();
	}

	/**
	 * Adds an address panel built from eleInfoElem under the bill-to header in the middle column,
	 * with one column, no margins, and filling its cell both ways. Unlike createCustomerAddress it
	 * does not re-layout pnlRoot, so the panel is positioned only at the next layout pass.
	 */
	public void createBillToAddress(Element eleInfoElem) {

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// Overwrites any earlier addressPanel reference; the earlier panel stays in its parent.
		addressPanel = new SOPCommonAddressPanel(pnlShipToDtls, SWT.NONE, "",
				eleInfoElem, false);
		addressPanel.setLayout(gridLayout);
		addressPanel.setLayoutData(gridData);

	}

	/**
	 * Creates the address panel in the right column only when strDocType equals 0001 or 0006,
	 * ignoring case, and renames that column's header to match. A null strDocType throws on
	 * equalsIgnoreCase. For any other code no panel is created, and the layout calls below act on
	 * whatever addressPanel already holds.
	 */
	public void createCustomerAddress(Element eleInfoElem, String strDocType) {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		// For 0001 the header lblPanelHeader4 is set to the customer address text, the same key it
		// was created with.
		if (strDocType.equalsIgnoreCase("0001")) {
			addressPanel = new SOPCommonAddressPanel(pnlShipNodeDtls, SWT.NONE,
					"", eleInfoElem, false);
			SOPUIUtil.updatePanelHeader(
					YRCPlatformUI
							.getString("OSC_Details_Panel_Header_CustomerAddress"),
					"lblPanelHeader4"/* id for label */, getWizardBehavior());

		} else if (strDocType.equalsIgnoreCase("0006")) {
			// For 0006 the same header label is relabelled as the receiving node.
			addressPanel = new SOPCommonAddressPanel(pnlShipNodeDtls, SWT.NONE,
					"", eleInfoElem, false);
			SOPUIUtil.updatePanelHeader(
					YRCPlatformUI
							.getString("OSC_Details_Panel_Header_ReceivingNode"),
					"lblPanelHeader4"/* id for label */, getWizardBehavior());

		}
		addressPanel.setLayout(gridLayout);
		addressPanel.setLayoutData(gridData);
		// Re-lays out the whole tree, so the newly added panel gets a size and position right
		// away.
		pnlRoot.layout(true, true);
	}

	/*
	 * Bindings for the different widgets.
	 */
	private void setBindingForSearchDetails() {
		// Each widget gets its own binding object, stored under the key the framework reads for
		// text bindings. The source path selects an attribute of the Shipment element in the
		// output namespace.
		YRCTextBindingData txtBinding = new YRCTextBindingData();

		// Shipment Details section
		txtBinding.setName("txtShipNo");
		txtBinding
				.setSourceBinding("nmspShipmentDetails_Output:Shipment/@ShipmentNo");
		txtShipNo.setData("YRCTextBindingDefination", txtBinding);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtOrderNo");
		txtBinding
				.setSourceBinding("nmspShipmentDetails_Output:Shipment/@OrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", txtBinding);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtShipStatus");
		txtBinding
				.setSourceBinding("nmspShipmentDetails_Output:Shipment/Status/@Description");
		txtShipStatus.setData("YRCTextBindingDefination", txtBinding);
		// setDBLocalized is called after setData on the same object reference that was stored on
		// the widget.
		txtBinding.setDBLocalized(true);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtDelDate");
		txtBinding
				.setSourceBinding("nmspShipmentDetails_Output:Shipment/@RequestedShipmentDate");
		txtDelDate.setData("YRCTextBindingDefination", txtBinding);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtScacAndService");
		txtBinding
				.setSourceBinding("nmspShipmentDetails_Output:Shipment/@ScacAndService");
		txtScacAndService.setData("YRCTextBindingDefination", txtBinding);
		txtBinding.setDBLocalized(true);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtBolNo");
		txtBinding.setSourceBinding("nmspShipmentDetails_Output:Shipment/@BolNo");
		txtBolNo.setData("YRCTextBindingDefination", txtBinding);
		txtBinding.setDBLocalized(true);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtManifestNo");
		txtBinding
				.setSourceBinding("nmspShipmentDetails_Output:Shipment/@ManifestNo");
		txtManifestNo.setData("YRCTextBindingDefination", txtBinding);
		txtBinding.setDBLocalized(true);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtDocType");
		txtBinding
				.setSourceBinding("nmspShipmentDetails_Output:Shipment/@DocTypeString");
		txtDocType.setData("YRCTextBindingDefination", txtBinding);

		// Totals
		// Show total section
		txtBinding = new YRCTextBindingData();
		// The three totals bindings are the only text bindings marked dynamic.
		txtBinding.setName("txtTotalPrice");
		txtBinding
				.setSourceBinding("nmspShipmentDetails_Output:Shipment/@TotalPrice");
		txtBinding.setDynamic(true);
		txtTotalPrice.setData("YRCTextBindingDefination", txtBinding);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtTotalCharges");
		txtBinding
				.setSourceBinding("nmspShipmentDetails_Output:Shipment/@TotalCharges");
		txtBinding.setDynamic(true);
		txtTotalCharges.setData("YRCTextBindingDefination", txtBinding);

		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtTotalTaxes");
		txtBinding
				.setSourceBinding("nmspShipmentDetails_Output:Shipment/@TotalTaxes");
		txtBinding.setDynamic(true);
		txtTotalTaxes.setData("YRCTextBindingDefination", txtBinding);

		// Table
		YRCTableBindingData tblBinding = new YRCTableBindingData();
		// The array length comes from the columns createTable built. Indexes 0 to 5 below assume
		// there are at least six columns and that their order matches; with fewer columns this
		// throws ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblItemDetails
				.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		// Each column's attribute path is relative to the row element, a single ShipmentLine
		// selected by the table's source binding.
		clm[0].setAttributeBinding("@ItemID");
		clm[0].setColumnBinding("OSC_Details_tblColumnItemId");
		clm[0].setMovable(false);
		clm[0].setSortReqd(true);
		clm[0].setName("clmItemId");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@ItemDesc");
		clm[1].setColumnBinding("OSC_Details_tblColumnDescription");
		clm[1].setMovable(false);
		clm[1].setSortReqd(true);
		clm[1].setName("clmItemDesc");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@ActualQuantity");
		clm[2].setColumnBinding("OSC_Details_tblColumnQuantity");
		clm[2].setMovable(false);
		clm[2].setSortReqd(true);
		clm[2].setName("clmItemQuantity");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@UnitOfMeasure");
		clm[3].setColumnBinding("OSC_Details_tblColumnQuantityUOM");
		clm[3].setMovable(false);
		clm[3].setSortReqd(true);
		clm[3].setName("clmItemUOM");

		clm[4] = new YRCTblClmBindingData();
		// The path walks from the shipment line to its OrderLine's LinePriceInfo; the label
		// provider below supplies the displayed text.
		clm[4].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		clm[4].setColumnBinding("OSC_Details_tblColumnUnitPrice");
		clm[4].setMovable(false);
		clm[4].setSortReqd(true);
		clm[4].setName("clmItemUnitPrice");
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {

				// The row element is passed to the behavior, which returns the formatted unit
				// price.
				return genericShipmentDetailsBehavior.formatLinePrice(element);
			}
		});

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("OrderLine/LinePriceInfo/@LineTotal");
		clm[5].setColumnBinding("OSC_Details_tblColumnLinePrice");
		clm[5].setMovable(false);
		clm[5].setSortReqd(true);
		clm[5].setName("clmItemLinePrice");
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {

				// The row element is passed to the behavior, which returns the formatted line
				// total.
				return genericShipmentDetailsBehavior.formatLineTotal(element);
			}
		});

		tblBinding.setColorProvider(new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				// The same theme is returned for every row and column index, so all cells are
				// styled as non-editable.
				return "NonEditableCell";
			}
		});
		tblBinding.setTblClmBindings(clm);
		tblBinding.setSortRequired(true);
		tblBinding.setFilterReqd(true);
		tblBinding.setKeyNavigationRequired(true);
		tblBinding
				.setSourceBinding("nmspShipmentDetails_Output:Shipment/ShipmentLines/ShipmentLine");
		tblBinding.setName("tblItemDetails");
		tblItemDetails.setData("YRCTableBindingDefination", tblBinding);

		// Button
		YRCButtonBindingData btnBinding = new YRCButtonBindingData();
		btnBinding
				.setActionId(SOPOBEShipmentSearchPreviousAction.ACTION_ID);
		btnBinding.setName("btnBack");
		btnBack.setData("YRCButtonBindingDefination", btnBinding);
	}

	/*
	 * This method initializes pnlRoot
	 */
	private void createRootComposite() {

		// pnlRoot uses a one-column GridLayout, so its children stack in creation order. The
		// header row panel comes first, the lines and totals panel second, and the buttons panel
		// last.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		// Must run after pnlRoot is assigned, because createPnlDtls parents its panel on
		// getRootPanel().
		createPnlDtls();
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$

		SOPUIUtil.fillPanel(pnlRoot);

		createDetailsPanel();

		createButtonsPanel();
	}

	private void createShipmentLinesSection() {
		GridData headerLayoutData = new GridData();
		headerLayoutData.horizontalAlignment = GridData.FILL;
		headerLayoutData.grabExcessHorizontalSpace = true;
		headerLayoutData.grabExcessVerticalSpace = true;
		headerLayoutData.verticalAlignment = GridData.FILL;

		GridLayout headerLayout = new GridLayout();
		headerLayout.marginWidth = 1;
		headerLayout.marginHeight = 1;
		headerLayout.verticalSpacing = 0;

		// Puts a one-column header above the table, and it must be added before createTable. Under
		// pnlDetails's one-column grid, the header therefore sits above the table.
		SOPUIUtil.addPanelHeader(pnlDetails,
				"OSC_Details_Panel_Header_ShipmentLines", "lblHeader2", "",
				1);
		createTable();
	}

	/*
	 * This method initializes tblItemDetails
	 */
	private void createTable() {

		GridData gridData27 = new GridData();
		gridData27.horizontalAlignment = GridData.FILL;
		gridData27.grabExcessHorizontalSpace = true;
		gridData27.grabExcessVerticalSpace = true;
		gridData27.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row when a line is selected. The GridData lets the
		// table take all spare space in pnlDetails, both ways.
		tblItemDetails = new Table(pnlDetails, SWT.FULL_SELECTION);
		tblItemDetails.setHeaderVisible(true);
		tblItemDetails.setLayoutData(gridData27);
		tblItemDetails.setLinesVisible(true);

		// Six columns are created in the order the binding array expects: item id, description,
		// quantity, unit of measure, unit price, line price. The numeric ones are right-aligned.
		TableColumn clmItemId = new TableColumn(tblItemDetails, SWT.NONE);
		clmItemId.setWidth(150);
		clmItemId.setResizable(true);

		TableColumn clmItemDesc = new TableColumn(tblItemDetails, SWT.NONE);
		clmItemDesc.setWidth(100);
		clmItemDesc.setResizable(true);

		TableColumn clmItemQuantity = new TableColumn(tblItemDetails, SWT.NONE);
		clmItemQuantity.setWidth(100);
		clmItemQuantity.setResizable(true);
		clmItemQuantity.setAlignment(SWT.RIGHT);

		TableColumn clmItemUOM = new TableColumn(tblItemDetails, SWT.NONE);
		clmItemUOM.setWidth(50);
		clmItemUOM.setResizable(true);

		TableColumn clmItemUnitPrice = new TableColumn(tblItemDetails, SWT.NONE);
		clmItemUnitPrice.setWidth(100);
		clmItemUnitPrice.setResizable(true);
		clmItemUnitPrice.setAlignment(SWT.RIGHT);

		TableColumn clmItemLinePrice = new TableColumn(tblItemDetails, SWT.NONE);
		clmItemLinePrice.setWidth(180);
		clmItemLinePrice.setResizable(true);
		clmItemLinePrice.setAlignment(SWT.RIGHT);

	}

	/**
	 * Builds a two-column grid of label and value pairs for price, charges and taxes, one pair per
	 * row, placed after the table in pnlDetails. The panel is aligned to the END of the row and
	 * does not grab width, so it hugs the right edge.
	 */
	private void createTotalsPanel() {
		GridData taxesLayoutData = new GridData();
		taxesLayoutData.horizontalAlignment = GridData.FILL;
		taxesLayoutData.verticalAlignment = GridData.CENTER;

		GridData chargesLayoutData = new GridData();
		chargesLayoutData.horizontalAlignment = GridData.FILL;
		chargesLayoutData.verticalAlignment = GridData.CENTER;

		GridData priceLayoutData = new GridData();
		priceLayoutData.horizontalAlignment = GridData.FILL;
		// Only the price value grabs extra width. Because the two-column grid shares column widths
		// across rows, all three value fields get the same width.
		priceLayoutData.grabExcessHorizontalSpace = true;
		priceLayoutData.verticalAlignment = GridData.CENTER;

		GridData panelLayoutData = new GridData();
		panelLayoutData.horizontalAlignment = GridData.END;
		panelLayoutData.grabExcessHorizontalSpace = false;
		panelLayoutData.verticalAlignment = GridData.CENTER;

		GridLayout showTotalLayout = new GridLayout();
		showTotalLayout.numColumns = 2;
		showTotalLayout.makeColumnsEqualWidth = false;
		showTotalLayout.marginWidth = 1;
		showTotalLayout.marginHeight = 1;
		showTotalLayout.horizontalSpacing = 5;

		// This is to add Total Panel
		pnlShowTotal = new Composite(pnlDetails, SWT.NONE);
		pnlShowTotal.setLayout(showTotalLayout);
		pnlShowTotal.setLayoutData(panelLayoutData);
		pnlShowTotal.setData("name", "pnlShowTotal"); //$NON-NLS-1$

		lblTotalPrice = new Label(pnlShowTotal, SWT.NONE);
		// The label text is set to a key string; the values come from the totals bindings.
		lblTotalPrice.setText("OSC_Details_lblTotalPrice");
		lblTotalPrice.setData("name", "lblTotalPrice"); //$NON-NLS-1$
		txtTotalPrice = new Text(pnlShowTotal, SWT.RIGHT);
		txtTotalPrice.setLayoutData(priceLayoutData);

		lblTotalCharges = new Label(pnlShowTotal, SWT.NONE);
		lblTotalCharges.setText("OSC_Details_lblTotalCharges");
		lblTotalCharges.setData("name", "lblTotalCharges"); //$NON-NLS-1$
		txtTotalCharges = new Text(pnlShowTotal, SWT.RIGHT);
		txtTotalCharges.setLayoutData(chargesLayoutData);

		lblTotalTaxes = new Label(pnlShowTotal, SWT.NONE);
		lblTotalTaxes.setText("OSC_Details_lblTotalTaxes");
		lblTotalTaxes.setData("name", "lblTotalTaxes"); //$NON-NLS-1$
		txtTotalTaxes = new Text(pnlShowTotal, SWT.RIGHT);
		txtTotalTaxes.setLayoutData(taxesLayoutData);

	}

	/*
	 * This method initializes pnlBtnsHolder
	 */
	private void createButtonsPanel() {

		GridData btnsLayoutData = new GridData();
		btnsLayoutData.horizontalAlignment = GridData.END;
		btnsLayoutData.grabExcessHorizontalSpace = true;
		btnsLayoutData.verticalAlignment = GridData.CENTER;
		// exclude makes GridLayout skip this panel, so it gets no space in the layout and no size
		// or position from it.
		btnsLayoutData.exclude = true;

		pnlBtnsHolder = new Composite(pnlRoot, SWT.NONE);
		// Marks the panel and button with the yrc:customType value TaskComposite.
		pnlBtnsHolder.setData("yrc:customType", "TaskComposite");
		pnlBtnsHolder.setLayout(new RowLayout());
		pnlBtnsHolder.setLayoutData(btnsLayoutData);
		pnlBtnsHolder.setData("name", "pnlBtnsHolder"); //$NON-NLS-1$

		btnBack = new Button(pnlBtnsHolder, SWT.NONE);
		btnBack.setData("yrc:customType", "TaskComposite");
		btnBack.setText("OSC_Details_btnPrevious");
		btnBack.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Selecting Back fires the previous-page action by its id.
				YRCPlatformUI
						.fireAction(SOPOBEShipmentSearchPreviousAction.ACTION_ID);
			}
		});
	}

	/*
	 * This method initializes pnlDetails
	 */
	private void createDetailsPanel() {

		GridLayout detailsLayout = new GridLayout();
		detailsLayout.marginWidth = 1;
		detailsLayout.marginHeight = 1;
		detailsLayout.verticalSpacing = 2;

		GridData detailsLayoutData = new GridData();
		detailsLayoutData.horizontalAlignment = GridData.FILL;
		detailsLayoutData.grabExcessHorizontalSpace = true;
		detailsLayoutData.grabExcessVerticalSpace = true;
		detailsLayoutData.verticalAlignment = GridData.FILL;

		// Parented on pnlRoot after the header row panel, so it sits below it.
		pnlDetails = new Composite(getRootPanel(), SWT.NONE);

		// Shipment Lines
		createShipmentLinesSection();
		// The layout is set after the children are created; that is harmless because nothing is
		// laid out until the next layout pass. The default one-column GridLayout stacks header,
		// table and totals.
		pnlDetails.setLayoutData(detailsLayoutData);
		pnlDetails.setLayout(detailsLayout);
		pnlDetails.setData("name", "pnlDetails"); //$NON-NLS-1$

		// Totals Panel
		createTotalsPanel();

	}

	public SOPGenericShipmentDetailsBehavior getPageBehavior() {

		return genericShipmentDetailsBehavior;
	}

	public String getShipmentNo() {
		// Returns whatever the shipment number field currently shows, which is empty until the
		// binding fills it.
		return txtShipNo.getText();
	}

	/**
	 * Prints the pick ticket of the selected shipment
	 */
	public void doPrintAction() {
		// Prints only when the behavior reports a selected shipment that is not void. Otherwise it
		// shows an error dialog and calls no service.
		if (!YRCPlatformUI.isVoid(genericShipmentDetailsBehavior
				.getSelectedShipment())) {
			genericShipmentDetailsBehavior.callPrintService(genericShipmentDetailsBehavior
					.getSelectedShipment());
		} else {
			YRCPlatformUI.showError("ERROR", "Print_Pick_Ticket_Error_Msg");
		}

	}

	/**
	 * This method initializes pnlDtls
	 * 
	 */
	private void createPnlDtls() {
		// Three equal-width columns hold the shipment details, bill-to and customer or node
		// panels, left to right in creation order.
		GridLayout dtlsLayout = new GridLayout();
		dtlsLayout.numColumns = 3;
		dtlsLayout.marginHeight = 0;
		dtlsLayout.makeColumnsEqualWidth = true;
		dtlsLayout.marginWidth = 0;

		GridData dtlsLayoutData = new GridData();
		dtlsLayoutData.horizontalAlignment = GridData.FILL;
		dtlsLayoutData.grabExcessHorizontalSpace = true;
		dtlsLayoutData.verticalAlignment = GridData.CENTER;

		pnlDtls = new Composite(getRootPanel(), SWT.NONE);
		// Called before the layout is set but after pnlDtls is assigned, which the child panel
		// needs as its parent.
		createPnlShipmentDtls();
		pnlDtls.setLayoutData(dtlsLayoutData);
		pnlDtls.setLayout(dtlsLayout);
		pnlDtls.setData("name", "pnlDtls"); //$NON-NLS-1$
		pnlDtls.setData("yrc:customType", "TaskComposite");
		// This method Creates Ship To Composite
		createPnlShipToDtls();
		// This method creates Shipment Node
		createPnlShipNodeDtls();

	}

	/**
	 * This method initializes pnlShipmentDtls
	 * 
	 */
	private void createPnlShipmentDtls() {
		GridLayout shipmentLayout = new GridLayout();
		// Two columns pair each label with its value; the header spans both columns.
		shipmentLayout.numColumns = 2;
		shipmentLayout.marginHeight = 1;
		shipmentLayout.marginWidth = 5;
		shipmentLayout.verticalSpacing = 5;

		GridData shipmentLayoutData = new GridData();
		shipmentLayoutData.horizontalAlignment = GridData.FILL;
		shipmentLayoutData.grabExcessHorizontalSpace = true;
		shipmentLayoutData.grabExcessVerticalSpace = true;
		shipmentLayoutData.verticalAlignment = GridData.FILL;

		pnlShipmentDtls = new Composite(pnlDtls, SWT.NONE);
		pnlShipmentDtls.setLayoutData(shipmentLayoutData);
		pnlShipmentDtls.setLayout(shipmentLayout);
		pnlShipmentDtls.setData("name", "pnlShipmentDtls"); //$NON-NLS-1$

		// Header for Shipment Details
		SOPUIUtil.addPanelHeader(pnlShipmentDtls,
				"OSC_Details_PanelHeader_ShipmentDetails", "lblPanelHeader1",
				"", 2);

		lblShipNo = new Label(pnlShipmentDtls, SWT.NONE);
		lblShipNo.setText("OSC_Details_lblShipmentNo");
		lblShipNo.setData("name", "lblShipNo"); //$NON-NLS-1$
		txtShipNo = new Text(pnlShipmentDtls, SWT.NONE);
		txtShipNo.setEditable(false);

		lblOrderNo = new Label(pnlShipmentDtls, SWT.NONE);
		lblOrderNo.setText("OSC_Details_lblOrderNo");
		lblOrderNo.setData("name", "lblOrderNo"); //$NON-NLS-1$
		txtOrderNo = new Text(pnlShipmentDtls, SWT.NONE);
		txtOrderNo.setEditable(false);

		lblShipStatus = new Label(pnlShipmentDtls, SWT.NONE);
		lblShipStatus.setText("OSC_Details_lblShipmentStatus");
		lblShipStatus.setData("name", "lblShipStatus"); //$NON-NLS-1$
		txtShipStatus = new Text(pnlShipmentDtls, SWT.NONE);
		txtShipStatus.setEditable(false);

		lblDelDate = new Label(pnlShipmentDtls, SWT.NONE);
		lblDelDate.setText("OSC_Details_lblReqShipDate");
		lblDelDate.setData("name", "lblDelDate"); //$NON-NLS-1$
		txtDelDate = new Text(pnlShipmentDtls, SWT.NONE);
		txtDelDate.setEditable(false);

		lblSCAC = new Label(pnlShipmentDtls, SWT.NONE);
		lblSCAC.setText("OSC_Details_lblSCAC");
		lblSCAC.setData("name", "lblSCAC"); //$NON-NLS-1$
		txtScacAndService = new Text(pnlShipmentDtls, SWT.NONE);
		txtScacAndService.setEditable(false);

		lblBolNo = new Label(pnlShipmentDtls, SWT.NONE);
		lblBolNo.setText("OSC_Search_lblBolNo");
		lblBolNo.setData("name", "lblBolNo"); //$NON-NLS-1$
		// The BOL and manifest fields are created with the READ_ONLY style and also set not
		// editable. The doc type field relies on the READ_ONLY style alone.
		txtBolNo = new Text(pnlShipmentDtls, SWT.READ_ONLY);
		txtBolNo.setEditable(false);

		lblManifestNo = new Label(pnlShipmentDtls, SWT.NONE);
		lblManifestNo.setText("OSC_Search_lblManifestNo");
		lblManifestNo.setData("name", "lblSCAC"); //$NON-NLS-1$
		txtManifestNo = new Text(pnlShipmentDtls, SWT.READ_ONLY);
		txtManifestNo.setEditable(false);

		lblDocType = new Label(pnlShipmentDtls, SWT.NONE);
		lblDocType.setText("ShipmentDetails_DocType");
		lblDocType.setData("name", "lblDocType"); //$NON-NLS-1$
		txtDocType = new Text(pnlShipmentDtls, SWT.READ_ONLY);

	}

	/**
	 * This method initializes pnlShipToDtls
	 * 
	 */
	private void createPnlShipToDtls() {
		GridLayout shipToLayout = new GridLayout();
		shipToLayout.marginHeight = 1;
		shipToLayout.horizontalSpacing = 0;
		shipToLayout.verticalSpacing = 5;
		shipToLayout.marginWidth = 1;

		GridData shipToLayoutData = new GridData();
		shipToLayoutData.horizontalAlignment = GridData.FILL;
		shipToLayoutData.grabExcessHorizontalSpace = true;
		shipToLayoutData.grabExcessVerticalSpace = true;
		shipToLayoutData.verticalAlignment = GridData.FILL;

		// Middle column: the bill-to address panel is added here later by createBillToAddress.
		pnlShipToDtls = new Composite(pnlDtls, SWT.NONE);
		pnlShipToDtls.setLayoutData(shipToLayoutData);
		pnlShipToDtls.setLayout(shipToLayout);
		pnlShipToDtls.setData("name", "pnlShipToDtls"); //$NON-NLS-1$

		// Header for Bill To Address
		SOPUIUtil.addPanelHeader(pnlShipToDtls,
				"OSC_Details_Panel_Header_BillToAddress", "lblPanelHeader3",
				"", 1);
	}

	/**
	 * This method initializes pnlShipNodeDtls
	 * 
	 */
	private void createPnlShipNodeDtls() {
		GridLayout shipNodeLayout = new GridLayout();
		shipNodeLayout.marginHeight = 1;
		shipNodeLayout.horizontalSpacing = 0;
		shipNodeLayout.verticalSpacing = 5;
		shipNodeLayout.marginWidth = 1;

		GridData shipNodeLayoutData = new GridData();
		shipNodeLayoutData.horizontalAlignment = GridData.FILL;
		shipNodeLayoutData.grabExcessHorizontalSpace = true;
		shipNodeLayoutData.grabExcessVerticalSpace = true;
		shipNodeLayoutData.verticalAlignment = GridData.FILL;

		// Right column: createCustomerAddress adds its panel here later and may rename this
		// header.
		pnlShipNodeDtls = new Composite(pnlDtls, SWT.NONE);
		pnlShipNodeDtls.setLayoutData(shipNodeLayoutData);
		pnlShipNodeDtls.setLayout(shipNodeLayout);
		pnlShipNodeDtls.setData("name", "pnlShipNodeDtls"); //$NON-NLS-1$

		// Header for Customer Address
		SOPUIUtil.addPanelHeader(pnlShipNodeDtls,
				"OSC_Details_Panel_Header_CustomerAddress", "lblPanelHeader4",
				"", 1);

	}

	/**
	 * Exposes the shipment details panel.
	 */
	public Composite getPnlShipmentDtls() {
		return pnlShipmentDtls;
	}
}
