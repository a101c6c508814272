/*
 * Builds the quantity-selection step of a store-return wizard as an SWT composite. The step has a
 * header, a hidden warning, two radio buttons (all available quantity or specific quantities), a
 * hidden bar-code scan strip, an order-line table, a reship checkbox, and Next and Close buttons.
 * The constructor reads the enterprise code from the editor input XML, builds every widget,
 * attaches binding definitions through setData keys, and only then creates the page behavior. The
 * anonymous listeners and providers call myBehavior, so they must not run before construction
 * ends. In the table, the image, color and cell-modifier callbacks key off the radio selection and
 * each line's Checked attribute. A scan confirmed with Return or Tab sets isBarCodeScanningDone,
 * so the next refreshTable sends focus back to an emptied scan field.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComboContentProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDynamicComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDCreateStoreReturnQuantitySelectionPage extends Composite implements IYRCComposite {

	/**
	 * Outermost panel, returned by getRootPanel; holds the main composite above the navigation
	 * buttons and is relaid out by refreshRootPanel.
	 */
	private Composite pnlRoot = null;
	/**
	 * Identifier handed to the behavior constructor and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnQuantitySelectionPage";
	/**
	 * Starts null and is filled only through setWizBehavior; both radio-button listeners call
	 * getWizardBehavior().refreshTable, so it must be set before either radio button can be
	 * clicked.
	 */
	private YRCWizardBehavior wizBehavior;
	
	/**
	 * Created last in the constructor; every table provider, cell modifier and listener below
	 * reads it, so it is null while widgets and bindings are being built.
	 */
	private YCDCreateStoreReturnQuantitySelectionPageBehavior myBehavior;

	private Composite pnlMain = null;
	private Composite pnlWarning = null;
	private Label lblWarningMessage = null;
	private Composite pnlRadioButtons = null;
	private Button radBtnEntire = null;
	private Button radBtnPartial = null;
	private Table tblOrderLines = null;
	private TableColumn tblClmCheckbox = null;
	private TableColumn tblClmReshipImage = null;
	private TableColumn tblClmImage = null;
	private TableColumn tblClmItem = null;
	private TableColumn tblClmStatus = null;
	private TableColumn tblClmReturnableQty = null;
	private TableColumn tblClmUnitPrice = null;
	private TableColumn tblClmEnterQty = null;
	private Composite pnlReshipCheckbox = null;
	private Button chkBoxReshipItems = null;
	private Composite pnlNavigationButtons = null;
	private Button btnNext = null;
	private Button btnClose = null;
	private TableColumn tblClmReturnUOM = null;
	private TableColumn tblClmUOM = null;
	private Composite pnlBarCodeScan = null;
	private Composite pnlPresentItemUPC = null;
	private Label lblPresentItemUPC = null;
	private Text txtPresentItemUPC = null;
	private Composite pnlLastItemUPC = null;
	private Label lblLastItemUPC = null;
	private Text txtLastItemUPC = null;
	private IYRCCellModifier cellModifier = null;
	/**
	 * Set to true when the scan field is confirmed with Return or Tab, and set to false when a
	 * line is checked in the table; refreshTable reads it to decide whether focus goes back to the
	 * scan field.
	 */
	private boolean isBarCodeScanningDone;
	private Composite pnlLastItemUOM = null;
	private Label lblLastItemUOM = null;
	private Text txtLastItemUOM = null;
	/**
	 * Read once when the page is created. The value "H" skips the last-scanned UOM panel and its
	 * bindings, and makes showHideComponents ask the behavior to hide table column 8.
	 */
	private String hideDisplayUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
	/**
	 * Becomes true the first time the image provider finds a gift image theme for any rendered
	 * line; nothing in this class resets it.
	 */
	protected boolean hasOrderLinesWithGiftFlagIndicator = false;
	private TableColumn tblClmGiftIcon = null;
	private TableColumn tblClmOpenBoxIcon = null;
	/**
	 * Becomes true the first time the image provider finds an open-box image theme for any
	 * rendered line; nothing in this class resets it.
	 */
	protected boolean hasOrderLinesWithOpenBoxItems = false;
	/**
	 * Taken from the EnterpriseCode attribute of the input XML and passed to YCDOpenBoxUtils when
	 * the open-box column image is chosen.
	 */
	private String sEnterpriseCode = "";
	private Element inputElement = null;
	private Composite compositeHeader = null;
	/**
	 * Created at the end of setBindingForTable for column 9; the constructor gives it the behavior
	 * once the behavior exists.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;

	/**
	 * The order of steps is required. Widgets must exist before bindings can be stored on them,
	 * and the behavior is created only after every widget carries its binding definition.
	 */
	public YCDCreateStoreReturnQuantitySelectionPage(Composite parent, int style,Object inputObject) {
		super(parent, style);
		// The input object is cast directly, so anything other than a YRCEditorInput fails here
		// with a ClassCastException before any widget is built.
		inputElement = ((YRCEditorInput) inputObject).getXml();
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		// Builds all widgets; the binding methods that follow call setData on these fields and
		// would hit null without this step.
		initialize();
		setBindingForComponents();
		myBehavior = new  YCDCreateStoreReturnQuantitySelectionPageBehavior(this, FORM_ID, inputObject);
		// unitPriceHandler is assigned inside setBindingForTable. It still cannot receive the
		// behavior there, because myBehavior does not exist yet, so the behavior is linked here.
		if(!YRCPlatformUI.isVoid(unitPriceHandler)){
			unitPriceHandler.setBehavior(myBehavior);
		}
	}

	/**
	 * Besides setting the header title, focus always goes to the scan field rather than the table,
	 * and true is returned whether or not the field accepted focus.
	 */
	@Override
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		txtPresentItemUPC.setFocus();
		return true;
	}
	private String getTitle() {
		return YRCPlatformUI.getString("Create_Store_Return_Heading");
	}
	/**
	 * Bindings for buttons and the warning label are stored before the table binding; the table
	 * step also creates the unit-price handler.
	 */
	private void setBindingForComponents() {
		setBindingForOtherComponents();
		setBindingForTable();

	}

	/**
	 * This method initializes binding for pnlLastItemUOM 	
	 * 	
	 */
	private void setBindingForPnlLastItemUOM() {
		// Called only when the UOM rule is not "H". In that case the last-scanned item field and
		// UOM field both read from the translation result held under the BarCode model.
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		// Shows the item ID of the translated bar code in the disabled last-scanned field.
		txtBindingData.setSourceBinding("BarCode:BarCode/Translations/Translation/ItemContextualInfo/@ItemID");
		txtBindingData.setName("txtLastItemUPC");
		txtLastItemUPC.setData("YRCTextBindingDefination",txtBindingData);
		
		
		txtBindingData = new YRCTextBindingData();
		// Binds the translated item's inventory UOM code; the dynamic Description type below turns
		// the code into its description for display.
		txtBindingData.setSourceBinding("BarCode:BarCode/Translations/Translation/ItemContextualInfo/@InventoryUOM");
		txtBindingData.setName("txtLastItemUOM");
		// Show the UOM description instead of the code
		txtBindingData.setDynamic(true);
		txtBindingData.setDataType("Description");
		txtLastItemUOM.setData("YRCTextBindingDefination",txtBindingData);
	}

	/**
	 * This method initializes binding for Buttons & Radio Buttons
	 * 	
	 */
	private void setBindingForOtherComponents() {
		// Next runs the Next action through the action handler; showHideComponents enables or
		// disables this same action ID depending on whether the warning is shown.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData);
		
		
		buttonBindingData = new YRCButtonBindingData();
		// Close is wired to its own action in the same way as Next.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");		
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
		
		
		// The radio buttons and the reship checkbox get bindings that carry only a name; their
		// behavior comes from the selection listeners added when they were created.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnEntire");
		radBtnEntire.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnPartial");
		radBtnPartial.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("chkBoxReshipItems");
		chkBoxReshipItems.setData("YRCButtonBindingDefination", buttonBindingData);
		
		// The warning label uses the label binding key, not the button key used above.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblWarningMessage");
		lblWarningMessage.setData("YRCLabelBindingDefinition", labelBindingData);
		
	}

	/**
	 * This method initializes binding for Table 	
	 * 	
	 */
	private void setBindingForTable() {

		// One column binding per table column. Indices 0 to 11 must follow the order in which
		// createTable adds the columns, because the providers, editors and handlers below address
		// columns by index.
		YRCTableBindingData bindingData = new YRCTableBindingData();
		// Setting Column Bindings
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblOrderLines
				.getColumnCount()];

		// The checkbox column writes Y or N into the line's Checked attribute; the cell modifier
		// and image provider both test that attribute for "Y".
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@Checked");
		clm[0].setTargetAttributeBinding("/OrderLine/@Checked");
		clm[0].setCheckedBinding("Y");
		clm[0].setUnCheckedBinding("N");
		clm[0].setName("tblClmCheckbox");
		clm[0].setMovable(false);
		clm[0].setSortReqd(false);
		clm[0].setFilterReqd(false);

		// Bound to @Reship, but the image shown comes from the image provider, which checks
		// ReshipParentLineKey instead.
		clm[1] = new YRCTblClmBindingData();
		clm[1].setName("tblClmReshipImage");
		clm[1].setAttributeBinding("@Reship");
		clm[1].setSortReqd(false);
		clm[1].setFilterReqd(false);

		// Shows the server's small product image for the item ID with its text hidden; the URL
		// provider for this column is attached after all bindings are set.
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("Item/@ItemID");
		clm[2].setServerImageConfiguration("IMAGE_SMALL");
		clm[2].setIgnoreText(true);
		clm[2].setName("tblClmImage");
		clm[2].setSortReqd(false);
		clm[2].setFilterReqd(false);
		
		// Gift column with text hidden; the image provider supplies the icon and records whether
		// any line had one.
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@GiftFlag");
		clm[3].setIgnoreText(true);
		clm[3].setName("tblClmGiftIcon");
		clm[3].setColumnBinding("Gift_Flag_Column_Title");
		clm[3].setSortReqd(false);
		clm[3].setFilterReqd(false);

		// Open-box column bound to the item's OpenBox attribute with text hidden; its icon is
		// chosen using the enterprise code.
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("Item/@OpenBox");
		clm[4].setColumnBinding("Open_Box_Column_Title");
		clm[4].setIgnoreText(true);
		clm[4].setName("tblClmOpenBoxIcon");
		clm[4].setSortReqd(false);
		clm[4].setFilterReqd(false);

		// Two attributes are bound, but the cell text comes from YCDItemUtils, and sorting uses
		// the item ID alone.
		clm[5] = new YRCTblClmBindingData();
		clm[5]
				.setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[5].setColumnBinding("Item");
		clm[5].setName("tblClmItem");
		clm[5].setSortReqd(true);
		clm[5].setSortBinding("Item/@ItemID");
		clm[5].setFilterReqd(true);
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("@Status");
		clm[6].setColumnBinding("Status");
		clm[6].setName("tblClmStatus");
		clm[6].setSortReqd(true);
		clm[6].setDbLocaliseReqd(true);
		clm[6].setFilterReqd(true);

		// This column has no attribute binding, so its text and sorting rely only on the
		// behavior's setReturnableQuantity result for each line.
		clm[7] = new YRCTblClmBindingData();
		// Set the binding for returnable qty column
		clm[7].setColumnBinding("Returnable_Quantity");
		clm[7].setName("tblClmReturnableQty");
		clm[7].setSortReqd(true);
		clm[7].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.setReturnableQuantity(element);
			}
		});

		// The behavior picks the UOM code for the line, and getDBString turns that code into
		// display text.
		clm[8] = new YRCTblClmBindingData();
		clm[8].setColumnBinding("UOM");
		clm[8].setName("tblClmUOM");
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				String uom=myBehavior.setUOM(element);
				return YRCPlatformUI.getDBString(uom);
			}
		});
		clm[8].setSortReqd(true);
		clm[8].setFilterReqd(true);
		
		// The currency for every row comes from one order-level path in the wizard input; the
		// non-repeating setting means each line does not carry its own currency.
		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("LinePriceInfo/@UnitPrice");
		clm[9].setCurrencyXPath("WizardInput:Order/PriceInfo/@Currency");		
		clm[9].setCurrencyXPathRepeating(false);
		clm[9].setColumnBinding("Unit_Price");
		clm[9].setName("tblClmUnitPrice");
		clm[9].setSortReqd(true);
		clm[9].setFilterReqd(true);

		// The only free-text editable column. The cell modifier allows editing only on checked
		// lines, and the color provider always gives this column its own cell theme.
		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("@ReturnQty");
		// Set the binding for Enter quantity to return column
		clm[10].setColumnBinding("Enter_Quantity_to_Return");
		clm[10].setName("tblClmEnterQty");
		clm[10].setSortReqd(true);
		

		// Return UOM is edited through the combo configured below and stored in the line's
		// ReturnUOM attribute; the cell modifier allows editing only on checked lines.
		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("@ReturnUOM");
		clm[11].setColumnBinding("Return_UOM");
		clm[11].setName("tblClmReturnUOM");
		clm[11].setSortReqd(false);
			

		// Setting combobox binding for return UOM
		YRCDynamicComboBindingData uomComboData = new YRCDynamicComboBindingData();
		// Each combo list is built per line by the behavior and filtered to UOMs flagged as
		// ordering UOMs. The code is stored as the value, and the localized description is shown.
		uomComboData.setDescriptionBinding("/ItemUOMMaster/@Description");
		uomComboData
				.setListBinding("ItemUOMList/ItemUOM[@IsOrderingUOM='Y']");
		uomComboData.setCodeBinding("@UnitOfMeasure");
		uomComboData.setLocalized(true);
		uomComboData.setComboContentProvider(new IYRCComboContentProvider() {

			public Element getModel(Element element, String property) {
				return myBehavior.getItemUOMList(element);
			}

		});
		// The UOM combo data is attached to column 11. Its list is limited to the item's ordering
		// UOMs, and the list is fetched per line through the behavior.
		clm[11].setBindingData(uomComboData);

		// Chooses image themes by column index. Column 0 gets a checkbox state image, 1 the reship
		// marker, 3 the gift icon, 4 the open-box icon and 5 the related-line icon; every other
		// column, and any case not matched, gets null.
		bindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element,
					int columnIndex) {

				// Worked cases for a line: non-returnable gives the disabled box; returnable with
				// Entire selected also gives the disabled box; returnable with Partial selected
				// and Checked "Y" gives the checked box; returnable with Partial selected and any
				// other Checked value gives the unchecked box.
				if (columnIndex == 0) {
					Element orderLineElement = (Element) element;
					boolean isReturnable = myBehavior
							.isReturnable((Element) element);
					// DOM getAttribute returns an empty string, not null, when the attribute is
					// missing, so the equals("Y") test below cannot throw for unchecked lines.
					String sAlreadyChecked = orderLineElement
							.getAttribute("Checked");

					if (!isReturnable) {// Disable the checkbox for non returnable items
						return "TableCheckboxDisabledImageLarge";
					} else {
						if (radBtnEntire.getSelection()) {
							// Entire order selected, the checkbox is disabled
							return "TableCheckboxDisabledImageLarge";
						}

						else if (radBtnPartial.getSelection()
								&& sAlreadyChecked.equals("Y"))
							return "TableCheckboxCheckedImageLarge";

						else if (radBtnPartial.getSelection())
							return "TableCheckboxUnCheckedImageLarge";

					}
				} else if (columnIndex == 1) {

					Element orderLineElement = (Element) element;

					// A line with any non-void ReshipParentLineKey is marked as reshipped; lines
					// without one get no image.
					String reshipParentLineKey = YRCXmlUtils.getAttribute(
							orderLineElement, "ReshipParentLineKey");

					if (!YRCPlatformUI.isVoid(reshipParentLineKey)) {
						return "reshipped";
					}
				}
				else if(columnIndex==3){
					// Besides returning the theme, this records that at least one line shows a
					// gift icon.
					String giftFlagIndicatorImageTheme =  YCDGiftUtils.getGiftFlagIndicatorImage((Element)element);
					if(!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme)){
						hasOrderLinesWithGiftFlagIndicator = true;
					}
					return giftFlagIndicatorImageTheme;
				}
				else if(columnIndex == 4) { // Open Box
					// Besides returning the theme, this records that at least one line shows an
					// open-box icon.
					String OpenBoxIndicatorImageTheme = YCDOpenBoxUtils.getImageThemeforOrderLine(((Element)element),sEnterpriseCode);
					if(!YRCPlatformUI.isVoid(OpenBoxIndicatorImageTheme)){
						hasOrderLinesWithOpenBoxItems=true;
					}
					return OpenBoxIndicatorImageTheme;
				} else if(columnIndex == 5){
					// Lines that YCDRelatedLineController reports as related get a child icon in
					// the item column.
					if(YCDRelatedLineController.isRelatedLine((Element)element)){
						return "ChildIcon";
					}
				}
				
				return null;
			}

		});

		// Column 10 always gets the input-cell theme, even on non-returnable lines. Every other
		// column is grey for non-returnable lines and keeps its default color otherwise.
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// Enter quantity to return column
				if (columnIndex == 10)
					return "TableCellBackgroundForeground";

				boolean isReturnable = myBehavior
						.isReturnable((Element) element);
				if (!isReturnable)
					return "GreyText";
				else
					return null;
			}

		};

		bindingData.setColorProvider(colorProvider);
		// Editing rules and side effects for the three editable columns; focusOnTableColumn and
		// refreshTable also use this instance to move the active cell.
		cellModifier = new IYRCCellModifier() {

			protected int allowModifiedValue(String property, String value,
					Element element) {
				return 0;
			}

			@Override
			public Object getValue(Object object, String property) {
				return super.getValue(object, property);
			}

			// Rules: @Checked can be edited only on a returnable line while Partial is selected.
			// @ReturnQty and @ReturnUOM can be edited only when the line's Checked is "Y".
			// Anything else is refused. For example, @Checked on a non-returnable line fails the
			// first test, matches neither later branch, and returns false.
			protected boolean allowModify(String property, String value,
					Element element) {
				boolean isReturnable = myBehavior.isReturnable(element);
				if (property.equals("@Checked") && isReturnable) {
					
					//Entire order option is selected
					if (radBtnEntire.getSelection()){
						return false;
					} else {
						return true;
					}
				} else if (property.equals("@ReturnQty")) {
					
					// Return quantity is editable only for checked items 
					String sAlreadyChecked = element.getAttribute("Checked");
					if(sAlreadyChecked.equals("Y")){
						return true;	
					}
				} else if(property.equals("@ReturnUOM")){
					// Return UOM is editable only for checked items
					String sAlreadyChecked = element.getAttribute("Checked");
					if(sAlreadyChecked.equals("Y")){
						return true;	
					}
				}
				return false;
			}

			// The checkbox editor passes "true" or "false". Checking a line fills ReturnQty with
			// its whole returnable quantity and sets its return UOM. Unchecking empties both and
			// drops any error on the quantity cell. The incoming value is returned unchanged
			// either way.
			protected String getModifiedValue(String property, String value,
					Element element) {

				if (property.equals("@Checked") && value.equals("true")) {
					// A newly checked line starts with its full returnable quantity, so the user
					// only edits the quantity to return less.
					element.setAttribute("ReturnQty", myBehavior.getReturnableQuantity(element));
					//Setting the flag if line is selected through check box
					isBarCodeScanningDone = false;
					// The line's UOM list is requested first, and then the UOM to store on the
					// line is read from the behavior.
					myBehavior.callGetItemUOMList(element);
					String returnUom = myBehavior.getUOM(element);
					element.setAttribute("ReturnUOM", returnUom);
				} else if(property.equals("@Checked") && value.equals("false")){ 
					//Reset the return uom and return quantity if user unchecks the check box in table
					element.setAttribute("ReturnQty", "");
					element.setAttribute("ReturnUOM", "");					
					// The quantity was just emptied, so any validation error still recorded on
					// that cell for this line is removed.
					removeFromError(element, "@ReturnQty");
					
				}
				return value;
			}

		};

		bindingData.setTooltipTextProvider(new YCDToolTipProvider());
		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);
		// One editor type per column. Only checkbox (0), quantity (10) and return UOM (11) get an
		// editor; the other entries stay null.
		String[] editors = new String[tblOrderLines.getColumnCount()];
		// Set the cell editor for checkbox column
		editors[0] = "YRCCheckBoxCellEditor";
		editors[10] = "YRCTextBoxCellEditor";
		editors[11] = "YRCComboBoxCellEditor";
		bindingData.setCellTypes(editors);
		
		bindingData.setSortRequired(true);
		bindingData.setDefaultSort(false);
		// Only order lines whose ItemGroupCode is PROD, taken from the ReturnOrder model, become
		// table rows; edited rows are written to the SelectedOrderLines model.
		bindingData.setSourceBinding("ReturnOrder:Order/OrderLines/OrderLine[@ItemGroupCode='PROD']");
		bindingData.setTargetBinding("SelectedOrderLines:Order/OrderLines");
		
		bindingData.setName("tblOrderLines");
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);
		// Attached after setTblClmBindings, through the array the binding now holds, so the image
		// column gets its URL provider for the table.
		bindingData.getTblClmBindings()[2]
				.setImageUrlProvider(new YCDTableImageProvider(2,tblOrderLines));
		tblOrderLines.setData("YRCTableBindingDefination", bindingData);
		// Handles the display of the unit price column
		unitPriceHandler = new YCDUnitPriceDisplayHandler(9, tblOrderLines);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The root panel and its whole widget tree are built first; FillLayout then makes that
		// single child fill this composite, and 300 by 200 is only the starting size.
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

	/**
	 * Returns null until setWizBehavior has been called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createRootPanel() 
	{
		// The main content is created before the navigation panel, so in this one-column grid the
		// buttons sit below it.
		GridLayout gridLayout = new GridLayout();
		pnlRoot = new Composite(this, SWT.NONE);
		
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		
		createMainComposite();
		createNavigationButtonsComposite();
	}
	
	/**
	 * This method initializes pnlMain	
	 *	
	 */
	private void createMainComposite() 
	{
		// The main panel fills both directions and takes the extra space, so the table can grow
		// with the window.
		GridData gdMain = new GridData();
		gdMain.horizontalAlignment = GridData.FILL;
		gdMain.grabExcessVerticalSpace = true;
		gdMain.grabExcessHorizontalSpace = true;
		gdMain.verticalAlignment = GridData.FILL;
		GridLayout layMain = new GridLayout();
		layMain.marginHeight = 1;
		layMain.numColumns = 1;
		layMain.verticalSpacing = 5;
		layMain.marginWidth = 1;
		pnlMain = new Composite(pnlRoot, SWT.NONE);
		pnlMain.setFont(new Font(Display.getDefault(),"Tahoma",8,SWT.NORMAL));
		pnlMain.setLayoutData(gdMain);
		pnlMain.setLayout(layMain);
		pnlMain.setData("name", "pnlMain");
		
		// In the one-column layout, creation order is the top-to-bottom order: header, warning,
		// radios, scan strip, table, reship checkbox.
		createCompositeHeader();
        createWarningComposite();
        createRadioButtonsComposite();
        // Composite showing the Bar Code Scanning related items
        createBarCodeScanningComposite();        
        createTable();
        createReshipCheckboxComposite();
	}
	/**
	 * This method initializes compositeHeader	
	 *	
	 */
	private void createCompositeHeader()	{
		GridData gridData_1 = new GridData();
		gridData_1.horizontalAlignment = GridData.FILL;
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		gridData_1.verticalAlignment = GridData.FILL;
		gridData_1.horizontalSpan = 2;
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.marginHeight = 1;
		gridLayout_1.numColumns = 1;
		gridLayout_1.verticalSpacing = 5;
		gridLayout_1.marginWidth = 1;
		compositeHeader= new Composite(pnlMain, SWT.NONE);
		compositeHeader.setData("name", "compositeHeader");
		compositeHeader.setLayoutData(gridData_1);
		compositeHeader.setLayout(gridLayout_1);
		YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader,"Create_Store_Return_Quantity_Selection");
		
	}
	
	

	/**
	 * This method initializes pnlWarning	
	 *
	 */
	private void createWarningComposite() 
	{
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.horizontalIndent = 0;
		gridData1.horizontalAlignment = GridData.FILL;
		// Starts hidden; showHideComponents shows it only when there is nothing to return.
		pnlWarning = new Composite(pnlMain, SWT.NONE);
		pnlWarning.setLayout(new GridLayout());
		pnlWarning.setLayoutData(gridData1);
		pnlWarning.setVisible(false);
		pnlWarning.setData("name", "pnlWarning");
		
		lblWarningMessage = new Label(pnlWarning, SWT.NONE);
		lblWarningMessage.setText("No_Items_Available_For_Return");
		lblWarningMessage.setLayoutData(gridData2);
		lblWarningMessage.setData("yrc:customType", "BoldText");
	}
	
	/**
	 * This method initializes pnlRadioButtons	
	 *
	 */
	private void createRadioButtonsComposite() 
	{
		GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 3;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData layDataVerticalIndent = new GridData();
		layDataVerticalIndent.verticalIndent = 5;
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.verticalSpacing = 5;
		layout.marginWidth = 5;
		layout.marginHeight = 5;
		GridData gdPnlRadioBtns = new GridData();
		gdPnlRadioBtns.horizontalAlignment = GridData.FILL;
		gdPnlRadioBtns.grabExcessHorizontalSpace = true;
		gdPnlRadioBtns.grabExcessVerticalSpace = false;
		gdPnlRadioBtns.horizontalIndent = 0;
		gdPnlRadioBtns.verticalAlignment = GridData.CENTER;
		// Starts hidden, like the scan strip; showHideComponents shows both together when the
		// warning is not shown.
		pnlRadioButtons= new Composite(pnlMain, SWT.NONE);
		pnlRadioButtons.setLayoutData(gdPnlRadioBtns);
		pnlRadioButtons.setLayout(layout);
		pnlRadioButtons.setVisible(false);
		pnlRadioButtons.setData("name", "pnlRadioButtons");
		
		radBtnEntire = new Button(pnlRadioButtons, SWT.RADIO);
		radBtnEntire.setText("Select_All_Available_Quantity_For_Return");
		radBtnEntire.setLayoutData(gridData3);
		radBtnEntire.setData("yrc:customType", "BoldText");
		// SWT delivers selection events to the radio button being cleared as well as to the one
		// being set, so the current selection state is passed to the behavior. Afterwards, the
		// table is refreshed so the checkbox images follow the new mode, then redrawn and relaid
		// out.
		radBtnEntire.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				myBehavior.hideEnterQtyColumn(radBtnEntire.getSelection());
				getWizardBehavior().refreshTable(tblOrderLines);
				tblOrderLines.redraw();
				tblOrderLines.getParent().layout(true, true);
			}// end widget selected

		});// end add selection listener
		
		radBtnPartial = new Button(pnlRadioButtons, SWT.RADIO);
		radBtnPartial.setText("Select_Specific_Quantity_For_Return");
		// Partial is the starting mode, so checkboxes are editable at first and column visibility
		// for the quantity follows that choice.
		radBtnPartial.setSelection(true);
		radBtnPartial.setLayoutData(gridData4);
		radBtnPartial.setData("yrc:customType", "BoldText");
		radBtnPartial.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				
				// Mirrors the Entire listener, passing this button's state so the quantity column
				// is shown only when Partial has actually become selected.
				myBehavior.showEnterQtyColumn(radBtnPartial.getSelection());
				getWizardBehavior().refreshTable(tblOrderLines);
				tblOrderLines.redraw();
				tblOrderLines.getParent().layout(true, true);
			}// end widget selected

		});// end add selection listener
	}
	
	/**
	 * Three columns hold the current scan field, the last scanned item and, unless the UOM rule is
	 * "H", the last scanned UOM.
	 */
	private void createBarCodeScanningComposite() 
	{	
		GridLayout layScanningComposite = new GridLayout();
		layScanningComposite.numColumns = 3;
		layScanningComposite.verticalSpacing = 5;
		layScanningComposite.marginWidth = 5;
		layScanningComposite.marginHeight = 5;
		layScanningComposite.makeColumnsEqualWidth = false;
		
		GridData gdPnlBarCodeScan = new GridData();
		gdPnlBarCodeScan.horizontalAlignment = GridData.FILL;
		gdPnlBarCodeScan.grabExcessHorizontalSpace = true;
		gdPnlBarCodeScan.grabExcessVerticalSpace = false;
		gdPnlBarCodeScan.horizontalIndent = 0;
		gdPnlBarCodeScan.verticalAlignment = GridData.CENTER;
		
		pnlBarCodeScan= new Composite(pnlMain, SWT.NONE);
		pnlBarCodeScan.setLayoutData(gdPnlBarCodeScan);
		pnlBarCodeScan.setLayout(layScanningComposite);
		pnlBarCodeScan.setVisible(false);
		pnlBarCodeScan.setData("name", "pnlBarCodeScan");
		createPresentItemUPCComposite();
        createLastItemUPCComposite();
        // With the "H" rule, neither the UOM panel nor the last-scanned bindings exist, so
        // txtLastItemUOM stays null.
        if(!YRCPlatformUI.equals("H",hideDisplayUOMRule)){
        	createLastItemUOMComposite();
        	setBindingForPnlLastItemUOM();
        }
	}
   
	/**
	 * This method initializes pnlPresentItemUPC	
	 *
	 */
	private void createPresentItemUPCComposite() 
	{
		GridData gdPresentItemUPC = new GridData();
		gdPresentItemUPC.horizontalAlignment = GridData.FILL;
		gdPresentItemUPC.grabExcessHorizontalSpace = true;
		gdPresentItemUPC.grabExcessVerticalSpace = false;
		gdPresentItemUPC.horizontalIndent = 0;
		gdPresentItemUPC.verticalAlignment = GridData.CENTER;
		
		GridData gdBarCodeScanLabel = new GridData();
		gdBarCodeScanLabel.horizontalAlignment = GridData.BEGINNING;
		gdBarCodeScanLabel.grabExcessHorizontalSpace = false;
		gdBarCodeScanLabel.grabExcessVerticalSpace = false;
		gdBarCodeScanLabel.horizontalIndent = 0;
		gdBarCodeScanLabel.verticalAlignment = GridData.BEGINNING;
		
		GridLayout layScanningComposite = new GridLayout();
		layScanningComposite.numColumns = 2;
		layScanningComposite.verticalSpacing = 5;
		layScanningComposite.marginWidth = 5;
		layScanningComposite.marginHeight = 5;
		
		GridData gdPnlBarCodeScan = new GridData();
		gdPnlBarCodeScan.horizontalAlignment = GridData.FILL;
		gdPnlBarCodeScan.grabExcessHorizontalSpace = true;
		gdPnlBarCodeScan.grabExcessVerticalSpace = false;
		gdPnlBarCodeScan.horizontalIndent = 0;
		gdPnlBarCodeScan.verticalAlignment = GridData.CENTER;
		
		pnlPresentItemUPC= new Composite(pnlBarCodeScan, SWT.NONE);
		pnlPresentItemUPC.setLayoutData(gdPnlBarCodeScan);
		pnlPresentItemUPC.setLayout(layScanningComposite);
		pnlPresentItemUPC.setData("name", "pnlPresentItemUPC");
				
		lblPresentItemUPC = new Label(pnlPresentItemUPC, SWT.NONE);
		lblPresentItemUPC.setText("Create_Store_Return_Item");
		lblPresentItemUPC.setLayoutData(gdBarCodeScanLabel);
		lblPresentItemUPC.setData("name", "lblPresentItemUPC");
		
		txtPresentItemUPC = new Text(pnlPresentItemUPC, SWT.BORDER);		
		txtPresentItemUPC.setLayoutData(gdPresentItemUPC);
		txtPresentItemUPC.setData("name", "txtPresentItemUPC");
		// Return and Tab forward both count as finishing a scan. Each marks the page as
		// scan-driven and passes the raw field text, which may be empty, to the behavior for
		// translation; other traversals do nothing.
		txtPresentItemUPC.addTraverseListener(new TraverseListener(){
				public void keyTraversed(TraverseEvent e) {
					if(e.detail == SWT.TRAVERSE_RETURN)  {
						isBarCodeScanningDone=true;
						myBehavior.callTranslateBarCode(txtPresentItemUPC.getText());
					}
					if(e.detail==SWT.TRAVERSE_TAB_NEXT) {
						isBarCodeScanningDone=true;
						myBehavior.callTranslateBarCode(txtPresentItemUPC.getText());
					}

				}
		});
	}
	
	/**
	 * This method initializes pnlLastItemUPC	
	 *
	 */
	private void createLastItemUPCComposite() 
	{
		GridData gdLastItemUPC = new GridData();
		gdLastItemUPC.horizontalAlignment = GridData.FILL;
		gdLastItemUPC.grabExcessHorizontalSpace = true;
		gdLastItemUPC.grabExcessVerticalSpace = false;
		gdLastItemUPC.horizontalIndent = 0;
		gdLastItemUPC.verticalAlignment = GridData.CENTER;
		
		GridData gdLastScannedItemLabel = new GridData();
		gdLastScannedItemLabel.horizontalAlignment = GridData.BEGINNING;
		gdLastScannedItemLabel.grabExcessHorizontalSpace = false;
		gdLastScannedItemLabel.grabExcessVerticalSpace = false;
		gdLastScannedItemLabel.horizontalIndent = 0;
		gdLastScannedItemLabel.verticalAlignment = GridData.BEGINNING;
		
		GridLayout layScanningComposite = new GridLayout();
		layScanningComposite.numColumns = 2;
		layScanningComposite.verticalSpacing = 5;
		layScanningComposite.marginWidth = 5;
		layScanningComposite.marginHeight = 5;
		
		GridData gdPnlBarCodeScan = new GridData();
		gdPnlBarCodeScan.horizontalAlignment = GridData.FILL;
		gdPnlBarCodeScan.grabExcessHorizontalSpace = true;
		gdPnlBarCodeScan.grabExcessVerticalSpace = false;
		gdPnlBarCodeScan.horizontalIndent = 0;
		gdPnlBarCodeScan.verticalAlignment = GridData.CENTER;
		
		pnlLastItemUPC= new Composite(pnlBarCodeScan, SWT.NONE);
		pnlLastItemUPC.setLayoutData(gdPnlBarCodeScan);
		pnlLastItemUPC.setLayout(layScanningComposite);
		pnlLastItemUPC.setData("name", "pnlLastItemUPC");
				
		lblLastItemUPC = new Label(pnlLastItemUPC, SWT.NONE);
		lblLastItemUPC.setText("Last_Scanned_Item");
		lblLastItemUPC.setLayoutData(gdLastScannedItemLabel);
		lblLastItemUPC.setData("name", "lblLastItemUPC");
		
		// Display only: disabled so the user cannot type in it; its text comes from the bar-code
		// binding.
		txtLastItemUPC = new Text(pnlLastItemUPC, SWT.NONE);
		txtLastItemUPC.setEnabled(false);
		txtLastItemUPC.setLayoutData(gdLastItemUPC);
		txtLastItemUPC.setData("name", "txtLastItemUPC");		
	}
	
	
	private void createLastItemUOMComposite() 
	{
		GridData gdLastItemUOM = new GridData();
		gdLastItemUOM.horizontalAlignment = GridData.FILL;
		gdLastItemUOM.grabExcessHorizontalSpace = true;
		gdLastItemUOM.grabExcessVerticalSpace = false;
		gdLastItemUOM.horizontalIndent = 0;
		gdLastItemUOM.verticalAlignment = GridData.CENTER;
		
		GridData gdLastScannedItemLabel = new GridData();
		gdLastScannedItemLabel.horizontalAlignment = GridData.BEGINNING;
		gdLastScannedItemLabel.grabExcessHorizontalSpace = false;
		gdLastScannedItemLabel.grabExcessVerticalSpace = false;
		gdLastScannedItemLabel.horizontalIndent = 0;
		gdLastScannedItemLabel.verticalAlignment = GridData.BEGINNING;
		
		GridLayout layUOMComposite = new GridLayout();
		layUOMComposite.numColumns = 2;
		layUOMComposite.verticalSpacing = 5;
		layUOMComposite.marginWidth = 5;
		layUOMComposite.marginHeight = 5;
		
		GridData gdPnlUOM = new GridData();
		gdPnlUOM.horizontalAlignment = GridData.FILL;
		gdPnlUOM.grabExcessHorizontalSpace = true;
		gdPnlUOM.grabExcessVerticalSpace = false;
		gdPnlUOM.horizontalIndent = 0;
		gdPnlUOM.verticalAlignment = GridData.CENTER;
		
		pnlLastItemUOM= new Composite(pnlBarCodeScan, SWT.NONE);
		pnlLastItemUOM.setLayoutData(gdPnlUOM);
		pnlLastItemUOM.setLayout(layUOMComposite);
		pnlLastItemUOM.setData("name", "pnlLastItemUOM");
				
		lblLastItemUOM = new Label(pnlLastItemUOM, SWT.NONE);
		lblLastItemUOM.setText("UOM");
		lblLastItemUOM.setLayoutData(gdLastScannedItemLabel);
		lblLastItemUOM.setData("name", "lblLastItemUOM");
		
		// Disabled display field for the translated item's UOM description.
		txtLastItemUOM = new Text(pnlLastItemUOM, SWT.NONE);
		txtLastItemUOM.setEnabled(false);
		txtLastItemUOM.setLayoutData(gdLastItemUOM);
		txtLastItemUOM.setData("name", "txtLastItemUOM");		
	}
	/**
	 * This method initializes tblOrderLines	
	 *	
	 */
	private void createTable() 
	{
		GridData gdTable = new GridData();
		gdTable.horizontalAlignment = GridData.FILL;
		gdTable.grabExcessHorizontalSpace = true;
		gdTable.grabExcessVerticalSpace = true;
		gdTable.horizontalSpan = 2;
		gdTable.horizontalIndent = 0;
		gdTable.verticalAlignment = GridData.FILL;
		// Full-row selection. The columns are added in the exact order the binding indices expect:
		// checkbox, reship, image, gift, open box, item, status, returnable quantity, UOM, unit
		// price, quantity to return, return UOM.
		tblOrderLines= new Table(pnlMain, SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLinesVisible(true);
		tblOrderLines.setLayoutData(gdTable);
		
		tblClmCheckbox = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmCheckbox.setAlignment(SWT.RIGHT);
		tblClmCheckbox.setResizable(false);
		tblClmCheckbox.setWidth(38);
		
		
		tblClmReshipImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmReshipImage.setAlignment(90000);
		// Starts at zero width, so the reship marker is not visible at first.
		tblClmReshipImage.setWidth(0);
		
		tblClmImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmImage.setAlignment(90000);
		tblClmImage.setWidth(50);
		
		tblClmGiftIcon = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmGiftIcon.setAlignment(90000);
		// Gift and open-box columns start at zero width, so their icons are not visible at first.
		tblClmGiftIcon.setWidth(0);
		
		tblClmOpenBoxIcon = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmOpenBoxIcon.setAlignment(90000);
		tblClmOpenBoxIcon.setWidth(0);
		
		tblClmItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItem.setText("Item");
		tblClmItem.setResizable(true);
		tblClmItem.setWidth(380);
		tblClmItem.setAlignment(16134);
		
		tblClmStatus = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmStatus.setWidth(90);
		tblClmStatus.setText("Status");
		
		tblClmReturnableQty = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmReturnableQty.setText("Returnable_Quantity");
		tblClmReturnableQty.setWidth(90);
		tblClmReturnableQty.setAlignment(SWT.RIGHT);
		
		tblClmUOM=new TableColumn(tblOrderLines, SWT.NONE);
		tblClmUOM.setText("UOM");
		tblClmUOM.setResizable(true);
		tblClmUOM.setWidth(70);
		tblClmUOM.setAlignment(16134);
		
		tblClmUnitPrice = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmUnitPrice.setText("Unit_Price");
		tblClmUnitPrice.setResizable(true);
		tblClmUnitPrice.setWidth(60);
		tblClmUnitPrice.setAlignment(SWT.RIGHT);
		
		tblClmEnterQty = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmEnterQty.setText("Enter_Quantity_to_Return");
		tblClmEnterQty.setResizable(true);
		// Starts at zero width; the behavior's show and hide calls for this column, made from the
		// radio listeners and showHideComponents, control whether it becomes visible.
		tblClmEnterQty.setWidth(0);
		tblClmEnterQty.setAlignment(SWT.RIGHT);
		
		tblClmReturnUOM = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmReturnUOM.setText("Return_UOM");
		tblClmReturnUOM.setResizable(true);
		// The return UOM column also starts at zero width.
		tblClmReturnUOM.setWidth(0);
		tblClmReturnUOM.setAlignment(SWT.RIGHT);
	}
	
	/**
	 * This method initializes pnlReshipCheckbox	
	 *
	 */
	private void createReshipCheckboxComposite() 
	{
		GridData gdChkBoxReship = new GridData();
		gdChkBoxReship.horizontalAlignment = GridData.FILL;
		gdChkBoxReship.grabExcessHorizontalSpace = true;
		gdChkBoxReship.horizontalIndent = 1;
		gdChkBoxReship.verticalAlignment = GridData.CENTER;
		
		GridData gdPnlCheckbox = new GridData();
		gdPnlCheckbox.horizontalAlignment = GridData.FILL;
		gdPnlCheckbox.grabExcessHorizontalSpace = true;
		gdPnlCheckbox.horizontalIndent = 0;
		gdPnlCheckbox.verticalAlignment = GridData.CENTER;
		
		pnlReshipCheckbox= new Composite(pnlMain, SWT.NONE);
		pnlReshipCheckbox.setLayout(new GridLayout());
		pnlReshipCheckbox.setLayoutData(gdPnlCheckbox);
		pnlReshipCheckbox.setData("name", "pnlReshipCheckbox");
		
		chkBoxReshipItems = new Button(pnlReshipCheckbox, SWT.CHECK);
		chkBoxReshipItems.setText("Show_Reship_Items");
		chkBoxReshipItems.setLayoutData(gdChkBoxReship);
		// Starts hidden. When toggled, the behavior first updates the table's reship rows and then
		// shows or hides the reship image column to match.
		chkBoxReshipItems.setVisible(false);
		chkBoxReshipItems.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				myBehavior.updateTableWithReshipItems(chkBoxReshipItems.getSelection());
				myBehavior.showOrHideReshipImageColumn(chkBoxReshipItems.getSelection());
			}
		});
		chkBoxReshipItems.setData("yrc:customType", "BoldText");
	}
	
	/**
	 * This method initializes pnlNavigationButtons	
	 *
	 */
	private void createNavigationButtonsComposite() 
	{
		// Aligned to the end of the row, so Next and Close sit at the right; Close is indented 20
		// pixels from Next.
		GridData gdPanelNavigation = new GridData();
		gdPanelNavigation.horizontalAlignment = GridData.END;
		gdPanelNavigation.grabExcessHorizontalSpace = true;
		gdPanelNavigation.verticalAlignment = GridData.FILL;
		
		GridData gdBtnNext = new GridData();
		gdBtnNext.horizontalAlignment = GridData.CENTER;
		gdBtnNext.grabExcessHorizontalSpace = true;
		gdBtnNext.grabExcessVerticalSpace = false;
		gdBtnNext.heightHint = 25;
		gdBtnNext.horizontalIndent = 0;
		gdBtnNext.verticalAlignment = GridData.FILL;
		
		GridData gdBtnClose = new GridData();
		gdBtnClose.horizontalAlignment = GridData.CENTER;
		gdBtnClose.heightHint = 25;
		gdBtnClose.horizontalIndent = 20;
		gdBtnClose.verticalAlignment = GridData.CENTER;
		
		GridLayout layPnlNavigation = new GridLayout();
		layPnlNavigation.horizontalSpacing = 0;
		layPnlNavigation.marginHeight = 2;
		layPnlNavigation.marginWidth = 0;
		layPnlNavigation.numColumns = 4;
		layPnlNavigation.verticalSpacing = 2;
		layPnlNavigation.makeColumnsEqualWidth = false;
		
		pnlNavigationButtons= new Composite(pnlRoot, SWT.NONE);		
		pnlNavigationButtons.setLayout(layPnlNavigation);
		pnlNavigationButtons.setLayoutData(gdPanelNavigation);
		pnlNavigationButtons.setData("yrc:customType", "TaskComposite");
		pnlNavigationButtons.setData("name", "pnlNavigationButtons");
		
		btnNext = new Button(pnlNavigationButtons, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(gdBtnNext);
		
		btnClose = new Button(pnlNavigationButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gdBtnClose);
	}
		
	/**
	 * True when all available quantity is being returned. This is the same test the image provider
	 * and cell modifier use to lock the checkboxes.
	 */
	public boolean isEntireOrderSelected() {

		return radBtnEntire.getSelection();

	}
	/**
	 * Toggles between two states. Warning: the warning shows, the radios and scan strip are
	 * hidden, and both the Next button and the Next action are disabled. Normal: the warning is
	 * hidden, the radios and scan strip show, the quantity column follows the current radio
	 * choice, and the Next action is enabled.
	 */
	public void showHideComponents(boolean showWarning){
			
			// With the UOM display rule "H", the behavior is asked to hide table column 8, the UOM
			// column, each time this runs.
			if(YRCPlatformUI.equals("H",hideDisplayUOMRule)){
				myBehavior.hideTableClm(tblOrderLines, 8, 5, true);
			}
		
			if(showWarning)
			{
				showWidget(pnlWarning);
				hideWidget(pnlRadioButtons);
				hideWidget(pnlBarCodeScan);
				btnNext.setEnabled(false);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnNextAction", false);
			}
			else{
				
				hideWidget(pnlWarning);
				showWidget(pnlRadioButtons);
				showWidget(pnlBarCodeScan);
				// Column visibility is applied again here because the page can become usable after
				// either radio choice was made.
				if(radBtnEntire.getSelection()){
					myBehavior.hideEnterQtyColumn(true);
				}else{
					myBehavior.showEnterQtyColumn(true);
				}
				
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnNextAction", true);
			}
			
		}
	
		/**
		 * After the behavior changes visibility, the parent is laid out again so the space of
		 * hidden panels is given to the other widgets.
		 */
		private void showWidget(Control ctrl) {
			myBehavior.hideOrShowControl(ctrl,true,false);
			ctrl.getParent().layout(true);
		}

		private void hideWidget(Control ctrl) {
			myBehavior.hideOrShowControl(ctrl,false,true);
			ctrl.getParent().layout(true);
		}
		
		public void setCheckBoxColumnNotResizable(){
			tblClmCheckbox.setResizable(false);
			tblClmReshipImage.setResizable(false);
		}
		/**
		 * Refreshes the table through the page behavior and then lays out the whole page tree,
		 * including nested children.
		 */
		public void refreshRootPanel(){
			myBehavior.refreshTable(tblOrderLines);
			pnlRoot.layout(true,true);
		}
		/**
		 * This page provides no panel holder and no help ID; both methods return null.
		 */
		public IYRCPanelHolder getPanelHolder() {
			return null;
		}

		public String getHelpId() {
			return null;
		}
		
		/** 
		 * This method does the following: refreshes the order lines table.
		 */
		public void refreshTable(Element orderLineElement) {
				cellModifier.moveToNextEditableCell();
				myBehavior.refreshTable(tblOrderLines);
				if(isBarCodeScanningDone)
				{	// Setting the focus on the TextBox
					setFocusOnItemTextBox();
				}
		}
		
		/** 
		 * This method sets the focus on the Item UPC Text Box
		 */
		
		public void setFocusOnItemTextBox(){
			txtPresentItemUPC.setFocus();
			txtPresentItemUPC.setText("");
			}

		public YRCWizardPageBehavior getWizardPageBehavior() {
			return myBehavior;
		}
		
		/**
		 * Finds the row whose OrderLineKey matches the given line by scanning the rows in order,
		 * opens the named column of the first match for editing and stops; if no row matches,
		 * nothing happens.
		 */
		public void focusOnTableColumn(Element orderLineElement, String tblClm){
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			
			for(int i=0;i<tblOrderLines.getItems().length;i++)
			{
				Element elem =(Element)tblOrderLines.getItem(i).getData();
				String tblOrderLineKey = elem.getAttribute("OrderLineKey");
				if(YRCPlatformUI.equals(orderLineKey, tblOrderLineKey))
				{
				
					cellModifier.editCell(elem, tblClm);	
					break;
				}
			}
		}
		/**
		 * Exposes the order-line table.
		 */
		public Table getTblOrderLines(){
			return tblOrderLines;
		}
}
