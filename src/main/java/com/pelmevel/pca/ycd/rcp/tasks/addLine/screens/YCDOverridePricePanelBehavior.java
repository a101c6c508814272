/*
 * Drives the price override form. During construction it registers the supplied line element as
 * the LinePriceInfo model, derives a CurrencyString model of prefix and postfix symbols, and calls
 * getCommonCodeList for the YCD_PRICEOVERRIDE reason codes. When that call completes, the codes
 * become the ReasonCodeList model and focus moves to the first editable field. Apply validates,
 * marks the price locked, attaches any note to the order line, keeps the Order target model,
 * notifies the observer and closes the shell; Cancel only closes it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOverridePricePanelBehavior extends YRCBehavior {

	private Element linePriceInfoElement;
	private YCDOverridePricePanel ownerComposite;
	private YCDOverridePricePanelObserver observer;
	private Object inputObject;

	public YCDOverridePricePanelBehavior(YCDOverridePricePanel ownerComposite,
			String formId, Element model,
			YCDOverridePricePanelObserver observer, Object inputObject) {
		super(ownerComposite, formId);
		this.ownerComposite = ownerComposite;
		this.observer = observer;
		this.inputObject = inputObject;
		setModel("LinePriceInfo", model);
		setCurrencySymbol(model);
		getReasonCode();
	}

	private void setCurrencySymbol(Element model) {
		Element linePriceInfo = YRCXmlUtils.getChildElement(model, "LinePriceInfo");
		String currency = YRCXmlUtils.getAttribute(linePriceInfo, "Currency");
		// No CurrencyString model is set when the currency attribute is void or does not resolve,
		// which leaves both currency labels without a source.
		if(!YRCPlatformUI.isVoid(currency) && !YRCPlatformUI.isVoid(YRCPlatformUI.getCurrency(currency))){
			String currencySymbol = YRCPlatformUI.getCurrency(currency).getPrefixSymbol();
			String postfixcurrencySymbol =YRCPlatformUI.getCurrency(currency).getPostfixSymbol(); 
			Document currencyDoc = YRCXmlUtils.createDocument("Currency");
			Element currencyElem = currencyDoc.getDocumentElement();
			currencyElem.setAttribute("CurrencySymbol", currencySymbol);
			currencyElem.setAttribute("PostfixCurrencySymbol", postfixcurrencySymbol);
			setModel("CurrencyString", currencyElem);
		}
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A failed call is only traced, and only when tracing is on; it never reaches the API
		// name check.
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace(ctx.getException());
			}
		} else if (ctx.getApiName().equals("getCommonCodeList")) {
			setReasonCodes(ctx);
			YCDUIUtils.setFocusOnFirstEditableField(ownerComposite
					.getRootPanel());
		}
	}

	private void setReasonCodes(YRCApiContext ctx) {
		setModel("ReasonCodeList", ctx.getOutputXml()
				.getDocumentElement());
	}

	private void getReasonCode() {
		YRCEditorInput input = (YRCEditorInput) inputObject;
		Element inputElement = input.getXml();
		String enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		String orderDocumentType = "";
		// Exchange-for-return and return entry tasks look up reasons under the application's
		// exchange order document type; other tasks use the input order's DocumentType.
		if(YRCPlatformUI.equals(input.getTaskName(),"YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")||
				YRCPlatformUI.equals(input.getTaskName(),"YCD_TASK_RETURN_ENTRY")) {
			orderDocumentType = YCDApplicationContext.getInstance().getExchangeOrderDocumentType();
		} else {
			orderDocumentType = inputElement.getAttribute("DocumentType");
		}
		Document inDoc = YCDInputXMLUtils.getCommonCodeListInput("YCD_PRICEOVERRIDE", enterpriseCode, orderDocumentType);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getCommonCodeList");
		context.setFormId(YCDOverridePricePanel.FORM_ID);
		context.setInputXml(inDoc);
		callApi(context);
	}

	public void handleCloseButtonSelected() {
		if (hasError()) {
			showError();
		} else {
			Element targetModel = getTargetModel("Order");
			Element linePriceInfo = YRCXmlUtils.getXPathElement(targetModel,
					"Order/OrderLine/LinePriceInfo");
			// Checked again after getTargetModel, so any error present once the model is built
			// also stops the apply and leaves the shell open.
			if (hasError()) {
				showError();
			} else {
				// IsPriceLocked is set on the same element that the override text binding fills
				// with DisplayUnitPrice.
				linePriceInfo.setAttribute("IsPriceLocked", "Y");
				YCDNoteComposite noteComposite = ownerComposite.getPnlOrderNotes();
				Element notesElement = noteComposite.getNoteElement();
				// A note, if present, is copied under the Order's OrderLine child so it goes with
				// the price change.
				if(!YRCPlatformUI.isVoid(notesElement)){
					Element orderLineDetails = YRCXmlUtils.getChildElement(targetModel, "OrderLine");
					YRCXmlUtils.importElement(orderLineDetails, notesElement);
				}
				// Stored before notifying, so the observer can read it through
				// getLinePriceInfoElement; the shell is closed only after that.
				linePriceInfoElement = targetModel;
				observer.handleOverridePriceComplete();
				ownerComposite.getParent().getShell().close();
			}
		}
	}	
	
	public Element getLinePriceInfoElement(){
		return linePriceInfoElement;
	}

	public void handleCancelButtonSelected() {
		// Closes without touching any model, so getLinePriceInfoElement stays null.
		ownerComposite.getParent().getShell().close();
	}

	public void handleReasonCodeSelected() {
		// Passes the combo's displayed text, the short description rather than the code value, as
		// the argument of the formatted note.
		String selectedValue = ownerComposite.getComboReasonCode().getText();
		YCDNoteComposite pnlOrderNotes = ownerComposite.getPnlOrderNotes();
		pnlOrderNotes.setNoteText(YRCPlatformUI.getFormattedString("Price_Override_Notes", new String[] {selectedValue}));
		// Clears the mandatory combo's error so a later hasError check no longer counts it.
		removeFieldInError("comboReasonCode");
	}
	
	
}
