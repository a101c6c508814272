/*
 * Builds the wizard frame: a scrollable summary label on the left, a CardLayout panel in the
 * centre for the screens, and along the bottom a progress bar with Back, Next and Finish buttons
 * at the right. init creates all of these before calling the superclass init. Filling the cards,
 * the summary text and the progress value is left to other code.
 */
package com.pelmevel.pca.ycd.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

/**
 * Frame of the order entry rules wizard: the screens are cards of pnlMain, with a summary, a progress bar
 * and Back/Next/Finish buttons (found by name by the behaviour's binder).
 */
public class YCDOrderEntryRulesWizard extends YFCPanel {

    public JPanel pnlMain;
    public JLabel lblWizardSummary;
    public JScrollPane scrWizardSummary;
    public JProgressBar prbWizardSummary;
    public JButton btnBack;
    public JButton btnNext;
    public JButton btnFinish;

    public void init(Object bean) {
        initComponents();
        super.init(bean);
    }

    private void initComponents() {
        // CardLayout shows one child at a time, so every screen added here becomes a card and only
        // the current one is visible.
        pnlMain = new JPanel(new CardLayout());
        lblWizardSummary = new JLabel();
        scrWizardSummary = new JScrollPane(lblWizardSummary);
        // Range 0 to 100 with the string painted, so a value of 40 is shown as 40%.
        prbWizardSummary = new JProgressBar(0, 100);
        prbWizardSummary.setStringPainted(true);
        btnBack = button("btnBack", "Back");
        btnNext = button("btnNext", "Next");
        btnFinish = button("btnFinish", "Finish");

        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnBack);
        pnlButtons.add(btnNext);
        pnlButtons.add(btnFinish);
        JPanel pnlBottom = new JPanel(new BorderLayout());
        // In CENTER the progress bar takes all the width the button panel in EAST leaves over.
        pnlBottom.add(prbWizardSummary, BorderLayout.CENTER);
        pnlBottom.add(pnlButtons, BorderLayout.EAST);

        setLayout(new BorderLayout());
        add(scrWizardSummary, BorderLayout.WEST);
        add(pnlMain, BorderLayout.CENTER);
        add(pnlBottom, BorderLayout.SOUTH);
    }

    /**
     * Returns a button whose text is what getString gives for the key and whose component name is
     * the given name.
     */
    private JButton button(String name, String key) {
        JButton b = new JButton(getString(key));
        b.setName(name);
        return b;
    }
}
