/*
 * Lays out a three-row form bound to two RulesList attributes: a warning icon and message, a
 * labelled shipment optimization rule field, and a check box for using the fulfillment screen.
 * init creates the components before the base init runs. The single constraints object is reused
 * for every add, so later rows keep the fill, weight and anchor set for earlier ones.
 */
package com.pelmevel.pca.ycd.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The fulfillment rules of a qualified tag, or the default ones: the allocation rule used for
 * shipment optimization and whether the fulfillment screen is used. The warning row tells
 * when no rule of this scope is stored yet (set by the behaviour).
 */
public class YCDVersionSpecificShipmentRule extends YFCPanel {

    public JLabel lblWarningIcon;
    public JLabel lblWarningMessage;
    public JTextField txtYCD_SHIPMENT_OPTIMIZATION_RULE;
    public JCheckBox chkYCD_USE_FULFILLMENT_SCREEN;

    /**
     * The fields are filled by initComponents before the base init sees the panel.
     */
    public void init(Object obj) {
        initComponents();
        super.init(obj);
    }

    private void initComponents() {
        lblWarningIcon = new JLabel();
        lblWarningMessage = new JLabel();
        txtYCD_SHIPMENT_OPTIMIZATION_RULE = new JTextField(20);
        txtYCD_SHIPMENT_OPTIMIZATION_RULE.setName("xml:/RulesList@YCD_SHIPMENT_OPTIMIZATION_RULE");
        chkYCD_USE_FULFILLMENT_SCREEN = new JCheckBox(getString("Use_Fulfillment_Screen"));
        chkYCD_USE_FULFILLMENT_SCREEN.setName("xml:/RulesList@YCD_USE_FULFILLMENT_SCREEN");
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 5, 0, 5);
        add(lblWarningIcon, c);
        c.gridx = 1;
        add(lblWarningMessage, c);
        c.gridx = 0;
        c.gridy = 1;
        add(new JLabel(getString("Shipment_Optimization_Rule")), c);
        c.gridx = 1;
        // Horizontal fill and weightx 1.0 remain in force for the check box too, so both stretch
        // with the panel's width.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(txtYCD_SHIPMENT_OPTIMIZATION_RULE, c);
        c.gridx = 0;
        c.gridy = 2;
        // Spanning both columns with weighty 1.0 puts all extra height under the check box, and
        // NORTHWEST pins it to the top left of that space.
        c.gridwidth = 2;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        add(chkYCD_USE_FULFILLMENT_SCREEN, c);
    }

    /** The image at a class path location, or null when there is none. */
    public ImageIcon getIcon(String path) {
        // Resolved against the class path root through the class loader; an absent resource
        // returns null.
        URL u = getClass().getClassLoader().getResource(path);
        return u == null ? null : new ImageIcon(u);
    }
}
