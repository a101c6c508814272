/*
 * Records a customer pickup against an existing shipment. The request is validated first, and
 * missing quantities are filled in on the request itself. The stored shipment is then loaded, and
 * several request documents are built in instance fields. Each input line's unpicked quantity is
 * sorted by its shortage reason into cancellation, backorder or pick-later, and the matching
 * documents are filled in. After that, split, change-shipment, reason-note, change-order and
 * location-inventory calls run in a fixed order. The shipment is then either confirmed, or
 * cancelled when every passed line was fully short. The instance fields hold the state shared
 * between the call sequence and the private builder methods, so validateInputXml and init must run
 * before any builder.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.api.YCDUserExitProxy;
import com.pelmevel.pca.ycd.japi.ue.YCDUpdateLocationInventoryUE;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.ui.backend.util.APIManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Iterator;

/**
 * Holds per-call state in instance fields: the loaded shipment, the pending request documents and
 * the shortage counters. recordCustomerPick fills these through init and the builder methods, then
 * reads them back when issuing the calls.
 */
public class YCDRecordCustomerPick{

	//template for confirm shipment api
    private String DEFAULT_TEMPLATE = "recordCustomerPick";
    /**
     * Key used to look up an API template by enterprise and document type. It has the same text as
     * DEFAULT_TEMPLATE, but the two are used differently: one is a lookup key, the other the
     * fallback template name given to the environment.
     */
    private String API_NAME = "recordCustomerPick";
    /**
     * Name under which init registers the output template on the environment, so the final
     * confirmShipment call returns the fields that template asks for.
     */
    private String API_CONFIRM_SHIPMENT = "confirmShipment";

    /**
     * Taken from the request's TransactionId in init; validation has already forced it to
     * CONFIRM_SHIPMENT, and here it is only used in a debug message.
     */
    private String transactionId = null;
    /**
     * Stored shipment resolved in init; every later lookup of lines, keys, enterprise and document
     * type reads from it, so it must be non-null before the line loop runs.
     */
    private YFS_Shipment shipment = null;
    /**
     * Modify request that lowers the quantity of pick-later lines on the original shipment; init
     * creates its ShipmentLines child up front.
     */
    private YFCElement changeShipmentInput = null;
    /**
     * Modify request for backordered quantities, flagged with BackOrderRemovedQuantity=Y; its
     * ShipmentLines child is created lazily by the setter.
     */
    private YFCElement changeShipmentWithBackorderInput = null;
    /**
     * Modify request for cancelled quantities, flagged with CancelRemovedQuantity=Y; like the
     * backorder request, its lines are added lazily.
     */
    private YFCElement ChangeShipmentWithCancelInput = null;
    /**
     * Orders root holding one Order element per order header that needs a line price change.
     */
    private YFCElement changeOrderInput = null;
    /**
     * SplitShipment request with a Source shipment (the current one) and a Target shipment that
     * receives pick-later and unlisted lines.
     */
    private YFCElement splitShipmentInput = null;
    /**
     * UpdateLocationInventory document that gets one Inventory entry for each line with a positive
     * picked quantity; it is handed to the user exit after the shipment changes.
     */
    private YFCElement updateLocationInventoryUEInput = null;
    
    //Output of splitShipment, used to update the split-off shipment
    YFCDocument splitShipmentOutput = null;   
    
    //If every passed line is fully short, cancel the shipment
    private int shortageLines = 0;
    /**
     * Number of ShipmentLine elements in the request; when shortageLines reaches this count, the
     * shipment is cancelled instead of confirmed.
     */
    private int shipmentLinespassed = 0;
    
    /**
     * Shared logger for all instances; it is also used for the timer around the user exit call.
     */
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDRecordCustomerPick.class.getName());

    /**
     * Selectors passed to setShortageReasonNote to choose the note type and text; they have no
     * meaning outside that switch.
     */
    private static final int CANCELLATION = 0;
    private static final int BACKORDER = 1;
    private static final int PICKLATER = 2;

    /**
     * Runs the whole pickup. It validates and normalises the request, loads the shipment and
     * builds request skeletons, then walks each input line to classify its shortage and fill the
     * pending requests. Shipment lines absent from the input are added to the split. The split and
     * the three change-shipment requests are issued, followed by the verification note, order
     * price changes and the inventory user exit. Finally the shipment is confirmed or cancelled,
     * and the output is shaped with the API template when one exists. It throws on invalid input,
     * on an unknown shipment or line, or when nothing at all was picked, shorted or split.
     */
    public YFCDocument recordCustomerPick(YFSEnvironment env, YFCDocument inDoc) {
        // Flags that record, across all lines, which kinds of follow-up call are needed; each
        // later call runs only when its flag is set.
        boolean hadPick         = false;
        boolean hadCancellation = false;
        boolean hadBackOrder	    = false;
        boolean hadSplit        = false;
        boolean hadPriceChange  = false;

        // Per-line quantities; the loop resets them at the start of each line so one line's
        // shortage never carries into the next.
        double pickQuantity         = 0;
        double cancelQuantity       = 0;
        double picklaterQuantity    = 0;
        double backorderQuantity    = 0;
        double shortageQuantity     = 0;
        int picklaterLines		      = 0;
        double shipmentQuantity			= 0;

        // The environment is cast to the context type that every bridge call below expects.
        YFSContext oCtx =(YFSContext)env;  
		
        // check for valid input
        validateInputXml(inDoc);

        // Initialize
        init(env, inDoc);

        // No null check is needed here: validation has already rejected a request without
        // ShipmentLines.
        YFCElement inShipmentLines =
            inDoc.getDocumentElement().getChildElement("ShipmentLines");

        YFCDocument outputXml = null;


        YFCNodeList lines =
            inShipmentLines.getElementsByTagName("ShipmentLine");

        // Stored in a field so the end-of-call comparison with shortageLines can decide between
        // cancelling and confirming.
        shipmentLinespassed = lines.getLength();

        for (int i = 0; i < shipmentLinespassed; i++) {
            pickQuantity         = 0;
            cancelQuantity       = 0;
            picklaterQuantity    = 0;
		  	  backorderQuantity    = 0;
            shortageQuantity     = 0;
            // Classifies one input line. It resolves the stored line, checks the quantity matches,
            // derives the shortage and routes it by reason. For example, Quantity 5 with PickedQty
            // 3 gives a shortage of 2, which goes to cancel, backorder or pick-later depending on
            // ShortageReason.
            YFCElement inShipmentLine =  (YFCElement)lines.item(i);

            // get shipmentLine and orderLine
            YFS_Shipment_Line shipmentLine =
            		YCDFoundationBridge.getInstance().
             getshipmentLine(shipment, inShipmentLine.getAttribute("ShipmentLineKey"),
                                inShipmentLine.getAttribute("ShipmentLineNo"),
                                inShipmentLine.getAttribute("ShipmentSubLineNo"));


            // The line may be identified by key or by line and sub-line numbers; if neither
            // matches a line of this shipment, the request fails here before any request document
            // is touched.
            if (YFCCommon.isVoid(shipmentLine)) {
                YFCException ex = new YFCException("YFS10533");
                ex.setAttribute("ShipmentLineKey",
                    			inShipmentLine.getAttribute("ShipmentLineKey"));
                ex.setAttribute("ShipmentLineNo",
				               		inShipmentLine.getAttribute("ShipmentLineNo"));
                ex.setAttribute("ShipmentSubLineNo",
				                inShipmentLine.getAttribute("ShipmentSubLineNo"));
                throw ex;
            }

            //update the input shipment line with correct shipmentlinekey
            inShipmentLine.setAttribute("ShipmentLineKey",
			            shipmentLine.getShipment_Line_Key());

		    	//find picked quantity
            pickQuantity = inShipmentLine.getDoubleAttribute("PickedQty");

			   	// The requested Quantity must equal the stored line quantity exactly; any
			   	// mismatch, even 5 against 4, throws, so a request built from an out-of-date
			   	// shipment is rejected.
			   	shipmentQuantity = inShipmentLine.getDoubleAttribute("Quantity");
		    	
            // check if correct quantity
		        if (shipmentQuantity != shipmentLine.getQuantity()) {
                YFCException ex = new YFCException("YCD00018");
                ex.setAttribute("Quantity", inShipmentLine.getAttribute("Quantity"));
                ex.setAttribute("ShipmentLineKey",
                                inShipmentLine.getAttribute("ShipmentLineKey"));
                ex.setAttribute("ShipmentLineNo",
                                inShipmentLine.getAttribute("ShipmentLineNo"));
                ex.setAttribute("ShipmentSubLineNo",
                                inShipmentLine.getAttribute("ShipmentSubLineNo"));
                throw ex;
            }

			// Validation has normally written ShortageQuantity already; otherwise the shortage is
			// derived as Quantity minus PickedQty, for example 4 − 4 = 0, which means no shortage.
			if (inShipmentLine.hasAttribute("ShortageQuantity") && !YFCObject.isVoid(inShipmentLine.getAttribute("ShortageQuantity")) ){
				shortageQuantity = inShipmentLine.getDoubleAttribute("ShortageQuantity");
			}
			else{
				shortageQuantity = shipmentQuantity - pickQuantity;
			}

			// update quantities accordingly
			if (shortageQuantity > 0) {
			
				//If all lines are shortage lines then cancel the shipment
				if(shortageQuantity == shipmentQuantity)
				{
					// Counts lines with nothing picked, for example Quantity 3 with
					// ShortageQuantity 3. Lines that are only partly short do not count toward
					// cancelling the whole shipment.
					shortageLines++;
				}
				
                  // Exactly one bucket gets the shortage, chosen by ShortageReason. Validation has
                  // already limited the reason to these three values whenever the shortage is
                  // positive.
                  if (YFCCommon.equals(inShipmentLine.getAttribute("ShortageReason"), "Cancel")) {
                      cancelQuantity = shortageQuantity;
                  }
	              else if (YFCCommon.equals(inShipmentLine.getAttribute("ShortageReason"), "AllInventoryShortage")) {
		                backorderQuantity = shortageQuantity;
	              }
                  else if (YFCCommon.equals(inShipmentLine.getAttribute("ShortageReason"), "PickLater")) {
                      picklaterQuantity = shortageQuantity;
                  }
              }

              // The order line supplies the item details for the inventory update and the order
              // keys for any price change.
              YFS_Order_Line orderLine = shipmentLine.getOrderLine();

              // Only lines with a positive pick add an entry to the location inventory update;
              // fully short lines add nothing there.
              if (pickQuantity > 0) {
                  // update location inventory
                  setUpdateLocationInventoryUEInput(inShipmentLine, orderLine);
                  hadPick = true;
              }

              // prepare cancellation input
              if (cancelQuantity > 0) {
                  hadCancellation = true;
                  // The cancelled amount can never exceed the stored quantity. If it did, the
                  // reduced quantity below would go negative.
                  if (cancelQuantity > shipmentLine.getQuantity()) {
                      YFCException ex = new YFCException("YRET0031");
                      ex.setAttribute("ShortageQuantity", inShipmentLine.getAttribute("ShortageQuantity"));
                      ex.setAttribute("PickedQty", inShipmentLine.getAttribute("PickedQty"));
                      throw ex;
                  }

                  // The line's new quantity is what remains after cancelling, for example 5 − 2 =
                  // 3. CancelRemovedQuantity=Y on this request marks the removed units as
                  // cancelled.
                  setChangeShipmentWithCancelInput(shipmentLine.getShipment_Line_Key(),
                      shipmentLine.getQuantity() - cancelQuantity);

                  // record cancellation note
                  setShortageReasonNote(shipmentLine, inShipmentLine, env, CANCELLATION);
              }

              // modify order for price change
              if (inShipmentLine.hasAttribute("UnitPrice")) {
                // A price given on a line with nothing picked is logged and dropped, so no change
                // order is made for it.
                if(pickQuantity <= 0) {
                  cat.warn("Found a price modification with pick quantity zero. Ignoring this price.");
                }
                else {
                  hadPriceChange = true;

                  double pickPrice = inShipmentLine.getDoubleAttribute("UnitPrice");
                  // The reason code and text come from the request root and apply to every line;
                  // the shipment key is recorded as the modification reference.
                  setChangeOrderInputPrice(orderLine.getOrder_Header_Key(),
                                           orderLine.getOrder_Line_Key(),
                                            pickPrice,
                                           inDoc.getDocumentElement().getAttribute("PriceModificationReasonCode"),
                                           inDoc.getDocumentElement().getAttribute("PriceModificationReasonText"),
                                           "Shipment Key: " + shipment.getShipment_Key(),
                                           inShipmentLine.getBooleanAttribute("IsOrderOnYantra"));
                }
            }

            // prepare backorder input
            if (backorderQuantity > 0) {
			    hadBackOrder = true;
                // Same bound as for cancellation: a backorder larger than the stored quantity is
                // rejected with the same error.
                if (backorderQuantity > shipmentLine.getQuantity()) {
                    YFCException ex = new YFCException("YRET0031");
                    ex.setAttribute("ShortageQuantity", inShipmentLine.getAttribute("ShortageQuantity"));
                    ex.setAttribute("PickedQty", inShipmentLine.getAttribute("PickedQty"));
                    throw ex;
                }

                // Lowers the line to the picked amount, for example 5 − 1 = 4, on the request
                // flagged BackOrderRemovedQuantity=Y.
                setChangeShipmentWithBackorderInput(shipmentLine.getShipment_Line_Key(),
                    shipmentLine.getQuantity() - backorderQuantity);

                // record backorder note
                setShortageReasonNote(shipmentLine, inShipmentLine, env, BACKORDER);
            }

		   		    
            // prepare split input
            if (picklaterQuantity > 0) {
                // Counts pick-later lines so the early return below can tell when the request was
                // purely a deferral.
                picklaterLines++;
                hadSplit = true;

                // The deferred units move to the split target, for example 2 of 5, together with
                // any inventory-attribute and tag/serial details from the input line.
                setSplitShipmentInput(shipmentLine.getShipment_Line_Key(), picklaterQuantity,inShipmentLine);

                // The original shipment line is then lowered to the units kept, for example 5 − 2
                // = 3, so the split and this change together account for the full quantity.
                setChangeShipmentInput(shipmentLine.getShipment_Line_Key(),
                    shipmentLine.getQuantity() - picklaterQuantity);

                // record pick later note
                setShortageReasonNote(shipmentLine, inShipmentLine, env, PICKLATER);
            }
        }

        // Walks every stored line of the shipment so that lines the request did not mention can be
        // found.
        Iterator itr = shipment.getShipmentLineList().iterator();

        while (itr.hasNext()) {
            YFS_Shipment_Line shipmentLine = (YFS_Shipment_Line)itr.next();

            // The match is by ShipmentLineKey, which works because the loop above rewrote each
            // input line's key to the resolved stored key.
            if (!YFCObject.isVoid(YCDUtils.getLineInXml(inShipmentLines,
                "ShipmentLine", "ShipmentLineKey",
                shipmentLine.getShipment_Line_Key(), false))) {
                continue;
            }

            // An unmentioned line moves in full to the split target, so it leaves this shipment
            // before confirmation.
            setSplitShipmentForInput(shipmentLine.getShipment_Line_Key(),
                shipmentLine.getQuantity());

            cat.debug("Shipment line (" + shipmentLine.getShipment_Line_Key() +
                ") was not specified in input, added to split.");
            
            hadSplit = true;
        }

        //If we are just picking all pick later lines then we are done
        if(lines.getLength() == picklaterLines && !hadPick )
        {
        	// Reached when every passed line is pick-later and nothing was picked; the input
        	// document is returned with no split, change or confirm. An empty line list also lands
        	// here, since 0 equals 0. Reason notes for the pick-later lines have already been
        	// recorded inside the loop.
        	return inDoc;	
        }
        
        //perform splitShipment
        if(hadSplit && 
        		!YFCObject.isVoid(
        				splitShipmentInput.getChildElement("Source").getChildElement("Shipment").
          getChildElement("ShipmentLines")))
        {
        	cat.debug(splitShipmentInput);
           // The split runs first so that its output is available after confirmation, when the new
           // shipment's lines are marked as picked. It runs only when at least one split line was
           // added.
           splitShipmentOutput = YCDFoundationBridge.getInstance().splitShipment(oCtx, splitShipmentInput);

            cat.debug("Called splitShipmentAPI");
        }
        else
        {
            cat.debug("Did not find anything to split shipment on");
        }
        
      //perform changeShipment
      if(hadSplit && 
    		  !YFCObject.isVoid(changeShipmentInput.getChildElement("ShipmentLines")))
      {
        cat.debug(changeShipmentInput);
        // Reduces the pick-later lines on the original shipment. Its result becomes the output
        // unless the confirm or cancel step below replaces it.
        outputXml = YCDFoundationBridge.getInstance().changeShipment(oCtx, changeShipmentInput);

        cat.debug("Called changeShipmentAPI");
     }
     else
     {
       cat.debug("Did not find anything for changing shipment for. ie., no cancellation!");
     }
     
      //perform changeShipment cancellation
     if(hadCancellation &&
    	   !YFCObject.isVoid(ChangeShipmentWithCancelInput.getChildElement("ShipmentLines")))
     {
          cat.debug(ChangeShipmentWithCancelInput);
          // Applies cancellations after the split; its response is not kept.
          YCDFoundationBridge.getInstance().changeShipment(oCtx, ChangeShipmentWithCancelInput);

          cat.debug("Called changeShipmentForCancelAPI");
    }
    else
    {
  	  cat.debug("Did not find anything for changing shipment for.");
    }
   
     //perform changeshipment for backorder
    if(hadBackOrder &&
    	   !YFCObject.isVoid(changeShipmentWithBackorderInput.getChildElement("ShipmentLines")))
     {
          cat.debug(changeShipmentWithBackorderInput);
          // Applies backorders as a separate modify call after cancellations; its response is also
          // discarded.
          YCDFoundationBridge.getInstance().changeShipment(oCtx, changeShipmentWithBackorderInput);

          cat.debug("Called changeShipmentForBackOrderAPI");
    } 
    else
    {
  	  cat.debug("Did not find anything for changing shipment for.");
    } 
    
        // Record verification reason note
        cat.debug("Setting verification reason code and text");
        String cvReasonCode = inDoc.getDocumentElement().getAttribute(
                "CustomerVerificationReasonCode");
        String cvReasonText = inDoc.getDocumentElement().getAttribute(
                "CustomerVerificationReasonText");

        // A customer verification note is attached to the shipment only when a reason code is
        // supplied; the text alone is not enough.
        if (!YFCObject.isVoid(cvReasonCode)) {
            YCDFoundationBridge.getInstance().recordReasonNote(oCtx, "YFS_SHIPMENT", shipment.getShipment_Key(),
                cvReasonCode, cvReasonText);
        }
        else {
            cat.debug("Verification reason code and text not set because code was not specified.");
        }

        // cancelled quantity or price was modified, so change order
        cat.debug("Calling ChangeOrderAPI/UE");
        // Entries in changeOrderInput come only from price changes. The loop is still entered when
        // only cancellations happened, in which case it has nothing to send.
        if (hadCancellation || hadPriceChange) {
            itr = changeOrderInput.getChildren();
            
            while (itr.hasNext()) {
                // Each Order element is passed on as the element returned by YCDUtils.getCopy, and
                // only orders flagged IsOrderOnYantra are sent to changeOrder.
                YFCElement changeOrder = YCDUtils.getCopy((YFCElement)itr.next());

                if (changeOrder.getBooleanAttribute("IsOrderOnYantra")) {
                    YCDFoundationBridge.getInstance().changeOrder(oCtx, changeOrder);
                }
            }
        }

        // update inventory
        cat.debug("About to confirm shipment (" + shipment.getShipment_Key() + ")");



        if (hadPick) {
        	// The user exit is looked up per enterprise and document type; when none is
        	// configured, the inventory update is skipped and pickup continues.
        	YCDUpdateLocationInventoryUE ue = (YCDUpdateLocationInventoryUE)YCDFoundationBridge.getInstance().getUserExit(
                    oCtx, "ycd.ue.updateLocationInventory.class",
                    shipment.getEnterprise_Code(), shipment.getDocument_Type());
           if (YFCObject.isNull(ue)) {
               cat.warn("No user exit defined for updateLocationInventoryUE. Skipping update location inventory.");
           }
           else {
              try{ 
            	  cat.beginTimer("updateLocationInventoryUE");
            	  YCDUserExitProxy proxy = (YCDUserExitProxy)ue;
            	  // Sets the error code the proxy uses by default for failures inside the exit.
            	  proxy.setDefaultErrorCode("YCD00030");
            	  // Passes the whole UpdateLocationInventory document, built from one Inventory
            	  // entry per picked line.
            	  ue.updateLocationInventory(env,updateLocationInventoryUEInput.getOwnerDocument().getDocument());
              }catch(YFSUserExitException e){	
            	  // A failure in the exit is logged and swallowed, so the shipment is still
            	  // confirmed; the timer is closed in finally on both paths.
            	  cat.error("Exception in the execution of recordCustomerPick method of YCDRecordCustomerPick");
              }finally{ 
            	cat.endTimer("updateLocationInventoryUE");
              }
           }
        }

        // Rejects a request that produced no pick, cancellation, backorder or split. Because this
        // check comes after the change calls, a request that gives only a price change, with
        // nothing picked, ends here.
        if (!hadCancellation && !hadSplit && !hadPick && !hadBackOrder) {
            YFCException ex = new YFCException("YFS10363");
            ex.setAttribute("Detailed Description",
                    "Could not find any cancellation or split or pick quantity.");
            throw ex;
        }
        //update the shipment created by the split
        if(!YFCObject.isVoid(splitShipmentOutput))
        {
        	// Present only when a split actually ran; the new shipment's lines are marked as fully
        	// picked in the backroom.
        	callChangeShipmentApi(splitShipmentOutput,oCtx);
        }

        // Chooses between cancelling and confirming: for example, with two lines passed and both
        // fully short, shortageLines is 2 and the whole shipment is cancelled.
        if(shortageLines == shipmentLinespassed)
        {
        	// This local is a new Cancel request and is separate from the changeShipmentInput
        	// field used for pick-later changes.
        	YFCElement changeShipmentInput = YFCDocument.createDocument("Shipment").getDocumentElement();
    	    changeShipmentInput.setAttribute("ShipmentKey", shipment.getShipment_Key());
    	    changeShipmentInput.setAttribute("Action", "Cancel");
    	    outputXml = YCDFoundationBridge.getInstance().changeShipment(oCtx, changeShipmentInput);

        }
        else
        {
	          //Prepare input for confirm shipment api
	         YFCElement confirmShipmentInput = YFCDocument.createDocument("Shipment").getDocumentElement();
	         // Confirms the original shipment by key. By this point split-off and reduced lines
	         // have already been removed, so only the picked quantities remain on it.
	         confirmShipmentInput.setAttribute("ShipmentKey", shipment.getShipment_Key());
	         confirmShipmentInput.setAttribute("ShipComplete","Y");
	
	         confirmShipmentInput.setAttribute("ConfirmShip","Y");
	          
	        //call api
	        outputXml = YCDFoundationBridge.getInstance().confirmShipment(oCtx, confirmShipmentInput);    
        }

        cat.debug("Called changeShipmentStatusAPI to confirm shipment (" +
            shipment.getShipment_Key() + ") with transaction (" + getTransactionId() + ")");

        

        // The same template that init registered for confirmShipment is fetched again here to
        // shape the final output from the shipment record.
        YFCDocument template = YCDFoundationBridge.getInstance().getAPITemplate(oCtx, API_NAME, shipment.getEnterprise_Code(), shipment.getDocument_Type());

        if (template != null) {
            shipment.getXML(outputXml, template.getDocumentElement());
        }
        
        // Returns the confirm or cancel response, or the pick-later change response if neither
        // replaced it.
        return outputXml;
    }
   
    /**
     * Records an order-line note explaining a shortage. The note text is localised for the current
     * user, and reasonType picks the text and note type; any other value records nothing.
     */
    private void setShortageReasonNote(YFS_Shipment_Line shipmentLine,
    	    YFCElement inShipmentLine, YFSEnvironment env, int reasonType) {
        String noteText = "";
        YFCLocale alocale=null;
        YFCElement elelocale=null;
        // Without a user id the default locale is used. With one, any failure while reading the
        // user's locale, such as a short or missing locale code, also falls back to the default
        // locale.
        if (env.getUserId() != null)
        {
	        try
			{
	        	elelocale = getUserHierarchy(env);
	            alocale = new YFCLocale(elelocale);
			}
			catch(Exception e)
			{
				 alocale = YFCLocale.getDefaultLocale();
			}
        }
        else
        {
        alocale = YFCLocale.getDefaultLocale();
        }
        switch (reasonType) {
            case CANCELLATION:
                // The cancel note is a localised prefix, a space and the line's ReasonCode, which
                // validation requires for Cancel shortages. It is stored under YCD_CANCEL_INFO.
                noteText = YFCI18NUtils.getString("Customer_Pick_Cancellation_Note_Text",alocale) + " " +
                    inShipmentLine.getAttribute("ReasonCode");

                YCDFoundationBridge.getInstance().recordReasonNote((YFSContext)env, "YFS_ORDER_LINE",
                    shipmentLine.getOrder_Line_Key(), "YCD_CANCEL_INFO", noteText);
                break;

            case BACKORDER:
               // Backorder and pick-later notes share the YCD_CUSTOMER_PICK_SHORTAGE type and
               // differ only in the second localised string, which is joined to the first with no
               // separator.
               noteText = YFCI18NUtils.getString("Customer_Pick_Shortage_Note_Text",alocale) +
                    YFCI18NUtils.getString("Inventory_Shortage",alocale);
               YCDFoundationBridge.getInstance().recordReasonNote(
                   (YFSContext)env, "YFS_ORDER_LINE", shipmentLine.getOrder_Line_Key(),
                   "YCD_CUSTOMER_PICK_SHORTAGE", noteText);
               break;
            
            case PICKLATER:
                noteText = YFCI18NUtils.getString("Customer_Pick_Shortage_Note_Text",alocale) +
                    YFCI18NUtils.getString("Customer_Preference",alocale);
                YCDFoundationBridge.getInstance().recordReasonNote(
                    (YFSContext)env, "YFS_ORDER_LINE", shipmentLine.getOrder_Line_Key(),
                    "YCD_CUSTOMER_PICK_SHORTAGE", noteText);
                break;

            default:
                break;
        }
    }
    
    /**
     * Builds a locale element for the current login from a getUserHierarchy call. Only Localecode
     * is requested, and language and country are cut out of it by fixed positions.
     */
    private YFCElement getUserHierarchy(YFSEnvironment env) throws Exception {
                YFCDocument dGetUserHierarchy = YFCDocument.createDocument("User");
                YFCElement eGetUserHierarchy = dGetUserHierarchy.getDocumentElement();
                eGetUserHierarchy.setAttribute("Loginid",env.getUserId());

                YFCElement apiElem = YFCDocument.createDocument("API").getDocumentElement();
                apiElem.setAttribute("Name","getUserHierarchy");
                
                // Output template that limits the API response to the Localecode attribute.
                YFCElement template = YFCDocument.createDocument("User").getDocumentElement();
                template.setAttribute("Localecode","");
                
                YFCElement userDataElement = APIManager.getInstance().invokeAPI(env, apiElem, eGetUserHierarchy, template);

                String localecode = userDataElement.getAttribute("Localecode");
                
                // Assumes the form language, separator, country: for example en_US gives language
                // "en" from characters 0–2 and country "US" from characters 3–5. A shorter code
                // throws, and the caller then uses the default locale.
                String language = localecode.substring(0,2);
                String country = localecode.substring(3,5);
                
                YFCDocument doc1 = YFCDocument.createDocument("User");
                doc1.getDocumentElement().setAttribute("Language",language);
                doc1.getDocumentElement().setAttribute("Country",country);
                doc1.getDocumentElement().setAttribute("Localecode",localecode);
                
                return doc1.getDocumentElement();
}
    //Sets the backroom picked quantity on the lines of the shipment created by the split
    private void callChangeShipmentApi(YFCDocument splitShipmentOutPut, YFSContext ctx) 
    {
    	YFCDocument newDoc = YFCDocument.createDocument("Shipment");
    	YFCElement newElement = newDoc.getDocumentElement();
    	
    	YFCElement eSPlitShipment = splitShipmentOutPut.getDocumentElement();
    	YFCElement eTareget = eSPlitShipment.getChildElement("Target");
    	YFCElement eShipment = eTareget.getChildElement("Shipment");
    	
    	newElement.setAttribute("ShipmentKey", eShipment.getAttribute("ShipmentKey"));
    	
    	YFCElement eShipmentLines = eShipment .getChildElement("ShipmentLines");
    	YFCElement enewShipmentLines = newElement.createChild("ShipmentLines"); 
    	YFCNodeList ndShipmentLines = eShipmentLines.getElementsByTagName("ShipmentLine");

    	for(int i=0;i<ndShipmentLines.getLength();i++)
    	{
    		YFCElement eShipmentLine = (YFCElement)ndShipmentLines.item(i);
    		YFCElement enewShipmentLine = enewShipmentLines.createChild("ShipmentLine");
    		enewShipmentLine.setAttribute("BackroomPickedQuantity", eShipmentLine.getAttribute("Quantity"));
    		enewShipmentLine.setAttribute("ShipmentLineKey", eShipmentLine.getAttribute("ShipmentLineKey"));
    	}
		YCDFoundationBridge.getInstance().changeShipment(ctx, newElement);
    }
    
    /**
     * Adds a unit price change for one order line to changeOrderInput, grouping lines under one
     * Order element per order header key. The reason attributes are set only when that Order is
     * first created, so a later line with different reason values does not overwrite them.
     */
    private void setChangeOrderInputPrice(String orderHeaderKey, String orderLineKey,
                                          double pickPrice, String reasonCode,
                                          String reasonText, String reasonReference, boolean isOrderOnYantra) {
        // With the create flag set, this finds the Order with this header key or adds a new one,
        // so lines from the same order share one change request.
        YFCElement changeOrder = YCDUtils.getLineInXml(changeOrderInput, "Order",
            "OrderHeaderKey", orderHeaderKey, true);
        if (!changeOrder.hasAttribute("ModificationReasonCode")) {
            changeOrder.setAttribute("IsOrderOnYantra", isOrderOnYantra);
            changeOrder.setAttribute("ModificationReasonCode", reasonCode);
            changeOrder.setAttribute("ModificationReasonText", reasonText);
            changeOrder.setAttribute("ModificationReference1", reasonReference);
        }

        YFCElement changeOrderLines = changeOrder.getChildElement("OrderLines",
            true);
        YFCElement changeOrderLine = YCDUtils.getLineInXml(changeOrderLines,
            "OrderLine", "OrderLineKey", orderLineKey, true);

        // A new LinePriceInfo child is appended each time; if two input lines point at one order
        // line, that line ends up with two price entries.
        YFCElement changeOrderLinePriceInfo =
            changeOrderLine.createChild("LinePriceInfo");
        changeOrderLinePriceInfo.setAttribute("UnitPrice", pickPrice);
    }

    

    /**
     * Adds or updates the split source line for a key with the deferred quantity. A repeated call
     * for the same key overwrites Quantity rather than adding to it.
     */
    private void setSplitShipmentInput(String shipmentLineKey, double quantity,YFCElement eleShipmentLineSource) {
        // ShipmentLines under the source shipment is created on first use, so it exists only once
        // some line has been added; the split call depends on this.
        YFCElement splitSource = splitShipmentInput.getChildElement("Source").getChildElement(
            "Shipment").getChildElement("ShipmentLines", true);

        YFCElement splitSourceLine = YCDUtils.getLineInXml(splitSource,
            "ShipmentLine", "ShipmentLineKey", shipmentLineKey, true);

        splitSourceLine.setDoubleAttribute("Quantity", quantity);
        
        // Inventory-attribute requests and tag/serial details from the input line travel with the
        // split line, so the new shipment carries them.
        if(!YFCObject.isVoid(eleShipmentLineSource.getChildElement("ShipmentLineInvAttRequest")))
        {
        	splitSourceLine.importNode(eleShipmentLineSource.getChildElement("ShipmentLineInvAttRequest"));
        }
        if(!YFCObject.isVoid(eleShipmentLineSource.getChildElement("ShipmentTagSerials")))
        {
        	splitSourceLine.importNode(eleShipmentLineSource.getChildElement("ShipmentTagSerials"));
        }
        cat.debug("Set split quantity for  (" + shipmentLineKey + ") to (" + quantity + ")");
    }
    
    
    /**
     * Moves a whole stored line into the split source by its key, with no input line details to
     * copy because the request never mentioned it.
     */
    private void setSplitShipmentForInput(String shipmentLineKey, double quantity) {
        YFCElement splitSource = splitShipmentInput.getChildElement("Source").getChildElement(
            "Shipment").getChildElement("ShipmentLines", true);

        YFCElement splitSourceLine = YCDUtils.getLineInXml(splitSource,
            "ShipmentLine", "ShipmentLineKey", shipmentLineKey, true);

        splitSourceLine.setDoubleAttribute("Quantity", quantity);
        
        cat.debug("Set split quantity for  (" + shipmentLineKey + ") to (" + quantity + ")");
    }

    private void setChangeShipmentInput(String shipmentLineKey, double quantity) {
        // No create flag is needed here, since init already created this ShipmentLines child.
        YFCElement csShipmentLines = changeShipmentInput.getChildElement("ShipmentLines");
        YFCElement csShipmentLine = YCDUtils.getLineInXml(csShipmentLines,
            "ShipmentLine",
            "ShipmentLineKey", shipmentLineKey, true);

        csShipmentLine.setDoubleAttribute("Quantity", quantity);
        cat.debug("Set quantity for  (" + shipmentLineKey + ") to (" + quantity + ")");
    }

    private void setChangeShipmentWithCancelInput(String shipmentLineKey, double quantity) {
        // Unlike the plain change request, the cancel and backorder requests get their
        // ShipmentLines child on first use.
        YFCElement csShipmentLines = ChangeShipmentWithCancelInput.getChildElement(
            "ShipmentLines", true);
        YFCElement csShipmentLine = YCDUtils.getLineInXml(csShipmentLines,
            "ShipmentLine",
            "ShipmentLineKey", shipmentLineKey, true);

        csShipmentLine.setDoubleAttribute("Quantity", quantity);
        cat.debug("Set cancel quantity for  (" + shipmentLineKey + ") to (" + quantity + ")");
    }

    private void setChangeShipmentWithBackorderInput(String shipmentLineKey, double quantity) {
	    YFCElement csShipmentLines = changeShipmentWithBackorderInput.getChildElement(
		            "ShipmentLines", true);
        YFCElement csShipmentLine = YCDUtils.getLineInXml(csShipmentLines,
            "ShipmentLine",
            "ShipmentLineKey", shipmentLineKey, true);

        csShipmentLine.setDoubleAttribute("Quantity", quantity);
        cat.debug("Set backorder quantity for  (" + shipmentLineKey + ") to (" + quantity + ")");
    }

    /**
     * Appends one Inventory entry for a picked line, with its PickedQty and the order line's
     * fulfilled item id, product class and unit of measure. Two lines for the same item give two
     * entries, not one summed entry.
     */
    private void setUpdateLocationInventoryUEInput(YFCElement inShipmentLine,
                                                   YFS_Order_Line orderLine) {
        YFCElement inventoryList = updateLocationInventoryUEInput.getChildElement(
            "InventoryList");
        YFCElement inventory = inventoryList.createChild("Inventory");
        inventory.setAttribute("Quantity", inShipmentLine.getDoubleAttribute("PickedQty"));

        YFCElement inventoryItem = inventory.createChild("InventoryItem");
        inventoryItem.setAttribute("ItemID", orderLine.getFulfilledItemID());
        inventoryItem.setAttribute("ProductClass",
            orderLine.getFulfilledItemProductClass());
        inventoryItem.setAttribute("UnitOfMeasure",
            orderLine.getFulfilledItemUOM());
        cat.debug("Set update location inventory for  (" +
            inShipmentLine.getAttribute("ShipmentLineKey") + ") to (" + inShipmentLine + ")");
    }

    /**
     * Checks the request and also normalises it in place. Lines with only PickedQty get a derived
     * ShortageQuantity, lines with only ShortageQuantity get a derived PickedQty, and fully picked
     * lines lose their shortage attributes. The main loop then reads these rewritten values. It
     * throws when the root is not Shipment, when TransactionId is not CONFIRM_SHIPMENT, or when
     * any line breaks the quantity and reason rules below.
     */
    private void validateInputXml(YFCDocument inXML) {
        cat.debug("Validating Input XML");

         //If we get any input changes to the layout of input XMl
        //we need to change the code here.

        YFCElement elemRoot = inXML.getDocumentElement();

        if (!YFCObject.isVoid(elemRoot) &&
            elemRoot.getTagName().equals("Shipment")) {
            String inputTransactionID = elemRoot.getAttribute("TransactionId");

            if (!YFCObject.isVoid(inputTransactionID) && YFCCommon.equals(
                        inputTransactionID, "CONFIRM_SHIPMENT")) {
                // The shipment must be identified by ShipmentKey or, failing that, by ShipmentNo,
                // SellerOrganizationCode and ShipNode together.
                if (YFCObject.isVoid(elemRoot.getAttribute("ShipmentKey")) &&
                    (YFCObject.isVoid(elemRoot.getAttribute("ShipmentNo")) ||
                     YFCObject.isVoid(elemRoot.getAttribute("SellerOrganizationCode")) ||
                     YFCObject.isVoid(elemRoot.getAttribute("ShipNode")))) {
                    YFCException ex = new YFCException("YFS10364");
                    ex.setAttribute("ShipmentKey", elemRoot.getAttribute("ShipmentKey"));
                    ex.setAttribute("ShipmentNo", elemRoot.getAttribute("ShipmentNo"));
                    ex.setAttribute("SellerOrganizationCode", elemRoot.getAttribute("SellerOrganizationCode"));
                    ex.setAttribute("ShipNode", elemRoot.getAttribute("ShipNode"));
                    throw ex;
                }

                YFCElement elemShipmentLines = elemRoot.getChildElement("ShipmentLines");

                if (YFCObject.isVoid(elemShipmentLines) ||
                    (elemShipmentLines.getElementsByTagName("ShipmentLine").getLength() < 0)) {
                    YFCException ex = new YFCException("YCD00019");
                    throw ex;
                }

                YFCNodeList lines = elemShipmentLines.getElementsByTagName("ShipmentLine");

                for (int i = 0; i < lines.getLength(); i++) {
                    YFCElement elemShipmentLine =
                        (YFCElement)lines.item(i);
                    double quantity = elemShipmentLine.getDoubleAttribute("Quantity");
                    double pickedQty       =
                        elemShipmentLine.getDoubleAttribute("PickedQty");
                    double shortageQty =
                        elemShipmentLine.getDoubleAttribute("ShortageQuantity");
                    String shipmentLineKey =
                        elemShipmentLine.getAttribute("ShipmentLineKey");
                    String shipmentLineNo =
                        elemShipmentLine.getAttribute("ShipmentLineNo");
                    String shipmentSubLineNo =
                        elemShipmentLine.getAttribute("ShipmentSubLineNo");

                    // Each line needs ShipmentLineKey or, failing that, both ShipmentLineNo and
                    // ShipmentSubLineNo; this mirrors the lookup done in the main loop.
                    if (YFCObject.isVoid(shipmentLineKey) &&
                        (YFCObject.isVoid(shipmentLineNo) ||
                         YFCObject.isVoid(shipmentSubLineNo))) {
                        YFCException ex = new YFCException("YFS10364");
                        ex.setAttribute("ShipmentLineKey", shipmentLineKey);
                        ex.setAttribute("ShipmentLineNo", shipmentLineNo);
                        ex.setAttribute("ShipmentSubLineNo",
                            shipmentSubLineNo);
                        throw ex;
                    }

                    // Quantity is required and may be zero but not negative.
                    if (YFCObject.isVoid(elemShipmentLine.getAttribute("Quantity")) ||
                        quantity < 0) {
                        YFCException ex = new YFCException("YCD00018");
                        ex.setAttribute("Quantity", elemShipmentLine.getAttribute("Quantity"));
                        ex.setAttribute("ShipmentLineKey", shipmentLineKey);
                        ex.setAttribute("ShipmentLineNo", shipmentLineNo);
                        ex.setAttribute("ShipmentSubLineNo",
                            shipmentSubLineNo);
                        throw ex;
                    }

                    // At least one of PickedQty and ShortageQuantity must be given so the other
                    // can be derived.
                    if (YFCObject.isVoid(elemShipmentLine.getAttribute("PickedQty")) &&
                        YFCObject.isVoid(elemShipmentLine.getAttribute("ShortageQuantity"))) {
                        YFCException ex = new YFCException("YCD00018");
                        ex.setAttribute("PickedQty",
                            elemShipmentLine.getAttribute("PickedQty"));
                        ex.setAttribute("ShortageQuantity",
                            elemShipmentLine.getAttribute("ShortageQuantity"));
                            ex.setAttribute("ShipmentLineKey", shipmentLineKey);
                        ex.setAttribute("ShipmentLineNo", shipmentLineNo);
                        ex.setAttribute("ShipmentSubLineNo",
                            shipmentSubLineNo);
                        throw ex;
                    }

		    else if ((!YFCObject.isVoid(elemShipmentLine.getAttribute("PickedQty"))
		    	       &&  !YFCObject.isVoid(elemShipmentLine.getAttribute("ShortageQuantity"))) ) {

                      // When both are given they must agree exactly: Quantity 5, PickedQty 3
                      // requires ShortageQuantity 2.
                      if(shortageQty != quantity - pickedQty)
                      {
                          YFCException ex = new YFCException("YCD00018");
                          ex.setAttribute("Quantity",
                             elemShipmentLine.getAttribute("Quantity"));
                          ex.setAttribute("PickedQty",
                             elemShipmentLine.getAttribute("PickedQty"));
                          ex.setAttribute("ShortageQuantity",
                             elemShipmentLine.getAttribute("ShortageQuantity"));
                          ex.setAttribute("ShipmentLineKey", shipmentLineKey);
                          ex.setAttribute("ShipmentLineNo", shipmentLineNo);
                          ex.setAttribute("ShipmentSubLineNo",
                             shipmentSubLineNo);
                          throw ex;                        	                    
		        }
	       }

                    else {
	                if (!YFCObject.isVoid(elemShipmentLine.getAttribute("PickedQty"))) {
                            // PickedQty must lie between 0 and Quantity; with Quantity 5 and
                            // PickedQty 3, ShortageQuantity 2 is written back onto the line.
                            if (pickedQty < 0 || pickedQty > quantity) {
                                YFCException ex = new YFCException("YCD00020");
                                ex.setAttribute("PickedQty",
                                    elemShipmentLine.getAttribute("PickedQty"));
                                ex.setAttribute("Quantity", elemShipmentLine.getAttribute("Quantity"));
                                ex.setAttribute("ShipmentLineKey", shipmentLineKey);
                                ex.setAttribute("ShipmentLineNo", shipmentLineNo);
                                ex.setAttribute("ShipmentSubLineNo",
                                    shipmentSubLineNo);

                                throw ex;
                            } else if (pickedQty < quantity) {
                                shortageQty = quantity - pickedQty;
                                elemShipmentLine.setAttribute("ShortageQuantity",
                                    shortageQty);                                
                            }
                            //If there is no shortage and we have picked all item
                            //remove shortage reason and quantity
                            else if (pickedQty == quantity) {
                                // A full pick clears any shortage quantity and reason sent with
                                // the line, so the main loop sees no shortage for it.
                                elemShipmentLine.removeAttribute("ShortageQuantity");
                                elemShipmentLine.removeAttribute("ShortageReason");                                
                            }
	                } else if (!YFCObject.isVoid(elemShipmentLine.getAttribute("ShortageQuantity"))) {
		                  // ShortageQuantity must lie between 0 and Quantity; with Quantity 5 and
		                  // ShortageQuantity 5, PickedQty 0 is written back.
		                  if (shortageQty < 0 || shortageQty > quantity) {
		                  
		                      YFCException ex = new YFCException("YCD00021");
		                      ex.setAttribute("ShortageQuantity",elemShipmentLine.getAttribute("ShortageQuantity"));
		                      ex.setAttribute("ShipmentLineKey", shipmentLineKey);
		                      ex.setAttribute("ShipmentLineNo", shipmentLineNo);
		                      ex.setAttribute("ShipmentSubLineNo",
		                      shipmentSubLineNo);
		                      throw ex;
		                 }
		                 else {
		                	 	  pickedQty = quantity - shortageQty;
		                           elemShipmentLine.setAttribute("PickedQty",pickedQty);		                          
		                  }
		             }
	                } //end else

                    // Any positive shortage needs one of the three reasons the main loop routes:
                    // AllInventoryShortage, PickLater or Cancel.
                    if (shortageQty > 0) {
                        String shortageReason =
                            elemShipmentLine.getAttribute("ShortageReason");

                        if (YFCObject.isVoid(shortageReason) ||
                              	(!shortageReason.equals("AllInventoryShortage") 
			        && !shortageReason.equals("PickLater") 
				&& !shortageReason.equals("Cancel"))) {
                            YFCException ex = new YFCException("YCD00017");
                            ex.setAttribute("ShortageReason", shortageReason);
                            ex.setAttribute("ShipmentLineKey", shipmentLineKey);
                            ex.setAttribute("ShipmentLineNo", shipmentLineNo);
                            ex.setAttribute("ShipmentSubLineNo",
                                shipmentSubLineNo);
                            throw ex;
                        }
                        
			// A Cancel shortage also needs a ReasonCode, which becomes part of the cancellation
			// note.
			if (!YFCObject.isVoid(shortageReason) && shortageReason.equals("Cancel") && YFCObject.isVoid(elemShipmentLine.getAttribute("ReasonCode"))) {
			
                            YFCException ex = new YFCException("YFS10364");
                            ex.setAttribute("Expected", "ReasonCode");
			    ex.setAttribute("ShipmentLineKey", shipmentLineKey);
                            ex.setAttribute("ShipmentLineNo", shipmentLineNo);
                            ex.setAttribute("ShipmentSubLineNo", shipmentSubLineNo);
                            throw ex;
                        }
                    }


                }

                cat.debug("Validated Input XML");

                return;
            } else {
                YFCException ex = new YFCException("YCD00016");
                ex.setAttribute("TransactionId",
                    elemRoot.getAttribute("TransactionId"));
                ex.setAttribute("Expected",
                    "CONFIRM_SHIPMENT");
                    
                throw ex;
            }
        } else {
            YFCException ex = new YFCException("YFS10363");
            ex.setAttribute("Expected", "Shipment");
            throw ex;
        }
    }

    /**
     * Prepares the per-call state and must run before the line loop. It loads the shipment by key
     * or by number, node and seller, and throws if none is found. It then builds every request
     * skeleton from the shipment's key, node and requested ship date, and registers the output
     * template for confirmShipment. Each call replaces the earlier request documents and the
     * shipment.
     */
    private void init(YFSEnvironment env, YFCDocument inDoc) {
        cat.debug("Initializing recordCustomerPick");

        YFCElement elemRoot = inDoc.getDocumentElement();

        // set the transactionId
        setTransactionId(elemRoot.getAttribute("TransactionId"));

        // load common instance variables
        cat.debug("Initializing shipment object");
        
        shipment = YCDFoundationBridge.getInstance().getShipment((YFSContext)env, elemRoot.getAttribute("ShipmentKey"),
            elemRoot.getAttribute("ShipmentNo"), elemRoot.getAttribute("ShipNode"),
            elemRoot.getAttribute("SellerOrganizationCode"));

        if (YFCObject.isVoid(shipment)) {
            YFCException ex = new YFCException("YFS10533");
            ex.setAttribute("ShipmentKey", elemRoot.getAttribute("ShipmentKey"));
            ex.setAttribute("ShipmentNo", elemRoot.getAttribute("ShipmentNo"));
            ex.setAttribute("ShipNode", elemRoot.getAttribute("ShipNode"));
            ex.setAttribute("SellerOrganizationCode",
                elemRoot.getAttribute("SellerOrganizationCode"));
            throw ex;
        }

        // These three values are read once and copied into several requests so that they all
        // target the same shipment and node.
        String shipmentKey = shipment.getShipment_Key();
        String shipNode    = shipment.getShipnode_Key();
        YFCDate requestedShipDate = shipment.getRequested_Shipment_Date();

        cat.debug("Initialized shipment object");

        changeShipmentInput = YFCDocument.createDocument("Shipment").getDocumentElement();
        changeShipmentInput.setAttribute("Action", "Modify");
        changeShipmentInput.setAttribute("ShipmentKey", shipmentKey);
        changeShipmentInput.setAttribute("ShipNode", shipNode);
        changeShipmentInput.createChild("ShipmentLines");
        cat.debug("Initialized changeShipmentInput");

        changeShipmentWithBackorderInput = YFCDocument.createDocument("Shipment").getDocumentElement();
        changeShipmentWithBackorderInput.setAttribute("Action", "Modify");
        changeShipmentWithBackorderInput.setAttribute("ShipmentKey", shipmentKey);
        changeShipmentWithBackorderInput.setAttribute("ShipNode", shipNode);
                changeShipmentWithBackorderInput.setAttribute("BackOrderRemovedQuantity", "Y");
        cat.debug("Initialized changeShipmentWithBackorderInput");

        ChangeShipmentWithCancelInput = YFCDocument.createDocument("Shipment").getDocumentElement();
        ChangeShipmentWithCancelInput.setAttribute("Action", "Modify");
        ChangeShipmentWithCancelInput.setAttribute("ShipmentKey", shipmentKey);
        ChangeShipmentWithCancelInput.setAttribute("ShipNode", shipNode);
        ChangeShipmentWithCancelInput.setAttribute("CancelRemovedQuantity", "Y");
        cat.debug("Initialized changeShipmentWithCancelInput");

        changeOrderInput = YFCDocument.createDocument("Orders").getDocumentElement();

        splitShipmentInput = YFCDocument.createDocument("SplitShipment")
                                        .getDocumentElement();

        YFCElement splitShipmentSource =
            splitShipmentInput.createChild("Source").createChild("Shipment");
        splitShipmentSource.setAttribute("ShipmentKey", shipmentKey);
        splitShipmentSource.setAttribute("ShipNode", shipNode);


        // The split target takes the source's node, requested ship date and seller organisation,
        // so the new shipment matches the original on these.
        YFCElement splitShipmentTarget =
            splitShipmentInput.createChild("Target")
                              .createChild("Shipment");

        splitShipmentTarget.setAttribute("ShipNode", shipNode);
	splitShipmentTarget.setAttribute("RequestedShipmentDate", requestedShipDate);
	splitShipmentInput.getChildElement("Target").getChildElement("Shipment")
		           .setAttribute("SellerOrganizationCode",
		                    shipment.getSeller_Organization_Code());
        cat.debug("Initialized splitShipmentInput");

        updateLocationInventoryUEInput =
                YFCDocument.createDocument("UpdateLocationInventory")
                           .getDocumentElement();
        updateLocationInventoryUEInput.setAttribute("EnterpriseCode",
                shipment.getEnterprise_Code());
        updateLocationInventoryUEInput.setAttribute("Node", shipNode);
        // InventoryList is created here because the inventory setter reads it without a create
        // flag.
        updateLocationInventoryUEInput.createChild("InventoryList");
        cat.debug("Initialized updateLocationInventoryUEInput");
        
        // If an enterprise-specific template exists, its document is registered for
        // confirmShipment; otherwise the template name in DEFAULT_TEMPLATE is registered instead.
        YFCDocument docTemplate = YCDFoundationBridge.getInstance().getAPITemplate((YFSContext)env, API_NAME, shipment.getEnterprise_Code(), shipment.getDocument_Type() );
    
        if( docTemplate != null)
        {
        	 //Set the template
        env.setApiTemplate(API_CONFIRM_SHIPMENT, docTemplate.getDocument());
        cat.debug("Using the template of this API");
        }
    else
    {
    //Set the template
    env.setApiTemplate(API_CONFIRM_SHIPMENT, DEFAULT_TEMPLATE);
    cat.debug("Using the template of this changeShipmentStatus API");
    }
        cat.debug("Initialized recordCustomerPick");
    }



    private String getTransactionId() {
        return transactionId;
    }

    private void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }


}
