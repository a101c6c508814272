// Stand-in for the server platform (com.pelmevel.yfs.core): written from its callers in this project.
package com.pelmevel.yfs.core;

import java.util.Map;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfs.japi.pcaeventcallback.PCAEventCallbackHandler;

/** Raises events: runs the registered callbacks, then records the event through the API path (raiseEvent). */
public class YFSEventManager {
    public boolean isRaiseEventReqd(YFSContext ctx, String transactionId, String eventId) { return true; }

    public void raiseEvent(YFSContext ctx, Map keyData, YFCDocument data, String transactionId, String eventId, String key) {
        PCAEventCallbackHandler.getInstance().fire(ctx, transactionId, eventId, keyData, data);
        YFCDocument ev = YFCDocument.createDocument("RaiseEvent");
        ev.getDocumentElement().setAttribute("TransactionId", transactionId);
        ev.getDocumentElement().setAttribute("EventId", eventId);
        ev.getDocumentElement().setAttribute("Key", key);
        if (data != null) ev.getDocumentElement().importNode(data.getDocumentElement());
        YIFLocalApi.call(ctx, "raiseEvent", ev);
    }
}
