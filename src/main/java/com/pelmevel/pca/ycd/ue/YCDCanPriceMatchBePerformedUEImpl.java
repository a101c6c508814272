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
import java.util.Iterator;

import org.omg.CORBA.StringHolder;
import org.w3c.dom.Document;

/**
 * This API returns two attributes for each of the lines of orders: PriceMatchAllowed:- Indicates whether price match can be done for this line
 * PriceMatchReason:- A message to be displayed if price match is not allowed
 * 
 *  Output XML template:
 <Order>
     <OrderHeaderKey ..>
     <OrderLines>
         <OrderLine ... />
     </OrderLines>
 </Order>
 *
 */
public class YCDCanPriceMatchBePerformedUEImpl implements
		YCDCanPriceMatchBePerformedUE {
	
	/**
	 * Per-call state is written by createUEOutput and read by compareDates. Concurrent calls on
	 * one instance share these fields.
	 */
	private String enterpriseCode = null;
	private String documentType;
	/**
	 * Reused across calls; each call overwrites its EnterpriseCode and DocumentType entries.
	 */
	private HashMap bufParams = new HashMap();
	private String orderHeaderKey;
	
	/** Implementation of the method of interface YCDCanPriceMatchBePerformedUE
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public Document canPriceMatchBePerformed(YFSEnvironment env, 
			Document inDoc) throws YFSUserExitException {
		// If input XML is null, do not process further
		YFCDocument dIn = YFCDocument.getDocumentFor(inDoc);
		if (dIn == null) return null;

		YFCDocument dOut = createUEOutput(dIn, env);
		return dOut.getDocument();
	} 
	
	/** Constructs the UE output document with the price match eligibility of each order line.
	 * @param orderDocument
	 * @return outputDocument
	 */
	private YFCDocument createUEOutput(YFCDocument orderDocument, YFSEnvironment env) {
		
		// Every input line yields exactly one output line. OrderHeaderKey is set on the output
		// root only when at least one line exists.
		YFCDocument outDoc = YFCDocument.createDocument("Order");
		YFCElement outDoc_OrderLinesElement = outDoc.getDocumentElement().createChild("OrderLines");

		// Read the order header attributes
		YFCElement orderElement = orderDocument.getDocumentElement();
		orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
		enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		documentType = orderElement.getAttribute("DocumentType");
		
		// Iterate over the order lines
		YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");

		YFCIterable children = orderLinesElement.getChildren();
		while(((Iterator) children).hasNext()) {
			YFCElement orderLineElement = (YFCElement)((Iterator) children).next();
			String createdDate = orderLineElement.getAttribute("Createts");
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");
			
			// true means the price match window has passed, so the line gets "N" and a reason;
			// otherwise "Y".
			if(compareDates(createdDate, env)){
				//Price match not allowed
				outDoc.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
				YFCElement outDoc_OrderLineElement = outDoc_OrderLinesElement.createChild("OrderLine");
				outDoc_OrderLineElement.setAttribute ("PriceMatchAllowed", "N");
				outDoc_OrderLineElement.setAttribute ("PriceMatchReason", YFCUIUtils.getString("PRICE_MATCH_WINDOW_EXPIRED"));
				outDoc_OrderLineElement.setAttribute ("OrderLineKey", orderLineKey);
				outDoc_OrderLineElement.setAttribute ("ItemGroupCode", itemGroupCode);
			}else {
				//Price match allowed
				outDoc.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
				YFCElement outDoc_OrderLineElement = outDoc_OrderLinesElement.createChild("OrderLine");
				outDoc_OrderLineElement.setAttribute ("PriceMatchAllowed", "Y");
				outDoc_OrderLineElement.setAttribute ("OrderLineKey", orderLineKey);
				outDoc_OrderLineElement.setAttribute ("ItemGroupCode", itemGroupCode);
			}			
		}
		return outDoc;
	}
	
	
	/**
	 * Returns true when Createts plus the YCD_PRICE_MATCH_WINDOW rule (in days) falls before now
	 * plus 16 days. The order header and rule are looked up again for every line.
	 */
	private boolean compareDates(String createdDate, YFSEnvironment env){
		
		YFS_Order_Header orderHeader = YCDFoundationBridge.getInstance().getOrderHeader((YFSContext)env, orderHeaderKey, null, null, null, "WAIT", false);
		bufParams.put("EnterpriseCode",orderHeader.getEnterprise_Key());
		bufParams.put("DocumentType",orderHeader.getDocument_Type());
		
		//Get System Rule Value from the Product Category Rules rulecode: YCD_PRICE_MATCH_WINDOW
		StringHolder rule= new StringHolder();
		YFCDataBuf dataBuf = new YFCDataBuf(bufParams);
		// The rule value must parse as a number; a null or non-numeric value makes the conversion
		// below throw. A 30-day window becomes 30*86400 = 2,592,000 seconds.
		YCDFoundationBridge.getInstance().getSystemRules((YFSContext)env, dataBuf, null,  "YCD_PRICE_MATCH_WINDOW" , rule);
		
		//Get the No.of days price match window value from system rules
		double priceMatchWindow = new Double(rule.value);
		
		// Convert the system rules price match window days into seconds
		double priceMatchWindowInSeconds = priceMatchWindow*24*60*60;
		
		// Compare Order Line purchase Date and today's date
		String format="";
		// The expected Createts layout depends on BC mode: "20240101T10:00:00"-style versus
		// "2024-01-01T10:00:00"-style.
		if(YFCDate.isBCMode()) {
			format = "yyyyMMdd'T'HH:mm:ss";
		}else {
			format = "yyyy-MM-dd'T'HH:mm:ss";
		}
		YFCDate oDate1 = new YFCDate(createdDate,format, false);
		YFCDate oDate2 = new YFCDate();

		// Check if the difference between Order line date and oDate2 is
		// greater then Price Match Window
		if (oDate2.after(YFCDateUtils.incrementSeconds(oDate1, priceMatchWindowInSeconds))) {
			return true;
		}else {
			return false;

		}

	}
}
