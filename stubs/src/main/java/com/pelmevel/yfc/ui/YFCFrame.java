// Stand-in for the server platform's Swing application frame (com.pelmevel.yfc.ui): written from its callers in this project.
package com.pelmevel.yfc.ui;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCI18NUtils;
import java.awt.Cursor;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** The frame forms open in. post() runs the named API class in this process. */
public class YFCFrame extends JFrame {
    private static YFCFrame def;
    private String message;

    public static synchronized YFCFrame getDefault() {
        if (def == null) def = new YFCFrame();
        return def;
    }
    public static String getString(String key) { return YFCI18NUtils.getString(key); }

    public void blockScreen() { setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); }
    public void releaseScreen() { setCursor(Cursor.getDefaultCursor()); }
    public void setMessage(String m) { message = m; setTitle(m); }
    public String getMessage() { return message; }
    public void popupError(String m) { JOptionPane.showMessageDialog(this, m, getString("Error"), JOptionPane.ERROR_MESSAGE); }
    public void closeForm() { getContentPane().removeAll(); repaint(); }
    /** A form named by resource id (class from form.&lt;id&gt; in the server mapping, else a plain panel) opened on a model. */
    public YFCPanel newForm(String resourceId, YFCElement model) {
        String cls = YIFLocalApi.mapped("form." + resourceId);
        YFCPanel p;
        try {
            p = cls == null ? new YFCPanel() : (YFCPanel) Class.forName(cls).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new YFCException(e);
        }
        p.setName(resourceId);
        p.init(model);
        return p;
    }
    /** Shows the form as the frame's content. */
    public void showForm(YFCPanel form) {
        getContentPane().removeAll();
        getContentPane().add(form);
        validate();
        repaint();
    }
    /** API classes are named by class name; there is no URL prefix. */
    public String getBaseURL() { return ""; }

    /** Calls method apiName(YFCDocument) on a new instance of the named class. */
    public YFCDocument post(String className, String apiName, YFCDocument in) {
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
