/*
 * Builds an SWT wizard page where a store return gets its reasons: a table of the order's lines on
 * the left and, on the right, the return policy text and link, an override checkbox, reason and
 * disposition combos, a per-item exchange checkbox and an apply button. The constructor builds
 * every widget first, then attaches YRC binding definitions to them with setData, and only then
 * creates the page behavior. The widget listeners and the UOM column provider call into that
 * behavior later. Selecting a row hands its TableItem to the behavior as the OrderLine model, then
 * shows or hides the override panel, reason panel and apply button based on the behavior's
 * returnable and override answers. Combo and checkbox changes go through the behavior to the
 * selected order lines, and the table is refreshed after each combo change.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

/**
 * The page implements IYRCComposite through getFormId, getRootPanel, getWizardBehavior,
 * getPanelHolder and getHelpId. Every widget is kept in a field so the binding, listener and
 * show/hide methods can reach it after construction.
 */
public class YCDCreateStoreReturnReasonSelectionPage extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;

	/**
	 * The same id is passed to the behavior's constructor and returned by getFormId, so both
	 * report one form id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnReasonSelectionPage"; //$NON-NLS-1$

	/**
	 * Set only through setWizBehavior, so getWizardBehavior returns null until that call is made.
	 */
	private YRCWizardBehavior wizBehavior;
	private YCDCreateStoreReturnReasonSelectionPageBehavior myBehavior;
	private Composite pnlMain = null;
	private Composite pnlExchangeReturnedItemsCheckbox = null;
	private Button chkBoxExchangeReturnedItems = null;
	private Composite pnlReturnPolicyStatement = null;
	private Label lblReturnPolicyStatement = null;
	private Composite pnlLeft = null;
	private Table tblOrderLines = null;
	private Composite pnlRight = null;
	private Composite pnlReasonSelection = null;
	private Button btnApply = null;
	private Composite pnlReturnPolicy = null;
	private Label lblReturnPolicy = null;
	private StyledText txtReturnPolicy = null;
	private Link lnkReturnPolicyUrl = null;
	private Composite pnlOverride = null;
	private Button chkBoxOverride = null;
	private Composite pnlReturnReason = null;
	private Label lblReturnReason = null;
	private Combo cmbReturnReason = null;
	private Composite pnlNavigationButtons = null;
	private Button btnNext = null;
	private Button btnClose = null;
	/**
	 * Holds the raw URL apart from the link's text, because the link text is wrapped in anchor
	 * tags. The link's selection listener launches this field's value.
	 */
	private String returnPolicyUrl;
	private Label lblReturnDisposition = null;
	private Combo cmbReturnDisposition = null;
	private Button chkBoxExchangeThisItem = null;
	/**
	 * Read once, when the page is constructed. setDefaults compares it with "H" to decide whether
	 * the UOM column is collapsed.
	 */
	private String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
	private Composite compositeHeader = null;
	private Composite compositeHeader1 = null;

	public YCDCreateStoreReturnReasonSelectionPage(Composite parentComposite,
			int style, Object input) {
		// The order of these steps matters. initialize creates the widgets that the binding step
		// calls setData on, and the binding step would fail on null fields if it ran first. The
		// behavior is created last, after every widget already carries its binding data.
		super(parentComposite, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDCreateStoreReturnReasonSelectionPageBehavior(this,
				FORM_ID, input);

	}

	/**
	 * This method is used to associate binding with each control in the screen.
	 */
	private void setBindingForComponents() {
		// Both helpers only attach data to widgets that already exist, so they rely on initialize
		// having run.
		setBindingForOtherControls();
		setBindingForTable();
	}

	private void setBindingForOtherControls() {
		YRCButtonBindingData btnBindingData;
		YRCStyledTextBindingData txtBindingData;
		YRCComboBindingData reasonCmbBindingData;
		YRCComboBindingData dispositionCmbBindingData;
		YRCLabelBindingData lblBindingData;

		// SWT setData stores values under string keys, so any reader must use the identical key
		// text, including the "Defination" spelling used below.
		btnBindingData = new YRCButtonBindingData();
		btnBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnNextAction");
		// Next, Close and Apply each get an action id with the action handler enabled. The
		// Override and exchange checkboxes get no action id.
		btnBindingData.setActionHandlerEnabled(true);
		btnBindingData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination",
				btnBindingData);

		btnBindingData = new YRCButtonBindingData();
		btnBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnCloseAction");
		btnBindingData.setActionHandlerEnabled(true);
		btnBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination",
				btnBindingData);

		btnBindingData = new YRCButtonBindingData();
		btnBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnApplyReasonAction");
		btnBindingData.setActionHandlerEnabled(true);
		btnBindingData.setName("btnApply");
		btnApply.setData("YRCButtonBindingDefination",
				btnBindingData);

		// Only a name is bound for the Override checkbox, with no source or target attribute. Its
		// state reaches the model through the updateOrderLine call in its own selection listener.
		btnBindingData = new YRCButtonBindingData();
		btnBindingData.setName("chkBoxOverride");
		chkBoxOverride.setData("YRCButtonBindingDefination",
				btnBindingData);

		btnBindingData = new YRCButtonBindingData();
		// When checked, this writes "Y" to the CreateExchange attribute of the target Order; when
		// unchecked, it writes "N". The per-item exchange checkbox's listener can also force this
		// box on.
		btnBindingData.setCheckedBinding("Y");
		btnBindingData.setUnCheckedBinding("N");
		btnBindingData.setTargetBinding("/Order/@CreateExchange");
		btnBindingData.setName("chkBoxExchangeReturnedItems");

		chkBoxExchangeReturnedItems.setData(
				"YRCButtonBindingDefination", btnBindingData);

		txtBindingData = new YRCStyledTextBindingData();
		txtBindingData.setName("txtReturnPolicy");
		txtReturnPolicy.setData(
				"YRCStyledTextBindingDefination",
				txtBindingData);

		reasonCmbBindingData = new YRCComboBindingData();
		// Options come from the CommonCode elements of the ReturnReasons model. Because both code
		// and description bind to CodeShortDescription, the value written to the line is the same
		// text the user sees.
		reasonCmbBindingData.setListBinding("ReturnReasons:CommonCodeList/CommonCode");
		reasonCmbBindingData.setDescriptionBinding("CodeShortDescription");
		reasonCmbBindingData.setCodeBinding("CodeShortDescription");
		// Reads the current reason from the OrderLine model. The table's selection listener
		// replaces that model on each row selection, so the combo follows the selected line.
		reasonCmbBindingData.setSourceBinding("OrderLine:OrderLine/@ReturnReason");
		reasonCmbBindingData.setName("cmbReturnReason");
		reasonCmbBindingData.setLocalized(true);

		cmbReturnReason.setData("YRCComboBindingDefination",
				reasonCmbBindingData);

		dispositionCmbBindingData = new YRCComboBindingData();
		// This follows the same pattern as the reason combo, using the ReturnDispositions model.
		// Its Description serves as both the shown text and the stored code, and the value is read
		// from the line's DispositionCode.
		dispositionCmbBindingData.setListBinding("ReturnDispositions:ReturnDispositionList/ReturnDisposition");
		dispositionCmbBindingData.setDescriptionBinding("Description");
		dispositionCmbBindingData.setCodeBinding("Description");
		dispositionCmbBindingData.setSourceBinding("OrderLine:OrderLine/@DispositionCode");
		dispositionCmbBindingData.setName("cmbReturnDisposition");
		dispositionCmbBindingData.setLocalized(true);

		cmbReturnDisposition.setData("YRCComboBindingDefination",
				dispositionCmbBindingData);

		lblBindingData = new YRCLabelBindingData();
		lblBindingData.setName("lblReturnPolicyStatement");
		lblReturnPolicyStatement.setData(
				"YRCLabelBindingDefinition", lblBindingData);

		lblBindingData = new YRCLabelBindingData();
		lblBindingData.setName("lblReturnPolicy");
		lblReturnPolicy.setData("YRCLabelBindingDefinition",
				lblBindingData);

		lblBindingData = new YRCLabelBindingData();
		lblBindingData.setName("lblReturnReason");
		lblReturnReason.setData("YRCLabelBindingDefinition",
				lblBindingData);
		
		lblBindingData = new YRCLabelBindingData();
		lblBindingData.setName("lblReturnDisposition");
		lblReturnDisposition.setData("YRCLabelBindingDefinition",
				lblBindingData);
		
		btnBindingData = new YRCButtonBindingData();
		btnBindingData.setName("chkBoxExchangeThisItem");
		btnBindingData.setCheckedBinding("Y");
		btnBindingData.setUnCheckedBinding("N");
		// The checkbox shows as checked when the selected line's IsExchangeable is "Y" and
		// unchecked when it is "N".
		btnBindingData.setSourceBinding("OrderLine:OrderLine/@IsExchangeable");
		chkBoxExchangeThisItem.setData(
				"YRCButtonBindingDefination", btnBindingData);
	}

	private void setBindingForTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The array is sized from the table's live column count. createTable makes seven columns,
		// and the code below fills indexes 0 to 6 in the same order, so adding or moving a column
		// in one method requires the same change in the other.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblOrderLines
				.getColumnCount()];

		int i = 0;
		// Image column
		clm[i] = new YRCTblClmBindingData();
		// ItemID feeds the server image configuration named IMAGE_SMALL. setIgnoreText keeps the
		// column from also printing the ID as text.
		clm[i].setAttributeBinding("Item/@ItemID");
		clm[i].setServerImageConfiguration("IMAGE_SMALL");
		clm[i].setName("tblClmImage");
		clm[i].setIgnoreText(true);
		clm[i].setFilterReqd(false);
		++i;
		// Item column
		clm[i] = new YRCTblClmBindingData();
		clm[i]
				.setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[i].setColumnBinding("Item");
		clm[i].setName("tblClmItem");
		clm[i].setSortReqd(true);
		clm[i].setSortBinding("Item/@ItemID");
		clm[i].setFilterReqd(true);
		clm[i]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					public String getColumnText(Element element) {
						return YCDItemUtils.getItemDisplay(element,
								"DISPLAY");

					}

				});
		++i;
		// UOM column
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("UOM");
		clm[i].setName("tblClmUOM");
		clm[i].setSortReqd(true);
		clm[i].setFilterReqd(true);
		clm[i]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					public String getColumnText(Element element) {
						// This refers to myBehavior, which is assigned at the end of the
						// constructor, after this provider object has been created. The provider
						// must therefore not run during construction. The raw UOM from the
						// behavior is passed through YRCPlatformUI.getDBString before it is shown.
						String uom = myBehavior.getUOM(element);
						return YRCPlatformUI.getDBString(uom);

					}

				});
		++i;

		// Quantity column
		clm[i] = new YRCTblClmBindingData();
		// The quantity shown is the line's OrderedQty from its OrderLineTranQuantity child.
		clm[i].setAttributeBinding("OrderLineTranQuantity/@OrderedQty");
		clm[i].setColumnBinding("Quantity");
		clm[i].setName("tblClmQuantity");
		clm[i].setSortReqd(true);
		clm[i].setFilterReqd(true);
		++i;

		// Unit Price column
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("LinePriceInfo/@UnitPrice");
		clm[i].setColumnBinding("Unit_Price");
		clm[i]
				.setCurrencyXPath("WizardInput:Order/PriceInfo/@Currency");
		clm[i].setCurrencyXPathRepeating(false);
		clm[i].setName("tblClmUnitPrice");
		clm[i].setSortReqd(true);
		clm[i].setFilterReqd(true);
		++i;

		// Return Reason column
		clm[i] = new YRCTblClmBindingData();
		// The reason and disposition columns read the same line attributes that the two combos'
		// source bindings point at. That is why the combo listeners call refreshTable after
		// writing a new value.
		clm[i].setAttributeBinding("@ReturnReason");
		clm[i].setColumnBinding("Return_Reason");
		clm[i].setName("tblClmReturnReason");
		clm[i].setSortReqd(true);
		clm[i].setFilterReqd(true);
		++i;

		// Return Disposition column
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@DispositionCode");
		clm[i].setColumnBinding("Disposition");
		clm[i].setName("tblClmDisposition");
		clm[i].setSortReqd(true);
		// No increment follows this last column, so i finishes at 6, the final index of the
		// seven-slot array.
		clm[i].setFilterReqd(true);

		
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			// columnIndex is ignored, so a whole row takes one theme. For example, a line with
			// IsReturnable="N" gets GreyText in all seven cells, while "Y" or any other value
			// returns null and sets no theme.
			public String getColorTheme(Object element, int columnIndex) {
				Element e = (Element)element;
				String isReturnable = e.getAttribute("IsReturnable");
				if (isReturnable.equals("N"))
					return "GreyText";
				else
					return null;
			}

		});

		// Rows are read from the order lines of the SelectedReturnOrder model and written back
		// under /Order/OrderLines/OrderLine of the target.
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setSortRequired(true);
		tableBindingData.setSourceBinding("SelectedReturnOrder:Order/OrderLines/OrderLine");
		tableBindingData.setTargetBinding("/Order/OrderLines/OrderLine");
		tableBindingData.setName("tblOrderLines");
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setFilterReqd(true);
		tblOrderLines.setData("YRCTableBindingDefination",
				tableBindingData);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The panels are created before the layout is set. FillLayout then stretches pnlRoot over
		// the whole page, and 300 by 200 is only a starting size.
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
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

	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createRootPanel() {
		// This is a one-column grid, so the call order below stacks the form area above the
		// navigation buttons.
		GridLayout gridLayout25 = new GridLayout();
		gridLayout25.numColumns = 1;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout25);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		this.createGroup();
		this.createComposite1();
	}

	/**
	 * This method initializes group
	 * 
	 */
	private void createGroup() {
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.grabExcessVerticalSpace = true;
		// Spanning two rows and grabbing both directions lets the form area take the space left
		// over after the button row.
		gridData21.verticalSpan = 2;
		gridData21.verticalAlignment = GridData.FILL;
		GridLayout gridLayout24 = new GridLayout();
		gridLayout24.marginHeight = 1;
		gridLayout24.numColumns = 2;
		gridLayout24.verticalSpacing = 0;
		gridLayout24.horizontalSpacing = 0;
		gridLayout24.makeColumnsEqualWidth = false;
		gridLayout24.marginWidth = 1;
		pnlMain = new Composite(pnlRoot, SWT.NONE);
		pnlMain.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.NORMAL));
		pnlMain.setData("yrc:customType", "ItalicText");
		pnlMain.setLayoutData(gridData21);
		pnlMain.setLayout(gridLayout24);
		pnlMain.setData("name", "pnlMain");
		
		// pnlMain has two columns. The header, the exchange checkbox panel and the policy
		// statement each span both columns, so each fills a full row. pnlLeft and pnlRight then
		// share the next row, with the table on the left and the reason panel on the right.
		// Reordering these calls rearranges the grid.
		this.createCompositeHeader();
		this.createComposite3();
		this.createComposite2();
		this.createComposite4();
		this.createComposite6();
	}

	/**
	 * This method initializes composite3
	 * 
	 */
	private void createComposite3() {
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.numColumns = 1;
		gridLayout8.marginHeight = 5;
		gridLayout8.verticalSpacing = 5;
		GridData gridData28 = new GridData();
		gridData28.horizontalAlignment = GridData.FILL;
		gridData28.widthHint = SWT.DEFAULT;
		// Spanning both columns puts the order-level exchange checkbox on its own full-width row.
		gridData28.horizontalSpan = 2;
		gridData28.verticalSpan = 2;
		gridData28.grabExcessHorizontalSpace = true;
		gridData28.verticalAlignment = GridData.CENTER;
		pnlExchangeReturnedItemsCheckbox = new Composite(pnlMain, SWT.NONE);
		pnlExchangeReturnedItemsCheckbox.setLayoutData(gridData28);
		pnlExchangeReturnedItemsCheckbox.setLayout(gridLayout8);
		pnlExchangeReturnedItemsCheckbox
				.setData("name", "pnlExchangeReturnedItemsCheckbox");
		chkBoxExchangeReturnedItems = new Button(
				pnlExchangeReturnedItemsCheckbox, SWT.CHECK);
		chkBoxExchangeReturnedItems.setText("Create_Exchange_For_This_Return");
		chkBoxExchangeReturnedItems.setData("yrc:customType",
				"BoldTextBlackOnWhite");
	}

	/**
	 * This method initializes composite2
	 * 
	 */
	private void createComposite2() {
		GridData gridData18 = new GridData();
		gridData18.widthHint = SWT.DEFAULT;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.horizontalAlignment = GridData.FILL;
		// This spans both pnlMain columns, so the policy statement sits on its own row above the
		// table and the reason panel.
		gridData18.horizontalSpan = 2;
		GridData gridData3 = new GridData();
		gridData3.widthHint = SWT.DEFAULT;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		gridLayout6.verticalSpacing = 5;
		pnlReturnPolicyStatement = new Composite(pnlMain, SWT.NONE);
		pnlReturnPolicyStatement.setLayout(gridLayout6);
		pnlReturnPolicyStatement.setLayoutData(gridData18);
		pnlReturnPolicyStatement.setData("name", "pnlReturnPolicyStatement");
		lblReturnPolicyStatement = new Label(pnlReturnPolicyStatement,
				SWT.NONE);
		lblReturnPolicyStatement.setText("RETURN_POLICY_STATEMENT");
		lblReturnPolicyStatement.setLayoutData(gridData3);
		lblReturnPolicyStatement.setData("yrc:customType",
				"ScreenScriptingInstruction");
	}

	/**
	 * This method initializes composite4
	 * 
	 */
	private void createComposite4() {
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 2;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.makeColumnsEqualWidth = false;
		gridLayout7.horizontalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		// pnlLeft does not grab horizontal space, so its width follows the table's column widths.
		// pnlRight, which does grab, takes the rest of the row.
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.widthHint = SWT.DEFAULT;
		gridData2.horizontalSpan = 1;
		gridData2.verticalAlignment = GridData.FILL;
		pnlLeft = new Composite(pnlMain, SWT.NONE);
		pnlLeft.setLayoutData(gridData2);
		pnlLeft.setLayout(gridLayout7);
		pnlLeft.setData("name", "pnlLeft");
		this.createTable();
	}

	/**
	 * This method initializes table
	 * 
	 */
	private void createTable() {
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.widthHint = SWT.DEFAULT;
		gridData13.verticalAlignment = GridData.FILL;
		// SWT.SINGLE allows at most one selected row. FULL_SELECTION highlights the whole row
		// rather than only its first cell.
		tblOrderLines = new Table(pnlLeft, SWT.SINGLE | SWT.BORDER
				| SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLayoutData(gridData13);
		tblOrderLines.setLinesVisible(true);
		tblOrderLines.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The model is replaced before the show/hide step because that step asks the
				// behavior about the newly selected line. layout(true, true) then re-lays every
				// descendant so collapsed and restored panels take their new sizes.
				myBehavior.setOrderLineModel("OrderLine",(TableItem)e.item);
				showOrHideComponentsOnTableSelection();
				pnlRoot.layout(true, true);
			}

		});
		
		// The creation order fixes the column indexes that setBindingForTable and setDefaults rely
		// on: 0 image, 1 item, 2 UOM, 3 quantity, 4 unit price, 5 reason, 6 disposition. Quantity
		// and unit price are right-aligned. The starting widths add up to 550 pixels.
		TableColumn tblClmImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmImage.setWidth(40);
		TableColumn tblClmItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItem.setWidth(180);
		TableColumn tblClmUOM = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmUOM.setWidth(50);
		TableColumn tblClmQuantity = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmQuantity.setWidth(60);
		TableColumn tblClmUnitPrice = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmUnitPrice.setWidth(60);
		TableColumn tblClmReturnReason = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmReturnReason.setWidth(90);
		TableColumn tblClmDisposition = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmDisposition.setWidth(70);
	}

	/**
	 * This method initializes composite6
	 * 
	 */
	private void createComposite6() {
		GridData gridData17 = new GridData();
		gridData17.heightHint = SWT.DEFAULT;
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.verticalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.grabExcessVerticalSpace = true;
		gridData17.widthHint = SWT.DEFAULT;
		// The verticalIndent of 7 pushes the right panel down from the top of the row it shares
		// with the table.
		gridData17.verticalSpan = 2;
		gridData17.verticalIndent = 7;
		GridLayout gridLayout26 = new GridLayout();
		gridLayout26.marginHeight = 1;
		gridLayout26.numColumns = 2;
		gridLayout26.marginWidth = 1;
		gridLayout26.verticalSpacing = 0;
		gridLayout26.horizontalSpacing = 0;
		pnlRight = new Composite(pnlMain, SWT.NONE);
		pnlRight.setLayout(gridLayout26);
		pnlRight.setLayoutData(gridData17);
		pnlRight.setData("name", "pnlRight");
		// The header is created before the reason selection panel, so it sits above it inside
		// pnlRight's grid.
		this.createCompositeHeader1();
		pnlRight.setData("yrc:customType", "PanelHeader");
		this.createComposite5();
	}

	/**
	 * This method initializes composite5
	 * 
	 */
	private void createComposite5() {
		GridData gridData27 = new GridData();
		gridData27.heightHint = 25;
		gridData27.horizontalSpan = 2;
		gridData27.widthHint = SWT.DEFAULT;
		GridLayout gridLayout12 = new GridLayout();
		gridLayout12.horizontalSpacing = 0;
		gridLayout12.marginHeight = 0;
		gridLayout12.numColumns = 1;
		gridLayout12.makeColumnsEqualWidth = true;
		gridLayout12.verticalSpacing = 5;
		gridLayout12.marginWidth = 5;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.widthHint = SWT.DEFAULT;
		gridData12.heightHint = SWT.DEFAULT;
		gridData12.verticalSpan = 1;
		gridData12.verticalAlignment = GridData.FILL;
		gridData12.verticalIndent = 10;
		pnlReasonSelection = new Composite(pnlRight, SWT.NONE);
		pnlReasonSelection.setLayoutData(gridData12);
		pnlReasonSelection.setLayout(gridLayout12);
		pnlReasonSelection.setData("yrc:customType", "PanelHeader");
		pnlReasonSelection.setData("name", "pnlReasonSelection");
		// The three sub-panels and the Apply button go into a one-column grid, so they stack in
		// the order they are created here. The policy comes first and Apply comes last.
		this.createComposite7();
		this.createComposite8();
		this.createComposite();
		btnApply = new Button(pnlReasonSelection, SWT.NONE);
		btnApply.setText("Apply_To_All_Order_Lines");
		btnApply.setLayoutData(gridData27);
		btnApply.setData("yrc:customType", "TextBlackOnLightBlue");
	}

	/**
	 * This method initializes composite7
	 * 
	 */
	private void createComposite7() {
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.numColumns = 2;
		gridLayout9.horizontalSpacing = 0;
		gridLayout9.verticalSpacing = 5;
		gridLayout9.marginHeight = 0;
		gridLayout9.marginWidth = 2;
		gridLayout9.makeColumnsEqualWidth = true;
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.FILL;
		gridData24.horizontalIndent = 10;
		gridData24.horizontalSpan = 2;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.verticalAlignment = GridData.CENTER;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.FILL;
		gridData23.horizontalSpan = 2;
		gridData23.grabExcessHorizontalSpace = false;
		gridData23.horizontalIndent = 0;
		gridData23.verticalAlignment = GridData.END;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.horizontalSpan = 1;
		// The fixed 50-pixel height keeps the policy area to a set size whatever the length of the
		// text.
		gridData22.heightHint = 50;
		gridData22.verticalAlignment = GridData.FILL;
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 10;
		gridData11.verticalAlignment = GridData.CENTER;
		gridData11.horizontalAlignment = GridData.FILL;
		pnlReturnPolicy = new Composite(pnlReasonSelection, SWT.NONE);
		pnlReturnPolicy.setLayoutData(gridData22);
		pnlReturnPolicy.setLayout(gridLayout9);
		// txtReturnPolicy is read-only and wrapping, and its text arrives only through
		// setReturnPolicy.
		pnlReturnPolicy.setData("yrc:customType", "PanelHeader");
		pnlReturnPolicy.setData("name", "pnlReturnPolicy");
		lblReturnPolicy = new Label(pnlReturnPolicy, SWT.NONE);
		lblReturnPolicy.setText("Return_Policy");
		lblReturnPolicy.setLayoutData(gridData23);
		lblReturnPolicy.setData("yrc:customType", "TextBlueOnLightBlue");
		txtReturnPolicy = new StyledText(pnlReturnPolicy, SWT.WRAP
				| SWT.READ_ONLY);
		txtReturnPolicy.setLayoutData(gridData24);
		txtReturnPolicy.setData("yrc:customType", "TextBlackOnLightBlue");
		lnkReturnPolicyUrl = new Link(pnlReturnPolicy, SWT.NONE);
		lnkReturnPolicyUrl.setLayoutData(gridData11);
		lnkReturnPolicyUrl
				.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						// Program.launch hands the stored URL to the operating system's associated
						// program. It uses the field value, not the link's anchor-wrapped text.
						Program.launch(returnPolicyUrl);
					}
				});
		lnkReturnPolicyUrl.setData("yrc:customType", "TextBlackOnLightBlue");
		lnkReturnPolicyUrl.setData("name", "lnkReturnPolicyUrl");
	}

	/**
	 * This method initializes composite8
	 * 
	 */
	private void createComposite8() {
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.horizontalSpacing = 0;
		gridLayout10.marginWidth = 2;
		gridLayout10.verticalSpacing = 0;
		GridData gridData25 = new GridData();
		gridData25.horizontalAlignment = GridData.FILL;
		gridData25.grabExcessHorizontalSpace = true;
		gridData25.verticalAlignment = GridData.CENTER;
		pnlOverride = new Composite(pnlReasonSelection, SWT.NONE);
		pnlOverride.setLayoutData(gridData25);
		pnlOverride.setLayout(gridLayout10);
		pnlOverride.setData("yrc:customType", "PanelHeader");
		pnlOverride.setData("name", "pnlOverride");
		chkBoxOverride = new Button(pnlOverride, SWT.CHECK);
		chkBoxOverride.setText("Override_Return_Policy");
		chkBoxOverride.setData("yrc:customType", "BoldTextBlackOnLightBlue");
		chkBoxOverride.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The line is updated before the panels are shown or hidden, and both steps use
				// the checkbox's state at the time of the click.
				myBehavior.updateOrderLine(tblOrderLines,chkBoxOverride.getSelection());
				showOrHideComponentsOnOverrideSelection(chkBoxOverride.getSelection());
			}

		});
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		GridData gridData15 = new GridData();
		gridData15.horizontalIndent = 0;
		gridData15.verticalAlignment = GridData.CENTER;
		gridData15.grabExcessHorizontalSpace = false;
		gridData15.horizontalAlignment = GridData.FILL;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.horizontalSpan = 1;
		gridData14.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.numColumns = 1;
		gridLayout11.horizontalSpacing = 0;
		gridLayout11.marginHeight = 5;
		gridLayout11.verticalSpacing = 5;
		gridLayout11.marginWidth = 2;
		gridLayout11.makeColumnsEqualWidth = false;
		// pnlReturnReason holds the reason label and combo, the disposition label and combo, and
		// the per-item exchange checkbox. Hiding this one panel hides all five together.
		pnlReturnReason = new Composite(pnlReasonSelection, SWT.NONE);
		pnlReturnReason.setLayout(gridLayout11);
		pnlReturnReason.setLayoutData(gridData14);
		pnlReturnReason.setData("yrc:customType", "PanelHeader");
		pnlReturnReason.setData("name", "pnlReturnReason");
		lblReturnReason = new Label(pnlReturnReason, SWT.NONE);
		lblReturnReason.setText("Create_Store_Return_Return_Reason");
		lblReturnReason.setLayoutData(gridData15);
		lblReturnReason.setData("yrc:customType", "TextBlueOnLightBlue");
		this.createCombo();
		lblReturnDisposition = new Label(pnlReturnReason, SWT.NONE);
		lblReturnDisposition.setText("Return_Disposition");
		// The reason label and the disposition label share gridData15, one GridData object, so a
		// change to it affects both labels.
		lblReturnDisposition.setLayoutData(gridData15);
		lblReturnDisposition.setData("yrc:customType", "TextBlueOnLightBlue");
		this.createReturnDispositionCombo();
		chkBoxExchangeThisItem = new Button(pnlReturnReason, SWT.CHECK);
		chkBoxExchangeThisItem.setText("Exchange_This_Item");
		chkBoxExchangeThisItem.setData("yrc:customType",
				"BoldTextBlackOnLightBlue");
		chkBoxExchangeThisItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Checking this box also checks the order-level exchange checkbox. Unchecking it
				// leaves that box as it is. Both branches pass the current selection on to the
				// behavior.
				if (chkBoxExchangeThisItem.getSelection()) {
					chkBoxExchangeReturnedItems.setSelection(true);
					myBehavior.setIsExchangeableToAllSelectedOrderLines(tblOrderLines,chkBoxExchangeThisItem.getSelection());
				} else {
					myBehavior.setIsExchangeableToAllSelectedOrderLines(tblOrderLines,chkBoxExchangeThisItem.getSelection());
				}
			}
		});
	}

	/**
	 * This method initializes combo
	 * 
	 */
	private void createCombo() {
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.verticalAlignment = GridData.CENTER;
		gridData16.horizontalIndent = 5;
		cmbReturnReason = new Combo(pnlReturnReason, SWT.READ_ONLY);
		cmbReturnReason.setLayoutData(gridData16);
		cmbReturnReason.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The chosen text is stored in the behavior before it is applied to the selected
				// lines. refreshTable then redraws the reason column.
				myBehavior.setReturnReason(cmbReturnReason.getText());
				myBehavior.setReasonToAllSelectedOrderLines(tblOrderLines);
				myBehavior.refreshTable(tblOrderLines);
			}

		});
	}
	
	/**
	 * This method initializes Return Disposition combo box
	 * 
	 */
	private void createReturnDispositionCombo() {
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.verticalAlignment = GridData.CENTER;
		gridData16.horizontalIndent = 5;
		cmbReturnDisposition = new Combo(pnlReturnReason, SWT.READ_ONLY);
		cmbReturnDisposition.setLayoutData(gridData16);
		cmbReturnDisposition.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// This follows the same sequence as the reason combo: store the disposition text,
				// apply it to the selected lines, then refresh the table.
				myBehavior.setReturnDisposition(cmbReturnDisposition.getText());
				myBehavior.setReturnDispositionToAllSelectedOrderLines(tblOrderLines);
				myBehavior.refreshTable(tblOrderLines);
			}

		});
	}

	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1() {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// END alignment with horizontal grab pushes the button panel to the right edge of pnlRoot.
		gridData.horizontalAlignment = GridData.END;
		
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.CENTER;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = false;
		gridData10.heightHint = 25;
		gridData10.horizontalIndent = 0;
		gridData10.verticalAlignment = GridData.FILL;
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.heightHint = 25;
		gridData1.horizontalIndent = 20;
		gridData1.verticalAlignment = GridData.CENTER; 
		
		
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginHeight = 2;
		gridLayout5.marginWidth = 0;
		// There are four columns but only two buttons, so Next and Close fill the first two cells
		// of a single row.
		gridLayout5.numColumns = 4;
		gridLayout5.verticalSpacing = 2;
		gridLayout5.makeColumnsEqualWidth = false;
		
		pnlNavigationButtons = new Composite(pnlRoot, SWT.NONE);
		pnlNavigationButtons.setLayout(gridLayout5);
		pnlNavigationButtons.setLayoutData(gridData);
		pnlNavigationButtons.setData("yrc:customType", "TaskComposite");
		pnlNavigationButtons.setData("name", "pnlNavigationButtons");

		btnNext = new Button(pnlNavigationButtons, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(gridData10);
		btnClose = new Button(pnlNavigationButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData1);
	}
	
	private void showOrHideComponentsOnTableSelection() {

		// The override check is cleared first. A line reached from an overridden one therefore
		// starts unchecked, and only the first branch below checks it again.
		if(chkBoxOverride.getSelection())
		{
			chkBoxOverride.setSelection(false);
		}

		// There are four outcomes. Overridden and returnable shows all three parts and re-checks
		// Override. Returnable shows the reason panel and Apply but hides Override. Not returnable
		// but overridable shows only Override, so the user must check it before choosing a reason.
		// Neither case hides all three parts.
		if(myBehavior.isOverrideAndReturnable())
		{
			showWidget(pnlOverride);
			showWidget(pnlReturnReason);
			showWidget(btnApply);
			chkBoxOverride.setSelection(true);
		}
		else if(myBehavior.isReturnable())
		{
			hideWidget(pnlOverride);
			showWidget(pnlReturnReason);
			showWidget(btnApply);
		}
		else if ((myBehavior.canOverrideReturnPolicy()))
		{
			showWidget(pnlOverride);
			hideWidget(pnlReturnReason);
			hideWidget(btnApply);
		}
		else
		{
			hideWidget(pnlOverride);
			hideWidget(pnlReturnReason);
			hideWidget(btnApply);
		}
		
	}
	
	private void showOrHideComponentsOnOverrideSelection(boolean overrideSelected) {
		// This follows the Override checkbox: checked reveals the reason panel and Apply, and
		// unchecked collapses them.
		if(overrideSelected)
		{
			showWidget(pnlReturnReason);
			showWidget(btnApply);
		}
		else
		{
			hideWidget(pnlReturnReason);
			hideWidget(btnApply);
		}
	}
	
	private void showWidget(Control ctrl)
	{
		// The cast requires GridData as the layout data. pnlOverride, pnlReturnReason and
		// btnApply, the only controls passed in, each have GridData set when they are built.
		GridData gridData = (GridData)ctrl.getLayoutData();
		// A hint of SWT.DEFAULT restores the natural size computed by the layout.
		gridData.heightHint = SWT.DEFAULT;
		gridData.widthHint = SWT.DEFAULT;
		// Only the direct parent is re-laid here. The table-selection paths then lay out a larger
		// tree themselves.
		ctrl.getParent().layout(true);
	}
	
	private void hideWidget(Control ctrl)
	{
		// The widget is hidden by collapsing its size hints to 0 by 0, not by making it invisible,
		// so it stays in the grid and keeps its position. Clearing grabExcessVerticalSpace stops
		// it from taking spare height while collapsed.
		GridData gridData = (GridData)ctrl.getLayoutData();
		gridData.grabExcessVerticalSpace = false;
		gridData.heightHint = 0;
		gridData.widthHint = 0;
		ctrl.getParent().layout(true);
	}

	public void focusOnApplyButton()
	{
		btnApply.setFocus();
	}

	public void setReturnPolicy(String returnPolicy)
	{
		txtReturnPolicy.setText(returnPolicy);
	}

	public void setReturnPolicyUrl(String returnPolicyUrl)
	{
		// The anchor tags make the Link widget show the URL as a clickable link. The raw URL is
		// stored as well for the launch call.
		lnkReturnPolicyUrl.setText("<a>" + returnPolicyUrl + "</a>");
		this.returnPolicyUrl = returnPolicyUrl;
	}

	public void selectTable(){
		
		tblOrderLines.setFocus();
		// The first row is selected in code. Because SWT does not fire selection events for
		// programmatic setSelection, updateRightPanel is called directly to do what the row
		// listener would have done.
		tblOrderLines.setSelection(0);
		updateRightPanel();
	}

	private void updateRightPanel() {
		// The index comes from the table's current selection, which selectTable has just set to
		// row 0.
		int i = tblOrderLines.getSelectionIndex();
		TableItem ti = tblOrderLines.getItem(i);
		myBehavior.setOrderLineModel("OrderLine",ti);
		showOrHideComponentsOnTableSelection();
		// Here only pnlReasonSelection is re-laid, while the row listener re-lays all of pnlRoot.
		pnlReasonSelection.layout(true, true);
	}
	
	public boolean isExchangeCheckBoxSelected(){
		// This reports the order-level exchange checkbox. Checking "Exchange This Item" also
		// checks that box.
		return chkBoxExchangeReturnedItems.getSelection();
	}

	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}
	
	public void setDefaults() {
		// When the UOM display rule is "H", the UOM column's width is folded into the item column
		// and the UOM column is collapsed to 0. With the starting widths, item becomes 180 + 50 =
		// 230 and UOM becomes 0, so the table's total width stays the same. Indexes 1 and 2 follow
		// the creation order in createTable.
		if (YRCPlatformUI.equals("H", sHideUOMRule))
		{
			TableColumn[] tblOrderLinesColumns = tblOrderLines.getColumns();
			tblOrderLinesColumns[1].setWidth(tblOrderLinesColumns[1].getWidth() + tblOrderLinesColumns[2].getWidth());
			tblOrderLinesColumns[2].setWidth(0);
		}
	}

	/**
	 * This method initializes compositeHeader	
	 *
	 */
	private void createCompositeHeader() {
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.grabExcessVerticalSpace = true;
		gridData29.verticalSpan = 2;
		gridData29.verticalAlignment = GridData.FILL;
		// Spanning both pnlMain columns and two rows gives the header the full width above the
		// exchange and policy rows.
		gridData29.horizontalSpan = 2;
		GridLayout gridLayout27 = new GridLayout();
		gridLayout27.marginHeight = 1;
		gridLayout27.numColumns = 2;
		gridLayout27.verticalSpacing = 0;
		gridLayout27.horizontalSpacing = 0;
		gridLayout27.makeColumnsEqualWidth = false;
		gridLayout27.marginWidth = 1;
		compositeHeader = new Composite(pnlMain, SWT.NONE);
		compositeHeader.setData("name", "compositeHeader");
		compositeHeader.setLayoutData(gridData29);
		compositeHeader.setLayout(gridLayout27);
		// The gradient header with its title is built inside compositeHeader by
		// YCDScreenPanelUtils.
		YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader, "Create_Store_Return_Return_Policy");
	}

	/**
	 * This method initializes compositeHeader1	
	 *
	 */
	private void createCompositeHeader1() {
		GridData gridData30 = new GridData();
		gridData30.heightHint = SWT.DEFAULT;
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.verticalAlignment = GridData.FILL;
		gridData30.grabExcessHorizontalSpace = true;
		gridData30.grabExcessVerticalSpace = true;
		gridData30.widthHint = SWT.DEFAULT;
		gridData30.verticalSpan = 2;
		gridData30.verticalIndent = 7;
		// Spanning both of pnlRight's columns puts this header across the top of the right panel,
		// above pnlReasonSelection.
		gridData30.horizontalSpan = 2;
		GridLayout gridLayout28 = new GridLayout();
		gridLayout28.marginHeight = 1;
		gridLayout28.numColumns = 2;
		gridLayout28.marginWidth = 1;
		gridLayout28.verticalSpacing = 0;
		gridLayout28.horizontalSpacing = 0;
		compositeHeader1 = new Composite(pnlRight, SWT.NONE);
		compositeHeader1.setData("name", "compositeHeader1");
		compositeHeader1.setLayoutData(gridData30);
		compositeHeader1.setLayout(gridLayout28);
		YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader1, "Select_Return_Reason");
	}

}
