/*
 * Shared base for payment panels. It holds a payment method element as the paymentmethod model,
 * also stores it as originalPaymentMethod, and notifies registered listeners of UI changes.
 * modifyAction opens a payment-method popup and registers itself as that popup's listener. When
 * the popup reports a customer action, actionPerformed turns the result into a customer payment
 * method, replaces the model and sends UpdatedPaymentMethod. sendEvent and deleteAction wrap the
 * target model into an Action element for listeners. Subclasses supply API input, completion
 * handling, dynamic bindings and default-flag handling.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class YCDPaymentPanelBehavior extends YCDBehavior implements
		IYCDUIChangeSource, IYCDUIChangeListener {

	/**
	 * Holds IYCDUIChangeListener objects, which raiseEvent notifies in the order they were added.
	 */
	private ArrayList listeners = new ArrayList();
	/**
	 * isEditable returns this flag, so showing the delete option also marks the panel editable.
	 */
	private boolean showDeleteOption = false;
	private boolean isContactPanel = false;

	public YCDPaymentPanelBehavior(Composite parent, String FORM_ID) {
		super(parent, FORM_ID);

	}

	public void init() {
		super.init();
	}

	public abstract Document getDocument(String apiName);

	public abstract void handleApiCompletion(YRCApiContext ctx);

	public abstract String evaluateDynamicBinding(String ctrlName,
			Element modelElement);

	public abstract void setDefaultFlag(boolean state);

	public abstract void showDefaultFlag(boolean visible);

	/**
	 * Changes the paymentmethod model in place: it sets ContactID from the parent contact's
	 * CustomerContactID and merges in the output target model when one exists. The same element is
	 * returned.
	 */
	public Element getTargetModel() {
		Element eOutput = getModel("paymentmethod");

		Element eContact = YCDPaymentUtils.getParentContact(eOutput);
		if (!YRCPlatformUI.isVoid(eContact)) {
			eOutput.setAttribute("ContactID", eContact.getAttribute("CustomerContactID"));
		}

		if (!YRCPlatformUI.isVoid(getTargetModel("output"))) {
			YRCXmlUtils.mergeElement(getTargetModel("output"), eOutput, false);
		}

		return eOutput;

	}

	/**
	 * Wraps a single API call in a context that carries this form's id.
	 */
	void callApi(String name, Document inputXml) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(getFormId());
		context.setInputXml(inputXml);
		callApi(context);
	}

	/**
	 * Each userdata value is cast to String, so a value of any other type throws
	 * ClassCastException.
	 */
	void callApis(String[] names, Document[] inputXmls, HashMap userdata) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId(getFormId());
		context.setInputXmls(inputXmls);
		if (userdata != null) {
			Iterator itr = userdata.keySet().iterator();
			while (itr.hasNext()) {
				String key = (String) itr.next();
				String value = (String) userdata.get(key);
				context.setUserData(key, value);
			}
		}
		callApi(context);
	}

	/**
	 * Prefers the payment method's own OrganizationCode and falls back to the inherited code when
	 * the model or that attribute is void.
	 */
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(getModel("paymentmethod"))
				&& !YRCPlatformUI
						.isVoid(getModel("paymentmethod").getAttribute(
								"OrganizationCode"))) {
			return getModel("paymentmethod").getAttribute("OrganizationCode");
		} else {
			return super.getContextOrganizationCode();
		}
	}

	/**
	 * The list is rebuilt if void. Duplicates are not checked, so a listener added twice is
	 * notified twice.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}

	/**
	 * An object that is already a YCDUIChangeEvent is passed on as is; anything else, such as the
	 * Action element from sendEvent, is wrapped in a new event.
	 */
	public void raiseEvent(Object obj) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			Iterator it = listeners.iterator();
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			if (obj instanceof YCDUIChangeEvent) {
				event = (YCDUIChangeEvent) obj;
			}
			while (it.hasNext()) {
				IYCDUIChangeListener listener = (IYCDUIChangeListener) it
						.next();
				listener.actionPerformed(event);
			}
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			// List.remove drops only the first occurrence, so one of two duplicate registrations
			// remains.
			listeners.remove(listener);
		}
	}

	public void sendEvent(String sAction) {
		Document actionDoc = YRCXmlUtils.createDocument("Action");
		Element actionElem = actionDoc.getDocumentElement();
		actionElem.setAttribute("Action", sAction);
		// The target model is imported under the Action element, so listeners receive an Action
		// element with the action name and the payment method beneath it.
		YRCXmlUtils.importElement(actionElem, getTargetModel());
		raiseEvent(actionElem);
	}

	public void deleteAction() {
		// Operation=Delete is set on the model before sendEvent runs, so the element that
		// listeners receive carries it.
		getModel("paymentmethod").setAttribute("Operation", "Delete");
		sendEvent("DeletePaymentMethod");
	}

	public void setPaymentMethodModel(Element ePersonInfo) {
		setModel("paymentmethod", ePersonInfo);
		setModel("originalPaymentMethod", ePersonInfo, false);
	}

	public void modifyAction() {
		YCDPaymentMethodPopup paymentPanel = new YCDPaymentMethodPopup(
				YRCPlatformUI.getShell(), SWT.NONE, YCDPaymentUtils.getPaymentMethodForCustomerPaymentMethod(getModel("paymentmethod")));
		// The popup edits the model converted to a payment method, with the payment type locked.
		// Because this behavior is registered as a listener, the popup's result comes back through
		// actionPerformed.
		paymentPanel.getBehavior().setContactPanel(isContactPanel);
		paymentPanel.getBehavior().setCustomerPanel(true);
		paymentPanel.getBehavior().showAddress(true);
		paymentPanel.getBehavior().addChangeListener(this);
		paymentPanel.getBehavior().getPaymentEntryPanel().getBehavior()
				.setPaymentTypeEnabled(false);
		YRCDialog dialog = new YRCDialog(paymentPanel, 500, 510,
				YRCPlatformUI.getString("TITLE_EDIT_EXISTING_CUSTOMER_PAYMENT_METHOD"), null);
		dialog.open();
	}

	public void actionPerformed(YCDUIChangeEvent e) {
		// Events whose object is not an Element, and actions other than customer, are ignored. If
		// the conversion yields a void element, the model is left unchanged and no event is sent.
		if(!YRCPlatformUI.isVoid(e.getObject()) && (e.getObject() instanceof Element)){
			Element eRoot = (Element)e.getObject();
			if(YRCPlatformUI.equals(eRoot.getAttribute("Action"), "customer")){
				Element eCustomerPM = YCDPaymentUtils.getCustomerPaymentMethodFoPaymentMethod(YRCXmlUtils.getChildElement(eRoot, "PaymentMethod"),
						getModel("paymentmethod"), getModel("originalPaymentMethod"));
				if(!YRCPlatformUI.isVoid(eCustomerPM)){
					setModel("paymentmethod", eCustomerPM);
					sendEvent("UpdatedPaymentMethod");
				}
			}
		}
	}

	public boolean isEditable() {
		return showDeleteOption;
	}

	public void setIsContact(boolean isContact) {
		isContactPanel = isContact;
	}
	public void showDeleteOption(boolean show) {
		showDeleteOption = show;
	}
}
