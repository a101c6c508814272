package com.pelmevel.pca.bridge;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.omp.business.order.get.YFSOrderDetail_New;
import com.pelmevel.omp.business.pricing.impl.OMPPricingHeaderImpl;
import com.pelmevel.omp.customdbhelper.YFSOrderLineGetXMLHelper;
import com.pelmevel.shared.dbi.YFS_Inventory_Alerts;
import com.pelmevel.shared.dbi.YFS_Inventory_Item;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.dbi.YFS_Stop_Del_Req_Dtl;
import com.pelmevel.shared.dbi.YFS_User;
import com.pelmevel.shared.dbi.YFS_User_Group_List;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ypm.pricing.YPMPricingShipInfo;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.api.YCPApiImpl;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSException;
import com.pelmevel.yfs.japi.YFSUserExitException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Document;

/**
 * Helpers that build inventory and availability XML, wrap API calls for
 * orders, items, users and payments, and compute order line quantities.
 */
public class YCDFoundationBridge {

  /**
   * Builds an InventoryAlerts input that holds only the attributes present on the template. Apart
   * from the calling organization and the Y flag, header values are set blank.
   */
  private static YFCElement getXMLForInventoryCache(String sCallingOrgCode, List colItems,
      YFCElement ueTemplate, YFCLogCategory cat) {

    String aMethodName = "getXMLForInventoryCache";
    cat.beginTimer(aMethodName);

    try {
      // The template root must be InventoryAlerts; otherwise an exception is thrown that carries
      // the expected and received root names.
      if (!YFCUtils.equals(ueTemplate.getTagName(), "InventoryAlerts")) {
        YFCException ex = new YFCException("Invalid xml");
        ex.setAttribute("Expected Root Node", "InventoryAlerts");
        ex.setAttribute("Received Root Node", ueTemplate.getTagName());
        throw ex;
      }

      YFCDocument retDoc = YFCDocument.createDocument("InventoryAlerts");
      YFCElement retVal = retDoc.getDocumentElement();

      if (ueTemplate.hasAttribute("OrganizationCode")) {
        retVal.setAttribute("OrganizationCode", sCallingOrgCode);
      }
      if (ueTemplate.hasAttribute("InventoryOrganizationCode")) {
        retVal.setAttribute("InventoryOrganizationCode", "");
      }
      if (ueTemplate.hasAttribute("AlertLevel")) {
        retVal.setAttribute("AlertLevel", "");
      }
      if (ueTemplate.hasAttribute("AlertType")) {
        retVal.setAttribute("AlertType", "");
      }
      if (ueTemplate.hasAttribute("Node")) {
        retVal.setAttribute("Node", "");
      }
      if (ueTemplate.hasAttribute("DistributionRuleId")) {
        retVal.setAttribute("DistributionRuleId", "");
      }
      if (ueTemplate.hasAttribute("UseDefaultDistributionRuleId")) {
        retVal.setAttribute("UseDefaultDistributionRuleId", "Y");
      }

      // Add the Inventory Items list
      if (colItems != null && colItems.size() > 0) {
        // An InventoryItems element is added whenever items are given, but it stays empty unless
        // the template has InventoryItems/InventoryItem.
        YFCElement templateInvItems = ueTemplate.getChildElement("InventoryItems");
        YFCElement templateInvItem = templateInvItems == null ? null
            : templateInvItems.getChildElement("InventoryItem");
        YFCElement eInvItems = retVal.createChild("InventoryItems");

        // Generate InventoryItemXML
        if (templateInvItem != null) {
          Iterator I = colItems.iterator();
          while (I.hasNext()) {

            // Create the Inventory List Element
            YFCElement eInvItem = eInvItems.createChild("InventoryItem");

            // Initialize variables
            Object obj = I.next();
            // Each entry must be a YFS_Order_Line or a YFS_Item; any other type fails on the cast.
            String itemID = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line) obj)
                    .getItem_Id() : ((YFS_Item) obj).getItem_Id();
            String uom = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line) obj).getUom()
                : ((YFS_Item) obj).getUom();
            // For items with no default product class, a single space is used rather than null.
            String productClass = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line) obj)
                    .getProduct_Class() : ((YFS_Item) obj).getDefault_Product_Class() == null ? " "
                    : ((YFS_Item) obj).getDefault_Product_Class();

            // ItemID Attribute
            if (templateInvItem.hasAttribute("ItemID")) {
              eInvItem.setAttribute("ItemID", itemID);
            }
            // Unit Of Measure Attribute
            if (templateInvItem.hasAttribute("UnitOfMeasure")) {
              eInvItem.setAttribute("UnitOfMeasure", uom);
            }
            // Product Class Attribute
            if (templateInvItem.hasAttribute("ProductClass")) {
              eInvItem.setAttribute("ProductClass", productClass);
            }
          }
        }
      }

      return retVal;
    } finally {
      cat.endTimer(aMethodName);
    }
  }

  /**
   * Returns the inventory item keys in list order and records each key's "org|item|uom" string in
   * the map. A key already in the map keeps its first value. The map is filled by the caller and
   * read by populateAvailabilityElementForItem.
   */
  private static String[] getInventoryItemKeyArray(List colInvItems, Map inventoryItemMap) {

    String[] invItemKeyArray = new String[colInvItems.size()];
    int i = 0;
    for (Iterator iter1 = colInvItems.iterator(); iter1.hasNext(); i++) {
      YFS_Inventory_Item oInvItem = (YFS_Inventory_Item) iter1.next();
      invItemKeyArray[i] = oInvItem.getInventory_Item_Key();
      // This string must match the keys of the inventoryOrderLines map used when availability is
      // attached.
      String sItemAttributes = oInvItem.getOrganization_Code() + "|" + oInvItem.getItem_Id() + "|"
          + oInvItem.getUom();
      if (!inventoryItemMap.containsKey(oInvItem.getInventory_Item_Key())) {
        inventoryItemMap.put(oInvItem.getInventory_Item_Key(), sItemAttributes);
      }
    }

    return invItemKeyArray;
  }

  /**
   * Adds an Availability child to every order line element recorded for the alert's item. It
   * returns quietly if the alert, its item key, the item's attribute string or the order-line map
   * is void.
   */
  private static void populateAvailabilityElementForItem(YFS_Inventory_Alerts oAlert,
      Map inventoryItemMap, YFCElement eTmplAvailability, Map inventoryOrderLines) {
    if (YFCCommon.isVoid(oAlert)) {
      return;
    }
    if (YFCCommon.isVoid(oAlert.getInventory_Item_Key())) {
      return;
    }

    String sItemAttributes = (String) inventoryItemMap.get(oAlert.getInventory_Item_Key());
    if (YFCCommon.isVoid(sItemAttributes)) {
      return;
    }

    if (YFCCommon.isVoid(inventoryOrderLines)) {
      return;
    }

    List oOrderLines = (List) inventoryOrderLines.get(sItemAttributes);
    if (!YFCCommon.isVoid(oOrderLines)) {
      for (Iterator I = oOrderLines.iterator(); I.hasNext();) {
        // Get the OrderLine Element
        YFCElement eOrderLine = (YFCElement) I.next();

        // Create the AvailabilityElement
        YFCElement eAvailability = eOrderLine.createChild("Availability");

        // Without an availability template the Availability elements are still created, but they
        // are left empty.
        if (!YFCCommon.isVoid(eTmplAvailability)) {
          // Get the output elem
          YFCElement outElem = oAlert.getXML(eOrderLine.getOwnerDocument(), eTmplAvailability);

          // Availability attribute setting
          // If template has CurrentAvailableQty attribute set on the availability element...
          if (eTmplAvailability.hasAttribute("CurrentAvailableQty")) {
            // CurrentAvailableQty falls back to 0 when the on-hand available quantity is void.
            if (!YFCCommon.isVoid(Double.valueOf(oAlert.getOnhand_Available_Quantity()))) {
              outElem.setQtyAttribute("CurrentAvailableQty", oAlert
                  .getOnhand_Available_Quantity());
            } else {
              outElem.setQtyAttribute("CurrentAvailableQty", (double) 0);
            }
          }

          // Set the attributes
          eAvailability.setAttributes(outElem.getAttributes());
        }
      }
    }

  }

  public static YFS_Organization getCallingOrg(YFSContext oEnv, String sCallingOrganizationCode) {
    YFS_Organization oOrgImpl = null;
    oOrgImpl = YCPFactory.getInstance().getOrganization(oEnv, sCallingOrganizationCode);
    return oOrgImpl;
  }

  public static YPMPricingShipInfo getPricingShipInfo(YFS_Order_Header oOrder) {
    OMPPricingHeaderImpl temp = new OMPPricingHeaderImpl(oOrder);
    return temp.getPricing_Ship_Info();
  }

  public static Document getDocTypDeterList(YFSContext oEnv, Document inDoc) {
    YCPApiImpl temp = new YCPApiImpl();
    return temp.getDocTypeDeterminationList(oEnv, inDoc);
  }

  public YFCDocument getSurroundingNodeList(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("getSurroundingNodeList", template);
    return invokePromisingAPI(env, "getSurroundingNodeList", inDoc);
  }

  public YFCDocument getFulfillmentOptionsForLines(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("getFulfillmentOptionsForLines", template);
    return invokeAPI(env, "getFulfillmentOptionsForLines", inDoc);
  }

  public YFCDocument getAvailableInventory(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("getAvailableInventory", template);
    return invokePromisingAPI(env, "getAvailableInventory", inDoc);
  }

  /**
   * Errors from the call are printed and swallowed, so callers get null instead of an exception.
   */
  private YFCDocument invokePromisingAPI(YFSContext env, String apiName, YFCDocument inDoc) {

    Document outDoc = null;
    try {
      YIFApi oApi = getPromisingAPI(env);
      outDoc = oApi.invoke(env, apiName, inDoc.getDocument());
    } catch (YIFClientCreationException e) {
      e.printStackTrace();
    } catch (YFSUserExitException e) {
      e.printStackTrace();
    } catch (YFSException e) {
      e.printStackTrace();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return (YFCObject.isNull(outDoc)) ? null : YFCDocument.getDocumentFor(outDoc);
  }

  public Document getOrderHoldTypeList(YFSContext env, YFCDocument dInput, YFCDocument template){
    return YCPEntityApi.getInstance().invoke(env,"listOrderHoldType", dInput,template.getDocumentElement()).getDocument();
  }

  public YFCDocument getExceptionList(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("getExceptionList", template);
    return invokeAPI(env, "getExceptionList", inDoc);
  }

  public YFCDocument processOrderCollection(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("processOrderCollection", template);
    return invokeAPI(env, "processOrderCollection", inDoc);
  }

  public YFCDocument getRegionList(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("getRegionList", template);
    return invokeAPI(env, "getRegionList", inDoc);
  }

  public YFCDocument capturePayment(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("capturePayment", template);
    return invokeAPI(env, "capturePayment", inDoc);
  }

  public YFCDocument getCustomerDetails(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("getCustomerDetails", template);
    return invokeAPI(env, "getCustomerDetails", inDoc);
  }

  public YFCDocument getHoldTypeList(YFSContext env, YFCDocument inDoc, YFCDocument template) {
    return YCPEntityApi.getInstance().invoke(env, "listHoldType", inDoc, template.getDocumentElement());
  }

  public YFCDocument getPaymentCardTypeList(YFSContext env, YFCDocument inDoc, YFCDocument template) {
    return YCPEntityApi.getInstance().invoke(env, "listPaymentCardType", inDoc,
        template.getDocumentElement());
  }

  public YFCDocument createOrderInvoice(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("createOrderInvoice", template);
    return invokeAPI(env, "createOrderInvoice", inDoc);
  }

  /**
   * Returns the description whose CodeType matches the status, or null when there is no match.
   */
  public String getPaymentStatusDescription(YFSContext env, String sPaymentStatus, String sLocale) {
    YFCDocument inpDoc = YFCDocument.createDocument("PaymentStatus");
    if (!YFCCommon.isVoid(sLocale)) {
      inpDoc.getDocumentElement().setAttribute("YFC_Locale_Code", sLocale);
    }
    YFCDocument output = invokeAPI(env, "getPaymentStatusList", inpDoc);
    YFCElement ePaymentStatusList = output.getDocumentElement();
    for (YFCElement ePaymentStatus : ePaymentStatusList.getChildren()) {
      if (YFCCommon.equals(ePaymentStatus.getAttribute("CodeType"), sPaymentStatus)) {
        return ePaymentStatus.getAttribute("Description");
      }
    }
    return null;
  }

  public YFCDocument getPaymentTypeList(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("getPaymentTypeList", template);
    return invokeAPI(env, "getPaymentTypeList", inDoc);
  }

  public YFCDocument getOrderDetailXML(YFSContext env, YFS_Order_Header oOrder,
      YFCElement template) {
    return YFSOrderDetail_New.getOrderDetailXML(env, oOrder, template);
  }

  /**
   * Falls back to the organization's own code when it has no inventory organization; returns null
   * if the organization is not found.
   */
  public String getInventoryOrg(YFSContext env, String sOrganizationCode) {

    YFS_Organization oOrg = YCPFactory.getInstance().getOrganization(env, sOrganizationCode);
    if (!YFCCommon.isVoid(oOrg)) {
      String sInvOrg = oOrg.getInventory_Organization_Code();
      if (YFCCommon.isVoid(sInvOrg)) {
        sInvOrg = sOrganizationCode;
      }
      return sInvOrg;
    }
    return null;

  }

  public YFCElement getItemDetails(YFSContext env, String sCallingOrg, String sItemID,
      String sUnitOfMeasure, Document template) {
    env.setApiTemplate("getCompleteItemList", template);
    YFCDocument dItem = YFCDocument.createDocument("Item");
    YFCElement eItemInput = dItem.getDocumentElement();
    eItemInput.setAttribute("ItemID", sItemID);
    eItemInput.setAttribute("CallingOrganizationCode", sCallingOrg);
    // UnitOfMeasure is always sent, blank when none is given.
    if (!YFCCommon.isVoid(sUnitOfMeasure)) {
      eItemInput.setAttribute("UnitOfMeasure", sUnitOfMeasure);
    } else {
      eItemInput.setAttribute("UnitOfMeasure", "");
    }

    // Any failure of the item lookup yields null, the same as no item found.
    try {
      YFCDocument dItems = invokeAPI(env, "getCompleteItemList", dItem);
      YFCElement eItems = dItems.getDocumentElement();
      YFCElement eItemOutput = eItems.getChildElement("Item");
      if (YFCCommon.isVoid(eItemOutput)) {
        return null;
      }
      return eItemOutput;
    } catch (Exception e) {
      return null;
    }
  }

  public ArrayList<String> getUsersGroups(YFSContext oEnv, String sUserIdOverride) {
    ArrayList<String> userGroups = new ArrayList<String>();
    String sUserID = oEnv.getUserID();
    // A non-void override replaces the user of the context.
    if (!YFCCommon.isVoid(sUserIdOverride)) {
      sUserID = sUserIdOverride;
    }

    YFS_User oUser;
    // A failed user lookup is treated as no user and gives an empty list.
    try {
      oUser = YCPFactory.getInstance().getUser(oEnv, sUserID,  null);
    } catch(Exception e) {
      oUser = null;
    }
    if(!YFCCommon.isVoid(oUser)) {
      List<YFS_User_Group_List> list = oUser.getUser_Group_ListList();
      for(YFS_User_Group_List group : list) {
        userGroups.add(group.getUserGroup().getUsergroup_Id());
      }
    }
    return userGroups;
  }

  public ArrayList<String> getModificationsMap(YFCElement inElem) {
    ArrayList<String> modificationTypes = new ArrayList<String>();
    YFCElement modificationsElement = inElem.getChildElement("Modifications");
    if (!YFCCommon.isVoid(modificationsElement)) {
      for (YFCElement modificationElement : modificationsElement.getChildren()) {
        String modificationType = modificationElement
            .getAttribute("ModificationType");
        if (!YFCCommon.isVoid(modificationType)) {
          modificationTypes.add(modificationType);
        }
      }
    }
    return modificationTypes;
  }

  /**
   * Returns null for a null or empty list, otherwise the remaining statuses in input order with
   * duplicates kept.
   */
  public static List<String> getOrderStatusList(List<YFS_Order_Release_Status> statusList) {
    if (YFCCommon.isVoid(statusList)) {
      return null;
    }

    boolean bOtherThanCancelPresent = false;
    ArrayList<String> orderStatusCancelList = new ArrayList<String>();
    ArrayList orderStatusList = new ArrayList();
    for (YFS_Order_Release_Status status : statusList) {
      String strStatus = status.getStatus();
      // Statuses starting with 1400 are dropped entirely and count neither as cancelled nor as
      // other.
      if (!(YFCObject.isVoid(strStatus)) && strStatus.startsWith("1400")) {
        continue;
      }
      // Statuses from 9000 up to but not including 9020, compared as strings, are treated as
      // cancelled; anything else marks that a non-cancelled status exists.
      if ((YFCCommon.compareStrings(strStatus, "9000") >= 0)
          && (YFCCommon.compareStrings(strStatus, "9020") < 0))
        orderStatusCancelList.add(strStatus);
      else {
        bOtherThanCancelPresent = true;
      }
      orderStatusList.add(strStatus);
    }

    // Cancelled statuses are removed only when some other status is present, so an all-cancelled
    // list is returned as it is. removeAll drops every duplicate of each cancelled status.
    if (bOtherThanCancelPresent) {
      orderStatusList.removeAll(orderStatusCancelList);
    }
    return orderStatusList;
  }
  
  /**
   * The quantity comes from the CANCEL modification quantity at release-line level when a
   * FilterReleaseKey is set on the line, otherwise at order-line level.
   */
  public static double getOpenQty(YFSContext oEnv, YFS_Order_Line orderLine)
  {
      String sLevel = null;
      double dOpenQty = 0.0D;
      String sOrderReleaseKey = (String)orderLine.getAttribute("FilterReleaseKey");
      if(!YFCUtils.isVoid(sOrderReleaseKey))
      {
          sLevel = "ORDER_RELEASE_LINE";
          List colReleaseLineStatus = orderLine.getReleaseLineStatusList(sOrderReleaseKey);
          dOpenQty += YFSOrderLineGetXMLHelper.getModificationQuantity(oEnv, orderLine, "CANCEL", sLevel, colReleaseLineStatus, false);
      } else
      {
          sLevel = "ORDER_LINE";
          dOpenQty += YFSOrderLineGetXMLHelper.getModificationQuantity(oEnv, orderLine, "CANCEL", sLevel, orderLine.getLineStatus(), false);
      }
      return dOpenQty;
  }
  
  public double getPendindQty(YFSContext ctx, String sOrderLineKey, YFS_Order_Header _oOrder)
  {
	  // The line is looked up by key on the given order; a key not on that order leaves oLine
	  // unset before the stop-delivery list is read.
	  YFS_Order_Line oLine = _oOrder.getOrderLine(ctx, sOrderLineKey, 0L, 0L);
	  List returnOrderList = _oOrder.getReturnOrders(ctx);
	  double dReturnedButNotReceivedQty = 0.0d;
	  for(int j=0 ; j < returnOrderList.size() ; j++)
	  {
		  YFS_Order_Header oReturnOrder = (YFS_Order_Header)returnOrderList.get(j);
		  List returnLinesList = oReturnOrder.getOrderLineList();
		  for(int k=0 ; k < returnLinesList.size() ; k++)
		  {
			  YFS_Order_Line oReturnOrderLine = (YFS_Order_Line)returnLinesList.get(k);
			  // Only returns derived from this line, with reason STOP_DELIVERY and nothing
			  // received yet, count as returned-but-not-received.
			  if(YFCCommon.equals(oReturnOrderLine.getDerived_From_Order_Line_Key(), sOrderLineKey) &&
				 YFCCommon.equals(oReturnOrderLine.getReturn_Reason(), "STOP_DELIVERY") && oReturnOrderLine.getReceived_Quantity() == 0.0d)
				  dReturnedButNotReceivedQty+= oReturnOrderLine.getOrdered_Qty();
           }
     }
	List lList=oLine.getStopDeliveryRequestDetailList();
	double dPendingQty = 0.0d;
	for(int i=0;i<lList.size();i++)
	{
		YFS_Stop_Del_Req_Dtl stopDelReq = (YFS_Stop_Del_Req_Dtl)lList.get(i);
		// Only stop-delivery detail rows keyed to the requested order line are added.
		if(YFCCommon.equals(stopDelReq.getOrder_Line_Key(),sOrderLineKey))
		{
			double dSuccessfulQty = stopDelReq.getSuccessful_Qty();
			double dRequestedQty = stopDelReq.getRequested_Qty();
			dPendingQty+=(dRequestedQty - dSuccessfulQty);
		}
	}
	
	// Stop-delivery quantity still in flight, less quantity already on stop-delivery returns not
	// yet received. Example: requested 10, successful 4 gives 6 pending; a 2-unit unreceived
	// return leaves 4. The result can go negative.
	return (dPendingQty - dReturnedButNotReceivedQty);
    }
}
