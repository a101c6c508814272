/*
 * Builds and binds a reship wizard page: an SWT panel where the user picks shipped order lines to
 * reship, chooses a reason, and can override reship validation. The constructor creates the
 * widgets first, then attaches binding definitions to them with setData, then creates
 * YCDReshipSelectLinesPageBehavior. The anonymous table providers and the cell modifier call back
 * into that behavior while rows render and cells are edited. The table shows one row per
 * OrderLineKey, while its quantity and ship date columns aggregate over every line sharing that
 * key. Flags set during row rendering (gift, open box, already reshipped) widen or collapse
 * optional columns by 35 pixels taken from the item column. showError, hideError, handleNoReship
 * and excludeField switch panels in and out of the grid layout.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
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

public class YCDReshipSelectLinesPage extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipSelectLinesPage"; 
    private YRCWizardBehavior wizBehavior;
    private YCDReshipSelectLinesPageBehavior myBehavior;
    private Composite pnlBase = null;
    private Composite pnlReshipReason = null;
    private Label lblReshipReason = null;
    private Table tblReshipLines = null;
    private Composite pnlButtons = null;
    private Button btnNext = null;
    private Button btnClose = null;
    private Combo cmbReshipReason = null;
    public String sOrderNo;   
    private Composite pnlDynamic;
	private Label lblErrorImage = null;
	private StyledText stxReshipError = null;
	private Composite pnlOptions = null;
	private Button chkOverrideValidation = null;
	private Button btnAlert = null;
	/**
	 * First table column (index 0, the checkbox column), kept so fixCheckBox can lock its width.
	 */
	private TableColumn tableColumn;
	private IYRCCellModifier cellModifier;
	/**
	 * Set to true by the image provider for column 2 as soon as any row yields a gift indicator
	 * theme; showOrHideGiftColumn reads it.
	 */
	protected boolean hasOrderLinesWithGiftFlagIndicator = false;
	/**
	 * Latched to true by the column 3 image provider once any row yields an open-box image;
	 * nothing in this class sets it back to false.
	 */
	protected boolean hasOpenBoxItem = false;
	
	/**
	 * Latched to true when any row returns a warning theme for column 4, which makes
	 * showOrHideReshippableQtyColumn keep that column open.
	 */
	private boolean isReshipped = false;
	private Element inputElement = null;
	/**
	 * Read from the input's EnterpriseCode attribute and passed to the open-box image lookup for
	 * every row.
	 */
	private String sEnterpriseCode = "";
	protected Composite compositeError = null;
	private Label labelError = null;
	/**
	 * Tracks the override checkbox by flipping on every selection event, starting from false; it
	 * is not read back from the button.
	 */
	private boolean checked = false;
	/**
	 * Holds the table column at index 2 (gift flag), not the column whose binding is named
	 * "tableColumn2" (that binding is the item column at index 5).
	 */
	private TableColumn tableColumn2;
	private YCDUnitPriceDisplayHandler unitPriceHandler;

	/**
	 * Order matters: widgets must exist before bindings are attached to them, and the behavior is
	 * created last. The table providers dereference myBehavior only when invoked, so they must not
	 * run before this constructor finishes.
	 */
	public YCDReshipSelectLinesPage(Composite parent, int style, Object input) {
		super(parent, style);
		YRCEditorInput editorInput = (YRCEditorInput)input;
		inputElement=(Element)editorInput.getXml();
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		initialize();
		setBindingForComponents();
		myBehavior = new YCDReshipSelectLinesPageBehavior(this, input);
		// The handler is created inside setBindingForTable, but it can only be given the behavior
		// here, after myBehavior exists.
		if (!YRCPlatformUI.isVoid(unitPriceHandler))
			unitPriceHandler.setBehavior(myBehavior);
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}
	
	private void  setBindingForComponents(){
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		// The selected reason code (CodeValue) is written to /Order/@ModificationReason. Choices
		// come from the ReshipReasons model, and the default comes from the DefaultReshipReason
		// rule value; the field is mandatory.
		comboBindingData.setTargetBinding("/Order/@ModificationReason");
		comboBindingData.setCodeBinding("CodeValue");
		comboBindingData.setListBinding("ReshipReasons:CommonCodeList/CommonCode");
		comboBindingData.setDescriptionBinding("CodeShortDescription");
		comboBindingData.setSourceBinding("DefaultReshipReason:Rules/@RuleSetValue");
		comboBindingData.setName("cmbReshipReason");
		comboBindingData.setLocalized(true);
		comboBindingData.setMandatory(true);
		// The data keys are used exactly as spelled: labels use "Definition" while combos, styled
		// text and buttons use "Defination", so copy them as they are when adding controls.
		cmbReshipReason.setData("YRCComboBindingDefination", comboBindingData);
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData ();
		labelBindingData.setName("lblReshipReason");
		lblReshipReason.setData("YRCLabelBindingDefinition", labelBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblErrorImage");
		lblErrorImage.setData("YRCLabelBindingDefinition", labelBindingData);
		YRCStyledTextBindingData styledTextBindingData = new YRCStyledTextBindingData();
		styledTextBindingData.setName("stxReshipError");
		stxReshipError.setData("YRCStyledTextBindingDefination", styledTextBindingData);
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData ();
		buttonBindingData.setName("chkOverrideValidation");
		// The override checkbox writes "Y" or "N" into /Order/@Override; the selection listener in
		// createDynamicComposite also reports the state to the behavior.
		buttonBindingData.setTargetBinding("/Order/@Override");
		buttonBindingData.setCheckedBinding("Y");
		buttonBindingData.setUnCheckedBinding("N");
		chkOverrideValidation.setData("YRCButtonBindingDefination", buttonBindingData);
		buttonBindingData = new YRCButtonBindingData ();
		buttonBindingData.setName("btnAlert");
		btnAlert.setData("YRCButtonBindingDefination", buttonBindingData);
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnClose");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnNext");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData);
		// Next starts enabled; disableNextButton and the override checkbox later switch both the
		// button and this action id.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipNextAction", true);
		// Table bindings come last because they size the editor array from the already created
		// table columns.
		setBindingForTable();
	}
	
	/**
	 * Defines ten column bindings whose array index equals the TableColumn order built in
	 * createReshipLinesTable. The image, color and tooltip providers, the cell editors and the
	 * price handler all refer to columns by these indices, so reordering one side requires
	 * reordering the other.
	 */
	private void setBindingForTable() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[10];
		
		// -----------------------------------------CheckBox Column----------------------------------------
		clm[0] = new YRCTblClmBindingData();
		// Checkbox state lives in the row's Checked attribute as "Y"/"N"; allowModify and the
		// checkbox image logic both read it.
		clm[0].setAttributeBinding("@Checked");
		clm[0].setTargetAttributeBinding("OrderLine/@Checked");
		clm[0].setFilterReqd(false);
		clm[0].setCheckedBinding("Y");
		clm[0].setUnCheckedBinding("N");
		clm[0].setName("tblClmCheckBox");
		
		// ----------------------------------------Item Image Column---------------------------------------	
		clm[1]= new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemID");
		clm[1].setTargetAttributeBinding("OrderLine/Item/@ItemID");
		clm[1].setFilterReqd(false);
		clm[1].setIgnoreText(true);
		// Only an image is shown here; the image URLs come from the YCDTableImageProvider attached
		// to this binding after the bindings are set.
		clm[1].setServerImageConfiguration("IMAGE_SMALL");
		clm[1].setSortReqd(false);
		clm[1].setName("clmItemImage");
		// ------------------------------------Gift Flag Column---------------------------------------------	
		clm[2]= new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@GiftFlag");
		clm[2].setTargetAttributeBinding("OrderLine/@GiftFlag");
		clm[2].setColumnBinding("Gift_Flag_Column_Title");
		clm[2].setFilterReqd(false);
		clm[2].setIgnoreText(true);
		clm[2].setName("clmGiftFlag");

		// ------------------------------------Open Box Column---------------------------------------------	
		clm[3]= new YRCTblClmBindingData();
		clm[3].setAttributeBinding("Item/@OpenBox");
		clm[3].setColumnBinding("Open_Box_Column_Title");
		clm[3].setTargetAttributeBinding("OrderLine/Item/@OpenBox");
		clm[3].setFilterReqd(false);
		clm[3].setIgnoreText(true);
		clm[3].setName("clmOpenBox");
		// ---------------------------------------Reshippable Qty Column-----------------------------------

		clm[4] = new YRCTblClmBindingData();
		// Text is ignored, so this column shows only the warning image that getThemeForWarning
		// returns for the row.
		clm[4].setAttributeBinding("ReshippableQty");
		clm[4].setFilterReqd(false);
		clm[4].setIgnoreText(true);
		clm[4].setName("clmReshippableQty");

		// ---------------------------------------Item Column----------------------------------------------
		clm[5] = new YRCTblClmBindingData();
		// Two attribute paths are joined by ';', but the shown text comes from the label provider
		// below, and sorting uses ItemID alone.
		clm[5].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[5].setTargetAttributeBinding("OrderLine/Item/@ItemShortDesc");
		clm[5].setColumnBinding("Item");
		clm[5].setName("tableColumn2");
		clm[5].setSortReqd(true);
		clm[5].setSortBinding("Item/@ItemID");
		
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Item text is delegated entirely to the behavior.
				return myBehavior.getItemDisplay( element );
			}
		});
		
		// -----------------------------------------Quantity Column-----------------------------------------
		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("QuantityToReship");
		// Values are joined in from the ReshipInput model by matching OrderLineKey on both sides,
		// and edits go to OriginalQuantityToReship.
		clm[6].setTargetAttributeBinding("OrderLine/@OriginalQuantityToReship");
		clm[6].setSourceBinding("ReshipInput:Order/OrderLines/OrderLine");
		clm[6].setKeyMatchBinding("@OrderLineKey","@OrderLineKey");
		clm[6].setColumnBinding("Quantity");
		clm[6].setName("tableColumn3");
		clm[6].setSortReqd(true);
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// The total is computed once and cached on the row element as StaticQuantity, so
				// later repaints reuse it. For example, original input lines with key K1 holding 2
				// and 3 give "5.0".
				if (!element.hasAttribute("StaticQuantity")){
					String qty = getTotalQuantity(element);
					element.setAttribute("StaticQuantity", qty);
				}
				String qty = YRCFormatUtils.getFormattedValue("Quantity", element.getAttribute("StaticQuantity"));
				String sUOM = "";
				Element elemItem = YRCXmlUtils.getChildElement(element, "Item");
				if (!YRCPlatformUI.isVoid(elemItem))
					sUOM = elemItem.getAttribute("UnitOfMeasure");
				// UnitOfMeasure stays empty when the row has no Item child; the behavior's UOM
				// master list supplies the display unit.
				return YCDUnitOfMeasureUtils.getQuantityUom(qty, sUOM, myBehavior.getModel("getItemUOMMasterList"));
			}
		});

		// -----------------------------------------Unit Price column ----------------------------------------
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("LinePriceInfo/@UnitPrice");
		clm[7].setTargetAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		// The currency is read once at order level and applied to every row, not per line.
		clm[7].setCurrencyXPath("ReshipInformation:Order/PriceInfo/@Currency");
		clm[7].setCurrencyXPathRepeating(false);
		clm[7].setColumnBinding("Unit_Price");
		clm[7].setName("tableColumn4");
		clm[7].setSortReqd(true);
//		 ---------------------------------------ship date column ----------------------------------------
		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("ShipDate");
		clm[8].setTargetAttributeBinding("OrderLine/@ShipDate");
		clm[8].setColumnBinding("Delivery_Date");
		clm[8].setName("tableColumn5");
		clm[8].setSortReqd(true);
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Shows the latest ShipDate among all lines sharing this row's OrderLineKey,
				// round-tripped through the XML date format for display.
				String str = getMaximumShipDate(element);
				return YCDDateTimeUtils.getFormattedDate(YCDDateTimeUtils.getDateFromXml(str));
			}
		});
//		 ---------------------------------------Qty Not Received Column ----------------------------------------
		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("QuantityToReship");
		// This is the only editable numeric column (text editor at index 9); allowModify permits
		// edits only on checked rows.
		clm[9].setDataType("Quantity");
		clm[9].setTargetAttributeBinding("OrderLine/@QuantityToReship");
		clm[9].setColumnBinding("Qty_Not_Received");
		clm[9].setName("tableColumn6");
		clm[9].setSortReqd(true);
//		------------------------------------------Setting Bindings for Table and Columns -----------------------
		bindingData.setImageProvider(new IYRCTableImageProvider() {

			public String getImageThemeForColumn(Object element, int columnIndex) {
				// Picks the checkbox image. A bundle parent shows checked only for Checked="Y",
				// and any other row without a bundle selection state does the same.
				if (columnIndex == 0) {
					Element e = (Element) element;
					String sAlreadyChecked = e.getAttribute("Checked");
					if (YCDBundleUtil.isBundleParent(e)) {
						if (YRCPlatformUI.isVoid(sAlreadyChecked))
							return "TableCheckboxUnCheckedImageLarge";
						else if (sAlreadyChecked.equals("Y"))
							return "TableCheckboxCheckedImageLarge";
						else
							return "TableCheckboxUnCheckedImageLarge";
					} else if (YCDBundleUtil.isBundleComponent(e)) {
						// IsBundleSelected on a component decides whether its checkbox is usable;
						// "N" means the parent bundle is not selected.
						String isBundleSelected = e
								.getAttribute("IsBundleSelected");
						if (YRCPlatformUI.isVoid(isBundleSelected)) {
							if (sAlreadyChecked != null
									&& sAlreadyChecked.equals("Y"))
								return "TableCheckboxCheckedImageLarge";
							else
								return "TableCheckboxUnCheckedImageLarge";
						} else if (isBundleSelected.equals("N")) {
							// Components of an unselected bundle get the disabled image; empty,
							// "Y" or any other value falls back to the row's own Checked state.
							return "TableCheckboxDisabledImageLarge";
						} else if (isBundleSelected.equals("Y")) {
							if (sAlreadyChecked != null
									&& sAlreadyChecked.equals("Y"))
								return "TableCheckboxCheckedImageLarge";
							else
								return "TableCheckboxUnCheckedImageLarge";
						} else {
							if (sAlreadyChecked != null
									&& sAlreadyChecked.equals("Y"))
								return "TableCheckboxCheckedImageLarge";
							else
								return "TableCheckboxUnCheckedImageLarge";
						}
					} else {
						if (sAlreadyChecked != null
								&& sAlreadyChecked.equals("Y"))
							return "TableCheckboxCheckedImageLarge";
						else
							return "TableCheckboxUnCheckedImageLarge";
					}
				}
				// The gift column image also drives the column layout: the first row with an
				// indicator sets the flag and asks the behavior to open column 2 at 35 pixels
				// against item column 5.
				if (columnIndex == 2) {
					String giftFlagIndicatorImageTheme = YCDGiftUtils
							.getGiftFlagIndicatorImage((Element) element);
					if (!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme)) {
						hasOrderLinesWithGiftFlagIndicator = true;
						myBehavior.showOrHideGiftColumnIndicator(2,5,35,
								tblReshipLines, tableColumn2);
					}
					return giftFlagIndicatorImageTheme;
				}
				
				if(columnIndex == 3){
					
					// The open-box image is looked up per row with the enterprise code; once any
					// row has one, showOrHideOpenBoxColumn keeps column 3 open.
					String str = myBehavior.getImageForOpenBox((Element)element,sEnterpriseCode);
					
					if (!YRCPlatformUI.isVoid(str)) {
						hasOpenBoxItem = true;
					}
					 // Runs for every rendered row; the width checks inside make repeated calls
					 // harmless once the column is open.
					 showOrHideOpenBoxColumn(); 
					return str;
				}
				
				if (columnIndex == 4) {
					// A non-empty warning theme marks the order as already reshipped, which keeps
					// column 4 visible for all later rows.
					String retVal=myBehavior.getThemeForWarning((Element) element);
					if (!YRCPlatformUI.isVoid(retVal))
					{
						isReshipped = true;
					}
					showOrHideReshippableQtyColumn();
					
					return retVal;
				}
				
				// In the item column, the related-line icon takes precedence over the
				// bundle-component icon; other rows get none.
				if (columnIndex == 5) {
					if (YCDRelatedLineController.isRelatedLine((Element) element)) {
						return YCDRelatedLineController.getThemeForRelatedIcon((Element)element, myBehavior.getEnterpriseCode());
					}
					if (YCDBundleUtil.isBundleComponent((Element) element)) {
						return YCDBundleUtil.getThemeForBundleIcon();
					}
				}
				
				// Columns without a case above show no image.
				return null;
			}

		});
		
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// Only column 8 (ship date) gets a color theme; all other cells use the default
				// colors.
				if (columnIndex == 8) {
					return "TableCellBackgroundForeground";
				}
				return null;
			}
		};
		bindingData.setColorProvider(colorProvider);
		
//		------------------------------------------Modify Code---------------------------------------
		cellModifier = new IYRCCellModifier(){

			protected int allowModifiedValue(String property, String value, Element element) {
				return 0;
			}
			
			public Object getValue(Object object, String property) {
				return super.getValue(object, property);
			}
			
			// Decides editability per cell: checkboxes are always editable except on bundle
			// components, where the behavior's checkParent decides. QuantityToReship is editable
			// only on rows whose Checked is "Y", and every other property is read-only.
			protected boolean allowModify(String property, String value, Element element) {
			if (property.equals("@Checked")) {
					if (YCDBundleUtil.isBundleComponent(element)) {
						return myBehavior.checkParent(element);			
					} else {
						return true;
					}
				} else if (property.equalsIgnoreCase("@QuantityToReship")){
					String checked = element.getAttribute("Checked");
					if (YRCPlatformUI.equals(checked, "Y")) {
						return true;
					}
					return false;
				}
				return false;
	
			}
			
			// When a bundle parent's cell changes, the new value is pushed to its component lines
			// through the behavior, passing this modifier and the property. The value itself is
			// returned unchanged for every row.
			protected String getModifiedValue(String property, String value, Element element) {
				
				if (YCDBundleUtil.isBundleParent(element)) {
					myBehavior.selectComponentLines(element, value, this, new String[] {
							property});
				}
				return value;
			}
		};
		bindingData.setTooltipTextProvider(new YCDToolTipProvider() {
			public String getText(Element element, String property) {
				// Default tooltip text wins. Only when it is empty on the reshippable-quantity
				// property does the reship-indicator tooltip appear, and only for rows with a
				// non-empty warning theme.
				String str = super.getText(element, property);
				if (YRCPlatformUI.isVoid(str) && property.equals("@ReshippableQty")) 
				{
					String reshipIndicatorImageTheme = myBehavior.getThemeForWarning(element);
					if (!reshipIndicatorImageTheme.equals("")) 
					{
						return myBehavior.getReshipIndicatorsToolTip(element);
					}
				}
				return str;
			}
		});
		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
        bindingData.setKeyNavigationRequired(true);
        // Sized from the live column count (ten columns created in createReshipLinesTable);
        // entries left null have no cell editor.
        String[] editors = new String[tblReshipLines.getColumnCount()];
		editors[0] = "YRCCheckBoxCellEditor";
		editors[9] = "YRCTextBoxCellEditor";
		bindingData.setCellTypes(editors);
		bindingData.setSortRequired(true);
		bindingData.setDefaultSort(false);
		// The XPath keeps only the first OrderLine for each OrderLineKey: lines K1, K2, K1 produce
		// two rows, K1 and K2. The duplicates still count in getMaximumShipDate and
		// getTotalQuantity.
		bindingData.setSourceBinding("ReshipInformation:Order/OrderLines/OrderLine[not(./@OrderLineKey = preceding::OrderLine/@OrderLineKey)]");
		bindingData.setTargetBinding("/Order/OrderLines");
		bindingData.setName("tblReshipLines");
		bindingData.setTblClmBindings(clm);
		// Attaches the image URL provider to the index 1 item image column after the bindings
		// array is stored.
		bindingData.getTblClmBindings()[1].setImageUrlProvider(
				new YCDTableImageProvider( 1 , tblReshipLines ) );
		tblReshipLines.setData("YRCTableBindingDefination", bindingData);
		// The price handler manages column 7 (unit price); its behavior is attached in the
		// constructor.
		unitPriceHandler = new YCDUnitPriceDisplayHandler(7, tblReshipLines);
	}

	/**
	 * Scans every sibling under the row's parent element and keeps the latest ShipDate among those
	 * with the same OrderLineKey. Dates 2 and 5 of a month for key K1 yield the 5th. The row
	 * element must still sit under its OrderLines parent.
	 */
	protected String getMaximumShipDate(Element elemOrderLine) {
		String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
		Element elemOrderLines = (Element) elemOrderLine.getParentNode();
		Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderLines);
		Date dateMax = null;
		while (itOrderLines.hasNext()) {
			Element elemCurrent = (Element) itOrderLines.next();
			if (YRCPlatformUI.equals(elemCurrent.getAttribute("OrderLineKey"),
					orderLineKey)) {
				Date dateCurrent = YCDDateTimeUtils
						.getDateFromXml(elemCurrent.getAttribute("ShipDate"));
				// dateMax starts null, so the first matching line always sets it; later lines
				// replace it only when strictly later.
				if (YRCPlatformUI.isVoid(dateMax) || dateCurrent.after(dateMax))
					dateMax = dateCurrent;
			}
		}
		return YCDDateTimeUtils.getDeformattedDateTimeZone(dateMax);
	}

	/**
	 * Sums QuantityToReship over every line in the behavior's original reship input that shares
	 * this row's OrderLineKey, not over the table's own source. String.valueOf gives a double
	 * form, so no match yields "0.0" and 2 plus 3 yields "5.0".
	 */
	protected String getTotalQuantity(Element elemOrderLine) {
		String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
		Element elemOriginalReshipInput = myBehavior.getOriginalReshipInput();
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOriginalReshipInput, "OrderLines", true);
		Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderLines);
		double quantity = 0.0;
		while (itOrderLines.hasNext()) {
			Element elemCurrent = (Element) itOrderLines.next();
			if (YRCPlatformUI.equals(elemCurrent.getAttribute("OrderLineKey"),
					orderLineKey)) 
			{
				quantity += YRCXmlUtils.getDoubleAttribute(elemCurrent, "QuantityToReship");
			}
		}
		return String.valueOf(quantity);
	}
	
	/**
	 * Only repaints the table; it does not rebind or recompute the cached StaticQuantity values.
	 */
	public void updateTable()
    {
    	tblReshipLines.redraw();
    }
	
	/**
	 * The widget tree is built before the fill layout and the 828 by 391 default size are applied.
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(828, 391));
	}
	
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Returns the wizard behavior held by the page behavior.
	 */
	public YRCWizardBehavior getWizardBehavior()
	{
		return myBehavior.getWizBehavior();
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Children are added in grid order: error composite, base panel, then buttons panel, so the
	 * error message appears above the lines table when shown.
	 */
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		pnlRoot.setLayout(gridLayout);
		createCompositeError();
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// The root panel stays hidden until showPanelRoot(true) is called.
		showPanelRoot(false);  // hiding the page by default
		createBasePanel();
		createButtonsPanel();
	}
	


	public void showPanelRoot(boolean show)
	{
		pnlRoot.setVisible(show);
	}
	
	/**
	 * The page never reports that it can flip; moving forward goes through the Next button's bound
	 * action.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}	
    public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() {
		return null;
	}
	
	/**
	 * Stacks the gradient header, the dynamic error/override strip, the reason panel and the lines
	 * table, in that order.
	 */
	private void createBasePanel() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 1;
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 1;
		pnlBase = new Composite(getRootPanel(), SWT.NONE);
		YCDScreenPanelUtils.addGradientPanelHeader(pnlBase, "Shipped_Items");
		pnlBase.setData("name", "pnlBase");
		pnlBase.setLayout(gridLayout);
		pnlBase.setLayoutData(gridData4);
		createDynamicComposite();
		// hideError touches only pnlDynamic and pnlRoot, which already exist here, so the error
		// strip starts collapsed before the reason panel is added.
		hideError();
		createPanelForReshipReason();
		createReshipLinesTable();
	}

	/**
	 * Three-column grid: the options panel spans two cells and the alert button takes the third,
	 * so the override checkbox wraps to the next row.
	 */
	private void createDynamicComposite() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = GridData.BEGINNING;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		// This second verticalAlignment assignment overrides the earlier BEGINNING, so CENTER
		// applies.
		gridData4.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.numColumns = 3;
		gridLayout.verticalSpacing = 3;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		pnlDynamic = new Composite(pnlBase, SWT.NONE);
		pnlDynamic.setLayout(gridLayout);
		pnlDynamic.setLayoutData(gridData4);
		pnlDynamic.setData("name", "pnlDynamic");
		createPnlOptions();
		btnAlert = new Button(pnlDynamic, SWT.NONE);
		btnAlert.setText("Create_Followup_Alert");
		btnAlert.setToolTipText(YRCPlatformUI.getString("Create_Followup_Alert"));
		btnAlert.setLayoutData(gridData10);
		btnAlert.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) 
			{
				myBehavior.createAlert();
			}
		});
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.BEGINNING;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.horizontalIndent = 20;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		chkOverrideValidation = new Button(pnlDynamic, SWT.CHECK);
		chkOverrideValidation.setText("Override_Reship_Validation");
		chkOverrideValidation.setLayoutData(gridData9);
		chkOverrideValidation.setData("yrc:customType", "BigBoldTextBlue");
		chkOverrideValidation.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) 
			{
				// Flips the tracked state before telling the behavior and updating Next, so both
				// always see the new value.
				checked = !checked;
				myBehavior.overrideValidations(checked);
				selectCheck();			
			}
		});
	}	
	
	/**
	 * Next is enabled only while the override checkbox is checked, both as a widget and as the
	 * bound action id.
	 */
	private void selectCheck() {
		btnNext.setEnabled(checked);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipNextAction", checked);
		
	}
	
	/**
	 * Brings the dynamic strip into the layout and removes the reason panel. The message is
	 * errorMsg formatted with reshipWindow, then localized. The deep relayout is needed because
	 * changing GridData.exclude has no effect until the layout runs.
	 */
	public void showError(String errorMsg, String reshipWindow){
		GridData gridData = (GridData)pnlDynamic.getLayoutData();
		gridData.exclude = false;
		
		gridData = (GridData)pnlReshipReason.getLayoutData();
		gridData.exclude = true;
		pnlReshipReason.setVisible(false);
		String text = YRCPlatformUI.getString(YRCPlatformUI.getFormattedString(errorMsg, reshipWindow));
		stxReshipError.setText(text);
		pnlRoot.layout(true,true);
	}
	/**
	 * Excludes the dynamic strip from the grid; it does not change its visibility flag.
	 */
	public void hideError(){
		GridData gridData = (GridData)pnlDynamic.getLayoutData();
		gridData.exclude = true;
		pnlRoot.layout(true,true);
	}
	/**
	 * Two-column row holding the reason label and the read-only combo.
	 */
	private void createPanelForReshipReason() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginHeight = 5;
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.marginWidth = 5;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalIndent = 0;
		gridData.verticalAlignment = GridData.FILL;
		pnlReshipReason = new Composite(pnlBase, SWT.NONE);
		pnlReshipReason.setLayoutData(gridData);
		pnlReshipReason.setLayout(gridLayout1);
		pnlReshipReason.setData("name", "pnlReshipReason");
		lblReshipReason = new Label(pnlReshipReason, SWT.NONE);
		lblReshipReason.setLayoutData(new GridData());
		lblReshipReason.setText("Reason_For_Reship");
		lblReshipReason.setData("yrc:customType", "BoldLargeText");
		createReshipReasonCombo();
	}
	
	/**
	 * Creates the ten columns in the same index order as the bindings. Column 3 starts at width 0,
	 * and columns 2 and 4 start at 35 until the show/hide helpers adjust them.
	 */
	private void createReshipLinesTable() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		tblReshipLines = new Table(pnlBase, SWT.FULL_SELECTION );
		tblReshipLines.setHeaderVisible(true);
		tblReshipLines.setLinesVisible(true);
		tblReshipLines.setLayoutData(gridData1);

		tableColumn = new TableColumn(tblReshipLines, SWT.NONE);
		tableColumn.setAlignment(SWT.RIGHT);
		tableColumn.setWidth(38);
		
	    
		TableColumn tableColumn1 = new TableColumn(tblReshipLines, SWT.NONE);
		tableColumn1.setAlignment(90000);
		tableColumn1.setWidth(40);
		
	    
		tableColumn2 = new TableColumn(tblReshipLines, SWT.NONE);
		tableColumn2.setAlignment(90000);
		tableColumn2.setWidth(35);
		
		TableColumn tableColumn3 = new TableColumn(tblReshipLines, SWT.NONE);
		tableColumn3.setAlignment(90000);
		// The open-box column starts collapsed; showOrHideOpenBoxColumn opens it when an open-box
		// item is found.
		tableColumn3.setWidth(0);

		TableColumn tableColumn4 = new TableColumn(tblReshipLines, SWT.NONE);
		tableColumn4.setAlignment(90000);
		tableColumn4.setWidth(35);

		TableColumn tableColumn5 = new TableColumn(tblReshipLines, SWT.NONE);
		tableColumn5.setText("Item");
		tableColumn5.setResizable(true);
		tableColumn5.setWidth(335);
		tableColumn5.setAlignment(16134);

		TableColumn tableColumn6 = new TableColumn(tblReshipLines, SWT.NONE);
		tableColumn6.setText("Quantity");
		tableColumn6.setWidth(70);
		tableColumn6.setAlignment(SWT.RIGHT);

		TableColumn tableColumn7 = new TableColumn(tblReshipLines, SWT.NONE);
		tableColumn7.setText("Unit_Price");
		tableColumn7.setResizable(true);
		tableColumn7.setWidth(70);
		tableColumn7.setAlignment(SWT.RIGHT);

		TableColumn tableColumn8 = new TableColumn(tblReshipLines, SWT.NONE);
		
		tableColumn8.setWidth(90);
		tableColumn8.setText("Ship_Date");
		TableColumn tableColumn9 = new TableColumn(tblReshipLines, SWT.NONE);
		tableColumn9.setText("Qty_Not_Received");
		tableColumn9.setResizable(true);
		tableColumn9.setWidth(110);
		tableColumn9.setAlignment(SWT.RIGHT);
	}
	
	/**
	 * The button row is right-aligned; Next is centered in its cell and Close sits at the end,
	 * both 25 pixels high.
	 */
	private void createButtonsPanel() {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.verticalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.CENTER;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.heightHint = 25;
		gridData3.horizontalIndent = 0;
		gridData3.verticalAlignment = GridData.FILL;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.heightHint = 25;
		gridData2.horizontalIndent = 0;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 5;
		gridLayout2.marginHeight = 2;
		gridLayout2.marginWidth = 0;
		gridLayout2.numColumns = 3;
		gridLayout2.verticalSpacing = 2;
		gridLayout2.makeColumnsEqualWidth = false;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setLayout(gridLayout2);
		pnlButtons.setLayoutData(gridData5);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setData("name", "pnlButtons");
		btnNext = new Button(pnlButtons, SWT.NONE);
		btnNext.setText("Btn_Next");		
		btnNext.setLayoutData(gridData3);
		btnClose = new Button(pnlButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData2);
	}
	
	private void createReshipReasonCombo() {
		GridData gridData8 = new GridData();
		// Read-only, so only reasons supplied by the combo binding can be chosen.
		cmbReshipReason = new Combo(pnlReshipReason, SWT.READ_ONLY);
		cmbReshipReason.setLayoutData(gridData8);
	}
	/**
	 * Updates the shared header title and notifies the wizard behavior before giving focus to the
	 * composite.
	 */
	public boolean setFocus() {
		   YCDHeaderUtil.setHeaderTitle(getTitle());
		   getWizardBehavior().pageChanged();
		   return super.setFocus();
	}
	private String getTitle(){
		return YRCPlatformUI.getString("Reship_Select_Item");
	}
	
	private void createPnlOptions() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 2;
		gridLayout3.horizontalSpacing = 2;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.horizontalSpan = 2;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.CENTER;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.horizontalIndent = 5;
		gridData6.verticalAlignment = GridData.CENTER;
		pnlOptions = new Composite(pnlDynamic, SWT.NONE);
		pnlOptions.setLayoutData(gridData7);
		pnlOptions.setLayout(gridLayout3);
		pnlOptions.setData("name", "pnlOptions");
		lblErrorImage = new Label(pnlOptions, SWT.NONE);
		lblErrorImage.setImage(YRCPlatformUI.getImage("NoReship"));
		stxReshipError = new StyledText(pnlOptions, SWT.NONE);
		stxReshipError.setLayoutData(gridData6);
		stxReshipError.setData("yrc:customType", "BigBoldTextBlue");
		stxReshipError.setEditable(false);
	}
	/**
	 * Returns false only while pnlDynamic's layout is deferred; it does not look at the exclude
	 * flag or the visible state.
	 */
	public boolean isDynamicPanelVisible()
	{
		if (pnlDynamic.isLayoutDeferred()){
			return false;
		}
		else{
			return true;
		}
	}
	/**
	 * Locks the checkbox column's width against user resizing.
	 */
	public void fixCheckBox() {
		tableColumn.setResizable(false);
	}
	
	public void disableNextButton() {
		btnNext.setEnabled(false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipNextAction", false);
	}
	
	/**
	 * Swaps the whole lines area for the "Reship_No_Available" message, subject to excludeField's
	 * rules.
	 */
	public void handleNoReship() {
		excludeField("pnlBase",true);
		excludeField("compositeError",false);
	}

	/**
	 * Unlike the open-box and reshippable-quantity helpers, this does not check the current width,
	 * so each call with the flag set takes another 35 pixels from column 5.
	 */
	public void showOrHideGiftColumn() {
		TableColumn[] tblOrderLinesColumns = tblReshipLines.getColumns();
		if (hasOrderLinesWithGiftFlagIndicator) {
			tblOrderLinesColumns[5].setWidth(tblOrderLinesColumns[5].getWidth() - 35);
			tblOrderLinesColumns[2].setWidth(35);
		} else {
			tblOrderLinesColumns[2].setWidth(0);
			tblOrderLinesColumns[2].setResizable(false);
		}
	}
	/**
	 * With an open-box item, the column opens only from width 0, so the 35 pixels are taken from
	 * the item column once. Without one, a nonzero column is collapsed and locked.
	 */
	public void showOrHideOpenBoxColumn() {
		TableColumn[] tblOrderLinesColumns = tblReshipLines.getColumns();
		if (hasOpenBoxItem) {
			if (YRCPlatformUI.equals(tblOrderLinesColumns[3].getWidth(), 0)) {
				tblOrderLinesColumns[3].setWidth(35);
				tblOrderLinesColumns[5].setWidth(tblOrderLinesColumns[5].getWidth() - 35);
			}
		} else {
			if (tblOrderLinesColumns[3].getWidth() != 0){
				tblOrderLinesColumns[3].setWidth(0);
				tblOrderLinesColumns[3].setResizable(false);
			}
		}
	}
	/**
	 * Called for every rendered row of column 4. It opens the column once when a reshipped line
	 * has been seen and otherwise forces it to width 0 and non-resizable.
	 */
	private void showOrHideReshippableQtyColumn() {
		
		TableColumn[] tblOrderLinesColumns = tblReshipLines.getColumns();
		if (isReshipped) 
		{
			// Widths are boxed because YRCPlatformUI.equals is called with objects here.
			if (YRCPlatformUI.equals(Integer.valueOf(tblOrderLinesColumns[4].getWidth()),Integer.valueOf(0))) 
			{
				tblOrderLinesColumns[4].setWidth(35);			
				tblOrderLinesColumns[5].setWidth(tblOrderLinesColumns[5].getWidth() - 35);
			}
		} else {
			tblOrderLinesColumns[4].setWidth(0);
			tblOrderLinesColumns[4].setResizable(false);
		}
	}

	/**
	 * true removes the reason row from the layout; false restores it unless the behavior reports
	 * it as hidden by extension.
	 */
	public void hidePanelForReshipReason(boolean hide) {
		excludeField("pnlReshipReason", hide);
	}

	/**
	 * The error composite starts excluded from the grid, so it takes no space until handleNoReship
	 * includes it.
	 */
	private void createCompositeError() {
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.horizontalAlignment = GridData.FILL;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		gridData11.exclude = true;
		compositeError = new Composite(getRootPanel(), SWT.NONE);
		compositeError.setData("name","compositeError");
		compositeError.setLayout(new GridLayout());
		compositeError.setLayoutData(gridData11);
		labelError = new Label(compositeError, SWT.NONE);
		labelError.setData("name","labelError");
		labelError.setText("Reship_No_Available");
		labelError.setData("yrc:customType", "BoldText");
		labelError.setLayoutData(gridData12);
	}
	
	/**
	 * Looks up the control by name through the behavior and does nothing if none is found.
	 * Excluding always applies, while including applies only when isExtendedControlHidden is
	 * false. A missing layout data gets a new GridData so the exclude flag can be stored.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Only GridData and RowData carry an exclude flag; other layout data types get
				// just the visibility change.
				if (obj instanceof GridData)
					((GridData) obj).exclude = exclude;
				else if (obj instanceof RowData)
					((RowData) obj).exclude = exclude;
			}
		}
	}

/**
 *  @return Button chkOverrideValidation
 */
protected Button getChkOverrideValidation() {
	return chkOverrideValidation;
}
}
