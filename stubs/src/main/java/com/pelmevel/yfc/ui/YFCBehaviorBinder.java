// Stand-in for the server platform's Swing handler binder (com.pelmevel.yfc.ui): written from its callers in this project.
package com.pelmevel.yfc.ui;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import javax.swing.AbstractButton;

/** Finds a panel's control by name (else the panel's public field of that name) and calls the behaviour's method when it fires. */
public class YFCBehaviorBinder {
    private final Container panel;

    public YFCBehaviorBinder(Container panel) { this.panel = panel; }

    static Component find(Container c, String name) {
        for (Component k : c.getComponents()) {
            if (name.equals(k.getName())) return k;
            if (k instanceof Container) {
                Component f = find((Container) k, name);
                if (f != null) return f;
            }
        }
        return null;
    }

    public void bindHandler(final Object behavior, final YFCBehavior.EventHandler eh) throws Exception {
        Component c = find(panel, eh.controlName);
        if (c == null) {
            try {
                c = (Component) panel.getClass().getField(eh.controlName).get(panel);
            } catch (NoSuchFieldException e) {
                // neither a named control nor a field: refused below
            }
        }
        if (!(c instanceof AbstractButton) || !"action".equals(eh.eventType))
            throw new IllegalArgumentException("Cannot bind " + eh.eventType + " on " + eh.controlName);
        final Method m = behavior.getClass().getMethod(eh.methodName, java.awt.event.ActionEvent.class);
        ((AbstractButton) c).addActionListener(e -> {
            try {
                m.invoke(behavior, e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }
}
