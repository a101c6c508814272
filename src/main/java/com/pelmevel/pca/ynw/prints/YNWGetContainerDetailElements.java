/*
 * Flattens nested shipment containers in an XML document so that each top-level container's
 * ContainerDetails also holds the detail lines of the containers packed inside it.
 * getContainerDetailElements walks the Containers list and passes each container to
 * callGetChildContainersItem, which reads the container's flag, ContainerDetails and
 * ChildContainers and hands them to callChildElements. That method copies detail lines from
 * children already in the document. For children flagged "Y" it fetches their children through
 * getShipmentContainerDetails, recursing on deeper "Y" levels and keeping TotalNumberOfRecords
 * equal to the running count. The environment's API template for that call is shared state: it is
 * replaced before each fetch and restored or cleared at the end.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Iterator;

import org.w3c.dom.Document;

public class YNWGetContainerDetailElements {
	static final YFCLogCategory cat = YFCLogCategory.instance(YNWGetContainerDetailElements.class);
	
	/**
	 * The input DOM is changed in place and the same document is returned. When the root element
	 * is void, no container is processed, the template is left alone, and the document comes back
	 * unchanged.
	 */
	public Document getContainerDetailElements(YFSEnvironment env, Document doc) 
	{
		
	    YFCDocument inDocRoot = YFCDocument.getDocumentFor(doc);
	    YFCElement inDocRootElement = inDocRoot.getDocumentElement();
	    if(!YFCObject.isVoid(inDocRootElement)){
	    YFCElement containersElement = inDocRootElement.getChildElement("Containers");
	    Iterator itr1= containersElement.getChildren();
	    // The caller's getShipmentContainerDetails template is put back, or the one set below
	    // cleared, once the containers are done.
	    Object oExistingApiTemplate = ((YFSContext) env).getApiTemplate("getShipmentContainerDetails");
	    try{
	    // Containers are processed in document order. An exception from any API call still passes
	    // through the finally block, so the template is restored even on failure.
	    while(itr1.hasNext()){
	    	YFCElement containerElement = (YFCElement)itr1.next();
	    	callGetChildContainersItem(env, containerElement);
	    }
	    }finally{
	    	if(!YFCObject.isVoid(oExistingApiTemplate))
	    		env.setApiTemplate("getShipmentContainerDetails", (Document) oExistingApiTemplate);
	    	else env.clearApiTemplate("getShipmentContainerDetails");
	    }
	    }
		return inDocRoot.getDocument();
	}
	
	/**
	 * Returns the element it was given, now carrying the merged details. A void element is
	 * returned unchanged.
	 */
	public YFCElement callGetChildContainersItem(YFSEnvironment env,  YFCElement containerElement)
	{
		if(!YFCObject.isVoid(containerElement))
		{
			String HasOtherContainersFlag = containerElement.getAttribute("HasOtherContainers");
			YFCElement ContainerDetailsElement = containerElement.getChildElement("ContainerDetails");
			YFCElement ChildContainersElement = containerElement.getChildElement("ChildContainers");
			callChildElements(env, HasOtherContainersFlag, ChildContainersElement, ContainerDetailsElement );
		}
		return containerElement;
	}
	
	/**
	 * The count starts from the existing TotalNumberOfRecords and rises by one for each copied
	 * line. For example, 2 existing records plus 3 copied lines leaves 5 on the attribute.
	 */
	public void callChildElements(YFSEnvironment env, String HasOtherContainersFlag, YFCElement ChildContainersElement, YFCElement ContainerDetailsElement )
	{
		int TotalNoOfRecords = ContainerDetailsElement.getIntAttribute("TotalNumberOfRecords");
		int TotalNoOfItems = TotalNoOfRecords;
		
		// The loop runs only while the flag is "Y"; each branch below sets it from a child's flag,
		// and a ChildContainers list with no children ends it.
		while(HasOtherContainersFlag.equals("Y"))
		{
			if(YFCObject.isVoid(ChildContainersElement) || !ChildContainersElement.getChildren().hasNext())
			{
				break;
			}

			// Every branch below leaves the flag at something other than "Y" after one pass over
			// the children, so this outer loop body runs at most once per call.
			if(!YFCObject.isVoid(ChildContainersElement))
			{	
				Iterator itr=ChildContainersElement.getChildren();
				while(itr.hasNext())
				{
					YFCElement ChildContainerElement = (YFCElement)itr.next();
					String ChildHasOtherContainers = ChildContainerElement.getAttribute("HasOtherContainers");
					// Only children flagged "Y" are fetched from the API. Any other child is
					// merged from the data already in the document.
					if(ChildHasOtherContainers.equals("Y"))
					{
						String ChildShipmentContainerKey = ChildContainerElement.getAttribute("ShipmentContainerKey");
						// The API input names only the child's ShipmentContainerKey.
						YFCDocument inputXML =YFCDocument.createDocument("Container");
						YFCElement inputXMLRootElem =inputXML.getDocumentElement();
						inputXMLRootElem.setAttribute("ShipmentContainerKey", ChildShipmentContainerKey);
						
						// The template is set again before every fetch because a recursive call
						// runs these same steps on the same environment.
						setTemplateForShipmentContainerDetails(env);
						YFCDocument ContainerListOutput = invokeAPI(env, "getShipmentContainerDetails", inputXML);
						YFCElement YFCinDocRootElem =ContainerListOutput.getDocumentElement();
						YFCElement eChildContainersElement = YFCinDocRootElem.getChildElement("ChildContainers");
						// A child flagged as having other containers whose fetched ChildContainers is
						// absent or empty has nothing to merge, so the flag is cleared for it.
						if(YFCObject.isVoid(eChildContainersElement) || !eChildContainersElement.getChildren().hasNext())
						{
							HasOtherContainersFlag = "N";
							continue;
						}
						Iterator itr1=eChildContainersElement.getChildren();
						while(itr1.hasNext()){
							YFCElement eChildContainerListElement = (YFCElement)itr1.next();
							String sHasOtherContainersFlag = eChildContainerListElement.getAttribute("HasOtherContainers");
							YFCElement eContainerDetailsElement = eChildContainerListElement.getChildElement("ContainerDetails");
							// A grandchild flagged "N" has no deeper containers, so each of its
							// ContainerDetail lines is imported into the top ContainerDetails and
							// counted.
							if (sHasOtherContainersFlag.equals("N")){
								ChildContainersElement = eChildContainersElement;
								HasOtherContainersFlag = sHasOtherContainersFlag;
								Iterator itr2=eContainerDetailsElement.getChildren();
								while(itr2.hasNext()){
									YFCElement eChildContainerListElem =(YFCElement)itr2.next();
									TotalNoOfItems++;
									ContainerDetailsElement.importNode(eChildContainerListElem);
								}
							}else{
							ChildContainersElement = eChildContainersElement;
							HasOtherContainersFlag = sHasOtherContainersFlag; 
							// A grandchild still flagged "Y" is wrapped alone in a fresh
							// ChildContainers element. The recursive call then treats it as its
							// only child and fetches it by its own key.
							YFCElement eSingleChildContainers = YFCDocument.createDocument("ChildContainers").getDocumentElement();
							eSingleChildContainers.importNode(eChildContainerListElement);
							// The running count is written to the attribute before recursing
							// because the callee starts its count from that attribute, and it is
							// read back afterwards. For example, 4 before the call plus 3 lines
							// added by the callee leaves 7, which the caller then continues from.
							ContainerDetailsElement.setAttribute("TotalNumberOfRecords",TotalNoOfItems);
							callChildElements(env, HasOtherContainersFlag, eSingleChildContainers, ContainerDetailsElement);
							HasOtherContainersFlag = "N";
							TotalNoOfItems = ContainerDetailsElement.getIntAttribute("TotalNumberOfRecords");
						}
					}
					}
					else
					{
						// This child already holds its details, so every element under each of its
						// child elements, such as the entries of its ContainerDetails, is appended
						// to the top ContainerDetails and counted.
						HasOtherContainersFlag = ChildHasOtherContainers; 
						Iterator itr3=ChildContainerElement.getChildren();
						while(itr3.hasNext())
						{
							YFCElement ChildContList =(YFCElement)itr3.next();
							Iterator itr4=ChildContList.getChildren();
							while(itr4.hasNext()){
								YFCElement ChildContDetList =(YFCElement)itr4.next();
								TotalNoOfItems++;
								ContainerDetailsElement.appendChild(ChildContDetList);
							}
						}
					}
				}
			}
		}
		// The final count is stored whether or not the loop ran. With no children merged, the
		// original value is written back.
		ContainerDetailsElement.setAttribute("TotalNumberOfRecords",TotalNoOfItems);
	}
	
	
	
	/**
	 * Builds the output template for getShipmentContainerDetails. It asks for the container's key
	 * and flag, plus its ContainerDetails with item, quantity, unit, item code, shipment line,
	 * order line item and mark-for department. It also asks for one level of ChildContainers whose
	 * entries have the same detail shape. Deeper children are not requested, so a "Y" grandchild
	 * is fetched by its own key in the recursive call.
	 */
	private void setTemplateForShipmentContainerDetails(YFSEnvironment env) {
		    //getShipmentContainerDetails
			YFCDocument ShpDetDoc = YFCDocument.createDocument("Container");
		    YFCElement ShpDetDocRoot = ShpDetDoc.getDocumentElement();
		    ShpDetDocRoot.setAttribute("HasOtherContainers","");
		    ShpDetDocRoot.setAttribute("ShipmentContainerKey","");
		    YFCElement elemFrom = ShpDetDocRoot.createChild("ContainerDetails");
		    elemFrom.setAttribute("TotalNumberOfRecords","");
		    YFCElement elemFrom1 = elemFrom.createChild("ContainerDetail");
		    elemFrom1.setAttribute("ItemID","");
		    elemFrom1.setAttribute("Quantity","");
		    elemFrom1.setAttribute("UnitOfMeasure","");
		    elemFrom1.setAttribute("ItemCode","");
		    YFCElement elemFrom10 = elemFrom1.createChild("ShipmentLine");
		    elemFrom10.setAttribute("CustomerPoNo","");
		    elemFrom10.setAttribute("DepartmentCode","");
		    elemFrom10.setAttribute("ShipmentLineKey","");
		    elemFrom10.setAttribute("MarkForKey","");
		    YFCElement elemFrom11 = elemFrom10.createChild("OrderLine");
		    elemFrom11.setAttribute("OrderLineKey","");
		    YFCElement elemFrom12 = elemFrom11.createChild("Item");
		    elemFrom12.setAttribute("ItemID","");
		    elemFrom12.setAttribute("CustomerItem","");
		    YFCElement elemFrom13 = elemFrom10.createChild("MarkForAddress");
		    elemFrom13.setAttribute("Department","");
		    YFCElement elemFrom2 = ShpDetDocRoot.createChild("ChildContainers");
		    elemFrom2.setAttribute("TotalNumberOfRecords","");
		    YFCElement elemFrom3 = elemFrom2.createChild("ChildContainer");
		    elemFrom3.setAttribute("HasOtherContainers","");
		    elemFrom3.setAttribute("ShipmentContainerKey","");
		    YFCElement elemFrom4 = elemFrom3.createChild("ContainerDetails");
		    elemFrom4.setAttribute("TotalNumberOfRecords","");
		    YFCElement elemFrom5 = elemFrom4.createChild("ContainerDetail");
		    elemFrom5.setAttribute("ItemID","");
		    elemFrom5.setAttribute("Quantity","");
		    elemFrom5.setAttribute("UnitOfMeasure","");
		    elemFrom5.setAttribute("ItemCode","");
		    YFCElement elemFrom6 = elemFrom5.createChild("ShipmentLine");
		    elemFrom6.setAttribute("CustomerPoNo","");
		    elemFrom6.setAttribute("DepartmentCode","");
		    elemFrom6.setAttribute("ShipmentLineKey","");
		    elemFrom6.setAttribute("MarkForKey","");
		    YFCElement elemFrom7 = elemFrom6.createChild("OrderLine");
		    elemFrom7.setAttribute("OrderLineKey","");
		    YFCElement elemFrom8 = elemFrom7.createChild("Item");
		    elemFrom8.setAttribute("ItemID","");
		    elemFrom8.setAttribute("CustomerItem","");
		    YFCElement elemFrom9 = elemFrom6.createChild("MarkForAddress");
		    elemFrom9.setAttribute("Department","");
	        env.setApiTemplate("getShipmentContainerDetails", ShpDetDoc.getDocument());
	}

	
	/**
	 * Invokes the named API through the client factory with the given environment and returns the
	 * output wrapped, or null when the API returns no document. A YFSException becomes a
	 * YFCException that keeps its error code, a YFCException passes through unchanged, and any
	 * other exception is wrapped, so callers see only YFCException.
	 */
	private YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc) {
		try {
	            YIFApi oApi = YIFClientFactory.getInstance().getApi();
	            Document outDoc =  oApi.invoke(env, sApiName, inDoc.getDocument());
	            return YFCObject.isNull(outDoc) ? null : YFCDocument.getDocumentFor(outDoc);
	    } catch (YFSException yfsEx) {
	        throw new YFCException(yfsEx, yfsEx.getErrorCode());
	    } catch (YFCException yfcEx) {
	        throw yfcEx;
	    } catch (Exception ex) {
	        throw new YFCException(ex);
	    }
	}
}
