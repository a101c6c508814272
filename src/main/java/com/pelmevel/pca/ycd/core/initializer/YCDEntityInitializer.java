/*
 * Registers this module's entities and event callbacks at start-up. initialize first adds a
 * resource bundle. It then builds a map from seven entity names to YFCEntityApiImpl objects, each
 * pairing a DB home singleton with its implementation class, and passes the map to
 * YCPEntityApi.addEntityApis. Next it calls three helpers in order; they register pre-event
 * callbacks on the PCAEventCallbackHandler singleton by handler class name, for order history,
 * quote audit and price match status changes. Each helper catches its own exceptions, so a failure
 * in one group does not stop the next, but a failure during bundle or entity setup skips all
 * callback registration.
 */
package com.pelmevel.pca.ycd.core.initializer;

import com.pelmevel.shared.dbclasses.YFS_Assc_RelationshipDBHome;
import com.pelmevel.shared.dbclasses.YFS_CompetitorDBHome;
import com.pelmevel.shared.dbclasses.YFS_Event_AuditorDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_Batch_LocationDBHome;
import com.pelmevel.ycd.customdb.YFS_Assc_RelationshipImpl;
import com.pelmevel.ycd.customdb.YFS_CompetitorImpl;
import com.pelmevel.ycd.customdb.YFS_Event_AuditorImpl;
import com.pelmevel.ycd.customdb.YFS_Order_Line_Price_MatchImpl;
import com.pelmevel.ycd.customdb.YFS_Price_MatchImpl;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.ydm.customdb.YFS_Store_BatchImpl;
import com.pelmevel.ydm.customdb.YFS_Store_Batch_LocationImpl;
import com.pelmevel.yfc.entityapi.YFCEntityApiImpl;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.mdm.YFCModuleInitializer;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfs.japi.pcaeventcallback.PCAEventCallbackHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements YFCModuleInitializer, so initialize is its only entry point; it holds no state beyond
 * the shared logger.
 */
public class YCDEntityInitializer implements YFCModuleInitializer {

    private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDEntityInitializer.class.getName());

    public void initialize() 
    {
        try {            
	        // The bundle is added before the entity APIs are built.
	        YFCI18NUtils.addResourceBundle("resources/ycdbundle");
	        
	        // A repeated key would replace the earlier entry in this HashMap, so each of the seven
	        // names must stay distinct.
	        Map<String,YFCEntityApiImpl> oMap = new HashMap<String,YFCEntityApiImpl>();
            
            oMap.put("AsscRelationship", new YFCEntityApiImpl(YFS_Assc_RelationshipDBHome.getInstance(),
            		YFS_Assc_RelationshipImpl.class));
            oMap.put("Competitor", new YFCEntityApiImpl(YFS_CompetitorDBHome.getInstance(),
            		YFS_CompetitorImpl.class));
            oMap.put("PriceMatch", new YFCEntityApiImpl(YFS_Price_MatchDBHome.getInstance(),
            		YFS_Price_MatchImpl.class));

            oMap.put("EventAuditor", new YFCEntityApiImpl(YFS_Event_AuditorDBHome.getInstance(),
            		YFS_Event_AuditorImpl.class));
            oMap.put("OrderLinePriceMatch", new YFCEntityApiImpl(YFS_Order_Line_Price_MatchDBHome.getInstance(),
            		YFS_Order_Line_Price_MatchImpl.class));
            oMap.put("StoreBatch", new YFCEntityApiImpl(YFS_Store_BatchDBHome.getInstance(),
            		YFS_Store_BatchImpl.class));
            oMap.put("StoreBatchLocation", new YFCEntityApiImpl(YFS_Store_Batch_LocationDBHome.getInstance(),
            		YFS_Store_Batch_LocationImpl.class));

            // All seven entries are handed over in one call, once the map is complete.
            YCPEntityApi.addEntityApis(oMap);
            
            // Runs only if every step above succeeded, because an exception jumps straight to the
            // outer catch.
            registerCallBackHandlersForOrderHistory();
            
            registerCallBackHandlersForQuoteAudit();
            
            registerCallBackHandlersForOtherEvents();
            
        } catch (Exception e) {
            // Only a fixed message is logged here; the caught exception itself is not passed to
            // the logger.
            cat.error("Exception in the YCDEntityInitializer.initialize() ");
        }
    }

    /**
     * Registers one handler class for seven event combinations: hold status change, backorders at
     * two points, shipment and work order confirmation, work order failure, and exception
     * creation. Each call takes an event name, a second identifier and a fully qualified handler
     * class name.
     */
    private void registerCallBackHandlersForOrderHistory() 
    {
    	PCAEventCallbackHandler comPCAEventCallbackHandler	= PCAEventCallbackHandler.getInstance();
    	
		// One try covers all seven calls, so if one throws, the calls after it in this group are
		// skipped and the error is logged together with its exception.
		try {
			comPCAEventCallbackHandler.registerPreEventCallback("ON_HOLD_TYPE_STATUS_CHANGE", "ORDER_CHANGE", "com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");       // On-Hold Order
			
			// ON_BACKORDER is registered twice, with only the second identifier differing between
			// the two calls.
			comPCAEventCallbackHandler.registerPreEventCallback("ON_BACKORDER", "SCHEDULE.0001", "com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");       // Scheduled Order 
			comPCAEventCallbackHandler.registerPreEventCallback("ON_BACKORDER", "RELEASE.0001", "com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");        // Released Order
			
			comPCAEventCallbackHandler.registerPreEventCallback("ON_SUCCESS", "CONFIRM_SHIPMENT", "com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");  // Confirm Shipment
			
			comPCAEventCallbackHandler.registerPreEventCallback("ON_WORK_ORDER_COMPLETION", "CONFIRM_WORK_ORDER", "com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");   // Confirm Workorder
			comPCAEventCallbackHandler.registerPreEventCallback("ON_WORK_ORDER_EXECUTION_FAILURE", "CONFIRM_WORK_ORDER", "com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");   // Workorder execution failure
			
			comPCAEventCallbackHandler.registerPreEventCallback("ON_SUCCESS", "CREATE_EXCEPTION", "com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory"); // Create Exception 
		
		} catch (Exception e) {cat.error("$$$$$$$$$ Registering Call back handlers for Order Audits failed $$$$$$$$$", e);}
	}

    /**
     * Registers one quote audit handler class for four combinations: three ON_SUCCESS events and
     * one approval status change.
     */
    private void registerCallBackHandlersForQuoteAudit() {
    	
    	PCAEventCallbackHandler quoteEventHandler	= PCAEventCallbackHandler.getInstance();
    	
    	try {
    					
    		quoteEventHandler.registerPreEventCallback("ON_SUCCESS", "ORDER_CREATE.0015", "com.pelmevel.pca.saa.business.quoteAudit.SAAEventCallbackForQuoteAudit");       
    		quoteEventHandler.registerPreEventCallback("ON_SUCCESS", "CREATE_ORD_FROM_QUOTE", "com.pelmevel.pca.saa.business.quoteAudit.SAAEventCallbackForQuoteAudit");       
    		quoteEventHandler.registerPreEventCallback("ON_SUCCESS", "PRESENT_QUOTE", "com.pelmevel.pca.saa.business.quoteAudit.SAAEventCallbackForQuoteAudit");       
    		
    		quoteEventHandler.registerPreEventCallback("ON_APPROVAL_STATUS_CHANGE", "SEND_FOR_APPROVAL", "com.pelmevel.pca.saa.business.quoteAudit.SAAEventCallbackForQuoteAudit");
    		
    	} catch (Exception e) {cat.error("$$$$$$$$$ Registering Call back handlers for Quote Audits failed $$$$$$$$$", e);}
	}
    
    /**
     * Registers one price match handler for ON_STATUS_CHANGE under YCD_PRICE_MATCH_STS_CHANGE.
     */
    private void registerCallBackHandlersForOtherEvents() {
    	
    	PCAEventCallbackHandler otherEventHandler	= PCAEventCallbackHandler.getInstance();
    	
    	try {
    					
    		otherEventHandler.registerPreEventCallback("ON_STATUS_CHANGE", "YCD_PRICE_MATCH_STS_CHANGE", "com.pelmevel.pca.ycd.business.eventHandlers.other.YCDEventCallbackForPriceMatchSuccess");
    		
    	} catch (Exception e) {cat.error("$$$$$$$$$ Registering Call back handlers for Other Events failed $$$$$$$$$", e);}
	}

}
