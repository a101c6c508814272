/*
 * Builds the form for the calendar view rules as a grid of controls, each named with the RulesList
 * prefix plus a rule name, in two columns, with a preview label in a third column. init must
 * create the controls before the superclass init runs. The radio helper records the rule and its
 * N/Y value on each button, and group joins each pair so only one button of a pair can be
 * selected. getIcon loads an image from the class path and returns null when none is found.
 */
package com.pelmevel.pca.ycd.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The calendar view rules: day-first or slot-first, weekly (with a window of weeks) or monthly,
 * the default day view and an optional limit on the capacity days shown; lblImage shows a
 * preview of the chosen view (set by the behaviour).
 */
public class YCDConfigCalendarViewRules extends YFCPanel {

    /**
     * Prefix of every bound name; adding a rule name gives a path such as
     * xml:/RulesList@YCD_CALENDAR_WEEK_WINDOW.
     */
    private static final String RULES = "xml:/RulesList@";
    public JRadioButton radDayFirst;
    public JRadioButton radSlotFirst;
    public JRadioButton radWeekly;
    public JRadioButton radMonthly;
    public JTextField txtWeeksNumber;
    public JCheckBox chkDefaultDayView;
    public JCheckBox cbLimitUser;
    public JTextField txtMaxDays;
    public JLabel lblImage;

    /**
     * Builds the controls first, so the panel already holds them when the superclass init runs; a
     * second call would add a second set.
     */
    public void init(Object obj) {
        initComponents();
        super.init(obj);
    }

    private void initComponents() {
        // Both buttons of a pair carry the same rule name and differ only in the stored value, N
        // for the first and Y for the second.
        radDayFirst = radio("YCD_CALENDAR_SLOT_FIRST", "N", "Day_First");
        radSlotFirst = radio("YCD_CALENDAR_SLOT_FIRST", "Y", "Slot_First");
        radWeekly = radio("YCD_CALENDAR_MONTHLY_VIEW", "N", "Weekly");
        radMonthly = radio("YCD_CALENDAR_MONTHLY_VIEW", "Y", "Monthly");
        group(radDayFirst, radSlotFirst);
        group(radWeekly, radMonthly);
        txtWeeksNumber = new JTextField(3);
        txtWeeksNumber.setName(RULES + "YCD_CALENDAR_WEEK_WINDOW");
        chkDefaultDayView = new JCheckBox(getString("Default_Day_View"));
        chkDefaultDayView.setName(RULES + "YCD_DEFAULTING_DAY_VIEW");
        cbLimitUser = new JCheckBox(getString("Limit_Capacity_Days"));
        txtMaxDays = new JTextField(4);
        txtMaxDays.setName(RULES + "YCD_CAPACITY_MAX_DAYS");
        lblImage = new JLabel();

        setLayout(new GridBagLayout());
        // Each inner array is one grid row: its index becomes gridy, the position becomes gridx,
        // and a null leaves that cell empty, so txtMaxDays lands at gridx 1, gridy 4.
        JComponent[][] rows = {
            { radDayFirst, radSlotFirst },
            { radWeekly, radMonthly },
            { new JLabel(getString("Display_Weeks")), txtWeeksNumber },
            { chkDefaultDayView, null },
            { cbLimitUser, txtMaxDays } };
        for (int y = 0; y < rows.length; y++)
            for (int x = 0; x < 2; x++)
                if (rows[y][x] != null) {
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridx = x;
                    c.gridy = y;
                    c.anchor = GridBagConstraints.WEST;
                    // Five pixels above, left and right but none below, so consecutive rows sit
                    // five pixels apart.
                    c.insets = new Insets(5, 5, 0, 5);
                    add(rows[y][x], c);
                }
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 2;
        // Spans one row more than the grid holds (5 + 1 = 6) and holds the only weights, so the
        // preview column takes all spare space while the controls keep their preferred size.
        c.gridheight = rows.length + 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTH;
        add(lblImage, c);
    }

    private JRadioButton radio(String rule, String value, String key) {
        JRadioButton r = new JRadioButton(getString(key));
        r.setName(RULES + rule);
        r.putClientProperty("YFCXMLBinding.radioValue", value);
        r.putClientProperty("YFCXMLBinding.radioGroup", rule);
        return r;
    }

    private static void group(JRadioButton a, JRadioButton b) {
        // Makes the two buttons mutually exclusive; each button's model keeps a reference to the
        // group, so no field has to hold it.
        ButtonGroup g = new ButtonGroup();
        g.add(a);
        g.add(b);
    }

    /** The image at a class path location, or null when there is none. */
    public ImageIcon getIcon(String path) {
        // The path is resolved from the class path root through the class loader, so it takes no
        // leading slash; a missing resource yields a null URL and hence null.
        URL u = getClass().getClassLoader().getResource(path);
        return u == null ? null : new ImageIcon(u);
    }
}
