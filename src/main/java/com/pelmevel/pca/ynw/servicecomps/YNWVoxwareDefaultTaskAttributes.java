package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

/**
 * This method is used to default the task attributes from TaskList
 **/

public class YNWVoxwareDefaultTaskAttributes {
	
	/** This method is used to default the task attributes from TaskList. **/

	public Document defaultTaskAttributes(YFSEnvironment env, Document inDoc){
		YFCDocument inputDoc = YFCDocument.getDocumentFor(inDoc);
		YFCElement inElement = inputDoc.getDocumentElement();
		YFCDocument taskListInDoc = YFCDocument.createDocument("Task");
		YFCElement taskListInElement = taskListInDoc.getDocumentElement();
		// Only one task is asked for; the first Task in the reply supplies the defaults.
		taskListInElement.setAttribute("MaximumRecords","1");
		taskListInElement.setAttribute("AssignmentNo",inElement.getAttribute("UowID"));
		
		//even though we are passing the max records as 1, the template has to be specified
		env.setApiTemplate("getTaskList", "/template/api/ynw/YNW_Container_ID_Verification_Request_getTaskList.xml");
		YFCDocument taskListOutDoc = YNWAPIUtil.invokeAPI(env,"getTaskList",taskListInDoc);
		// The template is cleared right after the call so that it does not apply to later
		// getTaskList calls in the same environment.
		env.clearApiTemplate("getTaskList");
		YFCElement taskListOutElement = taskListOutDoc.getDocumentElement();
		YFCElement taskOutElement = taskListOutElement.getChildElement("Task");
		// With no matching task the input passes on unchanged.
		if(!YFCObject.isVoid(taskOutElement)) {
			//default from task
			inElement.setAttribute("OrganizationCode", taskOutElement.getAttribute("OrganizationCode"));
			inElement.setAttribute("EnterpriseKey", taskOutElement.getAttribute("EnterpriseKey"));
			inElement.setAttribute("SourceLocationId", taskOutElement.getAttribute("SourceLocationId"));
			
			//try to retrieve the tasktype to specify the right PickIntoContainer
			YFCElement taskTypeElement = taskOutElement.getChildElement("TaskType");
			if(!YFCObject.isVoid(taskTypeElement)) {
				// ContainerType is set only when the task carries a TaskType.
				inElement.setAttribute("ContainerType", taskTypeElement.getAttribute("PickIntoContainer"));
			}
		}
		return inDoc;
	}
}
