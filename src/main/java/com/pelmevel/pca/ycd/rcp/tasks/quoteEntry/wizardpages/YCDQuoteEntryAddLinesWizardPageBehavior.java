/*
 * Drives the quote-entry page where lines are added to a saved quote, showing either one line
 * panel or two tabbed panels (quote lines and recommended lines), depending on whether the
 * ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS rule is set. It loads the order with
 * getCompleteOrderDetails, pushes that output into the page and every active panel, and builds
 * per-line approval messages from it. Saving merges the new or updated lines, promotions and a
 * changed pricing date from the active panels into one changeOrder call. After the save completes,
 * panel state is reset and the save results are handled. Wizard navigation asks isSaveRequired,
 * which in turn asks the panels whether a change call is needed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModCollection;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModController;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDChargesAndDiscountPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDAvailableDiscounts;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDQuoteEntryQuoteLinesPanel;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDQuoteEntryQuoteLinesPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.TabFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuoteEntryAddLinesWizardPageBehavior extends
		YCDQuoteEntryAddLinesWizardPageBaseBehavior implements IYCDUIChangeListener {
    
    /**
     * Helper passed in by the page; it is stored here but not read by this behavior.
     */
    private YCDQuoteEntryAddLinesWizardPageHelper helper;
    private String formId;    
    private YCDStatusModController statusMod;
    /**
     * Name of the line panel holder that was current when handleNoAction last ran. loadTabFolder
     * compares it with the selected tab to decide whether to revalidate items, then clears it.
     */
    private String changeCalled = "";
	/**
	 * Approval messages keyed by the OrderLineKey shown in the grid. A component line's messages
	 * are stored under its bundle parent's key. Rebuilt on every getCompleteOrderDetails result.
	 */
	private HashMap<String, ArrayList<String>> approvalLines;
	/**
	 * Approval messages keyed by the component line's own OrderLineKey, for lines that belong to a
	 * bundle.
	 */
	private HashMap<String, ArrayList<String>> componentApprovalLines;
	/**
	 * Set once any save has been attempted. handleNoAction uses it to decide whether to reload the
	 * order.
	 */
	private boolean updateCalled = false;
	/**
	 * ActualPricingDate from the last loaded order. An OrderDates change equal to it is dropped
	 * from the changeOrder input so an unchanged date is not resent.
	 */
	private Timestamp existingPricingDate;
	/**
	 * Ensures the automatic focus after the first order load happens only once, not on later
	 * reloads.
	 */
	private boolean initialFocus = false;

	public YCDQuoteEntryAddLinesWizardPageBehavior(YCDQuoteEntryAddLinesWizardPage parent,
			String formId, Object input ,YCDQuoteEntryAddLinesWizardPageHelper helper ) {
	    // The super call has already set parent, so setStatusMods below can reach the page
	    // controls before helper and formId are assigned.
	    super(parent,formId ,input);
        setInputObject(input);
        setStatusMods();
	    this.helper = helper;
	    this.formId = formId;
	}

	/**
	 * Ties the pricing date text, label and calendar button to the CHANGE_ORDER_DATE modification
	 * type, and the edit-adjustments link to CHANGE_PROMOTION. The controller can then enable or
	 * disable them per order through disableOrderControls.
	 */
	private void setStatusMods() {
	    YCDStatusModCollection collection = new YCDStatusModCollection();		
		collection.addControl(this.parent.txtPricingDate, "CHANGE_ORDER_DATE",
				this.parent.lblPricingDate, null);
        collection.addControl(this.parent.bttnPricingDateCalendar, "CHANGE_ORDER_DATE", null);
        collection.addControl(this.parent.lnkEditAdjustments, "CHANGE_PROMOTION", "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryModifyAdjustments");	    
	    statusMod = new YCDStatusModController(collection);
	}
	
	@Override
	public YCDStatusModController getStatusModController() {
		// When an extension behavior is present, extension controls on the root panel are also
		// registered with the controller each time it is fetched.
		if(!YRCPlatformUI.isVoid(statusMod)&& !YRCPlatformUI.isVoid(getExtensionBehavior())){
			statusMod.handleExtensionControls( parent.pnlRootYCDQuoteEntryAddLinesWizardPage);
		}
		return statusMod;
	}

	/**
	 * Initializes the data on the page.
	 */
	@Override
	public void initPage() {
		super.initPage();
		// A new quote with no OrderHeaderKey has nothing to load, so the details call is skipped
		// and the panels start empty.
		if( !YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderHeaderKey")))
			callApi("getCompleteOrderDetails",getDocument("getCompleteOrderDetails"));
		if(this.parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior)
			((YCDBreadCrumbWizardBehavior)this.parent.getWizardBehavior()).getNavigationPanelPainter(this.parent.cmpstBreadCrumbs);		
        setHeaderTitle();
        setCustomerMessage("YCD_CM_ADDLINE_ADD_ITEM_PAGE");
        // With the rule set, the tab folder (quote lines plus recommended lines) is shown and the
        // single panel is hidden; with it void, it is the other way round. The same test picks the
        // active panel throughout the class.
        hideOrShowControl(this.parent.tbFldrQuoteLines, !YRCPlatformUI.isVoid(getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS")));
        hideOrShowControl(this.parent.cstmQuoteLineQuoteLinePanel2,YRCPlatformUI.isVoid(getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS")));
        getCurrentQuoteLinePanel().getBehavior().setFocus();
        this.parent.layout(true,true);
	}

	/**
	 * Builds the header from the quote-entry label and the shared add-item page title, formatted
	 * with the Header_Title pattern.
	 */
	private void setHeaderTitle() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString(
				"Header_Title",
				new String[]{YRCPlatformUI.getString("Quote_Entry"),
						YRCPlatformUI
								.getString("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage_Title")}));
	}

	/**
	 * Call back method. Whenever an API is invoked from within the page
	 * behavior, this method is called by the platform on the page behavior.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {		
		// Errors are only traced when the base handler claims the context and the status is below
		// 1; other failures fall through to the disposal check.
		if(super.handleBaseApiCompletion(ctx,true)){
			if(ctx.getInvokeAPIStatus() < 1){
				YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : ",ctx.getException());
				return;
			}
		}
		// A page closed while the call was in flight has disposed widgets, so results are dropped
		// instead of being bound.
		if (this.parent.isDisposed()) {
			YRCPlatformUI.trace(
					formId+" page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
			return;
		}
		// A context may carry several APIs; each output is matched to its API name by the same
		// index.
		for (int i = 0; i < ctx.getApiNames().length; i++) {
		    if("getCompleteOrderDetails".equals(ctx.getApiNames()[i])){
		    	Element eOrder = ctx.getOutputXmls()[i].getDocumentElement();
				// Approval maps are rebuilt before the model is set, so bindings that read
				// getOrderLineApprovals see data for this order.
				handleApprovalModel(eOrder);
		    	setModel(
						"getCompleteOrderDetails_output", eOrder);		    	
		    	getStatusModController().disableOrderControls(eOrder);
		    	// Kept so getQuotePanelChangeInput can tell whether the user actually changed the
		    	// pricing date.
		    	existingPricingDate = YRCXmlUtils.getDateTimeAttribute(eOrder, "ActualPricingDate", true);
		    	// The loaded order goes to each active panel, so their controls are enabled or
		    	// disabled by the same order-level modification rules as the page.
		    	if(YRCPlatformUI.isVoid(getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS"))){
		    		((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel2).getBehavior().getStatusModController().disableOrderControls(eOrder);		    	
		    		((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel2).getBehavior().setModel("getCompleteOrderDetails_output", eOrder);
		    	}else{
		    		((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel).getBehavior().getStatusModController().disableOrderControls(eOrder);		    	
		    		((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel).getBehavior().setModel("getCompleteOrderDetails_output", eOrder);
		    		((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmRecommendedLinesQuoteLinePanel).getBehavior().getStatusModController().disableOrderControls(eOrder);		    	
		    		((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmRecommendedLinesQuoteLinePanel).getBehavior().setModel("getCompleteOrderDetails_output", eOrder);		    		
		    	}
                // Only the currently visible panel is revalidated here; the other tab is handled
                // when it is selected, through loadTabFolder.
                getCurrentQuoteLinePanel().getBehavior().callValidateItems();
                if (!YRCPlatformUI.isVoid(eOrder.getAttribute("OrderName"))
                        && (getWizBehavior() instanceof YCDQuoteEntryBaseWizardBehavior)) {
                    ((YCDQuoteEntryBaseWizardBehavior) getWizBehavior()).setOrderName(eOrder.getAttribute("OrderName"));
                }
				if (!this.initialFocus) {
					this.initialFocus = true;
					getCurrentQuoteLinePanel().getBehavior().setFocus();
				}
			} else if ("changeOrder".equals(ctx.getApiNames()[i])) {
				// Runs after a successful save: removed-line tracking and panel configurations are
				// cleared, and pending promotions are replaced by an empty Promotions element.
				// This keeps the next save from resending them.
				setCSRMessage("YCD_CSRM_QUOTE_UPDATED");				
				if(YRCPlatformUI.isVoid(getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS"))){
					((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel2).getBehavior().resetRemovedlInesArray();
				}else{
					((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel).getBehavior().resetRemovedlInesArray();
					((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmRecommendedLinesQuoteLinePanel).getBehavior().resetRemovedlInesArray();
				}				
				setModel("currentPromotions", YRCXmlUtils.createDocument("Promotions").getDocumentElement());
				if(YRCPlatformUI.isVoid(getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS"))){
					((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel2).getBehavior().clearConfigurations();
				}else{
					((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel).getBehavior().clearConfigurations();
					((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmRecommendedLinesQuoteLinePanel).getBehavior().clearConfigurations();
				}	
				setDirty(false);
                handleSaveResults();
			}
		}
	}	
	/**
	 * Hands the items placed in the NewItem model (for example by an item search) to the current
	 * panel. It then resets the model to an empty ItemList so the same items are not added twice.
	 */
	public void addLinesFromSearch(){
		if(!YRCPlatformUI.isVoid(getModel("NewItem"))){
			getCurrentQuoteLinePanel().getBehavior().handleItemListAddition(getModel("NewItem"));
			setModel("NewItem", YRCXmlUtils.createDocument(
             		"ItemList").getDocumentElement(),
                     false);
		}		
	}

	/**
	 * Close button selected.
	 */
	@Override
	public void handleCloseButtonSelected() {
		saveAndClosePage();
	}
	
	/**
	 * Walks CurrentOrderApprovalDetails and skips header-level entries without an OrderLineKey.
	 * Messages are localized with getString and kept once per key. Example: component C of bundle
	 * parent P with message M yields componentApprovalLines {C:[M]} and approvalLines {P:[M]}; a
	 * second detail with M for C adds nothing. With no approval details both maps stay empty, not
	 * null.
	 */
	private void handleApprovalModel(Element eOrder) {		
		approvalLines =  new HashMap<String, ArrayList<String>>();
		componentApprovalLines = new HashMap<String, ArrayList<String>>();
		if(YRCPlatformUI.isVoid(eOrder) || YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrder, "CurrentUserOrderApprovalDetails")))
			return;
		Element eCurrentOrderApprovalDetails = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eOrder, "CurrentUserOrderApprovalDetails"), "CurrentOrderApprovalDetails" , true);
		for (Iterator I = YRCXmlUtils.getChildren(eCurrentOrderApprovalDetails); I.hasNext();) {
			Element eOrderApprovalDetail = (Element) I.next();
			if(YRCPlatformUI.isVoid(eOrderApprovalDetail.getAttribute("OrderLineKey")))
				continue;
			Element eOrderLine = YRCXmlUtils.getChildElement(eOrderApprovalDetail, "OrderLine");
			String sOrderLineKey = eOrderApprovalDetail.getAttribute("OrderLineKey");
			if(!YRCPlatformUI.isVoid(eOrderLine)){				
				Element eBundleParent = YRCXmlUtils.getChildElement(eOrderLine, "BundleParentLine");
				if(!YRCPlatformUI.isVoid(eBundleParent) && !YRCPlatformUI.isVoid(eBundleParent.getAttribute("OrderLineKey"))){				
					ArrayList<String> messages = componentApprovalLines.get(sOrderLineKey);
					if(messages == null){
						messages = new ArrayList<String>();
						componentApprovalLines.put(sOrderLineKey, messages);						
					}
					if(!messages.contains(YRCPlatformUI.getString(eOrderApprovalDetail.getAttribute("Message"))))
						messages.add(YRCPlatformUI.getString(eOrderApprovalDetail.getAttribute("Message")));
					// Redirects the key so the message below is also recorded against the bundle
					// parent, the line that carries the approval in the main grid.
					sOrderLineKey = eBundleParent.getAttribute("OrderLineKey");
				}				
			}
			ArrayList<String> messages = approvalLines.get(sOrderLineKey);
			if(messages == null){
				messages = new ArrayList<String>();
				approvalLines.put(sOrderLineKey, messages);						
			}
			if(!messages.contains(YRCPlatformUI.getString(eOrderApprovalDetail.getAttribute("Message"))))
				messages.add(YRCPlatformUI.getString(eOrderApprovalDetail.getAttribute("Message")));
		}
	}

	public HashMap<String, ArrayList<String>> getOrderLineApprovals() {		
		return approvalLines;
	}

	public HashMap<String, ArrayList<String>> getComponentLineApprovals() {
		return componentApprovalLines;
	}
	
	/**
	 * Narrows an order-line list query to lines with approvals. With no approvals the query is
	 * pinned to OrderLineKey -1 instead of an Or list. Otherwise, an existing Or under
	 * ComplexQuery is moved into a new And next to the new Or, so both conditions must hold.
	 * Example: keys A and B with an existing Or X give ComplexQuery/And{X, Or{Exp A, Exp B}}.
	 */
	public void setOrderApprovalFilterCritera(Element eOrderLine) {
		if (YRCPlatformUI.isVoid(approvalLines) || approvalLines.isEmpty()) {
			eOrderLine.setAttribute("OrderLineKey", "-1");
		} else {
			Element eComplex = YRCXmlUtils.getChildElement(eOrderLine,"ComplexQuery", true);
			Element eOr = YRCXmlUtils.getChildElement(eComplex,"Or");
			if(!YRCPlatformUI.isVoid(eOr)){
				eComplex.removeChild(eOr);
				eComplex = YRCXmlUtils.createChild(eComplex,"And");
				YRCXmlUtils.importElement(eComplex,eOr);
			}
			eOr =YRCXmlUtils.createChild(eComplex,"Or");
			for (String sOrderLineKey : approvalLines.keySet()) {
				Element eNew = YRCXmlUtils.createChild(eOr,"Exp");
				eNew.setAttribute("Value",sOrderLineKey);
				eNew.setAttribute("Name", "OrderLineKey");
			}
		}
	}	
		
	@Override
	public void handlePreviousButtonSelected() {
		// Marks the action model as a previous-button move and clears any target page id before
		// saving, so saveAndGoBack goes to the plain previous page.
		setActionModel("Y");		
		setPreviousPage("");
		this.saveAndGoBack();
	}
	@Override
	protected void handlePreviousFailure(String sPreviousPageID) {
		// If going back fails, the page moves forward instead of staying put.
		this.showNextPage();
	}

	@Override
	public void handleNextButtonSelected() {
		this.saveAndGoForward();
	}	
    @Override
	protected String isSaveRequired() {
		// Action 1 always saves. Action 2 saves only when a panel reports a pending change. Any
		// other action asks the user only if the page is dirty.
		if (this.getCurrentAction() == 1) {
            return "SAVE_REQUIRED";
		} else if(this.getCurrentAction() == 2){
			if( requiresChangeCall()){
				return "SAVE_REQUIRED";
			}else{
				return "SAVE_NOT_REQUIRED";					
			}			
		}else{
			if (isDirty()) {
				int saveData = YCDOrderEntryUtils
						.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
				// Prompt result 0 saves, 1 discards and blanks the CSR message on the wizard, and
				// any other value (such as a cancel) leaves the page as it is.
				switch (saveData) {
				case 0:
		            return "SAVE_REQUIRED";
				case 1:
					if ( this.parent.getWizardBehavior() instanceof IYCDMessage) {
						((IYCDMessage) this.parent.getWizardBehavior())
								.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
					}				
		            return "SAVE_NOT_REQUIRED";				
				default:
					return "DO_NOTHING";
				}			
			}
            return "SAVE_NOT_REQUIRED";
		}
	}

	@Override
	public void updateAction() {
		// Resets the current action to 0 before saving, so the save is not treated as a previous
		// or next navigation.
		this.setCurrentAction(0);
		this.savePage();
	}	

	/**
	 * Builds API inputs by name; any other name returns null. The details input asks for the
	 * modification types of both the page and the current panel, so disableOrderControls has the
	 * data it needs.
	 */
	public Document getDocument(String apiName) {
	    if("getCompleteOrderDetails".equals(apiName)){
	    	Document output = YRCXmlUtils.createDocument("Order");
	    	Element eOrder = output.getDocumentElement();
	    	getStatusModController().addModificationTypes(output);
	    	getCurrentQuoteLinePanel().getBehavior().getStatusModController().addModificationTypes(output);
	    	eOrder.setAttribute("OrderHeaderKey",getInputElement().getAttribute("OrderHeaderKey"));
	    	eOrder.setAttribute("UseEnteredByAsApproverUser", "Y");
			return output;
	    }else if("changeOrder".equals(apiName)){
			Element eOrder = getQuotePanelChangeInput();
			// A changeOrder input is returned only if it carries at least one OrderLine, Promotion
			// or OrderDates element. Otherwise null is returned, and savePage skips the API call.
			if(!YRCPlatformUI.isVoid(eOrder) && ( 
					!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eOrder, "OrderLines" , true), "OrderLine")) ||
					!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eOrder, "Promotions" , true), "Promotion")) ||
					!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrder, "OrderDates")) )){
				return eOrder.getOwnerDocument();
			}
	    }
		return null;
	}
	/**
	 * Copies into eOrderLineList only the panel lines flagged NewItem or IsUpdated, each cleaned
	 * for the API. Every component line and every line relationship is copied as well, then the
	 * panel adds bundle children to eOrder. Unchanged lines are left out of the call.
	 */
	public static void addChangeOrderLines(Element eOrder, Element eOrderLineList, YCDQuoteEntryQuoteLinesPanelBehavior lineBehavior) {
		Element eTarget = lineBehavior.getChangeOrderInput();
		for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eTarget, "OrderLines" , true)); I.hasNext();) {
			Element eLine = (Element) I.next();
			if(!YRCXmlUtils.getBooleanAttribute(eLine, "NewItem") && !YRCXmlUtils.getBooleanAttribute(eLine, "IsUpdated"))
				continue;			
			cleanOrderLine(YRCXmlUtils.importElement(eOrderLineList, eLine));
		}
		Element eComponentList = lineBehavior.getComponentLines();		
		for (Iterator I = YRCXmlUtils.getChildren(eComponentList); I.hasNext();) {
			Element eLine = (Element) I.next();
			cleanOrderLine(YRCXmlUtils.importElement(eOrderLineList, eLine));
		}		
		for (Iterator I = YRCXmlUtils.getChildren(
				YRCXmlUtils.getChildElement(eTarget, "OrderLineRelationships" , true)); I.hasNext();) {
			YRCXmlUtils.importElement(YRCXmlUtils.getChildElement(eOrder, "OrderLineRelationships" , true), (Element) I.next());
		}
		lineBehavior.addBundleChildren(eOrder);
	}
	/**
	 * Starts from the controls' target model (which can hold the edited pricing date) or from an
	 * empty Order. It then appends an OrderLines element filled from the active panel or panels.
	 */
	private Element getQuotePanelChangeInput() {
		Element eOrder = getTargetModel("changeOrder_input");
		if(YRCPlatformUI.isVoid(eOrder))
			eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));		

		Element eOrderLineList = YRCXmlUtils.createChild(eOrder,"OrderLines");
		if(YRCPlatformUI.isVoid(getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS")))
	    	addChangeOrderLines(eOrder,eOrderLineList,((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel2).getBehavior());
	    else{
	    	addChangeOrderLines(eOrder,eOrderLineList,((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel).getBehavior());
	    	addChangeOrderLines(eOrder,eOrderLineList,((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmRecommendedLinesQuoteLinePanel).getBehavior());
	    }
		
		// Pending promotions from the adjustments dialog are sent only when at least one Promotion
		// is present.
		if(!YRCPlatformUI.isVoid(getModel("currentPromotions")) && 
				!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("currentPromotions"),"Promotion"))){
			YRCXmlUtils.importElement(eOrder,getModel("currentPromotions"));
		}
		Element eOrderDates = YRCXmlUtils.getChildElement(eOrder, "OrderDates");
		if(!YRCPlatformUI.isVoid(eOrderDates)){
			Element eOrderDate = YRCXmlUtils.getChildElement(eOrderDates, "OrderDate");
			// The date is dropped when there is no OrderDate, when ActualDate is blank, or when it
			// equals the date already on the order. Only a real change is sent, and it is tagged
			// as the pricing date.
			if(YRCPlatformUI.isVoid(eOrderDate) || YRCPlatformUI.isVoid(eOrderDate.getAttribute("ActualDate")) ||
					(!YRCPlatformUI.isVoid(existingPricingDate) && YRCXmlUtils.getDateTimeAttribute(eOrderDate, "ActualDate",true).equals(existingPricingDate)) ){
				eOrder.removeChild(eOrderDates);
			}else{
				eOrderDate.setAttribute("DateTypeId", "PRICING_DATE");
			}
		}		
		return eOrder;
	}		
	
	/**
	 * Reduces a line to what changeOrder needs. Lines with Action REMOVE also lose quantity,
	 * header key, item group, Item and Notes. Every line then loses extra elements plus item
	 * details, price, totals, Order and computed price children. LineType is read first and set
	 * again after removeExtraElements so the line keeps it; a missing type ends up as an empty
	 * attribute.
	 */
	public static void cleanOrderLine(Element eOrderLine) {
		String sLineType = eOrderLine.getAttribute("LineType");
		if(!YRCPlatformUI.isVoid(eOrderLine.getAttribute("Action")) &&
				YRCPlatformUI.equals("REMOVE", eOrderLine.getAttribute("Action"))){
			if(!YRCPlatformUI.isVoid(eOrderLine.getAttribute("OrderedQty")))
				eOrderLine.removeAttribute("OrderedQty");
			if(!YRCPlatformUI.isVoid(eOrderLine.getAttribute("OrderHeaderKey")))
				eOrderLine.removeAttribute("OrderHeaderKey");
			if(!YRCPlatformUI.isVoid(eOrderLine.getAttribute("ItemGroupCode")))
				eOrderLine.removeAttribute("ItemGroupCode");
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "Item")))
				eOrderLine.removeChild(YRCXmlUtils.getChildElement(eOrderLine, "Item"));
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "Notes")))
				eOrderLine.removeChild(YRCXmlUtils.getChildElement(eOrderLine, "Notes"));
		}
		YCDXMLUtils.removeExtraElements(eOrderLine);
		eOrderLine.setAttribute("LineType", sLineType);				
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails")))
			eOrderLine.removeChild(YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails"));
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "LinePriceInfo")))
			eOrderLine.removeChild(YRCXmlUtils.getChildElement(eOrderLine, "LinePriceInfo"));
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "LineOverallTotals")))
			eOrderLine.removeChild(YRCXmlUtils.getChildElement(eOrderLine, "LineOverallTotals"));
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "BundleOverallTotals")))
			eOrderLine.removeChild(YRCXmlUtils.getChildElement(eOrderLine, "BundleOverallTotals"));
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "Order")))
			eOrderLine.removeChild(YRCXmlUtils.getChildElement(eOrderLine, "Order"));
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "ComputedPrice")))
			eOrderLine.removeChild(YRCXmlUtils.getChildElement(eOrderLine, "ComputedPrice"));	
	}

	/**
	 * Tries the input's SellerOrganizationCode, then its EnterpriseCode, then the store when
	 * running as the store application. The last fallback is the input's EnterpriseCode, which may
	 * be empty.
	 */
	public String getContextOrganizationCode() {
		Element eOrder = getInputElement();
		if (!YRCPlatformUI.isVoid(eOrder)) {
			String orgCode = eOrder.getAttribute("SellerOrganizationCode");
			if (YRCPlatformUI.isVoid(orgCode))
				orgCode = eOrder.getAttribute("EnterpriseCode");
			if (!YRCPlatformUI.isVoid(orgCode))
				return orgCode;
		}
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			String orgCode = YCDApplicationContext.getInstance().getStore();
			if (!YRCPlatformUI.isVoid(orgCode))
				return orgCode;
		}
		return getInputElement().getAttribute("EnterpriseCode");
	}
	
	public String getContextDocumentType() {
		return getDocumentType();
	}
	
	public static String getDocumentType() {
		return YCDApplicationContext.getInstance().getQuoteOrderDocumentType();
	}
    
	/**
	 * Returns one input per name in the same order; unknown names give null entries.
	 */
	public Document[] getDocuments(String[] apiNames){
		Document[] temp = new Document[apiNames.length]; 
    	for (int i = 0; i < apiNames.length; i++) {
			temp[i] = getDocument(apiNames[i]);
		} 
        return temp;
	}
    /**
     * Records the page to go to before saving, then uses the same save-and-back path as the
     * previous button.
     */
    @Override
	public void savePage(String pageId) {		
        this.setPreviousPage(pageId);
		this.saveAndGoBack();
	}	
    
	@Override
	protected void handleNoAction() {
		// When nothing needed saving after an earlier save attempt, the order is reloaded so the
		// page shows the server's current state. The current panel's holder is then recorded for
		// loadTabFolder.
		if(updateCalled){
			callApi("getCompleteOrderDetails",getDocument("getCompleteOrderDetails"));
		}
		changeCalled = (String)getCurrentQuoteLinePanel().getParent().getData("name");
	}
	
	@Override
	public void savePage() {		
		savePage(false);
	}	
    
	/**
	 * The changeOrder input is built before handleAfterChangeOrder runs on the panels, so it
	 * reflects the panel state from before they reset. With no input, the save is treated as done
	 * without calling the API.
	 */
	public void savePage(boolean synch) {	
		Document input = getDocument("changeOrder");
		if(YRCPlatformUI.isVoid(getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS")))
			((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel2).getBehavior().handleAfterChangeOrder();
		else{
			((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel).getBehavior().handleAfterChangeOrder();
			((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmRecommendedLinesQuoteLinePanel).getBehavior().handleAfterChangeOrder();
		}
		if(!YRCPlatformUI.isVoid(input)){
			updateCalled = true;
			// Errors are not shown automatically for this call; results come back through
			// handleApiCompletion.
			callApi("changeOrder",input, false , synch);
		}else{
			updateCalled = true;
	        this.setDirty(false);
			handleSaveResults();
		}
	}
	
	/**
	 * In sync mode the API runs on the calling thread and handleApiCompletion is called right
	 * away, so results are applied before this method returns. Otherwise the platform invokes the
	 * callback later.
	 */
	void callApi(String name, Document inputXml ,boolean showError, boolean sync) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setShowError(showError);
		context.setFormId(WIZARD_ID);
		context.setInputXml(inputXml);
		if(sync){
			YRCApiCaller temp = new YRCApiCaller(context, true);
			temp.invokeApi();
			handleApiCompletion(context);
		}else{
			this.callApi(context);
		}
	}

	@Override
	public void pageAboutToBeShown() {
		// The order is reloaded each time the page is shown, so changes made on other pages are
		// picked up.
		if( !YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderHeaderKey")))
			callApi("getCompleteOrderDetails",getDocument("getCompleteOrderDetails"));
        setHeaderTitle();
		super.breadCrumbPageAboutToBeShown();
		setActionModel( "N");
		super.pageAboutToBeShown();
		// Cleared last so that setting models while the page is shown does not leave it marked as
		// modified.
		this.setDirty(false);
	}	

	/**
	 * Publishes which page is current and whether the previous button triggered the move; the
	 * breadcrumb page id is always blank here.
	 */
	private void setActionModel(String previousBttnSelected) {
		String currentPageId = this.parent.getFormId();
		Element model = YRCXmlUtils.createDocument("ActionModel").getDocumentElement();
 		model.setAttribute("CurrentPageId", currentPageId);
		model.setAttribute("BreadCrumbClickedPageId", "");
		model.setAttribute("PreviousButtonClicked",
				  previousBttnSelected);
	    this.setModel("ActionModel", model);
	}	
	
	/**
	 * Without the rule, the single panel is always current. With it, the selected tab's child
	 * composite is matched against the two holders. Null is returned if neither matches, so
	 * callers that dereference the result depend on one of them being selected.
	 */
	public YCDQuoteEntryQuoteLinesPanel getCurrentQuoteLinePanel() {
		if(YRCPlatformUI.isVoid(getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS")))
			return ((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel2);
		this.parent.tbFldrQuoteLines.getSelectionIndex();
		if(this.parent.tbFldrQuoteLines.getChildren()[this.parent.tbFldrQuoteLines.getSelectionIndex()] == this.parent.cmpstQuoteLineHolder)
			return ((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel);
		if(this.parent.tbFldrQuoteLines.getChildren()[this.parent.tbFldrQuoteLines.getSelectionIndex()] == this.parent.cmpstRecommendedLinedHolder)
			return ((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmRecommendedLinesQuoteLinePanel);
		return null;
	}
	@Override
	public void modifyAdjustments() {
		// The adjustments dialog gets the order keys from the loaded details, BillToID and the
		// seller from the page input, and the pricing date from getPricingDate. If the date cannot
		// be written to the element, an error is shown and no dialog opens.
		Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey", getModel("getCompleteOrderDetails_output").getAttribute("OrderHeaderKey"));
		eOrder.setAttribute("EnterpriseCode", getModel("getCompleteOrderDetails_output").getAttribute("EnterpriseCode"));
		eOrder.setAttribute("BillToID", getInputElement().getAttribute("BillToID"));
		if(!YRCPlatformUI.isVoid(getInputElement().getAttribute("SellerOrganizationCode")))
			eOrder.setAttribute("SellerOrganizationCode", getInputElement().getAttribute("SellerOrganizationCode"));
		try{
			YRCXmlUtils.setAttribute(eOrder, "ActualPricingDate", getPricingDate(),false);
		}catch(Exception e){
			YRCPlatformUI.showError("Invalid_Date_Entered", "Invalid_Pricing_Date_Entered_Please_Fix");
			return;
		}
		YRCXmlUtils.createChild(eOrder,"PriceInfo").setAttribute("Currency", getContextCurrency());
		YCDAvailableDiscounts createDiscounts = new YCDAvailableDiscounts(YRCPlatformUI.getShell(), 0,eOrder);
		// Registering this behavior means ApplyPromotion and Save events from the dialog reach
		// actionPerformed.
		createDiscounts.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(
				createDiscounts, 500, 300,
				YRCPlatformUI.getString("Quote_Adjustments"),"ApplicationTitleImage");
		dialog.open();
	}
	
	/**
	 * Uses the loaded order's currency when present; otherwise falls back to the context
	 * organization's enterprise currency.
	 */
	public String getContextCurrency() {
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output") , "PriceInfo", true).getAttribute("Currency"))){
			return YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output") , "PriceInfo").getAttribute("Currency");
		}
		return getEnterpriseCurrency(getContextOrganizationCode());
	}
	
	/**
	 * PreviewPanel stores the selected line and Save fires the update action. Events whose
	 * EventAction is ErrorValidationOverridden stop there. Any other event either stores
	 * promotions and fires the update action (ApplyPromotion), or adds items from the NewItem
	 * model.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		if(!YRCPlatformUI.isVoid(e) && !YRCPlatformUI.isVoid(e.getObject())){
			if(e.getObject() instanceof Element){
				Element eEvent = (Element) e.getObject();
				if("PreviewPanel".equals(eEvent.getAttribute("Action"))){
					Element eOrderLine = YRCXmlUtils.getChildElement(eEvent, "OrderLine");								
					setModel("selectedLine", eOrderLine);					
				}else if(YRCPlatformUI.equals(eEvent.getAttribute("Action"), "Save")){
					YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryUpdateAction");	
				}else if(!YRCPlatformUI.equals(eEvent.getAttribute("EventAction"),"ErrorValidationOverridden")){
					if("ApplyPromotion".equals(eEvent.getAttribute("Action"))){
						Element ePromotions = YRCXmlUtils.getChildElement(eEvent, "Promotions", true);
						setModel("currentPromotions", ePromotions);
						YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryUpdateAction");
					}else{
						addLinesFromSearch();
					}					
				}
			}
		}
	}
	
	/**
	 * Supplies display text for two controls. The header adjustment starts at 0.00 in the
	 * enterprise currency, and the loaded order's values override it when present. Any other
	 * control name gets null.
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement){
		if("lnkItemDescription".equals(ctrlName)){
			return YCDItemUtils.getItemDisplay(modelElement, "DISPLAY");
		}else if("lnkHeaderAdjustmentsWithoutShipping".equals(ctrlName)){
			String value = "0.00";			
			String currency = getEnterpriseCurrency(getContextOrganizationCode());
			if(!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))){
				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "OverallTotals", true).getAttribute("HeaderAdjustmentWithoutShipping"))){
					value = YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "OverallTotals").getAttribute("HeaderAdjustmentWithoutShipping");
				}
				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "PriceInfo", true).getAttribute("Currency"))){
					currency = YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "PriceInfo").getAttribute("Currency");
				}
			}
			return YCDFormatUtils.getFormattedCurrency(value, currency ,"@HeaderAdjustmentWithoutShipping");
		}
		return null;
	}
	
	public String getEditorID(){
		return "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor";
	}
	/**
	 * On a tab switch, the now-current panel revalidates its items when the selected tab is not
	 * the panel recorded by handleNoAction, or when that panel has not yet loaded its lines. The
	 * record is cleared once revalidation runs.
	 */
	public void loadTabFolder(String controlName) {
		TabFolder tabFolder = (TabFolder)getControl(controlName);
		String selectedPanel = (String)tabFolder.getItem(tabFolder.getSelectionIndex()).getControl().getData("name");
		if((!YRCPlatformUI.equals(selectedPanel, changeCalled) && !YRCPlatformUI.isVoid(changeCalled))
				|| !getCurrentQuoteLinePanel().getBehavior().isOrderLineCalled()) {
			getCurrentQuoteLinePanel().getBehavior().callValidateItems();
			changeCalled = "";
		}
	}
	
	/**
	 * True if any active panel has pending changes; both tabs are checked when the tab folder is
	 * in use.
	 */
	public boolean requiresChangeCall() {
		if(YRCPlatformUI.isVoid(getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS")))
			return ((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel2).getBehavior().requiresChangeCall();
		return ((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmQuoteLineQuoteLinePanel).getBehavior().requiresChangeCall() ||
				((YCDQuoteEntryQuoteLinesPanel)this.parent.cstmRecommendedLinesQuoteLinePanel).getBehavior().requiresChangeCall();
	}
	public void viewHeaderAdjustments() {
		// A deep copy is passed so the popup's input changes do not alter the page's order model.
		Element eInput = (Element)getModel("getCompleteOrderDetails_output").cloneNode(true);
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(eInput,null,null,null);
		YCDChargesAndDiscountPopup discountsPopup = new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(), 0,eInput);
		discountsPopup.getBehavior().setIsQuote(true);
		YRCDialog dialog = new YRCDialog(discountsPopup, 380, 250,
				YRCPlatformUI.getString("Quote_Header_Discount_Popup_Title"),"ApplicationTitleImage");
		dialog.open();
	}
	/**
	 * Returns the edited pricing date from the target model's first OrderDate. Without one, the
	 * current time is used, so the adjustments dialog always has a date.
	 */
	public Timestamp getPricingDate() {
		Element eOrder = getTargetModel("changeOrder_input");
		if(!YRCPlatformUI.isVoid(eOrder)){
			Element eOrderDates = YRCXmlUtils.getChildElement(eOrder, "OrderDates");
			if(!YRCPlatformUI.isVoid(eOrderDates)){
				Element eOrderDate = YRCXmlUtils.getChildElement(eOrderDates, "OrderDate");
				if(!YRCPlatformUI.isVoid(eOrderDate) && !YRCPlatformUI.isVoid(eOrderDate.getAttribute("ActualDate"))){
					return YRCXmlUtils.getDateTimeAttribute(eOrderDate, "ActualDate", false);
				}
			}
		}
		return new Timestamp(System.currentTimeMillis());
	}
}
