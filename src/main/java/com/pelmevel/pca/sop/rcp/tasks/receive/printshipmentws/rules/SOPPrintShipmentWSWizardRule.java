/*
 * Wizard rule that decides where the receipt wizard goes after a button press on the first page.
 * It reads the Clicked flag from the "ShipmentList" model. For Print, it sends the "Shipment"
 * model, which holds the entered BOL number, to a shipment list API. It then copies each returned
 * Shipment into the list element and returns a result based on how many shipments are receivable.
 * For Search, it returns "Search".
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.rules;

import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPPrintShipmentWSWizardRule extends YRCWizardRule2 implements
		IYRCApiCallbackhandler {

	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard";
	private HashMap namespaceModelMap=new HashMap();
	private String bolNo = null;
	/**
	 * Kept between calls: a Clicked value that is neither Print nor Search returns whatever the
	 * previous execute left here.
	 */
	private String strReturn = "false";
	
	public String execute() {
		
		namespaceModelMap = getRuleContext().getNamespaceModelMap();
		Element eleShipment = (Element) namespaceModelMap.get("ShipmentList");
		String clickedButton = YRCXmlUtils.getAttribute(eleShipment, "Clicked");
		
		// The comparison ignores case, so "print" and "PRINT" also take the API path.
		if(clickedButton.equalsIgnoreCase("Print"))
		{	
			callGetShipmentListApi();
		}else if(clickedButton.equalsIgnoreCase("Search")){
			strReturn = "Search";
		}
		
		return strReturn;
	}
	
	public void callGetShipmentListApi() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentListForPrint");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXml());
		callApi(ctx);
		doApiCompletion(ctx);
	}

	private Document getInputXml() {

		// This model is filled by the page's text binding on /Shipment/@BolNo.
		Element ele = (Element) namespaceModelMap.get("Shipment");
		setBolNo(ele);
		return SOPReceivingUtil.setAdditionalAttribute(ele).getOwnerDocument();
	}

	private void setBolNo(Element ele) {
		bolNo = YRCXmlUtils.getAttribute(ele, "BolNo");		
	}
	
	public void doApiCompletion(YRCApiContext ctx) {
		
		if(ctx.getInvokeAPIStatus()>=0) {
			if(ctx.getApiName().equals("GetShipmentListForPrint")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				validateAndHandleApiOutput(outXml);
			}
		}
	}

	private void validateAndHandleApiOutput(Element outXml) {
		validateBolNo(outXml);
	}

	private void validateBolNo(Element outXml) {
	
		// An output with no Shipment child means the BOL matched nothing: the rule returns false
		// and shows an error.
		if(YRCXmlUtils.getChildElement(outXml, "Shipment")==null) {
			strReturn = "false";
			YRCPlatformUI.showError("ERROR", "RCV_PS_Invalid_bol_Msg");
		}
		else 
		{	
			int noOfShipment = 0;
			// Every returned Shipment is copied into the list element, but only the receivable
			// count picks the result.
			noOfShipment = SOPReceivingUtil.countNumberOfReceivableShipments(outXml);
			Element eleShipment = (Element) namespaceModelMap.get("ShipmentList");
			NodeList nlShipments = outXml.getElementsByTagName("Shipment");
			for(int i=0; i<nlShipments.getLength(); i++) {
				YRCXmlUtils.importElement(eleShipment, (Element)nlShipments.item(i));
			}	
				checkForNumberOfShipments(noOfShipment);
		}	
	}

	private void checkForNumberOfShipments(int noOfShipment) {
	
		// Example: one receivable shipment returns Print, three return true, and zero returns
		// false with an error message.
		if(noOfShipment>=1) {
			if(noOfShipment==1)
				strReturn = "Print";
			else
				strReturn = "true";
		}
		else {
			strReturn = "false";
			YRCPlatformUI.showError("ERROR", "RCV_PS_No_Ship_Msg");
		}	
		
	}

	public void handleCompletion() {
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
	}

}
