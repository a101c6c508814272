/*
 * Copies the store-location layout of a model store onto every store whose ship node names it as
 * its model store. synchronizeLocations drives the run. It reads the model's layout locations,
 * which are the locations named by its STORE_LOC_ rules, and its layout-type rule. For each
 * follower it then compares layout types and the dock, front and back rules. When they differ, the
 * follower's existing locations are deleted through the deleteLocation API; unless the model
 * layout is NO_LOC, a location size code and zone keyed by the follower's ship node key are
 * created if absent, and the model's locations are then inserted for the follower. The only state
 * shared between calls is the model store number given to the constructor.
 */
package com.pelmevel.pca.sop.business.rulesyncher;

import com.pelmevel.pca.sop.business.onboardingstore.SOPStoreRulesManager;
import com.pelmevel.shared.dbclasses.YFS_LocationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Location_SizeDBHome;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_ZoneDBHome;
import com.pelmevel.shared.dbi.YFS_Location;
import com.pelmevel.shared.dbi.YFS_Location_Size;
import com.pelmevel.shared.dbi.YFS_Rules;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_Zone;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SOPSynchLocation {

	/**
	 * Shared by all instances; each beginTimer is paired with an endTimer under the same label
	 * string, so a renamed label must change in both calls.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(SOPSynchLocation.class.getName());

	/**
	 * Store number of the model store; used to find followers by MODEL_STORE_NO, to look up the
	 * model's rules, and as NODE_KEY when reading its layout locations.
	 */
	private String  modelStoreNumber = null;
	
	private static final String CREATE_ZONE_API = "createZone";
	private static final String CREATE_LOCATION_API = "createLocation";
	/**
	 * Name passed to YCPEntityApi.invoke in deleteLocation for each follower location removed.
	 */
	private static final String DELETE_LOCATION_API = "deleteLocation";

	// Location synchronization flags -- ONLY FOR LOCATIONS
	public static String PROCESS_DELETE_LOC ="DELETE";
    public static String PROCESS_INSERT_LOC = "INSERT";
    public static String PROCESS_DELETE_INSERT_LOC = "BOTH";
    public static String PROCESS_NO_OPERATION = "NO OPERATION";
    public static String PROCESS_CONDITIONAL = "CONDITIONAL";
    
    /**
     * Prefix of rule field names that name a store's layout locations; getLayoutLocationsOfStore
     * turns each such rule's value into a LOCATION_ID filter.
     */
    public static String LOC_RULE_STARTS_WITH = "STORE_LOC_";
    /**
     * Rule field holding a store's layout type; a missing value for the model aborts the run, and
     * a missing or different value for a follower forces a resync.
     */
    public static String STORE_TYPE_RULE = "STORE_LAYOUT_TYPE";
    public static String STORE_TYPE_MULTI = "MULTI";
    /**
     * Layout type for a store with no locations: a NO_LOC model clears its followers without
     * reinserting, and a NO_LOC follower always meets the resync condition.
     */
    public static String STORE_TYPE_NO_LOC = "NO_LOC";
    
    /**
     * Description given to a location size record created for a follower in
     * checkAndCreateLocationSizeCode.
     */
    public static String LOCATION_SIZE_DESC = "STORE LOCATION SIZE";
    public static String STORE_ZONE_DESC = "STORE ZONE";
    
    /**
     * Keys of the map returned by differentialSynchableLocation, holding model and follower
     * locations respectively.
     */
    public static String MODIFIABLE_MODEL_STORE_LOC = "MODIFIABLE MODEL STORE LOC";
    public static String MODIFIABLE_FOLLOWER_STORE_LOC = "MODIFIABLE FOLLOWER STORE LOC";
	
	/**
	 * The number is kept for the life of the instance, so each call works for this one model
	 * store.
	 */
	public SOPSynchLocation(String modelStoreNumber) {
		
		    this.modelStoreNumber = modelStoreNumber;
	}
	
	/**
	 * Reads the model's layout locations and follower list once, so every follower that needs a
	 * resync receives the same location set. Throws YFCException SOP00001 before touching any
	 * follower when the model has no layout-type rule. oEnv is cast to YFSContext for the reads,
	 * so the environment passed must also be a YFSContext; oCtx is used for the writes.
	 */
	public void synchronizeLocations(YFSEnvironment oEnv, YFSContext oCtx) {
		cat.beginTimer("synchronizeLocations()");
		
		List allStoresHavingModelStore = null;
		List layoutLocationsOfModelStore = null;
		Map differentialLocationsMap = null;
		
		// Get the layout locations of the Model Store
		layoutLocationsOfModelStore = getLayoutLocationsOfStore((YFSContext) oEnv, getModelStoreNumber());

		// Get all stores having this model store
		allStoresHavingModelStore = getAllStoresHavingModelStore((YFSContext) oEnv);

		SOPYFSRule storeRule = new SOPYFSRule (getModelStoreNumber(), STORE_TYPE_RULE);
		YFS_Rules oModelStoreTypeRule = storeRule.getStoreRule((YFSContext) oEnv, getModelStoreNumber(),
				 STORE_TYPE_RULE);

		if(oModelStoreTypeRule == null){
			YFCException ex = new YFCException("SOP00001");
			ex.setErrorDescription("Store Layout for the model store is not defined");
			throw ex;                
		}

		String modelStoreLayout = oModelStoreTypeRule.getRule_Set_Value();	
		YFS_Rules oSiStoreTypeRule = null;
		String siStoreLayout = null;
		List listSi = null;
		String operationType = null;
		
		//Layout Rules of Model Store
        storeRule.getStoreRuleStartsWith((YFSContext) oEnv, getModelStoreNumber(),
        		LOC_RULE_STARTS_WITH);
  
		// A follower is resynced when either layout is missing, the layouts differ, the follower
		// is NO_LOC, or a dock, front or back rule differs; for example, both MULTI with matching
		// rules leaves the follower untouched.
		for (Iterator itr = allStoresHavingModelStore.iterator(); itr.hasNext();) {
			// Follower rules are looked up by ship node key, while its locations are found through
			// the ship node id (the SHIP_NODE column).
			YFS_Ship_Node oShipNode = (YFS_Ship_Node) itr.next();
										
			//Check Layout type for Follower Stores
			oSiStoreTypeRule = storeRule.getStoreRule((YFSContext) oEnv, oShipNode.getShipnode_Key(),
					 STORE_TYPE_RULE);
			
			// Reset for each follower so the layout of the previous follower is not carried over
			// when this one has no rule.
			siStoreLayout = null;
			if(oSiStoreTypeRule != null)
			   siStoreLayout = oSiStoreTypeRule.getRule_Set_Value();	
			
			//Get Rules for Follower Store (result is not used)
			storeRule.getStoreRuleStartsWith((YFSContext) oEnv, oShipNode.getShipnode_Key(),
	        		LOC_RULE_STARTS_WITH);
		
			//Get All Locations of Follower store
			listSi = getAllLocationsOfStore((YFSContext) oEnv, oShipNode.getShip_Node());	
			
			//Check if Model Store and Follower Store have same layout type
			if (YFCObject.isVoid(modelStoreLayout) || YFCObject.isVoid(siStoreLayout) ||
							!(modelStoreLayout.equals(siStoreLayout)) ||
							STORE_TYPE_NO_LOC.equals(siStoreLayout) || 
							isSynchLocationsRequired(oCtx, getModelStoreNumber(), oShipNode.getShipnode_Key())){
					
	        	//First check if Model Store is NO_LOC, then delete all locations 
				if(STORE_TYPE_NO_LOC.equals(modelStoreLayout))
				{   
					// Delete all locations of follower store
					deleteLocation(oEnv, oCtx, listSi);
					
				}
				else
				{
					// Delete all locations of follower store
					deleteLocation(oEnv, oCtx, listSi);
					
					//Before inserting locations we will synch up Location size and Zone
				    checkAndCreateLocationSizeCode(oCtx, oShipNode);
				    				    
				    // Zone and location size are keyed by the follower's ship node key; the zone
				    // is inserted only when missing, so a rerun does not insert it again.
				    if(zoneExist(oCtx, oShipNode))
				    	insertLocations(oCtx, layoutLocationsOfModelStore, oShipNode); 			        
				    else {
				    	insertZoneLocationd(oCtx, layoutLocationsOfModelStore, oShipNode);
				    }
				}
			}
		}
		cat.endTimer("synchronizeLocations()");
	}
	
	/**
	 * Compares the STORE_LOC_DOCK, STORE_LOC_FRONT and STORE_LOC_BACK rules of the two stores and
	 * returns true at the first that differs; a rule with a value on one side only counts as a
	 * difference. Example: model DOCK=D1 and follower DOCK=D2 gives true, while FRONT missing on
	 * both sides gives no difference.
	 */
	private boolean isSynchLocationsRequired(YFSContext ctx, String modelStore, String followerStore ) {
		boolean layoutMisMatchFound = false;
		
		// Only these three names are compared; other STORE_LOC_ rules still feed the layout
		// locations but never trigger a resync here.
		String[] layoutLocationRules = {"STORE_LOC_DOCK","STORE_LOC_FRONT","STORE_LOC_BACK"};
	    String followerRuleValue = null;
	    YFS_Rules followerRule = null;
	    String locationRule = null;
	    String modelRuleValue = null;
	    
		for(int locationCount=0; locationCount< layoutLocationRules.length; locationCount++) {
			locationRule = layoutLocationRules[locationCount];
			// A missing model or follower rule is treated as void.
			modelRuleValue = null;
			YFS_Rules modelRule = getStoreRule(ctx, modelStore, locationRule);
			if(modelRule != null){
				modelRuleValue = modelRule.getRule_Set_Value();
			}
	        followerRule = getStoreRule(ctx, followerStore, locationRule);
	        
	        followerRuleValue = null;
	        if(followerRule != null){
	        	followerRuleValue = followerRule.getRule_Set_Value();
	        }
	        
	        if(!YFCObject.isVoid(modelRuleValue) && !YFCObject.isVoid(followerRuleValue)) {
	           if(!modelRuleValue.equals(followerRuleValue)) {
	        	   layoutMisMatchFound = true;
	        	   break;
	        	   
	           }
	        	
	        }else if(!YFCObject.isVoid(modelRuleValue) || !YFCObject.isVoid(followerRuleValue)){
	        	layoutMisMatchFound = true;
	        	break;
	        }	
		}
	
		return layoutMisMatchFound;
	}
	
	/**
	 * Reads one rule record for a store by ORGANIZATION_CODE and RULE_SET_FIELD_NAME; callers
	 * treat a null result as no rule. A database error is printed and rethrown as YFCException.
	 */
	public static YFS_Rules getStoreRule(YFSContext oCtx, String storeNumber, String ruleName) {
		YFS_Rules storeRule = null;
		try {
			PLTQueryBuilder builder = new PLTQueryBuilder();

			builder.appendString("ORGANIZATION_CODE", "=", storeNumber);
			builder.appendAND().appendString("RULE_SET_FIELD_NAME", "=",
					ruleName);
			
			cat.sqldebug("Executing sql ["
					+ builder.getWhereClause() + "]");
			// The label differs from the method name but must match the endTimer call below.
			cat.beginTimer("getModelStoreRule() SQL");
			
			storeRule = YFS_RulesDBHome.getInstance().selectWithWhere(oCtx, builder);
			
			cat.endTimer("getModelStoreRule() SQL");
		} catch (YFCDBException e) {
			e.printStackTrace();
			throw new YFCException(e);
		}  
		return storeRule;
	}
	
	/**
	 * Inserts a zone built by SOPStoreRulesManager.getZoneElem with the follower's ship node key
	 * for both arguments, then inserts the model's locations. The insert is not guarded here, so
	 * callers first confirm with zoneExist that the zone is absent.
	 */
	private void insertZoneLocationd(YFSContext ctx, List layoutLocationsOfModelStore, YFS_Ship_Node shipNode) {
			
		String shipnodeKey = shipNode.getShipnode_Key();
		
		//Create zone element
		YFCElement zoneElem = SOPStoreRulesManager.getZoneElem(shipnodeKey, shipnodeKey);
		
		// Create zone and insert in DB
		YFS_Zone oZone = YFS_Zone.newInstance ( ctx);
		// readXML copies the element's attributes into the new record before it is inserted.
		oZone.readXML(zoneElem);
		YFS_ZoneDBHome.getInstance().insert(ctx, oZone);
		cat.debug("Created zone "+shipnodeKey+" for store "+shipnodeKey);
			
		//Now insert the locations 
		insertLocations(ctx, layoutLocationsOfModelStore, shipNode);		
	}
	
	/**
	 * True only when a zone is found and its ZONE_ID equals the follower's ship node key; the
	 * equals check confirms the match on the returned record.
	 */
	private boolean zoneExist(YFSContext ctx, YFS_Ship_Node shipNode) {
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendString("ZONE_ID", "=", shipNode.getShipnode_Key());
		
		YFS_Zone storeZone = YFS_ZoneDBHome.getInstance().selectWithWhere(ctx, builder);
		if(!YFCObject.isVoid(storeZone) && storeZone.getZone_Id().equals(shipNode.getShipnode_Key())){
			return true;
		}else {
			return false;
		}				
	}


	/**
	 * Check and create location size code if not found
	 * 
	 * @param oCtx
	 * @param oShipNode
	 */
	private void checkAndCreateLocationSizeCode(YFSContext oCtx, YFS_Ship_Node oShipNode) {
		
		// The follower's ship node key serves as both the location size code and the node key, so
		// a rerun finds the record and skips the insert.
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendString("LOCATION_SIZE_CODE", "=", oShipNode.getShipnode_Key());
		
		YFS_Location_Size oLocationSizeCheck = YFS_Location_SizeDBHome.getInstance().selectWithWhere(oCtx,
				builder);
		
		if(YFCObject.isVoid(oLocationSizeCheck) || 
			!oLocationSizeCheck.getLocation_Size_Code().equals(oShipNode.getShipnode_Key())) {
			YFS_Location_Size oLocationSize = YFS_Location_Size.newInstance(oCtx);
			oLocationSize.setLocation_Size_Code(oShipNode.getShipnode_Key());
			
			oLocationSize.setIs_Infinite_Capacity("Y");
			oLocationSize.setNode_Key(oShipNode.getShipnode_Key());
			oLocationSize.setDescription(LOCATION_SIZE_DESC);
			
			YFS_Location_SizeDBHome.getInstance().insert(oCtx, oLocationSize);	
		}
	
	}
	
	/**
	 * Returns false when any same-named rule pair has no value on the model but a value on the
	 * follower; every pair is checked and a false result is never reset. Example: model DOCK empty
	 * and follower DOCK=D2 gives false, while both set gives true.
	 */
	private boolean isLocationsSynchReqd(List modelStoreLocRules, List siLocRules) {
		YFS_Rules oModelLocRule = null;
		YFS_Rules oSiLocRule = null;
		boolean synchable = true;
		
		for (Iterator itrModelStore = modelStoreLocRules.iterator(); itrModelStore.hasNext();) {								
			oModelLocRule = (YFS_Rules) itrModelStore.next();
			
			for (Iterator itrSiStore = siLocRules.iterator(); itrSiStore.hasNext();) {								
				oSiLocRule = (YFS_Rules) itrSiStore.next();
				
				//If rule name is equal and model Store rule value is void and follower store rule value is not void
				if(oModelLocRule.getRule_Set_Field_Name().equals(oSiLocRule.getRule_Set_Field_Name()) &&
							YFCUtils.isVoid(oModelLocRule.getRule_Set_Value()) &&
							!YFCUtils.isVoid(oSiLocRule.getRule_Set_Value()))
					synchable = false;
			}
		}
		return synchable;
	}

	/**
	 * For each same-named rule pair where both stores have a value, adds clones of model locations
	 * whose id differs from the model rule value and follower locations whose id differs from the
	 * follower rule value. The lists accumulate over all matching pairs, so with two matching
	 * pairs a location named by neither rule is added twice.
	 */
	private Map differentialSynchableLocation(List modelStoreLocations, List siStoreLocations, List modelStoreLocRules, List siLocRules) {
		YFS_Rules oModelLocRule = null;
		YFS_Rules oSiLocRule = null;	
		Map differnetialLocationMap = new HashMap();
		List modifiableModelStoreLocations = new ArrayList();
		List modifiableSiStoreLocations = new ArrayList();
		
		for (Iterator itrModelStore = modelStoreLocRules.iterator(); itrModelStore.hasNext();) {								
			oModelLocRule = (YFS_Rules) itrModelStore.next();
			
			for (Iterator itrSiStore = siLocRules.iterator(); itrSiStore.hasNext();) {								
				oSiLocRule = (YFS_Rules) itrSiStore.next();
				
				//If rule name is equal and both model Store and follower store rule values are not void
				if(oModelLocRule.getRule_Set_Field_Name().equals(oSiLocRule.getRule_Set_Field_Name()) &&
							!YFCUtils.isVoid(oModelLocRule.getRule_Set_Value()) &&
							!YFCUtils.isVoid(oSiLocRule.getRule_Set_Value())){
					//Iterate Through Model Locations 
					for(Iterator itrInsert = modelStoreLocations.iterator(); itrInsert.hasNext(); )
					{
						YFS_Location clonedLocation = (YFS_Location)((YFS_Location)itrInsert.next()).clone();				
					
						if(!clonedLocation.getLocation_Id().equals(oModelLocRule.getRule_Set_Value()))
						{
							modifiableModelStoreLocations.add(clonedLocation);
						}								
					}
							
					//Iterate Through Si Locations 
					for(Iterator itrSi = siStoreLocations.iterator(); itrSi.hasNext(); )
					{
						YFS_Location clonedSiLocation = (YFS_Location)((YFS_Location)itrSi.next()).clone();				
					
						if(!clonedSiLocation.getLocation_Id().equals(oSiLocRule.getRule_Set_Value()))
						{
							modifiableSiStoreLocations.add(clonedSiLocation);
						}								
					}
				}
			}
		}
		
		differnetialLocationMap.put(MODIFIABLE_MODEL_STORE_LOC, modifiableModelStoreLocations);
		differnetialLocationMap.put(MODIFIABLE_FOLLOWER_STORE_LOC, modifiableSiStoreLocations);
		
		return differnetialLocationMap;
		
	}

	/**
	 * Deletes each location by its LocationKey through the deleteLocation entity API. A
	 * YFCException for one location is logged at debug level and the loop moves on, so one failure
	 * does not stop the rest. The same input element and output document are reused for every
	 * call, with LocationKey overwritten each time.
	 */
	private void deleteLocation(YFSEnvironment oEnv,YFSContext ctx, List listOfLocationsOfStoreSi) {
		cat.beginTimer("deleteLocation()");
		YFCElement locationElem =YFCDocument.createDocument("Location").getDocumentElement();
		YFCDocument outDoc = YFCDocument.createDocument("OutDoc");
		
		for(Iterator itrInsert = listOfLocationsOfStoreSi.iterator(); itrInsert.hasNext(); )
		{
			YFS_Location location = (YFS_Location)((YFS_Location)itrInsert.next()).clone();				
		
			if(!(YFCObject.isVoid(location)))
			{
				try
				{
					locationElem.setAttribute("LocationKey", location.getLocation_Key());
					YCPEntityApi.getInstance().invoke(ctx, DELETE_LOCATION_API, locationElem.getOwnerDocument(), outDoc.getDocumentElement());
				}
				catch (YFCException ex)
				{
					cat.debug("Ingoring following error");
					cat.debug(ex);
				}
			}					
		}
		cat.endTimer("deleteLocation()");
	}
	
	/**
	 * For every model location, creates a follower location with the same id, barcode, type and
	 * dock type, with size code, node and zone all set to the follower's node organization code. A
	 * YFCException on insert is logged at debug level and the next location is tried.
	 */
	private void insertLocations(YFSContext ctx, List listOfLocationsOfModelStore, YFS_Ship_Node storeSi) {		
		cat.beginTimer("insertLocation()");
		
	    YFCDocument.createDocument("MultiApi");
		
		//Iterate Through Model Locations 
		for(Iterator itrInsert = listOfLocationsOfModelStore.iterator(); itrInsert.hasNext(); )
		{
			YFS_Location clonedLocation = (YFS_Location)((YFS_Location)itrInsert.next()).clone();				
		
			// Build the location element for the follower store
			YFCElement elemLocation = YFCDocument.createDocument("Location").getDocumentElement();

			elemLocation.setAttribute("LocationId", clonedLocation.getLocation_Id());
			elemLocation.setAttribute("LocationSizeCode", storeSi.getNode_Org_Code());
			elemLocation.setAttribute("Node", storeSi.getNode_Org_Code());
			elemLocation.setAttribute("ZoneId", storeSi.getNode_Org_Code());
			elemLocation.setAttribute("LocationBarCode", clonedLocation.getLocation_Id());
			elemLocation.setAttribute("LocationType", clonedLocation.getLocation_Type());
			elemLocation.setAttribute("DockType", clonedLocation.getDock_Type());

			// insert location in DB
			YFS_Location location  = YFS_Location.newInstance(ctx);
			try{
				// readXML fills the new record from the element, and insert() then writes it
				// through the record itself rather than through a DBHome.
				location.readXML(elemLocation);
				location.insert();
			}
			catch(YFCException e)
			{
					cat.debug("Tried to create location "+clonedLocation.getLocation_Id()+", but the location already exists and probably has inventory");
			}					
		}						
		cat.endTimer("insertLocation()");
	}

	/**
	 * Get all the locations of the store with the given ship node.
	 * 
	 * @param ctx
	 * @param storeNumber
	 * @return
	 */

	private List getAllLocationsOfStore(YFSContext ctx, String storeNumber) {
		cat.beginTimer("getAllLocationsOfStore()");
		
		String sWhereClause = "";
		List listAllStores = null;

		// Locations are matched to the store through the ship node's SHIP_NODE value, not its key.
		// Single quotes are doubled, so A'B is written as 'A''B', and a null store number becomes
		// the text null.
		sWhereClause = "SELECT * FROM YFS_LOCATION LOC, YFS_SHIP_NODE SN WHERE LOC.NODE_KEY = SN.SHIPNODE_KEY AND SN.SHIP_NODE='"
						+ (storeNumber == null ? null : storeNumber.replace("'", "''"))+ "'";
		listAllStores = executeForGettingAllLocationsOfStoreQuery(ctx,sWhereClause);
		
		cat.endTimer("getAllLocationsOfStore()");
		return listAllStores;
	}
	
	/**
	 * Get the locations of the store referenced by its STORE_LOC rules
	 * @param ctx
	 * @param storeNumber
	 * @return
	 */
	private List getLayoutLocationsOfStore(YFSContext ctx, String storeNumber) {
		cat.beginTimer("getLayoutLocationsOfStore()");
		
		String sWhereClause = "";
		List layoutLocations = null;
		List uniqueLocationStrs = new ArrayList();
		
		SOPYFSRule oRule = new SOPYFSRule(null, null);
		// All rules whose names start with STORE_LOC_ are read here, not only dock, front and
		// back.
		layoutLocations = oRule.getStoreRuleStartsWith(ctx, storeNumber, LOC_RULE_STARTS_WITH);
		
		String ruleValue = null;
		YFS_Rules rule = null;
		
		// Collects distinct non-empty rule values in rule order; for example, DOCK=D1, FRONT=F1,
		// BACK=D1 gives [D1, F1].
		for(int locationCount=0; locationCount<layoutLocations.size(); locationCount++ ) {
			rule = (YFS_Rules) layoutLocations.get(locationCount);
			ruleValue = rule.getRule_Set_Value();
			if(!YFCObject.isVoid(ruleValue))
				if(!uniqueLocationStrs.contains(ruleValue))
					uniqueLocationStrs.add(ruleValue);
			
		}
		
		List uniqueLocations = new ArrayList();
		
		// Stays empty when no rule has a value, and callers receive that empty list.
		if(uniqueLocationStrs.size()>0) {
		
			// The store number is compared with NODE_KEY; for store M and ids [D1, F1] the clause
			// becomes WHERE NODE_KEY='M' AND ( LOCATION_ID='D1' OR LOCATION_ID='F1').
			StringBuffer whereClause = new StringBuffer(" WHERE NODE_KEY='"+(storeNumber == null ? null : storeNumber.replace("'", "''"))+"' AND (");
			String locationId = null;
			
			for(int locationCount=0; locationCount<uniqueLocationStrs.size(); locationCount++ ) {
				locationId = (String) uniqueLocationStrs.get(locationCount);
			
				if(!YFCObject.isVoid(locationId)) {
					// Only the first id omits OR; this relies on the list holding no void ids,
					// which the collecting loop above ensures.
					if(locationCount ==0)
						whereClause.append(" LOCATION_ID='").append(locationId.replace("'", "''")).append("'");
					else
						whereClause.append(" OR LOCATION_ID='").append(locationId.replace("'", "''")).append("'");
				}
			}
			whereClause.append(")");
			
			// Integer.MAX_VALUE as the row limit returns every matching location.
			uniqueLocations = YFS_LocationDBHome.getInstance().listWithWhere(ctx,whereClause.toString(), Integer.MAX_VALUE);
		}
		
		cat.endTimer("getLayoutLocationsOfStore()");
		return uniqueLocations;
	}
	
	/**
	 * 
	 * @param ctx
	 * @param whereClause
	 * @return
	 */
	private List executeForGettingAllLocationsOfStoreQuery(YFSContext ctx,
			String whereClause) {
		cat.beginTimer("executeForGettingAllLocationsOfStoreQuery()");
		
		List outList = new ArrayList();
		PreparedStatement preStmt = null;
		ResultSet oRs = null;
		try {
			// The string passed in is a complete SELECT, not a where clause; it is prepared on the
			// location table's connection, and each row becomes a YFS_Location, with null results
			// skipped.
			preStmt = ctx.getConnectionForTable(
					YFS_LocationDBHome.getInstance().getTableCode())
					.prepareStatement(whereClause);

			cat.sqldebug("Executing sql ["+ whereClause + "]");
			cat.beginTimer("executeForGettingAllLocationsOfStoreQuery() SQL");
			oRs = preStmt.executeQuery();
			cat.endTimer("executeForGettingAllLocationsOfStoreQuery() SQL");

			YFS_Location oLocation;

			while (oRs.next()) {
				oLocation = (YFS_Location) YFS_LocationDBHome.getInstance()
						.getObjectFromRS(ctx, oRs);
				if (oLocation != null) {
					outList.add(oLocation);
				}
			}
			// The result set is closed here and again in finally; JDBC defines a second close as a
			// no-op.
			if (oRs != null) {
				oRs.close();
			}
			cat.endTimer("executeForGettingAllLocationsOfStoreQuery()");
			return outList;

		} catch (SQLException ex) {
			// SQL failures are logged and rethrown as YFCException; any other exception, including
			// one from row mapping, is wrapped as well.
			cat.error(ex);
			ex.printStackTrace();
			throw new YFCException(ex);
		} catch (Exception e) {
			e.printStackTrace();
			throw new YFCException(e);
		} finally {
			// Both closes are attempted even if the first fails, and a close failure is only
			// logged, so it does not replace the exception being thrown.
			try {
				if (oRs != null) {
					oRs.close();
				}
			} catch (SQLException ex) {
				cat.error(ex);
			}
			try {
				if (preStmt != null) {
					preStmt.close();
				}
			} catch (SQLException ex) {
				cat.error(ex);
			}
		}

	}
	/**
	 * Get all YFS_Ship_Node containing information about all stores having 
	 * Model store no. corresponding to modlel store
	 * @return
	 */
	private List getAllStoresHavingModelStore(YFSContext ctx) {
		// Followers are ship nodes whose MODEL_STORE_NO equals the model store number; the model's
		// own ship node is included only if its MODEL_STORE_NO names itself.
		cat.beginTimer("getAllStoresHavingModelStore()");
		
		String sWhereClause = "";
		List listAllStoresWithModelStore = null;
		PLTQueryBuilder builder = new PLTQueryBuilder();

		builder.appendString("MODEL_STORE_NO", "=", getModelStoreNumber());
		listAllStoresWithModelStore = YFS_Ship_NodeDBHome.getInstance().listWithWhere(ctx, builder, Integer.MAX_VALUE);
		
		cat.endTimer("getAllStoresHavingModelStore()");
		return listAllStoresWithModelStore;
	}
	
	/**
	 * 
	 * @param ctx
	 * @param whereClause
	 * @return
	 */

	private List executeForGettingAllStoresQuery(YFSContext ctx, String whereClause) {

		List outList = new ArrayList();
		PreparedStatement preStmt = null;
		ResultSet oRs = null;
		try {
			// Runs a complete SQL statement on the ship node table's connection and maps each row
			// to a YFS_Ship_Node, skipping nulls; any exception is printed and rethrown as
			// YFCException.
			preStmt = ctx.getConnectionForTable(YFS_Ship_NodeDBHome.getInstance().getTableCode()).prepareStatement(whereClause);

			cat.sqldebug("Executing sql ["+ whereClause + "]");
			cat.beginTimer("getAllStoresHavingModelStore() SQL");
			oRs = preStmt.executeQuery();
			cat.endTimer("getAllStoresHavingModelStore() SQL");

			YFS_Ship_Node oShipNode;

			while (oRs.next()) {
				oShipNode = (YFS_Ship_Node) YFS_Ship_NodeDBHome.getInstance().getObjectFromRS(ctx, oRs);
				if (oShipNode != null) {
					outList.add(oShipNode);
				}
			}
			if (oRs != null) {
				oRs.close();
			}
			return outList;

		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new YFCException(ex);
		} catch (Exception e) {
			e.printStackTrace();
			throw new YFCException(e);
		}

	}
	/**
	 * @return the modelStoreNumber
	 */
	public String getModelStoreNumber() {
		return modelStoreNumber;
	}
}
