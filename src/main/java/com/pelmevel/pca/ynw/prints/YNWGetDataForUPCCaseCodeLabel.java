/*
 * Builds print data for UPC case-code labels from a print request. Request attributes are first
 * copied onto a working element. The environment's output templates for getItemUOMMasterList,
 * getItemUOMList and getItemDetails are then saved and replaced, those APIs are called in that
 * order, and the saved templates are restored in a finally block. From the results it picks a case
 * unit of measure and its packaging indicator, and joins the indicator to the item's UPCCode alias
 * to form the case code. The working element is finally copied into NoOfLabels identical label
 * lines.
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

public class YNWGetDataForUPCCaseCodeLabel {


	YFCLogCategory cat = YFCLogCategory.instance(YNWGetDataForUPCCaseCodeLabel.class);
	

	public Document getDataForUPCCaseCodeLabel(YFSEnvironment env, Document doc) {
		YFCDocument outDoc  = null;
		// qty, UOM and pi carry the chosen case unit out of the nested loops; qty starts at 0, so
		// any non-negative Quantity can win the largest-quantity search.
		double qty = 0.0;
		String UOM = null;
		String pi = null;
		String UPCCASECODE = null;
		
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		// This root is a working record that is never returned itself; only its attributes are
		// copied into the per-label lines built at the end.
		outDoc = YFCDocument.createDocument("DataForUPCCaseCodeLabel");
		YFCElement outDocRoot = outDoc.getDocumentElement();
		if (YFCLogUtil.isVerboseEnabled()) {
			cat.verbose(" The Input document to the Custom API : " +  inDoc.getString());
		}

		if (!YFCObject.isNull(inDoc)) {

			YFCElement inDocRoot = inDoc.getDocumentElement();

			getDataFromPrintRequestXML(inDocRoot,outDocRoot);
			if (YFCLogUtil.isVerboseEnabled()) {
				cat.verbose(" The Output document after getDataFromStartReceiptXML: " +  outDoc.getString());
			}

			//Fetch  OrganizationCode and ItemId From InDoc,this needs to be passed to the input docs to all the apis

			String orgCode = inDocRoot.getAttribute("OrganizationCode");
			String itemId = inDocRoot.getAttribute("ItemID");
			String quantity = inDocRoot.getAttribute("Quantity");

			//Save APIs Templates and set new template for getItemUOMMasterList,getItemUOMList,getItemDetails

			Object oExistingApiTemplateItemUOMMasterList = ((YFSContext) env).getApiTemplate("getItemUOMMasterList");
			Object oExistingApiTemplateItemUOMList = ((YFSContext) env).getApiTemplate("getItemUOMList");
			Object oExistingApiTemplateItemDetails = ((YFSContext) env).getApiTemplate("getItemDetails");

			try {
				//First  call getItemUOMMasterList with OrganizationCode, ItemGroupCode as PROD   
				setTemplateForItemUOMMaster(env);
				setTemplateForItemUOMList(env);
				setTemplateForItemDetails(env);

				YFCDocument ItemUOMMasterListInDoc = createItemUOMMasterListInDoc(orgCode);
				if (YFCLogUtil.isVerboseEnabled()) {
					cat.verbose(" The Input Document to getItemUOMMasterList : " +  ItemUOMMasterListInDoc.getString());
				}

				YFCDocument ItemUOMMasterListOutDoc = invokeAPI(env, "getItemUOMMasterList", ItemUOMMasterListInDoc);
				if (YFCLogUtil.isVerboseEnabled()) {
					cat.verbose(" The Output Document from getItemUOMMasterList : " +  ItemUOMMasterListOutDoc.getString());
				}

				YFCElement ItemUOMMasterListOutDocRoot = ItemUOMMasterListOutDoc.getDocumentElement();

				if(!YFCObject.isNull(ItemUOMMasterListOutDocRoot)) {


					//call getItemUOMList with OrganizationCode, ItemID
					YFCDocument ItemUOMListInDoc = null;
					YFCDocument ItemUOMListOutDoc = null;
					
					ItemUOMListInDoc = createItemUOMListInDoc(orgCode,itemId);

					if (YFCLogUtil.isVerboseEnabled()) {
						cat.verbose(" The Input Document to getItemUOMList : " +  ItemUOMListInDoc.getString());
					}

					ItemUOMListOutDoc = invokeAPI(env, "getItemUOMList", ItemUOMListInDoc);

					if (YFCLogUtil.isVerboseEnabled()) {
						cat.verbose(" The Output Document from getItemUOMList : " +  ItemUOMListOutDoc.getString());
					}
					YFCElement ItemUOMListOutDocRoot = ItemUOMListOutDoc.getDocumentElement();
					
					
					//Iterate through the OutDoc of getItemUOMMasterList and check if LPN type is Case ,if true, match the outdoc of getItemUOMList with the case LPN type
					//UnitOfMeasure
					Iterator itr1 = ItemUOMMasterListOutDocRoot.getChildren();
					while(itr1.hasNext()) {
						YFCElement ItemUOMMaster = (YFCElement) itr1.next();
						// Only master entries whose LPNType is Case are considered, and each is
						// joined to the item's UOM entries by UnitOfMeasure.
						if("Case".equals(ItemUOMMaster.getAttribute("LPNType")) && !YFCObject.isNull(ItemUOMListOutDoc) ) {
							Iterator itr = ItemUOMListOutDocRoot.getChildren();
							while(itr.hasNext()) {
								YFCElement ItemUOM = (YFCElement) itr.next();
								if(ItemUOM.getAttribute("UnitOfMeasure").equals(ItemUOMMaster.getAttribute("UnitOfMeasure"))) {

									// get Quantity UOM from Master list not the joined list if Quantity attribute is null
									//and increase the qty

									if(YFCObject.isVoid(outDocRoot.getAttribute("Quantity"))){
										// With no requested Quantity, the matching case with the
										// largest Quantity wins, and because of >= a tie goes to
										// the later entry. Example: CS6 with 6 then CS12 with 12
										// leaves qty 12 and UOM CS12.
										if(ItemUOM.getDoubleAttribute("Quantity")>=qty) {
											qty = ItemUOM.getDoubleAttribute("Quantity");
											UOM= ItemUOMMaster.getAttribute("UnitOfMeasure");
											pi = ItemUOMMaster.getAttribute("PackagingIndicator");
										}
									}
									//get Quantity UOM from Master list not the joined list if Quantity attribute is not null
									else { 
										// With a requested Quantity, only a case whose Quantity
										// equals it exactly as a double is taken; if none matches,
										// UOM and pi stay null.
										if(ItemUOM.getDoubleAttribute("Quantity")==outDocRoot.getDoubleAttribute("Quantity")) {
											qty = ItemUOM.getDoubleAttribute("Quantity");
											UOM= ItemUOMMaster.getAttribute("UnitOfMeasure");
											pi = ItemUOMMaster.getAttribute("PackagingIndicator");
										}
									}
								}

							}

						}
					}

					//call getItemDetails with OrganizationCode, ItemID
					//Fetch UOM from getItemUOMMasterList's OutputDoc with LPN Type as Case and set it to AlternateUOM.
					YFCDocument ItemDetailsInDoc = createItemDetailsInDoc(orgCode,itemId,UOM) ;
					if (YFCLogUtil.isVerboseEnabled()) {
						cat.verbose(" The Input Document from getItemDetails : " +  ItemDetailsInDoc.getString());
					}

					YFCDocument ItemDetailsOutDoc = invokeAPI(env, "getItemDetails", ItemDetailsInDoc);

					String UPCCODE = getDataFromGetItemDetails(ItemDetailsOutDoc,outDocRoot);

					//Append the pi with the UPC code to get the value for UPCCASECODE
					UPCCASECODE = getUPCCaseCode(pi == null ? "" : pi,UPCCODE);
					outDocRoot.setAttribute("UpcCaseCode", UPCCASECODE);

					// The Quantity copied from the request decides this; when it was empty, the
					// chosen case quantity is written, truncated to an int, so 12.0 becomes 12.
					if(YFCObject.isVoid(outDocRoot.getAttribute("Quantity"))){
						outDocRoot.setIntAttribute("Quantity", (int) qty);
					}
					if (YFCLogUtil.isVerboseEnabled()) {
						cat.verbose(" The Final Output Document : " +  outDoc.getString());
					}


				}
			}catch (Exception e) {
				// Every failure in the API sequence, including YNW00003 from the alias lookup and
				// errors from invokeAPI, is rewrapped with its message.
				throw new YFCException(e, e.getMessage());
			}
			finally {
				// A template that was void before is cleared, so the template set by this call
				// does not stay on the environment.
				if (!YFCObject.isVoid(oExistingApiTemplateItemUOMMasterList))
					env.setApiTemplate("getItemUOMMasterList", (Document) oExistingApiTemplateItemUOMMasterList);
				else env.clearApiTemplate("getItemUOMMasterList");
				if (!YFCObject.isVoid(oExistingApiTemplateItemUOMList))
					env.setApiTemplate("getItemUOMList", (Document) oExistingApiTemplateItemUOMList);
				else env.clearApiTemplate("getItemUOMList");
				if (!YFCObject.isVoid(oExistingApiTemplateItemDetails))
					env.setApiTemplate("getItemDetails", (Document) oExistingApiTemplateItemDetails);
				else env.clearApiTemplate("getItemDetails");
			}



		}

		
		YFCDocument out = YFCDocument.createDocument("DataForUPCCaseCodeLabelLines");
		YFCElement outRoot = out.getDocumentElement();
		// NoOfLabels is compared as a double, so 3 gives three identical lines and 2.5 also gives
		// three (i = 0, 1, 2).
		double noOfLabels = outDocRoot.getDoubleAttribute("NoOfLabels");
		for (int i = 0; i < noOfLabels; i++) {
			YFCElement line = outRoot.createChild("DataForUPCCaseCodeLabel");
			line.setAttribute("OrganizationCode", outDocRoot.getAttribute("OrganizationCode"));
			line.setAttribute("ItemID", outDocRoot.getAttribute("ItemID"));
			line.setAttribute("Quantity", outDocRoot.getAttribute("Quantity"));
			line.setAttribute("Node", outDocRoot.getAttribute("Node"));
			line.setAttribute("Description", outDocRoot.getAttribute("Description"));
			line.setAttribute("UpcCaseCode", outDocRoot.getAttribute("UpcCaseCode"));
		}
		return out.getDocument();
	}
	/**
	 * A two-character indicator is prefixed directly, and a one-character indicator is prefixed
	 * and then led by '0'; any other length, including the empty string used for a null indicator,
	 * yields an empty code. Example: pi "1" with UPC "012345678905" gives "01012345678905".
	 */
	private String getUPCCaseCode(String pi, String UPCCode) {
		String UPCCaseCode = "";

		if(pi.length() ==2) {
			UPCCaseCode = pi.concat(UPCCode);
		}
		else if(pi.length()==1) {
            String temp = pi.concat(UPCCode);		
			UPCCaseCode = '0'+temp;
		}
		return UPCCaseCode;
	}
	/**
	 * Copies PrimaryInformation's Description onto outDocRoot when it is present, and returns the
	 * AliasValue of the first ItemAlias named UPCCode that has a value.
	 */
	private String getDataFromGetItemDetails(YFCDocument itemDetailsOutDoc,	YFCElement outDocRoot) {

		YFCElement itemDetailsOutDocRoot = itemDetailsOutDoc.getDocumentElement();
		String aliasValue = "";
		//Fetch "Description" from PrimaryInformation and "AliasValue" from
		//ItemAliasList with  AliasName as UPCCode
		
		YFCElement elemprimaryInformation =  itemDetailsOutDocRoot.getChildElement("PrimaryInformation");
		YFCElement elemItemAliasList = itemDetailsOutDocRoot.getChildElement("ItemAliasList");
		
		if(!YFCObject.isVoid(elemprimaryInformation.getAttribute("Description"))) {
			outDocRoot.setAttribute("Description", elemprimaryInformation.getAttribute("Description"));
		}
		
		Iterator itr = elemItemAliasList.getChildren();
		while(itr.hasNext()) {
			YFCElement elemItemAlias = (YFCElement) itr.next();
			// Entries that are not a UPCCode alias or have no value are skipped; YNW00003 is
			// thrown when the last entry is reached with no value found. A list with no aliases
			// returns an empty string.
			if(YFCObject.isVoid(elemItemAlias.getAttribute("AliasValue")) || !"UPCCode".equals(elemItemAlias.getAttribute("AliasName")) ) {
				if(!itr.hasNext() && (YFCObject.isVoid(aliasValue) || YFCObject.isNull(aliasValue))){
					YFCException ex =  new YFCException("YNW00003");		
					throw ex;
				}
				else {
					continue;
				}
			}
			else {
				aliasValue = elemItemAlias.getAttribute("AliasValue");
				// The first usable UPCCode alias ends the search, so later UPCCode entries are
				// ignored.
				break;
			}
		}
			
		
		
		return aliasValue;
	}

	/**
	 * Requests item details for the chosen case unit, which is passed as AlternateUOM.
	 */
	private YFCDocument createItemDetailsInDoc(String orgCode, String itemId, String uom) {

		YFCDocument ItemInDoc = YFCDocument.createDocument("Item");
		YFCElement ItemInDocRoot = ItemInDoc.getDocumentElement();
		
		ItemInDocRoot.setAttribute("OrganizationCode",orgCode );
		ItemInDocRoot.setAttribute("ItemID",itemId );
		ItemInDocRoot.setAttribute("AlternateUOM",uom );
		
		return ItemInDoc;
	}

	/**
	 * The item UOM list is requested by CallingOrganizationCode and ItemID. Its Quantity per
	 * UnitOfMeasure is what the case selection compares.
	 */
	private YFCDocument createItemUOMListInDoc(String orgCode, String itemId) {

		YFCDocument ItemUOMListInDoc = YFCDocument.createDocument("Item");
		YFCElement ItemUOMListInDocRoot = ItemUOMListInDoc.getDocumentElement();
		
		ItemUOMListInDocRoot.setAttribute("CallingOrganizationCode",orgCode );
		ItemUOMListInDocRoot.setAttribute("ItemID", itemId);
		
		
		return ItemUOMListInDoc;
	}

	/**
	 * Same wrapping as in the export declaration class: a null output becomes null, a YFSException
	 * keeps its error code, a YFCException passes through, and anything else is wrapped.
	 */
	private YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument p_inDoc) {

		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, p_inDoc.getDocument());   

			return YFCObject.isNull(outDoc) ? null : YFCDocument.getDocumentFor(outDoc);

		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}


	private YFCDocument createItemUOMMasterListInDoc(String orgCode) {

		YFCDocument ItemUOMMasterDoc = YFCDocument.createDocument("ItemUOMMaster");
		YFCElement ItemUOMMasterDocRoot = ItemUOMMasterDoc.getDocumentElement();
		ItemUOMMasterDocRoot.setAttribute("CallingOrganizationCode", orgCode);
		// ItemGroupCode is fixed to PROD, so only master UOM entries of that group take part in
		// the case search.
		ItemUOMMasterDocRoot.setAttribute("ItemGroupCode", "PROD");

		return ItemUOMMasterDoc;
	}

	/**
	 * Copies five request attributes. Quantity decides which branch of the case search runs, and
	 * NoOfLabels decides how many lines are produced.
	 */
	private void getDataFromPrintRequestXML(YFCElement inDocRoot, YFCElement outDocRoot) {
		outDocRoot.setAttribute("OrganizationCode", inDocRoot.getAttribute("OrganizationCode"));
		outDocRoot.setAttribute("ItemID", inDocRoot.getAttribute("ItemID"));
		outDocRoot.setAttribute("NoOfLabels", inDocRoot.getAttribute("NoOfLabels"));
		outDocRoot.setAttribute("Quantity", inDocRoot.getAttribute("Quantity"));
		outDocRoot.setAttribute("Node", inDocRoot.getAttribute("Node"));

	}

	private void setTemplateForItemDetails(YFSEnvironment env) {

		YFCDocument ItemDetailsDoc = YFCDocument.createDocument("Item");
		YFCElement ItemDetailsDocRoot = ItemDetailsDoc.getDocumentElement();

		//set the Template for getItemDetails
		//Get "PrimaryInformation/Description" and "ItemAliasList/ItemAlias/AliasName"
		YFCElement elemPrimaryInformation = ItemDetailsDocRoot.createChild("PrimaryInformation");
		elemPrimaryInformation.setAttribute("Description", "");
		
		YFCElement elemItemAliasList = ItemDetailsDocRoot.createChild("ItemAliasList");
		YFCElement elemItemAlias = elemItemAliasList.createChild("ItemAlias");
		elemItemAlias.setAttribute("AliasName","");
		elemItemAlias.setAttribute("AliasValue", "");
		
		// The template limits getItemDetails output to Description and each alias's name and
		// value, which are the only fields getDataFromGetItemDetails reads.
		env.setApiTemplate("getItemDetails", ItemDetailsDoc.getDocument());
	}

	private void setTemplateForItemUOMList(YFSEnvironment env) {

		YFCDocument ItemUOMListDoc = YFCDocument.createDocument("ItemUOMList");
		YFCElement ItemUOMListDocRoot = ItemUOMListDoc.getDocumentElement();
		
		//set the Template for getItemUOMList
		//Get "ItemUOM/Quantity" and "ItemUOM/UnitOfMeasure"
		YFCElement elemItemUOM = ItemUOMListDocRoot.createChild("ItemUOM");
		elemItemUOM.setAttribute("UnitOfMeasure", "");
		elemItemUOM.setAttribute("Quantity", "");
		
		// The template limits each ItemUOM to UnitOfMeasure and Quantity, the two fields used in
		// the join and the quantity comparison.
		env.setApiTemplate("getItemUOMList", ItemUOMListDoc.getDocument());

	}

	private void setTemplateForItemUOMMaster(YFSEnvironment env) {


		YFCDocument ItemUOMMasterListDoc = YFCDocument.createDocument("ItemUOMMasterList");
		YFCElement ItemUOMMasterListDocRoot = ItemUOMMasterListDoc.getDocumentElement();
		
		//set the Template for getItemUOMMasterList
		//Get "LPNType" and "UnitOfMeasure"
		YFCElement elemItemUOMMaster = ItemUOMMasterListDocRoot.createChild("ItemUOMMaster");
		elemItemUOMMaster.setAttribute("LPNType", "");
		elemItemUOMMaster.setAttribute("ItemGroupCode", "");
		elemItemUOMMaster.setAttribute("OrganizationCode", "");
		elemItemUOMMaster.setAttribute("PackagingIndicator", "");
		elemItemUOMMaster.setAttribute("UnitOfMeasure", "");
		// The template also requests ItemGroupCode and OrganizationCode, but the selection loop
		// only reads LPNType, UnitOfMeasure and PackagingIndicator.
		env.setApiTemplate("getItemUOMMasterList", ItemUOMMasterListDoc.getDocument());
	}

}
