/*
 * Splits each received line in the input into label entries, gets one container number per entry
 * from the generateSCM API, and stores every numbered entry as a label data row.
 * printAdditionalLPNLabels builds a DataLPNLabelPrintConsole root and copies the LabelPreference
 * and PrinterPreference children into it. It then has splitRecvLinesToLabels append LPNLabelData
 * children to that same root, and then has updateDataBase walk all of the root's children to
 * insert rows. The order matters because the insert step reads only what the split step has
 * already appended. The environment is cast to YFCDBContext for the inserts, so it must implement
 * both interfaces.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YNW_LPN_Label_DataDBHome;
import com.pelmevel.shared.dbi.YNW_LPN_Label_Data;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.sql.SQLException;
import java.util.Iterator;

import org.w3c.dom.Document;

public class YNWPrintLPNLabelsFromConsole {
    /**
     * Logger shared by all methods; the costly getString dumps are built only when verbose logging
     * is enabled.
     */
    YFCLogCategory cat = YFCLogCategory.instance(YNWPrintLPNLabelsFromConsole.class);

    /**
     * Returns the output document with the copied preferences and the generated LPNLabelData
     * entries; database rows are inserted before it returns.
     */
    public Document printAdditionalLPNLabels(YFSEnvironment env, Document doc) throws YFCException
    {
        YFCDocument outDoc = null;
        YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
        if (YFCLogUtil.isVerboseEnabled()) {
          cat.verbose(" The Input document to the Custom API [" + "YNWPrintLPNLabelsFromConsole" + "]: " + inDoc.getString());
        }
        try
        {
            if (!YFCObject.isNull(inDoc))
            {
                try
                {
                    outDoc = YFCDocument.createDocument("DataLPNLabelPrintConsole");
                    YFCElement outDocRoot = outDoc.getDocumentElement();
                    YFCElement inDocRoot = inDoc.getDocumentElement();
                    // importNode makes deep copies owned by outDoc, because nodes from the input
                    // document cannot be appended to another document directly.
                    YFCElement labelPreference = outDoc.importNode(inDocRoot.getChildElement("LabelPreference"), true);
                    YFCElement printerPreference = outDoc.importNode(inDocRoot.getChildElement("PrinterPreference"), true);

                    outDocRoot.appendChild(labelPreference);
                    outDocRoot.appendChild(printerPreference);

                    // Must run before updateDataBase, which finds the label entries only as
                    // children appended here.
                    splitRecvLinesToLabels(env, inDoc, outDocRoot);
                    cat.verbose(" The output from splitRecvLinesMethod " + outDocRoot);
                    // If env is not a YFCDBContext, the cast throws ClassCastException, and the
                    // generic catch below wraps it in a YFCException.
                    updateDataBase((YFCDBContext) env, outDoc);
                    cat.verbose(" The output from updateDatabase " + outDoc.getDocumentElement());
                }
                catch (YFCException yex)
                {
                    // Wraps even a YFCException, so callers see any failure here, including
                    // SQLException from the inserts, as a YFCException.
                    throw new YFCException(yex);
                }
                catch(Exception ex)
                {
                  throw new YFCException(ex);
                }

            }
        }
        finally {
        }

        return outDoc.getDocument();
    }

    /**
     * Runs a named API through the client factory and returns its output wrapped as a YFCDocument,
     * or null when the API returns null. A YFSException becomes a YFCException that keeps its
     * error code, a YFCException passes through unchanged, and any other exception is wrapped.
     */
    private YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc)
  {
    try
    {
      YIFApi oApi = YIFClientFactory.getInstance().getApi();
      Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());

      return ((YFCObject.isNull(outDoc)) ? null : YFCDocument.getDocumentFor(outDoc));
    }
    catch (YFSException yfsEx) {
      throw new YFCException(yfsEx, yfsEx.getErrorCode());
    }
    catch (YFCException yfcEx)
    {
      throw yfcEx;
    }
    catch (Exception ex)
    {
      throw new YFCException(ex);
    }
  }

  /**
   * Inserts one label data row for each root child where neither LPNNo nor ShipmentNo is void.
   * Such children include the LPNLabelData entries and any copied preference element that carries
   * both attributes. Quantity is stored as a double. ItemDesc and PrintUOM are not written to the
   * row.
   */
  private void updateDataBase(YFCDBContext ctx, YFCDocument outDoc) throws SQLException
  {
    YFCElement listElem = outDoc.getDocumentElement();
    YFCElement loopElem = null;
    YNW_LPN_Label_Data oLPNLabelData = null;

    Iterator itr = listElem.getChildren();
    while (itr.hasNext())
    {
      loopElem = (YFCElement) itr.next();

      // An entry whose generateSCM call returned null never gets an LPNNo, so it is skipped here
      // and no row is stored for it.
      if ((YFCObject.isVoid(loopElem.getAttribute("LPNNo"))) || (YFCObject.isVoid(loopElem.getAttribute("ShipmentNo"))))
      {
        continue;
      }

      oLPNLabelData = YNW_LPN_Label_Data.newInstance();
      oLPNLabelData.setLPN_No(loopElem.getAttribute("LPNNo"));
      oLPNLabelData.setNode(loopElem.getAttribute("Node"));
      oLPNLabelData.setEnterprise_Code(loopElem.getAttribute("EnterpriseCode"));
      oLPNLabelData.setSeller_Organization_Code(loopElem.getAttribute("SellerOrganizationCode"));
      oLPNLabelData.setDocument_Type(loopElem.getAttribute("DocumentType"));
      oLPNLabelData.setItem_Id(loopElem.getAttribute("ItemID"));
      oLPNLabelData.setQuantity(loopElem.getDoubleAttribute("Quantity"));
      oLPNLabelData.setUOM(loopElem.getAttribute("UnitOfMeasure"));
      oLPNLabelData.setShipment_Key(loopElem.getAttribute("ShipmentKey"));
      oLPNLabelData.setShipment_No(loopElem.getAttribute("ShipmentNo"));
      oLPNLabelData.setShipment_Line_Key(loopElem.getAttribute("ShipmentLineKey"));
      oLPNLabelData.setOrder_Header_Key(loopElem.getAttribute("OrderHeaderKey"));
      oLPNLabelData.setOrder_No(loopElem.getAttribute("OrderNo"));
      oLPNLabelData.setOrder_Line_Key(loopElem.getAttribute("OrderLineKey"));

      // Each insert uses the caller's context; an SQLException stops the loop, leaving earlier
      // inserts as they are.
      YNW_LPN_Label_DataDBHome.getInstance().insert(ctx, oLPNLabelData);
    }
  }

  /**
   * For each child of DataLPNLabelList, adds full-quantity label entries followed by at most one
   * remainder entry, and numbers each entry through its own generateSCM call.
   */
  private void splitRecvLinesToLabels(YFSEnvironment env, YFCDocument inDoc, YFCElement outDocRoot)
  {
    YFCElement listElem = inDoc.getDocumentElement().getChildElement("DataLPNLabelList", true);
    YFCElement outDocLine = null;
    YFCElement loopElem = null;

    YFCDocument genSCMInDoc = null;
    YFCDocument genSCMOutDoc = null;
    YFCElement genSCMOutElem = null;

    // Code Logic For splitting received qty for labels
    Iterator itr = listElem.getChildren();

    while (itr.hasNext())
    {
        loopElem = (YFCElement) itr.next();

        double qtyPerLabel = loopElem.getDoubleAttribute("QtyPerLabel");

        // Example: Quantity 25, QtyPerLabel 10 and NoOfLabels 5 give 2.5 calculated, so the
        // minimum is 2.5, and the cast below creates 2 standard entries of 10 each.
        double noOfCalculatedLabels = loopElem.getDoubleAttribute("Quantity") / qtyPerLabel;
        double noOfPassedLabels = loopElem.getDoubleAttribute("NoOfLabels");

        // NoOfLabels caps the count: with NoOfLabels 1, only one standard entry of 10 is made,
        // however large Quantity is.
        double noOfLabels = Math.min(noOfCalculatedLabels, noOfPassedLabels);
        cat.verbose("Printing noOfCalculatedLabels :" + noOfCalculatedLabels);
        cat.verbose("Printing noOfPassedLabels :" + noOfPassedLabels);

        double labelCounter = 0d;

        // A QtyPerLabel of zero or less makes the division above infinite or NaN, and this check
        // skips the whole line, so it produces no entries at all.
        if (qtyPerLabel > 0.0)
        {
          cat.verbose("inside Standard labels");
            for (int i = 0; i < (int)noOfLabels; i++)
            {
                outDocLine = outDocRoot.createChild("LPNLabelData");

                outDocLine.setAttribute("Node", loopElem.getAttribute("Node"));
                outDocLine.setAttribute("EnterpriseCode", loopElem.getAttribute("EnterpriseCode"));
                outDocLine.setAttribute("SellerOrganizationCode", loopElem.getAttribute("SellerOrganizationCode"));
                outDocLine.setAttribute("DocumentType", loopElem.getAttribute("DocumentType"));
                outDocLine.setAttribute("ItemID", loopElem.getAttribute("ItemID"));
                outDocLine.setAttribute("ItemDesc", loopElem.getAttribute("ItemDesc"));
                outDocLine.setAttribute("UnitOfMeasure", loopElem.getAttribute("UnitOfMeasure"));

                // Quantity on a standard entry is QtyPerLabel truncated to an int, so 10.7 is
                // printed as 10.
                outDocLine.setIntAttribute("Quantity", (int)loopElem.getDoubleAttribute("QtyPerLabel"));
                // Compared as truncated ints: with QtyPerLabel 10 and StandardQty 12, a unit of
                // measure EA is printed as EA** to mark a quantity other than the standard.
                if ((int)loopElem.getDoubleAttribute("QtyPerLabel") != (int)loopElem.getDoubleAttribute("StandardQty"))
                  outDocLine.setAttribute("PrintUOM", loopElem.getAttribute("UnitOfMeasure") + "**");
                else
                    outDocLine.setAttribute("PrintUOM", loopElem.getAttribute("UnitOfMeasure"));

                outDocLine.setAttribute("ShipmentKey", loopElem.getAttribute("ShipmentKey"));
                outDocLine.setAttribute("ShipmentNo", loopElem.getAttribute("ShipmentNo"));
                outDocLine.setAttribute("ShipmentLineKey", loopElem.getAttribute("ShipmentLineKey"));
                outDocLine.setAttribute("OrderHeaderKey", loopElem.getAttribute("OrderHeaderKey"));
                outDocLine.setAttribute("OrderNo", loopElem.getAttribute("OrderNo"));
                outDocLine.setAttribute("OrderLineKey", loopElem.getAttribute("OrderLineKey"));

                // A fresh request is built for every entry, because each call is asked for exactly
                // one container number.
                genSCMInDoc = createGenSCMInDoc(genSCMInDoc, loopElem.getAttribute("PrintLabelsAt"), loopElem.getAttribute("EnterpriseCode"), loopElem.getAttribute("ShipmentKey"), loopElem.getAttribute("Node"));
                if (YFCLogUtil.isVerboseEnabled()) {
                  cat.verbose(" The Input Document to generateSCM : " + genSCMInDoc.getString());
                }
                genSCMOutDoc = invokeAPI(env, "generateSCM", genSCMInDoc);
                if (YFCLogUtil.isVerboseEnabled()) {
                  cat.verbose(" The Output Document from generateSCM : " + genSCMOutDoc.getString());
                }
                if (!YFCObject.isNull(genSCMOutDoc))
                {
                    // Takes the SCM attribute of the first SCM child in the API result as this
                    // entry's LPN number.
                    genSCMOutElem = genSCMOutDoc.getDocumentElement().getChildElement("SCM");
                    outDocLine.setAttribute("LPNNo", genSCMOutElem.getAttribute("SCM"));
                }

                labelCounter += 1.0D;
            }
            
            cat.verbose("Labels Printed Till Now :" + labelCounter);
            cat.verbose("noOfPassedLabels value is :" + noOfPassedLabels);

            // labelCounter equals the number of standard entries just created. In the example, 2
            // is below the 5 requested, so there is room for a remainder label.
            boolean isNonStandardLabelRequired = labelCounter < noOfPassedLabels;
            
            // The remainder is taken on doubles and then truncated: 25 % 10 = 5 is positive, so a
            // partial entry is needed. A remainder below 1, such as 0.5, truncates to 0, and no
            // partial entry is made.
            boolean nonStandardCheck = (int)(loopElem.getDoubleAttribute("Quantity") % loopElem.getDoubleAttribute("QtyPerLabel")) > 0;
            
            // Both conditions are required. With NoOfLabels 2 in the example, labelCounter reaches
            // 2, and the remaining 5 units get no label.
            if (nonStandardCheck && isNonStandardLabelRequired)
            {
              cat.verbose("inside Non-Standard labels");
              outDocLine = outDocRoot.createChild("LPNLabelData");

              outDocLine.setAttribute("Node", loopElem.getAttribute("Node"));
              outDocLine.setAttribute("EnterpriseCode", loopElem.getAttribute("EnterpriseCode"));
              outDocLine.setAttribute("SellerOrganizationCode", loopElem.getAttribute("SellerOrganizationCode"));
              outDocLine.setAttribute("DocumentType", loopElem.getAttribute("DocumentType"));
              outDocLine.setAttribute("ItemID", loopElem.getAttribute("ItemID"));
              outDocLine.setAttribute("ItemDesc", loopElem.getAttribute("ItemDesc"));
              outDocLine.setAttribute("UnitOfMeasure", loopElem.getAttribute("UnitOfMeasure"));

              // The remainder is taken again on truncated ints, so in the example this entry's
              // Quantity is 5.
              outDocLine.setIntAttribute("Quantity", (int)loopElem.getDoubleAttribute("Quantity") % (int)loopElem.getDoubleAttribute("QtyPerLabel"));

              // Compares the remainder with StandardQty, so a partial label gets the ** mark
              // unless the leftover equals StandardQty exactly.
              if ((int)loopElem.getDoubleAttribute("Quantity") % (int)loopElem.getDoubleAttribute("QtyPerLabel") != (int)loopElem.getDoubleAttribute("StandardQty"))
                outDocLine.setAttribute("PrintUOM", loopElem.getAttribute("UnitOfMeasure") + "**");
              else {
                outDocLine.setAttribute("PrintUOM", loopElem.getAttribute("UnitOfMeasure"));
              }

              outDocLine.setAttribute("ShipmentKey", loopElem.getAttribute("ShipmentKey"));
              outDocLine.setAttribute("ShipmentNo", loopElem.getAttribute("ShipmentNo"));
              outDocLine.setAttribute("ShipmentLineKey", loopElem.getAttribute("ShipmentLineKey"));
              outDocLine.setAttribute("OrderHeaderKey", loopElem.getAttribute("OrderHeaderKey"));
              outDocLine.setAttribute("OrderNo", loopElem.getAttribute("OrderNo"));
              outDocLine.setAttribute("OrderLineKey", loopElem.getAttribute("OrderLineKey"));

              genSCMInDoc = createGenSCMInDoc(genSCMInDoc, loopElem.getAttribute("PrintLabelsAt"), loopElem.getAttribute("EnterpriseCode"), loopElem.getAttribute("ShipmentKey"), loopElem.getAttribute("Node"));
              if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(" The Input Document to generateSCM : " + genSCMInDoc.getString());
              }
              genSCMOutDoc = invokeAPI(env, "generateSCM", genSCMInDoc);
              if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(" The Output Document from generateSCM : " + genSCMOutDoc.getString());
              }
              if (!YFCObject.isNull(genSCMOutDoc))
              {
                genSCMOutElem = genSCMOutDoc.getDocumentElement().getChildElement("SCM");
                outDocLine.setAttribute("LPNNo", genSCMOutElem.getAttribute("SCM"));
              }

            }

        }// If End Bracket
    }// Itr End Bracket

  }

  /**
   * Always builds and returns a new generateSCM request; the document passed in is not read.
   * ContainerType is Case only when PrintLabelsAt equals CASE, and any other value gives Pallet.
   */
  private YFCDocument createGenSCMInDoc(YFCDocument genSCMInDoc, String nodeRecvPref, String entCode, String shipmentKey, String shipNode)
  {
    genSCMInDoc = YFCDocument.createDocument("generateSCM");

    YFCElement genSCMInDocRoot = genSCMInDoc.getDocumentElement();

    genSCMInDocRoot.setAttribute("EnterpriseCode", entCode);
    genSCMInDocRoot.setAttribute("ShipmentKey", shipmentKey);
    // Requests one number, matching the single label entry the caller will fill with it.
    genSCMInDocRoot.setAttribute("NumScmsRequested", "1");
    genSCMInDocRoot.setAttribute("ShipNode", shipNode);

    if (YFCObject.equals(nodeRecvPref, "CASE"))
      genSCMInDocRoot.setAttribute("ContainerType", "Case");
    else {
      genSCMInDocRoot.setAttribute("ContainerType", "Pallet");
    }
    return genSCMInDoc;
  }
}
