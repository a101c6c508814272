package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.YCDGetCompleteItemList;
import com.pelmevel.pca.ycd.japi.ue.YCDgetPriceMatchListUE;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * Serves getPriceMatchList by fetching price match records through a user exit or listPriceMatch,
 * then attaching full item details to each record.
 */
public class YCDGetPriceMatchList {

	private static YCDFoundationBridge bridge = YCDFoundationBridge
			.getInstance();
	private YCDgetPriceMatchListUE _uePriceMatchList;

	public YFCDocument getPriceMatchList(YFSEnvironment env, YFCDocument in) {
		/*
		 * Get the XAPI Template for getPriceMatchList
		 */
		YFSContext ctx = (YFSContext) env;
		YFCDocument out = null;
		// The API template is needed both for the list call and for building the item template, so
		// a missing template or root element stops the call before any work is done.
		YFCDocument getPriceMatchListTemplate = YCDFoundationBridge.getInstance().getAPITemplate(
				ctx, "getPriceMatchList", null, null);
		if (getPriceMatchListTemplate == null
				|| getPriceMatchListTemplate.getDocumentElement() == null)
			throw new YFCException("YFS10379", "getPriceMatchList");

		if (in != null) {

			/*
			 * Check for any UE implementation of getPriceMatchList, if UE is
			 * implemented, call the UE else call the listPriceMatch
			 */
			if (ueImplemented(ctx) != null)

			{
				try {
					YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) _uePriceMatchList;
					// The default error code is set on the exit before it runs, so the exit's
					// failures carry YCD00039.
					proxy.setDefaultErrorCode("YCD00039");
					Document outDoc = _uePriceMatchList.getPriceMatchList(env,
							in.getDocument());
					out = YFCDocument.getDocumentFor(outDoc);
				} catch (YFSUserExitException e) {
					throw new YFCException(e);
				}
			} else {
				YFCDocument doc = YCDFoundationBridge.getInstance().getAPITemplate(
						ctx, "getPriceMatchList", null, null);
				// The template root limits which attributes listPriceMatch returns.
				out = YCPEntityApi.getInstance().invoke(ctx, "listPriceMatch", in, doc
						.getDocumentElement());
			}
		}

		/*
		 * Get each Price Match element and get the complete Item Details
		 */

		YFCElement ourpriceMatchList = out.getDocumentElement();
		// Only direct PriceMatch children are enriched; other children pass through unchanged.
		Iterator i = ourpriceMatchList.getChildren("PriceMatch");
		while (i.hasNext()) {
			YFCElement priceMatchElem = (YFCElement) i.next();

			String enterprise = priceMatchElem
					.getAttribute("EnterpriseCode");
			String itemId = priceMatchElem.getAttribute("ItemID");
			// A record missing either EnterpriseCode or ItemID is returned without an Item child,
			// because both are needed for the item lookup.
			if (!YFCCommon.isVoid(enterprise) && !YFCCommon.isVoid(itemId)) {
				// invoke getCompleteItemList api
				YFCDocument inDocForItemList = getCompleteItemListInput(
						itemId, enterprise);
				// The item template is rebuilt and registered on every loop pass, so
				// getCompleteItemList always sees it even if other code changes the environment
				// template in between.
				YFCDocument templateForItemList = createTemplateForItemList(getPriceMatchListTemplate);
				env.setApiTemplate("getCompleteItemList",
						templateForItemList.getDocument());
				YFCDocument getCompleteItemListOutput = new YCDGetCompleteItemList(
						ctx).getCompleteItemList(inDocForItemList);
				YFCElement itemElement = getCompleteItemListOutput
						.getDocumentElement().getChildElement("Item");
				// merge itemElement into its corresponding priceMatchElem
				YFCElement itemChild = priceMatchElem.createChild("Item");

				if (itemElement != null)
					YCDXMLUtils.mergeElements(itemChild, itemElement);

			}

		}
		/*
		 * Return the output from the getPriceMatchList API Call
		 */
		return ourpriceMatchList.getOwnerDocument();
	}

	/**
	 * Check if there is a user exit developed implementing getPriceMatchList
	 * user exit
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
	 * This method creates an input doc to call getCompleteItemList api.Passing
	 * IgnoreOrdering="Y" to fetch both ordering and non-ordering items,
	 * IgnoreInvalidItems="N" and GetUnpublishedItems="Y" to fetch unpublished
	 * items too.
	 * 
	 * @param itemId
	 * @param organizationCode
	 * @return YFCDocument
	 */
	public static YFCDocument getCompleteItemListInput(String itemId,
			String organizationCode) {
		YFCElement itemElement = YFCDocument.createDocument("Item").getDocumentElement();
		itemElement.setAttribute("ItemID", itemId);
		itemElement.setAttribute("CallingOrganizationCode", organizationCode);
		itemElement.setAttribute("IgnoreOrdering", "Y");
		itemElement.setAttribute("IgnoreInvalidItems", "N");
		itemElement.setAttribute("GetUnpublishedItems", "Y");

		return itemElement.getOwnerDocument();
	}

	/**
	 * Builds the getCompleteItemList template from the Item elements of the
	 * getPriceMatchList template
	 * 
	 * @param getPriceMatchListTemplate
	 * @return document
	 */
	private YFCDocument createTemplateForItemList(
			YFCDocument getPriceMatchListTemplate) {
		YFCDocument itemListDoc = YFCDocument.createDocument("ItemList");

		YFCElement itemListElement = itemListDoc.getDocumentElement();

		YFCElement itemElement = itemListElement.createChild("Item");

		YFCElement priceMatchElement = getPriceMatchListTemplate
				.getDocumentElement();

		// Searches all Item descendants of the price match template, at any depth.
		YFCNodeList itemDetailsList = priceMatchElement
				.getElementsByTagName("Item");

		int noOfItemDetails = itemDetailsList.getLength();

		for (int i = 0; i < noOfItemDetails; i++) {
			YFCElement itemDetailsElement = (YFCElement) itemDetailsList
					.item(0);
			YCDXMLUtils.mergeElements(itemElement, itemDetailsElement);
		}

		// Empty values request these attributes in the output, so the fields are always fetched
		// whatever the merged template asked for.
		itemElement.setAttribute("ItemID", "");
		itemElement.setAttribute("UnitOfMeasure", "");
		itemElement.setAttribute("ProductClass", "");
		itemElement.setAttribute("ItemGroupCode", "");
		YFCElement primaryInformationElement = itemElement
				.createChild("PrimaryInformation");
		// DefaultProductClass is always requested under PrimaryInformation.
		primaryInformationElement.setAttribute("DefaultProductClass", "");

		return itemListDoc;

	}
}
