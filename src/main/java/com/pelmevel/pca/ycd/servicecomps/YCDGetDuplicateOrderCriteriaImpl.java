/*
 * Builds a getOrderList query document from a sample order, so that orders resembling it can be
 * looked up as possible duplicates. invoke only reads the input order's root and its PriceInfo
 * child. It copies the bill-to, enterprise and source IP attributes, then adds an order-date
 * BETWEEN condition and a total-amount band, and returns a new Order document. setProperties keeps
 * the configured properties in a field that invoke does not read.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Properties;

import org.w3c.dom.Document;

public class YCDGetDuplicateOrderCriteriaImpl implements YIFCustomApi {

	private Properties props;
	
	// This method automatically generates a getOrderList criteria given a sample order input.
	public Document invoke(YFSEnvironment env, Document inXML)
			throws YFSUserExitException {
		// The criteria are built in a fresh Order document, separate from the input, which is
		// never modified.
		YFCDocument criteriaDoc = YFCDocument.createDocument("Order");
		YFCElement criteriaRoot = criteriaDoc.getDocumentElement();
		
		cat.debug("Building duplicate order criteria for getOrderList based on following input: " + criteriaDoc.getString());

		// Copy some fields from order input
		YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
		YFCElement inRoot = inDoc.getDocumentElement();
		String billToID = inRoot.getAttribute("BillToID");
		String enterpriseCode = inRoot.getAttribute("EnterpriseCode");
		String sourceIPAddress = inRoot.getAttribute("SourceIPAddress");
		// These three values are copied unchanged, so the criteria carry exactly what the input
		// order holds.
		criteriaRoot.setAttribute("BillToID", billToID);
		criteriaRoot.setAttribute("EnterpriseCode", enterpriseCode);
		criteriaRoot.setAttribute("SourceIPAddress", sourceIPAddress);
		
		String toDate = inRoot.getAttribute("OrderDate");
		// Both bounds read the same OrderDate attribute, so the BETWEEN range starts and ends at
		// that one value.
		String fromDate = inRoot.getAttribute("OrderDate");
		if ( toDate != null ) {
			// query orders within an order date range
			criteriaRoot.setAttribute("OrderDateQryType", "BETWEEN");
			criteriaRoot.setAttribute("FromOrderDate", fromDate);
			criteriaRoot.setAttribute("ToOrderDate", toDate);
 		}
		
		// Add amount to criteria 
		YFCElement priceInfo = inRoot.getChildElement("PriceInfo");
		// An order without a PriceInfo child gets no amount condition at all.
		if ( priceInfo != null ) {
			double totalAmount = priceInfo.getDoubleAttribute("TotalAmount");
			// The band is plus or minus 2.5 around the total, with the lower end kept at zero,
			// e.g. 1.00 gives 0.0 to 3.5 and 100.00 gives 97.5 to 102.5.
			double fromAmount = totalAmount - 2.5;
			// For a total of 1.0 the lower end is -1.5 here, which is raised to 0.0.
			if ( fromAmount < 0.0 )
				fromAmount = 0.0;
			double toAmount = totalAmount + 2.5;
			YFCElement criteriaPriceInfo = criteriaRoot.createChild("PriceInfo");
			criteriaPriceInfo.setAttribute("TotalAmountQryType", "BETWEEN");
			criteriaPriceInfo.setAttribute("FromTotalAmount", fromAmount);
			criteriaPriceInfo.setAttribute("ToTotalAmount", toAmount);
		}
		
		cat.debug("Input to getOrderList with duplicate order criteria: " + criteriaDoc.getString());
		
		// The caller receives the DOM form of the criteria document, not the input.
		return criteriaDoc.getDocument();
	}

	@Override
	public void setProperties(Properties prop) throws Exception {
		props = prop;
	}
	
	/**
	 * A single static category shared by all instances, named after this class.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetDuplicateOrderCriteriaImpl.class.getName());
}
