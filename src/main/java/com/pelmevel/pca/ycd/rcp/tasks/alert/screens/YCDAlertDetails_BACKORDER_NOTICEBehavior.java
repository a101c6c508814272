/*
 * Loads and sets the data model for the back-order alert screen. If the alert input carries an
 * OrderHeaderKey, it calls getSalesOrderDetails, and handleApiCompletion passes the result to
 * updateView. Otherwise it builds an Order element whose DisplayValue is the alert's
 * DetailDescription and shows that. setDisplayMode then checks DetailDescription: an Order XML
 * root selects XML mode and keeps that element, and any other value selects STRING mode and keeps
 * the raw text. updateView relies on the mode and data that setDisplayMode stores.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAlertDetails_BACKORDER_NOTICEBehavior extends YRCBehavior implements IYCDAlertConstants {
		
		
	public YCDAddressCaptureWizard.AddressObserver addressObserver = null;
	YCDAlertDetails_BACKORDER_NOTICE view = null;
	/**
	 * Starts as "XML" but is always reassigned by setDisplayMode during construction.
	 */
	private String displayMode = "XML";
	private Element detailDescElement = null;
	private String displaydescription;
	
	public YCDAlertDetails_BACKORDER_NOTICEBehavior(Composite ownerComposite, String formId,Element inputElem) {
		super(ownerComposite, formId);
				
		// The owner must be the screen class itself, or this cast throws ClassCastException.
		view = (YCDAlertDetails_BACKORDER_NOTICE) ownerComposite;
	
		if( !YRCPlatformUI.isVoid(inputElem.getAttribute("OrderHeaderKey") )){
			loadData( inputElem );
		} else {
			// With no order key there is nothing to fetch, so a one-attribute Order element
			// carrying the alert text becomes the model right away.
			Element getSalesOrderDetailsElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
			getSalesOrderDetailsElem.setAttribute("DisplayValue", inputElem.getAttribute("DetailDescription"));
			setModel(getSalesOrderDetailsElem);
			view.repaintScreen();
		}
		
		setDisplayMode(inputElem.getAttribute("DetailDescription"));
		
		
	}
	
	private void setDisplayMode(String alertDetailDescription) {
		// XML mode applies only when the utility yields a document with root "Order"; null, plain
		// text or any other root falls back to STRING mode.
		Document detailDocument = YCDAlertUtils.getValidElement(alertDetailDescription); 
		if (null != detailDocument && "Order".equals(detailDocument.getDocumentElement().getNodeName())) {	
			displayMode = "XML";
			setDetailDescElement(detailDocument.getDocumentElement());
		} else {
			displayMode = "STRING";
			displaydescription = alertDetailDescription;
		} 		
	}
	
	private boolean isXMLDisplayMode() {
		if ("XML".equals(displayMode)) {
			return true;
		} else {
			return false;
		}
	}
	
	private Element getDetailDescElement() {
		return detailDescElement;
	}

	private void setDetailDescElement(Element inElem) {
		this.detailDescElement = inElem;
	}
	
	/********************************** API calls *******************************************/
    private void loadData( Element inputElem) {   	 		     	 
    	 YRCApiContext context = new YRCApiContext();
    	 context.setApiNames(new String[] { "getSalesOrderDetails" });
    	 context.setInputXmls(new Document[] { getSalesOrderDetailsInput( inputElem ) });
    	 context.setFormId(YCDAlertDetails_BACKORDER_NOTICE.FORM_ID);
    	 callApi(context);
     }
	 
	private Document getSalesOrderDetailsInput(Element inputElem) {    
		Element inElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", inputElem.getAttribute("OrderHeaderKey"));
		inElem.setAttribute("OrderNo", inputElem.getAttribute("OrderNo")); 
		// The input's EnterpriseKey attribute is sent as the EnterpriseCode of the request.
		inElem.setAttribute("EnterpriseCode", inputElem.getAttribute("EnterpriseKey"));
		return inElem.getOwnerDocument();
	}
	
	public void handleApiCompletion(YRCApiContext ctx){	 
		// Only a positive status is handled; on any other status the view keeps whatever model it
		// already has.
		if (ctx.getInvokeAPIStatus() > 0) {
			if("getSalesOrderDetails".equals(ctx.getApiName())){
				updateView(ctx.getOutputXml().getDocumentElement());
			}
		}
	}
	
	private void updateView(Element getSalesOrderDetailsElem){				
		
		String orderNo = getSalesOrderDetailsElem.getAttribute("OrderNo");
		String displayMessage = "";				
			
 		// XML mode shows the BACKORDER_MESSAGE text formatted with the order number, and copies
 		// the phone and name onto the parsed alert element, which becomes the model.
 		if (isXMLDisplayMode()) {
 			
		    displayMessage = YRCPlatformUI.getFormattedString("BACKORDER_MESSAGE", new String[] { orderNo ,});
 			getDetailDescElement().setAttribute("DisplayValue", displayMessage);
 			getDetailDescElement().setAttribute("CustomerPhoneNo", getSalesOrderDetailsElem.getAttribute("CustomerPhoneNo"));
 			getDetailDescElement().setAttribute("CustomerFirstName", getSalesOrderDetailsElem.getAttribute("CustomerFirstName"));
 			getDetailDescElement().setAttribute("CustomerLastName", getSalesOrderDetailsElem.getAttribute("CustomerLastName"));
 			setModel("Order",getDetailDescElement());
 			view.repaintScreen();
 			view.getRootPanel().layout(true,true);			
 						
		} else {
			
			// STRING mode shows the original description, and the fetched order itself becomes the
			// model after lines whose Status is not "Backordered" are removed from OrderLines.
			displayMessage = displaydescription;
			
			Element orderLinesElement =YRCXmlUtils.getChildElement(getSalesOrderDetailsElem,"OrderLines");			
			Iterator iter = YRCXmlUtils.getChildren(orderLinesElement);			
			while (iter.hasNext()){
				Element orderLineElem =(Element)iter.next();
				if(!orderLineElem.getAttribute("Status").equals("Backordered")){
					orderLinesElement.removeChild(orderLineElem);
				}
				
			}
			getSalesOrderDetailsElem.setAttribute("DisplayValue", displayMessage);
 			view.repaintScreen();
			setModel("Order",getSalesOrderDetailsElem);
			view.getRootPanel().layout(true,true);
				
		}				
	}


}
