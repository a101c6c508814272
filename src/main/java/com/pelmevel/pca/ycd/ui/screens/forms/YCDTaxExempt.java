/*
 * Lays out a form panel with a tax-options checkbox beneath a read-only wrapped description. The
 * constructor builds no children; init creates them through initComponents and only then runs the
 * inherited init. The checkbox's component name holds an XML path to the YCD_DISPLAY_TAX_OPTIONS
 * attribute of RulesList. Its click handler does nothing.
 */
package com.pelmevel.pca.ycd.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class YCDTaxExempt extends YFCPanel {

     // Variables declaration - do not modify//GEN-BEGIN:variables   
     public JCheckBox cbxTaxOptions;
     public JTextArea jTextArea1;
     public JPanel pnlFiller;
     public JPanel pnlMain;
     public JPanel pnlTaxOption;
     // End of variables declaration//GEN-END:variables

    /**
     * Creates new form YCDTaxExempt
     */
    public YCDTaxExempt() {
        super();
    } 

     // NOTE: This Method is called from init() to
     // initialize the form.
     private void initComponents() {//GEN-BEGIN:initComponents
         pnlMain = new JPanel();
         pnlTaxOption = new JPanel();
         cbxTaxOptions = new JCheckBox();
         jTextArea1 = new JTextArea();
         pnlFiller = new JPanel();

         setLayout(new GridBagLayout());

         pnlMain.setLayout(new GridBagLayout());

         // Minimum and preferred heights match at 114, while the preferred width is 25 pixels
         // wider than the minimum.
         pnlMain.setMinimumSize(new Dimension(238, 114));
         pnlMain.setPreferredSize(new Dimension(263, 114));
         pnlTaxOption.setLayout(new GridBagLayout());

         pnlTaxOption.setAlignmentX(1.0F);
         pnlTaxOption.setMinimumSize(new Dimension(108, 108));
         cbxTaxOptions.setText(getString("Change_Tax_Options"));
         // The name holds the XML path described above instead of a plain label.
         cbxTaxOptions.setName("xml:/RulesList@YCD_DISPLAY_TAX_OPTIONS");
         cbxTaxOptions.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 cbxTaxOptionsActionPerformed(evt);
             }
         });

         // Row 1 puts the checkbox below the description in row 0, and the 15-pixel left inset
         // indents it relative to the text.
         GridBagConstraints gridBagConstraints = new GridBagConstraints();
             gridBagConstraints.gridx = 0;
             gridBagConstraints.gridy = 1;
             gridBagConstraints.fill = GridBagConstraints.BOTH;
             gridBagConstraints.insets = new Insets(0, 15, 5, 0);
             gridBagConstraints.anchor = GridBagConstraints.WEST;
             gridBagConstraints.weightx = 1.0;
             pnlTaxOption.add(cbxTaxOptions, gridBagConstraints);

         // Panel background plus the disabled state make the text area read like a label; the
         // disabled text colour is set to the button foreground so the text keeps that colour
         // instead of the default disabled look.
         jTextArea1.setBackground((Color)UIManager.getDefaults().get("Panel.background"));
         jTextArea1.setLineWrap(true);
         jTextArea1.setText(getString("Display_Tax_Options_Description"));
         jTextArea1.setWrapStyleWord(true);
         jTextArea1.setDisabledTextColor((Color)UIManager.getDefaults().get("Button.foreground"));
         jTextArea1.setEnabled(false);
         gridBagConstraints = new GridBagConstraints();
             gridBagConstraints.gridx = 0;
             gridBagConstraints.gridy = 0;
             gridBagConstraints.fill = GridBagConstraints.BOTH;
             gridBagConstraints.insets = new Insets(5, 0, 5, 5);
             gridBagConstraints.anchor = GridBagConstraints.WEST;
             gridBagConstraints.weightx = 1.0;
             pnlTaxOption.add(jTextArea1, gridBagConstraints);

         // No grid cell is set, so the option panel takes the default position, with 17-pixel left
         // and right margins.
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.fill = GridBagConstraints.BOTH;
         gridBagConstraints.anchor = GridBagConstraints.EAST;
         gridBagConstraints.insets = new Insets(5, 17, 5, 17);
            pnlMain.add(pnlTaxOption, gridBagConstraints);

         pnlFiller.setLayout(new GridBagLayout());

         // The filler sits in row 1 with both weights 1.0, so it absorbs spare space and keeps the
         // option panel at its natural size.
         gridBagConstraints = new GridBagConstraints();
             gridBagConstraints.gridx = 0;
             gridBagConstraints.gridy = 1;
             gridBagConstraints.fill = GridBagConstraints.BOTH;
             gridBagConstraints.weightx = 1.0;
             gridBagConstraints.weighty = 1.0;
             pnlMain.add(pnlFiller, gridBagConstraints);

         // Weights of 1.0 let the main panel grow with the form in both directions.
         gridBagConstraints = new GridBagConstraints();
             gridBagConstraints.fill = GridBagConstraints.BOTH;
             gridBagConstraints.weightx = 1.0;
             gridBagConstraints.weighty = 1.0;
             add(pnlMain, gridBagConstraints);

     }//GEN-END:initComponents

    private void cbxTaxOptionsActionPerformed(ActionEvent evt) {
    }
     
    public void init(Object obj) {
    	// Components are built before the inherited init, so they exist by the time that init
    	// runs.
    	initComponents();
    	super.init(obj);
    }
    
}
