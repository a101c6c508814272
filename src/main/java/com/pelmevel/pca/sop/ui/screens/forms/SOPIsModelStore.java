/*
 * Builds a fixed 500 by 350 form that asks whether a store is itself a model store or follows one,
 * and if it follows one, which one. Two radio buttons share the binding path ShipNode@IsModelStore
 * and the radio group STORE_TYPE, and differ only by the values Y and N. A lookup beside the
 * follower option carries ShipNode@ModelStoreNo. Every widget is exposed as a public field.
 */
package com.pelmevel.pca.sop.ui.screens.forms;

import com.pelmevel.ycp.ui.screens.forms.YCPLookupField;
import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class SOPIsModelStore extends YFCPanel {

    public JLabel lblFiller2;
    public JRadioButton radModelStore;
    public JTextArea txtStoreOnboardAsIntro;
    public YCPLookupField lkpModelStore;
    public JLabel lblFiller;
    public JRadioButton radFollowerStore;

    /**
     * initComponents must run first so every public field is non-null and already added to the
     * panel when super.init(bean) receives the bean; swapping the calls would hand the parent an
     * empty panel.
     */
    @Override
    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }


    private void initComponents() {//GEN-BEGIN:initComponents
        txtStoreOnboardAsIntro = new JTextArea();
        radFollowerStore = new JRadioButton();
        radModelStore = new JRadioButton();
        lkpModelStore = new YCPLookupField();
        lblFiller = new JLabel();
        lblFiller2 = new JLabel();
        
        setLayout(new GridBagLayout());
        
        setMinimumSize(new Dimension(500, 350));
        setPreferredSize(new Dimension(500, 350));
        // Read-only and painted with the look-and-feel panel background, so the wrapped, localized
        // intro reads like a multi-line label rather than an input box.
        txtStoreOnboardAsIntro.setBackground((Color)UIManager.getDefaults().get("Panel.background"));
        txtStoreOnboardAsIntro.setEditable(false);
        txtStoreOnboardAsIntro.setLineWrap(true);
        txtStoreOnboardAsIntro.setRows(4);
        txtStoreOnboardAsIntro.setText(getString("SOW_Store_Onboard_As_Intro"));
        txtStoreOnboardAsIntro.setWrapStyleWord(true);
        GridBagConstraints gridBagConstraints;
        
        // With no gridx or gridy set, this first component added lands at row 0, and gridwidth 3
        // spans the radio, lookup and filler columns below it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(txtStoreOnboardAsIntro, gridBagConstraints);
        
        radFollowerStore.setText(getString("This_store_follows_Model_Store_#"));
        // Both radio buttons use this same name and group key, so any edit to the path or the
        // group has to be made on both of them.
        radFollowerStore.setName("xml:/Organization/StoreDetails/ShipNode@IsModelStore");
        radFollowerStore.putClientProperty("YFCXMLBinding.radioValue", "N");
        radFollowerStore.putClientProperty("YFCXMLBinding.radioGroup", "STORE_TYPE");
        
        // Added first but placed at row 2, below radModelStore at row 1; GridBagLayout orders
        // cells by gridy, not by the order of add calls.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        add(radFollowerStore, gridBagConstraints);
        
        radModelStore.setText(getString("This_is_a_Model_Store"));
        radModelStore.setName("xml:/Organization/StoreDetails/ShipNode@IsModelStore");
        radModelStore.putClientProperty("YFCXMLBinding.radioValue", "Y");
        radModelStore.putClientProperty("YFCXMLBinding.radioGroup", "STORE_TYPE");
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        add(radModelStore, gridBagConstraints);
        
        // No description attribute in the element and no create-new; the search element fixes
        // static criteria of IsNode Y with a Node of NodeType Store and IsModelStore Y.
        lkpModelStore.setDescriptionAttributeInElement(null);
        lkpModelStore.setDisableCreateNew(true);
        lkpModelStore.setLookupSearchElement("<SearchElement>\n" +
                                             "               <StaticAttributes IsNode=\"Y\">\n" +
                                             "\t<Node IsModelStore=\"Y\" NodeType=\"Store\"/>\n" +
                                             "               </StaticAttributes>\n" +
                                             "</SearchElement>\n");
        lkpModelStore.setName("xml:/Organization/StoreDetails/ShipNode@ModelStoreNo");
        lkpModelStore.putClientProperty("YFCXMLBinding.codeAttribute", "OrganizationCode");
        lkpModelStore.putClientProperty("YFCXMLBinding.descriptionAttribute", "OrganizationName");
        lkpModelStore.putClientProperty("YFCXMLBinding.listName", "xml:/Organization/MasterData/ModelStoreLists/@Organization");
        lkpModelStore.putClientProperty("YFCXMLBinding.dataType", "Text-40");
        lkpModelStore.setSearchActionId("YCPPM001");
        lkpModelStore.setSearchFormId("YCPPM001");
        
        // Column 1 of row 2 puts the lookup on the same line as the follower radio button.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(lkpModelStore, gridBagConstraints);
        
        // The empty filler in column 2 spans rows 1 and 2 with weightx 1.0, matching the lookup
        // column's weight, so surplus width splits evenly: 200 extra pixels give 100 to each.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(lblFiller, gridBagConstraints);
        
        // Spanning all three columns in row 3 with weighty 1.0, this empty label absorbs all extra
        // height, keeping the intro, radios and lookup packed at the top.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(lblFiller2, gridBagConstraints);
        
    }//GEN-END:initComponents


}
