/*
 * Processes a ShipmentDiscrepancyList by calling the manageShipmentDiscrepancy entity API once for
 * each ShipmentDiscrepancy child and gathering the results into a new list. The public entry point
 * checks the root name and deep-copies each child into its own single-element document. It invokes
 * the API through manageSingleShipmentDiscrepancy and appends the returned attributes through
 * setOutputDiscr, unless the child's Operation is Delete. Calls run in document order against one
 * shared context, and a wrong root name stops everything before any API call.
 */
package com.pelmevel.pca.ynw.business.shipmentdiscrepancy;

import com.pelmevel.pca.ynw.common.YNWTracer;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;

/**
 * Custom Script
 */
public class YNWShipmentDiscrepancy extends YNWTracer
{

    /**
     * Context Information
     *
     * @param env
     * @return the environment as a context, or null if it is not one
     */
    private YFSContext getContext(YFSEnvironment env)
    {
        // The entity API calls later need a YFSContext; any other environment yields null, which
        // is passed unchanged to those calls.
        if (env instanceof YFSContext) {
            return (YFSContext) env;
        } else {
            return null;
        }
    }

    /**
     * Manage Shipment Discrepancy
     * Input :
	<ShipmentDiscrepancyList>
		<ShipmentDiscrepancy Operation="(Manage|Delete)" ... />
		<ShipmentDiscrepancy Operation="(Manage|Delete)" ... />
	</ShipmentDiscrepancyList>
	
Output : one ShipmentDiscrepancy element per non-deleted input element, carrying
the attributes returned by the API.
	<ShipmentDiscrepancyList>
		<ShipmentDiscrepancy ... />
	</ShipmentDiscrepancyList>
     * @param env
     * @param inDoc
     * @return the list of managed discrepancies
     */
    public YFCDocument manageShipmentDiscrepancy(YFSEnvironment env, YFCDocument inDoc)
    {
        YFCElement rootNode = inDoc.getDocumentElement();

        YFSContext ctx = getContext(env);

        YFCDocument outXMLDoc = YFCDocument.createDocument("ShipmentDiscrepancyList");

        // Output
        YFCElement outputNode = outXMLDoc.getDocumentElement();
        
        // To Validate the Input
        validateInput(rootNode);
        
        // Children whose tag is not ShipmentDiscrepancy are still copied, but they are neither
        // sent to the API nor written to the output.
        for(Iterator iterator = rootNode.getChildren(); iterator.hasNext();)
        {
            YFCElement tmpNode = (YFCElement) iterator.next();

            // Each child is wrapped in its own document whose root is ShipmentDiscrepancy, so the
            // API receives one discrepancy at a time.
            YFCDocument tmpInDoc = YFCDocument.createDocument("ShipmentDiscrepancy");
            YFCElement tmpInElem = tmpInDoc.getDocumentElement();
            makeCopy(tmpNode, tmpInElem);
            
            String tagName = tmpNode.getTagName();

            if (YFCCommon.equals(tagName, "ShipmentDiscrepancy")) {

        		// Invoke the API for each child element
                YFCDocument tempOutDoc = manageSingleShipmentDiscrepancy(ctx, tmpInDoc);
                
                // Operation is read from the copy, which holds the same attributes as the child.
                // Deleted entries are still sent to the API but leave nothing in the output, so an
                // input of three elements with one Delete gives two output elements.
                if(!YFCObject.equals("Delete", tmpInDoc.getDocumentElement().getAttribute("Operation"))){
	                // Output
	                setOutputDiscr(env, outputNode, tempOutDoc);
                }
            }
        }
        
        return outXMLDoc;
    }

    /**
     * Make Copy of Input Document to Another Document
     * @param oldElement
     * @param newElement
     */
    private void makeCopy(YFCElement oldElement, YFCElement newElement)
    {
        // Copy attributes of root node to new node.
        newElement.setAttributes(oldElement.getAttributes());

        // Copy all child nodes of old root to new root.
        Iterator childIterator = oldElement.getChildren();
        // Recursion rebuilds nested elements under the same names with their attributes, so the
        // copy keeps the child's whole element tree.
        while (childIterator.hasNext()) {
            YFCElement oldChilds = (YFCElement)childIterator.next();

            YFCElement newChilds = newElement.createChild(oldChilds.getNodeName());

            makeCopy(oldChilds, newChilds);
        }
        return;
    }
    
    /**
     * Set up Output Document Using Temporary Output Document from the API
     * @param env
     * @param outputNode
     * @param tempOutDoc
     */
    private void setOutputDiscr(YFSEnvironment env, YFCElement outputNode, YFCDocument tempOutDoc)
    {
        YFCElement outElem = outputNode.createChild("ShipmentDiscrepancy");
        // Only the root attributes of the API reply are carried over; any child elements in the
        // reply are dropped.
        outElem.setAttributes(tempOutDoc.getDocumentElement().getAttributes());
    }

    
    /**
     * Validates Input Root Node Name
     * @param rootNode
     */
    private static void validateInput(YFCElement rootNode)
    {
        // Error YFS10363 carries both the expected and the given root name as attributes for the
        // caller.
        if (!YFCCommon.equals(rootNode.getNodeName(), "ShipmentDiscrepancyList")) {
            YFCException ex = new YFCException("YFS10363");
            ex.setAttribute("Expected Node Name", "ShipmentDiscrepancyList");
            ex.setAttribute("Given Node Name", rootNode.getNodeName());
            throw ex;
        }
    }
    
    
    /**
     * Invoke the API
     * @param ctx
     * @param in
     * @return the API output, or an empty ShipmentDiscrepancy document
     */
    private YFCDocument manageSingleShipmentDiscrepancy(YFSContext ctx, YFCDocument in)
    {
         // The entity template is registered under the API name before the invoke, using the input
         // document itself.
         YCPTemplateManager.getInstance().setEntityTemplate(ctx, "manageShipmentDiscrepancy", in, "manageShipmentDiscrepancy");
        YFCDocument outDoc = YCPEntityApi.getInstance().invoke(ctx, "manageShipmentDiscrepancy", in);
        // An empty reply is replaced with a bare ShipmentDiscrepancy root so the caller can always
        // read its attributes; the output then gains an element with no attributes.
        if(YFCObject.isVoid(outDoc)){
        	outDoc = YFCDocument.createDocument("ShipmentDiscrepancy");
        }
        return outDoc;
    }

}
