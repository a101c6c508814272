/*
 * Builds license-plate (LPN) label records for a received shipment and saves them to a custom
 * table. generateLPNLabel checks the Receipt input and asks getShipmentDetails for the container
 * count. Only when that count is "0" does it resolve a CASE or PALLET preference for the node,
 * fetch the receivable lines and load the item UOM master list. createLPNLabelsData then splits
 * each line's quantity into labels, and each label gets a number from generateSCM. API output
 * templates on the shared environment are overridden along the way and are put back or cleared in
 * a finally block.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YNW_LPN_Label_DataDBHome;
import com.pelmevel.shared.dbi.YNW_LPN_Label_Data;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

/**
 * 
 * Objective: To create and save lpn labels into db.
 * 
 */
public class YNWGenerateLPNLabel {

	/**
	 * Logger used only for verbose tracing of the documents sent to and returned by each API.
	 */
	YFCLogCategory cat = YFCLogCategory.instance(YNWGenerateLPNLabel.class);

	/**
	 * Expects a Receipt root with ReceivingNode, DocumentType, EnterpriseCode and ShipmentKey.
	 * Returns a DataLPNLabel document whose root is empty when the shipment already has containers
	 * or no usable build preference is found. API and database failures surface as YFCException.
	 */
	public Document generateLPNLabel(YFSEnvironment env, Document doc) {

		YFCDocument outDoc = null;
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);

		if(YFCLogUtil.isVerboseEnabled())
			cat.verbose(" The Input document to the Custom API : "+inDoc.getString());

		if(!YFCObject.isNull(inDoc)){

			//save existing templates for later reuse
			Object oExistingApiTemplateLinesToRecv = ((YFSContext)env).getApiTemplate("getLinesToReceive");
			Object oExistingApiTemplateItemDetails = ((YFSContext)env).getApiTemplate("getItemDetails");
			Object oExistingApiTemplateGenerateSCM = ((YFSContext)env).getApiTemplate("generateSCM");
			Object oExistingApiTemplateShipmentDetails = ((YFSContext)env).getApiTemplate("getShipmentDetails");

			// These checks run after the templates are saved but outside the try, so their
			// exceptions bypass the finally block. Nothing has been overridden yet at this point,
			// so there is nothing to restore.
			if(!YFCObject.equals(inDoc.getDocumentElement().getNodeName(), "Receipt")) {

				throw new YFCException("The Parent Element in the Input XML is not the expected one");
			}
			if(YFCObject.isVoid(inDoc.getDocumentElement().getAttribute("ReceivingNode"))||
					YFCObject.isVoid(inDoc.getDocumentElement().getAttribute("DocumentType")) ||
					YFCObject.isVoid(inDoc.getDocumentElement().getAttribute("EnterpriseCode")) ||
					YFCObject.isVoid(inDoc.getDocumentElement().getAttribute("ShipmentKey"))){


				throw new YFCException("[Receiving Node, Document Type, Enterprise Code and Shipment Key are mandatory parameters]");
			}

			try {

				// The output root exists before any API call, so every early return below hands
				// back at least an empty DataLPNLabel document.
				outDoc = YFCDocument.createDocument("DataLPNLabel");

				YFCElement outDocRoot = outDoc.getDocumentElement();
				YFCElement inDocRoot = inDoc.getDocumentElement();

				String node = inDocRoot.getAttribute("ReceivingNode");
				String docType = inDocRoot.getAttribute("DocumentType");

				//Get the number of containers for the shipment
				setTemplateForShipmentDetails(env);
				YFCDocument getShpDetInDoc = getShipmentDetailsInDoc(inDocRoot.getAttribute("ShipmentKey"));

				if(YFCLogUtil.isVerboseEnabled())
					cat.verbose(" The Input Document to getShipmentDetails : "+getShpDetInDoc.getString());

				// The template set just above limits the output, so the code can read
				// Containers/@TotalNumberOfRecords from it.
				YFCDocument getShpDetOutDoc = invokeAPI(env,"getShipmentDetails",getShpDetInDoc);

				if(YFCLogUtil.isVerboseEnabled())
					cat.verbose(" The Output Document from getShipmentDetails : "+getShpDetOutDoc.getString());

				String noOfContainers = getShpDetOutDoc.getDocumentElement().getChildElement("Containers").getAttribute("TotalNumberOfRecords");
				getShpDetOutDoc.getDocumentElement().getAttribute("ReceivingNode");
				String Seller = getShpDetOutDoc.getDocumentElement().getAttribute("SellerOrganizationCode");
				// The count is compared as the string "0", so any other value skips label creation
				// entirely and an empty document is returned. Inserts happen only on this path.
				if(YFCObject.equals(noOfContainers, "0")){

					//Get the NodeReceivingPrefernces CASE /Pallet for the receiving node
					YFCDocument nodeRecvPrefInDoc = createNodeRecvPrefInDoc(inDocRoot);

					YFCDocument nodeRecvPrefOutDoc = invokeAPI(env,"getNodeReceivingPreferenceList",nodeRecvPrefInDoc);
					String nodeRecvPref ="";

					YFCElement elemNodeRecvPref = nodeRecvPrefOutDoc.getDocumentElement().getChildElement("NodeReceivingPreference");
					// With no preference record the method returns early. The return passes
					// through finally, so templates are still restored, and nothing is written to
					// the database.
					if(YFCObject.isNull(elemNodeRecvPref))
						return outDoc.getDocument();
					// Resolution order: CaseBuildPreference "A" or "T" gives CASE; otherwise
					// PalletBuildPreference "A" or "T" gives PALLET; anything else returns an
					// empty document. Example: case "N" and pallet "T" gives PALLET; case void and
					// pallet void returns empty.
					nodeRecvPref = elemNodeRecvPref.getAttribute("CaseBuildPreference");

					if(YFCObject.isVoid(nodeRecvPref)){

						nodeRecvPref = nodeRecvPrefOutDoc.getDocumentElement().getChildElement("NodeReceivingPreference").getAttribute("PalletBuildPreference");
						if(YFCObject.isVoid(nodeRecvPref)){
							return outDoc.getDocument();
						}else if(YFCObject.equals(nodeRecvPref, "A") || YFCObject.equals(nodeRecvPref, "T"))
							nodeRecvPref = "PALLET";
						else return outDoc.getDocument();
					}else if(YFCObject.equals(nodeRecvPref, "A") || YFCObject.equals(nodeRecvPref, "T"))
						nodeRecvPref = "CASE";
					else {

						// Same pallet fallback as the void-case branch above, taken when the case
						// preference holds a value other than "A" or "T".
						nodeRecvPref = nodeRecvPrefOutDoc.getDocumentElement().getChildElement("NodeReceivingPreference").getAttribute("PalletBuildPreference");
						if(YFCObject.isVoid(nodeRecvPref)){

							return outDoc.getDocument();
						}else if(YFCObject.equals(nodeRecvPref, "A") || YFCObject.equals(nodeRecvPref, "T"))
							nodeRecvPref = "PALLET";

						else return outDoc.getDocument();
					}

					YFCDocument recLnsInDoc = createLinesToRecvInDoc(inDocRoot);

					if(YFCLogUtil.isVerboseEnabled()){
						cat.verbose(" The Input Document to getLinesToReceive : "+recLnsInDoc.getString());
					}

					//override the template for calling Received Lines to Receive
					setTemplateForLinesToRecieve(env);
					
					// The template set just before this call makes the output carry the shipment
					// key and number plus the eight receivable-line fields that
					// createLPNLabelsData copies.
					YFCDocument recLnsOutDoc = invokeAPI(env, "getLinesToReceive", recLnsInDoc);

					if(YFCLogUtil.isVerboseEnabled()){
						cat.verbose(" The Output Document from getLinesToReceive : "+recLnsOutDoc.getString());
					}

					//load the item UOM MAster List
					List itemUomMasterList = loadItemUOMMasterList(env,nodeRecvPref,inDocRoot.getAttribute("EnterpriseCode"));

					// override the Template for Get Item Details
					setTemplateForGetItemDetails(env,nodeRecvPref);

					// invokeAPI yields null when the API returns no document, so no labels are
					// built in that case. The table insert still runs on the empty list.
					if(!YFCObject.isNull(recLnsOutDoc)){

						createLPNLabelsData(recLnsOutDoc, outDocRoot, env, nodeRecvPref,node,docType, Seller, itemUomMasterList);

						if(YFCLogUtil.isVerboseEnabled()){
							cat.verbose(" The Output Document after createLPN : "+outDoc.getString());
						}
					}

					//Saving the Data into the Custom Table
					updateDataBase((YFCDBContext)env, outDoc);
				}
			}catch(SQLException sqlex){

				// SQL errors raised by updateDataBase are wrapped here; any other failure,
				// including a wrapped API error from invokeAPI, is wrapped by the next handler.
				YFCException.throwException(new YFCException(sqlex));

			}catch (Exception ex) {

				throw new YFCException(ex);
			}
			
			finally{
				
				//throw back the saved API Templates Back into the Transaction Obeject - YFSContext
				if(!YFCObject.isVoid(oExistingApiTemplateLinesToRecv))
					env.setApiTemplate("getLinesToReceive", (Document) oExistingApiTemplateLinesToRecv);
				else env.clearApiTemplate("getLinesToReceive");
				// Each of the four saved templates is handled the same way: a saved one is set
				// back, otherwise the API name is cleared. This keeps the overrides made above
				// from outliving this call, whether it returned early or threw.
				if(!YFCObject.isVoid(oExistingApiTemplateItemDetails))
					env.setApiTemplate("getItemDetails", (Document) oExistingApiTemplateItemDetails);
				else env.clearApiTemplate("getItemDetails");
				if(!YFCObject.isVoid(oExistingApiTemplateGenerateSCM))
					env.setApiTemplate("generateSCM", (Document) oExistingApiTemplateGenerateSCM);
				else env.clearApiTemplate("generateSCM");
				if(!YFCObject.isVoid(oExistingApiTemplateShipmentDetails))
					env.setApiTemplate("getShipmentDetails", (Document) oExistingApiTemplateShipmentDetails);
				else env.clearApiTemplate("getShipmentDetails");
			}
		}

		return outDoc.getDocument();
	}

	//Method to invoke APIs
	private YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc){

		// The API handle is looked up from the factory on every call rather than cached.
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());
			// A missing output document is passed on as null; callers check for it before reading.
			return YFCObject.isNull(outDoc)? null : YFCDocument.getDocumentFor(outDoc);

		} catch(YFSException yfsEx){
			// Platform exceptions are converted while keeping their error code. YFCException is
			// rethrown as is, so it is not wrapped twice.
			throw new YFCException(yfsEx,yfsEx.getErrorCode());

		} catch(YFCException yfcEx){
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}

	}

	/**
	 * Sets the getLinesToReceive output template: ShipmentKey and ShipmentNo on the root, and per
	 * ReceivableLine the eight attributes that createLPNLabelsData reads.
	 */
	private void setTemplateForLinesToRecieve(YFSEnvironment env) {

		YFCDocument recLnsDoc = YFCDocument.createDocument("GetLinesToReceive");
		YFCElement recLnsDocRoot = recLnsDoc.getDocumentElement();
		recLnsDocRoot.setAttribute("ShipmentKey", "");
		recLnsDocRoot.setAttribute("ShipmentNo", "");
		YFCElement elemRcvLineList = recLnsDocRoot.createChild("ReceivableLineList");
		YFCElement elemRcvLine = elemRcvLineList.createChild("ReceivableLine");
		elemRcvLine.setAttribute("EnterpriseCode", "");
		elemRcvLine.setAttribute("OrderNo", "");
		elemRcvLine.setAttribute("ItemID", "");
		elemRcvLine.setAttribute("UnitOfMeasure", "");
		elemRcvLine.setAttribute("TotalQuantity", "");
		elemRcvLine.setAttribute("OrderHeaderKey", "");
		elemRcvLine.setAttribute("OrderLineKey", "");
		elemRcvLine.setAttribute("ShipmentLineKey", "");

		env.setApiTemplate("getLinesToReceive", recLnsDoc.getDocument());

	}

	/**
	 * Adds a DataLPNLabelList to the output root and fills it with one DataLPNLabelLine per label.
	 * Each line's whole quantity is split into full labels of the alternate UOM quantity plus one
	 * remainder label. This is repeated for every alternate UOM of the item that matches the
	 * preference or the master list, so two matching UOMs produce two separate label sets for the
	 * same line.
	 */
	private void createLPNLabelsData(YFCDocument recLnsOutDoc, YFCElement outDocRoot, YFSEnvironment env, String nodeRecvPref, String node, String docType, String seller, List itemUomMasterList) {

		YFCElement outDocLineList = outDocRoot.createChild("DataLPNLabelList");
		YFCElement recLnsOutDocRoot = recLnsOutDoc.getDocumentElement();
		String shipmentKey = recLnsOutDocRoot.getAttribute("ShipmentKey");
		String shipmentNo = recLnsOutDocRoot.getAttribute("ShipmentNo");
		YFCElement elemRcvLineList = recLnsOutDocRoot.getChildElement("ReceivableLineList");

		if(!YFCObject.isNull(elemRcvLineList)){

			YFCDocument itmDtsInDoc = null;
			YFCDocument itmDtsOutDoc = null;
			YFCDocument genSCMInDoc = null;
			YFCDocument genSCMOutDoc = null;
			YFCElement genSCMOutElem = null;
			YFCElement elemRcvLine = null;
			YFCElement elemItmDet = null;
			YFCElement elemItmDetRoot = null;
			YFCElement elemItmDetAltUOMList = null;
			YFCElement elemItmDetAltUOM = null;
			YFCElement outDocLine = null;

			int lineQty = 0;
			int noOfLines = 0;
			int stdQty = 0;
			int finalQty = 0;
			String itemDesc ="";

			for(Iterator itrFst = elemRcvLineList.getChildren(); itrFst.hasNext();){

				elemRcvLine = (YFCElement)itrFst.next();
				// The double is cast to int, so a fractional quantity is truncated (7.9 becomes
				// 7). Lines at or below zero are skipped.
				lineQty = (int)elemRcvLine.getDoubleAttribute("TotalQuantity");
				if(lineQty > 0){

					//Get the ItemDetails and split the line quantity into labels
					//for each Alternate UOM matching the receiving preference
					//or the item UOM master list
					itmDtsInDoc = createItmDtsInDoc(elemRcvLine.getAttribute("ItemID"),elemRcvLine.getAttribute("UnitOfMeasure"),elemRcvLine.getAttribute("EnterpriseCode"));
					itmDtsOutDoc = invokeAPI(env,"getItemDetails",itmDtsInDoc);
					if(!YFCObject.isNull(itmDtsOutDoc)){
						elemItmDetRoot = itmDtsOutDoc.getDocumentElement();
						// Description is taken from PrimaryInformation and copied onto every label
						// of this item.
						itemDesc = elemItmDetRoot.getChildElement("PrimaryInformation").getAttribute("Description");
						elemItmDetAltUOMList = elemItmDetRoot.getChildElement("AlternateUOMList");
						for(Iterator itrSnd = elemItmDetAltUOMList.getChildren();itrSnd.hasNext();){

							elemItmDetAltUOM = (YFCElement)itrSnd.next();
							// A UOM matches when it equals the resolved preference string ("CASE"
							// or "PALLET") or appears in the master list. Because of the OR, a UOM
							// meeting both tests is still processed once.
							if(YFCObject.equals(elemItmDetAltUOM.getAttribute("UnitOfMeasure"),nodeRecvPref) || isValidMasterUOM(itemUomMasterList,elemItmDetAltUOM.getAttribute("UnitOfMeasure"))){


								stdQty =  (int) elemItmDetAltUOM.getDoubleAttribute("Quantity");

								// Skips alternate UOMs with a zero quantity, which also keeps the
								// division and modulo below from dividing by zero.
								if(stdQty != 0){

									/** stdQty = 6
									 * 		lineQty/stdQty ==> number of labels of alternatequantity
									 * 		lineQty%stdQty ==> atlaast one LPN haivng posssibly a different quantity then stdQty
									 */

									noOfLines = lineQty/stdQty; 
									// Example: TotalQuantity 20 and Quantity 6 give noOfLines 3
									// and finalQty 2, which means three labels of 6 and one of 2.
									// With 18 the remainder is 0 and only three labels are made.
									finalQty = lineQty%stdQty ;

									for(int i=1; i<=noOfLines; i++){

										outDocLine = outDocLineList.createChild("DataLPNLabelLine");

										outDocLine.setAttribute("Node",node);
										outDocLine.setAttribute("SellerOrganizationCode", seller);
										outDocLine.setAttribute("EnterpriseCode", elemRcvLine.getAttribute("EnterpriseCode"));
										outDocLine.setAttribute("DocumentType", docType);
										outDocLine.setAttribute("ItemID", elemRcvLine.getAttribute("ItemID"));
										outDocLine.setAttribute("ItemDesc", itemDesc);
										// Full labels carry stdQty as both Quantity and
										// StandardQuantity. UnitOfMeasure is the receivable line's
										// UOM, not the alternate UOM that was matched.
										outDocLine.setAttribute("Quantity",stdQty);
										outDocLine.setAttribute("StandardQuantity",stdQty);
										outDocLine.setAttribute("UnitOfMeasure",elemRcvLine.getAttribute("UnitOfMeasure"));
										outDocLine.setAttribute("ShipmentKey",shipmentKey);
										outDocLine.setAttribute("ShipmentNo",shipmentNo);
										outDocLine.setAttribute("ShipmentLineKey",elemRcvLine.getAttribute("ShipmentLineKey"));
										outDocLine.setAttribute("OrderHeaderKey",elemRcvLine.getAttribute("OrderHeaderKey"));
										outDocLine.setAttribute("OrderNo",elemRcvLine.getAttribute("OrderNo"));
										outDocLine.setAttribute("OrderLineKey",elemRcvLine.getAttribute("OrderLineKey"));


										// A fresh generateSCM input is built for each label,
										// requesting exactly one number, so every label costs one
										// API call.
										genSCMInDoc = createGenSCMInDoc(genSCMInDoc, nodeRecvPref, elemRcvLine.getAttribute("EnterpriseCode"),shipmentKey,node);
										if(YFCLogUtil.isVerboseEnabled()){
											cat.verbose(" The Input Document to generateSCM : "+genSCMInDoc.getString());
										}

										genSCMOutDoc = invokeAPI(env,"generateSCM",genSCMInDoc);
										if(YFCLogUtil.isVerboseEnabled()){
											cat.verbose(" The Output Document from generateSCM : "+genSCMOutDoc.getString());
										}
										// When generateSCM returns nothing, LPNNo stays unset;
										// updateDataBase later skips such lines.
										if(!YFCObject.isNull(genSCMOutDoc)){								
											genSCMOutElem = genSCMOutDoc.getDocumentElement().getChildElement("SCM");
											outDocLine.setAttribute("LPNNo",genSCMOutElem.getAttribute("SCM"));
										}

									}

									// The remainder label is made only when the split leaves a
									// nonzero rest.
									if(finalQty != 0.0){

										outDocLine = outDocLineList.createChild("DataLPNLabelLine");

										outDocLine.setAttribute("Node",node);
										outDocLine.setAttribute("SellerOrganizationCode", seller);
										outDocLine.setAttribute("EnterpriseCode", elemRcvLine.getAttribute("EnterpriseCode"));
										outDocLine.setAttribute("DocumentType", docType);
										outDocLine.setAttribute("ItemID", elemRcvLine.getAttribute("ItemID"));
										outDocLine.setAttribute("ItemDesc", itemDesc);
										// Quantity is the remainder while StandardQuantity stays
										// the full size. For the 20-by-6 example the stored record
										// reads Quantity 2, StandardQuantity 6.
										outDocLine.setAttribute("Quantity",finalQty);
										outDocLine.setAttribute("StandardQuantity",stdQty);
										outDocLine.setAttribute("UnitOfMeasure",elemRcvLine.getAttribute("UnitOfMeasure"));
										outDocLine.setAttribute("ShipmentKey",shipmentKey);
										outDocLine.setAttribute("ShipmentNo",shipmentNo);
										outDocLine.setAttribute("ShipmentLineKey",elemRcvLine.getAttribute("ShipmentLineKey"));
										outDocLine.setAttribute("OrderHeaderKey",elemRcvLine.getAttribute("OrderHeaderKey"));
										outDocLine.setAttribute("OrderNo",elemRcvLine.getAttribute("OrderNo"));
										outDocLine.setAttribute("OrderLineKey",elemRcvLine.getAttribute("OrderLineKey"));

										genSCMInDoc = createGenSCMInDoc(genSCMInDoc, nodeRecvPref, elemRcvLine.getAttribute("EnterpriseCode"),shipmentKey,node);
										if(YFCLogUtil.isVerboseEnabled()){
											cat.verbose(" The Input Document to generateSCM : "+genSCMInDoc.getString());
										}

										genSCMOutDoc = invokeAPI(env,"generateSCM",genSCMInDoc);
										if(YFCLogUtil.isVerboseEnabled()){
											cat.verbose(" The Output Document from generateSCM : "+genSCMOutDoc.getString());
										}
										if(!YFCObject.isNull(genSCMOutDoc)){								
											genSCMOutElem = genSCMOutDoc.getDocumentElement().getChildElement("SCM");
											outDocLine.setAttribute("LPNNo",genSCMOutElem.getAttribute("SCM"));
										}
									}
								}
							}
						}


					}
				}
			}
		}
	}

	/**
	 * Queries getItemUOMMasterList for the organization with UOMType QUANTITY and LPNType "Case"
	 * when the preference is CASE, otherwise "Pallet". Returns the UnitOfMeasure of every child of
	 * the result root, duplicates included; an empty result gives an empty list.
	 */
	private List loadItemUOMMasterList(YFSEnvironment env,String nodeRecvPref,String OrgCode) {

		YFCElement elemItmMasterUOM = null;
		List itemMasterUoMList = new ArrayList();
		YFCDocument itemUOMMasterDoc = YFCDocument.createDocument("ItemUOMMaster");
		YFCElement itemUOMMasterDocRoot = itemUOMMasterDoc.getDocumentElement();
		itemUOMMasterDocRoot.setAttribute("OrganizationCode", OrgCode);
		if(YFCObject.equals(nodeRecvPref, "CASE"))
			itemUOMMasterDocRoot.setAttribute("LPNType", "Case");
		else itemUOMMasterDocRoot.setAttribute("LPNType", "Pallet");

		itemUOMMasterDocRoot.setAttribute("UOMType", "QUANTITY");

		if(YFCLogUtil.isVerboseEnabled()){
			cat.verbose(" The Input Document after getItemUOMMasterList : "+itemUOMMasterDoc.getString());
		}

		YFCDocument getItemUOMMasterlistDoc = invokeAPI(env, "getItemUOMMasterList", itemUOMMasterDoc);

		YFCElement listElem = getItemUOMMasterlistDoc.getDocumentElement();

		if(YFCLogUtil.isVerboseEnabled()){
			cat.verbose(" The Output Document after getItemUOMMasterList : "+getItemUOMMasterlistDoc.getString());
		}

		// Iterates every child of the result root regardless of its element name.
		for(Iterator itrSnd = listElem.getChildren(); itrSnd.hasNext();){

			elemItmMasterUOM = (YFCElement)itrSnd.next();
			itemMasterUoMList.add(elemItmMasterUOM.getAttribute("UnitOfMeasure"));

		}
		return itemMasterUoMList;
	}

	/**
	 * Linear scan that stops at the first entry equal to uom; an empty list always yields false.
	 */
	private boolean isValidMasterUOM(List UOMlist, String uom) {

		boolean valid = false;
		for(Iterator oIter = UOMlist.iterator();oIter.hasNext();){

			String masterUOM = (String)oIter.next();
			if(YFCObject.equals(masterUOM, uom)){
				if(YFCLogUtil.isVerboseEnabled()){
					cat.verbose(" The Item UUOM available in ItemUOMMasterList : ");					
				}
				valid=true;
				break;
			}
		}
		return valid;
	}

	/**
	 * Sets the getItemDetails output template: the item Description and an alternate UOM element
	 * holding the preference as UnitOfMeasure plus a Quantity attribute. These are the values
	 * createLPNLabelsData reads.
	 */
	private void setTemplateForGetItemDetails(YFSEnvironment env, String nodeRecvPref) {

		YFCDocument itemDetDoc = YFCDocument.createDocument("Item");
		YFCElement itemDetDocRoot = itemDetDoc.getDocumentElement();
		YFCElement elemPrimInfo = itemDetDocRoot.createChild("PrimaryInformation");
		YFCElement elemAltUomList = itemDetDocRoot.createChild("AlternateUOMList");
		YFCElement elemAltUom = elemAltUomList.createChild("AlternateUom");
		elemPrimInfo.setAttribute("Description", "");
		elemAltUom.setAttribute("UnitOfMeasure", nodeRecvPref);
		elemAltUom.setAttribute("Quantity", "");

		env.setApiTemplate("getItemDetails", itemDetDoc.getDocument());

	}

	/**
	 * Copies DocumentType, ReceivingNode, ReceiptHeaderKey, ReceiptNo and ShipmentKey from the
	 * receipt root. Only DocumentType, ReceivingNode and ShipmentKey were checked as mandatory.
	 */
	private YFCDocument createLinesToRecvInDoc(YFCElement inDocRoot) {

		YFCDocument RecLnsDocInDoc = YFCDocument.createDocument("GetLinesToReceive");
		YFCElement RecLnsDocInDocRoot = RecLnsDocInDoc.getDocumentElement();
		RecLnsDocInDocRoot.setAttribute("DocumentType", inDocRoot.getAttribute("DocumentType"));
		RecLnsDocInDocRoot.setAttribute("ReceivingNode", inDocRoot.getAttribute("ReceivingNode"));
		RecLnsDocInDocRoot.setAttribute("ReceiptHeaderKey", inDocRoot.getAttribute("ReceiptHeaderKey"));
		RecLnsDocInDocRoot.setAttribute("ReceiptNo", inDocRoot.getAttribute("ReceiptNo"));
		RecLnsDocInDocRoot.setAttribute("ShipmentKey", inDocRoot.getAttribute("ShipmentKey"));

		return RecLnsDocInDoc;
	}

	/**
	 * Item lookup keyed by item ID and UOM, with the receivable line's enterprise code used as the
	 * organization code.
	 */
	private YFCDocument createItmDtsInDoc(String ItemId, String UOM, String OrgCode) {

		YFCDocument ItmDtsInDoc = YFCDocument.createDocument("Item");
		YFCElement ItmDtsInDocRoot = ItmDtsInDoc.getDocumentElement();
		ItmDtsInDocRoot.setAttribute("ItemID", ItemId);
		ItmDtsInDocRoot.setAttribute("UnitOfMeasure", UOM);
		ItmDtsInDocRoot.setAttribute("OrganizationCode", OrgCode);
		return ItmDtsInDoc;
	}

	/**
	 * Preference lookup keyed by document type, enterprise code and the receipt's receiving node.
	 */
	private YFCDocument createNodeRecvPrefInDoc(YFCElement inDocRoot) {

		YFCDocument nodeRecvPrefInDoc = YFCDocument.createDocument("NodeReceivingPreference");
		YFCElement nodeRecvPrefInDocRoot = nodeRecvPrefInDoc.getDocumentElement();
		nodeRecvPrefInDocRoot.setAttribute("DocumentType", inDocRoot.getAttribute("DocumentType"));
		nodeRecvPrefInDocRoot.setAttribute("EnterpriseCode", inDocRoot.getAttribute("EnterpriseCode"));
		nodeRecvPrefInDocRoot.setAttribute("Node", inDocRoot.getAttribute("ReceivingNode"));

		return nodeRecvPrefInDoc;
	}

	/**
	 * The incoming genSCMInDoc is replaced at once, so the result is always a new document. The
	 * ContainerType mapping (Case for CASE, otherwise Pallet) mirrors the LPNType mapping in
	 * loadItemUOMMasterList.
	 */
	private YFCDocument createGenSCMInDoc(YFCDocument genSCMInDoc, String nodeRecvPref, String entCode, String shipmentKey, String receivingNode) {

		genSCMInDoc = YFCDocument.createDocument("generateSCM");
		YFCElement genSCMInDocRoot = genSCMInDoc.getDocumentElement();
		genSCMInDocRoot.setAttribute("EnterpriseCode", entCode);			
		genSCMInDocRoot.setAttribute("ShipmentKey", shipmentKey);
		genSCMInDocRoot.setAttribute("ShipNode", receivingNode);
		genSCMInDocRoot.setAttribute("NumScmsRequested", "1");
		if(YFCObject.equals(nodeRecvPref, "CASE")){
			genSCMInDocRoot.setAttribute("ContainerType", "Case");
		}else genSCMInDocRoot.setAttribute("ContainerType", "Pallet");

		return genSCMInDoc;
	}

	/**
	 * Inserts one row per label line that has both a non-void LPNNo and ShipmentNo, through the
	 * environment cast to a DB context. Quantities are read back as doubles. A failing insert
	 * throws SQLException, which stops the loop.
	 */
	private void updateDataBase(YFCDBContext ctx, YFCDocument outDoc) throws SQLException{

		YFCElement listElem = outDoc.getDocumentElement().getChildElement("DataLPNLabelList");
		YFCElement loopElem = null;
		YNW_LPN_Label_Data oLPNLabelData = null;
		for(Iterator itr = listElem.getChildren(); itr.hasNext();){

			loopElem = (YFCElement)itr.next();

			oLPNLabelData = YNW_LPN_Label_Data.newInstance();
			if(!YFCObject.isVoid(loopElem.getAttribute("LPNNo")) && !YFCObject.isVoid(loopElem.getAttribute("ShipmentNo"))){
				oLPNLabelData.setLPN_No(loopElem.getAttribute("LPNNo"));
				oLPNLabelData.setNode(loopElem.getAttribute("Node"));
				oLPNLabelData.setEnterprise_Code(loopElem.getAttribute("EnterpriseCode"));
				oLPNLabelData.setDocument_Type(loopElem.getAttribute("DocumentType"));
				oLPNLabelData.setItem_Id(loopElem.getAttribute("ItemID"));
				oLPNLabelData.setSeller_Organization_Code(loopElem.getAttribute("SellerOrganizationCode"));				
				oLPNLabelData.setQuantity(loopElem.getDoubleAttribute("Quantity"));
				oLPNLabelData.setStandard_Quantity(loopElem.getDoubleAttribute("StandardQuantity"));
				oLPNLabelData.setUOM(loopElem.getAttribute("UnitOfMeasure"));
				oLPNLabelData.setShipment_Key(loopElem.getAttribute("ShipmentKey"));
				oLPNLabelData.setShipment_No(loopElem.getAttribute("ShipmentNo"));
				oLPNLabelData.setShipment_Line_Key(loopElem.getAttribute("ShipmentLineKey"));
				oLPNLabelData.setOrder_Header_Key(loopElem.getAttribute("OrderHeaderKey"));
				oLPNLabelData.setOrder_No(loopElem.getAttribute("OrderNo"));
				oLPNLabelData.setOrder_Line_Key(loopElem.getAttribute("OrderLineKey"));

				YNW_LPN_Label_DataDBHome.getInstance().insert(ctx, oLPNLabelData);
			}
		}
	}

	/**
	 * Narrows the getShipmentDetails output to the shipment's Containers element with its
	 * TotalNumberOfRecords count.
	 */
	private void setTemplateForShipmentDetails(YFSEnvironment env) {
		YFCDocument ShpDetDoc = YFCDocument.createDocument("Shipment");
		YFCElement elemContainers = ShpDetDoc.getDocumentElement().createChild("Containers");
		elemContainers.setAttribute("TotalNumberOfRecords","");
		env.setApiTemplate("getShipmentDetails",ShpDetDoc.getDocument());
	}

	/**
	 * Shipment lookup keyed only by the shipment key taken from the receipt input.
	 */
	private YFCDocument getShipmentDetailsInDoc(String shipmentKey) {
		YFCDocument getShpDetInDoc =YFCDocument.createDocument("Shipment");
		YFCElement getShpDetInDocRoot =  getShpDetInDoc.getDocumentElement();
		getShpDetInDocRoot.setAttribute("ShipmentKey",shipmentKey);
		return getShpDetInDoc;
	}

}
