/*
 * Builds the payment inquiry response for an order: it fetches the order's charge, transfer and
 * payment data through the foundation bridge, using a template derived from the caller's API
 * template, then reshapes the result for display. getPaymentInquiryDetails drives the flow. It
 * validates the Order input and loads the order. For a return order not returned by a gift
 * recipient, it may take charge details from the one sales order the return came from.
 * processTemplate widens the caller's template with helper attributes, which updateChargeDetails,
 * splitTransferDetails and setChargeTransactionDetails later read to fill display fields; on the
 * on-hold error the order details are read instead and the Open Book amount is computed locally.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Common_Code;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Instances keep state between steps: oEnv, _oOrder, tmplDoc, orderDetailtmplDoc and
 * paymentConfigEnabledOnSeller are reassigned on each getPaymentInquiryDetails call, while the
 * lookup caches, salesOrderHKeys, salesOrders and osalesChargeDetails are not reset at the start
 * of a call.
 */
public class YCDGetPaymentInquiryDetails {

    private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetPaymentInquiryDetails.class);
    private static YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
    /**
     * API name used to fetch the caller's output template; it is also the argument of the YFS10379
     * error when no template is found.
     */
    public static String GET_PAYMENT_INQUIRY_DETAILS_API = "getPaymentInquiryDetails";
    /**
     * Caller's output template; processTemplate works on a copy of it, and its attributes decide
     * which display fields are built.
     */
    private YFCDocument tmplDoc;
    private YFS_Order_Header _oOrder;
    /**
     * Cached result of getPaymentTypeList; stays null until a lookup returns a document.
     */
    private YFCElement ePaymentTypeList;
    /**
     * Common-code card types, loaded on first use when the card-type system rule is not Y.
     */
    private List<YFS_Common_Code> lCreditCardTypes;
    /**
     * Payment card type list, loaded on first use when the card-type system rule is Y.
     */
    private YFCElement eCardTypeList;
    private YFSContext oEnv;
    /**
     * True when the enterprise rule places payment configuration at seller level; it selects the
     * seller instead of the enterprise as the organization for card type lookups.
     */
    private boolean paymentConfigEnabledOnSeller;
    /**
     * Template for reading a return order's lines so the derived-from sales order keys can be
     * collected.
     */
    private YFCDocument orderDetailtmplDoc;
	/**
	 * Filtered ChargeDetails taken from the originating sales order; when set and the output is
	 * document type 0003, it replaces the return's own ChargeDetails.
	 */
	private YFCElement osalesChargeDetails;
	private YFCDocument osalesChargeDetaildoc;
	/**
	 * Sales order output roots keyed by order header key, filled by
	 * fetchSalesOrdDtlsFromReturnOrder.
	 */
	private HashMap<String, YFCElement> salesOrders = new HashMap();
	/**
	 * Distinct DerivedFromOrderHeaderKey values, in first-seen order.
	 */
	private ArrayList <String> salesOrderHKeys = new ArrayList();
	/**
	 * Set when a sales order read in fetchSalesOrdDtlsFromReturnOrder uses the on-hold fallback;
	 * ProcessedOrder in the output reads the local variable of the same name instead.
	 */
	boolean isOrderOnHold =  false;
	
    /**
     * Returns the payment inquiry details of an order.
     */
    public YFCDocument getPaymentInquiryDetails(YFSEnvironment inEnv, YFCDocument inDoc) {
    	// This local shadows the field, so only the on-hold fallback below, for the requested
    	// order, decides ProcessedOrder.
    	boolean isOrderOnHold = false;
        // Validate Input
        if (inDoc == null || inDoc.getDocumentElement() == null) {
            throw new YFCException("YFS10013");
        }
        // The cast requires the environment to be a YFSContext; any other type throws
        // ClassCastException here.
        oEnv = (YFSContext) inEnv;

        cat.beginTimer("getPaymentInquiryDetails Input Validation");

        YFCDataBuf tmplBuf = new YFCDataBuf();
        // Every later step reads this template to decide which display fields to build, so a
        // missing template is fatal.
        tmplDoc = YCPTemplateManager.getInstance().getAPITemplate(oEnv, YCDGetPaymentInquiryDetails.GET_PAYMENT_INQUIRY_DETAILS_API, inDoc, tmplBuf);
        if (tmplDoc == null) {
            throw new YFCException("YFS10379", YCDGetPaymentInquiryDetails.GET_PAYMENT_INQUIRY_DETAILS_API);
        }
        
        // Used only for return orders that take their sales order's charge details, yet it is
        // required on every call.
        orderDetailtmplDoc = YCPTemplateManager.getInstance().getAPITemplate(oEnv,"getSalesOrderDetails_FromReturnOrder", inDoc, tmplBuf);
        if (orderDetailtmplDoc == null) {
            throw new YFCException("YFS10379", "getSalesOrderDetails_FromReturnOrder");
        }

        // Get Order Header
        YFCElement root = inDoc.getDocumentElement();
        // Only an Order root is accepted; the error carries the expected and the received tag
        // names.
        if (!YFCCommon.equals(root.getTagName(), "Order")) {
            YFCException ex = new YFCException("YFS10013");
            ex.setAttribute("Expected Root YFCNode ", "Order");
            ex.setAttribute("Actually received YFCNode ", root.getTagName());
            throw ex;
        }
        
          
        // The resolved order header supplies the keys, organization codes and gift-recipient flag
        // used below.
        _oOrder = YCDFoundationBridge.findOrder(oEnv, root);
        String doctype = inDoc.getDocumentElement().getAttribute("DocumentType");
        // Return orders (document type 0003) not returned by a gift recipient take charge details
        // from the originating sales order; gift-recipient returns keep their own.
        if(YFCCommon.equals(doctype, "0003") && YFCCommon.equals(_oOrder.getReturn_By_Gift_Recipient(), "N")) {
					fetchSalesOrdDtlsFromReturnOrder(inDoc);
			} 
        // Computed once the order is known, since the rule lookup uses its enterprise code.
        paymentConfigEnabledOnSeller = isPaymentConfigEnabledOnSeller();
        // Writes the resolved key into the input so the collection call receives it.
        inDoc.getDocumentElement().setAttribute("OrderHeaderKey", _oOrder.getOrder_Header_Key());
        
        cat.endTimer("getPaymentInquiryDetails Input Validation");
        // A blank PaymentStatus in the template asks for the status code, which the description
        // lookup below needs; processTemplate repeats this on the same template.
        if (tmplDoc.getDocumentElement().hasAttribute("PaymentStatusDescription")) {
        	tmplDoc.getDocumentElement().setAttribute("PaymentStatus", "");
        }
        
        YFCDocument dOutput = null;

        try {
            // processTemplate builds a fresh copy of tmplDoc, so the helper attributes it adds do
            // not reach the caller's template.
            dOutput = bridge.processOrderCollection(oEnv, inDoc, processTemplate().getDocument());
            
        } catch (YFCException e) {
            // If the order is on hold, fall back to the order details
        	if (YFCCommon.equals(e.getAttribute("ErrorCode"), "OMP11037")) {
        		// OMP11037 marks an order on hold: the order details are read with the on-hold
        		// template instead, and the Open Book amount is computed from the charge totals.
        		dOutput = bridge.getOrderDetailXML(oEnv, _oOrder, processTemplateOnHold().getDocumentElement());
        		updateOpenBookAmount(dOutput);
        		isOrderOnHold = true;
			} else {
	            // Any other failure goes to the caller unchanged.
	            throw e;
			}
        }

        YFCElement eOutput = dOutput.getDocumentElement();
        // The true argument returns the child, creating it when absent, so the removal below
        // always has a node.
        YFCElement chargeDetails = eOutput.getChildElement("ChargeDetails", true);
        
        // Applies only to return output that has sales order charge details: the return's charges
        // are swapped for the sales order transactions linked to this return.
        if(!YFCCommon.isVoid(osalesChargeDetails) && YFCCommon.equals(eOutput.getAttribute("DocumentType"), "0003"))
    	{
			eOutput.removeChild(chargeDetails);
			eOutput.importNode(osalesChargeDetails);
			
    	}
        
        if (tmplDoc.getDocumentElement().hasAttribute("PaymentStatusDescription")) {
            String sLocaleCode = inDoc.getDocumentElement().getAttribute("DisplayLocalizedFieldInLocale");
            // The description is resolved for the status code in the locale the caller asked for;
            // an empty result leaves the attribute unset.
            String sPaymentDetails = bridge.getPaymentStatusDescription(oEnv,eOutput.getAttribute("PaymentStatus"), sLocaleCode);
            if (!YFCCommon.isVoid(sPaymentDetails)) {
            	eOutput.setAttribute("PaymentStatusDescription", sPaymentDetails);
            }
        }
        // Enrichment runs on the full output, since it reads helper attributes that
        // processTemplate added and the caller's template may not include.
        updateChargeDetails(eOutput);
        splitTransferDetails(eOutput);
        YCDXMLUtils.removeExtraEntities(eOutput, tmplDoc.getDocumentElement());
        // ProcessedOrder is false when the on-hold fallback was used for this order, and true
        // otherwise.
        eOutput.setAttribute("ProcessedOrder", isOrderOnHold == true? false : true);
        
        return dOutput;
    }

    
    /**
     * Reads the return order's lines and collects the distinct sales orders they derive from. When
     * there is at most one, it reads that sales order's charge data with the same template and
     * fallback as the main call. It then hands the result to updateReturnChargeDetailsOnly, which
     * sets osalesChargeDetails.
     */
    private void fetchSalesOrdDtlsFromReturnOrder(YFCDocument inDocument) {
    	
  		YFCDocument dorderOutput = null;
  		try {
  			// Any failure reading the return order is passed on unchanged.
  			dorderOutput = bridge.getOrderDetails(oEnv, inDocument, orderDetailtmplDoc);
  				
  		} catch (YFCException ex) {
  			
  			throw ex;
  		}
  		YFCElement dorderDetlEle = dorderOutput.getDocumentElement();
  		
  		
  		if(!YFCCommon.isVoid(dorderDetlEle))
  		{
  			YFCElement dorderLines = dorderDetlEle.getChildElement("OrderLines");
  			for (YFCElement dorderLine : dorderLines.getChildren()){
  				String dOhk = dorderLine.getAttribute("DerivedFromOrderHeaderKey");
  				if(!YFCCommon.isVoid(dOhk))
  				{
  					// contains() keeps each key once; for example, lines derived from S1, S1, S2
  					// give [S1, S2].
  					if(!salesOrderHKeys.contains(dOhk))
					{
  						salesOrderHKeys.add(dOhk);
					}
  					
  				}
  				
  		  	  }
  			// With more than one source sales order, this call builds no sales order charge
  			// details, so the return keeps its own ChargeDetails.
  			if(salesOrderHKeys.size()>1)
			{
				return;
			}
  			// Runs for the single key, or not at all when no line carries a derived-from key; in
  			// that case updateReturnChargeDetailsOnly still builds an empty ChargeDetails element.
  			for (int i = 0; i < salesOrderHKeys.size(); i++){
  				
  				
  				YFCDocument sOrder = YFCDocument.createDocument("Order");		
				sOrder.getDocumentElement().setAttribute("OrderHeaderKey", salesOrderHKeys.get(i));
				
				YFCDocument chargeDetlOutput = null;
                try {
                    // Same template as the main call, so the sales order's transactions carry the
                    // invoice keys the filter reads and the payment attributes later enrichment
                    // reads.
                    chargeDetlOutput = bridge.processOrderCollection(oEnv, sOrder, processTemplate().getDocument());
                    
                } catch (YFCException e) {
                    // If the order is on hold, fall back to the order details
                	if (YFCCommon.equals(e.getAttribute("ErrorCode"), "OMP11037")) {
                		chargeDetlOutput = bridge.getOrderDetailXML(oEnv, YCDFoundationBridge.findOrder(oEnv, sOrder.getDocumentElement()), processTemplateOnHold().getDocumentElement());
                		updateOpenBookAmount(chargeDetlOutput);
                		// Sets the field, not the local flag in getPaymentInquiryDetails, so it
                		// does not change ProcessedOrder.
                		isOrderOnHold = true;
        			} else {
        	            throw e;
        			}
                }
  				
  				salesOrders.put(sOrder.getDocumentElement().getAttribute("OrderHeaderKey"), chargeDetlOutput.getDocumentElement());
			}
  			// The map is passed in, while the key list is read from the salesOrderHKeys field.
  			updateReturnChargeDetailsOnly(salesOrders);
  			
  		}

  	}

    /**
     * Calculates the Open Book amount from the charge transaction totals and
     * sets it on the output XML. Used when the order is on hold.
     */
    private void updateOpenBookAmount(YFCDocument dOutput) {
        // Calculated Open Book amount only when current template
        // has Open Book amout defined.
        if (tmplDoc.getDocumentElement().hasAttribute("OpenBookAmount")) {
            // The totals come from ChargeTransactionDetails, which processTemplateOnHold requests
            // under the same OpenBookAmount condition as here.
            YFCElement eOutput = dOutput.getDocumentElement();
            //When order on hold we would have ChargeTransactionDetails element set as part of output XML.
            YFCElement chargeTransactionDetails = eOutput.getChildElement("ChargeTransactionDetails");
            Double totalDebits = chargeTransactionDetails.getDoubleAttribute("TotalDebits");
            Double totalCredits = chargeTransactionDetails.getDoubleAttribute("TotalCredits");
            Double totalOpenBookings = chargeTransactionDetails.getDoubleAttribute("TotalOpenBookings");
            // Open Book = debits + open bookings - credits; for example, 100 + 20.333 - 40 =
            // 80.333, which is stored as 80.33 after rounding to two places.
            Double openBookAmount = totalDebits + totalOpenBookings - totalCredits;

            openBookAmount = YFCDoubleUtils.roundOff(openBookAmount, 2);

            eOutput.setAttribute("OpenBookAmount", openBookAmount);
        }
    }

    /**
     * Applies setChargeTransactionDetails to each transaction in the output's ChargeDetails, using
     * the template's ChargeTransactionDetail to choose the fields to fill; it does nothing when
     * the caller's template has no ChargeDetails.
     */
    private void updateChargeDetails(YFCElement eRoot) {
        YFCElement eChargeDetailsTemplate = tmplDoc.getDocumentElement().getChildElement("ChargeDetails");
        if (!YFCCommon.isVoid(eChargeDetailsTemplate)) {

            YFCElement eChargeDetails = eRoot.getChildElement("ChargeDetails", true);
            for (YFCElement eChargeTransactionDetail : eChargeDetails.getChildren()) {
                
            	setChargeTransactionDetails(eChargeTransactionDetail, eChargeDetailsTemplate
            			.getChildElement("ChargeTransactionDetail", true));
            }
        }

    }

    /**
     * Sorts the combined TransferDetails transactions back into the TransferToDetails and
     * TransferFromDetails lists the caller asked for, enriching each one first; it runs when
     * either list is in the template.
     */
    private void splitTransferDetails(YFCElement eRoot) {
        YFCElement eTransferToTemplate = tmplDoc.getDocumentElement().getChildElement("TransferToDetails");
        YFCElement eTransferFromTemplate = tmplDoc.getDocumentElement().getChildElement("TransferFromDetails");
        if (!(YFCCommon.isVoid(eTransferToTemplate) && YFCCommon.isVoid(eTransferFromTemplate))) {
            
        	YFCElement eTransferDetails = eRoot.getChildElement("TransferDetails");
            if (!YFCCommon.isVoid(eTransferDetails)) {

                for (YFCElement eChargeTransaction : eTransferDetails.getChildren()) {
                    
                	if (!YFCCommon.isVoid(eTransferToTemplate)) {
											YFCElement eTransferTo = eChargeTransaction.getChildElement("TransferToOrder");
											// processTemplate always requests TransferToOrder, so
											// an empty one is skipped; only transactions with a
											// populated target are listed.
											if (!YFCCommon.isVoid(eTransferTo) && !eTransferTo.getAttributes().isEmpty()) {
												setChargeTransactionDetails(eChargeTransaction,
														eTransferToTemplate.getChildElement("ChargeTransactionDetail", true));
												// The enriched transaction is added under
												// TransferToDetails, which is created on first use.
												eRoot.getChildElement("TransferToDetails", true)
														.importNode(eChargeTransaction);
											}
										}

										if (!YFCCommon.isVoid(eTransferFromTemplate)) {
											YFCElement eTransferFrom = eChargeTransaction.getChildElement("TransferFromOrder");
											// A transaction is listed as transfer-from only when
											// its source order differs from this order; one
											// transaction can appear in both lists.
											if (!YFCCommon.isVoid(eTransferFrom) && !eTransferFrom.getAttributes().isEmpty()
													&& !YFCCommon.equals(eTransferFrom.getAttribute("OrderHeaderKey"), 
															eRoot.getAttribute("OrderHeaderKey"))) {
												setChargeTransactionDetails(eChargeTransaction,
														eTransferFromTemplate.getChildElement("ChargeTransactionDetail", true));
												eRoot.getChildElement("TransferFromDetails", true)
														.importNode(eChargeTransaction);
											}
										}
                }
            }
        }

    }

    /**
     * Fills display attributes on one charge transaction, but only those the template element
     * names: the invoice summary, and the payment type and account display chosen by payment type
     * group.
     */
    private void setChargeTransactionDetails(YFCElement eChargeTransactionDetail, 
            YFCElement eChargeTransactionTemplate) {
        // ExecutionDate falls back to CollectionDate when the transaction has none. The value is
        // written onto the transaction, not onto the template element.
        if (eChargeTransactionTemplate.hasAttribute("ExecutionDate")
            && YFCCommon.isVoid(eChargeTransactionDetail.getAttribute("ExecutionDate"))
            && !YFCCommon.isVoid(eChargeTransactionDetail.getAttribute("CollectionDate"))) {
            eChargeTransactionDetail.setDateAttribute("ExecutionDate", eChargeTransactionDetail
                    .getDateAttribute("CollectionDate"));
        }

        if (eChargeTransactionTemplate.hasAttribute("InvoiceDisplay")
        		|| eChargeTransactionTemplate.hasAttribute("InvoiceNo")) {
            // processTemplate requests InvoiceType and InvoiceNo on each invoice whenever either
            // display field is asked for.
            YFCElement eInvoiceCollectionDetails = eChargeTransactionDetail
                    .getChildElement("InvoiceCollectionDetails");
            if (!YFCCommon.isVoid(eInvoiceCollectionDetails)) {

                String sInvoiceDisplay = null;
                String sInvoiceNo = null;
                // One invoice gives its own type and number. A later invoice, once a type is
                // known, switches to Multiple_Invoices with no number; for example, SHIPMENT/INV1
                // then RETURN/INV2 gives Multiple_Invoices and null. An invoice with a blank type
                // counts as not yet seen, and no invoices leave both values null.
                for (YFCElement eInvoiceCollectionDetail : eInvoiceCollectionDetails.getChildren()) {

                    if (YFCCommon.isVoid(sInvoiceDisplay)) {
                        sInvoiceDisplay = eInvoiceCollectionDetail.getAttribute("InvoiceType");
                        sInvoiceNo = eInvoiceCollectionDetail.getAttribute("InvoiceNo");
                    } else {
                        sInvoiceDisplay = "Multiple_Invoices";
                        sInvoiceNo = null;
                    }
                }

                if (eChargeTransactionTemplate.hasAttribute("InvoiceDisplay")) {
                    eChargeTransactionDetail.setAttribute("InvoiceDisplay",
                            sInvoiceDisplay);
                }
                if (eChargeTransactionTemplate.hasAttribute("InvoiceNo")) {
                    eChargeTransactionDetail.setAttribute("InvoiceNo",
                            sInvoiceNo);
                }
            }
        }


        YFCElement ePaymentTemplate = eChargeTransactionTemplate.getChildElement("PaymentMethod");
        if (!YFCCommon.isVoid(ePaymentTemplate)) {
            YFCElement eTransferToOrder = eChargeTransactionDetail.getChildElement("TransferToOrder");
            // Get-or-create, so a transaction without PaymentMethod is given an empty one, whose
            // blank PaymentType makes getPaymentType return null.
            YFCElement ePaymentMethod = eChargeTransactionDetail.getChildElement("PaymentMethod", true);

            // An unknown or blank payment type returns null and leaves the display fields unset.
            YFCElement ePaymentType = getPaymentType(ePaymentMethod.getAttribute("PaymentType"));
            if (!YFCCommon.isVoid(ePaymentType)) {

                // A transfer to another order takes priority over the payment group: it is shown
                // as Transfer Out and gets no account display.
                if (!YFCCommon.isVoid(eTransferToOrder) && eTransferToOrder.hasAttribute("OrderHeaderKey")) {
                    if (ePaymentTemplate.hasAttribute("DisplayPaymentType")) {
                        ePaymentMethod.setAttribute("DisplayPaymentType", "Transfer Out");
                    }
                } else if (YFCCommon.equals(ePaymentType.getAttribute("PaymentTypeGroup"), "CREDIT_CARD")) {
                    // Credit cards show the description from getCreditCardType and the
                    // DisplayCreditCardNo value.
                    if (ePaymentTemplate.hasAttribute("DisplayPaymentType")) {
                    	ePaymentMethod.setAttribute("DisplayPaymentType", 
                    			getCreditCardType(ePaymentMethod.getAttribute("CreditCardType")));
                    }

                    if (ePaymentTemplate.hasAttribute("DisplayPaymentAccount")) {
                    	ePaymentMethod.setAttribute("DisplayPaymentAccount",
                    			ePaymentMethod.getAttribute("DisplayCreditCardNo"));
                    }
                } else if (YFCCommon.equals(ePaymentType.getAttribute("PaymentTypeGroup"), "CUSTOMER_ACCOUNT")) {
                    // The customer account, stored value card and OTHER groups all show the
                    // payment type's description, each with its own account attribute:
                    // DisplayCustomerAccountNo, DisplaySvcNo or DisplayPaymentReference1. Any
                    // other group leaves both fields unset.
                    if (ePaymentTemplate.hasAttribute("DisplayPaymentType")) {
                        ePaymentMethod.setAttribute("DisplayPaymentType", 
                                ePaymentType.getAttribute("PaymentTypeDescription"));
                    }

                    if (ePaymentTemplate.hasAttribute("DisplayPaymentAccount")) {
                        ePaymentMethod.setAttribute("DisplayPaymentAccount", 
                                ePaymentMethod.getAttribute("DisplayCustomerAccountNo"));
                    }
                } else if (YFCCommon.equals(ePaymentType.getAttribute("PaymentTypeGroup"), "STORED_VALUE_CARD")) {
                    if (ePaymentTemplate.hasAttribute("DisplayPaymentType")) {
                        ePaymentMethod.setAttribute("DisplayPaymentType", 
                                ePaymentType.getAttribute("PaymentTypeDescription"));
                    }

                    if (ePaymentTemplate.hasAttribute("DisplayPaymentAccount")) {
                        ePaymentMethod.setAttribute("DisplayPaymentAccount", 
                                ePaymentMethod.getAttribute("DisplaySvcNo"));
                    }
                } else if (YFCCommon.equals(ePaymentType.getAttribute("PaymentTypeGroup"), "OTHER")) {
                    if (ePaymentTemplate.hasAttribute("DisplayPaymentType")) {
                        ePaymentMethod.setAttribute("DisplayPaymentType", 
                                ePaymentType.getAttribute("PaymentTypeDescription"));
                    }

                    if (ePaymentTemplate.hasAttribute("DisplayPaymentAccount")) {
                        ePaymentMethod.setAttribute("DisplayPaymentAccount", 
                                ePaymentMethod.getAttribute("DisplayPaymentReference1"));
                    }
                }
            }

        }
    }

    /**
     * Requests the charge totals needed to compute the Open Book amount.
     */
    private void updateChargeTransactionDetailsTemplate(YFCElement eChargeTransaction) {

        // Blank attributes in a template ask the API to return them; these three totals feed
        // updateOpenBookAmount. A null element is ignored.
        if (!YFCCommon.isVoid(eChargeTransaction)) {
            eChargeTransaction.setAttribute("TotalDebits", "");
            eChargeTransaction.setAttribute("TotalCredits", "");
            eChargeTransaction.setAttribute("TotalOpenBookings", "");
        }
    }

    /**
     * Builds the template used when the order is on hold.
     */
    private YFCDocument processTemplateOnHold() {
        // Starts from the full processTemplate copy, so the on-hold read returns the same fields
        // as the normal call, plus the charge totals.
        YFCDocument newDoc = processTemplate();
        YFCElement eTemplateRoot = newDoc.getDocumentElement();

        // Request the charge totals when the Open Book amount is needed
        if (eTemplateRoot.hasAttribute("OpenBookAmount")) {
            // Created when missing, because updateOpenBookAmount reads ChargeTransactionDetails
            // whenever OpenBookAmount is in the template.
            updateChargeTransactionDetailsTemplate(eTemplateRoot.getChildElement("ChargeTransactionDetails", true));
        }

        return eTemplateRoot.getOwnerDocument();
    }

    /**
     * Builds a working template from a copy of the caller's. It adds OrderHeaderKey and the helper
     * attributes each display field needs. It also folds TransferToDetails and TransferFromDetails
     * into one TransferDetails element, which splitTransferDetails later splits apart again.
     */
    private YFCDocument processTemplate() {
        YFCDocument newDoc = YFCDocument.createDocument();
        // Done on tmplDoc itself before copying, so both the copy and the caller's template carry
        // PaymentStatus.
        if (tmplDoc.getDocumentElement().hasAttribute("PaymentStatusDescription")) {
        	tmplDoc.getDocumentElement().setAttribute("PaymentStatus", "");
        }
        YFCElement temp = newDoc.importNode(tmplDoc.getDocumentElement(), true);
        newDoc.appendChild(temp);

        YFCElement eTemplateRoot = newDoc.getDocumentElement();
        // Always requested, because splitTransferDetails compares it with each TransferFromOrder
        // key.
        eTemplateRoot.setAttribute("OrderHeaderKey", "");

        YFCElement eChargeDetails = eTemplateRoot.getChildElement("ChargeDetails");
        if (!YFCCommon.isVoid(eChargeDetails)) {
            updateChargeTransactionTemplate(eChargeDetails.getChildElement("ChargeTransactionDetail"));
        }
        YFCElement eTransferToDetails = eTemplateRoot.getChildElement("TransferToDetails");
        if (!YFCCommon.isVoid(eTransferToDetails)) {  
        	// Get-or-create, so a TransferDetails element already in the template is reused.
        	YFCElement eTransferDetails = eTemplateRoot.getChildElement("TransferDetails", true);
        	for(YFCElement child : eTransferToDetails.getChildren()) {
        		eTransferDetails.importNode(child);
        	}
            // Enriches the ChargeTransactionDetail imported from TransferToDetails; the source
            // list is then removed so the template names only TransferDetails.
            updateChargeTransactionTemplate(eTransferDetails.getChildElement("ChargeTransactionDetail"));
            eTemplateRoot.removeChild(eTransferToDetails);
        }
        YFCElement eTransferFromDetails = eTemplateRoot.getChildElement("TransferFromDetails");
        if (!YFCCommon.isVoid(eTransferFromDetails)) {
        	YFCElement eTransferDetails = eTemplateRoot.getChildElement("TransferDetails", true);
        	// Merged rather than appended, so a ChargeTransactionDetail already imported from
        	// TransferToDetails is not duplicated.
        	updateTransfer(eTransferFromDetails, eTransferDetails);
        	eTemplateRoot.removeChild(eTransferFromDetails);
        }

        return eTemplateRoot.getOwnerDocument();
    }
    
    /**
     * Recursively merges eOriginal into eNew. Children with a matching name in eNew are merged in
     * turn, and the others are imported; then eOriginal's attributes are set on eNew. For example,
     * merging <A x=""><B/></A> into <A y=""/> gives A with x, y and child B.
     */
    private void updateTransfer(YFCElement eOriginal, YFCElement eNew) {
    	for(YFCElement child : eOriginal.getChildren()) {
    		YFCElement eTransferChild = eNew.getChildElement(child.getNodeName());
    		if(!YFCCommon.isVoid(eTransferChild)) {
    			updateTransfer(child, eTransferChild);
    		} else {
    			eNew.importNode(child);
    		}
    	}
    	eNew.setAttributes(eOriginal.getAttributes());
    }

    /**
     * Adds to the charge transaction template the attributes needed to
     * compute the display values.
     */
    private void updateChargeTransactionTemplate(YFCElement eChargeTransaction) {

        // A null element is ignored, for templates whose ChargeDetails or transfer list has no
        // ChargeTransactionDetail.
        if (!YFCCommon.isVoid(eChargeTransaction)) {
            if (eChargeTransaction.hasAttribute("InvoiceDisplay")
            		|| eChargeTransaction.hasAttribute("InvoiceNo")) {
                // InvoiceType and InvoiceNo build the invoice display; OrderHeaderKey lets
                // updateReturnChargeDetailsOnly match RETURN invoices to this return.
                YFCElement eInvoiceList = eChargeTransaction
                        .getChildElement("InvoiceCollectionDetails", true);
                YFCElement eInvoice = eInvoiceList.getChildElement("InvoiceCollectionDetail", true);
                eInvoice.setAttribute("InvoiceNo", "");
                eInvoice.setAttribute("InvoiceType", "");
                eInvoice.setAttribute("OrderHeaderKey", "");
            }
            if (eChargeTransaction.hasAttribute("ExecutionDate")) {
                // CollectionDate is the fallback for a missing ExecutionDate.
                eChargeTransaction.setAttribute("CollectionDate", "");
            }
            YFCElement ePaymentMethod = eChargeTransaction.getChildElement("PaymentMethod");
            if (!YFCCommon.isVoid(ePaymentMethod)) {
                // DisplayPaymentType needs the payment type for its group, the card type for
                // credit cards, and the transfer target to detect Transfer Out.
                if (ePaymentMethod.hasAttribute("DisplayPaymentType")) {
                    ePaymentMethod.setAttribute("CreditCardType", "");
                    ePaymentMethod.setAttribute("PaymentType", "");
                    YFCElement eTransferToOrder = eChargeTransaction.getChildElement("TransferToOrder", true);
                    eTransferToOrder.setAttribute("OrderHeaderKey", "");
                }
                // DisplayPaymentAccount takes its value from one of these, chosen by payment type
                // group.
                if (ePaymentMethod.hasAttribute("DisplayPaymentAccount")) {
                    ePaymentMethod.setAttribute("DisplayCreditCardNo", "");
                    ePaymentMethod.setAttribute("DisplayCustomerAccountNo", "");
                    ePaymentMethod.setAttribute("DisplaySvcNo", "");
                    ePaymentMethod.setAttribute("DisplayPaymentReference1", "");
                }
            }

            // Both transfer keys are always requested, whatever the template asks for, because
            // splitTransferDetails sorts transactions by them.
            YFCElement eTransferFromOrder = eChargeTransaction.getChildElement("TransferFromOrder", true);
            eTransferFromOrder.setAttribute("OrderHeaderKey", "");
            YFCElement eTransferToOrder = eChargeTransaction.getChildElement("TransferToOrder", true);
            eTransferToOrder.setAttribute("OrderHeaderKey", "");
        }
    }

    /**
     * Returns the payment types for the order's seller and enterprise, cached after the first
     * non-null result. A null result is not cached, so the next call queries again.
     */
    private YFCElement getPaymentTypeList() {

        if (!YFCCommon.isVoid(ePaymentTypeList)) {
            return ePaymentTypeList;
        }

        YFCDocument dPaymentType = YFCDocument.createDocument("PaymentType");
        YFCElement ePaymentType = dPaymentType.getDocumentElement();
        // Each calling code is sent only when the order has one.
        if (!YFCCommon.isVoid(_oOrder.getSeller_Organization_Code())) {
            ePaymentType.setAttribute("CallingSellerOrganizationCode",
                    _oOrder.getSeller_Organization_Code());
        }

        if (!YFCCommon.isVoid(_oOrder.getEnterprise_Code())) {
            ePaymentType.setAttribute("CallingEnterpriseCode", _oOrder.getEnterprise_Code());
        }

        YFCDocument output = bridge.getPaymentTypeList(oEnv, dPaymentType, getPaymentTypeListTemplate());

        if (!YFCCommon.isVoid(output)) {
            ePaymentTypeList = output.getDocumentElement();
        }
        return ePaymentTypeList;
    }

    /**
     * Reads USE_ENTERPRISE_CODE_FOR_PAYMENT for the order's enterprise and returns true only for
     * N, in any case; a missing rule document gives false.
     */
    private boolean isPaymentConfigEnabledOnSeller() {

            YFCDocument rulesDoc = YFCDocument.createDocument("Rules");                   
            YFCElement rulesDocElem=rulesDoc.getDocumentElement();
            rulesDocElem.setAttribute("CallingOrganizationCode", _oOrder.getEnterprise_Code());
            rulesDocElem.setAttribute("RuleSetFieldName", "USE_ENTERPRISE_CODE_FOR_PAYMENT");

            YFCDocument ruleDetailsDoc = bridge.getRuleDetails(oEnv, rulesDoc, null);

            if (!YFCCommon.isVoid(ruleDetailsDoc)) {
                String ruleValue=ruleDetailsDoc.getDocumentElement().getAttribute("RuleSetValue");                    
                return YFCCommon.equals(ruleValue.toUpperCase(), "N");//Ruleset is configured as ['N'=Configure at SO level , 'Y'=Configure at Enterprise level]
            }
            return false;
    }


    /**
     * True when the system rule USE_PMNT_CARD_TYPE_CONF_LEVEL for the order's enterprise and
     * document type is Y, in any case; the rule is read again on every call.
     */
    private boolean hasFoundationTypes() {

        String temp = YCDFoundationBridge.getSystemRule(this.oEnv, _oOrder.getEnterprise_Code(), _oOrder
            .getDocument_Type(), "USE_PMNT_CARD_TYPE_CONF_LEVEL");
        return YFCCommon.equals(temp.toUpperCase(), "Y");
    }

    /**
     * Maps a card type code to its short description. The description comes from payment card
     * types when hasFoundationTypes is true, and from the YCD_CREDIT_CARD_TYPE common codes
     * otherwise. Each list is loaded once, for the seller or the enterprise chosen by
     * paymentConfigEnabledOnSeller; a code absent from the list is returned unchanged.
     */
    private String getCreditCardType(String sCreditCardType) {

        if (hasFoundationTypes()) {
            if (YFCCommon.isVoid(eCardTypeList)) {

                YFCDocument temp = YFCDocument.createDocument("PaymentCardType");
                YFCElement ePaymentCardType = temp.getDocumentElement();
                ePaymentCardType.setAttribute("OrganizationCode", paymentConfigEnabledOnSeller?
                        _oOrder.getSeller_Organization_Code(): _oOrder.getEnterprise_Code());

                YFCDocument dTemplate = YFCDocument.createDocument("PaymentCardTypeList");
                ePaymentCardType = dTemplate.getDocumentElement().createChild("PaymentCardType");
                ePaymentCardType.setAttribute("PaymentCardType", "");
                ePaymentCardType.setAttribute("ShortDescription", "");

                // The template asks only for the code and the short description matched below.
                eCardTypeList = bridge.getPaymentCardTypeList(oEnv, temp, dTemplate).getDocumentElement();
            }

            if (!YFCCommon.isVoid(eCardTypeList)) {

                for (YFCElement eCardType : eCardTypeList.getChildren()) {

                    if (YFCCommon.equals(eCardType.getAttribute("PaymentCardType"), sCreditCardType)) {
                        return eCardType.getAttribute("ShortDescription");
                    }
                }
            }
        } else {

            if (YFCCommon.isVoid(lCreditCardTypes)) {
                lCreditCardTypes = bridge.getCommonCodeList(
                    oEnv, "YCD_CREDIT_CARD_TYPE", paymentConfigEnabledOnSeller?
                            _oOrder.getSeller_Organization_Code():_oOrder.getEnterprise_Code());
            }

            // The first matching code wins.
            for (YFS_Common_Code cardType : lCreditCardTypes) {

                if (YFCCommon.equals(cardType.getCode_Value(), sCreditCardType)) {
                    return cardType.getCode_Short_Description();
                }
            }
        }

        return sCreditCardType;
    }

    /**
     * Template for the payment type lookup, asking for the three attributes that getPaymentType
     * and setChargeTransactionDetails read.
     */
    private Document getPaymentTypeListTemplate() {

        YFCDocument dRoot = YFCDocument.createDocument("PaymentTypeList");
        YFCElement eRoot = dRoot.getDocumentElement();
        YFCElement ePaymentType = eRoot.createChild("PaymentType");
        ePaymentType.setAttribute("PaymentType", "");
        ePaymentType.setAttribute("PaymentTypeDescription", "");
        ePaymentType.setAttribute("PaymentTypeGroup", "");

        return dRoot.getDocument();
    }

    /**
     * Linear search of the cached payment type list by code; returns null for a blank code or no
     * match.
     */
    private YFCElement getPaymentType(String sPaymentType) {

        if (!YFCCommon.isVoid(sPaymentType)) {
            YFCElement ePaymentTypeList = getPaymentTypeList();

            for (YFCElement ePaymentType : ePaymentTypeList.getChildren()) {
                if (YFCCommon.equals(ePaymentType.getAttribute("PaymentType"), sPaymentType)) {
                    return ePaymentType;
                }
            }
        }
        return null;
    }
    
	//The following method only updates the charge details of the sales order with respect to the return order,
	//and no other modifications are made for charge details.
	//This is utilized only for a Return Order that is not returned by a gift recipient and is derived from one Sales Order.

	private void updateReturnChargeDetailsOnly(HashMap<String, YFCElement> salesOrddetls)
	{
		// Keeps those of the single sales order's charge transactions whose first typed invoice is
		// a RETURN invoice of this return order. For example, invoices [RETURN for this order,
		// SHIPMENT] keep the transaction, but [SHIPMENT, RETURN] do not.
		int length = salesOrderHKeys.size(); 
		// A new ChargeDetails is built on every call, so osalesChargeDetails is non-null even when
		// no transaction qualifies.
		osalesChargeDetaildoc=  YFCDocument.createDocument("ChargeDetails");
		osalesChargeDetails=osalesChargeDetaildoc.getDocumentElement();
 		if(length==1)
		{
			YFCElement salesOrd = salesOrddetls.get(salesOrderHKeys.get(0));
			YFCElement oChargeDtls = salesOrd.getChildElement("ChargeDetails");
			if (!YFCElement.isVoid(oChargeDtls)) 
			{
				for (YFCElement eChargeTransactionDetail : oChargeDtls.getChildren()) 
				{
					YFCElement eInvoiceCollectionDetails = eChargeTransactionDetail.getChildElement("InvoiceCollectionDetails");
					if (!YFCCommon.isVoid(eInvoiceCollectionDetails))
					{
						String sInvoiceDisplay = null;
						for (YFCElement eInvoiceCollectionDetail : eInvoiceCollectionDetails.getChildren())
						{
							// Once the first typed invoice is seen, the transaction's later
							// invoices are skipped.
							if (YFCCommon.isVoid(sInvoiceDisplay))
							{
								sInvoiceDisplay = eInvoiceCollectionDetail.getAttribute("InvoiceType");
								if(YFCCommon.equals("RETURN", sInvoiceDisplay))
								{
									if(YFCCommon.equals(_oOrder.getOrder_Header_Key(), eInvoiceCollectionDetail.getAttribute("OrderHeaderKey")))
									{
										// The whole transaction, with its invoice list, is added
										// under the new ChargeDetails.
										osalesChargeDetails.importNode(eChargeTransactionDetail);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
}
