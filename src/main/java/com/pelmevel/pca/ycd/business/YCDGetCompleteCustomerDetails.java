/*
 * Builds a customer-details response by running getCustomerDetails under the output template
 * configured for getCompleteCustomerDetails. The template is fetched and deep-cloned. The working
 * copy is then passed through YCDCustomerUtils for the bill-to, ship-to and sold-to default
 * addresses and set on the environment. After the call, massageCustomerOutput reshapes the output
 * and removeExtraEntities filters it, both against the untouched clone, so the clone must be taken
 * before the working copy is changed.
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

public class YCDGetCompleteCustomerDetails {
	
	/**
    *  This will be used to generate log statements.
    **/
   private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetCompleteCustomerDetails.class);
   
   /**
    *  API Name to be invoked.
    */
   public static String GET_COMPLETE_CUSTOMER_DETAILS_API = "getCompleteCustomerDetails";
  	/**
  	 * The first name selects which configured template is looked up; the second is the API
  	 * actually invoked and the key under which the working template is installed.
  	 */
  	public static String GET_CUSTOMER_DETAILS_API = "getCustomerDetails";
  	
   
	public YFCDocument getCompleteCustomerDetails(YFSEnvironment inEnv, YFCDocument inputDoc){
	  if(inputDoc == null || inputDoc.getDocumentElement() == null){
	            throw new YFCException("YFS10013"); // Invalid XML document supplied.
	   }	
	  
	  YFCDataBuf tmplBuf = new YFCDataBuf();
	  // The lookup uses the complete-details API name, so the caller's template for
	  // getCompleteCustomerDetails, not the one for getCustomerDetails, defines the requested
	  // shape; a null result stops the call before any API runs.
	  YFCDocument outputTemplate = YCPTemplateManager.getInstance().getAPITemplate((YFSContext) inEnv, GET_COMPLETE_CUSTOMER_DETAILS_API, inputDoc, tmplBuf);
	  if (outputTemplate == null) {
	      throw new YFCException("YFS10379", GET_COMPLETE_CUSTOMER_DETAILS_API);
	  }
	  YFCElement outputTemplateRoot = outputTemplate.getDocumentElement();
	  // Deep copy taken while the template is still as configured; the address calls below change
	  // only outputTemplateRoot, so this copy keeps the caller's requested shape for the
	  // post-processing steps.
	  YFCDocument outputTemplateOriginal = YFCDocument.getDocumentFor((Document)outputTemplate.getDocument().cloneNode(true));
	  YFCElement outputTemplateOriginalRoot = outputTemplateOriginal.getDocumentElement();
	  
	  //Ensure minimal information needed for merging xmls in Complete Customer API is present in template
		boolean emptyCustomerAddress = false;
		// Each call receives the flag returned by the previous one, so the three address kinds are
		// checked in sequence against the same working template.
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
        inEnv.setApiTemplate(GET_CUSTOMER_DETAILS_API, outputTemplate.getDocument());
        
        //call getCustomerDetails
        YFCDocument outputDoc = YCDFoundationBridge.getInstance().invokeAPI(inEnv, GET_CUSTOMER_DETAILS_API, inputDoc);
        
        // The output comes from getCustomerDetails run under the working template installed on the
        // environment just above; it is adjusted in place with the original template as reference.
        YCDCustomerUtils.massageCustomerOutput(outputDoc.getDocumentElement(), outputTemplateOriginalRoot);
        cat.debug("====================== Modified Output From GetCustomerDetails API ========================\n" + outputDoc.toString());
        
        // Runs after massaging and against the clone, so the result is compared with what the
        // caller's template requested rather than with the augmented working template.
        YCDXMLUtils.removeExtraEntities(outputDoc.getDocumentElement(), outputTemplateOriginalRoot);
        
        cat.debug("====================== Filtered Final Output ========================\n" + outputDoc.toString() + "\n\n\n");
        
        return outputDoc;
	}
  

}
