/*
 * Builds an SWT screen that lists promotions in a table, with an adjustment picker row above it
 * and Confirm/Close buttons below, then attaches a binding descriptor to each widget through
 * setData so the YRC framework can tie them to XML data. The constructor runs a fixed sequence: it
 * creates the helper, builds the widgets, notifies the helper, attaches the bindings, notifies it
 * again, then creates the behavior and passes it to the helper. The package-private methods near
 * the end find a control by name through the behavior and change its enablement, layout exclusion,
 * visibility, editability or text. The IYRCComposite methods report the form id and the root
 * panel, and they pass setFocus to the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite so the framework can ask for the form id, help id, panel holder and
 * root panel. The widget fields have no access modifier, so code in the same package can reach
 * them directly.
 */
public class YCDAvailableDiscounts extends Composite implements IYRCComposite{
	/**
	 * Assigned last in the constructor. All name-based control lookups in enableField,
	 * excludeField, showField, setEditable and setText go through it.
	 */
	private YCDAvailableDiscountsBehavior myBehavior;

	/**
	 * The same value is passed to the helper and to the behavior and is returned by getFormId. The
	 * field is public, static and not final, so reassigning it changes the id that later instances
	 * pass on.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDAvailableDiscounts";

	/**
	 * Used from the first construction step onward: embedding the rating panel, adding extra
	 * binding attributes, supplying table column text and deciding focus all go through it.
	 */
	private YCDAvailableDiscountsHelper helper;

	/**
	 * Filled in by the create methods during initialize. setBindingForComponents dereferences
	 * these fields, so it has to run after initialize.
	 */
	Button bttnAdd;
	Button bttnDiscountAdvisor;
	Button bttnApply;
	Button bttnClose;
	TableColumn tblClmnFiller;
	TableColumn tblClmnRemove;
	TableColumn tblClmnDiscountDescription;
	TableColumn tblClmnType;
	TableColumn tblClmnAdjustmentType;
	TableColumn tblClmnMaxDiscount;
	TableColumn tblClmnAdjustment;
	TableColumn tblClmnInvalid;
	Label lblAdjustments;
	Table tblAvailableDiscounts;
	Combo cmbAdjustments;
	Composite pnlRootYCDAvailableDiscounts;
	Composite cstmCustomerRatingPanel;
	Composite cmpstAdjustmentSelection;
	Composite cmpstButtonHolder;

	/**
	 * Passes a null input, which reaches both the helper and the behavior.
	 */
	public YCDAvailableDiscounts(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDAvailableDiscounts(Composite parent, int style, Object input) {
		super(parent, style);

		// The helper has to exist before initialize runs, because createCstmCustomerRatingPanel
		// and every binding step call it.
		helper = new YCDAvailableDiscountsHelper(this, FORM_ID, input);
		initialize();
		// screenInitialized runs after every widget exists but before any binding descriptor is
		// attached. bindingRegistered runs only after all descriptors are attached.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();

		// Until this assignment myBehavior is null, so enableField, excludeField, showField,
		// setEditable and setText must not run during construction.
		myBehavior = new YCDAvailableDiscountsBehavior(this, FORM_ID, input,
				helper);
		// The helper gets the behavior only here, after both lifecycle notifications have already
		// run.
		helper.setBehavior(myBehavior);
	}

	private void initialize()
	{
		setData("name", "this");
		// A single column with zero margins lets the root panel fill this composite edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);

		createPnlRootYCDAvailableDiscounts();
	}

	private void createPnlRootYCDAvailableDiscounts() 
	{
		// The root panel fills both directions and grabs the spare space. Its one-column
		// GridLayout stacks its children top to bottom in the order they are created.
		pnlRootYCDAvailableDiscounts = new Composite(this, SWT.NONE);
		pnlRootYCDAvailableDiscounts.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRootYCDAvailableDiscounts.setData("name", "pnlRootYCDAvailableDiscounts");
		final GridData pnlRootYCDAvailableDiscountslayoutData = new GridData();
		pnlRootYCDAvailableDiscountslayoutData.horizontalAlignment = GridData.FILL;
		pnlRootYCDAvailableDiscountslayoutData.verticalAlignment = GridData.FILL;
		pnlRootYCDAvailableDiscountslayoutData.grabExcessHorizontalSpace = true;
		pnlRootYCDAvailableDiscountslayoutData.grabExcessVerticalSpace = true;
		pnlRootYCDAvailableDiscounts.setLayoutData(pnlRootYCDAvailableDiscountslayoutData);
		pnlRootYCDAvailableDiscounts.setData("yrc:customType", "TaskComposite");
		final GridLayout pnlRootYCDAvailableDiscountslayout = new GridLayout(1, false);
		pnlRootYCDAvailableDiscounts.setLayout(pnlRootYCDAvailableDiscountslayout);

		// These four calls run in this order, so what each adds to the root panel appears in that
		// vertical order: rating panel, adjustment row, table, then button row.
		createCstmCustomerRatingPanel();

		createCmpstAdjustmentSelection();

		createTblAvailableDiscounts();

		createCmpstButtonHolder();
	}

	private void createCstmCustomerRatingPanel() {

		// No composite is built here. The helper embeds an existing screen into the root panel
		// under the name cstmCustomerRatingPanel.
		helper.embedExistingScreen(pnlRootYCDAvailableDiscounts, "cstmCustomerRatingPanel");
	}

	private void createCmpstButtonHolder() 
	{
		cmpstButtonHolder = new Composite(pnlRootYCDAvailableDiscounts, SWT.NONE);
		cmpstButtonHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtonHolder.setData("name", "cmpstButtonHolder");
		final GridData cmpstButtonHolderlayoutData = new GridData();
		// END alignment together with grabExcessHorizontalSpace pushes the button row to the right
		// edge. The two-column layout below places Apply and Close side by side.
		cmpstButtonHolderlayoutData.horizontalAlignment = SWT.END;
		cmpstButtonHolderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtonHolderlayoutData.grabExcessHorizontalSpace = true;
		cmpstButtonHolder.setLayoutData(cmpstButtonHolderlayoutData);
		cmpstButtonHolder.setData("yrc:customType", "TaskComposite");
		final GridLayout cmpstButtonHolderlayout = new GridLayout(2, false);
		cmpstButtonHolderlayout.marginHeight = 0;
		cmpstButtonHolderlayout.marginWidth = 0;
		cmpstButtonHolder.setLayout(cmpstButtonHolderlayout);

		bttnApply = new Button(cmpstButtonHolder, SWT.PUSH);
		final GridData bttnApplylayoutData = new GridData();
		bttnApplylayoutData.horizontalAlignment = GridData.CENTER;
		// All four buttons on this screen use the same 25-pixel height hint, so they line up at
		// the same height.
		bttnApplylayoutData.heightHint = 25;
		bttnApply.setLayoutData(bttnApplylayoutData);
		bttnApply.setText("Btn_Confirm");

		bttnClose = new Button(cmpstButtonHolder, SWT.PUSH);
		final GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Btn_Close");
	}

	private void createCmpstAdjustmentSelection() {
		cmpstAdjustmentSelection = new Composite(pnlRootYCDAvailableDiscounts, SWT.NONE);
		cmpstAdjustmentSelection.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstAdjustmentSelection.setData("name", "cmpstAdjustmentSelection");
		final GridData cmpstAdjustmentSelectionlayoutData = new GridData();
		cmpstAdjustmentSelectionlayoutData.horizontalAlignment = GridData.FILL;
		cmpstAdjustmentSelectionlayoutData.verticalAlignment = GridData.FILL;
		cmpstAdjustmentSelectionlayoutData.grabExcessHorizontalSpace = true;
		cmpstAdjustmentSelection.setLayoutData(cmpstAdjustmentSelectionlayoutData);
		// Four columns keep the label, combo, Add button and advisor button on one row. The
		// advisor button takes the leftover width and aligns END, so it sits at the right edge.
		final GridLayout cmpstAdjustmentSelectionlayout = new GridLayout(4, false);
		cmpstAdjustmentSelection.setLayout(cmpstAdjustmentSelectionlayout);

		lblAdjustments = new Label(cmpstAdjustmentSelection, SWT.LEFT);
		final GridData lblAdjustmentslayoutData = new GridData();
		lblAdjustmentslayoutData.verticalAlignment = SWT.CENTER;
		lblAdjustments.setLayoutData(lblAdjustmentslayoutData);
		lblAdjustments.setText("Adjustment");

		// READ_ONLY allows choosing only entries from the bound pricing rule list; nothing can be
		// typed in.
		cmbAdjustments = new Combo(cmpstAdjustmentSelection, SWT.READ_ONLY);
		final GridData cmbAdjustmentslayoutData = new GridData();
		cmbAdjustmentslayoutData.horizontalAlignment = GridData.FILL;
		cmbAdjustments.setLayoutData(cmbAdjustmentslayoutData);

		bttnAdd = new Button(cmpstAdjustmentSelection, SWT.PUSH);
		final GridData bttnAddlayoutData = new GridData();
		bttnAddlayoutData.horizontalAlignment = GridData.CENTER;
		bttnAddlayoutData.heightHint = 25;
		bttnAdd.setLayoutData(bttnAddlayoutData);
		bttnAdd.setText("Bttn_Add");

		bttnDiscountAdvisor = new Button(cmpstAdjustmentSelection, SWT.NONE);
		// The image is looked up by name through YRCPlatformUI. The button also gets a text and a
		// customType of "Button", which the other buttons do not set.
		bttnDiscountAdvisor.setImage(YRCPlatformUI.getImage("Discount"));
		final GridData bttnDiscountAdvisorlayoutData = new GridData();
		bttnDiscountAdvisorlayoutData.horizontalAlignment = SWT.END;
		bttnDiscountAdvisorlayoutData.verticalAlignment = SWT.CENTER;
		bttnDiscountAdvisorlayoutData.grabExcessHorizontalSpace = true;
		bttnDiscountAdvisorlayoutData.heightHint = 25;
		bttnDiscountAdvisor.setLayoutData(bttnDiscountAdvisorlayoutData);
		bttnDiscountAdvisor.setData("yrc:customType", "Button");
		bttnDiscountAdvisor.setText("Btn_DiscountAdvisor");

	}

	private void createTblAvailableDiscounts() {
		// SINGLE with FULL_SELECTION allows one selected row at a time and highlights it across
		// every column.
		tblAvailableDiscounts = new Table(pnlRootYCDAvailableDiscounts, SWT.SINGLE | SWT.FULL_SELECTION);
		tblAvailableDiscounts.setHeaderVisible(true);
		tblAvailableDiscounts.setLinesVisible(true);
		tblAvailableDiscounts.setData("name", "tblAvailableDiscounts");
		final GridData tblAvailableDiscountslayoutData = new GridData();
		tblAvailableDiscountslayoutData.horizontalAlignment = GridData.FILL;
		tblAvailableDiscountslayoutData.verticalAlignment = GridData.FILL;
		tblAvailableDiscountslayoutData.grabExcessHorizontalSpace = true;
		tblAvailableDiscountslayoutData.grabExcessVerticalSpace = true;
		tblAvailableDiscounts.setLayoutData(tblAvailableDiscountslayoutData);

		// The eight columns are created in the same order as the eight column binding entries in
		// setBindingForComponents. This first column has width 0 and cannot be resized or moved,
		// so it takes no visible space.
		tblClmnFiller = new TableColumn(tblAvailableDiscounts, SWT.CENTER);
		tblClmnFiller.setWidth(0);
		tblClmnFiller.setResizable(false);
		tblClmnFiller.setMoveable(false);

		tblClmnRemove = new TableColumn(tblAvailableDiscounts, SWT.CENTER);
		// Fixed 35-pixel, non-movable column; its binding ties it to @Removed as a link.
		tblClmnRemove.setWidth(35);
		tblClmnRemove.setResizable(false);
		tblClmnRemove.setMoveable(false);

		tblClmnDiscountDescription = new TableColumn(tblAvailableDiscounts, SWT.LEFT);
		tblClmnDiscountDescription.setWidth(256);
		tblClmnDiscountDescription.setResizable(true);
		tblClmnDiscountDescription.setMoveable(true);

		tblClmnType = new TableColumn(tblAvailableDiscounts, SWT.LEFT);
		tblClmnType.setWidth(103);
		tblClmnType.setResizable(true);
		tblClmnType.setMoveable(true);

		tblClmnAdjustmentType = new TableColumn(tblAvailableDiscounts, SWT.LEFT);
		tblClmnAdjustmentType.setWidth(103);
		tblClmnAdjustmentType.setResizable(true);
		tblClmnAdjustmentType.setMoveable(true);

		// Right-aligned like the Adjustment column, but unlike it this column cannot be moved.
		tblClmnMaxDiscount = new TableColumn(tblAvailableDiscounts, SWT.RIGHT);
		tblClmnMaxDiscount.setWidth(79);
		tblClmnMaxDiscount.setResizable(true);
		tblClmnMaxDiscount.setMoveable(false);

		tblClmnAdjustment = new TableColumn(tblAvailableDiscounts, SWT.RIGHT);
		tblClmnAdjustment.setWidth(76);
		tblClmnAdjustment.setResizable(true);
		tblClmnAdjustment.setMoveable(true);

		// A narrow fixed column bound to PromotionApplied, with its text ignored in the binding.
		tblClmnInvalid = new TableColumn(tblAvailableDiscounts, SWT.CENTER);
		tblClmnInvalid.setWidth(32);
		tblClmnInvalid.setResizable(false);
		tblClmnInvalid.setMoveable(false);

	}

	/**
	 * Each widget gets a descriptor stored under a setData key, and then the helper may add
	 * attributes to it. Every step dereferences widget fields, so calling this before initialize
	 * throws NullPointerException.
	 */
	public void setBindingForComponents(){

		YRCButtonBindingData bttnApplybd = new YRCButtonBindingData();
		bttnApplybd.setName("bttnApply");
		bttnApplybd.setActionHandlerEnabled(true);
		// The Apply button is bound to this action id with the action handler enabled. Close, Add
		// and the advisor button below follow the same pattern, each with its own id.
		bttnApplybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDAvailableDiscountApplyAction");
		bttnApply.setData("YRCButtonBindingDefination", bttnApplybd);
		helper.setAdditionalButtonBindingAttributes(bttnApplybd, "bttnApply");
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDAvailableDiscountsCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
		YRCLabelBindingData lblAdjustmentsbd = new YRCLabelBindingData();
		lblAdjustmentsbd.setName("lblAdjustments");
		lblAdjustments.setData("YRCLabelBindingDefinition", lblAdjustmentsbd);
		helper.setAdditionalLabelBindingAttributes(lblAdjustmentsbd, "lblAdjustments");
		YRCComboBindingData cmbAdjustmentsbd = new YRCComboBindingData();
		cmbAdjustmentsbd.setName("cmbAdjustments");
		// The entries come from the PricingRule elements in getPricingRuleList_output. Each entry
		// shows its localized Description and carries its PricingRuleName as the code, and the
		// chosen code goes to Promotion/@PromotionId.
		cmbAdjustmentsbd.setTargetBinding("selection:/Promotion/@PromotionId");
		cmbAdjustmentsbd.setCodeBinding("/@PricingRuleName");
		cmbAdjustmentsbd.setListBinding("getPricingRuleList_output:/PricingRuleList/PricingRule");
		cmbAdjustmentsbd.setDescriptionBinding("/@Description");
		cmbAdjustmentsbd.setLocalized(true);
		cmbAdjustments.setData("YRCComboBindingDefination", cmbAdjustmentsbd);
		helper.setAdditionalComboBindingAttributes(cmbAdjustmentsbd, "cmbAdjustments");
		YRCButtonBindingData bttnAddbd = new YRCButtonBindingData();
		bttnAddbd.setName("bttnAdd");
		bttnAddbd.setActionHandlerEnabled(true);
		bttnAddbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDAddAdjustmentToListAction");
		bttnAdd.setData("YRCButtonBindingDefination", bttnAddbd);
		helper.setAdditionalButtonBindingAttributes(bttnAddbd, "bttnAdd");
		YRCButtonBindingData bttnDiscountAdvisorbd = new YRCButtonBindingData();
		bttnDiscountAdvisorbd.setName("bttnDiscountAdvisor");
		bttnDiscountAdvisorbd.setActionHandlerEnabled(true);
		bttnDiscountAdvisorbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDOpenDiscountAdvis0r");
		bttnDiscountAdvisor.setData("YRCButtonBindingDefination", bttnDiscountAdvisorbd);
		helper.setAdditionalButtonBindingAttributes(bttnDiscountAdvisorbd, "bttnDiscountAdvisor");
		YRCTableBindingData tblAvailableDiscountsbd = new YRCTableBindingData();
		tblAvailableDiscountsbd.setName("tblAvailableDiscounts");
		// A Promotion is shown when it has no Action attribute or when Action differs from
		// 'REMOVE'. For example, Action="REMOVE" hides a row, while Action="ADD" or no Action
		// shows it. Edits go to the Promotions element of getPromotionList_input.
		tblAvailableDiscountsbd.setSourceBinding("getPromotionList_output:/Promotions/Promotion[(not(@Action) or @Action!='REMOVE')]");
		tblAvailableDiscountsbd.setTargetBinding("getPromotionList_input:/Promotions");
		// Both arrays have 8 slots, one per column, and the same counter indexes both, so an
		// editor entry lines up with its column. Only index 2 (description) and index 6
		// (adjustment) get a text-box editor; the other editor slots stay null. Adding a column
		// without enlarging both arrays would overflow them.
		YRCTblClmBindingData[] tblAvailableDiscountsClmBd = new YRCTblClmBindingData[8];
		String[] tblAvailableDiscountsEditors = new String[8];
		int tblAvailableDiscountsCounter = 0;
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter] = new YRCTblClmBindingData();
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setName("tblClmnFiller");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setFilterReqd(true);
		tblAvailableDiscountsCounter++;
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter] = new YRCTblClmBindingData();
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setName("tblClmnRemove");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setAttributeBinding("@Removed");
		// Bound to the row's @Removed attribute and flagged as a link column.
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setLinkReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setFilterReqd(true);
		tblAvailableDiscountsCounter++;
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter] = new YRCTblClmBindingData();
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setName("tblClmnDiscountDescription");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setAttributeBinding("PricingRule/@Description");
		tblAvailableDiscountsEditors[tblAvailableDiscountsCounter] = "YRCTextBoxCellEditor";
		// The description column is sortable, filterable and mandatory, with the order's PriceInfo
		// currency set as its currency path.
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setSortReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setFilterReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setMandatory(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setColumnBinding("Description");
		tblAvailableDiscountsCounter++;
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter] = new YRCTblClmBindingData();
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setName("tblClmnType");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setAttributeBinding("PricingRule/@RuleType");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setSortReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setFilterReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setColumnBinding("Type");
		// The displayed text comes from helper.getColumnText called with this column's name, not
		// straight from the bound attribute. The next three columns use the same kind of provider.
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(final Element element) {
				return helper.getColumnText(element,"tblClmnType");
			}
		});
		tblAvailableDiscountsCounter++;
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter] = new YRCTblClmBindingData();
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setName("tblClmnAdjustmentType");
		// Bound to PromotionId; the text shown comes from the helper's provider.
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setAttributeBinding("PromotionId");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setSortReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setFilterReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setColumnBinding("Adjustment_Type");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(final Element element) {
				return helper.getColumnText(element,"tblClmnAdjustmentType");
			}
		});
		tblAvailableDiscountsCounter++;
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter] = new YRCTblClmBindingData();
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setName("tblClmnMaxDiscount");
		// Sorted by the row's @TempMaxAdjustment, with data type UnitPrice.
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setAttributeBinding("TempMaxAdjustment");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setSortReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setFilterReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setSortBinding("/@TempMaxAdjustment");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setDataType("UnitPrice");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setColumnBinding("Max_Allowed");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(final Element element) {
				return helper.getColumnText(element,"tblClmnMaxDiscount");
			}
		});
		tblAvailableDiscountsCounter++;
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter] = new YRCTblClmBindingData();
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setName("tblClmnAdjustment");
		// Reads /@OverrideAdjustmentValue, and edits are written to
		// Promotion/@OverrideAdjustmentValue in the target. Sorting uses TempAdjustment rather
		// than the shown value.
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setAttributeBinding("/@OverrideAdjustmentValue");
		tblAvailableDiscountsEditors[tblAvailableDiscountsCounter] = "YRCTextBoxCellEditor";
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setSortReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setFilterReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setMandatory(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setSortBinding("TempAdjustment");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setDataType("AdjustedAmount");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setColumnBinding("Adjustment");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setTargetAttributeBinding("Promotion/@OverrideAdjustmentValue");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(final Element element) {
				return helper.getColumnText(element,"tblClmnAdjustment");
			}
		});
		tblAvailableDiscountsCounter++;
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter] = new YRCTblClmBindingData();
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setName("tblClmnInvalid");
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setAttributeBinding("PromotionApplied");
		// setIgnoreText(true) keeps the PromotionApplied value from being shown as cell text.
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setIgnoreText(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setSortReqd(true);
		tblAvailableDiscountsClmBd[tblAvailableDiscountsCounter].setFilterReqd(true);
		tblAvailableDiscountsCounter++;
		// The arrays are attached only after all eight entries are filled. Default sort is off,
		// and source model attributes are copied.
		tblAvailableDiscountsbd.setTblClmBindings(tblAvailableDiscountsClmBd);
		tblAvailableDiscountsbd.setCellTypes(tblAvailableDiscountsEditors);
		tblAvailableDiscountsbd.setSortRequired(true);
		tblAvailableDiscountsbd.setFilterReqd(true);
		tblAvailableDiscountsbd.setDefaultSort(false);
		tblAvailableDiscountsbd.setCopySourceModelAttributes(true);
		tblAvailableDiscounts.setData("YRCTableBindingDefination", tblAvailableDiscountsbd);
		// The helper adjusts the table descriptor last, after it is stored on the table.
		helper.setAdditionalTableBindingAttributes(tblAvailableDiscountsbd, "tblAvailableDiscounts");


	}

	// Enables/Disables the specified control
	void enableField(String ctrlName, boolean enable) {
		// If the lookup returns null for the name, the call does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);

		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	// Excludes the specified control from gridlayout/rowlayout
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {

			// Excluding always applies. Including applies only when the behavior does not report
			// the control as a hidden extended control; for example, exclude=false on such a
			// control changes nothing.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a new GridData so that the exclude flag can be
			// set. With any other layout data type, only the visibility changes.
			if( obj == null){
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Both the visibility and the exclude flag are set. No layout() call is made here, so
			// the freed space appears at the parent's next layout.
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
			}
		}
	}

	// Hides the specified control
	void showField(String ctrlName, boolean toShow) {

		// Same rule as in excludeField: hiding always applies, and showing is skipped for a hidden
		// extended control. Layout data is left alone, so a hidden control keeps its space.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	// Enables/Disables editability on the specified control
	@SuppressWarnings("unchecked")
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);

		if (null != ctrl) {
			try {
				// Looks up a public setEditable(boolean) on the control's runtime class. Text has
				// one; Button does not, and that case returns false through NoSuchMethodException.
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method)
					return false;

				// Returns true only when the invoke finishes. An exception thrown inside
				// setEditable arrives wrapped in InvocationTargetException and also leads to
				// false.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		// Reached when no control is found or when any of the caught exceptions occurs.
		return false;
	}

	@SuppressWarnings("unchecked")
	boolean setText(String ctrlName, String text) {
		// Same reflective pattern as setEditable, for setText(String), which Label, Button, Combo
		// and Text all declare.
		Control ctrl = myBehavior.getControl(ctrlName);

		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;

				// The text is passed to new String(...), so a null text throws
				// NullPointerException, which none of the catch clauses handle.
				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {

		// No help id is supplied for this screen.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {

		// No panel holder is supplied.
		return null;
	}

	public Composite getRootPanel() {

		// The root panel is this composite itself, not pnlRootYCDAvailableDiscounts.
		return this;
	}

	public boolean setFocus() {

		// The helper decides where focus goes, and its result is returned as is.
		return helper.setFocus();
	}

	public YCDAvailableDiscountsBehavior getBehavior() {
		// Returns null if called before the constructor finishes.
		return myBehavior;
	}

	public YCDAvailableDiscountsHelper getHelper() {
		return helper;
	}

}
