/*
 * Returns the distinct product lines of the items that a calling organization can see. It builds a
 * getItemList input that carries its own output template, which asks only for ItemId and
 * PrimaryInformation/ProductLine. It then walks the returned Item elements and adds one
 * ProductLine element for each new non-void value, in the order first seen.
 */
package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class YNWGetProductLineList
{

    private static YFCLogCategory cat = YFCLogCategory
            .instance(YNWGetProductLineList.class);

    public Document getProductLineList(YFSEnvironment env, Document doc)
    {

        YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
        YFCElement inElement = inDoc.getDocumentElement();

        YFCDocument xmlData = buildInputForGetItemList(inElement);
        cat.debug("INPUTDOC" + xmlData);

        // The shared utility runs the call; its output is read directly, with no null check here.
        YFCDocument outItemListDoc = YNWAPIUtil.invokeAPI(env, "getItemList",
                xmlData);

        cat.debug("Output Document: " + outItemListDoc);
        YFCElement itemListElem = outItemListDoc.getDocumentElement();
        YFCIterable<YFCElement> itemList = itemListElem.getChildren("Item");

        YFCDocument outDoc = YFCDocument.createDocument("ProductLines");
        YFCElement proLineListElem = outDoc.getDocumentElement();
        // Keys and values are the same string, so containsValue below finds duplicates just as a
        // key lookup would.
        Map<String, String> proLineMap = new HashMap<String, String>();

        String proLine = null;

        while (itemList.hasNext())
        {
            YFCElement outItemElem = itemList.next();
            YFCElement outPriInfoElem = outItemElem
                    .getChildElement("PrimaryInformation");
            proLine = outPriInfoElem.getAttribute("ProductLine");

            cat.debug("Product Line for Item ID: "
                    + outItemElem.getAttribute("ItemId") + " is: " + proLine);

            // Example: items with product lines A, B, A and empty yield ProductLine elements A
            // then B.
            if (!YFCObject.isVoid(proLine) && !proLineMap.containsValue(proLine))
            {
                YFCElement productLine = outDoc.createElement("ProductLine");
                productLine.setAttribute("ProductLine", proLine);
                proLineListElem.appendChild(productLine);

                proLineMap.put(proLine, proLine);
            }
        }

        return outDoc.getDocument();

    }

    private YFCDocument buildInputForGetItemList(YFCElement inElement)
    {
        YFCDocument xmlData = YFCDocument.createDocument("Item");
        YFCElement xmlRootElem = xmlData.getDocumentElement();
        // Only CallingOrganizationCode is taken from the caller's input; any other input
        // attributes are not passed on.
        xmlRootElem.setAttribute("CallingOrganizationCode",
                inElement.getAttribute("CallingOrganizationCode"));

        // The Template child inside the input document lists, with empty values, the elements and
        // attributes wanted in the output.
        YFCElement xmlTempElem = xmlData.createElement("Template");
        xmlRootElem.appendChild(xmlTempElem);

        YFCElement xmlItemListElem = xmlData.createElement("ItemList");
        xmlTempElem.appendChild(xmlItemListElem);

        YFCElement xmlItemElem = xmlData.createElement("Item");
        xmlItemListElem.appendChild(xmlItemElem);
        xmlItemElem.setAttribute("ItemId", "");

        YFCElement xmlPriInfoElem = xmlData
                .createElement("PrimaryInformation");
        xmlItemElem.appendChild(xmlPriInfoElem);
        xmlPriInfoElem.setAttribute("ProductLine", "");


        return xmlData;

    }

}
