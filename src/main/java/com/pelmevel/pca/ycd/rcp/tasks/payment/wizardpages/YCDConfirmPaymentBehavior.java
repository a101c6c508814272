/*
 * Drives the payment-confirmation page shown after an order change. callapis loads the user's
 * resources, payment types, credit card common codes and the sales order details in one multi-API
 * call, plus the unit-of-measure list. handleApiCompletion stores each result as a model and works
 * out whether the order total went up, went down or stayed the same, which decides the visible
 * controls and the customer message. Confirm and Previous build a changeOrder input (with
 * manageCustomer when a customer record is returned), and that call's completion then goes back,
 * closes the popup shell or draft editor, or moves forward. The flags isPrevious/sPageId and
 * isAddModifyChargesLinkSelected must be set before the API call whose completion reads them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCompareOrderDetails;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDConfirmPaymentBehavior extends YCDWizardPageBehavior {

	/**
	 * The confirm page composite; the constructor casts the parent to it, so this behavior only
	 * runs under a YCDConfirmPayment parent.
	 */
	private YCDConfirmPayment page;

	/**
	 * Read from the editor input XML; used to fetch sales order details and stamped on every
	 * changeOrder and raiseEvent input.
	 */
	private String OrderHeaderKey;

	/**
	 * Adjustment details carried as the editor input's object (NewTotal, OldTotal, AmountReduced
	 * or AmountIncreased); re-read in pageAboutToBeShown and rebuilt in setSalesOrderDtls after
	 * charges change.
	 */
	private Element inputadjustElem;

	/**
	 * Latest getSalesOrderDetails output once it has passed through setOrderModel; it feeds the
	 * Order and Currency models and the bill-to fallback in openAddressPanel.
	 */
	private Element salesOrderDetailsElem;

	/**
	 * The editor input XML; setDefaults reads keys and flags from it and addModifyChargesAction
	 * writes LookupMode=Y into it.
	 */
	private Element inputElement;

	private Element commomCodeforCreditCardElem;

	private Element orderElem;

	/**
	 * getPaymentTypeList output; getPaymentGroup queries it by XPath, so group lookups yield an
	 * empty string until it has arrived.
	 */
	private Element paymentListElem;

	private YRCEditorInput editorInput;

	/**
	 * Amount taken from AmountReduced or AmountIncreased, or 0.0 when neither is present;
	 * hideUnhideComponents sets it before setOrderModel passes it on to the charge split.
	 */
	private double pendingAmt = 0.0;

	/**
	 * Text form of the outstanding amount after a format/deformat round trip; save and
	 * closePageAction parse it, and evaluateDynamicBinding rewrites it.
	 */
	private String pendingAmtString = "0";

	/**
	 * Running outstanding amount: modifyUI seeds it from pendingAmt and setPendingAmt lowers it as
	 * charges are edited.
	 */
	private double amtIncreased = 0.0;

	private String currency = "";

	private String seller = "";

	/**
	 * Set once addNotes has built the notes composite; save then sends the notes and the confirm
	 * button is kept visible.
	 */
	private boolean isNotesComposite = false;

	/**
	 * Set to true only when the getResourcesForUser output has an Active attribute; no code here
	 * sets it back to false.
	 */
	private boolean hasPermission = false;

	/**
	 * Set in pageAboutToBeShown; on later order loads setOrderModel re-applies the saved new
	 * charges.
	 */
	private boolean isPageShownBefore = false;

	/**
	 * Recomputed on every hideUnhideComponents call, and false before the first one.
	 */
	private boolean isAmtIncreased=false;
	
	/**
	 * ChangeTaskName from the input; the YCD_TASK_ORDER_CANCEL value also shows the adjustments
	 * label when the amount is reduced.
	 */
	String taskName=null;

	/**
	 * Read from the oldSalesOrderDetails model in updatePage; it is the baseline for recomputing
	 * adjustments, the source of ShowNotes/NoteType and of the TaskName sent on print.
	 */
	private Element oldSalesOrderDetailsElem;

	/**
	 * Set by setModelForCoupon and cleared after pageAboutToBeShown has compared totals.
	 */
	private boolean isAddCouponCalled=false;

	/**
	 * NewTotal minus OldTotal, e.g. 120.00 - 100.00 = 20.00; only a positive value unhides the
	 * confirm button.
	 */
	private double change=0.0;
	
	private String sEnterpriseCode;
	
	private Element uomMasterList;
	
	/**
	 * When true, the next sales order details response recomputes the adjustment XML;
	 * setSalesOrderDtls resets it to false once it has been used.
	 */
	private boolean isAddModifyChargesLinkSelected = false;
	
	/**
	 * Set by confirm (false) and previousButtonAction (true) before save, and read by
	 * setchangeorder when changeOrder completes.
	 */
	private boolean isPrevious=false;
	
	/**
	 * Target page id for a Previous move; empty means the plain previous page of this wizard.
	 */
	private String sPageId="";
	
	/**
	 * From IsItPopup: finishing closes the popup's shell; it is checked before the draft-order
	 * flag.
	 */
	private boolean isItPopup=false;
	
	/**
	 * From DraftOrderFlag: finishing closes the order entry editor instead of moving to the next
	 * page.
	 */
	private boolean isItDraftOrder=false;
	/**
	 * One-shot request, set by setDirtyRequired, to mark the page dirty after the next multi-API
	 * response.
	 */
	private boolean dirtyRequired = false;

	public YCDConfirmPaymentBehavior(Composite parent, int style,
			Object inputObject) {
		// Defaults are read before the wizard chain is inspected, so the page flags exist before
		// any navigation decision.
		super(parent);
		setInputObject(inputObject);
		page = (YCDConfirmPayment) parent;
		setDefaults(inputObject);
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Only when the current wizard is of type 2, its parent of type 3 and the grandparent a
		// return entry wizard does the page show the returns breadcrumb panel.
		if (YRCPlatformUI.equals(((YRCWizard) comp).getWizardType(), 2)) {
			YRCWizard parentWizard = ((YRCWizard) comp).getWizardContext().getParentWizard();
			if (YRCPlatformUI.equals(parentWizard.getWizardType(), 3)) {
				YRCWizard superParentWizard = parentWizard.getWizardContext().getParentWizard();
				if (superParentWizard instanceof YCDReturnEntryWizard) {
					page.showNavigationPanelForReturns();
					initNavigationPanel(((YCDWizard) superParentWizard).getWizardBehavior());
				}
			}
		}
		// Re-lays out the page and its children because composites may have been shown or hidden
		// above.
		page.layout(true, true);
	}

	/*
	 * Initializes the navigation panel for Return Entry
	 */
	public void initNavigationPanel(YCDWizardBehavior wizBeh) {
		// Casts wizBeh to YCDReturnEntryWizardBehavior, so callers must pass a return-entry
		// behavior; the breadcrumbs are painted into the panel helper's composite.
		YCDReturnEntryNavigationPanel navPanel = page.cmpstReturnNavigationBreadcrumbs;
		((YCDReturnEntryWizardBehavior) wizBeh).getNavigationPanelPainter(navPanel.getHelper().getBreadCrumbsComposite());
	}

	private void setDefaults(Object inputObject) {
		// All keys and flags come from the editor input XML; the adjustment details come
		// separately from its input object.
		editorInput = (YRCEditorInput) inputObject;
		inputElement = editorInput.getXml();
		isItPopup= YRCXmlUtils.getBooleanAttribute(inputElement,"IsItPopup");
		isItDraftOrder= YRCXmlUtils.getBooleanAttribute(inputElement,"DraftOrderFlag");
		taskName=inputElement.getAttribute("ChangeTaskName");
		inputadjustElem = (Element) editorInput.getInputObject();
		seller = inputElement.getAttribute("SellerOrganizationCode");
		OrderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		currency = YRCXmlUtils.getAttributeValue(inputElement,
				"/Order/PriceInfo/@Currency");
		// Starts with the stop-delivery composite shown and in stop-delivery-only mode; updatePage
		// and setOrderModel later change both.
		page.showHideStopDeliveryComposite(true);
		page.showOnlyStopDeliveryComposite(true);
	}

	private void addNotes(Element element) {
		// Both ShowNotes and NoteType must be present, ShowNotes must equal Y ignoring case, and
		// NoteType must be non-empty before the notes composite is built.
		if (element.hasAttribute("ShowNotes")
				&& element.hasAttribute("NoteType")) {
			String noteType = element.getAttribute("NoteType");
			if (element.getAttribute("ShowNotes").equalsIgnoreCase("Y")) {
				if (!YRCPlatformUI.isVoid(noteType)) {
					isNotesComposite = true;
					page.showConfirmBtn();
					page.createComposite5();					
				}
			}
		}
	}

	@Override
	public void initPage() {
		// Order matters: updatePage caches oldSalesOrderDetailsElem, which addNotes reads right
		// after, and the print step uses the AdjustmentDetails model set there.
		callapis();
		updatePage(false);
		addNotes(oldSalesOrderDetailsElem);
		if (!YRCPlatformUI.isVoid(page.pnlConfirmation)) {
			page.pnlConfirmation.getBehavior().setWizardPageBehavior(this);
		}
		// The check also paints the multi-add-line breadcrumbs as a side effect, so the plain
		// navigation panel is repainted only when it returns false.
		if(!isParentWizardABreadCrumbWizard())
		{
			//For removing the breadcrumbs
			page.repaintNavigatonPanelWithoutBreadCrumbs();
		}
		printOrderSummary();
		super.initPage();

		// Cleared last so that the model setup done during init does not count as a user edit.
		setDirty(false);	
		

	}
	
	/*
	 * 	Returns null if the page is standalone and returns parent wizard 
	 *  For example if the page is called from order entry, then the parent
	 *  wizard is the order entry multi add line wizard and therefore it returns
	 *  the multi add line wizard behavhior
	 * 
	 */
	private YRCWizardBehavior getParentWizardBehavior()
	{
		// A multi-add-line parent returns its own behavior; any other YCDWizard parent returns
		// that wizard's parent behavior, one level further up; otherwise, or with no wizard
		// context, null.
		YCDAddNewPaymentMethodWizardBehavior addNewPaymentWizBehavior = (YCDAddNewPaymentMethodWizardBehavior)page.getWizardBehavior();
		YRCWizardContext wizContext = addNewPaymentWizBehavior.getWizardContext();
		if(!YRCPlatformUI.isVoid(wizContext))
		{
			YRCWizard parentWizard = wizContext.getParentWizard();
			if(parentWizard instanceof YCDMultiAddLineWizard)
			{
				return ((YCDMultiAddLineWizard)parentWizard).getWizardBehavior();
			}
			else if(parentWizard instanceof YCDWizard)
			{
				return ((YCDWizard)parentWizard).getWizardBehavior().getParentWizardBehavior();
			}
				
		}
		return null;	
	}
	
	/*
	 * 	If the parent is a bread crumb wizard, invokes getNavigationPanelPainter()
	 *  This method is invoked from initPage	
	 */
	private boolean isParentWizardABreadCrumbWizard()
	{
		YRCWizardBehavior wizBehavior = getParentWizardBehavior();
		// Only a multi-add-line parent counts; its breadcrumbs go into the page composite and
		// navigationComposite is hidden both directly and through hideOrShowControl before
		// re-layout.
		if(wizBehavior instanceof YCDMultiAddLineWizardBehavior)
		{
			((YCDMultiAddLineWizardBehavior)wizBehavior).getNavigationPanelPainter(page.getCompositeBreadCrumbs());
			Control navigationComposite = getControl("navigationComposite");
			YCDOrderEntryUtils.hideWidget(navigationComposite);
			hideOrShowControl("navigationComposite",false,false);
			page.layout(true,true);
			return true;
		}
		return false;
	}

	private void updatePage(boolean isPaymentNeedToBeRecalculated) {
		// Publishes the adjustment and input models before reading change, so bindings see the
		// current totals.
		setModel("AdjustmentDetails", inputadjustElem, false);
		oldSalesOrderDetailsElem = getModel("oldSalesOrderDetails");		
		setModel("InputElement", inputElement, false);
		// Example: NewTotal 80 and OldTotal 100 give change -20; being non-zero, it leaves
		// stop-delivery-only mode when payment is handled in COM for this enterprise, but the
		// confirm button is not unhidden because change is not positive.
		change=YRCXmlUtils.getDoubleAttribute(inputadjustElem,"NewTotal")-YRCXmlUtils.getDoubleAttribute(inputadjustElem,"OldTotal");
		if(change!=0.0&&YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)){
			page.showOnlyStopDeliveryComposite(false);
		}
		else{
			page.showOnlyStopDeliveryComposite(true);
		}
		if(change>0.0){
			page.hideConfirmBtn(false);
		}
		// True only after add/modify charges, so the confirmation panel recalculates against the
		// rebuilt adjustments.
		if(isPaymentNeedToBeRecalculated)
			this.page.getPnlConfirmation()
					.getBehavior()
					.recalculatePayment();
	}

	private void callapis() {
		YRCApiContext context = new YRCApiContext();
		Document[] inputXmls = null;
		String[] apiNames = null;
		String paymentCallingOrg = null;
		// Payment types are looked up by enterprise or seller per the application setting, while
		// credit card codes always use the seller.
		if (YCDApplicationContext.useEnterpriseCodeForPayment()) {
			paymentCallingOrg = sEnterpriseCode;
		} else {
			paymentCallingOrg = seller;
		}
		
		callUomList();
		// The output documents come back in this order; handleApiCompletion matches each one by
		// name at the same index.
		apiNames = new String[] { "getResourcesForUser",
				"getPaymentTypeList", "getCommonCodeList",
				"getSalesOrderDetails" };
		inputXmls = new Document[] {
				YCDInputXMLUtils.getResourcesForUsersInput("cmn",
						YRCPlatformUI.getUserId(), "YFSSYS00004O01"),
				YCDInputXMLUtils.getPaymentTypeListInput(paymentCallingOrg),
				YCDInputXMLUtils.getCommonCodeListInput(seller,
						"YCD_CREDIT_CARD_TYPE"),
				YCDInputXMLUtils.getSalesOrderDetailsInput(OrderHeaderKey) };
		context.setInputXmls(inputXmls);
		context.setApiNames(apiNames);
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
		// The MultiApi marker sends the response into the per-API loop rather than the single-API
		// branches.
		context.setUserData("MultiApi", "1");
		callApi(context);
	}

	public void reloadPage() {
		callapis();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Results are handled only when the base handler did not consume the response and the
		// status is positive; otherwise the exception is traced if tracing is on.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			String userdata = YRCPlatformUI.isVoid(ctx
					.getUserData("MultiApi")) ? "" : (String) ctx
					.getUserData("MultiApi");
			if (YRCPlatformUI.equals(userdata, "1")) {
				Document[] outputs = ctx.getOutputXmls();
				int noOfOutputXmls = outputs.length;
				for (int i = 0; i < noOfOutputXmls; i++) {

					if (ctx.getApiNames()[i].equals("getPaymentTypeList")) {
						setPaymentList(outputs[i]);
					} else if (ctx.getApiNames()[i]
							.equals("getCommonCodeList")) {
						setCommoncode(outputs[i]);
					} else if (ctx.getApiNames()[i]
							.equals("getResourcesForUser")) {
						setResourcesforUser(outputs[i]);
					} else if (ctx.getApiNames()[i]
							.startsWith("getSalesOrderDetails")) {
						setSalesOrderDtls(outputs[i]);
					} else if (ctx.getApiNames()[i]
					        	.startsWith("getItemUOMMasterList")) {
						setUomList(outputs[i].getDocumentElement(), sEnterpriseCode);

				} 
					
				}
				// Done after every output has been applied, because setOrderModel clears the dirty
				// flag through modifyUI.
				if (dirtyRequired) {
					setDirty(true);
					dirtyRequired = false;
				}
			} else if (ctx.getApiName().startsWith("getSalesOrderDetails")) {
				setSalesOrderDtls((Document) ctx.getOutputXml());
			} else if (ctx.getApiName().equals("getPaymentTypeList")) {
				setPaymentList((Document) ctx.getOutputXml());
			} else if (ctx.getApiName().equals("getCommonCodeList")) {
				setCommoncode((Document) ctx.getOutputXml());
			} else if (ctx.getApiName().equals("changeOrder")) {
				// A successful changeOrder moves on through setchangeorder's navigation.
				setchangeorder((Document) ctx.getOutputXml());
			} else if (ctx.getApiName().equals("getItemUOMMasterList")) {
				setUomList(ctx.getOutputXml().getDocumentElement(), sEnterpriseCode);
			} else if (ctx.getApiName().equals("raiseEvent")) {
				Document inputXMlDoc = ctx.getInputXml();				
				Element inpEle = inputXMlDoc.getDocumentElement();
				String event = inpEle.getAttribute("EventId");
				
				// Print requests need no follow-up once raised.
				if(event.equals("callPrintChangeOrderService")) {
					//No action to be taken					
				}
			}
		} else if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace(ctx.getException());
		}
	}
	
	
	public String getContextOrganizationCode() {
		return sEnterpriseCode;
	}

	private void setUomList(Element uomList, String sEnterpriseCode) {	
		// Keeps the UOM master list root for getQtyDisplay; the enterprise code is not stored.
		uomMasterList = uomList;
	}

	private void callchangeOrderapi(Element e, Document eManageCustomer) {
		YRCApiContext context = new YRCApiContext();
		if (!YRCPlatformUI.isVoid(eManageCustomer)) {
			// Sends the owner document of e, so everything in e's document is submitted; with a
			// customer document, changeOrder and a cleaned manageCustomer model go in one call.
			context.setInputXmls(new Document[] { e.getOwnerDocument(),
					YCDCustomerUtils.cleanManageCustomerTargetModel(eManageCustomer.getDocumentElement()) });
			context.setApiNames(new String[] { "changeOrder", "manageCustomer" });
		} else
		{
			context.setInputXml(e.getOwnerDocument());
			context.setApiName("changeOrder");
		}
		// The platform error popup is off for this call; failures reach handleApiCompletion, which
		// only traces them.
		context.setShowError(false);
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
		callApi(context);
	}

	private void modifyUI() {
		// Must run first: it sets pendingAmt, which the lines below copy into amtIncreased.
		hideUnhideComponents();
		amtIncreased = pendingAmt;
		pendingAmtString = String.valueOf(amtIncreased);
		// Formatting then deformatting with the MaxChargeLimit format brings the amount to that
		// field's precision before it is kept as text.
		String ss = YRCFormatUtils
				.getFormattedValue(
						"/Order/PaymentMethods/PaymentMethod/@MaxChargeLimit",
						pendingAmtString);
		pendingAmtString = YRCFormatUtils
				.getDeformattedValue(
						"/Order/PaymentMethods/PaymentMethod/@MaxChargeLimit",
						ss);
		page.refreshRootPanel();
		// Loading order data is not a user edit, so the dirty flag is cleared.
		setDirty(false);
	}

	private void hideUnhideComponents() {
		String customerMessage = "";
		String ss="";
		isAmtIncreased = false;
		boolean isAmtReduced = false;
		boolean hasNewStopDeliveryRequest = false;
		Element adjustmentDetailsElement = getModel("AdjustmentDetails");
		if (!YRCPlatformUI.isVoid(adjustmentDetailsElement)) {
			if (YRCPlatformUI.equals(adjustmentDetailsElement
					.getAttribute("HasNewStopDeliveryRequests"), "Y"))
				hasNewStopDeliveryRequest = true;
			// AmountReduced wins when both attributes are present; the table becomes read-only and
			// the reduced layout is shown.
			if (adjustmentDetailsElement.hasAttribute("AmountReduced")) {
				isAmtIncreased = false;
				isAmtReduced = true;
				pendingAmt = YRCXmlUtils.getDoubleAttribute(
						adjustmentDetailsElement, "AmountReduced");
				page.setTableEditableValue(false);
				page.changeAmountReducedLabel("Amount_Reduced");
				page.hideUnhideforAmountDecreased();
				if(YRCPlatformUI.equals(taskName, "YCD_TASK_ORDER_CANCEL"))
					page.showAdjustmentsLabel();
			} 
			else if (adjustmentDetailsElement.hasAttribute("AmountIncreased")) {
				isAmtIncreased = true;
				// Parsed with Double.parseDouble, so a non-numeric or empty AmountIncreased throws
				// NumberFormatException.
				pendingAmt = Double.parseDouble(adjustmentDetailsElement
						.getAttribute("AmountIncreased"));
				page.changeAmountReducedLabel("Amount_Increased");
				ss=YRCFormatUtils.getFormattedValue("UnitPrice",String.valueOf(pendingAmt));
				page.setDynAmtPendingTxt(YRCPlatformUI
						.getFormattedCurrency(ss, currency));
			} 
			else {
				// Neither attribute: nothing is outstanding, and the confirm button is hidden
				// unless notes need confirming.
				pendingAmt = 0.0;
				page.setTableEditableValue(false);
				page.hideUnhideforAmountDecreased();
				if (!isNotesComposite)
					page.hideConfirmBtn(true);
			}
			ss=YRCFormatUtils.getFormattedValue("UnitPrice",String.valueOf(pendingAmt));
			page.setChangeAmtTxt(YRCPlatformUI.getFormattedCurrency(ss,
					currency));
		} 
		else {
			page.setTableEditableValue(false);
			page.hideUnhideforAmountDecreased();
			if (!isNotesComposite)
				page.hideConfirmBtn(true);
		}
		// Message choice: an increase quotes the formatted amount; otherwise new stop-delivery
		// requests without a reduction get the stop-delivery message; otherwise the decrease
		// message with the amount.
		if (isAmtIncreased) {
			customerMessage = YRCPlatformUI.getFormattedString(
					"YCD_CM_CONFIRM_PAYMENT_INCREASE",
					new String[] { YRCPlatformUI.getFormattedCurrency(ss,
							currency) });
		} 
		else {
			if (!isAmtReduced && hasNewStopDeliveryRequest) {
				customerMessage = YRCPlatformUI
						.getString("YCD_CM_ORDER_PAYMENT_STOP_DELIVERY_REQUEST");
			}
			else if (YRCPlatformUI.isVoid(customerMessage)) {
				customerMessage = YRCPlatformUI.getFormattedString(
						"YCD_CM_CONFIRM_PAYMENT_DECREASE",
						new String[] { YRCPlatformUI.getFormattedCurrency(ss,
								currency) });
			}
		}
		// The message is pushed only when the wizard behavior implements IYCDMessage.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);
		}
	}

	private void setchangeorder(Document document) {
		// Runs after changeOrder succeeds; the confirm button is disabled before navigating away.
		page.disableConfirmButton();
		if (isPrevious){
			if (YRCPlatformUI.isVoid(sPageId)) {
				showPreviousPage();
			} else {
				// The page id is looked up in the parent wizard, or in its outer wizard when the
				// parent is a child wizard.
				showPreviousPageInParent(sPageId);
			}
		}
		else
		{
			// Forward finish: close the popup shell, else close the draft order entry editor, else
			// move to the next page.
			if(isItPopup){
				page.getParent().getShell().close();
				return;
			}else if(isItDraftOrder){
				String editorId="com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
				YRCPlatformUI.closeEditor(editorInput,editorId,false);
				return;
			}else
			{
				showNextPage();
			}
		}
	}

	private void showPreviousPageInParent(String pageId) {
		// Does nothing when the parent behavior is null or not a YCDWizardBehavior; a child wizard
		// hands the move to its own parent.
		YRCWizardBehavior wizBehavior = getParentWizardBehavior();
		if (wizBehavior instanceof YCDWizardBehavior) {
			YCDWizardBehavior wizardBehavior = (YCDWizardBehavior) wizBehavior;
			if (wizardBehavior.isChildWizard())
				wizardBehavior.getParentWizardBehavior().showPreviousPage(pageId);
			else
				wizBehavior.showPreviousPage(pageId);
		}
	}

	private void setPaymentList(Document document) {
		paymentListElem = document.getDocumentElement();
		setModel("paymentList", paymentListElem,false);
	}

	private void setUnlimitedCharges() {
		// Fixed Y/N list published as the UnlimitedCharges model; it is rebuilt on every order
		// load.
		Element commonCodeList = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();
		
		Element commonCode1 = YRCXmlUtils.createChild(commonCodeList, "CommonCode");
		commonCode1.setAttribute("CodeDescription", "Yes");
		commonCode1.setAttribute("CodeValue", "Y");
		
		Element commonCode2 = YRCXmlUtils.createChild(commonCodeList, "CommonCode");
		commonCode2.setAttribute("CodeDescription", "No");
		commonCode2.setAttribute("CodeValue", "N");
		
		setModel("UnlimitedCharges",commonCodeList,false);
	}

	private void setCommoncode(Document document) {
		commomCodeforCreditCardElem = document.getDocumentElement();
		setModel("getCommonCodeList", commomCodeforCreditCardElem,false);
	}

	private void setSalesOrderDtls(Document document) {
		orderElem = document.getDocumentElement();
		// After add/modify charges, adjustments are recomputed from the old and new order details
		// and the charge category and name models, then written back to the editor input so
		// pageAboutToBeShown picks them up.
		if (isAddModifyChargesLinkSelected) {
			isAddModifyChargesLinkSelected = false;
			inputadjustElem = YCDCompareOrderDetails.getPaymentAdjustmentXML(
					oldSalesOrderDetailsElem, orderElem,
					getModel("ChargeCategoryList"),
					getModel("ChargeNameList"));
			editorInput.setInputObject(inputadjustElem);
			updatePage(true);
		}
		if (YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace(":" + YRCXmlUtils.getString(orderElem));
		// The order model and the payment split are applied only when YCDPaymentUtils reports the
		// data as not encrypted.
		if(!YCDPaymentUtils.isItEncrypted()){
			setOrderModel(orderElem);
		}
	}

	private void setOrderModel(Element orderElement) {
		// The saved-charges map is fetched first so it can be re-applied after modifyUI and the
		// charge split have reset the amounts.
		HashMap savedPaymentNewChergesMap = null;
		YRCWizardBehavior wizBehavior = getWizBehavior();
		if (wizBehavior instanceof YCDAddNewPaymentMethodWizardBehavior) {
			savedPaymentNewChergesMap = ((YCDAddNewPaymentMethodWizardBehavior) wizBehavior)
					.getSavedPaymentNewChergesMap();
		}
		salesOrderDetailsElem = orderElement;
		// modifyUI has to run before the split below because it sets pendingAmt.
		modifyUI();
		HashMap paymentMap = ((YCDAddNewPaymentMethodWizardBehavior)this.getWizBehavior())
				.getPaymentmethodList();	
		YCDPaymentUtils.setAmountToChargeforPaymentMethods(pendingAmt, paymentMap,
				salesOrderDetailsElem, isPageShownBefore, paymentListElem);
		setUnlimitedCharges();
		// getElementsByTagName counts every descendant PaymentMethod, so the statement needs
		// exactly one in the whole order, with UnlimitedCharges true and an increased amount.
		NodeList nl = salesOrderDetailsElem.getElementsByTagName("PaymentMethod");
		if (nl.getLength() == 1
				&& YRCXmlUtils.getBooleanAttribute((Element)nl.item(0), "UnlimitedCharges")
				&& this.isAmtIncreased) {
			this.page.showPaymentMethodStatement();
		}
		if (isPageShownBefore) {
			YCDPaymentUtils.setNewCharges(salesOrderDetailsElem,
					savedPaymentNewChergesMap);
		}
		Element stopDeliveryRequestsElem = YRCXmlUtils
				.getChildElement(salesOrderDetailsElem,
						"StopDeliveryRequests");
		// The stop-delivery composite is revealed only when TotalNumberOfRecords is present and
		// above 0.
		if (YRCXmlUtils.hasAttribute(stopDeliveryRequestsElem,
				"TotalNumberOfRecords")
				&& YRCXmlUtils.getDoubleAttribute(
						stopDeliveryRequestsElem, "TotalNumberOfRecords") > 0)
			page.showHideStopDeliveryComposite(false);
		// Published after all changes to the element, so bindings render the final amounts.
		setModel("Order", salesOrderDetailsElem,false);
		changeMaxChargeLimitAttribute();
	}

	private void save(boolean isPrevious) {
		// Notes are attached only when the notes composite exists; otherwise e is null and the
		// payment methods go alone.
		Element e = isNotesComposite ? page.getTargetModelForNotes() : null;
		
		if (page.pnlConfirmation.isVisible()) {
			// Path 1: the confirmation panel gathers the payment methods; nothing happens when it
			// returns none.
			Element PaymentMethodElem = page.pnlConfirmation.getBehavior()
			.getPaymentMethods(isPrevious,false);
			if(!YRCPlatformUI.isVoid(PaymentMethodElem)){
				PaymentMethodElem.setAttribute("OrderHeaderKey", OrderHeaderKey);
				// This local shadows the field and holds the amount the panel still needs; going
				// back skips the check, so a partial payment can be saved on Previous.
				double pendingAmt = page.pnlConfirmation.getBehavior()
						.getRequiredAmount();
				if (!isPrevious && pendingAmt > 0) {
					YRCPlatformUI
							.showError("Error", "NOT_ENOUGH_AMT",
									new String[] { YRCPlatformUI
											.getFormattedCurrency(
													YRCFormatUtils
															.getFormattedValue(
																	"MaxChargeLimit",
																	String
																			.valueOf(pendingAmt)),
													currency) });
				} else {
					callchangeOrderapi(
							YRCPlatformUI.isVoid(e) ? PaymentMethodElem
									: YRCXmlUtils.importElement(
											PaymentMethodElem, e), page.pnlConfirmation.getBehavior().saveCustomerRecord() );
				}
			}
		} else if (isAmtIncreased || isNotesComposite) {
			// dSum is never changed from 0.0, so an increase raises NOT_ENOUGH_AMT unless the
			// outstanding amount deformats to zero.
			double dSum = 0.0;
			Element PaymentMethodElem = getTargetModel("PaymentMethods");
			PaymentMethodElem.setAttribute("OrderHeaderKey", OrderHeaderKey);
			if (YRCPlatformUI.isVoid(pendingAmtString))
				return;
			if (isAmtIncreased) {
				pendingAmtString = YRCFormatUtils
						.getDeformattedValue("MaxChargeLimit",
								YRCFormatUtils.getFormattedValue(
										"MaxChargeLimit", pendingAmtString));
				if (dSum != Double.parseDouble(pendingAmtString)) {
					YRCPlatformUI
							.showError("Error", "NOT_ENOUGH_AMT",
									new String[] { YRCPlatformUI
											.getFormattedCurrency(
													YRCFormatUtils
															.getFormattedValue(
																	"MaxChargeLimit",
																	pendingAmtString),
													currency) });
				} else {
					// For limited-charge credit card, customer account and stored value card
					// methods, the MCL typed in is deformatted in place and added to
					// MaxChargeLimit, e.g. 50.00 + 25.00 = 75.00.
					Element modelElem = YRCXmlUtils.getChildElement(PaymentMethodElem,"PaymentMethods");
					Iterator iter = YRCXmlUtils.getChildren(modelElem);
					while (iter.hasNext()) {
						Element paymentElem = (Element) iter.next();;
						String UnlimitedCharges = paymentElem
								.getAttribute("UnlimitedCharges");
						String paymentType = paymentElem
								.getAttribute("PaymentType");
						String paymentGroup = getPaymentGroup(paymentType);
						if (UnlimitedCharges.equals("N")
								&& (paymentGroup.equals("CREDIT_CARD")
										|| paymentGroup
												.equals("CUSTOMER_ACCOUNT") || paymentGroup
										.equals("STORED_VALUE_CARD"))) {
							double MCL = 0.0;
							double MaxChargeLimit = 0.0;
							if (paymentElem.hasAttribute("MCL")) {
								String mcl = YRCFormatUtils
										.getDeformattedValue("MaxChargeLimit",
												paymentElem
														.getAttribute("MCL"));
								paymentElem.setAttribute("MCL", mcl);
								MCL = YRCXmlUtils.getDoubleAttribute(paymentElem, "MCL");
								MaxChargeLimit = YRCXmlUtils.getDoubleAttribute(paymentElem,
												"MaxChargeLimit");
								MaxChargeLimit += MCL;
								paymentElem
										.setAttribute("MaxChargeLimit",
												String
														.valueOf(MaxChargeLimit));
							}
						}
					}
					callchangeOrderapi(
							YRCPlatformUI.isVoid(e) ? PaymentMethodElem
									: YRCXmlUtils.importElement(
											PaymentMethodElem, e), null);
				}
			} else {
				// Notes only: a fresh Order with just the header key and the notes is sent.
				if (!isAmtIncreased && isNotesComposite
						&& !YRCPlatformUI.isVoid(e)) {
					Document orderDoc = YRCXmlUtils.createDocument("Order");
					orderDoc.getDocumentElement().setAttribute("OrderHeaderKey", OrderHeaderKey);
					YRCXmlUtils.importElement(orderDoc.getDocumentElement(), e);
					callchangeOrderapi(orderDoc.getDocumentElement(), null);
				}
			}
		}
		else
		{
			page.disableConfirmButton();
			if (isPrevious){
				if (YRCPlatformUI.isVoid(sPageId)) {
					showPreviousPage();
				} else {
					showPreviousPageInParent(sPageId);
				}
			}
			else{
				if(isItPopup){
					page.getParent().getShell().close();
					return;
				}else if(isItDraftOrder){
						String editorId="com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
						YRCPlatformUI.closeEditor(editorInput,editorId,false);
						return;
					}else
					{
						showNextPage();
					}
				}
			}

	}

	public void confirm() {
		// Validation errors stop the confirm before any amount checks.
		if (hasError()) {
			showError();
			return;
		}

		// Only on this page is the customer account limit checked; a warning dialog answer of 0
		// cancels the confirm.
		if(getWizBehavior().getCurrentPage() instanceof YCDConfirmPayment){
			Element PaymentMethodElem = page.pnlConfirmation.getBehavior()  .getPaymentMethods(false,false);
			String strWarning = YCDPaymentUtils.checkCustomerAccountLimit(PaymentMethodElem);

			if (!YRCPlatformUI.isVoid(strWarning)){

				if (!YRCPlatformUI.isVoid(strWarning)) {
					int result = YCDCustomerUtils.showCustomerAccountLimitExceedMessage(strWarning);
					if (result == 0)
						return;
				}
			}
		}
		// Cleared so that the later changeOrder completion moves forward and not back.
		isPrevious = false;
		save(false);
	}

	public String setTblClmActionValue(Element paymentElem) {

		return YCDPaymentUtils.setTblClmActionValue(paymentElem,
				paymentListElem, commomCodeforCreditCardElem, hasPermission);
	}

	@Override
	public void pageAboutToBeShown() {
		// Marks a revisit so setOrderModel restores the saved new charges.
		isPageShownBefore = true;
		inputadjustElem = (Element) editorInput.getInputObject();
		// An input object whose node is named noinputobject (any case) skips the reload.
		if(!inputadjustElem.getNodeName().equalsIgnoreCase("noinputobject")){
			setModel("AdjustmentDetails", inputadjustElem, false);
			callapis();
			if(isAddCouponCalled)
			{
				// After a coupon, the summary prints again only if the total difference moved,
				// e.g. stored change 20.00 against 15.00 now.
				double changeTemp=YRCXmlUtils.getDoubleAttribute(inputadjustElem,"NewTotal")-YRCXmlUtils.getDoubleAttribute(inputadjustElem,"OldTotal");
			 	if (changeTemp != change){
			 		printOrderSummary();			
			 	}
				isAddCouponCalled=false;
			}	
		}
		super.pageAboutToBeShown();
	}

	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// This local shadows the field and is re-read from the input XML on each call.
		String currency = "";
		if (controlName.equals("txtDynPendingAmt")) {
			// Only txtDynPendingAmt is bound: a negative amount shows as 0.0, e.g. -5.00 displays
			// as zero in the order currency; this also rewrites pendingAmtString, which save and
			// closePageAction parse later.
			pendingAmtString = String.valueOf(amtIncreased < 0.0 ? 0.0 : amtIncreased);
			String ss = YRCFormatUtils
					.getFormattedValue(
							"/Order/PaymentMethods/PaymentMethod/@MaxChargeLimit",
							pendingAmtString);
			pendingAmtString = YRCFormatUtils
					.getDeformattedValue(
							"/Order/PaymentMethods/PaymentMethod/@MaxChargeLimit",
							ss);
			currency = YRCXmlUtils.getAttributeValue(inputElement,
					"/Order/PriceInfo/@Currency");
	        ss = YRCFormatUtils.getFormattedValue(
					"/Order/PaymentMethods/PaymentMethod/@MaxChargeLimit",
					String.valueOf(pendingAmtString));
			return YRCPlatformUI.getFormattedCurrency(ss, currency);
		}
		return "";
	}

	public void changeMaxChargeLimitAttribute() {
		// Re-publishes the order details under the Currency model so dependent bindings
		// re-evaluate.
		setModel("Currency", salesOrderDetailsElem,false);
	}

	public void closePageAction() {
		// With an outstanding increase, a dialog asks first; index 0 or -1 (dismissed) keeps the
		// user on the page.
		if (isAmtIncreased) {
			if (0.0 != Double.parseDouble(pendingAmtString)) {
				String[] buttonTextKeys = new String[] { "Yes_Button_Popup",
						"No_Button_Popup" };
				YCDOptionDialog dialog = new YCDOptionDialog(
						"Payment_Method_Not_Added", YRCPlatformUI
								.getFormattedString(
										"Payment_Method_Not_Added_Close_Message",
										YRCPlatformUI
												.getFormattedCurrency(
														YRCFormatUtils
																.getFormattedValue(
																		"MaxChargeLimit",
																		pendingAmtString),
														currency)),
						buttonTextKeys, 4, "Yes_Button_Popup");
				int result = dialog.getSelectedIndex();
				if (result == 0 || result == -1)
					return;
			}

			if(isItPopup){
				page.getParent().getShell().close();
				return;
			}
			else
				if(isItDraftOrder){
					String editorId="com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
					YRCPlatformUI.closeEditor(editorInput,editorId,false);
					return;
				}else{
					showNextPage();
				}		
		}else
			if(isItPopup){
				page.getParent().getShell().close();
				return;
			}
			else
				if(isItDraftOrder){
					String editorId="com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
					YRCPlatformUI.closeEditor(editorInput,editorId,false);
					return;
				}else{
				showNextPage();
			}
	}

	public void checkErrors() {
		if (hasError()) {
			showError();
		}
	}

	public void setModelForPayment() {
		Element CouponOrPaymentElem = YRCXmlUtils.createDocument("CouponOrPayment").getDocumentElement();
		CouponOrPaymentElem.setAttribute("Value", "Payment");
		setModel("CouponOrPaymentElem", CouponOrPaymentElem,false);
	}

	public void setModelForCoupon() {
		// Also flags the coupon path so pageAboutToBeShown compares totals on return.
		isAddCouponCalled=true;
		Element CouponOrPaymentElem = YRCXmlUtils.createDocument("CouponOrPayment").getDocumentElement();
		CouponOrPaymentElem.setAttribute("Value", "Coupon");
		setModel("CouponOrPaymentElem", CouponOrPaymentElem,false);
	}

	public void setModelforConfirmScreen(Element paymentMethodElem) {
		setModel("PaymentMethod", paymentMethodElem,false);
	}

	public String setTblClmPaymentValue(Element element) {
		// The mapping is inverted: UnlimitedCharges Y gives "No", N gives "Yes", and any other
		// value null.
		if (element.getAttribute("UnlimitedCharges").equals("Y")) {
			return "No";
		}
		else if (element.getAttribute("UnlimitedCharges").equals("N")) {
			return "Yes";
		}
		else {
			return null;
		}		
	}
	
	public String getPaymentGroup(String Value) {
		// XPath string conversion yields an empty string when no PaymentType matches, so callers'
		// equals checks fail rather than throw.
		String xpath = "/PaymentTypeList/PaymentType[@PaymentType=\"" + Value + "\"]/@PaymentTypeGroup";
		return (String) YRCXPathUtils.evaluate(paymentListElem, xpath,XPathConstants.STRING);
	}
	
	public void setPendingAmt(){
		// Subtracts the amount from YCDPaymentUtils, e.g. 100.00 - 30.00 = 70.00, then normalizes
		// through the MaxChargeLimit format.
		double Amt = YCDPaymentUtils.getPendingAmt();
		amtIncreased = amtIncreased - Amt;		
		String ss = YRCFormatUtils.getFormattedValue(
		"/Order/PaymentMethods/PaymentMethod/@MaxChargeLimit",String.valueOf(amtIncreased));
		amtIncreased = Double.parseDouble(YRCFormatUtils.getDeformattedValue(
		"/Order/PaymentMethods/PaymentMethod/@MaxChargeLimit",ss));;
	}
	
	
	public int allowModifiedValue(String property, String value, Element element) {
		// Validates first, then updates the outstanding amount and re-publishes the model; the
		// validation result is returned unchanged.
		int i = YCDPaymentUtils.allowModifiedValue(property,value,element,paymentListElem);
		setPendingAmt();
		changeMaxChargeLimitAttribute();		
		return i;
	}	
	
	private void setResourcesforUser(Document document) {
		Element resourceElem = document.getDocumentElement();
		if (resourceElem.hasAttribute("Active")) {
			hasPermission = true;
		}
	}
	
	public boolean allowModify(String property, String value,Element element, boolean isTableEditableValue) {
		return YCDPaymentUtils.allowModify(property, value, element,isTableEditableValue,paymentListElem);
	}
	
	/**
	 * @return the model
	 */
	public Element getmodel(String name) {
		return getModel(name);
	}
	
	public String setTblClmLimitedCharges(Element element) {
		return YCDPaymentUtils.setTblClmLimitedCharges(element,currency);
	}
	
	/*
	* Description - used get the PersonInfoBillTo of customer and display 
	*				the same in AddressCapture.
	*				 
	*/
	public void openAddressPanel(Element paymentMethodElement) {
		// Prefers the payment method's own bill-to; only credit cards fall back to the order's
		// bill-to, and other groups get Address_not_available.
		Element personInfoBillToElem= YRCXmlUtils.getChildElement(paymentMethodElement, "PersonInfoBillTo");
		
		if(YRCPlatformUI.isVoid(personInfoBillToElem)) {
			String paymentType = paymentMethodElement.getAttribute("PaymentType");
			String paymentGroup = getPaymentGroup(paymentType);
			if(paymentGroup.equals("CREDIT_CARD")) {
					personInfoBillToElem = YRCXmlUtils.getChildElement(salesOrderDetailsElem, "PersonInfoBillTo");
			}else {
				YRCPlatformUI.showError("Error", "Address_not_available");
			}
		}
		if(!YRCPlatformUI.isVoid(personInfoBillToElem)){
			// The wizard gets a new PersonInfo with the copied attributes and is fully disabled,
			// so the address is view-only.
			Element personInfoElem = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
			YRCXmlUtils.setAttributes(personInfoBillToElem, personInfoElem);
			
			YCDAddressCaptureWizard address = new YCDAddressCaptureWizard(YRCPlatformUI.getShell(), 0, getContextOrganizationCode(), personInfoElem, null);
			address.disableAll();
			YRCDialog dialog = new YRCDialog(address, 450, 550, YRCPlatformUI.getFormattedString("View_Address",""),"ApplicationTitleImage");
			dialog.open();	
		}
	}
	public void printOrderSummary(){
		
		// Needs the SOPSOM0038 permission; trigger A prints every time, P asks and prints on
		// option 0, and any other value prints nothing.
		if(YRCPlatformUI.hasPermission("SOPSOM0038")) {				
			String printTrigger = YCDApplicationContext.getInstance().getPrintAtOrderModify(sEnterpriseCode);
			
			if("A".equals(printTrigger)) { //After every change perform print
				
				callRaiseEventAPI();
				
			}	else if("P".equals(printTrigger)) { //prompt user to print
				
				String[] buttonTextKeys = { "Yes_Button", "No_Button" };
				YCDOptionDialog dialog = new YCDOptionDialog("Print_Title", "Print_Message",
						buttonTextKeys, 4, "Yes_Button");
				int option = dialog.getSelectedIndex();
				
				if(option == 0)
					callRaiseEventAPI();
				
			}
		}
	}
	
	public void callRaiseEventAPI() {
		
		Element userElement = YRCPlatformUI.getUserElement();
		YCDApplicationContext appContext = YCDApplicationContext.getInstance(); 
		
		YRCApiContext context = new YRCApiContext();
		// Copies TaskName onto the live AdjustmentDetails model element; both that model and
		// oldSalesOrderDetailsElem must already be set, as initPage ensures.
		Element adjustmentDetails=  this.getModel("AdjustmentDetails");
		adjustmentDetails.setAttribute("TaskName", oldSalesOrderDetailsElem.getAttribute("TaskName"));
		
		// The Order carries the key, currency, the store as ShipNode, the enterprise and the login
		// id, with the adjustments imported beneath it.
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", OrderHeaderKey);
		orderElement.setAttribute("Currency", currency);
		orderElement.setAttribute("ShipNode", appContext.getStore());
		orderElement.setAttribute("CallingOrganizationCode", sEnterpriseCode);
		orderElement.setAttribute("Loginid", userElement.getAttribute("Loginid"));
		
		YRCXmlUtils.importElement(orderElement, adjustmentDetails);
			
		context.setApiName("raiseEvent");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
		context.setInputXml(YCDInputXMLUtils.getInputForChangeOrderService("COM_PCA_PRINT", "callPrintChangeOrderService", orderElement));
		callApi(context);
		
	
	}
	
	public void printChangeOrderSummary(Element printInput){
		
		// Same permission and trigger rules as printOrderSummary, but the caller supplies the
		// print input.
		if(YRCPlatformUI.hasPermission("SOPSOM0038")) {				
			String printTrigger = YCDApplicationContext.getInstance().getPrintAtOrderModify(sEnterpriseCode);
			if("A".equals(printTrigger)) { //After every change perform print
				
				callChangeRaiseEventAPI(printInput);
				
			}	else if("P".equals(printTrigger)) { //prompt user to print
				
				String[] buttonTextKeys = { "Yes_Button", "No_Button" };
				YCDOptionDialog dialog = new YCDOptionDialog("Print_Title", "Print_Message",
						buttonTextKeys, 4, "Yes_Button");
				int option = dialog.getSelectedIndex();
				
				if(option == 0)
					callChangeRaiseEventAPI(printInput);
				
			}
		}
	}
	
	
	public void callChangeRaiseEventAPI(Element printInput) {
		
		YRCApiContext context = new YRCApiContext();
				
		context.setApiName("raiseEvent");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
		context.setInputXml(YCDInputXMLUtils.getInputForChangeOrderService("COM_PCA_PRINT", "callPrintChangeOrderService", printInput));
		callApi(context);
		
	
	}
	
	public void shownextPage() {
		// Stores the entered new charges in the wizard's map before leaving, so setOrderModel can
		// restore them on a revisit.
		HashMap savedPaymentNewChergesMap = null;
		YRCWizardBehavior wizBehavior = getWizBehavior();
		if (wizBehavior instanceof YCDAddNewPaymentMethodWizardBehavior) {
			savedPaymentNewChergesMap = ((YCDAddNewPaymentMethodWizardBehavior) wizBehavior)
					.getSavedPaymentNewChergesMap();
			YCDPaymentUtils.saveNewCharges(getTargetModel("PaymentMethods"), savedPaymentNewChergesMap);
		}
		
		// Then finishes by the same popup, draft-order or next-page order as save.
		if(isItPopup){
			page.getParent().getShell().close();			
		}
		else
			if(isItDraftOrder){
				String editorId="com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
				YRCPlatformUI.closeEditor(editorInput,editorId,false);				
			}else{
			super.showNextPage();
		}
	}
	
	public Element getUOMMasterList() {
		return uomMasterList;
	}
	
	public String getQtyDisplay(Element eRecord, String sQty, String sUOM) {
		String sUom = null;
		
		
		// A "-" quantity is returned as it stands, without formatting.
		if(YRCPlatformUI.equals(eRecord.getAttribute(sQty), "-"))
				return eRecord.getAttribute(sQty);
			
		String sQuantity =YRCFormatUtils.getFormattedValue("OrderedQty",eRecord.getAttribute(sQty));;
		// Any rule other than H appends the UOM description; with no matching UOM, sUom stays null
		// in the formatted string.
		if (!"H".equals(YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule())) {			
					
			if(!YRCPlatformUI.isVoid(sUOM)) {
				for(Iterator I = YRCXmlUtils.getChildren(uomMasterList); I.hasNext();) {
					Element eUom = (Element)I.next();
					if(eUom.getAttribute("UnitOfMeasure").equals(sUOM)) {
						sUom=  YRCPlatformUI.getDBString(eUom.getAttribute("Description"));	
						break;
					}
				}
			}
			return YRCPlatformUI.getFormattedString("Quantity_UOM_Display", new String[] { sQuantity, sUom });
		}
		
		return sQuantity;
	}

	public String getFormattedCurrency(Element element) {
		// Formats the MCL attribute, not MaxChargeLimit, in the order currency.
		String maxChageLimit = element.getAttribute("MCL");
		return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("MaxChargeLimit", maxChageLimit), currency);
	
	}
	
	public void addModifyChargesAction(){
		// LookupMode is written into the shared input XML that the charges wizard receives through
		// editorInput.
		inputElement.setAttribute("LookupMode", "Y");
        YCDAddModifyChargesWizard addModifyCharges = new YCDAddModifyChargesWizard(YRCPlatformUI.getShell(), 0, editorInput);
        YRCDialog dialog = new YRCDialog(
        								addModifyCharges, 850, 450, 
        								YRCPlatformUI.getFormattedString(
        																"Add_Modify_Charges_With_Order_No", 
        																new String[]{inputElement.getAttribute("OrderNo")}),
        								"ApplicationTitleImage");
        dialog.open();
        // After dialog.open() returns, the order is reloaded with the recompute flag set.
        updateConfirmPayment();
	}
	
	public Element getOrderLineElem(Element element) {
		Element lineElement = null;
		
		// The element must have an OrderLine child; the key is matched against the Order model's
		// lines, the last match wins, and null means none matched.
		Element orderlineElem = YRCXmlUtils.getChildElement(element,"OrderLine");
		String currentOrderLineKey = orderlineElem.getAttribute("OrderLineKey");

		Element orderElem = getModel("Order");
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
		Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
		while (orderLineIterator.hasNext()) {
			Element orderLineElement = (Element) orderLineIterator.next();	

			if (YRCPlatformUI.equals(orderLineElement.getAttribute("OrderLineKey"),currentOrderLineKey)) {
				lineElement =  orderLineElement;	
			}
		}
		return lineElement;
	}	
	
	private void updateConfirmPayment() {
		// The flag must be set before callapis so that setSalesOrderDtls rebuilds the adjustments.
		isAddModifyChargesLinkSelected = true;
		callapis();
	}
	
	public void previousButtonAction(String pageId) {
		// Unsaved edits prompt: 0 saves and navigates once changeOrder completes, 1 discards and
		// navigates now, any other answer stays.
		if (isDirty()) {
			int result = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if (result == 0) {
				isPrevious = true;
				sPageId = pageId;
				save(true);
			} else if (result == 1) {
				if (YRCPlatformUI.isVoid(pageId)) {
					showPreviousPage();
				} else {
					YRCWizardBehavior wizBehavior = getParentWizardBehavior();
					if (wizBehavior instanceof YCDWizardBehavior) {
						YCDWizardBehavior wizardBehavior = (YCDWizardBehavior) wizBehavior;
						if (wizardBehavior.isChildWizard())
							wizardBehavior.getParentWizardBehavior().showPreviousPage(pageId);
						else
							wizBehavior.showPreviousPage(pageId);
					}
				}
			}

		} else {
			// With nothing dirty, the move happens at once, using the same parent-wizard rule as
			// showPreviousPageInParent.
			if (YRCPlatformUI.isVoid(pageId)) {
				showPreviousPage();
			} else {
				YRCWizardBehavior wizBehavior = getParentWizardBehavior();
				if (wizBehavior instanceof YCDWizardBehavior) {
					YCDWizardBehavior wizardBehavior = (YCDWizardBehavior) wizBehavior;
					if (wizardBehavior.isChildWizard())
						wizardBehavior.getParentWizardBehavior().showPreviousPage(pageId);
					else
						wizBehavior.showPreviousPage(pageId);				
				}
			}
		}
	}
	
	public void previousButtonAction() {
		previousButtonAction("");
	}
	
	@Override
	public YRCBehavior getChildBehavior(String formID){
		return super.getChildBehavior(formID);
	}
	
	public void savePage(String pageId){
		// Saving from breadcrumbs goes through the same dirty prompt as Previous.
		previousButtonAction(pageId);
	}
	
	public void setIsAddModifyChargesLinkSelected(boolean isAddModifyChargesLinkSelected) {
		this.isAddModifyChargesLinkSelected = isAddModifyChargesLinkSelected;
	}
	
	

	/**
	 * Gets the related editorID from the input object or the parent wizard
	 * @return String EditorID
	 */
	public String getEditorID() {
		// An explicit editor input ID wins; otherwise the ID follows the parent wizard type, with
		// the order editor as the default.
		if ((this.getInputObject() instanceof YRCEditorInput) && !YRCPlatformUI.isVoid(((YRCEditorInput) this.getInputObject()).getId())) {
			return ((YRCEditorInput) this.getInputObject()).getId();
		} else {
			if (this.getParentWizardBehavior() instanceof YCDMultiAddLineWizardBehavior) {
				return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
			} else if (this.getParentWizardBehavior() instanceof YCDReturnEntryWizardBehavior) {
				return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
			}
		}
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	/**
	 * Formats the adjusted amount in the currency of the owning document's root element.
	 */
	public String getAdjustedValues(Element element) {
		// The element must be attached to a document; the currency comes from that document's
		// root.
		Node parentNode = element.getParentNode();
		Element parentElem = parentNode.getOwnerDocument().getDocumentElement();
		String currency = parentElem.getAttribute("Currency");
		String adjustedAmount = element.getAttribute("AdjustedAmount");

		return YCDFormatUtils.getFormattedCurrency(adjustedAmount, currency, "@Adjustment");
	}
	
	public void setDirtyRequired(boolean b)
	{
		// Consumed and reset by the next multi-API completion in handleApiCompletion.
		dirtyRequired = b;
	}
	
}
