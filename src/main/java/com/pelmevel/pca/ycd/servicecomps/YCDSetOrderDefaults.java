/*
 * Fills the customer name, email, phone and zip attributes on an order's root element before the
 * order is created, editing the received document in place and returning it. When both names are
 * empty, or the email or phone is empty, setOrderDefaults first looks up the customer contact
 * through getCustomerContactList. If EnterpriseCode or BillToID is missing for that lookup, it
 * fetches them from getOrderDetails by OrderHeaderKey, then overwrites the four fields from the
 * first contact found. addressUpdate then fills whatever is still empty from the bill-to person
 * info. Each API call is preceded by registering its output template on the environment, and
 * invokeAPI turns every failure into a YFCException.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Sets the default customer data on an order before it is created.
 */
public class YCDSetOrderDefaults implements YIFCustomApi {

    /**
     * Properties passed in by the service configuration.
     */
    private Properties _properties = null;
    
    /* 
     * Accepts additional service specific properties for this API.
     * @see com.pelmevel.interop.japi.YIFCustomApi#setProperties(java.util.Properties)
     */
    public void setProperties(Properties prop) throws Exception {
        _properties = prop;
    }
    
    /**
     * Create a static YFCLogCategory instance
     * while using logging utils.
     */
    private static YFCLogCategory cat = 
        YFCLogCategory.instance(YCDSetOrderDefaults.class);

    
    /**
     * Runs the named API through the client factory. A YFSException is rethrown as a YFCException
     * that keeps its error code, other exceptions are wrapped, and a null result comes back as
     * null rather than an empty document.
     */
    private YFCDocument invokeAPI(YFSEnvironment env,
                                   String sApiName,
                                   YFCDocument inDoc) {
        try {
            
            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            Document outDoc = oApi.invoke(env,sApiName, inDoc.getDocument());
            return YFCObject.isNull(outDoc)?null:YFCDocument.getDocumentFor(outDoc);
            
        }catch(YFSException yfsEx){
            throw new YFCException(yfsEx, yfsEx.getErrorCode());
        }catch(YFCException yfcEx){
            throw yfcEx;
        }catch(Exception ex){
            throw new YFCException(ex);
        }
    }

    
    // Set the Template document for getCustomerContactList
    private void setTemplateForgetCustomerContactList(YFSEnvironment env){
    	// Registers this document on the environment as the output template for
    	// getCustomerContactList, so the result's CustomerContact elements carry the four
    	// attributes that setOrderDefaults copies; it must run before the call it shapes.
    	YFCDocument customerContactListDoc = YFCDocument.createDocument("CustomerContactList");
    	YFCElement eCustomerContactList = customerContactListDoc.getDocumentElement();
    	YFCElement eCustomerContact = eCustomerContactList.createChild("CustomerContact");
    	eCustomerContact.setAttribute("FirstName", " ");
    	eCustomerContact.setAttribute("LastName", " ");
    	eCustomerContact.setAttribute("EmailID", " ");
    	eCustomerContact.setAttribute("DayPhone", " ");
    	
    	env.setApiTemplate("getCustomerContactList", customerContactListDoc.getDocument());
    	if(YFCLogUtil.isVerboseEnabled()){
			cat.verbose(" The template document for getCustomerContactList : "+customerContactListDoc.getString());
		}
    	    	
    }
    
    // Set the Template document for getOrderDetails
    private void setTemplateForgetOrderDetails(YFSEnvironment env){
    	// Same pattern for getOrderDetails: the output needs only BillToID and EnterpriseCode,
    	// which setOrderDefaults copies into a root that lacks them.
    	YFCDocument orderDoc = YFCDocument.createDocument("Order");
    	YFCElement eOrder = orderDoc.getDocumentElement();
    	eOrder.setAttribute("BillToID", " ");
    	eOrder.setAttribute("EnterpriseCode", " ");
    	eOrder.setAttribute("OrderHeaderKey", " ");
    	
    	env.setApiTemplate("getOrderDetails", orderDoc.getDocument());
    	if(YFCLogUtil.isVerboseEnabled()){
			cat.verbose(" The template document for getOrderDetails : "+orderDoc.getString());
		}
    	    	
    }
    
    
    
    // Get order details from getOrderDetails API
    private YFCDocument getOrderOutput(YFSEnvironment oEnv, YFCElement eOrder){
    	// Any failure, including a YFCException from invokeAPI, is swallowed and returns null, so
    	// the caller simply leaves EnterpriseCode and BillToID as they were.
    	setTemplateForgetOrderDetails(oEnv);
    	try{
    		YFCDocument orderDoc = YFCDocument.createDocument("Order");
    		YFCElement orderElem = orderDoc.getDocumentElement();
    		orderElem.setAttribute("OrderHeaderKey", eOrder.getAttribute("OrderHeaderKey"));

    	    return invokeAPI(oEnv,"getOrderDetails", orderDoc);
    	}catch(Exception e){
    		return null;
    	}
    			
    }

    /**
     * Sets the default customer information in the input document.
     */
    public Document setOrderDefaults(YFSEnvironment oEnv, 
                                       Document inputDoc)
{
		/* Start with the start of the timer */
		cat.beginTimer("YCDSetOrderDefaults.setOrderDefaults");
		
		// Get input from input document
		YFCDocument inDoc = YFCDocument.getDocumentFor(inputDoc);
		if(YFCLogUtil.isVerboseEnabled()){
			cat.verbose(" The input document for setOrderDefaults : "+inDoc.getString());
		}
		YFCElement root = inDoc.getDocumentElement();
		
		// A lookup is needed when both names are empty, or the email is empty, or the phone is
		// empty. For example, first name "Ann" with no last name but with an email and phone set
		// skips the whole block, including addressUpdate.
		if((((!root.hasAttribute("CustomerFirstName"))||(YFCObject.isVoid(root.getAttribute("CustomerFirstName"))))
		   && ((!root.hasAttribute("CustomerLastName"))||(YFCObject.isVoid(root.getAttribute("CustomerLastName")))))
		   || ((!root.hasAttribute("CustomerEMailID"))||(YFCObject.isVoid(root.getAttribute("CustomerEMailID"))))
		   || ((!root.hasAttribute("CustomerPhoneNo"))||(YFCObject.isVoid(root.getAttribute("CustomerPhoneNo"))))){
			
			// DB call to retrieve the customer information only if Customer Contact ID is available
			if(!YFCCommon.isVoid(root.getAttribute("CustomerContactID"))){
				YFCDocument dOrderOutput;			
				// Obtain EnterPriseCode & BillToID from DB if either is not available in input
				if(YFCCommon.isVoid(root.getAttribute("EnterpriseCode")) ||
				   YFCCommon.isVoid(root.getAttribute("BillToID"))){
					
					// Without an OrderHeaderKey the stored order cannot be read, so the contact
					// lookup goes ahead with whatever EnterpriseCode and BillToID the input has.
					if(!YFCCommon.isVoid(root.getAttribute("OrderHeaderKey"))){
						dOrderOutput = getOrderOutput(oEnv,root);
						if(!YFCCommon.isVoid(dOrderOutput)){
							YFCElement eOutput = dOrderOutput.getDocumentElement();
				
							// Only the missing one of the two is taken from the stored order; a
							// value already on the input wins.
							if(YFCCommon.isVoid(root.getAttribute("BillToID"))){
								root.setAttribute("BillToID", eOutput.getAttribute("BillToID"));
							}
				
							if(YFCCommon.isVoid(root.getAttribute("EnterpriseCode"))){
								root.setAttribute("EnterpriseCode", eOutput.getAttribute("EnterpriseCode"));
							}
						}
					}
				}
				
				// Call getCustomerContactList with inputs CustomerContactID, CallingOrganizationCode & BillToID
				YFCDocument customerListDoc = YFCDocument.createDocument("CustomerContact");
				YFCElement customerListElem = customerListDoc.getDocumentElement();
				
				// The request is a CustomerContact with CustomerContactID, plus a Customer child
				// giving EnterpriseCode as CallingOrganizationCode and BillToID as CustomerID.
				customerListElem.setAttribute("CustomerContactID", root.getAttribute("CustomerContactID"));
				YFCElement customerElem = customerListElem.createChild("Customer");
				customerElem.setAttribute("CallingOrganizationCode", root.getAttribute("EnterpriseCode"));
				customerElem.setAttribute("CustomerID", root.getAttribute("BillToID"));

				setTemplateForgetCustomerContactList(oEnv);
				if(YFCLogUtil.isVerboseEnabled()){
					cat.verbose(" The Input Document to getCustomerContactList : "+customerListDoc.getString());
				}
				
				YFCDocument contactListOutputDoc = null;
				// A failed call leaves contactListOutputDoc null, which triggers the retry below
				// instead of aborting the order.
				try{
					contactListOutputDoc = invokeAPI(oEnv,"getCustomerContactList", customerListDoc);
				}catch(Exception e){
					
				}
				
				if(YFCCommon.isVoid(contactListOutputDoc) ||
						YFCCommon.isVoid(contactListOutputDoc.getDocumentElement().getChildElement("CustomerContact"))){
					// Call getCustomerContactList with inputs CustomerContactID & BillToID
					try{
						// The retry drops the organization filter by removing the attribute from
						// the same request document, so the second call matches on
						// CustomerContactID and BillToID only. If it also fails, the first result,
						// or null, is kept.
						customerElem.removeAttribute("CallingOrganizationCode");
						contactListOutputDoc = invokeAPI(oEnv,"getCustomerContactList", customerListDoc);
					}catch(Exception e){
						
					}
				}									
				
				if(YFCLogUtil.isVerboseEnabled() && contactListOutputDoc != null){
					cat.verbose(" The Output Document from getCustomerContactList : "+contactListOutputDoc.getString());
				}
				if(!YFCCommon.isVoid(contactListOutputDoc)){
					YFCElement eContactList = contactListOutputDoc.getDocumentElement();
					if(!YFCCommon.isVoid(eContactList)){
						// Only the first CustomerContact is used, and override is true, so its
						// values replace any names, email or phone already on the input.
						YFCElement eCustomerContact = eContactList.getChildElement("CustomerContact");
						
						if(!YFCCommon.isVoid(eCustomerContact)){
							//Override existing customer values for this case
							setAttribute("CustomerFirstName", "FirstName", eCustomerContact, root, true);
							setAttribute("CustomerLastName", "LastName", eCustomerContact, root, true);
							setAttribute("CustomerEMailID", "EmailID", eCustomerContact, root, true);
							setAttribute("CustomerPhoneNo", "DayPhone", eCustomerContact, root, true);							
						}
					}
				}
			}			
			// Runs whenever the outer condition held, even with no CustomerContactID, so bill-to
			// data can still fill fields the contact lookup left empty.
			addressUpdate(root,oEnv);
		}

		if(YFCLogUtil.isVerboseEnabled()){
			cat.verbose(" The output document for setOrderDefaults : "+inDoc.getString());
		}

		/* Finally the timer ends */
		cat.endTimer("YCDSetOrderDefaults.setOrderDefaults");

		// The same DOM that was passed in is returned, now carrying the defaults.
		return inDoc.getDocument();
		
	}
    
    /**
     * Prefers an inline PersonInfoBillTo child; otherwise it loads the person info record for
     * BillToKey through the foundation bridge. Names, email and phone are filled only where still
     * empty, but CustomerZipCode is always overwritten. Person info supplies the email as EMailID,
     * while the contact list uses EmailID.
     */
    private void addressUpdate(YFCElement root,YFSEnvironment oEnv){
    	YFCElement oBillToElem = root.getChildElement("PersonInfoBillTo");
		if(oBillToElem != null){
			// Use values from BillToElement
			setAttribute("CustomerFirstName", "FirstName", oBillToElem, root, false);
			setAttribute("CustomerLastName", "LastName", oBillToElem, root, false);
			setAttribute("CustomerEMailID", "EMailID", oBillToElem, root, false);
			setAttribute("CustomerPhoneNo", "DayPhone", oBillToElem, root, false);
            setAttribute("CustomerZipCode", "ZipCode", oBillToElem, root, true);
		}
		else{
			String piKey = root.getAttribute("BillToKey");
			if(!YFCCommon.isVoid(piKey)){
				cat.debug("PersonInfoBillTo element not found, using BillToKey");
				YFCElement pirecordList = YCDFoundationBridge.getInstance().getPersonInfoRecord((YFSContext)oEnv, piKey, root);
				YFCElement pirecord = pirecordList.getChildElement("PersonInfo");
                if (!YFCCommon.isVoid(pirecord)) {
					setAttribute("CustomerFirstName", "FirstName",  pirecord, root, false);
					setAttribute("CustomerLastName", "LastName", pirecord, root, false);
					setAttribute("CustomerEMailID", "EMailID", pirecord, root, false);
					setAttribute("CustomerPhoneNo", "DayPhone", pirecord, root, false);
                    setAttribute("CustomerZipCode", "ZipCode", pirecord, root, true);
                }
			}
		}
    }
    
    /**
     * Copies eInput's sObjectAttribute to eOutput's sCustomerAttribute when override is set or the
     * target is missing or void. For example, with CustomerPhoneNo="555" on the root, override
     * false keeps "555" and override true replaces it with the source's DayPhone.
     */
    private static void setAttribute(String sCustomerAttribute,
                              String sObjectAttribute,
                              YFCElement eInput,
                              YFCElement eOutput,
                              boolean override) {

        if( override || (!eOutput.hasAttribute(sCustomerAttribute))||
        		(YFCObject.isVoid(eOutput.getAttribute(sCustomerAttribute))))
        {
            eOutput.setAttribute(sCustomerAttribute,eInput.getAttribute(sObjectAttribute));
        }

    }


}
