// Stand-in for the server platform's Swing screen behaviour base (com.pelmevel.yfc.ui): written from its callers in this project.
package com.pelmevel.yfc.ui;

/** A screen behaviour names the handlers to bind to its panel's controls. */
public class YFCBehavior {
    /** Binds a named control's event (e.g. "action") to a behaviour method taking the event. */
    public static class EventHandler {
        public final String controlName, methodName, eventType, listenerMethod;
        public final boolean flag;
        public EventHandler(String controlName, String methodName, String eventType, String listenerMethod) {
            this(controlName, methodName, eventType, listenerMethod, false);
        }
        public EventHandler(String controlName, String methodName, String eventType, String listenerMethod, boolean flag) {
            this.controlName = controlName;
            this.methodName = methodName;
            this.eventType = eventType;
            this.listenerMethod = listenerMethod;
            this.flag = flag;
        }
    }

    public EventHandler[] getEventHandlers() { return new EventHandler[0]; }
}
