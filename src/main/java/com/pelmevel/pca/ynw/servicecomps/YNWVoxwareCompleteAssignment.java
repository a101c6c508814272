package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * This method is used to 'complete' the current assignment 
 **/

public class YNWVoxwareCompleteAssignment {
	private static YFCLogCategory cat = YFCLogCategory.instance(YNWVoxwareCompleteAssignment.class.getName());
	
	/** 
	 * This service complete method is used to 'complete' the current assignment.
	 * This changes the status of the task to COMPLETE.
	 **/

	public Document completeAssignment(YFSEnvironment env, Document inDoc){
		YFCDocument inputDoc = YFCDocument.getDocumentFor(inDoc);
		YFCElement inElement = inputDoc.getDocumentElement();
		
		Iterator i = inElement.getChildren();
		
		// Only child elements named registerTaskCompletion are acted on; every other child is
		// skipped and left as it is.
		while(i.hasNext()) {
			YFCElement apiElement = (YFCElement)i.next();
			if(!YFCObject.equals(apiElement.getAttribute("Name"), "registerTaskCompletion"))
				continue;

			//call changeTask to change the status of the task to COMPLETE
			YFCDocument changeTaskDoc = YFCDocument.createDocument("Task"); 
			YFCElement changeTaskElement = changeTaskDoc.getDocumentElement();
			changeTaskElement.setAttribute("AssignmentStatus","COMPLETE");
			
			//Task Id is read from the Input element and passed along to changeTask API.
			YFCElement taskInElement = apiElement.getChildElement("Input").getChildElement("Task");
			changeTaskElement.setAttribute("TaskId", taskInElement.getAttribute("TaskId"));
			
			if(cat.isDebugEnabled())
				cat.debug("YNWVoxwareCompleteAssignment: calling changeTask with invElement: "+changeTaskElement);
			// The task is completed before the Inventory quantities are defaulted, so changeTask
			// sees only the request built above.
			YNWAPIUtil.invokeAPI(env,"changeTask",changeTaskDoc);
		

			//If the Quantity attribute is missing under any <Inventory> element, quantity is set to zero(0).
			
			YFCNodeList<YFCElement> oNodeList = taskInElement.getElementsByTagName("Inventory");
		     
			Iterator<YFCElement> nodeIter = oNodeList.iterator();
		    while(nodeIter.hasNext()) {
		      YFCElement invElement = nodeIter.next();
		      // The default is written into the input document, so later steps see Quantity 0 and
		      // not a missing attribute.
		      if(!invElement.hasAttribute("Quantity"))
		      {
		    	  invElement.setAttribute("Quantity",0L);
		      }
		      if(cat.isDebugEnabled())
				cat.debug("YNWVoxwareCompleteAssignment: inside completeAssignment invElement: "+invElement);
		    }
			
		}
		if(cat.isDebugEnabled())
			cat.debug("YNWVoxwareCompleteAssignment: returning inElement: "+inElement);
		return inDoc;
	}
}
