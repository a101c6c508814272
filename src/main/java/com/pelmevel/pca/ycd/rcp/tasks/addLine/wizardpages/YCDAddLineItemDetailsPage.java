/*
 * Builds an SWT wizard page that previews one item and collects how it is to be delivered. A
 * scrolled preview (ID, description, prices, extended description, image, manufacturer data) sits
 * above a delivery area holding the quantity field and two option lists, with a row of navigation
 * buttons at the bottom. The constructor runs a chain of create methods that build the widgets,
 * then attaches binding definitions and theme types with setData, and only then creates
 * YCDAddLineItemDetailsPageBehavior with this page, its form id and the input object. Navigation
 * button and link bindings are attached later, when setWizBehavior is called. The behavior adds
 * option panels through the public create methods, and most public getters forward to it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDPickupOptionPanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDShipmentOptionPanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDSuggestedOptionsNotAvailablePanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDSuggestedOptionsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Wizard page for one item: an item preview at the top, delivery method choices in the middle and
 * navigation buttons at the bottom. Bindings, theme types and names are attached to widgets
 * through setData keys, and the behavior object reads them from there.
 */
public class YCDAddLineItemDetailsPage extends Composite implements
		IYRCComposite, YCDAddLineConstants {
	/**
	 * Single-column root composite that every section is added to. getRootPanel returns it, and
	 * the FillLayout set in initialize stretches it over the whole page.
	 */
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage";
	/**
	 * Null until setWizBehavior is called. getWizardBehavior returns whatever was last set, and
	 * setting it is also what attaches the navigation button and link bindings.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Assigned only by the three-argument constructor. setFocus, the quantity focus listener, the
	 * pickup and shipment panel factories and the forwarding getters all call through it, so they
	 * need that constructor to have run.
	 */
	private YCDAddLineItemDetailsPageBehavior myBehavior;
	/**
	 * Package-private content of scrolledCompositeItemPreview, laid out in two columns;
	 * getCompositeItemPreview also exposes it.
	 */
	Composite compositeItemPreview = null;
	private Label labelImage = null;
	private Composite compositeNavigation = null;
	private Button buttonNext = null;
	private Button buttonCancel = null;
	private Text textAreaItemExtDesc = null;
	private Composite compositeItemPrimaryInfo = null;

	/**
	 * Read-only field; getItemID returns whatever text it holds at the moment of the call.
	 */
	Text textItemID = null;
	private Text textItemDesc = null;
	Button buttonSelectAnotherItem = null;
	Composite compositeFulfillmentOptions = null;
	Composite compositeSuggestedOptions = null;
	Composite compositeOtherOptions = null;
	/**
	 * Both option lists sit in scrolled composites with a fixed height hint: 60 pixels for
	 * suggested options, 100 for other options.
	 */
	ScrolledComposite scrolledCompositeSuggestedOptions = null;
	ScrolledComposite scrolledCompositeOtherOptions = null;
	Composite compositeSuggestedOptionsHolder = null;
	private Composite compositeOtherOptionsHolder = null;
	private Composite compositeQuantities = null;
	private Label labelQuantityToOrder = null;
	private Text textQuantityToOrder = null;
	Button buttonChooseDeliveryOptions = null;
	Composite compositePrice = null;
	Text textListPrice = null;
	Text textUnitPrice = null;
	private Composite compositeItemInfo = null;
	private Label labelManufacturer = null;
	private Text textManufacturer = null;
	private Label labelModel = null;
	private Text textModel = null;
	Composite compositeMoreDetails = null;
	private Link linkMoreDetails = null;
	/**
	 * Scrolls the whole item preview vertically; its minimum size is measured once, in
	 * createScrolledCompositeItemPreview.
	 */
	ScrolledComposite scrolledCompositeItemPreview = null;
	private Composite compositeScrolledCompositeHolder = null;
	Composite compositeHolder = null;
	Composite compositePriceOverrride = null;
	Label labelSuggestedOptionsHeader = null;
	private Label labelOtherOptionsHeader;
	private Link linkOverridePrice = null;
	Button buttonSkipAccessory = null;
	/**
	 * Invisible companion of textUnitPrice whose only job in this class is to carry the unit price
	 * binding with a target.
	 */
	private Text textHiddenUnitPrice = null;
	private Text labelUOM = null;
	private Label labelUOMLabel = null;

	/**
	 * This is the default constructor
	 */
	public YCDAddLineItemDetailsPage(Composite parent, int style) {
		// Runs only initialize(). The widgets exist, but no bindings, theme data or behavior are
		// attached, so myBehavior stays null and getPageBehavior returns null.
		super(parent, style);
		initialize();
	}

	/**
	 * Builds the page and wires it up. Widgets must exist before their binding and theme data is
	 * attached, and the behavior is created last so that it finds every control already carrying
	 * its binding definition.
	 */
	public YCDAddLineItemDetailsPage(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		setThemeForComponents();
		// The input object goes straight to the behavior. The page keeps no reference to it, and
		// getFormId supplies FORM_ID as the form identifier.
		myBehavior = new YCDAddLineItemDetailsPageBehavior(this, getFormId(),
				inputObject);
	}

	/**
	 * Attaches the binding definitions. Fields bound here must already be created by initialize().
	 * A binding with a source but no target only displays its value. Only bindings with a target
	 * write into the OrderLine output.
	 */
	private void setBindingForComponents() {
		// One variable is reused, but a new YRCTextBindingData is created before each control, so
		// no two controls share a definition object.
		YRCTextBindingData textBindingData = new YRCTextBindingData();

		/************** bindings for textItemID *************************/
		textBindingData.setSourceBinding("ItemDetails:Item/@ItemID");
		// Source paths carry a prefix before the colon, here ItemDetails. Every source in this
		// method uses that prefix except the quantity, which uses AccessoriesItem.
		textBindingData.setTargetBinding("/OrderLine/Item/@ItemID");
		textBindingData.setName("textItemID");
		// Every text binding in this page is stored under this same key string. Label, button and
		// link bindings use their own keys.
		textItemID.setData("YRCTextBindingDefination", textBindingData);
		/************** bindings for textItemID *************************/

		/************** bindings for textItemDesc *************************/
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ItemDetails:Item/PrimaryInformation/@ShortDescription");
		textBindingData.setTargetBinding("/OrderLine/Item/@ItemShortDesc");
		textBindingData.setName("textItemDesc");
		textItemDesc.setData("YRCTextBindingDefination", textBindingData);
		/************** bindings for textItemDesc *************************/

		/************** bindings for textUnitPrice *************************/
		textBindingData = new YRCTextBindingData();
		// Display-only price with no target binding. The value written to the order line comes
		// from textHiddenUnitPrice, which reads the same source attribute.
		textBindingData
				.setSourceBinding("ItemDetails:Item/ComputedPrice/@TransactionUnitPrice");
		// Points the binding at the item's Currency attribute. The list price below uses the same
		// path, so both displayed prices take their currency from one attribute.
		textBindingData.setCurrencyXPath("ItemDetails:Item/@Currency");
		textBindingData.setName("textUnitPrice");
		textBindingData.setDataType("UnitPrice");
		// Marked dynamic, as labelUOM is. The hidden price and list price bindings are not.
		textBindingData.setDynamic(true);
		textUnitPrice.setData("YRCTextBindingDefination", textBindingData);
		/************** bindings for textUnitPrice *************************/

		/************** bindings for textHiddenUnitPrice *************************/
		textBindingData = new YRCTextBindingData();
		// Same source as textUnitPrice, plus a target, so the unit price reaches
		// /OrderLine/LinePriceInfo/@UnitPrice. The field is kept invisible and zero-width in
		// createCompositePrice. Removing it would leave the order line without a unit price from
		// this page.
		textBindingData
				.setSourceBinding("ItemDetails:Item/ComputedPrice/@TransactionUnitPrice");
		textBindingData.setTargetBinding("/OrderLine/LinePriceInfo/@UnitPrice");
		textBindingData.setName("textHiddenUnitPrice");
		textHiddenUnitPrice.setData("YRCTextBindingDefination",
				textBindingData);
		/************** bindings for textHiddenUnitPrice *************************/

		textBindingData = new YRCTextBindingData();
		// The list price has no target binding, so it never reaches the order line from this page.
		// It is themed BoldLightGreyForeGround next to the bold unit price.
		textBindingData
				.setSourceBinding("ItemDetails:Item/ComputedPrice/@ListPrice");
		textBindingData.setCurrencyXPath("ItemDetails:Item/@Currency");
		textBindingData.setName("textListPrice");
		textBindingData.setDataType("UnitPrice");
		textListPrice.setData("YRCTextBindingDefination", textBindingData);
		/************** bindings for textListPrice *************************/

		/************** bindings for textAreaItemExtDesc *************************/
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ItemDetails:Item/PrimaryInformation/@ExtendedDescription");
		// Display-only, like manufacturer and model below. It is shown in the multi-line,
		// read-only, wrapping Text created in createCompositeItemPreview.
		textBindingData.setName("textAreaItemExtDesc");
		textAreaItemExtDesc.setData("YRCTextBindingDefination",
				textBindingData);
		/************** bindings for textAreaItemExtDesc *************************/

		/************** bindings for textManufacturer *************************/
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ItemDetails:Item/PrimaryInformation/@ManufacturerName");
		textBindingData.setName("textManufacturer");
		textManufacturer.setData("YRCTextBindingDefination", textBindingData);
		/************** bindings for textManufacturer *************************/

		/************** bindings for textModel *************************/
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ItemDetails:Item/PrimaryInformation/@ManufacturerItem");
		textBindingData.setName("textModel");
		textModel.setData("YRCTextBindingDefination", textBindingData);
		/************** bindings for textModel *************************/

		/************** bindings for labelImage *************************/
		YRCLabelBindingData lb = new YRCLabelBindingData();
		lb.setSourceBinding("ItemDetails:Item/@ItemID");
		lb
				.setName("labelImage");
		// Label bindings are stored under YRCLabelBindingDefinition, a different key from the text
		// bindings above.
		labelImage.setData("YRCLabelBindingDefinition", lb);
		// Registers the label with the image provider, passing an image key and a size along with
		// the label. The label's image source is the ItemID bound just above.
		YCDTableImageProvider.handleLabelBindings(labelImage,
				"IMAGE_BIG", 180);
		/************** bindings for labelImage *************************/

		/************** bindings for textQuantityToOrder *************************/
		textBindingData = new YRCTextBindingData();
		// The quantity comes from the AccessoriesItem namespace, not ItemDetails, and is
		// mandatory, so the page expects an OrderedQty to be supplied.
		textBindingData.setSourceBinding("AccessoriesItem:OrderLine/@OrderedQty");
		textBindingData.setTargetBinding("/OrderLine/@OrderedQty");
		textBindingData.setName("textQuantityToOrder");
		// The QuantityToOrder data type applies to the typed value, which is written to
		// /OrderLine/@OrderedQty through the target above.
		textBindingData.setDataType("QuantityToOrder");
		textBindingData.setMandatory(true);
		textQuantityToOrder.setData("YRCTextBindingDefination",
				textBindingData);
		/************** bindings for textQuantityToOrder *************************/

		/************** bindings for buttonChooseDeliveryOptions *************************/
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// This button gets its binding here in the constructor, unlike the navigation buttons,
		// even though createCompositeQuantities creates it hidden.
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineShowDeliveryOptionsAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonChooseDeliveryOptions");
		buttonChooseDeliveryOptions.setData("YRCButtonBindingDefination",
				buttonBindingData);
		/************** bindings for buttonChooseDeliveryOptions *************************/

		/************** bindings for labelUOM *************************/
		textBindingData = new YRCTextBindingData();
		// The item's unit of measure is carried into the order line as TransactionalUOM.
		// hideUOMFields only hides the widgets; the binding stays in place.
		textBindingData.setSourceBinding("ItemDetails:Item/@UnitOfMeasure");
		textBindingData.setTargetBinding("/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		textBindingData.setName("labelUOM");
		textBindingData.setDynamic(true);
		labelUOM.setData("YRCTextBindingDefination", textBindingData);
		/************** bindings for labelUOM *************************/
		
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {

		// The root panel is built before the layout and size are set on this page. FillLayout
		// makes pnlRoot take the whole page, and 835x486 is only the initial size.
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new org.eclipse.swt.graphics.Point(835, 486));
	}

	/**
	 * Sets the visual style of each widget through "yrc:customType" and gives it a "name" entry
	 * that identifies the control. Every widget referenced here must already exist, so this runs
	 * after initialize().
	 */
	private void setThemeForComponents() {
		// Only the prominent texts, the task-level composites and the two option headers get a
		// customType here. Every other widget gets no yrc:customType entry from this page.
		textItemID.setData("yrc:customType",
				"BoldLargeBlackText");
		textItemDesc.setData("yrc:customType",
				"BoldText");
		textUnitPrice.setData("yrc:customType",
				"BoldText");

		// pnlRoot, compositeNavigation and both option holders share the TaskComposite type, so
		// they are styled alike.
		pnlRoot.setData("yrc:customType",
				"TaskComposite");
		compositeNavigation.setData("yrc:customType",
				"TaskComposite");
		textListPrice
				.setData("yrc:customType", "BoldLightGreyForeGround");

		compositeSuggestedOptionsHolder.setData("yrc:customType",
				"TaskComposite");
		compositeOtherOptionsHolder.setData("yrc:customType",
				"TaskComposite");

		labelSuggestedOptionsHeader.setData("yrc:customType",
				"PanelHeader");
		labelOtherOptionsHeader.setData("yrc:customType",
				"PanelHeader");

	   	// These name entries cover containers and labels. Text fields, buttons and links are named
	   	// through their binding data instead, and labelUOMLabel and the option panels get their
	   	// names where they are created.
	   	pnlRoot.setData("name", "pnlRoot");
		labelSuggestedOptionsHeader.setData("name", "labelSuggestedOptionsHeader");
		labelOtherOptionsHeader.setData("name", "labelOtherOptionsHeader");
		scrolledCompositeItemPreview.setData("name", "scrolledCompositeItemPreview");
		compositeScrolledCompositeHolder.setData("name", "compositeScrolledCompositeHolder");
		compositeHolder.setData("name", "compositeHolder");
		compositePriceOverrride.setData("name", "compositePriceOverrride");
		labelManufacturer.setData("name", "labelManufacturer");
		labelModel.setData("name", "labelModel");
		compositeMoreDetails.setData("name", "compositeMoreDetails");
		compositeItemPreview.setData("name", "compositeItemPreview");
		labelImage.setData("name", "labelImage");
		compositeNavigation.setData("name", "compositeNavigation");
		compositeItemPrimaryInfo.setData("name", "compositeItemPrimaryInfo");
		compositeFulfillmentOptions.setData("name", "compositeFulfillmentOptions");
		compositeSuggestedOptions.setData("name", "compositeSuggestedOptions");
		compositeOtherOptions.setData("name", "compositeOtherOptions");
		scrolledCompositeSuggestedOptions.setData("name", "scrolledCompositeSuggestedOptions");
		scrolledCompositeOtherOptions.setData("name", "scrolledCompositeOtherOptions");
		compositeSuggestedOptionsHolder.setData("name", "compositeSuggestedOptionsHolder");
		compositeOtherOptionsHolder.setData("name", "compositeOtherOptionsHolder");
		compositeQuantities.setData("name", "compositeQuantities");
		labelQuantityToOrder.setData("name", "labelQuantityToOrder");
		compositePrice.setData("name", "compositePrice");
		compositeItemInfo.setData("name", "compositeItemInfo");


	}

	/**
	 * Get the form id of the form.
	 * 
	 * @return String
	 */
	public String getFormId() {
		// The constant is the fully qualified name of this class, kept as a string.
		return FORM_ID;
	}

	/**
	 * Gets the root panel of the form.
	 * 
	 * @return Composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Gets the Wizard behavior for the form.
	 * 
	 * @return YRCWizardBehavior
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Sets the Wizard behavior for the form.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// The field is assigned first and the bindings attached second. setButtonBindingData needs
		// only the widgets built by initialize, which both constructors run. A second call
		// replaces each control's binding with fresh instances that carry the same action ids.
		this.wizBehavior = wizBehavior;
		setButtonBindingData();
	}

	/**
	 * Each control gets its own YRCButtonBindingData or YRCLinkBindingData instance. Reusing one
	 * instance would leave every control sharing the last action id.
	 */
	private void setButtonBindingData() {
		// Action mapping: buttonNext, labelled Add_Item_To_Order, runs YCDAddLineNextAction.
		// buttonSelectAnotherItem runs YCDAddLinePreviousAction, buttonCancel, labelled Btn_Close,
		// runs YCDAddLineCancelAction, and buttonSkipAccessory runs YCDAddLineSkipAccessoryAction.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();

		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonNext");
		buttonNext.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLinePreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonSelectAnotherItem");
		buttonSelectAnotherItem.setData("YRCButtonBindingDefination",
				buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonCancel");
		buttonCancel.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineSkipAccessoryAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonSkipAccessory");
		buttonSkipAccessory.setData("YRCButtonBindingDefination",
				buttonBindingData);

		// Links are stored under YRCLinkBindingDefination, a different key from the buttons.
		// linkMoreDetails runs YCDAddLineMoreDetailsAction and linkOverridePrice runs
		// YCDAddLineOverridePriceAction.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineMoreDetailsAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("linkMoreDetails");
		linkMoreDetails.setData("YRCLinkBindingDefination", linkBindingData);

		linkBindingData = new YRCLinkBindingData();
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineOverridePriceAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("linkOverridePrice");
		linkOverridePrice.setData("YRCLinkBindingDefination", linkBindingData);

	}

	/**
	 * Creates the root panel.
	 */
	private void createRootPanel() {
		// The root panel is a single column, so the creation order below is the top-to-bottom
		// order on screen: item preview, then delivery options, then navigation.
		GridLayout gridLayout;
		// Zero margins and 2-pixel vertical spacing keep the three sections flush with the page
		// edge and close together.
		gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 2;
		gridLayout.makeColumnsEqualWidth = false;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		// Each of these methods uses getRootPanel() as the parent, so pnlRoot must be assigned
		// before these calls run.
		createCompositeScrolledCompositeHolder();
		createCompositeFulfillmentOptions();
		createCompositeNavigation();

	}

	/**
	 * Checks to see if the current page is complete.
	 * 
	 * @return boolean
	 */
	public boolean canFlipToNextPage() {
		// Returns true whatever the page holds. The quantity's mandatory flag is not checked here.
		return true;

	}

	/**
	 * Gets the parent panel holder.
	 * 
	 * @return IYRCPanelHolder
	 */
	public IYRCPanelHolder getPanelHolder() {
		// Returns null, so the page reports no enclosing panel holder.
		return null;
	}

	/**
	 * This method initializes compositeItemPreview
	 * 
	 * @return void
	 */
	private void createCompositeItemPreview() {
		// Layout data for the extended description. The 50-pixel height hint fixes the box height
		// regardless of text length, so longer text scrolls inside it through SWT.V_SCROLL, while
		// the width fills the first column.
		GridData gridData11;
		gridData11 = new GridData();
		gridData11.horizontalSpan = 1;
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.verticalAlignment = GridData.CENTER;
		gridData11.heightHint = 50;
		gridData11.horizontalIndent = 5;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.grabExcessHorizontalSpace = true;
		GridLayout gridLayout1 = new GridLayout();
		// Two columns filled in creation order. Row 1 holds compositeItemPrimaryInfo and
		// compositePriceOverrride, row 2 the extended description and the image, and row 3
		// compositeItemInfo. Reordering the calls below moves widgets between cells.
		gridLayout1.numColumns = 2;
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 1;
		// Created with the scrolled composite as its parent, because it becomes that scrolled
		// composite's content.
		compositeItemPreview = new Composite(scrolledCompositeItemPreview,
				SWT.NONE);
		compositeItemPreview.setLayout(gridLayout1);
		// Must run first so the ID, description and prices take the first cell.
		createComposite2();
		createCompositePriceOverrride();
		textAreaItemExtDesc = new Text(compositeItemPreview, SWT.MULTI
				| SWT.WRAP | SWT.V_SCROLL | SWT.BORDER | SWT.READ_ONLY);
		textAreaItemExtDesc.setLayoutData(gridData11);
		labelImage = new Label(compositeItemPreview, SWT.NONE);
		// Placeholder text only. The image provider registration in setBindingForComponents
		// targets this label.
		labelImage.setText("Label");
		GridData gridData1 = new GridData();
		// The image spans three rows of the right-hand column beside the description and item
		// info.
		gridData1.verticalSpan = 3;
		gridData1.verticalAlignment = GridData.BEGINNING;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.horizontalSpan = 1;
		labelImage.setLayoutData(gridData1);
		createCompositeItemInfo();

	}

	/**
	 * This method initializes compositeNavigation
	 * 
	 * @return void
	 */
	private void createCompositeNavigation() {
		GridData gridData23;
		gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.END;
		gridData23.grabExcessHorizontalSpace = false;
		gridData23.verticalAlignment = GridData.CENTER;
		GridData gridData9;
		gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.verticalAlignment = GridData.CENTER;
		// All four buttons get a 25-pixel height hint so the row stays even. buttonNext's data is
		// CENTER-aligned rather than FILL, so that button takes its natural width.
		gridData9.heightHint = 25;
		GridData gridData8;
		gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.CENTER;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.verticalAlignment = GridData.CENTER;
		gridData8.heightHint = 25;
		GridData gridData7;
		gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.END;
		gridData7.horizontalSpan = 2;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2;
		gridLayout2 = new GridLayout();
		// Four columns for four buttons in one row, left to right in creation order:
		// Skip_This_Accessory, Select_Another_Item, Add_Item_To_Order, Btn_Close.
		gridLayout2.numColumns = 4;
		gridLayout2.marginHeight = 1;
		GridData gridData91;
		gridData91 = new GridData();
		gridData91.horizontalAlignment = GridData.FILL;
		gridData91.grabExcessHorizontalSpace = false;
		gridData91.heightHint = 25;
		gridData91.verticalAlignment = GridData.CENTER;
		GridData gridData92;
		gridData92 = new GridData();
		gridData92.horizontalAlignment = GridData.FILL;
		gridData92.grabExcessHorizontalSpace = false;
		gridData92.heightHint = 25;
		gridData92.verticalAlignment = GridData.CENTER;
		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setLayout(gridLayout2);

		// END alignment with no horizontal grab pushes the whole button row to the right edge of
		// pnlRoot.
		compositeNavigation.setLayoutData(gridData23);
		buttonSkipAccessory = new Button(compositeNavigation, SWT.NONE);
		buttonSkipAccessory.setText("Skip_This_Accessory");
		buttonSkipAccessory.setLayoutData(gridData91);
		buttonSelectAnotherItem = new Button(compositeNavigation, SWT.NONE);
		buttonSelectAnotherItem.setText("Select_Another_Item");
		buttonSelectAnotherItem.setLayoutData(gridData92);
		buttonNext = new Button(compositeNavigation, SWT.NONE);
		buttonNext.setText("Add_Item_To_Order");
		buttonNext.setLayoutData(gridData8);
		buttonCancel = new Button(compositeNavigation, SWT.NONE);
		buttonCancel.setText("Btn_Close");
		buttonCancel.setLayoutData(gridData9);

	}

	/**
	 * Gets the help id of the form.
	 * 
	 * @return String
	 */
	public String getHelpId() {

		// Returns null, so no help id is provided for this form.
		return null;
	}

	/**
	 * This method initializes compositeItemPrimaryInfo
	 * 
	 * @return void
	 */
	private void createComposite2() {
		GridData gridData21;
		gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.verticalAlignment = GridData.CENTER;
		GridData gridData19;
		gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = false;
		gridData19.verticalAlignment = GridData.CENTER;
		GridData gridData18;
		gridData18 = new GridData();
		gridData18.horizontalSpan = 1;
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.horizontalIndent = 5;
		gridData18.grabExcessHorizontalSpace = true;
		GridLayout gridLayout12;
		gridLayout12 = new GridLayout();
		// Three columns. textItemID takes its natural width, textItemDesc grabs spare width, and
		// compositePrice, added last by createCompositePrice, sits right-aligned in the third
		// column.
		gridLayout12.numColumns = 3;
		gridLayout12.marginHeight = 0;
		gridLayout12.marginWidth = 0;
		gridLayout12.verticalSpacing = 1;
		compositeItemPrimaryInfo = new Composite(compositeItemPreview,
				SWT.NONE);
		compositeItemPrimaryInfo.setLayout(gridLayout12);
		compositeItemPrimaryInfo.setLayoutData(gridData18);
		textItemID = new Text(compositeItemPrimaryInfo, SWT.READ_ONLY);
		textItemID.setLayoutData(gridData19);
		textItemDesc = new Text(compositeItemPrimaryInfo, SWT.READ_ONLY);
		textItemDesc.setLayoutData(gridData21);
		createCompositePrice();
	}

	/**
	 * Returns null when the page was built with the two-argument constructor.
	 */
	public YCDAddLineItemDetailsPageBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes compositeFulfillmentOptions
	 * 
	 * @return void
	 */
	private void createCompositeFulfillmentOptions() {

		// Default single column, so whatever addPanelHeader adds to this composite sits above
		// compositeHolder, which is created after it.
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.marginWidth = 1;
		gridLayout8.horizontalSpacing = 3;
		gridLayout8.marginHeight = 1;

		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		// The only root section that grabs vertical space. Extra page height goes to the delivery
		// area, while the preview and the navigation row keep their computed heights.
		gridData4.grabExcessVerticalSpace = true;
		gridData4.heightHint = SWT.DEFAULT;
		gridData4.verticalAlignment = GridData.FILL;
		compositeFulfillmentOptions = new Composite(getRootPanel(), SWT.NONE);
		compositeFulfillmentOptions.setLayoutData(gridData4);
		compositeFulfillmentOptions.setLayout(gridLayout8);
		YCDScreenPanelUtils.addPanelHeader(compositeFulfillmentOptions, "Delivery_Method", "", 1, false);
		createCompositeHolder();

	}

	/**
	 * This method initializes compositeSuggestedOptions
	 * 
	 * @return void
	 */
	private void createCompositeSuggestedOptions() {

		GridData gridData30;
		gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.grabExcessHorizontalSpace = true;
		gridData30.horizontalIndent = 0;
		gridData30.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout9;
		gridLayout9 = new GridLayout();
		gridLayout9.marginWidth = 5;
		gridLayout9.verticalSpacing = 1;
		gridLayout9.horizontalSpacing = 0;
		gridLayout9.marginHeight = 0;
		GridData gridData5;
		gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalIndent = 0;
		gridData5.heightHint = SWT.DEFAULT;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		// Second of three children in compositeHolder. It does not grab vertical space, so its
		// height is the header plus the 60-pixel scrolled list.
		compositeSuggestedOptions = new Composite(compositeHolder, SWT.NONE);
		compositeSuggestedOptions.setLayoutData(gridData5);
		compositeSuggestedOptions.setLayout(gridLayout9);
		labelSuggestedOptionsHeader = new Label(compositeSuggestedOptions,
				SWT.NONE);
		labelSuggestedOptionsHeader.setText("Suggested_Options");
		labelSuggestedOptionsHeader.setLayoutData(gridData30);
		createScrolledCompositeSuggestedOptions();
	}

	/**
	 * This method initializes compositeOtherOptions
	 * 
	 * @return void
	 */
	private void createCompositeOtherOptions() {
		GridLayout gridLayout10;
		gridLayout10 = new GridLayout();
		gridLayout10.marginWidth = 5;
		gridLayout10.horizontalSpacing = 0;
		gridLayout10.verticalSpacing = 1;
		gridLayout10.marginHeight = 0;
		GridData gridData6;
		gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalIndent = 0;
		gridData6.heightHint = SWT.DEFAULT;
		// Grabs vertical space but aligns to the top. Extra holder height becomes empty space
		// below its 100-pixel scroll area rather than a taller list.
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.BEGINNING;
		GridData gridData30;
		gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.grabExcessHorizontalSpace = true;
		gridData30.horizontalIndent = 0;
		gridData30.verticalAlignment = GridData.CENTER;
		compositeOtherOptions = new Composite(compositeHolder, SWT.NONE);
		compositeOtherOptions.setLayoutData(gridData6);
		compositeOtherOptions.setLayout(gridLayout10);
		labelOtherOptionsHeader = new Label(compositeOtherOptions, SWT.NONE);
		labelOtherOptionsHeader.setText("Try_Other_Options");
		labelOtherOptionsHeader.setLayoutData(gridData30);
		createScrolledComposite();
	}

	/**
	 * This method initializes scrolledCompositeSuggestedOptions
	 * 
	 * @return void
	 */
	private void createScrolledCompositeSuggestedOptions() {

		GridData gridData28 = new GridData();
		gridData28.horizontalAlignment = GridData.FILL;
		gridData28.grabExcessHorizontalSpace = true;
		gridData28.heightHint = 60;
		gridData28.verticalAlignment = GridData.CENTER;
		scrolledCompositeSuggestedOptions = new ScrolledComposite(
				compositeSuggestedOptions, SWT.V_SCROLL);
		scrolledCompositeSuggestedOptions.setLayout(new GridLayout());
		createCompositeSuggestedOptionsHolder();
		// The holder was created with this scrolled composite as its parent, which SWT requires of
		// a ScrolledComposite's content.
		scrolledCompositeSuggestedOptions
				.setContent(compositeSuggestedOptionsHolder);
		scrolledCompositeSuggestedOptions.setExpandVertical(true);

		scrolledCompositeSuggestedOptions.setLayoutData(gridData28);

		// With both expand flags set, the content is stretched to the visible width and height.
		scrolledCompositeSuggestedOptions.setExpandHorizontal(true);
	}

	/**
	 * This method initializes scrolledCompositeOtherOptions
	 * 
	 * @return void
	 */
	private void createScrolledComposite() {

		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.grabExcessVerticalSpace = false;
		gridData29.heightHint = 100;
		gridData29.verticalAlignment = GridData.CENTER;
		scrolledCompositeOtherOptions = new ScrolledComposite(
				compositeOtherOptions, SWT.V_SCROLL);
		scrolledCompositeOtherOptions.setLayout(new GridLayout());
		scrolledCompositeOtherOptions.setLayoutData(gridData29);
		// The holder must exist before setContent, so it is created between the ScrolledComposite
		// and that call.
		createCompositeOptionOptionsHolder();
		scrolledCompositeOtherOptions.setContent(compositeOtherOptionsHolder);
		scrolledCompositeOtherOptions.setExpandVertical(true);
		scrolledCompositeOtherOptions.setExpandHorizontal(true);
	}

	/**
	 * This method initializes compositeSuggestedOptionsHolder
	 * 
	 * @return void
	 */
	private void createCompositeSuggestedOptionsHolder() {
		GridLayout gridLayout14;
		gridLayout14 = new GridLayout();
		gridLayout14.marginHeight = 1;
		gridLayout14.marginWidth = 0;
		gridLayout14.horizontalSpacing = 1;
		gridLayout14.verticalSpacing = 1;
		// Panels from createSuggestedOptionsPanel and createSuggestedOptionsNotAvailablePanel
		// become children here, stacked in this default single-column layout.
		compositeSuggestedOptionsHolder = new Composite(
				scrolledCompositeSuggestedOptions, SWT.NONE);
		compositeSuggestedOptionsHolder.setLayout(gridLayout14);

	}

	/**
	 * This method initializes compositeOtherOptionsHolder
	 * 
	 * @return void
	 */
	private void createCompositeOptionOptionsHolder() {
		GridLayout gridLayout15;
		gridLayout15 = new GridLayout();
		gridLayout15.verticalSpacing = 1;
		gridLayout15.marginWidth = 0;
		gridLayout15.horizontalSpacing = 1;
		gridLayout15.marginHeight = 0;
		// Pickup and shipment panels from the create methods below are added here, one per row.
		compositeOtherOptionsHolder = new Composite(
				scrolledCompositeOtherOptions, SWT.NONE);
		compositeOtherOptionsHolder.setLayout(gridLayout15);

	}

	/**
	 * This method initializes compositeQuantities
	 * 
	 * @return void
	 */
	private void createCompositeQuantities() {
		// Left at defaults, so the quantity field keeps its natural width and does not stretch.
		GridData gridData22;
		gridData22 = new GridData();
		GridData gridData12;
		gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.horizontalIndent = 0;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData10;
		gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout3;
		gridLayout3 = new GridLayout();
		// Three columns: label, quantity field and the hidden button. The button's END alignment
		// with grab would push it to the right edge.
		gridLayout3.numColumns = 3;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 5;
		compositeQuantities = new Composite(compositeHolder, SWT.NONE);
		compositeQuantities.setLayout(gridLayout3);
		compositeQuantities.setLayoutData(gridData12);
		labelQuantityToOrder = new Label(compositeQuantities, SWT.NONE);
		labelQuantityToOrder.setText("Quantity_To_Look_For");
		textQuantityToOrder = new Text(compositeQuantities, SWT.RIGHT
				| SWT.BORDER);
		textQuantityToOrder.setLayoutData(gridData22);
		// Recomputes options when the quantity field loses focus.
		textQuantityToOrder.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Looks up the display's active shell, not the page's own shell, at the moment
				// focus leaves the field.
				Shell workbenchShell = getShell().getDisplay()
						.getActiveShell();
				// Only reacts while some shell of the display is active. When focus is lost
				// because the whole application was deactivated, there is no active shell and the
				// handler is skipped.
				if (workbenchShell != null)
					myBehavior.handleQuantityChanged();
			}
		});

		buttonChooseDeliveryOptions = new Button(compositeQuantities, SWT.NONE);
		buttonChooseDeliveryOptions.setText("Show_Delivery_Options");
		buttonChooseDeliveryOptions.setLayoutData(gridData10);
		// Only visibility changes, so GridLayout still reserves the button's cell in the quantity
		// row.
		buttonChooseDeliveryOptions.setVisible(false);
	}

	/**
	 * This method initializes compositePrice
	 * 
	 * @return void
	 */
	private void createCompositePrice() {
		GridData gridData27;
		gridData27 = new GridData();
		gridData27.grabExcessHorizontalSpace = false;
		// Cell for the hidden unit price. A width hint of 0 and no grab leave the third column
		// with no width of its own.
		gridData27.widthHint = 0;
		GridData gridData26;
		gridData26 = new GridData();
		gridData26.horizontalAlignment = GridData.FILL;
		gridData26.grabExcessHorizontalSpace = false;
		GridData gridData25;
		gridData25 = new GridData();
		gridData25.horizontalAlignment = GridData.END;
		gridData25.verticalAlignment = GridData.CENTER;
		GridData gridData20;
		gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.END;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout7;
		gridLayout7 = new GridLayout();
		// Three columns in creation order: list price, unit price, hidden unit price. The
		// composite itself is right-aligned in compositeItemPrimaryInfo.
		gridLayout7.numColumns = 3;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		compositePrice = new Composite(compositeItemPrimaryInfo, SWT.NONE);
		compositePrice.setLayout(gridLayout7);
		compositePrice.setLayoutData(gridData20);
		textListPrice = new Text(compositePrice, SWT.RIGHT | SWT.READ_ONLY);
		textListPrice.setLayoutData(gridData25);
		textUnitPrice = new Text(compositePrice, SWT.RIGHT | SWT.READ_ONLY);
		textUnitPrice.setLayoutData(gridData26);
		textHiddenUnitPrice = new Text(compositePrice, SWT.RIGHT | SWT.READ_ONLY);
		textHiddenUnitPrice.setLayoutData(gridData27);
		textHiddenUnitPrice.setVisible(false);
	}

	/**
	 * Creates a suggested options panel in the suggested options holder.
	 * 
	 * @return YCDSuggestedOptionsPanel
	 */
	public YCDSuggestedOptionsPanel createSuggestedOptionsPanel(
			Element fulfillmentOptions, String optionNo) {
		// Each call appends one more panel below earlier ones in the holder. Nothing here removes
		// existing panels.
		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;

		// Not passed to myBehavior.addAndBindNewControl, unlike the pickup and shipment panels.
		YCDSuggestedOptionsPanel suggestedOptionsPanel = new YCDSuggestedOptionsPanel(
				compositeSuggestedOptionsHolder, SWT.NONE, fulfillmentOptions,
				this, optionNo);
		suggestedOptionsPanel.setLayoutData(gridData);
		// optionNo is appended, so optionNo "2" yields the name suggestedOptionsPanel2 and several
		// suggested panels stay distinguishable. Pickup and shipment panels get fixed names
		// instead.
		suggestedOptionsPanel.setData("name", "suggestedOptionsPanel" + optionNo);
		return suggestedOptionsPanel;
	}

	/**
	 * Creates the panel shown when no suggested options are available.
	 * 
	 * @return YCDSuggestedOptionsNotAvailablePanel
	 */
	public YCDSuggestedOptionsNotAvailablePanel createSuggestedOptionsNotAvailablePanel() {
		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// Gets a fixed name and is not registered with the behavior. Calling this twice adds two
		// such panels.
		YCDSuggestedOptionsNotAvailablePanel suggestedOptionsNAPanel = new YCDSuggestedOptionsNotAvailablePanel(
				compositeSuggestedOptionsHolder, SWT.NONE);
		suggestedOptionsNAPanel.setData("name", "suggestedOptionsNAPanel");
		suggestedOptionsNAPanel.setLayoutData(gridData);
		return suggestedOptionsNAPanel;
	}

	/**
	 * Creates a pickup option panel in the other options holder.
	 * 
	 * @return YCDPickupOptionPanel
	 */
	public YCDPickupOptionPanel createPickupOptionPanel(
			Element surroundingNodeList, String id) {
		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// Receives this page and the surrounding node list element passed in, and is added below
		// any earlier option panels.
		YCDPickupOptionPanel otherOptionsPanel = new YCDPickupOptionPanel(
				compositeOtherOptionsHolder, SWT.NONE, this,
				surroundingNodeList, id);
		otherOptionsPanel.setData("name", "pickupOptionPanel");
	  // Registered with the behavior before its layout data is set, so myBehavior must already
	  // exist.
	  myBehavior.addAndBindNewControl(otherOptionsPanel);
		otherOptionsPanel.setLayoutData(gridData);
		return otherOptionsPanel;
	}

	/**
	 * Creates a shipment option panel in the other options holder.
	 * 
	 * @return YCDShipmentOptionPanel
	 */
	public YCDShipmentOptionPanel createShipmentOptionPanel(
			Element deliveryAddressesElement, Element scacAndServiceListElement,
			Hashtable uniqueAddresses, String optionNo) {
		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// The address and carrier elements and the Hashtable are passed on unchanged to the panel.
		YCDShipmentOptionPanel shipmentOptionPanel = new YCDShipmentOptionPanel(
				compositeOtherOptionsHolder, SWT.NONE, this,
				deliveryAddressesElement, scacAndServiceListElement,
				uniqueAddresses, optionNo);
    shipmentOptionPanel.setData("name", "shipmentOptionPanel");
		shipmentOptionPanel.setLayoutData(gridData);
		// Registered after its layout data is set, the reverse of the pickup factory's order. Both
		// happen before the panel is returned.
		myBehavior.addAndBindNewControl(shipmentOptionPanel);
		return shipmentOptionPanel;
	}

	/**
	 * This method initializes compositeItemInfo
	 * 
	 * @return void
	 */
	private void createCompositeItemInfo() {
		GridData gridData16;
		gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.verticalAlignment = GridData.CENTER;
		GridData gridData15;
		gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.verticalAlignment = GridData.CENTER;
		GridData gridData14;
		gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData2;
		gridData2 = new GridData();
		gridData2.horizontalSpan = 3;
		gridData2.heightHint = 0;
		GridLayout gridLayout6;
		gridLayout6 = new GridLayout();
		// Four columns give two rows. Row 1 holds the Manufacturer label and value and the Model
		// label and value. Row 2 holds the UOM label and value, then compositeMoreDetails spanning
		// the last two columns.
		gridLayout6.numColumns = 4;
		gridLayout6.verticalSpacing = 5;
		gridLayout6.marginHeight = 0;
		compositeItemInfo = new Composite(compositeItemPreview, SWT.NONE);
		labelManufacturer = new Label(compositeItemInfo, SWT.NONE);
		labelManufacturer.setText("Manufacturer");
		textManufacturer = new Text(compositeItemInfo, SWT.READ_ONLY);
		textManufacturer.setLayoutData(gridData15);
		labelModel = new Label(compositeItemInfo, SWT.NONE);
		labelModel.setText("Manufacturer_Model");
		textModel = new Text(compositeItemInfo, SWT.READ_ONLY);
		textModel.setLayoutData(gridData16);
		
		labelUOMLabel = new Label(compositeItemInfo, SWT.NONE);
		labelUOMLabel.setText("UnitOfMeasure");
		// Named here because setThemeForComponents gives this label no name entry.
		labelUOMLabel.setData("name", "labelUOMLabel");

		// A read-only Text rather than a Label, so that it can carry the text binding data set for
		// it.
		labelUOM = new Text(compositeItemInfo, SWT.NONE);
		// Created with SWT.NONE, so the field has no border, and setEditable(false) stops typing.
		labelUOM.setEditable(false);
		createComposite();
		// Layout and layout data can be set after the children exist, because GridLayout reads
		// child data only when the composite is laid out.
		compositeItemInfo.setLayoutData(gridData14);
		compositeItemInfo.setLayout(gridLayout6);
	}

	/**
	 * This method initializes compositeMoreDetails
	 * 
	 * @return void
	 */
	private void createComposite() {
		GridData gridData3;
		gridData3 = new GridData();
		// A span of 2 fills the third and fourth columns of compositeItemInfo's second row.
		gridData3.horizontalSpan = 2;
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout4;
		gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 3;
		gridLayout4.marginWidth = 0;
		gridLayout4.numColumns = 1;
		compositeMoreDetails = new Composite(compositeItemInfo, SWT.NONE);
		compositeMoreDetails.setLayout(gridLayout4);
		compositeMoreDetails.setLayoutData(gridData3);
		linkMoreDetails = new Link(compositeMoreDetails, SWT.NONE);
		// Its binding is attached in setButtonBindingData, so clicking it triggers an action only
		// after setWizBehavior.
		linkMoreDetails.setText("Link_View_MoreDetails");

	}

	@Override
	public boolean setFocus() {
		// Moves keyboard focus to the quantity field, sets the header title and asks the behavior
		// to show the customer message. It returns true whether or not the field accepted focus.
		textQuantityToOrder.setFocus();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		myBehavior.setCustomerMessage();
		return true;
	}

	private String getTitle() {
		// Looks up the title through YRCPlatformUI.getString by the key
		// Choose_Delivery_Method_Title.
		return YRCPlatformUI.getString("Choose_Delivery_Method_Title");
	}

	/**
	 * This method initializes compositeHolder
	 * 
	 * @return void
	 */
	private void createCompositeHolder() {
		// Default single column. The creation order below stacks the quantity row, then suggested
		// options, then other options.
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.marginWidth = 1;
		gridLayout11.marginHeight = 0;
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.FILL;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.grabExcessVerticalSpace = true;
		gridData24.verticalAlignment = GridData.FILL;
		compositeHolder = new Composite(compositeFulfillmentOptions, SWT.NONE);
		compositeHolder.setLayoutData(gridData24);
		compositeHolder.setLayout(gridLayout11);
		createCompositeQuantities();
		createCompositeSuggestedOptions();
		createCompositeOtherOptions();

	}

	/**
	 * This method initializes scrolledCompositeItemPreview
	 * 
	 * @return void
	 */
	private void createScrolledCompositeItemPreview() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.FILL;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.verticalAlignment = GridData.CENTER;
		scrolledCompositeItemPreview = new ScrolledComposite(
				compositeScrolledCompositeHolder, SWT.V_SCROLL);
		createCompositeItemPreview();
		scrolledCompositeItemPreview.setContent(compositeItemPreview);
		scrolledCompositeItemPreview.setLayoutData(gridData24);
		scrolledCompositeItemPreview.setExpandVertical(true);
		scrolledCompositeItemPreview.setLayout(gridLayout);
		scrolledCompositeItemPreview.setExpandHorizontal(true);
		// Measured once, while the preview fields are still empty. Passing true to computeSize
		// discards cached layout sizes, and later text changes do not update this minimum.
		scrolledCompositeItemPreview.setMinSize(compositeItemPreview
				.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
	}

	/**
	 * This method initializes compositeScrolledCompositeHolder
	 * 
	 * @return void
	 */
	private void createCompositeScrolledCompositeHolder() {
		// Gives the scrolled preview its own zero-margin parent inside pnlRoot's grid, filling the
		// width without grabbing height.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.verticalAlignment = GridData.CENTER;
		compositeScrolledCompositeHolder = new Composite(getRootPanel(),
				SWT.NONE);
		compositeScrolledCompositeHolder.setLayout(gridLayout);
		compositeScrolledCompositeHolder.setLayoutData(gridData22);
		createScrolledCompositeItemPreview();

	}

	/**
	 * This method initializes compositePriceOverrride
	 * 
	 * @return void
	 */
	private void createCompositePriceOverrride() {
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.BEGINNING;
		gridData17.grabExcessHorizontalSpace = false;
		gridData17.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout13 = new GridLayout();
		gridLayout13.numColumns = 1;
		gridLayout13.horizontalSpacing = 3;
		gridLayout13.marginWidth = 0;
		// Second cell of the preview's first row, next to compositeItemPrimaryInfo, aligned left
		// with no horizontal grab.
		compositePriceOverrride = new Composite(compositeItemPreview, SWT.NONE);
		compositePriceOverrride.setLayout(gridLayout13);
		compositePriceOverrride.setLayoutData(gridData17);
		linkOverridePrice = new Link(compositePriceOverrride, SWT.NONE);
		linkOverridePrice.setText("Override_Price_Link");
	}

	/**
	 * Returns the text currently shown in the item ID field, which is filled from the ItemDetails
	 * binding.
	 */
	public String getItemID() {
		return textItemID.getText();
	}

	/**
	 * This and the accessors below that call myBehavior hold no state of their own and read the
	 * value from the behavior each time.
	 */
	public String getOrderHeaderKey() {
		return myBehavior.getOrderHeaderKey();
	}

	public String getEnterpriseCode() {
		return myBehavior.getEnterpriseCode();
	}

	public String getQuantity() {
		return myBehavior.getQuantity();
	}

	/**
	 * Forwards the element to the behavior, which keeps the model; the page stores nothing.
	 */
	public void updateSurroundingNodeListModel(Element surroundingNodeList) {
		myBehavior.updateSurroundingNodeListModel(surroundingNodeList);
	}

	public Composite getCompositeItemPreview() {
		return compositeItemPreview;
	}

	public Button getButtonSelectAnotherItem() {
		return buttonSelectAnotherItem;
	}

	public Element getItemElement() {
		return myBehavior.getItemElement();
	}

	public Element getSurroundingNodeListInput() {
		// Forwards to getSurroundingNodeListInputForMoreStores, so the public name differs from
		// the behavior method it calls.
		return myBehavior.getSurroundingNodeListInputForMoreStores();
	}

	public Element getFindInventoryInput() {
		return myBehavior.getFindInventoryInput();
	}

	public String getProductClass() {
		return myBehavior.getProductClass();
	}

	public String getUOM() {
		return myBehavior.getUOM();
	}
	
	/**
	 * Returns the live widget, so callers can change its state directly.
	 */
	public Link getLinkOverridePrice(){
		return linkOverridePrice;
	}
	
	/**
	 * The same field that setFocus focuses and whose focus loss triggers handleQuantityChanged.
	 */
	public Text getTextQuantityToOrder(){
		return textQuantityToOrder;
	}
	
	public Composite getCompositeNavigation(){
		return compositeNavigation;
	}
	
	/**
	 * Hides the UOM label and value only; their space in the grid and the TransactionalUOM binding
	 * remain.
	 */
	public void hideUOMFields(){
		// Calling this more than once has the same effect as calling it once.
		labelUOM.setVisible(false);
		labelUOMLabel.setVisible(false);
	}

}
