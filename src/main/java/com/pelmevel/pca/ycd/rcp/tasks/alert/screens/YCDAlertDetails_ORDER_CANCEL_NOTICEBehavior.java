/*
 * Decides how the alert's DetailDescription is shown and loads the related order for the screen.
 * The constructor parses DetailDescription first: a document whose root is Order selects XML mode,
 * and anything else selects string mode with the raw text kept. If the alert carries an
 * OrderHeaderKey, it calls getSalesOrderDetails, and handleApiCompletion passes the result to
 * updateView. updateView sets DisplayValue, removes order lines whose quantity did not change, and
 * publishes the order as the "Order" model. Without that key, only the description is shown.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAlertDetails_ORDER_CANCEL_NOTICEBehavior extends YCDBehavior implements IYCDAlertConstants {

	/**
	 * The owner composite is cast to the screen class, so this behavior works only with that
	 * screen.
	 */
	YCDAlertDetails_ORDER_CANCEL_NOTICE view = null;
	
	/**
	 * Holds "XML" or "STRING"; setDisplayMode always overwrites it in the constructor before any
	 * API call can complete.
	 */
	private String displayMode = "XML"; // This represents whether the detaildescription contains a message or an xml document.
	// If the display mode is "XML", the detail desc element represents the xml, else, the string is just the detail description
	
	private Element detailDescElement = null;

    /**
     * Set only in string mode, where updateView shows it as the description.
     */
    private String displaydescription;
    
    /**
     * Taken from the alert's EnterpriseKey and sent as EnterpriseCode in the order request;
     * getContextOrganizationCode also returns it.
     */
    private String sEnterpriseCode;

	
	public YCDAlertDetails_ORDER_CANCEL_NOTICEBehavior(	Composite ownerComposite, String formId, Element inputElem) {super(ownerComposite, formId);
	    view = (YCDAlertDetails_ORDER_CANCEL_NOTICE) ownerComposite;
        // Runs before any data load, so updateView knows the mode when the asynchronous response
        // arrives.
        setDisplayMode(inputElem.getAttribute("DetailDescription"));
        
        if (!YRCPlatformUI.isVoid(inputElem.getAttribute("OrderHeaderKey"))) {
            loadData(inputElem);
        } else {
            // Without an order key, the raw DetailDescription text becomes DisplayValue whatever
            // the mode, and no order lines are loaded.
            Element getSalesOrderDetailsElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
            getSalesOrderDetailsElem.setAttribute("DisplayValue", inputElem.getAttribute("DetailDescription"));
            this.setModel(getSalesOrderDetailsElem);
            view.repaintScreen();
        }
    }

    private void setDisplayMode(String alertDetailDescription) {
        Document detailDocument = YCDAlertUtils.getValidElement(alertDetailDescription);
		if (YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace(YRCXmlUtils.getString(detailDocument));
		// Example: "<Order OrderNo='A1'/>" selects XML mode, while plain text or XML with another
		// root element selects STRING mode.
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
		}
		return false;
	}

	
	
	// Class specific functions
	private Element getDetailDescElement() {
		return detailDescElement;
	}

	private void setDetailDescElement(Element inElem) {
		this.detailDescElement = inElem;
	}
    private void loadData(Element inputElem) {
        
    	sEnterpriseCode = inputElem.getAttribute("EnterpriseKey");
        // The unit-of-measure list call is made before the order request.
        callUomList();

        YRCApiContext ctx = new YRCApiContext();
        ctx.setApiNames(new String[] { "getSalesOrderDetails" });
        ctx.setInputXmls(new Document[] { getSalesOrderDetailsInput(inputElem) });
        ctx.setFormId(YCDAlertDetails_ORDER_CANCEL_NOTICE.FORM_ID);
        // The result arrives later in handleApiCompletion rather than being returned here.
        callApi(ctx);
    }

    private Document getSalesOrderDetailsInput(final Element inputElem) {
        Element inElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
        inElem.setAttribute("OrderHeaderKey", inputElem.getAttribute("OrderHeaderKey"));
        inElem.setAttribute("OrderNo", inputElem.getAttribute("OrderNo"));
        // Asks the service to sort the order lines by item.
        inElem.setAttribute("SortingType","ITEM");
        inElem.setAttribute("EnterpriseCode", sEnterpriseCode);

        return inElem.getOwnerDocument();
    }	
	
	/*************************************************************************************************
	 * Behavior/Screen Specific method Overrides
	 *************************************************************************************************/

	public String getContextOrganizationCode(){
		return sEnterpriseCode;
	}

	
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// Only a positive invoke status is handled; on any other status the screen keeps its
		// current model.
		if (ctx.getInvokeAPIStatus() > 0) {
			if ("getSalesOrderDetails".equals(ctx.getApiName())) {
				Element getSalesOrderDetailsElem = ctx.getOutputXml().getDocumentElement();
                updateView(getSalesOrderDetailsElem);
			}
		}
	}

    private void updateView(Element getSalesOrderDetailsElem) {

        final String orderNo = getSalesOrderDetailsElem.getAttribute("OrderNo");

    	String displayMessage = ""; 
    	// In XML mode the description is replaced by a localized message built from the order
    	// number, and the parsed detail element is also set as a model.
    	if (isXMLDisplayMode()){
    		displayMessage = YRCPlatformUI.getFormattedString("ORDER_CANCEL_NOTICE_MESSAGE",
                new String[] {orderNo});
    		this.setModel(getDetailDescElement());
    	} else {
    		displayMessage = displaydescription;
    	}

    	// Written before setModel("Order") below, so the description binding picks up this value.
    	getSalesOrderDetailsElem.setAttribute("DisplayValue", displayMessage);
    	
        view.repaintScreen();
        String value = YRCPlatformUI.getFormattedString("ORDER_CANCEL_NOTICE_MESSAGE", new String[]{orderNo});
      Element orderLinesElement =  YRCXmlUtils.getChildElement(getSalesOrderDetailsElem, "OrderLines");
      Iterator iter = YRCXmlUtils.getChildren(orderLinesElement);
      while (iter.hasNext()) {
    	  Element orderLineElem = (Element) iter.next();
    	  double sOrderedQuantity = YRCXmlUtils.getDoubleAttribute(orderLineElem, "OrderedQty");
          double sOriginalOrderedQuantity = YRCXmlUtils.getDoubleAttribute(orderLineElem, "OriginalOrderedQty");
          //eliminate lines which were not cancelled i.e where ordered qty = original ordered qty
          if (sOriginalOrderedQuantity  == sOrderedQuantity){
        	  orderLinesElement.removeChild(orderLineElem);
          }
      }
        if (!YRCPlatformUI.isVoid(value)){
        	// The non-greedy pattern strips angle-bracket tags, so "<b>Order</b> 12" becomes
        	// "Order 12".
        	value = value.replaceAll("\\<.*?\\>", "");
        }
        // The table binding then shows the remaining lines, except any with ItemGroupCode DS.
        this.setModel("Order",getSalesOrderDetailsElem );
        view.getRootPanel().layout(true, true);
        
    }

}
