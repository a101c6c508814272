/*
 * Builds an SWT navigation bar for the return-entry flow. The outer grid has one column holding a
 * four-column header row. On the left are a Previous button and a steps label. In the middle is an
 * empty holder composite. On the right are Next, Confirm, service-grouping and Close buttons. The
 * constructor builds the widgets, then attaches binding data keyed by control name, then creates
 * the behavior, calling the helper's hooks between those steps. The package-private enableField,
 * excludeField, showField, setEditable and setText find controls by name through the behavior,
 * while the helper and behavior also reach the package-visible widget fields directly.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Acts as its own root panel, and reports neither a help id nor a panel holder: both getters
 * return null.
 */
public class YCDReturnEntryNavigationPanel extends Composite implements IYRCComposite {

	private YCDReturnEntryNavigationPanelBehavior myBehavior;
	/**
	 * Passed as formId to both the helper and the behavior, and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel";
	private YCDReturnEntryNavigationPanelHelper helper;
    /**
     * The widget fields are package-private so the helper and behavior, in the same package, can
     * read and change them directly.
     */
    Button          bttnPrevious;
    Button          bttnNext;
    Button          bttnConfirm;
    Button          btnServiceGrouping;
    Button          btnClose;
    Label           lblSteps;
    Composite       cmpstNavigationPanel;
    Composite       cmpstLabel;
    Composite       cmpstBreadCrumbHolder;
    Composite       cmpstRightOptions;

    /**
     * Same as the three-argument constructor with a null input, which reaches both the helper and
     * the behavior unchanged.
     */
    public YCDReturnEntryNavigationPanel(Composite parent, int style) {
        this(parent, style, null);
    }

    /**
     * Order matters: widgets must exist before bindings are attached, and myBehavior is created
     * last. Until the constructor returns, enableField, excludeField, showField, setEditable and
     * setText would dereference a null myBehavior.
     */
    public YCDReturnEntryNavigationPanel(Composite parent, int style, Object input) {
        super(parent, style);
        // The helper must exist before setBindingForComponents, which calls it for every control;
        // it keeps a reference to this panel, not a copy.
        helper = new YCDReturnEntryNavigationPanelHelper(this, FORM_ID, input);
        initialize();
        helper.screenInitialized();
        setBindingForComponents();
        helper.bindingRegistered();
        // The behavior receives the same helper instance, so screen-position changes made through
        // the behavior land on this panel's buttons.
        myBehavior = new YCDReturnEntryNavigationPanelBehavior(this, FORM_ID, input, helper);
        helper.setBehavior(myBehavior);
    }

    private void initialize() {
        this.setData("name", "this");
        // Zero spacing and margins let the single header row fill the panel edge to edge.
        GridLayout thislayout = new GridLayout(1, false);
        thislayout.horizontalSpacing = 0;
        thislayout.verticalSpacing = 0;
        thislayout.marginHeight = 0;
        thislayout.marginWidth = 0;
        this.setLayout(thislayout);
        createCmpstNavigationPanel();
    }

    private void createCmpstNavigationPanel() {
        cmpstNavigationPanel = new Composite(this, SWT.NULL);
        cmpstNavigationPanel.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstNavigationPanel.setData("name", "cmpstNavigationPanel");
        GridData cmpstNavigationPanellayoutData = new GridData();
        cmpstNavigationPanellayoutData.horizontalAlignment = GridData.FILL;
        cmpstNavigationPanellayoutData.verticalAlignment = SWT.CENTER;
        cmpstNavigationPanellayoutData.grabExcessHorizontalSpace = true;
        cmpstNavigationPanel.setLayoutData(cmpstNavigationPanellayoutData);
      
        cmpstNavigationPanel.setData("yrc:customType", "PanelHeader");

        // Four columns but only three children: label group, breadcrumb holder and right options
        // fill columns one to three of the first row. The last two also span two rows through
        // verticalSpan.
        GridLayout cmpstNavigationPanellayout = new GridLayout(4, false);
        cmpstNavigationPanellayout.marginHeight = 2;
        cmpstNavigationPanel.setLayout(cmpstNavigationPanellayout);
        // Creation order fixes the column order, so swapping these calls moves the groups left or
        // right.
        createCmpstLabel();
        createCmpstBreadCrumbHolder();
        createCmpstRightOptions();
    }

    private void createCmpstLabel() {
        cmpstLabel = new Composite(cmpstNavigationPanel, SWT.NULL);
        cmpstLabel.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstLabel.setData("name", "cmpstLabel");
        GridData cmpstLabellayoutData = new GridData();
        cmpstLabellayoutData.horizontalAlignment = GridData.FILL;
        cmpstLabellayoutData.verticalAlignment = GridData.FILL;
        cmpstLabellayoutData.grabExcessHorizontalSpace = true;
        cmpstLabellayoutData.grabExcessVerticalSpace = true;
        cmpstLabel.setLayoutData(cmpstLabellayoutData);
      
        cmpstLabel.setData("yrc:customType", "PanelHeader");

        // One column, so Previous sits above the Steps label rather than beside it.
        GridLayout cmpstLabellayout = new GridLayout(1, false);
        cmpstLabel.setLayout(cmpstLabellayout);
        bttnPrevious = new Button(cmpstLabel, SWT.PUSH);
        GridData bttnPreviouslayoutData = new GridData();
        bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
        // Every button on the bar uses a height hint of 25 so they line up across the row.
        bttnPreviouslayoutData.heightHint = 25;
        bttnPrevious.setLayoutData(bttnPreviouslayoutData);
        bttnPrevious.setText("Previous"); //$NON-NLS-1$
        lblSteps = new Label(cmpstLabel, SWT.LEFT);
        GridData lblStepslayoutData = new GridData();
        lblStepslayoutData.horizontalAlignment = GridData.FILL;
        lblStepslayoutData.verticalAlignment = GridData.FILL;
        lblStepslayoutData.grabExcessHorizontalSpace = true;
        lblSteps.setLayoutData(lblStepslayoutData);
        lblSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
        lblSteps.setText("Steps"); //$NON-NLS-1$
    }

    private void createCmpstBreadCrumbHolder() {
        cmpstBreadCrumbHolder = new Composite(cmpstNavigationPanel, SWT.NULL);
        cmpstBreadCrumbHolder.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstBreadCrumbHolder.setData("name", "cmpstBreadCrumbHolder");
        GridData cmpstBreadCrumbHolderlayoutData = new GridData();
        // Centred and grabbing spare space, this composite takes the middle of the row. It is
        // created empty; the helper hands it out through getBreadCrumbsComposite for callers to
        // fill.
        cmpstBreadCrumbHolderlayoutData.horizontalAlignment = SWT.CENTER;
        cmpstBreadCrumbHolderlayoutData.verticalAlignment = SWT.CENTER;
        cmpstBreadCrumbHolderlayoutData.grabExcessHorizontalSpace = true;
        cmpstBreadCrumbHolderlayoutData.grabExcessVerticalSpace = true;
        cmpstBreadCrumbHolderlayoutData.verticalSpan = 2;
        cmpstBreadCrumbHolder.setLayoutData(cmpstBreadCrumbHolderlayoutData);
        cmpstBreadCrumbHolder.setData("yrc:customType", "PanelHeader");

        GridLayout cmpstBreadCrumbHolderlayout = new GridLayout(1, false);
        cmpstBreadCrumbHolderlayout.marginHeight = 0;
        cmpstBreadCrumbHolderlayout.marginWidth = 0;
        cmpstBreadCrumbHolder.setLayout(cmpstBreadCrumbHolderlayout);
    }

    private void createCmpstRightOptions() {
        cmpstRightOptions = new Composite(cmpstNavigationPanel, SWT.NULL);
        cmpstRightOptions.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstRightOptions.setData("name", "cmpstRightOptions");
        GridData cmpstRightOptionslayoutData = new GridData();
        cmpstRightOptionslayoutData.horizontalAlignment = GridData.FILL;
        cmpstRightOptionslayoutData.verticalAlignment = GridData.FILL;
        cmpstRightOptionslayoutData.verticalSpan = 2;
        cmpstRightOptions.setLayoutData(cmpstRightOptionslayoutData);
        cmpstRightOptions.setData("yrc:customType", "PanelHeader");

        // Two columns: Next and Confirm each span both and so take a full row, while service
        // grouping and Close take one cell each.
        GridLayout cmpstRightOptionslayout = new GridLayout(2, false);
        cmpstRightOptionslayout.horizontalSpacing = 0;
        cmpstRightOptionslayout.marginHeight = 0;
        cmpstRightOptionslayout.marginWidth = 0;
        cmpstRightOptions.setLayout(cmpstRightOptionslayout);
        bttnNext = new Button(cmpstRightOptions, SWT.PUSH);
        GridData bttnNextlayoutData = new GridData();
        bttnNextlayoutData.horizontalAlignment = SWT.END;
        bttnNextlayoutData.verticalAlignment = SWT.CENTER;
        bttnNextlayoutData.horizontalSpan = 2;
        bttnNextlayoutData.heightHint = 25;
        bttnNext.setLayoutData(bttnNextlayoutData);
        bttnNext.setText("Next"); //$NON-NLS-1$
        bttnConfirm = new Button(cmpstRightOptions, SWT.PUSH);
        GridData bttnConfirmlayoutData = new GridData();
        bttnConfirmlayoutData.horizontalAlignment = SWT.END;
        bttnConfirmlayoutData.verticalAlignment = SWT.CENTER;
        bttnConfirmlayoutData.horizontalSpan = 2;
        bttnConfirmlayoutData.heightHint = 25;
        // Setting both exclude and invisible hides Confirm without reserving space; setLastScreen
        // later reverses both through excludeField("bttnConfirm", false).
        bttnConfirmlayoutData.exclude = true;
        bttnConfirm.setLayoutData(bttnConfirmlayoutData);
        bttnConfirm.setVisible(false);
        bttnConfirm.setText("Btn_Confirm"); //$NON-NLS-1$
        btnServiceGrouping = new Button(cmpstRightOptions, SWT.PUSH);
        GridData btnServiceGroupinglayoutData = new GridData();
        btnServiceGroupinglayoutData.horizontalAlignment = GridData.CENTER;
        btnServiceGroupinglayoutData.heightHint = 25;
        // Hidden and excluded like Confirm. setDSGButtonText in the behavior reveals it and then
        // re-lays out the panel.
        btnServiceGroupinglayoutData.exclude = true;
        btnServiceGrouping.setLayoutData(btnServiceGroupinglayoutData);
        btnServiceGrouping.setData("yrc:customType", "TaskComposite");
        btnServiceGrouping.setVisible(false);
        btnServiceGrouping.setText("YCD_Go_To_Grouping_Screen"); //$NON-NLS-1$
        btnClose = new Button(cmpstRightOptions, SWT.PUSH);
        GridData btnCloselayoutData = new GridData();
        btnCloselayoutData.horizontalAlignment = SWT.END;
        btnCloselayoutData.verticalAlignment = SWT.CENTER;
        btnCloselayoutData.heightHint = 25;
        btnClose.setLayoutData(btnCloselayoutData);
        btnClose.setText("Close"); //$NON-NLS-1$
    }


    /**
     * Must run after initialize because it dereferences every widget field. Each button gets
     * binding data with its field name and an action id, stored as widget data. The label uses a
     * different data key from the buttons.
     */
    public void setBindingForComponents() {
        YRCButtonBindingData bttnPreviousbd = new YRCButtonBindingData();
        bttnPreviousbd.setName("bttnPrevious");
        bttnPreviousbd.setActionHandlerEnabled(true);
        bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPreviousAction");
        bttnPrevious.setData("YRCButtonBindingDefination", bttnPreviousbd);
        // The helper receives the same object already stored on the widget, so any change it makes
        // reaches the stored binding.
        helper.setAdditionalButtonBindingAttributes(bttnPreviousbd, "bttnPrevious");
        YRCLabelBindingData lblStepsbd = new YRCLabelBindingData();
        lblStepsbd.setName("lblSteps");
        lblSteps.setData("YRCLabelBindingDefinition", lblStepsbd);
        helper.setAdditionalLabelBindingAttributes(lblStepsbd, "lblSteps");
        YRCButtonBindingData bttnNextbd = new YRCButtonBindingData();
        bttnNextbd.setName("bttnNext");
        bttnNextbd.setActionHandlerEnabled(true);
        bttnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryNextAction");
        bttnNext.setData("YRCButtonBindingDefination", bttnNextbd);
        helper.setAdditionalButtonBindingAttributes(bttnNextbd, "bttnNext");
        YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
        bttnConfirmbd.setName("bttnConfirm");
        bttnConfirmbd.setActionHandlerEnabled(true);
        bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryConfirmAction");
        bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
        helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");
        YRCButtonBindingData btnServiceGroupingbd = new YRCButtonBindingData();
        btnServiceGroupingbd.setName("btnServiceGrouping");
        btnServiceGroupingbd.setActionHandlerEnabled(true);
        btnServiceGroupingbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnToServiceGroupingAction");
        btnServiceGrouping.setData("YRCButtonBindingDefination", btnServiceGroupingbd);
        helper.setAdditionalButtonBindingAttributes(btnServiceGroupingbd, "btnServiceGrouping");
        YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
        btnClosebd.setName("btnClose");
        btnClosebd.setActionHandlerEnabled(true);
        btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryCloseAction");
        btnClose.setData("YRCButtonBindingDefination", btnClosebd);
        helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
    }


    /**
     * Used to enable/disable widgets
     * @param ctrlName
     * @param enable
     */
    void enableField(String ctrlName, boolean enable) {
        // An unknown name makes getControl yield null, and the call then does nothing.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            ctrl.setEnabled(enable);
        }
    }

    /**
     * Used to shrink/un-shrink widgets
     * @param ctrlName
     * @param exclude
     */
    void excludeField(String ctrlName, boolean exclude) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (ctrl != null) {
            // Reduces to exclude or not hidden by the behavior. Hiding always applies. Showing is
            // skipped while isExtendedControlHidden reports the control, e.g.
            // excludeField("bttnConfirm", false) shows Confirm only if
            // isExtendedControlHidden("bttnConfirm") is false.
            if (exclude || !exclude && !myBehavior.isExtendedControlHidden(ctrlName)) {
                Object obj = ctrl.getLayoutData();
                // A control without layout data gets a new GridData so the exclude flag has
                // somewhere to live. Layout data of any type other than GridData or RowData only
                // has its visibility changed.
                if (obj == null) {
                    obj = new GridData();
                    ctrl.setLayoutData(obj);
                }
                // Neither this nor the exclude flag re-lays out the parent; the space is reclaimed
                // or restored only on the parent's next layout pass.
                ctrl.setVisible(!exclude);

                if (obj instanceof GridData) {
                    ((GridData) obj).exclude = exclude;
                }
                else if (obj instanceof RowData) {
                    ((RowData) obj).exclude = exclude;
                }
            }
        }
    }

    /**
     * Used to show/hide widgets
     * @param ctrlName
     * @param toShow
     */
    void showField(String ctrlName, boolean toShow) {
        // Same rule as excludeField: hiding always applies, and showing needs the control not to
        // be extended-hidden. Layout data is untouched, so a hidden control keeps its space.
        if (!toShow || toShow && !myBehavior.isExtendedControlHidden(ctrlName)) {
            Control ctrl = myBehavior.getControl(ctrlName);
            if (null != ctrl) {
                ctrl.setVisible(toShow);
            }
        }
    }

    /**
     * Used to make editable/non-editiable control
     * @param ctrlName
     * @param enable
     */
    boolean setEditable(String ctrlName, boolean enable) {
        // Returns true only when a control is found and its setEditable call completes. A missing
        // control, a missing method, or any reflection or target exception gives false.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            try {
                // Looks up a public setEditable(boolean) on the runtime class. The Button, Label
                // and Composite widgets built here have none, so for them this ends in
                // NoSuchMethodException and false.
                Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
                if (null == method)
                    return false;
                method.invoke(ctrl, new Boolean(enable));
            }
            catch (SecurityException e) {
                return false;
            }
            catch (IllegalArgumentException e) {
                return false;
            }
            catch (NoSuchMethodException e) {
                return false;
            }
            catch (IllegalAccessException e) {
                return false;
            }
            catch (InvocationTargetException e) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Used to set text to widget
     * @param ctrlName
     * @param text
     */
    boolean setText(String ctrlName, String text) {
        // Works like setEditable but with setText(String), which the Button and Label widgets here
        // do have.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            try {
                Method method = ctrl.getClass().getMethod("setText", String.class);
                if (null == method)
                    return false;
                // A null text throws NullPointerException from the String copy, and none of the
                // catches below handle it.
                method.invoke(ctrl, new String(text));
            }
            catch (SecurityException e) {
                return false;
            }
            catch (IllegalArgumentException e) {
                return false;
            }
            catch (NoSuchMethodException e) {
                return false;
            }
            catch (IllegalAccessException e) {
                return false;
            }
            catch (InvocationTargetException e) {
                return false;
            }
            return true;
        }
        return false;
    }

    public String getFormId() {
        return FORM_ID;
    }

    public String getHelpId() {
        return null;
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public Composite getRootPanel() {
        return this;
    }

    @Override
    public boolean setFocus() {
        // The helper returns true without moving focus, so this reports success while focus stays
        // where it was.
        return helper.setFocus();
    }

    /**
     * @return the myBehavior
     */
    public YCDReturnEntryNavigationPanelBehavior getBehavior() {
        return myBehavior;
    }

    public YCDReturnEntryNavigationPanelHelper getHelper() {
        return helper;
    }

}
