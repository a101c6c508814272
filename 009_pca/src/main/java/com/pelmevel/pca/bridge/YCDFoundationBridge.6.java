package com.pelmevel.pca.bridge;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.inv.INVFactory;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.common.YFSRuleManager;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import com.pelmevel.yfs.japi.YFSUserExitException;
import com.pelmevel.yfs.japi.ue.OMPGetInventoryFromCacheUE;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class YCDFoundationBridge {
	
	/**
	 * This method invokes either service to fetch on hand availability depending on the configuration. 
	 * @param oEnv
	 * @param colItems
	 * @param sCallingOrganizationCode
	 * @param eTmplAlert
	 * @param eInventoryOrderLines
	 * @param cat
	 */
	public static void processItemsForAvailabilityFromCache(YFSContext oEnv, List colItems, String sCallingOrganizationCode, String invOrg, YFCElement eTmplAlert, Map eInventoryOrderLines,String inputDelMethod,YFCLogCategory cat) {
		cat.beginTimer("processItemsForAvailabilityFromCache");
		String sAvailaExternal = YFSRuleManager.isAvailabilityMaintainedExternally(oEnv, sCallingOrganizationCode);
		
		// A blank rule value counts as "N", meaning availability is not maintained externally, so
		// the internal cache path is used.
		if (YFCCommon.isVoid(sAvailaExternal)) {
			sAvailaExternal = "N";
		}

		if (sAvailaExternal.equals("Y")) {
			try {
				YFCDocument sUETemplateXML = YCPTemplateManager.getInstance().getUserExitTemplate(oEnv, "yfs.ue.getInventoryFromCache.class");
				// Availability that is maintained externally requires a user-exit template.
				// Without one, the call fails with YFS10430 instead of falling back.
				if (YFCCommon.isVoid(sUETemplateXML)) {
					throw new YFCException("YFS10430", "yfs.ue.getInventoryFromCache.class");
				}

				// The enterprise code must be set as a user-exit parameter before the exit is
				// fetched and invoked.
				oEnv.setUEParam("EnterpriseCode", sCallingOrganizationCode);

				OMPGetInventoryFromCacheUE ue = (OMPGetInventoryFromCacheUE) oEnv.getUserExit("yfs.ue.getInventoryFromCache.class");
				// When no implementation of the user exit is configured, the method returns
				// without adding any availability. On this path endTimer is never called.
				if (ue == null) {
					return;
				}

				YFCDocument outDoc = null;

				YFCElement inputXML = getXMLForInventoryCache(sCallingOrganizationCode, colItems, sUETemplateXML.getDocumentElement(),cat);
				Document doc = ue.getInventoryFromCache(oEnv.getEnvironment(), inputXML.getOwnerDocument().getDocument());
				outDoc = YFCDocument.getDocumentFor(doc);				
				
				populateAvailabilityElementForItem(oEnv, outDoc, sCallingOrganizationCode, eTmplAlert, eInventoryOrderLines,cat);
				
			} catch (YFSUserExitException ex) {
				// Only the error description is passed into the rethrown exception, so the user
				// exit's error code is lost.
				throw new YFCException(ex.getErrorDescription());
			}
		} else {
			fetchAvailabilityFromCache(oEnv, colItems, sCallingOrganizationCode, invOrg, eTmplAlert, eInventoryOrderLines,inputDelMethod,cat);
		}
		cat.endTimer("processItemsForAvailabilityFromCache");
	}
	
	/**
	 * This method invoke correct service (visibility service and InventoryAlertsList) need to be called. 
	 * @param oEnv
	 * @param colItems
	 * @param sCallingOrganizationCode
	 * @param eTmplAlert
	 * @param eInventoryOrderLines
	 * @param cat
	 */
	private static void fetchAvailabilityFromCache(YFSContext oEnv, List colItems, String sCallingOrganizationCode, String invOrg,
			YFCElement eTmplAlert, Map eInventoryOrderLines,String inputDelMethod,YFCLogCategory cat) {
		double ivPhase = INVFactory.getInstance().getInventoryVisibilityIntegrationPhase(oEnv, invOrg);
		
		if (cat.isDebugEnabled()) {
			cat.debug("iv integration phase for:" + invOrg + " is:" + ivPhase);
		}
		// At integration phase 2.0 or higher, availability comes from getAvailabilityCache. Below
		// that, it comes from inventory alerts. The comparison uses the double-tolerant helper, so
		// a value like 1.9999999 may count as 2.0.
		if (YFCDoubleUtils.greaterThanEqualTo(ivPhase, 2.0)) {
			if (cat.isDebugEnabled()) {
				cat.debug("getting alerts using getAvailabilityCache internally");
			}
			
			YFCDocument outDoc = null;
			
			// With an empty item list, no cache call is made and outDoc stays null.
			// populateAvailabilityElement still runs and receives null.
			if (!colItems.isEmpty()) {
				YFCDocument inXML = getInputForAvailabilityCache(colItems, sCallingOrganizationCode, inputDelMethod,cat);
				YFCDocument template = getInstance().getAPITemplate(oEnv, "getAvailabilityCache_OrderDetails", null, null);
				
				outDoc = getAvailabilityCache(oEnv, inXML, template);
			}
						
			populateAvailabilityElement(oEnv, outDoc, invOrg, eTmplAlert, eInventoryOrderLines, cat);
			
		} else {
			if (cat.isDebugEnabled()) {
				cat.debug("getting alerts using getInventoryAlertList internally");
			}
			Map inventoryItemMap = new HashMap();

			YFCNodeList inventoryAlertList = getInventoryAlerts(oEnv, colItems, inventoryItemMap, sCallingOrganizationCode);
			if (inventoryAlertList != null) {
				for(YFCElement oAlert : inventoryAlertList) {
					populateAvailabilityElementForItem(oAlert, inventoryItemMap, eTmplAlert, eInventoryOrderLines);
				}
			}
		}
	}
	
	/**
	 * populate Availability Element.
	 * @param oAlert
	 * @param inventoryItemMap
	 * @param eTmplAvailability
	 * @param inventoryOrderLines
	 */
	private static void populateAvailabilityElementForItem(YFCElement oAlert, Map inventoryItemMap, YFCElement eTmplAvailability, Map inventoryOrderLines) {
		if (YFCCommon.isVoid(oAlert) || YFCCommon.isVoid(oAlert.getAttribute("InventoryItemKey"))) {
			return;
		}

		String sItemAttributes = (String) inventoryItemMap.get(oAlert.getAttribute("InventoryItemKey"));
		// Returns without adding anything when the alert's key was not recorded by
		// getInventoryItemKeyArray, or when no order-line map was passed in.
		if (YFCCommon.isVoid(sItemAttributes) || YFCCommon.isVoid(inventoryOrderLines)) {
			return;
		}

		List oOrderLines = (List) inventoryOrderLines.get(sItemAttributes);
		if (!YFCCommon.isVoid(oOrderLines)) {
			Iterator orderLineIterator = oOrderLines.iterator();

			while (orderLineIterator.hasNext()) {
				YFCElement eOrderLine = (YFCElement) orderLineIterator.next();
				YFCElement eAvailability = eOrderLine.createChild("Availability");

				if (!YFCCommon.isVoid(eTmplAvailability)) {
					if (eTmplAvailability.hasAttribute("CurrentAvailableQty")) {
						// This check always passes, because a void InventoryItemKey already
						// returned at the top of the method. That means the 0.0 default below is
						// never used.
						if (!YFCCommon.isVoid(oAlert.getAttribute("InventoryItemKey"))) {
							eAvailability.setAttribute("CurrentAvailableQty", oAlert.getAttribute("OnhandAvailableQuantity"));

						} else {
							eAvailability.setQtyAttribute("CurrentAvailableQty", 0.0);
						}
					}
					// The alert's attributes are copied after CurrentAvailableQty is set. If the
					// alert itself carries CurrentAvailableQty, that value replaces the one set
					// above.
					eAvailability.setAttributes(oAlert.getAttributes());
				}
			}
		}
	}
	
	/**
	 * This service get list of inventory alert by invoking two internal services. getInventoryItemList and getInventoryAlertListForInternal.
	 * @param oEnv
	 * @param colItems
	 * @return
	 */
	private static YFCNodeList getInventoryAlerts(YFSContext	 oEnv, List colItems, Map inventoryItemMap, String sCallingOrganizationCode) {
		List invItemList = null;
		
		YFCNodeList<YFCElement> invAlertsElemList = null;
		
		PLTQueryBuilder  invItemBuilder = new PLTQueryBuilder(false);
		
		
		invItemList = getInventoryItemList(oEnv, invItemBuilder, colItems, sCallingOrganizationCode);
		// When no inventory items are found, the alerts call is skipped and null is returned.
		// Callers must check for null.
		if (!invItemList.isEmpty()) {
			new PLTQueryBuilder();

			// fills inventoryItemMap; the returned key array is not used here
			getInventoryItemKeyArray(invItemList, inventoryItemMap);
			YFCDocument invAlertsInputDoc = prepareInputForInventoryAlertsCall(oEnv, colItems, sCallingOrganizationCode);
			// Node is set to an empty value so the request is not limited to a single node.
			invAlertsInputDoc.getDocumentElement().setAttribute("Node", "");
			
			YFCDocument invAlertsOutputDoc = null;
			
			try {
				invAlertsOutputDoc = getInventoryAlertListForInternal(oEnv, invAlertsInputDoc, sCallingOrganizationCode);
			
			} catch (YFSException yfsEx) {
				throw new YFCException(yfsEx, yfsEx.getErrorCode());
			} catch (YFCException yfcEx) {
				throw yfcEx;
			} catch (Exception ex) {
				throw new YFCException(ex);
			}

			if (invAlertsOutputDoc != null) {
				invAlertsElemList = invAlertsOutputDoc.getElementsByTagName("InventoryAlerts");
			}
		}
		return invAlertsElemList;
	}
	
	private static YFCDocument prepareInputForInventoryAlertsCall(YFSContext oEnv, List colItems, String organizationCode) {
		YFCDocument inventoryAlertsDocument = YFCDocument.createDocument("InventoryAlerts");
		YFCElement inventoryAlertsElement = inventoryAlertsDocument.getDocumentElement();
		YFCElement inventoryItemsElement = inventoryAlertsElement.createChild("InventoryItems");

		// The alerts are requested for the inventory organization of the calling organization, not
		// for the calling code itself.
		inventoryAlertsElement.setAttribute("InventoryOrganizationCode", getCallingOrg(oEnv, organizationCode).getInventory_Organization_Code());

		Iterator colItemIterator = colItems.iterator();
		while (colItemIterator.hasNext()) {
			Object obj = colItemIterator.next();
			String itemID = obj instanceof YFS_Order_Line ? ((YFS_Order_Line) obj).getItem_Id() : ((YFS_Item) obj).getItem_Id();
			String uom = obj instanceof YFS_Order_Line ? ((YFS_Order_Line) obj).getUom() : ((YFS_Item) obj).getUom();
			// For an item, a missing default product class is sent as a single space rather than
			// null. Order lines pass their product class through as it is.
			String productClass = obj instanceof YFS_Order_Line ? ((YFS_Order_Line) obj).getProduct_Class() : ((YFS_Item) obj).getDefault_Product_Class() == null ? " " : ((YFS_Item) obj).getDefault_Product_Class();
			YFCElement inventoryItemElement = YFCDocument.createDocument("InventoryItem").getDocumentElement();
			inventoryItemElement.setAttribute("ItemID", itemID);
			inventoryItemElement.setAttribute("ProductClass", productClass);
			inventoryItemElement.setAttribute("UnitOfMeasure", uom);
			inventoryItemsElement.importNode(inventoryItemElement);
		}
		return inventoryAlertsDocument;
	}
	
	/**
	 * This method builds the InventoryAlerts input document for the given order lines.
	 * @param colItems
	 * @param organizationCode
	 * @return
	 */
	private YFCDocument prepareInputForInventoryAlerts(List colItems, String organizationCode) {
		YFCDocument inventoryAlertsDocument = YFCDocument.createDocument("InventoryAlerts");
		YFCElement inventoryAlertsElement = inventoryAlertsDocument.getDocumentElement();
		YFCElement inventoryItemsElement = inventoryAlertsElement.createChild("InventoryItems");

		inventoryAlertsElement.setAttribute("OrganizationCode", organizationCode);

		Iterator i = colItems.iterator();
		while (i.hasNext()) {
			YFS_Order_Line oOrderLine = (YFS_Order_Line) i.next();
			String itemId = oOrderLine.getItem_Id();
			String unitOfMeasure = oOrderLine.getUom();
			String productClass = oOrderLine.getProduct_Class();
			oOrderLine.getItemDetails(true).getItem_Key();
			oOrderLine.getItemDetails(true).getOrganization_Code();
			YFCElement inventoryItemElement = YFCDocument.createDocument("InventoryItem").getDocumentElement();
			inventoryItemElement.setAttribute("ItemID", itemId);
			inventoryItemElement.setAttribute("ProductClass", productClass);
			inventoryItemElement.setAttribute("UnitOfMeasure", unitOfMeasure);
			inventoryItemsElement.importNode(inventoryItemElement);
		}
		return inventoryAlertsDocument;
	}
	
	/**
	 * This method performs the set of operation for InventoryAlertsList.
	 */
	public static YFCDocument getInventoryAlertListForInternal(YFSEnvironment env,  YFCDocument inXML, String orgCode) throws SAXException, IOException {

		YFSContext ctx = (YFSContext) env;
		YFCDocument template = getInstance().getAPITemplate(ctx, "getInventoryAlertsList_OrderDetails", null, null);
		YFCDocument outDoc = null;
		try {
			// The template is registered under an API name with a trailing space, so it only
			// applies if the name lookup matches that exact string.
			env.setApiTemplate("getInventoryAlertsList ", template.getDocument());
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();

			outDoc = YFCDocument.getDocumentFor(oApi.invoke(env, "getInventoryAlertsList", inXML.getDocument()));

			return outDoc;

		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
	
	/**
	 * This method returns inventory alert details based on input XML passed.
	 * @param env
	 * @param inXML
	 * @param orgCode
	 * @return
	 * @throws SAXException
	 * @throws IOException
	 */
	public YFCDocument getInventoryAlertList (YFSEnvironment env, YFCDocument inXML, String orgCode) throws SAXException, IOException {
		YFSContext ctx = (YFSContext) env;
		YFCDocument template = getInstance().getAPITemplate(ctx, "getInventoryAlertsList_OrderDetails", null, null);
		YFCDocument outDoc = null;
		YFSContext oEnv = (YFSContext)env;
		YFCDocument rulesTemplate = getInstance().getAPITemplate(oEnv, "getRuleDetails_ForGetOrderFulfillmentDetails",inXML.getDocumentElement().getAttribute("EnterpriseCode"), null);
		// The AVAILABILITY_MAINTAINED_EXTERNALLY rule is read for orgCode, while the rules
		// template is looked up by the EnterpriseCode attribute of the input. When the rule value
		// is "Y", the call goes to the PROMISINGSERVER endpoint under a separate integration
		// environment instead of the local API.
		YFCElement eRuleOutput = getInstance().getRuleDetails(oEnv, createRuleInputXML("AVAILABILITY_MAINTAINED_EXTERNALLY", orgCode), rulesTemplate.getDocument()).getDocumentElement();
		if (!YFCCommon.isVoid(eRuleOutput) && YFCCommon.equals(eRuleOutput.getAttribute("RuleSetValue"), "Y"))
		{
			String sEndpoint = "PROMISINGSERVER";
			String sApiName = "getInventoryAlertsList";
			String envString = "<env userId='PRMSIntegrationUser' progId='PRMSIntegrationUser'/>";
			YIFApi oApi = null;
			YFSEnvironment prmsEnv = null;			
			try {
				// If creating the client throws, the exception is only printed and oApi stays
				// null. The createEnvironment call below then fails with a NullPointerException
				// instead of the original error.
				oApi = getDefaultAPI((YFSContext)env,sEndpoint);
			} catch (YIFClientCreationException e) {
				e.printStackTrace();
			} catch (YFSUserExitException e) {
				e.printStackTrace();
			}

			try {
				prmsEnv = oApi.createEnvironment(YFCDocument.parse(envString).getDocument());
			} catch (YFSException e) {
				throw new YFSException(e.getErrorCode());
			} catch (RemoteException e) {
				throw new RemoteException();
			} catch (SAXException e) {
				throw new SAXException(e);
			} catch (IOException e) {
				throw new IOException();
			}
			try {
				outDoc = YFCDocument.getDocumentFor(oApi.invoke(prmsEnv,sApiName,inXML.getDocument()));
			} catch (YFSException e) {
				throw new YFCException(e, e.getErrorCode());
			} catch (RemoteException e) {
				throw new YFCException();
			}
		}
		else
		{
			try {
				env.setApiTemplate("getInventoryAlertsList ", template.getDocument());
				YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
				outDoc = YFCDocument.getDocumentFor(oApi.invoke(env, "getInventoryAlertsList", inXML.getDocument()));
			} catch (YFSException yfsEx) {
				throw new YFCException(yfsEx, yfsEx.getErrorCode());
			} catch (YFCException yfcEx) {
				throw yfcEx;
			} catch (Exception ex) {
				throw new YFCException(ex);
			}
		}
		return outDoc;
	}
	
	/**
	 * This method returns attribute of Inventory Items.
	 * @param inventoryAlerts
	 * @param inventoryItemMap
	 * @return
	 */
	private static String[] getInventoryItemKeyArray(YFCDocument inventoryAlerts, Map inventoryItemMap) {
		YFCElement inventoryItemElement = inventoryAlerts.getDocumentElement();
		YFCIterable children = inventoryItemElement.getChildren("InventoryItem");
		List<String> invItemKeyArray = new ArrayList<String>();
		int index = 0;
		while(((Iterator) children).hasNext()) {
			YFCElement oInvItem = (YFCElement) ((Iterator) children).next();
			String inventoryKey = oInvItem.getAttribute("InventoryItemKey");
			// The map value has the form "InventoryOrganizationCode|ItemID|UnitOfMeasure", for
			// example "ORG1|ITEM9|EACH". It must match the keys of the caller's order-line map
			// exactly, or no Availability is written.
			String sItemAttributes =  inventoryItemElement.getAttribute("InventoryOrganizationCode")+
					"|"+oInvItem.getAttribute("ItemID") + "|" + oInvItem.getAttribute("UnitOfMeasure");
			// When several InventoryItem children share an InventoryItemKey, the first one wins.
			// Later duplicates never overwrite the key already in the map.
			if (!inventoryItemMap.containsKey(inventoryKey)) {
				inventoryItemMap.put(inventoryKey, sItemAttributes);
			}
		}
		// invItemKeyArray is never filled, so the result is always an empty array. The only real
		// effect of this method is on inventoryItemMap.
		return invItemKeyArray.toArray(new String[invItemKeyArray.size()]);
	}	
	
	/**
	 * This method Populate Availability.
	 * @param oEnv
	 * @param output
	 * @param sCallingOrganizationCode
	 * @param eTmplAlert
	 * @param eInventoryOrderLines
	 * @param cat
	 */
	private static void populateAvailabilityElementForItem(YFSContext oEnv, YFCDocument output, String sCallingOrganizationCode, YFCElement eTmplAlert, Map eInventoryOrderLines, YFCLogCategory cat) {
		cat.beginTimer("populateAvailabilityElementForItem:YFCDocument");

		try {
			// The catalog organization is looked up before the null check on output, so a failed
			// lookup throws even when there is nothing to populate.
			String sCatalogOrg = YCPFactory.getInstance().getOrganization(oEnv, sCallingOrganizationCode).getCatalog_Organization_Code();

			if (output == null) {
				return;
			}

			YFCNodeList invItemList = output.getElementsByTagName("InventoryItem");
			if (invItemList.getLength() > 0) {
				for (Iterator itr = invItemList.iterator(); itr.hasNext();) {
					YFCElement invItem = (YFCElement) itr.next();
					// The lookup key is built from the catalog organization, not the inventory
					// organization, for example "CAT1|ITEM9|EACH". It has to use the same form as
					// the keys of eInventoryOrderLines.
					String sItemAttributes = sCatalogOrg + "|" + invItem.getAttribute("ItemID") + "|" + invItem.getAttribute("UnitOfMeasure");

					YFCElement eInvAlerts = invItem.getChildElement("InventoryAlertsList");
					if (eInvAlerts == null) {
						continue;
					}

					YFCNodeList invAlerts = eInvAlerts.getElementsByTagName("InventoryAlerts");
					if (invAlerts.getLength() > 0) {
						for (Iterator itr1 = invAlerts.iterator(); itr1.hasNext();) {
							YFCElement invAlert = (YFCElement) itr1.next();
							// Map entries that are not an ArrayList are skipped silently. An item
							// found in the output with no matching order lines adds nothing.
							Object obj = eInventoryOrderLines.get(sItemAttributes);
							if (obj instanceof ArrayList) {

								ArrayList<YFCElement> al = (ArrayList) obj;
								for (YFCElement eItem : al) {
									if (eItem != null) {
										YFCElement eAvailability = YFCDocument.createDocument("Availability").getDocumentElement();
 
										// Every attribute of the alert is copied first.
										// CurrentAvailableQty is then set only when the template
										// asks for it, taking the value of
										// OnhandAvailableQuantity.
										eAvailability.setAttributes(invAlert.getAttributes());

										if (eTmplAlert.hasAttribute("CurrentAvailableQty")) {
											eAvailability.setAttribute("CurrentAvailableQty", invAlert.getAttribute("OnhandAvailableQuantity"));
										}

										// AvailabilityInformation is copied only when both the
										// alert and the template contain it, so the template
										// controls how detailed the output is.
										if ((invAlert.getChildElement("AvailabilityInformation") != null) && (eTmplAlert.getChildElement("AvailabilityInformation") != null)) {
											eAvailability.importNode(invAlert.getChildElement("AvailabilityInformation"));
										}

										eItem.importNode(eAvailability);

									} else {
										cat.debug("Have availability for item " + sItemAttributes + " but couldn't find element to set output on.");
									}
								}
							}
						}
					}
				}
			}
		} finally {
			cat.endTimer("populateAvailabilityElementForItem:YFCDocument");
		}
	}
}
