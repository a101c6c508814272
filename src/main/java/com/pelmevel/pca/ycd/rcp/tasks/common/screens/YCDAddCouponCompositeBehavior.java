/*
 * Runs an add-coupon screen for an existing order. On construction it loads the given order
 * details into the screen model, applies the order's CHANGE_PROMOTION modification rule to the
 * coupon controls, and asks the server whether a promotion-validation user exit exists. Apply
 * checks the entered code through that user exit or through the validateCoupon API, and on success
 * sends changeOrder followed by getSalesOrderDetails. Every response returns through
 * handleApiCompletion, which dispatches by API name to refresh the promotion panels and the
 * customer/CSR messages. lastAction carries the user's last request to the message chosen when
 * fresh details arrive, and closing is delegated to a parent behavior set after construction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAddCouponCompositeBehavior extends YCDBehavior {

	/**
	 * Composite whose coupon text field, scroll area, labels and panel factory this behavior reads
	 * and lays out.
	 */
	private YCDAddCouponComposite owner;

	/**
	 * Message keys for setCustomerMessage, which resolves each key through YCDShowCustomerMessage
	 * before raising it to the owner.
	 */
	private static final String YCD_CM_ADD_COUPON = "YCD_CM_ADD_COUPON";
	private static final String YCD_CM_COUPON_APPLIED = "YCD_CM_COUPON_APPLIED";
	private static final String YCD_CSRM_COUPON_APPLIED = "YCD_CSRM_COUPON_APPLIED";
	private static final String YCD_CM_COUPON_NOT_APPLIED = "YCD_CM_COUPON_NOT_APPLIED";
	private static final String YCD_CSRM_COUPON_NOT_APPLIED = "YCD_CSRM_COUPON_NOT_APPLIED";
	private static final String YCD_CM_COUPON_REMOVED = "YCD_CM_COUPON_REMOVED";
	private static final String YCD_CSRM_COUPON_REMOVED = "YCD_CSRM_COUPON_REMOVED";

	/**
	 * Value below which handleApiCompletion treats an invoke status as failed, and also the
	 * resting value of lastAction, so a refresh without a pending request shows no result message.
	 */
	private final static int NO_ACTION = 0;
	
	/**
	 * Created on the first setCustomerMessage call and then reused, so each later call overwrites
	 * both attributes on the same element before raising it again.
	 */
	private Element messageElement = null;

	/**
	 * Panels built for the current promotions; clearPromotionDetailsPanels disposes them all and
	 * starts a new list before each rebuild.
	 */
	ArrayList promotionDetailsPanels = new ArrayList();

	private String strOrderHeaderKey;
	/**
	 * Set to APPLY_ACTION or REMOVE_ACTION before a request is sent and read in setOrderDetails to
	 * pick the result message; it starts at 0, so the refresh done in the constructor shows none.
	 */
	private int lastAction;
	
	private final int APPLY_ACTION =1;
	private final int REMOVE_ACTION =2;

	/**
	 * Order element given at construction; enterprise, buyer, pricing and currency attributes for
	 * every later request come from it, not from refreshed details.
	 */
	private Element initialOrderDetails;
	
	/**
	 * Stays false until the invokeUE response arrives, so an Apply before that goes through the
	 * validateCoupon API.
	 */
	private boolean isPromotionUEImplemented;
	
	/**
	 * Behavior to which closing of the task is delegated
	 */
	private IYCDBehavior parentBehavior=null;


	/**
	 * 
	 * @param owner
	 * @param formId
	 * @param wizardInput
	 * @param orderDetails
	 */
	public YCDAddCouponCompositeBehavior(YCDAddCouponComposite owner, String formId,
			Object wizardInput, Element orderDetails) {
		super(owner, formId);
		setInputObject(orderDetails);
		this.owner = owner;
		this.initialOrderDetails = orderDetails;
		// owner must already be assigned here, because enableDisablePanel dereferences owner to
		// show the error label.
		enableDisablePanel(initialOrderDetails);
		strOrderHeaderKey = initialOrderDetails.getAttribute("OrderHeaderKey");
		setOrderDetails(initialOrderDetails);
		// Sent last; its response sets isPromotionUEImplemented and moves focus to the first
		// editable field.
		callIsUserExitImplemented();
	}
	
	/**
	 * @see sets the Parent Behavior after the object creation of the YCDAddCouponCompositeBehavior
	 * @param parentBehavior
	 */
	public void setParentBehavior(IYCDBehavior parentBehavior){
		this.parentBehavior=parentBehavior;
	}

	/**
	 * Checks whether a user exit is implemented
	 */
	private void callIsUserExitImplemented() {
		// Input names the enterprise and the user exit class; the response is matched by the
		// "invokeUE" name in handleApiCompletion.
		YRCApiContext ctx = new YRCApiContext();
		String enterpriseCode = initialOrderDetails.getAttribute("EnterpriseCode");
		Document inDoc = YCDInputXMLUtils.createInputForIsUEImplemented(enterpriseCode, "com.pelmevel.pca.ycd.japi.ue.YCDPromotionValidationUE");
		ctx.setInputXml(inDoc);
		ctx.setApiName("invokeUE");
		ctx.setFormId(YCDAddCouponComposite.class.getCanonicalName());
		callApi(ctx);
	}

	/**
	 * Sets the initial customer and csr message
	 */
	public void setInitialMessage() {
		setCustomerMessage(YCD_CM_ADD_COUPON, "YCD_CSRM_BLANK");
	}

	/**
	 * Enables/disables the various panels and fields depending upon the existing Modification attributes
	 * @param initialOrderDetails
	 */
	public void enableDisablePanel(Element initialOrderDetails) {
		// Scans the Modifications children; only a CHANGE_PROMOTION entry changes anything.
		// ModificationAllowed "N" disables the text field, button and Apply action and shows the
		// error label; any other value enables the action. With several such entries the last one
		// sets the action state, and with none the action is left as it was.
		Element modifications = (Element) YRCXmlUtils.getChildElement(
				initialOrderDetails, "Modifications");
		Iterator i = YRCXmlUtils.getChildren(modifications);
		while (i.hasNext()) {
			Element modification = (Element) i.next();
			if (YRCPlatformUI.equals(modification.getAttribute("ModificationType"), "CHANGE_PROMOTION")) {
				String modificationAllowed = modification.getAttribute("ModificationAllowed");
				if (YRCPlatformUI.equals(modificationAllowed, "N")) {
					Control textCouponCode = getControl("textCouponCode");
					Control buttonApply = getControl("buttonApply");
					textCouponCode.setEnabled(false);
					buttonApply.setEnabled(false);
					//Added code to show Custom Message
					hideOrShowControl(owner.lblCouponErrorMessage, true);
					owner.lblCouponErrorMessage.getParent().layout(true,true);
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction",false);
				}else{
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction",true);
				}
			}
		}
	}

	/**
	 * Used to call the getSalesOrderDetails API
	 */
	private void callOrderDetails() {

		// Asks for the modification data of both promotion types along with the full order
		// details.
		ArrayList<String> list = new ArrayList<String>();
		list.add("CHANGE_PROMOTION");
		list.add("REMOVE_PROMOTION");
		Element inElem = YCDInputXMLUtils
				.getCompleteOrderDetailsInputWithModificationType(
						strOrderHeaderKey, list, null).getDocumentElement();
		if (inElem != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getSalesOrderDetails");
			context.setInputXml(inElem.getOwnerDocument());
			context.setFormId(YCDAddCouponComposite.class.getCanonicalName());
			callApi(context);
		}
	}

	/**
	 * Handles the completion of the input APIs
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// A response is dispatched by name only when the base handler does not claim it and its
		// status is above NO_ACTION; everything else goes to the failure branch below.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > NO_ACTION){
			if (ctx.getApiName().equals("getSalesOrderDetails")) {
				Element orderDetails = ctx.getOutputXml().getDocumentElement();
				setOrderDetails(orderDetails);
			} else if (ctx.getApiName().equals("changeOrder")) {
				// A changeOrder success reaching this branch, as sent by removePromotion,
				// re-enables Apply and reloads the details, which in turn shows the REMOVE_ACTION
				// message.
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction",true);
				callOrderDetails();
			} else if (ctx.getApiName().equals("invokeUE")) {
				Element elem= ctx.getOutputXml().getDocumentElement();
				// This flag decides which validation path applyPromotionCode takes.
				isPromotionUEImplemented=YRCXmlUtils.getBooleanAttribute(elem,"IsUserExitImplemented");
				//Once the UE has been called when the enterement happens focus is set on the first editable field
				YCDUIUtils.setFocusOnFirstEditableField(owner.getCompositeHolder1());
			}else if(YRCPlatformUI.equals(ctx.getApiName(),"validateCoupon")){
				Element output=ctx.getOutputXml().getDocumentElement();
				// An invalid coupon ends the apply attempt: Apply is re-enabled, the message named
				// by CouponStatusMsgCode is shown, and the code is selected so the user can retype
				// it.
				if(!YRCXmlUtils.getBooleanAttribute(output, "Valid")) {
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction",true);
					YRCPlatformUI.showError("Invalid_Promotion_Window_Title", YRCPlatformUI
							.getString(output.getAttribute("CouponStatusMsgCode")));
					owner.getTextCouponCode().setFocus();
					owner.getTextCouponCode().selectAll();
				}
				else{
					/* If the coupon has been validated by sending it into a common API. The code below
					 * calls the change order API in case the coupon has been validated 
					 */ 
					changeOrder();
				}
			} else if (ctx.getApiName().equals("invokePromotionValidationUE")) {
				/* If the coupon has been validated by sending it into a UE. The code below
				 * calls the change order API in case the UE passes successfully
				 * interpret N means the response from the UE is a failure
				 */
				Element output=ctx.getOutputXml().getDocumentElement();
				// Only the exact value "N" counts as a failure; a missing attribute gives null and
				// the coupon goes on to changeOrder.
				String validity=YRCXmlUtils.getAttributeValue(output, "InvokeUE/XMLData/Promotion/@Valid");
				if(validity!=null && validity.equals("N")){
					String resultMessage=YRCXmlUtils.getAttributeValue(output, "InvokeUE/XMLData/Promotion/@ResultMessage");
					YRCPlatformUI.showError("Invalid_Promotion_Window_Title", YRCPlatformUI
							.getString(resultMessage));
					owner.getTextCouponCode().setFocus();
					owner.getTextCouponCode().selectAll();
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction",true);
				}else{
					changeOrder();
				}
			}
		} else {
			// The failure branch runs for any unclaimed or failed response, not only the three
			// names that re-enable Apply.
			if(YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace("API exception in Add Coupon "+ctx.getApiName()+" : ", ctx.getException());
			}
			// These calls run with Apply disabled, so a failure must turn it back on or the
			// screen stays locked.
			if(ctx.getApiName().equals("changeOrder")||
					ctx.getApiName().equals("validateCoupon")||
					ctx.getApiName().equals("invokePromotionValidationUE")){
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction",true);
			}
		}
	}

	/**
	 * Used to invoke the changeOrder API for new PromoCode
	 */
	private void changeOrder() {
		// The code is read from the text field again when the order is changed, trimmed as in
		// applyPromotionCode.
		String promID = owner.getTextCouponCode().getText().trim();
		Element inputXmlForChangeOrder = YCDInputXMLUtils
				.getChangeOrderInputForAddingPromotions(strOrderHeaderKey,
						promID).getDocumentElement();
		Element inputXmlForDetails = YCDInputXMLUtils
				.getSalesOrderDetailsInput(strOrderHeaderKey)
				.getDocumentElement();

		if (inputXmlForChangeOrder != null) {
			YRCApiContext context = new YRCApiContext();
			// With errors not shown by the context, a failed changeOrder is reported only through
			// handleApiCompletion, whose failure branch turns Apply back on.
			context.setShowError(false);
			// Both APIs go in one context, changeOrder first, so the details fetched afterwards
			// already include the new promotion.
			context.setApiNames(new String[] { "changeOrder",
					"getSalesOrderDetails" });
			context.setInputXmls(new Document[] {
					inputXmlForChangeOrder.getOwnerDocument(),
					inputXmlForDetails.getOwnerDocument() });
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction",false);
			context.setFormId(YCDAddCouponComposite.class.getCanonicalName());
			callApi(context);
		}
	}

	/**
	 * Clears the Promotion Details Panel
	 */
	private void clearPromotionDetailsPanels() {

		// Disposes every panel, replaces the list with an empty one, then lays out the scroll
		// content and root panel so the freed space is reclaimed.
		Composite promotionDetails = null;
		int noOfPromotions = promotionDetailsPanels.size();

		for (int i = 0; i < noOfPromotions; i++) {
			promotionDetails = (Composite) promotionDetailsPanels.get(i);
			promotionDetails.dispose();
		}
		promotionDetailsPanels = new ArrayList();
		owner.getCompositeForScroll().layout(true, true);
		owner.getRootPanel().layout(true);
	}

	/**
	 * Sets the order details for the Add coupon Composite 
	 */
	private void setOrderDetails(Element orderDetails) {
		// The first child after this sort is what the rest of the method and
		// createPromotionDetailsPanels treat as the most recent promotion.
		Element promotions = YRCXmlUtils.getXPathElement(orderDetails, "/"+"Order"
				+"/"+"Promotions");
		YRCXmlUtils.sortChildren(promotions, new String[] { "Createts" },
				false, false);
		// Binding the details as the "OrderDetails" model refreshes the screen's bound controls.
		setModel("OrderDetails", orderDetails);
		YCDUIUtils.setFocusOnFirstEditableField(owner.getCompositeHolder1());
		if(lastAction == APPLY_ACTION) {
			// For an apply, the newest promotion's PromotionApplied flag picks applied ("Y") or
			// not-applied messages.
			Element latestPromotion = YRCXmlUtils.getFirstChildElement(promotions);
			
			if ("Y".equals(latestPromotion.getAttribute("PromotionApplied")))
				setCustomerMessage(YCD_CM_COUPON_APPLIED, YCD_CSRM_COUPON_APPLIED);
			else
				setCustomerMessage(YCD_CM_COUPON_NOT_APPLIED, YCD_CSRM_COUPON_NOT_APPLIED);
		}
		else if(lastAction == REMOVE_ACTION)
			setCustomerMessage(YCD_CM_COUPON_REMOVED, YCD_CSRM_COUPON_REMOVED);
			// This line and the next run after any of the branches above, so every refresh clears
			// lastAction and rebuilds the panels.
			lastAction = NO_ACTION;
			createPromotionDetailsPanels(orderDetails);
		YCDUIUtils.setFocusOnFirstEditableField(owner.pnlRoot);
		// Details just loaded from the server leave the screen unmodified.
		setDirty(false);
	}

	/**
	 * Called to create Promotion Details Panel
	 * @param orderDetails
	 */
	private void createPromotionDetailsPanels(Element orderDetails) {
		// Old panels are disposed before new ones are made, so promotions are never listed twice.
		clearPromotionDetailsPanels();
		YCDCompositeListener compositeListener = new YCDCompositeListener(owner.getScrolledComposite());
		Element promotions = YRCXmlUtils.getChildElement(orderDetails, "Promotions");
		// Get list of promotions of Order
		Iterator promotionsIterator = YRCXmlUtils.getChildren(promotions);
		Element promotion = null;
		YCDPromotionDetailsPanel promotionDetailsPanel = null;
		int promotionCount = 0;
		while (promotionsIterator.hasNext()) {
			promotion = (Element) promotionsIterator.next();

			// OSDISCOUNT and UPLIFT promotions get no panel and are not counted. Example: children
			// [UPLIFT, P1 with PromotionApplied "Y", P2] give count 0 to P1, which clears the
			// coupon field, and panels for P1 and P2.
			if (YRCPlatformUI.equals(promotion.getAttribute("PromotionType"), "OSDISCOUNT")
					|| YRCPlatformUI.equals( promotion.getAttribute("PromotionType"), "UPLIFT")){
				continue;
			}
				
			// Code change to empty the Coupon Code if the order already has the latest Promotion Code
			if ((promotionCount++) == 0) {
				String promotionApplied = promotion.getAttribute("PromotionApplied");
				if ("Y".equals(promotionApplied))
					owner.getTextCouponCode().setText("");
			}
			String promotionCode = promotion.getAttribute("PromotionId");
			promotionDetailsPanel = owner.createPromotionDetailsPanel(orderDetails, promotionCode);
			promotionDetailsPanel.getBehavior().addAndBindNewControl(promotionDetailsPanel);
			// Each panel reports activation to a listener built on the scrolled composite.
			promotionDetailsPanel.addListener(SWT.Activate,compositeListener);
			promotionDetailsPanels.add(promotionDetailsPanel);
		}
		// The scroll area is shown only when there is at least one panel, and its minimum size is
		// set to the content's computed size so it can scroll.
		if (promotionDetailsPanels.size()>0){
			owner.getCompositeForScroll().layout(true, true);
			hideOrShowControl(owner.getScrolledComposite(), true);
			owner.getScrolledComposite().setMinSize(owner.getCompositeForScroll().computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		}else{
			hideOrShowControl(owner.getScrolledComposite(), false);
		}
		owner.layout(true, true);
	}

	/**
	 * Called when an Apply button is selected
	 */
	public void applyPromotionCode() {
		// While the changes are being validated we do not want the user to make API Calls
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction",false);
		// Set before validation so the details that come back after changeOrder show the applied
		// or not-applied message.
		lastAction = APPLY_ACTION;
		String promID = owner.getTextCouponCode().getText().trim();
		
		// A code of only spaces trims to length 0 and takes the error path, like an empty field or
		// a base-reported error; that path also turns Apply back on.
		if (!hasError() && promID.length()!=0){
			if(isPromotionUEImplemented){
				validateCoupon();
			}else{
				callValidateCoupon();
			}
		}
		else{
			YRCPlatformUI.showError("Invalid_Promotion_Window_Title", YRCPlatformUI
					.getString("Enter_Valid_Promotion"));
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction",true);
			owner.getTextCouponCode().setFocus();
			owner.getTextCouponCode().selectAll();
		}
	}

	/**
	 * Enter pressed = Hence we need to call Apply
	 */
	public void handleEnterPressed(KeyEvent e) {
		// Only carriage return triggers apply; other keys are ignored.
		if (e.character == SWT.CR) {
			applyPromotionCode();
		}
	}

	/**
	 * Called when the remove button is pressed
	 */
	public void removePromotion(String promotionCode, Element orderDetails) {
		// Recorded before the call so the reload after changeOrder shows the removed message.
		lastAction = REMOVE_ACTION;
		Element inputXml = orderDetails;
		Element orderLines = YRCXmlUtils.getChildElement(inputXml, "OrderLines");
		Element headerCharges = YRCXmlUtils.getChildElement(inputXml, "HeaderCharges");
		// The passed element is changed in place: OrderLines and HeaderCharges are removed and the
		// rest of its document becomes the changeOrder input.
		inputXml.removeChild(orderLines);
		inputXml.removeChild(headerCharges);
		if (inputXml != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("changeOrder");
			context.setInputXml(inputXml.getOwnerDocument());
			context.setShowError(false);
			context.setFormId(YCDAddCouponComposite.class.getCanonicalName());
			callApi(context);
		}
	}

	/**
	 * Called when the next button is pressed
	 */
	public void handleNextButtonSelected( ) {
		// The response to getFinalSalesOrderDetails has no success case in handleApiCompletion.
		Element inElem = YCDInputXMLUtils.getSalesOrderDetailsInput(strOrderHeaderKey).getDocumentElement();
		
		if (inElem != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getFinalSalesOrderDetails");
			context.setInputXml(inElem.getOwnerDocument());
			context.setFormId(YCDAddCouponComposite.class.getCanonicalName());
			// The getFinalSalesOrderDetails() is called only after the next button has been selected. Hence nothing has
			// to be handled in YCDAddCouponBehavior in getOutputXml
			callApi(context);
		}
	}
	
	/*
	 * getTargetModel(),validateCoupon(),createValidateCouponInput(),callValidateCoupon()
	 * are being used for calling the promotionValidationUE or validateCoupon API.
	 */
	private  Element getTargetModel(){
		// Starts from the screen's bound "Order" target model, which carries the entered
		// promotion, and adds the order key plus enterprise, pricing classification, buyer and
		// currency from the initial details, each only when non-void.
		Element eOrder=getTargetModel("Order");
		eOrder.setAttribute("OrderHeaderKey",strOrderHeaderKey);
		if(!YRCPlatformUI.isVoid(initialOrderDetails.getAttribute("EnterpriseCode")))
			eOrder.setAttribute("EnterpriseCode",initialOrderDetails.getAttribute("EnterpriseCode"));
		if(!YRCPlatformUI.isVoid(initialOrderDetails.getAttribute("PricingClassificationCode")))
			eOrder.setAttribute("PricingClassificationCode",initialOrderDetails.getAttribute("PricingClassificationCode"));
		if(!YRCPlatformUI.isVoid(initialOrderDetails.getAttribute("BuyerUserId")))
			eOrder.setAttribute("BuyerUserId",initialOrderDetails.getAttribute("BuyerUserId"));
		if(!YRCPlatformUI.isVoid(initialOrderDetails.getAttribute("BuyerOrganizationCode")))
			eOrder.setAttribute("BuyerOrganizationCode",initialOrderDetails.getAttribute("BuyerOrganizationCode"));
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(initialOrderDetails,"PriceInfo"))){
			Element ePriceInfo=YRCXmlUtils.getChildElement(initialOrderDetails,"PriceInfo");
			if(!YRCPlatformUI.isVoid(ePriceInfo.getAttribute("Currency"))){
				YRCXmlUtils.createChild(eOrder,"PriceInfo").setAttribute("Currency", ePriceInfo.getAttribute("Currency"));
			}
		}
		return eOrder;
	}
	
	public void validateCoupon(){
		Element targetModel = getTargetModel();
		// The target model is wrapped in an InvokeUE document for the promotion-validation user
		// exit; the response is matched as invokePromotionValidationUE.
		Document userExitInput = createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDPromotionValidationUE", targetModel.getOwnerDocument());
		if(targetModel!=null){
			YRCApiContext context = new YRCApiContext();
			context.setInputXml(userExitInput);
			context.setFormId(YCDAddCouponComposite.class.getCanonicalName());
			context.setApiName("invokePromotionValidationUE");
			callApi(context);
		}else{
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction", true);
		}
	}
	
	public void callValidateCoupon(){
		// No input is built when the target model has no PromotionId; Apply is then re-enabled
		// without any API call.
		Document validateCouponInput=createValidateCouponInput();
		if(!YRCPlatformUI.isVoid(validateCouponInput)){
			YRCApiContext context=new YRCApiContext();
			context.setInputXml(validateCouponInput);
			context.setFormId(YCDAddCouponComposite.class.getCanonicalName());
			context.setApiName("validateCoupon");
			callApi(context);
		}else{
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction",true);
		}
	}
	
	private Document createUserExitInput(String transactionId, String userExitName, Document inputDocument){
		/*
		 * Sample input for invokes an UE and passes the targetModel in the XMLData.
		 * <InvokeUE EnterpriseCode="DEFAULT"
		 * TransactionId="ADD_INSTRUCTION" UserExit="userExitName">
		 *  <XMLData>"inputDocument"</XMLData>
		 * </InvokeUE>
		 */
		
		Document document = YRCXmlUtils.createDocument("InvokeUE");
		Element element = document.getDocumentElement();
		element.setAttribute("TransactionId", transactionId);
		element.setAttribute("UserExit", userExitName);
		// The enterprise comes from the initial order, matching the enterprise used when checking
		// whether the user exit exists.
		String enterpriseCode = YRCXmlUtils.getAttribute(initialOrderDetails, "EnterpriseCode");
		element.setAttribute("EnterpriseCode", enterpriseCode);
		Element childElement = YRCXmlUtils.createChild(element, "XMLData");
		// The target model document's root is imported under XMLData, giving the
		// InvokeUE/XMLData/Promotion path read back in handleApiCompletion.
		YRCXmlUtils.importElement(childElement, inputDocument.getDocumentElement());
		return document;		
	}
	
	private Document createValidateCouponInput(){
		// Builds a Coupon input only when Order/Promotions/Promotion carries a PromotionId;
		// otherwise it returns null.
		Element eTarget=getTargetModel("Order");
		Document out=null;
		Element eOut=null;
		if(!YRCPlatformUI.isVoid(eTarget)){
			Element ePromotionList=YRCXmlUtils.getChildElement(eTarget,"Promotions");
			if(!YRCPlatformUI.isVoid(ePromotionList)){
				Element ePromotion=YRCXmlUtils.getChildElement(ePromotionList, "Promotion");
				if(!YRCPlatformUI.isVoid(ePromotion)){
					if(!YRCPlatformUI.isVoid(ePromotion.getAttribute("PromotionId"))){
						// creates input for validateCoupon if the Coupon Id is available in getTargetModel()
						out= YRCXmlUtils.createDocument("Coupon");
						eOut=out.getDocumentElement();
						eOut.setAttribute("BuyerUserId",YRCXmlUtils.getAttribute(initialOrderDetails,"BuyerUserId"));
						eOut.setAttribute("CouponID",ePromotion.getAttribute("PromotionId"));
						if(!YRCPlatformUI.isVoid(initialOrderDetails.getAttribute("BillToID")))
							eOut.setAttribute("CustomerID",initialOrderDetails.getAttribute("BillToID"));
						if(!YRCPlatformUI.isVoid(initialOrderDetails.getAttribute("EnterpriseCode")))
							eOut.setAttribute("EnterpriseCode",initialOrderDetails.getAttribute("EnterpriseCode"));
						// SellerOrganizationCode is preferred as OrganizationCode, with
						// EnterpriseCode used only when the seller is void.
						if(!YRCPlatformUI.isVoid(initialOrderDetails.getAttribute("SellerOrganizationCode")))
							eOut.setAttribute("OrganizationCode",initialOrderDetails.getAttribute("SellerOrganizationCode"));
						else if(!YRCPlatformUI.isVoid(initialOrderDetails.getAttribute("EnterpriseCode")))
							eOut.setAttribute("OrganizationCode",initialOrderDetails.getAttribute("EnterpriseCode"));
		                // PricingDate is set from OrderDate only for non-draft orders whose
		                // DATE_TO_USE_FOR_PRICING rule for the document type is "00".
		                if(!YRCXmlUtils.getBooleanAttribute(initialOrderDetails,"DraftOrderFlag")){
		                	if(YRCPlatformUI.equals(getDocRule("DATE_TO_USE_FOR_PRICING",initialOrderDetails.
		                			getAttribute("DocumentType")),"00")){
		                		if(!YRCPlatformUI.isVoid(initialOrderDetails.getAttribute("OrderDate")))
		                			eOut.setAttribute("PricingDate",initialOrderDetails.getAttribute("OrderDate"));
		                	}
		                }
						if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(initialOrderDetails,"PriceInfo"))){
							Element ePriceInfo=YRCXmlUtils.getChildElement(initialOrderDetails,"PriceInfo");
							if(!YRCPlatformUI.isVoid(ePriceInfo.getAttribute("Currency"))){
								eOut.setAttribute("Currency",ePriceInfo.getAttribute("Currency"));
							}
						}
					}
				}
			}
		}
		return out;
	}
	
	/**
	 * @see method to set the context organizationCode for the screen
	 */
	public String getContextOrganizationCode(){
		// Falls back to the application context's enterprise when the initial details or their
		// EnterpriseCode are void.
		if(!YRCPlatformUI.isVoid(initialOrderDetails)&&
				!YRCPlatformUI.isVoid(initialOrderDetails.getAttribute("EnterpriseCode"))){
			return initialOrderDetails.getAttribute("EnterpriseCode");
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Sets the CSR and Customer Message
	 * @param customerMessage
	 * @param csrMessage
	 */
	public void setCustomerMessage(String customerMessage, String csrMessage) {
		// Both keys are resolved to display text before being stored on the shared message
		// element.
		String custMsg = YCDShowCustomerMessage.showCustomerMessage(customerMessage);
		String csrMsg = YCDShowCustomerMessage.showCustomerMessage(csrMessage);
		
		if(YRCPlatformUI.isVoid(messageElement)){
			messageElement = YRCXmlUtils.createDocument("Message").getDocumentElement();
		}
		messageElement.setAttribute("CustomerMessage", custMsg);
		messageElement.setAttribute("CSRMessage", csrMsg);
		
		owner.raiseEvent(messageElement);
	}

	/**
	 * @see overriden generic Close Task method
	 */
	public boolean genericCloseTask(){
		// Closing works only through the parent behavior; without one an error is shown and false
		// is returned.
		if(!YRCPlatformUI.isVoid(parentBehavior)){
			/**
			 * @see The Parent Behaviour has listeners which should be used for the 
			 * Next and Cancel Button transition
			 */
			return parentBehavior.genericCloseTask();
		}
		YRCPlatformUI.showError("Missing Parent Behavior","Parent Behavior Not Set for this AddCouponComposite");
		return false;
	}
}
