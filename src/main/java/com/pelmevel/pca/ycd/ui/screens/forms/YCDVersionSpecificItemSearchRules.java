/*
 * Builds a three-row form bound to two RulesList attributes: a warning icon and message on top, a
 * labelled item search screen field below, then a check box for cached availability. init creates
 * the components before the base init runs. One GridBagConstraints object is carried from row to
 * row, so each add inherits every setting made before it.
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
 * The item search rules of a qualified tag, or the default ones: the item search screen to
 * use and whether cached availability is shown in the search results. The warning row tells
 * when no rule of this scope is stored yet (set by the behaviour).
 */
public class YCDVersionSpecificItemSearchRules extends YFCPanel {

    public JLabel lblWarningIcon;
    public JLabel lblWarningMessage;
    public JTextField txtYCD_ITEM_SEARCH_SCREEN;
    public JCheckBox chkYCD_ITEM_SRCH_CACHED_AVAIL;

    /**
     * The components are built first, so the public fields are already set when the base class's
     * init runs.
     */
    public void init(Object obj) {
        initComponents();
        super.init(obj);
    }

    private void initComponents() {
        lblWarningIcon = new JLabel();
        lblWarningMessage = new JLabel();
        txtYCD_ITEM_SEARCH_SCREEN = new JTextField(20);
        txtYCD_ITEM_SEARCH_SCREEN.setName("xml:/RulesList@YCD_ITEM_SEARCH_SCREEN");
        chkYCD_ITEM_SRCH_CACHED_AVAIL = new JCheckBox(getString("Show_Cached_Availability"));
        chkYCD_ITEM_SRCH_CACHED_AVAIL.setName("xml:/RulesList@YCD_ITEM_SRCH_CACHED_AVAIL");
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 5, 0, 5);
        add(lblWarningIcon, c);
        c.gridx = 1;
        add(lblWarningMessage, c);
        c.gridx = 0;
        c.gridy = 1;
        add(new JLabel(getString("Item_Search_Screen")), c);
        c.gridx = 1;
        // From here on fill and weightx stay set, so the field and the check box below both
        // stretch across the free width.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(txtYCD_ITEM_SEARCH_SCREEN, c);
        c.gridx = 0;
        c.gridy = 2;
        // The check box spans both columns, and weighty 1.0 gives it all spare height; NORTHWEST
        // then keeps it at the top left instead of centred in that space.
        c.gridwidth = 2;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        add(chkYCD_ITEM_SRCH_CACHED_AVAIL, c);
    }

    /** The image at a class path location, or null when there is none. */
    public ImageIcon getIcon(String path) {
        // The path is looked up through the class loader, so it is taken from the class path root;
        // a missing resource gives null.
        URL u = getClass().getClassLoader().getResource(path);
        return u == null ? null : new ImageIcon(u);
    }
}
