/*
 * Drives the price-match alert screen: it takes the alert element, fetches the related order when
 * one is referenced, and feeds an `Order` model to the view's bindings. If `OrderHeaderKey` is
 * set, the constructor calls the `getSalesOrderDetails` API, and `handleApiCompletion` passes the
 * result to `updateView`. Otherwise the alert's `DetailDescription` is shown directly.
 * `updateView` builds the `DisplayValue` text and sets the model, and each path ends with
 * `view.repaintScreen`.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAlertDetails_PRICE_MATCHBehavior extends YRCBehavior implements
		IYCDAlertConstants {
	/**
	 * The starting value has no effect, because `updateView` always calls `setDisplayMode` before
	 * reading this field.
	 */
	private String displayMode = "XML"; 
	private Element detailDescElement = null;
	YCDAlertDetails_PRICE_MATCH view = null;
	private String sPriceMatchDisplayMessage;

	public YCDAlertDetails_PRICE_MATCHBehavior(Composite ownerComposite,
			String formId,Element inputElem) {
		super(ownerComposite, formId);
		view = (YCDAlertDetails_PRICE_MATCH) ownerComposite;
		sPriceMatchDisplayMessage=inputElem.getAttribute("DetailDescription");
		// Without an order key there is nothing to fetch, so the model becomes a bare `Order`
		// element whose `DisplayValue` is the raw `DetailDescription`, with no message prefix and
		// no tag removal.
		if(!YRCPlatformUI.isVoid(inputElem.getAttribute("OrderHeaderKey"))){
		loadData(inputElem);
		}
		else
		{
			Element getSalesOrderDetailsElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
			getSalesOrderDetailsElem.setAttribute("DisplayValue", inputElem.getAttribute("DetailDescription"));
			this.setModel(getSalesOrderDetailsElem);
			view.repaintScreen();
		}
	}

	/*support methods*/
	private void loadData(Element inputElem) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String[] { "getSalesOrderDetails" });
		context.setInputXmls(new Document[] { getSalesOrderDetailsInput(inputElem) });
		context.setFormId(YCDAlertDetails_PRICE_MATCH.FORM_ID);
		this.callApi(context);
	}
	
	//Input will be in the Form DetailDescription="<Order DocumentType.../><Person.../>" or DetailDescription=String
	private void setDisplayMode(String alertDetailDescription){
		// Switches to "XML" mode only when the text parses into a document whose root is `Order`.
		// Plain text, or XML with another root such as `Person`, gives "STRING" mode.
		Document detailDocument = YCDAlertUtils.getValidElement(alertDetailDescription);
		if(null != detailDocument && "Order".equals(detailDocument.getDocumentElement().getNodeName())){
				displayMode = "XML";
				setDetailDescElement(detailDocument.getDocumentElement());
		} else {
			displayMode = "STRING";
		}
	}
	
	private boolean isXMLDisplayMode(){
		if("XML".equals(displayMode)){
			return true;
		}
		return false;
	}
	
	private Element getDetailDescElement() {
		return detailDescElement;
	}
	private void setDetailDescElement(Element inElem) {
		this.detailDescElement = inElem;
	}
	/**
	 * Builds the API input `<Order OrderHeaderKey OrderNo EnterpriseCode>`, copying
	 * `EnterpriseCode` from the alert's `EnterpriseKey` attribute.
	 */
	private Document getSalesOrderDetailsInput(Element inputElem) {
		Element inElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", inputElem.getAttribute("OrderHeaderKey"));
		inElem.setAttribute("OrderNo", inputElem.getAttribute("OrderNo"));
		inElem.setAttribute("EnterpriseCode",inputElem.getAttribute("EnterpriseKey"));
		return inElem.getOwnerDocument();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Reacts only to a positive status from `getSalesOrderDetails`; any other completion
		// leaves the model unchanged.
		if ( ctx.getInvokeAPIStatus()>0 && "getSalesOrderDetails".equals(ctx.getApiName()) ) {
			updateView(ctx.getOutputXml().getDocumentElement());
		}
	}

	private void updateView(Element getSalesOrderDetailsElem) {
		String orderNo = getSalesOrderDetailsElem.getAttribute("OrderNo");
		String displayMessage = "";
		String displayMessagePriceMatch = "";
		
		// In "XML" mode, `displayMessage` stays empty, so `DisplayValue` is set to "". In "STRING"
		// mode, the text is the formatted `PRICE_MATCH_MESSAGE` for the order number followed by
		// the raw description.
		setDisplayMode(sPriceMatchDisplayMessage);
		if(!isXMLDisplayMode()){
			displayMessagePriceMatch = YRCPlatformUI.getFormattedString("PRICE_MATCH_MESSAGE", new String[]{orderNo});
			displayMessage = displayMessagePriceMatch + sPriceMatchDisplayMessage;
		} 
		// Remove HTML tags before displaying the detail description
		if(!YRCPlatformUI.isVoid(displayMessage)){
			// The non-greedy pattern removes each tag separately, so "Beat <b>$5</b> price"
			// becomes "Beat $5 price" and the text between the tags is kept.
			displayMessage = displayMessage.replaceAll("\\<.*?\\>", "");
		}
		getSalesOrderDetailsElem.setAttribute("DisplayValue", displayMessage);
		Element personInfoBillToElem = YRCXmlUtils.getXPathElement(getSalesOrderDetailsElem, "Order/PersonInfoBillTo");
		this.setModel("Order", getSalesOrderDetailsElem);
		view.repaintScreen();
		view.getRootPanel().layout(true, true);
	}
	
}
