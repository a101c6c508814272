/*
 * Serves customer-profile service calls from XML sample files on the classpath under
 * /template/service instead of from stored data. The cart-list lookup picks its file by the
 * request's customer key, notifyCartStatus hands its input back, and the last-viewed, wish-list
 * and recommendation calls return a fixed file whatever the input. The keyword path is the one
 * with logic: getItemSearchKeywordListSample loads a master list of search terms and
 * getProductKeywordsSearchedByCustomer filters it to one customer, caps the count and orders the
 * matches by creation time. The static logger is the only shared state.
 */
package com.pelmevel.pca.ycd.demo;

import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDStoreCustomerProfileSample implements YIFCustomApi {
	
    //For logging to YFCLogCategory.
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDStoreCustomerProfileSample.class.getName());
	
	/**
	 * Configuration properties are accepted but none are read, so no setup is needed before the
	 * service methods are called.
	 */
	public void setProperties(Properties paramProperties)
			throws Exception {
		
		
	}
	
	/**
	 * Echoes the request as the response: the root element's owner document is unwrapped back to a
	 * DOM document and returned.
	 */
	public Document notifyCartStatus(YFSEnvironment env, Document inDoc) {
		YFCElement inputElement = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
		
		return inputElement.getOwnerDocument().getDocument();
	}

	public Document getOnLineCartListForCustomer(YFSEnvironment env, Document inDoc) {
			YFCElement inputElement = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
			
			YFCElement customerElement = inputElement.getChildElement("Customer");
			String customerKey = "";
			customerKey = customerElement.getAttribute("CustomerKey");
			
			// The key is spliced into the resource name, so CustomerKey C1 loads
			// YCD_getOnlineCartListFor_C1.xml; every customer to be served needs its own file.
			InputStream is = YCDStoreCustomerProfileSample.class.getResourceAsStream("/template/service/YCD_getOnlineCartListFor_"+customerKey+".xml");
			return SCXmlUtil.createFromStream(is);
	}
	
	public Document getLastViewedItemList(YFSEnvironment env, Document inDoc) {
		

        // The request is never read; every call returns a fresh parse of the same sample file.
        InputStream is = YCDStoreCustomerProfileSample.class.getResourceAsStream("/template/service/YCD_getLastViewedItemList_Sample.xml");
		Document doc = SCXmlUtil.createFromStream(is);
      
		YFCDocument.getDocumentFor(doc);

		return doc;
	}
	
	public Document getWishList(YFSEnvironment env, Document inDoc) {
	    // Reads the same sample file as getLastViewedItemList, so both calls return the same
	    // content.
	    InputStream is = YCDStoreCustomerProfileSample.class.getResourceAsStream("/template/service/YCD_getLastViewedItemList_Sample.xml");
		Document doc = SCXmlUtil.createFromStream(is);
      
		YFCDocument.getDocumentFor(doc);

		return doc;
	}
	
	public Document getRecommendedItemList(YFSEnvironment ENV, Document inDoc) {
		YFCDocument.getDocumentFor(inDoc).getDocumentElement();
		
		// The input is wrapped but none of its values are used; the recommendation list is always
		// the same sample file.
		InputStream is = YCDStoreCustomerProfileSample.class.getResourceAsStream("/template/service/YCD_getRecommendedItemList_Sample.xml");
		return SCXmlUtil.createFromStream(is);
	}

	/**
	 * Joins the lines of the stream into one string; readLine drops line breaks, so lines end up
	 * back to back. On an IOException the trace is printed and whatever was read up to then is
	 * returned.
	 */
	private static String getStringFromInputStream(InputStream is) {
 
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
 
		String line;
		try {
 
			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
 
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
 
	}

	/**
	 * Logs the request, filters the master keyword sample file for the requested customer, and
	 * logs and returns the result.
	 */
	public Document getItemSearchKeywordListSample(YFSEnvironment env, Document inDoc) {

		if (cat.isDebugEnabled()) {
			cat.debug("Inside getItemSearchKeywordListSample: inDoc - "+SCXmlUtil.getString(inDoc));
		}

        InputStream is = YCDStoreCustomerProfileSample.class.getResourceAsStream("/template/service/YCD_CustomerItemSearchKeywordMasterListSample.xml");
		Document itemKeywordMasterListSampleDoc = SCXmlUtil.createFromStream(is);
      
		Document customerItemKeywordList = getProductKeywordsSearchedByCustomer (inDoc, itemKeywordMasterListSampleDoc);

		if (cat.isDebugEnabled()) {
			cat.debug("Inside getItemSearchKeywordListSample: Returning customerItemKeywordList - "+SCXmlUtil.getString(customerItemKeywordList));
		}

		return customerItemKeywordList;
		
	}
	
	/**
	 * Builds a new SearchTermList document holding copies of the master entries whose Customer
	 * child has the requested CustomerKey, each reduced to Value, Createts and TotalHits, ordered
	 * by Createts and capped by MaximumRecords.
	 */
	private Document getProductKeywordsSearchedByCustomer (Document inputDoc, Document itemKeywordMasterList) {
		
		java.util.Map<java.sql.Date, org.w3c.dom.Element> searchTermDateSortedMap = null;
		Element eCustomerItemKeywordList = SCXmlUtil.createDocument("SearchTermList").getDocumentElement();

		String customerKey = "";
		
		boolean isDescending = false;
		// Counts matched entries, including ones whose date fails to parse; this count becomes
		// TotalNumberOfRecords.
		int numberOfSearchTerms = 0;
		// Zero, the default when MaximumRecords is absent or not a number, means no cap.
		int numberOfSearchTermsToReturn = 0;
		
        if (!YFCObject.isVoid(inputDoc)) {

			YFCElement inputElement = YFCDocument.getDocumentFor(inputDoc).getDocumentElement();

        	//Get the limit of search terms from the input
			try {numberOfSearchTermsToReturn = inputElement.getIntAttribute("MaximumRecords", 0);} catch (Exception e) {/*Ignoring conversion issues.*/}

			YFCElement customerElement = inputElement.getChildElement("Customer");
			customerKey = customerElement.getAttribute("CustomerKey");
			
			YFCElement orderByElement = inputElement.getChildElement("OrderBy");
			if (!YFCObject.isVoid(orderByElement)) {
				
				YFCElement attributeElement = orderByElement.getChildElement("Attribute");
				if (!YFCObject.isVoid(attributeElement)) {
					
					String orderByAttribute = attributeElement.getAttribute("Name");
					String orderByDesc = attributeElement.getAttribute("DESC");
					
					// Only Name Createts together with DESC Y gives newest first; any other
					// OrderBy, or none, keeps oldest first.
					if (YFCObject.equals(orderByAttribute, "Createts") && YFCObject.equals(orderByDesc, "Y")) {
						isDescending = true;
					}
				}
			}
        }

        if (isDescending) {
			// With reverseOrder the map iterates from the latest date to the earliest.
			searchTermDateSortedMap = new java.util.TreeMap<java.sql.Date,Element>(java.util.Collections.reverseOrder());
        } else {			
			searchTermDateSortedMap = new java.util.TreeMap<java.sql.Date,Element>();
        }
        
        // An empty key matches nothing, so the result is an empty list with TotalNumberOfRecords
        // 0.
        if (!YFCObject.isVoid(customerKey)) {
			java.util.List<Element> searchTermList = SCXmlUtil.getChildrenList(itemKeywordMasterList.getDocumentElement());
			java.util.Iterator<Element> listItr = searchTermList.iterator();

			while (listItr.hasNext()) {
				
				Element eSearchTerm = listItr.next();
				
				Element eCustomer = SCXmlUtil.getChildElement(eSearchTerm, "Customer");
				
				if (YFCObject.equals(customerKey,SCXmlUtil.getAttribute(eCustomer, "CustomerKey"))) {
					Element eTempSearchTerm = SCXmlUtil.createDocument("SearchTerm").getDocumentElement();
					SCXmlUtil.setAttribute(eTempSearchTerm, "Value", SCXmlUtil.getAttribute(eSearchTerm, "Value"));
					SCXmlUtil.setAttribute(eTempSearchTerm, "Createts", SCXmlUtil.getAttribute(eSearchTerm, "Createts"));
					SCXmlUtil.setAttribute(eTempSearchTerm, "TotalHits", SCXmlUtil.getAttribute(eSearchTerm, "TotalHits"));

					// Createts must be in yyyy-MM-dd HH:mm:ss form; a value that fails to parse is
					// printed and left out of the map but is still counted below.
					DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						// Entries are keyed by timestamp, so two matches with the same Createts
						// collapse into the one put last while both still add to the count.
						searchTermDateSortedMap.put((new java.sql.Date(format.parse(eTempSearchTerm.getAttribute("Createts")).getTime())), eTempSearchTerm);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					numberOfSearchTerms++;
				}
				
				// The cap applies in master-file order, before sorting: with MaximumRecords 2 the
				// first two matches in the file are kept and then ordered, not the two newest.
				if (numberOfSearchTermsToReturn > 0 && numberOfSearchTermsToReturn == numberOfSearchTerms) {
					break;
				}
			}
        } else {
        	cat.debug("getProductKeywordsSearchedByCustomerSample: CustomerKey is NULL.");
        }
        
        if (numberOfSearchTerms > 0) {
        	for (java.util.Map.Entry<java.sql.Date, org.w3c.dom.Element> searchTerm : searchTermDateSortedMap.entrySet()) {
        		// Imported in map order, so the output follows the chosen date direction.
        		SCXmlUtil.importElement(eCustomerItemKeywordList, searchTerm.getValue());
        	}
        }

		eCustomerItemKeywordList.setAttribute("TotalNumberOfRecords", String.valueOf(numberOfSearchTerms));
		
		if (cat.isDebugEnabled()) {
			cat.debug("Product Keywords searched by Customer - "+SCXmlUtil.getString(eCustomerItemKeywordList));
		}
		
		return eCustomerItemKeywordList.getOwnerDocument();
	}
	

	

}
