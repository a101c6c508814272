/*
 * Runs at module start-up to load the ycdbundle resources, expose five custom database entities
 * through the entity API, and register pre-event callbacks for order history and quote audits.
 * initialize does these in order inside one try block, so a failure in the bundle or entity step
 * skips both callback registrations. The two registration methods each catch their own exceptions,
 * so a failure in the order-history set still lets the quote-audit set run. Within either method,
 * though, a failing call skips the registrations after it.
 */
package com.pelmevel.pca.ycd.core.initializer;

import com.pelmevel.shared.dbclasses.YFS_Assc_RelationshipDBHome;
import com.pelmevel.shared.dbclasses.YFS_CompetitorDBHome;
import com.pelmevel.shared.dbclasses.YFS_Event_AuditorDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.ycd.customdb.YFS_Assc_RelationshipImpl;
import com.pelmevel.ycd.customdb.YFS_CompetitorImpl;
import com.pelmevel.ycd.customdb.YFS_Event_AuditorImpl;
import com.pelmevel.ycd.customdb.YFS_Order_Line_Price_MatchImpl;
import com.pelmevel.ycd.customdb.YFS_Price_MatchImpl;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.entityapi.YFCEntityApiImpl;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.mdm.YFCModuleInitializer;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfs.japi.pcaeventcallback.PCAEventCallbackHandler;

import java.util.HashMap;
import java.util.Map;

public class YCDEntityInitializer implements YFCModuleInitializer {
  private static YFCLogCategory cat = YFCLogCategory.instance(YCDEntityInitializer.class.getName());
  public void initialize()
  {
    try {
      YFCI18NUtils.addResourceBundle("resources/ycdbundle");

      // Each key names an entity and maps to an entity API built from that entity's DB home
      // instance and its implementation class; the whole map is handed over in one addEntityApis
      // call.
      Map oMap = new HashMap();
      oMap.put ("AsscRelationship" , new YFCEntityApiImpl( YFS_Assc_RelationshipDBHome.getInstance(), YFS_Assc_RelationshipImpl.class ));
      oMap.put ("Competitor" , new YFCEntityApiImpl( YFS_CompetitorDBHome.getInstance(), YFS_CompetitorImpl.class ));
      oMap.put ("PriceMatch" , new YFCEntityApiImpl( YFS_Price_MatchDBHome.getInstance(), YFS_Price_MatchImpl.class ));
      oMap.put ("EventAuditor" , new YFCEntityApiImpl( YFS_Event_AuditorDBHome.getInstance(), YFS_Event_AuditorImpl.class ));
      oMap.put ("OrderLinePriceMatch" , new YFCEntityApiImpl( YFS_Order_Line_Price_MatchDBHome.getInstance(), YFS_Order_Line_Price_MatchImpl.class ));
      YCPEntityApi.addEntityApis(oMap);
      
      //OrderHistory
      registerCallBackHandlersForOrderHistory();
      
      //Quote Audit
      registerCallBackHandlersForQuoteAudit();
    }
    catch (Exception e) {
    	// The exception is logged without its stack trace and not rethrown, so start-up continues
    	// with whatever was registered before the failure.
    	cat.error("Exception in the YCDEntityInitializer.initialize() ");
    }
  }
  
  private void registerCallBackHandlersForOrderHistory() {
	// Each call passes an event name, a second key such as ORDER_CHANGE or SCHEDULE.0001, and the
	// handler as a class name string, so a misspelled class name is not caught by the compiler.
	PCAEventCallbackHandler comPCAEventCallbackHandler = PCAEventCallbackHandler.getInstance();
	try {
		 // On Hold and off Hold
		comPCAEventCallbackHandler.registerPreEventCallback("ON_HOLD_TYPE_STATUS_CHANGE", "ORDER_CHANGE",
					"com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");
		
		// Create back orders
		comPCAEventCallbackHandler.registerPreEventCallback("ON_BACKORDER", "SCHEDULE.0001",
				"com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");		
		// ON_BACKORDER is registered under two keys so the same handler class is tied to both
		// SCHEDULE.0001 and RELEASE.0001.
		comPCAEventCallbackHandler.registerPreEventCallback("ON_BACKORDER", "RELEASE.0001",
				"com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");
		
		// Ship Confirm
		comPCAEventCallbackHandler.registerPreEventCallback("ON_SUCCESS", "CONFIRM_SHIPMENT",
				"com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");
		
		// Work order confirmation
		comPCAEventCallbackHandler.registerPreEventCallback("ON_WORK_ORDER_COMPLETION", "CONFIRM_WORK_ORDER",
				"com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");

		// Work order confirmation failure
		comPCAEventCallbackHandler.registerPreEventCallback("ON_WORK_ORDER_EXECUTION_FAILURE", "CONFIRM_WORK_ORDER",
				"com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");
		
		// Exception
		comPCAEventCallbackHandler.registerPreEventCallback("ON_SUCCESS", "CREATE_EXCEPTION",
				"com.pelmevel.pca.ycd.business.orderhistory.YCDEventCallbackForOrderHistory");
		
	} catch (Exception e) {
		cat.error("$$$$$$$$$ Registering Call back handlers for Order Audits failed $$$$$$$$$", e);		
	}
  }
  
  private void registerCallBackHandlersForQuoteAudit() {
	  // All four quote registrations point at the same handler class, including two ON_SUCCESS
	  // entries for ORDER_CREATE.0015 and CREATE_ORD_FROM_QUOTE.
	  PCAEventCallbackHandler quoteEventHandler = PCAEventCallbackHandler.getInstance();
		try {
			// Quote Audits will be handled by SAAEventCallbackForQuoteAudit
			quoteEventHandler.registerPreEventCallback("ON_SUCCESS", "ORDER_CREATE.0015",
					"com.pelmevel.pca.saa.business.quoteAudit.SAAEventCallbackForQuoteAudit");
			
			quoteEventHandler.registerPreEventCallback("ON_SUCCESS", "CREATE_ORD_FROM_QUOTE",
					"com.pelmevel.pca.saa.business.quoteAudit.SAAEventCallbackForQuoteAudit");
			
			// Quote present audit
			quoteEventHandler.registerPreEventCallback("ON_SUCCESS", "PRESENT_QUOTE",
					"com.pelmevel.pca.saa.business.quoteAudit.SAAEventCallbackForQuoteAudit");
			
			// Approval status change
			quoteEventHandler.registerPreEventCallback("ON_APPROVAL_STATUS_CHANGE", "SEND_FOR_APPROVAL",
					"com.pelmevel.pca.saa.business.quoteAudit.SAAEventCallbackForQuoteAudit");
			
		} catch (Exception e) {
			cat.error("$$$$$$$$$ Registering Call back handlers for Quote Audits failed $$$$$$$$$", e);
		}  
  }
 }
