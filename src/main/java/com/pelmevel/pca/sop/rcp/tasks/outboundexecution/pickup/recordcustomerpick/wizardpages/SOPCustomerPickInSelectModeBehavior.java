/*
 * Validates a picked quantity typed into a row of the shipment line table. allowModifiedValue
 * first writes the entered value into the matching ShipmentLine of the ShipmentDetails model. It
 * then compares that line's PickedQty with the row's ordered Quantity, returning 2 with a status
 * message when the quantity is exceeded and 0 otherwise. getUomDescription turns a row's
 * UnitOfMeasure code into display text.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior class for SOPCustomerPickInSelectMode screen
*/

public class SOPCustomerPickInSelectModeBehavior extends YRCWizardPageBehavior {

	private String formId;
	private SOPCustomerPickInSelectMode parent = null;

	public SOPCustomerPickInSelectModeBehavior(Composite parent,String formId) {
		super(parent);
		this.formId = formId;
		// The cast throws ClassCastException if the page is built with any other kind of
		// composite.
		this.parent = (SOPCustomerPickInSelectMode) parent;
	}
	
	public void initPage() {
		Element ele = getModel("ShipmentDetails");
		setModel("ShipmentDetails", ele);
		
	}
	
	/**
	 * Function for allow modify check
	 */
	public int allowModifiedValue(String property, String value, Element element) {
		
		// Clears the previous warning first, so a value that passes leaves no stale message on the
		// instruction window.
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");

		
		double dTotalPickedQty=0.0;
		double dOrderedQty=0.0;
		
		Element eleShipmentDetails=getModel("ShipmentDetails");
		
		Element eleChildShipmentLines=YRCXmlUtils.getChildElement(eleShipmentDetails,"ShipmentLines");
		
		NodeList nl1=eleChildShipmentLines.getElementsByTagName("ShipmentLine");
		Iterator iterCheck=YRCXmlUtils.getChildren(eleChildShipmentLines);
		while(iterCheck.hasNext()){
			Element elemShipmentLine=(Element)iterCheck.next();
		// Only @PickedQty edits are written into the model; for any other property the check below
		// uses the PickedQty already stored on the line.
		if (YRCXmlUtils.getAttribute(element,"ShipmentLineKey").equals(YRCXmlUtils.getAttribute(elemShipmentLine,"ShipmentLineKey"))&&property.equals("@PickedQty")){
			YRCXmlUtils.setAttribute(elemShipmentLine,"PickedQty",value);
		}
		}
		
		//getting qty for the selected row
		dOrderedQty=YRCXmlUtils.getDoubleAttribute(element,"Quantity");
		
		//Getting picked qty of the selected line
		for (int i = 0; i < nl1.getLength(); i++) {
			Element shipmentElem = (Element) nl1.item(i);
			String strTableShipmentLineKey=YRCXmlUtils.getAttribute(element,"ShipmentLineKey");
			String strShipmentLineKey=YRCXmlUtils.getAttribute(shipmentElem,"ShipmentLineKey");
			if (strTableShipmentLineKey.equals(strShipmentLineKey)){
				// Runs after the write above, so it sees the value just entered; if several lines
				// share the key, the last one wins. Example: Quantity 5 and entered 7 gives 5 < 7,
				// so 2 is returned; entering 5 returns 0.
				dTotalPickedQty=YRCXmlUtils.getDoubleAttribute(shipmentElem,"PickedQty");
			}
			
		}

		//Check if the entered quantity is greater than the ordered qty
		if (dOrderedQty<dTotalPickedQty){
			SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("SOP_OBE_Entered_Qty_Greater_Msg");
			return 2;
		}
		return 0;
	}
	
	/**
	 * Function for allow modify action
	 */
	public boolean allowModify(String property, String value, Element element) {
		return true;
	}
	
	/**
	 * Function to get UOM description value
	 */
	public String getUomDescription(Element element){
		String uomValue = element.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}



}
