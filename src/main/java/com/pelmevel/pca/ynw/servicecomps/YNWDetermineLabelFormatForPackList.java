/*
 * Builds a getLabelFormat request for print document PACKLIST from the input's ship node, buyer
 * and seller organizations, station type and enterprise, then answers true only when the returned
 * LabelFormatId ends with TAGSERIAL. The result depends only on the input document and that API
 * call.
 */
package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Map;

import org.w3c.dom.Document;

/**
 * Dynamic condition that determines the label format for the pack list
 * 
 */
public class YNWDetermineLabelFormatForPackList implements YCPDynamicConditionEx {
       
       private static YFCLogCategory cat = YFCLogCategory.instance(YNWDetermineLabelFormatForPackList.class);
       
    public boolean evaluateCondition(YFSEnvironment env, String name, Map mapData, Document doc) {
                YFCDocument inDoc=YFCDocument.getDocumentFor(doc);
                YFCElement inElement = inDoc.getDocumentElement();
                YFCDocument xmlData = YFCDocument.createDocument("GetLabelFormat");
                YFCElement xmlRootElem= xmlData.getDocumentElement();
                xmlRootElem.setAttribute("PrintDocumentId", "PACKLIST");
                YFCElement xmlDataElem = xmlRootElem.createChild("LabelPreference");
                xmlDataElem.setAttribute("Node", inElement.getAttribute("ShipNode"));
                xmlDataElem.setAttribute("BuyerOrganizationCode", inElement.getAttribute("BuyerOrganizationCode"));
                xmlDataElem.setAttribute("SellerOrganizationCode", inElement.getAttribute("SellerOrganizationCode"));
                // The input's StationType is sent as the preference's EquipmentType.
                xmlDataElem.setAttribute("EquipmentType", inElement.getAttribute("StationType"));
                xmlDataElem.setAttribute("EnterpriseCode", inElement.getAttribute("EnterpriseCode"));
                
                cat.debug(xmlData.toString());
                YFCDocument outDoc = YNWAPIUtil.invokeAPI(env,"getLabelFormat",xmlData);
                // Case-sensitive suffix test: "PL_TAGSERIAL" gives true, while "TAGSERIAL_PL" or
                // "pl_tagserial" gives false.
                if( outDoc.getDocumentElement().getAttribute("LabelFormatId").endsWith("TAGSERIAL") )
                {    
                         return true;   
                }   
                else   
                {    
                         return false;   
                }     
    }   
 
   	/**
   	 * Nothing from the configuration map is stored; the condition takes no settings.
   	 */
   	public void setProperties(Map map) {   

   	}   
 
}
