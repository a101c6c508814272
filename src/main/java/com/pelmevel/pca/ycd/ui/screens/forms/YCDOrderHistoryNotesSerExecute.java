/*
 * Shows one labelled text field for the YCD_SERVICE_TO_LOG_NOTES rule; init builds it before
 * calling the superclass init.
 */
package com.pelmevel.pca.ycd.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The service run to log the order history notes (rule YCD_SERVICE_TO_LOG_NOTES).
 */
public class YCDOrderHistoryNotesSerExecute extends YFCPanel {

    public JTextField txtYCD_SERVICE_TO_LOG_NOTES;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        txtYCD_SERVICE_TO_LOG_NOTES = new JTextField(20);
        // Binds the field to the flattened rule value of the RulesList model, which the wizard
        // reads back through getModel().
        txtYCD_SERVICE_TO_LOG_NOTES.setName("xml:/RulesList@YCD_SERVICE_TO_LOG_NOTES");
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        // Vertical weight on the single row, with the NORTHWEST anchor, keeps label and field at
        // the top of the panel.
        c.weighty = 1.0;
        c.insets = new Insets(5, 5, 5, 5);
        add(new JLabel(getString("Service_To_Log_Notes")), c);
        // Fill and weightx are set only after the label is added, so the field alone widens with
        // the panel.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(txtYCD_SERVICE_TO_LOG_NOTES, c);
    }
}
