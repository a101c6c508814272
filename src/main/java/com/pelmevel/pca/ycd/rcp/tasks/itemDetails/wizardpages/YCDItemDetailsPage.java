/*
 * Builds an SWT item detail screen: a vertically scrolled upper area and a fixed-height
 * availability row. The upper area holds the item ID, prices, description, extended description,
 * attribute label pairs, an important-attributes table and a picture column. The lower row holds
 * an availability pane, a promotions table and action buttons. The constructor reads the wizard
 * input Element and picks call-centre or store mode from the application context. It then builds
 * every widget, sizes the scroll area and attaches binding definitions to controls through setData
 * keys, and only after that creates YCDItemDetailsPageBehavior. Later show/hide calls go through
 * the behavior's hideOrShowControl or through excludeField, which switches visibility and the
 * layout exclude flag together.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDCallCentreItemAvailability;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDStoresItemAvailability;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDItemDetailsPage extends Composite implements IYRCComposite {
	/**
	 * Top-level child of this page, created hidden in createRootPanel; its one-column grid stacks
	 * the scrolled details area above the availability row, and getRootPanel hands it to the other
	 * create methods as their parent.
	 */
	protected Composite pnlRoot = null;
	/**
	 * Returned by getFormId and passed to the behavior constructor, so both sides refer to the
	 * same form identifier string.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage"; //$NON-NLS-1$
	/**
	 * Assigned as the very last step of the constructor, so it is null while initialize and
	 * setBindingForComponents run; any callback attached in those methods that uses it must check
	 * for null first.
	 */
	private YCDItemDetailsPageBehavior myBehavior;
	public String sItemId = ""; //$NON-NLS-1$
	private Composite pnlPrimaryDetails = null;
	private Composite pnlDetails = null;
	public Text txtItemID = null;
	private StyledText txtDescription = null;
	private Label lblBrand = null;
	private Label labelBrand = null;
	private Label lblManufactItem = null;
	private Label labelManufactItem = null;
	private Text textAreaExtendedDescription = null;
	private Composite pnlPicture = null;
	private Label lblItem = null;
	private Composite pnlAvailability = null;
	private Composite compositeAvailability = null;
	private Composite compositePromotions = null;

	public Label lblAvlForPickUp = null;
	public Label labelAvlForPickUp = null;

	public Label labelStoreShipping = null;
	protected Link linkStores = null;
	public Label lblAvlForShipping = null;
	public Label labelStoreDelivery = null;
	public Label lblAvlForDelivery = null;

	public Label lblIsBundleParent = null;
	public Label labelBundleParent = null;

	public Label lblIsConfigItem = null;
	public Label labelIsConfigItem = null;

	public Label lblIsPreConfigItem = null;
	public Label labelIsPreConfigItem = null;

	public Label lblAllPricesShownFor = null;
	public Label lblPricingDate = null;
	private Composite compositeButtons = null;
	private Button buttonBackToSearch = null;
	protected Button buttonMoreDetails = null;
	private ScrolledComposite Scomposite4;
	private Table tblPromotions = null;
	protected Text textZipCode = null;
	public Label labelStorePickUp = null;
	protected Label labelUnitPrice;
	protected Composite compositePrice;
	protected StyledText styledText = null;
	protected Label labelListPrice;
	private Composite compositePrimaryDetails = null;
	private Composite compositeTablePromotions = null;
	private Text textUOM = null;

	protected Button buttonAddToOrder = null;
	protected Button buttonAddToQuote = null;
	/**
	 * True when the application context reports no store, false when a store is set; fixed at
	 * construction and exposed through isCallCentreMode.
	 */
	private boolean callCentreMode;
	/**
	 * Only one of callCentrePane and storesPane is created, in createComposite42; the other stays
	 * null for the life of the page, so any code touching a pane must use the same selection test.
	 */
	private YCDCallCentreItemAvailability callCentrePane = null;
	private YCDStoresItemAvailability storesPane = null;
	/**
	 * Wizard input cast to a DOM Element; it is also handed to whichever availability pane is
	 * built and to the behavior.
	 */
	private Element inputObject;
	private Composite compositeBasicAttributes = null;
	protected Button buttonCreateOrder;
	private Label labelUom = null;
	private Label lblUom = null;
	private Composite pnlImportantAttributes = null;
	private Table tableKeyAttributes = null;
	private Composite pnlImportantNotesHeader;
	private Label lblHeading;

	/**
	 * Read from the application context during field initialisation, which Java runs after the
	 * super constructor and before the constructor body, so it is ready when
	 * createCompositeBasicAttributes checks it; the value "H" skips the unit-of-measure row.
	 */
	private String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
	/**
	 * Filled from the input's CallingOrganizationCode attribute; DOM getAttribute returns an empty
	 * string, not null, when the attribute is absent.
	 */
	private String callingOrganizationCode = ""; //$NON-NLS-1$
	/**
	 * Result of the context's showDeliveryAsFulfillmentMethod lookup; when it equals "N" the
	 * delivery label pair is excluded from the basic attributes grid.
	 */
	private String showDeliverySeparately = ""; //$NON-NLS-1$
	private Link lnkStyleSizePopup;
	protected Label lblListPrice = null;
	private Label lblUnitPrice = null;
	private Label labelPromotion = null;
	private Composite compositeDescription = null;
	private Composite compositeFiller = null;
	private Label labelFiller = null;
	private boolean imageLayout = false;
	private Link lnkItem = null;
	private Composite compositePromotionTitle = null;

	/**
	 * Convenience constructor that builds the page with lookupMode false; the flag is only
	 * forwarded to the behavior.
	 */
	public YCDItemDetailsPage(Composite parent, int style, Object wizardInput) {
		this(parent, style, wizardInput, false);
	}

	/**
	 * Work happens in a fixed order: read input, choose mode, build widgets, size the scroller,
	 * attach bindings, then create the behavior; moving a step earlier would dereference widgets
	 * or fields that do not exist yet.
	 */
	public YCDItemDetailsPage(Composite parent, int style, Object wizardInput, boolean lookupMode) {
		super(parent, style);
		// Throws ClassCastException if the wizard input is not a DOM Element, before any widget is
		// created.
		inputObject = (Element) wizardInput;
		
		callingOrganizationCode = inputObject.getAttribute("CallingOrganizationCode"); //$NON-NLS-1$
		// With a store in context the page runs in store mode and looks up the delivery flag for
		// the enterprise code; with no store it runs in call-centre mode and uses the calling
		// organization code instead.
		if (!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getStore())) {
			showDeliverySeparately = YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(
					YCDApplicationContext.getInstance().getEnterpriseCode());
			callCentreMode = false;
		} else {
			showDeliverySeparately = YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(
					callingOrganizationCode);
			callCentreMode = true;
		}
		// initialize must run before adjustScreen, because adjustScreen reads Scomposite4 and
		// pnlPrimaryDetails, and before setBindingForComponents, which calls setData on nearly
		// every control and would fail on any null field.
		initialize();
		adjustScreen();
		setBindingForComponents();
		// Created last, so every control already carries its binding definition and name when the
		// behavior receives this page.
		myBehavior = new YCDItemDetailsPageBehavior(this, FORM_ID, inputObject, lookupMode);
	}

	/**
	 * Passes compositeAvailability to the behavior for extra control binding; only valid after
	 * construction, since myBehavior is null until then.
	 */
	void setAddandBindNewControl() {
		myBehavior.addAndBindNewControl(compositeAvailability);
	}

	public YCDItemDetailsPageBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * Set minimum size of the scrolled composite used in the item detail screen
	 */
	private void adjustScreen() {
		Scomposite4.setMinSize(pnlPrimaryDetails.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
	}

	public String getTitle() {
		return YRCPlatformUI.getString("YCD_ITEM_DETAIL_PAGE_TITLE"); //$NON-NLS-1$
	}

	/**
	 * The header title is set only when the page's shell has no parent, i.e. when the page sits in
	 * a top-level shell; the focus result comes from the standard Composite behaviour.
	 */
	@Override
	public boolean setFocus() {
		if (YRCPlatformUI.isVoid(getShell().getParent())) {
			YCDHeaderUtil.setHeaderTitle(getTitle());
		}
		return super.setFocus();
	}

	/**
	 * This method initializes the binding of buttonCreateOrder
	 * 
	 */
	private void setBindingForbuttonCreateOrder() {
		YRCButtonBindingData buttonBindingData4 = new YRCButtonBindingData();
		buttonBindingData4
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemCreateOrder"); //$NON-NLS-1$
		buttonBindingData4.setActionHandlerEnabled(true);
		buttonBindingData4.setName("buttonCreateOrder"); //$NON-NLS-1$
		buttonCreateOrder.setData("YRCButtonBindingDefination", //$NON-NLS-1$
				buttonBindingData4);
	}

	/**
	 * This method initializes the binding of buttonAddToOrder
	 * 
	 */
	private void setBindingForbuttonAddToOrder() {
		YRCButtonBindingData buttonBindingData3 = new YRCButtonBindingData();
		buttonBindingData3
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToOrderBack"); //$NON-NLS-1$
		buttonBindingData3.setActionHandlerEnabled(true);
		buttonBindingData3.setName("buttonAddToOrder"); //$NON-NLS-1$
		buttonAddToOrder.setData("YRCButtonBindingDefination", //$NON-NLS-1$
				buttonBindingData3);
	}

	/**
	 * This method initializes the binding of buttonAddToQuote
	 * 
	 */
	private void setBindingForbuttonAddToQuote() {
		YRCButtonBindingData buttonBindingData3 = new YRCButtonBindingData();

		buttonBindingData3
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToQuoteAction"); //$NON-NLS-1$
		buttonBindingData3.setActionHandlerEnabled(true);
		buttonBindingData3.setName("buttonAddToQuote"); //$NON-NLS-1$
		buttonAddToQuote.setData("YRCButtonBindingDefination", //$NON-NLS-1$
				buttonBindingData3);

	}

	/**
	 * Defines the important-attributes table as two sortable, filterable columns whose array order
	 * matches the two TableColumns made in createTableKeyAttributes: column 0 shows the attribute
	 * description, column 1 its value. Called during widget construction, before the behavior
	 * exists.
	 */
	private void setBindingForAttributesTable() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[2];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("ItemAttributeDescription"); //$NON-NLS-1$
		clm[0].setColumnBinding("Attribute_Description"); //$NON-NLS-1$
		clm[0].setName("clmItemID"); //$NON-NLS-1$
		clm[0].setSortReqd(true);
		clm[0].setFilterReqd(true);
		clm[0].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Description text comes from YCDItemUtils for each ItemAttribute element rather
				// than directly from the bound attribute.
				return YCDItemUtils.getAttributeDescription(element);
			}
		});

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Value"); //$NON-NLS-1$
		clm[1].setColumnBinding("Attribute_Value"); //$NON-NLS-1$
		clm[1].setName("clmItemDescription"); //$NON-NLS-1$
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// myBehavior is still null while this provider is being set up, and could be null
				// if the table renders before construction finishes; in that case the cell gets
				// null instead of throwing.
				if (!YRCPlatformUI.isVoid(myBehavior)) {
					return myBehavior.getAttributeValue(element);
				} else {
					return null;
				}
			}
		});
		clm[1].setSortReqd(true);
		clm[1].setFilterReqd(true);
		bindingData.setSortRequired(true);
		bindingData.setFilterReqd(true);
		// Source bindings here and below pair a name before the colon with a path after it; rows
		// come from each ItemAttribute under ImportantAttributes.
		bindingData.setSourceBinding("ImportantAttributes:ImportantAttributes/ItemAttribute"); //$NON-NLS-1$
		bindingData.setName("ImportantAttributes"); //$NON-NLS-1$
		// Sorting is enabled on the table and both columns, but no initial sort is applied, so
		// rows keep source order until the user sorts.
		bindingData.setDefaultSort(false);
		bindingData.setTblClmBindings(clm);

		tableKeyAttributes.setData("YRCTableBindingDefination", bindingData); //$NON-NLS-1$

	}

	/**
	 * This method sets the bindings and names of the screen controls
	 * 
	 */
	private void setBindingForComponents() {
		YRCTextBindingData tBindingData;

		tBindingData = new YRCTextBindingData();
		// Besides its source path under Results, the item ID field names a target path
		// /Information/@ItemID and is marked dynamic, the only text binding here with a target.
		tBindingData.setSourceBinding("Results:Item/@ItemID"); //$NON-NLS-1$
		tBindingData.setTargetBinding("/Information/@ItemID"); //$NON-NLS-1$
		tBindingData.setName("txtItemID"); //$NON-NLS-1$
		tBindingData.setDynamic(true);
		txtItemID.setData("YRCTextBindingDefination", //$NON-NLS-1$
				tBindingData);

		YRCStyledTextBindingData tBindingData1 = new YRCStyledTextBindingData();
		tBindingData1
				.setSourceBinding("Results:Item/PrimaryInformation/@Description"); //$NON-NLS-1$
		tBindingData1.setName("txtDescription"); //$NON-NLS-1$
		txtDescription.setData("YRCStyledTextBindingDefination", tBindingData1); //$NON-NLS-1$

		YRCLabelBindingData lbBindingData = new YRCLabelBindingData();
		lbBindingData.setSourceBinding("Results:Item/ComputedPrice/@UnitPrice"); //$NON-NLS-1$
		// Both price labels take their currency from the item's Currency attribute, so the amount
		// is shown with the item's own currency rather than a fixed one.
		lbBindingData.setCurrencyXPath("Results:Item/@Currency"); //$NON-NLS-1$
		lbBindingData.setDynamic(true);
		lbBindingData.setName("labelUnitPrice"); //$NON-NLS-1$
		labelUnitPrice.setData("YRCLabelBindingDefinition", lbBindingData); //$NON-NLS-1$

		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("Results:Item/ComputedPrice/@ListPrice"); //$NON-NLS-1$
		labelBindingData.setCurrencyXPath("Results:Item/@Currency"); //$NON-NLS-1$
		labelBindingData.setName("labelListPrice"); //$NON-NLS-1$
		labelListPrice.setData("YRCLabelBindingDefinition", labelBindingData); //$NON-NLS-1$

		YRCLabelBindingData pricingBindingData = new YRCLabelBindingData();
		pricingBindingData.setSourceBinding("Results:Item/@PricingDate"); //$NON-NLS-1$
		// Declaring the DATE data type makes the pricing date a date value rather than raw
		// attribute text; the label itself stays excluded until something includes it.
		pricingBindingData.setDataType("DATE"); //$NON-NLS-1$
		pricingBindingData.setName("lblPricingDate"); //$NON-NLS-1$
		lblPricingDate.setData("YRCLabelBindingDefinition", pricingBindingData); //$NON-NLS-1$

		YRCLabelBindingData lb = new YRCLabelBindingData();
		lb.setSourceBinding("Results:Item/@ItemID"); //$NON-NLS-1$
		lb.setName("lblItem"); //$NON-NLS-1$
		lblItem.setData("YRCLabelBindingDefinition", lb); //$NON-NLS-1$
		// The picture label is bound to the item ID and then passed to YCDTableImageProvider with
		// the image key and size argument shown.
		YCDTableImageProvider.handleLabelBindings(lblItem, "IMAGE_BIG", 180); //$NON-NLS-1$

		YRCLinkBindingData lnkBindingData = new YRCLinkBindingData();
		lnkBindingData.setActionHandlerEnabled(true);
		lnkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDShowStyleSizePopup"); //$NON-NLS-1$
		lnkBindingData.setName("lnkStyleSize"); //$NON-NLS-1$
		lnkStyleSizePopup.setData("YRCLinkBindingDefination", lnkBindingData); //$NON-NLS-1$

		// lblUom and labelUom exist only when the unit-of-measure rule is not "H", so without this
		// check the "H" case would fail here with a NullPointerException.
		if (!YRCPlatformUI.isVoid(lblUom)) {
			YRCLabelBindingData lb1 = new YRCLabelBindingData();
			lb1.setSourceBinding("Results:Item/@UnitOfMeasure"); //$NON-NLS-1$
			lb1.setDynamic(true);
			lb1.setName("lblUom"); //$NON-NLS-1$
			lblUom.setData("YRCLabelBindingDefinition", lb1); //$NON-NLS-1$
			labelUom.setData("name", "labelUom"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		tBindingData = new YRCTextBindingData();
		// The extended description text area reads PrimaryInformation/@ExtendedDescription; it is
		// read-only, so the binding is display-only.
		tBindingData.setSourceBinding("Results:Item/PrimaryInformation/@ExtendedDescription"); //$NON-NLS-1$
		tBindingData.setName("textAreaExtendedDescription"); //$NON-NLS-1$
		textAreaExtendedDescription.setData("YRCTextBindingDefination", //$NON-NLS-1$
				tBindingData);
		YRCLabelBindingData lblBrandBindingData = new YRCLabelBindingData();
		lblBrandBindingData
				.setSourceBinding("Results:Item/PrimaryInformation/@ManufacturerName"); //$NON-NLS-1$
		lblBrandBindingData.setName("labelBrand"); //$NON-NLS-1$
		labelBrand.setData("YRCLabelBindingDefinition", lblBrandBindingData); //$NON-NLS-1$

		// The variable is reused for a second, separate binding object, here for the manufacturer
		// item number.
		lblBrandBindingData = new YRCLabelBindingData();
		lblBrandBindingData
				.setSourceBinding("Results:Item/PrimaryInformation/@ManufacturerItem"); //$NON-NLS-1$
		lblBrandBindingData.setName("labelManufactItem"); //$NON-NLS-1$
		labelManufactItem.setData("YRCLabelBindingDefinition", //$NON-NLS-1$
				lblBrandBindingData);
		// More Details is bound to the YCDItemMoreDetails action; showMoreDetails offers the same
		// step to callers through the behavior.
		YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
		buttonBindingData1.setName("buttonMoreDetails"); //$NON-NLS-1$
		buttonBindingData1
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemMoreDetails"); //$NON-NLS-1$
		buttonBindingData1.setActionHandlerEnabled(true);
		buttonMoreDetails.setData("YRCButtonBindingDefination", //$NON-NLS-1$
				buttonBindingData1);
		// The Close button (text key Btn_Close) is bound to the YCDItemBack action.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemBack"); //$NON-NLS-1$
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonBackToSearch"); //$NON-NLS-1$
		buttonBackToSearch.setData("YRCButtonBindingDefination", //$NON-NLS-1$
				buttonBindingData);

		// Only the add-to-quote binding is set here; the create-order and add-to-order bindings
		// were already attached in createComposite72.
		this.setBindingForbuttonAddToQuote();

		// Promotions table: two columns, short then long description, matching the two
		// TableColumns created in createTable1, with rows taken from each Promotion under
		// PromotionList.
		YRCTableBindingData bindingData5 = new YRCTableBindingData();
		YRCTblClmBindingData[] clm5 = new YRCTblClmBindingData[2];

		clm5[0] = new YRCTblClmBindingData();
		clm5[0].setAttributeBinding("ShortDescription"); //$NON-NLS-1$
		clm5[0].setColumnBinding("Short_Description"); //$NON-NLS-1$
		clm5[0].setName("tableColumnShortDescription"); //$NON-NLS-1$
		clm5[0].setSortReqd(true);
		// Both columns request link rendering, but the link provider below only acts on column 0.
		clm5[0].setLinkReqd(true);
		clm5[0].setFilterReqd(true);

		clm5[1] = new YRCTblClmBindingData();
		clm5[1].setAttributeBinding("LongDescription"); //$NON-NLS-1$
		clm5[1].setColumnBinding("Long_Description"); //$NON-NLS-1$
		clm5[1].setName("tableColumnShortDescription"); //$NON-NLS-1$
		clm5[1].setSortReqd(true);
		clm5[1].setLinkReqd(true);
		clm5[1].setFilterReqd(true);

		// For column 0 with a non-empty URL attribute the cell is styled "TableLink" and clicking
		// opens the URL with the desktop's default program; for any other column, or an empty URL,
		// the theme is null and clicks do nothing. Example: a promotion with URL set shows a link
		// in its short description only.
		bindingData5.setLinkProvider(new IYRCTableLinkProvider() {
			public void linkSelected(Object element, int columnIndex) {
				if (columnIndex == 0) {
					String url = ((Element) element).getAttribute("URL"); //$NON-NLS-1$
					if (!YRCPlatformUI.isVoid(url)) {
						Program.launch(url);
					}
				}
			}

			public String getLinkTheme(Object element, int columnIndex) {
				String url = ((Element) element).getAttribute("URL"); //$NON-NLS-1$
				if (columnIndex == 0
						&& (!YRCPlatformUI.isVoid(url))) {
					return "TableLink"; //$NON-NLS-1$
				} else {
					return null;
				}
			}
		});

		bindingData5.setSortRequired(true);
		bindingData5.setSourceBinding("Promotions:PromotionList/Promotion"); //$NON-NLS-1$
		bindingData5.setName("tblPromotions"); //$NON-NLS-1$
		bindingData5.setTblClmBindings(clm5);
		tblPromotions.setData("YRCTableBindingDefination", bindingData5); //$NON-NLS-1$

		// The product web page link is bound to the YCDItemURLAction; hideItemUrlLink also enables
		// or disables that action id directly.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkItem"); //$NON-NLS-1$
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemURLAction"); //$NON-NLS-1$
		lnkItem.setData("YRCLinkBindingDefination", //$NON-NLS-1$
				linkBindingData);

		// setting name for all controls
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlPrimaryDetails.setData("name", "pnlPrimaryDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlDetails.setData("name", "pnlDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		txtItemID.setData("name", "txtItemID"); //$NON-NLS-1$ //$NON-NLS-2$
		lblBrand.setData("name", "lblBrand"); //$NON-NLS-1$ //$NON-NLS-2$
		labelBrand.setData("name", "labelBrand"); //$NON-NLS-1$ //$NON-NLS-2$
		lblManufactItem.setData("name", "lblManufactItem"); //$NON-NLS-1$ //$NON-NLS-2$
		labelManufactItem.setData("name", "labelManufactItem"); //$NON-NLS-1$ //$NON-NLS-2$
		textAreaExtendedDescription.setData("name", "textAreaExtendedDescription"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlPicture.setData("name", "pnlPicture"); //$NON-NLS-1$ //$NON-NLS-2$
		lblItem.setData("name", "label"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlAvailability.setData("name", "pnlAvailability"); //$NON-NLS-1$ //$NON-NLS-2$
		compositeAvailability.setData("name", "compositeAvailability"); //$NON-NLS-1$ //$NON-NLS-2$
		compositePromotions.setData("name", "compositePromotions"); //$NON-NLS-1$ //$NON-NLS-2$
		compositeButtons.setData("name", "compositeButtons"); //$NON-NLS-1$ //$NON-NLS-2$
		Scomposite4.setData("name", "Scomposite4"); //$NON-NLS-1$ //$NON-NLS-2$
		tblPromotions.setData("name", "tblPromotions"); //$NON-NLS-1$ //$NON-NLS-2$
		compositeAvailability.setData("name", "compositeAvailability"); //$NON-NLS-1$ //$NON-NLS-2$
		compositePrice.setData("name", "compositePrice"); //$NON-NLS-1$ //$NON-NLS-2$
		compositePrimaryDetails.setData("name", "compositePrimaryDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		compositeTablePromotions.setData("name", "compositeTablePromotions"); //$NON-NLS-1$//$NON-NLS-2$
		compositeBasicAttributes.setData("name", "compositeBasicAttributes"); //$NON-NLS-1$//$NON-NLS-2$
		labelAvlForPickUp.setData("name", "labelAvlForPickUp"); //$NON-NLS-1$ //$NON-NLS-2$
		labelStorePickUp.setData("name", "labelStorePickUp"); //$NON-NLS-1$ //$NON-NLS-2$
		lblAvlForShipping.setData("name", "lblAvlForShipping");
		labelStoreShipping.setData("name", "labelStoreShipping");
		lblAvlForDelivery.setData("name", "lblAvlForDelivery");
		labelStoreDelivery.setData("name", "labelStoreDelivery");

		// The bundle, configured and pre-configured label pairs are given names only; they have no
		// binding here, and their values are reached through getLabelBundle, getLabelConfigItem
		// and getLabelPreConfigItem.
		lblIsBundleParent.setData("name", "lblIsBundleParent");
		labelBundleParent.setData("name", "labelBundleParent");

		lblIsConfigItem.setData("name", "lblIsConfigItem");
		labelIsConfigItem.setData("name", "labelIsConfigItem");

		lblIsPreConfigItem.setData("name", "lblIsPreConfigItem");
		labelIsPreConfigItem.setData("name", "labelIsPreConfigItem");

	}

	/**
	 * Builds the whole widget tree through createRootPanel; FillLayout makes pnlRoot, the page's
	 * only direct child, fill the page, and 647 by 475 is only the starting size before any parent
	 * layout resizes it.
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(647, 475));
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// Zero margins and 2 pixels of vertical spacing between the scrolled details area and the
		// availability row below it.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		// The root starts hidden; this class never shows it, so it stays invisible until other
		// code does, and isVisible on any descendant returns false until then.
		pnlRoot.setVisible(false);
		// Creation order decides placement in the one-column grid: the scrolled details area
		// first, the availability row second.
		this.createScrolledComposite();
		this.createComposite7();
	}

	/**
	 * This method initializes Scomposite4
	 * 
	 */
	private void createScrolledComposite() {
		GridData gridData45 = new GridData();
		gridData45.horizontalAlignment = GridData.FILL;
		gridData45.grabExcessHorizontalSpace = true;
		gridData45.grabExcessVerticalSpace = true;
		gridData45.verticalAlignment = GridData.FILL;
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.makeColumnsEqualWidth = false;
		gridLayout9.numColumns = 1;
		Scomposite4 = new ScrolledComposite(this.getRootPanel(), SWT.V_SCROLL);
		Scomposite4.setLayout(gridLayout9);
		Scomposite4.setLayoutData(gridData45);
		YCDScreenPanelUtils.addPanelBorder(Scomposite4);
		// pnlPrimaryDetails must be created, with Scomposite4 as parent, before setContent can
		// point at it.
		this.createComposite();
		Scomposite4.setContent(pnlPrimaryDetails);
		// Expanding both ways stretches the content to the viewport; the scroll bar only becomes
		// active because adjustScreen sets a minimum size.
		Scomposite4.setExpandHorizontal(true);
		Scomposite4.setExpandVertical(true);
	}

	/**
	 * This method initializes pnlPrimaryDetails
	 * 
	 */
	private void createComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		pnlPrimaryDetails = new Composite(Scomposite4, SWT.NONE);
		pnlPrimaryDetails.setLayoutData(gridData);
		this.createComposite2();
		// Setting the layout after the children are created still works, since GridLayout reads
		// the children and their GridData only when layout runs.
		pnlPrimaryDetails.setLayout(gridLayout);
		this.createComposite3();
	}

	/**
	 * This method initializes pnlDetails
	 * 
	 */
	private void createComposite2() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginWidth = 5;
		gridLayout1.horizontalSpacing = 2;
		gridLayout1.verticalSpacing = 2;
		gridLayout1.marginHeight = 0;
		gridLayout1.makeColumnsEqualWidth = false;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalSpan = 2;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.FILL;
		pnlDetails = new Composite(pnlPrimaryDetails, SWT.NONE);
		pnlDetails.setLayoutData(gridData1);
		pnlDetails.setLayout(gridLayout1);
		
		this.createComposite22();
		// Include composite to display Item description
		this.createCompositeDescription();

		GridData gridData9 = new GridData();
		gridData9.verticalAlignment = GridData.FILL;
		gridData9.grabExcessVerticalSpace = false;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.horizontalIndent = 0;
		// Fixed 80-pixel height and 300-pixel width hints keep long extended descriptions inside
		// the field's own vertical scroll bar instead of growing the page.
		gridData9.heightHint = 80;
		gridData9.horizontalSpan = 2;
		gridData9.widthHint = 300;
		gridData9.horizontalAlignment = GridData.FILL;
		textAreaExtendedDescription = new Text(pnlDetails, SWT.READ_ONLY|SWT.MULTI|SWT.WRAP|SWT.BORDER|SWT.V_SCROLL);

		textAreaExtendedDescription.setEditable(false);
		textAreaExtendedDescription.setLayoutData(gridData9);
		this.createCompositeBasicAttributes();
		this.createPnlImportantAttributes();

	}

	/**
	 * This method initializes compositeBasicAttributes
	 * 
	 */
	private void createCompositeBasicAttributes() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 15;
		gridLayout.marginWidth = 8;
		gridLayout.makeColumnsEqualWidth = true;
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		gridData.horizontalAlignment = GridData.FILL;
		compositeBasicAttributes = new Composite(pnlDetails, SWT.NONE);
		compositeBasicAttributes.setLayout(gridLayout);
		compositeBasicAttributes.setData(gridData);

		// When the display rule is "H" both unit-of-measure labels are skipped and stay null;
		// setBindingForComponents checks lblUom for that case.
		if (!YRCPlatformUI.equals("H", sHideUOMRule)) { //$NON-NLS-1$
			GridData gridData40 = new GridData();
			gridData40.verticalAlignment = GridData.BEGINNING;
			gridData40.grabExcessHorizontalSpace = false;
			gridData40.horizontalAlignment = GridData.BEGINNING;
			labelUom = new Label(compositeBasicAttributes, SWT.NONE);
			labelUom.setText("UnitOfMeasure"); //$NON-NLS-1$
			labelUom.setLayoutData(gridData40);
			labelUom.setData("name", "labelUom"); //$NON-NLS-1$ //$NON-NLS-2$

			GridData gridData700 = new GridData();
			gridData700.verticalAlignment = GridData.CENTER;
			gridData700.grabExcessHorizontalSpace = false;
			gridData700.horizontalAlignment = GridData.FILL;
			lblUom = new Label(compositeBasicAttributes, SWT.NONE);
			// Value labels carry the custom type "Text", which sets them apart from the caption
			// labels to their left.
			lblUom.setData("yrc:customType", "Text");
			lblUom.setLayoutData(gridData700);

		}

		GridData lblBrandgridData = new GridData();
		lblBrandgridData.verticalAlignment = GridData.BEGINNING;
		lblBrandgridData.grabExcessHorizontalSpace = false;
		lblBrandgridData.horizontalAlignment = GridData.BEGINNING;
		lblBrand = new Label(compositeBasicAttributes, SWT.NONE);
		lblBrand.setText("Manufacturer_Brand"); //$NON-NLS-1$
		lblBrand.setLayoutData(lblBrandgridData);

		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.verticalAlignment = GridData.CENTER;
		gridData7.grabExcessHorizontalSpace = false;
		labelBrand = new Label(compositeBasicAttributes, SWT.WRAP);
		labelBrand.setData("yrc:customType", "Text"); //$NON-NLS-1$ //$NON-NLS-2$
		labelBrand.setLayoutData(gridData7);

		GridData gridData41 = new GridData();
		gridData41.verticalAlignment = GridData.BEGINNING;
		gridData41.grabExcessHorizontalSpace = false;
		gridData41.horizontalAlignment = GridData.BEGINNING;
		lblManufactItem = new Label(compositeBasicAttributes, SWT.NONE);
		lblManufactItem.setText("Manufacturer_Item"); //$NON-NLS-1$
		lblManufactItem.setLayoutData(gridData41);

		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.verticalAlignment = GridData.CENTER;
		gridData8.grabExcessHorizontalSpace = false;
		labelManufactItem = new Label(compositeBasicAttributes, SWT.WRAP);
		labelManufactItem.setData("yrc:customType", "Text"); //$NON-NLS-1$ //$NON-NLS-2$
		labelManufactItem.setLayoutData(gridData8);

		GridData gridData61 = new GridData();
		gridData61.verticalAlignment = GridData.CENTER;
		gridData61.grabExcessHorizontalSpace = false;
		gridData61.horizontalAlignment = GridData.BEGINNING;
		labelAvlForPickUp = new Label(compositeBasicAttributes, SWT.NONE);
		labelAvlForPickUp.setText("PickupAllowed"); //$NON-NLS-1$
		labelAvlForPickUp.setLayoutData(gridData61);

		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.BEGINNING;
		gridData23.verticalAlignment = GridData.CENTER;
		gridData23.grabExcessHorizontalSpace = false;
		// The second horizontalAlignment assignment overrides BEGINNING, so the pickup value fills
		// its cell; the shipping and delivery value cells repeat the same pattern.
		gridData23.horizontalAlignment = GridData.FILL;
		labelStorePickUp = new Label(compositeBasicAttributes, SWT.NONE);
		labelStorePickUp.setLayoutData(gridData23);
		labelStorePickUp.setData("yrc:customType", "Text");

		GridData gridData71 = new GridData();
		gridData71.verticalAlignment = GridData.CENTER;
		gridData71.grabExcessHorizontalSpace = false;
		gridData71.horizontalAlignment = GridData.BEGINNING;
		lblAvlForShipping = new Label(compositeBasicAttributes, SWT.NONE);
		lblAvlForShipping.setText("ShippingAllowed"); //$NON-NLS-1$
		lblAvlForShipping.setLayoutData(gridData71);

		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.horizontalAlignment = GridData.FILL;
		labelStoreShipping = new Label(compositeBasicAttributes, SWT.NONE);
		labelStoreShipping.setLayoutData(gridData5);
		labelStoreShipping.setData("yrc:customType", "Text");

		GridData gridData72 = new GridData();
		gridData72.verticalAlignment = GridData.CENTER;
		gridData72.grabExcessHorizontalSpace = false;
		gridData72.horizontalAlignment = GridData.BEGINNING;
		lblAvlForDelivery = new Label(compositeBasicAttributes, SWT.NONE);
		lblAvlForDelivery.setText("DeliveryAllowed"); //$NON-NLS-1$
		lblAvlForDelivery.setLayoutData(gridData72);

		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.horizontalAlignment = GridData.FILL;
		// With the flag "N", both delivery cells are excluded from the grid so the row takes no
		// space; the labels are still created, so getLabelDelivery never returns null. gridData72
		// is already attached to lblAvlForDelivery, and changing the same object takes effect
		// because GridLayout reads it at layout time.
		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			gridData72.exclude = true;
			gridData6.exclude = true;
		}
		labelStoreDelivery = new Label(compositeBasicAttributes, SWT.NONE);
		labelStoreDelivery.setLayoutData(gridData6);
		labelStoreDelivery.setData("yrc:customType", "Text");

		GridData gridData82 = new GridData();
		gridData82.verticalAlignment = GridData.CENTER;
		gridData82.grabExcessHorizontalSpace = false;
		gridData82.horizontalAlignment = GridData.BEGINNING;
		lblIsBundleParent = new Label(compositeBasicAttributes, SWT.NONE);
		lblIsBundleParent.setText("IsBundleParent"); //$NON-NLS-1$ 
		lblIsBundleParent.setLayoutData(gridData82);

		GridData gridData81 = new GridData();
		gridData81.verticalAlignment = GridData.CENTER;
		gridData81.grabExcessHorizontalSpace = false;
		gridData81.horizontalAlignment = GridData.FILL;

		labelBundleParent = new Label(compositeBasicAttributes, SWT.NONE);
		labelBundleParent.setLayoutData(gridData81);
		labelBundleParent.setData("yrc:customType", "Text");

		GridData lblIsConfigItemgridData = new GridData();
		lblIsConfigItemgridData.verticalAlignment = GridData.CENTER;
		lblIsConfigItemgridData.grabExcessHorizontalSpace = false;
		lblIsConfigItemgridData.horizontalAlignment = GridData.BEGINNING;
		lblIsConfigItem = new Label(compositeBasicAttributes, SWT.NONE);
		lblIsConfigItem.setText("IsConfigItem"); //$NON-NLS-1$ 
		lblIsConfigItem.setLayoutData(lblIsConfigItemgridData);

		GridData labelIsConfigItemgridData = new GridData();
		labelIsConfigItemgridData.verticalAlignment = GridData.CENTER;
		labelIsConfigItemgridData.grabExcessHorizontalSpace = false;
		labelIsConfigItemgridData.horizontalAlignment = GridData.FILL;

		labelIsConfigItem = new Label(compositeBasicAttributes, SWT.NONE);
		labelIsConfigItem.setLayoutData(labelIsConfigItemgridData);
		labelIsConfigItem.setData("yrc:customType", "Text");

		GridData lblIsPreConfigItemgridData = new GridData();
		lblIsPreConfigItemgridData.verticalAlignment = GridData.CENTER;
		lblIsPreConfigItemgridData.grabExcessHorizontalSpace = false;
		lblIsPreConfigItemgridData.horizontalAlignment = GridData.BEGINNING;
		lblIsPreConfigItem = new Label(compositeBasicAttributes, SWT.NONE);
		lblIsPreConfigItem.setText("IsPreConfigItem"); //$NON-NLS-1$ 
		lblIsPreConfigItem.setLayoutData(lblIsPreConfigItemgridData);

		GridData labelIsPreConfigItemgridData = new GridData();
		labelIsPreConfigItemgridData.verticalAlignment = GridData.CENTER;
		labelIsPreConfigItemgridData.grabExcessHorizontalSpace = false;
		labelIsPreConfigItemgridData.horizontalAlignment = GridData.FILL;
		labelIsPreConfigItem = new Label(compositeBasicAttributes, SWT.NONE);
		labelIsPreConfigItem.setLayoutData(labelIsPreConfigItemgridData);
		labelIsPreConfigItem.setData("yrc:customType", "Text");

	}

	/**
	 * This method initializes pnlPicture
	 * 
	 */
	private void createComposite3() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.widthHint = 200;
		GridLayout gridLayout13 = new GridLayout();
		gridLayout13.marginHeight = 5;
		gridLayout13.numColumns = 1;
		gridLayout13.verticalSpacing = 0;
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.CENTER;
		gridData24.grabExcessHorizontalSpace = false;
		gridData24.grabExcessVerticalSpace = false;
		gridData24.heightHint = SWT.DEFAULT;
		gridData24.verticalSpan = 1;
		gridData24.verticalAlignment = GridData.BEGINNING;
		pnlPicture = new Composite(pnlPrimaryDetails, SWT.NONE);
		pnlPicture.setLayout(gridLayout13);
		pnlPicture.setLayoutData(gridData2);
		lblItem = new Label(pnlPicture, SWT.NONE);
		lblItem.setText(""); //$NON-NLS-1$
		lblItem.setLayoutData(gridData24);
		// new label is added to align the "View Product Web Page"
		// hyperlink

		new Label(pnlPicture, SWT.NONE);

		GridData gridData25 = new GridData();
		gridData25.grabExcessHorizontalSpace = true;
		gridData25.grabExcessVerticalSpace = false;
		gridData25.heightHint = SWT.DEFAULT;
		gridData25.verticalSpan = 1;
		gridData25.verticalAlignment = GridData.BEGINNING;
		gridData25.horizontalAlignment = GridData.CENTER;
		lnkItem = new Link(pnlPicture, SWT.NONE);
		lnkItem.setText("View Product Web Page"); //$NON-NLS-1$
		lnkItem.setLayoutData(gridData25);
		lnkItem.setData("name", "lnkItem");
		// Hidden, excluded and disabled at creation, together with its global action;
		// showItemUrlLink is the only way back.
		hideItemUrlLink(true);

	}

	/**
	 * This method initializes pnlAvailability
	 * 
	 */
	private void createComposite7() {
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.numColumns = 4;
		gridLayout9.marginHeight = 0;
		gridLayout9.verticalSpacing = 0;
		gridLayout9.horizontalSpacing = 2;
		gridLayout9.marginWidth = 0;
		gridLayout9.makeColumnsEqualWidth = false;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = GridData.FILL;
		gridData17.heightHint = 160;
		pnlAvailability = new Composite(this.getRootPanel(), SWT.NONE);
		pnlAvailability.setLayout(gridLayout9);
		pnlAvailability.setLayoutData(gridData17);
		pnlAvailability.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		this.createComposite42();
		this.createComposite5();
		this.createComposite72();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes compositeAvailability
	 * 
	 */
	private void createComposite42() {
		GridLayout gridLayout14 = new GridLayout();
		gridLayout14.numColumns = 3;
		gridLayout14.marginHeight = 0;
		gridLayout14.horizontalSpacing = 0;
		gridLayout14.marginWidth = 0;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = true;
		gridData15.horizontalSpan = 1;
		gridData15.verticalAlignment = GridData.FILL;
		gridData15.horizontalAlignment = GridData.FILL;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.widthHint = 300;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		compositeAvailability = new Composite(pnlAvailability, SWT.NONE);
		compositeAvailability.setLayoutData(gridData15);
		compositeAvailability.setLayout(gridLayout14);
		// Assigned after setLayout but still honoured, because the layout object is read only when
		// a layout pass runs.
		gridLayout14.verticalSpacing = 0;
		// if the application is launched from callcenter application or if
		// configuration parameter set to show callcenter
		// panel in store application, set callcentre pane structure
		if (!this.callCentreMode
				&& !YRCPlatformUI.equals(YCDApplicationContext.getInstance().getShowCallCenterPanelInStore(), "Y")) {
			this.storesPane = new YCDStoresItemAvailability(compositeAvailability, SWT.NONE, inputObject);
			this.storesPane.setLayoutData(gridData4);
		} else {
			this.callCentrePane = new YCDCallCentreItemAvailability(compositeAvailability, SWT.NONE, inputObject);
			this.callCentrePane.setLayoutData(gridData4);
		}

	}

	/**
	 * This method initializes compositePromotions
	 * 
	 */
	private void createComposite5() {
		compositePromotions = new Composite(pnlAvailability, SWT.NONE);
		compositePromotions.setBackgroundMode(SWT.INHERIT_NONE);
		compositePromotions.setData("name", "compositePromotions"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlBuyerOrganizationHolderlayoutData = new GridData();
		pnlBuyerOrganizationHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlBuyerOrganizationHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlBuyerOrganizationHolderlayoutData.grabExcessHorizontalSpace = true;
		compositePromotions.setLayoutData(pnlBuyerOrganizationHolderlayoutData);

		GridLayout pnlBuyerOrganizationHolderlayout = new GridLayout(1, false);
		pnlBuyerOrganizationHolderlayout.horizontalSpacing = 1;
		pnlBuyerOrganizationHolderlayout.verticalSpacing = 1;
		pnlBuyerOrganizationHolderlayout.marginHeight = 1;
		pnlBuyerOrganizationHolderlayout.marginWidth = 1;
		compositePromotions.setLayout(pnlBuyerOrganizationHolderlayout);
		compositePromotions.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				YCDScreenPanelUtils.paintControl(e);
			}
		});
		this.createcompositePromotionTitle();
		this.createComposite33();
	}

	/**
	 * Title strip above the promotions table, holding the "Promotions" caption label in a
	 * one-column grid with 2-pixel margins.
	 */
	private void createcompositePromotionTitle() {
		compositePromotionTitle = new Composite(compositePromotions, SWT.NONE);
		compositePromotionTitle.setBackgroundMode(SWT.INHERIT_NONE);
		compositePromotionTitle.setData("name", "compositePromotionTitle"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData compositePromotionTitlelayoutData = new GridData();
		compositePromotionTitlelayoutData.horizontalAlignment = GridData.FILL;
		compositePromotionTitlelayoutData.verticalAlignment = GridData.FILL;
		compositePromotionTitlelayoutData.grabExcessHorizontalSpace = true;
		compositePromotionTitle.setLayoutData(compositePromotionTitlelayoutData);

		GridLayout compositePromotionTitlelayout = new GridLayout(1, false);
		compositePromotionTitlelayout.horizontalSpacing = 2;
		compositePromotionTitlelayout.verticalSpacing = 2;
		compositePromotionTitlelayout.marginHeight = 2;
		compositePromotionTitlelayout.marginWidth = 2;
		compositePromotionTitle.setLayout(compositePromotionTitlelayout);

		labelPromotion = new Label(compositePromotionTitle, SWT.LEFT);
		GridData labelPromotionlayoutData = new GridData();
		labelPromotionlayoutData.verticalAlignment = SWT.CENTER;
		labelPromotion.setLayoutData(labelPromotionlayoutData);
		labelPromotion.setText("Promotions"); //$NON-NLS-1$
		labelPromotion.setData("name", "labelPromotion");
	}

	/**
	 * This method initializes compositeButtons
	 * 
	 */
	private void createComposite72() {
		GridLayout gridLayout16 = new GridLayout();
		gridLayout16.marginWidth = 0;
		gridLayout16.marginHeight = 0;
		GridData gridData37 = new GridData();
		gridData37.horizontalAlignment = GridData.FILL;
		gridData37.grabExcessHorizontalSpace = false;
		gridData37.grabExcessVerticalSpace = false;
		gridData37.verticalAlignment = GridData.FILL;
		compositeButtons = new Composite(pnlAvailability, SWT.NONE);
		compositeButtons.setLayoutData(gridData37);
		compositeButtons.setLayout(gridLayout16);
		compositeButtons.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData gridData42 = new GridData();
		gridData42.horizontalAlignment = GridData.FILL;
		gridData42.grabExcessHorizontalSpace = true;
		gridData42.heightHint = 25;
		gridData42.verticalAlignment = GridData.FILL;
		buttonMoreDetails = new Button(compositeButtons, SWT.NONE);
		buttonMoreDetails.setText("More_Details"); //$NON-NLS-1$
		buttonMoreDetails.setLayoutData(gridData42);
		buttonMoreDetails.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$

		GridData gridData34 = new GridData();
		gridData34.heightHint = 25;
		gridData34.horizontalAlignment = GridData.FILL;
		gridData34.verticalAlignment = GridData.FILL;

		buttonCreateOrder = new Button(compositeButtons, SWT.NONE);
		buttonCreateOrder.setText("BUTTON_Create_Order"); //$NON-NLS-1$
		buttonCreateOrder.setLayoutData(gridData34);
		// excludeField finds the GridData already set on the button and clears its exclude flag
		// while making the button visible.
		excludeField(buttonCreateOrder, false);
		buttonCreateOrder.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		this.setBindingForbuttonCreateOrder();

		GridData gridData35 = new GridData();
		gridData35.heightHint = 25;
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.verticalAlignment = GridData.FILL;

		buttonAddToOrder = new Button(compositeButtons, SWT.NONE);
		buttonAddToOrder.setText("Add_to_Order"); //$NON-NLS-1$
		buttonAddToOrder.setLayoutData(gridData35);
		excludeField(buttonAddToOrder, false);
		buttonAddToOrder.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		this.setBindingForbuttonAddToOrder();
		GridData gridDatabuttonAddToQuote = new GridData();
		gridDatabuttonAddToQuote.heightHint = 25;
		gridDatabuttonAddToQuote.horizontalAlignment = GridData.FILL;
		gridDatabuttonAddToQuote.verticalAlignment = GridData.FILL;
		buttonAddToQuote = new Button(compositeButtons, SWT.NONE);
		buttonAddToQuote.setText("Add_To_Quote"); //$NON-NLS-1$
		buttonAddToQuote.setLayoutData(gridDatabuttonAddToQuote);
		excludeField(buttonAddToQuote, false);
		buttonAddToQuote.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$

		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.heightHint = 25;
		gridData12.verticalAlignment = GridData.FILL;
		buttonBackToSearch = new Button(compositeButtons, SWT.NONE);
		buttonBackToSearch.setText("Btn_Close"); //$NON-NLS-1$
		buttonBackToSearch.setLayoutData(gridData12);
		buttonBackToSearch.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Only delegates to the behavior's item-association request; nothing in the page changes here.
	 */
	public void showMoreDetails() {
		myBehavior.getInputforItemAssociations();

	}

	/**
	 * This method initializes table
	 * 
	 */
	private void createTable1() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		tblPromotions = new Table(compositeTablePromotions, SWT.FULL_SELECTION);
		tblPromotions.setHeaderVisible(true);
		tblPromotions.setLayoutData(gridData3);
		tblPromotions.setLinesVisible(false);
		TableColumn tableColumnShortDescription = new TableColumn(
				tblPromotions, SWT.NONE);
		tableColumnShortDescription.setWidth(127);
		TableColumn tableColumnLongDescription = new TableColumn(tblPromotions,
				SWT.NONE);
		tableColumnLongDescription.setWidth(200);
	}

	/**
	 * This method initializes compositePrice
	 * 
	 */
	private void createComposite1() {
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.END;
		gridData21.grabExcessVerticalSpace = false;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.verticalAlignment = GridData.BEGINNING;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.grabExcessVerticalSpace = true;
		gridData18.verticalAlignment = GridData.FILL;

		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.makeColumnsEqualWidth = false;
		compositePrice = new Composite(compositePrimaryDetails, SWT.NONE);
		compositePrice.setLayout(gridLayout3);
		compositePrice.setLayoutData(gridData21);
		GridData gridData44 = new GridData();
		gridData44.horizontalAlignment = GridData.FILL;
		gridData44.grabExcessHorizontalSpace = false;
		gridData44.verticalAlignment = GridData.CENTER;
		lblUnitPrice = new Label(compositePrice, SWT.NONE);
		lblUnitPrice.setText("Unit_Price"); //$NON-NLS-1$
		lblUnitPrice.setData("name", "lblUnitPrice"); //$NON-NLS-1$ //$NON-NLS-2$
		lblUnitPrice.setData("yrc:customType", "BoldText"); //$NON-NLS-1$ //$NON-NLS-2$
		labelUnitPrice = new Label(compositePrice, SWT.NONE);
		labelUnitPrice.setLayoutData(gridData44);
		labelUnitPrice.setData("yrc:customType", "BoldText"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData lblAllPricesShownForGridData = new GridData();
		lblAllPricesShownForGridData.horizontalAlignment = GridData.FILL;
		lblAllPricesShownForGridData.grabExcessHorizontalSpace = false;
		lblAllPricesShownForGridData.grabExcessVerticalSpace = false;
		lblAllPricesShownForGridData.verticalAlignment = GridData.FILL;
		// Exclusion is set in the GridData and then again through excludeField, which also hides
		// the label; both steps are needed so the label is neither drawn nor given space.
		lblAllPricesShownForGridData.exclude = true;
		lblAllPricesShownFor = new Label(compositePrice, SWT.NONE);
		lblAllPricesShownFor.setText("All_Prices_Shown_For"); //$NON-NLS-1$
		lblAllPricesShownFor.setData("name", "lblAllPricesShownFor"); //$NON-NLS-1$ //$NON-NLS-2$
		lblAllPricesShownFor.setData("yrc:customType", "GreyMessage"); //$NON-NLS-1$ //$NON-NLS-2$
		lblAllPricesShownFor.setLayoutData(lblAllPricesShownForGridData);
		excludeField(lblAllPricesShownFor, true);
		GridData lblPricingDateGridData = new GridData();
		lblPricingDateGridData.horizontalAlignment = GridData.FILL;
		lblPricingDateGridData.grabExcessHorizontalSpace = true;
		lblPricingDateGridData.grabExcessVerticalSpace = true;
		lblPricingDateGridData.verticalAlignment = GridData.FILL;
		lblPricingDateGridData.exclude = true;
		lblPricingDate = new Label(compositePrice, SWT.NONE);
		lblPricingDate.setData("name", "lblPricingDate"); //$NON-NLS-1$ //$NON-NLS-2$
		lblPricingDate.setData("yrc:customType", "GreyMessage"); //$NON-NLS-1$ //$NON-NLS-2$
		lblPricingDate.setLayoutData(lblPricingDateGridData);
		excludeField(lblPricingDate, true);
		lblListPrice = new Label(compositePrice, SWT.NONE);
		lblListPrice.setText("List_Price"); //$NON-NLS-1$
		lblListPrice.setData("name", "lblListPrice"); //$NON-NLS-1$ //$NON-NLS-2$
		lblListPrice.setData("yrc:customType", "BoldLightGreyForeGround"); //$NON-NLS-1$ //$NON-NLS-2$
		labelListPrice = new Label(compositePrice, SWT.NONE);
		labelListPrice.setLayoutData(gridData18);
		labelListPrice.setData("yrc:customType", "BoldLightGreyForeGround"); //$NON-NLS-1$ //$NON-NLS-2$

	}

	/*
	 * Item ID, prices and the style size popup link
	 */
	private void createComposite22() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.marginWidth = 0;
		GridData gridData19 = new GridData();
		gridData19.grabExcessHorizontalSpace = true;
        gridData19.verticalAlignment=GridData.FILL;
		gridData19.horizontalSpan = 2;
		gridData19.verticalSpan = 2;
		gridData19.horizontalAlignment = GridData.FILL;
		compositePrimaryDetails = new Composite(pnlDetails, SWT.NONE);
		compositePrimaryDetails.setLayoutData(gridData19);
		compositePrimaryDetails.setLayout(gridLayout4);

		GridData gridData5 = new GridData();
		gridData5.verticalAlignment = GridData.BEGINNING;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalIndent = 0;
		gridData5.widthHint = SWT.DEFAULT;
		gridData5.horizontalAlignment = GridData.FILL;
		// Single-line and non-editable; it still gets a Text binding with a target path, unlike
		// the labels around it.
		txtItemID = new Text(compositePrimaryDetails, SWT.SINGLE);

		txtItemID.setEditable(false);
		txtItemID.setLayoutData(gridData5);
		txtItemID.setData("yrc:customType", "BigBoldTextBlackOnWhiteItem1");

		this.createComposite1();

		
		GridData gridData83 = new GridData();
		gridData83.horizontalIndent = 3;
		gridData83.horizontalSpan = 2;
		gridData83.verticalAlignment = GridData.CENTER;
		gridData83.grabExcessHorizontalSpace = false;
		gridData83.horizontalAlignment = GridData.END;
		lnkStyleSizePopup = new Link(compositePrimaryDetails, SWT.NONE);
		lnkStyleSizePopup.setText("View_Other_Styles"); //$NON-NLS-1$
		lnkStyleSizePopup.setLayoutData(gridData83);
		excludeField(lnkStyleSizePopup, true);
		lnkStyleSizePopup.setData("name", "styleSizePopupLink");
		gridData83.exclude = true;
	}
	
	/**
	 * This method initializes compositeTablePromotions
	 * 
	 */
	private void createComposite33() {
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.grabExcessVerticalSpace = true;
		gridData20.verticalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 0;
		gridLayout5.verticalSpacing = 0;
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginHeight = 0;
		compositeTablePromotions = new Composite(compositePromotions, SWT.NONE);

		this.createTable1();
		compositeTablePromotions.setLayoutData(gridData20);
		compositeTablePromotions.setLayout(gridLayout5);
	}

	public void setWizBehavior(YCDItemDetailsWizardBehavior behavior) {
	}

	/**
	 * Returns the mode fixed in the constructor: true when no store was present at construction.
	 */
	public boolean isCallCentreMode() {
		return this.callCentreMode;
	}

	/**
	 * Creates an order for the item when the create order button is visible
	 * and enabled.
	 */
	public void createOrderForItem() {
		Control ctrl = myBehavior.getControl("buttonCreateOrder");
		if (ctrl.isVisible() && ctrl.isEnabled()) {
			myBehavior.createOrder();
		}
	}

	/**
	 * @return the call centre availability pane
	 */
	public YCDCallCentreItemAvailability getCallCentreItemAvailability() {
		return callCentrePane;
	}

	/**
	 * Creates a label and a text box to display the value of
	 * ItemAttribute(Attribname) present in YCDItemAttrsCache indexed by
	 * i.
	 * 
	 * @param i
	 *            - the index of the ItemAttrs element from where to get the
	 *            Attribute value.
	 */
	public void createControlsForSpecificAttrs(int i) {
		GridData gridData = new GridData();
		Label lblRandomAttr = new Label(pnlImportantAttributes, SWT.NONE);
		Text txtAttrValue = new Text(pnlImportantAttributes, SWT.NONE);
		gridData.horizontalIndent = 5;
		lblRandomAttr.setLayoutData(gridData);

		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData
				.setSourceBinding("ItemAttrs"
						+ i + ":ItemAttribute/@ItemAttributeDescription"); //$NON-NLS-1$
		labelBindingData.setName("lblRandomAttr"); //$NON-NLS-1$
		lblRandomAttr.setData("YRCLabelBindingDefinition", //$NON-NLS-1$
				labelBindingData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ItemAttrs"
				+ i + ":ItemAttribute/@Value"); //$NON-NLS-1$
		textBindingData.setName("txtAttrValue"); //$NON-NLS-1$
		txtAttrValue.setData("YRCTextBindingDefination", //$NON-NLS-1$
				textBindingData);

	}

	/**
	 * This method initializes pnlImportantAttributes
	 * 
	 */
	private void createPnlImportantAttributes() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.horizontalSpacing = 0;
		GridData gridData11 = new GridData();
		gridData11.verticalAlignment = GridData.FILL;
		gridData11.verticalSpan = 3;
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.horizontalIndent = 15;
		pnlImportantAttributes = new Composite(pnlDetails, SWT.NONE);
		pnlImportantAttributes.setLayoutData(gridData11);
		this.createPnlImportantAttributesHeader();
		this.createTableKeyAttributes();
		pnlImportantAttributes.setLayout(gridLayout2);
	}

	/**
	 * Header strip for the important attributes panel; both the strip and its heading label get
	 * the PanelHeader custom type and the PanelHeaderImage background, so the label blends into
	 * the strip.
	 */
	private void createPnlImportantAttributesHeader() {
		GridData gridData51 = new GridData();
		gridData51.horizontalIndent = 7;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 1;
		gridLayout4.verticalSpacing = 1;
		gridLayout4.marginWidth = 2;
		gridLayout4.marginHeight = 2;
		gridLayout4.horizontalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;

		GridData tempGridData12 = new GridData();
		tempGridData12.horizontalAlignment = GridData.END;
		tempGridData12.grabExcessHorizontalSpace = true;

		pnlImportantNotesHeader = new Composite(pnlImportantAttributes, SWT.NONE);
		pnlImportantNotesHeader.setLayoutData(gridData);
		pnlImportantNotesHeader.setLayout(gridLayout4);

		pnlImportantNotesHeader.setData("yrc:customType", "PanelHeader");
		pnlImportantNotesHeader.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		
		lblHeading = new Label(pnlImportantNotesHeader, SWT.NONE);
		lblHeading.setText("ItemInquiry_ImportantAttributes"); //$NON-NLS-1$
		lblHeading.setData("yrc:customType", "PanelHeader");
		lblHeading.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblHeading.setLayoutData(gridData51);
		lblHeading.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
		lblHeading.setData("name", "lblHeading"); //$NON-NLS-1$ //$NON-NLS-2$

		pnlImportantNotesHeader.setData("name", "pnlImportantNotesHeader"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlImportantAttributes.setData("name", "pnlImportantAttributes"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return the pnlImportantAttributes
	 */
	public Composite getPnlImportantAttributes() {
		return pnlImportantAttributes;
	}

	/**
	 * This method creates the table tableKeyAttributes
	 * 
	 */
	private void createTableKeyAttributes() {
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.grabExcessVerticalSpace = true;
		gridData22.verticalAlignment = GridData.FILL;
		tableKeyAttributes = new Table(getPnlImportantAttributes(), SWT.FULL_SELECTION);
		tableKeyAttributes.setHeaderVisible(true);
		tableKeyAttributes.setLayoutData(gridData22);
		tableKeyAttributes.setLinesVisible(false);

		TableColumn tableColumnAttributeValue = new TableColumn(tableKeyAttributes, SWT.NONE);
		tableColumnAttributeValue.setWidth(140);
		TableColumn tableColumnAttributeDescription = new TableColumn(tableKeyAttributes, SWT.NONE);
		tableColumnAttributeDescription.setWidth(140);

		tableKeyAttributes.setData("name", "tableKeyAttributes");
		this.setBindingForAttributesTable();

	}

	public YCDStoresItemAvailability getStoresPane() {
		return storesPane;
	}

	public YCDCallCentreItemAvailability getCallCenterPane() {
		return callCentrePane;
	}

	/**
	 * Same calculation as adjustScreen, exposed so callers can refresh the scroll minimum after
	 * content changes the preferred size of the details area.
	 */
	public void setScrolledCompositeSize() {
		Scomposite4.setMinSize(pnlPrimaryDetails.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
	}

	public Label getLabelPickUp() {
		return labelStorePickUp;
	}

	public Label getLabelShipping() {
		return labelStoreShipping;
	}

	public Label getLabelDelivery() {
		return labelStoreDelivery;
	}

	/**
	 * Shows or hides the "more stores" link on whichever availability pane exists, using the same
	 * test as createComposite42. Callers must pass the mode returned by isCallCentreMode, and the
	 * context flag must be unchanged, or the method would reach the pane that was never created.
	 */
	public void setMoreStoresVisible(boolean value, boolean callCenterMode) {
		if (!callCenterMode
				&& !YRCPlatformUI.equals(YCDApplicationContext.getInstance().getShowCallCenterPanelInStore(), "Y")) {
			myBehavior.hideOrShowControl(storesPane.getViewStores(), value);
		} else {
			myBehavior.hideOrShowControl(callCentrePane.getLinkStores(), value);
		}
	}

	/**
	 * The argument means "hide", so it is inverted before reaching hideOrShowControl; true hides
	 * both the pickup caption and its value.
	 */
	public void hidePickupFields(boolean value) {
		myBehavior.hideOrShowControl(labelAvlForPickUp, !value);
		myBehavior.hideOrShowControl(labelStorePickUp, !value);
	}

	/**
	 * true hides the whole important attributes panel; false shows it again.
	 */
	public void hideImportantAttributes(boolean value) {
		myBehavior.hideOrShowControl(pnlImportantAttributes, !value);
	}

	/**
	 * @return the labelBundleParent
	 */
	public Label getLabelBundle() {
		return labelBundleParent;
	}

	/**
	 * @return the labelIsConfigItem
	 */
	public Label getLabelConfigItem() {
		return labelIsConfigItem;
	}

	/**
	 * @return the labelIsPreConfigItem
	 */
	public Label getLabelPreConfigItem() {
		return labelIsPreConfigItem;
	}

	/**
	 * This method will display the Link for Style size popup. If the key is Y,
	 * the link text shows the key binding and the availability panel is
	 * disabled.
	 * 
	 * @param key
	 */

	public void showLnkStyleSizePopup(String key) {

		myBehavior.hideOrShowControl(lnkStyleSizePopup, true);

		lnkStyleSizePopup.getParent().getParent().layout(true, true);
		if ("Y".equals(key)) { //$NON-NLS-1$
			String keyBinding = YRCPlatformUI
					.getKey("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDShowStyleSizePopup",
							"com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");

			String str = YRCPlatformUI.getFormattedString(
					"Key_Display_Format_For_Link_Text",
					new String[] { YRCPlatformUI.getString("View_Style"),
							keyBinding });
			lnkStyleSizePopup.setText("<a>" + str + "</a>");
			lnkStyleSizePopup.setToolTipText(str);
			compositeAvailability.setEnabled(false);
		}

	}

	/**
	 * Returns true if the Add to Order button is shown
	 */
	protected boolean isAddingToOrderEnabled() {
		return this.buttonAddToOrder.isVisible();
	}

	/**
	 * Three-column grid holding the item description as a StyledText spanning two columns and two
	 * rows; it is read-only, disabled and has double-click selection off, so it serves only as
	 * display.
	 */
	private void createCompositeDescription() {
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 3;
		GridData gridData25 = new GridData();
		gridData25.horizontalAlignment = GridData.FILL;
		gridData25.grabExcessHorizontalSpace = true;
		gridData25.horizontalSpan= 2;
		gridData25.verticalAlignment = GridData.CENTER;

		compositeDescription = new Composite(pnlDetails, SWT.NONE);

		compositeDescription.setLayoutData(gridData25);
		compositeDescription.setLayout(gridLayout6);
		compositeDescription.setData("name", "compositeDescription");

		GridData gridData27 = new GridData();
		gridData27.horizontalAlignment = GridData.FILL;
		gridData27.grabExcessHorizontalSpace = true;
		gridData27.horizontalSpan = 2;
		gridData27.verticalSpan = 2;
		gridData27.verticalAlignment = GridData.CENTER;
		txtDescription = new StyledText(compositeDescription, SWT.WRAP|SWT.READ_ONLY);
		txtDescription.setEditable(false);
		txtDescription.setEnabled(false);
		txtDescription.setDoubleClickEnabled(false);

		txtDescription.setLayoutData(gridData27);
		txtDescription.setData("yrc:customType", "BigBoldTextBlackOnWhite"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	/**
	 * Excludes and hides the product web page link, disables the widget and also disables its
	 * YCDItemURLAction through the platform, so the action cannot fire while the link is hidden;
	 * false reverses all three.
	 */
	private void hideItemUrlLink(boolean value){
		this.excludeField(lnkItem, value);
		lnkItem.setEnabled(!value);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemURLAction",!value);
	}
	/**
	 * Re-lays out the picture panel after including the link; without it, the previously excluded
	 * link would keep no space until the next layout pass.
	 */
	public void showItemUrlLink(){
		hideItemUrlLink(false);
		pnlPicture.layout(true,true); 
	}

	/**
	 * Hides or shows a control and keeps its layout exclude flag in step, so a hidden control also
	 * gives up its cell. A null control is ignored; a control with no layout data gets a new
	 * GridData, which assumes a GridLayout parent; RowData is handled too, while any other layout
	 * data type only has its visibility changed. Example: excludeField(buttonCreateOrder, false)
	 * makes it visible and sets gridData34.exclude to false.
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
