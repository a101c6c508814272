/*
 * Builds a form for choosing the store to onboard: an intro text over a Store label and a
 * mandatory store lookup, all inside pnlMain. The lookup's search criteria depend on the panel's
 * own component name, which is compared with three form identifiers while the components are
 * built, so the name must already be set when init runs. Every variant keeps the
 * CreatorOrganizationKey dynamic attribute and the NODE role and varies only the model store
 * filter on the Node element.
 */
package com.pelmevel.pca.sop.ui.screens.forms;

import com.pelmevel.ycp.ui.screens.forms.YCPLookupField;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class SOPSelectStoreToOnboard extends YFCPanel {

    public JPanel pnlMain;
    public YCPLookupField lkpStoreNo;
    public JLabel lblStoreLkpFiller;
    public JTextArea txtModelStoreInfo;
    public JLabel lblStoreNo;

    /**
     * Components are built before super.init(bean) so the parent receives a populated panel with
     * non-null fields.
     */
    @Override
    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }


    private void initComponents() {//GEN-BEGIN:initComponents
        pnlMain = new JPanel();
        txtModelStoreInfo = new JTextArea();
        lblStoreNo = new JLabel();
        lkpStoreNo = new YCPLookupField();
        lblStoreLkpFiller = new JLabel();
        
        setLayout(new GridBagLayout());
        
        pnlMain.setLayout(new GridBagLayout());
        
        // Word-wrapped on the panel background so the localized intro blends into the form; it
        // spans all four columns of row 0.
        txtModelStoreInfo.setBackground((Color)UIManager.getDefaults().get("Panel.background"));
        txtModelStoreInfo.setLineWrap(true);
        txtModelStoreInfo.setRows(5);
        txtModelStoreInfo.setText(getString("SOW_Store_No_To_Onboard_Intro"));
        txtModelStoreInfo.setWrapStyleWord(true);
        GridBagConstraints gridBagConstraints;
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        pnlMain.add(txtModelStoreInfo, gridBagConstraints);
        
        lblStoreNo.setText(getString("Store"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        pnlMain.add(lblStoreNo, gridBagConstraints);
        
        // Create-new is off and field validations are suppressed, yet the lookup is flagged
        // mandatory with lblStoreNo as its associated label. The description attribute is
        // OrganizationCode, the same as the code attribute.
        lkpStoreNo.setDisableCreateNew(true);
        lkpStoreNo.setName("xml:/Organization/StoreDetails@OrganizationCode");
        lkpStoreNo.putClientProperty("YFCXMLBinding.codeAttribute", "OrganizationCode");
        lkpStoreNo.putClientProperty("YFCXMLBinding.descriptionAttribute", "OrganizationCode");
        lkpStoreNo.putClientProperty("YFCXMLBinding.listName", "xml:/Organization/MasterData/StoreLists/@Organization");
        lkpStoreNo.putClientProperty("YFCXMLBinding.isMandatory", "true");
        lkpStoreNo.putClientProperty("YFCXMLBinding.dataType", "Text-40");
        lkpStoreNo.putClientProperty("YFCXMLBinding.associatedLabel", lblStoreNo);
        lkpStoreNo.setSearchActionId("SOPCNW088");
        lkpStoreNo.setSearchFormId("SOPCNW088");
        lkpStoreNo.setSupressValidations(true);
        // SOPCNW101 asks for Store nodes whose IsModelStore is not Y (the NE query type plus an NE
        // expression). SOPCNW201 asks for IsModelStore Y and SOPCNW301 for IsModelStore N. Any
        // other name calls none of the three setters, so no search element is set here.
        if(YFCObject.equals("SOPCNW101", this.getName()))
        	lkpStoreNo.setLookupSearchElement("<SearchElement>\n" +
                                              " <DynamicAttributes CreatorOrganizationKey=\"@CallingOrganizationCode\"/>\n" +
                                              " <StaticAttributes IsNode=\"Y\">\n" +
                                              " <Node NodeType=\"Store\" IsModelStore=\"Y\" IsModelStoreQryType=\"NE\">\n" +
                                              " <ComplexQuery Operator=\"AND\">\n" +
                                              " <And>\n" +
                                              " <Exp Name=\"IsModelStore\" QryType=\"NE\" Value=\"Y\"/>\n" +
                                              " </And>\n" + " </ComplexQuery>\n" + " </Node>\n" + " <OrgRoleList>\n" +
                                              " <OrgRole RoleKey=\"NODE\" />\n" + " </OrgRoleList>\n" +
                                              " </StaticAttributes>\n" + " </SearchElement>\n");
		else if(YFCObject.equals("SOPCNW201", this.getName()))
        	lkpStoreNo.setLookupSearchElement("<SearchElement>\n" +
                                              " <DynamicAttributes CreatorOrganizationKey=\"@CallingOrganizationCode\"/>\n" +
                                              " <StaticAttributes IsNode=\"Y\">\n" +
                                              " <Node NodeType=\"Store\" IsModelStore=\"Y\" >\n" +
                                              " </Node>\n" + " <OrgRoleList>\n" + " <OrgRole RoleKey=\"NODE\" />\n" +
                                              " </OrgRoleList>\n" + " </StaticAttributes>\n" + " </SearchElement>\n");
        else if(YFCObject.equals("SOPCNW301", this.getName()))
        	lkpStoreNo.setLookupSearchElement("<SearchElement>\n" +
                                              " <DynamicAttributes CreatorOrganizationKey=\"@CallingOrganizationCode\"/>\n" +
                                              " <StaticAttributes IsNode=\"Y\">\n" +
                                              " <Node NodeType=\"Store\" IsModelStore=\"N\" >\n" +
                                              " </Node>\n" + " <OrgRoleList>\n" + " <OrgRole RoleKey=\"NODE\" />\n" +
                                              " </OrgRoleList>\n" + " </StaticAttributes>\n" + " </SearchElement>\n");
        
        // Weightx 4.0 here against the filler's 5.0 over columns 2 and 3 splits extra width 4 to
        // 5: 90 extra pixels give 40 to the lookup and 50 to the filler. The label column has no
        // weight and stays at its preferred width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        pnlMain.add(lkpStoreNo, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 5.0;
        pnlMain.add(lblStoreLkpFiller, gridBagConstraints);
        
        // As the only child, pnlMain fills horizontally and is anchored NORTH with both weights
        // 1.0, so it widens with the form while its content stays at the top instead of centering
        // vertically.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(pnlMain, gridBagConstraints);
        
    }//GEN-END:initComponents


}
