/*
 * Builds the model store setup form on a fixed 500 by 350 panel: a locale lookup, a nested panel
 * choosing the store layout type, and a checkbox for order fulfillment. The four layout radio
 * buttons live in pnlStoreLayout beside a read-only details area. They share the binding path
 * Rules/@StoreLayoutType and the group STORE_LAYOUT, and differ only in their radioValue, with the
 * single-location option preselected. Outer grid rows 1 to 6 hold the sections, and filler labels
 * soak up spare width and height. init creates the components before passing the bean to the
 * parent panel, so the fields exist when the parent sees them.
 */
package com.pelmevel.pca.sop.ui.screens.forms;

import com.pelmevel.ycp.ui.screens.forms.YCPLookupField;
import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class SOPModelStorePrimaryConfiguration extends YFCPanel {

    public JTextArea txtModelStoreLayoutIntro;
    public JTextArea txtModelStoreLayoutDetails;
    public JLabel lblFiller3;
    public JRadioButton radNoLoc;
    public JLabel lblFiller4;
    public JLabel lblFiller1;
    public JRadioButton radMultiLoc;
    public JTextArea txtModelStoreOBEIntro;
    public JRadioButton radSingleLoc;
    public JPanel pnlStoreLayout;
    public JRadioButton radThreeLoc;
    public JCheckBox isFulfillmentOnYantra;
    public JTextArea txtModelStoreLocaleIntro;
    public YCPLookupField lkpLocale;

    @Override
    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }


    private void initComponents() {//GEN-BEGIN:initComponents
        pnlStoreLayout = new JPanel();
        radSingleLoc = new JRadioButton();
        radThreeLoc = new JRadioButton();
        radMultiLoc = new JRadioButton();
        radNoLoc = new JRadioButton();
        txtModelStoreLayoutDetails = new JTextArea();
        txtModelStoreLocaleIntro = new JTextArea();
        lkpLocale = new YCPLookupField();
        txtModelStoreLayoutIntro = new JTextArea();
        txtModelStoreOBEIntro = new JTextArea();
        isFulfillmentOnYantra = new JCheckBox();
        lblFiller1 = new JLabel();
        lblFiller3 = new JLabel();
        lblFiller4 = new JLabel();
        
        setLayout(new GridBagLayout());
        
        setMinimumSize(new Dimension(500, 350));
        setPreferredSize(new Dimension(500, 350));
        // pnlStoreLayout gets its own GridBagLayout so the radio column and the tall details area
        // line up independently of the outer grid's columns.
        pnlStoreLayout.setLayout(new GridBagLayout());
        
        // Selected here, before super.init runs, so the STORE_LAYOUT group already has a choice
        // before any bean data is applied.
        radSingleLoc.setSelected(true);
        radSingleLoc.setText(getString("Store_Layout_Single_Location"));
        // All four radio buttons carry this exact name and the STORE_LAYOUT group key; only
        // radioValue differs (ONE_LOC, LIMITED_LOC, MULTI_LOC, NO_LOC). A further layout option
        // would need the same name and group plus a distinct value.
        radSingleLoc.setName("xml:/Organization/StoreDetails/Rules/@StoreLayoutType");
        radSingleLoc.putClientProperty("YFCXMLBinding.radioValue", "ONE_LOC");
        radSingleLoc.putClientProperty("YFCXMLBinding.radioGroup", "STORE_LAYOUT");
        GridBagConstraints gridBagConstraints;
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        pnlStoreLayout.add(radSingleLoc, gridBagConstraints);
        
        radThreeLoc.setText(getString("Store_Layout_Three_Locations"));
        radThreeLoc.setName("xml:/Organization/StoreDetails/Rules/@StoreLayoutType");
        radThreeLoc.putClientProperty("YFCXMLBinding.radioValue", "LIMITED_LOC");
        radThreeLoc.putClientProperty("YFCXMLBinding.radioGroup", "STORE_LAYOUT");
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        pnlStoreLayout.add(radThreeLoc, gridBagConstraints);
        
        radMultiLoc.setText(getString("Store_Layout_Multi_Locations"));
        radMultiLoc.setName("xml:/Organization/StoreDetails/Rules/@StoreLayoutType");
        radMultiLoc.putClientProperty("YFCXMLBinding.radioValue", "MULTI_LOC");
        radMultiLoc.putClientProperty("YFCXMLBinding.radioGroup", "STORE_LAYOUT");
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        pnlStoreLayout.add(radMultiLoc, gridBagConstraints);
        
        radNoLoc.setText(getString("Store_Layout_No_Location"));
        radNoLoc.setName("xml:/Organization/StoreDetails/Rules/@StoreLayoutType");
        radNoLoc.putClientProperty("YFCXMLBinding.radioValue", "NO_LOC");
        radNoLoc.putClientProperty("YFCXMLBinding.radioGroup", "STORE_LAYOUT");
        
        // NO_LOC takes inner row 3, the last of the four rows the gridheight 4 details area
        // covers, so options and details end on the same line.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        pnlStoreLayout.add(radNoLoc, gridBagConstraints);
        
        // Background comes from the editor selection background and foreground from the editor
        // background, giving the box inverted colors. With the etched border and 5-pixel margin,
        // this sets it apart from the radio buttons; no text is set in this method.
        txtModelStoreLayoutDetails.setBackground((Color)UIManager.getDefaults().get("EditorPane.selectionBackground"));
        txtModelStoreLayoutDetails.setEditable(false);
        txtModelStoreLayoutDetails.setForeground((Color)UIManager.getDefaults().get("EditorPane.background"));
        txtModelStoreLayoutDetails.setLineWrap(true);
        txtModelStoreLayoutDetails.setRows(6);
        txtModelStoreLayoutDetails.setWrapStyleWord(true);
        txtModelStoreLayoutDetails.setBorder(new EtchedBorder());
        txtModelStoreLayoutDetails.setMargin(new Insets(5, 5, 5, 5));
        // Column 1 spanning rows 0 to 3 with fill BOTH makes the details area as tall as the four
        // options together. Because the radio column has no weight, weightx 1.0 hands it all of
        // the inner panel's spare width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        pnlStoreLayout.add(txtModelStoreLayoutDetails, gridBagConstraints);
        
        // The layout section sits in outer row 3 across both columns, between the layout intro at
        // row 2 and the OBE intro at row 4, and stretches only horizontally.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        add(pnlStoreLayout, gridBagConstraints);
        
        // A one-row, read-only intro on the panel background; it has no explicit grid position,
        // and gridwidth 2 stretches it across both outer columns.
        txtModelStoreLocaleIntro.setBackground((Color)UIManager.getDefaults().get("Panel.background"));
        txtModelStoreLocaleIntro.setEditable(false);
        txtModelStoreLocaleIntro.setLineWrap(true);
        txtModelStoreLocaleIntro.setRows(1);
        txtModelStoreLocaleIntro.setText(getString("SOW_Model_Store_Locale_Intro"));
        txtModelStoreLocaleIntro.setWrapStyleWord(true);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(txtModelStoreLocaleIntro, gridBagConstraints);
        
        // Create-new stays available through its own action and form ids, and searching uses the
        // generic search with YCPPM008 as both action and form id.
        lkpLocale.setCreateNewActionId("YCPPM008A01");
        lkpLocale.setCreateNewFormId("YCPPM009");
        lkpLocale.setName("xml:/Organization/StoreDetails/ShipNode@Localecode");
        lkpLocale.putClientProperty("YFCXMLBinding.codeAttribute", "Localecode");
        lkpLocale.putClientProperty("YFCXMLBinding.descriptionAttribute", "LocaleDescription");
        lkpLocale.putClientProperty("YFCXMLBinding.listName", "xml:/Organization/MasterData/Locales/@Locale");
        lkpLocale.putClientProperty("YFCXMLBinding.dataType", "Text-40");
        lkpLocale.setSearchActionId("YCPPM008");
        lkpLocale.setSearchFormId("YCPPM008");
        lkpLocale.setUseGenericSearch(true);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        add(lkpLocale, gridBagConstraints);
        
        txtModelStoreLayoutIntro.setBackground((Color)UIManager.getDefaults().get("Panel.background"));
        txtModelStoreLayoutIntro.setEditable(false);
        txtModelStoreLayoutIntro.setLineWrap(true);
        txtModelStoreLayoutIntro.setRows(2);
        txtModelStoreLayoutIntro.setText(getString("SOW_Model_Store_Layout_Intro"));
        txtModelStoreLayoutIntro.setWrapStyleWord(true);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The 29-pixel top inset opens a gap between the locale row and the layout section; the
        // OBE intro at row 4 repeats the same gap.
        gridBagConstraints.insets = new Insets(29, 5, 5, 5);
        add(txtModelStoreLayoutIntro, gridBagConstraints);
        
        txtModelStoreOBEIntro.setBackground((Color)UIManager.getDefaults().get("Panel.background"));
        txtModelStoreOBEIntro.setEditable(false);
        txtModelStoreOBEIntro.setLineWrap(true);
        txtModelStoreOBEIntro.setRows(2);
        txtModelStoreOBEIntro.setText(getString("SOW_Model_Store_OBE_Intro"));
        txtModelStoreOBEIntro.setWrapStyleWord(true);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(29, 5, 5, 5);
        add(txtModelStoreOBEIntro, gridBagConstraints);
        
        // Named for Rules@IsOrderFulfillmentReqd but given no radioValue or group properties,
        // unlike the radio buttons; it sits alone in column 0 of row 5.
        isFulfillmentOnYantra.setText(getString("Use_Yantra_to_Fulfill_Orders"));
        isFulfillmentOnYantra.setName("xml:/Organization/StoreDetails/Rules@IsOrderFulfillmentReqd");
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        add(isFulfillmentOnYantra, gridBagConstraints);
        
        // Column 0 has weight 1.0 and column 1 takes this filler's 3.0, so surplus width splits 1
        // to 3: 400 extra pixels give 100 to the locale lookup and 300 to the filler, keeping the
        // field narrow.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 3.0;
        add(lblFiller1, gridBagConstraints);
        
        // Fills column 1 of row 5 so the checkbox keeps only its preferred width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(lblFiller3, gridBagConstraints);
        
        // Row 6 with weighty 1.0 takes all extra height, pinning every section above it to the top
        // of the panel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(lblFiller4, gridBagConstraints);
        
    }//GEN-END:initComponents


}
