/*
 * Builds the wizard page for raising quantities on order lines: a warning label above a table of
 * order lines, a notes panel, and Confirm and Close buttons. It attaches binding data to each
 * control, so the framework can fill the table from the OrderDetails model and write checked lines
 * and their added quantities into the IncreaseOrder model. The constructor must run in a fixed
 * order: read the input XML, build the widgets, attach bindings, then create the page behavior and
 * hand it to the unit price handler. Validation, fulfillment calls, UOM data and warning themes
 * all come from that behavior. While rows render, the image provider raises the hasLocalShipment
 * flag, and setFocus reads it to decide whether columns are hidden.
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * 
 * Wizard Page
 */

public class YCDIncreaseLineQtyWizardPage extends Composite implements
		IYRCComposite {

	/**
	 * Root of every section on the page; getRootPanel returns it, and each create method parents
	 * its composite on it.
	 */
	private Composite pnlRoot = null;
	/**
	 * Passed to the behavior constructor and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQtyWizardPage";
	/**
	 * Stays null until setWizBehavior is called from outside; getWizardBehavior simply returns
	 * whatever was set.
	 */
	private YRCWizardBehavior wizBehavior;
	private YCDIncreaseLineQtyWizardPageBehavior myBehavior;
	private Composite mainComposite;
	private Composite headerComposite;
	private Composite navigationComposite;
	private Button btnClose;
	private Composite orderLinesComposite;
	/**
	 * Its twelve columns are created in createTable, and their order fixes every column index used
	 * in the bindings, providers, editors and column resizing below.
	 */
	public Table tblOrderLines;
	private Button btnConfirm;
	private YCDNoteComposite pnlOrderNotes;
	private Composite warningComposite = null;
	private Label lblWarning = null;
	/**
	 * The editor input XML; the enterprise code and the notes panel are both taken from it.
	 */
	private Element inputElement = null;
	private TableColumn tblClmCheckBox;
	/**
	 * Built inside setBindingForTable, so setTableFocus only works once bindings are in place.
	 */
	private IYRCCellModifier cellModifier;
	private boolean hasWarningIcon = false;
	/**
	 * Only ever set to true, by the image provider when a row gives column 4 a non-empty theme;
	 * hideWarningIconColumnIfNecessary reads it.
	 */
	protected boolean hasLocalShipment = false;
	/**
	 * Only ever set to true, by the image provider when a row has a gift flag image theme.
	 */
	protected boolean hasOrderLinesWithGiftFlagIndicator = false;
	/**
	 * Only ever set to true, by the image provider when a row has an open-box image theme.
	 */
	protected boolean showOpenboxColumn = false;
	/**
	 * Holds the empty string if the input has no EnterpriseCode attribute, since DOM getAttribute
	 * returns "" for a missing attribute; it is passed to the open-box theme lookup.
	 */
	private String sEnterpriseCode = "";
	/**
	 * Created at the end of setBindingForTable, before the behavior exists, so the constructor
	 * gives it the behavior afterwards.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;
	
	/**
	 * Widgets must exist before bindings are attached to them, and unitPriceHandler is only
	 * created during binding. The behavior is therefore built last, and the handler is linked to
	 * it only after both exist.
	 */
	public YCDIncreaseLineQtyWizardPage(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		// The input object must be a YRCEditorInput; any other type makes the cast throw.
		inputElement = ((YRCEditorInput) inputObject).getXml();
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		initialize();
		setBindingForComponents();
		myBehavior = new YCDIncreaseLineQtyWizardPageBehavior(this,
				FORM_ID, inputObject);
		unitPriceHandler.setBehavior(myBehavior);
		
	}

	/**
	 * Each binding step reads widget fields that initialize has already created, so this must
	 * follow initialize.
	 */
	private void setBindingForComponents() {
		setBindingForButtons();
		setBindingForTable();
		setBindingForOtherComponents();
	}

	private void setBindingForOtherComponents() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		// The binding name matches the label's field name, so the behavior can refer to the label
		// by that name.
		labelBindingData.setName("lblWarning");
		lblWarning.setData("YRCLabelBindingDefinition",
				labelBindingData);
	}

	public String getTitle() {
		return YRCPlatformUI
				.getString("YCD_INCREASE_LINE_QUANTITY_PAGE_TITLE");
	}

	/**
	 * The header title is refreshed every time. Column hiding and table focus only happen once the
	 * behavior reports that all its API calls are done. The method always returns true.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		if(myBehavior.allAPIsCompleted())
			showCompletedOrderLinesIfNecessary();
		return true;
	}

	/**
	 * Finds the first row the behavior allows to be modified, selects it and opens the checkbox
	 * editor on it. If rows 0 and 1 are disallowed and row 2 is allowed, row 2 is chosen. If no
	 * row is allowed, the table gets focus with nothing selected.
	 */
	public void setTableFocus() {
		tblOrderLines.setFocus();
		for (int k = 0; k < tblOrderLines.getItemCount(); k++) {
			Element elemOrderLine = (Element) tblOrderLines
					.getItem(k).getData();
			if (!myBehavior.isModificationDisallowed(elemOrderLine)) {
				tblOrderLines.setSelection(k);
				cellModifier
						.editCell(
								(Element) tblOrderLines
										.getItem(k).getData(),
								"@Checked");
				break;
			}
		}
	}

	/**
	 * The Confirm button is bound to the same confirm action ID that disableConfirmButton and
	 * disableButton enable or disable.
	 */
	private void setBindingForButtons() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions.YCDIncreaseLineQtyConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions.YCDIncreaseLineQtyCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

	}

	/**
	 * Binding slot i describes table column i as created in createTable: 0 checkbox, 1 item image,
	 * 2 gift, 3 open box, 4 shipment, 5 item, 6 unit price, 7 status, 8 ordered qty, 9 qty to add,
	 * 10 warning, 11 available qty. This uses tblOrderLines, so createTable must already have run.
	 */
	private void setBindingForTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] columnBindings = new YRCTblClmBindingData[12];
		columnBindings[0] = new YRCTblClmBindingData();
		// Ticking the box writes Y and unticking writes N to the Checked attribute of the line in
		// the target model; the cell modifier tests that value.
		columnBindings[0].setAttributeBinding("@Checked");
		columnBindings[0].setTargetAttributeBinding("/OrderLine/@Checked");
		columnBindings[0].setFilterReqd(false);
		columnBindings[0].setCheckedBinding("Y");
		columnBindings[0].setUnCheckedBinding("N");
		columnBindings[0].setName("tblClmCheckBox");

		columnBindings[1] = new YRCTblClmBindingData();
		columnBindings[1].setAttributeBinding("Item/@ItemID");
		columnBindings[1].setServerImageConfiguration("IMAGE_SMALL");
		columnBindings[1].setIgnoreText(true);
		columnBindings[1].setFilterReqd(false);
		columnBindings[1].setName("tblClmImage");

		// Lines whose ItemGroupCode is PS get the provided-service theme when there is no server
		// image; all other lines get no default theme.
		columnBindings[1]
				.setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
					public String getImageTheme(Object object) {
						if (object instanceof Element) {
							Element element = (Element) object;
							if (YRCPlatformUI.equals(
									"PS",
									element.getAttribute("ItemGroupCode"))) {
								return "ProvidedServiceSmall";
							}
						}
						return null;
					}
				});
		
		columnBindings[2] = new YRCTblClmBindingData();
		columnBindings[2].setAttributeBinding("GiftFlag");
		columnBindings[2].setIgnoreText(true);
		columnBindings[2].setColumnBinding("Gift_Flag_Column_Title");
		columnBindings[2].setFilterReqd(false);		
		columnBindings[2].setName("tblClmGiftImage");
		
		columnBindings[3] = new YRCTblClmBindingData();
		columnBindings[3].setAttributeBinding("Item/@OpenBox");
		columnBindings[3].setIgnoreText(true);
		columnBindings[3].setFilterReqd(false);
		columnBindings[3].setName("tblClmOpenBoxImage");

		// Shows only an icon, chosen by the image provider through the behavior; the attribute
		// text itself is ignored.
		columnBindings[4] = new YRCTblClmBindingData();
		columnBindings[4]
				.setAttributeBinding("@HasLocalShipment");
		columnBindings[4].setName("tblShipmentImage");
		columnBindings[4].setFilterReqd(false);
		columnBindings[4].setIgnoreText(true);

		columnBindings[5] = new YRCTblClmBindingData();
		// Two attribute paths separated by a semicolon are bound, but the label provider below
		// replaces the shown text with YCDItemUtils output, while filtering and sorting use ItemID
		// alone.
		columnBindings[5]
				.setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		columnBindings[5].setColumnBinding("Item");
		columnBindings[5].setName("tblClmItem");
		columnBindings[5].setSortReqd(true);
		columnBindings[5].setFilterBinding("Item/@ItemID");
		columnBindings[5].setFilterReqd(true);
		columnBindings[5]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					@Override
					public String getColumnText(Element obj) {
						return YCDItemUtils.getItemDisplay(obj,"DISPLAY");
					}
				});

		columnBindings[5].setSortBinding("Item/@ItemID");

		columnBindings[6] = new YRCTblClmBindingData();
		columnBindings[6].setColumnBinding("Unit_Price");
		// The currency is read once from the order-level PriceInfo in OrderDetails rather than
		// from each line, because it is marked non-repeating.
		columnBindings[6].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnBindings[6].setCurrencyXPathRepeating(false);
		columnBindings[6].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");
		columnBindings[6].setName("tblClmUnitPrice");
		columnBindings[6].setSortReqd(true);

		columnBindings[7] = new YRCTblClmBindingData();
		columnBindings[7].setAttributeBinding("@Status");
		columnBindings[7].setTargetAttributeBinding("/OrderLine/@Status");
		columnBindings[7].setColumnBinding("Status");
		columnBindings[7].setName("tblClmStatus");
		columnBindings[7].setSortReqd(true);
		columnBindings[7].setDbLocaliseReqd(true);
		columnBindings[7].setFilterReqd(true);

		columnBindings[8] = new YRCTblClmBindingData();
		columnBindings[8].setAttributeBinding("@OrderedQty");
		columnBindings[8].setColumnBinding("Increase_Ordered_Qty");
		columnBindings[8].setName("tblClmQuantity");
		columnBindings[8].setSortReqd(true);
		// The text pairs the ordered quantity with its unit of measure. myBehavior is read when a
		// cell is drawn rather than here, which matters because the behavior does not exist yet
		// while bindings are set up.
		columnBindings[8]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					@Override
					public String getColumnText(Element obj) {
						return YCDUnitOfMeasureUtils.getQuantityUom(obj,
								myBehavior.getUOMModel("getItemUOMMasterList"));
					}
				});

		columnBindings[9] = new YRCTblClmBindingData();
		// The only text-editable column (index 9); the cell modifier decides whether an edit is
		// allowed and what happens to the value.
		columnBindings[9].setAttributeBinding("@QtyToAdd");
		columnBindings[9].setTargetAttributeBinding("/OrderLine/@QtyToAdd");
		columnBindings[9].setColumnBinding("Additional_Qty");
		columnBindings[9].setName("tblClmAdditionalQty");
		columnBindings[9].setSortReqd(true);
		columnBindings[9].setFilterReqd(true);
		
		columnBindings[10] = new YRCTblClmBindingData();
		columnBindings[10].setAttributeBinding("@Warning");
		columnBindings[10].setFilterReqd(true);
		columnBindings[10].setIgnoreText(true);
		columnBindings[10].setName("warningIcon");

		columnBindings[11] = new YRCTblClmBindingData();
		columnBindings[11]
				.setAttributeBinding("@AvailableQty");
		columnBindings[11].setColumnBinding("Increase_Available_Qty");
		columnBindings[11].setName("tblClmAvailableQty");
		columnBindings[11].setSortReqd(true);
		columnBindings[11].setFilterReqd(true);
		// Available quantity is shown only for lines whose ItemGroupCode is PROD; a PS line, for
		// example, gets null and its cell stays blank.
		columnBindings[11]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					@Override
					public String getColumnText(Element obj) {
						if (YRCPlatformUI.equals("PROD", obj
								.getAttribute("ItemGroupCode"))) {
							return obj.getAttribute("AvailableQty");
						} else {
							return null;
						}
					}
				});

		tableBindingData.setTblClmBindings(columnBindings);

		// Adding ImageURLProvider for showing the item image
		tableBindingData.getTblClmBindings()[1]
				.setImageUrlProvider(new YCDTableImageProvider(1,
						tblOrderLines));

		// Column 0 checks the disallowed state first, so a line with Checked="Y" that may not be
		// modified still shows the disabled image. Columns 2, 3 and 4 also set the page flags as a
		// side effect of rendering, and none of those flags is ever reset to false. Column 5 gets
		// an icon only for related lines. Column 10 shows the behavior's warning theme. Every
		// other column gets null.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				if (columnIndex == 0) {
					Element e = (Element) element;
					String sAlreadyChecked = e.getAttribute("Checked");
					if (myBehavior.isModificationDisallowed(e)) {
						return "TableCheckboxDisabledImageLarge";
					}
					if (sAlreadyChecked != null && sAlreadyChecked.equals("Y")) {
						return "TableCheckboxCheckedImageLarge";
					}
					return "TableCheckboxUnCheckedImageLarge";
				}else if(columnIndex==2){
					String giftFlagIndicatorImageTheme = YCDGiftUtils.getGiftFlagIndicatorImage((Element)element);
					if(!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme))
						hasOrderLinesWithGiftFlagIndicator = true;
					return giftFlagIndicatorImageTheme;
				}else if(columnIndex==3){
					String OpenBoxImageTheme = YCDOpenBoxUtils.getImageThemeforOrderLine((Element)element, sEnterpriseCode);
					if(!YRCPlatformUI.isVoid(OpenBoxImageTheme))
						showOpenboxColumn = true;
					return OpenBoxImageTheme;
				}else if(columnIndex == 4) {
					String haslocalShipmentImageTheme = myBehavior.getHasLocalShipment((Element)element);
					if(!haslocalShipmentImageTheme.equals("") )
						hasLocalShipment=true;
					return haslocalShipmentImageTheme;
				}else if(columnIndex == 5){
					if(YCDRelatedLineController.isRelatedLine((Element)element)){
						return YCDRelatedLineController.getThemeForRelatedIcon((Element)element, myBehavior.getEnterpriseCode());
					}
				} else if (columnIndex == 10) {
					return myBehavior.getThemeForWarning((Element)element);
				}
				return null;
			}
		});

		// Caches the last row element and whether it is disallowed, so drawing the columns of one
		// row calls isModificationDisallowed once rather than once per column.
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
			private Element orderLineElement = null;
			private boolean useGreyText = false;

			public String getColorTheme(Object element, int columnIndex) {

				// Column 9 is tested before the cache, so the editable quantity cell always gets
				// its own theme and is never greyed, even on a disallowed row.
				if (columnIndex == 9) {
					return "TableCellBackgroundForeground";
				}

				if (YRCPlatformUI.isVoid(orderLineElement)
						|| !YRCPlatformUI.equals(element, orderLineElement)) {
					orderLineElement = (Element) element;
					useGreyText = myBehavior
							.isModificationDisallowed(orderLineElement);
				}
				if (useGreyText) {
					return "GreyText";
				}
				return null;
			}
		};

		tableBindingData.setColorProvider(colorProvider);

		// The cell modifier ties the checkbox to the quantity: a line must be checked before
		// QtyToAdd can be edited, and unchecking it clears the quantity again.
		cellModifier = new IYRCCellModifier() {
			// Acts only on QtyToAdd edits of checked rows. A value that passes validation is
			// stored and fulfillment is run for that line, giving result 0. A failing value shows
			// an error, is still stored so the user sees what was typed, and gives result 2. Any
			// other edit returns 0.
			protected int allowModifiedValue(String property, String value,
					Element element) {
				String sAlreadyChecked = element.getAttribute("Checked");
				int result = 0;
				if (property.equals("@QtyToAdd") && sAlreadyChecked.equals("Y")) {
					if (myBehavior.validateQuantity(value)) {
						element.setAttribute("QtyToAdd", value);
						myBehavior.callfulfillmentForLine(element);
					} else {
						YRCPlatformUI.showError("Error","Increase_Line_Qty_Invaild_Quantity_Error");
						element.setAttribute("QtyToAdd", value);
						result = 2;
					}
				}
				return result;
			}

			public Object getValue(Object element, String property) {
				return super.getValue(element, property);
			}

			// Disallowed rows accept no edit at all. Otherwise the checkbox is always editable,
			// and QtyToAdd only when Checked is Y in any letter case. Other properties return
			// true, but only columns 0 and 9 are given editors.
			protected boolean allowModify(String property, String value,
					Element element) {
				if (myBehavior.isModificationDisallowed(element))
					return false;

				if (property.equals("@Checked"))
					return true;

				String sAlreadyChecked = element.getAttribute("Checked");
				if (property.equals("@QtyToAdd")
						&& !sAlreadyChecked.equalsIgnoreCase("Y"))
					return false;
				return true;
			}

			protected String getModifiedValue(String property, String value,
					Element element) {
				// When QtyToAdd already has a value, checking the line keeps that value and does
				// not call fulfillment again.
				if (property.equals("@Checked") && value.equals("true") && !myBehavior.isModificationDisallowed(element)) {
					// Checking a line without a quantity defaults it to one
					if(element.getAttribute("QtyToAdd").equals("") ){
					String sOrderedQty = "1.00";
					element.setAttribute("QtyToAdd", sOrderedQty);
					myBehavior.callfulfillmentForLine(element);
					}
				}
				// Unchecking clears both quantities and drops any recorded QtyToAdd error, so an
				// earlier invalid entry no longer marks the row once it is unselected.
				if (property.equals("@Checked") && value.equals("false")) {
					element.setAttribute("QtyToAdd", "");
					element.setAttribute("AvailableQty", "");
					removeFromError(element, "@QtyToAdd");
				}
				return value;
			}
		};

		// Keeps the standard tooltip when there is one. Only for an empty warning-column tooltip
		// does it ask the behavior, returning the warning tooltip when the row has a warning theme
		// and null otherwise.
		tableBindingData.setTooltipTextProvider(new YCDToolTipProvider() {
			@Override
			public String getText(Element ele, String propertry) {
				String text = super.getText(ele, propertry);
				if (YRCPlatformUI.isVoid(text)
						&& propertry.equals("@Warning")) {
					String hasWarningImageTheme = myBehavior
							.getThemeForWarning(ele);
					if (!hasWarningImageTheme.equals("")) {
						return myBehavior
								.getWarningToolTop();
					} else {
						return null;
					}
				}
				return text;
			}
		});

		tableBindingData.setCellModifier(cellModifier);
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setKeyNavigationRequired(true);

		// Sized to the real column count so every index has a slot; only 0 (checkbox) and 9 (qty
		// to add) get editors, and the rest stay null.
		String[] editors = new String[tblOrderLines.getColumnCount()];
		editors[0] = "YRCCheckBoxCellEditor";
		editors[9] = "YRCTextBoxCellEditor";

		tableBindingData.setCellTypes(editors);

		tableBindingData.setFilterReqd(true);
		tableBindingData.setSortRequired(true);

		tableBindingData.setDefaultSort(false);
		// Checked lines and their QtyToAdd values are written under the IncreaseOrder model's
		// OrderLines.
		tableBindingData.setTargetBinding("IncreaseOrder:/Order/OrderLines");
		// Rows come from OrderDetails, leaving out lines with ItemGroupCode DS, lines with a
		// non-empty ReshipParentLineKey, and bundle children that have a BundleParentLine
		// OrderLineKey.
		tableBindingData
				.setSourceBinding("OrderDetails:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and (not(@ReshipParentLineKey) or @ReshipParentLineKey = '') and (not(BundleParentLine/@OrderLineKey))]");

		tableBindingData.setName("tblOrderLines");
		tblOrderLines.setData("YRCTableBindingDefination",
				tableBindingData);
		// Index 6 is the unit price column; the handler receives the behavior later, in the
		// constructor.
		unitPriceHandler = new YCDUnitPriceDisplayHandler(6, tblOrderLines);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The root panel and all its children are built first; the page then fills its parent
		// through FillLayout at a starting size of 844 by 520.
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(844, 520));
	}

	public String getFormId() {
		return YCDIncreaseLineQtyWizardPage.FORM_ID;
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

	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied by this page.
		return null;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.verticalSpacing = 2;
		gridLayout1.marginHeight = 0;
		gridLayout1.marginWidth = 0;
		// The root uses a one-column GridLayout, so sections stack in creation order: the main
		// area with header and table, then notes, then navigation buttons.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(gridLayout1);
		pnlRoot.setData("name", "pnlRoot");
		createComposite();
		createComposite4();
		createComposite22();
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes composite4
	 * 
	 */
	private void createComposite4() {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = false;
		// The notes panel has a fixed height hint of 80 and does not grab vertical space, so extra
		// height goes to the main area, which does.
		gridData5.heightHint = 80;
		pnlOrderNotes = new YCDNoteComposite(pnlRoot, SWT.NONE, inputElement, "YCD_INCREASE_LINE_QTY");
		pnlOrderNotes.setLayout(new FillLayout());
		pnlOrderNotes.setLayoutData(gridData5);
		pnlOrderNotes.setData("name", "pnlOrderNotes");
		}

	/**
	 * This method initializes composite22
	 * 
	 */
	private void createComposite22() {
		GridData gridData27 = new GridData();
		gridData27.heightHint = 25;
		gridData27.horizontalAlignment = GridData.BEGINNING;
		gridData27.verticalAlignment = GridData.CENTER;
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = GridData.END;
		gridData26.grabExcessHorizontalSpace = true;
		gridData26.verticalAlignment = GridData.FILL;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.BEGINNING;
		gridData10.heightHint = 25;
		gridData10.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout30 = new GridLayout();
		gridLayout30.horizontalSpacing = 5;
		gridLayout30.marginHeight = 5;
		gridLayout30.marginWidth = 5;
		gridLayout30.numColumns = 2;
		gridLayout30.verticalSpacing = 5;
		gridLayout30.makeColumnsEqualWidth = false;
		// Aligned to the end of the row; its two columns hold Confirm first, then Close.
		navigationComposite = new Composite(getRootPanel(), SWT.NONE);
		navigationComposite.setLayout(gridLayout30);
		navigationComposite.setLayoutData(gridData26);
		navigationComposite.setData("yrc:customType",
				"TaskComposite");
		navigationComposite.setData("name",
				"navigationComposite");

		btnConfirm = new Button(navigationComposite, SWT.NONE);
		// The Confirm button is labelled with the Btn_Next key.
		btnConfirm.setText("Btn_Next");
		btnConfirm.setLayoutData(gridData27);

		btnClose = new Button(navigationComposite, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData10);
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 1;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalSpan = 1;
		gridData1.heightHint = 300;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		mainComposite = new Composite(getRootPanel(), SWT.NONE);
		mainComposite.setLayoutData(gridData1);
		mainComposite.setLayout(gridLayout);
		mainComposite.setData("name", "mainComposite");
		YCDScreenPanelUtils.addGradientHeaderForPanels(mainComposite, "Increase_Line_Qty");
		createComposite5();
		createComposite3();
	}

	/**
	 * This method initializes composite5
	 * 
	 */
	private void createComposite5() {
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = false;
		gridData9.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 1;
		gridLayout4.marginWidth = 5;
		gridLayout4.marginHeight = 3;
		gridLayout4.horizontalSpacing = 5;
		gridLayout4.makeColumnsEqualWidth = false;
		headerComposite = new Composite(mainComposite, SWT.NONE);
		headerComposite.setLayout(gridLayout4);
		headerComposite.setLayoutData(gridData9);
		headerComposite.setData("name", "headerComposite");
		createComposite2();
	}

	/**
	 * This method initializes composite3
	 * 
	 */
	private void createComposite3() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 1;
		gridLayout5.marginWidth = 0;
		gridLayout5.verticalSpacing = 3;
		gridLayout5.marginHeight = 3;
		gridLayout5.horizontalSpacing = 8;
		gridLayout5.makeColumnsEqualWidth = false;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalSpan = 1;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		orderLinesComposite = new Composite(mainComposite, SWT.NONE);
		orderLinesComposite.setLayoutData(gridData7);
		orderLinesComposite.setLayout(gridLayout5);
		orderLinesComposite.setData("name",
				"orderLinesComposite");
		createTable();
	}

	/**
	 * This method initializes table
	 * 
	 */
	private void createTable() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace =true;
		gridData2.horizontalSpan = 2;
		gridData2.verticalAlignment = GridData.FILL;
		// Column creation order below defines indices 0 to 11. Bindings, the image provider (0, 2,
		// 3, 4, 5, 10), the color provider (9), the editors (0, 9), showEnterQtyColumn and the
		// hideTableClm call all depend on it, so reordering columns means updating every one of
		// them.
		tblOrderLines = new Table(orderLinesComposite, SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLinesVisible(true);
		tblOrderLines.setLayoutData(gridData2);
		tblClmCheckBox = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmCheckBox.setWidth(38);
		tblClmCheckBox.setAlignment(SWT.RIGHT);
		tblClmCheckBox.setResizable(false);
		TableColumn tblClmImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmImage.setWidth(50);
		
		TableColumn tblClmGiftImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmGiftImage.setResizable(true);
		tblClmGiftImage.setAlignment(90000);
		// The gift column starts at width 0, so it takes no visible space.
		tblClmGiftImage.setWidth(0);

		TableColumn tblClmOpenBoxImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmOpenBoxImage.setResizable(true);
		tblClmOpenBoxImage.setAlignment(90000);
		// The open-box column also starts at width 0.
		tblClmOpenBoxImage.setWidth(0);
		
		TableColumn tblShipmentImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblShipmentImage.setWidth(30);

		TableColumn tblClmItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItem.setText("Item");
		tblClmItem.setResizable(true);
		tblClmItem.setAlignment(16134);
		tblClmItem.setWidth(213);

		TableColumn tblClmUnitPrice = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmUnitPrice.setWidth(70);
		tblClmUnitPrice.setText("Unit_Price");

		TableColumn tblClmStatus = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmStatus.setText("Status");
		tblClmStatus.setWidth(100);
		tblClmStatus.setAlignment(16134);
		tblClmStatus.setResizable(true);

		TableColumn tblClmQuantity = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmQuantity.setText("Increase_Ordered_Qty");
		tblClmQuantity.setResizable(true);
		tblClmQuantity.setWidth(80);

		TableColumn tblClmAdditionalQty = new TableColumn(tblOrderLines,
				SWT.RIGHT);
		tblClmAdditionalQty.setText("Additional_Qty");
		tblClmAdditionalQty.setResizable(true);
		tblClmAdditionalQty.setWidth(90);

		// The warning icon is supplied by getImageThemeForColumn
		TableColumn tblClmWarningImg = new TableColumn(tblOrderLines, SWT.NONE);
		// Width comes from the shared indicator column width in YCDOrderSummaryUtils.
		tblClmWarningImg.setWidth(YCDOrderSummaryUtils.INDICATOR_COL_WIDTH);
		tblClmWarningImg.setAlignment(SWT.CENTER);

		TableColumn tblClmAvailableQty = new TableColumn(tblOrderLines,
				SWT.RIGHT);
		tblClmAvailableQty.setWidth(80);
		tblClmAvailableQty.setText("Increase_Available_Qty");
	}

	/**
	 * This method initializes composite2
	 * 
	 */
	private void createComposite2() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;
		warningComposite = new Composite(headerComposite, SWT.NONE);
		warningComposite.setLayout(new GridLayout());
		warningComposite.setLayoutData(gridData8);
		// Excluded from the start, so the warning takes no space until showWarning includes it.
		excludeField(warningComposite, true);
		warningComposite.setData("name", "warningComposite");
		lblWarning = new Label(warningComposite, SWT.NONE);

		lblWarning
				.setText("Increase_Line_Qty_Warning_Not_Increasable");
		lblWarning.setLayoutData(gridData11);
		lblWarning.setData("yrc:customType",
				"BoldText");

	}

	/**
	 * Includes the warning composite again and makes it visible; space is only reclaimed on the
	 * parent's next layout.
	 */
	public void showWarning() {
		excludeField(warningComposite, false);
	}

	public void hideWarning() {
		excludeField(warningComposite, true);
	}

	public Element getNotesModel() {
		return pnlOrderNotes.getTargetModelForNotes();
	}

	/**
	 * Widens columns 4, 5, 6 and 8 (shipment, item, unit price, ordered qty) to fixed sizes; other
	 * columns keep their widths.
	 */
	public void showEnterQtyColumn() {
		tblOrderLines.getColumn(4).setWidth(263);
		tblOrderLines.getColumn(5).setWidth(90);
		tblOrderLines.getColumn(6).setWidth(110);
		tblOrderLines.getColumn(8).setWidth(120);
	}

	public void disableConfirmButton() {
		// Disables both the widget and the confirm action, so the action cannot be fired another
		// way while the button is off.
		btnConfirm.setEnabled(false);
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions.YCDIncreaseLineQtyConfirmAction", false);
	}

	public void setDefaultNotes(String defaultNotes) {
		pnlOrderNotes.setNoteText(defaultNotes);
		// Lays out all descendants so a change in note text size is reflected across the page.
		pnlRoot.layout(true, true);
	}

	public void setCheckBoxColumnNotResizable() {
		tblClmCheckBox.setResizable(false);
	}

	private void showCompletedOrderLinesIfNecessary() {
		hideWarningIconColumnIfNecessary();
		tblOrderLines.setFocus();
	}

	private void hideWarningIconColumnIfNecessary() {
		// Because hasLocalShipment is set only while rows are drawn, this depends on rows having
		// rendered column 4 before setFocus runs. The behavior's hideTableClm is called with
		// indices 4 and 11 and true.
		if (hasLocalShipment == false)
			myBehavior
					.hideTableClm(tblOrderLines, 4, 11, true);
	}

	/**
	 * The argument is passed straight through: true enables the confirm action and false disables
	 * it.
	 */
	public void disableButton(boolean enable) {
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions.YCDIncreaseLineQtyConfirmAction", enable);
	}

	public Table getTblOrderLines() {
		return tblOrderLines;
	}

	/**
	 * Exclude or Include a control.
	 * 
	 * @param ctrl
	 * @param exclude
	 */
	void excludeField(Control ctrl, boolean exclude) {
		// Does nothing for a null control. A missing GridData is created so the exclude flag has
		// somewhere to live, and visibility always changes. Exclude is set only for GridData and
		// RowData; other layout data just toggles visibility. No layout is run here, so freed
		// space appears on the parent's next layout.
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
