package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDReshipUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Fills the YCDShipmentLines panel from one ShipmentLine element and starts a reship of that line.
 */
public class YCDShipmentLinesBehavior extends YRCBehavior {

	private YCDShipmentLines page;
	private Element inputElem;
	private Element shipmentLineElem;
	private Element uomelem;

	boolean isReturnOrder=false;

	public YCDShipmentLinesBehavior(Composite ownerComposite,String formId,	Element shipmentLineElem,Element inputElem, Element uomelem) {
		super(ownerComposite, formId);
		page= (YCDShipmentLines)ownerComposite;
		this.inputElem = inputElem;
		this.shipmentLineElem = shipmentLineElem;
		this.uomelem = uomelem;	

		isReturnOrder=YRCPlatformUI.equals(
				YCDApplicationContext.getInstance()
				.getReturnOrderDocumentType(),
				YRCXmlUtils.getAttribute(inputElem, "DocumentType"));

	}
	/**
	 * Does nothing for a void shipment line. The "Order" model is always set, even when binding
	 * the shipment line fails.
	 */
	public void setvalues(Element shipmentLineElem, String inventoryUOM, String deliveryMethod, Element commonCodeListElemForDeliveryMethod, String personInfoShipTokey) {
		if(!YRCPlatformUI.isVoid(shipmentLineElem)){
			try {
				setModel("Shipment", shipmentLineElem, false);	
			} catch(RuntimeException e) {
				// ignore the shipment line which is having problems; only trace when tracing is enabled
				if(YRCPlatformUI.isTraceEnabled()) {
					YRCPlatformUI.trace("RuntimeException while setvalues in YCDShipmentLinesBehavior"); //$NON-NLS-1$
				}
			} finally {
				setModel("Order", inputElem, false);
			}			
			String sShpDate = "";

		
			String s1="";
			String s2="";

			Element shipmentElem= YRCXmlUtils.getChildElement(shipmentLineElem, "Shipment",true);
			String currentDeliveryMethod = shipmentElem.getAttribute("DeliveryMethod");
			// The delivery method is shown only when it differs from the order's. Its text is the
			// CodeLongDescription of the matching common code, so the PICK test below then
			// compares the description, not the code.
			if(!currentDeliveryMethod.equals(deliveryMethod)) {
				s2="/CommonCodeList/CommonCode[@CodeValue=\""
				+currentDeliveryMethod+"\"]/@CodeLongDescription";
				s1 = (String)YRCXPathUtils.evaluate(commonCodeListElemForDeliveryMethod, s2, XPathConstants.STRING);
				currentDeliveryMethod = YRCPlatformUI.getDBString(s1);
				page.showDeliveryMethod(currentDeliveryMethod);
			}
			page.setShipmentkey(YRCXmlUtils.getAttribute(shipmentElem, "ShipmentKey"));
			// if the shipment's ship to address differs from the order's, show
			// message on the UI that the ship to was changed
			if(!YRCPlatformUI.equals(shipmentElem.getAttribute("ToAddressKey"), personInfoShipTokey )
					&& !YRCPlatformUI.equals(currentDeliveryMethod, "PICK")){
				page.showShipToInfo();
			}
			String sShipmentStatus = shipmentElem.getAttribute("Status");
			// Status codes are compared by their first four digits; for example "1100.200" becomes
			// 1100, which is below the shipped threshold of 1400.
			sShipmentStatus = sShipmentStatus.substring(0, 4);
			double ShipmentStatusDouble = Double.parseDouble(sShipmentStatus);
			if( ShipmentStatusDouble < 1400.0){
			// Need to check if the status is <1400 then 'Estimated to Ship on'
			// Assumption if the status is <1400 then there is no actual shipment date thus we need to display 'Requested Shipment Date'

				sShpDate=YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(shipmentElem,"RequestedShipmentDate",false),true);
				page.setshipdateLabel(YRCPlatformUI.getString("EstimatedToShipOn"));



				// A line that has not shipped yet cannot be reshipped.
				page.hideReshipLink();
			}
			else{
				// Need to check if the status is >=1400 then 'Shipped on'
				// Assumption if the status is >=1400 then there is actual shipment date thus we need to display 'Actual Shipment Date'


				sShpDate=YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(shipmentElem,"ActualShipmentDate",false),true);

				page.setshipdateLabel(YRCPlatformUI.getString("Shipped_on"));
				page.setImgforShipped();
			}
			page.setShipmentDatetxt(sShpDate);
			if(isReturnOrder){
				page.setDelDateLabel(YRCPlatformUI.getString("Estimated_Return_Arrival_Date"));
			}else{
				page.setDelDateLabel(YRCPlatformUI.getString("Estimated_Delivery_Date"));
			}


			Timestamp ts1=YRCXmlUtils.getDateTimeAttribute(shipmentElem,"RequestedDeliveryDate",false);
			String DelDate="";
			DelDate= YRCDateTimeUtils.getFormattedDate(ts1, true);
			page.setDelDatetxt(DelDate);	
			page.refreshcomposite();		
		
			
		}
	}
	public void init () {

	}
	public void reshipShipment(){
		Element shipmentElem = YRCXmlUtils.getChildElement(
				shipmentLineElem, "Shipment",true);
		// Builds the reship input by nesting a deep copy of this line under a new ShipmentLines
		// child of its own Shipment. This changes the shared shipment element, so each call adds
		// another ShipmentLines child.
		Element shipmentLinesElem = YRCXmlUtils.createChild(shipmentElem, "ShipmentLines");
		YRCXmlUtils.importElement(shipmentLinesElem, (Element) shipmentLineElem.cloneNode(true));
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(inputElem,
						YCDReshipUtils.getInputXmlForReship(shipmentElem),new String[]{"OrderHeaderKey"},
						"ReshipItem"));
	}
	// Row action value for the table column; always empty.
	public static String setTblClmActionValue(Element  element) {
		return "";
	}

	/**
	 * Only txtShipmentLine is dynamic; every other control name yields an empty string.
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		String bindingValue = "";
		if (YRCPlatformUI.equals("txtShipmentLine", controlName)) {
			bindingValue = YCDUnitOfMeasureUtils.getQuantityUom(modelElem,uomelem);
		}
		return bindingValue;
	}
}
