/*
 * Drives the fraud-check alert panel. It decides how to present the alert's DetailDescription,
 * optionally fetches the order, and pushes an "Order" model into the view. When the input carries
 * an OrderHeaderKey, it calls getSalesOrderDetails, and handleApiCompletion passes the result to
 * updateView. Otherwise it shows the raw description at once. The display mode chosen in the
 * constructor decides whether updateView builds a localized fraud message from the parsed XML or
 * reuses the raw text.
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

@SuppressWarnings("serial")
public class YCDAlertDetails_FRAUD_CHECKBehavior extends YRCBehavior implements IYCDAlertConstants {
	private Element inputElement = null;
	private String displayMode = "XML";
	/**
	 * Set only in XML mode; it stays null in STRING mode, where updateView never reads it.
	 */
	private Element detailDescElement = null;
	
    YCDAlertDetails_FRAUD_CHECK view = null;
    
	/**
	 * Constructor for the behavior class.
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param inputElem
	 */
	public YCDAlertDetails_FRAUD_CHECKBehavior(Composite ownerComposite, String formId, Element inputElem) {
		super(ownerComposite, formId);
		this.inputElement = inputElem;
		
		view = (YCDAlertDetails_FRAUD_CHECK) ownerComposite;
		// The mode is fixed here, before any API call, so updateView can rely on it when the
		// result arrives.
		setDisplayMode(inputElem.getAttribute("DetailDescription"));
		if (!YRCPlatformUI.isVoid(inputElem.getAttribute("OrderHeaderKey"))) {
			loadData(inputElem);
		} else {
			// Without an order key, the raw description becomes DisplayValue with no API call and
			// no tag stripping.
			Document docOutputDoc = YRCXmlUtils.createDocument("Order");
	    	Element getSalesOrderDetailsElem = docOutputDoc.getDocumentElement();
	    	getSalesOrderDetailsElem.setAttribute("DisplayValue", inputElem.getAttribute("DetailDescription"));
			setModel(getSalesOrderDetailsElem);
	    	view.repaintScreen();
		}
	}
	
	private void loadData(Element inputElem) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String[]{"getSalesOrderDetails"});
		context.setInputXmls(new Document[]{getSalesOrderDetailsInput(inputElem)});
		context.setFormId(YCDAlertDetails_FRAUD_CHECK.FORM_ID);
		callApi(context);
	}
	
	/*
	 * If the detailDescription is present and it represents a XML and if contains <Order>,
	 * then we will use that XML. Else, we will just show the detailDescription as is. 
	 */
	private void setDisplayMode(String alertDetailDescription) {
		// A null document, or one whose root is not Order, falls back to STRING mode.
		Document detailDocument = YCDAlertUtils.getValidElement(alertDetailDescription);
		if(null != detailDocument && "Order".equals(detailDocument.getDocumentElement().getNodeName())) {
			this.displayMode = "XML";
			setDetailDescElement(detailDocument.getDocumentElement());
		} else {
			this.displayMode = "STRING";
		}
	}
	
	private boolean isXMLDisplayMode() {
		if("XML".equals(displayMode)) {
			return true;
		}
		return false;
	}

	private Element getDetailDescElement() {
		return detailDescElement;
	}

	private void setDetailDescElement(Element inElem) {
		detailDescElement = inElem;
	}
	
	private Document getSalesOrderDetailsInput(Element inputElem) {
		Element inElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", inputElem.getAttribute("OrderHeaderKey"));
		inElem.setAttribute("OrderNo", inputElem.getAttribute("OrderNo"));
		inElem.setAttribute("EnterpriseCode", inputElem.getAttribute("EnterpriseKey"));
		return inElem.getOwnerDocument();
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only a positive status for getSalesOrderDetails reaches updateView; any other status is
		// ignored.
		if (ctx.getInvokeAPIStatus() > 0 && "getSalesOrderDetails".equals(ctx.getApiName())) {
	    	updateView(ctx.getOutputXml().getDocumentElement());
	    }		
	}
	
    private void updateView(Element getSalesOrderDetailsElem) {
    	String orderNo = getSalesOrderDetailsElem.getAttribute("OrderNo");
    	String displayMessage = "";
		if(isXMLDisplayMode()) {
			//formatting the display
			String reasonText = YRCXmlUtils.getAttributeValue(getDetailDescElement(), "/Order/FraudCheckResponseMessages/FraudCheckResponseMessage/@Text");
			if(!YRCPlatformUI.isVoid(reasonText)) {
				// The formatted message includes both the order number and the reason text. With
				// no reason text, the variant below uses only the order number.
				displayMessage = YRCPlatformUI.getFormattedString("ORDER_FRAUD_CHECK_MESSAGE", new String[]{orderNo, reasonText}); 
			} else {
				displayMessage = YRCPlatformUI.getFormattedString("ORDER_FRAUD_CHECK_MESSAGE_NO_REASON_TEXT", new String[]{orderNo}); 				
			}
			// Sets the parsed detail XML as the unnamed model. The named "Order" model is set
			// further down.
			setModel(getDetailDescElement());
		} else {
			displayMessage = inputElement.getAttribute("DetailDescription");
		}
		//making sure any HTML tags in the string are removed
		if(!YRCPlatformUI.isVoid(displayMessage)) {
			// The non-greedy pattern removes each tag separately, so "<b>Held</b> for review"
			// becomes "Held for review".
			displayMessage=displayMessage.replaceAll("\\<.*?\\>", "");
		}
		getSalesOrderDetailsElem.setAttribute("DisplayValue", displayMessage);
		// The name "Order" is what the view's "Order:..." source bindings resolve against.
		setModel("Order", getSalesOrderDetailsElem);
		view.repaintScreen();
		view.getRootPanel().layout(true, true);
    }

	
}
