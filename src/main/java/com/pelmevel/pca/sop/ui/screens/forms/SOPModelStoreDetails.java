/*
 * Builds the model store confirmation form on a two-column grid. The intro spans both columns on
 * top, three label and field rows follow, and the address panel fills the rest. Each read-only
 * field is named with an XML path, so it shows the store's code, follower count or layout from the
 * bound document. The address panel starts empty with a titled border.
 */
package com.pelmevel.pca.sop.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Confirmation screen of a model store change: an intro text (the behaviour puts the number of
 * followers in it), the store's code, follower count and layout, and a panel the behaviour fills
 * with the store's address form.
 */
public class SOPModelStoreDetails extends YFCPanel {

    public JTextArea txtStoreConfirmIntro;
    public JTextField txtStore;
    public JTextField txtNoOfFollowers;
    public JTextField txtStoreLayoutType;
    public JPanel pnlCorporateAddress;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        // Three rows by forty columns sets the preferred size; with line wrap the text breaks
        // inside that width.
        txtStoreConfirmIntro = new JTextArea(3, 40);
        // Read-only, wrapped and with the panel background, so it reads as a label.
        txtStoreConfirmIntro.setBackground((Color) UIManager.getDefaults().get("Panel.background"));
        txtStoreConfirmIntro.setEditable(false);
        txtStoreConfirmIntro.setLineWrap(true);
        txtStoreConfirmIntro.setWrapStyleWord(true);
        txtStore = field("xml:/Organization/StoreDetails@OrganizationCode");
        txtNoOfFollowers = field("xml:/Organization/StoreDetails@NoOfFollowers");
        txtStoreLayoutType = field("xml:/Organization/StoreDetails/Rules@StoreLayoutType");
        pnlCorporateAddress = new JPanel(new java.awt.BorderLayout());
        pnlCorporateAddress.setBorder(javax.swing.BorderFactory.createTitledBorder(getString("Address")));

        setLayout(new GridBagLayout());
        // The intro has no gridx or gridy set, so it lands in the first cell of row 0 and spans
        // both columns.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 2;
        c.weightx = 1.0;
        add(txtStoreConfirmIntro, c);
        row(1, "Store", txtStore);
        row(2, "Number_Of_Followers", txtNoOfFollowers);
        row(3, "Store_Layout", txtStoreLayoutType);
        // Fresh constraints, so nothing carries over from the intro. Fill BOTH with both weights
        // at 1.0 lets the address panel take all the space left below row 3.
        c = new GridBagConstraints();
        c.gridy = 4;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(5, 5, 5, 5);
        add(pnlCorporateAddress, c);
    }

    private JTextField field(String binding) {
        // Twenty columns is only the preferred width, since the row stretches the field anyway.
        // The name is the binding path, and editing is off because the form only confirms values.
        JTextField f = new JTextField(20);
        f.setName(binding);
        f.setEditable(false);
        return f;
    }

    /**
     * Adds one label and field pair at row y: the label sits west in column 0, and the field fills
     * column 1 and takes the extra width. The top inset is 0, so rows are spaced only by the
     * 5-pixel bottom inset.
     */
    private void row(int y, String key, JTextField f) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = y;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 5, 5, 5);
        add(new JLabel(getString(key)), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(f, c);
    }
}
