/*
 * Fetches price-match records and attaches full item details to each one. The records come either
 * from a registered getPriceMatchList user exit or from the listPriceMatch entity API, shaped by
 * the getPriceMatchList template. Each PriceMatch that carries both EnterpriseCode and ItemID then
 * gets an Item child filled from getCompleteItemList. The template for that call is built from the
 * Item parts of the getPriceMatchList template. ueImplemented stores the exit it finds in an
 * instance field, which getPriceMatchList reads right after calling it.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.api.YCDUserExitProxy;
import com.pelmevel.pca.ycd.business.YCDGetCompleteItemList;
import com.pelmevel.pca.ycd.japi.ue.YCDgetPriceMatchListUE;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Iterator;

import org.w3c.dom.Document;

public class YCDGetPriceMatchList {
	private static YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
	/**
	 * Set only by ueImplemented and read right after it in getPriceMatchList, so it holds the exit
	 * found for the most recent context checked.
	 */
	private YCDgetPriceMatchListUE _uePriceMatchList;

	public YFCDocument getPriceMatchList(YFSEnvironment env, YFCDocument in) {
		YFSContext ctx = (YFSContext) env;
		YFCDocument out = null;
		// Loaded before any data is read because its Item subtree later shapes each
		// getCompleteItemList template; a missing template or root element aborts with YFS10379.
		YFCDocument getPriceMatchListTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getPriceMatchList", null, null);
		// Verify the template loaded properly
		if (getPriceMatchListTemplate == null || getPriceMatchListTemplate.getDocumentElement() == null) {
			throw new YFCException("YFS10379", "getPriceMatchList");
		}

		if (in != null) {
			// The check also stores the exit in _uePriceMatchList, so the cast and call below
			// depend on this call having happened first.
			if (ueImplemented(ctx) != null) {
				try {
					// Code specific to getPriceMatchList UE
					YCDUserExitProxy proxy = (YCDUserExitProxy) _uePriceMatchList;
					proxy.setDefaultErrorCode("YCD00039");
					Document outDoc = _uePriceMatchList.getPriceMatchList(env, in.getDocument());
					out = YFCDocument.getDocumentFor(outDoc);

				} catch (YFSUserExitException e) {
					// Exit failures are rethrown as YFCException so callers see a single exception
					// type.
					throw new YFCException(e);
				}
			} else {

				YFCDocument doc = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getPriceMatchList", null, null);
				// The template's root element limits which attributes listPriceMatch returns.
				out = YCPEntityApi.getInstance().invoke(ctx, "listPriceMatch", in, doc.getDocumentElement());
			}

		}

		// Step 3: Form an XML document for output of getPriceMatch API
		YFCElement ourpriceMatchList = out.getDocumentElement();

		// Step 4: Get Each PriceMatch element from the listPriceMatch Output
		Iterator i = ourpriceMatchList.getChildren("PriceMatch"); // iteration of children of <PriceMatchList>
		// Step 5: Loop against Each PriceMatch element and call getCompleteItemList API as some switch condition
		while (i.hasNext()) {
			YFCElement priceMatchElem = (YFCElement) i.next();
			String enterprise = priceMatchElem.getAttribute("EnterpriseCode");
			String itemId = priceMatchElem.getAttribute("ItemID");
			// Records lacking either attribute are left as returned, with no Item child added.
			if (!YFCCommon.isVoid(enterprise) && !YFCCommon.isVoid(itemId)) {

				YFCDocument inDocForItemList = getCompleteItemListInput(itemId, enterprise);
				// Rebuilt and set on the environment on every pass, just before the call, so
				// getCompleteItemList shapes its output by this template.
				YFCDocument templateForItemList = createTemplateForItemList(getPriceMatchListTemplate);
				env.setApiTemplate("getCompleteItemList", templateForItemList.getDocument());
				YFCDocument getCompleteItemListOutput = new YCDGetCompleteItemList(ctx).getCompleteItemList(inDocForItemList);
				YFCElement itemElement = getCompleteItemListOutput.getDocumentElement().getChildElement("Item");
				// Created even when the lookup finds no Item, so every qualifying PriceMatch gets
				// an Item element, which stays empty in that case.
				YFCElement itemChild = priceMatchElem.createChild("Item");
				if (itemElement != null) {
					YCDXMLUtils.mergeElements(itemChild, itemElement);
				}
			}
		}
		// Returns the same document produced by the exit or listPriceMatch, enriched in place.
		return ourpriceMatchList.getOwnerDocument();
	}

	/*
	 * Checks to see if UE is implemented
	 */
	private Object ueImplemented(YFSContext ctx) {
		Object oUE = ctx.getUserExit("ycd.ue.getPriceMatchList.class");

		if (oUE != null) {
			_uePriceMatchList = (YCDgetPriceMatchListUE) oUE;
			return _uePriceMatchList;
		}
		return null;
	}

	/**
	 * For item "I1" and enterprise "E1" this yields <Item ItemID="I1" CallingOrganizationCode="E1"
	 * IgnoreOrdering="Y" IgnoreInvalidItems="N" GetUnpublishedItems="Y"/>.
	 */
	public static YFCDocument getCompleteItemListInput(String itemId, String organizationCode) {
		// Builds the <Item> input document for the getCompleteItemList API call
		YFCElement itemElement = YFCDocument.createDocument("Item").getDocumentElement();
		itemElement.setAttribute("ItemID", itemId);
		itemElement.setAttribute("CallingOrganizationCode", organizationCode);
		itemElement.setAttribute("IgnoreOrdering", "Y");
		itemElement.setAttribute("IgnoreInvalidItems", "N");
		itemElement.setAttribute("GetUnpublishedItems", "Y");
		return itemElement.getOwnerDocument();
	}

	/**
	 * Builds an ItemList/Item template by merging Item elements found anywhere under the
	 * getPriceMatchList template root.
	 */
	private YFCDocument createTemplateForItemList(YFCDocument getPriceMatchListTemplate) {
		YFCDocument itemListDoc = YFCDocument.createDocument("ItemList");

		YFCElement itemListElement = itemListDoc.getDocumentElement();
		YFCElement itemElement = itemListElement.createChild("Item");
		YFCElement priceMatchElement = getPriceMatchListTemplate.getDocumentElement();
		YFCNodeList itemDetailsList = priceMatchElement.getElementsByTagName("Item");
		int noOfItemDetails = itemDetailsList.getLength();
		for (int i = 0; i < noOfItemDetails; i++) {
			YFCElement itemDetailsElement = (YFCElement) itemDetailsList.item(0);
			YCDXMLUtils.mergeElements(itemElement, itemDetailsElement);
		}
		// Set after the merge, so these attributes and PrimaryInformation/@DefaultProductClass are
		// present in the template whatever the merged elements held.
		itemElement.setAttribute("ItemID", "");
		itemElement.setAttribute("UnitOfMeasure", "");
		itemElement.setAttribute("ProductClass", "");
		itemElement.setAttribute("ItemGroupCode", "");
		YFCElement primaryInformationElement = itemElement.createChild("PrimaryInformation");
		primaryInformationElement.setAttribute("DefaultProductClass", "");

		return itemListDoc;
	}
}
