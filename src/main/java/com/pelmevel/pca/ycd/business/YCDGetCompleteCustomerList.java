/*
 * Returns a customer list by running getCustomerList under the template configured for
 * getCompleteCustomerList. It fetches the template and deep-clones it. The working copy is passed
 * through YCDCustomerUtils for the three default address kinds and installed on the environment.
 * Each child of the returned root is then massaged against the Customer element of the cloned
 * template, and the whole output is finally filtered against the clone.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDCustomerUtils;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

public class YCDGetCompleteCustomerList {
	
	/**
    *  This will be used to generate log statements.
    **/
   private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetCompleteCustomerList.class);
   
   /**
    *  API Name to be invoked.
    */
   public static String GET_COMPLETE_CUSTOMER_LIST_API = "getCompleteCustomerList";
  	public static String GET_CUSTOMER_LIST_API = "getCustomerList";
  	
   
	public YFCDocument getCompleteCustomerList(YFSEnvironment inEnv, YFCDocument inputDoc){
	  if(inputDoc == null || inputDoc.getDocumentElement() == null){
	            throw new YFCException("YFS10013"); // Invalid XML document supplied.
	   }	
	  YFCDataBuf tmplBuf = new YFCDataBuf();
	  // The template is looked up under the complete-list API name; without one the call stops
	  // with an exception before getCustomerList runs.
	  YFCDocument outputTemplate = YCPTemplateManager.getInstance().getAPITemplate((YFSContext) inEnv, GET_COMPLETE_CUSTOMER_LIST_API, inputDoc, tmplBuf);
	  
	  if (outputTemplate == null) {
	      throw new YFCException("YFS10379", GET_COMPLETE_CUSTOMER_LIST_API);
	  }
	  YFCElement outputTemplateRoot = outputTemplate.getDocumentElement();
	  // Cloned before the address calls modify outputTemplateRoot, so it still holds only what the
	  // caller's template asked for.
	  YFCDocument outputTemplateOriginal = YFCDocument.getDocumentFor((Document)outputTemplate.getDocument().cloneNode(true));
	  YFCElement outputTemplateOriginalRoot = outputTemplateOriginal.getDocumentElement();
	  
	  //Ensure minimal information needed for merging xmls in Complete Customer List API is present in template
		boolean emptyCustomerAddress = false;
		// The returned flag is fed into the next call, chaining the bill-to, ship-to and sold-to
		// checks on the one working template.
		emptyCustomerAddress = YCDCustomerUtils.defaultCustomerAddress(outputTemplateRoot, emptyCustomerAddress, 
				"DefaultBillToAddress", "IsDefaultBillTo");
		emptyCustomerAddress = YCDCustomerUtils.defaultCustomerAddress(outputTemplateRoot, emptyCustomerAddress, 
				"DefaultShipToAddress", "IsDefaultShipTo");
		emptyCustomerAddress = YCDCustomerUtils.defaultCustomerAddress(outputTemplateRoot, emptyCustomerAddress, 
				"DefaultSoldToAddress", "IsDefaultSoldTo");
		
		boolean emptyContactAddress = false;
		emptyContactAddress = YCDCustomerUtils.defaultContactAddress(outputTemplateRoot, emptyContactAddress,
				"DefaultBillToAddress", "IsDefaultBillTo");
		emptyContactAddress = YCDCustomerUtils.defaultContactAddress(outputTemplateRoot, emptyContactAddress,
				"DefaultShipToAddress", "IsDefaultShipTo");
		emptyContactAddress = YCDCustomerUtils.defaultContactAddress(outputTemplateRoot, emptyContactAddress,
				"DefaultSoldToAddress", "IsDefaultSoldTo");
		
        cat.debug("====================== Input Document ========================\n" + inputDoc.toString());
        cat.debug("====================== Original Output Template ========================\n" + outputTemplateOriginalRoot.toString());
        cat.debug("====================== Modified Output Template ========================\n" + outputTemplateRoot.toString());
	 
        //Set the modified template onto the context
        inEnv.setApiTemplate(GET_CUSTOMER_LIST_API, outputTemplate.getDocument());
        
        //call getCustomerList
        YFCDocument outputDoc = YCDFoundationBridge.getInstance().invokeAPI(inEnv, GET_CUSTOMER_LIST_API, inputDoc);
        
        // Each child of the returned root is treated as a customer; both null checks let a missing
        // root or absent children skip the per-customer step.
        YFCElement CustomerListElement = outputDoc.getDocumentElement();
        if(CustomerListElement!=null && CustomerListElement.getChildren()!=null)
        {
        	for (YFCElement eCustomer : CustomerListElement.getChildren()){
        		// Each customer is compared with the Customer child of the original template
        		// rather than its root, because the output root's children are the customers.
        		YCDCustomerUtils.massageCustomerOutput(eCustomer, outputTemplateOriginalRoot.getChildElement("Customer"));
        	}
        }
        
        cat.debug("====================== Modified Output From GetCustomerList API ========================\n" + outputDoc.toString());
        
        // Filtering uses the full original template, list root included, and runs only after every
        // customer has been massaged.
        YCDXMLUtils.removeExtraEntities(outputDoc.getDocumentElement(), outputTemplateOriginalRoot);
        
        cat.debug("====================== Filtered Final Output ========================\n" + outputDoc.toString() + "\n\n\n");
        
        return outputDoc;
	}
  

}
