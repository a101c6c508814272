package com.pelmevel.pca.ycd.servicecomps;

import com.obbenor.baseutil.SCUtil;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Properties;

import org.w3c.dom.Document;

public class YCDReadWriteFromContext implements YIFCustomApi { 


	// Class variables
	private Properties _properties = null;

	private static YFCLogCategory cat = YFCLogCategory.instance(YCDReadWriteFromContext.class);

	// Constructors

	/**
	 * Default Constructor
	 *
	 */
	public YCDReadWriteFromContext() 
	{

	}
	//Interface Methods



	/**
	 *
	 * @param prop the service properties
	 * @throws Exception
	 */
	public void setProperties(Properties prop) throws Exception 
	{
		_properties = prop;

	}


	/**
	 * Copies the cart customer ID and customer contact ID stored in the context onto the
	 * root element of the given document.
	 * 
	 * The changes will be made to the document specified by the input parameter and that document will be returned.
	 * 
	 * @param doc
	 * @return  Document
	 */
	public Document retrieveFromContext(YFSEnvironment env, Document doc)
	{
		// env must be a YFSContext, or the casts below throw ClassCastException.
		YFCElement eRoot = YFCDocument.getDocumentFor(doc).getDocumentElement() ;
		String cartCustomerId ;
		String customerContactId ;
		if(!SCUtil.isVoid(eRoot))
		{
			// CartCustomerId is written back as BillToID, the reverse of saveToContext. A key
			// never stored leaves that attribute unchanged.
			cartCustomerId = (String)((YFSContext) env).getUserObject("CartCustomerId") ;
			if(cartCustomerId != null)
			{
				eRoot.setAttribute("BillToID",cartCustomerId) ;
			}	
			customerContactId = (String)((YFSContext) env).getUserObject("CustomerContactID") ;
			if(customerContactId != null)
			{
				eRoot.setAttribute("CustomerContactID",customerContactId) ;
			}	
		}
		if(cat.isDebugEnabled())
		{
			cat.debug("retrieveFromContext: " + eRoot.toString()) ;
		}
		return doc ;
	}
	/**
	 * Stores the BillToID and CustomerContactID of the given document's root element in the context. 
	 * 
	 * The document is returned unchanged.
	 * 
	 * @param doc
	 * @return  Document
	 */
	public Document saveToContext(YFSEnvironment env, Document doc)
	{
		YFCElement eRoot = YFCDocument.getDocumentFor(doc).getDocumentElement() ;
		String sCustomerId ;
		String sCustomerContactId ;
		if(!SCUtil.isVoid(eRoot))
		{
			// Both keys are overwritten on every call, so a document without these attributes
			// replaces earlier values.
			sCustomerId = eRoot.getAttribute("BillToID") ;
			((YFSContext) env).setUserObject("CartCustomerId",sCustomerId) ;
			sCustomerContactId = eRoot.getAttribute("CustomerContactID") ;
			((YFSContext) env).setUserObject("CustomerContactID",sCustomerContactId) ;
		}
		return doc ;
	}




}
