/*
 * Builds the appointment screen: an introduction above two titled, empty BorderLayout panels, one
 * for completed and one for failed appointments, stacked in one column for other code to fill.
 * init creates them before calling the superclass init.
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
 * Wizard screen for logging appointment results as notes: the behaviour puts the completed event
 * form in pnlTableAppComplete and the failed event form in pnlTableAppFailed.
 */
public class YCDOrderHistoryNotesAppointment extends YFCPanel {

    public JPanel pnlTableAppComplete;
    public JPanel pnlTableAppFailed;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        // Read-only, word-wrapped and in the panel background colour, the area shows the
        // introduction as plain text.
        JTextArea txtIntro = new JTextArea(getString("Order_History_Appointment_Intro"));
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
        // Weight is set after the introduction, so the text keeps its height while the two panels,
        // both weighted 1.0, split the spare height equally.
        c.weighty = 1.0;
        pnlTableAppComplete = new JPanel(new BorderLayout());
        pnlTableAppComplete.setBorder(javax.swing.BorderFactory.createTitledBorder(getString("Appointment_Completed")));
        // The shared constraints are copied on each add, so moving gridy to 1 and then 2 stacks
        // the two panels.
        c.gridy = 1;
        add(pnlTableAppComplete, c);
        pnlTableAppFailed = new JPanel(new BorderLayout());
        pnlTableAppFailed.setBorder(javax.swing.BorderFactory.createTitledBorder(getString("Appointment_Failed")));
        c.gridy = 2;
        add(pnlTableAppFailed, c);
    }
}
