/*
 * Drives a screen of calendar display rules: it asks for five rule values, keeps a preview image
 * and the maximum-capacity-days field in step with the form's controls, and validates the values
 * before saving. setDefaults must run before init, because it sets myForm, and init, both
 * listeners and every error dialog use myForm. init registers each listener once and sets the
 * first preview image and checkbox state from the model. hasError runs the superclass checks, then
 * the capacity limit, then the week window, and returns at the first failure so later checks are
 * skipped.
 */
package com.pelmevel.pca.ycd.ui.screens;

import com.pelmevel.pca.ycd.ui.screens.forms.YCDConfigCalendarViewRules;
import com.pelmevel.ycp.common.YCPDomUtils;
import com.pelmevel.ycp.ui.screens.YCPBusinessRulesDtlBehavior;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.YFCFrame;
import com.pelmevel.yfc.ui.util.YFCUIUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCLocale;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class YCDConfigCalendarViewRulesBehavior extends YCPBusinessRulesDtlBehavior
{

    YCDConfigCalendarViewRules myForm = null;
    /**
     * While true, both listeners return at once, so changes made to the controls in code cause no
     * reaction.
     */
    private boolean isLoading = false;
    /**
     * Shared by the four view radio buttons and created once, in createListener.
     */
    ActionListener changeImgListener = null;
    ActionListener capacityFieldListener = null;

    public YCDConfigCalendarViewRulesBehavior()
    {
    }

    /**
     * Returning true asks the superclass to back this screen with a form model, which the code
     * below reads through getModel.
     */
    public boolean isFormModelRequired()
    {
        return true;
    }

    public void init(Object obj)
    {
        super.init(obj);
        showImages();
        configureCapacityView();
    }

    private void showImages()
    {
        // The null check keeps listeners from being added a second time if init runs again on the
        // same instance.
        if(YFCObject.isNull(changeImgListener))
        {
            createListener();
            myForm.radDayFirst.addActionListener(changeImgListener);
            myForm.radSlotFirst.addActionListener(changeImgListener);
            myForm.radMonthly.addActionListener(changeImgListener);
            myForm.radWeekly.addActionListener(changeImgListener);
        }
    }

    private void configureCapacityView()
    {
        if(YFCObject.isNull(capacityFieldListener))
        {
            createCapFieldListener();
            myForm.cbLimitUser.addActionListener(capacityFieldListener);
        }
    }

    /**
     * Besides creating the listener, this sets the starting preview image from the saved rule
     * values. Later changes come from the radio buttons.
     */
    public void createListener()
    {
        changeImgListener = new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                if(isLoading)
                    return;
                else
                    applyImage(e);
            }

        };
        // The first image comes from the model and not from the radio buttons, so it matches the
        // stored rules before the user touches anything.
        applyImage();
    }

    public void createCapFieldListener()
    {
        // When the limit checkbox is cleared, the days field is emptied and locked, and the model
        // attribute is blanked, so validation and saving both see no limit.
        capacityFieldListener = new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                if(isLoading)
                    return;
                if(myForm.cbLimitUser.isSelected())
                {
                    myForm.txtMaxDays.setEditable(true);
                } else
                {
                    myForm.txtMaxDays.setText("");
                    myForm.txtMaxDays.setEditable(false);
                    YFCElement modelElem = myForm.getModel();
                    modelElem.setAttribute("YCD_CAPACITY_MAX_DAYS", "");
                }
            }

        };
        // Sets the starting checkbox state: a stored value of "" means no limit (unchecked, field
        // locked), and any other value checks the box.
        YFCElement modelElem = myForm.getModel();
        String maxRuleValue = modelElem.getAttribute("YCD_CAPACITY_MAX_DAYS");
        if(YFCObject.equals("", maxRuleValue))
        {
            myForm.cbLimitUser.setSelected(false);
            myForm.txtMaxDays.setEditable(false);
        } else
        {
            myForm.cbLimitUser.setSelected(true);
        }
    }

    public void setDefaults()
    {
        myForm = (YCDConfigCalendarViewRules)getForm();
        YFCElement elem = getDetailModelElement();
        // Turns the rule elements into attributes on the model element, named by RuleSetFieldName
        // and holding RuleSetValue. hasError and validateCapacityRule read values such as
        // YCD_CAPACITY_MAX_DAYS from these attributes.
        YCPDomUtils.convertElementsIntoAttributes(elem, elem, "RuleSetFieldName", false, "RuleSetValue", false);
    }

    public YFCDocument createInputDocument()
    {
        YFCElement elem;
        YFCDocument doc;
        YFCElement child;
        // Asks for the five rules this screen edits. The same names are read back later as
        // attributes of the detail model.
        doc = YFCDocument.createDocument("RulesList");
        elem = doc.getDocumentElement();
        child = elem.createChild("Rules");
        child.setAttribute("RuleSetFieldName", "YCD_CALENDAR_MONTHLY_VIEW");
        child = elem.createChild("Rules");
        child.setAttribute("RuleSetFieldName", "YCD_CALENDAR_WEEK_WINDOW");
        child = elem.createChild("Rules");
        child.setAttribute("RuleSetFieldName", "YCD_CALENDAR_SLOT_FIRST");
        child = elem.createChild("Rules");
        child.setAttribute("RuleSetFieldName", "YCD_CAPACITY_MAX_DAYS");
        child = elem.createChild("Rules");
        child.setAttribute("RuleSetFieldName", "YCD_DEFAULTING_DAY_VIEW");
        return doc;
    }

    public boolean hasError()
    {
        boolean hasError = false;
        YFCElement elem = getDetailModelElement();
        String weekWindowValue = elem.getAttribute("YCD_CALENDAR_WEEK_WINDOW");
        String calendarDisplay = elem.getAttribute("YCD_CALENDAR_MONTHLY_VIEW");
        int value = 0;
        hasError = super.hasError();
        if(hasError)
            return hasError;
        hasError = validateCapacityRule();
        if(hasError)
            return hasError;
        // Monthly view "Y" blanks the week window and accepts it. Otherwise the value must be a
        // whole number from 1 to 5: "3" passes, "" shows the mandatory error, and "0", "6" or
        // "two" show the range error.
        if(YFCObject.equals("Y", calendarDisplay))
        {
            // the week window only applies to the weekly view
            elem.setAttribute("YCD_CALENDAR_WEEK_WINDOW", "");
            hasError = false;
        } else
        if(YFCObject.isVoid(weekWindowValue))
        {
            hasError = true;
            showMandatoryError();
        } else
        {
            try
            {
                value = Integer.parseInt(weekWindowValue);
                if(value < 1 || value > 5)
                {
                    hasError = true;
                    showRangeError();
                }
            }
            catch(NumberFormatException nfException)
            {
                hasError = true;
                showRangeError();
            }
        }
        return hasError;
    }

    /**
     * Checks the capacity value only while the limit checkbox is selected. It must then be a whole
     * number from 1 to 999: "999" passes, "1000" and "12.5" show the range error, and "" shows the
     * mandatory error.
     */
    private boolean validateCapacityRule()
    {
        boolean hasError = false;
        YFCElement elem = getDetailModelElement();
        String capacityDays = elem.getAttribute("YCD_CAPACITY_MAX_DAYS");
        int value = 0;
        if(myForm.cbLimitUser.isSelected())
            if(YFCObject.isVoid(capacityDays))
            {
                hasError = true;
                showCapMandatoryError();
            } else
            {
                try
                {
                    value = Integer.parseInt(capacityDays);
                    if(value < 1 || value > 999)
                    {
                        hasError = true;
                        showCapacityRangeError();
                    }
                }
                catch(NumberFormatException nfException)
                {
                    hasError = true;
                    showCapacityRangeError();
                }
            }
        return hasError;
    }

    /**
     * invokeAndWait runs the dialog on the Swing event thread and blocks until the user closes it.
     * This method must not be called from that thread, where invokeAndWait throws an Error.
     */
    private void showCapacityRangeError()
    {
        try
        {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run()
                {
                    // The message type 0 is JOptionPane.ERROR_MESSAGE. Focus then returns to the
                    // field that failed.
                    JOptionPane.showMessageDialog(myForm, getNumberErrorMessage("Maximum_Capacity_Days", 1, 999), YFCFrame.getString("Invalid_Entry"), 0);
                    myForm.txtMaxDays.requestFocus();
                }

            });
        }
        catch(YFCException yex)
        {
            // YFCException is rethrown unchanged. Checked exceptions from invokeAndWait, such as
            // interruption, are wrapped in a YFCException below.
            throw yex;
        }
        catch(Exception ex)
        {
            throw new YFCException(ex);
        }
    }

    private void showCapMandatoryError()
    {
        try
        {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run()
                {
                    JOptionPane.showMessageDialog(myForm, getMandatoryMessage("Maximum_Capacity_Days"), YFCFrame.getString("Invalid_Entry"), 0);
                    myForm.txtMaxDays.requestFocus();
                }

            });
        }
        catch(YFCException yex)
        {
            throw yex;
        }
        catch(Exception ex)
        {
            throw new YFCException(ex);
        }
    }

    /**
     * Fills the resource NUMBER_ErrorMessage_between with the localized label and both bounds; for
     * example, 1 and 999 become "1" and "999" under en_US. If formatting throws, the bare resource
     * key is returned instead.
     */
    private String getNumberErrorMessage(String label, int range1, int range2)
    {
        String resource = "NUMBER_ErrorMessage_between";
        String sLabel = getString(label);
        // getLocalizedFromNative returns null if formatting fails, so a bound can show up empty in
        // the message.
        String sRange1 = getLocalizedFromNative(new Integer(range1));
        String sRange2 = getLocalizedFromNative(new Integer(range2));
        String values[] = {
            sLabel, sRange1, sRange2
        };
        try
        {
            resource = YFCUIUtils.getFormattedString(resource, values);
        }
        catch(Exception ex) { }
        return resource;
    }

    /**
     * Fills Mandatory_ErrorMessage with the localized label and falls back to the bare key if
     * formatting throws.
     */
    private String getMandatoryMessage(String label)
    {
        String sLabel = getString(label);
        String resource = "Mandatory_ErrorMessage";
        try
        {
            resource = YFCUIUtils.getFormattedString(resource, sLabel);
        }
        catch(Exception ex) { }
        return resource;
    }

    private void showMandatoryError()
    {
        try
        {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run()
                {
                    JOptionPane.showMessageDialog(myForm, getMandatoryMessage("Value_For_Display_Weeks"), YFCFrame.getString("Invalid_Entry"), 0);
                    myForm.txtWeeksNumber.requestFocus();
                }

            });
        }
        catch(YFCException yex)
        {
            throw yex;
        }
        catch(Exception ex)
        {
            throw new YFCException(ex);
        }
    }

    private void showRangeError()
    {
        try
        {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run()
                {
                    JOptionPane.showMessageDialog(myForm, getNumberErrorMessage("Value_For_Display_Weeks", 1, 5), YFCFrame.getString("Invalid_Entry"), 0);
                    myForm.txtWeeksNumber.requestFocus();
                }

            });
        }
        catch(YFCException yex)
        {
            throw yex;
        }
        catch(Exception ex)
        {
            throw new YFCException(ex);
        }
    }

    /**
     * A null locale falls back to en_US. setParseIntegerOnly affects only parsing, so the
     * formatted output of the whole numbers passed here does not change.
     */
    private NumberFormat getNumberFormat(YFCLocale locale)
    {
        NumberFormat nf = null;
        if(locale == null)
            nf = NumberFormat.getInstance(new Locale("en", "US"));
        else
            nf = NumberFormat.getInstance(locale.getLocale());
        nf.setParseIntegerOnly(true);
        return nf;
    }

    /**
     * Formats a number for display using the default YFC locale, and returns null when formatting
     * throws.
     */
    private String getLocalizedFromNative(Object o)
    {
        YFCLocale locale = YFCLocale.getDefaultLocale();
        try
        {
            NumberFormat nf = getNumberFormat(locale);
            return nf.format(o);
        }
        catch(Exception ex)
        {
            return null;
        }
    }

    /**
     * The event itself is ignored; the icon depends only on the current radio buttons. Slot-first
     * with monthly shows monthly-slotfirst, slot-first alone shows weekly-slotfirst, monthly alone
     * shows monthly-dayfirst, and neither shows weekly-dayfirst.
     */
    private void applyImage(ActionEvent e)
    {
        if(myForm.radSlotFirst.isSelected())
            if(myForm.radMonthly.isSelected())
                myForm.lblImage.setIcon(myForm.getIcon("com/pelmevel/pca/ycd/ui/icons/monthly-slotfirst.gif"));
            else
                myForm.lblImage.setIcon(myForm.getIcon("com/pelmevel/pca/ycd/ui/icons/weekly-slotfirst.gif"));
        else
        if(myForm.radMonthly.isSelected())
            myForm.lblImage.setIcon(myForm.getIcon("com/pelmevel/pca/ycd/ui/icons/monthly-dayfirst.gif"));
        else
            myForm.lblImage.setIcon(myForm.getIcon("com/pelmevel/pca/ycd/ui/icons/weekly-dayfirst.gif"));
        myForm.lblImage.repaint();
    }

    /**
     * Uses the same four-way choice as the event version, but takes it from the model. Only the
     * exact value "Y" counts as set, so a missing or other value means day-first or weekly.
     */
    private void applyImage()
    {
        YFCElement modelElem = myForm.getModel();
        String calSlotView = modelElem.getAttribute("YCD_CALENDAR_SLOT_FIRST");
        String calDisplay = modelElem.getAttribute("YCD_CALENDAR_MONTHLY_VIEW");
        if(YFCObject.equals(calSlotView, "Y"))
        {
            if(YFCObject.equals(calDisplay, "Y"))
                myForm.lblImage.setIcon(myForm.getIcon("com/pelmevel/pca/ycd/ui/icons/monthly-slotfirst.gif"));
            else
                myForm.lblImage.setIcon(myForm.getIcon("com/pelmevel/pca/ycd/ui/icons/weekly-slotfirst.gif"));
        } else
        if(YFCObject.equals(calDisplay, "Y"))
            myForm.lblImage.setIcon(myForm.getIcon("com/pelmevel/pca/ycd/ui/icons/monthly-dayfirst.gif"));
        else
            myForm.lblImage.setIcon(myForm.getIcon("com/pelmevel/pca/ycd/ui/icons/weekly-dayfirst.gif"));
        myForm.lblImage.repaint();
    }

}
