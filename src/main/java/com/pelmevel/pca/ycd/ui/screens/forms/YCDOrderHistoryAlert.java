/*
 * Builds the alert event form: a check box spanning both columns, then a Note Type row and an XSL
 * File row, each a label beside a text field. All three controls are named with paths under the
 * same EventAuditorList/EventAuditor element. init creates them and then calls the superclass
 * init.
 */
package com.pelmevel.pca.ycd.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Whether a note is logged when an alert is raised on the order. The check box writes the event's Active flag, which the wizard reads
 * for its summary and saves, with the note type and the XSL file of the note (both needed to switch it on).
 */
public class YCDOrderHistoryAlert extends YFCPanel {

    public JCheckBox chkActive;
    public JTextField txtNoteType;
    public JTextField txtTransformationFile;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        chkActive = new JCheckBox(getString("Log_Note_When_Alert_Raised"));
        // The three names share one element path and differ only in attribute, Active, NoteType
        // and TransformationFile, so they address a single EventAuditor entry.
        chkActive.setName("xml:/EventAuditorList/EventAuditor@Active");
        txtNoteType = new JTextField(20);
        txtNoteType.setName("xml:/EventAuditorList/EventAuditor@NoteType");
        txtTransformationFile = new JTextField(20);
        txtTransformationFile.setName("xml:/EventAuditorList/EventAuditor@TransformationFile");
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 5, 5);
        // Spanning two columns puts the check box over both the labels and the fields; gridwidth
        // goes back to 1 before the next row.
        c.gridwidth = 2;
        add(chkActive, c);
        c.gridwidth = 1;
        c.gridy = 1;
        add(new JLabel(getString("Note_Type")), c);
        // Only the fields get horizontal weight; weightx is reset to 0 before the XSL label so
        // labels keep their natural width.
        c.weightx = 1.0;
        add(txtNoteType, c);
        c.gridy = 2;
        c.weightx = 0;
        // The last row takes all spare height, and with the NORTHWEST anchor the form stays at the
        // top of the panel.
        c.weighty = 1.0;
        add(new JLabel(getString("XSL_File")), c);
        c.weightx = 1.0;
        add(txtTransformationFile, c);
    }
}
