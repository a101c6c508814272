/*
 * Builds the backroom pick rule form: two intro texts, the enable check box, and an indented
 * options grid. The grid pairs a label with Entry and Scan buttons, one row for backroom pick and
 * one for customer pick. Every input's component name is RULES plus a rule attribute, and each
 * mode button also carries its value and group as client properties. init builds all components
 * before handing the bean to the superclass, so every field and name exists by then.
 */
package com.pelmevel.pca.sop.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Whether the store picks from its backroom, and, when it does (pnlBackroomPickOptions, shown by
 * the behaviour), whether backroom and customer picks are recorded by entry or by scan.
 */
public class SOPBackroomPickEnabled extends YFCPanel {

    /**
     * Prefix of every binding name on this form; appending an attribute such as
     * IsBackroomPickEnabled gives the full path of that rule.
     */
    private static final String RULES = "xml:/Organization/StoreDetails/Rules@";
    public JTextArea txtBackroomPickIntro;
    public JTextArea txtBackroomPickIntro_Invt;
    public JCheckBox chkIsBackroomPickEnabled;
    public JPanel pnlBackroomPickOptions;
    public JRadioButton radBackroomEntryMode;
    public JRadioButton radBackroomScanMode;
    public JRadioButton radInstoreEntryMode;
    public JRadioButton radInstoreScanMode;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        txtBackroomPickIntro = text("SOW_Backroom_Pick_Intro");
        // Shown only for stores with locations, where the picked stock is moved in inventory.
        txtBackroomPickIntro_Invt = text("SOW_Backroom_Pick_Intro_Inventory");
        chkIsBackroomPickEnabled = new JCheckBox(getString("Backroom_Pick_Enabled"));
        chkIsBackroomPickEnabled.setName(RULES + "IsBackroomPickEnabled");
        radBackroomEntryMode = radio("BackroomPickMode", "ENTRY_MODE", "Entry_Mode");
        radBackroomScanMode = radio("BackroomPickMode", "SCAN_MODE", "Scan_Mode");
        radInstoreEntryMode = radio("InstorePickMode", "ENTRY_MODE", "Entry_Mode");
        radInstoreScanMode = radio("InstorePickMode", "SCAN_MODE", "Scan_Mode");
        // Two groups keep each pair exclusive on its own; with a single group, choosing a backroom
        // mode would clear the customer mode. Reassigning g is fine because the first group keeps
        // its two buttons.
        ButtonGroup g = new ButtonGroup();
        g.add(radBackroomEntryMode);
        g.add(radBackroomScanMode);
        g = new ButtonGroup();
        g.add(radInstoreEntryMode);
        g.add(radInstoreScanMode);
        // Two rows of three cells, filled in adding order as label, Entry, Scan; one extra item in
        // a row would shift every later cell.
        pnlBackroomPickOptions = new JPanel(new GridLayout(2, 3, 5, 5));
        pnlBackroomPickOptions.add(new JLabel(getString("Backroom_Pick_Mode")));
        pnlBackroomPickOptions.add(radBackroomEntryMode);
        pnlBackroomPickOptions.add(radBackroomScanMode);
        pnlBackroomPickOptions.add(new JLabel(getString("Customer_Pick_Mode")));
        pnlBackroomPickOptions.add(radInstoreEntryMode);
        pnlBackroomPickOptions.add(radInstoreScanMode);

        // Each row spans the width at its preferred height; row 3, the options panel, gets a left
        // inset of 20 instead of 5, which indents it under the check box.
        setLayout(new GridBagLayout());
        JComponent[] rows = { txtBackroomPickIntro, txtBackroomPickIntro_Invt, chkIsBackroomPickEnabled, pnlBackroomPickOptions };
        for (int i = 0; i < rows.length; i++) {
            GridBagConstraints c = new GridBagConstraints();
            c.gridy = i;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            c.insets = new Insets(5, i == 3 ? 20 : 5, 0, 5);
            add(rows[i], c);
        }
        // An empty label in the row after the last one, gridy 4, takes all extra height through
        // weighty 1.0, so the real rows stay at the top.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = rows.length;
        c.weighty = 1.0;
        add(new JLabel(), c);
    }

    private JTextArea text(String key) {
        // Read-only, word-wrapped text on the panel background, so the text from the key reads as
        // a label that wraps to the form width.
        JTextArea t = new JTextArea(getString(key));
        t.setBackground((Color) UIManager.getDefaults().get("Panel.background"));
        t.setEditable(false);
        t.setLineWrap(true);
        t.setWrapStyleWord(true);
        return t;
    }

    /** Both buttons of a pair write the same rule attribute; the group keeps them exclusive. */
    private JRadioButton radio(String attribute, String value, String key) {
        JRadioButton r = new JRadioButton(getString(key));
        r.setName(RULES + attribute);
        // Both pairs use the same values ENTRY_MODE and SCAN_MODE; only the attribute, used as
        // name suffix and group, tells which rule a button sets.
        r.putClientProperty("YFCXMLBinding.radioValue", value);
        r.putClientProperty("YFCXMLBinding.radioGroup", attribute);
        return r;
    }
}
