/*
 * Decides, per order line, whether a price match may still be done, and returns an Order document
 * whose OrderLines hold one OrderLine per input line with PriceMatchAllowed Y or N.
 * canPriceMatchBePerformed wraps the DOM input and passes it to createUEOutput, which walks the
 * lines and calls compareDates for each one. compareDates loads the line's order header, reads the
 * YCD_PRICE_MATCH_WINDOW rule for that header's enterprise and document type, and tests whether
 * the current time is past the line's Createts plus that window.
 */
package com.pelmevel.pca.ycd.ue;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedUE;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.util.YFCUIUtils;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCDateUtils;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.HashMap;

import org.omg.CORBA.StringHolder;
import org.w3c.dom.Document;

public class YCDCanPriceMatchBePerformedUEImpl implements YCDCanPriceMatchBePerformedUE {

  private String enterpriseCode = null;
  private String documentType;
  private HashMap bufParams = new HashMap();

  public org.w3c.dom.Document canPriceMatchBePerformed(YFSEnvironment env, org.w3c.dom.Document inDoc) throws YFSUserExitException {

    YFCDocument dIn = YFCDocument.getDocumentFor(inDoc);

    // A null wrapper ends the exit with a null reply before any output is built.
    if (dIn == null)
      return null;

    YFCDocument dOut = createUEOutput(dIn, env);

    return dOut.getDocument();

  }

  private YFCDocument createUEOutput(YFCDocument orderDocument, YFSEnvironment env) {

    YFCDocument outDoc = YFCDocument.createDocument("Order");
    YFCElement outDoc_OrderLinesElement = outDoc.getDocumentElement().createChild("OrderLines");
    YFCElement orderElement = orderDocument.getDocumentElement();
    enterpriseCode = orderElement.getAttribute("EnterpriseCode");
    documentType = orderElement.getAttribute("DocumentType");
    YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");
    YFCIterable children = orderLinesElement.getChildren();
    // Lines come from the root's OrderLines child. If that child has no children, the output is an
    // Order with an empty OrderLines and no OrderHeaderKey.
    while (children.hasNext()) {
      YFCElement orderLineElement = (YFCElement) children.next();
      String createdDate = orderLineElement.getAttribute("Createts");
      String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
      String orderHeaderKey = orderLineElement.getAttribute("OrderHeaderKey");
      String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");
      if (compareDates(createdDate, env, orderHeaderKey)) {
        // The root's OrderHeaderKey is rewritten for every line, so it ends up holding the key of
        // the last line processed.
        outDoc.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
        YFCElement outDoc_OrderLineElement = outDoc_OrderLinesElement.createChild("OrderLine");
        outDoc_OrderLineElement.setAttribute("PriceMatchAllowed", "N");
        outDoc_OrderLineElement.setAttribute("PriceMatchReason", YFCUIUtils.getString("PRICE_MATCH_WINDOW_EXPIRED"));
        outDoc_OrderLineElement.setAttribute("OrderLineKey", orderLineKey);
        outDoc_OrderLineElement.setAttribute("ItemGroupCode", itemGroupCode);
      } else {
        outDoc.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
        YFCElement outDoc_OrderLineElement = outDoc_OrderLinesElement.createChild("OrderLine");
        outDoc_OrderLineElement.setAttribute("PriceMatchAllowed", "Y");
        outDoc_OrderLineElement.setAttribute("OrderLineKey", orderLineKey);
        outDoc_OrderLineElement.setAttribute("ItemGroupCode", itemGroupCode);
      }
    }
    return outDoc;
  }

  /**
   * Returns true when the window has expired, which refuses the match. Each call does its own
   * header fetch and rule lookup, and it overwrites the bufParams map that all calls share.
   */
  private boolean compareDates(String createdDate, YFSEnvironment env, String orderHeaderKey) {
    YFS_Order_Header orderHeader = YCDFoundationBridge.getInstance().getOrderHeader((YFSContext) env, orderHeaderKey, null, null, null,
        "WAIT", false);
    bufParams.put("EnterpriseCode", orderHeader.getEnterprise_Key());
    bufParams.put("DocumentType", orderHeader.getDocument_Type());
    StringHolder rule = new StringHolder();
    YFCDataBuf dataBuf = new YFCDataBuf(bufParams);
    YCDFoundationBridge.getInstance().getSystemRules((YFSContext) env, dataBuf, null, "YCD_PRICE_MATCH_WINDOW", rule);
    // A missing or non-numeric rule value makes this conversion throw, which ends the exit.
    double priceMatchWindow = new Double(rule.value);
    // The rule is read as days and turned into seconds. For example, a 14 day window gives 14 *
    // 86400 = 1,209,600.
    double priceMatchWindowInSeconds = priceMatchWindow * 24 * 60 * 60;
    String format = "";
    // Createts is parsed without dashes when YFCDate.isBCMode() is true and in the dashed form
    // otherwise, so the input must match the active mode.
    if (YFCDate.isBCMode()) {
      format = "yyyyMMdd'T'HH:mm:ss";
    } else {
      format = "yyyy-MM-dd'T'HH:mm:ss";
    }
    YFCDate oDate1 = new YFCDate(createdDate, format, false);
    YFCDate oDate2 = new YFCDate();
    // The comparison is strict, so at exactly Createts plus the window the line is still allowed.
    if (oDate2.after(YFCDateUtils.incrementSeconds(oDate1, priceMatchWindowInSeconds))) {
      return true;
    }
    return false;
  }
}
