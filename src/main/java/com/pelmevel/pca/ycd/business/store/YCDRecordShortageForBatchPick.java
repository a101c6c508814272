/*
 * Records a pick shortage for one item of a store batch and applies its effect to the batch's
 * shipments. recordShortageForBatchPick validates the input, requires the batch to be in status
 * 1100, resolves the item and checks the shortage reason against the YCD_PICK_SHORT_RESOL common
 * codes, then delegates to handleShortageForBatchLine and builds the StoreBatch output from the
 * template. For the AllInventoryShortage reason, each open pickable line of the item is cut down
 * to its picked quantity through changeShipment. Shipments left with only zero-quantity lines are
 * cancelled and unlinked from the batch. For any other reason, notes are recorded and the lines
 * are passed to the handleShortageForBatchLine user exit. Finally the batch is cancelled, marked
 * picked, or its remaining shipments are moved on, and shortage event data collected in the
 * shortageReasonStruct field across all noted lines is published once.
 */
package com.pelmevel.pca.ycd.business.store;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDhandleShortageForBatchLineUE;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_Batch_LocationDBHome;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.dbi.YFS_Store_Batch;
import com.pelmevel.shared.dbi.YFS_Store_Batch_Location;
import com.pelmevel.shared.omp.struct.OMPShortageReasonStruct;
import com.pelmevel.shared.omp.utils.OMPSharedUtils;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ydm.YDMFactory;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.ui.backend.util.APIManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.common.YFSUserExitHelper;
import com.pelmevel.yfs.core.YFSEntityDBHome;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.SAXException;

/*
 * This class exposes record shortage for batch pick API that has following processing:
 * 1.	Validation of User Input
 * 2.	Validation of Shortage Resolution Code
 * 3.	Adjust Quantities for various order lines associated to Resolution code
 * 4.	Complete the batch in case no picks and pick shortages remain
 * 5.	Removes Batch Location Association for lines that can be cancelled
 * 
 */

public class YCDRecordShortageForBatchPick {

    /**
     * Shared logger for every method here; it also carries the named timers started and ended
     * around the API and the code validation.
     */
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDRecordShortageForBatchPick.class);

    /**
     * Selects the branch in setShortageReasonNote: BACKORDER writes a quantity-bearing
     * inventory-shortage note, CUSTOM writes a note naming the custom reason code.
     */
    private static final int BACKORDER = 0;
    private static final int CUSTOM    = 1;

    /**
     * Accumulates shortage event data: buildShortageReasonEventData passes the current value back
     * into OMPSharedUtils and stores the result, so one struct grows over every noted line until
     * handleShortageForBatchLine publishes it.
     */
    private OMPShortageReasonStruct shortageReasonStruct = null;

    /**
     * Main method of the class
     * 
     * @param oEnv
     * @param inDoc
     * @return
     */

    public YFCDocument recordShortageForBatchPick(YFSEnvironment oEnv, YFCDocument inDoc) {

        // The finally block ends the "recordShortageForBatchPick" timer whether the method returns
        // or any of the validation exceptions below is thrown.
        try {

            cat.beginTimer("recordShortageForBatchPick");

            // The environment must actually be a YFSContext; any other implementation fails here
            // with a ClassCastException before validation runs.
            final YFSContext ctx = (YFSContext) oEnv;

            // 1.	Validation of User Input

            if (cat.isDebugEnabled()) {
                cat.debug("Input to recordShortageForBatchPick is " + inDoc);
            }

            // After this call the root is a StoreBatch for an existing batch, an Item child exists
            // and ShortageReason is non-empty, so the reads of Item and ShortageReason below rely
            // on it.
            validateInputDocument(ctx, inDoc);

            YFCElement inputElem = inDoc.getDocumentElement();
            YFCElement oItemnfo = inputElem.getChildElement("Item");
            String shortageReason = oItemnfo.getAttribute("ShortageReason");
            double totalShortQty;

            // The batch is looked up again from the root element; validateInputDocument has
            // already thrown YCD00081 if this lookup finds nothing.
            YFS_Store_Batch oBatch =
                  YFS_Store_BatchDBHome.getInstance().selectWithKey(ctx, inputElem);

            // Batch that are not in Released status cannot be picked

            if (!YFCObject.equals(oBatch.getStatus(), "1100")) {
                // Only a batch in status 1100 may record shortages; any other status stops the API
                // with YCD00095 carrying batch number, key and current status.
                YFCException ex = new YFCException("YCD00095");
                ex.setAttribute("BatchNo", oBatch.getBatch_No());
                ex.setAttribute("StoreBatchKey", oBatch.getStore_Batch_Key());
                ex.setAttribute("Status", oBatch.getStatus());
                throw ex; // batch not in a releasable state
            }

            // Fetch enterPriseCode from org table
            YFS_Organization org =
                  YFS_OrganizationDBHome.getInstance().selectWithPK(ctx, oBatch.getOrganization_Code());
            // The organization's primary enterprise key scopes both the shortage-reason code
            // lookup and the user exit lookup further down.
            String enterPriseCode = org.getPrimary_Enterprise_Key();

            // Fetch item id and uom using item manager
            YFS_Item oItem = YCMFactory.getInstance().getItemFactory().getItemDetails(ctx, oItemnfo
                  .getAttribute("OrganizationCode"), oItemnfo.getAttribute("ItemKey"), oItemnfo
                  .getAttribute("ItemID"), oItemnfo.getAttribute("ProductClass"), oItemnfo
                  .getAttribute("UnitOfMeasure"), "", "", "");

            // The item is resolved from whatever identifiers the Item element supplied (key, or ID
            // with class, unit and organization); no match raises YCM0033 with those identifiers.
            if (YFCObject.isVoid(oItem)) {
                YFCException ex = new YFCException("YCM0033");
                ex.setAttribute("OrganizationCode", oItemnfo.getAttribute("OrganizationCode"));
                ex.setAttribute("ItemKey", oItemnfo.getAttribute("ItemKey"));
                ex.setAttribute("ItemID", oItemnfo.getAttribute("ItemID"));
                ex.setAttribute("UnitOfMeasure", oItemnfo.getAttribute("UnitOfMeasure"));
                throw ex;
            }

            // Item ID and unit are taken from the resolved item, not the input, so a request
            // identified only by ItemKey still gives the values the shipment-line query filters
            // on.
            String sItemId = oItem.getItem_Id();
            String sUom = oItem.getUom();

            // 2.	Validation of Shortage Resolution Code

            YFCDocument templateDoc =
                  YCPTemplateManager.getInstance().getAPITemplate(ctx, "recordShortageForBatchPick",
                        inDoc, new HashMap<String, String>());
            // The API output template decides the output shape: only a template rooted at
            // StoreBatch causes the batch and item XML to be built.
            YFCElement templateElem = templateDoc.getDocumentElement();
            YFCElement batchOutElem = null;
            YFCDocument outputDoc = null;

            // Since validation already rejected an empty ShortageReason, every request that gets
            // this far enters this block.
            if (!YFCObject.isVoid(shortageReason)) {

                // The reason must exactly equal a CodeValue of type YCD_PICK_SHORT_RESOL for the
                // enterprise; otherwise YCD00017 is thrown before any shipment is touched.
                if (!(isShortageResolutionCodeValid(shortageReason, oEnv, enterPriseCode))) {
                    YFCException ex = new YFCException("YCD00017");
                    ex.setAttribute("ShortageReason", shortageReason);
                    ex.setAttribute("BatchNo", oBatch.getBatch_No());
                    ex.setAttribute("StoreBatchKey", oBatch.getStore_Batch_Key());
                    throw ex; // inccorect shortage resolution code
                }

                // 3.	Adjust Quantities for various order lines associated to Resolution code

                totalShortQty =
                      handleShortageForBatchLine(ctx, sItemId, sUom, inputElem, oBatch
                            .getStore_Batch_Key(), oBatch, enterPriseCode, shortageReason, oItem,
                            oItemnfo.getAttribute("ProductClass"));

                // Build the output from the batch and the item
                if (YFCCommon.equals(templateElem.getTagName(), "StoreBatch")) {

                    // The batch is read again after handleShortageForBatchLine so the output shows
                    // the status it may have set, for example 9000 when cancelled or 2000 when
                    // picked.
                    YFS_Store_Batch outBatch =
                      YFS_Store_BatchDBHome.getInstance().selectWithPK(ctx,
                            oBatch.getStore_Batch_Key());
                    batchOutElem =
                          outBatch.getXML(YFCDocument.createDocument("StoreBatch"), templateElem);
                    // The item element is only produced when the template has an Item child; its
                    // attributes are limited by that child template.
                    YFCElement itemTemplateElem = templateElem.getChildElement("Item");
                    if(!YFCObject.isVoid(itemTemplateElem)){
                        YFCElement itemOutElem =
                           oItem.getXML(YFCDocument.createDocument("Item"), itemTemplateElem);
                        // ShortageQuantity is the total returned by handleShortageForBatchLine;
                        // unless the yfs.install.displaydoublequantity property is "Y" it is cast
                        // to int, which drops the fraction, so 2.5 is shown as 2.
                        if(itemTemplateElem.hasAttribute("ShortageQuantity")){
                            // Display decimal shortage quantity when configured
                            String displayDoubleQuantity = YFSSystem.getProperty("yfs.install.displaydoublequantity");
                            if (YFCCommon.equals(displayDoubleQuantity,"Y"))
                               itemOutElem.setAttribute("ShortageQuantity", totalShortQty);
                            else
                            	 itemOutElem.setAttribute("ShortageQuantity", (int) totalShortQty);
                        }
                        // The item element is imported as a child of the StoreBatch output
                        // element.
                        batchOutElem.importNode(itemOutElem);
                    }
                }
                YCDXMLUtils.removeExtraEntities(batchOutElem, templateElem);
                if (cat.isDebugEnabled()) {
        			cat.debug("Output from recordShortageForBatchPick:" +outputDoc );
        		}
            }


            // The output element is serialized to a string and turned back into a document, which
            // becomes the API result.
            return YFCDocument.getDocumentFor(batchOutElem.toString());
        } finally {
            cat.endTimer("recordShortageForBatchPick");
        }

    }

    /**
     * 4.	Complete the batch in case no picks and pick shortages remain
     * -This method verifies if all the shipment lines in this batch have qty=0 and are pick complete;
     *  if so the batch is cancelled.
     *  Otherwise, if no lines exist in shipment_line table with backroompickcomplete!=Y for store_batch_key
     *  in question, it sets status of the batch to picked
     * @param ctx
     * @param store_Batch_Key
     * @return isBatchPickComplete
     */
    private boolean validateBatchForCancellationOrCompletion(YFSContext ctx, String store_Batch_Key) {
        // List get all the shipment lines for the batch
        Statement Stmnt = null;
        ResultSet oRS = null;
        ArrayList<YFS_Shipment_Line> shipmentLines = new ArrayList<YFS_Shipment_Line>();
        // Starts true and is cleared by any line that is not both zero quantity and pick complete;
        // a batch with no shipment lines at all therefore counts as cancellable.
        boolean isBatchCancellable = true;
        boolean isBatchPickComplete = false;

        try {
            YFS_Shipment_LineDBHome dbHome = YFS_Shipment_LineDBHome.getInstance();
            PLTQueryBuilder builder = new PLTQueryBuilder(dbHome);
            builder.appendString(dbHome
                                   .getColumnName("StoreBatchKey"), "=",
                  store_Batch_Key);            
            // Lists every shipment line of the batch with no row limit, regardless of pickability
            // or item.
            dbHome.listWithWhere(ctx, builder, shipmentLines, Integer.MAX_VALUE);

        } finally {
            try {
                if (oRS != null)
                    oRS.close();
            } catch (SQLException se) {
                throw new YFCException(se);
            }
            YFSEntityDBHome.closeStatement(Stmnt);

        }

        // Example: lines (quantity 0, flag Y) and (0, Y) keep the batch cancellable; adding (3, Y)
        // makes it not cancellable, though it can still be marked picked below.
        Iterator<YFS_Shipment_Line> shipLinesIter = shipmentLines.iterator();

        while (shipLinesIter.hasNext()) {

            YFS_Shipment_Line oShipmentLine = shipLinesIter.next();

            // Batch Canceled Only if All Shipment lines have qty 0.0 and Backroom Pick Complete flag set to Y

            if ((YFCDoubleUtils.equal(oShipmentLine.getQuantity(), 0.00))
                  && YFCObject.equals(oShipmentLine.getBackroom_Pick_Complete(), "Y")) {
                continue;
            } else {
                // setting to false only if value is not 0.0 OR Backroom Pick Complete flag is not 'Y'
                isBatchCancellable = false;
            }
        }
        if (isBatchCancellable) {
            // The batch row is selected for update with wait before the status change, so
            // concurrent updates of the same batch are serialized on that row.
            YFS_Store_Batch oBatch = YFS_Store_BatchDBHome.getInstance().selectWithPKForUpdWait(ctx,
                  store_Batch_Key);
            //Cancel the batch
            oBatch.setStatus("9000");
            oBatch.update();
            isBatchPickComplete = true;
        } else {
            // if all lines of the batch are pick complete, mark batch as Picked.
            YFS_Shipment_LineDBHome dbHome = YFS_Shipment_LineDBHome.getInstance();
            // Second query: counts lines of the batch whose BackroomPickComplete is not "Y"; when
            // none remain the batch is set to 2000.
            PLTQueryBuilder queryBuilder = new PLTQueryBuilder(dbHome);
            queryBuilder.appendString(dbHome
                                        .getColumnName("StoreBatchKey"), "=",
                  store_Batch_Key);
            queryBuilder.appendAND();
            queryBuilder
                  .appendString(dbHome
                        .getColumnName("BackroomPickComplete"), "<>",
                        "Y");
            ArrayList<YFS_Shipment_Line> oShipmentLines = new ArrayList<YFS_Shipment_Line>();
            dbHome.listWithWhere(ctx, queryBuilder, oShipmentLines, Integer.MAX_VALUE);
            if (oShipmentLines.size() == 0) {
                // Complete the batch
                YFS_Store_Batch oBatch = YFS_Store_BatchDBHome.getInstance().selectWithPKForUpdWait(
                      ctx, store_Batch_Key);
                oBatch.setStatus("2000");
                oBatch.update();
                isBatchPickComplete = true;
            }
        }
        // True when this call set the batch to 9000 or 2000; false leaves the batch status
        // unchanged and makes the caller move shipments individually instead.
        return isBatchPickComplete;
    }

    /**
     * 
     * @param oEnv
     * @param oInDoc
     * @return YFCDocument
     * @param inputElem
     * @param enterPriseCode
     * 
     *            This method invokes the user exit that is fired when handleShortageForBatchLine is used to adjust quantities.
     */

    public YFCDocument callHandleShortageForBatchLineUE(YFSContext oEnv, YFCDocument oInDoc,
          YFCElement inputElem, String enterPriseCode) {

        // The finally block ends the "handleShortageForBatchLine" timer on every exit, including
        // the wrapped exception path.
        try {
            try {
                // When no exit is configured for the enterprise, the input document is returned as
                // it is.
                YFCDocument oExtDoc = oInDoc;

                // The exit implementation is looked up for the enterprise through the property key
                // ycd.ue.handleShortageForBatchLine.class.
                YCDhandleShortageForBatchLineUE oUe =
                      (YCDhandleShortageForBatchLineUE) YFSUserExitHelper.getUserExit(oEnv, enterPriseCode,
                            "ycd.ue.handleShortageForBatchLine.class");
                if (oUe != null) {
                    // The exit must extend YCPUEDefaultImpl for this cast to succeed; it sets
                    // YCD00084 as the default error code used for the exit's failures.
                    YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) oUe;
                    proxy.setDefaultErrorCode("YCD00084");
                    // The exit receives the underlying DOM document and its returned document is
                    // wrapped as a YFCDocument.
                    oExtDoc =
                          YFCDocument.getDocumentFor(oUe.handleShortageForBatchLine(oEnv
                                .getEnvironment(), oInDoc.getDocument()));
                }
                return oExtDoc;
            } catch (YFSUserExitException e) {
                // A user exit failure is logged and rethrown as an unchecked YFCException so the
                // surrounding transaction is stopped.
                cat.error("YFSUserExitException caught in recordShortageForBatchPick API, throwing YFCException to stop any transactions: " +
                      e);
                throw new YFCException(e);
            }
        } finally {
            cat.endTimer("handleShortageForBatchLine");
        }

    }

    /**
     * Builds the fixed template that limits each shipment line's XML handed to the user exit: line
     * keys and quantities plus the nested Shipment's Status and DeliveryMethod.
     */
    private YFCDocument handleShortageForBatchLineUEXMLTemplate(YFSContext ctx) {

        YFCDocument template = null;
        try {
            template =
                  YFCDocument
                        .parse("<ShipmentLine ShipmentKey=\"\" EnterpriseCode=\"\" Quantity=\"\" OriginalQuantity=\"\" BackroomPickedQuantity=\"\" BackroomPickedQty=\"\" ShipmentLineKey=\"\" OrganizationCode=\"\"><Shipment "
                              +
                              "Status=\"\" DeliveryMethod=\"\" /></ShipmentLine>");
        } catch (SAXException sExcp) {
            // Both checked parse exceptions of the constant template are wrapped as YFCException
            // so the method needs no throws clause.
            throw new YFCException(sExcp);
        } catch (IOException iExcp) {
            throw new YFCException(iExcp);
        }
        return template;
    }

    /**
     * 
     * @param ctx
     * @param sItemId
     * @param sUom
     * @param inputElem
     * @param BatchKey
     * @param oItem
     *           This function will fetch all shipment lines for item/uom in the batch and call change shipment API
     *           and update shipment_store_batch_location
     * @param enterPriseCode
     * @return total shortored quantity for an item wrt batch
     */

    public double handleShortageForBatchLine(YFSContext ctx, String sItemId, String sUom,
          YFCElement inputElem, String BatchKey, YFS_Store_Batch oBatch, String enterPriseCode,
          String shortageReason, YFS_Item oItem, String iProductClass) {

        Statement Stmnt = null;
        ResultSet oRS = null;
        // Per-line shortage, recomputed for each line as line quantity minus picked quantity.
        double shortageQuantity = 0.00;
        ArrayList<YFS_Shipment_Line> shipmentLines = new ArrayList<YFS_Shipment_Line>();
        // changeShipment input per shipment
        // changeShipmentWithbackorderInputPer shipment PER part
        ArrayList<String> cancellableShipments = new ArrayList<String>();
        // One changeShipment input per shipment key, so all short lines of a shipment are sent in
        // a single changeShipment call.
        Map<String,YFCElement> changeShipmentInputMap = new HashMap<String,YFCElement>();
        // Shipments that may need moving to backroom pick in progress when the batch is not
        // complete; the same key can also sit in cancellableShipments.
        ArrayList<String> shipmentKeyList = new ArrayList<String>();
        double totalShortQuantity = 0.00;
        double backroomPickedQuantity = 0.00;
        YFCElement shipmentLinesForUEelem = null;
        YFCElement ueTemplate = null;

        // The user exit collection element and its template are built only for custom reasons; for
        // AllInventoryShortage they stay null and are only read in the custom branch.
        if (!YFCObject.equals(shortageReason, "AllInventoryShortage")) {
            // Code to check if ShortageReason is AllInventoryShortage
            YFCDocument shipmentLinesForUE = YFCDocument.createDocument("ShipmentLines");
            shipmentLinesForUEelem = shipmentLinesForUE.getDocumentElement();
            ueTemplate = handleShortageForBatchLineUEXMLTemplate(ctx).getDocumentElement();
        }

        try {

            YFS_Shipment_LineDBHome dbHome = YFS_Shipment_LineDBHome.getInstance();
            PLTQueryBuilder builder = new PLTQueryBuilder(dbHome);
            // The query selects this item and unit within the batch, excluding lines already pick
            // complete and lines not flagged pickable.
            builder.appendString(dbHome
            		         .getColumnName("ItemID"), "=", sItemId);
            builder.appendAND();
			builder.appendString(dbHome
			                 .getColumnName("UnitOfMeasure"), "=", sUom);
			builder.appendAND();
            builder.appendString(dbHome
                                        .getColumnName("StoreBatchKey"), "=", BatchKey);
            
            builder.appendAND();
            /*
			 * Excluding shipment lines which have been pick completed.
			 */
            builder
			     .appendString(dbHome.getColumnName("BackroomPickComplete"),
				        "<>", "Y");
			builder.appendAND();
            /*
			 * Excluding shipment lines which are not pickable.
			 */
            builder
			      .appendString(dbHome.getColumnName("IsPickable"),
				        "=", "Y");
            dbHome.listWithWhere(ctx, builder, shipmentLines, Integer.MAX_VALUE);


        } finally {
            try {
                if (oRS != null)
                    oRS.close();
            } catch (SQLException se) {
                throw new YFCException(se);
            }
            YFSEntityDBHome.closeStatement(Stmnt);

        }

        // With no open line for the item, YCDUtils.checkIfItemBelongsToBatch is called with item,
        // unit, batch and product class.
        if(shipmentLines.size()==0){
        	YCDUtils.checkIfItemBelongsToBatch(ctx,sItemId,sUom,BatchKey,iProductClass);
        }
        Iterator<YFS_Shipment_Line> shipLinesIter = shipmentLines.iterator();

        while (shipLinesIter.hasNext()) {

            YFS_Shipment_Line oShipmentLine = shipLinesIter.next();
            YFCElement changeShipmentWithBackorderInput = null;
            // Reset for every line so a missing picked quantity on this line counts as 0 rather
            // than the previous line's value.
            backroomPickedQuantity = 0.00;

            if (!YFCObject.isVoid(oShipmentLine.getBackroom_Picked_Qty())) {
                backroomPickedQuantity = oShipmentLine.getBackroom_Picked_Qty();
            }

            // Case of Existing Products that can be backordered or cancelled depending on the order requirements
            shortageQuantity = oShipmentLine.getQuantity() - backroomPickedQuantity;

            // Every fetched line adds to the total whatever the reason; example: quantity 5 with 2
            // picked adds 3, quantity 4 with 4 picked adds 0, total 3.
            totalShortQuantity = totalShortQuantity + shortageQuantity;

            if (YFCObject.equals(shortageReason, "AllInventoryShortage")) {

                // SHIPMENT LINE IS BEING MARKED FOR BACKORDER REMOVAL OR CANCELLATION

                if (shortageQuantity > 0.00) {
                    // The new quantity equals the picked quantity; example: quantity 5, picked 2
                    // gives shortage 3 and new quantity 2, and with original quantity 6 the line
                    // is 4 short of its original.
                    double newQuantity = oShipmentLine.getQuantity() - shortageQuantity;

                    // shipmentLineShortQty is the original line quantity less the new quantity

                    double shipmentLineShortQty = oShipmentLine.getOriginal_Quantity() - newQuantity;

                    // Set the shortage note for 'AllInventoryShortage'
                    setShortageReasonNote(oShipmentLine, ctx, BACKORDER, shortageReason,
                          shipmentLineShortQty);

                    // A line cut to zero, meaning nothing was picked, makes its shipment a
                    // cancellation candidate; otherwise the shipment is queued for the status
                    // move.
                    if (YFCDoubleUtils.equal(newQuantity, 0.00)) {
                        // Shipment may be cancellable
                        if (!cancellableShipments.contains(oShipmentLine.getShipment_Key())) {
                            cancellableShipments.add(oShipmentLine.getShipment_Key());
                        }
                    } else {
                        if (!shipmentKeyList.contains(oShipmentLine.getShipment_Key())) {
                            shipmentKeyList.add(oShipmentLine.getShipment_Key());
                        }
                    }

                    // Complete Preparation for Change Shipment to get rid of backorder and
                    // the reason is inventory shortage

                    YFS_Shipment oShipment =
                          YFS_ShipmentDBHome.getInstance().selectWithPK(ctx,
                                oShipmentLine.getShipment_Key());
                    String shipmentKey = oShipment.getShipment_Key();
                    @SuppressWarnings("unused")
                    String shipNode = oShipment.getShipnode_Key();

                    // The first short line of a shipment creates its changeShipment input through
                    // prepareChangeShipmentInput; later lines of the same shipment are appended to
                    // that stored element.
                    if (changeShipmentInputMap.containsKey(shipmentKey)) {
                        changeShipmentWithBackorderInput = changeShipmentInputMap.get(shipmentKey);
                        //This is equivalent to orderline quantity for backorder
                        setChangeShipmentWithBackorderInput(changeShipmentWithBackorderInput, oShipmentLine
                              .getShipment_Line_Key(), newQuantity, shipmentLineShortQty);

                    }else{
                    	changeShipmentWithBackorderInput =
                            prepareChangeShipmentInput(ctx, oShipment, oBatch);
                          setChangeShipmentWithBackorderInput(changeShipmentWithBackorderInput, oShipmentLine
                                .getShipment_Line_Key(), newQuantity, shipmentLineShortQty);

	                    changeShipmentInputMap.put(shipmentKey, changeShipmentWithBackorderInput);
                    }

                }
            } else {
                // Custom shortage reason: record the note and collect the line for the user exit

                setShortageReasonNote(oShipmentLine, ctx, CUSTOM, shortageReason, 0.0);

                // Append shipment line xml for the handleShortageForBatchLine user exit
                YFCElement shipmentLineElem =
                      oShipmentLine.getXML(YFCDocument.createDocument("ShipmentLine"), ueTemplate);
                // Custom branch: the line's XML, limited by the user exit template, is collected
                // under the ShipmentLines element instead of changing quantities.
                shipmentLinesForUEelem.importNode(shipmentLineElem);

            }// else

        }// End of While

        /*
         * Next step is to create input and output documents and call changeShipment per shipment
         */

        if (changeShipmentInputMap.size() > 0) {

            // The changeShipment output template only asks for ShipmentKey; the returned documents
            // are not used.
            YFCDocument changeShipmentTemplateDoc = YFCDocument.createDocument("Shipment");

            YFCElement changeShipmentTemplate = changeShipmentTemplateDoc.getDocumentElement();
            changeShipmentTemplate.setAttribute("ShipmentKey", "");
            // Map order is not defined, so shipments are modified in no particular order.
            Iterator it = changeShipmentInputMap.keySet().iterator();
            while(it.hasNext()){
            	YFCElement changeShipmentInput = changeShipmentInputMap.get(it.next());
                if (cat.isDebugEnabled()) {
        			cat.debug("Input to changeShipment:" + changeShipmentInput);
        			cat.debug("Template to changeShipment:" + changeShipmentTemplateDoc);
        		}
        		// Each call sends Action Modify with BackOrderRemovedQuantity Y and the new
        		// Quantity and ShortageQty of every short line of that shipment.
        		YCDFoundationBridge.getInstance().invokeAPI(ctx, "changeShipment",
                      changeShipmentInput.getOwnerDocument(), changeShipmentTemplateDoc);                
            }
        }

        // For custom reasons the collected ShipmentLines and the batch's AssignedToUserId are
        // added to the caller's input document itself, which is then handed to the user exit.
        if (!YFCObject.equals(shortageReason, "AllInventoryShortage")) {
            // if-Code to check if ShortageReason is AllInventoryShortage

            inputElem.importNode(shipmentLinesForUEelem);
            // changes before passing into the UE
            inputElem.setAttribute("AssignedToUserId", oBatch.getAssigned_To_User_Id());

            // Transfer control to the user exit
            callHandleShortageForBatchLineUE(ctx, inputElem.getOwnerDocument(), inputElem,
                  enterPriseCode);

        }
        // Runs after the changeShipment calls because checkShipmentForCancellation counts lines
        // with stored quantity 0, which only includes lines once their new quantity has been
        // saved.
        if (cancellableShipments.size() > 0) {
            Iterator<String> itr = cancellableShipments.iterator();
            // Cancel shipments whose lines all have zero quantity
            while (itr.hasNext()) {
                String shipmentKey = itr.next();
                boolean shipmentCancelled =
                      checkShipmentForCancellation(ctx, shipmentKey, BatchKey, oBatch);
                // A shipment that still has a non-zero line is not cancelled and joins the
                // status-move list unless it is already there.
                if (!shipmentCancelled && !shipmentKeyList.contains(shipmentKey)) {
                    shipmentKeyList.add(shipmentKey);
                }
            }
        }
        // The batch-level decision is made after all shipment changes, so it sees the stored
        // quantities and cancellations made above.
        boolean isBatchPickComplete =
              validateBatchForCancellationOrCompletion(ctx, oBatch.getStore_Batch_Key());
        if (isBatchPickComplete) {
            // When the batch was cancelled or marked picked,
            // YCDUtils.checkAllShipmentsInBatchForPickCompletion handles the batch's shipments and
            // no individual status moves are made.
            YCDUtils.checkAllShipmentsInBatchForPickCompletion(ctx,oBatch.getStore_Batch_Key());
        } else {
            // Move the remaining shipments to backroom pick in progress.
            Iterator<String> itr = shipmentKeyList.iterator();
            while (itr.hasNext()) {
                String shKey = itr.next();
                // Each shipment is loaded again through YDMFactory so its current status, after
                // the changeShipment calls, decides whether callChangeShipmentStatus acts.
                YFS_Shipment oShipmnt = YDMFactory.getInstance().getShipment(ctx, shKey);
                callChangeShipmentStatus(ctx, oShipmnt, oBatch);
            }
        }
        // Published once per call with the data gathered from every line that received a note;
        // nothing is published if no line was noted.
        if (shortageReasonStruct != null) {
            OMPSharedUtils.publishShortageReasonEvent(ctx, Arrays
                  .asList(new OMPShortageReasonStruct[] { shortageReasonStruct }));
        }
        // This total is what recordShortageForBatchPick places into ShortageQuantity.
        return totalShortQuantity;
    }

    /**
     * This method prepares the initial pre-loaded input
     * for executing change shipment for backorder removal
     * @param env
     * @param oShipment
     * @param oBatch
     * @return
     */

    private YFCElement prepareChangeShipmentInput(YFSEnvironment env, YFS_Shipment oShipment,
          YFS_Store_Batch oBatch) {

        // Preparing the input for the change Shipment API with Backorder Removal
        cat.debug("Initializing change shipment");
        String shipmentKey = oShipment.getShipment_Key();
        String shipNode = oShipment.getShipnode_Key();

        // The returned element is the root of its own new Shipment document; changeShipment is
        // later called with that owner document.
        YFCElement changeShipmentWithBackorderInput =
              YFCDocument.createDocument("Shipment").getDocumentElement();
        changeShipmentWithBackorderInput.setAttribute("Action", "Modify");
        changeShipmentWithBackorderInput.setAttribute("ShipmentKey", shipmentKey);
        changeShipmentWithBackorderInput.setAttribute("ShipNode", shipNode);
        changeShipmentWithBackorderInput.setAttribute("BackOrderRemovedQuantity", "Y");
        changeShipmentWithBackorderInput.setAttribute("AssignedToUserId", oBatch.getAssigned_To_User_Id());
        cat.debug("Initialized changeShipmentWithBackorderInput");
        return changeShipmentWithBackorderInput;
    }

    /**
     * This method adds the each shipment line for backorder
     * into pre-loaded input for change shipment
     * 
     * @param changeShipmentWithBackorderInput
     * @param shipmentLineKey
     * @param quantity
     * @param shortageQuantity
     */

    private void setChangeShipmentWithBackorderInput(YFCElement changeShipmentWithBackorderInput,
          String shipmentLineKey, double quantity, double shortageQuantity) {
        // Quantity receives the line's new quantity and ShortageQty its shortage against the
        // original quantity, both written as double attributes.
        YFCElement csShipmentLines =
              changeShipmentWithBackorderInput.getChildElement("ShipmentLines", true);
        YFCElement csShipmentLine =
              YCDUtils.getLineInXml(csShipmentLines, "ShipmentLine",
                    "ShipmentLineKey", shipmentLineKey, true);
        csShipmentLine.setDoubleAttribute("Quantity", quantity);
        csShipmentLine.setDoubleAttribute("ShortageQty", shortageQuantity);
        cat.debug("Set backorder quantity for  (" + shipmentLineKey + ") to (" + quantity + ")");
    }

    private boolean checkShipmentForCancellation(YFSContext ctx, String shipmentKey,
          String batchKey, YFS_Store_Batch oBatch) {

        boolean shipmentCancelled = false;

        YFS_Shipment oShipment =
              YFS_ShipmentDBHome.getInstance().selectWithPK(ctx, shipmentKey);
        // The shipment's NumberOfLines is compared with the count of its lines stored with
        // Quantity 0; only when they match is the shipment cancelled.
        int noOfShipmentLines = oShipment.getNumberOfLines();
        YFS_Shipment_LineDBHome dbHome = YFS_Shipment_LineDBHome.getInstance();
        PLTQueryBuilder quBuilder = new PLTQueryBuilder(dbHome);
        ArrayList<YFS_Shipment_Line> shipmentLineList =
            new ArrayList<YFS_Shipment_Line>();
        
        quBuilder.appendString(dbHome.getColumnName("ShipmentKey"), "=",
                shipmentKey);
		quBuilder.appendAND();
		// Example: a three-line shipment with all three lines at quantity 0 is cancelled; with two
		// at 0 it is left alone and returns false.
		quBuilder.appendString(dbHome.getColumnName("Quantity"), "=",
				               "0");
		dbHome.listWithWhere(ctx, quBuilder, shipmentLineList,
				Integer.MAX_VALUE);
        

        if (noOfShipmentLines == shipmentLineList.size()) {
            // all lines have zero quantity: calling change shipment to cancel the shipment
            oShipment.setAssigned_To_User_Id(oBatch.getAssigned_To_User_Id());
            oShipment.update();

            YFCElement changeShipmentInput =
                  YFCDocument.createDocument("Shipment").getDocumentElement();
            changeShipmentInput.setAttribute("Action", "Cancel");
            changeShipmentInput.setAttribute("ShipmentKey", oShipment.getShipment_Key());
            YFCDocument changeShipmentOutputDoc = YFCDocument.createDocument("Shipment");
            YFCElement changeShipmentOutputElem = changeShipmentOutputDoc.getDocumentElement();
            // The cancel output template requests only Status, and the result is used only for
            // debug logging.
            changeShipmentOutputElem.setAttribute("Status", "");

            YFCDocument changeShipmentForCancelOutDoc = YCDFoundationBridge.getInstance().invokeAPI(ctx,
                  "changeShipment", changeShipmentInput.getOwnerDocument(), changeShipmentOutputDoc);
            if (cat.isDebugEnabled()) {
    			cat.debug("Output from changeShipment:" +changeShipmentForCancelOutDoc );
    		}
            // Remove Ship-to-Batch Association

            YFS_Store_Batch_LocationDBHome batchLocdbHome = YFS_Store_Batch_LocationDBHome.getInstance();
            PLTQueryBuilder qbuilder = new PLTQueryBuilder();

            qbuilder.appendString(
                  batchLocdbHome.getColumnName("StoreBatchKey"), "=", batchKey);
            qbuilder.appendAND();
            qbuilder.appendString(
                  batchLocdbHome.getColumnName("ShipmentKey"), "=",
                  shipmentKey);
	        ArrayList<YFS_Store_Batch_Location> oBatchLocations =
	              new ArrayList<YFS_Store_Batch_Location>();
	        // At most one batch location row for this batch and shipment is fetched, and that row
	        // is deleted, removing the shipment's link to the batch.
	        batchLocdbHome.listWithWhere(ctx, qbuilder, oBatchLocations, 1);
	        if (oBatchLocations.size() > 0) {
	            YFS_Store_Batch_Location oBatchLocation = oBatchLocations.get(0);
	            oBatchLocation.delete();
	
	        }
            // Only a cancelled shipment returns true; the caller adds every other shipment to the
            // status-move list.
            shipmentCancelled = true;
        }
        return shipmentCancelled;
    }

    private void callChangeShipmentStatus(YFSContext ctx, YFS_Shipment oShipment, YFS_Store_Batch oBatch) {

        // Only shipments whose status contains 1100.70.06.10 are moved, with base drop status
        // 1100.70.06.20; any other shipment is left unchanged.
        if (oShipment.getStatus().contains("1100.70.06.10")) {
            YFCDocument changeShipmentStatusInputDoc = YFCDocument.createDocument("Shipment");
            YFCElement changeShipmentStatusInput = changeShipmentStatusInputDoc.getDocumentElement();
            changeShipmentStatusInput.setAttribute("BaseDropStatus", "1100.70.06.20");
            changeShipmentStatusInput.setAttribute("ShipmentKey", oShipment.getShipment_Key());
            // Document type 0006, which the code logs as a transfer order, uses the transaction ID
            // with the .0006 suffix; every other type uses the plain one.
            if ("0006".equals(oShipment.getDocument_Type())) {
                cat.debug("Shipment is a transfer order - 0006");
                changeShipmentStatusInput.setAttribute("TransactionId", "YCD_BACKROOM_PICK_IN_PROGRESS.0006");
            } else {
                changeShipmentStatusInput.setAttribute("TransactionId", "YCD_BACKROOM_PICK_IN_PROGRESS");
            }

            YFCDocument changeShipmentStatusTempateDoc = YFCDocument.createDocument("Shipment");
            YFCElement changeShipmentStatusTempateElem =
                  changeShipmentStatusTempateDoc.getDocumentElement();
            changeShipmentStatusTempateElem.setAttribute("ShipmentKey", "");
            if (cat.isDebugEnabled()) {
    			cat.debug("Input to changeShipmentStatus:" +changeShipmentStatusInputDoc );
    		}
            YCDFoundationBridge.getInstance().invokeAPI(ctx, "changeShipmentStatus", changeShipmentStatusInputDoc,
                  changeShipmentStatusTempateDoc);

            // also change the Assigned To UserID for the shipments.

            oShipment.setAssigned_To_User_Id(oBatch.getAssigned_To_User_Id());
            // After the status change, the batch's assigned user is also written to the shipment.
            oShipment.update();

        }
    }

    /**
     * Method used to set shortage note on the shipment line. The method handles backorder
     * by invoking different type of messages as per instructions on selecting YCD_PICK_SHORT_RESOL shortage
     * reason.
     * 
     * @param shipmentLine
     * @param env
     * @param reasonType
     * @param shortageReason
     * @param shortageQuantity
     * 
     */
    private void setShortageReasonNote(YFS_Shipment_Line shipmentLine, YFSEnvironment env,
          int reasonType, String shortageReason, double shortageQuantity) {

        // Both texts stay empty if reasonType matches neither constant, and event data is then
        // built with an empty note.
        String reasonText = "";
        String eventReasonText = "";
        YFCElement elelocale = null;
        YFCLocale alocale = null;

        Object[] bundleArgs = new Object[2];
        // With a user ID the locale comes from the user's Localecode; any failure of that lookup,
        // including a short locale code, falls back to the default locale, as does a missing user
        // ID.
        if (env.getUserId() != null) {
            try {
                elelocale = getUserHierarchy(env);
                alocale = YFCLocale.getYFCLocale(elelocale.getAttribute("Localecode"));
            } catch (Exception e) {
                alocale = YFCLocale.getDefaultLocale();
            }

        } else {
            alocale = YFCLocale.getDefaultLocale();
        }
        // The first message argument is the user ID; the second is set only for BACKORDER.
        bundleArgs[0] = env.getUserId();

        switch (reasonType) {
            // Two resource strings are formatted with user and quantity: one becomes the order
            // line note under YCD_PICK_SHORT_RESOL, the other the event text.
            case BACKORDER:
                bundleArgs[1] = shortageQuantity;
                String noteText =
                      YFCI18NUtils.getString("Batch_Pick_Shortage_Note_Text_Inventory_Shortage", alocale);
                reasonText = MessageFormat.format(noteText, bundleArgs);
                eventReasonText =
                      MessageFormat.format(YFCI18NUtils.getString(
                            "Batch_Pick_Shortage_Note_Event_Text_Inventory_Shortage", alocale), bundleArgs);
                cat.debug("Shortage Note :" + reasonText);
                YCDFoundationBridge.getInstance().recordReasonNote((YFSContext) env, "YFS_ORDER_LINE",
                      shipmentLine.getOrder_Line_Key(), "YCD_PICK_SHORT_RESOL", reasonText);
                break;
            // The custom note is the Custom_Shortage_Note_Text resource followed by the shortage
            // reason code looked up as a resource key; note and event text are the same.
            case CUSTOM:
                reasonText =
                      YFCI18NUtils.getString("Custom_Shortage_Note_Text", alocale) + " " +
									YFCI18NUtils
                            .getString(shortageReason, alocale);
                eventReasonText = reasonText;
                cat.debug("Shortage Note :" + reasonText);
                YCDFoundationBridge.getInstance().recordReasonNote((YFSContext) env, "YFS_ORDER_LINE",
                      shipmentLine.getOrder_Line_Key(), "YCD_PICK_SHORT_RESOL", reasonText);
                break;
        }

        cat.debug("Shortage Note for Event :" + eventReasonText);
        // Every noted line also contributes to the shared shortage event data published later by
        // handleShortageForBatchLine.
        buildShortageReasonEventData((YFSContext) env, shipmentLine, shortageReason, eventReasonText);
    }

    private void buildShortageReasonEventData(YFSContext env, YFS_Shipment_Line shipmentLine,
          String shortageReason, String noteText) {

        // The previous struct is passed in and the result replaces it, so data from earlier lines
        // is handed to each new build.
        shortageReasonStruct =
              OMPSharedUtils.buildShortageReasonEventData(env, shortageReasonStruct, shipmentLine,
                    null, "YCD_PICK_SHORT_RESOL", shortageReason, noteText);
    }

    /**
     * Fetches the locale code of the current user through getUserHierarchy
     * and returns it with its language and country parts.
     * 
     * @throws Exception
     * 
     */

    private YFCElement getUserHierarchy(YFSEnvironment env) throws Exception {
        // Calls getUserHierarchy for the current login, requesting only Localecode, and splits the
        // code by position.
        YFCDocument dGetUserHierarchy = YFCDocument.createDocument("User");
        YFCElement eGetUserHierarchy = dGetUserHierarchy.getDocumentElement();
        eGetUserHierarchy.setAttribute("Loginid", env.getUserId());
        YFCElement apiElem = YFCDocument.createDocument("API").getDocumentElement();
        apiElem.setAttribute("Name", "getUserHierarchy");
        YFCElement template = YFCDocument.createDocument("User").getDocumentElement();
        template.setAttribute("Localecode", "");
        YFCElement userDataElement =
              APIManager.getInstance().invokeAPI(env, apiElem, eGetUserHierarchy, template);
        String localecode = userDataElement.getAttribute("Localecode");
        // Example: "en_US" gives language "en" (characters 0-1) and country "US" (characters 3-4);
        // a code shorter than five characters throws StringIndexOutOfBoundsException, which the
        // caller turns into the default locale.
        String language = localecode.substring(0, 2);
        String country = localecode.substring(3, 5);
        YFCDocument doc1 = YFCDocument.createDocument("User");
        doc1.getDocumentElement().setAttribute("Language", language);
        doc1.getDocumentElement().setAttribute("Country", country);
        doc1.getDocumentElement().setAttribute("Localecode", localecode);
        return doc1.getDocumentElement();
    }

    /**
     * 
     * @param shortageReason
     * @param env
     * @param enterPriseCode
     * @return
     *           This method checks if a CODE_VALUE of code type YCD_PICK_SHORT_RESOL matches the shortage reason
     *           of the input. The caller generates exception YCD00017 if the shortage reason has an incorrect code.
     */
    private boolean isShortageResolutionCodeValid(String shortageReason, YFSEnvironment env,
          String enterPriseCode) {
        // The shortage reason is checked against the YCD_PICK_SHORT_RESOL common codes listed for
        // the enterprise, with a template requesting CodeShortDescription and CodeValue.
        cat.beginTimer("isShortageResolutionCodeValid");
        YFCDocument dCommonCode = YFCDocument.createDocument("CommonCode");
        YFCElement eCommonCode = dCommonCode.getDocumentElement();

        eCommonCode.setAttribute("CallingOrganizationCode", enterPriseCode);
        eCommonCode.setAttribute("CodeType", "YCD_PICK_SHORT_RESOL");
        YFCDocument dOutput = YFCDocument.createDocument("CommonCodeList");
        YFCElement eOutput = dOutput.getDocumentElement();
        YFCElement eCommonCodeTemplate = eOutput.createChild("CommonCode");
        eCommonCodeTemplate.setAttribute("CodeShortDescription", "");
        eCommonCodeTemplate.setAttribute("CodeValue", "");
        if (cat.isDebugEnabled()) {
			cat.debug("Input to getCommonCodeList api:" + dCommonCode);
		}
        YFCDocument dCodeOutput =
              YCDFoundationBridge.invokeAPI(env, "getCommonCodeList", dCommonCode, dOutput);
        if (cat.isDebugEnabled()) {
			cat.debug("output of getCommonCodeList:" +dCodeOutput );
		}
        YFCElement cOutput = dCodeOutput.getDocumentElement();
        YFCNodeList ndCommonLines = cOutput.getElementsByTagName("CommonCode");
        // Returns true on the first CodeValue that matches the reason exactly; the comparison is
        // case-sensitive.
        for (int i = 0; i < ndCommonLines.getLength(); i++) {
            YFCElement eCommonLine = (YFCElement) ndCommonLines.item(i);
            if (shortageReason.equals(eCommonLine.getAttribute("CodeValue")))

            {
                return true;
            }
        }
        // Reached only when no listed code matched, including when the list is empty.
        cat.endTimer("isShortageResolutionCodeValid");
        return false;
    }
    
    /**
     * 
     * @param ctx
     * @param inDoc
     */
    public void validateInputDocument(YFSContext ctx, YFCDocument inDoc) {
    	
    	// Checks run in order: root must exist and be StoreBatch (YCP0073), the batch must exist
    	// (YCD00081), Item must be present (YCD00085), then item identification and reason.
    	YFCElement inDocElem = null;
    	
    	if (inDoc != null){
    		inDocElem = inDoc.getDocumentElement();
    	}
    	
    	if(inDoc == null || inDocElem == null || !YFCCommon.equals(inDocElem.getTagName(), "StoreBatch")) {
    		YFCException ex = new YFCException("YCP0073");
            throw ex;
    	}
    	YFS_Store_Batch oBatch = YFS_Store_BatchDBHome.getInstance().selectWithKey(ctx, inDocElem);
        if (YFCObject.isVoid(oBatch)) {
            YFCException ex = new YFCException("YCD00081");
            ex.setAttribute("StoreBatchKey", inDocElem.getAttribute("StoreBatchKey"));
            ex.setAttribute("BatchNo", inDocElem.getAttribute("BatchNo"));
            ex.setAttribute("OrganizationCode", inDocElem.getAttribute("OrganizationCode"));
            throw ex;
        }
        
      YFCElement oItemnfo = inDocElem.getChildElement("Item");
  
        if(oItemnfo == null){
            YFCException ex = new YFCException("YCD00085");
            throw ex;
        }
      // The item is identified by ItemKey alone or by ItemID, UnitOfMeasure and OrganizationCode
      // together; example: ItemID and unit without organization or key raises YCD00085 with the
      // given values.
      if((YFCUtils.isVoid(oItemnfo.getAttribute("ItemID")) || 
    		  YFCUtils.isVoid(oItemnfo.getAttribute("UnitOfMeasure")) || 
    				  YFCUtils.isVoid(oItemnfo.getAttribute("OrganizationCode")))&&
    		  YFCUtils.isVoid(oItemnfo.getAttribute("ItemKey"))){
    		 YFCException ex = new YFCException("YCD00085");
             ex.setAttribute("OrganizationCode", oItemnfo.getAttribute("OrganizationCode"));
             ex.setAttribute("ItemKey", oItemnfo.getAttribute("ItemKey"));
             ex.setAttribute("ItemID", oItemnfo.getAttribute("ItemID"));
             ex.setAttribute("UnitOfMeasure", oItemnfo.getAttribute("UnitOfMeasure"));
             throw ex;
      }
      // An empty ShortageReason raises YCD00070, so every request reaching the main logic carries
      // a reason to validate.
      if (YFCObject.isVoid(oItemnfo.getAttribute("ShortageReason"))) {
            YFCException ex = new YFCException("YCD00070");
            throw ex;
        }
    }
}
