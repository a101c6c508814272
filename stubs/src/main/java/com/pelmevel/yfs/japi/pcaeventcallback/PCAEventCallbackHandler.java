// Stand-in for the server platform (com.pelmevel.yfs.japi.pcaeventcallback): written from its callers in this project.
package com.pelmevel.yfs.japi.pcaeventcallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.pelmevel.yfs.japi.YFSEnvironment;

/** Callbacks registered for an event of a transaction; YFSEventManager runs them when the event is raised. */
public class PCAEventCallbackHandler {
    private static final PCAEventCallbackHandler INSTANCE = new PCAEventCallbackHandler();
    private final List<String[]> callbacks = new ArrayList<>();

    public static PCAEventCallbackHandler getInstance() { return INSTANCE; }

    public synchronized void registerPreEventCallback(String eventId, String transactionId, String callbackClass) {
        callbacks.add(new String[] { eventId, transactionId, callbackClass });
    }

    /** Runs the callbacks of the event; false when one of them answers false. */
    public boolean fire(YFSEnvironment env, String transactionId, String eventId, Map keyData, Object data) {
        boolean ok = true;
        for (String[] c : new ArrayList<>(callbacks)) {
            if (!c[0].equals(eventId) || !c[1].equals(transactionId)) continue;
            try {
                PCAEventCallback cb = (PCAEventCallback) Class.forName(c[2]).getDeclaredConstructor().newInstance();
                ok &= cb.doAction(env, transactionId, eventId, keyData, 0, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot run " + c[2], e);
            }
        }
        return ok;
    }
}
