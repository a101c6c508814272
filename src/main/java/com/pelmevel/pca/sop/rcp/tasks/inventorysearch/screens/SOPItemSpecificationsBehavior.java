package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Adds bound controls for the key attributes of one item attribute group.
 */
public class SOPItemSpecificationsBehavior extends YRCBehavior{

    public SOPItemSpecificationsBehavior(Composite ownerComposite,
            String formId, Element inputElement, String itemAttributeGroupDesc) {
        super(ownerComposite, formId);
       // Set the model
        // Traverse all atributes of item
        Element eleAttrList = YRCXmlUtils.getXPathElement(inputElement, "ItemAttributeGroup/ItemAttributeList");
       
        // With no ItemAttributeList, no rows are added and only the group description shows.
        if(eleAttrList != null) {
            //Get the ItemAttribute array
            NodeList eleItemAttributeArr = eleAttrList.getElementsByTagName("ItemAttribute");
            // Loop through and find the key attributes
            for(int j=0; j<eleItemAttributeArr.getLength(); j++) {
                Element eleItemAttribute = (Element)eleItemAttributeArr.item(j);
                // Only attributes with IsKeyAttribute equal to "Y" (case-insensitive) are shown.
                // The index j counts all attributes, so model names can skip numbers, for example
                // Results0 and Results2.
                if(YRCXmlUtils.getAttribute(eleItemAttribute, "IsKeyAttribute").equalsIgnoreCase("Y")) {
                    // A Key attribute has been found
                  // Create a new set of controls in the base panel
                  ((SOPItemSpecifications)ownerComposite).createControlsForSpecificAttrs(j);
                  // New controls must be bound before setModel, so the model reaches them.
                  addAndBindNewControl(((SOPItemSpecifications)ownerComposite).pnlRoot);
                    // Set Model to the newly Populated attributes
                  setModel("Results"+j, eleItemAttribute);
                }
            }
        }
        
    }
}
