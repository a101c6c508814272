/*
 * Copies settings from a model store to every store whose ship node names it as model store.
 * synchronizeRules runs fixed steps in order: ship node fields, then locations, then a list of
 * named rules, then adjustment reason rules. Each step works through a helper built with the model
 * store number. Followers are found by querying ship nodes on MODEL_STORE_NO, with no row limit.
 * The model store number passed to the constructor is the only instance state, and every step
 * reads it.
 */
package com.pelmevel.pca.sop.business.rulesyncher;

import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.List;
import java.util.Map;

public class SOPModelStoreRuleSyncher {
	private String modelStoreNumber = null;
	private static YFCLogCategory cat = YFCLogCategory.instance(SOPModelStoreRuleSyncher.class);


	public SOPModelStoreRuleSyncher(String modelStoreNumber){
		this.modelStoreNumber =modelStoreNumber;
	}

	public void synchronizeRules(YFSEnvironment oEnv, YFSContext oCtx){
		cat.beginTimer("******************* Sync API *************");
		cat.debug("Synchronizing the followers of "+getModelStoreNumber());
		// Each name is synchronized by its own SOPYFSRule, in array order.
		String[] ruleNames = {
				"STORE_IS_BP_REQD",
				"STORE_LAYOUT_TYPE",
				"STORE_ADJ_REASON_PC",
				"STORE_ADJ_REASON_CC",
				"STORE_ADJ_REASON_MOVE",
				"STORE_ORDER_FULFILLMENT_REQD",
				"STORE_LTL_SHIPPING_REQD",
				"STORE_LOC_FRONT",
				"STORE_LOC_BACK",
				"STORE_LOC_DOCK",
				"STORE_CYCLE_COUNT_TYPE",
				"STORE_CYCLE_COUNT_CANCELLATION",
				"STORE_CYCLE_COUNT_REQUEST",
				"STORE_CYCLE_COUNT_CANCELLATION",
				"STORE_PHYSICAL_COUNT_CANCELLATION",
				"STORE_PHYSICAL_COUNT_REQUEST",
				"STORE_PHYSICAL_COUNT_TYPE",
				"STORE_PICK_MODE_FOR_CUSTOMER",
				"STORE_PICK_MODE_FOR_BACKROOM",
				"STORE_ADJ_ALERT_LIMIT"
		};
		
		cat.debug("%SHIPNODE BEFORE LOCATIONS%");
		// The steps run one after another with no exception handling, so an exception in one step
		// skips every later step.
		synchronizeShipNode(oCtx);
		cat.debug("Synchronize ShipNode");
		synchronizeLocations(oEnv,oCtx);
		cat.debug("Locations synchronized");
		synchronizeYFSRules(oCtx, ruleNames);
		cat.debug("Rules synchronized");
		synchronizeAdjReasonRules(oCtx);
		cat.debug("Adjustment Reasons synchronized");
		cat.debug("************ Synch API ******************");

	}

	private void synchronizeShipNode(YFSContext ctx){
		updateNode(ctx);
	}

	/**
	 * Copies the model store's locale to all follower stores and their organizations.
	 * Not invoked.
	 */
	private void updateLocale(YFSContext ctx){
		//get the locale of model store
		String modelStoreNo = getModelStoreNumber();
		// The model organization is read with the store number as its primary key. A void locale
		// leaves every follower unchanged.
		YFS_Organization modelStore = YFS_OrganizationDBHome.getInstance().selectWithPK(ctx, modelStoreNo);
		String localeCode = modelStore.getLocale_Code();
		if( !YFCObject.isVoid(localeCode)){
			
			List followerStores = getAllStoresHavingModelStore(ctx);
			YFS_Ship_Node followerStore = null;
			String nodeKey= null;
			for(int storeCount=0; storeCount<followerStores.size();storeCount++){

				//update the locale of all follower stores from model store's locale
				followerStore = (YFS_Ship_Node)followerStores.get(storeCount);
				nodeKey = followerStore.getShipnode_Key();
				// The follower's organization is fetched using the ship node key as the
				// organization primary key, and then the ship node and the organization are both
				// updated recursively.
				YFS_Organization followerOrganization = (YFS_Organization)YFS_OrganizationDBHome.getInstance().selectEntityWithPK(ctx, nodeKey);
				followerStore.setLocalecode(localeCode);
				followerStore.updateRecursive();
				followerOrganization.setLocale_Code(localeCode);
				followerOrganization.updateRecursive();
			}
		}
	}
	
	private void updateNode(YFSContext ctx){
		String modelStoreNo = getModelStoreNumber();
		// The model ship node is selected with the store number as its primary key. The BOL prefix
		// and interface type are read once and reused for every follower.
		YFS_Ship_Node modelStore = YFS_Ship_NodeDBHome.getInstance().selectWithPK(ctx, modelStoreNo);
		String bolPrefix= modelStore.getBol_Prefix();
		String interfaceType = modelStore.getInterface_Type();
		List followerStores = getAllStoresHavingModelStore(ctx);
		for(int storeCount=0; storeCount<followerStores.size();storeCount++){
			YFS_Ship_Node followerStore = (YFS_Ship_Node)followerStores.get(storeCount);
			/*
			 * The follower store inherits the tag tracking settings from the model store.
			 * */
			followerStore.setTag_Tracked_In_Inventory(modelStore.getTag_Tracked_In_Inventory());
			followerStore.setTag_Tracked_At_Receipt(modelStore.getTag_Tracked_At_Receipt());
			// A void BOL prefix or interface type on the model store keeps the follower's own
			// value instead of clearing it.
			if(!YFCObject.isVoid(bolPrefix)){
				followerStore.setBol_Prefix(bolPrefix);
			}
			if(!YFCObject.isVoid(interfaceType)){
				followerStore.setInterface_Type(interfaceType);
				// INTEGRATED_WMS sets both inventory tracking and real-time DCM integration to Y.
				// Any other non-void type sets real-time integration to N and leaves inventory
				// tracking as it was.
				if ("INTEGRATED_WMS".equals(interfaceType)){
					followerStore.setInventory_Tracked("Y");
					followerStore.setDcm_Integration_Real_Time("Y");
				}else {
					followerStore.setDcm_Integration_Real_Time("N");
				}
			}
			// Each follower row is written as soon as its fields are set, before the next follower
			// is read from the list.
			followerStore.update();
		}
	}
	private List getAllStoresHavingModelStore(YFSContext ctx){
		cat.beginTimer("getAllStoresHavingModelStore()");
		String sWhereClause = "";
		List listAllStoresWithModelStore = null;
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendString("MODEL_STORE_NO", "=",getModelStoreNumber());
		// Integer.MAX_VALUE as the row cap returns every matching ship node. If nothing matches,
		// the callers' loops run zero times.
		listAllStoresWithModelStore = YFS_Ship_NodeDBHome.getInstance().listWithWhere(ctx,builder,Integer.MAX_VALUE);
		cat.endTimer("getAllStoresHavingModelStore()");
		return listAllStoresWithModelStore;
	}


	private void synchronizeDispositions(YFSContext ctx) {
		SOPSynchDisposition.synchronizeDispositions(ctx,getModelStoreNumber());
	}

	private void synchronizeCountStrategy(YFSContext ctx){
		cat.beginTimer("synchronizeCountStrategy() synchronize Count Strategy");
		SOPSynchCountStrategy oSynchCountStrategy = new SOPSynchCountStrategy(getModelStoreNumber());
		oSynchCountStrategy.synchronizeCountStrategy(ctx);
		cat.endTimer("synchronizeCountStrategy() synchronize Count Strategy");
	}

	private void synchronizeCommonCodes(YFSContext ctx){
		cat.beginTimer("synchronizeCommonCodes() synchronize Common Codes");
		SOPSynchCommonCodes oSynchCommonCodes = new SOPSynchCommonCodes(getModelStoreNumber());
		oSynchCommonCodes.synchronizeCommonCodes(ctx);
		cat.endTimer("synchronizeCommonCodes() synchronize Common Codes");
	}

	private void synchronizeLocations(YFSEnvironment oEnv, YFSContext ctx){
		cat.beginTimer("synchronizeLocations() synchronize locations");
		SOPSynchLocation oSynchLocation = new SOPSynchLocation(getModelStoreNumber());
		oSynchLocation.synchronizeLocations(oEnv,ctx);
		cat.endTimer("synchronizeLocations() synchronize locations");
	}

	private void synchronizeAdjReasonRules(YFSContext ctx){
		cat.beginTimer("synchronizeYFSRules() synchronize rules");
		SOPAdjReasonRule oRule = new SOPAdjReasonRule(getModelStoreNumber());
		// All adjustment reason syncing for this model store happens inside
		// SOPAdjReasonRule.applyRuleToOtherStores.
		oRule.applyRuleToOtherStores(ctx);
		cat.endTimer("synchronizeYFSRules() synchronize rules");
	}
	private void synchronizeYFSRules(YFSContext oCtx, String[] ruleNames) throws YFCException{
		SOPYFSRule oRule = null;
		cat.beginTimer("synchronizeYFSRules() synchronize rules");
		for(int i=0; i<ruleNames.length;i++){
			// A new SOPYFSRule is built for each name, carrying the model store number and that
			// one rule name, and it is synchronized before the next name is handled.
			oRule = new SOPYFSRule(getModelStoreNumber(),ruleNames[i]);
			oRule.syncronizeRule(oCtx);
		}
		cat.endTimer("synchronizeYFSRules() synchronize rules");
	}
	/**
	 * Not implemented; always returns null.
	 */
	public Map getOutOfSyncStores(SOPModelStoreRule storeRule) {
		return null;
	}

	/**
	 * Not implemented; always returns null.
	 */
	public Map getStoresThatAreInViolation(SOPModelStoreRule storeRule) {
		return null;
	}

	public String getModelStoreNumber() {
		return modelStoreNumber;
	}
}
