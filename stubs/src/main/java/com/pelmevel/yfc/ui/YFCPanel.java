// Stand-in for the server platform's Swing form panel (com.pelmevel.yfc.ui): written from its callers in this project.
package com.pelmevel.yfc.ui;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.util.XMLPeon;
import java.awt.Component;
import java.awt.Container;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A form: a panel with a model element, kept from the bean given to init. Controls named by a model path
 * ("xml:/Root/Child@Attr" or ".../Child/@Attr") are bound to it: bind() fills them and each change is written
 * back (a check box writes Y/N, a radio button its YFCXMLBinding.radioValue); a control marked
 * YFCXMLBinding.isMandatory that is empty makes hasError() true.
 */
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
    public String getString(String key) { return YFCFrame.getString(key); }
    public void setTitle(String title) { setBorder(javax.swing.BorderFactory.createTitledBorder(title)); }

    public YFCFrame getFrame() {
        Container w = SwingUtilities.getAncestorOfClass(YFCFrame.class, this);
        return w != null ? (YFCFrame) w : YFCFrame.getDefault();
    }
    public void close() { Container p = getParent(); if (p != null) { p.remove(this); p.repaint(); } }

    /** True, with the frame's message naming the field, when a mandatory bound control is empty. */
    public boolean hasError() {
        String missing = missingMandatory(this);
        if (missing == null) return false;
        String m = getString("Mandatory_ErrorMessage") + ": " + missing;
        System.out.println(getName() + ": " + m);
        getFrame().setMessage(m);
        return true;
    }

    /** Fills the bound controls from the model and keeps the model up to date with them; inner forms bind their own. */
    public void bind() { bind(this); }

    private void bind(Container c) {
        for (Component k : c.getComponents()) {
            String path = k.getName();
            if (path != null && path.startsWith("xml:/") && k instanceof JComponent) bindControl((JComponent) k, path);
            else if (k instanceof Container && !(k instanceof YFCPanel)) bind((Container) k);
        }
    }

    private void bindControl(JComponent k, final String path) {
        String v = model == null ? null : new XMLPeon(path).getValue(model);
        if (k instanceof AbstractButton) {
            final AbstractButton b = (AbstractButton) k;
            final Object radio = b.getClientProperty("YFCXMLBinding.radioValue");
            b.setSelected(radio != null ? radio.equals(v) : "Y".equals(v));
            b.addItemListener(e -> {
                if (radio == null) write(path, b.isSelected() ? "Y" : "N");
                else if (b.isSelected()) {
                    write(path, radio.toString());
                    deselectGroup(this, b);
                }
            });
            return;
        }
        final JTextComponent t = textOf(k);
        if (t == null) return;
        t.setText(v == null ? "" : v);
        t.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { write(path, t.getText()); }
            public void removeUpdate(DocumentEvent e) { write(path, t.getText()); }
            public void changedUpdate(DocumentEvent e) { write(path, t.getText()); }
        });
    }

    private void write(String path, String value) {
        if (model == null) return;
        XMLPeon p = new XMLPeon(path);
        p.setCreateNodes(true);
        p.setValue(model, value);
    }

    /** Radio buttons of one YFCXMLBinding.radioGroup exclude each other. */
    private static void deselectGroup(Container c, AbstractButton chosen) {
        Object group = chosen.getClientProperty("YFCXMLBinding.radioGroup");
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && k != chosen && group != null
                    && group.equals(((AbstractButton) k).getClientProperty("YFCXMLBinding.radioGroup")))
                ((AbstractButton) k).setSelected(false);
            else if (k instanceof Container && !(k instanceof YFCPanel)) deselectGroup((Container) k, chosen);
        }
    }

    /** The text control itself, or the first one inside a compound control such as a lookup field. */
    static JTextComponent textOf(Component k) {
        if (k instanceof JTextComponent) return (JTextComponent) k;
        if (k instanceof Container)
            for (Component c : ((Container) k).getComponents()) {
                JTextComponent t = textOf(c);
                if (t != null) return t;
            }
        return null;
    }

    private static String missingMandatory(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JComponent && "true".equals(((JComponent) k).getClientProperty("YFCXMLBinding.isMandatory"))) {
                JTextComponent t = textOf(k);
                if (t != null && t.getText().trim().isEmpty()) {
                    Object l = ((JComponent) k).getClientProperty("YFCXMLBinding.associatedLabel");
                    return l instanceof JLabel ? ((JLabel) l).getText() : k.getName();
                }
            }
            if (k instanceof Container && !(k instanceof YFCPanel)) {
                String m = missingMandatory((Container) k);
                if (m != null) return m;
            }
        }
        return null;
    }
}
