/*
 * Shows one labelled text field for the YCD_SERVICE_RELATIONSHIP rule; init builds it before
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
 * The relationship type linking an item to the services it provides (rule YCD_SERVICE_RELATIONSHIP).
 */
public class YCDOrdEntryServiceAssocRules extends YFCPanel {

    public JTextField txtYCD_SERVICE_RELATIONSHIP;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        txtYCD_SERVICE_RELATIONSHIP = new JTextField(20);
        // Binds the field to the flattened rule value of the RulesList model, which the wizard
        // reads back through getModel().
        txtYCD_SERVICE_RELATIONSHIP.setName("xml:/RulesList@YCD_SERVICE_RELATIONSHIP");
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        // Vertical weight on the only row, with the NORTHWEST anchor, keeps the label and field at
        // the top of the panel.
        c.weighty = 1.0;
        c.insets = new Insets(5, 5, 5, 5);
        add(new JLabel(getString("Provided_Services_Relationship")), c);
        // Fill and horizontal weight are set after the label is added, so only the field stretches
        // across the spare width.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(txtYCD_SERVICE_RELATIONSHIP, c);
    }
}
