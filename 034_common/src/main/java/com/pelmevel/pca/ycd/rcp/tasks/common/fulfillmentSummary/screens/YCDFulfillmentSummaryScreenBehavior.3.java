package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDFulfillmentSummaryScreenBehavior extends YCDBehavior implements IYCDObserver, IYCDCollapsibleCompositeListener{

    YCDFulfillmentSummaryScreen ownerPage;

    private Element outputOrderElement;

    private String returnOrderHeaderKey;

    private boolean isReturnOrderFlow;
    /**
     * Maps a bundle component's OrderLineKey to its bundle parent line element.
     */
    private HashMap componentBundleMap = new HashMap();

    private Element personInfoListElem;

    /**
     * Shared by getAddressKeyForElement and groupBasedOnUniqueAddress, so keys handed out by
     * either are never repeated within this instance.
     */
    private int uniqueAddressKey = 1;

    private ArrayList<String> ignoreAttributes;

    private ArrayList<String> typesOfPanels = null;

    /**
     * Resolves a key for an address in three steps. First it returns the panel key of a return
     * pickup panel whose address matches. Next it returns the PersonInfoKey of a matching entry in
     * personInfoListElem. Otherwise it registers the address under a new key. Matching ignores
     * PersonInfoKey.
     */
    public String getAddressKeyForElement(Element personInfoElem) {
        ArrayList returnPickupPanels = ownerPage.getReturnPickupPanels();
        ArrayList<String> ignoreAttributes = new ArrayList<String>();
        ignoreAttributes.add("PersonInfoKey");
        for (Iterator iter = returnPickupPanels.iterator(); iter.hasNext();) {
            Composite returnPickupPanel = (Composite) iter.next();
            if (returnPickupPanel instanceof YCDReturnFulfillmentPanel) {
                YCDReturnFulfillmentPanelBehavior panelBehavior = ( (YCDReturnFulfillmentPanel) returnPickupPanel).getBehavior();
                Element address = panelBehavior.getAddressForLines();
                // Panels without an address are skipped, since they cannot match.
                if (YRCPlatformUI.isVoid(address)) {
                    continue;
                }
                if (YCDXMLUtils.equalsElementIgnoreValues(personInfoElem, address,
                        ignoreAttributes)) {
                    return panelBehavior.getPanelKey();
                }
            }
        }

        for (Iterator iter = YRCXmlUtils.getChildren(personInfoListElem); iter.hasNext();) {
            Element personInfo = (Element) iter.next();
            if (YCDXMLUtils.equalsElementIgnoreValues(personInfo, personInfoElem,
                    ignoreAttributes)) {
                return personInfo.getAttribute("PersonInfoKey");
            }
        }
        // Nothing matched, so a new key comes from the shared counter. The stored PersonInfoKey
        // carries a "t_" prefix but the returned key does not. For example, with the counter at 3,
        // the element gets "t_3", "3" is returned, and the counter moves to 4.
        String returnVal = Integer.toString(uniqueAddressKey);
        uniqueAddressKey++;
        personInfoElem.setAttribute("PersonInfoKey", "t_"+returnVal);
        // The list holds only PersonInfo elements, so any other address element, such as a
        // PersonInfoShipTo, is copied attribute by attribute into a new PersonInfo. The key was
        // set just before, so the copy also carries the "t_" key.
        if(!YRCPlatformUI.equals(personInfoElem.getNodeName(), "PersonInfo")){
            Element tempAddress = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
            YRCXmlUtils.setAttributes(personInfoElem, tempAddress);
            YRCXmlUtils.importElement(personInfoListElem, tempAddress);
        }
        else{
            YRCXmlUtils.importElement(personInfoListElem, personInfoElem);
        }
        return returnVal;
    }

    /**
     * This method is used for grouping the return line elements based on their unique address.
     * @param orderLinesElement
     * @return map of generated address key to an Order element holding the grouped lines
     */
    private HashMap groupBasedOnUniqueAddress(Element orderLinesElement) {
        // Returns a map from a counter-based key to an Order holding the lines that share one
        // ship-to address. The map gives no order.
        NodeList orderLineList = orderLinesElement.getElementsByTagName("OrderLine");
        HashMap<String, Element> orderElementList = new HashMap<String, Element>();
        for (int i = 0; i < orderLineList.getLength(); i++) {
            Element orderLineElement = (Element) orderLineList.item(i);
            Element personInfoShipToElem = YRCXmlUtils.getChildElement(orderLineElement, "PersonInfoShipTo");
            boolean matchFound = false;
            for (Iterator iter = orderElementList.values().iterator(); iter.hasNext();) {
                Element existingOrderElems = (Element) iter.next();
                Element oLineListElem = YRCXmlUtils.getChildElement(existingOrderElems, "OrderLines");
                // Only the first line of a group is compared, because every line in a group has an
                // equal ship-to address.
                Element firstOLineInList = YRCXmlUtils.getChildElement(oLineListElem, "OrderLine");
                Element address = YRCXmlUtils.getChildElement(firstOLineInList, "PersonInfoShipTo");
                if (YCDXMLUtils.equalsElementIgnoreValues(personInfoShipToElem, address,
                        ignoreAttributes)) {
                    YRCXmlUtils.importElement(oLineListElem, orderLineElement);
                    matchFound = true;
                    break;
                }
            }
            if (!matchFound) {
                Element orderElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
                Element orderLinesElem = YRCXmlUtils.createChild(orderElem, "OrderLines");
                YRCXmlUtils.importElement(orderLinesElem, orderLineElement);
                // The group key is taken from the shared address counter, not from the address
                // itself.
                orderElementList.put(Integer.toString(uniqueAddressKey), orderElem);
                uniqueAddressKey++;
            }
        }
        return orderElementList;
    }

    private HashMap groupBasedOnUniqueIdentifier(Element orderLinesElement, String uniqueIdentifier) {
        YRCTimer.start("Group Shipping OrderLines");
        // An element that is not an Order is sorted as the lines container itself. For an Order,
        // its OrderLines child is sorted.
        if (YRCPlatformUI.isVoid(orderLinesElement) || !"Order".equals(orderLinesElement.getNodeName())) {
            // Lines are sorted by the identifier first so that equal values sit next to each
            // other. The single pass below opens a new group only when the value changes, so
            // unsorted input would start a second group for a repeated value, and that group would
            // overwrite the first one in the map.
            YRCXmlUtils.sortChildren(orderLinesElement, new String[]{uniqueIdentifier});
        } else {
            YRCXmlUtils.sortChildren(YRCXmlUtils.getChildElement(orderLinesElement, "OrderLines"), new String[]{uniqueIdentifier});
        }
        NodeList orderLineList = orderLinesElement.getElementsByTagName("OrderLine");
        HashMap<String, Element> orderElementList = new HashMap<String, Element>();
        Element tempOrderElement=null;
        Element tempOrderLinesElement = null;
        String tempUniqueIdentifierValue="";
        for (int i = 0; i < orderLineList.getLength(); i++) {
            Element orderLineElement = (Element) orderLineList.item(i);
            // Bundle parents that ship independently are left out of grouping, except in the
            // return flow.
            if(!YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement) || isReturnOrderFlow){
            String uniqueIdentifierValue = YRCXmlUtils.getAttribute(
                orderLineElement, uniqueIdentifier);
            if (!YRCPlatformUI.equals(uniqueIdentifierValue, tempUniqueIdentifierValue)) {
                if(!YRCPlatformUI.isVoid(tempOrderElement)){
                    // A group whose identifier is empty is dropped and never appears in the
                    // result.
                    if(!YRCPlatformUI.isVoid(tempUniqueIdentifierValue))
                        orderElementList.put(tempUniqueIdentifierValue, tempOrderElement);
                    tempOrderElement = null;
                }
                 tempOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
                // Each group becomes its own Order with the header attributes, Extn, PriceInfo and
                // PersonInfoBillTo of outputOrderElement.
                YRCXmlUtils.setAttributes(outputOrderElement, tempOrderElement);
                if(!YRCPlatformUI.isVoid(outputOrderElement)){
                    NodeList nl = outputOrderElement.getElementsByTagName("Extn");
                    if(nl.getLength()>0){
                        Element el = YRCXmlUtils.getChildElement(outputOrderElement, "Extn");
                        YRCXmlUtils.importElement(tempOrderElement, el);
                    }
                }
                YRCXmlUtils.importElement(tempOrderElement, YRCXmlUtils.getChildElement(outputOrderElement, "PriceInfo",true));
                Element personInfoBillToElement = YRCXmlUtils.getChildElement(outputOrderElement, "PersonInfoBillTo");
                if(!YRCPlatformUI.isVoid(personInfoBillToElement)){
                    YRCXmlUtils.importElement(tempOrderElement, personInfoBillToElement);
                }
                tempOrderLinesElement = YRCXmlUtils
                    .createChild(tempOrderElement, "OrderLines");
            }
            YRCXmlUtils.importElement(tempOrderLinesElement, orderLineElement);
            tempUniqueIdentifierValue = uniqueIdentifierValue;
        }
        }
        // A group is stored only when the next group starts, so the last open group is stored here
        // after the loop. For example, sorted ShipNode values A, A, B give group A with two lines,
        // stored when B starts, and group B with one line, stored here.
        if(!YRCPlatformUI.isVoid(tempUniqueIdentifierValue))
        orderElementList.put(tempUniqueIdentifierValue, tempOrderElement);
        YRCTimer.end("Group Shipping OrderLines", " ");
        return orderElementList;
    }

    /**
     * Does the grouping of the OrderLines and draws the pickup panels.
     * Eliminates grouping with bundle parent.
     * @param pickupOrderLinesElement
     */
    private void createPickupSummary(Element pickupOrderLinesElement) {
        boolean isPickupPanelCreated = false;
        NodeList pickupOrderLineList = pickupOrderLinesElement.getElementsByTagName("OrderLine");
        if(pickupOrderLineList.getLength() == 0){
            ownerPage.hidePickupSummaryPanel(true);
        }
        else{
            // Each panel kind is recorded at most once here.
            if(!typesOfPanels.contains("OrderPickUp")){
                typesOfPanels.add("OrderPickUp");
            }
            HashMap orderElementList = groupBasedOnUniqueIdentifier(pickupOrderLinesElement, "ShipNode");
            for (Iterator itr = orderElementList.keySet().iterator(); itr.hasNext();) {
                String shipNode = (String) itr.next();
                Element orderElement = (Element) orderElementList.get(shipNode);
                creatNewPickupPanelGroup(orderElement, shipNode);
                isPickupPanelCreated = true;
            }
        }
        // The panel is shown only when at least one group was drawn. If lines exist but every
        // ShipNode is empty, the panel is neither hidden nor shown here.
        if(isPickupPanelCreated) {
            ownerPage.hidePickupSummaryPanel(false);
        }
    }

    /**
     * Handles the creation of return pickup panels.
     * @param returnPickupOrderLinesElement
     */
    private void createReturnPickupSummary(Element returnPickupOrderLinesElement) {
        NodeList returnPickupOrderLineList = returnPickupOrderLinesElement.getElementsByTagName("OrderLine");
        if(returnPickupOrderLineList.getLength() == 0){
            ownerPage.hideReturnPickupSummaryPanel(true);
        }
        else{
            typesOfPanels.add("ReturnPickup");
            HashMap orderElementList = groupBasedOnUniqueAddress(returnPickupOrderLinesElement);
            for (Iterator itr = orderElementList.keySet().iterator(); itr.hasNext();) {
                String addressKey = (String) itr.next();
                Element orderElement = (Element) orderElementList.get(addressKey);
                // Every address group gets the PriceInfo of the input element.
                YRCXmlUtils.importElement(orderElement, YRCXmlUtils.getChildElement(returnPickupOrderLinesElement, "PriceInfo"));
                // The first line's ship-to address stands for the whole group, since all lines in
                // a group share it.
                Element oLine = (Element) orderElement.getElementsByTagName("OrderLine").item(0);
                Element addressElem = YRCXmlUtils.getChildElement(oLine, "PersonInfoShipTo");
                HashMap inputData = createReturnPanelInputMap("PICKUP", addressKey, orderElement, addressElem);
                ownerPage.createPnlReturnPickup(inputData,addressKey);
            }
            ownerPage.hideReturnPickupSummaryPanel(false);
        }
    }

    /**
     * Handles the new pickup panel grouping.
     * @param orderElement
     * @param shipNode
     */
    private void creatNewPickupPanelGroup(Element orderElement,String shipNode) {
        Element tempOrderElement = getOrderLineWithBundle(orderElement);
        Element orderLineElement = YRCXmlUtils.getChildElement(tempOrderElement, "OrderLines");
        if(!YRCPlatformUI.isVoid(orderLineElement))
            ownerPage.createPnlPickup(tempOrderElement,shipNode);
    }

    /**
     * Builds a copy of the order whose lines include the bundle parents of their components.
     * @param orderElement
     */
    private Element getOrderLineWithBundle(Element orderElement) {
        NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
        int size = orderLineList.getLength();
        ArrayList<String> bundleParentList = new ArrayList<String>();
        Element tempOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        Element tempPriceInfo=null;
        Element personInfoBillTo=null;
        if(!YRCPlatformUI.isVoid(orderElement)){
            NodeList nl = orderElement.getElementsByTagName("Extn");
            if(nl.getLength()>0){
                Element el = YRCXmlUtils.getChildElement(orderElement, "Extn");
                YRCXmlUtils.importElement(tempOrderElement, el);
            }
        }
        tempPriceInfo = YRCXmlUtils.createChild(tempOrderElement, "PriceInfo");
        personInfoBillTo = YRCXmlUtils
        .createChild(tempOrderElement, "PersonInfoBillTo");
        Element tempOrderLinesElement = YRCXmlUtils.createChild(tempOrderElement, "OrderLines");
        // Header, PriceInfo and bill-to attributes are copied onto the new child elements, not
        // imported as elements.
        YRCXmlUtils.setAttributes(orderElement, tempOrderElement);
        YRCXmlUtils.setAttributes(YRCXmlUtils.getChildElement(orderElement, "PriceInfo"), tempPriceInfo);
        if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderElement, "PersonInfoBillTo")))
            YRCXmlUtils.setAttributes(YRCXmlUtils.getChildElement(orderElement, "PersonInfoBillTo"), personInfoBillTo);
        for (int i = 0; i < size; i++) {
            Element orderLineElement = (Element) orderLineList.item(i);
            if(YCDBundleUtil.isBundleComponent(orderLineElement)){
                String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
                // Every bundle component's OrderLineKey needs an entry in componentBundleMap,
                // which gives its bundle parent line.
                Element bundleParentLine = (Element) componentBundleMap.get(orderLineKey);
                String bundleParentLineKey = bundleParentLine.getAttribute("OrderLineKey");
                // Components whose parent ships together or delivers together are left out. Other
                // components bring in their parent once, placed before the first such component.
                if(!YCDBundleUtil.isBundleParentWithShipTogether(bundleParentLine) && !YCDBundleUtil.isBundleParentWithDeliverTogether(bundleParentLine)){
                    if(!bundleParentList.contains(bundleParentLineKey)){
                        YRCXmlUtils.importElement(tempOrderLinesElement, bundleParentLine);
                        YRCXmlUtils.importElement(tempOrderLinesElement, orderLineElement);
                        bundleParentList.add(bundleParentLineKey);
                    }
                    else {
                        YRCXmlUtils.importElement(tempOrderLinesElement, orderLineElement);
                    }
                }
            }
            else if(YCDBundleUtil.isBundleParent(orderLineElement)){
                String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
                // Recording the parent stops later components from importing it again. The
                // presence check covers a parent that an earlier component has already pulled in.
                bundleParentList.add(orderLineKey);
                if(!isBundleAlreadyPresent(tempOrderLinesElement, orderLineKey))
                    YRCXmlUtils.importElement(tempOrderLinesElement, orderLineElement);
            }
            else {
                YRCXmlUtils.importElement(tempOrderLinesElement, orderLineElement);
            }
        }
        // Independent bundle parents left without any component in this order are pruned after all
        // lines are copied.
        checkforBundleParent(tempOrderElement);
        return tempOrderElement;
    }

    /**
     * Removes bundle parents that ship independently and have no component left in the order.
     * @param tempOrderElement
     */
    private void checkforBundleParent(Element tempOrderElement) {
        HashMap bundleParentMap = YCDBundleUtil.getBundleParentMap(tempOrderElement);
        if(!bundleParentMap.isEmpty()){
            Set set = bundleParentMap.keySet();
            for(Iterator itr = set.iterator();itr.hasNext();){
                String orderLineKey = (String)itr.next();
                Element bundleElem = (Element)bundleParentMap.get(orderLineKey);
                // A parent is removed only if it ships independently and no component of it
                // remains.
                if(!YCDBundleUtil.isBundleParentWithShipTogether(bundleElem) && !YCDBundleUtil.isBundleParentWithDeliverTogether(bundleElem) && !YCDBundleUtil.hasAnyComponentPresent(tempOrderElement, orderLineKey)){
                    Element orderLines = YRCXmlUtils.getChildElement(tempOrderElement, "OrderLines");
                    orderLines.removeChild(bundleElem);
                }
            }
        }
    }

    /**
     * Handles the actual creation of the return items in hand panel.
     * @param itemsInHandElement
     */
    private void createReturnItemsInHandSummary(Element itemsInHandElement) {
        NodeList itemsInHandOrderLineList = itemsInHandElement.getElementsByTagName("OrderLine");
        if(itemsInHandOrderLineList.getLength() == 0){
            ownerPage.hideReturnItemsInHandSummaryPanel(true);
        }
        else{
            // All items-in-hand lines go into one panel under the key "ItemsInHand", with no
            // address.
            typesOfPanels.add("ReturnItemInHand");
            Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
            // Return panels carry the return order's header key and the context organization as
            // enterprise.
            orderElement.setAttribute("OrderHeaderKey",returnOrderHeaderKey);
            orderElement.setAttribute("EnterpriseCode", getContextOrganizationCode());
            YRCXmlUtils.importElement(orderElement, YRCXmlUtils.getChildElement(itemsInHandElement, "PriceInfo"));
            YRCXmlUtils.importElement(orderElement, itemsInHandElement);
            HashMap inputData = createReturnPanelInputMap("ITEMS_IN_HAND", "ItemsInHand", orderElement,null);
            ownerPage.createPnlReturnItemsInHand(inputData);
            ownerPage.hideReturnItemsInHandSummaryPanel(false);
        }
    }

    private boolean isBundleAlreadyPresent(Element tempOrderLinesElement,String bundleParentLineKey) {
        // Searches every OrderLine under the element, not just its direct children.
        NodeList list = tempOrderLinesElement.getElementsByTagName("OrderLine");
        int size = list.getLength();
        for (int i = 0; i < size; i++) {
            Element OrderLine = (Element) list.item(i);
            if(YRCPlatformUI.equals(OrderLine.getAttribute("OrderLineKey"),bundleParentLineKey))
                return true;
        }
        return false;
    }

    private void createReturnShipmentSummary(Element shipmentOrderLinesElement) {
        boolean isReturnShipmentPanelCreated = false;
        NodeList returnShipmentOrderLineList = shipmentOrderLinesElement.getElementsByTagName("OrderLine");
        if(returnShipmentOrderLineList.getLength() == 0){
            ownerPage.hideReturnShipmentSummaryPanel(true);
        }
        else{
            typesOfPanels.add("ReturnShipment");
            HashMap orderElementList = groupBasedOnUniqueIdentifier(shipmentOrderLinesElement, "ShipNode");
            YRCTimer.start("Paint Return Shipping Panels");
            for (Iterator itr = orderElementList.keySet().iterator(); itr.hasNext();) {
                String shipNode = (String) itr.next();
                Element orderElement = (Element) orderElementList.get(shipNode);
                orderElement.setAttribute("OrderHeaderKey", returnOrderHeaderKey);
                orderElement.setAttribute("EnterpriseCode", getContextOrganizationCode());
                YRCXmlUtils.importElement(orderElement, YRCXmlUtils.getChildElement(shipmentOrderLinesElement, "PriceInfo"));
                Element oLine = (Element) orderElement.getElementsByTagName("OrderLine").item(0);
                // The panel address is that of the ship node in the return method matching the
                // first line of the group. All lines in a group share that ShipNode.
                Element apiDeterminedLineReturnMethod = findMatchingReturnMethodLine(oLine);
                Element shipNodeElem = YRCXmlUtils.getChildElement(apiDeterminedLineReturnMethod, "ShipNode");
                Element shipNodeAddress = YRCXmlUtils.getChildElement(shipNodeElem, "ShipNodePersonInfo");
                HashMap inputData = createReturnPanelInputMap("SHIPPING", shipNode, orderElement,shipNodeAddress);
                ownerPage.createPnlReturnShipping(inputData,shipNode);
                isReturnShipmentPanelCreated = true;
            }
            YRCTimer.end("Paint Return Shipping Panels"," ");
        }
        // As with pickup, the panel is shown only if some group produced a panel.
        if(isReturnShipmentPanelCreated) {
            ownerPage.hideReturnShipmentSummaryPanel(false);
        }
    }

    private void createReturnCreditWithoutRecieptSummary(Element creditWithoutRecieptOrderLinesElement) {
        NodeList creditWithoutRecieptOrderLineList = creditWithoutRecieptOrderLinesElement.getElementsByTagName("OrderLine");
        if(creditWithoutRecieptOrderLineList.getLength() == 0){
            ownerPage.hideReturnCreditWithoutRecieptSummaryPanel(true);
        }
        else{
            // All credit-without-receipt lines go into one panel under the key "Credit", with no
            // address.
            typesOfPanels.add("ReturnCredit");
            Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
            orderElement.setAttribute("OrderHeaderKey",returnOrderHeaderKey);
            orderElement.setAttribute("EnterpriseCode", getContextOrganizationCode());
            YRCXmlUtils.importElement(orderElement, YRCXmlUtils.getChildElement(creditWithoutRecieptOrderLinesElement, "PriceInfo"));
            YRCXmlUtils.importElement(orderElement, creditWithoutRecieptOrderLinesElement);
            HashMap inputData = createReturnPanelInputMap("CREDIT_WITHOUT_RECIEPT", "Credit", orderElement, null);
            ownerPage.createPnlReturnCreditWithoutReciept(inputData);
            ownerPage.hideReturnCreditWithoutRecieptSummaryPanel(false);
        }
    }
}
