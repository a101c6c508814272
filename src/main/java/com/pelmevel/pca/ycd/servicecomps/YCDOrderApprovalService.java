package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * YCDOrderApprovalService, this class has one public service getOrderWithApprover 
 * used to obtain order and approver details in one output document.
 */
public class YCDOrderApprovalService implements YIFCustomApi 
{

    // Class variables
    private Properties _properties = null;

    private static YFCLogCategory cat = YFCLogCategory.instance(YCDServiceInput.class.getName());

	private YFCElement eInput = null ;
// Constructors

    /**
     * Default Constructor
     *
     */
    public YCDOrderApprovalService() 
    {

    }

// Interface Methods
    /**
     * Services supported:
     *    getOrderWithApprover
     */
    
    /**
     * This is a public service used to obtain order and approver details in one output document.
     * 
     * 
     * @param env
     * @param doc
     * @return Document
     * @throws Exception
     */
    public Document getOrderWithApprover( YFSEnvironment env, Document doc ) throws Exception
    {
    	if( cat.isDebugEnabled() )
    	{
    		cat.debug("getOrderWithApprover:input: "+ YFCDocument.getDocumentFor(doc).getDocumentElement().toString());
    	}
    	// The root is a multiApi input that also carries an Input child. That child is detached
    	// before the call and later copied into the output Order.
    	YFCElement originalInput = YFCDocument.getDocumentFor(doc).getDocumentElement();
    	// mergeOutput reads this Input through the field rather than a parameter.
    	eInput = originalInput.getChildElement("Input");
    	originalInput.removeChild(eInput);
    	YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
    	// Contacts are found by the entry whose Name is getCustomerContactList, and the order by
    	// getCompleteOrderDetails.
    	Document dOutput = oApi.invoke(env,"multiApi",doc);
    	// When the first contact has no ApproverProxyUserId, the output is the order with that
    	// contact and the Input, and no further lookups run.
    	if(!hasProxyApprover(dOutput))
    	{
    		return mergeOutput(dOutput,null);
    	}
    	YFCElement eProxy = getCustomerContactFromMultiApi(dOutput) ;
    	// Set before the loop so every getCustomerContactList call returns ApproverProxyUserId,
    	// which the loop condition tests.
    	setTemplateForgetCustomerContactList(env);
    	// User ids already in the chain, the contact's own first; a repeated id ends the chain.
    	Set visitedProxyIds = new HashSet();
    	visitedProxyIds.add(eProxy.getAttribute("UserID"));
    	visitedProxyIds.add(eProxy.getAttribute("ApproverProxyUserId"));
    	// Repeats while the first contact of the latest result has a non-blank
    	// ApproverProxyUserId. From the second pass on, eProxy is the CustomerContactList root,
    	// and getProxyContactListInput reads its first contact.
    	do
    	{
    		oApi = YIFClientFactory.getInstance().getLocalApi();
    		eProxy = YFCDocument.getDocumentFor(oApi.invoke(env,"getCustomerContactList",getProxyContactListInput(eProxy,doc))).getDocumentElement();
    	}while(proxyHasProxyApprover(eProxy) && visitedProxyIds.add(eProxy.getFirstChildElement().getAttribute("ApproverProxyUserId")));
    	
    	
    	// eProxy here is the CustomerContactList root, and mergeOutput takes its CustomerContact
    	// child.
    	return mergeOutput(dOutput,eProxy);
    }
    
    /**
     * This method is used to prepare an input document for the getCustomerContactList  api. 
     * The input document gets prepared using the getCustomerContactList from the input document passed to 
     * the original multiapi and the  ApproverProxyUserId from the proxy.
     * 
     * 
     * @param eProxy
     * @param docInput
     * @return Document
     */
    
    private Document getProxyContactListInput(YFCElement eProxy, Document docInput)
    {
    	// This local eInput shadows the field and reads the original multiApi document. The
    	// CallingOrganizationCode and CustomerID of its getCustomerContactList call are reused;
    	// without that entry, only UserID is set.
    	YFCElement eInput = YFCDocument.getDocumentFor(docInput).getDocumentElement();
    	YFCElement eContact = null ;
		YFCElement eApi;

		for(Iterator I = eInput.getChildren(); I.hasNext();)
    	{
    		eApi = (YFCElement)I.next();
    		if(YFCCommon.equals(eApi.getAttribute("Name"),"getCustomerContactList"))
    		{
    			eContact = eApi.getChildElement("Input").getChildElement("CustomerContact") ;
    			break ;
    		}
    	}
		YFCDocument dOutput = YFCDocument.createDocument("CustomerContact") ;
		YFCElement eOutput = dOutput.getDocumentElement();
		if("CustomerContactList".equals(eProxy.getNodeName()))
			eProxy = eProxy.getFirstChildElement();
		
		eOutput.setAttribute("UserID",eProxy.getAttribute("ApproverProxyUserId")) ;
		if(!YFCCommon.isVoid(eContact))
		{
			eOutput.setAttribute("CallingOrganizationCode",eContact.getAttribute("CallingOrganizationCode")) ;
			eOutput.setAttribute("CustomerID",eContact.getAttribute("CustomerID")) ;
		}
		
		return dOutput.getDocument() ;
    }
    
    
    /**
     * This method is used to check whether the passed document has a non empty proxy approver or not.
     * 
     * 
     * @param doc
     * @return boolean
     */
    private boolean hasProxyApprover(Document doc)
    {
    	// False for a null document, for no contact in the getCustomerContactList output, or for a
    	// blank ApproverProxyUserId.
    	if(doc !=null)
    	{
    		YFCElement eContact = getCustomerContactFromMultiApi(doc) ;
    		if(!YFCCommon.isVoid(eContact))
    		{
    			return !YFCCommon.isVoid(eContact.getAttribute("ApproverProxyUserId")) ;    			
    		}
    	}
    	return false ;
    }
    /**
     * This method is used to store the template for the getCustomerContactList api.
     * 
     * @param env
     */
    private void setTemplateForgetCustomerContactList(YFSEnvironment env)
    {
    	YFCDocument dCustomerContactList = YFCDocument.createDocument ("CustomerContactList") ;
    	YFCElement eCustomerContactList = dCustomerContactList.getDocumentElement() ;
    	// Only these attributes are requested. ApproverProxyUserId must remain because both proxy
    	// checks depend on it.
    	YFCElement eCustomerContact = eCustomerContactList.createChild("CustomerContact") ;
    	eCustomerContact.setAttribute("FirstName"," ") ;
    	eCustomerContact.setAttribute("LastName"," ") ;
    	eCustomerContact.setAttribute("UserID"," ") ;
    	eCustomerContact.setAttribute("ApproverProxyUserId"," ") ;
    	eCustomerContact.setAttribute("CustomerContactID"," ") ;
    	eCustomerContact.setAttribute("EmailID"," ") ;
    	eCustomerContact.setAttribute("DayPhone"," ") ;
    	
    	
    	env.setApiTemplate("getCustomerContactList", dCustomerContactList.getDocument());
    	if(YFCLogUtil.isVerboseEnabled())
    	{
    		cat.verbose(" The template document for getHoldTypeList : " + dCustomerContactList.getString());
    	}
    }
    
    /**
     * This method is used to obtain the first customer contact from the getCustomerContactList
     * output of the multiApi call.
     * 
     * @param doc
     * @return YFCElement
     */
    private YFCElement getCustomerContactFromMultiApi(Document doc)
    {
    	// Entries without an Output, list or contact are skipped, and the search goes on. Returns
    	// null when no entry yields a contact.
    	if(doc != null )
    	{
    		YFCElement eRoot = YFCDocument.getDocumentFor(doc).getDocumentElement() ;
    		YFCElement eApi ;
    		for(Iterator I = eRoot.getChildren();I.hasNext();)    
        	{
        		eApi = (YFCElement)I.next();
        		if(YFCCommon.equals(eApi.getAttribute("Name"),"getCustomerContactList"))
        		{

            		YFCElement eOutput = eApi.getChildElement("Output") ;
            		YFCElement eCustomerContactList;
            		YFCElement eContact ;
            		
            		if(!YFCCommon.isVoid(eOutput))
            		{
            			eCustomerContactList = eOutput.getChildElement("CustomerContactList") ;
            			if(!YFCCommon.isVoid(eCustomerContactList))
            			{
            				eContact = eCustomerContactList.getFirstChildElement() ;
            				if(!YFCCommon.isVoid(eContact))
            				{
            					return eContact ;
            				}
            			}
            		}
        		}
        	}
    	}
    	return null ;
    }
    /**
     * This method is used to check whether eCustomerContactList from the output of getCustomerContactList
     * contains a proxy approver or not.
     * 
     * @param eCustomerContactList
     * @return  boolean
     */
    private boolean proxyHasProxyApprover(YFCElement eCustomerContactList)
    {
    	// Expects the list root, not a contact, and checks only the first contact.
    	if(!YFCCommon.isVoid(eCustomerContactList))
    	{
			YFCElement eContact = eCustomerContactList.getFirstChildElement() ;
			if(!YFCCommon.isVoid(eContact))
			{
				return !YFCCommon.isVoid(eContact.getAttribute("ApproverProxyUserId")) ;
			}
    	}

    	return false ;
    }
    
    /**
     * This method is used to merge the output of multiApi and getCustomerContactList into the order element
     * and return it as a new document.
     * 
     * @param dMultiApi
     * @param eProxyRoot
     * @return Document
     */
    private Document mergeOutput(Document dMultiApi,YFCElement eProxyRoot)
    {
    	// Returns null when dMultiApi is null or has no getCompleteOrderDetails entry.
    	Document dOutput = null;
    	if(dMultiApi != null )
    	{
    		YFCElement eOrder = null;
    		YFCElement eApi ;
    		YFCElement eRoot = YFCDocument.getDocumentFor(dMultiApi).getDocumentElement() ;
    		for(Iterator I = eRoot.getChildren();I.hasNext();)    
        	{
        		eApi = (YFCElement)I.next();
        		if(YFCCommon.equals(eApi.getAttribute("Name"),"getCompleteOrderDetails"))
        		{
                    eOrder = eApi.getChildElement("Output").getChildElement("Order");
                    // A proxy contact, when given, is added to the order first.
                    if(!YFCCommon.isVoid(eProxyRoot))
                    {            			
                      	YFCElement eProxy = eProxyRoot.getChildElement("CustomerContact") ;
                      	eOrder.importNode(eProxy) ;
                      	break ;
                    }
        		}
        	}
    		
            // The first CustomerContact of the multiApi contact list is used only when no proxy
            // contact was added.
            if(!YFCCommon.isVoid(eOrder)&&YFCCommon.isVoid(eOrder.getChildElement("CustomerContact")))
            {
            	for(Iterator J = eRoot.getChildren();J.hasNext();)    
            	{
            		eApi = (YFCElement)J.next();
            		if(YFCCommon.equals(eApi.getAttribute("Name"),"getCustomerContactList"))
            		{

            			YFCElement eCustomerContact = eApi.getChildElement("Output").getChildElement("CustomerContactList").getChildElement("CustomerContact") ;
            			if(!YFCCommon.isVoid(eCustomerContact))
            			{
                  	      	eOrder.importNode(eCustomerContact) ;      
                  	      	break;
            			}

            		}
            	}
            }    		
              if(!YFCCommon.isVoid(eOrder))
              {
            	  // The detached Input is appended, then the Order is copied as the root of a new
            	  // document, dropping the multiApi wrapper.
            	  eOrder.importNode(eInput) ;
            	  YFCDocument dRoot = YFCDocument.createDocument();
            	  dRoot.appendChild(dRoot.importNode(eOrder, true));
            	  dOutput = dRoot.getDocument();            	  
              }


        		
        }
    	return dOutput ;
    }
	/* (non-Javadoc)
	 * @see com.pelmevel.interop.japi.YIFCustomApi#setProperties(java.util.Properties)
	 */
	public void setProperties(Properties prop) throws Exception {
		_properties = prop;
	}

}
