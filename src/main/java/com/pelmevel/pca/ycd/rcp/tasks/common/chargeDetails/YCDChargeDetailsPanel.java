/*
 * Builds an SWT panel that shows an order's header-level charges, its order lines with their
 * line-level charges, and a charge override reason picker, with Confirm and Close buttons at the
 * bottom. The constructor first builds the whole widget tree, then stores a binding definition in
 * each widget's data map under a string key, and only then creates the behavior object. Both
 * charge tables get their own cell modifier from getCellModifier, which asks the behavior whether
 * a cell may be edited. Both buttons pass their clicks straight to the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.chargeDetails;

import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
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
import org.w3c.dom.Element;

public class YCDChargeDetailsPanel extends Composite implements IYRCComposite {
	
	/**
	 * Single child of this panel, stretched by the FillLayout; returned by getRootPanel and used
	 * as the parent of the four stacked sections.
	 */
	private Composite pnlRoot = null;
	/**
	 * Assigned last in the constructor, so it is still null while bindings are being set; the cell
	 * modifiers only read it when an edit is attempted, which is later.
	 */
	private YCDChargeDetailsPanelBehavior myBehavior;
	
	/**
	 * The constructor passes an identical literal to the behavior rather than this constant, so
	 * the two strings must stay equal.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.chargeDetails.YCDChargeDetailsPanel";
	private Composite compositeHeaderLevelCharges = null;
	private Composite compositeLineLevelCharges = null;
	private Composite compositeNotesPanel = null;
	private Composite compositeButtonsPanel = null;
	private Composite compositeHeaderChargesHeader = null;
	private Composite compositeHeaderChargesDetails = null;
	private Table tableHeaderCharge = null;
	private Label labelChargeOverrideReason = null;
	private Combo comboChargeOverrideReason = null;
	private Composite compositeLineChargesHeader = null;
	private Composite compositeLineChargesDetails = null;
	private Table tableOrderLines = null;
	private Composite compositeLineChargeBreakup = null;
	private Table tableLineChargeBreakup = null;
	private Button buttonConfirm = null;
	private Button buttonCancel = null;
	private Label labelHeaderCharges = null;
	private Label labelLineLevelCharges = null;

	/**
	 * Creates the panel, sets up its bindings and attaches the behavior
	 */
	public YCDChargeDetailsPanel(Composite parent, int style, Object inputObject) {
		// The order matters: widgets must exist before bindings are attached to them, since each
		// binding call dereferences a widget field.
		super(parent, style);
		initialize();
		// Would throw NullPointerException if run before initialize, because the label, combo and
		// table fields are still null then.
		setBindingForComponents();
		// Created after the bindings, so the behavior is built on a panel whose widgets already
		// carry their binding data.
		myBehavior = new YCDChargeDetailsPanelBehavior(this,
				"com.pelmevel.pca.ycd.rcp.tasks.common.chargeDetails.YCDChargeDetailsPanel",
				inputObject);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// Initial size in pixels; the FillLayout set just above makes pnlRoot take all of it.
		this.setSize(new Point(379, 321));
	}
	
	private void setBindingForComponents(){
		YRCLabelBindingData labelBindingData = null;
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("labelChargeOverrideReason");
		// The label stores its binding under "YRCLabelBindingDefinition", while the combo and the
		// three tables use "YRCComboBindingDefination" and "YRCTableBindingDefination"; the keys
		// are kept exactly as spelled.
		labelChargeOverrideReason.setData("YRCLabelBindingDefinition", labelBindingData);
		
		YRCComboBindingData comboBindingData = null;
		comboBindingData = new YRCComboBindingData();
		// The combo lists the CommonCode elements from the ChargeOverrideReasons model, shows each
		// one's CodeShortDescription, and writes the chosen CodeValue to the order's
		// ModificationReasonCode attribute.
		comboBindingData.setDescriptionBinding("CodeShortDescription");
		comboBindingData.setListBinding("ChargeOverrideReasons:CommonCodeList/CommonCode");
		comboBindingData.setCodeBinding("CodeValue");
		comboBindingData.setBundleDriven(true);
		comboBindingData.setTargetBinding("Order/@ModificationReasonCode");
		comboBindingData.setName("comboChargeOverrideReason");
		comboChargeOverrideReason.setData("YRCComboBindingDefination", comboBindingData);
		
		// Each helper fills in and attaches one table binding; the three are independent of each
		// other, so their order here does not matter.
		setBindingForHeaderChargesTable();
		setBindingForLineChargesTable();
		setBindingForOrderDetailsTable();
		
	
	}
	
	private void setBindingForOrderDetailsTable(){
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// Four column bindings, matched by index to the four TableColumns made in
		// createTableLineCharge: image, item, quantity, unit price.
		YRCTblClmBindingData[] columnBindings = new YRCTblClmBindingData[4];
		
		// Column 0 shows only a small server image keyed on the item ID, since its text is
		// ignored.
		columnBindings[0] = new YRCTblClmBindingData();
		columnBindings[0].setAttributeBinding("Item/@ItemID");
		columnBindings[0].setServerImageConfiguration("IMAGE_SMALL");	
		columnBindings[0].setIgnoreText(true);
		
		// Column 1 also hides its text and shows an image, but it can be sorted by item ID and has
		// a fallback image theme.
		columnBindings[1] = new YRCTblClmBindingData();
		columnBindings[1].setAttributeBinding("Item/@ItemID");
		columnBindings[1].setFilterReqd(false);	
		columnBindings[1].setIgnoreText(true);
		columnBindings[1].setSortReqd(true);
		columnBindings[1].setSortBinding("Item/@ItemID");
		columnBindings[1].setServerImageConfiguration("IMAGE_SMALL");
		columnBindings[1].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			
			// Returns "ProvidedServiceSmall" for an order line whose ItemGroupCode is "PS" and
			// null otherwise; for example ItemGroupCode "PS" gives that theme, while any other
			// code, or a value that is not a DOM Element, gives null.
			public String getImageTheme(Object bindingValue) {
				if (bindingValue instanceof Element) {
					Element orderLine = (Element) bindingValue;
					if(YRCPlatformUI.equals("PS", orderLine.getAttribute("ItemGroupCode"))){
						return "ProvidedServiceSmall";
					}
				}
				return null;
			}
		});
		
		// Column 2 is the only column here whose text is shown, namely the ordered quantity.
		columnBindings[2] = new YRCTblClmBindingData();
		columnBindings[2].setAttributeBinding("OrderedQty");
		columnBindings[2].setIgnoreText(false);
		columnBindings[2].setFilterReqd(false);
		
		columnBindings[3] = new YRCTblClmBindingData();
		// Unit price, formatted with the single currency at Order/PriceInfo/@Currency; the
		// non-repeating flag means one currency is used for every row instead of one per line.
		columnBindings[3].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");
		columnBindings[3].setColumnBinding("Unit_Price");
		columnBindings[3].setName("tableColumn12");
		columnBindings[3].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnBindings[3].setCurrencyXPathRepeating(false);
		columnBindings[3].setSortReqd(true);
		
		// Rows are every OrderLine except those whose ItemGroupCode is 'DS'; the default sort is
		// ascending by item ID.
		tableBindingData.setSourceBinding("OrderDetails:/Order/OrderLines/OrderLine[@ItemGroupCode!='DS']");
		tableBindingData.setName("tableOrderLines");
		tableBindingData.setSortRequired(true);
		tableBindingData.setTblClmBindings(columnBindings);
		tableBindingData.setDefaultSort(true);
		tableBindingData.setSortAttributeBinding("Item/@ItemID");
		tableOrderLines.setData("YRCTableBindingDefination",tableBindingData);
		
	}
	
	
	private void setBindingForLineChargesTable(){
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// Two columns, charge name and amount, matching the two TableColumns of
		// tableLineChargeBreakup; the column names are the same strings used in the header-charge
		// table.
		YRCTblClmBindingData[] columnBindings = new YRCTblClmBindingData[2];
		columnBindings[0] = new YRCTblClmBindingData();
		columnBindings[0].setAttributeBinding("ChargeName");
		columnBindings[0].setDbLocaliseReqd(true);
		columnBindings[0].setName("tableColumnHeaderChargeName");
		
		columnBindings[1] = new YRCTblClmBindingData();
		columnBindings[1].setAttributeBinding("ChargeAmount");
		columnBindings[1].setName("tableColumnHeaderChargeAmount");
		columnBindings[1].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnBindings[1].setCurrencyXPathRepeating(false);
		
		// Each table gets its own modifier instance, but every instance decides editability the
		// same way, through the behavior's permission check.
		IYRCCellModifier cellModifier = getCellModifier();
		tableBindingData.setCellModifier(cellModifier);
		
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setSortRequired(true);
		// The source path takes LineCharge elements from every OrderLine of the order; no
		// selected-line filter is part of this binding.
		tableBindingData.setSourceBinding("OrderDetails:Order/OrderLines/OrderLine/LineCharges/LineCharge");
		tableBindingData.setName("tableLineChargeBreakup");
		tableBindingData.setTblClmBindings(columnBindings);
		tableLineChargeBreakup.setData("YRCTableBindingDefination",tableBindingData);
	}
	
	
	


	private void setBindingForHeaderChargesTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// Same two-column layout as the line-charge table: a localized charge name and an amount
		// in the order's currency.
		YRCTblClmBindingData[] columnBindings = new YRCTblClmBindingData[2];
		columnBindings[0] = new YRCTblClmBindingData();
		columnBindings[0].setAttributeBinding("ChargeName");
		columnBindings[0].setDbLocaliseReqd(true);
		columnBindings[0].setName("tableColumnHeaderChargeName");
		columnBindings[0].setDbLocaliseReqd(true);
		
		columnBindings[1] = new YRCTblClmBindingData();
		columnBindings[1].setAttributeBinding("ChargeAmount");
		columnBindings[1].setName("tableColumnHeaderChargeAmount");
		columnBindings[1].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnBindings[1].setCurrencyXPathRepeating(false);

		
		// Edits to header charges go through the same kind of permission-gated modifier as line
		// charges.
		IYRCCellModifier cellModifier = getCellModifier();
		tableBindingData.setCellModifier(cellModifier);
		
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setSortRequired(true);
		// Rows come from the HeaderCharge elements under the order's HeaderCharges.
		tableBindingData.setSourceBinding("OrderDetails:Order/HeaderCharges/HeaderCharge");
		tableBindingData.setName("tableHeaderCharge");
		tableBindingData.setTblClmBindings(columnBindings);
		tableHeaderCharge.setData("YRCTableBindingDefination",tableBindingData);
		
	}
	
	/**
	 * Builds an anonymous subclass whose hooks receive the column property, the entered value and
	 * the row's DOM element.
	 */
	private IYRCCellModifier getCellModifier(){
		IYRCCellModifier cellModifier = new IYRCCellModifier() {
			
			// Returns 0 for every property, value and row; nothing in this modifier depends on the
			// input here.
			protected int allowModifiedValue(String property, String value, Element element) {
				return 0;
			}
			
			@Override
			public Object getValue(Object object, String property) {
				// Defers to the base class, so the value shown in the cell editor is whatever the
				// base class reads for that property.
				return super.getValue(object, property);
			}
			
			// Charges are editable only when the user may override them
			protected boolean allowModify(String property, String value, Element element) {
				// myBehavior is read at call time, not captured, so this works even though the
				// modifier is created before the behavior exists.
				return myBehavior.hasOverridePermission();
			}
			
			// Passes the typed text through unchanged; no trimming or number parsing happens here.
			protected String getModifiedValue(String property, String value, Element element) {
				return value;
			}
		};
		return cellModifier;
	}

	/**
	 * This method returns the form id
	 * @return String
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the root panel
	 * @return Composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createRootPanel() {
		// A default GridLayout has one column, so the four sections created below stack top to
		// bottom in the order of these calls.
		pnlRoot  = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name","pnlRoot");
		pnlRoot.setData("yrc:customType","TaskComposite");
		createCompositeHeaderLevelCharges();
		createCompositeLineLevelCharges();
		createCompositeNotesPanel();
		createCompositeButtonsPanel();
	}

	/**
	 * This method returns the panel holder
	 * @return IYRCPanelHolder
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied, so callers receive null.
		return null;
	}

	/**
	 * This method returns the help id
	 * @return String
	 */
	public String getHelpId() {
		// No help context is supplied; callers receive null.
		return null;
	}

	/**
	 * This method initializes compositeHeaderLevelCharges
	 *
	 */
	private void createCompositeHeaderLevelCharges() {
		// The header section fills the width but does not grab extra height, so any spare vertical
		// space goes to the line-charge section.
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.marginWidth = 0;
		gridLayout9.marginHeight = 0;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		compositeHeaderLevelCharges = new Composite(getRootPanel() , SWT.NONE);
		compositeHeaderLevelCharges.setData("name","compositeHeaderLevelCharges");
		// The caption is created before the details, which puts it in the first grid row and the
		// details in the second.
		createCompositeHeaderChargesHeader();
		compositeHeaderLevelCharges.setLayoutData(gridData8);
		compositeHeaderLevelCharges.setLayout(gridLayout9);
		createCompositeHeaderChargesDetails();
	}

	/**
	 * This method initializes compositeLineLevelCharges
	 *
	 */
	private void createCompositeLineLevelCharges() {
		// Fills and grabs in both directions, making this section the one that grows when the
		// panel is resized.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		compositeLineLevelCharges = new Composite(getRootPanel() , SWT.NONE);
		compositeLineLevelCharges.setLayoutData(gridData10);
		compositeLineLevelCharges.setData("name","compositeLineLevelCharges");
		createCompositeLineChargesHeader();
		compositeLineLevelCharges.setLayout(gridLayout5);
		createCompositeLineChargesDetails();
	}

	/**
	 * This method initializes compositeNotesPanel
	 *
	 */
	private void createCompositeNotesPanel() {
		// The notes section gets a layout but no children or layout data here, so it takes only
		// minimal space.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		compositeNotesPanel = new Composite(getRootPanel() , SWT.NONE);
		compositeNotesPanel.setLayout(gridLayout2);
		compositeNotesPanel.setData("name","compositeNotesPanel");
	}

	/**
	 * This method initializes compositeButtonsPanel
	 *
	 */
	private void createCompositeButtonsPanel() {
		// Both buttons use a fixed 25-pixel height hint; the two-column layout places Confirm and
		// Close side by side.
		GridData gridData18 = new GridData();
		gridData18.heightHint = 25;
		GridData gridData17 = new GridData();
		gridData17.heightHint = 25;
		GridLayout gridLayout13 = new GridLayout();
		gridLayout13.numColumns = 2;
		GridData gridData11 = new GridData();
		// END alignment together with horizontal grab pushes the button row to the right edge of
		// the root panel.
		gridData11.horizontalAlignment = GridData.END;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		compositeButtonsPanel = new Composite(getRootPanel() , SWT.NONE);
		compositeButtonsPanel.setLayoutData(gridData11);
		compositeButtonsPanel.setLayout(gridLayout13);
		compositeButtonsPanel.setData("name","compositeButtonsPanel");
		compositeButtonsPanel.setData("yrc:customType","TaskComposite");
		buttonConfirm = new Button(compositeButtonsPanel , SWT.NONE);
		buttonConfirm.setText("Confirm_Btn");
		buttonConfirm.setLayoutData(gridData17);
		buttonConfirm.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Confirm does nothing locally; all handling is in the behavior.
				myBehavior.handleConfirmButtonSelected();
			}
		});
		buttonCancel = new Button(compositeButtonsPanel , SWT.NONE);
		// Labelled "Close", but the handler it triggers is the behavior's close handler, under the
		// field name buttonCancel.
		buttonCancel.setText("Close");
		buttonCancel.setLayoutData(gridData18);
		buttonCancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.handleCloseButtonSelected();		
				}
		});
		
	}

	/**
	 * This method initializes compositeHeaderChargesHeader
	 *
	 */
	private void createCompositeHeaderChargesHeader() {
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.marginWidth = 0;
		gridLayout11.marginHeight = 0;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		// The caption label is indented 5 pixels inside a margin-free layout.
		gridData14.horizontalIndent = 5;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		compositeHeaderChargesHeader = new Composite(compositeHeaderLevelCharges, SWT.NONE);
		compositeHeaderChargesHeader.setData("name","compositeHeaderChargesHeader");
		compositeHeaderChargesHeader.setLayoutData(gridData12);
		compositeHeaderChargesHeader.setLayout(gridLayout11);
		labelHeaderCharges = new Label(compositeHeaderChargesHeader , SWT.NONE);
		labelHeaderCharges.setText("Header_Level_Charges_Mn");
		labelHeaderCharges.setLayoutData(gridData14);
		// Both the caption composite and its label are tagged "PanelHeader" so they are styled as
		// a panel header.
		compositeHeaderChargesHeader.setData("yrc:customType","PanelHeader");
		labelHeaderCharges.setData("yrc:customType","PanelHeader");
		labelHeaderCharges.setData("name", "labelHeaderCharges");
	}

	/**
	 * This method initializes compositeHeaderChargesDetails
	 *
	 */
	private void createCompositeHeaderChargesDetails() {
		// The details row has three columns filled in child-creation order: the charge table, the
		// override reason label, then the combo.
		GridData gridData = new GridData();
		// The label is indented 20 pixels from the table and pinned to the top, not centered
		// vertically.
		gridData.horizontalIndent = 20;
		gridData.verticalAlignment = GridData.BEGINNING;
		gridData.horizontalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 3;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		compositeHeaderChargesDetails = new Composite(compositeHeaderLevelCharges, SWT.NONE);
		compositeHeaderChargesDetails.setData("name","compositeHeaderChargesDetails");
		// The table must be created before the label and combo so that it lands in the first of
		// the three columns.
		createTableHeaderCharge();
		compositeHeaderChargesDetails.setLayout(gridLayout6);
		compositeHeaderChargesDetails.setLayoutData(gridData7);
		labelChargeOverrideReason = new Label(compositeHeaderChargesDetails , SWT.NONE);
		labelChargeOverrideReason.setText("Charge_Override_Reason_Mn");
		labelChargeOverrideReason.setLayoutData(gridData);
		createComboChargeOverrideReason();
	}

	/**
	 * This method initializes tableHeaderCharge
	 *
	 */
	private void createTableHeaderCharge() {
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.verticalAlignment = GridData.CENTER;
		// Full-row selection; the table stretches across the width but stays vertically centered
		// in its cell.
		tableHeaderCharge = new Table(compositeHeaderChargesDetails, SWT.FULL_SELECTION);
		tableHeaderCharge.setHeaderVisible(true);
		tableHeaderCharge.setLayoutData(gridData13);
		tableHeaderCharge.setLinesVisible(true);
		TableColumn tableColumnCharge = new TableColumn(tableHeaderCharge, SWT.NONE);
		tableColumnCharge.setWidth(60);
		// The amount column is right-aligned and both columns start 60 pixels wide.
		TableColumn tableColumnChargeAmount = new TableColumn(tableHeaderCharge, SWT.RIGHT);
		tableColumnChargeAmount.setWidth(60);
	}

	/**
	 * This method initializes comboChargeOverrideReason
	 *
	 */
	private void createComboChargeOverrideReason() {
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.CENTER;
		gridData15.verticalAlignment = GridData.BEGINNING;
		// READ_ONLY stops free text, so the reason can only be one of the bound list entries.
		comboChargeOverrideReason = new Combo(compositeHeaderChargesDetails, SWT.READ_ONLY);
		comboChargeOverrideReason.setLayoutData(gridData15);
	}

	/**
	 * This method initializes compositeLineChargesHeader
	 *
	 */
	private void createCompositeLineChargesHeader() {
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.marginWidth = 0;
		gridLayout8.marginHeight = 0;
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		// Mirrors the header caption: a 5-pixel indent and a "PanelHeader" tag on both the
		// composite and the label.
		gridData16.horizontalIndent = 5;
		gridData16.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		compositeLineChargesHeader = new Composite(compositeLineLevelCharges, SWT.NONE);
		compositeLineChargesHeader.setData("name","compositeLineChargesHeader");
		compositeLineChargesHeader.setLayoutData(gridData9);
		compositeLineChargesHeader.setLayout(gridLayout8);
		labelLineLevelCharges = new Label(compositeLineChargesHeader , SWT.NONE);
		labelLineLevelCharges.setText("Line_Level_Charges_Mn");
		labelLineLevelCharges.setLayoutData(gridData16);
		compositeLineChargesHeader.setData("yrc:customType","PanelHeader");
		labelLineLevelCharges.setData("yrc:customType","PanelHeader");
		labelLineLevelCharges.setData("name", "labelLineLevelCharges");
	}

	/**
	 * This method initializes compositeLineChargesDetails
	 *
	 */
	private void createCompositeLineChargesDetails() {
		// Two columns of unequal width: order lines on the left, the charge breakup on the right.
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.numColumns = 2;
		gridLayout10.makeColumnsEqualWidth = false;
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.grabExcessVerticalSpace = true;
		gridData19.verticalAlignment = GridData.FILL;
		compositeLineChargesDetails = new Composite(compositeLineLevelCharges, SWT.NONE);
		compositeLineChargesDetails.setLayoutData(gridData19);
		compositeLineChargesDetails.setData("name","compositeLineChargesDetails");
		// Creation order puts the order-lines table in the left column; the breakup composite,
		// created after, goes in the right column.
		createTableLineCharge();
		compositeLineChargesDetails.setLayout(gridLayout10);
		createCompositeLineChargeBreakup();
	}

	/**
	 * This method initializes tableOrderLines
	 *
	 */
	private void createTableLineCharge() {
		// This table grabs both extra width and height, so it takes whatever space the breakup
		// column leaves.
		GridData gridData20 = new GridData();
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.verticalAlignment = GridData.FILL;
		gridData20.grabExcessVerticalSpace = true;
		gridData20.horizontalAlignment = GridData.FILL;
		tableOrderLines = new Table(compositeLineChargesDetails, SWT.FULL_SELECTION);
		tableOrderLines.setHeaderVisible(true);
		tableOrderLines.setLayoutData(gridData20);
		tableOrderLines.setLinesVisible(true);
		// Widths of 20, 80, 40 and 40 pixels, for the image, item, quantity and unit-price
		// bindings at indices 0 to 3.
		TableColumn tableColumnImage = new TableColumn(tableOrderLines, SWT.NONE);
		tableColumnImage.setWidth(20);
		TableColumn tableColumnItem = new TableColumn(tableOrderLines, SWT.NONE);
		tableColumnItem.setWidth(80);
		TableColumn tableColumnQty = new TableColumn(tableOrderLines, SWT.NONE);
		tableColumnQty.setWidth(40);
		TableColumn tableColumnUnitPrice = new TableColumn(tableOrderLines, SWT.NONE);
		tableColumnUnitPrice.setWidth(40);
	}

	/**
	 * This method initializes compositeLineChargeBreakup
	 *
	 */
	private void createCompositeLineChargeBreakup() {
		GridData gridData21 = new GridData();
		// Centered and top-aligned without grabbing, so the breakup keeps its preferred size next
		// to the growing order-lines table.
		gridData21.horizontalAlignment = GridData.CENTER;
		gridData21.verticalAlignment = GridData.BEGINNING;
		compositeLineChargeBreakup = new Composite(compositeLineChargesDetails, SWT.NONE);
		compositeLineChargeBreakup.setLayout(new GridLayout());
		compositeLineChargeBreakup.setLayoutData(gridData21);
		compositeLineChargeBreakup.setData("name","compositeLineChargeBreakup");
		createTableLineChargeBreakup();
	}

	/**
	 * This method initializes tableLineChargeBreakup
	 *
	 */
	private void createTableLineChargeBreakup() {
		// No layout data is set, so it takes its preferred size inside the composite's
		// single-column grid.
		tableLineChargeBreakup = new Table(compositeLineChargeBreakup, SWT.FULL_SELECTION);
		tableLineChargeBreakup.setHeaderVisible(true);
		tableLineChargeBreakup.setLinesVisible(true);
		TableColumn tableColumnLineCharge = new TableColumn(tableLineChargeBreakup, SWT.NONE);
		tableColumnLineCharge.setWidth(60);
		// Unlike the header amount column, this amount column is not right-aligned; both start 60
		// pixels wide.
		TableColumn tableColumnLineChargeAmount = new TableColumn(tableLineChargeBreakup, SWT.NONE);
		tableColumnLineChargeAmount.setWidth(60);
	}

}
