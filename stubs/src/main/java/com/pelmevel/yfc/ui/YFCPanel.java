// Stand-in for the server platform's Swing form panel (com.pelmevel.yfc.ui): written from its callers in this project.
package com.pelmevel.yfc.ui;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import java.awt.Container;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A form: a panel with a model element, kept from the bean given to init. */
public class YFCPanel extends JPanel {
    private YFCElement model;
    private Action[] actions = new Action[0];

    public void init(Object bean) {
        if (bean instanceof YFCElement) model = (YFCElement) bean;
        else if (bean instanceof YFCDocument) model = ((YFCDocument) bean).getDocumentElement();
    }
    public YFCElement getModel() { return model; }
    public void setModel(YFCElement m) { model = m; }
    public Action[] getActions() { return actions; }
    public void setActions(Action[] a) { actions = a; }
    public boolean hasError() { return false; }
    public String getString(String key) { return YFCFrame.getString(key); }
    public void setTitle(String title) { setBorder(javax.swing.BorderFactory.createTitledBorder(title)); }

    public YFCFrame getFrame() {
        Container w = SwingUtilities.getAncestorOfClass(YFCFrame.class, this);
        return w != null ? (YFCFrame) w : YFCFrame.getDefault();
    }
    public void close() { Container p = getParent(); if (p != null) { p.remove(this); p.repaint(); } }
}
