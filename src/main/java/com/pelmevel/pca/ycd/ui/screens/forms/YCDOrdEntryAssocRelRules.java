/*
 * Lays out the association rules screen as one column: a wrapped, read-only introduction above two
 * empty BorderLayout panels, the second with a titled border, which other code fills. init builds
 * them before calling the superclass init.
 */
package com.pelmevel.pca.ycd.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Wizard screen of the order entry association rules: the behaviour puts the association
 * relationship list in pnlTable and the provided services rule form in pnlProvidedServices.
 */
public class YCDOrdEntryAssocRelRules extends YFCPanel {

    public JPanel pnlTable;
    public JPanel pnlProvidedServices;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        // Read-only, wrapped at word boundaries and given the panel background, the text area
        // shows the introduction as plain text rather than as an input.
        JTextArea txtIntro = new JTextArea(getString("Order_Entry_Association_Rules_Intro"));
        txtIntro.setBackground((Color) UIManager.getDefaults().get("Panel.background"));
        txtIntro.setEditable(false);
        txtIntro.setLineWrap(true);
        txtIntro.setWrapStyleWord(true);
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.insets = new Insets(5, 5, 5, 5);
        add(txtIntro, c);
        // Vertical weight is set only after the introduction is added, so the text keeps its
        // natural height and the two panels share the spare height equally.
        c.weighty = 1.0;
        pnlTable = new JPanel(new BorderLayout());
        // One constraints object is reused; GridBagLayout copies it on each add, so changing gridy
        // only affects the next component.
        c.gridy = 1;
        add(pnlTable, c);
        pnlProvidedServices = new JPanel(new BorderLayout());
        pnlProvidedServices.setBorder(javax.swing.BorderFactory.createTitledBorder(getString("Provided_Services")));
        c.gridy = 2;
        add(pnlProvidedServices, c);
    }
}
