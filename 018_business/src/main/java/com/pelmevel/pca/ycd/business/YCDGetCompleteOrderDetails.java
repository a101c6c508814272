/*
 * Builds one order's detailed output document from an input Order element and an output template
 * that the foundation bridge supplies. getCompleteOrderDetails validates the input, finds the
 * order, fills in defaults, fetches the template and calls process, which stores the order, output
 * document and funds flag in instance fields before processXML renders the header and then each
 * template section. Lines are rendered before shipments, return orders, containers and work orders
 * because line processing fills the key sets and maps those sections reuse. When a
 * StatusModificationType is given, or the first template line asks for
 * AvailableQtyForCancelAndStopDelivery, the template is expanded, processOrder derives
 * modification quantities per line from its order statuses, and modifyOutput strips the fields the
 * caller's template did not ask for. The instance fields are never reset, so an instance carries
 * its state from one call to the next.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.omp.business.order.ntier.YFSNTierUtils;
import com.pelmevel.omp.customdb.YFS_Line_ChargesImpl;
import com.pelmevel.omp.customdb.YFS_Promotion_AwardImpl;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbclasses.YFS_Shipment_ContainerDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.dbi.YFS_Order_Tag;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;
import com.pelmevel.shared.dbi.YFS_Stop_Del_Req_Dtl;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.omg.CORBA.StringHolder;
import org.w3c.dom.Document;

/**
 * Per-request state lives in the instance fields below; the static findOrder and
 * getSalesOrderDetail let other code reuse the order lookup and the header-and-lines rendering
 * without the rule defaulting, template lookup and trimming that getCompleteOrderDetails adds.
 */
public class YCDGetCompleteOrderDetails {

   /**
    * Used for debug messages and for the named timers that wrap process, processXML and
    * processLineList.
    */
   private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetCompleteOrderDetails.class);
   /**
    * Shared bridge instance; most database access and XML rendering is delegated to it.
    */
   private static YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
   
   private static String sXMLDir = "D:/Aries-COM/";

   /**
    * Passed to the template lookup as the API name and carried in the YFS10379 exception when no
    * template is found.
    */
   public static final String SALES_ORDER_DETAILS_API_NAME = "getCompleteOrderDetails";

   /**
    * Set from the input GetFundsAvailable attribute (default true) in process, then handed to the
    * bridge for the main order and for every linked order rendered by processChildOrder.
    */
   private boolean _invokeGetFundsAvailable;

   /**
    * When true, processXML loads price data for the order and its lines before rendering; set from
    * the template by isPriceDataLoadingReqd.
    */
   private boolean _isCalculationRequired = false;

   /**
    * Order being rendered; processChildOrder swaps in the linked order around processOrder and
    * restores this one in a finally block, because processOrder's helpers read this field.
    */
   private YFS_Order_Header _oOrder;

   /**
    * Owner document for every output element this class creates; elements from linked-order
    * processing are imported into it.
    */
   private YFCDocument _outDoc;

   /**
    * Input document, read later for DisplayTransactionPrice, the item attribute group list and the
    * line Modifications requests.
    */
   private YFCDocument _inDoc;
   
   /**
    * Rows of String arrays loaded lazily by fillReturnOrderList; index 0 is matched against an
    * order line key, index 1 is used as the return order header key and index 2 as the return line
    * key.
    */
   private List _colReturnOrderData = null;

   /**
    * Reported as LastRecordSet on the OrderLines output when the template asks for it, and passed
    * to the line selection in getLinesMatchingCriteria.
    */
   private boolean _isLastRecordSet = true;

   /**
    * Reported as LastOrderLineKey on the OrderLines output when the template asks for it.
    */
   private String _sLastOrderLineKey = null;

   /**
    * Created only when the line template has Containers; filled per line with containers keyed by
    * shipment container key, then passed to the order-level container rendering.
    */
   private Map _mapContainersForLines = null;

   /**
    * Created only when the line template has ShipmentLines; the bridge fills it while rendering
    * shipment lines, and a non-null set makes processShipmentList query shipments by these keys
    * instead of by order.
    */
   private Set _shipmentKeys = null;

   /**
    * Created only when the line template has ReturnOrderLines; collects return order header keys
    * found for the lines, and a non-null set makes processReturnOrders use it instead of the
    * loaded return data.
    */
   private Set _returnOrderKeys = null;

   /**
    * Created only when the line template has WorkOrders; shared between the per-line and
    * order-level work order rendering in the bridge.
    */
   private Map _workOrders = null;

   /**
    * Cache map handed to the bridge for item details; created lazily by whichever of line or
    * linked-order processing needs it first.
    */
   private Map _items = null;
   
   /**
    * Input DisplayLocalizedFieldInLocale value; applied to the context at the start and again
    * after loading return order data.
    */
   private String displayLocalizedFieldInLocale = null;  
   /**
    * Parameters for the system rule lookups in processOrder; only the EnterpriseCode entry is set,
    * and it is overwritten on each call.
    */
   private HashMap bufParams = new HashMap();

   public YCDGetCompleteOrderDetails() {
      super();
   }

   /**
    * Throws YFS10013 when the input or its root is missing or the root is not Order, YFS10379 when
    * no template document comes back, YFS10460 when the template has SupportLevel but
    * ApplicationCode or ApplicationVersion is blank, and YFS10311 when LocalShipNode does not
    * resolve to a ship node.
    */
   public YFCDocument getCompleteOrderDetails(YFSEnvironment inEnv, YFCDocument inDoc) {
		if ((!(inDoc == null)) && (!(inDoc.getDocumentElement() == null))) {
         // Stored first because pricing and item detail steps later read the input through this
         // field rather than through the parameter.
         _inDoc = inDoc;

         YFCElement root = inDoc.getDocumentElement();
         // Read here but applied to the context only after the order has been found and the rule
         // defaulted.
         displayLocalizedFieldInLocale = root.getAttribute("DisplayLocalizedFieldInLocale");
         
         // The input root must be an Order element
         if (!YFCCommon.equals(root.getTagName(), "Order")) {
            YFCException ex = new YFCException("YFS10013");
            ex.setAttribute("Expected Root YFCNode ", "Order");
            ex.setAttribute("Actually received YFCNode ", root.getTagName());
            throw ex;
         }
         // The environment must be a YFSContext; any other implementation fails this cast.
         YFSContext oEnv = (YFSContext) inEnv;

         YFS_Order_Header oOrder = YCDGetCompleteOrderDetails.findOrder(oEnv, root);

         // Repricing is optional (default false) and runs before the rule lookup and template
         // fetch, so everything rendered afterwards reflects the new prices.
         if (root.getBooleanAttribute("RepriceOrder", false)) {
            YCDFoundationBridge.repriceOrder(oEnv, null, null,oOrder,false); 
         }

         // When the caller passes no ItemAttributeGroupTypeList, one holding a single
         // DISPLAY_ATTRIBUTES group is added to the input root; processLineItemDetails later reads
         // this list from the input, so item details default to display attributes.
         YFCElement eItemAttributeGroupTypeList = root.getChildElement(
               "ItemAttributeGroupTypeList", false);
         if (YFCCommon.isVoid(eItemAttributeGroupTypeList)) {
            eItemAttributeGroupTypeList = root.getChildElement(
                  "ItemAttributeGroupTypeList", true);
            YFCElement eItemAttributeGroupType = eItemAttributeGroupTypeList
                  .createChild("ItemAttributeGroupType");
            eItemAttributeGroupType.setAttribute("ClassificationPurposeCode",
                  "DISPLAY_ATTRIBUTES");
         }
         // Derive DisplayTransactionPrice from the YCD_USE_TRANSACTIONAL_QUANTITY
         // rule when it is not passed; a rule value of H is treated as N
         if (YFCCommon.isVoid(root.getAttribute("DisplayTransactionPrice"))) {
            // The rule-details template is chosen by the order's enterprise code and document
            // type.
            YFCDocument rulesTemplate = YCDFoundationBridge.getInstance()
                  .getAPITemplate(
                        oEnv,
                        "getRuleDetails_ForGetOrderFulfillmentDetails",
                        oOrder.getEnterprise_Code(),
                        oOrder.getDocument_Type());
            YFCElement eRuleOutput = YCDFoundationBridge
                  .getInstance()
                  .getRuleDetails(
                        oEnv,
                        createRuleInputXML("YCD_USE_TRANSACTIONAL_QUANTITY",
                              oOrder.getEnterprise_Code()),
                        rulesTemplate.getDocument()).getDocumentElement();

            // Example: a rule value of H writes DisplayTransactionPrice=N, while Y writes Y; the
            // value lands on the input root, where processDisplayUnitPrice reads it through the
            // input document.
            if (YFCCommon.equals(eRuleOutput.getAttribute("RuleSetValue"), "H"))
               root.setAttribute("DisplayTransactionPrice", "N");
            else
            	root.setAttribute("DisplayTransactionPrice", eRuleOutput
                        .getAttribute("RuleSetValue"));
         }
         // Only a non-blank locale is pushed into the context; otherwise the context's current
         // setting stays.
         if (!YFCCommon.isVoid(displayLocalizedFieldInLocale)) {
        	 oEnv.setDisplayLocalizedFieldInLocale(displayLocalizedFieldInLocale);        
         }
         // Marks the order for item sorting; processChildOrder copies this attribute to linked
         // orders so their lines sort the same way.
         if(root.hasAttribute("SortingType") && YFCCommon.equals(root.getAttribute("SortingType"), "ITEM")){
        	 YCDFoundationBridge.setAttribute(oOrder, "SortingType", "ITEM");
         }
         // The template may vary with the order and the input document, so it is fetched only
         // after the order is found.
         YFCDocument tmplDoc = bridge.getSalesOrderDetails_getTemplateDocument(oEnv, oOrder,SALES_ORDER_DETAILS_API_NAME, inDoc);
         

         // If the attribute SupportLevel is present in the template then we
         // need to perform
         // some additional validations.
         // The validation will be needed even if SupportLevel is void.
         // Method hasSupportLevel() is used to check it.
         if (tmplDoc != null && tmplDoc.getDocumentElement() != null) {
            // The ApplicationCode and ApplicationVersion values are attached to the exception so
            // the caller can see which one was blank.
            if (hasSupportLevel(tmplDoc.getDocumentElement())
                  && (YFCCommon.isVoid(root.getAttribute("ApplicationCode")) || YFCCommon
                        .isVoid(root.getAttribute("ApplicationVersion")))) {
               YFCException ex = new YFCException("YFS10460");
               ex.setAttribute("ApplicationCode", root
                     .getAttribute("ApplicationCode"));
               ex.setAttribute("ApplicationVersion", root
                     .getAttribute("ApplicationVersion"));
               throw ex;
            }
            // init variables
         
			_isCalculationRequired = isPriceDataLoadingReqd(tmplDoc
					.getDocumentElement());
            // Empty output document; process creates elements through _outDoc and the rendered
            // root is appended here.
            YFCDocument outDoc = YFCDocument.createDocument();
            String sLocalShipNode = root.getAttribute("LocalShipNode");
            String sStatusModificationType = root.getAttribute("StatusModificationType");
            // An unknown local ship node fails the whole call before any output is built.
            if (!YFCCommon.isVoid(sLocalShipNode)) {
               YFS_Ship_Node shipNodeObj = YCDFoundationBridge.getInstance().getShipNode((YFSContext) inEnv,
                     sLocalShipNode);
               if (YFCCommon.isVoid(shipNodeObj)) {
                  // Exception: The Ship_Node entered as the local ship node is
                  // not correct.
                  YFCException ex = new YFCException("YFS10311");
                  ex.setAttribute("LocalShipNode", sLocalShipNode);
                  throw ex;
               }
            }
            // Plain path: no status modification and no stop-delivery quantity requested, so the
            // pricing-expanded template is rendered and trimmed without processOrder.
            if(YFCCommon.isVoid(sStatusModificationType) && !isStopDeliveryAttributePresent(tmplDoc)) {

	            // updatePricingTemplate returns a clone, so tmplDoc stays as the caller's template
	            // that modifyOutput compares against.
	            YFCDocument updatedTemplate = updatePricingTemplate(tmplDoc);

	            YFCElement output = process(oEnv, oOrder, updatedTemplate.getDocumentElement(), outDoc, root);
	            outDoc.appendChild(output);
	            // processXML can add HdrCharges and HdrDiscount to the working template;
	            // modifyOutput removes them again unless the caller's template asked for them.
	            outDoc = modifyOutput(outDoc, tmplDoc);
	            
         	} else{
                  //Update the template before processOrder
        	 	YFCDocument updatedTemplate = updatePricingTemplate(updateTemplate(tmplDoc));
        	 	YFCElement output = process(oEnv, oOrder, updatedTemplate.getDocumentElement(), outDoc, root);
        	 	outDoc.appendChild(output);
        	 	// processOrder works on a clone of the rendered output, writes the modification
        	 	// attributes per line, and modifyOutput then removes the fields updateTemplate
        	 	// added that the caller did not request.
        	 	YFCDocument processedOrder = processOrder(oEnv, output.getOwnerDocument(), updatedTemplate, sLocalShipNode, sStatusModificationType);
        	 	outDoc = modifyOutput(processedOrder, tmplDoc);
         	}
            	
            // Support level is set after trimming so modifyOutput cannot remove it.
            if (hasSupportLevel(tmplDoc.getDocumentElement())) {
               updateTagInformation(oEnv, oOrder, outDoc, root);
            }
            return outDoc;
         } else {
            // No template for this API and order is treated as a configuration error.
            throw new YFCException("YFS10379",
                  SALES_ORDER_DETAILS_API_NAME);
         }
      } else {
         throw new YFCException("YFS10013");
      }
   }

   /**
    * Presence check only, so even an empty SupportLevel value enables the application validation
    * and tag lookup.
    */
   private boolean hasSupportLevel(YFCElement root) {
      return root.hasAttribute("SupportLevel");
   }

   /**
    * Maps the highest tag support level to text: 0 is Full, 1 is Medium, 2 is Minimum and any
    * other value is Full; for example tags yielding levels 1 and 2 produce Minimum.
    * processTagInformation never returns below 0, so the range check always passes.
    */
   private YFCElement updateTagInformation(YFSContext env,
         YFS_Order_Header order, YFCDocument outDoc, YFCElement inputElement) {

      cat.beginTimer("updateTagInformation");
      int supportLevel = -1;
      YFCElement outputElement = outDoc.getDocumentElement();

      supportLevel = processTagInformation(env, order, inputElement,
            supportLevel);

      if (supportLevel > -1) {
         switch (supportLevel) {
         case 0:
            outputElement.setAttribute("SupportLevel", "Full");
            break;
         case 1:
            outputElement.setAttribute("SupportLevel", "Medium");
            break;
         case 2:
            outputElement.setAttribute("SupportLevel", "Minimum");
            break;
         default:
            outputElement.setAttribute("SupportLevel", "Full");
         }

      }

      cat.endTimer("YFSGetSalesOrderDetails.process");

      return outputElement;
   }

   /**
    * Keeps the maximum level over the order's tags; only Y.COMPATIBILITY tags are looked up,
    * others keep level -1 and cannot raise it. Example: levels -1, 1 and 0 give 1; when no tag
    * yields 0 or more, the result is 0.
    */
   private int processTagInformation(YFSContext env, YFS_Order_Header order,
         YFCElement inputElement, int supportLevel) {

      List orderTagList = YCDFoundationBridge.getOrderTagList(order);

      String appCode = inputElement.getAttribute("ApplicationCode");

      String appVersion = inputElement.getAttribute("ApplicationVersion");

      Iterator iter = orderTagList.iterator();

      while (iter.hasNext()) {
         Object tag = iter.next();
         // Entries of any other type in the tag list are ignored.
         if (tag instanceof YFS_Order_Tag) {
            String tag_Type = ((YFS_Order_Tag) tag).getTag_Type();
            String tag_Id = ((YFS_Order_Tag) tag).getTag_Id();
            int level = -1;
            if ("Y.COMPATIBILITY".equals(tag_Type)) {
               level = YCDFoundationBridge.getSupportLevelForTag(env, tag_Id,
                     appCode, appVersion);
            }
            if (level > supportLevel) {
               supportLevel = level;
            }
         }
      }
      if (supportLevel == -1) {
         supportLevel = 0;
      }
      return supportLevel;
   }

   /**
    * Produces a Rules document with RuleSetFieldName and CallingOrganizationCode; a blank argument
    * leaves its attribute out rather than writing an empty one.
    */
   private YFCDocument createRuleInputXML(String ruleSetFieldName,
         String callingOrganizationCode) {

      YFCDocument rulesDoc = YFCDocument.createDocument("Rules");
      YFCElement rulesElement = rulesDoc.getDocumentElement();
      if (!YFCCommon.isVoid(ruleSetFieldName)) {
         rulesElement.setAttribute("RuleSetFieldName", ruleSetFieldName);
      }
      if (!YFCCommon.isVoid(callingOrganizationCode)) {
         rulesElement.setAttribute("CallingOrganizationCode",
               callingOrganizationCode);
      }
      return rulesElement.getOwnerDocument();

   }

   /**
    * Only the first child of the template OrderLines is inspected; a template without OrderLines,
    * or whose first line lacks the attribute, returns false and keeps the plain rendering path.
    */
   private boolean isStopDeliveryAttributePresent(YFCDocument tmplDoc) {
	   boolean hasAttribute = false;
	   YFCElement templateOrderLinesElement = tmplDoc.getDocumentElement().getChildElement("OrderLines");
	   if(!YFCCommon.isVoid(templateOrderLinesElement)) {
	       Iterator templateOrderLineIterator = templateOrderLinesElement.getChildren();
	       YFCElement templateLineElement=null;
	       if(templateOrderLineIterator.hasNext()) {
	           templateLineElement = (YFCElement)templateOrderLineIterator.next();
	           if(templateLineElement.hasAttribute("AvailableQtyForCancelAndStopDelivery")){
	        	   hasAttribute = true;
	           }
	       }
	   }
	   return hasAttribute;

   }

   /**
    * Lookup is fully delegated; the input element identifies the order the same way for the main
    * order and for the quote lookup in processQuote.
    */
   public static YFS_Order_Header findOrder(YFSContext oEnv, YFCElement root) {
      return YCDFoundationBridge.getSalesOrderDetails_findOrder(oEnv, root);

   }
   /**
    * Renders header and lines with a fresh instance, skipping input validation, rule defaulting,
    * template lookup, processOrder and modifyOutput. The caller's template element is changed: its
    * children are detached and re-appended, possibly in a different order, and OverallTotals may
    * gain HdrCharges and HdrDiscount.
    */
   public static YFCElement getSalesOrderDetail(YFSContext oEnv,
            YFS_Order_Header oOrder, YFCElement eTemplate, YFCDocument outDoc,
            YFCElement input) {

      YCDGetCompleteOrderDetails oDtl = new YCDGetCompleteOrderDetails();
      oDtl._inDoc = input.getOwnerDocument();
      oDtl._isCalculationRequired = isPriceDataLoadingReqd(eTemplate);
      return oDtl.process(oEnv, oOrder, eTemplate, outDoc, input);
   }

   /**
    * The timer is closed in the finally block, so it ends even when rendering throws.
    */
   private YFCElement process(YFSContext oEnv, YFS_Order_Header oOrder,
         YFCElement eTemplate, YFCDocument outDoc, YFCElement input) {
      cat.beginTimer("YFSGetSalesOrderDetails.process");
      try {
			// init variables
			_oOrder = oOrder;
			_outDoc = outDoc;
			// Funds retrieval defaults to enabled when the input does not say otherwise.
			_invokeGetFundsAvailable = input.getBooleanAttribute("GetFundsAvailable", true);

			cat.debug("Calling processXML for API output");
			YFCElement ordXML = processXML(oEnv, eTemplate, input);
            return ordXML;
      } finally {
         cat.endTimer("YFSGetSalesOrderDetails.process");
      }
   }

	/**
	 * Detaches each sub-section template so the bridge's header rendering sees only header-level
	 * content, renders the header, then renders each detached section separately and re-appends
	 * its template. Derived totals are computed last from the rendered header and the order.
	 */
	private YFCElement processXML(YFSContext oEnv, YFCElement eTemplate,YFCElement input) {
		cat.beginTimer("processXML");

		// Cache all the the template children.
		YFCElement eTmplOrderLines = eTemplate.getChildElement("OrderLines");
		if (eTmplOrderLines != null) {
			eTemplate.removeChild(eTmplOrderLines);
		}
		YFCElement eTmplModifications = eTemplate.getChildElement("Modifications");
		if (eTmplModifications != null) {
			eTemplate.removeChild(eTmplModifications);
		}
		YFCElement eTmplShipmentList = eTemplate.getChildElement("Shipments");
		if (eTmplShipmentList != null) {
			eTemplate.removeChild(eTmplShipmentList);
		}
		YFCElement eTmplReturnOrders = eTemplate.getChildElement("ReturnOrders");
		if (eTmplReturnOrders != null) {
			eTemplate.removeChild(eTmplReturnOrders);
		}
		YFCElement eTmplContainers = eTemplate.getChildElement("Containers");
		if (eTmplContainers != null) {
			eTemplate.removeChild(eTmplContainers);
		}
		YFCElement eTmplExchangeOrders = eTemplate.getChildElement("ExchangeOrders");
		if (eTmplExchangeOrders != null) {
			eTemplate.removeChild(eTmplExchangeOrders);
		}
		YFCElement eTmplReturnOrdersForExchange = eTemplate.getChildElement("ReturnOrdersForExchange");
		if (eTmplReturnOrdersForExchange != null) {
			eTemplate.removeChild(eTmplReturnOrdersForExchange);
		}
		YFCElement eTmplWorkOrders = eTemplate.getChildElement("WorkOrders");
		if (eTmplWorkOrders != null) {
			eTemplate.removeChild(eTmplWorkOrders);
		}
		// Unlike the other sections, the Quote template is tested with isVoid rather than a null
		// check.
		YFCElement eTmplQuoteOrder = eTemplate.getChildElement("Quote");
		// Quote
		if (!YFCCommon.isVoid(eTmplQuoteOrder)) {
			eTemplate.removeChild(eTmplQuoteOrder);
		}
		// These flags record which derived totals the template asked for; they are computed only
		// after the header has been rendered.
		boolean bSubtotalWithoutTaxes = false;
		boolean bHeaderAdjustmentWithoutShipping = false;
		boolean bAdjustedSubtotalWithoutTaxes = false;
		boolean bHdrShippingCharges = false;
		boolean bGrandDeliveryCharges = false;
		boolean bGrandAdjustments = false;
		boolean bHdrAdjustment = false;

		YFCElement eTmplOverallTotals = eTemplate.getChildElement("OverallTotals");
		if (eTmplOverallTotals != null) {
			if (eTmplOverallTotals.hasAttribute("SubtotalWithoutTaxes")) {
				bSubtotalWithoutTaxes = true;
			}
			if (eTmplOverallTotals.hasAttribute("HdrAdjustment")) {
				bHdrAdjustment = true;
			}
			if (eTmplOverallTotals.hasAttribute("HeaderAdjustmentWithoutShipping")) {
				bHeaderAdjustmentWithoutShipping = true;
			}
			// HdrCharges and HdrDiscount are requested so the rendered OverallTotals carries the
			// values HdrAdjustment, HeaderAdjustmentWithoutShipping and
			// AdjustedSubtotalWithoutTaxes are computed from.
			if (bHdrAdjustment || bHeaderAdjustmentWithoutShipping || eTmplOverallTotals.hasAttribute("AdjustedSubtotalWithoutTaxes")) {
				YFCElement eTmplOverallTotal = eTemplate.getChildElement("OverallTotals", true);
				eTmplOverallTotal.setAttribute("HdrCharges", " ");
				eTmplOverallTotal.setAttribute("HdrDiscount", " ");
			}
			if (eTmplOverallTotals.hasAttribute("AdjustedSubtotalWithoutTaxes")) {
				bAdjustedSubtotalWithoutTaxes = true;
			}
			if (eTmplOverallTotals.hasAttribute("HdrShippingCharges")) {
				bHdrShippingCharges = true;
			}
			if (eTmplOverallTotals.hasAttribute("GrandDeliveryCharges")) {
				bGrandDeliveryCharges = true;
			}
			// GrandCharges and GrandDiscount are requested because GrandAdjustmentsWithoutShipping
			// is derived from them further down.
			if (eTmplOverallTotals.hasAttribute("GrandAdjustmentsWithoutShipping")) {
				bGrandAdjustments = true;
				YFCElement eTmplOverallTotal = eTemplate.getChildElement("OverallTotals", true);
				eTmplOverallTotal.setAttribute("GrandCharges", " ");
				eTmplOverallTotal.setAttribute("GrandDiscount", " ");
			}
		}
		// End caching of template children.

		if (_isCalculationRequired) {
			// Load the pricing data only when the template asks for pricing elements
			_oOrder.getPriceDataForOrderAndLines(oEnv, false, eTemplate);
	
		}

		// The funds flag is handed to the bridge before the header element is rendered.
		bridge.getSalesOrderDetails_canInvokeGetFundsAvailableUE(_oOrder,
				_invokeGetFundsAvailable);
		// Approver user: input ApproverUserID, else entered by (when requested), else the current user
		String approverUserID = null;
		// The entered-by user is selected only when UseEnteredByAsApproverUser is Y. An explicit
		// ApproverUserID still wins over it.
		if (input.getBooleanAttribute("UseEnteredByAsApproverUser", false)) {
			approverUserID = _oOrder.getEntered_By();
		}
		if (!YFCObject.isVoid(input.getAttribute("ApproverUserID"))) {
			approverUserID = input.getAttribute("ApproverUserID");
		}
		if(YFCObject.isVoid(approverUserID)) {
			approverUserID = oEnv.getUserID();
		}
		// Set on the order before the header element is rendered at the next step.
		_oOrder.setAttribute("ApproverUserID", approverUserID);
		
		// fetch output element from _oOrder
		YFCElement eOutOrder = bridge.getSalesOrderDetails_getOrderDetailElementFromYFSOrderDetail_New(oEnv,
				_oOrder, eTemplate, _outDoc, null);
		// Lines are rendered before every other section because processLines fills the shipment
		// key set, return order keys, container map and work order map those sections read.
		if (eTmplOrderLines != null) {
			eTemplate.appendChild(eTmplOrderLines);
			checkTemplateAndPushToLines(oEnv, _oOrder, eTemplate, eTmplOrderLines);
			YFCElement eOutOrderLines = processLines(oEnv, eTmplOrderLines,
					input);

			eOutOrder.appendChild(eOutOrderLines);
		}
 		if (eTmplModifications != null) {
			// Modification types come from the input Modifications children and are checked at
			// ORDER level against the order's status collection; getModificationsElement creates
			// the element under the input root, and a copy is imported into the header output.
			YFCElement eOutOrderModifications = getModificationsElement(oEnv,_oOrder.getStatusCollection(), input, getModificationsMap(input), "ORDER");
			eOutOrder.importNode(eOutOrderModifications);
			eTemplate.appendChild(eTmplModifications);
		}
		// Runs after the lines so that the shipment keys gathered from shipment lines, when
		// requested, drive the shipment query.
		if (eTmplShipmentList != null) {
			YFCElement eOutShipmentList = processShipmentList(oEnv,eTmplShipmentList);
			eOutOrder.appendChild(eOutShipmentList);
			eTemplate.appendChild(eTmplShipmentList);
		}
		// Runs after the lines so return order keys collected from line data, when requested, are
		// used instead of reloading.
		if (eTmplReturnOrders != null) {
			YFCElement eOutReturnOrders = processReturnOrders(oEnv,
					eTmplReturnOrders);
			eOutOrder.appendChild(eOutReturnOrders);
			eTemplate.appendChild(eTmplReturnOrders);
		}
		if (eTmplContainers != null) {
			YFCElement eOutContainers = processContainers(oEnv,
					eTmplContainers);
			eOutOrder.appendChild(eOutContainers);
			eTemplate.appendChild(eTmplContainers);
		}
		if (eTmplExchangeOrders != null) {
			YFCElement eOutExchangeOrders = processExchangeOrders(oEnv,
					eTmplExchangeOrders);
			eOutOrder.appendChild(eOutExchangeOrders);
			eTemplate.appendChild(eTmplExchangeOrders);
		}
		if (eTmplReturnOrdersForExchange != null) {
			YFCElement eOutReturnOrdersForExchange = processReturnOrdersForExchange(
					oEnv, eTmplReturnOrdersForExchange);
			eOutOrder.appendChild(eOutReturnOrdersForExchange);
			eTemplate.appendChild(eTmplReturnOrdersForExchange);
		}
		if (eTmplWorkOrders != null) {
			YFCElement eOutWorkOrders = processWorkOrders(oEnv,
					eTmplWorkOrders);
			eOutOrder.appendChild(eOutWorkOrders);
			eTemplate.appendChild(eTmplWorkOrders);
		}
		// Quote
		if (!YFCCommon.isVoid(eTmplQuoteOrder)) {
			YFCElement eQuote = processQuote(oEnv, eTmplQuoteOrder);
			if (eQuote != null) {
				eOutOrder.appendChild(eQuote);
			}
			eTemplate.appendChild(eTmplQuoteOrder);

		}
		// Example: Total_Amount 120, HeaderOnlyTotal 10, GrandTax 8 and Tax 2 give 120 - 10 - (8 -
		// 2) = 104. Computed whenever either subtotal total was requested, because
		// AdjustedSubtotalWithoutTaxes builds on it.
		double dSubtotalWithoutTaxes = 0;

		if (bSubtotalWithoutTaxes || bAdjustedSubtotalWithoutTaxes) {
			YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
			dSubtotalWithoutTaxes = YCDFoundationBridge.doubleRoundOff(_oOrder.getTotal_Amount()- _oOrder.getHeaderOnlyTotal()- (_oOrder.getGrandTax() - _oOrder.getTax()));
			if (bSubtotalWithoutTaxes) {
				eOverallTotals.setAttribute("SubtotalWithoutTaxes",dSubtotalWithoutTaxes);
			}

		}

		// Reads the HdrCharges and HdrDiscount that the placeholders made the header render;
		// example 15 - 5 - 7 shipping = 3. Computed for either flag because the adjusted subtotal
		// needs it.
		double dHeaderAdjustments = 0;
		if (bHeaderAdjustmentWithoutShipping || bAdjustedSubtotalWithoutTaxes) {
			YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
			dHeaderAdjustments = YCDFoundationBridge.doubleRoundOff(eOverallTotals.getDoubleAttribute("HdrCharges", 0.0)- eOverallTotals.getDoubleAttribute("HdrDiscount", 0.0)- YCDFoundationBridge.getPricingShipInfo(_oOrder).getShipping_Charge());
			if (bHeaderAdjustmentWithoutShipping) {
				eOverallTotals.setAttribute("HeaderAdjustmentWithoutShipping",dHeaderAdjustments);
			}

		}
		// Example: 104 + 3 = 107, using the two values computed above even when neither was itself
		// requested.
		if (bAdjustedSubtotalWithoutTaxes) {
			YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
			eOverallTotals.setAttribute("AdjustedSubtotalWithoutTaxes",YCDFoundationBridge.doubleRoundOff(dSubtotalWithoutTaxes + dHeaderAdjustments));
		}
		if (bHdrShippingCharges) {
			YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
			eOverallTotals.setAttribute("HdrShippingCharges",YCDFoundationBridge.doubleRoundOff(YCDFoundationBridge.getPricingShipInfo(_oOrder).getShipping_Charge().doubleValue()));
		}
		// Example: GrandCharges 20, GrandDiscount 6 and shipping 7 give 7; values missing from the
		// output count as 0.
		if (bGrandAdjustments) {
			YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
			eOverallTotals.setAttribute("GrandAdjustmentsWithoutShipping",YCDFoundationBridge.doubleRoundOff(eOverallTotals.getDoubleAttribute("GrandCharges", 0.0)- eOverallTotals.getDoubleAttribute("GrandDiscount", 0.0)- YCDFoundationBridge.getPricingShipInfo(_oOrder).getShipping_Charge().doubleValue()));
		}
		// Sums line totals of DS item group lines; see getGrandDeliveryCharges.
		if (bGrandDeliveryCharges) {
			YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
			eOverallTotals.setAttribute("GrandDeliveryCharges",YCDFoundationBridge.doubleRoundOff(getGrandDeliveryCharges(_oOrder)));
		}

		// Unlike HeaderAdjustmentWithoutShipping, shipping is not subtracted; example 15 - 5 = 10.
		if (bHdrAdjustment) {
			YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
			double dHdrAdjustment = YCDFoundationBridge.doubleRoundOff(eOverallTotals.getDoubleAttribute("HdrCharges", 0.0)- eOverallTotals.getDoubleAttribute("HdrDiscount", 0.0));
			eOverallTotals.setAttribute("HdrAdjustment", dHdrAdjustment);
		}

		// Approvals are enriched last, once the header and every section have been rendered into
		// eOutOrder.
		modifyOrderApprovals(oEnv, eTemplate, eOutOrder);

		cat.endTimer("processXML");

		return eOutOrder;
	}

	/**
	 * Uses the first OrderApproval anywhere in the template to decide which of User, UserGroup,
	 * Team and ApproverUser to add, prepares an API template for each, then enriches every
	 * OrderApproval in the output by calling the matching APIs. Returns at once when the template
	 * has no OrderApproval.
	 */
	private void modifyOrderApprovals(YFSContext oEnv, YFCElement eTemplate,
			YFCElement eOutOrder) {

		boolean approvalUserReqd = false;
		boolean approvalUserGroupReqd = false;
		boolean approvalUserTeamReqd = false;
		boolean approverUserReqd = false;

		Document userTemplate = null;
		Document approverUserTemplate = null;

		YFCElement elemTemplateApproval = (YFCElement) eTemplate
				.getElementsByTagName("OrderApproval").item(0);
		if (YFCCommon.isVoid(elemTemplateApproval)) {
			return;
		}
		/* Check if template expects UserGroup, User, Team */
		if (!YFCCommon.isVoid(elemTemplateApproval.getChildElement("UserGroup"))) {
			approvalUserGroupReqd = true;
			YFCDocument doc = YFCDocument.createDocument("UserGroup");
			YCDXMLUtils.mergeElements(doc.getDocumentElement(), elemTemplateApproval.getChildElement("UserGroup"));
			// The template is set on the environment, so it applies to every later
			// getUserGroupDetails call made through it.
			oEnv.setApiTemplate("getUserGroupDetails", doc.getDocument());
		}
		if (!YFCCommon.isVoid(elemTemplateApproval.getChildElement("User"))) {
			approvalUserReqd = true;
			YFCDocument doc = YFCDocument.createDocument("User");
			YCDXMLUtils.mergeElements(doc.getDocumentElement(), elemTemplateApproval.getChildElement("User"));
			// OrganizationKey is requested so the user lookup returns the organization the team
			// lookup below uses.
			doc.getDocumentElement().setAttribute("OrganizationKey", "");
			// Kept rather than set on the environment now, because the approver lookup sets a
			// different template for the same getUserHierarchy API; each call sets its own just
			// before running.
			userTemplate = doc.getDocument();
		}
		if (!YFCCommon.isVoid(elemTemplateApproval.getChildElement("Team"))) {
			approvalUserTeamReqd = true;
			YFCDocument docTeamList = YFCDocument.createDocument("TeamList");
			// getTeamList returns a list, so the template wraps the requested Team element in a
			// TeamList root.
			YFCElement elemTeam = docTeamList.getDocumentElement().getChildElement("Team", true);
			YCDXMLUtils.mergeElements(elemTeam, elemTemplateApproval.getChildElement("Team"));
			oEnv.setApiTemplate("getTeamList", docTeamList.getDocument());
		}
		if (!YFCCommon.isVoid(elemTemplateApproval.getChildElement("ApproverUser"))) {
			approverUserReqd = true;
			YFCDocument doc = YFCDocument.createDocument("User");
			YFCElement elemTemp = elemTemplateApproval.getChildElement("ApproverUser");
			YCDXMLUtils.mergeElements(doc.getDocumentElement(), elemTemp);
			approverUserTemplate = doc.getDocument();
		}
		if (approvalUserGroupReqd || approvalUserReqd || approvalUserTeamReqd || approverUserReqd) {
			/*
			 * Template expects UserGroup, User or Team elements so call
			 * appropriate APIs and update output document
			 */
			YFCNodeList approvals = eOutOrder.getElementsByTagName("OrderApproval");
			HashMap<String, Document> usergroupInfo = new HashMap<String, Document>();

			for (int i = 0; i < approvals.getLength(); i++) {
				YFCElement elemApproval = (YFCElement) approvals.item(i);
				String userid = elemApproval.getAttribute("UserID");
				String userGroupid = elemApproval.getAttribute("UserGroupID");
				String teamid = elemApproval.getAttribute("TeamCode");
				String approverUserid = elemApproval.getAttribute("ApproverUserID");

				// Reset per approval; only the user lookup fills it, and the team lookup reads it.
				String userOrganizationKey = "";
				if (approvalUserReqd && !YFCCommon.isVoid(userid)) {
					/* get user details */
					YFCElement elemUser = YFCDocument.createDocument("User").getDocumentElement();
					elemUser.setAttribute("Loginid", userid);
					oEnv.setApiTemplate("getUserHierarchy", userTemplate);
					YFCDocument userdetails = YCDFoundationBridge
							.getInstance().invokeAPI(oEnv,"getUserHierarchy", elemUser.getOwnerDocument());

					// Taken from the hierarchy result for the team lookup below.
					userOrganizationKey = userdetails.getDocumentElement().getAttribute("OrganizationKey");
					elemApproval.importNode(userdetails.getDocumentElement());
				}
				if (approvalUserGroupReqd && !YFCCommon.isVoid(userGroupid)) {
					YFCElement elemUserGroup = YFCDocument.createDocument("UserGroup").getDocumentElement();
					elemUserGroup.setAttribute("UsergroupId", userGroupid);

					YFCDocument usergroupdetails = YCDFoundationBridge.getInstance().invokeAPI(oEnv,
							"getUserGroupDetails", elemUserGroup.getOwnerDocument());
					elemApproval.importNode(usergroupdetails.getDocumentElement());
				}
				if (approvalUserTeamReqd && !YFCCommon.isVoid(teamid)) {
					/* get team details */

					YFCElement elemTeam = YFCDocument.createDocument("Team").getDocumentElement();
					elemTeam.setAttribute("TeamId", teamid);
					// Team organization: the user's organization when the user was looked up,
					// otherwise the order's EnterpriseCode.
					if (!YFCCommon.isVoid(userOrganizationKey)) {
						elemTeam.setAttribute("OrganizationCode", userOrganizationKey);
					} else {
						elemTeam.setAttribute("OrganizationCode", eOutOrder.getAttribute("EnterpriseCode"));
					}
					YFCDocument teamlist = YCDFoundationBridge.getInstance()
						.invokeAPI(oEnv, "getTeamList", elemTeam.getOwnerDocument() );
					YFCElement elemTeamOutput = teamlist.getDocumentElement().getFirstChildElement();
					// When no team matches, a Team element holding only TeamId is imported so the
					// approval still carries a Team child.
					if (YFCCommon.isVoid(elemTeamOutput)) {
						elemTeamOutput = YFCDocument.createDocument("Team").getDocumentElement();
						elemTeamOutput.setAttribute("TeamId", teamid);
					}
					elemApproval.importNode(elemTeamOutput);
				}
				
				if (approverUserReqd && !YFCCommon.isVoid(approverUserid)) {
					YFCElement elemUser = YFCDocument.createDocument("User").getDocumentElement();
					elemUser.setAttribute("Loginid", approverUserid);
					// The approver is looked up within the order's enterprise organization.
					elemUser.setAttribute("OrganizationKey", eOutOrder.getAttribute("EnterpriseCode"));
					oEnv.setApiTemplate("getUserHierarchy", approverUserTemplate);
					YFCDocument userdetails = YCDFoundationBridge
							.getInstance().invokeAPI(oEnv,"getUserHierarchy", elemUser.getOwnerDocument());
					// The hierarchy result is merged into a new element so it is imported under
					// the name ApproverUser rather than User.
					YFCElement elemNewUser = YFCDocument.createDocument("ApproverUser").getDocumentElement();
					YCDXMLUtils.mergeElements( elemNewUser, userdetails.getDocumentElement() );
					elemApproval.importNode(elemNewUser);
				}
		
			}
		}
	}

   /**
    * Adds up Line_Total for lines whose item group code equals DS in any letter case. Example:
    * lines of 20 (DS), 30 (ds) and 50 (other) give 50.
    */
   private double getGrandDeliveryCharges(YFS_Order_Header order) {
      double grandDeliveryCharges = 0d;
      List orderLines = order.getOrderLineList();
      for (int i = 0; i < orderLines.size(); i++) {
         YFS_Order_Line orderLine = (YFS_Order_Line) orderLines.get(i);
         String itemGroupCode = orderLine.getItem_Group_Code();
         if (itemGroupCode.equalsIgnoreCase("DS")) {
            grandDeliveryCharges += orderLine.getLine_Total();
         }
      }
      return grandDeliveryCharges;
   }

   /**
    * Delegates to the bridge, which prepares line-level template content before the lines are
    * rendered.
    */
   private void checkTemplateAndPushToLines(YFSContext oEnv,
         YFS_Order_Header _oOrder, YFCElement eTemplate, YFCElement eTmplOrderLines) {
		bridge.getSalesOrderDetails_checkTemplateAndPushToLines(oEnv, _oOrder, eTemplate,
				eTmplOrderLines);
	}

 	/**
 	 * Returns an empty Shipments element when the template has no Shipment child. When line
 	 * processing gathered shipment keys, only those shipments are queried, with data security
 	 * switched off for the query; otherwise current and history shipment tables are queried for
 	 * this order and its chained lines.
 	 */
 	private YFCElement processShipmentList(YFSContext oEnv,
			YFCElement eTmplShipmentList) {
		List colShipments;
		PLTQueryBuilder builder = new PLTQueryBuilder();

		YFCElement eOutShipmentList = _outDoc.createElement("Shipments");
		YFCElement eTmplShipment = eTmplShipmentList.getChildElement("Shipment");
		if (eTmplShipment == null) {
			return eOutShipmentList;
		}
		if (_shipmentKeys != null) {
			// Optimization. use shipment information from line to query shipment.
			cat.debug("Using shipment information from lines to derive shipment details");

				boolean bDataSecurityExtensionDisabled = oEnv.isDataSecurityExtensionDisabled();
				oEnv.setDataSecurityExtensionDisabled(true);
				// An empty key set yields an empty list without running a query.
				if (_shipmentKeys.size() > 0) {
					builder.appendStringForIN("SHIPMENT_KEY",
							YCDFoundationBridge.getSalesOrderDetails_getWhereClauseForSet(_shipmentKeys));
					colShipments = bridge.getSalesOrderDetails_getShipmentList(oEnv, builder, false);
				} else {
					colShipments = new ArrayList();
				}
				// The data security setting saved above is put back once the key-based query is
				// done.
				oEnv.setDataSecurityExtensionDisabled(bDataSecurityExtensionDisabled);
			} else {
				// Query both current and history shipment lines for this order and its chained lines
				cat.debug("Using shipment information from db query to derive shipment details");
				Collection colChainedLines = bridge.getSalesOrderDetails_getChainedLinesUnlock(oEnv, _oOrder);
				// false queries the current shipment line table and true the history table; both
				// results are combined into one list.
				builder = getWhereClauseForShipment(colChainedLines, false);
				colShipments = bridge.getSalesOrderDetails_getShipmentList(oEnv, builder, false);
				builder = getWhereClauseForShipment(colChainedLines, true);
				colShipments.addAll(bridge.getSalesOrderDetails_getShipmentList(oEnv, builder, true));
			}
			bridge.getSalesOrderDetails_appendShipments(colShipments, _outDoc, eTmplShipment, eOutShipmentList);

			return eOutShipmentList;
	}

	/**
	 * Builds a clause of the form WHERE SHIPMENT_KEY IN (SELECT SHIPMENT_KEY FROM table WHERE
	 * table.ORDER_HEADER_KEY = key OR table.ORDER_LINE_KEY IN (...)), with the table chosen by
	 * isHistory.
	 */
	private PLTQueryBuilder getWhereClauseForShipment(Collection colChainedOrders, boolean isHistory) {
		PLTQueryBuilder builder = new PLTQueryBuilder();

		String sTablename;
		if (isHistory) {
			sTablename = "YFS_SHIPMENT_LINE_H";
		} else {
			sTablename = "YFS_SHIPMENT_LINE";
		}
		builder.appendWHERE().append("SHIPMENT_KEY IN (SELECT SHIPMENT_KEY FROM ");
		builder.append(sTablename);
		builder.appendWHERE().appendString(sTablename + ".ORDER_HEADER_KEY", "=",
						YCDFoundationBridge.getSalesOrderDetails_getOrderHeaderKey(_oOrder));

		// The OR on chained line keys is added only when chained lines exist; otherwise only the
		// header key is matched.
		if (colChainedOrders != null && colChainedOrders.size() > 0) {
			builder.appendOR();
			builder.appendStringForIN(sTablename + ".ORDER_LINE_KEY",
					YCDFoundationBridge.getSalesOrderDetails_getWhereClauseForSet(colChainedOrders));
		}
		// Closes the subquery opened with SHIPMENT_KEY IN.
		builder.append(" ) ");
		return builder;
	}

	/**
	 * Returns an empty ReturnOrders element when the template has no ReturnOrder child. Return
	 * orders come from keys collected during line rendering, or else from the loaded return data;
	 * the same header can appear once per return line, so rendered keys are tracked to render each
	 * order once.
	 */
	private YFCElement processReturnOrders(YFSContext oEnv,
			YFCElement eTmplReturnOrders) {
		YFCElement eOutReturnOrders = _outDoc.createElement("ReturnOrders");

		YFCElement eTmplReturnOrder = eTmplReturnOrders.getChildElement("ReturnOrder");
		if (eTmplReturnOrder == null) {
			return eOutReturnOrders;
		}
		List colReturnOrders = new ArrayList();
		// A non-null set means the line template asked for ReturnOrderLines, so it already holds
		// the header keys found for the lines.
		if (_returnOrderKeys != null) {
			// Optimization: return order keys are filled in while the lines are 
			// processed.  
			cat.debug("Using return order information from lines");
			Iterator i = _returnOrderKeys.iterator();
			while (i.hasNext()) {
				String sOrderHeaderKey = (String) i.next();
				YFS_Order_Header oReturnOrder = YCDFoundationBridge
						.getSalesOrderDetails_getOrderHeaderWithSuperOrderManager(oEnv, null, null, sOrderHeaderKey,
								null, null);
				colReturnOrders.add(oReturnOrder);
			}
		}
		else {
			cat.debug("Using return order information from database");
			// Loads the return rows only when line processing has not already loaded them.
			if (_colReturnOrderData == null) {
				fillReturnOrderList(oEnv);
			}
			Iterator i = _colReturnOrderData.iterator();
			while (i.hasNext()) {
				String[] data = (String[]) i.next();
				YFS_Order_Header oReturnOrder = YCDFoundationBridge
						.getSalesOrderDetails_getOrderHeaderWithSuperOrderManager(oEnv, null, null, data[1], null, null);
				colReturnOrders.add(oReturnOrder);
			}
		}
		Set returnOrdersProcessed = new HashSet();
		Iterator i = colReturnOrders.iterator();
		while (i.hasNext()) {
			YFS_Order_Header oReturnOrder = (YFS_Order_Header) i.next();
			if (!returnOrdersProcessed
					.contains(YCDFoundationBridge.getSalesOrderDetails_getOrderHeaderKey(oReturnOrder))) {
				YFCElement eOutReturnOrder = processChildOrder(oEnv, eTmplReturnOrder, oReturnOrder);
				eOutReturnOrders.appendChild(eOutReturnOrder);
				returnOrdersProcessed.add(YCDFoundationBridge.getSalesOrderDetails_getOrderHeaderKey(oReturnOrder));
			}
		}
		return eOutReturnOrders;
	}

	/**
	 * Renders a linked order (return, exchange, return for exchange or quote) with the given
	 * template element; the output element name is the template node name. Nested ExchangeOrders
	 * recurse into this method, and a status modification type on the child template runs the same
	 * processOrder and modifyOutput steps as the main order.
	 */
	private YFCElement processChildOrder(YFSContext oEnv, YFCElement eTmplOrder,
			YFS_Order_Header oOrder) {
		String sOrdElemName = eTmplOrder.getNodeName();
		// StatusModificationType and LocalShipNode are read from the child template element, not
		// from the input.
		String sStatusModificationType = eTmplOrder.getAttribute("StatusModificationType");
		String sLocalShipNode = eTmplOrder.getAttribute("LocalShipNode");
		if (!YFCCommon.isVoid(sLocalShipNode)) {
			YFS_Ship_Node shipNodeObj = YCDFoundationBridge.getInstance().getShipNode(oEnv,
					sLocalShipNode);
			if (YFCCommon.isVoid(shipNodeObj)) {
				// Exception: The Ship_Node entered as the local ship node is not
				// correct.
				YFCException ex = new YFCException("YFS10311");
				ex.setAttribute("LocalShipNode", sLocalShipNode);
				throw ex;
			}
		}

		// With a status modification type the linked order is built from the expanded template, as
		// the order itself is, so that processOrder finds the statuses it derives the quantities from.
		YFCDocument childTemplate = null;
		YFCDocument updatedTemplate = null;
		// The child template is copied into its own document because updateTemplate and
		// modifyOutput take whole documents.
		if (!YFCCommon.isVoid(sStatusModificationType)) {
			childTemplate = YFCDocument.createDocument();
			childTemplate.appendChild(childTemplate.importNode(eTmplOrder, true));
			updatedTemplate = updateTemplate(childTemplate);
			eTmplOrder = updatedTemplate.getDocumentElement();
		}

		// Lines are detached so the header rendering does not include them; they are rendered
		// separately below and re-attached.
		YFCElement eTmplOrderLines = eTmplOrder.getChildElement("OrderLines");
		if (eTmplOrderLines != null) {
			eTmplOrder.removeChild(eTmplOrderLines);
		}
		
		// Copies the parent's SortingType to the linked order so its lines sort the same way; it
		// is cleared after rendering.
		if(YCDFoundationBridge.getAttribute(_oOrder, "SortingType") != null) {
        YCDFoundationBridge.setAttribute(oOrder, "SortingType", 
        										YCDFoundationBridge.getAttribute(_oOrder, "SortingType"));
		}
		YFCElement eTmplExchangeOrders = eTmplOrder.getChildElement("ExchangeOrders");
		if (eTmplExchangeOrders != null) {
			eTmplOrder.removeChild(eTmplExchangeOrders);
		}

		bridge.getSalesOrderDetails_canInvokeGetFundsAvailableUE(oOrder, _invokeGetFundsAvailable);
		YFCElement eOutOrder = bridge.getSalesOrderDetails_getOrderDetailElementFromYFSOrderDetail_New(oEnv,
				oOrder, eTmplOrder, _outDoc, sOrdElemName);
		if (eTmplOrderLines != null) {
			YFCElement eOutOrderLines = eOutOrder.createChild("OrderLines");
			YFCElement eTmplOrderLine = eTmplOrderLines.getChildElement("OrderLine");
			// Cache attribute if condition is required or not.
			HashMap<String, Boolean> hasAttributes = readLineTemplate( eTmplOrderLine );
			// Item details and pricing flags are read from the line template once and reused for
			// each line.
			YFCElement eTmplItemDetails = eTmplOrderLine.getChildElement("ItemDetails");
			List colOrderLineList = new ArrayList();

			// Sort the order lines by item when requested
			if (oOrder.getOrderLineList().size() > 0 && eTmplOrderLine != null 
					&& YFCCommon.equals(oOrder.getAttribute("SortingType"), "ITEM")) {
				List oSortedList = new YCDSortOrderLines().sortOrderLines(oOrder.getOrderLineList(), oOrder);
				oOrder.setOrderLineList(oSortedList);
			}

			// get all order lines for oOrder.
			colOrderLineList = YCDFoundationBridge.getOrderLineList(oOrder);
			
			if(colOrderLineList.size() != 0 ){
				Iterator j = colOrderLineList.iterator();

				while (j.hasNext()) {

					YFS_Order_Line oOrderLine = (YFS_Order_Line) j.next();
					YFCElement eOutOrderLine = bridge.getSalesOrderDetails_getLineXml(oOrderLine, _outDoc, eTmplOrderLine);

					if (eTmplItemDetails != null) {

						if (_items == null) {
							_items = new HashMap();
						}
						// Each line gets its own copy of the item details template.
						processLineItemDetails(oEnv, oOrderLine, (YFCElement) eTmplItemDetails.cloneNode(true), eOutOrderLine);
					}

					processLinePricing(oEnv, oOrderLine, eOutOrderLine, hasAttributes,eTmplOrderLine);

					eOutOrderLines.appendChild(eOutOrderLine);
				}
			}
			eTmplOrder.appendChild(eTmplOrderLines);
		}
		// A nested exchange order is rendered only when the template has ExchangeOrder and this
		// order has an exchange order.
		if (eTmplExchangeOrders != null) {
			YFCElement eOutExchangeOrders = eOutOrder.createChild("ExchangeOrders");
			YFCElement eTmplExchangeOrder = eTmplExchangeOrders.getChildElement("ExchangeOrder");
			if (eTmplExchangeOrder != null && oOrder.getExchangeOrder() != null) {
				YFCElement eOutExchangeOrder = processChildOrder(oEnv, eTmplExchangeOrder, oOrder.getExchangeOrder());
				eOutExchangeOrders.appendChild(eOutExchangeOrder);
			}
			eTmplOrder.appendChild(eTmplExchangeOrders);
		}
		// SortingType is overwritten with a single space once the linked order's lines are
		// rendered.
		if(YCDFoundationBridge.getAttribute(_oOrder, "SortingType") != null)
			oOrder.setAttribute("SortingType", " ");
		// With a status modification type, the linked order is processed in documents of its own,
		// against its own lines, and the processed result is returned in place of eOutOrder.
		if (!YFCCommon.isVoid(sStatusModificationType)) {

			// processOrder and its helpers read _oOrder, so it is swapped to the linked order and
			// restored in finally so the parent state survives an exception.
			YFCDocument childOutput = YFCDocument.createDocument();
			childOutput.appendChild(childOutput.importNode(eOutOrder, true));
			YFS_Order_Header oParentOrder = _oOrder;
			_oOrder = oOrder;
			YFCDocument processedOrder = null;
			try {
				processedOrder = processOrder(oEnv, childOutput, updatedTemplate, sLocalShipNode, sStatusModificationType);
			} finally {
				_oOrder = oParentOrder;
			}
			// Trimmed against childTemplate, the copy taken before updateTemplate, so the fields
			// updateTemplate added are removed unless requested; the result is imported into
			// _outDoc so the parent can append it.
			YFCDocument outDoc = modifyOutput(processedOrder, childTemplate);
			eOutOrder = _outDoc.importNode(outDoc.getDocumentElement(), true);

		}

		return eOutOrder;
	}

    /**
     * Delegates with the container map filled during line rendering, when the line template asked
     * for containers.
     */
    private YFCElement processContainers(YFSContext oEnv,
                                         YFCElement eTmplContainers) {
        return bridge.getSalesOrderDetails_processContainers(oEnv, eTmplContainers,
                                                   _mapContainersForLines,
                                                   _outDoc, _oOrder, cat);
    }

   /**
    * Returns an empty ExchangeOrders element when the template has no ExchangeOrder child or the
    * order has no exchange order.
    */
   private YFCElement processExchangeOrders(YFSContext oEnv,
         YFCElement eTmplExchangeOrders) {
      YFCElement eTmplExchangeOrder = eTmplExchangeOrders.getChildElement("ExchangeOrder");
      YFCElement eOutExchangeOrders = _outDoc.createElement("ExchangeOrders");
      if (eTmplExchangeOrder == null) {
         return eOutExchangeOrders;
      }
      YFS_Order_Header oExchangeOrder = bridge.getSalesOrderDetails_getExchangeOrder(_oOrder);
      if (oExchangeOrder == null) {
         return eOutExchangeOrders;	
      }
      YFCElement eOutExchangeOrder = processChildOrder(oEnv, eTmplExchangeOrder, oExchangeOrder);

      eOutExchangeOrders.appendChild(eOutExchangeOrder);
      return eOutExchangeOrders;
   }

   /**
    * Returns an empty ReturnOrdersForExchange element when the template has no child or the bridge
    * finds no such order.
    */
   private YFCElement processReturnOrdersForExchange(YFSContext oEnv,
         YFCElement eTmplReturnOrdersForExchange) {
      YFCElement eTmplReturnOrderForExchange = eTmplReturnOrdersForExchange.getChildElement("ReturnOrderForExchange");
      YFCElement eOutReturnOrdersForExchange = _outDoc.createElement("ReturnOrdersForExchange");
      if (eTmplReturnOrderForExchange != null) {
         YFS_Order_Header oReturnOrderForExchange = bridge.getSalesOrderDetails_getReturnOrderForExchange(_oOrder);
         if (oReturnOrderForExchange == null) {
            return eOutReturnOrdersForExchange;
         }
         YFCElement eOutReturnOrderForExchange = processChildOrder(oEnv, eTmplReturnOrderForExchange, oReturnOrderForExchange);
         eOutReturnOrdersForExchange.appendChild(eOutReturnOrderForExchange);
      }
      return eOutReturnOrdersForExchange;
   }

   /**
    * Delegates with the work order map filled during line rendering, when the line template asked
    * for work orders.
    */
   private YFCElement processWorkOrders(YFSContext oEnv,
                                        YFCElement eTmplWorkOrders) {
       return  bridge.getSalesOrderDetails_processWorkOrders(oEnv, eTmplWorkOrders, _workOrders, 
                                                _outDoc, _oOrder, cat);
   }

	/**
	 * Returns an empty Quote element unless the order has a linked source key with source type
	 * Quote and that quote is found; otherwise the quote is rendered as a linked order named after
	 * the template node.
	 */
	private YFCElement processQuote(YFSContext oEnv, YFCElement eTmplQuoteOrder) {
		YFCElement eOutQuote = _outDoc.createElement("Quote");
		// The quote is the linked source of an order created from a quote
		if (!YFCCommon.isVoid(_oOrder.getLinked_Source_Key())
				&& YFCCommon.equals("Quote", _oOrder.getSource_Type())) {
			YFCDocument dOrder = YFCDocument.createDocument("Order");
            YFCElement eOrder = dOrder.getDocumentElement();
            eOrder.setAttribute("OrderHeaderKey", _oOrder.getLinked_Source_Key());
            YFS_Order_Header oQuote = findOrder(oEnv, eOrder);
			if (oQuote == null){
				return eOutQuote;
			}
			return  processChildOrder(oEnv, eTmplQuoteOrder, oQuote);
		}
		return eOutQuote;
	}


   /**
    * Returns null only for a null template and an empty OrderLines element when the template has
    * no OrderLine. Example totals: an order of 10 lines of which 3 match the input criteria
    * reports TotalNumberOfRecords 10 and TotalLineList 3.
    */
   private YFCElement processLines(YFSContext oEnv,
         YFCElement eTmplOrderLines, YFCElement input) {
      YFCElement eOutOrderLines = null;
      if (eTmplOrderLines != null) {
         eOutOrderLines = _outDoc.createElement("OrderLines");
         YFCElement eTmplOrderLine = eTmplOrderLines.getChildElement("OrderLine");
         if (eTmplOrderLine == null) {
            return eOutOrderLines;
         }
         List colLines = getLinesMatchingCriteria(oEnv, input);
         
         // Only the input SortingType is checked here; ITEM sorts the selected lines through the
         // bridge.
         if(input.hasAttribute("SortingType") && YFCCommon.equals(input.getAttribute("SortingType"), "ITEM"))
        	 colLines = bridge.getSalesOrderDetails_sortOrderLines(colLines, _oOrder);
         
         if (eTmplOrderLines.hasAttribute("LastOrderLineKey")) {
            eOutOrderLines.setAttribute("LastOrderLineKey",
                  _sLastOrderLineKey);
         }
		if (eTmplOrderLines.hasAttribute("TotalNumberOfRecords")) {
			eOutOrderLines.setAttribute("TotalNumberOfRecords", YCDFoundationBridge.getOrderLineList(_oOrder).size());
		}
         if (eTmplOrderLines.hasAttribute("TotalLineList")) {
            eOutOrderLines.setAttribute("TotalLineList", colLines.size());
         }
         if (eTmplOrderLines.hasAttribute("LastRecordSet")) {
            eOutOrderLines.setAttribute("LastRecordSet", _isLastRecordSet);
         }
         // fill return order details.
         if (eTmplOrderLine.getChildElement("ReturnOrderLines") != null && _colReturnOrderData == null) {
            fillReturnOrderList(oEnv);
         }
         processLineList(oEnv, colLines, eTmplOrderLine, eOutOrderLines);
      }

      return eOutOrderLines;
   }

   /**
    * Detaches each sub-section template from the line template so the bridge renders only
    * line-level fields, renders the sub-sections for each line, and re-appends the templates at
    * the end. Data security is switched off while the lines are processed and restored afterwards.
    */
   private void processLineList(YFSContext oEnv, List colLines,
                                YFCElement eTmplOrderLine, YFCElement eOutOrderLines) {

      boolean bDataSecurityExtensionDisabled = oEnv.isDataSecurityExtensionDisabled();
      oEnv.setDataSecurityExtensionDisabled(true);

      cat.beginTimer("processLineList");

      HashMap<String, ArrayList<YFCElement>> itemInventoryMap = null;
      String inventoryOrg = null;
      YFCElement eTmplReturnLines = eTmplOrderLine.getChildElement("ReturnOrderLines");
      if (eTmplReturnLines != null) {
         // Creating the set here also makes processReturnOrders use the keys collected for the
         // lines.
         if (_returnOrderKeys == null) {
            _returnOrderKeys = new HashSet();
         }
         eTmplOrderLine.removeChild(eTmplReturnLines);
      }
      YFCElement eTmplContainers = eTmplOrderLine.getChildElement("Containers");
      if (eTmplContainers != null) {
         if (_mapContainersForLines == null) {
            _mapContainersForLines = new HashMap();
         }
         eTmplOrderLine.removeChild(eTmplContainers);
      }
      YFCElement eTmplShipmentLines = eTmplOrderLine.getChildElement("ShipmentLines");
      if (eTmplShipmentLines != null) {
         // Creating the set here makes processShipmentList query only the shipments found on the
         // lines.
         if (_shipmentKeys == null) {
            _shipmentKeys = new HashSet();
         }
         eTmplOrderLine.removeChild(eTmplShipmentLines);
      }
      YFCElement eTmplWorkOrders = eTmplOrderLine.getChildElement("WorkOrders");
      if (eTmplWorkOrders != null) {
         if (_workOrders == null) {
            _workOrders = new HashMap();
         }
         eTmplOrderLine.removeChild(eTmplWorkOrders);
      }
      YFCElement eTmplItemDetails = eTmplOrderLine.getChildElement("ItemDetails");
      if (eTmplItemDetails != null) {
         if (_items == null) {
            _items = new HashMap();
         }
         eTmplOrderLine.removeChild(eTmplItemDetails);
      }
	  
	 YFCElement eTmplModifications = eTmplOrderLine.getChildElement("Modifications");
     if (eTmplModifications != null) {
        eTmplOrderLine.removeChild(eTmplModifications);
     }
	 
      YFCElement eTmplAvailability = eTmplOrderLine.getChildElement("Availability");
      if (eTmplAvailability != null) {
         // Availability is gathered per distinct item and UOM and looked up once after the loop,
         // using the seller's inventory organization.
         itemInventoryMap = new HashMap();
         inventoryOrg = _oOrder.getSellerOrganization().getInventory_Organization_Code();
         eTmplOrderLine.removeChild(eTmplAvailability);
      }


      //using the template element passed read the displayprice details only once to avoid multiple looping
      HashMap<String, Boolean> definedAttributes = readLineTemplate( eTmplOrderLine );
      
      YFCElement eTmpBundleOverallTotals = eTmplOrderLine.getChildElement("BundleOverallTotals");
      
      // Bundle totals are needed for DisplayCharge, DisplayDiscount or BundleOverallTotals
      if(definedAttributes.get("DisplayCharge") || 
    		  definedAttributes.get("DisplayDiscount") ||
    		  (!YFCCommon.isVoid(eTmpBundleOverallTotals))){
    	  // Bundle totals are set on the order once, before any line is rendered.
    	  YCDFoundationBridge.setBundleOverallTotals(_oOrder);
      }

      Iterator itrLines = colLines.iterator();
      while (itrLines.hasNext()) {

         cat.beginTimer("processLineList - Single Line");

         YFS_Order_Line oLine = (YFS_Order_Line) itrLines.next();
         YFCElement eOutOrderLine = bridge.getSalesOrderDetails_getLineXml(oLine, _outDoc, eTmplOrderLine);
         // The reshipped quantity is added only when the line template asks for it.
         if (eTmplOrderLine.hasAttribute("ReshippedQty")) {
			eOutOrderLine.setQtyAttribute("ReshippedQty", bridge.getSalesOrderDetails_getReshippedQuantityForLine(oLine));
         }
         if (eTmplReturnLines != null) {
            processLineReturnLines(oLine, eTmplReturnLines, eOutOrderLine);
         }

         if (eTmplContainers != null) {
            processLineContainers(oEnv, oLine, eTmplContainers, eOutOrderLine);
         }

         if (eTmplShipmentLines != null) {
            processLineShipmentLines(oEnv, oLine, eTmplShipmentLines, eOutOrderLine);
         }

         if (eTmplWorkOrders != null) {
            processLineWorkOrders(oEnv, oLine, eTmplWorkOrders, eOutOrderLine);
         }

         if (eTmplItemDetails != null) {
            processLineItemDetails( oEnv, oLine, (YFCElement)eTmplItemDetails.cloneNode(true), eOutOrderLine);
         }

		 if (eTmplModifications != null) {
			processLineModifications(oEnv, oLine, eOutOrderLine, _inDoc);
		 }

		// Ability to cache inventory information for lines
		 if (eTmplAvailability != null) {
		   // Key of inventory organization, item ID and UOM joined by bars; lines with the same
		   // key share one list, so e.g. two lines of the same item in EACH share one entry.
		   String sItemAttributes = inventoryOrg + "|" + oLine.getItem_Id() + "|" + oLine.getUom();
		   if (itemInventoryMap.containsKey(sItemAttributes)) {
		            /* There already exists a line with same item and UOM */
		    itemInventoryMap.get(sItemAttributes).add(eOutOrderLine);
		   }
		   else {
		     ArrayList<YFCElement> temp = new ArrayList<YFCElement>();
		     temp.add(eOutOrderLine);
		     itemInventoryMap.put(sItemAttributes, temp);
		   }
		 }
		 
		 processLinePricing(oEnv, oLine, eOutOrderLine, 
				definedAttributes,
				eTmplOrderLine);
		 
         eOutOrderLines.appendChild(eOutOrderLine);
         cat.endTimer("processLineList - Single Line");
      }

      // Availability runs after the loop so the map holds every line; with no lines it is skipped.
      if (eTmplAvailability != null && colLines != null && !colLines.isEmpty()) {
         processLineCachedAvailability(oEnv, colLines, eTmplAvailability, itemInventoryMap);
      }

      // Templates are re-appended in a fixed order, which can differ from their original position
      // in the line template.
      if (eTmplReturnLines != null) {
         eTmplOrderLine.appendChild(eTmplReturnLines);
      }

      if (eTmplContainers != null) {
         eTmplOrderLine.appendChild(eTmplContainers);
      }
      if (eTmplShipmentLines != null) {
         eTmplOrderLine.appendChild(eTmplShipmentLines);
      }
      if (eTmplWorkOrders != null) {
         eTmplOrderLine.appendChild(eTmplWorkOrders);
      }
      if (eTmplItemDetails != null) {
         eTmplOrderLine.appendChild(eTmplItemDetails);
      }
      if (eTmplModifications != null) {
         eTmplOrderLine.appendChild(eTmplModifications);
      }
      if (eTmplAvailability != null) {
         eTmplOrderLine.appendChild(eTmplAvailability);
      }

      // Restores the data security setting saved at the start.
      oEnv.setDataSecurityExtensionDisabled(bDataSecurityExtensionDisabled);
      cat.endTimer("processLineList");
   }


	/**
	 * Adds derived pricing attributes to one rendered line according to the flags read from the
	 * line template; most copy values from the ComputedPrice element the pricing template
	 * requested.
	 */
	private void processLinePricing(YFSContext oEnv, YFS_Order_Line oLine,
			YFCElement eOutOrderLine, HashMap<String,Boolean> hasAttributes,
					YFCElement eTmplOrderLine) {
		
		// Only bundle parent lines get BundleUnitPrice.
		if (hasAttributes.get("unitPriceChangesRequired")
				&& oLine.isBundleParent()) {
			processBundleLinePriceInfo(oLine, eOutOrderLine);
		}
		// bDisplayUnitPrice comes from LinePriceInfo and writes LinePriceInfo DisplayUnitPrice;
		// the DisplayUnitPrice flag below comes from LineOverallTotals and writes there.
		if (hasAttributes.get("bDisplayUnitPrice")) {
		    processDisplayUnitPrice(oEnv, eOutOrderLine, oLine);
		  }

		if (hasAttributes.get("DisplayUnitPrice")) {
			processBundleUnitPricelInfo(oLine, eOutOrderLine);
		}
		if (hasAttributes.get("DisplayLineTotal")) {
			processBundleLineTotalInfo(oLine, eOutOrderLine);
		}
		if (hasAttributes.get("DisplayExtendedPrice")) {
			processBundleExtendedPriceInfo(oLine, eOutOrderLine);
		}
		if (hasAttributes.get("DisplayCharge")) {
			processBundleChargeInfo(oLine, eOutOrderLine);
		}
		if (hasAttributes.get("DisplayDiscount")) {
			processBundleDiscountInfo(oLine, eOutOrderLine);
		}
		if (hasAttributes.get("KitUnitPrice")) {
			processKitUnitPrice(oLine, eOutOrderLine);
		}
		if (hasAttributes.get("LineAdjustments")) {
			processLineAdjustments(eOutOrderLine);
		}
		if (hasAttributes.get("DisplayLineAdjustments")) {
			processDisplayLineAdjustments(oLine, eOutOrderLine);
		}
		if(hasAttributes.get("LineTotalWithoutTaxes"))
			processLineTotalWithoutTaxes(oLine, eOutOrderLine);
		if(hasAttributes.get("DisplayLineTotalWithoutTaxes")){
			processDisplayLineTotalWithoutTaxes(oLine, eOutOrderLine);
		}

		if (hasAttributes.get("ComponentShipped")) {
			if (getComponentShippedAttribute(_oOrder, oLine)) {
				eOutOrderLine.setAttribute("ComponentShipped", "Y");
			} else {
				eOutOrderLine.setAttribute("ComponentShipped", "N");
			}
		}
		//Setting BundleOrderLineChargesAndAwards
		if(hasAttributes.get("bBundleOrderLineChargesAndAwards")){
			processBundleOrderLineChargesAndAwards(oLine, eOutOrderLine, eTmplOrderLine.getChildElement("BundleOrderLineChargesAndAwards"));
		}

	}

	/**
	 * Returns all 14 flags with an explicit true or false, read from the line template's
	 * LinePriceInfo, LineOverallTotals and BundleOrderLineChargesAndAwards children.
	 */
	private HashMap<String, Boolean> readLineTemplate( YFCElement eTmplOrderLine ) {
		HashMap<String, Boolean> temp = new HashMap<String, Boolean>(14);
		// UnitPriceChangesRequired
		YFCElement eTmplLinePriceInfo = eTmplOrderLine.getChildElement("LinePriceInfo");
		if (eTmplLinePriceInfo != null
				&& eTmplLinePriceInfo.hasAttribute("UnitPrice")) {
			temp.put("unitPriceChangesRequired", new Boolean(true));
		} else {
			temp.put("unitPriceChangesRequired", new Boolean(false));
		}

		// bDisplayUnitPrice
		if (eTmplLinePriceInfo != null
				&& eTmplLinePriceInfo.hasAttribute("DisplayUnitPrice")) {
			// Asking for DisplayUnitPrice on LinePriceInfo also turns on unitPriceChangesRequired,
			// so bundle parents get BundleUnitPrice as well.
			temp.put("unitPriceChangesRequired", new Boolean(true));
			temp.put("bDisplayUnitPrice", new Boolean(true));
		} else {
			temp.put("bDisplayUnitPrice", new Boolean(false));
		}

		// DisplayLineTotal
		YFCElement eTmpLineOverallTotals = eTmplOrderLine.getChildElement("LineOverallTotals");
		if (eTmpLineOverallTotals != null
				&& eTmpLineOverallTotals.hasAttribute("DisplayLineTotal")) {
			temp.put("DisplayLineTotal", new Boolean(true));
		} else {
			temp.put("DisplayLineTotal", new Boolean(false));
		}
		// DisplayExtendedPrice
		if (eTmpLineOverallTotals != null
				&& eTmpLineOverallTotals.hasAttribute("DisplayExtendedPrice")) {
			temp.put("DisplayExtendedPrice", new Boolean(true));
		} else {
			temp.put("DisplayExtendedPrice", new Boolean(false));
		}
		// DisplayUnitPrice
		if (eTmpLineOverallTotals != null
				&& eTmpLineOverallTotals.hasAttribute("DisplayUnitPrice")) {
			temp.put("DisplayUnitPrice", new Boolean(true));
		} else {
			temp.put("DisplayUnitPrice", new Boolean(false));
		}
		// DisplayCharge
		if (eTmpLineOverallTotals != null
				&& eTmpLineOverallTotals.hasAttribute("DisplayCharge")) {
			temp.put("DisplayCharge", new Boolean(true));
		} else {
			temp.put("DisplayCharge", new Boolean(false));
		}
		// DisplayDiscount
		if (eTmpLineOverallTotals != null
				&& eTmpLineOverallTotals.hasAttribute("DisplayDiscount")) {
			temp.put("DisplayDiscount", new Boolean(true));
		} else {
			temp.put("DisplayDiscount", new Boolean(false));
		}
		// KitUnitPrice
		if (eTmpLineOverallTotals != null
				&& eTmpLineOverallTotals.hasAttribute("KitUnitPrice")) {
			temp.put("KitUnitPrice", new Boolean(true));
		} else {
			temp.put("KitUnitPrice", new Boolean(false));
		}
		// LineAdjustments
		if (eTmpLineOverallTotals != null
				&& eTmpLineOverallTotals.hasAttribute("LineAdjustments")) {
			temp.put("LineAdjustments", new Boolean(true));
		} else {
			temp.put("LineAdjustments", new Boolean(false));
		}
		//DisplayLineAdjustments
		if (eTmpLineOverallTotals != null
				&& eTmpLineOverallTotals.hasAttribute("DisplayLineAdjustments")) {
			temp.put("DisplayLineAdjustments", new Boolean(true));
		} else {
			temp.put("DisplayLineAdjustments", new Boolean(false));
		}
		//LineTotalWithoutTaxes
		if (eTmpLineOverallTotals != null
				&& eTmpLineOverallTotals.hasAttribute("LineTotalWithoutTaxes")) {
			temp.put("LineTotalWithoutTaxes", new Boolean(true));
		} else {
			temp.put("LineTotalWithoutTaxes", new Boolean(false));
		}
		
		// hasDisplayLineTotalWithoutTaxes
		if (eTmpLineOverallTotals != null
				&& eTmpLineOverallTotals.hasAttribute("DisplayLineTotalWithoutTaxes")) {
			temp.put("DisplayLineTotalWithoutTaxes", new Boolean(true));
		} else {
			temp.put("DisplayLineTotalWithoutTaxes", new Boolean(false));
		}
		
		// hasComponentShipped
		if (eTmpLineOverallTotals != null
				&& eTmpLineOverallTotals.hasAttribute("ComponentShipped")) {
			temp.put("ComponentShipped", new Boolean(true));
		} else {
			temp.put("ComponentShipped", new Boolean(false));
		}
		
		// bBundleOrderLineChargesAndAwards
		YFCElement eBundleOrderLineChargesAndAwards = eTmplOrderLine.getChildElement("BundleOrderLineChargesAndAwards");
		if (!YFCCommon.isVoid(eBundleOrderLineChargesAndAwards)) {
			temp.put("bBundleOrderLineChargesAndAwards", new Boolean(true));
		} else {
			temp.put("bBundleOrderLineChargesAndAwards", new Boolean(false));
		}
		return temp;
	}
	
	/**
	 * Only bundle parents get BundleOrderLineChargesAndAwards: charges and awards of the parent
	 * and of each component are rendered, lines priced for information only are left out, and
	 * duplicates are merged. Without a LineCharges or Award template the matching list stays
	 * empty.
	 */
	private void processBundleOrderLineChargesAndAwards(YFS_Order_Line oLine, 
			YFCElement outOrderLine,
			YFCElement tmplBundleOrderLineChargesAndAwards){
		/** * If the line is a bundle line, then sum up all the line charges and awards of component lines,
		 * call the append method to append the line charges and awards to the templateLineChargesAndAwards*/
		if ( oLine.isBundleParent() ) {
			YFCElement bundleOrderLineChargesAndAwards = outOrderLine.createChild("BundleOrderLineChargesAndAwards");
			YFCElement lineCharges = bundleOrderLineChargesAndAwards.createChild("LineCharges");
			YFCElement awards = bundleOrderLineChargesAndAwards.createChild("Awards");

			YFCElement eTmpLineCharges = tmplBundleOrderLineChargesAndAwards.getChildElement("LineCharges");			
			YFCElement eTmpAwards = tmplBundleOrderLineChargesAndAwards.getChildElement("Awards");
			YFCElement eTmpAward = null;
			if(eTmpAwards != null)
				eTmpAward = eTmpAwards.getChildElement("Award");
			
			// parent; information only lines are ignored
			if(!oLine.isLinePriceForInformationOnly()){
				List parentLineCharges = oLine.getLineChargeList();
				List parentAwardsList = oLine.getAwardList();
				appendLineCharges(parentLineCharges, lineCharges, eTmpLineCharges);
				appendAwards(parentAwardsList, awards, eTmpAward);
			}
			
			// components
			List components = oLine.getBundleComponentLineList();			
			for (int i = 0; i < components.size(); i++) {
				YFS_Order_Line componentLine = (YFS_Order_Line) components.get(i);
				// information only lines are ignored
				if(componentLine.isLinePriceForInformationOnly())
					continue;
				
				List componentLineCharges = componentLine.getLineChargeList();
				List componentAwards = componentLine.getAwardList();
				appendLineCharges(componentLineCharges, lineCharges, eTmpLineCharges);
				appendAwards(componentAwards, awards, eTmpAward);			
			}
			
			sumUpLineCharges(lineCharges);
			sumUpAwards(awards);
		}		
	}

	/**
	 * Merges awards with the same AwardId, keeping the first element and removing later ones.
	 * Example: A 5, B 3 and A 2 leave A 7 and B 3.
	 */
	private void sumUpAwards(YFCElement awards) {
		HashMap<String, Double> uniqueAwardId = new HashMap<String, Double>();
		YFCIterable<YFCElement> awardsItr = awards.getChildren();
		while(awardsItr.hasNext()){
			YFCElement award = awardsItr.next();
			String awardID = award.getAttribute("AwardId");
			double awardAmount = award.getDoubleAttribute("AwardAmount");
			
			if(!uniqueAwardId.containsKey(awardID)){
				uniqueAwardId.put(awardID, awardAmount);
			}
			else{				
				uniqueAwardId.put(awardID, uniqueAwardId.get(awardID) + awardAmount);
				awards.removeChild(award);
			}
		}
		
		setAwardsAmount(uniqueAwardId, awards);
	}

	/**
	 * Writes the merged amount back to each remaining award element.
	 */
	private void setAwardsAmount(HashMap<String, Double> uniqueAwardId,
			YFCElement awards) {
		YFCIterable<YFCElement> awardsItr = awards.getChildren();
		while(awardsItr.hasNext()){
			YFCElement award = awardsItr.next();
			String awardKey = award.getAttribute("AwardId");
			double amount = uniqueAwardId.get(awardKey);
			if(!YFCCommon.isVoid(amount)){
				award.setAttribute("AwardAmount", amount);
			}
		}		
	}

	/**
	 * Merges charges by category and name, keeping the first element; example two SHIPPING/FEE
	 * charges of 4 and 6 become one charge of 10.
	 */
	private void sumUpLineCharges(YFCElement lineCharges) {
		HashMap<String, Double> uniqueLineChargesMap = new HashMap<String, Double>();
		YFCIterable<YFCElement> lineChargeItr = lineCharges.getChildren();
		while(lineChargeItr.hasNext()){
			YFCElement lineCharge = lineChargeItr.next();
			String chargeKey = getChargeKey(lineCharge);
			double amount = lineCharge.getDoubleAttribute("ChargeAmount");
			
			if(!uniqueLineChargesMap.containsKey(chargeKey)){
				uniqueLineChargesMap.put(chargeKey, amount);
			}
			else{
				uniqueLineChargesMap.put(chargeKey, uniqueLineChargesMap.get(chargeKey) + amount);
				lineCharges.removeChild(lineCharge);
			}
		}
		// Amounts are written back only after all duplicates have been removed.
		setChargeAmount(uniqueLineChargesMap, lineCharges);
	}

	private void setChargeAmount(
			HashMap<String, Double> uniqueLineChargesMap, YFCElement lineCharges) {
		YFCIterable<YFCElement> lineChargesItr = lineCharges.getChildren();
		while(lineChargesItr.hasNext()){
			YFCElement lineCharge = lineChargesItr.next();
			String chargeKey = getChargeKey(lineCharge);
			double chargeAmount = uniqueLineChargesMap.get(chargeKey);
			if(!YFCCommon.isVoid(chargeAmount))
				lineCharge.setAttribute("ChargeAmount", chargeAmount);
		}
		
	}

	/**
	 * The key is ChargeCategory followed directly by ChargeName.
	 */
	private String getChargeKey(YFCElement lineCharge) {
		String chargeCategory = lineCharge.getAttribute("ChargeCategory");
		String chargeName = lineCharge.getAttribute("ChargeName");
		return chargeCategory+chargeName;
	}

	/**
	 * Renders nothing when the template has no Award element.
	 */
	private void appendAwards(List awardsList, YFCElement awards,
			YFCElement tmplAward) {
		YFCDocument outDoc = awards.getOwnerDocument();
		if(tmplAward != null ){
			for (int i = 0; i < awardsList.size(); i++) {
				awards.appendChild(((YFS_Promotion_AwardImpl)awardsList.get(i)).getXML(outDoc, tmplAward));
			}
		}
	}

	/**
	 * IsDiscount and IsBillable are set to Y only when true; otherwise they are left as rendered
	 * from the template.
	 */
	private void appendLineCharges(List lineChargesList, YFCElement lineCharges,
			YFCElement tmplLineCharge) {
		YFCDocument outDoc = lineCharges.getOwnerDocument();
		if(tmplLineCharge != null ){
			for (int i = 0; i < lineChargesList.size(); i++) {				
				YFCElement lineCharge = ((YFS_Line_ChargesImpl)lineChargesList.get(i)).getXML(outDoc, tmplLineCharge);
				if( ((YFS_Line_ChargesImpl)lineChargesList.get(i)).isDiscount() )
					lineCharge.setAttribute("IsDiscount", "Y");
				if( ((YFS_Line_ChargesImpl)lineChargesList.get(i)).isBillable() )
					lineCharge.setAttribute("IsBillable", "Y");
				lineCharges.appendChild(lineCharge);
			}			
		}
	}

	/**
	 * Copies ComputedPrice UnitPrice to LinePriceInfo BundleUnitPrice, creating LinePriceInfo if
	 * missing; nothing happens when ComputedPrice or its UnitPrice is blank.
	 */
	private void processBundleLinePriceInfo(YFS_Order_Line oLine,
			YFCElement outOrderLine) {
		YFCElement eComputedPrice = outOrderLine
				.getChildElement("ComputedPrice");
		if (!YFCCommon.isVoid(eComputedPrice)
				&& !YFCCommon.isVoid(eComputedPrice.getAttribute("UnitPrice"))) {
			outOrderLine.getChildElement("LinePriceInfo", true).setAttribute(
					"BundleUnitPrice",
					eComputedPrice.getAttribute("UnitPrice"));
		}
	}

	/**
	 * Copies ComputedPrice LineTotal to LineOverallTotals DisplayLineTotal, creating
	 * LineOverallTotals if needed; skipped when the value is blank.
	 */
	private void processBundleLineTotalInfo(YFS_Order_Line oLine,
			YFCElement outOrderLine) {
		YFCElement eComputedPrice = outOrderLine
				.getChildElement("ComputedPrice");
		if (!YFCCommon.isVoid(eComputedPrice)
				&& !YFCCommon.isVoid(eComputedPrice.getAttribute("LineTotal"))) {
			outOrderLine.getChildElement("LineOverallTotals", true)
					.setAttribute("DisplayLineTotal",
							eComputedPrice.getAttribute("LineTotal"));
		}
	}

	/**
	 * Copies ComputedPrice ExtendedPrice to LineOverallTotals DisplayExtendedPrice; skipped when
	 * the value is blank.
	 */
	private void processBundleExtendedPriceInfo(YFS_Order_Line oLine,
			YFCElement outOrderLine) {
		YFCElement eComputedPrice = outOrderLine
				.getChildElement("ComputedPrice");
		if (!YFCCommon.isVoid(eComputedPrice)
				&& !YFCCommon.isVoid(eComputedPrice
						.getAttribute("ExtendedPrice"))) {
			outOrderLine.getChildElement("LineOverallTotals", true)
					.setAttribute("DisplayExtendedPrice",
							eComputedPrice.getAttribute("ExtendedPrice"));
		}
	}

	/**
	 * Copies ComputedPrice UnitPrice to LineOverallTotals DisplayUnitPrice; skipped when the value
	 * is blank.
	 */
	private void processBundleUnitPricelInfo(YFS_Order_Line oLine,
			YFCElement outOrderLine) {
		YFCElement eComputedPrice = outOrderLine
				.getChildElement("ComputedPrice");
		if (!YFCCommon.isVoid(eComputedPrice)
				&& !YFCCommon.isVoid(eComputedPrice.getAttribute("UnitPrice"))) {
			outOrderLine.getChildElement("LineOverallTotals", true)
					.setAttribute("DisplayUnitPrice",
							eComputedPrice.getAttribute("UnitPrice"));
		}
	}
	/**
	 * Copies ComputedPrice Discount to LineOverallTotals DisplayDiscount; skipped when the value
	 * is blank.
	 */
	private void processBundleDiscountInfo(YFS_Order_Line oLine,
			YFCElement outOrderLine) {
		YFCElement eComputedPrice = outOrderLine
				.getChildElement("ComputedPrice");
		if (!YFCCommon.isVoid(eComputedPrice)
				&& !YFCCommon.isVoid(eComputedPrice.getAttribute("Discount"))) {
			outOrderLine.getChildElement("LineOverallTotals", true)
					.setAttribute("DisplayDiscount",
							eComputedPrice.getAttribute("Discount"));
		}
	}

	/**
	 * For a bundle component with a kit quantity the price is kit quantity times unit price, e.g.
	 * 3 x 4.50 = 13.50; otherwise the unit price. It is written only when the rendered line
	 * already has LineOverallTotals.
	 */
	private void processKitUnitPrice(YFS_Order_Line oLine,
			YFCElement outOrderLine) {
		double unitPrice = 0.0;
		if (oLine.isBundleComponent() && !YFCCommon.isVoid(oLine.getKit_Qty())) {
			unitPrice = oLine.getKit_Qty() * oLine.getUnit_Price();
		} else {
			unitPrice = oLine.getUnit_Price();
		}
		YFCElement eLineOverallTotals = outOrderLine
				.getChildElement("LineOverallTotals");
		if (eLineOverallTotals != null) {
			eLineOverallTotals.setAttribute("KitUnitPrice", YCDFoundationBridge.doubleRoundOff(unitPrice));
		}
	}

	/**
	 * Copies ComputedPrice Charges to LineOverallTotals DisplayCharge; skipped when the value is
	 * blank.
	 */
	private void processBundleChargeInfo(YFS_Order_Line oLine,
			YFCElement outOrderLine) {
		YFCElement eComputedPrice = outOrderLine
				.getChildElement("ComputedPrice");
		if (!YFCCommon.isVoid(eComputedPrice)
				&& !YFCCommon.isVoid(eComputedPrice.getAttribute("Charges"))) {
			outOrderLine.getChildElement("LineOverallTotals", true)
					.setAttribute("DisplayCharge",
							eComputedPrice.getAttribute("Charges"));
		}
	}
	
	/**
	 * Example: Charges 6 and Discount 2 give 4; a missing value counts as 0.
	 */
	private void processDisplayLineAdjustments(YFS_Order_Line oLine,
			YFCElement outOrderLine) {
		YFCElement eComputedPrice = outOrderLine.getChildElement("ComputedPrice");
		if (!YFCCommon.isVoid(eComputedPrice)) {
			// display line adjustment: charges minus discount
			outOrderLine.getChildElement("LineOverallTotals", true).setAttribute("DisplayLineAdjustments", YCDFoundationBridge.doubleRoundOff(eComputedPrice.getDoubleAttribute("Charges", 0.0)-eComputedPrice.getDoubleAttribute("Discount", 0.0)));
		}
	}
	/**
	 * Uses the Charges and Discount the pricing template requested on LineOverallTotals; example 5
	 * - 1.5 = 3.5, written only when LineOverallTotals was rendered.
	 */
	private void processLineAdjustments(YFCElement outOrderLine) {

		YFCElement eLineOverallTotals = outOrderLine
				.getChildElement("LineOverallTotals");
		if (eLineOverallTotals != null) {
			eLineOverallTotals.setAttribute("LineAdjustments", YCDFoundationBridge.doubleRoundOff(outOrderLine
							.getChildElement("LineOverallTotals")
							.getDoubleAttribute("Charges", 0.0)
							- outOrderLine
									.getChildElement("LineOverallTotals")
									.getDoubleAttribute("Discount", 0.0)));
		}
	}

	/**
	 * Example: Line_Total 54 and Tax 4 give 50; written only when LineOverallTotals was rendered.
	 */
	private void processLineTotalWithoutTaxes(YFS_Order_Line oLine,
			YFCElement outOrderLine) {
		YFCElement eLineOverallTotals = outOrderLine.getChildElement("LineOverallTotals");
		if (eLineOverallTotals != null) {
			eLineOverallTotals.setAttribute("LineTotalWithoutTaxes",YCDFoundationBridge
					.doubleRoundOff(oLine.getLine_Total()- oLine.getTax()));
		}
	}

	/**
	 * Copies ComputedPrice LineTotalWithoutTax to LineOverallTotals DisplayLineTotalWithoutTaxes;
	 * skipped when the value is blank.
	 */
	private void processDisplayLineTotalWithoutTaxes(YFS_Order_Line oLine,
			YFCElement outOrderLine) {
		YFCElement eComputedPrice = outOrderLine
				.getChildElement("ComputedPrice");
		if (!YFCCommon.isVoid(eComputedPrice)
				&& !YFCCommon.isVoid(eComputedPrice
						.getAttribute("LineTotalWithoutTax"))) {
			outOrderLine.getChildElement("LineOverallTotals", true)
					.setAttribute("DisplayLineTotalWithoutTaxes",
							eComputedPrice.getAttribute("LineTotalWithoutTax"));
		}
	}

	
	/**
	 * The multiplier stays 1 unless DisplayTransactionPrice is true and the line UOM differs from
	 * its ordering UOM; then one unit is converted through the item's UOM data. Example: if the
	 * conversion yields 12, a UnitPrice of 2.00 is shown as 24.00.
	 */
	private void processDisplayUnitPrice(YFSContext env, YFCElement outOrderLine, YFS_Order_Line oLine) {
		double qty = 1.0;
	    if (_inDoc.getDocumentElement().getBooleanAttribute("DisplayTransactionPrice")) {
	    	
	           if (!YFCCommon.equals(oLine.getUom(), oLine.getOrdering_UOM()))
	              qty = YCDFoundationBridge.convertQtyUOM(env, qty, oLine, oLine.getOrdering_UOM(),
	                    oLine.getItemDetails(true));
	        }
	    // display unit price, converted to the ordering UOM when transaction prices are shown
		YFCElement eComputePrice = outOrderLine.getChildElement("ComputedPrice");
		if(eComputePrice !=null && !YFCCommon.isVoid(eComputePrice.getAttribute("UnitPrice")))
			outOrderLine.getChildElement("LinePriceInfo", true).setAttribute("DisplayUnitPrice",
					  eComputePrice.getDoubleAttribute("UnitPrice") * qty);
	}

		/**
		 * Scans every line of the order for one whose bundle parent key is this line's key and
		 * whose shipped quantity is above 0; it stops at the first.
		 */
		private boolean getComponentShippedAttribute(YFS_Order_Header oOrder,
			YFS_Order_Line oLine) {
		// true when any component line of this bundle has a shipped quantity
		boolean bComponentShipped = false;
		List colOrderLineList = oOrder.getOrderLineList();
		if(colOrderLineList.size() != 0 ){
			Iterator j = colOrderLineList.iterator();

			while (j.hasNext()) {
				YFS_Order_Line oOrderLine = (YFS_Order_Line) j.next();
				if (YFCCommon.equals(
						oOrderLine.getBundle_Parent_Order_Line_Key(), oLine.getOrder_Line_Key())
						&& oOrderLine.getShipped_Quantity() > 0.0) {
					bComponentShipped = true;
					break;
				}
			}
		}
		return bComponentShipped;
	}


	/**
	 * For every return row whose order line key matches this line, records the return header key
	 * for processReturnOrders and adds an OrderLine with whichever keys the template asks for.
	 */
	private void processLineReturnLines(YFS_Order_Line oLine,
			YFCElement eTmplReturnLines, YFCElement eOutOrderLine) {
		YFCElement eOutReturnLines = eOutOrderLine.createChild("ReturnOrderLines");
		YFCElement eTmplReturnLine = eTmplReturnLines.getChildElement("OrderLine");
		if (eTmplReturnLine != null && _colReturnOrderData != null) {
			Iterator itrData = _colReturnOrderData.iterator();
			while (itrData.hasNext()) {
				String[] data = (String[]) itrData.next();
				if (YFCCommon.equals(data[0],
						YCDFoundationBridge.getSalesOrderDetails_getOrderLineKey(oLine))) {
					_returnOrderKeys.add(data[1]);
					YFCElement eOutReturnLine = eOutReturnLines.createChild("OrderLine");
					if (eTmplReturnLine.hasAttribute("OrderHeaderKey")) {
						eOutReturnLine.setAttribute("OrderHeaderKey", data[1]);
					}
					if (eTmplReturnLine.hasAttribute("OrderLineKey")) {
						eOutReturnLine.setAttribute("OrderLineKey", data[2]);
					}
					eOutReturnLines.appendChild(eOutReturnLine);
				}
			}
		}
	}

   /**
    * Runs two queries: containers with a detail row for this line, then, when the line has chained
    * lines, containers with details on those lines. IsChainedLine is false for the first set and
    * true for the second.
    */
   private void processLineContainers(YFSContext oEnv,
         YFS_Order_Line oLine, YFCElement eTmplContainers,
         YFCElement eOutOrderLine) {
      YFCElement eOutContainers = eOutOrderLine.createChild("Containers");
      YFCElement eTmplContainer = eTmplContainers.getChildElement("Container");
      if (eTmplContainer != null) {
         PLTQueryBuilder baseqry = new PLTQueryBuilder(false);
         baseqry
               .append(" WHERE EXISTS ( SELECT SHIPMENT_CONTAINER_KEY FROM YFS_CONTAINER_DETAILS WHERE "
                     + "YFS_CONTAINER_DETAILS.SHIPMENT_CONTAINER_KEY=YFS_SHIPMENT_CONTAINER.SHIPMENT_CONTAINER_KEY ");
         PLTQueryBuilder subqry = new PLTQueryBuilder(false);
         // The condition on this line's key is added inside the EXISTS subquery, which is then
         // closed.
         subqry.appendQueryBuilder(baseqry).appendAND()
               .appendString("YFS_CONTAINER_DETAILS.ORDER_LINE_KEY", "=",
                     oLine.getOrder_Line_Key()).appendCloseParenthesis();

         List colContainers = YFS_Shipment_ContainerDBHome.getInstance()
               .listWithWhere(oEnv, subqry, Integer.MAX_VALUE);
         processLineContainersForOutput(oEnv, colContainers, eOutContainers,
               eTmplContainer, false);
         Collection colChainedLineKeys = YFSNTierUtils.getChainedLineKeySet(
               oEnv, oLine);
         if (colChainedLineKeys.size() > 0) {
            // The builder is cleared and rebuilt from the base query with the chained line keys,
            // closing both the IN list and the EXISTS.
            subqry.clear();
            subqry.appendQueryBuilder(baseqry).append(" AND ORDER_LINE_KEY IN (");
            subqry.appendQueryBuilder(YCDFoundationBridge.getWhereClauseContainers(
                        colChainedLineKeys)).append(
                        ") )");
            List colChainedContainers = 
               YFS_Shipment_ContainerDBHome.getInstance().listWithWhere(oEnv, 
                                             subqry, Integer.MAX_VALUE);
            processLineContainersForOutput(oEnv, colChainedContainers, eOutContainers,
                                           eTmplContainer, true);
         }
      }
   }

   /**
    * Each container is also stored in the shared map by its container key, so the order-level
    * containers section can reuse it; a container seen on several lines keeps one map entry but is
    * rendered under each line.
    */
   private void processLineContainersForOutput(YFSContext oEnv, List colContainers,
                                               YFCElement eOutContainers, 
                                               YFCElement eTmplContainer, boolean bIsChained) {
      YFS_Shipment_Container oContainer;
      for (Iterator itrContainers = colContainers.iterator(); itrContainers.hasNext();) {
         oContainer = (YFS_Shipment_Container) itrContainers.next();
         _mapContainersForLines.put(oContainer.getShipment_Container_Key(),
                                    oContainer);
         YFCElement eOutContainer = oContainer.getXML(_outDoc, eTmplContainer);
         if (eTmplContainer.hasAttribute("IsChainedLine")) {
            eOutContainer.setAttribute("IsChainedLine", bIsChained);
         }
         eOutContainers.appendChild(eOutContainer);
      }
   }

   /**
    * Renders shipment lines for this line and then for its chained lines; the bridge receives the
    * shipment key set so processShipmentList can later query just those shipments.
    */
   private void processLineShipmentLines(YFSContext oEnv,
         YFS_Order_Line oLine, YFCElement eTmplShipmentLines, YFCElement eOutOrderLine) {
      YFCElement eOutShipmentLines = eOutOrderLine.createChild("ShipmentLines");
      YFCElement eTmplShipmentLine = eTmplShipmentLines.getChildElement("ShipmentLine");
      if (eTmplShipmentLine != null) {
         PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
         pltQryBuilder.appendString("ORDER_LINE_KEY", "=",
               YCDFoundationBridge.getSalesOrderDetails_getOrderLineKey(oLine));
         bridge.getSalesOrderDetails_processShipmentLines(oEnv, pltQryBuilder, eOutShipmentLines, 
                                               eTmplShipmentLine, false, _shipmentKeys, _outDoc);
         Collection colChainedLineKeys = bridge.getSalesOrderDetails_getChainedLinesUnlock(
               oEnv, oLine);
         if (colChainedLineKeys.size() > 0) {
            PLTQueryBuilder builder = new PLTQueryBuilder();
            builder.appendStringForIN("ORDER_LINE_KEY",
                  YCDFoundationBridge.getSalesOrderDetails_getWhereClauseForSet(colChainedLineKeys));
            bridge.getSalesOrderDetails_processShipmentLines(oEnv, builder, eOutShipmentLines, 
                                                  eTmplShipmentLine, true, _shipmentKeys, _outDoc);
         }
      }
   }
   private void processLineWorkOrders(YFSContext oEnv,
         YFS_Order_Line oLine, YFCElement eTmplWorkOrders, YFCElement eOutOrderLine) 
   {
       bridge.getSalesOrderDetails_processLineWorkOrders(oEnv, oLine, eTmplWorkOrders, 
                                              eOutOrderLine, _workOrders, _outDoc);
   }

   /**
    * The ItemAttributeGroupTypeList comes from the input root, which getCompleteOrderDetails fills
    * with DISPLAY_ATTRIBUTES when absent.
    */
   private void processLineItemDetails(YFSContext oEnv, YFS_Order_Line oLine,
         YFCElement eTmplItemDetails, YFCElement eOutOrderLine) {
       bridge.getSalesOrderDetails_processLineItemDetails(oEnv, oLine, eTmplItemDetails, 
                                               eOutOrderLine, _items, _outDoc, 
                                               _inDoc.getDocumentElement().getChildElement(
                                               "ItemAttributeGroupTypeList"));
   }

   /**
    * The map groups rendered lines by inventory organization, item and UOM, so each group is
    * looked up once for the enterprise.
    */
   private void processLineCachedAvailability(YFSContext oEnv, List oLines,
			YFCElement eTmplAvailability, Map inventoryOrderLines)  {
		YCDFoundationBridge.processItemsForAvailabilityFromCache(oEnv, oLines,
				_oOrder.getEnterprise_Code(), eTmplAvailability,
				inventoryOrderLines, cat);
	}

   private List getLinesMatchingCriteria(YFSContext oEnv, YFCElement input) {
       return bridge.getSalesOrderDetails_getLinesMatchingCriteria(oEnv, input, _oOrder,
                        _isLastRecordSet, _sLastOrderLineKey, cat);
   }
   /**
    * The locale is applied to the context again after the bridge call.
    */
   private void fillReturnOrderList(YFSContext oEnv) {
       _colReturnOrderData = bridge.getSalesOrderDetails_fillReturnOrderList(oEnv, _oOrder);
       if(!YFCCommon.isVoid(displayLocalizedFieldInLocale))
           oEnv.setDisplayLocalizedFieldInLocale(displayLocalizedFieldInLocale);
   }


	/**
	 * Collects ModificationType values from the Modifications children in input order; blank types
	 * are skipped and duplicates kept.
	 */
	private ArrayList getModificationsMap(YFCElement inElem) {

		ArrayList modificationTypes = new ArrayList();
		
		YFCElement modificationsElement = inElem.getChildElement("Modifications");
		if(!YFCCommon.isVoid(modificationsElement)) {
			Iterator modificationList = modificationsElement.getChildren();
			while(modificationList.hasNext()) {
			   YFCElement modificationElement = (YFCElement)modificationList.next();
			   String modificationType = modificationElement.getAttribute("ModificationType");
			   if(!YFCCommon.isVoid(modificationType)){
				   modificationTypes.add(modificationType);
			   }
			}
		}
		
		return modificationTypes;
		
	}

	/**
	 * Asks the bridge which modification types are allowed for the given statuses and writes one
	 * Modification with ModificationType and ModificationAllowed per requested type. The
	 * Modifications element is created as a child of elem, so the caller must move or copy it.
	 */
	private YFCElement getModificationsElement(YFSContext env, List statusList, YFCElement elem, ArrayList modificationTypes, String sModLevel) {
		
		List orderLineStatusList = getOrderStatusList(statusList);
		
		
		Map modAllowedList = bridge.areModificationsValid(env, modificationTypes, sModLevel, _oOrder.getEnterprise_Code(), _oOrder.getDocument_Type(), "ORDER_FULFILLMENT", orderLineStatusList, false );
		YFCElement outModificationsElement = elem.createChild("Modifications");
		
		for(int j=0;j<modificationTypes.size();j++){
			String modificationType = (String)modificationTypes.get(j);
			boolean modificationAllowed = (Boolean)modAllowedList.get(modificationType);
			YFCElement outModificationElement = outModificationsElement.createChild("Modification");
			outModificationElement.setAttribute("ModificationType", modificationType);
			outModificationElement.setAttribute("ModificationAllowed", modificationAllowed);
		}

		return outModificationsElement;
	
	}
	
	/**
	 * Returns null for a void status list. Statuses starting with 1400 are skipped, blank ones are
	 * kept, and those from 9000 up to but not including 9020 are dropped when any other status is
	 * present. Example: 3200 and 9000 give 3200, while 9000 alone gives 9000.
	 */
	private List getOrderStatusList(List statusList) {
		
		if(!YFCCommon.isVoid(statusList)) {
			boolean bOtherThanCancelPresent = false;
			ArrayList<String> orderStatusCancelList = new ArrayList<String>();
			ArrayList orderStatusList = new ArrayList();
			
			Iterator itr = statusList.iterator();
			while (itr.hasNext()) {
				YFS_Order_Release_Status status = (YFS_Order_Release_Status)itr.next();
				String strStatus = status.getStatus();
				if (YFCObject.isVoid(strStatus)
						|| !strStatus.startsWith("1400")) {
					
				    if(YFCCommon.compareStrings(strStatus, "9000")>=0 && YFCCommon.compareStrings(strStatus, "9020")<0){
				    	orderStatusCancelList.add(strStatus);
				    }
				    else{
				    	bOtherThanCancelPresent = true;
				    }
					orderStatusList.add(strStatus);
				}
			}
			
			// If the Order contains Cancel Status and any other status, 
			// then only consider other than cancelled or change status. If there is no other status, only then
			// the cancelled or change status should be considered.
			if (bOtherThanCancelPresent) {
				orderStatusList.removeAll(orderStatusCancelList);
			}
			return orderStatusList;
		}

		return null;
		
	}

	/**
	 * When the input has SpecificOrderLines with entries, only lines listed there get
	 * Modifications, from their own entry; otherwise the first OrderLine under the input
	 * OrderLines supplies the requested types for every line.
	 */
	private void processLineModifications(YFSContext env,
			YFS_Order_Line line, YFCElement outOrderLine, YFCDocument inDoc) {
	
		YFCElement root = inDoc.getDocumentElement();

		YFCElement specificOrderLinesElem = root.getChildElement("SpecificOrderLines");
		YFCElement orderLinesElem = root.getChildElement("OrderLines");
		Iterator specificOrderLinesList = null;
		if(!YFCCommon.isVoid(specificOrderLinesElem)){
			specificOrderLinesList = specificOrderLinesElem.getChildren();
		}
		
		if(!YFCCommon.isVoid(specificOrderLinesElem) && !YFCCommon.isVoid(specificOrderLinesList) && specificOrderLinesList.hasNext() ){
			while(specificOrderLinesList.hasNext()) {
				YFCElement orderLineElem = (YFCElement)specificOrderLinesList.next();
				if (YFCCommon.equals(line.getOrder_Line_Key(), orderLineElem.getAttribute("OrderLineKey"))) {
					YFCElement modificationsElem = getModificationsElement(env,line.getLineStatus(),outOrderLine, getModificationsMap(orderLineElem), "ORDER_LINE");
					outOrderLine.appendChild(modificationsElem);
				}
			}
		} else if(!YFCCommon.isVoid(orderLinesElem)){
			YFCElement orderLineElem = orderLinesElem.getChildElement("OrderLine");
			if(!YFCCommon.isVoid(orderLineElem)){
				YFCElement modificationsElem = getModificationsElement(env,line.getLineStatus(),outOrderLine, getModificationsMap(orderLineElem), "ORDER_LINE");
				outOrderLine.appendChild(modificationsElem);
			}
		}
	}
	
	   /**
	    * Works on a clone and trims the output to the fields the given template asked for, using
	    * the template's first OrderLine, OrderStatus, OrderStatusTranQuantity, ShipmentLine and
	    * Shipment as patterns. It removes the fields updateTemplate and processXML add internally.
	    */
	   private YFCDocument modifyOutput(YFCDocument processedOrder, YFCDocument apiTemplate){
		   
		      YFCDocument orderDocument = cloneDocument(processedOrder);
		      YFCElement orderElement = orderDocument.getDocumentElement();
		      YFCElement templateLineElement = null;
		      YFCElement templateStatusElement = null;
		      YFCElement templateShipmentLineElement = null;
		      YFCElement templateShipmentElement = null;
		      YFCElement templateStatusTransQtyElement = null;

		      YFCElement templateOrderElement = apiTemplate.getDocumentElement();
		      
		      YFCElement templateOrderLinesElement = templateOrderElement.getChildElement("OrderLines");
		      YFCNodeList templateLineList = null;
		      // Prefers the line under OrderLines; otherwise any OrderLine in the template is used
		      // as the pattern.
		      if(!YFCCommon.isVoid(templateOrderLinesElement) && templateOrderLinesElement.getElementsByTagName("OrderLine").getLength()>0) {
		    	  templateLineList = templateOrderLinesElement.getElementsByTagName("OrderLine");
		      } else {
		    	  templateLineList = templateOrderElement.getElementsByTagName("OrderLine");
		      }
		      
		      if( templateLineList.getLength() > 0){
		          templateLineElement = (YFCElement) templateLineList.item(0);
		    	  YFCNodeList templateStatusList = templateLineElement.getElementsByTagName("OrderStatus");
		          if(templateStatusList.getLength() > 0) {
		        	  templateStatusElement =  (YFCElement) templateStatusList.item(0);
		        	  if (!YFCCommon.isVoid(templateStatusElement.getChildElement("OrderStatusTranQuantity"))) {
		        		  templateStatusTransQtyElement = templateStatusElement.getChildElement("OrderStatusTranQuantity");
		        	  }
		          }
		          YFCNodeList templateShipmentLineList = templateLineElement.getElementsByTagName("ShipmentLine");
		          if(templateShipmentLineList.getLength() > 0) {
		        	  templateShipmentLineElement = (YFCElement) templateShipmentLineList.item(0);
		        	  templateShipmentElement = templateShipmentLineElement.getChildElement("Shipment");
		          }
		      }
		      // EnterpriseCode and DocumentType are added by updateTemplate for processOrder, so
		      // they are removed unless the caller asked for them.
		      if(!templateOrderElement.hasAttribute("EnterpriseCode")) {
		    	  orderElement.removeAttribute("EnterpriseCode");
		      }
		      if(!templateOrderElement.hasAttribute("DocumentType")) {
		    	  orderElement.removeAttribute("DocumentType");
		      }

				// Without OverallTotals in the template the whole element goes; otherwise the
				// HdrCharges and HdrDiscount placeholders from processXML are removed unless
				// requested.
				if (YFCCommon.isVoid(templateOrderElement.getChildElement("OverallTotals"))) {
					if(!YFCCommon.isVoid(orderElement.getChildElement("OverallTotals"))) {
						orderElement.removeChild(orderElement.getChildElement("OverallTotals"));
					}
				} else {
					YFCElement eTmplOverallTotal = templateOrderElement.getChildElement("OverallTotals");
					YFCElement eOverallTotals = orderElement.getChildElement("OverallTotals");
					if(!YFCCommon.isVoid(eOverallTotals)) {
						if(!eTmplOverallTotal.hasAttribute("HdrCharges")) {
							eOverallTotals.removeAttribute("HdrCharges");
						}
						if(!eTmplOverallTotal.hasAttribute("HdrDiscount")) {
							eOverallTotals.removeAttribute("HdrDiscount");
						}
						if(YFCCommon.isVoid(eTmplOverallTotal.getChildElement("OverallChargeTotals"))) {
							if(!YFCCommon.isVoid(eOverallTotals.getChildElement("OverallChargeTotals")))
								eOverallTotals.removeChild(eOverallTotals.getChildElement("OverallChargeTotals"));
						} else {
							YFCElement eTmplOverallChargeTotals = eTmplOverallTotal.getChildElement("OverallChargeTotals");
							YFCElement eOverallChargeTotals = eOverallTotals.getChildElement("OverallChargeTotals");
							if(!YFCCommon.isVoid(eOverallChargeTotals)) {
								// Reference and IsManual are removed from each charge total unless
								// the template's first OverallChargeTotal has them.
								Iterator I = eOverallChargeTotals.getChildren();
								while(I.hasNext()) {
									YFCElement eOverallChargeTotal = (YFCElement) I.next();
									YFCElement eTmplOverallChargeTotal = eTmplOverallChargeTotals.getChildElement("OverallChargeTotal");
									if(!YFCCommon.isVoid(eTmplOverallChargeTotal)){
										if(!eTmplOverallChargeTotal.hasAttribute("Reference"))
											eOverallChargeTotal.removeAttribute("Reference");
										if(!eTmplOverallChargeTotal.hasAttribute("IsManual"))
											eOverallChargeTotal.removeAttribute("IsManual");
									}
								}
							}
						}
					}
				}
		      if(!YFCCommon.isVoid(templateLineElement)) {
		    	  YFCNodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
		    	  for(int i=0; i<orderLineList.getLength(); i++){
		    		  YFCElement orderLineElement =  (YFCElement) orderLineList.item(i);
		    		  // OrderLineKey, Status and DeliveryMethod are added by updateTemplate, so
		    		  // each is removed unless the caller's line template has it.
		    		  if(!templateLineElement.hasAttribute("OrderLineKey")) {
		    			  orderLineElement.removeAttribute("OrderLineKey");
		    		  }
		    		  if(!templateLineElement.hasAttribute("Status")) {
		    			  orderLineElement.removeAttribute("Status");
		    		  }
		    		  if(!templateLineElement.hasAttribute("DeliveryMethod")) {
		    			  orderLineElement.removeAttribute("DeliveryMethod");
		    		  }
		    		  
		    		  // With no OrderStatus in the template, the whole OrderStatuses element of
		    		  // the line is removed.
		    		  if (YFCCommon.isVoid(templateStatusElement)) {
		    			  YFCElement orderStatusesElement = orderLineElement.getChildElement("OrderStatuses");
		    			  if (!YFCCommon.isVoid(orderStatusesElement)) {
		    				  orderLineElement.removeChild(orderStatusesElement);
		    			  }
		    		  }
		    		  if (YFCCommon.isVoid(templateStatusTransQtyElement)) {
		    			  YFCElement orderStatusesElement = orderLineElement.getChildElement("OrderStatuses");
		    			  if (!YFCCommon.isVoid(orderStatusesElement)) {
		    				  if (!YFCCommon.isVoid(orderStatusesElement.getChildElement("OrderStatusTranQuantity"))) {
		    					  orderStatusesElement.removeChild(orderStatusesElement.getChildElement("OrderStatusTranQuantity"));
		    				  }
		    			  }
		    		  }

		    		  YFCNodeList orderStatusList = orderLineElement.getElementsByTagName("OrderStatus");
		    		  for (int j=0; j<orderStatusList.getLength(); j++) {
		    			  YFCElement orderStatusElement = (YFCElement) orderStatusList.item(j);
		    			  
		    			  // Status attributes that updateTemplate added are removed unless the
		    			  // template status has them.
		    			  if (!YFCCommon.isVoid(templateStatusElement)) {
			    			  if(!templateStatusElement.hasAttribute("OrderReleaseKey")) {
			    				  orderStatusElement.removeAttribute("OrderReleaseKey");
			    			  }
			    			  if(!templateStatusElement.hasAttribute("ShipNode")) {
			    				  orderStatusElement.removeAttribute("ShipNode");
			    			  }
			    			  if(!templateStatusElement.hasAttribute("Status")) {
			    				  orderStatusElement.removeAttribute("Status");
			    			  }
			    			  if(!templateStatusElement.hasAttribute("StatusQty")) {
			    				  orderStatusElement.removeAttribute("StatusQty");
			    			  }
		    			  }
		    			  
		      			  // The transactional StatusQty is removed when the template status
		      			  // element itself lacks StatusQty.
		      			  if (!YFCCommon.isVoid(templateStatusTransQtyElement)) {
		      				  if (!(templateStatusElement.hasAttribute("StatusQty")) && (!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")))) {
		      					  orderStatusElement.getChildElement("OrderStatusTranQuantity").removeAttribute("StatusQty");
		      				  }
		      			  }
		    		  }
		    		  
		    		  // ShipmentLines are removed from the line when the template has no
		    		  // ShipmentLine.
		    		  if (YFCCommon.isVoid(templateShipmentLineElement)) {
		    			  YFCElement shipmentLinesElement = orderLineElement.getChildElement("ShipmentLines");
		    			  if (!YFCCommon.isVoid(shipmentLinesElement)) {
		    				  orderLineElement.removeChild(shipmentLinesElement);
		    			  }
		    		  }
		    		  YFCNodeList shipmentLineList = orderLineElement.getElementsByTagName("ShipmentLine");
		    		  for(int j=0; j<shipmentLineList.getLength(); j++) {
		    			  YFCElement shipmentLineElement = (YFCElement) shipmentLineList.item(j);
		    			  if(!templateShipmentLineElement.hasAttribute("ShipmentKey")) {
		    				  shipmentLineElement.removeAttribute("ShipmentKey");
		    			  }
		    			  YFCElement shipmentElement = shipmentLineElement.getChildElement("Shipment");
		    			  // The nested Shipment is removed when the template has none; otherwise
		    			  // its ShipNode is removed unless requested.
		    			  if(YFCCommon.isVoid(templateShipmentElement) && !YFCCommon.isVoid(shipmentElement)) {
		    				  shipmentLineElement.removeChild(shipmentElement);
		    			  } else if(!YFCCommon.isVoid(shipmentElement) && !templateShipmentElement.hasAttribute("ShipNode")) {
		    				  shipmentElement.removeAttribute("ShipNode");
		    			  }  
		    		  }    		      
		    	  }
		      }		      
		      return orderDocument;
		   }
	
		/**
		 * Reads the cancel rules for pickup and delivery lines, then for each output line sums
		 * StatusQty over its statuses, skipping those starting with 1400, and writes the
		 * modification attributes the expanded template's first line asks for. A status counts
		 * when the modification type is valid for it, or when its ship node is the local node or
		 * the line is cancellable, below 3700.
		 */
		private YFCDocument processOrder(YFSContext ctx, YFCDocument salesOrderDetailOutput,
				YFCDocument updatedTemplate, String localShipNode, String statusModificationType) {
			YFCDocument orderDocument = cloneDocument(salesOrderDetailOutput);
		    YFCElement orderElement = orderDocument.getDocumentElement();
		    
		    String enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		    String documentType = orderElement.getAttribute("DocumentType");

            // The rule lookups are scoped to the order's enterprise code.
            bufParams.put("EnterpriseCode", enterpriseCode);
            YFCDataBuf dataBuf = new YFCDataBuf(bufParams);
            StringHolder ruleCancelPickupLines = new StringHolder();
            
			YCDFoundationBridge.getInstance().getSystemRules(ctx, dataBuf, null, "YCD_CANCEL_PICKUP_LINES", (StringHolder)ruleCancelPickupLines);
			// Rule values are compared to Y by isCancellable.
			String iruleCancelPickupLines = new String(ruleCancelPickupLines.value).toString();	
			
			
			  StringHolder ruleCancelDeliveryLines = new StringHolder();
			  YCDFoundationBridge.getInstance().getSystemRules(ctx, dataBuf, null, "YCD_CANCEL_DEL_LINES", (StringHolder)ruleCancelDeliveryLines);
				String iruleCancelDeliveryLines = new String(ruleCancelDeliveryLines.value).toString();	
			
			
			//Re-derive the modification flags, quantities and modification release key
			//From the template
			
			//Find the template order Line and determine where the modified qty and modified release key has to be populated
			YFCElement templateOrderLinesElement = updatedTemplate.getDocumentElement().getChildElement("OrderLines");
			Iterator templateOrderLineIterator = templateOrderLinesElement.getChildren();
			YFCElement templateLineElement=null;
			YFCElement templateLineTranQty=null;
			if(templateOrderLineIterator.hasNext()) {
				templateLineElement = (YFCElement)templateOrderLineIterator.next();
				if (!YFCCommon.isVoid(templateLineElement.getChildElement("OrderLineTranQuantity"))) {
					templateLineTranQty = templateLineElement.getChildElement("OrderLineTranQuantity");
				}
				
				
				// OrderLines is created when missing, so a result without lines still has the
				// element.
				YFCElement orderLinesElement = orderElement.getChildElement("OrderLines", true);
				Iterator orderLineIterator = orderLinesElement.getChildren();
				while(orderLineIterator.hasNext()) {

					
					YFCElement orderLineElement =  (YFCElement) orderLineIterator.next();
					String sOrderLineKey = orderLineElement.getAttribute("OrderLineKey");
					YFCElement orderLineTranQty = null;
					// A transactional quantity element is created on each output line only when
					// the template line has OrderLineTranQuantity.
					if (!YFCCommon.isVoid(templateLineElement.getChildElement("OrderLineTranQuantity"))) {
						orderLineTranQty = orderLineElement.getChildElement("OrderLineTranQuantity", true);
					}
					
					boolean bModificationAllowed = false;
					double dModificationQty=0.0;
					double dModificationReleasedQty = 0.0;
					double dTransactionalModificationQty=0.0;
					String sOrderReleaseKey = null;
					double dModificationNoShipmentQty = 0.0;
					double dAvailableQtyForCancelAndStopDelivery=0.0;
					double dTransactionalAvailableQtyForCancelAndStopDelivery=0.0;
					YFCNodeList orderStatusList = orderLineElement.getElementsByTagName("OrderStatus");
					for(int j=0; j<orderStatusList.getLength(); j++){
						YFCElement orderStatusElement = (YFCElement) orderStatusList.item(j);
						String status = orderStatusElement.getAttribute("Status");
						if(status.startsWith("1400"))
							continue;
						
						// Statuses are compared as strings. Example: statuses 3200 with 2 and 1500
						// with 3 that both allow the modification give ModificationQty 5, released
						// 2 (3200 or above) and no-shipment 5 (both below 3350).
						if (!YFCCommon.isVoid(statusModificationType) && ( YCDFoundationBridge.isModificationValidForStatus(ctx, statusModificationType, "ORDER_LINE", enterpriseCode, documentType, "ORDER_FULFILLMENT", status, false) )) {
							bModificationAllowed = true;
							dModificationQty +=orderStatusElement.getDoubleAttribute("StatusQty");
							if(!YFCCommon.isVoid(templateLineTranQty) && templateLineTranQty.hasAttribute("ModificationQty")) {
								if (!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")) && orderStatusElement.getChildElement("OrderStatusTranQuantity").hasAttribute("StatusQty")) {
									dTransactionalModificationQty += orderStatusElement.getChildElement("OrderStatusTranQuantity").getDoubleAttribute("StatusQty");
								}
							}
							if(orderStatusElement.getAttribute("Status").compareTo("3200")>=0)
								dModificationReleasedQty+=orderStatusElement.getDoubleAttribute("StatusQty");
							if(orderStatusElement.getAttribute("Status").compareTo("3350")<0)								
								dModificationNoShipmentQty+=orderStatusElement.getDoubleAttribute("StatusQty");
						}

						else if((!YFCCommon.isVoid(localShipNode) && YFCCommon.equals(orderStatusElement.getAttribute("ShipNode"), localShipNode)) ||  isCancellable(orderLineElement, "PICK", iruleCancelPickupLines, statusModificationType) ||	isCancellable(orderLineElement, "DEL", iruleCancelDeliveryLines, statusModificationType)) {
							
							if(orderStatusElement.getAttribute("Status").compareTo("3700")<0){								
								bModificationAllowed = true;
								dModificationQty +=orderStatusElement.getDoubleAttribute("StatusQty");
								if(!YFCCommon.isVoid(templateLineTranQty) && templateLineTranQty.hasAttribute("ModificationQty")) {
									if (!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")) && orderStatusElement.getChildElement("OrderStatusTranQuantity").hasAttribute("StatusQty")) {
										dTransactionalModificationQty += orderStatusElement.getChildElement("OrderStatusTranQuantity").getDoubleAttribute("StatusQty");
									}
								}								
								if(orderStatusElement.getAttribute("Status").compareTo("3200")>=0)
									dModificationReleasedQty+=orderStatusElement.getDoubleAttribute("StatusQty");
								if(orderStatusElement.getAttribute("Status").compareTo("3350")<0)								
									dModificationNoShipmentQty+=orderStatusElement.getDoubleAttribute("StatusQty");
								// Only the first release key found on a local-node status is kept,
								// and only when the template asks for ModificationReleaseKey.
								if(templateLineElement.hasAttribute("ModificationReleaseKey") && sOrderReleaseKey == null && !YFCCommon.isVoid(orderStatusElement.getAttribute("OrderReleaseKey")) && YFCCommon.equals(orderStatusElement.getAttribute("ShipNode"), localShipNode)) {
									sOrderReleaseKey = orderStatusElement.getAttribute("OrderReleaseKey");
								}								
								 
							}
						}
						
						// Counted for every status not skipped above, independent of which branch
						// matched.
						if(templateLineElement.hasAttribute("AvailableQtyForCancelAndStopDelivery")){
							dAvailableQtyForCancelAndStopDelivery += getAvailableQtyForCancelAndStopDelivery(ctx, orderStatusElement, orderLineElement, localShipNode,iruleCancelPickupLines,iruleCancelDeliveryLines, false);
						}
						
						if(!YFCCommon.isVoid(templateLineTranQty) && templateLineTranQty.hasAttribute("AvailableQtyForCancelAndStopDelivery")) {
							if (!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")) && orderStatusElement.getChildElement("OrderStatusTranQuantity").hasAttribute("StatusQty")) {
								dTransactionalAvailableQtyForCancelAndStopDelivery += getAvailableQtyForCancelAndStopDelivery(ctx, orderStatusElement, orderLineElement, localShipNode,iruleCancelPickupLines,iruleCancelDeliveryLines, true);
							}
						}

					}
					
					//Pending stop delivery quantity, less the stop delivery returns not yet received
					double dPendingQty = getPendindQty(ctx, sOrderLineKey);
					
					// A line with any quantity available for cancel or stop delivery is reported
					// as modifiable even when no status matched above.
					if(!bModificationAllowed && dAvailableQtyForCancelAndStopDelivery>0) {
						bModificationAllowed=true;
					}
					// Example from above: 5 - 2 = 3.
					double PreReleaseModificationQty = dModificationQty-dModificationReleasedQty;
					if(templateLineElement.hasAttribute("ModificationAllowed")) {
						if(bModificationAllowed) {
							orderLineElement.setAttribute("ModificationAllowed", "Y");
						}else {
							orderLineElement.setAttribute("ModificationAllowed", "N");
						}
					}
					
					// Quantities are written as whole numbers unless double quantities are enabled
					String displayDoubleQuantity = YFSSystem.getProperty("yfs.install.displaydoublequantity");
					
					if(templateLineElement.hasAttribute("ModificationQty")) {
						if(YFCCommon.equals(displayDoubleQuantity, "Y"))
							orderLineElement.setAttribute("ModificationQty", dModificationQty);
						else
							orderLineElement.setAttribute("ModificationQty", (int)dModificationQty);
					}
					if(templateLineElement.hasAttribute("PostReleaseModificationQty")) {
						if(YFCCommon.equals(displayDoubleQuantity, "Y"))
							orderLineElement.setAttribute("PostReleaseModificationQty", dModificationReleasedQty);
						else
							orderLineElement.setAttribute("PostReleaseModificationQty", (int)dModificationReleasedQty);
					}
					if(templateLineElement.hasAttribute("PreReleaseModificationQty")) {
						if(YFCCommon.equals(displayDoubleQuantity, "Y"))
							orderLineElement.setAttribute("PreReleaseModificationQty", PreReleaseModificationQty);
						else
							orderLineElement.setAttribute("PreReleaseModificationQty", (int)PreReleaseModificationQty);
					}
					if(templateLineElement.hasAttribute("NoShipmentModificationQty")) {
						if(YFCCommon.equals(displayDoubleQuantity, "Y"))
							orderLineElement.setAttribute("NoShipmentModificationQty", dModificationNoShipmentQty);
						else
							orderLineElement.setAttribute("NoShipmentModificationQty", (int)dModificationNoShipmentQty);
					}
					// Example: 6 available and 2 pending give 4; a larger pending quantity gives a
					// negative value.
					if(templateLineElement.hasAttribute("AvailableQtyForCancelAndStopDelivery")) {
						if(YFCCommon.equals(displayDoubleQuantity, "Y"))
							orderLineElement.setAttribute("AvailableQtyForCancelAndStopDelivery", dAvailableQtyForCancelAndStopDelivery-dPendingQty);
						else
							orderLineElement.setAttribute("AvailableQtyForCancelAndStopDelivery", (int)(dAvailableQtyForCancelAndStopDelivery-dPendingQty));
					}

					// An empty string is written when no local-node release key was found.
					if(templateLineElement.hasAttribute("ModificationReleaseKey")) {
						if(!YFCCommon.isVoid(sOrderReleaseKey)) {
							orderLineElement.setAttribute("ModificationReleaseKey", sOrderReleaseKey);
						} else {
							orderLineElement.setAttribute("ModificationReleaseKey", "");
						}
					}
					// Y when any ShipmentLine's Shipment ShipNode equals the local ship node;
					// updateTemplate requests these fields for that purpose.
					if(templateLineElement.hasAttribute("HasLocalShipment")) {
						boolean bHasLocalShipment = false;
						YFCNodeList shipmentLineList = orderLineElement.getElementsByTagName("ShipmentLine");
						for(int j=0; j<shipmentLineList.getLength(); j++) {
							YFCElement shipmentLineElement = (YFCElement) shipmentLineList.item(j);
							if(YFCCommon.equals(shipmentLineElement.getChildElement("Shipment").getAttribute("ShipNode"), localShipNode)) {
								bHasLocalShipment = true;
								break;
							}
						}
						if(bHasLocalShipment)
							orderLineElement.setAttribute("HasLocalShipment", "Y");
						else
							orderLineElement.setAttribute("HasLocalShipment", "N");
					}
					
					
					// Transactional quantities are written only when the template asks for them
					// and the line's transactional element was created above.
					if(!YFCCommon.isVoid(templateLineTranQty) && templateLineTranQty.hasAttribute("ModificationQty") && !YFCCommon.isVoid(orderLineTranQty)) {
						if(YFCCommon.equals(displayDoubleQuantity, "Y"))
							orderLineTranQty.setAttribute("ModificationQty", dTransactionalModificationQty);
						else
							orderLineTranQty.setAttribute("ModificationQty", (int)dTransactionalModificationQty);
					}					
					if(!YFCCommon.isVoid(templateLineTranQty) && templateLineTranQty.hasAttribute("AvailableQtyForCancelAndStopDelivery") && !YFCCommon.isVoid(orderLineTranQty)) {
						if(YFCCommon.equals(displayDoubleQuantity, "Y"))
							orderLineTranQty.setAttribute("AvailableQtyForCancelAndStopDelivery",dTransactionalAvailableQtyForCancelAndStopDelivery-dPendingQty);
						else
							orderLineTranQty.setAttribute("AvailableQtyForCancelAndStopDelivery",(int)(dTransactionalAvailableQtyForCancelAndStopDelivery-dPendingQty));
						}
				}
			}
			
		      return orderElement.getOwnerDocument();
			}

	
	
	/**
	 * Pending quantity is requested minus successful over the line's stop delivery request
	 * details, minus the ordered quantity of STOP_DELIVERY return lines derived from this line
	 * with nothing received. Example: requested 5, successful 2, one unreceived return of 1 gives
	 * 2; it can be negative.
	 */
	private double getPendindQty(YFSContext ctx, String sOrderLineKey) {
		
		// Requested but not yet successful stop delivery quantity, reduced by
		// the stop delivery return quantity not yet received
		YFS_Order_Line oLine = _oOrder.getOrderLine(ctx, sOrderLineKey, 0L, 0L);
		List returnOrderList = _oOrder.getReturnOrders(ctx);
		double dReturnedButNotReceivedQty = 0.0;
		for(int j=0; j<returnOrderList.size(); j++){
			YFS_Order_Header oReturnOrder = (YFS_Order_Header)returnOrderList.get(j);
			List returnLinesList = oReturnOrder.getOrderLineList();
			for(int k=0; k<returnLinesList.size(); k++){
				YFS_Order_Line oReturnOrderLine = (YFS_Order_Line)returnLinesList.get(k);
				if(YFCCommon.equals(oReturnOrderLine.getDerived_From_Order_Line_Key(), sOrderLineKey) 
							&& YFCCommon.equals(oReturnOrderLine.getReturn_Reason(), "STOP_DELIVERY")
							&& oReturnOrderLine.getReceived_Quantity()==0) {
					dReturnedButNotReceivedQty += oReturnOrderLine.getOrdered_Qty();
				}
			}
		}
		List lList = oLine.getStopDeliveryRequestDetailList();
		double dPendingQty = 0.0;
		for(int i=0;i<lList.size();i++){
			YFS_Stop_Del_Req_Dtl stopDelReq = (YFS_Stop_Del_Req_Dtl)lList.get(i);
			if(YFCCommon.equals(stopDelReq.getOrder_Line_Key(), sOrderLineKey)){
				double dSuccessfulQty = stopDelReq.getSuccessful_Qty();
				double dRequestedQty = stopDelReq.getRequested_Qty();
				dPendingQty += (dRequestedQty-dSuccessfulQty);
			}
		}
		return dPendingQty - dReturnedButNotReceivedQty;
	}

	/**
	 * Returns the status quantity when CANCEL is valid for the status; else when
	 * CHANGE_STOP_DELIVERY_REQUEST is valid and the status sorts below 3700.01; else when the
	 * status is on the local node or the line is cancellable, below 3700; otherwise 0. With
	 * transactional set, the quantity comes from OrderStatusTranQuantity, which callers pass only
	 * when it has StatusQty.
	 */
	private double getAvailableQtyForCancelAndStopDelivery(YFSContext ctx, YFCElement orderStatusElement, YFCElement orderLineElement, 
					String localShipNode,String iruleCancelPickupLines, String iruleCancelDeliveryLines,boolean transactional) {
		
		double dQty=0.0;
		String status = orderStatusElement.getAttribute("Status");
		if(YCDFoundationBridge.isModificationValidForStatus(ctx, "CANCEL", "ORDER_LINE", _oOrder.getEnterprise_Code(), _oOrder.getDocument_Type(), "ORDER_FULFILLMENT", status, false)){
			if (transactional)
				dQty += orderStatusElement.getChildElement("OrderStatusTranQuantity").getDoubleAttribute("StatusQty");
			else
				dQty += orderStatusElement.getDoubleAttribute("StatusQty");
		} else if(YCDFoundationBridge.isModificationValidForStatus(ctx, "CHANGE_STOP_DELIVERY_REQUEST", "ORDER_LINE", _oOrder.getEnterprise_Code(), _oOrder.getDocument_Type(), "ORDER_FULFILLMENT", status, false)){
			if (orderStatusElement.getAttribute("Status").compareTo("3700.01")<0) {
				if (transactional)
					dQty += orderStatusElement.getChildElement("OrderStatusTranQuantity").getDoubleAttribute("StatusQty");
				else
					dQty += orderStatusElement.getDoubleAttribute("StatusQty");
			}
		}
		else if(((!YFCCommon.isVoid(localShipNode) && YFCCommon.equals(orderStatusElement.getAttribute("ShipNode"), localShipNode)) || isCancellable(orderLineElement, "PICK", iruleCancelPickupLines, "CANCEL") || isCancellable(orderLineElement, "DEL", iruleCancelDeliveryLines, "CANCEL")) && orderStatusElement.getAttribute("Status").compareTo("3700")<0) {
			if (transactional)
				dQty += orderStatusElement.getChildElement("OrderStatusTranQuantity").getDoubleAttribute("StatusQty");
			else
				dQty += orderStatusElement.getDoubleAttribute("StatusQty");
		}

		return dQty;
	}

   /**
    * For each OrderLine anywhere in a clone of the template, including those of linked-order
    * templates, requests the ComputedPrice and LineOverallTotals fields that the display
    * attributes are later copied or computed from.
    */
   private YFCDocument updatePricingTemplate(YFCDocument apiTemplate){
	   
		  YFCDocument orderDocument = cloneDocument(apiTemplate);
          YFCElement eOrder = orderDocument.getDocumentElement();
          YFCNodeList<YFCElement> orderLineElements = eOrder.getElementsByTagName("OrderLine");
          
          HashMap<String, Boolean> hasAttributes;
          for(YFCElement orderLineElement : orderLineElements){
            if(!YFCCommon.isVoid(orderLineElement)){
            	hasAttributes = readLineTemplate(orderLineElement);
            	
            	// Request the ComputedPrice and LineOverallTotals fields the display attributes are derived from
            	if(hasAttributes.get("bDisplayUnitPrice") || hasAttributes.get("DisplayUnitPrice")){
            		
            			YFCElement eComputedPrice = orderLineElement.getChildElement("ComputedPrice", true);
            			eComputedPrice.setAttribute("UnitPrice", "");
            		
            	}

            	if(hasAttributes.get("DisplayExtendedPrice")){
            		
            			YFCElement eComputedPrice = orderLineElement.getChildElement("ComputedPrice", true);
            			eComputedPrice.setAttribute("ExtendedPrice", "");
            		
            	}
            	if(hasAttributes.get("DisplayLineTotal")){
            		
            			YFCElement eComputedPrice = orderLineElement.getChildElement("ComputedPrice", true);
            			eComputedPrice.setAttribute("LineTotal", "");
            		
            	}
            	if(hasAttributes.get("DisplayLineTotalWithoutTaxes")){
            		
		    			YFCElement eComputedPrice = orderLineElement.getChildElement("ComputedPrice", true);
		    			eComputedPrice.setAttribute("LineTotalWithoutTax", "");
		    		
		    	}
            		
            	// LineAdjustments is computed from Charges minus Discount on the rendered
            	// LineOverallTotals, so both are requested there.
            	if(hasAttributes.get("LineAdjustments")){
            		
            		YFCElement eLineOverallTotals = orderLineElement.getChildElement("LineOverallTotals", true);
            		eLineOverallTotals.setAttribute("Charges", "");
            		eLineOverallTotals.setAttribute("Discount", "");	
            	}
            	// DisplayLineAdjustments needs both ComputedPrice Charges and Discount, so it
            	// appears in this check and the next.
            	if(hasAttributes.get("DisplayCharge")|| hasAttributes.get("DisplayLineAdjustments"))	
            	{
            		YFCElement eComputedPrice = orderLineElement
					.getChildElement("ComputedPrice", true);
            		eComputedPrice.setAttribute("Charges", "");
            	}
            	
            	if(hasAttributes.get("DisplayDiscount") || hasAttributes.get("DisplayLineAdjustments"))	
            	{
            		YFCElement eComputedPrice = orderLineElement
					.getChildElement("ComputedPrice", true);
            		eComputedPrice.setAttribute("Discount", "");
            	}
            }
          }
          
          return orderDocument;
   }
   
	   /**
	    * On a clone of the template, adds blank attributes and elements for every field
	    * processOrder reads; attributes already present are left as they are, and modifyOutput
	    * later removes the ones the caller did not request.
	    */
	   private YFCDocument updateTemplate(YFCDocument apiTemplate){
		   
		      YFCDocument orderDocument = cloneDocument(apiTemplate);
		      YFCElement orderElement = orderDocument.getDocumentElement();
		      
		      if(!orderElement.hasAttribute("EnterpriseCode"))
		    	  orderElement.setAttribute("EnterpriseCode", "");
		      if(!orderElement.hasAttribute("DocumentType"))
		    	  orderElement.setAttribute("DocumentType", "");

		      YFCElement orderLineElement = orderElement.getChildElement("OrderLines").getChildElement("OrderLine");
		      if(!YFCCommon.isVoid(orderLineElement)) {
			      if(!orderLineElement.hasAttribute("OrderLineKey"))
			    	  orderLineElement.setAttribute("OrderLineKey", "");
			      if(!orderLineElement.hasAttribute("Status"))
			    	  orderLineElement.setAttribute("Status", "");
			      if(!orderLineElement.hasAttribute("DeliveryMethod"))
			    	  orderLineElement.setAttribute("DeliveryMethod", "");
	
			      // The first OrderStatuses and OrderStatus anywhere under the order are reused;
			      // when none exists one is created under the first template line.
			      YFCNodeList orderStatusesList = orderElement.getElementsByTagName("OrderStatuses");
			      YFCNodeList orderStatusList = orderElement.getElementsByTagName("OrderStatus");
			      
			      YFCElement orderStatusesElement = null;
			      if(orderStatusesList.getLength() == 0) { 
			    	  orderStatusesElement = orderLineElement.createChild("OrderStatuses");
			      } else {
			    	  orderStatusesElement = (YFCElement)orderStatusesList.item(0);
			      }
	
			      YFCElement orderStatusElement = null;
			      if(orderStatusList.getLength() == 0) {
			    	  orderStatusElement = orderStatusesElement.createChild("OrderStatus");
			      } else {
			    	  orderStatusElement =  (YFCElement)orderStatusList.item(0);
			      }
			      // OrderReleaseKey is needed only when the line asks for ModificationReleaseKey.
			      if(orderLineElement.hasAttribute("ModificationReleaseKey") && !orderStatusElement.hasAttribute("OrderReleaseKey"))
			    	  orderStatusElement.setAttribute("OrderReleaseKey", "");
	
			      if(!orderStatusElement.hasAttribute("ShipNode"))
			    	  orderStatusElement.setAttribute("ShipNode", "");
			      if(!orderStatusElement.hasAttribute("Status"))
			    	  orderStatusElement.setAttribute("Status", "");
			      if(!orderStatusElement.hasAttribute("StatusQty"))
			    	  orderStatusElement.setAttribute("StatusQty", "");
			      
			      // HasLocalShipment compares the Shipment ShipNode under each ShipmentLine, so
			      // that path is created when missing.
			      if(orderLineElement.hasAttribute("HasLocalShipment")) {
			    	  YFCElement shipmentLinesElement = orderLineElement.getChildElement("ShipmentLines");
			    	  if(YFCCommon.isVoid(shipmentLinesElement))
			    		  shipmentLinesElement = orderLineElement.createChild("ShipmentLines");
	
			    	  YFCElement shipmentLineElement = shipmentLinesElement.getChildElement("ShipmentLine");
			    	  if(YFCCommon.isVoid(shipmentLineElement))
			    		  shipmentLineElement = shipmentLinesElement.createChild("ShipmentLine");
	
			    	  if(!shipmentLineElement.hasAttribute("ShipmentKey")) 
			    		  shipmentLineElement.setAttribute("ShipmentKey", "");
	
			    	  YFCElement shipmentElement = shipmentLineElement.getChildElement("Shipment");
			    	  if(YFCCommon.isVoid(shipmentElement))
			    		  shipmentElement = shipmentLineElement.createChild("Shipment");
	
			    	  if(!shipmentElement.hasAttribute("ShipNode"))
			    		  shipmentElement.setAttribute("ShipNode", "");
			      }
			      // The transactional status quantity is requested only when the line asks for a
			      // transactional ModificationQty or AvailableQtyForCancelAndStopDelivery.
			      if(!YFCCommon.isVoid(orderLineElement.getChildElement("OrderLineTranQuantity"))) {
			    	  YFCElement orderlineTranQuantity = orderLineElement.getChildElement("OrderLineTranQuantity");
			    	  if(orderlineTranQuantity.hasAttribute("ModificationQty") || orderlineTranQuantity.hasAttribute("AvailableQtyForCancelAndStopDelivery")) {
			    		  YFCElement orderStatusTranQuantity = null;
			    		  if(!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity"))) {
			    			  orderStatusTranQuantity = orderStatusElement.getChildElement("OrderStatusTranQuantity");
			    		  } else {
			    			  orderStatusTranQuantity = orderStatusElement.createChild("OrderStatusTranQuantity");
			    		  }
			    		  if(!orderStatusTranQuantity.hasAttribute("StatusQty")){
			    			  orderStatusTranQuantity.setAttribute("StatusQty", "");
			    		  }
			    	  }
			      }
		      }
		      return orderDocument;
		   }


	   
	   /**
	    * Deep-imports the root into a new document, so callers change the copy and the source
	    * document stays as it was.
	    */
	   private YFCDocument cloneDocument(YFCDocument document) {
		      YFCDocument temp = YFCDocument.createDocument();
		      YFCElement root = (YFCElement)temp.importNode(document.getDocumentElement(), true);
		      temp.appendChild(root);
		      return temp;
   }

	/**
	 * True only when the line's DeliveryMethod equals the given method, the rule value is Y and
	 * the modification type is CANCEL. Example: a PICK line with the pickup rule Y and type CANCEL
	 * is cancellable; the same line with any other type is not.
	 */
	private boolean isCancellable(YFCElement orderLineElement, String sDeliveryMethod, String iruleCancelLines, String statusModificationType) {
		return YFCCommon.equals(orderLineElement.getAttribute("DeliveryMethod"), sDeliveryMethod) && YFCCommon.equals(iruleCancelLines, "Y") && !YFCCommon.isVoid(statusModificationType) && YFCCommon.equals(statusModificationType, "CANCEL");
	}


   // This method will check whether we need pricing information or not based on outdoc elements used.

	private static boolean isPriceDataLoadingReqd(YFCElement tempRoot) {

		// A null template means all data is returned, so price data is loaded.
		if (tempRoot == null) {
			return true;// when template is null, return all data
		}

		// Any header-level totals, charges, taxes or enterprise-currency child loads price data;
		// otherwise only a pricing child under OrderLines/OrderLine does. Example: a template
		// whose line has only Item gives false, while one with LinePriceInfo gives true.
		if (tempRoot.getChildElement("OverallTotals") == null
    	         && tempRoot.getChildElement("InvoicedTotals") == null
    	         && tempRoot.getChildElement("RemainingTotals") == null
    	         && tempRoot.getChildElement("HeaderCharges") == null
    	         && tempRoot.getChildElement("HeaderTaxes") == null
	             && tempRoot.getChildElement("PriceInfoInEnterpriseCurrency") == null
				 && tempRoot.getChildElement("OverallTotalsInEnterpriseCurrency") == null
				 && tempRoot.getChildElement("RemainingTotalsInEnterpriseCurrency") == null
				 ) {
			YFCElement eOrderLines = tempRoot.getChildElement("OrderLines");
			if (eOrderLines != null) {
				YFCElement eOrderLine = eOrderLines.getChildElement("OrderLine");
				if (eOrderLine != null
						&& (eOrderLine.getChildElement("LineOverallTotals") != null
						         || eOrderLine.getChildElement("LineInvoicedTotals") != null
								 || eOrderLine.getChildElement("LineRemainingTotals") != null
		            	         || eOrderLine.getChildElement("LineCharges") != null
		            	         || eOrderLine.getChildElement("LineTaxes") != null
		            	         || eOrderLine.getChildElement("LinePriceInfo") != null
		            	         || eOrderLine.getChildElement("LineOverallTotalsInEnterpriseCurrency") != null
		            	         || eOrderLine.getChildElement("LineRemainingTotalsInEnterpriseCurrency")!=null
		            	         )) {
					return true;
				}
			}
		} else {
			return true;
		}
		return false;
	}
   
}
