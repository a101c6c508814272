/*
 * Builds the SWT wizard page where a user picks a return reason and disposition for each line of a
 * return order, with an order-line table on the left and a reason panel on the right. The
 * constructor lays out every widget first, then attaches YRC binding definitions to them through
 * setData, and only then creates the behavior object, giving it this page and the input object.
 * Selecting a row pushes its TableItem into the behavior's "OrderLine" model, after which
 * showOrHideComponentsOnTableSelection reads the behavior's flags for that line to show, hide or
 * enable parts of the right panel. Widgets are hidden either by zeroing their GridData size hints
 * or by GridData.exclude, so every such change is followed by a layout of an enclosing panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDAddNotePopup;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.utils.YCDReturnEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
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
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Composite that also implements IYRCComposite, so the YRC framework can ask it for its form id,
 * root panel and page behavior.
 */
public class YCDReturnEntryReturnReasonSelectionPage extends Composite implements IYRCComposite {

	/**
	 * Single child of this composite. It fills the page through FillLayout and holds the main
	 * group above the breadcrumb panel.
	 */
	private Composite pnlRoot = null;
	/**
	 * The same id string is passed to the behavior constructor and sent to the wizard header in
	 * setFocus.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage";
	/**
	 * Stays null until setWizBehavior is called from outside. setFocus casts it to
	 * YCDReturnEntryWizardBehavior, so it must be set, and be of that type, before the page
	 * receives focus.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Null while initialize and setBindingForComponents run. Listeners and table providers read it
	 * only when they fire, which happens after the constructor has assigned it.
	 */
	private YCDReturnEntryReturnReasonSelectionPageBehavior behavior;
	/**
	 * Read once at construction. showOrHideComponentsOnTableSelection uses it for the disposition
	 * column but asks the application context again when deciding whether to show the disposition
	 * combo.
	 */
	private boolean isStoreApplication = YCDApplicationContext.getInstance().isStoreApplication();

	Composite pnlMain;
	Composite pnlReturnPolicyStatement;
	Label lblReturnPolicyStatement;
	Composite pnlExchangeReturnedItemsCheckbox;
	Button chkBoxExchangeReturnedItems;

	Composite pnlLeft;
	Table tblOrderLines;

	Composite pnlRight;
	Composite pnlReasonSelection;
	Label lblReturnPolicy;
	StyledText txtReturnPolicy;

	Label lblReturnReason;
	Combo cmbReturnReason;
	Composite pnlReturnPolicy = null;
	Button btnApply = null;
	Composite pnlReturnReason = null;
	Composite pnlOverride = null;
	Button bttnOverride = null;
	Link lnkReturnPolicyUrl = null;
	/**
	 * Set only by setReturnPolicyUrl and opened by the policy link's listener; null until a URL
	 * has been set.
	 */
	String returnPolicyUrl;
	Button chkBoxExchangeThisItem;

	Label lblReturnDisposition;
	Combo cmbReturnDisposition;

	Link lnkReturnService;
	Composite pnlReturnService;
	Composite pnlReturnAvoidance;
	Link lnkPriceMatch;
	Link lnkCustomerAppeasement;
	Composite cmpstNavigationBreadcrumbs;

	Label lblItemIsOnReturnOrder;
	Link lnkRemoveLine;
	Composite pnlLineIsOnReturn;

	/**
	 * The order of calls matters: initialize creates the widgets that setBindingForComponents
	 * writes binding data into, so reversing the two would dereference null fields. The behavior
	 * is built last, so it receives a page whose widgets and binding definitions already exist.
	 */
	public YCDReturnEntryReturnReasonSelectionPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		behavior = new YCDReturnEntryReturnReasonSelectionPageBehavior(this,
				"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",
				inputObject);
	}

	private void setBindingForComponents() {

		this.setBindingForOtherControls();
		this.setBindingForTable();

	}

	/**
	 * Each widget gets a binding object stored under a fixed string key, with its spelling used as
	 * is. Action-bound buttons name the action they fire. Value-bound controls name an XPath into
	 * a named model in "Model:Path" form, or a target path.
	 */
	private void setBindingForOtherControls() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// Both action buttons enable their action handler, so clicking them runs the named
		// return-entry action rather than a listener in this class.
		buttonBindingData.setActionId(
				"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryReturnReasonApplyToAllAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnApply");
		btnApply.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryReturnReasonOverrideAction");
		buttonBindingData.setActionHandlerEnabled(true);
		// The binding name recorded for bttnOverride is "chkBoxOverride", not the field name.
		buttonBindingData.setName("chkBoxOverride");
		bttnOverride.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		// When the order-level exchange checkbox is checked it writes "Y", and when unchecked "N",
		// to /Order/@CreateExchange in the target document.
		buttonBindingData.setCheckedBinding("Y");
		buttonBindingData.setUnCheckedBinding("N");
		buttonBindingData.setTargetBinding("/Order/@CreateExchange");
		buttonBindingData.setName("chkBoxExchangeReturnedItems");
		chkBoxExchangeReturnedItems.setData("YRCButtonBindingDefination", buttonBindingData);

		YRCStyledTextBindingData styledTextBindingData = new YRCStyledTextBindingData();
		styledTextBindingData.setName("txtReturnPolicy");
		txtReturnPolicy.setData("YRCStyledTextBindingDefination", styledTextBindingData);

		YRCComboBindingData reasonComboBindingData = new YRCComboBindingData();
		// Options come from the ReturnReasons model. Code and description are both
		// CodeShortDescription, so the value stored in OrderLine/@ReturnReason is the short
		// description itself. The combo is marked mandatory and its entries are localized.
		reasonComboBindingData.setListBinding("ReturnReasons:CommonCodeList/CommonCode");
		reasonComboBindingData.setDescriptionBinding("CodeShortDescription");
		reasonComboBindingData.setCodeBinding("CodeShortDescription");
		reasonComboBindingData.setSourceBinding("OrderLine:OrderLine/@ReturnReason");
		reasonComboBindingData.setName("cmbReturnReason");
		reasonComboBindingData.setMandatory(true);// Force the user to select the return reason
		reasonComboBindingData.setLocalized(true);
		cmbReturnReason.setData("YRCComboBindingDefination", reasonComboBindingData);

		YRCComboBindingData dispositionComboBindingData = new YRCComboBindingData();
		// Same pattern as the reason combo, with Description as both code and label and
		// OrderLine/@DispositionCode as the source. This combo is not marked mandatory.
		dispositionComboBindingData.setListBinding("ReturnDispositions:ReturnDispositionList/ReturnDisposition");
		dispositionComboBindingData.setDescriptionBinding("Description");
		dispositionComboBindingData.setCodeBinding("Description");
		dispositionComboBindingData.setSourceBinding("OrderLine:OrderLine/@DispositionCode");
		dispositionComboBindingData.setName("cmbReturnDisposition");
		dispositionComboBindingData.setLocalized(true);
		cmbReturnDisposition.setData("YRCComboBindingDefination", dispositionComboBindingData);

		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblReturnPolicyStatement");
		lblReturnPolicyStatement.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblReturnPolicy");
		lblReturnPolicy.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblReturnReason");
		lblReturnReason.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblReturnDisposition");
		lblReturnDisposition.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblItemIsOnReturnOrder");
		lblItemIsOnReturnOrder.setData("YRCLabelBindingDefinition", labelBindingData);

		buttonBindingData = new YRCButtonBindingData();
		// The per-line exchange checkbox reads its state from OrderLine/@IsExchangeable, with "Y"
		// meaning checked and "N" unchecked.
		buttonBindingData.setName("chkBoxExchangeThisItem");
		buttonBindingData.setCheckedBinding("Y");
		buttonBindingData.setUnCheckedBinding("N");
		buttonBindingData.setSourceBinding("OrderLine:OrderLine/@IsExchangeable");
		chkBoxExchangeThisItem.setData("YRCButtonBindingDefination", buttonBindingData);

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkReturnService");
		lnkReturnService.setData("YRCButtonBindingDefination", buttonBindingData);

		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkPriceMatch");
		lnkPriceMatch.setData("YRCButtonBindingDefination", buttonBindingData);

		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkCustomerAppeasement");
		lnkCustomerAppeasement.setData("YRCButtonBindingDefination", buttonBindingData);

		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkRemoveLine");
		lnkRemoveLine.setData("YRCButtonBindingDefination", buttonBindingData);

	}

	/**
	 * Builds one column binding per table column. The array is sized from getColumnCount, which is
	 * six after createTable, and the index i fills slots 0 to 5 in the same order the TableColumns
	 * were created. Adding, removing or reordering a column therefore needs matching changes in
	 * both methods.
	 */
	private void setBindingForTable() {
		YRCTableBindingData bindingData1 = new YRCTableBindingData();

		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[this.tblOrderLines.getColumnCount()];

		int i = 0;

		// Column 0 shows only an image. It is keyed by ItemID with the server image configuration
		// IMAGE_SMALL, and its text is ignored.
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("Item/@ItemID");
		clm[i].setServerImageConfiguration("IMAGE_SMALL");
		clm[i].setName("tblClmImage");
		clm[i].setIgnoreText(true);
		clm[i].setFilterReqd(false);

		i++;
		clm[i] = new YRCTblClmBindingData();
		// Two attribute bindings are joined with ';'. The label provider then supplies the shown
		// text from YCDItemUtils in "DISPLAY" form, while sorting uses ItemID alone.
		clm[i].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[i].setColumnBinding("Item");
		clm[i].setName("tblClmItem");
		clm[i].setSortReqd(true);
		clm[i].setSortBinding("Item/@ItemID");
		clm[i].setFilterReqd(true);
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {

			@Override
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});
		i++;
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("Quantity");
		clm[i].setName("tblClmQuantity");
		clm[i].setSortReqd(true);
		clm[i].setFilterReqd(true);
		// Quantity text is formatted with the wizard's "uomMasterList" model. That model is
		// fetched through the behavior each time a cell is drawn, not once when the column is
		// built.
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {

			@Override
			public String getColumnText(Element element) {
				return YCDUnitOfMeasureUtils.getQuantityUom(element,
						behavior.getWizBehavior().getWizardModel("uomMasterList"));
			}
		});
		i++;
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");
		clm[i].setColumnBinding("Unit_Price");
		// The currency comes from the separate Currency model at PriceInfo/@Currency. Marking it
		// non-repeating means one currency serves every row.
		clm[i].setCurrencyXPath("Currency:PriceInfo/@Currency");
		clm[i].setCurrencyXPathRepeating(false);
		clm[i].setName("tblClmUnitPrice");
		clm[i].setSortReqd(true);
		clm[i].setFilterReqd(true);

		i++;
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("ReturnReason");
		clm[i].setColumnBinding("Return_Reason");
		clm[i].setName("tblClmReturnReason");
		clm[i].setSortReqd(true);
		clm[i].setFilterReqd(true);
		// The reason and disposition columns both request database localization of their stored
		// codes before display.
		clm[i].setDbLocaliseReqd(true);
		i++;
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@DispositionCode");
		clm[i].setColumnBinding("Disposition");
		clm[i].setName("tblClmDisposition");
		clm[i].setDbLocaliseReqd(true);
		clm[i].setSortReqd(true);
		clm[i].setFilterReqd(true);

		// Rows whose line the behavior reports as not modifiable are drawn with the "GreyText"
		// theme. Returning null leaves every other row in the default colour, for all columns
		// alike.
		bindingData1.setColorProvider(new IYRCTableColorProvider() {

			@Override
			public String getColorTheme(Object element, int columnIndex) {
				Element e = (Element) element;
				boolean isModifiable = behavior.isModifiable(e);
				if (!isModifiable)
					return "GreyText";
				else
					return null;

			}
		});

		// The column is found by name rather than by index, so this provider survives column
		// reordering. Only item-column cells of lines with ItemGroupCode "PS" get the
		// "ProvidedServiceSmall" icon; every other cell gets none.
		bindingData1.setImageProvider(new IYRCTableImageProvider() {

			@Override
			public String getImageThemeForColumn(Object element, int columnIndex) {
				String tblColName = YCDTableUtils.getColumnNameForIndex(tblOrderLines, columnIndex);
				if (YRCPlatformUI.equals(tblColName, "tblClmItem")) {
					String itemGroupCode = ((Element) element).getAttribute("ItemGroupCode");
					if (YRCPlatformUI.equals(itemGroupCode, "PS"))
						return "ProvidedServiceSmall";
				}
				return null;
			}
		});
		bindingData1.setKeyNavigationRequired(true);
		bindingData1.setSortRequired(true);
		bindingData1.setDefaultSort(false);

		// The XPath keeps only lines whose ItemGroupCode is not 'DS' and that have no
		// BundleParentLine/@OrderLineKey. For example, a bundle parent with two component lines
		// yields one row, the parent.
		bindingData1.setSourceBinding(
				"SelectedReturnOrder:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and not(BundleParentLine/@OrderLineKey)]");
		bindingData1.setTargetBinding("/Order/OrderLines/OrderLine");
		bindingData1.setName("tblOrderLines");
		bindingData1.setTblClmBindings(clm);
		// Set after setTblClmBindings because it reaches the column-0 binding through the array
		// just attached. The provider receives column index 0 and the table.
		bindingData1.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, this.tblOrderLines));
		bindingData1.setFilterReqd(true);

		tblOrderLines.setData("YRCTableBindingDefination", bindingData1);
	}

	/**
	 * Overrides Control.setFocus without moving keyboard focus: it only puts this form id into the
	 * wizard header and reports success. It throws if wizBehavior was never set or is of another
	 * type.
	 */
	public boolean setFocus() {
		((YCDReturnEntryWizardBehavior) this.getWizardBehavior()).setHeaderTitle(FORM_ID);
		return true;
	}

	private void initialize() {
		this.createRootPanel();
		// FillLayout makes pnlRoot, the only child, fill the whole page.
		this.setLayout(new FillLayout());
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * A one-column grid, so the main group created first sits above the breadcrumb panel created
	 * second.
	 */
	private void createRootPanel() {

		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.verticalSpacing = 2;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout3);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		this.createGroup();
		this.createBreadCrumbsComposite();
	}

	/**
	 * pnlMain is a two-column grid, so the creation order below decides placement. After the
	 * gradient header, the exchange checkbox panel and then the policy statement each span both
	 * columns. Next come the table panel in the left cell and the right panel in the right cell,
	 * the latter spanning two rows.
	 */
	private void createGroup() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalSpan = 2;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 1;
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.makeColumnsEqualWidth = false;
		gridLayout4.marginWidth = 1;

		pnlMain = new Composite(pnlRoot, SWT.NONE);
		pnlMain.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.NORMAL));
		pnlMain.setData("yrc:customType", "ItalicText");

		pnlMain.setLayoutData(gridData6);
		pnlMain.setLayout(gridLayout4);
		pnlMain.setData("name", "pnlMain");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlMain, YRCPlatformUI.getString("Return_Policy"), false);
		this.createComposite3();
		this.createComposite2();
		this.createComposite4();
		this.createComposite6();
	}

	private void createBreadCrumbsComposite() {
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gd.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		// The breadcrumb panel is handed out by getReturnNavigationPanel. It takes the full width
		// but grabs no extra height, so pnlMain absorbs the vertical space.
		cmpstNavigationBreadcrumbs = new YCDReturnEntryNavigationPanel(pnlRoot, SWT.NONE);
		cmpstNavigationBreadcrumbs.setLayoutData(gd);
	}

	private void createComposite2() {
		GridData gridData20 = new GridData();
		gridData20.widthHint = SWT.DEFAULT;
		gridData20.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData20.horizontalSpan = 2;
		GridData gridData19 = new GridData();
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData19.widthHint = SWT.DEFAULT;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 2;
		gridLayout5.verticalSpacing = 5;

		// Two-column panel spanning both columns of pnlMain. Its label is later found by the
		// binding named lblReturnPolicyStatement.
		pnlReturnPolicyStatement = new Composite(pnlMain, SWT.NONE);
		pnlReturnPolicyStatement.setLayout(gridLayout5);
		pnlReturnPolicyStatement.setLayoutData(gridData20);
		pnlReturnPolicyStatement.setData("name", "pnlReturnPolicyStatement");

		lblReturnPolicyStatement = new Label(pnlReturnPolicyStatement, SWT.NONE);
		lblReturnPolicyStatement.setText("RETURN_POLICY_STATEMENT");
		lblReturnPolicyStatement.setLayoutData(gridData19);
		lblReturnPolicyStatement.setData("yrc:customType", "ScreenScriptingInstruction");

	}

	private void createComposite3() {

		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 1;
		gridLayout7.marginHeight = 5;
		gridLayout7.verticalSpacing = 5;

		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.widthHint = SWT.DEFAULT;
		gridData3.horizontalSpan = 2;
		gridData3.verticalSpan = 2;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		pnlExchangeReturnedItemsCheckbox = new Composite(pnlMain, SWT.NONE);
		pnlExchangeReturnedItemsCheckbox.setLayoutData(gridData3);
		pnlExchangeReturnedItemsCheckbox.setLayout(gridLayout7);
		pnlExchangeReturnedItemsCheckbox.setData("name", "pnlExchangeReturnedItemsCheckbox");

		chkBoxExchangeReturnedItems = new Button(pnlExchangeReturnedItemsCheckbox, SWT.CHECK);
		chkBoxExchangeReturnedItems.setText("Exchange_Returned_Items");
		// Passes the new state to the behavior. The same call is made directly from the per-line
		// exchange listener, because SWT's setSelection raises no selection event and this
		// listener would not run.
		chkBoxExchangeReturnedItems.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				behavior.setExchangeCheckBoxSelection(chkBoxExchangeReturnedItems.getSelection());
			}
		});
		chkBoxExchangeReturnedItems.setData("yrc:customType", "BoldTextBlackOnWhite");

	}

	private void createComposite4() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.horizontalSpacing = 0;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.widthHint = SWT.DEFAULT;
		gridData4.horizontalSpan = 1;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		// The left panel grabs extra space in both directions, while pnlRight has a fixed width
		// hint, so the table receives all spare width when the window grows.
		pnlLeft = new Composite(pnlMain, SWT.NONE);
		pnlLeft.setLayoutData(gridData4);
		pnlLeft.setLayout(gridLayout1);
		pnlLeft.setData("name", "pnlLeft");

		this.createTable();
	}

	private void createTable() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.widthHint = SWT.DEFAULT;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		// SWT.SINGLE allows at most one selected row, so getSelectionIndex is -1 or the index of
		// that one row.
		tblOrderLines = new Table(pnlLeft, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLayoutData(gridData7);
		tblOrderLines.setLinesVisible(true);

		// The behavior's "OrderLine" model is updated before the visibility logic runs, because
		// that logic reads flags for the selected line. Relaying out pnlRoot with all descendants
		// applies the size hints and exclusions changed along the way.
		tblOrderLines.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				behavior.setOrderLineModel("OrderLine", (TableItem) e.item);

				showOrHideComponentsOnTableSelection();

				pnlRoot.layout(true, true);
			}
		});
		// Creation order here fixes column indices 0 to 5, which setBindingForTable relies on. The
		// disposition width of 70 matches the width showTableClm restores when the column is shown
		// again.
		TableColumn tblClmImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmImage.setWidth(40);

		TableColumn tblClmItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItem.setWidth(160);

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
	 * Builds the light-blue panel inside pnlRight. Its one-column grid stacks, top to bottom, the
	 * policy panel, the on-return notice, the remove link, the override panel, the reason and
	 * disposition panel, the apply button, the return-service panel and the return-avoidance
	 * panel.
	 */
	private void createComposite5() {
		GridData gridData28 = new GridData();
		gridData28.heightHint = 25;
		gridData28.horizontalSpan = 2;
		gridData28.widthHint = SWT.DEFAULT;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.numColumns = 1;
		gridLayout2.makeColumnsEqualWidth = true;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginWidth = 5;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.widthHint = SWT.DEFAULT;
		gridData5.heightHint = SWT.DEFAULT;
		gridData5.verticalSpan = 1;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.verticalIndent = 10;
		pnlReasonSelection = new Composite(pnlRight, SWT.NONE);
		pnlReasonSelection.setLayoutData(gridData5);
		pnlReasonSelection.setLayout(gridLayout2);
		pnlReasonSelection.setData("yrc:customType", "LightBlueBackground");
		pnlReasonSelection.setData("name", "pnlReasonSelection");
		this.createComposite7();

		this.createPnlLineIsOnReturn();

		GridData gridData22 = new GridData();
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.grabExcessVerticalSpace = false;
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.verticalAlignment = GridData.FILL;

		lnkRemoveLine = new Link(pnlReasonSelection, SWT.NONE);
		lnkRemoveLine.setLayoutData(gridData22);
		lnkRemoveLine.setData("name", "lnkRemoveLine");
		lnkRemoveLine.setData("yrc:customType", "TextBlueOnLightBlue");
		lnkRemoveLine.setText("_Remove_Line");
		// Asks for confirmation, then removes the selected line through the behavior. The dialog
		// index is mapped through a list holding the localized yes and no texts, so index 0 means
		// yes. The row index and row count are read before removal, because the selection is
		// adjusted from them afterwards.
		SelectionListener lnkRemoveLineSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				ArrayList<String> options = new ArrayList<String>();
				options.add(YRCPlatformUI.getString("FS_YES"));
				options.add(YRCPlatformUI.getString("FS_NO"));

				String[] buttonTextKeys = { "FS_YES", "FS_NO" };
				YCDOptionDialog dialog = new YCDOptionDialog("Warning", "Item_Delete", buttonTextKeys, 4, "FS_YES");
				int selectedOptions = dialog.getSelectedIndex();

				if (YRCPlatformUI.equals(options.get(selectedOptions), YRCPlatformUI.getString("FS_YES"))) {
					int selectedRow = tblOrderLines.getSelectionIndex();
					int itemCount = tblOrderLines.getItemCount();

					// The line is identified by the first non-void value among OrderLineKey,
					// DerivedFromOrderLineKey, TransactionalLineId and a blind-line key. If all
					// are void nothing is removed, yet the selection and right panel are still
					// updated below.
					Element selectedLine = behavior.getSelectedElement();
					String lineKey = selectedLine.getAttribute("OrderLineKey");
					if (YRCPlatformUI.isVoid(lineKey))
						lineKey = selectedLine.getAttribute("DerivedFromOrderLineKey");
					if (YRCPlatformUI.isVoid(lineKey))
						lineKey = selectedLine.getAttribute("TransactionalLineId");
					if (YRCPlatformUI.isVoid(lineKey))
						lineKey = YCDReturnEntryUtils.getBlindLineIdentifyingKey(selectedLine, false);
					if (!YRCPlatformUI.isVoid(lineKey)) {
						ArrayList<String> lineToRemove = new ArrayList<String>();
						lineToRemove.add(lineKey);
						behavior.callChangeOrderToRemoveLines(lineToRemove, false);
					}

					// With three rows and row 2 removed, row 1 is selected. With row 0 removed and
					// more rows present, row 0 is kept. With a single row, setSelection(-1) clears
					// the selection, since SWT ignores out-of-range indices, and updateRightPanel
					// then does nothing.
					if (selectedRow == 0 && itemCount > 1)
						tblOrderLines.setSelection(0);
					else
						tblOrderLines.setSelection(selectedRow - 1);

					updateRightPanel();
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		};

		lnkRemoveLine.addSelectionListener(lnkRemoveLineSelectionListener);
		// The same listener object is also stored under the "yrc:validationSet" key.
		lnkRemoveLine.setData("yrc:validationSet", lnkRemoveLineSelectionListener);

		this.createComposite8();
		this.createComposite();

		btnApply = new Button(pnlReasonSelection, SWT.NONE);
		btnApply.setText("Apply_To_All_Order_Lines");
		btnApply.setLayoutData(gridData28);
		btnApply.setData("yrc:customType", "TextBlackOnLightBlue");

		this.createCompositeAddReturnService();

		this.createCompositeReturnAvoidance();

	}

	/**
	 * The label's text and style are left empty here; showOrHideComponentsOnTableSelection fills
	 * them for each selected line.
	 */
	private void createPnlLineIsOnReturn() {
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.horizontalSpan = 1;
		gridData29.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.numColumns = 1;
		gridLayout11.horizontalSpacing = 0;
		gridLayout11.marginHeight = 0;
		gridLayout11.verticalSpacing = 5;
		gridLayout11.marginWidth = 2;
		gridLayout11.makeColumnsEqualWidth = false;
		pnlLineIsOnReturn = new Composite(pnlReasonSelection, SWT.NONE);
		pnlLineIsOnReturn.setLayout(gridLayout11);
		pnlLineIsOnReturn.setLayoutData(gridData29);
		pnlLineIsOnReturn.setData("yrc:customType", "LightBlueBackground");
		pnlLineIsOnReturn.setData("name", "pnlLineIsOnReturn");

		GridData gridData10 = new GridData();
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = false;
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.verticalAlignment = GridData.FILL;

		lblItemIsOnReturnOrder = new Label(pnlLineIsOnReturn, SWT.NONE);
		lblItemIsOnReturnOrder.setLayoutData(gridData10);
		lblItemIsOnReturnOrder.setData("yrc:customType", "TextBlackOnLightBlue");
	}

	/**
	 * Each link's text is the localized label formatted with "Key_Display_Format_For_Button_Text"
	 * together with the keyboard key bound to the same action in the wizard. Clicking fires that
	 * action id, so the link and its shortcut run one action.
	 * showControlsBasedOnAdditionalCriteria shows or hides each link and enables its action to
	 * match.
	 */
	private void createCompositeReturnAvoidance() {

		GridData gridData13 = new org.eclipse.swt.layout.GridData();
		gridData13.horizontalIndent = 0;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.horizontalAlignment = GridData.FILL;

		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.horizontalSpan = 1;
		gridData29.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.numColumns = 1;
		gridLayout11.horizontalSpacing = 0;
		gridLayout11.marginHeight = 0;
		gridLayout11.verticalSpacing = 5;
		gridLayout11.marginWidth = 2;
		gridLayout11.makeColumnsEqualWidth = false;
		pnlReturnAvoidance = new Composite(pnlReasonSelection, SWT.NONE);
		pnlReturnAvoidance.setLayout(gridLayout11);
		pnlReturnAvoidance.setLayoutData(gridData29);
		pnlReturnAvoidance.setData("yrc:customType", "LightBlueBackground");
		pnlReturnAvoidance.setData("name", "pnlReturnAvoidance");

		lnkPriceMatch = new Link(pnlReturnAvoidance, SWT.NONE);

		String key = YRCPlatformUI.getKey(
				"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPriceMatchAction",
				"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
		String[] array = { YRCPlatformUI.getString("Price_Match_This_Item"), key };
		String btnString = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);

		lnkPriceMatch.setText(btnString);
		lnkPriceMatch.setLayoutData(gridData13);
		lnkPriceMatch.setData("name", "lnkPriceMatch");
		lnkPriceMatch.setData("yrc:customType", "TextBlueOnLightBlue");
		lnkPriceMatch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPriceMatchAction");
			}
		});

		GridData gridData14 = new org.eclipse.swt.layout.GridData();
		gridData14.horizontalIndent = 0;
		gridData14.verticalAlignment = GridData.CENTER;
		gridData14.grabExcessHorizontalSpace = false;
		gridData14.horizontalAlignment = GridData.FILL;

		lnkCustomerAppeasement = new Link(pnlReturnAvoidance, SWT.NONE);

		key = YRCPlatformUI.getKey(
				"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryCustomerAppeasementAction",
				"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
		array = new String[] { YRCPlatformUI.getString("Create_Appeasement"), key };
		btnString = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);

		lnkCustomerAppeasement.setText(btnString);
		lnkCustomerAppeasement.setLayoutData(gridData14);
		lnkCustomerAppeasement.setData("name", "lnkCustomerAppeasement");
		lnkCustomerAppeasement.setData("yrc:customType", "TextBlueOnLightBlue");
		lnkCustomerAppeasement.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(
						"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryCustomerAppeasementAction");
			}
		});

	}

	/**
	 * Same link pattern as the return-avoidance links, for the add-return-service action. This
	 * link's visibility and its action's enabled state are also switched together later.
	 */
	private void createCompositeAddReturnService() {

		GridData gridData13 = new org.eclipse.swt.layout.GridData();
		gridData13.horizontalIndent = 0;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.horizontalAlignment = GridData.FILL;

		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.horizontalSpan = 1;
		gridData29.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.numColumns = 1;
		gridLayout11.horizontalSpacing = 0;
		gridLayout11.marginHeight = 0;
		gridLayout11.verticalSpacing = 5;
		gridLayout11.marginWidth = 2;
		gridLayout11.makeColumnsEqualWidth = false;
		pnlReturnService = new Composite(pnlReasonSelection, SWT.NONE);
		pnlReturnService.setLayout(gridLayout11);
		pnlReturnService.setLayoutData(gridData29);
		pnlReturnService.setData("yrc:customType", "LightBlueBackground");
		pnlReturnService.setData("name", "pnlReturnService");

		lnkReturnService = new Link(pnlReturnService, SWT.NONE);
		String key = YRCPlatformUI.getKey(
				"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAddReturnServiceAction",
				"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
		String[] array = { YRCPlatformUI.getString("Add_Return_Service"), key };
		String btnString = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);
		lnkReturnService.setText(btnString);
		lnkReturnService.setLayoutData(gridData13);
		lnkReturnService.setData("name", "lnkReturnService");
		lnkReturnService.setData("yrc:customType", "TextBlueOnLightBlue");
		lnkReturnService.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(
						"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAddReturnServiceAction");
			}
		});

	}

	/**
	 * On selection the reason is stored in the behavior, applied to the selected table lines and
	 * the table refreshed, in that order, so the reason column shows the new value right away.
	 */
	private void createCombo() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		cmbReturnReason = new Combo(pnlReturnReason, SWT.READ_ONLY);
		cmbReturnReason.setLayoutData(gridData10);
		cmbReturnReason.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				behavior.setReturnReason(cmbReturnReason.getText());
				behavior.setReasonToAllSelectedOrderLines(tblOrderLines);
				behavior.refreshTable(tblOrderLines);
			}
		});

	}

	/**
	 * widthHint is set twice; the later value of 250 is the one that applies. The panel does not
	 * grab extra width, so its width stays fixed while the table stretches.
	 */
	private void createComposite6() {
		GridData gridData21 = new GridData();
		gridData21.heightHint = SWT.DEFAULT;
		gridData21.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData21.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData21.grabExcessHorizontalSpace = false;
		gridData21.grabExcessVerticalSpace = true;
		gridData21.widthHint = SWT.DEFAULT;
		gridData21.verticalSpan = 2;
		gridData21.verticalIndent = 7;
		gridData21.widthHint = 250;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 1;
		gridLayout6.numColumns = 2;
		gridLayout6.marginWidth = 1;
		gridLayout6.verticalSpacing = 0;
		gridLayout6.horizontalSpacing = 0;

		pnlRight = new Composite(pnlMain, SWT.NONE);
		pnlRight.setLayout(gridLayout6);
		pnlRight.setLayoutData(gridData21);
		pnlRight.setData("name", "pnlRight");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlRight, YRCPlatformUI.getString("Select_Return_Reason"), false);
		pnlRight.setData("yrc:customType", "LightBlueBackground");

		this.createComposite5();
	}

	/**
	 * Returns null; this page supplies no panel holder and no help id.
	 */
	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public String getHelpId() {
		return null;
	}

	/**
	 * Returns null if called before the constructor has finished.
	 */
	public YRCWizardPageBehavior getWizardPageBehavior() {
		return this.behavior;
	}

	/**
	 * Two-column grid: the policy label and the wrapped, read-only policy text each span both
	 * columns, and the URL link takes one cell below them.
	 */
	private void createComposite7() {

		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.numColumns = 2;
		gridLayout10.horizontalSpacing = 0;
		gridLayout10.verticalSpacing = 5;
		gridLayout10.marginHeight = 0;
		gridLayout10.marginWidth = 2;
		gridLayout10.makeColumnsEqualWidth = true;

		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData17.horizontalIndent = 10;
		gridData17.horizontalSpan = 2;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData12.horizontalSpan = 2;
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.horizontalIndent = 0;
		gridData12.verticalAlignment = org.eclipse.swt.layout.GridData.END;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.horizontalSpan = 1;
		gridData23.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData8 = new GridData();
		gridData8.horizontalIndent = 10;
		gridData8.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;

		pnlReturnPolicy = new Composite(pnlReasonSelection, SWT.NONE);
		pnlReturnPolicy.setLayoutData(gridData23);
		pnlReturnPolicy.setLayout(gridLayout10);
		pnlReturnPolicy.setData("yrc:customType", "LightBlueBackground");
		pnlReturnPolicy.setData("name", "pnlReturnPolicy");

		lblReturnPolicy = new Label(pnlReturnPolicy, SWT.NONE);
		lblReturnPolicy.setText("Return_Policy");
		lblReturnPolicy.setLayoutData(gridData12);
		lblReturnPolicy.setData("yrc:customType", "TextBlueOnLightBlue");

		txtReturnPolicy = new StyledText(pnlReturnPolicy, SWT.READ_ONLY | SWT.WRAP);
		txtReturnPolicy.setLayoutData(gridData17);
		txtReturnPolicy.setData("yrc:customType", "TextBlackOnLightBlue");

		lnkReturnPolicyUrl = new Link(pnlReturnPolicy, SWT.NONE);
		lnkReturnPolicyUrl.setLayoutData(gridData8);
		lnkReturnPolicyUrl.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Program.launch hands the stored URL to the operating system's default program.
				Program.launch(returnPolicyUrl);
			}
		});
		lnkReturnPolicyUrl.setData("yrc:customType", "TextBlackOnLightBlue");
		lnkReturnPolicyUrl.setData("name", "lnkReturnPolicyUrl");

	}

	/**
	 * Two-column grid holding label and combo pairs for reason and disposition, followed by the
	 * per-line exchange checkbox spanning both columns.
	 */
	private void createComposite() {

		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData.grabExcessHorizontalSpace = false;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;

		GridData gridData13 = new org.eclipse.swt.layout.GridData();
		gridData13.horizontalIndent = 0;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.horizontalAlignment = GridData.FILL;

		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.horizontalSpan = 1;
		gridData29.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.numColumns = 2;
		gridLayout11.horizontalSpacing = 3;
		gridLayout11.marginHeight = 5;
		gridLayout11.verticalSpacing = 5;
		gridLayout11.marginWidth = 2;
		gridLayout11.makeColumnsEqualWidth = false;
		pnlReturnReason = new Composite(pnlReasonSelection, SWT.NONE);
		pnlReturnReason.setLayout(gridLayout11);
		pnlReturnReason.setLayoutData(gridData29);
		pnlReturnReason.setData("yrc:customType", "PanelHeader");
		pnlReturnReason.setData("name", "pnlReturnReason");

		lblReturnReason = new Label(pnlReturnReason, SWT.NONE);
		lblReturnReason.setText("Initiate_Return_Return_Reason");
		lblReturnReason.setLayoutData(gridData13);
		lblReturnReason.setData("yrc:customType", "TextBlueOnLightBlue");

		this.createCombo();

		GridData gridData14 = new org.eclipse.swt.layout.GridData();
		gridData14.horizontalIndent = 0;
		gridData14.verticalAlignment = GridData.CENTER;
		gridData14.grabExcessHorizontalSpace = false;
		gridData14.horizontalAlignment = GridData.FILL;

		lblReturnDisposition = new Label(pnlReturnReason, SWT.NONE);
		lblReturnDisposition.setText("Return_Disposition");
		lblReturnDisposition.setLayoutData(gridData14);
		lblReturnDisposition.setData("yrc:customType", "TextBlueOnLightBlue");

		this.createReturnDispositionCombo();

		chkBoxExchangeThisItem = new Button(pnlReturnReason, SWT.CHECK);
		chkBoxExchangeThisItem.setText("Exchange_This_Item");
		chkBoxExchangeThisItem.setLayoutData(gridData);
		chkBoxExchangeThisItem.setData("yrc:customType", "BoldTextBlackOnLightBlue");
		chkBoxExchangeThisItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Checking this line's exchange box also checks the order-level box and reports
				// that state to the behavior, because setSelection fires no event. Unchecking
				// changes only the selected lines and leaves the order-level box as it is.
				if (chkBoxExchangeThisItem.getSelection()) {
					chkBoxExchangeReturnedItems.setSelection(true);
					behavior.setExchangeCheckBoxSelection(chkBoxExchangeReturnedItems.getSelection());
					behavior.setIsExchangeableToAllSelectedOrderLines(tblOrderLines,
							chkBoxExchangeThisItem.getSelection());
				} else {
					behavior.setIsExchangeableToAllSelectedOrderLines(tblOrderLines,
							chkBoxExchangeThisItem.getSelection());
				}
			}
		});
	}

	/**
	 * Mirrors the reason combo: store the disposition, apply it to the selected lines, then
	 * refresh the table.
	 */
	private void createReturnDispositionCombo() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		cmbReturnDisposition = new Combo(pnlReturnReason, SWT.READ_ONLY);
		cmbReturnDisposition.setLayoutData(gridData10);
		cmbReturnDisposition.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				behavior.setReturnDisposition(cmbReturnDisposition.getText());
				behavior.setReturnDispositionToAllSelectedOrderLines(tblOrderLines);
				behavior.refreshTable(tblOrderLines);
			}
		});

	}

	/**
	 * The button's action comes from its binding, and its text is replaced in
	 * showOrHideComponentsOnTableSelection with an override or un-override label plus its
	 * shortcut.
	 */
	private void createComposite8() {
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.marginWidth = 2;
		gridLayout8.verticalSpacing = 0;
		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData30.grabExcessHorizontalSpace = true;
		gridData30.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		pnlOverride = new Composite(pnlReasonSelection, SWT.NONE);
		pnlOverride.setLayoutData(gridData30);
		pnlOverride.setLayout(gridLayout8);
		pnlOverride.setData("yrc:customType", "LightBlueBackground");
		pnlOverride.setData("name", "pnlOverride");

		bttnOverride = new Button(pnlOverride, SWT.NONE);
		bttnOverride.setText("Override_Return_Policy");
	}

	/**
	 * Focuses the table and selects row 0, then pushes the per-line exchange checkbox to the
	 * selected lines only when it is checked. With an empty table, setSelection(0) is out of range
	 * and ignored, so updateRightPanel does nothing.
	 */
	public void selectTable() {
		tblOrderLines.setFocus();
		boolean isExchangeThisItemSelected = false;
		tblOrderLines.setSelection(0);

		isExchangeThisItemSelected = chkBoxExchangeThisItem.getSelection();
		if (isExchangeThisItemSelected) {
			behavior.setIsExchangeableToAllSelectedOrderLines(tblOrderLines, isExchangeThisItemSelected);
		}
		updateRightPanel();
	}

	private void updateRightPanel() {
		int i = this.tblOrderLines.getSelectionIndex();
		// The lower bound filters out -1, which getSelectionIndex returns when no row is selected.
		if (0 <= i && i <= this.tblOrderLines.getItemCount()) {
			TableItem ti = tblOrderLines.getItem(i);
			behavior.setOrderLineModel("OrderLine", ti);

			showOrHideComponentsOnTableSelection();

			// Only pnlReasonSelection is relaid out here, whereas the table listener relays out
			// pnlRoot.
			pnlReasonSelection.layout(true, true);
		}

	}

	/**
	 * For provided-service lines, the policy text, disposition, override and reason panels and the
	 * extra links are all hidden. Otherwise disposition appears only in the store application with
	 * the item in hand. The override and reason panels follow four cases: override and returnable,
	 * returnable, can override, or none. Modifiable state, the on-return notice, the disposition
	 * column and panel enabling are updated afterwards.
	 */
	void showOrHideComponentsOnTableSelection() {

		if (behavior.isProvidedServiceItem()) {
			this.excludeField(lblReturnPolicy, true);
			this.excludeField(txtReturnPolicy, true);

			behavior.hideOrShowControl(lblReturnDisposition, false);
			behavior.hideOrShowControl(cmbReturnDisposition, false);

			this.hideWidget(pnlOverride);
			this.hideWidget(pnlOverride);
			this.hideWidget(pnlReturnReason);
			this.showControlsBasedOnAdditionalCriteria(false);

		} else {
			this.excludeField(lblReturnPolicy, false);
			this.excludeField(txtReturnPolicy, false);

			if (YCDApplicationContext.getInstance().isStoreApplication() && behavior.isItemInHand()) {
				behavior.hideOrShowControl(lblReturnDisposition, true);
				behavior.hideOrShowControl(cmbReturnDisposition, true);
			} else {
				behavior.hideOrShowControl(lblReturnDisposition, false);
				behavior.hideOrShowControl(cmbReturnDisposition, false);
			}

			// In the override-and-returnable case the button offers to undo the override, and both
			// the button and the reason panel are shown. In the can-override-only case the button
			// offers the override while the reason panel stays hidden until it is used.
			if (behavior.isOverrideAndReturnable()) {

				// The shortcut is looked up under this page's form id, while the links use the
				// wizard's id.
				String key = YRCPlatformUI.getKey(
						"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryReturnReasonOverrideAction",
						"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage");
				String[] array = { YRCPlatformUI.getString("Un_Override_Return_Policy"), key };
				String btnString = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);
				bttnOverride.setText(btnString);
				this.showWidget(pnlOverride);
				this.showWidget(pnlReturnReason);
				this.showControlsBasedOnAdditionalCriteria(true);
			} else if (behavior.isReturnable()) {

				this.hideWidget(pnlOverride);
				this.showWidget(pnlReturnReason);
				this.showControlsBasedOnAdditionalCriteria(true);
			} else if (behavior.canOverrideReturnPolicy()) {

				String key = YRCPlatformUI.getKey(
						"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryReturnReasonOverrideAction",
						"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage");
				String[] array = { YRCPlatformUI.getString("Override_Return_Policy"), key };
				String btnString = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);
				bttnOverride.setText(btnString);
				this.showWidget(pnlOverride);
				this.hideWidget(pnlReturnReason);
				this.showControlsBasedOnAdditionalCriteria(false);
			} else {
				this.hideWidget(pnlOverride);
				this.hideWidget(pnlReturnReason);
				this.showControlsBasedOnAdditionalCriteria(false);
			}

			this.enableDisplayedFieldsIfModifiable();

			// A line already on the return gets black text; one not on it gets bold red text. The
			// style key is set together with the text, and the panel is then passed to the
			// behavior.
			if (behavior.isItemOnReturn()) {
				lblItemIsOnReturnOrder.setText(YRCPlatformUI.getString("Item_Is_On_The_Return"));
				lblItemIsOnReturnOrder.setData("yrc:customType", "TextBlackOnLightBlue");
			} else {
				lblItemIsOnReturnOrder.setText(YRCPlatformUI.getString("Item_Is_Not_On_The_Return"));
				lblItemIsOnReturnOrder.setData("yrc:customType", "BoldTextRedOnLightBlue");

			}

			behavior.addAndBindNewControl(pnlLineIsOnReturn);

		}

		// Indices are looked up by column name, so this code does not depend on column order.
		int itemColumnIndex = YCDTableUtils.getIndexForColumnName(tblOrderLines, "tblClmItem");
		int dispositionCodeClmnIndex = YCDTableUtils.getIndexForColumnName(tblOrderLines, "tblClmDisposition");

		// A width of 0 marks the disposition column as hidden. It is shown at width 70 only when
		// currently hidden and hidden only when currently visible, so repeated selections do not
		// resize it again.
		if (behavior.hasItemsInHand() && isStoreApplication) {
			if (tblOrderLines.getColumn(dispositionCodeClmnIndex).getWidth() == 0)
				behavior.showTableClm(tblOrderLines, dispositionCodeClmnIndex, itemColumnIndex, 70, false);
		} else {
			if (tblOrderLines.getColumn(dispositionCodeClmnIndex).getWidth() != 0)
				behavior.hideTableClm(tblOrderLines, dispositionCodeClmnIndex, itemColumnIndex, false);

		}

		// Runs after enableDisplayedFieldsIfModifiable, so for Text, Combo, Link and Button
		// controls inside pnlRight this call sets their final enabled state from the selected
		// line's deletability.
		enablePanel(pnlRight, behavior.isDeletable(behavior.getSelectedElement()));
		pnlRight.layout(true, true);
	}

	/**
	 * Enables or disables Text, Combo, Link and Button children directly and recurses into other
	 * composites. Combo is a Composite in SWT but matches first, so it is not recursed into.
	 * Labels and the panels themselves keep their state, and StyledText is recursed into as a
	 * composite rather than disabled.
	 */
	private void enablePanel(Composite panel, boolean enable) {

		Control[] controls = panel.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (isFocusable(control)) {
				control.setEnabled(enable);
			} else if (control instanceof Composite) {
				enablePanel((Composite) control, enable);
			}
		}
	}

	/**
	 * Returns true only for Text, Combo, Link and Button instances; StyledText is not a Text and
	 * returns false.
	 */
	private boolean isFocusable(Control control) {
		if (control instanceof Text)
			return true;
		else if (control instanceof Combo)
			return true;
		else if (control instanceof Link)
			return true;
		else if (control instanceof Button)
			return true;
		else
			return false;

	}

	private void enableDisplayedFieldsIfModifiable() {
		// Uses the behavior's check for the currently selected line, unlike the colour provider,
		// which asks about each row's element.
		boolean isModifiable = behavior.isModifiable();

		cmbReturnReason.setEnabled(isModifiable);
		cmbReturnDisposition.setEnabled(isModifiable);
		btnApply.setEnabled(isModifiable);
		chkBoxExchangeThisItem.setEnabled(isModifiable);

		lnkReturnService.setEnabled(isModifiable);
		lnkPriceMatch.setEnabled(isModifiable);
		lnkCustomerAppeasement.setEnabled(isModifiable);
	}

	/**
	 * Each extra link needs the show flag, at least one of two permission ids and the behavior's
	 * capability check. The matching action is enabled or disabled at the same time, so its
	 * shortcut follows the link. The remove link ignores show and follows deletability alone.
	 */
	private void showControlsBasedOnAdditionalCriteria(boolean show) {
		boolean showReturnServiceLink = false;
		boolean showAppeasementLink = false;
		boolean showPriceMatchLink = false;
		boolean showRemoveLineLink = false;
		boolean showApplyToAll = false;
		boolean showExchangeCheckbox = false;

		showReturnServiceLink = (show && (YRCPlatformUI.hasPermission("ycdRCP0260")
				|| YRCPlatformUI.hasPermission("SOPSOM0260")) && behavior.canServiceBeAdded());
		showAppeasementLink = (show && (YRCPlatformUI.hasPermission("ycdRCP0008")
				|| YRCPlatformUI.hasPermission("SOPSOM0014")) && behavior.canAppeasementBePerformed());
		showPriceMatchLink = (show && (YRCPlatformUI.hasPermission("ycdRCP0171")
				|| YRCPlatformUI.hasPermission("SOPSOM0015")) && behavior.canPriceMatchBePerformed());
		showRemoveLineLink = behavior.isDeletable(behavior.getSelectedElement());

		showExchangeCheckbox = YRCPlatformUI.hasPermission("ycdRCP0264") || YRCPlatformUI.hasPermission("SOPSOM0264");
		showApplyToAll = (show && behavior.hasMultipleLines());

		if (showReturnServiceLink) {
			showWidget(lnkReturnService);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAddReturnServiceAction", true);
		} else {
			hideWidget(lnkReturnService);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAddReturnServiceAction", false);
		}

		if (showAppeasementLink) {
			showWidget(lnkCustomerAppeasement);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryCustomerAppeasementAction", true);
		} else {
			hideWidget(lnkCustomerAppeasement);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryCustomerAppeasementAction", false);
		}

		if (showPriceMatchLink) {
			showWidget(lnkPriceMatch);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPriceMatchAction",
					true);
		} else {
			hideWidget(lnkPriceMatch);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPriceMatchAction",
					false);
		}

		if (showRemoveLineLink)
			showWidget(lnkRemoveLine);
		else
			hideWidget(lnkRemoveLine);

		// The per-line checkbox also needs show. The order-level checkbox panel depends only on
		// the permission, so it stays visible even when show is false.
		if (showExchangeCheckbox) {
			if (show)
				showWidget(this.chkBoxExchangeThisItem);
			else
				hideWidget(this.chkBoxExchangeThisItem);
			behavior.hideOrShowControl(this.pnlExchangeReturnedItemsCheckbox, true);
		} else {
			hideWidget(this.chkBoxExchangeThisItem);
			behavior.hideOrShowControl(this.pnlExchangeReturnedItemsCheckbox, false);
		}

		// Apply-to-all appears only when show is true and the behavior reports more than one line.
		if (showApplyToAll)
			showWidget(this.btnApply);
		else
			hideWidget(this.btnApply);
	}

	/**
	 * Restores computed sizing by resetting both hints. It does not set grabExcessVerticalSpace
	 * back after hideWidget cleared it. The control must carry GridData, or the cast throws, and a
	 * later layout call is needed for the change to appear.
	 */
	private void showWidget(Control ctrl) {
		GridData gridData = (GridData) ctrl.getLayoutData();
		gridData.heightHint = SWT.DEFAULT;
		gridData.widthHint = SWT.DEFAULT;
	}

	/**
	 * The control stays visible and keeps its grid cell, so grid spacing around it remains;
	 * excludeField is the variant that removes it from layout. Nothing changes on screen until the
	 * parent is laid out.
	 */
	private void hideWidget(Control ctrl) {
		GridData gridData = (GridData) ctrl.getLayoutData();
		gridData.grabExcessVerticalSpace = false;
		gridData.heightHint = 0;
		gridData.widthHint = 0;

	}

	public void focusOnApplyButton() {
		btnApply.setFocus();
	}

	/**
	 * StyledText.setText rejects null with an exception, so callers must pass a non-null string.
	 */
	public void setReturnPolicy(String returnPolicy) {
		txtReturnPolicy.setText(returnPolicy);

	}

	public void setReturnPolicyUrl(String returnPolicyUrl) {
		// Wrapping the text in an anchor makes the whole URL the clickable part of the Link; the
		// raw value is kept for Program.launch.
		lnkReturnPolicyUrl.setText("<a>" + returnPolicyUrl + "</a>");
		this.returnPolicyUrl = returnPolicyUrl;
	}

	/**
	 * Opens the add-note popup only when the behavior returns non-void notes input. The behavior
	 * is passed under the change-listener key so the popup can report back to it.
	 */
	void openNotesPopupForOverride() {
		Element notesInput = behavior.getOverrideNotesPopupInput();
		if (!YRCPlatformUI.isVoid(notesInput)) {
			HashMap<String, Object> notesPopupInputData = new HashMap<String, Object>();
			notesPopupInputData.put("NOTES_INPUT_OBJECT", notesInput);
			notesPopupInputData.put("NOTE_HEADER_TEXT", "Override_Policy_Note_Heading");
			notesPopupInputData.put("POPUP_TITLE", "Override_Policy_Note_Popup_Title");
			notesPopupInputData.put("IYCDUIChangeListener", behavior);
			new YCDAddNotePopup(YRCPlatformUI.getShell(), SWT.NONE, notesPopupInputData);
		}
	}

	public Composite getReturnNavigationPanel() {
		return this.cmpstNavigationBreadcrumbs;
	}

	/**
	 * Picks row 1 when the behavior's index is 0 and row 0 otherwise; for example, index 0 gives
	 * row 1 and index 3 gives row 0. It runs only with more than one row, so both positions exist.
	 * Table.select raises no selection event, so the model is updated here before the visibility
	 * logic runs.
	 */
	public void selectFirstRow() {
		int position;
		int i = behavior.index;
		if (YRCPlatformUI.equals(Integer.valueOf(i), Integer.valueOf(0)))
			position = i + 1;
		else
			position = 0;

		if ((this.tblOrderLines.getItemCount() > 1) && 0 <= position && position <= this.tblOrderLines.getItemCount()) {
			TableItem ti = tblOrderLines.getItem(position);
			behavior.setOrderLineModel("OrderLine", ti);
			showOrHideComponentsOnTableSelection();
			tblOrderLines.select(position);
			tblOrderLines.setFocus();
			pnlReasonSelection.layout(true, true);
		}

	}

	/**
	 * A null control is ignored, and a control without layout data gets a new GridData. Visibility
	 * and the exclude flag are set together so the control is hidden and takes no space. Layout
	 * data other than GridData or RowData only has its visibility changed.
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
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}

		}
	}

}
