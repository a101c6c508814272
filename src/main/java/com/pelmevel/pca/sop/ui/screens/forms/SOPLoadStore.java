/*
 * Lays out the store chooser: label and lookup on the first row, and right-aligned OK and Cancel
 * buttons on the second. The lookup's search settings and the button names are set before
 * super.init, so they are in place when the panel is initialized with the bean.
 */
package com.pelmevel.pca.sop.ui.screens.forms;

import com.pelmevel.ycp.ui.screens.forms.YCPLookupField;
import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form asking for the store whose rules are to be loaded. The behaviour binds the lookup to
 * SelectedStore of the detail entity and opens the store-specific form on OK.
 */
public class SOPLoadStore extends YFCPanel {

    public JLabel lblStore;
    public YCPLookupField lkpStore;
    public JButton btnOK;
    public JButton btnCancel;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        lblStore = new JLabel(getString("Store"));
        lkpStore = new YCPLookupField();
        // The user can only choose an existing store; creating one from the lookup is turned off.
        lkpStore.setDisableCreateNew(true);
        lkpStore.setSearchActionId("YCPPM001");
        lkpStore.setSearchFormId("YCPPM001");
        // The binder finds the buttons by these names.
        btnOK = new JButton(getString("OK"));
        btnOK.setName("btnOK");
        btnCancel = new JButton(getString("Cancel"));
        btnCancel.setName("btnCancel");
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnOK);
        pnlButtons.add(btnCancel);

        setLayout(new GridBagLayout());
        // One constraints object is reused; GridBagLayout copies it on each add, so settings carry
        // forward. All three components get 5-pixel insets, and the button panel keeps fill
        // HORIZONTAL and weightx 1.0.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        add(lblStore, c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(lkpStore, c);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        // weighty 1.0 gives the button row all extra height, and SOUTHEAST puts it at the bottom;
        // the panel's right-aligned FlowLayout keeps the buttons flush right.
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.SOUTHEAST;
        add(pnlButtons, c);
    }
}
