/*
 * Builds a popup where the user picks one value per attribute level of an item and sees the
 * matching item's image, ID link, unit price and availability, plus fulfillment options and dates
 * when availability is checked in real time. The constructor reads settings from the input
 * element, builds the fixed panels, attaches binding definitions and then creates the behavior.
 * drawControlsForDistinctAttributes1 adds a header with toggle buttons or a table per level,
 * tracked in parallel arrays indexed by level. A changed choice asks the behavior which values
 * stay valid, greys the rest and enables confirm when the behavior reports the selection complete.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.utility.YCDStyleAttributeCollection;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDynamicImageNameResolver;
import com.pelmevel.yfc.rcp.IYRCNullImageAndTextGetter;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Composite that hosts the whole popup under pnlRoot; FORM_ID is handed to the behavior, returned
 * by getFormId and used as the form key when setItemID$Price looks up the link's key binding.
 */
public class YCDStyleSizeColorPopup extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup";
	/**
	 * Created last in the constructor, so it is null while initialize and setBindingForComponents
	 * run, and it stays null when the input is not an Element.
	 */
	private YCDStyleSizeColorPopupBehavior myBehavior;

	private Composite pnlRoot;
	private Composite pnlParentCompositeForAttributes;
	private Composite pnlCompositeForAttributes;
	private Composite pnlParentCompositeForAvailability;
	private Composite pnlButtonsComposite;
	private Button btnConfirm = null;
	private Button btnClose = null;
	protected Button bttnAddToQuote=null;
	private Label lblItemImage;
	private Composite pnlParentCompositeForDelivery;
	/**
	 * "Y" adds a separate Delivery radio row; any other value folds delivery into Shipping. It is
	 * read from the enterprise only outside lookup mode, so it stays null there, where
	 * availabilityCheck also stays false and the fulfillment panel that reads it is never built.
	 */
	private String showDelAsSeparateDeliveryMethod;
	private Link itemIDLink;
	private Composite pnlItemImage;
	private Composite pnlCityStateCountryZip;
	private Label lblCountry;
	private String sEnterpriseCode;
	private Combo cmbCountry;
	private Label lblZip;
	private Text txtZip;
	private Button btnZip;
	private Label lblShipToMessage;
	private Element shipToAddressElem;
	private Text txtInformation;
	private Button rbtnPickup;
	private Button rbtnShipping;
	private Button rbtnDel;
	private Label lblPickupDate;
	private Label lblShipDate;
	private Label lblDelDate;
	private String itemID;
	private String deliveryMethod;
	private Label lblUnitPrice;
	private Text txtUnitPrice;
	/**
	 * Set only outside lookup mode; together with getAvailabilityFromCache it decides whether the
	 * zip and fulfillment panels exist and whether refreshDeliveryPanel does any work.
	 */
	private boolean availabilityCheck;
	/**
	 * Shown instead of a formatted date when a fulfillment date falls on the current day.
	 */
	protected static final String TODAY = YRCPlatformUI.getString("YCD_LinePanel_Today");
	/**
	 * Resource key passed through YRCPlatformUI.getString by resetFulfillmentDates.
	 */
	protected static final String NOT_AVAILABLE = "notavailable";
	
	public static final String DEFAULT_UOM = "defaultUOM";
	protected boolean isUOMCallRequired=true; 
	private Label lblOverrideShipimg;
	private Label lblOverridePickimg;
	private Link lnkChooseStores;
	private Label lblOverrideDeliveryImg;
	private Element shipToAddress;
	/**
	 * Per-level arrays, all sized by drawControlsForDistinctAttributes1 to the collection's level
	 * count; entry i belongs to level i, and the level stored as data on each button or table row
	 * is this index as a string.
	 */
	private String[] compositeNames;
	private String[] selectedAttributeValues;
	/**
	 * Index 0 holds the last chosen attribute value and index 1 its level as a string; refresh
	 * hands both to the behavior so its filtering starts from the latest choice.
	 */
	private String[] recentlySelectedButton = new String[2]; 
	private Text[] selectedLabelValue;	
	/**
	 * Allocated only in list view; a null entry means that level was skipped because all its
	 * values were void.
	 */
	private Table[] arrayTblAttributes;
	/**
	 * True only when the application context reports exactly "Y"; each level is then shown as a
	 * single-column table, three levels per row, instead of a row of toggle buttons.
	 */
	private boolean isListViewConfigured;
	private long start;
	private Label lblShipNode;
	private boolean lookupMode;
	private String store;
	private String qty;
	private String sDocumentType = null;

	/**
	 * Redraws the selection frame every time the button paints, because a frame drawn once by
	 * showCursor is lost on the next repaint; it is attached to the selected or focused button and
	 * removed when that state ends.
	 */
	private PaintListener paintListener = new PaintListener(){
		public void paintControl(PaintEvent e) {
			showCursor((Control)e.widget);
		}
	};

	/**
	 * Repaints the dotted frame that marks a button whose value the behavior does not list as
	 * still available.
	 */
	private PaintListener paintListenerForDisableLook = new PaintListener(){
		public void paintControl(PaintEvent e) {
			showDottedLine((Control)e.widget);
		}
	};

	private Label lblItemNotAvailable = null;

	private Composite containerForQuantity=null; 

	private Label lblQuantity =null;

	private Text txtQuantity = null;

	private Label lblAvailability;

    /**
     * Inverse of the real-time inventory rule: when true, no zip or fulfillment panel is built and
     * refreshDeliveryPanel returns after a layout.
     */
    private boolean getAvailabilityFromCache;
	
	/**
	 * Scrolls the attribute and image panels together; refreshScrollSize resizes its content
	 * later.
	 */
	private ScrolledComposite mainScrlComposite;
	
	/**
	 * Expects obj to be an Element carrying EnterpriseCode, ShipToAddress, defaultDel, Store and
	 * Quantity; DOM getAttribute returns an empty string for an absent attribute, so store and qty
	 * are never null here. mode and lookupMode go on to the behavior, and lookupMode also
	 * suppresses the enterprise fulfillment settings and the add-to-quote button.
	 */
	public YCDStyleSizeColorPopup(Composite parent, int style, Object obj, int mode, boolean uomCallRequired, boolean lookupMode, String sDocumentType) {
		super(parent, style);
		if (obj instanceof Element) {
			this.sEnterpriseCode = ((Element)obj).getAttribute("EnterpriseCode");
			if (!lookupMode) {
				this.showDelAsSeparateDeliveryMethod = YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(this.sEnterpriseCode);
				this.availabilityCheck = YCDApplicationContext.getInstance().getAvailabilityCheck(this.sEnterpriseCode);
			}
			// Evaluated in every mode, unlike the two settings above; when YRCXmlUtils.getBoolean
			// reads the rule as false, the cache is used.
			this.getAvailabilityFromCache=!YRCXmlUtils.getBoolean(YCDApplicationContext.getInstance().getRule("YCD_REAL_TIME_INVENTORY_CHECK", this.sEnterpriseCode));
			this.shipToAddress = YRCXmlUtils.getChildElement(((Element)obj), "ShipToAddress");
			this.deliveryMethod = ((Element)obj).getAttribute("defaultDel");
			this.isUOMCallRequired =  uomCallRequired;
			this.store=((Element)obj).getAttribute("Store");
			this.qty=((Element)obj).getAttribute("Quantity");
			// Only the exact string Y turns list view on; null or anything else keeps toggle
			// buttons.
			String isListViewConfiguredString=YCDApplicationContext.getInstance().getIsListViewConfiguredString();
			if ("Y".equals(isListViewConfiguredString)){
				this.isListViewConfigured=true;
			}else{
				this.isListViewConfigured=false;
			}
			this.lookupMode = lookupMode;
			this.sDocumentType = sDocumentType;
			// Widgets must exist before bindings are attached to them, and both steps finish
			// before the behavior is constructed with this composite, whose controls now carry
			// their binding definitions.
			initialize();
			setBindingForComponents();

			myBehavior = new YCDStyleSizeColorPopupBehavior(this, FORM_ID, obj, mode, lookupMode);
		} else {
			// Nothing is built and myBehavior stays null; a trace line records the wrong input
			// type when tracing is on.
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Input to the popup is expected to be an org.w3c.dom.Element type, instead " + obj.getClass() +" was passed");
		}
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// FillLayout lets the single root panel take the whole area of this composite.
		this.setLayout(new FillLayout());
		createRootPanel();
	}

	/**
	 * Attaches binding definitions as control data: link, button, combo and text definitions go
	 * under keys spelled Defination, label definitions under Definition. Controls that exist only
	 * in some modes are tested before use.
	 */
	private void setBindingForComponents(){		
		setBindingForPanleZip();

		YRCLabelBindingData lblBindingData = new YRCLabelBindingData();
		lblBindingData.setSourceBinding("SelectedItem:Item@ItemID");
		lblBindingData.setName("lblItemImage");		
		lblItemImage.setData("YRCLabelBindingDefinition",lblBindingData);

		// The image label is bound to the selected item's ItemID and handed to
		// YCDTableImageProvider with the IMAGE_MEDIUM type and the argument 75.
		YCDTableImageProvider.handleLabelBindings(lblItemImage, "IMAGE_MEDIUM", 75);

		// The item link runs the item selection link action; its bound source is the selected
		// item's short description.
		YRCLinkBindingData lnkBindingData = new YRCLinkBindingData();
		lnkBindingData.setName("itemIDLink");
		lnkBindingData.setActionHandlerEnabled(true);
		lnkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorItemSelectionLink");
		lnkBindingData.setSourceBinding("SelectedItem:Item/PrimaryInformation@ShortDescription");
		lnkBindingData.setDynamic(true);

		itemIDLink.setData("YRCLinkBindingDefination", lnkBindingData);

		// Null unless the fulfillment panel was built, so the store link action is attached only
		// then.
		if (lnkChooseStores!=null){
			lnkBindingData = new YRCLinkBindingData();
			lnkBindingData.setName("lnkChooseStores");
			lnkBindingData.setActionHandlerEnabled(true);
			lnkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorSelectStoreLink");			

			lnkChooseStores.setData("YRCLinkBindingDefination", lnkBindingData);
		}
		// Exists only outside lookup mode and without a document type; it starts disabled, like
		// confirm, until the selection is complete.
		if(!YRCPlatformUI.isVoid(bttnAddToQuote))
		{
			YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
			buttonBindingData.setName("bttnAddToQuote");
			buttonBindingData.setActionHandlerEnabled(true);
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorAttributeAddToQuoteAction");

			bttnAddToQuote.setData("YRCButtonBindingDefination", buttonBindingData);

			bttnAddToQuote.setEnabled(false);
		}
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnConfirm");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorAttributeSelectionAction");

		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

		// Stays disabled until drawControlsForDistinctAttributes1, refresh or
		// disableSelectToggleButtons find the selection complete.
		btnConfirm.setEnabled(false);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnClose");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorCloseAction");

		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
		
		YRCTextBindingData tbd = new YRCTextBindingData();
		tbd.setName("txtUnitPrice");
		tbd.setDynamic(true);
		txtUnitPrice.setData("YRCTextBindingDefination", tbd);
		// The definition was stored before its currency source binding is set; setData keeps the
		// same object, so this setter still reaches the stored definition.
		tbd.setSourceBinding("getItemListForOrdering:ItemList/@Currency");
		
		lblBindingData = new YRCLabelBindingData();
		lblBindingData.setName("lblUnitPrice");
		lblUnitPrice.setData("YRCLabelBindingDefinition",lblBindingData);
	}

	/**
	 * Uses the same condition as the zip panel in createRootPanel (no ship-to address,
	 * availability checked, not lookup, not cache), so btnZip and txtZip exist whenever it passes.
	 */
	private void setBindingForPanleZip(){
		if (YRCPlatformUI.isVoid(shipToAddress) && availabilityCheck && !lookupMode && !getAvailabilityFromCache){
			YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
			buttonBindingData.setName("btnZip");
			buttonBindingData.setActionHandlerEnabled(true);
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorItemRefreshAddressPanel");
			btnZip.setData("YRCButtonBindingDefination", buttonBindingData);
			// cmbCountry exists only when the enterprise allows country entry; otherwise
			// getCountryEntered falls back to the default country.
			if(null != cmbCountry){
				YRCComboBindingData comboBindingData = new YRCComboBindingData();
				comboBindingData.setName("cmbCountry");
				comboBindingData.setListBinding("Country:CommonCodeList/CommonCode");
				comboBindingData.setCodeBinding("CodeValue");
				comboBindingData.setDescriptionBinding("CodeLongDescription");
				comboBindingData.setSourceBinding("DefaultCountry:CommonCode/@CodeValue");	

				// The chosen country and the typed zip are written into the ShipToAddress target
				// model, which setPersonInfoZipAndRecomputeFulfillmentOption reads back.
				comboBindingData.setTargetBinding("ShipToAddress:ShipToAddress/@Country");
				comboBindingData.setName("cmbCountry");
				comboBindingData.setLocalized(true);
				cmbCountry.setData("YRCComboBindingDefination", comboBindingData);
			}

			YRCTextBindingData tbd = new YRCTextBindingData();
			tbd.setTargetBinding("ShipToAddress:ShipToAddress/@ZipCode");
			tbd.setName("txtZip");
			txtZip.setData("YRCTextBindingDefination", tbd);
		}
	}

	/**
	 * Stacks the panels in one column: the zip panel when no ship-to address was given, the
	 * fulfillment panel, the scrolled attribute area and the button row; the first two exist only
	 * when availability is checked in real time outside lookup mode.
	 */
	private void createRootPanel(){		
		GridLayout gridLayoutPnlRoot = new GridLayout();
		gridLayoutPnlRoot.numColumns = 1;
		gridLayoutPnlRoot.horizontalSpacing = 5;
		gridLayoutPnlRoot.verticalSpacing = 5;
		gridLayoutPnlRoot.marginWidth = 5;
		gridLayoutPnlRoot.marginHeight = 5;
		gridLayoutPnlRoot.makeColumnsEqualWidth = true;		

		final GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 2;

		pnlRoot = new Composite(this,SWT.NONE);		
		pnlRoot.setLayout(gridLayoutPnlRoot);
		pnlRoot.setData("yrc:customType","TaskComposite");
		pnlRoot.setData("name", "pnlRoot");

		if (availabilityCheck && !lookupMode && !getAvailabilityFromCache){
			if (YRCPlatformUI.isVoid(shipToAddress))
				createPnlZip();
			createPnlContainerForAvailability();
		}

		createPnlContainerForAttributes();
		createPnlForButtons();
	}

	/**
	 * The grid has 11 columns but holds a single row of controls; without the country label and
	 * combo, the message label spans 3 columns instead of 1.
	 */
	private void createPnlZip(){
		GridData gridData23 = new GridData();
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.numColumns = 11;
		GridData gridData22 = new GridData();
		gridData22.verticalAlignment = GridData.FILL;
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;

		pnlCityStateCountryZip = new Composite(pnlRoot,SWT.NONE);
		pnlCityStateCountryZip.setLayoutData(gridData22);
		pnlCityStateCountryZip.setLayout(gridLayout9);
		pnlCityStateCountryZip.setData("name", "pnlCityStateCountryZip");
		
		
		if(YCDApplicationContext.getInstance().isCountryEntryAllowed(sEnterpriseCode)){
		
			lblCountry = new Label(pnlCityStateCountryZip, SWT.NONE);
			lblCountry.setData("name", "lblCountry");
			lblCountry.setText("Country"); 
	
			cmbCountry = new Combo(pnlCityStateCountryZip, SWT.READ_ONLY);
			cmbCountry.setData("name", "cmbCountry");
			GridData gCountry = new GridData();
			gCountry.widthHint = 70;
			cmbCountry.setLayoutData(gCountry);
		}
		else{
			gridData23.horizontalSpan=3;
		}
		lblZip = new Label(pnlCityStateCountryZip, SWT.NONE);
		if (YCDApplicationContext.getInstance().isCountryEntryAllowed(sEnterpriseCode)){
			lblZip.setText("And_Zip_Code");
		}else{
			lblZip.setText("Zip_Code");
		}
		lblZip.setData("name", "lblZip");
		
        final GridData gridData59 = new GridData();
    	gridData59.widthHint = 50;
        
		txtZip = new Text(pnlCityStateCountryZip, SWT.BORDER);
		txtZip.setData("name", "txtZip");
		txtZip.setLayoutData(gridData59);
		
		
		// Initial focus goes to the first entry field of the row: the country combo when it
		// exists, otherwise the zip text.
		if (YCDApplicationContext.getInstance().isCountryEntryAllowed(sEnterpriseCode)){
			cmbCountry.setFocus();
		}else {
			txtZip.setFocus();
		}

		btnZip = new Button(pnlCityStateCountryZip, SWT.NONE);
		btnZip.setText("Btn_Refresh");
		btnZip.setData("name", "btnZip");

		
		gridData23.verticalAlignment = GridData.CENTER;
		gridData23.widthHint=200;

		lblShipToMessage = new Label(pnlCityStateCountryZip, SWT.WRAP);
		lblShipToMessage.setText("ShipToMessage");
		lblShipToMessage.setLayoutData(gridData23);
		lblShipToMessage.setData("name", "lblShipToMessage");
		lblShipToMessage.setData("yrc:customType", "Text");
		YCDUIUtils.excludeField(lblShipToMessage, false);

	}
	/**
	 * Reads the ShipToAddress target model filled by the country combo and zip binding. Without
	 * country entry the enterprise default country is written in first and isCountryallowed is
	 * set, so a failure can then only mean a blank zip and the blank-zip message is shown; with
	 * country entry, either field missing gives the general search error.
	 */
	public void setPersonInfoZipAndRecomputeFulfillmentOption(){
		boolean isCountryallowed = false;
		shipToAddressElem = myBehavior.getTargetModel("ShipToAddress");
		if (!YCDApplicationContext.getInstance().isCountryEntryAllowed(this.sEnterpriseCode)){
			String country = YCDApplicationContext.getInstance().getDefaultCountryCode(this.sEnterpriseCode);
			shipToAddressElem.setAttribute("Country", country);
			isCountryallowed = true;
		}
		String country = shipToAddressElem.getAttribute("Country");
		String zip = shipToAddressElem.getAttribute("ZipCode");

		boolean isDataEnough = false;
		if (!YRCPlatformUI.isVoid(country) && !YRCPlatformUI.isVoid(zip))
			isDataEnough = true;
		if (!isDataEnough) {
			if(isCountryallowed){
				YRCPlatformUI.showError(
					"ALTERNATE_STORE_BLANK_SEARCH_TITLE",
					"ALTERNATE_STORE_BLANK_ZIP_SEARCH");
			}else{
				YRCPlatformUI.showError(
				"ALTERNATE_STORE_BLANK_SEARCH_TITLE",
				"ALTERNATE_STORE_SEARCH_ERROR");
			}
		}
	}
	/**
	 * This method initializes pnlParentCompositeForAttributes
	 * 
	 */
	private void createPnlContainerForAttributes() {
		// Wraps pnlParentCompositeForAttributes in a ScrolledComposite; its two columns hold the
		// level panels on the left and the item image panel on the right. The minimum size is
		// computed only after both children exist, so scrollbars appear once content outgrows the
		// view; refreshScrollSize recomputes it later.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;		
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.heightHint = 400;
		gridData.widthHint = 500;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 5;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		GridLayout gl=new GridLayout();
		gl.numColumns=1;
		gl.horizontalSpacing=0;
		gl.verticalSpacing=0;
		gl.marginWidth=0;
		gl.marginHeight=0;
		mainScrlComposite=new ScrolledComposite(pnlRoot, SWT.H_SCROLL|SWT.V_SCROLL);
		mainScrlComposite.setExpandHorizontal(true);
		mainScrlComposite.setExpandVertical(true);
		mainScrlComposite.setLayoutData(gridData3);
		mainScrlComposite.setLayout(gl);
		mainScrlComposite.setData("name", "scroledComposite");
		pnlParentCompositeForAttributes = new Composite(mainScrlComposite,SWT.NONE);		
		pnlParentCompositeForAttributes.setLayout(gridLayout1);		
		pnlParentCompositeForAttributes.setLayoutData(gridData);
		pnlParentCompositeForAttributes.setData("name", "ParentCOmposite");
		pnlParentCompositeForAttributes.setData("yrc:customType", "TaskWhiteComposite");

		createScrolledCompositeForAttributesPanel();
		createPnlForItemImages();		

		mainScrlComposite.setContent(pnlParentCompositeForAttributes);
		mainScrlComposite.setMinSize(pnlParentCompositeForAttributes.computeSize(SWT.DEFAULT, SWT.DEFAULT));

	}

	private void createScrolledCompositeForAttributesPanel(){
		createObjectPanelForTheAttributes();
	}


	/**
	 * This method initializes pnlCompositeForAttributes 
	 * 
	 */
	private void createObjectPanelForTheAttributes() {
		// Container for one header panel per level; GridLayout's default of one column stacks
		// levels vertically, while list view places three levels side by side per row.
		GridLayout gridLayoutCompositeForAttributes = new GridLayout();		
		gridLayoutCompositeForAttributes.horizontalSpacing = 5;
		gridLayoutCompositeForAttributes.verticalSpacing = 5;
		gridLayoutCompositeForAttributes.marginWidth = 5;
		gridLayoutCompositeForAttributes.marginHeight = 5;
		if (isListViewConfigured){
			gridLayoutCompositeForAttributes.numColumns = 3;
		}
		gridLayoutCompositeForAttributes.makeColumnsEqualWidth = true;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;		
		pnlCompositeForAttributes = new Composite(pnlParentCompositeForAttributes,SWT.NONE);
		pnlCompositeForAttributes.setData("yrc:customType","TaskWhiteComposite");
		pnlCompositeForAttributes.setData("name", "compositeAttributes");
		pnlCompositeForAttributes.setLayout(gridLayoutCompositeForAttributes);
		pnlCompositeForAttributes.setLayoutData(gridData1);

	}

	/**
	 * This method initializes pnlForItemImages	
	 * 
	 */
	private void createPnlForItemImages() {
		// Right-hand info panel, hidden until drawControlsForDistinctAttributes1 runs. Its two
		// equal columns take the image, the not-available message and the item link spanning both,
		// then unit price label and value, then one attribute name and value pair per level, and
		// finally the availability label appended by drawUnAvailabilityMessage.
		GridData gridData7 = new GridData();
		gridData7.horizontalSpan=2;
		gridData7.verticalAlignment = GridData.CENTER;
		gridData7.horizontalAlignment = GridData.BEGINNING;
		GridData gridData5 = new GridData();		
		gridData5.horizontalAlignment = SWT.NONE;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.widthHint = 210;
		GridLayout gridLayoutForItemImage = new GridLayout();		
		gridLayoutForItemImage.horizontalSpacing = 5;
		gridLayoutForItemImage.verticalSpacing = 5;		
		gridLayoutForItemImage.makeColumnsEqualWidth= true;
		gridLayoutForItemImage.numColumns =2;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = SWT.NONE;
		gridData15.verticalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = false;
		gridData15.widthHint = 200;
		GridLayout gridLayoutForScrCmpst = new GridLayout();		
		gridLayoutForScrCmpst.horizontalSpacing = 0;
		gridLayoutForScrCmpst.verticalSpacing = 0;		
		gridLayoutForScrCmpst.makeColumnsEqualWidth= true;
		gridLayoutForScrCmpst.numColumns =1;
		pnlItemImage = new Composite(pnlParentCompositeForAttributes,SWT.NONE);		

		pnlItemImage.setData("name", "ItemImageComposite");
		pnlItemImage.setData("yrc:customType", "TaskWhiteComposite");
		pnlItemImage.setLayout(gridLayoutForItemImage);		
		pnlItemImage.setLayoutData(gridData5);
		pnlItemImage.setVisible(false);	       

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = SWT.CENTER;
		gridData1.verticalAlignment = SWT.TOP;
		gridData1.horizontalSpan = 2;
		lblItemImage = new Label(pnlItemImage,SWT.NONE);
		lblItemImage.setText("lblItemImage");
		lblItemImage.setLayoutData(gridData1);

		GridData gridDatalink = new GridData();
		gridDatalink.horizontalAlignment = GridData.FILL;
		gridDatalink.verticalAlignment = SWT.TOP;
		gridDatalink.horizontalSpan = 2;		
		gridDatalink.widthHint = 70;

		lblItemNotAvailable = new Label(pnlItemImage,SWT.WRAP);
		lblItemNotAvailable.setText("This_combination_is_not_available");
		lblItemNotAvailable.setLayoutData(gridData7);
		lblItemNotAvailable.setData("name", "lblItemNotAvailable");
		itemIDLink = new Link(pnlItemImage, SWT.WRAP);		
		itemIDLink.setLayoutData(gridDatalink);
		itemIDLink.setVisible(false);
		itemIDLink.setEnabled(true);

		itemIDLink.setData("yrc:customType","BigBoldTextBlackOnWhite");

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = SWT.LEFT;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment=SWT.TOP;
		lblUnitPrice = new Label(pnlItemImage, SWT.NONE);
		lblUnitPrice.setLayoutData(gridData2);
		lblUnitPrice.setText("Unit_Price");

		GridData gridDataUnitPrice = new GridData();
		gridDataUnitPrice.verticalAlignment = GridData.CENTER;
		txtUnitPrice = new Text(pnlItemImage, SWT.NONE);
		txtUnitPrice.setLayoutData(gridDataUnitPrice);
		txtUnitPrice.setEditable(false);

	}

	/**
	 * Two-column panel with the gradient header, the delivery method grid and, for quantities
	 * other than 0 and 1, a read-only quantity field.
	 */
	private void createPnlContainerForAvailability() {

		GridLayout gridLayoutCompositeAvailability = new GridLayout();
		gridLayoutCompositeAvailability.numColumns = 2;
		gridLayoutCompositeAvailability.makeColumnsEqualWidth = false;
		gridLayoutCompositeAvailability.horizontalSpacing = 0;
		gridLayoutCompositeAvailability.verticalSpacing = 0;
		gridLayoutCompositeAvailability.marginWidth = 0;
		gridLayoutCompositeAvailability.marginHeight = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		pnlParentCompositeForAvailability = new Composite(pnlRoot,SWT.NONE);
		pnlParentCompositeForAvailability.setLayout(gridLayoutCompositeAvailability);		
		pnlParentCompositeForAvailability.setData("yrc:customType","TaskWhiteComposite");
		pnlParentCompositeForAvailability.setData("name", "AvailabilityPanelParent");
		pnlParentCompositeForAvailability.setLayoutData(gridData);

		YCDScreenPanelUtils.addGradientPanelHeader(pnlParentCompositeForAvailability,"Fulfillment_Options");
		createPnlDeliveryMethods();	
		// The quantity is only shown when it is neither zero nor one
		if (!YRCPlatformUI.isVoid(this.qty)){
			// A quantity that fails to parse keeps the default 1.0 and so shows no quantity row;
			// for example "3" shows it, while "1" or "abc" do not.
			double quantity = 1.0;
			try{
				quantity = Double.parseDouble(this.qty);
			} catch(Exception e){
			}
			if (quantity != 0.0 && quantity != 1.0)
				createContainerForQuantity();
		}
	}

	/**
	 * Five-column grid. The first row is the hidden information text spanning all columns. The
	 * pickup row fills five cells: radio, override warning icon, ship node, pickup date and
	 * choose-store link; shipping and delivery rows each use a radio spanning 2, a warning icon
	 * and a date label spanning 2. Every radio starts disabled until refreshDeliveryPanel enables
	 * the allowed ones.
	 */
	private void createPnlDeliveryMethods() {		
		GridLayout gridLayoutCompositeDelivery = new GridLayout();
		gridLayoutCompositeDelivery.numColumns = 5;
		gridLayoutCompositeDelivery.horizontalSpacing = 5;
		gridLayoutCompositeDelivery.verticalSpacing = 5;
		gridLayoutCompositeDelivery.marginWidth = 5;
		gridLayoutCompositeDelivery.marginHeight = 5;
		GridData gridData1 = new GridData();		
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalAlignment = GridData.FILL;
		pnlParentCompositeForDelivery = new Composite(pnlParentCompositeForAvailability,SWT.NONE);	
		pnlParentCompositeForDelivery.setLayout(gridLayoutCompositeDelivery);
		pnlParentCompositeForDelivery.setData("name","parentCompositeForDelivery");
		pnlParentCompositeForDelivery.setLayoutData(gridData1);

		GridLayout fillerGridLayout = new GridLayout();
		fillerGridLayout.numColumns = 1;
		fillerGridLayout.horizontalSpacing = 0;
		fillerGridLayout.verticalSpacing = 0;
		fillerGridLayout.marginWidth = 0;
		fillerGridLayout.marginHeight = 0;
		GridData gdTextComposite = new GridData();		
		gdTextComposite.grabExcessHorizontalSpace = true;
		gdTextComposite.horizontalAlignment = GridData.FILL;
		gdTextComposite.horizontalSpan = 5;

		Composite textComposite = new Composite(pnlParentCompositeForDelivery,SWT.NONE);
		textComposite.setLayout(fillerGridLayout);
		textComposite.setLayoutData(gdTextComposite);
		textComposite.setData("name","CompositeFortextInfor");

		GridData gridDataTextInformation = new GridData();
		gridDataTextInformation.horizontalAlignment = GridData.FILL;	
		gridDataTextInformation.grabExcessHorizontalSpace = true;
		gridDataTextInformation.widthHint=SWT.DEFAULT; 

		txtInformation = new Text(textComposite,SWT.NONE);
		txtInformation.setText("");
		txtInformation.setData("name", "Inventory Information");
		txtInformation.setLayoutData(gridDataTextInformation);
		txtInformation.setEditable(false);
		txtInformation.setVisible(false);

		GridData gridData2 = new GridData();		
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;  
		gridData2.horizontalSpan = 2;
		
		GridData gridDataPickup = new GridData();			
		gridDataPickup.horizontalAlignment = GridData.FILL;
		gridDataPickup.grabExcessHorizontalSpace = false;
		gridDataPickup.horizontalSpan = 1;
		// When stores are disabled the pickup radio is excluded from layout as well as hidden, so
		// it takes no grid cell.
		gridDataPickup.exclude =!YCDApplicationContext.getInstance().isStoreEnabled(sEnterpriseCode);  
		
		GridData gridData21 = new GridData();		
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = false;  

		rbtnPickup = new Button(pnlParentCompositeForDelivery, SWT.RADIO);		
		rbtnPickup.setLayoutData(gridDataPickup);
		rbtnPickup.setText("Pickup");
		rbtnPickup.setEnabled(false);
		rbtnPickup.setVisible(YCDApplicationContext.getInstance().isStoreEnabled(sEnterpriseCode));
		rbtnPickup.setData("deliverymethod", "PICK");		
		// A radio group fires selection for the button losing its selection as well as for the one
		// gaining it; the getSelection check keeps only the newly chosen method, which is recorded
		// before refresh re-applies the per-level filtering.
		rbtnPickup.addSelectionListener(
				new SelectionListener() {
					public void widgetDefaultSelected(SelectionEvent e) {
						if (((Button)e.widget).getSelection()) {
							setDeliveryethod((Control)e.widget);
							refresh();
						}
					}
					public void widgetSelected(SelectionEvent e) {
						if (((Button)e.widget).getSelection()) {
							setDeliveryethod((Control)e.widget);
							refresh();
						}
					}

				}
		);

		// Binds the radio to Style/@DeliveryMethod, checked for PICK; the shipping and delivery
		// radios use SHP and DEL on the same attribute.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("rbtnPickup");
		buttonBindingData.setTargetBinding("Style/@DeliveryMethod");	
		buttonBindingData.setCheckedBinding("PICK");
		rbtnPickup.setData("YRCButtonBindingDefination", buttonBindingData);

		rbtnPickup.setData("yrc:customType","TaskWhiteComposite");

		GridData gridData30 = new GridData();		
		lblOverridePickimg = new Label(pnlParentCompositeForDelivery, SWT.NONE);
		lblOverridePickimg.setLayoutData(gridData30);
		lblOverridePickimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverridePickimg.setData("name", "lblOverridePickimg");
		lblOverridePickimg.setVisible(false);        
		lblOverridePickimg.setToolTipText(YRCPlatformUI.getString("Overridden"));
		
		
		// Shows which store pickup comes from. Hidden in the store application; shown as
		// From_ShipNode with the Store attribute when one was passed; otherwise, with stores
		// enabled, hidden but holding the No_store_selected text that resetFulfillmentDates and
		// setFulfillmentDate compare against.
		lblShipNode = new Label(pnlParentCompositeForDelivery, SWT.NONE);		
        GridData gridDataShipNode = new GridData();       
        lblShipNode.setData("name","pickdatelabel");
		lblShipNode.setLayoutData(gridDataShipNode);
		YRCLabelBindingData lbdShipNode = new YRCLabelBindingData();		
		lbdShipNode.setDynamic(true);
		lbdShipNode.setDataType("Date");
		lbdShipNode.setName("labelShipNode");
		lbdShipNode.setTargetBinding("Style/@ShipNode");
		if (YCDApplicationContext.getInstance().isStoreApplication()){
			lblShipNode.setVisible(false);			
		} else if (!"".equals(this.store)) {
			lblShipNode.setVisible(true);
			lblShipNode.setText(YRCPlatformUI.getFormattedString("From_ShipNode",this.store));
		} else if (YCDApplicationContext.getInstance().isStoreEnabled(sEnterpriseCode)) {
			lblShipNode.setVisible(false);	
			lblShipNode.setText(YRCPlatformUI.getString("No_store_selected"));
		}		
		lblShipNode.setData("YRCLabelBindingDefinition",lbdShipNode);		
		
		lblPickupDate = new Label(pnlParentCompositeForDelivery, SWT.NONE);
		lblPickupDate.setVisible(false);
		lblPickupDate.setLayoutData(gridData21);
		YRCLabelBindingData lbd =new YRCLabelBindingData();	
			
		lbd.setDynamic(true);
		lbd.setDataType("Date");
		lbd.setName("labelPickDate");				
		lblPickupDate.setData("YRCLabelBindingDefinition",lbd);
		
		GridData gridData = new GridData();
		lnkChooseStores = new Link(pnlParentCompositeForDelivery, SWT.NONE);		
		lnkChooseStores.setText(YRCPlatformUI.getString("Choose_Store"));		
		lnkChooseStores.setLayoutData(gridData);
		// The choose-store link starts usable only when a ship-to address was passed;
		// setDeliveryethod and the fulfillment methods then toggle it with the pickup choice.
		if (shipToAddress!=null)
			lnkChooseStores.setEnabled(true);
		else 
			lnkChooseStores.setEnabled(false);
		// Hidden in the store application or when stores are disabled; resetFulfillmentDates reads
		// this visibility to decide how pickup dates are reset.
		if (YCDApplicationContext.getInstance().isStoreApplication() || !YCDApplicationContext.getInstance().isStoreEnabled(sEnterpriseCode)) {
			lnkChooseStores.setVisible(false);
		}
		

		rbtnShipping = new Button(pnlParentCompositeForDelivery, SWT.RADIO);
		rbtnShipping.setLayoutData(gridData2);
		rbtnShipping.setText("Shipping");
		rbtnShipping.setData("deliverymethod", "SHP");
		rbtnShipping.setEnabled(false);
		rbtnShipping.addSelectionListener(
				new SelectionListener() {
					public void widgetDefaultSelected(SelectionEvent e) {
						if (((Button)e.widget).getSelection()) {
							setDeliveryethod((Control)e.widget);
							refresh();
						}
					}
					public void widgetSelected(SelectionEvent e) {
						if (((Button)e.widget).getSelection()) {
							setDeliveryethod((Control)e.widget);
							refresh();
						}
					}

				}
		);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("rbtnShipping");
		buttonBindingData.setTargetBinding("Style/@DeliveryMethod");
		buttonBindingData.setCheckedBinding("SHP");			
		rbtnShipping.setData("YRCButtonBindingDefination", buttonBindingData);

		rbtnShipping.setData("yrc:customType","TaskWhiteComposite");

		GridData gridData40 = new GridData();
		lblOverrideShipimg = new Label(pnlParentCompositeForDelivery, SWT.NONE);
		lblOverrideShipimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverrideShipimg.setLayoutData(gridData40);
		lblOverrideShipimg.setData("name", "lblOverrideShipimg");
		lblOverrideShipimg.setVisible(false);
		lblOverrideShipimg.setToolTipText(YRCPlatformUI.getString("Overridden"));

		GridData gridData22 = new GridData();
		gridData22.horizontalSpan=2;
		gridData22.horizontalAlignment = GridData.FILL;
			
		lblShipDate = new Label(pnlParentCompositeForDelivery, SWT.WRAP);
		lblShipDate.setLayoutData(gridData22);
		lblShipDate.setVisible(false);
		lbd =new YRCLabelBindingData();	
		lbd.setDynamic(true);		
		lbd.setName("labelShipDate");
		lbd.setDataType("Date");
		lblShipDate.setData("YRCLabelBindingDefinition",lbd);


		// Only with the setting Y is a separate delivery row built; otherwise rbtnDel, lblDelDate
		// and lblOverrideDeliveryImg stay null and the shipping radio stands for both shipping and
		// delivery, which later methods detect by testing rbtnDel.
		if (showDelAsSeparateDeliveryMethod.equals("Y")){
			rbtnDel = new Button(pnlParentCompositeForDelivery, SWT.RADIO);
			rbtnDel.setLayoutData(gridData2);
			rbtnDel.setText("Delivery");
			rbtnDel.setEnabled(false);
			rbtnDel.setData("deliverymethod", "DEL");
			rbtnDel.addSelectionListener(
					new SelectionListener() {
						public void widgetDefaultSelected(SelectionEvent e) {
							if (((Button)e.widget).getSelection()) {
								setDeliveryethod((Control)e.widget);
								refresh();
							}
						}
						public void widgetSelected(SelectionEvent e) {
							if (((Button)e.widget).getSelection()) {
								setDeliveryethod((Control)e.widget);								
								refresh();
							}
						}							
					}
			);

			buttonBindingData = new YRCButtonBindingData();
			buttonBindingData.setName("rbtnDel");
			buttonBindingData.setTargetBinding("Style/@DeliveryMethod");
			buttonBindingData.setCheckedBinding("DEL");			
			rbtnDel.setData("YRCButtonBindingDefination", buttonBindingData);

			rbtnDel.setData("yrc:customType","TaskWhiteComposite");

			lblOverrideDeliveryImg = new Label(pnlParentCompositeForDelivery, SWT.NONE);
			lblOverrideDeliveryImg.setImage(YRCPlatformUI.getImage("WarningImage"));
			lblOverrideDeliveryImg.setLayoutData(gridData40);
			lblOverrideDeliveryImg.setData("name", "lblOverrideDeliveryImg");
			lblOverrideDeliveryImg.setVisible(false);        
			lblOverrideDeliveryImg.setToolTipText(YRCPlatformUI.getString("Overridden"));

			lblDelDate = new Label(pnlParentCompositeForDelivery, SWT.NONE);		
			lblDelDate.setLayoutData(gridData22);
			lblDelDate.setVisible(false);			
			lbd =new YRCLabelBindingData();	
			lbd.setDynamic(true);
			lbd.setDataType("Date");
			lbd.setName("labelDelDate");				
			lblDelDate.setData("YRCLabelBindingDefinition",lbd);							
		}
	}

	/**
	 * Reads the method code stored on the radio as deliverymethod data (PICK, SHP or DEL); the
	 * choose-store link is usable only for PICK. A null control changes nothing.
	 */
	protected void setDeliveryethod(Control control) {
		if(control!=null){
			this.deliveryMethod=(String)control.getData("deliverymethod");
			if("PICK".equals(this.deliveryMethod)){
				lnkChooseStores.setEnabled(true);
			}else{
				lnkChooseStores.setEnabled(false);
			}
		}
	}

	/**
	 * Right-aligned button row. The add-to-quote button is created only outside lookup mode when
	 * no document type is given, and the column count is raised to 3; the change reaches the
	 * layout because the same GridLayout object is read at layout time.
	 */
	private void createPnlForButtons() {
		GridLayout gridLayoutButtonComposite = new GridLayout();
		gridLayoutButtonComposite.numColumns = 2;
		gridLayoutButtonComposite.horizontalSpacing = 5;
		gridLayoutButtonComposite.verticalSpacing = 10;
		gridLayoutButtonComposite.marginWidth = 5;
		gridLayoutButtonComposite.marginHeight = 0;
		GridData gridData15 = new GridData();	
		gridData15.horizontalAlignment = GridData.END;
		gridData15.grabExcessHorizontalSpace =true;
		gridData15.grabExcessVerticalSpace = false;
		gridData15.verticalAlignment=GridData.END;
		pnlButtonsComposite = new Composite(pnlRoot, SWT.NONE);
		pnlButtonsComposite.setLayout(gridLayoutButtonComposite);
		pnlButtonsComposite.setLayoutData(gridData15);
		pnlButtonsComposite.setData("yrc:customType", "TaskComposite");
		pnlButtonsComposite.setData("name", "pnlButtonsComposite");
		
		if (!lookupMode && YRCPlatformUI.isVoid(sDocumentType)){
			GridData gridDatabttnAddToQuote = new GridData();
			gridDatabttnAddToQuote.verticalAlignment = GridData.END; 
			gridDatabttnAddToQuote.heightHint = 25;
			bttnAddToQuote = new Button(pnlButtonsComposite, SWT.NONE);
			bttnAddToQuote.setLayoutData(gridDatabttnAddToQuote);
			bttnAddToQuote.setText("Add_To_Quote"); 
			bttnAddToQuote.setEnabled(false);
			gridLayoutButtonComposite.numColumns = 3;
		}
		
		GridData gridData3 = new GridData();
		gridData3.verticalAlignment = GridData.END;
		gridData3.heightHint = 25;
		GridData gridData2 = new GridData();
		gridData2.verticalAlignment = GridData.END;
		gridData2.widthHint = 100;
		gridData2.heightHint = 25;
		btnConfirm = new Button(pnlButtonsComposite,SWT.NONE);		
		btnConfirm.setLayoutData(gridData3);
		
		// Confirm is labelled Btn_Select in lookup mode, Add_To_Quote when the document type
		// equals the quote order type, and Add_to_Order otherwise.
		if (lookupMode)
			btnConfirm.setText("Btn_Select");
		else {			
			if(YRCPlatformUI.equals(sDocumentType, YCDApplicationContext.getInstance().getQuoteOrderDocumentType())){
				btnConfirm.setText("Add_To_Quote");
			}
			else {
				btnConfirm.setText("Add_to_Order");
			}
		}			
		btnConfirm.setEnabled(false);

		btnClose = new Button(pnlButtonsComposite,SWT.NONE);		
		btnClose.setLayoutData(gridData2);
		btnClose.setText("Close");
		
	}

	/**
	 * Builds the list-view table for one level and stores it in arrayTblAttributes[level]. Each
	 * row keeps the level and the raw attribute value as data, while an empty value is shown as
	 * the localized None text. With selectionReqd, the row whose raw value equals the localized
	 * str is selected and recorded; selectedLabelValue[level] must already exist, which
	 * drawControlsForItemAttribute ensures by creating it first.
	 */
	private void createTableComposite(String attributeName, List al, final int level, Composite pnlCompositeForAttributes1, boolean selectionReqd, String str){
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.BEGINNING;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;


		final Table attributeTable = new Table(pnlCompositeForAttributes1,SWT.SINGLE | SWT.FULL_SELECTION);
		attributeTable.setHeaderVisible(false);		
		attributeTable.setLayoutData(gridData3);
		attributeTable.setLinesVisible(true);
		attributeTable.setData("tableData", attributeName);
		attributeTable.setData("name", "tablefor"+attributeName);
		
		// Double-click, Enter and ordinary selection all go through handleTableItemSelected, which
		// skips the availability update when the value did not change.
		attributeTable.addMouseListener(
				new MouseAdapter() {
					public void mouseDoubleClick(MouseEvent e) {
						handleTableItemSelected((Control)e.widget);
					}

				}
		);

		attributeTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.character == '\r')
					handleTableItemSelected((Control)e.widget);
			}
		});
		attributeTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleTableItemSelected((Control) e.widget);
			}
		});

		attributeTable.setParent(pnlCompositeForAttributes1);
		arrayTblAttributes[level] = attributeTable;

		TableColumn attributeValueTableColumn = new TableColumn(attributeTable, SWT.NONE);
		attributeValueTableColumn.setWidth(110);
		attributeValueTableColumn.setResizable(false);
		attributeValueTableColumn.setMoveable(false);

		YRCTableBindingData tableBindingData=new YRCTableBindingData();
		tableBindingData.setName("attributeTablefor"+attributeName);
		YRCTblClmBindingData[] clm=new YRCTblClmBindingData[1];
		clm[0]=new YRCTblClmBindingData();		
		clm[0].setName("attributeValueColumn");
		clm[0].setSortReqd(false);
		clm[0].setFilterReqd(false);
		clm[0].setFilterReqd(false);

		tableBindingData.setTblClmBindings(clm);

		for (int i = 0; i < al.size(); i++) {
			String attributeValue;
			attributeValue = (String)al.get(i);		
			// An empty value is displayed as None; the second test drops the row only if the None
			// text is itself void.
			if(YRCPlatformUI.isVoid(attributeValue)){
				attributeValue = YRCPlatformUI.getString("None");

			}
			if(!YRCPlatformUI.isVoid(attributeValue)){
				TableItem tableAttributeItem = new TableItem(attributeTable, SWT.NONE);				
				tableAttributeItem.setText(YRCPlatformUI.getString(attributeValue));
				tableAttributeItem.setData("level", String.valueOf(level));
				tableAttributeItem.setData("attributeValue", (String)al.get(i));
				tableAttributeItem.setData("name",(String)al.get(i));

				if (selectionReqd) {
					// Compares the localized str with the raw value, so a preselection matches
					// only when localization leaves that value as stored.
					if(YRCPlatformUI.equals(YRCPlatformUI.getString(str),(String)al.get(i))) {

						selectedAttributeValues[level] = (String)al.get(i);
						attributeTable.setSelection(tableAttributeItem);
						selectedLabelValue[level].setText(YRCPlatformUI.getString(str));
					}
				}
			}

		}

	}

	/**
	 * Draws directly on the control: a 4-pixel frame in the NormalText colour, then a dotted
	 * GreyText frame over it. The GC is disposed at once, and paintListenerForDisableLook calls
	 * this again on every repaint.
	 */
	protected void showDottedLine(Control control) {
		GC gc = new GC(control);
		gc.setBackground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
		gc.setForeground(YRCPlatformUI.getBackGroundColor("NormalText"));
		gc.setLineWidth(4);
		gc.setLineStyle(SWT.LINE_SOLID);
		Rectangle r = control.getBounds();
		gc.drawRectangle(0,0, r.width, r.height);
		gc.setForeground(YRCPlatformUI.getForeGroundColor("GreyText"));
		gc.setLineStyle(SWT.LINE_DOT);				
		gc.drawRectangle(0,0, r.width, r.height);
		gc.dispose();
	}

	/**
	 * Takes the first selected row; its level data indexes the per-level arrays. The behavior is
	 * queried only when the value changed or the level had none, so pressing Enter on the already
	 * chosen row just rewrites the same value. recentlySelectedButton is set again afterwards so
	 * it is current even when no query ran.
	 */
	private void handleTableItemSelected(Control control) {
		Table activityTable = (Table) control;
		TableItem[] selection = activityTable.getSelection();
		TableItem item = selection[0];

		String attrValue = (String) item.getData("attributeValue");
		String level = (String) item.getData("level");		
		
		String oldSelectionForThisLevel = selectedAttributeValues[Integer.parseInt(level)];

		if(oldSelectionForThisLevel!=null){
			if (!oldSelectionForThisLevel.equals(attrValue)){				
				disableSelectToggleButtons(attrValue, level);
			}
		}else{
			disableSelectToggleButtons(attrValue, level);
		}

		selectedAttributeValues[Integer.parseInt(level)] = attrValue;
		selectedLabelValue[Integer.parseInt(level)].setText(attrValue);
		recentlySelectedButton[0] = attrValue;
		recentlySelectedButton[1] = level;
		pnlItemImage.layout(true, true);
	}

	/**
	 * Wrapping row of toggle buttons for one level. Its name, compositeFor plus the attribute
	 * name, is the same string saved in compositeNames, which refresh and
	 * disableSelectToggleButtons pass to the behavior to find the row again.
	 */
	private Composite createCompositeForAttributeValues(String attributeName,Composite pnlParentCompositeForAttributes){
		RowLayout rowLayoutCompositeAttributes = new RowLayout();
		rowLayoutCompositeAttributes.fill = true;
		rowLayoutCompositeAttributes.justify = true;
		rowLayoutCompositeAttributes.wrap = true;
		rowLayoutCompositeAttributes.pack = true;
		rowLayoutCompositeAttributes.spacing = 5;
		rowLayoutCompositeAttributes.marginHeight = 5;
		rowLayoutCompositeAttributes.marginBottom = 5;
		rowLayoutCompositeAttributes.marginTop = 5;
		rowLayoutCompositeAttributes.spacing = 5;
		rowLayoutCompositeAttributes.marginLeft = 5;
		rowLayoutCompositeAttributes.marginRight = 5;
		GridData gridDataComposite = new GridData();
		gridDataComposite.grabExcessHorizontalSpace = true;
		gridDataComposite.grabExcessVerticalSpace = false;
		Composite pnlCompositeForAttributes1 = new Composite(pnlParentCompositeForAttributes,SWT.NONE);
		pnlCompositeForAttributes1.setData("yrc:customType","TaskWhiteComposite");
		pnlCompositeForAttributes1.setData("name", "compositeFor"+attributeName);
		pnlCompositeForAttributes1.setLayout(rowLayoutCompositeAttributes);
		pnlCompositeForAttributes1.setLayoutData(gridDataComposite);

		return pnlCompositeForAttributes1;
	}

	/**
	 * Header panel for one level inside pnlCompositeForAttributes, topped by a gradient header
	 * with the attribute name; the level's table or button row is created inside it.
	 */
	private Composite createParentCompositeForAttributeWithName(String attributeName) {
		GridLayout gridLayoutParentCompositeForAttributes = new GridLayout();
		gridLayoutParentCompositeForAttributes.numColumns = 1;
		gridLayoutParentCompositeForAttributes.makeColumnsEqualWidth = true;
		gridLayoutParentCompositeForAttributes.horizontalSpacing = 0;
		gridLayoutParentCompositeForAttributes.verticalSpacing = 5;
		gridLayoutParentCompositeForAttributes.marginWidth = 1;
		gridLayoutParentCompositeForAttributes.marginHeight = 1;
		GridData gridDataComposite = new GridData();
		gridDataComposite.grabExcessHorizontalSpace = true;
		gridDataComposite.grabExcessVerticalSpace = true;
		gridDataComposite.horizontalAlignment = GridData.FILL;
		gridDataComposite.verticalAlignment = GridData.FILL;
		Composite pnlParentCompositeForAttributes1 = new Composite(pnlCompositeForAttributes,SWT.NONE);
		pnlParentCompositeForAttributes1.setData("yrc:customType","TaskWhiteComposite");
		pnlParentCompositeForAttributes1.setData("name", "parentcompositeFor"+attributeName);
		pnlParentCompositeForAttributes1.setLayout(gridLayoutParentCompositeForAttributes);		
		pnlParentCompositeForAttributes1.setLayoutData(gridDataComposite);

		YCDScreenPanelUtils.addGradientPanelHeader(pnlParentCompositeForAttributes1,attributeName); 
		return pnlParentCompositeForAttributes1;
	}

	/**
	 * Creates one toggle button per value of level i. Empty values are replaced with the localized
	 * None text in the passed list itself, so the caller's list changes too. Each button carries
	 * its level and value as data, and its binding name is the value, which
	 * deSelectRemainingAttributeValues uses to find buttons through the behavior. With
	 * selectionReqd, the button matching the localized str is pressed, framed and recorded.
	 */
	private void createButtonComposites(String attributeName, List<String> al, int i, Composite pnlCompositeForAttributes1, boolean selectionReqd, String str,final YCDStyleAttributeCollection styleAttributeCollection) {
		int j = 1;
		final int noOfButtons = al.size();
		// Taken before the loop; the resize listener compares each button's value with it to
		// recognise the last button of the level.
		final String lastAttrValue = al.get(noOfButtons - 1);
		for (j = 1; j <= noOfButtons; j++) {
			if (al.get(j-1).equals("")) {					
				al.remove(j-1);		
				al.add((j-1),YRCPlatformUI.getString("None"));
			}
			RowData rowDataForButton = new RowData();
			final Button btnDistinctAttribute1 = new Button(pnlCompositeForAttributes1, SWT.TOGGLE);
			// On resize the level panel is laid out again; for the last button layout also runs
			// higher up. Traced: button, value row, level panel (ctrl), pnlCompositeForAttributes,
			// pnlParentCompositeForAttributes, then the ScrolledComposite, which is the control
			// laid out.
			btnDistinctAttribute1.addControlListener(new ControlListener() {

				public void controlResized(ControlEvent e) {
					Composite ctrl = ((Button) e.widget).getParent()
							.getParent();
					ctrl.layout(true, true);
					if (YRCPlatformUI.equals(((Button) e.widget)
							.getData("attributeValue"), lastAttrValue)) {
						ctrl.getParent().getParent().getParent().layout(true,
								true);
					}

				}

				public void controlMoved(ControlEvent e) {

				}
			});
			focusListenerForButtons(btnDistinctAttribute1);
			btnDistinctAttribute1.setLayoutData(rowDataForButton);
			btnDistinctAttribute1.setData("level", String.valueOf(i));												
			btnDistinctAttribute1.setData("attributeValue", al.get(j-1));

			// The value doubles as the binding name; the binding loads a 32 by 32 server image for
			// it, and the text getter below returns the value itself.
			final YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
			buttonBindingData.setName(al.get(j-1));						
			if (selectionReqd) {

				if(YRCPlatformUI.equals(al.get(j-1),YRCPlatformUI.getString(str))) {
					btnDistinctAttribute1.addPaintListener(paintListener);
					btnDistinctAttribute1.setSelection(true);
					selectedAttributeValues[i] = al.get(j-1);
					selectedLabelValue[i].setText(YRCPlatformUI.getString(str));
				}
			}			
			buttonBindingData.setActionId("");
			buttonBindingData.setActionHandlerEnabled(true);
			buttonBindingData.setServerImageBinding(true);
			buttonBindingData.setServerImageHeight(32);
			buttonBindingData.setServerImageWidth(32);
			buttonBindingData.setSourceBinding("SelectedItem:Item/@ItemImageName");

			// Image names come from the style attribute collection's asset URL for this attribute
			// and value when a collection is given, otherwise from the Style_Image_binding format
			// with the attribute name and value; the image server counts as external only when the
			// collection yields a non-empty URL.
			buttonBindingData.setImageNameResolver(new IYRCDynamicImageNameResolver() {
				public String getImageNameResolver(String key) {
					if (!YRCPlatformUI.isVoid(styleAttributeCollection)){
						return styleAttributeCollection.getAssetUrl(attributeName, buttonBindingData.getName());
					}
					else{
						return YRCPlatformUI.getFormattedString("Style_Image_binding", new String[]{attributeName, buttonBindingData.getName()});
					}
				}

				public boolean isExternalImageServer() {
					if (!YRCPlatformUI.isVoid(styleAttributeCollection)){
						String sUrl= styleAttributeCollection.getAssetUrl(attributeName, buttonBindingData.getName());
						if(!YRCPlatformUI.isVoid(sUrl))
							return true;
					}
					return false;
				}
			});

			buttonBindingData.setImage$TextGetter(new IYRCNullImageAndTextGetter() {
				public String getText() {
					return buttonBindingData.getName();					
				}
			});

			btnDistinctAttribute1.setData("YRCButtonBindingDefination", buttonBindingData);
			btnDistinctAttribute1.setToolTipText(YRCPlatformUI.getString(al.get(j-1)));


			// Selection is forced back to true, so clicking a pressed toggle leaves it pressed;
			// only choosing another value of the same level moves the selection.
			btnDistinctAttribute1.addSelectionListener(
					new SelectionListener() {
						public void widgetDefaultSelected(SelectionEvent e) {
							Button b = ((Button) e.getSource());
							b.setSelection(true);
							String attrValue = (String) b.getData("attributeValue");
							String level = (String) b.getData("level");										
							deSelectRemainingAttributeValues(attrValue,level);
						}

						public void widgetSelected(SelectionEvent e) {
							Button b = ((Button) e.getSource());
							b.setSelection(true);
							String attrValue = (String) b.getData("attributeValue");
							String level = (String) b.getData("level");									
							deSelectRemainingAttributeValues(attrValue,level);
						}			
					});
		}

	}

	/**
	 * While a button has focus the cursor frame is painted and kept through repaints; on focus
	 * loss the listener is removed and the area redrawn. enableButtons and
	 * deSelectRemainingAttributeValues re-add the listener for the selected button.
	 */
	private void focusListenerForButtons(Button btnDistinctAttribute1) {
		btnDistinctAttribute1.addFocusListener(new FocusListener(){
			public void focusLost(FocusEvent e) {										
				((Control)e.widget).removePaintListener(paintListener);										
				removeCursor((Control)e.widget);
			}
			public void focusGained(FocusEvent e) {
				((Control)e.widget).addPaintListener(paintListener);
				showCursor((Control)e.widget);				
			}				
		});
	}

	// Moves the selection of a level from the previously selected button to the given one
	public void deSelectRemainingAttributeValues(String attrValue, String level) {
		// Values are compared case-insensitively, so re-clicking the current value does nothing.
		// Otherwise the old button, if any, is found by name, unpressed and unframed, the new one
		// pressed and framed, the level's value and text updated, and availability recomputed. For
		// example, with level 1 on M, clicking L unpresses M and records L.
		String oldControlName = selectedAttributeValues[Integer.parseInt(level)];
		if (!attrValue.equalsIgnoreCase(oldControlName)){
			if (oldControlName!=null){
				Button oldSelection = (Button)myBehavior.getControl(oldControlName);
				oldSelection.removePaintListener(paintListener);	    
				removeCursor(oldSelection);
				oldSelection.setSelection(false);
			}
			Button currentSelection = (Button)myBehavior.getControl(attrValue);
			if (currentSelection!=null)
				currentSelection.setSelection(true);
			currentSelection.addPaintListener(paintListener);
			selectedAttributeValues[Integer.parseInt(level)] = attrValue;			
			Text lbl = selectedLabelValue[Integer.parseInt(level)];
			lbl.setText(attrValue);			
			disableSelectToggleButtons(attrValue, level);
		}
	}

	// Paints the cursor that marks the selected or focused button
	private void showCursor(Control control) {
		// Draws a 4-pixel frame in the TaskComposite colour plus four corner points directly on
		// the control; the drawing is gone after the next repaint unless paintListener is
		// attached.
		GC gc = new GC(control);
		gc.setBackground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
		gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
		gc.setLineWidth(4);
		gc.setLineStyle(SWT.LINE_SOLID);
		Rectangle r = control.getBounds();
		gc.drawRectangle(0,0, r.width, r.height);		
        gc.drawPoint(2,2);
		gc.drawPoint(3, r.height-2);		
		gc.drawPoint(r.width - 3, r.height - 3);
		gc.drawPoint(r.width - 3, 3);	
		gc.dispose();
	}

	//Removes the cursor from the control passed
	private void removeCursor(Control control) {
		// With no active shell nothing happens. Otherwise a region of the shell starting at its
		// origin, sized to the control's width and height plus 2 pixels, is marked for repaint,
		// and update() paints it at once.
		Shell activeShell = Display.getCurrent().getActiveShell();
			if (activeShell == null)
				return;
		Rectangle r = control.getBounds();
        Rectangle redrawRegion = new Rectangle(0,0, r.width, r.height);		
	    activeShell.redraw(0, 0, redrawRegion.width + 2, redrawRegion.height + 2, true);
        activeShell.update();		
	}

	/**
	 * Draws every level from the style attribute collection. With zero levels an error panel
	 * replaces them and the fulfillment panels are hidden. Otherwise the per-level arrays are
	 * sized, each level is drawn with the preselected value at the same index of
	 * attributsToBeSelected when that list is given, and confirm is enabled at once if every level
	 * ended up with a value.
	 */
	public void drawControlsForDistinctAttributes1(YCDStyleAttributeCollection styleAttributeCollection, ArrayList<String> attributsToBeSelected) {

		pnlItemImage.setVisible(true);		
		if (availabilityCheck && !getAvailabilityFromCache)
			YCDUIUtils.excludeField(txtInformation, false);
		int levels = styleAttributeCollection.totalLevels();
		if (0 == levels) {
			createErrorComposite("levels");
			hideDeliveryComposites();
			pnlRoot.layout(true, true);
		}else{
			compositeNames = new String[levels];
			selectedAttributeValues = new String[levels];
			selectedLabelValue = new Text[levels];	
			if (isListViewConfigured){
				arrayTblAttributes = new Table[levels];
			}
			for (int i = 0; i < levels; i++) {
				List<String> attrValues = styleAttributeCollection.getUniqueAttrListForLevelSorted(i);

				String sAttributeName = styleAttributeCollection.getItemAttributeName(i);
				//If attribute values to be selected were passed in, we need to honour those
				if (attributsToBeSelected != null){
					drawControlsForItemAttribute(i, sAttributeName, attrValues, true, attributsToBeSelected.get(i), styleAttributeCollection);
				}
				else{
					drawControlsForItemAttribute(i, sAttributeName, attrValues, false, null, styleAttributeCollection);
				}
			}
			if (allSelectionMade()){
				btnConfirm.setEnabled(true);
				if(!YRCPlatformUI.isVoid(bttnAddToQuote))
					bttnAddToQuote.setEnabled(true);
			}
			// The image panel is bound after the per-level name and value fields were added to it;
			// layout, focus and the hidden availability label follow.
			myBehavior.addAndBindNewControl(pnlItemImage);
			pnlRoot.layout(true, true);
			setFocusOnStyleButtons();	
			drawUnAvailabilityMessage();
		}
	}

	/**
	 * Appends the hidden unavailable-item label to the image panel; setAvailability later shows or
	 * hides it. The theme is applied only when the behavior exists, and the panel is bound again
	 * so the new label is included.
	 */
	private void drawUnAvailabilityMessage() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;  
		gridData2.verticalAlignment=SWT.TOP;
		gridData2.horizontalSpan = 2;
		gridData2.widthHint=120;
		lblAvailability = new Label(pnlItemImage, SWT.WRAP);
		lblAvailability.setLayoutData(gridData2);
		lblAvailability.setText(YRCPlatformUI.getString("Selected_Item_Not_Available"));
		lblAvailability.setVisible(false);
		YRCLabelBindingData lblBindingData = new YRCLabelBindingData();
		lblBindingData.setName("lblAvailability");		
		lblAvailability.setData("YRCLabelBindingDefinition",lblBindingData);
		if (!YRCPlatformUI.isVoid(this.myBehavior))
			this.myBehavior.applyTheme(lblAvailability, "BoldLargeRedText");
		
		myBehavior.addAndBindNewControl(pnlItemImage);
	}

	/**
	 * Adds the attribute name and a read-only text for its selected value as one row of the image
	 * panel's two columns and stores the text in selectedLabelValue[level]; the table and button
	 * preselection code writes into it, so this must run first.
	 */
	private void createLabelWithBindingsForShowingSelecteAttribute(String attributeName,int level) {
		GridData gridDataLabel = new GridData();
		gridDataLabel.grabExcessHorizontalSpace = true;		
		gridDataLabel.horizontalAlignment = GridData.FILL;
		Label lblAttributeName = new Label(pnlItemImage,SWT.WRAP);
		lblAttributeName.setText(attributeName);
		lblAttributeName.setData("name", "lblAttributeNamefor"+attributeName);
		lblAttributeName.setLayoutData(gridDataLabel);

		YRCLabelBindingData lbd =new YRCLabelBindingData();	

		lbd.setDynamic(true);
		lbd.setDataType("Text");
		lbd.setSourceBinding("");		

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		Text txtSelectedAttributeValue = new Text(pnlItemImage,SWT.WRAP);
		txtSelectedAttributeValue.setEditable(false);
		txtSelectedAttributeValue.setLayoutData(gridData);
		if (selectedAttributeValues[level]!=null)
			txtSelectedAttributeValue.setText(selectedAttributeValues[level]);
		txtSelectedAttributeValue.setData("name", "valueFor"+attributeName);
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		txtBindingData.setDynamic(true);
		txtBindingData.setDataType("Text");
		txtBindingData.setSourceBinding("SelectedItem:");

		selectedLabelValue[level]=txtSelectedAttributeValue;
		pnlItemImage.layout(true, true);	
	}

	/**
	 * Moves focus to the first level only outside lookup mode when the shipping radio exists but
	 * is not visible: to the first table in list view, or else to the first Button child of the
	 * first level's value row.
	 */
	private void setFocusOnStyleButtons() {
		if (!lookupMode && rbtnShipping!=null && !rbtnShipping.isVisible()){
			if (isListViewConfigured){
				Table table = arrayTblAttributes[0];
				table.setFocus();
				return;
			}
			String string = compositeNames[0];
			Composite control = (Composite)myBehavior.getControl(string);
			Control[] children = control.getChildren();
			for (int i=0;i<children.length;i++){
				if (children[i] instanceof Button){
					children[i].setFocus();
					return;
				}
			}
		}
	}
	/**
	 * Fills the attributes area with a message chosen by key: levels, noChild or
	 * configurationError; any other key leaves the label empty. In list view it spans all 3
	 * columns. The image and unit price label are hidden and focus goes to the close action's
	 * control.
	 */
	void createErrorComposite(String string) {
		GridLayout gridLayoutErrorCmp = new GridLayout();
		gridLayoutErrorCmp.numColumns = 1;
		gridLayoutErrorCmp.makeColumnsEqualWidth = true;
		gridLayoutErrorCmp.horizontalSpacing = 0;
		gridLayoutErrorCmp.verticalSpacing=5;
		gridLayoutErrorCmp.marginWidth=1;
		gridLayoutErrorCmp.marginHeight=1;		
		GridData gridDataComposite=new GridData();
		gridDataComposite.grabExcessHorizontalSpace=true;
		gridDataComposite.grabExcessVerticalSpace=true;
		gridDataComposite.horizontalAlignment=GridData.FILL;
		gridDataComposite.verticalAlignment=GridData.FILL;
		if (isListViewConfigured){
			gridDataComposite.horizontalSpan = 3;
		}
		Composite errorComposite = new Composite(pnlCompositeForAttributes,SWT.NONE);
		errorComposite.setData("yrc:customType","TaskWhiteComposite");
		errorComposite.setData("name", "compositeForErrorMessage");
		errorComposite.setLayout(gridLayoutErrorCmp);
		errorComposite.setLayoutData(gridDataComposite);
		
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.grabExcessHorizontalSpace = true;
		lblItemImage.setVisible(false);
		lblUnitPrice.setVisible(false);
		Label lblErrorTxt = new Label(errorComposite, SWT.WRAP);
		lblErrorTxt.setData("name", "errorTxt");
		lblErrorTxt.setData("yrc:customType","BigBoldTextBlackOnWhite");
		lblErrorTxt.setLayoutData(gridData6);

		if("levels".equals(string)) {
			lblErrorTxt.setText(YRCPlatformUI.getString("Not_Distinct_Classification"));
		}else if ("noChild".equals(string)){
			lblErrorTxt.setText(YRCPlatformUI.getString("There_are_no_child_items"));
		}else if ("configurationError".equals(string)){
			lblErrorTxt.setText(YRCPlatformUI.getString("configuration_error"));
		}
		this.myBehavior.setFocusOnActionControl("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorCloseAction");
		myBehavior.addAndBindNewControl(errorComposite);
	}

	/**
	 * Skips a level whose values are all void, leaving its array entries null. Otherwise the value
	 * row in the image panel comes first, then the header panel, then a table in list view or a
	 * row of toggle buttons; compositeNames is set only for buttons, since list view finds its
	 * tables through arrayTblAttributes.
	 */
	private void drawControlsForItemAttribute(int i,String attributeName,List<String> attrValues, boolean selectionReqd, String str, final YCDStyleAttributeCollection styleAttributeCollection) {

		Composite pnlCompositeForAttributes1;
		String sacTemp[] = attrValues.toArray(new String[0]);

		if(isVoid(sacTemp)) //To check whether the array is empty or it has empty strings
			return;		
		
		createLabelWithBindingsForShowingSelecteAttribute(attributeName,i);
		Composite pnlParentCompositeForAttributes1 = createParentCompositeForAttributeWithName(attributeName);

		if (isListViewConfigured){
			createTableComposite(attributeName,attrValues, i, pnlParentCompositeForAttributes1, selectionReqd, str);
		}else{
			pnlCompositeForAttributes1 = createCompositeForAttributeValues(attributeName, pnlParentCompositeForAttributes1);

			compositeNames[i] = "compositeFor"+attributeName;

			createButtonComposites(attributeName, attrValues, i, pnlCompositeForAttributes1, selectionReqd, str, styleAttributeCollection);
		}

		pnlParentCompositeForAttributes1.layout(true,true);
		myBehavior.addAndBindNewControl(pnlParentCompositeForAttributes1);


	}

	/**
	 * Called after a delivery radio change and from refreshDeliveryPanel. With no value chosen at
	 * any level the behavior gets empty value and level with false; otherwise the last selection
	 * with true. The result holds one list of allowed values per level, applied to buttons or
	 * table rows, and then confirm and add-to-quote follow isFinalSelectionComplete(false, true).
	 */
	void refresh() {
		ArrayList attributeValuesToBeEnabled = new ArrayList ();
		if (isVoid(this.selectedAttributeValues))
			attributeValuesToBeEnabled = myBehavior.selectedAttributeButtonData("", "", false);
		else
			attributeValuesToBeEnabled = myBehavior.selectedAttributeButtonData(this.recentlySelectedButton[0], this.recentlySelectedButton[1], true);
		for (int i=0; i<this.compositeNames.length ;i++){
			if (this.compositeNames[i]!=null && !isListViewConfigured)
				enableButtons((Composite)myBehavior.getControl(this.compositeNames[i]),(ArrayList)attributeValuesToBeEnabled.get(i));
			else if (isListViewConfigured)
				enableTableItems(i,(ArrayList)attributeValuesToBeEnabled.get(i));
		}
		if(!myBehavior.isFinalSelectionComplete(false,true)){
			btnConfirm.setEnabled(false);
			if(!YRCPlatformUI.isVoid(bttnAddToQuote))
				bttnAddToQuote.setEnabled(false);
		}else{
			btnConfirm.setEnabled(true);
			if(!YRCPlatformUI.isVoid(bttnAddToQuote))
				bttnAddToQuote.setEnabled(true);
      }
	}
	
	/**
	 * True when the array is empty or every entry is void; for example {null, ""} gives true and
	 * {"", "Red"} gives false.
	 */
	private boolean isVoid(String[] buttonsSelected) {
		for (int i=0;i<buttonsSelected.length;i++){
			if (!YRCPlatformUI.isVoid(buttonsSelected[i]))
				return false;
		}
		return true;
	}

	/**
	 * Records the choice, asks the behavior which values stay valid given this value at this
	 * level, and applies the per-level lists as refresh does. Display.update paints the changes
	 * before the confirm state is set from the one-argument isFinalSelectionComplete.
	 */
	private void disableSelectToggleButtons(String attrValue, String level) {
		this.recentlySelectedButton[0] = attrValue;
		this.recentlySelectedButton[1] = level;
		ArrayList buttonsToBeEnabled = myBehavior.selectedAttributeButtonData(attrValue, level, true);
		for (int i=0; i<this.compositeNames.length ;i++){
			if (this.compositeNames[i]!=null && !isListViewConfigured)
				enableButtons((Composite)myBehavior.getControl(this.compositeNames[i]),(ArrayList)buttonsToBeEnabled.get(i));
			else if (isListViewConfigured)
				enableTableItems(i, (ArrayList)buttonsToBeEnabled.get(i));
		}
		Display display = Display.getCurrent();
		display.update();
        if(!myBehavior.isFinalSelectionComplete(true)){
			btnConfirm.setEnabled(false);
			if(!YRCPlatformUI.isVoid(bttnAddToQuote))
				bttnAddToQuote.setEnabled(false);
		}else{
			btnConfirm.setEnabled(true);
			if(!YRCPlatformUI.isVoid(bttnAddToQuote))
				bttnAddToQuote.setEnabled(true);
		}		
	}

	/**
	 * Colours each row of the level's table: light grey when its value is not among the allowed
	 * values, the UserInfo colour otherwise. Allowed values are localized before comparison, a row
	 * whose value is the localized None text is compared as the empty string, and the passed list
	 * is cleared. A level without a table is skipped.
	 */
	private void enableTableItems(int level, ArrayList list){
		Table tbl = this.arrayTblAttributes[level];		
		if (YRCPlatformUI.isVoid(tbl)) return;
		TableItem[] tableItems = tbl.getItems();
		ArrayList<String> al = new ArrayList<String>();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			String element = (String) iter.next();
			al.add(YRCPlatformUI.getString(element));
		}
		list.clear();
		list=null;
		for(int j=0;j<tableItems.length;j++){			
			String attrValue= (String)tableItems[j].getData("attributeValue");
			if(YRCPlatformUI.getString("None").equals(attrValue)){
				attrValue ="";
			}
			if(!al.contains(attrValue)){
				tableItems[j].setForeground(YRCPlatformUI.getForeGroundColor("BoldLightGreyForeGround"));
			}else{
				tableItems[j].setForeground(YRCPlatformUI.getForeGroundColor("UserInfo"));
			}
		}
	}
	/**
	 * Same check for a level's toggle buttons. An excluded button gets the dotted-frame listener,
	 * removed first so it is registered only once, and is drawn at once. An allowed button loses
	 * both listeners, gets the cursor listener back only when it holds the level's selected value,
	 * and is redrawn after the old frame area is repainted.
	 */
	private void enableButtons(Composite childComposite, ArrayList arrayList) {
		Control[] childControls = childComposite.getChildren();
		ArrayList<String> al = new ArrayList<String>();
		Iterator iter = arrayList.iterator();
		while (iter.hasNext()) {
			String element = (String) iter.next();
			al.add(YRCPlatformUI.getString(element));
		}
		arrayList.clear();
		arrayList=null;
		int lgthOfCntrls = childControls.length;
		for(int i=0; i < lgthOfCntrls; i++) {
			Control control = childControls[i];
			if (control instanceof Button) {
				String attrVal = (String)control.getData("attributeValue");
				if(YRCPlatformUI.getString("None").equals(attrVal)){
					attrVal ="";
				}
				if(!al.contains(attrVal)){
					control.removePaintListener(paintListenerForDisableLook);
					control.addPaintListener(paintListenerForDisableLook);
					showDottedLine(control);
				}else {
					control.removePaintListener(paintListenerForDisableLook);
					control.removePaintListener(paintListener);
					String level = (String)control.getData("level");
					int lvl = Integer.parseInt(level);
					String selectedAttrVal = selectedAttributeValues[lvl];
					if (!YRCPlatformUI.isVoid(selectedAttrVal) && YRCPlatformUI.equals(selectedAttrVal, (String)control.getData("attributeValue"))){
						control.addPaintListener(paintListener);
					}
					removeCursor(control);	
					control.redraw();
				}
			}
		}
	}

	/**
	 * The pickup date label is visible only when stores are enabled; the ship and delivery date
	 * labels are passed to YCDUIUtils.excludeField with false, the delivery one only when it
	 * exists.
	 */
	private void setVisibleTrueForAvailabilityLabels() {
		lblPickupDate.setVisible(YCDApplicationContext.getInstance().isStoreEnabled(this.sEnterpriseCode));
		YCDUIUtils.excludeField(lblShipDate, false);
		if(lblDelDate != null)
			YCDUIUtils.excludeField(lblDelDate, false);

	}

	/**
	 * Does nothing once either widget is disposed. An empty or void price hides both fields;
	 * otherwise the behavior formats the price with the currency.
	 */
	public void setUnitPrice(String currency, String unitPrice) {
		if (this.txtUnitPrice.isDisposed() || this.lblUnitPrice.isDisposed()) {
            return;
        }
		if ("".equals(unitPrice) || YRCPlatformUI.isVoid(unitPrice)){
			txtUnitPrice.setVisible(false);
			lblUnitPrice.setVisible(false);
		}else{
			String formattedValueOfUnitPrice = myBehavior.getFormattedValueOfUnitPrice(currency,unitPrice);
			txtUnitPrice.setText(formattedValueOfUnitPrice);

            YCDUIUtils.excludeField(txtUnitPrice, false);
            YCDUIUtils.excludeField(lblUnitPrice, false);
		}
		pnlItemImage.layout(true, true);
	}
	
	/**
	 * Uses the behavior's inventoryCacheModel: the first child whose ItemID matches is checked
	 * against the popup quantity, and the unavailable label is shown when cached quantities fall
	 * short and hidden otherwise. A void item ID hides the label; no matching child leaves it as
	 * it was. Needs lblAvailability from drawUnAvailabilityMessage.
	 */
	public void setAvailability(String itemId){		
		if (YRCPlatformUI.isVoid(itemId)){
			lblAvailability.setVisible(false);
			return;
		}
		Iterator itrItems = YRCXmlUtils.getChildren(myBehavior.getModel("inventoryCacheModel"));
		
	    Element itemElem = null;
        String itemID = null;
        while(itrItems.hasNext()) {
        	itemElem = (Element)itrItems.next();   	
          	itemID = YRCXmlUtils.getAttribute(itemElem, "ItemID");
        
          	if (!YRCPlatformUI.equals(itemId, itemID))
          		continue;
          	double quantity = 1.0;
			if (!YRCPlatformUI.isVoid(this.qty)){
				try{
					// qty may already hold the display form written by createContainerForQuantity,
					// so it is deformatted before parsing; a parse failure keeps the quantity at
					// 1.
					quantity = Double.parseDouble(YRCFormatUtils.getDeformattedValue("@Quantity", this.qty));
				} catch(Exception e){					
				}				
			}
          	boolean isAvailable = isItemAvailableInCache(itemElem,quantity);
          	if (!lblAvailability.isDisposed()){
          		if (!isAvailable) {
          			YCDUIUtils.excludeField(lblAvailability, false);
          		}
          		else{          			
          			lblAvailability.setVisible(false);
          		}
          	}
                     	
          	break;
        }
	}

	/**
	 * Adds current and future quantities over the Availability children in order and stops once
	 * the running total reaches the requested quantity. For example, children (2, 0) and (1, 1)
	 * with quantity 3: the total is 2 after the first and 4 after the second, so the item is
	 * available. With no children the result is false.
	 */
	public boolean isItemAvailableInCache(Element itemElem, double quantity) {
		boolean isAvailable=false;
		double availableQuantity=0, futureAvailableQuantity=0;
		Element availabilityElement=null;
		ArrayList children = YRCXmlUtils.getChildren(itemElem, "Availability");
		Iterator iter = children.iterator();
		while (iter.hasNext()) {
			availabilityElement = (Element) iter.next();
			availableQuantity+=YRCXmlUtils.getDoubleAttribute(availabilityElement,"CurrentAvailableQty");
			futureAvailableQuantity+=YRCXmlUtils.getDoubleAttribute(availabilityElement,"FutureAvailableQuantity");
			if (availableQuantity+futureAvailableQuantity >= quantity){
				isAvailable =true;
				break;
			}else{
				isAvailable =false;
				continue;
			}
		}	
		return isAvailable;
	}
	
	/**
	 * Hides the fulfillment and zip panels and sets exclude on their GridData so the grid gives
	 * their space back rather than leaving a blank area. The zip panel is tested only inside,
	 * since both are built under the same outer condition. The not-available message is hidden
	 * too.
	 */
	public void hideDeliveryComposites() {
		if(pnlParentCompositeForAvailability!=null){
			pnlParentCompositeForAvailability.setVisible(false);
			GridData gdComposite = (GridData)pnlParentCompositeForAvailability.getLayoutData();
			gdComposite.exclude = true;
			
			if(pnlCityStateCountryZip!=null){
				pnlCityStateCountryZip.setVisible(false);
				GridData gdComposite1 = (GridData)pnlCityStateCountryZip.getLayoutData();
				gdComposite1.exclude = true;
			}
		}
        lblItemNotAvailable.setVisible(false);
        pnlRoot.layout(true, true);
	}

	public Control getDeliveryPanel() {		
		return pnlParentCompositeForDelivery;
	}

	/**
	 * Only lays out unless availability is checked in real time. An empty delivery method takes
	 * defaultDel and the information text is hidden. When the unavailable item count equals the
	 * number of PromiseLine elements (say 3 of 3), attribute controls, radios and links are
	 * disabled, a message shows, confirm is disabled, focus goes to Close and the method returns
	 * early. Otherwise controls are re-enabled, radios are chosen from the allowed flags and
	 * refresh re-applies the per-level filtering.
	 */
	public void refreshDeliveryPanel(Element primaryInformation,
			Element inventoryElement, ArrayList unAvailableItems, String defaultDel, Element collectionXml) {

		if (!availabilityCheck || this.getAvailabilityFromCache) {
			pnlParentCompositeForDelivery.layout(true,true);
			return;
		}

		String isPickupAllowed = primaryInformation.getAttribute("IsPickupAllowed");
		String isShippingAllowed = primaryInformation.getAttribute("IsShippingAllowed");
		String isDeliveryAllowed = primaryInformation.getAttribute("IsDeliveryAllowed");     

		if ("".equals(deliveryMethod))
			deliveryMethod = defaultDel;	
		Composite comp = txtInformation.getParent();
		comp.setVisible(false);
		GridData gdComp = (GridData)comp.getLayoutData();
		gdComp.exclude=true;			

		NodeList nlPromiseLine = inventoryElement.getElementsByTagName("PromiseLine");
		int totalItems = nlPromiseLine.getLength();
		
		if(YRCPlatformUI.equals(Integer.valueOf(unAvailableItems.size()), Integer.valueOf(totalItems))) {
			pnlCompositeForAttributes.setEnabled(false);
			disableComponentsWhenUnavailable(pnlCompositeForAttributes);
			pnlCompositeForAttributes.getParent().layout(true,true);
			
			txtInformation.setText(YRCPlatformUI.getString("No_item_is_available"));
			comp.setVisible(true);
			((GridData)comp.getLayoutData()).exclude=false;
			disableRadioButtonsForDeliveryComposite();
			btnConfirm.setEnabled(false);
			if(!YRCPlatformUI.isVoid(bttnAddToQuote))
				bttnAddToQuote.setEnabled(false);
			btnClose.setFocus();
			return;
		}else {
			pnlParentCompositeForAttributes.setEnabled(true);
			pnlCompositeForAttributes.setEnabled(true);
			enableComponentsWhenAvailable(pnlCompositeForAttributes);
			if (lnkChooseStores!=null && rbtnPickup.getSelection())
				lnkChooseStores.setEnabled(true);
			
			selectingFulfillmentDelRadioButton(isPickupAllowed,isShippingAllowed, isDeliveryAllowed);
			defaultingRadioButtonWhenOnlyOneDelMethodSupported(isPickupAllowed,isShippingAllowed,isDeliveryAllowed);

			setFocusOnDeliveryControl();
			refresh();
		}

		pnlParentCompositeForDelivery.layout(true,true);
	}
	/**
	 * Recursively enables every Button under the composite; table rows are recoloured by the
	 * following refresh, not here.
	 */
	private void enableComponentsWhenAvailable(Composite cmpst){
		Control[] children = cmpst.getChildren();
		for(int i=0;i<children.length;i++){
			if(children[i] instanceof Composite)
				enableComponentsWhenAvailable((Composite)children[i]);
			else if(children[i] instanceof Button)
				((Button)children[i]).setEnabled(true);
		}
	}
	/**
	 * Recursively disables Buttons and greys every row of any Table found under the composite.
	 */
	private void disableComponentsWhenUnavailable(Composite cmpst ){		
		Control[] children =cmpst.getChildren();		
		for(int i=0;i<children.length;i++){
			if(children[i] instanceof Table){
				applyDisableThemeForAllTableItems((Table)children[i]);
			}else
				if(children[i] instanceof Composite)
					disableComponentsWhenUnavailable((Composite)children[i]);				
				else{				
					if(children[i]instanceof Button)
						((Button)children[i]).setEnabled(false);
		}
	}
	}
	

	private void applyDisableThemeForAllTableItems(Table table) {		
		if(YRCPlatformUI.isVoid(table)) 
			return;
		TableItem[] tableItems=table.getItems();		
		for(int j=0;j<tableItems.length;j++){												
			tableItems[j].setForeground(YRCPlatformUI.getForeGroundColor("BoldLightGreyForeGround"));
		}
	}
	/**
	 * When exactly one method is not N, its radio is selected; any value other than N, including
	 * empty, counts as allowed. Delivery-only without a separate delivery radio selects shipping,
	 * which then stands for delivery.
	 */
	private void defaultingRadioButtonWhenOnlyOneDelMethodSupported(String isPickupAllowed, String isShippingAllowed, String isDeliveryAllowed) {
		if (!YRCPlatformUI.equals("N",isPickupAllowed) && YRCPlatformUI.equals("N",isShippingAllowed) && YRCPlatformUI.equals("N",isDeliveryAllowed)) {
			rbtnPickup.setSelection(true);
		} else if (YRCPlatformUI.equals("N",isPickupAllowed) && !YRCPlatformUI.equals("N",isShippingAllowed) && YRCPlatformUI.equals("N",isDeliveryAllowed)) {
			rbtnShipping.setSelection(true);
			lnkChooseStores.setEnabled(false);	
		} else if (YRCPlatformUI.equals("N",isPickupAllowed) && YRCPlatformUI.equals("N",isShippingAllowed) && !YRCPlatformUI.equals("N",isDeliveryAllowed)) {
			if (rbtnDel!=null){
				lnkChooseStores.setEnabled(false);
				rbtnDel.setSelection(true);
			}else{
				lnkChooseStores.setEnabled(false);
				rbtnShipping.setSelection(true);
			}
		}
	}

	/**
	 * Acts only when the zip panel exists: focuses the first delivery radio that is both enabled
	 * and selected.
	 */
	private void setFocusOnDeliveryControl() {
		if (btnZip!=null){
			Control[] children = pnlParentCompositeForDelivery.getChildren();
			for (int i=0;i<children.length;i++){
				if (children[i] instanceof Button && YRCPlatformUI.hasStyle(children[i], SWT.RADIO) && children[i].isEnabled() &&((Button)children[i]).getSelection()){
					children[i].setFocus();
					return;
				}
			}
		}
	}
	/**
	 * Enables each radio from its flag and selects the one matching deliveryMethod. Pickup needs
	 * the flag Y exactly, and shipping is disabled only when its flag is N and delivery is N or
	 * has its own radio. For example, pickup N, shipping Y, delivery N, method PICK and stores
	 * enabled select nothing here, so selectNextDelMethod falls back to shipping. The notAllowed
	 * texts set here stop setFulfillmentDate from overwriting those labels.
	 */
	private void selectingFulfillmentDelRadioButton(String isPickupAllowed, String isShippingAllowed, String isDeliveryAllowed) {
		boolean isDeliveryMethodSelected = false;
		if(!YRCPlatformUI.equals("Y", isPickupAllowed)) {
			rbtnPickup.setEnabled(false);
			lblPickupDate.setText(YRCPlatformUI.getString("notAllowed"));	
			lnkChooseStores.setEnabled(false);
		} else {
			rbtnPickup.setEnabled(true);
			
			YCDUIUtils.excludeField(lblShipNode, false);
			if ("PICK".equalsIgnoreCase(deliveryMethod) && YCDApplicationContext.getInstance().isStoreEnabled(sEnterpriseCode)){
				lnkChooseStores.setEnabled(true);
				rbtnPickup.setSelection(true);
				isDeliveryMethodSelected = true;//Marking delMethod as selected as setSelection(true) on one button makes the other false regardless
			}
		}
			
		if( YRCPlatformUI.equals("N", isShippingAllowed) && (YRCPlatformUI.equals("N", isDeliveryAllowed) || !YRCPlatformUI.isVoid(rbtnDel)) ) {
			rbtnShipping.setEnabled(false);
			lblShipDate.setText(YRCPlatformUI.getString("notAllowed"));			
		} else {
			rbtnShipping.setEnabled(true);
			//in case of store and non showDelAsSepDelMethod option case
			boolean shouldShippingBeSelected = !showDelAsSeparateDeliveryMethod.equals("Y") && !YCDApplicationContext.getInstance().isStoreEnabled(sEnterpriseCode);
			if( "SHP".equalsIgnoreCase(deliveryMethod) || shouldShippingBeSelected ) {
				isDeliveryMethodSelected = true;
				rbtnShipping.setSelection(true);
				lnkChooseStores.setEnabled(false);
			}
		}

		if (!YRCPlatformUI.equals("N", isDeliveryAllowed)) {
			if(!YRCPlatformUI.isVoid(rbtnDel)){
				rbtnDel.setEnabled(true);
				if ("DEL".equals(deliveryMethod)) {
					isDeliveryMethodSelected=true;
					rbtnDel.setSelection(true);
					lnkChooseStores.setEnabled(false);
				}
			}else{
				rbtnShipping.setEnabled(true);
				if ("DEL".equals(deliveryMethod)) {
					isDeliveryMethodSelected=true;
					rbtnShipping.setSelection(true);
					lnkChooseStores.setEnabled(false);
				}
				lblShipDate.setText("");
			}
		}else{
			if (!YRCPlatformUI.isVoid(rbtnDel)) {
				rbtnDel.setEnabled(false);
				lblDelDate.setText(YRCPlatformUI.getString("notAllowed"));
			}
		}

		if (!isDeliveryMethodSelected){
			selectNextDelMethod(deliveryMethod, isPickupAllowed, isShippingAllowed, isDeliveryAllowed);
		}
	}

	/**
	 * Fallback when the current method is not allowed: PICK tries delivery, then shipping; SHP
	 * tries delivery, then pickup with stores enabled; DEL tries shipping when there is no
	 * separate delivery radio, then pickup with stores enabled, then shipping. deliveryMethod
	 * takes the chosen code, and choosing DEL without its own radio selects the shipping radio.
	 * When nothing fits, no radio changes. delMethod must not be null.
	 */
	private void selectNextDelMethod(String delMethod, String isPickupAllowed, String isShippingAllowed,String isDeliveryAllowed) {
		if (delMethod.equals("PICK") && "N".equals(isPickupAllowed)){
			if (!"N".equals(isDeliveryAllowed)){
				deliveryMethod = "DEL";
				if(!YRCPlatformUI.isVoid(rbtnDel))
					rbtnDel.setSelection(true);
				else{
					rbtnShipping.setSelection(true);
				}
			}else if (!"N".equals(isShippingAllowed)){
				deliveryMethod = "SHP";
				rbtnShipping.setSelection(true);
			}
		}else if (delMethod.equals("SHP") && "N".equals(isShippingAllowed)){
			if (!"N".equals(isDeliveryAllowed)){
				deliveryMethod = "DEL";
				if(!YRCPlatformUI.isVoid(rbtnDel))
					rbtnDel.setSelection(true);
				else{
					rbtnShipping.setSelection(true);
				}
			}
			else if (!"N".equals(isPickupAllowed) && YCDApplicationContext.getInstance().isStoreEnabled(sEnterpriseCode)){
				deliveryMethod = "PICK";
				lnkChooseStores.setEnabled(true);
				YCDUIUtils.excludeField(lblShipNode, false);
				rbtnPickup.setSelection(true);
			}
		}else if (delMethod.equals("DEL") && "N".equals(isDeliveryAllowed)){
			if (!"N".equals(isShippingAllowed) && !showDelAsSeparateDeliveryMethod.equals("Y")){
				deliveryMethod ="SHP";
				rbtnShipping.setSelection(true);
			}else if (!"N".equals(isPickupAllowed) && YCDApplicationContext.getInstance().isStoreEnabled(sEnterpriseCode)){
				deliveryMethod = "PICK";
				lnkChooseStores.setEnabled(true);
				YCDUIUtils.excludeField(lblShipNode, false);
				rbtnPickup.setSelection(true);
			}else if (!"N".equals(isShippingAllowed)){
				deliveryMethod = "SHP";
				rbtnShipping.setSelection(true);
			}	
		}
	}
	/**
	 * Disables the radios and the choose-store link in the delivery grid.
	 */
	private void disableRadioButtonsForDeliveryComposite() {
		Control[] ctrl = pnlParentCompositeForDelivery.getChildren();
		for(int i=0;i<ctrl.length;i++){
			if (ctrl[i] instanceof Button || ctrl[i] instanceof Link ){
				ctrl[i].setEnabled(false);
			}
		}
		pnlParentCompositeForDelivery.layout(true,true);				
	}
	public String getItemID() {
		return itemID;
	}
	protected void setItemID(String itemID) {
		this.itemID = itemID;
	}
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id and no panel holder are provided for this form.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	public YCDStyleSizeColorPopupBehavior getBehavior() {
		return this.myBehavior;
	}

	/**
	 * txtZip exists only when the zip panel was built.
	 */
	public String getZipCodeEntered(){
		return this.txtZip.getText();
	}

	/**
	 * Without a country combo the enterprise default country is returned.
	 */
	public String getCountryEntered(){
		if(null != cmbCountry){
			return this.cmbCountry.getText();
		}else {
			return YCDApplicationContext.getInstance().getDefaultCountryCode(this.sEnterpriseCode); 
		}
	}

	/**
	 * Shows the item ID as a link whose text joins the ID with the key binding of the item
	 * selection link action, wrapped in <a> so the Link renders it clickable. A void ID means no
	 * item matches: if every level has a value, real-time fulfillment dates are reset to not
	 * available and the not-available label is shown, and the link is hidden. Price and cached
	 * availability are updated in both cases.
	 */
	public void setItemID$Price(String itemID2, String currency, 	String unitPrice) {
		String keyBinding = YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorItemSelectionLink","com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup");
		String str = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Link_Text",new String[]{itemID2,keyBinding});
		if(!YRCPlatformUI.isVoid(itemID2)){
			lblItemNotAvailable.setVisible(false);
            YCDUIUtils.excludeField(itemIDLink, false);
			itemIDLink.setText("<a>"+str+"</a>");

		}else {
			if (allSelectionMade()) { 
				if (!lookupMode && availabilityCheck && !getAvailabilityFromCache)
					resetFulfillmentDates();
				YCDUIUtils.excludeField(lblItemNotAvailable, false);
			}
			itemIDLink.setVisible(false);
		}
		setUnitPrice(currency, unitPrice);

		setAvailability(itemID2);

		pnlItemImage.layout(true, true);
	}
	
	/**
	 * Element variant: also fetches complete item details for price when the item differs from the
	 * behavior's model item, unless the element carries DoNotCallAPI Y. The flag is removed on
	 * either path, so it suppresses a single call. Unlike the String variant it does not update
	 * cached availability, and the not-available label appears only when availability is checked
	 * in real time outside lookup mode.
	 */
	public void setItemID$Price(Element selectedElement, String currency, 	String unitPrice) {
		String itemID2=YCDItemUtils.getItemDisplay(selectedElement, "DISPLAYITEMID");
		String keyBinding = YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorItemSelectionLink","com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup");
		String str = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Link_Text",new String[]{itemID2,keyBinding});
		if(!YRCPlatformUI.isVoid(itemID2)){
			lblItemNotAvailable.setVisible(false);
            YCDUIUtils.excludeField(itemIDLink, false);
			itemIDLink.setText("<a>"+str+"</a>");
            
            String doNotCallAPI = YRCXmlUtils.getAttribute(selectedElement, "DoNotCallAPI");
		    if (!"Y".equals(doNotCallAPI)){
		    	if (YRCXmlUtils.hasAttribute(selectedElement, "DoNotCallAPI"))
		    		selectedElement.removeAttribute("DoNotCallAPI");
		    	String uom = YRCXmlUtils.getAttribute(selectedElement, "UnitOfMeasure");            
	            String itemID = YRCXmlUtils.getAttribute(selectedElement, "ItemID");
	            if (!YRCPlatformUI.equals(itemID, this.myBehavior.getModelItemID()))
	            	this.myBehavior.callgetCompleteItemDetailsForPrice(itemID, uom);
		    }else{
		    	selectedElement.removeAttribute("DoNotCallAPI");
		    }
            

		}else {
			if (allSelectionMade() && !lookupMode) { 
				if (availabilityCheck && !getAvailabilityFromCache) {
					resetFulfillmentDates();
					YCDUIUtils.excludeField(lblItemNotAvailable, false);
				}
			}
			itemIDLink.setVisible(false);
		}
		setUnitPrice(currency, unitPrice);

		pnlItemImage.layout(true, true);
	}
	
	/**
	 * Marks each enabled method as not available. Pickup is marked only when the store link is
	 * hidden, or visible with a store chosen, that is, once the ship node label no longer reads
	 * No_store_selected.
	 */
	private void resetFulfillmentDates() {
		if(rbtnShipping.getEnabled())
			lblShipDate.setText(YRCPlatformUI.getString(NOT_AVAILABLE));
		if(rbtnPickup.getEnabled()){
			if (lnkChooseStores.isVisible() && !YRCPlatformUI.getString("No_store_selected").equals(lblShipNode.getText()))
				lblPickupDate.setText(YRCPlatformUI.getString(NOT_AVAILABLE));
			else if (!lnkChooseStores.isVisible())
				lblPickupDate.setText(YRCPlatformUI.getString(NOT_AVAILABLE));
				
		}
		if(rbtnDel!=null && rbtnDel.getEnabled())
			lblDelDate.setText(YRCPlatformUI.getString(NOT_AVAILABLE));

		setVisibleTrueForAvailabilityLabels();
		pnlParentCompositeForDelivery.layout(true, true);
	}
	/**
	 * True when every level holds a non-void value; needs the array sized by
	 * drawControlsForDistinctAttributes1.
	 */
	private boolean allSelectionMade(){
		for (int i=0;i<this.selectedAttributeValues.length;i++){
			String str = this.selectedAttributeValues[i];
			if (YRCPlatformUI.isVoid(str))
				return false;
		}
		return true;
	}

	public String getDeliveryMethod() {
		return deliveryMethod;
	}

	/**
	 * Writes dates per method against today without time: a date equal to today shows TODAY, any
	 * other is formatted as a ship date. Labels reading notAllowed are left alone. A missing
	 * pickup date reads not available only in the store application or once a store is chosen.
	 * Shipping reads not available when it has no date and delivery has its own radio or no date;
	 * otherwise setShipInfo picks the date. The delivery label is used only with its own radio.
	 */
	public void setFulfillmentDate(String pickDate, String shipDate, String delDate, Timestamp pickAvailableDate,
			Timestamp shipAvailableDate,
			Timestamp delAvailableDate) {
		String pickupInfo0="";
		String delInfo0="";
		Date date =YRCDateTimeUtils.newDate();
		date = YRCDateTimeUtils.getDateWithoutTime(date);
		if (YRCPlatformUI.equals(lblPickupDate.getText(), YRCPlatformUI.getString("notAllowed"))){

			if (YRCPlatformUI.isVoid(lblShipNode)){
				lblShipNode.setVisible(false);
			}		
		}else if(!YRCPlatformUI.isVoid(pickDate)){
			pickupInfo0 = YRCDateTimeUtils.equals(pickAvailableDate, date) ? TODAY
					: YRCFormatUtils.getFormattedValue("@ShipDate", pickDate);
			lblPickupDate.setText(pickupInfo0);
		} else if (YCDApplicationContext.getInstance().isStoreApplication() || (!YRCPlatformUI.getString("No_store_selected").equals(lblShipNode.getText()) && !"".equals(lblShipNode.getText()))){
			lblPickupDate.setText(YRCPlatformUI.getString("notavailable"));
		}
		
		if(!YRCPlatformUI.equals(lblShipDate.getText(), YRCPlatformUI.getString("notAllowed"))){			
			if(YRCPlatformUI.isVoid(shipDate) && (!YRCPlatformUI.isVoid(rbtnDel) || YRCPlatformUI.isVoid(delDate)) ){
				lblShipDate.setText(YRCPlatformUI.getString("notavailable"));
			}
			else {
				setShipInfo(shipDate, delDate, shipAvailableDate, delAvailableDate,
						date);
			}
		}
		
		if(YRCPlatformUI.isVoid(rbtnDel)|| !YRCPlatformUI.equals(lblDelDate.getText(), YRCPlatformUI.getString("notAllowed"))){
			if (!YRCPlatformUI.isVoid(rbtnDel) && !YRCPlatformUI.isVoid(delDate)){			
				delInfo0 = YRCDateTimeUtils.equals(delAvailableDate, date)?TODAY:YRCFormatUtils.getFormattedValue("@ShipDate",delDate);
				lblDelDate.setText(delInfo0);
				
			} else if (!YRCPlatformUI.isVoid(rbtnDel)){
				lblDelDate.setText(YRCPlatformUI.getString("notavailable"));
			}
		}	
		setVisibleTrueForAvailabilityLabels();
		pnlParentCompositeForDelivery.layout(true, true);
	}

	/**
	 * With a ship timestamp and no separate delivery radio, the ship and delivery timestamps are
	 * compared and the earlier one is shown on the ship label; for example shipping on day 5 and
	 * delivery on day 3 compare positive, so the delivery date shows. A null delivery timestamp
	 * leaves the result at 0, so the ship date shows. Without that comparison, a void ship
	 * timestamp shows the delivery date and a present one the ship date.
	 */
	private void setShipInfo(String shipDate, String delDate,
			Timestamp shipAvailableDate,
			Timestamp delAvailableDate, Date date) {
		String shipInfo0;
		String delInfo0;
		int beforeDate = 0;
		boolean compared = false;
			
			if (!YRCPlatformUI.isVoid(shipAvailableDate) && YRCPlatformUI.isVoid(rbtnDel) ){
				if(delAvailableDate!=null)		
					beforeDate = shipAvailableDate.compareTo(delAvailableDate); 
			compared=true;
			}
			if(compared) {
			if(beforeDate<=0) {											
				shipInfo0 = YRCDateTimeUtils.equals(shipAvailableDate, date)?TODAY:YRCFormatUtils.getFormattedValue("@ShipDate",shipDate);
				lblShipDate.setText(shipInfo0);
			} else if (delDate!=null){
				delInfo0 = YRCDateTimeUtils.equals(delAvailableDate, date)?TODAY:YRCFormatUtils.getFormattedValue("@ShipDate",delDate);
				lblShipDate.setText(delInfo0);
			}					 
			}
			else if(YRCPlatformUI.isVoid(shipAvailableDate)){
				delInfo0 = YRCDateTimeUtils.equals(delAvailableDate, date)?TODAY:YRCFormatUtils.getFormattedValue("@ShipDate",delDate);
				lblShipDate.setText(delInfo0);
			} else if(!YRCPlatformUI.isVoid(shipAvailableDate)){
				shipInfo0 = YRCDateTimeUtils.equals(shipAvailableDate, date)?TODAY:YRCFormatUtils.getFormattedValue("@ShipDate",shipDate);
				lblShipDate.setText(shipInfo0);
				}	
	}

	/**
	 * The keys waiting, retreiving (spelled so) and noChild set the information text or hide it;
	 * other keys change nothing, and str must not be null.
	 */
	public void setAvailabilityInformation(String str) {		
		if(str.equals("waiting")){
			txtInformation.setText(YRCPlatformUI.getString("Waiting_for_address"));
		}else if (str.equals("retreiving")){
			txtInformation.setText(YRCPlatformUI.getString("Retrieving_Availability_Information")+"....");
		}
		else if(str.equals("noChild") && txtInformation!= null){
			txtInformation.setVisible(false);
		}
	}

	public String getShowDelAsSeparateDeliveryMethod() {

		return showDelAsSeparateDeliveryMethod;
	}

	public void disableControl() {
		btnConfirm.setEnabled(false);
		if(!YRCPlatformUI.isVoid(bttnAddToQuote))
		bttnAddToQuote.setEnabled(false);

	}

	/**
	 * Shows the store chosen for pickup; exclude is also cleared on the label's GridData so it
	 * gets its grid cell back before the layout.
	 */
	public void setShipNode(String nodeFromChooseStores) {	
		lblShipNode.setText(YRCPlatformUI.getFormattedString("From_ShipNode",nodeFromChooseStores));
		YCDUIUtils.excludeField(lblShipNode, false);
		GridData data2=(GridData)lblShipNode.getLayoutData();
		data2.exclude=false;
		pnlParentCompositeForDelivery.layout(true, true);
	}

	/**
	 * Read-only quantity display; qty is replaced by its formatted form, which setAvailability
	 * later deformats before parsing.
	 */
	private void createContainerForQuantity(){
		GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.makeColumnsEqualWidth = true;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.verticalAlignment = GridData.FILL;

		containerForQuantity = new Composite(pnlParentCompositeForAvailability,SWT.NONE);
		containerForQuantity.setLayoutData(gridData8);
		containerForQuantity.setLayout(gridLayout);
		containerForQuantity.setData("name", "containerForQuantity");

		lblQuantity = new Label(containerForQuantity, SWT.NONE);
		lblQuantity.setText("Quantity");
		lblQuantity.setData("name", "lblQuantity");


		txtQuantity = new Text(containerForQuantity, SWT.NONE);
		txtQuantity.setEditable(false);
		this.qty=YRCFormatUtils.getFormattedValue("@Quantity", this.qty);
		txtQuantity.setText(this.qty);
		txtQuantity.setData("name", "txtQuantity");
	}
	/**
	 * Shows a warning icon beside each method that the overridden primary information allows but
	 * the item's own information did not. Before and after flags are derived alike: with a
	 * separate delivery radio each non-N flag counts; without one, shipping and delivery are
	 * combined and M on IsDeliveryAllowed also counts. The shipping icon then appears when neither
	 * shipping nor delivery was allowed before but either is after.
	 */
	public void setOverrideImage(Element overridenPrimaryInfo,Element itemPrimaryInfo) {
		boolean isPickupAllowedBeforeUE = YRCXmlUtils.getBooleanAttribute(itemPrimaryInfo, "IsPickupAllowed");

		boolean isShippingAllowedBeforeUE = false;
		boolean isDeliveryAllowedBeforeUE = false;
		
		isDeliveryAllowedBeforeUE = YRCXmlUtils.getBooleanAttribute(itemPrimaryInfo, "IsDeliveryAllowed");
		if(YRCPlatformUI.isVoid(rbtnDel)){//already a deliverymethod which combines Both
			if(isDeliveryAllowedBeforeUE)
				isDeliveryAllowedBeforeUE = true;
			else if (!YRCPlatformUI.equals("N", itemPrimaryInfo.getAttribute("IsShippingAllowed")) )
				isShippingAllowedBeforeUE=true;
			else if ( YRCPlatformUI.equals("M", itemPrimaryInfo.getAttribute("IsDeliveryAllowed")) )
				isDeliveryAllowedBeforeUE=true;
		}else{
			if(!YRCPlatformUI.equals("N", itemPrimaryInfo.getAttribute("IsShippingAllowed")) )
				isShippingAllowedBeforeUE=true;
			if(!YRCPlatformUI.equals("N", itemPrimaryInfo.getAttribute("IsDeliveryAllowed")))
				isDeliveryAllowedBeforeUE=true;
			if(!YRCPlatformUI.equals("N", itemPrimaryInfo.getAttribute("IsPickupAllowed")))
				isPickupAllowedBeforeUE=true;
		}

		boolean isPickupAllowed = !overridenPrimaryInfo.getAttribute("IsPickupAllowed").equals("N");	
		boolean isDeliveryAllowed=false;
		boolean isShipmentAllowed = false; 

		if(YRCPlatformUI.equals("N", YRCXmlUtils.getAttribute(overridenPrimaryInfo, "IsDeliveryAllowed")) )
			isDeliveryAllowed=false;
		else
			isDeliveryAllowed=true;

		if(YRCPlatformUI.equals("N",YRCXmlUtils.getAttribute(overridenPrimaryInfo, "IsShippingAllowed")))
			isShipmentAllowed=false;
		else
			isShipmentAllowed=true;
		
		
		if(YRCPlatformUI.isVoid(rbtnDel)) {//already a deliverymethod which combines both.
			if (isDeliveryAllowed)//	override methods fallback
				isDeliveryAllowed=true;
			else if (!YRCPlatformUI.equals("N", overridenPrimaryInfo.getAttribute("IsShippingAllowed")) )
				isShipmentAllowed=true;
			else if ( YRCPlatformUI.equals("M", overridenPrimaryInfo.getAttribute("IsDeliveryAllowed")) )
				isDeliveryAllowed=true;
		}else {
			if(!YRCPlatformUI.equals("N", overridenPrimaryInfo.getAttribute("IsShippingAllowed")) )
				isShipmentAllowed=true;
			if(!YRCPlatformUI.equals("N", overridenPrimaryInfo.getAttribute("IsDeliveryAllowed")))
				isDeliveryAllowed=true;
			if(!YRCPlatformUI.equals("N", overridenPrimaryInfo.getAttribute("IsPickupAllowed")))
				isPickupAllowed =true;
		}


		if (!isPickupAllowedBeforeUE && isPickupAllowed)
			YCDUIUtils.excludeField(lblOverridePickimg, false);

		if (YRCPlatformUI.isVoid(rbtnDel))
		{	if (!isShippingAllowedBeforeUE && !isDeliveryAllowedBeforeUE && isShipmentAllowed)
			YCDUIUtils.excludeField(lblOverrideShipimg, false);
		if (!isShippingAllowedBeforeUE && !isDeliveryAllowedBeforeUE && isDeliveryAllowed)								
			YCDUIUtils.excludeField(lblOverrideShipimg, false);
		}else{
			if (!isShippingAllowedBeforeUE && isShipmentAllowed)
				YCDUIUtils.excludeField(lblOverrideShipimg, false);
			if (!isDeliveryAllowedBeforeUE && isDeliveryAllowed)
				YCDUIUtils.excludeField(lblOverrideDeliveryImg, false);
		}
	}
	/**
	 * Recomputes the scrolled content's minimum size for a 400-pixel width with cached sizes
	 * flushed, then lays out, so the scrollbars match content added after creation.
	 */
	void refreshScrollSize(){
		mainScrlComposite.setMinSize(pnlParentCompositeForAttributes.computeSize(400, SWT.DEFAULT,true));
		mainScrlComposite.layout(true,true);		
	}
	
}
