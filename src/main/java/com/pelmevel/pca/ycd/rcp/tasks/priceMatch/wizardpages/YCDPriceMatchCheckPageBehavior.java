/*
 * Runs the check step of a price-match wizard for one order line. initPage loads the
 * unit-of-measure list, copies ship-to, currency, item and price data from the "SelectedItem"
 * model into fields, fills in a default note, and asks for the competitor list. The Check button
 * validates the competitor entry and sends YCDCheckOrderPriceMatch. handleApiCompletion routes
 * each reply by API name: the check reply builds a result panel under composite7 for the returned
 * status, and the apply reply moves to the next page. Next reads that status again and either
 * applies a new unit price, runs the manual no-hassle or override path, or reopens the order
 * editor. Fields set by setItemModel and checkButtonAction are read later by
 * callApplyPriceMatchApi, so the item model and a check must come before an apply.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOrderPriceDetailsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultAllowedPanel;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultManualPanel;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultPossiblePanel;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultRejectedPanel;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Behavior Class for the PriceMatchCheckPage of the Price Match Wizard
 * 
 */
public class YCDPriceMatchCheckPageBehavior extends YCDWizardPageBehavior {

	/**
	 * The page this behavior drives, cast in the constructor; it supplies the competitor combo,
	 * the composite7 result area, the notes composite and the scrolled-area sizing.
	 */
	private YCDPriceMatchCheckPage owner;
	/**
	 * Result panels, one field per status, each assigned when setComposite or setLink builds that
	 * kind of panel; nextButtonAction, noHassleButton and createAlertButton read them back.
	 */
	private YCDPriceMatchResultAllowedPanel allowedComposite = null;
	private YCDPriceMatchResultManualPanel manualComposite = null;
	private YCDPriceMatchResultPossiblePanel possibleComposite = null;
	private YCDPriceMatchResultRejectedPanel rejectedComposite = null;	
	/**
	 * Taken first from the editor input, then replaced by the SelectedItem model's value in
	 * callgetPriceMatchCompetitors before any check or apply input is built.
	 */
	private String enterpriseCode = null;
	/**
	 * The line's current unit price, sent with the apply request next to the new price.
	 */
	private String unitPrice = null;
	private String sDocumentType = null;
	/**
	 * Status from the latest check reply; setComposite, nextButtonAction and setCustomerMessage
	 * each reread it, and the apply request sends it.
	 */
	private String priceMatchStatus = null;
	public String OrderHeaderKey = null;
	/**
	 * Competitor values captured when Check is pressed and sent again unchanged in the apply
	 * request.
	 */
	private String priceMatchCompetitor = null;
	private String priceMatchPrice = null;
	private String priceMatchMinQuantity = null;
	private String priceMatchShippingCharge = null;
	/**
	 * Set only on the manual path, so it stays null for ALLOWED and POSSIBLE applies.
	 */
	private String priceMatchExpirationDate = null;
	/**
	 * Region values are also filled in only on the manual path.
	 */
	private String regionState = null;
	private String regionCity = null;
	/**
	 * Gets orderLineKey copied into it when Check is pressed; the check input uses this field,
	 * while the apply input uses orderLineKey.
	 */
	private String OrderLineKey = null;
	private String orderLineKey = null;
	/**
	 * Ship-to city and state, sent with the check request.
	 */
	private String city = null;
	private String state = null;
	/**
	 * Order currency code; both the check and apply requests use it, as do the symbol lookups that
	 * format prices in messages and notes.
	 */
	private String currency = null;
	/**
	 * Model of the result panel used on Next; its UnitPrice attribute is overwritten with the
	 * price being applied.
	 */
	private Element nextElem;
	/**
	 * Price to apply, taken from AbsoluteMatch (ALLOWED), MatchSelected (POSSIBLE) or the manual
	 * panel's NewUnitPrice.
	 */
	private String newUnitPrice;
	private String itemID;
	private String uom;
	/**
	 * The SelectedItem model element, which is also registered under the name "OrderLine".
	 */
	private Element input = null;
	/**
	 * Editor input XML, kept so cancelButtonAction can reopen the order editor with the same
	 * input.
	 */
	private Element inElem;

	/**
	 * Message keys passed to YCDShowCustomerMessage for the customer and CSR messages.
	 */
	private String YCD_ITEM_CHECK = "YCD_ITEM_CHECK";
	private String YCD_CM_VALID_PRICE_MATCH = "YCD_CM_VALID_PRICE_MATCH";
	private String YCD_CM_MANUAL_PRICE_MATCH = "YCD_CM_MANUAL_PRICE_MATCH";
	private String YCD_CM_POSSIBLE_PRICE_MATCH = "YCD_CM_POSSIBLE_PRICE_MATCH";	
	private String YCD_CM_INVALID_PRICE_MATCH = "YCD_CM_INVALID_PRICE_MATCH";
	private String YCD_CSRM_PRICE_MATCH_PAYMENT_CONFIRMATION = "YCD_CSRM_PRICE_MATCH_PAYMENT_CONFIRMATION";
	
	/**
	 * Flags sent with the apply request. overriddenFlag becomes "Y" only on the manual override
	 * path, and allowedOnFutureOrdersFlag is then replaced by the panel's AllowedExpirationDate;
	 * neither is reset afterwards on this instance.
	 */
	private String overriddenFlag = "N";
	private String allowedOnFutureOrdersFlag = "Y";
	
	/**
	 * Message keys shown through YRCPlatformUI.showError when a Check or Next step is refused.
	 */
	private String YCD_PRICE_MATCH_ERROR_MSG_ENTER_COMPETITOR_DATA = "YCD_PRICE_MATCH_ERROR_MSG_ENTER_COMPETITOR_DATA";
	private String YCD_PRICE_MATCH_ERROR_MSG_CLICK_CHECK_PRICE_MATCH_BUTTON = "YCD_PRICE_MATCH_ERROR_MSG_CLICK_CHECK_PRICE_MATCH_BUTTON";
	private String YCD_PRICE_MATCH_ERROR_MSG_DO_CHECK_NO_HASSLE = "YCD_PRICE_MATCH_ERROR_MSG_DO_CHECK_NO_HASSLE";
	private String YCD_PRICE_MATCH_ERROR_MSG_SELECT_POSSIBLE_MATCH = "YCD_PRICE_MATCH_ERROR_MSG_SELECT_POSSIBLE_MATCH";
	private String YCD_PRICE_MATCH_ERROR_MSG_MINQTY_GREATER = "YCD_PRICE_MATCH_ERROR_MSG_MINQTY_GREATER";
	private String YCD_PRICE_MATCH_ERROR_MSG_DO_OVERRIDE = "YCD_PRICE_MATCH_ERROR_MSG_DO_OVERRIDE";
	
	private String customerName;
	private String itemShortDesc;
	private String defaultNoteText;
	/**
	 * Retailer flag for the chosen competitor, defaulting to "N"; checkButtonAction updates it
	 * when a competitor name matches.
	 */
	private String isRetailer = "N";

	/**
	 * Ordered quantity of the first order line; a competitor minimum quantity above it is
	 * rejected.
	 */
	private double orderedQty = 0;

	/**
	 * The owner must be a YCDPriceMatchCheckPage and the input a YRCEditorInput, otherwise the
	 * casts throw ClassCastException.
	 */
	public YCDPriceMatchCheckPageBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite);
		this.owner = (YCDPriceMatchCheckPage) ownerComposite;
		inElem = ((YRCEditorInput) inputObject).getXml();
		this.enterpriseCode = inElem.getAttribute("EnterpriseCode");
	}
	
	/**
	 * Runs the UOM list call first, so evaluateDynamicBinding can later find
	 * "getItemUOMMasterList", then loads the item data, which ends by starting the competitor
	 * call, and only then the base page initialization.
	 */
	@Override
	public void initPage() {	
		callUomList();
		getModel("SelectedItem");
		setItemModel();		
		super.initPage();
	}
	
	/**
	 * The method sets the initial Item Model after extracting the relevant information 
	 * from the Input.
	 * The Model is the Order, which needs to have an Order Line and Item Details
	 */
	public void setItemModel() {
		// Reads only the first OrderLines/OrderLine child, so later steps handle a single line.
		input = getModel("SelectedItem");
		
		OrderHeaderKey = input.getAttribute("OrderHeaderKey");
		
		Element personInfoShipToElement = YRCXmlUtils.getChildElement(input, "PersonInfoShipTo");
		city = personInfoShipToElement.getAttribute("City");
		state = personInfoShipToElement.getAttribute("State");
		
		Element priceInfo = YRCXmlUtils.getChildElement(input, "PriceInfo");
		currency = priceInfo.getAttribute("Currency");
		
		Element orderLinesElement = YRCXmlUtils.getChildElement(input, "OrderLines");
		Element orderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
		
		orderedQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "OrderedQty");
		
		Element linePriceInfo = YRCXmlUtils.getChildElement(orderLineElement, "LinePriceInfo");
		Element item = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		itemID = item.getAttribute("ItemID");
		
		// Written onto the Item element before setModel below, so the registered OrderLine model
		// already carries a minimum quantity of 1.00.
		item.setAttribute("PriceMatchMinQuantity", "1.00");
		
		itemShortDesc = item.getAttribute("ItemShortDesc");
	    uom = item.getAttribute("UnitOfMeasure");
		orderLineKey = orderLineElement.getAttribute("OrderLineKey");
		unitPrice = linePriceInfo.getAttribute("UnitPrice");
	
		customerName = ((YCDPriceMatchWizardBehavior)getWizBehavior()).getCustomerName();
		
		// The default note names the customer and the item display; callApplyPriceMatchApi later
		// appends a price summary to whatever note text the page holds at that time.
		defaultNoteText = YRCPlatformUI.getFormattedString("Price_Match_Default_Note_Text", new String[]{customerName, YCDItemUtils.getItemDisplay(orderLineElement, "DISPLAY")});
		
		owner.getNotesComposite().setNoteText(defaultNoteText);
				
		setModel("OrderLine", input);
		
		// Issued last; its reply comes back through handleApiCompletion into
		// setPriceMatchCompetitors.
		callgetPriceMatchCompetitors(input);
	}

	/**
	 * Also records the document type, which the check and apply inputs reuse.
	 */
	private void callgetPriceMatchCompetitors(Element inElem) {
		enterpriseCode = inElem.getAttribute("EnterpriseCode");
		sDocumentType = inElem.getAttribute("DocumentType");
		Document doc = YCDInputXMLUtils.getPriceMatchCompetitors(enterpriseCode);
		if (inElem != null) {
			YRCApiContext context = new YRCApiContext();
			context
			.setApiName("YCDGetPriceMatchCompetitors");
			context
			.setFormId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard");
			context.setInputXml(doc);
			callApi(context);
		}
	}

	private void setPriceMatchCompetitors(YRCApiContext ctx) {
		Element priceMatchCompetitorsElem = ctx.getOutputXml()
		.getDocumentElement();

		// Competitor children are sorted by their Competitor attribute, using the flags as given,
		// before they become the model behind the competitor list.
		YRCXmlUtils.sortChildren(priceMatchCompetitorsElem, new String[] {"Competitor"}, true, false);
		setModel("PriceMatchCompetitors", priceMatchCompetitorsElem);
		this.owner.setFocus();
		
		// No check reply exists yet at this point, so the customer message falls back to the
		// item-check text.
		setCustomerMessage();

		pageChanged();
		
	}

	private void setOrderPriceMatch(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel("CheckOrderPriceMatch", e);
		// Earlier result panels are disposed only once a new check answers, so only the panel
		// built from the latest response is shown under composite7, and a check refused before it
		// is sent keeps the earlier result and its panel.
		hideComposites();
		setComposite();
		
		setCustomerMessage();
		
		pageChanged();
		
	}
	
	/**
	 * Uses nothing from the apply reply; handleApiCompletion only calls this after a positive
	 * invoke status.
	 */
	private void setApplyPriceMatch(YRCApiContext ctx)
	{
		getPaymentAdjustmentInfo();
	}

	/**
	 * Checks run in this order: page binding errors, then any empty competitor, price, minimum
	 * quantity or shipping charge, then minimum quantity above ordered quantity. For example, with
	 * 2 ordered a minimum of 3 stops here, while a minimum of 2 passes. Any failure returns before
	 * the API call.
	 */
	public void checkButtonAction() {
		
		boolean errorPresent = hasError();
		if (errorPresent) {
			showError();
			return;
		}
		
		Element priceMatchCompetitorsElem = getModel("PriceMatchCompetitors");
		
		Element competitorInfo = getTargetModel("PriceMatchCompetitorInfo");
		priceMatchPrice=competitorInfo.getAttribute("PriceMatchPrice");
		priceMatchMinQuantity=competitorInfo.getAttribute("PriceMatchMinQuantity");
		double minQty = YRCXmlUtils.getDoubleAttribute(competitorInfo,"PriceMatchMinQuantity");
		priceMatchShippingCharge=competitorInfo.getAttribute("PriceMatchShippingCharge");		
	
		priceMatchCompetitor = owner.combo.getText();

		// based on selection of the competitor, getting the 'isRetailer' value
		for(Iterator competitorIterator = YRCXmlUtils.getChildren(priceMatchCompetitorsElem); competitorIterator.hasNext();){
			Element priceMatchCompetitorElem = (Element) competitorIterator.next();
			if(priceMatchCompetitorElem.getAttribute("Competitor").equalsIgnoreCase(priceMatchCompetitor)){
				if(!YRCXmlUtils.hasAttribute(priceMatchCompetitorElem, "IsRetailer"))
					isRetailer = "N";
				else
					isRetailer = priceMatchCompetitorElem.getAttribute("IsRetailer");
			}
		}

		if(YRCPlatformUI.isVoid(priceMatchCompetitor) || YRCPlatformUI.isVoid(priceMatchPrice) || YRCPlatformUI.isVoid(priceMatchMinQuantity) || YRCPlatformUI.isVoid(priceMatchShippingCharge))
		{
			YRCPlatformUI.showError("Error", YCD_PRICE_MATCH_ERROR_MSG_ENTER_COMPETITOR_DATA);
			return;
		}
		
		if(minQty>orderedQty)
		{
			YRCPlatformUI.showError("Error", YCD_PRICE_MATCH_ERROR_MSG_MINQTY_GREATER);
			return;
		}
		
		OrderLineKey = orderLineKey;
		
		Document doc = YCDInputXMLUtils.YCDCheckOrderPriceMatch(OrderHeaderKey, sDocumentType, priceMatchCompetitor, priceMatchPrice, priceMatchMinQuantity, priceMatchShippingCharge, OrderLineKey, enterpriseCode, city, state, currency, uom);
		YRCApiContext context = new YRCApiContext();
		
		context.setApiName("YCDCheckOrderPriceMatch");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard");
		context.setInputXml(doc);
		callApi(context);
	}

	/**
	 * Disposes only Composite children of composite7; other kinds of controls stay in place.
	 */
	private void hideComposites() {
	    Control[] children = owner.composite7.getChildren();
	    for (int i = 0; i < children.length; i++) {
	        Control control = children[i];
	        if (control instanceof Composite) {
	        Composite composite = (Composite) control;
	        composite.dispose(); }
	    }
	}
		
	/**
	 * Picks the panel from the status, ignoring case. ALLOWED and REJECTED panels also load their
	 * own model, and the MANUAL panel is sized to composite7. Every built panel fills both
	 * directions. An unrecognized status builds nothing, but the scrolled area is still resized.
	 */
	public void setComposite() {
		Element e = getModel("CheckOrderPriceMatch");
		Element orderLines = YRCXmlUtils.getChildElement(e, "OrderLines");
		Element orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");	
		Element priceMatchResult = YRCXmlUtils.getChildElement(orderLine, "PriceMatchResult");
		priceMatchStatus = priceMatchResult.getAttribute("PriceMatchStatus");
	    if(priceMatchStatus.equalsIgnoreCase("ALLOWED")){
			allowedComposite = new YCDPriceMatchResultAllowedPanel(owner.composite7, SWT.NONE, e);
			addAndBindNewControl(allowedComposite);
			allowedComposite.setModelForAllowedPanel();

			GridData gridData10 = new GridData();
			gridData10.horizontalAlignment = GridData.FILL;
			gridData10.grabExcessHorizontalSpace = true;
			gridData10.grabExcessVerticalSpace = true;
			gridData10.verticalAlignment = GridData.FILL;
			allowedComposite.setLayout(new GridLayout());
			allowedComposite.setLayoutData(gridData10);
			owner.layout(true,true);
		}
		else if(priceMatchStatus.equalsIgnoreCase("MANUAL")){
			manualComposite =  new YCDPriceMatchResultManualPanel(owner.composite7, SWT.NONE, e);
			addAndBindNewControl(manualComposite);

			GridData gridData10 = new GridData();
			gridData10.horizontalAlignment = GridData.FILL;
			gridData10.grabExcessHorizontalSpace = true;
			gridData10.grabExcessVerticalSpace = true;
			gridData10.verticalAlignment = GridData.FILL;



			manualComposite.setLayout(new GridLayout());
			manualComposite.setLayoutData(gridData10);
			manualComposite.setSize(owner.composite7.getSize());
			owner.layout(true, true);
		}
		else if(priceMatchStatus.equalsIgnoreCase("POSSIBLE")){
			possibleComposite =  new YCDPriceMatchResultPossiblePanel(owner.composite7, SWT.NONE, e);
			addAndBindNewControl(possibleComposite);
			
			GridData gridData10 = new GridData();
			gridData10.horizontalAlignment = GridData.FILL;
			gridData10.grabExcessHorizontalSpace = true;
			gridData10.grabExcessVerticalSpace = true;
			gridData10.verticalAlignment = GridData.FILL;
			
			possibleComposite.setLayout(new GridLayout());
			possibleComposite.setLayoutData(gridData10);
			owner.layout(true,true);
		}	
		else if(priceMatchStatus.equalsIgnoreCase("REJECTED")){
			rejectedComposite =  new YCDPriceMatchResultRejectedPanel(owner.composite7, SWT.NONE, e);
			addAndBindNewControl(rejectedComposite);
			rejectedComposite.setModelRejectedPanel();
			
			GridData gridData10 = new GridData();
			gridData10.horizontalAlignment = GridData.FILL;
			gridData10.grabExcessHorizontalSpace = true;
			gridData10.grabExcessVerticalSpace = true;
			gridData10.verticalAlignment = GridData.FILL;
			
			rejectedComposite.setLayout(new GridLayout());
			rejectedComposite.setLayoutData(gridData10);
			owner.layout(true,true);
		}	
		owner.setScrolledCompositeSize();
	}	
	
	/**
	 * Without a check reply, Next only shows the "click check" error. Otherwise ALLOWED applies
	 * the AbsoluteMatch price, POSSIBLE applies the selected match, MANUAL goes to
	 * setManualPanelActionForNext, and REJECTED reopens the order editor without applying.
	 */
	public void nextButtonAction() {
		boolean errorPresent = hasError();
		if (errorPresent) {
			showError();
			return;
		}		
		
		Element e = getModel("CheckOrderPriceMatch");
		
		if(e!=null)
		{
			Element orderLines = YRCXmlUtils.getChildElement(e, "OrderLines");
			Element orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");	
			Element priceMatchResult = YRCXmlUtils.getChildElement(orderLine, "PriceMatchResult");
			priceMatchStatus = priceMatchResult.getAttribute("PriceMatchStatus");

			if(priceMatchStatus.equalsIgnoreCase("ALLOWED"))
			{
				nextElem= allowedComposite.getAllowedPanelModel();
				Element absoluteMatch = YRCXmlUtils.getChildElement(priceMatchResult,"AbsoluteMatch");
				newUnitPrice = absoluteMatch.getAttribute("NewUnitPrice");
				nextElem.setAttribute("UnitPrice", newUnitPrice);
				
				callApplyPriceMatchApi();
			}
			else if(priceMatchStatus.equalsIgnoreCase("MANUAL"))
			{
				setManualPanelActionForNext();
			}
			else if(priceMatchStatus.equalsIgnoreCase("POSSIBLE"))
			{
				nextElem= possibleComposite.getPossiblePanelModel();	
				newUnitPrice = nextElem.getAttribute("MatchSelected");
				// MatchSelected is treated as unselected when it is empty or holds the literal
				// text "null", compared ignoring case.
				if(!newUnitPrice.equalsIgnoreCase("null")&&!newUnitPrice.equalsIgnoreCase(""))
				{
					nextElem.setAttribute("UnitPrice", newUnitPrice);
					
					callApplyPriceMatchApi();
				}
				else
				{
					YRCPlatformUI.showError("Error", YCD_PRICE_MATCH_ERROR_MSG_SELECT_POSSIBLE_MATCH);
				}	
			}
			else if(priceMatchStatus.equalsIgnoreCase("REJECTED"))
			{
				nextElem = null;
				cancelButtonAction();
			}
		}
		else
		{
			YRCPlatformUI.showError("Error",YCD_PRICE_MATCH_ERROR_MSG_CLICK_CHECK_PRICE_MATCH_BUTTON);
		}
	}

	/**
	 * Requires a no-hassle check result from the manual panel. When MeetsNoHassleCriteria is "Y",
	 * the panel's price and expiration are applied. Otherwise the OverrideAccept radio applies
	 * them with overriddenFlag "Y"; a selected alert reopens the order editor, refreshes the page
	 * and moves to the next page; anything else shows the override error.
	 */
	private void setManualPanelActionForNext() {
		nextElem= manualComposite.getAllowedPanelModel();	
		Element checkHassleElem = manualComposite.getCheckNoHasslePriceMatchModel();
		if(checkHassleElem!=null)
		{
			Element checkHassleOrderLines = YRCXmlUtils.getChildElement(checkHassleElem, "OrderLines");
			Element checkHassleOrderLine = YRCXmlUtils.getChildElement(checkHassleOrderLines, "OrderLine");
			String meetsNoHassleCriteria = checkHassleOrderLine.getAttribute("MeetsNoHassleCriteria");
			if (meetsNoHassleCriteria.equalsIgnoreCase("Y")) {
				newUnitPrice = nextElem.getAttribute("NewUnitPrice");
				nextElem.setAttribute("UnitPrice", newUnitPrice);
				
				regionCity = nextElem.getAttribute("RegionCity");
				regionState = nextElem.getAttribute("RegionState");
				priceMatchExpirationDate = nextElem.getAttribute("PriceMatchExpirationDate");
				
				callApplyPriceMatchApi();
			} 
			else {
				nextElem= manualComposite.getAllowedPanelModel();	
				boolean bAlertSelected = manualComposite.isBAlertSelected();
				if (nextElem.getAttribute("RadioButtonSelected")
						.equalsIgnoreCase("OverrideAccept")) {
					newUnitPrice = nextElem.getAttribute("NewUnitPrice");
					nextElem.setAttribute("UnitPrice", newUnitPrice);
					overriddenFlag = "Y";
					regionCity = nextElem.getAttribute("RegionCity");
					regionState = nextElem.getAttribute("RegionState");
					priceMatchExpirationDate = nextElem.getAttribute("PriceMatchOverrideExpirationDate");
					allowedOnFutureOrdersFlag = nextElem.getAttribute("AllowedExpirationDate");
					
					callApplyPriceMatchApi();
				}
				else if(bAlertSelected){
					cancelButtonAction();
					
					pageChanged();
					
					showNextPage();
				}
				else 
				{
					YRCPlatformUI.showError("Error", YCD_PRICE_MATCH_ERROR_MSG_DO_OVERRIDE);
				}
			}
		}
		else
		{
			YRCPlatformUI.showError("Error", YCD_PRICE_MATCH_ERROR_MSG_DO_CHECK_NO_HASSLE);
		}
	}

	/**
	 * Rewrites the stored check reply's status to MANUAL, so later reads in nextButtonAction and
	 * setCustomerMessage take the manual branch. It then swaps the POSSIBLE panel for a manual
	 * panel built from the same reply, and disposes possibleComposite, which must therefore
	 * already exist.
	 */
	public void setLink() {
		Element e = getModel("CheckOrderPriceMatch");
		Element orderLines = YRCXmlUtils.getChildElement(e, "OrderLines");
		Element orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");	
		Element priceMatchResult = YRCXmlUtils.getChildElement(orderLine, "PriceMatchResult");
		priceMatchResult.setAttribute("PriceMatchStatus", "MANUAL");
	    manualComposite = new YCDPriceMatchResultManualPanel(owner.composite7, SWT.NONE, e);
	    addAndBindNewControl(manualComposite);
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		manualComposite.setLayout(new GridLayout());
		manualComposite.setLayoutData(gridData10);
		owner.layout(true, true);
		possibleComposite.dispose();
		owner.layout(true, true);
		owner.setScrolledCompositeSize();
	}
	
	/**
	 * The base handler runs first. Only a positive invoke status is routed, and routing matches
	 * the API name by prefix.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);		
		if (ctx.getInvokeAPIStatus() > 0) {
			if (ctx.getApiName().startsWith("YCDGetPriceMatchCompetitors")) {
				setPriceMatchCompetitors(ctx);
			} 
		    else if(ctx.getApiName().startsWith("YCDCheckOrderPriceMatch")) {
		    	setOrderPriceMatch(ctx);
		    }
		    else if(ctx.getApiName().startsWith("YCDApplyPriceMatch")) {
		    	setApplyPriceMatch(ctx);
		    }
		}
	}
	
	/**
	 * Marks confirmation as selected in the wizard and sets the CSR payment-confirmation message
	 * before moving on.
	 */
	private void getPaymentAdjustmentInfo()
	{
		((YCDPriceMatchWizardBehavior)getWizBehavior()).setConfirmSelected(true);
		
		setCSRMessage();
		showNextPage();
	}
	
	/**
	 * Starts from the item-check message and replaces it according to the status. ALLOWED wraps
	 * the new price in the currency symbols, for example prefix "$" and price "9.99" give "$9.99";
	 * an unrecognized status keeps the item-check text.
	 */
	public void setCustomerMessage()
	{
		String customerMessage = null;
		Element e = getModel("CheckOrderPriceMatch");
		customerMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_ITEM_CHECK);
		if(e!=null)
		{
			Element orderLines = YRCXmlUtils.getChildElement(e, "OrderLines");
			Element orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");	
			Element priceMatchResult = YRCXmlUtils.getChildElement(orderLine, "PriceMatchResult");
			priceMatchStatus = priceMatchResult.getAttribute("PriceMatchStatus");
			
			if(priceMatchStatus.equalsIgnoreCase("ALLOWED"))
			{
				Element absoluteMatch = YRCXmlUtils.getChildElement(priceMatchResult,"AbsoluteMatch");
				newUnitPrice = absoluteMatch.getAttribute("NewUnitPrice");			
				customerMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CM_VALID_PRICE_MATCH, new String[]{getCurrencyPrefixSymbol()+newUnitPrice+getCurrencyPostfixSymbol()});
			}
			else if(priceMatchStatus.equalsIgnoreCase("MANUAL"))
			{
				customerMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CM_MANUAL_PRICE_MATCH);
			}
			else if(priceMatchStatus.equalsIgnoreCase("POSSIBLE"))
			{
				customerMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CM_POSSIBLE_PRICE_MATCH);
			}
			else if(priceMatchStatus.equalsIgnoreCase("REJECTED"))
			{
				customerMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CM_INVALID_PRICE_MATCH);
			}
		}
		((YCDPriceMatchWizardBehavior)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
	}
	
	public void setCSRMessage()
	{
		String csrMessage = null;
		
		csrMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CSRM_PRICE_MATCH_PAYMENT_CONFIRMATION);
		
		((YCDPriceMatchWizardBehavior)getWizBehavior()).setCurrentCsrMessage(csrMessage);
	}
	
	
	/**
	 * Opens the order summary editor on the original input, keyed by OrderHeaderKey, and returns
	 * the opener's result.
	 */
	public boolean cancelButtonAction() {
		return YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",  new YRCEditorInput(inElem, new
				 String[]{"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));			
			
	}

	
	/**
	 * Delegates to the manual panel's behavior, so a manual panel must have been built first; the
	 * same holds for createAlertButton.
	 */
	public void noHassleButton()
	{
		manualComposite.getPanelBehavior().hassleButtonAction();
	}

	public void createAlertButton()
	{
		manualComposite.getPanelBehavior().createAlert();
	}
	
	public void checkErrors() {
		if(hasError()){
			showError();
		}
	}
	
	/**
	 * Returns the currency's prefix symbol, or "" when the currency is unknown or its symbol is
	 * empty; the postfix lookup below works the same way.
	 */
	public String getCurrencyPrefixSymbol() {
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		if ((orderCurrency != null)
				&& (!YRCPlatformUI.isVoid(orderCurrency.getPrefixSymbol()))) {
			return orderCurrency.getPrefixSymbol();
		}
		return "";
	}
	
	public String getCurrencyPostfixSymbol() {
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		if ((orderCurrency != null)
				&& (!YRCPlatformUI.isVoid(orderCurrency.getPostfixSymbol()))) {
			return orderCurrency.getPostfixSymbol();
		}
		return "";
	}	
	
	/**
	 * Builds an order-details input for this order and shows it in a 750 by 500 price-details
	 * dialog.
	 */
	public void openOrderPaymentDetails(){
		Element returnOrderElement = YCDInputXMLUtils.getOrderDetailsInput(OrderHeaderKey, null, this.enterpriseCode, null).getDocumentElement();
		openOrderSummary(returnOrderElement);
	}
	
	private void openOrderSummary(Element orderElement){
		YCDOrderPriceDetailsPanel paymentDetialsPanel = new YCDOrderPriceDetailsPanel(YRCPlatformUI.getShell(), SWT.NONE, orderElement);
		YRCDialog dialog = new YRCDialog(paymentDetialsPanel, 750, 500, YRCPlatformUI.getString("Order_Price_Details"), "ApplicationTitleImage");
		dialog.open();
	}
	
	/**
	 * Appends a summary of the formatted new price and competitor name to the note text held in
	 * the page's note element, then sends it with the apply request. Each call appends again, so a
	 * second apply adds a second summary. The competitor, minimum quantity and currency are each
	 * passed twice, in the positions the input builder expects.
	 */
	private void callApplyPriceMatchApi(){
		Element notesElement = owner.getNoteElement();
		Element note = YRCXmlUtils.getChildElement(notesElement, "Note");
		String noteText = note.getAttribute("NoteText");
		noteText += (" " + YRCPlatformUI.getFormattedString("Price_Match_Line_Summary_Note_Text", new String[] {getCurrencyPrefixSymbol() + YRCFormatUtils.getFormattedValue("@UnitPrice", newUnitPrice) + getCurrencyPostfixSymbol(), priceMatchCompetitor}));
		note.setAttribute("NoteText", noteText);
		Document doc = YCDInputXMLUtils.getApplyPriceMatchInputXml(enterpriseCode, itemID, OrderHeaderKey, orderLineKey, sDocumentType, 
				newUnitPrice, currency, uom, priceMatchCompetitor, priceMatchShippingCharge, regionCity, regionState, notesElement, unitPrice,
				priceMatchStatus, priceMatchMinQuantity, priceMatchExpirationDate, priceMatchCompetitor, priceMatchPrice, priceMatchMinQuantity, 
				currency, overriddenFlag, allowedOnFutureOrdersFlag, isRetailer);
		YRCApiContext context = new YRCApiContext();
		
		context.setApiName("YCDApplyPriceMatch");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard");
		context.setInputXml(doc);
		callApi(context);
	}
	
	/**
	 * "qtyText" gets the ordered quantity with its unit of measure from the UOM master list model,
	 * and "textItemDesc" gets the display text of the first line's ItemDetails; other controls get
	 * null.
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem){
		Element eOrderLines = YRCXmlUtils.getChildElement(modelElem, "OrderLines");
		Element eOrderLine = YRCXmlUtils.getChildElement(eOrderLines, "OrderLine");
		if(controlName.equals("qtyText")){
			return (YCDUnitOfMeasureUtils.getQuantityUom(eOrderLine, getModel("getItemUOMMasterList"))); 
		}
		else if(controlName.equals("textItemDesc")){
			return YCDItemUtils.getItemDisplay(getItemDetailsElement(modelElem), "DISPLAY");
		}
		return null;
	}
	/**
	 * Gets the ItemDetails element from the Model Element
	 * @param modelElem The input Model Element from which to extract all the required fields to populate the UI
	 * @return ItemDetails The ItemDetails Element from which item specific information can be extracted.
	 */
	private Element getItemDetailsElement(Element modelElem) {
		Element OrderLinesElement;
		Element OrderLineElement;
		Element itemDetailsElement;
		OrderLinesElement = YRCXmlUtils.getChildElement(modelElem, "OrderLines");
		OrderLineElement = YRCXmlUtils.getChildElement(OrderLinesElement, "OrderLine");
		itemDetailsElement = YRCXmlUtils.getChildElement(OrderLineElement, "ItemDetails");
		return itemDetailsElement;
	}
	
	/**
	 * Supplies the enterprise code as the organization context, using whichever value
	 * callgetPriceMatchCompetitors last stored.
	 */
	public String getContextOrganizationCode(){
		return this.enterpriseCode;
	}
}
