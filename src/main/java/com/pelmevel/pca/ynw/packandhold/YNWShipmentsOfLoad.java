/*
 * Builds a MoveRequest document for a load whose shipments are all packed, listing the containers
 * that still lack an open putaway task. getShipmentsOfLoad reads the LoadKey from the input and
 * calls getLoadDetails under a temporary output template from makeTemplateForLoadDetails. It then
 * walks each shipment's containers. For each top-level container, or the parent of a nested one,
 * processContainersBasedOnPrevTasks counts matching open putaway tasks, and a MoveRequestLine is
 * added only when that count is zero. MoveRequestRequired is set last, from whether every shipment
 * was packed and whether any line was added.
 */
package com.pelmevel.pca.ynw.packandhold;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YFS_TaskDBHome;
import com.pelmevel.shared.dbclasses.YFS_Task_TypeDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.business.common.QueryBuilderUtil;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class YNWShipmentsOfLoad {
/**
 * Logger shared by all instances; it also times each call of getShipmentsOfLoad.
 */
private static YFCLogCategory cat;
	
	static {
        cat = YFCLogCategory.instance(YNWShipmentsOfLoad.class);
    }
	
	public Document getShipmentsOfLoad(YFSEnvironment env, Document doc){
		String loadkey ="";
		int count = 0;
		YFCDocument outDocLoadDetails =null;
		YFCDocument outGetHoldTypeList = null;
				YFCDocument outPutDocToMoveRequest = null;
				 boolean packprocesscomplete=true;

		 List allorderheaderKeys=new ArrayList();
		 try{
			 // The timer started here is ended in the outer finally, so it is closed even when the
			 // API call or the parsing throws.
			 cat.beginTimer("getShipmentsOfLoad - YNWShipmentsOfLoad");
			 YFCDocument docShipment = YFCDocument.getDocumentFor(doc);
			 YFCElement elemShipment = docShipment.getDocumentElement();

			 // The caller's getLoadDetails template is saved here so the inner finally can put it
			 // back after this method swaps in its own.
			 Object oExistingApiTemplateGetLoadDetails = ((YFSContext) env).getApiTemplate("getLoadDetails");
			 try{
				 // The template limits the getLoadDetails output to the load, shipment and
				 // container attributes read below, including each container's ParentContainer.
				 YFCDocument docTemplate = makeTemplateForLoadDetails();
				 env.setApiTemplate("getLoadDetails", docTemplate.getDocument());
				 YFCDocument inputGetLoadDetails = YFCDocument.createDocument("Load");
				 YFCElement elemLoadDetails = inputGetLoadDetails.getDocumentElement();

				 YFCElement elemLoadShipments = elemShipment.getChildElement("LoadShipments");
				 if (!YFCObject.isVoid(elemLoadShipments)) {

					 YFCElement elemLoadShipment = elemLoadShipments.getChildElement("LoadShipment");
					 if (!YFCObject.isVoid(elemLoadShipment)) {
						 // Only the first LoadShipment of the input is read; if LoadShipments or
						 // that child is missing, getLoadDetails is still called, with loadkey at
						 // its initial value.
						 loadkey = elemLoadShipment.getAttribute("LoadKey");
						 cat.verbose("The LoadKey is "+loadkey);
					 }
				 }
				 elemLoadDetails.setAttribute("LoadKey", loadkey);
				 outDocLoadDetails = YNWAPIUtil.invokeAPI(env, "getLoadDetails", inputGetLoadDetails);
				 cat.verbose("This is the load Details got"+outDocLoadDetails);
				 YFCElement oelemLoadDetails=outDocLoadDetails.getDocumentElement();
				 YFCElement oelemLoad= oelemLoadDetails.getChildElement("LoadShipments");

						 // The MoveRequest document is created even when the load has no
						 // LoadShipments; in that case its only attribute is
						 // MoveRequestRequired=N.
						 outPutDocToMoveRequest = YFCDocument.createDocument("MoveRequest");
					    YFCElement elemMoveRequest=outPutDocToMoveRequest.getDocumentElement();
					    if(!YFCObject.isVoid(oelemLoad)){

				 for(Iterator i=oelemLoad.getChildren();i.hasNext();){
					 YFCElement oelemLoadShipment=(YFCElement)i.next();
					 cat.verbose("This is the loadshipment processing"+oelemLoadShipment);
					 // Reset for each shipment; a shipment with IsPackProcessComplete=N sets it to
					 // false and stops the loop.
					 packprocesscomplete=true;
					 YFCElement oelemShipment=oelemLoadShipment.getChildElement("Shipment");
					 if(!YFCObject.isVoid(oelemShipment)){
					       // Breaking here means later shipments are never examined, and
					       // MoveRequestRequired ends as N even if earlier shipments already added
					       // lines, which stay in the output.
					       if(oelemShipment.getAttribute("IsPackProcessComplete").equals("N"))
						   {
						   packprocesscomplete=false;
						   break;
					     }
						if(packprocesscomplete){
					       // These header attributes get the same values for every shipment, with
					       // Node taken from the load's OriginNode.
					       elemMoveRequest.setAttribute("ForActivityCode","STORAGE");
					       elemMoveRequest.setAttribute("FromActivityGroup","PACK");
					       elemMoveRequest.setAttribute("Node", oelemLoadDetails.getAttribute("OriginNode"));
					       elemMoveRequest.setAttribute("Release", "Y");
					       // A single MoveRequestLines child is shared by all shipments, so the
					       // later check sees the lines of every shipment.
					       YFCElement elemMoveRequestLines= elemMoveRequest.getChildElement("MoveRequestLines");
					       if(YFCObject.isVoid(elemMoveRequestLines)){
					    	   elemMoveRequestLines= elemMoveRequest.createChild("MoveRequestLines");
					       }
						 String containerType="";
						 String containerScm="";
						 if(!YFCObject.isVoid(oelemShipment)){
							 YFCElement oelemContainers=oelemShipment.getChildElement("Containers");
					       for(Iterator it=oelemContainers.getChildren();it.hasNext();){
					    	   YFCElement oelemContainer=(YFCElement)it.next();
					    	   cat.verbose("This is the container processed"+oelemContainer);
					     // A container with no ParentContainerNo is top level: its own
					     // ContainerScm is checked, and the continue skips the parent handling
					     // below.
					     if(YFCObject.isVoid(oelemContainer.getAttribute("ParentContainerNo"))){
					    	 containerType=oelemContainer.getAttribute("ContainerType");
					    	 containerScm=oelemContainer.getAttribute("ContainerScm");
					    	 // count is the number of open putaway tasks at the origin node whose
					    	 // source LPN is this container; a line is added only when it is zero.
					    	 count=processContainersBasedOnPrevTasks(env,oelemLoadDetails.getAttribute("OriginNode"),containerScm);
					    	 if(count==0){
					    	 YFCElement elemMoveRequestLine=elemMoveRequestLines.createChild("MoveRequestLine");
					    	 // The attribute name is built from the type, so a ContainerType of
					    	 // Pallet gives a PalletId attribute holding the ContainerScm.
					    	 elemMoveRequestLine.setAttribute(containerType+"Id", containerScm);
					    	 cat.verbose("Adding this line of moveRequest----------1"+elemMoveRequestLine);
					    	 }
					    	 continue;
					     }
					     // Containers whose parent group is SHIPMENT are neither checked nor
					     // added.
					     if(oelemContainer.getAttribute("ParentContainerGroup").equals("SHIPMENT")){
							 continue;
					     }
					     if(true){
					    	 // Otherwise the parent container is checked instead of the child;
					    	 // when several children share one parent, the check and any line are
					    	 // repeated once per child.
					    	 YFCElement oelemContainerParent=oelemContainer.getChildElement("ParentContainer");
					    	 containerType=oelemContainerParent.getAttribute("ContainerType");
					    	 containerScm=oelemContainerParent.getAttribute("ContainerScm");
					    	 count=processContainersBasedOnPrevTasks(env,oelemLoadDetails.getAttribute("OriginNode"),containerScm);
					    	 if(count==0){
							 YFCElement elemMoveRequestLine=elemMoveRequestLines.createChild("MoveRequestLine");
							 elemMoveRequestLine.setAttribute(containerType+"Id", containerScm);
							 cat.verbose("Adding this line of moveRequest----------2"+elemMoveRequestLine);
					    	 }
					     }
					    }
					   }
					}
				       else{
				    	   break;
				       }
					 }
				}
					    }
					   cat.verbose("THis is the moveRequest"+elemMoveRequest);
				    // Looked up again after the loop because the element exists only if at least
				    // one shipment reached the line-building step.
				    YFCElement elemMoveRequestLines1= elemMoveRequest.getChildElement("MoveRequestLines");
					cat.verbose("Pack Process Complete for all the shipments in Load : " + packprocesscomplete);
					   // The result is N when no lines element exists or a shipment was unpacked,
					   // and Y only when at least one MoveRequestLine was added; an empty
					   // MoveRequestLines element also gives N.
					   if(YFCObject.isVoid(elemMoveRequestLines1)||packprocesscomplete==false){
						   elemMoveRequest.setAttribute("MoveRequestRequired", "N");
					}
					else{
						if(!YFCObject.isVoid(elemMoveRequestLines1.getChildElement("MoveRequestLine"))){
						elemMoveRequest.setAttribute("MoveRequestRequired", "Y");
						}
						else{
							elemMoveRequest.setAttribute("MoveRequestRequired", "N");
						}
					}
				
			 }finally {
					// The previous template is restored if one existed; otherwise the template set
					// by this method is cleared from the environment.
					if(!YFCObject.isVoid(oExistingApiTemplateGetLoadDetails)){
						env.setApiTemplate("getLoadDetails", (Document)oExistingApiTemplateGetLoadDetails);
					} else {
						env.setApiTemplate("getLoadDetails", (Document)null);
					}
				}
		 }finally {
				cat.endTimer("getShipmentsOfLoad - YNWShipmentsOfLoad");
			}
		 cat.verbose("This is the outdoc of moveRequest finally"+outPutDocToMoveRequest);
		// Reached only when no exception escaped, so the document created after getLoadDetails is
		// set.
		return outPutDocToMoveRequest.getDocument();
	}
		
		
		/**
		 * Builds a new template on each call, with empty attributes naming the fields
		 * getLoadDetails should return; its nesting matches the elements the loop navigates.
		 */
		private  YFCDocument makeTemplateForLoadDetails() {
			YFCDocument oDocTemplate = YFCDocument.createDocument("Load");
			YFCElement elemLoad = oDocTemplate.getDocumentElement();
			elemLoad.setAttribute("LoadKey", "");
			elemLoad.setAttribute("OriginNode", "");
			YFCElement elemLoadShipments = elemLoad.createChild("LoadShipments");
			elemLoadShipments.setAttribute("TotalNumberOfRecords", "");
			YFCElement elemLoadShipment = elemLoadShipments.createChild("LoadShipment");
			elemLoadShipment.setAttribute("LoadShipmentKey", "");
			YFCElement elemShipment = elemLoadShipment.createChild("Shipment");
			elemShipment.setAttribute("IsPackProcessComplete", "");
			elemShipment.setAttribute("Status", "");
			elemShipment.setAttribute("PackAndHold", "");
			YFCElement elemContainer =elemShipment.createChild("Containers").createChild("Container");
			elemContainer.setAttribute("ContainerNo", "");
			elemContainer.setAttribute("ContainerScm", "");
			elemContainer.setAttribute("ContainerType", "");
			elemContainer.setAttribute("ParentContainerGroup", "");
			elemContainer.setAttribute("ParentContainerNo", "");
			YFCElement elemParentContainer= elemContainer.createChild("ParentContainer");
			elemParentContainer.setAttribute("ContainerScm", "");
			elemParentContainer.setAttribute("ContainerType", "");
			cat.verbose("Template for makeTemplateForLoadDetails is : " + oDocTemplate.getString());
			return oDocTemplate;
		}
		
		/**
		 * Returns how many YFS_TASK rows match the conditions the overload below appends to a new
		 * builder; zero means no open putaway task exists for the container.
		 */
		public int processContainersBasedOnPrevTasks(YFSEnvironment env,String node,String ContainerScm) {

			PLTQueryBuilder builder = new PLTQueryBuilder(false);
			
			processContainersBasedOnPrevTasks(env,builder,node,ContainerScm);
			cat.verbose("This is the where clause:"+builder.getReadableWhereClause());
			int count = YFS_TaskDBHome.getInstance().countWithWhere((YFCContext) env, builder);
			
			cat.verbose("THis is the Count returned"+count);
			return count;
		}
		/**
		 * Appends a WHERE clause for tasks with status 1100 at the node whose SOURCE_LPN_NO equals
		 * the container SCM, limited to task types configured for that node with activity group
		 * PUTAWAY and activity code STORAGE. It returns the same builder it was given.
		 */
		PLTQueryBuilder processContainersBasedOnPrevTasks(YFSEnvironment env,
				PLTQueryBuilder builder,String node,String ContainerScm) {
			builder.appendWHERE();
			builder.appendString("YFS_TASK.TASK_STATUS",
					"=", "1100");
			builder.appendAND().appendString("YFS_TASK.ORGANIZATION_CODE", "=", node);
			// The trailing AND needs one more condition; both branches below supply one, so the
			// clause is always complete.
			builder.appendAND().appendString("YFS_TASK.SOURCE_LPN_NO","=",ContainerScm).appendAND();
			Map<String, String> oCriteria  =   new HashMap<String, String>();
				oCriteria.put("YFS_TASK_TYPE.ORGANIZATION_CODE", node);
				oCriteria.put("YFS_TASK_TYPE.ACTIVITY_GROUP_ID", "PUTAWAY");
				oCriteria.put("YFS_TASK_TYPE.ACTIVITY_CODE", "STORAGE");
				// Collects the TaskType values of the YFS_TASK_TYPE rows that match all three
				// criteria.
				List<String> taskTypes = QueryBuilderUtil.getConfigData((YFSContext) env,"TaskType", oCriteria,YFS_Task_TypeDBHome.getInstance());

				if(taskTypes.size() > 0){
					builder.appendStringForIN("YFS_TASK.TASK_TYPE",taskTypes.toArray(new String[taskTypes.size()]));
				}else{
					// no putaway task types configured: match no task
					builder.append(" 1=2 ");
				}
				
			return builder;
		}

}
