/*
 * Publishes a notification for order lines whose summed status quantity has grown since the last
 * notice, then records the new quantity on the order. handleBackorderNotification fetches the
 * order through YCDFoundationBridge.getOrderDetails, using the template from
 * getTemplateForOrderDetails. It sums each line's statuses with getBackorderedQtyFromOrderStatus
 * and compares the sum with the line's stored BackorderNotificationQty. Lines that grew are
 * published together through the flow named in the service properties, so setProperties must run
 * first. changeOrder then stores the new quantities so the same amount is not published twice.
 */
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

	/**
	 * Serves both as the timer label around handleBackorderNotification and as the template name
	 * looked up in getTemplateForOrderDetails.
	 */
	public static final String HANDLE_BACKORDER = "getOrderDetails_handleBackorderNotification";

	private Properties _properties;

	/* (non-Javadoc)
	 * @see com.pelmevel.interop.japi.YIFCustomApi#setProperties(java.util.Properties)
	 */
	public void setProperties(Properties prop) throws Exception {
		_properties = prop;
	}

	/**
	 * handleBackorderNotification.
	 *
	 * @param env
	 * @param doc
	 * @return
	 * @throws Exception
	 */
	public Document handleBackorderNotification(YFSEnvironment env, Document doc) throws Exception {
		cat.beginTimer(HANDLE_BACKORDER);
		try {
			YFSContext ctx = (YFSContext) env;
			YFCElement elemInRoot = YFCDocument.getDocumentFor(doc).getDocumentElement();

			// call getOrderDetails
			YFCDocument tmpl = getTemplateForOrderDetails(ctx, elemInRoot.getAttribute("EnterpriseCode"), elemInRoot
					.getAttribute("DocumentType"));
			// Only OrderHeaderKey is sent; EnterpriseCode and DocumentType from the input are used
			// just to choose the template.
			YFCDocument gODInput = YFCDocument.createDocument("Order");
			gODInput.getDocumentElement().setAttribute("OrderHeaderKey", elemInRoot.getAttribute("OrderHeaderKey"));
			YFCDocument ordDetails = YCDFoundationBridge.getInstance().getOrderDetails(ctx, gODInput, tmpl);
			gODInput = null;
			tmpl = null;

			// now, parse the order's lines to find statuses on the lines
			YFCElement orderElem = ordDetails.getDocumentElement();
			YFCElement orderLinesElem = orderElem.getChildElement("OrderLines");
			// changeDoc collects one MODIFY line per grown line, with InternalApp set to Y on its
			// root, and is sent to changeOrder only after the flow has run.
			YFCDocument changeDoc = YFCDocument.createDocument("Order");
			changeDoc.getDocumentElement().setAttribute("InternalApp", "Y");
			changeDoc.getDocumentElement().setAttribute("OrderHeaderKey", orderElem.getAttribute("OrderHeaderKey"));
			YFCElement changeLines = changeDoc.getDocumentElement().createChild("OrderLines");
			boolean needToPublish = false;
			for (Iterator itr = orderLinesElem.getChildren(); itr.hasNext();) {
				YFCElement ordLine = (YFCElement) itr.next();
				YFCElement elemOrderStatuses = ordLine.getChildElement("OrderStatuses");
				// Lines without an OrderStatuses element are neither published nor removed, so
				// they stay in the returned document.
				if (!YFCObject.isNull(elemOrderStatuses)) {
					// now, just simply remove any order lines that are not in backorder status
					double totalBackorderedQty = getBackorderedQtyFromOrderStatus(ordLine.getChildElement("OrderStatuses"));

					if (totalBackorderedQty > 0) // its there
					{
						// Example: statuses summing to 5 against a stored BackorderNotificationQty
						// of 3 add a MODIFY line with 5; a stored 5 adds nothing, so each quantity
						// is notified once.
						double prevBackorderedQty = ordLine.getDoubleAttribute("BackorderNotificationQty");

						if (totalBackorderedQty > prevBackorderedQty) {
							needToPublish = true;
							YFCElement newOrdLine = changeLines.createChild("OrderLine");
							newOrdLine.setAttribute("OrderLineKey", ordLine.getAttribute("OrderLineKey"));
							newOrdLine.setAttribute("Action", "MODIFY");
							newOrdLine.setAttribute("BackorderNotificationQty", totalBackorderedQty);
						}
					} else {
						// Lines whose sum is zero are dropped from ordDetails, so both the
						// published and the returned document omit them.
						orderLinesElem.removeChild(ordLine);
					}
				}
			}
			// Nothing is published or changed unless at least one line's sum exceeded its stored
			// quantity.
			if (needToPublish) {
				if (YFCLogManager.verboseEnabled) {
					cat.verbose("Need to publish.  publishDoc:" + ordDetails.serializeToString());
					cat.verbose("Need to publish.  changeOrder doc:" + changeDoc.serializeToString());
				}

				// also, call changeOrder to change the backorder notification
				// quantity (this marks them as being set)

				YIFApi api = YIFClientFactory.getInstance().getLocalApi();
				// The flow name comes from the Service.SendBackorderNotification service property.
				// A blank one is a configuration error (YCP0046), and changeOrder does not run.
				String flowname = _properties.getProperty(PROP_SERVICE_SEND_BACKORDER_NOTIFICATION);
				if (!YFCUtils.isVoid(flowname)) {
					api.executeFlow(env, flowname, ordDetails.getDocument());
				} else {
					YFCException ex = new YFCException("YCP0046");
					ex.setAttribute(PROP_SERVICE_SEND_BACKORDER_NOTIFICATION, flowname);
					throw ex;
				}
				// Runs only after executeFlow returns, so the stored quantities rise only once the
				// notification was sent; the next run compares against these values.
				api.invoke(env, "changeOrder", changeDoc.getDocument());
			}
			return ordDetails.getDocument();
		} finally {
			cat.endTimer(HANDLE_BACKORDER);
		}
	}

	/**
	 * getBackorderedQtyFromOrderStatus.
	 *
	 * @param elemOrderStatuses
	 * @return
	 */
	private double getBackorderedQtyFromOrderStatus(YFCElement elemOrderStatuses) {
		// Adds the StatusQty of every OrderStatus child whose Status begins with 1300; e.g. Status
		// 1300 with qty 2 and 1300.100 with qty 3 give 5, while other statuses add nothing.
		double qty = 0;
		for (Iterator itr = elemOrderStatuses.getChildren(); itr.hasNext();) {
			YFCElement ordStatus = (YFCElement) itr.next();
			String status = ordStatus.getAttribute("Status");
			if (status.startsWith("1300")) {
				qty += ordStatus.getDoubleAttribute("StatusQty");
			}
		}
		return qty;
	}

	/**
	 * getTemplateForOrderDetails.
	 *
	 * @param ctx
	 * @param sEnterpriseCode
	 * @param sDocumentType
	 * @return
	 */
	private YFCDocument getTemplateForOrderDetails(YFSContext ctx, String sEnterpriseCode, String sDocumentType) {
		Map bufParams = new HashMap();
		bufParams.put("EnterpriseCode", sEnterpriseCode);
		bufParams.put("DocumentType", sDocumentType);
		// Looks up a template configured for this enterprise and document type; when none exists,
		// an empty Order template is used instead.
		YFCDocument tmpl = YCDFoundationBridge.getInstance().getAPITemplate(ctx, HANDLE_BACKORDER, sEnterpriseCode,
				sDocumentType);
		if (tmpl == null) {
			tmpl = YFCDocument.createDocument("Order");
		}
		// Whichever template is used, the attributes handleBackorderNotification reads
		// (OrderLineKey, BackorderNotificationQty, Status, StatusQty) are set under
		// OrderLines/OrderLine and its OrderStatuses/OrderStatus, so getOrderDetails returns them.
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
