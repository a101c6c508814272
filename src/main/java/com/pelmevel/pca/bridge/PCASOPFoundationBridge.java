/*
 * Routes store-operations calls to the platform through one shared instance that keeps no per-call
 * state. Generic API calls, shipment lookup, status change and confirmation are passed to
 * YCDFoundationBridge. Receipt calls are named APIs sent with the owner document of the given
 * element. invokeLocalAPI calls the local API client directly and turns every failure into a
 * YFCException. callGetATP sets an API template on the context before its call, and event template
 * lookup and event raising go straight to the template and event managers.
 */
package com.pelmevel.pca.bridge;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSEventManager;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Map;

import org.w3c.dom.Document;

/**
 * The store operations (SOP) facade over the platform: API calls, shipment, receipt and event
 * helpers. Shipment work is handed to YCDFoundationBridge; one shared instance serves every caller.
 */
public class PCASOPFoundationBridge {
	/**
	 * Created once when the class loads, and the constructor is private, so getInstance always
	 * returns this same object.
	 */
	private static final PCASOPFoundationBridge INSTANCE = new PCASOPFoundationBridge();

	public static PCASOPFoundationBridge getInstance() {
		return INSTANCE;
	}

	private PCASOPFoundationBridge() {
	}

	/**
	 * The static YCDFoundationBridge.invokeAPI does the work; the receipt and ATP helpers below
	 * reach it through the private element overload.
	 */
	public YFCDocument invokeAPI(YFSEnvironment env, String apiName, YFCDocument inDoc) {
		return YCDFoundationBridge.invokeAPI(env, apiName, inDoc);
	}

	/** As invokeAPI, through the API of this process. Returns null when the API gives no output. */
	public YFCDocument invokeLocalAPI(YFSEnvironment env, String apiName, YFCDocument inDoc) {
		try {
			// inDoc must not be null, because its DOM is taken before the call; a null output
			// stays null instead of being wrapped.
			Document out = YIFClientFactory.getInstance().getLocalApi().invoke(env, apiName, inDoc.getDocument());
			return out == null ? null : YFCDocument.getDocumentFor(out);
		} catch (YFSException e) {
			// A YFSException becomes a YFCException that keeps its error code, an existing
			// YFCException is rethrown unchanged, and any other Exception is wrapped, so callers
			// only ever catch YFCException.
			throw new YFCException(e, e.getErrorCode());
		} catch (YFCException e) {
			throw e;
		} catch (Exception e) {
			throw new YFCException(e);
		}
	}

	private YFCDocument invokeAPI(YFSEnvironment env, String apiName, YFCElement in) {
		// The whole owner document is sent, not just the element, so an element nested in a larger
		// document carries its ancestors and siblings into the call.
		return invokeAPI(env, apiName, in.getOwnerDocument());
	}

	/**
	 * doNotRaiseEvent is passed through unchanged; SOPConfirmCustomerPick passes false.
	 */
	public YFCDocument changeShipmentStatus(YFSContext env, YFCElement shipment, boolean doNotRaiseEvent) {
		return YCDFoundationBridge.getInstance().changeShipmentStatus(env, shipment, doNotRaiseEvent);
	}

	public YFS_Shipment getShipment(YFSContext env, String shipmentKey) {
		return YCDFoundationBridge.getInstance().getShipment(env, shipmentKey);
	}

	/**
	 * The lookup can be by key or by shipment number, node and seller; YCDFoundationBridge chooses
	 * between them.
	 */
	public YFS_Shipment getShipment(YFSContext env, String shipmentKey, String shipmentNo, String shipNode, String sellerOrg) {
		return YCDFoundationBridge.getInstance().getShipment(env, shipmentKey, shipmentNo, shipNode, sellerOrg);
	}

	public YFCDocument confirmShipment(YFSContext env, YFCElement shipment) {
		return YCDFoundationBridge.getInstance().confirmShipment(env, shipment);
	}

	/** receiveOrder: receives the lines of a shipment. */
	public YFCDocument recordReceiptShipment(YFSContext env, YFCElement receipt) {
		return invokeAPI(env, "receiveOrder", receipt);
	}

	public YFCDocument startReceiptForShipment(YFSContext env, YFCElement receipt) {
		return invokeAPI(env, "startReceipt", receipt);
	}

	public YFCDocument getReceiveingDiscrReasonCode(YFSContext env, YFCElement reason) {
		return invokeAPI(env, "getReceivingDiscrReasonList", reason);
	}

	public YFCDocument recordReceivingDiscrepancy(YFSContext env, YFCElement discrepancies) {
		return invokeAPI(env, "recordReceivingDiscrepancy", discrepancies);
	}

	public YFCDocument closeReceipt(YFSContext env, YFCElement receipt) {
		return invokeAPI(env, "closeReceipt", receipt);
	}

	/** getATP, shaped by the template when one is given. */
	public YFCDocument callGetATP(YFSContext env, YFCDocument in, YFCDocument template) {
		// The template is set on the context before the call, and this method does not clear it
		// afterwards.
		if (template != null)
			env.setApiTemplate("getATP", template.getDocument());
		// in is a YFCDocument, so this resolves to the public document overload and not to the
		// private element one.
		return invokeAPI(env, "getATP", in);
	}

	public YFCDocument getEventTemplate(YFSContext env, String transactionId, String eventId, Map params) {
		return YCPTemplateManager.getInstance().getEventTemplate(env, transactionId, eventId, params);
	}

	/** Raises the event of the transaction for the given key (here the store). */
	public void raiseEvent(YFSContext env, Map keyMap, YFCDocument doc, String transactionId, String eventId, String key) {
		// A new event manager is created on each call, and keyMap and key are handed to it
		// unchanged.
		new YFSEventManager().raiseEvent(env, keyMap, doc, transactionId, eventId, key);
	}
}
