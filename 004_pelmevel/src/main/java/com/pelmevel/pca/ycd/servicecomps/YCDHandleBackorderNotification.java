package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;

public class YCDHandleBackorderNotification implements YIFCustomApi {
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDHandleBackorderNotification.class);
	
	public static final String PROP_SERVICE_SEND_BACKORDER_NOTIFICATION = "Service.SendBackorderNotification";
	
	public static final String HANDLE_BACKORDER = "handleBackorderNotification";
	
	private Properties _properties;
	
	public void setProperties(Properties prop) throws Exception {
		_properties = prop;
	}

	
	/**
	 * Fetches order details, keeps only lines with backordered quantity and, when any line's
	 * backorder has grown, publishes the details and records the new quantity on the order.
	 */
	public Document handleBackorderNotification(YFSEnvironment env, Document doc) throws Exception {
		cat.beginTimer(HANDLE_BACKORDER);
		try {
			YFSContext ctx = (YFSContext)env;
			
			YFCElement elemInRoot = YFCDocument.getDocumentFor(doc).getDocumentElement();
			
			YFCDocument tmpl =
				getTemplateForOrderDetails(ctx, elemInRoot.getAttribute("EnterpriseCode"), elemInRoot.getAttribute("DocumentType"));

			// Fetch the order details with the backorder template
			YFCDocument gODInput = YFCDocument.createDocument("Order");
			gODInput.getDocumentElement().setAttribute("OrderHeaderKey", elemInRoot.getAttribute("OrderHeaderKey"));
			YFCDocument ordDetails = YCDFoundationBridge.getInstance().getOrderDetails(ctx, gODInput, tmpl);
			gODInput = null; // keys for GC
			tmpl = null; // keys for GC
			
			
			YFCElement orderElem = ordDetails.getDocumentElement();
			
			YFCElement orderLinesElem = orderElem.getChildElement("OrderLines");
			 
			// Iterate over the orderlines and compare the backordered qty with BackorderNotificationQty
			/* set up the changeOrder call here if there are publishableChanges found */
			YFCDocument changeDoc = YFCDocument.createDocument("Order");
			// InternalApp=Y marks this change as internal, and storing the new
			// BackorderNotificationQty stops the same increase from being detected again.
			changeDoc.getDocumentElement().setAttribute("InternalApp", "Y");
			changeDoc.getDocumentElement().setAttribute("OrderHeaderKey", orderElem.getAttribute("OrderHeaderKey"));
			YFCElement changeLines = changeDoc.getDocumentElement().createChild("OrderLines");
			
			// use this variable to tell if we need to run the notification flow and changeOrder or not.
			boolean needToPublish = false;
			for(Iterator itr = orderLinesElem.getChildren(); itr.hasNext();) {
				YFCElement ordLine = (YFCElement)itr.next();

				// orderlines without an orderstatuses element are skipped.
				YFCElement elemOrderStatuses = ordLine.getChildElement("OrderStatuses");
				if ( YFCObject.isNull(elemOrderStatuses) ) continue;

				// getting total backordered qty reported in this orderstatuses
				double totalBackorderedQty = getBackorderedQtyFromOrderStatus(ordLine.getChildElement("OrderStatuses"));
				// Lines with no backorder are removed, so the document returned and published
				// holds only backordered lines.
				if ( totalBackorderedQty > 0 ) {

					double prevBackorderedQty = ordLine.getDoubleAttribute("BackorderNotificationQty");

					// if current backordered qty is > previous backordered quantity, then it means 
					// there is some publishable change (like 2 units backordered, now 3 units are backordered)
					if((totalBackorderedQty - prevBackorderedQty) > 0) {
						// we need to call changeOrder on orderheader with Internalapp=Y and the orderlinekey and the 
						// new value of BackorderedQty so that the system does not detect this change again
						needToPublish = true;

						YFCElement newOrdLine = changeLines.createChild("OrderLine");
						newOrdLine.setAttribute("OrderLineKey", ordLine.getAttribute("OrderLineKey"));
						newOrdLine.setAttribute("Action", "MODIFY");
						newOrdLine.setAttribute("BackorderNotificationQty", totalBackorderedQty);
					}
				} else {
					//this orderline has nothing backordered - so remove from the input.
					orderLinesElem.removeChild(ordLine);
				}
			}

			if(needToPublish) {
					if (YFCLogManager.verboseEnabled) {
						cat.verbose("Need to publish.  publishDoc:" + ordDetails.serializeToString());
						cat.verbose("Need to publish.  changeOrder doc:" + changeDoc.serializeToString());
					}
				YIFApi api = YIFClientFactory.getInstance().getLocalApi();
				// When the service property is empty no notification is sent, and the exception
				// built here is thrown so changeOrder does not run.
				String flowname = _properties.getProperty(PROP_SERVICE_SEND_BACKORDER_NOTIFICATION);
				if(!YFCUtils.isVoid(flowname)) {
					api.executeFlow(env, flowname, ordDetails.getDocument()); // this api will publish the o/p XML from getOrderDetails
				} else {
					YFCException ex = new YFCException("YCP0046");
					ex.setAttribute(PROP_SERVICE_SEND_BACKORDER_NOTIFICATION, flowname);
					throw ex;
				}
				// The changeOrder call comes after the flow runs, so the published document shows
				// quantities from before the update.
				api.changeOrder(env, changeDoc.getDocument());
			}

			return ordDetails.getDocument();
		} finally {
			cat.endTimer(HANDLE_BACKORDER);
		}
	}
	
	/**
	 * Adds up StatusQty for every status whose code starts with "1300". A status with no Status
	 * attribute would fail at startsWith.
	 */
	private double getBackorderedQtyFromOrderStatus(YFCElement elemOrderStatuses) {
		double qty = 0;
		for (Iterator itr=elemOrderStatuses.getChildren(); itr.hasNext(); ) {
			YFCElement ordStatus = (YFCElement)itr.next();
			String status = ordStatus.getAttribute("Status");
			if (status.startsWith("1300")) {
				qty += ordStatus.getDoubleAttribute("StatusQty");
			}
		}
		
		return qty;
	}
	
	/**
	 * Uses the configured template, or a bare Order when none exists, and always adds the
	 * attributes the backorder logic reads. The getChildElement calls with true create any missing
	 * element.
	 */
	private YFCDocument getTemplateForOrderDetails(YFSContext ctx, String sEnterpriseCode, String sDocumentType) {
		Map bufParams = new HashMap();
		bufParams.put("EnterpriseCode", sEnterpriseCode);
		bufParams.put("DocumentType", sDocumentType);
		YFCDocument tmpl = YCDFoundationBridge.getInstance().getAPITemplate(ctx, HANDLE_BACKORDER, sEnterpriseCode, sDocumentType);
		if ( tmpl == null ) {
			tmpl = YFCDocument.createDocument("Order");
		}

		YFCElement elem = tmpl.getDocumentElement();
		elem = elem.getChildElement("OrderLines", true).getChildElement("OrderLine", true);
		elem.setAttribute("OrderLineKey", "");
		elem.setAttribute("BackorderNotificationQty", "");
		elem = elem.getChildElement("OrderStatuses", true).getChildElement("OrderStatus", true);
		elem.setAttribute("Status", "");
		elem.setAttribute("StatusQty", "");

		return tmpl;
	}
}
