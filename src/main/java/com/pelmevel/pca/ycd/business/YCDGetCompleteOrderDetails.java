/*
 * Builds an order's XML output from an API output template, and adds derived totals,
 * returnability, approval details and per-line modification quantities to what the bridge renders.
 * getCompleteOrderDetails validates the input, loads the order and may reprice it, then fetches
 * the template and hands off to process and processXML. processXML detaches each child template
 * and renders header data. It then processes lines first, because line processing fills the
 * instance sets and maps that the later shipment, return order, container and work order steps
 * read. When modification quantities are needed, the template is expanded, processOrder computes
 * the quantities, and modifyOutput strips placeholders against the caller's template.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.omp.business.order.ntier.YFSNTierUtils;
import com.pelmevel.omp.customdb.YFS_Additional_Line_PriceImpl;
import com.pelmevel.omp.customdb.YFS_Line_ChargesImpl;
import com.pelmevel.omp.customdb.YFS_Promotion_AwardImpl;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDCustomerUtils;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbclasses.YFS_Shipment_ContainerDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.dbi.YFS_Order_Tag;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;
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
import com.pelmevel.yfc.util.YFCDoubleUtils;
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
 * Keeps per-call state in instance fields, so the steps of one request share what earlier steps
 * gathered. Counters, flags and key collections are not reset between calls, so a second call on
 * the same instance starts with whatever the first call left behind. getSalesOrderDetail creates a
 * fresh instance each time it runs.
 */
public class YCDGetCompleteOrderDetails
{
  /**
   * Shared by every instance. It records the timers that wrap each step and the debug messages
   * that say which data source a section used.
   */
  private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetCompleteOrderDetails.class);

  /**
   * Single bridge instance through which most database lookups and rendering steps go. Some static
   * methods of the bridge class are also called directly.
   */
  private static YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();

  private static String sXMLDir = "D:/Aries-COM/";

  /**
   * Name used when fetching the output template. It is also the value put into the YFS10379 error
   * when no template comes back.
   */
  public static final String SALES_ORDER_DETAILS_API_NAME   = "getCompleteOrderDetails";

  /**
   * Rows loaded by fillReturnOrderList. Each is a String[] holding the sales line key, the return
   * header key and the return line key. The field stays null until first needed, and processLines
   * and processReturnOrders each load it only while it is still null, so the lookup runs at most
   * once per instance.
   */
  private List        _colReturnOrderData  = null;
  /**
   * Passed to the bridge line lookup, and written as LastRecordSet when the OrderLines template
   * asks for it. It starts as true.
   */
  private boolean     _isLastRecordSet     = true;
  /**
   * Passed with _isLastRecordSet to the line lookup, and written as LastOrderLineKey when the
   * OrderLines template asks for it. It starts as null.
   */
  private String      _sLastOrderLineKey   = null;
  /**
   * Containers keyed by shipment container key. The map is created only when the line template has
   * Containers, is filled as each line's containers are rendered, and is then handed to
   * processContainers.
   */
  private Map      _mapContainersForLines = null;

  /**
   * Non-null only when the line template has ShipmentLines. processShipmentList then looks
   * shipments up by these keys instead of querying by order header and chained lines, and an empty
   * set yields an empty Shipments element.
   */
  private Set         _shipmentKeys      = null;

  /**
   * Return order header keys found on the lines shown. The set is non-null only when the line
   * template has ReturnOrderLines, and that makes processReturnOrders load just these orders.
   */
  private Set<String> _returnOrderKeys  = null;
  /**
   * Created when the line template has WorkOrders. It is passed to the bridge both for each line's
   * work orders and for the order-level WorkOrders section.
   */
  private Map 	      _workOrders  = null;
  /**
   * Item cache handed to the bridge for item detail lookups. processLineList or processChildOrder
   * creates it when first needed, and it is then shared by every line this instance renders,
   * including the lines of related orders.
   */
  private Map      _items             = null;

  /**
   * Copied from the input root. When present, it is applied to the environment during setup and
   * again after the return order lookup.
   */
  private String displayLocalizedFieldInLocale     = null;

  /**
   * Parameters for the system rule lookups in processOrder. Only EnterpriseCode is put here, and
   * each processOrder call overwrites it.
   */
  private HashMap bufParams = new HashMap();
  /**
   * Set from RetrieveDefaultCustomerPaymentMethod on the input. When true, and the final output
   * has no PaymentMethod, the customer's default payment method is added.
   */
  private boolean retrieveDefaultCustomerPaymentMethod = false;
  /**
   * Turned on when the header template processed by processXML has IsOrderReturnable. Nothing
   * clears it, so it stays set for any later processXML call on this instance.
   */
  private boolean stampOrderReturnableAttribute = false;
  /**
   * Incremented by processLineList for each rendered line whose returnable quantity is above 0,
   * but only when the line template asks for IsOrderLineReturnable. For example, lines with 0, 2
   * and 1 returnable give a count of 2, and processXML then writes IsOrderReturnable Y.
   */
  private int returnableLinesCount = 0;



  /**
   * Runs the full flow for one input document. It validates the Order root, looks up the order and
   * applies input-driven defaults to the input itself. It then gets the template, builds the
   * output, and adds the default payment method, the support level and a final trim against the
   * template. ItemAttributeGroupTypeList and DisplayTransactionPrice are written back into inDoc,
   * so the caller's document is changed.
   */
  public YFCDocument getCompleteOrderDetails(YFSEnvironment inEnv, YFCDocument inDoc)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.getCompleteOrderDetails");

    // A null document and a document with no root both fail with the same error code used for a
    // wrong root tag.
    if (inDoc == null || inDoc.getDocumentElement() == null)
      throw new YFCException("YFS10013");

    // Kept as a reference, not a copy. The defaults added to the root further down are therefore
    // seen later by item detail, line pricing and line modification processing, all of which read
    // _inDoc.
    _inDoc = inDoc;

    YFCElement root = inDoc.getDocumentElement();

    // Read before the root tag is checked. It is applied to the environment only later, once the
    // order has been found and the rule defaults are in place.
    displayLocalizedFieldInLocale = root.getAttribute("DisplayLocalizedFieldInLocale");

    if (!YFCCommon.equals(root.getTagName(), "Order")) 
    {
      YFCException ex = new YFCException("YFS10013");
      ex.setAttribute("Expected Root YFCNode ", "Order");
      ex.setAttribute("Actually received YFCNode ", root.getTagName());
      throw ex;
    }

    // Every later step uses the concrete context type, so the environment passed in must be a
    // YFSContext, or this cast throws ClassCastException.
    YFSContext oEnv = (YFSContext) inEnv;

    // The order is found from the root's attributes. It is the order used for the rule lookup, the
    // template lookup and every rendering step that follows.
    YFS_Order_Header oOrder = findOrder(oEnv, root);

    // Repricing runs before the template is fetched and output is built, so all prices written
    // below reflect the repriced order.
    if(root.getBooleanAttribute("RepriceOrder",false)){
	    YCDFoundationBridge.repriceOrder(oEnv,null,null,oOrder,false);
    }
    
    // Without an input list, item detail output is limited to the DISPLAY_ATTRIBUTES
    // classification group. processLineItemDetails reads this list from the input.
    if (YFCCommon.isVoid(root.getChildElement("ItemAttributeGroupTypeList"))) 
    {
      // The second argument creates the list element when it is missing. The list is added to the
      // caller's input document, where processLineItemDetails later reads it.
      YFCElement eItemAttributeGroupTypeList = root.getChildElement("ItemAttributeGroupTypeList", true);
      YFCElement eItemAttributeGroupType = eItemAttributeGroupTypeList.createChild("ItemAttributeGroupType");
      eItemAttributeGroupType.setAttribute("ClassificationPurposeCode", "DISPLAY_ATTRIBUTES");
    }

    // When the caller sends no DisplayTransactionPrice, the YCD_USE_TRANSACTIONAL_QUANTITY rule
    // supplies it. A rule value of "H" is treated as "N". Line pricing later reads this attribute
    // from the input document.
    if(YFCCommon.isVoid(root.getAttribute("DisplayTransactionPrice"))){
		// The output template for the rule call is chosen by the order's enterprise code and
		// document type.
		YFCDocument rulesTemplate = YCDFoundationBridge.getInstance().getAPITemplate(oEnv, "getRuleDetails_ForGetOrderFulfillmentDetails", oOrder.getEnterprise_Code(), oOrder.getDocument_Type());
		YFCElement eRuleOutput = YCDFoundationBridge.getInstance().getRuleDetails(oEnv, createRuleInputXML("YCD_USE_TRANSACTIONAL_QUANTITY", oOrder.getEnterprise_Code()), rulesTemplate.getDocument()).getDocumentElement();
	
	    // Only the value H is mapped. Any other rule value is copied to the input unchanged.
	    if(YFCCommon.equals(eRuleOutput.getAttribute("RuleSetValue"), "H")){
	    	root.setAttribute("DisplayTransactionPrice", "N");
	    }else{
	    	root.setAttribute("DisplayTransactionPrice", eRuleOutput.getAttribute("RuleSetValue"));	
	    }
    }

    // The environment locale is changed only when the input supplies one. Otherwise the
    // environment keeps its current setting.
    if (!YFCCommon.isVoid(displayLocalizedFieldInLocale)) {
      oEnv.setDisplayLocalizedFieldInLocale(displayLocalizedFieldInLocale);
    }

    // Only the value ITEM is recorded on the order object. processChildOrder copies it to related
    // orders so their lines get the same item sort. processLines reads SortingType from the input
    // separately.
    if(root.hasAttribute("SortingType")){
    	if(YFCCommon.equals(root.getAttribute("SortingType"),"ITEM")){
    		YCDFoundationBridge.setAttribute(oOrder, "SortingType", "ITEM");
    	}
    }
    if (root.getBooleanAttribute("RetrieveDefaultCustomerPaymentMethod", false)) {
      retrieveDefaultCustomerPaymentMethod = true;
    }
    // The template is resolved from the order and the input, so different orders or inputs can
    // yield different templates. A null template, or one with no root, raises YFS10379 naming this
    // API.
    YFCDocument tmplDoc = bridge.getSalesOrderDetails_getTemplateDocument(oEnv, oOrder, SALES_ORDER_DETAILS_API_NAME, inDoc);
    if (tmplDoc == null || tmplDoc.getDocumentElement() == null)
      throw new YFCException("YFS10379", SALES_ORDER_DETAILS_API_NAME);

    // A template that asks for SupportLevel requires both ApplicationCode and ApplicationVersion
    // in the input, because the tag support level is looked up with them.
    if (hasSupportLevel(tmplDoc.getDocumentElement())) {
      // The check fails if either attribute is missing. Both values, even an empty one, are
      // attached to the exception.
      if (YFCCommon.isVoid(root.getAttribute("ApplicationCode")) || YFCCommon.isVoid(root.getAttribute("ApplicationVersion"))) {
        YFCException ex = new YFCException("YFS10460");
        ex.setAttribute("ApplicationCode", root.getAttribute("ApplicationCode"));
        ex.setAttribute("ApplicationVersion", root.getAttribute("ApplicationVersion"));
        throw ex;
      }
    }

    // Price data is loaded only when the template asks for a header or line totals, charges, taxes
    // or price info element.
    _isCalculationRequired = isPriceDataLoadingReqd(tmplDoc.getDocumentElement());
    // Starts empty. The order element built by process is appended as its root.
    YFCDocument outDoc=YFCDocument.createDocument();
    String sLocalShipNode = root.getAttribute("LocalShipNode");
    String sStatusModificationType = root.getAttribute("StatusModificationType");

    // A named local ship node must exist. Otherwise YFS10311 is thrown with the node name, before
    // any output is built.
    if (!YFCCommon.isVoid(sLocalShipNode)) 
    {
      YFS_Ship_Node shipNodeObj = YCDFoundationBridge.getInstance().getShipNode((YFSContext) inEnv, sLocalShipNode);
      if (YFCCommon.isVoid(shipNodeObj)) 
      {
          YFCException ex = new YFCException("YFS10311");
          ex.setAttribute("LocalShipNode", sLocalShipNode);
          throw ex;
      }
    }

    // When a status modification type is given, or the template asks for
    // AvailableQtyForCancelAndStopDelivery, the order is built from an expanded template.
    // processOrder then derives the quantities, and modifyOutput strips the extra data against the
    // original tmplDoc.
    if (!YFCCommon.isVoid(sStatusModificationType) || isStopDeliveryAttributePresent(tmplDoc))
    {
    	// updateTemplate and updatePricingTemplate each return a copy. tmplDoc therefore stays the
    	// caller's template for the later stripping by modifyOutput.
    	YFCDocument updatedTemplate = updateTemplate(tmplDoc);
	    YFCDocument updatedTemplate2 = updatePricingTemplate(updatedTemplate);

	    YFCElement output = process(oEnv, oOrder, updatedTemplate2.getDocumentElement(), outDoc, root);

	    outDoc.appendChild(output);

	    // processOrder works on a clone of the output and returns that clone with the line
	    // quantities filled in.
	    YFCDocument processedOrder = processOrder(oEnv, output.getOwnerDocument(), updatedTemplate2, sLocalShipNode, sStatusModificationType, oOrder);

	    // Stripping is done against the original template rather than the expanded one, so
	    // placeholders added by updateTemplate are dropped.
	    outDoc = modifyOutput(processedOrder, tmplDoc);
    }
    else
    {
      // Only the pricing additions are needed on this path, so updateTemplate's status and
      // shipment placeholders are not added.
      YFCDocument updatedTemplate = updatePricingTemplate(tmplDoc);
      YFCElement output = process(oEnv, oOrder, updatedTemplate.getDocumentElement(), outDoc, root);

      outDoc.appendChild(output);
      // modifyOutput runs here too, so attributes such as EnterpriseCode, DocumentType and
      // HdrCharges appear only when the caller's template requested them.
      outDoc = modifyOutput(outDoc, tmplDoc);
    }

    // Checked after modifyOutput, so only PaymentMethod elements that survived stripping count as
    // already present.
    if (retrieveDefaultCustomerPaymentMethod) {
		YFCElement outputElement = outDoc.getDocumentElement();
		YFCNodeList paymentMethodList = outputElement
				.getElementsByTagName("PaymentMethod");
		// The customer's default payment method is added only when the built output has no
		// PaymentMethod anywhere.
		if (paymentMethodList.getLength() == 0) { // get Default payment method for customer
			YCDCustomerUtils.processCustomerPaymentMethods(oEnv, oOrder,
					outDoc.getDocumentElement(),
					retrieveDefaultCustomerPaymentMethod);
		}
	}

    // Checked against the original template. The lookup uses the ApplicationCode and
    // ApplicationVersion that were validated earlier.
    if (hasSupportLevel(tmplDoc.getDocumentElement())) {
      updateTagInformation(oEnv, oOrder, outDoc, root);
    }

    // Runs last, after support-level and payment-method data have been added, so the final output
    // is trimmed against the original template.
    YCDXMLUtils.removeExtraEntities(outDoc.getDocumentElement(), tmplDoc.getDocumentElement());
    cat.endTimer("YCDGetCompleteOrderDetails.getCompleteOrderDetails");
    // This is the document produced by modifyOutput, not the empty document created during setup.
    return outDoc;
  }

  /**
   * Only the presence of the attribute matters; its value in the template is ignored.
   */
  private boolean hasSupportLevel(YFCElement root) {
    return root.hasAttribute("SupportLevel");
  }

  /**
   * Stamps the SupportLevel derived from the order's Y.COMPATIBILITY tags
   * on the output element.
   *
   * @return the output element
   */
  private YFCElement updateTagInformation(YFSContext env, YFS_Order_Header order, YFCDocument outDoc, YFCElement inputElement) {
    cat.beginTimer("YCDGetCompleteOrderDetails.updateTagInformation");
    // Starts at −1 so that processTagInformation can tell when no tag raised the level.
    int supportLevel = -1;
    YFCElement outputElement = outDoc.getDocumentElement();
    // With no compatibility tags the result is 0, so Full is written. For example, tags at levels
    // 1 and 2 give 2, which is written as Minimum.
    supportLevel = processTagInformation(env, order, inputElement, supportLevel);

    // 0 is Full, 1 is Medium and 2 is Minimum. Any higher level is shown as Full.
    if(supportLevel > -1) {
      switch(supportLevel)
      {
        case 0:
            outputElement.setAttribute("SupportLevel",  "Full");
            break;
        case 1:
            outputElement.setAttribute("SupportLevel",  "Medium");
            break;
        case 2:
            outputElement.setAttribute("SupportLevel",  "Minimum");
            break;
        default:
            outputElement.setAttribute("SupportLevel",  "Full");
            break;
      }
    }
   cat.endTimer("YCDGetCompleteOrderDetails.updateTagInformation");
    return outputElement;
  }

  /**
   * Computes the highest support level among the order's Y.COMPATIBILITY tags,
   * defaulting to 0 when none applies.
   */
  private int processTagInformation(YFSContext env, YFS_Order_Header order, YFCElement inputElement, int supportLevel) {

    // Entries that are not YFS_Order_Tag are skipped by the instanceof check below.
    List orderTagList = YCDFoundationBridge.getOrderTagList(order);
    String appCode = inputElement.getAttribute("ApplicationCode");
    String appVersion = inputElement.getAttribute("ApplicationVersion");
    Iterator iter = orderTagList.iterator();

    while(iter.hasNext()) {
      Object tag = iter.next();
      if (tag instanceof YFS_Order_Tag) {
        String tag_Type = ((YFS_Order_Tag)tag).getTag_Type();
        String tag_Id = ((YFS_Order_Tag)tag).getTag_Id();
        int level = -1;
        // Tags of any other type keep their level at −1, so they can never raise supportLevel.
        if("Y.COMPATIBILITY".equals(tag_Type)) {
          level = YCDFoundationBridge.getSupportLevelForTag(env, tag_Id, appCode, appVersion);
        }

        // Keeps the highest level seen. For tags at 0, 2 and 1, in that order, the result is 2.
        if(level > supportLevel) {
          supportLevel = level;
        }
      }
    }

    // Reached when no tag produced a level above the starting value, which includes an empty tag
    // list.
    if (supportLevel == -1) {
      supportLevel = 0;
    }

    return supportLevel;
  }

  	/**
  	 * Builds the Rules input for getRuleDetails. Each attribute is written only when its argument
  	 * is non-void, so an empty argument leaves that attribute off.
  	 */
  	private YFCDocument createRuleInputXML(String ruleSetFieldName,
			String callingOrganizationCode) {
		YFCDocument yfcInDocument = YFCDocument.createDocument("Rules");
		YFCElement yFCElement = yfcInDocument.getDocumentElement();
		if(!YFCCommon.isVoid(ruleSetFieldName)) {
			yFCElement.setAttribute("RuleSetFieldName", ruleSetFieldName);
		}
		if(!YFCCommon.isVoid(callingOrganizationCode)) {
			yFCElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		}
		// Returns the same document created at the top, reached through its root element.
		return yFCElement.getOwnerDocument();
	}


  /**
   * Set before processXML runs, either by getCompleteOrderDetails or by getSalesOrderDetail.
   * processXML loads price data into the order only when it is true.
   */
  private boolean _isCalculationRequired = false;
  /**
   * Copied from the input by process. It is passed to the bridge for the main order and again for
   * each related order rendered by processChildOrder.
   */
  private boolean _invokeGetFundsAvailable;
  /**
   * Only the first child of the template's OrderLines is checked for
   * AvailableQtyForCancelAndStopDelivery.
   */
  private boolean isStopDeliveryAttributePresent (YFCDocument tmplDoc) 
  {
		boolean hasAttribute = false;
		YFCElement templateOrderLinesElement =tmplDoc.getDocumentElement().getChildElement("OrderLines");
		if(!YFCCommon.isVoid(templateOrderLinesElement)){
			// getChildren yields children of any tag name, so the first child is checked even when
			// it is not an OrderLine.
			Iterator templateOrderLineIterator = templateOrderLinesElement.getChildren();
			YFCElement templateLineElement = null;
			if (templateOrderLineIterator.hasNext()) {
				templateLineElement = (YFCElement) templateOrderLineIterator.next();
				if (templateLineElement.hasAttribute("AvailableQtyForCancelAndStopDelivery")){
					hasAttribute = true;
				}
			}
		}
		return hasAttribute;
  }


  /**
   * Public, and set by process. processChildOrder renders related orders with their own header
   * objects and does not replace this one; it reads SortingType from it.
   */
  public YFS_Order_Header       _oOrder;
  /**
   * Static pass-through to the bridge lookup. processQuote also calls it, with a root that holds
   * only OrderHeaderKey.
   */
  public static YFS_Order_Header findOrder(YFSContext oEnv,
                                    YFCElement root) {
                                    return YCDFoundationBridge.getSalesOrderDetails_findOrder(oEnv, root);
                                 }

  /**
   * Static entry for callers that already hold an order and a template. It uses a fresh instance,
   * so no state is shared with other calls. It skips repricing, the template lookup, status
   * modification handling and output stripping.
   */
  public static YFCElement getSalesOrderDetail(YFSContext        oEnv,
                             YFS_Order_Header oOrder,
                             YFCElement  eTemplate,
                             YFCDocument   outDoc,
                             YFCElement  input)
  {
    YCDGetCompleteOrderDetails oDtl = new YCDGetCompleteOrderDetails();
    // Line pricing and item details read input attributes through _inDoc, so it must be set before
    // process runs.
    oDtl._inDoc = input.getOwnerDocument();
    oDtl._isCalculationRequired = isPriceDataLoadingReqd(eTemplate);
    return oDtl.process(oEnv, oOrder, eTemplate, outDoc, input);
  }

  /**
   * Input document. Its root may have been given defaults by getCompleteOrderDetails before
   * rendering starts.
   */
  private YFCDocument _inDoc;
  /**
   * Owner document of every element this class creates. Output for related orders built separately
   * is imported into it.
   */
  private YFCDocument       _outDoc;
  /**
   * Sets the shared header and output document, reads GetFundsAvailable, and builds the order
   * through processXML. The timer is closed in finally, so it ends even when processing throws.
   */
  private YFCElement process(YFSContext        oEnv,
                             YFS_Order_Header oOrder,
                             YFCElement  eTemplate,
                             YFCDocument   outDoc,
                             YFCElement  input)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.process");
    try
    {
      _oOrder   = oOrder;
      _outDoc = outDoc;
      // Defaults to true when the input does not set GetFundsAvailable.
      _invokeGetFundsAvailable = input.getBooleanAttribute("GetFundsAvailable", true);

      cat.debug("Calling processXML for API output");
      return processXML(oEnv, eTemplate, input);
    }
    finally
    {
      cat.endTimer("YCDGetCompleteOrderDetails.process");
    }
  }

  /**
   * Records which derived OverallTotals attributes the template asks for. It also adds blank
   * source attributes, such as HdrCharges, GrandCharges and GrandTotal, to the template so that
   * the built output contains the values processOverallTotals computes from.
   */
  private Set<String> evaluateOrderTotal(YFCElement eTemplate){

	  cat.beginTimer("YCDGetCompleteOrderDetails.evaluateOrderTotal");
	  // The set records only the derived attributes that were requested. Source attributes added
	  // to the template are not put in it.
	  Set<String> templateAttributes = new HashSet<String>();
	  YFCElement eTmplOverallTotals = eTemplate.getChildElement("OverallTotals");
	  if (eTmplOverallTotals != null)
	  {
	      if(eTmplOverallTotals.hasAttribute("SubtotalWithoutTaxes")){
	    	  templateAttributes.add("SubtotalWithoutTaxes");
	      }
	      if(eTmplOverallTotals.hasAttribute("HdrAdjustment")){
	    	  templateAttributes.add("HdrAdjustment");
	      }
	      if(eTmplOverallTotals.hasAttribute("HeaderAdjustmentWithoutShipping")){
	    	  templateAttributes.add("HeaderAdjustmentWithoutShipping");
	      }
	      // HdrCharges and HdrDiscount are the inputs to HdrAdjustment and to
	      // HeaderAdjustmentWithoutShipping, and AdjustedSubtotalWithoutTaxes uses the latter.
	      if(templateAttributes.contains("HdrAdjustment") || templateAttributes.contains("HeaderAdjustmentWithoutShipping") || eTmplOverallTotals.hasAttribute("AdjustedSubtotalWithoutTaxes")){
	    	  eTmplOverallTotals.setAttribute("HdrCharges"," ");
	    	  eTmplOverallTotals.setAttribute("HdrDiscount"," ");
          }
	      if(eTmplOverallTotals.hasAttribute("AdjustedSubtotalWithoutTaxes")){
	    	  templateAttributes.add("AdjustedSubtotalWithoutTaxes");
	      }
	      if(eTmplOverallTotals.hasAttribute("HdrShippingCharges")){
	          templateAttributes.add("HdrShippingCharges");
	      }
	      if(eTmplOverallTotals.hasAttribute("GrandDeliveryCharges")){
	          templateAttributes.add("GrandDeliveryCharges");
	      }
	      if(eTmplOverallTotals.hasAttribute("GrandAdjustmentsWithoutShipping")){
	    	  templateAttributes.add("GrandAdjustmentsWithoutShipping");
	    	  // Grand charges and grand discount feed both grand adjustment totals computed in
	    	  // processOverallTotals.
	    	  eTmplOverallTotals.setAttribute("GrandCharges"," ");
	          eTmplOverallTotals.setAttribute("GrandDiscount"," ");

          }
	      if(eTmplOverallTotals.hasAttribute("GrandAdjustmentsWithoutTotalShipping")){
	    	  templateAttributes.add("GrandAdjustmentsWithoutTotalShipping");
	    	  eTmplOverallTotals.setAttribute("GrandCharges"," ");
	          eTmplOverallTotals.setAttribute("GrandDiscount"," ");
	    	  // Only the total-shipping variant needs GrandShippingTotal. The other variant
	    	  // subtracts header shipping taken from the order's pricing data.
	    	  eTmplOverallTotals.setAttribute("GrandShippingTotal"," ");
          }
	      if(eTmplOverallTotals.hasAttribute("PendingRefundAmount")){
              templateAttributes.add("PendingRefundAmount");
              // PendingRefundAmount needs GrandRefundTotal and RefundedAmount. The checks below
              // then add their own sources in turn, so the order of these blocks matters.
              eTmplOverallTotals.setAttribute("GrandRefundTotal", "");
              eTmplOverallTotals.setAttribute("RefundedAmount", "");
          }
	      if(eTmplOverallTotals.hasAttribute("RefundedAmount")){
              templateAttributes.add("RefundedAmount");
              // RefundedAmount is computed from the invoiced GrandTotal, so the template needs
              // InvoicedTotals as well.
              eTemplate.getChildElement("InvoicedTotals", true).setAttribute("GrandTotal", "");
              eTmplOverallTotals.setAttribute("GrandRefundTotal", "");
          }
	      if(eTmplOverallTotals.hasAttribute("GrandRefundTotal"))
	      {
              templateAttributes.add("GrandRefundTotal");
              // GrandRefundTotal is GrandTotal minus GrandExchangeTotal, so both are added. Adding
              // GrandExchangeTotal then triggers the block below.
              eTmplOverallTotals.setAttribute("GrandExchangeTotal", "");
              eTmplOverallTotals.setAttribute("GrandTotal", "");
          }
	      if(eTmplOverallTotals.hasAttribute("GrandExchangeTotal"))
	      {
              templateAttributes.add("GrandExchangeTotal");
              // GrandExchangeTotal is summed from the GrandTotal of each exchange order, so the
              // exchange order template needs that attribute.
              eTemplate.getChildElement("ExchangeOrders", true).getChildElement("ExchangeOrder", true).getChildElement("OverallTotals", true).setAttribute("GrandTotal","");
          }


	  }
	  cat.endTimer("YCDGetCompleteOrderDetails.evaluateOrderTotal");
	  // The template element is changed in place. In the main flow it is a copy made by
	  // updatePricingTemplate, and modifyOutput later removes HdrCharges and HdrDiscount when the
	  // caller's template lacked them.
	  return templateAttributes;

  }
  /**
   * Fills in the derived totals in dependency order: exchange, then refund, then refunded, then
   * pending. For example, GrandTotal 100 and exchange total 30 give GrandRefundTotal 70. An
   * invoiced total of 50 gives RefundedAmount 20, and then PendingRefundAmount is 70 − 20 = 50.
   * Each result is 0 when its minuend is not larger.
   */
  private void processOverallTotals(Set<String> templateAttribute, YFCElement eOutOrder, YFS_Order_Header oOrder){

	  cat.beginTimer("YCDGetCompleteOrderDetails.processOverallTotals");
	  // Stays 0 unless GrandExchangeTotal is requested. The later refund steps read
	  // GrandExchangeTotal from the output element, not from this local.
	  double dGrandExchangeTotal = 0;
	  if ( templateAttribute.contains("GrandExchangeTotal")	)
	  {
	    YFCElement eExchangeOrders = eOutOrder.getChildElement("ExchangeOrders");
	    // Created when missing, so the computed attribute has a home even if header rendering
	    // produced no OverallTotals.
	    YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
	    if (!YFCCommon.isVoid(eExchangeOrders))
	    {
	      for (YFCElement eExchangeOrder : eExchangeOrders.getChildren())
	      {
	        YFCElement eExchangeOverallTotals = eExchangeOrder.getChildElement("OverallTotals");
	        if (!YFCCommon.isVoid(eExchangeOverallTotals))
	        {
	          // Each exchange total is rounded before it is added, and an exchange order without
	          // GrandTotal adds 0.
	          dGrandExchangeTotal += YCDFoundationBridge.doubleRoundOff(eExchangeOverallTotals.getDoubleAttribute("GrandTotal",
	              0.0));
	        }
	      }
	    }
	    eOverallTotals.setAttribute("GrandExchangeTotal", dGrandExchangeTotal);
	  }
	  if (templateAttribute.contains("GrandRefundTotal"))
	  {
	    YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
	    // Missing attributes read as 0, so GrandTotal 50 with no exchange total gives
	    // GrandRefundTotal 50.
	    if (eOverallTotals.getDoubleAttribute("GrandTotal", 0.0) > eOverallTotals.getDoubleAttribute("GrandExchangeTotal", 0.0))
	    {
	      eOverallTotals.setAttribute("GrandRefundTotal", YCDFoundationBridge.doubleRoundOff(eOverallTotals.getDoubleAttribute(
	          "GrandTotal", 0.0))
	          - YCDFoundationBridge.doubleRoundOff((eOverallTotals.getDoubleAttribute("GrandExchangeTotal", 0.0))));
	    }
	    else
	    {
	      eOverallTotals.setAttribute("GrandRefundTotal", 0.0);
	    }
	  }
	  if (templateAttribute.contains("RefundedAmount"))
	  {
	    YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
	    YFCElement eInvoicedTotals = eOutOrder.getChildElement("InvoicedTotals", true);
	    // The invoiced grand total is compared with the exchange total, not with GrandRefundTotal.
	    // For example, invoiced 20 with exchange 30 gives RefundedAmount 0.
	    if (eInvoicedTotals.getDoubleAttribute("GrandTotal", 0.0) > eOverallTotals.getDoubleAttribute("GrandExchangeTotal", 0.0))
	    {
	      eOverallTotals.setAttribute("RefundedAmount", YCDFoundationBridge.doubleRoundOff(eInvoicedTotals.getDoubleAttribute(
	          "GrandTotal", 0.0))
	          - YCDFoundationBridge.doubleRoundOff((eOverallTotals.getDoubleAttribute("GrandExchangeTotal", 0.0))));
	    }
	    else
	    {
	      eOverallTotals.setAttribute("RefundedAmount", 0.0);
	    }
	  }
	  if (templateAttribute.contains("PendingRefundAmount"))
	  {
	    YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
	    // Reads the GrandRefundTotal and RefundedAmount written just above, so these blocks must
	    // stay in this order.
	    if (eOverallTotals.getDoubleAttribute("GrandRefundTotal", 0.0) > eOverallTotals.getDoubleAttribute("RefundedAmount", 0.0))
	    {
	      eOverallTotals.setAttribute("PendingRefundAmount", YCDFoundationBridge.doubleRoundOff(eOverallTotals.getDoubleAttribute(
	          "GrandRefundTotal", 0.0))
	          - YCDFoundationBridge.doubleRoundOff(eOverallTotals.getDoubleAttribute("RefundedAmount", 0.0)));
	    }
	    else
	    {
	      eOverallTotals.setAttribute("PendingRefundAmount", 0.0);
	    }
	  }

	  // Kept in a local so AdjustedSubtotalWithoutTaxes can use it even when SubtotalWithoutTaxes
	  // itself is not written.
	  double dSubtotalWithoutTaxes =0;
	  if (templateAttribute.contains("SubtotalWithoutTaxes") || templateAttribute.contains("AdjustedSubtotalWithoutTaxes"))
	  {
	    YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
	    // Subtotal is total amount minus header-only total minus header tax, where header tax is
	    // grand tax minus line tax. For example, 120 − 10 − (15 − 12) = 107.
	    dSubtotalWithoutTaxes = YCDFoundationBridge.doubleRoundOff(oOrder.getTotal_Amount() - oOrder.getHeaderOnlyTotal() - (oOrder.getGrandTax() - oOrder.getTax()));
	    if (templateAttribute.contains("SubtotalWithoutTaxes"))
	    {
	      eOverallTotals.setAttribute("SubtotalWithoutTaxes",  dSubtotalWithoutTaxes);
	    }
	  }
	  // Computed when either attribute is requested, but written as
	  // HeaderAdjustmentWithoutShipping only when that one is requested.
	  double dHeaderAdjustments =0;
	  if (templateAttribute.contains("HeaderAdjustmentWithoutShipping") || templateAttribute.contains("AdjustedSubtotalWithoutTaxes"))
	  {
	    YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
	    // Header adjustments are header charges minus header discount minus shipping. For example,
	    // 20 − 5 − 8 = 7. AdjustedSubtotalWithoutTaxes adds this to the subtotal.
	    dHeaderAdjustments = YCDFoundationBridge.doubleRoundOff(eOverallTotals.getDoubleAttribute("HdrCharges", 0.0)	- eOverallTotals.getDoubleAttribute("HdrDiscount", 0.0) - YCDFoundationBridge.getPricingShipInfo(oOrder).getShipping_Charge());
	    if (templateAttribute.contains("HeaderAdjustmentWithoutShipping"))
	    {
	        eOverallTotals.setAttribute("HeaderAdjustmentWithoutShipping",  dHeaderAdjustments);
	    }
	  }
	  if (templateAttribute.contains("AdjustedSubtotalWithoutTaxes"))
	  {
	    YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
	    // With the earlier examples, 107 + 7 gives 114.
	    eOverallTotals.setAttribute("AdjustedSubtotalWithoutTaxes",  YCDFoundationBridge.doubleRoundOff(dSubtotalWithoutTaxes + dHeaderAdjustments));
	  }

	  if (templateAttribute.contains("HdrShippingCharges"))
	  {
        YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
        // The header shipping charge comes from the order's pricing ship info, not from the output
        // element.
        eOverallTotals.setAttribute("HdrShippingCharges",  YCDFoundationBridge.doubleRoundOff(YCDFoundationBridge.getPricingShipInfo(oOrder).getShipping_Charge().doubleValue()));
      }

	  if (templateAttribute.contains("GrandAdjustmentsWithoutShipping"))
	  {
        YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
        // Grand charges minus grand discount minus header shipping. For example, 30 − 10 − 8 = 12.
        eOverallTotals.setAttribute("GrandAdjustmentsWithoutShipping",  YCDFoundationBridge.doubleRoundOff(eOverallTotals.getDoubleAttribute("GrandCharges", 0.0) - eOverallTotals.getDoubleAttribute("GrandDiscount", 0.0) - YCDFoundationBridge.getPricingShipInfo(oOrder).getShipping_Charge().doubleValue()));
      }
	  if (templateAttribute.contains("GrandAdjustmentsWithoutTotalShipping")) {
        YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
        // Like the block above, but it subtracts the output's GrandShippingTotal. For example, 30
        // − 10 − 12 = 8.
        eOverallTotals.setAttribute("GrandAdjustmentsWithoutTotalShipping",  YCDFoundationBridge.doubleRoundOff(eOverallTotals.getDoubleAttribute("GrandCharges", 0.0) - eOverallTotals.getDoubleAttribute("GrandDiscount", 0.0) - eOverallTotals.getDoubleAttribute("GrandShippingTotal", 0.0)));
      }
	  if (templateAttribute.contains("GrandDeliveryCharges")) {
        YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
        // Summed from the order's lines by getGrandDeliveryCharges, then rounded.
        eOverallTotals.setAttribute("GrandDeliveryCharges",  YCDFoundationBridge.doubleRoundOff(getGrandDeliveryCharges(oOrder)));
      }
	  if (templateAttribute.contains("HdrAdjustment")){
		  YFCElement eOverallTotals = eOutOrder.getChildElement("OverallTotals", true);
		  // Unlike HeaderAdjustmentWithoutShipping, shipping is not subtracted here, so 20 − 5
		  // gives 15.
		  double dHdrAdjustment = YCDFoundationBridge.doubleRoundOff(eOverallTotals.getDoubleAttribute("HdrCharges", 0.0) - eOverallTotals.getDoubleAttribute("HdrDiscount", 0.0));
		  eOverallTotals.setAttribute("HdrAdjustment", dHdrAdjustment);
	  }



	  cat.endTimer("YCDGetCompleteOrderDetails.processOverallTotals");

  }

  /**
   * This function will return total Delivery Charges
   */
  private double getGrandDeliveryCharges(YFS_Order_Header order) {
          // Walks the order's line list and adds Line_Total for each line whose item group code is
          // DS, ignoring case. Two such lines at 10 and 5, plus a line of another group, give 15.
          double grandDeliveryCharges = 0.0;
          List orderLines = order.getOrderLineList();
          for( int i = 0; i < orderLines.size(); i++) {
                  YFS_Order_Line orderLine = (YFS_Order_Line)orderLines.get(i);
                  String itemGroupCode = orderLine.getItem_Group_Code();
                  if(itemGroupCode.equalsIgnoreCase("DS")){
                                  grandDeliveryCharges = grandDeliveryCharges + orderLine.getLine_Total();
                  }
          }
          return grandDeliveryCharges;
  }

  /**
   * Builds the order element. Child templates are detached first so that the base call renders
   * header data only, then each one is processed here and reattached so the template stays whole
   * for later use.
   */
  private YFCElement processXML(YFSContext        oEnv,
                          YFCElement eTemplate,
                          YFCElement input)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processXML");
    // Runs on the template before any child is detached, and may add source attributes. Header
    // rendering below therefore already produces the values the derived totals need.
    Set<String> templateAttribute = evaluateOrderTotal(eTemplate);
    boolean bPromotionAmount = false;
    // Checked on the header template. Once set, the flag stays set for this instance.
    if(eTemplate.hasAttribute("IsOrderReturnable")){
      stampOrderReturnableAttribute = true;
    }


    // Each detached child is kept in a local and reattached after its own section is rendered.
    // Reattached children go to the end of the template.
    YFCElement eTmplOrderLines = eTemplate.getChildElement("OrderLines");
    if (eTmplOrderLines != null)
      eTemplate.removeChild(eTmplOrderLines);

    YFCElement eTmplModifications = eTemplate.getChildElement("Modifications");
    if (eTmplModifications != null)
      eTemplate.removeChild(eTmplModifications);

    YFCElement eTmplShipmentList = eTemplate.getChildElement("Shipments");
    if (eTmplShipmentList != null)
      eTemplate.removeChild(eTmplShipmentList);

    YFCElement eTmplReturnOrders = eTemplate.getChildElement("ReturnOrders");
    if (eTmplReturnOrders != null)
      eTemplate.removeChild(eTmplReturnOrders);

    YFCElement eTmplContainers = eTemplate.getChildElement("Containers");
    if (eTmplContainers != null)
      eTemplate.removeChild(eTmplContainers);

    YFCElement eTmplExchangeOrders = eTemplate.getChildElement("ExchangeOrders");
    if (eTmplExchangeOrders != null)
      eTemplate.removeChild(eTmplExchangeOrders);

    YFCElement eTmplReturnOrdersForExchange = eTemplate.getChildElement("ReturnOrdersForExchange");
    if (eTmplReturnOrdersForExchange != null)
      eTemplate.removeChild(eTmplReturnOrdersForExchange);

    YFCElement eTmplWorkOrders = eTemplate.getChildElement("WorkOrders");
    if (eTmplWorkOrders != null)
      eTemplate.removeChild(eTmplWorkOrders);

    YFCElement eTmplQuoteOrder = eTemplate.getChildElement("Quote");
    if (!YFCCommon.isVoid(eTmplQuoteOrder))
      eTemplate.removeChild(eTmplQuoteOrder);

    // Promotions stays attached and is rendered with the header. Only whether its Promotion
    // template asks for PromotionAmount is recorded here.
    YFCElement eTempPromotions = eTemplate.getChildElement("Promotions");
    if(!YFCCommon.isVoid(eTempPromotions)){
	    YFCElement eTempPromotion = eTempPromotions.getChildElement("Promotion");
	    if(!YFCCommon.isVoid(eTempPromotion)){
	    	bPromotionAmount = eTempPromotion.hasAttribute("PromotionAmount");
	    }
    }

    // Price data is loaded with the header-only template, before the order element is rendered
    // from it.
    if (_isCalculationRequired)
    {
      cat.beginTimer("YCDGetCompleteOrderDetails.Get Price Data");
      _oOrder.getPriceDataForOrderAndLines(oEnv, false, eTemplate);
      cat.endTimer("YCDGetCompleteOrderDetails.Get Price Data");
    }
    // The GetFundsAvailable choice from the input is applied to the order before it is rendered.
    bridge.getSalesOrderDetails_canInvokeGetFundsAvailableUE(_oOrder, _invokeGetFundsAvailable);

    // The approver comes from, in order of precedence, an explicit ApproverUserID, then EnteredBy
    // when UseEnteredByAsApproverUser is set, then the current user.
    String approverUserID = null;

    if (input.getBooleanAttribute("UseEnteredByAsApproverUser", false))
    {
      approverUserID = _oOrder.getEntered_By();
    }
    if (!YFCObject.isVoid(input.getAttribute("ApproverUserID")))
    {
      approverUserID = input.getAttribute("ApproverUserID");
    }
    if (YFCObject.isVoid(approverUserID))
    {
      approverUserID = oEnv.getUserID();
    }
    // Stored on the order object before the header is rendered.
    _oOrder.setAttribute("ApproverUserID", approverUserID);

    YFCElement eOutOrder;
    cat.beginTimer("YCDGetCompleteOrderDetails.Calling "+ "getSalesOrderDetails_getOrderDetailElementFromYFSOrderDetail_New");
    // Renders header-level data only, because every child section was detached above.
    eOutOrder = bridge.getSalesOrderDetails_getOrderDetailElementFromYFSOrderDetail_New(oEnv, _oOrder, eTemplate, _outDoc, null);
    cat.endTimer("YCDGetCompleteOrderDetails.Calling "+ "getSalesOrderDetails_getOrderDetailElementFromYFSOrderDetail_New");


    // Lines must be processed before shipments, return orders, containers and work orders. Line
    // processing fills the key sets and maps that those later steps read instead of querying the
    // whole order.
    if (eTmplOrderLines != null) 
    {
      // Reattached before the template is pushed to the lines, so the bridge sees the complete
      // order template.
      eTemplate.appendChild(eTmplOrderLines);
      checkTemplateAndPushToLines(oEnv, _oOrder, eTemplate, eTmplOrderLines);
      // Renders the lines. This also fills the instance collections that the shipment, return
      // order, container and work order sections read below.
      YFCElement eOutOrderLines = processLines(oEnv,  eTmplOrderLines, input);
      eOutOrder.appendChild(eOutOrderLines);

    
	  	// When the template has OrderLines but no OrderLine, the order is returnable if any line
	  	// has a returnable quantity greater than 0. The scan stops at the first such line.
	  	if (eTmplOrderLines != null && eTmplOrderLines.getChildElement("OrderLine") == null && stampOrderReturnableAttribute)
	  	{
	  		Double dReturnableQty = 0.0;
	  		eOutOrder.setAttribute("IsOrderReturnable", "N"); //O/p XML does not have Order LInes but still included in Template.
	  		List<YFS_Order_Line> oLineList = YCDFoundationBridge.getOrderLineList(_oOrder);
	          Iterator<YFS_Order_Line> ite = oLineList.iterator();
	          YFS_Order_Line oLine = null;
	          while (ite.hasNext())
	          {
	        	 oLine =   ite.next();
	        	 // Uses the bridge's returnable quantity. processLineList uses the line's own
	        	 // getReturnableQuantity instead.
	        	 dReturnableQty = bridge.getReturnableQuantity(oEnv, oLine);
	        	 if(YFCDoubleUtils.greaterThan(dReturnableQty, 0.0))
	        	 {
	        		 eOutOrder.setAttribute("IsOrderReturnable", "Y");
	        		 break;
	        	 }
	          }
	  	}
    }
    
    if (eTmplModifications != null)
    {
      // The modification types come from the input root. getModificationsElement creates the
      // element under the input element, and importNode then brings it into the output order.
      YFCElement eOutOrderModifications =  getModificationsElement(oEnv, _oOrder.getStatusCollection(), input, bridge.getModificationsMap(input), "ORDER", _oOrder);
      eOutOrder.importNode(eOutOrderModifications);
      eTemplate.appendChild(eTmplModifications);
    }

    if (eTmplShipmentList != null){
      // Uses _shipmentKeys when line processing created it; otherwise shipments are found by
      // querying the order.
      YFCElement eOutShipmentList = processShipmentList(oEnv, eTmplShipmentList);
      eOutOrder.appendChild(eOutShipmentList);
      eTemplate.appendChild(eTmplShipmentList);
    }

    if (eTmplReturnOrders != null){
      // Return orders are deduplicated by header key, and each gets its own derived totals.
      YFCElement eOutReturnOrders = processReturnOrders(oEnv, eTmplReturnOrders);
      eOutOrder.appendChild(eOutReturnOrders);
      eTemplate.appendChild(eTmplReturnOrders);
    }

    if (eTmplContainers != null){
      // Passes on the container map that line processing filled.
      YFCElement eOutContainers = processContainers(oEnv, eTmplContainers);
      eOutOrder.appendChild(eOutContainers);
      eTemplate.appendChild(eTmplContainers);
    }

    if (eTmplExchangeOrders != null){
      // At most one exchange order is rendered, the one the bridge returns for this order.
      YFCElement eOutExchangeOrders = processExchangeOrders(oEnv, eTmplExchangeOrders);
      eOutOrder.appendChild(eOutExchangeOrders);
      eTemplate.appendChild(eTmplExchangeOrders);
    }

    if (eTmplReturnOrdersForExchange != null) 
    {
      YFCElement eOutReturnOrdersForExchange = processReturnOrdersForExchange(oEnv, eTmplReturnOrdersForExchange);
      eOutOrder.appendChild(eOutReturnOrdersForExchange);
      eTemplate.appendChild(eTmplReturnOrdersForExchange);
    }

    if (eTmplWorkOrders != null){
      YFCElement eOutWorkOrders = processWorkOrders(oEnv, eTmplWorkOrders);
      eOutOrder.appendChild(eOutWorkOrders);
      eTemplate.appendChild(eTmplWorkOrders);
    }

    if (!YFCCommon.isVoid(eTmplQuoteOrder))
    {
      // processQuote returns an empty Quote element when the order has no linked quote.
      YFCElement eQuote = processQuote(oEnv, eTmplQuoteOrder);
      if (eQuote != null)
        eOutOrder.appendChild(eQuote);

      eTemplate.appendChild(eTmplQuoteOrder);
    }
    
    // Runs after every child section is attached, because GrandExchangeTotal reads the exchange
    // orders just appended.
    processOverallTotals(templateAttribute, eOutOrder, _oOrder);

    // PromotionAmount is the rounded sum of AwardAmount over awards that are applied and not
    // marked REMOVE. AwardApplied counts as true when it is missing. updatePricingTemplate adds
    // these attributes to the template.
    if(bPromotionAmount){
    	// For example, an applied award of 5 and an award of 3 marked REMOVE give a
    	// PromotionAmount of 5.
    	YFCElement ePromotions = eOutOrder.getChildElement("Promotions");
    	if(!YFCCommon.isVoid(ePromotions)){
    		for(YFCElement ePromotion: ePromotions.getChildren()){
    	    	double dPromotionAmount = 0;
    	    	YFCElement eAwards = ePromotion.getChildElement("Awards");
    	    	if(!YFCCommon.isVoid(eAwards)){
    	    		for(YFCElement eAward: eAwards.getChildren()){
    	    			String action = eAward.getAttribute("Action");
    	    			if(eAward.getBooleanAttribute("AwardApplied", true) && !YFCCommon.equals(action, "REMOVE")){
    	    				dPromotionAmount += YCDFoundationBridge.doubleRoundOff(eAward.getDoubleAttribute("AwardAmount", 0.0));
    	    			}
    	    		}
    	    	}
    	    	ePromotion.setAttribute("PromotionAmount", dPromotionAmount);
    	    }
    	}
    	}


    // Runs on the finished output, so every OrderApproval in it can be enriched.
    modifyOrderApprovals(oEnv, eTemplate, eOutOrder);

    // Uses the count kept by processLineList. The count is an instance field, so it also includes
    // lines processed earlier on this same object.
    if(stampOrderReturnableAttribute &&  eTmplOrderLines != null && eTmplOrderLines.getChildElement("OrderLine") != null){
      // For example, a count of 2 gives Y and a count of 0 gives N.
      eOutOrder.setAttribute("IsOrderReturnable", returnableLinesCount > 0 ? "Y" : "N");
    }

    cat.endTimer("YCDGetCompleteOrderDetails.processXML");
    return eOutOrder;
  }

  /**
   * For each OrderApproval, adds user, user group, team and approver user details by calling the
   * lookup APIs. Each call's output template is built from the matching child of the approval
   * template.
   */
  private void modifyOrderApprovals(YFSContext oEnv, YFCElement eTemplate, YFCElement eOutOrder) {
  	cat.beginTimer("YCDGetCompleteOrderDetails.modifyOrderApprovals");
    boolean approvalUserReqd = false;
    boolean approvalUserGroupReqd = false;
    boolean approvalUserTeamReqd = false;
    boolean approverUserReqd = false;

    Document userTemplate = null ;
    Document approverUserTemplate = null;

    // Only the first OrderApproval found in the template decides which lookups run and which
    // templates they use.
    YFCElement elemTemplateApproval = ((YFCElement)  eTemplate.getElementsByTagName("OrderApproval").item(0));

    // Without an approval template, nothing is looked up.
    if(YFCCommon.isVoid(elemTemplateApproval))
    	return;

    if(!YFCCommon.isVoid(elemTemplateApproval.getChildElement("UserGroup")))
    {
    	approvalUserGroupReqd  = true;
        YFCDocument doc = YFCDocument.createDocument("UserGroup");

        {
          // The UserGroup template is copied into a fresh document and set on the environment
          // once, for every getUserGroupDetails call below.
          YCDXMLUtils.mergeElements(doc.getDocumentElement(), elemTemplateApproval.getChildElement("UserGroup"));
        }
        oEnv.setApiTemplate("getUserGroupDetails", doc.getDocument());
    }


    if(!YFCCommon.isVoid(elemTemplateApproval.getChildElement("User")))
    {
	    //modify the template as per requirement of getUserHierarchy API.
	    approvalUserReqd = true;
	    {
	    	YFCDocument doc = YFCDocument.createDocument("User");
	        {
	          YCDXMLUtils.mergeElements(doc.getDocumentElement(), elemTemplateApproval.getChildElement("User"));
	        }
	        // Blank out OrganizationKey in the getUserHierarchy template
	        doc.getDocumentElement().setAttribute("OrganizationKey", "");
	        // Held in a local and set on the environment right before each user lookup.
	        userTemplate = doc.getDocument();
	    }
    }

    if(!YFCCommon.isVoid(elemTemplateApproval.getChildElement("Team")))
    {
    	approvalUserTeamReqd = true ;
    	// The Team template is nested under a TeamList root, the shape of the list API's output.
    	YFCDocument docTeamList = YFCDocument.createDocument("TeamList");
        YFCElement elemTeam = docTeamList.getDocumentElement().getChildElement("Team", true);
        YCDXMLUtils.mergeElements(elemTeam, elemTemplateApproval.getChildElement("Team"));
        oEnv.setApiTemplate("getTeamList", docTeamList.getDocument());
    }

    if(!YFCCommon.isVoid(elemTemplateApproval.getChildElement("ApproverUser")))
    {
    	approverUserReqd  = true;
        YFCDocument doc = YFCDocument.createDocument("User");
        YFCElement elemTemp = elemTemplateApproval.getChildElement("ApproverUser");

        {
          YCDXMLUtils.mergeElements(doc.getDocumentElement(),
        		  elemTemp );
        }
        // Held like the user template and set right before each approver lookup.
        approverUserTemplate = doc.getDocument();
    }

    // Output approvals are walked only when at least one kind of detail was requested.
    if( approvalUserGroupReqd  || approvalUserReqd || approvalUserTeamReqd || approverUserReqd)
    {
      	// Every OrderApproval in the output is enriched, wherever it sits.
      	YFCNodeList approvals = ((YFCNodeList)  eOutOrder.getElementsByTagName("OrderApproval"));

      	HashMap<String, YFCElement> userMap = new HashMap<String, YFCElement>();
      	for(int i = 0; i < approvals.getLength(); i++)
      	{
      	  YFCElement elemApproval = (YFCElement) approvals.item(i);
      	  String userid = elemApproval.getAttribute("UserID");
      	  String userGroupid = elemApproval.getAttribute("UserGroupID");
      	  String teamid = elemApproval.getAttribute("TeamCode");
      	  String approverUserid = elemApproval.getAttribute("ApproverUserID");
      	  // Reset for each approval, so a team lookup never uses another approval's user
      	  // organization.
      	  String userOrganizationKey = "";
      	  if(approvalUserReqd  && !YFCCommon.isVoid(userid)){
           	YFCElement elemUser = YFCDocument.createDocument("User").getDocumentElement();
           	elemUser.setAttribute("Loginid", userid);
           	oEnv.setApiTemplate( "getUserHierarchy", userTemplate);
           	// The user is looked up by login id with the template set on the line above.
           	YFCDocument userdetails =  YCDFoundationBridge.getInstance().invokeAPI(oEnv, "getUserHierarchy", elemUser.getOwnerDocument());
          	// Read from the lookup output and used below as the team's organization.
          	userOrganizationKey = userdetails.getDocumentElement().getAttribute("OrganizationKey");
          	elemApproval.importNode(userdetails.getDocumentElement());

      	  }

			if(approvalUserGroupReqd  && !YFCCommon.isVoid(userGroupid))
      	  {
      	  	YFCElement elemUserGroup = YFCDocument.createDocument("UserGroup").getDocumentElement();
      	  	elemUserGroup.setAttribute("UsergroupId", userGroupid);
      	  	// The group is looked up by its id, with the template set before the loop.
      	  	YFCDocument usergroupdetails = YCDFoundationBridge.getInstance().invokeAPI(oEnv, "getUserGroupDetails", elemUserGroup.getOwnerDocument());
      	  	elemApproval.importNode(usergroupdetails.getDocumentElement());
      	  }

			if(approvalUserTeamReqd  && !YFCCommon.isVoid(teamid))
      	  {
      	  	YFCElement elemTeam = YFCDocument.createDocument("Team").getDocumentElement();
      	  	elemTeam.setAttribute("TeamId", teamid);
      	  	// The team is looked up in the approving user's organization when one was found.
      	  	// Otherwise the order's enterprise is used.
      	  	if(!YFCCommon.isVoid(userOrganizationKey))
      	  	{
      	  		elemTeam.setAttribute("OrganizationCode", userOrganizationKey);
      	  	}
      	  	else
      	  	{
      	  		elemTeam.setAttribute("OrganizationCode", eOutOrder.getAttribute("EnterpriseCode"));
      	  	}

      	  	YFCDocument teamlist = YCDFoundationBridge.getInstance().invokeAPI(oEnv, "getTeamList", elemTeam.getOwnerDocument());
      	    // Only the first team in the returned list is used.
      	    YFCElement elemTeamOutput = teamlist.getDocumentElement().getFirstChildElement();

      	    // When the team lookup returns nothing, a bare Team element with just TeamId is added,
      	    // so the approval still shows the team code.
      	    if(YFCCommon.isVoid(elemTeamOutput))
      	    {
      	    	elemTeamOutput = YFCDocument.createDocument("Team").getDocumentElement();
      	    	elemTeamOutput.setAttribute("TeamId", teamid);
      	    }

      	    elemApproval.importNode(elemTeamOutput);
      	  }

			if(approverUserReqd && !YFCCommon.isVoid(approverUserid))
			{

      			YFCElement elemUser = YFCDocument.createDocument("User").getDocumentElement();
      			elemUser.setAttribute("Loginid", approverUserid);
          	
      			// Look up the approver within the order's enterprise
      			elemUser.setAttribute(a_OrganizationKey, eOutOrder.getAttribute("EnterpriseCode"));
      			// Both user lookups share the getUserHierarchy API name, so the template is set
      			// again right before each call.
      			oEnv.setApiTemplate( "getUserHierarchy", approverUserTemplate);
      			YFCDocument userdetails =  YCDFoundationBridge.getInstance().invokeAPI(oEnv, "getUserHierarchy", elemUser.getOwnerDocument());

      			// Wrapped in an ApproverUser element so it stays distinct from the User element
      			// added for the approval's UserID.
      			YFCElement elemNewUser = YFCDocument.createDocument("ApproverUser").getDocumentElement();
          	
      			YCDXMLUtils.mergeElements(elemNewUser, userdetails.getDocumentElement());
          	
      			elemApproval.importNode(elemNewUser);
          	
			}
      	}
    }
    cat.endTimer("YCDGetCompleteOrderDetails.modifyOrderApprovals");
  }

  /**
   * Thin timed wrapper around the bridge. Its _oOrder parameter shadows the field of the same
   * name.
   */
  private void checkTemplateAndPushToLines(YFSContext    oEnv,
                           YFS_Order_Header _oOrder,
                           YFCElement eTemplate,
                           YFCElement eTmplOrderLines)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.checkTemplateAndPushToLines");
    bridge.getSalesOrderDetails_checkTemplateAndPushToLines(oEnv, _oOrder, eTemplate, eTmplOrderLines);
    cat.endTimer("YCDGetCompleteOrderDetails.checkTemplateAndPushToLines");
  }

  /**
   * Uses the shipment keys gathered from line shipment lines when the line template asked for
   * them. Otherwise it queries live and history shipment lines by order header key and chained
   * line keys.
   */
  private YFCElement processShipmentList(YFSContext oEnv, YFCElement eTmplShipmentList)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processShipmentList");

    // Created in _outDoc so it can be appended to the order element.
    YFCElement eOutShipmentList = _outDoc.createElement("Shipments");

    YFCElement eTmplShipment = eTmplShipmentList.getChildElement("Shipment");
    // Without a Shipment template, an empty Shipments element is returned.
    if (eTmplShipment == null)
      return eOutShipmentList;

    List colShipments;
    PLTQueryBuilder builder = new PLTQueryBuilder();

    // Non-null only when the line template had ShipmentLines, so the keys come from the lines
    // already rendered.
    if (_shipmentKeys != null) 
    {
      cat.debug("Using shipment information from lines to derive shipment details");
      
      // Data security filtering is turned off only for this lookup and then put back to its
      // earlier value.
      boolean bDataSecurityExtensionDisabled = oEnv
      .isDataSecurityExtensionDisabled();
      oEnv.setDataSecurityExtensionDisabled(true);
      
      // An empty key set gives an empty list, so no IN clause is built with nothing in it.
      if(_shipmentKeys.size() > 0){
      // The gathered keys become the values of an IN condition on SHIPMENT_KEY.
      builder.appendStringForIN("SHIPMENT_KEY", YCDFoundationBridge.getSalesOrderDetails_getWhereClauseForSet(_shipmentKeys));
      colShipments = bridge.getSalesOrderDetails_getShipmentList(oEnv, builder, false);
      }
      else{
    	  colShipments =  new ArrayList();
      }
      
      oEnv.setDataSecurityExtensionDisabled(bDataSecurityExtensionDisabled);
    }
    else 
    {
      cat.debug("Using shipment information from db query to derive shipment details");

      // Chained lines widen the query to shipments of lines linked to this order.
      Collection colChainedLines = bridge.getSalesOrderDetails_getChainedLinesUnlock(oEnv, _oOrder);

      builder = getWhereClauseForShipment(colChainedLines, false);
      // The live table is queried first. The false argument selects the live shipment list.
      colShipments = bridge.getSalesOrderDetails_getShipmentList(oEnv, builder, false);

      builder = getWhereClauseForShipment(colChainedLines, true);
      // History rows are appended to the same list, so both live and history shipments are
      // rendered.
      colShipments.addAll(bridge.getSalesOrderDetails_getShipmentList(oEnv, builder, true));
    }

    // Every gathered shipment is rendered with the Shipment template into the Shipments element.
    bridge.getSalesOrderDetails_appendShipments(colShipments, _outDoc, eTmplShipment, eOutShipmentList);

    cat.endTimer("YCDGetCompleteOrderDetails.processShipmentList");
    return eOutShipmentList;
  }

  /**
   * Builds "SHIPMENT_KEY IN (SELECT SHIPMENT_KEY FROM <table> WHERE <table>.ORDER_HEADER_KEY = ?
   * OR <table>.ORDER_LINE_KEY IN (...))". The OR part is added only when there are chained lines.
   */
  private PLTQueryBuilder getWhereClauseForShipment(Collection colChainedOrders, boolean isHistory)
  {
    PLTQueryBuilder builder = new PLTQueryBuilder();

    String sTablename;

    // The table name is used both in the FROM clause and to qualify the column names.
    if(isHistory)
      sTablename = "YFS_SHIPMENT_LINE_H";
    else
      sTablename = "YFS_SHIPMENT_LINE";


    builder.appendWHERE().append("SHIPMENT_KEY IN (SELECT SHIPMENT_KEY FROM ");
    builder.append(sTablename);
    // Binds the main order's header key.
    builder.appendWHERE().appendString(sTablename + ".ORDER_HEADER_KEY", "=", YCDFoundationBridge.getSalesOrderDetails_getOrderHeaderKey(_oOrder));

    if (colChainedOrders != null && colChainedOrders.size() > 0)
    {
      builder.appendOR();
      builder.appendStringForIN(sTablename + ".ORDER_LINE_KEY", YCDFoundationBridge.getSalesOrderDetails_getWhereClauseForSet(colChainedOrders));
    }

    // Closes the subquery opened after IN.
    builder.append(" ) ");

    return builder;
  }

  /**
   * Renders the ReturnOrders section. Each distinct return order is rendered with the ReturnOrder
   * template and given its own derived totals.
   */
  private YFCElement processReturnOrders(YFSContext oEnv, YFCElement eTmplReturnOrders)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processReturnOrders");
    YFS_Order_Header oReturnOrder;
    YFCElement eOutReturnOrders = _outDoc.createElement("ReturnOrders");

    YFCElement eTmplReturnOrder = eTmplReturnOrders.getChildElement("ReturnOrder");
    // Without a ReturnOrder template, an empty element is returned.
    if (eTmplReturnOrder == null)
      return eOutReturnOrders;

    // The return order template gets the same total placeholders as the main order, and the set is
    // reused for every return order below.
    Set<String> templateAttribute = evaluateOrderTotal(eTmplReturnOrder);
    
    List<YFS_Order_Header> colReturnOrders = new ArrayList<YFS_Order_Header>();

    // The set filled by processLineReturnLines is used when the line template asked for
    // ReturnOrderLines. Otherwise every return order row is loaded.
    if (_returnOrderKeys != null) 
    {
      cat.debug("Using return order information from lines");
      Iterator<String> i = _returnOrderKeys.iterator();
      while (i.hasNext()) 
      {
        String sOrderHeaderKey = i.next();
        // Loaded one by one by header key. The key set has no fixed order, so neither does the
        // output.
        oReturnOrder =YCDFoundationBridge.getSalesOrderDetails_getOrderHeaderWithSuperOrderManager(oEnv,null, null, sOrderHeaderKey, null, null); 

        colReturnOrders.add(oReturnOrder);
      }
    }
    else 
    {
      cat.debug("Using return order information from database");

      if (_colReturnOrderData == null)
        fillReturnOrderList(oEnv);

      Iterator i = _colReturnOrderData.iterator();
      while (i.hasNext()) 
      {
        // Each row holds the sales order line key at index 0, the return order header key at index
        // 1 and the return order line key at index 2.
        String[] data = (String[]) i.next();
        // Index 1 holds the return order header key.
        oReturnOrder = YCDFoundationBridge.getSalesOrderDetails_getOrderHeaderWithSuperOrderManager(oEnv,null, null, data[1], null, null);
        colReturnOrders.add(oReturnOrder);
      }
    }

    // A return order linked to several lines appears more than once, and this set keeps only its
    // first appearance.
    Set<String> returnOrdersProcessed = new HashSet<String>();//ReturnOrders already processed, so duplicates are skipped.
    
    Iterator<YFS_Order_Header> i = colReturnOrders.iterator();
    while (i.hasNext()) 
    {
      oReturnOrder = i.next();
      // Compared by header key, so loaded headers for the same order count as one.
      if(!returnOrdersProcessed.contains(YCDFoundationBridge.getSalesOrderDetails_getOrderHeaderKey(oReturnOrder)))
      {	   
    	  YFCElement eOutReturnOrder = processChildOrder(oEnv, eTmplReturnOrder, oReturnOrder);
    	  // Totals are derived on each return order's own output element and header.
    	  processOverallTotals(templateAttribute, eOutReturnOrder, oReturnOrder);
    	  eOutReturnOrders.appendChild(eOutReturnOrder);
    	  returnOrdersProcessed.add(YCDFoundationBridge.getSalesOrderDetails_getOrderHeaderKey(oReturnOrder));
      }
    }

    cat.endTimer("YCDGetCompleteOrderDetails.processReturnOrders");
    return eOutReturnOrders;
  }

  /**
   * Renders a related order, such as a return, exchange or quote, with its own template. Exchange
   * orders inside it are handled by calling this method again.
   */
  private YFCElement processChildOrder(YFSContext env, YFCElement eTmplOrder, YFS_Order_Header oOrder)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processChildOrder");
    // Passed to the renderer as the name of the output element.
    String sOrdElemName = eTmplOrder.getNodeName();

    // check if we got some input args. If so then we need to do certain extra processing. Not just use the order.
    String sStatusModificationType = eTmplOrder.getAttribute("StatusModificationType");
    String sLocalShipNode = eTmplOrder.getAttribute("LocalShipNode");

    // The same ship node validation as the main order, but applied to attributes on the child
    // template.
    if (!YFCCommon.isVoid(sLocalShipNode)) 
    {
      YFS_Ship_Node shipNodeObj = YCDFoundationBridge.getInstance().getShipNode(env, sLocalShipNode);
      if (YFCCommon.isVoid(shipNodeObj)) 
      {
          YFCException ex = new YFCException("YFS10311");
          ex.setAttribute("LocalShipNode", sLocalShipNode);
          throw ex;
      }
    }

    // With a status modification type the child order is built from the expanded template, as the
    // order itself is, so that processOrder finds the statuses it derives the quantities from.
    YFCDocument childTemplate = null;
    YFCDocument updatedTemplate = null;
    if (!YFCCommon.isVoid(sStatusModificationType)) {
      // The template is copied into its own document before it is expanded, so the caller's
      // template is not changed. The detach and reattach steps below then work on the copy.
      childTemplate = YFCDocument.createDocument();
      childTemplate.appendChild(childTemplate.importNode(eTmplOrder, true));
      updatedTemplate = updateTemplate(childTemplate);
      eTmplOrder = updatedTemplate.getDocumentElement();
    }

    YFCElement eTmplOrderLines = eTmplOrder.getChildElement("OrderLines");
    if (eTmplOrderLines != null) 
    {
      // Detached so the header call does not render lines. The lines are rendered here one by one.
      eTmplOrder.removeChild(eTmplOrderLines);

      // Attributes set on OrderLines are kept on an empty OrderLines element so the header call
      // still writes them.
      if (eTmplOrderLines.hasAttributes()) 
      {
        eTmplOrder.createChild("OrderLines").setAttributes(eTmplOrderLines.getAttributes());
      }
    }
    // The parent's SortingType is copied here so the child's lines are sorted the same way, and it
    // is reset to " " further down.
    if(YCDFoundationBridge.getAttribute(_oOrder, "SortingType") != null){
    	YCDFoundationBridge.setAttribute(oOrder, "SortingType", YCDFoundationBridge.getAttribute(_oOrder, "SortingType"));
    }
    YFCElement eTmplExchangeOrders = eTmplOrder.getChildElement("ExchangeOrders");
    // Detached here and handled after the lines by a recursive call.
    if (eTmplExchangeOrders != null)
      eTmplOrder.removeChild(eTmplExchangeOrders);

    bridge.getSalesOrderDetails_canInvokeGetFundsAvailableUE(oOrder, _invokeGetFundsAvailable);
    // Renders the related order's header data with its lines and exchange orders left out.
    YFCElement eOutOrder = bridge.getSalesOrderDetails_getOrderDetailElementFromYFSOrderDetail_New(env, oOrder, eTmplOrder, _outDoc, sOrdElemName);
    
    if (eTmplOrderLines != null)
    {
    	// Created when the header call produced no OrderLines element.
    	YFCElement eOutOrderLines = eOutOrder.getChildElement("OrderLines");
    	if(YFCObject.isVoid(eOutOrderLines))
    		eOutOrderLines = eOutOrder.createChild("OrderLines");
    	YFCElement eTmplOrderLine = eTmplOrderLines.getChildElement("OrderLine");
    	if(!YFCObject.isVoid(eTmplOrderLine))
    	{
    	  // The pricing flag map is built once per related order from its OrderLine template.
    	  HashMap<String, Boolean> hasAttributes = YCDFoundationBridge.getPricingAttributeMapFromOrderLineTemplate(eTmplOrderLine);
    	  YFCElement eTmplItemDetails = eTmplOrderLine.getChildElement("ItemDetails");
    	  List colOrderLineList = new ArrayList();
    	  // Lines are sorted only when SortingType ITEM was copied from the main order. The sorted
    	  // list replaces the order's own list.
    	  if(oOrder.getOrderLineList().size()>0 && eTmplOrderLine !=null && YFCCommon.equals(oOrder.getAttribute("SortingType"),"ITEM")){
    		  List oSortedList = new YCDSortOrderLines().sortOrderLines(oOrder.getOrderLineList(),oOrder);
    		  oOrder.setOrderLineList(oSortedList);
    		}
    	  colOrderLineList = YCDFoundationBridge.getOrderLineList(oOrder);
    	  if(colOrderLineList.size() != 0){
        Iterator j = colOrderLineList.iterator();
        while(j.hasNext()){
        	YFS_Order_Line oOrderLine = (YFS_Order_Line)j.next();
        	// Each line is rendered into _outDoc with the OrderLine template.
        	YFCElement eOutOrderLine = bridge.getSalesOrderDetails_getLineXml(oOrderLine, _outDoc, eTmplOrderLine);
        	if (eTmplItemDetails != null) 
	    	{
	    	  if (_items == null) 
	    	  {
	    	    _items = new HashMap();
	    	  }
	    	  // Each line gets its own copy of the ItemDetails template, so changes made for one
	    	  // line do not carry over to the next.
	    	  processLineItemDetails(env, oOrderLine, (YFCElement)eTmplItemDetails.cloneNode(true), eOutOrderLine);
	    	}

				// Read from the main input, so related order lines use the same price display
				// choice.
				boolean bDisplayTransactionPrice = _inDoc.getDocumentElement().getBooleanAttribute("DisplayTransactionPrice");	    
				processLinePricing(env,	oOrderLine, eOutOrderLine, hasAttributes, eTmplOrderLine, bDisplayTransactionPrice);
	    	  
	    	    eOutOrderLines.appendChild(eOutOrderLine);
        }
	}
    }
    }
    

    if (eTmplExchangeOrders != null) 
    {
      YFCElement eOutExchangeOrders = eOutOrder.createChild("ExchangeOrders");
      YFCElement eTmplExchangeOrder = eTmplExchangeOrders.getChildElement("ExchangeOrder");
      // Only one exchange order is looked at, and only when the template has an ExchangeOrder.
      if ((eTmplExchangeOrder != null) && (oOrder.getExchangeOrder() != null)) 
      {
        // The recursion ends when an exchange order has no exchange order of its own, or its
        // template has no ExchangeOrders.
        YFCElement eOutExchangeOrder = processChildOrder(env, eTmplExchangeOrder, oOrder.getExchangeOrder());

        eOutExchangeOrders.appendChild(eOutExchangeOrder);
      }
      eTmplOrder.appendChild(eTmplExchangeOrders);
    }

    // Removes the attribute-only OrderLines added earlier and puts the full template back.
    YFCElement eModifiedTemplateOrderLines = eTmplOrder.getChildElement("OrderLines");
    if (eModifiedTemplateOrderLines != null)
    {
    	eTmplOrder.removeChild(eModifiedTemplateOrderLines);
    }
    if (eTmplOrderLines != null)
    	eTmplOrder.appendChild(eTmplOrderLines); 
    if(YCDFoundationBridge.getAttribute(_oOrder, "SortingType") != null){
    	// Set to a single space rather than removed, so a later check for ITEM on this order no
    	// longer matches.
    	oOrder.setAttribute("SortingType", " ");
    }
    if (!YFCCommon.isVoid(sStatusModificationType)) {
      YFCDocument childOutput = YFCDocument.createDocument();
      childOutput.appendChild(childOutput.importNode(eOutOrder, true));
      // The related order gets the same status-based quantity step as the main order.
      YFCDocument processedOrder = processOrder(env, childOutput, updatedTemplate, sLocalShipNode, sStatusModificationType, oOrder);
      // Stripped against the unexpanded copy, so placeholders added by updateTemplate are dropped.
      YFCDocument outDoc = modifyOutput(processedOrder, childTemplate);
      // Imported into the shared output document so the caller can append it there.
      eOutOrder = _outDoc.importNode(outDoc.getDocumentElement(), true);
    }
    cat.endTimer("YCDGetCompleteOrderDetails.processChildOrder");
    return eOutOrder;
  }

  /**
   * Timed wrapper. The container map is passed whether or not line processing created it.
   */
  private YFCElement processContainers(YFSContext env, YFCElement eTmplContainers)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processContainers");
    YFCElement elem = bridge.getSalesOrderDetails_processContainers(env, eTmplContainers, _mapContainersForLines, _outDoc, _oOrder, cat);
    cat.endTimer("YCDGetCompleteOrderDetails.processContainers");
    return elem;
  }

  /**
   * Renders the ExchangeOrders section with at most one exchange order.
   */
  private YFCElement processExchangeOrders(YFSContext oEnv, YFCElement eTmplExchangeOrders)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processExchangeOrders");
    YFCElement eTmplExchangeOrder = eTmplExchangeOrders.getChildElement("ExchangeOrder");

    YFCElement eOutExchangeOrders = _outDoc.createElement("ExchangeOrders");
    if (eTmplExchangeOrder == null)
      return eOutExchangeOrders;

    // The exchange order is read through the bridge from the main order.
    YFS_Order_Header oExchangeOrder = bridge.getSalesOrderDetails_getExchangeOrder(_oOrder);
    if (oExchangeOrder == null)
      return eOutExchangeOrders;

    YFCElement eOutExchangeOrder = processChildOrder(oEnv, eTmplExchangeOrder, oExchangeOrder);

    eOutExchangeOrders.appendChild(eOutExchangeOrder);
    cat.endTimer("YCDGetCompleteOrderDetails.processExchangeOrders");
    return eOutExchangeOrders;
  }

  /**
   * Renders ReturnOrdersForExchange with at most one order. It is empty when there is no template
   * element or no such order.
   */
  private YFCElement processReturnOrdersForExchange(YFSContext oEnv, YFCElement eTmplReturnOrdersForExchange)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processReturnOrdersForExchange");
    YFCElement eTmplReturnOrderForExchange = eTmplReturnOrdersForExchange.getChildElement("ReturnOrderForExchange");
    YFCElement eOutReturnOrdersForExchange = _outDoc.createElement("ReturnOrdersForExchange");
    if (eTmplReturnOrderForExchange != null) 
    {
      // The return order for exchange is read through the bridge from the main order.
      YFS_Order_Header oReturnOrderForExchange = bridge.getSalesOrderDetails_getReturnOrderForExchange(_oOrder);
      if (oReturnOrderForExchange == null)
        return eOutReturnOrdersForExchange;

      YFCElement eOutReturnOrderForExchange = processChildOrder(oEnv, eTmplReturnOrderForExchange, oReturnOrderForExchange);

      eOutReturnOrdersForExchange.appendChild(eOutReturnOrderForExchange);
    }
    cat.endTimer("YCDGetCompleteOrderDetails.processReturnOrdersForExchange");
    return eOutReturnOrdersForExchange;
  }

  /**
   * Timed wrapper. Passes the work order map filled during line processing.
   */
  private YFCElement processWorkOrders(YFSContext env, YFCElement eTmplWorkOrders)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processWorkOrders");
    YFCElement elem = bridge.getSalesOrderDetails_processWorkOrders(env, eTmplWorkOrders, _workOrders, _outDoc, _oOrder, cat);
    cat.endTimer("YCDGetCompleteOrderDetails.processWorkOrders");
    return elem;
  }

  /**
   * Renders the quote the order came from, when it has one.
   */
  private YFCElement processQuote(YFSContext oEnv, YFCElement eTmplQuoteOrder)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processQuote");
    YFCElement eOutQuote = _outDoc.createElement("Quote");

    // A quote is rendered only when the order's source type is Quote and it has a linked source
    // key.
    if ((!YFCCommon.isVoid(_oOrder.getLinked_Source_Key())) && (YFCCommon.equals("Quote", _oOrder.getSource_Type()))) 
    {
      // Builds a minimal Order input holding only OrderHeaderKey, so findOrder looks the quote up
      // by key.
      YFCDocument dOrder = YFCDocument.createDocument("Order");
      YFCElement eOrder = dOrder.getDocumentElement();
      eOrder.setAttribute("OrderHeaderKey", _oOrder.getLinked_Source_Key());

      YFS_Order_Header oQuote = findOrder(oEnv, eOrder);
      if (oQuote == null)
        return eOutQuote;

      // The quote is rendered with the Quote template, like any other related order.
      return processChildOrder(oEnv, eTmplQuoteOrder, oQuote);
    }

    cat.endTimer("YCDGetCompleteOrderDetails.processQuote");
    return eOutQuote;
  }

  /**
   * Builds the OrderLines element. It writes the count and paging attributes the template
   * requests, then renders each matching line. With no OrderLine template, only
   * TotalNumberOfRecords can be written.
   */
  private YFCElement processLines(YFSContext oEnv, YFCElement eTmplOrderLines, YFCElement input)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processLines");
    YFCElement eOutOrderLines = null;

    if (eTmplOrderLines != null)
    {
      eOutOrderLines = _outDoc.createElement("OrderLines");

      YFCElement eTmplOrderLine = eTmplOrderLines.getChildElement("OrderLine");
      if (eTmplOrderLine == null)
      {
        // TotalNumberOfRecords always counts every line on the order. TotalLineList counts only
        // the lines that matched the criteria.
        if (eTmplOrderLines.hasAttribute("TotalNumberOfRecords"))
            eOutOrderLines.setAttribute("TotalNumberOfRecords",  YCDFoundationBridge.getOrderLineList(_oOrder).size());

        return eOutOrderLines;
      }

      // The bridge picks lines by the input's criteria, so there may be fewer lines than the order
      // has.
      List colLines = getLinesMatchingCriteria(oEnv, input);
      if(input.hasAttribute("SortingType")){
    	  if(YFCCommon.equals(input.getAttribute("SortingType"),"ITEM")){
    		  // Sorted by item when the input asks for ITEM. Other SortingType values keep the
    		  // bridge's order.
    		  colLines = bridge.getSalesOrderDetails_sortOrderLines(colLines,_oOrder);
    	  }
      }
      if (eTmplOrderLines.hasAttribute("LastOrderLineKey"))
        eOutOrderLines.setAttribute("LastOrderLineKey", _sLastOrderLineKey);

      if (eTmplOrderLines.hasAttribute("TotalNumberOfRecords"))
        eOutOrderLines.setAttribute("TotalNumberOfRecords",  YCDFoundationBridge.getOrderLineList(_oOrder).size());

      // For example, an order of 10 lines with 3 matching gives TotalNumberOfRecords 10 and
      // TotalLineList 3.
      if (eTmplOrderLines.hasAttribute("TotalLineList"))
        eOutOrderLines.setAttribute("TotalLineList", colLines.size());

      if (eTmplOrderLines.hasAttribute("LastRecordSet"))
        eOutOrderLines.setAttribute("LastRecordSet", _isLastRecordSet);

      // The return order rows are loaded once, before the lines, so that processLineReturnLines
      // can match against them.
      if (eTmplOrderLine.getChildElement("ReturnOrderLines") != null && _colReturnOrderData == null)
        fillReturnOrderList(oEnv);

      // Renders each matching line and fills the instance collections.
      processLineList(oEnv, colLines, eTmplOrderLine, eOutOrderLines);
    }

    cat.endTimer("YCDGetCompleteOrderDetails.processLines");
    return eOutOrderLines;
  }

  /**
   * Renders each line. Sub-templates are detached so getLineXml ignores them, handled here per
   * line, and then reattached. Data security filtering is off for the whole loop.
   */
  private void processLineList(YFSContext oEnv, List colLines, YFCElement eTmplOrderLine, YFCElement eOutOrderLines) 
  {
  	cat.beginTimer("YCDGetCompleteOrderDetails.processLineList");
  	cat.beginTimer("YCDGetCompleteOrderDetails.processLineList A");

    // The prior value is saved here and restored after the loop.
    boolean bDataSecurityExtensionDisabled = oEnv.isDataSecurityExtensionDisabled();
    oEnv.setDataSecurityExtensionDisabled(true);

    HashMap<String,ArrayList<YFCElement>> itemInventoryMap = null;
    String inventoryOrg = null;

    YFCElement eTmplReturnLines = eTmplOrderLine.getChildElement("ReturnOrderLines");
    if (eTmplReturnLines != null) 
    {
      // Creating these collections is what later tells processReturnOrders, processShipmentList,
      // processContainers and processWorkOrders to use the line data instead of their own queries.
      if (_returnOrderKeys == null)
        _returnOrderKeys = new HashSet();
      // Removed from the line template so getLineXml does not render it. It is processed per line
      // below.
      eTmplOrderLine.removeChild(eTmplReturnLines);
    }

    YFCElement eTmplContainers = eTmplOrderLine.getChildElement("Containers");
    if (eTmplContainers != null) 
    {
      if (_mapContainersForLines == null)
         _mapContainersForLines = new HashMap();
      eTmplOrderLine.removeChild(eTmplContainers);
    }

    YFCElement eTmplShipmentLines = eTmplOrderLine.getChildElement("ShipmentLines");
    if (eTmplShipmentLines != null) 
    {
      if (_shipmentKeys == null)
        _shipmentKeys = new HashSet();
      eTmplOrderLine.removeChild(eTmplShipmentLines);
    }


    YFCElement eTmplWorkOrders = eTmplOrderLine.getChildElement("WorkOrders");
    if (eTmplWorkOrders != null) 
    {
      if (_workOrders == null)
        _workOrders = new HashMap();
      eTmplOrderLine.removeChild(eTmplWorkOrders);
    }

    YFCElement eTmplItemDetails = eTmplOrderLine.getChildElement("ItemDetails");
    if (eTmplItemDetails != null) 
    {
      if (_items == null)
        _items = new HashMap();
      eTmplOrderLine.removeChild(eTmplItemDetails);
    }

    YFCElement eTmplModifications = eTmplOrderLine.getChildElement("Modifications");
    if (eTmplModifications != null)
      eTmplOrderLine.removeChild(eTmplModifications);

    YFCElement eTmplAvailability = eTmplOrderLine.getChildElement("Availability");
    if (eTmplAvailability != null) {
      itemInventoryMap = new HashMap();
      // The seller's inventory organization forms the first part of the grouping key below.
      inventoryOrg = _oOrder.getSellerOrganization().getInventory_Organization_Code();
      eTmplOrderLine.removeChild(eTmplAvailability);
    }

    
    // The same map drives the bundle totals check here and the per-line pricing in
    // processLinePricing.
    HashMap<String, Boolean> hasAttributes = YCDFoundationBridge.getPricingAttributeMapFromOrderLineTemplate(eTmplOrderLine);
	// Bundle totals are set on the order once, before any line, when the template asks for display
	// charges, display discounts or BundleOverallTotals.
	if ( hasAttributes.get("DisplayCharge").booleanValue() || hasAttributes.get("DisplayDiscount").booleanValue() || !YFCCommon.isVoid(eTmplOrderLine.getChildElement("BundleOverallTotals"))) {
		YCDFoundationBridge.setBundleOverallTotals(_oOrder);
    }
	
    cat.endTimer("YCDGetCompleteOrderDetails.processLineList A");
	cat.beginTimer("YCDGetCompleteOrderDetails.processLineList B");
    
    Iterator itrLines = colLines.iterator();
    while(itrLines.hasNext())
    {
    	cat.beginTimer("processLineList - Single Line");
      YFS_Order_Line oLine = (YFS_Order_Line) itrLines.next();

      YFCElement eOutOrderLine = bridge.getSalesOrderDetails_getLineXml(oLine, _outDoc, eTmplOrderLine);
      if (eTmplOrderLine.hasAttribute("IsOrderLineReturnable"))
	  {
    	  // Uses the line's own returnable quantity. A line with 0 is written as N and is not
    	  // counted.
    	  boolean isLineReturnable = oLine.getReturnableQuantity() > Double.valueOf(0.0);
    	  if (isLineReturnable)
	      {
	    	  returnableLinesCount++;
	      }
    	  eOutOrderLine.setAttribute("IsOrderLineReturnable", isLineReturnable ? "Y" : "N");
	  }

      if (eTmplOrderLine.hasAttribute("HasNonCancellableChainedLines"))
          bridge.checkChainedOrderLines(oEnv, oLine, eOutOrderLine);
      
      if(eTmplOrderLine.hasAttribute("ReshippedQty"))
    	eOutOrderLine.setQtyAttribute("ReshippedQty", bridge
					.getSalesOrderDetails_getReshippedQuantityForLine(oLine));
      
      if (eTmplReturnLines != null)
        processLineReturnLines(oLine, eTmplReturnLines, eOutOrderLine);

      if (eTmplContainers != null)
        processLineContainers(oEnv, oLine, eTmplContainers, eOutOrderLine);

      if (eTmplShipmentLines != null)
        processLineShipmentLines(oEnv, oLine, eTmplShipmentLines, eOutOrderLine);


      if (eTmplWorkOrders != null)
        processLineWorkOrders(oEnv, oLine, eTmplWorkOrders, eOutOrderLine);

      if (eTmplItemDetails != null) 
      {
        // Each line gets its own copy of the ItemDetails template.
        processLineItemDetails(oEnv, oLine, (YFCElement)(eTmplItemDetails.cloneNode(true)), eOutOrderLine);
      }

      if (eTmplModifications != null) 
      {
        // Modification types come from the input document, not from the template.
        processLineModifications(oEnv, oLine, eOutOrderLine, _inDoc);
      }

      if (eTmplAvailability != null) 
      {
        // Lines are grouped by inventory org, item and UOM, so each group needs only one
        // availability lookup after the loop. For example, "ORG|ITEM1|EACH" maps to two line
        // elements.
        String sItemAttributes = inventoryOrg + "|" + oLine.getItem_Id() + "|" + oLine.getUom();

        if(itemInventoryMap.containsKey(sItemAttributes))
        {
        	itemInventoryMap.get(sItemAttributes).add(eOutOrderLine);
        }
        else
        {
        	ArrayList<YFCElement> temp = new ArrayList<YFCElement>();
        	temp.add(eOutOrderLine);
        	itemInventoryMap.put(sItemAttributes, temp);
        }
      }

		// Read from the input for each line.
		boolean bDisplayTransactionPrice = _inDoc.getDocumentElement().getBooleanAttribute("DisplayTransactionPrice");	    
		processLinePricing(oEnv,oLine, eOutOrderLine, hasAttributes, eTmplOrderLine, bDisplayTransactionPrice);

		// Appended after every per-line addition is done.
		eOutOrderLines.appendChild(eOutOrderLine);
		cat.endTimer("processLineList - Single Line");
    }

    if ( (eTmplAvailability != null) && (colLines != null) && (!colLines.isEmpty()) ) 
    {
      // One cached availability pass for all lines, using the grouping map built in the loop.
      processLineCachedAvailability(oEnv, colLines, eTmplAvailability, itemInventoryMap);
    }

    // Reset the template pointer
    if (eTmplReturnLines != null)
      eTmplOrderLine.appendChild(eTmplReturnLines);

    if (eTmplContainers != null)
      eTmplOrderLine.appendChild(eTmplContainers);

    if (eTmplShipmentLines != null)
      eTmplOrderLine.appendChild(eTmplShipmentLines);

    if (eTmplWorkOrders != null)
      eTmplOrderLine.appendChild(eTmplWorkOrders);

    if (eTmplItemDetails != null)
      eTmplOrderLine.appendChild(eTmplItemDetails);

    if (eTmplModifications != null)
        eTmplOrderLine.appendChild(eTmplModifications);

    if (eTmplAvailability != null)
        eTmplOrderLine.appendChild(eTmplAvailability);

    // Restores the data security setting saved before the loop.
    oEnv.setDataSecurityExtensionDisabled(bDataSecurityExtensionDisabled);
	cat.endTimer("YCDGetCompleteOrderDetails.processLineList B");

	cat.endTimer("YCDGetCompleteOrderDetails.processLineList");
	return;
  }
  
	/**
	 * Adds the derived price attributes each line template flag asks for. The map must hold a
	 * Boolean for every key read here.
	 */
	public static void processLinePricing(YFSContext env,YFS_Order_Line oLine, YFCElement eOutOrderLine,
			HashMap<String, Boolean> hasAttributes,YFCElement eTmplOrderLine, boolean bDisplayTransactionPrice) {
		cat.beginTimer("YCDGetCompleteOrderDetails.processLinePricing");
		// The bundle unit price is added only for bundle parents. Every other flag applies to any
		// line.
		if (hasAttributes.get("unitPriceChangesRequired").booleanValue() && oLine.isBundleParent()) {
            processBundleLinePriceInfo(oLine, eOutOrderLine);
        }
        // bDisplayUnitPrice writes into LinePriceInfo, while DisplayUnitPrice below writes into
        // LineOverallTotals. Both use the same UOM factor.
        if (hasAttributes.get("bDisplayUnitPrice").booleanValue()) {
            processDisplayUnitPrice(env,eOutOrderLine, oLine,bDisplayTransactionPrice);
        }
        if (hasAttributes.get("DisplayUnitPrice").booleanValue()) {
            processBundleUnitPricelInfo(env,oLine, eOutOrderLine,bDisplayTransactionPrice);
        }
        if (hasAttributes.get("DisplayLineTotal").booleanValue()) {
            processBundleLineTotalInfo(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("DisplayExtendedPrice").booleanValue()) {
            processBundleExtendedPriceInfo(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("DisplayCharge").booleanValue()) {
            processBundleChargeInfo(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("DisplayDiscount").booleanValue()) {
            processBundleDiscountInfo(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("KitUnitPrice").booleanValue()) {
            processKitUnitPrice(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("LineAdjustments").booleanValue()) {
            processLineAdjustments(eOutOrderLine);
        }
        if (hasAttributes.get("DisplayLineAdjustments").booleanValue()) {
            processDisplayLineAdjustments(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("LineTotalWithoutTaxes").booleanValue()) {
            processLineTotalWithoutTaxes(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("DisplayLineTotalWithoutTaxes").booleanValue()) {
            processDisplayLineTotalWithoutTaxes(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("ComponentShipped").booleanValue()) {
            // The line's own order is used, so the component scan covers lines of the same order.
            final YFS_Order_Header oOrder = (YFS_Order_Header)oLine.getOrder();
            if (getComponentShippedAttribute(oOrder, oLine)) {
                eOutOrderLine.setAttribute("ComponentShipped", "Y");
            }
            else {
                eOutOrderLine.setAttribute("ComponentShipped", "N");
            }
        }
        
        if (hasAttributes.get("bBundleOrderLineChargesAndAwards").booleanValue()) {
            // Passes the template's BundleOrderLineChargesAndAwards child. Only bundle parents get
            // output.
            processBundleOrderLineChargesAndAwards(oLine, eOutOrderLine, eTmplOrderLine.getChildElement("BundleOrderLineChargesAndAwards"));
        }
        cat.endTimer("YCDGetCompleteOrderDetails.processLinePricing");
	}
  
  
	/**
	 * For a bundle parent, gathers the charges, awards and additional-price awards of the parent
	 * and all its components, then merges duplicates. Charges and awards are skipped for any line
	 * whose price is for information only.
	 */
	public static void processBundleOrderLineChargesAndAwards(YFS_Order_Line oLine, YFCElement outOrderLine,YFCElement tmplBundleOrderLineChargesAndAwards) {
		cat.beginTimer("YCDGetCompleteOrderDetails.processBundleOrderLineChargesAndAwards");
        if (oLine.isBundleParent()) {
           // All three containers are created for every bundle parent, even when the template
           // lacks their children.
           YFCElement bundleOrderLineChargesAndAwards = outOrderLine.createChild("BundleOrderLineChargesAndAwards");
            YFCElement lineCharges = bundleOrderLineChargesAndAwards.createChild("LineCharges");
            YFCElement awards = bundleOrderLineChargesAndAwards.createChild("Awards");
            YFCElement awardsForAddnlLinePrices;
            	awardsForAddnlLinePrices = bundleOrderLineChargesAndAwards.createChild("AdditionalLinePrices");
            // A missing child template makes the matching append add nothing.
            final YFCElement eTmpLineCharges = tmplBundleOrderLineChargesAndAwards.getChildElement("LineCharges");
            final YFCElement eTmpAwards = tmplBundleOrderLineChargesAndAwards.getChildElement("Awards");
            final YFCElement eTmpAddnlLinePrices = tmplBundleOrderLineChargesAndAwards.getChildElement("AdditionalLinePrices");
            YFCElement eTmpAward = null;
            if (eTmpAwards != null) {
                eTmpAward = eTmpAwards.getChildElement("Award");
            }
            YFCElement eTmpAddnlLinePrice = null;
            if (eTmpAddnlLinePrices != null) {
                eTmpAddnlLinePrice = eTmpAddnlLinePrices.getChildElement("AdditionalLinePrice");
            }
            if (!oLine.isLinePriceForInformationOnly()) {
                final List parentLineCharges = oLine.getLineChargeList();
                final List parentAwardsList = oLine.getAwardList();
                appendLineCharges(parentLineCharges, lineCharges, eTmpLineCharges);
                appendAwards(parentAwardsList, awards, eTmpAward);
            }
            // Additional-price awards are collected even when the line's price is for information
            // only.
            final List parentAwardsForAddnlLinePricesList = (List)oLine.getAwardsForAddnlLinePrices();
            appendAwardsForAddnlLinePrices(parentAwardsForAddnlLinePricesList, awardsForAddnlLinePrices, eTmpAddnlLinePrice);
            final List components = oLine.getBundleComponentLineList();
            // Components follow the parent in list order, so the first element kept for each merge
            // key may come from the parent.
            for (int i = 0; i < components.size(); ++i) {
                final YFS_Order_Line componentLine = (YFS_Order_Line) components.get(i);
                if (!componentLine.isLinePriceForInformationOnly()) {
                    final List componentLineCharges = componentLine.getLineChargeList();
                    final List componentAwards = componentLine.getAwardList();
                    appendLineCharges(componentLineCharges, lineCharges, eTmpLineCharges);
                    appendAwards(componentAwards, awards, eTmpAward);
                }
                final List componentAwardsForAddnlLinePrices = componentLine.getAwardsForAddnlLinePrices();
                appendAwardsForAddnlLinePrices(componentAwardsForAddnlLinePrices, awardsForAddnlLinePrices, eTmpAddnlLinePrice);
            }
            // Merging runs after the parent and all components are added, so entries with the same
            // key from different lines combine.
            sumUpLineCharges(lineCharges);
            sumUpAwards(awards);
            sumUpAwardsForAddnlLinePrices(awardsForAddnlLinePrices);
        }
        cat.endTimer("YCDGetCompleteOrderDetails.processBundleOrderLineChargesAndAwards");
    }

	
	/**
     * This method sums up the Awards Amount that are sent in the additionalLinePrices XML for Additional Line Price
     */
    private static void sumUpAwardsForAddnlLinePrices(YFCElement additionalLinePrices) {
    	// Merges awards with the same AwardId within the same PriceTypeName into one award with
    	// the summed amount. Duplicates are removed, and so is an additional line price left with
    	// no awards.
    	cat.beginTimer("YCDGetCompleteOrderDetails.sumUpAwardsForAddnlLinePrices");
		    // Maps each PriceTypeName to a map from AwardId to summed amount. All entries with
		    // that price type share the inner map.
		    final HashMap<String, HashMap<String,Double>> uniqueAdditionalLinePrices = new HashMap<String, HashMap<String,Double>>();
		    YFCIterable<YFCElement> additionalLinePricesItr = additionalLinePrices.getChildren();
		    while(additionalLinePricesItr.hasNext()) {
		    	final YFCElement additionalLinePrice = additionalLinePricesItr.next();
		    	final String priceTypeName = additionalLinePrice.getAttribute("PriceTypeName");
		    	HashMap<String,Double> uniqueAwardId = null;
		    	if(!uniqueAdditionalLinePrices.containsKey(priceTypeName)) {
		    		uniqueAwardId = new HashMap<String,Double>();
		    		uniqueAdditionalLinePrices.put(priceTypeName,uniqueAwardId);
		    	}
		    	else {
		    		uniqueAwardId = uniqueAdditionalLinePrices.get(priceTypeName);
		    	}
		    	final YFCElement awards = additionalLinePrice.getChildElement("Awards");
		    	YFCIterable<YFCElement> awardsItr = awards.getChildren();
		    	while(awardsItr.hasNext()) {
		    		final YFCElement award = awardsItr.next();
			    	final String awardID = award.getAttribute("AwardId");
			    	final double awardAmount = award.getDoubleAttribute("AwardAmount");
			    	// The first award seen with an id keeps its element, and later ones only add
			    	// to its sum.
			    	if(!uniqueAwardId.containsKey(awardID)) {
			    		uniqueAwardId.put(awardID, awardAmount);
			    	}
			    	else {
			    		uniqueAwardId.put(awardID, uniqueAwardId.get(awardID)+awardAmount);
			    		awards.removeChild(award);
			    		// For example, two entries of type P, each with award A at 4 and 6, leave
			    		// the first with A at 10 and remove the second.
			    		if(!awards.getChildren().hasNext()) {
			    			additionalLinePrices.removeChild(additionalLinePrice);
			    		}
			    	}
		    	}
		    }
		    // A second pass writes the sums onto the awards that survived.
		    additionalLinePricesItr = additionalLinePrices.getChildren();
		    while(additionalLinePricesItr.hasNext()) {
		    	final YFCElement additionalLinePrice = additionalLinePricesItr.next();
		    	final String priceTypeName = additionalLinePrice.getAttribute("PriceTypeName");
		    	final HashMap<String,Double> uniqueAwardId = uniqueAdditionalLinePrices.get(priceTypeName);
		    	setAwardsAmount(uniqueAwardId, additionalLinePrice.getChildElement("Awards"));
		    }
		    cat.endTimer("YCDGetCompleteOrderDetails.sumUpAwardsForAddnlLinePrices");
	}
    
    
	/**
     * This method sums up the Awards Amount that are sent in the Awards XML
     */
    private static void sumUpAwards(YFCElement awards) {
    	// Merges awards with the same AwardId. For example, two awards with id A for 5 and 3
    	// become one award A for 8.
    	cat.beginTimer("YCDGetCompleteOrderDetails.sumUpAwards");
    	// Maps AwardId to the summed amount. Only the first award element per id is kept.
    	final  HashMap<String, Double> uniqueAwardId = new HashMap<String, Double>();
		    YFCIterable<YFCElement> awardsItr = awards.getChildren();
		    while(awardsItr.hasNext()) {
		    	final YFCElement award = awardsItr.next();
		    	final String awardID = award.getAttribute("AwardId");
		    	final double awardAmount = award.getDoubleAttribute("AwardAmount");
		    	if(!uniqueAwardId.containsKey(awardID)) {
		    		uniqueAwardId.put(awardID, awardAmount);
		    	}
		    	else {
		    		uniqueAwardId.put(awardID, uniqueAwardId.get(awardID)+awardAmount);
		    		awards.removeChild(award);
		    	}
		    }
		    // A second pass writes each sum onto the surviving award with that id.
		    setAwardsAmount(uniqueAwardId, awards);
		    cat.endTimer("YCDGetCompleteOrderDetails.sumUpAwards");
    }
	
	/**
	 * Writes the summed amount onto each award by its AwardId. Every remaining award's id must
	 * have an entry in the map.
	 */
	private static void setAwardsAmount(HashMap<String, Double>uniqueAwardId, YFCElement awards) {
		YFCIterable<YFCElement> awardsItr = awards.getChildren();
	    while(awardsItr.hasNext()) {
	    	final YFCElement award = awardsItr.next();
	    	final String awardKey = award.getAttribute("AwardId");
	    	final double amount = uniqueAwardId.get(awardKey);
	    	if(!YFCCommon.isVoid(amount)) {
	    		award.setAttribute("AwardAmount", amount);
	    	}
	    }
	}
	
	/**
     * This method sums up the Line Charges that are sent in the Line Charges XML
     */
    private static void sumUpLineCharges(YFCElement lineCharges) {
		    // Merges line charges with the same category and name into one, summing ChargeAmount.
		    // For example, 2 and 4 become 6.
		    final HashMap<String, Double> uniqueLineChargesMap = new HashMap<String, Double>();
		    // The first charge for each key keeps its element. Later ones are removed after their
		    // amounts are added.
		    YFCIterable<YFCElement> lineChargeItr = lineCharges.getChildren();
		    while(lineChargeItr.hasNext()) {
		    	final YFCElement lineCharge = lineChargeItr.next();
		    	String chargeKey = getChargeKey(lineCharge);
		    	final double amount = lineCharge.getDoubleAttribute("ChargeAmount");
		    	if(!uniqueLineChargesMap.containsKey(chargeKey)) {
		    		uniqueLineChargesMap.put(chargeKey,amount);
		    	}
		    	else {
		    		uniqueLineChargesMap.put(chargeKey, uniqueLineChargesMap.get(chargeKey)+amount);
		    		lineCharges.removeChild(lineCharge);
		    	}
		    }
		    // A second pass writes each summed amount onto the surviving charge.
		    setChargeAmount(uniqueLineChargesMap,lineCharges);
    }
    /**
     * Writes the summed amount onto each charge by the key from getChargeKey. Every remaining
     * charge's key must have an entry in the map.
     */
    private static void setChargeAmount(HashMap<String, Double> uniqueLineChargesMap, YFCElement lineCharges) {
    	YFCIterable<YFCElement> lineChargesItr = lineCharges.getChildren();
    	while(lineChargesItr.hasNext()) {
    		final YFCElement lineCharge = lineChargesItr.next();
    		final String chargeKey = getChargeKey(lineCharge);
    		final double chargeAmount = uniqueLineChargesMap.get(chargeKey);
    		if(!YFCCommon.isVoid(chargeAmount)) {
    			lineCharge.setAttribute("ChargeAmount",chargeAmount);
    		}
		}
    }
    
    /**
     * This method builds the key identifying a line charge from its category and name
     */
    private static String getChargeKey(YFCElement lineCharge) {
    	// Void category or name values are joined as they come.
    	final String chargeCategory = lineCharge.getAttribute("ChargeCategory");
    	final String chargeName = lineCharge.getAttribute("ChargeName");
    	// The key is the category and name joined with no separator. For example, "SHIPPING" and
    	// "FEE" give "SHIPPINGFEE".
    	return chargeCategory + chargeName;
    }

    /**
     * This method appends the given awards to the Awards element using the Award template.
     */
    private static void appendAwards(List awardsList, YFCElement awards, YFCElement tmplAward) {
    	// Awards are rendered into the owner document of the Awards element.
    	final YFCDocument outDoc = awards.getOwnerDocument();
        // Without an Award template nothing is added. List entries must be
        // YFS_Promotion_AwardImpl.
        if (tmplAward != null) {
            for (int i = 0; i < awardsList.size(); ++i) {
                awards.appendChild(((YFS_Promotion_AwardImpl)awardsList.get(i)).getXML(outDoc, tmplAward));
            }
        }
    }

    
	
    /**
     * This method puts Awards for Additional Line Prices in the template Awards XML.
     */
    private static void appendAwardsForAddnlLinePrices(List awardsList, YFCElement addnlLinePrices, YFCElement tmplAddnlLinePrice) {
        // Adds one AdditionalLinePrice element per award, rendered from that award's additional
        // line price. Two awards on the same price therefore give two entries, and
        // sumUpAwardsForAddnlLinePrices merges them later.
        final YFCDocument outDoc = addnlLinePrices.getOwnerDocument();
        if (tmplAddnlLinePrice != null) {
            for (int i = 0; i < awardsList.size(); ++i) {
               YFS_Additional_Line_PriceImpl additionalLinePrice = (YFS_Additional_Line_PriceImpl) (Object) ((YFS_Promotion_AwardImpl)awardsList.get(i)).getAdditional_Line_Price();
                addnlLinePrices.appendChild(additionalLinePrice.getXML(outDoc, tmplAddnlLinePrice));
            }
        }
    }

    /**
     * This method puts Line Charges in the LineCharges XML
     */
    private static void appendLineCharges(List lineChargesList, YFCElement lineCharges, YFCElement tmplLineCharge) {
        // Each charge is rendered with the LineCharge template. Nothing is added when the template
        // is missing.
        final YFCDocument outDoc = (YFCDocument)lineCharges.getOwnerDocument();
        if (tmplLineCharge != null) {
            for (int i = 0; i < lineChargesList.size(); ++i) {
                final YFCElement lineCharge = ((YFS_Line_ChargesImpl)lineChargesList.get(i)).getXML(outDoc, tmplLineCharge);
                // Only Y is written for these two flags. A charge that is not a discount or not
                // billable gets no attribute.
                if (((YFS_Line_ChargesImpl)lineChargesList.get(i)).isDiscount()) {
                    lineCharge.setAttribute("IsDiscount", "Y");
                }
                if (((YFS_Line_ChargesImpl)lineChargesList.get(i)).isBillable()) {
                    lineCharge.setAttribute("IsBillable", "Y");
                }
                lineCharges.appendChild(lineCharge);
            }
        }
    }
    
    
    

	
	/**
	 * Copies ComputedPrice UnitPrice into LinePriceInfo as BundleUnitPrice, creating LinePriceInfo
	 * when needed. Nothing is written when ComputedPrice or its UnitPrice is missing.
	 */
	public static void processBundleLinePriceInfo(YFS_Order_Line oLine, YFCElement outOrderLine) {
	     YFCElement eComputedPrice = outOrderLine.getChildElement("ComputedPrice");
		    if (!YFCCommon.isVoid(eComputedPrice) && !YFCCommon.isVoid(eComputedPrice.getAttribute("UnitPrice"))) {
		        outOrderLine.getChildElement("LinePriceInfo", true).setAttribute("BundleUnitPrice",  eComputedPrice.getAttribute("UnitPrice") );
		    }
	}
	
	/**
	 * Copies ComputedPrice LineTotal into LineOverallTotals as DisplayLineTotal, creating
	 * LineOverallTotals when needed.
	 */
	public static void processBundleLineTotalInfo(YFS_Order_Line oLine, YFCElement outOrderLine) {
	     YFCElement eComputedPrice = outOrderLine.getChildElement("ComputedPrice");
		    if (!YFCCommon.isVoid(eComputedPrice) && !YFCCommon.isVoid(eComputedPrice.getAttribute("LineTotal"))) {
		        outOrderLine.getChildElement("LineOverallTotals", true).setAttribute("DisplayLineTotal",  eComputedPrice.getAttribute("LineTotal") );
		    }
	}
	
	/**
	 * Copies ComputedPrice ExtendedPrice into LineOverallTotals as DisplayExtendedPrice, creating
	 * LineOverallTotals when needed.
	 */
	public static void processBundleExtendedPriceInfo(YFS_Order_Line oLine, YFCElement outOrderLine) {
	     YFCElement eComputedPrice = outOrderLine.getChildElement("ComputedPrice");
		    if (!YFCCommon.isVoid(eComputedPrice) && !YFCCommon.isVoid(eComputedPrice.getAttribute("ExtendedPrice"))) {
		        outOrderLine.getChildElement("LineOverallTotals", true).setAttribute("DisplayExtendedPrice",  eComputedPrice.getAttribute("ExtendedPrice") );
		    }
	}
	
	/**
	 * DisplayUnitPrice is the computed unit price times 1 converted to the ordering UOM, applied
	 * only when transaction prices are shown and the UOMs differ. For example, a unit price of 2
	 * with a factor of 12 gives 24.
	 */
	public static void processBundleUnitPricelInfo(YFSContext env, YFS_Order_Line oLine,YFCElement outOrderLine, boolean bDisplayTransactionPrice) {
			// The factor stays 1 unless transaction prices are shown and the line's UOM differs
			// from its ordering UOM.
			double qty = 1.0;
			if(bDisplayTransactionPrice)
			{
				if(!YFCCommon.equals(oLine.getUom(),oLine.getOrdering_UOM()))
				{
					 // Converts a quantity of 1 to the ordering UOM using the line's item details.
					 qty = YCDFoundationBridge.convertQtyUOM(env,qty,oLine,oLine.getOrdering_UOM(),oLine.getItemDetails(true));
				}
			}
	    	YFCElement eComputePrice = outOrderLine.getChildElement("ComputedPrice");
	    	if (eComputePrice!=null && !YFCCommon.isVoid(eComputePrice.getAttribute("UnitPrice")))
    		{
		        outOrderLine.getChildElement("LineOverallTotals", true).setAttribute("DisplayUnitPrice",  eComputePrice.getDoubleAttribute("UnitPrice")*qty );
    		}
	}
	
	/**
	 * Uses the same factor as processBundleUnitPricelInfo, but writes into LinePriceInfo, created
	 * when missing. A unit price of 2 gives 24 with a factor of 12, or 2 without conversion.
	 */
	public static void processDisplayUnitPrice(YFSContext env, YFCElement outOrderLine, YFS_Order_Line oLine, boolean bDisplayTransactionPrice) {

			double qty = 1.0;
			if(bDisplayTransactionPrice)
			{
				if(!YFCCommon.equals(oLine.getUom(),oLine.getOrdering_UOM()))
				{
					 qty = YCDFoundationBridge.convertQtyUOM(env,qty,oLine,oLine.getOrdering_UOM(),oLine.getItemDetails(true));
				}
			}
	    	YFCElement eComputePrice = outOrderLine.getChildElement("ComputedPrice");
	    	if (eComputePrice!=null && !YFCCommon.isVoid(eComputePrice.getAttribute("UnitPrice")))
    		{
		        outOrderLine.getChildElement("LinePriceInfo", true).setAttribute("DisplayUnitPrice",  eComputePrice.getDoubleAttribute("UnitPrice")* qty);
    		}
	}
	
	/**
	 * Copies ComputedPrice Discount into LineOverallTotals as DisplayDiscount, creating
	 * LineOverallTotals when needed.
	 */
	public static void processBundleDiscountInfo(YFS_Order_Line oLine, YFCElement outOrderLine) {
	     YFCElement eComputedPrice = outOrderLine.getChildElement("ComputedPrice");
		    if (!YFCCommon.isVoid(eComputedPrice) && !YFCCommon.isVoid(eComputedPrice.getAttribute("Discount"))) {
		        outOrderLine.getChildElement("LineOverallTotals", true).setAttribute("DisplayDiscount",  eComputedPrice.getAttribute("Discount") );
		    }
	}
	
	/**
	 * Writes KitUnitPrice into an existing LineOverallTotals element. Lines that are not bundle
	 * components use the plain unit price.
	 */
	public static void processKitUnitPrice(YFS_Order_Line oLine,YFCElement outOrderLine) {
		    double unitPrice = 0.0;
		    // For a bundle component with a kit quantity, the price is kit quantity times unit
		    // price. For example, 3 × 5 = 15.
		    if (oLine.isBundleComponent() && !YFCCommon.isVoid(oLine.getKit_Qty())) {
		        unitPrice = oLine.getKit_Qty() * oLine.getUnit_Price();
		    }
		    else {
		        unitPrice = oLine.getUnit_Price();
		    }
		    // Written only when LineOverallTotals already exists; it is not created here.
		    final YFCElement eLineOverallTotals = outOrderLine.getChildElement("LineOverallTotals");
		    if (eLineOverallTotals != null) {
		        eLineOverallTotals.setAttribute("KitUnitPrice", YCDFoundationBridge.doubleRoundOff(unitPrice));
		    }
	}
	
	/**
	 * Copies ComputedPrice Charges into LineOverallTotals as DisplayCharge, creating
	 * LineOverallTotals when needed.
	 */
	public static void processBundleChargeInfo(YFS_Order_Line oLine, YFCElement outOrderLine) {
	     YFCElement eComputedPrice = outOrderLine.getChildElement("ComputedPrice");
		    if (!YFCCommon.isVoid(eComputedPrice) && !YFCCommon.isVoid(eComputedPrice.getAttribute("Charges"))) {
		        outOrderLine.getChildElement("LineOverallTotals", true).setAttribute("DisplayCharge",  eComputedPrice.getAttribute("Charges") );
		    }
	}
	
	/**
	 * ComputedPrice Charges minus Discount, rounded, with missing values read as 0. For example, 7
	 * − 2 = 5.
	 */
	public static void processDisplayLineAdjustments(YFS_Order_Line oLine, YFCElement outOrderLine) {
	     YFCElement eComputedPrice = outOrderLine.getChildElement("ComputedPrice");
	     if (!YFCCommon.isVoid(eComputedPrice)){
	    	 outOrderLine.getChildElement("LineOverallTotals", true).setAttribute("DisplayLineAdjustments",  YCDFoundationBridge.doubleRoundOff(eComputedPrice.getDoubleAttribute("Charges", 0.0) -  eComputedPrice.getDoubleAttribute("Discount", 0.0)));
	     }
	}
	
	/**
	 * LineOverallTotals Charges minus Discount, rounded, with missing values read as 0. For
	 * example, 10 − 4 = 6. Nothing is written when the element is missing.
	 */
	public static void processLineAdjustments(YFCElement outOrderLine) {
		final YFCElement eLineOverallTotals = outOrderLine.getChildElement("LineOverallTotals");
        if (eLineOverallTotals != null) {
     	    eLineOverallTotals.setAttribute("LineAdjustments",  YCDFoundationBridge.doubleRoundOff(outOrderLine.getChildElement("LineOverallTotals").getDoubleAttribute("Charges", 0.0) - outOrderLine.getChildElement("LineOverallTotals").getDoubleAttribute("Discount", 0.0)));
        }
	}
	
	/**
	 * Line total minus tax, rounded. For example, 110 − 10 = 100. Written only when
	 * LineOverallTotals exists.
	 */
	public static void processLineTotalWithoutTaxes(YFS_Order_Line oLine, YFCElement outOrderLine) {
		final YFCElement eLineOverallTotals = outOrderLine.getChildElement("LineOverallTotals");
        if (eLineOverallTotals != null) {
      	    eLineOverallTotals.setAttribute("LineTotalWithoutTaxes",  YCDFoundationBridge.doubleRoundOff(oLine.getLine_Total() - oLine.getTax()));
         }
        
	}
	
	/**
	 * Copies ComputedPrice LineTotalWithoutTax into LineOverallTotals as
	 * DisplayLineTotalWithoutTaxes, creating the element when needed.
	 */
	public static void processDisplayLineTotalWithoutTaxes(YFS_Order_Line oLine, YFCElement outOrderLine) {
		 YFCElement eComputedPrice = outOrderLine.getChildElement("ComputedPrice");
		    if (!YFCCommon.isVoid(eComputedPrice) && !YFCCommon.isVoid(eComputedPrice.getAttribute("LineTotalWithoutTax"))) {
		        outOrderLine.getChildElement("LineOverallTotals", true).setAttribute("DisplayLineTotalWithoutTaxes",  eComputedPrice.getAttribute("LineTotalWithoutTax") );
		    }
	}
	
	/**
	 * Returns true when any component whose bundle parent is this line has a shipped quantity
	 * above 0.
	 */
	public static boolean getComponentShippedAttribute(YFS_Order_Header oOrder, YFS_Order_Line oLine) {
		   
	    // Scans the order's lines and stops at the first component of this line with a shipped
	    // quantity above 0. An order with no lines gives false.
	    boolean bComponentShipped = false;
	    final List colOrderLineList = oOrder.getOrderLineList();
	    
	    if (colOrderLineList.size() != 0) {
	        final Iterator j = colOrderLineList.iterator();
	        while (j.hasNext()) {
	            final YFS_Order_Line oOrderLine = (YFS_Order_Line) j.next();
	            if (YFCCommon.equals(oOrderLine.getBundle_Parent_Order_Line_Key(), oLine.getOrder_Line_Key())) {
	                if (oOrderLine.getShipped_Quantity() > 0.0) {
	                    bComponentShipped = true;
	                    break;
	                }
	            }
	        }
	    }
	    return bComponentShipped;
	}

  /**
   * Adds a ReturnOrderLines element listing the return lines linked to this sales line. It records
   * their return order keys as it goes.
   */
  private void processLineReturnLines(YFS_Order_Line oLine, YFCElement eTmplReturnLines, YFCElement eOutOrderLine)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processLineReturnLines");
    YFCElement eOutReturnLines = eOutOrderLine.createChild("ReturnOrderLines");

    YFCElement eTmplReturnLine = eTmplReturnLines.getChildElement("OrderLine");
    // Without an OrderLine template, or without loaded rows, the element stays empty.
    if ((eTmplReturnLine != null) && (_colReturnOrderData != null)) 
    {
      Iterator itrData = _colReturnOrderData.iterator();
      while (itrData.hasNext()) 
      {
        String[] data = (String[]) itrData.next();
        // Index 0 holds the sales order line key a return line points to.
        if (YFCCommon.equals(data[0], YCDFoundationBridge.getSalesOrderDetails_getOrderLineKey(oLine))) 
        {
          // Records the return order so processReturnOrders loads only the orders linked to the
          // lines shown.
          _returnOrderKeys.add(data[1]);

          YFCElement eOutReturnLine = eOutReturnLines.createChild("OrderLine");
          if (eTmplReturnLine.hasAttribute("OrderHeaderKey"))
            eOutReturnLine.setAttribute("OrderHeaderKey", data[1]);

          if (eTmplReturnLine.hasAttribute("OrderLineKey"))
            eOutReturnLine.setAttribute("OrderLineKey", data[2]);

          eOutReturnLines.appendChild(eOutReturnLine);
        }
      }
    }
    cat.endTimer("YCDGetCompleteOrderDetails.processLineReturnLines");
  }

  /**
   * Lists the containers holding this line, then those holding its chained lines, under one
   * Containers element.
   */
  private void processLineContainers(YFSContext env, YFS_Order_Line oLine, YFCElement eTmplContainers, YFCElement eOutOrderLine)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processLineContainers");
    YFCElement eOutContainers = eOutOrderLine.createChild("Containers");

    YFCElement eTmplContainer = eTmplContainers.getChildElement("Container");
    if (eTmplContainer != null) 
    {
      PLTQueryBuilder baseqry = new PLTQueryBuilder(false);
      // The EXISTS subquery is left open here. Each use appends its own line condition and closes
      // it.
      baseqry.append(" WHERE EXISTS ( SELECT SHIPMENT_CONTAINER_KEY FROM YFS_CONTAINER_DETAILS WHERE YFS_CONTAINER_DETAILS.SHIPMENT_CONTAINER_KEY=YFS_SHIPMENT_CONTAINER.SHIPMENT_CONTAINER_KEY ");
     
      PLTQueryBuilder subqry = new PLTQueryBuilder(false);
      subqry.appendQueryBuilder(baseqry).appendAND().appendString("YFS_CONTAINER_DETAILS.ORDER_LINE_KEY", "=", oLine.getOrder_Line_Key()).appendCloseParenthesis();
      // The row limit is Integer.MAX_VALUE, so every matching container is listed.
      List colContainers = YFS_Shipment_ContainerDBHome.getInstance().listWithWhere(env, subqry, Integer.MAX_VALUE);
      processLineContainersForOutput(env, colContainers, eOutContainers, eTmplContainer, false);

      // Containers of chained lines are added after this line's own containers and marked
      // IsChainedLine when the template asks for it.
      Collection colChainedLineKeys = YFSNTierUtils.getChainedLineKeySet(env, oLine);
      if (colChainedLineKeys.size() > 0) 
      {
        // Cleared and rebuilt from baseqry, so the condition for this line's own key is not
        // carried over.
        subqry.clear();
        subqry.appendQueryBuilder(baseqry).append(" AND ORDER_LINE_KEY IN (");
        // Closes the IN list, then the EXISTS subquery.
        subqry.appendQueryBuilder(YCDFoundationBridge.getWhereClauseContainers(colChainedLineKeys)).append(") )");
        List colChainedContainers = YFS_Shipment_ContainerDBHome.getInstance().listWithWhere(env, subqry, Integer.MAX_VALUE);
        processLineContainersForOutput(env, colChainedContainers, eOutContainers, eTmplContainer, true);
      }
    }
    cat.endTimer("YCDGetCompleteOrderDetails.processLineContainers");
  }

  /**
   * Renders each container and records it in the shared map. bIsChained says whether the
   * containers came from chained lines.
   */
  private void processLineContainersForOutput(YFSContext env, List colContainers, YFCElement eOutContainers, YFCElement eTmplContainer, boolean bIsChained)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processLineContainersForOutput");
    Iterator itrContainers = colContainers.iterator();
    while (itrContainers.hasNext()) 
    {
      YFS_Shipment_Container oContainer = (YFS_Shipment_Container)itrContainers.next();
      // Every container listed for a line is kept by key for later use by processContainers.
      _mapContainersForLines.put(oContainer.getShipment_Container_Key(), oContainer);

      YFCElement eOutContainer = oContainer.getXML(_outDoc, eTmplContainer);
      if (eTmplContainer.hasAttribute("IsChainedLine"))
        eOutContainer.setAttribute("IsChainedLine", bIsChained);

      eOutContainers.appendChild(eOutContainer);
    }
    cat.endTimer("YCDGetCompleteOrderDetails.processLineContainersForOutput");
  }

  /**
   * Renders ShipmentLines for this line, then for its chained lines, into one element.
   */
  private void processLineShipmentLines(YFSContext env, YFS_Order_Line oLine, YFCElement eTmplShipmentLines, YFCElement eOutOrderLine)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processLineShipmentLines");
    YFCElement eOutShipmentLines = eOutOrderLine.createChild("ShipmentLines");

    YFCElement eTmplShipmentLine = eTmplShipmentLines.getChildElement("ShipmentLine");
    if (eTmplShipmentLine != null) 
    {
      
      PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
      pltQryBuilder.appendString("ORDER_LINE_KEY", "=", YCDFoundationBridge.getSalesOrderDetails_getOrderLineKey(oLine));
		
      
      // _shipmentKeys is passed so the shipment keys can be recorded for processShipmentList. The
      // false argument marks the line's own shipment lines, and true below marks chained ones.
      bridge.getSalesOrderDetails_processShipmentLines(env, pltQryBuilder, eOutShipmentLines, eTmplShipmentLine, false, _shipmentKeys, _outDoc);

      Collection colChainedLineKeys = bridge.getSalesOrderDetails_getChainedLinesUnlock(env, oLine);
      if (colChainedLineKeys.size() > 0) 
      {
        PLTQueryBuilder builder1 = new PLTQueryBuilder();
        builder1.appendStringForIN("ORDER_LINE_KEY", YCDFoundationBridge.getSalesOrderDetails_getWhereClauseForSet(colChainedLineKeys));
        bridge.getSalesOrderDetails_processShipmentLines(env, builder1, eOutShipmentLines, eTmplShipmentLine, true, _shipmentKeys, _outDoc);
      }
    }
    cat.endTimer("YCDGetCompleteOrderDetails.processLineShipmentLines");
  }
  /**
   * Timed wrapper. It passes _workOrders so order-level work order processing can use what the
   * lines gathered.
   */
  private void processLineWorkOrders(YFSContext env, YFS_Order_Line oLine, YFCElement eTmplWorkOrders, YFCElement eOutOrderLine) 
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processLineWorkOrders");
    bridge.getSalesOrderDetails_processLineWorkOrders(env, oLine, eTmplWorkOrders, eOutOrderLine, _workOrders, _outDoc);
    cat.endTimer("YCDGetCompleteOrderDetails.processLineWorkOrders");
  }
  /**
   * Timed wrapper. It passes the input's ItemAttributeGroupTypeList, which getCompleteOrderDetails
   * defaults to DISPLAY_ATTRIBUTES when absent.
   */
  private void processLineItemDetails(YFSContext env, YFS_Order_Line oLine, YFCElement eTmplItemDetails, YFCElement eOutOrderLine) {
    cat.beginTimer("YCDGetCompleteOrderDetails.processLineItemDetails");
    bridge.getSalesOrderDetails_processLineItemDetails(env, oLine, eTmplItemDetails, eOutOrderLine, _items, _outDoc, ((YFCElement)_inDoc.getDocumentElement().getChildElement("ItemAttributeGroupTypeList")));
    cat.endTimer("YCDGetCompleteOrderDetails.processLineItemDetails");
  }

  /**
   * Uses the main order's enterprise and inventory organization with the grouping map built in
   * processLineList.
   */
  private void processLineCachedAvailability(YFSContext env, List oLines, YFCElement eTmplAvailability, Map inventoryOrderLines)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processLineCachedAvailability");
    YCDFoundationBridge.processItemsForAvailabilityFromCache(env, oLines, _oOrder.getEnterprise_Code(), _oOrder.getSellerOrganization().getInventory_Organization_Code(), eTmplAvailability, inventoryOrderLines, null, cat);
    cat.endTimer("YCDGetCompleteOrderDetails.processLineCachedAvailability");
  }

  /**
   * Passes the current paging fields along with the input criteria.
   */
  private List getLinesMatchingCriteria(YFSContext env, YFCElement input)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.getLinesMatchingCriteria");
    List list = bridge.getSalesOrderDetails_getLinesMatchingCriteria(env, input, _oOrder, _isLastRecordSet, _sLastOrderLineKey, cat);
    cat.endTimer("YCDGetCompleteOrderDetails.getLinesMatchingCriteria");
    return list;
  }

  /**
   * Loads the return rows linking this order's lines to return order lines.
   */
  private void fillReturnOrderList(YFSContext oEnv)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.fillReturnOrderList");
    _colReturnOrderData = bridge.getSalesOrderDetails_fillReturnOrderList(oEnv, _oOrder);
    		
    // The locale is set again after the bridge call.
    if (!YFCCommon.isVoid(displayLocalizedFieldInLocale)) {
      oEnv.setDisplayLocalizedFieldInLocale(displayLocalizedFieldInLocale);
    }
    cat.endTimer("YCDGetCompleteOrderDetails.fillReturnOrderList");
    
  }

  /**
   * Builds a Modifications element under elem with one Modification per requested type, in list
   * order. Two types give two elements, each with its ModificationAllowed value.
   */
  private YFCElement getModificationsElement(YFSContext env, List<YFS_Order_Release_Status> statusList, YFCElement elem, ArrayList<String> modificationTypes, String sModLevel,YFS_Order_Header entity)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.getModificationsElement");
    cat.beginTimer("YCDGetCompleteOrderDetails.getModificationsElement A");
    	// Turns the release status records into the status list that the validity check reads.
    	List<String>orderLineStatusList=YCDFoundationBridge.getOrderStatusList(statusList);
    	// Validity is checked at level sModLevel, for the ORDER_FULFILLMENT process type, against
    	// the main order's enterprise and document type.
    	Map<String,Boolean> modAllowedList = bridge.areModificationsValid(env,modificationTypes,sModLevel,_oOrder.getEnterprise_Code(),_oOrder.getDocument_Type(), "ORDER_FULFILLMENT",orderLineStatusList,false,entity);
    	cat.endTimer("YCDGetCompleteOrderDetails.getModificationsElement A");
    	cat.beginTimer("YCDGetCompleteOrderDetails.getModificationsElement B");
    	YFCElement outModificationsElement = elem.createChild("Modifications");
    	for(int j = 0;j<modificationTypes.size();j++)
    	{
    		String modificationType = modificationTypes.get(j);
    		// The map is read for every requested type and unboxed directly, so each type needs a
    		// value.
    		boolean modificationAllowed = modAllowedList.get(modificationType).booleanValue();
    		YFCElement outModificationElement = outModificationsElement.createChild("Modification");
    		outModificationElement.setAttribute("ModificationType", modificationType);
    		outModificationElement.setAttribute("ModificationAllowed", modificationAllowed);
    	}
		cat.endTimer("YCDGetCompleteOrderDetails.getModificationsElement B");
		cat.endTimer("YCDGetCompleteOrderDetails.getModificationsElement");
    	return outModificationsElement;
  }

  /**
   * Appends line Modifications according to the input's SpecificOrderLines or first OrderLine.
   */
  private void processLineModifications(YFSContext env, YFS_Order_Line line, YFCElement outOrderLine,YFCDocument inDoc)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processLineModifications");
    YFCElement root = inDoc.getDocumentElement();
    YFCElement specificOrderLinesElem = root.getChildElement("SpecificOrderLines");
    YFCElement orderLinesElem = root.getChildElement("OrderLines");

    Iterator specificOrderLinesList = null;
    YFCElement orderLineElem = null;

    if(!YFCCommon.isVoid(specificOrderLinesElem)){
      specificOrderLinesList = specificOrderLinesElem.getChildren();
    }
    // When SpecificOrderLines is given, modifications are added only for the lines it lists.
    // Otherwise the types on the first input OrderLine apply to every line.
    if(!YFCCommon.isVoid(specificOrderLinesElem) && !YFCCommon.isVoid(specificOrderLinesList) && specificOrderLinesList.hasNext()){

      while(specificOrderLinesList.hasNext()){
        orderLineElem = (YFCElement) specificOrderLinesList.next();

        // A listed entry applies only when its OrderLineKey equals this line's key.
        if(YFCCommon.equals(line.getOrder_Line_Key(), orderLineElem.getAttribute("OrderLineKey")))
        {
          YFCElement modificationsElem = getModificationsElement( env, line.getLineStatus(), outOrderLine, bridge.getModificationsMap(orderLineElem), "ORDER_LINE", _oOrder);
          outOrderLine.appendChild(modificationsElem);
        }
      }
    }
    else if(!YFCCommon.isVoid(orderLinesElem)){
      // Only the first input OrderLine is read, and its types apply to every line.
      orderLineElem = (YFCElement)orderLinesElem.getChildElement("OrderLine");
      if(!YFCCommon.isVoid(orderLineElem))
      {
        YFCElement modificationsElem = getModificationsElement( env, line.getLineStatus(), outOrderLine, bridge.getModificationsMap(orderLineElem), "ORDER_LINE", _oOrder);
        outOrderLine.appendChild(modificationsElem);
      }
    }
    cat.endTimer("YCDGetCompleteOrderDetails.processLineModifications");
  }


 
 
  /**
   * Attribute name used when the approver lookup is scoped to the order's enterprise.
   */
  private static final String a_OrganizationKey = "OrganizationKey";

  /**
   * Returns a copy of the processed order with the placeholder attributes and elements removed
   * when the caller's template lacked them. Output the caller asked for is kept.
   */
  private YFCDocument modifyOutput(YFCDocument processedOrder, YFCDocument apiTemplate)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.modifyOutput");

    // Works on a clone, so the processed document passed in is left unchanged.
    YFCDocument orderDocument = cloneDocument(processedOrder);

    YFCElement orderElement = (YFCElement) orderDocument.getDocumentElement();

    YFCElement templateLineElement = null;
    YFCElement templateStatusElement = null;
    YFCElement templateShipmentLineElement = null;
    YFCElement templateShipmentElement = null;
    YFCElement templateStatusTransQtyElement = null;

    YFCElement templateOrderElement = (YFCElement) apiTemplate.getDocumentElement();

    YFCElement templateOrderLinesElement =(YFCElement) templateOrderElement.getChildElement("OrderLines");
    YFCNodeList templateLineList = null;

    // Prefers the OrderLine directly under the template's OrderLines element. Otherwise it uses
    // any OrderLine in the template, so only the first OrderLine template controls what is
    // stripped.
    if(!YFCCommon.isVoid(templateOrderLinesElement) && templateOrderLinesElement.getElementsByTagName("OrderLine").getLength()>0)
    {
      templateLineList = templateOrderLinesElement.getElementsByTagName("OrderLine");
    }
    else
    {
      templateLineList = templateOrderElement.getElementsByTagName("OrderLine");
    }

    if(templateLineList.getLength()>0)
    {
      // The first OrderLine template, its first OrderStatus and its first ShipmentLine act as the
      // reference for every output line.
      templateLineElement = (YFCElement) templateLineList.item(0);

      YFCNodeList templateStatusList = templateLineElement.getElementsByTagName("OrderStatus");

      if(templateStatusList.getLength()>0)
      {
        templateStatusElement = (YFCElement) templateStatusList.item(0);
        if(!YFCCommon.isVoid(templateStatusElement.getChildElement("OrderStatusTranQuantity")))
        {
          templateStatusTransQtyElement = templateStatusElement.getChildElement("OrderStatusTranQuantity");
        }
      }

      YFCNodeList templateShipmentLineList = templateLineElement.getElementsByTagName("ShipmentLine");


      if(templateShipmentLineList.getLength()>0)
      {
        templateShipmentLineElement = (YFCElement) templateShipmentLineList.item(0);
        templateShipmentElement = templateShipmentLineElement.getChildElement("Shipment");
      }
    }


    // updateTemplate may have added EnterpriseCode and DocumentType, so they are removed when the
    // caller's template lacks them.
    if(!templateOrderElement.hasAttribute("EnterpriseCode"))
    {
      orderElement.removeAttribute("EnterpriseCode");
    }

    if(!templateOrderElement.hasAttribute("DocumentType"))
    {
      orderElement.removeAttribute("DocumentType");
    }

    // OverallTotals is removed when the template has none. Otherwise only HdrCharges and
    // HdrDiscount are removed, because evaluateOrderTotal may have added those to the template
    // just to compute other totals.
    if (YFCCommon.isVoid(templateOrderElement.getChildElement("OverallTotals"))){
    	  if (!YFCCommon.isVoid(orderElement.getChildElement("OverallTotals"))){
    		  orderElement.removeChild(orderElement.getChildElement("OverallTotals"));
    	  }
      }
	  else{
		  YFCElement eTmplOverallTotal = templateOrderElement.getChildElement("OverallTotals");
	      YFCElement eOverallTotals = orderElement.getChildElement("OverallTotals");
	      if (!YFCCommon.isVoid(eOverallTotals)){
	    	  if (!eTmplOverallTotal.hasAttribute("HdrCharges")){
	    		  eOverallTotals.removeAttribute("HdrCharges");
	    	  }
	    	  if (!eTmplOverallTotal.hasAttribute("HdrDiscount")){
	    		  eOverallTotals.removeAttribute("HdrDiscount");
	    	  }
	    	  if (YFCCommon.isVoid(eTmplOverallTotal.getChildElement("OverallChargeTotals"))){
	    		  if (!YFCCommon.isVoid(eOverallTotals.getChildElement("OverallChargeTotals"))){
	    			  eOverallTotals.removeChild(eOverallTotals.getChildElement("OverallChargeTotals"));
	    		  }
	    	  }
	    	  else{
	    		  YFCElement eTmplOverallChargeTotals = eTmplOverallTotal.getChildElement("OverallChargeTotals");
	    		  YFCElement eOverallChargeTotals = eOverallTotals.getChildElement("OverallChargeTotals");
	    		  if (!YFCCommon.isVoid(eOverallChargeTotals)){
		    		  // Every OverallChargeTotal in the output is compared with the first
		    		  // OverallChargeTotal in the template.
		    		  for(Iterator<YFCElement> I = eOverallChargeTotals.getChildren(); I.hasNext() ;){
		    			  YFCElement eOverallChargeTotal = I.next();
		    	    	  YFCElement eTmplOverallChargeTotal = eTmplOverallChargeTotals.getChildElement("OverallChargeTotal");
		    	    	  if (!YFCCommon.isVoid(eTmplOverallChargeTotal)){
		    	    		  if (!eTmplOverallChargeTotal.hasAttribute("Reference")){
		    	              eOverallChargeTotal.removeAttribute("Reference");
		    	    		  }
		    	    		  if (!eTmplOverallChargeTotal.hasAttribute("IsManual")){
		    	              eOverallChargeTotal.removeAttribute("IsManual");
		    	    		  }
		    	    	  }
		    	      }
		    	  }

	    	  }

	      }

	  }

    if (!YFCCommon.isVoid(templateLineElement)) {

      // Every OrderLine in the output, at any depth, is trimmed against the same template line.
      YFCNodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
      for (int i = 0; i < orderLineList.getLength(); i++) {

        YFCElement orderLineElement = (YFCElement) orderLineList.item(i);
        // These three line attributes may have been added by updateTemplate as placeholders.
        if(!templateLineElement.hasAttribute("OrderLineKey"))
        {
          orderLineElement.removeAttribute("OrderLineKey");
        }

        if(!templateLineElement.hasAttribute("Status"))
        {
          orderLineElement.removeAttribute("Status");
        }

        if(!templateLineElement.hasAttribute("DeliveryMethod"))
        {
          orderLineElement.removeAttribute("DeliveryMethod");
        }

        // When the template has no OrderStatus, all status data is removed from each line, since
        // it was present only to support processOrder.
        if(YFCCommon.isVoid(templateStatusElement))
        {
          YFCElement orderStatusesElement = orderLineElement.getChildElement("OrderStatuses");
          if(!YFCCommon.isVoid(orderStatusesElement))
          {
            orderLineElement.removeChild(orderStatusesElement);
          }
        }

        // When the template has no OrderStatusTranQuantity, that element is removed only where it
        // sits directly under OrderStatuses.
        if(YFCCommon.isVoid(templateStatusTransQtyElement))
        {
          YFCElement orderStatusesElement = orderLineElement.getChildElement("OrderStatuses");
          if(!YFCCommon.isVoid(orderStatusesElement))
          {
            if(!YFCCommon.isVoid(orderStatusesElement.getChildElement("OrderStatusTranQuantity")))
            {
              orderStatusesElement.removeChild(orderStatusesElement.getChildElement("OrderStatusTranQuantity"));
            }
          }
        }

        YFCNodeList orderStatusList = orderLineElement.getElementsByTagName("OrderStatus");
        for (int j = 0; j < orderStatusList.getLength(); j++)
        {
          YFCElement orderStatusElement = (YFCElement) orderStatusList.item(j);

          if(!YFCCommon.isVoid(templateStatusElement))
          {
            if(!templateStatusElement.hasAttribute("OrderReleaseKey"))
            {
              orderStatusElement.removeAttribute("OrderReleaseKey");
            }
            if(!templateStatusElement.hasAttribute("ShipNode"))
            {
              orderStatusElement.removeAttribute("ShipNode");
            }
            if(!templateStatusElement.hasAttribute("Status"))
            {
              orderStatusElement.removeAttribute("Status");
            }
            if(!templateStatusElement.hasAttribute("StatusQty"))
            {
              orderStatusElement.removeAttribute("StatusQty");
            }
          }

          if(!YFCCommon.isVoid(templateStatusTransQtyElement))
          {
            if(!templateStatusElement.hasAttribute("StatusQty"))
            {
              if(!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")))
              {
                orderStatusElement.getChildElement("OrderStatusTranQuantity").removeAttribute("StatusQty");
              }
            }
          }
        }

        // ShipmentLines exist on a line only for HasLocalShipment, unless the caller's template
        // asked for them.
        if(YFCCommon.isVoid(templateShipmentLineElement))
        {
          YFCElement shipmentLinesElement = orderLineElement.getChildElement("ShipmentLines");
          if(!YFCCommon.isVoid(shipmentLinesElement))
          {
            orderLineElement.removeChild(shipmentLinesElement);
          }
        }

        YFCNodeList shipmentLineList = orderLineElement.getElementsByTagName("ShipmentLine");
        for (int j = 0; j < shipmentLineList.getLength(); j++)
        {
          YFCElement shipmentLineElement = (YFCElement) shipmentLineList.item(j);
          if(!templateShipmentLineElement.hasAttribute("ShipmentKey"))
          {
            shipmentLineElement.removeAttribute("ShipmentKey");
          }

          YFCElement shipmentElement = shipmentLineElement.getChildElement("Shipment");

          if(YFCCommon.isVoid(templateShipmentElement))
          {
            if(!YFCCommon.isVoid(shipmentElement))
            {
              shipmentLineElement.removeChild(shipmentElement);
            }
          }

          else if(!YFCCommon.isVoid(shipmentElement))
          {
            if(!templateShipmentElement.hasAttribute("ShipNode"))
            {
              shipmentElement.removeAttribute("ShipNode");
            }
          }

        }
      }
    }
    cat.endTimer("YCDGetCompleteOrderDetails.modifyOutput");


    return orderDocument;

  }

  /**
   * Works out the modification quantities per order line from the statuses already in the output.
   * Statuses are compared as strings, so the codes must be the same width. Each quantity attribute
   * is written only when the template asks for it.
   */
  private YFCDocument processOrder(YFSContext ctx, YFCDocument salesOrderDetailOutput, YFCDocument updatedTemplate,
                           String localShipNode, String statusModificationType, YFS_Order_Header oOrder)
  {
    cat.beginTimer("YCDGetCompleteOrderDetails.processOrder");

    // Works on a clone of the rendered output, which is returned at the end.
    YFCDocument orderDocument = cloneDocument(salesOrderDetailOutput);
    YFCElement orderElement = (YFCElement) orderDocument.getDocumentElement();

    String enterpriseCode = orderElement.getAttribute("EnterpriseCode");
    String documentType = orderElement.getAttribute("DocumentType");

    // Only EnterpriseCode is supplied to the rule lookups, taken from the rendered order.
    bufParams.put("EnterpriseCode",enterpriseCode);
    YFCDataBuf dataBuf = new YFCDataBuf(bufParams);

    // Rule to check if pickup lines can be cancelled
    StringHolder ruleCancelPickupLines = new StringHolder();
    // The rule values for pickup and delivery cancellation are passed later to isCancellable and
    // to the availability calculation.
    YCDFoundationBridge.getInstance().getSystemRules(ctx, dataBuf, null, "YCD_CANCEL_PICKUP_LINES", ruleCancelPickupLines);
    String iruleCancelPickupLines = new String(ruleCancelPickupLines.value).toString();
    
    // Rule to check if delivery lines can be cancelled
    StringHolder ruleCancelDeliveryLines = new StringHolder();
    YCDFoundationBridge.getInstance().getSystemRules(ctx, dataBuf, null, "YCD_CANCEL_DEL_LINES", ruleCancelDeliveryLines);
    String iruleCancelDeliveryLines = new String(ruleCancelDeliveryLines.value).toString();

    YFCElement templateOrderLinesElement = updatedTemplate.getDocumentElement().getChildElement("OrderLines");


    Iterator templateOrderLineIterator = templateOrderLinesElement.getChildren();

    YFCElement templateLineElement = null;
    YFCElement templateLineTranQty = null;
    // Only the first child of the template's OrderLines is read. It decides which attributes are
    // computed for every output line.
    if (templateOrderLineIterator.hasNext()) {
      templateLineElement = (YFCElement) templateOrderLineIterator.next();
      if(!YFCCommon.isVoid(templateLineElement.getChildElement("OrderLineTranQuantity")))
      {
        templateLineTranQty = templateLineElement.getChildElement("OrderLineTranQuantity");
      }
      
      // Created if missing, so an order with no lines gets no line work.
      YFCElement orderLinesElement = orderElement.getChildElement("OrderLines", true);

      Iterator orderLineIterator = orderLinesElement.getChildren();

      while (orderLineIterator.hasNext()) {

        YFCElement orderLineElement = (YFCElement) orderLineIterator.next();

        String sOrderLineKey = orderLineElement.getAttribute("OrderLineKey");

        YFCElement orderLineTranQty = null;

        if(!YFCCommon.isVoid(templateLineElement.getChildElement("OrderLineTranQuantity")))
        {
          // Created on each output line only when the template asks for OrderLineTranQuantity.
          orderLineTranQty = orderLineElement.getChildElement("OrderLineTranQuantity", true);
        }

        // These accumulators start again for each line.
        boolean bModificationAllowed = false;
        double dModificationQty = 0.00;
        double dModificationReleasedQty = 0.00;
        double dTransactionalModificationQty = 0.00;
        String sOrderReleaseKey = null;

        double dModificationNoShipmentQty = 0.00;
        double dAvailableQtyForCancelAndStopDelivery = 0.00;
        double dTransactionalAvailableQtyForCancelAndStopDelivery = 0.00;
        YFCNodeList orderStatusList = orderLineElement.getElementsByTagName("OrderStatus");
        for (int j = 0; j < orderStatusList.getLength(); j++) {
          YFCElement orderStatusElement = (YFCElement) orderStatusList.item(j);

          String status = orderStatusElement.getAttribute("Status");

          // Statuses starting with 1400 add nothing to any modification quantity or to the
          // cancel/stop-delivery total, because the loop moves straight on to the next status.
          if (status.startsWith("1400")) {
            continue;  // skip statuses in the 1400 range
          }

          // The StatusModificationType check wins over the local-node and cancellable checks. A
          // status that passes it is counted here and never reaches the branch below, so it cannot
          // be counted twice.
          if (!YFCCommon.isVoid(statusModificationType)     // if a statusModificationType passed in
                  && YCDFoundationBridge.isModificationValidForStatus(ctx, statusModificationType, "ORDER_LINE", enterpriseCode, documentType, "ORDER_FULFILLMENT", status, false, oOrder)) 
          {
            bModificationAllowed = true;
            dModificationQty = dModificationQty + orderStatusElement.getDoubleAttribute("StatusQty");
            if(!YFCCommon.isVoid(templateLineTranQty))
            {
              if(templateLineTranQty.hasAttribute("ModificationQty"))
              {
                if(!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")))
                {
                  if(orderStatusElement.getChildElement("OrderStatusTranQuantity").hasAttribute("StatusQty"))
                  {
                    dTransactionalModificationQty = dTransactionalModificationQty + orderStatusElement.getChildElement("OrderStatusTranQuantity").getDoubleAttribute("StatusQty");
                  }
                }
              }
            }
            // Status codes of 3200 and above count as released. For example, statuses 1100 (qty 2)
            // and 3200 (qty 3) give ModificationQty 5, PostReleaseModificationQty 3 and
            // PreReleaseModificationQty 2.
            if (orderStatusElement.getAttribute("Status").compareTo("3200") >= 0)
              dModificationReleasedQty = dModificationReleasedQty + orderStatusElement.getDoubleAttribute("StatusQty");

            // Status codes below 3350 count as having no shipment. In the same example, both 1100
            // and 3200 are below 3350, so NoShipmentModificationQty is 5.
            if (orderStatusElement.getAttribute("Status").compareTo("3350") < 0)
              dModificationNoShipmentQty = dModificationNoShipmentQty + orderStatusElement.getDoubleAttribute("StatusQty");
            
            
          } else if (((!(YFCCommon.isVoid(localShipNode)))
                  && YFCCommon.equals(orderStatusElement.getAttribute("ShipNode"), localShipNode))
                  || bridge.isCancellable(orderLineElement,"PICK",iruleCancelPickupLines,statusModificationType) 
                  ||  bridge.isCancellable(orderLineElement,"DEL",iruleCancelDeliveryLines,statusModificationType)) 
          {
            // In the local-node or cancellable branch, statuses at 3700 or higher never count
            // toward modification. Below that, the release and no-shipment limits work the same
            // way as in the branch above.
            if (orderStatusElement.getAttribute("Status").compareTo("3700") < 0) 
            {
              bModificationAllowed = true;
              dModificationQty = dModificationQty + orderStatusElement.getDoubleAttribute("StatusQty");
              if(!YFCCommon.isVoid(templateLineTranQty))
              {
                if(templateLineTranQty.hasAttribute("ModificationQty"))
                {
                  if(!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")))
                  {
                    if(orderStatusElement.getChildElement("OrderStatusTranQuantity").hasAttribute("StatusQty"))
                    {
                      dTransactionalModificationQty = dTransactionalModificationQty + orderStatusElement.getChildElement("OrderStatusTranQuantity").getDoubleAttribute("StatusQty");
                    }
                  }
                }
              }
              if (orderStatusElement.getAttribute("Status").compareTo("3200") >= 0)
                dModificationReleasedQty = dModificationReleasedQty + orderStatusElement.getDoubleAttribute("StatusQty");

              if (orderStatusElement.getAttribute("Status").compareTo("3350") < 0)
                dModificationNoShipmentQty = dModificationNoShipmentQty + orderStatusElement.getDoubleAttribute("StatusQty");

              // Only the first release key found on a status at the local ship node is kept,
              // because the key is recorded only while sOrderReleaseKey is still null.
              if ((templateLineElement.hasAttribute("ModificationReleaseKey"))
                      && (sOrderReleaseKey == null)
                      && (!YFCCommon.isVoid(orderStatusElement.getAttribute("OrderReleaseKey")))
                      && (YFCCommon.equals(orderStatusElement.getAttribute("ShipNode"), localShipNode)))
              {      
                sOrderReleaseKey = orderStatusElement.getAttribute("OrderReleaseKey");
              }
            }
          }

         // This total is added up over every status that is not skipped by the 1400 rule, whether
         // or not that status passed the modification checks above.
         if (templateLineElement.hasAttribute("AvailableQtyForCancelAndStopDelivery")) 
         {
    	
            dAvailableQtyForCancelAndStopDelivery = dAvailableQtyForCancelAndStopDelivery + bridge.getAvailableQtyForCancelAndStopDelivery(ctx, orderStatusElement, orderLineElement, localShipNode,iruleCancelPickupLines,iruleCancelDeliveryLines,false,oOrder); 
          }
         if( !YFCCommon.isVoid(templateLineTranQty)
        		 && templateLineTranQty.hasAttribute("AvailableQtyForCancelAndStopDelivery")
        		 	&& !YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity"))
        		 		&& orderStatusElement.getChildElement("OrderStatusTranQuantity").hasAttribute("StatusQty"))
         {
            dTransactionalAvailableQtyForCancelAndStopDelivery = dTransactionalAvailableQtyForCancelAndStopDelivery + bridge.getAvailableQtyForCancelAndStopDelivery(ctx, orderStatusElement, orderLineElement, localShipNode,iruleCancelPickupLines,iruleCancelDeliveryLines,true,oOrder);
          }
       }
        
          //Getting PendingQty
          double dPendingQty = bridge.getPendindQty(ctx, sOrderLineKey, oOrder);

          // A line with any quantity available for cancel or stop delivery is reported as
          // modifiable, even when no status passed the modification checks.
          if (!bModificationAllowed && dAvailableQtyForCancelAndStopDelivery > 0.0)
            bModificationAllowed = true;

          // This is the part of the modifiable quantity that has not yet reached release, for
          // example 5 − 3 = 2.
          double PreReleaseModificationQty = dModificationQty  - dModificationReleasedQty ;

          // Written only when the template line asks for it.
          if (templateLineElement.hasAttribute("ModificationAllowed")) {
            if (bModificationAllowed)
              orderLineElement.setAttribute("ModificationAllowed", "Y");
            else
              orderLineElement.setAttribute("ModificationAllowed", "N");
          }

          // Unless this property is "Y", every quantity below is written as an int. The cast drops
          // the fraction, so 2.5 is written as 2.
          String displayDoubleQuantity = YFSSystem.getProperty("yfs.install.displaydoublequantity");
          if (templateLineElement.hasAttribute("ModificationQty")) 
          {
              if(YFCCommon.equals(displayDoubleQuantity, "Y")){
                  orderLineElement.setAttribute("ModificationQty", dModificationQty);
              }else{
                  orderLineElement.setAttribute("ModificationQty", (int)dModificationQty);
              }

          }
          
          if (templateLineElement.hasAttribute("PostReleaseModificationQty")) 
          {
              if(YFCCommon.equals(displayDoubleQuantity, "Y")){
                  orderLineElement.setAttribute("PostReleaseModificationQty", dModificationReleasedQty);
              }else{
            	  orderLineElement.setAttribute("PostReleaseModificationQty", (int)dModificationReleasedQty);
              }
          }

          
          if (templateLineElement.hasAttribute("PreReleaseModificationQty")) 
          {
              if(YFCCommon.equals(displayDoubleQuantity, "Y")){
                  orderLineElement.setAttribute("PreReleaseModificationQty", PreReleaseModificationQty);
              }else{
                  orderLineElement.setAttribute("PreReleaseModificationQty", (int)PreReleaseModificationQty);
              }
          }
          

          if (templateLineElement.hasAttribute("NoShipmentModificationQty")) 
          {
              if(YFCCommon.equals(displayDoubleQuantity, "Y")){
            	  orderLineElement.setAttribute("NoShipmentModificationQty", dModificationNoShipmentQty);
              }else{
            	  orderLineElement.setAttribute("NoShipmentModificationQty", (int)dModificationNoShipmentQty);
              }
          }
          

          
          if (templateLineElement.hasAttribute("AvailableQtyForCancelAndStopDelivery")) 
          {
              if(YFCCommon.equals(displayDoubleQuantity, "Y")){
                  // Pending quantity is taken off the available total. For example, 4 available
                  // with 1 pending is written as 3.
                  orderLineElement.setAttribute("AvailableQtyForCancelAndStopDelivery", dAvailableQtyForCancelAndStopDelivery - dPendingQty);
              }else{
            	  orderLineElement.setAttribute("AvailableQtyForCancelAndStopDelivery", (int)(dAvailableQtyForCancelAndStopDelivery -dPendingQty));
              }
          }
          
          
          if (templateLineElement.hasAttribute("ModificationReleaseKey"))
          {
            // An empty value is written when no status supplied a release key.
            if (!YFCCommon.isVoid(sOrderReleaseKey))
              orderLineElement.setAttribute("ModificationReleaseKey", sOrderReleaseKey);
            else
              orderLineElement.setAttribute("ModificationReleaseKey", "");
          }

          if (templateLineElement.hasAttribute("HasLocalShipment")) 
          {
            boolean bHasLocalShipment = false;

            // Reads the ShipmentLine placeholders that updateTemplate added for HasLocalShipment.
            YFCNodeList shipmentLineList = orderLineElement.getElementsByTagName("ShipmentLine");
            for (int j = 0; j < shipmentLineList.getLength(); j++)
            {
              YFCElement shipmentLineElement = (YFCElement) shipmentLineList.item(j);
              // Only the ship node of the Shipment under each ShipmentLine is compared.
              // updateTemplate adds that element and attribute to the template when
              // HasLocalShipment is requested.
              if (YFCCommon.equals(shipmentLineElement.getChildElement("Shipment").getAttribute("ShipNode"), localShipNode)) 
              {
                bHasLocalShipment = true;
                break;
              }
            }

            if (bHasLocalShipment)
              orderLineElement.setAttribute("HasLocalShipment", "Y");
            else
              orderLineElement.setAttribute("HasLocalShipment", "N");
          }

          if(!YFCCommon.isVoid(templateLineTranQty))
          {
            if(templateLineTranQty.hasAttribute("ModificationQty")
                    &&!YFCCommon.isVoid(orderLineTranQty))
            {

                if(YFCCommon.equals(displayDoubleQuantity, "Y")){
                    orderLineTranQty.setAttribute("ModificationQty", dTransactionalModificationQty);
                }else{
                	orderLineTranQty.setAttribute("ModificationQty", (int)dTransactionalModificationQty);
                }
          }
          }
          
          if(!YFCCommon.isVoid(templateLineTranQty))
          {
      	  if(templateLineTranQty.hasAttribute("AvailableQtyForCancelAndStopDelivery")
            		  && !YFCCommon.isVoid(orderLineTranQty))
      	  {
              if(YFCCommon.equals(displayDoubleQuantity, "Y")){
      	  orderLineTranQty.setAttribute("AvailableQtyForCancelAndStopDelivery", dTransactionalAvailableQtyForCancelAndStopDelivery - dPendingQty);
          } else {
        	  orderLineTranQty.setAttribute("AvailableQtyForCancelAndStopDelivery", (int)( dTransactionalAvailableQtyForCancelAndStopDelivery - dPendingQty));
          }
          }
          }
        }
        
    }
    cat.endTimer("YCDGetCompleteOrderDetails.processOrder");

    return orderElement.getOwnerDocument();
  }

  /**
   * Returns a copy of the template with the award attributes that PromotionAmount needs, and with
   * the pricing attributes each OrderLine template asks for.
   */
  private YFCDocument updatePricingTemplate(YFCDocument apiTemplate)
  {
    // Works on a copy, so the template passed in is unchanged.
    YFCDocument orderDocument = cloneDocument(apiTemplate);
    YFCElement eOrder = (YFCElement) orderDocument.getDocumentElement();

    if(!YFCCommon.isVoid(eOrder.getChildElement("Promotions"))){
    	YFCElement ePromotions = eOrder.getChildElement("Promotions");
    	if(!YFCCommon.isVoid(ePromotions.getChildElement("Promotion"))&& ePromotions.getChildElement("Promotion").hasAttribute("PromotionAmount")){
    		// Awards and Award are created when missing, and the attributes that the
    		// PromotionAmount sum reads are added.
    		YFCElement eAward = ePromotions.getChildElement("Promotion").getChildElement("Awards", true).getChildElement("Award", true);
    		eAward.setAttribute("AwardApplied", "");
    	    eAward.setAttribute("AwardAmount", "");
    	    eAward.setAttribute("Action", "");
    	    
    	    
    	}
    }

      // Every OrderLine anywhere in the template is updated, including those under related order
      // templates.
      YFCNodeList<YFCElement> orderLineElements = eOrder.getElementsByTagName("OrderLine");
      for (YFCElement tmpOrderLine : orderLineElements) {
          if (!YFCCommon.isVoid(tmpOrderLine)) 
          {
          	HashMap hasAttributes = YCDFoundationBridge.getPricingAttributeMapFromOrderLineTemplate(tmpOrderLine);
          	// The flag map is built from the line template first, and then the attributes it calls
          	// for are added to that same template.
          	YCDFoundationBridge.updateOrderLineTemplateWithPricingAttributes(tmpOrderLine,hasAttributes);
          }

      }

      return orderDocument;
  }

  /**
   * Works on a copy of the template and adds empty placeholder attributes and elements, such as
   * keys, statuses, quantities and ship nodes, that processOrder reads. modifyOutput later removes
   * the ones the caller's template did not ask for.
   */
  private YFCDocument updateTemplate(YFCDocument apiTemplate)
  {
    // Works on a copy, so the caller's template stays as the reference for modifyOutput.
    YFCDocument orderDocument = cloneDocument(apiTemplate);

    YFCElement orderElement = (YFCElement) orderDocument.getDocumentElement();

    if(!orderElement.hasAttribute("EnterpriseCode"))
    {
      // Added because processOrder reads EnterpriseCode and DocumentType from the rendered order.
      orderElement.setAttribute("EnterpriseCode", "");
    }

    if(!orderElement.hasAttribute("DocumentType"))
    {
      orderElement.setAttribute("DocumentType", "");
    }

    // The template must have an OrderLines element; the status and shipment placeholders are added
    // only when it also has an OrderLine.
    YFCElement orderLineElement = (YFCElement) orderElement.getChildElement("OrderLines").getChildElement("OrderLine");

    if(!YFCCommon.isVoid(orderLineElement))
    {
      if(!orderLineElement.hasAttribute("OrderLineKey"))
      {
        orderLineElement.setAttribute("OrderLineKey", "");
      }

      if(!orderLineElement.hasAttribute("Status"))
      {
        orderLineElement.setAttribute("Status", "");
      }

      if(!orderLineElement.hasAttribute("DeliveryMethod"))
      {
        orderLineElement.setAttribute("DeliveryMethod", "");
      }
      
      YFCNodeList orderStatusesList =	orderElement.getElementsByTagName("OrderStatuses");
      YFCNodeList orderStatusList =	orderElement.getElementsByTagName("OrderStatus");
      
      YFCElement orderStatusesElement = null;
      
      
      // The first OrderStatuses and OrderStatus found anywhere in the template are reused, and
      // they are created under the line only when none exist. This keeps a single status template
      // per line.
      if(orderStatusesList.getLength() == 0)
      {
    	  orderStatusesElement =  orderLineElement.createChild("OrderStatuses");
      }
      
      else
      {
    	  orderStatusesElement = (YFCElement) orderStatusesList.item(0);
      }
      
      YFCElement orderStatusElement = null;
      
    	  if(orderStatusList.getLength() == 0)
    	  {
    		  orderStatusElement = orderStatusesElement.createChild("OrderStatus");
    	  }
    	  else
    	  {
    		  orderStatusElement = (YFCElement) orderStatusList.item(0);
    	  }

      // A release key on the status is needed only when the line asks for ModificationReleaseKey,
      // because processOrder reads OrderReleaseKey only for that purpose.
      if( orderLineElement.hasAttribute("ModificationReleaseKey") && !orderStatusElement.hasAttribute("OrderReleaseKey"))
    {
        orderStatusElement.setAttribute("OrderReleaseKey", "");
    } 

	    if(!orderStatusElement.hasAttribute("ShipNode"))
	    {
	    	orderStatusElement.setAttribute("ShipNode", "");
	    }
	    
	    if(!orderStatusElement.hasAttribute("Status"))
	    {
	      orderStatusElement.setAttribute("Status", "");
	    }
	
	    if(!orderStatusElement.hasAttribute("StatusQty"))
	    {
	      orderStatusElement.setAttribute("StatusQty", "");
	    }
	
	    // Placeholders for ShipmentLine, Shipment and its ShipNode are added only when the line
	    // asks for HasLocalShipment.
	    if(orderLineElement.hasAttribute("HasLocalShipment"))
	    {
	      YFCElement shipmentLinesElement = (YFCElement) orderLineElement.getChildElement("ShipmentLines");
	
	      if(YFCCommon.isVoid(shipmentLinesElement))
	      {
	          shipmentLinesElement = (YFCElement) orderLineElement.createChild("ShipmentLines");
	      }
	
	      YFCElement shipmentLineElement = (YFCElement) shipmentLinesElement.getChildElement("ShipmentLine");
	
	      if(YFCCommon.isVoid(shipmentLineElement))
	      {
	          shipmentLineElement = (YFCElement) shipmentLinesElement.createChild("ShipmentLine");
	      }
	
	      if(!shipmentLineElement.hasAttribute("ShipmentKey"))
	      {
	          shipmentLineElement.setAttribute("ShipmentKey", "");
	      }
	
	      YFCElement shipmentElement = (YFCElement) shipmentLineElement.getChildElement("Shipment");
	
	      if(YFCCommon.isVoid(shipmentElement))
	      {
	          shipmentElement = (YFCElement) shipmentLineElement.createChild("Shipment");
	      }
	
	      if(!shipmentElement.hasAttribute("ShipNode"))
	      {
	          shipmentElement.setAttribute("ShipNode", "");
	      }
	
	    }
      

    
    // A transactional StatusQty on the status template is added only when the line asks for a
    // transactional ModificationQty or AvailableQtyForCancelAndStopDelivery, since those are its
    // only uses in processOrder.
    if(!YFCCommon.isVoid(orderLineElement.getChildElement("OrderLineTranQuantity")))
    {
      // The line-level transactional element is checked, and the placeholder goes onto the status
      // template chosen above.
      YFCElement orderlineTranQuantity = orderLineElement.getChildElement("OrderLineTranQuantity");
      if(orderlineTranQuantity.hasAttribute("ModificationQty") || orderlineTranQuantity.hasAttribute("AvailableQtyForCancelAndStopDelivery"))
      {
        YFCElement orderStatusTranQuantity = null;
        if(!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")))
        {
          orderStatusTranQuantity = orderStatusElement.getChildElement("OrderStatusTranQuantity");
        }
        else
        {
          orderStatusTranQuantity = orderStatusElement.createChild("OrderStatusTranQuantity");
        }

        if(!orderStatusTranQuantity.hasAttribute("StatusQty"))
        {
          orderStatusTranQuantity.setAttribute("StatusQty", "");
        }
        
      }
    }
  }

  return orderDocument;
 } 
    
  /**
   * A deep copy into a new document, so the source document is left unchanged.
   */
  private YFCDocument cloneDocument(YFCDocument document)
  {
    // Creates an empty document that receives the imported root.
    YFCDocument temp = YFCDocument.createDocument();
    YFCElement root = temp.importNode(document.getDocumentElement(), true);
    temp.appendChild(root);
    return temp;
  }
  
  /**
   * Public wrapper that delegates to the bridge. processOrder calls the bridge directly.
   */
  public boolean isCancellable(YFCElement orderLineElement,String sDeliveryMethod, String iruleCancelLines, String statusModificationType) {

	  return bridge.isCancellable(orderLineElement, sDeliveryMethod, iruleCancelLines, statusModificationType);
	 
	  }

  /**
   * A null template counts as needing price data. Otherwise price data is needed when any header
   * or first-line total, charge, tax or price element is present.
   */
  private static boolean isPriceDataLoadingReqd(YFCElement tempRoot)
  {
  if(tempRoot==null) {
	return true;
	}
    // Any one of these header elements in the template is enough to require price data.
    if( (tempRoot.getChildElement("OverallTotals") == null)
	&& (tempRoot.getChildElement("InvoicedTotals") == null)
	&& (tempRoot.getChildElement("RemainingTotals") == null)
	&& (tempRoot.getChildElement("HeaderCharges") == null)
	&& (tempRoot.getChildElement("HeaderTaxes") == null)
	&& (tempRoot.getChildElement("PriceInfoInEnterpriseCurrency") == null)
	&& (tempRoot.getChildElement("OverallTotalsInEnterpriseCurrency") == null)
	&& (tempRoot.getChildElement("RemainingTotalsInEnterpriseCurrency") == null) )
    {
      YFCElement eOrderLines = tempRoot.getChildElement("OrderLines");
      if(eOrderLines!=null)
      {
	// Only the first OrderLine under OrderLines is checked for line price elements.
	YFCElement eOrderLine = eOrderLines.getChildElement("OrderLine");
	if(eOrderLine!=null) 
        {
          if( (eOrderLine.getChildElement("LineOverallTotals") != null)
	    || (eOrderLine.getChildElement("LineInvoicedTotals") != null)
	    || (eOrderLine.getChildElement("LineRemainingTotals") != null)
	    || (eOrderLine.getChildElement("LineCharges") != null)
	    || (eOrderLine.getChildElement("LineTaxes") != null)
	    || (eOrderLine.getChildElement("LinePriceInfo") != null)
	    || (eOrderLine.getChildElement("LineOverallTotalsInEnterpriseCurrency") != null)
	    || (eOrderLine.getChildElement("LineRemainingTotalsInEnterpriseCurrency") != null) )
          {
            return true;
          }
        }
      }
      // Neither header nor first-line price elements were found, so price loading is skipped.
      return false;
    } else 
    {
      return true;  
    } 
  }
}
