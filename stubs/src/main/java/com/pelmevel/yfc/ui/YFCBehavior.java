// Stand-in for the server platform's Swing screen behaviour base (com.pelmevel.yfc.ui): written from its callers in this project.
package com.pelmevel.yfc.ui;

import com.pelmevel.yfc.util.YFCException;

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

    /** The frame hands the behaviour its form, then the screen's input (init runs the screen's life cycle). */
    public void setForm(YFCPanel form) { }
    public void init(Object input) throws YFCException { }
    /** The frame's Save action, given to screens with no buttons of their own. */
    public void save() { }
}
