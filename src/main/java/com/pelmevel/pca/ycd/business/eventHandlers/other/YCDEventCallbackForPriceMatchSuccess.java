/*
 * Raises an inbox alert when a price match is first created in PENDING status, meaning Status is
 * PENDING and no OldStatus is given. The alert is an Inbox exception of type YCD_PRICE_MATCH. Its
 * description is a localized message filled with the item ID and competitor name, and the price
 * match key is carried as a TEXT inbox reference so the alert can be traced back to its record.
 * The exception is submitted through the createException API. Only a failure to create the API
 * client or a remote failure returns false; every other event returns true.
 */
package com.pelmevel.pca.ycd.business.eventHandlers.other;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_Inbox_ReferencesDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import com.pelmevel.yfs.japi.pcaeventcallback.PCAEventCallback;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Map;

public class YCDEventCallbackForPriceMatchSuccess implements PCAEventCallback
{
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDEventCallbackForPriceMatchSuccess.class.getName());

	public boolean doAction(YFSEnvironment env, String transactionId, String actionCode,
			Map keyData, int DataType, Object data) throws YFSException
	{
		// The payload must be the price match XML document; any other object type makes this cast
		// throw ClassCastException.
		YFCDocument inDoc = (YFCDocument) data;
		YFCElement inRoot = inDoc.getDocumentElement ();
		String oldStatus = inRoot.getAttribute("OldStatus");
		String newStatus = inRoot.getAttribute("Status");
		// Only the move into PENDING from no earlier status raises an alert, so later status
		// changes on an existing price match skip straight to return true.
		if(("PENDING").equals(newStatus) && YFCCommon.isVoid(oldStatus)){
			String entCode = inRoot.getAttribute("EnterpriseCode");
			String priceMatchKey = inRoot.getAttribute("PriceMatchKey");
			String itemID = inRoot.getAttribute("ItemID");
			String competitorName = inRoot.getChildElement("Competitor").getAttribute("CompetitorName");
			YFCElement inbox = YFCDocument.createDocument("Inbox").getDocumentElement();
			Object []bundleArgs = new Object[3];
			bundleArgs[0] = itemID;
			bundleArgs[1] =competitorName;
			YFCLocale defLocale = YFCLocale.getDefaultLocale();
			// The message is resolved for the system default locale, not the user's, and
			// MessageFormat fills {0} with the item ID and {1} with the competitor name.
			String bundleEntry = YFCI18NUtils.getString("Price_Match_Alert_Description",defLocale);
			String detailDescription = MessageFormat.format(bundleEntry,bundleArgs);
			inbox.setAttribute("DetailDescription", detailDescription);
			inbox.setAttribute("OwnerKey", entCode);
			inbox.setAttribute("EnterpriseKey", entCode);
			inbox.setAttribute("ItemId", itemID);
			inbox.setAttribute ("ExceptionType", "YCD_PRICE_MATCH");
			// The reference list element name comes from the inbox references DB home, so it
			// matches the child element name the exception API reads.
			YFCElement refList = inbox.createChild(YFS_Inbox_ReferencesDBHome.getInstance().getListXMLName());
			YFCElement reference = refList.createChild("InboxReferences");
			reference.setAttribute("Name", "PriceMatchKey");
			reference.setAttribute("Value", priceMatchKey);
			reference.setAttribute("ReferenceType", "TEXT");
			YIFClientFactory factory;
			try {
				factory = YIFClientFactory.getInstance();
				YIFApi oApi = factory.getApi();
				// The owner document of the inbox element is the whole Inbox document, which
				// becomes the API input.
				oApi.invoke(env, "createException", inbox.getOwnerDocument().getDocument());

			} catch (YIFClientCreationException e) {
				// Failures are logged and reported to the event framework as false rather than
				// rethrown.
				cat.error(e);
				return false;
			} catch (RemoteException e) {
				cat.error(e);
				return false;
			}
		}
		return true;
	}
}
