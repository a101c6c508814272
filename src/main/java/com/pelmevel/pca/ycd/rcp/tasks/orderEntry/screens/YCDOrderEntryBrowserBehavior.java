/*
 * Handles API results for the order-entry browser screen and turns a returned configuration into
 * an order change. A getComergentResponse result is converted by YCDComergentUtils into a
 * configuration document, from which handleComergentResponse builds a changeOrder request. That
 * request edits changeOrderInput in place: it re-adds the saved line as a new kit line priced from
 * the configured line items and cancels the original line. A successful or failed changeOrder
 * call, or a missing configuration, closes the owner's window.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.utils.YCDComergentUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.math.BigDecimal;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderEntryBrowserBehavior extends YRCBehavior {

	private YCDOrderEntryBrowser owner = null;
	
	/**
	 * The order XML passed from the screen; getChangeOrderInput modifies it and sends its whole
	 * owner document as the changeOrder input.
	 */
	private Element changeOrderInput = null;

	/**
	 * Constructor
	 * @param ownerComposite
	 * @param formId
	 * @param changeOrderInput
	 */
	public YCDOrderEntryBrowserBehavior(final Composite ownerComposite, final String formId, Element changeOrderInput) {
		super(ownerComposite, formId);
		initPage();
		owner = (YCDOrderEntryBrowser)ownerComposite;
		this.changeOrderInput = changeOrderInput;
	}


	public void initPage() {

	}

	/**
	 * This method gets called when a YRCAPI call is completed.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or less means the call failed. Only a failed changeOrder closes the
		// window, so a failed response request leaves the browser open.
		if(ctx.getInvokeAPIStatus()<=0){
			YRCPlatformUI.trace("Couldn't call API "+ ctx.getApiName() + " : Error in handleApiCompletion \n " );
			if(YRCPlatformUI.equals(ctx.getApiName(), "changeOrder"))
				 owner.closeBrowser();
		}else{
			// If the screen is already disposed, a configuration response is dropped rather than
			// processed.
			if(owner.isDisposed()){
				YRCPlatformUI.trace("Browser is Disposed");
				if(YRCPlatformUI.equals(ctx.getApiName(), "changeOrder"))
					 owner.closeBrowser();
			}else if (YRCPlatformUI.equals(ctx.getApiName(),"getComergentResponse")) {
				handleComergentResponse(ctx.getOutputXml().getDocumentElement());
			}else if(YRCPlatformUI.equals(ctx.getApiName(), "changeOrder")){
				owner.closeBrowser();
			}
		}
	}
	private void handleComergentResponse(Element comergentRawXml) {
		Document comergentConfigDoc = YCDComergentUtils.getComergentConfigXML(comergentRawXml);
		if(null==comergentConfigDoc){
			owner.closeBrowser();
			return;
		}

		// The unit of measure is read from the Item of the saved order line and passed on to build
		// the kit lines.
		String sUom = YRCXmlUtils.getXPathElement(changeOrderInput, "Order/OrderLines/OrderLine/Item").getAttribute("UnitOfMeasure");
		Element kitLinesElem = YCDComergentUtils.getKitLinesXml(comergentConfigDoc.getDocumentElement(), sUom);
		Document doc = getChangeOrderInput(comergentConfigDoc.getDocumentElement(), kitLinesElem);

		YRCApiContext ctx = new YRCApiContext();
		ctx.setInputXml(doc);
		ctx.setApiName("changeOrder");
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		callApi(ctx);
	}


	private Document getChangeOrderInput(Element comergentRawXml, Element kitLinesElem) {

		// The line key is read before removeAttribute drops it, because the cancel line below
		// needs it.
		Element savedOrderline = YRCXmlUtils.getXPathElement(changeOrderInput, "Order/OrderLines/OrderLine");
		String olk = savedOrderline.getAttribute("OrderLineKey");
		savedOrderline.setAttribute("KitCode", "LK");
		YRCXmlUtils.setAttributeValue(savedOrderline, "OrderLine/Extn/C3OrderlineList/C3Orderline@Configuration", YRCXmlUtils.getString(comergentRawXml));
		NodeList list = comergentRawXml.getElementsByTagName("LineItem");
		BigDecimal sum = BigDecimal.ZERO;
		// The unit price is the sum of Price times Quantity over LineItem elements whose Price
		// passes the UnitPrice check, e.g. 10.50 x 2 plus 3.00 x 1 gives 24.00; other elements are
		// skipped.
		for (int i=0; i<list.getLength(); i++) {
			Object obj = list.item(i);
			if (obj instanceof Element && ((Element)obj).hasAttribute("Price")) {
				String comergentPrice=((Element)obj).getAttribute("Price");
				String comergentQty=((Element)obj).getAttribute("Quantity");
				if(YRCFormatUtils.isValidDataForType("UnitPrice",comergentPrice)){
					sum = sum.add(new BigDecimal(comergentPrice).multiply(new BigDecimal(comergentQty)));
				}
			}
		}

		// toPlainString keeps the price free of the exponent notation that BigDecimal.toString can
		// produce for some scales.
		String unitPrice = sum.toPlainString();
		YRCXmlUtils.setAttributeValue(savedOrderline, "OrderLine/LinePriceInfo/@UnitPrice", unitPrice);
		YRCXmlUtils.setAttributeValue(savedOrderline, "OrderLine/LinePriceInfo/@IsPriceLocked", "Y");
		// The saved line becomes a new line: its key is removed, it is marked CREATE, its
		// ItemDetails child is removed and the kit lines are added beneath it.
		savedOrderline.removeAttribute("OrderLineKey");
		savedOrderline.setAttribute("Action", "CREATE");
		savedOrderline.removeChild(YRCXmlUtils.getChildElement(savedOrderline, "ItemDetails"));
		YRCXmlUtils.importElement(savedOrderline, kitLinesElem);

		// Create a element to cancel the original line
		Element newOrderline = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		newOrderline.setAttribute("Action", "CANCEL");
		newOrderline.setAttribute("OrderLineKey", olk);

		YRCXmlUtils.importElement(YRCXmlUtils.getChildElement(changeOrderInput, "OrderLines"), newOrderline);

		return changeOrderInput.getOwnerDocument();
	}
}
