/*
 * Builds an enriched order-line document. getOrderLineDetails is called with an internal copy of
 * the caller's template that carries extra mandatory fields, and the result gains ImportantEvents
 * (cancel audits, notes, returns, reships, stop-delivery requests) and LineTracking (line
 * exceptions and quantity breakups by shipment, container and ship node).
 * getCompleteOrderLineDetails must run first because it sets the environment, templates, output
 * element, keys and flags that every helper reads. Related lists, addresses, nodes and containers
 * are fetched lazily and cached in fields, and consumption maps stop one container or
 * shipment-line quantity from being assigned twice. Two user exits add price-match permission and
 * tracking URLs.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedUE;
import com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.ui.util.XMLPeon;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCDateUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.omg.CORBA.StringHolder;

/**
 * Each instance keeps per-call state in its fields, and nothing is reset when
 * getCompleteOrderLineDetails starts. Lazily fetched lists, cached addresses, flags and
 * consumption totals from an earlier call on the same instance would therefore be reused by a
 * later call.
 */
public class YCDgetCompleteOrderLineDetails {
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDgetCompleteOrderLineDetails.class.getName());
	private YFSEnvironment env = null;
	/**
	 * Shared bridge instance used for system rules, the return document type and status
	 * descriptions; API calls and user-exit lookups go through the static invokeAPI or getInstance
	 * directly.
	 */
	private YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
	
	/**
	 * Maps a note reason code to an important event Type. Its keys also limit the reason codes
	 * that getNoteList queries for and drive the loop in evaluateNoteImportantEvent.
	 */
	private HashMap<String, String> noteEventMapping = new HashMap<String, String>();
	/**
	 * Maps an audit ModificationType name to an important event Type; audit modification types
	 * without an entry here create no event.
	 */
	private HashMap<String, String> auditEventMapping = new HashMap<String, String>();
	/**
	 * Root of the getOrderLineDetails output. Every derived element is added under it, and its
	 * owner document is what the public method returns.
	 */
	private YFCElement apiOutputElem = null;
	/**
	 * Caller's template as returned by the bridge. It decides which optional sections are
	 * computed, which child data appendAddntData copies, and it is the reference for the final
	 * reduction.
	 */
	private YFCElement outputTemplateElem = null;
	/**
	 * Lazily filled API results, each fetched only while the field is still void. Several
	 * evaluators share one result; for example, the stop-delivery list feeds both the important
	 * event and the line exception.
	 */
	private YFCElement getOrderAuditList = null;
	private YFCElement getOrderNoteList = null;
	private YFCElement reshippedOrderLineList = null;
	private YFCElement returnedOrderLineList = null;
	private YFCElement stopDeliveryRequestList = null;
	private YFCElement getShipmentLineList = null;
	
	/**
	 * Caches keyed by ShipmentKey, ship node id and ShipmentContainerKey, so each shipment
	 * address, node and container is fetched at most once per instance when the lookup succeeds.
	 */
	private HashMap<String, YFCElement> shipmentAddresses = new HashMap<String, YFCElement>();
	private HashMap<String, YFCElement> shipNodeMap = new HashMap<String, YFCElement>();
	private HashMap<String, YFCElement> containerMap = new HashMap<String, YFCElement>();
	/**
	 * Quantity still unassigned per ContainerDetailsKey and per ShipmentLineKey. An absent key
	 * means nothing has been consumed yet, and the element's own Quantity applies.
	 */
	private HashMap<String, Double> containerQtyConsumption = new HashMap<String, Double>();
	private HashMap<String, Double> shipLineQtyConsumption = new HashMap<String, Double>();

	/**
	 * Set while the internal template is built and read afterwards to choose which sections to
	 * compute; the code only ever changes them from false to true.
	 */
	private boolean templateHasImportantEvent = false;
	private boolean templateHasLineException = false;
	private boolean templateHasLineBreakup = false;
	private boolean templateHasBreakupPersonInfo = false;
	/**
	 * Cleared when the input carries EvaluateBundleParentLines as false. Bundle parents then get
	 * no per-status breakups and no shipped-quantity breakup.
	 */
	private boolean evaluateBundleParentLines = true;
	/**
	 * Both keys come from the API output and are the filters for every follow-up list call and for
	 * the price-match user exit input.
	 */
	private String orderLineKey = null;
	private String orderHeaderKey = null;

	/**
	 * Entry point. It returns the getOrderLineDetails output for the input line, enriched
	 * according to the caller's getCompleteOrderLineDetails template. The template must be loaded
	 * first because building the internal template sets the flags that select the later sections.
	 */
	public YFCDocument getCompleteOrderLineDetails(YFSEnvironment envmt, YFCDocument inXML) {
		env = envmt;
		//Retrieve the API template from the Foundation Bridge
        YFCDocument templateDoc = YCDFoundationBridge.getInstance().getAPITemplate((YFSContext)env,"getCompleteOrderLineDetails",null,null);
        outputTemplateElem = templateDoc.getDocumentElement();
        YFCElement inElem = inXML.getDocumentElement();
        // Only an explicit false value turns bundle-parent evaluation off; a missing attribute
        // keeps the default of true.
        if(inElem.hasAttribute("EvaluateBundleParentLines") && !inElem.getBooleanAttribute("EvaluateBundleParentLines")) {
        	evaluateBundleParentLines = false;
        }
        // The mappings must be filled before the template is built and before getNoteList passes
        // the note keys to its query.
        initializeNoteEventMapping();
        initializeAuditMapping();
        // Building the internal template also sets the templateHas flags that are checked below,
        // so this call must come before those checks.
        YFCElement internalAPITemplate = getOrderLineDetailsOutputTemplate();
        YFCElement trackingElem = internalAPITemplate.getChildElement("LineTracking");
        if(!YFCCommon.isVoid(trackingElem)) {
	        // The nested LineTracking template paths are folded into the real getOrderLineDetails
	        // paths, so the API returns the statuses, holds and line fields that the tracking
	        // output later copies. LineTracking is then removed because it is computed locally,
	        // not returned by the API.
	        mergeNestedTemplateElems(internalAPITemplate, new XMLPeon("xml:/OrderLine/OrderStatuses/OrderStatus"), new XMLPeon("xml:/OrderLine/LineTracking/LineBreakups/LineBreakup/OrderStatus"));
	        mergeNestedTemplateElems(internalAPITemplate, new XMLPeon("xml:/OrderLine/OrderHoldTypes/OrderHoldType"), new XMLPeon("xml:/OrderLine/LineTracking/LineExceptions/LineException/OrderHoldType"));
	        mergeNestedTemplateElems(internalAPITemplate, new XMLPeon("xml:/OrderLine"), new XMLPeon("xml:/OrderLine/LineTracking/LineExceptions/LineException/OrderLine"));
	        internalAPITemplate.removeChild(trackingElem);
        }
        // ImportantEvents is also computed locally, so it is removed from the API template as
        // well.
        YFCElement impEventsElem = internalAPITemplate.getChildElement("ImportantEvents");
        if(!YFCCommon.isVoid(impEventsElem)) {
        	internalAPITemplate.removeChild(impEventsElem);
        }

        // The API receives the internal template, not the caller's, so fields that are needed only
        // for evaluation come back too.
        YFCDocument apiOutputDoc = YCDFoundationBridge.invokeAPI(env, "getOrderLineDetails", inXML, internalAPITemplate.getOwnerDocument());
        apiOutputElem = apiOutputDoc.getDocumentElement();
        // The header key is read by path because it sits on the nested Order element, which the
        // internal template always requests.
        orderLineKey = apiOutputElem.getAttribute("OrderLineKey");
        orderHeaderKey = getAttribute("xml:/OrderLine/Order/@OrderHeaderKey", apiOutputElem);
		
        //If the template contains ImportantEvents, evaluate the order line for all important events
        if(templateHasImportantEvent){
        	// Creating the container first gives the output an ImportantEvents element even when
        	// no event is found.
        	apiOutputElem.createChild("ImportantEvents");
        	evaluateImportantEvents();        	
        } else {
        	cat.debug("template does not contain ImportantEvents");
        }
        //If the template contains either LineBreakups or LineExceptions then evaluate the order for this tracking data
        if(templateHasLineBreakup || templateHasLineException) {
        	// LineExceptions and LineBreakups are added inside evaluateLineTrackingData, only for
        	// the sections that the template asks for.
        	YFCElement trackDataElem = apiOutputElem.createChild("LineTracking");
        	evaluateLineTrackingData(trackDataElem);
        }else{
        	cat.debug("template does not contain LineTracking");
        }
        
        cat.debug("removing required attributes from output");
        // The price-match user exit runs only when the caller's template carries a non-void
        // IsPriceMatchAllowed value.
        if(!YFCCommon.isVoid(getAttribute("xml:/OrderLine/@IsPriceMatchAllowed", outputTemplateElem))) {
        	handleCanPriceMatchBEPerformedUE();
        }
        addUIHelperAttributes();
        
        // The header's ship-to address is fetched only when the line returned none and the
        // caller's template asks for PersonInfoShipTo.
        if(YFCCommon.isVoid(getElement("xml:/OrderLine/PersonInfoShipTo", apiOutputElem))
        		&& !YFCCommon.isVoid(getElement("xml:/OrderLine/PersonInfoShipTo", outputTemplateElem))) {
        	getPersonInfoElemFromOrderHeader();
        }
        
        // This runs last, once all derived data is in place, with the caller's template as
        // reference. The fields that the internal template added for evaluation were still needed
        // by every step above.
        YCDXMLUtils.removeExtraEntities(apiOutputElem, outputTemplateElem);
        
        return apiOutputElem.getOwnerDocument();
	}
	
	/**
	 * Calls getOrderDetails for the header key, using only the template's PersonInfoShipTo element
	 * as the output template. It appends a copy of the returned address to the line output; if the
	 * header has no address, the output is left unchanged.
	 */
	private void getPersonInfoElemFromOrderHeader() {
		YFCElement templateAddress = getElement("xml:/OrderLine/PersonInfoShipTo", outputTemplateElem);
		YFCElement getOrderDetailsInput = YFCDocument.createDocument("Order").getDocumentElement();
		getOrderDetailsInput.setAttribute("OrderHeaderKey", orderHeaderKey);
		YFCElement getOrderDetailsTemplate = YFCDocument.createDocument("Order").getDocumentElement();
		getOrderDetailsTemplate.setAttribute("OrderHeaderKey", "");
		YFCNode importedElem = getOrderDetailsTemplate.importNode(templateAddress);
		getOrderDetailsTemplate.appendChild(importedElem);
		
		YFCDocument getOrderDetails = YCDFoundationBridge.invokeAPI(env, "getOrderDetails", getOrderDetailsInput.getOwnerDocument(), getOrderDetailsTemplate.getOwnerDocument());
		YFCElement orderDetail = getOrderDetails.getDocumentElement();
		YFCElement orderAddress = orderDetail.getChildElement("PersonInfoShipTo");
		if(!YFCCommon.isVoid(orderAddress)) {
			YFCNode newAddress = apiOutputElem.importNode(orderAddress);
			apiOutputElem.appendChild(newAddress);
		}
	}
	
	/**
	 * Asks the canPriceMatchBePerformed user exit whether this line may be price matched and
	 * stamps its PriceMatchAllowed answer on the output as IsPriceMatchAllowed. When no
	 * implementation is configured, the output is left as is.
	 */
	private void handleCanPriceMatchBEPerformedUE(){
		//Process the ycd.ue.canPriceMatchBePerformed.class Userexit
		YCDCanPriceMatchBePerformedUE ue = (YCDCanPriceMatchBePerformedUE) YCDFoundationBridge.getInstance().getUserExit(
      		(YFSContext)env, "ycd.ue.canPriceMatchBePerformed.class", null, null);
		//If there is no extension point for the ue, don't do anything
		if( !YFCObject.isNull(ue) ) {
			try {
				cat.beginTimer("YCDCanPriceMatchBePerformedUE");
				YCPUEDefaultImpl  proxy=(YCPUEDefaultImpl)ue;
				// The default error code is set before the call. Any YFSUserExitException is
				// rethrown as YFCException so the transaction stops, and the timer is closed in
				// finally in every case.
				proxy.setDefaultErrorCode("YCD00036");	
	            String createTS=apiOutputElem.getAttribute("Createts");	            
	            // The exit input is a one-line Order document, Order/OrderLines/OrderLine,
	            // carrying the header key, the line key and the line's Createts.
	            YFCDocument orderDoc=YFCDocument.createDocument("Order");
	            YFCElement orderElement=orderDoc.getDocumentElement();
	            YFCElement orderLinesElement=orderElement.createChild("OrderLines");
	            YFCElement orderLine=orderLinesElement.createChild("OrderLine");
	            orderLine.setAttribute("OrderLineKey",orderLineKey);
	            orderLine.setAttribute("Createts",createTS);
	            orderElement.setAttribute("OrderHeaderKey",orderHeaderKey);
	            
				YFCDocument ueOutDoc=YFCDocument.getDocumentFor(ue.canPriceMatchBePerformed(env, orderDoc.getDocument()));
				YFCElement outElem=ueOutDoc.getDocumentElement();
				YFCElement outelemOrderLines=outElem.getChildElement("OrderLines");
				// The answer is read from the first OrderLine under OrderLines in the exit's
				// output.
				YFCElement outelemOrderLine=outelemOrderLines.getChildElement("OrderLine");
				String priceMatchAllowed=outelemOrderLine.getAttribute("PriceMatchAllowed");
				apiOutputElem.setAttribute("IsPriceMatchAllowed", priceMatchAllowed);
			} catch (YFSUserExitException e) {
				cat.error("YFSUserExitException caught in verifyAddress API, throwing YFCException to stop any transactions: " + e);
				throw new YFCException(e);
			} finally {
				cat.endTimer("YCDCanPriceMatchBePerformedUE");
			}
		}
	}
		
	private void initializeNoteEventMapping(){
		//Maps a custom note reason code to the Important Event Type that should be created on the output xml document
		noteEventMapping.put("YCD_PRICE_MATCH","PriceMatch");
		noteEventMapping.put("YCD_NEW_ITEM_INFO","PriceOverride");
	}
	
	private void initializeAuditMapping(){
		//Maps an OrderAudit record to an Important Event Type that should be created in the output xml document
		auditEventMapping.put("CANCEL", "Cancel");
	}
	
	/**
	 * Returns a deep copy of the caller's template inside a new document, extended with the
	 * attributes that the evaluators read. This leaves the caller's template untouched for the
	 * final reduction. It also sets the templateHas flags from what the caller's template
	 * contains.
	 */
	private YFCElement getOrderLineDetailsOutputTemplate(){
		/*Creates an internal copy of the api template because it depends on the mandatory fields that
		 * are required to evaluate the exceptions
		 */
		cat.debug("Copying API Template for getOrderLineDetails API Call");
		YFCDocument outDoc = YFCDocument.createDocument();
		YFCElement internalAPITemplate = outDoc.importNode(outputTemplateElem, true);
		internalAPITemplate = (YFCElement)outDoc.appendChild(internalAPITemplate);
		
		//The following data is used in multiple places, place it in the API template to ensure that it exists
		setAttribute(new XMLPeon("xml:/OrderLine/@DeliveryMethod"),internalAPITemplate,"");
		// Each empty-valued path is created in the copy when missing, so getOrderLineDetails
		// returns these values whether or not the caller asked for them. For example,
		// DeliveryMethod selects pickup or shipping breakups, and ShippedQuantity sizes the
		// synthetic shipped breakup.
		setAttribute(new XMLPeon("xml:/OrderLine/@IsPriceMatched"),internalAPITemplate,"");
		setAttribute(new XMLPeon("xml:/OrderLine/Order/@DocumentType"),internalAPITemplate,"");
		setAttribute(new XMLPeon("xml:/OrderLine/Order/@EnterpriseCode"),internalAPITemplate,"");
		setAttribute(new XMLPeon("xml:/OrderLine/LinePriceInfo/@IsPriceLocked"),internalAPITemplate,"");
		setAttribute(new XMLPeon("xml:/OrderLine/Order/@OrderHeaderKey"),internalAPITemplate,"");
		setAttribute(new XMLPeon("xml:/OrderLine/@OrderLineKey"),internalAPITemplate,"");
		setAttribute(new XMLPeon("xml:/OrderLine/@OrderedQty"),internalAPITemplate,"");
		setAttribute(new XMLPeon("xml:/OrderLine/@ReturnReason"),internalAPITemplate,"");
		setAttribute(new XMLPeon("xml:/OrderLine/Order/@OrderDate"),internalAPITemplate,"");
		setAttribute(new XMLPeon("xml:/OrderLine/@OrderedQty"),internalAPITemplate,"");
		setAttribute(new XMLPeon("xml:/OrderLine/@Createts"),internalAPITemplate,"");
		setAttribute(new XMLPeon("xml:/OrderLine/OrderLineTranQuantity/@ShippedQuantity"),internalAPITemplate,"");

		// Relationship keys are requested only when the caller asks for HasRelatedLines or
		// IsRelatedLine, because handleRelatedLine computes those flags only in that case.
		boolean hasRelatedLines = outputTemplateElem.hasAttribute("HasRelatedLines");
		if(hasRelatedLines){
			setAttribute(new XMLPeon("xml:/OrderLine/ChildOrderLineRelationships/OrderLineRelationship/@ChildOrderLineKey"),internalAPITemplate,"");
		}
		
		boolean isRelatedLines = outputTemplateElem.hasAttribute("IsRelatedLine");
		if(isRelatedLines){
			setAttribute(new XMLPeon("xml:/OrderLine/ParentOrderLineRelationships/OrderLineRelationship/@ParentOrderLineKey"),internalAPITemplate,"");
		}
		
		// IsBundleParent is requested unconditionally because evaluateLineBreakup branches on it
		// for every line.
		setAttribute(new XMLPeon("xml:/OrderLine/@IsBundleParent"),internalAPITemplate,"");
		
		// For open-box evaluation, handleOpenBoxItem reads the tag attribute under
		// OrderLineInvAttRequest and the enterprise code for the system rule, so both are
		// requested.
		boolean isOpenBox = outputTemplateElem.hasAttribute("IsOpenBox");
		if(isOpenBox){
			setAttribute(new XMLPeon("xml:/OrderLine/BundleParentLine/@OrderLineKey"),internalAPITemplate,"");
			setAttribute(new XMLPeon("xml:/OrderLine/OrderLineInvAttRequest"),internalAPITemplate,"");
			setAttribute(new XMLPeon("xml:/OrderLine/Order/@EnterpriseCode"),internalAPITemplate,"");
		}
		
		//Check if the template specifies that important events should be evaluated
		YFCElement impEvt = getElement("xml:/OrderLine/ImportantEvents/ImportantEvent", outputTemplateElem);
		if(!YFCCommon.isVoid(impEvt)) {
			cat.debug("Including Important Event Mandatory Fields in API template");
			templateHasImportantEvent = true;			
		}
		//Check if the template specifies that line exceptions should be evaluated, if so add mandatory fields to api template
		YFCElement lineExc = getElement("xml:/OrderLine/LineTracking/LineExceptions/LineException", outputTemplateElem);
		if(!YFCCommon.isVoid(lineExc)) {
			cat.debug("Including Line Exception mandatory fields in API template");
			templateHasLineException = true;	
			// Delay and hold exceptions read OrderDates and OrderHoldTypes from the API output, so
			// the date type, actual and expected dates, hold type and hold status are added.
			YFCElement orderDate = getOrCreateElement("xml:/OrderLine/OrderDates/OrderDate", internalAPITemplate);
			setAttribute(new XMLPeon("xml:/OrderDate/@DateTypeId"), orderDate, "");
			setAttribute(new XMLPeon("xml:/OrderDate/@ActualDate"), orderDate, "");
			setAttribute(new XMLPeon("xml:/OrderDate/@ExpectedDate"), orderDate, "");
			
			YFCElement holdType = getOrCreateElement("xml:/OrderLine/OrderHoldTypes/OrderHoldType", internalAPITemplate);
			setAttribute(new XMLPeon("xml:/OrderHoldType/@HoldType"),holdType,"");
			setAttribute(new XMLPeon("xml:/OrderHoldType/@Status"),holdType,"");
		}
		
		//Check if the template specifies that line breakups should be evaluated, if so add mandatory fields to api template
		YFCElement lineBrkUp = getElement("xml:/OrderLine/LineTracking/LineBreakups/LineBreakup", outputTemplateElem);
		if(!YFCCommon.isVoid(lineBrkUp)) {
			cat.debug("Including Line Breakup mandatory attributes in API tepmlate");
			templateHasLineBreakup = true;
			// Breakups need each status's code, quantity, release key and ship node so they can
			// match shipment lines and fetch node details.
			YFCElement orderStatus = getOrCreateElement("xml:/OrderLine/OrderStatuses/OrderStatus",internalAPITemplate);
			setAttribute(new XMLPeon("xml:/OrderStatus/@Status"),orderStatus,"");
			setAttribute(new XMLPeon("xml:/OrderStatus/Details/@ShipNode"),orderStatus,"");
			setAttribute(new XMLPeon("xml:/OrderStatus/@StatusQty"),orderStatus,"");
			setAttribute(new XMLPeon("xml:/OrderStatus/@OrderReleaseKey"),orderStatus,"");
			
		}
		//If the template requires that the destination address of a LineBreakup must be specified in the output
		YFCElement templateAddress = getElement("xml:/OrderLine/LineTracking/LineBreakups/LineBreakup/PersonInfoShipTo", outputTemplateElem);
		if(!YFCCommon.isVoid(templateAddress)){
			cat.debug("Including PersonInfoShipTo in API Template");
			templateHasBreakupPersonInfo = true;
			// When the template address has attributes, those same attributes are requested on
			// both the line-level and the order-level ship-to. This covers both fallbacks used by
			// getAddress.
			if(templateAddress.getAttributes().size() > 0){ //Destination Address is defined in the output, add it to the api template for all possible address locations		
				YFCElement internalAddress = getOrCreateElement("xml:/OrderLine/PersonInfoShipTo", internalAPITemplate);
				for(String attribute : templateAddress.getAttributes().keySet()){
					internalAddress.setAttribute(attribute, templateAddress.getAttribute(attribute));
				}
				internalAddress = getOrCreateElement("xml:/OrderLine/Order/PersonInfoShipTo", internalAPITemplate);
				for(String attribute : templateAddress.getAttributes().keySet()){
					internalAddress.setAttribute(attribute, templateAddress.getAttribute(attribute));
				}
			}else{ //No Destination Address is defined in the output, remove all attributes from the api template
				// When the template address has no attributes, the line-level and order-level
				// ship-to elements in the copy are stripped of every attribute.
				YFCElement eLinePersonInfoShipTo = internalAPITemplate.getChildElement("PersonInfoShipTo", true);
				for(String attribute : eLinePersonInfoShipTo.getAttributes().keySet()){
					eLinePersonInfoShipTo.removeAttribute(attribute);
				}
				YFCElement eOrderPersonInfoShipTo = internalAPITemplate.getChildElement("Order", true).getChildElement("PersonInfoShipTo", true);
				for(String attribute : eOrderPersonInfoShipTo.getAttributes().keySet()){
					eOrderPersonInfoShipTo.removeAttribute(attribute);
				}
			}
		}

		return internalAPITemplate;
	}
	
	/**
	 * Computes the boolean helper flags IsRelatedLine, HasRelatedLines, IsBundleComponent and
	 * IsOpenBox, each only when the caller's template carries that attribute.
	 */
	private void addUIHelperAttributes(){
		handleRelatedLine();
		handleBundleComponent();
		handleOpenBoxItem();
	}

	private void handleRelatedLine(){
		//Handle Related Line
		if(outputTemplateElem.hasAttribute("IsRelatedLine")){
			// A line counts as related when ParentOrderLineRelationships has at least one child
			// node; the flag is written even when it is false.
			YFCElement eParentOrderLineRelationships = apiOutputElem.getChildElement("ParentOrderLineRelationships");
			boolean isRelatedLine = false;
			if(!YFCCommon.isVoid(eParentOrderLineRelationships) && eParentOrderLineRelationships.hasChildNodes()){
				isRelatedLine = true;
			}
			apiOutputElem.setAttribute("IsRelatedLine", isRelatedLine);
		}
		
		// Applies the same test to child relationships, so an empty ChildOrderLineRelationships
		// element gives false.
		if(outputTemplateElem.hasAttribute("HasRelatedLines")){
			YFCElement eChildOrderLineRelationships = apiOutputElem.getChildElement("ChildOrderLineRelationships");
			boolean hasRelatedLines = false;
			if(!YFCCommon.isVoid(eChildOrderLineRelationships) && eChildOrderLineRelationships.hasChildNodes()){
				hasRelatedLines = true;
			}
			apiOutputElem.setAttribute("HasRelatedLines", hasRelatedLines);
		}
	}
	
	private void handleBundleComponent(){
		if(outputTemplateElem.hasAttribute("IsBundleComponent")){	
			YFCElement parentLine = apiOutputElem.getChildElement("BundleParentLine");
			// True only when BundleParentLine exists and carries a non-void OrderLineKey.
			if(!YFCCommon.isVoid(parentLine) && !YFCCommon.isVoid(parentLine.getAttribute("OrderLineKey"))){
				apiOutputElem.setAttribute("IsBundleComponent", true);
			}else{
				apiOutputElem.setAttribute("IsBundleComponent", false);
			}
		}
	}
		
	private void handleOpenBoxItem(){
		//Handle Open Box Item
		if(outputTemplateElem.hasAttribute("IsOpenBox")) {
			// The open-box rule is read per enterprise, with the line's EnterpriseCode passed as
			// CallingOrganizationCode.
			HashMap<String, String> bufParams = new HashMap<String, String>();
		  String entCode = new XMLPeon("xml:/OrderLine/Order/@EnterpriseCode").getValue(apiOutputElem);
			bufParams.put("CallingOrganizationCode",entCode);
			YFCDataBuf dataBuf = new YFCDataBuf(bufParams);
			
		  StringHolder openBoxRule =  new StringHolder();
		  bridge.getSystemRules(
		       (YFSContext)env,
		       dataBuf,
		       null,
		       "YCD_OPENBOX_TAG_ATTR",
		      openBoxRule);
		  
	    // The rule names the inventory attribute that marks an open-box item. A name starting with
	    // Extn is looked up under the Extn child, so a value such as ExtnTag becomes
	    // xml:/OrderLine/OrderLineInvAttRequest/Extn/@ExtnTag.
	    String openBoxTagAttr = openBoxRule.value;
		XMLPeon tagPath = null;
		if(!YFCCommon.isVoid(openBoxTagAttr)){
			if(openBoxTagAttr.startsWith("Extn")){
        tagPath = new XMLPeon("xml:/OrderLine/OrderLineInvAttRequest/Extn/@" + openBoxTagAttr);
			}else{
        tagPath = new XMLPeon("xml:/OrderLine/OrderLineInvAttRequest/@" + openBoxTagAttr);
			}
		  
			// Any non-void value for that attribute marks the line as open box. A void rule or a
			// missing value falls through to false.
			if(!YFCCommon.isVoid(tagPath.getValue(apiOutputElem))){
				apiOutputElem.setAttribute("IsOpenBox", true);
			  return;
			}
		}
		apiOutputElem.setAttribute("IsOpenBox", false);
	  }
	}
	
	/**
	 * Events are kept newest first, and among equal dates the event created earlier stays first.
	 * The order of these calls therefore decides ties, with audit events placed ahead of note,
	 * return, reship and stop-delivery events.
	 */
	private void evaluateImportantEvents(){
		cat.debug("Evaluating Important Events");
		//Evaluate all Important Events
		evaluateOrderAuditImportantEvent();
		evaluateNoteImportantEvent();
		evaluateReturnImportantEvent();
		evaluateReshippedLineImportantEvent();
		evaluateStopDeliveryRequestImportanEvent();
	}
	
	/**
	 * Emits one event for each mapped modification type on each audit level of this line. The
	 * quantity is the drop in OrderedQty: OldValue 5 and NewValue 3 give 2. The audit's ReasonCode
	 * and Createts are used, and the modification type is passed along.
	 */
	private void evaluateOrderAuditImportantEvent(){
		cat.debug("Evaluating Order Audit Important Events");
		YFCElement auditList = getOrderAuditList();
		Iterator<YFCElement> auditIter = auditList.getChildren("OrderAudit").iterator();
		while(auditIter.hasNext()){
			YFCElement audit = auditIter.next();
			YFCElement auditLevelList = audit.getChildElement("OrderAuditLevels");
			Iterator<YFCElement> auditLevelIter = auditLevelList.getChildren("OrderAuditLevel").iterator();
			while(auditLevelIter.hasNext()){
				YFCElement auditLevel = auditLevelIter.next();
				String auditOrderLineKey = auditLevel.getAttribute("OrderLineKey");
				// An audit can have levels for other lines, so only levels carrying this line's
				// key are considered.
				if(orderLineKey.equals(auditOrderLineKey)){
					YFCElement auditDetailList = auditLevel.getChildElement("OrderAuditDetails");
					YFCElement auditModTypList = auditLevel.getChildElement("ModificationTypes");
					if(!YFCCommon.isVoid(auditModTypList)){
						Iterator<YFCElement> modTypeIter = auditModTypList.getChildren("ModificationType").iterator();
						while(modTypeIter.hasNext()){
							YFCElement modTypeElem = modTypeIter.next();
							String modType = modTypeElem.getAttribute("Name");
							if(auditEventMapping.containsKey(modType)){
								if(cat.isDebugEnabled()){
									cat.debug("Audit Important Event Found for " + modType);
									cat.debug(audit);
								}
								Iterator<YFCElement> auditDetailIter = auditDetailList.getChildren("OrderAuditDetail").iterator();
								// Only the first OrderAuditDetail is read, and the loop stops at
								// its first OrderedQty attribute. A mapped type with no OrderedQty
								// change creates no event.
								if(auditDetailIter.hasNext()){
									YFCElement auditDetails = auditDetailIter.next();
									YFCElement auditAttributeList = auditDetails.getChildElement("Attributes");
									Iterator<YFCElement> auditAttributeIter = auditAttributeList.getChildren("Attribute").iterator();
									while(auditAttributeIter.hasNext()){
										YFCElement attribute = auditAttributeIter.next();
										if(attribute.getAttribute("Name").equals("OrderedQty")){
											double oldValue = attribute.getDoubleAttribute("OldValue");
											double newValue = attribute.getDoubleAttribute("NewValue");
											double quantity = oldValue - newValue;
											String reasonCode = audit.getAttribute("ReasonCode");
											YTimestamp createTs = audit.getYTimestampAttribute("Createts");
											handleImportantEvent(auditEventMapping.get(modType), createTs, quantity, reasonCode, modType, null);
											break;
										}
									}
								}
							}else{
								if(cat.isDebugEnabled()){
									cat.debug("Audit Type Not being considered for important event.  Type: " + modType);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Walks the mapped reason codes. Matching notes create dated events, and when no note exists
	 * the line flags can still create an undated event: PriceMatch when IsPriceMatched is set, and
	 * PriceOverride when the line is price locked as Y but not price matched. HashMap iteration
	 * order decides which code is handled first.
	 */
	private void evaluateNoteImportantEvent(){
		boolean isPriceMatched = apiOutputElem.getBooleanAttribute("IsPriceMatched");
		String isPriceLocked = getAttribute("xml:/OrderLine/LinePriceInfo/@IsPriceLocked", apiOutputElem);
		Iterator<String>reasonCodeIter = noteEventMapping.keySet().iterator();
		while(reasonCodeIter.hasNext()){
			String reasonCode = reasonCodeIter.next();
			boolean noteFound = evaluateNoteImportantEvent(reasonCode);
			if(reasonCode.equals("YCD_PRICE_MATCH")){
				if(!noteFound && isPriceMatched){
					cat.debug("No Price Match note was found but the line is stamped as being price matched.");
					// No date is passed, so getNextChronologicalEvent returns null and the event
					// is appended after the events present at that moment.
					handleImportantEvent(noteEventMapping.get(reasonCode), null, null, reasonCode, null, null);
				}
			}else if(reasonCode.equals("YCD_NEW_ITEM_INFO")){
				if(!noteFound && !isPriceMatched && isPriceLocked.equals("Y")){
					cat.debug("No Price Override note was found but the line is marked as price locked and it hasn't been price matched.");
					handleImportantEvent(noteEventMapping.get(reasonCode), null, null, reasonCode, null, null);
				}
			}
		}
	}
	
	/**
	 * Scans the cached note list for notes with the given reason code and adds one dated event per
	 * match. The note itself is attached when the template has ImportantEvent/Note. Returns
	 * whether at least one matching mapped note was found, so an empty list gives false.
	 */
	private boolean evaluateNoteImportantEvent(String reasonCodeToEvaluate){
		boolean noteFound = false;
		cat.debug("Evaluating Order Note Important Events");
		YFCElement noteList = getNoteList();
		Iterator<YFCElement> noteIter = noteList.getChildren("Note").iterator();
		while(noteIter.hasNext()){
			YFCElement note = noteIter.next();
			String reasonCode = note.getAttribute("ReasonCode");
			YTimestamp createTs = note.getYTimestampAttribute("Createts");
			if(reasonCode.equals(reasonCodeToEvaluate)){
				if(noteEventMapping.containsKey(reasonCode)){
					if(cat.isDebugEnabled()){
						cat.debug("Note Important Event Found for " + reasonCode);
						cat.debug(note);
					}
					handleImportantEvent(noteEventMapping.get(reasonCode), createTs, null, reasonCode, null, new YFCElement[]{note});
					noteFound = true;
				}else{
					if(cat.isDebugEnabled()){
						cat.debug("Note not being considered for important event.  ReasonCode: " + reasonCode);
					}
				}
			}
		}
		return noteFound;
	}
	
	/**
	 * Creates one Return event per returned line, dated by the return order's OrderDate and
	 * carrying its OrderedQty and ReturnReason. The list is already filtered to lines derived from
	 * this line.
	 */
	private void evaluateReturnImportantEvent(){
		cat.debug("Evaluating Return Important Events");
		YFCElement returnLineList = getReturnedOrderLineList();
		Iterator<YFCElement> returnIter = returnLineList.getChildren("OrderLine").iterator();
		while(returnIter.hasNext()){
			YFCElement returnLine = returnIter.next();
			if(cat.isDebugEnabled()){
				cat.debug("Return Line Found for ");
				cat.debug(returnLine);
			}
			YFCElement orderElem = returnLine.getChildElement("Order");
			YTimestamp createTs = orderElem.getYTimestampAttribute("OrderDate");
			double quantity = returnLine.getDoubleAttribute("OrderedQty");
			String returnReason = returnLine.getAttribute("ReturnReason");
			handleImportantEvent("Return", createTs, quantity, returnReason, null, null);
		}
	}
	
	/**
	 * Creates one Reshipped event per reship line, dated by that line's Createts, with its
	 * OrderedQty and no reason code.
	 */
	private void evaluateReshippedLineImportantEvent(){
		cat.debug("Evaluating Reship Important Events");
		YFCElement reshipLineList = getReshippedOrderLineList();
		Iterator<YFCElement> reshipIter = reshipLineList.getChildren("OrderLine").iterator();
		while(reshipIter.hasNext()){
			YFCElement reshipLine = reshipIter.next();
			if(cat.isDebugEnabled()){
				cat.debug("Reship Line Found for ");
				cat.debug(reshipLine);
			}
			YTimestamp createTs = reshipLine.getYTimestampAttribute("Createts");
			double quantity = reshipLine.getDoubleAttribute("OrderedQty");
			handleImportantEvent("Reshipped", createTs, quantity, null, null, null);
		}
	}
	
	/**
	 * For each request, only the first detail for this line counts. The event uses the request's
	 * RequestDate and the detail's RequestedQty, and the break prevents a second event from the
	 * same request.
	 */
	private void evaluateStopDeliveryRequestImportanEvent(){
		cat.debug("Evaluating Stop Delivery Request Important Events");
		YFCElement stopDeliveryRequestList = getStopDeliveryRequestList();
		Iterator<YFCElement> stopDelIter = stopDeliveryRequestList.getChildren("StopDeliveryRequest").iterator();
		while(stopDelIter.hasNext()){
			YFCElement stopDeliveryRequest = stopDelIter.next();
			YFCElement stopDeliveryRequestDtlList = stopDeliveryRequest.getChildElement("StopDeliveryRequestDetails");
			Iterator<YFCElement> stopDelDtlIter = stopDeliveryRequestDtlList.getChildren("StopDeliveryRequestDetail").iterator();
			while(stopDelDtlIter.hasNext()){
				YFCElement stopDelDtl = stopDelDtlIter.next();
				String lineKey = stopDelDtl.getAttribute("OrderLineKey");
				if(lineKey.equals(orderLineKey)){
					if(cat.isDebugEnabled()){
						cat.debug("Stop Delivery Request Found for ");
						cat.debug(stopDeliveryRequest);
					}
					YTimestamp requestDate = stopDeliveryRequest.getYTimestampAttribute("RequestDate");
					double quantity = stopDelDtl.getDoubleAttribute("RequestedQty");
					handleImportantEvent("StopDelivery", requestDate, quantity, null, null, null);
					break;
				}
			}
		}
	}
	
	/**
	 * Appends an ImportantEvent under ImportantEvents, creating the container if it is absent, and
	 * positions it by date. It stamps Type, ModificationType, Date, Quantity and ReasonCode. Extra
	 * elements are copied only when the template names them under ImportantEvent.
	 */
	private void handleImportantEvent(String type, YTimestamp date, Double qty, String reasonCode, String modType, YFCElement[] adntData){
		cat.debug("Creating Important Event");
		YFCElement importantEventsList = getElement("xml:/OrderLine/ImportantEvents", apiOutputElem);
		if(YFCCommon.isVoid(importantEventsList)){
			importantEventsList = apiOutputElem.createChild("ImportantEvents");
		}
		//Find the position the ImportantEvent belongs
		YFCNode nextChronologicalElem = getNextChronologicalEvent(importantEventsList, date);
		//Create the ImportantEvent child
		YFCElement importantEvent = importantEventsList.createChild("ImportantEvent");
		if(!YFCCommon.isVoid(nextChronologicalElem)){
			// createChild appends at the end; insertBefore then moves the new node in front of the
			// first older or undated event.
			importantEvent = (YFCElement)importantEventsList.insertBefore(importantEvent, nextChronologicalElem);
		}
		importantEvent.setAttribute("Type", type);
		importantEvent.setAttribute("ModificationType", type);
		importantEvent.setAttribute("Date", date);
		importantEvent.setAttribute("Quantity", qty);
		importantEvent.setAttribute("ReasonCode", reasonCode);
		if(!YFCCommon.isVoid(adntData)){
			for(int i = 0; i < adntData.length; i++){
				appendAddntData("xml:/OrderLine/ImportantEvents/ImportantEvent", importantEvent, adntData[i]);
			}
		}
		if(cat.isDebugEnabled()){
			cat.debug(importantEvent);
		}
	}
	
	/**
	 * Returns the first existing event that is older than the given date or has no date, so
	 * inserting before it keeps the list newest first. For example, with existing dates 10 and 8,
	 * a new date 9 returns the event dated 8. A null date, or no older event, returns null, which
	 * means append.
	 */
	private YFCNode getNextChronologicalEvent(YFCElement importantEventsList, YTimestamp date){
		if(!YFCCommon.isVoid(date)){
			Iterator<YFCElement> impEvntIter = importantEventsList.getChildren("ImportantEvent").iterator();
			while(impEvntIter.hasNext()){
				YFCElement impEvent = impEvntIter.next();
				YTimestamp existingEventDate = impEvent.getYTimestampAttribute("Date");				
				if(YFCCommon.isVoid(existingEventDate) || date.after(existingEventDate)){
					return impEvent;
				}   
			}
		}   
		return null;
	}
	
	/**
	 * Line exceptions are evaluated before breakups, and each group runs only when its flag was
	 * set while the internal template was built.
	 */
	private void evaluateLineTrackingData(YFCElement trackDataElem){
		cat.debug("Evaluating Line Tracking Data");
		if(templateHasLineException){
			trackDataElem.createChild("LineExceptions");
			evaluateOrderDelayLineException();
			evaluateOrderHoldLineException();
			evaluateStopDeliveryLineException();
			evaluateReshippedLineException();
			evaluateReturnedLineException();
		}
		if(templateHasLineBreakup){
			trackDataElem.createChild("LineBreakups");
			evaluateLineBreakup();
		}
	}
	
	/**
	 * Reports a Delay exception when the next promised date is after the promised date, each read
	 * from the ActualDate of its OrderDate entry. For example, a promise on the 10th and a next
	 * promise on the 12th give an OrderDelay with PromisedDate on the 10th and DelayDate on the
	 * 12th. Lines with an OrderedQty of 0 or less are skipped, and nothing is reported when either
	 * date is missing.
	 */
	private void evaluateOrderDelayLineException(){
		cat.debug("Evaluating Order Delay Line Exceptions");
		double quantity = apiOutputElem.getDoubleAttribute("OrderedQty");
		if(quantity > 0){//If the order has been fully canceled then don't worry about delays
			YFCElement orderDatesElem = apiOutputElem.getChildElement("OrderDates");
			YTimestamp promisedDate = null;
			YTimestamp nextPromisedDate = null;
			YTimestamp firstPromisedDate = null;
			for(Iterator<YFCElement> dateIter = orderDatesElem.getChildren().iterator(); dateIter.hasNext(); ) {
				final YFCElement orderDate = dateIter.next();
				String dateType = orderDate.getAttribute("DateTypeId");
				if(dateType.equals("YCD_FTC_PROMISE_DATE")){
					promisedDate = orderDate.getYTimestampAttribute("ActualDate");
					cat.debug("Promised Date is: " + promisedDate);
				}else if(dateType.equals("YCD_FTC_NEXT_PROMISE_DATE")){
					nextPromisedDate = orderDate.getYTimestampAttribute("ActualDate");
					cat.debug("Next Promised Date is: " + nextPromisedDate);
				}else if(dateType.equals("YCD_FTC_FIRST_PROMISE_DATE")){
					firstPromisedDate = orderDate.getYTimestampAttribute("ActualDate");
					cat.debug("First Promised Date is: " + firstPromisedDate);
				}
			}
			if(!YFCCommon.isVoid(nextPromisedDate) && !YFCCommon.isVoid(promisedDate)){
				if(YFCDateUtils.GT(nextPromisedDate, promisedDate, true)){
					cat.debug("Delay Detected");
					YFCElement delayElem = YFCDocument.createDocument("OrderDelay").getDocumentElement();
					delayElem.setAttribute("PromisedDate", promisedDate);
					delayElem.setAttribute("DelayDate", nextPromisedDate);
					handleLineException("Delay", new YFCElement[]{delayElem});
				}
			}
		}
	}
	
	/**
	 * Every hold type whose Status is not 1300 produces a Hold exception carrying the hold
	 * element; entries with 1300 are only logged.
	 */
	private void evaluateOrderHoldLineException(){
		cat.debug("Evaluating Order Hold Line Exceptions");
		YFCElement orderHoldElem = apiOutputElem.getChildElement("OrderHoldTypes");
		for(Iterator<YFCElement> holdIter = orderHoldElem.getChildren().iterator(); holdIter.hasNext(); ) {
		  final YFCElement orderHold = holdIter.next();
		  String status = orderHold.getAttribute("Status");
		  if(!status.equals("1300")){
		  	cat.debug("Line Hold Found");
			handleLineException("Hold", new YFCElement[]{orderHold});
		  }else{
			if(cat.isDebugEnabled()){
			  cat.debug("Hold Type is already resolved");
			  cat.debug(orderHold);
			}
		  }
		}
	}
	
	/**
	 * As with the stop-delivery important event, only the first matching detail per request
	 * counts. The exception data is a copy of that detail with an attribute-only clone of its
	 * request nested inside, which matches the template path
	 * StopDeliveryRequestDetail/StopDeliveryRequest.
	 */
	private void evaluateStopDeliveryLineException(){
		cat.debug("Evaluating Stop Delivery Request Line Exceptions");
		YFCElement stopDeliveryRequestList = getStopDeliveryRequestList();
		Iterator<YFCElement> stopDelIter = stopDeliveryRequestList.getChildren("StopDeliveryRequest").iterator();
		while(stopDelIter.hasNext()){
			YFCElement stopDeliveryRequest = stopDelIter.next();
			YFCElement stopDeliveryRequestDtlList = stopDeliveryRequest.getChildElement("StopDeliveryRequestDetails");
			Iterator<YFCElement> stopDelDtlIter = stopDeliveryRequestDtlList.getChildren("StopDeliveryRequestDetail").iterator();
			while(stopDelDtlIter.hasNext()){
				YFCElement stopDelDtl = stopDelDtlIter.next();
				String lineKey = stopDelDtl.getAttribute("OrderLineKey");
				if(lineKey.equals(orderLineKey)){
					YFCElement adntData = YFCDocument.createDocument().importNode(stopDelDtl, true);
					YFCElement stopDelReqClone = (YFCElement)stopDeliveryRequest.cloneNode(false);
					YFCNode stopDelReq = adntData.importNode(stopDelReqClone);
					adntData.appendChild(stopDelReq);
					handleLineException("StopDelivery", new YFCElement[]{adntData});
					break;
				}else{
					if(cat.isDebugEnabled()){
						cat.debug("Stop Delivery Request Does not contain the order line key");
						cat.debug(stopDeliveryRequest);
					}
				}
			}
		}
	}
	
	/**
	 * Each returned line becomes a Returned exception that carries the whole returned OrderLine
	 * element.
	 */
	private void evaluateReturnedLineException(){
		cat.debug("Evaluating Return Important Events");
		YFCElement returnLineList = getReturnedOrderLineList();
		Iterator<YFCElement> returnIter = returnLineList.getChildren("OrderLine").iterator();
		while(returnIter.hasNext()){
			YFCElement returnLine = returnIter.next();
			if(cat.isDebugEnabled()){
				cat.debug("Return Line Found for ");
				cat.debug(returnLine);
			}
			handleLineException("Returned", new YFCElement[]{returnLine});
		}
	}
	
	/**
	 * Each reship line becomes a Reshipped exception that carries that line.
	 */
	private void evaluateReshippedLineException(){
		YFCElement reshipLineList = getReshippedOrderLineList();
		cat.debug("Evaluating Reship Line Exceptions");
		Iterator<YFCElement> reshipIter = reshipLineList.getChildren("OrderLine").iterator();
		while(reshipIter.hasNext()){
			YFCElement reshipLine = reshipIter.next();
			handleLineException("Reshipped", new YFCElement[]{reshipLine});
		}
	}
	
	/**
	 * Creates LineTracking and LineExceptions on demand, so it works whatever was created before.
	 * Each call adds one LineException with its ExceptionType and any child data that the template
	 * approves.
	 */
	private void handleLineException(String type, YFCElement[] adntData){
		cat.debug("Creating Line Exception");
		YFCElement lineExceptionsList = getElement("xml:/OrderLine/LineTracking/LineExceptions", apiOutputElem);
		if(YFCCommon.isVoid(lineExceptionsList)){
			YFCElement lineTrackingElem = getElement("xml:/OrderLine/LineTracking", apiOutputElem);
			if(YFCCommon.isVoid(lineTrackingElem)){
				lineTrackingElem = apiOutputElem.createChild("LineTracking");
			}
			lineExceptionsList = lineTrackingElem.createChild("LineExceptions");
		}
		YFCElement lineException = lineExceptionsList.createChild("LineException");
		lineException.setAttribute("ExceptionType", type);
		if(!YFCCommon.isVoid(adntData)){
			for(int i = 0; i < adntData.length; i++){
				appendAddntData("xml:/OrderLine/LineTracking/LineExceptions/LineException", lineException, adntData[i]);
			}
		}
		if(cat.isDebugEnabled()){
			cat.debug(lineException);
		}
	}
	
	/**
	 * Produces breakups per order status, then one for the total shipped quantity, and finally
	 * asks the tracking-URL user exit. Statuses are compared as strings, so a value such as
	 * 3700.100 counts as at or past 3700 and below 9000.
	 */
	private void evaluateLineBreakup(){
		YFCElement orderStatusList = apiOutputElem.getChildElement("OrderStatuses");
		String deliveryMethod = apiOutputElem.getAttribute("DeliveryMethod");
		if(cat.isDebugEnabled()){
			cat.debug("Evaluating Line Breakup for Delivery Method:" + deliveryMethod);
		}
		
		boolean isBundleParent = apiOutputElem.getBooleanAttribute("IsBundleParent");
		boolean evalBundleShipComplete = outputTemplateElem.hasAttribute("IsBundleCompletelyShipped");
		// IsBundleCompletelyShipped starts at Y and is turned to N by any status outside the
		// shipped range. A bundle parent with no statuses stays Y.
		if(isBundleParent && evalBundleShipComplete){
			apiOutputElem.setAttribute("IsBundleCompletelyShipped", "Y");
		}
		
		ArrayList<String> milestonesReached = new ArrayList<String>();
		String documentType = getAttribute("xml:/OrderLine/Order/@DocumentType",apiOutputElem);
		String returnDocType  =  bridge.getReturnDocType((YFSContext)env);
		YFCElement shippedStatusElem = null;
		if(!YFCCommon.isVoid(orderStatusList)){
			for(Iterator<YFCElement> statusIter = orderStatusList.getChildren().iterator(); statusIter.hasNext();){
				YFCElement orderStatus = statusIter.next();
				
				boolean evaluateBreakup = true;
				String status = orderStatus.getAttribute("Status");
				// Statuses from 3700 up to, but not including, 9000 count as shipped. They are not
				// broken up individually because the shipped quantity is handled as one synthetic
				// status after the loop; the last such status is kept for its Details.
				if("3700".compareTo(status) <= 0 && "9000".compareTo(status) > 0){/*OrderStatus has been shipped and not cancelled*/
					milestonesReached.add("Shipped");
					evaluateBreakup = false;
					shippedStatusElem = orderStatus;
				}
				// For the return document type, a status at or past 3900 and below 9000 records
				// the Recieved milestone, which switches the synthetic status below to 3900.
				if(returnDocType.equals(documentType) && "3900".compareTo(status) <= 0 && "9000".compareTo(status) > 0 ){/*Return OrderStatus has been received and not cancelled*/
					milestonesReached.add("Recieved");
				}
				if(isBundleParent && evalBundleShipComplete && evaluateBreakup){
					apiOutputElem.setAttribute("IsBundleCompletelyShipped", "N");
				}
				// Statuses that are not shipped are broken up by delivery method. Bundle parents
				// are broken up only when bundle-parent evaluation is on, and DEL lines never get
				// breakups.
				if(evaluateBreakup && (!isBundleParent || evaluateBundleParentLines)){					
					if(deliveryMethod.equals("PICK")){
						evaluatePickupLineBreakup(orderStatus, true);
					}else if(deliveryMethod.equals("SHP")) {
						evaluateShippingLineBreakup(orderStatus, true);
					}else if(deliveryMethod.equals("DEL")){
						//Delivery lines are not evaluated
					}
				}
			}
		}
		// The synthetic status is built for every non-bundle line, and for a bundle parent only
		// when evaluation is on and a shipped status was seen.
		if(!isBundleParent || (evaluateBundleParentLines && milestonesReached.contains("Shipped"))){
			YFCElement orderStatus = YFCDocument.createDocument("OrderStatus").getDocumentElement();
			if(milestonesReached.contains("Recieved")){
				orderStatus.setAttribute("Status", "3900");
				orderStatus.setAttribute("StatusDescription", bridge.getStatusDescription((YFSContext)env, "3900", "RETURN_FULFILLMENT"));
			}else{
				orderStatus.setAttribute("Status", "3700");
				orderStatus.setAttribute("StatusDescription", bridge.getStatusDescription((YFSContext)env, "3700", "ORDER_FULFILLMENT"));
				if(!YFCCommon.isVoid(shippedStatusElem)){
					YFCElement detailElem = shippedStatusElem.getChildElement("Details");
					if(!YFCCommon.isVoid(detailElem)){
						YFCNode newDetailElem = orderStatus.importNode(detailElem);
						orderStatus.appendChild(newDetailElem);
					}
				}
			}
			// StatusQty is the line's ShippedQuantity, and a value of 0 adds nothing. Passing
			// false for matchByRelease lets the breakup methods accept any shipment line whose
			// shipment status is 1400 or later, instead of matching release keys.
			String statusQty = getAttribute(new XMLPeon("xml:/OrderLine/OrderLineTranQuantity/@ShippedQuantity"), apiOutputElem);
			Double dQty = Double.valueOf(statusQty);
			if(dQty > 0){//Some quantity has been shipped, add line breakups for it
			    orderStatus.setAttribute("StatusQty", statusQty);
				if(deliveryMethod.equals("PICK")){
					evaluatePickupLineBreakup(orderStatus, false);
				}else if(deliveryMethod.equals("SHP")) {
					evaluateShippingLineBreakup(orderStatus, false);
				}
			}
		}

		// Runs even when no breakups were created.
		appendTrackingData();
	}
	
	/**
	 * Pickup breakups do not consume quantity. For statuses from 3350 up to 9000, every matching
	 * shipment line gets a breakup of its full Quantity, with the status, ship node and shipment
	 * line attached. Any other status gets one breakup of its StatusQty.
	 */
	private void evaluatePickupLineBreakup(YFCElement statusElem, boolean matchByRelease){
		String status = statusElem.getAttribute("Status");
		YFCElement detailsElem = statusElem.getChildElement("Details");
		YFCElement shipNodeElem = null;
		if(!YFCCommon.isVoid(detailsElem)){
			String shipnode = detailsElem.getAttribute("ShipNode");
			if(!YFCCommon.isVoid(shipnode)){
				shipNodeElem = getShipNode(shipnode);
			}else{
				cat.debug("Shipnode is not stamped on the status record.");
			}
		}
	
		if(YFCCommon.compareStrings(status, "3350") >= 0
				&& YFCCommon.compareStrings(status, "9000") < 0) {
			YFCElement getShipmentLineList = getShipmentLineList();
			for(Iterator<YFCElement> shipmentLineIter = getShipmentLineList.getChildren().iterator(); shipmentLineIter.hasNext();){
				YFCElement shipmentLineElem = shipmentLineIter.next();
				String shipmentStatus = getAttribute(new XMLPeon(
					"xml:/ShipmentLine/Shipment/@Status"), shipmentLineElem);
				
				// With matchByRelease true, only lines that pass isStatusAndShipmentLineAMatch
				// count. With false, any shipment at status 1400 or later counts.
				if((isStatusAndShipmentLineAMatch(statusElem, shipmentLineElem) && matchByRelease) 
						|| (!matchByRelease && "1400".compareTo(shipmentStatus) <= 0)){
					handleLineBreakup(statusElem.getAttribute("Status"), shipmentLineElem.getDoubleAttribute("Quantity"), new YFCElement[]{statusElem, shipNodeElem, shipmentLineElem});											
				}
			}
		}else{
			handleLineBreakup(statusElem.getAttribute("Status"), statusElem.getDoubleAttribute("StatusQty"), new YFCElement[]{statusElem, shipNodeElem});
		}
	}

	/**
	 * <pre>
	 * Creates Line breakups for orderStatus records at the shipping delivery method.
	 * 
	 * This method checks for the following conditions to determine what type of line breakups to create.
	 * 		o Lines having an orderStatus with a status from 3350 up to (not including) 9000
	 * 			* Lines that have been (or are being) shipped.
	 * 		o Other lines
	 * 			* Lines that have not been (or will not by) shipped.
	 * </pre>
	 * @param statusElem The orderStatus record to create line breakups off of.
	 * @param matchByRelease Boolean value that determines if shipment lines must
	 * 	match by order release or not.
	 */
	private void evaluateShippingLineBreakup(YFCElement statusElem, boolean matchByRelease){
		// remainingQty starts at the status quantity and is reduced as containers and shipment
		// lines absorb it. Whatever is left at the end becomes one breakup carrying only the
		// status, address and ship node.
		String status = statusElem.getAttribute("Status");
		double remainingQty = statusElem.getDoubleAttribute("StatusQty");
		cat.debug("Evaluating Shipment Status Element");
		YFCElement detailsElem = statusElem.getChildElement("Details");
		YFCElement shipNodeElem = null;
		if(!YFCCommon.isVoid(detailsElem)){
			String shipnode = detailsElem.getAttribute("ShipNode");
			if(!YFCCommon.isVoid(shipnode)){
				shipNodeElem = getShipNode(shipnode);
			}else{
				cat.debug("Shipnode is not stamped on the status record.");
			}
		}
		//Check if the orderStatus has been shipped
		if(YFCCommon.compareStrings(status, "3350") >= 0
				&& YFCCommon.compareStrings(status, "9000") < 0) {
			YFCElement getShipmentLineList = getShipmentLineList();
			for(Iterator<YFCElement> shipmentLineIter = getShipmentLineList.getChildren().iterator(); shipmentLineIter.hasNext();){
				YFCElement shipmentLineElem = shipmentLineIter.next();
				String shipmentStatus = getAttribute(new XMLPeon(
					"xml:/ShipmentLine/Shipment/@Status"), shipmentLineElem);
				
				if((isStatusAndShipmentLineAMatch(statusElem, shipmentLineElem) && matchByRelease) 
						|| (!matchByRelease && "1400".compareTo(shipmentStatus) <= 0)){
					YFCElement shipLineCntDtl = shipmentLineElem.getChildElement("ContainerDetails");
					YFCElement address = getAddress(apiOutputElem, shipmentLineElem);
					if(!YFCCommon.isVoid(shipLineCntDtl)){//ShipmentLine has Container Information.
						// The original ContainerDetails is removed from the shipment line, so a
						// shipment line copied into a breakup does not list every container. Each
						// container is attached to its own breakup instead.
						YFCElement containerDetailList = (YFCElement)shipLineCntDtl.cloneNode(true);//Clone the list to update the container information
						shipmentLineElem.removeChild(shipLineCntDtl);//Remove the existing list to add updated container information
						for(Iterator<YFCElement> containerDetailIter = containerDetailList.getChildren().iterator(); containerDetailIter.hasNext();){//For each container on the shipment line
							YFCElement containerDetail = containerDetailIter.next();
							HashMap<String, YFCElement> childData = new HashMap<String, YFCElement>();
							childData.put("Status", statusElem);
							childData.put("ShipmentLine", shipmentLineElem);
							childData.put("ContainerDetail", containerDetail);
							childData.put("Address", address);
							childData.put("ShipNode", shipNodeElem);
							// For example, StatusQty 5 with containers of 3 and 4 gives breakups
							// of 3 and 2, leaving the second container with 2 for later statuses.
							remainingQty = updateConsumptionAndCreateLineBreakup(remainingQty, childData);
							if(remainingQty <= 0) break;
						}
					}
					// Quantity that the containers did not cover is taken from the shipment line's
					// own remaining quantity, and then the next shipment line is tried. Once
					// nothing remains, the loop stops.
					if(remainingQty > 0){//ShipmentLine has remaining quantity that has not been evaluated
						HashMap<String, YFCElement> childData = new HashMap<String, YFCElement>();
						childData.put("Status", statusElem);
						childData.put("ShipmentLine", shipmentLineElem);
						childData.put("Address", address);
						childData.put("ShipNode", shipNodeElem);
						remainingQty = updateConsumptionAndCreateLineBreakup(remainingQty, childData);
						continue;
					}
					break;
				}
			}
		}
		// Any quantity that no shipment line covered, such as a status not yet shipped, becomes
		// one breakup using the order line or order address.
		if(remainingQty > 0){//There is a quantity that has not been processed yet
			YFCElement address = getAddress(apiOutputElem, null);
			HashMap<String, YFCElement> childData = new HashMap<String, YFCElement>();
			childData.put("Status", statusElem);
			childData.put("Address", address);
			childData.put("ShipNode", shipNodeElem);
			remainingQty = updateConsumptionAndCreateLineBreakup(remainingQty, childData);
		}
	}
	
	/**
	 * Returns the breakup address only when the template asks for LineBreakup/PersonInfoShipTo,
	 * and null otherwise. A shipment's ToAddress is fetched through getShipmentDetails, copied
	 * into a PersonInfoShipTo element and cached by ShipmentKey. Without it, the line's own
	 * ship-to is used, then the order's. A shipment that returns no ToAddress is not cached, so it
	 * is asked for again next time.
	 */
	private YFCElement getAddress(YFCElement orderLine, YFCElement shipmentLine){
		//If the template specifies, use the persion info ship to address of the shipment line
		if(templateHasBreakupPersonInfo){
			YFCElement address = null;
			if(!YFCCommon.isVoid(shipmentLine)){//Check first for address of shipment line
				String shipmentKey = shipmentLine.getAttribute("ShipmentKey");
				if(shipmentAddresses.containsKey(shipmentKey)){//Check if the destination address has been retrieved, no need to retrieve more than once
					return shipmentAddresses.get(shipmentKey);
				}
				
				YFCElement getShipmentDetailsTemplate = YFCDocument.getDocumentFor("<Shipment ShipmentKey=\"\" />").getDocumentElement();
				YFCElement getShipmentDetailsInput = YFCDocument.getDocumentFor("<Shipment ShipmentKey=\"" + shipmentKey + "\"/>").getDocumentElement();
				YFCElement shipToElem = getElement("xml:/OrderLine/LineTracking/LineBreakups/LineBreakup/PersonInfoShipTo", outputTemplateElem);
				YFCElement inputAddress = getShipmentDetailsTemplate.createChild("ToAddress");
				// The template's PersonInfoShipTo attributes become the ToAddress template, so
				// only the requested fields come back.
				for(String attribute : shipToElem.getAttributes().keySet()){
					inputAddress.setAttribute(attribute, shipToElem.getAttribute(attribute));
				}
				YFCDocument getShipmentDetailsOut = YCDFoundationBridge.invokeAPI(env, "getShipmentDetails", getShipmentDetailsInput.getOwnerDocument(), getShipmentDetailsTemplate.getOwnerDocument());
				address = getShipmentDetailsOut.getDocumentElement().getChildElement("ToAddress");
				if(!YFCCommon.isVoid(address)){
					YFCElement newAddress = YFCDocument.createDocument("PersonInfoShipTo").getDocumentElement();
					for(String attribute : address.getAttributes().keySet()){
						newAddress.setAttribute(attribute, address.getAttribute(attribute));
					}
					shipmentAddresses.put(shipmentKey, newAddress);
					return newAddress;
				}
			}
			if(!YFCCommon.isVoid(orderLine)){//Check second for address of the order line
				address = orderLine.getChildElement("PersonInfoShipTo");
				if(!YFCCommon.isVoid(address)){
					return address;
				}
			}
			return getElement("xml:/OrderLine/Order/PersonInfoShipTo", apiOutputElem);//Return the order level address
		}
		return null; //The template does not request that the address be appended.
	}
	
	/**
	 * Matches only when the shipment status is at most 1400, the order status is at most 3700, and
	 * both release keys are non-void and equal, all compared as strings. Every other case is no
	 * match.
	 */
	private boolean isStatusAndShipmentLineAMatch(YFCElement status, YFCElement shipmentLine){
		String orderStatusReleaseKey = status.getAttribute("OrderReleaseKey");
		String shipmentLineReleaseKey = shipmentLine.getAttribute("OrderReleaseKey");
		String shipmentStatus = getAttribute("xml:/ShipmentLine/Shipment/@Status", shipmentLine);
		if("1400".compareTo(shipmentStatus) >= 0 
				&& "3700".compareTo(status.getAttribute("Status")) >= 0
				&& !YFCCommon.isVoid(orderStatusReleaseKey) && !YFCCommon.isVoid(shipmentLineReleaseKey)){
			return orderStatusReleaseKey.equals(shipmentLineReleaseKey);
		}
		return false;
	}
	
	/**
	 * <pre>
	 * Consumes the remaining quantity against the container detail, the shipment line or,
	 * if neither is given, the status element, and creates a line breakup for the consumed
	 * quantity. The consumed quantity of containers and shipment lines is tracked so that
	 * the same quantity is not consumed twice. If the container or shipment line has no
	 * quantity left, the remaining quantity is returned without processing.
	 * </pre>
	 * @param remainingQty The remaining quantity to process for a line breakup
	 * @param childData The data to pass onto the line breakup creation in case the
	 * remaining quantity is consumed.
	 * @return New remaining quantity after the current data has been evaluated and processed.
	 */
	private double updateConsumptionAndCreateLineBreakup(double remainingQty, HashMap<String, YFCElement> childData){
		double qtyToConsume = 0;
		YFCElement statusElem = childData.get("Status");
		YFCElement shipmentLine = childData.get("ShipmentLine");
		YFCElement containerDetail = childData.get("ContainerDetail");
		String status = statusElem.getAttribute("Status");
		if(cat.isDebugEnabled()){
			cat.debug("Looking for " + remainingQty + " available quantity to consume.");
		}
		//Determine maximum quantity to consume from the shipment line
		double consumableShipLineQty = 0;
		// The shipment line's remaining capacity is its tracked value if it was consumed before,
		// otherwise its Quantity. It is also reduced when quantity is taken through one of its
		// containers.
		String shipmentLineKey = null;
		if(!YFCCommon.isVoid(shipmentLine)){
			shipmentLineKey = shipmentLine.getAttribute("ShipmentLineKey");
			if(shipLineQtyConsumption.containsKey(shipmentLineKey)){
				consumableShipLineQty = shipLineQtyConsumption.get(shipmentLineKey).doubleValue();
			}else{
				consumableShipLineQty = shipmentLine.getDoubleAttribute("Quantity");
			}
		}
		
		double consumableContainerQty = 0;
		String containerDetailKey = null;
		//Determine maximum quantity to consume from the container
		if(!YFCCommon.isVoid(containerDetail)){
			containerDetailKey = containerDetail.getAttribute("ContainerDetailsKey");
			if(containerQtyConsumption.containsKey(containerDetailKey)){
				consumableContainerQty = containerQtyConsumption.get(containerDetailKey).doubleValue();
			}else{
				consumableContainerQty = containerDetail.getDoubleAttribute("Quantity");
			}
			if(cat.isDebugEnabled()){
				cat.debug("Capacity of container " + containerDetailKey + " is " + consumableContainerQty);
			}
			//Determine quantity to consume from container
			if(consumableContainerQty > 0){ //If the container has remaining quantity, consume against it
				// For example, remainingQty 5 against container capacity 3 consumes 3 and returns
				// 2. remainingQty 2 against capacity 4 consumes 2 and leaves the container with 2.
				if(remainingQty > consumableContainerQty){ //Consume all of the quantity from the container
					qtyToConsume = consumableContainerQty;
				}else{ //Consume some of the quantity of the container.
					qtyToConsume = remainingQty;
				}
				if(cat.isDebugEnabled()){
					cat.debug("Consuming " + qtyToConsume + " against the container " + containerDetailKey);
				}
				//If there are more fields on the container detail, update the container information
				YFCElement containerElem = getContainerDetails(containerDetail.getAttribute("ShipmentContainerKey"));
				YFCElement existingContainer = containerDetail.getChildElement("Container");
				if(!YFCCommon.isVoid(containerElem)){
					if(YFCCommon.isVoid(existingContainer)){
						YFCNode newElem = containerDetail.importNode(containerElem);
						containerDetail.appendChild(newElem);
					}else{
						YCDXMLUtils.mergeElements(existingContainer, containerElem);
					}
				}
				//Create the line breakup and update the consumption variables
				handleLineBreakup(status, qtyToConsume, childData.values().toArray(new YFCElement[0]));
				containerQtyConsumption.put(containerDetailKey, Double.valueOf(consumableContainerQty - qtyToConsume));
				// Both the container and its shipment line lose the consumed amount, so the later
				// shipment-line step only sees what the containers left.
				shipLineQtyConsumption.put(shipmentLineKey, Double.valueOf(consumableShipLineQty - qtyToConsume));
				return remainingQty - qtyToConsume;
				
			}else{//Container does not have any quantity left
				cat.debug("Container does not any quantity to consume");
				return remainingQty;
			}
		}else if(!YFCCommon.isVoid(shipmentLine)){
			if(cat.isDebugEnabled()){
				cat.debug("Capacity of Shipment Line " + shipmentLineKey + " is " + consumableShipLineQty);
			}
			if(consumableShipLineQty > 0) {//If the shipment line has remaining quantity to consume
				if(remainingQty > consumableShipLineQty){//The shipment line does not cover all of the remaining quantity
					qtyToConsume = consumableShipLineQty;
				}else{//The shipment line covers all of the remaining quantity
					qtyToConsume = remainingQty;
				}
				if(cat.isDebugEnabled()){
					cat.debug("Consuming " + qtyToConsume + " against the shipmentLine " + shipmentLineKey);
				}
				handleLineBreakup(status, qtyToConsume, childData.values().toArray(new YFCElement[0]));
				shipLineQtyConsumption.put(shipmentLineKey, Double.valueOf(consumableShipLineQty - qtyToConsume));
				return remainingQty - qtyToConsume;
			}else{//Shipment line does not have any quantity left
				cat.debug("Container does not any quantity to consume");
				return remainingQty;
			}
		}else{//Create line breakup for all remaining quantity
			// With neither a container nor a shipment line, all remaining quantity is assigned to
			// the status and 0 is returned, which ends the caller's consumption.
			if(cat.isDebugEnabled()){
				cat.debug("Consuming " + remainingQty + " quantity against the status element.");
			}
			handleLineBreakup(status, remainingQty, childData.values().toArray(new YFCElement[0]));
			return 0;
		}
	}
	
	/**
	 * Collects tracking numbers from the breakups, calls the tracking-URL user exit once with all
	 * of them, and writes each returned URL back as a URL attribute. It does nothing unless a user
	 * exit is configured for the enterprise and document type and the template asks for TrackingNo
	 * on the breakup's Shipment or Container.
	 */
	private void appendTrackingData() {
		String docType = getAttribute("xml:/OrderLine/Order/@DocumentType", apiOutputElem);
		String entCode = getAttribute("xml:/OrderLine/Order/@EnterpriseCode", apiOutputElem);
		//Process the ycd.ue.getTrackingNumberUE.class Userexit
		YCDGetTrackingNumberURLUE ue = (YCDGetTrackingNumberURLUE) YCDFoundationBridge.getInstance().getUserExit(
		    (YFSContext)env, "ycd.ue.getTrackingNumberUE.class", entCode, docType);
		YFCElement shipTemplateElem = getElement("xml:/OrderLine/LineTracking/LineBreakups/LineBreakup/ShipmentLine/Shipment", outputTemplateElem);
		boolean getShipmentTrackingNo = false;
		if(!YFCCommon.isVoid(shipTemplateElem)){
			getShipmentTrackingNo = shipTemplateElem.hasAttribute("TrackingNo");
		}
		YFCElement contTemplateElem = getElement("xml:/OrderLine/LineTracking/LineBreakups/LineBreakup/ContainerDetail/Container", outputTemplateElem);
		boolean getContainerTrackingNo = false;
		if(!YFCCommon.isVoid(contTemplateElem)){
			getContainerTrackingNo = contTemplateElem.hasAttribute("TrackingNo");
		}
		//If the ue is void or there is no request to get the trakcing numbers then don't do anything.
		if(!YFCCommon.isVoid(ue) && (getShipmentTrackingNo || getContainerTrackingNo)) {
			//Create input doc for ue
            YFCElement inElem = YFCDocument.createDocument("TrackingNumbers").getDocumentElement();
            //Add a request for each shipment or container
            int requestNo = 0;
			YFCElement lineBreakupsList = getElement("xml:/OrderLine/LineTracking/LineBreakups",apiOutputElem);
			// A container's tracking number takes precedence over the shipment's. Each breakup
			// with a number gets one request, numbered 0, 1, 2 in order, and that number is
			// stamped on the element it came from. For example, a container with a number followed
			// by a shipment-only breakup gives RequestNo 0 and 1.
			for(YFCElement lineBreakup : lineBreakupsList.getChildren()){
				String trackingNo = null;
				YFCElement containerElem = getElement("xml:/LineBreakup/ContainerDetail/Container",lineBreakup);
				YFCElement shipmentElem = getElement("xml:/LineBreakup/ShipmentLine/Shipment",lineBreakup);
				boolean isTrackedAtContainer = false;
				if(!YFCCommon.isVoid(containerElem)){//If there is a container record, use its tracking number
					trackingNo = containerElem.getAttribute("TrackingNo");
					isTrackedAtContainer = true;
				}else if(!YFCCommon.isVoid(shipmentElem)){//No container record, use shipment tracking number if it exists
					trackingNo = shipmentElem.getAttribute("TrackingNo");
				}
				if(!YFCCommon.isVoid(trackingNo)){
					YFCElement trackingNumberElement = inElem.createChild("TrackingNumber");
					if(!YFCCommon.isVoid(shipmentElem)){
						trackingNumberElement.setAttribute("CarrierServiceCode", shipmentElem.getAttribute("CarrierServiceCode"));
						trackingNumberElement.setAttribute("ScacAndService", shipmentElem.getAttribute("ScacAndService"));
						trackingNumberElement.setAttribute("SCAC", shipmentElem.getAttribute("SCAC"));
					}
					trackingNumberElement.setAttribute("TrackingNo", trackingNo);
					trackingNumberElement.setAttribute("RequestNo", String.valueOf(requestNo));
					if(isTrackedAtContainer){
						containerElem.setAttribute("RequestNo", String.valueOf(requestNo));
					}else{
						shipmentElem.setAttribute("RequestNo", String.valueOf(requestNo));
					}
					requestNo++;
				}
			}
			// The exit is skipped when no breakup had a tracking number.
			if(requestNo > 0){
	            YFCDocument outDoc = null;
				try {
					cat.beginTimer("getTrackingNumberURLUE");
					YCPUEDefaultImpl  proxy=(YCPUEDefaultImpl)ue;
					proxy.setDefaultErrorCode("YCD00028");				
					// Error handling mirrors the price-match exit: the default error code is set
					// first, an exit failure stops the transaction as YFCException, and the timer
					// always ends.
					outDoc = YFCDocument.getDocumentFor(ue.getTrackingNumberURL(env, inElem.getOwnerDocument().getDocument()));
				} catch (YFSUserExitException e) {
					cat.error("YFSUserExitException caught in getCompleteShipmentDetails API, throwing YFCException to stop any transactions: " + e);
					throw new YFCException(e);
				} finally {
					cat.endTimer("getTrackingNumberURLUE");
				}

				// In the second pass, the temporary RequestNo is removed from each marked element
				// and replaced with the URL matched from the exit's output, or null if the output
				// has no entry with that number.
				for(YFCElement lineBreakup : lineBreakupsList.getChildren()){
					YFCElement containerElem = getElement("xml:/LineBreakup/ContainerDetail/Container",lineBreakup);
					YFCElement shipmentElem = getElement("xml:/LineBreakup//ShipmentLine/Shipment",lineBreakup);
					YFCElement elemWithRequest = null;
					if(!YFCCommon.isVoid(containerElem) && containerElem.hasAttribute("RequestNo")){
						elemWithRequest = containerElem;
					}else if(!YFCCommon.isVoid(shipmentElem) && shipmentElem.hasAttribute("RequestNo")){
						elemWithRequest = shipmentElem;
					}
					if(!YFCCommon.isVoid(elemWithRequest)){
						requestNo = elemWithRequest.getIntAttribute("RequestNo");
						elemWithRequest.removeAttribute("RequestNo");
						elemWithRequest.setAttribute("URL", getURLForRequestNo(outDoc, requestNo));
					}
				}
			}
		}	
	}
	
	/**
	 * Searches the exit output's children in order by RequestNo and returns the URL of the first
	 * match, or null when none matches.
	 */
	private String getURLForRequestNo(YFCDocument outDoc, int requestNo){
		YFCElement trackingNumsElem = outDoc.getDocumentElement();
		for(YFCElement trackingNumElem : trackingNumsElem.getChildren()){
			int UERequestNo = trackingNumElem.getIntAttribute("RequestNo");
			if(UERequestNo == requestNo){
				return trackingNumElem.getAttribute("URL");
			}
		}
		return null;
	}
	
	/**
	 * Creates LineTracking and LineBreakups on demand and appends one LineBreakup with Quantity
	 * and Status. Child elements are copied only where the template names them under LineBreakup.
	 */
	private void handleLineBreakup(String status, Double qty, YFCElement[] adntData){
		cat.debug("Creating Line Breakup");
		YFCElement lineBreakupsList = getElement("xml:/OrderLine/LineTracking/LineBreakups",apiOutputElem);
		if(YFCCommon.isVoid(lineBreakupsList)){
			YFCElement lineTrackingElem = getElement("xml:/OrderLine/LineTracking", apiOutputElem);
			if(YFCCommon.isVoid(lineTrackingElem)){
				lineTrackingElem = apiOutputElem.createChild("LineTracking");
			}
			lineBreakupsList = lineTrackingElem.createChild("LineBreakups");
		}
		YFCElement lineBreakup = lineBreakupsList.createChild("LineBreakup");
		lineBreakup.setAttribute("Quantity", qty);
		lineBreakup.setAttribute("Status", status);
		if(adntData != null){
			for(int i = 0; i < adntData.length; i++){
				appendAddntData("xml:/OrderLine/LineTracking/LineBreakups/LineBreakup",lineBreakup,adntData[i]);
			}
		}
		if(cat.isDebugEnabled()){
			cat.debug(lineBreakup);
		}
	}
	
	/**
	 * <pre>
	 * This method returns all of the shipment lines associated with the order line.
	 * The ShipmentLine and ContainerDetail elements of the line breakup in the
	 * output template are used as the API template.
	 * 
	 * In addition to the data requested, the following data is added to the ShipmentLine output:
	 * ShipmentLine
	 * 		OrderReleaseKey
	 * 		Quantity
	 * 		ShipmentLineKey
	 * 		ShipmentKey
	 * Shipment
	 * 		Status
	 * 		CarrierServiceCode
	 * 		ScacAndService
	 * 		SCAC
	 * 		TrackingNo
	 * ContainerDetail
	 * 		ContainerDetailsKey
	 * 		Quantity
	 * 		ShipmentContainerKey
	 * 
	 * </pre>
	 * @return the ShipmentLines element of the getShipmentLineList output
	 */
	private YFCElement getShipmentLineList(){
		// The list is built and fetched only while the field is void. Later calls return the
		// cached ShipmentLines root, which both breakup methods iterate for every status.
		if(YFCCommon.isVoid(getShipmentLineList)){
			YFCElement getShipmentLineListTemplate = YFCDocument.createDocument("ShipmentLines").getDocumentElement();
			YFCElement shipmentLineElem = getElement("xml:/OrderLine/LineTracking/LineBreakups/LineBreakup/ShipmentLine", outputTemplateElem);
			if(YFCCommon.isVoid(shipmentLineElem)){
				shipmentLineElem = getShipmentLineListTemplate.createChild("ShipmentLine");
			}else{
				shipmentLineElem = (YFCElement)getShipmentLineListTemplate.importNode(shipmentLineElem);
				shipmentLineElem = (YFCElement)getShipmentLineListTemplate.appendChild(shipmentLineElem);
			}
			setAttribute(new XMLPeon("xml:/ShipmentLine/@OrderReleaseKey"),shipmentLineElem,"");
			setAttribute(new XMLPeon("xml:/ShipmentLine/@Quantity"),shipmentLineElem,"");
			setAttribute(new XMLPeon("xml:/ShipmentLine/@ShipmentLineKey"),shipmentLineElem,"");
			setAttribute(new XMLPeon("xml:/ShipmentLine/@ShipmentKey"),shipmentLineElem,"");
			setAttribute(new XMLPeon("xml:/ShipmentLine/Shipment/@Status"),shipmentLineElem,"");
			setAttribute(new XMLPeon("xml:/ShipmentLine/Shipment/@CarrierServiceCode"),shipmentLineElem,"");
			setAttribute(new XMLPeon("xml:/ShipmentLine/Shipment/@ScacAndService"),shipmentLineElem,"");
			setAttribute(new XMLPeon("xml:/ShipmentLine/Shipment/@SCAC"),shipmentLineElem,"");
			setAttribute(new XMLPeon("xml:/ShipmentLine/Shipment/@TrackingNo"),shipmentLineElem,"");
			setAttribute(new XMLPeon("xml:/ShipmentLine/Shipment/@Status"),shipmentLineElem,"");
			
			// ContainerDetails is always requested because shipping breakups consume quantity
			// against containers before shipment lines.
			YFCElement containerListElem = shipmentLineElem.createChild("ContainerDetails");
			YFCElement containerDetailElem = getElement("xml:/OrderLine/LineTracking/LineBreakups/LineBreakup/ContainerDetail", outputTemplateElem);
			if(YFCCommon.isVoid(containerDetailElem)){
				containerDetailElem = getShipmentLineListTemplate.createChild("ContainerDetail");
			}else{
				containerDetailElem = (YFCElement)containerListElem.importNode(containerDetailElem);
				containerDetailElem = (YFCElement)containerListElem.appendChild(containerDetailElem);
			}
			setAttribute(new XMLPeon("xml:/ContainerDetail/@ContainerDetailsKey"), containerDetailElem, "");
			setAttribute(new XMLPeon("xml:/ContainerDetail/@Quantity"), containerDetailElem, "");
			setAttribute(new XMLPeon("xml:/ContainerDetail/@ShipmentContainerKey"), containerDetailElem, "");
			setAttribute(new XMLPeon("xml:/ContainerDetail/Container/@TrackingNo"), containerDetailElem, "");
			YFCElement container = containerDetailElem.getChildElement("Container");
			if(!YFCCommon.isVoid(container)){//Container specified in the API template is extraneous, the container will be retrieved via another API to determine if additional data should be added to the output
				containerDetailElem.removeChild(container);
			}
			YFCElement getShipmentLineListInput = YFCDocument.createDocument("ShipmentLine").getDocumentElement();
			//Use a complex query to pull back the shipment lines of this order line and of the lines chained from it
			formGetShipmentLineListInput(getShipmentLineListInput,orderLineKey);
			YFCDocument getShipmentLineListDoc = YCDFoundationBridge.invokeAPI(env, "getShipmentLineList", getShipmentLineListInput.getOwnerDocument(), getShipmentLineListTemplate.getOwnerDocument());
			getShipmentLineList = getShipmentLineListDoc.getDocumentElement();
		}
		return getShipmentLineList;
	}
	
	/**
	 * Fetched once, filtered by this line key, with a fixed template holding exactly the audit
	 * fields that evaluateOrderAuditImportantEvent reads: ReasonCode, Createts, levels with
	 * OrderLineKey, attribute old and new values, and modification type names.
	 */
	private YFCElement getOrderAuditList(){
		if(YFCCommon.isVoid(getOrderAuditList)){
			YFCDocument getOrderAuditListTemplate = YFCDocument.getDocumentFor(
					"<OrderAuditList><OrderAudit OrderAuditKey=\"\" ReasonCode=\"\" Createts=\"\" ModificationType=\"\" >" +
					"<OrderAuditLevels><OrderAuditLevel ModificationLevel=\"\" OrderLineKey=\"\"><OrderAuditDetails><OrderAuditDetail Action=\"\" AuditType=\"\">" +
					"<Attributes><Attribute Name=\"\" NewValue=\"\" OldValue=\"\" /></Attributes></OrderAuditDetail></OrderAuditDetails>" +
					"<ModificationTypes><ModificationType Name=\"\" /></ModificationTypes></OrderAuditLevel>" +
					"</OrderAuditLevels></OrderAudit></OrderAuditList>");
			YFCElement getOrderAuditListInput = YFCDocument.createDocument("OrderAudit").getDocumentElement();
			getOrderAuditListInput.setAttribute("OrderLineKey",orderLineKey);
			YFCDocument getOrderAuditListDoc = YCDFoundationBridge.invokeAPI(env, "getOrderAuditList", getOrderAuditListInput.getOwnerDocument(), getOrderAuditListTemplate.getOwnerDocument());
			getOrderAuditList = getOrderAuditListDoc.getDocumentElement();
		}
		return getOrderAuditList;
	}
	
	/**
	 * Requests the template's ImportantEvent/Note fields plus Createts and ReasonCode for notes on
	 * this line, using TableName YFS_ORDER_LINE and the line key as TableKey. The mapping's reason
	 * codes are handed to YCDUtils.appendQueryTypeToInput for the ReasonCode field.
	 */
	private YFCElement getNoteList(){
		if(YFCCommon.isVoid(getOrderNoteList)){
			YFCElement getNoteListTemplate = YFCDocument.createDocument("NoteList").getDocumentElement();
			YFCElement noteElem = getElement("xml:/OrderLine/ImportantEvents/ImportantEvent/Note", outputTemplateElem);
			if(YFCCommon.isVoid(noteElem)){
				noteElem = getNoteListTemplate.createChild("Note");
			}else{
				noteElem = getNoteListTemplate.getOwnerDocument().importNode(noteElem,true);
				noteElem = (YFCElement)getNoteListTemplate.appendChild(noteElem);
			}
			setAttribute(new XMLPeon("xml:/Note/@Createts"), noteElem, "");
			setAttribute(new XMLPeon("xml:/Note/@ReasonCode"), noteElem, "");
			
			YFCElement getNoteListInput = YFCDocument.createDocument("Note").getDocumentElement();
			getNoteListInput.setAttribute("TableKey",orderLineKey);
			getNoteListInput.setAttribute("TableName","YFS_ORDER_LINE");
			YCDUtils.appendQueryTypeToInput(getNoteListInput,"ReasonCode",noteEventMapping.keySet());
			YFCDocument getNoteListDoc = YCDFoundationBridge.invokeAPI(env,"getNoteList",getNoteListInput.getOwnerDocument(),getNoteListTemplate.getOwnerDocument());
			getOrderNoteList = getNoteListDoc.getDocumentElement();
		}
		return getOrderNoteList;
	}
	
	/**
	 * Lists lines on the same order whose ReshipParentLineKey is this line. It uses the template's
	 * LineException/OrderLine plus the fields that the reship event reads, such as OrderedQty and
	 * Createts.
	 */
	private YFCElement getReshippedOrderLineList(){
		if(YFCCommon.isVoid(reshippedOrderLineList)){
			YFCElement orderLineElement = getElement("xml:/OrderLine/LineTracking/LineExceptions/LineException/OrderLine",outputTemplateElem);
			YFCElement getReshipLineListTemplate = YFCDocument.createDocument("OrderLineList").getDocumentElement();
			if(YFCCommon.isVoid(orderLineElement)){
				orderLineElement = getReshipLineListTemplate.createChild("OrderLine");
			}else{
				orderLineElement = (YFCElement)getReshipLineListTemplate.importNode(orderLineElement);
				orderLineElement = (YFCElement)getReshipLineListTemplate.appendChild(orderLineElement);
			}
			setAttribute(new XMLPeon("xml:/OrderLine/@DeliveryMethod"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@IsPriceMatched"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/Order/@DocumentType"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/Order/@EnterpriseCode"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/LinePriceInfo/@IsPriceLocked"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/Order/@OrderHeaderKey"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@OrderLineKey"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@OrderedQty"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@ReturnReason"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/Order/@OrderDate"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@OrderedQty"),orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@Createts"), orderLineElement, "");
			
			YFCElement getOrderLineListInput = YFCDocument.createDocument("OrderLine").getDocumentElement();
			getOrderLineListInput.setAttribute("OrderHeaderKey",orderHeaderKey);
			getOrderLineListInput.setAttribute("ReshipParentLineKey",orderLineKey);
			YFCDocument getReshippedLineListDoc = YCDFoundationBridge.invokeAPI(env, "getOrderLineList", getOrderLineListInput.getOwnerDocument(), getReshipLineListTemplate.getOwnerDocument());
			reshippedOrderLineList = getReshippedLineListDoc.getDocumentElement();
		}
		return reshippedOrderLineList;
	}
	
	/**
	 * Lists lines derived from this one on orders of the return document type reported by the
	 * bridge. The template adds OrderedQty, ReturnReason and Order/OrderDate for the return event.
	 */
	private YFCElement getReturnedOrderLineList(){
		if(YFCCommon.isVoid(returnedOrderLineList)){
			YFCElement orderLineElement = getElement("xml:/OrderLine/LineTracking/LineExceptions/LineException/OrderLine",outputTemplateElem);
			YFCElement getReturnLineListTemplate = YFCDocument.createDocument("OrderLineList").getDocumentElement();
			if(YFCCommon.isVoid(orderLineElement)){
				orderLineElement = getReturnLineListTemplate.createChild("OrderLine");
			}else{
				orderLineElement = (YFCElement)getReturnLineListTemplate.importNode(orderLineElement);
				orderLineElement = (YFCElement)getReturnLineListTemplate.appendChild(orderLineElement);
			}
			setAttribute(new XMLPeon("xml:/OrderLine/@DeliveryMethod"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@IsPriceMatched"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/Order/@DocumentType"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/Order/@EnterpriseCode"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/LinePriceInfo/@IsPriceLocked"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/Order/@OrderHeaderKey"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@OrderLineKey"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@OrderedQty"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@ReturnReason"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/Order/@OrderDate"), orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@OrderedQty"),orderLineElement, "");
			setAttribute(new XMLPeon("xml:/OrderLine/@Createts"), orderLineElement, "");

			YFCElement getOrderLineListInput = YFCDocument.createDocument("OrderLine").getDocumentElement();
			getOrderLineListInput.setAttribute("DerivedFromOrderLineKey",orderLineKey);
			setAttribute("xml:/OrderLine/Order/@DocumentType", getOrderLineListInput, bridge.getReturnDocType((YFSContext)env));
			YFCDocument getReturnLineListDoc = YCDFoundationBridge.invokeAPI(env, "getOrderLineList", getOrderLineListInput.getOwnerDocument(), getReturnLineListTemplate.getOwnerDocument());
			returnedOrderLineList = getReturnLineListDoc.getDocumentElement();
		}
		return returnedOrderLineList;
	}
			
	/**
	 * Lists stop-delivery requests for this order, filtered by detail OrderLineKey; the callers
	 * still check each detail's key. Template elements are cloned shallow so only their attributes
	 * are kept, and the nesting is rebuilt with one request and one detail, adding RequestDate,
	 * RequestedQty, SuccessfulQty and OrderLineKey.
	 */
	private YFCElement getStopDeliveryRequestList(){
		if(YFCCommon.isVoid(stopDeliveryRequestList)){
			YFCElement stopDelReqTempElem = getElement("xml:/OrderLine/LineTracking/LineExceptions/LineException/StopDeliveryRequestDetail/StopDeliveryRequest", outputTemplateElem);
			YFCElement stopDelReqDtlTempElem = getElement("xml:/OrderLine/LineTracking/LineExceptions/LineException/StopDeliveryRequestDetail", outputTemplateElem);
			YFCElement stopDeliveryTemplate = YFCDocument.createDocument("StopDeliveryRequests").getDocumentElement();
			if(YFCCommon.isVoid(stopDelReqTempElem)){
				stopDelReqTempElem = stopDeliveryTemplate.createChild("StopDeliveryRequest");
			}else{
				stopDelReqTempElem = (YFCElement)stopDelReqTempElem.cloneNode(false);//Clone the request element to only create a single request element
				stopDelReqTempElem = (YFCElement)stopDeliveryTemplate.importNode(stopDelReqTempElem);
				stopDelReqTempElem = (YFCElement)stopDeliveryTemplate.appendChild(stopDelReqTempElem);
			}
			setAttribute(new XMLPeon("xml:/StopDeliveryRequest/@RequestDate"), stopDelReqTempElem, "");
			YFCElement stopDeliveryDtlTemplate = stopDelReqTempElem.createChild("StopDeliveryRequestDetails");
			if(YFCCommon.isVoid(stopDelReqDtlTempElem)){
				stopDelReqDtlTempElem = stopDeliveryDtlTemplate.createChild("StopDeliveryRequestDetail");
			}else{
				stopDelReqDtlTempElem = (YFCElement)stopDelReqDtlTempElem.cloneNode(false);	//Clone the detail element to only create a single detail element
				stopDelReqDtlTempElem = (YFCElement)stopDeliveryDtlTemplate.importNode(stopDelReqDtlTempElem);
				stopDelReqDtlTempElem = (YFCElement)stopDeliveryDtlTemplate.appendChild(stopDelReqDtlTempElem);
			}
			setAttribute(new XMLPeon("xml:/StopDeliveryRequestDetail/@RequestedQty"), stopDelReqDtlTempElem, "");
			setAttribute(new XMLPeon("xml:/StopDeliveryRequestDetail/@SuccessfulQty"), stopDelReqDtlTempElem, "");
			setAttribute(new XMLPeon("xml:/StopDeliveryRequestDetail/@OrderLineKey"), stopDelReqDtlTempElem, "");
			
			YFCElement stopDelReqInput = YFCDocument.createDocument("StopDeliveryRequest").getDocumentElement();
			stopDelReqInput.setAttribute("OrderHeaderKey", orderHeaderKey);
			setAttribute("xml:/StopDeliveryRequest/StopDeliveryRequestDetails/StopDeliveryRequestDetail/@OrderLineKey", stopDelReqInput, orderLineKey);
			
			YFCDocument stopDeliveryOutput = YCDFoundationBridge.invokeAPI(env, "getStopDeliveryRequestList", stopDelReqInput.getOwnerDocument(), stopDeliveryTemplate.getOwnerDocument());
			stopDeliveryRequestList = stopDeliveryOutput.getDocumentElement();
		}
		return stopDeliveryRequestList;
	}
	
	/**
	 * Returns the container for a ShipmentContainerKey, fetched once through
	 * getShipmentContainerDetails with the template's Container element as output template.
	 * Returns null when the template has no Container.
	 */
	private YFCElement getContainerDetails(String containerKey) {
		YFCElement containerTemplate = getElement("xml:/OrderLine/LineTracking/LineBreakups/LineBreakup/ContainerDetail/Container", outputTemplateElem);
		YFCElement containerElem = null;
		if(!YFCCommon.isVoid(containerTemplate)){
			containerElem = containerMap.get(containerKey);
			if(YFCCommon.isVoid(containerElem)){
				cat.debug("Container information has not been retrieved, call getShipmentContainerDetails to get the data.");
				YFCElement getContainerInput = YFCDocument.createDocument("Container").getDocumentElement();
				getContainerInput.setAttribute("ShipmentContainerKey", containerKey);							
				YFCDocument template = YFCDocument.createDocument();
				YFCNode tempRoot = template.importNode(containerTemplate, true);
				template.appendChild(tempRoot);
				        
				YFCDocument getShipmentContainerDetailsOut = YCDFoundationBridge.invokeAPI(env, "getShipmentContainerDetails", getContainerInput.getOwnerDocument(), template);
				containerElem = getShipmentContainerDetailsOut.getDocumentElement();
				containerMap.put(containerKey, containerElem);
			}
		}else{
			cat.debug("Shipnode is not present in the API template.");
		}
		return containerElem;
	}
	
	/**
	 * Returns the template-shaped ShipNode for a node id, fetched through getShipNodeList and
	 * cached. Returns null when the template has no LineBreakup/ShipNode or the list is empty; a
	 * node that is not found is not cached.
	 */
	private YFCElement getShipNode(String shipnode){
		//Fetch shipnode if necessary
		YFCElement shipNodeTemplate = getElement("xml:/OrderLine/LineTracking/LineBreakups/LineBreakup/ShipNode", outputTemplateElem);
		YFCElement shipNodeElem = null;
		if(!YFCCommon.isVoid(shipNodeTemplate)){
			shipNodeElem = shipNodeMap.get(shipnode);
			if(YFCCommon.isVoid(shipNodeElem)){
				cat.debug("Shipnode information has not been retrieved, call getShipNodeList to get the data.");
			
				YFCElement getShipNodeListTemplate = YFCDocument.createDocument("ShipNodeList").getDocumentElement();
				YFCNode importedElem = getShipNodeListTemplate.importNode(shipNodeTemplate);
				getShipNodeListTemplate.appendChild(importedElem);				
				YFCElement getShipNodeListInput = YFCDocument.createDocument("ShipNode").getDocumentElement();
				getShipNodeListInput.setAttribute("ShipNode", shipnode);				
			  
				YFCDocument getShipNodeListOut = YCDFoundationBridge.invokeAPI(env, "getShipNodeList", getShipNodeListInput.getOwnerDocument(), getShipNodeListTemplate.getOwnerDocument());
				YFCElement shipNodeList = getShipNodeListOut.getDocumentElement();
				if(shipNodeList.hasChildNodes()){ //Take the first ship node returned for the requested ship node
				  shipNodeElem = shipNodeList.getChildElement("ShipNode");
				}
				if(!YFCCommon.isVoid(shipNodeElem)){
				  shipNodeMap.put(shipnode, shipNodeElem);
				}
			} 
		}else{
			cat.debug("Shipnode is not present in the API template.");
		}
		return shipNodeElem;
	}

	/**
	 * Copies child under parent only when the caller's template has an element with the child's
	 * name below parentPath. For example, a Note passed for ImportantEvent needs
	 * xml:/OrderLine/ImportantEvents/ImportantEvent/Note. A null child or parent is skipped.
	 */
	private void appendAddntData(String parentPath, YFCElement parent, YFCElement child){
		if(!YFCCommon.isVoid(child) && !YFCCommon.isVoid(parent)){
			YFCElement templateElem = getElement(parentPath + "/" + child.getNodeName(), outputTemplateElem);
			if(!YFCCommon.isVoid(templateElem)){//Child element is in the template
				YFCNode newNode = child.cloneNode(true);
				newNode = parent.importNode(newNode);
				parent.appendChild(newNode);
			}
		}else{
			cat.debug("Not appending additional data because child element is not in the output template");
		}
	}
	
	/**
	 * The read helpers turn node creation off before resolving the path, and callers check the
	 * result with isVoid.
	 */
	private YFCElement getElement(String path, YFCElement elem){
	  XMLPeon peon = new XMLPeon(path);
	  return getElement(peon, elem);	
	}
	
	private YFCElement getElement(XMLPeon peon, YFCElement elem){
	  peon.setCreateNodes(false);
	  return peon.getTargetElement(elem);	
	}
	
	/**
	 * The write helpers turn node creation on before resolving the path, as do setAttribute and
	 * getOrCreateElement.
	 */
	private YFCElement getOrCreateElement(String path, YFCElement elem){
	  XMLPeon peon = new XMLPeon(path);
	  return getOrCreateElement(peon, elem);	
	}
	
	private YFCElement getOrCreateElement(XMLPeon peon, YFCElement elem){
	  peon.setCreateNodes(true);
	  return peon.getTargetElement(elem);	
	}
	
	private String getAttribute(String path, YFCElement elem){
	  XMLPeon peon = new XMLPeon(path);
	  return getAttribute(peon, elem);	
	}
	
	private String getAttribute(XMLPeon peon, YFCElement elem){
	  peon.setCreateNodes(false);
	  return peon.getValue(elem);	
	}
	
	private void setAttribute(String path, YFCElement elem, String value){
	  XMLPeon peon = new XMLPeon(path);
	  setAttribute(peon, elem, value);	
	}
	
	private void setAttribute(XMLPeon peon, YFCElement elem, String value){
	  peon.setCreateNodes(true);
	  peon.setValue(elem, value);	
	}
	
	/**
	 * Does nothing when the nested path is absent. Otherwise it makes sure the main path exists
	 * and passes both elements to YCDXMLUtils.mergeTemplates, main first.
	 */
	private void mergeNestedTemplateElems(YFCElement internalAPITemplate, XMLPeon mainPeon, XMLPeon nestedPeon){
		YFCElement mainElem = getElement(mainPeon, internalAPITemplate);
		YFCElement nestedElem = getElement(nestedPeon, internalAPITemplate);
		if(YFCCommon.isVoid(nestedElem)){
			return;
		}else if(YFCCommon.isVoid(mainElem)){
			mainElem = getOrCreateElement(mainPeon, internalAPITemplate);
		}
		YCDXMLUtils.mergeTemplates(mainElem, nestedElem);
	}
	
	/**
	 * Builds the getShipmentLineList filter: an OrderLine with this OrderLineKey and an OR complex
	 * query on ChainedFromOrderLineKey equal to the same key, plus an Order complex query with
	 * ChainType NE PROCURE_TO_SHIP.
	 */
	private void formGetShipmentLineListInput(YFCElement inputElement, String orderLineKey) {
		YFCElement OrderLine = inputElement.createChild("OrderLine");
		OrderLine.setAttribute("OrderLineKey", orderLineKey);
		
		YFCElement ComplexQuery = OrderLine.createChild("ComplexQuery");
		ComplexQuery.setAttribute("Operator", "OR");
		YFCElement Or = ComplexQuery.createChild("Or");
		YFCElement Exp = Or.createChild("Exp");
		Exp.setAttribute("Name", "ChainedFromOrderLineKey");
		Exp.setAttribute("Value", orderLineKey);
		
		YFCElement eOrderElem = inputElement.createChild("Order");
		YFCElement ComplexQueryOrder = eOrderElem.createChild("ComplexQuery");
		YFCElement ExpOrder = ComplexQueryOrder.createChild("Exp");
		ExpOrder.setAttribute("QryType", "NE");
		ExpOrder.setAttribute("Name", "ChainType");
		ExpOrder.setAttribute("Value", "PROCURE_TO_SHIP");
	}
}
