// Stand-in for the server platform's Swing application frame (com.pelmevel.yfc.ui): written from its callers in this project.
package com.pelmevel.yfc.ui;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCI18NUtils;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** The frame forms open in. post() runs the named API class in this process. */
public class YFCFrame extends JFrame {
    private static YFCFrame def;
    private String message;
    private volatile boolean blocked;

    public static synchronized YFCFrame getDefault() {
        if (def == null) def = new YFCFrame();
        return def;
    }
    public static String getString(String key) { return YFCI18NUtils.getString(key); }

    public void blockScreen() { blocked = true; setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); }
    public void releaseScreen() { blocked = false; setCursor(Cursor.getDefaultCursor()); }
    /** True from blockScreen until releaseScreen: the screen is working. */
    public boolean isBlocked() { return blocked; }
    public void setMessage(String m) { message = m; setTitle(m); System.out.println("Message: " + m); }
    public String getMessage() { return message; }
    public void popupError(String m) { JOptionPane.showMessageDialog(this, m, getString("Error"), JOptionPane.ERROR_MESSAGE); }
    public void closeForm() { getContentPane().removeAll(); repaint(); }

    /**
     * A form named by resource id, opened on a model. The mapping line form.&lt;id&gt;=&lt;form class&gt;[,&lt;behaviour class&gt;]
     * names its classes (no line: a plain panel). The behaviour gets the form, then the model (its init runs the
     * screen's life cycle); then the form's controls are bound to its model and the behaviour's event handlers to
     * its controls. A behaviour with no handlers of its own gets the frame's Save action.
     */
    public YFCPanel newForm(String resourceId, YFCElement model) {
        String line = YIFLocalApi.mapped("form." + resourceId);
        String[] cls = line == null ? new String[0] : line.split(",");
        YFCPanel p = cls.length == 0 ? new YFCPanel() : (YFCPanel) newInstance(cls[0]);
        final YFCBehavior b = cls.length > 1 ? (YFCBehavior) newInstance(cls[1]) : null;
        p.setName(resourceId);
        if (b != null && b.getEventHandlers().length == 0) p.setActions(new Action[] { saveAction(b) });
        p.init(model);
        if (b != null) {
            b.setForm(p);
            b.init(model);
        }
        p.bind();
        if (b != null) {
            YFCBehaviorBinder binder = new YFCBehaviorBinder(p);
            for (YFCBehavior.EventHandler eh : b.getEventHandlers()) {
                try {
                    binder.bindHandler(b, eh);
                } catch (Exception e) {
                    throw e instanceof YFCException ? (YFCException) e : new YFCException(e);
                }
            }
        }
        return p;
    }

    private static Object newInstance(String cls) {
        try {
            return Class.forName(cls.trim()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new YFCException(e);
        }
    }

    /** Save runs the behaviour's save away from the event thread, with the screen blocked meanwhile. */
    private Action saveAction(final YFCBehavior b) {
        return new AbstractAction("Save") {
            public void actionPerformed(ActionEvent e) {
                blockScreen();
                new Thread(() -> {
                    try {
                        b.save();
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    } finally {
                        releaseScreen();
                    }
                }, "Save").start();
            }
        };
    }

    /** Shows the form as the frame's content, its actions as buttons above it; the form closes when it turns invisible. */
    public void showForm(YFCPanel form) {
        getContentPane().removeAll();
        if (form.getActions().length > 0) {
            JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
            for (Action a : form.getActions()) {
                JButton bt = new JButton(a);
                bt.setName(String.valueOf(a.getValue(Action.NAME)));
                bar.add(bt);
            }
            getContentPane().add(bar, BorderLayout.NORTH);
        }
        getContentPane().add(form, BorderLayout.CENTER);
        form.addPropertyChangeListener("visible", e -> { if (Boolean.FALSE.equals(e.getNewValue())) closeForm(); });
        validate();
        repaint();
    }
    /** API classes are named by class name; there is no URL prefix. */
    public String getBaseURL() { return ""; }

    /**
     * Calls method apiName(YFCDocument) on a new instance of the named class: through the API path (logged) where the
     * mapping line api.&lt;apiName&gt; names that class.
     */
    public YFCDocument post(String className, String apiName, YFCDocument in) {
        System.out.println("post " + className + "." + apiName);
        if (className.equals(YIFLocalApi.mapped("api." + apiName)))
            return YIFLocalApi.call(new YCPContext(System.getProperty("pca.user", "admin"), "YFCFrame"), apiName, in);
        try {
            Object api = Class.forName(className).getDeclaredConstructor().newInstance();
            return (YFCDocument) api.getClass().getMethod(apiName, YFCDocument.class).invoke(api, in);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new YFCException(e.getCause());
        } catch (Exception e) {
            throw new YFCException(e);
        }
    }
}
