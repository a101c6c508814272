package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Properties;

import org.w3c.dom.Document;

/**
 * getDuplicateOrderCriteria 
 * Constructs the getOrderList input used to determine if an order already exists,
 * matching on BillToID, EnterpriseCode, SourceIPAddress and OrderDate.
 */public class YCDGetDuplicateOrderCriteriaImpl implements YIFCustomApi {

	private Properties props;

	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetDuplicateOrderCriteriaImpl.class.getName());
	
	
	/**
	 * Returns a new Order criteria document and leaves inXML unmodified. BillToID, EnterpriseCode
	 * and SourceIPAddress are copied as read, even when empty.
	 */
	public Document invoke(YFSEnvironment env, Document inXML) throws YFSUserExitException {
	    
		// Define criteria document
		YFCDocument criteriaDoc = YFCDocument.createDocument("Order");
		YFCElement criteriaRoot = criteriaDoc.getDocumentElement();

		cat.debug("Building duplicate order criteria for getOrderList based on following input: " + criteriaDoc.getString());
		
		// Set Criteria from XML Document
		YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
		YFCElement inRoot = inDoc.getDocumentElement();
		
		// The billToID value of a placed order must match the value stamped on the current order in process.
		String billToID = inRoot.getAttribute("BillToID");
		
		// The EnterpriseCode value of a placed order must match the value stamped on the current order in process.	
		String enterpriseCode = inRoot.getAttribute("EnterpriseCode");

		// The SourceIPAddress value of a placed order must match the value stamped on the current order in process.
		String sourceIPAddress = inRoot.getAttribute("SourceIPAddress");

		// Pass criteria attributes to document
		criteriaRoot.setAttribute("BillToID", billToID);
		criteriaRoot.setAttribute("EnterpriseCode", enterpriseCode);
		criteriaRoot.setAttribute("SourceIPAddress", sourceIPAddress);

		
		// The OrderDate of the current order is queried as a range.
		String fromDate = inRoot.getAttribute("OrderDate");

		String toDate = inRoot.getAttribute("OrderDate");
		
		// OrderDateQryType is set to BETWEEN only when the OrderDate attribute reads as non-null.
		if (fromDate != null) 
		{
			criteriaRoot.setAttribute("OrderDateQryType", "BETWEEN");
			criteriaRoot.setAttribute("FromOrderDate", fromDate);
			criteriaRoot.setAttribute("ToOrderDate", toDate);

		}
		
		
	    
		cat.debug("Input to getOrderList with duplicate order criteria: " + criteriaDoc.getString());

	    
		return criteriaDoc.getDocument();
	    
	}
	
	public void setProperties(Properties prop) throws Exception {
		this.props = prop;

	}
}
