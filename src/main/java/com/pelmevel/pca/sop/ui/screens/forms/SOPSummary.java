/*
 * Read-only summary panel: a word-wrapped, non-editable text area shows the localized
 * SOW_Model_Store_Summary text, and two empty labels below it take up space in the grid.
 * Components are created and laid out before the superclass init runs.
 */
package com.pelmevel.pca.sop.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * SOW Model Store Summary form
 *
 *
 */
public class SOPSummary extends YFCPanel {
    public JLabel lblFiller2;
    public JLabel lblFiller1;
    public JTextArea taSummary;

    /**
     * Builds the components first, so every public field is set before the superclass init
     * receives oObject.
     */
    public void init(Object oObject)
    {
        initComponents();
        super.init(oObject);
    }

    private void initComponents()//GEN-BEGIN:initComponents
    {
        taSummary = new JTextArea();
        lblFiller1 = new JLabel();
        lblFiller2 = new JLabel();
        setLayout(new GridBagLayout());

        /**@lookup:resource*/
        setMinimumSize(new Dimension(500, 350));
        /**@lookup:resource*/
        setPreferredSize(new Dimension(500, 350));
        // Takes the look-and-feel panel background, so the non-editable text blends with the panel
        // instead of looking like an input box.
        taSummary.setBackground((Color)UIManager.getDefaults().get("Panel.background"));
        taSummary.setEditable(false);
        taSummary.setFont(new Font("Dialog", Font.PLAIN, 14));
        taSummary.setLineWrap(true);
        /**@lookup:resource*/
        taSummary.setRows(12);
        /**@lookup:resource*/
        taSummary.setText(getString("SOW_Model_Store_Summary"));
        taSummary.setWrapStyleWord(true);
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        // Row weights are 2.0 here, 0 for lblFiller1 and 1.0 for lblFiller2, so 90 px of extra
        // height goes 60 to this row, none to row 1 and 30 to row 2; because fill is only
        // horizontal, the SOUTH anchor keeps the text at the bottom of its taller cell.
        gridBagConstraints.weighty = 2.0;
        add(taSummary, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 2.0;
        add(lblFiller1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(lblFiller2, gridBagConstraints);

    }//GEN-END:initComponents

}
