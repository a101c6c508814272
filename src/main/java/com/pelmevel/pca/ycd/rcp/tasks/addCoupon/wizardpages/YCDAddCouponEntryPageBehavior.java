/*
 * Drives the coupon-entry page. initPage picks which button and action are active from the lookup
 * mode, then requests the initial order details; handleApiCompletion builds the coupon composite
 * from the result and listens to it for customer and CSR message changes. Next first saves any
 * notes through changeOrder, and when that completes it either ends the task or advances the
 * wizard and requests the final order details. The order key in strOrderHeaderKey is shared by all
 * of these calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAddCouponComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class YCDAddCouponEntryPageBehavior extends YCDWizardPageBehavior implements IYCDUIChangeListener {

	private YCDAddCouponEntryPage owner;
	/**
	 * Read from the editor input at construction, replaced in callInitialOrderDetails when an
	 * "InputElement" model is present, and then used for changeOrder and the final details
	 * request.
	 */
	private String strOrderHeaderKey;
	private YRCEditorInput wizardInput;

	public YCDAddCouponEntryPageBehavior(YCDAddCouponEntryPage owner, String formId, Object wizardInput) {
		super(owner);
		this.owner = owner;
		this.wizardInput = (YRCEditorInput) wizardInput;
		this.strOrderHeaderKey = ((YRCEditorInput) wizardInput).getAttributeValue("/Order/@OrderHeaderKey"); //$NON-NLS-1$
	}

	@Override
	public void initPage() {
		// In lookup mode, confirm-for-payment is shown and its action enabled unless an extension
		// hides it, while Next is hidden and disabled. Outside lookup mode the roles are reversed.
		String lookupMode = wizardInput.getAttributeValue("/Order/@LookupMode"); //$NON-NLS-1$
		if (YRCPlatformUI.equals(lookupMode, "Y")) { //$NON-NLS-1$
			if (!isExtendedControlHidden("buttonConfirmForPayment")) { //$NON-NLS-1$
				owner.excludeField("buttonConfirmForPayment", false);   //$NON-NLS-1$
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponConfirmAction",//$NON-NLS-1$
						true);  
			} else {
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponConfirmAction", //$NON-NLS-1$
						false);
			}
			owner.excludeField("btnConfirm", true); //$NON-NLS-1$
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponNextAction", //$NON-NLS-1$
					false);   

		} else {
			// Hide ButtonConfirmForPayment and show the "Next" button unless it is hidden by extension
			owner.excludeField("buttonConfirmForPayment", true); //$NON-NLS-1$
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponConfirmAction", //$NON-NLS-1$
					false);   
			if (!isExtendedControlHidden("btnConfirm")) { //$NON-NLS-1$
				owner.excludeField("btnConfirm", false); //$NON-NLS-1$
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponNextAction", //$NON-NLS-1$
						true);  
			} else {
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponNextAction", //$NON-NLS-1$
						false);
			}
		}
		// The coupon composite is not built here; handleApiCompletion builds it when the
		// getInitialSalesOrderDetails result arrives.
		loadIntialDataAndSetModelDetails();
		owner.setDefaultNotes(defaultNotes());
		// Cleared after the default notes are filled in, so the page starts out clean.
		setDirty(false);
	}

	/**
	 * To get default Customer notes for Add Coupon
	 */
	private String defaultNotes() {
		// Assumes the wizard behavior implements IYCDMessage; if it does not, the cast throws
		// ClassCastException.
		String customerName = ((IYCDMessage) getWizBehavior()).getCustomerName();
		return YRCPlatformUI.getFormattedString("YCD_NOTES_ADD_COUPON", new String[] { customerName });
	}

	/*
	 * Function to load the initial order details.
	 */
	private void loadIntialDataAndSetModelDetails() {
		callInitialOrderDetails();
	}

	/*
	 * Function to call getInitialSalesOrderDetails API.
	 */
	private void callInitialOrderDetails() {

		Element orderModel = getModel("InputElement");
		if (!YRCPlatformUI.isVoid(orderModel))
			strOrderHeaderKey = orderModel.getAttribute("OrderHeaderKey");

		// Add additional input for getOrderDetails API to bring additional attribute in output
		ArrayList<String> list = new ArrayList<String>();
		list.add("CHANGE_PROMOTION");
		list.add("REMOVE_PROMOTION");
		Element inElem = YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(strOrderHeaderKey, list, null)
				.getDocumentElement();

		if (inElem != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getInitialSalesOrderDetails");
			context.setInputXml(inElem.getOwnerDocument());
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard");
			callApi(context);
		}
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Handles the result only when the base handler has not consumed it and the invoke status
		// is positive. Otherwise the exception is traced, if tracing is on.
		if (!super.handleBaseApiCompletion(ctx, true) && (ctx.getInvokeAPIStatus() > 0)) {
			// process api completion
			if (ctx.getApiName().equals("getFinalSalesOrderDetails")) {

			} else if (ctx.getApiName().equals("getInitialSalesOrderDetails")) {
				Element orderDetails = ctx.getOutputXml().getDocumentElement();
				setModel("InitialOrderDetails", orderDetails);

				// Wires the new composite to this page: it gets this behavior as parent, it
				// reports message changes to actionPerformed, and it is bound like the page's
				// other controls.
				YCDAddCouponComposite addCouponComposite = owner.createCompositeAddCoupon(orderDetails);
				addCouponComposite.getBehavior().setParentBehavior(this);
				addCouponComposite.addChangeListener(this);
				addAndBindNewControl(addCouponComposite);
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrder")) {
				// Once the notes are saved, the flow continues exactly as it does when there are
				// no notes.
				nextButton();
			}
		} else {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("API exception in Add Coupon " + ctx.getApiName() + " : ", ctx.getException());
			}
		}
	}

	/**
	 * If the wizard defines a popup listener, the task is completed at once. Otherwise the wizard
	 * moves to the next page and the final order details are requested.
	 */
	private void nextButton() {
		if (getWizBehavior() instanceof YCDAddCouponWizardBehavior
				&& ((YCDAddCouponWizardBehavior) getWizBehavior()).isPopupListenerDefined()) {
			getWizBehavior().handleTaskCompletion();
		} else {
			showNextPage();
			Element inElem = YCDInputXMLUtils.getSalesOrderDetailsInput(strOrderHeaderKey).getDocumentElement();

			if (inElem != null) {
				YRCApiContext context = new YRCApiContext();
				context.setApiName("getFinalSalesOrderDetails");
				context.setInputXml(inElem.getOwnerDocument());
				context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard");
				callApi(context);
			}

		}

	}

	public void handleNextButtonSelected() {
		// If the notes panel is void, pressing Next does nothing.
		if (!YRCPlatformUI.isVoid(owner.pnlOrderNotes)) {
			Element notesModel = owner.pnlOrderNotes.getTargetModelForNotes();
			if (notesModel != null) {
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("changeOrder");
				// The framework shows no error dialog here. If the save fails, handleApiCompletion
				// only traces the error, so the wizard does not advance.
				ctx.setShowError(false);
				ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard");
				// Builds an Order element carrying the order key, with the notes model imported as
				// a child.
				Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
				eOrder.setAttribute("OrderHeaderKey", strOrderHeaderKey);
				YRCXmlUtils.importElement(eOrder, notesModel);
				ctx.setInputXml(eOrder.getOwnerDocument());
				callApi(ctx);
			} else {
				nextButton();
			}

		}
	}
	
	public void handleCloseButtonSelected() { 
		// The task is marked complete before completion is handled.
		owner.getWizardBehavior().setTaskComplete(true);
		owner.getWizardBehavior().handleTaskCompletion(); 
	}

	public void setCustomerMessage(String customerMessage, String csrMessage) {
		// If the wizard behavior does not implement IYCDMessage, the messages are dropped.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		// Only Element payloads are read. A missing attribute comes back as an empty string from
		// DOM getAttribute.
		if (obj instanceof Element) {
			Element messageElement = (Element) obj;
			String customerMessage = messageElement.getAttribute("CustomerMessage");
			String csrMessage = messageElement.getAttribute("CSRMessage");
			setCustomerMessage(customerMessage, csrMessage);
		}
	}

	@Override
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	@Override
	public boolean genericCloseTask() {
		// When the input's LookupMode attribute reads as true, the shell is closed before the
		// generic close runs.
		if(YRCXmlUtils.getBooleanAttribute(getInputElement(), "LookupMode")){
			owner.getShell().close();
		}
		return super.genericCloseTask();
	}
}
