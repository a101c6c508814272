/*
 * Returns the details of one price match record, identified by PriceMatchKey, with its item's data
 * added. getPriceMatchDetails validates the key, loads the configured output template, then gets
 * the record either from a registered user exit or from the getPriceMatch entity call. Next it
 * builds an item-list input and template from that result and from the template's Item elements,
 * calls getCompleteItemList, and merges the first returned Item under a new Item child. The user
 * exit lookup in ueImplemented also stores the exit in a field that the call path reads
 * afterwards.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.api.YCDUserExitProxy;
import com.pelmevel.pca.ycd.business.YCDGetCompleteItemList;
import com.pelmevel.pca.ycd.japi.ue.YCDGetPriceMatchDetailsUE;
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

import org.w3c.dom.Document;

public class YCDGetPriceMatchDetails{
	/**
	 * Set by ueImplemented, which must run before this field is read.
	 */
	private YCDGetPriceMatchDetailsUE _uePriceMatchDetails;
		
	public YFCDocument getPriceMatchDetails(YFSEnvironment env,YFCDocument in)
	{
		YFCDocument out = null;		
		
		// A missing attribute and a void value both raise YCD00010; the missing case passes
		// PriceMatchKey as the message argument.
		if(in.getDocumentElement().hasAttribute("PriceMatchKey"))
		{
			String priceMatchKey = in.getDocumentElement().getAttribute("PriceMatchKey");

			// If PriceMatchKey is not available, raise an exception with message code YCD00010
			if(YFCCommon.isVoid(priceMatchKey))
			{
				YFCException ex = new YFCException("YCD00010");
				ex.setAttribute("PriceMatchKey", priceMatchKey);
				throw ex;
			}
		
		}
		else
		{
			// If PriceMatchKey is not available, raise an exception with message code YCD00010
			throw new YFCException("YCD00010", "PriceMatchKey");
		}
		
		YFSContext ctx = (YFSContext) env;

		YFCDocument getPriceMatchDetailsTemplate = 	YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getPriceMatchDetails", null, null);
		
		
		// The template shapes both the output and the item template built later, so its absence
		// raises YFS10379.
		if(getPriceMatchDetailsTemplate == null || getPriceMatchDetailsTemplate.getDocumentElement() == null)
		{
			throw new YFCException("YFS10379", "getPriceMatchDetails");
		}	
		
		if(in != null)
		{
			// ueImplemented is called here also for its side effect: it fills
			// _uePriceMatchDetails, which the next lines cast and invoke.
			if(ueImplemented(ctx) != null)
			{
				try
				{
					YCDUserExitProxy proxy = (YCDUserExitProxy)_uePriceMatchDetails;
					proxy.setDefaultErrorCode("YCD00038"); //set message code in case the UE implementation fails
					// If the UE is implemented, it is invoked instead of the default implementation
					Document outDoc =
					      _uePriceMatchDetails.getPriceMatchDetails(env, in.getDocument()); 
					      //API input xml will be passed as a parameter to the UE.   

					          out = YFCDocument.getDocumentFor(
					               outDoc);
				} 
				catch (YFSUserExitException e) 
				{
					// If UE throws an Exception, stop further processing
					throw new YFCException(e);
				} 
				
			}
			else
			{
				// The following statement invokes the corresponding service implementation.
				YFCDocument doc = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getPriceMatchDetails", null, null);
				// The template is fetched again here, and its root element serves as the output
				// template of getPriceMatch.
				out = YCPEntityApi.getInstance().invoke(ctx, "getPriceMatch", in, doc.getDocumentElement()); //doc is output template
			}
		}
		
	    // squeeze in Item attributes and child XMLs
	    
		YFCElement ourpriceMatchDetails = out.getDocumentElement();
		
		// EnterpriseCode and ItemID are read from the record just returned, not from the input, so
		// the item lookup follows the stored item.
		String enterprise = ourpriceMatchDetails.getAttribute("EnterpriseCode");
		String itemId 	  = ourpriceMatchDetails.getAttribute("ItemID");
		
		
		YFCDocument inDocForItemList = getCompleteItemListInput(itemId, enterprise);
		YFCDocument templateForItemList = createTemplateForItemList(getPriceMatchDetailsTemplate);
		// The item template is registered on the environment under the getCompleteItemList API
		// name before that call is made.
		env.setApiTemplate("getCompleteItemList", templateForItemList.getDocument());
		YFCDocument getCompleteItemListOutput = new YCDGetCompleteItemList(ctx).getCompleteItemList(inDocForItemList);
		YFCElement itemElement = getCompleteItemListOutput.getDocumentElement().getChildElement("Item");
		// The Item child is created even when no item comes back, so the output always has an Item
		// element, which is left empty in that case.
		YFCElement itemChild = ourpriceMatchDetails.createChild("Item");
		if (itemElement != null) {
            YCDXMLUtils.mergeElements(itemChild, itemElement);
		}
	    
		return ourpriceMatchDetails.getOwnerDocument();
	}

	/**
	 * Returns the user exit or null, and keeps a non-null exit in _uePriceMatchDetails.
	 */
	private Object ueImplemented(YFSContext ctx) {
		Object oUE = ctx.getUserExit("ycd.ue.getPriceMatchDetails.class");
		if (oUE != null) {
			_uePriceMatchDetails = (YCDGetPriceMatchDetailsUE) oUE;
			return _uePriceMatchDetails;
		}
		return null;
	}
	
	/**
	 * Builds an ItemList/Item template: every Item element anywhere under the details template
	 * root is merged into a single Item, then ItemID, UnitOfMeasure, ProductClass, ItemGroupCode
	 * and PrimaryInformation/DefaultProductClass are added with empty values so they are requested
	 * too.
	 */
	private YFCDocument createTemplateForItemList(YFCDocument getPriceMatchListTemplate) {
		YFCDocument itemListDoc = YFCDocument.createDocument("ItemList");
		YFCElement itemListElement = itemListDoc.getDocumentElement();
		
		YFCElement itemElement = itemListElement.createChild("Item");
		
		// Add all the child attributes.
		
		YFCElement priceMatchElement = getPriceMatchListTemplate.getDocumentElement();
		// getElementsByTagName also finds nested Item elements, not only direct children of the
		// root.
		YFCNodeList itemDetailsList = priceMatchElement.getElementsByTagName("Item");
		int noOfItemDetails = itemDetailsList.getLength();
		
		for (int i=0;i<noOfItemDetails;i++) {
			YFCElement itemDetailsElement = (YFCElement)itemDetailsList.item(i);
			YCDXMLUtils.mergeElements(itemElement, itemDetailsElement);
		}

		itemElement.setAttribute("ItemID", "");
		itemElement.setAttribute("UnitOfMeasure", "");
		itemElement.setAttribute("ProductClass", "");
		itemElement.setAttribute("ItemGroupCode", "");

		YFCElement primaryInformationElement = itemElement.createChild("PrimaryInformation");
		primaryInformationElement.setAttribute("DefaultProductClass", "");

		return itemListDoc;
	}

	/**
	 * Builds the input for looking up one item: IgnoreOrdering and GetUnpublishedItems are Y and
	 * IgnoreInvalidItems is N; the organization code becomes CallingOrganizationCode.
	 */
	public static YFCDocument getCompleteItemListInput(String itemId, String organizationCode) {
		YFCElement itemElement = YFCDocument.createDocument("Item").getDocumentElement();
		itemElement.setAttribute("ItemID", itemId);
		itemElement.setAttribute("CallingOrganizationCode", organizationCode);
		itemElement.setAttribute("IgnoreOrdering", "Y");
		itemElement.setAttribute("IgnoreInvalidItems", "N");
		itemElement.setAttribute("GetUnpublishedItems", "Y");
		
		return itemElement.getOwnerDocument();
	}
}
