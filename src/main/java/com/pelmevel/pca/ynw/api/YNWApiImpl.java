/*
 * Entry points that each take an environment and a DOM Document, wrap the input as a YFCDocument,
 * and either pass it to a newly created business object or run it through the entity API after the
 * template manager has been set up for that call. Most methods time themselves on the shared
 * static log category, log input and output when verbose logging is on, and unwrap the result back
 * to a DOM Document. manageAREActivity also renumbers activity detail lines. For a new activity it
 * lets a configured user exit replace the input before the entity call. Entity-API paths use
 * getContext, which yields null when the environment is not a YFSContext.
 */
package com.pelmevel.pca.ynw.api;

import com.pelmevel.pca.ynw.business.crossdocking.YNWSubstituteInventoryforTasks;
import com.pelmevel.pca.ynw.business.inventory.YNWInventoryMaintenanceManager;
import com.pelmevel.pca.ynw.business.item.YNWItemStatistics;
import com.pelmevel.pca.ynw.business.receipt.YNWRegisterActivityDemandForQC;
import com.pelmevel.pca.ynw.business.shipmentdiscrepancy.YNWShipmentDiscrepancy;
import com.pelmevel.pca.ynw.business.slotting.YNWPerformSlotting;
import com.pelmevel.pca.ynw.japi.ue.YNWBeforeCreateAREActivityUE;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * This is a wrapper class to YNW API objects. It delegates the actual 
 * implementation to corresponding business objects.
 */
public class YNWApiImpl
{
	/**
	 * Static logger shared by all instances; it carries both the per-method timers and the verbose
	 * input/output traces.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YNWApiImpl.class.getName());

	/**
	 * Returns env cast to YFSContext when it is one, otherwise null. Callers hand the result to
	 * the template manager, the entity API or business objects without checking it.
	 */
	private YFSContext getContext(YFSEnvironment env) {
		if ((env instanceof YFSContext))
			return (YFSContext)env;
		else {
			return null;
		}
	}

	/**
     * This method registers activity demand for QC.
     * 
     * @param env
     * @param inDoc
     * @return
     */
	public Document registerActivityDemandForQC(YFSEnvironment env, 
		Document inDoc) 
    {
		// The timer starts before the try and ends in the finally block, so the timing is closed
		// even when the business object throws.
		cat.beginTimer("registerActivityDemandForQC");
		try {
			// The full input is serialized only when verbose logging is on, so non-verbose calls
			// skip the string conversion.
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());

			// A fresh business object is built per call, so this wrapper keeps no state between
			// requests.
			YNWRegisterActivityDemandForQC oRegisterActivityDemandForQC = new YNWRegisterActivityDemandForQC();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument outDoc = oRegisterActivityDemandForQC.registerActivityDemandForQC(env, in);

			if(YFCLogManager.verboseEnabled)
			{
				// The result is dereferenced here and when it is returned, so the business object
				// must return a non-null document on this path.
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			// Callers get the plain W3C Document underneath the YFCDocument wrapper.
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("registerActivityDemandForQC");
		}
	}
	
	/**
     * This method substitutes inventory for tasks.
     * 
     * @param env
     * @param inDoc
     * @return
     */
	public Document substituteInventoryforTasks(YFSEnvironment env, 
		Document inDoc) 
    {
		cat.beginTimer("substituteInventoryforTasks");
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());

			// Same wrap, delegate, unwrap pattern as above, with the crossdocking substitution
			// object doing the work.
			YNWSubstituteInventoryforTasks subsTask = new YNWSubstituteInventoryforTasks();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument outDoc = subsTask.substituteInventoryforTasks(env, in);

			if(YFCLogManager.verboseEnabled)
			{
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("substituteInventoryforTasks");
		}
	}

	/**
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document manageShipmentDiscrepancy(YFSEnvironment env,
			Document inDoc) 
	{
		cat.beginTimer("manageShipmentDiscrepancy");
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());

			// The input is wrapped again after logging. The logged string comes from a separate
			// wrap of the same DOM document.
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);

			// Call the Business Object for processing
			YNWShipmentDiscrepancy shipDiscr = new YNWShipmentDiscrepancy();
			// The result must be non-null, because it is logged and unwrapped below without a
			// check.
			YFCDocument outDoc = shipDiscr.manageShipmentDiscrepancy(env, in);

			if(YFCLogManager.verboseEnabled)
			{
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("manageShipmentDiscrepancy");
		}
	}
	
	/**
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document getShipmentDiscrepancyList(YFSEnvironment env,
			Document inDoc) 
	{
		cat.beginTimer("getShipmentDiscrepancyList");
		// The context is fetched outside the try because getContext cannot throw. It is reused for
		// both the template setup and the entity call.
		YFSContext ctx = getContext(env);
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());

			// The template manager is given this API's name and the listShipmentDiscrepancy
			// operation name before the entity API runs that operation with the same input, so the
			// two calls must stay in this order.
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
				// Prepare a listShipmentDiscrepancy
				YCPTemplateManager	.getInstance().setEntityTemplate(ctx,"getShipmentDiscrepancyList", in, "listShipmentDiscrepancy" ); 
				YCPEntityApi entityAPI = YCPEntityApi.getInstance();
				// The entity API singleton executes the named operation under the caller's context
				// and returns the list document.
				YFCDocument outDoc =  entityAPI.invoke(ctx, "listShipmentDiscrepancy", in );

			if(YFCLogManager.verboseEnabled)
			{
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("getShipmentDiscrepancyList");
		}
	}
	
	/**
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document getAREActivityCodeList(YFSEnvironment env, 
		Document inDoc) 
	{
		cat.beginTimer("getAREActivityCodeList");
		// Context for the template manager and entity API below; it is null when env is not a
		// YFSContext.
		YFSContext ctx = getContext(env);
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());

			// Same template-then-invoke sequence as the discrepancy list, here for the
			// listAREActivityCode operation.
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
				// Prepare a listAREActivityCode
				YCPTemplateManager	.getInstance().setEntityTemplate(ctx,"getAREActivityCodeList", in, "listAREActivityCode" ); 
				YCPEntityApi entityAPI = YCPEntityApi.getInstance();
				YFCDocument outDoc =  entityAPI.invoke(ctx, "listAREActivityCode", in );

			if(YFCLogManager.verboseEnabled)
			{
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("getAREActivityCodeList");
		}
	}
	
	/**
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document manageAREActivityCode(YFSEnvironment env, 
		Document inDoc) 
	{
		cat.beginTimer("manageAREActivityCode");
		// Context shared by the template setup and the manageAREActivityCode entity call.
		YFSContext ctx = getContext(env);
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());

			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
				// Prepare a manageAREActivityCode
				YCPTemplateManager	.getInstance().setEntityTemplate(ctx,"manageAREActivityCode", in, "manageAREActivityCode" ); 
				YCPEntityApi entityAPI = YCPEntityApi.getInstance();
				YFCDocument outDoc =  entityAPI.invoke(ctx, "manageAREActivityCode", in );
				// If the entity call returns a void result, the input itself is echoed back, so
				// callers always receive a document.
				if(YFCObject.isVoid(outDoc))
					outDoc = in;
			if(YFCLogManager.verboseEnabled)
			{
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("manageAREActivityCode");
		}
	}
	
	/**
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document getAREActivityAuditList(YFSEnvironment env, 
		Document inDoc) 
	{
		cat.beginTimer("getAREActivityAuditList");
		// Context for the listAREActivityAudit template setup and invocation.
		YFSContext ctx = getContext(env);
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());

			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
				// Prepare a listAREActivityAudit
				YCPTemplateManager	.getInstance().setEntityTemplate(ctx,"getAREActivityAuditList", in, "listAREActivityAudit" ); 
				YCPEntityApi entityAPI = YCPEntityApi.getInstance();
				// Returns the audit list produced by the entity operation, shaped by whatever the
				// template manager set for this API name.
				YFCDocument outDoc =  entityAPI.invoke(ctx, "listAREActivityAudit", in );

			if(YFCLogManager.verboseEnabled)
			{
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("getAREActivityAuditList");
		}
	}
	
	/**
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document getAREActivityList(YFSEnvironment env, 
		Document inDoc) 
	{
		cat.beginTimer("getAREActivityList");
		// Context for the listAREActivity template setup and invocation.
		YFSContext ctx = getContext(env);
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());

			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
				// Prepare a listAREActivity
				YCPTemplateManager	.getInstance().setEntityTemplate(ctx,"getAREActivityList", in, "listAREActivity" ); 
				YCPEntityApi entityAPI = YCPEntityApi.getInstance();
				// Returns the activity list from the entity operation; no post-processing is
				// applied here.
				YFCDocument outDoc =  entityAPI.invoke(ctx, "listAREActivity", in );

			if(YFCLogManager.verboseEnabled)
			{
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("getAREActivityList");
		}
	}
	
	/**
	 * @param env
	 * @param inDoc
	 * @return
	 * @throws Throwable 
	 */
	public Document manageAREActivity(YFSEnvironment env, 
		Document inDoc) throws Throwable 
	{
		cat.beginTimer("manageAREActivity");
		// The context is taken up front for the entity call. The user-exit lookup below instead
		// casts env directly.
		YFSContext ctx = getContext(env);
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());

			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			
			// Line numbers are assigned before the user exit runs, so the exit sees numbered
			// detail lines. Any lines the exit adds are not renumbered afterwards.
			setPrimeAndSubLineNoForActivityDtl(in.getDocumentElement());
			
			// Logs the input after renumbering, so the assigned LineNo and ActivitySubLineNo
			// values can be checked.
			if(YFCLogManager.verboseEnabled)
				cat.verbose("manageAREActivity API Input:"+in.getString());
			
			YFCElement inElem = in.getDocumentElement();
			// A missing or void AREActivityHeaderKey marks a create. Only creates consult the
			// before-create user exit; updates go straight to the entity call.
			if(YFCObject.isVoid(inElem.getAttribute("AREActivityHeaderKey")))
			{			
				Document userExitOutDoc = null;
				// New activity: let the before-create user exit adjust the input
				YNWBeforeCreateAREActivityUE oUserExit = 
					(YNWBeforeCreateAREActivityUE) ((YFSContext)env).
					getUserExit("ynw.ue.beforeCreateAREActivityUE.class");
				// When no user exit is configured, the renumbered input passes on unchanged.
				if(!YFCObject.isVoid(oUserExit))
				{
					// The root element is deep-imported into a new document, so the exit works on
					// a copy rather than on in itself.
					YFCDocument userExitInDoc = YFCDocument.createDocument(); 
					YFCElement userExitInDocElem = userExitInDoc.importNode(in.getDocumentElement(),true);
					userExitInDoc.appendChild(userExitInDocElem);
					userExitOutDoc = oUserExit.beforeCreateAREActivityUE(env,userExitInDoc.getDocument());
					// A void exit output keeps the renumbered input. Otherwise the exit's document
					// fully replaces in for the entity call.
					if(!YFCObject.isVoid(userExitOutDoc))
					{
						in = YFCDocument.getDocumentFor(userExitOutDoc);
					}
				}
	
			}
			// Prepare a manageAREActivity
				YCPTemplateManager	.getInstance().setEntityTemplate(ctx,"manageAREActivity", in, "manageAREActivity" ); 
				// The template and entity call use whichever input survived the user-exit step.
				YCPEntityApi entityAPI = YCPEntityApi.getInstance();
				YFCDocument outDoc =  entityAPI.invoke(ctx, "manageAREActivity", in );
				// A void entity result falls back to returning the (possibly user-exit-modified)
				// input document.
				if(YFCObject.isVoid(outDoc))
					outDoc = in;
			if(YFCLogManager.verboseEnabled)
			{
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("manageAREActivity");
		}
	}
	
	/**
	 * Walks the AREActivityDetails children in order and numbers them. A non-serialized ("N") line
	 * always starts a new prime line. A run of serialized ("Y") lines shares one prime line with
	 * rising sub-line numbers. For example, N,Y,Y,N,Y gives (1,1),(2,1),(2,2),(3,1),(4,1). A line
	 * with any other IsSerialized value leaves the counters as they were, so it takes the previous
	 * line's numbers, or (0,0) if it comes first.
	 */
	private void setPrimeAndSubLineNoForActivityDtl(YFCElement inElem)
	{
		// Both counters start at zero and incrFlag starts true, so the first serialized line opens
		// a new prime line.
		int primeLineNo=0,subLineNo=0;
		boolean incrFlag=true;
		
		// With no AREActivityDetails element nothing is numbered and the input is left untouched.
		YFCElement activityDetailsElem = inElem.getChildElement("AREActivityDetails");
		if(!YFCObject.isVoid(activityDetailsElem))
		{
			Iterator oItr = activityDetailsElem.getChildren();
			
			while(oItr.hasNext())
			{
				YFCElement activityDtlElem = (YFCElement)oItr.next();
				if(YFCUtils.equals("N", activityDtlElem.getAttribute("IsSerialized")))
				{
					// Resetting incrFlag means the next "Y" line after this one starts its own
					// prime line instead of continuing an earlier serialized run.
					incrFlag=true;
					primeLineNo++;
					subLineNo=1;
				}
				else if(YFCUtils.equals("Y", activityDtlElem.getAttribute("IsSerialized")))
				{
					if(incrFlag)
					{
						incrFlag=false;
						primeLineNo++;
						subLineNo=1;
					}
					else
					{
						// Consecutive "Y" lines after the first keep primeLineNo and only advance
						// the sub-line number.
						subLineNo++;
					}
				}
				
				// Every line advances the counters, but only lines with Status "01" get the
				// numbers written. Numbers therefore reflect position among all detail lines, and
				// other lines keep their existing values.
				if(YFCUtils.equals(activityDtlElem.getAttribute("Status"), "01"))
				{
					activityDtlElem.setAttribute("LineNo",primeLineNo);
					activityDtlElem.setAttribute("ActivitySubLineNo",subLineNo);
				}
			}
		}
	}

	/**
	 * For Shipment item
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document getShipmentItemStatistics(YFSEnvironment env, Document inDoc) {
		cat.beginTimer("getShipmentItemStatistics");
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());
	
			// Unlike the entity-API methods, the context is fetched inside the try and passed
			// straight to the statistics object, which may receive null.
			YFSContext ctx = getContext(env);
			YFCDocument input = YFCDocument.getDocumentFor(inDoc);	
			
			YNWItemStatistics oItemStat = new YNWItemStatistics();
			// The statistics object builds the output, which must be non-null for the logging and
			// unwrapping below.
			YFCDocument outDoc =  oItemStat.getShipmentItemStatistics ( ctx,  input );

			if(YFCLogManager.verboseEnabled)
			{
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("getShipmentItemStatistics");
		}
	}
	
	/**
	 * 
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document incrementItemStatistics(YFSEnvironment env, Document inDoc) {
		cat.beginTimer("incrementItemStatistics");
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());
	
			YFSContext ctx = getContext(env);
			YFCDocument input = YFCDocument.getDocumentFor(inDoc);
			
			YNWItemStatistics oItemStat = new YNWItemStatistics();
			// Delegates the increment to the statistics object using the same context and input
			// handling as the shipment statistics call.
			YFCDocument outDoc =  oItemStat.incrementItemStatistics ( ctx,  input );

			if(YFCLogManager.verboseEnabled)
			{
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("incrementItemStatistics");
		}
	}
	
	/**
	 * 
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document getItemStatisticsGraphData(YFSEnvironment env, Document inDoc) {
		cat.beginTimer("getItemStatisticsGraphData");
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());
	
			YFSContext ctx = getContext(env);
			YFCDocument input = YFCDocument.getDocumentFor(inDoc);
			YNWItemStatistics oItemStat = new YNWItemStatistics();
			// The graph data document comes straight from the statistics object and is returned
			// unwrapped.
			YFCDocument outDoc =  oItemStat.getItemStatisticsGraphData ( ctx,  input );

			if(YFCLogManager.verboseEnabled)
			{
				cat.verbose("Output:" + outDoc.getDocumentElement().toString() );
			}
			return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("getItemStatisticsGraphData");
		}
	}

	/**
	 * 
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document manageItemStatistics(YFSEnvironment env, Document inDoc) {
		cat.beginTimer("manageItemStatistics");
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());
	
			YFSContext ctx = getContext(env);
			YFCDocument input = YFCDocument.getDocumentFor(inDoc);
			
			YNWItemStatistics oItemStat = new YNWItemStatistics();
			// Whatever this call produces is not kept; the method always returns null to its
			// caller.
			oItemStat.manageItemStatistics ( ctx,  input );

			return null;
		} 
		finally{
			cat.endTimer("manageItemStatistics");
		}
	}

	/**
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document performSlotting(YFSEnvironment env, Document inDoc) {
		cat.beginTimer("performSlotting");
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());
	
			YFSContext ctx = getContext(env);
			YFCDocument input = YFCDocument.getDocumentFor(inDoc);
			
			YNWPerformSlotting oSlot = new YNWPerformSlotting();
			// Slotting may return null, and that null is passed through rather than being
			// dereferenced. No output logging happens on this path.
			YFCDocument outDoc =  oSlot.performSlotting ( ctx,  input );

			if(outDoc == null)
				return null;
			else
				return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("performSlotting");
		}
	}

	/**
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document applySlotting(YFSEnvironment env, Document inDoc) {
		cat.beginTimer("applySlotting");
		try {
			if(YFCLogManager.verboseEnabled )
				cat.verbose("Input:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());
	
			YFSContext ctx = getContext(env);
			YFCDocument input = YFCDocument.getDocumentFor(inDoc);
			
			YNWPerformSlotting oSlot = new YNWPerformSlotting();
			// Same null pass-through as performSlotting. Both build their own YNWPerformSlotting
			// instance per call.
			YFCDocument outDoc =  oSlot.applySlotting ( ctx,  input );

			if(outDoc == null)
				return null;
			else
				return outDoc.getDocument();
		} 
		finally{
			cat.endTimer("applySlotting");
		}
	}
	
	/**
	 * Unlike the other entry points, this one has no timer and no try/finally. It logs only the
	 * input and hands the raw environment, not a YFSContext, to the maintenance manager.
	 */
	public Document manageChangeInventoryAttributesCriteria(
			YFSEnvironment env,Document inDoc)
	{
		YFCDocument inpDoc=YFCDocument.getDocumentFor(inDoc);
		if(YFCLogManager.verboseEnabled)
			cat.verbose("Input:manageChangeInventoryAttributesCriteria:"+ YFCLogUtil.toString(env)+":"+ YFCDocument.getDocumentFor(inDoc).getString());
		
		YNWInventoryMaintenanceManager  maintenanceManagerObj=new YNWInventoryMaintenanceManager();
		// A null result from the maintenance manager becomes a null return; otherwise the DOM
		// document is unwrapped.
		YFCDocument outDoc=maintenanceManagerObj.manageChangeInventoryAttributesCriteria(env,inpDoc);
			
		
		if(outDoc!=null)
			return outDoc.getDocument();
		else 
			return null;
		
	}
}
