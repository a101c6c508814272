/*
 * Runs a popup where a payment method is entered or edited, and reports the confirmed result to
 * registered change listeners. The constructor enables the confirm button and action, and loads
 * the popup input, as an XML element, into the helper's payment entry panel. On confirm, panel
 * errors send focus back to the form. A valid credit card may first go to address validation with
 * this object passed in. Otherwise the panel's target model is wrapped in an Event element and
 * dispatched. Dispatch closes the popup's shell before any listener runs. The confirm button stays
 * enabled while either the payment method or the address is modifiable.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens;

import com.obbenor.ssdcs.YCDCreditCardDetailsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentTypeEntryPanel;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentTypeEntryPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPaymentMethodPopupBehavior extends YCDPaymentMethodPopupBaseBehavior
implements IYCDUIChangeSource, IYCDUIChangeListener {


	/**
	 * Raw popup input, which may be an Element or a YRCEditorInput; read it through
	 * getInputElement.
	 */
	private Object input;

	private YCDPaymentMethodPopupHelper helper;
	
	private String formId;
	
	/**
	 * Stays null until the first addChangeListener call creates the list.
	 */
	private ArrayList listeners = null;

	/**
	 * This flag and _isPanelEnabled together decide whether confirm is enabled; both start true.
	 */
	private boolean _isAddressEnabled = true;
	
	private boolean _isPanelEnabled = true;

	public YCDPaymentMethodPopupBehavior(YCDPaymentMethodPopup parent, String formId, Object input, YCDPaymentMethodPopupHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		parent.btnConfirm.setEnabled(true);
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions.YCDPaymentMethodPopupConfirmAction", true );
		// The panel gets the same element getInputElement returns, which is null when input is
		// void or of another type.
		helper.getPaymentEntryPanel().getBehavior().setInputModel(getInputElement());
		parent.setFocus();
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 is treated as a failed call and traced with its exception.
		if(ctx.getInvokeAPIStatus()<1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",ctx.getException());
		}
		else if(parent.isDisposed()){
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
		}
		else {
			if(ctx.getApiName().equals("")) {
				ctx.getOutputXml();
			}
		}
	}

	/**
	 * Unwraps the input: an Element is returned as is, an editor input yields its XML, and
	 * anything else gives null.
	 */
	public Element getInputElement() {		
		if(!YRCPlatformUI.isVoid(input))
		{
			if(input instanceof Element)
			{
				return (Element) input;
			}
			else if(input instanceof YRCEditorInput)
			{
				return ((YRCEditorInput) input).getXml();
			}
		}
		return null;
	}

	public void closePage() {
		// Closes the whole shell that holds the popup's parent composite, not just this form.
		parent.getParent().getShell().close();
	}
	
	public void confirmPaymentMethod() {
		YCDPaymentTypeEntryPanelBehavior pnlPaymentMethodEntryBehavior = helper.getPaymentEntryPanel().getBehavior();
		// Set when an error was shown or address validation was started, so that the event is not
		// raised here.
		boolean actionTaken = false;
		// If there is no Error
		if(!pnlPaymentMethodEntryBehavior.hasErrors()) {//for both create and modify			
			//get payment method
			String paymentGroup = pnlPaymentMethodEntryBehavior.getPaymentGroup();
			boolean isCrediCardValid = false;
			//for credit card we need to validate the credit card details also
			if(!YRCPlatformUI.isVoid(paymentGroup) && paymentGroup.equals("CREDIT_CARD")){
				//get the validation information
				YCDCreditCardDetailsBehavior CCDetailsBehavior = pnlPaymentMethodEntryBehavior.getCreditCardDetailsBehavior();
				// With no credit card details behavior, actionTaken stays false and the event is
				// raised without card checks.
				if(!YRCPlatformUI.isVoid(CCDetailsBehavior)){
					isCrediCardValid = CCDetailsBehavior.isCrediCardValid();
					if(!isCrediCardValid){
						String errorMessage = CCDetailsBehavior.getErrorMessage();
						// Falls back to the "InvalidCC" message when the card behavior gives no
						// text.
						if(YRCPlatformUI.isVoid(errorMessage)){
							YRCPlatformUI.showError("Invalid","InvalidCC");
						}
						else
							YRCPlatformUI.showError("Invalid", errorMessage);
						actionTaken = true;
					}

					else if ( pnlPaymentMethodEntryBehavior.validateAddress() ) {

						// Raising is left to the validation call, which receives this object as a
						// listener; actionPerformed re-raises on an updatePaymentMethod action.
						pnlPaymentMethodEntryBehavior.callAddressValidation(this);
						actionTaken = true;

					}
				}

			}
			
			if(!actionTaken) {

				raiseEvent();

			}

		}//payment details valid
		else {
			// The panel reported errors, so nothing is raised and the user is sent back to the
			// form.
			YCDUIUtils.setFocusOnFirstEditableField(parent);
		}
	}
	
	/**
	 * Returns null for every API name.
	 */
	public Document getDocument(String apiName) {
		
		return null;
	}

	public void showAddress(boolean showAddress){
		helper.getPaymentEntryPanel().getBehavior().showAddress(showAddress);
	}

	public void showSaveOption(boolean showOption) {
		helper.getPaymentEntryPanel().getBehavior().showSaveOption(showOption);
	}

	public void setContactPanel(boolean isContactPanel) {
		helper.getPaymentEntryPanel().getBehavior().setContactPanel(isContactPanel);
	}

	public void setCustomerPanel(boolean isCustomerPanel) {
		helper.getPaymentEntryPanel().getBehavior().setCustomerPanel(isCustomerPanel);
	}

	public void setPaymentMethodModifiable(boolean isModifiable) {
		_isPanelEnabled = isModifiable;
		helper.getPaymentEntryPanel().getBehavior().setPaymentMethodModifiable(isModifiable);
		// Example: payment method locked (false) but address editable (true) gives false || true,
		// so confirm stays enabled.
		parent.btnConfirm.setEnabled((_isPanelEnabled || _isAddressEnabled));
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions.YCDPaymentMethodPopupConfirmAction",
				( _isPanelEnabled || _isAddressEnabled) );
	}
	public void setAddressModifiable(boolean isModifiable) {
		_isAddressEnabled = isModifiable; 
		helper.getPaymentEntryPanel().getBehavior().setAddressModifiable(isModifiable);
		parent.btnConfirm.setEnabled(( _isPanelEnabled || _isAddressEnabled));
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions.YCDPaymentMethodPopupConfirmAction",
				( _isPanelEnabled || _isAddressEnabled) );

	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		if ( YRCPlatformUI.isVoid(listeners) ) listeners = new ArrayList();
		listeners.add( listener );

	}

	public void raiseEvent(){
		
		// Builds an Event root element whose Action is "customer"; it will hold an imported copy
		// of the payment method.
		Element temp = YRCXmlUtils.createDocument("Event").getDocumentElement();
		Element ePaymentMethod = helper.getPaymentEntryPanel().getBehavior().getTargetModel();
		if( !YRCPlatformUI.isVoid( (ePaymentMethod) ) ){
			// NewPaymentMethod="Y" is set only when the panel still lets the payment method be
			// changed.
			if(helper.getPaymentEntryPanel().getBehavior().isPaymentMethodModifiable())
				ePaymentMethod.setAttribute("NewPaymentMethod", "Y");
			//incase of org pc case, payment method would not have organizationcode
			String orgCode = YRCXmlUtils.getAttribute(getInputElement(), "OrganizationCode");
			// The input's OrganizationCode is copied only when the input has one and the payment
			// method lacks its own.
			if(!YRCPlatformUI.isVoid(orgCode) && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(ePaymentMethod, "OrganizationCode"))) {
				YRCXmlUtils.setAttribute(ePaymentMethod, "OrganizationCode", orgCode);
			}
			
			ePaymentMethod.setAttribute("PaymentTypeGroup", helper.getPaymentEntryPanel().getBehavior().getPaymentGroup());
			temp.setAttribute("Action", "customer");
			YRCXmlUtils.importElement(temp, ePaymentMethod);

			raiseEvent(temp);
		}
	}
	public void raiseEvent(Object obj) {

		// The iterator is taken before closePage, so listeners added while closing are not
		// visited.
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		// An object that is already an event is passed on unchanged; anything else is wrapped.
		if ( obj instanceof YCDUIChangeEvent ) {
			event = (YCDUIChangeEvent) obj;
		}
		// The popup is closed before any listener is notified.
		closePage();
		
		while ( it.hasNext() ) {
			((IYCDUIChangeListener)it.next()).actionPerformed(event);
		}

	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		if ( !YRCPlatformUI.isVoid(listeners) )listeners.remove(listener);
	}

	/**
	 * Maps the Action attribute of an Element event to re-raising or toggling the confirm button;
	 * other actions and non-Element payloads are ignored.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		if(e.getObject() instanceof Element){
			Element eEvent = (Element)e.getObject();
			if (YRCPlatformUI.equals(eEvent.getAttribute("Action"),"updatePaymentMethod")) { 
				raiseEvent();
			}
			else if(YRCPlatformUI.equals(eEvent.getAttribute("Action"),"disableApply")){
				disableApplyButton();
			}
			else if(YRCPlatformUI.equals(eEvent.getAttribute("Action"),"enableApply")){
				enableApplyButton();
			}
		}
	}

	/**
	 * Changes only the button, not the registered confirm action, unlike the modifiable setters.
	 */
	public void enableApplyButton() {
		parent.btnConfirm.setEnabled(true);
	}

	public void disableApplyButton() {
		parent.btnConfirm.setEnabled(false);
	}

	public YCDPaymentTypeEntryPanel getPaymentEntryPanel() {
		return helper.getPaymentEntryPanel();
	}
}
