/*
 * Turns an address element into display strings for the fields of an address panel. A constructor
 * or setmodelforAddress stores the isEnterpriseAddress flag and registers the element as the
 * "Address" model. evaluateDynamicBinding then picks and formats attributes for each binding id
 * according to that flag: a person name for customer addresses, and company, phone, e-mail and web
 * address for enterprise ones.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This class is the behavior for the common address panel.
 */
public class SOPCommonAddressPanelBehavior extends YRCBehavior {

    /**
     * Selects the customer or the enterprise branch in evaluateDynamicBinding; it stays false if
     * the two-argument constructor is used and setmodelforAddress is never called.
     */
    private boolean isEnterpriseAddress ;
            
    /** 
     * constructor
     * @param ownerComposite
     * @param formId
     * @param modelElem
     * @param isEnterpriseAddress
     */
    public SOPCommonAddressPanelBehavior(Composite ownerComposite, String formId,Element modelElem, boolean isEnterpriseAddress) {
    	super(ownerComposite, formId);
    	init();
        // The flag is stored before setModel so that bindings evaluated for this model read the
        // matching value.
        this.isEnterpriseAddress = isEnterpriseAddress;
    	setModel("Address", modelElem);
   		
    }
    
    /**
     * Unlike the other constructor, this one neither calls init nor sets a model; a model can be
     * supplied later through setmodelforAddress.
     */
    public SOPCommonAddressPanelBehavior(Composite ownerComposite, String formId) {
        super(ownerComposite, formId);

    } 

    @Override
    public void init() {

    }



    
    /**
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#evaluateDynamicBinding(java.lang.String, org.w3c.dom.Element)
	 * @param sBindingID name of the bound control
	 * @param modelElem address model element
	 * @return the text to display for the control
	 */
	@Override
	public String evaluateDynamicBinding(String sBindingID,Element modelElem) {
		String sTemp = "";
        
		if(YRCPlatformUI.equals(sBindingID,"txtAddress1")) {
			if(!isEnterpriseAddress) {
	  		  // For customers, first, middle and last name fill the three arguments of the
	  		  // CustomerFullName pattern.
	  		  String[] CustomerName = {modelElem.getAttribute("FirstName"),modelElem.getAttribute("MiddleName"),modelElem.getAttribute("LastName")};
	  		  sTemp =YRCPlatformUI.getFormattedString("CustomerFullName",CustomerName);
	  		  return sTemp;
  		    }
			// An enterprise element shows its Company only when it carries an ErrorTxt attribute;
			// otherwise no later branch matches this id and the method returns an empty string.
			if(modelElem.hasAttribute("ErrorTxt")) {
				
				sTemp =modelElem.getAttribute("Company");
				return sTemp;
			}	
		}if(YRCPlatformUI.equals(sBindingID,"txtAddress2")) {
			String[] AddressLine = {"","","","","","","","",""};
            String sTempI1;
            int l=0;
            // Lines among AddressLine1 to AddressLine3 that are not void after trimming are packed
            // to the front of the nine-slot array, each after the first prefixed with ", "; lines
            // "12 Main St", blank and "Apt 4" give "12 Main St", ", Apt 4" and seven empty slots.
            for(int k=1;k<4;k++) {
            	  sTempI1 = modelElem.getAttribute("AddressLine"+k);
  		          if(!YRCPlatformUI.isVoid(sTempI1.trim())) {
  		            AddressLine[l]= sTempI1;
  		            if(l!=0)
  		            AddressLine[l] = ", "+AddressLine[l];
                    l++;
  		          }
            }
           sTemp = YRCPlatformUI.getFormattedString("AddresLine12",AddressLine);
           return sTemp;
		}if(YRCPlatformUI.equals(sBindingID,"txtAddress3")) {
			String tempAddXml = "";
			String[] AddressLine4To6 = {"","","","","","","","",""};
            int l=0;
            // Same packing for AddressLine4 to AddressLine6, formatted with the same pattern key
            // as lines one to three.
            for(int k=4;k<7;k++) {
    		    tempAddXml = modelElem.getAttribute("AddressLine"+k);
   		        if(!YRCPlatformUI.isVoid(tempAddXml.trim())) {
   		          AddressLine4To6[l]= tempAddXml;
   		          if(l!=0)
  		          AddressLine4To6[l] = ", "+AddressLine4To6[l];
                  l++;
   		        }
            }
            sTemp = YRCPlatformUI.getFormattedString("AddresLine12",AddressLine4To6);
            return sTemp;
		}
		if(YRCPlatformUI.equals(sBindingID,"txtAddress8")) {
			String  City,State,ZipCode;
            City = modelElem.getAttribute("City");
            State = modelElem.getAttribute("State");
            ZipCode = modelElem.getAttribute("ZipCode");
            return YRCPlatformUI.getFormattedString("CityStateZip",new String[]{City,State,ZipCode});
		}if(YRCPlatformUI.equals(sBindingID,"txtAddress9")) {
			sTemp = modelElem.getAttribute("Country");
			return sTemp;
		} if(YRCPlatformUI.equals(sBindingID,"txtAddress10")) {
			// Phone, e-mail and web address are shown only for enterprise addresses; customer
			// addresses fall through to the empty result.
			if(isEnterpriseAddress) {
			  sTemp = modelElem.getAttribute("DayPhone");
			  return sTemp;
			}
		}if(YRCPlatformUI.equals(sBindingID,"txtAddress11")) {
			if(isEnterpriseAddress) {
				sTemp = modelElem.getAttribute("EMailID");
				return sTemp;
			}
		}if(YRCPlatformUI.equals(sBindingID,"txtAddress12")) {
			if(isEnterpriseAddress) {
				sTemp = modelElem.getAttribute("HttpUrl");
				return sTemp;
			}
		}	
		return "";
	}
 
    public void setmodelforAddress(Element modelElem, boolean isEnterpriseAddress) {
        this.isEnterpriseAddress = isEnterpriseAddress;
    	this.setModel("Address",modelElem);
    }   
}
