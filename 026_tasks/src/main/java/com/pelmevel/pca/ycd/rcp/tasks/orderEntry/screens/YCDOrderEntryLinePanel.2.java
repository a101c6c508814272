package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDOrderEntryLinePanel extends Composite implements IYRCComposite, YCDOverridePricePanelObserver, IYCDUIChangeSource{
	private YCDOrderEntryLinePanelBehavior myBehavior;
	private YCDOrderEntryLinePanel currentLinePnl;
	private IYCDUIChangeSource observer;
	private int MODE = -1;
	private Composite pnlRoot = null;
	private Composite parent = null;
	private Text txtItemId = null;
	private Text txtQuantity = null;
	private Text txtHiddenPrice = null;
	private Text txtUnitPrice = null;
	private Link lnkUnitPrice = null;
	private Text txtLineTotal = null;
	private Text txtListPrice = null;
	private Label lblItemImg = null;
	private Label lblUOM;
	private Button rbtnPickFromOtherStore;
	protected Button btnConfiguration;
	private Combo comboUOM = null;
	private Link lnkItemid= null;
	private StyledText stxtItemDesc;
	private int lineNo = -1;
	private Object inputObject;
	private String defaultDel="";
	private String orderLineKey = "";
	private boolean isOverridePermission;
	private ArrayList listOfFieldsToBeHidden;
	private String sEnterpriseCode = "";
	private String sBuyerUserId;
	private String showDeliverySeparately = "";
	private String tabFocusSetRule;
	private String sBillToID;
	private Link lnkDisplayLineCharges;
	private Link lnkDisplayLineDiscounts;
	private Label lblDisplayUnitPrice;
	private Label lblDisplayLineTotal;
	private Composite pnlRefreshIcon;
	Composite pnlPriceBreakDownCharges;
	Label lblRefreshMessage;
	private Label lblRefreshIcon;
	private Composite separator;
	private boolean showDisplayCharges;
	private boolean showDisplayDiscounts;
	//application is in the process of replacing line in the background
	private boolean isLineBeingReplaced = false;
	private Composite pnlRefreshMessage;
	private Link linkPSOptions;
	private YCDOrderEntryAddItemPage parentScreen = null;

	/**
	 * Creates the line panel for the given order line number.
	 *
	 * @param parent
	 * @param style
	 */
	public YCDOrderEntryLinePanel(Composite parent, int style, Object inputObject, int pnlNo, IYCDUIChangeSource observer, ArrayList list, Element associationRelation, Element validateItemModel) {
		// Order matters here. The order attributes are read first, initialize() builds the
		// controls, the bindings are attached to those controls, listeners are added, and only
		// then is the behavior constructed. inputObject must be a YRCEditorInput or the casts
		// below throw.
		super(parent, style);
		this.parent = parent;
		this.inputObject = inputObject;
		sEnterpriseCode =((YRCEditorInput)inputObject).getAttributeValue("Order/@EnterpriseCode");	
		sBillToID = ((YRCEditorInput)inputObject).getAttributeValue("Order/@BillToID");
		sBuyerUserId=((YRCEditorInput)inputObject).getAttributeValue("Order/@BuyerUserId");
		showDeliverySeparately =  YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(sEnterpriseCode);
		// parentScreen and tabFocusSetRule are set only when the observer is the add item page;
		// for any other observer both stay null.
		if(observer instanceof YCDOrderEntryAddItemPage)
			parentScreen = (YCDOrderEntryAddItemPage)observer;
		
		this.observer = observer;
		if(observer instanceof YCDOrderEntryAddItemPage)
		{
			tabFocusSetRule = (String)((YCDOrderEntryAddItemPage)observer).getData("YCD_FOCUS_NEXT_EDITABLE_FIELD");
		}
		lineNo = pnlNo;
		// If the application is neither call center nor store, isOverridePermission stays false.
		if(YCDApplicationContext.getInstance().isCallCenterApplication())
		{
			isOverridePermission = YRCPlatformUI.hasPermission("ycdRCP0013");
		} else if(YCDApplicationContext.getInstance().isStoreApplication())
		{
			isOverridePermission = YRCPlatformUI.hasPermission("SOPSOM0030");
		}		
		// An empty list leaves listOfFieldsToBeHidden null rather than empty, which is why the
		// price breakdown check treats a void list as "nothing hidden". A null list throws here.
		if(!list.isEmpty()) {
			listOfFieldsToBeHidden = list;
		}
		initialize();
		setBindingForComponentsforUserInput();
		setListeners(pnlRoot);
		myBehavior = new YCDOrderEntryLinePanelBehavior(this,
				"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLinePanel",
				inputObject,associationRelation,validateItemModel);
		// The price and total fields only display values, so they are kept out of the keyboard tab
		// order. This needs myBehavior, so it must follow its construction.
		myBehavior.removeFromTabList("txtUnitPrice");
		myBehavior.removeFromTabList("txtListPrice");
		myBehavior.removeFromTabList("txtLineTotal");
		// The behavior is told which line it serves using the same number passed to the popup
		// events.
		myBehavior.setTransactionLineId(lineNo);
	}

	private void showServiceOptionsPopup() {
		myBehavior.openServiceOptions();
	}


	protected void lnkDisplayLineDiscountsSelected() {
		// Each popup event identifies the line by its number, as a string, and by orderLineKey.
		// orderLineKey is empty until it is assigned.
		raiseEvent(	
				"ShowLineDiscountsPopup",
				null, String.valueOf(this.lineNo),orderLineKey,null);

	}

	protected void lnkDisplayLineChargesSelected() {
		raiseEvent(	
				"ShowLineChargesPopup",
				null, String.valueOf(this.lineNo),orderLineKey,null);

	}

	protected void lnkUnitPriceSelected() {
		raiseEvent(	
				"ShowBundlePopup",
				null, String.valueOf(this.lineNo),orderLineKey,null);
		
	}
	/**
	 * Nothing happens unless the configuration button is both visible and enabled. A configurable
	 * item opens the browser; any other item shows its bundle components.
	 */
	public void openComponentsPoupOrBrowser(){
		if (btnConfiguration.isVisible() && btnConfiguration.isEnabled()){
			if(myBehavior.isConfigurable()){
				Element input=myBehavior.getInputForComergentConfig();
				String orderDateWithTime = ((YRCEditorInput)inputObject).getAttributeValue("Order/@OrderDate");
				// The order date is sent when the order has one. Otherwise the current date and
				// time is sent under a different attribute name.
				if(!YRCPlatformUI.isVoid(orderDateWithTime))
					YRCXmlUtils.setAttribute(input, "OrderDate", orderDateWithTime);
				else
					YRCXmlUtils.setAttribute(input, "CurrentDate", YCDDateTimeUtils.getDeformattedDateTimeZone(new Date()));
				myBehavior.openBrowser(input);
			}else{
				openPopupForViewingBundleComponentsForSelectedLine();
			}
		}
	}

	/**
	 * This walks the whole control tree under pnl recursively. Any control added after this call
	 * gets no listeners.
	 */
	public void setListeners(Composite pnl) {
		Control[] ctrl = pnl.getChildren();
		for (int k = 0; k < ctrl.length; k++) {
			if(ctrl[k] instanceof Combo);
			// StyledText is itself a Composite in SWT, so it is excluded here. That way it is
			// treated as an input leaf with focus, key and mouse listeners, instead of being
			// recursed into.
			if (ctrl[k] instanceof Composite && !(ctrl[k] instanceof StyledText)) {
				ctrl[k].addMouseListener(mouseListener);
				setListeners((Composite) ctrl[k]);
			}	else if(ctrl[k] instanceof Label){
				ctrl[k].addMouseListener(mouseListener);
			}else if(ctrl[k] instanceof Combo){
				ctrl[k].addFocusListener(focusListener);
				ctrl[k].addKeyListener(keyListener);
			} else {
				ctrl[k].addFocusListener(focusListener);
				ctrl[k].addKeyListener(keyListener);
				ctrl[k].addMouseListener(mouseListener);
			}
		}
	}

	/**
	 * This method initializes the UI
	 */
	private void initialize() {
		createRootPanel();
		currentLinePnl = this;
		// FillLayout lets the single root panel take the whole area of this composite. 470 x 135
		// is only the initial size.
		currentLinePnl.setLayout(new FillLayout());
		setSize(new Point(470, 135));
	}

	/**
	 * Sets the binding for the controls in the Order Line Panel when it is
	 * populated with item details on user input on the Order Entry Screen.
	 * The same controls get a different binding when they are populated with
	 * the lines of an existing order.
	 */
	private void setBindingForComponentsforUserInput()
	{
		YRCLabelBindingData labelBinding1 = new YRCLabelBindingData();
		labelBinding1.setSourceBinding("ItemDetails:Item/@ItemID");
		labelBinding1.setName("lblItemImg");
		lblItemImg.setData("YRCLabelBindingDefinition", labelBinding1);
		YCDTableImageProvider.handleLabelBindings(lblItemImg, "IMAGE_SMALL", 32);

		YRCStyledTextBindingData stbd = new YRCStyledTextBindingData();
		stbd.setSourceBinding("ItemDetails:Item/PrimaryInformation/@ShortDescription");
		stbd.setName("stxtItemDesc");
		stbd.setDynamic(true);
		// The data keys are used exactly as spelled here, including "Defination". Both binding
		// methods set the same keys, so a later setData call replaces the earlier binding for that
		// control.
		stxtItemDesc.setData("YRCStyledTextBindingDefination", stbd);

		//Show the formatted line unit price
		YRCTextBindingData tbd0 = new YRCTextBindingData();
		tbd0.setSourceBinding("OrderLinePrice:ComputedPrice/@TransactionUnitPrice");
		tbd0.setDynamic(true);
		tbd0.setName("txtUnitPrice");
		tbd0.setDataType("UnitPrice");
		txtUnitPrice.setData("YRCTextBindingDefination", tbd0);

		YRCTextBindingData tbd2 = new YRCTextBindingData();
		// txtLineTotal may not exist, so its binding is attached only when it does.
		if(!YRCPlatformUI.isVoid(txtLineTotal)){
		tbd2.setSourceBinding("LineTotal:/@LineTotal");
		tbd2.setDynamic(true);
		tbd2.setName("txtLineTotal");
		tbd2.setDataType("UnitPrice");
		// The tooltip calls myBehavior lazily, when it is shown. myBehavior is still null while
		// this method runs.
		tbd2.setTooltipTextProvider(new IYRCTooltipTextProvider(){

			public String getText(Element modelElement, String sourceBinding) {
				return myBehavior.evaluateDynamicBinding("txtLineTotal", modelElement);
			}

		});

		txtLineTotal.setData("YRCTextBindingDefination", tbd2);
		}

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ItemDetails:Item/@ItemID");
		textBindingData.setTargetBinding("/OrderLine/Item/@ItemID");
		textBindingData.setName("txtItemId");
		textBindingData.setMandatory(true);
		txtItemId.setData("YRCTextBindingDefination", textBindingData);

		// tbd2 is reassigned to a new object, so the line total binding attached above is not
		// changed.
		tbd2 = new YRCTextBindingData();
		tbd2.setSourceBinding("OrderLinePrice:ComputedPrice/@TransactionUnitPrice");
		// txtUnitPrice has no target binding. This hidden field carries the same computed price
		// into /OrderLine/LinePriceInfo/@UnitPrice.
		tbd2.setTargetBinding("/OrderLine/LinePriceInfo/@UnitPrice");
		tbd2.setDynamic(true);
		tbd2.setName("textHiddenUnitPrice");
		txtHiddenPrice.setData("YRCTextBindingDefination", tbd2);

		//Show the formatted list price
		tbd2 = new YRCTextBindingData();
		tbd2.setSourceBinding("OrderLinePrice:Item/ComputedPrice/@ListPrice");
		tbd2.setCurrencyXPath("Currency:Currency/@Currency");
		tbd2.setDataType("UnitPrice");
		tbd2.setDynamic(true);
		tbd2.setName("txtListPrice");
		txtListPrice.setData("YRCTextBindingDefination", tbd2);

		YRCTextBindingData tbd1 = new YRCTextBindingData();
		tbd1.setSourceBinding("Qty:Qty/@Qty");
		tbd1.setTargetBinding("OrderLine/OrderLineTranQuantity/@OrderedQty");
		tbd1.setMandatory(true);
		tbd1.setName("txtQuantity");
		tbd1.setDataType("Quantity");
		txtQuantity.setData("YRCTextBindingDefination", tbd1);

		 YRCLinkBindingData lbd9 = new YRCLinkBindingData();
		 lbd9.setName("lnkItemid");
		 lbd9.setSourceBinding("ItemDetails:Item/@ItemID");
		 lbd9.setDynamic(true);
		 lnkItemid.setData("YRCLinkBindingDefination",lbd9);

		 YRCLabelBindingData lbd1 = new YRCLabelBindingData();
		 lbd1.setName("lblUOM");
		 lbd1.setDynamic(true);
		 lbd1.setSourceBinding("uom:ItemUOMList/@ItemUOM");
		 lbd1.setTargetBinding("/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		 lbd1.setDataType("UnitOfMeasure");
		 lblUOM.setData("YRCLabelBindingDefinition",lbd1);

		YRCComboBindingData cbd = new YRCComboBindingData();
		cbd.setCodeBinding("/ItemUOMMaster/@UnitOfMeasure");
		cbd.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd.setListBinding("uom:ItemUOMList/ItemUOM");
		cbd.setSourceBinding("ItemDetails:Item/@UnitOfMeasure");
		cbd.setTargetBinding("/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		cbd.setName("comboUOM");
		cbd.setMandatory(true);
		cbd.setLocalized(true);
		comboUOM.setData("YRCComboBindingDefination", cbd);
		// Price breakdown controls are bound only when "PriceBreakDown" is not in the hidden
		// fields list.
		if(YRCPlatformUI.isVoid(listOfFieldsToBeHidden)  || !listOfFieldsToBeHidden.contains("PriceBreakDown")){
			setBindingForPriceBreadkDownComponents();
		}


	}

	/**
	 * This method is called to generically set the binding to the components
	 * when they are populated with the details of existing Order Lines.
	 */
	private void setBindingForComponentsforOrderLines()
	{
		// Error marks from user entry are cleared before these inputs are rebound to data from the
		// existing order.
		myBehavior.removeFieldInError(txtItemId);
		myBehavior.removeFieldInError(comboUOM);
		myBehavior.removeFieldInError(txtQuantity);
		YRCLabelBindingData labelBinding = new YRCLabelBindingData();
		labelBinding.setSourceBinding("OrderLines:OrderLine/Item/@ItemID");
		labelBinding.setName("lblItemImg");
		lblItemImg.setData("YRCLabelBindingDefinition", labelBinding);
		YCDTableImageProvider.handleLabelBindings(lblItemImg, "IMAGE_SMALL", 32);

		labelBinding = new YRCLabelBindingData();
		labelBinding.setSourceBinding("OrderLines:ItemUOMList/ItemUOM");
		labelBinding.setTargetBinding("/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		labelBinding.setDataType("UnitOfMeasure");
		labelBinding.setName("lblUOM");
		labelBinding.setDynamic(true);
		lblUOM.setData("YRCLabelBindingDefinition", labelBinding);

		 YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		 linkBindingData.setName("lnkItemid");
		 linkBindingData.setSourceBinding("OrderLines:OrderLine/Item/@ItemID");
		 linkBindingData.setDynamic(true);
		 lnkItemid.setData("YRCLinkBindingDefination",linkBindingData);

		 YRCStyledTextBindingData stbd = new YRCStyledTextBindingData();
			stbd.setSourceBinding("OrderLines:OrderLine/Item/@ItemShortDesc");
			stbd.setTargetBinding("/OrderLine/Item/@ItemShortDesc");
			stbd.setName("stxtItemDesc");
			stbd.setDynamic(true);
			stxtItemDesc.setData("YRCStyledTextBindingDefination", stbd);

		//Show the unit price as passed in the Order Details
		YRCTextBindingData textbindingdata = new YRCTextBindingData();
		// The visible price, the unit price link and the hidden target field all read
		// DisplayUnitPrice, so they always show the same value.
		textbindingdata.setSourceBinding("OrderLines:/OrderLine/LinePriceInfo/@DisplayUnitPrice");
			textbindingdata.setDataType("UnitPrice");
		textbindingdata.setCurrencyXPath("Currency:Currency/@Currency");
		textbindingdata.setDynamic(true);
		textbindingdata.setName("txtUnitPrice");
		txtUnitPrice.setData("YRCTextBindingDefination", textbindingdata);
		
		//Link binding for the unit price of the order line
		YRCLinkBindingData lnkBinding = new YRCLinkBindingData();
		lnkBinding.setSourceBinding("OrderLines:/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		lnkBinding.setDynamic(true);
		lnkBinding.setName("lnkUnitPrice");
		lnkUnitPrice.setData("YRCLinkBindingDefination",lnkBinding);

        // This is the same guard as in the user input binding, since txtLineTotal may not exist.
        if(!YRCPlatformUI.isVoid(txtLineTotal)){
		//Show the line total
		textbindingdata = new YRCTextBindingData();
		textbindingdata.setSourceBinding("OrderLines:/OrderLine/LineOverallTotals/@DisplayExtendedPrice");
		textbindingdata.setDataType("UnitPrice");
		textbindingdata.setCurrencyXPath("Currency:Currency/@Currency");
		textbindingdata.setName("txtLineTotal");
		textbindingdata.setDynamic(true);
		txtLineTotal.setData("YRCTextBindingDefination", textbindingdata);
        }

		textbindingdata = new YRCTextBindingData();
		textbindingdata.setSourceBinding("OrderLines:/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		textbindingdata.setTargetBinding("/OrderLine/LinePriceInfo/@UnitPrice");
		textbindingdata.setName("textHiddenUnitPrice");
		textbindingdata.setDynamic(true);
		txtHiddenPrice.setData("YRCTextBindingDefination", textbindingdata);

		//Show the list price as passed in the Order Details
		textbindingdata = new YRCTextBindingData();
		textbindingdata.setSourceBinding("OrderLines:/OrderLine/LinePriceInfo/@ListPrice");
		textbindingdata.setCurrencyXPath("Currency:Currency/@Currency");
		textbindingdata.setDynamic(true);
		textbindingdata.setName("txtListPrice");
		txtListPrice.setData("YRCTextBindingDefination", textbindingdata);

		textbindingdata = new YRCTextBindingData();
		textbindingdata.setSourceBinding("OrderLines:/OrderLine/OrderLineTranQuantity/@OrderedQty");
		textbindingdata.setTargetBinding("OrderLine/OrderLineTranQuantity/@OrderedQty");

		textbindingdata.setMandatory(true);
		textbindingdata.setDataType("Quantity");

		textbindingdata.setName("txtQuantity");
		txtQuantity.setData("YRCTextBindingDefination", textbindingdata);

	}

	/*
	 * Sets the binding for the price break down components: line discounts,
	 * line charges, line totals and the refresh icon and message.
	 */

	private void setBindingForPriceBreadkDownComponents() {
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkDisplayLineDiscounts");
		linkBindingData.setSourceBinding("OrderLines:/OrderLine/LineOverallTotals/@DisplayDiscount");
		linkBindingData.setDynamic(true);
		lnkDisplayLineDiscounts.setData(
				"YRCLinkBindingDefination", linkBindingData);
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkDisplayLineCharges");
		linkBindingData.setSourceBinding("OrderLines:/OrderLine/LineOverallTotals/@DisplayCharge");
		linkBindingData.setDynamic(true);
		lnkDisplayLineCharges.setData(
				"YRCLinkBindingDefination", linkBindingData);
		YRCLabelBindingData lblBindingdata = new YRCLabelBindingData();
		lblBindingdata.setCurrencyXPath("Currency:Currency/@Currency");
		lblBindingdata.setSourceBinding("OrderLines:/OrderLine/LineOverallTotals/@DisplayExtendedPrice");
		lblBindingdata.setDynamic(true);
		lblBindingdata.setName("lblDisplayUnitPrice");
		lblDisplayUnitPrice.setData(
				"YRCLabelBindingDefinition", lblBindingdata);
		lblBindingdata = new YRCLabelBindingData();
		lblBindingdata.setCurrencyXPath("Currency:Currency/@Currency");
		// Unlike the other breakdown labels, this label is not marked dynamic.
		lblBindingdata.setSourceBinding("OrderLines:/OrderLine/LineOverallTotals/@DisplayLineTotalWithoutTaxes");
		lblBindingdata.setName("lblDisplayLineTotal");
		lblDisplayLineTotal.setData(
				"YRCLabelBindingDefinition", lblBindingdata);

		// The refresh icon and message have names but no source binding.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblRefreshIcon");
		lblRefreshIcon.setData("YRCLabelBindingDefinition",
				labelBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblRefreshMessage");
		lblRefreshMessage.setData("YRCLabelBindingDefinition",
				labelBindingData);
	}

	public String getFormId()
	{

		return "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLinePanel";
	}

	public Composite getRootPanel()
	{
		return pnlRoot;
	}


	public IYRCPanelHolder getPanelHolder()
	{
		return null ;
	}
	public String getHelpId()
	{
		return null;
	}

	//This method returns the delivery method type for a particular order line.
	public String getDelMethod(){

		// In MODE 2 the pick-from-other-store option is ignored and defaultDel is always returned.
		// MODE starts at -1.
		if(MODE==2){
			return defaultDel;
		}
		// The radio button is checked for null and disposal before it is read, since it may be
		// missing or already disposed.
		if(null != rbtnPickFromOtherStore && !rbtnPickFromOtherStore.isDisposed()
				&& rbtnPickFromOtherStore.getSelection())
			return "PICK/OtherStore";
		return defaultDel;
	}

	public YCDOrderEntryLinePanelBehavior getBehavior(){
		return myBehavior;
	}

	public int getLineNo(){
		return lineNo;
	}

}
