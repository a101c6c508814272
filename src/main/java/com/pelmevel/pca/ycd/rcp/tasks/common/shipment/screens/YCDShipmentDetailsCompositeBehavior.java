package com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class YCDShipmentDetailsCompositeBehavior extends YCDBehavior{
	
	/**
	 *  Object for which this Behavior class is talking.
	 *  It should be a YCDShipmentDetailsComposite object.
	 */
	YCDShipmentDetailsComposite owner =  null;

	/**
	 * Stores the Shipment Output XML
	 */
	private Element elemShipment;
	
	private Element elemChange=null;
	
	/**
	 * 
	 * @param ownerComposite
	 *            The composite this behavior belongs to; it must be a
	 *            YCDShipmentDetailsComposite.
	 * 
	 * @param formId -
	 *            The form id of the screen.
	 *            
	 * @param inputObject -
	 *            The inputObject can be the actual model of the screen or it can be an
	 *            YRCEditorInput object. This is resolved inside the init()
	 *            method.
	 *            
	 * @param elemCommonCode - the common code output for the delivery methods
	 */
    public YCDShipmentDetailsCompositeBehavior(Composite ownerComposite, String formId, Object inputObject, Element elemCommonCode) {
        super(ownerComposite, formId, inputObject);
        setInputObject(inputObject);
        // Ensure that the ownerComposite is of the suitable class
        owner = (YCDShipmentDetailsComposite) ownerComposite;
		// Column index 3 of the shipment lines table is the one handed to the unit price handler;
		// keep it in step if the table columns are reordered.
		YCDUnitPriceDisplayHandler unitPriceHandler = new YCDUnitPriceDisplayHandler(3,owner.tblShipmentLines);
		unitPriceHandler.setBehavior(this);

		setModel("DeliveryMethodList", elemCommonCode);
		// elemShipment is only assigned in init(), so this relies on the super constructor having
		// called init() before this line; otherwise the model and the two calls below receive
		// null.
		setModel("ShipmentDetails", elemShipment);
		setShipmentHeader(elemShipment);
		applyDeliveryMethod(elemShipment);
		YCDUIUtils.setFocusOnFirstEditableField(owner.pnlRoot);
    }
    
    private void setShipmentHeader(Element elemShipment){       
    	
        // Assumes the shipment always carries a Status child element; without one this throws a
        // NullPointerException.
        String statusDesc = YRCXmlUtils.getChildElement(elemShipment,"Status").getAttribute("Description");       
        String shipmentNo = elemShipment.getAttribute("ShipmentNo");
        owner.setHeaderForRootPanel(YRCPlatformUI.getFormattedString("Shipment_Status",
                new String[] {shipmentNo,YRCPlatformUI.getDBString(statusDesc)}));
        
        // Status is compared as a string, so "1400" and anything sorting after it lexically (such
        // as "1500" or "9000") lock the panel; a DEL shipment is locked whatever its status.
        if(elemShipment.getAttribute("Status").compareTo("1400") >= 0 || elemShipment.getAttribute("DeliveryMethod").equals("DEL"))
        	owner.disableComponents(owner.getRootPanel(), true);
        
    }
    
    private void applyDeliveryMethod(Element elemShipment){       
    	
        String fulfillmentType = elemShipment.getAttribute("DeliveryMethod");

        // SHP and DEL both show the ToAddress; any other value than these and PICK leaves the
        // panels as they were.
        if( fulfillmentType.equals("SHP") || fulfillmentType.equals("DEL") ){
        	owner.setShippingAddress( YRCXmlUtils.getChildElement(elemShipment,"ToAddress"));
        	owner.showShippingAddress(true);
    		owner.showPickupDate(false);

        }
        else if(fulfillmentType.equals("PICK")){
        	owner.showShippingAddress(false);
    		owner.showPickupDate(true);
        }       
    }

    /**
     *  This method will help in intializing the page.
     *  Whenever a new page is opened, this method will automatically be called.
     *  In this method the inputObject is converted into the expected kind of object and 
     *  then assigned to one of the temp object of this behavior class.
     *  This temp object is used throughout this class.
     */
    public void init() {

        // Here, the inputObject can either be a normal object represented by the page's model, or a
        // YRCEditorInput object. So, we need to
        // verify the type of the object, and acordingly initialize the
        // following 'temp' objects.
        Object obj = getInputObject();
        // Cleared first so an input of any other type leaves the shipment null rather than keeping
        // a previous one.
        elemShipment = null;
        if (obj instanceof YRCEditorInput) {
        	YRCEditorInput editorInput = (YRCEditorInput) obj;
            elemShipment = (Element) editorInput.getInputObject();         
        }
        else if (obj instanceof Element) {
        	elemShipment = (Element) obj;
        }

    }
    
    public String evaluateDynamicBinding(String controlName, Element modelElement)    {   
        
    	// Looks up the short description of the delivery method code in the common code list; null
    	// is returned when no code matches.
    	if ( controlName.equals("txtFulfillmentTypeValue") ){
        	
        	String deliveryMethod =  modelElement.getAttribute("DeliveryMethod");
        	Iterator list = YRCXmlUtils.getChildren(getModel("DeliveryMethodList"));
        	while(list.hasNext()){
        		Element elemCommonCode = (Element)list.next();
        		if(elemCommonCode.getAttribute("CodeValue").equals(deliveryMethod)){
		            return YRCPlatformUI.getDBString(elemCommonCode.getAttribute("CodeShortDescription"));
        		}
        	}     
        }
    	else if ( controlName.equals("txtPickupDateValue") ){
        	
        	String requestedShipmentDate =  modelElement.getAttribute("RequestedShipmentDate");
        	// An empty requested shipment date falls through to null instead of being formatted.
        	if(!YRCPlatformUI.isVoid(requestedShipmentDate)){
	            return YCDDateTimeUtils.getFormattedDate(requestedShipmentDate);
        	}
        }
        
        return null;
    }
    
    public void applyChanges(Element elemShipmentChange){
  	
    	//Get the existing Shipment output from the model
    	Element elemExistingShipment = 	getModel("ShipmentDetails");
    	
    	//Make changes to the existing Shipment Details 
    	changeModel(elemExistingShipment,elemShipmentChange);
    	
    	//Update Existing Shipment in the model 
    	setModel("ShipmentDetails", elemExistingShipment);
    	
    	//Redraw GUI elements and update the layout of the panel
    	applyDeliveryMethod(elemExistingShipment);
    	// Kept so getTargetXml can return the last change applied, stamped with the shipment key.
    	elemChange = elemShipmentChange;
        owner.redraw();
        owner.getRootPanel().layout(true,true);
        
        //Raise an event to notify listeners of the change
        owner.raiseEvent(new Boolean(true));
    	    	
    }
    
	private void changeModel(Element elemExistingShipment,Element elemShipmentChange) {
		// Attributes go first because the pickup check compares the old DeliveryMethod before it
		// is overwritten.
		setAttributes(elemExistingShipment,elemShipmentChange); 
		replaceElements(elemExistingShipment,elemShipmentChange);
	}
	
	private void replaceElements(Element elemExistingShipment,Element elemShipmentChange){
		Iterator it = YRCXmlUtils.getChildren(elemShipmentChange);
		while(it.hasNext()){
			Element newElem = (Element)it.next();
			String nodeName = newElem.getNodeName();
			// Each child in the change replaces at most the first same-named child of the
			// shipment; extra same-named children in the change are all appended.
			Element existingElem = YRCXmlUtils.getChildElement(elemExistingShipment,nodeName);
			if (!YRCPlatformUI.isVoid(existingElem)){
				existingElem.getParentNode().removeChild(existingElem);
			}
			YRCXmlUtils.importElement(elemExistingShipment,newElem);	
		}
	}
	
	
	
	//This method updates all the attributes from the output XML to the model
	private void setAttributes(Element elemExistingShipment,Element elemShipmentChange){
		
		//if Delivery Method has changed from Pickup to another method => requested ship date is reset to the current time
		if(elemExistingShipment.getAttribute("DeliveryMethod").equals("PICK") && elemShipmentChange.hasAttribute("DeliveryMethod") && !elemShipmentChange.getAttribute("DeliveryMethod").equals("PICK")){
			// Must run before the copy loop below, which would overwrite the old PICK value; if
			// the change also carries RequestedShipmentDate, that value wins.
			YRCXmlUtils.setAttribute(elemExistingShipment,"RequestedShipmentDate", new Timestamp(System.currentTimeMillis()),false);
		}
		
    	NamedNodeMap newAttributes = elemShipmentChange.getAttributes();
    	for ( int i=0; i < newAttributes.getLength(); i++ ) {
    		Node attr = newAttributes.item(i);
    		String newAttrName = attr.getNodeName();        
    		// Every attribute in the change overwrites the existing one; attributes absent from
    		// the change are left untouched.
    		elemExistingShipment.setAttribute(newAttrName, attr.getNodeValue()); 
    	}  
    	
    }
    
    public void selectShipment(){
    	owner.raiseEvent(owner);
    }
    
  
    public Element getTargetXml(){
    	if(!YRCPlatformUI.isVoid(elemChange)){
    		// Returns null until applyChanges has run; the key always comes from the shipment
    		// loaded in init().
    		elemChange.setAttribute("ShipmentKey",elemShipment.getAttribute("ShipmentKey"));
    	}
    	return elemChange;
    	
    }
    
    public String getContextOrganizationCode() {
        return getInputElement().getAttribute("EnterpriseCode");
    }
    
}
