package com.pelmevel.pca.ycd.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;

/**
 * Whether a note is logged when an alert is raised on the order. The check box writes the event's Active flag, which the wizard reads
 * for its summary and saves.
 */
public class YCDOrderHistoryAlert extends YFCPanel {

    public JCheckBox chkActive;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        chkActive = new JCheckBox(getString("Log_Note_When_Alert_Raised"));
        chkActive.setName("xml:/EventAuditorList/EventAuditor@Active");
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(5, 5, 5, 5);
        add(chkActive, c);
    }
}
