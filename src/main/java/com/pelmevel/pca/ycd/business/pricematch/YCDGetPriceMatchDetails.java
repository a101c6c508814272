/*
 * Builds the details of one price match and adds the matching item's data. The details come from
 * the getPriceMatchDetails user exit when one is configured, or from the getPriceMatch entity API
 * shaped by this API's template. The ItemID and EnterpriseCode from those details then drive a
 * getCompleteItemList call, whose template is built from the Item parts of the details template
 * and set on the environment just before the call. The first Item of that result is merged into a
 * new Item child of the details.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.YCDGetCompleteItemList;
import com.pelmevel.pca.ycd.japi.ue.YCDGetPriceMatchDetailsUE;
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

import org.w3c.dom.Document;

public class YCDGetPriceMatchDetails {

	/**
	 * Holds the user exit that ueImplemented found, so the branch that follows can call it.
	 */
	private YCDGetPriceMatchDetailsUE _uePriceMatchDetails;
	
	/**
	 * Get the price match details 	
	 * @param in YFCDocument
	 * @return YFCdocument 
	 */
	public YFCDocument getPriceMatchDetails(YFSEnvironment env, YFCDocument in ){
		
		// A missing attribute and an empty value are rejected by separate checks.
		if(! in.getDocumentElement().hasAttribute("PriceMatchKey")){
			throw new YFCException("YCD00010", "PriceMatchKey");
		}
		String priceMatchKey=in.getDocumentElement().getAttribute("PriceMatchKey");
		if(YFCCommon.isVoid(priceMatchKey)){
			YFCException ex = new YFCException("YCD00010");
			ex.setAttribute("PriceMatchKey", priceMatchKey);
			throw ex;
		}
		YFSContext ctx = (YFSContext)env;
		// Calling getPriceMatch
		YFCDocument out = null;
		// The API template is required even when the user exit supplies the output, because the
		// item list template is built from it.
		YFCDocument getPriceMatchDetailsTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getPriceMatchDetails", null, null);
		if(getPriceMatchDetailsTemplate == null || getPriceMatchDetailsTemplate.getDocumentElement() == null)
			throw new YFCException("YFS10379", "getPriceMatchDetails");
		
		if(in!=null){
			// ueImplemented also stores the user exit in _uePriceMatchDetails, so it must run
			// before that field is used.
			if(ueImplemented(ctx) != null){
				try{
					YCPUEDefaultImpl proxy = (YCPUEDefaultImpl)_uePriceMatchDetails;
					proxy.setDefaultErrorCode("YCD00038");
			    	Document outDoc = _uePriceMatchDetails.getPriceMatchDetails(env, in.getDocument());
			    	out = YFCDocument.getDocumentFor(outDoc);
				} catch(YFSUserExitException UEex){
					throw new YFCException(UEex);
				} 
			}else{	
				// Call getPriceMatch and store the response to out
				YFCDocument doc = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getPriceMatchDetails", null, null); 
				out = YCPEntityApi.getInstance().invoke(
						ctx, "getPriceMatch", in, doc.getDocumentElement());
			}
		}
		
		// Add the output from getCompleteItemList to the getPriceMatchDetailsOutput input
		// Creating the input for getCompleteItemList
		
		YFCElement ourpriceMatchDetails = out.getDocumentElement();
		// EnterpriseCode and ItemID are read from the details output, so the template or user exit
		// reply must include them for the item lookup to find anything.
		String enterprise = ourpriceMatchDetails.getAttribute("EnterpriseCode");
		String itemId = ourpriceMatchDetails.getAttribute("ItemID");

		YFCDocument inDocForItemList = getCompleteItemListInput(itemId,
				enterprise);
		
		// Create template for getCompleteItemList
		YFCDocument templateForItemList = createTemplateForItemList(getPriceMatchDetailsTemplate);
		// The template is set on the environment under the getCompleteItemList name before the
		// call, which shapes that call's output.
		env.setApiTemplate("getCompleteItemList", templateForItemList.getDocument());
			// Call getCompleteItemList and save the output in getCompleteItemListOutput
		YFCDocument getCompleteItemListOutput = 
			new YCDGetCompleteItemList(ctx).getCompleteItemList(inDocForItemList);
		
		// Add the output of getCompleteItemList to getPriceMatchDetailsOutput
		 YFCElement itemElement = getCompleteItemListOutput.getDocumentElement().getChildElement("Item");
		 // The Item child is always added and stays empty when no item came back.
		 YFCElement itemChild = ourpriceMatchDetails.createChild("Item");
		 if(itemElement!=null){
		    YCDXMLUtils.mergeElements(itemChild, itemElement);
		 }
	     
		 return ourpriceMatchDetails.getOwnerDocument();
	}
	
	/**
	 * Check if getPriceMatchDetails user exit is implemented
	 * @param ctx
	 * @return Object
	 */
	private Object ueImplemented(YFSContext ctx)
	{
		// Looks up the user exit by property name; a non-null result is cast and kept in the
		// field.
		Object oUE = ctx.getUserExit("ycd.ue.getPriceMatchDetails.class");
		if(oUE!=null){
			_uePriceMatchDetails = (YCDGetPriceMatchDetailsUE)oUE;
			return _uePriceMatchDetails;		
		}
		else
			return null;	
	}
	/**
	 * Builds an ItemList/Item template. getElementsByTagName finds Item elements at any depth in
	 * the details template, and each one is merged into the single Item. The blank key attributes
	 * and PrimaryInformation/DefaultProductClass are then always requested.
	 */
	private YFCDocument createTemplateForItemList(YFCDocument getPriceMatchListTemplate){
		YFCDocument itemListDoc = YFCDocument.createDocument("ItemList");
		YFCElement itemListElement = itemListDoc.getDocumentElement();
		YFCElement itemElement = itemListElement.createChild("Item");
		YFCElement priceMatchElement = getPriceMatchListTemplate.getDocumentElement();
		YFCNodeList itemDetailsList = priceMatchElement.getElementsByTagName("Item");
		int noOfItemDetails  = itemDetailsList.getLength();
		YFCElement itemDetailsElement;
		for(int i=0;i<noOfItemDetails;i++){
			itemDetailsElement = (YFCElement)itemDetailsList.item(i);
			YCDXMLUtils.mergeElements(itemElement,itemDetailsElement );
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
	 * Builds the getCompleteItemList input for one item, with the organization passed as
	 * CallingOrganizationCode. It sets IgnoreOrdering=Y, IgnoreInvalidItems=N and
	 * GetUnpublishedItems=Y.
	 */
	public static YFCDocument getCompleteItemListInput(String itemId,
			String organizationCode) {
		YFCElement itemElement = YFCDocument
				.createDocument("Item").getDocumentElement();
		itemElement.setAttribute("ItemID", itemId);
		itemElement.setAttribute("CallingOrganizationCode", organizationCode);
		itemElement.setAttribute("IgnoreOrdering", "Y");
		itemElement.setAttribute("IgnoreInvalidItems", "N");
		itemElement.setAttribute("GetUnpublishedItems", "Y");
		return itemElement.getOwnerDocument();
	}
 
	
}
