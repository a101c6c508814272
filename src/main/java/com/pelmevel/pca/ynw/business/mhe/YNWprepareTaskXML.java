/*
 * Splits the result of a task query into single tasks and runs a configured service on each one.
 * breakToEachTaskElem saves the assigned user and target location from the input, clears them, and
 * sets an output template for getTaskList before calling that API. It then fills each returned
 * task's blank user or target location with the saved values. Each task goes as its own document
 * to the service named by the ServiceForTaskCompletion property, which comes from setProperties.
 * Both API helpers turn failures into YFCException.
 */
package com.pelmevel.pca.ynw.business.mhe;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Document;

public class YNWprepareTaskXML implements YIFCustomApi{
 YFCLogCategory cat =  YFCLogCategory.instance(YNWprepareTaskXML.class);
 private Properties _properties = null;
 public Document breakToEachTaskElem(YFSEnvironment env,Document doc) 
 {
	 YFCDocument outDoc=null;
	 String servicevalue=null;
	 YFCDocument ServiceoutDoc=null; 
      String userid="";
      String targetLocation="";
     YFCDocument  inDoc=YFCDocument.getDocumentFor(doc);
     YFCElement inDocRootElem=inDoc.getDocumentElement();
     if(!YFCObject.isVoid(inDocRootElem))
    	 {
    	  userid=inDocRootElem.getAttribute("AssignedToUserId");
    	 targetLocation=inDocRootElem.getAttribute("TargetLocationId"); 
    	 }
     
     if(_properties!=null)
     servicevalue=_properties.getProperty("ServiceForTaskCompletion");
     
     // The two values are blanked on the input before the list call; the values saved above are
     // used later only as defaults for tasks that lack them.
     inDocRootElem.setAttribute("AssignedToUserId","");
     inDocRootElem.setAttribute("TargetLocationId","");
     // The template is registered on env before the call so that the getTaskList output carries
     // the attributes it lists.
     setTemplateForGetTaskList(env);
     
     outDoc=invokeAPI(env,"getTaskList",inDoc);
     YFCElement outDocElem=outDoc.getDocumentElement();
     if(!YFCObject.isVoid(outDocElem))
    	 {
     Iterator itr=outDocElem.getChildren();
     while(itr.hasNext())
     {
    	 YFCElement taskElem=(YFCElement)itr.next();
    	 if(YFCObject.isVoid(taskElem.getAttribute("AssignedToUserId")))
    		 taskElem.setAttribute("AssignedToUserId",userid);        			
    	 
    	 if(YFCObject.isVoid(taskElem.getAttribute("TargetLocationId"))) 
    		 taskElem.setAttribute("TargetLocationId",targetLocation);     
    	 		 
    
    	   // Each task is deep-copied into a fresh document so the service receives one Task root
    	   // rather than the whole list.
    	   YFCDocument taskXML = YFCDocument.createDocument();
		  taskXML.appendChild(taskXML.importNode(taskElem, true));
    	 // ServiceoutDoc is overwritten on each pass, so only the last task's service output
    	 // survives; with three tasks, the outputs of the first two are discarded.
    	 ServiceoutDoc=executeService(env,servicevalue,taskXML);
     }
    	 }
     
   
     
	 
	// A NoValue document is returned when getTaskList gave no tasks or when the last service call
	// returned null.
	return  YFCObject.isNull(ServiceoutDoc)?YFCDocument.createDocument("NoValue").getDocument():ServiceoutDoc.getDocument();
 }
 
/**
 * Runs a configured service flow through executeFlow rather than a single API; a null flow result
 * comes back as null, and errors are wrapped the same way as in invokeAPI.
 */
private YFCDocument  executeService(YFSEnvironment env,String serviceName,YFCDocument inDoc)
{
    try {
        YIFApi oApi = YIFClientFactory.getInstance().getApi();
        Document outDoc = oApi.executeFlow(env, serviceName, inDoc.getDocument());
        return YFCObject.isNull(outDoc) ? null : YFCDocument.getDocumentFor(outDoc);
    } catch (YFSException yfsEx) {
        throw new YFCException(yfsEx, yfsEx.getErrorCode());
    } catch (YFCException yfcEx) {
        throw yfcEx;
    } catch (Exception ex) {
        throw new YFCException(ex);
    }

}

/**
 * Stores the configuration reference used by breakToEachTaskElem to look up the service name.
 */
public void setProperties(Properties prop) throws Exception{
	
	_properties = prop;
}
  
/**
 * Invokes a named API; a YFSException is rewrapped keeping its error code, a YFCException passes
 * through unchanged, and any other exception is wrapped in a new YFCException.
 */
private  YFCDocument invokeAPI(YFSEnvironment env, String sApiName,YFCDocument inDoc) {
    try {
        YIFApi oApi = YIFClientFactory.getInstance().getApi();
        Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());
        return YFCObject.isNull(outDoc) ? null : YFCDocument.getDocumentFor(outDoc);
    } catch (YFSException yfsEx) {
        throw new YFCException(yfsEx, yfsEx.getErrorCode());
    } catch (YFCException yfcEx) {
        throw yfcEx;
    } catch (Exception ex) {
        throw new YFCException(ex);
    }
}
/**
 * Builds the output template for getTaskList: each attribute set to an empty string, and each
 * child element, names a part of the Task that the response should include.
 */
private void setTemplateForGetTaskList(YFSEnvironment env)
{
	 YFCDocument TaskList = YFCDocument.createDocument("TaskList");
	 YFCElement TaskListRoot = TaskList.getDocumentElement();
	 YFCElement TaskRoot = TaskListRoot.createChild("Task");
	 TaskRoot.setAttribute("AssignedToUserId","");
	 TaskRoot.setAttribute("EnterpriseKey","");
	 TaskRoot.setAttribute("EquipmentId","");
	 TaskRoot.setAttribute("Node","");
	 TaskRoot.setAttribute("OrganizationCode","");
	 TaskRoot.setAttribute("ParentTaskId","");             
	 TaskRoot.setAttribute("SourceAisle","");
	 TaskRoot.setAttribute("SourceLocationId","");
	 TaskRoot.setAttribute("SourceZoneId","");
	 TaskRoot.setAttribute("TargetAisle","");
	 TaskRoot.setAttribute("TargetLocationId","");
	 TaskRoot.setAttribute("TargetZoneId","");
	 TaskRoot.setAttribute("TaskId","");
	 TaskRoot.setAttribute("TaskKey","");
	 TaskRoot.setAttribute("TaskStatus","");
	 TaskRoot.setAttribute("TaskType","");
	 
	 YFCElement  elemInventory =TaskRoot.createChild("Inventory");
	 elemInventory.setAttribute("ItemId","");
	 elemInventory.setAttribute("ProductClass","");
	 elemInventory.setAttribute("Quantity","");
	 elemInventory.setAttribute("SourceCaseId","");
	 elemInventory.setAttribute("SourcePalletId","");
	 elemInventory.setAttribute("TargetCaseId","");
	 elemInventory.setAttribute("TargetPalletId","");
	 elemInventory.setAttribute("UnitOfMeasure","");
	 
	 YFCElement  elemTaskReference =TaskRoot.createChild("TaskReferences");
	 elemTaskReference.setAttribute("BatchNo","");
	 elemTaskReference.setAttribute("ContainerNo","");
	 elemTaskReference.setAttribute("ShipmentContainerKey","");
	 elemTaskReference.setAttribute("ShipmentKey","");
	 elemTaskReference.setAttribute("ShipmentNo","");
	 elemTaskReference.setAttribute("WaveNo","");
	 
	 YFCElement  elemTaskType =TaskRoot.createChild("TaskType");
	 elemTaskType.setAttribute("TaskType","");
	 elemTaskType.setAttribute("PrimaryTaskReference","");
	 elemTaskType.setAttribute("OrganizationCode","");
	 elemTaskType.setAttribute("Node","");
	 elemTaskType.setAttribute("ActivityGroupId","");
	 elemTaskType.setAttribute("ActivityCode","");
	 
	env.setApiTemplate("getTaskList",TaskList.getDocument());
}
}
