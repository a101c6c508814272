/*
 * Translates a scanned inbound shipment number into the shipments that carry it for the given
 * enterprise. translateInboundShipmentBarcode checks the input and then calls callGetShipmentList.
 * That method runs getShipmentList under a temporary output template and then calls
 * clearGetShipmentListAPITemplate, which restores whatever template the environment held before.
 * Each Shipment returned becomes one Translation with a copy of the caller's ContextualInfo and a
 * ShipmentContextualInfo holding that shipment's attributes. Missing required input raises a
 * YFCException rather than yielding an empty result.
 */
package com.pelmevel.pca.ycd.business.barcode;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

public class YCDInboundShipmentNoTranslator{
	
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDInboundShipmentNoTranslator.class);
	
	public Document translateInboundShipmentBarcode(YFSEnvironment oEnv, Document inDoc) {
	
		cat.beginTimer("translateInboundShipmentBarcode");
		// A void input document is handed back as it is, not wrapped in a BarCode result.
		if(YFCElement.isVoid(inDoc))
			return inDoc;
		
		YFCElement inputElem = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
		
		if (YFCLogUtil.isVerboseEnabled()) {
			cat.debug("input to service component for inbound shipment no translation is " + inputElem.toString());
		}
		
		/* Read the input barcode and contextual info from input xml */
		String sBarCodeData = inputElem.getAttribute("BarCodeData");
		YFCElement contextualInfo = inputElem.getChildElement("ContextualInfo");
		
		// BarCodeData is mandatory. An empty value aborts with a YFCException instead of producing
		// an empty translation.
		if (YFCElement.isVoid(sBarCodeData))
			throw new YFCException("YCP0187");
		
		// ContextualInfo with an OrganizationCode must be present. The check also means
		// contextualInfo is non-null when it is cloned into each Translation below.
		if (YFCElement.isVoid(contextualInfo) || YFCElement.isVoid(contextualInfo.getAttribute("OrganizationCode"))) 
			throw new YFCException("YFS10513");
		
		// EnterpriseCode is not checked, so an empty value goes through as-is to the
		// getShipmentList filter.
		String enterpriseCode = contextualInfo.getAttribute("EnterpriseCode");
	
		/* Call getShipmentList and get the Shipment elements matching the enterprise and inbound shipment no*/
		YFCElement getShipmentListOutput = callGetShipmentList(oEnv, sBarCodeData, enterpriseCode);
		YFCNodeList<YFCElement> shpNL = getShipmentListOutput.getElementsByTagName("Shipment");
		
		YFCElement output = YFCDocument.createDocument("BarCode").getDocumentElement();	
		YFCElement oTranslations = output.createChild("Translations");
		oTranslations.setAttribute("BarCodeTranslationSource", "ExternalSource");
		// The count equals the number of Shipment elements returned. Two shipments sharing the
		// number give 2 and two Translations; zero matches give 0 and no Translation.
		oTranslations.setIntAttribute("TotalNumberOfRecords", shpNL.getLength());
				
		for (int i=0; i < shpNL.getLength(); i++) {
			
			YFCElement oTranslation = oTranslations.createChild("Translation");
			
			/* Append the contextual info in the output */
			oTranslation.importNode(contextualInfo.cloneNode(true));
			
			YFCElement shpContextualInfo = oTranslation.createChild("ShipmentContextualInfo");
			// Every attribute of the returned Shipment is copied. With the template below, these
			// are the ShipmentNo, EnterpriseCode, ShipmentKey, DocumentType and ReceivingNode
			// values that the API returns.
			shpContextualInfo.setAttributes(shpNL.item(i).getAttributes());
		}
		cat.endTimer("translateInboundShipmentBarcode");
		return output.getOwnerDocument().getDocument();
	}
	
	
    /**
     * Builds a getShipmentList input filtered by shipment number and enterprise, and returns the
     * root element of the API output.
     */
    private YFCElement callGetShipmentList(YFSEnvironment oEnv,String sBarCodeData, String enterpriseCode)
    {
    	cat.beginTimer("callGetShipmentList");
        YFCElement getShpListInput=YFCDocument.createDocument("Shipment").getDocumentElement();
        getShpListInput.setAttribute("ShipmentNo", sBarCodeData);
        getShpListInput.setAttribute("EnterpriseCode", enterpriseCode);

        // Empty attribute values in the template name the Shipment fields wanted in the output.
        YFCElement template=YFCDocument.createDocument("Shipments").getDocumentElement();
        YFCElement shpTemp=template.createChild("Shipment");
        shpTemp.setAttribute("ShipmentNo", "");
        shpTemp.setAttribute("EnterpriseCode", "");
        shpTemp.setAttribute("ShipmentKey", "");
        shpTemp.setAttribute("DocumentType", "");
        shpTemp.setAttribute("ReceivingNode", "");
        
         /* Get the current defaulted apitemplate */
        YFCDocument defaultTemplateDoc=null;
        // The existing template must be read before setApiTemplate replaces it below. Reversing
        // the order would save this method's own template and lose the caller's.
        if (oEnv.getApiTemplate("getShipmentList") != null) {
			defaultTemplateDoc = YFCDocument.getDocumentFor((Document) oEnv.getApiTemplate("getShipmentList"));
		}

        if(YFCLogUtil.isVerboseEnabled()){
        	cat.debug("input to  getShipmentList is: " +getShpListInput.toString() );
        }
        
        // The template is placed on the environment for this call and is undone by
        // clearGetShipmentListAPITemplate once the output has been read.
        oEnv.setApiTemplate("getShipmentList", template.getOwnerDocument().getDocument());

        YCDFoundationBridge.getInstance();
        YFCElement getShpListOutput = YCDFoundationBridge.invokeAPI(oEnv, "getShipmentList", getShpListInput.getOwnerDocument(), template.getOwnerDocument()).getDocumentElement();
        
        if(YFCLogUtil.isVerboseEnabled()) {
        	cat.debug("Output of  getShipmentList is: " +getShpListOutput.toString() );
        }
        
        clearGetShipmentListAPITemplate(oEnv,defaultTemplateDoc);
        cat.endTimer("callGetShipmentList");
        return getShpListOutput;
    }      
    
    /*
  	 * This function sets the API template to default template using the default template doc
  	 * If no default template set for the API, then clears the template from Env
  	 * 
  	 * @param oEnv
  	 * @param defaultTemplateDoc
  	 */
  	private void clearGetShipmentListAPITemplate(YFSEnvironment oEnv,	YFCDocument defaultTemplateDoc)
  	{
  		/* restore default template */
  		if(defaultTemplateDoc!=null){
  			oEnv.setApiTemplate("getShipmentList", defaultTemplateDoc.getDocument());			
  		}
  		else{
  				/* API template was not set previously. So, clearing it here */
  			if(cat.isDebugEnabled()){
  				cat.debug("clearing API template set in the Env" );
  			}
  			// Clearing the entry means later getShipmentList calls on the same environment do not
  			// inherit this method's template.
  			oEnv.clearApiTemplate("getShipmentList");			
  		}
  	}
}
