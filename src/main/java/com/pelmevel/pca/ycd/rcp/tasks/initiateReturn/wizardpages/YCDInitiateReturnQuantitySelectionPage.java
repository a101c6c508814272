/*
 * An SWT wizard page for starting a return: it shows the order's product lines in a table and lets
 * the user return every returnable quantity or pick lines and quantities. The constructor reads
 * EnterpriseCode from the editor input XML, builds the widgets, attaches binding definitions to
 * them through setData, and only then creates the page behavior. At render and edit time the
 * table's image provider, colour provider and cell modifier read the two radio buttons and the
 * line XML to decide checkbox images, grey text and which cells can be edited. The radio and
 * reship listeners call the behaviors and refresh the table, so those providers run again against
 * the new state.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizardBehavior;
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
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Page composite holding widget references and table binding setup; the YRC framework reaches it
 * through the IYRCComposite accessors below.
 */
public class YCDInitiateReturnQuantitySelectionPage  extends Composite implements IYRCComposite {

	//##begin des.definition._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	private Composite pnlRoot = null;  
	//##end des.definition._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage";
	/**
	 * Wizard behavior, null until setWizBehavior is called. The Returnable Quantity label provider
	 * casts it to YCDInitiateReturnWizardBehavior, and both radio listeners dereference it, so it
	 * must be set before the table renders or a radio is clicked.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Page behavior, created last in the constructor. The anonymous providers and listeners only
	 * dereference it when they are invoked, after construction.
	 */
	private YCDInitiateReturnQuantitySelectionPageBehavior myBehavior;

	//##begin des.declaration._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	private Composite pnlMain= null;
	private Composite pnlNavigationButtons =null;
	private Button btnClose=null;
	private Button btnNext=null;
	private Composite pnlRadioButtons=null;
	private Table tblOrderLines=null;
	private Button radBtnEntire=null;
	private Button radBtnPartial=null;
	private Composite pnlReshipCheckbox = null;  
	private Button chkBoxReshipItems = null;
	private Composite pnlWarning = null;
	private Label lblWarningMessage = null;

	/**
	 * Cell modifier built in setBindingForTable; it decides which cells are editable and keeps
	 * ReturnQty in step with the checkbox.
	 */
	private IYRCCellModifier cellModifier;

	private TableColumn tblClmCheckbox=null;
	private TableColumn tblClmReshipImage=null;
	private TableColumn tblClmImage=null;
	private TableColumn tblClmItem=null;
	private TableColumn tblClmStatus=null;
	private TableColumn tblClmReturnableQty=null;
	private TableColumn tblClmUnitPrice=null;
	private TableColumn tblClmEnterQty=null;

	/**
	 * Set to true by the image provider the first time a line yields a gift-flag image theme; this
	 * class never sets it back to false.
	 */
	protected boolean hasOrderLinesGiftFlagIndicator;
	private TableColumn tblClmGiftFlagIcon;

	/**
	 * Set to true by the image provider when any line yields an open-box image theme; this class
	 * only ever sets it to true.
	 */
	protected boolean hasOrderLinesWithOpenBoxItems = false;
	private TableColumn tblClmOpenBoxIcon;
	/**
	 * EnterpriseCode of the input order, passed to the open-box image lookup for column 4.
	 */
	private String sEnterpriseCode  = "";
	private Element inputElement = null;

	private TableColumn tblClmReturnUOM;
	/**
	 * Unit-price display handler for column 8, created at the end of setBindingForTable and given
	 * the page behavior in the constructor.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDInitiateReturnQuantitySelectionPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		// The input must be a YRCEditorInput; any other object makes this cast throw a
		// ClassCastException.
		inputElement = ((YRCEditorInput) inputObject).getXml();
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");

		// Widgets must exist before the bindings are set, because setBindingForTable sizes its
		// arrays from the table's column count and stores data on each widget.
		initialize();
		setBindingForComponents();

		// The behavior is created after every binding has been stored on the widgets.
		myBehavior = new YCDInitiateReturnQuantitySelectionPageBehavior(this, FORM_ID, inputObject);
		// The handler was just created in setBindingForTable, so this guard only matters if that
		// creation step changes.
		if(!YRCPlatformUI.isVoid(unitPriceHandler))
			unitPriceHandler.setBehavior(myBehavior);
	}

	/**
	 * Updates the header with the page title, then gives focus to the entire-order radio button;
	 * it reports success in every case.
	 */
	@Override
	//##end des.declaration._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	/**
	 * This method sets the focus to the 1st focusable control on the screen.
	 */
	
	public boolean setFocus() {
		//##begin des.setFocus._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
		YCDHeaderUtil.setHeaderTitle(getTitle());
		radBtnEntire.setFocus();
		return true;
		//##end des.setFocus._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	}

	private String getTitle() {
		// Title text is looked up by resource key in the platform's string bundle.
		return YRCPlatformUI.getString("Initiate_Return_Heading");
	}

	/**
	 * Table bindings are built first; that step also creates unitPriceHandler.
	 */
	private void setBindingForComponents(){
		setBindingForTable();
		setBindingForOtherComponents();
	}

	//##begin des.bindingtheComponents._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	private void setBindingForOtherComponents(){

		// Next and Close are bound to action ids with handlers enabled. The radio buttons and
		// reship checkbox further down get only a binding name, and their behavior comes from the
		// selection listeners added in createRadioButtonsComposite and createComposite1.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnEntire");
		radBtnEntire.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnPartial");
		radBtnPartial.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("chkBoxReshipItems");
		chkBoxReshipItems.setData("YRCButtonBindingDefination", buttonBindingData);

		// The warning label gets a named binding so its text can be set through the binding layer.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblWarningMessage");
		lblWarningMessage.setData("YRCLabelBindingDefinition", labelBindingData);

	}

	/**
	 * Builds one column binding per table column, plus image, colour, tooltip and cell-editing
	 * providers, and stores the whole definition on the table.
	 */
	private void setBindingForTable(){

		YRCTableBindingData bindingData = new YRCTableBindingData();

		// createTable makes ten columns, so indexes 0 to 9 here must follow the column creation
		// order there; adding or moving a column means changing both methods.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblOrderLines.getColumnCount()];

		// The checkbox maps the line's Checked attribute to Y or N; the cell modifier and image
		// provider both read that attribute.
		clm[0] = new YRCTblClmBindingData(); //Checkbox Column
		clm[0].setAttributeBinding("@Checked");
		clm[0].setTargetAttributeBinding("/OrderLine/@Checked");
		clm[0].setCheckedBinding("Y");
		clm[0].setUnCheckedBinding("N");
		clm[0].setName("tblClmCheckbox");
		clm[0].setMovable(false);
		clm[0].setFilterReqd(false);


		clm[1] = new YRCTblClmBindingData(); //Reship Column
		clm[1].setName("tblClmReshipImage");
		clm[1].setAttributeBinding("@Reship");
		clm[1].setFilterReqd(false);

		// Shows the small server image for the item id with no text; its URL provider is attached
		// after setTblClmBindings below.
		clm[2] = new YRCTblClmBindingData(); //Image Column
		clm[2].setAttributeBinding("Item/@ItemID");
		clm[2].setServerImageConfiguration("IMAGE_SMALL");
		clm[2].setIgnoreText(true);
		clm[2].setName("tblClmImage");
		clm[2].setFilterReqd(false);

		clm[3] = new YRCTblClmBindingData(); //Gift Flag
		clm[3].setIgnoreText(true);
		clm[3].setName("tblClmGiftIcon");
		clm[3].setColumnBinding("Gift_Flag_Column_Title");
		clm[3].setAttributeBinding("@GiftFlag");
		clm[3].setFilterReqd(false);

		clm[4] = new YRCTblClmBindingData();
		clm[4].setIgnoreText(true);
		clm[4].setColumnBinding("Open_Box_Column_Title");
		clm[4].setName("tblClmOpenBoxICon");
		clm[4].setAttributeBinding("Item/@OpenBox");
		clm[4].setFilterReqd(false);
		clm[4].setSortReqd(false);


		// Displays the item description and id through YCDItemUtils but sorts on the item id
		// alone.
		clm[5] = new YRCTblClmBindingData(); //Item Column
		clm[5].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[5].setColumnBinding("Item");
		clm[5].setName("tblClmItem");
		clm[5].setSortReqd(true);
		clm[5].setSortBinding("Item/@ItemID");
		clm[5].setFilterReqd(true);
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element,"DISPLAY");
			}
		});

		// Status values are localised from the database before display.
		clm[6] = new YRCTblClmBindingData(); //Status Column
		clm[6].setAttributeBinding("@Status");
		clm[6].setColumnBinding("Status");
		clm[6].setName("tblClmStatus");
		clm[6].setSortReqd(true);
		clm[6].setDbLocaliseReqd(true);
		clm[6].setFilterReqd(true);


		// No attribute binding: the text is computed per row from
		// myBehavior.setReturnableQuantity, the line's UOM and the wizard's getItemUOMMasterList
		// model, so both behaviors must exist when rows are drawn.
		clm[7] = new YRCTblClmBindingData(); //Returnable Quantity Column
		clm[7].setColumnBinding("Returnable_Quantity");
		clm[7].setName("tblClmReturnableQty");
		clm[7].setSortReqd(true);

		clm[7].setLabelProvider(new IYRCTableColumnTextProvider(){

			@Override
			public String getColumnText(Element element) {
				return YCDUnitOfMeasureUtils.getQuantityUom(myBehavior.setReturnableQuantity(element),
						((YCDInitiateReturnWizardBehavior)getWizardBehavior()).getUOM(element),
						((YCDInitiateReturnWizardBehavior)getWizardBehavior()).getModel("getItemUOMMasterList"));				
			}

		});
		// Currency comes from a single, non-repeating path on the wizard input order, so every row
		// uses the same currency.
		clm[8] = new YRCTblClmBindingData(); //Unit Price Column
		clm[8].setAttributeBinding("LinePriceInfo/@UnitPrice");
		clm[8].setCurrencyXPath("WizardInput:Order/PriceInfo/@Currency");
		clm[8].setCurrencyXPathRepeating(false);
		clm[8].setColumnBinding("Unit_Price");
		clm[8].setName("tblClmUnitPrice");
		clm[8].setSortReqd(true);
		clm[8].setFilterReqd(true);

		// The entered quantity is bound to @ReturnQty; it is edited with the text editor set at
		// index 9 of the editor array and filled or cleared by the cell modifier.
		clm[9] = new YRCTblClmBindingData(); //Enter Quantity Column
		clm[9].setAttributeBinding("@ReturnQty");
		clm[9].setColumnBinding("Enter_Quantity_to_Return");
		clm[9].setName("tblClmEnterQty");
		clm[9].setSortReqd(true);

		// Returns an image theme name per cell, or null for no image; only columns 0, 1, 3, 4 and
		// 5 ever get one.
		bindingData.setImageProvider(new IYRCTableImageProvider(){
			public String getImageThemeForColumn(Object element, int columnIndex) {
				// Checkbox image order: a non-returnable line is always disabled; in entire-order
				// mode every line is disabled; in partial mode Checked="Y" shows checked and
				// anything else unchecked. For example, a returnable line with Checked="Y" in
				// partial mode gets the checked image. If neither radio is selected the method
				// falls through and returns null.
				if (columnIndex == 0){
					Element orderLineElement = (Element)element;
					boolean isReturnable = myBehavior.isReturnable((Element)element);
					String sAlreadyChecked = orderLineElement.getAttribute("Checked");
					if(!isReturnable){
						return "TableCheckboxDisabledImageLarge";
					}
					else if(radBtnEntire.getSelection()){
						return "TableCheckboxDisabledImageLarge";
					}
					else if (radBtnPartial.getSelection() && sAlreadyChecked.equals("Y")){
						return "TableCheckboxCheckedImageLarge";
					}
					else if(radBtnPartial.getSelection()){
						return "TableCheckboxUnCheckedImageLarge";
					} 
				}
				else if (columnIndex == 1){
					Element orderLineElement = (Element)element;
					String reshipParentLineKey = YRCXmlUtils.getAttribute(orderLineElement, "ReshipParentLineKey");

					if (!YRCPlatformUI.isVoid(reshipParentLineKey)){
						return "reshipped";	
					}

				}	

				else if (columnIndex == 3){
					String giftFlagIndicatorImageTheme = YCDGiftUtils.getGiftFlagIndicatorImage((Element)element);
					if(!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme))
						hasOrderLinesGiftFlagIndicator = true;
					return giftFlagIndicatorImageTheme;
				} 
				else if (columnIndex == 4){
					String openBoxImageTheme =  YCDOpenBoxUtils.getImageThemeforOrderLine((Element)element,sEnterpriseCode);
					if(!YRCPlatformUI.isVoid(openBoxImageTheme))
						hasOrderLinesWithOpenBoxItems = true;
					return openBoxImageTheme;
				} 
				else if( columnIndex ==5 && YCDRelatedLineController.isRelatedLine((Element)element)){
					return "ChildIcon";
				} 

				return null;
			}
		});

		// Column 9 always gets the editable-cell theme, even on non-returnable lines; every other
		// column turns grey for lines the behavior reports as not returnable.
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider(){
			public String getColorTheme(Object element, int columnIndex) {

				if (columnIndex == 9){
					return "TableCellBackgroundForeground";  
				}
				boolean isReturnable = myBehavior.isReturnable((Element)element);
				if(!isReturnable){
					return "GreyText";
				}

				return null;
			}
		};
		bindingData.setColorProvider(colorProvider);

		// Editing rules: the checkbox toggles only on returnable lines in partial mode, and
		// ReturnQty is editable only on a line whose Checked is Y.
		cellModifier = new IYRCCellModifier(){
			protected boolean allowModify(String property, String value, Element element){
				// Quantity Column Editing is only allowed if Checkbox is checked
				boolean isReturnable = myBehavior.isReturnable(element);

				if(property.equals("@Checked") && isReturnable){
					if(radBtnEntire.getSelection()) //If the Entire Order Radio Button is Selected the user cannot
						return false;				// Edit the Checkbox Values
					else
						return true;
				}

				// This branch does not test isReturnable; it depends on Checked being Y, which the
				// checkbox branch above only lets the user set on returnable lines.
				if(property.equals("@ReturnQty")){

					String sAlreadyChecked = element.getAttribute("Checked");
					if (sAlreadyChecked.equals("Y"))
					{
						return true;
					}
				}
				return false;
			}  

			// Returns 0 for every property and value.
			protected int allowModifiedValue(String property, String value, Element element){
				return 0;
			}

			// Ticking a line copies its returnable quantity into ReturnQty, deformatted with the
			// @OrderedQty format. For example, a returnable quantity of "3" makes ReturnQty the
			// deformatted "3". Unticking sets ReturnQty to "". The checkbox value itself is
			// returned unchanged.
			protected String getModifiedValue(String property, String value, Element element){
				if(property.equals("@Checked") && value.equals("true"))
				{
					//Fill the Quantity Column with the returnable quantity if the Checkbox is Checked
					String returnQty = myBehavior.getReturnableQuantity(element);

					element.setAttribute("ReturnQty",YRCFormatUtils.getDeformattedValue("@OrderedQty",returnQty));
				}else
					if(property.equals("@Checked") && value.equals("false")){
						//Empty the Quantity Column if the Checkbox is Unchecked
						element.setAttribute("ReturnQty","");
					}

				return value;
			}

			// Delegates to the framework implementation without change.
			@Override
			public Object getValue(Object object, String property) {
				return super.getValue(object, property);
			}

		};
		bindingData.setTooltipTextProvider(new YCDToolTipProvider());
		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);

		// Only the checkbox (0) and entered quantity (9) columns get editors; every other slot
		// stays null.
		String[] editors = new String[tblOrderLines.getColumnCount()];//Cell Editor Types
		editors[0] = "YRCCheckBoxCellEditor";
		editors[9] = "YRCTextBoxCellEditor";

		bindingData.setCellTypes(editors);

		bindingData.setSortRequired(true);
		bindingData.setDefaultSort(false);
		// Rows come from the ReturnOrder model, limited to lines whose ItemGroupCode is PROD;
		// selected lines go to the SelectedOrderLines model.
		bindingData.setSourceBinding("ReturnOrder:Order/OrderLines/OrderLine[@ItemGroupCode='PROD']");
		bindingData.setTargetBinding("SelectedOrderLines:Order/OrderLines");
		bindingData.setName("tblOrderLines");
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);

		// Attached after setTblClmBindings and targets the same array element, so column 2 gets
		// the image URL provider.
		bindingData.getTblClmBindings()[2].setImageUrlProvider(new YCDTableImageProvider(2,tblOrderLines));

		// The binding definition is stored under a fixed key on the table widget.
		tblOrderLines.setData("YRCTableBindingDefination", bindingData);

		//Add Unit Price Handler
		unitPriceHandler = new YCDUnitPriceDisplayHandler(8, tblOrderLines);
	}
	//##end des.bindingtheComponents._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"

	//##begin des.initialize._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	private void initialize(){
		// The root panel is built before the FillLayout is set, which then stretches it over the
		// whole page.
		createRootPanel();
		setLayout(new FillLayout());
		this.setSize(new Point(844, 520));

	}
	//##end des.initialize._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"

	@Override
	//##begin des.getFormId._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	public String getFormId() {
		return FORM_ID;
	}
	//##end des.getFormId._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"

	@Override
	//##begin des.getRootPanel._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	public Composite getRootPanel() {
		return pnlRoot;
	}
	//##end des.getRootPanel._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"

	//##begin des.getWizardBehavior._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	//##end des.getWizardBehavior._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"

	//##begin des.getPanelHolder._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	//##end des.getPanelHolder._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"

	//##begin des.getHelpId._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	public String getHelpId() {
		return null;
	}
	//##end des.getHelpId._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"

	//##begin des.getWizardPageBehavior._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}
	//##end des.getWizardPageBehavior._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"

	//##begin des.createRootPanel._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
	private void createRootPanel(){
		// Root grid stacks the main panel above the navigation buttons, with no outer margins.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name","pnlRoot");
		createComposite();
		createNavigationButtonsComposite();
	}
	/**
	 * Main panel is a two-column grid. Its children are placed in creation order: warning row
	 * (spans 2), radio panel, table (spans 2), reship checkbox panel.
	 */
	private void createComposite() {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 1;
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 2;
		gridLayout4.marginWidth = 1;
		pnlMain = new Composite(pnlRoot, SWT.NONE);
		pnlMain.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.NORMAL));
		pnlMain.setLayoutData(gridData5);
		pnlMain.setLayout(gridLayout4);
		pnlMain.setData("name","pnlMain");
		// The gradient header is added first, ahead of the other children of the main panel.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlMain,"Initiate_Return",false);
		createComposite2(); 
		createRadioButtonsComposite();
		createTable();
		createComposite1();
	}
	/**
	 * The radio panel starts hidden, with entire-order mode selected by default.
	 */
	private void createRadioButtonsComposite() {
		GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 3;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.verticalIndent = 5;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 2;
		gridLayout5.verticalSpacing = 5;
		gridLayout5.marginWidth = 5;
		gridLayout5.marginHeight = 5;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = false;
		gridData6.horizontalIndent = 0;
		gridData6.verticalAlignment = GridData.CENTER;
		pnlRadioButtons = new Composite(pnlMain, SWT.NONE);
		pnlRadioButtons.setLayoutData(gridData6);
		pnlRadioButtons.setLayout(gridLayout5);
		pnlRadioButtons.setVisible(false);
		pnlRadioButtons.setData("name","pnlRadioButtons");
		radBtnEntire = new Button(pnlRadioButtons, SWT.RADIO);
		radBtnEntire.setText("Select_All_Available_Quantity_For_Return");
		radBtnEntire.setSelection(true);
		radBtnEntire.setLayoutData(gridData12);
		radBtnEntire.setData("yrc:customType", "BoldText");
		// SWT sends selection events to the radio being deselected as well as to the one being
		// selected, so the current state is passed on. Refreshing the table re-runs the image,
		// colour and editing logic for the new mode.
		radBtnEntire.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				myBehavior.hideEnterQtyColumn(radBtnEntire.getSelection());
				getWizardBehavior().refreshTable(tblOrderLines);

				pnlRoot.redraw();
				pnlRoot.layout(true,true);
			}
		});
		radBtnPartial = new Button(pnlRadioButtons, SWT.RADIO);
		radBtnPartial.setText("Select_Specific_Quantity_For_Return");
		radBtnPartial.setLayoutData(gridData4);
		radBtnPartial.setData("yrc:customType", "BoldText");
		// Mirror of the entire-order listener: it shows the quantity column and refreshes the
		// table through the wizard behavior.
		radBtnPartial.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				myBehavior.showEnterQtyColumn(radBtnPartial.getSelection());
				getWizardBehavior().refreshTable(tblOrderLines);

				pnlRoot.redraw();
				pnlRoot.layout(true,true);
			}
		});
	}
	/**
	 * Column creation order defines the indexes used in setBindingForTable.
	 */
	private void createTable() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalSpan = 2;
		gridData4.horizontalIndent = 0;
		gridData4.verticalAlignment = GridData.FILL;
		tblOrderLines = new Table(pnlMain, SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLinesVisible(true);
		tblOrderLines.setLayoutData(gridData4);
		tblClmCheckbox = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmCheckbox.setAlignment(SWT.RIGHT);
		tblClmCheckbox.setResizable(false);
		tblClmCheckbox.setWidth(40);

		// The reship, gift and open-box columns start at zero width and only appear when given a
		// width later.
		tblClmReshipImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmReshipImage.setAlignment(90000);
		tblClmReshipImage.setWidth(0);

		tblClmImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmImage.setAlignment(90000);
		tblClmImage.setWidth(50);

		tblClmGiftFlagIcon = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmGiftFlagIcon.setAlignment(90000);
		tblClmGiftFlagIcon.setWidth(0);

		tblClmOpenBoxIcon = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmOpenBoxIcon.setAlignment(90000);
		tblClmOpenBoxIcon.setWidth(0);


		tblClmItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItem.setText("Item");
		tblClmItem.setResizable(true);
		tblClmItem.setWidth(363);
		tblClmItem.setAlignment(16134);

		tblClmStatus = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmStatus.setWidth(120);
		tblClmStatus.setText("Status");

		tblClmReturnableQty = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmReturnableQty.setText("Returnable_Quantity");
		tblClmReturnableQty.setWidth(100);
		tblClmReturnableQty.setAlignment(SWT.RIGHT);

		tblClmUnitPrice = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmUnitPrice.setText("Unit_Price");
		tblClmUnitPrice.setResizable(true);
		tblClmUnitPrice.setWidth(60);

		tblClmUnitPrice.setAlignment(SWT.RIGHT);

		// Entered quantity starts at zero width, which keeps it out of view in the default
		// entire-order mode.
		tblClmEnterQty = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmEnterQty.setText("Enter_Quantity_to_Return");
		tblClmEnterQty.setResizable(true);
		tblClmEnterQty.setWidth(0);
		tblClmEnterQty.setAlignment(SWT.RIGHT);

	}
	/**
	 * Four-column grid with Next and Close right-aligned at the bottom of the page.
	 */
	private void createNavigationButtonsComposite() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint = 25;
		gridData1.horizontalIndent = 0;
		gridData1.verticalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.heightHint = 25;
		gridData.horizontalIndent = 20;
		gridData.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginHeight = 2;
		gridLayout1.marginWidth = 0;
		gridLayout1.numColumns = 4;
		gridLayout1.verticalSpacing = 2;
		gridLayout1.makeColumnsEqualWidth = false;
		pnlNavigationButtons = new Composite(pnlRoot, SWT.NONE);
		pnlNavigationButtons.setLayout(gridLayout1);
		pnlNavigationButtons.setLayoutData(gridData2);
		pnlNavigationButtons.setData("yrc:customType", "TaskComposite");
		pnlNavigationButtons.setData("name","pnlNavigationButtons");
		btnNext = new Button(pnlNavigationButtons, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(gridData1);

		btnClose = new Button(pnlNavigationButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData);

	}
	/**
	 * The reship checkbox starts hidden. Toggling it updates the table rows and the reship image
	 * column through the behavior, then lays out the root again.
	 */
	private void createComposite1() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.horizontalIndent = 1;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalIndent = 0;
		gridData3.verticalAlignment = GridData.CENTER;
		pnlReshipCheckbox = new Composite(pnlMain, SWT.NONE);
		pnlReshipCheckbox.setLayout(new GridLayout());
		pnlReshipCheckbox.setLayoutData(gridData3);		
		pnlReshipCheckbox.setData("name","pnlReshipCheckbox");
		chkBoxReshipItems = new Button(pnlReshipCheckbox, SWT.CHECK);
		chkBoxReshipItems.setText("Show_Reship_Items");
		chkBoxReshipItems.setLayoutData(gridData8);
		chkBoxReshipItems.setVisible(false);
		chkBoxReshipItems.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				myBehavior.updateTableWithReshipItems(chkBoxReshipItems.getSelection());

				myBehavior.showOrHideReshipImageColumn(chkBoxReshipItems.getSelection());
				pnlRoot.redraw();
				pnlRoot.layout(true,true);
			}
		});
		chkBoxReshipItems.setData("yrc:customType", "BoldText");
	}
	/**
	 * Warning row spans both main columns and starts hidden. Its label text is a resource key,
	 * also bound by name in setBindingForOtherComponents.
	 */
	private void createComposite2() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalSpan = 2;
		gridData9.verticalAlignment = GridData.CENTER;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.heightHint = SWT.DEFAULT;
		gridData9.horizontalIndent = 0;
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlWarning = new Composite(pnlMain, SWT.NONE);
		pnlWarning.setLayout(new GridLayout());
		pnlWarning.setLayoutData(gridData9);
		pnlWarning.setVisible(false);
		pnlWarning.setData("name","pnlWarning");
		lblWarningMessage = new Label(pnlWarning, SWT.NONE);
		lblWarningMessage.setText("No_Items_Available_For_Return");
		lblWarningMessage.setLayoutData(gridData10);
		lblWarningMessage.setData("yrc:customType", "BoldText");
	}

	/**
	 * True when entire-order mode is selected in the radio buttons.
	 */
	public boolean isEntireOrderSelected()
	{
		return radBtnEntire.getSelection();
	}

	/**
	 * Locks resizing of the checkbox and reship image columns.
	 */
	public void setCheckBoxColumnNotResizable(){

		tblClmCheckbox.setResizable(false);
		tblClmReshipImage.setResizable(false);

	}
	/**
	 * The parent is laid out again so the space reserved for the checkbox matches its new
	 * visibility.
	 */
	public void showHideReshipCheckbox(boolean showReshipCheckbox){

		chkBoxReshipItems.setVisible(showReshipCheckbox);
		chkBoxReshipItems.getParent().layout(true,true);

	}
	/**
	 * Refreshes through the page behavior, whereas the radio listeners refresh through the wizard
	 * behavior; it then lays out the whole page again.
	 */
	public void refreshRootPanel(){

		myBehavior.refreshTable(tblOrderLines);
		pnlRoot.layout(true,true);

	}

	/**
	 * Exposes the order-line table so the behaviors can refresh and resize it.
	 */
	public Table getTblOrderLines(){
		return tblOrderLines;
	}
	//##end des.createRootPanel._id="com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage"
}
