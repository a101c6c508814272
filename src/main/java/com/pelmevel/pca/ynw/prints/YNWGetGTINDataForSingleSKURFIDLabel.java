/*
 * Adds item barcode data to a label request for the single-SKU case and pallet RFID formats, and
 * returns that same document. For those formats it reads the first ContainerDetail. It calls
 * getItemUOMList to find the PackagingIndicator of the unit whose Quantity equals the container
 * quantity, then getItemDetails for the UPCCode alias. Narrow templates for both APIs are set on
 * the caller's environment and restored or cleared in a finally block. Any other LabelFormatId
 * leaves the document unchanged.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Iterator;

import org.w3c.dom.Document;

/*
 * getDataForRFIDLabel adds UPCCode and UpcCaseCode to the label input document,
 * based on the PackagingIndicator of the matching ItemUOM.
UPCCode
The 12-character UPCCode alias value of the item (ItemAlias).
UpcCaseCode
"0" + PackagingIndicator + UPCCode.
PackagingIndicator is fetched from the ItemUOM whose quantity matches the container quantity.
 *
 */

public class YNWGetGTINDataForSingleSKURFIDLabel {

	/*
	 * Logging
	 */
	YFCLogCategory cat = YFCLogCategory.instance(YNWGetGTINDataForSingleSKURFIDLabel.class);

	public Document getDataForRFIDLabel(YFSEnvironment env,Document doc)
	{
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);

		if(!YFCObject.isNull(inDoc))
		{
			YFCElement inDocRoot = inDoc.getDocumentElement();

			if(YFCLogUtil.isVerboseEnabled())cat.verbose(" The Input document to the getDataForRFIDLabel API : "+inDoc.getString());
			// Save the existing API templates so they can be restored afterwards
			Object oExistingApiTemplateItemUOMList = ((YFSContext) env).getApiTemplate("getItemUOMList");
			Object oExistingApiTemplateItemDetails = ((YFSContext) env).getApiTemplate("getItemDetails");

			try{
			setTemplateForItemUOMList(env);
			setTemplateForItemDetails(env);

			String formatId = inDocRoot.getAttribute("LabelFormatId");
			YFCElement shipmentElem = inDocRoot.getChildElement("Shipment", true);
			String enterpriseCode = shipmentElem.getAttribute("EnterpriseCode");

			String packagingIndicator = "";

			// Only these two format ids trigger the lookups. For any other id the try body does
			// nothing, yet the finally block still rewrites both templates.
			if("RFID_LABEL_SINGLE_SKU_CASE".equals(formatId) || "RFID_LABEL_SINGLE_SKU_PALLET".equals(formatId)){
				YFCElement containerDetails = inDocRoot.getChildElement("ContainerDetails");
				// Only the first ContainerDetail is read.
				YFCElement containerDetail = containerDetails.getChildElement("ContainerDetail");
				String itemId = containerDetail.getAttribute("ItemID");
				String uom  = containerDetail.getAttribute("UnitOfMeasure");
				// Quantity is parsed as a double to compare with each ItemUOM Quantity; a
				// non-numeric value throws NumberFormatException.
				double quantity = Double.parseDouble(containerDetail.getAttribute("Quantity"));

				//getItemUOMList called to fetch packaging indicator

				YFCDocument itemUOMListInDoc =  createItemUOMListInDoc(itemId, enterpriseCode);
				if (YFCLogUtil.isVerboseEnabled())cat.verbose(" The Input document to the getItemUOMList API : "+itemUOMListInDoc.getString());
				YFCDocument  ItemUOMListOutDoc = invokeAPI(env,"getItemUOMList",itemUOMListInDoc);
				if (YFCLogUtil.isVerboseEnabled())cat.verbose(" The Output document to the getItemUOMList API : "+ItemUOMListOutDoc.getString());
				// getPackagingIndicator throws YNW00007 instead of returning an empty value, so
				// reaching the next line means an indicator was found.
				packagingIndicator = getPackagingIndicator(ItemUOMListOutDoc,quantity);

				if(!"".equals(packagingIndicator))
					inDocRoot.setAttribute("PackagingIndicator", packagingIndicator);

				//getItemDetails called to fetch the UPCCODE

				YFCDocument itemDetailsInDoc =  createItemDetailsInDoc(itemId, enterpriseCode,uom);
				if (YFCLogUtil.isVerboseEnabled())cat.verbose(" The Input document to the getItemDetails API : "+itemDetailsInDoc.getString());
				YFCDocument ItemDetailsOutDoc = invokeAPI(env,"getItemDetails",itemDetailsInDoc);
				if (YFCLogUtil.isVerboseEnabled())cat.verbose(" The Output document to the getItemDetails API : "+ItemDetailsOutDoc.getString());
				addDataToOutputElement(getContext(env),inDocRoot,ItemDetailsOutDoc,packagingIndicator);
			}

			}finally
			{
				  if(!YFCObject.isVoid(oExistingApiTemplateItemUOMList))					
				  {
					env.setApiTemplate("getItemUOMList", (Document) oExistingApiTemplateItemUOMList);
				  }
				  else
				  {
					// With no template to restore, the one set in the try is cleared so it does
					// not shape later getItemUOMList calls on this environment.
					env.clearApiTemplate("getItemUOMList");
				  }
				  if(!YFCObject.isVoid(oExistingApiTemplateItemDetails))
				  {
					env.setApiTemplate("getItemDetails", (Document) oExistingApiTemplateItemDetails);
				  }
				  else
				  {
					env.clearApiTemplate("getItemDetails");
				  }
			}

		}

		// The same document that came in is returned, carrying any attributes added above.
		if(YFCLogUtil.isVerboseEnabled())cat.verbose(" The Output document of the getDataForRFIDLabel API : "+inDoc.getString());
		return inDoc.getDocument();
	}

	// This method is used to add atrributes UPCCODE & UPCCASECODE to the input document.

	private void addDataToOutputElement(YFSContext context,YFCElement inDocRoot,YFCDocument itemDetailsOutDoc,String pi ) {		
		String aliasValue ="";
		String upcCaseCode ="";
		YFCElement itemDetailsOutDocRoot = itemDetailsOutDoc.getDocumentElement();
		YFCElement elemItemAliasList = itemDetailsOutDocRoot.getChildElement("ItemAliasList");

		// Takes the first ItemAlias whose AliasName is UPCCode and whose AliasValue is non-void;
		// later aliases are ignored.
		Iterator itr = elemItemAliasList.getChildren();
		while (itr.hasNext()){

			YFCElement elemItemAlias = (YFCElement)itr.next();

			if(!YFCObject.isVoid(elemItemAlias.getAttribute("AliasValue")) && "UPCCode".equals(elemItemAlias.getAttribute("AliasName")))
			{
				aliasValue = elemItemAlias.getAttribute("AliasValue");
				break;
			}

		}
		// Throws an exception if no UPCCode alias value is found.

		if(YFCObject.isVoid(aliasValue) || YFCObject.isNull(aliasValue)){
			YFCException ex = new YFCException("YNW00003");
			throw ex;
		}
		//Sets the UPCCode alias value as UPCCODE.
		else{

			// UpcCaseCode is "0" + packaging indicator + alias: indicator "3" and alias
			// "123456789012" give "03123456789012", 14 characters. If the alias is not exactly 12
			// characters or the root has no PackagingIndicator, neither attribute is written and
			// no error is raised.
			if (aliasValue.length() == 12 && !YFCObject.isVoid(inDocRoot.getAttribute("PackagingIndicator"))) {
				// concatenates "0", the PackagingIndicator & UPCCODE & sets it as UPCCASECODE
					String temp = pi.concat(aliasValue);
					upcCaseCode = "0".concat(temp);
					inDocRoot.setAttribute("UpcCaseCode",upcCaseCode);
					inDocRoot.setAttribute("UPCCode",aliasValue);
			}

		}


	}

	/**
	 * Asks for the item under the enterprise as OrganizationCode, with the container's unit of
	 * measure as AlternateUOM.
	 */
	private YFCDocument createItemDetailsInDoc(String itemId,
			String enterpriseCode,String uom) {

		YFCDocument ItemInDoc = YFCDocument.createDocument("Item");		
		YFCElement ItemInDocRoot = ItemInDoc.getDocumentElement();
		ItemInDocRoot.setAttribute("OrganizationCode",enterpriseCode);
		ItemInDocRoot.setAttribute("ItemID",itemId);
		ItemInDocRoot.setAttribute("AlternateUOM",uom);

		return ItemInDoc;
	}

	/**
	 * Keeps the PackagingIndicator of the last ItemUOM whose Quantity equals the container
	 * quantity exactly. For example, container "24" and ItemUOM "24.00" both parse to 24.0 and
	 * match. Throws YNW00007 when there is no match or the last match has no indicator.
	 */
	private String getPackagingIndicator(YFCDocument itemUOMListOutDoc,double quantity) {

		String pi = "";

		YFCElement ItemUOMListOutDocRoot = itemUOMListOutDoc.getDocumentElement();
		Iterator itr1 = ItemUOMListOutDocRoot.getChildren();
		while (itr1.hasNext()){

			YFCElement ItemUOM = (YFCElement)itr1.next();
			double qty = Double.parseDouble(ItemUOM.getAttribute("Quantity"));
			if(qty == quantity)
			{
				YFCElement ItemUOMMaster = ItemUOM.getChildElement("ItemUOMMaster");

				pi = ItemUOMMaster.getAttribute("PackagingIndicator");
			}
		}
		if(YFCObject.isVoid(pi)){
			YFCException ex = new YFCException("YNW00007");
			throw ex;
		}
		
		return pi;
	}

	/**
	 * YFSException is rewrapped as YFCException keeping its error code, YFCException passes
	 * through, and any other exception is wrapped; a null response returns null.
	 */
	private YFCDocument invokeAPI(YFSEnvironment env,String sApiName,YFCDocument inDoc)
	{
		Document outDoc = null;
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			outDoc = oApi.invoke(env, sApiName,inDoc.getDocument());
			} 
		catch (YFSException yfsEx) {
			// Delegate All YFS Exceptions to the YFCException class
			throw(new YFCException(yfsEx,yfsEx.getErrorCode()));					
		}
		catch (YFCException yfcEx ) {
			throw(yfcEx);		
		}
		catch (Exception ex) {
			throw(new YFCException(ex));
		}
		return (YFCObject.isNull(outDoc) ? null : YFCDocument.getDocumentFor(outDoc));
	}


	private YFCDocument createItemUOMListInDoc(String itemId,
			String enterpriseCode) {
		YFCDocument itemUOMListInDoc = YFCDocument.createDocument("Item");
		YFCElement itemUOMListInDocRoot = itemUOMListInDoc.getDocumentElement();
		itemUOMListInDocRoot.setAttribute("ItemID", itemId);
		itemUOMListInDocRoot.setAttribute("OrganizationCode", enterpriseCode);
		return itemUOMListInDoc;
	}

	/**
	 * Requests the ItemUOM Quantity and the ItemUOMMaster PackagingIndicator that
	 * getPackagingIndicator reads, plus UnitOfMeasure.
	 */
	private void setTemplateForItemUOMList(YFSEnvironment env) {

		YFCDocument ItemUOMListDoc = YFCDocument.createDocument("ItemUOMList");
		YFCElement ItemUOMListDocRoot = ItemUOMListDoc.getDocumentElement();

		YFCElement elemItemUOM = ItemUOMListDocRoot.createChild("ItemUOM");
		elemItemUOM.setAttribute("UnitOfMeasure", "");
		elemItemUOM.setAttribute("Quantity","");
		YFCElement elemItemUOMMaster = elemItemUOM.createChild("ItemUOMMaster");
		elemItemUOMMaster.setAttribute("PackagingIndicator", "");

		
		env.setApiTemplate("getItemUOMList", ItemUOMListDoc.getDocument());
	}

	/**
	 * AliasName and AliasValue are what addDataToOutputElement scans for the UPCCode alias.
	 */
	private void setTemplateForItemDetails(YFSEnvironment env) {

		YFCDocument ItemDetailsDoc = YFCDocument.createDocument("Item");
		YFCElement ItemDetailsDocRoot = ItemDetailsDoc.getDocumentElement();

		YFCElement elemPrimaryInformation = ItemDetailsDocRoot.createChild("PrimaryInformation");
		elemPrimaryInformation.setAttribute("Description","");

		YFCElement elemItemAliasList = ItemDetailsDocRoot.createChild("ItemAliasList");
		YFCElement elemItemAlias = elemItemAliasList.createChild("ItemAlias");
		elemItemAlias.setAttribute("AliasName", "");
		elemItemAlias.setAttribute("AliasValue", "");

		env.setApiTemplate("getItemDetails", ItemDetailsDoc.getDocument());
	}


	/**
	 * Returns env as a YFSContext, or null for any other environment.
	 */
	private YFSContext getContext(YFSEnvironment env)
	{
		if(env instanceof YFSContext)
		{
			return (YFSContext)env;
		}
		else
		{
			return null;
		}

	}
}
