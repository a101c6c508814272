/*
 * Panel for choosing a store and synchronizing it. A single row inside pnlSearchInfo holds a Store
 * label, a store lookup field, a Synchronize button and a Close button. An empty filler panel
 * placed below takes the leftover height, so that row stays at the top. As in the other forms,
 * components are built before the superclass init is called, and the buttons and lookup are
 * exposed as public fields.
 */
package com.pelmevel.pca.sop.ui.screens.forms;

import com.pelmevel.ycp.ui.screens.forms.YCPLookupField;
import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form to synchronize a store
 *
 *
 */

public class SOPSyncStore extends YFCPanel
{
    public JPanel pnlSearchFiller;
    public JPanel pnlSearchInfo;
    public YCPLookupField lkpStore;
    public JLabel lblStore;
    public JButton btnOK;
    public JButton btnCancel;

    /**
     * initComponents runs first so every public field is non-null by the time the superclass init
     * runs with oObject.
     */
    public void init(Object oObject)
    {
        initComponents();

        super.init(oObject);
    }

    private void initComponents()//GEN-BEGIN:initComponents
    {
        pnlSearchInfo = new JPanel();
        lblStore = new JLabel();
        lkpStore = new YCPLookupField();
        btnOK = new JButton();
        btnCancel = new JButton();
        pnlSearchFiller = new JPanel();

        setLayout(new GridBagLayout());

        /**@lookup:resource*/
        setMinimumSize(new Dimension(320, 220));
        /**@lookup:resource*/
        setPreferredSize(new Dimension(320, 220));
        pnlSearchInfo.setLayout(new GridBagLayout());

        lblStore.setText(getString("Store"));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 6, 5, 6);
        pnlSearchInfo.add(lblStore, gridBagConstraints);

        // Search and create-new action and form ids are all configured, but create-new is then
        // switched off through setDisableCreateNew; the component name is set to the xml: path
        // string as given.
        lkpStore.setCreateNewActionId("YCPPM002A01");
        lkpStore.setCreateNewFormId("YCPPM212");
        lkpStore.setDisableCreateNew(true);
        lkpStore.setName("xml:/Platform@OrganizationCode");
        lkpStore.setSearchActionId("YCPPM001");
        lkpStore.setSearchFormId("YCPPM001");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        pnlSearchInfo.add(lkpStore, gridBagConstraints);

        /**@lookup:resource*/
        btnOK.setText(getString("Synchronize_Store"));
        /**@lookup:resource*/
        btnOK.setToolTipText(getString("OK"));
        // Zero margin leaves the text room inside the 60x24 size; GridBagLayout uses the preferred
        // and minimum sizes but ignores the maximum, so the HORIZONTAL fill below can still widen
        // this button.
        btnOK.setMargin(new Insets(0, 0, 0, 0));
        /**@lookup:resource*/
        btnOK.setMaximumSize(new Dimension(60, 24));
        /**@lookup:resource*/
        btnOK.setMinimumSize(new Dimension(60, 24));
        /**@lookup:resource*/
        btnOK.setPreferredSize(new Dimension(60, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // Only the two buttons carry horizontal weight, 0.05 here and 1.0 on Close, so 105 px of
        // slack splits 5 px to this column and 100 px to the Close column.
        gridBagConstraints.weightx = 0.05;
        pnlSearchInfo.add(btnOK, gridBagConstraints);

        btnCancel.setText(getString("btn_Close"));
        btnCancel.setToolTipText(getString("Cancel"));
        btnCancel.setMargin(new Insets(0, 0, 0, 0));
        btnCancel.setMaximumSize(new Dimension(60, 24));
        btnCancel.setMinimumSize(new Dimension(60, 24));
        btnCancel.setPreferredSize(new Dimension(60, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        // With no fill and a WEST anchor, Close keeps its fixed size and sits right after
        // Synchronize at the left edge of its wide column.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        pnlSearchInfo.add(btnCancel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The row spans the full width with 17 px side margins and has no vertical weight, so it
        // never grows taller.
        gridBagConstraints.insets = new Insets(5, 17, 0, 17);
        add(pnlSearchInfo, gridBagConstraints);

        pnlSearchFiller.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 2 with weighty 1.0 is the panel's only vertical weight, so all extra height lands
        // here; row 1 has no component.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(pnlSearchFiller, gridBagConstraints);

    }//GEN-END:initComponents

}
