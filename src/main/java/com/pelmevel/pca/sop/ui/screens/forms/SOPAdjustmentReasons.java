/*
 * Swing form for a store's adjustment settings. initComponents builds four text fields, each named
 * by its attribute path under /Organization/StoreDetails/Rules, and lays them out in a two-column
 * GridBag grid. The YFCPanel init is then run on the bean. The threshold field sits between prefix
 * and postfix labels that are left empty here.
 */
package com.pelmevel.pca.sop.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The store's adjustment reason codes (for physical count, cycle count and inventory moves) and
 * the adjustment value above which an alert is raised, shown between the store currency's prefix
 * and postfix symbols (set by the behaviour).
 */
public class SOPAdjustmentReasons extends YFCPanel {

    /**
     * Prefix of every field name, which field completes with an attribute name.
     */
    private static final String RULES = "xml:/Organization/StoreDetails/Rules@";
    public JTextField txtAdjReasonForPhysicalCount;
    public JTextField txtAdjReasonForCycleCount;
    public JTextField txtAdjReasonForInventoryMoves;
    public JTextField txtAdjThresholdValue;
    public JLabel lblPrefix;
    public JLabel lblPostfix;

    public void init(Object bean) {
        // The fields, with their names, are built before super.init runs on the bean.
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        txtAdjReasonForPhysicalCount = field("AdjReasonForPhysicalCount");
        txtAdjReasonForCycleCount = field("AdjReasonForCycleCount");
        txtAdjReasonForInventoryMoves = field("AdjReasonForInventoryMoves");
        txtAdjThresholdValue = field("AdjThresholdValue");
        // Marks the threshold field's data type as Money for the XML binding.
        txtAdjThresholdValue.putClientProperty("YFCXMLBinding.dataType", "Money");
        lblPrefix = new JLabel();
        lblPostfix = new JLabel();
        // The prefix label, threshold field and postfix label share one row with a 2-pixel gap, so
        // the amount reads between the currency symbols.
        JPanel pnlThreshold = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        pnlThreshold.add(lblPrefix);
        pnlThreshold.add(txtAdjThresholdValue);
        pnlThreshold.add(lblPostfix);

        setLayout(new GridBagLayout());
        row(0, "Adjustment_Reason_For_Physical_Count", txtAdjReasonForPhysicalCount);
        row(1, "Adjustment_Reason_For_Cycle_Count", txtAdjReasonForCycleCount);
        row(2, "Adjustment_Reason_For_Inventory_Moves", txtAdjReasonForInventoryMoves);
        row(3, "Adjustment_Alert_Threshold", pnlThreshold);
        // An empty label in row 4 with weighty 1.0 takes all spare height, so the four rows stay
        // packed at the top.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 4;
        c.weighty = 1.0;
        add(new JLabel(), c);
    }

    private JTextField field(String attribute) {
        JTextField f = new JTextField(15);
        // The name is the binding path, for example
        // xml:/Organization/StoreDetails/Rules@AdjThresholdValue.
        f.setName(RULES + attribute);
        return f;
    }

    private void row(int y, String key, JComponent f) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = y;
        c.anchor = GridBagConstraints.WEST;
        // Each row puts the label in column 0, anchored west, and the field in column 1, stretched
        // horizontally with weightx 1.0. The insets give 5 pixels at top, left and right.
        c.insets = new Insets(5, 5, 0, 5);
        add(new JLabel(getString(key)), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(f, c);
    }
}
