/*
 * Supports a panel that shows one payment method with its transactions. It formats the status and
 * date columns of the transaction table, sends button and link clicks to the behavior, and relays
 * adjust-charge requests as change events. It is both an event source, whose raiseEvent calls the
 * registered listeners in the order they were added, and a listener, whose actionPerformed
 * refreshes the panel from a payment element. The FromAddPaymentMethod flag is set to N on
 * payments this panel sends out and to Y on payments it receives.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDChangePaymentMethodPanelHelper implements IYCDUIChangeSource, IYCDUIChangeListener {

	private Object input;
	private YCDChangePaymentMethodPanel parent;
	private String formid;
	private YCDChangePaymentMethodPanelBehavior behavior;
	private YRCPaginationData paginationData = null;
	/**
	 * Created by the first addChangeListener call; it keeps listeners in the order they were
	 * added, and duplicates are kept too.
	 */
	private ArrayList listeners;
	private boolean hasFocus;
	
	public YCDChangePaymentMethodPanelHelper(YCDChangePaymentMethodPanel parent,String FORM_ID, Object input) {
		this.parent=parent;
		formid=FORM_ID;
		this.input=input;
	}

	void setBehavior(YCDChangePaymentMethodPanelBehavior behavior){
		this.behavior = behavior;
	}
	
	void screenInitialized() {	

	}

	void bindingRegistered() {

	}
	
	public boolean setFocus() {
		return true;
	}
	/**
	 * Only the first call creates the pagination data; later calls return that same object and
	 * ignore their strategy and table arguments.
	 */
	public YRCPaginationData getPaginationData(int strategy, Table PaginationTable) {
		if (null == paginationData)
			paginationData = new YRCPaginationData(strategy, PaginationTable);
		return paginationData;
	}
	
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {

	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "txtAuthorized")
		||YRCPlatformUI.equals(ctrlName, "txtCharged")
		||YRCPlatformUI.equals(ctrlName, "txtRefund")
		||YRCPlatformUI.equals(ctrlName, "txtMaxChargeLimit")){
			
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "lblAuthorized")
				|| YRCPlatformUI.equals(ctrlName, "lblCharged")
				|| YRCPlatformUI.equals(ctrlName, "lblRefunded")
				|| YRCPlatformUI.equals(ctrlName, "lblMaxChargeLimit")
				|| YRCPlatformUI.equals(ctrlName, "lblPaymentTitle")){

		}

	}
	
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if("btnAction".equals(ctrlName)){
			// The flag is stored as widget data on btnAction itself, not in bindingdata.
			parent.btnAction.setData("AlwaysEnable", "Y");
		}
	}
	
	/**
	 * For the status column, an ERROR row takes the InternalReturnMessage of its
	 * CreditCardTransactions/CreditCardTransaction child and wraps it in the
	 * Charge_Transaction_Error message; any other status shows the localized status. An ERROR row
	 * without that child leaves the text empty, so the localized Error string is shown instead.
	 * The date column shows TransactionDate in client format, and every other column gets an empty
	 * string.
	 */
	String getColumnText(Element element, String column) {
		if(YRCPlatformUI.equals(column, "tblClmnStatus")){
			String toReturn = "";
			if(YRCPlatformUI.equals(element.getAttribute("Status"), "ERROR")) {
				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(element, "CreditCardTransactions"))&&!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(element, "CreditCardTransactions"), "CreditCardTransaction"))){
					Element eCreditCardTransaction = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(element, "CreditCardTransactions"), "CreditCardTransaction");
					toReturn = YRCPlatformUI.getFormattedString("Charge_Transaction_Error", new String[]{YRCPlatformUI.getString(eCreditCardTransaction.getAttribute("InternalReturnMessage"))});
				}
				
			} else {
				toReturn = YRCPlatformUI.getString(element.getAttribute("Status"));
			}
			if(YRCPlatformUI.isVoid(toReturn)){
				return YRCPlatformUI.getString("Error");
			}
			return toReturn;
		}
		if(YRCPlatformUI.equals(column, "tblClmnDate")){
			return YCDDateTimeUtils.getClientFormattedDateTime(YRCXmlUtils.getDateTimeAttribute(element, "TransactionDate", false));	
		}
		return "";
		
	}

	void paintControl(TypedEvent e, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "pnlPaymentTitle")) {
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
		}
		
	}
	
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}

	public void widgetSelected(SelectionEvent e, String controlName) {
		if(controlName.equals("bttnEdit")) {
			behavior.editPaymentMethod();
		} else if (controlName.equals("btnAction")){
			behavior.handleActionButton();
		} else if (controlName.equals("lnkPaymentTransactions")){
			behavior.showPaymentTransactions();
		} else if (controlName.equals("btnAdjustCharges")) {
			// Builds an Event element with Action set to AdjustCharges and imports the input
			// element beneath it; input must be an Element, and the lookup below expects that
			// element to be named PaymentMethod.
			Document docInput = YRCXmlUtils.createDocument("Event");
			Element eventXML = docInput.getDocumentElement();
			eventXML.setAttribute("Action", "AdjustCharges");
			YRCXmlUtils.importElement(eventXML,(Element)input);
			Element paymentMethod = YRCXmlUtils.getChildElement(eventXML, "PaymentMethod");
			paymentMethod.setAttribute("FromAddPaymentMethod", "N");
			YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
			// Listeners receive the event synchronously, before this method returns.
			raiseEvent(event);
		}

	}

	public void actionPerformed(YCDUIChangeEvent e) {
		Object source = e.getSource();
		if(source instanceof Element){
			// The payment is the first child element of the event source, not the source itself.
			Element payment = YRCXmlUtils.getFirstChildElement((Element)source);
			payment.setAttribute("FromAddPaymentMethod", "Y");
			behavior.refreshPaymentPanel(payment);
		}
	}


	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName){
		if (YRCPlatformUI.equals(ctrlName, "lnkPaymentTransactions"))
		{

		}
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}

	public void raiseEvent(Object obj) {
		Iterator it = listeners.iterator();
		// A wrapper is always built, but an object that is already a YCDUIChangeEvent is passed on
		// as it is rather than being wrapped again.
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		if (obj instanceof YCDUIChangeEvent) {
			event = (YCDUIChangeEvent)obj;
		}
		while (it.hasNext()) {
			IYCDUIChangeListener listener = (IYCDUIChangeListener)it.next();
			listener.actionPerformed(event);
		}

	}

	public void removeChangeListener(IYCDUIChangeListener listener) {

	}



}
