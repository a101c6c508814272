/*
 * Adapts YCDApi calls to the business classes and entity APIs that do the work. Each public method
 * takes a YFSEnvironment and a W3C Document. It either wraps the Document in a YFCDocument and
 * hands it to a newly built helper object, or casts the environment to YFSContext and calls an
 * entity API through YCDFoundationBridge and YCPEntityApi. It then unwraps the result back into a
 * plain Document. Most methods bracket this with a named timer in a finally block, and some also
 * log their input when verbose logging is on. The only shared state is the static log category, so
 * no call depends on an earlier one.
 */
package com.pelmevel.pca.ycd.api;

import com.pelmevel.api.YCDApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.YCDAddAllContainersToManifest;
import com.pelmevel.pca.ycd.business.YCDCancelOrder;
import com.pelmevel.pca.ycd.business.YCDCheckDuplicateOrder;
import com.pelmevel.pca.ycd.business.YCDCheckFraudOnOrder;
import com.pelmevel.pca.ycd.business.YCDCustomerAccessibility;
import com.pelmevel.pca.ycd.business.YCDGetAlternateStoreAvailable;
import com.pelmevel.pca.ycd.business.YCDGetCompleteCustomerDetails;
import com.pelmevel.pca.ycd.business.YCDGetCompleteCustomerList;
import com.pelmevel.pca.ycd.business.YCDGetCompleteItemList;
import com.pelmevel.pca.ycd.business.YCDGetCompleteOrderDetails;
import com.pelmevel.pca.ycd.business.YCDGetCompleteOrderInvoiceDetails;
import com.pelmevel.pca.ycd.business.YCDGetCompleteOrderLineList;
import com.pelmevel.pca.ycd.business.YCDGetCompleteShipmentDetails;
import com.pelmevel.pca.ycd.business.YCDGetCustomerPaymentMethodList;
import com.pelmevel.pca.ycd.business.YCDGetDashBoardContentForStore;
import com.pelmevel.pca.ycd.business.YCDGetEventAuditorList;
import com.pelmevel.pca.ycd.business.YCDGetFulfillmentSummaryDetails;
import com.pelmevel.pca.ycd.business.YCDGetItemAvailabilityForStore;
import com.pelmevel.pca.ycd.business.YCDGetOrderFulfillmentDetails;
import com.pelmevel.pca.ycd.business.YCDGetOrderHoldResolutionList;
import com.pelmevel.pca.ycd.business.YCDGetPaymentInquiryDetails;
import com.pelmevel.pca.ycd.business.YCDGetSalesOrderDetailsWithLocalQty;
import com.pelmevel.pca.ycd.business.YCDGetSortedShipmentDetails;
import com.pelmevel.pca.ycd.business.YCDManageAssociationRelationship;
import com.pelmevel.pca.ycd.business.YCDManageEventAuditor;
import com.pelmevel.pca.ycd.business.YCDManageServiceGrouping;
import com.pelmevel.pca.ycd.business.YCDModifyFulfillmentOptions;
import com.pelmevel.pca.ycd.business.YCDRecordCustomerPick;
import com.pelmevel.pca.ycd.business.YCDRecordShortageForPack;
import com.pelmevel.pca.ycd.business.YCDRegisterBarcodeForBackroomPick;
import com.pelmevel.pca.ycd.business.YCDRegisterBarcodeForCustomerPick;
import com.pelmevel.pca.ycd.business.YCDRegisterBarcodeForPacking;
import com.pelmevel.pca.ycd.business.YCDReserveOrder;
import com.pelmevel.pca.ycd.business.YCDUndoBackRoomPick;
import com.pelmevel.pca.ycd.business.YCDVerifyAddress;
import com.pelmevel.pca.ycd.business.YCDgetCompleteOrderLineDetails;
import com.pelmevel.pca.ycd.business.YCDgetReshippableOrderLines;
import com.pelmevel.pca.ycd.business.pricematch.YCDApplyPriceMatch;
import com.pelmevel.pca.ycd.business.pricematch.YCDCheckNoHasslePriceMatch;
import com.pelmevel.pca.ycd.business.pricematch.YCDCheckOrderPriceMatch;
import com.pelmevel.pca.ycd.business.pricematch.YCDGetCompetitorDetails;
import com.pelmevel.pca.ycd.business.pricematch.YCDGetCompetitorList;
import com.pelmevel.pca.ycd.business.pricematch.YCDGetOrderLinesForPriceMatch;
import com.pelmevel.pca.ycd.business.pricematch.YCDGetPriceMatchCompetitors;
import com.pelmevel.pca.ycd.business.pricematch.YCDGetPriceMatchDetails;
import com.pelmevel.pca.ycd.business.pricematch.YCDGetPriceMatchList;
import com.pelmevel.pca.ycd.business.pricematch.YCDManageCompetitor;
import com.pelmevel.pca.ycd.business.pricematch.YCDManagePriceMatch;
import com.pelmevel.pca.ycd.business.returns.YCDGetOrderLinesWithTransactionQuantity;
import com.pelmevel.pca.ycd.business.returns.YCDGetReturnFulfillmentSummaryDetails;
import com.pelmevel.pca.ycd.business.returns.YCDGetReturnMethod;
import com.pelmevel.pca.ycd.business.returns.YCDGetReturnPolicy;
import com.pelmevel.pca.ycd.business.store.YCDCreateStoreBatch;
import com.pelmevel.pca.ycd.business.store.YCDGetStoreBatchDetails;
import com.pelmevel.pca.ycd.business.store.YCDGetStoreBatchList;
import com.pelmevel.pca.ycd.business.store.YCDRecordShortageForBatchPick;
import com.pelmevel.pca.ycd.business.store.YCDRegisterBatchPick;
import com.pelmevel.pca.ycd.business.utilityApis.YCDGetStateRegionList;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;

import org.w3c.dom.Document;

/**
 * Holds no instance fields and reads or writes no per-instance state, so one instance can serve
 * any number of calls. The static log category cat is the only member every timed method touches,
 * and each method uses its own method name as the timer label.
 */
public class YCDApiImpl implements YCDApi {
	
	/**
	 * The logging category
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDApiImpl.class.getName());
	
	/**
	 * Invokes the YCDGetPriceMatchCompetitors API.
	 * @param env
	 * @param inDoc
	 * @return Document
	 */
	public Document getPriceMatchCompetitors(YFSEnvironment env, Document inDoc) {
		// The timer starts before the try block, so the finally block only runs endTimer for a
		// timer that was actually started. The label passed to beginTimer and endTimer must be the
		// same string, or the timing entries will not pair up.
		cat.beginTimer("getPriceMatchCompetitors");
		try {
			// The XML is turned into a string only when verbose logging is on, so an ordinary call
			// never pays for an extra wrap and full serialization of the request.
			if (YFCLogManager.verboseEnabled) {
				// Produces "Parameters:", then the environment as text, then a colon, then the
				// whole request XML. A large input document therefore gives an equally large log
				// line.
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
					YFCDocument.getDocumentFor(inDoc).getString());
			}	
			// A new helper is created on every call and thrown away afterwards, so nothing
			// computed by one request can be seen by the next.
			YCDGetPriceMatchCompetitors priceMatch = new YCDGetPriceMatchCompetitors();
			// The request is wrapped a second time, apart from the logging branch. The logging
			// wrapper exists only for building the string, and this one is what the helper
			// receives.
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			// The helper gets the environment uncast and the wrapped request, and everything this
			// method returns comes from the helper's result document.
			YFCDocument out = priceMatch.getPriceMatchCompetitors(env, in);
			// The result is unwrapped back to the DOM type the interface declares. If the helper
			// returned null, this dereference would throw NullPointerException before the finally
			// block ends the timer.
			return out.getDocument();
		}
		finally {
			// Runs on a normal return and when an exception is thrown, so a failed price-match
			// competitor lookup still closes its timing entry.
			cat.endTimer("getPriceMatchCompetitors");
		}
	}
	
	/**
	 * Invokes the YCDManagePriceMatch API.
	 * 
	 * @param env
	 * @param inDoc
	 * @return Document
	 */
	public Document managePriceMatch(YFSEnvironment env, Document inDoc) {
		// Same begin, log, delegate, unwrap, end sequence as getPriceMatchCompetitors, with
		// managePriceMatch as the timer label.
		cat.beginTimer("managePriceMatch");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
					YFCDocument.getDocumentFor(inDoc).getString());
			}	
			// Builds a fresh YCDManagePriceMatch. Whatever the helper changes happens inside its
			// own call, and this wrapper only passes through the returned document.
			YCDManagePriceMatch priceMatch = new YCDManagePriceMatch();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = priceMatch.managePriceMatch(env, in);
			return out.getDocument();
		}
		finally {
			cat.endTimer("managePriceMatch");
		}
	}

	/**
	 * Calls the manageOrderLinePriceMatch entity API directly, with no timer and no verbose
	 * logging. Any exception from the cast, the template lookup or the invoke reaches the caller
	 * unchanged.
	 */
	public Document manageOrderLinePriceMatch(YFSEnvironment env, Document inDoc) {
		YFCDocument in = YFCDocument.getDocumentFor(inDoc);
		// The cast is required because the bridge and entity API take a YFSContext. An environment
		// of any other class causes a ClassCastException here.
		YFSContext ctx = (YFSContext) env; 
		// Asks the bridge for the API template registered under this API name, with the last two
		// arguments left null. If the lookup returned null, the getDocumentElement call on the
		// next line would throw NullPointerException.
		YFCDocument doc = YCDFoundationBridge.getInstance().getAPITemplate(ctx,"manageOrderLinePriceMatch", null, null);
		// Passes the template's root element as the fourth argument, which is how this call gets
		// its output template. Methods such as listCarrierService instead register the template on
		// the context and call invoke without one.
		YFCDocument out = YCPEntityApi.getInstance().invoke(ctx, "manageOrderLinePriceMatch", in, doc.getDocumentElement());
		
		return out.getDocument();
	}


	public Document applyPriceMatch(YFSEnvironment env, Document inDoc)  {
		// The timer label is the method name, and the finally block ends it even if the helper
		// throws.
		cat.beginTimer("applyPriceMatch");
		// outDoc starts as null and is set just before the return. The result is the same as
		// returning out.getDocument() directly, as the neighbouring methods do.
		Document outDoc = null;
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
					YFCDocument.getDocumentFor(inDoc).getString());
			}
			// A fresh YCDApplyPriceMatch per call. Its applyPriceMatch method receives the raw
			// environment and the wrapped request.
			YCDApplyPriceMatch applyPriceMatch = new YCDApplyPriceMatch();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = applyPriceMatch.applyPriceMatch(env, in);
			outDoc = out.getDocument();
			return outDoc;
		}
		finally {
			cat.endTimer("applyPriceMatch");
		}
	}

	/**
	 * Follows the standard pattern: start the timer, log the request if verbose, run
	 * YCDVerifyAddress, unwrap, end the timer in finally.
	 */
	public Document verifyAddress(YFSEnvironment env,Document inDoc) {
		cat.beginTimer("verifyAddress");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
					YFCDocument.getDocumentFor(inDoc).getString());
			}
			YCDVerifyAddress address = new YCDVerifyAddress();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			// The helper alone decides what the response document contains. This wrapper adds
			// nothing to it and checks nothing in it.
			YFCDocument out = address.verifyAddress(env,in);
			return out.getDocument();
		}
		finally {
			cat.endTimer("verifyAddress");
		}
	}
	/**
	 * Standard timed and logged wrapper around YCDCheckDuplicateOrder. The returned document comes
	 * entirely from the helper's checkDuplicateOrder result.
	 */
	public Document checkDuplicateOrder(YFSEnvironment env,Document inDoc) {
		cat.beginTimer("checkDuplicateOrder");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
					YFCDocument.getDocumentFor(inDoc).getString());
			}
			YCDCheckDuplicateOrder checkDuplicateOrder= new YCDCheckDuplicateOrder();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			// The helper's result is dereferenced without a null check. A null result ends in
			// NullPointerException, and the timer is still closed by finally.
			YFCDocument out = checkDuplicateOrder.checkDuplicateOrder(env,in);
			return out.getDocument();
		}
		finally {
			cat.endTimer("checkDuplicateOrder");
		}
	}
	/**
	 * Standard timed and logged wrapper. The fraud check itself lives entirely in
	 * YCDCheckFraudOnOrder, which receives the raw environment.
	 */
	public Document checkFraudOnOrder(YFSEnvironment env,Document inDoc) {
		cat.beginTimer("checkFraudOnOrder");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
					YFCDocument.getDocumentFor(inDoc).getString());
			}
			YCDCheckFraudOnOrder fraudCheck = new YCDCheckFraudOnOrder();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = fraudCheck.checkFraudOnOrder(env,in);
			return out.getDocument();
		}
		finally {
			cat.endTimer("checkFraudOnOrder");
		}
	}
	/**
	 * Timed and logged wrapper for the order-level price match check, which delegates to
	 * YCDCheckOrderPriceMatch.
	 */
	public Document checkOrderPriceMatch(YFSEnvironment env, Document inDoc) {
		cat.beginTimer("checkOrderPriceMatch");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
					YFCDocument.getDocumentFor(inDoc).getString());
			}
			YCDCheckOrderPriceMatch priceMatch = new YCDCheckOrderPriceMatch();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = priceMatch.checkOrderPriceMatch(env, in);
			return out.getDocument();
		}
		finally {
			cat.endTimer("checkOrderPriceMatch");
		}
	}
	/**
	 * Timed and logged wrapper that delegates to YCDCheckNoHasslePriceMatch. It mirrors
	 * checkOrderPriceMatch apart from the helper class and timer label.
	 */
	public Document checkNoHasslePriceMatch(YFSEnvironment env, Document inDoc) {
		cat.beginTimer("checkNoHasslePriceMatch");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
					YFCDocument.getDocumentFor(inDoc).getString());
			}
			YCDCheckNoHasslePriceMatch priceMatch = new YCDCheckNoHasslePriceMatch();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = priceMatch.checkNoHasslePriceMatch(env, in);
			return out.getDocument();
		}
		finally {
			cat.endTimer("checkNoHasslePriceMatch");
		}
	}
	/**
	 * Timed and logged wrapper that hands the request to YCDGetReturnMethod and returns its
	 * document unchanged.
	 */
	public Document getReturnMethod(YFSEnvironment env, Document inDoc)  {
		cat.beginTimer("getReturnMethod");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
					YFCDocument.getDocumentFor(inDoc).getString());
			}
			YCDGetReturnMethod returnMethod = new YCDGetReturnMethod();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = returnMethod.getReturnMethod(env, in);
			return out.getDocument();
		}
		finally {
			cat.endTimer("getReturnMethod");
		}
    }

	/**
	  * Invokes the YCDGetOrderLinesWithTransactionQuantity API which returns the list of order
	  * lines for an order with each order line containing the quantities of the line in the transaction requested.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object that specifies the XML request.
	  * @return The <code>Document</code> object that contains the order lines details along
	  * with their transaction quantity.
	  * @exception RemoteException
	  * @exception YFSException
	  */
	public Document getOrderLinesWithTransactionQuantity(YFSEnvironment env, Document inXML) throws YFSException,
     															RemoteException {
         	// Starts the timer before entering try, like the other timed wrappers, so endTimer in
         	// finally always pairs with a started timer.
         	cat.beginTimer("getOrderLinesWithTransactionQuantity");
         	try {
         		// The verbose branch serializes the request into the log only when verbose logging
         		// is on. It is independent of the wrapping on the next lines.
         		if (YFCLogManager.verboseEnabled) {
    				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
    					YFCDocument.getDocumentFor(inXML).getString());
    			}
         		// The helper comes from the returns package and is built fresh per call.
         		YCDGetOrderLinesWithTransactionQuantity orderLines = new YCDGetOrderLinesWithTransactionQuantity();      		
         		YFCDocument in = YFCDocument.getDocumentFor(inXML);
         		// The transaction quantities on each order line are worked out inside the helper.
         		// This method only forwards the request and unwraps the reply.
         		YFCDocument out = orderLines.getOrderLinesWithTransactionQuantity(env, in);
     	        return out.getDocument();
         	}
         	
         	finally {
         		cat.endTimer("getOrderLinesWithTransactionQuantity");
         	}         	
    
     }
	
	/**
	  * Invokes the YCDGetCompleteOrderDetails API which returns the order details
	  * with its order lines along with their status description.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object that specifies the XML request.
	  * @return The <code>Document</code> object that contains the order details along
	  * with their order lines and the status description.
	  * @exception RemoteException
	  * @exception YFSException
	  */
	public Document getCompleteOrderDetails(YFSEnvironment env, Document inXML) throws YFSException,
     															RemoteException {
         	// Timed and logged wrapper that delegates to YCDGetCompleteOrderDetails.
         	cat.beginTimer("getCompleteOrderDetails");
         	try {
         		if (YFCLogManager.verboseEnabled) {
    				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
    					YFCDocument.getDocumentFor(inXML).getString());
    			}
         		YCDGetCompleteOrderDetails completeOrderDetails = new YCDGetCompleteOrderDetails();      		
         		YFCDocument in = YFCDocument.getDocumentFor(inXML);
         		// The order, its lines and their status descriptions all come from the helper's
         		// output. No attributes are added or removed here.
         		YFCDocument out = completeOrderDetails.getCompleteOrderDetails(env, in);
     	        return out.getDocument();
         	}

         	finally {
         		cat.endTimer("getCompleteOrderDetails");
         	}         	
    
     }
	
	/**
	  * Invokes the YCDGetSalesOrderDetailsWithLocalQty API which returns the order details
	  * along with the quantity available locally.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object that specifies the XML request.
	  * @return The <code>Document</code> object that contains the order details along
	  * with their order lines with the local quantity availability.
	  * @exception RemoteException
	  * @exception YFSException
	  */
	public Document getSalesOrderDetailsWithLocalQty(YFSEnvironment env, Document inXML) throws YFSException,
     															RemoteException {
         	// Timed and logged wrapper that delegates the local-quantity lookup to
         	// YCDGetSalesOrderDetailsWithLocalQty.
         	cat.beginTimer("getSalesOrderDetailsWithLocalQty");
         	try {
         		if (YFCLogManager.verboseEnabled) {
    				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
    					YFCDocument.getDocumentFor(inXML).getString());
    			}
         		YCDGetSalesOrderDetailsWithLocalQty salesOrderDetails = new YCDGetSalesOrderDetailsWithLocalQty();      		
         		YFCDocument in = YFCDocument.getDocumentFor(inXML);
         		// The returned order carries whatever local quantities the helper computed. This
         		// wrapper does not inspect the result before unwrapping it.
         		YFCDocument out = salesOrderDetails.getSalesOrderDetailsWithLocalQty(env, in);
     	        return out.getDocument();
         	}

         	finally {
         		cat.endTimer("getSalesOrderDetailsWithLocalQty");
         	}         	
    
     }
	
	/**
	  * Invokes the YCDGetOrderFulfillmentDetails API which returns the fulfillment details of an order.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object that specifies the XML request.
	  * @return The <code>Document</code> object that contains the order details along
	  * with their order lines with the fulfillment information.
	  * @exception RemoteException
	  * @exception YFSException
	  */
	public Document getOrderFulfillmentDetails(YFSEnvironment env, Document inXML) throws YFSException,
     															RemoteException {
         	// Timed and logged wrapper that delegates to YCDGetOrderFulfillmentDetails.
         	cat.beginTimer("getOrderFulfillmentDetails");
         	try {
         		if (YFCLogManager.verboseEnabled) {
    				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
    					YFCDocument.getDocumentFor(inXML).getString());
    			}
         		YCDGetOrderFulfillmentDetails orderFulfillment = new YCDGetOrderFulfillmentDetails();      		
         		YFCDocument in = YFCDocument.getDocumentFor(inXML);
         		// The helper receives the uncast environment. Only the entity-API methods in this
         		// class cast it to YFSContext.
         		YFCDocument out = orderFulfillment.getOrderFulfillmentDetails(env, in);
     	        return out.getDocument();
         	}

         	finally {
         		cat.endTimer("getOrderFulfillmentDetails");
         	}         	
    
     }
	
	/**
	  * Retrieves the list of Associations/Relationships through the listAsscRelationship entity API.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object that specifies the XML request.
	  * @return The <code>Document</code> object that contains the association/relationship details.
	  * @exception RemoteException
	  * @exception YFSException
	  */
	public Document getAssociationRelationshipList(YFSEnvironment env, Document inXML) throws YFSException,
     															RemoteException {
         	// Lists associations through the listAsscRelationship entity API rather than a helper
         	// class.
         	cat.beginTimer("getAssociationRelationshipList");
         	try {
         		if (YFCLogManager.verboseEnabled) {
    				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
    					YFCDocument.getDocumentFor(inXML).getString());
    			}
         		
         		YFCDocument in= YFCDocument.getDocumentFor(inXML);
         		// This cast sits inside try, so a ClassCastException still ends the
         		// getAssociationRelationshipList timer in finally.
         		YFSContext ctx= (YFSContext)env;
         		// Registers a template on the context, keyed by this API's name and the entity API
         		// name listAsscRelationship, using the request document. This happens before the
         		// invoke, which is given no template of its own.
         		YCDFoundationBridge.getInstance().setEntityTemplate(ctx,"getAssociationRelationshipList", in, "listAsscRelationship");
         		// Calls the entity API with the context and the request only, so the output shape
         		// comes from the template registration on the previous line, not from an argument
         		// here.
         		YFCDocument out =YCPEntityApi.getInstance().invoke(ctx, "listAsscRelationship", in);
     	        return out.getDocument();
         	}

         	finally {
         		cat.endTimer("getAssociationRelationshipList");
         	}         	
    
     } 
	
	/**
	  * Retrieves the list of Carrier Services. 
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object that specifies the XML request.
	  * @return The <code>Document</code> object containing the list of carrier services.
	  * @exception RemoteException
	  * @exception YFSException
	  */
	public Document listCarrierService(YFSEnvironment env, Document inXML) throws YFSException,
     															RemoteException {
         	// Same entity-API pattern as getAssociationRelationshipList, except that the public
         	// method name and the entity API name are both listCarrierService.
         	cat.beginTimer("listCarrierService");
         	try {
         		if (YFCLogManager.verboseEnabled) {
    				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
    					YFCDocument.getDocumentFor(inXML).getString());
    			}
         		
         		YFCDocument in= YFCDocument.getDocumentFor(inXML);
         		YFSContext ctx= (YFSContext)env;
         		// The same string is used for the template key and the entity API name. Renaming
         		// either one here would separate the registered template from the call that
         		// follows.
         		YCDFoundationBridge.getInstance().setEntityTemplate(ctx,"listCarrierService", in, "listCarrierService");
         		YFCDocument out =YCPEntityApi.getInstance().invoke(ctx, "listCarrierService", in);
     	        return out.getDocument();
         	}

         	finally {
         		cat.endTimer("listCarrierService");
         	}         	
    
     } 
	
	/**
	  * Get the Complete Item List.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object that specifies the XML request.
	  * @return The complete <code>Document</code> item details
	  * @exception RemoteException
	  * @exception YFSException
	  */
	public Document getCompleteItemList(YFSEnvironment env, Document inXML) throws YFSException,
     															RemoteException {
         	// Unlike the other helpers, YCDGetCompleteItemList receives the context through its
         	// constructor, and its method takes only the request document.
         	cat.beginTimer("getCompleteItemList");
         	try {
         		if (YFCLogManager.verboseEnabled) {
    				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
    					YFCDocument.getDocumentFor(inXML).getString());
    			}
         		// The cast happens before the request is wrapped. A non-YFSContext environment
         		// fails here with ClassCastException, and the timer is still ended in finally.
         		YCDGetCompleteItemList completeItemList = new YCDGetCompleteItemList((YFSContext)env);
         		YFCDocument in = YFCDocument.getDocumentFor(inXML);
         		// No environment is passed on this call. The helper works from the context it was
         		// given at construction.
         		YFCDocument out = completeItemList.getCompleteItemList(in);
     	        return out.getDocument();
         	}

         	finally {
         		cat.endTimer("getCompleteItemList");
         	}         	
    
     } 
	
	/**
	  * Get the competitor list.
	  *  
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object that specifies the XML request.
	  * @return The complete <code>Document</code> competitor list details
	  * @exception RemoteException
	  * @exception YFSException
	  */	
	public Document getCompetitorList(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
		// Timed and logged wrapper that delegates to YCDGetCompetitorList.
		cat.beginTimer("getCompetitorList");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inXML).getString());
			}
			// Here the request is wrapped before the helper is built. The order makes no
			// difference, since neither step depends on the other.
			YFCDocument in = YFCDocument.getDocumentFor(inXML);
			YCDGetCompetitorList competitorList = new YCDGetCompetitorList();
			YFCDocument out = competitorList.getCompetitorList(env, in);
			return out.getDocument();
		} finally {
			cat.endTimer("getCompetitorList");
		}
	}
	
	/**
	  * Get the competitor details for a given competitor input.
	  *  
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object that specifies the XML competitor key.
	  * @return The complete <code>Document</code> competitor details
	  * @exception RemoteException
	  * @exception YFSException
	  */	
	public Document getCompetitorDetails(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
		// Timed and logged competitor lookup that turns a missing result into a coded error
		// instead of returning null.
		cat.beginTimer("getCompetitorDetails");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inXML).getString());
			}
			YFCDocument in = YFCDocument.getDocumentFor(inXML);
			YCDGetCompetitorDetails competitorDetails = new YCDGetCompetitorDetails();
			// The helper returns null when it has no details for the request. The check below
			// turns that case into an exception.
			YFCDocument out = competitorDetails.getCompetitorDetails(env, in);
			Document outDoc = null;
			// Without this check, out.getDocument() would throw NullPointerException and the
			// caller would get no competitor context.
			if(out == null) {
				// Builds a YFCException with error code YCD00014. It is thrown from inside try, so
				// the timer is still ended in finally.
				YFCException ex = new YFCException("YCD00014");
				// Copies CompetitorKey, CompetitorName and EnterpriseCode from the request root
				// onto the exception, so the error shows which lookup failed whichever of the
				// three the caller supplied.
				ex.setAttribute("CompetitorKey", in.getDocumentElement().getAttribute("CompetitorKey"));
				ex.setAttribute("CompetitorName", in.getDocumentElement().getAttribute("CompetitorName"));
				ex.setAttribute("EnterpriseCode", in.getDocumentElement().getAttribute("EnterpriseCode"));
				throw ex;
			}
			// Reached only when out is non-null, so this dereference cannot fail on a null result.
			outDoc = out.getDocument();
			return outDoc;
		} finally {
			cat.endTimer("getCompetitorDetails");
		}
	}

	/**
	  * Get the list of price match orders for a given input.
	  * @throws YFSException 
	  * @throws RemoteException      
	  */	
	public Document getPriceMatchList(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
		// Timed and logged wrapper that delegates to YCDGetPriceMatchList. Unlike
		// getPriceMatchDetails, a null result is not checked here.
		cat.beginTimer("getPriceMatchList");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inXML).getString());
			}
			
			YFCDocument in = YFCDocument.getDocumentFor(inXML);
			YCDGetPriceMatchList priceMatchList = new YCDGetPriceMatchList();
			YFCDocument out = priceMatchList.getPriceMatchList(env, in);
			return out.getDocument();
		} finally {
			cat.endTimer("getPriceMatchList");
		}
	}	
	
	/**
	  * Get the price match details for a given price match key.
	  * @throws YFSException 
	  * @throws RemoteException      
	  */	
	public Document getPriceMatchDetails(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
		// Timed and logged price match lookup that, like getCompetitorDetails, treats a null
		// helper result as an error.
		cat.beginTimer("getPriceMatchDetails");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inXML).getString());
			}
			YFCDocument in = YFCDocument.getDocumentFor(inXML);
			YCDGetPriceMatchDetails priceMatchDetails = new YCDGetPriceMatchDetails();
			YFCDocument out = priceMatchDetails.getPriceMatchDetails(env, in);
			Document outDoc = null;
			// A null result means the helper found nothing for the request. An exception with code
			// YCD00009 is thrown in place of a null response.
			if(out == null) {
				YFCException ex = new YFCException("YCD00009");
				// Only PriceMatchKey is copied onto the exception, since it is the one request
				// attribute this method reads for error context.
				ex.setAttribute("PriceMatchKey", in.getDocumentElement().getAttribute("PriceMatchKey"));
				throw ex;
			}
			outDoc = out.getDocument();
			return outDoc;
		} finally {
			cat.endTimer("getPriceMatchDetails");
		}
	}		

	/**
	  * Manage the competitor details.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object containing the competitor details 
	  * @return The standard XML response.
	  * @throws YFSException 
	  * @throws RemoteException      
	  */	
	public Document manageCompetitor(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
		// Timed and logged wrapper that delegates to YCDManageCompetitor and returns the helper's
		// reply.
		cat.beginTimer("manageCompetitor");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inXML).getString());
			}

			YCDManageCompetitor competitor = new YCDManageCompetitor();
			YFCDocument in = YFCDocument.getDocumentFor(inXML);
			// Any create, change or delete handling belongs to the helper. This method neither
			// checks the request nor checks the reply.
			YFCDocument out = competitor.manageCompetitor(env, in);
			return out.getDocument();
		} finally {
			cat.endTimer("manageCompetitor");
		}
	}
	
	/**
	  * Invokes the YCDReserveOrder API.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object that specifies the XML request.
	  * @return The <code>Document</code> object
	  * @throws RemoteException
	  * @throws YFSException 
	  */
	public Document reserveOrder(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
		// Timed and logged wrapper that delegates to YCDReserveOrder.
		cat.beginTimer("reserveOrder");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inXML).getString());
			}
			YCDReserveOrder reserveOrderApi = new YCDReserveOrder();
			YFCDocument in = YFCDocument.getDocumentFor(inXML);
			// The reservation result is passed back exactly as the helper built it.
			YFCDocument out = reserveOrderApi.reserveOrder(env, in);
			return out.getDocument();
		} finally {
			cat.endTimer("reserveOrder");
		}
	}

	/**
	  * Invokes the YCDManageServiceGrouping which manages the service to group
	  * mapping.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inXML The <code>Document</code> object that specifies the XML request.
	  * @return The <code>Document</code> object with the service grouping details
	  * @throws RemoteException
	  * @throws YFSException 
	  */
	public Document manageServiceGrouping(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
		// Timed and logged wrapper that delegates to YCDManageServiceGrouping.
		cat.beginTimer("manageServiceGrouping");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inXML).getString());
			}
			YCDManageServiceGrouping serviceGrouping = new YCDManageServiceGrouping();
			YFCDocument in = YFCDocument.getDocumentFor(inXML);
			YFCDocument out = serviceGrouping.manageServiceGrouping(env, in);
			return out.getDocument();
		} finally {
			cat.endTimer("manageServiceGrouping");
		}
	}
	
	/**
	  * Invokes the YCDGetReturnPolicy which retrieves the return policy.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inDoc The <code>Document</code> object that specifies the XML request.
	  * @return The <code>Document</code> object with the return policy details
	  * @throws RemoteException
	  * @throws YFSException 
	  */
	public Document getReturnPolicy(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		// Timed and logged wrapper that delegates to YCDGetReturnPolicy from the returns package.
		cat.beginTimer("getReturnPolicy");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inDoc).getString());
			}
			YCDGetReturnPolicy returnPolicy = new YCDGetReturnPolicy();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = returnPolicy.getReturnPolicy(env, in);
			return out.getDocument();
		} finally {
			cat.endTimer("getReturnPolicy");
		}
	}

	/**
	  * Invokes the YCDGetCompleteShipmentDetails API which returns the complete details
	  * of the shipment.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inDoc The <code>Document</code> object that specifies the XML request.
	  * @return The <code>Document</code> object with the complete shipment details
	  * @throws RemoteException
	  * @throws YFSException 
	  */
	public Document getCompleteShipmentDetails(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		// Timed and logged wrapper that delegates to YCDGetCompleteShipmentDetails.
		cat.beginTimer("getCompleteShipmentDetails");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inDoc).getString());
			}
			YCDGetCompleteShipmentDetails completeShipmentDetails = new YCDGetCompleteShipmentDetails();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = completeShipmentDetails.getCompleteShipmentDetails(env, in);
			return out.getDocument();
		} finally {
			cat.endTimer("getCompleteShipmentDetails");
		}
	}

	/**
	 * Invokes the YCDUndoBackRoomPick API.
	 * @param env
	 * @param inDoc
	 * @return Document
	 */
	public Document undoBackRoomPick(YFSEnvironment env, Document inDoc) {
		// Timed but not logged. Unlike most wrappers here, it also catches and rewraps every
		// exception.
		cat.beginTimer("undoBackRoomPick");
		try {
			YCDUndoBackRoomPick undoBackRoomPickInstance = new YCDUndoBackRoomPick();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			// The helper's method is named undoBackroomPick, with a lower-case r, while this
			// public method uses undoBackRoomPick.
			YFCDocument out = undoBackRoomPickInstance.undoBackroomPick(env, in);
			return out.getDocument();
		} catch(Exception ex) {
			// The method declares no checked exceptions, so YFCException must be unchecked for
			// this throw to compile. The finally block still ends the timer after the rethrow.
			throw new YFCException(ex);
		}
		finally {
			cat.endTimer("undoBackRoomPick");
		}
	}

	/**
	 * Invokes the YCDAddAllContainersToManifest API.
	 * @param env
	 * @param inDoc
	 * @return Document
	 */
	public Document addAllContainersToManifest(YFSEnvironment env, Document inDoc) {
		// Timed wrapper with no verbose logging. Exceptions from the helper reach the caller
		// unwrapped, unlike in undoBackRoomPick.
		cat.beginTimer("addAllContainersToManifest");
		try {
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YCDAddAllContainersToManifest addAllContainersToManifestInstance = new YCDAddAllContainersToManifest();
			// The helper's entry point has the same name as its class,
			// YCDAddAllContainersToManifest.
			YFCDocument out = addAllContainersToManifestInstance.YCDAddAllContainersToManifest(env, in);
			return out.getDocument();
		}
		finally {
			cat.endTimer("addAllContainersToManifest");
		}
	}
	
	/**
	 * Invokes the YCDRecordCustomerPick API.
	 * @param env
	 * @param inDoc
	 * @return Document
	 */
	public Document recordCustomerPick(YFSEnvironment env, Document inDoc) {
		// Timed wrapper with no verbose logging that delegates to YCDRecordCustomerPick.
		cat.beginTimer("recordCustomerPick");
		try {
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YCDRecordCustomerPick recordCustomerPickInstance = new YCDRecordCustomerPick();
			YFCDocument out = recordCustomerPickInstance.recordCustomerPick(env, in);
			return out.getDocument();
		} 
		finally {
			cat.endTimer("recordCustomerPick");
		}
	}

	/**
	 * Invokes the YCDGetOrderLinesForPriceMatch API.
	 * @param env
	 * @param inDoc
	 * @return Document
	 * @throws YFSException 
	 * @throws RemoteException 
	 */
	public Document getOrderLinesForPriceMatch(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		// Timed wrapper with no verbose logging that delegates to YCDGetOrderLinesForPriceMatch.
		cat.beginTimer("getOrderLinesForPriceMatch");
		try {
			YCDGetOrderLinesForPriceMatch getOrderLinesForPriceMatch = new YCDGetOrderLinesForPriceMatch();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = getOrderLinesForPriceMatch.getOrderLinesForPriceMatch(env, in);
			return out.getDocument();
		} finally {
			cat.endTimer("getOrderLinesForPriceMatch");
		}
	}
	
	
	
	/**
	  * Invokes the YCDGetDashBoardContentForStore API which returns the dash board details
	  * for the store.
	  * @param env The <code>YFSEnvironment</code> object
	  * @param inDoc The <code>Document</code> object that specifies the XML request.
	  * @return The <code>Document</code> object containing the dash board info
	  * @throws RemoteException
	  * @throws IllegalArgumentException
	  * @throws YFSException 
	  */
	public Document getDashBoardContentForStore(YFSEnvironment env, Document inDoc) throws IllegalArgumentException,
			RemoteException, YFSException {
		// Timed wrapper with no verbose logging that delegates to YCDGetDashBoardContentForStore.
		cat.beginTimer("getDashBoardContentForStore");
		try {
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YCDGetDashBoardContentForStore getDashBoardContentForStore = new YCDGetDashBoardContentForStore();
			// Whatever the dashboard reply contains is chosen by the helper from the store
			// request. This method only unwraps it.
			YFCDocument out = getDashBoardContentForStore.getDashBoardContentForStore(env, in);
			return out.getDocument();
		} finally {
			cat.endTimer("getDashBoardContentForStore");
		}
	}

	/**
	 * Neither timed nor logged, and the only method here that passes the raw W3C Document to its
	 * helper and returns the helper's Document as is, with no YFCDocument wrapping.
	 */
	public Document getEventAuditorList( YFSEnvironment env, Document inXML )
			throws IllegalArgumentException, RemoteException, YFSException {
		
		// The helper is built outside try, so a failure in its constructor is not converted by the
		// catch below.
		YCDGetEventAuditorList eventAuditorListInstance = new YCDGetEventAuditorList();
		try {
			// Whatever the helper returns, including null, reaches the caller unchanged, because
			// no getDocument call is made on it.
			return eventAuditorListInstance.getEventAuditorList( env, inXML );
		}catch(Exception e) {
			// Any Exception from the helper call, including a YFSException or RemoteException it
			// may raise, is rethrown as a YFCException built from it.
			throw new YFCException(e);  
		}		
	}

	/**
	 * Timed wrapper with no verbose logging that delegates to YCDCustomerAccessibility.
	 */
	public Document getCustomerAccessibility(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
        cat.beginTimer("getCustomerAccessibility");
        try {
        	YCDCustomerAccessibility customerAccessibility = new YCDCustomerAccessibility();
            YFCDocument in = YFCDocument.getDocumentFor(inDoc);
            YFCDocument out = customerAccessibility.getCustomerAccessibility(env,in);
            return out.getDocument(); 
        } finally {
        cat.endTimer("getCustomerAccessibility");
        }		
	}
	 /**
	  * Timed wrapper with no verbose logging that delegates to YCDGetSortedShipmentDetails. The
	  * helper does any sorting.
	  */
	 public Document getSortedShipmentDetails(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
			cat.beginTimer("getSortedShipmentDetails");
			try {
			YCDGetSortedShipmentDetails getSortedShipmentDetails = new YCDGetSortedShipmentDetails();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = getSortedShipmentDetails.getSortedShipmentDetails(env,in);
			return out.getDocument();
			}
			finally {
			cat.endTimer("getSortedShipmentDetails");
			}		
		}
	 
	 /**
	  * Timed wrapper with no verbose logging that delegates to YCDGetCompleteOrderInvoiceDetails.
	  */
	 public Document getCompleteOrderInvoiceDetails(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		 cat.beginTimer("getCompleteOrderInvoiceDetails");
			try {
			YCDGetCompleteOrderInvoiceDetails getCompleteOrderInvoiceDetails = new YCDGetCompleteOrderInvoiceDetails();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = getCompleteOrderInvoiceDetails.getCompleteOrderInvoiceDetails(env,in);
			return out.getDocument();
			}
			finally {
			cat.endTimer("getCompleteOrderInvoiceDetails");
			}		 
	 }
	 /**
	  * Timed wrapper around a helper named YCDGetAlternateStoreAvailable, whose method is
	  * getAlternateStoreAvailability.
	  */
	 public Document getAlternateStoreAvailability(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		 cat.beginTimer("getAlternateStoreAvailability");
			try {
			YCDGetAlternateStoreAvailable getAlternateStoreAvailability = new YCDGetAlternateStoreAvailable();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = getAlternateStoreAvailability.getAlternateStoreAvailability(env,in);
			return out.getDocument();
			}
			finally {
			cat.endTimer("getAlternateStoreAvailability");
			}			 
	 }
	 /**
	  * Timed wrapper with no verbose logging that delegates to YCDGetOrderHoldResolutionList.
	  */
	 public Document getOrderHoldResolutionList(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		 cat.beginTimer("getOrderHoldResolutionList");
			try {
			YCDGetOrderHoldResolutionList getOrderHoldResolutionList = new YCDGetOrderHoldResolutionList();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = getOrderHoldResolutionList.getOrderHoldResolutionList(env,in);
			return out.getDocument();
			}
			finally {
			cat.endTimer("getOrderHoldResolutionList");
			}			 
	 }
	 /**
	  * Timed wrapper with no verbose logging that delegates to YCDGetPaymentInquiryDetails.
	  */
	 public Document getPaymentInquiryDetails(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		 cat.beginTimer("getPaymentInquiryDetails");
		 try {
			YCDGetPaymentInquiryDetails getPaymentInquiryDetails = new YCDGetPaymentInquiryDetails();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = getPaymentInquiryDetails.getPaymentInquiryDetails(env,in);
			return out.getDocument();
			}
		 finally {
				cat.endTimer("getPaymentInquiryDetails");
				}	
	 }

	 /**
	  * Timed wrapper with no verbose logging that delegates to YCDGetCompleteOrderLineList.
	  */
	 public Document getCompleteOrderLineList(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		 cat.beginTimer("getCompleteOrderLineList");
		 try {
			 YCDGetCompleteOrderLineList api = new YCDGetCompleteOrderLineList();
				YFCDocument in = YFCDocument.getDocumentFor(inDoc);
				YFCDocument out = api.getCompleteOrderLineList(env, in);
				return out.getDocument();
		 } 
		 finally {
				cat.endTimer("getCompleteOrderLineList");
			}
	}
	 
	 /**
	  * Has no timer, no logging and no try block. Any exception or null result from the helper
	  * reaches the caller directly, and no timing entry is written.
	  */
	 public Document getFulfillmentSummaryDetails(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		 
			YCDGetFulfillmentSummaryDetails getFulfillmentSummaryDetails = new YCDGetFulfillmentSummaryDetails();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			// A null result here throws NullPointerException on the next line, with nothing to
			// convert it.
			YFCDocument out = getFulfillmentSummaryDetails.getFulfillmentSummaryDetails(env,in);
			return out.getDocument();
	 }
	 
	 /**
	  * Timed wrapper around YCDgetCompleteOrderLineDetails, a class whose name starts with a
	  * lower-case g.
	  */
	 public Document getCompleteOrderLineDetails(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		 cat.beginTimer("getCompleteOrderLineDetails");
		 try {
		 YCDgetCompleteOrderLineDetails getCompleteOrderLineDetails = new YCDgetCompleteOrderLineDetails();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = getCompleteOrderLineDetails.getCompleteOrderLineDetails(env,in);
			return out.getDocument();
		}
		 finally {
				cat.endTimer("getCompleteOrderLineDetails");
				}
	 }
	 
	 /**
	  * Timed wrapper around YCDgetReshippableOrderLines. The helper alone decides which order
	  * lines count as reshippable.
	  */
	 public Document getReshippableOrderLines(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		 cat.beginTimer("getReshippableOrderLines");
		 try {
		 YCDgetReshippableOrderLines getReshippableOrderLines = new YCDgetReshippableOrderLines();
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YFCDocument out = getReshippableOrderLines.getReshippableOrderLines(env, in);
			return out.getDocument();
		 }
		 finally {
				cat.endTimer("getReshippableOrderLines");
				}
	 }

	 /**
	  * Timed wrapper with no verbose logging that delegates to YCDManageAssociationRelationship.
	  */
	 public Document manageAssociationRelationship(YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
	     cat.beginTimer("manageAssociationRelationship");
	     try {
	         YCDManageAssociationRelationship manageAssociationRelationship = new YCDManageAssociationRelationship();
	         YFCDocument in = YFCDocument.getDocumentFor(inDoc);
	         // The helper method called is manageAssociationRelationshipList, so the whole
	         // request, whatever it holds, goes through that one method.
	         YFCDocument out = manageAssociationRelationship.manageAssociationRelationshipList(env, in);
	         return out.getDocument();
	     } finally {
	         cat.endTimer("manageAssociationRelationship");
	     }
	 }
	 
	/**
	 * Timed wrapper that forwards to the helper's manageEventAuditorList method.
	 */
	public Document manageEventAuditor( YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		cat.beginTimer("manageEventAuditor");
		try {
			YCDManageEventAuditor manageEventAuditor = new YCDManageEventAuditor();
		    YFCDocument in = YFCDocument.getDocumentFor(inDoc);
		    YFCDocument out = manageEventAuditor.manageEventAuditorList(env,in);
		    return out.getDocument();
		 } finally {
				cat.endTimer("manageEventAuditor");
     	 }
		 			
	}

 	/**
 	 * Timed wrapper with no verbose logging that delegates to YCDCancelOrder.
 	 */
 	public Document cancelOrder( YFSEnvironment env, Document inDoc) throws YFSException, RemoteException {
		cat.beginTimer("cancelOrder");
		try {
			YCDCancelOrder api = new YCDCancelOrder();
		    YFCDocument in = YFCDocument.getDocumentFor(inDoc);
		    // The cancellation reply is returned exactly as the helper built it.
		    YFCDocument out = api.cancelOrder(env,in);
		    return out.getDocument();
		 } finally {
				cat.endTimer("cancelOrder");
     	 }
    }
	
	  /**
	  	  * Invokes the YCDModifyFulfillmentOptions API
	  	  */
		public Document modifyFulfillmentOptions(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
			// Timed wrapper with no verbose logging that delegates to YCDModifyFulfillmentOptions.
			cat.beginTimer("modifyFulfillmentOptions");
			try {
				YCDModifyFulfillmentOptions modifyFulfillmentOptions = new YCDModifyFulfillmentOptions();
				YFCDocument in = YFCDocument.getDocumentFor(inXML);
				YFCDocument out = modifyFulfillmentOptions.modifyFulfillmentOptions(env, in);
		        return out.getDocument();
			}
			finally {
				cat.endTimer("modifyFulfillmentOptions");
			}
	    }
	  	/**
	  	  * Invokes the YCDGetCompleteCustomerList API
	  	  */
		public Document getCompleteCustomerList(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
			// Timed wrapper with no verbose logging that delegates to YCDGetCompleteCustomerList.
			cat.beginTimer("getCompleteCustomerList");
			try {
				YCDGetCompleteCustomerList getCompleteCustomerList = new YCDGetCompleteCustomerList();
				YFCDocument in = YFCDocument.getDocumentFor(inXML);
				YFCDocument out = getCompleteCustomerList.getCompleteCustomerList(env, in);
		        return out.getDocument();
			}
			finally {
				cat.endTimer("getCompleteCustomerList");
			}
	    }
	  	/**
	  	  * Invokes the YCDGetCompleteCustomerDetails API
	  	  */
		public Document getCompleteCustomerDetails(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
			// Timed wrapper with no verbose logging that delegates to
			// YCDGetCompleteCustomerDetails.
			cat.beginTimer("getCompleteCustomerDetails");
			try {
				YCDGetCompleteCustomerDetails getCompleteCustomerDetails = new YCDGetCompleteCustomerDetails();
				YFCDocument in = YFCDocument.getDocumentFor(inXML);
				YFCDocument out = getCompleteCustomerDetails.getCompleteCustomerDetails(env,in);
		        return out.getDocument();
			}
			finally {
				cat.endTimer("getCompleteCustomerDetails");
			}
	    }

	  	/**
	  	  * Invokes the YCDGetStateRegionList API
	  	  */
		public Document getStateRegionList(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
			// Timed wrapper around YCDGetStateRegionList, which comes from the utilityApis package
			// rather than the main business package.
			cat.beginTimer("getStateRegionList");
			try {
				YCDGetStateRegionList getStateRegionList = new YCDGetStateRegionList();
				YFCDocument in = YFCDocument.getDocumentFor(inXML);
				YFCDocument out = getStateRegionList.getStateRegionList(env, in);
		        return out.getDocument();
			}
			finally {
				cat.endTimer("getStateRegionList");
			}
	    }
	  	/**
	  	  * Invokes the YCDGetCustomerPaymentMethodList API
	  	  */
		public Document getCustomerPaymentMethodList(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
			// Timed wrapper with no verbose logging that delegates to
			// YCDGetCustomerPaymentMethodList.
			cat.beginTimer("getCustomerPaymentMethodList");
			try {
				YCDGetCustomerPaymentMethodList getCustomerPaymentMethodList = new YCDGetCustomerPaymentMethodList();
				YFCDocument in = YFCDocument.getDocumentFor(inXML);
				YFCDocument out = getCustomerPaymentMethodList.getCustomerPaymentMethodList(env,in);
		        return out.getDocument();
			}
			finally {
				cat.endTimer("getCustomerPaymentMethodList");
			}
	    }
	  	/**
	  	  * Invokes the YCDRegisterBarcodeForBackroomPick API
	  	  */
		public Document registerBarcodeForBackroomPick(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
			// Timed wrapper that delegates to YCDRegisterBarcodeForBackroomPick. It differs from
			// registerBarcodeForCustomerPick only in the helper class and timer label.
			cat.beginTimer("registerBarcodeForBackroomPick");
			try {
				YCDRegisterBarcodeForBackroomPick registerBarcode = new YCDRegisterBarcodeForBackroomPick();
				YFCDocument in = YFCDocument.getDocumentFor(inXML);
				YFCDocument out = registerBarcode.registerBarcodeForBackroomPick(env,in);
		        return out.getDocument();
			}
			finally {
				cat.endTimer("registerBarcodeForBackroomPick");
			}
	    }
	  	/**
	  	  * Invokes the YCDRegisterBarcodeForCustomerPick API
	  	  */
		public Document registerBarcodeForCustomerPick(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
			// Timed wrapper that delegates to YCDRegisterBarcodeForCustomerPick.
			cat.beginTimer("registerBarcodeForCustomerPick");
			try {
				YCDRegisterBarcodeForCustomerPick registerBarcode = new YCDRegisterBarcodeForCustomerPick();
				YFCDocument in = YFCDocument.getDocumentFor(inXML);
				YFCDocument out = registerBarcode.registerBarcodeForCustomerPick(env,in);
		        return out.getDocument();
			}
			finally {
				cat.endTimer("registerBarcodeForCustomerPick");
			}
	    }

	  	/**
	  	  * Invokes the listOrderLinePriceMatch entity API
	  	  */
		public Document listOrderLinePriceMatch (YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
			// Timed and logged version of the manageOrderLinePriceMatch pattern, calling the
			// listOrderLinePriceMatch entity API with an explicitly fetched template.
			cat.beginTimer("listOrderLinePriceMatch");
			try {
				if (YFCLogManager.verboseEnabled) {
					cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +
						YFCDocument.getDocumentFor(inXML).getString());
				}
				YFCDocument in = YFCDocument.getDocumentFor(inXML);
				// The cast is inside try, so a ClassCastException still reaches the finally block
				// and ends the timer.
				YFSContext ctx = (YFSContext) env; 
				// The template lookup uses the same key as the entity API name, with both extra
				// arguments null, just as in manageOrderLinePriceMatch.
				YFCDocument doc = YCDFoundationBridge.getInstance().getAPITemplate(ctx,"listOrderLinePriceMatch", null, null);
				// The template's root element shapes the returned list. A null template document
				// would fail on getDocumentElement, inside try.
				YFCDocument out = YCPEntityApi.getInstance().invoke(ctx, "listOrderLinePriceMatch", in, doc.getDocumentElement());
				
				return out.getDocument();
			}
			finally {
				cat.endTimer("listOrderLinePriceMatch");
			}
		}
		
		/**
		  * Invokes the YCDRegisterBarcodeForPacking
		  */
		public Document registerBarcodeForPacking(YFSEnvironment env, Document inXML)  throws IllegalArgumentException,RemoteException,YFSException {
			// Timed wrapper with no verbose logging that delegates to
			// YCDRegisterBarcodeForPacking.
			cat.beginTimer("registerBarcodeForPacking");
			try{
				YCDRegisterBarcodeForPacking registerBarcodeForPack = new YCDRegisterBarcodeForPacking();
				YFCDocument in = YFCDocument.getDocumentFor(inXML);
				YFCDocument out = registerBarcodeForPack.registerBarcodeForPacking(env, in);
				return out.getDocument();
			}
			finally{
				cat.endTimer("registerBarcodeForPacking");
			}
		}
		/**
		  * RecordShortageForPack
		  */
		
		public Document recordShortageForPack(YFSEnvironment env, Document inDoc)  throws IllegalArgumentException,RemoteException,YFSException {
			// Timed wrapper that wraps the request before building YCDRecordShortageForPack. The
			// order of the two steps does not matter.
			cat.beginTimer("recordShortageForPack");
       		try {
       			YFCDocument in =YFCDocument.getDocumentFor(inDoc);
       			YCDRecordShortageForPack recordShortageForPack=new YCDRecordShortageForPack();
       			YFCDocument out= recordShortageForPack.recordShortageForPack(env,in);
       			return out.getDocument();
       		} 
			finally {
       			cat.endTimer("recordShortageForPack");
       		}
		}
		/**
		  * recordShortageForBatchPick
		  */
		
		public Document recordShortageForBatchPick(YFSEnvironment env, Document inDoc)  throws IllegalArgumentException,RemoteException,YFSException {
			// Timed wrapper that delegates to YCDRecordShortageForBatchPick from the store
			// package. Its shape mirrors recordShortageForPack.
			cat.beginTimer("recordShortageForBatchPick");
       		try {
       			YFCDocument in =YFCDocument.getDocumentFor(inDoc);
       			YCDRecordShortageForBatchPick recordShortageForBatchPick=new YCDRecordShortageForBatchPick();
       			YFCDocument out= recordShortageForBatchPick.recordShortageForBatchPick(env,in);
       			return out.getDocument();
       		} 
			finally {
       			cat.endTimer("recordShortageForBatchPick");
       		}
		}
		/**
		  * RegisterBatchPick
		  */
		
		public Document registerBatchPick(YFSEnvironment env, Document inDoc)  throws IllegalArgumentException,RemoteException,YFSException {
			// Timed wrapper that delegates to YCDRegisterBatchPick from the store package.
			cat.beginTimer("registerBatchPick");
       		try {
       			YFCDocument in =YFCDocument.getDocumentFor(inDoc);
       			YCDRegisterBatchPick registerBatchPick=new YCDRegisterBatchPick();
       			YFCDocument out= registerBatchPick.registerBatchPick(env,in);
       			return out.getDocument();
       		} 
			finally {
       			cat.endTimer("registerBatchPick");
       		}
		}
		
		public Document createStoreBatch(YFSEnvironment env, Document inDoc)  throws IllegalArgumentException,RemoteException,YFSException {
			// Timed wrapper that delegates batch creation to YCDCreateStoreBatch. The created
			// batch is returned as the helper reports it.
			cat.beginTimer("createStoreBatch");
       		try {
       			YFCDocument in =YFCDocument.getDocumentFor(inDoc);
       			YCDCreateStoreBatch createBatch=new YCDCreateStoreBatch();
				YFCDocument out = createBatch.createStoreBatch(env,in);
				return out.getDocument();
			} 
			finally {
       			cat.endTimer("createStoreBatch");
       		}
		}
		
		public Document getStoreBatchDetails(YFSEnvironment env, Document inDoc)  throws IllegalArgumentException,RemoteException,YFSException {
			// Timed wrapper that delegates to YCDGetStoreBatchDetails.
			cat.beginTimer("getStoreBatchDetails");
       		try {
       			YFCDocument in =YFCDocument.getDocumentFor(inDoc);
       			YCDGetStoreBatchDetails batch=new YCDGetStoreBatchDetails();
				YFCDocument out = batch.getStoreBatchDetails(env,in);
				return out.getDocument();
       		}
			finally {
       			cat.endTimer("getStoreBatchDetails");
       		}
		}
		
		public Document getStoreBatchList(YFSEnvironment env, Document inDoc)  throws IllegalArgumentException,RemoteException,YFSException {
			// Timed wrapper that delegates to YCDGetStoreBatchList.
			cat.beginTimer("getStoreBatchList");
       		try {
       			YFCDocument in =YFCDocument.getDocumentFor(inDoc);
       			YCDGetStoreBatchList batchList=new YCDGetStoreBatchList();
				YFCDocument out = batchList.getStoreBatchList(env,in);
				return out.getDocument();
       		}
			finally {
       			cat.endTimer("getStoreBatchList");
       		}
		}
		
	  	/**
	  	  * Invokes the listStoreBatchLocation entity API
	  	  * @param env The <code>YFSEnvironment</code> object
	  	  * @param inXML The <code>Document</code> object that specifies the XML request.
	  	  * @return The <code>Document</code> object
	  	  * @throws RemoteException
	  	  * @throws YFSException 
	  	  */
	  	public Document getStoreBatchLocationList(YFSEnvironment env, Document inXML) throws YFSException, RemoteException {
	  		// Timed and logged entity-API call. Its public name, getStoreBatchLocationList,
	  		// differs from the entity API it runs, listStoreBatchLocation.
	  		cat.beginTimer("getStoreBatchLocationList");
	  		try {
	  			if (YFCLogManager.verboseEnabled) {
	  				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inXML).getString());
	  			}
	  			YFCDocument in = YFCDocument.getDocumentFor(inXML);
	  			YFSContext ctx = (YFSContext) env;
				// Registers the template under the public name together with the entity name. Both
				// strings must stay in step with the invoke on the next line for the template to
				// belong to that call.
				YCDFoundationBridge.getInstance().setEntityTemplate(ctx, "getStoreBatchLocationList", in, "listStoreBatchLocation");
				// No template is passed here, so the output shape relies on the registration made
				// just before.
				YFCDocument out = YCPEntityApi.getInstance().invoke(ctx, "listStoreBatchLocation", in);
				return out.getDocument();
	  		} finally {
	  			cat.endTimer("getStoreBatchLocationList");
	  		}
	  	}
	  	/**
		  * Invokes the manageStoreBatch entity API
		  */
		public Document manageStoreBatch(YFSEnvironment env, Document inXML)
				throws YFSException, RemoteException {
  		// Timed and logged entity-API call in which the public method, the template key and the
  		// entity API all share the name manageStoreBatch.
  		cat.beginTimer("manageStoreBatch");
  		try {
  			if (YFCLogManager.verboseEnabled) {
  				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inXML).getString());
  			}
  			YFCDocument in = YFCDocument.getDocumentFor(inXML);
  			YFSContext ctx = (YFSContext) env;
  			// The template is registered from the request document before the entity call that
  			// changes the batch.
  			YCDFoundationBridge.getInstance().setEntityTemplate(ctx, "manageStoreBatch", in, "manageStoreBatch");
  			YFCDocument out = YCPEntityApi.getInstance().invoke(ctx, "manageStoreBatch", in);
  			return out.getDocument();
  		} finally {
  			cat.endTimer("manageStoreBatch");
  		}
  }
		 /**
	 	  * Invokes the YCDGetReturnFulfillmentSummaryDetails API
	 	  */
		public Document getReturnFulfillmentSummaryDetails(YFSEnvironment env, Document inXML)
				throws YFSException, RemoteException {
			// Registers an entity template like the entity-API methods, but the work is then done
			// by a helper class rather than by YCPEntityApi.invoke.
			cat.beginTimer("getReturnFulfillmentSummaryDetails");
			try{
				if (YFCLogManager.verboseEnabled) {
					cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inXML).getString());
				}
				YFCDocument in = YFCDocument.getDocumentFor(inXML);
				// The context is needed only for the template registration. The helper on the
				// following lines receives the original environment.
				YFSContext ctx = (YFSContext) env;
				// Registers the template before the helper is built and called. Both the template
				// key and the entity name are getReturnFulfillmentSummaryDetails.
				YCDFoundationBridge.getInstance().setEntityTemplate(ctx, "getReturnFulfillmentSummaryDetails", in, "getReturnFulfillmentSummaryDetails");
				YCDGetReturnFulfillmentSummaryDetails getReturnFulfillmentSummaryDetails = new YCDGetReturnFulfillmentSummaryDetails();
				// The helper gets the same wrapped request that was used for the template
				// registration, together with the uncast environment.
				YFCDocument out = getReturnFulfillmentSummaryDetails.getReturnFulfillmentSummaryDetails(env, in);
				return out.getDocument();
			} finally {
				cat.endTimer("getReturnFulfillmentSummaryDetails");
			}

		}
		
	/**
	  * Invokes the manageStoreBatchLocation entity API
	  */
	public Document manageStoreBatchLocation(YFSEnvironment env, Document inXML)
			throws YFSException, RemoteException {
		// Timed and logged entity-API call in which the public method, the template key and the
		// entity API all share the name manageStoreBatchLocation.
		cat.beginTimer("manageStoreBatchLocation");
		try {
			if (YFCLogManager.verboseEnabled) {
				cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + YFCDocument.getDocumentFor(inXML).getString());
			}
			YFCDocument in = YFCDocument.getDocumentFor(inXML);
			YFSContext ctx = (YFSContext) env;
			// Registers the template on the context before the invoke, which takes no template
			// argument.
			YCDFoundationBridge.getInstance().setEntityTemplate(ctx, "manageStoreBatchLocation", in, "manageStoreBatchLocation");
			YFCDocument out = YCPEntityApi.getInstance().invoke(ctx, "manageStoreBatchLocation", in);
			return out.getDocument();
		} finally {
			cat.endTimer("manageStoreBatchLocation");
		}
	}
		/*Get Item Availability For Store*/
	public Document getItemAvailabilityForStore(YFSEnvironment env, Document inDoc)
			throws IllegalArgumentException, RemoteException, YFSException {
		// Timed wrapper with no verbose logging that delegates to YCDGetItemAvailabilityForStore.
		cat.beginTimer("getItemAvailabilityForStore");
		try {
			YFCDocument in = YFCDocument.getDocumentFor(inDoc);
			YCDGetItemAvailabilityForStore avlDetails=new YCDGetItemAvailabilityForStore();
			// The availability figures come entirely from the helper. This method only unwraps its
			// reply, and a null reply would fail on the next line.
			YFCDocument out = avlDetails.getItemAvailabilityForStore(env,in);
			return out.getDocument();
		} finally {
			cat.endTimer("getItemAvailabilityForStore");
		}
	}
}
