/*
 * Drives the payment method popup around an embedded payment type entry panel that the helper
 * supplies. The constructor passes the popup's input element to that panel and enables both the
 * confirm button and the confirm action. The two modifiable setters keep both enabled while either
 * the payment fields or the address may be edited. On confirm, the code stops on panel errors,
 * shows a card error, hands off to address validation, or builds an Event element and passes it to
 * registered listeners. Raising an event closes the dialog first, and the panel can also trigger
 * it through actionPerformed.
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

/**
 * This class is used to perform the UI event handling for the YCDPaymentMethodPopup screen.
 */
public class YCDPaymentMethodPopupBehavior extends YCDPaymentMethodPopupBaseBehavior implements IYCDUIChangeSource, IYCDUIChangeListener {

	/**
	 * Holds either a DOM Element or a YRCEditorInput; getInputElement unwraps either form.
	 */
	private Object input ;
	private YCDPaymentMethodPopupHelper helper;
	private String formId;
	/**
	 * Stays null until the first addChangeListener call creates it.
	 */
	private ArrayList listeners = null;
	/**
	 * Confirm stays enabled while this flag or _isPanelEnabled is true; both start true, so
	 * confirm starts enabled.
	 */
	private boolean _isAddressEnabled = true; 
	private boolean _isPanelEnabled = true; 
	
	public  YCDPaymentMethodPopupBehavior(YCDPaymentMethodPopup							 ycddefaultAddressPopup,
		                                  String formId,
		                                  Object input,
		                                  YCDPaymentMethodPopupHelper helper) {

		super(ycddefaultAddressPopup,formId, input);
		this.input =input ;
		this.helper = helper;
		this.formId = formId;

		ycddefaultAddressPopup.btnConfirm.setEnabled(true);
        YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions.YCDPaymentMethodPopupConfirmAction",true);
		// The helper creates the panel only when the pnlPaymentMethodEntry control is embedded, so
		// that must have happened before this call.
		helper.getPaymentEntryPanel().getBehavior().setInputModel(getInputElement());
		ycddefaultAddressPopup.setFocus();
	}

	/**
	* Handles the API Completion
	*/
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 counts as a failed call, and the trace carries the exception.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in "+formId+ " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
		}
		else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId+  " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
		}
		else if(ctx.getApiName().equals("")){
			Document outXML = ctx.getOutputXml();
		}
	}

	/**
	* Returns the input as element
	* @return Element containing the input.
	*/
	public Element getInputElement() {
		// Returns null for void input or for any type other than Element or YRCEditorInput.
		if (!YRCPlatformUI.isVoid(input) )	{	
			if(input instanceof Element) {
				return (Element) input;
			}
			else if(input instanceof YRCEditorInput) {
				return ((YRCEditorInput) input).getXml();
			}
		}
		return null;
	}

	/**
	* Closes the dialog
	*/
	public void closePage() {
		// Closes the whole shell that holds the popup's composite, not just the composite.
		parent.getParent().getShell().close();
	}

	/**
	* Confirms the user selection and fires events
	*/
	public void confirmPaymentMethod() {
		YCDPaymentTypeEntryPanelBehavior pnlPaymentMethodEntryBehavior =helper.getPaymentEntryPanel().getBehavior();
		boolean actionTaken = false;
		// When the panel reports errors, nothing is raised and focus moves to the first editable
		// field.
		if(!pnlPaymentMethodEntryBehavior.hasErrors()){
			String paymentGroup = pnlPaymentMethodEntryBehavior.getPaymentGroup();
			boolean isCrediCardValid=false;
			
			// Only the CREDIT_CARD group gets the extra card check; any other group goes straight
			// to raiseEvent.
			if(!YRCPlatformUI.isVoid(paymentGroup) && paymentGroup.equals("CREDIT_CARD")){
				YCDCreditCardDetailsBehavior CCDetailsBehavior = pnlPaymentMethodEntryBehavior.getCreditCardDetailsBehavior();
				// If there is no card details behavior, actionTaken stays false and the event is
				// raised without a card check.
				if(!YRCPlatformUI.isVoid(CCDetailsBehavior)){
					isCrediCardValid = CCDetailsBehavior.isCrediCardValid();
					
					if(!isCrediCardValid){
						String errorMessage = CCDetailsBehavior.getErrorMessage();	
						
						// Falls back to the InvalidCC key when the card behavior gives no message.
						if(YRCPlatformUI.isVoid(errorMessage)){
							YRCPlatformUI.showError("Invalid","InvalidCC");	
						}
						else{
							YRCPlatformUI.showError("Invalid",errorMessage);
						}
						actionTaken = true;		
				   	}
                   	else if( pnlPaymentMethodEntryBehavior.validateAddress()){
                		pnlPaymentMethodEntryBehavior.callAddressValidation(this);
                		actionTaken = true;		
					}
				}
			}
		
			if(!actionTaken){
				raiseEvent();
			}
		}
		else{
			YCDUIUtils.setFocusOnFirstEditableField(parent);
		}
	}

	public Document getDocument(String apiName){
		
		return null;
	}

	/**
	* Sets the Address panel's visibility
	* @param showAddress true to show address panel, false otherwise.
	*/
	public void showAddress(boolean showAddress){
		helper.getPaymentEntryPanel().getBehavior().showAddress(showAddress);
	}

	/**
	* Sets the Save option's visibility
	* @param showOption true to show save option, false otherwise.
	*/
	public void showSaveOption(boolean showOption){
		helper.getPaymentEntryPanel().getBehavior().showSaveOption(showOption);
	}
	
	public void setContactPanel(boolean isContactPanel) {
		helper.getPaymentEntryPanel().getBehavior().setContactPanel(isContactPanel);
	}
	public void setCustomerPanel(boolean isCustomerPanel) {
		helper.getPaymentEntryPanel().getBehavior().setCustomerPanel(isCustomerPanel);
	}
	
	public void setPaymentMethodModifiable(boolean isModifiable){
		_isPanelEnabled = isModifiable; 
		helper.getPaymentEntryPanel().getBehavior().setPaymentMethodModifiable(isModifiable);
		// For example, with payment locked but address editable, the button and action stay
		// enabled; they are disabled only when both flags are false.
		parent.btnConfirm.setEnabled(_isPanelEnabled || _isAddressEnabled);
	    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions.YCDPaymentMethodPopupConfirmAction",_isPanelEnabled || _isAddressEnabled);
	}
	
	public void setAddressModifiable(boolean isModifiable){
		_isAddressEnabled = isModifiable;
		helper.getPaymentEntryPanel().getBehavior().setAddressModifiable(isModifiable);
		parent.btnConfirm.setEnabled(_isPanelEnabled || _isAddressEnabled);
	    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions.YCDPaymentMethodPopupConfirmAction",_isPanelEnabled || _isAddressEnabled);
	}

	/**
	* Registers a UIChangeListener.
	* @param listener - {@link IYCDUIChangeListener}.
	*/
	public void addChangeListener(IYCDUIChangeListener listener) {
		// Created lazily, so removeChangeListener must tolerate a null list.
		if (YRCPlatformUI.isVoid(listeners)) listeners = new ArrayList();
		listeners.add(listener);
	}

	/**
	* Raises the custom action performed event.
	*/
	public void raiseEvent(){
		// Builds a fresh Event root to carry the action and a copy of the payment method.
		Element temp = YRCXmlUtils.createDocument("Event").getDocumentElement();
		Element ePaymentMethod = helper.getPaymentEntryPanel().getBehavior().getTargetModel();
		if (!YRCPlatformUI.isVoid(ePaymentMethod)){
			// Marks the payment method as new whenever the panel allows it to be edited.
			if(helper.getPaymentEntryPanel().getBehavior().isPaymentMethodModifiable()){
				ePaymentMethod.setAttribute("NewPaymentMethod","Y");
			}
			ePaymentMethod.setAttribute("PaymentTypeGroup",helper.getPaymentEntryPanel().getBehavior().getPaymentGroup());
			// OrganizationCode is copied only when the input is a raw Element; YRCEditorInput
			// input adds no code.
			if(!YRCPlatformUI.isVoid(input) && input instanceof Element){
				String organizationCode = ((Element)input).getAttribute("OrganizationCode");
				ePaymentMethod.setAttribute("OrganizationCode",organizationCode);

			}
            temp.setAttribute("Action","customer");
            // Places the decorated payment method element under Event, next to the Action
            // attribute "customer".
            YRCXmlUtils.importElement(temp,ePaymentMethod);
           // If the panel has no target model, nothing is raised and the popup stays open.
           raiseEvent(temp);
    	}
	}

	/**
	* Raises the custom action performed event.
	*/
	public void raiseEvent(Object obj){
		Iterator it = listeners.iterator();
		   YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		   // An existing YCDUIChangeEvent passes through as is, while other objects get wrapped.
		   if (obj instanceof YCDUIChangeEvent) {
			event =(YCDUIChangeEvent) obj;
		   }
		   // The dialog closes before any listener runs, so listeners see the popup already gone.
		   closePage();
		   while (it.hasNext())
			((IYCDUIChangeListener) it.next()).actionPerformed(event);
	}
	/**
	* Unregisters the UIChnageListener
	* @param listener - {@link IYCDUIChangeListener}.
	*/
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			listeners.remove(listener);
		}
	}

	/**
	* Callback method for handling the custom events raised by other panels contained in this page.
	* @param e - {@link YCDUIChangeEvent} containing the custom event.
	*/
	public void actionPerformed (YCDUIChangeEvent e) {
		// Payloads that are not Elements, and Action values other than these three, are ignored.
		if (e.getObject() instanceof Element) {
			Element eEvent = (Element)e.getObject();
			if(YRCPlatformUI.equals(eEvent.getAttribute("Action"), "updatePaymentMethod")) {
				raiseEvent();
			}
			else if (YRCPlatformUI.equals(eEvent.getAttribute("Action"), "disableApply")) {
                 disableApplyButton();
            }
			else if (YRCPlatformUI.equals(eEvent.getAttribute("Action"), "enableApply")) {
                 enableApplyButton();
            } 
		}
	}

	/**
	* Enables Apply button
	*/
	public void enableApplyButton() {
		// Changes only the button, leaving the registered confirm action and the modifiable flags
		// untouched.
		parent.btnConfirm.setEnabled(true);
	}

	/**
	* Disables Apply button
	*/
	public void disableApplyButton() {
		parent.btnConfirm.setEnabled(false);
	}

	public YCDPaymentTypeEntryPanel getPaymentEntryPanel(){
		return helper.getPaymentEntryPanel();
	}
}
