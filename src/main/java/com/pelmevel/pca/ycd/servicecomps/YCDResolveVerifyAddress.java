package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Builds the input for a changeOrder call that releases address-verification holds, at line level
 * and then at header level. The "allLinesVerified" field is reset at the start of each call and
 * set during the line loop, so an unverified line blocks the header release for that order only.
 */
public class YCDResolveVerifyAddress implements YIFCustomApi {

	// property configured in service definition
	public static final String SERVICE_PROP_ADDRESS_HOLD_TYPE = "AddressHoldType";
	public static final String SERVICE_PROP_ADDRESS_ALERT_TYPE = "AddressFailureAlertType";
	public static final String SERVICE_PROP_LINE_ADDRESS_HOLD_TYPE = "LineAddressHoldType";
	public static final String SERVICE_PROP_LINE_ADDRESS_ALERT_TYPE = "LineAddressFailureAlertType";

	// service properties set from property configuration
	private Properties _properties = null;
	// Flag to identify if there are any lines that were not verified.
	private boolean allLinesVerified = true;
	/**
	 *  set property override on the created reference.
	 *
	 */

	public void setProperties(Properties prop) throws Exception {
		this._properties = prop;
	}

	// log 
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDResolveVerifyAddress.class);

	/**
	 * Align with YantraInteropAPI to be usable within YIF
	 */
	public Document resolveVerifyAddress(YFSEnvironment oEnv,
						 Document inputDoc) {
		cat.debug("Entering YCDResolveVerifyAddress.resolveVerifyAddress");


		YFCDocument outDoc = YFCDocument.createDocument("Order");

		YFSContext oCtx = (YFSContext)oEnv;
		YFCDocument inDoc = YFCDocument.getDocumentFor(inputDoc);
		YFCElement root = outDoc.getDocumentElement();    

		// Set the OrderHeaderKey in the root element

		YFS_Order_Header oOrder =
		YCDFoundationBridge.getInstance().getOrderHeader(oCtx,
				     inDoc.getDocumentElement(),
				     "WAIT");
		root.setAttribute("OrderHeaderKey", oOrder.getOrder_Header_Key());

		// get the settings from the service configuration for the hold and alert

		String sAddressHoldType = _properties.getProperty(SERVICE_PROP_ADDRESS_HOLD_TYPE);
		String sAddressAlertType = _properties.getProperty(SERVICE_PROP_ADDRESS_ALERT_TYPE);
		String sAddressLineHoldType = _properties.getProperty(SERVICE_PROP_LINE_ADDRESS_HOLD_TYPE);
		String sAddressLineAlertType = _properties.getProperty(SERVICE_PROP_LINE_ADDRESS_ALERT_TYPE);
		
	    // Line-level processing runs only when a line hold type is configured. Without it no lines
	    // are checked, "allLinesVerified" stays true, and only the header addresses decide
	    // the header release.
	    allLinesVerified = true;
	    boolean doesLineLevelHoldTypeExist = true;
		if (YFCCommon.isVoid(sAddressLineHoldType)){
			   doesLineLevelHoldTypeExist=false;
		} 
		
		
		if(doesLineLevelHoldTypeExist){
			List orderLines = oOrder.getOrderLineList();
	    	Iterator iter = orderLines.iterator();
	    	int i =0;
	    	while(iter.hasNext()){
	    		YFS_Order_Line line =  (YFS_Order_Line) iter.next();
    		    if(!areAllLineAddressessVerified(line)){
					// An unverified line gets no OrderLine element and no alert resolution. It
					// also marks the order as not fully verified, so the header hold is kept too.
					allLinesVerified = false; // only consider the line if all the line addresses are verified.				   
				   continue;
				}
    
    			// The OrderLines container is created lazily, so it appears only when at least one
    			// line qualifies.
    			YFCElement outOrderLines =  root.getChildElement("OrderLines"); 
	    		cat.debug("LineHoldType to resolve [" + sAddressLineHoldType + "]");
		
    			if(YFCObject.isVoid(outOrderLines)){
					outOrderLines =  root.createChild("OrderLines"); 
	    		}

    			YFCElement outOrderLine =  outOrderLines.createChild("OrderLine");
    			outOrderLine.setAttribute("OrderLineKey",line.getOrder_Line_Key());
    		    removeLineVerifyAddressHold(oCtx, line, outOrderLine, sAddressLineHoldType);
	    	    cat.debug("LineAlertType to close [" +  sAddressLineAlertType + "]");
    		    resolveLineVerifyAddressFailureAlerts(oCtx, line, sAddressLineAlertType);
                ++i;
	       }
		} // if property exists....
	

		cat.debug("HoldType to resolve [" + sAddressHoldType + "]");
		cat.debug("AlertType to close [" + sAddressAlertType + "]");

		// This must run after the line loop, because areAllAddressessVerified reads
		// "allLinesVerified", which that loop sets.
		if (areAllAddressessVerified(oOrder)) {
			// close the alert
			resolveVerifyAddressFailureAlerts(oCtx, oOrder, sAddressAlertType);
			// remove the hold since all of the addresses are verified
			removeVerifyAddressHold(oCtx, oOrder, root, sAddressHoldType);
		}

		if (YFCLogManager.verboseEnabled) {
			cat.verbose("Document sent to changeOrder [" + outDoc.getString() + "]");
		}
		return outDoc.getDocument();
    }

	/**
	 * Remove VerifyAddress hold of the Order.
	 */
	private void removeVerifyAddressHold(YFSContext oCtx, YFS_Order_Header oOrder, YFCElement inRoot, String sHoldType) {
		// remove the hold for the hold type
		inRoot.setAttribute("AllAddressesVerified", "Y");
		// Only the header path sets AllAddressesVerified and InternalApp. The line path adds only
		// OrderHoldTypes under each OrderLine.
		inRoot.setAttribute("InternalApp", "Y");
		YFCElement holdList = inRoot.createChild("OrderHoldTypes");
		YFCElement hold = holdList.createChild("OrderHoldType");
		hold.setAttribute("HoldType", sHoldType);
		// A status of 1300 on an OrderHoldType in the changeOrder input is what marks this hold
		// for release; the hold type comes from the service properties.
		hold.setAttribute("Status", "1300");
	}

	/**
	 * Remove verifyAddressHold for an Order Line.
	 */
	private void removeLineVerifyAddressHold(YFSContext oCtx, YFS_Order_Line oLine, YFCElement inRoot, String sHoldType) {
		// remove the hold for the hold type
		YFCElement holdList = inRoot.createChild("OrderHoldTypes");
		YFCElement hold = holdList.createChild("OrderHoldType");
		hold.setAttribute("HoldType", sHoldType);
		hold.setAttribute("Status", "1300");
	}

	/**
	 * Resolve the Alert for VerifyAddressHold fail of an Order
	 */
	private void resolveVerifyAddressFailureAlerts(YFSContext oCtx, YFS_Order_Header oOrder, String sAlertType) {
		// The alert is auto-resolved by order key and exception type. If no alert type is
		// configured, ExceptionType is set to null.
		YFCDocument alertInDoc = YFCDocument.createDocument("ResolutionDetails");
		YFCElement root = alertInDoc.getDocumentElement();
		root.setAttribute("AutoResolvedFlag", "Y");
		YFCElement inbox = root.createChild("Inbox");
		inbox.setAttribute("OrderHeaderKey", oOrder.getOrder_Header_Key());
		inbox.setAttribute("ExceptionType", sAlertType);

		cat.debug("Resolving alerts for alerttype [" + sAlertType + "]");
		YCDFoundationBridge.getInstance().resolveException(oCtx, alertInDoc);
	}
	
	
	
	/**
	 * Resolve the Alert for Address Request fail of an Order Line
	 */
	private void resolveLineVerifyAddressFailureAlerts(YFSContext oCtx, YFS_Order_Line oLine, String sAlertType) {
		// Same as the header alert resolution, but keyed by OrderLineKey, so only alerts raised
		// for this line are closed.
		YFCDocument alertInDoc = YFCDocument.createDocument("ResolutionDetails");
		YFCElement root = alertInDoc.getDocumentElement();
		root.setAttribute("AutoResolvedFlag", "Y");
		YFCElement inbox = root.createChild("Inbox");
		inbox.setAttribute("OrderLineKey", oLine.getOrder_Line_Key());
		inbox.setAttribute("ExceptionType", sAlertType);
		cat.debug("Resolving alerts for order line alerttype [" + sAlertType + "]");
		YCDFoundationBridge.getInstance().resolveException(oCtx, alertInDoc);
	}
	/**
	 * Checks that the bill-to and ship-to addresses of the order, where present,
	 * are verified and that no line was found unverified.
	 */
	private boolean areAllAddressessVerified(YFS_Order_Header oOrder) {
		// A missing bill-to or ship-to counts as verified. Only a present address whose flag is
		// not exactly "Y" fails the check.
		boolean bAllAddressesVerified = true;
		if (oOrder.getPersonInfoBillTo() != null) {
			if (false == YFCObject.equals(oOrder.getPersonInfoBillTo().getIs_Address_Verified(), "Y")) {
				bAllAddressesVerified  = false;
			}
		}

		// The ship-to check is skipped once bill-to has already failed; the result would be false
		// either way.
		if (bAllAddressesVerified) {
			if (oOrder.getPersonInfoShipTo() != null) {
				if (false == YFCObject.equals(oOrder.getPersonInfoShipTo().getIs_Address_Verified(), "Y")) {
					bAllAddressesVerified  = false;
				}
			}
		}

		cat.debug("Are Header addresses verified [" + bAllAddressesVerified + "]");
		
		// Header addresses can pass while a line failed; the line result overrides them here, so
		// the debug line above shows only the header outcome.
		if(!allLinesVerified){
			bAllAddressesVerified = false;
		}

		return bAllAddressesVerified;
	}

	private boolean areAllLineAddressessVerified(YFS_Order_Line oLine) {
		boolean lAllAddressesVerified = true;

		
		// Only the line ship-to is checked. A line with no ship-to counts as verified and gets its
		// hold released.
		if (oLine.getPersonInfoShipTo() != null) {
			// only consider Ship To Address
			if (false == YFCObject.equals(oLine.getPersonInfoShipTo().getIs_Address_Verified(), "Y")) {
				lAllAddressesVerified  = false;
			}
		}
		
		cat.debug("Are Line addresses verified for "+ oLine.getOrder_Line_Key() + " [" + lAllAddressesVerified + "]");

		
		return lAllAddressesVerified;
	}
}
