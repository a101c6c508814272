/*
 * Reads a TaskQueue document whose DataKey is a shipment key, calls getShipmentDetails and
 * rebuilds the result as a Shipment whose OrderRelease holds containers and the shipment lines.
 * For every ContainerDetail it calls getItemDetails and attaches the item, an OrderStatus and an
 * OrderLine to that detail inside the fetched document, then copies the detail into its own clone
 * of the container under the first OrderRelease of the output. The copies are flagged toProcess Y
 * for the first per ShipmentContainerKey and N for the rest, and the ShipmentLines are then
 * appended to the first OrderRelease.
 */
package com.pelmevel.pca.ynw.business.are;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashSet;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds a hierarchical Shipment document for a TaskQueue entry:
 * containers with their details are grouped under the OrderRelease.
 */
public class YNWAREShipmentAPI {
	Document doc = null;
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWAREShipmentAPI.class);
	/**
	 * Holds the document built by the latest transformXML call; each call replaces it, so calls on
	 * the same instance share this field.
	 */
	YFCDocument outdoc = null;

	public static void main(String args[]) {
		YNWAREShipmentAPI are = new  YNWAREShipmentAPI();
		try{
			// With both arguments null, getNode returns null for the document, so the call throws
			// before any API is invoked and the catch below logs it.
			are.transformXML(null,null);
		}catch(Exception e)
		{
			cat.debug("Error in main");
			e.printStackTrace();
		}
		
	}
	/**
	 * @param env The environment used to invoke the APIs
	 * @param taskQDoc The TaskQueue document whose DataKey is the
	 *            ShipmentKey. The purpose is to produce a hierarchical
	 *            document. Only one level of hierarchy is supported
	 */
	public Document transformXML(YFSEnvironment env,Document taskQDoc) throws Exception {
		cat.beginTimer("YNWAREShipmentAPI");
		cat.debug("Reached the Shipment API v1...");

		// The relative path TaskQueue, taken from the document node, selects the root element only
		// when it is named TaskQueue; otherwise getNode returns null and the next line throws.
		Element taskEle = (Element) getNode(taskQDoc, "TaskQueue");
		String shipmentKey = taskEle.getAttribute("DataKey");
		cat.debug("ShipmentKey.."+shipmentKey);
		YFCDocument shipmentInDoc = YFCDocument.parse("<Shipment/>");
		YFCElement shipmentRootEle = shipmentInDoc.getDocumentElement();
		
		shipmentRootEle.setAttribute("ShipmentKey", shipmentKey);
		env.setApiTemplate("getShipmentDetails", "ynw/YNW_ARE_getShipmentDetailsTemplate");
		
		YFCDocument indoc = YNWAPIUtil.invokeAPI(env, "getShipmentDetails", shipmentInDoc);
		
		cat.debug("Processing Shipment ARE.. output from getShipmentDetails API is ..."+indoc);
		
		YFCElement shipment = indoc.getDocumentElement();
		String enterpriseCode = shipment.getAttribute("EnterpriseCode");
		
		// Whatever element comes first under Shipment is used as the address; its attributes are
		// copied into a new ToAddress child whatever its own name is.
		YFCElement toaddress = shipment.getFirstChildElement();
		
		outdoc = YFCDocument.createDocument("Shipment");
		YFCElement outshipment = outdoc.getDocumentElement();
		outshipment.setAttributes(shipment.getAttributes());
		
		YFCElement addrElem = outshipment.createChild("ToAddress");
		addrElem.setAttributes(toaddress.getAttributes());
		
		YFCNodeList containerlist = indoc.getElementsByTagName("Container");
		if(containerlist.getLength()>0){
			for(int containerpos=0;containerpos<containerlist.getLength();containerpos++)
			{
				YFCElement container = (YFCElement) containerlist.item(containerpos);
				// Only the attributes are copied, not the children, so each ContainerDetail below
				// is placed in its own clone of this empty container.
				YFCElement outContainer = outdoc.createElement("Container");
				outContainer.setAttributes(container.getAttributes());
				YFCNodeList containerDetails = container.getElementsByTagName("ContainerDetail");
				for(int containerdetailpos=0;containerdetailpos<containerDetails.getLength();containerdetailpos++)
				{
					YFCElement containerDetail = (YFCElement) containerDetails.item(containerdetailpos);
					YFCElement containerShipment = containerDetail.getChildElement("ShipmentLine");
					cat.debug("The Shipmentline.."+containerShipment.getAttribute("ShipmentLineNo")+".."+containerShipment.getAttribute("ShipmentSubLineNo"));
					// Looked up before this detail is placed, so for the first detail the list is
					// empty and the branch below brings an OrderRelease into the output.
					YFCNodeList outOrlsList = outshipment.getElementsByTagName("OrderRelease");
					
					
					String itemID = containerDetail.getAttribute("ItemID");
					String uom = containerDetail.getAttribute("UnitOfMeasure");
					
					// The template's UnitOfMeasure of EACH is replaced with the detail's own unit
					// a few lines below.
					String itemInTemplate= "<Item AlternateUOM=\"\" GlobalItemID=\"\" ItemID=\"\" ItemKey=\"\" OrganizationCode=\"\" UnitOfMeasure=\"EACH\"/>";
					YFCDocument itemInDoc = YFCDocument.parse(itemInTemplate);
					YFCElement item = itemInDoc.getDocumentElement();
					item.setAttribute("ItemID", itemID);
					item.setAttribute("OrganizationCode", enterpriseCode);
					item.setAttribute("UnitOfMeasure", uom);
					
					env.setApiTemplate("getItemDetails", "ynw/YNW_ARE_getItemDetailsTemplate");
					
					YFCDocument itemOutDoc = YNWAPIUtil.invokeAPI(env, "getItemDetails", itemInDoc);
					
					YFCElement itemdetailele = itemOutDoc.getDocumentElement();
					cat.debug("Itemdetailele.."+itemdetailele.getOwnerDocument().getLocalName());
					// The item is appended to the detail inside the fetched document, so the deep
					// imports below carry it into the output.
					containerDetail.appendChild(indoc.importNode(itemdetailele,true));
					
					
					String orderLineKey = containerShipment.getAttribute("OrderLineKey");
					YFCNodeList orderStatusList = indoc.getDocumentElement().getElementsByTagName("OrderStatus");
					YFCElement orderStatus = null;
					// The loop keeps the last OrderStatus of this detail's order line (of the whole
					// document when the detail's ShipmentLine names no OrderLineKey).
					for(int i = 0; i < orderStatusList.getLength(); i++){
						YFCElement status = (YFCElement)orderStatusList.item(i);
						if(YFCObject.isVoid(orderLineKey) || orderLineKey.equals(status.getAttribute("OrderLineKey"))){
							orderStatus = status;
						}
					}
					if(!YFCObject.isVoid(orderStatus)){
						// The status is copied by parsing its string form before import, so the
						// appended element is a separate copy and the original stays in place.
						containerDetail.appendChild(indoc.importNode( YFCDocument.parse(orderStatus.getString()).getDocumentElement(),true));
					}
					
					YFCNodeList orderLineList = indoc.getElementsByTagName("OrderLine");
					YFCElement orderLineNode = null;
					// Unlike the OrderStatus search, this keeps the first match; with no
					// OrderLineKey it takes the first OrderLine in the document.
					for(int i = 0; i < orderLineList.getLength(); i++){
						YFCElement line = (YFCElement)orderLineList.item(i);
						if(YFCObject.isVoid(orderLineKey) || orderLineKey.equals(line.getAttribute("OrderLineKey"))){
							orderLineNode = line;
							break;
						}
					}
					if(orderLineNode != null){
						containerDetail.appendChild(indoc.importNode(YFCDocument.parse(orderLineNode.getString()).getDocumentElement(),true));
						cat.debug("The order Status and OrderLine element has been appended");
					}
					
					
					// Each detail gets its own clone of the container, so a container with three
					// details appears three times, each copy holding one detail.
					if(outOrlsList==null || outOrlsList.getLength() ==0 ) {
						YFCNodeList nodeList = indoc.getDocumentElement().getElementsByTagName("OrderRelease");
						if(nodeList.getLength() >0) {
							YFCNode node1 = nodeList.item(0);
							YFCNode outOrls = outdoc.importNode(node1,true);
							
							YFCElement outContainerclone = (YFCElement) outContainer.cloneNode(true);
							outContainerclone.appendChild(outdoc.importNode(containerDetail,true));
							
							outOrls.appendChild(outContainerclone);
							outshipment.appendChild(outOrls);
						}else {
							// Reached when the fetched document has no OrderRelease; the node
							// comes from getChildElement on the root with true as its second
							// argument.
							YFCNode node1 = indoc.getDocumentElement().getChildElement("OrderRelease",true);
							YFCNode outOrls = outdoc.importNode(node1,true);
							
							YFCElement outContainerclone = (YFCElement) outContainer.cloneNode(true);
							outContainerclone.appendChild(outdoc.importNode(containerDetail,true));
							
							outOrls.appendChild(outContainerclone);
							outshipment.appendChild(outOrls);
						}
						
					}else {
						// Every later detail goes under the first OrderRelease of the output,
						// whichever release its order line belongs to.
						YFCElement outOrlsEle = (YFCElement) outOrlsList.item(0);
						YFCNode outContainerclone = outContainer.cloneNode(true); 
						outContainerclone.appendChild(outdoc.importNode(containerDetail,true));
						outOrlsEle.appendChild(outContainerclone);
					}
					
				}
				
				// Only the first occurrence of each container is marked for processing
				HashSet orlsUnqCont = new HashSet();
				// The set is new on each outer pass, but the scan covers every container in the
				// output, so all flags are recomputed; for container A with details d1 and d2 the
				// result is A(d1) Y and A(d2) N.
				YFCNodeList outORLSList = outdoc.getElementsByTagName("OrderRelease");
				for(int outORLSpos=0;outORLSpos<outORLSList.getLength();outORLSpos++)
				{
					YFCElement outOrls = (YFCElement) outORLSList.item(outORLSpos);
					YFCNodeList orlsContainers = outOrls.getElementsByTagName("Container");
					for(int contPos=0;contPos<orlsContainers.getLength();contPos++){
						YFCElement orlsContainer = (YFCElement) orlsContainers.item(contPos);
						cat.info("The Container.."+orlsContainer.getAttribute("ShipmentContainerKey"));
						if(orlsUnqCont.add(orlsContainer.getAttribute("ShipmentContainerKey"))){
							orlsContainer.setAttribute("toProcess", "Y");
						}else {
							orlsContainer.setAttribute("toProcess", "N");
						}
					}
				}
				orlsUnqCont = null;
			}
		}else {
			// With no containers nothing is copied from the fetched OrderRelease; this only calls
			// getChildElement with true on the output root and discards the result.
			outdoc.getDocumentElement().getChildElement("OrderRelease",true);
		}
		
		YFCElement shipmentLines = shipment.getChildElement("ShipmentLines");
		// The shipment lines are imported whole, and only the first OrderRelease receives them;
		// with no OrderRelease in the output they are left out.
		YFCNode importedShipmentLines = outdoc.importNode(shipmentLines,true); 
		YFCNodeList orderReleaseList = outdoc.getElementsByTagName("OrderRelease");
		if(orderReleaseList.getLength() > 0){
			YFCNode orderRelease = orderReleaseList.item(0);
			orderRelease.appendChild(importedShipmentLines);
			cat.debug("print the orderRelease element"+orderRelease.toString());
		}
		
		cat.endTimer("YNWAREShipmentAPI");
		
		return outdoc.getDocument();
	}
	/**
	 * 
	 * @param node
	 *            The structure to be searched
	 * @param xpath
	 *            The xpath expression to be matched
	 * @return The first node that matches the xpath expression
	 * @throws Exception
	 *             when any kind of exception occurs
	 * 
	 *             The xpath matching function.
	 */
	public static Node getNode(Node node, String xpath) throws Exception {
		// A null node, a null path or a blank path gives null; otherwise the first match in
		// document order is returned, or null when nothing matches.
		if (null != node && null != xpath && 0 != xpath.trim().length()) {
			return XPathAPI.selectSingleNode(node, xpath);
		}
		return null;
	}

}
