/*
 * A Swing form with a read-only wrapped description and one checkbox bound to the store's
 * backroom-pick rule. Both come from the bundle through getString and are placed in a two-row
 * GridBagLayout.
 */
package com.pelmevel.pca.ycd.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/** The rule saying whether the store's orders are picked from the backroom before pickup. */
public class YCDBackroomPickRequired extends YFCPanel {

    public JTextArea txtDescription;
    public JCheckBox cbxBackroomPickRequired;

    /**
     * Components are built before super.init, so they already exist when it runs.
     */
    public void init(Object obj) {
        initComponents();
        super.init(obj);
    }

    private void initComponents() {
        txtDescription = new JTextArea(getString("Backroom_Pick_Required_Description"));
        // Uses the panel background so the read-only text area reads as a label.
        txtDescription.setBackground((Color) UIManager.getDefaults().get("Panel.background"));
        txtDescription.setEditable(false);
        txtDescription.setLineWrap(true);
        txtDescription.setWrapStyleWord(true);
        // The checkbox text is a bundle key.
        cbxBackroomPickRequired = new JCheckBox(getString("Backroom_Pick_Required"));
        // Bound to the flattened rule value (the behaviour turns each Rules child into an attribute).
        cbxBackroomPickRequired.setName("xml:/RulesList@YCD_STORE_IS_BP_REQD");
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        // Both rows stretch to the full width.
        c.weightx = 1.0;
        c.insets = new Insets(5, 5, 5, 5);
        add(txtDescription, c);
        c.gridy = 1;
        // Row 1 takes all spare height, and NORTHWEST keeps the checkbox at its top-left; the
        // 15-pixel left inset indents it under the text.
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 15, 5, 5);
        add(cbxBackroomPickRequired, c);
    }
}
