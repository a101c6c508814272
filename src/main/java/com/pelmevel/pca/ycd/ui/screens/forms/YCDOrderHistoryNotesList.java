/*
 * Builds the notes list screen: a wrapped introduction above one empty BorderLayout panel that
 * other code fills with the note type list. init creates both before calling the superclass init.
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
 * Wizard screen choosing the note types logged in the order history; the behaviour puts the
 * note type list in pnlTable.
 */
public class YCDOrderHistoryNotesList extends YFCPanel {

    public JPanel pnlTable;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        // Read-only, word-wrapped and given the panel background, the text area reads as a
        // paragraph of introduction.
        JTextArea txtIntro = new JTextArea(getString("Order_History_Notes_List_Intro"));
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
        // Vertical weight is set after the introduction is added, so only pnlTable grows to fill
        // the spare height.
        c.weighty = 1.0;
        pnlTable = new JPanel(new BorderLayout());
        c.gridy = 1;
        add(pnlTable, c);
    }
}
