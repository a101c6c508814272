/*
 * Builds the status change screen: an introduction above two titled, empty BorderLayout panels,
 * one for backordered and one for shipped orders, in a single column for other code to fill. init
 * creates them before calling the superclass init.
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
 * Wizard screen for logging order status changes as notes: the behaviour puts the backordered
 * event form in pnlTableBack and the shipped event form in pnlTableShip.
 */
public class YCDOrderHistoryStatusChange extends YFCPanel {

    public JPanel pnlTableBack;
    public JPanel pnlTableShip;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        // Read-only, word-wrapped and in the panel background colour, the text area shows the
        // introduction as plain text.
        JTextArea txtIntro = new JTextArea(getString("Order_History_Status_Change_Intro"));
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
        // Weight is set only after the introduction, so it keeps its height and the two panels,
        // both at 1.0, share the spare height equally.
        c.weighty = 1.0;
        pnlTableBack = new JPanel(new BorderLayout());
        pnlTableBack.setBorder(javax.swing.BorderFactory.createTitledBorder(getString("Backordered")));
        // GridBagLayout copies the constraints on each add, so setting gridy to 1 and then 2
        // stacks the panels in order.
        c.gridy = 1;
        add(pnlTableBack, c);
        pnlTableShip = new JPanel(new BorderLayout());
        pnlTableShip.setBorder(javax.swing.BorderFactory.createTitledBorder(getString("Shipped")));
        c.gridy = 2;
        add(pnlTableShip, c);
    }
}
