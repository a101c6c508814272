/*
 * Builds the SWT page of the initiate-return wizard on which the user picks a return reason for
 * each order line, with an order-line table on the left and a reason-selection panel on the right.
 * The constructor first creates the widget tree, then stores a binding definition on each widget
 * with setData, and only then creates the page behavior that drives the data. Selecting a table
 * row hands that row to the behavior, whose returnable and override answers decide which of the
 * override checkbox, reason combo and apply button stay visible. Choosing a reason in the combo
 * applies it to the selected lines and redraws the table. Widgets are shown and hidden by changing
 * their GridData size hints rather than their visibility.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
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
 * Composite that serves as both the visible page and the IYRCComposite the wizard framework
 * queries for form id, root panel and behaviors; each widget field is created once by the private
 * create methods and used afterwards by the listeners and the public setters.
 */
public class YCDInitiateReturnReasonSelectionPage extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPage";
	private YRCWizardBehavior wizBehavior;
	private YCDInitiateReturnReasonSelectionPageBehavior myBehavior;
	private Composite pnlMain;
	private Composite pnlNavigationButtons;
	private Button btnNext;
	private Button btnClose;
	private Composite pnlReturnPolicyStatement;
	private Label lblReturnPolicyStatement;
	private Composite pnlExchangeReturnedItemsCheckbox;
	private Button chkBoxExchangeReturnedItems;
	private Composite pnlLeft;
	private Table tblOrderLines;
	private Composite pnlRight;
	private Composite pnlReasonSelection;
	private Label lblReturnPolicy;
	private StyledText txtReturnPolicy;
	private Label lblReturnReason;
	private Combo cmbReturnReason;
	private Composite pnlReturnPolicy = null; 
	private Button btnApply = null; 
	private Composite pnlReturnReason = null; 
	private Composite pnlOverride = null;
	private Button chkBoxOverride = null;
	private Link lnkReturnPolicyUrl = null; 
	/**
	 * Raw URL string that the policy link opens; it is stored by setReturnPolicyUrl and stays null
	 * until that setter runs.
	 */
	private String returnPolicyUrl;
	/**
	 * Formats the unit price column; it is created at the end of setBindingForTable and receives
	 * the page behavior in the constructor.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;

	public YCDInitiateReturnReasonSelectionPage(Composite parent, int style,
			Object inputObject) {
		// initialize must run before setBindingForComponents, because the binding code calls
		// setData on widgets that exist only after the create methods have run.
		super(parent, style);
		initialize();
		setBindingForComponents();
		// The behavior is created after the bindings, so every widget already carries its binding
		// definition when the behavior receives this page.
		myBehavior = new YCDInitiateReturnReasonSelectionPageBehavior(
				this,
				"com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPage",
				inputObject);
		// unitPriceHandler is assigned by setBindingForTable, which runs earlier in this
		// constructor, so it is only wired to the behavior once both objects exist.
		if (!YRCPlatformUI.isVoid(unitPriceHandler)) {
			unitPriceHandler.setBehavior(myBehavior);
		}
	}

	private void setBindingForComponents() {

		// Both binding passes need the widgets made by initialize; setBindingForTable also creates
		// unitPriceHandler, which the constructor uses next.
		setBindingForOtherControls();
		setBindingForTable();
	}

	private void setBindingForOtherControls() {
		// Next, Close and Apply each get their own binding object naming an action id with the
		// action handler enabled, so clicking them runs that action; a fresh object is built each
		// time rather than reusing the one already stored on a widget.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData);
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnApplyReasonAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnApply");
		btnApply.setData("YRCButtonBindingDefination", buttonBindingData);

		// Binding For chkBoxOverride
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("chkBoxOverride");
		chkBoxOverride.setData("YRCButtonBindingDefination", buttonBindingData);

		// Binding for CreateExchangeCheckbox
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setCheckedBinding("Y");
		buttonBindingData.setUnCheckedBinding("N");
		buttonBindingData.setTargetBinding("/Order/@CreateExchange");
		buttonBindingData.setName("chkBoxExchangeReturnedItems");
		chkBoxExchangeReturnedItems.setData("YRCButtonBindingDefination",
				buttonBindingData);

		// Binding for return policy
		YRCStyledTextBindingData styledTextBindingData = new YRCStyledTextBindingData();
		styledTextBindingData.setName("txtReturnPolicy");
		txtReturnPolicy.setData("YRCStyledTextBindingDefination",
				styledTextBindingData);

		// Binding for return reason
		YRCComboBindingData reasonComboBindingData = new YRCComboBindingData();
		reasonComboBindingData
				.setListBinding("ReturnReasons:CommonCodeList/CommonCode");
		reasonComboBindingData.setDescriptionBinding("CodeShortDescription");
		reasonComboBindingData.setCodeBinding("CodeShortDescription");
		reasonComboBindingData.setSourceBinding("OrderLine:OrderLine/@ReturnReason");
		reasonComboBindingData.setName("cmbReturnReason");
		reasonComboBindingData.setLocalized(true);
		cmbReturnReason.setData("YRCComboBindingDefination",
				reasonComboBindingData);

		// The three labels only receive binding names; their text comes from setText in the create
		// methods.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblReturnPolicyStatement");
		lblReturnPolicyStatement.setData("YRCLabelBindingDefinition",
				labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblReturnPolicy");
		lblReturnPolicy.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblReturnReason");
		lblReturnReason.setData("YRCLabelBindingDefinition", labelBindingData);
	}

	private void setBindingForTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The five column bindings must stay in the same order as the five TableColumns made in
		// createTable: image, item, quantity, unit price and return reason.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[5];

		// Image
		clm[0] = new YRCTblClmBindingData();
		// The image column looks up an IMAGE_SMALL server image keyed by ItemID and ignores text,
		// so the cell shows only the picture and cannot be filtered.
		clm[0].setAttributeBinding("Item/@ItemID");
		clm[0].setServerImageConfiguration("IMAGE_SMALL");
		clm[0].setName("tblClmImage");
		clm[0].setIgnoreText(true);
		clm[0].setFilterReqd(false);

		// Item
		clm[1] = new YRCTblClmBindingData();
		// The displayed item text comes from the label provider, while sorting uses ItemID alone;
		// the attribute binding lists two paths joined by ";".
		clm[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[1].setColumnBinding("Item");
		clm[1].setName("tblClmItem");
		clm[1].setSortReqd(true);
		clm[1].setSortBinding("Item/@ItemID");
		clm[1].setFilterReqd(true);
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});

		// Quantity
		clm[2] = new YRCTblClmBindingData();
		clm[2].setColumnBinding("Quantity");
		clm[2].setName("tblClmQuantity");
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);
		// The quantity text is built from the row element together with the wizard's
		// getItemUOMMasterList model, so setWizBehavior must have been called with a
		// YCDInitiateReturnWizardBehavior before any row is drawn.
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDUnitOfMeasureUtils
						.getQuantityUom(
								element,
								((YCDInitiateReturnWizardBehavior) getWizardBehavior()).getModel("getItemUOMMasterList"));
			}
		});

		// Unit Price
		clm[3] = new YRCTblClmBindingData();
		// One currency taken from the wizard input order is used for every row, because the
		// currency path is marked as not repeating per line.
		clm[3].setAttributeBinding("LinePriceInfo/@UnitPrice");
		clm[3].setColumnBinding("Unit_Price");
		clm[3].setCurrencyXPath("WizardInput:Order/PriceInfo/@Currency");
		clm[3].setCurrencyXPathRepeating(false);
		clm[3].setName("tblClmUnitPrice");
		clm[3].setSortReqd(true);
		clm[3].setFilterReqd(true);

		// Return Reason
		clm[4] = new YRCTblClmBindingData();
		// The reason column shows the ReturnReason value of each line, which is the short
		// description written through the combo.
		clm[4].setAttributeBinding("ReturnReason");
		clm[4].setColumnBinding("Return_Reason");
		clm[4].setName("tblClmReturnReason");
		clm[4].setSortReqd(true);
		clm[4].setFilterReqd(true);

		// table Binding defnitions
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				Element e = (Element) element;
				String isReturnable = e.getAttribute("IsReturnable");
				if (isReturnable.equals("N")) {
					return "GreyText";
				}
				return null;
			}

		});
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setSortRequired(true);
		// Rows are read from the order lines of the SelectedReturnOrder model and written back
		// under /Order/OrderLines/OrderLine of the target document.
		tableBindingData
				.setSourceBinding("SelectedReturnOrder:Order/OrderLines/OrderLine");
		tableBindingData.setTargetBinding("/Order/OrderLines/OrderLine");
		tableBindingData.setName("tblOrderLines");
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setFilterReqd(true);
		tblOrderLines.setData("YRCTableBindingDefination", tableBindingData);
		// Index 3 is the unit price column, matching clm[3] and the fourth TableColumn.
		unitPriceHandler = new YCDUnitPriceDisplayHandler(3, tblOrderLines);
	}

	/**
	 * Updates the shared header with the page title whenever the page is asked for focus and
	 * always reports success without moving focus to any child control.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Initiate_Return_Heading");
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		// FillLayout makes pnlRoot, the only child of this page, fill all of it.
		this.setLayout(new FillLayout());

	}

	/**
	 * This method returns the formid.
	 * 
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns panelbody of the page.
	 * 
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method returns WizardBehavior
	 * 
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	/**
	 * This method set WizardBehavior for this class.
	 * 
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// The root is one column with no margins, so its children stack vertically and reach the
		// page edges.
		GridLayout rootLayout = new GridLayout();
		rootLayout.numColumns = 1;
		rootLayout.marginHeight = 0;
		rootLayout.marginWidth = 0;
		rootLayout.verticalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(rootLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// Creation order sets grid order: the main content panel sits above the navigation
		// buttons.
		createGroup();
		createComposite1();
	}

	/**
	 * This method initializes pnlMain
	 * 
	 */
	private void createGroup() {
		// The main panel takes all spare width and height and uses two columns of unequal width,
		// one for the table side and one for the reason side.
		GridData mainData = new org.eclipse.swt.layout.GridData();
		mainData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		mainData.grabExcessHorizontalSpace = true;
		mainData.grabExcessVerticalSpace = true;
		mainData.verticalSpan = 2;
		mainData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout mainLayout = new GridLayout();
		mainLayout.marginHeight = 1;
		mainLayout.numColumns = 2;
		mainLayout.verticalSpacing = 0;
		mainLayout.horizontalSpacing = 0;
		mainLayout.makeColumnsEqualWidth = false;
		mainLayout.marginWidth = 1;
		pnlMain = new Composite(pnlRoot, SWT.NONE);
		Display curDisplay = Display.getDefault();
		// A Tahoma 8 font is built on the default display and set on the main panel.
		Font font = new Font(curDisplay, "Tahoma", 8, SWT.NORMAL);
		pnlMain.setFont(font);
		pnlMain.setData("yrc:customType", "ItalicText");
		pnlMain.setLayoutData(mainData);
		pnlMain.setLayout(mainLayout);
		pnlMain.setData("name", "pnlMain");
		// The gradient header is added before the child panels, so it comes before them in the
		// main panel's grid.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlMain, "Return_Policy", false);
		// The exchange checkbox panel and the policy statement each span both columns, so they
		// take full rows; the left table panel and the right reason panel, created last, share the
		// next row side by side.
		createComposite3();
		createComposite2();
		createComposite4();
		createComposite6();
	}

	/**
	 * This method initializes pnlNavigationButtons
	 * 
	 */
	private void createComposite1() {
		// The button bar is pushed to the right end of the root panel; its grid has four columns
		// but only Next and Close are created, so they fill the first two cells.
		GridData buttonsData = new org.eclipse.swt.layout.GridData();
		buttonsData.grabExcessHorizontalSpace = true;
		buttonsData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		buttonsData.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		GridData nextData = new org.eclipse.swt.layout.GridData();
		nextData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		nextData.grabExcessHorizontalSpace = true;
		nextData.grabExcessVerticalSpace = false;
		nextData.heightHint = 25;
		nextData.horizontalIndent = 0;
		nextData.verticalAlignment = GridData.FILL;
		GridData closeData = new org.eclipse.swt.layout.GridData();
		closeData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		closeData.heightHint = 25;
		// The 20 pixel indent separates Close from Next, and both buttons are held to a 25 pixel
		// height.
		closeData.horizontalIndent = 20;
		closeData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout buttonsLayout = new GridLayout();
		buttonsLayout.horizontalSpacing = 0;
		buttonsLayout.marginHeight = 2;
		buttonsLayout.marginWidth = 0;
		buttonsLayout.numColumns = 4;
		buttonsLayout.verticalSpacing = 2;
		buttonsLayout.makeColumnsEqualWidth = false;
		pnlNavigationButtons = new Composite(pnlRoot, SWT.NONE);
		pnlNavigationButtons.setLayout(buttonsLayout);
		pnlNavigationButtons.setLayoutData(buttonsData);
		pnlNavigationButtons.setData("yrc:customType", "TaskComposite");
		pnlNavigationButtons.setData("name", "pnlNavigationButtons");
		btnNext = new Button(pnlNavigationButtons, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(nextData);
		btnClose = new Button(pnlNavigationButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(closeData);
	}

	/**
	 * This method initializes pnlReturnPolicyStatement
	 * 
	 */
	private void createComposite2() {
		// The policy statement row spans both columns of the main panel, and its label keeps its
		// preferred width.
		GridData statementData = new org.eclipse.swt.layout.GridData();
		statementData.widthHint = SWT.DEFAULT;
		statementData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		statementData.grabExcessHorizontalSpace = true;
		statementData.horizontalAlignment = GridData.FILL;
		statementData.horizontalSpan = 2;
		GridData statementLabelData = new org.eclipse.swt.layout.GridData();
		statementLabelData.widthHint = SWT.DEFAULT;
		GridLayout statementLayout = new GridLayout();
		statementLayout.numColumns = 2;
		statementLayout.verticalSpacing = 5;
		pnlReturnPolicyStatement = new Composite(pnlMain, SWT.NONE);
		pnlReturnPolicyStatement.setLayout(statementLayout);
		pnlReturnPolicyStatement.setLayoutData(statementData);
		pnlReturnPolicyStatement.setData("name", "pnlReturnPolicyStatement");
		lblReturnPolicyStatement = new Label(pnlReturnPolicyStatement, SWT.NONE);
		lblReturnPolicyStatement.setText("RETURN_POLICY_STATEMENT");
		lblReturnPolicyStatement.setLayoutData(statementLabelData);
		lblReturnPolicyStatement.setData("yrc:customType",
				"ScreenScriptingInstruction");
	}

	/**
	 * This method initializes pnlExchangeReturnedItemsCheckbox
	 * 
	 */
	private void createComposite3() {
		// The checkbox panel spans two columns and two rows of the main grid.
		GridLayout checkboxLayout = new GridLayout();
		checkboxLayout.numColumns = 1;
		checkboxLayout.marginHeight = 5;
		checkboxLayout.verticalSpacing = 5;
		GridData checkboxData = new org.eclipse.swt.layout.GridData();
		checkboxData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		checkboxData.widthHint = SWT.DEFAULT;
		checkboxData.horizontalSpan = 2;
		checkboxData.verticalSpan = 2;
		checkboxData.grabExcessHorizontalSpace = true;
		checkboxData.verticalAlignment = GridData.CENTER;
		pnlExchangeReturnedItemsCheckbox = new Composite(pnlMain, SWT.NONE);
		pnlExchangeReturnedItemsCheckbox.setLayoutData(checkboxData);
		pnlExchangeReturnedItemsCheckbox.setLayout(checkboxLayout);
		pnlExchangeReturnedItemsCheckbox.setData("name",
				"pnlExchangeReturnedItemsCheckbox");

		chkBoxExchangeReturnedItems = new Button(
				pnlExchangeReturnedItemsCheckbox, SWT.CHECK);
		chkBoxExchangeReturnedItems.setText("Exchange_Returned_Items");
		chkBoxExchangeReturnedItems
				.addSelectionListener(new SelectionAdapter() {
					// Each toggle passes the checkbox state to the behavior; writing the Y or N
					// value into the document is left to the binding set up in
					// setBindingForOtherControls.
					public void widgetSelected(SelectionEvent e) {
						myBehavior
								.setExchangeCheckBoxSelection(chkBoxExchangeReturnedItems
										.getSelection());
					}
				});
		chkBoxExchangeReturnedItems.setData("yrc:customType", "BoldTextBlackOnWhite");
	}

	/**
	 * This method initializes pnlLeft
	 * 
	 */
	private void createComposite4() {
		// The left panel does not grab extra width, so width left over in the main panel goes to
		// pnlRight, which does.
		GridLayout leftLayout = new GridLayout();
		leftLayout.numColumns = 2;
		leftLayout.marginWidth = 0;
		leftLayout.marginHeight = 0;
		leftLayout.makeColumnsEqualWidth = false;
		leftLayout.horizontalSpacing = 0;
		GridData leftData = new org.eclipse.swt.layout.GridData();
		leftData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		leftData.grabExcessHorizontalSpace = false;
		leftData.grabExcessVerticalSpace = true;
		leftData.widthHint = SWT.DEFAULT;
		leftData.horizontalSpan = 1;
		leftData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlLeft = new Composite(pnlMain, SWT.NONE);
		pnlLeft.setLayoutData(leftData);
		pnlLeft.setLayout(leftLayout);
		pnlLeft.setData("name", "pnlLeft");
		createTable();
	}

	/**
	 * This method initializes tblOrderLines
	 * 
	 */
	private void createTable() {
		GridData tableData = new org.eclipse.swt.layout.GridData();
		tableData.horizontalAlignment = GridData.FILL;
		tableData.grabExcessHorizontalSpace = false;
		tableData.grabExcessVerticalSpace = true;
		tableData.widthHint = SWT.DEFAULT;
		tableData.verticalAlignment = GridData.FILL;
		// SINGLE selection allows at most one selected row, and FULL_SELECTION highlights the
		// whole row.
		tblOrderLines = new Table(pnlLeft, SWT.BORDER | SWT.FULL_SELECTION
				| SWT.SINGLE);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLayoutData(tableData);
		tblOrderLines.setLinesVisible(true);
		// When a row is picked, the behavior receives it as the OrderLine model first, because the
		// visibility checks that follow ask the behavior about the current line; the whole root
		// tree is then laid out again because size hints may have changed.
		tblOrderLines.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.setOrderLineModel("OrderLine", (TableItem) e.item);
				showOrHideComponentsOnTableSelection();
				pnlRoot.layout(true, true);

			}
		});

		// Column widths in pixels for image, item, quantity, unit price and reason; quantity and
		// price are right aligned, and the creation order must match the clm array.
		TableColumn tblClmImage = new org.eclipse.swt.widgets.TableColumn(
				tblOrderLines, SWT.NONE);
		tblClmImage.setWidth(40);
		TableColumn tblClmItem = new org.eclipse.swt.widgets.TableColumn(
				tblOrderLines, SWT.NONE);
		tblClmItem.setWidth(190);
		TableColumn tblClmQuantity = new org.eclipse.swt.widgets.TableColumn(
				tblOrderLines, SWT.RIGHT);
		tblClmQuantity.setWidth(60);
		TableColumn tblClmUnitPrice = new org.eclipse.swt.widgets.TableColumn(
				tblOrderLines, SWT.RIGHT);
		tblClmUnitPrice.setWidth(80);
		TableColumn tblClmReturnReason = new org.eclipse.swt.widgets.TableColumn(
				tblOrderLines, SWT.NONE);
		tblClmReturnReason.setWidth(100);
	}

	/**
	 * This method initializes pnlReasonSelection
	 * 
	 */
	private void createComposite5() {
		// The reason panel is a single column that stacks the policy panel, the override panel,
		// the reason panel and then the apply button, in the order they are created below.
		GridData applyData = new org.eclipse.swt.layout.GridData();
		applyData.heightHint = 25;
		applyData.horizontalSpan = 2;
		applyData.widthHint = SWT.DEFAULT;
		GridLayout reasonSelectionLayout = new GridLayout();
		reasonSelectionLayout.horizontalSpacing = 0;
		reasonSelectionLayout.marginHeight = 0;
		reasonSelectionLayout.numColumns = 1;
		reasonSelectionLayout.makeColumnsEqualWidth = true;
		reasonSelectionLayout.verticalSpacing = 5;
		reasonSelectionLayout.marginWidth = 5;
		GridData reasonSelectionData = new org.eclipse.swt.layout.GridData();
		reasonSelectionData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		reasonSelectionData.grabExcessHorizontalSpace = true;
		reasonSelectionData.grabExcessVerticalSpace = true;
		reasonSelectionData.widthHint = SWT.DEFAULT;
		reasonSelectionData.heightHint = SWT.DEFAULT;
		reasonSelectionData.verticalSpan = 1;
		reasonSelectionData.verticalAlignment = GridData.FILL;
		// The panel sits 10 pixels below the header of pnlRight and takes its spare space in both
		// directions.
		reasonSelectionData.verticalIndent = 10;
		pnlReasonSelection = new Composite(pnlRight, SWT.NONE);
		pnlReasonSelection.setLayoutData(reasonSelectionData);
		pnlReasonSelection.setLayout(reasonSelectionLayout);
		pnlReasonSelection.setData("yrc:customType", "PanelHeader");
		pnlReasonSelection.setData("name", "pnlReasonSelection");
		createComposite7();
		createComposite8();
		createComposite();
		// The apply button carries GridData so that showWidget and hideWidget can cast its layout
		// data; its click runs the apply-reason action bound in setBindingForOtherControls.
		btnApply = new Button(pnlReasonSelection, SWT.NONE);
		btnApply.setText("Apply_To_All_Order_Lines");
		btnApply.setLayoutData(applyData);
		btnApply.setData("yrc:customType", "TextBlackOnLightBlue");
	}

	/**
	 * This method initializes cmbReturnReason
	 * 
	 */
	private void createCombo() {
		GridData comboData = new org.eclipse.swt.layout.GridData();
		comboData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		comboData.grabExcessHorizontalSpace = true;
		comboData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		// READ_ONLY limits the combo to the bound reason list, so getText always returns one of
		// the listed descriptions.
		cmbReturnReason = new Combo(pnlReturnReason, SWT.READ_ONLY);
		cmbReturnReason.setLayoutData(comboData);
		// The reason is stored first, then copied to the selected table lines, then the table is
		// refreshed so the reason column shows the new value; applying before storing would use
		// the earlier reason.
		cmbReturnReason.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.setReturnReason(cmbReturnReason.getText());
				myBehavior.setReasonToAllSelectedOrderLines(tblOrderLines);
				myBehavior.refreshTable(tblOrderLines);

			}
		});
	}

	/**
	 * This method initializes pnlRight
	 * 
	 */
	private void createComposite6() {
		// The right panel grabs spare space both ways, spans two rows of the main grid and is
		// indented 7 pixels from the top.
		GridData rightData = new org.eclipse.swt.layout.GridData();
		rightData.heightHint = SWT.DEFAULT;
		rightData.horizontalAlignment = GridData.FILL;
		rightData.verticalAlignment = GridData.FILL;
		rightData.grabExcessHorizontalSpace = true;
		rightData.grabExcessVerticalSpace = true;
		rightData.widthHint = SWT.DEFAULT;
		rightData.verticalSpan = 2;
		rightData.verticalIndent = 7;
		GridLayout rightLayout = new GridLayout();
		rightLayout.marginHeight = 1;
		rightLayout.numColumns = 2;
		rightLayout.marginWidth = 1;
		rightLayout.verticalSpacing = 0;
		rightLayout.horizontalSpacing = 0;
		pnlRight = new Composite(pnlMain, SWT.NONE);
		pnlRight.setLayout(rightLayout);
		pnlRight.setLayoutData(rightData);
		pnlRight.setData("name", "pnlRight");
		// The Select_Return_Reason header is added before the reason panel, so it appears above
		// it.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlRight,
				"Select_Return_Reason", false);
		pnlRight.setData("yrc:customType", "PanelHeader");
		createComposite5();
	}

	/**
	 * Returns null, so this page offers no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns null, so no help id is linked to this page.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This method returns the YRCWizardPageBehavior.
	 * 
	 */
	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes pnlReturnPolicy
	 * 
	 */
	private void createComposite7() {
		// The policy panel has a fixed 50 pixel height hint; the label and the text each span both
		// columns, so the label, the policy text and the link appear in that order.
		GridLayout policyLayout = new GridLayout();
		policyLayout.numColumns = 2;
		policyLayout.horizontalSpacing = 0;
		policyLayout.verticalSpacing = 5;
		policyLayout.marginHeight = 0;
		policyLayout.marginWidth = 2;
		policyLayout.makeColumnsEqualWidth = true;
		GridData policyTextData = new org.eclipse.swt.layout.GridData();
		policyTextData.horizontalAlignment = GridData.FILL;
		policyTextData.horizontalIndent = 10;
		policyTextData.horizontalSpan = 2;
		policyTextData.grabExcessHorizontalSpace = true;
		policyTextData.verticalAlignment = GridData.CENTER;
		GridData policyLabelData = new org.eclipse.swt.layout.GridData();
		policyLabelData.horizontalAlignment = GridData.FILL;
		policyLabelData.horizontalSpan = 2;
		policyLabelData.grabExcessHorizontalSpace = false;
		policyLabelData.horizontalIndent = 0;
		policyLabelData.verticalAlignment = GridData.END;
		GridData policyPanelData = new org.eclipse.swt.layout.GridData();
		policyPanelData.horizontalAlignment = GridData.FILL;
		policyPanelData.grabExcessHorizontalSpace = true;
		policyPanelData.horizontalSpan = 1;
		policyPanelData.heightHint = 50;
		policyPanelData.verticalAlignment = GridData.FILL;
		GridData linkData = new org.eclipse.swt.layout.GridData();
		linkData.horizontalIndent = 10;
		linkData.verticalAlignment = GridData.CENTER;
		linkData.horizontalAlignment = GridData.FILL;
		pnlReturnPolicy = new Composite(pnlReasonSelection, SWT.NONE);
		pnlReturnPolicy.setLayoutData(policyPanelData);
		pnlReturnPolicy.setLayout(policyLayout);
		pnlReturnPolicy.setData("yrc:customType", "PanelHeader");
		pnlReturnPolicy.setData("name", "pnlReturnPolicy");
		lblReturnPolicy = new Label(pnlReturnPolicy, SWT.NONE);
		lblReturnPolicy.setText("Return_Policy");
		lblReturnPolicy.setLayoutData(policyLabelData);
		lblReturnPolicy.setData("yrc:customType", "TextBlueOnLightBlue");

		// The policy text wraps inside the panel width and cannot be edited; its content comes
		// from setReturnPolicy.
		txtReturnPolicy = new StyledText(pnlReturnPolicy, SWT.WRAP
				| SWT.READ_ONLY);
		txtReturnPolicy.setLayoutData(policyTextData);
		txtReturnPolicy
				.setData("yrc:customType", "TextBlackOnLightBlue");
		// The link's text is set later by setReturnPolicyUrl; clicking it passes the stored URL to
		// Program.launch, which asks the operating system to open that string with its default
		// handler.
		lnkReturnPolicyUrl = new Link(pnlReturnPolicy, SWT.NONE);
		lnkReturnPolicyUrl.setLayoutData(linkData);
		lnkReturnPolicyUrl
				.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						Program.launch(returnPolicyUrl);
					}
				});
		lnkReturnPolicyUrl
				.setData("yrc:customType", "TextBlackOnLightBlue");
		lnkReturnPolicyUrl.setData("name", "lnkReturnPolicyUrl");
	}

	/**
	 * This method initializes pnlReturnReason
	 * 
	 */
	private void createComposite() {
		GridData spanData = new GridData();
		spanData.horizontalSpan = 2;
		spanData.verticalAlignment = GridData.CENTER;
		spanData.grabExcessHorizontalSpace = false;
		spanData.horizontalAlignment = GridData.FILL;
		
		GridData reasonLabelData = new org.eclipse.swt.layout.GridData();
		reasonLabelData.horizontalIndent = 0;
		reasonLabelData.verticalAlignment = GridData.CENTER;
		reasonLabelData.grabExcessHorizontalSpace = false;
		reasonLabelData.horizontalAlignment = GridData.FILL;
		GridData reasonPanelData = new org.eclipse.swt.layout.GridData();
		reasonPanelData.horizontalAlignment = GridData.FILL;
		reasonPanelData.grabExcessHorizontalSpace = true;
		reasonPanelData.horizontalSpan = 1;
		reasonPanelData.verticalAlignment = GridData.CENTER;
		GridLayout reasonLayout = new GridLayout();
		reasonLayout.numColumns = 2;
		reasonLayout.horizontalSpacing = 0;
		reasonLayout.marginHeight = 5;
		reasonLayout.verticalSpacing = 5;
		reasonLayout.marginWidth = 2;
		reasonLayout.makeColumnsEqualWidth = false;
		// The reason panel uses GridData so it can be collapsed and restored by hideWidget and
		// showWidget.
		pnlReturnReason = new Composite(pnlReasonSelection, SWT.NONE);
		pnlReturnReason.setLayout(reasonLayout);
		pnlReturnReason.setLayoutData(reasonPanelData);
		pnlReturnReason.setData("yrc:customType", "PanelHeader");
		pnlReturnReason.setData("name", "pnlReturnReason");
		// The label is created before the combo, so in this two-column grid the label takes the
		// left cell and the combo the right one.
		lblReturnReason = new Label(pnlReturnReason, SWT.NONE);
		lblReturnReason.setText("Initiate_Return_Return_Reason");
		lblReturnReason.setLayoutData(reasonLabelData);
		lblReturnReason.setData("yrc:customType", "TextBlueOnLightBlue");

		createCombo();
	}

	/**
	 * This method initializes pnlOverride
	 * 
	 */
	private void createComposite8() {
		// The override panel holds only the checkbox in a single column and fills the width of the
		// reason panel.
		GridLayout overrideLayout = new GridLayout();
		overrideLayout.horizontalSpacing = 0;
		overrideLayout.marginWidth = 2;
		overrideLayout.verticalSpacing = 0;
		GridData overrideData = new org.eclipse.swt.layout.GridData();
		overrideData.horizontalAlignment = GridData.FILL;
		overrideData.grabExcessHorizontalSpace = true;
		overrideData.verticalAlignment = GridData.CENTER;
		pnlOverride = new Composite(pnlReasonSelection, SWT.NONE);
		pnlOverride.setLayoutData(overrideData);
		pnlOverride.setLayout(overrideLayout);
		pnlOverride.setData("yrc:customType", "PanelHeader");
		pnlOverride.setData("name", "pnlOverride");
		chkBoxOverride = new Button(pnlOverride, SWT.CHECK);
		chkBoxOverride.setText("Override_Return_Policy");
		chkBoxOverride.setData("yrc:customType", "BoldTextBlackOnLightBlue");
		// On each toggle the behavior updates the table's lines with the new override state first,
		// and then the reason panel and apply button are shown only while the box is checked.
		chkBoxOverride.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.updateOrderLine(tblOrderLines,
						chkBoxOverride.getSelection());
				showOrHideComponentsOnOverrideSelection(chkBoxOverride
						.getSelection());
			}
		});
	}

	/**
	 * Selects the first row of the table and updates the right panel.
	 */
	public void selectTable() {
		// The table must have at least one row: on an empty table setSelection(0) selects nothing,
		// so updateRightPanel gets index -1, and SWT's getItem rejects an out-of-range index.
		tblOrderLines.setFocus();
		tblOrderLines.setSelection(0);
		updateRightPanel();
	}

	/**
	 * Updates the right panel from the selected table row.
	 */
	private void updateRightPanel() {
		// This does the same work as the table's selection listener but for a row chosen in code,
		// and it lays out only the reason panel instead of the whole root.
		int i = tblOrderLines.getSelectionIndex();
		org.eclipse.swt.widgets.TableItem ti = tblOrderLines
				.getItem(i);
		myBehavior.setOrderLineModel("OrderLine", ti);
		showOrHideComponentsOnTableSelection();
		pnlReasonSelection.layout(true, true);
	}

	/**
	 * The override box is cleared first so a check from the previous row does not carry over;
	 * setSelection set in code does not fire the box's listener, so updateOrderLine is not called
	 * here.
	 */
	private void showOrHideComponentsOnTableSelection() {
		if (chkBoxOverride.getSelection()) {
			chkBoxOverride.setSelection(false);
		}
		// The checks run in order, so the first match wins; for example, a line that is not
		// returnable but whose policy may be overridden reaches the third branch and shows only
		// the override box, and checking that box then reveals the reason and apply controls.
		if (myBehavior.isOverrideAndReturnable()) {
			showWidget(pnlOverride);
			showWidget(pnlReturnReason);
			showWidget(btnApply);
			chkBoxOverride.setSelection(true);
		} else if (myBehavior.isReturnable()) {
			hideWidget(pnlOverride);
			showWidget(pnlReturnReason);
			showWidget(btnApply);
		} else if (myBehavior.canOverrideReturnPolicy()) {
			showWidget(pnlOverride);
			hideWidget(pnlReturnReason);
			hideWidget(btnApply);
		} else {
			hideWidget(pnlOverride);
			hideWidget(pnlReturnReason);
			hideWidget(btnApply);
		}

	}

	/**
	 * Shows the reason panel and apply button only while override is checked; the override panel
	 * itself stays as it is.
	 */
	private void showOrHideComponentsOnOverrideSelection(boolean overrideSelected) {
		if(overrideSelected){
			showWidget(pnlReturnReason);
			showWidget(btnApply);
		}else{
			hideWidget(pnlReturnReason);
			hideWidget(btnApply);
		}

	}

	/**
	 * Visibility is emulated by layout hints, not setVisible. SWT.DEFAULT restores preferred size. The
	 * control's layout data must be a GridData, or the cast fails. grabExcessVerticalSpace,
	 * cleared by hideWidget, is not restored here.
	 */
	private void showWidget(Control ctrl) {
		GridData gridData = (GridData) ctrl.getLayoutData();
		gridData.heightHint = SWT.DEFAULT;
		gridData.widthHint = SWT.DEFAULT;
		ctrl.getParent().layout(true);
	}

	/**
	 * Zero size hints collapse the control while it keeps its grid cell, and clearing
	 * grabExcessVerticalSpace keeps the hidden control from taking leftover height; only the
	 * direct parent is laid out here, so callers lay out higher panels themselves.
	 */
	private void hideWidget(Control ctrl) {
		GridData gridData = (GridData) ctrl.getLayoutData();
		gridData.grabExcessVerticalSpace = false;
		gridData.heightHint = 0;
		gridData.widthHint = 0;
		ctrl.getParent().layout(true);
	}

	/**
	 * This method focuses on the Apply Reason button.
	 * 
	 */
	public void focusOnApplyButton() {
		// Moves keyboard focus to the apply button, the control that sends the chosen reason to
		// all order lines.
		btnApply.setFocus();
	}

	/**
	 * This method is used to set the data on return policy text.
	 * 
	 * @param returnPolicy
	 */
	public void setReturnPolicy(String returnPolicy) {
		// returnPolicy must not be null, since StyledText.setText rejects a null string.
		txtReturnPolicy.setText(returnPolicy);
	}

	/**
	 * This method is used to set the Url data, which is opened when the link
	 * is clicked
	 * 
	 * @param returnPolicyUrl
	 */
	public void setReturnPolicyUrl(String returnPolicyUrl) {
		// The whole URL is wrapped in an anchor tag so the Link renders it as one clickable span;
		// for example the string "x" becomes "<a>x</a>", while the raw "x" is what the click
		// handler launches.
		lnkReturnPolicyUrl.setText("<a>" + returnPolicyUrl + "</a>");
		this.returnPolicyUrl = returnPolicyUrl;
	}
}
