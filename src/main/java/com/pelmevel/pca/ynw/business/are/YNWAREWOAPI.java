/*
 * Fetches the details of one work order. The DataKey attribute of the input's root becomes the
 * WorkOrderKey of a new WorkOrder input, and getWorkOrderDetails is called with the
 * YNW_ARE_getWorkOrderDetailsTemplate output template. The API's output document is returned, and
 * DOM errors are logged and rethrown.
 */
package com.pelmevel.pca.ynw.business.are;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;

public class YNWAREWOAPI {
	private static YFCLogCategory logger = YFCLogCategory.instance(YNWAREWOAPI.class.getName());
    
    public Document AREWO(YFSEnvironment env, Document doc) throws Exception
    {
    	YFCDocument inDoc = null;
    	YFCElement getWOTaskRoot = null;
    	YFCDocument getWorkOrderDetOutDoc = null;
    	YFCDocument getWorkOrderDetInDoc = null;
    	YFCElement workOrderInEle = null;
    	String dataKeyStr = null; 
        inDoc = YFCDocument.getDocumentFor(doc);        
        logger.debug("***********START OF getWOTaskDetails**********");
        try
        {
                        
            getWOTaskRoot = inDoc.getDocumentElement();
            
     //Mapping DataKey to WorkOrderKey
            dataKeyStr = getWOTaskRoot.getAttribute("DataKey");
            
    //Invoking getWorkOrderDetails
            getWorkOrderDetInDoc = YFCDocument.createDocument("WorkOrder");
            workOrderInEle = getWorkOrderDetInDoc.getDocumentElement();
			workOrderInEle.setAttribute("WorkOrderKey", dataKeyStr);
			
			// The template is set just before the call and cleared right after it, so other
			// getWorkOrderDetails calls made through the same environment do not use this output
			// shape.
			env.setApiTemplate("getWorkOrderDetails","YNW_ARE_getWorkOrderDetailsTemplate");
			getWorkOrderDetOutDoc = YNWAPIUtil.invokeAPI(env,"getWorkOrderDetails",getWorkOrderDetInDoc);
			env.clearApiTemplate("getWorkOrderDetails");
			

	  logger.debug("getWorkOrderDetails Output XML"+getWorkOrderDetOutDoc.toString());  
        }
        
        catch(DOMException e){
        	 logger.debug("DOMException for AREWOAPI: \n" +e.getMessage());
			 e.printStackTrace();
			 throw e;
        }
        
        logger.debug("*********END OF getWOAPI*******");
        // The caller gets the plain DOM document underneath the YFC wrapper.
        return getWorkOrderDetOutDoc.getDocument();
    }
}
